/*
 * Reads one XDividend report row into a bean with getters only. The public parse splits the text
 * on ';' with limit -1, and the private parse copies the six fields through RowFields.text, which
 * trims them and gives "" for any that are missing.
 */
package kse.gui.bean;

import static kse.gui.bean.RowFields.text;

/**
 * X-dividend entry of one scrip (XDividend report). Server row, ';' separated, in the window's column order:
 * scrip;name;announcement;dividendBonusRight;eps;xDate (all shown as sent).
 */
public class XDividendBean {

    private String scrip = "";
    private String name = "";
    private String announcement = "";
    private String dividendBonusRight = "";
    private String eps = "";
    private String xDate = "";

    /**
     * For example, "XYZ;Name;A" gives scrip XYZ, name Name and announcement A, with
     * dividendBonusRight, eps and xDate "". A null row throws.
     */
    public static XDividendBean parse(String row) {
        return parse(row.split("\\;", -1));
    }

    private static XDividendBean parse(String[] f) {
        XDividendBean b = new XDividendBean();
        b.scrip = text(f, 0);
        b.name = text(f, 1);
        b.announcement = text(f, 2);
        b.dividendBonusRight = text(f, 3);
        b.eps = text(f, 4);
        b.xDate = text(f, 5);
        return b;
    }

    public String getScrip() {
        return scrip;
    }

    public String getName() {
        return name;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getDividendBonusRight() {
        return dividendBonusRight;
    }

    public String getEps() {
        return eps;
    }

    public String getXDate() {
        return xDate;
    }
}
