package common.gui.util;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Session state shared by the KSE and PMEX sides: the logged-in user, the user's preferences
 * (fonts, alerts, watch columns, preferred accounts ...) and the reference data loaded after login
 * (symbols, markets, sectors, indices). The preferences are kept between sessions by
 * AppConfig.getAllValues / setAllValues.
 */
public class LogCommon {

    // ---- the user ----
    public static String UserID = "";
    /**
     * These strings start empty, not null, so they can be compared and joined before login fills
     * them.
     */
    public static String UserCode = "";
    public static String UserName = "";
    public static String UserType = "";
    public static String UserPassword = "";
    public static boolean IsNewUser = false;
    /** PIN kept for the session when the user ticks "save PIN" on an order form. */
    public static String pinCode = "";
    /** This machine's address, sent with PMEX orders. */
    public static String localip = "";
    /** The web-service address parts hidden in the bundled images (not used: see AppConfig.WebServiceURL). */
    public static char[] web = new char[0];
    public static char[] web2 = new char[0];

    // ---- run flags ----
    public static boolean isDebug = false;
    public static boolean isWriteLogIntoFile = false;
    /** True once the saved client settings were read by AppConfig.getAllValues. */
    public static boolean isPropertyFileRead = false;
    public static boolean isUnattended = false;
    public static boolean isExposureOpen = false;
    public static boolean isDisclaimerAccepted = false;
    public static boolean isScripWiseAnalytics = false;
    /**
     * Windows (by title) that may open in unattended (locked) mode: market information, no order
     * entry. The same table as Utilities.LogsTC.showInUnattended.
     */
    public static Hashtable<String, String> showInUnattended = Utilities.LogsTC.showInUnattended;

    // ---- reference data loaded after login ----
    public static Map<String, String> SymbolAndSymbolName = Collections.synchronizedMap(new HashMap<String, String>());
    public static String[] markets = new String[]{"REG", "FUT", "ODL"};
    /**
     * Like the other synchronized maps here, each single call is locked. A loop over entries or
     * keys needs synchronized (map) around it.
     */
    public static Map<String, ArrayList> SectorAndIndicesSymbol = Collections.synchronizedMap(new HashMap<String, ArrayList>());
    /** Index display name to the sector code used in feed requests. */
    public static Map<String, String> IndicesName = Collections.synchronizedMap(new HashMap<String, String>());
    /** Latest exchange statistics per market/index (ExchangeStateBean values). */
    public static Map<String, Object> ExStatsFeedMap = Collections.synchronizedMap(new HashMap<String, Object>());
    public static Map<String, Double> LastPrice = Collections.synchronizedMap(new HashMap<String, Double>());
    public static Map<String, Double> Free_Float = Collections.synchronizedMap(new HashMap<String, Double>());
    /** Names of the sectors (and indices) for the sector watch combo. */
    public static ArrayList<String> SectorName = new ArrayList<String>();
    /** Order action codes (upper case) to the text shown in the logs. */
    public static Map<String, String> actionMap = new HashMap<String, String>();
    /** Time format of the order times in the outstanding log rows. */
    public static String dateFormat = "yyyy-MM-dd HH:mm:ss";

    // ---- preferences (saved) ----
    public static String preferredAccount = "";
    public static String preferredAccountPMEX = "";
    public static String prefixAccount = "";
    public static String prefixAccountPMEX = "";
    public static boolean isConfirmation = true;
    public static boolean isCancelOrderConfirmation = true;
    public static boolean isErrorMessageInMessageWindow = true;
    public static boolean isErrorMessageInPopupWindow = true;
    public static boolean isOrderMessageInPopup = false;
    public static boolean isShowOthersTraderMessages = false;
    public static boolean isDetailQuoteShow = true;
    public static boolean isMBOShow = false;
    public static boolean isMBPShow = false;
    public static boolean isCheckAllDeatilQuote = true;
    public static boolean isShowBubbleHelp = true;
    public static boolean isShowDetailQuoteHelp = false;
    public static boolean isShowScripBrowseHelp = false;
    public static boolean isShowTopMoversHelp = false;
    public static boolean isMarkDeleviryHelp = true;
    public static boolean isShowCapMessageAlert = true;
    public static boolean isShowSpotMessageAlert = true;
    /** Newest rows at the top of the message window tables. */
    public static boolean isTop = true;
    public static boolean ShowToolBar = true;
    public static boolean ShowStatusBar = true;
    public static boolean ShowExSatatsBar = true;
    public static boolean ShowPMEXBuyingPower = true;
    public static String toolBarProfile = "KSE";
    public static boolean DesktopAlert_NewsHouseBoard = true;
    public static boolean DesktopAlert_Announcement = true;
    public static boolean DesktopAlert_MarginCall = true;
    public static boolean DesktopAlert_RSS = true;
    public static boolean PlayBeep = true;
    public static boolean PlayLateOrderConfirmationVoice = false;
    public static long LateOrderConfirmationDelay = 5;
    public static boolean VoiceAlert_OrderWindow = false;
    public static boolean VoiceAlert_CapMessage = false;
    public static boolean VoiceAlert_MarginCall = false;
    public static String VoiceName = "";
    public static int tabMessageDays = 1;
    public static int AnnouncementMessageDays = 1;
    public static String msgwinTabInfo = "";
    /**
     * This default follows the "Dock1" + loginMode + ".txt" rule for KSE. For example, a KSEPMEX
     * user's layout file is Dock1KSEPMEX.txt.
     */
    public static String dockLayoutFile = "Dock1KSE.txt";
    public static String RSSURL = "";
    public static String CustomTicker = "";
    public static String FundamentalSymbols = "";
    public static String TradingSymbols = "";
    /** Order form defaults, "volume;increment". */
    public static String OrderOption = "";
    public static String PMEX_OrderOption = "";
    public static String TradeOption = "";
    public static String PMEX_LadderColumn = "";
    /** Times the feed was asked for more watch rows (historical watches). */
    public static int NewCount = 0;

