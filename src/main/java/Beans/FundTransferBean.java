/*
 * Mutable row for the fund transfer list that pairs a trader and an account with an amount and a
 * date. The amount is a whole number, and the date stays null until it is set.
 */
package Beans;

import java.util.Date;

/**
 * Fund allocated to one account by a trader, as listed in the fund transfer window.
 */
public class FundTransferBean {

    private String trader = "";
    private String account = "";
    private long fundAllocated = 0;
    /**
     * There is no default value, so readers of getFundDate must allow for null.
     */
    private Date fundDate;

    public String getTrader() {
        return trader;
    }

    public void setTrader(String trader) {
        this.trader = trader;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getFundAllocated() {
        return fundAllocated;
    }

    public void setFundAllocated(long fundAllocated) {
        this.fundAllocated = fundAllocated;
    }

    public Date getFundDate() {
        return fundDate;
    }

    public void setFundDate(Date fundDate) {
        this.fundDate = fundDate;
    }
}
