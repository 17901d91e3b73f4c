/*
 * Hands every window one lazily built instance (getInstance) that carries traffic to and from the
 * servers. Windows store themselves in the public fields, either through the setters here or
 * directly. Most methods check those fields for null before using them, so a window that is closed
 * or was never opened simply receives nothing. Outgoing traffic works as follows. Order methods
 * build pipe-separated trade messages, close LogsKSE.AllowNextOrder and send through
 * SendMsgToTradeServer. Feed methods merge the market watch list with the symbols that open forms
 * need. GetLogFromServer asks the web service and routes the payload by its key. Two daemon timers
 * poll PMEX buying power and watch for user inactivity, and writeFile appends daily text files
 * under the user's Documents folder.
 */
package TallaTro;

import Beans.MarketWatchBean;
import Beans.MessageWindowBean;
import Beans.OrderBean;

import CATALYST.Control.MarketFeed;
import CATALYST.Control.MarketWatch;
import CATALYST.Control.MarketWatchEvent;
import CATALYST.Control.Utilities_2;
import CATALYST.Socket.EncryptDecrypt;

import Chart.NewOrder;

import CustomComponent.CustomMenu;
import CustomComponent.MyOptionPane;
import CustomComponent.MyTime;

import Exposure.CustomExposure;
import Exposure.PanelPortfolioSummary;

import Logs.AccountStatement;
import Logs.ActivityLog;
import Logs.DailyTradeReport;
import Logs.OrderHistory;
import Logs.OutstandingForm1;
import Logs.PreviousAccountStatement;
import Logs.PreviousOrderHistory;
import Logs.TradeOutLog;
import Logs.WithdrawStatement;

import MessageWindow.AnnouncementWebBrowserFrame;
import MessageWindow.MsgWin;
import MessageWindow.ReadWrite;
import MessageWindow.UserMessage;

import Orders.BunchOrder;
import Orders.KSE_FastOrder;
import Orders.OrderBase;
import Orders.OrderImport;
import Orders.StrategyOrder;
import Orders.Trade;

import SC.FundamentalForm;
import SC.OpenAndCDC;
import SC.TradingSignal;

import Screener.ChartGraph;
import Screener.CompanyInfo;
import Screener.ScreenerPanel;
import Screener.ScriptDetails;

import Sockets.FeedClient;
import Sockets.TradeClient;

import Utilities.LogsTC;
import Utilities.OutstandingLogUtil;

import Watches.CapWatch;
import Watches.CapWatchHistorical;
import Watches.FutureWatch;
import Watches.FutureWatchHistorical;
import Watches.IndexWatch;
import Watches.IndexWatchHistorical;
import Watches.LiquidateAllOrderDialog;
import Watches.MarketWatchPanel;
import Watches.MyMarketWatchHistorical;
import Watches.PortfolioWatch;
import Watches.PortfolioWatchAdv;
import Watches.PortfolioWatchHistorical;
import Watches.SectorWatch;
import Watches.SectorWatchHistorical;
import Watches.ShariaWatch;
import Watches.ShariaWatchHistorical;
import Watches.SpotWatch;
import Watches.SpotWatchHistorical;

import com.google.gson.Gson;

import common.gui.util.AppConfig;
import common.gui.util.CompressManager;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Title;
import common.gui.util.Util;
import common.interfaces.MarketData;
import common.services.WebService;

import http.HttpStatus;
import http.httpfeedclient;
import http.httporderclient;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import pmex.gui.bean.PMEXMarketFeedBean;
import pmex.gui.util.LogsPMEX;
import pmex.gui.util.UtilPMEX;

import windows.BankHistorical;
import windows.CreatePinCode;
import windows.CreateSecondaryPassword;
import windows.DetailedQuote;
import windows.ExBenefitsWindow;
import windows.ExchangeStats;
import windows.ExchangeStatsSummery;
import windows.ExposureWatch;
import windows.FundTransfer;
import windows.HistoricalData;
import windows.HistoricalDataDisclaimer;
import windows.JSInternalBankTransfer;
import windows.MBO1;
import windows.MBP1;
import windows.MarketDataExport;
import windows.Prefrences;
import windows.ScripBrowse;
import windows.ScripWisePosition;
import windows.SectorPerformance;
import windows.ShortcutKeys;
import windows.StatusBar;
import windows.StockScreenerFrame;
import windows.TopMovers;
import windows.WebBrowserFrame;
import windows.WithdrawalBankRequest;
import windows.WithdrawalChequeAndBankRequest;
import windows.WithdrawalRequest;
import windows.XDividendWindow;
import windows.bipl.FundTransferBIPL;
import windows.js.JSExposure;
import windows.js.JSFundTransfer;
import windows.js.JSFundTransferStatement;
import windows.pmex.PMEX_ExpiringPosition;
import windows.pmex.PMEX_MBP;
import windows.pmex.PMEX_Ladder;
import windows.pmex.PMEX_RiskWatch;
import windows.pmex.buyingpower.PMEX_BuyingPower;
import windows.pmex.buyingpower.PMEX_BuyingPower_Dock;
import windows.pmex.logs.PMEX_OrderActivity;
import windows.pmex.logs.PMEX_TradedOrder;
import windows.pmex.logs.PMEX_WorkingOrder;
import windows.pmex.order.PMEX_FastOrder;
import windows.pmex.order.PMEX_OrderBase;
import windows.pmex.watches.PMEX_MarketWatchPanel;
import windows.pmex.watches.PMEX_Matrix;

/**
 * The hub of the terminal. It holds the main window (tradecast), the two socket clients and a
 * reference to every open window, which register themselves here when they are built and are
 * cleared by TradeCast.DisposePanel when they close. Everything that goes to the servers passes
 * through here: orders and other trade messages (trade socket, or the HTTP fallback), feed
 * subscriptions (feed socket, or the HTTP fallback) and the log requests of Utilities.LoadLogs
 * (web service). Replies that are not handled by TradeClient/FeedClient themselves are turned
 * into log rows and handed to the windows from here.
 *
 * Message layouts built here (the stand-in broker answers in the same layouts):
 * every trade message in the String[] form is "MSG-CLIENT|a0|a1|...|an|*".
 */
public class Mediator {

    /**
     * Created only inside the synchronized getInstance, so at most one instance exists.
     */
    private static Mediator mediator = null;

    // ---------------------------------------------------------------- the program and its links
    public TradeCast tradecast = null;
    /**
     * Set by setTradeClient. While it, or its TStcp socket, is null, trade messages go over HTTP
     * if that link is active and are otherwise only printed.
     */
    public TradeClient tradeclient = null;
    /**
     * Set by setFeedClient. The feed send paths use its tcp socket unless the HTTP feed is active.
     */
    public FeedClient feedclient = null;
    public MessageWindowCenter msgCenter = MessageWindowCenter.getInstance();
    public MyTime myTime = MyTime.getInstance();
    /**
     * Holds the upper cap and lower lock table that GetCapsSymbolsAll= and the caps feed fill
     * through addCaps.
     */
    public LogsCommon logsCommon = new LogsCommon();
    public ToasterManager toasterManager = new ToasterManager();
    /**
     * Replaced in setTradeCast once the user is known, because the files it handles are named per
     * user.
     */
    public ReadWrite readWrite = new ReadWrite();
    /** Order messages of the session, saved by TradeClient to the message window file. */
    public CopyOnWriteArrayList<MessageWindowBean> messages = new CopyOnWriteArrayList<MessageWindowBean>();

    // ---------------------------------------------------------------- frame parts
    public CustomMenu custommenu = null;
    public StatusBar statusBar = null;
    public MsgWin msgwin = null;
    public UserMessage userMessage = null;
    /** The margin call list window, when one is open. */
    public Window marginCallList = null;
    /**
     * Private, and set only through setServerTimeLabel. While it is null, setServerTimeOnToolBar
     * does nothing.
     */
    private JLabel serverTimeLabel = null;

    // ---------------------------------------------------------------- watches
    public MarketWatchPanel MwPanel = null;
    public MyMarketWatchHistorical marketWatchHistoricalPanel = null;
    public PMEX_MarketWatchPanel PMEX_MarketWatchPanel = null;
    /** Set by the matrix panel itself when it is built. */
    public PMEX_Matrix PMEX_Matrix = null;
    public CapWatch capWatch = null;
    public CapWatchHistorical capWatchHistorical = null;
    public FutureWatch futureWatch = null;
    public FutureWatchHistorical futureWatchHistorical = null;
    public IndexWatch indexWatch = null;
    public IndexWatchHistorical indexWatchHistorical = null;
    public SectorWatch sectorWatch = null;
    public SectorWatchHistorical sectorWatchHistorical = null;
    public ShariaWatch shariaWatch = null;
    public ShariaWatchHistorical shariaWatchHistorical = null;
    public SpotWatch spotWatch = null;
    /** Set by the historical spot watch itself when it is built. */
    public SpotWatchHistorical spotWatchHistorical = null;
    public PortfolioWatch portfolioWatch = null;
    public PortfolioWatchAdv portfolioWatchAdv = null;
    public PortfolioWatchHistorical portfolioWatchHistorical = null;

    // ---------------------------------------------------------------- order forms (the order forms
    // that are not built with a setter below set these fields themselves)
    public OrderBase buysell = null;
    public OrderBase shortsell = null;
    public OrderBase changeOrder = null;
    public OrderBase cancel = null;
    public BunchOrder bunchOrder = null;
    public PMEX_OrderBase pmex_orderBase = null;
    public NewOrder neworder = null;
    public KSE_FastOrder kse_FastOrder = null;
    public Trade trade = null;
    public OrderImport orderExportImport = null;
    public StrategyOrder strategyOrder = null;
    public PMEX_FastOrder pmex_FastOrder = null;

    // ---------------------------------------------------------------- logs and reports
    public OutstandingForm1 outStandingLog = null;
    public TradeOutLog tradeoutLog = null;
    public ActivityLog activityLog = null;
    public DailyTradeReport dailyTradeReport = null;
    public AccountStatement accountstatement = null;
    public PreviousAccountStatement previousAccountStatement = null;
    public OrderHistory orderHistory = null;
    public PreviousOrderHistory previousOrderHistory = null;
    public WithdrawStatement withdrawstatement = null;
    public PMEX_OrderActivity pmex_OrderActivity = null;
    public PMEX_TradedOrder pmex_TradedOrder = null;
    public PMEX_WorkingOrder pmex_WorkingOrder = null;
    public PMEX_ExpiringPosition pmex_ExpiringPosition = null;

    // ---------------------------------------------------------------- other windows
    public DetailedQuote detailedQuote = null;
    public MBO1 mbo = null;
    public MBP1 mbp = null;
    public PMEX_MBP pmex_MBP = null;
    public ExchangeStats exstats = null;
    public ExchangeStatsSummery exchangestatssummery = null;
    public ScripBrowse symbolDetails = null;
    public TopMovers topMovers = null;
    /**
     * Kept apart from topMovers. PMEX top mover replies go to this window when it is open and fall
     * back to topMovers otherwise.
     */
    public TopMovers pmex_TopMovers = null;
    public SectorPerformance sectorPerformance = null;
    public ExposureWatch exposureWatch = null;
    public CustomExposure customExposure = null;
    public JSExposure jsExposure = null;
    public PanelPortfolioSummary portfolioSummary = null;
    public Prefrences prefrences = null;
    public ShortcutKeys shortcutKeys = null;
    public FundamentalForm fundamentalForm = null;
    public TradingSignal tradingSignal = null;
    public OpenAndCDC openAndCDC = null;
    public ScriptDetails scriptDetail = null;
    public ChartGraph chartGraph = null;
    public ScreenerPanel screenerPanel = null;
    public HistoricalData hData = null;
    public ScripWisePosition scripWisePosition = null;
    public MarketDataExport marketDataExport = null;
    public BankHistorical bankHistorical = null;
    public XDividendWindow X_DividendWindow = null;
    public ExBenefitsWindow exBenefitsWindow = null;
    public WithdrawalRequest withdrawalRequest = null;
    public WithdrawalBankRequest withdrawalBankRequest = null;
    public WithdrawalChequeAndBankRequest withdrawalChequeAndBankRequest = null;
    public JSInternalBankTransfer jSInternalBankTransfer = null;
    public JSFundTransfer jsFundTransfer = null;
    public JSFundTransferStatement fundTransferStatement = null;
    public FundTransfer fundTransfer = null;
    public FundTransferBIPL fundTransferBIPL = null;
    public CreatePinCode generatePinCode = null;
    public CreateSecondaryPassword generateSecondaryPassword = null;
    public PMEX_BuyingPower pmex_BuyingPower = null;
    public PMEX_BuyingPower_Dock pmex_BuyingPower_Dock = null;
    public PMEX_RiskWatch pmex_RiskWatch = null;
    public AnnouncementWebBrowserFrame announcementWebBrowserFrame = null;
    /** Set by the in-program browser and the stock screener frame themselves. */
    public WebBrowserFrame webBrowserFrame = null;
    public StockScreenerFrame stockScreenerFrame = null;

    // ---------------------------------------------------------------- state kept here
    private String marketStatusText = "";
    /** Last MKT-FEED list sent by the market watch ("SYM:MKT;..." or "SECTOR:<name>"). */
    private String watchFeedList = "";
    /** Symbols the forms asked for through sendFeedSymbols(withMarket, ...), by form. */
    private final Map<String, String> formFeedSymbols = Collections.synchronizedMap(new java.util.LinkedHashMap<String, String>());
    /** Contracts a form asked for through sendFeedContract(withContract, ...). */
    private String formFeedContracts = "";
    /** Order numbers whose first acceptance has already driven a batch. */
    private final java.util.Set<String> answeredOrders = Collections.synchronizedSet(new java.util.HashSet<String>());
    /**
     * Each ResetTimerBuyingPower call cancels this timer and replaces it. It is null while no
     * buying power window is open.
     */
    private Timer buyingPowerTimer = null;
    /**
     * This is the repeat period in milliseconds, one fetch every 5 seconds. The first fetch runs
     * with no delay.
     */
    private static final long BUYING_POWER_DELAY = 5000;
    /**
     * Updated by the AWT listener installed in setInActivity and reset by setAttendedMode. The
     * inactivity timer compares the current time against it.
     */
    private long lastUserActivity = System.currentTimeMillis();
    /**
     * A non-null value means the listener and the timer are already installed, so setInActivity
     * returns at once.
     */
    private Timer inActivityTimer = null;
    /** Minutes without keyboard or mouse input after which the terminal goes into unattended mode. */
    private static final long IN_ACTIVITY_MINUTES = 30;
    private final LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Private, so only getInstance can build the instance.
     */
    private Mediator() {
        try {
            // The machine's address is stored for LogCommon. If the host name cannot be resolved,
            // the catch falls back to the loopback address, so the field is never left unset.
            LogCommon.localip = InetAddress.getLocalHost().getHostAddress();
        } catch (Exception ex) {
            LogCommon.localip = "127.0.0.1";
        }
    }

    /**
     * Synchronized so that two threads calling this for the first time at the same moment cannot
     * create two instances.
     */
    public static synchronized Mediator getInstance() {
        if (mediator == null) {
            mediator = new Mediator();
        }
        return mediator;
    }

    // ---------------------------------------------------------------- registration of the windows
    public void setDetailedQuote(DetailedQuote detailedQuote) {
        this.detailedQuote = detailedQuote;
    }

    public void setFundamental(FundamentalForm fundamentalForm) {
        this.fundamentalForm = fundamentalForm;
    }

    public void setTradingSignal(TradingSignal tradingSignal) {
        this.tradingSignal = tradingSignal;
    }

    public void setKSE_FastOrder(KSE_FastOrder kse_FastOrder) {
        this.kse_FastOrder = kse_FastOrder;
    }

    public void setTrade(Trade trade) {
        this.trade = trade;
    }

    public void setStrategyOrder(StrategyOrder strategyOrder) {
        this.strategyOrder = strategyOrder;
    }

    public void setChartGraph(ChartGraph chartGraph) {
        this.chartGraph = chartGraph;
    }

    public void setScreenerPanel(ScreenerPanel screenerPanel) {
        this.screenerPanel = screenerPanel;
    }

    public void setScriptDetail(ScriptDetails scriptDetail) {
        this.scriptDetail = scriptDetail;
    }

    public void setPortfolioSummary(PanelPortfolioSummary portfolioSummary) {
        this.portfolioSummary = portfolioSummary;
    }

    public void setCustomMenu(CustomMenu custommenu) {
        this.custommenu = custommenu;
    }

    public void setExSats(ExchangeStats exstats) {
        this.exstats = exstats;
    }

    public void setPMEX_buyingPower_Dock(PMEX_BuyingPower_Dock pmex_BuyingPower_Dock) {
        this.pmex_BuyingPower_Dock = pmex_BuyingPower_Dock;
    }

    public void setStatusBar(StatusBar statusBar) {
        this.statusBar = statusBar;
    }

    public void setAnnouncementWebBrowserFrame(AnnouncementWebBrowserFrame announcementWebBrowserFrame) {
        this.announcementWebBrowserFrame = announcementWebBrowserFrame;
    }

    public void setPMEX_MPB(PMEX_MBP pmex_MBP) {
        this.pmex_MBP = pmex_MBP;
    }

    public void setPMEX_FastOrder(PMEX_FastOrder pmex_FastOrder) {
        this.pmex_FastOrder = pmex_FastOrder;
    }

    public void setNewOrder(NewOrder neworder) {
        this.neworder = neworder;
    }

