package Beans;

import java.util.Date;

/**
 * One trading day of a symbol for the historical candle chart; filled by Gson. The flags mark a
 * board meeting or an announcement on that day.
 */
public class OHLCBean {

    /**
     * date stays null when the JSON lacks it. Numbers default to 0 and the flags to false.
     */
    public Date date;
    public double open;
    public double high;
    public double low;
    public double close;
    public long volume;
    public boolean isBoardingMeeting;
    public boolean isAnnouncement;
}
