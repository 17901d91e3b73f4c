/*
 * Turns one server row of the periodic trade detail report, already split on ';', into a bean
 * whose getters feed the report table. The static parse makes a new bean and fills every field by
 * position through RowFields, so a short row leaves the later fields empty or 0 instead of
 * failing. Only scrip, the two quantities and the amounts have setters; account, trade type,
 * clearing type, both dates and rate are set only by parse. Beans share no state.
 */
package kse.gui.bean;

import static kse.gui.bean.RowFields.text;
import static kse.gui.bean.RowFields.toDouble;
import static kse.gui.bean.RowFields.toLong;

/**
 * One trade of the periodic trade detail report, or a Total / Grand Total row built by the window.
 * Server row, ';' separated, in the window's column order:
 * account;tradeType;scrip;clearingType;settDate;tradeDate;buyQty;sellQty;rate;buyAmt;sellAmt;brokAmt;CVT_WHTAmt;FEDAmt;netAmt
 * Unreadable numbers read as 0.
 */
public class PeriodicTradeDetailBean {

    private String account = "";
    private String tradeType = "";
    private String scrip = "";
    private String clearingType = "";
    private String settDate = "";
    private String tradeDate = "";
    private long buyQty = 0;
    private long sellQty = 0;
    private double rate = 0;
    private double buyAmt = 0;
    private double sellAmt = 0;
    private double brokAmt = 0;
    private double CVT_WHTAmt = 0;
    private double FEDAmt = 0;
    private double netAmt = 0;

    /**
     * Takes the row already split, not the raw text. For example, f = {"A1","T","XYZ"} gives
     * account A1, trade type T and scrip XYZ, with every later text "" and every number 0. A null
     * array throws, because text reads f.length.
     */
    public static PeriodicTradeDetailBean parse(String[] f) {
        PeriodicTradeDetailBean b = new PeriodicTradeDetailBean();
        b.account = text(f, 0);
        b.tradeType = text(f, 1);
        b.scrip = text(f, 2);
        b.clearingType = text(f, 3);
        b.settDate = text(f, 4);
        b.tradeDate = text(f, 5);
        // toLong parses the text as a double and then truncates it, so "1,250.9" reads as 1250.
        b.buyQty = toLong(f, 6);
        b.sellQty = toLong(f, 7);
        b.rate = toDouble(f, 8);
        b.buyAmt = toDouble(f, 9);
        b.sellAmt = toDouble(f, 10);
        b.brokAmt = toDouble(f, 11);
        b.CVT_WHTAmt = toDouble(f, 12);
        b.FEDAmt = toDouble(f, 13);
        // The net amount is taken as sent and is not worked out from the buy, sell, brokerage or
        // tax amounts, so a row whose figures disagree keeps the server's value.
        b.netAmt = toDouble(f, 14);
        return b;
    }

    public String getAccount() {
        return account;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getScrip() {
        return scrip;
    }

    public void setScrip(String scrip) {
        this.scrip = scrip;
    }

    public String getClearingType() {
        return clearingType;
    }

    public String getSettDate() {
        return settDate;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public long getBuyQty() {
        return buyQty;
    }

    public void setBuyQty(long buyQty) {
        this.buyQty = buyQty;
    }

    public long getSellQty() {
        return sellQty;
    }

    public void setSellQty(long sellQty) {
        this.sellQty = sellQty;
    }

    public double getRate() {
        return rate;
    }

    public double getBuyAmt() {
        return buyAmt;
    }

    public void setBuyAmt(double buyAmt) {
        this.buyAmt = buyAmt;
    }

    public double getSellAmt() {
        return sellAmt;
    }

    public void setSellAmt(double sellAmt) {
        this.sellAmt = sellAmt;
    }

    public double getBrokAmt() {
        return brokAmt;
    }

    public void setBrokAmt(double brokAmt) {
        this.brokAmt = brokAmt;
    }

    public double getCVT_WHTAmt() {
        return CVT_WHTAmt;
    }

    public void setCVT_WHTAmt(double CVT_WHTAmt) {
        this.CVT_WHTAmt = CVT_WHTAmt;
    }

    public double getFEDAmt() {
        return FEDAmt;
    }

    public void setFEDAmt(double FEDAmt) {
        this.FEDAmt = FEDAmt;
    }

    public double getNetAmt() {
        return netAmt;
    }

    public void setNetAmt(double netAmt) {
        this.netAmt = netAmt;
    }
}
