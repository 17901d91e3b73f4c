/*
 * Shows one house message in a non-modal, always-on-top dialog owned by the main frame, rendering
 * subject, time and detail as HTML. OK, Enter (OK is the default button) and Escape all go through
 * close, which stops that message's blink in its tab and then disposes the dialog. Closing with
 * the window's own close control only disposes, so the blink is left running in that case.
 */
package MessageWindow;

import TallaTro.TradeCast;

import common.gui.util.AppConfig;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/**
 * Popup for a new house message that is flagged to blink (AppConfig.isHouseMessagePopup). OK
 * closes it and stops the message's blink in its tab. The caller places and shows it.
 */
public class ShowHouseMessagePopup extends JDialog {

    public ShowHouseMessagePopup(final MyTab myTab, final Message message, String type) {
        super(TradeCast.getInstance().frame, false);
        setTitle(AppConfig.companyName + " - House Message");
        // Newlines in the detail become <br> because HTML rendering collapses plain line breaks
        // into spaces.
        JEditorPane editorPane = new JEditorPane("text/html", "<html><body style='font-family:Tahoma; font-size:11pt'><b>"
                + message.subject.value + "</b><br><font size='2' color='#666666'>" + message.dateTime.value + "</font><hr>"
                + message.detail.value.replace("\n", "<br>") + "</body></html>");
        editorPane.setEditable(false);
        // Moving the caret to 0 keeps the scroll pane at the top of the text instead of at its
        // end.
        editorPane.setCaretPosition(0);
        JButton btnOK = new JButton("OK");
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close(myTab, message);
            }
        });
        JPanel pnlButton = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButton.add(btnOK);
        JScrollPane scroll = new JScrollPane(editorPane);
        scroll.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(pnlButton, BorderLayout.SOUTH);
        // Makes Enter press OK, so the keyboard path also stops the blink.
        getRootPane().setDefaultButton(btnOK);
        // The Escape binding is on the root pane for the focused window, so it works whichever
        // child has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                close(myTab, message);
            }
        });
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(420, 260);
        setAlwaysOnTop(true);
    }

    /**
     * myTab may be null, in which case only the dialog closes; the blink is keyed by the message
     * id.
     */
    private void close(MyTab myTab, Message message) {
        if (myTab != null) {
            myTab.stopBlink(message.id.value);
        }
        dispose();
    }
}
