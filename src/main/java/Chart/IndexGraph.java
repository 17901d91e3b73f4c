/*
 * Shows an intraday index/volume chart for one market index, with a rate strip, a summary bar and
 * a chart option panel, hosted in either a dialog or a frame. setPrefrence stores the index and
 * reads its snapshot from the shared LogCommon.ExStatsFeedMap, then InitilizeWindow starts a
 * background thread that runs ChangeChart. ChangeChart fetches the day's ticks over HTTP through
 * getData and parseData, hands them to the PnlIntraday panel, and then applies the current
 * snapshot. Later feed updates arrive through FeedRecieved, which rereads the shared map and
 * queues label, bar and chart refreshes on the Swing event thread. The isLoading flag is shared by
 * the loader, the paint override and the feed path, and it suppresses both live ticks and
 * repainting while history loads.
 */
package Chart;

import CATALYST.Control.MarketFeed;

import CustomComponent.MyOptionPane;
import CustomComponent.MyTime;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.LogsTC;

import catalystchart.ChartActionEvent;
import catalystchart.ChartActionListener;
import catalystchart.ChartType;
import catalystchart.OptionPanel;
import catalystchart.PnlIntraday;
import catalystchart.pnlIndexBar;

import common.bean.ExchangeStateBean;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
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
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import windows.ExchangeStats;

public class IndexGraph extends javax.swing.JPanel implements ChartActionListener {

    String lastSymbol = "";
    /**
     * At most one of frame and window hosts this panel after a show call; showInFrmae and
     * showInJDialog each move the panel across and null out the other host.
     */
    JFrame frame = null;
    JDialog window = null;
    public static boolean isFromShortCutKey = false;
    public String feedSymbol = "";
    int lastwidth;
    /**
     * Index code with spaces stripped by setPrefrence; it feeds the history URL, the window title,
     * the watermark, the LogsTC.GraphSymbol removal and, upper-cased, the ExStatsFeedMap lookup.
     */
    private String Index = "";
    private PnlIntraday pnlIntraday;
    Mediator mediator = null;
    boolean IsHistoryDataReceived = false;
    /**
     * True while ChangeChart runs; the chart region then paints the loading image, FeedRecieved
     * skips live chart ticks and setPrefrence ignores symbol changes.
     */
    boolean isLoading = false;
    /**
     * Key under which this panel is registered in TradeCast.GraphWindowHolder and removed again by
     * initClose.
     */
    int num = 0;
    /**
     * Key removed from TradeCast.dynamicViews when the window closes.
     */
    private int key;
    /**
     * Snapshot for the current index from ExStatsFeedMap; it stays null when the map has no entry
     * for the index, and every update method then does nothing.
     */
    ExchangeStateBean ExRate = null;
    /**
     * Cumulative volume of the "ALLSHR" entry, passed to the summary bar next to the index's own
     * volume.
     */
    long MarketVolume = 0;
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Creates new form IndexGraph
     */
    public IndexGraph(int Num, int key) {
        mediator = Mediator.getInstance();
        initComponents();
        this.num = Num;
        this.key = key;
        // The option panel is filled with the index list and offered a single graph type, so the
        // only chart this panel builds is index/volume.
        optionPanel1.setIndexList();
        Vector vv = new Vector();
        vv.add("Index / Volume");
        optionPanel1.setGraphType(vv);
        lblSymbolName.setText("");
        // The open parenthesis here is closed by lblrateright, whose text ends in "%)", so the two
        // labels read as one "index (change percent%)" string.
        lblrateleft.setText("0.00 (0.00");
        pnlIntraday = new PnlIntraday();
        // ChangeChart only loads data when the type is INDEXVOLUME, so this default has to be set
        // before the first load.
        pnlIntraday.lastChartType = ChartType.INDEXVOLUME;
        pnlIntraday.setWaterMarkText(AppConfig.houseName);
        // pnlChartRegion uses a BorderLayout, so the intraday panel added here fills the whole
        // region.
        pnlChartRegion.add(pnlIntraday);
        // Registers this panel for option panel events, which arrive as ChartChanged, ZoomIn,
        // setChartType, ChangeSymbol and the other ChartActionListener methods below.
        optionPanel1.addListener(this);
        lblExSummary.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblExSummary.setText("<html>" + languageCentre.getValue(LanguageConstant.IndicesSummary) + "</html>");
        lblScripGraph.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblScripGraph.setText("<html>" + LanguageConstant.ScripGraph + "</html>");

    }

