/*
 * Holds the client's settings as public static fields and fills them from string key/value pairs.
 * LoadPropertiesFromJNLP passes each listed system property that is set to setValue. setValue
 * handles a few keys by hand and sets the rest by reflection on the AppConfig field of the same
 * name. Static initializers run in declaration order, so each address list is built from the
 * default address declared just above it, and userDocuments is fixed once at class load.
 * getAllValues reads named public fields of LogCommon and MyColors from a properties file, and
 * setAllValues writes those same fields back to it; both find the file through settingsFile, whose
 * path is fixed by the house name in force at its first call.
 */
package common.gui.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * The client's configuration.
 *
 * Broker settings come from the launch: the applet's parameters (AppletTC) or, for the desktop
 * start, system properties (LoginForm2.main turns each "key#value" argument into one) read by
 * LoadPropertiesFromJNLP with the same keys and parsing as the applet. After login the web service's
 * "AppParam=" reply is applied the same way (UtilTC.setParam). Every server address defaults to
 * this machine (127.0.0.1).
 *
 * The user's own settings (LogCommon preferences and the watch colours) are kept between sessions
 * in a properties file under the user's documents: getAllValues reads it, setAllValues writes it.
 */
public class AppConfig {

    // ---- servers ----
    public static String tradeCastIP = "127.0.0.1";
    public static ArrayList<String> tradeCastIPList = GetIPList(tradeCastIP);
    public static int tradeCastServerPort = 7001;
    public static String feedServerIP = "127.0.0.1";
    /**
     * Same rule as the trade list: it is derived from feedServerIP, declared on the line above.
     */
    public static ArrayList<String> feedServerIPList = GetIPList(feedServerIP);
    public static int feedServerPort = 7002;
    public static String WebServiceURL = "http://127.0.0.1:8085/TradeCastWS/LoginServer";
    /**
     * The URL holds no '|', so the list starts with the whole URL as its single entry.
     */
    public static ArrayList<String> WebServiceURLList = GetIPList(WebServiceURL);
    /**
     * Only the first entry of a '|' list is kept for this address; setValue builds no list for it.
     */
    public static String WebServiceTraderPositionURL = "http://127.0.0.1:8085/TradeCastWS/LoginServer";
    /** HTTP fall-back links for the feed and trade sockets; empty means none. */
    public static String HTTPFeedURL = "";
    public static String HTTPTradeURL = "";
    /** The house's web site for the client (house images, RSS list ...). */
    public static String TradeCastURL = "http://127.0.0.1:8085/TradeCast";
    /** Chart data source: "Service" = the web service, otherwise a URL; empty disables charts. */
    public static String GraphURL = "Service";
    public static String JCR_VIS_Data_URL = "http://127.0.0.1:8085";
    public static boolean isTCPEncryption = false;
    public static boolean iSSecureAuthentication = false;
    public static boolean ServiceAuthentication = false;
    public static String ServerCode = "";
    public static boolean _isWelComeRecv = false;

    // ---- the house ----
    public static String companyName = "Trade Cast";
    public static String houseName = "TradeCast";
    public static String companyURL = "";
    public static String companyNameFG = "#000000";
    public static String version = "3.7.8";
    public static String welcomeMsg = "Welcome to Trade Cast";
    public static String UserIDTitle = "User ID";
    public static String BrokerageDisclaimer = "";
    public static String TimeZone = "PKT";
    public static Image houseIcon = null;
    public static Image smallHosueLogo = null;
    public static Image loadingSplash = null;
    public static LoginMode loginMode = LoginMode.KSE;
    public static boolean isApplet = false;
    public static boolean WriteLogInClientMachine = true;
    public static boolean WriteLogInServer = false;
    public static String SecondaryPassword = "";
    public static boolean isSaveSecondaryPassword = false;

