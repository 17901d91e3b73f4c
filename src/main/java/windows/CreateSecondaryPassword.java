/*
 * Builds a three-tab Swing panel that takes a logged-in user through getting a numeric Pass Code
 * and then using it to set a secondary password. The first tab shows instructions. The second
 * collects password, e-mail and mobile number and asks the web service's generatePassCode
 * operation to send a Pass Code. The third sends that Pass Code and the new password through the
 * same operation to set the secondary password. Each button validates its fields on the event
 * thread, then runs the web call on a new thread and maps the returned status string to messages,
 * field markers and tab changes. Focus-lost handlers give per-field warnings, gated by two flags
 * that the buttons clear before validating and set once a reply arrives.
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

import java.awt.Cursor;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * Panel registered with the mediator when it is built and closed through it once the secondary
 * password is set; its state lives in the Swing fields plus the two request flags and the dialog
 * choice declared below.
 */
public class CreateSecondaryPassword extends JPanel {

    /**
     * Shared Mediator instance; used here to register this panel, log exceptions, print the create
     * reply and close the form after success.
     */
    Mediator mediator = Mediator.getInstance();
    /**
     * Wording for the two tab-switching links, kept in fields so the constructor and the hover
     * handlers build the label HTML, with and without underline, from the same text.
     */
    private String text = "Already have Pass Code?";
    private String text2 = "Don't have Pass Code?";
    String st1 = "<html><p style='text-aligh:justify;'>and follow it with </p> </html>";
    /**
     * True once a generatePassCode reply has arrived for the Get Pass Code tab. While it is true
     * the focus-lost checks on that tab do nothing, so focus moves made after a reply keep the
     * server's message. Every pass through the send handler's checks resets it to false first.
     */
    private boolean isWSCalled = false;
    /**
     * Same gate for the Create Password tab: set after the SetSecondaryPassword reply arrives and
     * cleared by the submit handler's first three failing checks.
     */
    private boolean isWSCalled2 = false;
    /**
     * Supplies the localized loading text shown in a status label while either web call runs.
     */
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Creates new form CreateSecondaryPassword
     */
    public CreateSecondaryPassword() {
        // Builds the components first; every statement below touches fields that initComponents
        // assigns, so moving this call later would throw a NullPointerException.
        initComponents();
        // Registers this panel with the mediator under the setGenerateSecondaryPassword slot.
        mediator.setGenerateSecondaryPassword(this);
        // The User ID field is not editable and is only filled here. The web calls read
        // LogCommon.UserID directly rather than this field, so the send handler's empty check
        // reflects the value copied at construction.
        txtUserID.setText(LogCommon.UserID);
        // Each setDocument replaces the field's Document, so it must run before the user types.
        // The size argument 12 lines up with the checks below: the password needs more than 7
        // trimmed characters, and both new passwords need at least 4.
        txtPassword.setDocument(new JTextFieldLimit(12));
        // The pass-code field gets a filter whose allowed characters are the ten digits, with 12
        // as its size argument, matching the 12-digit code that the focus-lost check expects.
        txtPassCode.setDocument(new JTextFieldFilter("0123456789", 12));
        txtNewPassword.setDocument(new JTextFieldLimit(12));
        txtConfirmPassword.setDocument(new JTextFieldLimit(12));
        // The mobile field's filter is given '+', '-', space and the digits;
        // getFilteredMobileNumber later removes the separators before the length check and before
        // the web call.
        txtMobileNo.setDocument(new JTextFieldFilter("+- 0123456789"));
        // Styles both tab-switch labels as links with a colored foreground, a hand cursor and HTML
        // text; the hover handlers only toggle the underline on that same text.
        lblAlready.setForeground(MyColors.ForgotPincodeFG);
        lblAlready.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblAlready.setText("<html>" + text + "<html>");
        lblDontHave.setForeground(MyColors.ForgotPincodeFG);
        lblDontHave.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblDontHave.setText("<html>" + text2 + "<html>");
        // Tab indexes 0, 1 and 2 are the New user, Get Pass Code and Create Password tabs, in the
        // order initComponents adds them; the buttons, links and change listener use the same
        // indexes.
        tabbedPane.setIconAt(0, new ImageIcon(getClass().getResource("/Images/newuser32.png")));
        tabbedPane.setIconAt(1, new ImageIcon(getClass().getResource("/Images/passcode32.png")));
        tabbedPane.setIconAt(2, new ImageIcon(getClass().getResource("/Images/pincode32.png")));
        // ins is declared after this constructor, but instance field initializers run before the
        // constructor body. The instruction HTML is therefore already built here, with
        // AppConfig.companyName read at that moment.
        lblInstructions.setText(ins);
        // Replaces the 'User ID' caption set in initComponents with the configured title, which
        // the empty-ID error message also uses.
        jLabel13.setText(AppConfig.UserIDTitle);
        // Overrides the Go button bounds set in initComponents (y 232, height 25). The height
        // becomes 23, and y is 235 when Util.isWindow7() is true or 232 otherwise.
        if (Util.isWindow7()) {
            btnGo.setBounds(330, 235, 140, 23);
        } else {
            btnGo.setBounds(330, 232, 140, 23);
        }
    }
    /**
     * Icon put on a marker label when its field passes. A passing marker also has its text
     * cleared; a failing marker shows a red '*' and has its icon set to null.
     */
    ImageIcon tickIcon = null;
    /**
     * Holds the YES/NO answer from the 'request in process' confirm dialog inside the send thread,
     * compared against JOptionPane.YES_OPTION.
     */
    int choice = -1;
    // <editor-fold defaultstate="collapsed" desc="Text to show on new user tab as Instruction">   
    String ins = "<html><head><title></title></head><body>"
            + "<strong> Secondary Password </strong>is a secret code used as an extra security to place orders.<br /> <br />"
            + "<b>To generate your Secondary Password:</b> "
            + "<OL>"
            + "<LI>Go to <strong>'Get Pass Code'</strong> tab on the left.</LI> "
            + "<LI>Input correct password, E-mail address and mobile number as registered with <strong>" + AppConfig.companyName + "</strong></LI> "
            + "<LI>Press the button <strong>'Send me my Pass Code'</strong>. </LI> "
            + "<LI>12-digit numeric Pass Code will be sent via SMS on your mobile phone.</LI>"
            + "<LI>This Pass Code will be valid for 30 minutes.</LI>      "
            + "<LI>Within this time go to <strong>'Create Password'</strong> tab on the left.</LI>      "
            + "<LI>Use this Pass Code to create your desired secondary password.</LI>      "
            + "</OL> "
            + "Security Recommendations: For your own safety and security, it is strongly advised that never share your credentials with anybody and keep changing your secondary password frequently."
            + "</body></html>";
    // </editor-fold>
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tabbedPane = new javax.swing.JTabbedPane();
        pnlNewUser = new javax.swing.JPanel();
        btnGo = new javax.swing.JButton();
        lblInstructions = new javax.swing.JLabel();
        jSeparator3 = new javax.swing.JSeparator();
        pnlGetPassCode = new javax.swing.JPanel();
        txtUserID = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        txtPassword = new javax.swing.JPasswordField();
        txtEmail = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        txtMobileNo = new javax.swing.JTextField();
        btnGetPassCode = new javax.swing.JButton();
        lblAlready = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        lblMessageGet = new javax.swing.JLabel();
        lblChUserID = new javax.swing.JLabel();
        lblChPassword = new javax.swing.JLabel();
        lblChEmail = new javax.swing.JLabel();
        lblChMobileNo = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        pnlCreatePassword = new javax.swing.JPanel();
        jLabel21 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        txtNewPassword = new javax.swing.JPasswordField();
        btnCreatePassword = new javax.swing.JButton();
        jLabel23 = new javax.swing.JLabel();
        txtConfirmPassword = new javax.swing.JPasswordField();
        lblMessageCreate = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        lblDontHave = new javax.swing.JLabel();
        lblCreateConfirmPassword = new javax.swing.JLabel();
        lblCreateNewPassword = new javax.swing.JLabel();
        lblChPassCode = new javax.swing.JLabel();
        txtPassCode = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        lblHeader = new javax.swing.JLabel();

