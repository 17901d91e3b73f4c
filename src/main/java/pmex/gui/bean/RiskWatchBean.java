package pmex.gui.bean;

/**
 * One account of the PMEX risk watch (PMEX_RiskWatch). A row is one "$"-separated piece of the
 * buying-power reply, the same rows PMEX_BuyingPower.ParseBuyingPower reads:
 * <pre>
 * 0 -;1 account;2 realized P/L;3 unrealized P/L;4 net liquidity;5 buying power;6 margin required;
 * 7 % buying power used;8 threshold
 * </pre>
 */
public class RiskWatchBean {

    private String account = "";
    private double realized = 0;
    private double unrealized = 0;
    private long netLiqudity = 0;
    private double buyingPower = 0;
    private double marginRequirement = 0;
    private double buyingPowerPercentUsed = 0;
    private double threshold = 0;

    /**
     * A null or short row gives an empty account and 0 values.
     */
    public static RiskWatchBean parse(String row) {
        String[] f = WorkingOrderBean.split(row);
        RiskWatchBean b = new RiskWatchBean();
        // Field 0 is skipped, and the account is read from field 1.
        b.account = WorkingOrderBean.get(f, 1);
        b.realized = WorkingOrderBean.getDouble(f, 2);
        b.unrealized = WorkingOrderBean.getDouble(f, 3);
        // Net liquidity is kept as a whole number. Math.round rounds half up, so 1234.5 gives 1235
        // and -1234.5 gives -1234.
        b.netLiqudity = Math.round(WorkingOrderBean.getDouble(f, 4));
        b.buyingPower = WorkingOrderBean.getDouble(f, 5);
        b.marginRequirement = WorkingOrderBean.getDouble(f, 6);
        b.buyingPowerPercentUsed = WorkingOrderBean.getDouble(f, 7);
        b.threshold = WorkingOrderBean.getDouble(f, 8);
        return b;
    }

    public String getAccount() {
        return account;
    }

    public double getRealized() {
        return realized;
    }

    public double getUnrealized() {
        return unrealized;
    }

    public long getNetLiqudity() {
        return netLiqudity;
    }

    public double getBuyingPower() {
        return buyingPower;
    }

    public double getMarginRequirement() {
        return marginRequirement;
    }

    public double getBuyingPowerPercentUsed() {
        return buyingPowerPercentUsed;
    }

    public double getThreshold() {
        return threshold;
    }
}
