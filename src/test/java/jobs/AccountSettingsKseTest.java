/*
 * End-to-end JUnit tests that drive the running trading client as kseuser through its menus, forms
 * and option panes, then check the results in the broker's user record, the LogCommon flags and
 * files on disk. A single login in the class setup is shared by every test, and so is the
 * TradeCast singleton. Each test opens its form from the menu and reaches private widgets by name
 * through field. It types and clicks on the event thread, then polls with waitFor until a check
 * returns something other than null. Tests that change shared options undo them in finally blocks,
 * so the other tests start from the same settings whatever order JUnit runs them in.
 */
package jobs;

import static harness.AppSession.field;
import static harness.AppSession.find;
import static harness.AppSession.waitFor;
import static jobs.AccountSteps.answer;
import static jobs.AccountSteps.component;
import static jobs.AccountSteps.item;
import static jobs.AccountSteps.menu;
import static jobs.AccountSteps.onEdt;
import static jobs.AccountSteps.press;
import static jobs.AccountSteps.type;
import static jobs.AccountSteps.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import CustomComponent.MyDispatcher;
import CustomComponent.MyOptionPane;
import TallaTro.Mediator;
import TallaTro.TradeCast;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import harness.AppSession;
import kse.util.LogsKSE;
import languages.LanguageConstant;
import org.junit.BeforeClass;
import org.junit.Test;
import stub.Broker;
import windows.CreatePinCode;
import windows.Prefrences;
import windows.ShortcutKeys;

/**
 * A KSE user's account security (change password, change PIN, create PIN, unattended mode, the
 * logout question answered No) and settings (preferences, default layout, layout file, themes, bars,
 * shortcut keys, About, thread dump).
 */
public class AccountSettingsKseTest {

    /**
     * The client's main window object, fetched once after login; its frame, views, bars and layout
     * methods are used throughout the tests.
     */
    private static TradeCast tc;
    /** The house name the program starts with: the one it reads the saved settings under, before the login reply. */
    private static String startHouse;

    /**
     * Runs once for the class, so the password, PIN and pass code changes made by some tests carry
     * over to the tests that run after them.
     */
    @BeforeClass
    public static void login() throws Exception {
        // Read before AppSession.login, because afterwards AppConfig.houseName may hold a
        // different house.
        startHouse = AppConfig.houseName;
        AppSession.login("kseuser", "kse12345");
        tc = TradeCast.getInstance();
    }

    /**
     * The three attempts run in order: a new password that is too short, a wrong current password,
     * then a valid change. Each attempt clears the label first, so it can only match its own
     * reply.
     */
    @Test
    public void changePasswordChecksTheRulesAndTheCurrentPassword() throws Exception {
        Prefrences pref = openPreferences(LanguageConstant.ChangePassword);
        JLabel message = (JLabel) field(pref, "lblChangePasswordMessages");
        fillPassword(pref, user().password, "short1", "short1");
        // waitText matches a substring, so this only checks that the rejection message mentions 8.
        waitText(message::getText, "8");
        fillPassword(pref, "notmine99", "abc12345", "abc12345");
        waitText(message::getText, "Wrong Password!");
        fillPassword(pref, user().password, "abc12345", "abc12345");
        waitText(message::getText, LanguageConstant.PasswordChangedSuccessfully);
        // Checks the broker's record, not just the label; user() re-reads that record, so later
        // helpers type abc12345 as the password.
        assertEquals("abc12345", user().password);
        closeForms();
    }

    /**
     * The wrong old PIN is tried first, and it must leave the PIN unchanged for the second attempt
     * to pass. The PIN stays 5678 after the test.
     */
    @Test
    public void changePinChecksTheOldPin() throws Exception {
        Prefrences pref = openPreferences(LanguageConstant.ChangePIN);
        JLabel message = (JLabel) field(pref, "lblPincodeMessages");
        fillPin(pref, "9999", "5678");
        waitText(message::getText, LanguageConstant.InvalidOldPIN);
        fillPin(pref, user().pin, "5678");
        waitText(message::getText, LanguageConstant.PINChangedSuccessfully);
        assertEquals("5678", user().pin);
        closeForms();
    }

