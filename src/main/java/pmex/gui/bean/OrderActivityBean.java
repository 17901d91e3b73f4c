/*
 * Turns one order-activity row into a read-only value. parse is the only code that fills the
 * fields, and the class has getters but no setters, so a bean keeps the values of the row it was
 * parsed from. parse relies on WorkingOrderBean to split the row and to read each field by
 * position as text, long or double, so both beans read rows the same way.
 */
package pmex.gui.bean;

/**
 * One row of the PMEX order-activity log (PMEX_OrderActivity), parsed from a
 * PMEX_GetOrderActivity= row with ";"-separated fields:
 * <pre>
 * 0 orderID;1 account;2 trader;3 contract;4 orderType;5 transactionType;6 status;7 volume;
 * 8 filledVolume;9 totalFilled;10 remainingVolume;11 price;12 fillPrice;13 time;14 remarks;
 * 15 distance;16 trailingStep;
 * </pre>
 */
public class OrderActivityBean {

    /**
     * Defaults hold for any field parse has not set, so a bean made with new OrderActivityBean()
     * reports empty text and zero numbers.
     */
    private String orderID = "";
    private String account = "";
    private String trader = "";
    private String contract = "";
    private String orderType = "";
    private String transactionType = "";
    private String status = "";
    private long volume = 0;
    private long filledVolume = 0;
    private long totalFilled = 0;
    private long remainingVolume = 0;
    private double price = 0;
    private double fillPrice = 0;
    private String time = "";
    private String remarks = "";
    private double distance = 0;
    private double trailingStep = 0;

    /**
     * Fields are read by fixed position, so the server row must follow the order in the class
     * comment; a moved column shifts every later value. A short row or an unreadable number gives
     * whatever the matching WorkingOrderBean reader returns for that position, with no error
     * raised here.
     */
    public static OrderActivityBean parse(String row) {
        String[] f = WorkingOrderBean.split(row);
        OrderActivityBean b = new OrderActivityBean();
        b.orderID = WorkingOrderBean.get(f, 0);
        b.account = WorkingOrderBean.get(f, 1);
        b.trader = WorkingOrderBean.get(f, 2);
        b.contract = WorkingOrderBean.get(f, 3);
        // Order type and transaction type are not stored as raw text: fields 4 and 5 pass through
        // WorkingOrderBean's converters, so the getters return the converters' output.
        b.orderType = WorkingOrderBean.toOrderType(WorkingOrderBean.get(f, 4));
        b.transactionType = WorkingOrderBean.toTransactionType(WorkingOrderBean.get(f, 5));
        b.status = WorkingOrderBean.get(f, 6);
        // The four volume counts are copied as given, and parse does not check them against one
        // another.
        b.volume = WorkingOrderBean.getLong(f, 7);
        b.filledVolume = WorkingOrderBean.getLong(f, 8);
        b.totalFilled = WorkingOrderBean.getLong(f, 9);
        b.remainingVolume = WorkingOrderBean.getLong(f, 10);
        b.price = WorkingOrderBean.getDouble(f, 11);
        b.fillPrice = WorkingOrderBean.getDouble(f, 12);
        b.time = WorkingOrderBean.get(f, 13);
        b.remarks = WorkingOrderBean.get(f, 14);
        b.distance = WorkingOrderBean.getDouble(f, 15);
        b.trailingStep = WorkingOrderBean.getDouble(f, 16);
        return b;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getAccount() {
        return account;
    }

    public String getTrader() {
        return trader;
    }

    public String getContract() {
        return contract;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getStatus() {
        return status;
    }

    public long getVolume() {
        return volume;
    }

    public long getFilledVolume() {
        return filledVolume;
    }

    public long getTotalFilled() {
        return totalFilled;
    }

    public long getRemainingVolume() {
        return remainingVolume;
    }

    public double getPrice() {
        return price;
    }

    public double getFillPrice() {
        return fillPrice;
    }

    public String getTime() {
        return time;
    }

    public String getRemarks() {
        return remarks;
    }

    public double getDistance() {
        return distance;
    }

    public double getTrailingStep() {
        return trailingStep;
    }
}
