/*
 * Reads one StrategyOrderDetails= row into a bean that has only getters. The public parse splits
 * the raw text on ';' with limit -1, and the private parse fills each field by position through
 * RowFields.
 */
package kse.gui.bean;

import static kse.gui.bean.RowFields.text;
import static kse.gui.bean.RowFields.toDouble;
import static kse.gui.bean.RowFields.toLong;

/**
 * One order placed for a strategy order (StrategyOrderDetails= reply). Server row, ';' separated, in the
 * dialog's column order: market;scrip;volume;price;account;type;clientOrderNo;orderNo;time
 */
public class StrategyOrderDetailsBean {

    private String market = "";
    private String scrip = "";
    private long volume = 0;
    private double price = 0;
    private String account = "";
    private String type = "";
    private String clientOrderNo = "";
    private String orderNo = "";
    private String time = "";

    /**
     * A row like "M;XYZ;1,000;9.75" gives volume 1000 and price 9.75; account, type, both order
     * numbers and time are then "". A null row throws.
     */
    public static StrategyOrderDetailsBean parse(String row) {
        return parse(row.split("\\;", -1));
    }

    private static StrategyOrderDetailsBean parse(String[] f) {
        StrategyOrderDetailsBean b = new StrategyOrderDetailsBean();
        b.market = text(f, 0);
        b.scrip = text(f, 1);
        // The volume passes through a double and is truncated; text that is not a number gives 0.
        b.volume = toLong(f, 2);
        b.price = toDouble(f, 3);
        b.account = text(f, 4);
        b.type = text(f, 5);
        b.clientOrderNo = text(f, 6);
        b.orderNo = text(f, 7);
        b.time = text(f, 8);
        return b;
    }

    public String getMarket() {
        return market;
    }

    public String getScrip() {
        return scrip;
    }

    public long getVolume() {
        return volume;
    }

    public double getPrice() {
        return price;
    }

    public String getAccount() {
        return account;
    }

    public String getType() {
        return type;
    }

    public String getClientOrderNo() {
        return clientOrderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTime() {
        return time;
    }
}
