package windows;

import CustomComponent.FontSettings;
import CustomComponent.ForgetMouseListner;
import CustomComponent.JTextFieldLimit;
import CustomComponent.PasswordStrengthAnalyzer;
import CustomComponent.PasswordStrengthBar;

import TallaTro.Mediator;
import TallaTro.MessageWindowCenter;
import TallaTro.TradeCast;

import RalviNia.RadioButtonEditor;
import RalviNia.RadioButtonRenderer;

import Utilities.LoadLogs;
import Utilities.LogsTC;
import Utilities.ThreadWithName;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.MyColors;
import common.gui.util.Title;

import java.awt.Color;
import java.awt.Font;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JTabbedPane;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import pmex.gui.util.LogsPMEX;

/**
 * Implements FocusListener so that one focusGained method can select the whole text of the
 * password and PIN fields it is registered on. Every widget lives on this JPanel, and a form host
 * opens and closes it through FormName.Prefernces.
 */
public class Prefrences extends JPanel implements FocusListener {

    /**
     * Shared singletons. The mediator gives access to the main frame, the watch panel and the log
     * windows that the apply methods refresh. msgCenter is read only by showApplication, which
     * reloads the message tabs that exist.
     */
    private Mediator mediator = Mediator.getInstance();
    private MessageWindowCenter msgCenter = MessageWindowCenter.getInstance();
    /**
     * Decides which cells of the PSX account table can be edited. Column 0 holds the radio buttons
     * and must stay editable so that RadioButtonEditor receives clicks. Row 1, column 1 is the
     * typed prefix and is the only editable text cell. For example, (1,1) gives true, (0,1) false,
     * (5,0) true and (3,2) false. Any column index of 3 or more would run past canEdit.
     */
    private DefaultTableModel accountKSEModel = new DefaultTableModel() {
        boolean[] canEdit = new boolean[]{true, false, false};

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            if (rowIndex == 1 && columnIndex == 1) {
                return true;
            }
            return canEdit[columnIndex];
        }
    };
    /**
     * Uses the same editability rule as the PSX model. columnsPMEX has only two headers, and
     * setDataVector trims every row to the column count. That drops the type element each PMEX row
     * is built with, so canEdit[2] is never reached for this table.
     */
    private DefaultTableModel accountPMEXModel = new DefaultTableModel() {
        boolean[] canEdit = new boolean[]{true, false, false};

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            if (rowIndex == 1 && columnIndex == 1) {
                return true;
            }
            return canEdit[columnIndex];
        }
    };

    /**
     * Data and header vectors handed to the two table models. They are created only in the
     * constructor, and setAccountsKSE and setAccountsPMEX append to them. A second call of either
     * method would therefore add a second block of rows below the first.
     */
    private java.util.Vector rowsKSE = null;
    private java.util.Vector columnsKSE = null;
    private java.util.Vector rowsPMEX = null;
    private java.util.Vector columnsPMEX = null;
    /**
     * These are public static fields. They are read from LogCommon once, when the class is first
     * loaded, and are not read again for each new panel. applyAccountPSX and applyAccountPMEX
     * interpret them: null clears the preference, prefixMessage switches to prefix mode, and any
     * other value becomes the preferred account.
     */
    public static String preferredAccount = LogCommon.preferredAccount;
    public static String preferredAccountPMEX = LogCommon.preferredAccountPMEX;
    /**
     * Caption of the prefix radio button and also a marker value. The apply methods compare both
     * the chosen account and the prefix cell text against it, ignoring case.
     */
    public static final String prefixMessage = "Set Prefix";
    /**
     * Static, so every instance shares it. Most General checkbox handlers set it, every apply
     * method clears it, and setUserPrefrences checks it to decide whether the Close buttons ask to
     * save.
     */
    public static boolean isChange = false;
    /**
     * Per-instance guard so that the Ctrl-drag tray hint in tbFontStateChanged appears at most
     * once for each panel.
     */
    public boolean isMarketWatchSelect = true;
    javax.swing.JLabel jLabel8 = new javax.swing.JLabel();
    private PasswordStrengthBar strengthBar; // Password strength progressbar
    private LanguageCentre languageCentre = new LanguageCentre();
    /**
     * Animated icon placed beside a message label while an apply step or server request is
     * running. Each result method removes it with setIcon(null). The resource is loaded at
     * construction from the AppConfig path.
     */
    ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));
    /**
     * Note text for the password tab. setLanguageValues fills it with an HTML two-line note only
     * when a country is set. The constructor copies it to lblNote after that call, so without a
     * country the note stays blank.
     */
    String txt = "";

    /**
     * The order of steps matters. initComponents must run first because every later line uses its
     * widgets. setLanguageValues must run before the note is shown and before tabs are removed by
     * their translated titles. The column vectors must be filled before setAccountsKSE and
     * setAccountsPMEX, because those methods look up the radio column by its translated Code
     * header.
     */
    public Prefrences(String acc) {
        initComponents();
        rowsKSE = new java.util.Vector();
        columnsKSE = new java.util.Vector();
        rowsPMEX = new java.util.Vector();
        columnsPMEX = new java.util.Vector();
        setLanguageValues();
        // The Code header is the translated value of LanguageConstant.Code. The account setup
        // finds the radio column with getColumn on that same string, so the header text and that
        // lookup must stay the same value.
        columnsKSE.addElement(languageCentre.getValue(LanguageConstant.Code));
        columnsKSE.addElement(languageCentre.getValue(LanguageConstant.AccountName));
        columnsKSE.addElement(languageCentre.getValue(LanguageConstant.AccountType));
        // The PMEX table gets only a code and a name column. The three-element rows built in
        // setAccountsPMEX are cut to two when the model takes them.
        columnsPMEX.addElement(languageCentre.getValue(LanguageConstant.Code));
        columnsPMEX.addElement(languageCentre.getValue(LanguageConstant.AccountName));
        setAccountsKSE();
        setAccountsPMEX();
        // Each checkbox starts from the live LogCommon flag. Pressing Apply without touching
        // anything therefore writes the same values back.
        isOrderConfirmation.setSelected(LogCommon.isConfirmation);
        isCancelOrderConfirmation.setSelected(LogCommon.isCancelOrderConfirmation);
        isErrorMessageInPopupWindow.setSelected(LogCommon.isErrorMessageInPopupWindow);
        isMBOShow.setSelected(LogCommon.isMBOShow);
        isMBPShow.setSelected(LogCommon.isMBPShow);
        isDetailQuoteShow.setSelected(LogCommon.isDetailQuoteShow);
        isShowCapMessageAlert.setSelected(LogCommon.isShowCapMessageAlert);
        isShowSpotMessegeAlert.setSelected(LogCommon.isShowSpotMessageAlert);
        isShowOthersTraderMessages.setSelected(LogCommon.isShowOthersTraderMessages);
        isShowBubbleHelp.setSelected(LogCommon.isShowBubbleHelp);
        isOrderMessageInPopup.setSelected(LogCommon.isOrderMessageInPopup);
        mediator.setPrefrences(this);
        // Focus is requested before the panel is shown. selectTab asks for focus again once the
        // wanted tab is in front.
        txtCurrentPassword.requestFocus();
        // These fields also got a FocusAdapter in initComponents whose handler is empty. Adding
        // this class as a second listener makes focusGained select their text. The
        // secondary-password fields are not registered, so they keep their caret position on
        // focus.
        txtCurrentPassword.addFocusListener(this);
        txtNewPassword.addFocusListener(this);
        txtConfirmPassword.addFocusListener(this);
        txtPincodeConfirmPincode.addFocusListener(this);
        txtPincodeNewPincode.addFocusListener(this);
        txtPincodeOldPincode.addFocusListener(this);
        txtPincodePassword.addFocusListener(this);
        // Only the PSX table gets the wider name column, fixed column order and centred headers.
        // The cast works because the default header renderer is a DefaultTableCellRenderer, which
        // extends JLabel. Keeping columns in place also keeps view column 1 equal to model column
        // 1, which the apply methods rely on when they read the prefix cell.
        this.tblAccounts.getColumnModel().getColumn(1).setPreferredWidth(150);
        this.tblAccounts.getTableHeader().setReorderingAllowed(false);
        JTableHeader header = this.tblAccounts.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The red asterisks start hidden. The validation handlers show the one beside the field
        // that failed and hide the others. The colour set here replaces the red chosen in
        // initComponents with MyColors.errorMessageFG.
        this.redStaConfirmPassword.setVisible(false);
        this.redStaCurrentPassword.setVisible(false);
        this.redStaNewPassword.setVisible(false);
        this.redStaPinConfirmPinCode.setVisible(false);
        this.redStaPinNewPinCode.setVisible(false);
        this.redStaPinOldPinCode.setVisible(false);
        this.redStaPinPassword.setVisible(false);
        this.redStaConfirmPassword.setForeground(MyColors.errorMessageFG);
        this.redStaCurrentPassword.setForeground(MyColors.errorMessageFG);
        this.redStaNewPassword.setForeground(MyColors.errorMessageFG);
        this.redStaPinConfirmPinCode.setForeground(MyColors.errorMessageFG);
        this.redStaPinNewPinCode.setForeground(MyColors.errorMessageFG);
        this.redStaPinOldPinCode.setForeground(MyColors.errorMessageFG);
        this.redStaPinPassword.setForeground(MyColors.errorMessageFG);
        // The strength bar is placed at absolute bounds inside pnlpwd, which uses a null layout.
        // txtNewPasswordKeyReleased updates it on every key release, and setPasswordResult resets
        // it after a successful change by analysing the now empty field.
        this.strengthBar = new PasswordStrengthBar();
        this.strengthBar.setOpaque(true);
        this.strengthBar.setBackground(Color.lightGray);
        this.pnlpwd.add(this.strengthBar);
        this.strengthBar.setBounds(0, 2, 77, 16);
        // Setting a new document replaces the field's model; the fields are still empty at this
        // point. The password fields get JTextFieldLimit(12). The new and confirm PIN fields get a
        // JTextFieldFilter built from the digit set and 4. The old PIN field's filter is built
        // without that second argument.
        this.txtCurrentPassword.setDocument(new JTextFieldLimit(12));
        this.txtNewPassword.setDocument(new JTextFieldLimit(12));
        this.txtConfirmPassword.setDocument(new JTextFieldLimit(12));
        this.txtPincodePassword.setDocument(new JTextFieldLimit(12));
        this.txtPincodeConfirmPincode.setDocument(new JTextFieldFilter("0123456789", 4));
        this.txtPincodeNewPincode.setDocument(new JTextFieldFilter("0123456789", 4));
        this.txtPincodeOldPincode.setDocument(new JTextFieldFilter("0123456789"));
        // This replaces the Forgot PIN text set by setLanguageValues with an HTML-wrapped copy, so
        // a translated label is still wrapped. ForgetMouseListner receives the label it serves.
        lblForgotPinCode.setForeground(MyColors.ForgotPincodeFG);
        lblForgotPinCode.setText("<html>" + languageCentre.getValue(LanguageConstant.ForgotPIN) + "</html>");
        lblForgotPinCode.addMouseListener(new ForgetMouseListner(lblForgotPinCode));
        lblNote.setText(txt);
        // This needs mediator.MwPanel and its watch objects to exist already, because the method
        // reads the current watch font from them.
        SetInitialSettingsForFontTab();
        // These bounds override the ones set in initComponents because they run later. For
        // example, btnGeneralClose moves from x=370, width 60 to x=367, width 70. The PSX account
        // buttons move from 280 and 360 to 290 and 367, and their y=177 matches the one-row tab
        // layout set below.
        btnGeneralApply.setBounds(290, 177, 70, 23);
        btnGeneralClose.setBounds(367, 177, 70, 23);
        btnAccountApply.setBounds(290, 177, 70, 23);
        btnPrefCancel.setBounds(367, 177, 70, 23);

        // On the Others font tab the separator moves from y=160, height 10 to y=170, height 2, and
        // its buttons drop from y=170 to y=177. The My Watches separator SepMW is widened from 370
        // to 460 and its buttons are moved the same way.
        jSeparator6.setBounds(0, 170, 460, 2);
        btnOtherClose.setBounds(280, 177, 67, 23);
        btnOtherApply.setBounds(205, 177, 70, 23);
        btnOtherApplyDefault.setBounds(100, 177, 100, 23);
        SepMW.setBounds(0, 170, 460, 2);

        btnMarketWatchClose.setBounds(280, 177, 67, 23);
        btnMarketWatchApply.setBounds(205, 177, 70, 23);
        btnMarketWatchApplyDefault.setBounds(100, 177, 100, 23);
        // One row of tabs: with wider fonts the tabs would wrap to a second row, which pushes the
        // Apply and Close buttons (y=177) out of the fixed-size dialog.
        tbPane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
        // initComponents adds the tabs in this order: General, Change Password, Change PIN, Set
        // PSX Preferred Account, Fonts, Set PMEX Preferred Account, Change Secondary Password. In
        // PMEX mode index 0, the General tab, is removed first.
        if (AppConfig.loginMode == LoginMode.PMEX) {
            tbPane.removeTabAt(0);
        }
        // Change Secondary Password is added last, so when secondary passwords are off, removing
        // the last index takes out that tab.
        if (!AppConfig.isUseSecondaryPassword) {
            tbPane.removeTabAt(tbPane.getTabCount() - 1);
        }
        // Removes the account tab of the exchange that is not in use by finding its translated
        // title. getTabIndex returns 0 when no title matches, so a mismatch would remove whichever
        // tab is first. A login mode other than PMEX or KSE keeps both account tabs.
        if (AppConfig.loginMode == LoginMode.PMEX) {
            tbPane.remove(getTabIndex(tbPane, languageCentre.getValue(LanguageConstant.SetPSXPreferredAccount)));
        } else if (AppConfig.loginMode == LoginMode.KSE) {
            tbPane.remove(getTabIndex(tbPane, languageCentre.getValue(LanguageConstant.SetPMEXPreferredAccount)));
        }

    }

    /**
     * Brings the tab named by a LanguageConstant key to the front. The key is translated and
     * compared with the tab titles, ignoring case, and Preferences is first mapped to General.
     * When a forced password or PIN change is pending, every tab, including the one just selected,
     * is disabled. The user then cannot switch away, and the selected tab stays on show.
     */
    public void selectTab(String id) {
        if (id.equalsIgnoreCase(LanguageConstant.Preferences)) {
            isMBOShow.requestFocus();
            id = LanguageConstant.General;
        } else if (id.equalsIgnoreCase(LanguageConstant.ChangePassword)) {
            txtCurrentPassword.requestFocus();
        } else if (id.equalsIgnoreCase(LanguageConstant.ChangePIN)) {

            txtPincodePassword.requestFocus();
        }
        String lanTitle = languageCentre.getValue(id);
        // The loop does not stop at a match. If two titles matched, the last one would end up
        // selected, and a key that matches no title leaves the selection unchanged.
        for (int i = 0; i < tbPane.getTabCount(); i++) {
            String title = tbPane.getTitleAt(i);
            if (title.equalsIgnoreCase(lanTitle)) {
                tbPane.setSelectedIndex(i);
                if (LogsKSE.ChangePasswordForcefully || LogsKSE.ChangePinCodeForcefully) {
                    for (int j = 0; j < tbPane.getTabCount(); j++) {
                        tbPane.setEnabledAt(j, false);
                    }
                }
            }
        }
        // The focus requests are repeated after the tab has been selected, since the target field
        // is now on the visible tab. By this point the Preferences case has already turned id into
        // General, so only the ChangePassword and ChangePIN branches can match here.
        if (id.equalsIgnoreCase(LanguageConstant.Preferences)) {
            isMBOShow.requestFocus();
            id = LanguageConstant.General;
        } else if (id.equalsIgnoreCase(LanguageConstant.ChangePassword)) {
            txtCurrentPassword.requestFocus();
        } else if (id.equalsIgnoreCase(LanguageConstant.ChangePIN)) {

            txtPincodePassword.requestFocus();
        }
    }

    /**
     * Compares the given text directly with the font sub-tab titles, without translating it. The
     * last match wins, and no match leaves the current sub-tab selected.
     */
    public void selectFontTab(String id) {
        for (int i = 0; i < tbFont.getTabCount(); i++) {
            String title = tbFont.getTitleAt(i);
            if (title.equalsIgnoreCase(id)) {
                tbFont.setSelectedIndex(i);
            }
        }
    }

    /**
     * Fills the PSX account table, but only when LogsTC.accountAll has entries; otherwise the
     * two-column placeholder model from initComponents stays. Row 0 is the "no account" radio, row
     * 1 is the prefix radio with the prefix text, and then there is one row for each non-empty
     * account key. SelectedRow records which row should be highlighted and scrolled into view.
     */
    public void setAccountsKSE() {
        // Every radio button in the table joins this group, so selecting one deselects the rest.
        // The group stays reachable through each button's model after the method returns.
        ButtonGroup buttonGroup = new ButtonGroup();
        if (LogsTC.accountAll.size() > 0) {
            int SelectedRow = 0;
            // Row order follows the map's key iteration order.
            String[] acco = LogsTC.accountAll.keySet().toArray(new String[0]);
            java.util.Vector tem = new java.util.Vector();
            JRadioButton noAccountButton = new JRadioButton("");
            buttonGroup.add(noAccountButton);
            // With no preferred account stored, the no-account row starts selected and SelectedRow
            // stays 0.
            if (LogCommon.preferredAccount.length() <= 0) {
                noAccountButton.setSelected(true);
            }
            tem.addElement(noAccountButton);
            tem.addElement(languageCentre.getValue(LanguageConstant.IDoNotWantToSetAnyAccount));
            tem.addElement("");
            this.rowsKSE.addElement(tem);



            java.util.Vector tem2 = new java.util.Vector();
            JRadioButton btnPrefix = new JRadioButton(prefixMessage);
            buttonGroup.add(btnPrefix);
            tem2.addElement(btnPrefix);
            // With no stored prefix, row 1 shows an empty cell. With a prefix, the cell shows it,
            // the prefix radio is selected and row 1 becomes the target, unless no preferred
            // account is stored, in which case row 0 is chosen again. Example: prefix "AB" and
            // preferred "" gives row 0; prefix "AB" and preferred "AB12" gives row 1 until an
            // account row matches.
            if (LogCommon.prefixAccount.equalsIgnoreCase("")) {
                tem2.addElement("");
            } else {
                tem2.addElement(LogCommon.prefixAccount);  // Show Prefix if Selected or Empty Against this!
                btnPrefix.setSelected(true);
                SelectedRow = 1;
                if (LogCommon.preferredAccount.length() <= 0) {
                    noAccountButton.setSelected(true);
                    SelectedRow = 0;
                } // Select first one to show
            }
            tem2.addElement("");

            this.rowsKSE.addElement(tem2);
            for (int i = 0; i < acco.length; i++) {
                // Empty keys get no row.
                if (acco[i].length() > 0) {
                    java.util.Vector t = new java.util.Vector();
                    JRadioButton rd = new JRadioButton(acco[i]);
                    buttonGroup.add(rd);
                    // The stored preference is matched ignoring case. SelectedRow is the key's
                    // index in acco plus the two fixed rows, so the key at i=3 gives row 5. A
                    // match here overrides the choice made for the prefix rows.
                    if (acco[i].equalsIgnoreCase(LogCommon.preferredAccount)) {
                        rd.setSelected(true);
                        SelectedRow = i + 2;
                    }



                    t.addElement(rd);
                    if (LogsTC.accountAll.containsKey(acco[i])) {
                        t.addElement(LogsTC.accountAll.get(acco[i]).getName());
                    } else {
                        t.addElement("   ");
                    }
                    t.addElement(LogsTC.accountAll.get(acco[i]).getType());
                    this.rowsKSE.addElement(t);
                }
            }
            // setDataVector replaces the model contents and fires a structure change, and setModel
            // then installs the model. RadioButtonRenderer draws every cell. The Code column gets
            // a RadioButtonEditor tagged PSX that is bound to this table.
            accountKSEModel.setDataVector(this.rowsKSE, this.columnsKSE);
            this.tblAccounts.setModel(accountKSEModel);
            this.tblAccounts.addNotify();
            this.tblAccounts.setDefaultRenderer(Object.class, new RadioButtonRenderer());
            this.tblAccounts.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            this.tblAccounts.getColumn(languageCentre.getValue(LanguageConstant.Code)).setCellEditor(new RadioButtonEditor("PSX", new JCheckBox(), tblAccounts));
            // SINGLE_SELECTION is set just above, so adding the interval from 0 to SelectedRow
            // leaves only SelectedRow selected. Example: SelectedRow 4 selects row 4 alone, not
            // rows 0 to 4.
            this.tblAccounts.addRowSelectionInterval(0, SelectedRow);
            ScrollToRow(SelectedRow);
        }
    }

    /**
     * Same construction as setAccountsKSE, but using LogsPMEX.ALL_ACCOUNTS, the PMEX preferred and
     * prefix values and an editor tagged PMEX. Each row still gets a type element, which the
     * two-column model drops. Nothing happens when the PMEX account map is empty.
     */
    public void setAccountsPMEX() {
        ButtonGroup buttonGroup = new ButtonGroup();
        if (LogsPMEX.ALL_ACCOUNTS.size() > 0) {
            int SelectedRow = 0;
            String[] acco = LogsPMEX.ALL_ACCOUNTS.keySet().toArray(new String[0]);
            java.util.Vector tem = new java.util.Vector();
            JRadioButton noAccountButton = new JRadioButton("");
            buttonGroup.add(noAccountButton);
            if (LogCommon.preferredAccountPMEX.length() <= 0) {
                noAccountButton.setSelected(true);
            }
            tem.addElement(noAccountButton);
            tem.addElement(languageCentre.getValue(LanguageConstant.IDoNotWantToSetAnyAccount));
            tem.addElement("");
            this.rowsPMEX.addElement(tem);

            java.util.Vector tem2 = new java.util.Vector();
            JRadioButton btnPrefix = new JRadioButton(prefixMessage);
            buttonGroup.add(btnPrefix);
            tem2.addElement(btnPrefix);
            if (LogCommon.prefixAccountPMEX.equalsIgnoreCase("")) {
                tem2.addElement("");
            } else {
                tem2.addElement(LogCommon.prefixAccountPMEX);  // Show Prefix if Selected or Empty Against this!
                btnPrefix.setSelected(true);
                SelectedRow = 1;
                if (LogCommon.preferredAccountPMEX.length() <= 0) {
                    noAccountButton.setSelected(true);
                    SelectedRow = 0;
                } // Select first one to show
            }
            tem2.addElement("");
            this.rowsPMEX.addElement(tem2);

            for (int i = 0; i < acco.length; i++) {
                if (acco[i].length() > 0) {
                    java.util.Vector t = new java.util.Vector();
                    JRadioButton rd = new JRadioButton(acco[i]);
                    buttonGroup.add(rd);
                    if (acco[i].equalsIgnoreCase(LogCommon.preferredAccountPMEX)) {
                        rd.setSelected(true);
                        SelectedRow = i + 2;
                    }



                    t.addElement(rd);
                    if (LogsPMEX.ALL_ACCOUNTS.containsKey(acco[i])) {
                        t.addElement(LogsPMEX.ALL_ACCOUNTS.get(acco[i]).getName());
                    } else {
                        t.addElement("   ");
                    }
                    t.addElement(LogsPMEX.ALL_ACCOUNTS.get(acco[i]).getType());
                    this.rowsPMEX.addElement(t);
                }
            }
            accountPMEXModel.setDataVector(this.rowsPMEX, this.columnsPMEX);
            this.tblAccountsPMEX.setModel(accountPMEXModel);
            this.tblAccountsPMEX.addNotify();
            this.tblAccountsPMEX.setDefaultRenderer(Object.class, new RadioButtonRenderer());
            this.tblAccountsPMEX.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            this.tblAccountsPMEX.getColumn(languageCentre.getValue(LanguageConstant.Code)).setCellEditor(new RadioButtonEditor("PMEX", new JCheckBox(), tblAccountsPMEX));
            this.tblAccountsPMEX.addRowSelectionInterval(0, SelectedRow);
            // ScrollToRow works on jScrollPane1 and the row height of tblAccounts.
            ScrollToRow(SelectedRow);
        }
    }

    /**
     * Scrolls jScrollPane1 only when the row lies outside the visible band, and then puts the
     * row's top at the top of the view. Example with row height 16, scroll value 0 and visible
     * amount 150: row 10 ends at 176, which is more than 150, so the value becomes 160. Row 2 ends
     * at 48, which fits, so nothing moves. The second test covers rows above the current scroll
     * position.
     */
    public void ScrollToRow(int row) {
        int RowHeight = tblAccounts.getRowHeight();
        if ((row + 1) * RowHeight - jScrollPane1.getVerticalScrollBar().getValue() > jScrollPane1.getVerticalScrollBar().getVisibleAmount()) {
            JScrollBar verticalScrollBar = jScrollPane1.getVerticalScrollBar();
            verticalScrollBar.setValue(row * RowHeight);
        } else if (jScrollPane1.getVerticalScrollBar().getValue() > (row + 1) * RowHeight) {
            JScrollBar verticalScrollBar = jScrollPane1.getVerticalScrollBar();
            verticalScrollBar.setValue(row * RowHeight);
        }
    }

    /**
     * Shows the reply to a password change. "Exception" gives a generic error in black. Any other
     * non-empty text without "successfully" is shown in red with "!" added, for example "Old
     * password wrong" becomes "Old password wrong!". Text containing "successfully", or an empty
     * string, takes the success path. The loader icon is removed on every path.
     */
    public void setPasswordResult(String result) {
        if (result.equalsIgnoreCase("Exception")) {
            lblChangePasswordMessages.setForeground(Color.BLACK);
            lblChangePasswordMessages.setText(languageCentre.getValue(LanguageConstant.ErrorInChangingPassword));
            lblChangePasswordMessages.setIcon(null);

        } else if (result.indexOf("successfully") < 0 && !result.equalsIgnoreCase("")) {
            lblChangePasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangePasswordMessages.setText(result + "!");
            lblChangePasswordMessages.setIcon(null);
        } else {

            lblChangePasswordMessages.setForeground(MyColors.cellFGGreen);
            lblChangePasswordMessages.setText(languageCentre.getValue(LanguageConstant.PasswordChangedSuccessfully));
            lblChangePasswordMessages.setIcon(null);
            // After success the three fields are cleared. Analysing the now empty new-password
            // text resets the strength bar to match.
            txtCurrentPassword.setText("");
            txtNewPassword.setText("");
            txtConfirmPassword.setText("");
            lblpwdstrentext.setText(languageCentre.getValue(LanguageConstant.PasswordStrength));
            float strength = PasswordStrengthAnalyzer.getInstanceStrength(txtNewPassword.getText());
            strengthBar.setStrength(strength);
            // Identifier values 11 and 12 each close this form and show a Welcome dialog, built
            // with false and true respectively, then act on getOption. For 11, both answers open
            // the application, and any answer other than OK also opens the CreatePinCode form. For
            // 12, OK clears the forced PIN flag and opens the application; any other answer
            // reopens this panel on the Change PIN tab.
            if (LogsKSE.Identifier.equalsIgnoreCase("11") || LogsKSE.Identifier.equalsIgnoreCase("12")) {
                if (LogsKSE.Identifier.equalsIgnoreCase("11")) {
                    TradeCast.getInstance().CloseForm(FormName.Prefernces);
                    Welcome welcome = new Welcome(false);
                    int choice = welcome.getOption();
                    if (choice == JOptionPane.OK_OPTION) {
                        showApplication();
                    } else {
                        showApplication();
                        TradeCast.getInstance().ShowDynamicForm(FormName.CreatePinCode, LanguageConstant.CreatePIN);
                    }
                } else if (LogsKSE.Identifier.equalsIgnoreCase("12")) {
                    TradeCast.getInstance().CloseForm(FormName.Prefernces);
                    Welcome welcome = new Welcome(true);
                    int choice = welcome.getOption();

                    if (choice == JOptionPane.OK_OPTION) {
                        LogsKSE.ChangePinCodeForcefully = false;
                        showApplication();
                    } else {
                        mediator.tradecast.ShowDynamicForm(FormName.Prefernces, LanguageConstant.ChangePIN);
                    }

                }
            } else {
                // With any other Identifier, the follow-up happens only during a forced password
                // change. The flag is cleared, and if a PIN change is also forced, the user is
                // shown its message and sent to the Change PIN tab. Otherwise the application
                // opens.
                if (LogsKSE.ChangePasswordForcefully) {
                    LogsKSE.ChangePasswordForcefully = false;
                    if (LogsKSE.ChangePinCodeForcefully) {
                        JOptionPane.showMessageDialog(mediator.tradecast.frame, LogsKSE.ChangePinCodeMessage, languageCentre.getValue(LanguageConstant.TradeCast) + AppConfig.version, JOptionPane.INFORMATION_MESSAGE);
                        mediator.tradecast.ShowDynamicForm(FormName.Prefernces, LanguageConstant.ChangePIN);
                    } else {
                        showApplication();
                    }
                }
            }
        }
    }

    /**
     * Method Change Secondary Password.
     *
     * @param result
     */
    public void setSecondaryPasswordResult(String result) {
        if (result.equalsIgnoreCase("Exception")) {
            lblChangeSecondaryPasswordMessages.setForeground(Color.BLACK);
            lblChangeSecondaryPasswordMessages.setText(languageCentre.getValue(LanguageConstant.ErrorInChangingPassword));
            lblChangeSecondaryPasswordMessages.setIcon(null);

        } else if (result.indexOf("successfully") >= 0) {
            lblChangeSecondaryPasswordMessages.setForeground(MyColors.cellFGGreen);
            lblChangeSecondaryPasswordMessages.setText(languageCentre.getValue(LanguageConstant.PasswordChangedSuccessfully));
            lblChangeSecondaryPasswordMessages.setIcon(null);
            txtCurrentSecondaryPassword.setText("");
            txtNewSecondaryPassword.setText("");
            txtConfirmSecondaryPassword.setText("");
        } else {
            lblChangeSecondaryPasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangeSecondaryPasswordMessages.setText(result + "!");
            lblChangeSecondaryPasswordMessages.setIcon(null);
        }
    }

    /**
     * Clears the loader first so that every outcome removes it. The substring tests are
     * case-sensitive and checked in order, and the first match wins. A success needs the exact
     * text "Successfully !" with its space. Each known error moves focus to the field to correct.
     * Any unmatched reply is shown word for word in red and focus stays where it is.
     */
    public void setPinResult(String result) {
        lblPincodeMessages.setIcon(null);
        if (result.equalsIgnoreCase("Exception")) {
            lblPincodeMessages.setForeground(Color.BLACK);
            lblPincodeMessages.setText(languageCentre.getValue(LanguageConstant.ErrorInChangingPIN));

        } else if (result.indexOf("Successfully !") >= 0) {
            lblPincodeMessages.setForeground(MyColors.cellFGGreen);
            lblPincodeMessages.setText(languageCentre.getValue(LanguageConstant.PINChangedSuccessfully));
            txtPincodePassword.setText("");
            txtPincodeOldPincode.setText("");
            txtPincodeNewPincode.setText("");
            txtPincodeConfirmPincode.setText("");
            // After a forced PIN change succeeds, the flag is cleared and the main windows are
            // opened. showApplication clears it again itself.
            if (LogsKSE.ChangePinCodeForcefully) {
                LogsKSE.ChangePinCodeForcefully = false;
                showApplication();
            }
        } else if (result.indexOf("Wrong Password") >= 0) {
            lblPincodeMessages.setText(languageCentre.getValue(LanguageConstant.InvalidPassword));
            lblPincodeMessages.setForeground(MyColors.errorMessageFG);
            txtPincodePassword.requestFocus();
        } else if (result.indexOf("Invalid old PIN") >= 0) {
            lblPincodeMessages.setText(languageCentre.getValue(LanguageConstant.InvalidOldPIN));
            lblPincodeMessages.setForeground(MyColors.errorMessageFG);
            txtPincodeOldPincode.requestFocus();
        } else if (result.indexOf("New PIN and confirm PIN should be same") >= 0) {
            lblPincodeMessages.setText(languageCentre.getValue(LanguageConstant.NewPINAndConfirmPINShouldBeSame));
            lblPincodeMessages.setForeground(MyColors.errorMessageFG);
            txtPincodeConfirmPincode.requestFocus();
        } else if (result.indexOf("New PIN should be different form old PIN") >= 0) {
            lblPincodeMessages.setText(languageCentre.getValue(LanguageConstant.NewPINShouldBeDifferentFormOldPIN));
            lblPincodeMessages.setForeground(MyColors.errorMessageFG);
            txtPincodeNewPincode.requestFocus();
        } else {
            lblPincodeMessages.setText(result);
            lblPincodeMessages.setForeground(MyColors.errorMessageFG);
        }

    }

    /**
     * Called by the General and both account Close buttons before the form closes. If anything is
     * marked changed, the user is asked to save; Yes applies both account choices and the General
     * flags, then persists them once. No leaves isChange set, so the next Close asks again. A
     * pending forced password change ends the process here.
     */
    public void setUserPrefrences() {
        if (isChange) {
            int choice = JOptionPane.showConfirmDialog(this, languageCentre.getValue(LanguageConstant.DoYouWantToSaveChanges), languageCentre.getValue(LanguageConstant.Confirmation), JOptionPane.YES_NO_OPTION);
            if (choice == JOptionPane.YES_OPTION) {
                applyAccountPSX();
                applyAccountPMEX();
                applyGeneral();
                AppConfig.setAllValues();
            }
        }
        if (LogsKSE.ChangePasswordForcefully) {
            System.exit(0);
        }

    }

    /**
     * Apply Preferred Account Method will take all input of user when Press
     * Apply Button and Apply it.
     */
    private void applyAccountPSX() {
        // Reads the static preferredAccount, not the table directly. The table cell is consulted
        // only in prefix mode.
        if (preferredAccount == null) {
            LogCommon.preferredAccount = "";
        } else if (preferredAccount.equalsIgnoreCase(prefixMessage)) {
            // Cell (1,1) is the prefix text typed in row 1. Column reordering is disabled on this
            // table, so view column 1 is also model column 1.
            Object obj = tblAccounts.getValueAt(1, 1);
            if (obj != null) {
                String acc = obj.toString();
                // A prefix that equals the placeholder caption, or is blank, only shows a warning
                // and leaves the stored values alone. A real prefix becomes both the preferred
                // account and the stored prefix, and the buying power dock, if present, is told to
                // reload its preferred account.
                if (acc.equalsIgnoreCase(prefixMessage)) {
                    javax.swing.JOptionPane.showMessageDialog(null, languageCentre.getValue(LanguageConstant.PrefixAccount));
                } else if (acc.trim().equalsIgnoreCase("")) {
                    javax.swing.JOptionPane.showMessageDialog(null, languageCentre.getValue(LanguageConstant.PleaseEnterPrefixForAccount));
                } else {
                    LogCommon.preferredAccount = acc;
                    LogCommon.prefixAccount = acc;
                    if (mediator.pmex_BuyingPower_Dock != null) {
                        mediator.pmex_BuyingPower_Dock.setPreferredAccount();
                    }
                }
            }
        } else {
            LogCommon.preferredAccount = preferredAccount;
        }
        // isChange is cleared and the success text is set on every path, including after a warning
        // dialog left the values unchanged.
        isChange = false;
        lblMessagePerAcc.setText(languageCentre.getValue(LanguageConstant.SettingsChangedSuccessfully));
    }

    /**
     * Mirror of applyAccountPSX for the PMEX table and fields. It reports to the PMEX tab's own
     * message label and notifies the same buying power dock.
     */
    private void applyAccountPMEX() {
        if (preferredAccountPMEX == null) {
            LogCommon.preferredAccountPMEX = "";
        } else if (preferredAccountPMEX.equalsIgnoreCase(prefixMessage)) {
            Object obj = tblAccountsPMEX.getValueAt(1, 1);
            if (obj != null) {
                String acc = obj.toString();
                if (acc.equalsIgnoreCase(prefixMessage)) {
                    javax.swing.JOptionPane.showMessageDialog(null, languageCentre.getValue(LanguageConstant.PrefixAccount));
                } else if (acc.trim().equalsIgnoreCase("")) {
                    javax.swing.JOptionPane.showMessageDialog(null, languageCentre.getValue(LanguageConstant.PleaseEnterPrefixForAccount));
                } else {
                    LogCommon.preferredAccountPMEX = acc;
                    LogCommon.prefixAccountPMEX = acc;
                    if (mediator.pmex_BuyingPower_Dock != null) {
                        mediator.pmex_BuyingPower_Dock.setPreferredAccount();
                    }
                }
            }
        } else {
            LogCommon.preferredAccountPMEX = preferredAccountPMEX; // set account
        }
        isChange = false;
        lblMessagePerAccPMEX.setText(languageCentre.getValue(LanguageConstant.SettingsChangedSuccessfully));
    }

    /**
     * Copies the General checkboxes into LogCommon. The buy/sell menu and the watch menu are
     * rebuilt after the order and market-depth flags are written, so they see the new values. The
     * help, alert and popup flags are written after that rebuild. Both label updates happen within
     * this one call.
     */
    private void applyGeneral() {
        lblMessageGeneral.setText(languageCentre.getValue(LanguageConstant.Loading));
        lblMessageGeneral.setIcon(loaderIcon);
        LogCommon.isMBOShow = isMBOShow.isSelected();
        LogCommon.isMBPShow = isMBPShow.isSelected();
        LogCommon.isDetailQuoteShow = isDetailQuoteShow.isSelected();
        LogCommon.isConfirmation = isOrderConfirmation.isSelected();
        LogCommon.isCancelOrderConfirmation = isCancelOrderConfirmation.isSelected();
        LogCommon.isErrorMessageInPopupWindow = isErrorMessageInPopupWindow.isSelected();
        mediator.setMenuForBuySell();
        mediator.MwPanel.setMWmenu();
        // The cap alert flag is taken from the cap alert checkbox.
        LogCommon.isShowCapMessageAlert = isShowCapMessageAlert.isSelected();
        // The spot alert flag and the others-trader flag each come from their own checkbox.
        LogCommon.isShowSpotMessageAlert = isShowSpotMessegeAlert.isSelected();
        LogCommon.isShowBubbleHelp = isShowBubbleHelp.isSelected();
        LogCommon.isShowOthersTraderMessages = isShowOthersTraderMessages.isSelected();
        LogCommon.isOrderMessageInPopup = isOrderMessageInPopup.isSelected();
        isChange = false;
        lblMessageGeneral.setText(languageCentre.getValue(LanguageConstant.SettingsChangedSuccessfully));
        lblMessageGeneral.setIcon(null);

    }

    /**
     * Creates every widget with default English text. Each tab panel uses a null layout with
     * absolute setBounds, and the outer panel and the font tab use GroupLayout. setLanguageValues
     * later finds tabs by these literal titles, and the constructor removes tabs by position, so
     * the order of the addTab calls here matters.
     */
    private void initComponents() {
        this.buttonGroup1 = new javax.swing.ButtonGroup();
        this.jPanel1 = new javax.swing.JPanel();
        this.tbPane = new javax.swing.JTabbedPane();
        this.pnlGeneral = new javax.swing.JPanel();
        this.isOrderConfirmation = new javax.swing.JCheckBox();
        this.btnGeneralApply = new javax.swing.JButton();
        this.btnGeneralClose = new javax.swing.JButton();
        this.lblMessageGeneral = new javax.swing.JLabel();
        this.isMBOShow = new javax.swing.JCheckBox();
        this.isShowBubbleHelp = new javax.swing.JCheckBox();
        this.isMBPShow = new javax.swing.JCheckBox();
        this.isDetailQuoteShow = new javax.swing.JCheckBox();
        this.isShowOthersTraderMessages = new javax.swing.JCheckBox();
        this.jSeparator2 = new javax.swing.JSeparator();
        this.isShowCapMessageAlert = new javax.swing.JCheckBox();
        this.btnGeneralAdvance = new javax.swing.JButton();
        this.isErrorMessageInPopupWindow = new javax.swing.JCheckBox();
        this.isShowSpotMessegeAlert = new javax.swing.JCheckBox();
        this.isOrderMessageInPopup = new javax.swing.JCheckBox();
        this.isCancelOrderConfirmation = new javax.swing.JCheckBox();
        this.pnlPassword = new javax.swing.JPanel();
        this.jLabel1 = new javax.swing.JLabel();
        this.txtCurrentPassword = new javax.swing.JPasswordField();
        this.txtNewPassword = new javax.swing.JPasswordField();
        this.jLabel2 = new javax.swing.JLabel();
        this.jLabel3 = new javax.swing.JLabel();
        this.txtConfirmPassword = new javax.swing.JPasswordField();
        this.btnPassowrdApply = new javax.swing.JButton();
        this.lblChangePasswordMessages = new javax.swing.JLabel();
        this.btnPasswordClose = new javax.swing.JButton();
        this.redStaConfirmPassword = new javax.swing.JLabel();
        this.redStaCurrentPassword = new javax.swing.JLabel();
        this.redStaNewPassword = new javax.swing.JLabel();
        this.pnlpwd = new javax.swing.JPanel();
        this.lblpwdstrentext = new javax.swing.JLabel();
        this.jSeparator3 = new javax.swing.JSeparator();
        this.lblNote = new javax.swing.JLabel();
        this.pnlPincode = new javax.swing.JPanel();
        this.sepPassword = new javax.swing.JSeparator();
        this.jLabel4 = new javax.swing.JLabel();
        this.txtPincodePassword = new javax.swing.JPasswordField();
        this.txtPincodeOldPincode = new javax.swing.JPasswordField();
        this.jLabel5 = new javax.swing.JLabel();
        this.jLabel6 = new javax.swing.JLabel();
        this.jLabel7 = new javax.swing.JLabel();
        this.lblPincodeMessages = new javax.swing.JLabel();
        this.txtPincodeConfirmPincode = new javax.swing.JPasswordField();
        this.btnPincodeApply = new javax.swing.JButton();
        this.txtPincodeNewPincode = new javax.swing.JPasswordField();
        this.btnPinCodeClose = new javax.swing.JButton();
        this.redStaPinPassword = new javax.swing.JLabel();
        this.redStaPinOldPinCode = new javax.swing.JLabel();
        this.redStaPinNewPinCode = new javax.swing.JLabel();
        this.redStaPinConfirmPinCode = new javax.swing.JLabel();
        this.lblForgotPinCode = new javax.swing.JLabel();
        this.jLabel13 = new javax.swing.JLabel();
        this.pnlAccount = new javax.swing.JPanel();
        this.jScrollPane1 = new javax.swing.JScrollPane();
        // Repaints the whole table after every model change, so that radio buttons in other rows
        // are redrawn when a selection changes one cell.
        this.tblAccounts = new javax.swing.JTable() {
            @Override
            public void tableChanged(TableModelEvent e) {
                super.tableChanged(e);
                repaint();
            }
        };
        this.btnPrefCancel = new javax.swing.JButton();
        this.btnAccountApply = new javax.swing.JButton();
        this.lblMessagePerAcc = new javax.swing.JLabel();
        this.jSeparator4 = new javax.swing.JSeparator();
        this.jPanel2 = new javax.swing.JPanel();
        this.tbFont = new javax.swing.JTabbedPane();
        this.jPanel3 = new javax.swing.JPanel();
        this.btnDownValueColor = new javax.swing.JButton();
        this.jLabel15 = new javax.swing.JLabel();
        this.jLabel17 = new javax.swing.JLabel();
        this.btnMarketWatchFont = new javax.swing.JButton();
        this.lblDownValueColor = new javax.swing.JLabel();
        this.btnSelectedRowcolor = new javax.swing.JButton();
        this.jLabel16 = new javax.swing.JLabel();
        this.jLabel18 = new javax.swing.JLabel();
        this.lblUpValueColor = new javax.swing.JLabel();
        this.lblRowColor = new javax.swing.JLabel();
        this.jLabel11 = new javax.swing.JLabel();
        this.txtMwFont = new javax.swing.JTextField();
        this.lblSelectedRowColor = new javax.swing.JLabel();
        this.btnRowColor = new javax.swing.JButton();
        this.btnUpValueColor = new javax.swing.JButton();
        this.SepMW = new javax.swing.JSeparator();
        this.btnMarketWatchApply = new javax.swing.JButton();
        this.btnMarketWatchClose = new javax.swing.JButton();
        this.btnMarketWatchApplyDefault = new javax.swing.JButton();
        this.tbOthers = new javax.swing.JPanel();
        this.jLabel9 = new javax.swing.JLabel();
        this.jLabel10 = new javax.swing.JLabel();
        this.jLabel12 = new javax.swing.JLabel();
        this.txtMessageWindowFont = new javax.swing.JTextField();
        this.btnOtherMessageWindowFont = new javax.swing.JButton();
        this.txtMarketDepthFont = new javax.swing.JTextField();
        this.btnOtherMarketDepthFont = new javax.swing.JButton();
        this.txtLogFont = new javax.swing.JTextField();
        this.btnOtherLogFont = new javax.swing.JButton();
        this.btnOtherApplyDefault = new javax.swing.JButton();
        this.btnOtherApply = new javax.swing.JButton();
        this.btnOtherClose = new javax.swing.JButton();
        this.jSeparator6 = new javax.swing.JSeparator();
        this.jLabel14 = new javax.swing.JLabel();
        this.txtIndicesFont = new javax.swing.JTextField();
        this.btnOtherIndicesFont = new javax.swing.JButton();
        this.pnlAccountPMEX = new javax.swing.JPanel();
        this.btnPrefPMEXCancel = new javax.swing.JButton();
        this.lblMessagePerAccPMEX = new javax.swing.JLabel();
        this.jSeparator7 = new javax.swing.JSeparator();
        this.btnAccountPMEXApply = new javax.swing.JButton();
        this.jScrollPane2 = new javax.swing.JScrollPane();
        this.tblAccountsPMEX = new javax.swing.JTable() {
            @Override
            public void tableChanged(TableModelEvent e) {
                super.tableChanged(e);
                repaint();
            }
        };
        this.pnlSecondaryPassword = new javax.swing.JPanel();
        this.jLabel19 = new javax.swing.JLabel();
        this.txtCurrentSecondaryPassword = new javax.swing.JPasswordField();
        this.txtNewSecondaryPassword = new javax.swing.JPasswordField();
        this.jLabel20 = new javax.swing.JLabel();
        this.jLabel21 = new javax.swing.JLabel();
        this.txtConfirmSecondaryPassword = new javax.swing.JPasswordField();
        this.btnSecondaryPassowrdApply = new javax.swing.JButton();
        this.lblChangeSecondaryPasswordMessages = new javax.swing.JLabel();
        this.btnClose3 = new javax.swing.JButton();
        this.redStaConfirmPassword1 = new javax.swing.JLabel();
        this.redStaCurrentPassword1 = new javax.swing.JLabel();
        this.redStaNewPassword1 = new javax.swing.JLabel();
        this.jSeparator5 = new javax.swing.JSeparator();
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 100, Short.MAX_VALUE));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 100, Short.MAX_VALUE));
        // Each tab switch runs tbPaneStateChanged, which looks up the selected title.
        this.tbPane.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tbPaneStateChanged(evt);
            }
        });
        // Absolute positioning: each child's position comes only from its setBounds call, and the
        // constructor moves several of them afterwards.
        this.pnlGeneral.setLayout(null);
        this.isOrderConfirmation.setText("Always open Order Confirmation window");
        this.isOrderConfirmation.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isOrderConfirmationActionPerformed(evt);
            }
        });
        this.pnlGeneral.add(this.isOrderConfirmation);
        this.isOrderConfirmation.setBounds(20, 80, 230, 20);
        this.btnGeneralApply.setText("Apply");
        this.btnGeneralApply.setName("Preference -> btnGeneralApply");
        this.btnGeneralApply.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGeneralApplyActionPerformed(evt);
            }
        });
        this.btnGeneralApply.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                btnGeneralApplyFocusGained(evt);
            }
        });
        this.pnlGeneral.add(this.btnGeneralApply);
        this.btnGeneralApply.setBounds(290, 177, 70, 23);
        this.btnGeneralClose.setText("Close");
        this.btnGeneralClose.setName("Preference -> btnGeneralClose");
        this.btnGeneralClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGeneralCloseActionPerformed(evt);
            }
        });
        this.pnlGeneral.add(this.btnGeneralClose);
        this.btnGeneralClose.setBounds(370, 177, 60, 23);
        this.lblMessageGeneral.setText(" ");
        this.lblMessageGeneral.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        this.pnlGeneral.add(this.lblMessageGeneral);
        this.lblMessageGeneral.setBounds(20, 180, 170, 20);
        this.isMBOShow.setText("Open Market Depth By Order when I double click any scrip in My Watches");
        this.isMBOShow.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isMBOShowActionPerformed(evt);
            }
        });
        this.pnlGeneral.add(this.isMBOShow);
        this.isMBOShow.setBounds(20, 0, 390, 20);
        this.isShowBubbleHelp.setText("Show Bubble Help");
        this.isShowBubbleHelp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isShowBubbleHelpActionPerformed(evt);
            }
        });
        this.pnlGeneral.add(this.isShowBubbleHelp);
        this.isShowBubbleHelp.setBounds(290, 140, 140, 18);
        this.isMBPShow.setText("Open Market Depth By Price when I double click any scrip in My Watches");
        this.isMBPShow.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isMBPShowActionPerformed(evt);
            }
        });
        this.pnlGeneral.add(this.isMBPShow);
        this.isMBPShow.setBounds(20, 20, 380, 20);
        this.isDetailQuoteShow.setText("Open Scrip Analytics when I double click any scrip in My Watches");
        this.isDetailQuoteShow.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isDetailQuoteShowActionPerformed(evt);
            }
        });
        this.pnlGeneral.add(this.isDetailQuoteShow);
        this.isDetailQuoteShow.setBounds(20, 40, 370, 20);
        this.isShowOthersTraderMessages.setText("Show Messages from Traders with similar account");
        this.isShowOthersTraderMessages.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isShowOthersTraderMessagesActionPerformed(evt);
            }
        });
        this.pnlGeneral.add(this.isShowOthersTraderMessages);
        this.isShowOthersTraderMessages.setBounds(20, 140, 270, 18);
        this.pnlGeneral.add(this.jSeparator2);
        this.jSeparator2.setBounds(0, 170, 460, 2);
        this.isShowCapMessageAlert.setText("Show Cap Alerts");
        this.isShowCapMessageAlert.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isShowCapMessageAlertActionPerformed(evt);
            }
        });
        this.pnlGeneral.add(this.isShowCapMessageAlert);
        this.isShowCapMessageAlert.setBounds(290, 100, 150, 18);
        this.btnGeneralAdvance.setText("Advance");
        this.btnGeneralAdvance.setName("Preference -> btnGeneralAdvance");
        this.btnGeneralAdvance.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGeneralAdvanceActionPerformed(evt);
            }
        });
        this.pnlGeneral.add(this.btnGeneralAdvance);
        this.btnGeneralAdvance.setBounds(190, 177, 90, 23);
        this.isErrorMessageInPopupWindow.setText("Always open Order Error window");
        this.isErrorMessageInPopupWindow.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isErrorMessageInPopupWindowActionPerformed(evt);
            }
        });
        this.pnlGeneral.add(this.isErrorMessageInPopupWindow);
        this.isErrorMessageInPopupWindow.setBounds(20, 100, 183, 20);
        this.isShowSpotMessegeAlert.setText("Show Spot Alerts");
        this.isShowSpotMessegeAlert.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isShowSpotMessegeAlertActionPerformed(evt);
            }
        });
        this.pnlGeneral.add(this.isShowSpotMessegeAlert);
        this.isShowSpotMessegeAlert.setBounds(290, 120, 130, 18);
        this.isOrderMessageInPopup.setText("Always open Order Message in popup window");
        this.isOrderMessageInPopup.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isOrderMessageInPopupActionPerformed(evt);
            }
        });
        this.pnlGeneral.add(this.isOrderMessageInPopup);
        this.isOrderMessageInPopup.setBounds(20, 120, 260, 18);
        this.isCancelOrderConfirmation.setText("Open Cancel Order confirmation window when cancel multiple order");
        this.isCancelOrderConfirmation.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isCancelOrderConfirmationActionPerformed(evt);
            }
        });
        this.pnlGeneral.add(this.isCancelOrderConfirmation);
        this.isCancelOrderConfirmation.setBounds(20, 60, 370, 20);
        // These literal titles must match the strings that setLanguageValues passes to
        // getTabIndex, or the wrong tab is renamed.
        this.tbPane.addTab("General", this.pnlGeneral);
        this.pnlPassword.setLayout(null);
        this.jLabel1.setText("Current Password");
        this.pnlPassword.add(this.jLabel1);
        this.jLabel1.setBounds(70, 30, 100, 20);
        this.txtCurrentPassword.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCurrentPasswordActionPerformed(evt);
            }
        });
        // This handler is empty. The text selection on focus comes from this class, which the
        // constructor adds as a second focus listener.
        this.txtCurrentPassword.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCurrentPasswordFocusGained(evt);
            }
        });
        this.pnlPassword.add(this.txtCurrentPassword);
        this.txtCurrentPassword.setBounds(180, 30, 180, 20);
        this.txtNewPassword.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtNewPasswordActionPerformed(evt);
            }
        });
        this.txtNewPassword.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtNewPasswordFocusGained(evt);
            }
        });
        // The strength meter updates on key release, after the typed key has changed the text. The
        // key-press handler is empty.
        this.txtNewPassword.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNewPasswordKeyPressed(evt);
            }

            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtNewPasswordKeyReleased(evt);
            }
        });
        this.pnlPassword.add(this.txtNewPassword);
        this.txtNewPassword.setBounds(180, 60, 180, 20);
        this.jLabel2.setText("New Password");
        this.pnlPassword.add(this.jLabel2);
        this.jLabel2.setBounds(70, 60, 90, 20);
        this.jLabel3.setText("Confirm Password");
        this.pnlPassword.add(this.jLabel3);
        this.jLabel3.setBounds(70, 110, 100, 20);
        this.txtConfirmPassword.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtConfirmPasswordActionPerformed(evt);
            }
        });
        this.txtConfirmPassword.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtConfirmPasswordFocusGained(evt);
            }
        });
        this.pnlPassword.add(this.txtConfirmPassword);
        this.txtConfirmPassword.setBounds(180, 110, 180, 20);
        this.btnPassowrdApply.setText("Apply");
        this.btnPassowrdApply.setName("Preference -> btnPassowrdApply");
        this.btnPassowrdApply.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPassowrdApplyActionPerformed(evt);
            }
        });
        this.btnPassowrdApply.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                btnPassowrdApplyFocusGained(evt);
            }
        });
        this.pnlPassword.add(this.btnPassowrdApply);
        this.btnPassowrdApply.setBounds(290, 177, 70, 23);
        this.lblChangePasswordMessages.setForeground(new java.awt.Color(255, 0, 0));
        this.lblChangePasswordMessages.setText(" ");
        this.lblChangePasswordMessages.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        this.pnlPassword.add(this.lblChangePasswordMessages);
        this.lblChangePasswordMessages.setBounds(10, 180, 280, 20);
        this.btnPasswordClose.setText("Close");
        this.btnPasswordClose.setName("Preference -> btnPassowrdClose");
        this.btnPasswordClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPasswordCloseActionPerformed(evt);
            }
        });
        this.pnlPassword.add(this.btnPasswordClose);
        this.btnPasswordClose.setBounds(367, 177, 70, 23);
        this.redStaConfirmPassword.setForeground(new java.awt.Color(204, 0, 0));
        this.redStaConfirmPassword.setText(" *");
        this.pnlPassword.add(this.redStaConfirmPassword);
        this.redStaConfirmPassword.setBounds(360, 110, 20, 20);
        this.redStaCurrentPassword.setForeground(new java.awt.Color(204, 0, 0));
        this.redStaCurrentPassword.setText(" *");
        this.pnlPassword.add(this.redStaCurrentPassword);
        this.redStaCurrentPassword.setBounds(360, 30, 20, 20);
        this.redStaNewPassword.setForeground(new java.awt.Color(204, 0, 0));
        this.redStaNewPassword.setText(" *");
        this.pnlPassword.add(this.redStaNewPassword);
        this.redStaNewPassword.setBounds(360, 60, 20, 20);
        // Container for the strength bar the constructor adds. Its 80x13 size clips the 77x16 bar
        // to 13 pixels in height.
        this.pnlpwd.setMinimumSize(new java.awt.Dimension(80, 13));
        this.pnlpwd.setPreferredSize(new java.awt.Dimension(80, 13));
        this.pnlpwd.setLayout(null);
        this.pnlPassword.add(this.pnlpwd);
        this.pnlpwd.setBounds(280, 90, 80, 13);
        // The caption is drawn two points smaller than the default label font.
        this.lblpwdstrentext.setFont(this.lblpwdstrentext.getFont().deriveFont(this.lblpwdstrentext.getFont().getSize() - 2.0F));
        this.lblpwdstrentext.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        this.lblpwdstrentext.setText("Password Strength");
        this.pnlPassword.add(this.lblpwdstrentext);
        this.lblpwdstrentext.setBounds(180, 90, 90, 10);
        this.pnlPassword.add(this.jSeparator3);
        this.jSeparator3.setBounds(0, 170, 460, 10);
        this.lblNote.setText(" ");
        this.pnlPassword.add(this.lblNote);
        this.lblNote.setBounds(70, 130, 360, 40);
        this.tbPane.addTab("Change Password", this.pnlPassword);
        this.pnlPincode.setLayout(null);
        this.pnlPincode.add(this.sepPassword);
        this.sepPassword.setBounds(0, 170, 460, 2);
        this.jLabel4.setText("Password");
        this.pnlPincode.add(this.jLabel4);
        this.jLabel4.setBounds(70, 30, 110, 20);
        this.txtPincodePassword.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPincodePasswordActionPerformed(evt);
            }
        });
        this.txtPincodePassword.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPincodePasswordFocusGained(evt);
            }
        });
        this.pnlPincode.add(this.txtPincodePassword);
        this.txtPincodePassword.setBounds(180, 30, 170, 20);
        this.txtPincodeOldPincode.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPincodeOldPincodeActionPerformed(evt);
            }
        });
        this.txtPincodeOldPincode.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPincodeOldPincodeFocusGained(evt);
            }
        });
        this.pnlPincode.add(this.txtPincodeOldPincode);
        this.txtPincodeOldPincode.setBounds(180, 60, 170, 20);
        this.jLabel5.setText("Old PIN");
        this.pnlPincode.add(this.jLabel5);
        this.jLabel5.setBounds(70, 60, 110, 20);
        this.jLabel6.setText("New PIN");
        this.pnlPincode.add(this.jLabel6);
        this.jLabel6.setBounds(70, 90, 110, 20);
        this.jLabel7.setText("Confirm PIN");
        this.pnlPincode.add(this.jLabel7);
        this.jLabel7.setBounds(70, 120, 110, 20);
        this.lblPincodeMessages.setForeground(new java.awt.Color(255, 0, 0));
        this.lblPincodeMessages.setText(" ");
        this.lblPincodeMessages.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        this.pnlPincode.add(this.lblPincodeMessages);
        this.lblPincodeMessages.setBounds(10, 180, 250, 20);
        this.txtPincodeConfirmPincode.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPincodeConfirmPincodeActionPerformed(evt);
            }
        });
        this.txtPincodeConfirmPincode.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPincodeConfirmPincodeFocusGained(evt);
            }
        });
        this.pnlPincode.add(this.txtPincodeConfirmPincode);
        this.txtPincodeConfirmPincode.setBounds(180, 120, 170, 20);
        this.btnPincodeApply.setText("Apply");
        this.btnPincodeApply.setName("Preference -> btnPincodeApply");
        this.btnPincodeApply.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPincodeApplyActionPerformed(evt);
            }
        });
        this.btnPincodeApply.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                btnPincodeApplyFocusGained(evt);
            }
        });
        this.pnlPincode.add(this.btnPincodeApply);
        this.btnPincodeApply.setBounds(290, 177, 70, 23);
        this.txtPincodeNewPincode.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPincodeNewPincodeActionPerformed(evt);
            }
        });
        this.txtPincodeNewPincode.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPincodeNewPincodeFocusGained(evt);
            }
        });
        this.pnlPincode.add(this.txtPincodeNewPincode);
        this.txtPincodeNewPincode.setBounds(180, 90, 170, 20);
        this.btnPinCodeClose.setText("Close");
        this.btnPinCodeClose.setName("Preference -> btnPinCodeClose");
        this.btnPinCodeClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPinCodeCloseActionPerformed(evt);
            }
        });
        this.pnlPincode.add(this.btnPinCodeClose);
        this.btnPinCodeClose.setBounds(367, 177, 70, 23);
        this.redStaPinPassword.setForeground(new java.awt.Color(204, 0, 0));
        this.redStaPinPassword.setText(" *");
        this.pnlPincode.add(this.redStaPinPassword);
        this.redStaPinPassword.setBounds(350, 30, 20, 20);
        this.redStaPinOldPinCode.setForeground(new java.awt.Color(204, 0, 0));
        this.redStaPinOldPinCode.setText(" *");
        this.pnlPincode.add(this.redStaPinOldPinCode);
        this.redStaPinOldPinCode.setBounds(350, 60, 20, 20);
        this.redStaPinNewPinCode.setForeground(new java.awt.Color(204, 0, 0));
        this.redStaPinNewPinCode.setText(" *");
        this.pnlPincode.add(this.redStaPinNewPinCode);
        this.redStaPinNewPinCode.setBounds(350, 90, 20, 20);
        this.redStaPinConfirmPinCode.setForeground(new java.awt.Color(204, 0, 0));
        this.redStaPinConfirmPinCode.setText(" *");
        this.pnlPincode.add(this.redStaPinConfirmPinCode);
        this.redStaPinConfirmPinCode.setBounds(350, 120, 20, 20);
        // The constructor replaces this text with a translated HTML version and adds the mouse
        // listener.
        this.lblForgotPinCode.setText("Forgot PIN?");
        this.pnlPincode.add(this.lblForgotPinCode);
        this.lblForgotPinCode.setBounds(370, 120, 57, 20);
        this.jLabel13.setText("Note: The length of new PIN must be four digits.");
        this.pnlPincode.add(this.jLabel13);
        this.jLabel13.setBounds(70, 144, 340, 20);
        this.tbPane.addTab("Change PIN", this.pnlPincode);
        this.pnlAccount.setLayout(null);
        // Placeholder model that stays only when there are no PSX accounts. setAccountsKSE
        // replaces it with accountKSEModel. Its canEdit has two entries, matching its two columns.
        this.tblAccounts.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "Code", "Account Name"
                }) {
            boolean[] canEdit = new boolean[]{
                true, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return this.canEdit[columnIndex];
            }
        });
        this.jScrollPane1.setViewportView(this.tblAccounts);
        this.pnlAccount.add(this.jScrollPane1);
        this.jScrollPane1.setBounds(10, 10, 430, 150);
        this.btnPrefCancel.setText("Close");
        this.btnPrefCancel.setName("Preference -> btnPrefCancel");
        this.btnPrefCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrefCancelActionPerformed(evt);
            }
        });
        this.pnlAccount.add(this.btnPrefCancel);
        this.btnPrefCancel.setBounds(360, 177, 70, 23);
        this.btnAccountApply.setText("Apply");
        this.btnAccountApply.setName("Preference -> btnAccountApply");
        this.btnAccountApply.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAccountApplyActionPerformed(evt);
            }
        });
        this.pnlAccount.add(this.btnAccountApply);
        this.btnAccountApply.setBounds(280, 177, 70, 23);
        this.lblMessagePerAcc.setText(" ");
        this.pnlAccount.add(this.lblMessagePerAcc);
        this.lblMessagePerAcc.setBounds(10, 180, 270, 20);
        this.pnlAccount.add(this.jSeparator4);
        this.jSeparator4.setBounds(0, 170, 460, 10);
        this.tbPane.addTab("Set PSX Preferred Account", this.pnlAccount);
        // Font sub-tabs sit down the left edge, and tbFontStateChanged reacts when they change.
        this.tbFont.setTabPlacement(javax.swing.SwingConstants.LEFT);
        this.tbFont.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tbFontStateChanged(evt);
            }
        });
        this.jPanel3.setLayout(null);
        // All four colour buttons call ChangeColor, which forwards to ChangeMarketWatchColor; that
        // method tells them apart by the event source.
        this.btnDownValueColor.setText("...");
        this.btnDownValueColor.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ChangeColor(evt);
            }
        });
        this.jPanel3.add(this.btnDownValueColor);
        this.btnDownValueColor.setBounds(300, 140, 30, 23);
        this.jLabel15.setText("Up Value Color");
        this.jPanel3.add(this.jLabel15);
        this.jLabel15.setBounds(40, 110, 70, 20);
        this.jLabel17.setText("Selected Row Color");
        this.jPanel3.add(this.jLabel17);
        this.jLabel17.setBounds(40, 80, 93, 20);
        this.btnMarketWatchFont.setText("...");
        this.btnMarketWatchFont.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMarketWatchFontActionPerformed(evt);
            }
        });
        this.jPanel3.add(this.btnMarketWatchFont);
        this.btnMarketWatchFont.setBounds(300, 20, 30, 23);
        // The swatches start as placeholder colours. SetInitialSettingsForFontTab sets them to the
        // current MyColors values in the constructor.
        this.lblDownValueColor.setBackground(new java.awt.Color(51, 0, 255));
        this.lblDownValueColor.setOpaque(true);
        this.jPanel3.add(this.lblDownValueColor);
        this.lblDownValueColor.setBounds(140, 140, 140, 20);
        this.btnSelectedRowcolor.setText("...");
        this.btnSelectedRowcolor.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ChangeColor(evt);
            }
        });
        this.jPanel3.add(this.btnSelectedRowcolor);
        this.btnSelectedRowcolor.setBounds(300, 80, 30, 23);
        this.jLabel16.setText("Down Value Color");
        this.jPanel3.add(this.jLabel16);
        this.jLabel16.setBounds(40, 140, 90, 20);
        this.jLabel18.setText("Row Color");
        this.jPanel3.add(this.jLabel18);
        this.jLabel18.setBounds(40, 50, 60, 20);
        this.lblUpValueColor.setBackground(new java.awt.Color(51, 0, 255));
        this.lblUpValueColor.setOpaque(true);
        this.jPanel3.add(this.lblUpValueColor);
        this.lblUpValueColor.setBounds(140, 110, 140, 20);
        this.lblRowColor.setBackground(new java.awt.Color(51, 0, 255));
        this.lblRowColor.setOpaque(true);
        this.jPanel3.add(this.lblRowColor);
        this.lblRowColor.setBounds(140, 50, 140, 20);
        this.jLabel11.setText("Font");
        this.jPanel3.add(this.jLabel11);
        this.jLabel11.setBounds(40, 20, 40, 20);
        // The font fields are read-only; they show the text GetFontString builds for the chosen
        // font.
        this.txtMwFont.setEditable(false);
        this.txtMwFont.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        this.jPanel3.add(this.txtMwFont);
        this.txtMwFont.setBounds(140, 20, 140, 20);
        this.lblSelectedRowColor.setBackground(new java.awt.Color(51, 0, 255));
        this.lblSelectedRowColor.setOpaque(true);
        this.jPanel3.add(this.lblSelectedRowColor);
        this.lblSelectedRowColor.setBounds(140, 80, 140, 20);
        this.btnRowColor.setText("...");
        this.btnRowColor.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ChangeColor(evt);
            }
        });
        this.jPanel3.add(this.btnRowColor);
        this.btnRowColor.setBounds(300, 50, 30, 23);
        this.btnUpValueColor.setText("...");
        this.btnUpValueColor.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ChangeColor(evt);
            }
        });
        this.jPanel3.add(this.btnUpValueColor);
        this.btnUpValueColor.setBounds(300, 110, 30, 23);
        this.jPanel3.add(this.SepMW);
        this.SepMW.setBounds(0, 170, 370, 2);
        this.btnMarketWatchApply.setText("Apply");
        this.btnMarketWatchApply.setName("Preference -> btnMarketWatchApply");
        this.btnMarketWatchApply.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMarketWatchApplyActionPerformed(evt);
            }
        });
        this.btnMarketWatchApply.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                btnMarketWatchApplyFocusGained(evt);
            }
        });
        this.jPanel3.add(this.btnMarketWatchApply);
        this.btnMarketWatchApply.setBounds(200, 170, 59, 23);
        this.btnMarketWatchClose.setText("Close");
        this.btnMarketWatchClose.setName("Preference -> btnMarketWatchClose");
        this.btnMarketWatchClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMarketWatchCloseActionPerformed(evt);
            }
        });
        this.jPanel3.add(this.btnMarketWatchClose);
        this.btnMarketWatchClose.setBounds(270, 170, 59, 23);
        this.btnMarketWatchApplyDefault.setText("Apply Default");
        this.btnMarketWatchApplyDefault.setName("Preference -> btnMarketWatchApplyDefault");
        this.btnMarketWatchApplyDefault.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMarketWatchApplyDefaultActionPerformed(evt);
            }
        });
        this.jPanel3.add(this.btnMarketWatchApplyDefault);
        this.btnMarketWatchApplyDefault.setBounds(90, 170, 97, 23);
        this.tbFont.addTab("My Watches", this.jPanel3);
        this.tbOthers.setLayout(null);
        this.jLabel9.setText("Message Window Font");
        this.tbOthers.add(this.jLabel9);
        this.jLabel9.setBounds(40, 40, 108, 20);
        this.jLabel10.setText("Market Depth Font");
        this.tbOthers.add(this.jLabel10);
        this.jLabel10.setBounds(40, 70, 90, 20);
        this.jLabel12.setText("Log Font");
        this.tbOthers.add(this.jLabel12);
        this.jLabel12.setBounds(40, 100, 48, 20);
        this.txtMessageWindowFont.setEditable(false);
        this.txtMessageWindowFont.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        // The constructor replaces the field texts 1 to 4 through SetInitialSettingsForFontTab.
        // The small picker buttons keep these digits as their captions.
        this.txtMessageWindowFont.setText("1");
        this.tbOthers.add(this.txtMessageWindowFont);
        this.txtMessageWindowFont.setBounds(160, 40, 120, 20);
        this.btnOtherMessageWindowFont.setText("1");
        // Every button on the Others sub-tab goes through OtherButtonsActionPerformed, which picks
        // the action by comparing the event source.
        this.btnOtherMessageWindowFont.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OtherButtonsActionPerformed(evt);
            }
        });
        this.tbOthers.add(this.btnOtherMessageWindowFont);
        this.btnOtherMessageWindowFont.setBounds(300, 40, 30, 23);
        this.txtMarketDepthFont.setEditable(false);
        this.txtMarketDepthFont.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        this.txtMarketDepthFont.setText("2");
        this.tbOthers.add(this.txtMarketDepthFont);
        this.txtMarketDepthFont.setBounds(160, 70, 120, 20);
        this.btnOtherMarketDepthFont.setText("2");
        this.btnOtherMarketDepthFont.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OtherButtonsActionPerformed(evt);
            }
        });
        this.tbOthers.add(this.btnOtherMarketDepthFont);
        this.btnOtherMarketDepthFont.setBounds(300, 70, 30, 23);
        this.txtLogFont.setEditable(false);
        this.txtLogFont.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        this.txtLogFont.setText("3");
        this.tbOthers.add(this.txtLogFont);
        this.txtLogFont.setBounds(160, 100, 120, 20);
        this.btnOtherLogFont.setText("3");
        this.btnOtherLogFont.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OtherButtonsActionPerformed(evt);
            }
        });
        this.tbOthers.add(this.btnOtherLogFont);
        this.btnOtherLogFont.setBounds(300, 100, 30, 23);
        this.btnOtherApplyDefault.setText("Apply Default");
        this.btnOtherApplyDefault.setName("Preference -> btnOtherApplyDefault");
        this.btnOtherApplyDefault.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OtherButtonsActionPerformed(evt);
            }
        });
        this.tbOthers.add(this.btnOtherApplyDefault);
        this.btnOtherApplyDefault.setBounds(100, 170, 97, 23);
        this.btnOtherApply.setText("Apply");
        this.btnOtherApply.setName("Preference -> btnOtherApply");
        this.btnOtherApply.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OtherButtonsActionPerformed(evt);
            }
        });
        this.btnOtherApply.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                btnOtherApplyFocusGained(evt);
            }
        });
        this.tbOthers.add(this.btnOtherApply);
        this.btnOtherApply.setBounds(210, 170, 59, 23);
        this.btnOtherClose.setText("Close");
        this.btnOtherClose.setName("Prefrence -> btnOtherClose");
        this.btnOtherClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OtherButtonsActionPerformed(evt);
            }
        });
        this.tbOthers.add(this.btnOtherClose);
        this.btnOtherClose.setBounds(290, 170, 59, 23);
        this.tbOthers.add(this.jSeparator6);
        this.jSeparator6.setBounds(0, 160, 370, 10);
        this.jLabel14.setText("Indices Font");
        this.tbOthers.add(this.jLabel14);
        this.jLabel14.setBounds(40, 130, 70, 14);
        this.txtIndicesFont.setEditable(false);
        this.txtIndicesFont.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        this.txtIndicesFont.setText("4");
        this.tbOthers.add(this.txtIndicesFont);
        this.txtIndicesFont.setBounds(160, 130, 120, 20);
        this.btnOtherIndicesFont.setText("4");
        this.btnOtherIndicesFont.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OtherButtonsActionPerformed(evt);
            }
        });
        this.tbOthers.add(this.btnOtherIndicesFont);
        this.btnOtherIndicesFont.setBounds(300, 130, 30, 23);
        this.tbFont.addTab("Others", this.tbOthers);
        // The font tab pane is pinned to 455 by 206 pixels inside its panel.
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        this.jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(this.tbFont, javax.swing.GroupLayout.PREFERRED_SIZE, 455, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(this.tbFont, javax.swing.GroupLayout.PREFERRED_SIZE, 206, javax.swing.GroupLayout.PREFERRED_SIZE));
        this.tbFont.getAccessibleContext().setAccessibleName("My Watches");
        this.tbPane.addTab("Fonts", this.jPanel2);
        this.pnlAccountPMEX.setLayout(null);
        this.btnPrefPMEXCancel.setText("Close");
        this.btnPrefPMEXCancel.setName("Preference -> btnPrefPMEXCancel");
        this.btnPrefPMEXCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrefPMEXCancelActionPerformed(evt);
            }
        });
        this.pnlAccountPMEX.add(this.btnPrefPMEXCancel);
        this.btnPrefPMEXCancel.setBounds(360, 177, 70, 23);
        this.lblMessagePerAccPMEX.setText(" ");
        this.pnlAccountPMEX.add(this.lblMessagePerAccPMEX);
        this.lblMessagePerAccPMEX.setBounds(10, 180, 270, 20);
        this.pnlAccountPMEX.add(this.jSeparator7);
        this.jSeparator7.setBounds(0, 170, 460, 10);
        this.btnAccountPMEXApply.setText("Apply");
        this.btnAccountPMEXApply.setName("Preference -> btnAccountPMEXApply");
        this.btnAccountPMEXApply.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAccountPMEXApplyActionPerformed(evt);
            }
        });
        this.pnlAccountPMEX.add(this.btnAccountPMEXApply);
        this.btnAccountPMEXApply.setBounds(280, 177, 70, 23);
        // Placeholder model for the PMEX table, used only when there are no PMEX accounts.
        this.tblAccountsPMEX.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "Code", "Account Name"
                }) {
            boolean[] canEdit = new boolean[]{
                true, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return this.canEdit[columnIndex];
            }
        });
        this.jScrollPane2.setViewportView(this.tblAccountsPMEX);
        this.pnlAccountPMEX.add(this.jScrollPane2);
        this.jScrollPane2.setBounds(10, 10, 430, 150);
        this.tbPane.addTab("Set PMEX Preferred Account", this.pnlAccountPMEX);
        // Secondary password tab, added last, so the constructor can remove it by index when
        // secondary passwords are off.
        this.pnlSecondaryPassword.setLayout(null);
        this.jLabel19.setText("Current Password");
        this.pnlSecondaryPassword.add(this.jLabel19);
        this.jLabel19.setBounds(70, 50, 100, 20);
        this.txtCurrentSecondaryPassword.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCurrentSecondaryPasswordActionPerformed(evt);
            }
        });
        this.txtCurrentSecondaryPassword.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCurrentSecondaryPasswordFocusGained(evt);
            }
        });
        this.pnlSecondaryPassword.add(this.txtCurrentSecondaryPassword);
        this.txtCurrentSecondaryPassword.setBounds(180, 50, 180, 20);
        this.txtNewSecondaryPassword.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtNewSecondaryPasswordActionPerformed(evt);
            }
        });
        this.txtNewSecondaryPassword.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtNewSecondaryPasswordFocusGained(evt);
            }
        });
        this.txtNewSecondaryPassword.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNewSecondaryPasswordKeyPressed(evt);
            }

            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtNewSecondaryPasswordKeyReleased(evt);
            }
        });
        this.pnlSecondaryPassword.add(this.txtNewSecondaryPassword);
        this.txtNewSecondaryPassword.setBounds(180, 80, 180, 20);
        this.jLabel20.setText("New Password");
        this.pnlSecondaryPassword.add(this.jLabel20);
        this.jLabel20.setBounds(70, 80, 90, 20);
        this.jLabel21.setText("Confirm Password");
        this.pnlSecondaryPassword.add(this.jLabel21);
        this.jLabel21.setBounds(70, 110, 100, 20);
        this.txtConfirmSecondaryPassword.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtConfirmSecondaryPasswordActionPerformed(evt);
            }
        });
        this.txtConfirmSecondaryPassword.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtConfirmSecondaryPasswordFocusGained(evt);
            }
        });
        this.pnlSecondaryPassword.add(this.txtConfirmSecondaryPassword);
        this.txtConfirmSecondaryPassword.setBounds(180, 110, 180, 20);
        this.btnSecondaryPassowrdApply.setText("Apply");
        this.btnSecondaryPassowrdApply.setName("Preference -> btnSecondaryPassowrdApply");
        this.btnSecondaryPassowrdApply.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSecondaryPassowrdApplyActionPerformed(evt);
            }
        });
        this.pnlSecondaryPassword.add(this.btnSecondaryPassowrdApply);
        this.btnSecondaryPassowrdApply.setBounds(290, 177, 70, 23);
        this.lblChangeSecondaryPasswordMessages.setForeground(new java.awt.Color(255, 0, 0));
        this.lblChangeSecondaryPasswordMessages.setText(" ");
        this.lblChangeSecondaryPasswordMessages.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        this.pnlSecondaryPassword.add(this.lblChangeSecondaryPasswordMessages);
        this.lblChangeSecondaryPasswordMessages.setBounds(10, 180, 280, 20);
        this.btnClose3.setText("Close");
        this.btnClose3.setName("Preference -> btnCloase3");
        this.btnClose3.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnClose3ActionPerformed(evt);
            }
        });
        this.pnlSecondaryPassword.add(this.btnClose3);
        this.btnClose3.setBounds(367, 177, 70, 23);
        this.redStaConfirmPassword1.setForeground(new java.awt.Color(204, 0, 0));
        this.redStaConfirmPassword1.setText(" *");
        this.pnlSecondaryPassword.add(this.redStaConfirmPassword1);
        this.redStaConfirmPassword1.setBounds(360, 110, 20, 20);
        this.redStaCurrentPassword1.setForeground(new java.awt.Color(204, 0, 0));
        this.redStaCurrentPassword1.setText(" *");
        this.pnlSecondaryPassword.add(this.redStaCurrentPassword1);
        this.redStaCurrentPassword1.setBounds(360, 50, 20, 20);
        this.redStaNewPassword1.setForeground(new java.awt.Color(204, 0, 0));
        this.redStaNewPassword1.setText(" *");
        this.pnlSecondaryPassword.add(this.redStaNewPassword1);
        this.redStaNewPassword1.setBounds(360, 80, 20, 20);
        this.pnlSecondaryPassword.add(this.jSeparator5);
        this.jSeparator5.setBounds(0, 170, 460, 10);
        this.tbPane.addTab("Change Secondary Password", this.pnlSecondaryPassword);
        // The outer panel lays out only the tab pane, at least 461 pixels wide and at its
        // preferred height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(this.tbPane, javax.swing.GroupLayout.PREFERRED_SIZE, 461, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(this.tbPane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE));
    }

    /**
     * Applies only the PSX account choice, then persists all settings.
     */
    private void btnAccountApplyActionPerformed(java.awt.event.ActionEvent evt) {
        applyAccountPSX();
        AppConfig.setAllValues();
    }

    /**
     * May prompt to save, or exit during a forced password change, before the form closes.
     */
    private void btnPrefCancelActionPerformed(java.awt.event.ActionEvent evt) {
        setUserPrefrences();
        mediator.tradecast.CloseForm(FormName.Prefernces);
    }

    /**
     * Closing the PIN tab during a forced PIN change clears the flag and opens the main windows.
     * showApplication closes this form a second time.
     */
    private void btnPinCodeCloseActionPerformed(java.awt.event.ActionEvent evt) {
        mediator.tradecast.CloseForm(FormName.Prefernces);
        if (LogsKSE.ChangePinCodeForcefully) {
            LogsKSE.ChangePinCodeForcefully = false;
            showApplication();
        }
    }

    private void txtPincodeNewPincodeFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Enter in New PIN checks the length. Under four characters (for example "123") shows the
     * error and keeps focus; "1234" moves on to Confirm PIN.
     */
    private void txtPincodeNewPincodeActionPerformed(java.awt.event.ActionEvent evt) {
        if (txtPincodeNewPincode.getText().length() <= 3) {
            lblPincodeMessages.setForeground(MyColors.errorMessageFG);
            lblPincodeMessages.setText(languageCentre.getValue(LanguageConstant.PleaseEnterAtleastFourDigitPIN));
            redStaPinConfirmPinCode.setVisible(false);
            redStaPinNewPinCode.setVisible(true);
            redStaPinOldPinCode.setVisible(false);
            redStaPinPassword.setVisible(false);
            txtPincodeNewPincode.requestFocus();
        } else {
            redStaPinConfirmPinCode.setVisible(false);
            redStaPinNewPinCode.setVisible(false);
            redStaPinOldPinCode.setVisible(false);
            redStaPinPassword.setVisible(false);
            txtPincodeConfirmPincode.requestFocus();
        }
    }

    /**
     * Focus landing on Apply, for example after Enter in Confirm PIN, blanks the message line.
     */
    private void btnPincodeApplyFocusGained(java.awt.event.FocusEvent evt) {
        lblPincodeMessages.setText(" ");
    }

    /**
     * Checks the fields in form order and stops at the first failure: password present, old PIN
     * present, then new and confirm PIN at least four characters. New PIN and Confirm PIN are
     * compared only by the Enter handler on Confirm PIN and by the server reply handled in
     * setPinResult.
     */
    private void btnPincodeApplyActionPerformed(java.awt.event.ActionEvent evt) {
        if (txtPincodePassword.getText().length() <= 0) {
            lblPincodeMessages.setForeground(MyColors.errorMessageFG);
            lblPincodeMessages.setText(languageCentre.getValue(LanguageConstant.PleaseEnterPassword));
            redStaPinConfirmPinCode.setVisible(false);
            redStaPinNewPinCode.setVisible(false);
            redStaPinOldPinCode.setVisible(false);
            redStaPinPassword.setVisible(true);
            txtPincodePassword.requestFocus();
            return;
        } else if (txtPincodeOldPincode.getText().length() <= 0) {
            lblPincodeMessages.setForeground(MyColors.errorMessageFG);
            lblPincodeMessages.setText(languageCentre.getValue(LanguageConstant.PleaseEnterOldPIN));
            redStaPinConfirmPinCode.setVisible(false);
            redStaPinNewPinCode.setVisible(false);
            redStaPinOldPinCode.setVisible(true);
            redStaPinPassword.setVisible(false);
            txtPincodeOldPincode.requestFocus();
            return;
        } else if (txtPincodeNewPincode.getText().length() <= 3) {
            lblPincodeMessages.setForeground(MyColors.errorMessageFG);
            lblPincodeMessages.setText(languageCentre.getValue(LanguageConstant.PleaseEnterAtLeastFourDigitNewPIN));
            redStaPinConfirmPinCode.setVisible(false);
            redStaPinNewPinCode.setVisible(true);
            redStaPinOldPinCode.setVisible(false);
            redStaPinPassword.setVisible(false);
            txtPincodeNewPincode.requestFocus();
            return;
        } else if (txtPincodeConfirmPincode.getText().length() <= 3) {
            lblPincodeMessages.setForeground(MyColors.errorMessageFG);
            lblPincodeMessages.setText(languageCentre.getValue(LanguageConstant.PleaseEnterAtLeastFourDigitConfirmPIN));
            redStaPinConfirmPinCode.setVisible(true);
            redStaPinNewPinCode.setVisible(false);
            redStaPinOldPinCode.setVisible(false);
            redStaPinPassword.setVisible(false);
            txtPincodeConfirmPincode.requestFocus();
            return;
        }
        redStaPinConfirmPinCode.setVisible(false);
        redStaPinNewPinCode.setVisible(false);
        redStaPinOldPinCode.setVisible(false);
        redStaPinPassword.setVisible(false);
        lblPincodeMessages.setForeground(Color.black);
        lblPincodeMessages.setText(AppConfig.ApplyingMessage);
        lblPincodeMessages.setIcon(loaderIcon);
        // The request runs on its own named thread so the UI stays responsive. The applying text
        // and loader stay until setPinResult replaces them.
        LoadLogs chgPin = new LoadLogs("ChangePincode=", true);
        ThreadWithName threadPin = new ThreadWithName(chgPin, "ChangePincode");
        threadPin.start();
    }

    private void txtPincodeConfirmPincodeFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Enter in Confirm PIN: too short keeps focus here; a mismatch, for example "1234" against
     * "1243", shows the error and sends focus back to New PIN; a match moves focus to Apply.
     */
    private void txtPincodeConfirmPincodeActionPerformed(java.awt.event.ActionEvent evt) {
        if (txtPincodeConfirmPincode.getText().length() <= 3) {
            lblPincodeMessages.setForeground(MyColors.errorMessageFG);
            lblPincodeMessages.setText(languageCentre.getValue(LanguageConstant.PleaseEnterAtLeastFourDigitConfirmPIN));
            redStaPinConfirmPinCode.setVisible(true);
            redStaPinNewPinCode.setVisible(false);
            redStaPinOldPinCode.setVisible(false);
            redStaPinPassword.setVisible(false);
            txtPincodeConfirmPincode.requestFocus();
            return;
        } else if (!txtPincodeNewPincode.getText().equals(txtPincodeConfirmPincode.getText())) {
            lblPincodeMessages.setForeground(MyColors.errorMessageFG);
            lblPincodeMessages.setText(languageCentre.getValue(LanguageConstant.NewPINAndConfirmPINShouldBeSame));
            redStaPinConfirmPinCode.setVisible(false);
            redStaPinNewPinCode.setVisible(false);
            redStaPinOldPinCode.setVisible(false);
            redStaPinPassword.setVisible(false);
            txtPincodeNewPincode.requestFocus();
            return;
        } else {
            redStaPinConfirmPinCode.setVisible(false);
            redStaPinNewPinCode.setVisible(false);
            redStaPinOldPinCode.setVisible(false);
            redStaPinPassword.setVisible(false);
            btnPincodeApply.requestFocus();
        }
    }

    private void txtPincodeOldPincodeFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Part of the Enter chain Password, Old PIN, New PIN, Confirm PIN, Apply. An empty old PIN
     * stops the chain here.
     */
    private void txtPincodeOldPincodeActionPerformed(java.awt.event.ActionEvent evt) {
        if (txtPincodeOldPincode.getText().length() <= 0) {
            lblPincodeMessages.setForeground(MyColors.errorMessageFG);
            lblPincodeMessages.setText(languageCentre.getValue(LanguageConstant.PleaseEnterOldPIN));
            redStaPinConfirmPinCode.setVisible(false);
            redStaPinNewPinCode.setVisible(false);
            redStaPinOldPinCode.setVisible(true);
            redStaPinPassword.setVisible(false);
            txtPincodeOldPincode.requestFocus();
            return;
        }
        redStaPinConfirmPinCode.setVisible(false);
        redStaPinNewPinCode.setVisible(false);
        redStaPinOldPinCode.setVisible(false);
        redStaPinPassword.setVisible(false);
        txtPincodeNewPincode.requestFocus();
    }

    private void txtPincodePasswordFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * First step of the PIN Enter chain. An empty password keeps focus here; otherwise focus moves
     * to Old PIN.
     */
    private void txtPincodePasswordActionPerformed(java.awt.event.ActionEvent evt) {
        if (txtPincodePassword.getText().length() <= 0) {
            lblPincodeMessages.setForeground(MyColors.errorMessageFG);
            lblPincodeMessages.setText(languageCentre.getValue(LanguageConstant.PleaseEnterPassword));
            redStaPinConfirmPinCode.setVisible(false);
            redStaPinNewPinCode.setVisible(false);
            redStaPinOldPinCode.setVisible(false);
            redStaPinPassword.setVisible(true);
            txtPincodePassword.requestFocus();
            return;
        }
        redStaPinConfirmPinCode.setVisible(false);
        redStaPinNewPinCode.setVisible(false);
        redStaPinOldPinCode.setVisible(false);
        redStaPinPassword.setVisible(false);
        txtPincodeOldPincode.requestFocus();
    }

    /**
     * During a forced password change, Close asks whether to exit. Yes ends the process; No
     * returns focus to Current Password and leaves the form open.
     */
    private void btnPasswordCloseActionPerformed(java.awt.event.ActionEvent evt) {
        if (LogsKSE.ChangePasswordForcefully) {
            int choice = JOptionPane.showConfirmDialog(null, languageCentre.getValue(LanguageConstant.DoYouWantToExitTradeCast) + " v" + AppConfig.version.trim() + "?", languageCentre.getValue(LanguageConstant.Exit), JOptionPane.YES_NO_OPTION);
            if (choice == JOptionPane.YES_OPTION) {
                System.exit(0);
            } else {
                txtCurrentPassword.requestFocus();
                return;
            }
        }
        mediator.tradecast.CloseForm(FormName.Prefernces);
    }

    /**
     * Clears the message when Apply gains focus, for example through the Enter chain.
     */
    private void btnPassowrdApplyFocusGained(java.awt.event.FocusEvent evt) {
        lblChangePasswordMessages.setText("");
    }

    /**
     * The order of checks matters. Empty fields are reported first, then IsStringPassword checks
     * the new password's content and shows its own message, then New and Confirm must match, then
     * the new password must differ from the current one. Only when all pass is the request
     * started.
     */
    private void btnPassowrdApplyActionPerformed(java.awt.event.ActionEvent evt) {
        final String newPassword = txtNewPassword.getText();
        final String confirmPassword = txtConfirmPassword.getText();
        final String curentPassowrd = txtCurrentPassword.getText();
        lblChangePasswordMessages.setText("");
        if (curentPassowrd.length() <= 0) {
            lblChangePasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangePasswordMessages.setText(languageCentre.getValue(LanguageConstant.PleaseEnterCurrentPassword));
            redStaCurrentPassword.setVisible(true);
            redStaNewPassword.setVisible(false);
            redStaConfirmPassword.setVisible(false);
            txtCurrentPassword.requestFocus();
            return;
        } else if (newPassword.length() <= 0) {
            lblChangePasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangePasswordMessages.setText(languageCentre.getValue(LanguageConstant.PleaseEnterNewPassword));
            redStaNewPassword.setVisible(true);
            redStaCurrentPassword.setVisible(false);
            redStaConfirmPassword.setVisible(false);
            txtNewPassword.requestFocus();
            return;
        } else if (confirmPassword.length() <= 0) {
            lblChangePasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangePasswordMessages.setText(languageCentre.getValue(LanguageConstant.PleaseEnterConfirmPassword));
            redStaConfirmPassword.setVisible(true);
            redStaCurrentPassword.setVisible(false);
            redStaNewPassword.setVisible(false);
            txtConfirmPassword.requestFocus();
            return;
        }
        if (!IsStringPassword()) {
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            lblChangePasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangePasswordMessages.setText(languageCentre.getValue(LanguageConstant.NewPasswordAndConfirmPasswordShouldBeSame));
            redStaConfirmPassword.setVisible(false);
            redStaCurrentPassword.setVisible(false);
            redStaNewPassword.setVisible(false);
            txtConfirmPassword.requestFocus();
            return;
        } else if (curentPassowrd.equals(newPassword)) {
            lblChangePasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangePasswordMessages.setText(languageCentre.getValue(LanguageConstant.NewPasswordShouldBeDifferentFormOldPassword));
            redStaConfirmPassword.setVisible(false);
            redStaCurrentPassword.setVisible(false);
            redStaNewPassword.setVisible(false);
            txtNewPassword.requestFocus();
        } else {
            lblChangePasswordMessages.setForeground(Color.black);
            lblChangePasswordMessages.setText(AppConfig.ApplyingMessage);
            lblChangePasswordMessages.setIcon(loaderIcon);
            redStaNewPassword.setVisible(false);
            redStaCurrentPassword.setVisible(false);
            redStaConfirmPassword.setVisible(false);
            // Started on a separate thread. The applying text and loader remain until
            // setPasswordResult replaces them.
            LoadLogs chgPassword = new LoadLogs("ChangePassword=", true);
            ThreadWithName threadPassword = new ThreadWithName(chgPassword, "ChangePassword");
            threadPassword.start();
        }
    }

    private void txtConfirmPasswordFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Enter in Confirm Password: empty or different from New Password keeps focus here; a match
     * moves focus to Apply.
     */
    private void txtConfirmPasswordActionPerformed(java.awt.event.ActionEvent evt) {
        if (txtConfirmPassword.getText().length() <= 0) {
            lblChangePasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangePasswordMessages.setText(languageCentre.getValue(LanguageConstant.PleaseEnterConfirmPassword));
            redStaConfirmPassword.setVisible(true);
            redStaCurrentPassword.setVisible(false);
            redStaNewPassword.setVisible(false);
            txtConfirmPassword.requestFocus();
            return;
        } else if (!txtNewPassword.getText().equals(txtConfirmPassword.getText())) {
            lblChangePasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangePasswordMessages.setText(languageCentre.getValue(LanguageConstant.NewPasswordAndConfirmPasswordShouldBeSame));
            redStaConfirmPassword.setVisible(false);
            redStaCurrentPassword.setVisible(false);
            redStaNewPassword.setVisible(false);
            txtConfirmPassword.requestFocus();
            return;
        }
        redStaCurrentPassword.setVisible(false);
        redStaNewPassword.setVisible(false);
        redStaConfirmPassword.setVisible(false);
        btnPassowrdApply.requestFocus();
    }

    /**
     * Converts the analyser's score into a caption by exact float comparison: 0.01F gives Invalid,
     * 0.2F Too Short, 0.4F Short, 0.6F Weak, 0.9F Strong and 1.0F Strongest. Any other value keeps
     * the generic Password Strength caption. The bar itself takes the raw score.
     */
    private void txtNewPasswordKeyReleased(java.awt.event.KeyEvent evt) {
        float strength = PasswordStrengthAnalyzer.getInstanceStrength(txtNewPassword.getText());
        strengthBar.setStrength(strength);
        String txt = languageCentre.getValue(LanguageConstant.PasswordStrength);
        if (strength == 0.01F) {
            txt = languageCentre.getValue(LanguageConstant.Invalid);
        }
        if (strength == 0.2F) {
            txt = languageCentre.getValue(LanguageConstant.TooShort);
        }
        if (strength == 0.4F) {
            txt = languageCentre.getValue(LanguageConstant.Short);
        }
        if (strength == 0.6F) {
            txt = languageCentre.getValue(LanguageConstant.Weak);
        }
        if (strength == 0.9F) {
            txt = languageCentre.getValue(LanguageConstant.Strong);
        }
        if (strength == 1.0F) {
            txt = languageCentre.getValue(LanguageConstant.Strongest);
        }
        lblpwdstrentext.setText(txt);
    }

    private void txtNewPasswordKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtNewPasswordFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Middle of the Enter chain Current, New, Confirm, Apply. An empty new password keeps focus
     * here.
     */
    private void txtNewPasswordActionPerformed(java.awt.event.ActionEvent evt) {
        if (txtNewPassword.getText().length() <= 0) {
            lblChangePasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangePasswordMessages.setText(languageCentre.getValue(LanguageConstant.PleaseEnterNewPassword));
            redStaNewPassword.setVisible(true);
            redStaCurrentPassword.setVisible(false);
            redStaConfirmPassword.setVisible(false);
            txtNewPassword.requestFocus();
            return;
        }
        redStaCurrentPassword.setVisible(false);
        redStaNewPassword.setVisible(false);
        redStaConfirmPassword.setVisible(false);
        txtConfirmPassword.requestFocus();
    }

    private void txtCurrentPasswordFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * First step of the password Enter chain. An empty current password keeps focus here.
     */
    private void txtCurrentPasswordActionPerformed(java.awt.event.ActionEvent evt) {
        if (txtCurrentPassword.getText().length() <= 0) {
            lblChangePasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangePasswordMessages.setText(languageCentre.getValue(LanguageConstant.PleaseEnterCurrentPassword));
            redStaCurrentPassword.setVisible(true);
            redStaNewPassword.setVisible(false);
            redStaConfirmPassword.setVisible(false);
            txtCurrentPassword.requestFocus();
            return;
        }
        redStaCurrentPassword.setVisible(false);
        redStaNewPassword.setVisible(false);
        redStaConfirmPassword.setVisible(false);
        txtNewPassword.requestFocus();
    }

    /**
     * Like the other General checkbox handlers that have a body, this marks the settings unsaved
     * for the Close prompt and blanks the status line. Nothing is written to LogCommon until
     * Apply.
     */
    private void isDetailQuoteShowActionPerformed(java.awt.event.ActionEvent evt) {
        isChange = true;
        lblMessageGeneral.setText(" ");
        lblMessageGeneral.setIcon(null);

    }

    private void isMBPShowActionPerformed(java.awt.event.ActionEvent evt) {
        isChange = true;
        lblMessageGeneral.setText(" ");
        lblMessageGeneral.setIcon(null);

    }

    private void isMBOShowActionPerformed(java.awt.event.ActionEvent evt) {
        isChange = true;
        lblMessageGeneral.setText(" ");
        lblMessageGeneral.setIcon(null);

    }

    /**
     * General Close goes through the save prompt and, during a forced password change, exits the
     * process.
     */
    private void btnGeneralCloseActionPerformed(java.awt.event.ActionEvent evt) {
        setUserPrefrences();
        mediator.tradecast.CloseForm(FormName.Prefernces);

    }

    private void btnGeneralApplyFocusGained(java.awt.event.FocusEvent evt) {
        lblMessageGeneral.setText(" ");
        lblMessageGeneral.setIcon(null);
    }

    /**
     * Copies the General flags, then persists all settings.
     */
    private void btnGeneralApplyActionPerformed(java.awt.event.ActionEvent evt) {
        applyGeneral();
        AppConfig.setAllValues();
    }

    private void isShowBubbleHelpActionPerformed(java.awt.event.ActionEvent evt) {
        isChange = true;
        lblMessageGeneral.setText(" ");
        lblMessageGeneral.setIcon(null);
    }

    private void isOrderConfirmationActionPerformed(java.awt.event.ActionEvent evt) {
        isChange = true;
        lblMessageGeneral.setText(" ");
        lblMessageGeneral.setIcon(null);
    }

    /**
     * Only picks a font. It takes effect on the watches when Apply on this sub-tab is pressed.
     */
    private void btnMarketWatchFontActionPerformed(java.awt.event.ActionEvent evt) {
        OpenFontDialog();
    }

    private void ChangeColor(java.awt.event.ActionEvent evt) {
        ChangeMarketWatchColor(evt);
    }

    /**
     * Pushes the pending watch font and the four swatch colours to every watch.
     */
    private void btnMarketWatchApplyActionPerformed(java.awt.event.ActionEvent evt) {
        ApplyFontandOtherSettings();
    }

    private void btnMarketWatchApplyFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void btnMarketWatchCloseActionPerformed(java.awt.event.ActionEvent evt) {
        mediator.tradecast.CloseForm(FormName.Prefernces);
    }

    /**
     * Resets the watch font and colours to fixed defaults and refreshes the sub-tab's display.
     */
    private void btnMarketWatchApplyDefaultActionPerformed(java.awt.event.ActionEvent evt) {
        ApplyDefaultFontandOtherSettings();
    }

    private void btnOtherApplyFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void OtherButtonsActionPerformed(java.awt.event.ActionEvent evt) {
        OtherButtonActionPerformed(evt);
    }

    private void isShowOthersTraderMessagesActionPerformed(java.awt.event.ActionEvent evt) {
        isChange = true;
        lblMessageGeneral.setText(" ");
        lblMessageGeneral.setIcon(null);

    }

    /**
     * Empty, so toggling Show Cap Alerts alone does not mark the settings changed and Close will
     * not ask to save.
     */
    private void isShowCapMessageAlertActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Shows a tray hint each time the PSX preferred-account tab is selected. It compares with the
     * translated title, matching how setLanguageValues renames the tab.
     */
    private void tbPaneStateChanged(javax.swing.event.ChangeEvent evt) {
        String title = this.tbPane.getTitleAt(this.tbPane.getSelectedIndex());
        if (title.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.SetPSXPreferredAccount))) {

            TradeCast.getInstance().setTrayMessage(languageCentre.getValue(LanguageConstant.PreferredAccount),
                    languageCentre.getValue(LanguageConstant.SelectFirstOptionToSetEmptyAccount),
                    TrayIcon.MessageType.INFO);
        }
    }

    /**
     * Opens the Advanced dialog with the main frame as owner.
     */
    private void btnGeneralAdvanceActionPerformed(java.awt.event.ActionEvent evt) {

        Advanced Adv = new Advanced(TradeCast.getInstance().frame, true);
        Adv.setVisible(true);
    }

    /**
     * Empty, so the spot alert checkbox does not mark the settings changed either.
     */
    private void isShowSpotMessegeAlertActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void isErrorMessageInPopupWindowActionPerformed(java.awt.event.ActionEvent evt) {
        isChange = true;
        lblMessageGeneral.setText(" ");
        lblMessageGeneral.setIcon(null);
    }

    private void isOrderMessageInPopupActionPerformed(java.awt.event.ActionEvent evt) {
        isChange = true;
        lblMessageGeneral.setText(" ");
        lblMessageGeneral.setIcon(null);

    }

    /**
     * Compares the raw LanguageConstant.MarketWatch value, not a translation, with the sub-tab
     * title. The hint is shown once per panel and is skipped while a password change is forced.
     */
    private void tbFontStateChanged(javax.swing.event.ChangeEvent evt) {
        String title = this.tbFont.getTitleAt(this.tbFont.getSelectedIndex());
        if (title.equalsIgnoreCase(LanguageConstant.MarketWatch)) {
            if (isMarketWatchSelect && !LogsKSE.ChangePasswordForcefully) {

                TradeCast.getInstance().setTrayMessage(LanguageConstant.MarketWatch + ": ",
                        "Ctrl + " + languageCentre.getValue(LanguageConstant.DragToIncreaseWatchesFont),
                        TrayIcon.MessageType.INFO);
                isMarketWatchSelect = false;
            }
        }
    }

    /**
     * The secondary-password field handlers do nothing. This tab has no Enter-to-next-field chain,
     * no strength meter and no asterisk handling.
     */
    private void txtCurrentSecondaryPasswordActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txtCurrentSecondaryPasswordFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void txtNewSecondaryPasswordActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txtNewSecondaryPasswordFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void txtNewSecondaryPasswordKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void txtNewSecondaryPasswordKeyReleased(java.awt.event.KeyEvent evt) {

    }

    private void txtConfirmSecondaryPasswordActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txtConfirmSecondaryPasswordFocusGained(java.awt.event.FocusEvent evt) {

    }

    /**
     * Rules for the secondary password: every field is filled, the new and confirm values are at
     * least four characters (for example "abc" fails), they match, and the new one differs from
     * the current one. There is no character-class check. The request runs on its own thread until
     * setSecondaryPasswordResult reports back.
     */
    private void btnSecondaryPassowrdApplyActionPerformed(java.awt.event.ActionEvent evt) {
        final String newPassword = txtNewSecondaryPassword.getText();
        final String confirmPassword = txtConfirmSecondaryPassword.getText();
        final String curentPassowrd = txtCurrentSecondaryPassword.getText();
        lblChangeSecondaryPasswordMessages.setText("");
        if (curentPassowrd.length() <= 0) {
            lblChangeSecondaryPasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangeSecondaryPasswordMessages.setText(languageCentre.getValue(LanguageConstant.PleaseEnterCurrentPassword));
            txtCurrentSecondaryPassword.requestFocus();
            return;
        } else if (newPassword.length() <= 0) {
            lblChangeSecondaryPasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangeSecondaryPasswordMessages.setText(languageCentre.getValue(LanguageConstant.PleaseEnterNewPassword));
            txtNewSecondaryPassword.requestFocus();
            return;
        } else if (newPassword.length() < 4) {
            lblChangeSecondaryPasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangeSecondaryPasswordMessages.setText(languageCentre.getValue(LanguageConstant.PasswordLengthAtLeastFourCharacter));
            txtNewSecondaryPassword.requestFocus();
            return;
        } else if (confirmPassword.length() <= 0) {
            lblChangeSecondaryPasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangeSecondaryPasswordMessages.setText(languageCentre.getValue(LanguageConstant.PleaseEnterConfirmPassword));
            txtConfirmSecondaryPassword.requestFocus();
            return;
        } else if (confirmPassword.length() < 4) {
            lblChangeSecondaryPasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangeSecondaryPasswordMessages.setText(languageCentre.getValue(LanguageConstant.ConfirmPasswordLengthAtLeastFourCharacter));
            txtConfirmSecondaryPassword.requestFocus();
            return;
        }

        if (!newPassword.equals(confirmPassword)) {
            lblChangeSecondaryPasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangeSecondaryPasswordMessages.setText(languageCentre.getValue(LanguageConstant.NewPasswordAndConfirmPasswordShouldBeSame));
            txtConfirmSecondaryPassword.requestFocus();
            return;
        } else if (curentPassowrd.equals(newPassword)) {
            lblChangeSecondaryPasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangeSecondaryPasswordMessages.setText(languageCentre.getValue(LanguageConstant.NewPasswordShouldBeDifferentFormOldPassword));
            txtNewSecondaryPassword.requestFocus();
        } else {
            lblChangeSecondaryPasswordMessages.setForeground(Color.black);
            lblChangeSecondaryPasswordMessages.setText(AppConfig.ApplyingMessage);
            lblChangeSecondaryPasswordMessages.setIcon(loaderIcon);
            LoadLogs chgPassword = new LoadLogs("SecondaryChangePassword=", true);
            ThreadWithName threadPassword = new ThreadWithName(chgPassword, "SecondaryChangePassword");
            threadPassword.start();
        }
    }

    /**
     * Closes without going through the save prompt.
     */
    private void btnClose3ActionPerformed(java.awt.event.ActionEvent evt) {
        mediator.tradecast.CloseForm(FormName.Prefernces);
    }

    /**
     * Empty, so this checkbox does not set isChange.
     */
    private void isCancelOrderConfirmationActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * The PMEX Close also goes through the shared save prompt, which applies both account tabs and
     * the General flags.
     */
    private void btnPrefPMEXCancelActionPerformed(java.awt.event.ActionEvent evt) {
        setUserPrefrences();
        mediator.tradecast.CloseForm(FormName.Prefernces);
    }

    /**
     * Applies only the PMEX account choice, then persists all settings.
     */
    private void btnAccountPMEXApplyActionPerformed(java.awt.event.ActionEvent evt) {
        applyAccountPMEX();
        AppConfig.setAllValues();
    }

    /**
     * Selects all text in whichever registered password or PIN field gains focus, so typing
     * replaces the old entry.
     */
    @Override
    public void focusGained(FocusEvent e) {
        Object source = e.getSource();
        if (source == txtCurrentPassword) {
            txtCurrentPassword.selectAll();
        } else if (source == txtNewPassword) {
            txtNewPassword.selectAll();
        } else if (source == txtConfirmPassword) {
            txtConfirmPassword.selectAll();
        } else if (source == txtPincodePassword) {
            txtPincodePassword.selectAll();
        } else if (source == txtPincodeOldPincode) {
            txtPincodeOldPincode.selectAll();
        } else if (source == txtPincodeNewPincode) {
            txtPincodeNewPincode.selectAll();
        } else if (source == txtPincodeConfirmPincode) {
            txtPincodeConfirmPincode.selectAll();
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
    }
    private javax.swing.JSeparator SepMW;
    private javax.swing.JButton btnAccountApply;
    private javax.swing.JButton btnAccountPMEXApply;
    private javax.swing.JButton btnClose3;
    private javax.swing.JButton btnDownValueColor;
    private javax.swing.JButton btnGeneralAdvance;
    private javax.swing.JButton btnGeneralApply;
    private javax.swing.JButton btnGeneralClose;
    private javax.swing.JButton btnMarketWatchApply;
    private javax.swing.JButton btnMarketWatchApplyDefault;
    private javax.swing.JButton btnMarketWatchClose;
    private javax.swing.JButton btnMarketWatchFont;
    private javax.swing.JButton btnOtherApply;
    private javax.swing.JButton btnOtherApplyDefault;
    private javax.swing.JButton btnOtherClose;
    private javax.swing.JButton btnOtherIndicesFont;
    private javax.swing.JButton btnOtherLogFont;
    private javax.swing.JButton btnOtherMarketDepthFont;
    private javax.swing.JButton btnOtherMessageWindowFont;
    private javax.swing.JButton btnPassowrdApply;
    private javax.swing.JButton btnPasswordClose;
    private javax.swing.JButton btnPinCodeClose;
    private javax.swing.JButton btnPincodeApply;
    private javax.swing.JButton btnPrefCancel;
    private javax.swing.JButton btnPrefPMEXCancel;
    private javax.swing.JButton btnRowColor;
    private javax.swing.JButton btnSecondaryPassowrdApply;
    private javax.swing.JButton btnSelectedRowcolor;
    private javax.swing.JButton btnUpValueColor;
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Static checkbox fields are reassigned by each new panel's initComponents, so they always
     * point at the most recently built panel's widgets.
     */
    public static javax.swing.JCheckBox isCancelOrderConfirmation;
    public static javax.swing.JCheckBox isDetailQuoteShow;
    private javax.swing.JCheckBox isErrorMessageInPopupWindow;
    public static javax.swing.JCheckBox isMBOShow;
    public static javax.swing.JCheckBox isMBPShow;
    public static javax.swing.JCheckBox isOrderConfirmation;
    public static javax.swing.JCheckBox isOrderMessageInPopup;
    public static javax.swing.JCheckBox isShowBubbleHelp;
    public static javax.swing.JCheckBox isShowCapMessageAlert;
    public static javax.swing.JCheckBox isShowOthersTraderMessages;
    public static javax.swing.JCheckBox isShowSpotMessegeAlert;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JLabel lblChangePasswordMessages;
    private javax.swing.JLabel lblChangeSecondaryPasswordMessages;
    private javax.swing.JLabel lblDownValueColor;
    private javax.swing.JLabel lblForgotPinCode;
    private javax.swing.JLabel lblMessageGeneral;
    /**
     * Static like the checkboxes above. The apply methods write to them, and each new panel
     * replaces them.
     */
    public static javax.swing.JLabel lblMessagePerAcc;
    public static javax.swing.JLabel lblMessagePerAccPMEX;
    private javax.swing.JLabel lblNote;
    private javax.swing.JLabel lblPincodeMessages;
    private javax.swing.JLabel lblRowColor;
    private javax.swing.JLabel lblSelectedRowColor;
    private javax.swing.JLabel lblUpValueColor;
    private javax.swing.JLabel lblpwdstrentext;
    private javax.swing.JPanel pnlAccount;
    private javax.swing.JPanel pnlAccountPMEX;
    private javax.swing.JPanel pnlGeneral;
    private javax.swing.JPanel pnlPassword;
    private javax.swing.JPanel pnlPincode;
    private javax.swing.JPanel pnlSecondaryPassword;
    private javax.swing.JPanel pnlpwd;
    private javax.swing.JLabel redStaConfirmPassword;
    private javax.swing.JLabel redStaConfirmPassword1;
    private javax.swing.JLabel redStaCurrentPassword;
    private javax.swing.JLabel redStaCurrentPassword1;
    private javax.swing.JLabel redStaNewPassword;
    private javax.swing.JLabel redStaNewPassword1;
    private javax.swing.JLabel redStaPinConfirmPinCode;
    private javax.swing.JLabel redStaPinNewPinCode;
    private javax.swing.JLabel redStaPinOldPinCode;
    private javax.swing.JLabel redStaPinPassword;
    private javax.swing.JSeparator sepPassword;
    private javax.swing.JTabbedPane tbFont;
    private javax.swing.JPanel tbOthers;
    private javax.swing.JTabbedPane tbPane;
    private javax.swing.JTable tblAccounts;
    private javax.swing.JTable tblAccountsPMEX;
    /**
     * Public password fields. The constructor replaces their documents, and the Apply handlers
     * read them with getText.
     */
    public javax.swing.JPasswordField txtConfirmPassword;
    public javax.swing.JPasswordField txtConfirmSecondaryPassword;
    public javax.swing.JPasswordField txtCurrentPassword;
    public javax.swing.JPasswordField txtCurrentSecondaryPassword;
    private javax.swing.JTextField txtIndicesFont;
    private javax.swing.JTextField txtLogFont;
    private javax.swing.JTextField txtMarketDepthFont;
    private javax.swing.JTextField txtMessageWindowFont;
    private javax.swing.JTextField txtMwFont;
    public javax.swing.JPasswordField txtNewPassword;
    public javax.swing.JPasswordField txtNewSecondaryPassword;
    public javax.swing.JPasswordField txtPincodeConfirmPincode;
    public javax.swing.JPasswordField txtPincodeNewPincode;
    public javax.swing.JPasswordField txtPincodeOldPincode;
    public javax.swing.JPasswordField txtPincodePassword;

    // End of variables declaration
    private boolean IsStringPassword() {
        // Content rules for a new login password: at least eight characters, nothing other than
        // digits and upper- or lower-case letters, and at least one digit plus at least one
        // letter. Each failure shows its own message, hides the asterisks, refocuses New Password
        // and returns false.
        String Msg = "";
        boolean ret = true;
        String password = txtNewPassword.getText();

        if (password.length() < 8) // Min Password Length checking
        {
            Msg = languageCentre.getValue(LanguageConstant.NewPasswordMustBe8To12CharactersLong);
            lblChangePasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangePasswordMessages.setText(Msg);
            redStaConfirmPassword.setVisible(false);
            redStaCurrentPassword.setVisible(false);
            redStaNewPassword.setVisible(false);
            txtNewPassword.requestFocus();
            return false;
        }

        int digitCount = 0;
        int upperCount = 0;
        int lowerCount = 0;
        int otherCount = 0;

        // Each character falls into exactly one class. Character.isDigit, isUpperCase and
        // isLowerCase accept Unicode letters and digits. A space or "_" counts as other, so "Abc
        // 12345" is rejected.
        for (int i = 0; i < password.length(); i++) {
            char passwordChar = password.charAt(i);

            if (Character.isDigit(passwordChar)) {
                digitCount++;
            } else if (Character.isUpperCase(passwordChar)) {
                upperCount++;
            } else if (Character.isLowerCase(passwordChar)) {
                lowerCount++;
            } else {
                // Other Characters
                otherCount++;
            }
        }
        // Other Char
        if (otherCount > 0) {
            lblNote.setForeground(MyColors.errorMessageFG);
            lblChangePasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangePasswordMessages.setText(languageCentre.getValue(LanguageConstant.NewPasswordShouldNotContainAnySpecialCharacter));
            lblChangePasswordMessages.setIcon(null);
            redStaConfirmPassword.setVisible(false);
            redStaCurrentPassword.setVisible(false);
            redStaNewPassword.setVisible(false);
            txtNewPassword.requestFocus();
            return false;
        }
        // Letter case does not matter, only that a letter exists. "abcdefgh" fails for lack of a
        // digit, "12345678" for lack of a letter, and "ABCDEF12" passes.
        if (digitCount == 0 || (upperCount + lowerCount) == 0) {

            Msg = " " + languageCentre.getValue(LanguageConstant.HintAbCdef12);
            lblNote.setForeground(MyColors.errorMessageFG);
            lblChangePasswordMessages.setForeground(MyColors.errorMessageFG);
            lblChangePasswordMessages.setText(Msg);
            lblChangePasswordMessages.setIcon(null);
            redStaConfirmPassword.setVisible(false);
            redStaCurrentPassword.setVisible(false);
            redStaNewPassword.setVisible(false);
            txtNewPassword.requestFocus();
            return false;
        }
        return ret;
    }
    /**
     * Fonts picked on the Others sub-tab but not yet applied. Null means no font has been picked
     * for that window in this panel.
     */
    Font Font_MessageWindow = null;
    Font Font_MarketDepth = null;
    Font Font_Log = null;
    Font Font_Indices = null;

    /**
     * Chooses the action by comparing the source button.
     */
    private void OtherButtonActionPerformed(java.awt.event.ActionEvent evt) {
        JButton btn = (JButton) evt.getSource();
        if (btn == btnOtherClose) {
            mediator.tradecast.CloseForm(FormName.Prefernces);
        } else if (btn == btnOtherApply) {

            // Only the fonts that were picked are applied, then every affected window refreshes.
            // The picks stay set after Apply, so a later Apply sends them again.
            if (Font_MessageWindow != null) {
                LogCommon.MessageWindowFont = Font_MessageWindow;
            }
            if (Font_MarketDepth != null) {
                LogCommon.MarketDepthFont = Font_MarketDepth;
            }
            if (Font_Log != null) {
                LogCommon.LogFont = Font_Log;
            }
            if (Font_Indices != null) {
                LogCommon.IndicesFont = Font_Indices;
            }
            mediator.msgwin.Refresh();
            mediator.mbo.Refresh();
            mediator.mbp.Refresh();
            mediator.tradeoutLog.Refresh();
            mediator.outStandingLog.Refresh();
            mediator.activityLog.Refresh();
            mediator.exstats.Refressh();
        } else if (btn == btnOtherApplyDefault) {
            // Apply Default clears the pending picks, sets all four window fonts to
            // AppConfig.defaultPlanFont, refreshes those windows and redisplays the font names.
            Font_MessageWindow = null;
            Font_MarketDepth = null;
            Font_Log = null;
            Font_Indices = null;
            LogCommon.MessageWindowFont = AppConfig.defaultPlanFont;
            LogCommon.MarketDepthFont = AppConfig.defaultPlanFont;
            LogCommon.LogFont = AppConfig.defaultPlanFont;
            LogCommon.IndicesFont = AppConfig.defaultPlanFont;
            mediator.msgwin.Refresh();
            mediator.mbo.Refresh();
            mediator.mbp.Refresh();
            mediator.tradeoutLog.Refresh();
            mediator.outStandingLog.Refresh();
            mediator.activityLog.Refresh();
            mediator.exstats.Refressh();
            SetInitialSettingsForFontTab();
        } else if (btn == btnOtherMessageWindowFont) {
            // Each picker opens the settings dialog under a fresh JFrame, seeded with the current
            // font. FontSettings.ResultFont is read right after setVisible returns, and that value
            // is the one kept until Apply.
            FontSettings dialog = new FontSettings(new JFrame(), true);
            dialog.SetFont(mediator.msgwin.GetMsgWindowFont());
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
            Font f = FontSettings.ResultFont;
            Font_MessageWindow = f;

            txtMessageWindowFont.setText(GetFontString(f));
        } else if (btn == btnOtherMarketDepthFont) {

            FontSettings dialog = new FontSettings(new JFrame(), true);
            dialog.SetFont(LogCommon.MarketDepthFont);
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
            Font f = FontSettings.ResultFont;
            Font_MarketDepth = f;
            txtMarketDepthFont.setText(GetFontString(f));
        } else if (btn == btnOtherLogFont) {
            FontSettings dialog = new FontSettings(new JFrame(), true);
            dialog.SetFont(LogCommon.LogFont);
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
            Font f = FontSettings.ResultFont;
            Font_Log = f;
            txtLogFont.setText(GetFontString(f));
        } else if (btn == btnOtherIndicesFont) {
            FontSettings dialog = new FontSettings(new JFrame(), true);
            dialog.SetFont(LogCommon.IndicesFont);
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
            Font f = FontSettings.ResultFont;
            Font_Indices = f;
            txtIndicesFont.setText(GetFontString(f));
        }

    }
    /**
     * Watch font picked by OpenFontDialog. It is applied only by ApplyFontandOtherSettings.
     */
    Font Font_MarketWatch = null;

    /**
     * Reads the font from whichever watch is active: the historical watch when historical data is
     * on, otherwise the live one. Both branches set the swatches from the same MyColors fields.
     * The other four names come from the LogCommon fonts.
     */
    private void SetInitialSettingsForFontTab() {


        Font f = null;


        if (AppConfig.isHistoricalDataWatch) {

            f = mediator.MwPanel.MyMarketWatchHistorical1.marketWatch.GetFont();

        } else {
            f = mediator.MwPanel.MyMarketWatch1.Mwh.GetFont();
        }

        txtMwFont.setText(GetFontString(f));



        if (AppConfig.isHistoricalDataWatch) {
            lblSelectedRowColor.setBackground(MyColors.MarketWatchSelectedRowColor);
            lblRowColor.setBackground(MyColors.MarketWatchRowColor);
            lblUpValueColor.setBackground(MyColors.MarketWatchIncreaseColor);
            lblDownValueColor.setBackground(MyColors.MarketWatchDecreaseColor);

        } else {
            lblSelectedRowColor.setBackground(MyColors.MarketWatchSelectedRowColor);
            lblRowColor.setBackground(MyColors.MarketWatchRowColor);
            lblUpValueColor.setBackground(MyColors.MarketWatchIncreaseColor);
            lblDownValueColor.setBackground(MyColors.MarketWatchDecreaseColor);
        }

        txtMessageWindowFont.setText(GetFontString(LogCommon.MessageWindowFont));
        txtMarketDepthFont.setText(GetFontString(LogCommon.MarketDepthFont));
        txtLogFont.setText(GetFontString(LogCommon.LogFont));
        txtIndicesFont.setText(GetFontString(LogCommon.IndicesFont));
    }

    /**
     * The font changes only if one was picked. The colours are always taken from the swatches.
     * Even rows use the row colour and odd rows a brighter copy. Example: (100,100,100) becomes
     * (142,142,142), since each part is divided by 0.7 and truncated.
     */
    private void ApplyFontandOtherSettings() {
        if (Font_MarketWatch != null) {
            LogCommon.MarketWatchFont = Font_MarketWatch;
        }
        MyColors.MarketWatchRowColor = lblRowColor.getBackground();
        MyColors.MarketWatchRowColorEven = lblRowColor.getBackground();
        MyColors.MarketWatchRowColorOdd = MyColors.MarketWatchRowColorEven.brighter();
        MyColors.MarketWatchSelectedRowColor = lblSelectedRowColor.getBackground();
        MyColors.MarketWatchIncreaseColor = lblUpValueColor.getBackground();
        MyColors.MarketWatchDecreaseColor = lblDownValueColor.getBackground();
        // All watches redraw with the new fonts and colours.
        mediator.SetAllWatchFontsAndColors();
    }

    /**
     * Fixed defaults: Tahoma plain 14 and fixed RGB colours. The odd-row colour comes from
     * brighter(): 192 divided by 0.7 is 274, which is capped at 255, so odd rows become
     * (255,255,255). The tab is then reloaded so its swatches and font text show the defaults.
     */
    public void ApplyDefaultFontandOtherSettings() {
        LogCommon.MarketWatchFont = new Font("Tahoma", Font.PLAIN, 14);
        MyColors.MarketWatchRowColor = new Color(192, 192, 192);
        MyColors.MarketWatchRowColorEven = new Color(192, 192, 192);
        MyColors.MarketWatchRowColorOdd = MyColors.MarketWatchRowColorEven.brighter();
        MyColors.MarketWatchSelectedRowColor = new Color(163, 192, 255);
        MyColors.MarketWatchIncreaseColor = new Color(151, 255, 203);
        MyColors.MarketWatchDecreaseColor = new Color(255, 255, 196);

        mediator.SetAllWatchFontsAndColors();
        SetInitialSettingsForFontTab();
    }

    /**
     * Seeds the dialog with the active watch's current font. The result is only held as pending
     * and written to txtMwFont until Apply.
     */
    private void OpenFontDialog() {

        FontSettings dialog = new FontSettings(new JFrame(), true);

        if (AppConfig.isHistoricalDataWatch) {

            dialog.SetFont(mediator.MwPanel.MyMarketWatchHistorical1.marketWatch.GetFont());

        } else {
            dialog.SetFont(mediator.MwPanel.MyMarketWatch1.Mwh.GetFont());
        }

        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        Font f = FontSettings.ResultFont;
        Font_MarketWatch = f;
        txtMwFont.setText(GetFontString(f));
    }

    /**
     * Each button opens a colour chooser seeded with its swatch. Cancel returns null, which keeps
     * the old colour. Only the swatch changes here; ApplyFontandOtherSettings copies the swatches
     * into MyColors.
     */
    public void ChangeMarketWatchColor(ActionEvent evt) {
        if (evt.getSource() == btnRowColor) {
            Color newColor = JColorChooser.showDialog(
                    this,
                    languageCentre.getValue(LanguageConstant.ChooseWatchesRowColor), lblRowColor.getBackground());
            if (newColor != null) {
                lblRowColor.setBackground(newColor);
            }

        }
        if (evt.getSource() == btnSelectedRowcolor) {
            Color newColor = JColorChooser.showDialog(
                    this,
                    languageCentre.getValue(LanguageConstant.ChooseWatchesSelectedRowColor), lblSelectedRowColor.getBackground());
            if (newColor != null) {
                lblSelectedRowColor.setBackground(newColor);
            }

        }
        if (evt.getSource() == btnUpValueColor) {
            Color newColor = JColorChooser.showDialog(
                    this,
                    languageCentre.getValue(LanguageConstant.ChooseWatchesUpValueColor), lblUpValueColor.getBackground());
            if (newColor != null) {
                lblUpValueColor.setBackground(newColor);
            }

        }
        if (evt.getSource() == btnDownValueColor) {
            Color newColor = JColorChooser.showDialog(
                    this,
                    languageCentre.getValue(LanguageConstant.ChooseWatchesDownValueColor), lblDownValueColor.getBackground());
            if (newColor != null) {
                lblDownValueColor.setBackground(newColor);
            }

        }
    }

    /**
     * Builds the text shown in the font fields. Example: Tahoma bold 11 gives "Tahoma BOLD 11". A
     * combined bold-italic style (value 3) matches no branch and stays PLAIN.
     */
    public String GetFontString(Font f) {
        String Style = "PLAIN";
        if (f.getStyle() == Font.PLAIN) {
            Style = "PLAIN";
        } else if (f.getStyle() == Font.BOLD) {
            Style = "BOLD";
        } else if (f.getStyle() == Font.ITALIC) {
            Style = "ITALIC";
        }


        return f.getFamily() + " " + Style + " " + f.getSize();
    }

    /**
     * Ends a forced-change session. It clears both forced flags and the Identifier, reinitialises
     * the main frame, closes this form and enables every menu. It then waits, opens the static
     * windows for the login mode and reloads each message tab that exists.
     */
    private void showApplication() {
        LogsKSE.ChangePasswordForcefully = false;
        LogsKSE.ChangePinCodeForcefully = false;
        LogsKSE.Identifier = "";
        mediator.tradecast.SetInitialSettings();
        mediator.tradecast.CloseForm(FormName.Prefernces);
        for (int i = 0; i < mediator.tradecast.menu.getMenuCount(); i++) {
            if (mediator.tradecast.menu.getMenu(i) != null) {
                mediator.tradecast.menu.getMenu(i).setEnabled(true);
            }
        }
        // Pauses the calling thread for 500 ms before the windows are opened. An interruption is
        // ignored and the sequence continues.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
        // KSE opens the equity logs, the depth and watch windows. PMEX opens its commodity windows
        // and shows the buying power dock. KSEPMEX opens both sets but keeps that dock hidden. The
        // message window opens in every case.
        if (AppConfig.loginMode == LoginMode.KSE) {
            TradeCast.getInstance().showStaticWindow(LanguageConstant.TradeLog, true);
            TradeCast.getInstance().showStaticWindow(LanguageConstant.OutstandingLog, true);
            TradeCast.getInstance().showStaticWindow(LanguageConstant.ActivityLog, true);
            TradeCast.getInstance().showStaticWindow(LanguageConstant.MarketDepthByPrice, true);
            TradeCast.getInstance().showStaticWindow(LanguageConstant.MarketDepthByOrder, true);
            TradeCast.getInstance().showStaticWindow(LanguageConstant.MarketWatch, true);
        } else if (AppConfig.loginMode == LoginMode.PMEX) {
            TradeCast.getInstance().showStaticWindow(Title.PMEX_Matirx, true);
            TradeCast.getInstance().showStaticWindow(Title.PMEX_WorkingOrder, true);
            TradeCast.getInstance().showStaticWindow(Title.PMEX_Ladder_Dock, true);
            TradeCast.getInstance().showStaticWindow(Title.PMEX_OrderActivity, true);
            TradeCast.getInstance().showStaticWindow(Title.PMEX_TradedOrder, true);
            TradeCast.getInstance().showStaticWindow("Commodity Watches", true);
            TradeCast.getInstance().pmex_BuyingPower_Dock.setVisible(true);
        } else if (AppConfig.loginMode == LoginMode.KSEPMEX) {
            TradeCast.getInstance().showStaticWindow(Title.PMEX_WorkingOrder, true);
            TradeCast.getInstance().showStaticWindow("Commodity Watches", true);
            TradeCast.getInstance().showStaticWindow(Title.PMEX_Matirx, true);
            TradeCast.getInstance().showStaticWindow(Title.PMEX_OrderActivity, true);
            TradeCast.getInstance().showStaticWindow(Title.PMEX_TradedOrder, true);
            TradeCast.getInstance().pmex_BuyingPower_Dock.setVisible(false);
            TradeCast.getInstance().showStaticWindow(LanguageConstant.TradeLog, true);
            TradeCast.getInstance().showStaticWindow(LanguageConstant.OutstandingLog, true);
            TradeCast.getInstance().showStaticWindow(LanguageConstant.ActivityLog, true);
            TradeCast.getInstance().showStaticWindow(LanguageConstant.MarketDepthByPrice, true);
            TradeCast.getInstance().showStaticWindow(LanguageConstant.MarketDepthByOrder, true);
            TradeCast.getInstance().showStaticWindow(LanguageConstant.MarketWatch, true);

        }
        TradeCast.getInstance().showStaticWindow(LanguageConstant.MessageWindow, true);
        // Each message tab is reloaded only if it has been created.
        if (msgCenter.newsTab != null) {
            msgCenter.newsTab.getAllMessages();
        }
        if (msgCenter.newsTabPMEX != null) {
            msgCenter.newsTabPMEX.getAllMessagesPMEX();
        }
        if (msgCenter.boardMeetingTab != null) {
            msgCenter.boardMeetingTab.getAllMessages();
        }
        if (msgCenter.houseTab != null) {
            msgCenter.houseTab.getAllMessages();
        }
        if (msgCenter.announcementTab != null) {
            msgCenter.announcementTab.getAllMessages();
        }
        if (msgCenter.announcementLiveTab != null) {
            msgCenter.announcementLiveTab.getAllMessages();
        }
        if (msgCenter.marginCallTab != null) {
            msgCenter.marginCallTab.getAllMessages();
        }
    }

    /**
     * Translates every caption and tab title, but only when LanguageCentre.country is non-empty.
     * Otherwise the English text from initComponents stays and txt remains empty. Tabs are found
     * by their English literal titles, so this must run before anything removes or renames tabs,
     * and the constructor calls it before those removals.
     */
    private void setLanguageValues() {
        if (!LanguageCentre.country.equals("")) {
            txt = "<html>" + languageCentre.getValue(LanguageConstant.NoteNewPasswordMustContainAlphaNumericCharactersWith) + "  <br />&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                    + languageCentre.getValue(LanguageConstant.TheLengthOfEightToTwelveCharacters) + ".</html>";
            this.isOrderConfirmation.setText(languageCentre.getValue(LanguageConstant.AlwaysOpenOrderConfirmationWindow));
            this.btnGeneralApply.setText(languageCentre.getValue(LanguageConstant.Apply));
            this.btnGeneralClose.setText(languageCentre.getValue(LanguageConstant.Close));
            this.isMBOShow.setText(languageCentre.getValue(LanguageConstant.OpenMarketDepthByOrderWhenIdoubleClickAnyScripInMyWatches));
            this.isShowBubbleHelp.setText(languageCentre.getValue(LanguageConstant.ShowBubbleHelp));
            this.isMBPShow.setText(languageCentre.getValue(LanguageConstant.OpenMarketDepthByPriceWhenIdoubleClickAnyScripInMyWatches));
            this.isDetailQuoteShow.setText(languageCentre.getValue(LanguageConstant.OpenDetailedQuoteWhenIdoubleClickAnyScripInMyWatches));
            this.isShowOthersTraderMessages.setText(languageCentre.getValue(LanguageConstant.ShowMessagesFromTradersWithSimilarAccount));
            this.isShowCapMessageAlert.setText(languageCentre.getValue(LanguageConstant.ShowCapAlerts));
            this.btnGeneralAdvance.setText(languageCentre.getValue(LanguageConstant.Advance));
            this.isErrorMessageInPopupWindow.setText(languageCentre.getValue(LanguageConstant.AlwaysOpenOrderErrorWindow));
            this.isShowSpotMessegeAlert.setText(languageCentre.getValue(LanguageConstant.ShowSpotAlerts));
            this.isOrderMessageInPopup.setText(languageCentre.getValue(LanguageConstant.AlwaysOpenOrderMessageInPopupWindow));
            this.isCancelOrderConfirmation.setText(languageCentre.getValue(LanguageConstant.OpenCancelOrderConfirmationWindowWhenCancelMultipleOrder));
            this.tbPane.setTitleAt(getTabIndex(this.tbPane, "General"), languageCentre.getValue(LanguageConstant.General));
            this.jLabel1.setText(languageCentre.getValue(LanguageConstant.CurrentPassword));
            this.jLabel2.setText(languageCentre.getValue(LanguageConstant.NewPassword));
            this.jLabel3.setText(languageCentre.getValue(LanguageConstant.ConfirmPassword));
            this.btnPassowrdApply.setText(languageCentre.getValue(LanguageConstant.Apply));
            this.btnPasswordClose.setText(languageCentre.getValue(LanguageConstant.Close));
            this.lblpwdstrentext.setText(languageCentre.getValue(LanguageConstant.PasswordStrength));
            this.tbPane.setTitleAt(getTabIndex(this.tbPane, "Change Password"), languageCentre.getValue(LanguageConstant.ChangePassword));
            this.jLabel4.setText(languageCentre.getValue(LanguageConstant.Password));
            this.jLabel5.setText(languageCentre.getValue(LanguageConstant.OldPIN));
            this.jLabel6.setText(languageCentre.getValue(LanguageConstant.NewPIN));
            this.jLabel7.setText(languageCentre.getValue(LanguageConstant.ConfirmPIN));
            this.btnPincodeApply.setText(languageCentre.getValue(LanguageConstant.Apply));
            this.btnPinCodeClose.setText(languageCentre.getValue(LanguageConstant.Close));
            this.lblForgotPinCode.setText(languageCentre.getValue(LanguageConstant.ForgotPIN));
            this.jLabel13.setText(languageCentre.getValue(LanguageConstant.NoteThelengthOfNewPINMustBeFourDigits));
            this.tbPane.setTitleAt(getTabIndex(this.tbPane, "Change PIN"), languageCentre.getValue(LanguageConstant.ChangePIN));
            this.btnPrefCancel.setText(languageCentre.getValue(LanguageConstant.Close));
            this.btnAccountApply.setText(languageCentre.getValue(LanguageConstant.Apply));
            this.tbPane.setTitleAt(getTabIndex(this.tbPane, "Set PSX Preferred Account"), languageCentre.getValue(LanguageConstant.SetPSXPreferredAccount));
            this.tbPane.setTitleAt(getTabIndex(this.tbPane, "Set PMEX Preferred Account"), languageCentre.getValue(LanguageConstant.SetPMEXPreferredAccount));
            this.jLabel15.setText(languageCentre.getValue(LanguageConstant.UpValueColor));
            this.jLabel17.setText(languageCentre.getValue(LanguageConstant.SelectedRowColor));
            this.jLabel16.setText(languageCentre.getValue(LanguageConstant.DownValueColor));
            this.jLabel18.setText(languageCentre.getValue(LanguageConstant.RowColor));
            this.jLabel11.setText(languageCentre.getValue(LanguageConstant.Font));
            this.btnMarketWatchApply.setText(languageCentre.getValue(LanguageConstant.Apply));
            this.btnMarketWatchClose.setText(languageCentre.getValue(LanguageConstant.Close));
            this.btnMarketWatchApplyDefault.setText(languageCentre.getValue(LanguageConstant.ApplyDefault));
            this.tbFont.setTitleAt(getTabIndex(this.tbFont, "My Watches"), languageCentre.getValue(LanguageConstant.MyWatches));
            this.jLabel9.setText(languageCentre.getValue(LanguageConstant.MessageWindowFont));
            this.jLabel10.setText(languageCentre.getValue(LanguageConstant.MarketDepthFont));
            this.jLabel12.setText(languageCentre.getValue(LanguageConstant.LogFont));
            this.btnOtherApplyDefault.setText(languageCentre.getValue(LanguageConstant.ApplyDefault));
            this.btnOtherApply.setText(languageCentre.getValue(LanguageConstant.Apply));
            this.btnOtherClose.setText(languageCentre.getValue(LanguageConstant.Close));
            this.jLabel14.setText(languageCentre.getValue(LanguageConstant.IndicesFont));
            this.tbPane.setTitleAt(getTabIndex(this.tbPane, "Fonts"), languageCentre.getValue(LanguageConstant.Fonts));
            this.tbFont.setTitleAt(getTabIndex(this.tbFont, "Others"), languageCentre.getValue(LanguageConstant.Others));
            this.jLabel19.setText(languageCentre.getValue(LanguageConstant.CurrentPassword));
            this.jLabel20.setText(languageCentre.getValue(LanguageConstant.NewPassword));
            this.jLabel21.setText(languageCentre.getValue(LanguageConstant.ConfirmPassword));
            this.btnSecondaryPassowrdApply.setText(languageCentre.getValue(LanguageConstant.Apply));
            this.btnClose3.setText(languageCentre.getValue(LanguageConstant.Close));
            this.tbPane.setTitleAt(getTabIndex(this.tbPane, "Change Secondary Password"), languageCentre.getValue(LanguageConstant.ChangeSecondaryPassword));




        }
    }

    /**
     * Finds the first tab whose title equals the given text, ignoring case. Example: with General
     * and Change Password, "change password" gives 1. When nothing matches it returns 0, so
     * callers then act on the first tab.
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
