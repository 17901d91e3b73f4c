package jobs;

import static harness.AppSession.field;
import static harness.AppSession.waitFor;
import static jobs.AccountSteps.menu;
import static jobs.AccountSteps.onEdt;
import static jobs.AccountSteps.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.Map;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;

import TallaTro.Mediator;
import TallaTro.TradeCast;
import Ticker.CustomizeTicker;
import Ticker.TickerPanel;
import Ticker.Ticker_2;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import harness.AppSession;
import kse.util.LogsKSE;
import languages.LanguageConstant;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import stub.Broker;

/**
 * The KSE tickers (upper capped, lower locked, top movers, custom ticker, ticker options). The
 * stand-in's market is closed after login so prices stay where the tests put them.
 */
public class TickerKseTest {

    private static TradeCast tc;
    private static String savedCustom;

    @BeforeClass
    public static void login() throws Exception {
        AppSession.login("kseuser", "kse12345");
        tc = TradeCast.getInstance();
        // Kept before any test runs, because customTickerAsksForItsScripsFirst empties
        // LogCommon.CustomTicker and saving scrips overwrites it.
        savedCustom = LogCommon.CustomTicker;
        AppSession.broker.setMarketState("CLS");
    }

    @AfterClass
    public static void restoreCustomTicker() {
        LogCommon.CustomTicker = savedCustom;
        AppConfig.setAllValues();
    }

    @Test
    public void upperCappedTickerFollowsSymbolsReachingAndLeavingTheCap() throws Exception {
        cap("HBL", true, true);
        menu(LanguageConstant.UpperCapped);
        // waitFor polls until its lambda gives a non-null value and returns that value, so the
        // checks below give null, not false, while they fail.
        Ticker_2 t = waitFor(() -> tc.uppercap, 5000, "the upper capped ticker");
        waitFor(() -> symbols(t).containsKey("HBL") ? true : null, 10000, "HBL on the ticker");
        assertTrue(LogsKSE.UpperCappedScrip.contains("HBL"));
        // it opens docked in the main window, with no stray floating window
        assertTrue(t.IsDock && t.VP.isShowing());
        assertFalse(t.draggablewindow.isShowing());

        cap("UBL", true, true);    // reaches the cap while the ticker runs: ADDUCAP
        waitFor(() -> symbols(t).containsKey("UBL") ? true : null, 10000, "UBL added from the feed");
        cap("UBL", true, false);   // leaves it: RUCAP
        waitFor(() -> symbols(t).containsKey("UBL") ? null : true, 10000, "UBL removed from the feed");
        // Removing UBL must leave HBL, capped at the start of this test, on the ticker.
        assertTrue(symbols(t).containsKey("HBL"));
    }

    @Test
    public void lowerLockedTickerListsLockedSymbols() throws Exception {
        cap("DGKC", false, true);
        menu(LanguageConstant.LowerLocked);
        Ticker_2 t = waitFor(() -> tc.lowerLock, 5000, "the lower locked ticker");
        waitFor(() -> symbols(t).containsKey("DGKC") ? true : null, 10000, "DGKC on the ticker");
        // JUnit sets no test order; if an earlier test capped HBL, it is at the upper cap and must
        // not show here.
        assertFalse(symbols(t).containsKey("HBL"));
    }

    @Test
    public void topMoversTickerShowsTheLeadersOfEachKind() throws Exception {
        menu(LanguageConstant.ByVolume);
        Ticker_2 t = waitFor(() -> tc.TopMovers, 5000, "the top movers ticker");
        // Highest volume first. PMEX contracts are left out, as in top().
        String mostTraded = leader(Comparator.comparingLong((Broker.Quote q) -> q.volume).reversed());
        waitFor(() -> symbols(t).containsKey(mostTraded) ? true : null, 10000, mostTraded + " by volume");

        menu(LanguageConstant.ByPriceDecrease);
        // Wait for the switch before reading the leader, or the volume list still on screen could
        // be checked against the price-decrease leader.
        waitFor(() -> LanguageConstant.ByPriceDecrease.equals(field(tc, "lastTicketOpened")) ? true : null, 5000, "the switch");
        // Ascending change, so the most negative change, the biggest fall, comes first.
        String biggestFall = leader(Comparator.comparingDouble(Broker.Quote::change));
        waitFor(() -> symbols(t).containsKey(biggestFall) ? true : null, 10000, biggestFall + " by price decrease");
        // only the chosen kind keeps coming: after five more feed steps the list is still the price-decrease one
        Thread.sleep(6000);
        // Compared as sorted sets, so the order on the ticker does not matter and a failure lists
        // both sides alphabetically. It expects exactly the ten from top().
        assertEquals(top(Comparator.comparingDouble(Broker.Quote::change)), new java.util.TreeSet<Object>(symbols(t).keySet()));
        // every mover shows its own price and change, not only those the custom ticker also lists
        for (Map.Entry<?, ?> e : symbols(t).entrySet()) {
            // Each value in ht is a row whose tickerPanel holds the labels.
            TickerPanel p = (TickerPanel) field(e.getValue(), "tickerPanel");
            Broker.Quote q = AppSession.broker.quote(e.getKey().toString());
            // Within half a unit of the second decimal that the labels show.
            waitFor(() -> Math.abs(number(p.lblLtrdPrice) - q.last) < 0.005 && Math.abs(number(p.lblChange) - q.change()) < 0.005 ? true : null,
                    5000, e.getKey() + "'s price and change");
        }
    }

