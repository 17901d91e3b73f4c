/*
 * Keeps the day's ticks in three parallel lists and builds from them a JFreeChart with a price
 * plot and, for every type except buy/sell, a volume plot under one shared time axis. Live ticks
 * are appended to the lists and, once a chart exists, go straight into its series; changing the
 * interval refills the series from the lists through rebuildSeries, so no tick is lost when the
 * grouping changes. Moving averages are recomputed from the first series after every change. The
 * data methods are synchronized on the panel, while showChart hands the component swap to the
 * Swing event thread.
 */
package catalystchart;

import CATALYST.Control.MarketFeed;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYBarPainter;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYStepRenderer;
import org.jfree.data.Range;
import org.jfree.data.time.FixedMillisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.data.xy.XYBarDataset;

/**
 * The intraday chart of a scrip or an index, drawn with JFreeChart: buy/sell quotes over the day,
 * last price with traded volume, or index value with market volume. The owner calls, in order,
 * initializeChart, setInitialDataFor...Chart with the day's ticks (CHART_DATA), and showChart;
 * live ticks are then appended with add...Tick. The ticks can be shown as they are ("Tick") or
 * grouped into bars of some minutes, and moving averages can be laid over the line.
 */
public class PnlIntraday extends JPanel {

    /** The chart type of the chart windows; they all start at price/volume. */
    public static ChartType lastChartType = ChartType.PRICEVOLUME;

    /**
     * Replaced by every createChart; showChart puts the current pair on the panel.
     */
    public ChartScrollBar scrollBarVertical = null;
    public ChartScrollBar scrollBarHorizontal = null;

    private static final Color BACKGROUND = Color.BLACK;
    private static final Color GRID = new Color(60, 60, 60);
    private static final Color PRICE_COLOR = Color.CYAN;
    private static final Color VOLUME_COLOR = new Color(141, 136, 41);
    private static final Color BUY_COLOR = new Color(80, 160, 255);
    private static final Color SELL_COLOR = new Color(255, 80, 80);
    /**
     * The next indicator's colour is picked by how many are already shown, cycling after five.
     */
    private static final Color[] INDICATOR_COLORS = {Color.YELLOW, Color.MAGENTA, Color.ORANGE, Color.GREEN, Color.PINK};

    private String waterMarkText = "";
    private String market = "";
    private String symbol = "";
    private ChartType chartType = ChartType.PRICEVOLUME;
    /** Bar length in minutes; 0 shows every tick. */
    private int intervalMinutes = 0;

    /**
     * The three lists always grow and clear together, so index i in each describes one tick.
     */
    private final List<Date> times = new ArrayList<Date>();
    /**
     * First value: buy, price or index; second: sell, traded volume or the market's cumulative
     * volume.
     */
    private final List<Double> values1 = new ArrayList<Double>();
    private final List<Double> values2 = new ArrayList<Double>();

    /**
     * createChart makes new series for each chart; these fields always point at the ones being
     * drawn.
     */
    private TimeSeries series1 = new TimeSeries("1");
    private TimeSeries series2 = new TimeSeries("2");
    private TimeSeries volumeSeries = new TimeSeries("Volume");
    /**
     * One dataset is kept for all charts; createChart empties it and attaches it to the new price
     * plot.
     */
    private final TimeSeriesCollection indicatorDataset = new TimeSeriesCollection();
    /**
     * Keyed by indicator name, so the same average is never laid twice.
     */
    private final Hashtable<String, TAObjects> indicators = new Hashtable<String, TAObjects>();

    private JFreeChart chart = null;
    private WaterMarkChartPanel chartPanel = null;
    private XYPlot pricePlot = null;
    private XYPlot volumePlot = null;
    private XYLineAndShapeRenderer indicatorRenderer = null;

    public PnlIntraday() {
        setLayout(new BorderLayout());
        setBackground(BACKGROUND);
    }

    public void setWaterMarkText(String text) {
        waterMarkText = text == null ? "" : text;
        if (chartPanel != null) {
            chartPanel.repaint();
        }
    }

    /**
     * Starts a new chart for a scrip (or index) and type; the old ticks are dropped.
     */
    public synchronized void initializeChart(String market, String symbol, ChartType type) {
        // Null names become empty and a null type falls back to lastChartType; the previous chart
        // and its series stay until showChart rebuilds them.
        this.market = market == null ? "" : market;
        this.symbol = symbol == null ? "" : symbol;
        this.chartType = type == null ? lastChartType : type;
        times.clear();
        values1.clear();
        values2.clear();
    }

