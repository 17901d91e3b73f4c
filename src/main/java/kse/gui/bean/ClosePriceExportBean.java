package kse.gui.bean;

import static kse.gui.bean.RowFields.text;
import static kse.gui.bean.RowFields.toDouble;
import static kse.gui.bean.RowFields.toLong;

/**
 * Close price of one scrip (ClosePriceByMarket= reply). Server row, ';' separated, in the window's column
 * order: market;scrip;closePrice;openPrice;high;low;direction;change;totalTrade;totalVolume;value
 * toString gives the row as one comma separated line for the CSV export.
 */
public class ClosePriceExportBean {

    private String market = "";
    private String scrip = "";
    private double closePrice = 0;
    private double openPrice = 0;
    private double high = 0;
    private double low = 0;
    private String direction = "";
    private double change = 0;
    private long totalTrade = 0;
    private long totalVolume = 0;
    private double value = 0;

    /**
     * The row must not be null. The -1 limit keeps trailing empty fields, and missing fields read
     * as "" or 0, so "1,250.50" gives 1250.5.
     */
    public static ClosePriceExportBean parse(String row) {
        return parse(row.split("\\;", -1));
    }

    private static ClosePriceExportBean parse(String[] f) {
        ClosePriceExportBean b = new ClosePriceExportBean();
        b.market = text(f, 0);
        b.scrip = text(f, 1);
        b.closePrice = toDouble(f, 2);
        b.openPrice = toDouble(f, 3);
        b.high = toDouble(f, 4);
        b.low = toDouble(f, 5);
        b.direction = text(f, 6);
        b.change = toDouble(f, 7);
        b.totalTrade = toLong(f, 8);
        b.totalVolume = toLong(f, 9);
        b.value = toDouble(f, 10);
        return b;
    }

    public String getMarket() {
        return market;
    }

    public String getScrip() {
        return scrip;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public String getDirection() {
        return direction;
    }

    public double getChange() {
        return change;
    }

    public long getTotalTrade() {
        return totalTrade;
    }

    public long getTotalVolume() {
        return totalVolume;
    }

    public double getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Numbers print through Double.toString, so a value of ten million comes out as "1.0E7"
        // and a close of 12 as "12.0". Fields are not quoted.
        return market + "," + scrip + "," + closePrice + "," + openPrice + "," + high + "," + low + "," + direction + ","
                + change + "," + totalTrade + "," + totalVolume + "," + value;
    }
}