    // ---- links ----
    public static String AnnouncementURL = "";
    public static String KSEAnnouncementLink = "";
    public static String MarketTimingLink = "";
    public static String reportURL = "";
    public static String DisclaimerURL = "";
    public static String fundamentalURL = "";
    public static String CompanySnapshotURL = "";
    public static String CompanySnapshotURL_SC = "";
    public static String AdvancedChartingURL_SC = "";
    public static String StockComparisonURL_SC = "";
    public static String MarketValuationsURL_SC = "";
    public static String ResearchReportsURL_SC = "";
    public static String AnalystOpinionURL_SC = "";
    public static String FIPIOverviewURL_SC = "";
    public static String IndexSnapshotURL_SC = "";
    public static String PSXHeatMapURL_SC = "";
    public static String RealtimeTechnicalChartingURL_SC = "";
    public static String SectorSnapshotURL_SC = "";
    public static String StockSearchURL_SC = "";
    public static String tradingSignalURL = "";
    public static String graphURLSC = "";
    public static String opinionURL = "";
    public static String AnalyticsOpenURL_Maiers = "";
    public static String AnalyticsOpenURL_IL = "";
    public static String AnalyticsPostbackURL_IL = "";
    public static String ResreachMenuText = "";
    public static String ResreachMenuLink = "";
    public static String DemoRegistrationText = "";
    public static String DemoRegistrationLink = "";
    public static String ScreenerText = "";
    public static String ScreenerLink = "";
    public static String WithdrawalRequestType = "WithdrawalRequest";
    public static String ExposureWindowType = "SingleTab";

    // ---- features the house enables ----
    public static boolean ShowTradeButton = true;
    public static boolean ShowCompanySnapshotButton = false;
    public static boolean ShowAnalyticsButton = false;
    public static boolean ShowGraphButton = true;
    public static boolean isStandardCapital = false;
    public static boolean isPMEX = false;
    public static boolean isOrderExportImport = true;
    public static boolean isXDividendWindow = true;
    public static boolean isExBenefitsWindow = true;
    public static boolean isHouseMessagePopup = false;
    public static boolean isVolumeEditInChangeOrder = true;
    public static boolean isShowLogo = true;
    public static boolean isShowResetButton = false;
    public static boolean isWriteTradeLog = true;
    public static boolean isStrategyOrder = true;
    public static boolean isFundTransferStatement = false;
    public static boolean isFundTransfer = false;
    public static boolean isFundTransferBIPL = false;
    public static boolean isCustomerVerificationBIPL = false;
    public static boolean JSinternalBankFundTransfer = false;
    public static boolean isCashWithdrawal = true;
    public static boolean isCashWithdrawalWithBank = false;
    public static boolean isPortfolioWatch = true;
    public static boolean isPortfolioAdv = true;
    public static boolean isShariaWatch = true;
    public static boolean isSpotWatch = true;
    public static boolean isHistoricalDataWatch = false;
    public static boolean isShortSell = true;
    public static boolean isLeverageBuy = false;
    public static boolean isMFSOrder = false;
    public static boolean isAccountStatement = true;
    public static boolean isPreviousAccountStatement = false;
    public static boolean isBankHistorical = false;
    public static boolean isPeriodicTradeDetail = true;
    public static boolean isPeriodicTradeSummary = true;
    public static boolean isPeriodicTradeDetailByDealer = false;
    public static boolean isPeriodicTradeSummaryByDealer = false;
    public static boolean isPreviousPeriodicTradeDetail = false;
    public static boolean isOrderHistory = true;
    public static boolean isPreviousOrderHistory = false;
    public static boolean isCapitalAnalaytic = false;
    public static boolean isInvestorLounge = false;
    public static boolean isMaiers = false;
    public static boolean isExposureViaF1 = false;
    public static boolean isCustodyNetShares = true;
    public static boolean isScripHistory = true;
    public static boolean isScripWisePosition = true;
    public static boolean isClosePriceExport = true;
    public static boolean isAvgPriceInMarketWatch = false;
    public static boolean isUseSecondaryPassword = false;
    public static boolean isSecondaryPasswordOT = false;
    public static boolean isShowAnnouncementInGrid = true;
    public static boolean isTickerEnable = true;
    public static boolean isCreatePinCode = true;
    public static boolean isPMEXAccountStatement = true;
    public static boolean isPMEXPeriodicTradeDetail = true;
    public static boolean isPMEXVaultPosition = true;
    public static boolean isPMEXExpiringPosition = true;
    public static boolean isPMEXPeriodicTradeSummary = true;

