package pmex.gui.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One row of the PMEX traded-order log (PMEX_TradedOrder). Built by parse from a
 * PMEX_GetTradedOrder= row or from the bean part of a PMEX_ORDER_EXE FIL$ packet. The row has
 * the layout of WorkingOrderBean:
 * <pre>
 * 0 orderID;1 clientOrderID;2 account;3 trader;4 contract;5 transactionType;6 orderType;7 quantity;
 * 8 remainingVolume;9 limitPrice;10 stopPrice;11 fillQuantity;12 fillPrice;13 time;
 * 14 ticketID;15 averagePrice;16 totalFill;17 GTC;18 distance;19 trailingStep;
 * </pre>
 * A missing ticket ID is the order ID, a missing average price the fill price, and a missing
 * total fill the order quantity less the remaining volume.
 */
public class TradedOrderBean extends OrderSummaryBean {

    private String orderID = "";
    private String ticketID = "";
    private String clientOrderID = "";
    private String trader = "";
    private String contract = "";
    private String transactionType = "";
    private double price = 0;
    private double averagePrice = 0;
    private long fillVolume = 0;
    private long totalFill = 0;
    private long remainingVolume = 0;
    private double distance = 0;
    private double trailingStep = 0;
    private String transactionTime = "";

    public static TradedOrderBean parse(String row) {
        String[] f = WorkingOrderBean.split(row);
        TradedOrderBean b = new TradedOrderBean();
        b.orderID = WorkingOrderBean.get(f, 0);
        b.clientOrderID = WorkingOrderBean.get(f, 1);
        b.account = WorkingOrderBean.get(f, 2);
        b.trader = WorkingOrderBean.get(f, 3);
        b.contract = WorkingOrderBean.get(f, 4);
        b.transactionType = WorkingOrderBean.toTransactionType(WorkingOrderBean.get(f, 5));
        // Quantity is only used to derive totalFill and is not stored. Fields 6, 9, 10 and 17 are
        // not read.
        long quantity = WorkingOrderBean.getLong(f, 7);
        b.remainingVolume = WorkingOrderBean.getLong(f, 8);
        b.fillVolume = WorkingOrderBean.getLong(f, 11);
        b.price = WorkingOrderBean.getDouble(f, 12);
        b.transactionTime = WorkingOrderBean.get(f, 13);
        // Only an empty field, after trimming, falls back to the order ID.
        b.ticketID = WorkingOrderBean.get(f, 14).length() > 0 ? WorkingOrderBean.get(f, 14) : b.orderID;
        // An explicit "0" is not missing, so it stays 0 and does not fall back to the fill price.
        b.averagePrice = WorkingOrderBean.get(f, 15).length() > 0 ? WorkingOrderBean.getDouble(f, 15) : b.price;
        // For example, quantity 100 with remaining volume 30 gives a total fill of 70 when field
        // 16 is empty.
        b.totalFill = WorkingOrderBean.get(f, 16).length() > 0 ? WorkingOrderBean.getLong(f, 16) : quantity - b.remainingVolume;
        b.distance = WorkingOrderBean.getDouble(f, 18);
        b.trailingStep = WorkingOrderBean.getDouble(f, 19);
        return b;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getTicketID() {
        return ticketID;
    }

    public String getClientOrderID() {
        return clientOrderID;
    }

    public String getTrader() {
        return trader;
    }

    public String getContract() {
        return contract;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public double getPrice() {
        return price;
    }

    public double getAveragePrice() {
        return averagePrice;
    }

    public long getFillVolume() {
        return fillVolume;
    }

    public long getTotalFill() {
        return totalFill;
    }

    public long getRemainingVolume() {
        return remainingVolume;
    }

    public double getDistance() {
        return distance;
    }

    public double getTrailingStep() {
        return trailingStep;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    /**
     * The transaction time as a date for sorting: "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy HH:mm:ss",
     * "MMM dd, yyyy HH:mm:ss" or a bare "HH:mm:ss" (today's trades). Anything else sorts first.
     */
    public Date getTransactionTimeToDate() {
        // The patterns are tried in this order and the first that parses wins. A bare "HH:mm:ss"
        // parses to that time on 1 January 1970 in the default zone, so such rows sort before
        // every dated row. "MMM" matches month names of the default locale.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy HH:mm:ss", "MMM dd, yyyy HH:mm:ss", "HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                // A new formatter is made for each pattern, because SimpleDateFormat keeps parse
                // state and is not thread-safe.
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                // With leniency off, an impossible date fails and the next pattern is tried.
                // Otherwise a day such as 31-02 would roll into March.
                sdf.setLenient(false);
                return sdf.parse(transactionTime.trim());
            } catch (ParseException ex) {
            }
        }
        return new Date(0);
    }
}