    /**
     * The chart type is not checked here, so the owner must pick the setter matching the type
     * given to initializeChart.
     */
    public synchronized void setInitialDataForbuySellChart(List<Date> date, List<Double> buy, List<Double> sell) {
        setInitialData(date, buy, sell);
    }

    public synchronized void setInitialDataForPriceVolumeChart(List<Date> date, List<Double> price, List<Double> volume) {
        setInitialData(date, price, volume);
    }

    /**
     * @param volume the market's traded volume so far at each time (it only grows)
     */
    public synchronized void setInitialDataForIndexVolumeChart(List<Date> date, List<Double> index, List<Double> volume) {
        setInitialData(date, index, volume);
    }

    private void setInitialData(List<Date> date, List<Double> v1, List<Double> v2) {
        times.clear();
        values1.clear();
        values2.clear();
        // Only as many ticks as the shortest list are read, e.g. 10 times with 9 buy values give 9
        // ticks; null times are skipped and null values stored as 0.
        int n = Math.min(date.size(), Math.min(v1.size(), v2.size()));
        for (int i = 0; i < n; i++) {
            if (date.get(i) != null) {
                times.add(date.get(i));
                values1.add(v1.get(i) == null ? 0 : v1.get(i));
                values2.add(v2.get(i) == null ? 0 : v2.get(i));
            }
        }
    }