    @Test
    public void customTickerAsksForItsScripsFirst() throws Exception {
        // An empty list makes the menu open the scrip chooser first, which this test checks.
        LogCommon.CustomTicker = "";
        menu(LanguageConstant.CustomTicker);
        CustomizeTicker chooser = waitFor(() -> AppSession.find(CustomizeTicker.class), 5000, "the scrip chooser");
        JList<?> available = (JList<?>) field(chooser, "removeList");
        onEdt(() -> {
            DefaultListModel<?> m = (DefaultListModel<?>) available.getModel();
            // Swing models are touched only on the event thread. LUCK and SYS are selected in
            // removeList, then btnAdd moves the selection over.
            available.setSelectedIndices(new int[]{m.indexOf("LUCK"), m.indexOf("SYS")});
            return null;
        });
        press(chooser, "btnAdd");
        press(chooser, "btnSaveAndExit");
        Ticker_2 t = waitFor(() -> tc.custom, 5000, "the custom ticker");
        waitFor(() -> symbols(t).containsKey("LUCK") && symbols(t).containsKey("SYS") ? true : null, 10000, "LUCK and SYS");
        // The stored list is the failure message, so a miss shows what was saved.
        assertTrue(LogCommon.CustomTicker, LogCommon.CustomTicker.contains("LUCK") && LogCommon.CustomTicker.contains("SYS"));
    }

    @Test
    public void tickerOptionsChangeItsLookAndOpenTheScrip() throws Exception {
        cap("MCB", true, true);
        menu(LanguageConstant.UpperCapped);
        Ticker_2 t = waitFor(() -> tc.uppercap, 5000, "the upper capped ticker");
        Object row = waitFor(() -> symbols(t).get("MCB"), 10000, "MCB on the ticker");
        // the % change is over the previous close, as the watch shows it (at the cap 7.50%, not change / last = 6.97%);
        // HUBC reaching its cap brings MCB's quote again, now that MCB's row is there
        cap("HUBC", true, true);
        Broker.Quote mcb = AppSession.broker.quote("MCB");
        JLabel mcbPercent = ((TickerPanel) field(row, "tickerPanel")).lblPercentChange;
        // The % is 100 * change / close. With close 100 and the cap at 107.50, this gives 7.50.
        // The 0.006 margin covers a label rounded to two decimals.
        waitFor(() -> Math.abs(number(mcbPercent) - 100 * mcb.change() / mcb.close) < 0.006 ? true : null, 10000, "MCB's % change");
        // HUBC goes back to its close, so it does not stay on the upper capped ticker for later
        // tests.
        cap("HUBC", true, false);

        JMenuItem percent = (JMenuItem) field(t, "chmenuShowPercantageChange");
        onEdt(() -> { percent.doClick(); return null; });
        // After the first click, the item offers to show the column again, so the label is now
        // hidden.
        assertEquals("Show % Change", percent.getText());
        TickerPanel panel = (TickerPanel) field(row, "tickerPanel");
        assertFalse(panel.lblPercentChange.isVisible());
        onEdt(() -> { percent.doClick(); return null; });
        assertTrue(panel.lblPercentChange.isVisible());

        onEdt(() -> { ((JMenuItem) field(t, "chmenuFast")).doClick(); return null; });
        assertEquals(Ticker_2.speedFast, t.VP.Speed);

        clickToOpenTheScrip(panel);

        // undocking reopens the ticker as a floating window; Dock puts it back in the main window
        onEdt(() -> { ((JMenuItem) field(t, "chmenuUnDock")).doClick(); return null; });
        // Undocking puts a new Ticker_2 in tc.uppercap, so wait for an instance other than t.
        Ticker_2 floating = waitFor(() -> tc.uppercap != t ? tc.uppercap : null, 5000, "the floating ticker");
        assertFalse(floating.IsDock);
        assertTrue(floating.draggablewindow.isShowing());
        onEdt(() -> { ((JMenuItem) field(floating, "chmenuDock")).doClick(); return null; });
        assertTrue(floating.IsDock);
    }