    /**
     * Runs on the "Index Graph" thread started by InitilizeWindow. It rebuilds the chart from
     * fetched history and then applies the latest snapshot.
     */
    private void ChangeChart() {
        pnlIntraday.setWaterMarkText(Index);
        // Set before any work so the chart region paints the loading image and FeedRecieved does
        // not add live ticks to a chart that is being rebuilt.
        isLoading = true;

        try {
            String Type = "";
            String returnMessage = "";
            mediator.sendFeedSymbols("", "Index Graph : ChangeChart");
            
            // Only the index/volume type loads anything; for other types the chart is left
            // unchanged and returnMessage stays empty.
            if (pnlIntraday.lastChartType == ChartType.INDEXVOLUME) {
                List<Date> date = new ArrayList();
                List<Double> ltrdPrice = new ArrayList();
                List<Double> ltrVolume = new ArrayList();
            
                // The chart is initialized before history is fetched, and the three lists are
                // filled in step by getData, so index i of each list describes the same tick.
                pnlIntraday.initializeChart(Type, Index, pnlIntraday.lastChartType);
                returnMessage = getData(Type, date, ltrdPrice, ltrVolume);
                pnlIntraday.setInitialDataForIndexVolumeChart(date, ltrdPrice, ltrVolume);
                pnlIntraday.showChart();
                // After history is in place, the current snapshot is appended as a tick and the
                // summary bar and rate labels are reset and then refilled from ExRate.
                updateChart();
                clearCandle();
                updateCandle();
                clearRetaInPanel();
                updateRateInPanel();
            }

            // Only getData's "Error" result raises a message; an empty history or the "Service"
            // setting loads silently.
            if (returnMessage.equalsIgnoreCase("Error")) {
                isLoading = false;
                MyOptionPane.showMessage(MessageType.Error, "Error in loading data", LanguageConstant.GraphsAndCharts, true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached both after success and after a caught exception, so the loading state cannot
        // stay on because of an Exception thrown in the body.
        isLoading = false;
    }

    /**
     * Fills the three lists with the day's ticks for Index and returns "OK" or "Error". When
     * AppConfig.GraphURL equals "Service" (ignoring case), nothing is fetched, the lists stay
     * empty and "OK" is returned.
     */
    private String getData(String Type, List<Date> date, List<Double> ltrdPrice, List<Double> ltrVolume) {
        String returnMessage = "OK";
        try {
            if (!AppConfig.GraphURL.equalsIgnoreCase("Service")) {
                try {
                    // Issues a GET such as GraphURL?action=Exchange&IndexCode=KSE100 for an Index
                    // of "KSE 100"; the spaces are stripped again here.
                    URL url = new URL(AppConfig.GraphURL + "?action=Exchange&IndexCode=" + Index.replace(" ", ""));
                    mediator.println(url.toString());
                    URLConnection yc = url.openConnection();
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(yc.getInputStream()));
                    String result;
                    StringBuilder sb = new StringBuilder();
                    // readLine drops line breaks, so a response split across several lines is
                    // joined into one string before parsing.
                    while ((result = in.readLine()) != null) {
                        sb.append(result);
                    }
                    in.close();
                    // The leading "=" gives parseData a separator to split on; a body
                    // "09:30:00;45000.5;1200|09:31:00;45010;1500" becomes "=09:30:00;…", and
                    // parseData takes everything after that first "=".
                    result = "=" + sb.toString();

                    if (result.length() > 0) {
                        DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        parseData(result, Type, date, ltrdPrice, ltrVolume, sdf);
                    } else {
                        Mediator.getInstance().println("Historical Data not found!");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    returnMessage = "Error";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            returnMessage = "Error";
        }
        return returnMessage;
    }

    /**
     * Parses "time;index;volume" ticks separated by "|" and appends them to the three parallel
     * lists. It throws on the first bad tick and leaves the ticks already appended.
     */
    private void parseData(String result, String Type, List<Date> date, List<Double> ltrdPrice, List<Double> ltrVolume, DateFormat sdf) throws ParseException {
        
        // Only the text between the first and any second "=" is used; the -1 limit keeps trailing
        // empty fields, so empty segments reach the length check below.
        String Feed_ = result.split("\\=", -1)[1];
        // The -1 limit keeps empty pieces such as the one after a trailing "|"; the length check
        // then skips them.
        String[] Tick = Feed_.split("\\|", -1);
        // each tick is "time;index;volume"
        for (int j = 0; j < Tick.length; j++) {
            if (Tick[j].length() > 0) {
                String[] data = Tick[j].split("\\;", -1);

                // Times carry no date part, so each Date falls on the formatter's default day;
                // updateChart builds live ticks the same way so that they line up with these.
                Date dt = sdf.parse(data[0]);
                // The tick "09:30:00;45000.5;1200" appends the time 09:30:00, the index 45000.5
                // and the volume 1200.0.
                double d1 = Double.parseDouble(data[1]);
                double d2 = Double.parseDouble(data[2]);
                date.add(dt);
                ltrdPrice.add(d1);
                ltrVolume.add(d2);
                if (Type.indexOf("BuySell") >= 0) {
                }
            }
        }
    }

    /**
     * Moves this panel from its current dialog into a new top-level JFrame with the same bounds,
     * then disposes the dialog. window must be the current host, because it is dereferenced
     * without a check.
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
        // window is nulled right after dispose and before the dialog's windowClosed event is
        // handled, so the dialog's close listener finds null and does not deregister a graph that
        // is still shown in the new frame.
        window = null;
        // Called once frame is set and window is null, so the new frame gets the title.
        setTitle();

        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        InputMap inputMap = frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        // Escape deregisters and disposes. The windowClosed event that dispose produces still
        // finds frame non-null, so the listener below runs initClose again and saves the bounds.
        frame.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                initClose();
                frame.dispose();
                TradeCast.getInstance().GetTopWindow();
            }
        });

        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                super.windowClosed(e);
                // Only a frame that is still the host deregisters and saves its bounds;
                // showInJDialog nulls frame before disposing it when moving the panel back into a
                // dialog.
                if (frame != null) {
                    initClose();
                    TradeCast.getInstance().GetTopWindow();
                }

                if (frame != null) {
                    TradeCast.getInstance().SaveSizeAndLocation(FormName.GraphsAndCharts, frame.getSize(), frame.getLocation());
                }
            }
        }
        );

        // Registered before the frame is shown, under the same num that initClose removes.
        TradeCast.getInstance().GraphWindowHolder.put(num, this);
        frame.setVisible(true);
    }

    /**
     * Undoes the registrations for this graph: the window holder entry under num, the index in
     * LogsTC.GraphSymbol and the dynamic view under key.
     */
    private void initClose() {
        TradeCast.getInstance().GraphWindowHolder.remove(Integer.valueOf(num));
        LogsTC.GraphSymbol.remove(Index);
        TradeCast.getInstance().dynamicViews.remove(Integer.valueOf(key));
    }

    /**
     * Disposes whichever hosts exist but leaves both fields set, so the close listeners still run
     * initClose and save the bounds.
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
     * Hosts the panel in a dialog owned by the main TradeCast frame and returns it. When called
     * from a detached frame, it carries over that frame's bounds and disposes the frame; otherwise
     * the dialog keeps its default position.
     */
    public JDialog showInJDialog() {
        window = new JDialog(TradeCast.getInstance().frame);
        window.setMinimumSize(new Dimension(770, 500));
        window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        if (frame != null) {
            window.setLocation(frame.getLocation());
            window.setSize(frame.getSize());
            frame.remove(this);
            frame.validate();
            frame.dispose();
            // Nulled before the frame's windowClosed event is handled, so that listener skips
            // initClose and the graph stays registered in its new dialog.
            frame = null;
        }

        // setTitle titles the dialog here because frame is already null.
        setTitle();
        window.add(this);
        window.validate();
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        InputMap inputMap = window.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        window.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                initClose();
                window.dispose();
                TradeCast.getInstance().GetTopWindow();
            }
        });

        window.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                super.windowClosed(e);
                if (window != null) {
                    initClose();
                    TradeCast.getInstance().GetTopWindow();
                }

                if (window != null) {
                    TradeCast.getInstance().SaveSizeAndLocation(FormName.GraphsAndCharts, window.getSize(), window.getLocation());
                }
            }
        }
        );

