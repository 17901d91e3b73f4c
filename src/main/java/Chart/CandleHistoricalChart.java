/*
 * Shows a candlestick price chart with volume bars for one scrip and market, plus a side panel
 * holding a single summary candle and two summary labels. init stores the market and scrip, then a
 * background thread shows a loader, fetches JSON over HTTP, keeps the raw text in lastData and
 * hands it to parseData. parseData refills the shared parallel lists (date, Open, High, Low,
 * Close, volume), one entry per row for Daily or one per week or month group, and builds the
 * summary dataset from the same raw text. displayGraph then moves to the event thread, where
 * displayChart rebuilds the main chart, its zoom, the summary chart and both scroll bars. Changing
 * the period combo reparses lastData without fetching again; the panel lives in either a JDialog
 * or a JFrame, and Detach moves it between them while keeping it registered in TradeCast's holder
 * maps until a host is closed.
 */
package Chart;

import Beans.OHLCBean;

import BeansContainer.OHLCContainer;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Screener.Loader;

import Utilities.UtilTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import catalystchart.ChartScrollBar;

import com.google.gson.Gson;

import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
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
import javax.swing.JScrollBar;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYPointerAnnotation;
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
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.xy.AbstractIntervalXYDataset;
import org.jfree.data.xy.DefaultHighLowDataset;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.OHLCDataset;
import org.jfree.ui.TextAnchor;

/**
 * The panel's state is written by background threads started from init and UpdateGraph and read on
 * the event thread; parseData and displayChart both synchronize on this instance, so one parse and
 * one redraw never overlap.
 */
public class CandleHistoricalChart extends javax.swing.JPanel {

    /**
     * Receives the main chart panel from displayChart, the Loader from addLoader, or an empty
     * panel from setEmpty; BorderLayout is set in initComponents so each of these fills the
     * centre.
     */
    private JPanel CandlePanel;
    private JPanel ComponentPanel;
    private JButton btnDock;
    private JComboBox cbDays;
    private JComboBox cbMarkets;
    private JComboBox cbScrip;
    private JPanel hScrollpnl;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JSeparator jSeparator8;
    private JLabel lblCandleStick;
    private JLabel lblIndexGraph;
    private JLabel lblRange;
    private JLabel lblScripGraph;
    private JLabel lblSymbolName;
    private JLabel lblVol;
    private JPanel pnlCandle;
    /**
     * Hosts the small summary-candle chart; its layout is set twice (initComponents and the
     * constructor), and every redraw clears it before adding the new panel.
     */
    private JPanel pnlhistoricalCandle;
    /**
     * Receives the vertical ChartScrollBar, recreated on every redraw; hScrollpnl receives the
     * horizontal one the same way.
     */
    private JPanel vScrollpnl;
    /**
     * Gradient end colours for the summary candle: the bearish pair paints a candle whose close is
     * below its open, the bullish pair one whose close is above.
     */
    Color bearishstart = new Color(255, 136, 136);
    Color bearishend = new Color(255, 221, 221);
    Color bullishstart = new Color(141, 221, 123).darker();
    Color bullishend = new Color(196, 250, 180);
    /**
     * These six lists are parallel: index i in each one describes the same bar, so they must be
     * cleared and filled together; parseData fills them, createdataset copies them into arrays,
     * createChart reads High and Low for marker heights and setZoom reads High.size() as the bar
     * count.
     */
    private ArrayList<Double> Open= new ArrayList<Double>();
    private ArrayList<Double> High= new ArrayList<Double>();
    private ArrayList<Double> Low= new ArrayList<Double>();
    private ArrayList<Double> Close= new ArrayList<Double>();
    private ArrayList<Date> date= new ArrayList<Date>();
    private ArrayList<Long> volume= new ArrayList<Long>();
    /**
     * Dates that carry a board-meeting or announcement flag, collected in parseData and turned
     * into "B" and "A" text markers by createChart.
     */
    private ArrayList<Date> boardmeetingDate= new ArrayList<Date>();
    private ArrayList<Date> announcdate= new ArrayList<Date>();
    private ArrayList<Boolean> isboardmeeting= new ArrayList<Boolean>();
    private ArrayList<Boolean> isannouncement= new ArrayList<Boolean>();
    /**
     * Week or month groups of raw rows built by parseData for the Weekly and Monthly modes; each
     * inner list becomes one bar. It stays empty in Daily mode, so the aggregation loop then adds
     * nothing.
     */
    private ArrayList<ArrayList<OHLCBean>> allSummrizedData= new ArrayList<ArrayList<OHLCBean>>();
    /**
     * At most one of window and frame is meant to be non-null; Detach chooses the target host by
     * testing frame, and the close listeners test these fields to tell a real close from a move
     * between hosts.
     */
    JDialog window = null;
    JFrame frame = null;
    ChartPanel localChartPanel;
    JFreeChart localJFreeChart;
    JFreeChart averagejfreechart;
    XYPlot averagexyplot;
    XYPlot localXYPlot;
    /**
     * Series paint for the candle series in the main chart; the volume bars use VolumeColor
     * instead.
     */
    final Color BarCOLOR = new Color(0,190,190);
    final Color VolColor = new Color( 141 , 136 , 41 );
    /**
     * Current scrip and market codes; init and the combo handlers overwrite them, and the
     * chart-link labels pass them on to other views.
     */
    private String scrip = ""; 
    private String Market = ""; 
    int Days = -1;
    /**
     * Key under which this panel is stored in TradeCast's CandleHistoricalGraphWindowHolder; key,
     * declared below, plays the same part for dynamicViews.
     */
    int num = 0;
    /**
     * Both scroll bars are replaced on every redraw, so references held elsewhere go stale after
     * the next displayChart.
     */
    public ChartScrollBar scrollbarhorizontal;
    public ChartScrollBar scrollbarvertical = null;
    private List<String> values = new ArrayList<String>();
    private List<String> param = new ArrayList<String>();
    /**
     * Last dataset built by createdataset; each createdataset call replaces it.
     */
    OHLCDataset ohlcDataSet = null;
    /**
     * True when the next raw row must start a new week or month group, so parseData recomputes the
     * group's end limit from that row's own period start.
     */
    private boolean isCheck = true;
    /**
     * Raw JSON text of the latest fetch; a change of period reparses this text instead of fetching
     * again.
     */
    private String lastData = "";
    /**
     * Toggled by the dock button and used only to choose its icon; the actual move is decided by
     * Detach from frame.
     */
    boolean Attach = true;
    final Color VolumeColor = new Color( 141 , 136 , 41 );
    final Color PLOTBGCOLOR = Color.BLACK;
    Color bgColor = UIManager.getColor("Panel.Background");
    /**
     * Price-axis tick format: thousands separators and at most two decimals, so 12345.678 shows as
     * 12,345.68.
     */
    DecimalFormat localDecimalFormat = new DecimalFormat("###,###.##");
    NumberFormat localNumberFormat = new DecimalFormat("###,###");
    private int key = 0;
    /**
     * One-element arrays describing the summary candle, filled by create52weekdataset and passed
     * straight into a DefaultHighLowDataset; create52WeekChart reads element 0 again to place its
     * labels and size its gradients.
     */
    double[]avghigh= new double [1];
    double[]avglow= new double [1];
    double[]avgopen= new double [1];
    double[]avgclose= new double [1];
    Date[] datetime = new Date[1];
    double[]avgaverage= new double [1];
    /**
     * Price subplot built by createChart; displayChart binds the vertical scroll bar to it, while
     * the horizontal one is bound to the combined plot.
     */
    XYPlot pricePlot;
    double[]avgvol= new double [1];
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * initComponents must run first because every component field is null until it does; num and
     * key are stored afterwards and read only when the panel is registered or removed.
     */
    public CandleHistoricalChart(int num, int key) {
        initComponents();
        this.num = num;
        this.key = key;
        // Replaces the icon that initComponents put on this label.
        lblCandleStick.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/CandleStickChart.png")));
        // Both calls only queue work on the event thread, so the combo models are replaced after
        // the constructor returns; until then the placeholder models from initComponents are
        // shown.
        setAllScrip();
        setMarkets();
        
        // Sets BorderLayout again so the CENTER constraint used by addLoader, setEmpty and
        // displayChart applies.
        pnlhistoricalCandle.setLayout(new BorderLayout());
    }

