/*
 * Shows an intraday candlestick chart with volume bars for one market and symbol, inside a panel
 * that can move between a dialog and a standalone frame. init checks the symbol, then a background
 * thread fetches 'time;price;volume' ticks joined by '|' over HTTP. parseData groups those ticks
 * into candles of timetick minutes, held in parallel lists, and displayGraph builds the JFreeChart
 * from them on the event dispatch thread. The raw response is cached, so changing the interval
 * regroups it without a new request. After each display a RefreshCandle thread sleeps for the
 * interval, then fetches again.
 */
package Chart;

import TallaTro.TradeCast;

import Screener.Loader;

import Utilities.UtilTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import catalystchart.TAObjects;

import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import jfree.custom.InfoBoxCrosshair;
import jfree.custom.InfoBoxCrosshairOverlay;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.HighLowItemLabelGenerator;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.CandlestickRenderer;
import org.jfree.chart.renderer.xy.StandardXYBarPainter;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.data.time.ohlc.OHLCSeries;
import org.jfree.data.xy.AbstractIntervalXYDataset;
import org.jfree.data.xy.DefaultHighLowDataset;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.OHLCDataset;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;

/**
 * Implements ChartMouseListener so that chartMouseMoved can feed the volume readout. The panel
 * itself is the component that moves between the dialog and the frame.
 */
public class CandleChart extends JPanel implements ChartMouseListener
{

    /**
     * Open, High, Low and Close hold one value per candle, in time order. parseData clears and
     * refills them, and createDataset copies them into arrays by index, so they must stay as long
     * as date and volume.
     */
    private ArrayList<Double> Open = new ArrayList<Double>();
    private ArrayList<Double> High = new ArrayList<Double>();
    private ArrayList<Double> Low = new ArrayList<Double>();
    private ArrayList<Double> Close = new ArrayList<Double>();
    /**
     * End time of each candle: the first tick's time plus timetick, then one more timetick for
     * each later candle. It is the x value of both the candle and its volume bar.
     */
    private ArrayList<Date> date = new ArrayList<Date>();
    /**
     * Volume of the tick that opens each candle; later ticks in the same candle add nothing to it.
     */
    private ArrayList<Double> volume = new ArrayList<Double>();
    /**
     * Parses the time-of-day field of each tick; parseData fills in the date part from today.
     */
    private DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    private DateFormat df = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
    /**
     * Once the panel is shown, at most one of window and frame is set. Each move method clears the
     * old one before that container's close event is handled, and the windowClosed listeners use
     * this to tell a move from a real close.
     */
    JDialog window = null;
    JFrame frame = null;
    ChartPanel chartPanel;
    private InfoBoxCrosshair infoCrosshair;
    private final InfoBoxCrosshairOverlay infoBoxCrosshairOverlay = new InfoBoxCrosshairOverlay();
    JFreeChart jFreeChart;
    /**
     * Set by createChart; getDotDatavalue reads it when the chart's plot is not a combined plot.
     */
    XYPlot pricePlot;
    CandlestickRenderer candlestickRenderer;
    OHLCDataset ohlcDataSet = null;
    OHLCSeries ohlcSeriers = null;
    XYTextAnnotation xyTextAnnotation;
    /**
     * Candle length in minutes. It starts at 5 to match the first cbTime item and only
     * cbTimeActionPerformed changes it.
     */
    private int timetick = 5;
    /**
     * Key under which this chart is registered in TradeCast's CandleGraphWindowHolder while it is
     * shown.
     */
    int num = 0;
    final Color BarCOLOR = new Color(0, 190, 190);
    final Color VolColor = new Color(141, 136, 41);
    private InfoBoxCrosshair ltrdInfoCrosshair;
    /**
     * Toggled on each click of the dock button. Only the icon depends on it; Detach picks the
     * direction from whether frame is set.
     */
    boolean Attach = true;
    private String scrip = "";
    private String Market = "";
    /**
     * Raw text of the last response, kept so a new candle length can regroup it without another
     * request. It stays empty until the first fetch returns.
     */
    private String lastData = "";
    /**
     * Current background refresher. Every chart build replaces it with a new one and stops the old
     * one through its isRun flag.
     */
    RefreshCandle refreshThread = null;
    final Color VolumeColor = new Color(141, 136, 41);
    final Color LtrdPriceColor = new Color(2, 238, 162);
    /**
     * values and param hold the lines and labels of the crosshair info box; chartMouseMoved
     * replaces both lists on each move.
     */
    private List<String> values = new ArrayList<String>();
    private List<String> param = new ArrayList<String>();
    final Color PLOTBGCOLOR = Color.BLACK;
    /**
     * Volume per candle, keyed by candle end time and rebuilt by parseData. getDotDatavalue
     * searches it to find the candle under the mouse.
     */
    TimeSeries Tseries;
    NumberFormat localNumberFormat = new DecimalFormat("###,###");
    Hashtable<String, TAObjects> TAObjects = new Hashtable<String, TAObjects>();
    IntervalXYDataset volumeDataset;
    DecimalFormat localDecimalFormat = new DecimalFormat("###,###.##");
    OHLCSeries ohlseries;
    /**
     * Entry removed from TradeCast's dynamicViews when this chart closes; it is fixed at
     * construction.
     */
    private final int key;
    final SimpleDateFormat dfDay = new SimpleDateFormat("HH:MM:SS");
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * initComponents must run first, because setAllScrip, setMarkets and addLoader all use its
     * combo boxes and CandlePanel. The two list fills are queued on the event dispatch thread. The
     * loader stays until init is called and data arrives. The icon set here replaces the one
     * initComponents gave the historical-chart label.
     */
    public CandleChart(int num, int key)
    {
        initComponents();
        this.num = num;
        this.key = key;
        setAllScrip();
        setMarkets();
        addLoader();
        lblHistoricalCandleChart.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/Historicalcandlestick.png")));
    }

