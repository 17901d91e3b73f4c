/*
 * Shows a small dialog that names the searched text with no match and offers one OK button. OK,
 * Enter, Escape and the window close box each dispose it.
 */
package MessageWindow;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Tells the user that a message search found nothing. The caller shows it with setVisible.
 */
public class SearchNotFound extends JDialog {

    public SearchNotFound(Frame parent, boolean modal, String find) {
        super(parent, modal);
        setTitle("Search");
        // Wrapping the text in html tags lets the label render the search term in bold.
        JLabel lblMessage = new JLabel("<html>No match found for <b>" + find + "</b>.</html>");
        lblMessage.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
        JButton btnOK = new JButton("OK");
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel pnlButton = new JPanel(new FlowLayout(FlowLayout.CENTER));
        pnlButton.add(btnOK);
        getContentPane().add(lblMessage, BorderLayout.CENTER);
        getContentPane().add(pnlButton, BorderLayout.SOUTH);
        // Making OK the default button lets Enter close the dialog from anywhere inside it.
        getRootPane().setDefaultButton(btnOK);
        // Escape is bound at window level, so it closes the dialog whichever component has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setResizable(false);
        // pack must come before setLocationRelativeTo, because centring uses the packed size; a
        // null parent centres the dialog on the screen.
        pack();
        setLocationRelativeTo(parent);
    }
}
