/*
 * Shows a modal message box for an order error and blocks the caller until it closes. The
 * constructor builds a label and an OK button and binds Enter and Escape to dispose. It calls
 * setVisible(true) last, which on a modal dialog does not return until dispose runs. Client errors
 * show black text under an "Order Error" title; server rejections show dark red text under a title
 * carrying the company name.
 */
package Orders;

import TallaTro.TradeCast;

import common.gui.component.NxGDialogBox;
import common.gui.util.AppConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Modal popup for an order message: a check the order form failed (isClientError true) or a
 * rejection the trade server sent (ORDERSENDTOMARKETFAIL, isClientError false). The constructor
 * shows it and returns when it is closed.
 */
public class OrderErrorPopup extends NxGDialogBox {

    public OrderErrorPopup(String message, boolean isClientError) {
        super(TradeCast.getInstance().frame, true);
        setTitle(isClientError ? "Order Error" : AppConfig.companyName + " - Order Rejected");
        // The html wrapper lets the label wrap a long message inside the fixed 380 px box; any
        // markup in the message is rendered, not shown as text.
        JLabel lblMessage = new JLabel("<html>" + message + "</html>");
        lblMessage.setForeground(isClientError ? Color.BLACK : new Color(204, 0, 0));
        lblMessage.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        try {
            // getResource gives null when the image is absent and the ImageIcon call then throws;
            // the empty catch leaves the label without an icon.
            lblMessage.setIcon(new ImageIcon(getClass().getResource("/Images/error32.png")));
        } catch (Exception ex) {
        }
        JButton btnOK = new JButton("OK");
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel pnlButton = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButton.add(btnOK);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(lblMessage, BorderLayout.CENTER);
        getContentPane().add(pnlButton, BorderLayout.SOUTH);
        // Enter presses OK, so either Enter or Escape closes the box.
        getRootPane().setDefaultButton(btnOK);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(380, 160);
        setResizable(false);
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
