/*
 * Drives the trading client's exposure, portfolio and custody inquiry windows and checks what they
 * show against AppSession.broker's accounts and the trade log. The tests run in name order and
 * share the one login made in login(), so orders placed by earlier tests (HBL buys, K-1002's short
 * sale and buy-back, the MCB and OGDC trades) are still in the accounts that later tests read.
 * Each test opens a window by menu or tab, then polls with AppSession.waitFor, whose suppliers
 * yield null until the window shows the wanted text or value. Swing components are read and
 * changed inside onEdt and edt blocks, and the helpers at the end place orders, read exposure
 * values and walk component trees.
 */
package jobs;

import static jobs.KseSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Orders.OrderBase;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import harness.AppSession;
import java.awt.Container;
import java.awt.Window;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.BeforeClass;
import org.junit.Test;
import stub.Broker;
import windows.js.JSExposure;
import windows.js.JSValues;

/**
 * Portfolio / exposure (KSE user): the exposure watch and the portfolio watch show the account's
 * cash and positions as the stand-in keeps them, and follow a fill.
 */
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class PortfolioExposureTest {

    /**
     * Runs once for the whole class, so every test uses the same session. The suppliers give null
     * until both logs exist, which keeps waitFor polling for up to 30000.
     */
    @BeforeClass
    public static void login() throws Exception {
        AppSession.login("kseuser", "kse12345");
        AppSession.waitFor(() -> mediator.outStandingLog != null && mediator.tradeoutLog != null ? true : null, 30000, "the logs");
    }

    /** Inquiry > Exposure Watch shows cash and positions; after a buy fills, Refresh shows less cash and the larger position. */
    @Test
    public void a_exposureWatchFollowsAFill() throws Exception {
        clickMenu("Inquiry", "Exposure Watch");
        JSExposure exposure = AppSession.waitFor(() -> findIn(JSExposure.class), 15000, "the exposure watch");
        double cashBefore = AppSession.waitFor(() -> number(summary(exposure, "Cash Balance")), 15000, "the cash balance");
        // The shown cash must match the broker's own cash for K-1001 within half a paisa.
        assertEquals(AppSession.broker.account("K-1001").cash, cashBefore, 0.005);
        // The position helper gives null while no HBL row is shown, which keeps this wait polling.
        long heldBefore = AppSession.waitFor(() -> position(exposure, "HBL"), 5000, "the HBL position");

        // A static flag, so it stays false for the tests that run after this one.
        LogCommon.isConfirmation = false;
        OrderBase buy = openForm("Buy", () -> mediator.buysell);
        // Taken before Execute so tradeRow can find this order's fill in the trade log.
        String orderNo = next();
        Broker.Quote q = AppSession.broker.quote("HBL");
        // Limit price is one above the best sell, capped at the upper cap. For example, with sell
        // 100.00 and an upper cap of 105.00 it bids 101.00, which crosses the book.
        fill(buy, "HBL", 100, round(Math.min(q.sell + 1, q.upperCap())), "K-1001", "1234");
        click(buy, "btnExecute");
        Object[] trade = AppSession.waitFor(() -> tradeRow(orderNo), 15000, "the fill in the trade log");
        // Column 7 of a trade log row is read as the filled volume and column 8 as the fill price.
        // For example, 100 filled at 101.00 gives a value of 10100.00.
        long filled = ((Number) trade[7]).longValue();
        double value = filled * ((Number) trade[8]).doubleValue();
        closeForm(buy);

        click(AppSession.waitFor(() -> findIn(exposure, windows.js.JSAccount.class), 5000, "the account bar"), "btnRefresh");
        // Polls until the shown cash is within 0.01 of cashBefore minus the fill value. For
        // example, 500000.00 - 10100.00 = 489900.00.
        AppSession.waitFor(() -> Math.abs(number(summary(exposure, "Cash Balance")) - (cashBefore - value)) < 0.01 ? true : null,
                15000, "the cash to drop by " + value);
        assertEquals(heldBefore + filled, position(exposure, "HBL").longValue());

        // K-1002 sells HBL short (nothing realized yet), then buys it back: realized P/L is (sale - cover price) x volume
        OrderBase shortSell = openForm("Short Sell", () -> mediator.shortsell);
        String shortNo = next();
        // Prices one below the best buy but not under the lower lock, so the short sale can match
        // the best buy.
        fill(shortSell, "HBL", 100, round(Math.max(q.buy - 1, q.lowerLock())), "K-1002", "1234");
        click(shortSell, "btnExecute");
        Object[] sold = AppSession.waitFor(() -> tradeRow(shortNo), 15000, "the short sale's fill");
        closeForm(shortSell);
        windows.js.JSAccount bar = findIn(exposure, windows.js.JSAccount.class);
        // Switches the account bar to K-1002 so the next Refresh shows that account's figures.
        edt(() -> ((javax.swing.JComboBox) AppSession.field(bar, "cbAccount")).setSelectedItem("K-1002"));
        // Only an open short exists here, so nothing is realized yet.
        assertEquals(0, realizedAfterRefresh(exposure, bar, "K-1002"), 0.005);

        Object[] bought = buyFilled("HBL", 100, "K-1002");
        // For example, a short sold at 99.00 and covered at 101.00 for 100 shares gives (99 - 101)
        // x 100 = -200.00.
        double realized = (((Number) sold[8]).doubleValue() - ((Number) bought[8]).doubleValue()) * ((Number) bought[7]).longValue();
        assertEquals(realized, realizedAfterRefresh(exposure, bar, "K-1002"), 0.005);
        closeWindowOf(exposure);
    }

    /** The Portfolio Watch tab lists the account's holdings with live prices. */
    @Test
    public void b_portfolioWatchListsHoldings() throws Exception {
        edt(() -> {
            // Walks every tabbed pane under the main frame and selects Portfolio Watch wherever
            // such a tab exists.
            for (javax.swing.JTabbedPane tabs : all(TallaTro.TradeCast.getInstance().frame.getContentPane(), javax.swing.JTabbedPane.class)) {
                int i = tabs.indexOfTab("Portfolio Watch");
                if (i >= 0) {
                    tabs.setSelectedIndex(i);
                }
            }
        });
        // The watch field becomes non-null once the selected tab has built it.
        Object watch = AppSession.waitFor(() -> mediator.portfolioWatchAdv, 15000, "the portfolio watch");
        AppSession.waitFor(() -> onEdt(() -> allText((Container) watch)).contains("OGDC") ? true : null, 15000, "OGDC in the portfolio watch");
        String text = onEdt(() -> allText((Container) watch));
        // HBL is expected because test a bought it for K-1001.
        assertTrue(text, text.contains("HBL"));
    }

    /** In the portfolio watch's detail, Liquidate sells the selected holding at market after the PIN is confirmed. */
    @Test
    public void c_liquidateSellsTheSelectedHolding() throws Exception {
        // Reuses test b to select the tab and wait for the watch to load its holdings.
        b_portfolioWatchListsHoldings();
        Object watch = mediator.portfolioWatchAdv;
        Object[] trade = liquidate(watch, "OGDC", "the liquidation's fill");
        assertEquals("OGDC", trade[2]);
        // Column 2 is read as the symbol and column 6 as the side, which is SEL for a liquidated
        // long holding.
        assertEquals("SEL", trade[6]);
    }

    /** Liquidate on a short position buys back its quantity: a BUY with a positive volume. */
    @Test
    public void g_liquidateBuysBackAShortPosition() throws Exception {
        LogCommon.isConfirmation = false;
        OrderBase shortSell = openForm("Short Sell", () -> mediator.shortsell);
        String shortNo = next();
        Broker.Quote q = AppSession.broker.quote("MCB");
        // K-1001 shorts 100 MCB so the watch has a short holding to liquidate.
        fill(shortSell, "MCB", 100, round(Math.max(q.buy - 1, q.lowerLock())), "K-1001", "1234");
        click(shortSell, "btnExecute");
        AppSession.waitFor(() -> tradeRow(shortNo), 15000, "the short sale's fill");
        closeForm(shortSell);

        b_portfolioWatchListsHoldings();
        Object watch = mediator.portfolioWatchAdv;
        // Refresh is needed because the watch may have loaded before this short sale filled.
        click(watch, "btnRefresh");
        AppSession.waitFor(() -> onEdt(() -> allText((Container) watch)).contains("MCB") ? true : null, 15000, "MCB in the portfolio watch");
        Object[] trade = liquidate(watch, "MCB", "the buy-back's fill");
        assertEquals("MCB", trade[2]);
        assertEquals("BUY", trade[6]);
        // Column 7, the volume, must be positive even though the liquidated holding is short.
        assertTrue(((Number) trade[7]).longValue() > 0);
    }

    /** Inquiry > Scrip Wise Position shows, per account, the holding of the chosen scrip. */
    @Test
    public void d_scripWisePositionShowsTheHolding() throws Exception {
        clickMenu("Inquiry", "Scrip Wise Position");
        windows.ScripWisePosition view = AppSession.waitFor(() -> findIn(windows.ScripWisePosition.class), 15000, "the scrip wise position window");
        // Both the scrip choice and the Get click run in one event-thread task, so Get reads HBL
        // as the selected scrip.
        edt(() -> {
            ((javax.swing.JComboBox) AppSession.field(view, "cbScrip")).setSelectedItem("HBL");
            ((AbstractButton) AppSession.field(view, "btnGet")).doClick();
        });
        // the row can show before the count label is set on the service's thread, so both are waited for
        AppSession.waitFor(() -> onEdt(() -> allText(view)).contains("K-1001") && onEdt(() -> allText(view)).contains("1 Record Found") ? true : null, 15000, "the K-1001 row and its count");
        closeWindowOf(view);
    }

    /** Inquiry > Custody Net Shares lists the custody balance of every holding under the window's own columns. */
    @Test
    public void e_custodyNetSharesListsHoldings() throws Exception {
        clickMenu("Inquiry", "Custody Net Shares");
        windows.js.CustodyNetShares view = AppSession.waitFor(() -> findIn(windows.js.CustodyNetShares.class), 15000, "the custody net shares window");
        edt(() -> ((AbstractButton) AppSession.field(view, "btnGet")).doClick());
        AppSession.waitFor(() -> onEdt(() -> allText(view)).contains("Habib Bank Limited") ? true : null, 15000, "the HBL custody row");
        JTable table = all(view, JTable.class).get(0);
        // Column 3 must be titled Custody Balance, which test i relies on when it adds up that
        // column.
        assertEquals("Custody Balance", onEdt(() -> table.getColumnName(3)));
        assertTrue(onEdt(() -> allText(view)).contains("Grand Total"));
        closeWindowOf(view);
    }

    /** Tabbed exposure watch: the Portfolio tab's first row is the usage row, then one row per holding; no stray row. */
    @Test
    public void f_portfolioTabHasNoStrayRow() throws Exception {
        // MultiTab makes the Inquiry menu open the tabbed CustomExposure window. It is set back to
        // SingleTab at the end so later tests get the single-tab watch.
        AppConfig.ExposureWindowType = "MultiTab";
        clickMenu("Inquiry", "Exposure Watch");
        Exposure.CustomExposure exposure = AppSession.waitFor(() -> findIn(Exposure.CustomExposure.class), 15000, "the tabbed exposure watch");
        // Ledger Balance appearing is taken as the sign that the Portfolio tab has loaded.
        AppSession.waitFor(() -> onEdt(() -> allText(exposure.PnlExpsoure)).contains("Ledger Balance") ? true : null, 15000, "the portfolio tab");
        JTable table = (JTable) AppSession.field(exposure.PnlExpsoure, "tblExposure");
        StringBuilder expected = new StringBuilder("Usage");
        // The expected row order is the order in which positions.values() iterates. Holdings with
        // a quantity of zero are left out, since the table lists only held scrips.
        for (Broker.Position p : AppSession.broker.account(exposure.SelectedAccount).positions.values()) {
            if (p.qty != 0) {
                expected.append(' ').append(p.symbol);
            }
        }
        assertEquals(expected.toString(), onEdt(() -> {
            StringBuilder sb = new StringBuilder();
            for (int r = 0; r < table.getRowCount(); r++) {
                // Reads the model rather than the view, so any sorting on the table does not
                // change the order.
                sb.append(r == 0 ? "" : " ").append(String.valueOf(table.getModel().getValueAt(r, 0)).trim());
            }
            return sb.toString();
        }));
        closeWindowOf(exposure);
        AppConfig.ExposureWindowType = "SingleTab";
    }

    /** Tabbed exposure watch, a house that gives no tab setting: the exposure watch shows its default tabs and the Portfolio tab loads. */
    @Test
    public void g_tabbedWatchWithoutTabSettingShowsDefaultTabs() throws Exception {
        // The current tab setting is saved so the finally block can put it back for later tests.
        String setting = kse.util.LogsKSE.Exposure_Tab_Detail;
        kse.util.LogsKSE.Exposure_Tab_Detail = "";
        AppConfig.ExposureWindowType = "MultiTab";
        try {
            clickMenu("Inquiry", "Exposure Watch");
            Exposure.CustomExposure exposure = AppSession.waitFor(() -> findIn(Exposure.CustomExposure.class), 15000, "the tabbed exposure watch");
            javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) AppSession.field(exposure, "tabbedPane");
            // With an empty setting, these six titles are expected in this exact order.
            assertEquals("Client Info, Portfolio, Collaterals, Open Position, Cumulative Summery, Portfolio Summary", onEdt(() -> {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < tabs.getTabCount(); i++) {
                    sb.append(i == 0 ? "" : ", ").append(tabs.getTitleAt(i));
                }
                return sb.toString();
            }));
            AppSession.waitFor(() -> onEdt(() -> allText(exposure.PnlExpsoure)).contains("Ledger Balance") ? true : null, 15000, "the portfolio tab");
            closeWindowOf(exposure);
        } finally {
            kse.util.LogsKSE.Exposure_Tab_Detail = setting;
            AppConfig.ExposureWindowType = "SingleTab";
        }
    }

    /** Tabbed exposure watch, K-1001's Cumulative Summary filtered on K-1002: Refresh for K-1002 shows and counts its record. */
    @Test
    public void h_cumulativeSummaryCountFollowsTheFilterAfterRefresh() throws Exception {
        AppConfig.ExposureWindowType = "MultiTab";
        try {
            clickMenu("Inquiry", "Exposure Watch");
            Exposure.CustomExposure exposure = AppSession.waitFor(() -> findIn(Exposure.CustomExposure.class), 15000, "the tabbed exposure watch");
            Exposure.PanelCumulativeSummery summary = exposure.PnlCumulativeSummery;
            javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) AppSession.field(exposure, "tabbedPane");
            // Brings the Cumulative Summary tab to the front so its table and label load.
            edt(() -> tabs.setSelectedIndex(tabs.indexOfComponent(summary)));
            JTable table = (JTable) AppSession.field(summary, "table");
            javax.swing.JLabel label = (javax.swing.JLabel) AppSession.field(summary, "lblCumSummaryMessage");
            // Waits for the label's found. message and a first row for K-1001, the account that is
            // selected when the window opens.
            AppSession.waitFor(() -> onEdt(() -> label.getText().endsWith("found.") && table.getModel().getRowCount() > 0
                    && "K-1001".equals(table.getModel().getValueAt(0, 0))) ? true : null, 15000, "K-1001's cumulative summary");
            Object filter = AppSession.field(summary, "commSummaryfilter");
            // Item 0 of the filter's ComponentList is used as the account field.
            JTextField account = ((java.util.List<JTextField>) AppSession.field(filter, "ComponentList")).get(0);
            edt(() -> {
                // setText fires no key event, so a KEY_RELEASED is built and passed to each key
                // listener directly. This is what makes the filter apply the text, hiding K-1001's
                // row.
                account.setText("K-1002");
                java.awt.event.KeyEvent typed = new java.awt.event.KeyEvent(account, java.awt.event.KeyEvent.KEY_RELEASED,
                        System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_2, '2');
                for (java.awt.event.KeyListener l : account.getKeyListeners()) {
                    l.keyReleased(typed);
                }
            });
            // The filter on K-1002 hides K-1001's only row, so the table is empty before the
            // refresh.
            assertEquals(0, (int) onEdt(table::getRowCount));

            Object searchBy = AppSession.field(exposure, "PnlSearchBy");
            edt(() -> ((javax.swing.JComboBox) AppSession.field(searchBy, "cmbAccount")).setSelectedItem("K-1002"));
            // Refreshing for K-1002 loads its record; the count label and row count must both then
            // reflect the filter.
            click(searchBy, "btnRefresh");
            AppSession.waitFor(() -> onEdt(() -> label.getText().endsWith("found.") && table.getModel().getRowCount() > 0
                    && "K-1002".equals(table.getModel().getValueAt(0, 0))) ? true : null, 15000, "K-1002's cumulative summary");
            assertEquals("1 record found.", onEdt(label::getText));
            assertEquals(1, (int) onEdt(table::getRowCount));
            closeWindowOf(exposure);
        } finally {
            AppConfig.ExposureWindowType = "SingleTab";
        }
    }

    /** Tabbed exposure watch, K-1001's Collaterals and Open Position filtered on OGDC: Refresh keeps the filter, shows and counts its row. */
    @Test
    public void h_exposureTabsKeepTheirFilterAfterRefresh() throws Exception {
        LogCommon.isConfirmation = false;
        // Buys OGDC for K-1001 so the OGDC filter has a row to keep.
        buyFilled("OGDC", 100, "K-1001");
        AppConfig.ExposureWindowType = "MultiTab";
        try {
            clickMenu("Inquiry", "Exposure Watch");
            Exposure.CustomExposure exposure = AppSession.waitFor(() -> findIn(Exposure.CustomExposure.class), 15000, "the tabbed exposure watch");
            javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) AppSession.field(exposure, "tabbedPane");
            Object searchBy = AppSession.field(exposure, "PnlSearchBy");
            edt(() -> ((javax.swing.JComboBox) AppSession.field(searchBy, "cmbAccount")).setSelectedItem("K-1001"));
            // Each entry names the tab's panel field, its message label field and its filter
            // field, for Collaterals and Open Position in turn.
            for (String[] panel : new String[][]{{"PnlCollateras", "lblCollateralsMesssage", "collateralFilter"}, {"PnlOpenPosition", "lblOpenPositionMessage", "opePositionFilter"}}) {
                java.awt.Component tab = (java.awt.Component) AppSession.field(exposure, panel[0]);
                JTable table = (JTable) AppSession.field(tab, "table");
                javax.swing.JLabel label = (javax.swing.JLabel) AppSession.field(tab, panel[1]);
                edt(() -> tabs.setSelectedIndex(tabs.indexOfComponent(tab)));
                // More than one row is needed before filtering, so the OGDC filter visibly narrows
                // the table.
                AppSession.waitFor(() -> onEdt(() -> label.getText().endsWith("found.") && table.getModel().getRowCount() > 1) ? true : null, 15000, "K-1001's " + panel[0]);
                // Item 1 of the filter's ComponentList is used as the scrip field.
                JTextField scrip = ((java.util.List<JTextField>) AppSession.field(AppSession.field(tab, panel[2]), "ComponentList")).get(1);
                edt(() -> {
                    scrip.setText("OGDC");
                    for (java.awt.event.KeyListener l : scrip.getKeyListeners()) {
                        l.keyReleased(new java.awt.event.KeyEvent(scrip, java.awt.event.KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_C, 'C'));
                    }
                    // The label is cleared before Refresh so the wait below sees the refreshed
                    // message, not the one left from loading.
                    label.setText("");
                    ((AbstractButton) AppSession.field(searchBy, "btnRefresh")).doClick();
                });
                AppSession.waitFor(() -> onEdt(() -> label.getText().endsWith("found.")) ? true : null, 15000, "the refreshed " + panel[0]);
                assertEquals("1 record found.", onEdt(label::getText));
                // Reads through the view, so the filtered view must show exactly one row with OGDC
                // in column 1.
                assertEquals("1 OGDC", onEdt(() -> table.getRowCount() + " " + table.getValueAt(0, 1)));
            }
            closeWindowOf(exposure);
        } finally {
            AppConfig.ExposureWindowType = "SingleTab";
        }
    }

    /** Custody Net Shares after K-1002 buys 5 HBL: the Grand Total's Custody Balance is the sum of the rows' balances, the 5 included. */
    @Test
    public void i_custodyGrandTotalCountsASingleDigitHolding() throws Exception {
        LogCommon.isConfirmation = false;
        // Test a left K-1002 at zero HBL after shorting and buying back 100, so 5 is expected if
        // both of those fills were for the full 100.
        buyFilled("HBL", 5, "K-1002");
        assertEquals(5, AppSession.broker.account("K-1002").positions.get("HBL").qty);

        clickMenu("Inquiry", "Custody Net Shares");
        windows.js.CustodyNetShares view = AppSession.waitFor(() -> findIn(windows.js.CustodyNetShares.class), 15000, "the custody net shares window");
        edt(() -> ((AbstractButton) AppSession.field(view, "btnGet")).doClick());
        JTable table = all(view, JTable.class).get(0);
        AppSession.waitFor(() -> onEdt(() -> {
            javax.swing.table.TableModel m = table.getModel();
            int last = m.getRowCount() - 1;
            // last > 0 requires at least one data row above the Grand Total row, and the K-1002
            // row must be present.
            return last > 0 && "Grand Total".equals(m.getValueAt(last, 0)) && allText(view).contains("K-1002") ? true : null;
        }), 15000, "the K-1002 row and the Grand Total");
        double[] sumAndTotal = onEdt(() -> {
            javax.swing.table.TableModel m = table.getModel();
            int last = m.getRowCount() - 1;
            double sum = 0;
            for (int r = 0; r < last; r++) {
                // Adds column 3 of every row above the Grand Total row. For example, balances of
                // 100, 200 and 5 must total 305.
                sum += Double.parseDouble(m.getValueAt(r, 3).toString());
            }
            return new double[] {sum, Double.parseDouble(m.getValueAt(last, 3).toString())};
        });
        assertEquals(sumAndTotal[0], sumAndTotal[1], 0.005);
        closeWindowOf(view);
    }

    /** Get pressed again on Custody Net Shares while the event thread is busy: the shown rows change only once it is free. */
    @Test
    public void j_custodyRowsWaitForTheEventThread() throws Exception {
        clickMenu("Inquiry", "Custody Net Shares");
        windows.js.CustodyNetShares view = AppSession.waitFor(() -> findIn(windows.js.CustodyNetShares.class), 15000, "the custody net shares window");
        JTable table = all(view, JTable.class).get(0);
        AbstractButton get = (AbstractButton) AppSession.field(view, "btnGet");
        edt(get::doClick);
        AppSession.waitFor(() -> onEdt(() -> allText(view).contains("Grand Total") ? true : null), 15000, "the custody rows");
        // a reload puts new row objects in the model, so the first row's identity shows a change even at the same count
        boolean changedWhileBusy = onEdt(() -> {
            javax.swing.table.DefaultTableModel m = (javax.swing.table.DefaultTableModel) table.getModel();
            int before = m.getRowCount();
            Object first = m.getDataVector().get(0);
            get.doClick();
            for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                if (m.getRowCount() != before || m.getDataVector().get(0) != first) {
                    return true;
                }
            }
            return false;
        });
        assertFalse("the custody rows changed under the event thread", changedWhileBusy);
        // Once the event thread is free, the reload must arrive and show its Grand Total again.
        AppSession.waitFor(() -> onEdt(() -> allText(view).contains("Grand Total") ? true : null), 15000, "the reloaded custody rows");
        closeWindowOf(view);
    }

    // ------------------------------------------------------------------ helpers

    /** Buys qty of the scrip for the account through the Buy form, just above the best sell, and returns its fill's trade log row. */
    private static Object[] buyFilled(String scrip, int qty, String account) throws Exception {
        // Follows the same path as the buy in test a: take the order number, fill the form,
        // execute, wait for the fill, then close the form.
        OrderBase buy = openForm("Buy", () -> mediator.buysell);
        String orderNo = next();
        Broker.Quote q = AppSession.broker.quote(scrip);
        fill(buy, scrip, qty, round(Math.min(q.sell + 1, q.upperCap())), account, "1234");
        click(buy, "btnExecute");
        Object[] trade = AppSession.waitFor(() -> tradeRow(orderNo), 15000, "the " + qty + " " + scrip + " fill");
        closeForm(buy);
        return trade;
    }

    /** Refreshes the exposure watch for the account, waits for its cash balance, returns its realized P/L. */
    private static double realizedAfterRefresh(JSExposure exposure, windows.js.JSAccount bar, String account) throws Exception {
        click(bar, "btnRefresh");
        AppSession.waitFor(() -> Math.abs(number(summary(exposure, "Cash Balance")) - AppSession.broker.account(account).cash) < 0.01 ? true : null,
                15000, "the " + account + " cash balance");
        return number(summary(exposure, "Realized P/L"));
    }

    /** Selects the symbol's row in the portfolio watch, liquidates it with the PIN confirmed, and returns its fill. */
    private static Object[] liquidate(Object watch, String symbol, String fill) throws Exception {
        // Selects every cell whose text matches the symbol. setRowSelectionInterval replaces the
        // selection, so the last matching row in each table stays selected.
        edt(() -> {
            for (JTable t : all((Container) watch, JTable.class)) {
                for (int r = 0; r < t.getRowCount(); r++) {
                    for (int c = 0; c < t.getColumnCount(); c++) {
                        if (symbol.equals(String.valueOf(t.getValueAt(r, c)).trim())) {
                            t.setRowSelectionInterval(r, r);
                        }
                    }
                }
            }
        });
        Object detail = AppSession.field(watch, "portfolioDetail");
        AbstractButton liquidate = (AbstractButton) AppSession.field(detail, "btnLiquidateSingle");
        // The detail's button reads Liquidate plus the symbol once the row selection has reached
        // it.
        AppSession.waitFor(() -> onEdt(() -> liquidate.getText().equals("Liquidate " + symbol) && liquidate.isEnabled()) ? true : null, 10000, "Liquidate " + symbol);
        String orderNo = next();
        // Queued with invokeLater rather than waited on, so the test thread can go on to find the
        // confirmation window the click brings up.
        javax.swing.SwingUtilities.invokeLater(liquidate::doClick);
        Orders.OrderConfirmation oc = AppSession.waitFor(() -> findIn(Orders.OrderConfirmation.class), 10000, "the liquidation confirmation");
        edt(() -> ((JTextField) AppSession.field(oc, "txtPIN")).setText("1234"));
        click(oc, "btnExecute");
        return AppSession.waitFor(() -> tradeRow(orderNo), 15000, fill);
    }

    /**
     * Returns the text field of the JSValues whose trimmed label equals the title; if several
     * match, the last one wins, and none gives null.
     */
    private static String summary(JSExposure exposure, String title) throws Exception {
        return onEdt(() -> {
            JSValues v = null;
            for (JSValues each : all(exposure, JSValues.class)) {
                if (title.equals(labelText(each).trim())) {
                    v = each;
                }
            }
            return v == null ? null : ((JTextField) AppSession.field(v, "txtValue")).getText();
        });
    }

    /** The volume column of the exposure watch's portfolio row for this symbol, or null. */
    private static Long position(JSExposure exposure, String symbol) throws Exception {
        // Scans model rows of every table for the symbol in column 0 and returns column 1 of the
        // first match. A null result keeps a caller's waitFor polling.
        return onEdt(() -> {
            for (JTable t : all(exposure, JTable.class)) {
                for (int r = 0; r < t.getModel().getRowCount(); r++) {
                    if (symbol.equals(String.valueOf(t.getModel().getValueAt(r, 0)).trim())) {
                        return number(String.valueOf(t.getModel().getValueAt(r, 1))).longValue();
                    }
                }
            }
            return null;
        });
    }

    /**
     * Commas are removed before parsing, so "1,234.50" gives 1234.5. Null or blank text gives
     * null.
     */
    private static Double number(String text) {
        return text == null || text.trim().isEmpty() ? null : Double.parseDouble(text.replace(",", "").trim());
    }

    /**
     * Depth first: each matching child is added before the matches among its own descendants, and
     * the container passed in is never included itself.
     */
    private static <T> java.util.List<T> all(Container c, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        for (java.awt.Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    /**
     * Sends WINDOW_CLOSING so the window runs its own close handling. A component outside any
     * window is left alone.
     */
    private static void closeWindowOf(java.awt.Component c) throws Exception {
        edt(() -> {
            Window w = javax.swing.SwingUtilities.getWindowAncestor(c);
            if (w != null) {
                w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING));
            }
        });
    }
}
