/*
 * Builds and runs the main trading window. The constructor creates the shared panels and registers
 * this object with the mediator. Initialize1 fills the per-form size table and shows the frame
 * with its toolbars. Initialize2 builds the docking root window, the default layout and the menu
 * bar, and relies on the toolbars that Initialize1 created; Initialize3 then opens the trade and
 * feed clients and starts the background loaders. Secondary forms open through ShowDynamicForm as
 * floating dialogs, and closing one by the root window listener or by Escape stores its geometry
 * in htFormsProperties before DisposePanel drops its panel references. Close confirms, tears
 * everything down, saves layout and profiles, shows a logout dialog and exits.
 */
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
import CATALYST.Control.JTABLE;
import CATALYST.Control.MarketWatch;
import Chart.IndexGraph;
import Chart.NewOrder;
import CustomComponent.MyDispatcher;
import CustomComponent.MyOptionPane;
import Exposure.CustomExposure;
import Logs.AccountStatement;
import Logs.ActivityLog;
import Logs.DailyTradeReport;
import Logs.OrderHistory;
import Logs.PreviousAccountStatement;
import Logs.PreviousOrderHistory;
import Logs.WithdrawStatement;
import MessageWindow.UserMessage;
import Orders.BunchOrder;
import Orders.OrderImport;
import Orders.StrategyOrder;
import Orders.Trade;
import SC.AccountReport;
import SC.Disclaimer;
import SC.FundamentalForm;
import SC.OpenAndCDC;
import SC.TradingSignal;
import SC.Trans;
import Screener.AnnualStatement_Single;
import Screener.QuarterStatement_Single;
import Screener.ScriptDetails;
import Utilities.CompressManager;
import Utilities.LogsTC;
import Utilities.UtilTC;
import common.gui.component.NxGDialogBox;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import kse.util.LogsKSE;
import kse.util.UtilKSE;
import net.infonode.docking.DockingWindow;
import net.infonode.docking.DockingWindowAdapter;
import net.infonode.docking.FloatingWindow;
import net.infonode.docking.OperationAbortedException;
import net.infonode.docking.TabWindow;
import net.infonode.docking.ViewSerializer;
import net.infonode.docking.WindowPopupMenuFactory;
import net.infonode.docking.mouse.DockingWindowActionMouseButtonListener;
import net.infonode.docking.theme.BlueHighlightDockingTheme;
import net.infonode.docking.theme.ClassicDockingTheme;
import net.infonode.docking.theme.DefaultDockingTheme;
import net.infonode.docking.theme.GradientDockingTheme;
import net.infonode.docking.theme.LookAndFeelDockingTheme;
import net.infonode.docking.theme.ShapedGradientDockingTheme;
import net.infonode.docking.theme.SlimFlatDockingTheme;
import net.infonode.docking.util.DockingUtil;
import net.infonode.docking.util.MixedViewHandler;
import net.infonode.docking.util.PropertiesUtil;
import net.infonode.util.Direction;
import pmex.gui.util.DataLoader;
import pmex.gui.util.LogsPMEX;
import windows.BankHistorical;
import windows.ClosePriceExport;
import windows.CreatePinCode;
import windows.CreateSecondaryPassword;
import windows.DetailedQuote;
import windows.ExBenefitsWindow;
import windows.ExchangeStatsSummery;
import windows.FundTransfer;
import windows.JSInternalBankTransfer;
import windows.Logout2;
import windows.MarketDataExport;
import windows.Prefrences;
import windows.ScripBrowse;
import windows.ScripHistory;
import windows.ScripWisePosition;
import windows.SectorPerformance;
import windows.ShortcutKeys;
import windows.WithdrawalBankRequest;
import windows.WithdrawalChequeAndBankRequest;
import windows.WithdrawalRequest;
import windows.XDividendWindow;
import windows.bipl.CustomerVerificationBIPL;
import windows.bipl.FundTransferBIPL;
import windows.js.CustodyNetShares;
import windows.js.JSExposure;
import windows.js.JSFundTransfer;
import windows.js.JSFundTransferStatement;
import windows.js.MarkDelivery;
import windows.periodic.PeriodicTradeDetail;
import windows.periodic.PeriodicTradeDetailByDealer;
import windows.periodic.PeriodicTradeSummary;
import windows.periodic.PeriodicTradeSummaryByDealer;
import windows.periodic.PreviousPeriodicTradeDetail;
import windows.pmex.PMEX_AccountStatement;
import windows.pmex.PMEX_ExpiringPosition;
import windows.pmex.PMEX_PeriodicTradeDetail;
import windows.pmex.PMEX_PeriodicTradeSummary;
import windows.pmex.PMEX_RiskWatch;
import windows.pmex.PMEX_VaultPosition;
import windows.pmex.buyingpower.PMEX_BuyingPower;
import windows.pmex.order.PMEX_OrderBase;

/**
 * Holds the panels behind each dockable view. createViewComponent maps a view title to the
 * component shown for it. Panels assigned there are rebuilt on every call, so a fresh instance
 * replaces whatever the field held before.
 *
 * Builds and owns the main docking layout: one fixed set of KSE and PMEX views, plus dynamic views
 * that are tracked by id while they sit in the root window.
 *
 * Main frame of the application; builds and lays out the docking views for the active login mode
 * (KSE, PMEX or KSEPMEX) and opens the PMEX profiles once the frame is brought forward.
 *
 * Owns the main frame, the docking root window, the toolbars and status bar, and every dynamic
 * view and PMEX ladder window opened from it.
 *
 * Keeps the docking layout state, the per-form size and location table and the form panels; the
 * focus helpers defer work with one-shot Swing timers so it runs after the current event has been
 * handled.
 */
public class TradeCast implements Serializable {

    /**
     * Translates keys such as LanguageConstant values into display text. Titles are matched on the
     * untranslated key; only the text shown to the user goes through this.
     */
    private LanguageCentre languageCentre = new LanguageCentre();
    /**
     * The trade and feed clients are created only in initializeSocket, which Initialize3 calls,
     * and are handed to the mediator there; until then both stay null.
     */
    private FeedClient feedclient = null;
    private TradeClient tradeclient = null;
    /**
     * Shared singleton through which panels, menus and this frame reach one another. The
     * constructor registers this object with it before any panel is built.
     */
    private Mediator mediator = Mediator.getInstance();
    private MessageWindowCenter msgCenter = MessageWindowCenter.getInstance();
    public CustomMenu menu = null;
    /**
     * Set by the constructor, so getInstance returns null until the first TradeCast is built and
     * the most recently built one after that.
     */
    public static TradeCast instance = null;
    public ToolBar toolBar = null;
    public TickerDockingToolBar TickerDToolBar = null;
    /**
     * Three slots, filled by createToolBarAndExStats when showFrame runs.
     */
    public TickerSplitePane[] TickerSplitpane = new TickerSplitePane[3];
    public ExchangeStats ExStats = null;
    public PMEX_BuyingPower_Dock pmex_BuyingPower_Dock = null;
    public StatusBar statusbar = null;
    /**
     * Height taken up by the dialog around a floating form. ShowDynamicForm measures it as the
     * dialog height minus the floating window height, and SaveSizeAndLocation subtracts it so that
     * the stored height is the inner one. It is one shared value, overwritten by each form that
     * opens.
     */
    public int heigthDiffRatio;
    public CustomizeTicker customTicker = null;
    /**
     * Ticker windows are created lazily by OpenTicker and OpenTopMovers and set back to null by
     * DisposeTicker. Every method here that touches them checks for null first.
     */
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
     * Chart holders keyed by Integer. ShowGraphWindow counts the entries of each chart class here
     * to enforce the configured window limits.
     */
    public java.util.Hashtable<Integer, javax.swing.JComponent> GraphWindowHolder = new java.util.Hashtable<Integer, javax.swing.JComponent>();
    public java.util.Hashtable<Integer, CandleChart> CandleGraphWindowHolder = new java.util.Hashtable<Integer, CandleChart>();
    public java.util.Hashtable<Integer, CandleHistoricalChart> CandleHistoricalGraphWindowHolder = new java.util.Hashtable<Integer, CandleHistoricalChart>();
    /**
     * Ordered set whose first entry is the docked ladder, added by the constructor.
     * ShowLadderWindow and the ladder close handler compare the other entries against it, and
     * CloseAll_PMEX_Form disposes every entry at logout.
     */
    public Set<PMEX_Ladder> PMEX_LaderWindowHolder = new LinkedHashSet<PMEX_Ladder>();
    public Set<PMEX_Matrix> MatrixWindowHolder = new LinkedHashSet<PMEX_Matrix>();
    /**
     * ShowPMEX_MBPWindow looks here to reuse an open window for a contract, and that window's
     * close handler removes it again.
     */
    public Set<PMEX_MBP> PMEX_MBPWindowHolder = new LinkedHashSet<PMEX_MBP>();
    public Set<PMEX_ContractBrowseDialog> PMEX_ContractBrowseDialogHolder = new HashSet<PMEX_ContractBrowseDialog>();
    /**
     * Last title passed to OpenTopMovers.
     */
    private String lastTicketOpened = "";
    public boolean TickerArray[] = new boolean[]{false, false, false, false};
    /**
     * One-shot timer shared by the focus helpers. Each helper replaces the reference; a timer that
     * was already started still fires, because a started Swing timer keeps running on its own.
     */
    public javax.swing.Timer timer = null;
    /**
     * Timer used by the order form setup methods. Each action stops it as part of focusing its
     * form.
     */
    public Timer t; // Timer instance
    /**
     * Static, so it spans every instance. It stays true until the first ticker opens; OpenTicker
     * and ShowTopMoversTrayMessage then set it to false, and the ticker tray tip is not shown
     * again in this run.
     */
    private static boolean ShowBubble = true;
    public RootWindow rootWindow; //main docking window container 
    /**
     * Top-level split built by setDefaultLayout and set as the root window's content. Close closes
     * it after the individual fixed views.
     */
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
     * Tab icons read from classpath resources. createRootWindow gives KSE_ICON to the market
     * watch, depth, log and historical views and PMEX_ICON to the PMEX views.
     */
    public Icon KSE_ICON = new javax.swing.ImageIcon(this.getClass().getResource("/Images/equity16.png"));
    public Icon PMEX_ICON = new javax.swing.ImageIcon(this.getClass().getResource("/Images/commodity16.png"));
    /**
     * Created during field initialisation, which runs before the constructor body, so the
     * PMEX_Matrix built there already receives a real frame. The title joins the configured
     * company name and the trimmed version.
     */
    public JFrame frame = new JFrame(AppConfig.companyName + " - Trade Cast v" + AppConfig.version.trim());