    // ---- look and limits ----
    public static Font defaultPlanFont = new Font("Tahoma", Font.PLAIN, 12);
    public static Font defaultBoldFontExStats2 = new Font("Tahoma", Font.BOLD, 11);
    /**
     * A one-pixel grey line border, paired with the red errorBorder below.
     */
    public static Border emptyBorder = BorderFactory.createLineBorder(new Color(0xA5ACB2));
    public static Border errorBorder = BorderFactory.createLineBorder(Color.RED);
    public static int rowHeight = 20;
    public static String loaderIconPath = "/common/gui/images/loader.gif";
    public static String loadingMessage = "Loading, please wait...";
    public static String ApplyingMessage = "Applying changes, please wait...";
    /** Blink ticks of a message window tab before it settles. */
    public static int BlinkInterval = 6;
    /** Rows kept in the message window; 0 = no limit. */
    public static int MessageWindowMessageLimit = 500;
    public static int RSSURLMaxCount = 10;
    public static int customTickerLimit = 25;
    public static int ScripGraphWindowLimit = 5;
    public static int IndexGraphWindowLimit = 3;
    /**
     * Computed once when the class loads; settingsFile builds the settings path on it, so a later
     * change to user.home does not move the file.
     */
    public static String userDocuments = documentsFolder();

    /** "ip1|ip2|..." as a list, blanks dropped. */
    public static ArrayList<String> GetIPList(String ips) {
        ArrayList<String> list = new ArrayList<String>();
        if (ips != null) {
            for (String ip : ips.split("\\|")) {
                if (ip.trim().length() > 0) {
                    list.add(ip.trim());
                }
            }
        }
        return list;
    }

