package windows;

import CATALYST.Control.Utilities_2;
import CATALYST.Socket.EncryptDecrypt;

import CustomComponent.ForgetMouseListner;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.LoadLogs;
import Utilities.LogsTC;
import Utilities.ThreadWithName;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.JTextComponent;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * The panel is also the FocusListener for txtAmount and txtPinCode, so that focusing either field
 * selects its whole content.
 */
public class WithdrawalChequeAndBankRequest extends javax.swing.JPanel implements FocusListener {

    /**
     * Shared Mediator singleton; the constructor registers this panel with it, and replies and log
     * lines go through it.
     */
    Mediator mediator = Mediator.getInstance();
    /**
     * Available amount for the selected account as parsed by setAccountAmount. It is set to 0 when
     * a new amount load starts and when a reply can't be parsed, so until a good reply arrives any
     * positive amount fails the "Insufficient available amount" check on submit.
     */
    double accountExposure = 0;
    /**
     * Text editor inside the account combo; the constructor hooks Enter on it to reload the amount
     * and move on to the PIN.
     */
    JTextComponent editor1;
    LanguageCentre languageCentre = new LanguageCentre();
    /**
     * Localized caption of the statement link; the mouse handlers wrap it in html, with underline
     * while the pointer is over the label.
     */
    private final String linkText = languageCentre.getValue(LanguageConstant.CashWithdrawalStatement);
    /**
     * Placeholder shown in the remarks box. Focus handlers and the submit path compare against it
     * case-insensitively after trim, so text equal to it counts as "no comment" and is never sent
     * as a remark.
     */
    private final String commentsText = "Please enter your comments (if required)";
    /**
     * Last '|'-joined city list passed to setBranchNames, shared by every instance; a later
     * constructor reuses it instead of loading cities again if it contains a '|'.
     */
    private static String branchCity = "";
    public static final int diff = 80;

    /**
     * One bank record registered for a trading account, built from five ';'-separated fields by
     * setFundBankName and read by setFundBankInfo.
     */
    private class FundBankName {

        public String account;
        public String bacnkAccountNo;
        public String bankName;
        public String accountTitle;
        public String branchName;
    }
    private List<String> fundAccoutList = new ArrayList<String>();
    private Map<String, String> fundAccountBranchMap = new HashMap<String, String>();
    /**
     * Bank records keyed by the first field of each record. A later record with the same key
     * replaces the earlier one, and lookups use getAccount(), which is not trimmed, so keys must
     * match the combo text exactly.
     */
    private Map<String, FundBankName> accountInfo = new HashMap<String, FundBankName>();