    /**
     * Stores market and scrip, updates the host title, then does the network work on a new thread;
     * every call starts a separate thread, so quick repeated calls can fetch concurrently and the
     * last parse to take the lock wins.
     */
    public void init(String market, String scrip) {
        Market = market;        
        this.scrip = scrip;
        setTitle();
        // The fetch runs off the event thread so the window stays responsive; the thread first
        // shows the loader, then fetches and parses.
        new Thread(new Runnable() {

            @Override
            public void run() {
                addLoader();
                getHistoricalData();

            }
        }, "CandleHistoricalChar : init").start();

    }

    /**
     * Builds the request URL, reads the whole response as text, saves it in lastData and parses
     * it; any exception on the way, whether from the connection, the read or parsing, ends in
     * setEmpty and a logged stack trace.
     */
    private void getHistoricalData() {
        try {
            
            // Removes the first occurrence of "TCFeedFetcher" from the configured base URL and
            // appends the OHLC path; scrip and market are inserted as given and day is fixed at
            // -1.
            String call = AppConfig.JCR_VIS_Data_URL.replaceFirst("TCFeedFetcher", "") + "/OHLC?scrip=" + scrip + "&market=" + Market+"&day=-1";                                                   
            URL url = new URL(call);

            URLConnection con = url.openConnection();
            con.setDoOutput(true);
            con.setDoInput(true);
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String result;
            // Lines are appended with no separator, which leaves JSON content intact because line
            // breaks in JSON are only whitespace between tokens.
            while ((result = in.readLine()) != null) {
                sb.append(result);

            }
            in.close();
            result = sb.toString();
            // Stored before parsing, so even when parseData fails the period combo can retry on
            // the same text.
            lastData = result;
            

            parseData(result);
        } catch (Exception ex) {
            setEmpty();
            ex.printStackTrace();
            Mediator.getInstance().PrintLog(ex, "getHistoricalData in Historical Candle Chart");
            
        }
    }

    /**
     * Rebuilds every shared list from hdata according to the period combo: Daily copies each row,
     * while Weekly and Monthly first group rows into allSummrizedData and then reduce each group
     * to one bar; finally it builds the summary candle and either draws or empties the view.
     */
    private synchronized void parseData(String hdata) {
        
        // All lists are cleared together so they stay parallel even when this method runs again
        // for a new period or scrip.
        date.clear();
        Open.clear();
        High.clear();
        Low.clear();
        Close.clear();
        volume.clear();
        allSummrizedData.clear();
        boardmeetingDate.clear();
        announcdate.clear();
        isboardmeeting.clear();
        isannouncement.clear();
        // Reset so the first row of this parse computes a fresh group limit instead of reusing one
        // from a previous run.
        isCheck = true;
        Gson s = new Gson();
        Date init = null;
        Date limit = null;

        // With null text no bars are added; create52weekdataset then returns null, because Gson
        // yields null for a null string and reading its list throws, so the view is emptied.
        if (hdata != null) {
            // Gson maps the JSON onto OHLCContainer, whose list holds one OHLCBean per row; rows
            // are assumed to arrive in date order, since group open and close are taken by
            // position.
            OHLCContainer container = s.fromJson(hdata, OHLCContainer.class);
            // Current group being collected; it is replaced rather than cleared when a group
            // closes, because the old list object stays inside allSummrizedData.
            ArrayList<OHLCBean> lis = new ArrayList<OHLCBean>();
            /**
             * get data according to Daily,weekly and Monthly
             */
            for (int i = 0; i < container.list.size(); i++) {
                OHLCBean oHLCBean = container.list.get(i);
                // The period name is read for every row; Daily appends each row's values and
                // marker dates directly, one bar per row.
                if (cbDays.getSelectedItem().toString().equalsIgnoreCase("Daily")) {
                    date.add(oHLCBean.date);
                    Open.add(oHLCBean.open);
                    High.add(oHLCBean.high);
                    Low.add(oHLCBean.low);
                    Close.add(oHLCBean.close);
                    volume.add(oHLCBean.volume);
                    if (oHLCBean.isBoardingMeeting) {
                        boardmeetingDate.add(oHLCBean.date);
                    }if(oHLCBean.isAnnouncement){
                        announcdate.add(oHLCBean.date);
                    }
                } else if (cbDays.getSelectedItem().toString().equalsIgnoreCase("Weekly")) {
                    // Week start of this row's date; a row joins the current group when its date
                    // lies between this start and limit, both ends included.
                    init = Util.getFirstDayOfWeek(oHLCBean.date);
                    //get last date 
                    if (isCheck) {
                        // limit is computed only when a group starts, 7 days on from the start of
                        // the first row's week, and is then kept for the following rows of that
                        // group.
                        limit = Util.addSubtractDaysFormDate(init, 7);
                        isCheck = false;
                    }
                    //get week start and end date
                    if ((oHLCBean.date.compareTo(init) >= 0) && (oHLCBean.date.compareTo(limit) <= 0)) {
                        // In-range rows join the group, and their marker flags are recorded here.
                        lis.add(oHLCBean);
                        if (oHLCBean.isBoardingMeeting) {
                        boardmeetingDate.add(oHLCBean.date);
                    }if(oHLCBean.isAnnouncement){
                        announcdate.add(oHLCBean.date);
                    }
                    } else {
                        // The first out-of-range row closes the current group and opens the next
                        // one with itself; limit is recomputed on the following row from that
                        // row's own period start.
                        allSummrizedData.add(lis);

                        isCheck = true;
                        lis = new ArrayList<OHLCBean>();
                        lis.add(oHLCBean);

                    }
                } else if (cbDays.getSelectedItem().toString().equalsIgnoreCase("Monthly")) {
                    // Monthly mode mirrors the weekly grouping but bounds each group by the first
                    // day of the row's month and a limit computed one month later minus one day.
                    init = Util.getFirstDayOfMonth(oHLCBean.date);
                    //get last date
                    if (isCheck) {
                            // Two steps: move one month on from the month's first day, then step
                            // back one day, giving the last day of that month.
                            limit = Util.addSubtractMonthFormDate(init, 1);
                            limit = Util.addSubtractDaysFormDate(limit, -1);
                            isCheck = false;
                    }
                    // Same inclusive range test as in the weekly branch, against the month limit.
                    if ((oHLCBean.date.compareTo(init) >= 0) && (oHLCBean.date.compareTo(limit) <= 0)) {
                        lis.add(oHLCBean);
                        if (oHLCBean.isBoardingMeeting) {
                        boardmeetingDate.add(oHLCBean.date);
                    }if(oHLCBean.isAnnouncement){
                        announcdate.add(oHLCBean.date);
                    }
                    } else {
                        // Closes the finished month and starts a new group with the row that fell
                        // outside it, as in the weekly branch.
                        allSummrizedData.add(lis);
                        isCheck = true;
                        lis = new ArrayList<OHLCBean>();
                        lis.add(oHLCBean);
                    }
                }


            }
            // keep the last (still open) week or month as well
            if (!lis.isEmpty()) {
                // Without this the last group, which is never followed by an out-of-range row,
                // would be dropped and the newest week or month would be missing.
                allSummrizedData.add(lis);
            }
            ArrayList<Double> tempHigh = null;
            ArrayList<Double> tempLow = null;
            ArrayList<Date> tempdate = null;
            ArrayList<Long> tempvolume = null;
            // Reduces each group to one bar. Example: days with highs 10, 12, 11, lows 9, 8, 10,
            // first open 9.5 and last close 11.2 become one bar with open 9.5, high 12, low 8,
            // close 11.2, dated at the latest day.
            for (int i = 0; i < allSummrizedData.size(); i++) {

                tempHigh = new ArrayList<Double>();
                tempLow = new ArrayList<Double>();
                tempdate = new ArrayList<Date>();
                tempvolume = new ArrayList<Long>();

                ArrayList<OHLCBean> arrayList = allSummrizedData.get(i);

                for (int j = 0; j < arrayList.size(); j++) {

                    OHLCBean oHLCBean = arrayList.get(j);
                    tempdate.add(oHLCBean.date);
                    tempHigh.add(oHLCBean.high);
                    tempLow.add(oHLCBean.low);
                    tempvolume.add(oHLCBean.volume);
                    
                }
                // The bar's date is the latest date in the group, which does not depend on row
                // order; open and close below do depend on it.
                date.add(Collections.max(tempdate));
                // Open of the first row and close of the last row in the group; an empty group
                // would throw here and in Collections.max.
                Open.add(arrayList.get(0).open);
                High.add(Collections.max(tempHigh));
                Low.add(Collections.min(tempLow));
                Close.add(arrayList.get(arrayList.size() - 1).close);
                // Group volume is the largest single-row volume, not the total: days with 100, 250
                // and 80 give 250.
                volume.add(Collections.max(tempvolume));
            }
        }

        // The summary candle is built from the raw text, so it is the same whichever period is
        // selected.
        OHLCDataset avgdataset = create52weekdataset(hdata);
        
        if (avgdataset != null) {            
            displayGraph(avgdataset);
        } else {
            setEmpty();
        }

    }

