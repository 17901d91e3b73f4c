/*
 * Parses pipe-separated feed strings of semicolon-separated quote records into a shared Hashtable
 * keyed by "symbol;market". A later record replaces an earlier one with the same key.
 * GetTickerFeed reads entries back and returns null for an unknown pair. The index constants name
 * field positions 0 to 4.
 */
package Ticker;

import java.util.Hashtable;

public class TickerFeed {

    public static Hashtable liveTickerMap = new Hashtable();
    public String symbol;
    public String market;
    public String lTrdPrice;
    public String change;
    public String totVolume;
    public static final int iSymbol = 0;
    public static final int iMarket = 1;
    public static final int iLtrdPrice = 2;
    public static final int iChange = 3;
    public static final int itotVolume = 4;

    public static void UpdateRate(String feedString) {
        try {
            // The -1 limit keeps trailing empty fields, so "ABC;X;;;" still yields five. A record
            // with fewer than five fields throws inside the loop, which stops parsing at that
            // record and leaves the records already stored in place.
            String[] feeds = feedString.split("\\|", -1);
            for (int i = 0; i < feeds.length; i++) {
                if (feeds[i].trim().length() > 0 && (feeds[i].indexOf(";") >= 0)) {
                    String[] feed = feeds[i].split("\\;", -1);
                    TickerFeed tckfeed = new TickerFeed();
                    tckfeed.symbol = feed[0];
                    tckfeed.market = feed[1];
                    tckfeed.lTrdPrice = feed[2];
                    tckfeed.change = feed[3];
                    tckfeed.totVolume = feed[4];
                    String key = tckfeed.symbol + ";" + tckfeed.market;
                    liveTickerMap.put(key, tckfeed);
                }

            }
        } catch (Exception ex) {
                ex.printStackTrace();
        }
    }

    public static synchronized TickerFeed GetTickerFeed(String Symbol, String Market) {
        String Key = Symbol + ";" + Market;
        TickerFeed tckfeed = null;
        if (liveTickerMap.containsKey(Key)) {
            tckfeed = (TickerFeed) liveTickerMap.get(Key);
        }
        return tckfeed;
    }
}
