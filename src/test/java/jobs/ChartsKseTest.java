package jobs;

import static harness.AppSession.field;
import static harness.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import CATALYST.Control.MarketWatch;
import Chart.CandleChart;
import Chart.CandleHistoricalChart;
import Chart.IndexGraph;
import Chart.NewOrder;
import TallaTro.Mediator;
import TallaTro.TradeCast;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.Title;
import harness.AppSession;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Charts, KSE user: the intraday scrip graph, the index graph and the intraday and historical
 * candlestick charts, drawn from the stand-in broker's graph and JCR services (GraphURL / JCR_VIS_Data_URL
 * given by its AppParam= reply), and the web charting page opened in the OS browser.
 */
public class ChartsKseTest {

    @BeforeClass
    public static void logIn() throws Exception {
        AppConfig.isStandardCapital = true; // the house option that puts Realtime Technical Charting and the house pages in the Tools menu
        AppSession.login("kseuser", "kse12345");
        // the charts load the ticks traded so far once, when they open
        waitFor(() -> AppSession.broker.quote("HBL").hist.size() >= 2 && AppSession.broker.quote("OGDC").hist.size() >= 2 ? true : null,
                30000, "some trades at the stand-in");
    }

    /** Tools > Graphs and Charts opens the intraday graph of the selected scrip with its ticks; its order panel buys. */
    @Test
    public void intradayGraphShowsTheScripsTicks() throws Exception {
        click(MarketWatchKseTest.menuItem(TradeCast.getInstance().frame.getJMenuBar(), "Graphs and Charts"));
        NewOrder graph = waitFor(() -> showing(NewOrder.class), 10000, "the intraday graph");
        Object chart = field(graph, "pnlIntraday");
        waitFor(() -> ((List<?>) field(chart, "times")).size() >= 2 ? true : null, 10000, "the scrip's ticks");
        String symbol = (String) field(chart, "symbol");
        assertTrue(AppSession.broker.quote(symbol) != null);

        // an order from the graph's own order panel reaches the broker
        int before = AppSession.broker.orders.size();
        double bid = AppSession.broker.quote(symbol).buy;
        LogCommon.isConfirmation = false; // the preference "confirm orders" off: the order goes straight out
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JSpinner) field(graph, "spVolume")).setValue(500);
                ((JSpinner) field(graph, "spPrice")).setValue(bid);
                JComboBox<?> accounts = (JComboBox<?>) field(graph, "cbAccountNo");
                accounts.setSelectedIndex(accounts.getItemCount() - 1);
                ((JTextField) field(graph, "txtPinCode")).setText("1234");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        SwingUtilities.invokeLater(graph.btnBuy::doClick);
        Object order = waitFor(() -> {
            synchronized (AppSession.broker) {
                return AppSession.broker.orders.size() > before ? AppSession.broker.orders.get(before) : null;
            }
        }, 15000, "the chart's buy order at the broker");
        assertEquals(symbol, field(order, "symbol"));
        assertEquals(500L, field(order, "volume"));
        assertEquals("BUY", field(order, "side"));
    }

    /** Tools > Index Graph draws the KSE 100 level computed from its scrips' trades. */
    @Test
    public void indexGraphShowsTheIndexLevel() throws Exception {
        click(MarketWatchKseTest.menuItem(TradeCast.getInstance().frame.getJMenuBar(), "Index Graph"));
        IndexGraph graph = waitFor(() -> showing(IndexGraph.class), 10000, "the index graph");
        Object chart = field(graph, "pnlIntraday");
        List<?> levels = waitFor(() -> ((List<?>) field(chart, "values1")).size() >= 2 ? (List<?>) field(chart, "values1") : null,
                10000, "the index ticks");
        double level = (Double) levels.get(levels.size() - 1);
        assertTrue("index level " + level, level > 9000 && level < 11000);
    }

    /** The watch popup's Graph item opens HBL's candlestick chart; its link opens the historical (daily) one. */
    @Test
    public void candlestickChartsFromTheWatchPopup() throws Exception {
        CandleHistoricalChart daily = openHistoricalChart();
        assertEquals("HBL", field(daily, "scrip"));
    }

    /** The historical chart's horizontal scroll bar pans the date axis once the chart is zoomed in. */
    @Test
    public void historicalChartScrollBarPansTheDates() throws Exception {
        CandleHistoricalChart daily = openHistoricalChart();
        waitFor(() -> KseSteps.onEdt(() -> field(daily, "scrollbarhorizontal") != null ? true : null), 10000, "the chart's scroll bars");
        // zoom in on the newer half of the dates, as a drag over the chart does, then move the bar to its start
        double[] seen = KseSteps.onEdt(() -> {
            JScrollBar bar = (JScrollBar) field(daily, "scrollbarhorizontal");
            ValueAxis dates = ((XYPlot) field(daily, "pricePlot")).getDomainAxis();
            Range all = dates.getRange();
            dates.setRange(all.getCentralValue(), all.getUpperBound());
            double[] v = {bar.getVisibleAmount(), bar.getMaximum(), bar.getValue(), 0, all.getCentralValue()};
            bar.setValue(0);
            v[3] = dates.getLowerBound();
            return v;
        });
        assertTrue("knob " + seen[0] + " of " + seen[1] + " at " + seen[2], seen[0] < seen[1] && seen[2] > 0);
        assertTrue("dates from " + seen[3] + " after the scroll", seen[3] < seen[4]);
    }

    /**
     * Tools > Realtime Technical Charting opens the charting page the login reply (or a start argument) gives; so do
     * the Standard Capital research links and Trading Signal their pages.
     */
    @Test
    public void realtimeTechnicalChartingOpensItsPage() throws Exception {
        String[][] items = {{Title.MarketValuationsURL_SC, "MarketValuationsURL_SC"}, {Title.AnalystOpinion, "AnalystOpinionURL_SC"},
            {Title.PSXHeatMap, "PSXHeatMapURL_SC"}, {Title.FIPIOverview, "FIPIOverviewURL_SC"}, {Title.IndexSnapshot, "IndexSnapshotURL_SC"},
            {Title.SectorSnapshot, "SectorSnapshotURL_SC"}, {Title.StockSearch, "StockSearchURL_SC"},
            {Title.StockComparisonURL_SC, "StockComparisonURL_SC"}, {Title.TradingSignal, "tradingSignalURL"},
            {Title.RealtimeTechnicalCharting, "RealtimeTechnicalChartingURL_SC"}};
        for (String[] item : items) {
            String page = (String) AppConfig.class.getField(item[1]).get(null);
            assertTrue("no " + item[1] + " from the login reply", page.length() > 0);
            click(MarketWatchKseTest.menuItem(TradeCast.getInstance().frame.getJMenuBar(), item[0]));
            waitFor(() -> browserCalled(page), 10000, "the OS browser call for " + page);
        }
        String url = AppConfig.RealtimeTechnicalChartingURL_SC;

        // a start argument key#value becomes a system property, read as LoginForm2.main reads it
        System.setProperty("RealtimeTechnicalChartingURL_SC", url + "?start");
        AppConfig.LoadPropertiesFromJNLP();
        assertEquals(url + "?start", AppConfig.RealtimeTechnicalChartingURL_SC);
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The program's call to the OS browser (Mediator.openURLinOSBrowser) with url: the browser command it started, or,
     * where there is no OS browser (as under the tests' Xvfb), its failed start written with the URL to the exceptions log.
     */
    private static Boolean browserCalled(String url) throws Exception {
        for (ProcessHandle p : (Iterable<ProcessHandle>) ProcessHandle.current().descendants()::iterator) {
            if (Arrays.asList(p.info().arguments().orElse(new String[0])).contains(url)) {
                return true;
            }
        }
        File[] logs = new File(AppConfig.userDocuments, AppConfig.houseName + File.separator + LogCommon.UserID + File.separator + "Logs")
                .listFiles((dir, name) -> name.endsWith("Exceptions.txt"));
        for (File log : logs == null ? new File[0] : logs) {
            if (new String(Files.readAllBytes(log.toPath())).contains(url)) {
                return true;
            }
        }
        return null;
    }

    /** HBL's historical (daily) candlestick chart, opened from the watch popup's Chart item (HBL's intraday candlestick chart) and that chart's link. */
    private static CandleHistoricalChart openHistoricalChart() throws Exception {
        MarketWatch watch = Mediator.getInstance().MwPanel.MyMarketWatch1.Mwh;
        SwingUtilities.invokeAndWait(() -> {
            JTable table = watch.GetTable();
            for (int r = 0; r < table.getRowCount(); r++) {
                for (int c = 0; c < table.getColumnCount(); c++) {
                    if ("HBL".equals(String.valueOf(table.getValueAt(r, c)).trim())) {
                        table.setRowSelectionInterval(r, r);
                    }
                }
            }
        });
        JPopupMenu popup = (JPopupMenu) field(watch, "popupMenu");
        for (Component c : popup.getComponents()) {
            if (c.getName() != null && c.getName().endsWith("-> Chart")) {
                click((JMenuItem) c);
            }
        }
        CandleChart candles = waitFor(() -> showing(CandleChart.class), 10000, "the candlestick chart");
        assertEquals("HBL", field(candles, "scrip"));
        waitFor(() -> ((List<?>) field(candles, "date")).size() >= 1 ? true : null, 10000, "HBL's intraday candles");

        JLabel link = (JLabel) field(candles, "lblHistoricalCandleChart");
        SwingUtilities.invokeAndWait(() -> {
            MouseEvent press = new MouseEvent(link, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false);
            for (MouseListener l : link.getMouseListeners()) {
                l.mousePressed(press);
            }
        });
        CandleHistoricalChart daily = waitFor(() -> showing(CandleHistoricalChart.class), 10000, "the historical candlestick chart");
        waitFor(() -> ((List<?>) field(daily, "date")).size() >= 100 ? true : null, 10000, "HBL's daily bars");
        return daily;
    }

    private static void click(JMenuItem item) throws Exception {
        SwingUtilities.invokeAndWait(item::doClick);
    }

    /** The first showing panel of this class in any window, or null. */
    private static <T extends Component> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            T found = w.isShowing() ? find(w, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends Component> T find(Container parent, Class<T> type) {
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c) && c.isShowing()) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
