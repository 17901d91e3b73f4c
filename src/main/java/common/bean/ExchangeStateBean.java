/*
 * Turns one ';' separated feed record into a bean through parse, reading each field by its fixed
 * position and falling back to 0 wherever a number is absent or unreadable. The setters let
 * callers change most fields afterwards. The three breadth counts have getters only, so within
 * this class parse is the only code that sets them.
 */
package common.bean;

/**
 * State of one market or index from the EXS-FEED: index value and change, high and low with their
 * changes, volume, value and the advancer / decliner / unchanged counts.
 *
 * The feed text for one market is ';' separated, in this order:
 * market;index;indexChange;high;highChange;low;lowChange;cVol;val;advancers;decliners;unchanged
 * A missing or unreadable number reads as 0, so parse("") gives an empty bean.
 */
public class ExchangeStateBean {

    private String market = "";
    private double index = 0;
    private double indexChange = 0;
    private double high = 0;
    private double highChange = 0;
    private double low = 0;
    private double lowChange = 0;
    private int cVol = 0;
    private double val = 0;
    private int advancers = 0;
    private int decliners = 0;
    private int unchanged = 0;

    public static ExchangeStateBean parse(String feed) {
        ExchangeStateBean bean = new ExchangeStateBean();
        // A null feed gives a bean with every field at its default: an empty market and zeros.
        if (feed == null) {
            return bean;
        }
        // The -1 limit keeps trailing empty fields, so positions stay fixed; split always returns
        // at least one element, so f[0] exists even for "".
        String[] f = feed.split("\\;", -1);
        bean.market = f[0].trim();
        bean.index = toDouble(f, 1);
        bean.indexChange = toDouble(f, 2);
        bean.high = toDouble(f, 3);
        bean.highChange = toDouble(f, 4);
        bean.low = toDouble(f, 5);
        bean.lowChange = toDouble(f, 6);
        // Casting truncates toward zero, so "12.9" becomes 12; a value beyond the int range
        // becomes Integer.MAX_VALUE or MIN_VALUE under Java's double-to-int narrowing.
        bean.cVol = (int) toDouble(f, 7);
        bean.val = toDouble(f, 8);
        bean.advancers = (int) toDouble(f, 9);
        bean.decliners = (int) toDouble(f, 10);
        bean.unchanged = (int) toDouble(f, 11);
        return bean;
    }

    private static double toDouble(String[] f, int i) {
        // Fields past the end of a short record read as 0.
        if (i >= f.length) {
            return 0;
        }
        try {
            // Thousands separators are stripped first, so "1,234.50" reads as 1234.5; an empty
            // field throws and is caught as 0.
            return Double.parseDouble(f[i].trim().replaceAll("\\,", ""));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public double getIndex() {
        return index;
    }

    public void setIndex(double index) {
        this.index = index;
    }

    public double getIndexChange() {
        return indexChange;
    }

    public void setIndexChange(double indexChange) {
        this.indexChange = indexChange;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getHighChange() {
        return highChange;
    }

    public void setHighChange(double highChange) {
        this.highChange = highChange;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getLowChange() {
        return lowChange;
    }

    public void setLowChange(double lowChange) {
        this.lowChange = lowChange;
    }

    public int getCVol() {
        return cVol;
    }

    public void setCVol(int cVol) {
        this.cVol = cVol;
    }

    public double getVal() {
        return val;
    }

    public void setVal(double val) {
        this.val = val;
    }

    public int getAdvancers() {
        return advancers;
    }

    public int getDecliners() {
        return decliners;
    }

    public int getUnchanged() {
        return unchanged;
    }
}
