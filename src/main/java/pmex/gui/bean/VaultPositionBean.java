package pmex.gui.bean;

/**
 * One commodity balance of the PMEX vault position (PMEX_VaultPosition). A row has
 * ";"-separated fields: 0 trader name;1 commodity;2 balance;3 locked balance.
 */
public class VaultPositionBean {

    private String traderName = "";
    private String commodity = "";
    private double balance = 0;
    private double lockedBalance = 0;

    /**
     * Balances keep their fractions: "1,250.75" gives 1250.75. Missing or unreadable fields give
     * 0.
     */
    public static VaultPositionBean parse(String row) {
        String[] f = WorkingOrderBean.split(row);
        VaultPositionBean b = new VaultPositionBean();
        b.traderName = WorkingOrderBean.get(f, 0);
        b.commodity = WorkingOrderBean.get(f, 1);
        b.balance = WorkingOrderBean.getDouble(f, 2);
        b.lockedBalance = WorkingOrderBean.getDouble(f, 3);
        return b;
    }

    public String getTraderName() {
        return traderName;
    }

    public String getCommodity() {
        return commodity;
    }

    public double getBalance() {
        return balance;
    }

    public double getLockedBalance() {
        return lockedBalance;
    }
}
