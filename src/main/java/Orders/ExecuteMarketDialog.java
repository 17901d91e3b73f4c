/*
 * Fills a read-only table from the given orders, with columns and wording chosen by
 * isCancelAndMarket. The dialog is modal and setVisible is the constructor's last step, so the
 * constructor returns only after a button, Escape or the window's close control has disposed it.
 */
package Orders;

import Beans.OrderBean;

import common.gui.component.NxGDialogBox;
import common.gui.util.Util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

/**
 * Modal list of the orders about to be sent, for the user to confirm. With isCancelAndMarket the
 * orders are pending ones that are cancelled first and then sent again at market price (outstanding
 * log, PMEX working orders); otherwise they are new orders (order import). The constructor blocks
 * until the dialog closes; Option is then 0 (JOptionPane.OK_OPTION) for Execute, -1 otherwise.
 */
public class ExecuteMarketDialog extends NxGDialogBox {

    /**
     * Starts at -1 so that closing with the window's own control, which sets nothing, still reads
     * as Cancel.
     */
    public int Option = -1;

    public ExecuteMarketDialog(Frame parent, ArrayList<OrderBean> orders, boolean isCancelAndMarket) {
        super(parent, true);
        setTitle(isCancelAndMarket ? "Execute on Market Rates" : "Execute Orders");
        // The cancel-and-market layout has an order number column and no price column.
        String[] columns = isCancelAndMarket
                ? new String[]{"Order No", "Market", "Scrip", "Type", "Volume", "Account"}
                : new String[]{"Market", "Scrip", "Type", "Volume", "Price", "Account"};
        DefaultTableModel model = new DefaultTableModel(columns, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (OrderBean bean : orders) {
            String side = bean.getOrderTransactionType();
            if (isCancelAndMarket) {
                // Shows the old order number when it is non-blank, and otherwise the bean's
                // current order number.
                String orderNo = bean.getOldOrderNo().trim().length() > 0 ? bean.getOldOrderNo() : bean.getOrderNumber();
                model.addRow(new Object[]{orderNo, bean.getMarket(), bean.getScrip(), side,
                    Util.format0digit(bean.getVolumeString()), bean.getAccount()});
            } else {
                model.addRow(new Object[]{bean.getMarket(), bean.getScrip(), side,
                    Util.format0digit(bean.getVolumeString()), Util.format2digit(bean.getPriceString()), bean.getAccount()});
            }
        }
        JTable table = new JTable(model);
        // Row selection is turned off; the table is for review only.
        table.setRowSelectionAllowed(false);
        JLabel lblTitle = new JLabel(isCancelAndMarket
                ? "<html>The following " + orders.size() + " order(s) will be cancelled and sent again at <b>market rates</b>. Continue?</html>"
                : "<html>The following " + orders.size() + " order(s) will be sent to the market. Continue?</html>");
        lblTitle.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        JButton btnExecute = new JButton("Execute");
        btnExecute.setName("ExecuteMarketDialog -> btnExecute"); // NOI18N
        btnExecute.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Option must be set before dispose, because dispose ends the modal wait and the
                // caller reads Option straight away.
                Option = 0;
                dispose();
            }
        });
        JButton btnCancel = new JButton("Cancel");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Option = -1;
                dispose();
            }
        });
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnExecute);
        pnlButtons.add(btnCancel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(lblTitle, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                Option = -1;
                dispose();
            }
        });
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(520, 300);
        setLocationRelativeTo(null);
        // For this modal dialog setVisible blocks until dispose, so everything above has to be
        // built first.
        setVisible(true);
    }
}