    @Test
    public void createPinWithThePassCodeSentToTheUser() throws Exception {
        menu(LanguageConstant.CreatePIN);
        CreatePinCode form = waitFor(() -> findIn(CreatePinCode.class), 10000, "Create PIN");
        type(form, "txtUserID", "kseuser");
        type(form, "txtPassword", user().password);
        type(form, "txtEmail", "kseuser@broker.local");
        type(form, "txtMobileNo", "03001234567");
        press(form, "btnGetPassCode");
        // Every message contains the empty string, so this acknowledges whichever option pane
        // shows first after the pass code request.
        answer("");
        // Polls until the broker has issued a pass code to the user; the test reads it from the
        // broker rather than from any mail or SMS.
        String code = waitFor(() -> user().passCode, 10000, "the pass code");
        JLabel message = (JLabel) field(form, "lblMessageCreate");
        // Types a code guaranteed to differ from the issued one: 111111 if the issued code is
        // 000000, otherwise 000000.
        type(form, "txtPassCode", code.equals("000000") ? "111111" : "000000");
        type(form, "txtNewPinCode", "2468");
        type(form, "txtConfirmPinCode", "2468");
        press(form, "btnCreatePinCode");
        // A substring check only; it confirms that a message about the rejected pass code has
        // appeared.
        waitText(message::getText, "ass");
        // The rejected attempt must not have set the new PIN at the broker.
        assertNotEquals("2468", user().pin);
        type(form, "txtPassCode", code);
        press(form, "btnCreatePinCode");
        answer("PIN");
        // The ternary yields null until the broker holds 2468, which keeps waitFor polling for up
        // to 5 seconds.
        waitFor(() -> "2468".equals(user().pin) ? true : null, 5000, "the new PIN");
        // The broker clears the pass code once it has been used.
        assertNull(user().passCode);
    }

    @Test
    public void unattendedModeClosesFormsAndTurnsOffShortcutKeys() throws Exception {
        openPreferences(LanguageConstant.Preferences);
        menu(LanguageConstant.Unattended);
        // The menu click runs later on the event thread, so the flag is polled rather than read at
        // once.
        waitFor(() -> LogCommon.isUnattended ? true : null, 5000, "unattended mode");
        assertEquals(LanguageConstant.NormalMode, item(LanguageConstant.NormalMode).getText());
        // Entering unattended mode must close the Preferences form opened at the start of this
        // test.
        waitFor(() -> findIn(Prefrences.class) == null ? true : null, 5000, "Preferences to close");
        key(KeyEvent.VK_F1, 0);
        // An absent window cannot be waited for, so the test pauses half a second before asserting
        // that F1 opened nothing.
        Thread.sleep(500);
        assertNull(findIn(ShortcutKeys.class));

        menu(LanguageConstant.NormalMode);
        // The same polling in reverse: null while still unattended, true once normal mode is back.
        waitFor(() -> LogCommon.isUnattended ? null : true, 5000, "normal mode");
        key(KeyEvent.VK_F1, 0);
        waitFor(() -> findIn(ShortcutKeys.class), 5000, "Shortcut Keys from F1");
        closeForms();
    }

    @Test
    public void preferencesApplyAndSaveTheGeneralOptions() throws Exception {
        Prefrences pref = openPreferences(LanguageConstant.Preferences);
        AbstractButton bubble = (AbstractButton) field(pref, "isShowBubbleHelp");
        boolean before = LogCommon.isShowBubbleHelp;
        // The settings file lives under the starting house's folder, the one the next start reads,
        // not the house named by the login reply.
        File saved = new File(AppConfig.userDocuments, startHouse + File.separator + "ClientSettings.properties");
        // Remembered so the finally block can put back the house the session is really using.
        String house = AppConfig.houseName;
        try {
            onEdt(() -> { bubble.setSelected(!before); return null; });
            press(pref, "btnGeneralApply");
            waitFor(() -> LogCommon.isShowBubbleHelp != before ? true : null, 5000, "the option to apply");
            // Apply must already have written the toggled value into the properties file, as
            // key=value.
            assertTrue(new String(Files.readAllBytes(saved.toPath())).contains("isShowBubbleHelp=" + !before));
            // the logout saves the settings; the next start reads them (LoginForm2.main) before its login reply names the house
            AppConfig.setAllValues();
            // Resetting the in-memory flag means the assertion below can only pass if getAllValues
            // loads the value back from the file.
            LogCommon.isShowBubbleHelp = before;
            // Reads under the starting house, as the next start would.
            AppConfig.houseName = startHouse;
            AppConfig.getAllValues();
            assertEquals(!before, LogCommon.isShowBubbleHelp);
        } finally {
            AppConfig.houseName = house;
            // Untoggles the box and applies again, which rewrites the file with the original
            // value.
            onEdt(() -> { bubble.setSelected(before); return null; });
            press(pref, "btnGeneralApply");
            waitFor(() -> LogCommon.isShowBubbleHelp == before ? true : null, 5000, "the option to go back");
            closeForms();
        }
    }