    public void setMsgWin(MsgWin msgwin) {
        this.msgwin = msgwin;
    }

    public void setWithdrawalChequeAndBankRequest(WithdrawalChequeAndBankRequest withdrawalChequeAndBankRequest) {
        this.withdrawalChequeAndBankRequest = withdrawalChequeAndBankRequest;
    }

    public void setFundTransfer(FundTransfer fundTransfer) {
        this.fundTransfer = fundTransfer;
    }

    public void setSymbolDetails(ScripBrowse symbolDetails) {
        this.symbolDetails = symbolDetails;
    }

    public void setTopMovers(TopMovers topMovers) {
        this.topMovers = topMovers;
    }

    public void setPMEX_TopMovers(TopMovers pmex_TopMovers) {
        this.pmex_TopMovers = pmex_TopMovers;
    }

    public void setjSInternalBankTransfer(JSInternalBankTransfer jSInternalBankTransfer) {
        this.jSInternalBankTransfer = jSInternalBankTransfer;
    }

    public void setShortcutKey(ShortcutKeys shortcutKeys) {
        this.shortcutKeys = shortcutKeys;
    }

    public void setWithdrawalBankRequest(WithdrawalBankRequest withdrawalBankRequest) {
        this.withdrawalBankRequest = withdrawalBankRequest;
    }

    public void setSectorPerformance(SectorPerformance sectorPerformance) {
        this.sectorPerformance = sectorPerformance;
    }

    public void setGeneratePinCode(CreatePinCode generatePinCode) {
        this.generatePinCode = generatePinCode;
    }

    public void setGenerateSecondaryPassword(CreateSecondaryPassword generateSecondaryPassword) {
        this.generateSecondaryPassword = generateSecondaryPassword;
    }

    public void setMBP(MBP1 mbp) {
        this.mbp = mbp;
    }

    public void setBankHistorical(BankHistorical bankHistorical) {
        this.bankHistorical = bankHistorical;
    }

    public void setMarketDataExport(MarketDataExport marketDataExport) {
        this.marketDataExport = marketDataExport;
    }

    public void setWithdrawalRequest(WithdrawalRequest withdrawalRequest) {
        this.withdrawalRequest = withdrawalRequest;
    }

    public void setFundTransferBIPL(FundTransferBIPL fundTransferBIPL) {
        this.fundTransferBIPL = fundTransferBIPL;
    }

    public void setExchangeStatsSummery(ExchangeStatsSummery exchangestatssummery) {
        this.exchangestatssummery = exchangestatssummery;
    }

    public void setHData(HistoricalData hData) {
        this.hData = hData;
    }

    public void setScripWisePosition(ScripWisePosition scripWisePosition) {
        this.scripWisePosition = scripWisePosition;
    }

    public void setPrefrences(Prefrences prefrences) {
        this.prefrences = prefrences;
    }

    public void setFundTransferStatement(JSFundTransferStatement fundTransferStatement) {
        this.fundTransferStatement = fundTransferStatement;
    }

    public void setJSFundTransfer(JSFundTransfer jsFundTransfer) {
        this.jsFundTransfer = jsFundTransfer;
    }

    public void setPMEX_TradedOrder(PMEX_TradedOrder pmex_TradedOrder) {
        this.pmex_TradedOrder = pmex_TradedOrder;
    }

    public void setPMEX_OrderActivity(PMEX_OrderActivity pmex_OrderActivity) {
        this.pmex_OrderActivity = pmex_OrderActivity;
    }

    public void setPMEX_WorkingOrder(PMEX_WorkingOrder pmex_WorkingOrder) {
        this.pmex_WorkingOrder = pmex_WorkingOrder;
    }

    public void setPMEX_RiskWatch(PMEX_RiskWatch pmex_RiskWatch) {
        this.pmex_RiskWatch = pmex_RiskWatch;
    }

    public void setPMEX_ExpiringPosition(PMEX_ExpiringPosition pmex_ExpiringPosition) {
        this.pmex_ExpiringPosition = pmex_ExpiringPosition;
    }

    public void setPMEX_BuyingPower(PMEX_BuyingPower pmex_BuyingPower) {
        this.pmex_BuyingPower = pmex_BuyingPower;
    }

    public void setPMEX_MarketWatchPanel(PMEX_MarketWatchPanel pMEX_MarketWatchPanel) {
        this.PMEX_MarketWatchPanel = pMEX_MarketWatchPanel;
    }

    public void setMBO(MBO1 mbo) {
        this.mbo = mbo;
    }

    public void setPreviousAccountStatement(PreviousAccountStatement previousAccountStatement) {
        this.previousAccountStatement = previousAccountStatement;
    }

    public void setDailyTradeReport(DailyTradeReport dailyTradeReport) {
        this.dailyTradeReport = dailyTradeReport;
    }

    public void setOrderHistory(OrderHistory orderHistory) {
        this.orderHistory = orderHistory;
    }

    public void setPreviousOrderHistory(PreviousOrderHistory previousOrderHistory) {
        this.previousOrderHistory = previousOrderHistory;
    }

    public void setActivityLog(ActivityLog activityLog) {
        this.activityLog = activityLog;
    }

    public void setOutStandingLog(OutstandingForm1 outStandingLog) {
        this.outStandingLog = outStandingLog;
    }

    public void setWithDrawStatement(WithdrawStatement withdrawstatement) {
        this.withdrawstatement = withdrawstatement;
    }

    public void setCapWatch(CapWatch capWatch) {
        this.capWatch = capWatch;
    }

    public void setMarketWatchHistoricalPanel(MyMarketWatchHistorical marketWatchHistoricalPanel) {
        this.marketWatchHistoricalPanel = marketWatchHistoricalPanel;
    }

    public void setMarketWatchPanel(MarketWatchPanel panel) {
        this.MwPanel = panel;
    }

    public void setSectorWatch(SectorWatch sectorWatch) {
        this.sectorWatch = sectorWatch;
    }

    public void setSectorWatchHistorical(SectorWatchHistorical sectorWatchHistorical) {
        this.sectorWatchHistorical = sectorWatchHistorical;
    }

    public void setIndexWatch(IndexWatch indexWatch) {
        this.indexWatch = indexWatch;
    }

    public void setIndexWatchHistorical(IndexWatchHistorical indexWatchHistorical) {
        this.indexWatchHistorical = indexWatchHistorical;
    }

    public void setPortfolioWatch(PortfolioWatch portfolioWatch) {
        this.portfolioWatch = portfolioWatch;
    }

    public void setPortfolioWatchAdv(PortfolioWatchAdv portfolioWatchAdv) {
        this.portfolioWatchAdv = portfolioWatchAdv;
    }

    public void setPortfolioWatchHistorical(PortfolioWatchHistorical portfolioWatchHistorical) {
        this.portfolioWatchHistorical = portfolioWatchHistorical;
    }

    public void setCapWatchHistorical(CapWatchHistorical capWatchHistorical) {
        this.capWatchHistorical = capWatchHistorical;
    }

    public void setSpotWatch(SpotWatch spotWatch) {
        this.spotWatch = spotWatch;
    }

    public void setShariaWatch(ShariaWatch shariaWatch) {
        this.shariaWatch = shariaWatch;
    }

    public void setShariaWatchHistorical(ShariaWatchHistorical shariaWatchHistorical) {
        this.shariaWatchHistorical = shariaWatchHistorical;
    }

    public void setFutureWatch(FutureWatch futureWatch) {
        this.futureWatch = futureWatch;
    }

    public void setFutureWatchHistorical(FutureWatchHistorical futureWatchHistorical) {
        this.futureWatchHistorical = futureWatchHistorical;
    }

    /**
     * The three exposure windows share one name; each keeps its own reference.
     */
    public void setExposure(ExposureWatch exposureWatch) {
        this.exposureWatch = exposureWatch;
    }

    public void setExposure(CustomExposure customExposure) {
        this.customExposure = customExposure;
    }

    public void setExposure(JSExposure jsExposure) {
        this.jsExposure = jsExposure;
    }

    public void setSpotWatchHistorical(SpotWatchHistorical spotWatchHistorical) {
        this.spotWatchHistorical = spotWatchHistorical;
    }

    /**
     * ConnectToHttp and the order path read this reference to decide whether the trade socket is
     * usable.
     */
    public void setTradeClient(TradeClient tradeclient) {
        this.tradeclient = tradeclient;
    }

    public void setFeedClient(FeedClient feedclient) {
        this.feedclient = feedclient;
    }

    /**
     * Swing label on the tool bar. Every write to it happens inside invokeLater.
     */
    public void setServerTimeLabel(JLabel serverTimeLabel) {
        this.serverTimeLabel = serverTimeLabel;
    }

    /**
     * Called by TradeCast once the user is logged in; the files kept per user are named from the
     * user ID, so the file helper is made again here.
     */
    public void setTradeCast(TradeCast tradecast) {
        this.tradecast = tradecast;
        this.readWrite = new ReadWrite();
    }

    // ================================================================ trade server

    /**
     * Sends a message as it is given (MyTcp ends it with "*" when it has no terminator). Goes over
     * the HTTP fallback when that is the active trade link.
     */
    public void SendMsgToTradeServer(String message) {
        // Two string forms arrive here: the fields joined by the String[] overload, and messages
        // callers pre-build themselves. Nothing is added to the text here.
        try {
            println("Trade Out: " + message);
            // The HTTP link is checked first. Once ConnectToHttp marks it active, every trade
            // message goes over HTTP even if a socket object is present.
            if (LogsTC.Http_Trade_Status == HttpStatus.Active) {
                httporderclient.getInstance().sendRequest(message);
            } else if (tradeclient != null && tradeclient.TStcp != null) {
                tradeclient.TStcp.SendMessage(message);
            } else {
                // With no link the message is printed only when debug is on. No exception reaches
                // the caller, so callers such as SendOrderChange still report true.
                println("Trade Out dropped, no trade link: " + message);
            }
        } catch (Exception ex) {
            // Exceptions are written to the exceptions file together with the message text and are
            // not rethrown.
            PrintLog(ex, message);
        }
    }

    /**
     * Builds "MSG-CLIENT|a0|a1|...|an|*" (every field followed by "|") and sends it.
     */
    public void SendMsgToTradeServer(String[] fields) {
        // For example, {"CANCEL_ORDER","U1","T1","42","1234"} becomes
        // "MSG-CLIENT|CANCEL_ORDER|U1|T1|42|1234|*".
        StringBuilder sb = new StringBuilder("MSG-CLIENT|");
        for (int i = 0; i < fields.length; i++) {
            // A null field becomes empty instead of "null", which keeps every later field at its
            // position.
            sb.append(fields[i] == null ? "" : fields[i]).append("|");
        }
        sb.append("*");
        SendMsgToTradeServer(sb.toString());
    }

    /**
     * PMEX order: "MSG-CLIENT|PMEX_NEW_ORDER|<payload>|*", the payload as PMEXOrderBean builds it
     * ("<PIN>$NOR;...").
     */
    public void SendMsgToTradeServer_PMEX_NewOrder(String payload) {
        // Only the file copy has the PIN masked by hidePIN. The payload sent to the server is
        // unchanged.
        WriteOrderinFile("PMEX_NEW_ORDER " + hidePIN(payload));
        // The payload is sent as a single field, so any "|" inside it passes through as it is.
        SendMsgToTradeServer(new String[]{"PMEX_NEW_ORDER", payload});
    }

    /**
     * PMEX cancel: "MSG-CLIENT|PMEX_CANCEL_ORDER|<payload>|*", payload "<PIN>$CXL;orderID;...".
     */
    public void SendMsgToTradeServer_PMEX_CancelOrder(String payload) {
        WriteOrderinFile("PMEX_CANCEL_ORDER " + hidePIN(payload));
        SendMsgToTradeServer(new String[]{"PMEX_CANCEL_ORDER", payload});
    }

    /**
     * Asks the trade server for the state of every market:
     * "MSG-CLIENT|MARKET_STATUS|<UserCode>|<UserID>|*". The server answers with one ORDER_MST
     * frame per market, which TradeClient shows.
     */
    public void GetMarketStatus() {
        // Reads LogCommon.UserCode and UserID at call time, so it must run after login has filled
        // them.
        SendMsgToTradeServer(new String[]{"MARKET_STATUS", LogCommon.UserCode, LogCommon.UserID});
    }

    /**
     * The market state last shown in the status bar ("Opened", "PostClosed", ...).
     */
    public String GetMarketStatusText() {
        // Empty until SetMarketStatus is first called.
        return marketStatusText;
    }

