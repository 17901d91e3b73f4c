package pmex.gui.bean;

/**
 * One row of the PMEX working-order log (PMEX_WorkingOrder). Built by parse from a
 * PMEX_GetWorkingOrder= row or from the bean part of a PMEX_ORDER_EXE NOR$/CHG$ packet, with
 * ";"-separated fields:
 * <pre>
 * 0 orderID;1 clientOrderID;2 account;3 trader;4 contract;5 transactionType;6 orderType;7 quantity;
 * 8 remainingVolume;9 limitPrice;10 stopPrice;11 fillQuantity;12 fillPrice;13 time;
 * 14 ticketID;15 averagePrice;16 totalFill;17 GTC;18 distance;19 trailingStep;
 * </pre>
 * Fields 14 to 19 may be left out. The summary rows the log inserts are beans whose account is
 * one of the "Total (...)" labels; setAccount marks them.
 */
public class WorkingOrderBean extends OrderSummaryBean {

    private String orderID = "";
    private String clientOrderID = "";
    private String trader = "";
    private String contract = "";
    private String transactionType = "";
    private String orderType = "";
    private long quantity = 0;
    private double limitPrice = 0;
    private double triggerPrice = 0;
    private boolean isGoodTillCancel = false;
    private double distance = 0;
    private double trailingStep = 0;
    private boolean selected = false;
    private boolean isAlradyAdded = false;

    public static WorkingOrderBean parse(String row) {
        String[] f = split(row);
        WorkingOrderBean b = new WorkingOrderBean();
        b.orderID = get(f, 0);
        b.clientOrderID = get(f, 1);
        b.account = get(f, 2);
        b.trader = get(f, 3);
        b.contract = get(f, 4);
        b.transactionType = toTransactionType(get(f, 5));
        b.orderType = toOrderType(get(f, 6));
        // Fields 8 and 11 to 16 are not read, so remaining volume, fills and ticket are not kept
        // on this bean.
        b.quantity = getLong(f, 7);
        b.limitPrice = getDouble(f, 9);
        b.triggerPrice = getDouble(f, 10);
        // GTC is true only for "true" or "Y" in any case. "1", "N" or a missing field give false.
        b.isGoodTillCancel = get(f, 17).equalsIgnoreCase("true") || get(f, 17).equalsIgnoreCase("Y");
        b.distance = getDouble(f, 18);
        b.trailingStep = getDouble(f, 19);
        return b;
    }

    // ---- parse helpers shared by the PMEX beans of this package

    /**
     * Splits a row on ";", after dropping a trailing frame end ("*") or row end ("|") that
     * arrives with the bean part of an order packet.
     */
    static String[] split(String row) {
        if (row == null) {
            return new String[0];
        }
        String r = row.trim();
        // Repeated end marks are all dropped, so "a;b|*" gives "a;b". A space between the marks
        // stops the loop.
        while (r.endsWith("*") || r.endsWith("|")) {
            r = r.substring(0, r.length() - 1);
        }
        // Limit -1 keeps trailing empty fields, so "a;;" gives three fields and indexes stay
        // fixed. An empty row gives one empty field.
        return r.split("\\;", -1);
    }

    static String get(String[] f, int i) {
        // An index past the end or a null entry gives "", so short rows never throw.
        return i < f.length && f[i] != null ? f[i].trim() : "";
    }

    static long getLong(String[] f, int i) {
        // Commas are stripped first, so "1,200" gives 1200. A decimal such as "12.9" or "-12.9"
        // fails Long.parseLong and is truncated to 12 or -12. Values beyond the long range clamp
        // to its limit, and other text gives 0.
        String s = get(f, i).replaceAll(",", "");
        if (s.length() == 0) {
            return 0;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException ex) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException ex2) {
                return 0;
            }
        }
    }

    static double getDouble(String[] f, int i) {
        // "1,234.5" gives 1234.5, and text that is not a number gives 0. Double.parseDouble
        // accepts "NaN" and "Infinity".
        String s = get(f, i).replaceAll(",", "");
        if (s.length() == 0) {
            return 0;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * The logs compare the side with "Buy" and "Sell", so wire codes are turned into those.
     */
    static String toTransactionType(String s) {
        // s must not be null; get never returns null. Case does not matter: "buy" gives "Buy". An
        // unknown code such as "X" is returned trimmed as it is.
        String u = s.trim().toUpperCase();
        if (u.equals("B") || u.equals("BUY")) {
            return "Buy";
        } else if (u.equals("S") || u.equals("SEL") || u.equals("SELL")) {
            return "Sell";
        }
        return s.trim();
    }

    /**
     * Order type codes of the order strings are shown by name, as the order forms list them.
     */
    static String toOrderType(String s) {
        String u = s.trim().toUpperCase();
        // "NOR" is shown as Limit, the same as "LMT". Other codes are returned trimmed as they
        // are.
        if (u.equals("NOR") || u.equals("LMT")) {
            return "Limit";
        } else if (u.equals("MKT")) {
            return "Market";
        } else if (u.equals("SLL")) {
            return "Stop Loss Limit";
        } else if (u.equals("SLM")) {
            return "Stop Loss Market";
        }
        return s.trim();
    }

    // ---- getters and setters

    public String getOrderID() {
        return orderID;
    }

    public String getClientOrderID() {
        return clientOrderID;
    }

    public void setClientOrderID(String clientOrderID) {
        this.clientOrderID = clientOrderID;
    }

    public String getTrader() {
        return trader;
    }

    public void setTrader(String trader) {
        this.trader = trader;
    }

    public String getContract() {
        return contract;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getOrderType() {
        return orderType;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public double getLimitPrice() {
        return limitPrice;
    }

    public double getTriggerPrice() {
        return triggerPrice;
    }

    public boolean isGoodTillCancel() {
        return isGoodTillCancel;
    }

    public boolean getIsGoodTillCancel() {
        return isGoodTillCancel;
    }

    public double getDistance() {
        return distance;
    }

    public double getTrailingStep() {
        return trailingStep;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAlradyAdded() {
        return isAlradyAdded;
    }

    public void setIsAlradyAdded(boolean isAlradyAdded) {
        this.isAlradyAdded = isAlradyAdded;
    }
}