    /**
     * If Tahoma is not installed, AWT uses the Dialog family with the same style and size.
     */
    public static Font MarketWatchFont = new Font("Tahoma", Font.PLAIN, 14);
    public static Font MarketDepthFont = new Font("Tahoma", Font.PLAIN, 12);
    public static Font MessageWindowFont = new Font("Tahoma", Font.PLAIN, 12);
    public static Font LogFont = new Font("Tahoma", Font.PLAIN, 12);
    public static Font IndicesFont = new Font("Tahoma", Font.PLAIN, 12);

    // Watch column order and widths, as the watches give them (MarketWatch.getColumOrder/getColumWidth).
    public static String Profile1Col = "", Profile1ColWidth = "";
    public static String Profile2Col = "", Profile2ColWidth = "";
    public static String Profile3Col = "", Profile3ColWidth = "";
    public static String IndexCol = "", IndexColWidth = "";
    public static String SectorCol = "", SectorColWidth = "";
    public static String CapUpperCol = "", CapUpperColWidth = "";
    public static String CapLowerCol = "", CapLowerColWidth = "";
    public static String FutureCol = "", FutureColWidth = "";
    public static String ShariaCol = "", ShariaColWidth = "";
    public static String SpotCol = "", SpotColWidth = "";
    public static String PortfolioCol = "", PortfolioColWidth = "";
    /**
     * The PMEX watches keep only a column order, with no widths.
     */
    public static String PMEX_Profile1Col = "";
    public static String PMEX_Profile2Col = "";
    public static String PMEX_Profile3Col = "";

    static {
        // Keys are upper case, so a code must be upper-cased before lookup. An unknown code gives
        // null. NOR/NEW and CXL/CLX are alternative codes for one action, and both spellings must
        // stay.
        actionMap.put("NOR", "New");
        actionMap.put("NEW", "New");
        actionMap.put("CHG", "Change");
        actionMap.put("CXL", "Cancel");
        actionMap.put("CLX", "Cancel");
        actionMap.put("QUE", "Queued");
        actionMap.put("PEN", "Pending");
        actionMap.put("FIL", "Fill");
        actionMap.put("REJ", "Reject");
        actionMap.put("TRD", "Trade");
        actionMap.put("BUY", "Buy");
        actionMap.put("SEL", "Sell");
        actionMap.put("SHS", "Short Sell");

        // Static parts run in text order, so this block must stay below the declarations of
        // actionMap and showInUnattended. The titles are copied from LanguageConstant when
        // LogCommon loads, so a later change of those texts does not update the table.
        for (String t : new String[]{languages.LanguageConstant.MarketWatch, languages.LanguageConstant.MessageWindow,
                languages.LanguageConstant.MarketDepthByPrice, languages.LanguageConstant.MarketDepthByOrder,
                languages.LanguageConstant.IndicesSummary, languages.LanguageConstant.SectorPerformance,
                languages.LanguageConstant.TopMovers, languages.LanguageConstant.DetailedQuote,
                languages.LanguageConstant.ExchangeStats, languages.LanguageConstant.IndexGraph,
                languages.LanguageConstant.Historicaldata, "Commodity Watches"}) {
            // The title is both key and value, and a title listed twice stays one entry. This map
            // is the same object as Utilities.LogsTC.showInUnattended, so the entries appear there
            // too.
            showInUnattended.put(t, t);
        }
    }
}
