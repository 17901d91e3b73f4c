/*
 * Drives the login window through a refused login, password recovery and a forced password-and-PIN
 * change, and checks both the screens and the Broker's stored user record at each step. Controls
 * are reached by their field names through AppSession.field and operated with the AccountSteps
 * helpers. waitFor polls a supplier until it gives a non-null value or the timeout in milliseconds
 * passes. fillAndLogin fills only the password boxes the form asks for, and menusEnabled reads the
 * main menu bar on the event thread.
 */
package jobs;

import static harness.AppSession.field;
import static harness.AppSession.find;
import static harness.AppSession.waitFor;
import static jobs.AccountSteps.answer;
import static jobs.AccountSteps.onEdt;
import static jobs.AccountSteps.press;
import static jobs.AccountSteps.type;
import static jobs.AccountSteps.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import TallaTro.Mediator;
import TallaTro.TradeCast;
import harness.AppSession;
import kse.util.LogsKSE;
import languages.LanguageConstant;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import stub.Broker;
import windows.ForgotPassword;
import windows.LoginForm2;
import windows.Prefrences;

/**
 * The login window's refusals and recovery (wrong password, Forgot Password); a user whose login
 * identifier forces a password and PIN change (stand-in user newuser, identifier 10) gets only Preferences until
 * both are changed. The steps build on each other, so they run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginSecurityTest {

    /**
     * Set by the first test once the login window appears, then read by the later tests and by
     * fillAndLogin; running a later test alone leaves it null.
     */
    private static LoginForm2 form;

    @Test
    public void a_wrongPasswordCharactersAreRefused() throws Exception {
        // Starts the login window with the harness's start arguments, then waits up to 30 seconds
        // for the LoginForm2 instance to be found.
        LoginForm2.main(AppSession.startArguments());
        form = waitFor(() -> find(LoginForm2.class), 30000, "the login window");
        fillAndLogin("newuser", "xxxxxxxx");
        JLabel message = (JLabel) field(form, "lblMessages");
        // The message is awaited rather than read once, since the refusal is shown only after the
        // login press.
        waitText(message::getText, "Invalid login credentials!");
        // the form is reset for a new try
        assertEquals("", ((JTextField) field(form, "txtUserID")).getText());
        assertTrue(form.isShowing());
    }

    @Test
    public void b_forgotPasswordChecksTheRegisteredEmail() throws Exception {
        press(form, "btnForgot");
        ForgotPassword dialog = waitFor(() -> find(ForgotPassword.class), 10000, "Forgot Password");
        type(dialog, "txtUserID", "newuser");
        // A mismatching address must be refused first; only the address held for the user gets a
        // new password sent.
        type(dialog, "txtEmailAddress", "someone@else.com");
        press(dialog, "btnOK");
        waitText(((JLabel) field(dialog, "lblRetMsg"))::getText, "Unable to send new password");

        type(dialog, "txtEmailAddress", "newuser@broker.local");
        press(dialog, "btnOK");
        answer("Your new password has been sent");
        // The ternary is inverted: it yields true only once the dialog is no longer showing.
        waitFor(() -> dialog.isShowing() ? null : true, 5000, "Forgot Password to close");
    }

    @Test
    public void c_forcedPasswordAndPinChangeComeBeforeTheApplication() throws Exception {
        // Relies on the previous step, because it logs in with the password the recovery step is
        // expected to have issued.
        fillAndLogin("newuser", "new12345");
        answer("Please change your password!");
        Prefrences pref = waitFor(() -> Mediator.getInstance().prefrences != null
                && Mediator.getInstance().prefrences.isShowing() ? Mediator.getInstance().prefrences : null, 30000, "Preferences");
        JTabbedPane tabs = (JTabbedPane) field(pref, "tbPane");
        waitFor(() -> LanguageConstant.ChangePassword.equals(tabs.getTitleAt(tabs.getSelectedIndex())) ? true : null, 5000, "Change Password tab");
        // While a change is still forced, the first tab stays disabled and at least one menu is
        // disabled.
        assertFalse(tabs.isEnabledAt(0));
        assertFalse(menusEnabled());

        type(pref, "txtCurrentPassword", "new12345");
        type(pref, "txtNewPassword", "fresh2027");
        type(pref, "txtConfirmPassword", "fresh2027");
        press(pref, "btnPassowrdApply");
        answer("Please Change your PIN!");
        waitFor(() -> LanguageConstant.ChangePIN.equals(tabs.getTitleAt(tabs.getSelectedIndex())) ? true : null, 5000, "Change PIN tab");
        // Once the password is applied, the Broker's record already holds it, but the menus stay
        // disabled because the PIN change is still due.
        assertEquals("fresh2027", broker().password);
        assertFalse(menusEnabled());

        // The PIN change asks for the current password again, the old PIN, and the new PIN twice.
        type(pref, "txtPincodePassword", "fresh2027");
        type(pref, "txtPincodeOldPincode", "1234");
        type(pref, "txtPincodeNewPincode", "4321");
        type(pref, "txtPincodeConfirmPincode", "4321");
        press(pref, "btnPincodeApply");
        // The menus are enabled only after the PIN is applied, and up to 15 seconds are allowed.
        waitFor(() -> menusEnabled() ? true : null, 15000, "the menus to be enabled");
        assertEquals("4321", broker().pin);
        // Completing both changes resets the user's identifier to "0" and clears both
        // forced-change flags.
        assertEquals("0", broker().identifier);
        assertFalse(LogsKSE.ChangePasswordForcefully || LogsKSE.ChangePinCodeForcefully);
        waitFor(() -> TradeCast.getInstance().ViewMarketWatch != null && TradeCast.getInstance().ViewMarketWatch.isShowing()
                ? true : null, 15000, "the market watch");
    }

    /**
     * Looks up the newuser record in the harness's Broker so the tests can check what was stored.
     */
    private static Broker.User broker() {
        return AppSession.broker.user("newuser");
    }

    /**
     * Returns false at the first disabled menu; null slots from getMenu are skipped, and a bar
     * with no menus counts as enabled.
     */
    private static boolean menusEnabled() throws Exception {
        return onEdt(() -> {
            for (int i = 0; i < TradeCast.getInstance().menu.getMenuCount(); i++) {
                if (TradeCast.getInstance().menu.getMenu(i) != null && !TradeCast.getInstance().menu.getMenu(i).isEnabled()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Types the user ID and the password characters the form asks for, then presses Login. */
    private static void fillAndLogin(String user, String password) throws Exception {
        // The form asks for only some password characters: RandomNumberList holds the requested
        // positions and PasswordList the boxes, and box i gets the password's character i. For
        // example, positions 0, 2 and 5 fill boxes 0, 2 and 5 with the first, third and sixth
        // characters. A position past the password's length throws.
        onEdt(() -> {
            ((JTextField) field(form, "txtUserID")).setText(user);
            ArrayList<?> boxes = (ArrayList<?>) field(form, "PasswordList");
            for (Object position : (ArrayList<?>) field(form, "RandomNumberList")) {
                int i = Integer.parseInt(position.toString());
                ((JTextField) boxes.get(i)).setText(String.valueOf(password.charAt(i)));
            }
            return null;
        });
        // Login is pressed only after the event-thread block returns, so every requested box is
        // filled first.
        press(form, "btnLogin1");
    }
}
