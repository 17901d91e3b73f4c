package kse.gui.bean;

/**
 * One order read from an order import file (market;scrip;price;volume;account;type). inOutsanding
 * marks an order that is already in the outstanding log.
 */
public class OrderImportBean {

    private String market = "";
    private String scrip = "";
    private double price = 0;
    private long volume = 0;
    private String account = "";
    private String type = "";
    /**
     * Not checked by isValid, so an order already outstanding can still be valid.
     */
    private boolean inOutsanding = false;

    /**
     * An order can be sent when market, scrip and account are given, price and volume are above 0
     * and the type is Buy, Sel or Sell (any case).
     */
    public boolean isValid() {
        if (market == null || market.trim().length() <= 0) {
            return false;
        }
        if (scrip == null || scrip.trim().length() <= 0) {
            return false;
        }
        if (account == null || account.trim().length() <= 0) {
            return false;
        }
        // Zero is also the value of a field that was never set, so such an order is rejected.
        if (price <= 0 || volume <= 0) {
            return false;
        }
        // The type is trimmed and compared ignoring case, so " sell " passes while "B" or a null
        // type fails.
        return type != null && (type.trim().equalsIgnoreCase("BUY") || type.trim().equalsIgnoreCase("SEL") || type.trim().equalsIgnoreCase("SELL"));
    }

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

    public void setPrice(double price) {
        this.price = price;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isInOutsanding() {
        return inOutsanding;
    }

    public void setInOutsanding(boolean inOutsanding) {
        this.inOutsanding = inOutsanding;
    }
}
