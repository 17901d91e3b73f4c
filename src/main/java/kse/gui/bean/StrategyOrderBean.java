/*
 * Reads one StrategyOrder= row into a bean that has only getters. The public parse splits the text
 * on ';' with limit -1, and the private parse assigns fields by position through RowFields, giving
 * "" or 0 for anything missing or unreadable.
 */
package kse.gui.bean;

import static kse.gui.bean.RowFields.text;
import static kse.gui.bean.RowFields.toDouble;
import static kse.gui.bean.RowFields.toLong;

/**
 * One strategy order (StrategyOrder= reply). Server row, ';' separated, in the window's column order:
 * ID;market;scrip;volume;price;account;type;clientOrderID;cancelRequest;replaceRequest;tradedVolume;averagePrice
 */
public class StrategyOrderBean {

    private String ID = "";
    private String market = "";
    private String scrip = "";
    private long volume = 0;
    private double price = 0;
    private String account = "";
    private String type = "";
    private String clientOrderID = "";
    private String cancelRequest = "";
    private String replaceRequest = "";
    private long tradedVolume = 0;
    private double averagePrice = 0;

    /**
     * For example, "S1;M;XYZ;100;12.5;A1;Buy" gives volume 100 and price 12.5. The client order
     * ID, both request fields, tradedVolume and averagePrice are then "", "", "", 0 and 0.
     */
    public static StrategyOrderBean parse(String row) {
        return parse(row.split("\\;", -1));
    }

    private static StrategyOrderBean parse(String[] f) {
        StrategyOrderBean b = new StrategyOrderBean();
        b.ID = text(f, 0);
        b.market = text(f, 1);
        b.scrip = text(f, 2);
        // Volume and traded volume are truncated to whole numbers; price and average price keep
        // their fractions.
        b.volume = toLong(f, 3);
        b.price = toDouble(f, 4);
        b.account = text(f, 5);
        b.type = text(f, 6);
        b.clientOrderID = text(f, 7);
        // Both request fields are kept as the text the server sent, with no conversion to a flag.
        b.cancelRequest = text(f, 8);
        b.replaceRequest = text(f, 9);
        b.tradedVolume = toLong(f, 10);
        b.averagePrice = toDouble(f, 11);
        return b;
    }

    public String getID() {
        return ID;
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

    public String getClientOrderID() {
        return clientOrderID;
    }

    public String getCancelRequest() {
        return cancelRequest;
    }

    public String getReplaceRequest() {
        return replaceRequest;
    }

    public long getTradedVolume() {
        return tradedVolume;
    }

    public double getAveragePrice() {
        return averagePrice;
    }
}
