/*
 * Sets up every dialog built on it the same way: disposed on close, given the shared house icon
 * when one is loaded, and closed by Escape.
 */
package common.gui.component;

import common.gui.util.AppConfig;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * Base dialog of the client: carries the house icon, is disposed when closed and closes on the
 * Escape key.
 */
public class NxGDialogBox extends JDialog {

    private static final String CLOSE_ON_ESCAPE = "NxGDialogBox.closeOnEscape";

    public NxGDialogBox(Frame parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        if (AppConfig.houseIcon != null) {
            setIconImage(AppConfig.houseIcon);
        }
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component in the dialog has focus;
        // the name string links this key binding to the action registered below.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), CLOSE_ON_ESCAPE);
        getRootPane().getActionMap().put(CLOSE_ON_ESCAPE, new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Calling dispose directly fires windowClosed but not windowClosing, so closing
                // listeners are not consulted on Escape.
                dispose();
            }
        });
    }
}
