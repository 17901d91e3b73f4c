/*
 * Logs in once as the PMEX user, then checks that the commodity news tab holds its loaded subjects
 * and picks up a subject the stub broker pushes during the test. subjects() copies each row's
 * subject string off the tab's rows vector on the event thread, and the test polls it through
 * AppSession.waitFor until an expected subject shows or 20 seconds pass.
 */
package jobs;

import static org.junit.Assert.assertTrue;

import MessageWindow.PMEX_MessageDisplay;
import TallaTro.MessageWindowCenter;
import harness.AppSession;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.junit.BeforeClass;
import org.junit.Test;

/** A PMEX user's Commodity News tab, loaded at login and added to by the broker's live pushes. */
public class MessagesPmexTest {

    @BeforeClass
    public static void login() throws Exception {
        AppSession.login("pmexuser", "pmex1234");
    }

    /** Read on the event thread, where a loaded batch is added whole. */
    static List<String> subjects() throws Exception {
        return KseSteps.onEdt(() -> {
            List<String> out = new ArrayList<>();
            // The rows field is read by reflection and each element is cast to
            // PMEX_MessageDisplay, so a row of any other type throws ClassCastException.
            for (Object o : (Vector<?>) AppSession.field(MessageWindowCenter.getInstance().newsTabPMEX, "rows")) {
                out.add(((PMEX_MessageDisplay) o).message.subject.value);
            }
            return out;
        });
    }

    @Test
    public void commodityNewsLoadsAndTakesLivePushes() throws Exception {
        // waitFor retries while the lambda returns null, so it returns only once the known subject
        // is present; the list is then read a second time for the value handed back.
        List<String> news = AppSession.waitFor(() -> subjects().contains("Gold steady ahead of US data") ? subjects() : null,
                20000, "the commodity news");
        // One subject must be present and another must not, so the tab is checked both for what it
        // loads and for what it leaves out.
        assertTrue(news.toString(), news.contains("Crude oil eases") && !news.contains("SBP keeps policy rate unchanged"));
        AppSession.broker.message("Commodity News", "Cotton spot rate revised", "The cotton spot rate was revised upward.");
        // Only arrival matters here, so the lambda returns true instead of the list.
        AppSession.waitFor(() -> subjects().contains("Cotton spot rate revised") ? true : null, 20000, "the pushed commodity news");
    }
}