        // Null layout: each component is placed only by its own setBounds call, so moving or
        // resizing a control means editing its bounds numbers.
        setLayout(null);

        // Tabs sit on the left edge. Every selection change, including the programmatic ones in
        // the handlers, goes to tabbedPaneStateChanged, which focuses the selected tab's first
        // input.
        tabbedPane.setTabPlacement(javax.swing.JTabbedPane.LEFT);
        tabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tabbedPaneStateChanged(evt);
            }
        });

        pnlNewUser.setBackground(new java.awt.Color(252, 252, 254));
        pnlNewUser.setLayout(null);

        btnGo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/get.png")));
        btnGo.setText("Get Pass Code");
        btnGo.setName("CreateSecondaryPassword -> btnGo"); // NOI18N
        btnGo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGoActionPerformed(evt);
            }
        });
        pnlNewUser.add(btnGo);
        // These bounds are replaced by the constructor, which runs after initComponents returns.
        btnGo.setBounds(330, 232, 140, 25);

        lblInstructions.setText("Password is an essential part of your trading account ahead of ");
        lblInstructions.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        pnlNewUser.add(lblInstructions);
        lblInstructions.setBounds(18, 10, 460, 210);
        pnlNewUser.add(jSeparator3);
        jSeparator3.setBounds(-10, 228, 540, 10);

        // Added first, so this panel is tab index 0; the trailing spaces in the title widen its
        // tab.
        tabbedPane.addTab("New user           ", pnlNewUser);

        pnlGetPassCode.setBackground(new java.awt.Color(252, 252, 254));
        pnlGetPassCode.setLayout(null);

        // Read-only, so the text shown is always the value the constructor copies from
        // LogCommon.UserID.
        txtUserID.setEditable(false);
        pnlGetPassCode.add(txtUserID);
        txtUserID.setBounds(160, 44, 200, 20);

        jLabel13.setText("User ID");
        pnlGetPassCode.add(jLabel13);
        jLabel13.setBounds(100, 44, 36, 20);

        jLabel14.setText("Password");
        pnlGetPassCode.add(jLabel14);
        jLabel14.setBounds(100, 74, 46, 20);

        // Focus gained selects the whole contents. Focus lost runs this field's check, which is
        // skipped while isWSCalled is true; the e-mail and mobile fields below follow the same
        // pattern.
        txtPassword.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPasswordFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtPasswordFocusLost(evt);
            }
        });
        pnlGetPassCode.add(txtPassword);
        txtPassword.setBounds(160, 74, 200, 20);

        txtEmail.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtEmailFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtEmailFocusLost(evt);
            }
        });
        pnlGetPassCode.add(txtEmail);
        txtEmail.setBounds(160, 104, 200, 20);

        jLabel19.setText("E-mail");
        pnlGetPassCode.add(jLabel19);
        jLabel19.setBounds(100, 104, 40, 20);

        jLabel20.setText("Mobile No");
        pnlGetPassCode.add(jLabel20);
        jLabel20.setBounds(100, 134, 46, 20);

        txtMobileNo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtMobileNoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtMobileNoFocusLost(evt);
            }
        });
        pnlGetPassCode.add(txtMobileNo);
        txtMobileNo.setBounds(160, 134, 200, 20);

        btnGetPassCode.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/tick.png")));
        btnGetPassCode.setText("Send me my Pass Code");
        btnGetPassCode.setName("CreateSecondaryPassword -> btnGetPassCode"); // NOI18N
        btnGetPassCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGetPassCodeActionPerformed(evt);
            }
        });
        pnlGetPassCode.add(btnGetPassCode);
        btnGetPassCode.setBounds(190, 164, 170, 25);

        lblAlready.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblAlready.setText("Already have Pass Code?");
        lblAlready.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblAlreadyMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblAlreadyMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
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

        // Red markers to the right of each field: '*' means not yet valid and empty text means
        // passed. The user ID marker starts with no text, unlike the other three.
        lblChUserID.setForeground(new java.awt.Color(255, 51, 0));
        lblChUserID.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblChUserID.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        pnlGetPassCode.add(lblChUserID);
        lblChUserID.setBounds(370, 44, 34, 20);

        lblChPassword.setForeground(new java.awt.Color(255, 51, 0));
        lblChPassword.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblChPassword.setText("*");
        lblChPassword.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        pnlGetPassCode.add(lblChPassword);
        lblChPassword.setBounds(370, 74, 34, 20);

        lblChEmail.setForeground(new java.awt.Color(255, 51, 0));
        lblChEmail.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblChEmail.setText("*");
        lblChEmail.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        pnlGetPassCode.add(lblChEmail);
        lblChEmail.setBounds(370, 104, 34, 20);

        lblChMobileNo.setForeground(new java.awt.Color(255, 51, 0));
        lblChMobileNo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblChMobileNo.setText("*");
        lblChMobileNo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        pnlGetPassCode.add(lblChMobileNo);
        lblChMobileNo.setBounds(370, 134, 34, 20);

        // Example format hint shown beside the mobile field.
        jLabel1.setText("i.e 920000000000");
        pnlGetPassCode.add(jLabel1);
        jLabel1.setBounds(390, 134, 110, 20);

        // Second tab, index 1. btnGo and lblDontHave lead here, and the send handler's error paths
        // stay on it.
        tabbedPane.addTab("Get Pass Code  ", pnlGetPassCode);

        pnlCreatePassword.setBackground(new java.awt.Color(252, 252, 254));
        pnlCreatePassword.setLayout(null);

        jLabel21.setText("Pass Code");
        pnlCreatePassword.add(jLabel21);
        jLabel21.setBounds(90, 60, 100, 20);

        jLabel22.setText("New Password");
        pnlCreatePassword.add(jLabel22);
        jLabel22.setBounds(90, 90, 100, 20);

        // Create tab inputs use the same focus pattern as the Get tab, gated by isWSCalled2
        // instead of isWSCalled.
        txtNewPassword.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtNewPasswordFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtNewPasswordFocusLost(evt);
            }
        });
        pnlCreatePassword.add(txtNewPassword);
        txtNewPassword.setBounds(190, 90, 170, 20);

        btnCreatePassword.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/submit.png")));
        btnCreatePassword.setText("Submit");
        btnCreatePassword.setName("CreateSecondaryPassword -> btnCreatePassword"); // NOI18N
        btnCreatePassword.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCreatePasswordActionPerformed(evt);
            }
        });
        pnlCreatePassword.add(btnCreatePassword);
        btnCreatePassword.setBounds(270, 150, 90, 25);

        jLabel23.setText("Confirm Password");
        pnlCreatePassword.add(jLabel23);
        jLabel23.setBounds(90, 120, 100, 20);

        txtConfirmPassword.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtConfirmPasswordFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtConfirmPasswordFocusLost(evt);
            }
        });
        pnlCreatePassword.add(txtConfirmPassword);
        txtConfirmPassword.setBounds(190, 120, 170, 20);

        lblMessageCreate.setText(" ");
        pnlCreatePassword.add(lblMessageCreate);
        lblMessageCreate.setBounds(30, 230, 460, 30);
        pnlCreatePassword.add(jSeparator2);
        jSeparator2.setBounds(0, 230, 520, 2);

        lblDontHave.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblDontHave.setText("Don't have Pass Code?");
        lblDontHave.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblDontHaveMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblDontHaveMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblDontHaveMousePressed(evt);
            }
        });
        pnlCreatePassword.add(lblDontHave);
        lblDontHave.setBounds(140, 150, 110, 20);

        lblCreateConfirmPassword.setForeground(new java.awt.Color(255, 51, 0));
        lblCreateConfirmPassword.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblCreateConfirmPassword.setText("*");
        lblCreateConfirmPassword.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        pnlCreatePassword.add(lblCreateConfirmPassword);
        lblCreateConfirmPassword.setBounds(370, 120, 34, 20);

        lblCreateNewPassword.setForeground(new java.awt.Color(255, 51, 0));
        lblCreateNewPassword.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblCreateNewPassword.setText("*");
        lblCreateNewPassword.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        pnlCreatePassword.add(lblCreateNewPassword);
        lblCreateNewPassword.setBounds(370, 90, 34, 20);

        lblChPassCode.setForeground(new java.awt.Color(255, 51, 0));
        lblChPassCode.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblChPassCode.setText("*");
        lblChPassCode.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        pnlCreatePassword.add(lblChPassCode);
        lblChPassCode.setBounds(370, 60, 34, 20);

        txtPassCode.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPassCodeFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtPassCodeFocusLost(evt);
            }
        });
        pnlCreatePassword.add(txtPassCode);
        txtPassCode.setBounds(190, 60, 170, 20);

        // Third tab, index 2; selected after a successful send and by the lblAlready link.
        tabbedPane.addTab("Create Password", pnlCreatePassword);

        add(tabbedPane);
        // The tab pane starts at y 70, just below the 70-pixel-high header strip.
        tabbedPane.setBounds(0, 70, 620, 270);

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel3.setText("Get Pass Code - Create Secondary Password");
        add(jLabel3);
        jLabel3.setBounds(60, 20, 350, 30);

        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/secondaryPassword48.png")));
        add(jLabel2);
        jLabel2.setBounds(510, 0, 90, 70);

        // Header background label, added last. In a null-layout container the component added last
        // is painted under those added earlier, so the title text and icon added above stay
        // visible over this image.
        lblHeader.setBackground(new java.awt.Color(255, 255, 255));
        lblHeader.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblHeader.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/HeaderBG.png")));
        lblHeader.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        lblHeader.setOpaque(true);
        add(lblHeader);
        lblHeader.setBounds(0, 0, 620, 70);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Jumps to the Get Pass Code tab; the change listener then puts focus in the password field.
     */
    private void btnGoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGoActionPerformed
        tabbedPane.setSelectedIndex(1);
    }//GEN-LAST:event_btnGoActionPerformed

    /**
     * Selecting all on focus gain means typing replaces the old value instead of appending to it.
     */
    private void txtPasswordFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtPasswordFocusGained
        txtPassword.selectAll();
    }//GEN-LAST:event_txtPasswordFocusGained

    private void txtEmailFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtEmailFocusGained
        txtEmail.selectAll();
    }//GEN-LAST:event_txtEmailFocusGained

    private void txtMobileNoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtMobileNoFocusGained
        txtMobileNo.selectAll();
    }//GEN-LAST:event_txtMobileNoFocusGained

    private void btnGetPassCodeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGetPassCodeActionPerformed
        // Checks run in a fixed order, stop at the first failure and move focus to the failing
        // field. Several later branches also set the marker of the field checked just before to
        // passed, since reaching that branch proves that field valid.
        if (txtUserID.getText().trim().length() <= 0) {//Check empty UserID
            isWSCalled = false;
            Util.setMessage(lblMessageGet, MessageType.Error, "Please enter " + AppConfig.UserIDTitle + "!");
            txtUserID.requestFocus();
            return;
        } else if (txtPassword.getText().trim().length() <= 7) {//check wrong password
            isWSCalled = false;
            lblChUserID.setIcon(tickIcon);
            lblChUserID.setText("");
            Util.setMessage(lblMessageGet, MessageType.Error, "Please enter your Password!");
            txtPassword.requestFocus();
            return;
        } else if (txtEmail.getText().trim().length() <= 0) {//Check empty email
            isWSCalled = false;
            lblChPassword.setIcon(tickIcon);
            lblChPassword.setText("");
            Util.setMessage(lblMessageGet, MessageType.Error, "Please enter your E-mail!");
            txtEmail.requestFocus();
            return;
        } else if (!Util.isValidEmailAddress(txtEmail.getText().trim())) {//Check wrong email address 
            isWSCalled = false;
            Util.setMessage(lblMessageGet, MessageType.Error, "Please enter valid E-mail address!");
            txtEmail.requestFocus();
            return;
        } else if (!isValidMobileNo(txtMobileNo.getText().trim())) {//Check wrong mobile number 
            isWSCalled = false;
            lblChEmail.setIcon(tickIcon);
            lblChEmail.setText("");
            Util.setMessage(lblMessageGet, MessageType.Error, "Please enter your Mobile Number!");
            txtMobileNo.requestFocus();
            return;
        } else {//All fields are correct
            // All checks passed, so every marker is set to passed. isWSCalled is cleared, so the
            // focus-lost checks keep running until the reply arrives.
            lblChMobileNo.setIcon(tickIcon);
            lblChMobileNo.setText("");
            isWSCalled = false;
            //Now set tick icon on all fields
            lblChUserID.setIcon(tickIcon);
            lblChUserID.setText("");
            lblChPassword.setIcon(tickIcon);
            lblChPassword.setText("");
            lblChEmail.setIcon(tickIcon);
            lblChEmail.setText("");
            lblChMobileNo.setIcon(tickIcon);
            lblChMobileNo.setText("");
            //everything is fine call the thread
            //<editor-fold defaultstate="collapsed" desc="Webservice: generatePassCode">
            //Webservice: generatePassCode - Begin
            new Thread("GenerateSecondaryPassword") {
                @Override
                public void run() {
                    try {
                        // Disables the send button while the request is in flight so a second
                        // click cannot start another call. The No answer, each reply branch below
                        // and the catch block enable it again.
                        btnGetPassCode.setEnabled(false);
                        Util.setMessage(lblMessageGet, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                        //call web service
                        String result = WebService.getInstance().getPort().generatePassCode(LogCommon.UserID, EncryptDecrypt.getInstance().EncryptText(txtPassword.getText()), txtEmail.getText().trim(), getFilteredMobileNumber(txtMobileNo.getText().trim()), "GenerateSecondaryPasscode", AppConfig.houseName);
                        Util.setMessage(lblMessageGet, MessageType.EMPTY, "");
                        // From here on this tab's focus-lost checks are suppressed. The focus
                        // moves made below, and the fields emptied by setCorrect, therefore do not
                        // replace the reply message with a field warning.
                        isWSCalled = true;//make flag true
                        // Reply saying an earlier request is still pending. The thread waits on a
                        // modal dialog: Yes repeats the call with operation 'SecondaryMust', and
                        // its reply then falls into the chain below. No re-enables the button and
                        // leaves result unchanged, which matches no branch below, so nothing more
                        // happens.
                        if (result.equalsIgnoreCase("Last Request Not Expire")) {//Check user request in proccess
                            choice = JOptionPane.showConfirmDialog(TradeCast.getInstance().frame, "Your Pass Code generation request is in proccess, do you want to submit another request?", "Confirm?", JOptionPane.YES_NO_OPTION);
                            if (choice == JOptionPane.YES_OPTION) {//Want to generate again
                                //call web service again
                                Util.setMessage(lblMessageGet, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                                result = WebService.getInstance().getPort().generatePassCode(LogCommon.UserID, EncryptDecrypt.getInstance().EncryptText(txtPassword.getText()), txtEmail.getText().trim(), getFilteredMobileNumber(txtMobileNo.getText().trim()), "SecondaryMust", AppConfig.houseName);
                            } else {//User do not want to proceed
                                btnGetPassCode.setEnabled(true);
                            }
                        }

                        // Comparisons ignore case. The three success replies differ only in the
                        // dialog text naming the delivery channel. Each clears the form with
                        // setCorrect, shows a modal dialog, then selects tab 2, whose change
                        // listener focuses the pass-code field.
                        if (result.equalsIgnoreCase("ALL Correct Email")) {//All is well and pass code has been sent on email
                            setCorrect();

                            Util.setMessage(lblMessageGet, MessageType.EMPTY, "");
                            JOptionPane.showMessageDialog(TradeCast.getInstance().frame, "You will shortly receive an E-mail containing Pass Code!");
                            tabbedPane.setSelectedIndex(2);
                            btnGetPassCode.setEnabled(true);
                        } else if (result.equalsIgnoreCase("ALL Correct SMS")) {//All is well and pass code has been sent on sms
                            setCorrect();

                            Util.setMessage(lblMessageGet, MessageType.EMPTY, "");
                            JOptionPane.showMessageDialog(TradeCast.getInstance().frame, "You will shortly receive an SMS containing Pass Code!");
                            tabbedPane.setSelectedIndex(2);
                            btnGetPassCode.setEnabled(true);
                        } else if (result.equalsIgnoreCase("ALL Correct Both")) {//All is well and pass code has been sent on both email and sms
                            setCorrect();

                            Util.setMessage(lblMessageGet, MessageType.EMPTY, "");
                            JOptionPane.showMessageDialog(TradeCast.getInstance().frame, "You will shortly receive an E-mail and SMS containing Pass Code!");
                            tabbedPane.setSelectedIndex(2);
                            btnGetPassCode.setEnabled(true);
                        } else if (result.equalsIgnoreCase("Passowd is wrong")) {//user password is wrong
                            lblChPassword.setText("*");
                            lblChPassword.setIcon(null);
                            Util.setMessage(lblMessageGet, MessageType.Error, "Please enter correct Passowd!");
                            txtPassword.requestFocus();
                            btnGetPassCode.setEnabled(true);
                        } else if (result.equalsIgnoreCase("Email is wrong")) {//email is wrong
                            txtEmail.requestFocus();
                            lblChEmail.setText("*");
                            lblChEmail.setIcon(null);
                            Util.setMessage(lblMessageGet, MessageType.Error, "Please enter correct E-mail address!");
                            btnGetPassCode.setEnabled(true);
                        } else if (result.equalsIgnoreCase("Mobile is wrong")) {//mobile is wrong
                            lblChMobileNo.setText("*");
                            lblChMobileNo.setIcon(null);
                            Util.setMessage(lblMessageGet, MessageType.Error, "Please enter correct Mobile Number!");
                            txtMobileNo.requestFocus();
                            btnGetPassCode.setEnabled(true);
                        } else if (result.equalsIgnoreCase("Demo User")) {//demo user
                            Util.setMessage(lblMessageGet, MessageType.Error, "Sorry, demo user can not receive Pass Code!");
                            txtMobileNo.requestFocus();
                            btnGetPassCode.setEnabled(true);
                        } else if (result.equalsIgnoreCase("Account Not Allocate")) {//Account not allocated
                            Util.setMessage(lblMessageGet, MessageType.Error, "Sorry, no account allocated!");
                            txtMobileNo.requestFocus();
                            btnGetPassCode.setEnabled(true);
                        } else if (result.equalsIgnoreCase("Error")) {//Pass code generation failed
                            Util.setMessage(lblMessageGet, MessageType.EMPTY, "");
                            JOptionPane.showMessageDialog(TradeCast.getInstance().frame, "Error in Generating Pass Code, Please contact Administrator for further help!");
                            txtPassword.requestFocus();
                            btnGetPassCode.setEnabled(true);
                        }
                    } catch (Exception ex) {
                        Util.setMessage(lblMessageGet, MessageType.Error, ex.toString());
                        //enable button when any exception come
                        btnGetPassCode.setEnabled(true);
                        mediator.PrintLog(ex, "");
                        ex.printStackTrace();
                    }
                }
            }.start();
//Webservice: generatePassCode - Eof
            //</editor-fold>
        }
    }//GEN-LAST:event_btnGetPassCodeActionPerformed

    private void txtNewPasswordFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtNewPasswordFocusGained
        txtNewPassword.selectAll();
    }//GEN-LAST:event_txtNewPasswordFocusGained

    private void btnCreatePasswordActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCreatePasswordActionPerformed
        // Both new-password fields are read with getPassword for the equality check, while the
        // length checks below use trimmed getText. Surrounding spaces therefore count for equality
        // but not for length.
        String password = String.valueOf(txtNewPassword.getPassword());
        String confirm = String.valueOf(txtConfirmPassword.getPassword());
        // Only emptiness is checked here. The 12-digit rule is enforced only as a focus-lost
        // warning, so a shorter code still reaches the server.
        if (txtPassCode.getText().trim().length() <= 0) {//Check empty pass code
            isWSCalled2 = false;
            Util.setMessage(lblMessageCreate, MessageType.Information, "Please enter Pass Code!");
            txtPassCode.requestFocus();
            return;
        } else if (txtNewPassword.getText().trim().length() < 4) {//Check empty or wrong new password
            isWSCalled2 = false;
            lblChPassCode.setIcon(tickIcon);
            lblChPassCode.setText("");
            Util.setMessage(lblMessageCreate, MessageType.Information, "Password length at least four character!");
            txtNewPassword.requestFocus();
            return;
        } else if (txtConfirmPassword.getText().trim().length() < 4) {//Check empty or wrong confirm password
            isWSCalled2 = false;
            lblCreateNewPassword.setIcon(tickIcon);
            lblCreateNewPassword.setText("");
            Util.setMessage(lblMessageCreate, MessageType.Information, "Confirm Password length at least four character!");
            txtConfirmPassword.requestFocus();
            return;
        } else if (password.compareTo(confirm) != 0) {//Check whether user input two same password
            Util.setMessage(lblMessageCreate, MessageType.Information, "New Password & Confirm Password do not match!");
            txtConfirmPassword.requestFocus();
            return;
        } else {//All fields seems fine call the thread to set secondary password
            // On this path only the confirm marker is set to passed.
            lblCreateConfirmPassword.setIcon(tickIcon);
            lblCreateConfirmPassword.setText("");
            //<editor-fold defaultstate="collapsed" desc="Webservice: generatePassCode">
            //Webservice: generatePassCode - Begin
            new Thread("SetSecondaryPassword") {
                @Override
                public void run() {
                    try {
                        btnCreatePassword.setEnabled(false);
                        // The loading text replaces whatever the create-tab status line showed
                        // before the call.
                        Util.setMessage(lblMessageCreate, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                        //call web service
                        String result = "";
                        // Reuses generatePassCode with operation 'SetSecondaryPassword'. The
                        // encrypted pass code and the encrypted new password take the slots used
                        // for password and e-mail in the send call, and the mobile slot is an
                        // empty string.
                        result = WebService.getInstance().getPort().generatePassCode(LogCommon.UserID, EncryptDecrypt.getInstance().EncryptText(txtPassCode.getText()), EncryptDecrypt.getInstance().EncryptText(txtNewPassword.getText()), "", "SetSecondaryPassword", AppConfig.houseName);
                        // Suppresses the Create Password tab's focus-lost checks, so the focus
                        // moves below keep the reply message.
                        isWSCalled2 = true;
                        // Prints the raw reply through the mediator before the branches below
                        // interpret it.
                        mediator.println(result);
                        // An expired or mismatched pass code puts the '*' back on the pass-code
                        // marker, focuses that field and re-enables submit. The user can get back
                        // to the Get Pass Code tab through lblDontHave.
                        if (result.equalsIgnoreCase("Expire")) {//Check Pass Code Expire
                            lblChPassCode.setIcon(null);
                            lblChPassCode.setText("*");
                            Util.setMessage(lblMessageCreate, MessageType.Error, "Your Pass Code has expired! Please fetch it again.");
                            txtPassCode.requestFocus();
                            btnCreatePassword.setEnabled(true);
                        } else if (result.equalsIgnoreCase("Pass Code Not Matched")) {//pass code wrong
                            lblChPassCode.setIcon(null);
                            lblChPassCode.setText("*");
                            Util.setMessage(lblMessageCreate, MessageType.Error, "Please enter correct Pass Code!");
                            txtPassCode.requestFocus();
                            btnCreatePassword.setEnabled(true);
                        } else if (result.equalsIgnoreCase("Changed")) {//secondary password created
                            Util.setMessage(lblMessageCreate, MessageType.EMPTY, "");
                            JOptionPane.showMessageDialog(TradeCast.getInstance().frame, "Your secondary password has been created!");
                            mediator.tradecast.CloseForm(FormName.CreateSecondaryPassword);
                        } else {
                            Util.setMessage(lblMessageCreate, MessageType.Information, result);
                            txtPassCode.setText(result);
                            btnCreatePassword.setEnabled(true);
                        }
                    } catch (Exception ex) {
                        Util.setMessage(lblMessageCreate, MessageType.Error, ex.toString());
                        //enable button when any exception come
                        btnCreatePassword.setEnabled(true);

                        mediator.PrintLog(ex, "");
                        ex.printStackTrace();
                    }
                }
            }.start();
//Webservice: generatePassCode - Eof
            //</editor-fold>
        }
    }//GEN-LAST:event_btnCreatePasswordActionPerformed

    private void txtConfirmPasswordFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtConfirmPasswordFocusGained
        txtConfirmPassword.selectAll();
    }//GEN-LAST:event_txtConfirmPasswordFocusGained

    /**
     * Link to the Create Password tab for users who already hold a code; the change listener then
     * focuses the pass-code field.
     */
    private void lblAlreadyMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblAlreadyMousePressed
        tabbedPane.setSelectedIndex(2);
    }//GEN-LAST:event_lblAlreadyMousePressed

    /**
     * Hover wraps the link text in an underline and exit restores the plain text, both built from
     * the same text field.
     */
    private void lblAlreadyMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblAlreadyMouseEntered
        lblAlready.setText("<html><u>" + text + "</u><html>");
    }//GEN-LAST:event_lblAlreadyMouseEntered

    private void lblAlreadyMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblAlreadyMouseExited
        lblAlready.setText("<html>" + text + "<html>");
    }//GEN-LAST:event_lblAlreadyMouseExited

    /**
     * Same hover underline behaviour as lblAlready, built from text2.
     */
    private void lblDontHaveMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblDontHaveMouseEntered
        lblDontHave.setText("<html><u>" + text2 + "</u><html>");
    }//GEN-LAST:event_lblDontHaveMouseEntered

    private void lblDontHaveMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblDontHaveMouseExited
        lblDontHave.setText("<html>" + text2 + "<html>");
    }//GEN-LAST:event_lblDontHaveMouseExited

    /**
     * Link back to the Get Pass Code tab; focus then goes to the password field.
     */
    private void lblDontHaveMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblDontHaveMousePressed
        tabbedPane.setSelectedIndex(1);
    }//GEN-LAST:event_lblDontHaveMousePressed

    /**
     * Tab 0 holds no input, so selecting it moves no focus.
     */
    private void tabbedPaneStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_tabbedPaneStateChanged
        int index = tabbedPane.getSelectedIndex();
        if (index == 1) {
            txtPassword.requestFocus();
        } else if (index == 2) {
            txtPassCode.requestFocus();
        }
    }//GEN-LAST:event_tabbedPaneStateChanged

    /**
     * Skipped once a reply has arrived. Otherwise it applies the send handler's 8-character
     * minimum as a warning and sets the marker to passed or '*'.
     */
    private void txtPasswordFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtPasswordFocusLost
        if (!isWSCalled) {
            if (txtPassword.getText().trim().length() <= 7) {
                lblChPassword.setIcon(null);
                lblChPassword.setText("*");
                Util.setMessage(lblMessageGet, MessageType.Warring, "Please enter your Password!");
                return;
            } else {
                lblChPassword.setIcon(tickIcon);
                lblChPassword.setText("");
                Util.setMessage(lblMessageGet, MessageType.EMPTY, "");
            }
        }
    }//GEN-LAST:event_txtPasswordFocusLost

    /**
     * Same two e-mail checks as the send handler, in the same order, shown as warnings. Passing
     * clears the shared message label, which can also erase a warning left by another field.
     */
    private void txtEmailFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtEmailFocusLost
        if (!isWSCalled) {
            if (txtEmail.getText().trim().length() <= 0) {//Check empty email
                lblChEmail.setIcon(null);
                lblChEmail.setText("*");
                Util.setMessage(lblMessageGet, MessageType.Warring, "Please enter your E-mail address!");
                return;
            } else if (!Util.isValidEmailAddress(txtEmail.getText().trim())) {//Check wrong email address 
                lblChEmail.setIcon(null);
                lblChEmail.setText("*");
                Util.setMessage(lblMessageGet, MessageType.Warring, "Please enter valid E-mail address!");
                return;
            } else {
                lblChEmail.setIcon(tickIcon);
                lblChEmail.setText("");
                Util.setMessage(lblMessageGet, MessageType.EMPTY, "");
            }
        }
    }//GEN-LAST:event_txtEmailFocusLost

    /**
     * Delegates to isValidMobileNo, so the rules match the send handler exactly.
     */
    private void txtMobileNoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtMobileNoFocusLost
        if (!isWSCalled) {
            if (!isValidMobileNo(txtMobileNo.getText().trim())) {//Check wrong mobile number 
                lblChMobileNo.setIcon(null);
                lblChMobileNo.setText("*");
                Util.setMessage(lblMessageGet, MessageType.Warring, "Please enter your Mobile Number!");
                return;
            } else {
                lblChMobileNo.setIcon(tickIcon);
                lblChMobileNo.setText("");
                Util.setMessage(lblMessageGet, MessageType.EMPTY, "");
            }
        }
    }//GEN-LAST:event_txtMobileNoFocusLost

    /**
     * Create-tab check, skipped once isWSCalled2 is true. Fewer than 4 trimmed characters gives
     * the '*' marker and a message; otherwise the marker passes and the status line is cleared.
     */
    private void txtNewPasswordFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtNewPasswordFocusLost
        if (!isWSCalled2) {
            if (txtNewPassword.getText().trim().length() < 4) {//Check empty or wrong new password
                Util.setMessage(lblMessageCreate, MessageType.Information, "Please enter password!");
                lblCreateNewPassword.setText("*");
                lblCreateNewPassword.setIcon(null);

            } else {
                lblCreateNewPassword.setIcon(tickIcon);
                lblCreateNewPassword.setText("");
                Util.setMessage(lblMessageCreate, MessageType.EMPTY, "");
            }
        }
    }//GEN-LAST:event_txtNewPasswordFocusLost

    /**
     * Checks length first, then equality with the new password. A later edit to the new password
     * is not noticed until this field loses focus again or submit is pressed.
     */
    private void txtConfirmPasswordFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtConfirmPasswordFocusLost
        if (!isWSCalled2) {
            String password = String.valueOf(txtNewPassword.getPassword());
            String confirm = String.valueOf(txtConfirmPassword.getPassword());
            if (txtConfirmPassword.getText().trim().length() < 4) {//Check empty or wrong confirm password
                Util.setMessage(lblMessageCreate, MessageType.Information, "Please enter Confirm Password!");
                lblCreateConfirmPassword.setText("*");
                lblCreateConfirmPassword.setIcon(null);

                return;
            } else if (password.compareTo(confirm) != 0) {//Check whether user input two same password
                Util.setMessage(lblMessageCreate, MessageType.Information, "New Password & Confirm Password do not match!");
                lblCreateConfirmPassword.setText("*");
                lblCreateConfirmPassword.setIcon(null);
               
                return;
            } else {
                lblCreateConfirmPassword.setIcon(tickIcon);
                lblCreateConfirmPassword.setText("");
                 Util.setMessage(lblMessageCreate, MessageType.EMPTY, "");
            }
        }
    }//GEN-LAST:event_txtConfirmPasswordFocusLost

    /**
     * Wants more than 11 trimmed characters, i.e. the full 12-digit code: '12345678901' (11) is
     * flagged and '123456789012' passes.
     */
    private void txtPassCodeFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtPassCodeFocusLost
        if (!isWSCalled2) {
            if (txtPassCode.getText().trim().length() <= 11) {//Check 12 digit pass code
                Util.setMessage(lblMessageCreate, MessageType.Information, "Please enter 12-digit Pass Code!");
                lblChPassCode.setText("*");
                lblChPassCode.setIcon(null);

            } else {
                lblChPassCode.setIcon(tickIcon);
                lblChPassCode.setText("");
                 Util.setMessage(lblMessageCreate, MessageType.EMPTY, "");
            }
        }
    }//GEN-LAST:event_txtPassCodeFocusLost

    private void txtPassCodeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtPassCodeFocusGained
        txtPassCode.selectAll();
    }//GEN-LAST:event_txtPassCodeFocusGained
    // <editor-fold defaultstate="collapsed" desc="Variables">
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCreatePassword;
    /**
     * Disabled while a generatePassCode request runs; setFocus gives it the keyboard focus.
     */
    private javax.swing.JButton btnGetPassCode;
    private javax.swing.JButton btnGo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel lblAlready;
    private javax.swing.JLabel lblChEmail;
    private javax.swing.JLabel lblChMobileNo;
    private javax.swing.JLabel lblChPassCode;
    private javax.swing.JLabel lblChPassword;
    private javax.swing.JLabel lblChUserID;
    private javax.swing.JLabel lblCreateConfirmPassword;
    private javax.swing.JLabel lblCreateNewPassword;
    private javax.swing.JLabel lblDontHave;
    private javax.swing.JLabel lblHeader;
    private javax.swing.JLabel lblInstructions;
    /**
     * Status line of the Create Password tab. Loading text, warnings and server errors all go
     * through Util.setMessage here, each replacing the last.
     */
    private javax.swing.JLabel lblMessageCreate;
    /**
     * Status line of the Get Pass Code tab, shared by the send handler and all of that tab's
     * focus-lost checks.
     */
    private javax.swing.JLabel lblMessageGet;
    private javax.swing.JPanel pnlCreatePassword;
    private javax.swing.JPanel pnlGetPassCode;
    private javax.swing.JPanel pnlNewUser;
    private javax.swing.JTabbedPane tabbedPane;
    private javax.swing.JPasswordField txtConfirmPassword;
    private javax.swing.JTextField txtEmail;
    private javax.swing.JTextField txtMobileNo;
    private javax.swing.JPasswordField txtNewPassword;
    private javax.swing.JTextField txtPassCode;
    private javax.swing.JPasswordField txtPassword;
    private javax.swing.JTextField txtUserID;
    // End of variables declaration//GEN-END:variables
    //</editor-fold>

    /**
     * call when the pass code has been sent by email, sms or both
     */
    private void setCorrect() {
        //clear fields 
        txtPassword.setText("");
        // Only the password, e-mail and mobile inputs are cleared; the user ID field and its
        // marker are left as they are.
        txtEmail.setText("");
        txtMobileNo.setText("");
        //clear labels
        lblChPassword.setText("*");
        lblChPassword.setIcon(null);
        lblChEmail.setText("*");
        lblChEmail.setIcon(null);
        lblChMobileNo.setText("*");
        lblChMobileNo.setIcon(null);
    }

    /**
     * Strips "+", "-", spaces and leading zeros from a mobile number.
     */
    public String getFilteredMobileNumber(String mobileNo) {
        //remove "+" sign from mobile number
        mobileNo = mobileNo.replace("+", "");
        //remove "-" sign from mobile number
        mobileNo = mobileNo.replace("-", "");
        //remove " " from mobile number
        mobileNo = mobileNo.replace(" ", "");
        //return updated mobile number
        return Util.removeLeadingZeros(mobileNo);
    }

    /**
     * Checks the mobile number entered in the mobile number field.
     */
    public boolean isValidMobileNo(String mobileNo) {
        //"+" is only allowed as the first character
        if (mobileNo.indexOf("+") > 0) {
            // indexOf returns -1 with no '+' and 0 when it leads, so only a '+' at position 1 or
            // later fails: '+923001234567' passes this step and '92+3001234567' fails.
            return false;
        } else //a filtered mobile number needs more than 7 digits
        {
            // The length check reads txtMobileNo itself, and every caller shown passes that
            // field's trimmed text. For example '0300-1234567' becomes '03001234567', goes through
            // Util.removeLeadingZeros, and the result must exceed 7 characters.
            if (getFilteredMobileNumber(txtMobileNo.getText().trim()).length() <= 7) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests focus for the panel and then for the send button, in that order, so the button ends
     * up focused.
     */
    public void setFocus() {
        this.requestFocus();
        btnGetPassCode.requestFocus();
    }
}
