/*
 * Builds a Swing panel where the user picks a trading account, enters a PIN and an amount, chooses
 * how the cash is paid out and submits a withdrawal request to a web service. The account list
 * comes from LogsTC.accountAll. Choosing an account starts a LoadLogs loader, and setAccountAmount
 * parses an availability reply into accountExposure, which setRemainingAmount uses to show what is
 * left after the typed amount. Branch cities for cheque pickup are loaded once and kept in the
 * static branchCity string, so later panels reuse them. SetWithdrawlRequest checks the fields in a
 * fixed order, encrypts the PIN and sends the request on a background thread, then resets and
 * closes the form on success.
 */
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
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.JTextComponent;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

@SuppressWarnings("serial")
public class WithdrawalRequest extends javax.swing.JPanel implements FocusListener {

    Mediator mediator = Mediator.getInstance();
    /**
     * Available amount for the selected account, taken from the last reply parsed by
     * setAccountAmount; it is 0 until that reply arrives, so any positive amount fails the submit
     * check meanwhile.
     */
    double accountExposure = 0;
    /**
     * Editor component of the account combo box, kept so Enter typed inside the editor can be
     * caught directly.
     */
    JTextComponent editor1 ;
    LanguageCentre languageCentre = new LanguageCentre();
    /**
     * Localized caption of the statement link, rebuilt into HTML on hover, exit and press.
     */
    private final String linkText = languageCentre.getValue(LanguageConstant.CashWithdrawalStatement);
    /**
     * Placeholder shown in the comments box; an entry equal to it, ignoring case and surrounding
     * spaces, is sent as an empty description.
     */
    private final String commentsText = "Please enter your comments (if required)";
   /**
    * Static cache of the pipe-separated branch city list, shared by every instance; it stays empty
    * until setBranchNames receives a list containing a pipe.
    */
   private static String branchCity="";
    
    /**
     * Vertical shift in pixels applied to the lower controls when the bank transfer option is
     * hidden.
     */
    public static final int diff = 80;

