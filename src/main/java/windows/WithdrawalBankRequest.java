/*
 * Shows a cash-withdrawal form that sends a bank-transfer withdrawal request for one of the user's
 * accounts. The constructor registers the panel with the mediator, builds the fixed-position
 * components, and fills the account list from the keys of LogsTC.accountAll. It then starts
 * background loads for the selected account's available amount and, unless a bank list is already
 * stored in the static cache, for bank names. Replies come back through setAccountAmount and
 * setBankNames. accountExposure is the shared state: those replies set it, and both the
 * remaining-amount display and the submit check read it. SetWithdrawlRequest validates the form in
 * a fixed order, encrypts the PIN and calls the web service on a worker thread, then handles the
 * reply on the event thread.
 */
package windows;

import CATALYST.Socket.EncryptDecrypt;

import CustomComponent.ForgetMouseListner;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.LoadLogs;
import Utilities.LogsTC;
import Utilities.ThreadWithName;

import common.gui.component.JTextFieldFilter;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.JTextComponent;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jdesktop.swingx.JXTitledSeparator;

/**
 * The FocusListener is registered only on the PIN and amount fields in the constructor. Its
 * focusGained selects all of that field's text, so typing replaces the old value.
 */
public class WithdrawalBankRequest extends JPanel implements FocusListener
{
    /**
     * The mediator receives this panel at construction and is also used for console output and
     * exception logging.
     */
    Mediator mediator = Mediator.getInstance();
    /**
     * Available amount for the selected account, parsed from the load reply. It caps the amount
     * accepted on submit and is the base of the remaining amount. It is set to 0 when a load
     * starts and whenever a reply cannot be parsed, so it reads 0 until a good reply arrives.
     */
    double accountExposure = 0;

    /**
     * Text component inside the account combo's editor. Enter on it starts a fresh amount load and
     * moves focus to the PIN field.
     */
    JTextComponent editor1;
    LanguageCentre languageCentre = new LanguageCentre();
    /**
     * Localized label text for the statement link. The hover handlers wrap it in html, with or
     * without underline.
     */
    private final String linkText = languageCentre.getValue(LanguageConstant.CashWithdrawalStatement);
    /**
     * Placeholder shown in the comments box. Submit compares against it to tell whether the user
     * typed any comments of their own.
     */
    private final String commentsText = "Please enter your comments (if required)";
    /**
     * Static, so it is shared by every instance of the panel. It holds the last pipe-separated
     * bank list accepted by setBankNames, and while it contains no "|" each new panel starts
     * another bank-name load.
     */
    private static String banksName = "";

    public static final int diff = 80;
    private JButton btnSubmit;
    private ButtonGroup buttonGroup;
    public JComboBox cbAccountNo;
    private JComboBox cbBankName;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel20;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator2;
    private JXTitledSeparator jXTitledSeparator2;
    private JXTitledSeparator jXTitledSeparator6;
    private JLabel lblCashWithdrawalStatementLink;
    private JLabel lblForgetPinCode;
    private JLabel lblMessage;
    private JLabel lblTransferLogo;
    private ButtonGroup rbGroup;
    private JSeparator sepBottom;
    private JSeparator sepComments;
    private JTextField txtAmount;
    private JTextField txtAvbAmount;
    private JTextField txtBankAccount;
    private JTextPane txtDescription;
    private JPasswordField txtPinCode;
    private JTextField txtRemainingAmount;

