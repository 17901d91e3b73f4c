package Chart;

import Beans.OrderBean;

import CATALYST.Control.MarketFeed;

import CustomComponent.ForgetMouseListner;
import CustomComponent.MyOptionPane;
import CustomComponent.MyTime;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Orders.OrderConfirmation;
import Orders.OrderErrorPopup;
import Orders.PriceOutOfRange;

import Utilities.CompressManager;
import Utilities.LogsTC;
import Utilities.UtilTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import catalystchart.ChartActionEvent;
import catalystchart.ChartActionListener;
import catalystchart.ChartType;
import catalystchart.OptionPanel;
import catalystchart.PnlIntraday;
import catalystchart.pnlBar;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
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
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import login.LoginServer;

import windows.ExchangeStats;

/**
 * Implements FocusListener so one pair of handlers serves the whole form: selecting text on entry,
 * filling an empty price on exit, and swapping the button hover icons. Implements
 * ChartActionListener so the OptionPanel above the chart can reload the chart, zoom it, or switch
 * its symbol. The constructor hands the instance to the shared Mediator, so each new panel
 * replaces the one the Mediator held before.
 */
public class NewOrder extends javax.swing.JPanel implements FocusListener, ChartActionListener {

    String lastSymbol = "";
    /**
     * Host window when detached. showInFrmae and showInJDialog null out whichever host they
     * replace, so after either call only one of frame and window is set. setTitle,
     * requestFocusWindow and dispose test which one it is.
     */
    JFrame frame = null;
    /**
     * Host dialog, the default host. It is set to null once the panel moves to a frame. The null
     * checks in its windowClosed handler depend on that.
     */
    JDialog window = null;
    public static boolean isFromShortCutKey = false;
    /**
     * Records the button that started the last order, "BUY" or "SELL". ExecuteOrder sets it before
     * any validation, so it is updated even when the order is rejected.
     */
    public String transactionType = "";
    /**
     * Feed lookup key in the form "SYMBOL:MARKET", built by setPrefrenceOld from the symbol and
     * market it is given.
     */
    public String feedSymbol = "";
    private SpinnerNumberModel volumeModel;
    int lastwidth;
    /**
     * The instrument currently charted. Only setPrefrence assigns these two fields. The history
     * request, the feed filter in FeedRecieved, the candle and rate lookups, the window title and
     * the close cleanup all read them.
     */
    private String Market = "", Symbol = "";
    private PnlIntraday pnlIntraday;
    Mediator mediator = null;
    boolean IsHistoryDataReceived = false;
    /**
     * True while ChangeChart rebuilds the chart. The paint override of pnlChartRegion draws the
     * loading image instead of the chart, FeedRecieved skips chart ticks, and setPrefrence ignores
     * new symbols until it is false again.
     */
    boolean isLoading = false;
    /**
     * Document filters that limit which characters can be typed. numericdis (digits only) is
     * installed on the disclosed-volume field and fnumericlimit (digits and dot) on the
     * limit-price field in the constructor.
     */
    JTextFieldFilter numericdis = new JTextFieldFilter("0123456789");
    JTextFieldFilter fnumeric = new JTextFieldFilter("0123456789.");
    JTextFieldFilter fnumericlimit = new JTextFieldFilter("0123456789.");
    JTextFieldFilter upperCap = new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
    /**
     * Display texts of the order types in cbType. ExecuteOrder compares the selected item against
     * them and turns Market Order into "MKT" and Stop Loss Order into "SLO" before building the
     * bean.
     */
    public final String MarketOrder = "Market Order";
    public final String LimitOrder = "Limit Order";
    public final String StopLossOrder = "Stop Loss Order";
    /**
     * Set when ExecuteOrder rejects the price or volume and moves focus to that spinner. While
     * set, the spinner's Enter/Tab handler does nothing, so focus stays on the field.
     * setInvalidePrice and setInvalideVolume clear the flags about 100 ms later on a background
     * thread.
     */
    private boolean isInvalidPrice = false;
    private boolean isInvalidVolume = false;
    /**
     * Key under which the panel registers itself in TradeCast.GraphWindowHolder when shown.
     * initClose removes it with the same key.
     */
    int num = 0;
    /**
     * Last bid/ask point read from Buy-Sell history by parseData. ChangeChart resets these fields
     * before each load and passes them to addBuySellTick after the initial data, so the chart ends
     * on the newest history point. When no history rows are parsed, the date stays null and both
     * values stay 0.
     */
    Date BuySellLastDate = null;
    double BuySellLastBid = 0;
    double BuySellLastAsk = 0;
    /**
     * Key of this view in TradeCast.dynamicViews, removed again by initClose.
     */
    private int key;
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Creates new form NewOrder
     */
    public NewOrder(int num, int key) {
        // The Mediator is a singleton, so every NewOrder shares it. Later code reads MwPanel from
        // it for live feeds and uses it to send orders.
        mediator = Mediator.getInstance();
        // The chart type is a static field of PnlIntraday, so this resets the type for every panel
        // to price/volume each time a NewOrder is built.
        PnlIntraday.lastChartType = ChartType.PRICEVOLUME;
        mediator.setNewOrder(this);
        // Creates every Swing field. Nothing above this line may touch a component, and everything
        // below assumes they exist.
        initComponents();

        // The symbol is set only through setPrefrence. The field is disabled so the user cannot
        // type one, and black disabled text keeps it readable.
        txtSymbol.setEnabled(false);
        txtSymbol.setDisabledTextColor(Color.BLACK);

        this.num = num;
        this.key = key;

        // Feeds the chart toolbar the same market list as the order form and every known symbol
        // code, taken from the keys of the symbol-to-name map.
        optionPanel1.setMarketList(LogCommon.markets);
        optionPanel1.setSymbolList(new Vector<String>(LogCommon.SymbolAndSymbolName.keySet()));

        lblSymbolName.setText("");
        

        lblrateleft.setText("0.00 (0.00");

        // Each panel owns its own PnlIntraday. pnlChartRegion uses BorderLayout, so the chart
        // added without a constraint fills the centre.
        pnlIntraday = new PnlIntraday();
        pnlIntraday.setWaterMarkText(AppConfig.houseName);
        pnlChartRegion.add(pnlIntraday);

        // From here on, toolbar actions call back into ChartChanged, setChartType, ChangeSymbol
        // and the zoom and indicator methods below.
        optionPanel1.addListener(this);

        // Replaces the placeholder REG/FUT model from initComponents with the configured markets,
        // then drops the empty entry so it cannot be chosen for an order.
        cbMarket.setModel(new DefaultComboBoxModel<String>(LogCommon.markets));
        cbMarket.removeItem("");

        // Replaces the generated four-entry model. Only these three types can be selected, and
        // they match the constants ExecuteOrder tests.
        cbType.setModel(new DefaultComboBoxModel<String>(new String[]{LimitOrder, StopLossOrder, MarketOrder}));

        // Fills the account box with the keys of LogsTC.accountAll and installs GlazedLists
        // auto-completion over the same keys, so typed text is completed against known accounts.
        cbAccountNo.setModel(new DefaultComboBoxModel(LogsTC.accountAll.keySet().toArray()));
        AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(LogsTC.accountAll.keySet().toArray()));

