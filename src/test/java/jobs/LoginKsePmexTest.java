/*
 * Logs in once as a user whose session mode is KSEPMEX, then checks that the menu bar carries both
 * the equity and the commodity entries and that the toolbar's profile button swaps between the two
 * button sets. Menu titles and items come from the AccountSteps helpers. Toolbar state is read
 * from the tool tips its buttons carry, which tips gathers on the event thread. The toolbar test
 * clicks the switch twice, so it ends with the profile back at KSE.
 */
package jobs;

import static jobs.AccountSteps.items;
import static jobs.AccountSteps.menuTitles;
import static jobs.AccountSteps.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

import TallaTro.TradeCast;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.Title;
import harness.AppSession;
import languages.LanguageConstant;
import org.junit.BeforeClass;
import org.junit.Test;
import windows.ToolBar;

/** Login for a KSE+PMEX user (both menu sets, commodity titles) and the toolbar's equity/commodity switch. */
public class LoginKsePmexTest {

    /**
     * Runs once before both tests, so they share one logged-in session and neither logs in again.
     */
    @BeforeClass
    public static void login() throws Exception {
        AppSession.login("bothuser", "both1234");
    }

    @Test
    public void bothUserGetsEquityAndCommodityMenus() throws Exception {
        assertEquals(LoginMode.KSEPMEX, AppConfig.loginMode);
        assertEquals("Commodity Buy", Title.PMEX_Buy);
        List<String> titles = menuTitles();
        assertTrue(titles.toString(), titles.containsAll(List.of("File", "View", "Order", "Monitor", "Inquiry",
                LanguageConstant.Services, "Tools", LanguageConstant.Tickers, "Help")));

        List<String> order = items("Order");
        // Checks order as well as presence: the equity Buy must exist and come before the
        // commodity Buy. If the PMEX entry is missing, indexOf gives -1 and the second comparison
        // fails too.
        assertTrue(order.toString(), order.indexOf(LanguageConstant.Buy) >= 0
                && order.indexOf(LanguageConstant.Buy) < order.indexOf(Title.PMEX_Buy));
        assertTrue(order.toString(), order.contains(Title.PMEX_FastOrder) && order.contains(LanguageConstant.ChangeOrder));

        List<String> view = items("View");
        assertTrue(view.toString(), view.containsAll(List.of(LanguageConstant.MarketWatch, "Commodity Watches",
                Title.PMEX_Matirx, LanguageConstant.ExchangeStats)));
        assertTrue(items(LanguageConstant.Tickers).contains(LanguageConstant.UpperCapped));
    }

    @Test
    public void toolbarSwitchesBetweenEquityAndCommodityButtons() throws Exception {
        ToolBar bar = TradeCast.getInstance().toolBar;
        // Before any switch the equity set shows, whose buy tip ends in " (F4)", while the
        // commodity buy tip ends in " (Shift + F4)".
        assertTrue(tips(bar).toString(), tips(bar).contains(LanguageConstant.Buy + " (F4)"));
        assertFalse(tips(bar).contains(Title.PMEX_Buy + " (Shift + F4)"));

        // The click must run on the Swing event thread, so it goes through onEdt; the lambda
        // returns null to fit the value-returning form that tips also uses.
        onEdt(() -> { bar.btnProfileSwitch.doClick(); return null; });
        // One click sets the shared LogCommon profile to "PMEX", and the tips change with it.
        assertEquals("PMEX", LogCommon.toolBarProfile);
        assertTrue(tips(bar).toString(), tips(bar).contains(Title.PMEX_Buy + " (Shift + F4)"));
        assertFalse(tips(bar).contains(LanguageConstant.Buy + " (F4)"));
        // the preferences buttons stay through the switch
        assertTrue(tips(bar).toString(), tips(bar).contains(LanguageConstant.Preferences + " (Ctrl + P)"));

        // A second click toggles the profile back to "KSE" and restores the equity buy tip.
        onEdt(() -> { bar.btnProfileSwitch.doClick(); return null; });
        assertEquals("KSE", LogCommon.toolBarProfile);
        assertTrue(tips(bar).contains(LanguageConstant.Buy + " (F4)"));
    }

    /**
     * Collects the tool tip text of each direct child of the toolbar in toolbar order, skipping
     * children that are not JComponents or have no tip. Nested components are not searched. The
     * read runs on the event thread.
     */
    private static List<String> tips(ToolBar bar) throws Exception {
        return onEdt(() -> {
            List<String> tips = new ArrayList<>();
            for (Component c : bar.getComponents()) {
                if (c instanceof JComponent && ((JComponent) c).getToolTipText() != null) {
                    tips.add(((JComponent) c).getToolTipText());
                }
            }
            return tips;
        });
    }
}