    public static TradeCast getInstance() {
        return instance;
    }
    /**
     * User-level docking properties. createRootWindow makes the current theme's properties their
     * super object and then makes them the super object of the root window's properties. A value
     * set here therefore overrides the theme, and setTheme can swap the theme underneath.
     * freezeLayout and the theme menu change these properties.
     */
    private RootWindowProperties properties = new RootWindowProperties();
    /**
     * Holds the fourteen fixed views under ids 0 to 13; a saved layout file refers to them by
     * these ids.
     */
    private ViewMap viewMap = new ViewMap();
    /**
     * Open dynamic views by id. The root window listener adds and removes views nested anywhere in
     * the added or removed windows, while the chart methods put their views here directly.
     */
    public HashMap<Integer, DynamicView> dynamicViews = new HashMap<Integer, DynamicView>();
    /**
     * Starts as the theme preselected at index 6 of the themes menu. setTheme keeps it current so
     * that the next swap replaces the right super object.
     */
    private DockingWindowsTheme currentTheme =  new SoftBlueIceDockingTheme();
    // all fields related to properties of forms
    // Sizes, dimensions and locations
    public Hashtable<FormName, FormsProperties> htFormsProperties = new Hashtable<FormName, FormsProperties>();
    /**
     * Edge length in pixels of both painted icons.
     */
    private static final int ICON_SIZE = 8;
    /**
     * Icon given to every view built by getDynamicView. It paints an 8x8 square, then a 6x6 square
     * in another color inset by one pixel, which leaves a one-pixel border.
     */
    private static final Icon VIEW_ICON = new Icon() {

        public int getIconHeight() {
            return ICON_SIZE;
        }

        public int getIconWidth() {
            return ICON_SIZE;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            // The caller's color is saved here and restored at the end, so later painting on the
            // same Graphics is unaffected.
            Color oldColor = g.getColor();
            g.setColor(new Color(70, 70, 70));
            g.fillRect(x, y, ICON_SIZE, ICON_SIZE);
            g.setColor(new Color(100, 230, 100));
            g.fillRect(x + 1, y + 1, ICON_SIZE - 2, ICON_SIZE - 2);
            g.setColor(oldColor);
        }
    };
    /**
     * Paints a filled black circle 8 pixels across and restores the previous color.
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
    /* Common*/
    private JPanel PanelLayoutButton;
    /**
     * The constructor builds the layout button, market watch, message window, depth, historical
     * data, outstanding and trade log panels once, and createViewComponent returns them unchanged.
     * createViewComponent replaces most of the other panels below each time their form opens, and
     * DisposePanel clears many of them.
     */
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
     * Keeps only the unexpired contracts from a list of entries separated by |, where each entry
     * starts with its contract before a ;. Example: for "C1;M|C2;M|" with C2 expired, the split
     * gives C1;M, C2;M and an empty last piece, and the result is "C1;M|". A list with no | at all
     * returns an empty string, even when it holds one entry.
     */
    public String doFilterExpireContract(String contractList) {
        StringBuilder sb = new StringBuilder();
        if (contractList.indexOf("|") >= 0) {
            String[] allContract = contractList.split("\\|", -1);
            for (int i = 0; i < allContract.length; i++) {
                String singleContract = allContract[i];
                // Pieces without a ; are dropped, including the empty piece after a trailing |.
                if (singleContract.indexOf(";") >= 0) {
                    String[] onlyContract = singleContract.split("\\;", -1);
                    // Only the part before the first ; is checked for expiry, but the whole entry
                    // is copied with a | appended, so the output keeps the input format.
                    if (!UtilPMEX.isContractExpire(onlyContract[0])) {
                        sb.append(singleContract).append("|");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Gives the order panel behind a floating form the JDialog that hosts it. Buy, LeverageBuy,
     * MFS and Sell all share PanelBuySell, while ShortSell and Cancel have their own panels. Every
     * other form name, ChangeOrder included, is left alone. The cast holds because
     * createViewComponent builds an OrderBase for each of these titles.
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
     * The announcement frame is built on first use and reused afterwards. DisposePanel with
     * FormName.AnnouncementDisplay drops it, so the next call builds a new one.
     */
    public void showAnnouncementWebBrowserFrameFrame() {
        if (announcementWebBrowserFrame == null) {
            announcementWebBrowserFrame = new AnnouncementWebBrowserFrame();
        }
        announcementWebBrowserFrame.setVisible(true);
        announcementWebBrowserFrame.toFront();
    }

    /**
     * A View that also carries an id, a form name and the component it wraps. The id is the key
     * into dynamicViews. The form name is what ShowDynamicForm, CloseForm, CloseOnEscape and the
     * close listener use to find the view and its panel.
     */
    public static class DynamicView extends View {

        private int id;
        private String ViewName = "";
        private FormName frmName;
        private Component com;

        /**
         * Used when only the id matters; the view name stays empty and the form name null.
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
         * The form-aware constructor, used for every dynamic form and chart view. The view name
         * becomes the title, and the title bar is not forced to show.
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

        /**
         * ShowDynamicForm sets this briefly to reuse one order window for another order type, then
         * sets it back. The view therefore keeps the form name it was opened with.
         */
        public void setfrmName(FormName frmname) {
            frmName = frmname;
        }

        /**
         * Changes only the displayed title, through the view properties; the view name given at
         * construction stays the same.
         */
        public void setTitle(String Title) {
            this.getViewProperties().setTitle(Title);
        }

        /**
         * The component given at construction. GetTopWindow tests its class to decide which chart
         * gets focus.
         */
        public Component getComp() {
            return com;
        }
    }

    /**
     * Builds the panels that are shared for the whole run and sets the static instance. Nothing is
     * shown yet: the frame, layout and sockets come later from Initialize1, Initialize2 and
     * Initialize3.
     */
    public TradeCast() {
        //create all panel here
        mediator.setTradeCast(this);
        // Assigned before the panels are built, so code that runs while they are constructed
        // already gets this object from getInstance.
        instance = this;

        PanelLayoutButton = new LayoutButton();
        PanelMarketWatch = new MarketWatchPanel();
        PanelMessageWindow = new MsgWin();
        PanelMBP = new MBP1(LanguageConstant.MarketDepthByPrice);
        PanelMBO = new MBO1(LanguageConstant.MarketDepthByOrder);
        PanelHistoricalData = new HistoricalData(LanguageConstant.Historicaldata);
        PanelOutStanding = new OutstandingForm1(LanguageConstant.OutstandingLog, "");
        PanelTradeLog = new TradeOutLog();
        // PMEX panels exist only in LoginMode.PMEX and LoginMode.KSEPMEX.
        if (AppConfig.loginMode != LoginMode.KSE) {
            Panel_PMEX_Matrix = new PMEX_Matrix(frame);
            Panel_PMEX_MarketWatch = new PMEX_MarketWatchPanel();
            Panel_PMEX_WorkingOrder = new PMEX_WorkingOrder();
            Panel_PMEX_TradedOrder = new PMEX_TradedOrder();
            Panel_PMEX_OrderActivity = new PMEX_OrderActivity();
            // A ladder with no dialog and an empty contract becomes the docked ladder. Adding it
            // to the holder first lets floating ladders be told apart from it.
            Panel_PMEX_Leader = new PMEX_Ladder(null, "");
            PMEX_LaderWindowHolder.add(Panel_PMEX_Leader);

        }
        // Installed once here for the whole run, so every button in the application is covered
        // from the start.
        registerButton();

        // Starts the first background load on its own named thread; the key string tells LoadLogs
        // what to fetch.
        LoadLogs loadLogs = new LoadLogs("GetEmail=", true);
        new ThreadWithName(loadLogs, "GetEmail").start();
    }

	/**
	 * Fills htFormsProperties with each form's starting size, then builds and shows the frame
	 * through showFrame. Most sizes add Util.getMacOSSpace() to both width and height. A later put
	 * for the same form replaces the earlier one, which is how the screen-height, Windows XP and
	 * shortcut-key overrides below take effect. Any exception is printed and logged, and it also
	 * skips showFrame.
	 */
	public void Initialize1()
	{		
			try
			{	
				

				// The two house names tested here get order forms 215 high instead of 160. Their
				// ChangeOrder entry is a fixed 790x190 with no platform extra space.
				if(AppConfig.houseName.equalsIgnoreCase("JSGCL") || AppConfig.houseName.equalsIgnoreCase("Intermarket"))
				{
					htFormsProperties.put(FormName.Buy,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),215+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.Sell,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),215+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.LeverageBuy,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),215+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.MFS,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),215+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.ShortSell,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),215+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.ChangeOrder,new FormsProperties(new Dimension(790,190),false));
					htFormsProperties.put(FormName.Cancel,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),215+Util.getMacOSSpace()),false));
				}
				else
				{
					htFormsProperties.put(FormName.Buy,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),160+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.Sell,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),160+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.LeverageBuy,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),160+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.MFS,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),160+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.ShortSell,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),160+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.ChangeOrder,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),190+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.Cancel,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),215+Util.getMacOSSpace()),false));
				}
				

				// The withdrawal form's size follows the same WithdrawalRequestType setting that
				// createViewComponent uses to pick the panel class. A type that matches none of
				// the three strings leaves no entry: ShowDynamicForm then falls back to a default
				// FormsProperties, and SaveSizeAndLocation stores nothing for the form.
				if(AppConfig.WithdrawalRequestType.equalsIgnoreCase("WithdrawalRequest"))
				{
					if(AppConfig.isCashWithdrawalWithBank)
						htFormsProperties.put(FormName.WithdrawlRequest,new FormsProperties(new Dimension(437+Util.getMacOSSpace(),577+Util.getMacOSSpace()),false));
					else
						htFormsProperties.put(FormName.WithdrawlRequest,new FormsProperties(new Dimension(437+Util.getMacOSSpace(),490+Util.getMacOSSpace()),false));
				}
				else if(AppConfig.WithdrawalRequestType.equalsIgnoreCase("WithdrawalRequestBank"))
				{
					htFormsProperties.put(FormName.WithdrawlRequest,new FormsProperties(new Dimension(432+Util.getMacOSSpace(),435+Util.getMacOSSpace()),false));
				}   
				else if(AppConfig.WithdrawalRequestType.equalsIgnoreCase("WithdrawalChequeAndBankRequest"))
				{
					htFormsProperties.put(FormName.WithdrawlRequest,new FormsProperties(new Dimension(432+Util.getMacOSSpace(),570+Util.getMacOSSpace()),false));
				}  

				htFormsProperties.put(FormName.BunchOrder,new FormsProperties(new Dimension(634+Util.getMacOSSpace(),270+Util.getMacOSSpace()),false));
				
				htFormsProperties.put(FormName.KSE_FastOrders,new FormsProperties(new Dimension(795+Util.getMacOSSpace(),365+Util.getMacOSSpace()),false));
				
				// Adds 15 pixels of height for the secondary password field. Example:
				// LoginMode.KSEPMEX with a secondary password gives 450 by 15+243 = 258, plus the
				// platform extra space on each side. Other modes without a secondary password give
				// 450 by 223.
				int space = 0;
				if(AppConfig.isUseSecondaryPassword)
					space = 15;
				
				if(AppConfig.loginMode == LoginMode.KSEPMEX)
					htFormsProperties.put(FormName.Prefernces,new FormsProperties(new Dimension(450+Util.getMacOSSpace(),space+243+Util.getMacOSSpace()),false));
				else
					htFormsProperties.put(FormName.Prefernces,new FormsProperties(new Dimension(450+Util.getMacOSSpace(),space+223+Util.getMacOSSpace()),false));
				
				htFormsProperties.put(FormName.JSinternalBankFundTransfer,new FormsProperties(new Dimension(432+Util.getMacOSSpace(),570+Util.getMacOSSpace()),false));		
				// The boolean is the form's resizable flag. ShowDynamicForm reads it back as
				// isResizable when it sizes the dialog, and SaveSizeAndLocation keeps it.
				htFormsProperties.put(FormName.DailyReport,new FormsProperties(new Dimension(750+Util.getMacOSSpace(),400+Util.getMacOSSpace()),true));
				htFormsProperties.put(FormName.ScripBrowse,new FormsProperties(new Dimension(400+Util.getMacOSSpace(),322+Util.getMacOSSpace()),true));
				htFormsProperties.put(FormName.TopMovers,new FormsProperties(new Dimension(590+Util.getMacOSSpace(),273+Util.getMacOSSpace()),true));
				htFormsProperties.put(FormName.SectorPerformance,new FormsProperties(new Dimension(500+Util.getMacOSSpace(),400+Util.getMacOSSpace()),true));	
				htFormsProperties.put(FormName.ExposureWatch,new FormsProperties(new Dimension(930+Util.getMacOSSpace(),600+Util.getMacOSSpace()),true));
				htFormsProperties.put(FormName.AccountStatement,new FormsProperties(new Dimension(818+Util.getMacOSSpace(),530+Util.getMacOSSpace()),true));	
				htFormsProperties.put(FormName.PreviousAccountStatement,new FormsProperties(new Dimension(818+Util.getMacOSSpace(),530+Util.getMacOSSpace()),true));	
				htFormsProperties.put(FormName.OrderHistory,new FormsProperties(new Dimension(800+Util.getMacOSSpace(),476+Util.getMacOSSpace()),true));
				htFormsProperties.put(FormName.PreviousOrderHistory,new FormsProperties(new Dimension(800+Util.getMacOSSpace(),476+Util.getMacOSSpace()),true));
				htFormsProperties.put(FormName.ScripHistory,new FormsProperties(new Dimension(575+Util.getMacOSSpace(),470+Util.getMacOSSpace()),false));
				htFormsProperties.put(FormName.ScripWisePosition,new FormsProperties(new Dimension(700+Util.getMacOSSpace(),470+Util.getMacOSSpace()),true));	    
		       	
			    htFormsProperties.put(FormName.ClosePriceExport,new FormsProperties(new Dimension(750+Util.getMacOSSpace(),535+Util.getMacOSSpace()),true));
				htFormsProperties.put(FormName.ActivityLog,new FormsProperties(new Dimension(800+Util.getMacOSSpace(),550+Util.getMacOSSpace()),true));			
				htFormsProperties.put(FormName.MarkDelivery,new FormsProperties(new Dimension(600+Util.getMacOSSpace(),400+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.WithDrawStatement,new FormsProperties(new Dimension(818+Util.getMacOSSpace(),530+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.JSFundTransferStatement,new FormsProperties(new Dimension(825+Util.getMacOSSpace(),525+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.GraphsAndCharts,new FormsProperties(new Dimension(930+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));		
			    htFormsProperties.put(FormName.IndexGraph,new FormsProperties(new Dimension(930+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));		
			    htFormsProperties.put(FormName.CandlestickChart,new FormsProperties(new Dimension(930+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));		
			    htFormsProperties.put(FormName.CandlestickHistoricalChart,new FormsProperties(new Dimension(930+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));	
			    htFormsProperties.put(FormName.DetailedQuote,new FormsProperties(new Dimension(520+Util.getMacOSSpace(),430+Util.getMacOSSpace()),true));	
			    htFormsProperties.put(FormName.ShortcutKeys,new FormsProperties(new Dimension(246+Util.getMacOSSpace(),666+Util.getMacOSSpace()),true));	
			    htFormsProperties.put(FormName.IndicesSummery,new FormsProperties(new Dimension(900+Util.getMacOSSpace(),450+Util.getMacOSSpace()),true));			    
			    htFormsProperties.put(FormName.Fundamental,new FormsProperties(new Dimension(817+Util.getMacOSSpace(),474+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.TradingSignal,new FormsProperties(new Dimension(837+Util.getMacOSSpace(),490+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.TransactionHistory,new FormsProperties(new Dimension(950+Util.getMacOSSpace(),458+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.OpenANDCDCPosition,new FormsProperties(new Dimension(365+Util.getMacOSSpace(),458+Util.getMacOSSpace()),true));

			    htFormsProperties.put(FormName.PeriodicTradeSummary,new FormsProperties(new Dimension(845+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PeriodicTradeDetail,new FormsProperties(new Dimension(845+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PreviousPeriodicTradeDetail,new FormsProperties(new Dimension(845+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PeriodicTradeSummaryByDealer,new FormsProperties(new Dimension(845+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PeriodicTradeDetailByDealer,new FormsProperties(new Dimension(845+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.CustodyNetShares,new FormsProperties(new Dimension(845+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));
			    
			    htFormsProperties.put(FormName.ScripDetails,new FormsProperties(new Dimension(865+Util.getMacOSSpace(),650+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.Statement,new FormsProperties(new Dimension(860+Util.getMacOSSpace(),600+Util.getMacOSSpace()),true));    
			    htFormsProperties.put(FormName.QuarterStatement,new FormsProperties(new Dimension(860+Util.getMacOSSpace(),600+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.WebBrowser,new FormsProperties(new Dimension(800+Util.getMacOSSpace(),450+Util.getMacOSSpace()),true));
			    
			    htFormsProperties.put(FormName.Disclaimer,new FormsProperties(new Dimension(600+Util.getMacOSSpace(),250+Util.getMacOSSpace()),true));
			    
			    htFormsProperties.put(FormName.Trade,new FormsProperties(new Dimension(375+Util.getMacOSSpace(),135+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.LedgerActivity,new FormsProperties(new Dimension(285+Util.getMacOSSpace(),62+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.InvestmentReport,new FormsProperties(new Dimension(285+Util.getMacOSSpace(),62+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.MarketDataExport,new FormsProperties(new Dimension(285+Util.getMacOSSpace(),62+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.CreatePinCode,new FormsProperties(new Dimension(615+Util.getMacOSSpace(),330+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.CreateSecondaryPassword,new FormsProperties(new Dimension(615+Util.getMacOSSpace(),330+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.JSFundTransferRequest,new FormsProperties(new Dimension(535+Util.getMacOSSpace(),265+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.FundTransfer,new FormsProperties(new Dimension(725+Util.getMacOSSpace(),365+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.FundTransferBIPL,new FormsProperties(new Dimension(725+Util.getMacOSSpace(),365+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.CustomerVerificationBIPL,new FormsProperties(new Dimension(545+Util.getMacOSSpace(),345+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.OrderImport,new FormsProperties(new Dimension(400+Util.getMacOSSpace(),490+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.XDividendWindow,new FormsProperties(new Dimension(700+Util.getMacOSSpace(),450+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.ExBenefitsWindow,new FormsProperties(new Dimension(800+Util.getMacOSSpace(),450+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.BankHistorical,new FormsProperties(new Dimension(800+Util.getMacOSSpace(),450+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.StrategyOrder,new FormsProperties(new Dimension(615+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));

			    
			    // On screens at least 650 pixels high, the ScripDetails entry set above is
			    // replaced by one 100 pixels shorter than the screen. A 900 pixel screen gives 865
			    // by 800 plus the extra space; smaller screens keep 865 by 650.
			    int he = Toolkit.getDefaultToolkit().getScreenSize().height;
			    if(he>=650)
			    	htFormsProperties.put(FormName.ScripDetails,new FormsProperties(new Dimension(865+Util.getMacOSSpace(),he-100+Util.getMacOSSpace()),true));
			    
			    
			    htFormsProperties.put(FormName.ContractBrowse,new FormsProperties(new Dimension(600+Util.getMacOSSpace(),400+Util.getMacOSSpace()),true));
			    
			    htFormsProperties.put(FormName.PMEX_Ladder,new FormsProperties(new Dimension(400+Util.getMacOSSpace(),600+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PMEX_MBP,new FormsProperties(new Dimension(410+Util.getMacOSSpace(),499+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PMEX_Buy,new FormsProperties(new Dimension(395+Util.getMacOSSpace(),325+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.PMEX_Sell,new FormsProperties(new Dimension(395+Util.getMacOSSpace(),325+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.PMEX_FastOrder,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),400+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.PMEX_TopMovers,new FormsProperties(new Dimension(590+Util.getMacOSSpace(),240+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PMEX_BuyingPower,new FormsProperties(new Dimension(820+Util.getMacOSSpace(),450+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PMEX_RiskWatch,new FormsProperties(new Dimension(800+Util.getMacOSSpace(),450+Util.getMacOSSpace()),true));
			    
			    htFormsProperties.put(FormName.PMEX_PeriodicTradeSummary,new FormsProperties(new Dimension(845+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PMEX_PeriodicTradeDetail,new FormsProperties(new Dimension(845+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PMEX_AccountStatement,new FormsProperties(new Dimension(818+Util.getMacOSSpace(),530+Util.getMacOSSpace()),true));
			    
			    htFormsProperties.put(FormName.PMEX_VaultPosition,new FormsProperties(new Dimension(630+Util.getMacOSSpace(),400+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PMEX_ExpiringPosition,new FormsProperties(new Dimension(700+Util.getMacOSSpace(),400+Util.getMacOSSpace()),true));
			    
			    htFormsProperties.put(FormName.CapitalAnalytics,new FormsProperties(new Dimension(605+Util.getMacOSSpace(),390+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.InvestorLounge,new FormsProperties(new Dimension(605+Util.getMacOSSpace(),390+Util.getMacOSSpace()),false));


			    
			    // On Windows XP these three PMEX forms get fixed sizes with no platform extra
			    // space, replacing the entries set just above.
			    if(Util.isWindowXP())
			    {
					htFormsProperties.put(FormName.PMEX_MBP,new FormsProperties(new Dimension(410,487),true));
					htFormsProperties.put(FormName.PMEX_Buy,new FormsProperties(new Dimension(235,334),false));
					htFormsProperties.put(FormName.PMEX_Sell,new FormsProperties(new Dimension(235,334),false));
			    }
			    
			    
			    // Shortcut keys window gets its size and position from the screen, depending on the login mode
				if(AppConfig.loginMode == LoginMode.KSE || AppConfig.loginMode == LoginMode.KSEPMEX)
				{
					// UtilKSE.getBounds supplies both size and position, so the shortcut keys form
					// is the one entry that also opens at a stored location. It replaces the
					// 246x666 entry set earlier.
					Rectangle p = UtilKSE.getBounds(285, 640,95.0,11.0);
					htFormsProperties.put(FormName.ShortcutKeys,new FormsProperties(new Dimension(p.width,p.height), new Point(p.x, p.y),true));	
				}
				else if(AppConfig.loginMode == LoginMode.PMEX)
				{
					Rectangle p = UtilKSE.getBounds(285, 475,95.0,30.0);
					htFormsProperties.put(FormName.ShortcutKeys,new FormsProperties(new Dimension(p.width,p.height), new Point(p.x, p.y),true));	
				}
				
			    // Runs only after the table is complete. It also creates the toolbar, status bar
			    // and exchange stats that Initialize2 relies on.
			    showFrame();
			
			}
			catch(Exception e)
			{
				e.printStackTrace();
				mediator.PrintLog(e, "");
			}
		
	}

    /**
     * Builds the docking root window with its fixed views, lays them out, and places it in the
     * frame along with the menu bar. It must run after Initialize1, because SetInitialSettings
     * uses the bars that showFrame created. Exceptions are only printed and logged.
     */
    public void Initialize2() {
        try {
            // Must come first, because setDefaultLayout uses the views and the rootWindow created
            // here.
            createRootWindow();

            //Do the docking work
            setDefaultLayout();

            // The root window fills the center, between the toolbar panel that showFrame added to
            // the north and the status bar panel it added to the south.
            frame.getContentPane().add(rootWindow, "Center");
            frame.setJMenuBar(createMenuBar());
            
            // Applies the stored visibility flags for the bars once the menu bar exists, because
            // it also ticks the matching menu items.
            SetInitialSettings();
        } catch (Exception e) {
            e.printStackTrace();
            mediator.PrintLog(e, "");
        }
    }

    /**
     * Opens the trade and feed clients and starts one named background thread per LoadLogs key for
     * the active login mode; these threads run side by side in no set order. It then installs the
     * global key dispatcher and restores the saved market watch columns. Exceptions are only
     * logged.
     */
    public void Initialize3() {
        try {
            initializeSocket();
            // Equity data keys, loaded for LoginMode.KSE and LoginMode.KSEPMEX.
            if (AppConfig.loginMode == LoginMode.KSEPMEX || AppConfig.loginMode == LoginMode.KSE) {
                LoadLogs LastDayPointInIndex = new LoadLogs("LastDayPointInIndex=", true);
                new ThreadWithName(LastDayPointInIndex, "LastDayPointInIndex=").start();

                LoadLogs FreeFloat = new LoadLogs("FreeFloat=", true);
                new ThreadWithName(FreeFloat, "FreeFloat=").start();

                LoadLogs PREFERENCES = new LoadLogs("PREFERENCES=", true);
                new ThreadWithName(PREFERENCES, "PREFERENCES").start();
                
                LoadLogs TRADELOG = new LoadLogs("TRADELOG=", true);
                new ThreadWithName(TRADELOG, "TRADELOG").start();
                
                LoadLogs OUTSTANDINGLOG = new LoadLogs("OUTSTANDINGLOG=", true);
                new ThreadWithName(OUTSTANDINGLOG, "OUTSTANDINGLOG").start();
                
                LoadLogs DAILYACTIVITYLOG = new LoadLogs("DAILYACTIVITYLOG=", true);
                new ThreadWithName(DAILYACTIVITYLOG, "DAILYACTIVITYLOG").start();
                
                LoadLogs DailyRpt = new LoadLogs("AllSymbol=", true);
                new ThreadWithName(DailyRpt, "AllSymbol").start();
                
                LoadLogs SECTORANDINDICES = new LoadLogs("SECTORANDINDICES=", true);
                new ThreadWithName(SECTORANDINDICES, "SECTORANDINDICES").start();

                LoadLogs exHis = new LoadLogs("GetExchangeHistory=", true);
                new ThreadWithName(exHis, "GetExchangeHistory").start();

                LoadLogs TabDetail = new LoadLogs("EXPOSURE_TAB_DETAIL=", true);
                new ThreadWithName(TabDetail, "EXPOSURE_TAB_DETAIL").start();

                LoadLogs PortfolioTabDetail = new LoadLogs("PORTFOLIO_TAB_DETAIL=", true);
                new ThreadWithName(PortfolioTabDetail, "PORTFOLIO_TAB_DETAIL").start();

                LoadLogs merkets = new LoadLogs("GetAllMarkets=", true);
                new ThreadWithName(merkets, "GetAllMarkets").start();
                
                // The only loader here built with the single-argument constructor.
                LoadLogs MarketStatus = new LoadLogs("MarketStatus");
                new ThreadWithName(MarketStatus, "MarketStatus").start();

                LoadLogs getCAPSSymbolsAll = new LoadLogs("GetCAPSSymbolsAll=", true);
                new ThreadWithName(getCAPSSymbolsAll, "getCAPSSymbolsAll").start();

                LoadLogs pay_out = new LoadLogs("GetPayout=", true);
                new ThreadWithName(pay_out, "GetPayout").start();
                
                LoadLogs rightShare = new LoadLogs("GetRightShare=", true);
                new ThreadWithName(rightShare, "GetRightShare").start();
            }
            
            // PMEX keys, loaded for LoginMode.PMEX and LoginMode.KSEPMEX. GetPayout and
            // GetRightShare appear in both blocks, so in LoginMode.KSEPMEX each one is started
            // twice.
            if(AppConfig.loginMode == LoginMode.KSEPMEX || AppConfig.loginMode ==  LoginMode.PMEX)
            {
                LoadLogs loadLogs=new LoadLogs("PMEX_GetOrderActivity=",true);
                (new ThreadWithName(loadLogs,"PMEX_GetOrderActivity")).start();

                LoadLogs pmex_GetTradedOrder=new LoadLogs("pmex_GetTradedOrder=",true);
                (new ThreadWithName(pmex_GetTradedOrder,"pmex_GetTradedOrder")).start();


                LoadLogs pmex_GetWorkingOrder = new LoadLogs("PMEX_GetWorkingOrder=", true);
                new ThreadWithName(pmex_GetWorkingOrder, "PMEX_GetWorkingOrder").start();

               // The contract list is fetched through DataLoader, called directly on the current
               // thread rather than on a new ThreadWithName like the loads around it.
               DataLoader dataLoader = new DataLoader();
               dataLoader.getData("PMEX_GetContractAll");
                
                LoadLogs pay_out = new LoadLogs("GetPayout=", true);
                new ThreadWithName(pay_out, "GetPayout").start();

                LoadLogs rightShare = new LoadLogs("GetRightShare=", true);
                new ThreadWithName(rightShare, "GetRightShare").start();

            }


            //Intialize key Board event
            KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            // A KeyEventDispatcher sees key events for every window before the focused component
            // does, so shortcut keys work from any form.
            manager.addKeyEventDispatcher(new MyDispatcher());

            // Only the market watch panels the mediator already holds get their column settings
            // from file; a missing panel is skipped.
            if (mediator.MwPanel != null) {
                mediator.MwPanel.SetMWColumnFromFile();
            }

            if (mediator.PMEX_MarketWatchPanel != null) {
                mediator.PMEX_MarketWatchPanel.SetMWColumnFromFile();
            }


        } catch (Exception e) {
            mediator.PrintLog(e, "");
        }
    }

    /**
     * Creates the trade and feed clients and registers each one with the mediator, which is how
     * other code reaches them.
     */
    private void initializeSocket() {
        tradeclient = new TradeClient();
        mediator.setTradeClient(tradeclient);

        feedclient = new FeedClient();
        mediator.setFeedClient(feedclient);
    }

    /**
     * Reads the saved docking layout into rootWindow, so it can only run after Initialize2 has
     * created the root window.
     */
    public void SetLastDockLayOut() {
        ReadDockLayOutFromFile();
    }

//========================================================================
//    DockLayOut
    public void saveFileLayout(boolean isLogoutMessage) {
        try {
            String FileName = AppConfig.userDocuments + Util.FileSeparator + AppConfig.houseName + Util.FileSeparator + common.gui.util.LogCommon.UserID + Util.FileSeparator + common.gui.util.LogCommon.dockLayoutFile;
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(FileName));
            // Views held in viewMap are written by their id. For any other view, the serializer
            // given in createRootWindow writes nothing, so dynamic forms are not restored with the
            // layout.
            rootWindow.write(out);
            out.close();
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }

        mediator.SaveProfile(isLogoutMessage);
        mediator.SaveProfilePMEX(false);
        mediator.SaveProfilePMEX_Matrix(false);
        mediator.MwPanel.SetColumnToSave();
        if (mediator.PMEX_MarketWatchPanel != null) {
            mediator.PMEX_MarketWatchPanel.SetColumnToSave();
        }

        AppConfig.setAllValues();
        // Must run before saveWindowPositions, so that forms still open have their geometry in
        // htFormsProperties before it is written.
        SaveSizeAndLocationOfAllForm();

        UtilKSE.saveWindowPositions(htFormsProperties);
    }

    /**
     * Handles closing the main window. A forced password change exits at once, with no prompt and
     * no saving. Otherwise the user confirms. On Yes, everything is torn down in order, layout and
     * profiles are saved unless the session is unattended, the trade client is disconnected, and a
     * modal logout dialog appears before the process exits.
     */
    public void Close() {
        if (LogsKSE.ChangePasswordForcefully) {
            System.exit(0);
        }
        String[] options = new String[2];
        options[0] = languageCentre.getValue("Yes");
        options[1] = languageCentre.getValue("No");
        int result = JOptionPane.showOptionDialog(null,
                languageCentre.getValue(LanguageConstant.DoYouWantToClose)+" Trade Cast v" + AppConfig.version.trim() + "?", languageCentre.getValue(LanguageConstant.Confirmation),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                null);
        // showOptionDialog returns the index of the chosen option, so 0 is the first option, Yes.
        // No returns 1, and closing the dialog returns JOptionPane.CLOSED_OPTION (-1); both count
        // as No.
        if (result == 0) {

            try {
                mediator.msgwin.getTabInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tickers and all dynamic forms are closed before saveFileLayout runs. Closing each
            // floating form triggers the root window listener, which stores that form's size and
            // location.
            CloseAllTicker();
            
            CloseAllForm();                        
            
            CloseAll_PMEX_Form();
            
            CloseWebBrowser();
            
            CloseStockScreenr();
            
            mediator.CloseGraphWindows();
            
            mediator.CloseCandleGraphWindows();
            
            mediator.CloseHistoricalCandleGraphWindows();
            
            // An unattended session only posts a waiting message; it does not save the layout or
            // the profiles.
            if (LogCommon.isUnattended) {
                msgCenter.AddMessageInMsgWin("<>" + mediator.myTime.getTime()
                        + " - " + languageCentre.getValue(LanguageConstant.PleaseWaitWhileLoggingOut));
            } else {
                saveFileLayout(true);
            }
            mediator.DisConnectTradeClient();
            // Every top-level window of the root window is closed first, then each fixed view and
            // the main split individually.
            for (int i = 0; i < rootWindow.getChildWindowCount(); i++) {
                rootWindow.getChildWindow(i).close();
            }
            
            if (View_PMEX_Matrix != null) {
                View_PMEX_Matrix.close();
            }
            
            if (View_PMEX_MarketWatch != null) {
                View_PMEX_MarketWatch.close();
            }
            
            if (View_PMEX_Ladder_Dock != null) {
                View_PMEX_Ladder_Dock.close();
            }
            
            if (ViewMarketWatch != null) {
                ViewMarketWatch.close();
            }
            
            if (ViewTradeLog != null) {
                ViewTradeLog.close();
            }
            
            if (ViewOutStanding != null) {
                ViewOutStanding.close();
            }
            
            if (ViewActivityLog != null) {
                ViewActivityLog.close();
            }
            
            if (ViewMBO != null) {
                ViewMBO.close();
            }
            
            if (ViewMBP != null) {
                ViewMBP.close();
            }
            
            if (ViewHistoricalData != null) {
                ViewHistoricalData.close();
            }
            
            if (ViewMessageWindow != null) {
                ViewMessageWindow.close();
            }
            
            if (View_PMEX_WorkingOrder != null) {
                View_PMEX_WorkingOrder.close();
            }
            
            if (View_PMEX_OrderActivity != null) {
                View_PMEX_OrderActivity.close();
            }
            
            if (View_PMEX_TradedOrder != null) {
                View_PMEX_TradedOrder.close();
            }
            
            if (StockLayOut != null) {
                StockLayOut.close();
            }
            
            if (mediator.userMessage != null) {
                mediator.userMessage.setVisible(false);
            }
            
            if (statusbar != null) {
                statusbar.setVisible(false);
            }
            
            if (toolBar != null) {
                toolBar.setVisible(false);
            }
            
            if (ExStats != null) {
                ExStats.setVisible(false);
            }
            
            if (pmex_BuyingPower_Dock != null) {
                pmex_BuyingPower_Dock.setVisible(false);
            }
            
            // The session is marked unauthenticated before the logout dialog is shown.
            LogsKSE.isAuthenticated = false;

            // The modal dialog blocks this call until it closes. DO_NOTHING_ON_CLOSE leaves
            // closing to the Logout2 panel, and System.exit runs only after that.
            JDialog dialog = new JDialog(frame, AppConfig.companyName, true);
            dialog.setContentPane(new Logout2());
            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            dialog.pack();
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
            System.exit(0);
        } else {
            // Keeps the frame open when the user answers No.
            frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        }
    }

//============================
    public void ShowMe() {
        frame.setVisible(true);
    }

//============================

    private JComponent createViewComponent(final String title) {

        JComponent c = null;
        {
            if (title.equals(Title.PMEX_Matirx)) {
                return Panel_PMEX_Matrix;
            } else if (title.equals("Commodity Watches")) {
                return Panel_PMEX_MarketWatch;
            } else if (title.equals(Title.PMEX_Ladder)) {
                return Panel_PMEX_Leader;
            } else if (title.equals(Title.LayoutButton)) {
                return PanelLayoutButton;
            } else if (title.equals(LanguageConstant.MarketWatch)) {
                return PanelMarketWatch;
            } else if (title.equals(LanguageConstant.MessageWindow)) {
                return PanelMessageWindow;
            } else if (title.equals(LanguageConstant.MarketDepthByPrice)) {
                return PanelMBP;
            } else if (title.equals(LanguageConstant.MarketDepthByOrder)) {
                return PanelMBO;
            } else if (title.equals(LanguageConstant.OutstandingLog)) {
                return PanelOutStanding;
            } else if (title.equals(LanguageConstant.TradeLog)) {
                return PanelTradeLog;
            } else if (title.equals(LanguageConstant.Preferences) || title.equals(LanguageConstant.ChangePassword)
                    || title.equals(LanguageConstant.ChangePIN) || title.equals(LanguageConstant.Fonts)) {
                // The password and PIN hints appear every time those forms open. The hints below
                // for detailed quote, scrip browse and top movers appear only once, guarded by a
                // LogCommon flag.
                if (title.equals(LanguageConstant.ChangePassword)) {
                    setTrayMessage("Change Password: ", "Hint: aBcdeF11", TrayIcon.MessageType.INFO);
                } else if (title.equals(LanguageConstant.ChangePIN)) {
                    setTrayMessage("Change PIN: ", "Minimum four(4) digits required.", TrayIcon.MessageType.INFO);
                }
                // Preferences, Change Password, Change PIN and Fonts share one Prefrences panel.
                // ShowDynamicForm later selects the tab matching the title through
                // PrefrencesFocus.
                PanelPreference = new Prefrences("");
                return PanelPreference;
            } else if (title.equals(LanguageConstant.DetailedQuote)) {

                if (!LogCommon.isShowDetailQuoteHelp) {
                    setTrayMessage("Detailed Quote: ", "Change scrip by double clicking the scrip cell.", TrayIcon.MessageType.INFO);
                    LogCommon.isShowDetailQuoteHelp = true;
                }
                PanelDetailQuote = new DetailedQuote();
                return PanelDetailQuote;
            } else if (title.equals(LanguageConstant.ShortcutKeys)) {
                PanelShortcutKeys = new ShortcutKeys();
                return PanelShortcutKeys;
            } else if (title.equals(LanguageConstant.DailyTradeReport)) {
                PanelDailyReport = new DailyTradeReport();
                return PanelDailyReport;

            } else if (title.equals(LanguageConstant.ScripBrowse)) {
                if (!LogCommon.isShowScripBrowseHelp) {
                    setTrayMessage("Scrip Browse: ", "Drag and Drop Scrip to add in My Watches.", TrayIcon.MessageType.INFO);
                    LogCommon.isShowScripBrowseHelp = true;
                }

                PanelScripBrowse = new ScripBrowse();
                return PanelScripBrowse;
            } else if (title.equals(Title.CapitalAnalytics)) {
                PanelCapitalAnalytics = new CapitalAnalytics();
                return PanelCapitalAnalytics;
            } else if (title.equals(Title.InvestorLounge)) {
                PanelInvestorLounge = new InvestorLounge();
                return PanelInvestorLounge;
            } else if (title.equals(LanguageConstant.Top30Movers)) {
                if (!LogCommon.isShowTopMoversHelp) {
                    setTrayMessage("Top 30 Movers: ", "Drag and Drop Scrip to add in My Watches.", TrayIcon.MessageType.INFO);
                    LogCommon.isShowTopMoversHelp = true;
                }
                PanelTopMovers = new TopMovers(FormName.TopMovers);
                return PanelTopMovers;
            } else if (title.equals(LanguageConstant.SectorPerformance)) {
                PanelSectorPerformance = new SectorPerformance();
                return PanelSectorPerformance;
            } else if (title.equals(LanguageConstant.ExposureWatch)) {
                // "SingleTab" picks JSExposure and any other value picks CustomExposure.
                // ExposreWatchFocus and DisposePanel branch on the same setting, so it must not
                // change while the form is open.
                if (AppConfig.ExposureWindowType.equalsIgnoreCase("SingleTab")) {
                    PanelExposureWatchJS = new JSExposure();
                    return PanelExposureWatchJS;
                } else {
                    PanelExposureWatch = new CustomExposure();
                    return PanelExposureWatch;
                }
            } else if (title.equals(LanguageConstant.AccountStatement)) {
                PanelAccountStatement = new AccountStatement();
                return PanelAccountStatement;
            } else if (title.equals(LanguageConstant.PreviousAccountStatement)) {
                PanelPreviousAccountStatement = new PreviousAccountStatement();
                return PanelPreviousAccountStatement;
            } else if (title.equals(LanguageConstant.OrderHistory)) {
                PanelOrderHistory = new OrderHistory();
                return PanelOrderHistory;
            } else if (title.equals(LanguageConstant.PreviousOrderHistory)) {
                PanelPreviousOrderHistory = new PreviousOrderHistory();
                return PanelPreviousOrderHistory;
            } else if (title.equals(LanguageConstant.ScripHistory)) {
                PanelScripHistory = new ScripHistory();
                return PanelScripHistory;
            } else if (title.equals(LanguageConstant.ScripWisePosition)) {
                PanelScripWisePosition = new ScripWisePosition();
                return PanelScripWisePosition;
            } else if (title.equals(Title.ClosePriceExport)) {
                PanelClosePriceExport = new ClosePriceExport();
                return PanelClosePriceExport;
            } else if (title.equals(LanguageConstant.ActivityLog)) {
                PanelActivityLog = new ActivityLog("");
                return PanelActivityLog;
            } else if (title.equals(LanguageConstant.BunchOrder)) {
                PanelBunchOrder = new BunchOrder();
                return PanelBunchOrder;
            } else if (title.equals(LanguageConstant.CashWithdrawalRequest)) {
                // A type that matches none of the three strings leaves the field as it was and
                // returns that value, which is null if no withdrawal panel was built before.
                if (AppConfig.WithdrawalRequestType.equalsIgnoreCase("WithdrawalRequest")) {
                    PanelWithdrawlRequest = new WithdrawalRequest();
                } else if (AppConfig.WithdrawalRequestType.equalsIgnoreCase("WithdrawalRequestBank")) {
                    PanelWithdrawlRequest = new WithdrawalBankRequest();
                } else if (AppConfig.WithdrawalRequestType.equalsIgnoreCase("WithdrawalChequeAndBankRequest")) {
                    PanelWithdrawlRequest = new WithdrawalChequeAndBankRequest();
                }
                return PanelWithdrawlRequest;
            } else if (title.equals(LanguageConstant.JSFundTransferRequest)) {
                PanelJSFundTransfer = new JSFundTransfer();
                return PanelJSFundTransfer;
            } else if (title.equals(LanguageConstant.JSinternalBankFundTransfer)) {
                PanelJSInternalBankTransfer = new JSInternalBankTransfer();
                return PanelJSInternalBankTransfer;
            } else if (title.equals(LanguageConstant.FundTransfer)) {
                PanelFundTransfer = new FundTransfer();
                return PanelFundTransfer;
            } else if (title.equals(LanguageConstant.FundTransferBIPL)) {
                PanelFundTransferBIPL = new FundTransferBIPL();
                return PanelFundTransferBIPL;
            } else if (title.equals(LanguageConstant.CustomerVerificationBIPL)) {
                PanelCustomerVerificationBIPL = new CustomerVerificationBIPL();
                return PanelCustomerVerificationBIPL;
            } else if (title.equals(LanguageConstant.MarkDelivery)) {
                PanelMarkDeliveryJS = new MarkDelivery();
                return PanelMarkDeliveryJS;
            } else if (title.equals(LanguageConstant.CashWithdrawalStatement)) {
                PanelWithDrawStatement = new WithdrawStatement();
                return PanelWithDrawStatement;
            } else if (title.equals(Title.FundTransferStatement)) {
                PanelFundTransferStatement = new JSFundTransferStatement();
                return PanelFundTransferStatement;
            } else if (title.equals(LanguageConstant.Buy)) {
                // Buy, Leverage Buy, MFS and Sell all build an OrderBase into the one PanelBuySell
                // field, so only the most recently built of them is reachable.
                // setBuy_Sell_Cancel_ShortSell then sets the side from the view's form name.
                PanelBuySell = new OrderBase();
                return PanelBuySell;
            } else if (title.equals(LanguageConstant.LeverageBuy)) {
                PanelBuySell = new OrderBase();
                return PanelBuySell;
            } else if (title.equals(Title.MFS)) {
                PanelBuySell = new OrderBase();
                return PanelBuySell;
            } else if (title.equals(LanguageConstant.Sell)) {
                PanelBuySell = new OrderBase();
                return PanelBuySell;
            } else if (title.equals(LanguageConstant.ChangeOrder)) {
                // ChangeOrder keeps its own field and is set up by setChangeOrder, not by
                // setBuy_Sell_Cancel_ShortSell.
                PanelChangeOrder = new OrderBase();
                return PanelChangeOrder;
            } else if (title.equals(LanguageConstant.Cancel)) {
                PanelCancel = new OrderBase();
                return PanelCancel;
            } else if (title.equals(LanguageConstant.OrderImport)) {
                PanelOrderExportImport = new OrderImport();
                return PanelOrderExportImport;
            } else if (title.equals(LanguageConstant.XDividendWindow)) {
                PanelXDividendWindow = new XDividendWindow();
                return PanelXDividendWindow;
            } else if (title.equals(LanguageConstant.ExBenefitsWindow)) {
                PanelExBenefitsWindow = new ExBenefitsWindow();
                return PanelExBenefitsWindow;
            } else if (title.equals(LanguageConstant.BankHistorical)) {
                PanelBankHistorical = new BankHistorical();
                return PanelBankHistorical;
            } else if (title.equals(LanguageConstant.StrategyOrder)) {
                PanelStrategyOrder = new StrategyOrder();
                return PanelStrategyOrder;
            } else if (title.equals(LanguageConstant.ShortSell)) {
                PanelShortSell = new OrderBase();
                return PanelShortSell;
            } else if (title.equals(LanguageConstant.IndicesSummary)) {
                PanelExchangeStatsSummery = new ExchangeStatsSummery();
                return PanelExchangeStatsSummery;
            } else if (title.equals(LanguageConstant.MarketDataExport)) {
                PanelMarketDataExport = new MarketDataExport();
                return PanelMarketDataExport;
            } else if (title.equals(Title.Fundamentals)) {
                PanelFundamental = new FundamentalForm();
                return PanelFundamental;
            } else if (title.equals(Title.TradingSignal)) {
                PanelTradingSignal = new TradingSignal();
                return PanelTradingSignal;
            } else if (title.equals(Title.TransactionHistory)) {
                PanelTransactionHistory = new Trans();
                return PanelTransactionHistory;
            } else if (title.equals(Title.Disclaimer)) {
                PanelDisclaimer = new Disclaimer();
                return PanelDisclaimer;
            } else if (title.equals(Title.OpenNCDCPosition)) {
                PanelOpenAndCDC = new OpenAndCDC();
                return PanelOpenAndCDC;
            } else if (title.equals(LanguageConstant.Trade)) {
                PanelTrade = new Trade();
                return PanelTrade;
            } else if (title.equals(Title.LedgerActivity)) {
                // Ledger Activity and Investment Report use the same AccountReport class.
                // LedgerActivityFocus and InvestmentReportFocus set the type that tells them
                // apart.
                PanelLedgerActivity = new AccountReport();
                return PanelLedgerActivity;
            } else if (title.equals(Title.InvestmentReport)) {
                PanelInvestmentReport = new AccountReport();
                return PanelInvestmentReport;
            } else if (title.equals(LanguageConstant.CreatePIN)) {
                PanelCreatePinCode = new CreatePinCode();
                return PanelCreatePinCode;
            } else if (title.equals(Title.CreateSecondaryPassword)) {
                PanelCreateSecondaryPassword = new CreateSecondaryPassword();
                return PanelCreateSecondaryPassword;
            } else if (title.equals(Title.PMEX_ContractBrowse)) {
                // Built with no owner dialog and no contract; CloseAll_PMEX_Form disposes it at
                // logout.
                PanelContractBrowse = new PMEX_ContractBrowse(null, null);
                return PanelContractBrowse;
            } /* PMEX Code */ else if (title.equals(Title.PMEX_Buy)) {
                Panel_PMEX_BuySell = new PMEX_OrderBase(Title.PMEX_Buy);
                return Panel_PMEX_BuySell;
            } else if (title.equals(Title.PMEX_Sell)) {
                Panel_PMEX_BuySell = new PMEX_OrderBase(Title.PMEX_Sell);
                return Panel_PMEX_BuySell;
            } else if (title.equals(Title.PMEX_WorkingOrder)) {
                // The PMEX order log views reuse the panels built in the constructor instead of
                // building new ones.
                return Panel_PMEX_WorkingOrder;
            } else if (title.equals(Title.PMEX_TradedOrder)) {
                return Panel_PMEX_TradedOrder;
            } else if (title.equals(Title.PMEX_OrderActivity)) {
                return Panel_PMEX_OrderActivity;
            } else if (title.equals(Title.PMEX_TopMovers)) {
                Panel_PMEX_TopMovers = new TopMovers(FormName.PMEX_TopMovers);
                return Panel_PMEX_TopMovers;
            } else if (title.equalsIgnoreCase(Title.PMEX_BuyingPower)) {
                Panel_PMEX_BuyingPower = new PMEX_BuyingPower();
                return Panel_PMEX_BuyingPower;
            } else if (title.equalsIgnoreCase(Title.PMEX_RiskWatch)) {
                Panel_PMEX_RiskWatch = new PMEX_RiskWatch();
                return Panel_PMEX_RiskWatch;
            } else if (title.equals(Title.PMEX_AccountStatement)) {
                Panel_PMEX_AccountStatement = new PMEX_AccountStatement();
                return Panel_PMEX_AccountStatement;
            } else if (title.equals(Title.PMEX_ExpiringPosition)) {
                Panel_PMEX_ExpiringPosition = new PMEX_ExpiringPosition();
                return Panel_PMEX_ExpiringPosition;
            } else if (title.equals(Title.PMEX_PeriodicTradeSummary)) {
                Panel_PMEX_PeriodicTradeSummary = new PMEX_PeriodicTradeSummary();
                return Panel_PMEX_PeriodicTradeSummary;
            } else if (title.equals(Title.PMEX_PeriodicTradeDetail)) {
                Panel_PMEX_PeriodicTradeDetail = new PMEX_PeriodicTradeDetail();
                return Panel_PMEX_PeriodicTradeDetail;
            } else if (title.equals(Title.PMEX_VaultPosition)) {
                Panel_PMEX_VaultPosition = new PMEX_VaultPosition();
                return Panel_PMEX_VaultPosition;
            } else if (title.equals(LanguageConstant.AnnualStatements)) {
                PanelStatement = new AnnualStatement_Single();
                return PanelStatement;
            } else if (title.equals(LanguageConstant.QuarterlyStatements)) {
                PanelQuarterStatement = new QuarterStatement_Single();
                return PanelQuarterStatement;
            } else if (title.equals(LanguageConstant.PeriodicTradeSummary)) {
                PanelPeriodicTradeSummary = new PeriodicTradeSummary();
                return PanelPeriodicTradeSummary;
            } else if (title.equals(LanguageConstant.PeriodicTradeDetail)) {
                PanelPeriodicTradeDetail = new PeriodicTradeDetail();
                return PanelPeriodicTradeDetail;
            } else if (title.equals(LanguageConstant.PeriodicTradeSummaryByDealer)) {
                PanelPeriodicTradeSummaryByDealer = new PeriodicTradeSummaryByDealer();
                return PanelPeriodicTradeSummaryByDealer;
            } else if (title.equals(LanguageConstant.PeriodicTradeDetailByDealer)) {
                PanelPeriodicTradeDetailByDealer = new PeriodicTradeDetailByDealer();
                return PanelPeriodicTradeDetailByDealer;
            } else if (title.equals(LanguageConstant.PreviousPeriodicTradeDetail)) {
                PanelPreviousPeriodicTradeDetail = new PreviousPeriodicTradeDetail();
                return PanelPreviousPeriodicTradeDetail;
            } else if (title.equals(LanguageConstant.CustodyNetShares)) {
                PanelCustodyNetShares = new CustodyNetShares();
                return PanelCustodyNetShares;
            } else if (title.equals(LanguageConstant.ScripDetail)) {
                PanelScriptDetails = new ScriptDetails();
                return PanelScriptDetails;
            } else if (title.equals(LanguageConstant.Historicaldata)) {
                return PanelHistoricalData;
            } else {
                // Any unmatched title gets a placeholder label rather than null.
                c = new JLabel("Not implemented");
            }
        }
        return c;
    }

    //-----------------------------------------------  Dynamic Views.
    private View getDynamicView(int id, String title, FormName frmName) {
        View view = (View) dynamicViews.get(new Integer(id));

        if (view == null) {
            String tit = languageCentre.getValue(title);
            // One house shows the daily trade report under a different title.
            if (title.equalsIgnoreCase(LanguageConstant.DailyTradeReport) && AppConfig.houseName.equalsIgnoreCase("JSGCL")) {
                tit = "Blocked Profit Loss Details";
            }
            view = new DynamicView(
                    tit,
                    VIEW_ICON,
                    createViewComponent(title),
                    id,
                    frmName);
        }

        return view;
    }

    // Returns the lowest id not yet used by a dynamic view.
    private int getDynamicViewId() {
        int id;

        // With ids 0, 1 and 3 in use the loop stops at 2; with none in use it returns 0. Ids freed
        // by closed forms are reused, so an id does not show which form was opened last.
        for (id = 0; dynamicViews.containsKey(new Integer(id)); id++) {
            ;
        }

        return id;
    }

    //----------------- Creating Entire Screen Dynamically ------------------------------
    private void createRootWindow() {
        //---- Views.
        ViewMarketWatch = new View(languageCentre.getValue(LanguageConstant.MarketWatch), KSE_ICON, createViewComponent(LanguageConstant.MarketWatch));
        ViewMBP = new View(languageCentre.getValue(LanguageConstant.MarketDepthByPrice), KSE_ICON, createViewComponent(LanguageConstant.MarketDepthByPrice));
        ViewMBO = new View(languageCentre.getValue(LanguageConstant.MarketDepthByOrder), KSE_ICON, createViewComponent(LanguageConstant.MarketDepthByOrder));

        ViewOutStanding = new View(languageCentre.getValue(LanguageConstant.OutstandingLog), KSE_ICON, createViewComponent(LanguageConstant.OutstandingLog));
        ViewActivityLog = new View(languageCentre.getValue(LanguageConstant.ActivityLog), KSE_ICON, createViewComponent(LanguageConstant.ActivityLog));
        ViewTradeLog = new View(languageCentre.getValue(LanguageConstant.TradeLog), KSE_ICON, createViewComponent(LanguageConstant.TradeLog));
        // The historical data view and the PMEX views use their key as the title without
        // translation, unlike the views above.
        ViewHistoricalData = new View(LanguageConstant.Historicaldata, KSE_ICON, createViewComponent(LanguageConstant.Historicaldata));

        View_PMEX_Matrix = new View(Title.PMEX_Matirx, PMEX_ICON, createViewComponent(Title.PMEX_Matirx));
        View_PMEX_MarketWatch = new View("Commodity Watches", PMEX_ICON, createViewComponent("Commodity Watches"));
        View_PMEX_Ladder_Dock = new View(Title.PMEX_Ladder, PMEX_ICON, createViewComponent(Title.PMEX_Ladder));
        View_PMEX_WorkingOrder = new View(Title.PMEX_WorkingOrder, PMEX_ICON, createViewComponent(Title.PMEX_WorkingOrder));
        View_PMEX_TradedOrder = new View(Title.PMEX_TradedOrder, PMEX_ICON, createViewComponent(Title.PMEX_TradedOrder));
        View_PMEX_OrderActivity = new View(Title.PMEX_OrderActivity, PMEX_ICON, createViewComponent(Title.PMEX_OrderActivity));

        // The message window gets KSE_ICON in LoginMode.KSE, no icon in LoginMode.KSEPMEX, and
        // PMEX_ICON otherwise.
        if (AppConfig.loginMode == LoginMode.KSE) {
            ViewMessageWindow = new View(languageCentre.getValue(LanguageConstant.MessageWindow), KSE_ICON, createViewComponent(LanguageConstant.MessageWindow));
        } else if (AppConfig.loginMode == LoginMode.KSEPMEX) {
            ViewMessageWindow = new View(languageCentre.getValue(LanguageConstant.MessageWindow), null, createViewComponent(LanguageConstant.MessageWindow));
        } else {
            ViewMessageWindow = new View(languageCentre.getValue(LanguageConstant.MessageWindow), PMEX_ICON, createViewComponent(LanguageConstant.MessageWindow));
        }
        // Ids are handed out in this order, 0 to 13. A saved layout file names views by these ids,
        // so reordering these lines would make an older layout file put the wrong views in place.
        int i = 0;
        viewMap.addView(i++, ViewMarketWatch);
        viewMap.addView(i++, ViewMessageWindow);
        viewMap.addView(i++, ViewMBP);
        viewMap.addView(i++, ViewMBO);
        viewMap.addView(i++, ViewOutStanding);
        viewMap.addView(i++, ViewTradeLog);
        viewMap.addView(i++, ViewActivityLog);
        viewMap.addView(i++, ViewHistoricalData);
        viewMap.addView(i++, View_PMEX_Matrix);
        viewMap.addView(i++, View_PMEX_Ladder_Dock);
        viewMap.addView(i++, View_PMEX_MarketWatch);
        viewMap.addView(i++, View_PMEX_WorkingOrder);
        viewMap.addView(i++, View_PMEX_TradedOrder);
        viewMap.addView(i++, View_PMEX_OrderActivity);

        // Views in viewMap are stored by id. The serializer given here handles every other view:
        // it writes nothing, and reading one back yields null.
        MixedViewHandler handler = new MixedViewHandler(viewMap, new ViewSerializer() {

            public void writeView(View view, ObjectOutputStream out) throws IOException {
            }

            public View readView(ObjectInputStream in) throws IOException {
                return null;
            }
        });
        // Creating root window.
        rootWindow = DockingUtil.createRootWindow(viewMap, handler, true);

        // Setting theme properties.
        properties.addSuperObject(currentTheme.getRootWindowProperties());
        // The root window's properties inherit from properties, which in turn inherit from the
        // theme. Values set on properties therefore win over the theme, and the theme can be
        // swapped underneath them.
        rootWindow.getRootWindowProperties().addSuperObject(properties);

        // Configuring window bar and listener.
        rootWindow.getWindowBar(Direction.DOWN).setEnabled(true);

        // Window added and removed events walk the affected window tree through updateViews, so
        // dynamic views are tracked wherever they are placed.
        rootWindow.addListener(new DockingWindowAdapter() {

            public void windowAdded(DockingWindow addedToWindow, DockingWindow addedWindow) {
                updateViews(addedWindow, true);
            }

            public void windowRemoved(DockingWindow removedFromWindow, DockingWindow removedWindow) {
                updateViews(removedWindow, false);
            }

            // Runs only for floating windows. For each DynamicView inside, it runs the
            // form-specific save hooks, stores the dialog's size and location, removes the view
            // from dynamicViews, focuses another form, and lets DisposePanel clear the panel
            // references. The order matters: the geometry must be read while the dialog still
            // exists, and GetTopWindow runs after the removal so that it cannot pick the closing
            // form.
            public void windowClosing(DockingWindow window) throws OperationAbortedException {
                if (window instanceof FloatingWindow) {

                    for (int i = 0; i < window.getChildWindowCount(); i++) {

                        DockingWindow w = window.getChildWindow(i);

                        if (w instanceof View) {
                            if (w instanceof DynamicView) {
                                DynamicView view = (DynamicView) w;

                                // The preference, detailed quote, trading signal and fundamental
                                // forms each get a call on their mediator field, which must be
                                // set, before their panel reference is cleared.
                                if (view.getfrmName() == FormName.Prefernces) {
                                    // save user prefrence when window closing.
                                    mediator.prefrences.setUserPrefrences();
                                }
                                if (view.getfrmName() == FormName.DetailedQuote) {
                                    // render screen preferences.
                                    mediator.detailedQuote.setRenderPrefrences();
                                }
                                if (view.getfrmName() == FormName.TradingSignal) {
                                    mediator.tradingSignal.removeSymbolFormFeed();
                                }
                                if (view.getfrmName() == FormName.Fundamental) {
                                    mediator.fundamentalForm.removeSymbolFormFeed();
                                }

                                FormsProperties pro = htFormsProperties.get(view.getfrmName());

                                // Save the floating dialog's size and location.
                                JDialog jd = (JDialog) w.getRootPane().getParent();
                                // The floating window's root pane sits inside a JDialog; the
                                // dialog's size and location are what get saved.
                                SaveSizeAndLocation(view.getfrmName(), jd.getSize(), jd.getLocation());

                                if (view.getfrmName() != FormName.PMEX_FastOrder || view.getfrmName() != FormName.KSE_FastOrders) {
                                    View dv = dynamicViews.get(view.getId());
                                    dynamicViews.remove(new Integer(view.getId()));
                                    dv = null;
                                }

                                GetTopWindow();
                                DisposePanel(view.getfrmName());

                            }
                        }
                    }
                }
            }

            public void windowMaximizing(DockingWindow window) {
            }

            // The confirm dialog offers Yes, No and Cancel. Only Yes, whose value equals
            // OK_OPTION, lets docking go ahead; any other answer throws the exception, which
            // cancels it. Undocking below follows the same rule.
            public void windowDocking(DockingWindow window) throws OperationAbortedException {
                if (JOptionPane.showConfirmDialog(frame, "Really dock window '" + window + "'?") != JOptionPane.OK_OPTION) {
                    throw new OperationAbortedException("Window dock was aborted!");
                }
            }

            public void windowUndocking(DockingWindow window) throws OperationAbortedException {
                if (JOptionPane.showConfirmDialog(frame, "Really undock window '" + window + "'?") != JOptionPane.OK_OPTION) {
                    throw new OperationAbortedException("Window undock was aborted!");
                }
            }
        });

        // A middle click on a tab closes that window.
        rootWindow.addTabMouseButtonListener(DockingWindowActionMouseButtonListener.MIDDLE_BUTTON_CLOSE_LISTENER);

        // A right click on any window gets an empty popup menu, which replaces the default docking
        // menu.
        rootWindow.setPopupMenuFactory(new WindowPopupMenuFactory() {
            public JPopupMenu createPopupMenu(DockingWindow window) {
                return new JPopupMenu();
            }
        });
        // Only prints the market watch view's custom title bar components through the mediator.
        List l = ViewMarketWatch.getCustomTitleBarComponents();
        for (Object object : l) {
            Mediator.getInstance().println("object = " + object);
        }
    }

    //----------------------------------------------- Updating Windows.
    private void updateViews(DockingWindow window, boolean added) {
        if (window instanceof View) {
            if (window instanceof DynamicView) {
                if (added) {
                    dynamicViews.put(new Integer(((DynamicView) window).getId()), (DynamicView) window);
                } else {
                    dynamicViews.remove(new Integer(((DynamicView) window).getId()));
                }
            }
        } else {
            for (int i = 0; i < window.getChildWindowCount(); i++) {
                updateViews(window.getChildWindow(i), added);
            }
        }
    }

    //-------------------Static Windows.
    public void showStaticWindow(String name, boolean isFocus) {

        boolean isShow = true;

        if (LogCommon.isUnattended) {
            if (LogCommon.showInUnattended.containsKey(name)) {

                isShow = true;
            } else {
                isShow = false;
            }
        }

        if (name.equalsIgnoreCase(LanguageConstant.MarketDepthByPrice) && isShow) {

            DockingUtil.addWindow(ViewMBP, rootWindow);

            if (isFocus) {
                ViewMBP.restoreFocus();
            }

        }

        if (name.equalsIgnoreCase(LanguageConstant.MarketDepthByOrder) && isShow) {

            DockingUtil.addWindow(ViewMBO, rootWindow);
            if (isFocus) {
                ViewMBO.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(LanguageConstant.MarketWatch) && isShow) {

            DockingUtil.addWindow(ViewMarketWatch, rootWindow);
            if (isFocus) {
                ViewMarketWatch.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(LanguageConstant.MessageWindow) && isShow) {

            DockingUtil.addWindow(ViewMessageWindow, rootWindow);
            if (isFocus) {
                ViewMessageWindow.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(LanguageConstant.OutstandingLog) && isShow) {

            DockingUtil.addWindow(ViewOutStanding, rootWindow);
            if (isFocus) {
                ViewOutStanding.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(LanguageConstant.TradeLog) && isShow) {

            DockingUtil.addWindow(ViewTradeLog, rootWindow);
            if (isFocus) {
                ViewTradeLog.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(LanguageConstant.ActivityLog) && isShow) {

            DockingUtil.addWindow(ViewActivityLog, rootWindow);
            if (isFocus) {
                ViewActivityLog.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(LanguageConstant.Historicaldata) && isShow) {

            DockingUtil.addWindow(ViewHistoricalData, rootWindow);
            if (isFocus) {
                ViewHistoricalData.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase("Commodity Watches") && isShow) {

            DockingUtil.addWindow(View_PMEX_MarketWatch, rootWindow);
            if (isFocus) {
                View_PMEX_MarketWatch.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(Title.PMEX_Matirx) && isShow) {
            DockingUtil.addWindow(View_PMEX_Matrix, rootWindow);
            if (isFocus) {
                View_PMEX_Matrix.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(Title.PMEX_Ladder) && isShow) {
            DockingUtil.addWindow(View_PMEX_Ladder_Dock, rootWindow);

            if (isFocus) {
                View_PMEX_Ladder_Dock.restoreFocus();
            }
        }
        if (name.equalsIgnoreCase(Title.PMEX_WorkingOrder) && isShow) {
            DockingUtil.addWindow(View_PMEX_WorkingOrder, rootWindow);
            if (isFocus) {
                View_PMEX_WorkingOrder.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(Title.PMEX_TradedOrder) && isShow) {
            DockingUtil.addWindow(View_PMEX_TradedOrder, rootWindow);
            if (isFocus) {
                View_PMEX_TradedOrder.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(Title.PMEX_OrderActivity) && isShow) {
            DockingUtil.addWindow(View_PMEX_OrderActivity, rootWindow);
            if (isFocus) {
                View_PMEX_OrderActivity.restoreFocus();
            }

        }
        if (name.equalsIgnoreCase(Title.PMEX_Ladder_Dock) && isShow) {
            DockingUtil.addWindow(View_PMEX_Ladder_Dock, rootWindow);
            if (isFocus) {
                View_PMEX_Ladder_Dock.restoreFocus();
            }

        }
        // Risk Watch (Ctrl+W) is a dynamic form, opened the way the menu opens it.
        if (name.equalsIgnoreCase(Title.PMEX_RiskWatch) && isShow) {
            // Risk watch is not a fixed view, so it goes through ShowDynamicForm, which repeats
            // the unattended check using the title.
            ShowDynamicForm(FormName.PMEX_RiskWatch, Title.PMEX_RiskWatch);
        }
    }

    /**
     * Replaces the root window's content with the default arrangement for the login mode. On the
     * left, the tabbed views sit above the message window, split 70 to 30. On the right are the
     * depth views, or the docked ladder in LoginMode.PMEX. Example: a screen 1024 pixels wide or
     * less gives the left side 67.59 percent of the width; a wider screen gives it 71 percent.
     */
    public void setDefaultLayout() 
    {
        TabWindow tabStock = null;
        TabWindow tabMBO = null;
        int ScreenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        float MW_MBOMBP_Seprator = 0.71f;
        if (ScreenWidth <= 1024) {
            MW_MBOMBP_Seprator = 0.6759f;
        }
        // LoginMode.KSEPMEX puts equity and PMEX views in one tab group. LoginMode.PMEX builds no
        // depth tab, so tabMBO stays null.
        if(AppConfig.loginMode==LoginMode.KSE)
        {
            tabStock = new TabWindow(new DockingWindow[]{ViewMarketWatch,
                        ViewTradeLog, ViewOutStanding, ViewActivityLog});
            tabMBO = new TabWindow(new DockingWindow[]{ViewMBO,ViewHistoricalData});
        }
        else if(AppConfig.loginMode==LoginMode.PMEX)
        {
            tabStock = new TabWindow(new DockingWindow[]{ View_PMEX_MarketWatch,
                        View_PMEX_Matrix,View_PMEX_TradedOrder,
                        View_PMEX_WorkingOrder,View_PMEX_OrderActivity});            
        }
        else if(AppConfig.loginMode==LoginMode.KSEPMEX)
        {
            tabStock = new TabWindow(new DockingWindow[]{ViewMarketWatch,
                        ViewTradeLog, ViewOutStanding, ViewActivityLog,
                        View_PMEX_MarketWatch,
                        View_PMEX_Matrix,View_PMEX_TradedOrder,
                        View_PMEX_WorkingOrder,View_PMEX_OrderActivity}); 
            tabMBO = new TabWindow(new DockingWindow[]{ViewMBO,ViewHistoricalData});
        }

        SplitWindow spwin = null;
        SplitWindow spMBO_MBP = null;
        try {
            
            // With false as the first SplitWindow argument, the two windows are stacked top and
            // bottom; StockLayOut passes true to place them side by side.
            spwin = new SplitWindow(false, 0.7f, tabStock, ViewMessageWindow);
            // With historical data enabled, MBO shares a tab with historical data above MBP;
            // otherwise MBO sits directly above MBP. In LoginMode.PMEX neither split is built.
            if(AppConfig.isHistoricalDataWatch && AppConfig.loginMode!= LoginMode.PMEX)
                spMBO_MBP = new SplitWindow(false, 0.5f, tabMBO, ViewMBP);
            if(!AppConfig.isHistoricalDataWatch && AppConfig.loginMode!= LoginMode.PMEX)
                spMBO_MBP = new SplitWindow(false, 0.5f, ViewMBO, ViewMBP);
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (AppConfig.loginMode==LoginMode.KSE)
        {
            StockLayOut = new SplitWindow(true, MW_MBOMBP_Seprator, spwin, spMBO_MBP);
        }
               
        else if (AppConfig.loginMode==LoginMode.PMEX)
        {
            StockLayOut = new SplitWindow(true, MW_MBOMBP_Seprator, spwin, View_PMEX_Ladder_Dock);
        }
            
        else if (AppConfig.loginMode==LoginMode.KSEPMEX)
        {
            StockLayOut = new SplitWindow(true, MW_MBOMBP_Seprator, spwin, spMBO_MBP);
        }
        

        // Once the menu exists, resetting the layout also shows the toolbar, status bar and
        // exchange stats bar and ticks their menu items. In LoginMode.PMEX it does the same for
        // the buying power bar.
        if (mediator.custommenu != null) {
            
            toolBar.setVisible(true);
            LogCommon.ShowToolBar = true;
            statusbar.setVisible(true);
            LogCommon.ShowStatusBar = true;

            mediator.custommenu.toolbar.setSelected(LogCommon.ShowToolBar);
            mediator.custommenu.statusumenu.setSelected(LogCommon.ShowStatusBar);
            if (mediator.custommenu.exstatsmenu != null)
            {
                ExStats.setVisible(true);
                LogCommon.ShowExSatatsBar = true;
                mediator.custommenu.exstatsmenu.setSelected(LogCommon.ShowExSatatsBar);
            }

            if(AppConfig.loginMode == LoginMode.PMEX)
            {
                LogCommon.ShowPMEXBuyingPower = true;
                if(mediator.custommenu.pmexBuyingPowerMenu!=null)
                    mediator.custommenu.pmexBuyingPowerMenu.setSelected(true);
                if(pmex_BuyingPower_Dock!=null)
                    pmex_BuyingPower_Dock.setVisible(true);
            }
        }

        // Setting the split as the root window's content moves the fixed views into it from
        // wherever they were.
        rootWindow.setWindow(StockLayOut);

            
        // Opens each tab group on its first tab.
        if(tabStock!=null)
        tabStock.setSelectedTab(0);
        if(tabMBO!=null)
        tabMBO.setSelectedTab(0);
        if (mediator != null)
            if(mediator.msgwin != null)
            {
            mediator.msgwin.scrollTopOrBorttom(false);
            }
        }

    /**
     * Reads the layout that saveFileLayout wrote, from the same path. A missing or unreadable file
     * is printed and the current layout stays. Views outside viewMap come back null from the
     * serializer, so dynamic forms are not restored.
     */
    private void ReadDockLayOutFromFile() {
        try {
            String FileName = AppConfig.userDocuments + Util.FileSeparator + AppConfig.houseName + Util.FileSeparator + LogCommon.UserID + Util.FileSeparator + LogCommon.dockLayoutFile;
            FileInputStream istream = new FileInputStream(FileName);
            ObjectInputStream p = new ObjectInputStream(istream);

            rootWindow.read(p);

        } catch (IOException ioex) {
            ioex.printStackTrace();
        }
    }

    /**
     * Finishes the frame: sets the house icon, adds the toolbar and status bar panels, packs and
     * maximizes it, and attaches the window listeners. Closing the frame calls Close. Minimizing,
     * restoring and focus changes decide whether the four tickers stay visible on top.
     */
    private void showFrame() 
    {
        try {
            // The house icon is downloaded only once and kept in AppConfig.houseIcon for every
            // later dialog. A failed download is printed, and the frame gets no house icon.
            if(AppConfig.houseIcon == null)
            {
                AppConfig.houseIcon = ImageUtil.downloadImage(AppConfig.TradeCastURL+"/HouseImages/small.png");                             
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        frame.setIconImage(AppConfig.houseIcon);
        // Kept hidden while it is being built; ShowMe or toFront makes it visible.
        frame.setVisible(false);
        
        frame.getContentPane().add(createToolBarAndExStats(),BorderLayout.NORTH);
        frame.getContentPane().add(createStatusBar(), BorderLayout.SOUTH);
        frame.pack();

        frame.setExtendedState(Frame.MAXIMIZED_BOTH);
        frame.requestFocusInWindow();
        frame.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) 
            {
                Close();
            }

            @Override
            public void windowIconified(WindowEvent e) {
                HandleAlwaysOnTopOnIconified(uppercap);
                HandleAlwaysOnTopOnIconified(lowerLock);
                HandleAlwaysOnTopOnIconified(custom);
                HandleAlwaysOnTopOnIconified(TopMovers);
            }

            @Override
            public void windowDeiconified(WindowEvent e) {
                HandleAlwaysOnTopOnActivated(uppercap);
                HandleAlwaysOnTopOnActivated(lowerLock);
                HandleAlwaysOnTopOnActivated(custom);
                HandleAlwaysOnTopOnActivated(TopMovers);
            }
        });

        frame.addWindowFocusListener(new WindowFocusListener() {

            @Override
            public void windowGainedFocus(WindowEvent e) {
                HandleAlwaysOnTopOnGainedFocus(uppercap);
                HandleAlwaysOnTopOnGainedFocus(lowerLock);
                HandleAlwaysOnTopOnGainedFocus(custom);
                HandleAlwaysOnTopOnGainedFocus(TopMovers);
            }

            @Override
            public void windowLostFocus(WindowEvent e) {
                // getOppositeWindow is null when focus goes to another application, and null is
                // not an instance of Window. Only in that case are tickers hidden, unless their
                // own always-on-top flag is set. Focus moving to another window of this
                // application leaves them as they are.
                if (!(e.getOppositeWindow() instanceof Window)) {
                    HandleAlwaysOnTopOnLostFocus(uppercap);
                    HandleAlwaysOnTopOnLostFocus(lowerLock);
                    HandleAlwaysOnTopOnLostFocus(custom);
                    HandleAlwaysOnTopOnLostFocus(TopMovers);
                }
            }
        });
    }

    /**
     * Shows a tray balloon only when bubble help is enabled, with the application name and trimmed
     * version as its title.
     */
    public void setTrayMessage(String title, String message, TrayIcon.MessageType type) 
    {
        if (LogCommon.isShowBubbleHelp)
        {
            UtilTC.setTrayMessage("Trade Cast v" + AppConfig.version.trim(), title + message, type);
        }
    }

    /**
     * Sets the ICONIFIED bit and keeps the other bits. A maximized frame, state 6, becomes 7, so
     * setDeiconify clearing the bit brings it back maximized.
     */
    public void setIconify() 
    {
        int state = frame.getExtendedState();
        state |= Frame.ICONIFIED;
        frame.setExtendedState(state);        
    }

    public void setDeiconify() 
    {
        int state = frame.getExtendedState();
        state &= ~Frame.ICONIFIED;
        frame.setExtendedState(state);          
    }

    /**
     * Clears only the two maximize bits, so a maximized frame returns to its normal size rather
     * than being iconified: state 6 becomes 0.
     */
    public void setMinimize()
    {
        int state = frame.getExtendedState();
        state &= ~(Frame.MAXIMIZED_VERT | Frame.MAXIMIZED_HORIZ);
        frame.setExtendedState(state);        
    }

    public void setMaximize() {
        int state = frame.getExtendedState();
        state |= (Frame.MAXIMIZED_VERT | Frame.MAXIMIZED_HORIZ);
        frame.setExtendedState(state);
    }

    /**
     * Brings the frame to the front and, on request, loads messages and the PMEX profiles. Turning
     * always-on-top on and then off around toFront raises the frame above other applications'
     * windows without leaving it pinned there.
     */
    public void toFront(boolean loadmessages, boolean WelComPop) {

        frame.setVisible(true);
        int state = frame.getExtendedState();
        state &= ~Frame.ICONIFIED;
        frame.setExtendedState(state);
        frame.setAlwaysOnTop(true);
        frame.toFront();
        frame.requestFocus();
        frame.setAlwaysOnTop(false);

        if (WelComPop) {
            UtilTC.setTrayMessage("Trade Cast v" + AppConfig.version.trim(), AppConfig.welcomeMsg, TrayIcon.MessageType.INFO);
        }

        // Each message tab loads only if it exists and no forced password or PIN change is
        // pending.
        if (loadmessages && msgCenter.newsTab != null&&!LogsKSE.ChangePasswordForcefully &&!LogsKSE.ChangePinCodeForcefully) {
            msgCenter.newsTab.getAllMessages();
        }

        if (loadmessages && msgCenter.newsTabPMEX != null &&!LogsKSE.ChangePasswordForcefully &&!LogsKSE.ChangePinCodeForcefully) {
            msgCenter.newsTabPMEX.getAllMessagesPMEX();
        }                   

        if (loadmessages && msgCenter.boardMeetingTab != null&&!LogsKSE.ChangePasswordForcefully &&!LogsKSE.ChangePinCodeForcefully) {
            msgCenter.boardMeetingTab.getAllMessages();
        }

        if (loadmessages && msgCenter.houseTab != null&&!LogsKSE.ChangePasswordForcefully &&!LogsKSE.ChangePinCodeForcefully) {
            msgCenter.houseTab.getAllMessages();
        }

        if (loadmessages && msgCenter.announcementTab != null&&!LogsKSE.ChangePasswordForcefully &&!LogsKSE.ChangePinCodeForcefully) {
            msgCenter.announcementTab.getAllMessages();
        }

        if (loadmessages && msgCenter.announcementLiveTab != null&&!LogsKSE.ChangePasswordForcefully &&!LogsKSE.ChangePinCodeForcefully) {
            msgCenter.announcementLiveTab.getAllMessages();
        }

        if (loadmessages && msgCenter.marginCallTab != null &&!LogsKSE.ChangePasswordForcefully &&!LogsKSE.ChangePinCodeForcefully) {
            msgCenter.marginCallTab.getAllMessages();
        }

        // Both PMEX profile loads are queued with invokeLater. They run on the event thread after
        // the current event, matrix first, then the watches.
        if (AppConfig.loginMode == LoginMode.KSEPMEX || AppConfig.loginMode == LoginMode.PMEX)
        {

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    addDefaultContractPMEX();
                }
            });

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    loadPrefrencesPMEX();
                }
            });
        }
    }

    /**
     * Same as toFront(loadmessages, true), which always shows the welcome tray message.
     */
    public void toFront(boolean loadmessages) {
        toFront(loadmessages, true);
    }

    /**
     * Fetches the user's matrix contracts from the web service and adds each one to
     * Panel_PMEX_Matrix. Example: data "K=C1:x;C2:y" keeps "C1:x;C2:y", splits it at ; and adds C1
     * and C2. Data without = adds nothing, and so does a list with no ; after index 0, even if it
     * names one contract. Only the text between the first and second = is used. Errors are
     * printed. The success message is posted whenever no exception occurs, even if nothing was
     * added.
     */
    private void addDefaultContractPMEX()
    {
        try {
            byte[] dataCom = WebService.getInstance().getPort().getCompressedData(LogCommon.UserID, "PMEX_GetUserContract_MATRIX", "");
            String data = CompressManager.unzipStringFromBytes(dataCom);
            if(data.indexOf("=")>=0){
            data = data.split("=", -1)[1];
            if(data.indexOf(";")>0){
                String[] con = data.split(";", -1);
                for(int i=0; i<con.length; i++){
                    String singleCont = con[i];
                    if(singleCont.indexOf(":")>0){
                        Panel_PMEX_Matrix.addContractToWatch(singleCont.split("\\:",-1)[0],true);
                    }
                }
            }
            }
            msgCenter.AddMessageInMsgWin("<>"+mediator.myTime.getTime()+" - Commodity Matrix Profile loaded successfully!");
        } catch(Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Loads the three PMEX watch pages from the user's saved contracts. The data is split at $. A
     * segment naming 1stPage, 2ndPage or 3rdPage contributes the text after its first ~, which
     * passes through doFilterExpireContract and is added to that page. Example:
     * "1stPage~C1;M|C2;M|$2ndPage~C3;M|" puts C1 and C2 on page one and C3 on page two, minus any
     * that have expired. Afterwards, expired rows still on any page are removed. Exceptions are
     * printed and logged, and then the success message is skipped.
     */
    private void loadPrefrencesPMEX() 
    {
        try {
            byte[] dataCom = WebService.getInstance().getPort().getCompressedData(LogCommon.UserID, "PMEX_GetUserContract", "");
            String data = CompressManager.unzipStringFromBytes(dataCom);

            String[] val = data.split("\\$", -1);
            for (int k = 0; k < val.length; k++) {
                if (val[k].indexOf("1stPage") >= 0) {                                               
                    String page1Contract = val[k].split("\\~", -1)[1];
                    // The feed request is sent only after page one is filled.
                    mediator.PMEX_MarketWatchPanel.MyMarketWatch1.Mwh.AddSymbolInMarketWatch(doFilterExpireContract(page1Contract), false, true);
                    mediator.sendFeedContract("","loadPrefrencesPMEX");
                }
                // SelectRow(0) runs for every segment, whether or not the segment matched its
                // page.
                mediator.PMEX_MarketWatchPanel.MyMarketWatch1.Mwh.SelectRow(0);

                if (val[k].indexOf("2ndPage") >= 0) {
                    String page2Contract = val[k].split("\\~", -1)[1];
                    mediator.PMEX_MarketWatchPanel.MyMarketWatch2.Mwh.AddSymbolInMarketWatch(doFilterExpireContract(page2Contract), false, true);
                }
                mediator.PMEX_MarketWatchPanel.MyMarketWatch2.Mwh.SelectRow(0);

                if (val[k].indexOf("3rdPage") >= 0) {
                    String page3Contract = val[k].split("\\~", -1)[1];
                    mediator.PMEX_MarketWatchPanel.MyMarketWatch3.Mwh.AddSymbolInMarketWatch(doFilterExpireContract(page3Contract), false, true);
                }
                mediator.PMEX_MarketWatchPanel.MyMarketWatch3.Mwh.SelectRow(0);
            }

            removeExpireContract(mediator.PMEX_MarketWatchPanel.MyMarketWatch1.Mwh);
            removeExpireContract(mediator.PMEX_MarketWatchPanel.MyMarketWatch2.Mwh);
            removeExpireContract(mediator.PMEX_MarketWatchPanel.MyMarketWatch3.Mwh);
            msgCenter.AddMessageInMsgWin("<>"+mediator.myTime.getTime()+" - Commodity Watches Profile loaded successfully!");
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger(TradeCast.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Records left clicks and space/enter presses on buttons
    private void registerButton() 
    {
        long eventMask = AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK;
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener()
        {
            @Override
            public void eventDispatched(AWTEvent e) 
            {
                if (e instanceof MouseEvent) 
                {
                    MouseEvent ev = (MouseEvent) e;
                    // The whole modifier set must equal BUTTON1_MASK, so a left click with Shift
                    // or Ctrl held is not logged. The press, release and click events of one left
                    // click each carry this mask.
                    if (ev.getModifiers() == MouseEvent.BUTTON1_MASK) 
                    {
                        if (e.getSource() instanceof JButton)
                        {
                            JButton btn = (JButton) e.getSource();
                            Mediator.getInstance().WriteButtonEventInFile(btn.getName());
                        }
                    }
                }

                if (e instanceof KeyEvent) 
                {
                    KeyEvent key = (KeyEvent) e;
                    // Key press and key release both carry the key code and pass this test; typed
                    // events have VK_UNDEFINED and do not.
                    if ((key.getKeyCode() == KeyEvent.VK_SPACE || key.getKeyCode() == KeyEvent.VK_ENTER)) 
                    {
                        if (e.getSource() instanceof JButton) 
                        {
                            JButton btn = (JButton) e.getSource();
                            Mediator.getInstance().WriteButtonEventInFile(btn.getName());                           
                        }
                    }
                }
            }
        }, eventMask);
    }

    /**
     * Removes expired contracts from a watch. Columns are found by their translated header text,
     * so they must match the current language. Rows with a null or empty market are skipped; every
     * other expired row is removed using the key "contract;market".
     */
    public void removeExpireContract(MarketWatch watch) {
        JTABLE tbl = watch.GetTable();
        int ScripIndex = tbl.getColumnModel().getColumnIndex(languageCentre.getValue("Contract"));
        int MktIndex = tbl.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Market));
        for (int i = 0; i < tbl.getRowCount(); i++) {
            if (tbl.getValueAt(i,MktIndex) != null && !(tbl.getValueAt(i, MktIndex)+"").equalsIgnoreCase("")) {
            String cont = tbl.getValueAt(i, ScripIndex).toString();
            String market = tbl.getValueAt(i, MktIndex).toString();
            if (UtilPMEX.isContractExpire(cont)) {
                watch.RemoveSymbolFromWatch(cont + ";" + market);
            }
            }
        }
    }

	/**
	 * Builds the north panel: the toolbar at the top, exchange stats above the buying power bar in
	 * the middle, and the ticker toolbar at the bottom. The three ticker panes are created here as
	 * well.
	 */
	private JPanel createToolBarAndExStats() {

		this.toolBar = new ToolBar();

		this.TickerDToolBar = new TickerDockingToolBar();

		this.TickerSplitpane[0] = new TickerSplitePane();
		this.TickerSplitpane[1] = new TickerSplitePane();
		this.TickerSplitpane[2] = new TickerSplitePane();

		this.ExStats = new ExchangeStats();
		this.ExStats.init("FALSE");

		this.pmex_BuyingPower_Dock = new PMEX_BuyingPower_Dock();
		// Only the 40 pixel height matters; BorderLayout stretches the bar to the full width of
		// its container.
		this.pmex_BuyingPower_Dock.setPreferredSize(new Dimension(0, 40));


		JPanel pnl2 = new JPanel();
		pnl2.setLayout(new BorderLayout());
		pnl2.add(ExStats,BorderLayout.NORTH);
		pnl2.add(pmex_BuyingPower_Dock,BorderLayout.CENTER);

		JPanel pnl = new JPanel();
		pnl.setLayout(new BorderLayout());
		pnl.add(toolBar,BorderLayout.NORTH);
		pnl.add(pnl2,BorderLayout.CENTER);
		pnl.add(TickerDToolBar,BorderLayout.SOUTH);
		return pnl;

	}

	/**
	 * Builds the south panel: a 30 pixel user message strip above the status bar. The strip is
	 * stored in mediator.userMessage, where other code reaches it and Close hides it.
	 */
	private JPanel createStatusBar() {

		mediator.userMessage =  new UserMessage();
		mediator.userMessage.setPreferredSize(new Dimension(0, 30));
		this.statusbar = new StatusBar();
		JPanel pnl = new JPanel();
		pnl.setLayout(new BorderLayout());
		pnl.add(mediator.userMessage, BorderLayout.NORTH);
		pnl.add(statusbar, BorderLayout.SOUTH);
		return pnl;
	}

	/**
	 * Creates the menu bar and, except on macOS, inserts the themes menu at a position counted
	 * from the Help menu.
	 */
	private JMenuBar createMenuBar() {

		this.menu = new CustomMenu();

		int helpIndex = 0;
		Component mcomps[] = menu.getComponents();
		for (int z = 0; z < mcomps.length; z++) {
			if (mcomps[z] instanceof JMenu) {
				JMenu cmpmnu = (JMenu) mcomps[z];
				// compareTo returns 0 only for the exact translated Help text.
				if (cmpmnu.getText().compareTo(
						languageCentre.getValue(LanguageConstant.Help)) == 0) {
					helpIndex = z;
					break;
				}
			}
		}
		if (!Util.isMacOSX()) {
			// The themes menu goes in at index helpIndex - 1, ahead of the menu just before Help:
			// with Help at 5, it lands at 4. If no Help menu was found, helpIndex stays 0, and
			// Container.add with -1 appends the menu at the end.
			menu.add(createThemesMenu(), helpIndex - 1);
		}

		return menu;
	}

	/**
	 * Builds one radio item per theme in a button group; index 6, the soft blue ice theme, starts
	 * selected to match currentTheme. Choosing an item clears every user property set on
	 * properties, including the freeze and close settings, and then swaps in the theme.
	 */
	private JMenu createThemesMenu() {

		JMenu themesMenu = new JMenu(
				languageCentre.getValue(LanguageConstant.Themes));

		PropertiesUtil.createTitleBarStyleRootWindowProperties();
		DockingWindowsTheme[] themes = new DockingWindowsTheme[] {
				new DefaultDockingTheme(), new LookAndFeelDockingTheme(),
				new BlueHighlightDockingTheme(), new SlimFlatDockingTheme(),
				new GradientDockingTheme(), new ShapedGradientDockingTheme(),
				new SoftBlueIceDockingTheme(), new ClassicDockingTheme() };

		ButtonGroup group = new ButtonGroup();

		for (int i = 0; i < themes.length; i++) {

			final DockingWindowsTheme theme = themes[i];
			// Prints each theme name with its translation to standard output.
			System.out.println(theme.getName() + " = "
					+ languageCentre.getValue(theme.getName()));
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(
					languageCentre.getValue(theme.getName()));
			item.setSelected(i == 6);
			group.add(item);
			themesMenu.add(item).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					properties.getMap().clear(true);
					setTheme(theme);
				}
			});

		}
		return themesMenu;
	}

	/**
	 * Menu that switches the close buttons and the freeze state on properties, which every window
	 * inherits.
	 */
	private JMenu createPropertiesMenu() {
		JMenu buttonsMenu = new JMenu("Properties");

		buttonsMenu.add("Enable Close").addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						properties.getDockingWindowProperties().setCloseEnabled(
								true);
					}
				});

		buttonsMenu.add("Hide Close Buttons").addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						properties.getDockingWindowProperties().setCloseEnabled(
								false);
					}
				});

		buttonsMenu.add("Freeze Layout").addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						freezeLayout(true);
					}
				});

		buttonsMenu.add("Unfreeze Layout").addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						freezeLayout(false);
					}
				});

		return buttonsMenu;
	}

	/**
	 * Returns a listener that adds the given view to the root window and focuses it, on the event
	 * thread after the current event.
	 */
	private ActionListener GetFormMenuActionListner(
			final View FormMenuView, final FormName frmName) {

		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						DockingUtil.addWindow(FormMenuView, rootWindow);
						FormMenuView.restoreFocus();
					}
				});
			}
		};

	}

	private ActionListener GetDynamicFormMenuActionListner(
			final FormName frmName) {

		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		};

	}

	/**
	 * Opens a form as a floating dialog, or focuses it if it is already open. After the unattended
	 * check, the open dynamic views are scanned, and the first match in map order is focused and
	 * updated, which ends the call. Otherwise a new view is built, form-specific setup runs, and a
	 * floating window is created at the stored size and location with every docking action turned
	 * off. Escape closes it through CloseOnEscape.
	 */
	public void ShowDynamicForm(FormName FrmName, String FrmTitle) {

		boolean isShow = true;
		if (LogCommon.isUnattended){
			if (LogCommon.showInUnattended.containsKey(FrmTitle)){
				isShow = true;
			}else{
				isShow = false;
			}
		}

		if (isShow){
			Iterator en = dynamicViews.keySet().iterator();

			while (en.hasNext()) {
				DynamicView dv = dynamicViews.get(en.next());
				// FrmTitle is compared against the buy, sell, leverage buy and MFS keys. Any open
				// window of those four kinds is reused for any other of them, because they share
				// one panel.
				if ((FrmTitle.equalsIgnoreCase(LanguageConstant.Buy)
						|| FrmTitle.equalsIgnoreCase(LanguageConstant.Sell)
						|| FrmTitle.equalsIgnoreCase(LanguageConstant.LeverageBuy) 
						|| FrmTitle.equalsIgnoreCase(Title.MFS))
						&& (dv.getfrmName() == FormName.Buy
						|| dv.getfrmName() == FormName.Sell 
						|| dv.getfrmName() == FormName.LeverageBuy
						|| dv.getfrmName() == FormName.MFS)) {
					dv.restoreFocus();
					FormName nm = dv.getfrmName();
					// The view carries the requested form name only while
					// setBuy_Sell_Cancel_ShortSell sets up the panel and title, then gets its
					// original name back. Close and Escape therefore still treat it as the form it
					// was opened as.
					dv.setfrmName(FrmName);
					setBuy_Sell_Cancel_ShortSell(dv);
					dv.setfrmName(nm);
					return;
				} else if (dv.getfrmName() == FrmName
						&& dv.getfrmName() == FormName.ChangeOrder) {
					dv.restoreFocus();
					dv.setfrmName(FrmName);
					setChangeOrder(dv);
					return;
				} else if ((FrmTitle.equalsIgnoreCase(Title.PMEX_Buy) || FrmTitle.equalsIgnoreCase(Title.PMEX_Sell))
						&& (dv.getfrmName() == FormName.PMEX_Buy || dv.getfrmName() == FormName.PMEX_Sell)) {
					dv.restoreFocus();
					FormName nm = dv.getfrmName();
					dv.setfrmName(FrmName);
					setBuy_Sell_PMEX(dv);
					dv.setfrmName(nm);
					return;
				} else if (dv.getfrmName() == FrmName) {
					dv.restoreFocus();
					DockingWindow ddd = dv.getWindowParent();
					if (ddd instanceof FloatingWindow) {
						ddd.requestFocus();
					}
					if (dv.getfrmName() == FormName.BunchOrder)
						BunchOrderRequestFocus();
					if (dv.getfrmName() == FormName.Prefernces)
						PrefrencesFocus(FrmTitle);
					setBuy_Sell_Cancel_ShortSell(dv);
					return;
				}
			}

			// The new view is not in dynamicViews yet; the root window listener adds it when
			// createFloatingWindow below places it.
			View view = getDynamicView(getDynamicViewId(), FrmTitle, FrmName);

			// Called for every new form, but it only acts for the order forms and the detailed
			// quote, whose panels createViewComponent has just built.
			setBuy_Sell_Cancel_ShortSell(view);

			if (FrmName == FormName.ChangeOrder) {
				view.restoreFocus();
				setChangeOrder(view);
			}
			if (FrmName == FormName.BunchOrder) {
				view.requestFocus();
				BunchOrderRequestFocus();
			}
			// Every form in the preferences family opens under the translated Preferences title,
			// with the tab chosen from FrmTitle.
			if (FrmName == FormName.Prefernces || FrmName == FormName.ChangePassword || FrmName == FormName.ChangePincode){
				view.requestFocus();
				PrefrencesFocus(FrmTitle);
				((DynamicView)view).setTitle(languageCentre.getValue(LanguageConstant.Preferences));
			}
			if (FrmName == FormName.CreateSecondaryPassword){
				view.requestFocus();
				CreateSecondaryPasswordFocus(FrmTitle);
			}
			if (FrmName == FormName.DetailedQuote) {


				// For the two house names tested here, the detailed quote opens external analytics
				// instead, or opens the CapitalAnalytics form first if the disclaimer has not been
				// accepted. The call returns before any floating window is made, so the view built
				// above is never shown.
				if (AppConfig.houseName.equalsIgnoreCase("AKD") || AppConfig.houseName.equalsIgnoreCase("MAKSL")){
					if (LogCommon.isDisclaimerAccepted){
						connectAndOpenAnalytics("|"+LogsKSE.SelectedSymbol);
					}else{
						LogCommon.isScripWiseAnalytics = true;
						ShowDynamicForm(FormName.CapitalAnalytics, Title.CapitalAnalytics);
					}

					return;
				}else{
					view.requestFocus();
					DetailQuoteFocus();
				}
			}
			if (FrmName == FormName.ScripBrowse) {
				view.requestFocus();
				ScripBrowseRequestFocus();
			}
			if (FrmName == FormName.Trade) {
				view.requestFocus();
				setTrade();
			}

			if (FrmName == FormName.InvestmentReport) {
				view.requestFocus();
				InvestmentReportFocus();
			}

			if (FrmName == FormName.LedgerActivity) {
				view.requestFocus();
				LedgerActivityFocus();
			}

			if (FrmName == FormName.ExposureWatch) {
				view.requestFocus();
				ExposreWatchFocus();
			}
			if (FrmName == FormName.PMEX_Sell || FrmName == FormName.PMEX_Buy){
				view.requestFocus();
				setPMEX_Buy_Sell_Focus(view);
			}

			// Forms with no table entry get a default FormsProperties.
			FormsProperties FP = new FormsProperties();
			if (htFormsProperties.containsKey(FrmName)) {
				FP = htFormsProperties.get(FrmName);
			}
			// The geometry of this floating window is later measured through the JDialog that
			// holds it.
			FloatingWindow fw = this.rootWindow.createFloatingWindow(FP.getLocation(), FP.getSize(), view);
			int hegith = FP.getSize().height;
			view.getTopLevelAncestor().setVisible(true);
			// Drag, close, minimize, restore, maximize, undock and dock are all disabled. The form
			// cannot be merged into the main layout and leaves only through its dialog's close
			// button or Escape.
			view.getWindowProperties().setDragEnabled(false);
			view.getWindowProperties().setCloseEnabled(false);
			view.getWindowProperties().setMinimizeEnabled(false);
			view.getWindowProperties().setRestoreEnabled(false);
			view.getWindowProperties().setMaximizeEnabled(false);
			view.getWindowProperties().setUndockEnabled(false);
			view.getWindowProperties().setDockEnabled(false);
			final JDialog jd = (JDialog) fw.getRootPane().getParent();
			// Example: a dialog 430 high around a floating window 400 high gives 30, which
			// SaveSizeAndLocation takes off the height when the form closes.
			heigthDiffRatio = jd.getSize().height - fw.getSize().height;
			jd.setResizable(FP.isResizable);

			// A single-tab exposure window cannot shrink below its stored size. The scrip details
			// dialog below is held to at least 650x650, and the top movers dialog to at most
			// 300x250.
			if (AppConfig.ExposureWindowType.equalsIgnoreCase("SingleTab") && FrmName == FormName.ExposureWatch){
				jd.setMinimumSize(FP.getSize());
			}

			if (FrmName == FormName.TopMovers){
				jd.setMaximumSize(new Dimension(300,250));
			}

			if (FormName.ScripDetails == FrmName){
				jd.setMinimumSize(new Dimension(650,650));
			}
			try {

				if (AppConfig.houseIcon== null)
				{
					String loweercase = AppConfig.TradeCastURL + "/HouseImages/small.png";
					AppConfig.houseIcon = ImageUtil.downloadImage(loweercase);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			jd.setIconImage(AppConfig.houseIcon);
			jd.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setOwnerDialog(FrmName,jd);

			// WHEN_IN_FOCUSED_WINDOW binds Escape for the whole dialog, whichever component has
			// focus. FrmName and jd are captured, so the action closes this form.
			KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
			InputMap inputMap = fw.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
			inputMap.put(stroke, "ESCAPE");
			fw.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					CloseOnEscape(FrmName, jd);
				}
			});
		}
	}

	/**
	 * Returns a number from 0 to 999998, which each new chart receives along with its view id.
	 */
	private int getRandNumber() {
		return (int) (Math.random() * 999999);
	}

	/**
	 * Opens a floating ladder for a contract, or focuses one that is already floating. Only
	 * FormName.PMEX_Ladder is handled, and in an unattended session only titles listed in
	 * showInUnattended open.
	 */
	public void ShowLadderWindow(FormName formName, String Title,String contract) {
		String action = "ShowLadderWindow : FormName = "+formName+" , Title = "+Title+" , "+contract;

		if (LogCommon.isUnattended){
			if (LogCommon.showInUnattended.containsKey(Title)){
			}else{
				return;
			}
		}
		
		if(formName == FormName.PMEX_Ladder) {
			FormsProperties FP = new FormsProperties();
			if (htFormsProperties.containsKey(formName)) {
				FP = htFormsProperties.get(formName);
			}
			
			boolean isDocked = false;
			boolean isFlot = false;
			
			// Focus an already open floating ladder for this contract instead of opening another one
			for (final PMEX_Ladder ladder : PMEX_LaderWindowHolder){
				// A ladder matches when it shows the contract or still shows the placeholder text.
				// The first match whose contract equals the docked ladder's counts as the docked
				// one. Any other match is a floating ladder and is focused at once. Example: with
				// the docked ladder on C1 and no floating ladder, a request for C1 matches only
				// the docked one, so a new floating ladder opens.
				if (ladder.getContract().equalsIgnoreCase(contract) || ladder.getContract().equalsIgnoreCase("Please Select a Contract")){
					if(Panel_PMEX_Leader.getContract().equalsIgnoreCase(ladder.getContract()) && !isDocked){
						isDocked = true;
					}else{
						isFlot = true;
					}

					if (isDocked && isFlot){
						ladder.requestFocus();
						return;
					}

					if (isFlot){
						ladder.requestFocus();
						return;
					}
				}
			}

			// A non-modal dialog owned by the main frame: it stays above the frame without
			// blocking it. It opens at the stored location and size and cannot shrink below that
			// size.
			final NxGDialogBox jd = new NxGDialogBox(frame, false);
			final PMEX_Ladder leader = new PMEX_Ladder(jd,contract);

			jd.setTitle(Title);
			jd.setMinimumSize(FP.getSize());
			jd.add(leader);
			jd.setLocation(FP.getLocation());
			jd.setSize(FP.getSize());
			// On close, the ladder saves its state and leaves the holder, and the MBP subscription
			// is renewed with the action text. The first remaining ladder other than the docked
			// one then gets focus.
			jd.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					super.windowClosed(e);
					leader.saveStatus();
					PMEX_LaderWindowHolder.remove(leader);
					mediator.SubcribePMEXMBP(action);
					if (!PMEX_LaderWindowHolder.isEmpty()){
						for (final PMEX_Ladder ladder : PMEX_LaderWindowHolder){
							if (ladder != Panel_PMEX_Leader){
								ladder.requestFocus();
								return;
							}
						}
					}
				}
			});
			jd.setVisible(true);
		}
	}

	/**
	 * Follows the same pattern as ShowLadderWindow for market-by-price windows. A window already
	 * showing the contract, or still waiting for one, is focused instead of opening another. On
	 * close, the window leaves the holder, the subscription is renewed, and the first remaining
	 * window gets focus.
	 */
	public void ShowPMEX_MBPWindow(final FormName formName, final String Title, final String contract) {
		String action = "ShowPMEX_MBPWindow : FormName = " + formName + " , Title = " + Title + " , " + contract;
		if (LogCommon.isUnattended && !LogCommon.showInUnattended.containsKey(Title)) return;

		if (formName == FormName.PMEX_MBP) {
			FormsProperties FP = new FormsProperties();
			if (htFormsProperties.containsKey(formName))
				FP = htFormsProperties.get(formName);

			// Reuse an open window showing this contract or one still waiting for a contract
			for (PMEX_MBP mbp:PMEX_MBPWindowHolder) {
				if (mbp.getContract().equalsIgnoreCase(contract) || mbp.getContract().equalsIgnoreCase(PMEX_MBP.contractPrompt)) {
					mbp.requestFocus();
					return;
				}
			}

			final NxGDialogBox jd = new NxGDialogBox(frame, false);
			final PMEX_MBP pmexMBP = new PMEX_MBP(jd, contract);
			jd.setTitle(Title);
			jd.setMinimumSize(FP.getSize());
			jd.add(pmexMBP);
			jd.setLocation(FP.getLocation());
			jd.setSize(FP.getSize());
			jd.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					super.windowClosed(e);
					PMEX_MBPWindowHolder.remove(pmexMBP);
					mediator.SubcribePMEXMBP(action);
					if (!PMEX_MBPWindowHolder.isEmpty()) {
						for (PMEX_MBP mbp : PMEX_MBPWindowHolder) {
							mbp.requestFocus();
							break;
						}
					}
				}
			});
			jd.setVisible(true);
		}
	}

	/**
	 * Opens a scrip chart or an index chart in its own dialog. Nothing happens when no graph URL
	 * is configured, or in an unattended session when the title is not allowed. Each chart gets a
	 * fresh view id and a DynamicView put straight into dynamicViews, because the chart is not
	 * placed in the root window and the listener would never see it.
	 */
	public void ShowGraphWindow(FormName formName, String title, String market, String scrip) {
		if (AppConfig.GraphURL.length() <= 0)
			return;
		if (LogCommon.isUnattended && !LogCommon.showInUnattended.containsKey(title))
			return;

		if (formName == FormName.GraphsAndCharts) {
			// Only NewOrder entries in GraphWindowHolder count against the scrip chart limit.
			// Example: with a limit of 3 and three open, a fourth request shows a message and
			// returns.
			int grSize = 0;
			for(Iterator iterator = GraphWindowHolder.values().iterator(); iterator.hasNext();) {
				Object object = iterator.next();
				if (object instanceof NewOrder) grSize++;
			}
			if (grSize >= AppConfig.ScripGraphWindowLimit) {
				MyOptionPane.showMessage(MessageType.Information,
						"You can not open more Scrip Graph", false);
				return;
			}

			// A blank scrip falls back to the selected symbol and its market; an index chart
			// instead falls back to the market shown by the exchange stats bar.
			if(scrip.trim().length()<1)
			{
				scrip = LogsKSE.SelectedSymbol;
				market = LogsKSE.SelectedMarket;
			}


			FormsProperties FP = new FormsProperties();
			if (htFormsProperties.containsKey(formName))
				FP = htFormsProperties.get(formName);

			int num = getRandNumber();
			int key = getDynamicViewId();
			final NewOrder newOrder = new NewOrder(num, key);
			DynamicView v = new DynamicView(title, null, newOrder, key,formName);

			dynamicViews.put(key, v);

			newOrder.setPrefrence(market, scrip);
			JDialog jd = newOrder.showInJDialog();
			jd.setLocation(FP.getLocation());
			jd.setSize(FP.getSize());


		} else if (formName == FormName.IndexGraph) {
			int grSize = 0;
			for(Iterator iterator = GraphWindowHolder.values().iterator(); iterator.hasNext();) {
				Object object = iterator.next();
				if (object instanceof IndexGraph) grSize++;
			}
			if (grSize >= AppConfig.IndexGraphWindowLimit) {
				MyOptionPane.showMessage(MessageType.Information,
						"You can not open more Index Graph", false);
				return;
			}

			FormsProperties FP = new FormsProperties();
			if (htFormsProperties.containsKey(FormName.IndexGraph))
				FP = htFormsProperties.get(FormName.IndexGraph);

			int num = getRandNumber();
			int key = getDynamicViewId();
			final IndexGraph indexgraph = new IndexGraph(num, key);
			DynamicView v = new DynamicView(title, null, indexgraph, key,formName);
			dynamicViews.put(key, v);
			if(scrip.trim().length()<1)
			{
				scrip = ExStats.getMarket();
			}

			indexgraph.setPrefrence(scrip);
			final JDialog jd = indexgraph.showInJDialog();
			jd.setLocation(FP.getLocation());
			jd.setSize(FP.getSize());

		}
	}

	/**
	 * Opens a candlestick chart in its own dialog, following the same steps as ShowGraphWindow but
	 * without a window limit.
	 */
	public void ShowCandlestickChart(FormName formName, String title, String market, String scrip) {
		if (AppConfig.GraphURL.length() <= 0)
			return;
		if (LogCommon.isUnattended && !LogCommon.showInUnattended.containsKey(title))
			return;
		if (formName == FormName.CandlestickChart) {
			CandleGraphWindowHolder.size();
			FormsProperties FP = new FormsProperties();
			if (htFormsProperties.containsKey(FormName.CandlestickChart))
				FP = htFormsProperties.get(FormName.CandlestickChart);

			int num = getRandNumber();
			int key = getDynamicViewId();
			final CandleChart candlechart = new CandleChart(num, key);
			DynamicView v = new DynamicView(title, null, candlechart, key,formName);

			dynamicViews.put(key, v);
			if(scrip.trim().length()<1)
			{
				scrip = LogsKSE.SelectedSymbol;
				market = LogsKSE.SelectedMarket;
			}

			candlechart.init(market, scrip);
			JDialog jd = candlechart.showInJDialog();
			jd.setLocation(FP.getLocation());
			jd.setSize(FP.getSize());
		}
	}

	/**
	 * Same as ShowCandlestickChart, for the historical candlestick chart.
	 */
	public void ShowHistoricalCandlestickChart(FormName formName, String title, String market, String scrip) {
		if (AppConfig.GraphURL.length() <= 0)
			return;
		if (LogCommon.isUnattended && !LogCommon.showInUnattended.containsKey(title))
			return;
		if (formName == FormName.CandlestickHistoricalChart) {
			CandleHistoricalGraphWindowHolder.size();
			FormsProperties FP = new FormsProperties();
			if (htFormsProperties.containsKey(FormName.CandlestickHistoricalChart))
				FP = htFormsProperties.get(FormName.CandlestickHistoricalChart);

			int num = getRandNumber();
			int key = getDynamicViewId();
			final CandleHistoricalChart candlehistoricalchart = new CandleHistoricalChart(num, key);
			DynamicView v = new DynamicView(title, null, candlehistoricalchart, key, formName);

			dynamicViews.put(key, v);
			if(scrip.trim().length()<1)
			{
				scrip = LogsKSE.SelectedSymbol;
				market = LogsKSE.SelectedMarket;
			}

			candlehistoricalchart.init(market, scrip);
			JDialog jd = candlehistoricalchart.showInJDialog();
			jd.setLocation(FP.getLocation());
			jd.setSize(FP.getSize());
		}
	}

	/**
	 * Drops the panel references held here and in the mediator for a closed form, after stopping
	 * any timers or feeds the form runs. Order forms also resend the feed symbols or contracts
	 * with an empty string. Forms without a branch here are left untouched.
	 */
	public void DisposePanel(FormName frmName) {
		String action = "DisposePanel : " + frmName;
		if (frmName == FormName.DetailedQuote) {
			PanelDetailQuote = null;
			mediator.detailedQuote = null;
		} else if (frmName == FormName.TradingSignal) {
			if (PanelTradingSignal != null)
				((TradingSignal) PanelTradingSignal).stopTradingSignal();
			if (mediator.tradingSignal != null)
				mediator.tradingSignal.stopTradingSignal();
			PanelTradingSignal = null;
			mediator.tradingSignal = null;
		} else if (frmName == FormName.Fundamental) {
			if (PanelFundamental != null)
				((FundamentalForm) PanelFundamental).stopFundamentalForm();
			if (mediator.fundamentalForm != null)
				mediator.fundamentalForm.stopFundamentalForm();
			PanelFundamental = null;
			mediator.fundamentalForm = null;
		} else if (frmName == FormName.OpenANDCDCPosition) {
			if (PanelOpenAndCDC != null)
				((OpenAndCDC) PanelOpenAndCDC).stopOpenAndCDC();
			if (mediator.openAndCDC != null)
				mediator.openAndCDC.stopOpenAndCDC();
			PanelOpenAndCDC = null;
			mediator.openAndCDC = null;
		} else if (frmName == FormName.IndicesSummery) {
			PanelExchangeStatsSummery = null;
			mediator.exchangestatssummery = null;
		} else if (frmName == FormName.MarketDataExport) {
			PanelMarketDataExport = null;
			mediator.marketDataExport = null;
		} else if (frmName == FormName.Buy) {
			PanelBuySell = null;
			mediator.buysell = null;
			mediator.sendFeedSymbols("", action);
		} else if (frmName == FormName.Sell) {
			PanelBuySell = null;
			mediator.buysell = null;
			mediator.sendFeedSymbols("", action);
		} else if (frmName == FormName.ShortSell) {
			PanelShortSell = null;
			mediator.shortsell = null;
			mediator.sendFeedSymbols("", action);
		} else if (frmName == FormName.Cancel) {
			PanelCancel = null;
			mediator.cancel = null;
			mediator.sendFeedSymbols("", action);
		} else if (frmName == FormName.OrderImport) {
			PanelOrderExportImport = null;
			mediator.orderExportImport = null;
		} else if (frmName == FormName.XDividendWindow) {
			PanelXDividendWindow = null;
			mediator.X_DividendWindow = null;
		} else if (frmName == FormName.ExBenefitsWindow) {
			PanelExBenefitsWindow = null;
			mediator.exBenefitsWindow = null;
		} else if (frmName == FormName.BankHistorical) {
			PanelBankHistorical = null;
			mediator.bankHistorical = null;
		} else if (frmName == FormName.StrategyOrder) {
			PanelStrategyOrder = null;
			// The strategy order timer is stopped before the mediator reference is cleared.
			mediator.strategyOrder.StopTimer();
			mediator.strategyOrder = null;
		} else if (frmName == FormName.ChangeOrder) {
			PanelChangeOrder = null;
			mediator.changeOrder = null;
			mediator.sendFeedSymbols("", action);
		} else if (frmName == FormName.LeverageBuy) {
			PanelBuySell = null;
			mediator.buysell = null;
			mediator.sendFeedSymbols("", action);
		} else if (frmName == FormName.MFS) {
			PanelBuySell = null;
			mediator.buysell = null;
			mediator.sendFeedSymbols("", action);
		} else if (frmName == FormName.PMEX_Sell) {
			Panel_PMEX_BuySell = null;
			mediator.pmex_orderBase = null;
			mediator.sendFeedContract("", action);
		} else if (frmName == FormName.PMEX_Buy) {
			Panel_PMEX_BuySell = null;
			mediator.pmex_orderBase = null;
			mediator.sendFeedContract("", action);
		} else if (frmName == FormName.PMEX_BuyingPower) {
			Panel_PMEX_BuyingPower = null;
			mediator.pmex_BuyingPower = null;
			mediator.ResetTimerBuyingPower();
		} else if (frmName == FormName.PMEX_RiskWatch) {
			Panel_PMEX_RiskWatch = null;
			mediator.pmex_RiskWatch = null;
			mediator.ResetTimerBuyingPower();
		} else if (frmName == FormName.Statement) {
			PanelStatement = null;
		} else if (frmName == FormName.QuarterStatement) {
			PanelQuarterStatement = null;
		} else if (frmName == FormName.WebBrowser) {
			webBrowser = null;
		} else if (frmName == FormName.AnnouncementDisplay) {
			announcementWebBrowserFrame = null;
		} else if (frmName == FormName.CapitalAnalytics) {
			capitalAnalytics = null;
		} else if (frmName == FormName.InvestorLounge) {
			investorLounge = null;
		} else if (frmName == FormName.StockScreener) {
			stockScreenerFrame = null;
		} else if (frmName == FormName.ExposureWatch) {
			// Only a single-tab exposure window clears the open flag.
			if (AppConfig.ExposureWindowType.equalsIgnoreCase("SingleTab"))
				LogCommon.isExposureOpen = false;
		}
	}

	/**
	 * Chooses what gets focus after a form closes. Scanning in map order, the first chart found
	 * gets focus and the search ends. Otherwise the first view inside a floating window is taken,
	 * and GetNextTopWindow is followed to higher ids. Example: with floating views 1, 2 and 4 and
	 * the scan starting at 1, it moves to 2, then to 4, and stops, so view 4 gets focus.
	 */
	public void GetTopWindow() {
		Iterator en = dynamicViews.keySet().iterator();
		DockingWindow ddd = null;
		DynamicView dv = null;
		while (en.hasNext()) {
			dv = dynamicViews.get(en.next());
			if (dv.getComp() instanceof CandleChart) {
				((CandleChart) dv.getComp()).requestFocus();
				break;
			} else if (dv.getComp() instanceof CandleHistoricalChart) {
				((CandleHistoricalChart) dv.getComp()).requestFocus();
				break;
			} else if (dv.getComp() instanceof IndexGraph) {
				((IndexGraph) dv.getComp()).requestFocus();
				break;
			} else if (dv.getComp() instanceof NewOrder) {
				((NewOrder) dv.getComp()).requestFocus();
				break;
			}
			else {
				ddd = dv.getWindowParent();

				if (ddd instanceof FloatingWindow) {
					ddd.requestFocus();
					break;
				}
			}
		}
		DynamicView topdv;
		if (ddd != null) {
			// Walk forward until no view with a higher id is found
			while (true) {
				// Stops when GetNextTopWindow returns the same view, meaning no higher id was
				// found.
				topdv = GetNextTopWindow(dv);
				if (topdv.getId() == dv.getId())
					break;
				dv = topdv;
			}

			ddd = dv.getWindowParent();
			ddd.requestFocus();
		}

	}

	/**
	 * Returns the first view in map order whose id is higher than dv's, or dv itself when there is
	 * none. The floating-window test is on dv's parent, not the candidate's, so any higher id
	 * qualifies once dv floats.
	 */
	public DynamicView GetNextTopWindow(final DynamicView dv) {
		Iterator en = dynamicViews.keySet().iterator();
		while (en.hasNext()) {
			DynamicView nextdv = dynamicViews.get(en.next());
			DockingWindow ddd = dv.getWindowParent();
			if (ddd instanceof FloatingWindow && nextdv.getId() > dv.getId()) {
				return nextdv;
			}
		}
		return dv;
	}

	/**
	 * Focuses the bunch order form 10 ms after it opens, through the shared timer. It expects
	 * createViewComponent to have just built PanelBunchOrder.
	 */
	public void BunchOrderRequestFocus() {
		final BunchOrder bunchorder = (BunchOrder) PanelBunchOrder;
		// Focus is requested shortly after, once the panel is shown
		timer = new Timer(10, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				bunchorder.getFocus();
			}
		});
		timer.setRepeats(false);
		timer.start();
	}

	/**
	 * Focuses scrip browse 10 ms later, then runs its search.
	 */
	public void ScripBrowseRequestFocus() {
		final ScripBrowse scripBrowse = (ScripBrowse) PanelScripBrowse;
		timer = new Timer(10, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				scripBrowse.getFocus();
				scripBrowse.callSearch();
			}
		});
		timer.setRepeats(false);
		timer.start();
	}

	/**
	 * Focuses the trade form after 10 ms.
	 */
	private void setTrade() {
		final Trade trade = (Trade) PanelTrade;
		timer = new Timer(10, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				trade.getFocus();
			}
		});
		timer.setRepeats(false);
		timer.start();
	}

	/**
	 * Labels the PMEX buy or sell view with its shortcut key and focuses the order panel 10 ms
	 * later.
	 */
	private void setPMEX_Buy_Sell_Focus(final View view) {
		final PMEX_OrderBase trade = (PMEX_OrderBase) Panel_PMEX_BuySell;
		DynamicView dv = (DynamicView)view;

		if(dv.getfrmName() == FormName.PMEX_Buy) {
			dv.setTitle(Title.PMEX_Buy + " (Shift + F4)");
		} else if(dv.getfrmName() == FormName.PMEX_Sell) {
			dv.setTitle(Title.PMEX_Sell + " (Shift + F5)");
		}

		timer = new Timer(10, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				trade.getFocus();
			}
		});
		timer.setRepeats(false);
		timer.start();
	}

	/**
	 * Sets the type at once, with no timer. The same panel class shows the ledger activity when
	 * LedgerActivityFocus sets the other type.
	 */
	private void InvestmentReportFocus() {
		AccountReport invt = (AccountReport) PanelInvestmentReport;
		invt.setType("InvestmentReport");
	}

    /**
     * The single-tab exposure window gets focus after 10 ms, the other kind after 30 ms.
     */
    private void ExposreWatchFocus() {
        if (AppConfig.ExposureWindowType.equalsIgnoreCase("SingleTab")) {
            final JSExposure en = (JSExposure) PanelExposureWatchJS;
            timer = new Timer(10, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    en.getFocus();
                }
            });
            timer.setRepeats(false);
            timer.start();
        } else {
            final CustomExposure en = (CustomExposure) PanelExposureWatch;
            timer = new Timer(30, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    en.getFocus();
                }
            });
            timer.setRepeats(false);
            timer.start();
        }
    }

    private void LedgerActivityFocus() {
        AccountReport invt = (AccountReport) PanelLedgerActivity;
        invt.setType("LedgerActivity");
    }

    /**
     * Selects the preferences tab named by id 1 ms later. id is the title the form was opened
     * with, such as Change Password.
     */
    public void PrefrencesFocus(final String id) {
        final Prefrences prefrences = (Prefrences) PanelPreference;
        timer = new Timer(1, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                prefrences.selectTab(id);
            }
        });
        timer.setRepeats(false);
        timer.start();
    }

    /**
     * Focuses the secondary password form after 100 ms.
     */
    private void CreateSecondaryPasswordFocus(String id) {
        final CreateSecondaryPassword createSecondaryPassword = (CreateSecondaryPassword) PanelCreateSecondaryPassword;
        timer = new Timer(100, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                createSecondaryPassword.setFocus();
            }
        });
        timer.setRepeats(false);
        timer.start();
    }

    /**
     * Calls setTitle("") on the detailed quote panel 10 ms after it opens.
     */
    private void DetailQuoteFocus() {
        final DetailedQuote detailedQuote = (DetailedQuote) PanelDetailQuote;
        timer = new Timer(10, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                detailedQuote.setTitle("");
            }
        });
        timer.setRepeats(false);
        timer.start();
    }

    /**
     * Turns every window action and tab reordering on or off at once on properties, so all windows
     * in the root window follow.
     */
    private void freezeLayout(boolean freeze) {
        properties.getDockingWindowProperties().setDragEnabled(!freeze);
        properties.getDockingWindowProperties().setCloseEnabled(!freeze);
        properties.getDockingWindowProperties().setMinimizeEnabled(!freeze);
        properties.getDockingWindowProperties().setRestoreEnabled(!freeze);
        properties.getDockingWindowProperties().setMaximizeEnabled(!freeze);
        properties.getDockingWindowProperties().setUndockEnabled(!freeze);
        properties.getDockingWindowProperties().setDockEnabled(!freeze);
        properties.getTabWindowProperties().getTabbedPanelProperties().setTabReorderEnabled(!freeze);
    }

    /**
     * Stores the size and location a form had when it closed. Except for GraphsAndCharts, the
     * frame border is taken off first: for example a 600x400 dialog with heigthDiffRatio 30 is
     * saved as 592x370. A form that is not resizable always keeps its stored size. A form with no
     * entry is left without one, and nothing is stored for it.
     */
    public void SaveSizeAndLocation(FormName frmname, Dimension JDialogSize, Point JDialogLocation) {
        FormsProperties pro = htFormsProperties.get(frmname);
        if (pro == null) {
            return;
        }
        Dimension dm = JDialogSize;
        // Graphs keep their full size; every other form loses heigthDiffRatio from its height and
        // 8 from its width.
        if (frmname != FormName.GraphsAndCharts) {
            dm.height = dm.height - heigthDiffRatio;
            dm.width = dm.width - 8;
        }
        if (pro.isResizable == false) {
            dm = pro.getSize();
        }
        // The location always comes from the dialog, so even a fixed-size form reopens where it
        // was left.
        htFormsProperties.put(frmname, new FormsProperties(dm, JDialogLocation, pro.isResizable));
    }

    /**
     * Applies the stored bar visibility flags and ticks the matching menu items. The exchange
     * stats bar is always hidden in LoginMode.PMEX. mediator.custommenu is read without a null
     * check, so the menu must exist before this runs.
     */
    public void SetInitialSettings() {
        toolBar.setVisible(LogCommon.ShowToolBar);
        statusbar.setVisible(LogCommon.ShowStatusBar);
        if (AppConfig.loginMode == LoginMode.PMEX) {
            if (ExStats != null) {
                ExStats.setVisible(false);
            }
        } else {
            ExStats.setVisible(LogCommon.ShowExSatatsBar);
        }
        if (mediator.custommenu.toolbar != null) {
            mediator.custommenu.toolbar.setSelected(LogCommon.ShowToolBar);
        }
        if (mediator.custommenu.statusumenu != null) {
            mediator.custommenu.statusumenu.setSelected(LogCommon.ShowStatusBar);
        }
        if (mediator.custommenu.exstatsmenu != null) {
            mediator.custommenu.exstatsmenu.setSelected(LogCommon.ShowExSatatsBar);
        }
        if (mediator.custommenu.pmexBuyingPowerMenu != null) {
            mediator.custommenu.pmexBuyingPowerMenu.setSelected(LogCommon.ShowPMEXBuyingPower);
        }
        if (pmex_BuyingPower_Dock != null) {
            pmex_BuyingPower_Dock.setVisible(LogCommon.ShowPMEXBuyingPower);
        }
    }

    /**
     * Swaps the theme underneath properties, so settings made on properties stay in force on top
     * of the new theme.
     */
    private void setTheme(DockingWindowsTheme theme) {
        properties.replaceSuperObject(currentTheme.getRootWindowProperties(), theme.getRootWindowProperties());
        currentTheme = theme;
    }

    /**
     * Sets up the change order panel with no market or symbol and titles the view. After 5 ms it
     * focuses the panel, stops the timer, and refreshes the panel's own title.
     */
    private void setChangeOrder(final View view) {
        final DynamicView dv = (DynamicView) view;
        if (dv.getfrmName() == FormName.ChangeOrder) {
            OrderBase changeOrder = (OrderBase) PanelChangeOrder;
            changeOrder.initBuySell(LanguageConstant.ChangeOrder, LogCommon.UserID, "", "", FormName.ChangeOrder, "");
            dv.setTitle(languageCentre.getValue(LanguageConstant.ChangeOrder));
            final OrderBase ChangeOrder_ = changeOrder;
            t = new Timer(5, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    ChangeOrder_.getFocus();
                    t.stop();
                    ChangeOrder_.setTitle();
                }
            });
            t.setRepeats(false);
            t.start();
        }
    }

    /**
     * Initialises the order panel for the view's form name with the selected market and symbol,
     * and titles the view with the symbol's name. Example: if SymbolAndSymbolName maps the
     * selected symbol to "Name Co", a Buy window gets the translated Buy text followed by "(Name
     * Co)"; with no entry, the bare symbol is used instead. Each order panel gets focus 5 ms later
     * through t.
     */
    private void setBuy_Sell_Cancel_ShortSell(View view) {

        final DynamicView dv = (DynamicView) view;
        String title = "";
        if (LogCommon.SymbolAndSymbolName.containsKey(LogsKSE.SelectedSymbol)) {
            title = "(" + LogCommon.SymbolAndSymbolName.get(LogsKSE.SelectedSymbol).toString() + ")";
        }
        if (title.length() == 0) {
            title = LogsKSE.SelectedSymbol;
        }

        if (dv.getfrmName() == FormName.Buy) {
            OrderBase buysell = (OrderBase) PanelBuySell;
            buysell.initBuySell("BUY", LogCommon.UserID, LogsKSE.SelectedMarket, LogsKSE.SelectedSymbol, FormName.Buy, "");
            dv.setTitle(languageCentre.getValue(LanguageConstant.Buy) + " " + title);
            final OrderBase buysell_ = buysell;
            t = new Timer(5, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    buysell_.getFocus();
                    t.stop();
                }
            });
            t.setRepeats(false);
            t.start();
        } else if (dv.getfrmName() == FormName.Sell) {
            OrderBase buysell = (OrderBase) PanelBuySell;
            buysell.initBuySell("SELL", LogCommon.UserID, LogsKSE.SelectedMarket, LogsKSE.SelectedSymbol, FormName.Sell, "");
            dv.setTitle(languageCentre.getValue(LanguageConstant.Sell) + "  " + title);
            final OrderBase buysell_ = buysell;
            t = new Timer(5, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    buysell_.getFocus();
                    t.stop();
                }
            });
            t.setRepeats(false);
            t.start();
        } else if (dv.getfrmName() == FormName.MFS) {
            OrderBase buysell = (OrderBase) PanelBuySell;
            buysell.initBuySell(Title.MFS, LogCommon.UserID, LogsKSE.SelectedMarket, LogsKSE.SelectedSymbol, FormName.MFS, "");
            dv.setTitle(languageCentre.getValue(LanguageConstant.MFS) + " " + title);
            final OrderBase buysell_ = buysell;
            t = new Timer(5, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    buysell_.getFocus();
                    t.stop();
                }
            });
            t.setRepeats(false);
            t.start();
        } else if (dv.getfrmName() == FormName.LeverageBuy) {
            OrderBase buysell = (OrderBase) PanelBuySell;
            buysell.initBuySell("Leverage Buy", LogCommon.UserID, LogsKSE.SelectedMarket, LogsKSE.SelectedSymbol, FormName.LeverageBuy, "");
            dv.setTitle(languageCentre.getValue(LanguageConstant.LeverageBuy) + " " + title);
            final OrderBase buysell_ = buysell;
            t = new Timer(5, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    buysell_.getFocus();
                    t.stop();
                }
            });
            t.setRepeats(false);
            t.start();
        } else if (dv.getfrmName() == FormName.Cancel) {
            OrderBase buysell = (OrderBase) PanelCancel;
            buysell.initBuySell("CANCEL", LogCommon.UserID, LogsKSE.SelectedMarket, LogsKSE.SelectedSymbol, FormName.Cancel, "");
            final OrderBase buysell_ = buysell;
            t = new Timer(5, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    buysell_.getFocus();
                    t.stop();
                }
            });
            t.setRepeats(false);
            t.start();
        } else if (dv.getfrmName() == FormName.ShortSell) {
            OrderBase buysell = (OrderBase) PanelShortSell;
            buysell.initBuySell("SHORT SELL", LogCommon.UserID, LogsKSE.SelectedMarket, LogsKSE.SelectedSymbol, FormName.ShortSell, "");
            dv.setTitle(languageCentre.getValue(LanguageConstant.ShortSell) + " " + title);
            final OrderBase buysell_ = buysell;
            t = new Timer(5, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    buysell_.getFocus();
                    t.stop();
                }
            });
            t.setRepeats(false);
            t.start();
        } else if (dv.getfrmName() != FormName.GraphsAndCharts && dv.getfrmName() == FormName.DetailedQuote) {
            DetailedQuote detailQuote = (DetailedQuote) PanelDetailQuote;
            dv.setTitle(languageCentre.getValue(LanguageConstant.DetailedQuote) + " " + title);
        }
    }

    /**
     * The PMEX counterpart of setBuy_Sell_Cancel_ShortSell. The shared PMEX order panel is set for
     * buy or sell on the selected PMEX symbol, titled with its shortcut key, and focused 5 ms
     * later.
     */
    private void setBuy_Sell_PMEX(View view) {

        final DynamicView dv = (DynamicView) view;

        if (dv.getfrmName() == FormName.PMEX_Buy) {
            PMEX_OrderBase buysell = (PMEX_OrderBase) Panel_PMEX_BuySell;
            buysell.initBuySell(Title.PMEX_Buy, LogCommon.UserID, LogsPMEX.SelectedSymbol);
            dv.setTitle(Title.PMEX_Buy + " (Shift + F4)");
            final PMEX_OrderBase buysell_ = buysell;
            t = new Timer(5, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    buysell_.getFocus();
                    t.stop();
                }
            });
            t.setRepeats(false);
            t.start();
        } else if (dv.getfrmName() == FormName.PMEX_Sell) {
            PMEX_OrderBase buysell = (PMEX_OrderBase) Panel_PMEX_BuySell;
            buysell.initBuySell(Title.PMEX_Sell, LogCommon.UserID, LogsPMEX.SelectedSymbol);
            dv.setTitle(Title.PMEX_Sell + " (Shift + F5)");
            final PMEX_OrderBase buysell_ = buysell;
            t = new Timer(5, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    buysell_.getFocus();
                    t.stop();
                }
            });
            t.setRepeats(false);
            t.start();
        }
    }

    /**
     * Returns the first open dynamic view with the form name, in map order. When none matches, dv
     * ends up holding the last view visited; it is null only when no dynamic view is open.
     */
    public DynamicView GetDynamicView(FormName frmname) {
        DynamicView dv = null;
        Iterator<Integer> en = dynamicViews.keySet().iterator();
        while (en.hasNext()) {
            dv = dynamicViews.get(en.next());
            if (dv.getfrmName() == frmname) {
                break;
            }
        }
        return dv;
    }

    /**
     * Closes a form when Escape is pressed in its dialog. The floating window of the first view
     * with the form name is closed, and then the form hooks run. The dialog's size and location
     * are saved before the dialog is disposed. Finally another form gets focus and the panel
     * references are cleared.
     */
    public void CloseOnEscape(FormName FrmName, JDialog jd) {
        Iterator<Integer> en = dynamicViews.keySet().iterator();
        while (en.hasNext()) {
            DynamicView dv = dynamicViews.get(en.next());
            if (dv.getfrmName() == FrmName) {
                dv.getWindowParent().close();
                break;
            }
        }
        if (FrmName == FormName.Prefernces) {
            mediator.prefrences.setUserPrefrences();
        }
        if (FrmName == FormName.DetailedQuote) {
            mediator.detailedQuote.setRenderPrefrences();
        }
        if (FrmName == FormName.TradingSignal) {
            mediator.tradingSignal.removeSymbolFormFeed();
        }
        if (FrmName == FormName.Fundamental) {
            mediator.fundamentalForm.removeSymbolFormFeed();
        }
        SaveSizeAndLocation(FrmName, jd.getSize(), jd.getLocation());
        jd.dispose();
        GetTopWindow();
        DisposePanel(FrmName);
    }

    public void showWebBrowserFrame() {
        if (webBrowser == null) {
            webBrowser = new WebBrowserFrame();
        }
        webBrowser.setVisible(true);
        webBrowser.toFront();
    }

    /**
     * Asks the web service for an analytics link, sending the user code followed by symbol;
     * callers pass "|" plus the selected symbol. A reply of the form success|X opens X in the
     * system browser on the event thread. Any other reply is ignored, and errors are logged.
     */
    public void connectAndOpenAnalytics(String symbol) {
        try {

            byte[] bt = WebService.getInstance().getPort().getCompressedData(LogCommon.UserID, "CapitalAnalytics=", LogCommon.UserCode + symbol);
            String data = CompressManager.unzipStringFromBytes(bt);


            if (data.indexOf("|") >= 0) {
                final String[] dt = data.split("\\|", -1);
                if (dt[0].equalsIgnoreCase("success")) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            Mediator.getInstance().openURLinOSBrowser(dt[1]);
                        }
                    });
                }
            }


        } catch (Exception ex) {
            Logger.getLogger(TradeCast.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Opens url in the system browser on the event thread.
     */
    public void OpenAnnoucment(String url) {
        try {
            final String url_ = url;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    Mediator.getInstance().openURLinOSBrowser(url_);
                }
            });
        } catch (Exception ex) {
            Logger.getLogger(TradeCast.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Sends the same request as connectAndOpenAnalytics. On success, the returned link opens
     * first, then a fixed company page for the symbol; both are queued in that order, so they open
     * in that order.
     */
    public void connectAndOpenScripAnalytics(String symbol) {
        try {
            byte[] bt = WebService.getInstance().getPort().getCompressedData(LogCommon.UserID, "CapitalAnalytics=", LogCommon.UserCode + symbol);
            String data = CompressManager.unzipStringFromBytes(bt);

            if (data.indexOf("|") >= 0) {
                final String[] dt = data.split("\\|", -1);

                final String ScripAnalytics = "https://analytics.brokerage.example/research/company/" + symbol;

                if (dt[0].equalsIgnoreCase("success")) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            Mediator.getInstance().openURLinOSBrowser(dt[1]);
                        }
                    });
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            Mediator.getInstance().openURLinOSBrowser(ScripAnalytics);
                        }
                    });
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(TradeCast.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same as connectAndOpenScripAnalytics, except that the second link is a fixed charting page
     * for the symbol.
     */
    public void connectAndOpenAdvanceGraph(String symbol) {
        try {
            byte[] bt = WebService.getInstance().getPort().getCompressedData(LogCommon.UserID, "CapitalAnalytics=", LogCommon.UserCode + symbol);
            String data = CompressManager.unzipStringFromBytes(bt);

            if (data.indexOf("|") >= 0) {
                final String[] dt = data.split("\\|", -1);

                final String ScripAnalytics = "https://analytics.brokerage.example/advance-charting#" + symbol;

                if (dt[0].equalsIgnoreCase("success")) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            Mediator.getInstance().openURLinOSBrowser(dt[1]);
                        }
                    });
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            Mediator.getInstance().openURLinOSBrowser(ScripAnalytics);
                        }
                    });
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(TradeCast.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void showStockScreenerFrame() {
        if (stockScreenerFrame == null) {
            stockScreenerFrame = new StockScreenerFrame();
        }
        stockScreenerFrame.setVisible(true);
        stockScreenerFrame.toFront();
    }

	/**
	 * The fast order frame is built once with this object and reused; setPIN runs every time it is
	 * shown.
	 */
	public void showPMEX_FastOrderFrame()
	{
		
		if(pmex_FastOrderFrame == null)
			pmex_FastOrderFrame = new PMEX_FastOrderFrame(this);
		
		pmex_FastOrderFrame.setVisible(true);		
		pmex_FastOrderFrame.toFront();
		pmex_FastOrderFrame.setPIN();
	}

	/**
	 * Closes the floating window of the first open form with the name. The root window listener
	 * then saves its geometry and clears its panel.
	 */
	public void CloseForm(FormName FrmName)
	{
		Iterator<Integer> en = dynamicViews.keySet().iterator();		
		while(en.hasNext())
		{
			DynamicView dv = dynamicViews.get(en.next());			
			if(dv.getfrmName() == FrmName)
			{				
				dv.getWindowParent().close();				
				break;
			}
		}
	}

	private void CloseWebBrowser(){		 
		if(webBrowser!=null){		
			webBrowser.dispose();			
		}		
	}

	private void CloseStockScreenr(){		 
		if(stockScreenerFrame!=null){		
			stockScreenerFrame.dispose();			
		}		
	}

	/**
	 * Disposes every PMEX ladder, market-by-price and contract browse dialog, plus the contract
	 * browse panel and the fast order frame; Close calls this at logout.
	 */
	public void CloseAll_PMEX_Form(){
	    
		for (PMEX_MBP form:PMEX_MBPWindowHolder) {
			if (form != null) {
				form.dispose();
			}
		}
	     
	    for (PMEX_Ladder form:PMEX_LaderWindowHolder) {
			if (form != null) {
				form.dispose();
			}
		}

	    	for (PMEX_ContractBrowseDialog form:PMEX_ContractBrowseDialogHolder) {
			if (form != null) {
				form.dispose();
			}
	    	}
	    	
	    	if (PanelContractBrowse != null) {
	    		PanelContractBrowse.dispose();
	    	}
	    	
	    	if (pmex_FastOrderFrame != null) {
	    		pmex_FastOrderFrame.dispose();
	    	}
	    	
	}

	public void CloseAllForm()
	{
		
		// Iterates over a copy, because each close runs the listener, which removes views from
		// dynamicViews. Views are still looked up in the live map, so a view that is no longer
		// there comes back null; the resulting exception is printed and the loop moves on.
		HashMap<Integer,DynamicView> tempdynamicViews = (HashMap<Integer, DynamicView>) dynamicViews.clone();
		
		Iterator<Integer> en = tempdynamicViews.keySet().iterator();		
		
		while (en.hasNext()) {
			try {
				
				DynamicView dv = dynamicViews.get(en.next());				
				dv.getWindowParent().close();
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	
		// Also disposes the mediator's margin call list.
		if(mediator.marginCallList != null)
			mediator.marginCallList.dispose();

	}

	/**
	 * Saves the geometry of every open dynamic form from the JDialog that holds it. A view whose
	 * root pane parent is not a JDialog throws; the error is printed and that view is skipped.
	 */
	public void SaveSizeAndLocationOfAllForm(){		
		Iterator<Integer> en = dynamicViews.keySet().iterator();	
		
		while(en.hasNext())
		{	
			try{
				 DynamicView dv = dynamicViews.get(en.next());
				 JDialog jd =(JDialog)dv.getRootPane().getParent();						 
					SaveSizeAndLocation(dv.getfrmName(),jd.getSize(),jd.getLocation());
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}

	//for customise ticker..
	public void OpenTickerCustomizationForm(){
		
		// The ticker customisation window is built once and reused. Each open marks it as opened,
		// shows it, and refills its symbol data and list.
		if(customTicker == null)
			customTicker = new CustomizeTicker();
		
		customTicker.CustomizeTickerIsOpened = true;
		customTicker.setVisible(true);
		customTicker.fillCustomizeTickerSymbolData();
		customTicker.SetAddList();
	}

	//Lower lock string of symbol that send from server..
	public void SetLowerCappedString(String result){	
		if(lowerLock != null){
			lowerLock.SetLowerCappedString(result);
		
		}
		
	}

	//Upper cap sring of symbol that send from server ..
	public void SetUpperCappedString(String result){		
		if(uppercap != null){
			uppercap.SetUpperCappedString(result);
			
		}
		
	}

	//And display top movers string in panel...
	
	public synchronized void SetTopMovers(String result){
	
		if(TopMovers != null){
			if(TopMovers.VP != null){
				TopMovers.VP.RemoveAllSymbols();
			}
			TopMovers.SetTopMoversString(result);
		}
	}

	/*provide a simulated always on top function...
	 */
	public void HandleAlwaysOnTopOnIconified(Ticker_2 tick){
		if(tick != null){
			if(tick.AlwaysonTop)
			{
				tick.SetAlwaysOnTop(true);
				tick.SetVisible(true);
			}else{
				tick.SetAlwaysOnTop(false);
				tick.SetVisible(false);
			}
		}
	}

	/**
	 * Restoring the main frame shows every open ticker on top again.
	 */
	public void HandleAlwaysOnTopOnActivated(Ticker_2 tick){
		if(tick != null){
			 tick.SetAlwaysOnTop(true);
			 tick.SetVisible(true);
		}
	}

	public void HandleAlwaysOnTopOnGainedFocus(Ticker_2 tick){
		if(tick != null){
			 tick.SetAlwaysOnTop(true);
			 tick.SetVisible(true);
		}
	}

	public void HandleAlwaysOnTopOnLostFocus(Ticker_2 tick){
		if(tick != null){
			if(tick.AlwaysonTop){
				tick.SetAlwaysOnTop(true);
				tick.SetVisible(true);
			}else{
				tick.SetAlwaysOnTop(false);
				tick.SetVisible(false);
			}
		}
	}

	public void UpdateCappedAndLocked()
	{
		if(uppercap != null)
			uppercap.UpdateUpperCappedAndLowerLocked();
		if(lowerLock != null)
			lowerLock.UpdateUpperCappedAndLowerLocked();
	}

	/**
	 * The code passes 1 for the upper cap ticker and 2 for the lower lock ticker, here and in the
	 * removal methods below.
	 */
	public void AddUpperCapInTicker(String Symbol){
		if(uppercap != null)
			uppercap.addNewCapORLockedSymbol(Symbol,1);
	}

	 public void AddLowerLockInTicker(String Symbol){
		if(lowerLock != null)
			lowerLock.addNewCapORLockedSymbol(Symbol,2);
	 }

	public void RemoveUpperCapInTicker(String Symbol){
		if(uppercap != null)
			uppercap.RemoveCapORLockedSymbol(Symbol,1);
	}

	public void RemoveLowerLockInTicker(String Symbol){
		if(lowerLock != null)
			lowerLock.RemoveCapORLockedSymbol(Symbol,2);
	}

	public void UpdateTickerRate(){
		if(custom != null)
			custom.updateRate();
		if(TopMovers != null)
			TopMovers.updateRate();
	}

	/**
	 * Opens or reopens the upper cap, lower lock or custom ticker by name. Upper cap and lower
	 * lock start their background symbol load only when first created; reopening just restarts the
	 * scroll from zero. The custom ticker always clears its symbols, reloads its values and
	 * resends its feed request. Each ticker ends up shown on top, and docked when isDocked is set.
	 * The tray tip appears only while ShowBubble is still true.
	 */
	public void OpenTicker(String name,boolean isDocked)
	{
		if(name.equalsIgnoreCase(LanguageConstant.UpperCapped)){			
			if(ShowBubble){
				setTrayMessage(languageCentre.getValue(LanguageConstant.Tickers),
						languageCentre.getValue(name)+" "+languageCentre.getValue(LanguageConstant.YouCanDockUndockTickerFromOptions),
						TrayIcon.MessageType.INFO);
			}			
			if(uppercap == null)	{		
				uppercap = new Ticker_2(name,name,new Color(204,247,205),new Color(190,247,190),new Color(51,178,52));			
				LoadLogs UPPERCAPPEDSYMBOLS = new LoadLogs("UPPERCAPPEDSYMBOLS=",true);
				new ThreadWithName(UPPERCAPPEDSYMBOLS, "UPPERCAPPEDSYMBOLS").start(); 
				uppercap.TickerIsOpened =true;
				uppercap.VP.StartFromZero(uppercap.draggablewindow.getWidth());/* For start from zero position*/
			}
			else{	
				uppercap.VP.StartFromZero(uppercap.draggablewindow.getWidth());/* For start from zero position*/
			}
			
			uppercap.SetAlwaysOnTop(true);
			
			if(isDocked)
				uppercap.setDock();
			
			uppercap.SetVisible(true);
			
		}		
		
		else if(name.equalsIgnoreCase(LanguageConstant.LowerLocked)){			
			if(ShowBubble){
				setTrayMessage(languageCentre.getValue(LanguageConstant.Tickers),
						languageCentre.getValue(name)+" "+languageCentre.getValue(LanguageConstant.YouCanDockUndockTickerFromOptions),
						TrayIcon.MessageType.INFO);
			}			
			if(lowerLock == null)	{		
				lowerLock = new Ticker_2(name,name,new Color(247,204,208),new Color(247,190,194),new Color(240,68,81));		
				LoadLogs LOWERCAPPEDSYMBOLS = new LoadLogs("LOWERCAPPEDSYMBOLS=",true);
				new ThreadWithName(LOWERCAPPEDSYMBOLS, "LOWERCAPPEDSYMBOLS").start(); 
				lowerLock.TickerIsOpened =true;
				lowerLock.VP.StartFromZero(lowerLock.draggablewindow.getWidth());/* For start from zero position*/
			}
			else{	
				lowerLock.VP.StartFromZero(lowerLock.draggablewindow.getWidth());/* For start from zero position*/
			}
			  
			lowerLock.SetAlwaysOnTop(true);
			
			if(isDocked)
				lowerLock.setDock();
			
			lowerLock.SetVisible(true);            			
		}		
		
		else if(name.equalsIgnoreCase(Title.Custom))
		{
			if(ShowBubble){
				setTrayMessage(languageCentre.getValue(LanguageConstant.Tickers),
						languageCentre.getValue(name)+" "+languageCentre.getValue(LanguageConstant.YouCanDockUndockTickerFromOptions),
						TrayIcon.MessageType.INFO);
			}
			if(custom == null){
				custom = new Ticker_2(name,name,new Color(248,216,197),new Color(248,206,180),new Color(233,102,23));				
				custom.VP.RemoveAllSymbols();
				custom.setCustomValue();
				custom.VP.StartFromZero(custom.draggablewindow.getWidth());/* For start from zero position*/
				custom.TickerIsOpened =true;		
				mediator.SendMsgToFeedServer("TICKER-FEED|CUSTOM|"+LogCommon.CustomTicker,"Open Ticker : custom");				
			}
			else{
				
				custom.VP.RemoveAllSymbols();
				custom.setCustomValue();
				custom.VP.StartFromZero(custom.draggablewindow.getWidth());/* For start from zero position*/
				custom.TickerIsOpened =true;		
				mediator.SendMsgToFeedServer("TICKER-FEED|CUSTOM|"+LogCommon.CustomTicker,"Open Ticker : custom");
			}
			
			
			custom.SetAlwaysOnTop(true);			
			if(isDocked)
				custom.setDock();
			
			custom.SetVisible(true);
				
		}
		
		// Set even when the name matched no ticker, so any call ends the first-time tip.
		ShowBubble = false;
		
	}

	/**
	 * Shows the top movers ticker under the chosen title and asks the feed server for the matching
	 * list. Nothing happens unless tickerName is the top movers key. A title matching none of the
	 * five sort orders sends no request, but the ticker is still shown and cleared.
	 */
	public void OpenTopMovers(String title,String tickerName,boolean isDock){
		
			lastTicketOpened =  title;
			if(tickerName.equalsIgnoreCase(LanguageConstant.TopMovers)){
				
				if(TopMovers == null)
				{   
					TopMovers = new Ticker_2(title,tickerName,new Color(247,234,190),new Color(248,231,175),new Color(192,155,31));//yellow
					TopMovers.setTitle(title);
					TopMovers.TickerIsOpened =true;
					TopMovers.VP.StartFromZero(TopMovers.draggablewindow.getWidth());
				}
				else
				{
					TopMovers.setTitle(title);
					TopMovers.TickerIsOpened =true;
					TopMovers.VP.StartFromZero(TopMovers.draggablewindow.getWidth());
				}
				
				TopMovers.SetAlwaysOnTop(true);				 
				TopMovers.SetVisible(true);				
				if(isDock)
					TopMovers.setDock();
			}				

			
			if(tickerName.equalsIgnoreCase(LanguageConstant.TopMovers))
			{	
				
				TopMovers.VP.RemoveAllSymbols();			
				String action = "OpenTopMovers Ticker : "+ tickerName;				
				
				if (title.equalsIgnoreCase(LanguageConstant.ByVolume))			
					mediator.SendMsgToFeedServer("TICKER-FEED|BYVOLUME",action);				
				else if (title.equalsIgnoreCase(LanguageConstant.ByPriceIncrease))
					mediator.SendMsgToFeedServer("TICKER-FEED|BYPRICEINCREASE",action);				
				else if(title.equalsIgnoreCase(LanguageConstant.ByPriceDecrease))
					mediator.SendMsgToFeedServer("TICKER-FEED|BYPRICEDECREASE",action);				
				else if(title.equalsIgnoreCase(LanguageConstant.ByPercentIncrease))				
					mediator.SendMsgToFeedServer("TICKER-FEED|BYPERCENTINCREASE",action);				
				else if(title.equalsIgnoreCase(LanguageConstant.ByPercentDecrease))
					mediator.SendMsgToFeedServer("TICKER-FEED|BYPERCENTDECREASE",action);				

				ShowTopMoversTrayMessage(title, tickerName);
			}
				
	}

	/**
	 * Only drops the reference, so the next open builds a fresh ticker.
	 */
	public void DisposeTicker(String TickerName){
		if(TickerName.equalsIgnoreCase(LanguageConstant.TopMovers) && TopMovers != null){
			TopMovers = null;
		}	
		else if(TickerName.equalsIgnoreCase(Title.Custom) && custom != null){
			custom = null;
		}
		else if(TickerName.equalsIgnoreCase(LanguageConstant.UpperCapped) && uppercap != null){
			uppercap = null;
		}
		else if(TickerName.equalsIgnoreCase(LanguageConstant.LowerLocked) && lowerLock != null){
			lowerLock = null;
		}
		
	}

	public void CheckTickerFeed()
	{
		// On a new thread, waits one second, then resends the feed requests for the open top
		// movers ticker, chosen by its last list name, and for the custom ticker. An interrupted
		// wait just continues at once.
		new Thread(new Runnable() {
			public void run() {
				// Wait for a while
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}

				if(TopMovers != null)
				{	String action = "CheckTickerFeed : "+ TopMovers.LastTickerName;

				if(TopMovers.LastTickerName.equalsIgnoreCase(LanguageConstant.ByVolume))
					mediator.SendMsgToFeedServer("TICKER-FEED|BYVOLUME",action);

				else if(TopMovers.LastTickerName.equalsIgnoreCase(LanguageConstant.ByPriceIncrease))
					mediator.SendMsgToFeedServer("TICKER-FEED|BYPRICEINCREASE",action);					

				else if(TopMovers.LastTickerName.equalsIgnoreCase(LanguageConstant.ByPriceDecrease))
					mediator.SendMsgToFeedServer("TICKER-FEED|BYPRICEDECREASE",action);
				
				else if(TopMovers.LastTickerName.equalsIgnoreCase(LanguageConstant.ByPercentIncrease))
					mediator.SendMsgToFeedServer("TICKER-FEED|BYPERCENTINCREASE",action);
				
				else if(TopMovers.LastTickerName.equalsIgnoreCase(LanguageConstant.ByPercentDecrease))
					mediator.SendMsgToFeedServer("TICKER-FEED|BYPERCENTDECREASE",action);	
				
				}
				String action = "CheckTickerFeed : Custom";
				if(custom != null){
					mediator.SendMsgToFeedServer("TICKER-FEED|CUSTOM|"+LogCommon.CustomTicker,action);
				}
			}
		}, "CheckTickerFeed").start();
	}

	/**
	 * Shows the first-time tray tip for the chosen top movers list, then turns tips off for the
	 * rest of the run.
	 */
	private void ShowTopMoversTrayMessage(String title,String tickerName)
	{
		if (title.equalsIgnoreCase(LanguageConstant.ByVolume) && ShowBubble){										
			setTrayMessage(languageCentre.getValue(LanguageConstant.Tickers),
					languageCentre.getValue(tickerName)+" "+languageCentre.getValue(LanguageConstant.ByVolume)+""+languageCentre.getValue(LanguageConstant.YouCanDockUndockTickerFromOptions)
					,TrayIcon.MessageType.INFO);
		}
		
		else if (title.equalsIgnoreCase(LanguageConstant.ByPriceIncrease) && ShowBubble){										
			setTrayMessage(languageCentre.getValue(LanguageConstant.Tickers),
					languageCentre.getValue(tickerName)+" "+languageCentre.getValue(LanguageConstant.ByPriceIncrease)+""+languageCentre.getValue(LanguageConstant.YouCanDockUndockTickerFromOptions)
					,TrayIcon.MessageType.INFO);
		}
		else if(title.equalsIgnoreCase(LanguageConstant.ByPriceDecrease) && ShowBubble ){									
			setTrayMessage(languageCentre.getValue(LanguageConstant.Tickers),
					languageCentre.getValue(tickerName)+" "+languageCentre.getValue(LanguageConstant.ByPriceDecrease)+""+languageCentre.getValue(LanguageConstant.YouCanDockUndockTickerFromOptions)
					,TrayIcon.MessageType.INFO);
		}
		else if(title.equalsIgnoreCase(LanguageConstant.ByPercentIncrease) && ShowBubble ){									
			setTrayMessage(languageCentre.getValue(LanguageConstant.Tickers),
					languageCentre.getValue(tickerName)+" "+languageCentre.getValue(LanguageConstant.ByPercentIncrease)+""+languageCentre.getValue(LanguageConstant.YouCanDockUndockTickerFromOptions)
					,TrayIcon.MessageType.INFO);
		}
		else if(title.equalsIgnoreCase(LanguageConstant.ByPercentDecrease) && ShowBubble ){									
			setTrayMessage(languageCentre.getValue(LanguageConstant.Tickers),
					languageCentre.getValue(tickerName)+" "+languageCentre.getValue(LanguageConstant.ByPercentDecrease)+""+languageCentre.getValue(LanguageConstant.YouCanDockUndockTickerFromOptions)
					,TrayIcon.MessageType.INFO);
		}
		
		ShowBubble = false;
		
	}

	/**
	 * Closes each open ticker, then writes LogsTC.tickerMap through the mediator; any error is
	 * printed.
	 */
	public void CloseAllTicker(){	
		try{
			if(uppercap !=null)
				uppercap.CloseTicker();	
			
			if(lowerLock !=null)
				lowerLock.CloseTicker();	
			
			if(TopMovers !=null)
				TopMovers.CloseTicker();	
			
			if(custom !=null)
				custom.CloseTicker();
			mediator.readWrite.write(LogsTC.tickerMap);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * With one message window waiting, pop removes it from the stack as it gets focus. With more
	 * than one, peek focuses the top window and leaves the stack unchanged.
	 */
	public void setShowMessageFocus(){
		if(!(LogsTC.showMessageWidow.isEmpty())){
			if(LogsTC.showMessageWidow.size() == 1)
				LogsTC.showMessageWidow.pop().requestFocus();
			else
				LogsTC.showMessageWidow.peek().requestFocus();
		}
	}
}
