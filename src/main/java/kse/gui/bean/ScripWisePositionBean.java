/*
 * Reads one ScripWisePosition= row into a bean that has no setters. The public parse splits the
 * raw text on ';', and the private parse maps each field by position through RowFields, so values
 * are fixed once parsed.
 */
package kse.gui.bean;

import static kse.gui.bean.RowFields.text;
import static kse.gui.bean.RowFields.toDouble;
import static kse.gui.bean.RowFields.toLong;

/**
 * Position of one account in the selected scrip (ScripWisePosition= reply). Server row, ';' separated, in the
 * window's column order: account;totalVolume;openVolume;openAveragePrice;openWorth;collateralVolume;
 * collateralAveragePrice;collateralWorth
 */
public class ScripWisePositionBean {

    private String account = "";
    private long totalVolume = 0;
    private long openVolume = 0;
    private double openAveragePrice = 0;
    private double openWorth = 0;
    private long collateralVolume = 0;
    private double collateralAveragePrice = 0;
    private double collateralWorth = 0;

    /**
     * The -1 limit keeps trailing empty fields, so "A1;100;;" splits into four fields whose empty
     * ones read as 0. A null row throws.
     */
    public static ScripWisePositionBean parse(String row) {
        return parse(row.split("\\;", -1));
    }

    private static ScripWisePositionBean parse(String[] f) {
        ScripWisePositionBean b = new ScripWisePositionBean();
        b.account = text(f, 0);
        // Volumes pass through a double and are truncated, so "1,500.7" gives 1500; the prices and
        // worths keep their fractions.
        b.totalVolume = toLong(f, 1);
        b.openVolume = toLong(f, 2);
        b.openAveragePrice = toDouble(f, 3);
        b.openWorth = toDouble(f, 4);
        b.collateralVolume = toLong(f, 5);
        b.collateralAveragePrice = toDouble(f, 6);
        b.collateralWorth = toDouble(f, 7);
        return b;
    }

    public String getAccount() {
        return account;
    }

    public long getTotalVolume() {
        return totalVolume;
    }

    public long getOpenVolume() {
        return openVolume;
    }

    public double getOpenAveragePrice() {
        return openAveragePrice;
    }

    public double getOpenWorth() {
        return openWorth;
    }

    public long getCollateralVolume() {
        return collateralVolume;
    }

    public double getCollateralAveragePrice() {
        return collateralAveragePrice;
    }

    public double getCollateralWorth() {
        return collateralWorth;
    }
}