    /**
     * Stores the market and symbol, then fetches on a new thread so the HTTP call does not block
     * the caller. The combo handlers call this on the event dispatch thread.
     */
    public void init(String market, String scrip)
    {
        this.Market = market;
        this.scrip = scrip;
        setTitle();

        String Sector = "";
        // Only the part before the first '-' is looked up, so 'ABC-XYZ' is checked as 'ABC'. Input
        // with no '-' is used whole.
        String tempSymbol = scrip.trim().split("\\-", -1)[0];
        // The check is skipped when the symbol is empty or the symbol map is still empty, so both
        // cases still fetch. An unknown symbol returns before the fetch and leaves CandlePanel as
        // it is; when a combo handler called init, that is the loader.
        if ((scrip.length() > 0) && (LogCommon.SymbolAndSymbolName.size() > 0))
        {

            if (!LogCommon.SymbolAndSymbolName.containsKey(tempSymbol))
            {

                return;
            }
        }
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {

                // getData runs on this new thread. The screen updates it triggers are handed to
                // the event dispatch thread by setEmpty and displayGraph.
                getData();
            }
        }).start();

        if (UtilTC.getScripSector(tempSymbol).length() > 0)
        {
            Sector = UtilTC.getScripSector(tempSymbol) + " Sector";
        }

    }

    /**
     * Regroups the cached response with the current timetick on the calling thread, with no
     * network call. When nothing is cached, lastData is empty and the result is an empty chart.
     */
    private void UpdateGraph()
    {
        addLoader();
        parseData(lastData);
    }

    /**
     * Applies UTF-8 form encoding, so a space becomes '+' and '&' becomes '%26', and a symbol
     * cannot split the query string. A null value stays null.
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException
    {
        return value == null ? null : URLEncoder.encode(value, "UTF-8");
    }

    /**
     * Runs on a background thread, either init's thread or the refresher. The whole body is read
     * with lines joined without a separator, so ticks must be delimited by '|' rather than by line
     * breaks. A non-blank body is parsed and drawn; a blank one clears the chart and shows a
     * message. Any exception is only printed, and the panel stays as it was.
     */
    private void getData()
    {
        try
        {

            String call;
            call = AppConfig.GraphURL + "?action=Market&identifier=PriceVolume&market=" + encodeParam(Market) + "&symbol=" + encodeParam(scrip);
            URL url = new URL(call);
            URLConnection con = url.openConnection();
            con.setDoOutput(true);
            con.setDoInput(true);
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String result;
            while ((result = in.readLine()) != null)
            {
                sb.append(result);
            }
            in.close();
            result = sb.toString();
            // The response is cached before the blank check, so a blank response also clears the
            // cache that UpdateGraph regroups.
            lastData = result;
            if (lastData.trim().length() > 0)
            {
                parseData(result);
            }
            else
            {
                // setEmpty queues its screen changes, because this code runs off the event
                // dispatch thread.
                setEmpty();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

        }

    }

    /**
     * Expects ticks of the form 'HH:mm:ss;price;volume', joined by '|' and in time order. It
     * clears every per-candle list first and always ends in displayGraph, even when the outer try
     * fails part way, so a malformed response can draw a partial or empty chart.
     */
    private void parseData(String mydata)
    {
        try
        {
            // calendar holds the end time of the current candle and only ever moves forward by
            // timetick.
            Calendar calendar = Calendar.getInstance();
            // lasttradeprice collects the prices of the candle still open; allarray receives each
            // finished candle's price list, in order.
            ArrayList<Double> lasttradeprice = new ArrayList<Double>();
            ArrayList<ArrayList> allarray = new ArrayList<ArrayList>();
            Tseries = new TimeSeries("series 1");

            date.clear();
            Open.clear();
            High.clear();
            Low.clear();
            Close.clear();
            volume.clear();

            // Trimming first stops a trailing newline or space from hiding a final '|'.
            mydata = mydata.trim();
            // Only a trailing '|' triggers this trim, and the trim removes that last character.
            if (mydata.substring(mydata.length() - 1).contains("|"))
            {
                mydata = mydata.substring(0, (mydata.length() - 1));
            }

            // The -1 limit keeps empty pieces, such as the one between '||'; the length check
            // below skips them.
            String Tick[] = mydata.split("\\|", -1);
            // limit is the end time of the open candle; a tick strictly before it belongs to that
            // candle.
            Date limit = new Date();
            Date initial = new Date();
            // group the ticks into candles of timetick minutes each
            for (int i = 0; i < Tick.length; i++)
            {
                if (Tick[i].length() > 0)
                {
                    String data[] = Tick[i].split("\\;", -1);
                    try
                    {
                        // A piece with fewer than three fields, or with a bad value, throws here
                        // or just below; the inner catch prints the error and skips only that
                        // tick.
                        Date dat = sdf.parse(data[0]);
                        Calendar cal = Calendar.getInstance();
                        Calendar currentCal = Calendar.getInstance();
                        cal.setTime(dat);
                        // The feed gives only a time of day, so year, month and day are copied
                        // from the current date: a tick at 09:30:10 becomes today at 09:30:10.
                        cal.set(Calendar.YEAR, currentCal.get(Calendar.YEAR));
                        cal.set(Calendar.MONTH, currentCal.get(Calendar.MONTH));
                        cal.set(Calendar.DATE, currentCal.get(Calendar.DATE));
                        Date dt2 = new Date(cal.getTimeInMillis());
                        initial = dt2;
                        double lastPrice = Double.parseDouble(data[1]);
                        int tradeVolume = Integer.parseInt(data[2]);

                        // The first tick starts the first candle. Example: with timetick 5 and a
                        // first tick at 09:30:10 priced 100.5, limit becomes 09:35:10, and that
                        // end time is stored as the candle's date and as its Tseries key.
                        if (i == 0)
                        {
                            calendar.setTime(dt2);
                            calendar.add(Calendar.MINUTE, timetick);
                            limit = calendar.getTime();
                            date.add(calendar.getTime());
                            volume.add((double) tradeVolume);
                            RegularTimePeriod rt = new Millisecond(calendar.getTime());
                            // addOrUpdate overwrites the value when two candles share a time, so
                            // Tseries never holds duplicate periods.
                            Tseries.addOrUpdate(rt, tradeVolume);
                        }

                        // Continuing the example: a tick at 09:32:00 priced 101.0 joins the open
                        // candle. A tick at 09:36:00 is not before 09:35:10, so the open list is
                        // closed into allarray and a new candle ending 09:40:10 starts with that
                        // tick's price and volume.
                        if (initial.before(limit))
                        {
                            lasttradeprice.add(lastPrice);
                        }
                        else
                        {
                            // The limit moves forward by exactly one timetick per new candle,
                            // whatever the gap. After a long pause, each following tick opens its
                            // own candle until the limit passes it.
                            calendar.add(Calendar.MINUTE, timetick);
                            limit = calendar.getTime();
                            allarray.add(lasttradeprice);
                            lasttradeprice = new ArrayList<Double>();
                            lasttradeprice.add(lastPrice);
                            volume.add((double) tradeVolume);
                            date.add(calendar.getTime());
                            RegularTimePeriod rt = new Millisecond(calendar.getTime());
                            Tseries.addOrUpdate(rt, tradeVolume);
                        }

                        // When the last piece parses, its price is appended and the open candle is
                        // closed, so the final candle reaches allarray. If that tick has just
                        // opened a new candle, its price is appended twice, which leaves that
                        // candle's open, high, low and close unchanged.
                        if (i == (Tick.length - 1))
                        {
                            lasttradeprice.add(lastPrice);
                            allarray.add(lasttradeprice);
                        }
                    }
                    catch (Exception eparse)
                    {
                        eparse.printStackTrace();
                    }
                }
            }
            // Each price list becomes one candle: open is its first price, close its last, and
            // high and low its maximum and minimum. The example's first list [100.5, 101.0] gives
            // O 100.5, H 101.0, L 100.5, C 101.0.
            Iterator<ArrayList> lp = allarray.iterator();
            while (lp.hasNext())
            {
                ArrayList slice = lp.next();


                // Empty lists are skipped, so get(0) cannot fail.
                if (slice.size() > 0)
                {
                    ArrayList<Double> Slice = new ArrayList<Double>();
                    Slice.clear();
                    Slice = slice;
                    Open.add((Double) slice.get(0));
                    Close.add((Double) slice.get(slice.size() - 1));

                    High.add(Collections.max(Slice));
                    Low.add(Collections.min(Slice));
                }


            }
        }
        catch (Exception e)
        {
        }
        displayGraph();
    }

    /**
     * Copies the per-candle lists into the arrays DefaultHighLowDataset takes, giving a single
     * series with an empty key. The first loop indexes every list up to High's size, so Low, Open,
     * Close and volume need at least that many entries; parseData produces equal counts when its
     * last tick parses. The result is also kept in ohlcDataSet.
     */
    public OHLCDataset createDataset()
    {

        double high1[] = new double[High.size()];
        Date mydates[] = new Date[date.size()];
        double low1[] = new double[Low.size()];
        double open1[] = new double[Open.size()];
        double close1[] = new double[Close.size()];
        double volume1[] = new double[volume.size()];

        for (int j = 0; j < High.size(); j++)
        {
            high1[j] = High.get(j).doubleValue();
            low1[j] = Low.get(j).doubleValue();
            open1[j] = Open.get(j).doubleValue();
            close1[j] = Close.get(j).doubleValue();
            volume1[j] = volume.get(j).doubleValue();
        }
        for (int j = 0; j < date.size(); j++)
        {
            mydates[j] = date.get(j);
        }
        ohlcDataSet = new DefaultHighLowDataset("",
                mydates,
                high1, low1, open1, close1, volume1);

        return ohlcDataSet;
    }

    /**
     * Shows the volume values of priceDataset as bars by reading through to it on every call, not
     * by copying. Each item's x is the candle time, and its bar runs from 0 up to the volume. Bars
     * are barWidthInMilliseconds wide and centred on x. The series key is the price series key
     * with '-Volume' appended.
     */
    IntervalXYDataset getVolumeDataset(
            final OHLCDataset priceDataset,
            final long barWidthInMilliseconds)
    {
        return new AbstractIntervalXYDataset()
        {

            public int getSeriesCount()
            {
                return priceDataset.getSeriesCount();
            }

            public Comparable getSeriesKey(int series)
            {
                return priceDataset.getSeriesKey(series) + "-Volume";
            }

            public int getItemCount(int series)
            {
                return priceDataset.getItemCount(series);
            }

            public Number getX(int series, int item)
            {
                return priceDataset.getX(series, item);
            }

            public Number getY(int series, int item)
            {
                return priceDataset.getVolume(series, item);
            }

            public Number getStartX(int series, int item)
            {
                // The width is halved with long division before the subtraction; createChart
                // passes 10000, so the bar starts 5000 ms before the candle time.
                return priceDataset.getX(series, item).doubleValue()
                        - (barWidthInMilliseconds / 2);
            }

            public Number getEndX(int series, int item)
            {
                return priceDataset.getX(series, item).doubleValue()
                        + (barWidthInMilliseconds / 2);
            }

            public Number getStartY(int series, int item)
            {
                return new Double(0);
            }

            public Number getEndY(int series, int item)
            {
                return priceDataset.getVolume(series, item);
            }
        };
    }

    /**
     * Builds a new chart from the current lists on each call and replaces chartPanel, jFreeChart
     * and infoCrosshair, so the old listeners and overlay go with the old panel. Range zoom is
     * off, so a drag zooms only the time axis. The crosshair gets the market-symbol watermark and
     * the label list currently held in param.
     */
    private JPanel createGraphPanel()
    {
        jFreeChart = createChart(createDataset());
        jFreeChart.setBackgroundPaint(new Color(0, 0, 0, 0));

        chartPanel = new ChartPanel(jFreeChart);
        chartPanel.setBackground(Color.BLACK);
        chartPanel.setFocusable(true);
        chartPanel.setRangeZoomable(false);
        chartPanel.addChartMouseListener(this);
        InfoBoxCrosshairOverlay infoBoxCrosshairOverlay = new InfoBoxCrosshairOverlay();
        infoCrosshair = new InfoBoxCrosshair(0D, 0D);
        infoCrosshair.setPaint(LtrdPriceColor);

        infoCrosshair.showInfoBox(true);
        infoCrosshair.setWaterMark(Market + "-" + scrip);
        infoCrosshair.setLabelVisible(true);
        infoCrosshair.setLabelAnchor(RectangleAnchor.TOP_RIGHT);
        infoCrosshair.setLabelBackgroundPaint(new Color(255, 255, 0, 100));
        infoCrosshair.setParams(param);
        infoBoxCrosshairOverlay.addInfoCrosshair(infoCrosshair);
        chartPanel.addOverlay(infoBoxCrosshairOverlay);
        return chartPanel;
    }

    /**
     * Moves this panel out of the dialog into a new frame with the dialog's position and size.
     * window must hold the panel when this runs.
     */
    public void showInFrmae()
    {
        frame = new JFrame();

        frame.setIconImage(AppConfig.houseIcon);
        frame.setMinimumSize(new Dimension(770, 500));
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        window.remove(CandleChart.this);
        frame.add(CandleChart.this);
        frame.setLocation(window.getLocation());
        frame.setSize(window.getSize());
        frame.validate();
        window.setVisible(false);
        window.validate();
        window.dispose();
        // window is cleared before the dialog's close event is handled. Its windowClosed listener
        // checks window != null, so a move neither unregisters the chart nor stops the refresher.
        window = null;
        setTitle();
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        InputMap inputMap = frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        // Escape unregisters the chart and stops the refresher before disposing. The windowClosed
        // listener runs afterwards as well, because frame is still set.
        frame.getRootPane().getActionMap().put("ESCAPE", new AbstractAction()
        {

            public void actionPerformed(ActionEvent actionEvent)
            {
                initClose();
                frame.dispose();
                TradeCast.getInstance().GetTopWindow();
            }
        });
        // Runs after Escape, the close button or dispose(). frame is still set at those times, so
        // the listener unregisters the chart and saves the frame's size and location.
        frame.addWindowListener(new WindowAdapter()
        {

            @Override
            public void windowClosed(WindowEvent e)
            {
                super.windowClosed(e);
                if (frame != null)
                {
                    initClose();
                    TradeCast.getInstance().GetTopWindow();
                }
                if (frame != null)
                {
                    TradeCast.getInstance().SaveSizeAndLocation(FormName.CandlestickChart, frame.getSize(), frame.getLocation());
                }
            }
        });
        // Registered under num so other code can reach this chart while it is shown; initClose
        // removes the entry.
        TradeCast.getInstance().CandleGraphWindowHolder.put(num, CandleChart.this);
        frame.setVisible(true);
    }

    /**
     * Undoes the registrations made when the chart was shown. The refresher is only flagged, so it
     * stops at its next isRun check, not at once.
     */
    private void initClose()
    {
        TradeCast.getInstance().CandleGraphWindowHolder.remove(Integer.valueOf(num));
        TradeCast.getInstance().dynamicViews.remove(Integer.valueOf(this.key));
        if (refreshThread != null)
        {
            refreshThread.isRun = false;
        }
    }

    /**
     * Creates a dialog owned by TradeCast's main frame and puts the panel in it. Coming from a
     * frame, it copies the frame's position and size and clears frame, so the frame's close
     * listener skips the unregistering. The dialog is made visible before it is returned.
     */
    public JDialog showInJDialog()
    {
        window = new JDialog(TradeCast.getInstance().frame);
        window.setMinimumSize(new Dimension(770, 500));
        window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        if (frame != null)
        {
            window.setLocation(frame.getLocation());
            window.setSize(frame.getSize());
            frame.remove(CandleChart.this);
            frame.validate();
            frame.dispose();
            frame = null;
        }
        setTitle();
        window.add(CandleChart.this);
        window.validate();
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        InputMap inputMap = window.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        window.getRootPane().getActionMap().put("ESCAPE", new AbstractAction()
        {

            public void actionPerformed(ActionEvent actionEvent)
            {
                initClose();
                window.dispose();
                TradeCast.getInstance().GetTopWindow();
            }
        });
        window.addWindowListener(new WindowAdapter()
        {

            @Override
            public void windowClosed(WindowEvent e)
            {
                super.windowClosed(e);
                if (window != null)
                {
                    initClose();
                    TradeCast.getInstance().GetTopWindow();
                }
                if (window != null)
                {
                    TradeCast.getInstance().SaveSizeAndLocation(FormName.CandlestickChart, window.getSize(), window.getLocation());
                }
            }
        });
        TradeCast.getInstance().CandleGraphWindowHolder.put(num, CandleChart.this);
        window.setVisible(true);
        return window;
    }

    /**
     * Closes whichever container is set. Its windowClosed listener then unregisters the chart,
     * stops the refresher and saves the bounds.
     */
    public void dispose()
    {
        if (frame != null)
        {
            frame.dispose();
        }
        if (window != null)
        {
            window.dispose();
        }

    }

    /**
     * Builds the toolbar row of market, symbol and interval combos, the symbol label, the dock
     * button and three link labels. Below it sits CandlePanel, which shows the loader, the chart
     * or an empty panel. setMarkets and setAllScrip later replace the market and symbol items set
     * here.
     */
    private void initComponents()
    {

        ComponentPanel = new JPanel();
        cbMarkets = new JComboBox();
        cbScrip = new JComboBox();
        cbTime = new JComboBox();
        lblSymbolName = new JLabel();
        jSeparator1 = new JSeparator();
        lblScripGraph = new JLabel();
        jSeparator2 = new JSeparator();
        lblHistoricalCandleChart = new JLabel();
        btnDock = new JButton();
        jSeparator4 = new JSeparator();
        jSeparator5 = new JSeparator();
        lblIndexGraph = new JLabel();
        jSeparator3 = new JSeparator();
        CandlePanel = new JPanel();

        cbMarkets.setEditable(true);
        cbMarkets.setModel(new DefaultComboBoxModel(new String[]
                {
                    "REG", "FUT", "ODL"
                }));
        cbMarkets.setPreferredSize(new Dimension(50, 20));
        cbMarkets.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                cbMarketsActionPerformed(evt);
            }
        });

        cbScrip.setEditable(true);
        cbScrip.setModel(new DefaultComboBoxModel(new String[]
                {
                    "PPL", "PPLP", ""
                }));
        cbScrip.setPreferredSize(new Dimension(80, 20));
        cbScrip.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                cbScripActionPerformed(evt);
            }
        });

        // cbTimeActionPerformed and RefreshCandle compare the selected item with == against these
        // same string literals. Literals are interned, so the items taken from this array are the
        // same objects and do match.
        cbTime.setModel(new DefaultComboBoxModel(new String[]
                {
                    "5 Minutes", "10 Minutes", "20 Minutes", "30 Minutes", "60 Minutes"
                }));
        cbTime.setPreferredSize(new Dimension(54, 20));
        cbTime.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                cbTimeActionPerformed(evt);
            }
        });

        lblSymbolName.setText(" ");
        lblSymbolName.setPreferredSize(new Dimension(30, 14));

        jSeparator1.setOrientation(SwingConstants.VERTICAL);

        lblScripGraph.setFont(new Font("Tahoma", 1, 11));
        lblScripGraph.setIcon(new ImageIcon(getClass().getResource("/Images/scripgraph.png")));
        lblScripGraph.setText("Scrip Graph");
        lblScripGraph.setMaximumSize(new Dimension(90, 16));
        lblScripGraph.setMinimumSize(new Dimension(90, 16));
        lblScripGraph.setPreferredSize(new Dimension(90, 16));
        lblScripGraph.addMouseListener(new MouseAdapter()
        {

            @Override
            public void mouseEntered(MouseEvent evt)
            {
                lblScripGraphMouseEntered(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt)
            {
                lblScripGraphMouseExited(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt)
            {
                lblScripGraphMousePressed(evt);
            }
        });

        jSeparator2.setOrientation(SwingConstants.VERTICAL);

        lblHistoricalCandleChart.setFont(new Font("Tahoma", 1, 11));
        lblHistoricalCandleChart.setIcon(new ImageIcon(getClass().getResource("/Images/HistoricalData.png")));
        lblHistoricalCandleChart.setText("Historical Candlestick Graph");
        lblHistoricalCandleChart.addMouseListener(new MouseAdapter()
        {

            @Override
            public void mouseEntered(MouseEvent evt)
            {
                lblHistoricalCandleChartMouseEntered(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt)
            {
                lblHistoricalCandleChartMouseExited(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt)
            {
                lblHistoricalCandleChartMousePressed(evt);
            }
        });

        btnDock.setIcon(new ImageIcon(getClass().getResource("/Images/Detach.png")));
        btnDock.setToolTipText("Attach / Detach");
        btnDock.setOpaque(false);
        btnDock.setPreferredSize(new Dimension(16, 16));
        btnDock.addMouseListener(new MouseAdapter()
        {

            @Override
            public void mouseClicked(MouseEvent evt)
            {
                btnDockMouseClicked(evt);
            }
        });

        jSeparator4.setOrientation(SwingConstants.VERTICAL);

        jSeparator5.setOrientation(SwingConstants.VERTICAL);

        lblIndexGraph.setFont(new Font("Tahoma", 1, 11));
        lblIndexGraph.setIcon(new ImageIcon(getClass().getResource("/Images/indexgraph.png")));
        lblIndexGraph.setText("Index Graph");
        lblIndexGraph.addMouseListener(new MouseAdapter()
        {

            @Override
            public void mouseEntered(MouseEvent evt)
            {
                lblIndexGraphMouseEntered(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt)
            {
                lblIndexGraphMouseExited(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt)
            {
                lblIndexGraphMousePressed(evt);
            }
        });

        GroupLayout ComponentPanelLayout = new GroupLayout(ComponentPanel);
        ComponentPanel.setLayout(ComponentPanelLayout);
        ComponentPanelLayout.setHorizontalGroup(
                ComponentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(ComponentPanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(cbMarkets, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(cbScrip, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(cbTime, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 3, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(lblSymbolName, -1, 50, Short.MAX_VALUE)
                .addGap(10, 10, 10)
                .addComponent(btnDock, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(9, 9, 9)
                .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, 3, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(lblHistoricalCandleChart, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 3, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(lblScripGraph, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jSeparator5, GroupLayout.PREFERRED_SIZE, 3, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(lblIndexGraph, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)));
        ComponentPanelLayout.setVerticalGroup(
                ComponentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(ComponentPanelLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(cbMarkets, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addGroup(ComponentPanelLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(cbScrip, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addGroup(ComponentPanelLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(cbTime, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addGroup(ComponentPanelLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addComponent(lblSymbolName, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addGroup(ComponentPanelLayout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addComponent(btnDock, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addGroup(ComponentPanelLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGroup(ComponentPanelLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(lblHistoricalCandleChart, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGroup(ComponentPanelLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGroup(ComponentPanelLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(lblScripGraph, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGroup(ComponentPanelLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jSeparator5, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGroup(ComponentPanelLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(lblIndexGraph, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)));

        // BorderLayout, because every content swap removes everything and adds a single component
        // at CENTER.
        CandlePanel.setLayout(new BorderLayout());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(ComponentPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addComponent(jSeparator3)
                .addComponent(CandlePanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE));
        // CandlePanel takes all spare height, with 320 preferred; the toolbar and separator stay
        // at their preferred sizes.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(ComponentPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 3, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(CandlePanel, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                .addGap(0, 0, 0)));
    }
    private JPanel CandlePanel;
    private JPanel ComponentPanel;
    private JButton btnDock;
    private JComboBox cbMarkets;
    private JComboBox cbScrip;
    private JComboBox cbTime;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JLabel lblHistoricalCandleChart;
    private JLabel lblIndexGraph;
    private JLabel lblScripGraph;
    private JLabel lblSymbolName;

    /**
     * Acts only for events whose modifiers equal 16, or that carry 'comboBoxEdited', which the
     * combo fires when text typed in its editor is committed. A new symbol stops the old
     * refresher. The market is then derived from the symbol through UtilKSE and shown in cbMarkets
     * before init fetches.
     */
    private void cbScripActionPerformed(ActionEvent evt)
    {
        if (evt.getModifiers() == 16 || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited"))
        {
            addLoader();
            if (refreshThread != null)
            {
                refreshThread.isRun = false;
            }
            scrip = getScrip();
            Market = UtilKSE.GetMarketFromsymbol(scrip);
            cbMarkets.setSelectedItem(Market);
            init(Market, scrip);
        }
    }

    /**
     * Uses the same filter as cbScripActionPerformed, keeps the current symbol and fetches again
     * for the chosen market.
     */
    private void cbMarketsActionPerformed(ActionEvent evt)
    {
        if (evt.getModifiers() == 16 || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited"))
        {
            addLoader();
            if (refreshThread != null)
            {
                refreshThread.isRun = false;
            }
            Market = getMarket();
            init(Market, scrip);
        }
    }

    /**
     * Sets timetick from the selected item; an item matching none of the five keeps the old value.
     * UpdateGraph regroups the cached response without a request and ends in showGraph, which
     * replaces the refresher, so the new interval applies to the next sleep at once.
     */
    private void cbTimeActionPerformed(ActionEvent evt)
    {
        if (cbTime.getSelectedItem() == "5 Minutes")
        {
            timetick = 5;
        }
        else if (cbTime.getSelectedItem() == "10 Minutes")
        {
            timetick = 10;
        }
        else if (cbTime.getSelectedItem() == "20 Minutes")
        {
            timetick = 20;
        }
        else if (cbTime.getSelectedItem() == "30 Minutes")
        {
            timetick = 30;
        }
        else if (cbTime.getSelectedItem() == "60 Minutes")
        {
            timetick = 60;
        }
        UpdateGraph();

    }

    private void lblHistoricalCandleChartMouseEntered(MouseEvent evt)
    {
    }

    private void lblHistoricalCandleChartMouseExited(MouseEvent evt)
    {
    }

    /**
     * Opens the historical chart for the current market and symbol in a separate TradeCast window.
     */
    private void lblHistoricalCandleChartMousePressed(MouseEvent evt)
    {
        TradeCast.getInstance().ShowHistoricalCandlestickChart(FormName.CandlestickHistoricalChart, "Candlestick Chart", Market, scrip);
    }

    /**
     * Underlines the label through HTML and shows a hand cursor while the mouse is over it; the
     * exit handler restores both.
     */
    private void lblScripGraphMouseEntered(MouseEvent evt)
    {
        lblScripGraph.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblScripGraph.setText("<html><U>" + LanguageConstant.ScripGraph + "</U></html>");
    }

    private void lblScripGraphMouseExited(MouseEvent evt)
    {
        lblScripGraph.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        lblScripGraph.setText("<html>" + LanguageConstant.ScripGraph + "</html>");
    }

    /**
     * Opens the general graph window for the current market and symbol.
     */
    private void lblScripGraphMousePressed(MouseEvent evt)
    {
        TradeCast.getInstance().ShowGraphWindow(FormName.GraphsAndCharts, LanguageConstant.GraphsAndCharts, Market, scrip);
    }

    /**
     * Flips Attach and the button icon, then moves the panel. Detach chooses the direction from
     * frame, not from Attach.
     */
    private void btnDockMouseClicked(MouseEvent evt)
    {
        if (Attach == true)
        {
            Attach = false;
            btnDock.setIcon(new ImageIcon(getClass().getResource("/images/Attach.png")));
        }
        else
        {
            Attach = true;
            btnDock.setIcon(new ImageIcon(getClass().getResource("/images/Detach.png")));
        }
        Detach();
    }

    private void lblIndexGraphMouseEntered(MouseEvent evt)
    {
        lblIndexGraph.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblIndexGraph.setText("<html><U>" + languageCentre.getValue(LanguageConstant.IndexGraph) + "</U></html>");
    }

    private void lblIndexGraphMouseExited(MouseEvent evt)
    {
        lblIndexGraph.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        lblIndexGraph.setText("<html>" + languageCentre.getValue(LanguageConstant.IndexGraph) + "</html>");
    }

    /**
     * The index graph takes no market or symbol, so both are passed empty.
     */
    private void lblIndexGraphMousePressed(MouseEvent evt)
    {
        TradeCast.getInstance().ShowGraphWindow(FormName.IndexGraph, LanguageConstant.IndexGraph, "", "");
    }

    /**
     * Applies the title to the frame if one is set, otherwise to the dialog; with neither set it
     * changes nothing.
     */
    private void setTitle()
    {
        String Sector = "";
        String title;

        title = "";

        if (UtilTC.getScripSector(scrip).length() > 0)
        {
            Sector = UtilTC.getScripSector(scrip) + " Sector";
        }
        if (frame != null)
        {
            frame.setTitle(title);
        }
        else if (window != null)
        {
            window.setTitle(title);
        }

    }

    /**
     * Queued on the event dispatch thread, because it replaces the combo's model and GlazedLists'
     * AutoCompleteSupport.install must be called on that thread. Symbols are the keys of
     * LogCommon.SymbolAndSymbolName, sorted, with LogsKSE.SelectedSymbol selected. Any error is
     * only printed.
     */
    public void setAllScrip()
    {
        SwingUtilities.invokeLater(new Runnable()
        {

            public void run()
            {
                try
                {
                    Vector allScrip = new Vector(LogCommon.SymbolAndSymbolName.keySet());
                    Collections.sort(allScrip);
                    // Replaces the three items set in initComponents.
                    cbScrip.setModel(new DefaultComboBoxModel(allScrip));
                    AutoCompleteSupport.install(cbScrip, GlazedLists.eventListOf(allScrip.toArray()));
                    cbScrip.setSelectedItem(LogsKSE.SelectedSymbol);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Same pattern as setAllScrip, with LogCommon.markets as the source and LogsKSE.SelectedMarket
     * selected.
     */
    public void setMarkets()
    {
        SwingUtilities.invokeLater(new Runnable()
        {

            public void run()
            {

                Vector allMarket = new Vector();
                for (int i = 0; i < LogCommon.markets.length; i++)
                {
                    allMarket.addElement(LogCommon.markets[i]);
                }
                Collections.sort(allMarket);
                cbMarkets.setModel(new DefaultComboBoxModel(allMarket));
                AutoCompleteSupport.install(cbMarkets, GlazedLists.eventListOf(allMarket.toArray()));
                cbMarkets.setSelectedItem(LogsKSE.SelectedMarket);
            }
        });
    }

    /**
     * Returns the selected or typed market, or an empty string when nothing is selected.
     */
    private String getMarket()
    {
        if (cbMarkets.getSelectedItem() != null)
        {
            return cbMarkets.getSelectedItem().toString();
        }
        return "";
    }

    public String getScrip()
    {
        if (cbScrip.getSelectedItem() != null)
        {
            return cbScrip.getSelectedItem().toString();
        }
        return "";
    }

    /**
     * Swing components are changed only on the event dispatch thread: called there, this acts at
     * once, otherwise the same steps are queued. It replaces the chart with a blank panel and
     * shows a 'No data found' message.
     */
    private void setEmpty()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            CandlePanel.removeAll();
            CandlePanel.add(new JPanel(), BorderLayout.CENTER);
            CandlePanel.validate();
            JOptionPane.showMessageDialog(null, "No data found", "Information", JOptionPane.INFORMATION_MESSAGE);
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {

                public void run()
                {
                    CandlePanel.removeAll();
                    CandlePanel.add(new JPanel(), BorderLayout.CENTER);
                    CandlePanel.validate();
                    JOptionPane.showMessageDialog(null, "No data found", "Information", JOptionPane.INFORMATION_MESSAGE);
                }
            });
        }
    }

    /**
     * Puts the loader into CandlePanel under the same thread rule as setEmpty. validate after
     * removeAll and add lays out the new child.
     */
    private void addLoader()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            CandlePanel.removeAll();
            CandlePanel.add(new Loader(), BorderLayout.CENTER);
            CandlePanel.validate();
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {

                public void run()
                {
                    CandlePanel.removeAll();
                    CandlePanel.add(new Loader(), BorderLayout.CENTER);
                    CandlePanel.validate();
                }
            });
        }
    }

    /**
     * parseData may run on a background thread, so the chart is always built and swapped on the
     * event dispatch thread.
     */
    private void displayGraph()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            showGraph();
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {

                public void run()
                {
                    showGraph();
                }
            });
        }
    }

    /**
     * Replaces CandlePanel's content with a newly built chart, then stops the previous refresher
     * and starts a new one. A refresher's own fetch also ends here, so each refresh cycle stops
     * the thread that fetched and continues on a new thread.
     */
    private void showGraph()
    {
        CandlePanel.removeAll();
        CandlePanel.add(createGraphPanel(), BorderLayout.CENTER);
        CandlePanel.validate();
        if (refreshThread != null)
        {
            refreshThread.isRun = false;
        }
        refreshThread = new RefreshCandle();
        new Thread(refreshThread).start();
    }

    /**
     * Moves the panel into a new frame when it is not in one, otherwise back into a new dialog.
     */
    public void Detach()
    {
        if (frame == null)
        {
            showInFrmae();
        }
        else
        {
            showInJDialog();
        }
    }

    /**
     * Required by ChartMouseListener; a click does nothing.
     */
    public void chartMouseClicked(ChartMouseEvent cme)
    {
    }

    /**
     * Finds the candle nearest the mouse in time and puts its time and volume into the crosshair
     * info box under the label 'LTrd Volume', then repaints. Any exception, such as one from an
     * empty Tseries, is swallowed and the box keeps its previous content.
     */
    public void chartMouseMoved(ChartMouseEvent cme)
    {
        try
        {
            double X = cme.getTrigger().getX();
            double Y = cme.getTrigger().getY();

            // Volume Data cursor.
            Point2D VolPoint = getDotDatavalue(new Point2D.Double(X, Y), Tseries);

            Date date = null;
            // The returned point's x is the candle's period start in milliseconds, so this turns
            // it back into a Date.
            date = new Date((long) VolPoint.getX());
            infoCrosshair.setTime(date);
            values = new ArrayList<String>();
            // Formatted with grouping and no decimals, so in an English locale 1234567 shows as
            // 1,234,567.
            values.add(localNumberFormat.format(VolPoint.getY()));
            param = new ArrayList<String>();
            param.add("LTrd Volume");

            infoCrosshair.setValues(values);
            infoCrosshair.setParams(param);
            chartPanel.repaint();
        }
        catch (Exception e)
        {
        }

    }

    /**
     * Turns a screen point into the item of timeSeries whose period starts nearest in time and
     * returns (start millis, value); the point's y is ignored. A TimeSeries keeps its items sorted
     * by period, which the binary search depends on. The series must not be empty, or
     * getDataItem(0) throws.
     */
    public Point2D getDotDatavalue(Point2D point, TimeSeries timeSeries)
    {
        Rectangle2D plotArea = chartPanel.getScreenDataArea();

        XYPlot plot = pricePlot;

        // createChart always wraps the price plot in a CombinedDomainXYPlot, so this branch takes
        // subplot 0's own data area for the pixel-to-time conversion, not the whole chart's data
        // area.
        if (jFreeChart.getPlot() instanceof CombinedDomainXYPlot)
        {
            CombinedDomainXYPlot cplot = (CombinedDomainXYPlot) jFreeChart.getPlot();

            List list = cplot.getSubplots();
            plot = (XYPlot) list.get(0);

            plotArea = chartPanel.getChartRenderingInfo().getPlotInfo().getSubplotInfo(0).getDataArea();
        }

        ValueAxis domainAxis = plot.getDomainAxis();
        RectangleEdge domainAxisEdge = plot.getDomainAxisEdge();
        ValueAxis rangeAxis = plot.getRangeAxis();
        RectangleEdge rangeAxisEdge = plot.getRangeAxisEdge();

        // java2DToValue maps the pixel x to a time in milliseconds from the axis range and the
        // data area.
        double coordinateX = domainAxis.java2DToValue(point.getX(), plotArea, domainAxisEdge);

        int low = 0;
        int high = timeSeries.getItemCount() - 1;
        Date date = new Date((long) coordinateX);
        long time = date.getTime();
        long bestDistance = Long.MAX_VALUE;
        long search;
        int bestMid = 0;

        // binary search for the data item closest to the mouse time
        while (low <= high)
        {
            int mid = (low + high) >>> 1;

            TimeSeriesDataItem timeSeriesDataItem = timeSeries.getDataItem(mid);
            RegularTimePeriod period = timeSeriesDataItem.getPeriod();

            search = period.getFirstMillisecond();
            long cmp = search - time;

            if (cmp < 0)
            {
                low = mid + 1; // still under target - so raise lower limit!
            }
            else if (cmp > 0)
            {
                high = mid - 1; // still above target - so lower upper limit!
            }
            else
            {
                bestMid = mid;
                bestDistance = 0; // perfect match
                break; // nothing can be better than this.
            }

            // Every probed item is checked for distance, so the closest probe wins even without an
            // exact hit. With items at 09:35:10, 09:40:10 and 09:45:10 and the mouse at 09:41:00,
            // the first probe (09:40:10, 50 s early) is kept and the second (09:45:10, 250 s late)
            // is not.
            long abs_cmp = cmp;
            if (cmp < 0)
            {
                abs_cmp = -cmp;
            }
            if (abs_cmp < bestDistance)
            {
                bestDistance = abs_cmp; // keep approaching
                bestMid = mid; // closest so far
            }
        }

        TimeSeriesDataItem timeSeriesDataItem = timeSeries.getDataItem(bestMid);
        // For a Millisecond period the first millisecond is the candle time itself, so x is the
        // candle end time stored by parseData.
        double xValue = timeSeriesDataItem.getPeriod().getFirstMillisecond();
        double yValue = timeSeriesDataItem.getValue().doubleValue();

        return new Point2D.Double(xValue, yValue);
    }

    /**
     * Builds one XYPlot with two datasets on a shared date axis. Dataset 0 holds the candles,
     * drawn by a CandlestickRenderer against the price axis on the right. Dataset 1 holds the
     * volume bars, drawn against the volume axis on the left. Neither axis forces zero into its
     * range. The plot is wrapped in a CombinedDomainXYPlot with no other subplot, which
     * getDotDatavalue relies on, and the chart has an empty title and no legend.
     */
    private JFreeChart createChart(OHLCDataset ohlcDataset)
    {
        DateAxis domainAxis = new DateAxis();
        domainAxis.setTickLabelPaint(Color.gray);
        OHLCDataset priceDataset = ohlcDataset;
        NumberAxis priceAxis = new NumberAxis();
        priceAxis.setTickLabelPaint(Color.CYAN);
        priceAxis.setAutoRangeIncludesZero(false);
        priceAxis.setNumberFormatOverride(new DecimalFormat("####.##"));
        // Candles are 5.0 wide. The renderer's own volume drawing is off because volume has its
        // own dataset. Hovering a candle shows a tooltip with an HH:mm:ss time and prices to two
        // decimals.
        CandlestickRenderer priceRenderer = new CandlestickRenderer(5.0, false,
                new HighLowItemLabelGenerator(new SimpleDateFormat("HH:mm:ss"),
                new DecimalFormat("0.00")));
        pricePlot = new XYPlot(priceDataset, domainAxis, priceAxis,
                priceRenderer);
        priceRenderer.setSeriesPaint(0, BarCOLOR);
        priceRenderer.setDrawVolume(false);
        priceAxis.setAutoRangeIncludesZero(false);

        // A 10000 ms bar width: each volume bar spans 5 s on either side of its candle time.
        volumeDataset = getVolumeDataset(priceDataset, 10000L);
        NumberAxis volumeAxis = new NumberAxis();
        volumeAxis.setAutoRangeIncludesZero(false);
        volumeAxis.setTickLabelPaint(VolumeColor);
        XYBarRenderer volumeRenderer = new XYBarRenderer();
        pricePlot.setDataset(1, volumeDataset);
        pricePlot.setDomainAxis(domainAxis);
        pricePlot.setRenderer(1, volumeRenderer);
        volumeRenderer.setShadowVisible(false);
        volumeRenderer.setSeriesPaint(0, VolumeColor);
        volumeRenderer.setBarPainter(new StandardXYBarPainter());
        pricePlot.setBackgroundPaint(PLOTBGCOLOR);

        pricePlot.setRangeAxis(1, volumeAxis);
        pricePlot.setRangeAxis(0, priceAxis);
        pricePlot.setRangeAxisLocation(0, AxisLocation.TOP_OR_RIGHT);

        pricePlot.setRangeAxisLocation(1, AxisLocation.TOP_OR_LEFT);
        // map the volume dataset to the extra range axis
        pricePlot.mapDatasetToRangeAxis(1, 1);

        CombinedDomainXYPlot mainPlot = new CombinedDomainXYPlot(domainAxis);

        mainPlot.add(pricePlot);

        return new JFreeChart("", null, mainPlot, false);

    }

    /**
     * Sleeps for the selected candle length, then fetches again through getData, whose display
     * step replaces this refresher with a new one. The interval is read from cbTime at the start
     * of each loop and matched the same way as in cbTimeActionPerformed.
     */
    private class RefreshCandle implements Runnable
    {

        /**
         * This flag is read on the refresh thread and cleared from others. It is checked again
         * after the sleep, so a stopped loop does not fetch again.
         */
        public volatile boolean isRun = true;

        public void run()
        {
            while (isRun)
            {
                try
                {
                    if (cbTime.getSelectedItem() == "5 Minutes")
                    {
                        // 5 * 60 * 1000 is 300000 ms; the largest, 60 minutes, is 3600000 ms, well
                        // inside int range.
                        Thread.sleep(5 * 60 * 1000);
                        if (isRun)
                        {
                            getData();
                        }
                    }
                    else if (cbTime.getSelectedItem() == "10 Minutes")
                    {
                        Thread.sleep(10 * 60 * 1000);
                        if (isRun)
                        {
                            getData();
                        }
                    }
                    else if (cbTime.getSelectedItem() == "20 Minutes")
                    {
                        Thread.sleep(20 * 60 * 1000);
                        if (isRun)
                        {
                            getData();
                        }
                    }
                    else if (cbTime.getSelectedItem() == "30 Minutes")
                    {
                        Thread.sleep(30 * 60 * 1000);
                        if (isRun)
                        {
                            getData();
                        }
                    }
                    else if (cbTime.getSelectedItem() == "60 Minutes")
                    {
                        Thread.sleep(60 * 60 * 1000);
                        if (isRun)
                        {
                            getData();
                        }
                    }
                }
                catch (Exception ie)
                {
                    // An interrupt or fetch error is printed and the loop carries on while isRun
                    // stays set.
                    ie.printStackTrace();
                }
            }
        }
    }
}