    /** An HTML colour without '#', always six hex digits ("#fff" gives "ffffff"); null gives the login text colour. */
    public static String GetSixCharacterHexColor(String color) {
        // With no colour given, the low 24 bits of the current login text colour are formatted as
        // six lower-case hex digits; the mask drops the alpha byte.
        if (color == null || color.trim().length() == 0) {
            return String.format("%06x", MyColors.LoginWindowTextColor.getRGB() & 0xffffff);
        }
        String c = color.trim();
        // Strips one prefix, either "#" or "0x" in any case, so "#336699", "0x336699" and
        // "0X336699" all become "336699".
        if (c.startsWith("#")) {
            c = c.substring(1);
        } else if (c.toLowerCase().startsWith("0x")) {
            c = c.substring(2);
        }
        // Three-digit shorthand doubles each digit: "f0a" becomes "ff00aa".
        if (c.length() == 3) {
            c = "" + c.charAt(0) + c.charAt(0) + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2);
        }
        // Shorter values are left-padded with zeros, so "ff" gives "0000ff", a pure blue.
        while (c.length() < 6) {
            c = "0" + c;
        }
        // Longer values keep their last six digits, so "80ff0000" gives "ff0000". The digits
        // themselves are not checked here; a non-hex character fails later in Integer.parseInt.
        return c.substring(c.length() - 6);
    }

    /** The settings AppletTC reads from its parameters, here read from system properties. */
    public static void LoadPropertiesFromJNLP() {
        // Each name must match a case in setValue or a public AppConfig field exactly, including
        // case; otherwise it is ignored. "accountPrefix" is handled by setValue but is not listed
        // here, so no system property sets it.
        String[] keys = {"companyName", "tradeCastServerPort", "feedServerPort", "tradeCastIP", "feedServerIP", "houseName",
            "welcomeMsg", "version", "WebServiceURL", "WebServiceTraderPositionURL", "WriteLogInClientMachine",
            "WriteLogInServer", "iSSecureAuthentication", "isDebug", "isWriteLogIntoFile", "TradeCastURL",
            "AnnouncementURL", "companyURL", "ServerCode", "MarketTimingLink", "KSEAnnouncementLink", "ShowTradeButton",
            "ShowCompanySnapshotButton", "reportURL", "DisclaimerURL", "WithdrawalRequestType", "ExposureWindowType",
            "isStandardCapital", "isPMEX", "isOrderExportImport", "isXDividendWindow", "UserIDTitle", "BrokerageDisclaimer",
            "isExBenefitsWindow", "isHouseMessagePopup", "isVolumeEditInChangeOrder", "isShowLogo", "isShowResetButton",
            "isWriteTradeLog", "isStrategyOrder", "isFundTransferStatement", "isFundTransfer", "isFundTransferBIPL",
            "isCustomerVerificationBIPL", "isCashWithdrawal", "isPortfolioWatch", "isShortSell", "isLeverageBuy",
            "isAccountStatement", "isBankHistorical", "isPeriodicTradeDetail", "isPeriodicTradeSummary",
            "isPeriodicTradeDetailByDealer", "isPeriodicTradeSummaryByDealer", "isOrderHistory", "isCapitalAnalaytic",
            "isInvestorLounge", "isMaiers", "isSpotWatch", "isExposureViaF1", "isPreviousOrderHistory", "isPreviousAccountStatement", "isPreviousPeriodicTradeDetail", "isCustodyNetShares",
            "isScripHistory", "isScripWisePosition", "isClosePriceExport", "isAvgPriceInMarketWatch", "isUseSecondaryPassword",
            "isSecondaryPasswordOT", "isShowAnnouncementInGrid", "isTCPEncryption", "fundamentalURL", "CompanySnapshotURL",
            "CompanySnapshotURL_SC", "AdvancedChartingURL_SC", "StockComparisonURL_SC", "MarketValuationsURL_SC",
            "RealtimeTechnicalChartingURL_SC",
            "ResearchReportsURL_SC", "tradingSignalURL", "graphURL", "opinionURL", "AnalyticsOpenURL_Maiers",
            "AnalyticsOpenURL_IL", "AnalyticsPostbackURL_IL", "ServiceAuthentication", "isCashWithdrawalWithBank",
            "isTickerEnable", "isGeneratePinCode", "isMFSOrder", "ResreachMenuText", "ResreachMenuLink",
            "DemoRegistrationLink", "DemoRegistrationText", "isPMEXAccountStatement", "isPMEXPeriodicTradeDetail",
            "isPMEXVaultPosition", "isPMEXExpiringPosition", "isPMEXPeriodicTradeSummary", "LoginWindowTextColor",
            // settings the applet leaves to the web service's AppParam reply
            "GraphURL", "JCR_VIS_Data_URL", "HTTPFeedURL", "HTTPTradeURL", "TimeZone", "isHistoricalDataWatch",
            "isPortfolioAdv", "isShariaWatch", "ShowAnalyticsButton", "ShowGraphButton", "ScreenerText", "ScreenerLink",
            "JSinternalBankFundTransfer"};
        // Properties that are not set leave the field defaults untouched. "graphURL" and
        // "GraphURL" are different keys that land in different fields.
        for (String key : keys) {
            String value = System.getProperty(key);
            if (value != null) {
                setValue(key, value);
            }
        }
    }

    /**
     * Applies one setting, parsed as AppletTC parses it: numbers with Integer.parseInt, flags with
     * Boolean.parseBoolean, address lists "a|b" keep the first entry as the address. Unknown keys
     * are ignored.
     */
    public static void setValue(String key, String value) {
        // Unknown keys end in NoSuchFieldException and are dropped silently. Any other failure,
        // such as a bad number, is printed and leaves the field as it was.
        try {
            if (key.equals("tradeCastIP")) {
                tradeCastIP = value.split("\\|")[0];
                tradeCastIPList = GetIPList(value);
            } else if (key.equals("feedServerIP")) {
                feedServerIP = value.split("\\|")[0];
                feedServerIPList = GetIPList(value);
            } else if (key.equals("WebServiceURL")) {
                WebServiceURL = value.split("\\|")[0];
                WebServiceURLList = GetIPList(value);
            } else if (key.equals("WebServiceTraderPositionURL")) {
                WebServiceTraderPositionURL = value.split("\\|")[0];
            } else if (key.equals("houseName")) {
                houseName = value;
                // Both titles are derived from the house name, so each later houseName value
                // rewrites them too.
                Title.CapitalAnalytics = houseName + " Analytics";
                Title.InvestorLounge = houseName + " Research";
            } else if (key.equals("TradeCastURL")) {
                TradeCastURL = value;
                // Mirrored into a system property, so code that reads
                // System.getProperty("TradeCastURL") sees the same value as this field.
                System.setProperty("TradeCastURL", TradeCastURL);
            } else if (key.equals("isDebug")) {
                LogCommon.isDebug = Boolean.parseBoolean(value);
            } else if (key.equals("isWriteLogIntoFile")) {
                LogCommon.isWriteLogIntoFile = Boolean.parseBoolean(value);
            } else if (key.equals("graphURL")) {
                // The lower-case key fills graphURLSC, while "GraphURL" reaches the GraphURL field
                // through the reflection branch.
                graphURLSC = value;
            } else if (key.equals("isGeneratePinCode")) {
                // The key name differs from the field name, so reflection would not find it and it
                // is mapped by hand.
                isCreatePinCode = Boolean.parseBoolean(value);
            } else if (key.equals("accountPrefix")) {
                // the house's PMEX account prefix: the PMEX windows show accounts without it
                pmex.gui.util.LogsPMEX.accountPrefix = value;
            } else if (key.equals("LoginWindowTextColor")) {
                // "#336699" becomes "336699", is parsed as 0x336699 and gives an opaque colour;
                // Color(int) ignores any alpha bits.
                MyColors.LoginWindowTextColor = new Color(Integer.parseInt(GetSixCharacterHexColor(value), 16));
            } else {
                // getField finds any public AppConfig field, not only the listed keys. String,
                // boolean and int fields are set; fields of other types (lists, fonts, images,
                // borders, LoginMode) are found but left unchanged.
                Field f = AppConfig.class.getField(key);
                if (f.getType() == String.class) {
                    // The null target works because every field here is static.
                    f.set(null, value);
                } else if (f.getType() == boolean.class) {
                    // Boolean.parseBoolean gives true only for "true" in any case, so "yes" or "1"
                    // turn the flag off. Numbers and flags are trimmed first, but strings are kept
                    // as given.
                    f.setBoolean(null, Boolean.parseBoolean(value.trim()));
                } else if (f.getType() == int.class) {
                    f.setInt(null, Integer.parseInt(value.trim()));
                }
            }
        } catch (NoSuchFieldException e) {
            // not a setting of the client
        } catch (Exception e) {
            // The failure is printed only; the caller is not told that the value was not applied.
            e.printStackTrace();
        }
    }

    // ---- the user's settings between sessions ----

    /** LogCommon preferences kept in the settings file. */
    private static final String[] SAVED = {"preferredAccount", "preferredAccountPMEX", "prefixAccount", "prefixAccountPMEX",
        "isConfirmation", "isCancelOrderConfirmation", "isErrorMessageInMessageWindow", "isErrorMessageInPopupWindow",
        "isOrderMessageInPopup", "isShowOthersTraderMessages", "isDetailQuoteShow", "isMBOShow", "isMBPShow",
        "isCheckAllDeatilQuote", "isShowBubbleHelp", "isShowDetailQuoteHelp", "isShowScripBrowseHelp", "isShowTopMoversHelp",
        "isMarkDeleviryHelp", "isShowCapMessageAlert", "isShowSpotMessageAlert", "isTop", "ShowToolBar", "ShowStatusBar",
        "ShowExSatatsBar", "ShowPMEXBuyingPower", "toolBarProfile", "DesktopAlert_NewsHouseBoard", "DesktopAlert_Announcement",
        "DesktopAlert_MarginCall", "DesktopAlert_RSS", "PlayBeep", "PlayLateOrderConfirmationVoice",
        "LateOrderConfirmationDelay", "VoiceAlert_OrderWindow", "VoiceAlert_CapMessage", "VoiceAlert_MarginCall", "VoiceName",
        "tabMessageDays", "AnnouncementMessageDays", "msgwinTabInfo", "RSSURL", "CustomTicker", "FundamentalSymbols",
        "TradingSymbols", "OrderOption", "PMEX_OrderOption", "TradeOption", "PMEX_LadderColumn",
        "isDisclaimerAccepted", "MarketWatchFont", "MarketDepthFont", "MessageWindowFont", "LogFont", "IndicesFont",
        "Profile1Col", "Profile1ColWidth", "Profile2Col", "Profile2ColWidth", "Profile3Col", "Profile3ColWidth",
        "IndexCol", "IndexColWidth", "SectorCol", "SectorColWidth", "CapUpperCol", "CapUpperColWidth", "CapLowerCol",
        "CapLowerColWidth", "FutureCol", "FutureColWidth", "ShariaCol", "ShariaColWidth", "SpotCol", "SpotColWidth",
        "PortfolioCol", "PortfolioColWidth", "PMEX_Profile1Col", "PMEX_Profile2Col", "PMEX_Profile3Col"};

    /** Watch colours (MyColors) kept in the settings file. */
    private static final String[] SAVED_COLORS = {"MarketWatchRowColor", "MarketWatchRowColorEven", "MarketWatchRowColorOdd",
        "MarketWatchSelectedRowColor", "MarketWatchIncreaseColor", "MarketWatchDecreaseColor"};

    /**
     * The settings file, fixed at its first use: the reading before login, under the house name of the start. The
     * house name the login reply sets must not move it, or the next start would not find what this session saves.
     */
    private static File settingsFile = null;

    /**
     * The path is built lazily at the first call and then kept. With the defaults it is the
     * documents folder, then the house name, then ClientSettings.properties, joined by
     * Util.FileSeparator.
     */
    private static File settingsFile() {
        if (settingsFile == null) {
            settingsFile = new File(userDocuments + Util.FileSeparator + houseName + Util.FileSeparator + "ClientSettings.properties");
        }
        return settingsFile;
    }

    /** Reads the saved client settings, if any, into LogCommon and MyColors. */
    public static void getAllValues() {
        File file = settingsFile();
        // With no file on disk, the defaults stay and isPropertyFileRead stays false.
        if (!file.exists()) {
            return;
        }
        Properties p = new Properties();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            p.load(in);
            // A name missing from the file is skipped, so a preference added later keeps its
            // default when an older file is read.
            for (String name : SAVED) {
                String v = p.getProperty(name);
                if (v == null) {
                    continue;
                }
                // Each entry has its own try, so one bad value or a name that is not a public
                // LogCommon field is printed and the loop goes on to the next name.
                try {
                    Field f = LogCommon.class.getField(name);
                    Class<?> t = f.getType();
                    if (t == String.class) {
                        f.set(null, v);
                    } else if (t == boolean.class) {
                        f.setBoolean(null, Boolean.parseBoolean(v));
                    } else if (t == int.class) {
                        f.setInt(null, Integer.parseInt(v));
                    } else if (t == long.class) {
                        // The long case covers LateOrderConfirmationDelay, the only long among the
                        // saved fields.
                        f.setLong(null, Long.parseLong(v));
                    } else if (t == Font.class) {
                        // Fonts are stored as "name;style;size" by setAllValues, so "Tahoma;1;12"
                        // gives bold Tahoma 12. A value with fewer parts throws and is caught per
                        // entry.
                        String[] s = v.split(";");
                        f.set(null, new Font(s[0], Integer.parseInt(s[1]), Integer.parseInt(s[2])));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (String name : SAVED_COLORS) {
                // The "MyColors." prefix keeps colour keys apart from the LogCommon names in the
                // same file.
                String v = p.getProperty("MyColors." + name);
                if (v != null) {
                    try {
                        // Stored values come from getRGB as signed ints: opaque red is saved as
                        // -65536 (0xFFFF0000), and new Color(-65536) restores red, dropping the
                        // alpha byte.
                        MyColors.class.getField(name).set(null, new Color(Integer.parseInt(v)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Set even when single entries failed, but not when opening or loading the file threw.
            LogCommon.isPropertyFileRead = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A failure while closing is ignored, since the values are already applied.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /** Saves the client settings from LogCommon and MyColors. */
    public static synchronized void setAllValues() {
        Properties p = new Properties();
        // Values are taken from the live LogCommon fields at the moment of the call.
        for (String name : SAVED) {
            try {
                Object v = LogCommon.class.getField(name).get(null);
                if (v instanceof Font) {
                    Font font = (Font) v;
                    // Written in the "name;style;size" form that getAllValues splits on ';'.
                    v = font.getName() + ";" + font.getStyle() + ";" + font.getSize();
                }
                // Null fields are not written, so the next read keeps the default for them.
                // Booleans, numbers and strings are saved through toString, in the form the parse
                // calls read back.
                if (v != null) {
                    p.setProperty(name, v.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (String name : SAVED_COLORS) {
            try {
                Color c = (Color) MyColors.class.getField(name).get(null);
                if (c != null) {
                    // getRGB includes the alpha byte, giving a negative number for opaque colours;
                    // Integer.parseInt reads it back as is.
                    p.setProperty("MyColors." + name, Integer.toString(c.getRGB()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The same file getAllValues reads, because the path was fixed at its first use.
        File file = settingsFile();
        OutputStream out = null;
        try {
            // Creates the house folder on the first save; the path always has a parent folder.
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            // The whole file is rewritten from this fresh Properties object, so any key in the
            // file that is not in SAVED or SAVED_COLORS is lost. Properties.store also adds the
            // comment line and a timestamp line.
            p.store(out, "Trade Cast client settings");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed even after a failed write, and close errors are ignored.
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /** The user's documents folder (home/Documents when there is one, else home). */
    private static String documentsFolder() {
        String home = System.getProperty("user.home");
        // Documents is used only when it is an existing folder; otherwise the home folder itself
        // is the base, and a missing Documents folder is never created.
        File docs = new File(home, "Documents");
        return docs.isDirectory() ? docs.getPath() : home;
    }
}
