package TallaTro;

import Chart.CandleChart;
import Chart.CandleHistoricalChart;

import CustomComponent.CustomMenu;
import Logs.OutstandingForm1;
import Logs.TradeOutLog;

import MessageWindow.AnnouncementWebBrowserFrame;
import MessageWindow.MsgWin;
import Orders.OrderBase;

import Sockets.FeedClient;
import Sockets.TradeClient;

import Ticker.CustomizeTicker;
import Ticker.TickerDockingToolBar;
import Ticker.TickerSplitePane;
import Ticker.Ticker_2;
import Utilities.FormsProperties;
import Utilities.LoadLogs;
import Utilities.ThreadWithName;

import Watches.MarketWatchPanel;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LoginMode;
import common.gui.util.Title;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Set;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

import languages.LanguageCentre;
import languages.LanguageConstant;
import net.infonode.docking.RootWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.View;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.docking.theme.DockingWindowsTheme;
import net.infonode.docking.theme.SoftBlueIceDockingTheme;
import net.infonode.docking.util.ViewMap;
import pmex.gui.util.UtilPMEX;
import windows.CapitalAnalytics;
import windows.ExchangeStats;
import windows.HistoricalData;
import windows.InvestorLounge;
import windows.LayoutButton;
import windows.MBO1;
import windows.MBP1;
import windows.StatusBar;
import windows.StockScreenerFrame;
import windows.ToolBar;
import windows.TopMovers;
import windows.WebBrowserFrame;
import windows.pmex.PMEX_ContractBrowse;
import windows.pmex.PMEX_ContractBrowseDialog;
import windows.pmex.PMEX_Ladder;
import windows.pmex.PMEX_MBP;
import windows.pmex.buyingpower.PMEX_BuyingPower_Dock;
import windows.pmex.logs.PMEX_OrderActivity;
import windows.pmex.logs.PMEX_TradedOrder;
import windows.pmex.logs.PMEX_WorkingOrder;
import windows.pmex.order.PMEX_FastOrderFrame;
import windows.pmex.watches.PMEX_MarketWatchPanel;
import windows.pmex.watches.PMEX_Matrix;

public class TradeCast implements Serializable {

