package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.gui.util.AppConfig;
import common.gui.util.LoginMode;
import harness.AppSession;
import kse.util.LogsKSE;
import org.junit.Test;

/** A KSE user logs in from the start window and gets the main window with a trade-server session. */
public class LoginTest {

    @Test
    public void kseUserLogsIn() throws Exception {
        AppSession.login("kseuser", "kse12345");
        assertEquals(LoginMode.KSE, AppConfig.loginMode);
        assertTrue(LogsKSE.orderNumber > 0);
        // the password positions are kept tilde-separated, as the trade messages carry them
        assertTrue(LogsKSE.UserPasswordIndex, LogsKSE.UserPasswordIndex.matches("\\d+(~\\d+){3}"));
    }
}
