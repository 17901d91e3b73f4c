package Beans;

/**
 * One day of a scrip's price history; filled by Gson from the ScripHistory report. date is the
 * text the server sends (yyyy-MM-dd).
 */
public class ScripHistoryBean {

    /**
     * The date is never parsed here. Sorting rows by this text gives date order only because
     * yyyy-MM-dd sorts the same way as the dates it names.
     */
    private String date = "";
    private double ldcp;
    private double open;
    private double high;
    private double low;
    private double close;
    private long totalVolume;

    public String getDate() {
        return date;
    }

    public double getLdcp() {
        return ldcp;
    }

    public double getOpen() {
        return open;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getClose() {
        return close;
    }

    public long getTotalVolume() {
        return totalVolume;
    }
}
