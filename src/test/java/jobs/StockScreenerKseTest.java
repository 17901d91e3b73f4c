package jobs;

import static org.junit.Assert.assertTrue;

import TallaTro.Mediator;
import harness.AppSession;
import languages.LanguageConstant;
import org.junit.BeforeClass;
import org.junit.Test;
import windows.WebBrowserFrame;

/** The stock screener for a KSE user (the screener item is on the KSE Tools menu only): the house's screener page from AppParam's ScreenerLink. */
public class StockScreenerKseTest {

    /**
     * The mediator is fetched once when the class loads.
     */
    static final Mediator mediator = Mediator.getInstance();

    @BeforeClass
    public static void login() throws Exception {
        AppSession.login("kseuser", "kse12345");
    }

    /** Tools > Stock Screener shows the house's screener (the stand-in's symbols with their EPS). */
    @Test
    public void stockScreenerShowsTheHousePage() throws Exception {
        KseSteps.clickMenu("Tools", LanguageConstant.StockScreener);
        // The frame is opened asynchronously, so the test waits until it is showing.
        WebBrowserFrame f = AppSession.waitFor(() -> mediator.stockScreenerFrame != null && mediator.stockScreenerFrame.isShowing()
                ? mediator.stockScreenerFrame : null, 15000, "the screener");
        String t = HouseDealerTest.page(f.getContentPane(), "Habib Bank Limited");
        // The page must list LUCK together with its EPS figure of 28.40.
        assertTrue(t, t.contains("LUCK") && t.contains("28.40"));
    }
}
