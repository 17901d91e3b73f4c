/*
 * Mutable order history row with one field and one getter and setter pair per value. Text fields
 * start as "" and numbers start at zero. The execution and clearing dates stay null until they are
 * set, so a row built without them must be displayed or sorted with null in mind.
 */
package Beans;

import java.util.Date;

/**
 * One order history row: scrip, quantity, rates and amounts, the order type and the execution and
 * clearing dates.
 */
public class OrderHistoryBean {

    /**
     * The field and its accessors keep this upper-case name; a bean-name lookup would see the
     * property as SCRIP.
     */
    private String SCRIP = "";
    /**
     * Quantity is a whole count, while the rate and the amount are doubles, so they keep fractions
     * such as 12.35.
     */
    private long quantity = 0;
    private double grossRate = 0;
    private double netAmount = 0;
    private String type = "";
    private String settlementType = "";
    /**
     * Neither date has a default; both read null until their setter is called.
     */
    private Date executionDate;
    private Date clearingDate;
    private String description = "";

    public String getSCRIP() {
        return SCRIP;
    }

    public void setSCRIP(String SCRIP) {
        this.SCRIP = SCRIP;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public double getGrossRate() {
        return grossRate;
    }

    public void setGrossRate(double grossRate) {
        this.grossRate = grossRate;
    }

    public double getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(double netAmount) {
        this.netAmount = netAmount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }

    public Date getExecutionDate() {
        return executionDate;
    }

    public void setExecutionDate(Date executionDate) {
        this.executionDate = executionDate;
    }

    public Date getClearingDate() {
        return clearingDate;
    }

    public void setClearingDate(Date clearingDate) {
        this.clearingDate = clearingDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