    public WithdrawalChequeAndBankRequest() {
        // Registration happens before initComponents and before any LoadLogs thread below is
        // started.
        mediator.setWithdrawalChequeAndBankRequest(this);
        initComponents();
        // The amount field takes only digits and '.', so text such as "1.2.3" can still be typed;
        // parsing in setRemainingAmount and SetWithdrawlRequest catches the failure.
        txtAmount.setDocument(new JTextFieldFilter("0123456789."));
        // Enter typed in the combo's editor reloads the available amount for the current selection
        // and moves focus to the PIN field.
        editor1 = (JTextComponent) cbAccountNo.getEditor().getEditorComponent();
        editor1.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {

                if (evt.getKeyCode() == evt.VK_ENTER) {
                    setAmountRequest();
                    txtPinCode.requestFocus();
                }
            }
        });

        // A blank entry is added and then the list is sorted; the empty string sorts before any
        // other text, so index 0 is always the blank entry, which reset relies on when it calls
        // setSelectedIndex(0).
        Vector v = new Vector(Arrays.asList(LogsTC.accountAll.keySet().toArray()));
        v.add(0, "");
        java.util.Collections.sort(v);
        cbAccountNo.setModel(new javax.swing.DefaultComboBoxModel(v.toArray()));

        // An empty preferred account leaves the blank entry selected; otherwise the preferred
        // account is preselected so its amount can be loaded at once.
        if (LogCommon.preferredAccount.equalsIgnoreCase("")) {
            cbAccountNo.setSelectedItem("");
        } else {
            cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
        }

        // These listeners are in addition to the generated ones on txtAmount; this panel's
        // focusGained only selects the text.
        txtAmount.addFocusListener(this);
        txtPinCode.addFocusListener(this);
        
        // The two read-only amount fields keep a white background like the editable ones.
        txtAvbAmount.setBackground(Color.WHITE);
        txtRemainingAmount.setBackground(Color.WHITE);



        ForgetMouseListner forgetMouseListner = new ForgetMouseListner(lblForgetPinCode);
        lblForgetPinCode.setForeground(MyColors.ForgotPincodeFG);
        lblForgetPinCode.setText("<html>Forgot PIN?</html>");

        lblCashWithdrawalStatementLink.setText("<html>" + linkText + "</html>");
        lblCashWithdrawalStatementLink.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        lblForgetPinCode.addMouseListener(forgetMouseListner);

        // The document is swapped after initComponents, and the new document starts empty, so the
        // placeholder must be set again after the swap. Both the line count and the characters per
        // line are capped at 199.
        txtDescription.setDocument(new LimitedLinesDocument(199, 199));
        txtDescription.setText(commentsText);

        txtPinCode.setText(LogCommon.pinCode);

        // The PIN field accepts digits only; the submit check also rejects any PIN of three
        // characters or fewer.
        txtPinCode.setDocument(new JTextFieldFilter("0123456789", 4));
        // The bank combo sits on exactly the same bounds as lblFundBankName; only one of the two
        // is shown, switched by the Other Account box.
        cbBankName.setVisible(false);



        // Bank names are cached statically: with no '|' in banksName, which is the case on the
        // first panel or after an empty reply, a GetBankName load is started; otherwise the combo
        // is filled from the cache at once.
        if (banksName.indexOf("|") < 0) {
            LoadLogs branchesCityName = new LoadLogs("GetBankName=", true);
            Thread t1 = new ThreadWithName(branchesCityName, "GetBankName");
            t1.start();

        } else {
            setBankNames(banksName);
        }

        // Fund bank details are not cached and are loaded anew for each panel; setFundBankName
        // stores the reply in accountInfo.
        LoadLogs bankName = new LoadLogs("GetFundBankName=", true);
        Thread t1 = new ThreadWithName(bankName, "GetFundBankName");
        t1.start();

        Util.setMessage(lblMessage, MessageType.Loading, "Please wait while loading Bank info");

        // Starts the amount load for the account preselected above, or clears the amount fields
        // when the blank entry is selected.
        setAmountRequest();

        // Same cache pattern as for bank names: branch cities are loaded only when branchCity
        // holds no '|'.
        if (branchCity.indexOf("|") < 0) {
            LoadLogs branchesCityName = new LoadLogs("GetBranchesCityName=", true);
            Thread t = new ThreadWithName(branchesCityName, "GetBranchesCityName");
            t.start();

        } else {
            setBranchNames(branchCity);
        }

        // Must run last, after initComponents has set every bound, because it moves components by
        // offsets read from their current bounds.
        setFormDynamic();



        // Focus goes to the account combo from a separate thread after a 50 ms pause instead of
        // during construction; an interrupt during the pause is ignored and the focus request
        // still runs.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                }
                cbAccountNo.requestFocus();
            }
        }.start();

    }
    /**
     * Last '|'-joined bank list passed to setBankNames, shared by all instances and checked by the
     * constructor.
     */
    private static String banksName = "";

    /**
     * Takes a '|'-separated bank list; input without any '|' is ignored and the cache stays
     * unchanged. "Please select" is put first, and the split keeps empty tokens, so for "A|B|" the
     * model is "Please select", "A", "B", "", after which removeItem drops one empty entry, the
     * first it finds.
     */
    public void setBankNames(String result) {
        if (result.indexOf("|") >= 0) {
            String banks = "Please select" + "|" + result;
            cbBankName.setModel(new javax.swing.DefaultComboBoxModel(banks.split("\\|", -1)));
            cbBankName.removeItem("");
            banksName = result;
        }
    }

    /**
     * Only acts when a '#' appears after the first character. The list with a leading "Please
     * Select a Branch" entry is split on '#' and stored in the global LogsKSE.Branches rather than
     * in a combo of this panel.
     */
    public void setBranchs(String branchs) {
        String tmp = branchs;
        if (tmp.indexOf("#") > 0) {
            tmp = "Please Select a Branch" + "#" + tmp;
            LogsKSE.Branches = Utilities_2.split(tmp, '#');
        }
    }

    /**
     * Validates the form in a fixed order, stopping at the first failure with a message and focus
     * on the field at fault, then builds the request values and sends them on a worker thread. The
     * order of checks matters: unparseable amount text becomes 0 and is reported as a zero amount,
     * not as empty text.
     */
    public void SetWithdrawlRequest() {



        Util.setMessage(lblMessage, MessageType.EMPTY, "");

        String account = cbAccountNo.getSelectedItem().toString().trim();
        String pincode = txtPinCode.getText();
        String amt = txtAmount.getText().trim();

        // A parse failure leaves 0 here, so "1.2.3" ends at the "You cannot withdraw Zero Rupees"
        // check below.
        double amount = 0;
        try {
            amount = Double.parseDouble(amt);
        } catch (NumberFormatException nfe) {
        }

        if (account.length() <= 0) {
            Util.setMessage(lblMessage, MessageType.Information, "Please select account");
            cbAccountNo.requestFocus();
            return;
        }
        // A PIN of three characters or fewer is rejected.
        if (pincode.length() <= 3) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter PIN");
            txtPinCode.requestFocus();
            return;
        }
        if (amt.length() <= 0) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter amount");
            txtAmount.requestFocus();
            return;
        }
        if (amount <= 0) {
            Util.setMessage(lblMessage, MessageType.Information, "You cannot withdraw Zero Rupees");
            txtAmount.requestFocus();
            return;
        }
        // accountExposure is 0 while the amount load is still pending, so submitting before the
        // reply arrives fails here.
        if (amount > accountExposure) {
            Util.setMessage(lblMessage, MessageType.Information, "Insufficient available amount");
            txtAmount.requestFocus();
            return;
        }

        // The trimmed remark is limited to fewer than 200 characters; the placeholder text itself
        // passes this check.
        if (txtDescription.getText().trim().length() >= 200) {
            Util.setMessage(lblMessage, MessageType.Information, "Description text maximum limit is 200 Character");
            txtDescription.requestFocus();
            return;
        }
        // Fund transfer has two paths: with Other Account ticked the bank comes from cbBankName
        // and the other fields are typed by the user; without it the fields hold the registered
        // details filled by setFundBankInfo.
        if (isFundTransfer.isSelected()) {

            if (isOtherAccount.isSelected()) {
                // A null selection, blank text or the "Please select" entry all count as no bank
                // chosen.
                if (cbBankName.getSelectedItem() == null || cbBankName.getSelectedItem().toString().trim().length() <= 0  || cbBankName.getSelectedItem().toString().equalsIgnoreCase("Please select")) {
                    Util.setMessage(lblMessage, MessageType.Information, "Please select Bank Name");
                    cbBankName.requestFocus();
                    return;
                }
                if (lblFundBranchName.getText().trim().length() <= 0) {
                    Util.setMessage(lblMessage, MessageType.Information, "Please provide Fund Transfer Branch information");
                    lblFundBranchName.requestFocus();
                    return;
                }
                if (lblFundAccount.getText().trim().length() <= 0) {
                    Util.setMessage(lblMessage, MessageType.Information, "Please provide Fund Transfer Account information");
                    lblFundAccount.requestFocus();
                    return;
                }
                        // The 24-character rule applies only in the bank-withdrawal configuration;
                        // trim removes the leading space that setFundBankInfo adds, so " " plus 24
                        // digits passes.
                        if (lblFundAccount.getText().trim().length() != 24 && AppConfig.isCashWithdrawalWithBank) {
                    Util.setMessage(lblMessage, MessageType.Information, "IBAN number must be in 24 digits");
                    lblFundAccount.requestFocus();
                    return;
                }
                if (lblFundTitle.getText().trim().length() <= 0) {
                    Util.setMessage(lblMessage, MessageType.Information, "Please provide Fund Transfer Title information");
                    lblFundTitle.requestFocus();
                    return;
                }
            } else {
                // Unlike the other checks, this one moves no focus.
                if (lblFundBankName.getText().trim().length() <= 0) {
                    Util.setMessage(lblMessage, MessageType.Information, "Please provide Fund Transfer Bank information");
                    return;
                }

                if (lblFundBranchName.getText().trim().length() <= 0) {
                    Util.setMessage(lblMessage, MessageType.Information, "Please provide Fund Transfer Branch information");
                    lblFundBranchName.requestFocus();
                    return;
                }
                if (lblFundAccount.getText().trim().length() <= 0) {
                    Util.setMessage(lblMessage, MessageType.Information, "Please provide Fund Transfer Account information");
                    lblFundAccount.requestFocus();
                    return;
                }
                    if (lblFundAccount.getText().trim().length() != 24 && AppConfig.isCashWithdrawalWithBank) {
                    Util.setMessage(lblMessage, MessageType.Information, "IBAN number must be in 24 digits");
                    lblFundAccount.requestFocus();
                    return;
                }
                if (lblFundTitle.getText().trim().length() <= 0) {
                    Util.setMessage(lblMessage, MessageType.Information, "Please provide Fund Transfer Title information");
                    lblFundTitle.requestFocus();
                    return;
                }
            }



        } else if (isChequePickup.isSelected()) {
            // Pickup needs a real city; the placeholder entry, blank text and no selection are all
            // refused.
            if (cbBranchCity.getSelectedItem() == null || cbBranchCity.getSelectedItem().toString().trim().length() <= 0 || cbBranchCity.getSelectedItem().toString().equalsIgnoreCase("Please select")) {
                Util.setMessage(lblMessage, MessageType.Information, "Please select City");
                cbBranchCity.requestFocus();
                return;
            }
        }

        // Final copies for the worker thread. The amount goes as typed, not trimmed, and the PIN
        // is encrypted from the password field's characters before it leaves the form.
        final String amount2 = txtAmount.getText();
        final String pin = EncryptDecrypt.getInstance().EncryptText(String.valueOf(txtPinCode.getPassword()));
        final String Account = cbAccountNo.getSelectedItem().toString().trim();
        String type = "";
        // city stays null only when the combo has no selection, which the pickup check above
        // already refuses for the pickup case.
        String city = null;
        if (cbBranchCity.getSelectedItem() != null) {
            city = cbBranchCity.getSelectedItem().toString();
        }
        // Sent for every delivery type; when fund transfer is not selected, setType and
        // setFundBankInfo have cleared this field, so it is empty.
        final String bank_AccountNo = lblFundAccount.getText().trim();


        final String description;

        // For a fund transfer the bank details are prefixed to the remark. Bank and branch are not
        // trimmed, so the leading space from setFundBankInfo stays: bank "X" and branch "Y" give
        // "Bank Name :  X, Branch :  Y, ...", with the user's remark added after " , " only when
        // it is not the placeholder.
        if (isFundTransfer.isSelected()) {
            String bank_name = lblFundBankName.getText();
            String bank_branch = lblFundBranchName.getText();
            String bank_title = lblFundTitle.getText().trim();

            if (isOtherAccount.isSelected()) {
                bank_name = cbBankName.getSelectedItem().toString();
            }

            if (txtDescription.getText().trim().equalsIgnoreCase(commentsText)) {
                description = "Bank Name : " + bank_name + ", Branch : " + bank_branch + ", Account No : " + bank_AccountNo + ", Title : " + bank_title;
            } else {
                description = "Bank Name : " + bank_name + ", Branch : " + bank_branch + ", Account No : " + bank_AccountNo + ", Title : " + bank_title + " , " + txtDescription.getText().trim();
            }
        } else {
            if (txtDescription.getText().trim().equalsIgnoreCase(commentsText)) {
                description = "";
            } else {
                description = txtDescription.getText().trim();
            }
        }


        // The delivery type is "Delivery", "Pickup:" plus the city, as in "Pickup:CityA", or
        // "FundTransfer"; it stays "" only if no radio button is selected.
        if (isChequeDelivery.isSelected()) {
            type = "Delivery";
        } else if (isChequePickup.isSelected()) {
            type = "Pickup" + ":" + city;
        } else if (isFundTransfer.isSelected()) {
            type = "FundTransfer";
        }

        final String deliveryType = type;


        // The submit button is disabled before the call starts, to prevent duplicate requests. It
        // is re-enabled on both the reply and the exception path. On success, reset runs before
        // the dialog and the form is then closed.
        Util.setMessage(lblMessage, MessageType.Loading, "Please wait while submitting...");
        btnSubmit.setEnabled(false);
        new Thread() {
            @Override
            public void run() {
                String result = "";
                try {
                    // The call blocks this worker thread, not the event thread; result stays "" if
                    // the call throws.
                    result = WebService.getInstance().getPort().setWithdrawlRequest(LogCommon.UserID, pin, String.valueOf(amount2), description, Account, deliveryType, bank_AccountNo, "TradeCast");

                    Util.setMessage(lblMessage, MessageType.EMPTY, "");
                    mediator.println("withdrawal request = " + result);
                    // Only the exact reply "Success", ignoring case, counts as success. reset runs
                    // first so the form is cleared before the dialog, then the form is closed.
                    // "Invalid Pincode" and "Error" get fixed messages, and any other reply is
                    // shown as it came.
                    if (result.equalsIgnoreCase("Success")) {
                        reset();
                        JOptionPane.showMessageDialog(TradeCast.getInstance().frame, "Your request has been submitted.               ", languageCentre.getValue(LanguageConstant.CashWithdrawalRequest), JOptionPane.INFORMATION_MESSAGE);
                        TradeCast.getInstance().CloseForm(FormName.WithdrawlRequest);
                    } else {

                        if (result.equalsIgnoreCase("Invalid Pincode")) {
                            Util.setMessage(lblMessage, MessageType.Error, "Invalid PIN");
                            txtPinCode.requestFocus();
                        } else if (result.equalsIgnoreCase("Error")) {
                            Util.setMessage(lblMessage, MessageType.Error, "Error in submitting");
                        } else {
                            Util.setMessage(lblMessage, MessageType.Error, result);
                        }
                    }
                    btnSubmit.setEnabled(true);
                } catch (Exception ex) {
                    Util.setMessage(lblMessage, MessageType.Error, "Error in submitting request");
                    btnSubmit.setEnabled(true);
                    // The log gets the reply text, which is "" when the web service call itself
                    // threw.
                    Mediator.getInstance().PrintLog(ex, result);
                    ex.printStackTrace();
                }
            }
        }.start();


    }

    /**
     * Returns the form to its starting state after a successful submit. Selecting index 0 picks
     * the blank account, which through the combo's action handler clears the amount fields; the
     * explicit clears below cover the rest, and setType brings the city combo and fund fields in
     * line with the delivery option selected here.
     */
    private void reset() {

        // setSelectedIndex(0) throws when the account list is empty; the failure is only printed
        // so the rest of the reset still runs.
        try {
            cbAccountNo.setSelectedIndex(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        txtPinCode.setText("");
        txtAvbAmount.setText("");
        txtRemainingAmount.setText("");
        txtAmount.setText("");
        isChequeDelivery.setSelected(true);
        lblFundBankName.setText("");
        lblFundBranchName.setText("");
        lblFundAccount.setText("");
        lblFundTitle.setText("");
        txtDescription.setText(commentsText);
        setType();
    }

    /**
     * Any reply containing "Successfully" is shown as a success with "!" added; every other reply
     * is shown as an error.
     */
    public void SetReponseMsg(String str) {
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
        if (str.indexOf("Successfully") >= 0) {
            Util.setMessage(lblMessage, MessageType.Sussess, str + "!");
        } else {
            Util.setMessage(lblMessage, MessageType.Error, str);
        }
    }

    /**
     * Parses an amount reply of the form "state|amount". "true|1500.5" sets accountExposure to
     * 1500.5, shows the formatted amount and recomputes the remaining amount. Any other state is
     * shown as the error text with exposure 0, and a reply without '|' is reported as a load
     * error.
     */
    public void setAccountAmount(String result) {

        mediator.println("setAccountAmount = " + result);
        if (result.equalsIgnoreCase("Exception")) {
            Util.setMessage(lblMessage, MessageType.Error, "Error in loading Amount");
            return;
        }
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
        if (result.indexOf("|") >= 0) {
            // The split keeps empty tokens, so "true|" yields an empty amount, which fails to
            // parse and ends in the catch with exposure 0 and "0.00".
            String[] values = result.split("\\|", -1);
            String state = values[0];
            String amount = values[1];
            if (state.equalsIgnoreCase("true")) {
                try {
                    accountExposure = Double.parseDouble(amount);
                    txtAvbAmount.setText(Util.format2digit(amount));
                    setRemainingAmount();
                } catch (Exception ex) {
                    accountExposure = 0;
                    ex.printStackTrace();
                    txtAvbAmount.setText("0.00");
                    setRemainingAmount();
                }
            } else {
                txtAvbAmount.setText("0.00");
                Util.setMessage(lblMessage, MessageType.Error, state);
                accountExposure = 0;
            }
        } else {
            Util.setMessage(lblMessage, MessageType.Error, "Error in loading Account Avaiable Amount");
            txtAvbAmount.setText("0.00");
        }
    }

    /**
     * No selection does nothing. A non-blank account zeroes accountExposure and starts an
     * AvailableAmountByAccount load whose reply is expected in setAccountAmount; the blank entry
     * clears all three amount fields and the message instead.
     */
    public void setAmountRequest() {
        if (cbAccountNo.getSelectedItem() == null) {
            return;
        }
        if (cbAccountNo.getSelectedItem().toString().trim().length() > 0) {
            Util.setMessage(lblMessage, MessageType.Loading, "Loading Avaiable Amount");
            accountExposure = 0;
            LoadLogs amount = new LoadLogs("AvailableAmountByAccount=", true);
            // Unlike the constructor's loads, this one runs on a plain unnamed Thread.
            Thread t = new Thread(amount);
            t.start();
        } else {
            txtAvbAmount.setText("");
            txtRemainingAmount.setText("");
            txtAmount.setText("");
            Util.setMessage(lblMessage, MessageType.EMPTY, "");
        }
    }

    /**
     * Same rules as setBankNames: input without '|' is ignored, "Please select" is put first, one
     * empty entry is removed, and the raw list is kept in branchCity for later panels.
     */
    public void setBranchNames(String result) {
        if (result.indexOf("|") >= 0) {
            String branch = "Please select" + "|" + result;

            cbBranchCity.setModel(new javax.swing.DefaultComboBoxModel(branch.split("\\|", -1)));
            cbBranchCity.removeItem("");
            branchCity = result;
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        rbGroup = new javax.swing.ButtonGroup();
        buttonGroup = new javax.swing.ButtonGroup();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        lblMessage = new javax.swing.JLabel();
        sepBottom = new javax.swing.JSeparator();
        jLabel6 = new javax.swing.JLabel();
        btnSubmit = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JSeparator();
        jLabel7 = new javax.swing.JLabel();
        txtAvbAmount = new javax.swing.JTextField();
        txtAmount = new javax.swing.JTextField();
        txtPinCode = new javax.swing.JPasswordField();
        jLabel8 = new javax.swing.JLabel();
        cbAccountNo = new javax.swing.JComboBox<>();
        lblForgetPinCode = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        txtRemainingAmount = new javax.swing.JTextField();
        jXTitledSeparator2 = new org.jdesktop.swingx.JXTitledSeparator();
        isChequeDelivery = new javax.swing.JRadioButton();
        isChequePickup = new javax.swing.JRadioButton();
        isFundTransfer = new javax.swing.JRadioButton();
        cbBranchCity = new javax.swing.JComboBox<>();
        lblChequePickupLogo = new javax.swing.JLabel();
        lblChequeDeliveryLogo = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtDescription = new javax.swing.JTextPane();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jXTitledSeparator6 = new org.jdesktop.swingx.JXTitledSeparator();
        sepComments = new javax.swing.JSeparator();
        jSeparator4 = new javax.swing.JSeparator();
        sepOnline = new javax.swing.JSeparator();
        jLabel23 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        lblCashWithdrawalStatementLink = new javax.swing.JLabel();
        lblTransferLogo = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        isOtherAccount = new javax.swing.JCheckBox();
        lblFundBankName = new javax.swing.JTextField();
        lblFundBranchName = new javax.swing.JTextField();
        lblFundAccount = new javax.swing.JTextField();
        lblFundTitle = new javax.swing.JTextField();
        cbBankName = new javax.swing.JComboBox<>();

        // Absolute positioning: every component has fixed bounds, which setFormDynamic later
        // shifts by hand.
        setLayout(null);

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 14));
        jLabel3.setText("Cash Withdrawal Request");
        add(jLabel3);
        jLabel3.setBounds(30, 0, 250, 70);

        jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/withdrawalHeader.png"))); // NOI18N
        add(jLabel4);
        jLabel4.setBounds(330, 0, 70, 70);
        add(lblMessage);
        lblMessage.setBounds(30, 550, 280, 20);
        add(sepBottom);
        sepBottom.setBounds(-10, 540, 470, 2);

        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/HeaderBG.png"))); // NOI18N
        add(jLabel6);
        jLabel6.setBounds(-80, 0, 600, 70);

        btnSubmit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/submit.png"))); // NOI18N
        btnSubmit.setText("Submit");
        btnSubmit.setName("WithdrawalChequeAndBankRequest -> btnSubmit"); // NOI18N
        btnSubmit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSubmitActionPerformed(evt);
            }
        });
        add(btnSubmit);
        btnSubmit.setBounds(320, 550, 90, 25);
        add(jSeparator2);
        jSeparator2.setBounds(0, 70, 450, 2);

        jLabel7.setText("Please select the account for which you wish to make Cash Withdrawal");
        add(jLabel7);
        jLabel7.setBounds(30, 80, 350, 20);

        txtAvbAmount.setEditable(false);
        txtAvbAmount.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtAvbAmount.setFocusable(false);
        add(txtAvbAmount);
        txtAvbAmount.setBounds(50, 190, 100, 20);

        txtAmount.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtAmount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtAmountActionPerformed(evt);
            }
        });
        txtAmount.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtAmountFocusLost(evt);
            }
        });
        txtAmount.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtAmountKeyReleased(evt);
            }
        });
        add(txtAmount);
        txtAmount.setBounds(180, 190, 100, 20);

        txtPinCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPinCodeActionPerformed(evt);
            }
        });
        add(txtPinCode);
        txtPinCode.setBounds(310, 105, 100, 20);

        jLabel8.setText("Account No");
        add(jLabel8);
        jLabel8.setBounds(30, 105, 70, 20);

        cbAccountNo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbAccountNoActionPerformed(evt);
            }
        });
        cbAccountNo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbAccountNoKeyPressed(evt);
            }
        });
        add(cbAccountNo);
        cbAccountNo.setBounds(100, 105, 181, 20);

        lblForgetPinCode.setText("Forgot PIN?");
        add(lblForgetPinCode);
        lblForgetPinCode.setBounds(312, 130, 60, 20);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel11.setText("PIN");
        add(jLabel11);
        jLabel11.setBounds(280, 105, 30, 20);

        jLabel1.setText(" Available Amount");
        add(jLabel1);
        jLabel1.setBounds(50, 170, 86, 14);

        jLabel12.setText("PKR");
        add(jLabel12);
        jLabel12.setBounds(30, 190, 20, 20);

        jLabel13.setText(" Withdrawal Amount");
        add(jLabel13);
        jLabel13.setBounds(180, 170, 100, 14);

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel14.setText("=");
        add(jLabel14);
        jLabel14.setBounds(280, 190, 30, 20);

        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel15.setText("-");
        add(jLabel15);
        jLabel15.setBounds(150, 190, 30, 20);

        jLabel16.setText("Remaining Amount");
        add(jLabel16);
        jLabel16.setBounds(310, 170, 89, 14);

        txtRemainingAmount.setEditable(false);
        txtRemainingAmount.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtRemainingAmount.setFocusable(false);
        txtRemainingAmount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtRemainingAmountActionPerformed(evt);
            }
        });
        add(txtRemainingAmount);
        txtRemainingAmount.setBounds(310, 190, 100, 20);

        jXTitledSeparator2.setTitle("");
        jXTitledSeparator2.setBackground(new java.awt.Color(255, 102, 0));
        add(jXTitledSeparator2);
        jXTitledSeparator2.setBounds(-10, 150, 470, 10);

        // The three delivery radios share one group, so selecting one deselects the others, and
        // cheque delivery is selected at start.
        buttonGroup.add(isChequeDelivery);
        isChequeDelivery.setSelected(true);
        isChequeDelivery.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                isChequeDeliveryItemStateChanged(evt);
            }
        });
        add(isChequeDelivery);
        isChequeDelivery.setBounds(10, 245, 21, 20);

        buttonGroup.add(isChequePickup);
        isChequePickup.setMaximumSize(new java.awt.Dimension(99, 20));
        isChequePickup.setMinimumSize(new java.awt.Dimension(99, 20));
        isChequePickup.setPreferredSize(new java.awt.Dimension(99, 20));
        isChequePickup.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                isChequePickupItemStateChanged(evt);
            }
        });
        add(isChequePickup);
        isChequePickup.setBounds(10, 315, 20, 20);

        buttonGroup.add(isFundTransfer);
        isFundTransfer.setMaximumSize(new java.awt.Dimension(225, 20));
        isFundTransfer.setMinimumSize(new java.awt.Dimension(225, 20));
        isFundTransfer.setPreferredSize(new java.awt.Dimension(225, 20));
        isFundTransfer.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                isFundTransferItemStateChanged(evt);
            }
        });
        add(isFundTransfer);
        isFundTransfer.setBounds(10, 385, 20, 20);

        // The city combo stays disabled until setType sees cheque pickup selected.
        cbBranchCity.setEnabled(false);
        add(cbBranchCity);
        cbBranchCity.setBounds(310, 300, 100, 20);

        lblChequePickupLogo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/chequepickup.png"))); // NOI18N
        lblChequePickupLogo.setOpaque(true);
        lblChequePickupLogo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblChequePickupLogoMousePressed(evt);
            }
        });
        add(lblChequePickupLogo);
        lblChequePickupLogo.setBounds(40, 300, 48, 48);

        lblChequeDeliveryLogo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/chequeDelivery.png"))); // NOI18N
        lblChequeDeliveryLogo.setOpaque(true);
        lblChequeDeliveryLogo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblChequeDeliveryLogoMousePressed(evt);
            }
        });
        add(lblChequeDeliveryLogo);
        lblChequeDeliveryLogo.setBounds(40, 230, 48, 48);

        jLabel2.setText("Please select this option if you would like us to send cheque at");
        add(jLabel2);
        jLabel2.setBounds(110, 250, 320, 20);

        // This text is replaced when the constructor swaps in a LimitedLinesDocument and sets the
        // placeholder again.
        txtDescription.setText("Please enter your comments (if required)");
        txtDescription.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                txtDescriptionMousePressed(evt);
            }
        });
        txtDescription.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtDescriptionFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDescriptionFocusLost(evt);
            }
        });
        jScrollPane1.setViewportView(txtDescription);

        add(jScrollPane1);
        jScrollPane1.setBounds(70, 500, 340, 30);

        jLabel18.setText("your registered Address.");
        add(jLabel18);
        jLabel18.setBounds(110, 270, 300, 20);

        jLabel19.setText("our branches.");
        add(jLabel19);
        jLabel19.setBounds(110, 340, 320, 20);

        jLabel20.setText("Please select this option if you would like to pickup cheque from ");
        add(jLabel20);
        jLabel20.setBounds(110, 320, 320, 20);

        jXTitledSeparator6.setTitle("");
        add(jXTitledSeparator6);
        jXTitledSeparator6.setBounds(-10, 210, 470, 20);
        add(sepComments);
        sepComments.setBounds(0, 490, 440, 2);

        add(jSeparator4);
        jSeparator4.setBounds(30, 290, 380, 2);
        add(sepOnline);
        sepOnline.setBounds(30, 360, 380, 2);

        jLabel23.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel23.setText("Cheque Pickup ");
        add(jLabel23);
        jLabel23.setBounds(100, 300, 100, 20);

        jLabel24.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel24.setText("Cheque Delivery");
        add(jLabel24);
        jLabel24.setBounds(100, 230, 120, 20);

        lblCashWithdrawalStatementLink.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblCashWithdrawalStatementLink.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/withdrawlStatement.png"))); // NOI18N
        lblCashWithdrawalStatementLink.setText("Cash Withdrawal Statement");
        lblCashWithdrawalStatementLink.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblCashWithdrawalStatementLinkMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblCashWithdrawalStatementLinkMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblCashWithdrawalStatementLinkMousePressed(evt);
            }
        });
        add(lblCashWithdrawalStatementLink);
        lblCashWithdrawalStatementLink.setBounds(28, 130, 180, 20);

        lblTransferLogo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/transfer.png"))); // NOI18N
        lblTransferLogo.setOpaque(true);
        lblTransferLogo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblTransferLogoMousePressed(evt);
            }
        });
        add(lblTransferLogo);
        lblTransferLogo.setBounds(50, 370, 48, 48);

        jLabel22.setText("Remarks");
        add(jLabel22);
        jLabel22.setBounds(10, 500, 60, 20);

        jLabel25.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel25.setText("Fund Transfer");
        add(jLabel25);
        jLabel25.setBounds(110, 370, 100, 20);

        jLabel26.setText("Bank");
        add(jLabel26);
        jLabel26.setBounds(110, 390, 55, 20);

        jLabel9.setText("Branch");
        add(jLabel9);
        jLabel9.setBounds(110, 415, 55, 20);

        jLabel27.setText("Account #");
        add(jLabel27);
        jLabel27.setBounds(110, 440, 55, 20);

        jLabel10.setText("Title");
        add(jLabel10);
        jLabel10.setBounds(110, 465, 55, 20);

        isOtherAccount.setText("Other Account");
        // Other Account stays disabled until the fund-transfer radio is selected.
        isOtherAccount.setEnabled(false);
        isOtherAccount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isOtherAccountActionPerformed(evt);
            }
        });
        add(isOtherAccount);
        isOtherAccount.setBounds(210, 365, 140, 23);

        // The four fund fields are read-only until Other Account is ticked; they normally show the
        // registered details.
        lblFundBankName.setEditable(false);
        add(lblFundBankName);
        lblFundBankName.setBounds(170, 390, 240, 20);

        lblFundBranchName.setEditable(false);
        add(lblFundBranchName);
        lblFundBranchName.setBounds(170, 415, 240, 20);

        lblFundAccount.setEditable(false);
        add(lblFundAccount);
        lblFundAccount.setBounds(170, 440, 240, 20);

        lblFundTitle.setEditable(false);
        add(lblFundTitle);
        lblFundTitle.setBounds(170, 465, 240, 20);

        add(cbBankName);
        // Same bounds as lblFundBankName, so the combo and that field occupy one slot and are
        // shown in turn.
        cbBankName.setBounds(170, 390, 240, 20);
    }// </editor-fold>//GEN-END:initComponents

