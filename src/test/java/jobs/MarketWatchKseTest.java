package jobs;

import static harness.AppSession.field;
import static harness.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import CATALYST.Control.MarketWatch;
import TallaTro.Mediator;
import TallaTro.TradeCast;
import Watches.FutureWatch;
import Watches.IndexWatch;
import Watches.MarketWatchScripSettingDialog;
import Watches.SectorWatch;
import harness.AppSession;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import kse.util.LogsKSE;
import org.junit.BeforeClass;
import org.junit.Test;
import stub.Broker;

/**
 * Market data watches, KSE user: the "My Watches" grid's right-click menu, adding and removing
 * scrips, saving / reloading the profile and its Scrip Setting dialog, the Sector and Futures watches and
 * the Monitor windows, each filled from the stand-in broker.
 */
public class MarketWatchKseTest {

    private static Mediator mediator;
    private static MarketWatch watch;

    @BeforeClass
    public static void logIn() throws Exception {
        AppSession.login("kseuser", "kse12345");
        mediator = Mediator.getInstance();
        watch = mediator.MwPanel.MyMarketWatch1.Mwh;
        waitFor(() -> row(watch.GetTable(), "HBL") >= 0 && !cell(watch.GetTable(), "HBL", "Last Price").isEmpty() ? true : null,
                30000, "HBL's quote in the 1st profile");
    }

    /** Buy, MBP, MBO and Detailed Quote from the watch's popup open on the selected scrip; F1 / F2 on the row open no order form. */
    @Test
    public void popupItemsOpenTheirWindowsOnTheSelectedScrip() throws Exception {
        select("HBL");
        clickPopup("Buy");
        waitFor(() -> mediator.buysell != null && "HBL".equals(((JTextField) field(mediator.buysell, "txtSymbol")).getText()) ? true : null,
                10000, "the Buy form on HBL");

        clickPopup("MBP");
        JTable mbp = (JTable) waitFor(() -> mediator.mbp != null
                && "HBL".equals(((JTextField) field(mediator.mbp, "txtSymbol")).getText()) ? field(mediator.mbp, "table") : null, 10000, "MBP on HBL");
        waitFor(() -> text(mbp.getValueAt(0, 2)).length() > 0 ? true : null, 10000, "HBL's best bid in MBP");
        invalidScripStays(mediator.mbp);

        clickPopup("MBO");
        JTable mbo = (JTable) waitFor(() -> mediator.mbo != null
                && "HBL".equals(((JTextField) field(mediator.mbo, "txtSymbol")).getText()) ? field(mediator.mbo, "table") : null, 10000, "MBO on HBL");
        waitFor(() -> text(mbo.getValueAt(0, 2)).length() > 0 ? true : null, 10000, "HBL's orders in MBO");
        invalidScripStays(mediator.mbo);

        clickPopup("DetailedQuote");
        waitFor(() -> mediator.detailedQuote != null && mediator.detailedQuote.isShowing()
                && "HBL".equals(text(((JTable) field(mediator.detailedQuote, "table")).getValueAt(0, 1))) ? true : null, 10000, "the Detailed Quote of HBL");
        // the SymbolDetailQuote= reply fills Today's Open, Last Trade Date and the 52-week figures
        JTable details = (JTable) field(mediator.detailedQuote, "tblDetails");
        waitFor(() -> detail(details, "52 Week High").isEmpty() ? null : true, 10000, "HBL's 52-week high");
        assertEquals(Broker.fmt(AppSession.broker.quote("HBL").open), detail(details, "Todays Open").replace(",", ""));
        assertFalse(detail(details, "Last Trade Date").isEmpty());
        assertTrue(Double.parseDouble(detail(details, "52 Week Low").replace(",", "")) > 0);

        // F2 and F1 on the row open only their global windows (Exposure Watch, Shortcut Keys), no Sell / Buy form
        keyOnRow(KeyEvent.VK_F2);
        waitFor(() -> shown("PanelExposureWatch") || shown("PanelExposureWatchJS") ? true : null, 10000, "the Exposure Watch from F2");
        assertEquals("BUY", field(mediator.buysell, "WinType"));
        clickPopup("Sell");
        waitFor(() -> "SELL".equals(field(mediator.buysell, "WinType")) ? true : null, 10000, "the Sell form");
        keyOnRow(KeyEvent.VK_F1);
        waitFor(() -> shown("PanelShortcutKeys") ? true : null, 10000, "the Shortcut Keys from F1");
        assertEquals("SELL", field(mediator.buysell, "WinType"));
        SwingUtilities.invokeAndWait(TradeCast.getInstance()::CloseAllForm);
    }