    public WithdrawalRequest() {
        // Registers this panel with the Mediator singleton, making it reachable from outside code
        // before any component is built.
        mediator.setWithdrawalRequest(this);
        initComponents();
        // Replaces the amount field's document with a JTextFieldFilter built from the digits and
        // '.', so only those characters are meant to reach the field; it has to follow
        // initComponents because the field is created there.
        txtAmount.setDocument(new JTextFieldFilter("0123456789."));

        editor1 = (JTextComponent) cbAccountNo.getEditor().getEditorComponent();
        // Enter inside the combo editor both asks for the account's available amount and moves
        // focus to the PIN field.
        editor1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    setAmountRequest();
                    txtPinCode.requestFocus();
                }
            }
        });
        // Account keys are copied into a Vector with a blank first entry; with String keys the
        // blank sorts before any other value, so index 0 remains the blank choice that reset
        // selects.
        Vector v = new Vector(Arrays.asList(LogsTC.accountAll.keySet().toArray()));
        v.add(0,"");
        Collections.sort(v);
        cbAccountNo.setModel(new javax.swing.DefaultComboBoxModel(v.toArray()));

        // Selecting the preferred account fires the combo's action listener, which requests that
        // account's available amount.
        if (LogCommon.preferredAccount.equalsIgnoreCase("")) {
            cbAccountNo.setSelectedItem("");
        } else {
            cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
        }

        // This panel's own focusGained selects all text in these two fields; the amount field also
        // keeps the generated focus adapter, so both listeners run.
        txtAmount.addFocusListener(this);
        txtPinCode.addFocusListener(this);

        txtAvbAmount.setBackground(Color.WHITE);
        txtRemainingAmount.setBackground(Color.WHITE);

        ForgetMouseListner forgetMouseListner = new ForgetMouseListner(lblForgetPinCode);
        lblForgetPinCode.setForeground(MyColors.ForgotPincodeFG);
        lblForgetPinCode.setText("<html>Forgot PIN?</html>");

        lblCashWithdrawalStatementLink.setText("<html>" + linkText + "</html>");
        lblCashWithdrawalStatementLink.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        lblForgetPinCode.addMouseListener(forgetMouseListner);

        // setDocument discards the text set in initComponents, so the placeholder and the PIN have
        // to be set again on the new document; the limits allow 199 lines and 199 characters per
        // line.
        txtDescription.setDocument(new LimitedLinesDocument(199, 199));
        txtDescription.setText(commentsText);
        txtPinCode.setText(LogCommon.pinCode);
        
        
        // Must run after initComponents, because it moves components whose bounds initComponents
        // set.
        setBankDynamic();
        setAmountRequest();
        
        // A cached list always contains a pipe, so a fetch is started only while no list has been
        // cached; the loader runs on a ThreadWithName labeled GetBranchesCityName.
        if(branchCity.indexOf("|")<0)
        {
            LoadLogs branchesCityName;
            branchesCityName = new LoadLogs("GetBranchesCityName=",true);
            ThreadWithName th = new ThreadWithName(branchesCityName, "GetBranchesCityName");
            th.start(); 
        }
        else
        {   
            setBranchNames(branchCity);
        }
        
        // Waits 50 ms on a separate thread so focus is requested after the constructor has
        // returned and the panel can be shown; a focus request on a component not yet displayed
        // has no effect.
        new Thread() {
            public void run() {
                try {Thread.sleep(50);}catch(InterruptedException ie){}
                cbAccountNo.requestFocus();
            }
               }.start();
    }
    
    /**
     * Only when '#' occurs after the first character is a "Please Select a Branch" entry prepended
     * and the result split on '#' into LogsKSE.Branches; for "A#B" the string split is "Please
     * Select a Branch#A#B". Input without such a '#' leaves Branches untouched.
     */
    public void setBranchs(String branchs) {
        String tmp = branchs;

        if (tmp.indexOf("#") > 0) {
            tmp = "Please Select a Branch" + "#" + tmp;
            LogsKSE.Branches = Utilities_2.split(tmp, '#');
        }

    }

    /**
     * Checks run in order and the first failure shows a message, focuses the offending field and
     * returns without sending anything; only one of the two delivery-specific checks can run,
     * chosen by the selected option.
     */
    public void SetWithdrawlRequest() {

        Util.setMessage(lblMessage, MessageType.EMPTY, "");
      
        String account = cbAccountNo.getSelectedItem().toString().trim();
        String pincode = txtPinCode.getText();
        String amt = txtAmount.getText().trim();
        
        // A text that fails to parse, such as "1.2.3", leaves amount at 0 and is then rejected by
        // the zero check rather than the empty check.
        double amount = 0;
        try
        {
            amount = Double.parseDouble(amt);
        }
        catch(NumberFormatException e){}
        
        if (account.length() <= 0) {
            Util.setMessage(lblMessage, MessageType.Information, "Please select account");
            cbAccountNo.requestFocus();
            return;
        } else if (pincode.length() <= 3) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter PIN");
            txtPinCode.requestFocus();
            return;
        } else if (amt.length() <= 0) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter amount");
            txtAmount.requestFocus();
            return;
        } else if (amount <= 0) {
            Util.setMessage(lblMessage, MessageType.Information, "You cannot withdraw Zero Rupees");
            txtAmount.requestFocus();
            return;
        } else if (amount > accountExposure) {
            Util.setMessage(lblMessage, MessageType.Information, "Insufficient available amount");
            txtAmount.requestFocus();
            return;
        } else if (txtDescription.getText().trim().length() >=200)
        {
            Util.setMessage(lblMessage, MessageType.Information, "Description text maximum limit is 200 Character");
            txtDescription.requestFocus();
            return;
        } else if (isFundToBank.isSelected()) {
            if (txtBankAccountNo.getText().trim().length() <= 0) {
                Util.setMessage(lblMessage, MessageType.Information, "Please enter SCB account");
                txtBankAccountNo.requestFocus();
                return;
            }
        } else if (isChequePickup.isSelected()) {
            // The city must be non-null, non-blank and not the "Please select" entry that
            // setBranchNames puts first.
            if (cbBranchCity.getSelectedItem() == null || cbBranchCity.getSelectedItem().toString().trim().length() <= 0 || cbBranchCity.getSelectedItem().toString().equalsIgnoreCase("Please select") ) {
                Util.setMessage(lblMessage, MessageType.Information, "Please select City");
                cbBranchCity.requestFocus();
                return;
            }
        }

        final String amount2 = txtAmount.getText();
        // The PIN is read again from the password field and encrypted by the EncryptDecrypt
        // singleton before leaving the panel.
        final String pin = EncryptDecrypt.getInstance().EncryptText(String.valueOf(txtPinCode.getPassword()));
        final String Account = cbAccountNo.getSelectedItem().toString().trim();
        String type = "";
        String city = null;
        if (cbBranchCity.getSelectedItem() != null)
            city = cbBranchCity.getSelectedItem().toString();
        final String bankAccountNo = txtBankAccountNo.getText().trim();
        final String description;
        if(txtDescription.getText().trim().equalsIgnoreCase(commentsText))
        {
            description = "";
        }
        else
        {
            description = txtDescription.getText().trim();
        }
        // Delivery type strings are "Delivery", "OnlineTransfer" or "Pickup:" followed by the
        // city, for example "Pickup:Lahore"; with no option selected it stays empty.
        if (isChequeDelivery.isSelected()) {
            type = "Delivery";
        } else if (isChequePickup.isSelected()) {
            type = "Pickup:" + city;
        } else if (isFundToBank.isSelected()) {
            type = "OnlineTransfer";
        }
        final String deliveryType = type;

        // The web service call runs off the event thread so the UI does not block. Submit is
        // disabled before the call starts and stays disabled while it is in progress.
        Util.setMessage(lblMessage, MessageType.Loading, "Please wait while submitting...");
        btnSubmit.setEnabled(false);
        new Thread() {
            @Override
            public void run() {
                String result = "";
                try {
                    // The last argument is a fixed literal; the reply is matched
                    // case-insensitively against "Success", "Invalid Pincode" and "Error", and any
                    // other text is shown to the user as is.
                    result = WebService.getInstance().getPort().setWithdrawlRequest(LogCommon.UserID, pin, String.valueOf(amount2), description, Account, deliveryType,bankAccountNo,"TradeCast");
                    Util.setMessage(lblMessage, MessageType.EMPTY, "");
                    mediator.println("withdrawal request = " + result);
                    // A null reply makes equalsIgnoreCase throw, which lands in the catch block
                    // below and shows the generic failure.
                    if (result.equalsIgnoreCase("Success")) {
                        // Clears the form before the modal dialog, and the form is closed only
                        // after the user dismisses the dialog.
                        reset();
                        JOptionPane.showMessageDialog(TradeCast.getInstance().frame,
                                "Your request has been submitted.               ",
                                languageCentre.getValue(LanguageConstant.CashWithdrawalRequest),JOptionPane.INFORMATION_MESSAGE);
                        TradeCast.getInstance().CloseForm(FormName.WithdrawlRequest);
                        
                    } else if (result.equalsIgnoreCase("Invalid Pincode")) {
                        Util.setMessage(lblMessage, MessageType.Error, "Invalid PIN");
                        txtPinCode.requestFocus();
                    } else if (result.equalsIgnoreCase("Error")) {
                        Util.setMessage(lblMessage, MessageType.Error, "Error in submitting");
                    } else {
                        Util.setMessage(lblMessage, MessageType.Error, result);
                    }
                    // Re-enabled on every reply path, and in the catch block as well, so a failed
                    // or rejected request can be resent.
                    btnSubmit.setEnabled(true);
                } catch (Exception ex) {
                    Util.setMessage(lblMessage, MessageType.Error, "Error in submitting request");
                    btnSubmit.setEnabled(true);
                    Mediator.getInstance().PrintLog(ex, result);
                    ex.printStackTrace();
                }

            }
        }.start();
    }
    
    /**
     * Returns the form to its starting state; selecting the blank account fires the combo
     * listener, which clears the amount fields through setAmountRequest.
     */
    private void reset()
    {
        // Any exception from selecting index 0 is printed and the remaining fields are still
        // reset.
        try{cbAccountNo.setSelectedIndex(0);}catch(Exception ex){ex.printStackTrace();}
        txtPinCode.setText("");
        txtAvbAmount.setText("");
        txtRemainingAmount.setText("");
        txtAmount.setText("");
        isChequeDelivery.setSelected(true);
        txtBankAccountNo.setText("");
        txtDescription.setText(commentsText);
        // Called explicitly because selecting an option that is already selected fires no item
        // event, which would leave the city and bank account fields in their previous enabled
        // state.
        setType();
    }

    /**
     * Any message containing "Successfully" is shown as success with "!" appended; everything else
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
     * Expects "state|amount"; for "true|12500.5" accountExposure becomes 12500.5, the available
     * field shows the formatted amount and the remaining amount is recomputed. A non-"true" state
     * is shown as the error text and exposure is set to 0.
     */
    public void setAccountAmount(String result) {
        mediator.println("setAccountAmount = " + result);
        if (result.equalsIgnoreCase("Exception")) {
            Util.setMessage(lblMessage, MessageType.Error, "Error in loading Amount");
            return;
        }

        Util.setMessage(lblMessage, MessageType.EMPTY, "");
        if (result.indexOf("|") >= 0) {
            // The limit of -1 keeps trailing empty fields, and the pipe check above guarantees at
            // least two elements, so values[1] exists.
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
     * For a non-blank account the exposure is zeroed before the loader starts, so the old
     * account's figure cannot be used while the new one loads; a blank selection clears the amount
     * fields and the message.
     */
    public void setAmountRequest() {
        if (cbAccountNo.getSelectedItem() == null) {
            return;
        }
       
        if (cbAccountNo.getSelectedItem().toString().trim().length() > 0) {
            Util.setMessage(lblMessage, MessageType.Loading, "Loading Avaiable Amount");
            accountExposure = 0;
            // The loader runs on a plain thread; the availability result comes back through
            // setAccountAmount.
            LoadLogs availableAmount = new LoadLogs("AvailableAmountByAccount=",true);
            new Thread(availableAmount).start();
        } else {
            txtAvbAmount.setText("");
            txtRemainingAmount.setText("");
            txtAmount.setText("");
            Util.setMessage(lblMessage, MessageType.EMPTY, "");

        }
    }
    
    /**
     * A list "Lahore|Karachi|" becomes "Please select|Lahore|Karachi|"; the trailing empty element
     * that split with -1 keeps is then removed by removeItem(""), which removes only its first
     * occurrence. Only a list containing a pipe updates the combo and the static cache.
     */
    public void setBranchNames(String result) {
        if (result.indexOf("|") >= 0) {
            String branch = "Please select"+"|"+result;
            cbBranchCity.setModel(new javax.swing.DefaultComboBoxModel(branch.split("\\|", -1)));
            cbBranchCity.removeItem("");
            branchCity = result;
        }
    }

    /**
     * Enter in the amount field moves focus to the first delivery option and refreshes the
     * remaining amount.
     */
    public void txtAmountActionPerformed(ActionEvent e) {
        isChequeDelivery.requestFocus();
        setRemainingAmount();
    }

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
        cbAccountNo = new javax.swing.JComboBox();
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
        isFundToBank = new javax.swing.JRadioButton();
        cbBranchCity = new javax.swing.JComboBox();
        txtBankAccountNo = new javax.swing.JTextField();
        lblChequePickupLogo = new javax.swing.JLabel();
        lblBankLogo = new javax.swing.JLabel();
        lblChequeDeliveryLogo = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtDescription = new javax.swing.JTextPane();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        lblBankText2 = new javax.swing.JLabel();
        lblBankText1 = new javax.swing.JLabel();
        jXTitledSeparator6 = new org.jdesktop.swingx.JXTitledSeparator();
        sepComments = new javax.swing.JSeparator();
        jSeparator4 = new javax.swing.JSeparator();
        sepOnline = new javax.swing.JSeparator();
        jLabel5 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        lblCashWithdrawalStatementLink = new javax.swing.JLabel();
        lblAccountNo = new JLabel();

        // With a null layout every position comes from setBounds, which is why setBankDynamic can
        // move controls by editing their bounds.
        setLayout(null);

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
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
        btnSubmit.setName("WithdrawalRequest -> btnSubmit");
        btnSubmit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSubmitActionPerformed(evt);
            }
        });
        add(btnSubmit);
        btnSubmit.setBounds(320, 547, 90, 25);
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

        // The three delivery options share buttonGroup, so selecting one deselects the others, and
        // the item listeners keep the dependent fields enabled to match.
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

        buttonGroup.add(isFundToBank);
        isFundToBank.setMaximumSize(new java.awt.Dimension(225, 20));
        isFundToBank.setMinimumSize(new java.awt.Dimension(225, 20));
        isFundToBank.setPreferredSize(new java.awt.Dimension(225, 20));
        isFundToBank.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                isFundToBankItemStateChanged(evt);
            }
        });
        add(isFundToBank);
        isFundToBank.setBounds(10, 385, 20, 20);

        // Disabled until cheque pickup is selected; setType enables it.
        cbBranchCity.setEnabled(false);
        add(cbBranchCity);
        cbBranchCity.setBounds(310, 300, 100, 20);

        // Disabled until online transfer is selected; setType enables it.
        txtBankAccountNo.setEnabled(false);
        add(txtBankAccountNo);
        txtBankAccountNo.setBounds(310, 370, 100, 20);

        lblChequePickupLogo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/chequepickup.png"))); // NOI18N
        lblChequePickupLogo.setOpaque(true);
        lblChequePickupLogo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblChequePickupLogoMousePressed(evt);
            }
        });
        add(lblChequePickupLogo);
        lblChequePickupLogo.setBounds(40, 300, 48, 48);

        lblBankLogo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/scb.gif"))); // NOI18N
        lblBankLogo.setOpaque(true);
        lblBankLogo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblBankLogoMousePressed(evt);
            }
        });
        add(lblBankLogo);
        lblBankLogo.setBounds(40, 370, 48, 48);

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

        // This text is lost when the constructor installs LimitedLinesDocument, which then sets
        // the placeholder again.
        txtDescription.setText("Please enter your comments (if required)");
        txtDescription.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                txtDescriptionMousePressed(evt);
            }
        });
        // Focus gained removes the placeholder and focus lost restores it when the box is left
        // blank.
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
        jScrollPane1.setBounds(30, 450, 380, 80);

        jLabel18.setText("your registered Address.");
        add(jLabel18);
        jLabel18.setBounds(110, 270, 320, 20);

        jLabel19.setText("our branches.");
        add(jLabel19);
        jLabel19.setBounds(110, 340, 320, 20);

        jLabel20.setText("Please select this option if you would like to pickup cheque from ");
        add(jLabel20);
        jLabel20.setBounds(110, 320, 320, 20);

        lblBankText2.setText("withdrawal amount in your Standard Chartered Bank account.");
        add(lblBankText2);
        lblBankText2.setBounds(110, 410, 320, 20);

        lblBankText1.setText("Please select this option if you would like us to transfer your");
        add(lblBankText1);
        lblBankText1.setBounds(110, 390, 320, 20);

        jXTitledSeparator6.setTitle("");
        add(jXTitledSeparator6);
        jXTitledSeparator6.setBounds(-10, 210, 470, 20);
        add(sepComments);
        sepComments.setBounds(0, 439, 440, 10);
        add(jSeparator4);
        jSeparator4.setBounds(30, 290, 380, 2);
        add(sepOnline);
        sepOnline.setBounds(30, 360, 380, 2);

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel5.setText("Online Fund Transfer");
        add(jLabel5);
        jLabel5.setBounds(100, 370, 130, 20);

        jLabel23.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel23.setText("Cheque Pickup ");
        add(jLabel23);
        jLabel23.setBounds(100, 300, 100, 20);

        jLabel24.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel24.setText("Cheque Delivery");
        add(jLabel24);
        jLabel24.setBounds(100, 230, 120, 20);

        lblCashWithdrawalStatementLink.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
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
        
        lblAccountNo.setText("Account No");
        add(lblAccountNo);
        lblAccountNo.setBounds(244, 370, 60, 20);
        
    }// </editor-fold>//GEN-END:initComponents

    private void btnSubmitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSubmitActionPerformed
        SetWithdrawlRequest();
    }

    private void txtPinCodeActionPerformed(java.awt.event.ActionEvent evt) {
        txtAmount.requestFocus();
    }

    /**
     * A null selection is ignored; any other selection, including the blank entry, goes to
     * setAmountRequest, which clears the fields for the blank one.
     */
    private void cbAccountNoActionPerformed(java.awt.event.ActionEvent evt) {
        if (cbAccountNo.getSelectedItem() == null) {
            return;
        } 
        setAmountRequest();
    }

    /**
     * Enter on the combo itself moves focus to the PIN field; Enter inside its editor is handled
     * by the listener added in the constructor.
     */
    private void cbAccountNoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            txtPinCode.requestFocus();
        }
    }

    private void isChequePickupItemStateChanged(java.awt.event.ItemEvent evt) {
        setType();
    }

    private void isChequeDeliveryItemStateChanged(java.awt.event.ItemEvent evt) {
        setType();
    }

    private void isFundToBankItemStateChanged(java.awt.event.ItemEvent evt) {
        setType();
    }

    private void txtRemainingAmountActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Recomputed on focus loss as well as on every key release, so both typing and pasting update
     * the remaining amount.
     */
    private void txtAmountFocusLost(java.awt.event.FocusEvent evt) {
        setRemainingAmount();
    }

    private void txtDescriptionMousePressed(java.awt.event.MouseEvent evt) {
        

    }

    /**
     * The check trims and ignores case, so a user who types the placeholder text sees it cleared
     * on the next focus.
     */
    private void txtDescriptionFocusGained(java.awt.event.FocusEvent evt) {
        String text = txtDescription.getText().trim();
        if(text.equalsIgnoreCase(commentsText))
        {
            txtDescription.setText("");
        }
    }

    private void txtDescriptionFocusLost(java.awt.event.FocusEvent evt) {
        
        String text = txtDescription.getText().trim();
        if(text.equalsIgnoreCase(""))
        {
            txtDescription.setText(commentsText);
        }
    }

    private void txtAmountKeyReleased(java.awt.event.KeyEvent evt) {
        setRemainingAmount();
    }

    /**
     * Clicking any of the three logos selects its radio button, which then runs setType through
     * the item listener.
     */
    private void lblBankLogoMousePressed(java.awt.event.MouseEvent evt) {
        isFundToBank.setSelected(true);
    }

    private void lblChequePickupLogoMousePressed(java.awt.event.MouseEvent evt) {
        isChequePickup.setSelected(true);
    }

    private void lblChequeDeliveryLogoMousePressed(java.awt.event.MouseEvent evt) {
        isChequeDelivery.setSelected(true);
    }

    /**
     * Hover underlines the link caption and exit restores the plain caption.
     */
    private void lblCashWithdrawalStatementLinkMouseEntered(java.awt.event.MouseEvent evt) {
        lblCashWithdrawalStatementLink.setText("<html><u>" + linkText + "</u></html>");
    }

    private void lblCashWithdrawalStatementLinkMouseExited(java.awt.event.MouseEvent evt) {
       lblCashWithdrawalStatementLink.setText("<html>" + linkText + "</html>");
    }

    private void lblCashWithdrawalStatementLinkMousePressed(java.awt.event.MouseEvent evt) {
        // The plain caption is restored before the statement form opens, since the mouse-exit
        // event may not arrive afterwards.
        lblCashWithdrawalStatementLink.setText("<html>" + linkText + "</html>");
         TradeCast.getInstance().ShowDynamicForm(FormName.WithDrawStatement,  LanguageConstant.CashWithdrawalStatement);
    }

    /**
     * Selecting all text on focus lets a fresh value replace the old PIN or amount without
     * deleting it first.
     */
    public void focusGained(FocusEvent e) {
        Object source = e.getSource();
        if (source == txtPinCode) {
            txtPinCode.selectAll();
        } else if (source == txtAmount) {
            txtAmount.selectAll();
        }
    }

    public void focusLost(FocusEvent e) {
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton btnSubmit;
    public javax.swing.JComboBox cbAccountNo;
    private javax.swing.JComboBox cbBranchCity;
    private javax.swing.JRadioButton isChequeDelivery;
    private javax.swing.JRadioButton isChequePickup;
    private javax.swing.JRadioButton isFundToBank;
    private javax.swing.JLabel jLabel1;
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
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator4;
    private org.jdesktop.swingx.JXTitledSeparator jXTitledSeparator2;
    private org.jdesktop.swingx.JXTitledSeparator jXTitledSeparator6;
    private javax.swing.JLabel lblAccountNo;
    private javax.swing.JLabel lblBankLogo;
    private javax.swing.JLabel lblBankText1;
    private javax.swing.JLabel lblBankText2;
    private javax.swing.JLabel lblCashWithdrawalStatementLink;
    private javax.swing.JLabel lblChequeDeliveryLogo;
    private javax.swing.JLabel lblChequePickupLogo;
    private javax.swing.JLabel lblForgetPinCode;
    private javax.swing.JLabel lblMessage;
    private javax.swing.ButtonGroup rbGroup;
    private javax.swing.JSeparator sepBottom;
    private javax.swing.JSeparator sepComments;
    private javax.swing.JSeparator sepOnline;
    private javax.swing.JTextField txtAmount;
    private javax.swing.JTextField txtAvbAmount;
    private javax.swing.JTextField txtBankAccountNo;
    private javax.swing.JTextPane txtDescription;
    private javax.swing.JPasswordField txtPinCode;
    private javax.swing.JTextField txtRemainingAmount;
    // End of variables declaration//GEN-END:variables

    private void setType() {
        // Each dependent input is enabled only while its own option is selected, so hidden
        // requirements cannot block a different delivery type.
        cbBranchCity.setEnabled(isChequePickup.isSelected());
        txtBankAccountNo.setEnabled(isFundToBank.isSelected());
    }

    /**
     * The message is cleared with a single space before recomputing. For an exposure of 5000 and
     * an amount of 1200, "3800.0" is passed to Util.format2digit; an amount above the exposure
     * gives a negative remaining value plus a warning.
     */
    private void setRemainingAmount() {
        try {
            Util.setMessage(lblMessage, MessageType.EMPTY, " ");
            double amount = Double.parseDouble(txtAmount.getText().trim());
            txtRemainingAmount.setText(Util.format2digit((accountExposure - amount) + ""));
            if (amount > accountExposure) {
                Util.setMessage(lblMessage, MessageType.Information, "Insufficient available amount");
            }


        } catch (Exception ex) {
            txtRemainingAmount.setText(Util.format2digit(accountExposure + ""));
        }

    }

    /**
     * Styled document that caps characters per line and the number of lines; it silently drops any
     * insertion that breaks a cap, with no beep or message.
     */
    private class LimitedLinesDocument extends DefaultStyledDocument {

        private static final long serialVersionUID = 1L;
        private static final String EOL = "\n";
        /**
         * Newline inserts are refused once the text already holds maxLines - 1 newlines.
         */
        private final int maxLines;
        /**
         * An insert on a line is refused once that line already holds maxChars characters.
         */
        private final int maxChars;

        public LimitedLinesDocument(int maxLines, int maxChars) {
            this.maxLines = maxLines;
            this.maxChars = maxChars;
        }

        public void insertString(int offs, String str, AttributeSet attribute) throws BadLocationException {
            boolean ok = true;
            String currentText = this.getText(0, getLength());
            // Text with no newline is measured against the line that contains the insert offset;
            // any text with a newline is checked only against the line count.
            if (!str.contains(EOL)) { // editing single line
                // Splitting drops trailing empty lines, and empty text still yields one empty
                // line, so the loop always runs at least once.
                String[] lines = currentText.split(EOL);
                int lineBeginPos = 0;
                for (int lineNum = 0; lineNum < lines.length; ++lineNum) {
                    int lineLength = lines[lineNum].length();
                    int lineEndPos = lineBeginPos + lineLength;
                    if ((lineBeginPos <= offs) && (offs <= lineEndPos)) { // find this line
                        // The check adds one character regardless of the inserted length: with
                        // maxChars 199, a line of 198 accepts the insert and a line of 199 refuses
                        // it.
                        if (lineLength + 1 > this.maxChars) { // insertion exceeds line
                            // length limit
                            ok = false;
                            break;
                        }
                    }
                    // Skips past the newline, so the next line starts one position after this
                    // line's end.
                    lineBeginPos = ++lineEndPos;
                }
            } else { // inserting one or more lines
                // With maxLines 199, inserting a newline is refused once the text already has 198
                // newlines; how many newlines the inserted text carries is not considered.
                if (occurs(currentText, EOL) >= (maxLines - 1)) {
                    ok = false;
                }
            }
            if (ok) {
                super.insertString(offs, str, attribute);
            }
        }

        /**
         * Counts non-overlapping matches: each search after the first starts just past the
         * previous match, so "a\nb\n" yields 2 and text without a match yields 0.
         */
        private int occurs(String str, String subStr) {
            int occurrences = 0;
            int fromIndex = 0;
            while (fromIndex > -1) {
                fromIndex = str.indexOf(subStr, ((occurrences == 0) ? fromIndex : fromIndex + subStr.length()));
                if (fromIndex > -1) {
                    occurrences++;
                }
            }
            return occurrences;
        }
    }
    
    /**
     * When bank transfer is off, hides every online transfer control and moves the comments block,
     * bottom separator, submit button and message up by diff; the scroll pane goes from y 450 to
     * 370 and the button from 547 to 467. Every call shifts them again, so it runs once, from the
     * constructor.
     */
    private void setBankDynamic()
    {
        if(!AppConfig.isCashWithdrawalWithBank)
        {
            sepOnline.setVisible(false);
            isFundToBank.setVisible(false);
            lblBankLogo.setVisible(false);
            txtBankAccountNo.setVisible(false);
            jLabel5.setVisible(false);
            lblBankText1.setVisible(false);
            lblBankText2.setVisible(false);
            lblAccountNo.setVisible(false);
            
            
            Rectangle bound = sepComments.getBounds();
            sepComments.setBounds(bound.x, bound.y - diff, bound.width, bound.height);
            
            bound = jScrollPane1.getBounds();
            jScrollPane1.setBounds(bound.x, bound.y - diff, bound.width, bound.height);
            
            bound = sepBottom.getBounds();
            sepBottom.setBounds(bound.x, bound.y - diff, bound.width, bound.height);
            
            bound = btnSubmit.getBounds();
            btnSubmit.setBounds(bound.x, bound.y - diff, bound.width, bound.height);
            
            bound = lblMessage.getBounds();
            lblMessage.setBounds(bound.x, bound.y - diff, bound.width, bound.height);
            
        }
    }
}