    /**
     * Builds the main chart: a candlestick XYPlot on a shared date axis with volume bars as a
     * second dataset on its own left-hand axis, board-meeting and announcement text markers, all
     * wrapped in a CombinedDomainXYPlot with no title and no legend.
     */
    private JFreeChart createChart(OHLCDataset paramOHLCDataset) {
        DateAxis domainAxis = new DateAxis();        
        domainAxis.setTickLabelPaint(Color.gray);

        OHLCDataset ohlc = paramOHLCDataset;
        NumberAxis priceAxis = new NumberAxis();
        priceAxis.setNumberFormatOverride(localDecimalFormat);
        priceAxis.setTickLabelPaint(Color.CYAN);
        priceAxis.setAutoRangeIncludesZero(false);

        /*Renderer*/
        CandlestickRenderer priceRenderer = new CandlestickRenderer(5.0, false, new HighLowItemLabelGenerator(new SimpleDateFormat("EEEE, MMM dd, yyyy"), new DecimalFormat("0.00")));
        // The renderer uses a fixed candle width of 5.0, draws no volume itself, and its tooltips
        // show the full weekday date and prices to two decimals; pricePlot is stored for the
        // vertical scroll bar.
        pricePlot = new XYPlot(ohlc, domainAxis, priceAxis, priceRenderer);
        
        
         priceRenderer.setSeriesPaint(0, BarCOLOR);
        priceRenderer.setDrawVolume(false);
        priceAxis.setAutoRangeIncludesZero(false);
        
        /*VolumeChart*/
        IntervalXYDataset volumeDataset = getVolumeDataset(ohlc, 10000);
        // Separate axis for volume so bars scale to volume rather than to price; it is mapped to
        // dataset 1 below.
        NumberAxis volumeAxis = new NumberAxis();
        volumeAxis.setAutoRangeIncludesZero(false);
        volumeAxis.setTickLabelPaint(VolumeColor);
        XYBarRenderer volumeRenderer = new XYBarRenderer();

        // Dataset index 1 holds the volume view, drawn by its own bar renderer; index 0 stays the
        // candle data.
        pricePlot.setDataset(1, volumeDataset);
        pricePlot.setDomainAxis(domainAxis);        
        pricePlot.setRenderer(1, volumeRenderer);
        volumeRenderer.setShadowVisible(false);
        volumeRenderer.setSeriesPaint(0, VolumeColor );
        volumeRenderer.setBarPainter( new StandardXYBarPainter());
        pricePlot.setBackgroundPaint(PLOTBGCOLOR);
        // Price axis on the right, volume axis on the left, and mapDatasetToRangeAxis ties the
        // volume bars to the left axis.
        pricePlot.setRangeAxis(1, volumeAxis);
        pricePlot.setRangeAxis(0, priceAxis);
        pricePlot.setRangeAxisLocation(0, AxisLocation.TOP_OR_RIGHT);
        pricePlot.setRangeAxisLocation(1, AxisLocation.TOP_OR_LEFT);
        pricePlot.mapDatasetToRangeAxis(1, 1);
        // Board meeting markers, "B", are placed at the highest high and announcement markers,
        // "A", at the lowest low, in price units at the minute of each date.
        for (int i = 0; i < boardmeetingDate.size(); i++) {
            // x is the first millisecond of the minute containing the marker date, on the same
            // milliseconds scale the DateAxis uses.
            Minute m = new Minute(boardmeetingDate.get(i));
            double millis = m.getFirstMillisecond();
            // Every "B" sits at the highest high of all bars, so all such markers share one
            // height; the "A" markers below share the lowest low.
            XYTextAnnotation bm = new XYTextAnnotation("B", millis, Collections.max(High));
            bm.setFont(AppConfig.defaultPlanFont);
            bm.setPaint(Color.WHITE);        
            bm.setTextAnchor(TextAnchor.HALF_ASCENT_RIGHT);
            pricePlot.addAnnotation(bm);
        }
        
        for (int i = 0; i < announcdate.size(); i++) {
            Minute m = new Minute(announcdate.get(i));
            double millis = m.getFirstMillisecond();
            XYTextAnnotation announc = new XYTextAnnotation("A", millis, Collections.min(Low));
            announc.setFont(AppConfig.defaultPlanFont);
            announc.setPaint(Color.WHITE);        
            announc.setTextAnchor(TextAnchor.HALF_ASCENT_RIGHT);
            pricePlot.addAnnotation(announc);
        }




        // The combined plot owns the shared domain axis; the chart's top-level plot is therefore
        // the combined plot, and the price plot is its only subplot.
        CombinedDomainXYPlot mainPlot = new CombinedDomainXYPlot(domainAxis);
        mainPlot.add(pricePlot);
        return new JFreeChart("", null, mainPlot, false);

    }

    /**
     * Copies the parallel lists into the arrays DefaultHighLowDataset needs; the loop is bounded
     * by High.size(), which relies on all six lists having the same length.
     */
    public OHLCDataset createdataset() {
        double[] high1 = new double[High.size()];
        Date[] mydates = new Date[date.size()];
        double[] low1 = new double[Low.size()];
        double[] open1 = new double[Open.size()];
        double[] close1 = new double[Close.size()];
        double[] volume1 = new double[volume.size()];
        for (int j = 0; j < High.size(); j++) {
            high1[j] = High.get(j);
            low1[j] = Low.get(j);
            open1[j] = Open.get(j);
            close1[j] = Close.get(j);
            volume1[j] = volume.get(j);
            mydates[j] = date.get(j);
        }
        // One series with an empty key; volumes are widened from long to double.
        ohlcDataSet = new DefaultHighLowDataset("", mydates, high1, low1, open1, close1, volume1);
        return ohlcDataSet;
    }