private void btnSubmitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSubmitActionPerformed
    // Submit only starts validation; the request is sent only if every check passes.
    SetWithdrawlRequest();
}//GEN-LAST:event_btnSubmitActionPerformed

private void txtPinCodeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtPinCodeActionPerformed
    // Enter in the PIN field moves to the amount field, the next step in the form.
    txtAmount.requestFocus();
}//GEN-LAST:event_txtPinCodeActionPerformed

/**
 * A change of account reloads the available amount and refreshes the fund-transfer details for the
 * new account.
 */
private void cbAccountNoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbAccountNoActionPerformed
    if (cbAccountNo.getSelectedItem() == null) {
        return;
    }
    setAmountRequest();
    setFundBankInfo();
}//GEN-LAST:event_cbAccountNoActionPerformed

private void cbAccountNoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cbAccountNoKeyPressed

    // Handles Enter on the combo itself; Enter typed in its editor is handled by the listener
    // added in the constructor.
    if (evt.getKeyCode() == evt.VK_ENTER) {
        txtPinCode.requestFocus();

    }
}//GEN-LAST:event_cbAccountNoKeyPressed

private void isChequePickupItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_isChequePickupItemStateChanged
    // Item events come for both selection and deselection, so switching radios calls setType once
    // for each button involved.
    setType();
}//GEN-LAST:event_isChequePickupItemStateChanged

