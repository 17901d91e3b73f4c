/*
 * Global static store for the trading client, reached by other classes through static fields. It
 * holds account and report buffers, trade and outstanding-log tables, market and historical data
 * maps, ticker settings, tooltip texts and shared number and date formatters. The static
 * initializers fill the ticker map and tooltip tables, configure the number formatter, and create
 * the remaining collections before first use. The two Add methods split pipe-delimited server
 * packets and hand each non-blank record to the trade or outstanding-log handler.
 */
package Utilities;

import Beans.CAP;
import Beans.ExchangeHistory;
import Beans.MarketWatchBean;
import Beans.Tradelog;

import BeansContainer.AllContainer;

import MessageWindow.ShowMessage;

import Ticker.TickerParameters;

import common.bean.AccountBean;
import common.gui.util.Title;

import http.HttpStatus;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Stack;
import java.util.TreeMap;

import kse.util.UtilKSE;

import languages.LanguageConstant;

public class LogsTC {

    public static StringBuffer accountList = null;
    public static StringBuffer activityLogHistory = null;
    public static StringBuffer accountStatement = null;
    public static StringBuffer dailyreport = null;
    public static ArrayList serverIPList = null;
    public static ArrayList OpenPositionList = null;
    public static ArrayList CollateralList = null;
    public static ArrayList ActivitylogList = null;
    public static ArrayList mktSymList = null;
    /**
     * Created at declaration; LoadLogs walks it in bulk mode to request each entry from the
     * server.
     */
    public static ArrayList logsList = new ArrayList();
    public static LinkedList messageListWebPage = null;
    public static LinkedList messageListServer = null;
    public static Stack<ShowMessage> showMessageWidow = null;
    public static Date todayDate = null;
    public static Date lastMsgDateTime = null;
    public static CAP Cap = null;
    /**
     * Both link states start as InActive until another class changes them.
     */
    public static HttpStatus Http_Trade_Status = HttpStatus.InActive;
    public static HttpStatus Http_Feed_Status = HttpStatus.InActive;
    /**
     * Default-locale formatter. The static block below turns on grouping and an always-visible
     * decimal separator, so in an English locale 1234 prints as "1,234." and 1234.5 as "1,234.5".
     */
    public static NumberFormat numberFormat = NumberFormat.getInstance();
    /**
     * Prints up to two fractional digits with no trailing zeros: 3.14159 becomes 3.14 and 2.50
     * becomes 2.5. Values below one print without a leading zero, so 0.5 becomes .5.
     */
    public static NumberFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * Same as above but to four digits, so 12.345678 becomes 12.3457.
     */
    public static NumberFormat decimalFormat4 = new DecimalFormat("#.####");
    public static Hashtable ApprovedScrip = new Hashtable();
    public static Hashtable<String, String> showInUnattended = new Hashtable();
    public static LinkedHashMap TradelogHashTable = null;
    public static LinkedHashMap _TradelogHashTableRefine = null;
    public static Hashtable _OutstandinglogHashTableRefine = null;
    public static Hashtable<String, String> userViewSectorSymbol = new Hashtable();
    public static HashMap<String, MarketWatchBean> MarketData = new HashMap<String, MarketWatchBean>();
    public static HashMap<String, AllContainer> HistoricalData = new HashMap<String, AllContainer>();
    public static Hashtable<String, ExchangeHistory> ExchangeHistory = new Hashtable<String, ExchangeHistory>();
    public static Hashtable liveMarket = null;
    public static Hashtable symbolNamesList = null;
    public static Hashtable<String, String> CAPForGraph = new Hashtable();
    public static TreeMap<String, AccountBean> accountAll = new TreeMap<String, AccountBean>();
    public static Hashtable<String, TickerParameters> tickerMap = new Hashtable();
    public static Hashtable MarketOrderht = new Hashtable();
    /**
     * Final maps from order-type and market codes to the descriptions filled in the static block
     * below; TreeMap keeps the codes sorted.
     */
    public static final TreeMap<String, String> tooltipsOrderType = new TreeMap<String, String>();
    public static final TreeMap<String, String> tooltipsMarket = new TreeMap<String, String>();
    public static DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    public static DateFormat dateFormatAcc = new SimpleDateFormat("MMM dd, yyyy");
    public static SimpleDateFormat boardMeetingDateFormat = new SimpleDateFormat("EEE - MMM dd, yyyy");
    public static SimpleDateFormat RSSDateFormat = new SimpleDateFormat("HH:mm:ss");

