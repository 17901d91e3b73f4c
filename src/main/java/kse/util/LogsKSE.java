package kse.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import kse.gui.bean.OutstandingLogBean;

/**
 * Session state of the equity (KSE) side: login state, market state, the selected scrip, order
 * gates, message counters and the outstanding-log cache.
 */
public class LogsKSE {

    // ---- login ----
    /** Login reply identifier ("0" normal, "3"/"4" password change, "9" PIN change, "10" both, "11"/"12" new user). */
    public static String Identifier = "";
    public static boolean isPartialLogin = false;
    public static boolean isAuthenticated = false;
    /** Positions of the password characters asked at login, "1|3|5|7". */
    public static String UserPasswordIndex = "";
    public static boolean ChangePasswordForcefully = false;
    public static String ChangePasswordMessage = "";
    public static boolean ChangePinCodeForcefully = false;
    public static String ChangePinCodeMessage = "";
    public static String Email = "";
    public static boolean CheckPriceLimit = false;
    /** Server time text from the web service's test() at login, and how long that call took (ms). */
    public static String ServerTime = "";
    public static long ElapsedTimeToGetServerTime = 0;
    public static boolean TradeOnTCP = false;
    public static boolean FeedOnTCP = false;

    // ---- market ----
    /** Market state code from the trade server (OPN, CLS, SUS, OHO, OHP, PRE ...). */
    public static String MarketStauts = "";
    public static boolean isMarketOpen = false;
    /**
     * "REG" matches what UtilKSE.GetMarketFromsymbol gives for a symbol that is not a future.
     */
    public static String SelectedMarket = "REG";
    public static String SelectedSymbol = "";
    public static int mktFeedCounter = 0;
    public static String UpperCappedScrip = "";
    public static String LowerLockedScrip = "";
    public static String CustomScrip = "";
    public static String PortfolioWatchScrip = "";
    public static String SectorperformaceData = "";
    /** The scrips of the three market watch profiles, as the watches give them. */
    public static String page1Symbol = "";
    public static String page2Symbol = "";
    public static String page3Symbol = "";

    // ---- orders ----
    /** Order gate: false while an order waits for the server's answer. */
    public static boolean AllowNextOrder = true;
    public static int orderNumber = 0;
    public static boolean IsInBunchOrderProcess = false;
    public static boolean IsInKSEFastOrderProcess = false;
    public static boolean IsInLiquidateOrderProcess = false;
    public static boolean IsInOrderExportProcess = false;
    /** True once an outstanding log load has finished, so the next load starts from an empty cache. */
    public static boolean isOutstandinglogLoad = false;
    /**
     * Three views of one outstanding log: every record, a lookup by order number, and the filtered
     * rows. A reload must update all three together.
     */
    public static ArrayList<OutstandingLogBean> OutstandingLogAllRecord = new ArrayList<OutstandingLogBean>();
    public static HashMap<String, OutstandingLogBean> OutstandingLogByOrderNo = new HashMap<String, OutstandingLogBean>();
    public static ArrayList<OutstandingLogBean> OutstandingLogFilter = new ArrayList<OutstandingLogBean>();
    public static String DailyActivityLog = "";

    // ---- accounts and exposure ----
    public static String AccountString = "";
    /**
     * Starts empty, not null, so it can be looped over before the accounts are loaded.
     */
    public static String[] Branches = new String[0];
    public static String Exposure_Tab_Detail = "";
    public static String Portfolio_Tab_Detail = "";
    public static String MarginCallText = "";

    // ---- message window ----
    /** Date and time of the message window rows. */
    public static SimpleDateFormat sdfMessage = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
    /**
     * These counters are static, so they live as long as the class does. Nothing here resets them.
     */
    public static int newsMsgCount = 0;
    public static int newsPMEXMsgCount = 0;
    public static int houseMsgCount = 0;
    public static int boardMsgCount = 0;
    public static int boardMsgCount2 = 0;
    public static int RSSMsgCount = 0;
}
