package kse.util;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.LinkedHashSet;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import Utilities.FormsProperties;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.Util;

/** Helpers of the equity (KSE) side. */
public class UtilKSE {

    /** Month codes of futures symbols ("ABC-JAN") to the month's name, for spoken alerts. */
    public static Hashtable<String, String> MonthName = new Hashtable<String, String>();

    static {
        // code[i] pairs with name[i], so both arrays must keep the same length and order.
        String[] code = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
        String[] name = {"January", "February", "March", "April", "May", "June", "July", "August", "September",
            "October", "November", "December"};
        for (int i = 0; i < code.length; i++) {
            MonthName.put(code[i], name[i]);
        }
    }

    /** The market a symbol trades in: a futures symbol ("ABC-JAN") is FUT, any other REG. */
    public static String GetMarketFromsymbol(String symbol) {
        // The dash must come after at least one character: "ABC-JAN" is FUT, while "-ABC" and null
        // are REG.
        if (symbol != null && symbol.trim().indexOf('-') > 0) {
            return "FUT";
        }
        return "REG";
    }

    /** Selects row in table and scrolls it into view; a row outside the table does nothing. */
    public static void SelectRow(JTable table, JScrollPane scrollPane, int row) {
        // setRowSelectionInterval throws IllegalArgumentException for a row outside the table,
        // hence this guard. row is a view index.
        if (row < 0 || row >= table.getRowCount()) {
            return;
        }
        table.setRowSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
        if (scrollPane != null) {
            scrollPane.repaint();
        }
    }

    /** The size of the screen; 1024x768 when there is no screen. */
    public static Dimension getScreenDimension() {
        // Toolkit.getScreenSize throws HeadlessException without a display, so the headless case
        // is answered first.
        if (GraphicsEnvironment.isHeadless()) {
            return new Dimension(1024, 768);
        }
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    /**
     * A window of width x height placed by percentages of the screen: its right edge at xPercent of
     * the screen's width and its top at yPercent of the screen's height, kept on the screen. For
     * example (285, 640, 95.0, 11.0) on 1920x1080 gives x 1539, y 118.
     */
    public static Rectangle getBounds(int width, int height, double xPercent, double yPercent) {
        Dimension d = getScreenDimension();
        // Only the height is cut to the screen. A window wider than the screen keeps its width and
        // gets x 0.
        int h = Math.min(height, d.height);
        int x = (int) (d.width * xPercent / 100.0) - width;
        int y = (int) (d.height * yPercent / 100.0);
        // min is applied before max, so 0 wins. For example, width 2000 on a 1920 screen gives
        // min(x, -80), then 0.
        x = Math.max(0, Math.min(x, d.width - width));
        y = Math.max(0, Math.min(y, d.height - h));
        return new Rectangle(x, y, width, h);
    }

    /** value (a number or its text) in the DecimalFormat pattern; text that is not a number as it is. */
    public static String getFormattedValue(Object value, String pattern) {
        if (value == null) {
            return "";
        }
        // Commas are removed so "1,234.5" parses. If parsing fails, the original untrimmed text is
        // returned. An invalid pattern throws and is not caught.
        String v = value.toString().trim().replaceAll(",", "");
        try {
            return new DecimalFormat(pattern).format(Double.parseDouble(v));
        } catch (NumberFormatException e) {
            return value.toString();
        }
    }

    /**
     * The saved ';'-separated symbols with the entered ones added, each once in first-seen order,
     * e.g. ("A;B;", "B;C") gives "A;B;C;".
     */
    public static String getUniqueSymbols(String saved, String entered) {
        // Upper-casing makes "abc" and "ABC" count once. Empty input gives "", and any other
        // result ends with ";".
        LinkedHashSet<String> set = new LinkedHashSet<String>();
        for (String list : new String[]{saved, entered}) {
            if (list == null) {
                continue;
            }
            for (String s : list.split(";")) {
                if (s.trim().length() > 0) {
                    set.add(s.trim().toUpperCase());
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String s : set) {
            sb.append(s).append(";");
        }
        return sb.toString();
    }

    /** Saves the forms' sizes and locations in the user's folder (FormsProperties.cat). */
    public static void saveWindowPositions(Hashtable<FormName, FormsProperties> forms) {
        // The result of mkdirs is not checked. If the folder is missing, the stream fails and the
        // exception is only printed.
        File folder = new File(AppConfig.userDocuments + Util.FileSeparator + AppConfig.houseName + Util.FileSeparator + LogCommon.UserID);
        folder.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, "FormsProperties.cat")))) {
            // FormName and FormsProperties must be Serializable. Otherwise writeObject throws, the
            // error is printed, and the file may be left partly written.
            out.writeObject(new Hashtable<FormName, FormsProperties>(forms));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