private void isChequeDeliveryItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_isChequeDeliveryItemStateChanged
    setType();
}//GEN-LAST:event_isChequeDeliveryItemStateChanged

private void txtRemainingAmountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtRemainingAmountActionPerformed


}//GEN-LAST:event_txtRemainingAmountActionPerformed

private void txtAmountFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtAmountFocusLost
    // The remaining amount is recomputed on focus loss, on every key release and on Enter, so it
    // tracks the typed amount.
    setRemainingAmount();
}//GEN-LAST:event_txtAmountFocusLost

private void txtDescriptionMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txtDescriptionMousePressed

}//GEN-LAST:event_txtDescriptionMousePressed

/**
 * Clears the placeholder when the remarks box gains focus, so the user types into an empty box.
 */
private void txtDescriptionFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtDescriptionFocusGained
    String text = txtDescription.getText().trim();
    if (text.equalsIgnoreCase(commentsText)) {
        txtDescription.setText("");
    }
}//GEN-LAST:event_txtDescriptionFocusGained

private void txtDescriptionFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtDescriptionFocusLost

    // Puts the placeholder back when the box is left blank or holds only spaces.
    String text = txtDescription.getText().trim();
    if (text.equalsIgnoreCase("")) {
        txtDescription.setText(commentsText);
    }
}//GEN-LAST:event_txtDescriptionFocusLost