    private LanguageCentre languageCentre = new LanguageCentre();
    private FeedClient feedclient = null;
    private TradeClient tradeclient = null;
    private Mediator mediator = Mediator.getInstance();
    private MessageWindowCenter msgCenter = MessageWindowCenter.getInstance();
    public CustomMenu menu = null;
    public static TradeCast instance = null;
    public ToolBar toolBar = null;
    public TickerDockingToolBar TickerDToolBar = null;
    public TickerSplitePane[] TickerSplitpane = new TickerSplitePane[3];
    public ExchangeStats ExStats = null;
    public PMEX_BuyingPower_Dock pmex_BuyingPower_Dock = null;
    public StatusBar statusbar = null;
    public int heigthDiffRatio;
    public CustomizeTicker customTicker = null;
    public Ticker_2 uppercap = null, lowerLock = null, custom = null, TopMovers = null;
    public boolean ISTickerDocking = false;
    boolean FirstTimeWebSiteLoad = true;
    public String Symbol = "";
    WebBrowserFrame webBrowser = null;
    CapitalAnalytics capitalAnalytics = null;
    InvestorLounge investorLounge = null;
    AnnouncementWebBrowserFrame announcementWebBrowserFrame = null;
    StockScreenerFrame stockScreenerFrame = null;
    PMEX_FastOrderFrame pmex_FastOrderFrame = null;
    /**
     * Chart windows keyed by an integer id. Hashtable rejects null keys and null values.
     */
    public java.util.Hashtable<Integer, javax.swing.JComponent> GraphWindowHolder = new java.util.Hashtable<Integer, javax.swing.JComponent>();
    public java.util.Hashtable<Integer, CandleChart> CandleGraphWindowHolder = new java.util.Hashtable<Integer, CandleChart>();
    public java.util.Hashtable<Integer, CandleHistoricalChart> CandleHistoricalGraphWindowHolder = new java.util.Hashtable<Integer, CandleHistoricalChart>();
    public Set<PMEX_Ladder> PMEX_LaderWindowHolder = new LinkedHashSet<PMEX_Ladder>();
    public Set<PMEX_Matrix> MatrixWindowHolder = new LinkedHashSet<PMEX_Matrix>();
    public Set<PMEX_MBP> PMEX_MBPWindowHolder = new LinkedHashSet<PMEX_MBP>();
    /**
     * Unlike the ladder, matrix and MBP holders, this set is a HashSet, so its iteration order is
     * not defined.
     */
    public Set<PMEX_ContractBrowseDialog> PMEX_ContractBrowseDialogHolder = new HashSet<PMEX_ContractBrowseDialog>();
    private String lastTicketOpened = "";
    /**
     * One flag for each of four ticker slots, while TickerSplitpane holds only three panes.
     */
    public boolean TickerArray[] = new boolean[]{false, false, false, false};
    public javax.swing.Timer timer = null;
    public Timer t; // Timer instance
    private static boolean ShowBubble = true;
    public RootWindow rootWindow; //main docking window container 
    private SplitWindow StockLayOut;
    public View ViewMarketWatch; // this view contain only market watch
    public View ViewMessageWindow; // this view contain only message window
    public View ViewTradeLog; // this view contain only trade log
    public View ViewOutStanding; // this view contain only out standing window
    public View ViewActivityLog; //this view contain only activity log window 
    public View ViewMBP;
    public View ViewMBO;
    public View ViewHistoricalData;
    public View View_PMEX_Matrix;
    public View View_PMEX_MarketWatch;
    public View View_PMEX_Ladder_Dock;
    public View View_PMEX_WorkingOrder;
    public View View_PMEX_TradedOrder;
    public View View_PMEX_OrderActivity;
    public DynamicView View_PMEX_TopMovers;
    public DynamicView ViewPreference;
    public DynamicView ViewPDetailQuote;
    public DynamicView ViewDailyReport;
    public DynamicView ViewStatement;
    public DynamicView ViewQuarterStatement;
    public DynamicView ViewBrowser;
    public DynamicView ViewScripBrowse;
    public DynamicView ViewTopMovers;
    public DynamicView ViewSectorPerformance;
    public DynamicView ViewExposureWatch;
    public DynamicView ViewExposureWatchJS;
    public DynamicView ViewAccountStatement;
    public DynamicView ViewNewOrder;
    public DynamicView ViewBunchOrder;
    public DynamicView ViewKSE_FastOrder;
    public DynamicView ViewPaymentRequest;
    public DynamicView ViewMarkDelivery;
    public DynamicView ViewWithDrawStatement;
    public DynamicView ViewFundTransferStatement;
    public DynamicView ViewBuySell;
    public DynamicView ViewShortSell;
    public DynamicView ViewCancel;
    public DynamicView ViewDetailQuote;
    public DynamicView ViewExchangeStatsSummery;
    public DynamicView ViewCustodyNetShares;
    /**
     * getResource returns null if the image is missing from the classpath, and the ImageIcon
     * constructor then throws, which stops TradeCast from being constructed.
     */
    public Icon KSE_ICON = new javax.swing.ImageIcon(this.getClass().getResource("/Images/equity16.png"));
    public Icon PMEX_ICON = new javax.swing.ImageIcon(this.getClass().getResource("/Images/commodity16.png"));
    /**
     * The title is built from AppConfig when the object is created; version must be non-null
     * because trim() is called on it.
     */
    public JFrame frame = new JFrame(AppConfig.companyName + " - Trade Cast v" + AppConfig.version.trim());