    public void SetMarketStatus(final String status, final Color color) {
        // Stored before, and independently of, the status bar, so GetMarketStatusText returns the
        // new state even when no status bar is registered.
        marketStatusText = status;
        if (statusBar != null) {
            // The callers include socket reader threads, and Swing components must be changed on
            // the event dispatch thread, so the update is queued there.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    statusBar.setMarketStatus(status);
                    statusBar.setMarketStatusForeground(color);
                    statusBar.setMarketStatusDisabledTextColor(color);
                }
            });
        }
    }

    /**
     * Passes the open/closed state of the market to every watch grid.
     */
    public void setMarketWatch_MarketStatus(boolean isOpen) {
        // Only the main market watch panel receives the flag. Nothing happens until that panel has
        // registered.
        if (MwPanel != null) {
            MwPanel.setMarketStatus(isOpen);
        }
    }

    /**
     * Off-hour (OHO) trading only allows limit orders; the order forms read LogsKSE.MarketStauts
     * themselves, so here the change is only reported once in the message window.
     */
    public void initOffHourSettings(boolean isOffHour, boolean isShowMessage) {
        // A line is written when entering an off-hour session, or for a regular session only when
        // isShowMessage asks for it. For example, (false, false) writes nothing.
        if (isOffHour || isShowMessage) {
            msgCenter.AddMessageInMsgWin("<>" + myTime.getTime() + " - " + (isOffHour ? "Off-hour trading session" : "Regular trading session"));
        }
    }

    public void setServerTimeOnToolBar(final String serverTime) {
        // The time is pushed to the label on the event dispatch thread. Without a registered label
        // the call is ignored.
        if (serverTimeLabel != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    serverTimeLabel.setText(serverTime);
                }
            });
        }
    }

    /**
     * Shows the state of a link in the status bar: the source is the trade or the feed client (or
     * their HTTP stand-ins, which pass the client they replace).
     */
    public void SetConnectionStatus(final Object source, final String status) {
        // Without a status bar the state is dropped. It is not kept for later.
        if (statusBar == null) {
            return;
        }
        // "Active" and "Restricted" are shown in green in any letter case, and every other text is
        // shown in red. ConnectToHttp passes "Restricted" when trade switches to HTTP, so an HTTP
        // link also shows green.
        final Color color = (status.equalsIgnoreCase("Active") || status.equalsIgnoreCase("Restricted")) ? new Color(0, 108, 0) : Color.red;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The HTTP feed client counts as the feed. Every other source, including a null
                // tradeclient, updates the trade fields. For example, SetConnectionStatus(null,
                // "Restricted") colours the trade status.
                if (source instanceof FeedClient || source instanceof httpfeedclient) {
                    statusBar.setFeedSessionStatus(status);
                    statusBar.setFeedSessionStatusForeground(color);
                    statusBar.setFeedSessionStatusDisabledTextColor(color);
                } else {
                    statusBar.setTradeSessionStatus(status);
                    statusBar.setTradeSessionStatusForeground(color);
                    statusBar.setTradeSessionStatusDisabledTextColor(color);
                }
            }
        });
    }

    /**
     * Called when a socket cannot connect and HTTP addresses are configured: every link whose socket
     * is not connected is moved to its HTTP polling client (httporderclient.getInstance() returns
     * once it has logged in). False when a link that is down has no HTTP address or could not be
     * started.
     */
    public boolean ConnectToHttp() {
        // Stays true when both links are already up or already on HTTP. It is cleared only when a
        // link that is down cannot be moved.
        boolean ok = true;
        try {
            // A link counts as down when its client, its socket or the socket's connection is
            // missing.
            boolean tradeDown = tradeclient == null || tradeclient.TStcp == null || !tradeclient.TStcp.isConnected();
            boolean feedDown = feedclient == null || feedclient.tcp == null || !feedclient.tcp.isConnected();
            // This part is skipped once trade HTTP is active, so repeated calls do not start the
            // HTTP client again.
            if (tradeDown && LogsTC.Http_Trade_Status != HttpStatus.Active) {
                if (AppConfig.HTTPTradeURL.length() > 0) {
                    // The returned instance is not kept. The call is made for what getInstance
                    // does, and the status flag is set only after it returns without throwing.
                    httporderclient.getInstance();
                    LogsTC.Http_Trade_Status = HttpStatus.Active;
                    // The trade client is passed as the source so that the trade fields of the
                    // status bar change, even when tradeclient is null.
                    SetConnectionStatus(tradeclient, "Restricted");
                    WriteConnectionInFile("Trade Server: HTTP link active");
                } else {
                    ok = false;
                }
            }
            // The same check is made for the feed, which needs AppConfig.HTTPFeedURL. Here only
            // the file log is written.
            if (feedDown && LogsTC.Http_Feed_Status != HttpStatus.Active) {
                if (AppConfig.HTTPFeedURL.length() > 0) {
                    httpfeedclient.getInstance();
                    WriteConnectionInFile("Feed Server: HTTP link active");
                } else {
                    ok = false;
                }
            }
        } catch (Exception ex) {
            PrintLog(ex, "ConnectToHttp");
            ok = false;
        }
        return ok;
    }

    /**
     * Closes both sockets (logout, or the HTTP feed giving up).
     */
    public void DisConnectTradeClient() {
        // The two links are closed in separate try blocks, so a failure while closing the trade
        // link still lets the feed link close.
        try {
            if (tradeclient != null) {
                tradeclient.Disconnect();
            }
        } catch (Exception ex) {
            PrintLog(ex, "DisConnectTradeClient");
        }
        try {
            if (feedclient != null) {
                feedclient.Disconnect();
            }
        } catch (Exception ex) {
            PrintLog(ex, "DisConnectFeedClient");
        }
    }

    // ================================================================ KSE orders

    /*
     * Layouts (String[] form, so each ends "|*"):
     *   MSG-CLIENT|NEW_ORDER|<UserCode>|<UserID>|<orderNo>|<account>|<market>|<symbol>|<side BUY/SEL/SHS>|<orderType NOR/SLO/MIT/MKT/HIT/TAK>|<volume>|<price>|<limit(trigger)>|<discVolume>|<PIN>|*
     *   MSG-CLIENT|VALIDATE_ORDER|... the same fields as NEW_ORDER ...|*
     *   MSG-CLIENT|CHANGE_ORDER|<UserCode>|<UserID>|<newOrderNo>|<oldOrderNo>|<volume>|<price>|<limit>|<discVolume>|<PIN>|*
     *   MSG-CLIENT|CANCEL_ORDER|<UserCode>|<UserID>|<orderNo>|<PIN>|*
     * orderNo is the client order number (LogsKSE.orderNumber, seeded by ORDER_NUM). A new order
     * closes the order gate (LogsKSE.AllowNextOrder); the server's ORDER_SENT, ORDER_VALIDATE_OK,
     * ORDERSENDTOMARKETFAIL or ACCOUNT NOT ALLOCATED reply opens it again (TradeClient).
     */

    public boolean SendOrder(OrderBean bean) {
        // The order type comes from the bean unless it is blank or a side word. For example, bean
        // type "SLO" stays "SLO", while "BUY" or "" becomes "NOR".
        return sendNewOrder("NEW_ORDER", bean, typeOr(bean, "NOR"), side(bean));
    }

    public boolean SendOrderSLO(OrderBean bean) {
        // Forces SLO whatever type the bean carries. The side is still read from the bean.
        return sendNewOrder("NEW_ORDER", bean, "SLO", side(bean));
    }

    public boolean SendOrderMIT(OrderBean bean) {
        return sendNewOrder("NEW_ORDER", bean, "MIT", side(bean));
    }

    /**
     * Hit (buy at the best offer) or take (sell at the best bid): the bean's type says which.
     */
    public boolean SendOrderHitTak(OrderBean bean) {
        // Falls back to HIT for a BUY side and to TAK for every other side. For example, side SEL
        // with an empty type sends TAK, and so does an SHS side.
        return sendNewOrder("NEW_ORDER", bean, typeOr(bean, side(bean).equals("BUY") ? "HIT" : "TAK"), side(bean));
    }

    public boolean SendOrderShortSel(OrderBean bean) {
        // The side is forced to SHS whatever transaction type the bean carries.
        return sendNewOrder("NEW_ORDER", bean, typeOr(bean, "NOR"), "SHS");
    }

    public boolean SendMarketOrder(OrderBean bean) {
        // Sends the same message as SendOrderMarket: a NEW_ORDER of type MKT.
        return sendNewOrder("NEW_ORDER", bean, "MKT", side(bean));
    }

    /**
     * Market order sent for the remaining volume of an order cancelled by "execute at market
     * rates" (OutstandingForm1.SendMarketOrderOnCancelReceive).
     */
    public boolean SendOrderMarket(OrderBean bean) {
        return sendNewOrder("NEW_ORDER", bean, "MKT", side(bean));
    }

    /**
     * One order of an imported basket; the next one goes when this one is answered.
     */
    public boolean SendOrderBascket(OrderBean bean) {
        // The message is the same as SendOrder. The pacing comes from onOrderResponseEvent and
        // sendNextBatchOrder, not from here.
        return sendNewOrder("NEW_ORDER", bean, typeOr(bean, "NOR"), side(bean));
    }

    /**
     * One row of the KSE fast order window; the next one goes when this one is answered.
     */
    public boolean SendFastOrderBascket(OrderBean bean) {
        // The same as SendOrderBascket, except that sendNextBatchOrder drives it through
        // LogsKSE.IsInKSEFastOrderProcess.
        return sendNewOrder("NEW_ORDER", bean, typeOr(bean, "NOR"), side(bean));
    }

    /**
     * Asks the server to check an order (odd lot) without placing it.
     */
    public boolean SendOrderValidate(OrderBean bean) {
        // Goes through the same gate as a new order, so a validation also closes AllowNextOrder
        // until the server answers.
        return sendNewOrder("VALIDATE_ORDER", bean, typeOr(bean, "NOR"), side(bean));
    }

    /**
     * Changes the order bean.getOldOrderNo() (or, when that is empty, bean.getOrderNumber()) to the
     * bean's volume and prices.
     */
    public boolean SendOrderChange(OrderBean bean) {
        try {
            // The old order number wins when it is present. A null from either getter throws
            // inside the try, and the method then returns false without sending.
            String oldOrderNo = bean.getOldOrderNo().trim().length() > 0 ? bean.getOldOrderNo().trim() : bean.getOrderNumber().trim();
            // When both numbers are blank, nothing is sent and no client number is used up.
            if (oldOrderNo.length() == 0) {
                return false;
            }
            // A change uses up a new client number. The order it replaces travels in the next
            // field.
            String orderNo = nextOrderNumber();
            bean.setTime(myTime.getTime());
            // Unlike sendNewOrder, neither the order gate nor the trade link is checked here, and
            // AllowNextOrder is left as it is.
            String[] msg = new String[]{"CHANGE_ORDER", LogCommon.UserCode, LogCommon.UserID, orderNo, oldOrderNo,
                bean.getVolumeString(), bean.getPriceString(), bean.getLimitString(), bean.getDiscVolumeString(), bean.getPIN()};
            WriteOrderinFile("CHANGE_ORDER " + orderNo + " " + oldOrderNo + " " + bean.getScrip() + " " + bean.getVolumeString() + " @ " + bean.getPriceString());
            SendMsgToTradeServer(msg);
            return true;
        } catch (Exception ex) {
            PrintLog(ex, "SendOrderChange");
            return false;
        }
    }

    /**
     * Cancels one or more orders. orderNos holds the order numbers separated by "$" (as the
     * outstanding log joins them), "," or ";". One CANCEL_ORDER goes per order. Returns "True"
     * when every cancel was handed to the trade link, otherwise "False".
     */
    public String SendOrderCXLMultiple(String orderNos, String pin) {
        try {
            // Splits on "$", "," or ";", and the -1 limit keeps empty pieces, which the loop then
            // skips. For example, "101$102$" gives "101", "102" and "", which sends two
            // CANCEL_ORDER messages.
            String[] all = orderNos.split("[$,;]", -1);
            int sent = 0;
            for (int i = 0; i < all.length; i++) {
                String orderNo = all[i].trim();
                if (orderNo.length() == 0) {
                    continue;
                }
                WriteOrderinFile("CANCEL_ORDER " + orderNo);
                // The same PIN goes with every cancel in the batch.
                SendMsgToTradeServer(new String[]{"CANCEL_ORDER", LogCommon.UserCode, LogCommon.UserID, orderNo, pin});
                sent++;
            }
            // "True" as soon as at least one non-empty number was handed on. An input of
            // separators only gives "False".
            return sent > 0 ? "True" : "False";
        } catch (Exception ex) {
            PrintLog(ex, "SendOrderCXLMultiple");
            return "False";
        }
    }

    /**
     * True when the order belongs to this trader (or is not in the outstanding records): an order
     * placed by another trader of the same account may not be cancelled from here. The caller
     * tells the user.
     */
    public boolean isCurrentTraderOrderToCancel(String orderNo) {
        // An order that is not found among the outstanding records counts as the user's own.
        kse.gui.bean.OutstandingLogBean olog = OutstandingLogUtil.GetOrderToCancel(orderNo.trim());
        if (olog == null) {
            return true;
        }
        // A blank trader field also counts as the user's own. The comparison with LogCommon.UserID
        // ignores letter case.
        return olog.Outstandinglog_TRADER == null || olog.Outstandinglog_TRADER.trim().length() == 0
                || olog.Outstandinglog_TRADER.trim().equalsIgnoreCase(LogCommon.UserID);
    }

    /**
     * Asks for the secondary password when the house uses one (Orders.SecondaryPassword checks it
     * with the web service). True when no secondary password is used or it matched.
     */
    public boolean matchSecondaryPassword() {
        // When the house does not use a secondary password, no dialog is shown and the caller goes
        // ahead.
        if (!AppConfig.isUseSecondaryPassword) {
            return true;
        }
        Orders.SecondaryPassword dialog = new Orders.SecondaryPassword();
        dialog.setVisible(true);
        // The dialog's option is read after setVisible returns. Any option other than
        // PasswordOK_SendOrder counts as a refusal.
        return dialog.getOption() == Orders.SecondaryPassword.PasswordOK_SendOrder;
    }

    private boolean sendNewOrder(String type, OrderBean bean, String orderType, String side) {
        try {
            // The gate is checked first. While a previous order is unanswered, the user gets a red
            // line and the bean is left untouched.
            if (!LogsKSE.AllowNextOrder) {
                msgCenter.AddMessageInMsgWin("Order<>" + myTime.getTime() + " - Please wait, the previous order is still being processed.", Color.white, new Color(204, 0, 0));
                return false;
            }
            // A link counts as available when HTTP trade is active or a socket object exists.
            // Whether that socket is connected is not checked here.
            if (LogsTC.Http_Trade_Status != HttpStatus.Active && (tradeclient == null || tradeclient.TStcp == null)) {
                msgCenter.AddMessageInMsgWin("Order<>" + myTime.getTime() + " - Order not sent, no connection to the trade server.", Color.white, new Color(204, 0, 0));
                return false;
            }
            // The number is taken only after both checks pass, so a refused order uses up no
            // client number.
            String orderNo = nextOrderNumber();
            // The bean is updated before sending, so the caller can read the assigned number, the
            // time and the final order type.
            bean.setOrderNumber(orderNo);
            bean.setTime(myTime.getTime());
            bean.setOrderType(orderType);
            String[] msg = new String[]{type, LogCommon.UserCode, LogCommon.UserID, orderNo, bean.getAccount(), bean.getMarket(), bean.getScrip(),
                side, orderType, bean.getVolumeString(), bean.getPriceString(), bean.getLimitString(), bean.getDiscVolumeString(), bean.getPIN()};
            // The gate is closed before the message goes out. The TradeClient replies open it
            // again, and so does the catch below.
            LogsKSE.AllowNextOrder = false;
            WriteOrderinFile(type + " " + orderNo + " " + bean.getAccount() + " " + side + " " + orderType + " " + bean.getScrip() + ":" + bean.getMarket()
                    + " " + bean.getVolumeString() + " @ " + bean.getPriceString());
            SendMsgToTradeServer(msg);
            return true;
        } catch (Exception ex) {
            // Any exception between closing the gate and sending opens it again, so one failed
            // order does not block every later one.
            LogsKSE.AllowNextOrder = true;
            PrintLog(ex, "Send " + type);
            return false;
        }
    }

    /**
     * Static and synchronized so that concurrent senders each get a distinct number. For example,
     * an orderNumber of 41 becomes 42, and "42" is returned.
     */
    private static synchronized String nextOrderNumber() {
        LogsKSE.orderNumber++;
        return String.valueOf(LogsKSE.orderNumber);
    }

    private static String side(OrderBean bean) {
        // Maps the transaction text to a side. "SELL" or anything starting with "SEL" gives SEL,
        // "SHS" or "SHORT SELL" gives SHS, and everything else, including "", gives BUY.
        String side = bean.getOrderTransactionType().trim().toUpperCase();
        if (side.startsWith("SEL")) {
            return "SEL";
        } else if (side.equals("SHS") || side.startsWith("SHORT")) {
            return "SHS";
        }
        return "BUY";
    }

    private static String typeOr(OrderBean bean, String fallback) {
        String type = bean.getOrderType().trim().toUpperCase();
        // Side words and blanks fall back. For example, "sel" is upper-cased and falls back, while
        // "mit" becomes "MIT".
        if (type.length() == 0 || type.equals("BUY") || type.equals("SEL") || type.equals("SELL")) {
            return fallback;
        }
        return type;
    }

    private static String hidePIN(String payload) {
        // Everything before the first "$" is replaced. For example, "1234$NOR;..." becomes
        // "****$NOR;...". A payload without "$" is returned unchanged.
        int i = payload.indexOf('$');
        return i >= 0 ? "****" + payload.substring(i) : payload;
    }

    // ================================================================ order replies

    /*
     * Field 4 of ORDER_EXE / PMEX_ORDER_EXE / ORDER_EXE_LOG / ACCOUNT_ORDER_EXE_LOG, with "#" already
     * turned back into "|", is "<STATUS>$<orderNo>$<records>":
     *   STATUS  NOR (new / pending), CHG (changed), CXL (cancelled), REJ (rejected), FIL (filled),
     *           CXLREJ (cancel rejected), PNOR/PCHG/PCXL (PMEX pending)
     *   records FIL: the Beans.Tradelog 17-field rows, each "|"-terminated; otherwise the outstanding
     *           log row (as in OUTSTANDINGLOG=), "|"-terminated.
     * ORDER_EXE is the reply to this trader's own order and only drives what waits on it (the
     * basket / fast order / import / liquidate senders and the market order after a cancel);
     * ORDER_EXE_LOG carries the same packet for the logs (onOrderViewReceiveEvent).
     */

    /**
     * Reply to one of this trader's orders.
     */
    public void onOrderResponseEvent(String packet, boolean isMyOrder) {
        try {
            // Utilities_2.split cuts the packet at "$". A packet with fewer than two parts has no
            // order number and is ignored.
            String[] part = Utilities_2.split(packet, '$');
            if (part.length < 2) {
                return;
            }
            String status = part[0].trim().toUpperCase();
            String orderNo = part[1].trim();
            // The market order after a cancel is triggered on every CXL, whether or not isMyOrder
            // is set.
            if (status.equals("CXL")) {
                // "Execute at market rates": the market order for this order goes once its
                // cancel is confirmed.
                OutstandingForm1.SendMarketOrderOnCancelReceive(orderNo);
            }
            // A batch goes on with its next order once the market has taken the previous one: the
            // first NOR (or FIL, for an order filled at once) of each order. A rejection is
            // answered with ORDERSENDTOMARKETFAIL, on which TradeClient drives the batch.
            if (isMyOrder && (status.equals("NOR") || status.equals("FIL")) && answeredOrders.add(orderNo)) {
                // Set.add returns false for a number already present, so each order advances a
                // batch at most once, even when NOR arrives again after a partial fill.
                sendNextBatchOrder();
            }
        } catch (Exception ex) {
            PrintLog(ex, packet);
        }
    }

    /**
     * Order log rows: updates the outstanding log records and the trade log. The windows are
     * redrawn by the caller (TradeClient).
     */
    public void onOrderViewReceiveEvent(String packet, boolean isMyOrder) {
        try {
            // A log row needs the status, the order number and the records, so packets with fewer
            // than three parts are ignored.
            String[] part = Utilities_2.split(packet, '$');
            if (part.length < 3) {
                return;
            }
            String status = part[0].trim().toUpperCase();
            String orderNo = part[1].trim();
            String records = part[2];
            if (status.equals("FIL")) {
                // A fill appends the trade rows to the trade log. The trade log window is then
                // refreshed if it is open.
                LogsTC.AddTradelog(records, true);
                if (tradeoutLog != null) {
                    tradeoutLog.Refresh();
                }
            } else if (status.equals("CXL") || status.equals("REJ")) {
                // Cancelled and rejected orders leave the outstanding records. Other statuses,
                // such as CXLREJ or the PMEX P-statuses, change nothing here.
                OutstandingLogUtil.RemoveOutstandinglogByOrderNo(orderNo);
            } else if (status.equals("NOR") || status.equals("CHG")) {
                // For CHG the record of the replaced order is removed first, so the log does not
                // show the old and the new order side by side.
                if (status.equals("CHG")) {
                    // a change names the order it replaces; the record carries the new order number
                    OutstandingLogUtil.RemoveOutstandinglogByOrderNo(orderNo);
                }
                // The record is added only after that removal, so for CHG the new order number
                // ends up with the only record.
                LogsTC.AddOutstandinglog(records);
            }
        } catch (Exception ex) {
            PrintLog(ex, packet);
        }
    }

    /**
     * Sends the next order of whichever batch is running, as TradeClient does after a rejection.
     */
    private void sendNextBatchOrder() {
        // Each flag is checked on its own, so if more than one batch flag is set, each of those
        // batches sends its next order.
        if (LogsKSE.IsInBunchOrderProcess) {
            BunchOrder.SendBasketOrder();
        }
        if (LogsKSE.IsInKSEFastOrderProcess) {
            KSE_FastOrder.sendKSEFastOrder();
        }
        if (LogsKSE.IsInLiquidateOrderProcess) {
            LiquidateAllOrderDialog.SendLiquidateAllOrder();
        }
        if (LogsKSE.IsInOrderExportProcess) {
            OrderImport.SendBasketOrder();
        }
    }

    // ================================================================ feed server

    /**
     * Sends a feed request ("|"-separated fields; MyTcp ends it with "%"), or passes it to the HTTP
     * feed when that is the active link. A market-watch subscription ("MKT-FEED|<list>") is kept,
     * and the symbols the open forms need are added to it, because each MKT-FEED replaces the
     * previous subscription.
     */
    public void SendMsgToFeedServer(String message, String action) {
        try {
            // Every MKT-FEED is rewritten with the form symbols added. For example,
            // "MKT-FEED|OGDC:REG;" with the form list "HUBC:REG;" is sent as
            // "MKT-FEED|OGDC:REG;HUBC:REG;".
            if (message.startsWith("MKT-FEED")) {
                // Only the market watch's own part is stored, so forms that close later drop out
                // on the next resend. A message without "|" stores an empty list.
                watchFeedList = message.indexOf("|") >= 0 ? message.substring(message.indexOf("|") + 1) : "";
                message = "MKT-FEED|" + joinLists(watchFeedList, formSymbols());
            }
            println("Feed Out [" + action + "]: " + message);
            // Messages that are not MKT-FEED are sent unchanged, with the same HTTP-first priority
            // as trade messages.
            if (LogsTC.Http_Feed_Status == HttpStatus.Active) {
                httpfeedclient.getInstance().subscribe(message);
            } else if (feedclient != null && feedclient.tcp != null) {
                feedclient.tcp.SendMessage(message);
            } else {
                println("Feed Out dropped, no feed link: " + message);
            }
        } catch (Exception ex) {
            PrintLog(ex, message);
        }
    }

    /**
     * Re-sends the quote subscription: "MKT-FEED|<list>", the list being the market watch's last
     * list plus withMarket ("SYM:MKT;..." of the form that asks) plus the symbols of the open order
     * forms, charts and tickers. Called with "" when a form closes or on the feed's Welcome.
     */
    public void sendFeedSymbols(String withMarket, String action) {
        // The owner name groups the lists, so a form asking again replaces its own previous list
        // instead of adding another.
        String owner = feedOwner(action);
        if (withMarket != null && withMarket.trim().length() > 0) {
            formFeedSymbols.put(owner, withMarket.trim());
        } else if (action.toLowerCase().indexOf("remove") >= 0) {
            formFeedSymbols.remove(owner);
        }
        // Lists of forms that have closed are dropped.
        if (fundamentalForm == null) {
            // The lists of closed forms are cleared here, because those forms may not send a
            // "remove" themselves.
            formFeedSymbols.remove("Fundamental");
        }
        if (tradingSignal == null) {
            formFeedSymbols.remove("TradingSignal");
        }
        if (detailedQuote == null) {
            formFeedSymbols.remove("DetailedQuote");
        }
        // Until the market watch has sent its first list, it is asked to send one, and
        // SendMsgToFeedServer adds the form symbols to it. After that, the stored list is sent
        // again together with the current form symbols.
        if (watchFeedList.length() == 0 && MwPanel != null) {
            // The market watch sends its own list, and SendMsgToFeedServer adds the forms' symbols.
            MwPanel.sendSymbolForFeed(action + " : ");
        } else {
            SendMsgToFeedServer("MKT-FEED|" + watchFeedList, action);
        }
    }

    /**
     * The form a sendFeedSymbols call comes from, read from its action text ("Fundatental (For SC):
     * ...", "Detail Quote : ...").
     */
    private static String feedOwner(String action) {
        // The checks run in order. "Detail Quote : OGDC" gives "DetailedQuote", and "Chart : OGDC"
        // falls through to "chart". A null action becomes "".
        String a = action == null ? "" : action.toLowerCase();
        if (a.indexOf("fundat") >= 0 || a.indexOf("fundament") >= 0) {
            return "Fundamental";
        } else if (a.indexOf("singal") >= 0 || a.indexOf("signal") >= 0) {
            return "TradingSignal";
        } else if (a.indexOf("detail") >= 0 && a.indexOf("quote") >= 0) {
            return "DetailedQuote";
        }
        // The fallback owner is the lower-cased text before the first ":", or the whole trimmed
        // text when there is no ":" or it comes first.
        return a.indexOf(":") > 0 ? a.substring(0, a.indexOf(":")).trim() : a.trim();
    }

    /**
     * PMEX quotes: "MKT-PMEXFEED|<c1:MKT;c2:MKT;...>", the contracts of the selected commodity watch
     * page, the matrix, the open PMEX order windows and withContract. Replaces the previous PMEX subscription.
     */
    public void sendFeedContract(String withContract, String action) {
        try {
            // A non-blank withContract replaces the previous form contracts. They are not merged,
            // and a blank value keeps the old ones.
            if (withContract != null && withContract.trim().length() > 0) {
                formFeedContracts = withContract.trim();
            }
            String list = "";
            // Only the selected page of the commodity watch adds its contracts. The other pages
            // are not subscribed here.
            if (PMEX_MarketWatchPanel != null && PMEX_MarketWatchPanel.getSelectedMarketWatch() != null) {
                list = PMEX_MarketWatchPanel.getSelectedMarketWatch().getSymbolList();
            }
            // The matrix that registered itself is preferred. Otherwise the main window's matrix
            // panel is used, if there is one.
            PMEX_Matrix matrix = PMEX_Matrix != null ? PMEX_Matrix : (tradecast != null ? tradecast.Panel_PMEX_Matrix : null);
            if (matrix != null) {
                list = joinLists(list, matrix.getSymbolList());
            }
            String forms = formFeedContracts;
            // The selected contract is added only while a PMEX order window is open, with its
            // market worked out by UtilPMEX.
            if ((pmex_orderBase != null || pmex_FastOrder != null) && LogsPMEX.SelectedSymbol.trim().length() > 0) {
                forms = joinLists(forms, LogsPMEX.SelectedSymbol.trim() + ":" + UtilPMEX.GetMarketFromContract(LogsPMEX.SelectedSymbol.trim()));
            }
            if (tradecast != null) {
                // Each open ladder also needs quotes for its contract, so every ladder's contract
                // is added.
                for (PMEX_Ladder ladder : tradecast.PMEX_LaderWindowHolder) {
                    forms = joinLists(forms, ladder.getContractWithMarket());
                }
            }
            // joinLists removes repeats, so a contract that is both on the page and in a ladder is
            // sent once.
            String message = "MKT-PMEXFEED|" + joinLists(list, forms);
            println("Feed Out [" + action + "]: " + message);
            // Unlike SendMsgToFeedServer, no "dropped" line is printed when there is no feed link.
            sendFeedRaw(message);
        } catch (Exception ex) {
            PrintLog(ex, action);
        }
    }

    /**
     * PMEX depth: "MBP-PMEXFEED|<c1:MKT;c2:MKT;...>" for the open ladders and depth windows; an
     * empty list ends the depth feed.
     */
    public void SubcribePMEXMBP(String action) {
        try {
            String list = "";
            if (tradecast != null) {
                // Ladders and depth windows share one list. For example, two windows on the same
                // contract add it once.
                for (PMEX_Ladder ladder : tradecast.PMEX_LaderWindowHolder) {
                    list = joinLists(list, ladder.getContractWithMarket());
                }
                for (PMEX_MBP depth : tradecast.PMEX_MBPWindowHolder) {
                    list = joinLists(list, depth.getContractWithMarket());
                }
            }
            // With no ladder or depth window open, "MBP-PMEXFEED|" is sent, which ends the depth
            // feed.
            String message = "MBP-PMEXFEED|" + list;
            println("Feed Out [" + action + "]: " + message);
            sendFeedRaw(message);
        } catch (Exception ex) {
            PrintLog(ex, action);
        }
    }

    private void sendFeedRaw(String message) {
        // Same priority as SendMsgToFeedServer: the HTTP feed first, then the socket. Without
        // either, the message is dropped silently.
        if (LogsTC.Http_Feed_Status == HttpStatus.Active) {
            httpfeedclient.getInstance().subscribe(message);
        } else if (feedclient != null && feedclient.tcp != null) {
            feedclient.tcp.SendMessage(message);
        }
    }

    /**
     * Symbols the open forms need besides the market watch ("SYM:MKT;...").
     */
    private String formSymbols() {
        String list = "";
        // Iterating a Collections.synchronizedMap view has to hold the map's lock, or a put from
        // another thread could break the loop.
        synchronized (formFeedSymbols) {
            for (String symbols : formFeedSymbols.values()) {
                list = joinLists(list, symbols);
            }
        }
        // While any KSE order form is open, the selected scrip is subscribed as "SYM:MKT".
        if ((buysell != null || shortsell != null || changeOrder != null || cancel != null || trade != null || neworder != null || kse_FastOrder != null)
                && LogsKSE.SelectedSymbol.trim().length() > 0) {
            list = joinLists(list, LogsKSE.SelectedSymbol.trim() + ":" + LogsKSE.SelectedMarket.trim());
        }
        if (tradecast != null) {
            // The capped and locked scrip lists are added while their panels exist on the main
            // window.
            if (tradecast.uppercap != null) {
                list = joinLists(list, LogsKSE.UpperCappedScrip);
            }
            if (tradecast.lowerLock != null) {
                list = joinLists(list, LogsKSE.LowerLockedScrip);
            }
        }
        return list;
    }

    /**
     * Joins two ";"-separated lists, dropping blanks and repeats; the result ends with ";" when it
     * is not empty.
     */
    private static String joinLists(String a, String b) {
        // A LinkedHashSet keeps the first occurrence of each item in its original order. For
        // example, joinLists("A:REG;B:REG", "B:REG; ;:") gives "A:REG;B:REG;".
        LinkedHashSet<String> items = new LinkedHashSet<String>();
        for (String list : new String[]{a, b}) {
            // A null list is skipped, so two nulls give "".
            if (list == null) {
                continue;
            }
            for (String item : list.split(";", -1)) {
                // A lone ":" is what an empty symbol and market produce, so it is dropped with the
                // blanks.
                if (item.trim().length() > 0 && !item.trim().equals(":")) {
                    items.add(item.trim());
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            sb.append(item).append(";");
        }
        return sb.toString();
    }

    /**
     * Every PMEX quote record also goes to the open ladders of its contract (for the volume at
     * price). The record's first ";" field is the contract.
     */
    public void PMEX_FeedReceived(String feed) {
        try {
            // Nothing is done when no ladder is open. That is the usual case, so the work is
            // skipped early.
            if (tradecast == null || tradecast.PMEX_LaderWindowHolder.isEmpty()) {
                return;
            }
            // Records are separated by "|". Blank records, and records whose first ";" is missing
            // or comes first, are skipped.
            String[] records = feed.split("\\|", -1);
            for (int i = 0; i < records.length; i++) {
                String record = records[i];
                if (record.trim().length() == 0 || record.indexOf(";") <= 0) {
                    continue;
                }
                String contract = record.split(";", -1)[0].trim();
                PMEXMarketFeedBean bean = null;
                for (PMEX_Ladder ladder : tradecast.PMEX_LaderWindowHolder) {
                    if (ladder.getContract().equalsIgnoreCase(contract)) {
                        // The record is parsed once, only when some ladder trades that contract,
                        // and the same bean is passed to every matching ladder.
                        if (bean == null) {
                            bean = PMEXMarketFeedBean.parse(record);
                        }
                        ladder.feedReceived(bean);
                    }
                }
            }
        } catch (Exception ex) {
            PrintLog(ex, feed);
        }
    }

    /**
     * Null while the commodity watch panel is not registered.
     */
    public MarketFeed PMEX_GetSingleFeed(String contract, String market) {
        if (PMEX_MarketWatchPanel != null) {
            return PMEX_MarketWatchPanel.GetSingleFeed(contract, market);
        }
        return null;
    }

    public PMEXMarketFeedBean PMEX_GetSingleFeed_Matrix(String contract, String market) {
        // Uses the same matrix fallback as sendFeedContract: the registered matrix first, then the
        // main window's panel.
        PMEX_Matrix matrix = PMEX_Matrix != null ? PMEX_Matrix : (tradecast != null ? tradecast.Panel_PMEX_Matrix : null);
        if (matrix != null) {
            return matrix.GetSingleFeed(contract, market);
        }
        return null;
    }

    // ================================================================ log requests (Utilities.LoadLogs)

    /*
     * Transport: WebService.getInstance().getPort().getInfo(LogCommon.UserID, key, param), a String
     * reply "KEY=payload" (the key with its "=" echoed) or a bare status text ("Exception",
     * "No Record found", ...). param is "" unless the key needs one, then it is read from the form
     * that asked (account-scoped keys: the account, "" = all the user's accounts):
     *   PreviousAccountStatement= / PrevoiusAccountStatement=   <account>|<from MMM dd, yyyy>|<to MMM dd, yyyy>
     *   openposition= Collateral= CommSummary= DynamicExposure= PortfolioSummary=   <account>
     *   OpenPositionScrip= CollateralScrip= PortfolioSymbol=   <account>
     *   AvailableAmountByAccount= / AvailableAmountByAccountPMEX=   <account>
     *   ExStatsSummeryByAverage=   <market>
     *   SymbolDetailQuote=   <SYM>:<MKT>
     *   FundamentalAllSymbols= / TradingSignalAllSymbols=   <SYM:EPS;...> / <SYM;...> (the saved lists)
     *   FundamentalSymbol= / TradingSymbol=   <SYM>
     *   ChangePassword= / SecondaryChangePassword=   Enc(<current>)|Enc(<new>)
     *   ChangePincode=   Enc(<password>)|Enc(<old PIN>)|Enc(<new PIN>)
     *   (Enc = EncryptDecrypt.getInstance().EncryptText)
     * Payloads (rows "|"-terminated, fields ";" unless said):
     *   LastDayPointInIndex= / FreeFloat=   SYM;value|
     *   PREFERENCES= / PREFERENCESRELOAD=   1stPage~SYM;MKT|SYM;MKT|$2ndPage~...$3rdPage~...$
     *   PMEX_GetUserContract_Reload=   as PMEX_GetUserContract: 1stPage~contract;...|$2ndPage~...$3rdPage~...$
     *   SECTORANDINDICES=   S;<sector name>;;SYM:SYM:...:|  and  I;<index display name>;<index code>;SYM:SYM:...:|
     *   GetAllMarkets=   MKT;MKT;...
     *   GetPayout=   SYM;payout|      GetRightShare=   SYM;right|
     *   GetEmail=   <e-mail>          EXPOSURE_TAB_DETAIL= / PORTFOLIO_TAB_DETAIL=   as the windows read them
     *   GetCAPSSymbolsAll=   as the CAPS-SYMBOLS feed: SYM;MKT;upper;lower|
     *   the other keys: as their windows read them.
     */

    /**
     * Fetches one log and hands it to the window(s) that show it. printMessage: write a line in the
     * message window once loaded (msg, or "<key> loaded").
     */
    public void GetLogFromServer(String key, boolean printMessage, String msg) {
        String reply;
        try {
            // The call runs on the caller's thread and blocks until the web service answers. The
            // param comes from whichever form is open.
            reply = WebService.getInstance().getPort().getInfo(LogCommon.UserID, key, getLogParameter(key));
            // A null reply becomes "", so dispatch still runs and the windows see an empty
            // payload.
            if (reply == null) {
                reply = "";
            }
        } catch (Exception ex) {
            PrintLog(ex, "GetLogFromServer " + key);
            // On failure, "Exception" is dispatched, so windows such as the outstanding log can
            // show the failure.
            reply = "Exception";
        }
        // The echoed key is removed, ignoring letter case. For example, with key "TRADELOG=" the
        // reply "TRADELOG=a;b|" gives "a;b|", while "No Record found" passes through unchanged.
        String payload = reply.regionMatches(true, 0, key, 0, key.length()) ? reply.substring(key.length()) : reply;
        try {
            dispatchLog(key, reply, payload);
            // The line is written only when printMessage is set and msg is non-blank. There is no
            // default text.
            if (printMessage && msg != null && msg.trim().length() > 0) {
                msgCenter.AddMessageInMsgWin("<>" + myTime.getTime() + " - " + msg);
            }
        } catch (Exception ex) {
            PrintLog(ex, "GetLogFromServer " + key + " : " + reply);
        }
    }

    /**
     * Returns "" when the key takes no parameter, when no matching form is open, or when reading
     * the form fails.
     */
    private String getLogParameter(String key) {
        try {
            if (key.equals("PreviousAccountStatement=") || key.equals("PrevoiusAccountStatement=")) {
                if (previousAccountStatement != null) {
                    // A clone is used because DateFormat is not thread-safe and
                    // LogsTC.dateFormatAcc is shared.
                    DateFormat format = (DateFormat) LogsTC.dateFormatAcc.clone();
                    // Builds "<account>|<from>|<to>", with an account of "" when ALL is selected.
                    return selected(previousAccountStatement.cbAccountNo) + "|"
                            + format.format(previousAccountStatement.txtFromDate.getDate()) + "|"
                            + format.format(previousAccountStatement.txtToDate.getDate());
                }
            } else if (key.equals("openposition=") || key.equals("Collateral=") || key.equals("CommSummary=")
                    || key.equals("DynamicExposure=") || key.equals("PortfolioSummary=")) {
                // The custom exposure window is asked before the exposure watch. The first open
                // one supplies the account.
                if (customExposure != null) {
                    return customExposure.SelectedAccount;
                }
                if (exposureWatch != null) {
                    return selected(exposureWatch.cbAccountNo);
                }
            } else if (key.equals("OpenPositionScrip=") || key.equals("CollateralScrip=") || key.equals("PortfolioSymbol=")) {
                // The priority is the advanced portfolio, then the historical one, then the plain
                // portfolio watch. It matches the dispatch order of the scrip replies.
                if (portfolioWatchAdv != null) {
                    return portfolioWatchAdv.getSelectedAccountNo();
                }
                if (portfolioWatchHistorical != null) {
                    return portfolioWatchHistorical.getSelectedAccountNo();
                }
                if (portfolioWatch != null) {
                    return selected(portfolioWatch.cbAccountNo);
                }
            } else if (key.equals("AvailableAmountByAccount=")) {
                // The first open form in this order supplies the account.
                if (withdrawalRequest != null) {
                    return selected(withdrawalRequest.cbAccountNo);
                }
                if (withdrawalBankRequest != null) {
                    return selected(withdrawalBankRequest.cbAccountNo);
                }
                if (withdrawalChequeAndBankRequest != null) {
                    return withdrawalChequeAndBankRequest.getAccount();
                }
                if (jSInternalBankTransfer != null) {
                    return jSInternalBankTransfer.getAccount();
                }
                if (jsFundTransfer != null) {
                    return selected(jsFundTransfer.cbEquityAccount);
                }
            } else if (key.equals("AvailableAmountByAccountPMEX=")) {
                if (jsFundTransfer != null) {
                    return selected(jsFundTransfer.cbCommodityAccount);
                }
            } else if (key.equals("ExStatsSummeryByAverage=")) {
                if (exchangestatssummery != null && exchangestatssummery.SelectedMarket != null) {
                    return exchangestatssummery.SelectedMarket;
                }
            } else if (key.equals("SymbolDetailQuote=")) {
                if (detailedQuote != null) {
                    // Gives "SYM:MKT" from the detailed quote window's current scrip.
                    return detailedQuote.Symbol + ":" + detailedQuote.Market;
                }
            } else if (key.equals("FundamentalAllSymbols=")) {
                // The saved symbol lists are static, so they are sent even when no form is open.
                return LogCommon.FundamentalSymbols;
            } else if (key.equals("FundamentalSymbol=")) {
                return FundamentalForm.Symbol;
            } else if (key.equals("TradingSignalAllSymbols=")) {
                return LogCommon.TradingSymbols;
            } else if (key.equals("TradingSymbol=")) {
                return TradingSignal.Symbol;
            } else if (key.equals("ChangePassword=")) {
                if (prefrences != null) {
                    // Each password field is encrypted on its own and joined with "|". The plain
                    // text is never put in the parameter.
                    return enc(prefrences.txtCurrentPassword) + "|" + enc(prefrences.txtNewPassword);
                }
            } else if (key.equals("SecondaryChangePassword=")) {
                if (prefrences != null) {
                    return enc(prefrences.txtCurrentSecondaryPassword) + "|" + enc(prefrences.txtNewSecondaryPassword);
                }
            } else if (key.equals("ChangePincode=")) {
                if (prefrences != null) {
                    return enc(prefrences.txtPincodePassword) + "|" + enc(prefrences.txtPincodeOldPincode) + "|" + enc(prefrences.txtPincodeNewPincode);
                }
            }
        } catch (Exception ex) {
            PrintLog(ex, "getLogParameter " + key);
        }
        return "";
    }

    /**
     * "ALL" in any letter case maps to "", which the server reads as all the user's accounts. A
     * null combo or no selection also gives "".
     */
    private static String selected(javax.swing.JComboBox combo) {
        Object item = combo == null ? null : combo.getSelectedItem();
        String account = item == null ? "" : item.toString().trim();
        return account.equalsIgnoreCase("ALL") ? "" : account;
    }

    private static String enc(JPasswordField field) {
        // getPassword returns the characters, which are turned into a String only to be encrypted.
        return EncryptDecrypt.getInstance().EncryptText(new String(field.getPassword()));
    }

    /**
     * Routes by exact key. Most keys pass the stripped payload, but DAILYREPORT=, the top mover
     * keys and SectorPerformance= pass the full reply. Exceptions reach GetLogFromServer, which
     * logs them.
     */
    private void dispatchLog(String key, String reply, String payload) throws Exception {
        // ---- start-up reference data
        if (key.equals("LastDayPointInIndex=")) {
            // Only rows with at least two fields are used. A value that cannot be parsed is stored
            // as 0.
            for (String[] row : rows(payload, 2)) {
                LogCommon.LastPrice.put(row[0].trim(), toDouble(row[1]));
            }
        } else if (key.equals("FreeFloat=")) {
            for (String[] row : rows(payload, 2)) {
                LogCommon.Free_Float.put(row[0].trim(), toDouble(row[1]));
            }
        } else if (key.equals("AllSymbol=")) {
            // Fills the symbol-to-name map that getSymbolTitle reads.
            for (String[] row : rows(payload, 2)) {
                LogCommon.SymbolAndSymbolName.put(row[0].trim(), row[1].trim());
            }
            if (symbolDetails != null) {
                symbolDetails.fillSymbolDetail(payload);
            }
        } else if (key.equals("ApprovedSymbol=")) {
            if (symbolDetails != null) {
                symbolDetails.fillApprovedSymbolData(payload);
            }
        } else if (key.equals("SECTORANDINDICES=")) {
            // the sector names fill the Sector watch's combo (SetSectorInCombo)
            LogCommon.SectorName.clear();
            // SectorName is cleared first, while IndicesName and SectorAndIndicesSymbol are only
            // overwritten key by key. For example, the row "I;Index A;IDXA;AAA:BBB:" maps "Index
            // A" to IDXA and files the symbols under IDXA.
            for (String[] row : rows(payload, 4)) {
                ArrayList<String> symbols = new ArrayList<String>();
                for (String s : row[3].split(":", -1)) {
                    symbols.add(s.trim());
                }
                // Index rows are keyed by their code and sector rows by their name. Only sectors
                // go into SectorName.
                if (row[0].trim().equalsIgnoreCase("I")) {
                    LogCommon.IndicesName.put(row[1].trim(), row[2].trim());
                    LogCommon.SectorAndIndicesSymbol.put(row[2].trim(), symbols);
                } else {
                    LogCommon.SectorAndIndicesSymbol.put(row[1].trim(), symbols);
                    LogCommon.SectorName.add(row[1].trim());
                }
            }
        } else if (key.equals("GetAllMarkets=")) {
            ArrayList<String> markets = new ArrayList<String>();
            // The list is split on ";" or "|". An empty result keeps the previous
            // LogCommon.markets.
            for (String m : payload.split("[;|]", -1)) {
                if (m.trim().length() > 0) {
                    markets.add(m.trim());
                }
            }
            if (!markets.isEmpty()) {
                LogCommon.markets = markets.toArray(new String[0]);
            }
        } else if (key.equals("GetExchangeHistory=")) {
            if (exstats != null) {
                exstats.setPreviousVolumes(payload);
            }
        } else if (key.equals("EXPOSURE_TAB_DETAIL=")) {
            LogsKSE.Exposure_Tab_Detail = payload;
        } else if (key.equals("PORTFOLIO_TAB_DETAIL=")) {
            LogsKSE.Portfolio_Tab_Detail = payload;
        } else if (key.equals("GetCAPSSymbolsAll=")) {
            // Merged into the caps table. The detailed quote window then refreshes its min and max
            // from it.
            logsCommon.addCaps(payload);
            if (detailedQuote != null) {
                detailedQuote.updateMinMax();
            }
        } else if (key.equals("GetPayout=")) {
            for (String[] row : rows(payload, 2)) {
                MarketWatch.Payout.put(row[0].trim(), row[1].trim());
            }
        } else if (key.equals("GetRightShare=")) {
            // Only printed when debug is on. Nothing stores it.
            println("GetRightShare= " + payload);
        } else if (key.equals("GetEmail=")) {
            LogsKSE.Email = payload.trim();
        } else if (key.equals("PREFERENCES=") || key.equals("PREFERENCESRELOAD=")) {
            // PREFERENCESRELOAD= empties the pages before filling them, while PREFERENCES= adds to
            // them.
            loadProfiles(payload, key.equals("PREFERENCESRELOAD="));
        } else if (key.equals("PMEX_GetUserContract_Reload=")) {
            loadProfilesPMEX(payload);
            // ---- KSE logs
        } else if (key.equals("TRADELOG=")) {
            // An error payload is not parsed, but the trade log window is still refreshed.
            if (!isError(payload)) {
                LogsTC.AddTradelog(payload, false);
            }
            if (tradeoutLog != null) {
                tradeoutLog.Refresh();
            }
        } else if (key.equals("OUTSTANDINGLOG=")) {
            // The exact text "Exception" is normalised. Other error texts, such as "No Record
            // found", are shown as they came.
            if (isError(payload)) {
                if (outStandingLog != null) {
                    outStandingLog.setResult(payload.trim().equalsIgnoreCase("Exception") ? "Exception" : payload);
                }
            } else {
                LogsTC.AddOutstandinglog(payload);
            }
            // Set whether rows came or not, so anything waiting for the first load can go on.
            LogsKSE.isOutstandinglogLoad = true;
            if (outStandingLog != null) {
                outStandingLog.UpdateTable();
            }
        } else if (key.equals("DAILYACTIVITYLOG=")) {
            LogsKSE.DailyActivityLog = payload;
            if (activityLog != null) {
                activityLog.LogRecieved(payload);
            }
        } else if (key.equals("DAILYREPORT=")) {
            if (dailyTradeReport != null) {
                // Gets the full reply, key included.
                dailyTradeReport.fillDailyReportDetail(reply);
            }
        } else if (key.equals("PreviousAccountStatement=") || key.equals("PrevoiusAccountStatement=")) {
            if (previousAccountStatement != null) {
                previousAccountStatement.Update(payload);
            }
            // ---- market information
        } else if (key.equals("UPPERCAPPEDSYMBOLS=")) {
            if (tradecast != null) {
                tradecast.SetUpperCappedString(payload);
            }
            if (capWatch != null) {
                capWatch.SetUpperCappedString(payload);
            }
            if (capWatchHistorical != null) {
                capWatchHistorical.SetUpperCappedString(payload);
            }
        } else if (key.equals("LOWERCAPPEDSYMBOLS=")) {
            if (tradecast != null) {
                tradecast.SetLowerCappedString(payload);
            }
            if (capWatch != null) {
                capWatch.SetLowerCappedString(payload);
            }
            if (capWatchHistorical != null) {
                capWatchHistorical.SetLowerCappedString(payload);
            }
        } else if (key.startsWith("PMEX_GetTop") || key.startsWith("PMEX_GetMarketPercent")) {
            // PMEX replies go to the PMEX movers window when it is open and otherwise to the KSE
            // one.
            TopMovers movers = pmex_TopMovers != null ? pmex_TopMovers : topMovers;
            if (movers != null) {
                if (key.equals("PMEX_GetTopLeaders=")) {
                    movers.PMEX_fillTopLeader(reply);
                } else if (key.equals("PMEX_GetTopGainers=")) {
                    movers.PMEX_fillTopGainers(reply);
                } else if (key.equals("PMEX_GetTopLosers=")) {
                    movers.PMEX_fillToplosers(reply);
                } else if (key.equals("PMEX_GetMarketPercentIncrease=")) {
                    movers.PMEX_fillTopIncrease(reply);
                } else if (key.equals("PMEX_GetMarketPercentDecrease=")) {
                    movers.PMEX_fillTopDecrease(reply);
                }
            }
        } else if (key.equals("TopLeaders=") || key.equals("TopGainers=") || key.equals("TopLosers=")
                || key.equals("MarketPercentIncrease=") || key.equals("MarketPercentDecrease=")) {
            // The KSE movers receive the full reply. The final else handles
            // MarketPercentDecrease=.
            if (topMovers != null) {
                if (key.equals("TopLeaders=")) {
                    topMovers.fillTopLeaders(reply);
                } else if (key.equals("TopGainers=")) {
                    topMovers.fillTopGainers(reply);
                } else if (key.equals("TopLosers=")) {
                    topMovers.fillTopLosers(reply);
                } else if (key.equals("MarketPercentIncrease=")) {
                    topMovers.fillTopIncrease(reply);
                } else {
                    topMovers.fillTopDecrease(reply);
                }
            }
        } else if (key.equals("SectorPerformance=")) {
            // Stored even when the window is closed, so the window can fill itself from it later.
            LogsKSE.SectorperformaceData = reply;
            if (sectorPerformance != null) {
                sectorPerformance.fillSectorPerDetail(reply);
            }
        } else if (key.equals("ExStatsSummeryByAverage=")) {
            if (exchangestatssummery != null) {
                exchangestatssummery.SetExStatsSummeryByAverage(payload);
            }
        } else if (key.equals("SymbolDetailQuote=")) {
            if (detailedQuote != null) {
                detailedQuote.UpdateSymbolDetailQuote(payload);
            }
            // ---- exposure and portfolio
        } else if (key.equals("openposition=")) {
            if (customExposure != null) {
                customExposure.updateopenposition(payload);
            }
        } else if (key.equals("Collateral=")) {
            if (customExposure != null) {
                customExposure.updatecollateral(payload);
            }
        } else if (key.equals("CommSummary=")) {
            if (customExposure != null) {
                customExposure.updatecumulativesummary(payload);
            }
            if (exposureWatch != null) {
                exposureWatch.fillCumulativeSummary(payload);
            }
        } else if (key.equals("DynamicExposure=")) {
            if (customExposure != null) {
                customExposure.updatedynamicexposure(payload);
            }
        } else if (key.equals("PortfolioSummary=")) {
            if (portfolioSummary != null) {
                portfolioSummary.setData(payload);
            }
        } else if (key.equals("OpenPositionScrip=") || key.equals("CollateralScrip=")) {
            // An else-if chain, so only the first open portfolio window, in the same order as
            // getLogParameter, receives the scrip list.
            if (portfolioWatchAdv != null) {
                portfolioWatchAdv.setScrip(payload);
            } else if (portfolioWatchHistorical != null) {
                portfolioWatchHistorical.setAllScrip(payload);
            } else if (portfolioWatch != null) {
                portfolioWatch.setScrip(payload);
            }
        } else if (key.equals("PortfolioSymbol=")) {
            if (portfolioWatchHistorical != null) {
                portfolioWatchHistorical.setSymbol(payload);
            }
        } else if (key.equals("SectorSymbol=")) {
            if (sectorWatchHistorical != null) {
                sectorWatchHistorical.setSymbol(payload);
            }
        } else if (key.equals("ShariaSymbol=")) {
            if (shariaWatch != null) {
                shariaWatch.setSymbol(payload);
            }
            if (shariaWatchHistorical != null) {
                shariaWatchHistorical.setSymbol(payload);
            }
        } else if (key.equals("SpotSymbol=")) {
            if (spotWatch != null) {
                spotWatch.setSymbol(payload);
            }
            if (spotWatchHistorical != null) {
                spotWatchHistorical.setSymbol(payload);
            }
        } else if (key.equals("GetFutureSymbol=")) {
            // The false flag is passed to both future watches alike.
            if (futureWatch != null) {
                futureWatch.setFutureSymbol(payload, false);
            }
            if (futureWatchHistorical != null) {
                futureWatchHistorical.setFutureSymbol(payload, false);
            }
        } else if (key.equals("GetFutureRemainingDays=")) {
            if (futureWatch != null) {
                futureWatch.setFutureRemainingDays(payload);
            }
            if (futureWatchHistorical != null) {
                futureWatchHistorical.setFutureRemainingDays(payload);
            }
            // ---- fund transfer and withdrawal forms
        } else if (key.equals("AvailableAmountByAccount=")) {
            // Every open withdrawal or transfer form gets the amount, although the parameter came
            // from only the first of them.
            if (withdrawalRequest != null) {
                withdrawalRequest.setAccountAmount(payload);
            }
            if (withdrawalBankRequest != null) {
                withdrawalBankRequest.setAccountAmount(payload);
            }
            if (withdrawalChequeAndBankRequest != null) {
                withdrawalChequeAndBankRequest.setAccountAmount(payload);
            }
            if (jSInternalBankTransfer != null) {
                jSInternalBankTransfer.setAccountAmount(payload);
            }
            if (jsFundTransfer != null) {
                jsFundTransfer.setAccountAmountEquity(payload);
            }
        } else if (key.equals("AvailableAmountByAccountPMEX=")) {
            if (jsFundTransfer != null) {
                jsFundTransfer.setAccountAmountCommodity(payload);
            }
        } else if (key.equals("GetBankName=")) {
            if (withdrawalBankRequest != null) {
                withdrawalBankRequest.setBankNames(payload);
            }
            if (withdrawalChequeAndBankRequest != null) {
                withdrawalChequeAndBankRequest.setBankNames(payload);
            }
            if (jSInternalBankTransfer != null) {
                jSInternalBankTransfer.setBankNames(payload);
            }
        } else if (key.equals("GetBranchesCityName=")) {
            if (withdrawalRequest != null) {
                withdrawalRequest.setBranchNames(payload);
            }
            if (withdrawalChequeAndBankRequest != null) {
                withdrawalChequeAndBankRequest.setBranchNames(payload);
            }
            if (jSInternalBankTransfer != null) {
                jSInternalBankTransfer.setBranchNames(payload);
            }
        } else if (key.equals("GetFundBankName=")) {
            if (withdrawalChequeAndBankRequest != null) {
                withdrawalChequeAndBankRequest.setFundBankName(payload);
            }
            if (jSInternalBankTransfer != null) {
                jSInternalBankTransfer.setFundBankName(payload);
            }
            // ---- password and PIN changes
        } else if (key.equals("ChangePassword=")) {
            if (prefrences != null) {
                prefrences.setPasswordResult(payload);
            }
        } else if (key.equals("ChangePincode=")) {
            if (prefrences != null) {
                prefrences.setPinResult(payload);
            }
        } else if (key.equals("SecondaryChangePassword=")) {
            if (prefrences != null) {
                prefrences.setSecondaryPasswordResult(payload);
            }
            // ---- Standard Capital screens
        } else if (key.equals("FundamentalAllSymbols=")) {
            if (fundamentalForm != null) {
                fundamentalForm.updateTableNew(payload);
            }
        } else if (key.equals("FundamentalSymbol=")) {
            if (fundamentalForm != null) {
                fundamentalForm.setSingalFeed(payload);
            }
        } else if (key.equals("TradingSignalAllSymbols=")) {
            if (tradingSignal != null) {
                tradingSignal.updateTableNew(payload);
            }
        } else if (key.equals("TradingSymbol=")) {
            if (tradingSignal != null) {
                tradingSignal.setSingalFeed(payload);
            }
            // ---- PMEX logs
        } else if (key.equals("PMEX_GetOrderActivity=")) {
            if (pmex_OrderActivity != null) {
                pmex_OrderActivity.LogRecieved(payload);
            }
        } else if (key.equalsIgnoreCase("PMEX_GetTradedOrder=")) {
            if (pmex_TradedOrder != null) {
                pmex_TradedOrder.LogRecieved(payload);
            }
        } else if (key.equals("PMEX_GetWorkingOrder=")) {
            if (pmex_WorkingOrder != null) {
                pmex_WorkingOrder.LogRecieved(payload);
            }
        } else {
            // Keys with no branch are only printed in debug mode.
            println("GetLogFromServer: no window for " + key + " : " + reply);
        }
    }

    private static boolean isError(String payload) {
        String p = payload.trim();
        // Blank, "Exception", "Error", or anything starting with "no record", in any letter case,
        // counts as an error.
        return p.length() == 0 || p.equalsIgnoreCase("Exception") || p.equalsIgnoreCase("Error") || p.toLowerCase().startsWith("no record");
    }

    /**
     * "|"-terminated rows of ";" fields; rows with fewer than minFields fields are left out.
     */
    private static ArrayList<String[]> rows(String payload, int minFields) {
        ArrayList<String[]> list = new ArrayList<String[]>();
        if (payload == null) {
            return list;
        }
        // For example, rows("A;1|B|C;3|", 2) gives ["A","1"] and ["C","3"]. "B" has too few
        // fields, and the empty tail is skipped.
        String[] all = payload.split("\\|", -1);
        for (int i = 0; i < all.length; i++) {
            if (all[i].trim().length() == 0) {
                continue;
            }
            String[] fields = all[i].split(";", -1);
            if (fields.length >= minFields) {
                list.add(fields);
            }
        }
        return list;
    }

    private static double toDouble(String value) {
        try {
            // Commas are removed first, so "1,234.5" gives 1234.5. Bad or null text gives 0
            // instead of throwing.
            return Double.parseDouble(value.trim().replace(",", ""));
        } catch (Exception ex) {
            return 0;
        }
    }

    // ================================================================ watch profiles

    /*
     * Profiles go to the web service with getInfo(UserID, key, profile); the reply "Success" (or
     * anything containing it) means saved:
     *   SavePreferences=            1stPage~SYM;MKT|SYM;MKT|$2ndPage~...|$3rdPage~...|$   (read back by PREFERENCES=)
     *   PMEX_SaveUserContract=      1stPage~contract;FUT|...$2ndPage~...$3rdPage~...$      (read back by PMEX_GetUserContract)
     *   PMEX_SaveUserContract_MATRIX=   c1:FUT;c2:FUT;                                      (read back by PMEX_GetUserContract_MATRIX)
     */

    public void SaveProfile(boolean isLogoutMessage) {
        // Nothing is saved without the market watch panel.
        if (MwPanel == null) {
            return;
        }
        String profile;
        if (AppConfig.isHistoricalDataWatch) {
            // Reads the historical pages or the live pages, depending on
            // AppConfig.isHistoricalDataWatch. A missing page still writes "1stPage~$", so the
            // page stays in the profile but empty.
            profile = page("1stPage", MwPanel.MyMarketWatchHistorical1 == null ? null : MwPanel.MyMarketWatchHistorical1.marketWatch)
                    + page("2ndPage", MwPanel.MyMarketWatchHistorical2 == null ? null : MwPanel.MyMarketWatchHistorical2.marketWatch)
                    + page("3rdPage", MwPanel.MyMarketWatchHistorical3 == null ? null : MwPanel.MyMarketWatchHistorical3.marketWatch);
        } else {
            profile = page("1stPage", MwPanel.MyMarketWatch1 == null ? null : MwPanel.MyMarketWatch1.Mwh)
                    + page("2ndPage", MwPanel.MyMarketWatch2 == null ? null : MwPanel.MyMarketWatch2.Mwh)
                    + page("3rdPage", MwPanel.MyMarketWatch3 == null ? null : MwPanel.MyMarketWatch3.Mwh);
        }
        saveProfile("SavePreferences=", profile, "Market Watch Profile", isLogoutMessage);
    }

    public void SaveProfilePMEX(boolean isLogoutMessage) {
        if (PMEX_MarketWatchPanel == null) {
            return;
        }
        // Uses the same three-page layout as the KSE profile, taken from the commodity watch's
        // pages.
        String profile = page("1stPage", PMEX_MarketWatchPanel.MyMarketWatch1 == null ? null : PMEX_MarketWatchPanel.MyMarketWatch1.Mwh)
                + page("2ndPage", PMEX_MarketWatchPanel.MyMarketWatch2 == null ? null : PMEX_MarketWatchPanel.MyMarketWatch2.Mwh)
                + page("3rdPage", PMEX_MarketWatchPanel.MyMarketWatch3 == null ? null : PMEX_MarketWatchPanel.MyMarketWatch3.Mwh);
        saveProfile("PMEX_SaveUserContract=", profile, "Commodity Watches Profile", isLogoutMessage);
    }

    public void SaveProfilePMEX_Matrix(boolean isLogoutMessage) {
        PMEX_Matrix matrix = PMEX_Matrix != null ? PMEX_Matrix : (tradecast != null ? tradecast.Panel_PMEX_Matrix : null);
        if (matrix == null) {
            return;
        }
        // The matrix list is sent in its own "c1:FUT;..." form, without page conversion.
        saveProfile("PMEX_SaveUserContract_MATRIX=", matrix.getSymbolList(), "Commodity Matrix Profile", isLogoutMessage);
    }

    /**
     * "<name>~SYM;MKT|SYM;MKT|$" from the watch's "SYM:MKT;SYM:MKT;".
     */
    private static String page(String name, MarketWatch watch) {
        // For example, "OGDC:REG;HUBC:REG;" gives "1stPage~OGDC;REG|HUBC;REG|$". Items without a
        // ":" after their first character are left out.
        StringBuilder sb = new StringBuilder(name).append("~");
        if (watch != null) {
            for (String item : watch.getSymbolList().split(";", -1)) {
                if (item.indexOf(":") > 0) {
                    sb.append(item.replace(':', ';')).append("|");
                }
            }
        }
        return sb.append("$").toString();
    }

    private void saveProfile(String key, String profile, String name, boolean isLogoutMessage) {
        try {
            String reply = WebService.getInstance().getPort().getInfo(LogCommon.UserID, key, profile);
            // Any reply containing "success", in any letter case, counts as saved.
            if (reply != null && reply.toLowerCase().indexOf("success") >= 0) {
                // At logout a success stays quiet. A failure is always reported.
                if (!isLogoutMessage) {
                    msgCenter.AddMessageInMsgWin("<>" + myTime.getTime() + " - " + name + " saved successfully!");
                }
            } else {
                msgCenter.AddMessageInMsgWin("<>" + myTime.getTime() + " - " + name + " could not be saved. " + (reply == null ? "" : reply));
            }
        } catch (Exception ex) {
            PrintLog(ex, key);
            msgCenter.AddMessageInMsgWin("<>" + myTime.getTime() + " - " + name + " could not be saved.");
        }
    }

    /**
     * Fills the three market watch pages from "1stPage~SYM;MKT|...$2ndPage~...$3rdPage~...$" and
     * subscribes them. A reload empties the pages first.
     */
    private void loadProfiles(final String profile, final boolean isReload) {
        if (MwPanel == null) {
            return;
        }
        // The pages are changed on the event dispatch thread, because this is reached from
        // GetLogFromServer on the caller's thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    MarketWatch[] watches;
                    if (AppConfig.isHistoricalDataWatch) {
                        watches = new MarketWatch[]{
                            MwPanel.MyMarketWatchHistorical1 == null ? null : MwPanel.MyMarketWatchHistorical1.marketWatch,
                            MwPanel.MyMarketWatchHistorical2 == null ? null : MwPanel.MyMarketWatchHistorical2.marketWatch,
                            MwPanel.MyMarketWatchHistorical3 == null ? null : MwPanel.MyMarketWatchHistorical3.marketWatch};
                    } else {
                        watches = new MarketWatch[]{
                            MwPanel.MyMarketWatch1 == null ? null : MwPanel.MyMarketWatch1.Mwh,
                            MwPanel.MyMarketWatch2 == null ? null : MwPanel.MyMarketWatch2.Mwh,
                            MwPanel.MyMarketWatch3 == null ? null : MwPanel.MyMarketWatch3.Mwh};
                    }
                    fillPages(profile, watches, isReload);
                    // LogsKSE.pageNSymbol is updated only after the fill, so it holds what the
                    // pages now show.
                    if (watches[0] != null) {
                        LogsKSE.page1Symbol = watches[0].getSymbolList();
                    }
                    if (watches[1] != null) {
                        LogsKSE.page2Symbol = watches[1].getSymbolList();
                    }
                    if (watches[2] != null) {
                        LogsKSE.page3Symbol = watches[2].getSymbolList();
                    }
                    // Subscribes the pages only after all three are filled, so one MKT-FEED
                    // carries the whole profile.
                    MwPanel.sendSymbolForFeed("Profile loaded : ");
                    msgCenter.AddMessageInMsgWin("<>" + myTime.getTime() + " - Market Watch Profile loaded successfully!");
                } catch (Exception ex) {
                    PrintLog(ex, "loadProfiles");
                }
            }
        });
    }

    private void loadProfilesPMEX(final String profile) {
        if (PMEX_MarketWatchPanel == null) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    MarketWatch[] watches = new MarketWatch[]{
                        PMEX_MarketWatchPanel.MyMarketWatch1 == null ? null : PMEX_MarketWatchPanel.MyMarketWatch1.Mwh,
                        PMEX_MarketWatchPanel.MyMarketWatch2 == null ? null : PMEX_MarketWatchPanel.MyMarketWatch2.Mwh,
                        PMEX_MarketWatchPanel.MyMarketWatch3 == null ? null : PMEX_MarketWatchPanel.MyMarketWatch3.Mwh};
                    // The commodity profile is always a reload, so its pages are emptied first.
                    fillPages(profile, watches, true);
                    sendFeedContract("", "PMEX profile reloaded");
                    msgCenter.AddMessageInMsgWin("<>" + myTime.getTime() + " - Commodity Watches Profile loaded successfully!");
                } catch (Exception ex) {
                    PrintLog(ex, "loadProfilesPMEX");
                }
            }
        });
    }

    private void fillPages(String profile, MarketWatch[] watches, boolean isReload) {
        String[] names = {"1stPage", "2ndPage", "3rdPage"};
        // For example, "1stPage~A;REG|$2ndPage~$" gives page one "A;REG|" and page two an empty
        // list, which is skipped.
        String[] sections = profile.split("\\$", -1);
        for (int p = 0; p < names.length; p++) {
            if (watches[p] == null) {
                continue;
            }
            if (isReload) {
                // Clearing happens before the sections are read, so a reload with no section for a
                // page leaves that page empty.
                watches[p].RemoveAllSymbolFromWatch();
            }
            for (int k = 0; k < sections.length; k++) {
                // The name may appear anywhere in a section. Each matching section is added, so a
                // repeated page name adds its rows twice.
                if (sections[k].indexOf(names[p]) >= 0 && sections[k].indexOf("~") >= 0) {
                    String list = sections[k].split("~", -1)[1];
                    if (list.trim().length() > 0) {
                        watches[p].AddSymbolInMarketWatch(list, AppConfig.isHistoricalDataWatch, true);
                    }
                }
            }
            // The first row is selected on every filled page, including a page that is now empty.
            watches[p].SelectRow(0);
        }
    }

    // ================================================================ PMEX buying power

    /*
     * Buying power: WebService getCompressedData(UserID, "PMEX_GetBuyingPower", "") every 5 s while a
     * buying power, buying power strip or risk watch window is open; reply rows "$"-terminated
     * "x;account;realizedPL;unrealizedPL;netLiquidity;buyingPower;marginRequired;buyingPowerUsed%;threshold".
     */

    /**
     * Fetches the buying power at once and keeps polling while a window shows it; stops when none
     * is open.
     */
    public synchronized void ResetTimerBuyingPower() {
        // The old timer is cancelled first, so repeated calls never leave two pollers running.
        if (buyingPowerTimer != null) {
            buyingPowerTimer.cancel();
            buyingPowerTimer = null;
        }
        // Returns with no timer when no window shows buying power, which stops the polling.
        if (pmex_BuyingPower == null && pmex_BuyingPower_Dock == null && pmex_RiskWatch == null) {
            return;
        }
        // A daemon thread, so it does not keep the program running after the windows close.
        buyingPowerTimer = new Timer("PMEX Buying Power", true);
        buyingPowerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Checked again on every tick. cancel() stops this task, and the next
                // ResetTimerBuyingPower call replaces the Timer.
                if (pmex_BuyingPower == null && pmex_BuyingPower_Dock == null && pmex_RiskWatch == null) {
                    cancel();
                    return;
                }
                try {
                    // The web service call blocks the timer thread, not the event dispatch thread.
                    byte[] data = WebService.getInstance().getPort().getCompressedData(LogCommon.UserID, "PMEX_GetBuyingPower", "");
                    final String result = CompressManager.unzipStringFromBytes(data);
                    // A null result skips this tick. The next one comes 5 seconds later.
                    if (result == null) {
                        return;
                    }
                    // The reply is parsed by each window on the event dispatch thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (pmex_BuyingPower != null) {
                                pmex_BuyingPower.ParseBuyingPower(result);
                            }
                            if (pmex_BuyingPower_Dock != null) {
                                pmex_BuyingPower_Dock.ParseBuyingPower(result);
                            }
                            if (pmex_RiskWatch != null) {
                                pmex_RiskWatch.ParseBuyingPower(result);
                            }
                        }
                    });
                } catch (Exception ex) {
                    PrintLog(ex, "PMEX_GetBuyingPower");
                }
            }
        }, 0, BUYING_POWER_DELAY);
    }

    // ================================================================ watch events

    /**
     * Every KSE watch grid reports its user actions here. historicalWatch is the historical-data
     * watch that raised the event (null for the live watches); its row gets the scrip's market data.
     */
    public void MarketWatchMessageReceived(MarketWatchEvent event, MarketData historicalWatch) {
        if (MwPanel == null || event == null) {
            return;
        }
        String type = event.getEventType();
        // The ":" added to the message guarantees two parts. For example, "OGDC" gives symbol OGDC
        // with a blank market, which becomes "REG", while "OGDC:FUT" gives FUT.
        String[] symbolMarket = Utilities_2.split(event.getmessage() + ":", ':');
        String symbol = symbolMarket.length > 0 ? symbolMarket[0].trim() : "";
        String market = symbolMarket.length > 1 && symbolMarket[1].trim().length() > 0 ? symbolMarket[1].trim() : "REG";
        try {
            // Row-structure events are handled even before the main window exists and return
            // early.
            if (MarketWatchEvent.SYMBOL_CHANGE.equals(type)) {
                MwPanel.SymbolChange(event);
                // A historical watch reuses cached market data. Otherwise it fetches the scrip as
                // "SYM:MKT;" through setMarketData.
                if (historicalWatch != null && symbol.length() > 0) {
                    if (LogsTC.MarketData.containsKey(symbol)) {
                        MwPanel.setSymbolChange(event, symbol);
                    } else {
                        setMarketData("MarketWatchAllScrip", symbol + ":" + market + ";", "", null, historicalWatch);
                    }
                }
                return;
            } else if (MarketWatchEvent.SYMBOL_EMPTY.equals(type)) {
                MwPanel.SymbolEmpty(event);
                return;
            } else if (MarketWatchEvent.SYMBOL_REMOVE.equals(type)) {
                MwPanel.SymbolRemove(event);
                updatePageSymbols(event);
                return;
            } else if (MarketWatchEvent.SYMBOL_ADD.equals(type)) {
                updatePageSymbols(event);
                return;
            }
            // Every other event opens a window, so it needs the main window.
            if (tradecast == null) {
                return;
            }
            if (symbol.length() > 0) {
                // Stored for the order forms and for formSymbols, which subscribes it while an
                // order form is open.
                LogsKSE.SelectedSymbol = symbol;
                LogsKSE.SelectedMarket = market;
            }
            // A double click is handled by calling this method again with MBO, MBP or
            // DETAILED_QUOTE events, each handled by its own branch. With none of those
            // preferences set, a double click falls into the Buy branch.
            if (MarketWatchEvent.DOUBLE_CLICK.equals(type) && (LogCommon.isMBOShow || LogCommon.isMBPShow || LogCommon.isDetailQuoteShow)) {
                // the General preferences choose the windows a double click opens, each through its own event's branch
                if (LogCommon.isMBOShow) {
                    MarketWatchMessageReceived(new MarketWatchEvent(event.getSource(), MarketWatchEvent.MBO, event.getmessage()), historicalWatch);
                }
                if (LogCommon.isMBPShow) {
                    MarketWatchMessageReceived(new MarketWatchEvent(event.getSource(), MarketWatchEvent.MBP, event.getmessage()), historicalWatch);
                }
                if (LogCommon.isDetailQuoteShow) {
                    MarketWatchMessageReceived(new MarketWatchEvent(event.getSource(), MarketWatchEvent.DETAILED_QUOTE, event.getmessage()), historicalWatch);
                }
            } else if (MarketWatchEvent.BUY.equals(type) || MarketWatchEvent.DOUBLE_CLICK.equals(type)) {
                openOrderForm(FormName.Buy, LanguageConstant.Buy, "BUY", symbol, market);
            } else if (MarketWatchEvent.SELL.equals(type)) {
                openOrderForm(FormName.Sell, LanguageConstant.Sell, "Sell", symbol, market);
            } else if (MarketWatchEvent.SHORT_SELL.equals(type)) {
                // The Short Sell event is ignored unless short selling is enabled.
                if (AppConfig.isShortSell) {
                    openOrderForm(FormName.ShortSell, LanguageConstant.ShortSell, "SHORT SELL", symbol, market);
                }
            } else if (MarketWatchEvent.CHANGE.equals(type)) {
                // The change form is opened without passing the symbol.
                tradecast.ShowDynamicForm(FormName.ChangeOrder, LanguageConstant.ChangeOrder);
            } else if (MarketWatchEvent.CANCEL.equals(type)) {
                openOrderForm(FormName.Cancel, LanguageConstant.Cancel, "CANCEL", symbol, market);
            } else if (MarketWatchEvent.MBP.equals(type)) {
                // The depth window is shown first, so mbp may be registered by the time AddSymbol
                // is called.
                tradecast.showStaticWindow(LanguageConstant.MarketDepthByPrice, true);
                if (mbp != null) {
                    mbp.AddSymbol(symbol, market);
                }
            } else if (MarketWatchEvent.MBO.equals(type)) {
                tradecast.showStaticWindow(LanguageConstant.MarketDepthByOrder, true);
                if (mbo != null) {
                    mbo.AddSymbol(symbol, market);
                }
            } else if (MarketWatchEvent.DETAILED_QUOTE.equals(type)) {
                tradecast.ShowDynamicForm(FormName.DetailedQuote, LanguageConstant.DetailedQuote);
                if (detailedQuote != null) {
                    detailedQuote.AddSymbol(market, symbol);
                    // An empty title is set after the scrip is added.
                    detailedQuote.setTitle("");
                }
            } else if (MarketWatchEvent.CHART.equals(type)) {
                // The "Chart" item opens the candlestick chart (its historical form with the
                // historical-data watches); the Graph button opens the intraday graph.
                if (AppConfig.isHistoricalDataWatch) {
                    tradecast.ShowHistoricalCandlestickChart(FormName.CandlestickHistoricalChart, "Candlestick Chart", market, symbol);
                } else {
                    tradecast.ShowCandlestickChart(FormName.CandlestickChart, "Candlestick Chart", market, symbol);
                }
            } else if (MarketWatchEvent.GRAPH.equals(type)) {
                tradecast.ShowGraphWindow(FormName.GraphsAndCharts, LanguageConstant.GraphsAndCharts, market, symbol);
            } else if (MarketWatchEvent.SCRIP_DETAIL.equals(type)) {
                openScripDetails(symbol);
            } else if (MarketWatchEvent.COMPANY_SNAPSHOT.equals(type)) {
                openCompanyInfo(symbol);
            } else if (MarketWatchEvent.ANALYTICS.equals(type)) {
                tradecast.connectAndOpenAnalytics(symbol);
            } else if (MarketWatchEvent.TRADE.equals(type)) {
                tradecast.ShowDynamicForm(FormName.Trade, LanguageConstant.Trade);
                if (trade != null) {
                    trade.update(symbol, market);
                }
            } else if (MarketWatchEvent.FONT.equals(type)) {
                tradecast.ShowDynamicForm(FormName.Prefernces, LanguageConstant.Fonts);
                if (prefrences != null) {
                    prefrences.selectFontTab(languageCentre.getValue(LanguageConstant.MarketWatch));
                }
            }
        } catch (Exception ex) {
            PrintLog(ex, event.toString());
        }
    }

    private void openOrderForm(FormName form, String title, String side, String symbol, String market) {
        tradecast.ShowDynamicForm(form, title);
        // Buy and Sell share the buysell form. The side text tells it which one to be.
        OrderBase orderForm = form == FormName.ShortSell ? shortsell : (form == FormName.Cancel ? cancel : buysell);
        if (orderForm != null) {
            // The side text is passed exactly as the caller wrote it ("BUY", "Sell", "SHORT SELL",
            // "CANCEL").
            orderForm.initBuySell(side, LogCommon.UserID, market, symbol, form, "");
        }
    }

    /**
     * Keeps LogsKSE.pageNSymbol equal to the rows of the profile page that changed and subscribes
     * them again.
     */
    private void updatePageSymbols(MarketWatchEvent event) {
        Object source = event.getSource();
        // The page that changed is found by comparing the event source by identity with each
        // page's grid.
        if (AppConfig.isHistoricalDataWatch) {
            if (MwPanel.MyMarketWatchHistorical1 != null && source == MwPanel.MyMarketWatchHistorical1.marketWatch) {
                LogsKSE.page1Symbol = MwPanel.MyMarketWatchHistorical1.marketWatch.getSymbolList();
            } else if (MwPanel.MyMarketWatchHistorical2 != null && source == MwPanel.MyMarketWatchHistorical2.marketWatch) {
                LogsKSE.page2Symbol = MwPanel.MyMarketWatchHistorical2.marketWatch.getSymbolList();
            } else if (MwPanel.MyMarketWatchHistorical3 != null && source == MwPanel.MyMarketWatchHistorical3.marketWatch) {
                LogsKSE.page3Symbol = MwPanel.MyMarketWatchHistorical3.marketWatch.getSymbolList();
            } else {
                // An event from an unknown grid changes no page list and sends no subscription.
                return;
            }
        } else {
            if (MwPanel.MyMarketWatch1 != null && source == MwPanel.MyMarketWatch1.Mwh) {
                LogsKSE.page1Symbol = MwPanel.MyMarketWatch1.Mwh.getSymbolList();
            } else if (MwPanel.MyMarketWatch2 != null && source == MwPanel.MyMarketWatch2.Mwh) {
                LogsKSE.page2Symbol = MwPanel.MyMarketWatch2.Mwh.getSymbolList();
            } else if (MwPanel.MyMarketWatch3 != null && source == MwPanel.MyMarketWatch3.Mwh) {
                LogsKSE.page3Symbol = MwPanel.MyMarketWatch3.Mwh.getSymbolList();
            } else {
                return;
            }
        }
        // The page list is resubscribed so that an added or removed row is reflected in the feed.
        MwPanel.sendSymbolForFeed("Market Watch changed : ");
    }

    /**
     * Every commodity watch grid reports its user actions here.
     */
    public void PMEX_MarketWatchMessageReceived(MarketWatchEvent event) {
        if (PMEX_MarketWatchPanel == null || event == null) {
            return;
        }
        String type = event.getEventType();
        // Uses the same ":" split as the KSE watch. Only the contract is used.
        String[] contractMarket = Utilities_2.split(event.getmessage() + ":", ':');
        String contract = contractMarket.length > 0 ? contractMarket[0].trim() : "";
        try {
            if (MarketWatchEvent.SYMBOL_CHANGE.equals(type)) {
                PMEX_MarketWatchPanel.SymbolChange(event);
            } else if (MarketWatchEvent.SYMBOL_REMOVE.equals(type)) {
                PMEX_MarketWatchPanel.SymbolRemove(event);
                sendFeedContract("", "PMEX Market Watch : contract removed");
            } else if (MarketWatchEvent.SYMBOL_ADD.equals(type)) {
                sendFeedContract("", "PMEX Market Watch : contract added");
            } else if (tradecast == null) {
                return;
            } else if (MarketWatchEvent.BUY.equals(type) || MarketWatchEvent.DOUBLE_CLICK.equals(type)) {
                // The contract is stored before the form opens, so the form and sendFeedContract
                // both see it.
                LogsPMEX.SelectedSymbol = contract;
                tradecast.ShowDynamicForm(FormName.PMEX_Buy, Title.PMEX_Buy);
            } else if (MarketWatchEvent.SELL.equals(type)) {
                LogsPMEX.SelectedSymbol = contract;
                tradecast.ShowDynamicForm(FormName.PMEX_Sell, Title.PMEX_Sell);
            } else if (MarketWatchEvent.MBP.equals(type)) {
                tradecast.ShowPMEX_MBPWindow(FormName.PMEX_MBP, Title.PMEX_MarketDepthByPrice, contract);
            } else if (MarketWatchEvent.FONT.equals(type)) {
                tradecast.ShowDynamicForm(FormName.Prefernces, LanguageConstant.Fonts);
                if (prefrences != null) {
                    prefrences.selectFontTab(languageCentre.getValue(LanguageConstant.MarketWatch));
                }
            }
        } catch (Exception ex) {
            PrintLog(ex, event.toString());
        }
    }

    /*
     * Market data of the historical watches: GET <JCR_VIS_Data_URL without "TCFeedFetcher">
     * /DataServiceServlet?service=<service>&scrip=<SYM:MKT;SYM:MKT;...>, a JSON array of
     * Beans.MarketWatchBean ({"market":..,"scrip":..,"period":..,...}).
     */

    /**
     * Loads the market data of the given scrips off the event thread, keeps it in LogsTC.MarketData
     * and hands each scrip's data to the watch. lblMessage, when given, shows the progress.
     */
    public void setMarketData(final String service, final String symbols, final String market, final JLabel lblMessage, final MarketData watch) {
        // A new thread is started for each call, so the HTTP request never blocks the event
        // dispatch thread.
        new Thread("Mediator setMarketData") {
            public void run() {
                try {
                    if (lblMessage != null) {
                        Util.setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                    }
                    // Only the first "TCFeedFetcher" is removed from the configured address.
                    String base = AppConfig.JCR_VIS_Data_URL.replaceFirst("TCFeedFetcher", "");
                    URL url = new URL(base + "/DataServiceServlet?service=" + URLEncoder.encode(service, "UTF-8")
                            + "&scrip=" + URLEncoder.encode(symbols, "UTF-8") + (market.length() > 0 ? "&market=" + URLEncoder.encode(market, "UTF-8") : ""));
                    URLConnection connection = url.openConnection();
                    // Waits 15 seconds to connect and 60 seconds for data before the request fails
                    // into the catch.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(60000);
                    StringBuilder sb = new StringBuilder();
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    String line;
                    // The lines are joined without separators, which does not change JSON.
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    in.close();
                    // Gson returns null for an empty body, which ends the call without changing
                    // any watch.
                    final MarketWatchBean[] beans = new Gson().fromJson(sb.toString(), MarketWatchBean[].class);
                    if (beans == null) {
                        return;
                    }
                    for (MarketWatchBean bean : beans) {
                        if (bean != null && bean.scrip != null) {
                            // The cache is keyed by scrip only. MarketWatchMessageReceived uses it
                            // to skip refetching.
                            LogsTC.MarketData.put(bean.scrip, bean);
                        }
                    }
                    // The watch is updated on the event dispatch thread after the cache is filled.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            for (MarketWatchBean bean : beans) {
                                if (bean != null && bean.scrip != null && watch != null) {
                                    watch.setMarketData(bean.market, bean.scrip, bean);
                                }
                            }
                            if (lblMessage != null) {
                                Util.setMessage(lblMessage, MessageType.EMPTY, "");
                            }
                        }
                    });
                } catch (Exception ex) {
                    PrintLog(ex, "setMarketData " + service);
                    if (lblMessage != null) {
                        Util.setMessage(lblMessage, MessageType.Error, "Market data could not be loaded");
                    }
                }
            }
        }.start();
    }

    // ================================================================ windows

    /**
     * Opens the scrip detail window for a scrip (or brings it forward) and shows the scrip in it.
     */
    public void openScripDetails(String scrip) {
        if (tradecast == null) {
            return;
        }
        // A null scrip becomes "". The window still opens but is given no symbol.
        String symbol = scrip == null ? "" : scrip.trim();
        if (symbol.length() > 0) {
            // The selected symbol changes only when a scrip is given.
            LogsKSE.SelectedSymbol = symbol;
        }
        tradecast.ShowDynamicForm(FormName.ScripDetails, LanguageConstant.ScripDetail);
        if (scriptDetail != null && symbol.length() > 0) {
            scriptDetail.setSymbol(symbol);
        }
    }

    /**
     * Company information of a scrip (Screener.CompanyInfo).
     */
    public void openCompanyInfo(String scrip) {
        // A new CompanyInfo dialog is built on every call, with the main frame as its owner when
        // it exists.
        CompanyInfo info = new CompanyInfo(tradecast != null ? tradecast.frame : null, false, scrip == null ? "" : scrip.trim());
        info.setVisible(true);
    }

    /** The event that last opened About (OpenAboutWindow). */
    private java.awt.AWTEvent lastAboutEvent;

    /**
     * The disclaimer shown with the historical data and financial statements.
     */
    public void OpenDisclimerWindow() {
        // A new disclaimer dialog is built on every call.
        HistoricalDataDisclaimer disclaimer = new HistoricalDataDisclaimer(tradecast != null ? tradecast.frame : null, true);
        disclaimer.setVisible(true);
    }

    /**
     * About Trade Cast: the program, its version and the house.
     */
    public void OpenAboutWindow() {
        // Ctrl+A reaches both the shortcut-key dispatcher and the Help menu's accelerator with the
        // same key event: show About once for it.
        java.awt.AWTEvent event = java.awt.EventQueue.getCurrentEvent();
        // When there is no current event, as with a call from outside the event dispatch thread,
        // the window is always shown.
        if (event != null && event == lastAboutEvent) {
            return;
        }
        lastAboutEvent = event;
        // MyOptionPane sizes itself to one line of plain text (fixed height, width from the text).
        String text = AppConfig.companyName + " Version " + AppConfig.version.trim()
                + (AppConfig.houseName == null || AppConfig.houseName.length() == 0 ? "" : " - " + AppConfig.houseName)
                + (AppConfig.companyURL != null && AppConfig.companyURL.length() > 0 ? " - " + AppConfig.companyURL : "");
        // The house and the address are added only when they are set. For example, with neither
        // set the text is just "<company> Version <version>".
        MyOptionPane.showMessage(MessageType.Information, text, languageCentre.getValue(LanguageConstant.AboutTradeCast), true);
    }

    /**
     * The exchange's live announcements page.
     */
    public void OpenKSEAnnouncementLink() {
        // A blank link is ignored.
        if (AppConfig.KSEAnnouncementLink != null && AppConfig.KSEAnnouncementLink.trim().length() > 0) {
            openURLinOSBrowser(AppConfig.KSEAnnouncementLink.trim());
        }
    }

    /**
     * Opens an address in the operating system's web browser.
     */
    public void openURLinOSBrowser(String url) {
        if (url == null || url.trim().length() == 0) {
            return;
        }
        try {
            // Desktop.browse is preferred. The commands below are used only when it is not
            // supported.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url.trim()));
                return;
            }
            String os = System.getProperty("os.name").toLowerCase();
            if (os.indexOf("win") >= 0) {
                // Each platform gets its own command, chosen from os.name: rundll32 on Windows,
                // open on macOS and xdg-open on the rest.
                Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", url.trim()});
            } else if (os.indexOf("mac") >= 0) {
                Runtime.getRuntime().exec(new String[]{"open", url.trim()});
            } else {
                Runtime.getRuntime().exec(new String[]{"xdg-open", url.trim()});
            }
        } catch (Exception ex) {
            PrintLog(ex, url);
        }
    }

    public void CloseGraphWindows() {
        if (tradecast != null) {
            // The values are copied first, so the loop is not affected if the holder changes while
            // the windows close.
            closeWindowsOf(new ArrayList<Object>(tradecast.GraphWindowHolder.values()));
        }
    }

    public void CloseCandleGraphWindows() {
        if (tradecast != null) {
            closeWindowsOf(new ArrayList<Object>(tradecast.CandleGraphWindowHolder.values()));
        }
    }

    public void CloseHistoricalCandleGraphWindows() {
        if (tradecast != null) {
            closeWindowsOf(new ArrayList<Object>(tradecast.CandleHistoricalGraphWindowHolder.values()));
        }
    }

    private static void closeWindowsOf(ArrayList<Object> components) {
        for (Object component : components) {
            try {
                // Each entry is cast to a Component. An entry that fails is printed and the others
                // still close.
                Window window = SwingUtilities.getWindowAncestor((java.awt.Component) component);
                if (window != null) {
                    window.dispose();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Puts the (new) title and the scrip's name on the detailed quote window.
     */
    public void SetSymbolAndNameTitle(String title, String symbol) {
        if (tradecast == null) {
            return;
        }
        // Goes ahead only when a detailed quote view exists and really is that form.
        TradeCast.DynamicView view = tradecast.GetDynamicView(FormName.DetailedQuote);
        if (view == null || view.getfrmName() != FormName.DetailedQuote) {
            return;
        }
        String text = languageCentre.getValue(title);
        if (symbol != null && symbol.trim().length() > 0) {
            // For example, the result is "<translated title> - OGDC  <company name>". With no
            // known name it ends in the symbol and spaces.
            text = text + " - " + symbol.trim() + "  " + getSymbolTitle(symbol.trim());
        }
        view.setTitle(text);
    }

    /**
     * The company name of a scrip ("" when unknown). For futures only the part before "-" is looked
     * up.
     */
    public String getSymbolTitle(String symbol) {
        if (symbol == null) {
            return "";
        }
        String s = symbol.trim();
        String title = LogCommon.SymbolAndSymbolName.get(s);
        // For example, a contract like "ABC-F1" looks up "ABC" when the full name is not known.
        if (title == null && s.indexOf("-") > 0) {
            title = LogCommon.SymbolAndSymbolName.get(s.split("-", -1)[0]);
        }
        return title == null ? "" : title;
    }

    /**
     * The description of a PMEX contract ("" when unknown).
     */
    public String getContractTitle(String contract) {
        if (contract == null) {
            return "";
        }
        // Looked up in the PMEX contract table by the trimmed contract.
        Object title = LogsPMEX.PMEX_CONTRACT_ALL.get(contract.trim());
        return title == null ? "" : title.toString();
    }

    /**
     * Applies the watch font and colours of the preferences to every watch.
     */
    public void SetAllWatchFontsAndColors() {
        if (MwPanel != null) {
            MwPanel.SetAllWatchFontsAndColors(LogCommon.MarketWatchFont);
        }
        if (PMEX_MarketWatchPanel != null) {
            PMEX_MarketWatchPanel.SetAllWatchFonts(LogCommon.MarketWatchFont);
        }
    }

    /**
     * Rebuilds the order items of the menu and the depth windows' popups after the preferences
     * changed which windows open from them.
     */
    public void setMenuForBuySell() {
        if (custommenu != null) {
            custommenu.setMenuForBuySell();
        }
        if (mbp != null) {
            mbp.createPopupMenu();
        }
        if (mbo != null) {
            mbo.createPopupMenu();
        }
    }

    /**
     * The PIN saved for the session (LogCommon.pinCode) changed: the open windows that carry a PIN
     * field take it over.
     */
    public void setUniversalPIN() {
        if (pmex_FastOrder != null) {
            pmex_FastOrder.setPIN();
        }
        if (pmex_WorkingOrder != null) {
            pmex_WorkingOrder.setPIN();
        }
        if (outStandingLog != null) {
            outStandingLog.setPIN();
        }
        if (tradecast != null) {
            for (PMEX_Ladder ladder : tradecast.PMEX_LaderWindowHolder) {
                ladder.setPIN();
            }
        }
    }

    // ================================================================ unattended mode

    /**
     * Locks the terminal: only the windows listed in LogCommon.showInUnattended may open, the
     * other forms are closed and shortcut keys stop working (MyDispatcher).
     */
    public void setUnattendedMode(JMenuItem menuItem, boolean isCloseForms) {
        // The flag is set before anything else, so checks that run while forms close already see
        // unattended mode.
        LogCommon.isUnattended = true;
        if (menuItem != null) {
            menuItem.setText(languageCentre.getValue(LanguageConstant.NormalMode));
        }
        if (tradecast != null) {
            if (isCloseForms) {
                // Forms are closed only when asked. The inactivity timer passes false, so open
                // forms stay.
                tradecast.CloseAllForm();
            }
            if (tradecast.toolBar != null) {
                tradecast.toolBar.setUnattended();
            }
        }
        msgCenter.AddMessageInMsgWin("<>" + myTime.getTime() + " - Unattended mode");
    }

    /**
     * Back to normal mode.
     */
    public void setAttendedMode(JMenuItem menuItem) {
        LogCommon.isUnattended = false;
        // The activity time is reset so that the inactivity timer does not lock the terminal again
        // at its next check.
        lastUserActivity = System.currentTimeMillis();
        if (menuItem != null) {
            menuItem.setText(languageCentre.getValue(LanguageConstant.Unattended));
        }
        if (tradecast != null && tradecast.toolBar != null) {
            tradecast.toolBar.setUnattended();
        }
        msgCenter.AddMessageInMsgWin("<>" + myTime.getTime() + " - Normal mode");
    }

    /**
     * Watches keyboard and mouse input; after IN_ACTIVITY_MINUTES without any, the terminal goes
     * into unattended mode.
     */
    public void setInActivity() {
        // Installs the listener and the timer only once, however often this is called.
        if (inActivityTimer != null) {
            return;
        }
        // A toolkit-wide listener sees key and mouse events of every window of the program.
        java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(new java.awt.event.AWTEventListener() {
            public void eventDispatched(java.awt.AWTEvent event) {
                lastUserActivity = System.currentTimeMillis();
            }
        }, java.awt.AWTEvent.KEY_EVENT_MASK | java.awt.AWTEvent.MOUSE_EVENT_MASK);
        // The timer checks every minute, starting one minute after this call.
        inActivityTimer = new Timer("InActivity", true);
        inActivityTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!LogCommon.isUnattended && tradecast != null
                        && System.currentTimeMillis() - lastUserActivity > IN_ACTIVITY_MINUTES * 60000) {
                    // Switching mode changes Swing components, so it runs on the event dispatch
                    // thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            setUnattendedMode(custommenu != null ? custommenu.unattendedMenu : null, false);
                        }
                    });
                }
            }
        }, 60000, 60000);
    }

    // ================================================================ small helpers of the windows

    /**
     * Date and time stamp of PMEX orders, "dd/MM/yyyy HH:mm:ss" on the server's clock.
     */
    public static String getDateTime() {
        // A new formatter is made on every call, because SimpleDateFormat is not thread-safe. The
        // time is taken from MyTime, not from the local clock.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(MyTime.getInstance().getTimeInMillis()));
    }

    /**
     * The same day at 00:00:00.000.
     */
    public Date removeTime(Date date) {
        // Uses the default time zone, so midnight is local midnight.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Sorts "|"-separated rows of ";" fields on one field. order "ASC" or "Desc"; type "STRING" or a
     * number type ("DOUBLE", "LONG", "INT"). Returns the rows "|"-terminated.
     */
    public String GetSorted(String log, int column, String order, String type) {
        // Single-column sort using the same code as the grouped sort.
        return sortRows(log, new int[]{column}, order, new String[]{type});
    }

    /**
     * As GetSorted, on column1 and then column2.
     */
    public String GetGroupSorted(String log, int column1, int column2, String order, String type1, String type2) {
        return sortRows(log, new int[]{column1, column2}, order, new String[]{type1, type2});
    }

    private static String sortRows(String log, final int[] columns, String order, final String[] types) {
        ArrayList<String[]> list = new ArrayList<String[]>();
        // Blank rows are dropped. The fields keep their text exactly as given.
        for (String row : log.split("\\|", -1)) {
            if (row.trim().length() > 0) {
                list.add(row.split(";", -1));
            }
        }
        // Any order starting with "DESC", in any letter case, sorts descending. Null or anything
        // else sorts ascending.
        final boolean descending = order != null && order.toUpperCase().startsWith("DESC");
        Collections.sort(list, new Comparator<String[]>() {
            public int compare(String[] a, String[] b) {
                for (int i = 0; i < columns.length; i++) {
                    // A row too short for the column compares as "". For a number column that
                    // counts as 0.
                    String x = columns[i] < a.length ? a[columns[i]] : "";
                    String y = columns[i] < b.length ? b[columns[i]] : "";
                    int c;
                    if (types[i] == null || types[i].equalsIgnoreCase("STRING")) {
                        // Text columns are compared trimmed and without regard to letter case.
                        c = x.trim().compareToIgnoreCase(y.trim());
                    } else {
                        // Every type other than STRING is compared as a double. For example,
                        // "1,200" sorts above "950".
                        c = Double.compare(toDouble(x), toDouble(y));
                    }
                    if (c != 0) {
                        // The direction flips each column's result, so both columns of a grouped
                        // sort share one order.
                        return descending ? -c : c;
                    }
                }
                return 0;
            }
        });
        StringBuilder sb = new StringBuilder();
        for (String[] fields : list) {
            for (int i = 0; i < fields.length; i++) {
                // For example, GetSorted("B;2|A;10|", 1, "ASC", "INT") rejoins the rows as
                // "B;2|A;10|".
                sb.append(i > 0 ? ";" : "").append(fields[i]);
            }
            sb.append("|");
        }
        return sb.toString();
    }

    /**
     * Saves a table as a CSV file chosen by the user.
     */
    public void exportTableDataIntoCSV(JTable table, String name) {
        javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
        chooser.setSelectedFile(new File(name + ".csv"));
        // Nothing is written when the user cancels the dialog.
        if (chooser.showSaveDialog(tradecast != null ? tradecast.frame : null) != javax.swing.JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        // ".csv" is added when the chosen name lacks it, checked without regard to letter case.
        if (!file.getName().toLowerCase().endsWith(".csv")) {
            file = new File(file.getParentFile(), file.getName() + ".csv");
        }
        try {
            PrintWriter out = new PrintWriter(new FileWriter(file));
            try {
                StringBuilder sb = new StringBuilder();
                for (int c = 0; c < table.getColumnCount(); c++) {
                    sb.append(c > 0 ? "," : "").append(csv(table.getColumnName(c)));
                }
                out.println(sb);
                for (int r = 0; r < table.getRowCount(); r++) {
                    sb = new StringBuilder();
                    for (int c = 0; c < table.getColumnCount(); c++) {
                        Object v = table.getValueAt(r, c);
                        sb.append(c > 0 ? "," : "").append(csv(v == null ? "" : v.toString()));
                    }
                    out.println(sb);
                }
            } finally {
                // The writer is closed in finally, so a failure while writing rows still releases
                // the file.
                out.close();
            }
            MyOptionPane.showMessage(MessageType.Information, name + " saved to " + file.getAbsolutePath(), true);
        } catch (Exception ex) {
            PrintLog(ex, "exportTableDataIntoCSV");
            MyOptionPane.showMessage(MessageType.Error, name + " could not be saved.", true);
        }
    }

    private static String csv(String value) {
        // Values containing a comma, a quote or a newline are quoted, with inner quotes doubled.
        // For example, 1,200 becomes "1,200" and a"b becomes "a""b".
        if (value.indexOf(',') >= 0 || value.indexOf('"') >= 0 || value.indexOf('\n') >= 0) {
            return "\"" + value.replace("\"", "\"\"") + "\"";
        }
        return value;
    }

    // ================================================================ files on the client machine

    /*
     * Written under <Documents>/<house>/<user>/Logs/, one file per day and kind:
     * "<yyyy-MM-dd> Orders.txt", "... Connection.txt", "... Messages.txt", "... Exceptions.txt",
     * "... Buttons.txt".
     */

    public void WriteOrderinFile(String order) {
        // "OUT " and "IN  " have the same width, so sent and received lines line up in the Orders
        // file.
        writeFile("Orders", "OUT " + order);
    }

    public void WriteOrderResponseinFile(String response) {
        writeFile("Orders", "IN  " + response);
    }

    public void WriteConnectionInFile(String status) {
        writeFile("Connection", status);
    }

    public void WriteMessageInFile(String message) {
        // The "<>" markers used by the message window become spaces in the file.
        writeFile("Messages", message.replace("<>", " "));
    }

    public void WriteButtonEventInFile(String button) {
        writeFile("Buttons", button);
    }

    public void WriteExceptionInClientMachine(Exception ex) {
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        writeFile("Exceptions", sw.toString());
    }

    /**
     * Writes a text (a thread dump) to "<Documents>/<house>/<user>/Logs/<yyyy-MM-dd HH-mm-ss><name>".
     */
    public void WriteLogsInClientMachine(String text, String name) {
        try {
            File folder = logFolder();
            // The name is appended directly after the time stamp, with no separator.
            File file = new File(folder, new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date()) + name);
            FileWriter w = new FileWriter(file);
            try {
                w.write(text);
            } finally {
                w.close();
            }
            // Unlike writeFile, this writes even when AppConfig.WriteLogInClientMachine is off.
            msgCenter.AddMessageInMsgWin("<>" + myTime.getTime() + " - Written to " + file.getAbsolutePath());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static File logFolder() {
        // One folder per house and user, so users on the same machine keep separate logs.
        File folder = new File(AppConfig.userDocuments + Util.FileSeparator + AppConfig.houseName + Util.FileSeparator
                + LogCommon.UserID + Util.FileSeparator + "Logs");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * Static and synchronized, so lines appended from socket, timer and event threads do not
     * interleave within this program.
     */
    private static synchronized void writeFile(String kind, String text) {
        // Nothing is written unless the configuration switches client logs on. A null text is
        // ignored.
        if (!AppConfig.WriteLogInClientMachine || text == null) {
            return;
        }
        try {
            Date now = new Date();
            // One file per day and kind, opened for append. For example, kind "Orders" goes to
            // "<yyyy-MM-dd> Orders.txt".
            File file = new File(logFolder(), new SimpleDateFormat("yyyy-MM-dd").format(now) + " " + kind + ".txt");
            FileWriter w = new FileWriter(file, true);
            try {
                // Each line starts with the time down to milliseconds.
                w.write(new SimpleDateFormat("HH:mm:ss.SSS").format(now) + " " + text + Util.LineSeparator);
            } finally {
                w.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Logs an exception with what was being handled; the stack goes to the exceptions file.
     */
    public void PrintLog(Exception ex, String message) {
        // A null exception is ignored.
        if (ex == null) {
            return;
        }
        // The console trace appears only in debug mode. The file copy depends only on writeFile's
        // switch.
        if (LogCommon.isDebug) {
            ex.printStackTrace();
        }
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        writeFile("Exceptions", (message == null ? "" : message) + Util.LineSeparator + sw);
    }

    /**
     * Debug output (console), shown only with LogCommon.isDebug.
     */
    public void println(String text) {
        if (LogCommon.isDebug) {
            // Console lines carry the same time format as the log files.
            System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + text);
        }
    }

    // ================================================================ helpers held by the Mediator

    /**
     * Upper cap and lower lock of every scrip, from the CAPS-SYMBOLS feed and GetCAPSSymbolsAll=:
     * records "|"-terminated, "SYM;MKT;upper;lower".
     */
    public static class LogsCommon {

        /**
         * Keyed by "SYM;MKT" in upper case, with the value "upper:lower". A Hashtable, so the feed
         * and the web service reply can write it from different threads.
         */
        private final Hashtable<String, String> caps = new Hashtable<String, String>();

        public void addCaps(String list) {
            if (list == null) {
                return;
            }
            // For example, "ogdc;reg;110;90|" stores "OGDC;REG" → "110:90". Records with fewer
            // than four fields or a blank symbol are skipped, and later records overwrite earlier
            // ones.
            for (String record : list.split("\\|", -1)) {
                String[] f = record.split(";", -1);
                if (f.length >= 4 && f[0].trim().length() > 0) {
                    caps.put(f[0].trim().toUpperCase() + ";" + f[1].trim().toUpperCase(), f[2].trim() + ":" + f[3].trim());
                }
            }
        }

        /**
         * "upper:lower" of the scrip in the market, "" when not known.
         */
        public String getCaps(String symbol, String market) {
            if (symbol == null || market == null) {
                return "";
            }
            // The key is upper-cased the same way as in addCaps, so the lookup ignores letter
            // case.
            String value = caps.get(symbol.trim().toUpperCase() + ";" + market.trim().toUpperCase());
            return value == null ? "" : value;
        }
    }

    /**
     * Desktop alerts: a small window in the bottom right corner of the screen that closes by itself
     * after a few seconds.
     */
    public static class ToasterManager {

        /**
         * 300 × 80 pixels, shown for 6000 ms.
         */
        private static final int WIDTH = 300, HEIGHT = 80, SHOW_MS = 6000;

        public void showToaster(ToasterManager manager, final String title, final String message, final String type) {
            // The window is built on the event dispatch thread, so callers on any thread may use
            // this.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        final JWindow window = new JWindow();
                        // The title is shown bold with the message on the next line. A null title
                        // or message becomes empty.
                        JLabel label = new JLabel("<html><b>" + (title == null ? "" : title) + "</b><br>" + (message == null ? "" : message) + "</html>");
                        label.setOpaque(true);
                        label.setBackground(new Color(255, 255, 225));
                        label.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(Color.GRAY),
                                javax.swing.BorderFactory.createEmptyBorder(6, 8, 6, 8)));
                        // The type text is shown only as the tool tip.
                        label.setToolTipText(type);
                        window.getContentPane().add(label);
                        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
                        // Placed 10 pixels in from the bottom-right corner of the usable screen
                        // area, which getMaximumWindowBounds gives without the task bar.
                        window.setBounds(screen.x + screen.width - WIDTH - 10, screen.y + screen.height - HEIGHT - 10, WIDTH, HEIGHT);
                        window.setAlwaysOnTop(true);
                        window.setVisible(true);
                        // A one-shot Swing timer disposes the window on the event dispatch thread
                        // after SHOW_MS.
                        javax.swing.Timer close = new javax.swing.Timer(SHOW_MS, new java.awt.event.ActionListener() {
                            public void actionPerformed(java.awt.event.ActionEvent e) {
                                window.dispose();
                            }
                        });
                        close.setRepeats(false);
                        close.start();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }
}