    /** Remove takes the scrip off the profile and its feed list; typing it in the scrip box adds it back, subscribed. */
    @Test
    public void removeAndAddScripKeepTheProfileListInStep() throws Exception {
        select("TRG");
        clickPopup("SymbolRemove");
        waitFor(() -> row(watch.GetTable(), "TRG") < 0 ? true : null, 5000, "TRG removed");
        assertFalse(LogsKSE.page1Symbol.contains("TRG:"));

        JTextField box = (JTextField) field(mediator.MwPanel.MyMarketWatch1, "txtSymbol");
        SwingUtilities.invokeAndWait(() -> {
            box.setText("TRG");
            box.dispatchEvent(new KeyEvent(box, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        });
        waitFor(() -> row(watch.GetTable(), "TRG") >= 0 ? true : null, 5000, "TRG added again");
        assertTrue(LogsKSE.page1Symbol, LogsKSE.page1Symbol.contains("TRG:REG"));
        waitFor(() -> !cell(watch.GetTable(), "TRG", "Last Price").isEmpty() ? true : null, 15000, "TRG's quote after adding it");
    }

    /** Save Profile stores the watch's rows at the broker; Reload Profile puts the saved rows back. */
    @Test
    public void saveAndReloadProfile() throws Exception {
        select("PPL");
        clickPopup("SymbolRemove");
        waitFor(() -> row(watch.GetTable(), "PPL") < 0 ? true : null, 5000, "PPL removed");
        clickProfileItem(0);
        String saved = waitFor(() -> {
            String profile = AppSession.broker.users.get("KSEUSER").profile;
            return profile != null && !profile.contains("PPL;") ? profile : null;
        }, 10000, "the saved profile without PPL");
        assertTrue(saved, saved.startsWith("1stPage~") && saved.contains("HBL;REG|"));

        SwingUtilities.invokeAndWait(() -> watch.AddSymbolInMarketWatch("PPL;REG", false, false));
        assertTrue(row(watch.GetTable(), "PPL") >= 0);
        clickProfileItem(1);
        waitFor(() -> row(watch.GetTable(), "PPL") < 0 && row(watch.GetTable(), "HBL") >= 0 ? true : null, 10000, "the saved rows reloaded");
    }

    /** Scrip Setting opens the 1st profile's scrip order dialog with English texts; moving with no scrip chosen asks for one. */
    @Test
    public void scripSettingShowsEnglishTexts() throws Exception {
        clickProfileItem(2);
        MarketWatchScripSettingDialog dialog = waitFor(() -> AppSession.find(MarketWatchScripSettingDialog.class), 10000, "the Scrip Setting dialog");
        assertEquals("Market Watch Scrip Setting", dialog.getTitle());
        assertEquals("Scrip Old Order", ((JLabel) field(dialog, "jLabel1")).getText());
        assertEquals("Scrip New Order", ((JLabel) field(dialog, "jLabel2")).getText());
        assertEquals("Save and Exit", ((AbstractButton) field(dialog, "btnSaveAndExit")).getText());
        SwingUtilities.invokeLater(((AbstractButton) field(dialog, "btnShiftToNew"))::doClick);
        assertEquals("Please select scrip from list to add", AccountSteps.answer(""));
        SwingUtilities.invokeAndWait(((AbstractButton) field(dialog, "btnCancel"))::doClick);
    }

    /** The Sector watch lists the stand-in's sectors; choosing one shows its scrips with live quotes. */
    @Test
    public void sectorWatchShowsTheChosenSectorsQuotes() throws Exception {
        SectorWatch sectors = mediator.MwPanel.MySectorWatch;
        inTab("Sector Watch", () -> {
            waitFor(() -> sectors.cbSectorlist.getItemCount() == 7 ? true : null, 5000, "the 6 sectors and the prompt");
            SwingUtilities.invokeAndWait(() -> sectors.cbSectorlist.setSelectedItem("CEMENT"));
            waitFor(() -> !cell(sectors.Mwh.GetTable(), "LUCK", "Last Price").isEmpty()
                    && !cell(sectors.Mwh.GetTable(), "DGKC", "Last Price").isEmpty() ? true : null, 15000, "CEMENT's quotes");
            assertEquals(2, sectors.Mwh.GetTable().getRowCount());
            assertEquals("2 Scrip", ((JLabel) field(sectors, "lblSectorCount")).getText());
        });
    }

    /** Choosing "KMI 30", "OGTi" (oil and gas) or "KMI ALL SHR" (Sharia) in the Index watch shows the index's scrips with live quotes. */
    @Test
    public void indexWatchShowsTheChosenIndexsQuotes() throws Exception {
        IndexWatch index = mediator.MwPanel.MyINDEXWatch;
        inTab("Index Watch", () -> {
            JComboBox<?> indices = (JComboBox<?>) field(index, "cbIndices");
            for (String[] choice : new String[][] {{"KMI 30", "7", "DGKC"}, {"OGTi", "2", "PPL"}, {"KMI ALL SHR", "7", "SYS"}}) {
                SwingUtilities.invokeAndWait(() -> indices.setSelectedItem(choice[0]));
                waitFor(() -> index.Mwh.GetTable().getRowCount() == Integer.parseInt(choice[1])
                        && !cell(index.Mwh.GetTable(), choice[2], "Last Price").isEmpty() ? true : null,
                        15000, choice[0] + "'s " + choice[1] + " scrips and " + choice[2] + "'s quote");
            }
        });
    }

    /** The Futures watch lists the stand-in's futures; "Regular / Future" shows each with its scrip and the spread. */
    @Test
    public void futuresWatchShowsTheSpreadToTheRegularScrip() throws Exception {
        FutureWatch futures = mediator.MwPanel.MyFutureWatch;
        inTab("Future Watch", () -> {
            waitFor(() -> !cell(futures.Mwh.GetTable(), "HBL-JAN", "Last Price").isEmpty() ? true : null, 15000, "HBL-JAN's quote");
            SwingUtilities.invokeAndWait(((AbstractButton) field(futures, "rdRegularFuture"))::doClick);
            JTable spread = futures.MwhSpread.GetTable();
            String value = waitFor(() -> {
                String future = cell(spread, "HBL-JAN", "Last Price");
                String regular = cell(spread, "HBL", "Last Price");
                String text = cell(spread, "HBL-JAN", "Spread");
                return future.isEmpty() || regular.isEmpty() || text.isEmpty() ? null : text;
            }, 15000, "HBL-JAN's spread over HBL");
            double expected = Double.parseDouble(cell(spread, "HBL-JAN", "Last Price").replace(",", ""))
                    - Double.parseDouble(cell(spread, "HBL", "Last Price").replace(",", ""));
            assertEquals(expected, Double.parseDouble(value.split("[ (]")[0].replace(",", "")), 0.5);
        });
    }

    /** The Monitor menu's windows come up with the stand-in's scrips, movers, sectors and indices. */
    @Test
    public void monitorWindowsShowTheStandInsData() throws Exception {
        String[][] jobs = {{"Scrip Browse", "windows.ScripBrowse", "HBL"}, {"Top 30 Movers", "windows.TopMovers", "#3"},
            {"Sector Performance", "windows.SectorPerformance", "CEMENT"}, {"Indices Summary", "windows.ExchangeStatsSummery", "#4"}};
        for (String[] job : jobs) {
            SwingUtilities.invokeAndWait(() -> menuItem(TradeCast.getInstance().frame.getJMenuBar(), job[0]).doClick());
            Class<?> window = Class.forName(job[1]);
            waitFor(() -> tableShowing(window, job[2]) ? true : null, 15000, job[0] + " showing " + job[2]);
        }
        // the leader by volume shows its count of trades
        JTable leaders = (JTable) field(field(mediator.topMovers, "tblLeader"), "table");
        assertTrue((Long) leaders.getModel().getValueAt(0, 6) > 0);
        // the market's counts of all the stand-in's KSE scrips
        JTextField total = (JTextField) field(mediator.exchangestatssummery, "txtTotalSymbols");
        JTextField advancers = (JTextField) field(mediator.exchangestatssummery, "txtAdvancers");
        Broker b = AppSession.broker;
        waitFor(() -> {
            synchronized (b) {
                long all = b.quotes.values().stream().filter(q -> q.market.equals("REG")).count();
                long up = b.quotes.values().stream().filter(q -> q.market.equals("REG") && q.last > q.close).count();
                return total.getText().equals("" + all) && advancers.getText().equals("" + up) ? true : null;
            }
        }, 15000, "the market's counts in the Indices Summary");
    }

    /** Scrip Browse's first tab keeps its own title, Scrip Search. */
    @Test
    public void scripBrowseKeepsTheScripSearchTitle() throws Exception {
        SwingUtilities.invokeAndWait(() -> menuItem(TradeCast.getInstance().frame.getJMenuBar(), "Scrip Browse").doClick());
        JTabbedPane tabs = (JTabbedPane) waitFor(() -> mediator.symbolDetails != null && mediator.symbolDetails.isShowing()
                ? field(mediator.symbolDetails, "tbdPane") : null, 15000, "Scrip Browse");
        assertEquals(languages.LanguageConstant.ScripSearch, tabs.getTitleAt(0));
    }

    /** Enter in the Cap Watch's scrip box takes only a whole listed scrip: a part of one adds no row, the whole one selects its row. */
    @Test
    public void capWatchScripBoxTakesOnlyAWholeListedScrip() throws Exception {
        Watches.CapWatch cap = mediator.MwPanel.MyCapWatch;
        Broker b = AppSession.broker;
        inTab("Cap Watch", () -> {
            JTable upper = cap.MwhUpperCap.GetTable();
            JTextField box = (JTextField) field(cap, "txtSymbol");
            // a random step may move TRG off the cap before the feed looks, or while the entries are made: again until it stays
            Object[] seen = waitFor(() -> {
                synchronized (b) {
                    b.quote("TRG").last = b.quote("TRG").upperCap();
                    b.quote("TRG").atUpper = true;
                }
                Thread.sleep(1500);
                if (!((String) field(cap, "UpperCappedSymbols")).contains("TRG:REG")) {
                    return null;
                }
                int rows = KseSteps.onEdt(upper::getRowCount);
                for (String text : new String[] {"TR", "TRG"}) {
                    SwingUtilities.invokeAndWait(() -> {
                        box.setText(text);
                        box.dispatchEvent(new KeyEvent(box, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
                    });
                }
                Object[] after = KseSteps.onEdt(() -> new Object[] {rows, upper.getRowCount(), row(upper, "TR"),
                        upper.getSelectedRow() < 0 ? "" : text(upper.getValueAt(upper.getSelectedRow(), upper.getColumnModel().getColumnIndex("Scrip")))});
                return ((String) field(cap, "UpperCappedSymbols")).contains("TRG:REG") ? after : null;
            }, 30000, "TRG in the upper-capped list over the entries");
            assertEquals(seen[0], seen[1]);
            assertEquals(-1, seen[2]);
            assertEquals("TRG", seen[3]);
        });
    }

    /** Indices Summary: the index row the user clicks, below one clicked before, stays selected over the feed's refreshes. */
    @Test
    public void indicesSummaryKeepsTheClickedRowOverFeedRefreshes() throws Exception {
        JTable indices = openIndicesSummary(4);
        SwingUtilities.invokeAndWait(() -> {
            indices.changeSelection(1, 1, false, false);
            indices.changeSelection(3, 1, false, false);
        });
        for (int step = 0; step < 2; step++) {
            for (int feed = 0; feed < 2; feed++) {
                Object before = common.gui.util.LogCommon.ExStatsFeedMap.get("KSE100");
                waitFor(() -> common.gui.util.LogCommon.ExStatsFeedMap.get("KSE100") != before ? true : null, 10000, "the next index feed");
            }
            int[] selected = new int[1];
            SwingUtilities.invokeAndWait(() -> selected[0] = indices.getSelectedRow());
            assertEquals(3, selected[0]);
        }
    }

    /** Indices Summary: a refresh over index beans it has been given before (its opening pass does this) keeps one row per index. */
    @Test
    public void indicesSummaryKeepsOneRowPerIndexOverARepeatedRefresh() throws Exception {
        JTable indices = openIndicesSummary(7);
        // KSE100, KSE30, KMI30, ALLSHR, KMIALLSHR, OGTI and BKTI, each once, after two refreshes over the same beans
        int rows = KseSteps.onEdt(() -> {
            mediator.exchangestatssummery.updateExChangeStats();
            mediator.exchangestatssummery.updateExChangeStats();
            return indices.getRowCount();
        });
        assertEquals(7, rows);
    }

    /** Indices Summary: once the market summary has loaded, the market combo can be used again. */
    @Test
    public void indicesSummaryMarketComboIsEnabledAfterItsLoad() throws Exception {
        openIndicesSummary(1);
        waitFor(() -> ((JComboBox<?>) field(mediator.exchangestatssummery, "cmbMarket")).isEnabled() ? true : null, 15000, "the Indices Summary's market combo enabled");
    }

    // ---------------------------------------------------------------- helpers

    /** Opens Monitor > Indices Summary and returns its indices table once it shows at least that many rows. */
    private static JTable openIndicesSummary(int rows) throws Exception {
        SwingUtilities.invokeAndWait(() -> menuItem(TradeCast.getInstance().frame.getJMenuBar(), "Indices Summary").doClick());
        return (JTable) waitFor(() -> mediator.exchangestatssummery != null && mediator.exchangestatssummery.isShowing()
                && ((JTable) field(mediator.exchangestatssummery, "CurrentExStatsTable")).getRowCount() >= rows
                ? field(mediator.exchangestatssummery, "CurrentExStatsTable") : null, 15000, "the Indices Summary's " + rows + " indices");
    }

    /** Runs steps with a tab of the market-watch panel selected, then selects the 1st profile again. */
    private static void inTab(String tab, KseSteps.EdtRun steps) throws Exception {
        JTabbedPane tabs = (JTabbedPane) field(mediator.MwPanel, "tabbedPane");
        try {
            SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab(tab)));
            steps.run();
        } finally {
            SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab("1st Profile")));
        }
    }