    public static TradeCast getInstance() {
        return instance;
    }
    private RootWindowProperties properties = new RootWindowProperties();
    private ViewMap viewMap = new ViewMap();
    public HashMap<Integer, DynamicView> dynamicViews = new HashMap<Integer, DynamicView>();
    private DockingWindowsTheme currentTheme =  new SoftBlueIceDockingTheme();
    public Hashtable<FormName, FormsProperties> htFormsProperties = new Hashtable<FormName, FormsProperties>();
    private static final int ICON_SIZE = 8;
    /**
     * An 8x8 dark square with a green fill inset by one pixel on each side. The caller's colour is
     * restored after painting so other drawing on the same Graphics is not affected.
     */
    private static final Icon VIEW_ICON = new Icon() {

        public int getIconHeight() {
            return ICON_SIZE;
        }

        public int getIconWidth() {
            return ICON_SIZE;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            Color oldColor = g.getColor();
            g.setColor(new Color(70, 70, 70));
            g.fillRect(x, y, ICON_SIZE, ICON_SIZE);
            g.setColor(new Color(100, 230, 100));
            g.fillRect(x + 1, y + 1, ICON_SIZE - 2, ICON_SIZE - 2);
            g.setColor(oldColor);
        }
    };
    /**
     * A filled black 8x8 circle, restoring the caller's colour afterwards.
     */
    private static final Icon BUTTON_ICON = new Icon() {

        public int getIconHeight() {
            return ICON_SIZE;
        }

        public int getIconWidth() {
            return ICON_SIZE;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            Color oldColor = g.getColor();
            g.setColor(Color.BLACK);
            g.fillOval(x, y, ICON_SIZE, ICON_SIZE);
            g.setColor(oldColor);
        }
    };
    //define all panel used in window
    private JPanel PanelLayoutButton;
    public JPanel PanelMarketWatch;
    private JPanel PanelMessageWindow;
    private JPanel PanelTradeLog;
    private JPanel PanelOutStanding;
    private JPanel PanelActivityLog;
    public JPanel PanelMBP;
    public JPanel PanelMBO;
    public JPanel PanelHistoricalData;
    private JPanel PanelPreference;
    private JPanel PanelDetailQuote;
    private JPanel PanelShortcutKeys;
    private JPanel PanelDailyReport;
    private JPanel PanelScripBrowse;
    private JPanel PanelTopMovers;
    private JPanel PanelSectorPerformance;
    private JPanel PanelExposureWatch;
    private JPanel PanelExposureWatchJS;
    private JPanel PanelAccountStatement;
    private JPanel PanelPreviousAccountStatement;
    private JPanel PanelOrderHistory;
    private JPanel PanelPreviousOrderHistory;
    private JPanel PanelCapitalAnalytics;
    private JPanel PanelInvestorLounge;
    private JPanel PanelScripHistory;
    private JPanel PanelScripWisePosition;
    private JPanel PanelClosePriceExport;
    private JPanel PanelBunchOrder;
    private JPanel PanelWithdrawlRequest;
    private JPanel PanelJSFundTransfer;
    private JPanel PanelJSInternalBankTransfer;
    private JPanel PanelFundTransfer;
    private JPanel PanelFundTransferBIPL;
    private JPanel PanelCustomerVerificationBIPL;
    private JPanel PanelMarkDeliveryJS;
    private JPanel PanelWithDrawStatement;
    private JPanel PanelFundTransferStatement;
    private JPanel PanelBuySell;
    private JPanel PanelShortSell;
    private JPanel PanelChangeOrder;
    private JPanel PanelCancel;
    private JPanel PanelOrderExportImport;
    private JPanel PanelXDividendWindow;
    private JPanel PanelExBenefitsWindow;
    private JPanel PanelBankHistorical;
    private JPanel PanelStrategyOrder;
    private JPanel PanelExchangeStatsSummery;
    private JPanel PanelMarketDataExport;
    private JPanel PanelFundamental;
    private JPanel PanelTradingSignal;
    private JPanel PanelTransactionHistory;
    private JPanel PanelOpenAndCDC;
    private JPanel PanelStatement;
    private JPanel PanelQuarterStatement;
    private JPanel PanelDisclaimer;
    private JPanel PanelTrade;
    private JPanel PanelLedgerActivity;
    private JPanel PanelInvestmentReport;
    private JPanel PanelCreatePinCode;
    private JPanel PanelCreateSecondaryPassword;
    private JPanel PanelPeriodicTradeSummary;
    private JPanel PanelPeriodicTradeDetail;
    private JPanel PanelPeriodicTradeSummaryByDealer;
    private JPanel PanelPeriodicTradeDetailByDealer;
    private JPanel PanelPreviousPeriodicTradeDetail;
    private JPanel PanelCustodyNetShares;
    private JPanel PanelScriptDetails;
    
    
    // PMEX Panels
    public PMEX_Matrix Panel_PMEX_Matrix;
    private JPanel Panel_PMEX_MarketWatch;
    private PMEX_ContractBrowse PanelContractBrowse;
    public PMEX_Ladder Panel_PMEX_Leader;
    private JPanel Panel_PMEX_BuySell;
    private JPanel Panel_PMEX_WorkingOrder;
    private JPanel Panel_PMEX_TradedOrder;
    private JPanel Panel_PMEX_OrderActivity;
    private JPanel Panel_PMEX_TopMovers;
    private JPanel Panel_PMEX_BuyingPower;
    private JPanel Panel_PMEX_RiskWatch;
    private JPanel Panel_PMEX_PeriodicTradeSummary;
    private JPanel Panel_PMEX_PeriodicTradeDetail;
    private JPanel Panel_PMEX_AccountStatement;
    private JPanel Panel_PMEX_ExpiringPosition;
    private JPanel Panel_PMEX_VaultPosition;

