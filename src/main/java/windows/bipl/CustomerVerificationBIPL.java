/*
 * Looks up a customer's accounts by account number and lists them in a read-only table. Pressing
 * Enter in the field or clicking Verify clears the table, disables the button and queries the web
 * service on a worker thread. The reply goes back to the event thread, where show re-enables the
 * button, adds the parsed rows and reports an error or an empty result in the bottom label.
 */
package windows.bipl;

import CATALYST.Socket.EncryptDecrypt;

import TallaTro.Mediator;

import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Lets a trader check a customer before acting for them: the customer's accounts (title, account,
 * CNIC, status, balance) for an account number, from the same web-service query the BIPL fund
 * transfer uses (getInfo "GetCustomerAllAccounts=", rows '|', fields ';').
 */
public class CustomerVerificationBIPL extends JPanel {

    /**
     * Cells are read-only, so the looked-up details cannot be changed in place.
     */
    private final DefaultTableModel model = new DefaultTableModel(new String[]{"Account Title", "Account", "CNIC", "Status", "Balance"}, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTextField txtAccount = new JTextField(12);
    private final JLabel lblMessage = new JLabel(" ");
    private final JButton btnVerify = new JButton("Verify");

    public CustomerVerificationBIPL() {
        setLayout(new BorderLayout());
        JPanel pnlTop = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));
        pnlTop.add(new JLabel("<html><b>Customer Verification</b></html>"));
        pnlTop.add(new JLabel("Account"));
        pnlTop.add(txtAccount);
        pnlTop.add(btnVerify);
        btnVerify.setName("CustomerVerificationBIPL -> btnVerify"); // NOI18N
        ActionListener verify = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                verify();
            }
        };
        btnVerify.addActionListener(verify);
        // Enter in the text field runs the same lookup as the button.
        txtAccount.addActionListener(verify);
        JTable table = new JTable(model);
        table.getTableHeader().setReorderingAllowed(false);
        add(pnlTop, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(lblMessage, BorderLayout.SOUTH);
    }

    private void verify() {
        final String account = txtAccount.getText().trim();
        // A blank entry is refused before anything is cleared or sent, so earlier results stay
        // visible.
        if (account.length() == 0) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter account.");
            txtAccount.requestFocus();
            return;
        }
        // Rows are cleared and the button is disabled before the request, so the button cannot
        // start a second lookup until show re-enables it.
        model.setRowCount(0);
        btnVerify.setEnabled(false);
        Util.setMessage(lblMessage, MessageType.Loading, "Loading information");
        new Thread("CustomerVerificationBIPL") {
            public void run() {
                String result = null;
                try {
                    // The user id is encrypted before sending while the account goes as entered;
                    // any failure is logged and leaves result null.
                    result = WebService.getInstance().getPort().getInfo(EncryptDecrypt.getInstance().EncryptText(LogCommon.UserID), "GetCustomerAllAccounts=", account);
                } catch (Exception ex) {
                    Mediator.getInstance().PrintLog(ex, "CustomerVerificationBIPL");
                }
                // The anonymous Runnable needs a final copy, and show must run on the event thread
                // because it updates the table model and the label.
                final String reply = result;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        show(reply);
                    }
                });
            }
        }.start();
    }

    private void show(String result) {
        btnVerify.setEnabled(true);
        // Null means the call failed; an empty reply is not an error and ends with "No record
        // found".
        if (result == null) {
            Util.setMessage(lblMessage, MessageType.Error, "Error in loading");
            return;
        }
        for (String record : result.split("\\|", -1)) {
            // Records without ';' or with fewer than five fields are skipped, and any fields past
            // the fifth are ignored.
            if (record.contains(";")) {
                String[] f = record.split("\\;", -1);
                if (f.length >= 5) {
                    // For example, the record "Title;123;CNIC;Active;1500" adds one row whose
                    // balance goes through Util.format2digit.
                    model.addRow(new Object[]{f[0], f[1], f[2], f[3], Util.format2digit(f[4])});
                }
            }
        }
        if (model.getRowCount() == 0) {
            Util.setMessage(lblMessage, MessageType.Information, "No record found");
        } else {
            Util.setMessage(lblMessage, MessageType.EMPTY, "");
        }
    }
}
