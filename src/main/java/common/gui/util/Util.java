package common.gui.util;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

/** Helpers shared by the windows: number and date formats, status messages, OS checks, files. */
public class Util {

    public static final String FileSeparator = System.getProperty("file.separator");
    public static final String LineSeparator = System.getProperty("line.separator");

    private static final String OS = System.getProperty("os.name", "");

    // ---- numbers ----

    /** "1234567.891" gives "1,234,568"; text that is not a number is returned as it is. */
    public static String format0digit(String value) {
        return format(value, "#,##0");
    }

    /** "1234567.891" gives "1,234,567.89". */
    public static String format2digit(String value) {
        return format(value, "#,##0.00");
    }

    /** "12.5" gives "12.5000". */
    public static String format4digit(String value) {
        return format(value, "#,##0.0000");
    }

    private static String format(String value, String pattern) {
        if (value == null) {
            return "";
        }
        String v = value.trim().replaceAll(",", "");
        if (v.length() == 0) {
            return value.trim();
        }
        try {
            return new DecimalFormat(pattern).format(Double.parseDouble(v));
        } catch (NumberFormatException e) {
            return value.trim();
        }
    }

    /** value rounded half up to places decimals. */
    public static double round(double value, int places) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new java.math.BigDecimal(Double.toString(value)).setScale(places, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /** A volume in millions with two decimals and "m", e.g. 12345678 gives "12.35m". */
    public static String inMillion(long value) {
        return new DecimalFormat("#,##0.00").format(value / 1000000.0) + "m";
    }

    /** Like inMillion for a fractional volume: 2500000.0 gives "2.50m"; below a million the plain volume. */
    public static String inMilliondigits(double value) {
        if (Math.abs(value) < 1000000) {
            return new DecimalFormat("#,##0").format(value);
        }
        return new DecimalFormat("#,##0.00").format(value / 1000000.0) + "m";
    }

    public static boolean isInteger(String value) {
        try {
            Integer.parseInt(value.trim());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isDouble(String value) {
        try {
            Double.parseDouble(value.trim());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** "00301234567" gives "301234567"; all zeros give "". */
    public static String removeLeadingZeros(String value) {
        if (value == null) {
            return "";
        }
        return value.replaceFirst("^0+", "");
    }

    /** Index of the first match of find in text at or after from, ignoring case; -1 if none. */
    public static int indexOfIgnoreCase(String text, String find, int from) {
        for (int i = from; i + find.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, find, 0, find.length())) {
                return i;
            }
        }
        return -1;
    }

    /** Runs the task on the event dispatch thread and waits for it: directly when already on it. */
    public static void runOnEventThread(Runnable task) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
        } else {
            SwingUtilities.invokeAndWait(task);
        }
    }

    // ---- dates ----

    public static Date addSubtractDaysFormDate(Date date, int days) {
        return add(date, Calendar.DATE, days);
    }

    public static Date addSubtractMonthFormDate(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    public static Date addSubtractYearFormDate(Date date, int years) {
        return add(date, Calendar.YEAR, years);
    }

    private static Date add(Date date, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(field, amount);
        return c.getTime();
    }

    /** The Monday of date's week, at the time of day of date. */
    public static Date getFirstDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        if (c.getTime().after(date)) {
            c.add(Calendar.DATE, -7);
        }
        return c.getTime();
    }

    /** The first day of date's month. */
    public static Date getFirstDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    /** "dd-MMM-yyyy", e.g. 05-Mar-2014; null gives "". */
    public static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("dd-MMM-yyyy").format(date);
    }

    /** The same for a date given as text ("yyyy-MM-dd" or "dd/MM/yyyy", with or without time); other text is returned as it is. */
    public static String formatDate(String date) {
        if (date == null) {
            return "";
        }
        for (String p : new String[]{"yyyy-MM-dd", "dd/MM/yyyy", "MM/dd/yyyy"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return formatDate(f.parse(date.trim()));
            } catch (Exception e) {
            }
        }
        return date;
    }

