/*
 * Lets the user pick an account, enter a PIN and view that account's statement in a five-column
 * read-only table. view checks the inputs, disables View, shows the loader and calls the web
 * service on a worker thread, passing user, account and PIN each through EncryptDecrypt. Update
 * moves the reply onto the event thread, re-enables View and then either shows a message or adds
 * one row per record. The constructor registers the panel as Mediator.accountstatement so replies
 * from elsewhere can reach Update. The account list comes from LogsTC.accountAll, with the
 * preferred account and any stored PIN filled in.
 */
package Logs;

import CATALYST.Socket.EncryptDecrypt;

import CustomComponent.ForgetMouseListner;

import TallaTro.Mediator;

import Utilities.LogsTC;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * Today's account statement of one account, shown after the PIN is given. The statement is asked
 * of the web service (getAccountStatement kind "AccountStatement"); a trade-server
 * ACCOUNT_STATEMENT_END reaches the same Update. Rows as in the previous account statement:
 * records '|', fields ';' (voucher;date;date;description;debit;credit;balance), the two dates
 * not shown.
 */
public class AccountStatement extends JPanel {

    private final Mediator mediator = Mediator.getInstance();
    private final LanguageCentre languageCentre = new LanguageCentre();
    /**
     * Every cell is read-only. The five columns take fields 0, 3, 4, 5 and 6 of each record, so
     * the two date fields are never shown.
     */
    private final DefaultTableModel model = new DefaultTableModel(new String[]{"Voucher No", "Description", "Debit", "Credit", "Balance"}, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private ImageIcon loaderIcon = null;

    public AccountStatement() {
        // The Mediator keeps a reference to the most recently constructed panel as the target for
        // statement replies.
        mediator.accountstatement = this;
        try {
            loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));
        } catch (Exception ex) {
        }
        initComponents();
        // The combo model is built from a copy of the account keys taken now, so accounts added to
        // LogsTC.accountAll later are not listed until a new panel is made.
        cbAccountNo.setModel(new DefaultComboBoxModel(new Vector<Object>(LogsTC.accountAll.keySet())));
        if (LogCommon.preferredAccount.length() > 0) {
            cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
        }
        if (LogCommon.pinCode.length() > 0) {
            txtPinCode.setText(LogCommon.pinCode);
        }
    }

    /**
     * The statement reply: "INVALID PIN", "Exception"/"Error", or the rows.
     */
    public void Update(final String feed) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    Update(feed);
                }
            });
            return;
        }
        // The table is cleared and View is re-enabled before any check, so every outcome,
        // including errors, ends the loading state.
        model.setRowCount(0);
        btnView.setEnabled(true);
        lblMessage.setIcon(null);
        String text = feed == null ? "" : feed.trim();
        // Three spellings of an invalid PIN are accepted, in any case. Focus returns to the PIN
        // field so it can be typed again.
        if (text.equalsIgnoreCase("INVALID PIN") || text.equalsIgnoreCase("InvalidPIN") || text.equalsIgnoreCase("Invalid Pincode")) {
            showMessage(languageCentre.getValue("Invalid PIN"), MyColors.errorMessageFG);
            txtPinCode.requestFocus();
            return;
        }
        // "Exception" is also what the worker passes when the service call throws.
        if (text.equalsIgnoreCase("Exception") || text.equalsIgnoreCase("Error")) {
            showMessage("Error in loading Account Statement", MyColors.errorMessageFG);
            return;
        }
        // A reply needs at least one '|' to be read as rows. A lone "V1;d;d;Cash;0;5000;5000" with
        // no '|' counts as no records.
        if (text.indexOf("|") < 0) {
            showMessage(languageCentre.getValue(LanguageConstant.NoRecordsFound), MyColors.successMessageFG);
            return;
        }
        // With the -1 limit, empty or field-less pieces appear and are skipped by the ';' check.
        // For example, "V1;d1;d2;Cash deposit;0;5000;5000" becomes the row V1, Cash deposit, and
        // the three amounts through format2digit.
        for (String record : text.split("\\|", -1)) {
            if (record.indexOf(";") < 0) {
                continue;
            }
            String[] f = record.split("\\;", -1);
            model.addRow(new Object[]{f[0], field(f, 3), Util.format2digit(field(f, 4)), Util.format2digit(field(f, 5)), Util.format2digit(field(f, 6))});
        }
        showMessage(" ", Color.BLACK);
    }

    /**
     * Missing positions read as empty strings, so a short record still makes a row. f[0] always
     * exists because split returns at least one element.
     */
    private static String field(String[] f, int i) {
        return i < f.length ? f[i] : "";
    }

    private void showMessage(String text, Color fg) {
        lblMessage.setForeground(fg);
        lblMessage.setText(text);
    }

    /**
     * The account is checked first, then the PIN. Each failure returns before any request is made
     * and moves focus to the field at fault.
     */
    private void view() {
        if (cbAccountNo.getSelectedItem() == null || cbAccountNo.getSelectedItem().toString().trim().length() == 0) {
            showMessage("Please select account.", MyColors.errorMessageFG);
            cbAccountNo.requestFocus();
            return;
        }
        if (txtPinCode.getText().trim().length() == 0) {
            showMessage(languageCentre.getValue(LanguageConstant.PleaseEnterPIN), MyColors.errorMessageFG);
            txtPinCode.requestFocus();
            return;
        }
        final String account = cbAccountNo.getSelectedItem().toString().trim();
        final String pin = txtPinCode.getText().trim();
        // View stays disabled until Update runs, so a second click cannot start a parallel
        // request.
        btnView.setEnabled(false);
        model.setRowCount(0);
        showMessage(languageCentre.getValue(LanguageConstant.Loading), MyColors.successMessageFG);
        lblMessage.setIcon(loaderIcon);
        LogsTC.accountStatement = new StringBuffer();
        new Thread("AccountStatement") {
            public void run() {
                // The default "Exception" turns any thrown error into the load-error message in
                // Update.
                String result = "Exception";
                try {
                    EncryptDecrypt ed = EncryptDecrypt.getInstance();
                    // User, account and PIN are each encrypted separately. The fourth argument is
                    // empty and the kind is "AccountStatement".
                    result = WebService.getInstance().getPort().getAccountStatement(ed.EncryptText(LogCommon.UserID),
                            ed.EncryptText(account), ed.EncryptText(pin), "", "AccountStatement");
                } catch (Exception ex) {
                    mediator.PrintLog(ex, "AccountStatement");
                }
                Update(result);
            }
        }.start();
    }

    private void initComponents() {
        cbAccountNo = new JComboBox();
        txtPinCode = new JPasswordField(6);
        btnView = new JButton(languageCentre.getValue("View"));
        btnView.setName("AccountStatement -> btnView"); // NOI18N
        lblMessage = new JLabel(" ");
        JLabel lblForgetPinCode = new JLabel("<html>" + languageCentre.getValue(LanguageConstant.ForgotPIN) + "</html>");
        lblForgetPinCode.setForeground(MyColors.ForgotPincodeFG);
        lblForgetPinCode.addMouseListener(new ForgetMouseListner(lblForgetPinCode));
        // A single listener serves both a click on View and Enter in the PIN field, so both go
        // through the same checks in view.
        ActionListener view = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                view();
            }
        };
        btnView.addActionListener(view);
        txtPinCode.addActionListener(view);

        JPanel pnlTop = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
        pnlTop.add(new JLabel(languageCentre.getValue("Account")));
        pnlTop.add(cbAccountNo);
        pnlTop.add(new JLabel(languageCentre.getValue(LanguageConstant.PIN)));
        pnlTop.add(txtPinCode);
        pnlTop.add(btnView);
        pnlTop.add(lblForgetPinCode);
        setLayout(new BorderLayout());
        add(pnlTop, BorderLayout.NORTH);
        add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        add(lblMessage, BorderLayout.SOUTH);
    }

    private JButton btnView;
    private JComboBox cbAccountNo;
    private JLabel lblMessage;
    private JPasswordField txtPinCode;
}