    /**
     * Builds a fresh chart and ChartPanel on each call and keeps them in localJFreeChart,
     * localXYPlot and localChartPanel for setZoom and the scroll bars.
     */
    private JPanel createGraphPanel() {
        localJFreeChart = createChart(createdataset());
        // This is the CombinedDomainXYPlot from createChart, which is also an XYPlot, so the cast
        // holds.
        localXYPlot = (XYPlot) localJFreeChart.getPlot();
        // Fully transparent chart background, so the chart panel's black background shows around
        // the plot.
        localJFreeChart.setBackgroundPaint(new Color(0, 0, 0, 0));        
        localChartPanel = new ChartPanel(localJFreeChart);
        localChartPanel.setBackground(Color.BLACK);
        localChartPanel.setFocusable(true);
        // Focus lets the ChartPanel receive key and mouse-wheel input once shown.
        localChartPanel.requestFocus();
        localJFreeChart.setNotify(true);
        localChartPanel.setRangeZoomable(true);    
        
        return localChartPanel;   
    }

    /**
     * Moves this panel from the dialog into a new JFrame at the dialog's location and size; window
     * must be non-null on entry, because it is dereferenced straight away.
     */
    public void showInFrmae() {
        frame = new JFrame();
        
        frame.setIconImage(AppConfig.houseIcon);
        frame.setMinimumSize(new java.awt.Dimension(770, 500));
        frame.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The panel is removed from the dialog before being added to the frame; a Swing component
        // can have only one parent.
        window.remove(this);
        frame.add(this);
        frame.setLocation(window.getLocation());
        frame.setSize(window.getSize());
        frame.validate();

        // Setting window to null right after dispose means the dialog's windowClosed listener,
        // which runs later on the event queue, finds it null and neither unregisters the panel nor
        // saves bounds during a move.
        window.setVisible(false);
        window.validate();
        window.dispose();
        window = null;

        setTitle();

        // Escape in any focused part of the frame unregisters the panel, closes the frame and
        // brings the top window forward.
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        InputMap inputMap = frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        frame.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                
                initClose();
                frame.dispose();
                TradeCast.getInstance().GetTopWindow();
            }
        });
        // On a real close frame is still set, so the panel is unregistered and the frame's size
        // and location are saved under the candlestick-historical form name.
        frame.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosed(WindowEvent e) {
                super.windowClosed(e);
                if (frame != null) {
                    initClose();
                    TradeCast.getInstance().GetTopWindow();
                }
                if (frame != null) {
                    TradeCast.getInstance().SaveSizeAndLocation(FormName.CandlestickHistoricalChart, frame.getSize(), frame.getLocation());
                }
            }
        });
        // Registered again under num, since showing it in a new host does not pass through
        // initClose.
        TradeCast.getInstance().CandleHistoricalGraphWindowHolder.put(num, this);
        
        frame.setVisible(true);
    }

    /**
     * Unregisters this view from both TradeCast maps, passing boxed keys num and key.
     */
    private void initClose() {
        TradeCast.getInstance().CandleHistoricalGraphWindowHolder.remove(Integer.valueOf(num));
        TradeCast.getInstance().dynamicViews.remove(Integer.valueOf(key));
    }

    /**
     * Creates a dialog owned by the main TradeCast frame and moves the panel into it, taking over
     * the frame's bounds when a frame currently hosts it; returns the new dialog.
     */
    public JDialog showInJDialog() {
        window = new JDialog(TradeCast.getInstance().frame);
        window.setMinimumSize(new java.awt.Dimension(770, 500));
        window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        
        
        // When a frame is present it is disposed and set to null, which makes its windowClosed
        // listener skip unregistering during this move.
        if (frame != null) {
            window.setLocation(frame.getLocation());
            window.setSize(frame.getSize());


            frame.remove(this);
            frame.validate();
            frame.dispose();
            frame = null;
        }

        // Called after frame is nulled, so setTitle, which tests frame first, targets the new
        // dialog.
        setTitle();
        
        window.add(this);
        window.validate();

        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        InputMap inputMap = window.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        // Same Escape binding as the frame variant, applied to the dialog's root pane.
        window.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                
                initClose();
                window.dispose();
                TradeCast.getInstance().GetTopWindow();
            }
        });
        // As with the frame, window is non-null only for a real close, so only that path
        // unregisters the panel and saves the bounds.
        window.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosed(WindowEvent e) {
                super.windowClosed(e);
                
                if (window != null) {
                    initClose();
                    TradeCast.getInstance().GetTopWindow();
                }
                if (window != null) {
                    TradeCast.getInstance().SaveSizeAndLocation(FormName.CandlestickHistoricalChart, window.getSize(), window.getLocation());


                }
            }
        });
        // Registered under num before the dialog becomes visible.
        TradeCast.getInstance().CandleHistoricalGraphWindowHolder.put(num, this);
        window.setVisible(true);

        return window;
    }

    /**
     * Disposes whichever host exists; the fields are not cleared here, so each host's windowClosed
     * listener still sees it and runs initClose.
     */
    public void dispose() {
        if (frame != null) {
            frame.dispose();
        }
        if (window != null) {
            window.dispose();
        }
    }

    /**
     * Re-runs parseData on the stored lastData in a background thread after a period change; no
     * network request is made.
     */
    private void UpdateGraph() {
        new Thread(new Runnable() {
            

            @Override
            public void run() {
                try {
                    addLoader();                    
                    // If no fetch has ever stored text, lastData is empty, Gson returns null for
                    // it, and the resulting NullPointerException leads to setEmpty below.
                    parseData(lastData);
                } catch (Exception ex) {
                    setEmpty();
                    ex.printStackTrace();
                    Mediator.getInstance().PrintLog(ex, "getHistoricalData in Historical Candle Chart");
                }
            }
        }, "CandleHistoricalChar : UpdateGraph").start();


    }
    /**
     * Builds all components and their GroupLayouts; the combo models set here are placeholders
     * that setAllScrip and setMarkets replace once the event thread runs.
     */
    @SuppressWarnings("unchecked")

  
    private void initComponents() {

        ComponentPanel = new JPanel();
        cbMarkets = new JComboBox();
        cbScrip = new JComboBox();
        cbDays = new JComboBox();
        lblSymbolName = new JLabel();
        jSeparator1 = new JSeparator();
        btnDock = new JButton();
        lblCandleStick = new JLabel();
        jSeparator2 = new JSeparator();
        lblScripGraph = new JLabel();
        jSeparator3 = new JSeparator();
        jSeparator4 = new JSeparator();
        jSeparator5 = new JSeparator();
        lblIndexGraph = new JLabel();
        CandlePanel = new JPanel();
        hScrollpnl = new JPanel();
        pnlCandle = new JPanel();
        pnlhistoricalCandle = new JPanel();
        vScrollpnl = new JPanel();
        jLabel1 = new JLabel();
        lblVol = new JLabel();
        jSeparator6 = new JSeparator();
        jLabel3 = new JLabel();
        lblRange = new JLabel();
        jSeparator7 = new JSeparator();
        jSeparator8 = new JSeparator();

        // Editable combos fire an action with command "comboBoxEdited" when typed text is
        // confirmed, which the handlers accept.
        cbMarkets.setEditable(true);
        cbMarkets.setModel(new DefaultComboBoxModel(new String[]{"REG", "FUT", "ODL"}));
        cbMarkets.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbMarketsActionPerformed(evt);
            }
        });

        cbScrip.setEditable(true);
        cbScrip.setModel(new DefaultComboBoxModel(new String[]{"PPL", "PPLP", ""}));
        cbScrip.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbScripActionPerformed(evt);
            }
        });

        // These three strings are compared case-insensitively by parseData and setZoom, so
        // renaming one changes which branch runs.
        cbDays.setModel(new DefaultComboBoxModel(new String[]{"Daily", "Weekly", "Monthly"}));
        cbDays.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbDaysActionPerformed(evt);
            }
        });

        lblSymbolName.setText(" ");
        lblSymbolName.setOpaque(true);
        
        // Loaded from the /Images folder; btnDockMouseClicked reloads the dock icons from a path
        // spelled with /images.
        btnDock.setIcon(new ImageIcon(getClass().getResource("/Images/Detach.png"))); 
        btnDock.setToolTipText("Attach / Detach");
        btnDock.setPreferredSize(new Dimension(16, 16));
        btnDock.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                btnDockMouseClicked(evt);
            }
        });

        // Clicking this label opens the separate candlestick chart for the current market and
        // scrip; only the two graph labels change cursor and text on hover.
        lblCandleStick.setFont(new Font("Tahoma", 1, 11)); 
        lblCandleStick.setIcon(new ImageIcon(getClass().getResource("/Images/HistoricalData.png"))); 
        lblCandleStick.setText("Candlestick Chart");
        lblCandleStick.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                lblCandleStickMouseEntered(evt);
            }
            @Override
            public void mouseExited(MouseEvent evt) {
                lblCandleStickMouseExited(evt);
            }
            @Override
            public void mousePressed(MouseEvent evt) {
                lblCandleStickMousePressed(evt);
            }
        });

        jSeparator2.setOrientation(SwingConstants.VERTICAL);

        lblScripGraph.setFont(new Font("Tahoma", 1, 11)); 
        lblScripGraph.setIcon(new ImageIcon(getClass().getResource("/Images/scripgraph.png"))); 
        lblScripGraph.setText("Scrip Graph");
        lblScripGraph.setMaximumSize(new Dimension(90, 16));
        lblScripGraph.setMinimumSize(new Dimension(90, 16));
        lblScripGraph.setPreferredSize(new Dimension(90, 16));
        lblScripGraph.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                lblScripGraphMouseEntered(evt);
            }
            @Override
            public void mouseExited(MouseEvent evt) {
                lblScripGraphMouseExited(evt);
            }
            @Override
            public void mousePressed(MouseEvent evt) {
                lblScripGraphMousePressed(evt);
            }
        });

        jSeparator3.setOrientation(SwingConstants.VERTICAL);

        jSeparator4.setOrientation(SwingConstants.VERTICAL);

        jSeparator5.setOrientation(SwingConstants.VERTICAL);

        lblIndexGraph.setFont(new Font("Tahoma", 1, 11)); 
        lblIndexGraph.setIcon(new ImageIcon(getClass().getResource("/Images/indexgraph.png"))); 
        lblIndexGraph.setText("Index Graph");
        lblIndexGraph.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                lblIndexGraphMouseEntered(evt);
            }
            @Override
            public void mouseExited(MouseEvent evt) {
                lblIndexGraphMouseExited(evt);
            }
            @Override
            public void mousePressed(MouseEvent evt) {
                lblIndexGraphMousePressed(evt);
            }
        });
        

        // Top toolbar: market, scrip and period combos, symbol label, dock button and three chart
        // links in one row with a separator line beneath.
        GroupLayout ComponentPanelLayout = new GroupLayout(ComponentPanel);
        ComponentPanel.setLayout(ComponentPanelLayout);
        ComponentPanelLayout.setHorizontalGroup(
            ComponentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING)
            .addGroup(GroupLayout.Alignment.TRAILING, ComponentPanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(cbMarkets, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(cbScrip, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(cbDays, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(lblSymbolName, GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, 3, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnDock, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(lblCandleStick, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 3, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(lblScripGraph, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jSeparator5, GroupLayout.PREFERRED_SIZE, 3, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(lblIndexGraph, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE))
        );
        ComponentPanelLayout.setVerticalGroup(
            ComponentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ComponentPanelLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(ComponentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(ComponentPanelLayout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addGroup(ComponentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cbMarkets, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cbScrip, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cbDays, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblSymbolName, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(btnDock, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblCandleStick, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblScripGraph, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSeparator5, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblIndexGraph, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // BorderLayout so whatever displayChart, addLoader or setEmpty adds at CENTER fills the
        // chart area.
        CandlePanel.setLayout(new BorderLayout());

        hScrollpnl.setLayout(new BoxLayout(hScrollpnl, BoxLayout.LINE_AXIS));

        pnlhistoricalCandle.setLayout(new BorderLayout());

        // The summary-candle host fills pnlCandle, which sits on the left above the two summary
        // labels.
        GroupLayout pnlCandleLayout = new GroupLayout(pnlCandle);
        pnlCandle.setLayout(pnlCandleLayout);
        pnlCandleLayout.setHorizontalGroup(
            pnlCandleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlhistoricalCandle, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
        );
        pnlCandleLayout.setVerticalGroup(
            pnlCandleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlhistoricalCandle, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
        );

        vScrollpnl.setLayout(new BoxLayout(vScrollpnl, BoxLayout.LINE_AXIS));

        // Caption for lblVol, which create52weekdataset fills with the average volume of the
        // filtered rows.
        jLabel1.setText("52 Week Avg Vol");

        lblVol.setFont(new Font("Tahoma", 1, 11)); 
        lblVol.setForeground(new Color(0, 0, 255));
        lblVol.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabel3.setText("52 Week Range");

        lblRange.setFont(new Font("Tahoma", 1, 11)); 
        lblRange.setForeground(new Color(0, 0, 255));
        lblRange.setHorizontalAlignment(SwingConstants.RIGHT);

        jSeparator8.setOrientation(SwingConstants.VERTICAL);

        // Main layout: toolbar on top; left column with the summary candle and labels; a vertical
        // separator; then the chart with its vertical scroll bar on the right and the horizontal
        // one below.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(ComponentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pnlCandle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(lblVol, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jSeparator6, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(lblRange, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jSeparator7, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE))))
                .addGap(5, 5, 5)
                .addComponent(jSeparator8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(CandlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(0, 0, 0)
                        .addComponent(vScrollpnl, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3, 3))
                    .addComponent(hScrollpnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(ComponentPanel, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(pnlCandle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(6, 6, 6)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblVol, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(8, 8, 8)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblRange, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jSeparator7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3, 3))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(jSeparator8)
                        .addGap(5, 5, 5))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(CandlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(vScrollpnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(5, 5, 5)
                        .addComponent(hScrollpnl, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))))
        );
    }


   /**
    * Reloads for the scrip chosen in the combo, but only for events whose modifiers equal 16 or
    * that come from confirmed typed text; programmatic selection, as in setAllScrip, normally
    * carries no modifiers and is ignored.
    */
   private void cbScripActionPerformed(ActionEvent evt) {                                        
        
        // An event matching neither test leaves the current chart as it is.
        if ((evt.getModifiers() == 16) || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
          
            addLoader();
            // The combo's text becomes the new scrip, so a typed value is used as written.
            scrip = getScrip();
            init(Market, scrip);       
    	
        }
    }                                       

    private void cbMarketsActionPerformed(ActionEvent evt) {                                          

        // Same filter as the scrip combo; the market code is read from the combo and the current
        // scrip is kept.
        if ((evt.getModifiers() == 16) || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
            addLoader();
            Market = getMarket();            
            init(Market, scrip);

        }

    }                                         

    /**
     * Any change of period, including programmatic ones, reparses the stored data in the
     * background.
     */
    private void cbDaysActionPerformed(ActionEvent evt) {
	UpdateGraph();
    }                                

    /**
     * Flips Attach only to swap the dock icon, then moves the panel between dialog and frame.
     */
    private void btnDockMouseClicked(MouseEvent evt) {                                     
        if (Attach) {
            Attach = false;
            btnDock.setIcon(new ImageIcon(getClass().getResource("/images/Attach.png")));
        } else {
            Attach = true;
            btnDock.setIcon(new ImageIcon(getClass().getResource("/images/Detach.png")));
        }
        // Detach decides the direction from frame, not from Attach.
        Detach();
    }                                    

    private void lblCandleStickMouseEntered(MouseEvent evt) {                                            
    }                                           

    private void lblCandleStickMouseExited(MouseEvent evt) {                                           
    }                                          

    /**
     * Passes the current market and scrip so the other chart opens on the same instrument.
     */
    private void lblCandleStickMousePressed(MouseEvent evt) {                                            
        TradeCast.getInstance().ShowCandlestickChart(FormName.CandlestickChart, "Candlestick Chart", Market, scrip);
    }                                           

    /**
     * Underlines the text and shows a hand cursor while hovered; exit restores plain text, both
     * built from LanguageConstant.ScripGraph.
     */
    private void lblScripGraphMouseEntered(MouseEvent evt) {
        lblScripGraph.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblScripGraph.setText("<html><U>" + LanguageConstant.ScripGraph + "</U></html>");

    }

    private void lblScripGraphMouseExited(MouseEvent evt) {
        lblScripGraph.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        lblScripGraph.setText("<html>" + LanguageConstant.ScripGraph + "</html>");
    }

    private void lblScripGraphMousePressed(MouseEvent evt) {                                           

        // Opens the graphs view for the current market and scrip.
        TradeCast.getInstance().ShowGraphWindow(FormName.GraphsAndCharts, LanguageConstant.GraphsAndCharts, Market, scrip);

    }                                          

    private void lblIndexGraphMouseEntered(MouseEvent evt) {                                           
        lblIndexGraph.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblIndexGraph.setText("<html><U>" + languageCentre.getValue(LanguageConstant.IndexGraph) + "</U></html>");
    }                                          

    private void lblIndexGraphMouseExited(MouseEvent evt) {                                          
        lblIndexGraph.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        lblIndexGraph.setText("<html>" + languageCentre.getValue(LanguageConstant.IndexGraph) + "</html>");
    }                                         

    private void lblIndexGraphMousePressed(MouseEvent evt) {                                           
        // The index graph is opened with empty market and scrip.
        TradeCast.getInstance().ShowGraphWindow(FormName.IndexGraph, LanguageConstant.IndexGraph, "", "");
    }                                          

    private void lblScripGraph1MouseEntered(MouseEvent evt) {                                            

    }                                           

    private void lblScripGraph1MouseExited(MouseEvent evt) {                                           


    }                                          

    private void lblScripGraph1MousePressed(MouseEvent evt) {                                            

    }                                           

    /**
     * Sets the current host's title: frame is preferred when both fields are set, and nothing
     * changes when neither host exists yet, as when init runs before the panel is shown.
     */
    private void setTitle() {
        String Sector = "";
        String title = "";


        if (UtilTC.getScripSector(scrip).length() > 0) {
            Sector = UtilTC.getScripSector(scrip) + " Sector";
        }
    
        // Callers null the outgoing host before calling this, so the newly active host is the one
        // titled.
        if (frame != null) {
            frame.setTitle(title);
        } else if (window != null) {
            window.setTitle(title);
        }


    }

    /**
     * Replaces the scrip combo with all known symbols on the event thread, adds type-ahead
     * matching over the same list and selects the globally selected symbol.
     */
    public void setAllScrip() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                try {
                    // Keys of the symbol map, sorted in their natural order; the raw Vector backs
                    // both the combo model and the auto-complete list.
                    Vector allScrip = new Vector(LogCommon.SymbolAndSymbolName.keySet());
                    Collections.sort(allScrip);
                    cbScrip.setModel(new DefaultComboBoxModel(allScrip));

                
                    // AutoCompleteSupport filters the editable combo as the user types against
                    // this fixed list; symbols added to the map later are not included.
                    AutoCompleteSupport.install(cbScrip, GlazedLists.eventListOf(allScrip.toArray()));
                    // Selecting the global symbol is programmatic, so the action filter in
                    // cbScripActionPerformed should keep it from starting a reload.
                    cbScrip.setSelectedItem(LogsKSE.SelectedSymbol);



                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * Same pattern as setAllScrip for markets: copy the LogCommon.markets array, sort it, install
     * model and auto-complete, then select the global market.
     */
    public void setMarkets() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                Vector allMarket = new Vector();
                for (int i = 0; i < LogCommon.markets.length; i++) {
                    allMarket.addElement(LogCommon.markets[i]);
                }
                // Sorting uses natural order on the copied elements; the source array is left as
                // it is.
                Collections.sort(allMarket);
                cbMarkets.setModel(new DefaultComboBoxModel(allMarket));
                AutoCompleteSupport.install(cbMarkets, GlazedLists.eventListOf(allMarket.toArray()));
                cbMarkets.setSelectedItem(LogsKSE.SelectedMarket);
            }
        });
    }

    /**
     * Returns an empty string rather than null when the combo has no selection; getScrip below
     * does the same.
     */
    private String getMarket() {
        if (cbMarkets.getSelectedItem() != null) {
            return cbMarkets.getSelectedItem().toString();
        }
        return "";
    }

    public String getScrip() {
        if (cbScrip.getSelectedItem() != null) {
            return cbScrip.getSelectedItem().toString();
        }
        return "";
    }
    //set no data

    private void setEmpty() {
        // Runs directly on the event thread or queues the same steps there: empties both chart
        // areas and shows a modal "No data found" message with no parent window.
        if (SwingUtilities.isEventDispatchThread()) {
            
            pnlhistoricalCandle.removeAll();
            pnlhistoricalCandle.add(new javax.swing.JPanel(), BorderLayout.CENTER);
            pnlhistoricalCandle.validate();

            CandlePanel.removeAll();
            CandlePanel.add(new javax.swing.JPanel(), BorderLayout.CENTER);
            
            CandlePanel.validate();
            // The modal dialog blocks the event thread until dismissed, so queued redraws wait
            // behind it.
            JOptionPane.showMessageDialog(null, "No data found", "Information", JOptionPane.INFORMATION_MESSAGE);
            
        } else {

            SwingUtilities.invokeLater(new Runnable() {                               
                public void run() {
                    
                    pnlhistoricalCandle.removeAll();
                    pnlhistoricalCandle.add(new javax.swing.JPanel(), BorderLayout.CENTER);
                    pnlhistoricalCandle.validate();

                    CandlePanel.removeAll();
                    CandlePanel.add(new javax.swing.JPanel(), BorderLayout.CENTER);
                    
                    CandlePanel.validate();
                    JOptionPane.showMessageDialog(null, "No data found", "Information", JOptionPane.INFORMATION_MESSAGE);
                }
            });


        }
    }
    //add Loader

    private void addLoader() {

        // Shows the Loader in the main chart area and an empty panel in the summary area, directly
        // on the event thread or queued there when called from a worker.
        if (SwingUtilities.isEventDispatchThread()) {
            pnlhistoricalCandle.removeAll();
            pnlhistoricalCandle.add(new javax.swing.JPanel(), BorderLayout.CENTER);
            pnlhistoricalCandle.validate();

            // The Loader uses the panel background colour read from UIManager when the class is
            // created.
            CandlePanel.removeAll();            
            CandlePanel.add(new Loader(bgColor), BorderLayout.CENTER);
            
            CandlePanel.validate();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    pnlhistoricalCandle.removeAll();
                    pnlhistoricalCandle.add(new javax.swing.JPanel(), BorderLayout.CENTER);
                    pnlhistoricalCandle.validate();

                    CandlePanel.removeAll();                    
                    CandlePanel.add(new Loader(bgColor), BorderLayout.CENTER);                    
                    CandlePanel.validate();

                }
            });
        }
    }

    /**
     * Hands drawing to the event thread: direct call when already there, otherwise queued with the
     * dataset captured in a final parameter.
     */
    private void displayGraph(final OHLCDataset avgdataset) {
        if (SwingUtilities.isEventDispatchThread()) {

            displayChart(avgdataset);
        } else {
            SwingUtilities.invokeLater(new Runnable() {                               
                public void run() {
                       
                    displayChart(avgdataset);
                }
            });
        }
    }

    /**
     * Order matters. createGraphPanel sets localJFreeChart, localXYPlot and pricePlot, which
     * setZoom and the scroll bars read afterwards.
     */
    private synchronized void displayChart(OHLCDataset avgdataset) {
        
        // When queued from a worker, this synchronized redraw waits for any parse still holding
        // the lock, so it never reads the shared lists mid-rebuild.
        CandlePanel.removeAll();
        CandlePanel.add(createGraphPanel(), BorderLayout.CENTER);        
        setZoom();
        CandlePanel.validate();

        pnlhistoricalCandle.removeAll();
        pnlhistoricalCandle.add(create52WeekCandlePanel(avgdataset), BorderLayout.CENTER);
        pnlhistoricalCandle.validate();

        // Old scroll bars are removed first so repeated redraws do not stack bars; the horizontal
        // bar follows the combined plot.
        if (hScrollpnl != null) {
            hScrollpnl.removeAll();
            scrollbarhorizontal = new ChartScrollBar(JScrollBar.HORIZONTAL, localJFreeChart, localXYPlot);
            hScrollpnl.add(scrollbarhorizontal);
            hScrollpnl.validate();
        } else {
            scrollbarhorizontal = new ChartScrollBar(JScrollBar.HORIZONTAL, localJFreeChart, localXYPlot);
            hScrollpnl.add(scrollbarhorizontal);
            hScrollpnl.validate();
        }

        if (vScrollpnl != null) {
            vScrollpnl.removeAll();
            // The vertical bar is bound to pricePlot, the subplot whose range axes carry price and
            // volume.
            scrollbarvertical = new ChartScrollBar(JScrollBar.VERTICAL, localJFreeChart, pricePlot);
            vScrollpnl.add(scrollbarvertical);
            vScrollpnl.validate();
        } else {
            scrollbarvertical = new ChartScrollBar(JScrollBar.VERTICAL, localJFreeChart, pricePlot);
            vScrollpnl.add(scrollbarvertical);
            vScrollpnl.validate();
        }
    }

    /**
     * Zooms the fresh chart in by a number of steps that grows with the bar count, using a
     * per-period divisor.
     */
    private void setZoom() {
        // Fallback divisor when the period text matches none of the three names.
        int devider = 500;
        if (cbDays.getSelectedItem().toString().equalsIgnoreCase("daily")) {
            devider = 400;
        } else if (cbDays.getSelectedItem().toString().equalsIgnoreCase("Weekly")) {            
            devider = 100;
        } else if (cbDays.getSelectedItem().toString().equalsIgnoreCase("Monthly")) {
            devider = 50;
        }

        
        // Integer division already truncates, so the floor has no effect. Example: 1,000 daily
        // bars / 400 = 2 steps; 250 weekly / 100 = 2; 30 monthly / 50 = 0, so no zoom.
        int zoomRatio = (int) Math.floor(High.size() / devider);
        // Uses the rendering info of the panel's last paint, so the zoom centre is the data area
        // recorded at that paint.
        ChartRenderingInfo info = localChartPanel.getChartRenderingInfo();
        // Each step zooms both axes around the centre of the data area.
        for (int i = 0; i < zoomRatio; i++) {
            Rectangle2D rect = info.getPlotInfo().getDataArea();
            localChartPanel.zoomInBoth(rect.getCenterX(), rect.getCenterY());
        }
    }

    /**
     * Moves a dialog-hosted panel into a new frame, or a frame-hosted panel back into a new
     * dialog.
     */
    public void Detach() {
        if (frame == null) {
            showInFrmae();
        } else {
            showInJDialog();
        }
    }

    /**
     * Builds a live volume view over the price dataset without copying: each item keeps its x and
     * date and uses the volume as its height, drawn as a bar centred on the item's time.
     */
    IntervalXYDataset getVolumeDataset(OHLCDataset priceDataset, long barWidthInMilliseconds) {
        // Every method reads priceDataset on each call, so the view always matches the dataset it
        // wraps.
        return new AbstractIntervalXYDataset() {

            // Series count, item count and x values are forwarded unchanged, so volume bar i lines
            // up with candle i.
            public int getSeriesCount() {
                return priceDataset.getSeriesCount();
            }

            public Comparable getSeriesKey(int series) {
                return priceDataset.getSeriesKey(series) + "-Volume";
            }

            public int getItemCount(int series) {
                return priceDataset.getItemCount(series);
            }

            public Number getX(int series, int item) {
                return priceDataset.getX(series, item);
            }

            // y and endY both return the volume, and startY is 0, so each bar rises from zero to
            // the volume.
            public Number getY(int series, int item) {
                return priceDataset.getVolume(series, item);
            }

            // Half-width uses long division: 10000 gives 5000 ms each side, so the bar spans 10
            // seconds; an odd width such as 10001 would also give 5000.
            public Number getStartX(int series, int item) {
                return priceDataset.getX(series, item).doubleValue() - barWidthInMilliseconds / 2;
            }

            public Number getEndX(int series, int item) {
                return priceDataset.getX(series, item).doubleValue() + barWidthInMilliseconds / 2;
            }

            public Number getStartY(int series, int item) {
                return new Double(0);
            }

            public Number getEndY(int series, int item) {
                return priceDataset.getVolume(series, item);
            }
        };
    }
    //create 52 week candle chart

    private JFreeChart create52WeekChart(OHLCDataset dataset) {

        // Single-candle summary chart: ChartFactory builds the base plot, then the renderer, axes,
        // gradients and five labelled pointers are replaced or added.
        JFreeChart chart = ChartFactory.createCandlestickChart(
                "52 Week Candle", // Chart
                null, // X axis label
                null,
                dataset,
                false);
        // Domain panning is enabled on this small plot; both axes are hidden below, so only the
        // candle and its labels show.
        XYPlot plot = (XYPlot) chart.getPlot();
        plot.setDomainPannable(true);
        // Gradient extent derived from price values, although GradientPaint works in drawing
        // coordinates: open 100 and close 110 give height 210, so the gradient runs from y=105 to
        // y=210.
        int height = (int)(avgopen[0]+avgclose[0]);
        // Candle width of 50.0, much wider than the main chart's candles, and no volume bar.
        CandlestickRenderer priceRenderer = new CandlestickRenderer(50.0);
        priceRenderer.setDrawVolume(false);
        plot.setRenderer(priceRenderer);
        NumberAxis axis = (NumberAxis) plot.getRangeAxis();
        axis.setVisible(false);
        ValueAxis domain = plot.getDomainAxis();
        domain.setVisible(false);
        Font f = new Font("Tahoma", Font.PLAIN, 13);

        // All five pointers share one x: minute zero of the hour containing the summary date, as
        // milliseconds matching the date axis.
        Date dt = datetime[0];
        Hour hh = new Hour(dt);
        Minute m = new Minute(0, hh);
        double millis = m.getFirstMillisecond();
        
        //down- red paint up- Green paint
        GradientPaint downpaint = new GradientPaint(0, height/2 , bearishstart, 0,  height, bearishend, false);
        // Down candles, where close is below open, use the red gradient; up candles use the green
        // one set next.
        priceRenderer.setDownPaint(downpaint);
        GradientPaint uppaint = new GradientPaint(0, height/2 , bullishstart, 0,  height,bullishend, false);
        priceRenderer.setUpPaint(uppaint);
        
                
        // Each pointer's y is the price it labels, so the arrows land on the candle's open, high,
        // low and close and on the average close.
        double op = avgopen[0];
        double hg = avghigh[0];
        double lw = avglow[0];
        double cl = avgclose[0];
        double avg =avgaverage[0];
        String o = "Open "+Util.format2digit(avgopen[0]+"");
        String h = "High "+Util.format2digit(avghigh[0]+"");
        String l = "Low "+Util.format2digit(avglow[0]+"");
        String c = "Close "+Util.format2digit(avgclose[0]+"");
        String a = "Avg "+Util.format2digit(avgaverage[0]+"");

        
        
        // Angles are given in radians as XYPointerAnnotation expects: high, low and average share
        // 44.0 and open and close share 22.0, so the labels of each group point the same way.
        XYPointerAnnotation hi = new XYPointerAnnotation(h, millis, hg, 44.0); 
        XYPointerAnnotation low = new XYPointerAnnotation(l, millis, lw, 44.0);
        XYPointerAnnotation open = new XYPointerAnnotation(o, millis, op, 22.0);
        XYPointerAnnotation close = new XYPointerAnnotation(c, millis, cl, 22.0);
        XYPointerAnnotation average = new XYPointerAnnotation(a, millis, avg, 44.0);
        
        // The radius and offset settings keep arrow tips off the candle body and push the high,
        // low and average labels further out than open and close.
        hi.setBaseRadius(35.0);
        hi.setTipRadius(17.0);
        hi.setLabelOffset(75.0);
        hi.setFont(f);
        hi.setPaint(new Color(0,102,0));
        hi.setArrowPaint(new Color(0,102,0));
        hi.setTextAnchor(TextAnchor.HALF_ASCENT_RIGHT);

        low.setBaseRadius(35.0);
        low.setTipRadius(17.0);
        low.setLabelOffset(70.0); 
        low.setFont(f);
        low.setPaint(Color.RED);
        low.setArrowPaint(Color.RED);
        low.setTextAnchor(TextAnchor.HALF_ASCENT_RIGHT);

        open.setBaseRadius(35.0);
        open.setTipRadius(24.0);
        open.setFont(f);
        open.setPaint(Color.DARK_GRAY);
        open.setArrowPaint(Color.DARK_GRAY);
        open.setTextAnchor(TextAnchor.HALF_ASCENT_RIGHT);

        close.setBaseRadius(35.0);
        close.setTipRadius(24.0);
        close.setFont(f);
        close.setPaint(Color.blue);
        close.setArrowPaint(Color.BLUE);
        close.setTextAnchor(TextAnchor.HALF_ASCENT_RIGHT); 

        average.setBaseRadius(35.0);
        average.setTipRadius(24.0);
        average.setLabelOffset(70.0); 
        average.setFont(f);
        average.setPaint(new Color(102,51,0));
        average.setArrowPaint(new Color(102,51,0));
        average.setTextAnchor(TextAnchor.HALF_ASCENT_RIGHT);

        // Annotations are drawn in the order added, so later labels paint over earlier ones where
        // they overlap.
        plot.addAnnotation(open);
        plot.addAnnotation(hi);
        plot.addAnnotation(close);
        plot.addAnnotation(low);
        plot.addAnnotation(average);

        // Gridlines off and backgrounds set to the panel colour so the summary chart blends into
        // the surrounding panel.
        plot.setRangeGridlinesVisible(false);
        plot.setDomainGridlinesVisible(false);
        plot.setBackgroundPaint(bgColor);
        chart.setBackgroundPaint(bgColor);
        // Without this the hidden range axis would stretch down to zero and the candle would sit
        // squashed at the top.
        axis.setAutoRangeIncludesZero(false);
        return chart;
    }

    /**
     * Builds the one-candle summary from rows on or after a cutoff date, updates the
     * average-volume and range labels, and returns the dataset; any exception, including empty
     * input, yields null, which makes parseData show the empty view.
     */
    private OHLCDataset create52weekdataset(String hdata) {
        try {
            // The cutoff is taken from the current clock at call time, so reparsing later can
            // select a different set of rows.
            Date dte = new Date();
            Date init = null;
            Date limit = null;
            // Cutoff is Util.addSubtractYearFormDate(now, -2); rows dated on or after it are kept.
            init = Util.addSubtractYearFormDate(dte, -2);
            Gson s = new Gson();
            // Parses the same text parseData parsed, independently of the period combo.
            OHLCContainer container = s.fromJson(hdata, OHLCContainer.class);
            ArrayList<OHLCBean> lis = new ArrayList<OHLCBean>();
            // Filters without sorting, so the summary's open and close depend on the server's row
            // order.
            for (int i = 0; i < container.list.size(); i++) {
                OHLCBean oHLCBean = container.list.get(i);
                if (oHLCBean.date.compareTo(init) >= 0) {
                    lis.add(oHLCBean);
                }
            }
            // Highs and lows are kept for max and min; close and volume are summed for the
            // averages.
            ArrayList<Double> temhigh = new ArrayList<Double>();
            ArrayList<Double> temlow = new ArrayList<Double>();
            double clo = 0.0d;
            double vol = 0.0d;

            // Volumes are added into a double, so large totals do not overflow as a long sum
            // could.
            for (int i = 0; i < lis.size(); i++) {
                temhigh.add(lis.get(i).high);
                temlow.add(lis.get(i).low);
                clo = clo+lis.get(i).close;
                vol = vol+lis.get(i).volume;
            }
            // With no rows kept, closeize is 0 and 0.0/0 gives NaN without throwing; the
            // lis.get(0) below then throws and the catch returns null.
            int closeize = lis.size();
            // Average close and average volume over the kept rows: closes 10, 12 and 14 give 12.
            avgaverage[0] = clo/closeize;
            avgvol[0] = vol/closeize;
            // The summary candle is dated at the first kept row and opens at that row's open;
            // close is the last kept row's close.
            datetime[0] = lis.get(0).date;
            avgopen[0] = lis.get(0).open;
            avgclose[0] = lis.get(lis.size()-1).close;            
            // High is the largest high and low the smallest low among kept rows, spanning the
            // whole filtered period.
            avghigh[0] = Collections.max(temhigh);
            avglow[0] = Collections.min(temlow);
            // The volume label shows the average volume, formatted by Util.inMilliondigits, also
            // as its tooltip.
            lblVol.setText(Util.inMilliondigits(avgvol[0]));
            // The range label shows the midpoint of high and low: high 120 and low 80 give 100.
            lblRange.setText(Util.format2digit(Double.toString((avghigh[0]+avglow[0])/2)));
            lblVol.setToolTipText(Util.inMilliondigits(avgvol[0]));
            lblRange.setToolTipText(Util.format2digit(Double.toString((avghigh[0]+avglow[0])/2)));
            
           

           // The dataset is built over the summary arrays themselves, so create52WeekChart can
           // read the same element 0 values for its labels.
           return new DefaultHighLowDataset("", datetime, avghigh, avglow, avgopen, avgclose, avgvol);
        } catch (Exception ex) {
            // Returning null rather than rethrowing lets parseData choose setEmpty.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Wraps the summary chart in a ChartPanel for the left-hand summary area.
     */
    private JPanel create52WeekCandlePanel(OHLCDataset avgdataset) {
        JFreeChart chart = create52WeekChart(avgdataset);
        ChartPanel panel = new ChartPanel(chart);
        // Clearing the panel's tooltip text turns off the tooltip on the summary chart panel.
        panel.setToolTipText(null);        
        // The size set here holds only until the surrounding BorderLayout lays the panel out
        // again.
        panel.setSize(50, 500);
        panel.validate();
        return panel;

    }
}
