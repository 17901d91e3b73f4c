/*
 * Tests the secondary password at login, its change in Preferences, its re-creation with a pass
 * code and the prompt before an order. Both settings are switched on, and login starts on a
 * background thread so the tests can answer the dialog it raises. NAME_ASCENDING runs a to d in
 * that order, and each test needs the one before. Test a finishes the login. Test b sets the
 * password to second2027 and test c replaces it with third2027. Every test reads the current
 * password from the Broker's user record through user().
 */
package jobs;

import static harness.AppSession.field;
import static harness.AppSession.find;
import static harness.AppSession.waitFor;
import static jobs.AccountSteps.answer;
import static jobs.AccountSteps.menu;
import static jobs.AccountSteps.onEdt;
import static jobs.AccountSteps.press;
import static jobs.AccountSteps.showing;
import static jobs.AccountSteps.type;
import static jobs.AccountSteps.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import TallaTro.Mediator;
import common.gui.util.AppConfig;
import common.gui.util.Title;
import harness.AppSession;
import languages.LanguageConstant;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import stub.Broker;
import windows.CreateSecondaryPassword;
import windows.Prefrences;
import windows.SecondaryPasswordOT;

/**
 * The secondary password, turned on by the isUseSecondaryPassword / isSecondaryPasswordOT settings: asked at
 * login (and Fetch new), changed in Preferences, created with a pass code, asked before an order goes.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SecondaryPasswordKseTest {

    /**
     * Completes only when test a has answered the dialog; a login failure comes back from get as
     * an ExecutionException.
     */
    private static CompletableFuture<Void> login;

    @BeforeClass
    public static void startLogin() {
        // Set before login starts, so login runs with both settings on.
        AppConfig.isUseSecondaryPassword = true;
        AppConfig.isSecondaryPasswordOT = true;
        login = CompletableFuture.runAsync(() -> {
            try {
                AppSession.login("kseuser", "kse12345");
            } catch (Exception e) {
                // runAsync takes a Runnable, which cannot throw checked exceptions, so the failure
                // is wrapped.
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void a_loginAsksForTheSecondaryPassword() throws Exception {
        SecondaryPasswordOT dialog = waitFor(() -> find(SecondaryPasswordOT.class), 30000, "the secondary password");
        JLabel message = (JLabel) field(dialog, "lblMessage");
        type(dialog, "txtSecondaryPassword", "wrong123");
        press(dialog, "btnValidate");
        // A wrong password first, so the refusal message is checked before the real one is used.
        waitText(message::getText, "Invalid secondary password");

        JLabel fetch = (JLabel) field(dialog, "lblFetchNew");
        onEdt(() -> {
            // The label has no action to trigger, so a raw mouse press is dispatched on the Swing
            // thread to reach its listener.
            fetch.dispatchEvent(new MouseEvent(fetch, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        waitText(message::getText, "New secondary password sent to you");
        // Fetch new stores the issued password in the Broker's user record, which the next step
        // types.
        assertNotNull(user().secondPassword);

        type(dialog, "txtSecondaryPassword", user().secondPassword);
        press(dialog, "btnValidate");
        // Login finishes only after the right password is accepted; after 90 seconds get throws
        // TimeoutException.
        login.get(90, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void b_preferencesChangeTheSecondaryPassword() throws Exception {
        menu(LanguageConstant.Preferences);
        Prefrences pref = waitFor(() -> Mediator.getInstance().prefrences != null && Mediator.getInstance().prefrences.isShowing()
                ? Mediator.getInstance().prefrences : null, 10000, "Preferences");
        JTabbedPane tabs = (JTabbedPane) field(pref, "tbPane");
        onEdt(() -> { tabs.setSelectedIndex(tabs.indexOfTab("Change Secondary Password")); return null; });
        type(pref, "txtCurrentSecondaryPassword", user().secondPassword);
        type(pref, "txtNewSecondaryPassword", "second2027");
        type(pref, "txtConfirmSecondaryPassword", "second2027");
        press(pref, "btnSecondaryPassowrdApply");
        waitText(((JLabel) field(pref, "lblChangeSecondaryPasswordMessages"))::getText, LanguageConstant.PasswordChangedSuccessfully);
        // The Broker record now holds the new password, and test c's form and test d's prompt
        // build on it.
        assertEquals("second2027", user().secondPassword);
        onEdt(() -> { Mediator.getInstance().tradecast.CloseAllForm(); return null; });
    }

    @Test
    public void c_createSecondaryPasswordWithAPassCode() throws Exception {
        menu(Title.CreateSecondaryPassword);
        CreateSecondaryPassword form = waitFor(() -> showing(CreateSecondaryPassword.class), 10000, "Create Secondary Password");
        type(form, "txtPassword", user().password);
        type(form, "txtEmail", "kseuser@broker.local");
        type(form, "txtMobileNo", "03001234567");
        press(form, "btnGetPassCode");
        answer("");
        // Polls until the Broker has issued a pass code for the user.
        String code = waitFor(() -> user().passCode, 10000, "the pass code");
        type(form, "txtPassCode", code);
        type(form, "txtNewPassword", "third2027");
        type(form, "txtConfirmPassword", "third2027");
        press(form, "btnCreatePassword");
        answer("");
        waitFor(() -> "third2027".equals(user().secondPassword) ? true : null, 10000, "the new secondary password");
    }

    @Test
    public void d_ordersAskForTheSecondaryPassword() throws Exception {
        CompletableFuture<Boolean> match = new CompletableFuture<>();
        // matchSecondaryPassword runs on the Swing thread and puts up the prompt; its result
        // completes match once the prompt is answered.
        SwingUtilities.invokeLater(() -> match.complete(Mediator.getInstance().matchSecondaryPassword()));
        Orders.SecondaryPassword ask = waitFor(() -> find(Orders.SecondaryPassword.class), 10000, "the order's password prompt");
        type(ask, "txtPassword", "notright1");
        press(ask, "btnOK");
        waitFor(() -> ((JLabel) field(ask, "lblMessage")).getText().length() > 0 ? true : null, 10000, "a refusal");
        // Still open after a refusal, so a wrong password keeps the prompt asking instead of
        // giving false.
        assertFalse(match.isDone());
        // By now this is third2027, set in test c.
        type(ask, "txtPassword", user().secondPassword);
        press(ask, "btnOK");
        assertTrue(match.get(10, TimeUnit.SECONDS));
    }

    private static Broker.User user() {
        return AppSession.broker.user("kseuser");
    }
}