    // ---- status messages ----

    /**
     * Shows text in lblMessage with the icon and colour of its type; EMPTY clears the label. A full
     * stop is added unless the text already ends with '.', '!' or '?'.
     */
    public static void setMessage(JLabel lblMessage, MessageType type, String text) {
        if (lblMessage == null) {
            return;
        }
        if (text == null) {
            text = "";
        }
        lblMessage.setIcon(null);
        lblMessage.setText("");
        lblMessage.setForeground(Color.BLACK);
        if (text.length() > 0 && ".!?".indexOf(text.charAt(text.length() - 1)) < 0) {
            text += ".";
        }
        if (type == MessageType.Information) {
            lblMessage.setIcon(icon("/common/gui/images/info.png"));
            lblMessage.setText(text);
            lblMessage.setForeground(ColorUtility.informationFG);
        } else if (type == MessageType.Sussess) {
            lblMessage.setIcon(icon("/common/gui/images/success.png"));
            lblMessage.setText(text);
            lblMessage.setForeground(ColorUtility.successFG);
        } else if (type == MessageType.Warring) {
            lblMessage.setIcon(icon("/common/gui/images/warning.png"));
            lblMessage.setText(text);
            lblMessage.setForeground(MyColors.orange);
        } else if (type == MessageType.Error) {
            lblMessage.setIcon(icon("/common/gui/images/error.png"));
            lblMessage.setText(text);
            lblMessage.setForeground(ColorUtility.errorFG);
        } else if (type == MessageType.Loading) {
            lblMessage.setIcon(icon("/common/gui/images/loader.gif"));
            lblMessage.setText(text);
        } else if (type == MessageType.Normal) {
            lblMessage.setText(text);
        }
    }

    private static javax.swing.Icon icon(String path) {
        URL resource = Util.class.getResource(path);
        return resource == null ? null : new ImageIcon(resource);
    }

    // ---- colours ----

    /** "#RRGGBB", "RRGGBB" or "r,g,b" as a colour; def when the text is none of these. */
    public static Color convertToColor(String color, Color def) {
        if (color == null) {
            return def;
        }
        try {
            String c = color.trim();
            if (c.indexOf(',') > 0) {
                String[] s = c.split(",");
                return new Color(Integer.parseInt(s[0].trim()), Integer.parseInt(s[1].trim()), Integer.parseInt(s[2].trim()));
            }
            return new Color(Integer.parseInt(AppConfig.GetSixCharacterHexColor(c), 16));
        } catch (Exception e) {
            return def;
        }
    }

    // ---- tables and components ----

    /** Scrolls to the first row (isTop) or the last row. */
    public static void ScrollToFirstOrLastRow(boolean isTop, JTable table, JScrollPane scrollPane) {
        if (table == null || table.getRowCount() == 0) {
            return;
        }
        int row = isTop ? 0 : table.getRowCount() - 1;
        Rectangle r = table.getCellRect(row, 0, true);
        table.scrollRectToVisible(r);
        if (scrollPane != null) {
            JScrollBar bar = scrollPane.getVerticalScrollBar();
            bar.setValue(isTop ? bar.getMinimum() : bar.getMaximum());
        }
    }

    /** The same for a panel of rows (PMEX fast order): scrolls its scroll pane to the top or the bottom. */
    public static void ScrollToFirstOrLastRow(boolean isTop, javax.swing.JComponent rows, JScrollPane scrollPane) {
        rows.revalidate();
        JScrollBar bar = scrollPane.getVerticalScrollBar();
        bar.setValue(isTop ? bar.getMinimum() : bar.getMaximum());
    }

    /** Puts the vertical scroll bar in the middle of its range (the ladder keeps the market price centred). */
    public static void setScrollbarHeightInCenter(JScrollPane scrollPane) {
        JScrollBar bar = scrollPane.getVerticalScrollBar();
        bar.setValue((bar.getMaximum() - bar.getVisibleAmount() + bar.getMinimum()) / 2);
    }

