/*
 * Builds a Swing panel that sends a fund transfer from one of the user's accounts to an account
 * number entered as an IBAN. The constructor lays out widgets with absolute bounds and fills the
 * account combo from LogsTC.accountAll. setFormDynamic then hides the cheque options and moves the
 * fund-transfer widgets up. Choosing an account starts an available-amount load, and
 * setAccountAmount stores the result in accountExposure, which caps every amount check. Fetch runs
 * fetchTitle, which sets the static CNIC and the title and enables Submit only on success. Submit
 * then runs initiateFundTransferRequest, which reuses that CNIC, so a fetch must come before each
 * submit.
 */
package windows;

import CATALYST.Control.Utilities_2;

import CustomComponent.ForgetMouseListner;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.LoadLogs;
import Utilities.LogsTC;

import common.gui.component.JTextFieldFilter;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.JTextComponent;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jdesktop.swingx.JXTitledSeparator;

/**
 * Implements FocusListener only so that the PIN and amount fields select all their text when they
 * gain focus; focusLost does nothing.
 */
public class JSInternalBankTransfer extends JPanel implements FocusListener
{

	/**
	 * Shared singleton; the constructor registers this panel with it before anything else runs.
	 */
	Mediator mediator = Mediator.getInstance();
	
	/**
	 * Available amount parsed by setAccountAmount, and the upper bound checked by fetchTitle,
	 * initiateFundTransferRequest and setRemainingAmount. It stays 0 until a load succeeds, so
	 * before that any positive amount fails with "Insufficient available amount".
	 */
	double accountExposure=0;
	/**
	 * Editor component of the account combo, kept so that Enter typed into it can reload the
	 * amount and move focus to the PIN field.
	 */
	JTextComponent editor1;
	LanguageCentre lc = new LanguageCentre();
	private final String 			linkText = lc.getValue(LanguageConstant.CashWithdrawalStatement);
	/**
	 * Placeholder shown in the remarks pane; the focus handlers and reset compare against this
	 * exact text to clear it or put it back.
	 */
	private final String			commentsText = "Please enter your comments (if required)";
	/**
	 * Static, so every instance shares it: fetchTitle fills it from the client info and
	 * initiateFundTransferRequest appends it to the transfer request.
	 */
	private static String 			CNIC = "";
	/**
	 * Holds the last raw branch list accepted by setBranchNames.
	 */
	private static String 			branchCity = "";
	/**
	 * initComponents must run first, because every widget field is null until it does;
	 * setFormDynamic runs last because it reads the bounds that initComponents set.
	 */
	public JSInternalBankTransfer()
	{
		mediator.setjSInternalBankTransfer(this);
		initComponents();

		// Replaces the amount field's document with a filter built from the digits and '.', so the
		// field accepts numeric text. It does not limit the number of dots.
		txtAmount.setDocument(new JTextFieldFilter("0123456789."));
		// A user edit of the destination makes the fetched title stale, so a new fetch is needed;
		// a saved account filled in by the form itself keeps its title.
		lblFundAccount.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) { if (lblFundAccount.isFocusOwner()) { btnSubmit.setEnabled(false); lblFundTitle.setText(""); } }
			public void removeUpdate(DocumentEvent e) { if (lblFundAccount.isFocusOwner()) { btnSubmit.setEnabled(false); lblFundTitle.setText(""); } }
			public void changedUpdate(DocumentEvent e) { }
		});
		editor1 = (JTextComponent) cbAccountNo.getEditor().getEditorComponent();
		editor1.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent evt) {

				// Enter in the combo's editor reloads the available amount for the current
				// selection before moving focus to the PIN field.
				if (evt.getKeyCode()==KeyEvent.VK_ENTER)
				{
					setAmountRequest();
					txtPinCode.requestFocus();
				}

			}});
		// Builds the combo model from the account keys, with a blank entry at index 0. When the
		// keys are Strings, sorting keeps the blank first, because "" orders before every
		// non-empty string; reset relies on index 0 being that blank.
		Vector v = new Vector(Arrays.asList(LogsTC.accountAll.keySet().toArray()));
		v.add(0, "");
		Collections.sort(v);
		cbAccountNo.setModel(new DefaultComboBoxModel(v.toArray()));
		
		// A preferred account from LogCommon is preselected; otherwise the blank entry is
		// selected, and setAmountRequest then clears the amount fields instead of loading.
		if (LogCommon.preferredAccount.equalsIgnoreCase(""))
		{
			cbAccountNo.setSelectedItem("");			
		}
		else
		{
			cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
		}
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
		// At most 199 lines and, per the line check in LimitedLinesDocument, 199 characters per
		// line. The document is installed before the placeholder text is set so that the
		// placeholder goes into it.
		txtDescription.setDocument(new LimitedLinesDocument(199,199));
		txtDescription.setText(commentsText);
		txtPinCode.setText(LogCommon.pinCode);
		// Installs a digit-only filter with a limit argument of 4; fetchTitle and
		// initiateFundTransferRequest both require more than three characters.
		txtPinCode.setDocument(new JTextFieldFilter("0123456789", 4));
		// The bank-name combo sits on the same bounds as lblFundBankName and is shown only when
		// the "Other Account" box is ticked.
		cbBankName.setVisible(false);
		setAmountRequest();
		// Switches the form to fund-transfer-only mode; this needs the bounds from initComponents
		// and also disables Submit.
		setFormDynamic();
		// The focus request waits 50 ms on a separate thread so that it happens after the
		// constructor has returned and the panel has had a chance to be displayed; requestFocus on
		// a component that is not showing has no effect.
		new Thread() {
			public void run() {

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
				}
				cbAccountNo.requestFocus();
			};
		}.start();

	}
	
	/**
	 * Accepts only a result that contains '|'. For example "A|B|" becomes "Please select|A|B|",
	 * which split with limit -1 gives four items including a trailing ""; removeItem("") then
	 * drops the first empty item, leaving three.
	 */
	public void setBankNames(String result)
	{
		if (result.indexOf("|") >= 0 )
		{
			String banks = "Please select" + "|" + result; 
			cbBankName.setModel(new DefaultComboBoxModel(banks.split("\\|", -1)));
			cbBankName.removeItem("");
			banksName = result;
		}
		
	}
	/**
	 * The '#' must appear after position 0: "#X" is ignored because indexOf returns 0. Accepted
	 * lists get a header entry and are stored in LogsKSE.Branches.
	 */
	public void setBranchs(String branchs){
		String tmp = branchs;
		if (tmp.indexOf("#") > 0)
		{
			tmp = "Please Select a Branch" + "#" + tmp ;
			LogsKSE.Branches = Utilities_2.split(tmp, '#');
		}	
		
	}
	public void setTitle(String result)
	{
		lblFundTitle.setText(result);
	}
	/**
	 * Checks run in a fixed order, and the first failure shows a message, focuses the offending
	 * field and returns before any network call. A non-empty amount that does not parse, such as
	 * "1.2.3", leaves doubleAmount at 0 and is reported as a zero withdrawal.
	 */
	public void fetchTitle()
	{
		Util.setMessage(lblMessage, MessageType.EMPTY, "");
		String accountNo = cbAccountNo.getSelectedItem().toString().trim();
		String pinCode = txtPinCode.getText();
		String  amount = txtAmount.getText().trim();
		double doubleAmount = 0;
		try {
			doubleAmount = Double.parseDouble(amount);
		} catch (NumberFormatException e) {
		}
		if(accountNo.length() <= 0)
		{
			Util.setMessage(lblMessage, MessageType.Information, "Please select account");
			cbAccountNo.requestFocus();
			return;
		}
		else if(pinCode.length() <= 3)
		{
			Util.setMessage(lblMessage, MessageType.Information, "Please enter PIN");
			txtPinCode.requestFocus();
			return;
		}
		else if(amount.length() <= 0)
		{
			Util.setMessage(lblMessage, MessageType.Information, "Please enter amount");
			txtAmount.requestFocus();
			return;
		}
		else if(doubleAmount <= 0 )
		{
			Util.setMessage(lblMessage, MessageType.Information, "You cannot withdraw Zero Rupees");
			txtAmount.requestFocus();
			return;
		}
		else if((doubleAmount ) > accountExposure)
		{
			Util.setMessage(lblMessage, MessageType.Information, "Insufficient available amount");
			txtAmount.requestFocus();
			return;
		}
		else if (lblFundAccount.getText().trim().length() <= 0)
		{
			Util.setMessage(lblMessage, MessageType.Information, "Please provide Fund Transfer Account information");
			lblFundAccount.requestFocus();
			return;
		} 
		// Both web calls run off the calling thread. Fetch is disabled for the duration and
		// re-enabled on every outcome; Submit ends up enabled only when a title was returned.
		new Thread(){
			public void run() {
				String result = "";
				String[] FieldValues;
				try {
					Util.setMessage(lblMessage, MessageType.Loading, "Please wait while submitting...");
					btnFetchTitle.setEnabled(false);
					// Only the first '|'-separated record of the client info is used. It is split
					// on ';' with limit -1 so that empty fields keep their positions; a record
					// with fewer than ten fields throws and lands in the catch, which leaves
					// Submit disabled.
					String clientInfo = WebService.getInstance().getPort().getClientInfo(LogCommon.UserID, getAccount(), "");
					FieldValues = clientInfo.split("\\|")[0].split("\\;",-1);
					CNIC = FieldValues[9];
					// The title lookup sends the raw destination text, which may carry the leading
					// space added by setFundBankInfo, followed by '|' and the CNIC.
					result = WebService.getInstance().getPort().getInfo(LogCommon.UserID, "FetchTitle=",lblFundAccount.getText().toString() + "|" + CNIC);
					Util.setMessage(lblMessage, MessageType.EMPTY, "");
					// An empty reply or one containing '|' counts as a failure; any other reply is
					// taken as the account title and unlocks Submit.
					if((result.indexOf("|") >= 0) || (result.length() < 1))
					{
						Util.setMessage(lblMessage, MessageType.Error, 	"Error in fetching title.");
						 btnFetchTitle.setEnabled(true);
						 btnSubmit.setEnabled(false);
					}
					else
					{
						setTitle(result);
						btnFetchTitle.setEnabled(true);
						btnSubmit.setEnabled(true);
						
					}

				} catch (Exception exception) {
					Util.setMessage(lblMessage, MessageType.Error, 	"Error in submitting request");
					btnFetchTitle.setEnabled(true);
					 btnSubmit.setEnabled(false);
					Mediator.getInstance().PrintLog(exception, result);
				}
			}
		}.start();
	}
	/**
	 * Repeats fetchTitle's checks and also requires a title while isFundTransfer is selected.
	 * setFormDynamic selects isFundTransfer and hides the other two radio buttons of its group, so
	 * the title normally comes from a successful fetch.
	 */
	public void initiateFundTransferRequest()
	{
		Util.setMessage(lblMessage, MessageType.EMPTY, "");
		String accountNo = cbAccountNo.getSelectedItem().toString().trim();
		String pinCode = txtPinCode.getText();
		String  amount = txtAmount.getText().trim();
		double doubleAmount = 0;
		try {
			doubleAmount = Double.parseDouble(amount);
		} catch (NumberFormatException e) {
		}
		if(accountNo.length() <= 0)
		{
			Util.setMessage(lblMessage, MessageType.Information, "Please select account");
			cbAccountNo.requestFocus();
			return;
		}
		else if(pinCode.length() <= 3)
		{
			Util.setMessage(lblMessage, MessageType.Information, "Please enter PIN");
			txtPinCode.requestFocus();
			return;
		}
		else if(amount.length() <= 0)
		{
			Util.setMessage(lblMessage, MessageType.Information, "Please enter amount");
			txtAmount.requestFocus();
			return;
		}
		else if(doubleAmount <= 0 )
		{
			Util.setMessage(lblMessage, MessageType.Information, "You cannot withdraw Zero Rupees");
			txtAmount.requestFocus();
			return;
		}
		else if((doubleAmount ) > accountExposure)
		{
			Util.setMessage(lblMessage, MessageType.Information, "Insufficient available amount");
			txtAmount.requestFocus();
			return;
		}
		else if (isFundTransfer.isSelected())
		{
			if(lblFundAccount.getText().trim().length() <= 0)
			{
				Util.setMessage(lblMessage, MessageType.Information, "Please provide Fund Transfer Account information");
				lblFundAccount.requestFocus();
				return; 
			}
			else if(lblFundTitle.getText().trim().length() <= 0)
			{
				Util.setMessage(lblMessage, MessageType.Information, "Please provide Fund Transfer Title information");
				lblFundTitle.requestFocus();
				return; 
			}
		}
		// Both buttons are disabled while the request is in flight. Afterwards Fetch is
		// re-enabled, but Submit stays disabled, so another transfer needs another successful
		// fetch.
		new Thread(){
			public void run() {
				
				String result = "";
				try {
					Util.setMessage(lblMessage, MessageType.Loading, "Please wait while submitting...");
					btnFetchTitle.setEnabled(false);
					btnSubmit.setEnabled(false);
					// The transfer request is destination|CNIC|amount, where CNIC is the value
					// stored by the most recent fetchTitle.
					result = WebService.getInstance().getPort().getInfo(LogCommon.UserID, "JSFundTransfer=",lblFundAccount.getText().toString() + "|" + CNIC + "|" + txtAmount.getText().trim());
					Util.setMessage(lblMessage, MessageType.EMPTY, "");
					if((result.indexOf("|") >= 0) || (result.length() < 1))
					{
						Util.setMessage(lblMessage, MessageType.Error, 	"Error in transaction.");
						 btnFetchTitle.setEnabled(true);
						 btnSubmit.setEnabled(false);
					}
					// "00" is handled as success: the form is reset, a dialog is shown, and the
					// form is closed through TradeCast. Each other listed code gets its own
					// message, and any unlisted reply is shown as it is.
					if (result.equalsIgnoreCase("00")) {
				
						reset();
						JOptionPane.showMessageDialog(TradeCast.getInstance().frame,
								"Your request has been submitted.               ",
								lc.getValue(LanguageConstant.CashWithdrawalRequest),
								JOptionPane.INFORMATION_MESSAGE);
					TradeCast.getInstance().CloseForm(FormName.JSinternalBankFundTransfer);
					}
					else if (result.equalsIgnoreCase("46")) {
						Util.setMessage(lblMessage, MessageType.Error, 	"Transaction Rejected");
						txtPinCode.requestFocus();
					} else if (result.equalsIgnoreCase("96")) {
						Util.setMessage(lblMessage, MessageType.Error, 	"Message Format Error");
						txtPinCode.requestFocus();
					} else if (result.equalsIgnoreCase("68")) {
						Util.setMessage(lblMessage, MessageType.Error, 	"Timed out");
						txtPinCode.requestFocus();
					} else if (result.equalsIgnoreCase("07")) {
						Util.setMessage(lblMessage, MessageType.Error, 	"Unauthorized Access");
						txtPinCode.requestFocus();
					} else if (result.equalsIgnoreCase("Error")) {
						Util.setMessage(lblMessage, MessageType.Error, 	"Error in submitting");
					} else {
						Util.setMessage(lblMessage, MessageType.Error, 	result);
					} 
					
					// This is reached after every reply, whichever branch ran, so the user can
					// fetch again.
					btnFetchTitle.setEnabled(true);
			
				} catch (Exception e1) {
					Util.setMessage(lblMessage, MessageType.Error, 	"Error in submitting request");
					btnFetchTitle.setEnabled(true);
					Mediator.getInstance().PrintLog(e1, result);
					e1.printStackTrace();
				}
			}
		}.start();
		
	}
	/**
	 * Selecting index 0 picks the blank account, which fires the combo's action and clears the
	 * amount fields. The try guards against an empty model, where setSelectedIndex(0) throws.
	 */
	private void reset()
	{
		try {
			cbAccountNo.setSelectedIndex(0);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		txtPinCode.setText("");
		txtAvbAmount.setText("");
		txtRemainingAmount.setText("");
		txtAmount.setText("");
		// Selecting this radio deselects isFundTransfer in the shared ButtonGroup, whose item
		// listener then disables the fund fields.
		isChequeDelivery.setSelected(true);
		
		lblFundBankName.setText("");
		lblFundBranchName.setText("");
		lblFundAccount.setText("");
		lblFundTitle.setText("");
		
		txtDescription.setText(commentsText);
		setType();
	}
	/**
	 * A message containing "Successfully" is shown in the success style with "!" appended;
	 * anything else is shown as an error.
	 */
	public void SetReponseMsg(String message)
	{
	
	
		Util.setMessage(lblMessage, MessageType.EMPTY, "");
		if (message.indexOf("Successfully")>=0)
		{
			Util.setMessage(lblMessage, MessageType.Sussess, 	message + "!");
		}
		else
			Util.setMessage(lblMessage, MessageType.Error, 	message);
			
		
	}
	
	/**
	 * Expects "state|amount". The literal "Exception" is reported as a load error. A state of
	 * "true" sets accountExposure from the amount, or to 0 if the amount does not parse, and any
	 * other state is shown as the error text with exposure 0. For example, "true|1500.5" sets
	 * exposure to 1500.5 and recomputes the remaining amount.
	 */
	public void setAccountAmount(String result)
	{
		
		mediator.println("setAccountAmount = " + result);
		if (result.equalsIgnoreCase("Exception"))
		{
			Util.setMessage(lblMessage, MessageType.Error, "Error in loading Amount");
			return;
		}
			
		Util.setMessage(lblMessage, MessageType.EMPTY, "");
		
		String state;
		String amount;
		if (result.indexOf("|") >= 0 )
		{
			// Because the result contains '|', the split with limit -1 always yields at least two
			// elements, so values[1] exists.
			String[] values = result.split("\\|", -1);
			state = values[0];
			amount = values[1];
			if (state.equalsIgnoreCase("true"))
			{
				try
				{	
					accountExposure =  Double.parseDouble(amount);
					txtAvbAmount.setText(Util.format2digit(amount));
					setRemainingAmount();
				}
				catch (Exception e) {
					accountExposure =0.0;
					e.printStackTrace();
					txtAvbAmount.setText("0.00");
					setRemainingAmount();
				}
			}
			else
			{
				txtAvbAmount.setText("0.00");
				Util.setMessage(lblMessage, MessageType.Error, 	state);
				accountExposure=0.0;
			}
			
		}
		else
		{
			Util.setMessage(lblMessage, MessageType.Error, 	"Error in loading Account Avaiable Amount");
			txtAvbAmount.setText("0.00");
		}
	}
	/**
	 * A blank selection clears the three amount fields at once. A real account starts a LoadLogs
	 * task on a new thread; accountExposure is not reset here, so the previous value still bounds
	 * the checks until a new amount arrives.
	 */
	public void setAmountRequest()
	{
		

		if (cbAccountNo.getSelectedItem()==null)
		{
		return;	
		}
	
		if (cbAccountNo.getSelectedItem().toString().trim().length() > 0)
		{
			Util.setMessage(lblMessage, MessageType.Loading, 	"Loading Avaiable Amount");
			
			final LoadLogs availableAmount = new LoadLogs("AvailableAmountByAccount=", true);
	
		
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
	 * Same handling as setBankNames: the result must contain '|', a header is prepended, one empty
	 * entry is removed, and the raw list is kept.
	 */
	public void setBranchNames(String result)
	{
		if (result.indexOf("|") >= 0 )
		{
			String branch = "Please select" + "|" + result; 
			cbBranchCity.setModel(new DefaultComboBoxModel(branch.split("\\|", -1)));
			cbBranchCity.removeItem("");
			branchCity = result;
		}
		
	}
	
	/**
	 * Enter in the amount field recomputes the remaining amount, as focus loss and every key
	 * release also do.
	 */
	public void txtAmountActionPerformed(ActionEvent e) {
		isChequeDelivery.requestFocus();
		setRemainingAmount();
	}
	
	/**
	 * Uses a null layout with fixed pixel bounds. setFormDynamic later reads these y values, so
	 * moving a widget here also changes where it ends up after the shift.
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
		btnFetchTitle = new JButton();
		jSeparator2 = new JSeparator();
		jLabel7 = new JLabel();
		txtAvbAmount = new JTextField();
		txtAmount = new JTextField();
		txtPinCode = new JPasswordField();
		jLabel8 = new JLabel();
		cbAccountNo = new JComboBox();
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
		isChequeDelivery = new JRadioButton();
		isChequePickup = new JRadioButton();
		isFundTransfer = new JRadioButton();
		cbBranchCity = new JComboBox();
		lblChequePickupLogo = new JLabel();
		lblChequeDeliveryLogo = new JLabel();
		jLabel2 = new JLabel();
		jScrollPane1 = new JScrollPane();
		txtDescription = new JTextPane();
		jLabel18 = new JLabel();
		jLabel19 = new JLabel();
		jLabel20 = new JLabel();
		jXTitledSeparator6 = new JXTitledSeparator();
		sepComments = new JSeparator();
		jSeparator4 = new JSeparator();
		sepOnline = new JSeparator();
		jLabel23 = new JLabel();
		jLabel24 = new JLabel();
		lblCashWithdrawalStatementLink = new JLabel();
		lblTransferLogo = new JLabel();
		jLabel22 = new JLabel();
		jLabel25 = new JLabel();
		jLabel26 = new JLabel();
		jLabel9 = new JLabel();
		jLabel27 = new JLabel();
		jLabel10 = new JLabel();
		isOtherAccount = new JCheckBox();
		lblFundBankName = new JTextField();
		lblFundBranchName = new JTextField();
		lblFundAccount = new JTextField();
		lblFundTitle = new JTextField();
		cbBankName = new JComboBox();
		btnSubmit = new JButton();

		setLayout(null);

		jLabel3.setFont(new Font("Tahoma", 1, 14));
		jLabel3.setText("JS Bank Fund Transfer");
		add(jLabel3);
		jLabel3.setBounds(30, 0, 250, 70);

		jLabel4.setIcon(new ImageIcon(getClass().getResource("/Images/withdrawalHeader.png")));
		add(jLabel4);
		jLabel4.setBounds(330, 0, 70, 70);
		add(lblMessage);
		lblMessage.setBounds(30, 550, 280, 20);
		add(sepBottom);
		sepBottom.setBounds(-10, 540, 470, 2);

		jLabel6.setIcon(new ImageIcon(getClass().getResource("/Images/HeaderBG.png")));
		add(jLabel6);
		jLabel6.setBounds(-80, 0, 600, 70);

		btnFetchTitle.setFont(new Font("Tahoma", 0, 10));
		btnFetchTitle.setIcon(new ImageIcon(getClass().getResource("/Images/submit.png")));
		btnFetchTitle.setText("Fetch");
		btnFetchTitle.setName("WithdrawalChequeAndBankRequest -> btnSubmit");
		btnFetchTitle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnFetchTitleActionPerformed(evt);
			}
		});
		add(btnFetchTitle);
		btnFetchTitle.setBounds(10, 460, 90, 25);
		add(jSeparator2);
		jSeparator2.setBounds(0, 70, 450, 2);

		jLabel7.setText("Please select the account for which you wish to make Cash Withdrawal");
		add(jLabel7);
		jLabel7.setBounds(30, 80, 350, 20);

		txtAvbAmount.setEditable(false);
		txtAvbAmount.setHorizontalAlignment(SwingConstants.RIGHT);
		txtAvbAmount.setFocusable(false);
		add(txtAvbAmount);
		txtAvbAmount.setBounds(50, 190, 100, 20);

		txtAmount.setHorizontalAlignment(SwingConstants.RIGHT);
		txtAmount.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				txtAmountActionPerformed(evt);
			}
		});
		txtAmount.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				txtAmountFocusLost(evt);
				
			}
		});
		txtAmount.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {
				txtAmountKeyReleased(evt);
			}
		});
		add(txtAmount);
		txtAmount.setBounds(180, 190, 100, 20);

		txtPinCode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				txtPinCodeActionPerformed(evt);
			}
		});
		add(txtPinCode);
		txtPinCode.setBounds(310, 105, 100, 20);

		jLabel8.setText("Account No");
		add(jLabel8);
		jLabel8.setBounds(30, 105, 70, 20);

		cbAccountNo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cbAccountNoActionPerformed(evt);
			}
		});
		cbAccountNo.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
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
		txtRemainingAmount.setHorizontalAlignment(SwingConstants.RIGHT);
		txtRemainingAmount.setFocusable(false);
		txtRemainingAmount.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				txtRemainingAmountActionPerformed(evt);
			}
		});
		add(txtRemainingAmount);
		txtRemainingAmount.setBounds(310, 190, 100, 20);

		jXTitledSeparator2.setTitle("");
		jXTitledSeparator2.setBackground(new Color(255, 102, 0));
		add(jXTitledSeparator2);
		jXTitledSeparator2.setBounds(-10, 150, 470, 10);

		// The delivery, pickup and fund-transfer radios share one group, so exactly one of them
		// can be selected at a time.
		buttonGroup.add(isChequeDelivery);
		isChequeDelivery.setSelected(true);
		isChequeDelivery.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				isChequeDeliveryItemStateChanged(evt);
			}
		});
		add(isChequeDelivery);
		isChequeDelivery.setBounds(10, 245, 21, 20);

		buttonGroup.add(isChequePickup);
		isChequePickup.setMaximumSize(new Dimension(99, 20));
		isChequePickup.setMinimumSize(new Dimension(99, 20));
		isChequePickup.setPreferredSize(new Dimension(99, 20));
		isChequePickup.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				isChequePickupItemStateChanged(evt);
			}
		});
		add(isChequePickup);
		isChequePickup.setBounds(10, 315, 20, 20);

		buttonGroup.add(isFundTransfer);
		isFundTransfer.setMaximumSize(new Dimension(225, 20));
		isFundTransfer.setMinimumSize(new Dimension(225, 20));
		isFundTransfer.setPreferredSize(new Dimension(225, 20));
		isFundTransfer.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				isFundTransferItemStateChanged(evt);
			}
		});
		add(isFundTransfer);
		isFundTransfer.setBounds(10, 385, 20, 20);

		// Stays disabled until setType sees cheque pickup selected.
		cbBranchCity.setEnabled(false);
		add(cbBranchCity);
		cbBranchCity.setBounds(310, 300, 100, 20);

		lblChequePickupLogo.setIcon(new ImageIcon(getClass().getResource("/Images/chequepickup.png")));
		lblChequePickupLogo.setOpaque(true);
		lblChequePickupLogo.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				lblChequePickupLogoMousePressed(evt);
			}
		});
		add(lblChequePickupLogo);
		lblChequePickupLogo.setBounds(40, 300, 48, 48);

		lblChequeDeliveryLogo.setIcon(new ImageIcon(getClass().getResource("/Images/chequeDelivery.png")));
		lblChequeDeliveryLogo.setOpaque(true);
		lblChequeDeliveryLogo.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				lblChequeDeliveryLogoMousePressed(evt);
			}
		});
		add(lblChequeDeliveryLogo);
		lblChequeDeliveryLogo.setBounds(40, 230, 48, 48);

		jLabel2.setText("Please select this option if you would like us to send cheque at");
		add(jLabel2);
		jLabel2.setBounds(110, 250, 320, 20);

		txtDescription.setText("Please enter your comments (if required)");
		txtDescription.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				txtDescriptionMousePressed(evt);
			}
		});
		txtDescription.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				txtDescriptionFocusGained(evt);
			}
			public void focusLost(FocusEvent evt) {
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

		jLabel23.setFont(new Font("Tahoma", 1, 11));
		jLabel23.setText("Cheque Pickup ");
		add(jLabel23);
		jLabel23.setBounds(100, 300, 100, 20);

		jLabel24.setFont(new Font("Tahoma", 1, 11));
		jLabel24.setText("Cheque Delivery");
		add(jLabel24);
		jLabel24.setBounds(100, 230, 120, 20);

		lblCashWithdrawalStatementLink.setFont(new Font("Tahoma", 1, 11));
		lblCashWithdrawalStatementLink.setIcon(new ImageIcon(getClass().getResource("/Images/withdrawlStatement.png")));
		lblCashWithdrawalStatementLink.setText("Cash Withdrawal Statement");
		lblCashWithdrawalStatementLink.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent evt) {
				lblCashWithdrawalStatementLinkMouseEntered(evt);
			}
			public void mouseExited(MouseEvent evt) {
				lblCashWithdrawalStatementLinkMouseExited(evt);
			}
			public void mousePressed(MouseEvent evt) {
				lblCashWithdrawalStatementLinkMousePressed(evt);
			}
		});
		add(lblCashWithdrawalStatementLink);
		lblCashWithdrawalStatementLink.setBounds(28, 130, 180, 20);

		lblTransferLogo.setIcon(new ImageIcon(getClass().getResource("/Images/transfer.png")));
		lblTransferLogo.setOpaque(true);
		lblTransferLogo.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				lblTransferLogoMousePressed(evt);
			}
		});
		add(lblTransferLogo);
		lblTransferLogo.setBounds(50, 370, 48, 48);

		jLabel22.setText("Remarks");
		add(jLabel22);
		jLabel22.setBounds(10, 500, 60, 20);

		jLabel25.setFont(new Font("Tahoma", 1, 11));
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

		// Disabled until isFundTransferItemStateChanged enables it for fund transfer;
		// setFormDynamic hides it as well.
		isOtherAccount.setText("Other Account");
		isOtherAccount.setEnabled(false);
		isOtherAccount.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				isOtherAccountActionPerformed(evt);
			}
		});
		add(isOtherAccount);
		isOtherAccount.setBounds(210, 365, 140, 23);

		// Bank, branch and title are read-only and are filled by setFundBankInfo or fetchTitle;
		// the account field stays editable so the user can type the destination.
		lblFundBankName.setEditable(false);
		add(lblFundBankName);
		lblFundBankName.setBounds(170, 390, 240, 20);

		lblFundBranchName.setEditable(false);
		add(lblFundBranchName);
		lblFundBranchName.setBounds(170, 415, 240, 20);
		add(lblFundAccount);
		lblFundAccount.setBounds(170, 440, 240, 20);

		lblFundTitle.setEditable(false);
		add(lblFundTitle);
		lblFundTitle.setBounds(170, 465, 240, 20);
		// Shares its bounds with lblFundBankName, and isOtherAccountActionPerformed shows one of
		// the two at a time.
		add(cbBankName);
		cbBankName.setBounds(170, 390, 240, 20);

		btnSubmit.setIcon(new ImageIcon(getClass().getResource("/Images/submit.png")));
		btnSubmit.setText("Submit");
		btnSubmit.setName("WithdrawalChequeAndBankRequest -> btnSubmit");
		btnSubmit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnSubmitActionPerformed(evt);
			}
		});
		add(btnSubmit);
		btnSubmit.setBounds(320, 550, 90, 25);
	}
	
	private void btnFetchTitleActionPerformed(ActionEvent evt) {
		fetchTitle();
	}
	
	private void txtPinCodeActionPerformed(ActionEvent evt) {
		txtAmount.requestFocus();
	}
	
	/**
	 * A new account reloads its available amount and refills the fund fields from accountInfo for
	 * that account.
	 */
	private void cbAccountNoActionPerformed(ActionEvent evt) {
		if (cbAccountNo.getSelectedItem() == null)
		return;
		setAmountRequest();
		setFundBankInfo();
		
	}
	
	private void cbAccountNoKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
					txtPinCode.requestFocus();
					}
	}
	
	private void isChequePickupItemStateChanged(ItemEvent evt) {
		setType();
	}
	
	private void isChequeDeliveryItemStateChanged(ItemEvent evt) {
		setType();
	}
	
	private void txtRemainingAmountActionPerformed(ActionEvent evt) {
	}

	private void txtAmountFocusLost(FocusEvent evt) {
		setRemainingAmount();
	}

	private void txtDescriptionMousePressed(MouseEvent evt) {
		
	}
	
	/**
	 * Clears the placeholder on focus, comparing the trimmed text without regard to case, so text
	 * the user has typed is never cleared.
	 */
	private void txtDescriptionFocusGained(FocusEvent evt) {
		String text = txtDescription.getText().trim();
		if (text.equalsIgnoreCase(commentsText)) {
		txtDescription.setText("");
		}
		
	}
	
	/**
	 * Puts the placeholder back when the pane is left empty or holds only whitespace.
	 */
	private void txtDescriptionFocusLost(FocusEvent evt) {
		String text = txtDescription.getText().trim();
		if (text.equalsIgnoreCase("")) {
			txtDescription.setText(commentsText);
				}
		
	}
	
	private void txtAmountKeyReleased(KeyEvent evt) {
		setRemainingAmount();
	}
	
	private void lblChequePickupLogoMousePressed(MouseEvent evt) {
		isChequePickup.setSelected(true);
	}
	
	private void lblChequeDeliveryLogoMousePressed(MouseEvent evt) {
		isChequeDelivery.setSelected(true);
	}
	
	/**
	 * Underlines the link while the pointer is over it; exiting or pressing it restores the plain
	 * text.
	 */
	private void lblCashWithdrawalStatementLinkMouseEntered(MouseEvent evt) {
		
		lblCashWithdrawalStatementLink.setText("<html><u>" + linkText + "</u></html>");
	}
	
	private void lblCashWithdrawalStatementLinkMouseExited(MouseEvent evt) {
		lblCashWithdrawalStatementLink.setText("<html>" + linkText + "</html>");
	}
	
	private void lblCashWithdrawalStatementLinkMousePressed(MouseEvent evt) {
		lblCashWithdrawalStatementLink.setText("<html>" + linkText + "</html>");
		TradeCast.getInstance().ShowDynamicForm(FormName.WithDrawStatement,LanguageConstant.CashWithdrawalStatement);
	}
	
	/**
	 * Fires on both selection and deselection, so each fund field's enabled state always follows
	 * isFundTransfer.isSelected().
	 */
	private void isFundTransferItemStateChanged(ItemEvent evt) {
		setType();
		cbBankName.setEnabled(isFundTransfer.isSelected());
		isOtherAccount.setEnabled(isFundTransfer.isSelected());
		lblFundBankName.setEnabled(isFundTransfer.isSelected());
		lblFundBranchName.setEnabled(isFundTransfer.isSelected());
		lblFundAccount.setEnabled(isFundTransfer.isSelected());
		lblFundTitle.setEnabled(isFundTransfer.isSelected());
	}
	
	private void lblTransferLogoMousePressed(MouseEvent evt) {
		isFundTransfer.setSelected(true);
	}
	
	/**
	 * Either way the four fund fields are cleared first. Ticking the box makes them editable and
	 * swaps the read-only bank field for the bank combo; unticking reverses both changes.
	 */
	private void isOtherAccountActionPerformed(ActionEvent evt) {
		lblFundBankName.setText("");
		lblFundBranchName.setText("");
		lblFundAccount.setText("");
		lblFundTitle.setText("");
		if(isOtherAccount.isSelected()){
			lblFundBankName.setEditable(true);
			lblFundBranchName.setEditable(true);
			lblFundAccount.setEditable(true);
			lblFundTitle.setEditable(true);
			lblFundBankName.setVisible(false);
			cbBankName.setEnabled(true);
			cbBankName.setVisible(true);
		}
		else {
			lblFundBankName.setEditable(false);
			lblFundBranchName.setEditable(false);
			lblFundAccount.setEditable(false);
			lblFundTitle.setEditable(false);
			lblFundBankName.setVisible(true);
			cbBankName.setEnabled(false);
			cbBankName.setVisible(false);
		}
	}
	private void btnSubmitActionPerformed(ActionEvent evt) {
		initiateFundTransferRequest();
	}
	
	/**
	 * Selecting all the text lets a typed value replace the old PIN or amount instead of adding to
	 * it.
	 */
	@Override
	public void focusGained(FocusEvent e) {
		Object source = e.getSource();
		 if (source == txtPinCode) {
			txtPinCode.selectAll();
		} else if (source == txtAmount){
			txtAmount.selectAll();
		}
	}
	@Override
	public void focusLost(FocusEvent arg0) {
	}
	
	
    public final static int diff = 80;
    /**
     * The branch combo is enabled only for cheque pickup; the fund fields are then refreshed for
     * the current radio state.
     */
    private void setType()
    {
    	cbBranchCity.setEnabled(isChequePickup.isSelected());
    	setFundBankInfo();
    }
    /**
     * With an exposure of 1000, an amount of "250" shows 750 and "1200" shows -200 with a warning.
     * Empty or unparsable text throws, and the catch shows the full exposure instead.
     */
    private void setRemainingAmount()
	{
		try {
			
			Util.setMessage(lblMessage, MessageType.EMPTY, " ");
			double amount = Double.parseDouble(txtAmount.getText().trim());
			txtRemainingAmount.setText(Util.format2digit(accountExposure - amount+""));
			if (amount > accountExposure)
			{
				Util.setMessage(lblMessage, MessageType.Information, "Insufficient available amount");
			}
		} catch (Exception e) {
			txtRemainingAmount.setText(Util.format2digit(accountExposure+""));
		}
	}
    /**
     * Returns "" when nothing is selected. Unlike the checks in fetchTitle, the text is not
     * trimmed, so it must match the accountInfo keys exactly.
     */
    public String getAccount()
	{
		String acc = "";
		if (cbAccountNo.getSelectedItem() != null) {
			acc = cbAccountNo.getSelectedItem() .toString();
		} 
		return acc;
	}
	 private List<String> fundAccoutList = new ArrayList<String>();
	 private Map<String, String> fundAccountBranchMap = new HashMap<String, String>();
	 /**
	  * Maps each source account to its registered destination; setFundBankName fills it and
	  * setFundBankInfo reads it.
	  */
	 private Map<String, FundBankName> accountInfo = new HashMap<String, FundBankName>();
	 /**
	  * Static copy of the last raw bank list accepted by setBankNames.
	  */
	 private static  String banksName = "";
	/**
	 * Records are separated by '|' and their fields by ';', and the '|' must appear after position
	 * 0. Blank records are skipped, a record with fewer than five fields throws, and a repeated
	 * account overwrites the earlier entry. For example "a;b;c;d;e|" stores one entry under "a".
	 * The "Bank info loaded" message is shown even when nothing was parsed.
	 */
	public void setFundBankName(String result)
	{	
		mediator.println("setFundBankName = " + result);
		if (result.indexOf("|")>0)
		{
			String[] all = result.split("\\|", -1);
			for (int i = 0; i < all.length; i++) 
			{
				if (all[i].trim().length()>0) 
				{
					String[] data = all[i].split("\\;" ,-1);
					FundBankName fb = new FundBankName();
					fb.account = data[0]; //Account Fund
					fb.bacnkAccountNo = data[1]; //Account# FundTo
					fb.bankName = data[2]; //BankName
					fb.accountTitle = data[3]; //AccountTitle
					fb.branchName = data[4]; // Branch of Bank
					accountInfo.put(fb.account, fb);
				}
			}
		}		
		Util.setMessage(lblMessage, MessageType.Information, "Bank info loaded");
	}
	/**
	 * Fields are filled only when fund transfer is selected, the account has a stored entry and
	 * "Other Account" is unticked; every other case clears them. The values get a leading space,
	 * which the checks trim. The account field's document listener ignores these programmatic
	 * changes because that field does not have focus.
	 */
	private void setFundBankInfo()
	{
		if (isFundTransfer.isSelected())
		{
			if (accountInfo.containsKey(getAccount()))
			{
				if (!isOtherAccount.isSelected())
				{
					FundBankName fb = accountInfo.get(getAccount());
					lblFundBankName.setText(" " + fb.bankName);
					lblFundBranchName.setText(" " + fb.branchName);
					lblFundAccount.setText(" " + fb.bacnkAccountNo);
					lblFundTitle.setText(" " + fb.accountTitle);
				}
				else
				{
					lblFundBankName.setText("");
					lblFundBranchName.setText("");
					lblFundAccount.setText("");
					lblFundTitle.setText("");					
				}
			}
			else
			{
				lblFundBankName.setText("");
				lblFundBranchName.setText("");
				lblFundAccount.setText("");
				lblFundTitle.setText("");				
			}
		}
		else
		{
			lblFundBankName.setText("");
			lblFundBranchName.setText("");
			lblFundAccount.setText("");
			lblFundTitle.setText("");				
		}
	}
	/**
	 * difference is the gap between the fund-transfer and cheque-delivery radios: 385 - 245 = 140.
	 * Each fund-transfer widget moves up by that much, for example the transfer logo from 370 to
	 * 230, Fetch from 460 to 320 and the destination field from 440 to 300, while Submit stays at
	 * 550. The gap must be measured before isFundTransfer itself is moved.
	 */
	private void setFormDynamic()
	{
		Rectangle bound = isChequeDelivery.getBounds();
		int difference = bound.y;
		bound = isFundTransfer.getBounds();
		difference = bound.y - difference; 
		
		btnSubmit.setEnabled(false);
		// Selecting this radio fires its item listener, which enables the fund fields and runs
		// setType.
		isFundTransfer.setSelected(true);
		
		// HIDE
		lblCashWithdrawalStatementLink.setVisible(false);
		isOtherAccount.setVisible(false);		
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
		
		// SHIFTING		
		bound = lblTransferLogo.getBounds();
		lblTransferLogo.setBounds(bound.x, bound.y -difference, bound.width ,bound.height);
		
		bound = jLabel25.getBounds();
		jLabel25.setBounds(bound.x, bound.y - difference , bound.width, bound.height);
		
		bound = isFundTransfer.getBounds();
		isFundTransfer.setBounds(bound.x, bound.y -difference , bound.width, bound.height);
		
		bound = isOtherAccount.getBounds();
		isOtherAccount.setBounds(bound.x, bound.y - difference, bound.width, bound.height);

		bound = jLabel10.getBounds(); // Title
		jLabel10.setBounds(bound.x, bound.y - difference , bound.width, bound.height);		
		
		bound = jLabel9.getBounds(); // Branch
		jLabel9.setBounds(bound.x, bound.y - difference , bound.width, bound.height);
		jLabel9.setVisible(false);
		
		bound = jLabel26.getBounds(); // Bank
		jLabel26.setBounds(bound.x, bound.y - difference , bound.width, bound.height);
		jLabel26.setVisible(false);
		
		bound = jLabel27.getBounds(); // Account
		
		jLabel27.setBounds(bound.x, bound.y - difference , bound.width, bound.height);
		// The account label is relabelled, and the field beside it is where the user types the
		// destination.
		jLabel27.setText("IBAN #");		
		
		bound = lblFundBankName.getBounds(); // Bank
		lblFundBankName.setBounds(bound.x, bound.y - difference , bound.width, bound.height);
		lblFundBankName.setVisible(false);
		
		bound = lblFundBranchName.getBounds(); //Branch
		lblFundBranchName.setBounds(bound.x, bound.y - difference , bound.width, bound.height);
		lblFundBranchName.setVisible(false);
		
		bound = lblFundAccount.getBounds(); //Account
		lblFundAccount.setBounds(bound.x, bound.y - difference , bound.width, bound.height);
		
		bound = lblFundTitle.getBounds(); //Title
		lblFundTitle.setBounds(bound.x, bound.y - difference  , bound.width, bound.height);
		
		bound = sepComments.getBounds();
		sepComments.setBounds(bound.x, bound.y  - difference , bound.width, bound.height);		
				
		bound = txtDescription.getBounds();
		txtDescription.setBounds(bound.x, bound.y - difference , bound.width, 150);
		
		bound = jScrollPane1.getBounds();
		// The remarks pane moves up by 140 and grows to 150 pixels tall, filling space freed by
		// the hidden cheque options.
		jScrollPane1.setBounds(bound.x, bound.y - difference , bound.width, 150);

		bound = jLabel22.getBounds(); // Remarks
		jLabel22.setBounds(bound.x, bound.y - difference , bound.width, bound.height);
		
		bound = cbBankName.getBounds(); // Bank
		cbBankName.setBounds(bound.x, bound.y - difference , bound.width, bound.height);
		
		bound = btnFetchTitle.getBounds();
		btnFetchTitle.setBounds(bound.x, bound.y - difference , bound.width, bound.height);
	}
	/**
	 * Plain holder for one parsed bank-info record, filled field by field in setFundBankName.
	 */
	private class FundBankName
	{
		public String account;
		public String bacnkAccountNo;
		public String bankName;
		public String accountTitle;
		public String branchName;
		
	 }
	
	/**
	 * Rejects an insert whole, with no partial insert, when it would break the line or character
	 * limit; removals are never checked.
	 */
	private class LimitedLinesDocument extends DefaultStyledDocument {
        private static final long serialVersionUID = 1L;
        // --- constants ---   
        private static final String EOL = "\n";

// --- members ---
// our maximum line count
    private final int maxLines;
// our maximum char count
    private final int maxChars;

// --- constructor ---
    public LimitedLinesDocument(final int maxLines, final int maxChars) {
        super();

        this.maxLines = maxLines;
        this.maxChars = maxChars;
    }

// --- overwritten protected methods ---
    @Override
    public void insertString(final int offs, final String text,
                             final AttributeSet attribute) throws BadLocationException {

        // current content of this document
        final String currentText = this.getText(0, this.getLength());
        String[] lines;
        int lineNum;
        boolean ok = true;
        // For an insert with no newline, it finds the line containing offs and adds one to that
        // line's length, whatever the inserted text's length. Since split drops trailing empty
        // strings, an offset after a final newline matches no line and the insert is allowed; for
        // example, offset 3 in "ab\n".
        if (!text.contains(LimitedLinesDocument.EOL)) { // modifying one line?
        // determine the line we will modify an check the length
            // of the resulting line
            lines = currentText.split(LimitedLinesDocument.EOL);
            int lineBeginPos = 0;
            for (lineNum = 0; lineNum < lines.length; lineNum++) {
                final int lineLength = lines[lineNum].length();
                final int lineEndPos = lineBeginPos + lineLength;
                // is offset pointing to current line?
                if (lineBeginPos <= offs && offs <= lineEndPos) {
                    // char count of current line + inserted text
                    ok = lineLength + 1 <= this.maxChars;
                    break;
                }
                // step over the newline char
                lineBeginPos = lineEndPos + 1;
            }
        } else { // we insert one or more newlines
        // we just make sure that we don't exceed allowed line count
            ok = this.occurs(currentText, LimitedLinesDocument.EOL) < this.maxLines - 1;
        }
        if (ok) // fine, do insert the text that was entered
        { super.insertString(offs, text, attribute); }
    }

    /**
     * Counts non-overlapping matches: the first search starts at 0, and each later one starts
     * after the previous match. For example, occurs("a\nb\n", "\n") returns 2.
     */
    private int occurs(final String text, final String subStr) {
        int occurrences = 0;
        int fromIndex = 0;
        while (fromIndex > -1) {
            fromIndex = text.
                indexOf(subStr, occurrences == 0 ? fromIndex : fromIndex + subStr.length());
            if (fromIndex > -1) { occurrences++; }
        }
        return occurrences;
    }
} 	
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup;
    /**
     * Public, unlike the other widgets, so code outside this class can reach the account
     * selection.
     */
    public javax.swing.JComboBox cbAccountNo;
    private javax.swing.JComboBox cbBankName;
    private javax.swing.JComboBox cbBranchCity;
    private javax.swing.JButton btnFetchTitle;
    private javax.swing.JButton btnSubmit;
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

}