        fnumeric.setNegativeAccepted(true);
        // Symbols accept upper-case letters, digits and the hyphen. The hyphen is needed for FUT
        // scrips such as "ABC-JAN", which ExecuteOrder checks.
        txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));
        txtLimit.setDocument(fnumericlimit);
        txtDisclosedVolume.setDocument(numericdis);

        // Registers this panel as focus listener on each field that needs select-all, price
        // fill-in or hover-icon handling in focusGained and focusLost.
        cbMarket.addFocusListener(this);
        txtSymbol.addFocusListener(this);
        cbAccountNo.addFocusListener(this);
        txtPinCode.addFocusListener(this);

        btnBuy.addFocusListener(this);
        btnSell.addFocusListener(this);
        lblForgetPinCode.setForeground(MyColors.ForgotPincodeFG);
        lblForgetPinCode.setText("<html>Forgot PIN?</html>");
        // Shows the "Forgot PIN?" label styled as a link. ForgetMouseListner handles the clicks.
        lblForgetPinCode.addMouseListener(new ForgetMouseListner(lblForgetPinCode));
        lblScripDetails.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // The same AppConfig flag decides in lblScripDetailsMousePressed whether a click opens
        // scrip details or the detailed quote, so the text and icon here follow it.
        if (AppConfig.isHistoricalDataWatch) {
            lblScripDetails.setText("<html>" + languageCentre.getValue(LanguageConstant.ScripDetail) + "</html>");
            lblScripDetails.setIcon(new ImageIcon(this.getClass().getResource("/common/gui/images/scripDetail.png")));
        } else {
            lblScripDetails.setText("<html>" + languageCentre.getValue(LanguageConstant.DetailedQuote) + "</html>");
        }
        lblIndexGraph.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblIndexGraph.setText("<html>" + languageCentre.getValue(LanguageConstant.IndexGraph) + "</html>");
        
         // Whole-number volume from 0 to 999,999,999. A value of 0 stands for "not entered" in
         // this key handler and in ExecuteOrder.
         volumeModel = new SpinnerNumberModel(0, 0, 999999999, 1);
        spVolume.setModel(volumeModel);
        ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
                    if (!isInvalidVolume) {
                        if (spVolume.getValue().toString().trim().equalsIgnoreCase("0")) {
                            Util.setMessage(lblMessage, MessageType.Information, "Please enter volume.");
                        } else {
                            ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().requestFocus();
                        }
                    }
                }
            }
        });
        
        ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().addFocusListener(this);
        
        // Price from 0 to 1,000,000 in steps of 0.01. ExecuteOrder treats 0 as missing unless the
        // spinner is disabled for a market order.
        spPrice.setModel(new SpinnerNumberModel(0.0, 0.0, 1000000.0, 0.01));
        ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
                    if (!isInvalidPrice) {
                        cbAccountNo.requestFocus();
                    }
                }
            }
        });
        ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().addFocusListener(this);
        

        // Enter in the account editor moves to the PIN field only when an account is selected and
        // its text is non-empty. Otherwise it shows a prompt and keeps focus here.
        cbAccountNo.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                super.keyPressed(evt);
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (cbAccountNo.getSelectedItem() == null) {
                        Util.setMessage(lblMessage, MessageType.Information, "Please enter account.");
                        cbAccountNo.requestFocus();
                        return;
                    } else if (cbAccountNo.getSelectedItem().toString().length() < 1) {
                        Util.setMessage(lblMessage, MessageType.Information, "Please enter account.");
                        cbAccountNo.requestFocus();
                        return;
                    }

                    txtPinCode.requestFocus();
                }

            }
        });
        // After the Save check box, focus goes to the limit-price field when it is editable (the
        // stop-loss case), otherwise straight to Buy.
        cbSave.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
                    if (txtLimit.isEditable()) {
                        txtLimit.requestFocus();
                    } else {
                        btnBuy.requestFocus();
                    }
                }

            }
        });
        // Enter or Tab in the PIN field first clears any earlier message, then either prompts for
        // a PIN or moves on to the Save check box.
        txtPinCode.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
                    Util.setMessage(lblMessage, MessageType.EMPTY, "");
                    if (txtPinCode.getText().trim().length() <= 0) {
                        Util.setMessage(lblMessage, MessageType.Information, "Please enter PIN.");
                    } else {
                        cbSave.requestFocus();
                    }
                }
            }
        });

        btnBuy.setBackground(new Color(159, 184, 251));

        // Swing's focus manager consumes Tab as a forward traversal key before key listeners see
        // it. Clearing the forward keys on these fields lets the Enter/Tab listeners above handle
        // Tab and choose where focus goes next.
        txtSymbol.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.emptySet());
        txtPinCode.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.emptySet());
        cbSave.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.emptySet());
        ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.emptySet());
        ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().addFocusListener(this);

        // Passing true runs the full reset, so the form opens with volume and price at 0, Limit
        // Order selected, and the preferred account and saved PIN filled in.
        reset(true);
        // Component names set here identify the two buttons by name.
        btnBuy.setName("NewOrder -> btnBuy");
        btnSell.setName("NewOrder -> btnSell");
    }

    /**
     * Runs on the worker thread started by InitilizeWindow. It sets the watermark, raises
     * isLoading, announces the symbol to the Mediator, and then rebuilds the chart for the current
     * static chart type. For Buy-Sell it loads bid/ask history and appends the last history point.
     * For price/volume it loads trade history and appends the current live trade through
     * updateChart. Both paths then redraw the candle bar and rate labels. A chart type other than
     * these two leaves the chart as it was.
     */
    private void ChangeChart() {
        pnlIntraday.setWaterMarkText(Market + " - " + Symbol);
        isLoading = true;

        try {
            String returnMessage = "";
            // Sends an empty symbol with a description naming this market and symbol. The Mediator
            // call takes these two arguments as they are.
            mediator.sendFeedSymbols("", "New Order (Chart) : " + Market + " - " + Symbol);

            if (PnlIntraday.lastChartType == ChartType.BUYSELL) {
                List<Date> date = new ArrayList<Date>();
                List<Double> buy = new ArrayList<Double>();
                List<Double> sell = new ArrayList<Double>();
                pnlIntraday.initializeChart(Market, Symbol, PnlIntraday.lastChartType);
                // Cleared before the download so that, when the history is empty or fails, the
                // previous symbol's last bid/ask is not appended to the new chart.
                BuySellLastDate = null;
                BuySellLastBid = 0;
                BuySellLastAsk = 0;
                returnMessage = getData("BuySell", date, buy, sell);
                pnlIntraday.setInitialDataForbuySellChart(date, buy, sell);
                pnlIntraday.showChart();
                pnlIntraday.addBuySellTick(BuySellLastDate, BuySellLastBid, BuySellLastAsk);
                clearCandle();
                updateCandle();
                clearRetaInPanel();
                updateRateInPanel();
            } else if (PnlIntraday.lastChartType == ChartType.PRICEVOLUME) {
                List<Date> date = new ArrayList<Date>();
                List<Double> ltrdPrice = new ArrayList<Double>();
                List<Double> ltrVolume = new ArrayList<Double>();
                pnlIntraday.initializeChart(Market, Symbol, PnlIntraday.lastChartType);
                returnMessage = getData("PriceVolume", date, ltrdPrice, ltrVolume);
                pnlIntraday.setInitialDataForPriceVolumeChart(date, ltrdPrice, ltrVolume);
                pnlIntraday.showChart();
                // Adds the live last trade after the history so the price/volume chart reaches the
                // current moment without waiting for the next feed.
                updateChart();
                clearCandle();
                updateCandle();
                clearRetaInPanel();
                updateRateInPanel();
            }
            // getData returns "Error" only from its catch block. Any points parsed before the
            // failure have already been drawn by this time.
            if (returnMessage.equalsIgnoreCase("Error")) {
                isLoading = false;
                MyOptionPane.showMessage(MessageType.Error, "Error in loading data", LanguageConstant.GraphsAndCharts, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after both success and failure, because the catch above only prints the trace.
        // This is what lets FeedRecieved and setPrefrence act again.
        isLoading = false;
    }

    /**
     * Fills date, data1 and data2 with history for the current Market and Symbol. Type is
     * "BuySell" or "PriceVolume". When AppConfig.GraphURL is exactly "Service" (any case), the
     * data comes compressed from the web service. Otherwise it comes as plain text from an HTTP
     * GET on that URL. Returns "OK" unless an exception occurs, in which case it returns "Error"
     * and the lists hold whatever was parsed before the failure.
     */
    private String getData(String Type, List<Date> date, List<Double> data1, List<Double> data2) {
        String returnMessage = "OK";
        try {

            if (AppConfig.GraphURL.equalsIgnoreCase("Service")) {
                LoginServer port = WebService.getInstance().getPort();

                // The request key is "Symbol|Type|Market", for example "ABC|BuySell|REG", sent
                // under the CHART_DATA command with the logged-in user id.
                byte[] bdata = port.getCompressedData(LogCommon.UserID, "CHART_DATA", Symbol + "|" + Type + "|" + Market);
                String result = CompressManager.unzipStringFromBytes(bdata);
                // parseData reads the text after the first '=', so the reply is parsed only when
                // an '=' appears after the first character. The exact text "No Record(s) found" is
                // logged. Any other reply leaves the lists empty.
                if (result.indexOf("=") > 0) {
                    DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    parseData(result, Type, date, data1, data2, sdf);
                } else if (result.equalsIgnoreCase("No Record(s) found")) {
                    Mediator.getInstance().println("Historical Data not found!");
                }
            } else {
                // Parameters are joined into the query string as they are, for example
                // "<GraphURL>?action=Market&identifier=PriceVolume&market=REG&symbol=ABC".
                URL url = new URL(AppConfig.GraphURL + "?action=Market&identifier=" + Type + "&market=" + Market + "&symbol=" + Symbol);
                Mediator.getInstance().println("Graph URL = " + AppConfig.GraphURL + "?action=Market&identifier=" + Type + "&market=" + Market + "&symbol=" + Symbol);
                URLConnection yc = url.openConnection();
                BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String result;
                // Lines are appended without separators, so the body is handled as one string
                // whose ticks are separated by '|', not by line breaks.
                while ((result = in.readLine()) != null) {
                    sb.append(result);
                }
                in.close();
                // prefixed with "=" so parseData can read it like the service response
                result = "=" + sb.toString();
                if (result.length() > 0) {

                    // Times carry only hours, minutes and seconds. SimpleDateFormat places them on
                    // 1 January 1970, and updateChart builds its live ticks the same way so they
                    // sort with the history.
                    DateFormat sdf = new SimpleDateFormat("HH:mm:ss");

                    parseData(result, Type, date, data1, data2, sdf);

                } else {
                    Mediator.getInstance().println("Historical Data not found!");
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            returnMessage = "Error";
        }
        return returnMessage;
    }

    /**
     * Parses "header=tick|tick|..." where each tick is "HH:mm:ss;value1;value2". For example
     * "X=10:15:00;101.5;102.0|10:16:00;101.6;102.1" adds two dates, data1 [101.5, 101.6] and data2
     * [102.0, 102.1]. Empty ticks, such as the one after a trailing '|', are skipped. A bad time
     * or number throws and ends parsing, and the ticks added so far stay in the lists. Extra
     * fields after the third in a tick are ignored.
     */
    private void parseData(String result, String Type, List<Date> date, List<Double> data1, List<Double> data2, DateFormat sdf) throws ParseException {
        // Keeps only the text between the first and second '='. Callers check for an '=' first,
        // and getData adds one in front of HTTP replies for the same reason.
        String Feed_ = result.split("\\=", -1)[1];
        String[] Tick = Feed_.split("\\|", -1);
        for (int i = 0; i < Tick.length; i++) {
            if (Tick[i].length() > 0) {
                String[] data = Tick[i].split("\\;", -1);
                Date dt = sdf.parse(data[0]);
                double d1 = Double.parseDouble(data[1]);
                double d2 = Double.parseDouble(data[2]);

                date.add(dt);
                data1.add(d1);
                data2.add(d2);

                // For Buy-Sell data the fields are bid and ask. Keeping each row's values means
                // the fields end up holding the last tick in the reply.
                if (Type.indexOf("BuySell") >= 0) {
                    BuySellLastDate = dt;
                    BuySellLastBid = d1;
                    BuySellLastAsk = d2;
                }
            }
        }
    }

    /**
     * Moves the panel from its dialog into a new top-level frame with the same position and size.
     * window must be non-null on entry, because the panel is removed from it first. Escape and
     * closing the frame both unregister the panel through initClose. The close handler also saves
     * the frame's size and position under the Graphs and Charts form name.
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
        // dispose queues a windowClosed event for the old dialog. Setting window to null before
        // that event is handled makes the dialog's close handler skip initClose, so moving the
        // panel does not unregister it.
        window.dispose();
        window = null;
        setTitle();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        InputMap inputMap = frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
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
                // frame is null here only when the panel has been moved into a dialog. Then this
                // close belongs to the move, and the registries and saved bounds are left alone.
                if (frame != null) {
                    initClose();
                    TradeCast.getInstance().GetTopWindow();
                }
                if (frame != null) {
                    TradeCast.getInstance().SaveSizeAndLocation(FormName.GraphsAndCharts, frame.getSize(), frame.getLocation());
                }
            }
        });
        // Registers the panel under num so other code can reach this open chart. initClose removes
        // the entry.
        TradeCast.getInstance().GraphWindowHolder.put(num, this);
        frame.setVisible(true);

    }

    /**
     * Undoes the registrations made while the panel was open: the window entry under num, the
     * charted symbol added by setPrefrence, and the dynamic view under key. Integer.valueOf makes
     * the calls remove by key, not by list position, if the holders are lists.
     */
    private void initClose() {
        TradeCast.getInstance().GraphWindowHolder.remove(Integer.valueOf(num));
        LogsTC.GraphSymbol.remove(Symbol);
        TradeCast.getInstance().dynamicViews.remove(Integer.valueOf(key));
    }

    /**
     * Closes whichever host exists without clearing the field, so that host's windowClosed handler
     * still runs initClose and saves its bounds.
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
     * Builds a dialog owned by the main TradeCast frame and puts the panel in it. When the panel
     * was in a frame, the dialog takes over that frame's bounds, and the frame is disposed and set
     * to null so its pending close event skips cleanup. Escape and closing work as in showInFrmae.
     * Returns the dialog so the caller can position or track it.
     */
    public JDialog showInJDialog() {
        window = new JDialog(TradeCast.getInstance().frame);
        window.setMinimumSize(new Dimension(770, 500));
        window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        if (frame != null) {
            window.setLocation(frame.getLocation());
            window.setSize(frame.getSize());
            frame.remove(this);
            frame.validate();
            frame.dispose();
            frame = null;
        }
        setTitle();
        window.add(this);
        window.validate();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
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
        });
        TradeCast.getInstance().GraphWindowHolder.put(num, this);
        window.setVisible(true);
        return window;
    }

    /**
     * Brings focus to whichever host currently holds the panel. When it is not shown yet, nothing
     * happens.
     */
    public void requestFocusWindow() {
        if (window != null) {
            window.requestFocus();
        } else if (frame != null) {
            frame.requestFocus();
        }
    }

    /**
     * Passes a newly constructed MarketFeed to the chart's addTick. Nothing from the live feed is
     * copied into it here.
     */
    public void updateTick() {
        MarketFeed mktfeed = new MarketFeed();
        pnlIntraday.addTick(mktfeed);
    }
    /**
     * Guards against two chart loads at once. It is raised on the calling thread before the worker
     * starts and lowered by the worker when ChangeChart returns.
     */
    boolean LoadingThread = false;

    /**
     * Starts ChangeChart on a new thread unless a load is already running. Calls made during a
     * load are dropped, not queued, so a chart type or symbol chosen then is not loaded until the
     * next call.
     */
    public void InitilizeWindow() {
        if (LoadingThread) {
            return;
        }

        LoadingThread = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChangeChart();
                LoadingThread = false;
            }
        }).start();
    }

    /**
     * Runs for each incoming feed line. Symbol and Market are copied at call time, and the match
     * is done later on the event thread. The test is substring containment, so a feed for "ABC"
     * also matches a panel showing "AB" in "REG". Candle and rate labels update even during a
     * load. Chart ticks wait until isLoading is false so they are not added to a chart being
     * rebuilt.
     */
    public void FeedRecieved(final String Feed) {
        final String Sym = Symbol;
        final String mkt = Market;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (Feed.indexOf(Sym) >= 0 && Feed.indexOf(mkt) >= 0) {
                    updateCandle();
                    updateRateInPanel();
                    if (!isLoading) {
                        updateChart();
                    }
                }
            }
        });
    }

    /**
     * Adds one live point from the Mediator's market-watch feed for the current symbol. Buy-Sell
     * points are added only while the market status contains OHP, OPN or PRE, and use the current
     * clock time. Price/volume points use the feed's last trade time and are skipped when that
     * time is blank. Parse errors are printed and the point is dropped.
     */
    private void updateChart() {
        try {
            MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(Symbol, Market);

            if (pnlIntraday != null && mktFeed != null) {
                if (PnlIntraday.lastChartType == ChartType.BUYSELL && (LogsKSE.MarketStauts.toUpperCase().indexOf("OHP")>=0 || LogsKSE.MarketStauts.toUpperCase().indexOf("OPN")>=0 || LogsKSE.MarketStauts.toUpperCase().indexOf("PRE")>=0)) {
                    // Formatting the clock time and parsing it back keeps only the time of day, so
                    // the live point falls on the same 1970 day as the history from parseData.
                    DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    String time = sdf.format(MyTime.getInstance().getDate2());
                    pnlIntraday.addBuySellTick(sdf.parse(time), Double.parseDouble(mktFeed.buy), Double.parseDouble(mktFeed.sell));
                }

                if (PnlIntraday.lastChartType == ChartType.PRICEVOLUME) {
                    DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    if (mktFeed.lTrdTime.trim().length() > 0) {
                        pnlIntraday.addPriceVolumeTick(sdf.parse(mktFeed.lTrdTime), Double.parseDouble(mktFeed.lTrdPrice), Double.parseDouble(mktFeed.ltrdVolume));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearCandle() {
        if (pnlBar1 != null) {
            pnlBar1.clear();
        }
    }

    /**
     * Redraws the candle bar from the live feed, passing the upper and lower caps from
     * LogsTC.CAPForGraph. The cap entry is keyed "SYMBOL:MARKET" with value "upper:lower", so
     * "12.50:10.20" gives 12.5 and 10.2. Both caps stay 0 when no entry exists or it is empty.
     * CheckAndLoadCapValues also calls this from its background thread once the caps arrive.
     */
    private void updateCandle() {
        try {
            MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(Symbol, Market);
            if (pnlBar1 != null) {
                double uppercap = 0, lowerlock = 0;
                String Key = txtSymbol.getText() + ":" + Market;
                if (LogsTC.CAPForGraph.containsKey(Key)) {
                    String cps = LogsTC.CAPForGraph.get(Key);
                    if (cps.length() > 0) {
                        uppercap = Double.parseDouble(cps.split(":")[0]);
                        lowerlock = Double.parseDouble(cps.split(":")[1]);
                    }
                }
                if (mktFeed != null) {
                    pnlBar1.updateData(mktFeed, uppercap, lowerlock);
                    pnlBar1.validate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the rate labels into the neutral state: level icon, blue zero text. ChangeChart calls
     * it before updateRateInPanel so that a symbol without a feed does not keep the previous
     * symbol's figures.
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
     * Shows last price, change and percentage change. The percentage is taken against the previous
     * price, change / (price - change) * 100. For a last price of 105 and change 5, that is 5 /
     * 100 * 100, shown as "105.00 (5.00" and "5.00%)". Green and the up icon mean a rise, red and
     * the down icon a fall, blue and the level icon no change. When change equals price, the
     * double division yields Infinity or NaN rather than throwing.
     */
    private void updateRateInPanel() {
        try {
            MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(Symbol, Market);
            if (mktFeed != null) {
                double change = Double.parseDouble(mktFeed.change);
                double ltrdPrice = Double.parseDouble(mktFeed.lTrdPrice);
                double percentage = (change / (ltrdPrice - change) * 100);
                Color color = Color.BLUE;
                if (change > 0) {
                    color = Util.convertToColor("#009900", Color.GREEN);
                } else if (change < 0) {
                    color = Color.RED;
                }

                lblrateleft.setText(Util.format2digit(ltrdPrice + "") + " (" + Util.format2digit(change + ""));
                lblrateright.setText(Util.format2digit(percentage + "") + "%)");

                if (change == 0.0d) {
                    lblimage.setIcon(ExchangeStats.loadImage("level.png"));
                    lblrateleft.setForeground(Color.BLUE);
                    lblrateright.setForeground(Color.BLUE);
                } else if (change > 0.0d) {
                    lblimage.setIcon(ExchangeStats.loadImage("up.png"));
                    lblrateleft.setForeground(Util.convertToColor("#009900", Color.GREEN));
                    lblrateright.setForeground(Util.convertToColor("#009900", Color.GREEN));
                } else if (change < 0.0d) {
                    lblimage.setIcon(ExchangeStats.loadImage("down.png"));
                    lblrateleft.setForeground(Color.RED);
                    lblrateright.setForeground(Color.RED);
                }

                pnlRate_left.validate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ChartChanged(String str) {
        InitilizeWindow();
    }

    @Override
    public void ZoomIn(ChartActionEvent e) {
        pnlIntraday.ZoomIn(e);
    }

    @Override
    public void ZoomOut(ChartActionEvent e) {
        pnlIntraday.ZoomOut(e);
    }

    @Override
    public void ResetZoom(ChartActionEvent e) {

        pnlIntraday.ResetZoom(e);
    }

    @Override
    public void setInterval(ChartActionEvent e) {
        pnlIntraday.setInterval(e);
    }

    @Override
    public void setChartType(ChartActionEvent e) {
        PnlIntraday.lastChartType = e.getChartType();
        InitilizeWindow();
    }

    @Override
    public void ChangeSymbol(ChartActionEvent e) {
        setPrefrence(e.getMarket().toUpperCase(), e.getSymbol().toUpperCase());
    }

    @Override
    public void AddIndicator(ChartActionEvent e) {
        pnlIntraday.AddIndicator(e);
    }

    /**
     * Flips the host. Without a frame, the panel moves from its dialog into a frame. With a frame,
     * it moves back into a dialog.
     */
    public void Detach() {
        if (frame == null) {
            showInFrmae();
        } else {
            showInJDialog();
        }
    }

    /**
     * Loading animation, read once on first use and kept for later paints.
     */
    Image img;

    /**
     * Paints the whole chart region black and centres the loading image. In a 600 x 400 region
     * with a 100 x 100 image, the image is drawn at (250, 150). The paint override of
     * pnlChartRegion calls it instead of the normal paint while isLoading is true.
     */
    public void drawLoading(Graphics g) {
        if (img == null) {
            img = new javax.swing.ImageIcon(getClass().getResource("/Images/loaderbgblack.gif")).getImage();
        }
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, pnlChartRegion.getWidth(), pnlChartRegion.getHeight());
        g.drawImage(img, pnlChartRegion.getWidth() / 2 - img.getWidth(this) / 2, pnlChartRegion.getHeight() / 2 - img.getHeight(this) / 2, this);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jSplitPane1 = new javax.swing.JSplitPane();
        rightSplitPane = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        cbMarket = new javax.swing.JComboBox<>();
        jLabel6 = new javax.swing.JLabel();
        cbType = new javax.swing.JComboBox<>();
        txtSymbol = new javax.swing.JTextField(10);
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        spPrice = new javax.swing.JSpinner();
        jLabel5 = new javax.swing.JLabel();
        cbAccountNo = new javax.swing.JComboBox<>();
        jLabel7 = new javax.swing.JLabel();
        txtPinCode = new javax.swing.JPasswordField();
        cbSave = new javax.swing.JCheckBox();
        jLabel8 = new javax.swing.JLabel();
        txtLimit = new javax.swing.JTextField(10);
        jLabel9 = new javax.swing.JLabel();
        txtDisclosedVolume = new javax.swing.JTextField(10);
        btnBuy = new javax.swing.JButton();
        btnSell = new javax.swing.JButton();
        lblMessage = new javax.swing.JLabel();
        lblForgetPinCode = new javax.swing.JLabel();
        spVolume = new javax.swing.JSpinner();
        sepOrder = new javax.swing.JSeparator();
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
        lblScripDetails = new javax.swing.JLabel();
        lblIndexGraph = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        pnlSeprator = new javax.swing.JPanel();
        seprator1 = new javax.swing.JSeparator();
        pnlBottom = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        pnlBar1 = new pnlBar();
        jLabel16 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel17 = new javax.swing.JLabel();
        pnlChart = new javax.swing.JPanel();
        optionPanel1 = new OptionPanel();
        // Overrides paint so the region shows the loading image while a reload runs. The chart
        // inside is drawn again only once isLoading is false and the region repaints.
        pnlChartRegion = new javax.swing.JPanel(){
            public void paint(Graphics g){
                if(isLoading)
                drawLoading(g);
                else
                super.paint(g);
            }
        };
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
        });

        // The split is vertical, so the left component (chart) is on top and the right component
        // (order form) below. A divider location of 5000 with resize weight 1.0 puts the divider
        // far down and gives any extra height to the chart. The one-touch arrows let the user open
        // the form.
        jSplitPane1.setDividerLocation(5000);
        jSplitPane1.setDividerSize(7);
        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setResizeWeight(1.0);
        jSplitPane1.setLastDividerLocation(5000);
        jSplitPane1.setMinimumSize(new java.awt.Dimension(700, 450));
        jSplitPane1.setOneTouchExpandable(true);
        jSplitPane1.setPreferredSize(new java.awt.Dimension(750, 450));
        jSplitPane1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jSplitPane1MouseClicked(evt);
            }
        });

        rightSplitPane.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        rightSplitPane.setMaximumSize(new java.awt.Dimension(230, 130));
        rightSplitPane.setMinimumSize(new java.awt.Dimension(230, 130));
        rightSplitPane.setPreferredSize(new java.awt.Dimension(230, 130));
        // The order form uses absolute positions, so each setBounds below fixes a control's place
        // and size, and moving one control means editing its bounds by hand.
        rightSplitPane.setLayout(null);

        jLabel1.setText("Scrip");
        rightSplitPane.add(jLabel1);
        jLabel1.setBounds(280, 10, 40, 20);

        jLabel2.setText("Market");
        rightSplitPane.add(jLabel2);
        jLabel2.setBounds(20, 10, 40, 10);

        // Placeholder model. The constructor replaces it with LogCommon.markets.
        cbMarket.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "REG", "FUT" }));
        cbMarket.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbMarketItemStateChanged(evt);
            }
        });
        cbMarket.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                cbMarketKeyReleased(evt);
            }
        });
        rightSplitPane.add(cbMarket);
        cbMarket.setBounds(10, 30, 60, 20);

        jLabel6.setText("Type:");
        rightSplitPane.add(jLabel6);
        jLabel6.setBounds(110, 10, 40, 14);

        // Placeholder model. The constructor replaces it with the three type constants, so the
        // fourth entry listed here cannot be selected.
        cbType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Limit Order", "Stop Loss Order", "Market Order", "Short Sell Order" }));
        cbType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbTypeActionPerformed(evt);
            }
        });
        cbType.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                cbTypeKeyReleased(evt);
            }
        });
        rightSplitPane.add(cbType);
        cbType.setBounds(80, 30, 90, 20);

        // The symbol field is also disabled in the constructor. Symbols enter only through
        // setPrefrence.
        txtSymbol.setEditable(false);
        txtSymbol.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtSymbolActionPerformed(evt);
            }
        });
        txtSymbol.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSymbolKeyReleased(evt);
            }
        });
        rightSplitPane.add(txtSymbol);
        txtSymbol.setBounds(260, 30, 70, 20);

        jLabel3.setText("Volume");
        rightSplitPane.add(jLabel3);
        jLabel3.setBounds(190, 10, 40, 20);

        jLabel4.setText("Price");
        rightSplitPane.add(jLabel4);
        jLabel4.setBounds(360, 10, 30, 20);
        rightSplitPane.add(spPrice);
        spPrice.setBounds(340, 30, 70, 20);

        jLabel5.setText("Account");
        rightSplitPane.add(jLabel5);
        jLabel5.setBounds(440, 10, 50, 20);

        cbAccountNo.setEditable(true);
        // Placeholder accounts, replaced in the constructor by the keys of LogsTC.accountAll.
        cbAccountNo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        rightSplitPane.add(cbAccountNo);
        cbAccountNo.setBounds(420, 30, 80, 20);

        jLabel7.setText("PIN");
        rightSplitPane.add(jLabel7);
        jLabel7.setBounds(530, 10, 30, 20);

        txtPinCode.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtPinCodeKeyReleased(evt);
            }
        });
        rightSplitPane.add(txtPinCode);
        txtPinCode.setBounds(510, 30, 60, 20);

        cbSave.setText("Save");
        cbSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbSaveActionPerformed(evt);
            }
        });
        cbSave.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                cbSaveKeyReleased(evt);
            }
        });
        rightSplitPane.add(cbSave);
        cbSave.setBounds(580, 20, 60, 20);

        jLabel8.setText("Limit Price");
        rightSplitPane.add(jLabel8);
        jLabel8.setBounds(20, 60, 50, 10);

        // The limit field starts read-only. Choosing Stop Loss Order makes it editable, and the
        // Save key handler tests that to decide where focus goes next.
        txtLimit.setEditable(false);
        txtLimit.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtLimit.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtLimitKeyReleased(evt);
            }
        });
        rightSplitPane.add(txtLimit);
        txtLimit.setBounds(10, 80, 70, 20);

        jLabel9.setText("Disclosed Volume");
        rightSplitPane.add(jLabel9);
        jLabel9.setBounds(100, 60, 90, 10);

        txtDisclosedVolume.setEditable(false);
        txtDisclosedVolume.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtDisclosedVolume.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtDisclosedVolumeKeyReleased(evt);
            }
        });
        rightSplitPane.add(txtDisclosedVolume);
        txtDisclosedVolume.setBounds(90, 80, 100, 20);

        btnBuy.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/Images/Buy.jpg"))); // NOI18N
        btnBuy.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btnBuy.setPreferredSize(new java.awt.Dimension(125, 29));
        btnBuy.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                btnBuyMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                btnBuyMouseExited(evt);
            }
        });
        btnBuy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBuyActionPerformed(evt);
            }
        });
        rightSplitPane.add(btnBuy);
        btnBuy.setBounds(400, 60, 80, 20);

        btnSell.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/Images/Sell.jpg"))); // NOI18N
        btnSell.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btnSell.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                btnSellMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                btnSellMouseExited(evt);
            }
        });
        btnSell.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSellActionPerformed(evt);
            }
        });
        rightSplitPane.add(btnSell);
        btnSell.setBounds(490, 60, 80, 20);

        lblMessage.setText(" ");
        rightSplitPane.add(lblMessage);
        lblMessage.setBounds(10, 110, 630, 20);

        lblForgetPinCode.setText("  Forgot PIN?");
        rightSplitPane.add(lblForgetPinCode);
        lblForgetPinCode.setBounds(580, 40, 70, 20);

        spVolume.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                spVolumeKeyReleased(evt);
            }
        });
        rightSplitPane.add(spVolume);
        spVolume.setBounds(180, 30, 70, 20);
        rightSplitPane.add(sepOrder);
        // A width of 3000 lets the separator cross the form at any window width under the null
        // layout.
        sepOrder.setBounds(0, 105, 3000, 2);

        jSplitPane1.setRightComponent(rightSplitPane);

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

        javax.swing.GroupLayout pnlRate_leftLayout = new javax.swing.GroupLayout(pnlRate_left);
        pnlRate_left.setLayout(pnlRate_leftLayout);
        pnlRate_leftLayout.setHorizontalGroup(
            pnlRate_leftLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlRate_leftLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblrateleft, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE)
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
                    .addComponent(lblrateright, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblimage, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblrateleft, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        pnlTop.add(pnlRate_left);

        jLabel21.setMaximumSize(new java.awt.Dimension(5, 5));
        jLabel21.setMinimumSize(new java.awt.Dimension(5, 5));
        jLabel21.setPreferredSize(new java.awt.Dimension(5, 5));
        pnlTop.add(jLabel21);

        pnlRate_right.setMaximumSize(new java.awt.Dimension(32767, 30));
        pnlRate_right.setPreferredSize(new java.awt.Dimension(512, 30));

        lblSymbolName.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        lblSymbolName.setText("Symbol");
        lblSymbolName.setMaximumSize(new java.awt.Dimension(65, 30));
        lblSymbolName.setMinimumSize(new java.awt.Dimension(65, 30));
        lblSymbolName.setPreferredSize(new java.awt.Dimension(65, 30));

        lblScripDetails.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblScripDetails.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblScripDetails.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/detailQuote.png"))); // NOI18N
        lblScripDetails.setText("Detail Quote");
        lblScripDetails.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblScripDetailsMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblScripDetailsMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblScripDetailsMousePressed(evt);
            }
        });

        lblIndexGraph.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblIndexGraph.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblIndexGraph.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/indexgraph.png"))); // NOI18N
        lblIndexGraph.setText("Index Graph");
        lblIndexGraph.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblIndexGraphMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblIndexGraphMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblIndexGraphMousePressed(evt);
            }
        });

        jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jSeparator2.setPreferredSize(new java.awt.Dimension(10, 0));

        javax.swing.GroupLayout pnlRate_rightLayout = new javax.swing.GroupLayout(pnlRate_right);
        pnlRate_right.setLayout(pnlRate_rightLayout);
        pnlRate_rightLayout.setHorizontalGroup(
            pnlRate_rightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlRate_rightLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblSymbolName, javax.swing.GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblIndexGraph, javax.swing.GroupLayout.PREFERRED_SIZE, 104, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblScripDetails, javax.swing.GroupLayout.PREFERRED_SIZE, 112, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pnlRate_rightLayout.setVerticalGroup(
            pnlRate_rightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlRate_rightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lblSymbolName, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblIndexGraph, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblScripDetails, javax.swing.GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE))
            .addGroup(pnlRate_rightLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5))
        );

        // Gives the symbol name and the scrip-details link the same height so they line up.
        pnlRate_rightLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {lblScripDetails, lblSymbolName});

        pnlTop.add(pnlRate_right);

        leftSplitPane.add(pnlTop);

        pnlSeprator.setPreferredSize(new java.awt.Dimension(898, 5));

        javax.swing.GroupLayout pnlSepratorLayout = new javax.swing.GroupLayout(pnlSeprator);
        pnlSeprator.setLayout(pnlSepratorLayout);
        pnlSepratorLayout.setHorizontalGroup(
            pnlSepratorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSepratorLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(seprator1, javax.swing.GroupLayout.DEFAULT_SIZE, 728, Short.MAX_VALUE)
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

        pnlBar1.setMinimumSize(new java.awt.Dimension(0, 0));
        pnlBar1.setPreferredSize(new java.awt.Dimension(200, 100));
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
        pnlChart.add(optionPanel1);

        // Black background to match the loading paint. BorderLayout lets the chart panel added in
        // the constructor fill the region.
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
            .addGap(0, 748, Short.MAX_VALUE)
        );
        pnlGapLayout.setVerticalGroup(
            pnlGapLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 5, Short.MAX_VALUE)
        );

        leftSplitPane.add(pnlGap);

        jSplitPane1.setLeftComponent(leftSplitPane);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void formKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_formKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
        }
    }//GEN-LAST:event_formKeyReleased

    private void formKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_formKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
        }
    }//GEN-LAST:event_formKeyPressed

    /**
     * Shows the pressed image and submits as a sell. btnSellMouseExited and focusLost put the
     * normal image back.
     */
    private void btnSellActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSellActionPerformed
        btnSell.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/Images/Sell-pressed.jpg")));
        ExecuteOrder("SELL");

    }//GEN-LAST:event_btnSellActionPerformed

    /**
     * Shows the pressed image and submits as a buy. The same ExecuteOrder path handles both sides.
     */
    private void btnBuyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBuyActionPerformed
        btnBuy.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/Images/Buy-pressed.jpg")));
        ExecuteOrder("BUY");
    }//GEN-LAST:event_btnBuyActionPerformed

    /**
     * Enter on the disclosed volume moves to Buy when the field has text, otherwise it prompts.
     */
    private void txtDisclosedVolumeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDisclosedVolumeKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtDisclosedVolume.getText().trim().length() <= 0) {
                Util.setMessage(lblMessage, MessageType.Information, "Please enter disclosed volume.");
            } else {
                btnBuy.requestFocus();
            }
        }
    }//GEN-LAST:event_txtDisclosedVolumeKeyReleased

    /**
     * Enter on the limit price goes to the disclosed volume when that field is enabled, otherwise
     * to Buy. An empty limit only shows a prompt.
     */
    private void txtLimitKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtLimitKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtLimit.getText().trim().length() <= 0) {
                Util.setMessage(lblMessage, MessageType.Information, "Please enter limit price.");
            } else if (txtDisclosedVolume.isEnabled()) {
                txtDisclosedVolume.requestFocus();
            } else {
                btnBuy.requestFocus();
            }
        }
    }//GEN-LAST:event_txtLimitKeyReleased

    private void cbSaveKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cbSaveKeyReleased
    }//GEN-LAST:event_cbSaveKeyReleased

    /**
     * Ticking Save copies the current PIN into the shared LogCommon.pinCode, and unticking clears
     * it. The copy is taken at tick time, so a PIN changed afterwards is not saved until the box
     * is toggled again. reset and setPrefrenceOld read the shared value to refill the field.
     */
    private void cbSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbSaveActionPerformed
        if (cbSave.isSelected()) {
            LogCommon.pinCode = txtPinCode.getText();
        } else {
            LogCommon.pinCode = "";
        }
    }//GEN-LAST:event_cbSaveActionPerformed

    private void txtPinCodeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPinCodeKeyReleased
    }//GEN-LAST:event_txtPinCodeKeyReleased

    /**
     * Action on the symbol field moves to the price editor only when the symbol has more than one
     * character.
     */
    private void txtSymbolActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtSymbolActionPerformed
        if (txtSymbol.getText().trim().length() > 1) {
            ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().requestFocus();
        }
    }//GEN-LAST:event_txtSymbolActionPerformed

    private void cbTypeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cbTypeKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().requestFocus();
        }
    }//GEN-LAST:event_cbTypeKeyReleased

    private void cbMarketItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbMarketItemStateChanged
    }//GEN-LAST:event_cbMarketItemStateChanged

    private void cbMarketKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cbMarketKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            cbType.requestFocus();


        }

    }//GEN-LAST:event_cbMarketKeyReleased

    private void txtSymbolKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSymbolKeyReleased
    }//GEN-LAST:event_txtSymbolKeyReleased

    /**
     * Enables the fields each order type needs. Limit and market orders clear and disable the
     * limit and disclosed fields. A market order also disables the price and sets it to 0, and the
     * price checks in ExecuteOrder apply only while the price spinner is enabled. A stop-loss
     * order makes the limit price editable and enabled, and ExecuteOrder then requires it.
     */
    private void cbTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbTypeActionPerformed
        String Typecom = cbType.getSelectedItem() + "";
        if (Typecom.equalsIgnoreCase(LimitOrder)) {
            txtLimit.setText("");
            txtDisclosedVolume.setText("");
            txtLimit.setEnabled(false);
            txtDisclosedVolume.setEnabled(false);
            btnBuy.setEnabled(true);
            spPrice.setEnabled(true);

        } else if (Typecom.equalsIgnoreCase(StopLossOrder)) {
            txtLimit.setEditable(true);
            txtLimit.setEnabled(true);
            btnBuy.setEnabled(true);
            spPrice.setEnabled(true);
        } else if (Typecom.equalsIgnoreCase("Market If Touch Order")) {
            txtLimit.setEditable(true);
            txtLimit.setEnabled(true);
            txtDisclosedVolume.setEditable(true);
            txtDisclosedVolume.setEnabled(true);
            btnBuy.setEnabled(true);
            spPrice.setEnabled(true);

        } else if (Typecom.equalsIgnoreCase(MarketOrder)) {
            txtLimit.setText("");
            txtDisclosedVolume.setText("");
            txtLimit.setEnabled(false);
            txtDisclosedVolume.setEnabled(false);
            btnBuy.setEnabled(true);
            btnSell.setEnabled(true);
            spPrice.setEnabled(false);
            spPrice.setValue(0);
        }
    }//GEN-LAST:event_cbTypeActionPerformed

    /**
     * Hovering moves focus to the button, so focusGained shows its hover image and Enter acts on
     * it.
     */
    private void btnBuyMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btnBuyMouseEntered
        btnBuy.requestFocus();
    }//GEN-LAST:event_btnBuyMouseEntered

    private void btnSellMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btnSellMouseEntered
        btnSell.requestFocus();
    }//GEN-LAST:event_btnSellMouseEntered

    private void btnBuyMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btnBuyMouseExited
        btnBuy.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/Images/Buy.jpg")));
    }//GEN-LAST:event_btnBuyMouseExited

    private void btnSellMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btnSellMouseExited
        btnSell.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/Images/Sell.jpg")));
    }//GEN-LAST:event_btnSellMouseExited

    private void jSplitPane1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jSplitPane1MouseClicked
    }//GEN-LAST:event_jSplitPane1MouseClicked

    private void spVolumeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_spVolumeKeyReleased
    }//GEN-LAST:event_spVolumeKeyReleased

    /**
     * Underlines the link text on hover, using the same flag-chosen wording as the constructor.
     */
    private void lblScripDetailsMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblScripDetailsMouseEntered
        if (AppConfig.isHistoricalDataWatch) {
            lblScripDetails.setText("<html><U>" + languageCentre.getValue(LanguageConstant.ScripDetail) + "<U></html>");
        } else {
            lblScripDetails.setText("<html><U>" + languageCentre.getValue(LanguageConstant.DetailedQuote) + "<U></html>");
        }
    }//GEN-LAST:event_lblScripDetailsMouseEntered

    private void lblScripDetailsMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblScripDetailsMouseExited
        if (AppConfig.isHistoricalDataWatch) {
            lblScripDetails.setText("<html>" + languageCentre.getValue(LanguageConstant.ScripDetail) + "</html>");
        } else {
            lblScripDetails.setText("<html>" + languageCentre.getValue(LanguageConstant.DetailedQuote) + "</html>");
        }
    }//GEN-LAST:event_lblScripDetailsMouseExited

    /**
     * With historical data watch on, the Mediator opens scrip details for the charted symbol.
     * Otherwise the detailed-quote form opens for Market and Symbol.
     */
    private void lblScripDetailsMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblScripDetailsMousePressed
        if (AppConfig.isHistoricalDataWatch) {
            mediator.openScripDetails(Symbol);
        } else {
            openDetailQuote();
        }

    }//GEN-LAST:event_lblScripDetailsMousePressed

    private void lblIndexGraphMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblIndexGraphMouseEntered
        lblIndexGraph.setText("<html><U>" + languageCentre.getValue(LanguageConstant.IndexGraph) + "</U></html>");

    }//GEN-LAST:event_lblIndexGraphMouseEntered

    private void lblIndexGraphMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblIndexGraphMouseExited
        lblIndexGraph.setText("<html>" + languageCentre.getValue(LanguageConstant.IndexGraph) + "</html>");
    }//GEN-LAST:event_lblIndexGraphMouseExited

    /**
     * Opens the index graph window through TradeCast with empty market and symbol arguments.
     */
    private void lblIndexGraphMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblIndexGraphMousePressed
        TradeCast.getInstance().ShowGraphWindow(FormName.IndexGraph, languageCentre.getValue(LanguageConstant.IndexGraph), "", "");


    }//GEN-LAST:event_lblIndexGraphMousePressed
    /**
     * Titles the host as "SYMBOL - <chart name>", using the localized price/volume name when that
     * is the static chart type and the Buy-Sell name otherwise. The frame is checked first, and
     * with no host nothing changes.
     */
    private void setTitle() {
        if (frame != null) {
            if (PnlIntraday.lastChartType == ChartType.PRICEVOLUME) {
                frame.setTitle(Symbol + " - " + languageCentre.getValue(LanguageConstant.PriceVolumeChart));
            } else {
                frame.setTitle(Symbol + " - " + languageCentre.getValue(LanguageConstant.BuySellChart));
            }
        } else if (window != null) {
            if (PnlIntraday.lastChartType == ChartType.PRICEVOLUME) {
                window.setTitle(Symbol + " - " + languageCentre.getValue(LanguageConstant.PriceVolumeChart));
            } else {
                window.setTitle(Symbol + " - " + languageCentre.getValue(LanguageConstant.BuySellChart));
            }
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JButton btnBuy;
    public javax.swing.JButton btnSell;
    private javax.swing.JComboBox cbAccountNo;
    public javax.swing.JComboBox cbMarket;
    private javax.swing.JCheckBox cbSave;
    public javax.swing.JComboBox cbType;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    public static javax.swing.JLabel jLabel8;
    public static javax.swing.JLabel jLabel9;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JLabel lblForgetPinCode;
    private javax.swing.JLabel lblIndexGraph;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JLabel lblScripDetails;
    private javax.swing.JLabel lblSymbolName;
    private javax.swing.JLabel lblimage;
    private javax.swing.JLabel lblrateleft;
    private javax.swing.JLabel lblrateright;
    private javax.swing.JPanel leftSplitPane;
    private OptionPanel optionPanel1;
    private pnlBar pnlBar1;
    private javax.swing.JPanel pnlBottom;
    private javax.swing.JPanel pnlChart;
    private javax.swing.JPanel pnlChartRegion;
    private javax.swing.JPanel pnlGap;
    private javax.swing.JPanel pnlRate_left;
    private javax.swing.JPanel pnlRate_right;
    private javax.swing.JPanel pnlSeprator;
    private javax.swing.JPanel pnlTop;
    private javax.swing.JPanel rightSplitPane;
    private javax.swing.JSeparator sepOrder;
    private javax.swing.JSeparator seprator1;
    private javax.swing.JSpinner spPrice;
    private javax.swing.JSpinner spVolume;
    public javax.swing.JTextField txtDisclosedVolume;
    public javax.swing.JTextField txtLimit;
    private javax.swing.JPasswordField txtPinCode;
    public javax.swing.JTextField txtSymbol;
    // End of variables declaration//GEN-END:variables


    @Override
    public void focusGained(FocusEvent e) {
        
        // Focus handler shared by all fields registered in the constructor. Text fields get their
        // content selected so typing replaces it, and Buy and Sell show their hover images.
        Object source = e.getSource();

        if (source == cbMarket) {
        } else if (source == txtSymbol) {
            txtSymbol.selectAll();
        } else if (source == cbType) {
        } else if (source == ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField()) {
            // Writing the field's own text back and selecting it all leaves the whole spinner
            // value selected for overwriting.
            JFormattedTextField textField = (JFormattedTextField) e.getComponent();
            textField.setText(textField.getText());
            textField.selectAll();

        } else if (source == ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField()) {
            
             JFormattedTextField textField = (JFormattedTextField) e.getComponent();
            textField.setText(textField.getText());
            textField.selectAll();

        } else if (source == cbAccountNo) {
        } else if (source == txtPinCode) {
            txtPinCode.selectAll();
        } else if (source == btnBuy) {
            btnBuy.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/Images/Buy-Over1.jpg")));
        } else if (source == btnSell) {
            btnSell.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/Images/Sell-Over1.jpg")));
        }

    }

    @Override
    public void focusLost(FocusEvent evt) {
        
        // When the price editor loses focus, text that is not a number (commas removed first, so
        // "1,234.50" counts as 1234.5) becomes "0". An empty or "0" price is then filled with the
        // last trade price of the symbol in txtSymbol and the selected market, when a feed exists.
        // Leaving Buy or Sell restores their normal images.
        Object source = evt.getSource();

        if (source == ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField()) {
            JFormattedTextField textField = (JFormattedTextField) evt.getComponent();
            try {
                // The parsed value is not used. The parse only checks whether the text is a
                // number.
                double Txtprice = Double.parseDouble(textField.getText().replace(",", ""));
            } catch (Exception e) {
                textField.setText("0");
            }
            if (textField.getText().trim().equalsIgnoreCase("0") || textField.getText().trim().length() < 1) {
                MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(txtSymbol.getText().trim(), cbMarket.getSelectedItem().toString());
                if (mktFeed != null) {
                    textField.setText(Double.parseDouble(mktFeed.lTrdPrice) + "");
                }
            }
        } else if (source == btnBuy) {
            btnBuy.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/Images/Buy.jpg")));
        } else if (source == btnSell) {
            btnSell.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/Images/Sell.jpg")));
        }

    }

    /**
     * Shows validation text in a popup as well as in the message label, but only when the user
     * setting asks for popups.
     */
    private void setOrderMessagePopup(String message) {
        if (LogCommon.isOrderMessageInPopup) {
            OrderErrorPopup OEP=new OrderErrorPopup(message, true);
        }
    }

    /**
     * Places a buy or sell order from the form. Checks run in this order, and the first failure
     * shows a message, focuses the field and returns: symbol, volume, price (only while enabled),
     * account, PIN, limit for stop loss, FUT symbol shape, numeric volume, numeric price. The type
     * is then turned into a code, stop loss is rejected off-hours, an OrderBean is built, and the
     * price is checked against the caps except for market orders. Finally the order goes to
     * confirmation or straight to the Mediator, and the form resets on success.
     */
    @SuppressWarnings("unchecked")
    public void ExecuteOrder(String btnType) {
        transactionType = btnType;
        String TransType = "";
        boolean result = false;
        isInvalidPrice = false;
        isInvalidVolume = false;
        // Holds the display text at first. The type-code step below may overwrite it with "MKT" or
        // "SLO" before it goes into the bean.
        String orderType = cbType.getSelectedItem().toString().trim();
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
        if (txtSymbol.getText().trim().length() < 1) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter scrip.");
            setOrderMessagePopup("Please enter scrip");
            txtSymbol.requestFocus();
            return;
        } else if (spVolume.getValue().toString().trim().length() < 1) {
            // Setting the flag with the focus move keeps the volume editor's Enter/Tab handler
            // from leaving the field while the user reads the message.
            isInvalidVolume = true;
            Util.setMessage(lblMessage, MessageType.Information, "Please enter volume.");
            setOrderMessagePopup("Please enter volume");
            ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().requestFocus();
            setInvalideVolume();
            return;
        } else if (spVolume.getValue().toString().trim().equalsIgnoreCase("0")) {
            isInvalidVolume = true;
            Util.setMessage(lblMessage, MessageType.Information, "Please enter volume.");
            setOrderMessagePopup("Please enter volume");
            ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().requestFocus();
            setInvalideVolume();
            return;
        } else if (spPrice.getValue().toString().length() < 1 && spPrice.isEnabled()) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter price.");
            setOrderMessagePopup("Please enter price");
            ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().requestFocus();
            return;
        } else if (spPrice.getValue().toString().trim().equalsIgnoreCase("0") && spPrice.isEnabled()) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter price.");
            setOrderMessagePopup("Please enter price");
            ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().requestFocus();
            return;
        } else if (cbAccountNo.getSelectedItem() == null) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter account.");
            setOrderMessagePopup("Please enter account");
            cbAccountNo.requestFocus();
            return;
        } else if (cbAccountNo.getSelectedItem().toString().length() < 1) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter account.");
            setOrderMessagePopup("Please enter account");
            cbAccountNo.requestFocus();
            return;
        } else if (txtPinCode.getText().trim().length() < 1) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter PIN.");
            setOrderMessagePopup("Please enter PIN");
            txtPinCode.requestFocus();
            return;
        } else if (orderType.equalsIgnoreCase("Stop Loss Order") && txtLimit.getText().trim().length() < 1) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter limit price.");
            txtLimit.requestFocus();
            return;
        } else if (cbMarket.getSelectedItem().toString().equalsIgnoreCase("FUT")) {
            String sym = txtSymbol.getText();
            if (sym.indexOf("-") < 0) {
                Util.setMessage(lblMessage, MessageType.Error, "Invalid Scrip");
                setOrderMessagePopup("Invalid Scrip");
                return;
            }
            boolean isFut = false;
            String[] ss = sym.split("\\-", -1);
            String[] MarketMonth = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
            for (int i = 0; i < MarketMonth.length; i++) {
                if (ss[1].toUpperCase().indexOf(MarketMonth[i]) >= 0) {
                    isFut = true;
                    break;
                }
            }
            if (isFut) {

            } else {
                Util.setMessage(lblMessage, MessageType.Error, "Invalid Scrip");
                setOrderMessagePopup("Invalid Scrip");
                txtSymbol.requestFocus();
                return;
            }
        }

        try {
            
            // Parses the spinner value as an int. A value below 1, or one that does not parse, is
            // reported as invalid volume.
            int iVol = Integer.parseInt(spVolume.getValue().toString());
            if (iVol < 1) {
                isInvalidVolume = true;
                Util.setMessage(lblMessage, MessageType.Error, "Invalid volume.");
                ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().requestFocus();
                setInvalideVolume();
                return;
            }
        } catch (Exception e) {
            isInvalidVolume = true;
            Util.setMessage(lblMessage, MessageType.Error, "Invalid volume.");
            ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().requestFocus();
            setInvalideVolume();
            return;
        }

        try {
            // A disabled price spinner (market order) may hold 0 without error. An enabled one
            // must be greater than 0.
            double dPrice = Double.parseDouble(spPrice.getValue().toString());
            if (dPrice <= 0 && spPrice.isEnabled()) {
                isInvalidPrice = true;
                Util.setMessage(lblMessage, MessageType.Error, "Invalid price.");
                ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().requestFocus();
                setInvalidePrice();
                return;
            }
        } catch (Exception e) {
            isInvalidPrice = true;
            Util.setMessage(lblMessage, MessageType.Error, "Invalid price.");
            ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().requestFocus();
            setInvalidePrice();
            return;
        }


        // Turns display texts into order codes: Market Order becomes "MKT" and Stop Loss Order
        // "SLO". Limit Order keeps its display text, and the send step treats any code other than
        // SLO or MKT as a normal order.
        if (orderType.equalsIgnoreCase(MarketOrder)) {
            orderType = "MKT";
        } else if (orderType.equalsIgnoreCase(StopLossOrder)) {
            orderType = "SLO";
            // Stop-loss orders are refused while the market status is OHO or OHP. The message runs
            // on its own thread so this method returns at once. Returning here skips the PIN
            // clearing and reset, so the form keeps its values.
            if (LogsKSE.MarketStauts.equalsIgnoreCase("OHO") || LogsKSE.MarketStauts.equalsIgnoreCase("OHP")) {
                new Thread() {
                    public void run() {
                        JOptionPane.showMessageDialog(null, "Stop Loss Order is not allowed in Off Hour Transaction");
                    }
                }.start();
                return;
            }
        } 

        // The bean takes the texts shown in the form: market, scrip, volume and price as
        // displayed, the order code, account, PIN and the button side.
        OrderBean bean = new OrderBean();
        bean.setMarket(cbMarket.getSelectedItem().toString());
        bean.setScrip(txtSymbol.getText());
        bean.setVolume(spVolume.getValue().toString());
        bean.setPrice(spPrice.getValue().toString());
        bean.setOrderType(orderType);
        bean.setAccount(cbAccountNo.getSelectedItem().toString());
        bean.setPIN(txtPinCode.getText());
        bean.setOrderTransactionType(btnType);
        // Only stop-loss orders carry a limit price, parsed from txtLimit, which the checks above
        // have already required to be non-empty.
        if (bean.getOrderType().equalsIgnoreCase(StopLossOrder) || bean.getOrderType().equalsIgnoreCase("SLO")) {
            bean.setLimit(Double.parseDouble(txtLimit.getText()));
        }

        // Market orders skip the cap check. For other types, IsPriceInRange shows its own
        // out-of-range dialog, and this code only marks the price invalid and refocuses it.
        if (!bean.getOrderType().equalsIgnoreCase("MKT")) {
            if (!IsPriceInRange()) {
                isInvalidPrice = true;
                ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().requestFocus();
                setInvalidePrice();
                return;
            }
        }
        // With confirmation on, the bean and side go to an OrderConfirmation panel in a modal
        // dialog, and nothing is sent from this method. result stays false, so reset below leaves
        // the form filled.
        if (LogCommon.isConfirmation) {
            OrderConfirmation OC = new OrderConfirmation(btnType, bean, false);
            final JDialog jd = new JDialog(TradeCast.getInstance().frame, true);
            try {
                // Loads the house icon once from the TradeCast server when none is cached yet. A
                // failed download is printed and the dialog opens without the icon.
                if (AppConfig.houseIcon == null) {
                    AppConfig.houseIcon = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/small.png");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            jd.setIconImage(AppConfig.houseIcon);
            jd.getContentPane().add(OC);
            jd.setTitle(languageCentre.getValue(btnType.replaceAll("\\s", "")) + " " + languageCentre.getValue(LanguageConstant.OrderConfirmation));
            // The dialog size is picked by Util.isWindow7: 310 x 215 when it returns true,
            // otherwise 320 x 220.
            if (Util.isWindow7()) {
                jd.setSize(310, 215);
            } else {
                jd.setSize(320, 220);
            }
            Toolkit kit = Toolkit.getDefaultToolkit();
            Dimension d = kit.getScreenSize();
            // Centres a 320 x 190 box on the screen, so a 1920 x 1080 screen puts the dialog at
            // (800, 445), whatever its real size.
            jd.setLocation(new Point((d.width - 320) / 2, (d.height - 190) / 2));
            jd.setResizable(false);
            jd.setVisible(true);
            KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
            InputMap inputMap = jd.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
            inputMap.put(stroke, "ESCAPE");
            Action action = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    jd.dispose();
                }
            };
            jd.getRootPane().getActionMap().put("ESCAPE", action);
        } else {
            // Maps the side to the code the Mediator expects: BUY stays BUY, SELL or SEL becomes
            // SEL. Only the normal-order branch below writes it into the bean. SLO and MKT orders
            // keep the side set earlier.
            if (btnType.equalsIgnoreCase("BUY")) {
                TransType = "BUY";
            } else if (btnType.equalsIgnoreCase("SELL") || btnType.equalsIgnoreCase("SEL")) {
                TransType = "SEL";
            } else if (btnType.equalsIgnoreCase(StopLossOrder)) {
                TransType = "SLO";
            }
            if (bean.getOrderType().equalsIgnoreCase("SLO")) {
                if (LogsKSE.MarketStauts.equalsIgnoreCase("OHO") || LogsKSE.MarketStauts.equalsIgnoreCase("OHP")) {
                            JOptionPane.showMessageDialog(null, "Stop Loss Order is not allowed in Off Hour Transaction");
                } else {
                    result = mediator.SendOrderSLO(bean);
                }
            } else if (bean.getOrderType().equalsIgnoreCase("MKT")) {
                result = mediator.SendMarketOrder(bean);
            } else {
                bean.setOrderTransactionType(TransType);
                result = mediator.SendOrder(bean);
            }
        }
        // The PIN is kept only while Save is ticked. This runs whether or not the order succeeded.
        if (!cbSave.isSelected()) {
            txtPinCode.setText("");
        }
        // A false result, from confirmation mode or a failed send, keeps the entered values so the
        // user can retry.
        reset(result);
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
    }

    /**
     * Clears the order form after a successful order or at start-up, and does nothing when result
     * is false. It puts back volume 0, Limit Order, price 0, the preferred account (or none), and
     * the saved PIN with Save ticked. It then clears and disables the limit and disclosed fields
     * and puts focus in the volume editor, ready for the next order.
     */
    public void reset(boolean result) {
        if (result) {
            spVolume.setValue(0);
            cbType.setSelectedItem(LimitOrder);
            spPrice.setValue(0);
            if (LogCommon.preferredAccount.trim().length() > 0) {
                cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
            } else {
                cbAccountNo.setSelectedItem("");
            }
            if (LogCommon.pinCode.length() > 0) {
                txtPinCode.setText(LogCommon.pinCode);
                cbSave.setSelected(true);
            }
            txtLimit.setText("");
            txtLimit.setEnabled(false);
            txtDisclosedVolume.setText("");
            txtDisclosedVolume.setEnabled(false);
            ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().requestFocus();
        }
    }

    /**
     * Clears isInvalidPrice after about 100 ms on a separate thread. That is long enough for key
     * handling around the failed order to see the flag, and after that the price field's Enter/Tab
     * navigation works again.
     */
    private void setInvalidePrice() {
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    isInvalidPrice = false;
                }
                isInvalidPrice = false;
            }
        }.start();
    }

    /**
     * Same delayed reset as setInvalidePrice, for the volume flag and the volume editor's key
     * handler.
     */
    private void setInvalideVolume() {
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    isInvalidVolume = false;
                }
                isInvalidVolume = false;
            }
        }.start();
    }

    /**
     * Opens or brings up the detailed-quote form, then passes it the current Market and Symbol
     * when the Mediator holds one. Errors go to the Mediator's log instead of the user.
     */
    private void openDetailQuote() {
        try {
            TradeCast.getInstance().ShowDynamicForm(FormName.DetailedQuote, LanguageConstant.DetailedQuote);
            if (Mediator.getInstance().detailedQuote != null) {
                Mediator.getInstance().detailedQuote.AddSymbol(Market, Symbol);               
                Mediator.getInstance().detailedQuote.setTitle("");                
            }
        } catch (Exception ex) {
            Mediator.getInstance().PrintLog(ex, "");
        }
    }

    /**
     * Switches panel and form to a new instrument and starts a chart load. Calls are ignored while
     * a load runs. An empty market is worked out from the symbol. The scrip check uses the part
     * before the first hyphen, so "ABC-JAN" is looked up as "ABC". It is skipped when the symbol
     * is empty or the name map is not loaded yet. An unknown scrip shows an error and returns
     * before the form, title or chart change.
     */
    public void setPrefrence(String market, String SelectedSymbol) {
        if (isLoading) {
            return;
        }
        if (market.trim().length() <= 0) {
            market = UtilKSE.GetMarketFromsymbol(SelectedSymbol);
        }
        Market = market;
        Symbol = SelectedSymbol;

        // Starts the one-time cap download on a background thread. It finishes on its own and
        // redraws the candle bar when the caps arrive.
        CheckAndLoadCapValues();
        String tempSymbol = SelectedSymbol.trim().split("\\-", -1)[0];
        if (SelectedSymbol.length() > 0 && LogCommon.SymbolAndSymbolName.size() > 0) {
            if (!LogCommon.SymbolAndSymbolName.containsKey(tempSymbol)) {
                MyOptionPane.showMessage(MessageType.Error, "Invalid Scrip", languageCentre.getValue(LanguageConstant.GraphsAndCharts), true);
                return;
            }
        }
        setTitle();
        optionPanel1.setSymbol(SelectedSymbol);
        optionPanel1.setMarket(market);
        // setPrefrenceOld clears the form and sets market and symbol. They are set again right
        // after with the values this method has already checked.
        setPrefrenceOld(market, SelectedSymbol);
        txtSymbol.setText(SelectedSymbol);
        cbMarket.setSelectedItem(market);
        // Records the charted symbol once in the shared list. initClose removes it when the window
        // closes.
        if (!LogsTC.GraphSymbol.contains(Symbol)) {
            LogsTC.GraphSymbol.add(Symbol);
        }
        // Adds the sector after the company name when UtilTC knows it, for example "<name>
        // Banking Sector".
        String Sector = "";
        if (UtilTC.getScripSector(tempSymbol).length() > 0) {
            Sector = UtilTC.getScripSector(tempSymbol) + " Sector";
        }
        if (LogCommon.SymbolAndSymbolName.containsKey(tempSymbol)) {
            lblSymbolName.setText("<HTML><table><tr><td nowrap='nowrap'><font size='5'>" + LogCommon.SymbolAndSymbolName.get(tempSymbol).toString() + "</font><font size='3'>  " + Sector + "</font></td><tr><table></HTML>");            
        } else {
            lblSymbolName.setText("");
        }
        // Loads the chart for the new instrument through the same single-load guard as the
        // toolbar.
        InitilizeWindow();
    }

    /**
     * Clears the entry fields, rebuilds the market list, restores the saved PIN and preferred
     * account, and fills market and symbol. The symbol may come as "SYMBOL:MARKET", in which case
     * it is split and its own market wins. Otherwise the market argument is used. Price is left at
     * 0 in both cases. Any exception is swallowed, leaving the form partly filled.
     */
    public void setPrefrenceOld(String market, String symbol) {
        try {
            txtDisclosedVolume.setText("");
            txtLimit.setText("");
            spPrice.setValue(0);
            txtSymbol.setText("");
            spVolume.setValue(0);
            cbMarket.setModel(new DefaultComboBoxModel<String>(LogCommon.markets));
            if (LogCommon.pinCode.length() > 0) {
                txtPinCode.setText(LogCommon.pinCode);
                cbSave.setSelected(true);
            }
            if (LogCommon.preferredAccount.equalsIgnoreCase("")) {
                cbAccountNo.setSelectedItem("");
            } else {
                cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
            }
            cbMarket.requestFocus();
            // "ABC:REG" puts ABC in the symbol field, selects REG and keeps "ABC:REG" as
            // feedSymbol. A plain "ABC" with market REG gives the same feedSymbol.
            if (symbol.indexOf(":") > 0) {
                txtSymbol.setText(symbol.split(":")[0]);
                cbMarket.setSelectedItem(symbol.split(":")[1]);
                feedSymbol = symbol;
                MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(symbol.split(":")[0], symbol.split(":")[1]);
                if (mktFeed == null) {
                    spPrice.setValue(0);
                } else {
                    spPrice.setValue(0);
                }
            } else {
                feedSymbol = symbol + ":" + market;
                cbMarket.setSelectedItem(market);
                txtSymbol.setText(symbol);
                MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(symbol, market);
                if (mktFeed == null) {
                    spPrice.setValue(0);
                } else {
                    spPrice.setValue(0);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Downloads price caps once per session, only while LogsTC.CAPForGraph is empty. Records are
     * separated by '|' and hold "symbol;market;upper;lower". For example "ABC;REG;12.5;10.2" is
     * stored under "ABC:REG" as "12.5:10.2", the format updateCandle reads. Records with fewer
     * than four fields are skipped. Panels that call this before the first download fills the map
     * may each start a download.
     */
    private void CheckAndLoadCapValues() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (LogsTC.CAPForGraph.size() < 1) {
                        LoginServer port = WebService.getInstance().getPort();
                        byte[] bdata = port.getCompressedData(LogCommon.UserID, "CAP_VALUES_FOR_CHART", "");
                        String result = CompressManager.unzipStringFromBytes(bdata);
                        if (result.length() > 0) {
                            String[] data = result.split("\\|", -1);
                            for (int i = 0; i < data.length; i++) {
                                if (data[i].indexOf(";") >= 0) {
                                    String[] symbolCAP = data[i].split("\\;", -1);
                                    if (symbolCAP.length > 3) {
                                        if (!LogsTC.CAPForGraph.contains(symbolCAP[0] + ":" + symbolCAP[1])) {
                                            LogsTC.CAPForGraph.put(symbolCAP[0] + ":" + symbolCAP[1], symbolCAP[2] + ":" + symbolCAP[3]);
                                        }
                                    }
                                }
                            }
                            // Redraws the candle bar once the caps are stored, because the first
                            // draw by ChangeChart may have run without them.
                            updateCandle();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Checks the price spinner against the upper and lower caps from the Mediator's common logs,
     * given as "upper:lower". The check is off when LogsKSE.CheckPriceLimit is false, and skipped
     * unless both caps are above 0. The limits themselves pass: with caps 110:90, prices 90 and
     * 110 return true and 110.5 returns false after showing the PriceOutOfRange dialog. Errors
     * while reading caps are printed, and the price is treated as in range.
     */
    public boolean IsPriceInRange() {
        boolean Ret = true;

        if (!LogsKSE.CheckPriceLimit) {
            return Ret;
        }

        String Scrip = txtSymbol.getText().trim();
        String market = cbMarket.getSelectedItem().toString().trim();
        double uppercap = 0, lowerlock = 0;
        try {
            String cps = mediator.logsCommon.getCaps(Scrip, market);
            if (cps.length() > 0) {
                uppercap = Double.parseDouble(cps.split(":")[0]);
                lowerlock = Double.parseDouble(cps.split(":")[1]);
            }

            if (uppercap > 0 & lowerlock > 0) {
                double Price = Double.parseDouble(spPrice.getValue().toString());
                if (Price > uppercap || Price < lowerlock) {
                    PriceOutOfRange por = new PriceOutOfRange(TradeCast.getInstance().frame, true, Scrip, Price + "", uppercap + "", lowerlock + "");
                    Ret = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Ret;
    }
}