    /**
     * Builds the chart from the ticks given so far and puts it on the panel.
     */
    public synchronized void showChart() {
        // The series must exist before rebuildSeries fills them, hence this order.
        createChart();
        rebuildSeries();
        // Copies the new components into finals so the queued Runnable adds this chart's parts
        // even if another showChart replaces the fields first.
        final WaterMarkChartPanel panel = chartPanel;
        final ChartScrollBar horizontal = scrollBarHorizontal;
        final ChartScrollBar vertical = scrollBarVertical;
        Runnable show = new Runnable() {
            public void run() {
                removeAll();
                add(panel, BorderLayout.CENTER);
                add(horizontal, BorderLayout.SOUTH);
                add(vertical, BorderLayout.EAST);
                revalidate();
                repaint();
            }
        };
        // Runs at once on the event thread, otherwise queues the swap there.
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            SwingUtilities.invokeLater(show);
        }
    }

    // ------------------------------------------------------------------ live ticks

    public synchronized void addBuySellTick(Date time, double buy, double sell) {
        // Ticks for another chart type are ignored, and likewise in the two methods below.
        if (chartType == ChartType.BUYSELL) {
            addTick(time, buy, sell);
        }
    }

    public synchronized void addPriceVolumeTick(Date time, double price, double volume) {
        if (chartType == ChartType.PRICEVOLUME) {
            addTick(time, price, volume);
        }
    }

    /**
     * @param volume the market's traded volume so far
     */
    public synchronized void addIndexVolumeTick(Date time, double index, double volume) {
        if (chartType == ChartType.INDEXVOLUME) {
            addTick(time, index, volume);
        }
    }

    /**
     * Adds the quote of a feed as a tick of the current chart type; a feed without a last trade
     * time adds nothing.
     */
    public synchronized void addTick(MarketFeed feed) {
        // No tick is added without a trade time.
        if (feed == null || feed.lTrdTime == null || feed.lTrdTime.trim().length() == 0) {
            return;
        }
        try {
            // SimpleDateFormat fills in only the time of day, so these ticks fall on the epoch's
            // date in the default time zone; only buy/sell and price/volume charts take feed
            // ticks.
            Date time = new SimpleDateFormat("HH:mm:ss").parse(feed.lTrdTime.trim());
            if (chartType == ChartType.BUYSELL) {
                addTick(time, MarketFeed.toDouble(feed.buy), MarketFeed.toDouble(feed.sell));
            } else if (chartType == ChartType.PRICEVOLUME) {
                addTick(time, MarketFeed.toDouble(feed.lTrdPrice), MarketFeed.toDouble(feed.ltrdVolume));
            }
        } catch (java.text.ParseException ex) {
            // not a time, no tick
        }
    }

    private void addTick(Date time, double v1, double v2) {
        // A tick whose values are both zero is dropped as empty.
        if (time == null || (v1 == 0 && v2 == 0)) {
            return;
        }
        // The last second value is read before appending; addToSeries needs it to turn cumulative
        // index volume into per-tick volume.
        double previous = values2.isEmpty() ? 0 : values2.get(values2.size() - 1);
        times.add(time);
        values1.add(v1);
        values2.add(v2);
        // Before the first showChart the tick is only stored; rebuildSeries draws it later.
        if (chart != null) {
            addToSeries(time, v1, v2, previous, true);
            recalculateIndicators();
        }
    }

    // ------------------------------------------------------------------ option panel actions

    public void ZoomIn(ChartActionEvent e) {
        // Halves the visible time span around its centre; ZoomOut doubles it.
        zoom(0.5);
    }

    public void ZoomOut(ChartActionEvent e) {
        zoom(2.0);
    }

    public void ResetZoom(ChartActionEvent e) {
        // restoreAutoBounds fits the axes to all the data again.
        if (chartPanel != null) {
            chartPanel.restoreAutoBounds();
        }
    }

    /**
     * "Tick" shows every tick; "N Minute(s)" groups them into bars of N minutes.
     */
    public synchronized void setInterval(ChartActionEvent e) {
        // E.g. "15 Minutes" gives 15 and "Tick" gives 0; the series are refilled because every
        // tick's bucket changes.
        intervalMinutes = parseInterval(e.getInterval());
        if (chart != null) {
            rebuildSeries();
        }
    }

    /**
     * Lays a moving average ("SMA n" / "EMA n") over the price, index or buy line; any other
     * choice ("None") removes them all.
     */
    public synchronized void AddIndicator(ChartActionEvent e) {
        // TAObjects.parse returning null clears every indicator; a name already present keeps its
        // first entry and colour.
        TAObjects ta = TAObjects.parse(e.getIndicator(), INDICATOR_COLORS[indicators.size() % INDICATOR_COLORS.length]);
        if (ta == null) {
            indicators.clear();
        } else if (!indicators.containsKey(ta.name)) {
            indicators.put(ta.name, ta);
        }
        recalculateIndicators();
    }

    private void zoom(double factor) {
        if (pricePlot == null) {
            return;
        }
        // The combined plot's domain axis is the shared time axis, so both plots zoom together.
        ValueAxis axis = ((CombinedDomainXYPlot) chart.getPlot()).getDomainAxis();
        Range range = axis.getRange();
        double center = range.getCentralValue();
        double half = range.getLength() * factor / 2;
        // The half span never drops below 30 seconds, e.g. zooming in on a one-minute view leaves
        // it at one minute.
        if (half < 30000) {
            half = 30000;
        }
        axis.setRange(center - half, center + half);
    }

    private static int parseInterval(String interval) {
        if (interval == null) {
            return 0;
        }
        // "60 Minutes" gives 60, "1 Hour" gives 60 through the HOUR suffix, "Tick" fails to parse
        // and gives 0, and negatives become 0.
        String[] parts = interval.trim().split("\\s+");
        try {
            int minutes = Integer.parseInt(parts[0]);
            if (parts.length > 1 && parts[1].toUpperCase().startsWith("HOUR")) {
                minutes *= 60;
            }
            return Math.max(0, minutes);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ chart building

    private void createChart() {
        // Reset so a buy/sell chart leaves no volume plot for rebuildSeries to refill.
        volumePlot = null;
        DateAxis timeAxis = new DateAxis();
        timeAxis.setDateFormatOverride(new SimpleDateFormat("HH:mm"));
        timeAxis.setTickLabelPaint(Color.GRAY);
        timeAxis.setLowerMargin(0.01);
        timeAxis.setUpperMargin(0.01);

        NumberAxis valueAxis = new NumberAxis();
        // Zero is left out so the axis fits the prices instead of stretching down to 0.
        valueAxis.setAutoRangeIncludesZero(false);
        valueAxis.setTickLabelPaint(chartType == ChartType.BUYSELL ? Color.LIGHT_GRAY : PRICE_COLOR);
        valueAxis.setNumberFormatOverride(new DecimalFormat("#,##0.00"));

        // Only a buy/sell chart plots series2; the other types keep it empty.
        series1 = new TimeSeries(chartType == ChartType.BUYSELL ? "Buy" : chartType == ChartType.INDEXVOLUME ? "Index" : "Price");
        series2 = new TimeSeries("Sell");
        volumeSeries = new TimeSeries("Volume");
        TimeSeriesCollection priceDataset = new TimeSeriesCollection();
        XYLineAndShapeRenderer priceRenderer;
        if (chartType == ChartType.BUYSELL) {
            priceDataset.addSeries(series1);
            priceDataset.addSeries(series2);
            // Steps hold each quote level until the next change.
            priceRenderer = new XYStepRenderer();
            priceRenderer.setSeriesPaint(0, BUY_COLOR);
            priceRenderer.setSeriesPaint(1, SELL_COLOR);
        } else {
            priceDataset.addSeries(series1);
            priceRenderer = new XYLineAndShapeRenderer(true, false);
            priceRenderer.setSeriesPaint(0, PRICE_COLOR);
        }
        priceRenderer.setBaseShapesVisible(false);
        priceRenderer.setSeriesStroke(0, new BasicStroke(1.2f));
        priceRenderer.setSeriesStroke(1, new BasicStroke(1.2f));

        pricePlot = new XYPlot(priceDataset, null, valueAxis, priceRenderer);
        stylePlot(pricePlot);
        pricePlot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);

        indicatorDataset.removeAllSeries();
        indicatorRenderer = new XYLineAndShapeRenderer(true, false);
        // Indicators go into dataset 1 of the price plot, so they share its value axis.
        pricePlot.setDataset(1, indicatorDataset);
        pricePlot.setRenderer(1, indicatorRenderer);

        CombinedDomainXYPlot plot = new CombinedDomainXYPlot(timeAxis);
        plot.setGap(4);
        // Weights 3 and 1 give the price plot three quarters of the height.
        plot.add(pricePlot, 3);
        if (chartType != ChartType.BUYSELL) {
            NumberAxis volumeAxis = new NumberAxis();
            volumeAxis.setTickLabelPaint(VOLUME_COLOR);
            volumeAxis.setNumberFormatOverride(new DecimalFormat("#,##0"));
            XYBarRenderer volumeRenderer = new XYBarRenderer();
            volumeRenderer.setShadowVisible(false);
            volumeRenderer.setBarPainter(new StandardXYBarPainter());
            volumeRenderer.setSeriesPaint(0, VOLUME_COLOR);
            // XYBarDataset gives each bar barWidth milliseconds; rebuildSeries replaces it because
            // the width depends on the interval.
            volumePlot = new XYPlot(new XYBarDataset(new TimeSeriesCollection(volumeSeries), barWidth()), null, volumeAxis, volumeRenderer);
            stylePlot(volumePlot);
            volumePlot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);
            plot.add(volumePlot, 1);
        }

        chart = new JFreeChart("", null, plot, false);
        chart.setBackgroundPaint(BACKGROUND);
        chart.setAntiAlias(true);

        chartPanel = new WaterMarkChartPanel(chart);
        chartPanel.setBackground(BACKGROUND);
        // Only the time axis zooms with the mouse; the vertical scroll bar pans the value axis.
        chartPanel.setRangeZoomable(false);
        chartPanel.setMouseWheelEnabled(true);
        chartPanel.setMinimumDrawWidth(10);
        chartPanel.setMinimumDrawHeight(10);
        chartPanel.setMaximumDrawWidth(4000);
        chartPanel.setMaximumDrawHeight(3000);

        // Both bars listen to the new chart; pricePlot has no own domain axis, so XYPlot hands
        // back the combined plot's shared time axis for the horizontal bar.
        scrollBarHorizontal = new ChartScrollBar(JScrollBar.HORIZONTAL, chart, pricePlot);
        scrollBarVertical = new ChartScrollBar(JScrollBar.VERTICAL, chart, pricePlot);
    }

    private static void stylePlot(XYPlot plot) {
        plot.setBackgroundPaint(BACKGROUND);
        plot.setDomainGridlinePaint(GRID);
        plot.setRangeGridlinePaint(GRID);
        plot.setOutlinePaint(GRID);
    }

    /**
     * Fills the series again from the kept ticks, grouped by the current interval.
     */
    private void rebuildSeries() {
        // Notifications are off during the bulk refill so the chart is not redrawn per tick;
        // setNotify(true) below fires one change per series.
        series1.setNotify(false);
        series2.setNotify(false);
        volumeSeries.setNotify(false);
        series1.clear();
        series2.clear();
        volumeSeries.clear();
        // Starting at 0 gives the first index tick no volume bar, since no earlier total exists.
        double previous = 0;
        for (int i = 0; i < times.size(); i++) {
            addToSeries(times.get(i), values1.get(i), values2.get(i), previous, false);
            previous = values2.get(i);
        }
        series1.setNotify(true);
        series2.setNotify(true);
        volumeSeries.setNotify(true);
        if (volumePlot != null) {
            volumePlot.setDataset(new XYBarDataset(new TimeSeriesCollection(volumeSeries), barWidth()));
        }
        recalculateIndicators();
    }

    /**
     * @param previous the second value of the tick before (the index's volume so far)
     */
    private void addToSeries(Date time, double v1, double v2, double previous, boolean notify) {
        // Each tick is filed under the start of its bucket; in "Tick" mode that is its own time.
        FixedMillisecond period = new FixedMillisecond(bucket(time.getTime()));
        if (chartType == ChartType.BUYSELL) {
            // Non-positive values are skipped so a missing quote is not plotted as zero.
            if (v1 > 0) {
                addOrUpdate(series1, period, v1, notify);
            }
            if (v2 > 0) {
                addOrUpdate(series2, period, v2, notify);
            }
            return;
        }
        if (v1 > 0) {
            addOrUpdate(series1, period, v1, notify);
        }
        double volume = v2;
        // E.g. a total of 1,250,000 after 1,000,000 gives a bar of 250,000; a total that falls
        // gives 0.
        if (chartType == ChartType.INDEXVOLUME) {
            // the market volume so far: the bar shows what traded since the tick before
            volume = previous > 0 && v2 >= previous ? v2 - previous : 0;
        }
        // Volumes in one bucket are summed, while addOrUpdate above leaves the bucket's last
        // price.
        if (volume > 0) {
            TimeSeriesDataItem item = volumeSeries.getDataItem(period);
            double sum = volume + (item == null || item.getValue() == null ? 0 : item.getValue().doubleValue());
            addOrUpdate(volumeSeries, period, sum, notify);
        }
    }

    private static void addOrUpdate(TimeSeries series, FixedMillisecond period, double value, boolean notify) {
        // Notification is set only for this call and restored, so the suppression set by
        // rebuildSeries still holds.
        boolean old = series.getNotify();
        series.setNotify(notify);
        series.addOrUpdate(period, value);
        series.setNotify(old);
    }

    /**
     * Width of a volume bar in milliseconds: most of a bar interval, or 30 seconds for ticks.
     */
    private double barWidth() {
        // E.g. 5 minutes give 300,000 ms × 0.8 = 240,000 ms, leaving a gap between bars.
        return intervalMinutes > 0 ? intervalMinutes * 60000.0 * 0.8 : 30000.0;
    }

    private long bucket(long millis) {
        if (intervalMinutes <= 0) {
            return millis;
        }
        long size = intervalMinutes * 60000L;
        // Floors to a multiple of the bucket size, e.g. 1,000,000 with size 300,000 gives 900,000;
        // the double modulo makes negative times round down too, -100,000 giving -300,000.
        return millis - (((millis % size) + size) % size);
    }

    private void recalculateIndicators() {
        if (chart == null) {
            return;
        }
        // All indicator series are rebuilt each call, and renderer index i follows the order they
        // are added.
        indicatorDataset.removeAllSeries();
        int i = 0;
        for (TAObjects ta : indicators.values()) {
            // Averages are taken over series1, which is the buy line in a buy/sell chart.
            ta.calculate(series1);
            indicatorDataset.addSeries(ta.series);
            indicatorRenderer.setSeriesPaint(i, ta.color);
            indicatorRenderer.setSeriesStroke(i, new BasicStroke(1.0f));
            i++;
        }
    }

    /**
     * The chart panel with the scrip name (or house name) written faintly across the plot.
     */
    private class WaterMarkChartPanel extends ChartPanel {

        WaterMarkChartPanel(JFreeChart chart) {
            // Properties menu and printing are off; save, zoom and tooltips are on.
            super(chart, false, true, false, true, true);
        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            // The text is read once, so a concurrent setWaterMarkText cannot change it while
            // drawing.
            String text = waterMarkText;
            if (text == null || text.length() == 0) {
                return;
            }
            Graphics2D g2 = (Graphics2D) g.create();
            try {
                // The text is centred on the data area, or on the whole panel before the first
                // layout gives one.
                Rectangle2D area = getScreenDataArea();
                if (area == null || area.getWidth() <= 0) {
                    area = new Rectangle2D.Double(0, 0, getWidth(), getHeight());
                }
                Composite old = g2.getComposite();
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
                g2.setColor(Color.LIGHT_GRAY);
                // Font size is the width divided by the text length (at least 8), kept between 12
                // and 48, e.g. 600 px and 40 characters give 15.
                int size = (int) Math.max(12, Math.min(48, area.getWidth() / Math.max(8, text.length())));
                g2.setFont(new Font("Tahoma", Font.BOLD, size));
                FontMetrics fm = g2.getFontMetrics();
                int x = (int) (area.getCenterX() - fm.stringWidth(text) / 2.0);
                // The baseline sits half an ascent below the centre so the letters appear
                // vertically centred.
                int y = (int) (area.getCenterY() + fm.getAscent() / 2.0);
                g2.drawString(text, x, y);
                g2.setComposite(old);
            } finally {
                // g is a copy from create, so the caller's Graphics keeps its composite, colour
                // and font.
                g2.dispose();
            }
        }
    }
}
