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
import harness.AppSession;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Section 5 (charts), KSE user: the intraday scrip graph (C1), the index graph (C2) and the intraday and historical
 * candlestick charts (C3, C4), drawn from the stand-in broker's graph and JCR services (GraphURL / JCR_VIS_Data_URL
 * given by its AppParam= reply).
 */
public class ChartsKseTest {

    @BeforeClass
    public static void logIn() throws Exception {
        AppSession.login("kseuser", "kse12345");
        // the charts load the ticks traded so far once, when they open
        waitFor(() -> AppSession.broker.quote("HBL").hist.size() >= 2 && AppSession.broker.quote("OGDC").hist.size() >= 2 ? true : null,
                30000, "some trades at the stand-in");
    }

    /** C1: Tools > Graphs and Charts opens the intraday graph of the selected scrip with its ticks. */
    @Test
    public void intradayGraphShowsTheScripsTicks() throws Exception {
        click(MarketWatchKseTest.menuItem(TradeCast.getInstance().frame.getJMenuBar(), "Graphs and Charts"));
        NewOrder graph = waitFor(() -> showing(NewOrder.class), 10000, "the intraday graph");
        Object chart = field(graph, "pnlIntraday");
        waitFor(() -> ((List<?>) field(chart, "times")).size() >= 2 ? true : null, 10000, "the scrip's ticks");
        assertTrue(AppSession.broker.quote((String) field(chart, "symbol")) != null);
    }

    /** C2: Tools > Index Graph draws the KSE 100 level computed from its scrips' trades. */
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

    /** C3, C4: the watch popup's Graph item opens HBL's candlestick chart; its link opens the historical (daily) one. */
    @Test
    public void candlestickChartsFromTheWatchPopup() throws Exception {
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
        assertEquals("HBL", field(daily, "scrip"));
        waitFor(() -> ((List<?>) field(daily, "date")).size() >= 100 ? true : null, 10000, "HBL's daily bars");
    }

    // ---------------------------------------------------------------- helpers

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