private void txtAmountKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtAmountKeyReleased
    setRemainingAmount();
}//GEN-LAST:event_txtAmountKeyReleased

public void txtAmountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtAmountActionPerformed
    // Enter moves focus to the cheque-delivery radio and then recomputes the remaining amount.
    isChequeDelivery.requestFocus();
    setRemainingAmount();
}//GEN-LAST:event_txtAmountActionPerformed

private void lblChequePickupLogoMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblChequePickupLogoMousePressed
    // Clicking a logo selects its radio, which fires the radio's item listener as a direct click
    // would.
    isChequePickup.setSelected(true);
}//GEN-LAST:event_lblChequePickupLogoMousePressed

private void lblChequeDeliveryLogoMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblChequeDeliveryLogoMousePressed
    isChequeDelivery.setSelected(true);
}//GEN-LAST:event_lblChequeDeliveryLogoMousePressed

private void lblCashWithdrawalStatementLinkMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblCashWithdrawalStatementLinkMouseEntered
    // Underlines the link while the pointer is over it; the exit and press handlers restore the
    // plain text.
    lblCashWithdrawalStatementLink.setText("<html><u>" + linkText + "</u></html>");
}//GEN-LAST:event_lblCashWithdrawalStatementLinkMouseEntered

private void lblCashWithdrawalStatementLinkMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblCashWithdrawalStatementLinkMouseExited
    lblCashWithdrawalStatementLink.setText("<html>" + linkText + "</html>");
}//GEN-LAST:event_lblCashWithdrawalStatementLinkMouseExited

private void lblCashWithdrawalStatementLinkMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblCashWithdrawalStatementLinkMousePressed
    lblCashWithdrawalStatementLink.setText("<html>" + linkText + "</html>");
    // Opens the cash withdrawal statement form through the TradeCast singleton.
    TradeCast.getInstance().ShowDynamicForm(FormName.WithDrawStatement, LanguageConstant.CashWithdrawalStatement);
}//GEN-LAST:event_lblCashWithdrawalStatementLinkMousePressed

private void isFundTransferItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_isFundTransferItemStateChanged
    // setType runs first so the fund fields are filled or cleared, then every fund-transfer
    // control is enabled only while this radio is selected.
    setType();
    cbBankName.setEnabled(isFundTransfer.isSelected());
    isOtherAccount.setEnabled(isFundTransfer.isSelected());
    lblFundBankName.setEnabled(isFundTransfer.isSelected());
    lblFundBranchName.setEnabled(isFundTransfer.isSelected());
    lblFundAccount.setEnabled(isFundTransfer.isSelected());
    lblFundTitle.setEnabled(isFundTransfer.isSelected());
}//GEN-LAST:event_isFundTransferItemStateChanged

private void lblTransferLogoMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblTransferLogoMousePressed
    isFundTransfer.setSelected(true);
}//GEN-LAST:event_lblTransferLogoMousePressed