    /**
     * Keeps only entries of a '|'-separated list whose part before the first ';' is not an expired
     * contract, per UtilPMEX.isContractExpire. Each kept entry is re-emitted whole with a trailing
     * '|', so "A;x|B;y" with B expired gives "A;x|". Input without any '|' returns an empty
     * string, even a single valid entry. Entries with no ';' are dropped. A null argument throws
     * NullPointerException.
     */
    public String doFilterExpireContract(String contractList) {
        StringBuilder sb = new StringBuilder();
        if (contractList.indexOf("|") >= 0) {
            // The -1 limit keeps trailing empty fields; they carry no ';' and are skipped below.
            String[] allContract = contractList.split("\\|", -1);
            for (int i = 0; i < allContract.length; i++) {
                String singleContract = allContract[i];
                if (singleContract.indexOf(";") >= 0) {
                    String[] onlyContract = singleContract.split("\\;", -1);
                    // Only the first ';' field is tested; the rest of the entry is copied through
                    // unchanged.
                    if (!UtilPMEX.isContractExpire(onlyContract[0])) {
                        sb.append(singleContract).append("|");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Hands the hosting dialog to the order form that the given form name uses. Buy, LeverageBuy,
     * MFS and Sell all share PanelBuySell, while ShortSell and Cancel have their own panels. Any
     * other form name does nothing. The cast throws ClassCastException if the panel is not an
     * OrderBase, and a null panel throws NullPointerException.
     */
    private void setOwnerDialog(FormName FrmName, JDialog jd) {
        if (FrmName == FormName.Buy) {
            OrderBase b = (OrderBase) PanelBuySell;
            b.setOwner(jd);
        } else if (FrmName == FormName.LeverageBuy) {
            OrderBase b = (OrderBase) PanelBuySell;
            b.setOwner(jd);
        } else if (FrmName == FormName.MFS) {
            OrderBase b = (OrderBase) PanelBuySell;
            b.setOwner(jd);
        } else if (FrmName == FormName.Sell) {
            OrderBase b = (OrderBase) PanelBuySell;
            b.setOwner(jd);
        } else if (FrmName == FormName.ShortSell) {
            OrderBase b = (OrderBase) PanelShortSell;
            b.setOwner(jd);
        } else if (FrmName == FormName.Cancel) {
            OrderBase b = (OrderBase) PanelCancel;
            b.setOwner(jd);
        }
    }

    /**
     * Creates the announcement frame on first use and reuses it afterwards, so repeated calls
     * bring the same window forward instead of opening new ones.
     */
    public void showAnnouncementWebBrowserFrameFrame() {
        if (announcementWebBrowserFrame == null) {
            announcementWebBrowserFrame = new AnnouncementWebBrowserFrame();
        }
        announcementWebBrowserFrame.setVisible(true);
        announcementWebBrowserFrame.toFront();
    }

    /**
     * A docking View that also records an integer id, an optional view name and an optional form
     * name, so callers can look the view up again, for example through dynamicViews keyed by id.
     */
    public static class DynamicView extends View {

        private int id;
        private String ViewName = "";
        private FormName frmName;
        private Component com;

        /**
         * ViewName stays "" and frmName stays null with this constructor.
         */
        DynamicView(String title, Icon icon, Component component, int id) {
            super(title, icon, component);
            com = component;
            this.id = id;
        }

        DynamicView(String title, Icon icon, Component component, int id, String viewname) {
            super(title, icon, component);
            com = component;
            this.id = id;
            ViewName = viewname;
        }

        /**
         * Form-backed views use the title as their view name and hide the title bar unless the
         * docking layout requires it.
         */
        DynamicView(String title, Icon icon, Component component, int id, FormName frmname) {
            super(title, icon, component);
            com = component;
            this.id = id;
            frmName = frmname;
            ViewName = title;
            this.getViewProperties().setAlwaysShowTitle(false);
        }

        public int getId() {
            return id;
        }

        public String getViewName() {
            return ViewName;
        }

        public FormName getfrmName() {
            return frmName;
        }

        public void setfrmName(FormName frmname) {
            frmName = frmname;
        }

        /**
         * Changes only the displayed title. ViewName keeps the value it was given at construction.
         */
        public void setTitle(String Title) {
            this.getViewProperties().setTitle(Title);
        }

        public Component getComp() {
            return com;
        }
    }

    /**
     * The constructor publishes itself before building panels. Panel constructors run after
     * instance is set, so they can reach this object through getInstance() or the mediator, but
     * its remaining fields may still be null at that point.
     */
    public TradeCast() {
        //create all panel here
        mediator.setTradeCast(this);
        // getInstance() returns null until the first TradeCast is built, and it returns the most
        // recently built one if more than one is created.
        instance = this;

        PanelLayoutButton = new LayoutButton();
        PanelMarketWatch = new MarketWatchPanel();
        PanelMessageWindow = new MsgWin();
        PanelMBP = new MBP1(LanguageConstant.MarketDepthByPrice);
        PanelMBO = new MBO1(LanguageConstant.MarketDepthByOrder);
        PanelHistoricalData = new HistoricalData(LanguageConstant.Historicaldata);
        PanelOutStanding = new OutstandingForm1(LanguageConstant.OutstandingLog, "");
        PanelTradeLog = new TradeOutLog();
        // PMEX panels are built only when the login mode is not KSE. In KSE mode these fields stay
        // null, so code that touches them must check the login mode or test for null.
        if (AppConfig.loginMode != LoginMode.KSE) {
            // The matrix is given the main frame, which is already constructed because field
            // initializers run before the constructor body.
            Panel_PMEX_Matrix = new PMEX_Matrix(frame);
            Panel_PMEX_MarketWatch = new PMEX_MarketWatchPanel();
            Panel_PMEX_WorkingOrder = new PMEX_WorkingOrder();
            Panel_PMEX_TradedOrder = new PMEX_TradedOrder();
            Panel_PMEX_OrderActivity = new PMEX_OrderActivity();
            // The initial ladder is also registered in PMEX_LaderWindowHolder. That holder is a
            // LinkedHashSet, so ladders are iterated in the order they were opened.
            Panel_PMEX_Leader = new PMEX_Ladder(null, "");
            PMEX_LaderWindowHolder.add(Panel_PMEX_Leader);

        }
        registerButton();

        // Loading the logs runs on a separately named thread so the constructor, and with it the
        // window setup, does not block on it.
        LoadLogs loadLogs = new LoadLogs("GetEmail=", true);
        new ThreadWithName(loadLogs, "GetEmail").start();
    }
}