    /** The cap alert and spot alert boxes each set their own option, not the bubble help's or the other traders'. */
    @Test
    public void capAndSpotAlertOptionsFollowTheirOwnBoxes() throws Exception {
        Prefrences pref = openPreferences(LanguageConstant.Preferences);
        AbstractButton cap = (AbstractButton) field(pref, "isShowCapMessageAlert");
        AbstractButton spot = (AbstractButton) field(pref, "isShowSpotMessegeAlert");
        boolean capBefore = LogCommon.isShowCapMessageAlert;
        boolean spotBefore = LogCommon.isShowSpotMessageAlert;
        try {
            // Both boxes are flipped in one event-thread task and applied together; each flag is
            // then awaited on its own.
            onEdt(() -> { cap.setSelected(!capBefore); spot.setSelected(!spotBefore); return null; });
            press(pref, "btnGeneralApply");
            waitFor(() -> LogCommon.isShowCapMessageAlert != capBefore ? true : null, 5000, "the cap alert option to apply");
            waitFor(() -> LogCommon.isShowSpotMessageAlert != spotBefore ? true : null, 5000, "the spot alert option to apply");
        } finally {
            onEdt(() -> { cap.setSelected(capBefore); spot.setSelected(spotBefore); return null; });
            press(pref, "btnGeneralApply");
            waitFor(() -> LogCommon.isShowCapMessageAlert == capBefore && LogCommon.isShowSpotMessageAlert == spotBefore ? true : null,
                    5000, "the alert options to go back");
            closeForms();
        }
    }

    /** A double click (Enter) on a watch row opens the windows the General options choose; the Buy form when none is chosen. */
    @Test
    public void doubleClickOpensTheWindowsTheGeneralOptionsChoose() throws Exception {
        Mediator mediator = Mediator.getInstance();
        JTable grid = mediator.MwPanel.MyMarketWatch1.Mwh.GetTable();
        Prefrences pref = openPreferences(LanguageConstant.Preferences);
        // Saved as an array so the finally block can pass it straight to the varargs helper.
        boolean[] before = {LogCommon.isMBOShow, LogCommon.isMBPShow, LogCommon.isDetailQuoteShow};
        try {
            applyDoubleClick(pref, true, false, true);
            JTextField mbo = (JTextField) field(mediator.mbo, "txtSymbol");
            // The MBO symbol must differ beforehand, or the wait below would prove nothing.
            assertNotEquals("HBL", mbo.getText());
            enterOn(grid, "HBL");
            waitFor(() -> "HBL".equals(mbo.getText()) ? true : null, 10000, "MBO on HBL");
            // Column 1 of the quote table's first row holds the symbol the Detailed Quote shows.
            waitFor(() -> mediator.detailedQuote != null && mediator.detailedQuote.isShowing()
                    && "HBL".equals(String.valueOf(((JTable) field(mediator.detailedQuote, "table")).getValueAt(0, 1)).trim()) ? true : null, 10000, "the Detailed Quote of HBL");
            // The MBP option is off, so MBP must not switch to HBL, and no Buy form may open.
            assertNotEquals("HBL", ((JTextField) field(mediator.mbp, "txtSymbol")).getText());
            assertNull(mediator.buysell);

            // With all three options off, the double click falls back to the Buy form.
            applyDoubleClick(pref, false, false, false);
            enterOn(grid, "HBL");
            waitFor(() -> mediator.buysell != null && "HBL".equals(((JTextField) field(mediator.buysell, "txtSymbol")).getText()) ? true : null,
                    10000, "the Buy form on HBL");
        } finally {
            applyDoubleClick(pref, before);
            closeForms();
        }
    }

    @Test
    public void restoreDefaultLayoutBringsBackAClosedView() throws Exception {
        onEdt(() -> { tc.ViewTradeLog.close(); return null; });
        // Closing the view detaches it from any root window, which the restore is expected to
        // undo.
        assertNull(tc.ViewTradeLog.getRootWindow());
        menu(LanguageConstant.RestoreDefaultLayout);
        waitFor(() -> tc.ViewTradeLog.getRootWindow() != null ? true : null, 5000, "the trade log back");
        assertNotNull(tc.ViewMarketWatch.getRootWindow());
    }

