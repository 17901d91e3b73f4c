/*
 * Logs in once as a commodity-only user and checks that the session comes up in PMEX mode with its
 * own dock layout and accounts, and that the menus offer only commodity entries. The first test
 * waits up to 20 seconds for the commodity market watch to be built and showing. The second reads
 * menu titles and item lists through AccountSteps and checks that the equity menus, equity items
 * and the exchange-stats bar are absent or hidden.
 */
package jobs;

import static jobs.AccountSteps.items;
import static jobs.AccountSteps.menuTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import TallaTro.TradeCast;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.Title;
import harness.AppSession;
import languages.LanguageConstant;
import org.junit.BeforeClass;
import org.junit.Test;
import pmex.gui.util.LogsPMEX;

/** Login for a PMEX user: the commodity session and the PMEX-only menus (no Services, no Tickers, no equity orders). */
public class LoginPmexTest {

    @BeforeClass
    public static void login() throws Exception {
        AppSession.login("pmexuser", "pmex1234");
    }

    @Test
    public void pmexUserGetsACommoditySession() throws Exception {
        assertEquals(LoginMode.PMEX, AppConfig.loginMode);
        assertEquals("Dock1PMEX.txt", LogCommon.dockLayoutFile);
        // String.valueOf turns a null ALL_ACCOUNTS into "null" instead of throwing, so the failure
        // message still shows what was held; the account P-2001 must be among them.
        assertTrue(String.valueOf(LogsPMEX.ALL_ACCOUNTS), String.valueOf(LogsPMEX.ALL_ACCOUNTS).contains("P-2001"));
        // waitFor treats a null result as not yet done, so the ternary yields null until the
        // window exists and is showing.
        AppSession.waitFor(() -> TradeCast.getInstance().View_PMEX_MarketWatch != null
                && TradeCast.getInstance().View_PMEX_MarketWatch.isShowing() ? true : null, 20000, "Commodity Watches");
    }

    @Test
    public void pmexMenusLeaveOutTheEquityMenus() throws Exception {
        List<String> titles = menuTitles();
        assertTrue(titles.toString(), titles.containsAll(List.of("File", "View", "Order", "Monitor", "Inquiry", "Tools", "Help")));
        assertFalse(titles.toString(), titles.contains(LanguageConstant.Services));
        assertFalse(titles.toString(), titles.contains(LanguageConstant.Tickers));
        assertFalse(titles.toString(), titles.contains(LanguageConstant.Financial));
        // the Themes menu goes just before the menu ahead of Help
        assertEquals(titles.toString(), LanguageConstant.Themes, titles.get(titles.indexOf("Help") - 2));

        List<String> order = items("Order");
        // Comparing the whole list fixes both count and order: exactly buy, sell and fast order
        // for commodities, with no equity item.
        assertEquals(List.of(Title.PMEX_Buy, Title.PMEX_Sell, Title.PMEX_FastOrder), order);

        List<String> view = items("View");
        assertTrue(view.toString(), view.contains("Commodity Watches") && view.contains(Title.PMEX_Matirx));
        assertFalse(view.toString(), view.contains(LanguageConstant.MarketWatch) || view.contains(LanguageConstant.ExchangeStats));
        // Both the setting and the ExStats component are checked, so the bar must be off in the
        // settings and not visible on screen.
        assertFalse(LogCommon.ShowExSatatsBar);
        assertFalse(TradeCast.getInstance().ExStats.isVisible());

        List<String> monitor = items("Monitor");
        // Monitor offers the commodity ladder but not the equity depth-by-order view.
        assertTrue(monitor.toString(), monitor.contains(Title.PMEX_Ladder) && !monitor.contains(LanguageConstant.MarketDepthByOrder));
    }
}
