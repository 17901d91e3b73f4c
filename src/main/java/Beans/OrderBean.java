/*
 * Carries one order's fields through typed getters and setters, String setters that strip commas
 * before parsing, and String getters for display. A failed parse stores -1 instead of throwing, so
 * callers must check for a negative price, volume, limit or disclosed volume.
 * setOrderTransactionType shortens SELL to SEL, and getSpecialOrderNo wraps a non-blank value in
 * dashes.
 */
package Beans;

public class OrderBean {

    private String market = "";
    private String scrip = "";
    private double price = 0.0;
    private double limit = 0.0;
    private long volume = 0;
    private long discVolume = 0;
    private double upperCap = 0.0;
    private double lowerLock = 0.0;
    private String orderType = "";
    private String orderTransactionType = "";
    private String account = "";
    private String orderNumber = "";
    private String PIN = "";
    private String oldOrderNo = "";
    private String time = "";

    private String specialOrderNo = "";

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getScrip() {
        return scrip;
    }

    public void setScrip(String scrip) {
        this.scrip = scrip;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Uses Java's double-to-string conversion, so 10 becomes "10.0" and very large or very small
     * values come out in E notation.
     */
    public String getPriceString() {
        return price + "";
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Example: "1,250.50" becomes 1250.5, while "abc" or empty text leaves -1. A null argument
     * throws at indexOf.
     */
    public void setPrice(String price) {
        double pr = -1;
        // Removes every comma, not only group separators, so "1,2,5" parses as 125.
        if (price.indexOf(",") >= 0) {
            price = price.replaceAll("\\,", "");
        }
        try {
            pr = Double.parseDouble(price);
        } catch (Exception e) {
        }
        this.price = pr;

    }

    public long getVolume() {
        return volume;
    }

    public String getVolumeString() {
        return volume + "";
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    /**
     * Long.parseLong rejects decimals, so "100.0" stores -1. Commas are stripped the same way as
     * in setPrice.
     */
    public void setVolume(String volume) {
        long vl = -1;

        if (volume.indexOf(",") >= 0) {
            volume = volume.replaceAll("\\,", "");
        }
        try {
            vl = Long.parseLong(volume);
        } catch (Exception e) {
        }

        this.volume = vl;
    }

    public long getDiscVolume() {
        return discVolume;
    }

    public String getDiscVolumeString() {
        // Zero shows as empty text, so an unset disclosed volume prints blank; a -1 left by a
        // failed parse still prints as "-1".
        if ((discVolume + "").equalsIgnoreCase("0")) {
            return "";
        }
        return discVolume + "";
    }

    public void setDiscVolume(long discVolume) {
        this.discVolume = discVolume;
    }

    /**
     * Same comma stripping and -1 fallback as setVolume, but writes discVolume.
     */
    public void setDsicVolume(String discVolume) {
        long vl = -1;
        if (discVolume.indexOf(",") >= 0) {
            discVolume = discVolume.replaceAll("\\,", "");
        }
        try {
            vl = Long.parseLong(discVolume);
        } catch (Exception e) {
        }

        this.discVolume = vl;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPIN() {
        return PIN;
    }

    public void setPIN(String PIN) {
        this.PIN = PIN;
    }

    public String getOrderTransactionType() {
        return orderTransactionType;
    }

    /**
     * Case-insensitive, so "sell" and "Sell" also become "SEL"; any other value, such as "BUY", is
     * stored unchanged. A null argument throws.
     */
    public void setOrderTransactionType(String orderTransactionType) {

        if (orderTransactionType.equalsIgnoreCase("SELL")) {
            orderTransactionType = "SEL";
        }

        this.orderTransactionType = orderTransactionType;
    }

    public double getLimit() {
        return limit;
    }

    public String getLimitString() {
        return limit + "";
    }

    public void setLimit(double limit) {
        this.limit = limit;
    }

    /**
     * Same comma stripping and -1 fallback as setPrice, but writes limit.
     */
    public void setLimit(String limit) {
        double li = -1;
        if (limit.indexOf(",") >= 0) {
            limit = limit.replaceAll("\\,", "");
        }
        try {
            li = Double.parseDouble(limit);
        } catch (Exception e) {
        }

        this.limit = li;
    }

    public double getUpperCap() {
        return upperCap;
    }

    public void setUpperCap(double upperCap) {
        this.upperCap = upperCap;
    }

    public double getLowerLock() {
        return lowerLock;
    }

    public void setLowerLock(double lowerLock) {
        this.lowerLock = lowerLock;
    }

    public String getOldOrderNo() {
        return oldOrderNo;
    }

    public void setOldOrderNo(String oldOrderNo) {
        this.oldOrderNo = oldOrderNo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSpecialOrderNo() {
        // A blank or whitespace-only value returns empty text; otherwise "123" gives "-123-". Only
        // the test trims, so surrounding spaces are kept in the result. A null stored through
        // setSpecialOrderNo throws here.
        if (specialOrderNo.trim().equalsIgnoreCase("")) {
            return "";
        }
        return "-" + specialOrderNo + "-";
    }

    public void setSpecialOrderNo(String specialOrderNo) {
        this.specialOrderNo = specialOrderNo;
    }

}
