/*
 * Holds one row of the periodic trade detail report. A row is filled from an already split field
 * array by parse, or, for total rows, through the setters on a new bean. Setters exist only for
 * scrip, the quantities, the amounts, brokerage and the fee and charge columns. Account, client,
 * date, unit, session, currency and gross rate are set only by parse. toString gives a short ';'
 * key of the row.
 */
package pmex.gui.bean;

/**
 * One trade of the PMEX periodic trade detail report, or a Total / Grand Total row built by the
 * window. Server row, ';' separated, in the window's column order:
 * account;clientName;executionDate;scrip;buyQuantity;buyAmount;sellQuantity;sellAmount;quantity;itemUnit;sessionID;currency;grossRate;brokerageAmount;tradeFee;IPFCharges;SSTCharges;SECPCharges
 * Unreadable numbers read as 0.
 */
public class PMEXPeriodicTradeDetailBean {

    private String account = "";
    private String clientName = "";
    private String executionDate = "";
    private String scrip = "";
    private long buyQuantity = 0;
    private double buyAmount = 0;
    private long sellQuantity = 0;
    private double sellAmount = 0;
    private long quantity = 0;
    private String itemUnit = "";
    private String sessionID = "";
    private String currency = "";
    private double grossRate = 0;
    private double brokerageAmount = 0;
    private double tradeFee = 0;
    private double IPFCharges = 0;
    private double SSTCharges = 0;
    private double SECPCharges = 0;

    /**
     * Takes fields that are already split, unlike the parse methods of the other beans, which take
     * the raw row; the caller decides how the row is split. Each field is read by position through
     * WorkingOrderBean's readers.
     */
    public static PMEXPeriodicTradeDetailBean parse(String[] f) {
        PMEXPeriodicTradeDetailBean b = new PMEXPeriodicTradeDetailBean();
        b.account = WorkingOrderBean.get(f, 0);
        b.clientName = WorkingOrderBean.get(f, 1);
        b.executionDate = WorkingOrderBean.get(f, 2);
        b.scrip = WorkingOrderBean.get(f, 3);
        // Quantities are read as longs and money values as doubles, the same types the setters
        // take when a total row is filled in.
        b.buyQuantity = WorkingOrderBean.getLong(f, 4);
        b.buyAmount = WorkingOrderBean.getDouble(f, 5);
        b.sellQuantity = WorkingOrderBean.getLong(f, 6);
        b.sellAmount = WorkingOrderBean.getDouble(f, 7);
        b.quantity = WorkingOrderBean.getLong(f, 8);
        b.itemUnit = WorkingOrderBean.get(f, 9);
        b.sessionID = WorkingOrderBean.get(f, 10);
        b.currency = WorkingOrderBean.get(f, 11);
        b.grossRate = WorkingOrderBean.getDouble(f, 12);
        b.brokerageAmount = WorkingOrderBean.getDouble(f, 13);
        b.tradeFee = WorkingOrderBean.getDouble(f, 14);
        b.IPFCharges = WorkingOrderBean.getDouble(f, 15);
        b.SSTCharges = WorkingOrderBean.getDouble(f, 16);
        b.SECPCharges = WorkingOrderBean.getDouble(f, 17);
        return b;
    }

    public String getAccount() {
        return account;
    }

    public String getClientName() {
        return clientName;
    }

    public String getExecutionDate() {
        return executionDate;
    }

    public String getScrip() {
        return scrip;
    }

    public void setScrip(String scrip) {
        this.scrip = scrip;
    }

    public long getBuyQuantity() {
        return buyQuantity;
    }

    /**
     * The buy, sell and overall quantity setters take longs, so a quantity held here cannot carry
     * a fraction; amounts and charges take doubles.
     */
    public void setBuyQuantity(long buyQuantity) {
        this.buyQuantity = buyQuantity;
    }

    public double getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(double buyAmount) {
        this.buyAmount = buyAmount;
    }

    public long getSellQuantity() {
        return sellQuantity;
    }

    public void setSellQuantity(long sellQuantity) {
        this.sellQuantity = sellQuantity;
    }

    public double getSellAmount() {
        return sellAmount;
    }

    public void setSellAmount(double sellAmount) {
        this.sellAmount = sellAmount;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    /**
     * Session, currency, unit, client, date and gross rate have no setters, so a bean built for a
     * total row keeps them as "" and 0.
     */
    public String getSessionID() {
        return sessionID;
    }

    public String getCurrency() {
        return currency;
    }

    public double getGrossRate() {
        return grossRate;
    }

    public double getBrokerageAmount() {
        return brokerageAmount;
    }

    public void setBrokerageAmount(double brokerageAmount) {
        this.brokerageAmount = brokerageAmount;
    }

    public double getTradeFee() {
        return tradeFee;
    }

    public void setTradeFee(double tradeFee) {
        this.tradeFee = tradeFee;
    }

    public double getIPFCharges() {
        return IPFCharges;
    }

    public void setIPFCharges(double IPFCharges) {
        this.IPFCharges = IPFCharges;
    }

    public double getSSTCharges() {
        return SSTCharges;
    }

    public void setSSTCharges(double SSTCharges) {
        this.SSTCharges = SSTCharges;
    }

    public double getSECPCharges() {
        return SECPCharges;
    }

    public void setSECPCharges(double SECPCharges) {
        this.SECPCharges = SECPCharges;
    }

    @Override
    public String toString() {
        // Only six of the eighteen values appear, joined by ';'. For example, account A1, scrip
        // XYZ, no date and quantities 5, 3 and 2 give "A1;XYZ;;5;3;2".
        return account + ";" + scrip + ";" + executionDate + ";" + buyQuantity + ";" + sellQuantity + ";" + quantity;
    }
}