    /** Pointing at an entry's scrip symbol holds the ticker still, and a click on the symbol opens the scrip. */
    @Test
    public void clickOnTheScripSymbolOpensTheScrip() throws Exception {
        // Every form is closed first, so a detailed quote left open by an earlier test cannot
        // satisfy the wait in clickToOpenTheScrip.
        onEdt(() -> { tc.CloseAllForm(); return null; });
        waitFor(() -> Mediator.getInstance().detailedQuote == null || !Mediator.getInstance().detailedQuote.isShowing()
                ? true : null, 5000, "no detailed quote open");
        cap("DGKC", false, true);
        menu(LanguageConstant.LowerLocked);
        Ticker_2 t = waitFor(() -> tc.lowerLock, 5000, "the lower locked ticker");
        Object row = waitFor(() -> symbols(t).get("DGKC"), 10000, "DGKC on the ticker");
        JLabel symbol = ((TickerPanel) field(row, "tickerPanel")).lblScrip;
        onEdt(() -> {
            symbol.dispatchEvent(new MouseEvent(symbol, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 5, 5, 0, false));
            return null;
        });
        // dispatchEvent runs the listeners at once on the event thread, so StopTicker is already
        // set when onEdt returns.
        assertEquals(true, field(t.VP, "StopTicker"));
        clickToOpenTheScrip(symbol);
    }

    // ---------------------------------------------------------------------------------------------

    /** Puts a symbol at (or takes it off) its upper cap or lower lock, as a trade at that price would. */
    private static void cap(String symbol, boolean upper, boolean at) {
        Broker b = AppSession.broker;
        // The broker's price thread and its lookups lock this same instance, so no tick can
        // interleave with this change.
        synchronized (b) {
            Broker.Quote q = b.quote(symbol);
            // At the cap or the lock, or back at the close, which lies within both. With close 100
            // and tick 0.01, the cap is 107.50 and the lock 92.50.
            q.last = at ? (upper ? q.upperCap() : q.lowerLock()) : q.close;
            // The flags are recomputed as marketTrade does, but no trade, volume or news message
            // is added.
            q.atUpper = q.last >= q.upperCap();
            q.atLower = q.last <= q.lowerLock();
        }
    }

    /** Clicks c, a ticker entry or its symbol, and waits for the detailed quote of its scrip. */
    private static void clickToOpenTheScrip(java.awt.Component c) throws Exception {
        onEdt(() -> {
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        waitFor(() -> Mediator.getInstance().detailedQuote != null && Mediator.getInstance().detailedQuote.isShowing()
                ? true : null, 10000, "the detailed quote of the clicked scrip");
    }

    private static String leader(Comparator<Broker.Quote> order) {
        Broker b = AppSession.broker;
        synchronized (b) {
            // findFirst().get() throws if the broker holds no KSE quote.
            return b.quotes.values().stream().filter(q -> !q.pmex).sorted(order).findFirst().get().symbol;
        }
    }

    /** The ten KSE symbols the stand-in lists first in that order. */
    private static java.util.Set<Object> top(Comparator<Broker.Quote> order) {
        Broker b = AppSession.broker;
        synchronized (b) {
            // sorted is stable, so symbols with equal keys keep the order of the broker's quote
            // map.
            return b.quotes.values().stream().filter(q -> !q.pmex).sorted(order).limit(10).map(q -> (Object) q.symbol)
                    .collect(java.util.stream.Collectors.toCollection(java.util.TreeSet::new));
        }
    }

    private static Map<?, ?> symbols(Ticker_2 t) throws Exception {
        // Keys are symbols; values are the rows, each holding a tickerPanel.
        return (Map<?, ?>) field(t.VP, "ht");
    }

    /** The number a ticker label shows, e.g. "(1,234.50" or "7.5%)". */
    private static double number(JLabel label) {
        // Only digits, points and minus signs are kept: "(1,234.50" gives 1234.50. A label with no
        // digit throws NumberFormatException.
        return Double.parseDouble(label.getText().replaceAll("[^0-9.-]", ""));
    }
}