    private static void select(String scrip) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            int r = row(watch.GetTable(), scrip);
            watch.GetTable().setRowSelectionInterval(r, r);
        });
        waitFor(() -> scrip.equals(LogsKSE.SelectedSymbol) ? true : null, 5000, scrip + " selected");
    }

    /** A key pressed on the watch's table goes through the global key dispatcher and then the table's own listener. */
    private static void keyOnRow(int code) throws Exception {
        SwingUtilities.invokeAndWait(() -> watch.GetTable().dispatchEvent(new KeyEvent(watch.GetTable(), KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static boolean shown(String panel) throws Exception {
        Component c = (Component) field(TradeCast.getInstance(), panel);
        return c != null && c.isShowing();
    }

    /** A scrip the stand-in does not list keeps the depth window's "Invalid Scrip" over the next feed steps. */
    private static void invalidScripStays(Object depth) throws Exception {
        JTextField box = (JTextField) field(depth, "txtSymbol");
        JLabel message = (JLabel) field(depth, "lblMessage");
        SwingUtilities.invokeAndWait(() -> { box.setText(""); box.postActionEvent(); });
        Thread.sleep(1500);    // a frame of the scrip shown before may still be on its way
        SwingUtilities.invokeAndWait(() -> { box.setText("XYZ"); box.postActionEvent(); });
        waitFor(() -> "Invalid Scrip".equals(message.getText()) ? true : null, 5000, "Invalid Scrip");
        Thread.sleep(2500);
        assertEquals("Invalid Scrip", message.getText());
    }

    /** Clicks the watch popup's item for an event type (its items are named "MarketWatch -> name -> type"). */
    private static void clickPopup(String eventType) throws Exception {
        JPopupMenu popup = (JPopupMenu) field(watch, "popupMenu");
        for (Component c : popup.getComponents()) {
            if (c instanceof JMenuItem && c.getName() != null && c.getName().endsWith("-> " + eventType)) {
                SwingUtilities.invokeAndWait(((JMenuItem) c)::doClick);
                return;
            }
        }
        throw new AssertionError("no popup item " + eventType);
    }

    /** The 1st profile's arrow button: 0 Save Profile, 1 Reload Profile, 2 Scrip Setting (clicked later on the EDT, as its dialog is modal). */
    private static void clickProfileItem(int index) throws Exception {
        Component button = named(mediator.MwPanel.MyMarketWatch1, "MymarketWatch -> ");
        JPopupMenu menu = (JPopupMenu) field(button, "popupMenu");
        SwingUtilities.invokeLater(((JMenuItem) menu.getComponent(index))::doClick);
    }

    private static Component named(Container parent, String prefix) {
        for (Component c : parent.getComponents()) {
            if (c.getName() != null && c.getName().startsWith(prefix) && c.getName().endsWith("btnSave")) {
                return c;
            }
            Component found = c instanceof Container ? named((Container) c, prefix) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static JMenuItem menuItem(JMenuBar bar, String text) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenuItem item = find(bar.getMenu(i), text);
            if (item != null) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static JMenuItem find(JMenu menu, String text) {
        for (Component c : menu.getMenuComponents()) {
            if (c instanceof JMenu) {
                JMenuItem item = find((JMenu) c, text);
                if (item != null) {
                    return item;
                }
            } else if (c instanceof JMenuItem && text.equalsIgnoreCase(((AbstractButton) c).getText())) {
                return (JMenuItem) c;
            }
        }
        return null;
    }

    static int row(JTable table, String scrip) {
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                if (scrip.equals(text(table.getValueAt(r, c)))) {
                    return r;
                }
            }
        }
        return -1;
    }

    private static String cell(JTable table, String scrip, String column) {
        int r = row(table, scrip);
        return r < 0 ? "" : text(table.getValueAt(r, table.getColumnModel().getColumnIndex(column)));
    }

    /** The Detailed Quote grid's value next to a label. */
    private static String detail(JTable table, String label) {
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c + 1 < table.getColumnCount(); c += 2) {
                if (label.equals(text(table.getValueAt(r, c)))) {
                    return text(table.getValueAt(r, c + 1));
                }
            }
        }
        return "";
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString().trim();
    }

    /** A showing panel of the given class with a table that has a cell with this text ("#n": n rows). */
    private static boolean tableShowing(Class<?> panel, String value) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && tableWith(w, panel, value, false)) {
                return true;
            }
        }
        return false;
    }

    private static boolean tableWith(Container parent, Class<?> panel, String value, boolean inPanel) {
        inPanel |= panel.isInstance(parent);
        for (Component c : parent.getComponents()) {
            // "#n": a table of at least n rows (rows that are beans, not text)
            if (inPanel && c instanceof JTable && c.isShowing() && (value.startsWith("#")
                    ? ((JTable) c).getRowCount() >= Integer.parseInt(value.substring(1)) : row((JTable) c, value) >= 0)) {
                return true;
            }
            if (c instanceof Container && tableWith((Container) c, panel, value, inPanel)) {
                return true;
            }
        }
        return false;
    }
}
