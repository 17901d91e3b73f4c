/*
 * Builds a three-tab panel that takes a user from requesting a numeric pass code to turning it
 * into a 4-digit PIN. The constructor lays out the widgets through initComponents, installs input
 * documents, builds the localized instruction text and hands the instance to the shared Mediator.
 * The Get Pass Code tab checks user ID, password, e-mail and mobile number, then calls WebService
 * generatePassCode on a worker thread and reacts to the reply string; success moves to the Create
 * PIN tab. That tab checks the pass code and two matching PINs, calls the same service in "Change"
 * mode and closes the form through the Mediator on "Changed". Focus-lost handlers give live
 * feedback with asterisk and tick markers until the flags isWSCalled or isWSCalled2 show that a
 * service reply has arrived.
 */
package windows;

import CATALYST.Socket.EncryptDecrypt;

import CustomComponent.JTextFieldLimit;

import TallaTro.Mediator;
import TallaTro.TradeCast;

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
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class CreatePinCode extends JPanel {

    /**
     * Supplies every visible string by LanguageConstant key: labels, tab titles, inline messages
     * and dialog texts.
     */
    private LanguageCentre languageCentre = new LanguageCentre();
    /**
     * Shared singleton: the constructor registers this panel with it, the worker threads log and
     * print through it, and a successful PIN creation closes the form through its tradecast.
     */
    Mediator mediator = Mediator.getInstance();
    /**
     * Becomes true once a generatePassCode reply for the Get Pass Code tab arrives, and returns to
     * false whenever the Send button runs its checks. While it is true, the three focus-lost
     * validators of that tab do nothing, so clearing the fields in setCorrect and moving focus
     * raises no new warnings.
     */
    private boolean isWSCalled = false;
    /**
     * Same role as isWSCalled for the Create PIN tab: set after the "Change" call returns, reset
     * by each failed length check on submit, and read by the three focus-lost handlers of that
     * tab.
     */
    private boolean isWSCalled2 = false;

    /**
     * Put on a marker label when its field passes; putting null there together with the text "*"
     * marks the field as still required.
     */
    ImageIcon tickIcon = null;
    /**
     * Answer of the confirm dialog shown when the server reports that an earlier request is still
     * pending; 0 is JOptionPane.YES_OPTION.
     */
    int choice = -1;
    private JButton btnCreatePinCode;
    private JButton btnGetPassCode;
    private JButton btnGo;
    private JLabel jLabel1;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JLabel lblAlready;
    private JLabel lblChConfirmPinCode;
    private JLabel lblChEmail;
    private JLabel lblChMobileNo;
    private JLabel lblChNewPinCode;
    private JLabel lblChPassCode;
    private JLabel lblChPassword;
    private JLabel lblChUserID;
    private JLabel lblDontHave;
    private JLabel lblHeader;
    private JLabel lblHeaderText;
    private JLabel lblInstructions;
    private JLabel lblMessageCreate;
    private JLabel lblMessageGet;
    private JPanel pnlCreatePinCode;
    private JPanel pnlGetPassCode;
    private JPanel pnlNewUser;
    private JTabbedPane tabbedPane;
    private JPasswordField txtConfirmPinCode;
    private JTextField txtEmail;
    private JTextField txtMobileNo;
    private JPasswordField txtNewPinCode;
    private JTextField txtPassCode;
    private JPasswordField txtPassword;
    private JTextField txtUserID;

    /**
     * Order matters: initComponents must run first because every later step touches fields it
     * creates, and setLanguageValues runs after the English defaults are in place so it can find
     * tabs by their English titles.
     */
    public CreatePinCode() {
        initComponents();

        // Passes this instance to the shared Mediator once the widgets exist.
        this.mediator.setGeneratePinCode(this);

        // The field is read-only, so the "Please enter User ID" branch of the Send button can only
        // fire when LogCommon.UserID is empty or whitespace.
        txtUserID.setText(LogCommon.UserID);

        // The new documents replace the defaults, so they have to be installed before the user
        // types. The pass code document is configured with the digit set and length 12, which
        // matches the 12-character check in txtPassCodeFocusLost. Both PIN documents use length 4,
        // which matches the exact-length checks on submit. The mobile document allows plus, minus,
        // space and digits, and getFilteredMobileNumber later strips the first three.
        txtPassword.setDocument(new JTextFieldLimit(12));
        txtPassCode.setDocument(new JTextFieldFilter("0123456789", 12));
        txtNewPinCode.setDocument(new JTextFieldFilter("0123456789", 4));
        txtConfirmPinCode.setDocument(new JTextFieldFilter("0123456789", 4));
        txtMobileNo.setDocument(new JTextFieldFilter("+- 0123456789"));
        // Both cross-tab labels are styled as links with a hand cursor, the link colour and HTML
        // text, which the mouse handlers underline on hover.
        lblAlready.setForeground(MyColors.ForgotPincodeFG);
        lblAlready.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblAlready.setText("<html>" + languageCentre.getValue(LanguageConstant.AlreadyHavePassCode) + "<html>");
        lblDontHave.setForeground(MyColors.ForgotPincodeFG);
        lblDontHave.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblDontHave.setText("<html>" + languageCentre.getValue(LanguageConstant.DontHavePasscode) + "<html>");
        // Icons are set by index, so they depend on the tab order from initComponents: 0 New user,
        // 1 Get Pass Code, 2 Create PIN.
        tabbedPane.setIconAt(0, new ImageIcon(getClass().getResource("/Images/newuser32.png")));
        tabbedPane.setIconAt(1, new ImageIcon(getClass().getResource("/Images/passcode32.png")));
        tabbedPane.setIconAt(2, new ImageIcon(getClass().getResource("/Images/pincode32.png")));
        // The User ID caption comes from configuration first; setLanguageValues may then overwrite
        // it with the translated caption when a country is set.
        jLabel13.setText(AppConfig.UserIDTitle);
        // The help text for the New user tab is built as HTML so the JLabel renders the bold
        // headings and the numbered list. Each step comes from LanguageCentre and the company name
        // from AppConfig.
        String ins = "<html>"
                + "<head>"
                + "<title></title>"
                + "</head>"
                + "<body>"
                + "<strong> " + languageCentre.getValue(LanguageConstant.PersonalIdentificationNumber) + " - PIN </strong>" + languageCentre.getValue(LanguageConstant.isA4_DigitNumericSecretCodeUsedAsAn__) + ".&nbsp;<br /> "
                + "<br /><b>" + languageCentre.getValue(LanguageConstant.ToGenerateYourPIN) + ":</b> "
                + "<OL><LI>" + languageCentre.getValue(LanguageConstant.GoTo) + "<strong>'" + languageCentre.getValue(LanguageConstant.GetPassCode) + "'</strong> " + languageCentre.getValue(LanguageConstant.TabOnTheLeft) + ".</LI> "
                + "<LI>" + languageCentre.getValue(LanguageConstant.InputCorrectPasswordEmail__) + " <strong>" + AppConfig.companyName + "</strong></LI> "
                + "<LI>" + languageCentre.getValue(LanguageConstant.PressTheButton) + " <strong>'" + languageCentre.getValue(LanguageConstant.SendMeMyPassCode) + "'</strong>. </LI> "
                + "<LI>" + languageCentre.getValue(LanguageConstant._12DigitNumericPassCodeWill__) + ".</LI>"
                + "<LI>" + languageCentre.getValue(LanguageConstant.ThisPassCodeWillBeValidFor30Minutes) + ".</LI>"
                + "      <LI>" + languageCentre.getValue(LanguageConstant.WithinThisTimeGoto) + " <strong>'" + languageCentre.getValue(LanguageConstant.CreatePIN) + "'</strong> " + languageCentre.getValue(LanguageConstant.TabOnTheLeft) + ".</LI>"
                + "      <LI>" + languageCentre.getValue(LanguageConstant.UseThisPassCodeToCreateYourDesired4DigitNumeric) + ".</LI>"
                + "      </OL> "
                + "<strong>" + languageCentre.getValue(LanguageConstant.SecurityRecommendations) + ":</strong> " + languageCentre.getValue(LanguageConstant.ForYourOwnSafetyAndSecurity__) + "</body>"
                + "</html>";
        lblInstructions.setText(ins);
        setLanguageValues();
        // Overrides the bounds set in initComponents. The button is 23 pixels tall here instead of
        // 25, and on Windows 7 it sits 3 pixels lower (y 235 versus 232).
        if (Util.isWindow7()) {
            btnGo.setBounds(330, 235, 140, 23);
        } else {
            btnGo.setBounds(330, 232, 140, 23);
        }

    }

    /**
     * Creates every widget and places it with absolute bounds, since each panel uses a null
     * layout. Tabs are added in the order New user, Get Pass Code, Create PIN, and the index-based
     * code elsewhere relies on that order. The listeners only forward to the private handler
     * methods below.
     */
    private void initComponents() {

        tabbedPane = new JTabbedPane();
        pnlNewUser = new JPanel();
        btnGo = new JButton();
        lblInstructions = new JLabel();
        jSeparator3 = new JSeparator();
        pnlGetPassCode = new JPanel();
        txtUserID = new JTextField();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        txtPassword = new JPasswordField();
        txtEmail = new JTextField();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        txtMobileNo = new JTextField();
        btnGetPassCode = new JButton();
        lblAlready = new JLabel();
        jSeparator1 = new JSeparator();
        lblMessageGet = new JLabel();
        lblChUserID = new JLabel();
        lblChPassword = new JLabel();
        lblChEmail = new JLabel();
        lblChMobileNo = new JLabel();
        jLabel1 = new JLabel();
        pnlCreatePinCode = new JPanel();
        jLabel21 = new JLabel();
        jLabel22 = new JLabel();
        txtNewPinCode = new JPasswordField();
        btnCreatePinCode = new JButton();
        jLabel23 = new JLabel();
        txtConfirmPinCode = new JPasswordField();
        lblMessageCreate = new JLabel();
        jSeparator2 = new JSeparator();
        lblDontHave = new JLabel();
        lblChConfirmPinCode = new JLabel();
        lblChNewPinCode = new JLabel();
        lblChPassCode = new JLabel();
        txtPassCode = new JTextField();
        lblHeaderText = new JLabel();
        jLabel2 = new JLabel();
        lblHeader = new JLabel();

        setLayout(null);

        // Tabs sit on the left side. The change listener moves focus to the first input of the
        // selected tab.
        tabbedPane.setTabPlacement(SwingConstants.LEFT);
        tabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                tabbedPaneStateChanged(evt);
            }
        });

        pnlNewUser.setBackground(new Color(252, 252, 254));
        pnlNewUser.setLayout(null);

        btnGo.setIcon(new ImageIcon(getClass().getResource("/Images/get.png"))); // NOI18N
        btnGo.setText("Get Pass Code");
        btnGo.setName("CreatePinCode -> btnGo"); // NOI18N
        btnGo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGoActionPerformed(evt);
            }
        });
        pnlNewUser.add(btnGo);
        btnGo.setBounds(330, 232, 140, 25);

        lblInstructions.setText("PIN is an essential part of your trading account ahead of ");
        lblInstructions.setVerticalAlignment(SwingConstants.TOP);
        pnlNewUser.add(lblInstructions);
        lblInstructions.setBounds(18, 10, 460, 250);
        pnlNewUser.add(jSeparator3);
        jSeparator3.setBounds(-10, 228, 540, 10);

        // Tab titles carry trailing spaces, and getTabIndex matches these exact strings. Changing
        // the padding here therefore means changing the lookups in setLanguageValues as well.
        tabbedPane.addTab("New user           ", pnlNewUser);

        pnlGetPassCode.setBackground(new Color(252, 252, 254));
        pnlGetPassCode.setLayout(null);

        // Read-only; the constructor fills it from LogCommon.UserID.
        txtUserID.setEditable(false);
        pnlGetPassCode.add(txtUserID);
        txtUserID.setBounds(160, 44, 200, 20);

        jLabel13.setText("User ID");
        pnlGetPassCode.add(jLabel13);
        jLabel13.setBounds(100, 44, 60, 20);

        jLabel14.setText("Password");
        pnlGetPassCode.add(jLabel14);
        jLabel14.setBounds(100, 74, 60, 20);

        // Each input selects its content when it gains focus and validates itself when it loses
        // focus. Only the focus-lost side is guarded by the isWSCalled flags.
        txtPassword.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtPasswordFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                txtPasswordFocusLost(evt);
            }
        });
        pnlGetPassCode.add(txtPassword);
        txtPassword.setBounds(160, 74, 200, 20);

        txtEmail.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtEmailFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                txtEmailFocusLost(evt);
            }
        });
        pnlGetPassCode.add(txtEmail);
        txtEmail.setBounds(160, 104, 200, 20);

        jLabel19.setText("E-mail");
        pnlGetPassCode.add(jLabel19);
        jLabel19.setBounds(100, 104, 60, 20);

        jLabel20.setText("Mobile No");
        pnlGetPassCode.add(jLabel20);
        jLabel20.setBounds(100, 134, 60, 20);

        txtMobileNo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtMobileNoFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                txtMobileNoFocusLost(evt);
            }
        });
        pnlGetPassCode.add(txtMobileNo);
        txtMobileNo.setBounds(160, 134, 200, 20);

        btnGetPassCode.setIcon(new ImageIcon(getClass().getResource("/Images/tick.png"))); // NOI18N
        btnGetPassCode.setText("Send me my Pass Code");
        btnGetPassCode.setName("CreatePinCode -> btnGetPassCode"); // NOI18N
        btnGetPassCode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGetPassCodeActionPerformed(evt);
            }
        });
        pnlGetPassCode.add(btnGetPassCode);
        btnGetPassCode.setBounds(190, 164, 170, 25);

        lblAlready.setHorizontalAlignment(SwingConstants.RIGHT);
        lblAlready.setText("Already have Pass Code?");
        // Switching happens on mouse press. Enter and exit toggle the underline on the label.
        lblAlready.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                lblAlreadyMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                lblAlreadyMouseExited(evt);
            }

            public void mousePressed(MouseEvent evt) {
                lblAlreadyMousePressed(evt);
            }
        });
        pnlGetPassCode.add(lblAlready);
        lblAlready.setBounds(60, 160, 125, 30);
        pnlGetPassCode.add(jSeparator1);
        jSeparator1.setBounds(0, 230, 520, 2);

        lblMessageGet.setText(" ");
        pnlGetPassCode.add(lblMessageGet);
        lblMessageGet.setBounds(50, 230, 450, 30);

        // Marker labels to the right of each field use this red colour. The user ID marker starts
        // with no text, while the other markers start with "*".
        lblChUserID.setForeground(new Color(255, 51, 0));
        lblChUserID.setHorizontalAlignment(SwingConstants.LEFT);
        lblChUserID.setVerticalAlignment(SwingConstants.TOP);
        pnlGetPassCode.add(lblChUserID);
        lblChUserID.setBounds(370, 44, 34, 20);

        lblChPassword.setForeground(new Color(255, 51, 0));
        lblChPassword.setHorizontalAlignment(SwingConstants.LEFT);
        lblChPassword.setText("*");
        lblChPassword.setVerticalAlignment(SwingConstants.TOP);
        pnlGetPassCode.add(lblChPassword);
        lblChPassword.setBounds(370, 74, 34, 20);

        lblChEmail.setForeground(new Color(255, 51, 0));
        lblChEmail.setHorizontalAlignment(SwingConstants.LEFT);
        lblChEmail.setText("*");
        lblChEmail.setVerticalAlignment(SwingConstants.TOP);
        pnlGetPassCode.add(lblChEmail);
        lblChEmail.setBounds(370, 104, 34, 20);

        lblChMobileNo.setForeground(new Color(255, 51, 0));
        lblChMobileNo.setHorizontalAlignment(SwingConstants.LEFT);
        lblChMobileNo.setText("*");
        lblChMobileNo.setVerticalAlignment(SwingConstants.TOP);
        pnlGetPassCode.add(lblChMobileNo);
        lblChMobileNo.setBounds(370, 134, 34, 20);

        // Hint text showing the expected mobile format, placed next to its field.
        jLabel1.setText("i.e 923000000000");
        pnlGetPassCode.add(jLabel1);
        jLabel1.setBounds(390, 134, 110, 20);

        tabbedPane.addTab("Get Pass Code  ", pnlGetPassCode);

        pnlCreatePinCode.setBackground(new Color(252, 252, 254));
        pnlCreatePinCode.setLayout(null);

        jLabel21.setText("Pass Code");
        pnlCreatePinCode.add(jLabel21);
        jLabel21.setBounds(110, 60, 80, 20);

        jLabel22.setText("New PIN");
        pnlCreatePinCode.add(jLabel22);
        jLabel22.setBounds(110, 90, 80, 20);

        // The Create PIN inputs use the same select-on-focus and validate-on-exit pair, guarded by
        // isWSCalled2.
        txtNewPinCode.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtNewPinCodeFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                txtNewPinCodeFocusLost(evt);
            }
        });
        pnlCreatePinCode.add(txtNewPinCode);
        txtNewPinCode.setBounds(190, 90, 170, 20);

        btnCreatePinCode.setIcon(new ImageIcon(getClass().getResource("/Images/submit.png"))); // NOI18N
        btnCreatePinCode.setText("Submit");
        btnCreatePinCode.setName("CreatePinCode -> btnCreatePinCode"); // NOI18N
        btnCreatePinCode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCreatePinCodeActionPerformed(evt);
            }
        });
        pnlCreatePinCode.add(btnCreatePinCode);
        btnCreatePinCode.setBounds(270, 150, 90, 25);

        jLabel23.setText("Confirm PIN");
        pnlCreatePinCode.add(jLabel23);
        jLabel23.setBounds(110, 120, 80, 20);

        txtConfirmPinCode.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtConfirmPinCodeFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                txtConfirmPinCodeFocusLost(evt);
            }
        });
        pnlCreatePinCode.add(txtConfirmPinCode);
        txtConfirmPinCode.setBounds(190, 120, 170, 20);

        lblMessageCreate.setText(" ");
        pnlCreatePinCode.add(lblMessageCreate);
        lblMessageCreate.setBounds(30, 230, 460, 30);
        pnlCreatePinCode.add(jSeparator2);
        jSeparator2.setBounds(0, 230, 520, 2);

        lblDontHave.setHorizontalAlignment(SwingConstants.RIGHT);
        lblDontHave.setText("Don't have Pass Code?");
        lblDontHave.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                lblDontHaveMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                lblDontHaveMouseExited(evt);
            }

            public void mousePressed(MouseEvent evt) {
                lblDontHaveMousePressed(evt);
            }
        });
        pnlCreatePinCode.add(lblDontHave);
        lblDontHave.setBounds(140, 150, 110, 20);

        lblChConfirmPinCode.setForeground(new Color(255, 51, 0));
        lblChConfirmPinCode.setHorizontalAlignment(SwingConstants.LEFT);
        lblChConfirmPinCode.setText("*");
        lblChConfirmPinCode.setVerticalAlignment(SwingConstants.TOP);
        pnlCreatePinCode.add(lblChConfirmPinCode);
        lblChConfirmPinCode.setBounds(370, 120, 34, 20);

        lblChNewPinCode.setForeground(new Color(255, 51, 0));
        lblChNewPinCode.setHorizontalAlignment(SwingConstants.LEFT);
        lblChNewPinCode.setText("*");
        lblChNewPinCode.setVerticalAlignment(SwingConstants.TOP);
        pnlCreatePinCode.add(lblChNewPinCode);
        lblChNewPinCode.setBounds(370, 90, 34, 20);

        lblChPassCode.setForeground(new Color(255, 51, 0));
        lblChPassCode.setHorizontalAlignment(SwingConstants.LEFT);
        lblChPassCode.setText("*");
        lblChPassCode.setVerticalAlignment(SwingConstants.TOP);
        pnlCreatePinCode.add(lblChPassCode);
        lblChPassCode.setBounds(370, 60, 34, 20);

        txtPassCode.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtPassCodeFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                txtPassCodeFocusLost(evt);
            }
        });
        pnlCreatePinCode.add(txtPassCode);
        txtPassCode.setBounds(190, 60, 170, 20);

        tabbedPane.addTab("Create PIN       ", pnlCreatePinCode);

        // The tab pane fills the area below the 70-pixel header. The background header label is
        // added last, so in the null layout it lies below the header text and icon that were added
        // before it.
        add(tabbedPane);
        tabbedPane.setBounds(0, 70, 620, 270);

        // Derives a bold version of the current label font for the header text.
        lblHeaderText.setFont(lblHeaderText.getFont().deriveFont(lblHeaderText.getFont().getStyle() | Font.BOLD));
        lblHeaderText.setText("Get Pass Code - Create PIN (Personal Identification Number)");
        add(lblHeaderText);
        lblHeaderText.setBounds(60, 20, 350, 30);

        jLabel2.setIcon(new ImageIcon(getClass().getResource("/Images/passcodeheader.png"))); // NOI18N
        add(jLabel2);
        jLabel2.setBounds(510, 0, 90, 70);

        lblHeader.setBackground(new Color(255, 255, 255));
        lblHeader.setHorizontalAlignment(SwingConstants.RIGHT);
        lblHeader.setIcon(new ImageIcon(getClass().getResource("/Images/HeaderBG.png"))); // NOI18N
        lblHeader.setHorizontalTextPosition(SwingConstants.RIGHT);
        lblHeader.setOpaque(true);
        add(lblHeader);
        lblHeader.setBounds(0, 0, 620, 70);
    }

    /**
     * Opens the Get Pass Code tab (index 1); tabbedPaneStateChanged then puts focus in the
     * password field.
     */
    private void btnGoActionPerformed(ActionEvent evt) {
        tabbedPane.setSelectedIndex(1);
    }

    /**
     * Selecting all content on entry lets the user replace the value by typing over it.
     */
    private void txtPasswordFocusGained(FocusEvent evt) {
        txtPassword.selectAll();
    }

    private void txtEmailFocusGained(FocusEvent evt) {
        txtEmail.selectAll();
    }

    private void txtMobileNoFocusGained(FocusEvent evt) {
        txtMobileNo.selectAll();
    }

    /**
     * Checks the inputs in order and stops at the first failure. Each failure ticks the marker of
     * the field that has just passed. For example, with a user ID present and a 7-character
     * password, the length test fails, the user ID marker is ticked and the password field gets
     * focus. Only when every check passes is a worker thread started for the service call.
     */
    private void btnGetPassCodeActionPerformed(ActionEvent evt) {
        if (txtUserID.getText().trim().length() <= 0) {
            isWSCalled = false;
            Util.setMessage(lblMessageGet, MessageType.Error, languageCentre.getValue(LanguageConstant.PleaseEnterUserID) + "!");
            txtUserID.requestFocus();
            return;
        }
        // At least 8 characters are required: a length of 8 passes and 7 fails.
        if (txtPassword.getText().trim().length() <= 7) {
            isWSCalled = false;
            lblChUserID.setIcon(tickIcon);
            lblChUserID.setText("");
            Util.setMessage(lblMessageGet, MessageType.Error, languageCentre.getValue(LanguageConstant.PleaseEnterYourPassword) + "!");
            txtPassword.requestFocus();
            return;
        }
        if (txtEmail.getText().trim().length() <= 0) {
            isWSCalled = false;
            lblChPassword.setIcon(tickIcon);
            lblChPassword.setText("");
            Util.setMessage(lblMessageGet, MessageType.Error, languageCentre.getValue(LanguageConstant.PleaseEnterYourEmail) + "!");
            txtEmail.requestFocus();
            return;
        }
        // The format check runs only after the emptiness check, so the two cases produce different
        // messages.
        if (!Util.isValidEmailAddress(txtEmail.getText().trim())) {
            isWSCalled = false;
            Util.setMessage(lblMessageGet, MessageType.Error, languageCentre.getValue(LanguageConstant.PleaseEnterValidEmailAddress) + "!");
            txtEmail.requestFocus();
            return;
        }
        // The mobile number must pass isValidMobileNo. On success its marker is ticked, and the
        // block below ticks all four markers again.
        if (!this.isValidMobileNo(txtMobileNo.getText().trim())) {
            isWSCalled = false;
            lblChEmail.setIcon(tickIcon);
            lblChEmail.setText("");
            Util.setMessage(lblMessageGet, MessageType.Error, languageCentre.getValue(LanguageConstant.PleaseEnterYourMobileNumber) + "!");
            txtMobileNo.requestFocus();
            return;
        } else {
            lblChMobileNo.setIcon(tickIcon);
            lblChMobileNo.setText("");
        }

        // Resetting the flag here keeps focus-lost validation active until the reply arrives.
        isWSCalled = false;
        lblChUserID.setIcon(tickIcon);
        lblChUserID.setText("");
        lblChPassword.setIcon(tickIcon);
        lblChPassword.setText("");
        lblChEmail.setIcon(tickIcon);
        lblChEmail.setText("");
        lblChMobileNo.setIcon(tickIcon);
        lblChMobileNo.setText("");
        // The service call runs off the event thread. The button is disabled at the start of run
        // and re-enabled in each branch that lets the user retry, including the exception handler.
        new Thread("GeneratePINCode") {
            @Override
            public void run() {
                try {
                    btnGetPassCode.setEnabled(false);
                    Util.setMessage(lblMessageGet, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                    // The arguments are the session user ID, the password encrypted by
                    // EncryptDecrypt, the trimmed e-mail, the mobile number stripped by
                    // getFilteredMobileNumber, an empty mode string and the configured house name.
                    String result = WebService.getInstance().getPort().generatePassCode(LogCommon.UserID, EncryptDecrypt.getInstance().EncryptText(txtPassword.getText()), txtEmail.getText().trim(), getFilteredMobileNumber(txtMobileNo.getText().trim()), "", AppConfig.houseName);
                    Util.setMessage(lblMessageGet, MessageType.EMPTY, "");
                    isWSCalled = true;
                    // The reply string picks the branch, compared without regard to case. "Last
                    // Request Not Expire" means an earlier request is still active, so the user is
                    // asked whether to request again.
                    if (result.equalsIgnoreCase("Last Request Not Expire")) {
                        choice = JOptionPane.showConfirmDialog(TradeCast.getInstance().frame, languageCentre.getValue(LanguageConstant.YourPassCodeGenerationRequestIsIn__) + "?", languageCentre.getValue(LanguageConstant.Confirm) + "?", JOptionPane.YES_NO_OPTION);
                        // Yes (0) repeats the call with mode "must", and the new reply flows into
                        // the checks below. No leaves the result unchanged, so none of the later
                        // branches match and only the button is re-enabled.
                        if (choice == 0) {
                            Util.setMessage(lblMessageGet, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                            result = WebService.getInstance().getPort().generatePassCode(LogCommon.UserID, EncryptDecrypt.getInstance().EncryptText(txtPassword.getText()), txtEmail.getText().trim(), getFilteredMobileNumber(txtMobileNo.getText().trim()), "must", AppConfig.houseName);
                        } else {
                            btnGetPassCode.setEnabled(true);
                        }
                    }
                    // The three success replies differ only in the delivery channel: e-mail, SMS
                    // or both. Each one clears the sent inputs via setCorrect, shows a dialog and
                    // moves to the Create PIN tab, where the code is entered.
                    if (result.equalsIgnoreCase("ALL Correct Email")) {
                        setCorrect();
                        Util.setMessage(lblMessageGet, MessageType.EMPTY, "");
                        JOptionPane.showMessageDialog(TradeCast.getInstance().frame, languageCentre.getValue(LanguageConstant.YouWillShortlyReceiveAnEmailContainingPassCode) + "!");
                        tabbedPane.setSelectedIndex(2);
                        btnGetPassCode.setEnabled(true);
                    } else if (result.equalsIgnoreCase("ALL Correct SMS")) {
                        setCorrect();
                        Util.setMessage(lblMessageGet, MessageType.EMPTY, "");
                        JOptionPane.showMessageDialog(TradeCast.getInstance().frame, languageCentre.getValue(LanguageConstant.YouWillShortlyReceiveAnSMSContainingPassCode) + "!");
                        tabbedPane.setSelectedIndex(2);
                        btnGetPassCode.setEnabled(true);
                    } else if (result.equalsIgnoreCase("ALL Correct Both")) {
                        setCorrect();
                        Util.setMessage(lblMessageGet, MessageType.EMPTY, "");
                        JOptionPane.showMessageDialog(TradeCast.getInstance().frame, languageCentre.getValue(LanguageConstant.YouWillShortlyReceiveAnEmailAndSMSContainingPassCode) + "!");
                        tabbedPane.setSelectedIndex(2);
                        btnGetPassCode.setEnabled(true);
                    } else if (result.equalsIgnoreCase("Passowd is wrong")) {
                        lblChPassword.setText("*");
                        lblChPassword.setIcon(null);
                        Util.setMessage(lblMessageGet, MessageType.Error, languageCentre.getValue(LanguageConstant.PleaseEnterCorrectPassword) + "!");
                        txtPassword.requestFocus();
                        btnGetPassCode.setEnabled(true);
                    } else if (result.equalsIgnoreCase("Email is wrong")) {
                        txtEmail.requestFocus();
                        lblChEmail.setText("*");
                        lblChEmail.setIcon(null);
                        Util.setMessage(lblMessageGet, MessageType.Error, languageCentre.getValue(LanguageConstant.PleaseEnterCorrectEmailAddress) + "!");
                        btnGetPassCode.setEnabled(true);
                    } else if (result.equalsIgnoreCase("Mobile is wrong")) {
                        lblChMobileNo.setText("*");
                        lblChMobileNo.setIcon(null);
                        Util.setMessage(lblMessageGet, MessageType.Error, languageCentre.getValue(LanguageConstant.PleaseEnterCorrectMobileNumber) + "!");
                        txtMobileNo.requestFocus();
                        btnGetPassCode.setEnabled(true);
                            } else if (result.equalsIgnoreCase("Demo User")) {
                        Util.setMessage(lblMessageGet, MessageType.Error, languageCentre.getValue(LanguageConstant.SorryDemoUserCanNotReceivePassCode) + "!");
                        txtMobileNo.requestFocus();
                        btnGetPassCode.setEnabled(true);
                            } else if (result.equalsIgnoreCase("Account Not Allocate")) {
                                Util.setMessage(lblMessageGet, MessageType.Error, languageCentre.getValue(LanguageConstant.SorryNoAccountAllocated) + "!");
                                txtMobileNo.requestFocus();
                                btnGetPassCode.setEnabled(true);
                            } else if (result.equalsIgnoreCase("Error")) {
                        Util.setMessage(lblMessageGet, MessageType.EMPTY, "");
                        JOptionPane.showMessageDialog(TradeCast.getInstance().frame, languageCentre.getValue(LanguageConstant.ErrorInGeneratingPassCode__) + "!");
                        txtPassword.requestFocus();
                        btnGetPassCode.setEnabled(true);
                    }
                } catch (Exception ex) {
                    // Any exception from the service, the encryption or the reply handling ends
                    // here. The exception text goes to the inline label, the button is re-enabled
                    // and the error is logged through the Mediator.
                    Util.setMessage(lblMessageGet, MessageType.Error, ex.toString());
                    btnGetPassCode.setEnabled(true);
                    mediator.PrintLog(ex, "");
                    ex.printStackTrace();
                }
            }
        }.start();

    }

    private void txtNewPinCodeFocusGained(FocusEvent evt) {
        txtNewPinCode.selectAll();
    }

    /**
     * Checks the Create PIN tab in order: a non-empty pass code, a 4-character new PIN, a
     * 4-character confirmation, then equality of the two PINs. As on the Get tab, each failure
     * ticks the marker of the field that passed before it. On submit the pass code is only checked
     * for emptiness; its 12-character length is checked only by txtPassCodeFocusLost, as a message
     * that does not block.
     */
    private void btnCreatePinCodeActionPerformed(ActionEvent evt) {
        String pin = String.valueOf(txtNewPinCode.getPassword());
        String confirm = String.valueOf(txtConfirmPinCode.getPassword());
        if (txtPassCode.getText().trim().length() <= 0) {
            isWSCalled2 = false;
            Util.setMessage(lblMessageCreate, MessageType.Information, languageCentre.getValue(LanguageConstant.PleaseEnterPassCode) + "!");
            txtPassCode.requestFocus();
            return;
        }
        if (txtNewPinCode.getText().trim().length() != 4) {
            isWSCalled2 = false;
            lblChPassCode.setIcon(tickIcon);
            lblChPassCode.setText("");
            Util.setMessage(lblMessageCreate, MessageType.Information, languageCentre.getValue(LanguageConstant.PleaseEnter4digitNumericPIN) + "!");
            txtNewPinCode.requestFocus();
            return;
        }
        if (txtConfirmPinCode.getText().trim().length() != 4) {
            isWSCalled2 = false;
            lblChNewPinCode.setIcon(tickIcon);
            lblChNewPinCode.setText("");
            Util.setMessage(lblMessageCreate, MessageType.Information, languageCentre.getValue(LanguageConstant.PleaseEnter4digitNumericConfirmPIN) + "!");
            txtConfirmPinCode.requestFocus();
            return;
        }
        // compareTo returns 0 only for identical strings. For example, "1234" and "1243" differ at
        // the third character and fail. A mismatch returns without touching isWSCalled2.
        if (pin.compareTo(confirm) != 0) {
            Util.setMessage(lblMessageCreate, MessageType.Information, languageCentre.getValue(LanguageConstant.NewPINAndConfirmPINDoNotMatch) + "!");
            txtConfirmPinCode.requestFocus();
            return;
        } else {
            lblChConfirmPinCode.setIcon(tickIcon);
            lblChConfirmPinCode.setText("");
        }

        // Follows the same worker-thread pattern as the pass code request, with its own button and
        // message label.
        new Thread("GeneratePINCode2") {
            @Override
            public void run() {
                try {
                    btnCreatePinCode.setEnabled(false);
                    Util.setMessage(lblMessageCreate, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                    String result = "";
                    // Reuses generatePassCode in "Change" mode. The second and third arguments
                    // carry the encrypted pass code and the encrypted new PIN, and the mobile slot
                    // is empty.
                    result = WebService.getInstance().getPort().generatePassCode(LogCommon.UserID, EncryptDecrypt.getInstance().EncryptText(txtPassCode.getText()), EncryptDecrypt.getInstance().EncryptText(txtNewPinCode.getText()), "", "Change", AppConfig.houseName);
                    isWSCalled2 = true;
                    mediator.println(result);
                    // "Expire" asks the user to fetch a new pass code, and "Pass Code Not Matched"
                    // reports a wrong code. Both re-mark the pass code field as required and focus
                    // it.
                    if (result.equalsIgnoreCase("Expire")) {
                        lblChPassCode.setIcon(null);
                        lblChPassCode.setText("*");
                        Util.setMessage(lblMessageCreate, MessageType.Error, languageCentre.getValue(LanguageConstant.YourPassCodeHasExpiredPleaseFetchItAgain));
                        txtPassCode.requestFocus();
                        btnCreatePinCode.setEnabled(true);
                    } else if (result.equalsIgnoreCase("Pass Code Not Matched")) {
                        lblChPassCode.setIcon(null);
                        lblChPassCode.setText("*");
                        Util.setMessage(lblMessageCreate, MessageType.Error, languageCentre.getValue(LanguageConstant.PleaseEnterCorrectPassCode) + "!");
                        txtPassCode.requestFocus();
                        btnCreatePinCode.setEnabled(true);
                    } else if (result.equalsIgnoreCase("Changed")) {
                        // On "Changed" the button stays disabled, because the form is closed
                        // through the Mediator right after the confirmation dialog.
                        Util.setMessage(lblMessageCreate, MessageType.EMPTY, "");
                        JOptionPane.showMessageDialog(TradeCast.getInstance().frame, languageCentre.getValue(LanguageConstant.YourPINHasBeenCreated) + "!");
                        mediator.tradecast.CloseForm(FormName.CreatePinCode);
                    } else {
                        // Any other reply is shown as an information message and also written into
                        // the pass code field before the button is re-enabled.
                        Util.setMessage(lblMessageCreate, MessageType.Information, result);
                        txtPassCode.setText(result);
                        btnCreatePinCode.setEnabled(true);
                    }
                } catch (Exception ex) {
                    Util.setMessage(lblMessageCreate, MessageType.Error, ex.toString());
                    btnCreatePinCode.setEnabled(true);
                    mediator.PrintLog(ex, "");
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    private void txtConfirmPinCodeFocusGained(FocusEvent evt) {
        txtConfirmPinCode.selectAll();
    }

    /**
     * Goes straight to the Create PIN tab for users who already hold a pass code.
     */
    private void lblAlreadyMousePressed(MouseEvent evt) {
        tabbedPane.setSelectedIndex(2);
    }

    /**
     * Hover underlines the link text and exit restores the plain HTML text, each rebuilt from
     * LanguageCentre. After the first hover the label holds HTML text, even if setLanguageValues
     * had set plain text.
     */
    private void lblAlreadyMouseEntered(MouseEvent evt) {
        lblAlready.setText("<html><u>" + languageCentre.getValue(LanguageConstant.AlreadyHavePassCode) + "</u><html>");
    }

    private void lblAlreadyMouseExited(MouseEvent evt) {
        lblAlready.setText("<html>" + languageCentre.getValue(LanguageConstant.AlreadyHavePassCode) + "<html>");
    }

    private void lblDontHaveMouseEntered(MouseEvent evt) {
        lblDontHave.setText("<html><u>" + languageCentre.getValue(LanguageConstant.DontHavePasscode) + "</u><html>");
    }

    private void lblDontHaveMouseExited(MouseEvent evt) {
        lblDontHave.setText("<html>" + languageCentre.getValue(LanguageConstant.DontHavePasscode) + "<html>");
    }

    /**
     * Sends users without a pass code to the Get Pass Code tab.
     */
    private void lblDontHaveMousePressed(MouseEvent evt) {
        tabbedPane.setSelectedIndex(1);
    }

    /**
     * Works by index: 1 focuses the password field and 2 the pass code field; tab 0 has no input.
     * Programmatic selection, as used by the link labels and the success branches, also fires this
     * handler.
     */
    private void tabbedPaneStateChanged(ChangeEvent evt) {
        int index = tabbedPane.getSelectedIndex();
        if (index == 1) {
            txtPassword.requestFocus();
        } else if (index == 2) {
            txtPassCode.requestFocus();
        }
    }

    /**
     * Live feedback on the password with the same 8-character minimum as the Send check, shown
     * only as a warning. It is skipped once a service reply has set isWSCalled.
     */
    private void txtPasswordFocusLost(FocusEvent evt) {
        if (!isWSCalled) {
            if (txtPassword.getText().trim().length() <= 7) {
                lblChPassword.setIcon(null);
                lblChPassword.setText("*");
                Util.setMessage(lblMessageGet, MessageType.Warring, languageCentre.getValue(LanguageConstant.PleaseEnterYourPassword) + "!");
            } else {
                lblChPassword.setIcon(tickIcon);
                lblChPassword.setText("");
                Util.setMessage(lblMessageGet, MessageType.EMPTY, "");
            }
        }
    }

    /**
     * The two stages mirror the Send button. An empty field returns early so its message is not
     * overwritten; otherwise the format is checked with Util.isValidEmailAddress.
     */
    private void txtEmailFocusLost(FocusEvent evt) {
        if (!isWSCalled) {
            if (txtEmail.getText().trim().length() <= 0) {
                lblChEmail.setIcon(null);
                lblChEmail.setText("*");
                Util.setMessage(lblMessageGet, MessageType.Warring, languageCentre.getValue(LanguageConstant.PleaseEnterYourEmail) + "!");
                return;
            }

            if (!Util.isValidEmailAddress(txtEmail.getText().trim())) {
                lblChEmail.setIcon(null);
                lblChEmail.setText("*");
                Util.setMessage(lblMessageGet, MessageType.Warring, languageCentre.getValue(LanguageConstant.PleaseEnterValidEmailAddress) + "!");
            } else {
                lblChEmail.setIcon(tickIcon);
                lblChEmail.setText("");
                Util.setMessage(lblMessageGet, MessageType.EMPTY, "");
            }

        }
    }

    /**
     * Delegates to isValidMobileNo and toggles the marker, clearing the message label on success.
     */
    private void txtMobileNoFocusLost(FocusEvent evt) {
        if (!isWSCalled) {
            if (!this.isValidMobileNo(txtMobileNo.getText().trim())) {
                lblChMobileNo.setIcon(null);
                lblChMobileNo.setText("*");
                Util.setMessage(lblMessageGet, MessageType.Warring, languageCentre.getValue(LanguageConstant.PleaseEnterYourMobileNumber) + "!");
            } else {
                lblChMobileNo.setIcon(tickIcon);
                lblChMobileNo.setText("");
                Util.setMessage(lblMessageGet, MessageType.EMPTY, "");
            }
        }
    }

    /**
     * Only the length is checked here; which characters can be typed is limited by the document
     * installed in the constructor.
     */
    private void txtNewPinCodeFocusLost(FocusEvent evt) {
        if (!isWSCalled2) {
            if (txtNewPinCode.getText().trim().length() != 4) {
                Util.setMessage(lblMessageCreate, MessageType.Information, languageCentre.getValue(LanguageConstant.PleaseEnter4digitNumericPIN) + "!");
                lblChNewPinCode.setText("*");
                lblChNewPinCode.setIcon(null);
                return;
            } else {
                lblChNewPinCode.setIcon(tickIcon);
                lblChNewPinCode.setText("");
                Util.setMessage(lblMessageCreate, MessageType.EMPTY, "");
            }
        }
    }

    /**
     * The length check comes before the match check, so a short confirmation gets the 4-digit
     * message. For example, new PIN "1234" with confirmation "123" reports the length, not the
     * mismatch.
     */
    private void txtConfirmPinCodeFocusLost(FocusEvent evt) {
        if (!isWSCalled2) {
            String pin = String.valueOf(txtNewPinCode.getPassword());
            String confirm = String.valueOf(txtConfirmPinCode.getPassword());

            if (txtConfirmPinCode.getText().trim().length() != 4) {
                Util.setMessage(lblMessageCreate, MessageType.Information, languageCentre.getValue(LanguageConstant.PleaseEnter4digitNumericConfirmPIN) + "!");
                lblChConfirmPinCode.setText("*");
                lblChConfirmPinCode.setIcon(null);
                return;
            }
            if (pin.compareTo(confirm) != 0) {
                Util.setMessage(lblMessageCreate, MessageType.Information, languageCentre.getValue(LanguageConstant.NewPINAndConfirmPINDoNotMatch) + "!");
                lblChConfirmPinCode.setText("*");
                lblChConfirmPinCode.setIcon(null);
                return;
            } else {
                lblChConfirmPinCode.setIcon(tickIcon);
                lblChConfirmPinCode.setText("");
                Util.setMessage(lblMessageCreate, MessageType.EMPTY, "");
            }

        }
    }

    /**
     * Needs at least 12 characters: a length of 11 fails the <= 11 test. The field's document is
     * configured for 12.
     */
    private void txtPassCodeFocusLost(FocusEvent evt) {
        if (!isWSCalled2) {
            if (txtPassCode.getText().trim().length() <= 11) {
                Util.setMessage(lblMessageCreate, MessageType.Information, languageCentre.getValue(LanguageConstant.PleaseEnter12digitPassCode) + "!");
                lblChPassCode.setText("*");
                lblChPassCode.setIcon(null);
                return;
            } else {
                lblChPassCode.setIcon(tickIcon);
                lblChPassCode.setText("");
                Util.setMessage(lblMessageCreate, MessageType.EMPTY, "");
            }

        }
    }

    private void txtPassCodeFocusGained(FocusEvent evt) {
        txtPassCode.selectAll();
    }

    /**
     * Runs after a successful pass code request. It empties the inputs that were sent and returns
     * their markers to the required "*" state, leaving the user ID untouched.
     */
    private void setCorrect() {
        txtPassword.setText("");
        txtEmail.setText("");
        txtMobileNo.setText("");
        lblChPassword.setText("*");
        lblChPassword.setIcon(null);
        lblChEmail.setText("*");
        lblChEmail.setIcon(null);
        lblChMobileNo.setText("*");
        lblChMobileNo.setIcon(null);
    }

    /**
     * Counterpart of setCorrect for the Create PIN tab: it empties the pass code and both PIN
     * fields and re-marks them as required.
     */
    private void setCorrectPin() {
        txtPassCode.setText("");
        txtNewPinCode.setText("");
        txtConfirmPinCode.setText("");
        lblChPassCode.setIcon(null);
        lblChPassCode.setText("*");
        lblChNewPinCode.setIcon(null);
        lblChNewPinCode.setText("*");
        lblChConfirmPinCode.setIcon(null);
        lblChConfirmPinCode.setText("*");

    }

    /**
     * Removes plus signs, hyphens and spaces, then hands the rest to Util.removeLeadingZeros. For
     * example, "+92 300-1234567" becomes "923001234567" before that call.
     */
    public String getFilteredMobileNumber(String mobileNo) {
        mobileNo = mobileNo.replace("+", "");
        mobileNo = mobileNo.replace("-", "");
        mobileNo = mobileNo.replace(" ", "");
        return Util.removeLeadingZeros(mobileNo);
    }

    /**
     * A plus sign is accepted only as the first character, since indexOf gives 0 there and -1 when
     * there is none. After filtering, more than 7 characters are needed. For example,
     * "+923001234567" filters to 12 characters and passes, while "1234567" gives 7 and fails.
     */
    public boolean isValidMobileNo(String mobileNo) {

        if (mobileNo.indexOf("+") > 0) {
            return false;
        }
        if (getFilteredMobileNumber(txtMobileNo.getText().trim()).length() <= 7) {
            return false;
        }

        return true;
    }

    /**
     * Returns early when LanguageCentre.country is empty, which leaves the English texts from
     * initComponents. Each tab is found by its padded English title and renamed right after its
     * own lookup, so later lookups still see untouched titles. Here lblDontHave gets a trailing
     * "?", and both link labels get plain text that the hover handlers later replace with HTML.
     */
    private void setLanguageValues() {
        if (LanguageCentre.country.equals("")) {
            return;
        }
        btnGo.setText(languageCentre.getValue(LanguageConstant.GetPassCode));
        tabbedPane.setTitleAt(getTabIndex(tabbedPane, "New user           "), languageCentre.getValue(LanguageConstant.NewUser) + "           ");
        jLabel13.setText(languageCentre.getValue(LanguageConstant.UserID));
        jLabel14.setText(languageCentre.getValue(LanguageConstant.Password));
        jLabel19.setText(languageCentre.getValue(LanguageConstant.Email));
        jLabel20.setText(languageCentre.getValue(LanguageConstant.MobileNo));
        btnGetPassCode.setText(languageCentre.getValue(LanguageConstant.SendMeMyPassCode));
        lblAlready.setText(languageCentre.getValue(LanguageConstant.AlreadyHavePassCode));
        tabbedPane.setTitleAt(getTabIndex(tabbedPane, "Get Pass Code  "), languageCentre.getValue(LanguageConstant.GetPassCode) + "          ");
        jLabel21.setText(languageCentre.getValue(LanguageConstant.PassCode));
        jLabel22.setText(languageCentre.getValue(LanguageConstant.NewPIN));
        btnCreatePinCode.setText(languageCentre.getValue(LanguageConstant.Submit));
        jLabel23.setText(languageCentre.getValue(LanguageConstant.ConfirmPIN));
        lblDontHave.setText(languageCentre.getValue(LanguageConstant.DontHavePasscode) + "?");
        tabbedPane.setTitleAt(getTabIndex(tabbedPane, "Create PIN       "), languageCentre.getValue(LanguageConstant.CreatePIN) + "");
        lblHeaderText.setText(languageCentre.getValue(LanguageConstant.GetPassCodeCreatePIN__));
    }

    /**
     * Linear search by title, ignoring case, returning the first match. When no tab matches it
     * returns 0, so a title that is not found renames the first tab.
     */
    private int getTabIndex(JTabbedPane tab, String title) {
        int ind = 0;
        for (int i = 0; i < tab.getTabCount(); i++) {
            if (title.equalsIgnoreCase(tab.getTitleAt(i))) {
                ind = i;
                break;
            }
        }
        return ind;
    }
}
