/*
 * Shows one scrip's intraday chart inside a panel that also holds a quote header, a
 * historical-data side list and a company snapshot, and lets that panel move between a dialog and
 * a standalone frame. setPrefrence picks the market and symbol, fills the header from the current
 * market feed and calls InitilizeWindow. InitilizeWindow runs ChangeChart on a background thread,
 * which downloads the day's ticks through getData and parseData and loads them into the
 * PnlIntraday chart. After that, FeedRecieved adds live ticks through updateChart and refreshes
 * the header through updateMarketRate. The isLoading and LoadingThread flags keep a second load,
 * and live chart updates, out while a load runs. GraphWindowHolder and LogsTC.GraphSymbol record
 * the open chart while its window exists.
 */
package Screener;

import Beans.MarketWatchBean;

import CATALYST.Control.MarketFeed;

import CustomComponent.MyOptionPane;
import CustomComponent.MyTime;
import CustomComponent.NxGTextField;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.CompressManager;
import Utilities.LogsTC;
import Utilities.UtilTC;

import catalystchart.ChartActionEvent;
import catalystchart.ChartType;
import catalystchart.PnlIntraday;

import common.gui.component.NxGScrollBarUI;
import common.gui.layout.NxGWrapLayout;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import login.LoginServer;

public class ChartGraph extends JPanel{

    /**
     * Host window of the panel. showInFrmae and showInJDialog each move the panel into one host
     * and then dispose and null the other, so after either call only one of these two is set.
     * setTitle, dispose and requestFocusWindow act on whichever one is non-null.
     */
    JFrame frame = null;
    JDialog window = null;
    /**
     * Market and symbol of the scrip on display, replaced by setPrefrence. They feed the
     * watermark, the title, the data request and every feed lookup.
     */
    private String Market = "";
    private String Symbol = "";
    /**
     * True while ChangeChart runs. While it is set, setPrefrence returns at once and FeedRecieved
     * skips chart updates, so live ticks are not mixed into a chart that is being rebuilt.
     */
    private boolean isLoading = false;
    private PnlIntraday pnlIntraday;
     
    /**
     * Shared Mediator singleton, used for the market watch feed lookups and told about this chart
     * in the constructor.
     */
    Mediator mediator = null;
    /**
     * Newest tick from the downloaded buy/sell history. parseData sets it and ChangeChart adds it
     * again once the chart is shown; it stays null if no buy/sell tick was parsed.
     */
    Date BuySellLastDate = null;
    double BuySellLastBid = 0;
    double BuySellLastAsk = 0;
    /**
     * Key under which this chart registers itself in TradeCast's GraphWindowHolder, and under
     * which the close handlers remove it again.
     */
    int num =0;
    /**
     * Symbol and market joined as "symbol:market" by setInitFeed, or the given symbol as it is
     * when it already holds a colon.
     */
    public String feedSymbol = "";
   
    /**
     * historicalPanel is the view of the right-hand scroll pane, and companySnapShotPanel sits in
     * the company region below the chart.
     */
    HistoricalPanel historicalPanel = null;
    CompanySnapShotPanel companySnapShotPanel = null;
    JPanel pnlComp = null;
    Color disableColor = Color.LIGHT_GRAY.brighter();
    
   
    /**
     * Delay in milliseconds, so 10000 is 10 seconds. It is shared by the four timers below, which
     * are created with no listener attached.
     */
    final int schDelay = 10000;
    Timer Timer_Buy = new Timer(schDelay, null);
    Timer Timer_BuyVol = new Timer(schDelay, null);
    Timer Timer_Sell = new Timer(schDelay, null);
    Timer Timer_SellVol = new Timer(schDelay, null);
    /**
     * All four flags are set back to true together by resetFeedValues.
     */
    boolean isFirstTimeBuy = true;
    boolean isFirstTimeBuyVol = true;
    boolean isFirstTimeSell = true;
    boolean isFirstTimeSellVol = true;

    boolean isUserChangePrice = false;
    ImageIcon icon = null;
    private LanguageCentre languageCentre = new LanguageCentre();
    