    /**
     * initComponents must run before anything else touches the component fields, since it is what
     * creates them.
     */
    public WithdrawalBankRequest()
    {
        mediator.setWithdrawalBankRequest(this);
        initComponents();
        // Replaces the amount field's document so only characters from the given set can be
        // entered.
        txtAmount.setDocument(new JTextFieldFilter("0123456789."));
        editor1 = (JTextComponent)cbAccountNo.getEditor().getEditorComponent();
        editor1.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                if(evt.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    setAmountRequest();
                    txtPinCode.requestFocus();
                }
            }
        });

        // The empty entry is inserted before sorting. An empty string sorts ahead of any non-empty
        // one, so it ends up at index 0, which reset relies on to clear the selection. The sort
        // assumes the keys are mutually comparable.
        Vector accountNames = new Vector(Arrays.asList(LogsTC.accountAll.keySet().toArray()));
        accountNames.add(0, "");
        Collections.sort(accountNames);
        cbAccountNo.setModel(new DefaultComboBoxModel(accountNames.toArray()));
        // Changing the selection fires the combo's action listener, set up in initComponents, so
        // an amount load can start here as well as in the explicit call further down.
        if(LogCommon.preferredAccount.equalsIgnoreCase(""))
            cbAccountNo.setSelectedItem("");
        else
        {
            cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
        }
        txtAmount.addFocusListener(this);
        txtPinCode.addFocusListener(this);

        // Both fields are made non-editable in initComponents. The white background keeps them
        // looking like normal output boxes.
        txtAvbAmount.setBackground(Color.WHITE);
        txtRemainingAmount.setBackground(Color.WHITE);
        
        ForgetMouseListner forgetMouseListner = new ForgetMouseListner(lblForgetPinCode); 
        
        lblForgetPinCode.setForeground(MyColors.ForgotPincodeFG);
        lblForgetPinCode.setText("<html>Forgot PIN?</html>");

        lblCashWithdrawalStatementLink.setText("<html>" + linkText  + "</html>");
        lblCashWithdrawalStatementLink.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        lblForgetPinCode.addMouseListener(forgetMouseListner);
        // Allows at most 199 lines of at most 199 characters each. Submit separately rejects
        // comments of 200 or more characters after trimming.
        txtDescription.setDocument(new LimitedLinesDocument(199, 199));
        // The placeholder is set after the document swap, because setDocument replaces the pane's
        // content.
        txtDescription.setText("Please enter your comments (if required)");

        // Pre-fills the PIN from LogCommon.pinCode. The PIN focus handler then selects it, so
        // typing overwrites it.
        txtPinCode.setText(LogCommon.pinCode);

        setAmountRequest();

        // A stored list containing "|" is reused directly. Otherwise the bank names are requested
        // on a named background thread.
        if(banksName.indexOf("|") < 0)
        {
            LoadLogs branchesCityName = new LoadLogs("GetBankName=", true);
            new ThreadWithName(branchesCityName, "GetBankName").start();
        }
        else
        {
            setBankNames(banksName);
        }
        // Focus can only move to a component that is showing. The 50 ms pause on a separate thread
        // gives the panel time to appear before focus goes to the account combo.
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    sleep(50);
                }
                catch(InterruptedException ex) {}
                cbAccountNo.requestFocus();
            }
        }.start();
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message, focuses the offending
     * field and returns. For example, with an account chosen and PIN "123", the PIN check fails
     * and nothing later is looked at.
     */
    public void SetWithdrawlRequest()
    {
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
        String account = cbAccountNo.getSelectedItem().toString().trim();
        String pincode = txtPinCode.getText();
        String amt = txtAmount.getText().trim();
        // An unparsable amount leaves 0 here. Text such as "." therefore passes the length check
        // but is stopped by the zero-amount check.
        double amount = 0;
        try
        {
            amount = Double.parseDouble(amt);
        }
        catch(NumberFormatException ex)
        {
        }
        if(account.length() <= 0)
        {
            Util.setMessage(lblMessage, MessageType.Information, "Please select account");
            cbAccountNo.requestFocus();
            return;
        }
        // PINs of up to three characters are rejected, so at least four are required.
        if(pincode.length() <= 3)
        {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter PIN");
            txtPinCode.requestFocus();
            return;
        }
        if(amt.length() <= 0)
        {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter amount");
            txtAmount.requestFocus();
            return;
        }
        if(amount <= 0)
        {
            Util.setMessage(lblMessage, MessageType.Information, "You cannot withdraw Zero Rupees");
            txtAmount.requestFocus();
            return;
        }
        // accountExposure is 0 while an amount load is pending, so every positive amount is
        // rejected until the reply has arrived.
        if(amount > accountExposure)
        {
            Util.setMessage(lblMessage, MessageType.Information, "Insufficient available amount");
            txtAmount.requestFocus();
            return;
        }
        if (txtDescription.getText().trim().length() >= 200) {
            Util.setMessage(lblMessage, MessageType.Information, "Description text maximum limit is 200 Character");
            txtDescription.requestFocus();
            return;
        }
        // Catches three cases: no bank list loaded (null or empty) and the "Please select" entry
        // that setBankNames puts first.
        if (cbBankName.getSelectedItem() == null || cbBankName.getSelectedItem().toString().trim().length() <= 0 ||
                cbBankName.getSelectedItem().toString().equalsIgnoreCase("Please select"))
        {
            Util.setMessage(lblMessage, MessageType.Information, "Please select Bank Name");
            cbBankName.requestFocus();
            return;
        }

        String amount2 = txtAmount.getText();
        // Only the encrypted form of the PIN is sent. It is built from getPassword rather than the
        // field's text.
        String pin = EncryptDecrypt.getInstance().EncryptText(String.valueOf(txtPinCode.getPassword()));
        String Account = cbAccountNo.getSelectedItem().toString().trim();
        String type = "";

        String bank_name = cbBankName.getSelectedItem().toString();
        String bankAccountNo = txtBankAccount.getText().trim();
        String description;
        // The placeholder is left out of the description. For example, bank "ABC", account "123"
        // and no comments give "Bank Name : ABC, Account No : 123".
        if(txtDescription.getText().trim().equalsIgnoreCase(commentsText))
            description ="Bank Name : " + bank_name + ", Account No : " + bankAccountNo;
        else
            description ="Bank Name : " + bank_name + ", Account No : " + bankAccountNo + " , " + txtDescription.getText().trim();

        type = "Bank Transfer";

        // A final copy so the anonymous thread below can capture the value.
        final String deliveryType = type;

        // The web service call runs off the calling thread so the panel stays responsive while it
        // waits. Submit is disabled before the call starts and is enabled again on every
        // non-success result and on any exception.
        Util.setMessage(lblMessage, MessageType.Loading, "Please wait while submitting...");
        btnSubmit.setEnabled(false);
        new Thread()
        {
            @Override
            public void run()
            {
                String result = "";
                try
                {
                    // This blocks the worker thread until the service replies. The reply is then
                    // matched case-insensitively against fixed strings.
                    result = WebService.getInstance().getPort().setWithdrawlRequest(LogCommon.UserID, pin, String.valueOf(amount2), description, Account, deliveryType, bankAccountNo, "TradeCast");
                    mediator.println("withdrawal request = " + result);
                    final String reply = result;
                    // Every label, button and dialog update after the call is passed to the event
                    // thread.
                    SwingUtilities.invokeLater(() ->
                    {
                        try
                        {
                            Util.setMessage(lblMessage, MessageType.EMPTY, "");
                            if(reply.equalsIgnoreCase("Success"))
                            {
                                // The form is cleared before the modal dialog appears. CloseForm
                                // runs only after the user dismisses that dialog.
                                reset();
                                JOptionPane.showMessageDialog(TradeCast.getInstance().frame, "Your request has been submitted.               ", languageCentre.getValue(LanguageConstant.CashWithdrawalRequest), JOptionPane.INFORMATION_MESSAGE);
                                TradeCast.getInstance().CloseForm(FormName.WithdrawlRequest);
                            }
                            else if(reply.equalsIgnoreCase("Invalid Pincode"))
                            {
                                Util.setMessage(lblMessage, MessageType.Error, "Invalid PIN");
                                txtPinCode.requestFocus();
                            }
                            else if(reply.equalsIgnoreCase("Error"))
                            {
                                Util.setMessage(lblMessage, MessageType.Error, "Error in submitting");
                            }
                            else
                            {
                                // Any reply not matched above is shown to the user as is.
                                Util.setMessage(lblMessage, MessageType.Error, reply);
                            }
                            btnSubmit.setEnabled(true);
                        }
                        catch(Exception ex)
                        {
                            Util.setMessage(lblMessage, MessageType.Error, "Error in submitting request");
                            btnSubmit.setEnabled(true);
                            Mediator.getInstance().PrintLog(ex, reply);
                        }
                    });
                }
                catch(Exception ex)
                {
                    SwingUtilities.invokeLater(() ->
                    {
                        Util.setMessage(lblMessage, MessageType.Error, "Error in submitting request");
                        btnSubmit.setEnabled(true);
                    });
                    Mediator.getInstance().PrintLog(ex, result);
                }
            }
        }.start();
    }

    /**
     * Selecting index 0, the empty entry, fires the account action, which clears the amount fields
     * through setAmountRequest. The explicit clears below then also empty the PIN and restore the
     * comments placeholder.
     */
    private void reset()
    {
        try
        {
            cbAccountNo.setSelectedIndex(0);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        this.txtPinCode.setText("");
        this.txtAvbAmount.setText("");
        this.txtRemainingAmount.setText("");
        this.txtAmount.setText("");
        txtDescription.setText("Please enter your comments (if required)");
    }

    /**
     * A message containing "Successfully" is shown as success with "!" added. Any other message is
     * shown as an error.
     */
    public void SetReponseMsg(String message)
    {
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
        if(message.indexOf("Successfully") >= 0)
            Util.setMessage(lblMessage, MessageType.Sussess, message+"!");
        else
            Util.setMessage(lblMessage, MessageType.Error, message);
    }

    /**
     * Expects "state|amount". For example, "true|1500.5" sets accountExposure to 1500.5, shows the
     * formatted amount and recomputes the remaining amount. A reply with no "|" shows a generic
     * error and leaves accountExposure where the load start put it.
     */
    public void setAccountAmount(final String result)
    {
        mediator.println("setAccountAmount = "+result);
        // "Exception" is the reply sent when loading fails. It leaves the fields as they were and
        // accountExposure at the 0 set when the load started.
        if(result.equalsIgnoreCase("Exception"))
        {
            Util.setMessage(lblMessage, MessageType.Error, "Error in loading Amount");
            return;
        }
        else
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
        if(result.indexOf("|") >= 0)
        {
            // With limit -1 trailing empty parts are kept, so values[1] always exists once a "|"
            // is present. For "true|", amount is "", the parse throws, and the catch sets the
            // amount to zero.
            String values[] = result.split("\\|", -1);
            String state = values[0];
            String amount = values[1];
            // Any state other than "true" is itself displayed as the error text.
            if(state.equalsIgnoreCase("true"))
            {
                try
                {
                    accountExposure = Double.parseDouble(amount);
                    txtAvbAmount.setText(Util.format2digit(amount));
                    setRemainingAmount();
                }
                catch(Exception ex)
                {
                    accountExposure = 0;
                    ex.printStackTrace();
                    txtAvbAmount.setText("0.00");
                    setRemainingAmount();
                }
            }
            else
            {
                txtAvbAmount.setText("0.00");
                Util.setMessage(lblMessage, MessageType.Error, state);
                accountExposure = 0;
            }
        }
        else
        {
            Util.setMessage(lblMessage, MessageType.Error, "Error in loading Account Avaiable Amount");
            txtAvbAmount.setText("0.00");
        }
    }

    /**
     * A blank selection needs no load, so the amount fields and message are cleared instead.
     */
    public void setAmountRequest()
    {
        if(cbAccountNo.getSelectedItem() == null)
            return;
        if(cbAccountNo.getSelectedItem().toString().trim().length() > 0)
        {
            Util.setMessage(lblMessage, MessageType.Loading, "Loading Avaiable Amount");
            // The load runs on a separate thread. The result arrives later through
            // setAccountAmount, so accountExposure is 0 until then.
            accountExposure = 0;
            // The load is started on a plain thread. Its reply reaches setAccountAmount rather
            // than returning here.
            LoadLogs availableAmount = new LoadLogs("AvailableAmountByAccount=", true);
            new Thread(availableAmount).start();
        }
        else
        {
            txtAvbAmount.setText("");
            txtRemainingAmount.setText("");
            txtAmount.setText("");
            Util.setMessage(lblMessage, MessageType.EMPTY, "");
        }
    }

    /**
     * A reply without "|" is ignored, so the combo and the cache keep their previous contents. For
     * example, "A|B|" becomes Please select, A, B and an empty entry, and removeItem then drops
     * only the first empty entry.
     */
    public void setBankNames(String result)
    {
        if(result.indexOf("|") >= 0)
        {
            String banks = "Please select|"+result;
            cbBankName.setModel(new DefaultComboBoxModel(banks.split("\\|", -1)));
            cbBankName.removeItem("");
            // The raw list is cached only after the combo has been filled from it.
            banksName = result;
        }
    }

    /**
     * Enter in the amount field recomputes the remaining amount.
     */
    public void txtAmountActionPerformed(ActionEvent e)
    {
        setRemainingAmount();
    }

    /**
     * Builds every component and places it at fixed pixel bounds. Listeners are wired to the
     * private handler methods further down.
     */
    private void initComponents()
    {

        rbGroup = new ButtonGroup();
        buttonGroup = new ButtonGroup();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        lblMessage = new JLabel();
        sepBottom = new JSeparator();
        jLabel6 = new JLabel();
        btnSubmit = new JButton();
        jSeparator2 = new JSeparator();
        jLabel7 = new JLabel();
        txtAvbAmount = new JTextField();
        txtAmount = new JTextField();
        txtPinCode = new JPasswordField();
        jLabel8 = new JLabel();
        cbAccountNo = new JComboBox<String>();
        lblForgetPinCode = new JLabel();
        jLabel11 = new JLabel();
        jLabel1 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        txtRemainingAmount = new JTextField();
        jXTitledSeparator2 = new JXTitledSeparator();
        cbBankName = new JComboBox<String>();
        lblTransferLogo = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtDescription = new JTextPane();
        jLabel20 = new JLabel();
        jXTitledSeparator6 = new JXTitledSeparator();
        sepComments = new JSeparator();
        jLabel23 = new JLabel();
        lblCashWithdrawalStatementLink = new JLabel();
        jLabel22 = new JLabel();
        txtBankAccount = new JTextField();

        // With a null layout each child must have setBounds, or it stays at zero size and is not
        // visible.
        setLayout(null);

        jLabel3.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel3.setText("Cash Withdrawal Request");
        add(jLabel3);
        jLabel3.setBounds(30, 0, 250, 70);

        // Images are loaded from the classpath. If one is missing, getResource returns null and
        // building the ImageIcon fails.
        jLabel4.setIcon(new ImageIcon(getClass().getResource("/Images/withdrawalHeader.png"))); // NOI18N
        add(jLabel4);
        jLabel4.setBounds(330, 0, 70, 70);
        add(lblMessage);
        lblMessage.setBounds(30, 410, 280, 20);
        add(sepBottom);
        sepBottom.setBounds(0, 400, 470, 2);

        jLabel6.setIcon(new ImageIcon(getClass().getResource("/Images/HeaderBG.png"))); // NOI18N
        add(jLabel6);
        jLabel6.setBounds(-80, 0, 600, 70);

        btnSubmit.setIcon(new ImageIcon(getClass().getResource("/Images/submit.png"))); // NOI18N
        btnSubmit.setText("Submit");
        btnSubmit.setName("WithdrawalBankRequest -> btnSubmit"); // NOI18N
        btnSubmit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnSubmitActionPerformed(evt);
            }
        });
        add(btnSubmit);
        btnSubmit.setBounds(320, 410, 90, 25);
        add(jSeparator2);
        jSeparator2.setBounds(0, 70, 450, 2);

        jLabel7.setText("Please select the account for which you wish to make Cash Withdrawal");
        add(jLabel7);
        jLabel7.setBounds(30, 80, 350, 20);

        txtAvbAmount.setEditable(false);
        txtAvbAmount.setHorizontalAlignment(JTextField.RIGHT);
        txtAvbAmount.setFocusable(false);
        add(txtAvbAmount);
        txtAvbAmount.setBounds(50, 190, 100, 20);

        txtAmount.setHorizontalAlignment(JTextField.RIGHT);
        // The remaining amount is recomputed on Enter, on focus loss and on every key release, so
        // it follows the typing.
        txtAmount.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                txtAmountActionPerformed(evt);
            }
        });
        txtAmount.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtAmountFocusLost(evt);
            }
        });
        txtAmount.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent evt)
            {
                txtAmountKeyReleased(evt);
            }
        });
        add(txtAmount);
        txtAmount.setBounds(180, 190, 100, 20);

        // Enter in the PIN field moves focus on to the amount field.
        txtPinCode.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                txtPinCodeActionPerformed(evt);
            }
        });
        add(txtPinCode);
        txtPinCode.setBounds(310, 105, 100, 20);

        jLabel8.setText("Account No");
        add(jLabel8);
        jLabel8.setBounds(30, 105, 70, 20);

        // Any change of account starts a new available-amount load through
        // cbAccountNoActionPerformed.
        cbAccountNo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cbAccountNoActionPerformed(evt);
            }
        });
        // Enter on the combo itself only moves focus to the PIN field. The editor listener from
        // the constructor handles the reload.
        cbAccountNo.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                cbAccountNoKeyPressed(evt);
            }
        });
        add(cbAccountNo);
        cbAccountNo.setBounds(100, 105, 181, 20);

        lblForgetPinCode.setText("Forgot PIN?");
        add(lblForgetPinCode);
        lblForgetPinCode.setBounds(312, 130, 60, 20);

        jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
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

        jLabel14.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel14.setText("=");
        add(jLabel14);
        jLabel14.setBounds(280, 190, 30, 20);

        jLabel15.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel15.setText("-");
        add(jLabel15);
        jLabel15.setBounds(150, 190, 30, 20);

        jLabel16.setText("Remaining Amount");
        add(jLabel16);
        jLabel16.setBounds(310, 170, 89, 14);

        txtRemainingAmount.setEditable(false);
        txtRemainingAmount.setHorizontalAlignment(JTextField.RIGHT);
        txtRemainingAmount.setFocusable(false);
        txtRemainingAmount.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                txtRemainingAmountActionPerformed(evt);
            }
        });
        add(txtRemainingAmount);
        txtRemainingAmount.setBounds(310, 190, 100, 20);

        jXTitledSeparator2.setTitle("");
        jXTitledSeparator2.setBackground(new Color(255, 102, 0));
        add(jXTitledSeparator2);
        jXTitledSeparator2.setBounds(-10, 150, 470, 10);
        add(cbBankName);
        cbBankName.setBounds(150, 260, 100, 20);

        lblTransferLogo.setIcon(new ImageIcon(getClass().getResource("/Images/transfer.png"))); // NOI18N
        lblTransferLogo.setOpaque(true);
        add(lblTransferLogo);
        lblTransferLogo.setBounds(40, 230, 48, 48);

        txtDescription.setText("Please enter your comments (if required)");
        txtDescription.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent evt)
            {
                txtDescriptionMousePressed(evt);
            }
        });
        // Focus gained removes the placeholder and focus lost puts it back when the box is blank.
        txtDescription.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                txtDescriptionFocusGained(evt);
            }
            public void focusLost(FocusEvent evt)
            {
                txtDescriptionFocusLost(evt);
            }
        });
        jScrollPane1.setViewportView(txtDescription);

        add(jScrollPane1);
        jScrollPane1.setBounds(30, 310, 380, 80);

        jLabel20.setText("Account");
        add(jLabel20);
        jLabel20.setBounds(260, 260, 50, 20);

        jXTitledSeparator6.setTitle("");
        add(jXTitledSeparator6);
        jXTitledSeparator6.setBounds(-10, 210, 470, 20);
        add(sepComments);
        sepComments.setBounds(0, 300, 440, 10);

        jLabel23.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel23.setText("Fund Transfer");
        add(jLabel23);
        jLabel23.setBounds(100, 230, 100, 20);

        lblCashWithdrawalStatementLink.setFont(new Font("Tahoma", 1, 11));
        lblCashWithdrawalStatementLink.setIcon(new ImageIcon(getClass().getResource("/Images/withdrawlStatement.png"))); // NOI18N
        lblCashWithdrawalStatementLink.setText("Cash Withdrawal Statement");
        // Hovering underlines the link text and pressing it opens the statement form.
        lblCashWithdrawalStatementLink.addMouseListener(new MouseAdapter()
        {
            public void mouseEntered(MouseEvent evt)
            {
                lblCashWithdrawalStatementLinkMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt)
            {
                lblCashWithdrawalStatementLinkMouseExited(evt);
            }
            public void mousePressed(MouseEvent evt)
            {
                lblCashWithdrawalStatementLinkMousePressed(evt);
            }
        });
        add(lblCashWithdrawalStatementLink);
        lblCashWithdrawalStatementLink.setBounds(28, 130, 180, 20);

        jLabel22.setText("Bank");
        add(jLabel22);
        jLabel22.setBounds(110, 260, 40, 20);
        add(txtBankAccount);
        txtBankAccount.setBounds(310, 260, 100, 20);
    }

    private void btnSubmitActionPerformed(ActionEvent evt)
    {
        SetWithdrawlRequest();
    }

    private void txtPinCodeActionPerformed(ActionEvent evt)
    {
        txtAmount.requestFocus();
    }

    /**
     * Guards against events fired while the combo has no selection.
     */
    private void cbAccountNoActionPerformed(ActionEvent evt)
    {
        if(cbAccountNo.getSelectedItem() == null)
            return;
        setAmountRequest();
    }

    private void cbAccountNoKeyPressed(KeyEvent evt)
    {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            txtPinCode.requestFocus();
        }
    }

    private void txtRemainingAmountActionPerformed(ActionEvent evt)
    {
    }

    private void txtAmountFocusLost(FocusEvent evt)
    {
        setRemainingAmount();
    }

    private void txtDescriptionMousePressed(MouseEvent evt) {
    }

    private void txtDescriptionFocusGained(FocusEvent evt) {
        String text = txtDescription.getText().trim();
        // The comparison trims and ignores case. If a user types exactly the placeholder text, it
        // is treated as no comment here and when submitting.
        if(text.equalsIgnoreCase(commentsText))
            txtDescription.setText("");
    }

    private void txtDescriptionFocusLost(FocusEvent evt) {
        String text = txtDescription.getText().trim();
        // Whitespace-only text counts as blank and is replaced by the placeholder.
        if(text.equalsIgnoreCase(""))
            txtDescription.setText(commentsText);
    }

    private void txtAmountKeyReleased(KeyEvent evt) {
        setRemainingAmount();
    }

    private void lblCashWithdrawalStatementLinkMouseEntered(MouseEvent evt) {
        lblCashWithdrawalStatementLink.setText("<html><u>"+ linkText +"</u></html>");
    }

    private void lblCashWithdrawalStatementLinkMouseExited(MouseEvent evt) {
        lblCashWithdrawalStatementLink.setText("<html>" + linkText + "</html>");
    }

    /**
     * Resets the link to its plain text before opening the statement form through ShowDynamicForm.
     */
    private void lblCashWithdrawalStatementLinkMousePressed(MouseEvent evt) {
        lblCashWithdrawalStatementLink.setText("<html>" + linkText + "</html>");
        TradeCast.getInstance().ShowDynamicForm(FormName.WithDrawStatement, LanguageConstant.CashWithdrawalStatement);
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        Object source = e.getSource();
        if(source == txtPinCode)
        {
            txtPinCode.selectAll();
        }
        else if(source == txtAmount)
        {
            txtAmount.selectAll();
        }
    }

    @Override
    public void focusLost(FocusEvent e)  {
    }

    /**
     * Rejects an insert instead of trimming it. Text without a newline is refused when the line
     * holding the insert offset already has maxChars or more characters. The length of the
     * inserted text is not counted, so a multi-character paste into a short line goes in whole.
     * Text with a newline is refused once the document already has maxLines - 1 newlines.
     */
    private class LimitedLinesDocument extends DefaultStyledDocument {

        private static final long serialVersionUID = 1L;
        private static final String EOL = "\n";
        private final int maxLines;
        private final int maxChars;

        public LimitedLinesDocument(final int maxLines, final int maxChars) {
            this.maxLines = maxLines;
            this.maxChars = maxChars;
        }

        @Override
        public void insertString(final int offs, final String newText,
                final AttributeSet attribute) throws BadLocationException {
            boolean ok = true;
            final String currentText = this.getText(0, this.getLength());
            if (newText.contains(EOL) == false) {
                // split drops trailing empty strings. An offset after a trailing newline matches
                // no line, so the loop ends with ok still true and the insert is allowed.
                final String[] lines = currentText.split(EOL);
                int lineBeginPos = 0;
                for (int lineNum = 0; lineNum < lines.length; lineNum++) {
                    final int lineLength = lines[lineNum].length();
                    final int lineEndPos = lineBeginPos + lineLength;
                    if (lineBeginPos <= offs && offs <= lineEndPos) {
                        // With maxChars 199, a line of 198 characters accepts one more (198 + 1 =
                        // 199), while a line of 199 refuses.
                        if (lineLength + 1 > maxChars) {
                            // attempt to add a character to line longer than allowed.
                            ok = false;
                        }
                        break;
                    }
                    lineBeginPos = lineEndPos;
                    // Adding one skips the newline, so the next line's start matches its offset in
                    // the full text.
                    lineBeginPos++; // skip the EOL character
                }
            } else {
                // Counts the newlines already in the document. The newlines in the new text are
                // not counted.
                final int nrEOLToBeAdded = this.occurs(currentText, EOL);
                if (nrEOLToBeAdded >= this.maxLines - 1) {
                    ok = false;
                }
            }

            if (ok) {
                super.insertString(offs, newText, attribute);
            }

        }

        /**
         * Counts non-overlapping matches. The first search starts at 0 and each later one starts
         * just past the previous match, so "a\nb\n" gives 2.
         */
        private int occurs(final String text, final String subText) {
            int occurrences = 0;
            int fromIndex = 0;
            while (fromIndex > -1) {
                fromIndex = text.indexOf(subText,
                        (occurrences == 0 ? fromIndex : fromIndex + subText.length()));
                if (fromIndex > -1) {
                    occurrences++;
                }
            }
            return occurrences;
        }
    }

    /**
     * Shows accountExposure minus the typed amount. With 1000 available, typing 250 shows 750, and
     * typing 1200 shows -200 plus the insufficient-amount message.
     */
    private void setRemainingAmount()
    {
        try
        {
            // Clears any earlier message first, so an old insufficient-amount warning goes away
            // once the amount is back in range.
            Util.setMessage(lblMessage, MessageType.EMPTY, " ");
            double amount = Double.parseDouble(txtAmount.getText().trim());
            txtRemainingAmount.setText(Util.format2digit((accountExposure - amount)+""));
            if(amount > accountExposure)
            {
                Util.setMessage(lblMessage, MessageType.Information, "Insufficient available amount");
            }
        }
        catch(Exception ex)
        {
            // An empty or unparsable amount lands here and shows the full available amount as the
            // remaining amount.
            txtRemainingAmount.setText(Util.format2digit(accountExposure +""));
        }
    }
}
