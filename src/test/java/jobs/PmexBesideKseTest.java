/*
 * Logs in as a user holding both a KSE and a PMEX account and waits until the commodity watch
 * panel, the commodity traded-order log and the contract list exist. The single test then checks
 * the commodity sell title and the user's PMEX account, waits for a live crude quote, and sends a
 * one-lot sell on that account. The sell must then appear in the traded orders with the account's
 * prefixed number. Filling, clicking, row lookup and closing reuse the helpers of PmexTradingTest.
 */
package jobs;

import static jobs.KseSteps.clickMenu;
import static jobs.KseSteps.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import CATALYST.Control.MarketFeed;
import TallaTro.Mediator;
import common.gui.util.LogCommon;
import common.gui.util.Title;
import harness.AppSession;
import javax.swing.JComboBox;
import org.junit.BeforeClass;
import org.junit.Test;
import pmex.gui.util.LogsPMEX;
import windows.pmex.order.PMEX_OrderBase;

/**
 * PMEX for a KSEPMEX user (bothuser): the PMEX views sit beside the KSE ones under their "Commodity" titles, get
 * commodity quotes, and a Commodity Sell goes out on the user's PMEX account.
 */
public class PmexBesideKseTest {

    /**
     * Shared singleton; both the login wait and the test read the commodity views and the order
     * form off its fields.
     */
    static final Mediator mediator = Mediator.getInstance();

    @BeforeClass
    public static void login() throws Exception {
        AppSession.login("bothuser", "both1234");
        // All three conditions must hold in one pass, within 30 seconds.
        AppSession.waitFor(() -> mediator.PMEX_MarketWatchPanel != null && mediator.pmex_TradedOrder != null
                && LogsPMEX.PMEX_CONTRACT_ALL.size() > 0 ? true : null, 30000, "the commodity views");
    }

    @Test
    public void commoditySellBesideTheEquityOrders() throws Exception {
        assertEquals("Commodity Sell", Title.PMEX_Sell);
        assertTrue(LogsPMEX.ALL_ACCOUNTS.containsKey("P-3002"));
        // Polls until the feed exists and its last traded price parses above zero, so the sell
        // price check below runs on a live quote.
        MarketFeed crude = AppSession.waitFor(() -> {
            MarketFeed f = mediator.PMEX_MarketWatchPanel.GetSingleFeed("CRUDE10-FE27", "FUT");
            return f != null && Double.parseDouble(f.lTrdPrice) > 0 ? f : null;
        }, 20000, "a crude quote in the commodity watch");
        assertTrue(Double.parseDouble(crude.sell) > 0);

        // Cleared before the menu is clicked, so it is in effect when the form submits.
        LogCommon.isConfirmation = false;
        clickMenu("Order", Title.PMEX_Sell);
        PMEX_OrderBase form = AppSession.waitFor(() -> mediator.pmex_orderBase != null && mediator.pmex_orderBase.isShowing()
                ? mediator.pmex_orderBase : null, 15000, "the Commodity Sell form");
        // Sell price is the broker's buy less 0.5, rounded to the nearest 0.05: a buy of 80.37
        // gives 79.87 × 20 = 1597.4, which rounds to 1597 and then to 79.85.
        double price = Math.round((AppSession.broker.quote("CRUDE10-FE27").buy - 0.5) * 20) / 20.0;
        PmexTradingTest.fill(form, "CRUDE10-FE27", 1, price);
        // The combo item is the bare number "3002", while the traded row below carries the
        // prefixed "P-3002".
        edt(() -> ((JComboBox) AppSession.field(form, "cbAccountNo")).setSelectedItem("3002"));
        PmexTradingTest.click(form, "btnSubmit");
        String[] fill = AppSession.waitFor(() -> PmexTradingTest.rowWith(mediator.pmex_TradedOrder, "CRUDE10-FE27"), 15000,
                "the commodity sell in the traded orders");
        // Column 1 of the traded row holds the account.
        assertEquals("P-3002", fill[1]);
        assertTrue(String.join(" ", fill), String.join(" ", fill).contains("Sell"));
        PmexTradingTest.closeWindowOf(form);
    }
}