    /**
     * The order of steps matters. initComponents must run first because every later step uses the
     * generated panels and fields. pnlIntraday must exist before it is added to the chart region,
     * historicalPanel before setScrollPane puts it in the viewport, and companySnapShotPanel and
     * pnlComp before setCompanyScrollPane uses them.
     */
    public ChartGraph(int num) {

        initComponents();
        pnlComp = new JPanel();
            this.num = num;
        this.mediator = Mediator.getInstance();
        mediator.setChartGraph(this);
        // Price/volume is the starting chart type, so the first ChangeChart call takes the
        // price/volume branch unless setChartType changes it first.
        pnlIntraday.lastChartType = ChartType.PRICEVOLUME;
        pnlIntraday = new PnlIntraday();
        // Until a scrip is chosen the watermark shows the house name; ChangeChart later replaces
        // it with "market - symbol".
        pnlIntraday.setWaterMarkText(AppConfig.houseName);
        
       
        
        pnlChartRegion.add(pnlIntraday);
        
        historicalPanel = new HistoricalPanel(this);
        companySnapShotPanel = new CompanySnapShotPanel();

        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        pnlComapny.setBorder(BorderFactory.createEmptyBorder());
        companySnapShotPanel.setBorder(BorderFactory.createEmptyBorder());
        
        setScrollPane();
        setCompanyScrollPane();
        
        // Both circuit breaker limits start at 0. They are drawn in the disabled text colours set
        // next, because initComponents disables both fields.
        resetFeedValues();
        setDefaultColors();
        setForeColor();
    
    }

      
    /**
     * Rebuilds the chart for the current Market and Symbol on the thread started by
     * InitilizeWindow. The chart type decides which series getData fetches and how the newest
     * point is added: buy/sell adds the last downloaded tick again, while price/volume adds the
     * current feed tick through updateChart. A data error is shown in a message box and any other
     * exception is printed. isLoading is cleared after the try block in every case, so live
     * updates resume.
     */
    private void ChangeChart() {
        pnlIntraday.setWaterMarkText(Market + " - " + Symbol);
        isLoading = true;
        try {
            String returnMessage = "";
            mediator.sendFeedSymbols("", "Scrip Deatil: Chart and Graph : ChangeChart()");
            if (pnlIntraday.lastChartType == ChartType.BUYSELL) {
                List<Date> date = new ArrayList<Date>();
                List<Double> buy = new ArrayList<Double>();
                List<Double> sell = new ArrayList<Double>();
                pnlIntraday.initializeChart(Market, Symbol, pnlIntraday.lastChartType);
                // Cleared before the download so that a tick from an earlier scrip is not added
                // again when the new history holds no buy/sell ticks.
                BuySellLastDate = null;
                returnMessage = getData("BuySell", date, buy, sell);
                pnlIntraday.setInitialDataForbuySellChart(date, buy, sell);
                pnlIntraday.showChart();
                pnlIntraday.scrollBarVertical.setVisible(false);
                pnlIntraday.addBuySellTick(BuySellLastDate, BuySellLastBid, BuySellLastAsk);
                clearRetaInPanel();
            }
            else if (pnlIntraday.lastChartType == ChartType.PRICEVOLUME) {
                List<Date> date = new ArrayList<Date>();
                List<Double> ltrdPrice = new ArrayList<Double>();
                List<Double> ltrVolume = new ArrayList<Double>();
                pnlIntraday.initializeChart(Market, Symbol, pnlIntraday.lastChartType);
                returnMessage = getData("PriceVolume", date, ltrdPrice, ltrVolume);
                pnlIntraday.setInitialDataForPriceVolumeChart(date, ltrdPrice, ltrVolume);
                pnlIntraday.showChart();
                pnlIntraday.scrollBarVertical.setVisible(false);
                // Plots the newest trade from the market feed on top of the downloaded history.
                updateChart();
                    clearRetaInPanel();
            }
            // getData reports "Error" only when an exception was thrown. An empty or "not found"
            // reply still returns "OK" and leaves the chart with no history.
            if (returnMessage.equalsIgnoreCase("Error")) {
                isLoading = false;
                    MyOptionPane.showMessage(MessageType.Error, "Error in loading data", languageCentre.getValue(LanguageConstant.ScripDetail), true);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        isLoading = false;
    }

    /**
     * Fills the three lists with one entry per tick of the requested series, "BuySell" or
     * "PriceVolume". It returns "OK", or "Error" if anything throws, in which case the lists may
     * already be partly filled. When AppConfig.GraphURL is the word "Service", the data comes
     * compressed from the login web service under the key "symbol|type|market". Otherwise it is
     * read over HTTP from GraphURL, with action, identifier, market and symbol as query
     * parameters.
     */
    private String getData(String Type, List<Date> date, List<Double> data1, List<Double> data2) {
        String returnMessage = "OK";
        try {
            
            
            URL url = null;
            URLConnection yc = null;
            BufferedReader in = null;
            String result = "";
            if (AppConfig.GraphURL.equalsIgnoreCase("Service")){
                LoginServer port = WebService.getInstance().getPort();
                byte[] bdata = port.getCompressedData(LogCommon.UserID, "CHART_DATA", Symbol + "|" + Type + "|" + Market);
                result = CompressManager.unzipStringFromBytes(bdata);
                // The service reply is parsed only when it holds an "=" after its first character.
                // A "No Record(s) found" reply is only logged and leaves the lists empty.
                if(result.indexOf("=")>0)
                {
                    DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    parseData(result, Type, date, data1, data2, sdf);
                }
                else if(result.equalsIgnoreCase("No Record(s) found"))
                {
                    Mediator.getInstance().println("Historical Data not found!");                
                }

            }
            else
            {
                url = new URL(AppConfig.GraphURL+"?action=Market&identifier=" + Type + "&market="+Market+"&symbol=" + Symbol);                
                yc = url.openConnection();                
                in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
                StringBuffer sb = new StringBuffer();
                while ((result = in.readLine()) != null) {        
                    sb.append(result);
                }
                in.close();
                // The HTTP body has no prefix, so "=" is put in front to give it the same shape as
                // the service reply that parseData splits. The lines are joined with no separator,
                // so ticks must be delimited by "|" and not by line breaks.
                result = "="+sb.toString();
                if(result.length()>0)
                {
                    DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    parseData(result, Type, date, data1, data2, sdf);
                }
                else
                {
                    Mediator.getInstance().println("Historical Data not found!");                
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            returnMessage = "Error";
        }
        return returnMessage;
    }
        
    /**
     * Takes the text after the first "=", up to any second "=", splits it on "|" into ticks and
     * splits each tick on ";" into time, first value and second value. For example,
     * "=10:15:00;101.5;2000|10:16:00;102;500" gives two times, data1 101.5 and 102, and data2 2000
     * and 500. Empty ticks, such as the one after a trailing "|", are skipped. A tick with fewer
     * than three fields or an unparsable value throws, and the earlier ticks stay in the lists.
     */
    private void parseData(String result, String Type, List<Date> date, List<Double> data1, List<Double> data2, DateFormat sdf) throws ParseException
    {        
        String Feed_ = result.split("\\=",-1)[1];
        String[] Tick = Feed_.split("\\|",-1);
        for (int i=0;i<Tick.length; i++)
        {
            if(Tick[i].length()>0)
            {
                String[] data = Tick[i].split("\\;",-1);
                // Parsing only "HH:mm:ss" gives a Date on the formatter's epoch day, so these
                // times line up with the live ticks that updateChart builds the same way.
                Date dt = sdf.parse(data[0]);
                double d1 = Double.parseDouble(data[1]);
                double d2 = Double.parseDouble(data[2]);

                date.add(dt);
                data1.add(d1);
                data2.add(d2);
                // For buy/sell data the last parsed tick is kept so that ChangeChart can add it
                // again as the newest point once the chart is shown. If there were no ticks, the
                // date stays null and no extra point is added.
                if (Type.indexOf("BuySell")>=0){
                    BuySellLastDate = dt;
                    BuySellLastBid = d1;
                    BuySellLastAsk = d2;
                }
            }
        }
    }
    
    
    /**
     * Sets both circuit breaker limits to "0" and marks all four first-time flags true again; it
     * is called from the constructor.
     */
    private void resetFeedValues(){
        txtfLowerLimit.setText("0");
        txtfUpperLimit.setText("0");
        isFirstTimeBuy = true;
        isFirstTimeBuyVol = true;
        isFirstTimeSell = true;
        isFirstTimeSellVol = true;
    }
    
    /**
     * Appends one live tick for the current scrip to the chart, taken from the market watch feed
     * entry; nothing happens when there is no feed entry. Exceptions, such as a non-numeric price
     * in the feed, are printed and that tick is dropped.
     */
    private void updateChart() {
        try {
            MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(Symbol,Market);
            if (pnlIntraday != null && mktFeed != null) {
                if (pnlIntraday.lastChartType == ChartType.BUYSELL) {
                    // Buy/sell ticks are added only while the market status text contains OHP, OPN
                    // or PRE, compared in upper case. In any other status the bid/ask lines stay
                    // unchanged.
                    if ((LogsKSE.MarketStauts.toUpperCase().indexOf("OHP") >= 0 || LogsKSE.MarketStauts.toUpperCase().indexOf("OPN") >= 0 || LogsKSE.MarketStauts.toUpperCase().indexOf("PRE") >= 0)) {
                        DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        // The clock time is formatted to HH:mm:ss and parsed back, which drops the
                        // date part and matches the times parseData produced for the history.
                        String time = sdf.format(MyTime.getInstance().getDate2());
                        pnlIntraday.addBuySellTick(sdf.parse(time), Double.parseDouble(mktFeed.buy), Double.parseDouble(mktFeed.sell));
                    }
                }
                if (pnlIntraday.lastChartType == ChartType.PRICEVOLUME) {
                    DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    // A price/volume tick uses the feed's own last trade time, and it is skipped
                    // while that time is blank.
                    if(mktFeed.lTrdTime.trim().length()>0)
                        pnlIntraday.addPriceVolumeTick(sdf.parse(mktFeed.lTrdTime), Double.parseDouble(mktFeed.lTrdPrice), Double.parseDouble(mktFeed.ltrdVolume));                    
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the header labels from the market watch feed entry of the current scrip. It then
     * sets market cap and outstanding shares from LogsTC.MarketData, and that second part runs
     * even when there is no feed entry.
     */
    private void updateMarketRate(){
        MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(Symbol,Market);
        if (mktFeed != null){
            String cps = Mediator.getInstance().logsCommon.getCaps(Symbol,Market);
            // The caps string holds the upper and lower limit as "upper:lower", so "110.5:90.5"
            // shows 110.50 above and 90.50 below. An empty string leaves both limits as they were.
            if (cps.length()>0)
            {    
                txtfLowerLimit.setText(Util.format2digit(Double.parseDouble(cps.split(":")[1])+""));
                txtfUpperLimit.setText(Util.format2digit(Double.parseDouble(cps.split(":")[0])+""));
            }
            
                double lastTradePrice = Double.parseDouble(mktFeed.lTrdPrice);
                double change = Double.parseDouble(mktFeed.change);
                // The change percentage is measured against the previous price, which is last
                // trade minus change. Last 105 with change 5 gives 5 / 100 * 100 = 5 %. The labels
                // below compute the same expression again.
                double changePer = (change / (lastTradePrice - change)) * 100;
                    
                long cVol = Mediator.getInstance().exstats.mktVol;
                // Share of the whole market volume: 2,000 traded out of 400,000 gives 0.5 %. Both
                // sides are doubles, so a market volume of zero gives infinity or NaN and does not
                // throw.
                double totalVolumePercentage = (Double.parseDouble(mktFeed.totVolume)/Double.parseDouble(cVol+""))*100;

                lblTotVolPer.setText("("+Util.format2digit(totalVolumePercentage+"") + " %)");

                lblTotalVolume.setText(Util.format0digit(mktFeed.totVolume));
                    lblOpenValue.setText(Util.format2digit(mktFeed.openPrice));
                    lblHighValue.setText(Util.format2digit(mktFeed.high));
                    lblLowValue.setText(Util.format2digit(mktFeed.low));
                    lblCloseValue.setText(Util.format2digit(mktFeed.closePrice));
                    lblAvgValue.setText(Util.format2digit(mktFeed.average));
                lblLastTrdPrice.setText(Util.format2digit(mktFeed.lTrdPrice));
                
            
                            // Direction "=" shows the level icon in blue and "+" the up icon in
                            // green. Any other value, including an empty one, shows the down icon
                            // in the error colour.
                            if (mktFeed.direction.equalsIgnoreCase("=")) {
                                lblPerDirection.setIcon(new ImageIcon(getClass().getResource("/Images/level.png")));
                                lblChange.setText(Util.format2digit(mktFeed.change));
                                lblChangePercentage.setText("(" + Util.format2digit((change/(lastTradePrice - change))*100 + "") + " %)");
                                lblChange.setForeground(Color.blue.brighter());
                                lblChangePercentage.setForeground(Color.blue.brighter());
                            }
                            else if (mktFeed.direction.equalsIgnoreCase("+")) {
                                lblPerDirection.setIcon(new ImageIcon(getClass().getResource("/Images/up.png")));
                                lblChange.setText(Util.format2digit(mktFeed.change));
                                lblChangePercentage.setText("(" + Util.format2digit((change/(lastTradePrice - change))*100 + "") + " %)");
                                lblChange.setForeground(MyColors.cellFGGreen);
                                lblChangePercentage.setForeground(MyColors.cellFGGreen);
                            }
                            else {
                                lblPerDirection.setIcon(new ImageIcon(getClass().getResource("/Images/down.png")));
                                lblChange.setText(Util.format2digit(mktFeed.change));
                                lblChangePercentage.setText("(" + Util.format2digit((change/(lastTradePrice - change))*100 + "") + " %)");
                                lblChange.setForeground(MyColors.errorMessageFG);
                                lblChangePercentage.setForeground(MyColors.errorMessageFG);
                            }
                            
        }
            
        MarketWatchBean marketBean = LogsTC.MarketData.get(Symbol);
        if (marketBean != null){
            // Both values are shown with no decimals and an "m" suffix, and each tooltip repeats
            // the label text.
            lblMketValues.setText(Util.format0digit(marketBean.marketcap) +"m");
            lblOSShares.setText(Util.format0digit(marketBean.outstandingshares) +"m");
            lblMketValues.setToolTipText(lblMketValues.getText());
            lblOSShares.setToolTipText(lblOSShares.getText());
        }
    }
    
    /**
     * Replaces the uniform grey foreground set in initComponents with the market watch colours for
     * open, high, low, average and total volume.
     */
    private void setForeColor() {
        lblOpen.setForeground(MyColors.AverageMW);
        lblHigh.setForeground(MyColors.HighMW);
        lblLow.setForeground(MyColors.LowMW);
        lblTotalVolume.setForeground(MyColors.LeaderFontGB);

        lblOpenValue.setForeground(MyColors.AverageMW);
        lblHighValue.setForeground(MyColors.HighMW);
        lblLowValue.setForeground(MyColors.LowMW);
        lblAvgValue.setForeground(MyColors.AverageMW);

    }

    /**
     * Both limit fields are disabled, so their text is painted in the disabled text colour: the
     * upper limit in the high colour and the lower limit in the low colour.
     */
    private void setDefaultColors() {
        txtfUpperLimit.setDisabledTextColor(MyColors.HighMW);
        txtfLowerLimit.setDisabledTextColor(MyColors.LowMW);
    }
    
    private void clearRetaInPanel() {
        Color color = Color.BLUE;
    }

    /**
     * Chart Panel Related Events
     */
    public void ChartChanged(String str) {
        // Any chart change notice reloads the current scrip in full; the string argument is not
        // used.
        InitilizeWindow();
    }

    /**
     * Zoom, reset, interval and indicator actions go straight to the chart panel and do not reload
     * any data.
     */
    public void ZoomIn(ChartActionEvent e){
        pnlIntraday.ZoomIn(e);
    }
    
    public void ZoomOut(ChartActionEvent e){
        pnlIntraday.ZoomOut(e);
    }

    public void ResetZoom(ChartActionEvent e){
        pnlIntraday.ResetZoom(e);
    }
    
    public void setInterval(ChartActionEvent e){
        pnlIntraday.setInterval(e);
    }

    /**
     * The stored type selects which series ChangeChart fetches, so it is set before the reload
     * starts. The window title is not changed here.
     */
    public void setChartType(ChartActionEvent e) {
        pnlIntraday.lastChartType = e.getChartType();
        InitilizeWindow();
    }
        
    public void AddIndicator(ChartActionEvent e) {
        pnlIntraday.AddIndicator(e);
    }

    /**
     * Titles whichever host exists, with the frame taking precedence. Price/volume gives "symbol -
     * Price / Volume Chart" and any other type gives "symbol - Buy / Sell Chart". It does nothing
     * before the panel is shown.
     */
    private void setTitle() {
        if(frame != null) {
            if (pnlIntraday.lastChartType == ChartType.PRICEVOLUME)
                frame.setTitle(Symbol + " - Price / Volume Chart");
            else
                frame.setTitle(Symbol + " - Buy / Sell Chart");
        } else if(window != null) {
            if (pnlIntraday.lastChartType == ChartType.PRICEVOLUME)
                window.setTitle(Symbol + " - Price / Volume Chart");
            else
                window.setTitle(Symbol + " - Buy / Sell Chart");     
        }
    }
    
    
    /**
     * True from the moment InitilizeWindow starts a load until that load's ChangeChart returns.
     */
    boolean LoadingThread = false;
    
    /**
     * Runs ChangeChart on a new thread so the download does not block the caller. A call made
     * while a load is running is dropped and not queued, so a scrip or type change that arrives
     * then is only loaded by a later call.
     */
    public void InitilizeWindow() {
        if (LoadingThread) return;
        
        LoadingThread = true;
        new Thread(new Runnable() {
            public void run() {
                ChangeChart();
                LoadingThread = false;
            }
        }).start();
        

    }
    
   
    /**
     * Moves the panel out of its dialog into a new standalone frame with the dialog's position and
     * size, then disposes the dialog and clears window. The dialog must already exist, as
     * showInJDialog leaves it. The frame's close handler removes the chart from GraphWindowHolder
     * and its symbol from LogsTC.GraphSymbol, and it saves the frame's size and location.
     */
    public void showInFrmae() {
        frame = new JFrame();
        frame.setIconImage(AppConfig.houseIcon);
        frame.setMinimumSize(new Dimension(770, 500));
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        window.remove(this);
        frame.add(this); 
        frame.setLocation(window.getLocation());
        frame.setSize(window.getSize());      
        frame.validate();
        
        window.setVisible(false);
        window.validate();
        window.dispose();
        window = null;
        setTitle();
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        InputMap inputMap = frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        // Escape disposes the frame, and that reaches the same windowClosed handler as the close
        // button does under DISPOSE_ON_CLOSE.
        frame.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                frame.dispose();
            }
        });
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                super.windowClosed(e);
                // Because of these null checks the handler skips unregistering and saving once
                // frame has been cleared. showInJDialog clears it right after disposing the frame
                // when it moves the panel into a dialog.
                if(frame != null){
                    TradeCast.getInstance().GraphWindowHolder.remove(num);
                    LogsTC.GraphSymbol.remove(Symbol);
                }               
                if(frame != null)
                { 
                    TradeCast.getInstance().SaveSizeAndLocation(FormName.GraphsAndCharts,frame.getSize(),frame.getLocation());
                }
            }
        });
        // Both show methods register this panel under the same num key that the close handlers
        // remove.
        TradeCast.getInstance().GraphWindowHolder.put(num, this);
        frame.setVisible(true);
    }

    /**
     * Closes whichever host windows exist.
     */
    public void dispose(){
        if (frame != null)
            frame.dispose();
        if (window != null)
            window.dispose();
    }
    
        /**
         * Puts the panel into a dialog owned by the main application frame and returns the visible
         * dialog. If the panel currently sits in a standalone frame, the dialog takes over that
         * frame's position and size, and the frame is disposed and cleared. A call with no frame
         * leaves the dialog at its default place and minimum size.
         */
        public JDialog showInJDialog (){
        window = new JDialog(TradeCast.getInstance().frame);
        window.setMinimumSize(new Dimension(770, 500));
        window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        if (frame != null){
            window.setLocation(frame.getLocation());
            window.setSize(frame.getSize());
            
            frame.remove(this);
            frame.validate();
            frame.dispose();
            frame=null;
        }
        setTitle();        
        window.add(this);        
        window.validate();
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        InputMap inputMap = window.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        window.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                window.dispose();
            }
        });
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                super.windowClosed(e);
                // Like the frame handler, this does nothing once window has been cleared, as
                // showInFrmae does after disposing the dialog.
                if(window != null) {
                    TradeCast.getInstance().GraphWindowHolder.remove(num);
                    LogsTC.GraphSymbol.remove(Symbol);
                }
                if(window != null)
                    TradeCast.getInstance().SaveSizeAndLocation(FormName.GraphsAndCharts,window.getSize(),window.getLocation());
            }
        });
        TradeCast.getInstance().GraphWindowHolder.put(num, this);
        window.setVisible(true);
        return window;

    }

    /**
     * Focuses the dialog when there is one, otherwise the frame.
     */
    public void requestFocusWindow(){
        if (window != null)
            window.requestFocus();
        else if (frame != null)
            frame.requestFocus();
    
    }
    
    
    /**
     * Selects the scrip to chart and starts loading it; the call is ignored while a load is
     * running. A blank market is derived from the symbol. The labels are cleared and refilled from
     * the current feed before the history download starts.
     */
    public void setPrefrence(String market, String SelectedSymbol) {
        if(isLoading)
            return;
        setFeedEmpty();
        if ((market.trim()).length() <= 0) {
            market = UtilKSE.GetMarketFromsymbol(SelectedSymbol);
        }
        // Market and Symbol are replaced before validation, so a rejected scrip still becomes the
        // current one for later feed and chart calls.
        Market = market;
        Symbol = SelectedSymbol;
        // The lookup key is the part before the first "-", so "ABC-XYZ" checks "ABC". Validation
        // is skipped for an empty symbol or while the symbol list is still empty.
        String tempSymbol = SelectedSymbol.trim().split("\\-",-1)[0];
        if (SelectedSymbol.length()>0 && LogCommon.SymbolAndSymbolName.size()>0 && !LogCommon.SymbolAndSymbolName.containsKey(tempSymbol)){
            MyOptionPane.showMessage(MessageType.Error, "Invalid Scrip", "Information", false);
            return;
        }
        setTitle();
        setInitFeed(market, SelectedSymbol);
        
        // Adds the symbol to the shared list of charted symbols only once; the window close
        // handlers remove it.
        if(!LogsTC.GraphSymbol.contains(Symbol))
            LogsTC.GraphSymbol.add(Symbol);
        
            
        String Sector = "";
        if (UtilTC.getScripSector(tempSymbol).length()>0)
            Sector = UtilTC.getScripSector(tempSymbol)+" Sector";
        
        InitilizeWindow();
    }
    /**
     * Sets feedSymbol and pushes the scrip's current feed entry through FeedRecieved, so the
     * header and chart are filled before the next live feed arrives. A symbol with a colon after
     * its first character is split into symbol and market, and the market argument is then
     * ignored: "ABC:REG" looks up ABC in REG. Exceptions are printed and leave the labels empty.
     */
    public void setInitFeed(String market, String symbol)
    {
        try{
            
            if (symbol.indexOf(":")>0)
            {
                feedSymbol = symbol;
                MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(symbol.split(":")[0], symbol.split(":")[1]);
                FeedRecieved(mktFeed.feedString);
            }
            else
            {
                feedSymbol =  symbol+":"+market;
                MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(symbol, market);
                if (mktFeed != null) FeedRecieved(mktFeed.feedString);
            }
        }
        catch(Exception exc) 
        {    
            exc.printStackTrace();
        }
    }

    /**
     * Symbol and market are copied before posting, so the later check compares against the scrip
     * that was current at call time. The chart update runs on the event thread, and only when the
     * feed text contains both as plain substrings and no load is running. The header refresh runs
     * at once on the calling thread for every feed, whichever scrip it names.
     */
    public void FeedRecieved(String Feed)
    {
        String Sym = Symbol;
        String mkt = Market;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (Feed.indexOf(Sym)>=0 && Feed.indexOf(mkt)>=0 && ! isLoading)
                    updateChart();
            }
        });
        updateMarketRate();
    }     

    /**
     * Gives pnlComp a left-aligned wrapping layout with no gaps and a white background, and puts
     * the company snapshot panel in the centre of the company region below the chart.
     */
    private void setCompanyScrollPane() {
        NxGWrapLayout layoutData = new NxGWrapLayout(FlowLayout.LEFT);
        layoutData.setHgap(0);
        layoutData.setVgap(0);
        pnlComp.setBackground(Color.WHITE);        
        pnlComp.setLayout(layoutData); 
        pnlComapny.add(companySnapShotPanel,"Center");
    }
    
    /**
     * Shows historicalPanel in the right-hand scroll pane, with scroll bars only as needed and a
     * 7-pixel vertical bar styled by NxGScrollBarUI. The UIManager entry changes a look-and-feel
     * default shared by the whole application, not only this pane.
     */
    private void setScrollPane() {
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        UIManager.put("ScrollBar.background", 1);
        JScrollBar vbar = scrollPane.getVerticalScrollBar();
        NxGScrollBarUI ui2 = new NxGScrollBarUI();
        ui2.setMyScrollBarUI(vbar);
        vbar.setPreferredSize(new Dimension(7,0));
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        NxGWrapLayout layoutData = new NxGWrapLayout(FlowLayout.LEFT);
        layoutData.setHgap(0);
        layoutData.setVgap(0);
        
        scrollPane.setViewportView(historicalPanel);
       
    }

    /**
     * The market and scrip arguments are not used; pnlComp is emptied and the company region is
     * set up again.
     */
    public void setCompany(String market,String scrip)
    {
        pnlComp.removeAll();
        setCompanyScrollPane();
    }
    
    /**
     * Shows a loader in both side panels and empties the snapshot, then passes the scrip to
     * historicalPanel to load its data.
     */
    public void setHistorical(String market,String scrip)
    {
        setLoader();
        companySnapShotPanel.empty();
        companySnapShotPanel.setLoader();
        historicalPanel.addHistoricalData(market,scrip);
        repaint();
    }
    
    private void setLoader()
    {
        historicalPanel.add(new Loader());
    }
    

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout: a 49-pixel header strip across the top. Below it, on the left, is the
        // chart region with the 150-pixel company region under it; on the right are a vertical
        // separator and the 231-pixel historical scroll pane.
        pnlChartRegion = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        pnlComapny = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        txtfLowerLimit = new NxGTextField();
        lblfUpperLimit = new javax.swing.JLabel();
        txtfUpperLimit = new NxGTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        lblLastTrdPrice = new javax.swing.JLabel();
        lblPerDirection = new javax.swing.JLabel();
        lblChange = new javax.swing.JLabel();
        lblChangePercentage = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jSeparator3 = new javax.swing.JSeparator();
        jSeparator4 = new javax.swing.JSeparator();
        jSeparator5 = new javax.swing.JSeparator();
        lblMketValues = new javax.swing.JLabel();
        lblOSShares = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        lblOpen = new javax.swing.JLabel();
        lblHigh = new javax.swing.JLabel();
        lblLow = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        lblAvgValue = new javax.swing.JLabel();
        lblTotVolPer = new javax.swing.JLabel();
        lblTotalVolume = new javax.swing.JLabel();
        lblOpenValue = new javax.swing.JLabel();
        lblHighValue = new javax.swing.JLabel();
        lblLowValue = new javax.swing.JLabel();
        lblCloseValue = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        scrollPane = new javax.swing.JScrollPane();

        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(800, 489));

        pnlChartRegion.setBackground(new java.awt.Color(0, 0, 0));
        pnlChartRegion.setLayout(new BorderLayout());

        jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);

        pnlComapny.setBackground(new java.awt.Color(255, 255, 255));
        pnlComapny.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(255, 255, 255));
        jPanel4.setPreferredSize(new java.awt.Dimension(825, 61));

        txtfLowerLimit.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Both limit fields are disabled so they only display values; setDefaultColors supplies
        // their colours for that disabled state.
        txtfLowerLimit.setEnabled(false);
        txtfLowerLimit.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtfLowerLimit.setOpaque(false);

        lblfUpperLimit.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        lblfUpperLimit.setForeground(new java.awt.Color(102, 102, 102));
        lblfUpperLimit.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblfUpperLimit.setText("Circuit Breakers");

        txtfUpperLimit.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtfUpperLimit.setEnabled(false);
        txtfUpperLimit.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtfUpperLimit.setOpaque(false);

        // jLabel2 is an opaque grey bar that the vertical group keeps 1 pixel high, so it draws as
        // a line under the header.
        jLabel2.setBackground(new java.awt.Color(102, 102, 102));
        jLabel2.setOpaque(true);

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(102, 102, 102));
        jLabel1.setText("PKR");

        lblLastTrdPrice.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        lblLastTrdPrice.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblLastTrdPrice.setToolTipText("Last Trade Price");
        lblLastTrdPrice.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        lblChange.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        lblChange.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblChange.setText("...");
        lblChange.setToolTipText("Change");
        lblChange.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        lblChangePercentage.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        lblChangePercentage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblChangePercentage.setText("...");
        lblChangePercentage.setToolTipText("Change Percentage");
        lblChangePercentage.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(102, 102, 102));
        jLabel3.setText("O/S Shares:");
        jLabel3.setToolTipText("Outstanding Shares");

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(102, 102, 102));
        jLabel4.setText("Mkt Cap:");
        jLabel4.setToolTipText("Market Capitalization");

        jSeparator3.setOrientation(javax.swing.SwingConstants.VERTICAL);

        jSeparator4.setOrientation(javax.swing.SwingConstants.VERTICAL);

        lblMketValues.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblMketValues.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        lblOSShares.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblOSShares.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(102, 102, 102));
        jLabel5.setText("Tot Volume:");
        jLabel5.setToolTipText("Total Volume");

        lblOpen.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lblOpen.setForeground(new java.awt.Color(102, 102, 102));
        lblOpen.setText("o:");
        lblOpen.setToolTipText("Open");

        lblHigh.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lblHigh.setForeground(new java.awt.Color(102, 102, 102));
        lblHigh.setText("h:");
        lblHigh.setToolTipText("High");

        lblLow.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lblLow.setForeground(new java.awt.Color(102, 102, 102));
        lblLow.setText("l:");
        lblLow.setToolTipText("Low");

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel9.setForeground(new java.awt.Color(102, 102, 102));
        jLabel9.setText("Avg Price:");
        jLabel9.setToolTipText("Average Price");

        lblAvgValue.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lblAvgValue.setForeground(new java.awt.Color(102, 102, 102));

        lblTotVolPer.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblTotVolPer.setForeground(new java.awt.Color(102, 102, 102));
        lblTotVolPer.setToolTipText("Total Volume Percentage");

        lblTotalVolume.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblTotalVolume.setForeground(new java.awt.Color(102, 102, 102));

        lblOpenValue.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblOpenValue.setForeground(new java.awt.Color(102, 102, 102));

        lblHighValue.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblHighValue.setForeground(new java.awt.Color(102, 102, 102));
        lblHighValue.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        lblLowValue.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblLowValue.setForeground(new java.awt.Color(102, 102, 102));
        lblLowValue.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        lblCloseValue.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblCloseValue.setForeground(new java.awt.Color(102, 102, 102));
        lblCloseValue.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel12.setForeground(new java.awt.Color(102, 102, 102));
        jLabel12.setText("c:");
        jLabel12.setToolTipText("Close");

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // From left to right the header holds: currency caption, last price, direction icon,
        // change above change percent, the open/high/low/close row above the average and volume
        // row, market cap above outstanding shares, and finally the circuit breaker caption above
        // the two limit fields.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addComponent(jLabel1)
                .addGap(11, 11, 11)
                .addComponent(lblLastTrdPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(lblPerDirection, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblChange, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblChangePercentage, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(15, 15, 15)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(lblOpen, javax.swing.GroupLayout.PREFERRED_SIZE, 12, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(lblOpenValue, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3, 3)
                        .addComponent(lblHigh, javax.swing.GroupLayout.PREFERRED_SIZE, 12, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(lblHighValue, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel4Layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addComponent(lblLowValue, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(lblLow, javax.swing.GroupLayout.PREFERRED_SIZE, 12, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(5, 5, 5)
                        .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, 12, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(8, 8, 8)
                        .addComponent(lblCloseValue, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jSeparator5, javax.swing.GroupLayout.PREFERRED_SIZE, 310, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jLabel9)
                        .addGap(5, 5, 5)
                        .addComponent(lblAvgValue, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3, 3)
                        .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)
                        .addComponent(lblTotalVolume, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3, 3)
                        .addComponent(lblTotVolPer, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(3, 3, 3)
                .addComponent(jSeparator4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(12, 12, 12)
                        .addComponent(lblMketValues, javax.swing.GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE)
                        .addGap(3, 3, 3))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(lblOSShares, javax.swing.GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE)))
                .addGap(5, 5, 5)
                .addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblfUpperLimit, javax.swing.GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(txtfUpperLimit, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(txtfLowerLimit, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(5, 5, 5))))
            .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically, most header items start 5 to 14 pixels down, and the three 38-pixel
        // separators divide the header into its groups.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addComponent(lblLastTrdPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addComponent(lblPerDirection, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(lblChange)
                        .addGap(0, 0, 0)
                        .addComponent(lblChangePercentage, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(7, 7, 7)
                        .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblOpen)
                            .addComponent(lblHigh)
                            .addComponent(lblLow)
                            .addComponent(jLabel12)
                            .addGroup(jPanel4Layout.createSequentialGroup()
                                .addGap(2, 2, 2)
                                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(lblOpenValue, javax.swing.GroupLayout.PREFERRED_SIZE, 13, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblHighValue, javax.swing.GroupLayout.PREFERRED_SIZE, 13, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblLowValue, javax.swing.GroupLayout.PREFERRED_SIZE, 13, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblCloseValue, javax.swing.GroupLayout.PREFERRED_SIZE, 13, javax.swing.GroupLayout.PREFERRED_SIZE))))
                        .addGap(2, 2, 2)
                        .addComponent(jSeparator5, javax.swing.GroupLayout.PREFERRED_SIZE, 1, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3, 3)
                        .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel9)
                            .addComponent(jLabel5)
                            .addGroup(jPanel4Layout.createSequentialGroup()
                                .addGap(1, 1, 1)
                                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(lblAvgValue, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblTotalVolume, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblTotVolPer, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addComponent(jSeparator4, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4)
                            .addComponent(lblMketValues, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(7, 7, 7)
                        .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(lblOSShares, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(lblfUpperLimit)
                        .addGap(3, 3, 3)
                        .addComponent(txtfUpperLimit, javax.swing.GroupLayout.PREFERRED_SIZE, 13, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(txtfLowerLimit, javax.swing.GroupLayout.PREFERRED_SIZE, 13, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(2, 2, 2)
                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 1, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        scrollPane.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The chart region and company region stretch with the panel, while the right-hand scroll
        // pane keeps its 231 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlChartRegion, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(pnlComapny, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGap(7, 7, 7)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(scrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 231, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2))
        );
        // The chart region takes whatever height the 49-pixel header and the fixed 150-pixel
        // company region leave over.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(pnlChartRegion, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(2, 2, 2)
                        .addComponent(pnlComapny, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 440, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(scrollPane)))
            )
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Blanks the header values before a new scrip loads. The last trade price and direction icon
     * are not cleared and keep the previous scrip's values until the next feed update.
     */
    private void setFeedEmpty()
    {
        lblChange.setText("");
        lblChangePercentage.setText("");
        lblOpenValue.setText("");
        lblHighValue.setText("");
        lblLowValue.setText("");
        lblCloseValue.setText("");
        lblAvgValue.setText("");
        lblTotalVolume.setText("");
        lblTotVolPer.setText("");
        lblMketValues.setText("");
        lblOSShares.setText("");
        txtfUpperLimit.setText("");
        txtfLowerLimit.setText("");
    }

    // <editor-fold defaultstate="collapsed" desc="Variables">
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JLabel lblAvgValue;
    private javax.swing.JLabel lblChange;
    private javax.swing.JLabel lblChangePercentage;
    private javax.swing.JLabel lblCloseValue;
    private javax.swing.JLabel lblHigh;
    private javax.swing.JLabel lblHighValue;
    private javax.swing.JLabel lblLastTrdPrice;
    private javax.swing.JLabel lblLow;
    private javax.swing.JLabel lblLowValue;
    private javax.swing.JLabel lblMketValues;
    private javax.swing.JLabel lblOSShares;
    private javax.swing.JLabel lblOpen;
    private javax.swing.JLabel lblOpenValue;
    private javax.swing.JLabel lblPerDirection;
    private javax.swing.JLabel lblTotVolPer;
    private javax.swing.JLabel lblTotalVolume;
    private javax.swing.JLabel lblfUpperLimit;
    private javax.swing.JPanel pnlChartRegion;
    private javax.swing.JPanel pnlComapny;
    private javax.swing.JScrollPane scrollPane;
    private NxGTextField txtfLowerLimit;
    private NxGTextField txtfUpperLimit;
    // End of variables declaration//GEN-END:variables
// </editor-fold>
}