    static {
        // Seeds one ticker parameter set for each of four ticker categories, keyed by the same
        // constant that configures it.
        tickerMap.put(LanguageConstant.UpperCapped, new TickerParameters(LanguageConstant.UpperCapped));
        tickerMap.put(LanguageConstant.LowerLocked, new TickerParameters(LanguageConstant.LowerLocked));
        tickerMap.put(Title.Custom, new TickerParameters(Title.Custom));
        tickerMap.put(LanguageConstant.TopMovers, new TickerParameters(LanguageConstant.TopMovers));

        tooltipsOrderType.put("Limit", "Limit Order");
        tooltipsOrderType.put("SLO", "Stop Loss Order");
        tooltipsOrderType.put("MKT", "Market Order");
        tooltipsOrderType.put("FOK", "Fill or Kill Order");
        tooltipsOrderType.put("MIT", "Market if Touch Order");
        tooltipsMarket.put("REG", "Regular Market");
        tooltipsMarket.put("COT", "Carry Over Market");
        tooltipsMarket.put("FUT", "Future Market");
        tooltipsMarket.put("IPO", "Initial Public Offering Market (Provisional)");
        tooltipsMarket.put("OTC", "Over the Counter Market");
        tooltipsMarket.put("CFS", "Continuous Funding System");
        tooltipsMarket.put("CSF", "Cash Sattled Future");
        tooltipsMarket.put("SIF", "Stock Index Future");
        tooltipsMarket.put("ODL", "Odd Lot Market");
        tooltipsMarket.put("LB", "Leverage Buy");
        tooltipsMarket.put("KMT", "Karachi Margin Trading");
        tooltipsMarket.put("LMT", "Lahore Margin Trading");
        tooltipsMarket.put("IMT", "Islamabad Margin Trading");


        // The cast is guarded because NumberFormat.getInstance may return a subclass other than
        // DecimalFormat for some locales.
        if (numberFormat instanceof DecimalFormat) {
            // Always show the decimal separator, even for whole numbers.
            ((DecimalFormat) numberFormat).setDecimalSeparatorAlwaysShown(true);
        }
    }
    /**
     * Symbol list whose toString writes each symbol, a colon, the market UtilKSE derives from that
     * symbol, and a semicolon. Two symbols render as A:ma;B:mb; with a trailing semicolon, and an
     * empty list renders as an empty string.
     */
    public static ArrayList<String> GraphSymbol = new ArrayList<String>() {
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size(); i++) {
                sb.append(get(i)).append(":").append(UtilKSE.GetMarketFromsymbol(get(i))).append(";");
            }
            return sb.toString();
        }
    };

    static {
        // Static initializers run in textual order, so this block runs after the fields and block
        // above. It creates the collections declared null so callers can use them without null
        // checks, and it also enables grouping on numberFormat.
        serverIPList = new ArrayList();
        messageListWebPage = new LinkedList();
        messageListServer = new LinkedList();
        showMessageWidow = new Stack();
        accountList = new StringBuffer();
        activityLogHistory = new StringBuffer();
        accountStatement = new StringBuffer();
        dailyreport = new StringBuffer();
        TradelogHashTable = new LinkedHashMap();
        todayDate = new Date();
        lastMsgDateTime = new Date();
        OpenPositionList = new ArrayList();
        CollateralList = new ArrayList();
        ActivitylogList = new ArrayList();
        liveMarket = new Hashtable();
        mktSymList = new ArrayList();

        symbolNamesList = new Hashtable();
        Cap = new CAP();
        numberFormat.setGroupingUsed(true);
    }

    /**
     * Formats the current moment day-first with a 24-hour clock, using a fresh formatter for each
     * call.
     */
    public static String getDateTime() {
        DateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        //get current date time with Date()
        Date date = new Date();
        return dateFormat1.format(date);
    }

    public static void AddOutstandinglog(String log) {
        try {
            if (log.trim().length() > 0) {
                // The -1 limit keeps trailing empty pieces, which the blank test then skips, so
                // "a|  |b|" forwards only a and b. Any exception, including one from a null log or
                // from OutstandingLogUtil, is swallowed, and the remaining records in the packet
                // are not processed.
                String[] logList = log.split("\\|", -1);
                for (int i = 0; i < logList.length; i++) {
                    if (logList[i].trim().length() > 0) {
                        OutstandingLogUtil.AddOutstandinglog(logList[i]);
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Splits the same way as AddOutstandinglog, but without the outer blank check or the catch. A
     * null log or a failure in Tradelog.AddTradelog propagates to the caller, and the earlier
     * records stay added.
     */
    public static void AddTradelog(String log, boolean isServerPacket) throws Exception {
        String[] logList = log.split("\\|", -1);
        for (int i = 0; i < logList.length; i++) {
            if (logList[i].trim().length() > 0) {
                if (logList[i].trim().length() > 0) {
                    Tradelog.AddTradelog(logList[i], isServerPacket);
                }
            }
        }
    }
}