    @Test
    public void layoutIsWrittenToTheUsersDockFile() throws Exception {
        File dock = new File(AppConfig.userDocuments, AppConfig.houseName + File.separator + "kseuser" + File.separator + "Dock1KSE.txt");
        // Keeps the file's bytes, or null if there was no file, so the finally block can restore
        // it exactly.
        byte[] before = dock.exists() ? Files.readAllBytes(dock.toPath()) : null;
        try {
            // Deleting first means a nonzero length below can only come from saveFileLayout.
            dock.delete();
            onEdt(() -> { tc.saveFileLayout(false); return null; });
            assertTrue(dock.length() > 0);
            // Reloads the layout just written; the market watch view must still be docked
            // afterwards.
            onEdt(() -> { tc.SetLastDockLayOut(); return null; });
            assertNotNull(tc.ViewMarketWatch.getRootWindow());
        } finally {
            // leave the next session's start as it was
            if (before != null) {
                Files.write(dock.toPath(), before);
            } else {
                dock.delete();
            }
        }
    }

    @Test
    public void themesMenuChangesTheDockingTheme() throws Exception {
        // Compared by reference, so any new theme object counts as a change.
        Object before = field(tc, "currentTheme");
        menu("Classic Theme");
        waitFor(() -> field(tc, "currentTheme") != before ? true : null, 5000, "the theme to change");
        assertEquals("Classic Theme", ((net.infonode.docking.theme.DockingWindowsTheme) field(tc, "currentTheme")).getName());
    }

    @Test
    public void viewMenuHidesAndShowsTheBars() throws Exception {
        // Each bar is toggled twice, so it ends visible again and the LogCommon flags end true.
        for (String name : new String[]{LanguageConstant.ToolBar, LanguageConstant.ExchangeStats, LanguageConstant.StatusBar}) {
            // Maps each menu text to its bar; the exchange statistics bar is the default case.
            java.awt.Component bar = name.equals(LanguageConstant.ToolBar) ? tc.toolBar
                    : name.equals(LanguageConstant.StatusBar) ? tc.statusbar : tc.ExStats;
            onEdt(() -> { item(name).doClick(); return null; });
            assertFalse(name, bar.isVisible());
            onEdt(() -> { item(name).doClick(); return null; });
            assertTrue(name, bar.isVisible());
        }
        assertTrue(LogCommon.ShowToolBar && LogCommon.ShowExSatatsBar && LogCommon.ShowStatusBar);
    }

    @Test
    public void helpMenuListsShortcutKeysAndShowsAbout() throws Exception {
        menu(LanguageConstant.ShortcutKeys);
        ShortcutKeys keys = waitFor(() -> findIn(ShortcutKeys.class), 5000, "Shortcut Keys");
        // More than ten rows shows that the table was filled, not just created empty.
        assertTrue(((JTable) field(keys, "table")).getRowCount() > 10);
        closeForms();

        menu(LanguageConstant.AboutTradeCast);
        MyOptionPane about = waitFor(() -> find(MyOptionPane.class), 5000, "About");
        // The About text must include the configured version, with surrounding spaces trimmed.
        assertTrue(((JLabel) field(about, "lblMessage")).getText().contains("Version " + AppConfig.version.trim()));
        press(about, "btnOK");
    }

    @Test
    public void ctrlAltDWritesAThreadDump() throws Exception {
        // Thread dumps are written to the user's Logs folder under the current house.
        File logs = new File(AppConfig.userDocuments, AppConfig.houseName + File.separator + "kseuser" + File.separator + "Logs");
        // Sent with invokeLater because the dispatcher opens a modal pane, which would block
        // invokeAndWait until answered.
        SwingUtilities.invokeLater(() -> new MyDispatcher().dispatchKeyEvent(keyEvent(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK)));
        answer("Thread Dump is created");
        File[] dumps = logs.listFiles((d, n) -> n.endsWith("Thread Dump.txt"));
        assertTrue(dumps != null && dumps.length > 0);
        // AWT-EventQueue is the name of Swing's event dispatch thread, so its presence shows a
        // real dump of all threads.
        assertTrue(new String(Files.readAllBytes(dumps[dumps.length - 1].toPath())).contains("AWT-EventQueue"));
    }

    @Test
    public void logoutAnsweredNoKeepsTheSession() throws Exception {
        menu(LanguageConstant.Logout);
        // Answers the logout question, whose message contains Trade Cast, with the value No.
        answer("Trade Cast", "No");
        // Nothing signals a logout that did not happen, so the test pauses briefly before checking
        // that the frame and session remain.
        Thread.sleep(500);
        assertTrue(tc.frame.isShowing());
        assertTrue(LogsKSE.isAuthenticated);
    }

