/*
 * Holds the quote of one PMEX contract and converts between two ';' record layouts. parse reads
 * the PMEX feed record into the fields, and getKSEString writes the same quote out in the equity
 * watch's layout. Fields are set only in parse, and the getters return them unchanged. Prices are
 * written through plain, so they carry no trailing zeros or exponent, while volumes are written as
 * whole numbers.
 */
package pmex.gui.bean;

import java.math.BigDecimal;

/**
 * The quote of one PMEX contract. parse reads one MKT-PMEXFEED record (the record that
 * PMEX_MyMarketWatch.addContractToWatch also builds from a cached bean), ";"-separated:
 * <pre>
 * 0 contract;1 market;2 buyVolume;3 buy;4 sell;5 sellVolume;6 state;7 lastTradePrice;8 high;9 low;
 * 10 change;11 percentChange;12 totalVolume;13 lastTradeVolume;14 lastTradeTime;15 openPrice;
 * 16 settlementPrice;17 closePrice
 * </pre>
 * getKSEString gives the same quote as a MKT-FEED record for CATALYST.Control.MarketWatch.
 */
public class PMEXMarketFeedBean {

    /**
     * A bean built with new rather than parse keeps these defaults, which getKSEString writes out
     * as empty text and "0".
     */
    private String contract = "";
    private String market = "";
    private long buyVolume = 0;
    private double buy = 0;
    private double sell = 0;
    private long sellVolume = 0;
    private String state = "";
    private double lastTradePrice = 0;
    private double high = 0;
    private double low = 0;
    private double change = 0;
    private double percentChange = 0;
    private long totalVolume = 0;
    private long lastTradeVolume = 0;
    private String lastTradeTime = "";
    private double openPrice = 0;
    private double settlementPrice = 0;
    private double closePrice = 0;

    /**
     * Every field is read by position with WorkingOrderBean's readers. A record whose columns have
     * moved or are missing yields whatever those readers give for that position, and nothing is
     * thrown here.
     */
    public static PMEXMarketFeedBean parse(String record) {
        String[] f = WorkingOrderBean.split(record);
        PMEXMarketFeedBean b = new PMEXMarketFeedBean();
        b.contract = WorkingOrderBean.get(f, 0);
        b.market = WorkingOrderBean.get(f, 1);
        b.buyVolume = WorkingOrderBean.getLong(f, 2);
        b.buy = WorkingOrderBean.getDouble(f, 3);
        b.sell = WorkingOrderBean.getDouble(f, 4);
        b.sellVolume = WorkingOrderBean.getLong(f, 5);
        b.state = WorkingOrderBean.get(f, 6);
        b.lastTradePrice = WorkingOrderBean.getDouble(f, 7);
        b.high = WorkingOrderBean.getDouble(f, 8);
        b.low = WorkingOrderBean.getDouble(f, 9);
        b.change = WorkingOrderBean.getDouble(f, 10);
        b.percentChange = WorkingOrderBean.getDouble(f, 11);
        b.totalVolume = WorkingOrderBean.getLong(f, 12);
        b.lastTradeVolume = WorkingOrderBean.getLong(f, 13);
        b.lastTradeTime = WorkingOrderBean.get(f, 14);
        b.openPrice = WorkingOrderBean.getDouble(f, 15);
        b.settlementPrice = WorkingOrderBean.getDouble(f, 16);
        b.closePrice = WorkingOrderBean.getDouble(f, 17);
        return b;
    }

    /**
     * The quote as a MKT-FEED record (20 fields):
     * symbol;market;buyVol;buy;sell;sellVol;lastTradePrice;change;direction;lastTradeTime;
     * totalVolume;high;low;average;totalTrades;lastTradeVolume;closePrice;openPrice;state;flag.
     * The PMEX feed has no average, trade count or flag, so those are blank; the direction is the
     * sign of the change.
     */
    public String getKSEString() {
        // The direction depends only on the sign of change: 2.5 gives "+", -0.75 gives "-", and 0
        // gives "=".
        String direction = change > 0 ? "+" : (change < 0 ? "-" : "=");
        StringBuilder sb = new StringBuilder();
        sb.append(contract).append(";");
        sb.append(market).append(";");
        sb.append(buyVolume).append(";");
        // The order differs from the PMEX record: state moves from field 6 to field 18, and
        // lastTradePrice comes before high and low. percentChange and settlementPrice are not
        // written at all.
        sb.append(plain(buy)).append(";");
        sb.append(plain(sell)).append(";");
        sb.append(sellVolume).append(";");
        sb.append(plain(lastTradePrice)).append(";");
        sb.append(plain(change)).append(";");
        sb.append(direction).append(";");
        sb.append(lastTradeTime).append(";");
        sb.append(totalVolume).append(";");
        sb.append(plain(high)).append(";");
        sb.append(plain(low)).append(";");
        // Average and trade count are written as empty fields so that later columns keep their
        // indexes; lastTradeVolume stays at index 15 and state at 18.
        sb.append("").append(";");
        sb.append("").append(";");
        sb.append(lastTradeVolume).append(";");
        sb.append(plain(closePrice)).append(";");
        sb.append(plain(openPrice)).append(";");
        sb.append(state).append(";");
        // The flag closes the record with no ';' after it, so the string has 19 separators for its
        // 20 fields.
        sb.append("");
        return sb.toString();
    }

    /**
     * BigDecimal.valueOf works from the double's shortest text, and stripTrailingZeros followed by
     * toPlainString drops trailing zeros without switching to scientific notation: 100.0 gives
     * "100", 12.50 gives "12.5" and 0.0 gives "0".
     */
    private static String plain(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    public String getContract() {
        return contract;
    }

    public String getMarket() {
        return market;
    }

    public long getBuyVolume() {
        return buyVolume;
    }

    public double getBuy() {
        return buy;
    }

    public double getSell() {
        return sell;
    }

    public long getSellVolume() {
        return sellVolume;
    }

    public String getState() {
        return state;
    }

    public double getLastTradePrice() {
        return lastTradePrice;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getChange() {
        return change;
    }

    public double getPercentChange() {
        return percentChange;
    }

    public long getTotalVolume() {
        return totalVolume;
    }

    public long getLastTradeVolume() {
        return lastTradeVolume;
    }

    public String getLastTradeTime() {
        return lastTradeTime;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public double getSettlementPrice() {
        return settlementPrice;
    }

    public double getClosePrice() {
        return closePrice;
    }
}
