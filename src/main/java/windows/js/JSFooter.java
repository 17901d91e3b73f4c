package windows.js;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Footer strip of the exposure and portfolio-summary windows: one message label (loading, errors)
 * that the panels above write to.
 */
public class JSFooter extends JPanel {

    /**
     * Public so the panels above write to it directly; the single space keeps the label's height
     * while no message is shown.
     */
    public JLabel lblMessage = new JLabel(" ");

    public JSFooter() {
        setLayout(new BorderLayout());
        lblMessage.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        add(lblMessage, BorderLayout.CENTER);
    }
}
