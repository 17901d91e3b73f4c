package Utilities;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.util.ArrayList;
import java.util.Map;

import common.bean.AccountBean;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.services.WebService;
import kse.util.UtilKSE;
import pmex.gui.util.LogsPMEX;

/** Client-wide helpers: accounts, the web service's application parameters, tray messages, fonts. */
public class UtilTC {

    private static TrayIcon trayIcon = null;

    /**
     * Loads the user's accounts from the web service: getInfo(UserID, "GetAccounts=", "") answers
     * rows "account;title;market(KSE/PMEX)|" (an optional leading "GetAccounts=" is skipped).
     * Equity accounts go to LogsTC.accountAll, PMEX accounts to LogsPMEX.ALL_ACCOUNTS.
     */
    public static void GetAccounts(String UserID) {
        try {
            String reply = WebService.getInstance().getPort().getInfo(UserID, "GetAccounts=", "");
            if (reply == null) {
                return;
            }
            if (reply.startsWith("GetAccounts=")) {
                reply = reply.substring("GetAccounts=".length());
            }
            // Both maps are emptied only after a non-null reply, so a failed call keeps the old
            // accounts. An exception part way through leaves only the rows read before it.
            LogsTC.accountAll.clear();
            LogsPMEX.ALL_ACCOUNTS.clear();
            for (String row : reply.split("\\|")) {
                // The -1 limit keeps empty fields. "123;Main;PMEX|456;Other|" puts 123 in the PMEX
                // map and 456, with market KSE, in the equity map, and the empty row after the
                // last "|" is skipped.
                String[] f = row.split(";", -1);
                if (f[0].trim().length() == 0) {
                    continue;
                }
                String account = f[0].trim();
                String title = f.length > 1 ? f[1].trim() : "";
                String market = f.length > 2 ? f[2].trim() : "KSE";
                AccountBean bean = new AccountBean(account, title, market, "", "");
                // Any market other than PMEX, in any case, including an empty one, is an equity
                // account.
                if (market.equalsIgnoreCase("PMEX")) {
                    LogsPMEX.ALL_ACCOUNTS.put(account, bean);
                } else {
                    LogsTC.accountAll.put(account, bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the web service's application parameters ("AppParam=" reply): "name=value|name=value|".
     * Names are AppConfig's settings (as in LoadPropertiesFromJNLP); loginMode sets the login mode.
     */
    public static void setParam(String appParam) {
        if (appParam == null) {
            return;
        }
        String s = appParam.startsWith("AppParam=") ? appParam.substring("AppParam=".length()) : appParam;
        for (String pair : s.split("\\|")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or an empty name are skipped. Only the first '=' splits, so
            // "a=b=c" sets a to "b=c".
            if (eq <= 0) {
                continue;
            }
            String name = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if (name.equalsIgnoreCase("loginMode")) {
                try {
                    // The value is upper-cased first, so "normal" and "NORMAL" pick the same
                    // constant. An empty or unknown value throws and is ignored.
                    AppConfig.loginMode = LoginMode.valueOf(value.toUpperCase());
                } catch (IllegalArgumentException e) {
                    // unknown mode: keep the one from the login reply
                }
            } else {
                AppConfig.setValue(name, value);
            }
        }
    }

    /** The market of a symbol, as UtilKSE gives it. */
    public static String GetMarketFromsymbol(String symbol) {
        return UtilKSE.GetMarketFromsymbol(symbol);
    }

    /** The sector a scrip belongs to (a LogCommon.SectorAndIndicesSymbol entry that is not an index); "" when none. */
    public static String getScripSector(String symbol) {
        if (symbol == null) {
            return "";
        }
        // Holds the map's own lock while iterating, so code that changes the map under the same
        // lock cannot do so mid-loop.
        synchronized (LogCommon.SectorAndIndicesSymbol) {
            for (Map.Entry<String, ArrayList> e : LogCommon.SectorAndIndicesSymbol.entrySet()) {
                if (LogCommon.IndicesName.containsKey(e.getKey()) || LogCommon.IndicesName.containsValue(e.getKey())) {
                    continue;
                }
                // The symbol is trimmed and must equal a list entry exactly. When several sectors
                // hold it, the first in the map's order wins.
                if (e.getValue() != null && e.getValue().contains(symbol.trim())) {
                    return e.getKey();
                }
            }
        }
        return "";
    }

    /** A TrueType font bundled at the class-path resource name, at size. */
    public static Font loadFont(String name, float size) throws FontFormatException, IOException {
        // A name without a leading "/" is looked up relative to the Utilities package.
        InputStream in = UtilTC.class.getResourceAsStream(name);
        if (in == null) {
            throw new FileNotFoundException(name);
        }
        try {
            // createFont gives a 1-point font, and deriveFont sets the real size. The stream is
            // closed even when the font data is bad.
            return Font.createFont(Font.TRUETYPE_FONT, in).deriveFont(size);
        } finally {
            in.close();
        }
    }

    /** A stack dump of every live thread, for the log file. */
    public static String GenerateThreadDump() {
        StringBuilder sb = new StringBuilder();
        for (ThreadInfo info : ManagementFactory.getThreadMXBean().dumpAllThreads(true, true)) {
            sb.append('"').append(info.getThreadName()).append("\" ").append(info.getThreadState());
            if (info.getLockName() != null) {
                sb.append(" on ").append(info.getLockName());
            }
            sb.append(System.getProperty("line.separator"));
            for (StackTraceElement el : info.getStackTrace()) {
                sb.append("\tat ").append(el).append(System.getProperty("line.separator"));
            }
            sb.append(System.getProperty("line.separator"));
        }
        return sb.toString();
    }

    /** Shows a message balloon from the system tray icon (added on first use) where the desktop has a tray. */
    public static synchronized void setTrayMessage(String caption, String text, TrayIcon.MessageType type) {
        try {
            if (!SystemTray.isSupported()) {
                return;
            }
            // The icon is added to the tray only once and reused. The method is synchronized so
            // that two callers cannot add two icons.
            if (trayIcon == null) {
                // TrayIcon refuses a null image, so a blank 16x16 transparent image stands in when
                // there is no house icon.
                Image image = AppConfig.houseIcon != null ? AppConfig.houseIcon : new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
                trayIcon = new TrayIcon(image, "Trade Cast v" + AppConfig.version.trim());
                trayIcon.setImageAutoSize(true);
                SystemTray.getSystemTray().add(trayIcon);
            }
            trayIcon.displayMessage(caption, text, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
