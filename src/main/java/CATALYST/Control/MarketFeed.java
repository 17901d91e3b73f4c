package CATALYST.Control;

/**
 * One quote of a scrip as the feed server sends it in an MKT-FEED body. A body holds records
 * separated by '|'; a record holds ';'-separated fields in this order:
 * symbol;market;buyVol;buy;sell;sellVol;lastTradePrice;change;direction;lastTradeTime;
 * totalVolume;high;low;average;totalTrades;lastTradeVolume;closePrice;openPrice;state;flag
 * All values are kept as text, as the windows read them (they parse what they need). Numeric
 * fields that arrive blank are stored as "0", so Double.parseDouble on them never fails.
 */
public class MarketFeed {

    /** Fewer fields than this and the record is not a quote. */
    public static final int MIN_FIELDS = 9;

    public String symbol = "";
    public String market = "";
    public String bvol = "0";
    public String buy = "0";
    public String sell = "0";
    public String svol = "0";
    public String lTrdPrice = "0";
    public String change = "0";
    /** "+", "-" or "=". */
    public String direction = "=";
    /** HH:mm:ss, empty while the scrip has not traded. */
    public String lTrdTime = "";
    public String totVolume = "0";
    public String high = "0";
    public String low = "0";
    public String average = "0";
    public String totTrades = "0";
    public String ltrdVolume = "0";
    /** Last day close price (LDCP). */
    public String closePrice = "0";
    public String openPrice = "0";
    public String state = "";
    public String flag = "";
    /** Portfolio rows only: the holding's net quantity and average price. */
    public String netQty = "0";
    public String avgPrice = "0";
    /** The record this quote was parsed from. */
    public String feedString = "";

    public MarketFeed() {
    }

    public MarketFeed(String symbol, String market) {
        this.symbol = symbol;
        this.market = market;
    }

    /**
     * Parses one record. Returns null for a record that is blank or too short.
     */
    public static MarketFeed parse(String record) {
        if (record == null || record.trim().length() == 0) {
            return null;
        }
        String[] f = Utilities_2.split(record.trim(), ';');
        // Nine fields cover symbol through direction. Later fields may be missing; text gives them
        // "" and number gives "0".
        if (f.length < MIN_FIELDS || f[0].trim().length() == 0) {
            return null;
        }
        MarketFeed feed = new MarketFeed();
        // feedString keeps the untrimmed record, and toString returns it.
        feed.feedString = record;
        feed.symbol = f[0].trim();
        feed.market = f[1].trim();
        feed.bvol = number(f, 2);
        feed.buy = number(f, 3);
        feed.sell = number(f, 4);
        feed.svol = number(f, 5);
        feed.lTrdPrice = number(f, 6);
        feed.change = number(f, 7);
        feed.direction = text(f, 8);
        // A blank direction is stored as "=", the same as no change.
        if (feed.direction.length() == 0) {
            feed.direction = "=";
        }
        feed.lTrdTime = text(f, 9);
        feed.totVolume = number(f, 10);
        feed.high = number(f, 11);
        feed.low = number(f, 12);
        feed.average = number(f, 13);
        feed.totTrades = number(f, 14);
        feed.ltrdVolume = number(f, 15);
        feed.closePrice = number(f, 16);
        feed.openPrice = number(f, 17);
        feed.state = text(f, 18);
        feed.flag = text(f, 19);
        return feed;
    }

    /**
     * Copies the quote fields of a newer feed into this one, keeping the portfolio fields.
     */
    public void update(MarketFeed feed) {
        // Symbol and market are not copied, because callers match on them first. netQty and
        // avgPrice are kept, so a holding set before the first quote survives.
        bvol = feed.bvol;
        buy = feed.buy;
        sell = feed.sell;
        svol = feed.svol;
        lTrdPrice = feed.lTrdPrice;
        change = feed.change;
        direction = feed.direction;
        lTrdTime = feed.lTrdTime;
        totVolume = feed.totVolume;
        high = feed.high;
        low = feed.low;
        average = feed.average;
        totTrades = feed.totTrades;
        ltrdVolume = feed.ltrdVolume;
        closePrice = feed.closePrice;
        openPrice = feed.openPrice;
        state = feed.state;
        flag = feed.flag;
        feedString = feed.feedString;
    }

    /**
     * Percent change against the last day close, 0 when there is no close.
     */
    public double getPercentChange() {
        // Without a close price, the close is derived as last price minus change. Example: close
        // "0", last 105, change 5 gives a close of 100 and 5.0 percent.
        double close = toDouble(closePrice);
        if (close == 0) {
            double ltp = toDouble(lTrdPrice);
            close = ltp - toDouble(change);
        }
        if (close == 0) {
            return 0;
        }
        return toDouble(change) * 100 / close;
    }

    private static String text(String[] f, int i) {
        return i < f.length ? f[i].trim() : "";
    }

    private static String number(String[] f, int i) {
        // Thousands separators are dropped before the check, so "1,250.50" is stored as "1250.50".
        // Text that does not parse, such as "N/A", becomes "0".
        String v = text(f, i).replaceAll(",", "");
        if (v.length() == 0) {
            return "0";
        }
        try {
            Double.parseDouble(v);
        } catch (NumberFormatException ex) {
            return "0";
        }
        return v;
    }

    /**
     * Accepts null and any text; whatever cannot be parsed gives 0. A result of 0 can therefore
     * also mean the value was unusable.
     */
    public static double toDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.replaceAll(",", "").trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    @Override
    public String toString() {
        // Returns the raw record. A feed built with a constructor returns empty text.
        return feedString;
    }
}