        TradeCast.getInstance().GraphWindowHolder.put(num, this);
        window.setVisible(true);
        return window;
    }

    /**
     * The dialog is preferred when both exist, although the show methods leave only one of them
     * set.
     */
    public void requestFocusWindow() {
        if (window != null) {
            window.requestFocus();
        } else if (frame != null) {
            frame.requestFocus();
        }
    }

    public void updateTick() {
        MarketFeed mktfeed = new MarketFeed();
        pnlIntraday.addTick(mktfeed);
    }

    /**
     * Guards against a second loader thread: a request made while one runs is dropped, not queued,
     * and the flag is cleared when ChangeChart returns.
     */
    boolean LoadingThread = false;
    /**
     * Loading animation, loaded on the first call to drawLoading and reused afterwards.
     */
    Image img;

    public void InitilizeWindow() {
        if (LoadingThread) {
            return;
        }
        LoadingThread = true;
        new Thread(new Runnable() {

            public void run() {
                ChangeChart();
                LoadingThread = false;
            }
        }, "Index Graph").start();

    }

    /**
     * Called on each statistics feed update. It does nothing until setPrefrence has set an index,
     * rereads the market volume and the index snapshot, and then refreshes the display on the
     * event thread.
     */
    public void FeedRecieved() {
        if (Index.length() > 0) {
            // The "ALLSHR" entry supplies the whole-market volume used as the second volume figure
            // in the candle bar; as in setPrefrence, a missing entry is replaced by an empty bean.
            ExRate = (ExchangeStateBean) LogCommon.ExStatsFeedMap.get("ALLSHR");
            if (ExRate == null) {
                ExRate = ExchangeStateBean.parse("");
            }
            MarketVolume = ExRate.getCVol();
            // Replaces the "ALLSHR" bean with the index's own entry, which may be null; the
            // updates below then skip their work.
            ExRate = (ExchangeStateBean) LogCommon.ExStatsFeedMap.get(Index.toUpperCase());

            // The Runnable reads the ExRate and MarketVolume fields when it runs, so a later feed
            // update may already have replaced the values read here.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    updateCandle();
                    updateRateInPanel();
                    // While history loads, only the bar and the labels refresh; a live tick added
                    // now would be wiped or misordered by ChangeChart's rebuild.
                    if (!isLoading) {
                        updateChart();
                    }
                }
            });
        }
    }

    /**
     * Appends the current snapshot as one index/volume tick, but only for the index/volume type
     * and only while LogsKSE.MarketStauts contains "OHP", "OPN" or "PRE" in any case.
     */
    private void updateChart() {
        try {
            if (pnlIntraday != null && ExRate != null) {
                if (pnlIntraday.lastChartType == ChartType.INDEXVOLUME) {
                    if ((LogsKSE.MarketStauts.toUpperCase().indexOf("OHP") >= 0) || (LogsKSE.MarketStauts.toUpperCase().indexOf("OPN") >= 0) || (LogsKSE.MarketStauts.toUpperCase().indexOf("PRE") >= 0)) {
                        DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        // Formatting the clock time to HH:mm:ss and parsing it back drops the date
                        // and milliseconds, which puts the tick on the same default day as the
                        // history ticks from parseData.
                        String time = sdf.format(MyTime.getInstance().getDate2());
                        pnlIntraday.addIndexVolumeTick(sdf.parse(time), ExRate.getIndex(), ExRate.getCVol());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void clearCandle() {
        if (pnlBar1 != null) {
            pnlBar1.clear();
        }
    }

    /**
     * Pushes the snapshot into the summary bar. The fifth argument is the index minus its change,
     * the level the change is measured from: an index of 45100 with a change of 100 gives 45000.
     * The bar also receives the index volume, the whole-market "ALLSHR" volume and the advancer,
     * decliner and unchanged counts.
     */
    private void updateCandle() {
        try {
            if (pnlBar1 != null && ExRate != null) {
                pnlBar1.updateData(Index, ExRate.getHigh(), ExRate.getLow(), ExRate.getIndex(), ExRate.getIndex() - ExRate.getIndexChange(), ExRate.getCVol(), MarketVolume, ExRate.getAdvancers(), ExRate.getDecliners(), ExRate.getUnchanged());
                pnlBar1.validate();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets the rate strip to blue zero placeholders with the level icon before ChangeChart
     * refills it from the snapshot.
     */
    private void clearRetaInPanel() {
        Color color = Color.BLUE;
        lblimage.setIcon(ExchangeStats.loadImage("level.png"));
        lblrateleft.setText("000.00 (0.00");
        lblrateright.setText("0.00%)");
        lblrateleft.setForeground(Color.BLUE);
        lblrateright.setForeground(Color.BLUE);
    }

    /**
     * Switches the panel to another index and starts a reload. Calls made while a load is running
     * are ignored, so the previous index stays shown.
     */
    public void setPrefrence(String Index) {
        if (isLoading) {
            return;
        }
        // The parameter shadows the field: the field gets the space-stripped code, while
        // optionPanel1.setSymbol below receives the argument as given.
        this.Index = Index.replace(" ", "");
        setTitle();
        
        optionPanel1.setSymbol(Index);
        optionPanel1.setMarketComboVisible(false);

        // Same lookup as in FeedRecieved: "ALLSHR" supplies the market volume, and then ExRate is
        // replaced by the index's entry, which may be null.
        ExRate = (ExchangeStateBean) LogCommon.ExStatsFeedMap.get("ALLSHR");
        if (ExRate == null) {
            ExRate = ExchangeStateBean.parse("");
        }
        MarketVolume = ExRate.getCVol();
        ExRate = (ExchangeStateBean) LogCommon.ExStatsFeedMap.get(this.Index.toUpperCase());
        lblSymbolName.setText("<HTML><table><tr><td nowrap='nowrap'><font size='5'>" + this.Index + "  Index</font><font size='3'>  Index / Volume Chart</font></td><tr><table></HTML>");
        // The load runs on a background thread, so this method returns before the chart is filled.
        InitilizeWindow();
    }

    /**
     * Writes the index, its change and the percentage change into the rate labels and colors them
     * by the sign of the change.
     */
    private void updateRateInPanel() {
        try {
            if (ExRate != null) {
                double change = ExRate.getIndexChange();
                double index = ExRate.getIndex();
                // The percentage is relative to the level before the change: an index of 45100
                // with a change of 100 gives 100 / 45000 × 100 ≈ 0.22, shown as "45100.00 (100.00"
                // and "0.22%)". When index equals change the divisor is zero, and double
                // arithmetic yields infinity or NaN.
                double percentage = (change / (index - change)) * 100.00;
                Color color = Color.BLUE;
                if (change > 0) {
                    color = Util.convertToColor("#009900", Color.GREEN);
                } else if (change < 0) {
                    color = Color.RED;
                }
                lblrateleft.setText(Util.format2digit(index + "") + " (" + Util.format2digit(change + ""));
                lblrateright.setText(Util.format2digit(percentage + "") + "%)");

                // A change of exactly zero shows the level icon in blue, a positive change the up
                // icon in #009900 green (plain green if that string fails to convert), and a
                // negative change the down icon in red.
                if (change == 0) {
                    lblimage.setIcon(ExchangeStats.loadImage("level.png"));
                    lblrateleft.setForeground(Color.BLUE);
                    lblrateright.setForeground(Color.BLUE);
                } else if (change > 0) {
                    lblimage.setIcon(ExchangeStats.loadImage("up.png"));
                    lblrateleft.setForeground(Util.convertToColor("#009900", Color.GREEN));
                    lblrateright.setForeground(Util.convertToColor("#009900", Color.GREEN));
                } else if (change < 0) {
                    lblimage.setIcon(ExchangeStats.loadImage("down.png"));
                    lblrateleft.setForeground(Color.RED);
                    lblrateright.setForeground(Color.RED);
                }
                pnlRate_left.validate();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Any chart change from the option panel reloads through InitilizeWindow, so it is dropped
     * while a load is running.
     */
    public void ChartChanged(String chartName) {
        InitilizeWindow();
    }

    public void ZoomIn(ChartActionEvent e) {
        pnlIntraday.ZoomIn(e);
    }

    public void ZoomOut(ChartActionEvent e) {
        pnlIntraday.ZoomOut(e);
    }

    public void ResetZoom(ChartActionEvent e) {
        pnlIntraday.ResetZoom(e);
    }

    public void setInterval(ChartActionEvent e) {
        pnlIntraday.setInterval(e);
    }

    /**
     * The type is stored before the reload; ChangeChart fetches data only for INDEXVOLUME, so any
     * other type leaves the previous chart in place.
     */
    public void setChartType(ChartActionEvent e) {
        pnlIntraday.lastChartType = e.getChartType();
        InitilizeWindow();
    }

    /**
     * Upper-cases the symbol before setPrefrence strips its spaces.
     */
    public void ChangeSymbol(ChartActionEvent e) {
        setPrefrence(e.getSymbol().toUpperCase());
    }

    public void AddIndicator(ChartActionEvent e) {
        pnlIntraday.AddIndicator(e);
    }

    /**
     * Toggles the host: a dialog-hosted panel moves into a frame, and a frame-hosted panel moves
     * back into a dialog.
     */
    public void Detach() {
        if (frame == null) {
            showInFrmae();
        } else {
            showInJDialog();
        }
    }

    /**
     * Called from the chart region's paint while isLoading is set; g is that region's Graphics, so
     * the black fill and the centered image cover the region only.
     */
    public void drawLoading(Graphics g) {
        if (img == null) {
            img = new ImageIcon(this.getClass().getResource("/Images/loaderbgblack.gif")).getImage();
        }
        g.setColor(Color.BLACK);

        g.fillRect(0, 0, pnlChartRegion.getWidth(), pnlChartRegion.getHeight());
        g.drawImage(img, (pnlChartRegion.getWidth() / 2) - (img.getWidth(this) / 2), (pnlChartRegion.getHeight() / 2) - (img.getHeight(this) / 2), this);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Builds a vertical stack: a top bar with the rate labels, the symbol caption and two link
        // labels; a thin separator; a bottom row with the summary bar and a column holding the
        // option panel above the chart region; and a small gap panel.
        leftSplitPane = new javax.swing.JPanel();
        pnlTop = new javax.swing.JPanel();
        jLabel20 = new javax.swing.JLabel();
        pnlRate_left = new javax.swing.JPanel();
        lblrateleft = new javax.swing.JLabel();
        lblimage = new javax.swing.JLabel();
        lblrateright = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        pnlRate_right = new javax.swing.JPanel();
        lblSymbolName = new javax.swing.JLabel();
        lblExSummary = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        lblScripGraph = new javax.swing.JLabel();
        pnlSeprator = new javax.swing.JPanel();
        seprator1 = new javax.swing.JSeparator();
        pnlBottom = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        pnlBar1 = new pnlIndexBar();
        jLabel16 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel17 = new javax.swing.JLabel();
        pnlChart = new javax.swing.JPanel();
        optionPanel1 = new catalystchart.OptionPanel();
        // While isLoading is set, painting shows only the loading image, and the child PnlIntraday
        // is not painted until the load finishes.
        pnlChartRegion = new javax.swing.JPanel() {
            public void paint(Graphics g) {
                if (isLoading) {
                    drawLoading(g);
                } else {
                    super.paint(g);
                }
            }
        }
        ;
        jLabel19 = new javax.swing.JLabel();
        pnlGap = new javax.swing.JPanel();

        setMinimumSize(new java.awt.Dimension(750, 200));
        setPreferredSize(new java.awt.Dimension(750, 200));
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }

            public void keyReleased(java.awt.event.KeyEvent evt) {
                formKeyReleased(evt);
            }
        }
        );
        setLayout(new java.awt.BorderLayout());

        leftSplitPane.setMinimumSize(new java.awt.Dimension(508, 25));
        leftSplitPane.setPreferredSize(new java.awt.Dimension(898, 300));
        leftSplitPane.setLayout(new javax.swing.BoxLayout(leftSplitPane, javax.swing.BoxLayout.Y_AXIS));

        pnlTop.setMaximumSize(new java.awt.Dimension(65534, 30));
        pnlTop.setPreferredSize(new java.awt.Dimension(800, 30));
        pnlTop.setLayout(new javax.swing.BoxLayout(pnlTop, javax.swing.BoxLayout.X_AXIS));

        jLabel20.setMaximumSize(new java.awt.Dimension(5, 5));
        jLabel20.setMinimumSize(new java.awt.Dimension(5, 5));
        jLabel20.setPreferredSize(new java.awt.Dimension(5, 5));
        pnlTop.add(jLabel20);

        pnlRate_left.setMaximumSize(new java.awt.Dimension(200, 30));
        pnlRate_left.setPreferredSize(new java.awt.Dimension(200, 30));

        lblrateleft.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblrateleft.setForeground(new java.awt.Color(51, 0, 255));
        lblrateleft.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblrateleft.setText("000.00 (0.00");
        lblrateleft.setMaximumSize(new java.awt.Dimension(81, 30));
        lblrateleft.setMinimumSize(new java.awt.Dimension(81, 30));
        lblrateleft.setPreferredSize(new java.awt.Dimension(81, 30));

        lblimage.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblimage.setForeground(new java.awt.Color(51, 0, 255));
        lblimage.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/Images/level.png"))); // NOI18N
        lblimage.setMaximumSize(new java.awt.Dimension(10, 30));
        lblimage.setMinimumSize(new java.awt.Dimension(10, 30));
        lblimage.setPreferredSize(new java.awt.Dimension(10, 30));

        lblrateright.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblrateright.setForeground(new java.awt.Color(51, 0, 255));
        lblrateright.setText("0.00%)");
        lblrateright.setMaximumSize(new java.awt.Dimension(47, 30));
        lblrateright.setMinimumSize(new java.awt.Dimension(47, 30));
        lblrateright.setPreferredSize(new java.awt.Dimension(47, 30));

        // The label widths here (115, 10 and 69) override the smaller preferred sizes set above
        // for the rate labels.
        javax.swing.GroupLayout pnlRate_leftLayout = new javax.swing.GroupLayout(pnlRate_left);
        pnlRate_left.setLayout(pnlRate_leftLayout);
        pnlRate_leftLayout.setHorizontalGroup(
                pnlRate_leftLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlRate_leftLayout.createSequentialGroup()
                .addComponent(lblrateleft, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblimage, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblrateright, javax.swing.GroupLayout.PREFERRED_SIZE, 69, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlRate_leftLayout.setVerticalGroup(
                pnlRate_leftLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlRate_leftLayout.createSequentialGroup()
                .addGroup(pnlRate_leftLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(lblrateleft, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblrateright, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblimage, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        pnlTop.add(pnlRate_left);

        jLabel21.setMaximumSize(new java.awt.Dimension(5, 5));
        jLabel21.setMinimumSize(new java.awt.Dimension(5, 5));
        jLabel21.setPreferredSize(new java.awt.Dimension(5, 5));
        pnlTop.add(jLabel21);

        pnlRate_right.setMaximumSize(new java.awt.Dimension(32767, 30));
        pnlRate_right.setPreferredSize(new java.awt.Dimension(512, 30));

        lblSymbolName.setFont(new java.awt.Font("Tahoma", 0, 18));
        lblSymbolName.setText("Symbol");
        lblSymbolName.setMaximumSize(new java.awt.Dimension(65, 30));
        lblSymbolName.setMinimumSize(new java.awt.Dimension(65, 30));
        lblSymbolName.setPreferredSize(new java.awt.Dimension(65, 30));

        lblExSummary.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblExSummary.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblExSummary.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/Images/exchangeStats.png"))); // NOI18N
        lblExSummary.setText("Exchange Statistics Summary");
        lblExSummary.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblExSummaryMousePressed(evt);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblExSummaryMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblExSummaryMouseExited(evt);
            }
        }
        );

        jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);

        lblScripGraph.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblScripGraph.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblScripGraph.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/Images/scripgraph.png"))); // NOI18N
        lblScripGraph.setText("Scrip Graph");
        lblScripGraph.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblScripGraphMousePressed(evt);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblScripGraphMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblScripGraphMouseExited(evt);
            }
        }
        );

        javax.swing.GroupLayout pnlRate_rightLayout = new javax.swing.GroupLayout(pnlRate_right);
        pnlRate_right.setLayout(pnlRate_rightLayout);
        pnlRate_rightLayout.setHorizontalGroup(
                pnlRate_rightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlRate_rightLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lblSymbolName, javax.swing.GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)
                .addGap(10, 10, 10)
                .addComponent(lblScripGraph, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblExSummary, javax.swing.GroupLayout.PREFERRED_SIZE, 188, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pnlRate_rightLayout.setVerticalGroup(
                pnlRate_rightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlRate_rightLayout.createSequentialGroup()
                .addGroup(pnlRate_rightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lblSymbolName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblScripGraph, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(pnlRate_rightLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addComponent(lblExSummary, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0))
        );

        pnlTop.add(pnlRate_right);

        leftSplitPane.add(pnlTop);

        pnlSeprator.setPreferredSize(new java.awt.Dimension(898, 5));

        javax.swing.GroupLayout pnlSepratorLayout = new javax.swing.GroupLayout(pnlSeprator);
        pnlSeprator.setLayout(pnlSepratorLayout);
        pnlSepratorLayout.setHorizontalGroup(
                pnlSepratorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlSepratorLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(seprator1, javax.swing.GroupLayout.DEFAULT_SIZE, 730, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlSepratorLayout.setVerticalGroup(
                pnlSepratorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(seprator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        leftSplitPane.add(pnlSeprator);

        pnlBottom.setLayout(new javax.swing.BoxLayout(pnlBottom, javax.swing.BoxLayout.X_AXIS));

        jLabel18.setMaximumSize(new java.awt.Dimension(5, 5));
        jLabel18.setMinimumSize(new java.awt.Dimension(5, 5));
        jLabel18.setPreferredSize(new java.awt.Dimension(5, 5));
        pnlBottom.add(jLabel18);
        // pnlBar1 is the summary bar that updateCandle fills and clearCandle empties.
        pnlBottom.add(pnlBar1);

        jLabel16.setMaximumSize(new java.awt.Dimension(5, 5));
        jLabel16.setMinimumSize(new java.awt.Dimension(5, 5));
        jLabel16.setPreferredSize(new java.awt.Dimension(5, 5));
        pnlBottom.add(jLabel16);

        jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        pnlBottom.add(jSeparator1);

        jLabel17.setText("jLabel17");
        jLabel17.setMaximumSize(new java.awt.Dimension(5, 5));
        jLabel17.setMinimumSize(new java.awt.Dimension(5, 5));
        jLabel17.setPreferredSize(new java.awt.Dimension(5, 5));
        pnlBottom.add(jLabel17);

        pnlChart.setBackground(new java.awt.Color(204, 204, 255));
        pnlChart.setPreferredSize(new java.awt.Dimension(516, 25));
        pnlChart.setLayout(new javax.swing.BoxLayout(pnlChart, javax.swing.BoxLayout.Y_AXIS));
        // The option panel sits above pnlChartRegion in the vertical box, and pnlChartRegion takes
        // the remaining height for the intraday chart.
        pnlChart.add(optionPanel1);

        pnlChartRegion.setBackground(new java.awt.Color(0, 0, 0));
        pnlChartRegion.setLayout(new java.awt.BorderLayout());
        pnlChart.add(pnlChartRegion);

        pnlBottom.add(pnlChart);

        jLabel19.setMaximumSize(new java.awt.Dimension(5, 5));
        jLabel19.setMinimumSize(new java.awt.Dimension(5, 5));
        jLabel19.setPreferredSize(new java.awt.Dimension(5, 5));
        pnlBottom.add(jLabel19);

        leftSplitPane.add(pnlBottom);

        pnlGap.setPreferredSize(new java.awt.Dimension(748, 5));

        javax.swing.GroupLayout pnlGapLayout = new javax.swing.GroupLayout(pnlGap);
        pnlGap.setLayout(pnlGapLayout);
        pnlGapLayout.setHorizontalGroup(
                pnlGapLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 750, Short.MAX_VALUE)
        );
        pnlGapLayout.setVerticalGroup(
                pnlGapLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 5, Short.MAX_VALUE)
        );

        leftSplitPane.add(pnlGap);

        add(leftSplitPane, java.awt.BorderLayout.CENTER);
    }// </editor-fold>                        

    private void formKeyReleased(java.awt.event.KeyEvent evt) {                                 
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
        }
    }                                

    private void formKeyPressed(java.awt.event.KeyEvent evt) {                                
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
        }
    }

    /**
     * Hover underlines the caption so the label reads as a link; the exit handler restores the
     * plain text.
     */
    private void lblExSummaryMouseEntered(java.awt.event.MouseEvent evt) {                                          
        lblExSummary.setText("<html><U>" + languageCentre.getValue(LanguageConstant.IndicesSummary) + "</U></html>");

    }                                         

    private void lblExSummaryMouseExited(java.awt.event.MouseEvent evt) {                                         
        lblExSummary.setText("<html>" + languageCentre.getValue(LanguageConstant.IndicesSummary) + "</html>");
    }                                        

    /**
     * Opens the indices summary form through TradeCast.
     */
    private void lblExSummaryMousePressed(java.awt.event.MouseEvent evt) {                                          
        TradeCast.getInstance().ShowDynamicForm(FormName.IndicesSummery, LanguageConstant.IndicesSummary);
    }                                         

    /**
     * The same hover underline as the summary link, using the ScripGraph constant directly rather
     * than looking it up through languageCentre.
     */
    private void lblScripGraphMouseEntered(java.awt.event.MouseEvent evt) {                                           
        lblScripGraph.setText("<html><U>" + LanguageConstant.ScripGraph + "</U></html>");

    }                                          

    private void lblScripGraphMouseExited(java.awt.event.MouseEvent evt) {                                          
        lblScripGraph.setText("<html>" + LanguageConstant.ScripGraph + "</html>");
    }                                         

    /**
     * Opens the general graph window with empty strings for its last two arguments.
     */
    private void lblScripGraphMousePressed(java.awt.event.MouseEvent evt) {                                           
        TradeCast.getInstance().ShowGraphWindow(FormName.GraphsAndCharts, LanguageConstant.GraphsAndCharts, "", "");
    }                                          

    // Variables declaration - do not modify                     
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JLabel lblExSummary;
    private javax.swing.JLabel lblScripGraph;
    private javax.swing.JLabel lblSymbolName;
    private javax.swing.JLabel lblimage;
    private javax.swing.JLabel lblrateleft;
    private javax.swing.JLabel lblrateright;
    private javax.swing.JPanel leftSplitPane;
    private catalystchart.OptionPanel optionPanel1;
    /**
     * Receives the snapshot through updateData in updateCandle.
     */
    private pnlIndexBar pnlBar1;
    private javax.swing.JPanel pnlBottom;
    private javax.swing.JPanel pnlChart;
    /**
     * Hosts the PnlIntraday chart added in the constructor and paints the loading image while
     * isLoading is set.
     */
    private javax.swing.JPanel pnlChartRegion;
    private javax.swing.JPanel pnlGap;
    private javax.swing.JPanel pnlRate_left;
    private javax.swing.JPanel pnlRate_right;
    private javax.swing.JPanel pnlSeprator;
    private javax.swing.JPanel pnlTop;
    private javax.swing.JSeparator seprator1;
    // End of variables declaration                   

    private void setTitle() {
        // Titles whichever host exists, preferring the frame, as "<Index> - <index volume chart
        // caption>"; when neither exists nothing is set.
        if (frame != null) {
            frame.setTitle(Index + " - " + languageCentre.getValue(LanguageConstant.IndexVolumeChart));
        } else if (window != null) {
            window.setTitle(Index + " - " + languageCentre.getValue(LanguageConstant.IndexVolumeChart));
        }
    }
}