    public static void removeRowsTable(DefaultTableModel model) {
        model.setRowCount(0);
    }

    /** Writes the table's headers and rows as tab separated text; true when written. */
    public static boolean WriteTableIntoFile(JTable table, String path) throws IOException {
        BufferedWriter w = new BufferedWriter(new FileWriter(path));
        try {
            for (int c = 0; c < table.getColumnCount(); c++) {
                w.write((c > 0 ? "\t" : "") + table.getColumnName(c));
            }
            w.write(LineSeparator);
            for (int r = 0; r < table.getRowCount(); r++) {
                for (int c = 0; c < table.getColumnCount(); c++) {
                    Object v = table.getValueAt(r, c);
                    w.write((c > 0 ? "\t" : "") + (v == null ? "" : v.toString()));
                }
                w.write(LineSeparator);
            }
            return true;
        } finally {
            w.close();
        }
    }

    /** Width in pixels of the label's text in its font. */
    public static int getStringWidth(JLabel label) {
        FontMetrics fm = label.getFontMetrics(label.getFont());
        return fm.stringWidth(label.getText() == null ? "" : label.getText());
    }

    /** Makes the window see-through (false) or opaque (true) where the platform allows it. */
    public static void setWindowOpaque(Window window, boolean opaque) {
        try {
            window.setBackground(opaque ? Color.WHITE : new Color(0, 0, 0, 0));
        } catch (Exception e) {
            // not supported here (decorated window or no translucency)
        }
    }

    public static void setClipboard(String text) {
        if (text == null) {
            return;
        }
        StringSelection s = new StringSelection(text);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(s, s);
    }

    // ---- speech ----

    /** "ABC" gives "A B C", so a voice spells a symbol or account letter by letter. */
    public static String MakeSingleCharacterVoice(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char ch : text.toCharArray()) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    // ---- operating system ----

    public static boolean isMacOSX() {
        return OS.toLowerCase().startsWith("mac");
    }

    public static boolean isWindow7() {
        return OS.equalsIgnoreCase("Windows 7");
    }

    public static boolean isWindowXP() {
        return OS.equalsIgnoreCase("Windows XP");
    }

    /** Extra pixels Mac OS windows need for their title bar and borders; 0 elsewhere. */
    public static int getMacOSSpace() {
        return isMacOSX() ? 20 : 0;
    }

    /** Look and feel settings for Mac OS: the system menu bar and the platform look. */
    public static void setPropertiesForMAC() {
        try {
            System.setProperty("apple.laf.useScreenMenuBar", "true");
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- files and web ----

    /** Deletes the files in folder whose names end with suffix (the daily log files). */
    public static void deleteLogFiles(File folder, String suffix) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(suffix)) {
                f.delete();
            }
        }
    }

    /** True when the URL answers with HTTP 200; a bad address or no connection throws. */
    public static boolean isPageExists(String url) throws IOException {
        URLConnection con = new URL(url).openConnection();
        con.setConnectTimeout(10000);
        con.setReadTimeout(10000);
        if (con instanceof HttpURLConnection) {
            HttpURLConnection http = (HttpURLConnection) con;
            http.setRequestMethod("HEAD");
            return http.getResponseCode() == HttpURLConnection.HTTP_OK;
        }
        con.getInputStream().close();
        return true;
    }

    /** Saves the URL's content to path; true when saved. */
    public static boolean FileDownload(String url, String path) {
        InputStream in = null;
        OutputStream out = null;
        try {
            URLConnection con = new URL(url).openConnection();
            con.setConnectTimeout(10000);
            con.setReadTimeout(30000);
            in = con.getInputStream();
            out = new FileOutputStream(path);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[\\w.-]+\\.[A-Za-z]{2,}$");

    public static boolean isValidEmailAddress(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
