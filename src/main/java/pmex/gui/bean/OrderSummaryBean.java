package pmex.gui.bean;

/**
 * A row of the PMEX order logs (TradedOrderBean, WorkingOrderBean) that may be one of the summary
 * rows the logs insert: a bean whose account is one of the "Total (...)" labels, carrying the
 * buy and sell totals.
 */
public class OrderSummaryBean {

    /**
     * Starts empty and is set through setAccount. A plain assignment to this field skips the
     * summary-row check.
     */
    protected String account = "";
    // Summary row values
    public boolean isSummaryrow = false;
    /**
     * 0 = contract total, 1 = account total, 2 = trader total.
     */
    public int summaryid = -1;
    private double averageBuy = 0;
    private long totalFillBuy = 0;
    private double totolAmountBuy = 0;
    private double averageSell = 0;
    private long totalFillSell = 0;
    private double totolAmountSell = 0;

    public String getAccount() {
        return account;
    }

    /**
     * The "Total (Contract)", "Total (Account)" and "Total (Trader)" labels mark a summary row.
     */
    public void setAccount(String account) {
        this.account = account;
        // Precondition: account is not null, since equalsIgnoreCase is called on it after it is
        // stored. Setting an ordinary account never clears isSummaryrow or summaryid, so once a
        // bean is marked as a summary row it stays one.
        if (account.equalsIgnoreCase("Total (Contract)")) {
            isSummaryrow = true;
            summaryid = 0;
        } else if (account.equalsIgnoreCase("Total (Account)")) {
            isSummaryrow = true;
            summaryid = 1;
        } else if (account.equalsIgnoreCase("Total (Trader)")) {
            isSummaryrow = true;
            summaryid = 2;
        }
    }

    public double getAverageBuy() {
        return averageBuy;
    }

    public void setAverageBuy(double averageBuy) {
        this.averageBuy = averageBuy;
    }

    public long getTotalFillBuy() {
        return totalFillBuy;
    }

    public void setTotalFillBuy(long totalFillBuy) {
        this.totalFillBuy = totalFillBuy;
    }

    public double getTotolAmountBuy() {
        return totolAmountBuy;
    }

    public void setTotolAmountBuy(double totolAmountBuy) {
        this.totolAmountBuy = totolAmountBuy;
    }

    public double getAverageSell() {
        return averageSell;
    }

    public void setAverageSell(double averageSell) {
        this.averageSell = averageSell;
    }

    public long getTotalFillSell() {
        return totalFillSell;
    }

    public void setTotalFillSell(long totalFillSell) {
        this.totalFillSell = totalFillSell;
    }

    public double getTotolAmountSell() {
        return totolAmountSell;
    }

    public void setTotolAmountSell(double totolAmountSell) {
        this.totolAmountSell = totolAmountSell;
    }
}