private void isOtherAccountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_isOtherAccountActionPerformed

    // Clears all four fields on each toggle. Ticked, the fields become editable and the bank combo
    // replaces the bank text field; unticked, they turn read-only again but stay empty until
    // setFundBankInfo next runs on an account or option change.
    lblFundBankName.setText("");
    lblFundBranchName.setText("");
    lblFundAccount.setText("");
    lblFundTitle.setText("");

    if (isOtherAccount.isSelected()) {
        lblFundBankName.setEditable(true);
        lblFundBranchName.setEditable(true);
        lblFundAccount.setEditable(true);
        lblFundTitle.setEditable(true);

        lblFundBankName.setVisible(false);
        cbBankName.setEnabled(true);
        cbBankName.setVisible(true);
    } else {

        lblFundBankName.setEditable(false);
        lblFundBranchName.setEditable(false);
        lblFundAccount.setEditable(false);
        lblFundTitle.setEditable(false);

        lblFundBankName.setVisible(true);

        cbBankName.setEnabled(false);
        cbBankName.setVisible(false);
    }

}//GEN-LAST:event_isOtherAccountActionPerformed

@Override
    public void focusGained(FocusEvent e) {
        Object source = e.getSource();
        if (source == txtPinCode) {
            txtPinCode.selectAll();
        } else if (source == txtAmount) {
            txtAmount.selectAll();
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        }
// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnSubmit;
    private javax.swing.ButtonGroup buttonGroup;
    public javax.swing.JComboBox cbAccountNo;
    private javax.swing.JComboBox cbBankName;
    private javax.swing.JComboBox cbBranchCity;
    private javax.swing.JRadioButton isChequeDelivery;
    private javax.swing.JRadioButton isChequePickup;
    private javax.swing.JRadioButton isFundTransfer;
    private javax.swing.JCheckBox isOtherAccount;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator4;
    private org.jdesktop.swingx.JXTitledSeparator jXTitledSeparator2;
    private org.jdesktop.swingx.JXTitledSeparator jXTitledSeparator6;
    private javax.swing.JLabel lblCashWithdrawalStatementLink;
    private javax.swing.JLabel lblChequeDeliveryLogo;
    private javax.swing.JLabel lblChequePickupLogo;
    private javax.swing.JLabel lblForgetPinCode;
    private javax.swing.JTextField lblFundAccount;
    private javax.swing.JTextField lblFundBankName;
    private javax.swing.JTextField lblFundBranchName;
    private javax.swing.JTextField lblFundTitle;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JLabel lblTransferLogo;
    private javax.swing.ButtonGroup rbGroup;
    private javax.swing.JSeparator sepBottom;
    private javax.swing.JSeparator sepComments;
    private javax.swing.JSeparator sepOnline;
    private javax.swing.JTextField txtAmount;
    private javax.swing.JTextField txtAvbAmount;
    private javax.swing.JTextPane txtDescription;
    private javax.swing.JPasswordField txtPinCode;
    private javax.swing.JTextField txtRemainingAmount;
    // End of variables declaration//GEN-END:variables

private void setType() {
        // The city combo is enabled only for cheque pickup, and the fund fields are refilled or
        // cleared to match the current option and account.
        cbBranchCity.setEnabled(isChequePickup.isSelected());
        setFundBankInfo();
    }

    /**
     * Shows accountExposure minus the typed amount and warns when the amount is larger. With
     * exposure 1000 and "250" typed it passes "750.0" to Util.format2digit; empty or unparseable
     * text shows the full exposure instead.
     */
    private void setRemainingAmount() {
        try {
            // The message is set to a single space rather than empty, which clears any earlier
            // warning.
            Util.setMessage(lblMessage, MessageType.EMPTY, " ");
            double amount = Double.parseDouble(txtAmount.getText().trim());
            // The result can be negative when the amount exceeds the exposure; it is shown as it
            // is, next to the warning.
            txtRemainingAmount.setText(Util.format2digit(accountExposure - amount + ""));
            if (amount > accountExposure) {
                Util.setMessage(lblMessage, MessageType.Information, "Insufficient available amount");
            }
        } catch (Exception ex) {
            txtRemainingAmount.setText(Util.format2digit(accountExposure + ""));
        }
    }

    /**
     * Returns the selected account as shown in the combo, untrimmed, or "" when nothing is
     * selected; setFundBankInfo looks up accountInfo with this value.
     */
    public String getAccount() {

        String acc = "";
        if (cbAccountNo.getSelectedItem() != null) {
            acc = cbAccountNo.getSelectedItem().toString();
        }

        return acc;
    }

    /**
     * Parses records separated by '|', each with fields separated by ';' in the order account,
     * bank account number, bank name, title, branch; "ACC1;123;BankX;Owner;Main|" adds one entry.
     * Blank records are skipped, and nothing is parsed unless a '|' appears after the first
     * character.
     */
    public void setFundBankName(String result) {
        mediator.println("setFundBankName = " + result);
        if (result.indexOf("|") > 0) {
            String[] all = result.split("\\|", -1);

            for (int i = 0; i < all.length; i++) {
                if (all[i].trim().length() > 0) {

                    // A non-blank record with fewer than five fields throws here, and the
                    // exception is not caught in this method.
                    String[] data = all[i].split("\\;", -1);
                    FundBankName fb = new FundBankName();
                    fb.account = data[0];
                    fb.bacnkAccountNo = data[1];
                    fb.bankName = data[2];
                    fb.accountTitle = data[3];
                    fb.branchName = data[4];
                    accountInfo.put(fb.account, fb);

                }
            }
        }
        // Set after every reply, even one that added no records. The fund fields of an account
        // already selected are not refreshed here; they fill on the next account or option change.
        Util.setMessage(lblMessage, MessageType.Information, "Bank info loaded");
    }

    /**
     * Fills the four fund fields only when fund transfer is selected, the account is in
     * accountInfo and Other Account is unticked, and clears them in every other case. Each filled
     * value gets a leading space, which the submit checks remove with trim.
     */
    private void setFundBankInfo() {

        if (isFundTransfer.isSelected()) {

            if (accountInfo.containsKey(getAccount())) {
                if (!isOtherAccount.isSelected()) {
                    FundBankName fb = accountInfo.get(getAccount());
                    lblFundBankName.setText(" " + fb.bankName);
                    lblFundBranchName.setText(" " + fb.branchName);
                    lblFundAccount.setText(" " + fb.bacnkAccountNo);
                    lblFundTitle.setText(" " + fb.accountTitle);
                } else {
                    lblFundBankName.setText("");
                    lblFundBranchName.setText("");
                    lblFundAccount.setText("");
                    lblFundTitle.setText("");
                }
            } else {
                lblFundBankName.setText("");
                lblFundBranchName.setText("");
                lblFundAccount.setText("");
                lblFundTitle.setText("");
            }



        } else {
            lblFundBankName.setText("");
            lblFundBranchName.setText("");
            lblFundAccount.setText("");
            lblFundTitle.setText("");
        }

    }

    /**
     * Document for the remarks box that refuses inserts that would exceed a line limit or a
     * per-line character limit. Inserts without a newline are checked against the length of the
     * line holding the offset; inserts with a newline are checked against the count of existing
     * newlines.
     */
    private class LimitedLinesDocument extends DefaultStyledDocument {

        private static final long serialVersionUID = 1L;
        private static final String EOL = "\n";
        private final int maxLines;
        private final int maxChars;

        public LimitedLinesDocument(int maxLines, int maxChars) {
            this.maxLines = maxLines;
            this.maxChars = maxChars;
        }

        @Override
        public void insertString(int offs, String str, AttributeSet attribute) throws BadLocationException {
            boolean ok = true;
            String currentText = getText(0, getLength());
            if (!str.contains(EOL)) {
                // split drops trailing empty strings, so a document ending in a newline has no
                // entry for its last, empty line.
                String[] lines = currentText.split(EOL);
                int lineBeginPos = 0;
                for (int lineNum = 0; lineNum < lines.length; ++lineNum) {
                    int lineLength = lines[lineNum].length();
                    int lineEndPos = lineBeginPos + lineLength;
                    // The check uses the current length of the line that contains the insert
                    // offset, not the length of the text being inserted: with maxChars 199, a line
                    // that already holds 199 characters refuses further input.
                    if (lineBeginPos <= offs && offs <= lineEndPos) {
                        if ((lineLength + 1) > maxChars) {
                            ok = false;
                            break;
                        }
                    }
                    // Moves past the line and its one-character separator to where the next line
                    // begins.
                    lineBeginPos = lineEndPos;
                    ++lineBeginPos; // skip the line separator
                }
            } else if (occurs(currentText, EOL) >= (maxLines - 1)) {
                ok = false;
            }
            if (ok) {
                super.insertString(offs, str, attribute);
            }
        }

        /**
         * Counts non-overlapping occurrences of subStr. For "a\nb\n" with "\n": the first search
         * from 0 finds 1, the next from 2 finds 3, the next from 4 finds none, giving 2.
         */
        private int occurs(String str, String subStr) {
            int occurrences = 0;
            int fromIndex = 0;
            while (fromIndex > -1) {
                fromIndex = str.indexOf(subStr, (occurrences == 0 ? fromIndex : fromIndex + subStr.length()));
                if (fromIndex > -1) {
                    occurrences++;
                }
            }
            return occurrences;
        }
    }

    /**
     * In the bank-withdrawal configuration only fund transfer is offered: it is selected, the
     * delivery and pickup controls are hidden, and the fund block and remarks are moved up by the
     * vertical gap between the delivery and fund-transfer radios. With the generated bounds that
     * gap is 385 − 245 = 140, so the transfer logo moves from y 370 to 230.
     */
    private void setFormDynamic() {
        if (AppConfig.isCashWithdrawalWithBank) {
            Rectangle bound = isChequeDelivery.getBounds();
            int difference = bound.y;

            bound = isFundTransfer.getBounds();
            // The gap is read from the fund-transfer radio before that radio is moved further
            // down; moving it first would make the gap wrong.
            difference = bound.y - difference;

            // Selecting the radio fires its item listener, which enables the fund-transfer
            // controls and fills them for the current account.
            isFundTransfer.setSelected(true);
            isChequeDelivery.setVisible(false);
            lblChequeDeliveryLogo.setVisible(false);
            jLabel24.setVisible(false);
            jLabel2.setVisible(false);
            jLabel18.setVisible(false);

            jSeparator4.setVisible(false);
            isChequePickup.setVisible(false);
            lblChequePickupLogo.setVisible(false);
            jLabel23.setVisible(false);
            jLabel20.setVisible(false);
            jLabel19.setVisible(false);
            cbBranchCity.setVisible(false);
            sepOnline.setVisible(false);


            bound = lblTransferLogo.getBounds();
            lblTransferLogo.setBounds(bound.x, bound.y - difference, bound.width, bound.height);
            bound = jLabel25.getBounds();
            jLabel25.setBounds(bound.x, bound.y - difference, bound.width, bound.height);

            bound = isFundTransfer.getBounds();
            isFundTransfer.setBounds(bound.x, bound.y - difference, bound.width, bound.height);
            bound = isOtherAccount.getBounds();
            isOtherAccount.setBounds(bound.x, bound.y - difference, bound.width, bound.height);


            bound = jLabel10.getBounds();
            jLabel10.setBounds(bound.x, bound.y - difference, bound.width, bound.height);
            bound = jLabel9.getBounds();
            jLabel9.setBounds(bound.x, bound.y - difference, bound.width, bound.height);
            bound = jLabel26.getBounds();
            jLabel26.setBounds(bound.x, bound.y - difference, bound.width, bound.height);
            bound = jLabel27.getBounds();
            jLabel27.setBounds(bound.x, bound.y - difference, bound.width, bound.height);

            // In this layout the account field holds an IBAN, which SetWithdrawlRequest requires
            // to be 24 characters long.
            jLabel27.setText("IBAN #");

            bound = lblFundBankName.getBounds();
            lblFundBankName.setBounds(bound.x, bound.y - difference, bound.width, bound.height);
            bound = lblFundBranchName.getBounds();
            lblFundBranchName.setBounds(bound.x, bound.y - difference, bound.width, bound.height);
            bound = lblFundAccount.getBounds();
            lblFundAccount.setBounds(bound.x, bound.y - difference, bound.width, bound.height);
            bound = lblFundTitle.getBounds();
            lblFundTitle.setBounds(bound.x, bound.y - difference, bound.width, bound.height);

            bound = sepComments.getBounds();
            sepComments.setBounds(bound.x, bound.y - difference, bound.width, bound.height);
            bound = txtDescription.getBounds();
            txtDescription.setBounds(bound.x, bound.y - difference, bound.width, 150);


            bound = jScrollPane1.getBounds();
            // The remarks pane moves from y 500 to 360 and grows to height 150, so it ends at 510,
            // above the bottom separator at 540.
            jScrollPane1.setBounds(bound.x, bound.y - difference, bound.width, 150);

            bound = jLabel22.getBounds();
            jLabel22.setBounds(bound.x, bound.y - difference, bound.width, bound.height);

            bound = cbBankName.getBounds();
            cbBankName.setBounds(bound.x, bound.y - difference, bound.width, bound.height);

        }
    }


}