    // ---------------------------------------------------------------------------------------------

    private static Broker.User user() {
        // Looks up the broker's record each time, so callers see the current password, PIN and
        // pass code.
        return AppSession.broker.user("kseuser");
    }

    private static Prefrences openPreferences(String menuItem) throws Exception {
        menu(menuItem);
        Prefrences pref = waitFor(() -> findIn(Prefrences.class), 10000, "Preferences");
        JTabbedPane tabs = (JTabbedPane) field(pref, "tbPane");
        // The Preferences item opens the General tab; every other item opens the tab titled with
        // its own text.
        String tab = menuItem.equals(LanguageConstant.Preferences) ? LanguageConstant.General : menuItem;
        waitFor(() -> tab.equals(tabs.getTitleAt(tabs.getSelectedIndex())) ? true : null, 5000, tab + " tab");
        return pref;
    }

    private static void fillPassword(Prefrences pref, String current, String neu, String confirm) throws Exception {
        type(pref, "txtCurrentPassword", current);
        type(pref, "txtNewPassword", neu);
        type(pref, "txtConfirmPassword", confirm);
        // Clears the message on the event thread before the click is queued, so waitText cannot
        // match a message left from the previous attempt.
        onEdt(() -> { ((JLabel) field(pref, "lblChangePasswordMessages")).setText(""); return null; });
        press(pref, "btnPassowrdApply");
    }

    private static void fillPin(Prefrences pref, String oldPin, String newPin) throws Exception {
        // Uses the password currently held at the broker, which may already have been changed by
        // the password test.
        type(pref, "txtPincodePassword", user().password);
        type(pref, "txtPincodeOldPincode", oldPin);
        type(pref, "txtPincodeNewPincode", newPin);
        type(pref, "txtPincodeConfirmPincode", newPin);
        onEdt(() -> { ((JLabel) field(pref, "lblPincodeMessages")).setText(""); return null; });
        press(pref, "btnPincodeApply");
    }

    /** Ticks the General tab's MBO, MBP and Detailed Quote double-click options as given and applies them. */
    private static void applyDoubleClick(Prefrences pref, boolean... on) throws Exception {
        String[] boxes = {"isMBOShow", "isMBPShow", "isDetailQuoteShow"};
        // The checkboxes are matched by index to on, so callers must pass at least three values.
        onEdt(() -> { for (int i = 0; i < 3; i++) { ((AbstractButton) field(pref, boxes[i])).setSelected(on[i]); } return null; });
        press(pref, "btnGeneralApply");
        waitFor(() -> LogCommon.isMBOShow == on[0] && LogCommon.isMBPShow == on[1] && LogCommon.isDetailQuoteShow == on[2] ? true : null,
                5000, "the double-click options to apply");
    }

    /** Selects the scrip's row of the watch grid and presses Enter on it, which the grid reports as a double click. */
    private static void enterOn(JTable grid, String scrip) throws Exception {
        // The row lookup returns null until the scrip appears in the grid, so waitFor retries the
        // lookup and selection for up to 10 seconds.
        waitFor(() -> onEdt(() -> {
            int r = MarketWatchKseTest.row(grid, scrip);
            if (r < 0) {
                return null;
            }
            grid.setRowSelectionInterval(r, r);
            // A plain Enter is dispatched straight to the grid, bypassing the keyboard focus.
            grid.dispatchEvent(new KeyEvent(grid, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
            return true;
        }), 10000, scrip + "'s row");
    }

    private static <T extends java.awt.Component> T findIn(Class<T> type) {
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            // Only showing windows are searched, and component itself skips hidden children.
            T c = w.isShowing() ? component(w, type) : null;
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    private static void closeForms() throws Exception {
        // Closes every open form through the client, so the next test starts with no dialogs open.
        onEdt(() -> { tc.CloseAllForm(); return null; });
    }

    private static KeyEvent keyEvent(int code, int modifiers) {
        // The key event names the main frame as its source and carries no character, only a key
        // code.
        return new KeyEvent(tc.frame, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED);
    }

    /** A key press through the program's shortcut-key dispatcher. */
    private static void key(int code, int modifiers) throws Exception {
        // Unlike the thread dump shortcut, this waits until the dispatcher returns, so any window
        // it opens is already requested.
        onEdt(() -> new MyDispatcher().dispatchKeyEvent(keyEvent(code, modifiers)));
    }
}
