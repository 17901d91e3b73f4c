package pmex.gui.bean;

/**
 * One open position of a trader in one contract (PMEX_BuyingPower, PMEX_ExpiringPosition). A
 * row has ";"-separated fields:
 * <pre>
 * 0 trader (account);1 contract;2 position;3 realized P/L;4 unrealized P/L;5 intl-unrealized P/L;6 intl-price
 * </pre>
 * An empty row (the piece after the last separator) gives a bean with empty values.
 */
public class TraderPositionBeans {

    private String traders = "";
    private String contract = "";
    private long position = 0;
    private double realized = 0;
    private double unrealized = 0;
    private double intlUnrealized = 0;
    private double intlPrice = 0;

    /**
     * A null row gives all defaults. An empty row splits into one empty field, giving an empty
     * bean. Position goes through getLong, so "1,500" gives 1500 and "2.0" gives 2.
     */
    public static TraderPositionBeans parse(String row) {
        String[] f = WorkingOrderBean.split(row);
        TraderPositionBeans b = new TraderPositionBeans();
        // Field 0, the account, is stored as traders.
        b.traders = WorkingOrderBean.get(f, 0);
        b.contract = WorkingOrderBean.get(f, 1);
        b.position = WorkingOrderBean.getLong(f, 2);
        b.realized = WorkingOrderBean.getDouble(f, 3);
        b.unrealized = WorkingOrderBean.getDouble(f, 4);
        b.intlUnrealized = WorkingOrderBean.getDouble(f, 5);
        b.intlPrice = WorkingOrderBean.getDouble(f, 6);
        return b;
    }

    public String getTraders() {
        return traders;
    }

    public String getContract() {
        return contract;
    }

    public long getPosition() {
        return position;
    }

    public double getRealized() {
        return realized;
    }

    public double getUnrealized() {
        return unrealized;
    }

    public double getIntlUnrealized() {
        return intlUnrealized;
    }

    public double getIntlPrice() {
        return intlPrice;
    }
}
