/*
 * Builds one trade log fill from a raw trade record and exposes it through getters only. The
 * static parse splits the text, maps each field by index, and translates the action code through
 * LogCommon.actionMap. Unlike the RowFields beans, it throws on any fault rather than defaulting
 * to 0, so the caller must catch what it throws.
 */
package kse.gui.bean;

import common.gui.util.LogCommon;

/**
 * One fill of the trade log, parsed from the 17 field trade record (the Beans/Tradelog layout):
 * trader;symbol;market;time;counter;orderNo;type;fillVolume;price;ticket;account;action;flag;
 * totalVolume;totalValue;remaining;orderType
 * A record without the order type (field 16) is refused. parse's isServerPacket is not kept.
 */
public class TradeOutLogBean {

    private String trader = "";
    private String symbol = "";
    private String market = "";
    private String time = "";
    private String counter = "";
    private String orderNo = "";
    private String type = "";
    private long fillVolume = 0;
    private double price = 0;
    private String ticket = "";
    private String account = "";
    private String action = "";
    private String flag = "";
    private long totalVolume = 0;
    private double totalValue = 0;
    private long remaining = 0;
    private String orderType = "";

    /**
     * Only the text before the first '|' is read. Action codes found in LogCommon.actionMap are
     * kept as their mapped text. A short record or a bad number throws.
     */
    public static TradeOutLogBean parse(String log, boolean isServerPacket) throws Exception {
        // The -1 limit keeps empty fields, and fields past index 16 are ignored. Reaching for a
        // missing index throws ArrayIndexOutOfBoundsException, which is how a 16-field record gets
        // refused when v[16] is read.
        String[] v = log.split("\\|", -1)[0].split("\\;", -1);
        TradeOutLogBean b = new TradeOutLogBean();
        b.trader = v[0].trim();
        b.symbol = v[1].trim();
        b.market = v[2].trim();
        b.time = v[3].trim();
        b.counter = v[4].trim();
        b.orderNo = v[5].trim();
        b.type = v[6].trim();
        // These are the class's own helpers, not the RowFields ones: an empty field gives 0, but
        // text that is not a number throws NumberFormatException.
        b.fillVolume = toLong(v[7]);
        b.price = toDouble(v[8]);
        b.ticket = v[9].trim();
        b.account = v[10].trim();
        String action = v[11].trim();
        // An action with a map entry is replaced by String.valueOf of the mapped value; any other
        // action is kept as the trimmed text that was sent.
        if (LogCommon.actionMap.containsKey(action)) {
            b.action = String.valueOf(LogCommon.actionMap.get(action));
        } else {
            b.action = action;
        }
        b.flag = v[12].trim();
        b.totalVolume = toLong(v[13]);
        b.totalValue = toDouble(v[14]);
        b.remaining = toLong(v[15]);
        b.orderType = v[16].trim();
        return b;
    }

    /**
     * The text is trimmed and its commas removed before the empty check, so "," or "  " gives 0
     * while "1,234.9" gives 1234.
     */
    private static long toLong(String s) {
        s = s.trim().replaceAll("\\,", "");
        return s.length() == 0 ? 0 : (long) Double.parseDouble(s);
    }

    private static double toDouble(String s) {
        s = s.trim().replaceAll("\\,", "");
        return s.length() == 0 ? 0 : Double.parseDouble(s);
    }

    public String getTrader() {
        return trader;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getMarket() {
        return market;
    }

    public String getTime() {
        return time;
    }

    public String getCounter() {
        return counter;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getType() {
        return type;
    }

    public long getFillVolume() {
        return fillVolume;
    }

    public double getPrice() {
        return price;
    }

    public String getTicket() {
        return ticket;
    }

    public String getAccount() {
        return account;
    }

    public String getAction() {
        return action;
    }

    public String getFlag() {
        return flag;
    }

    public long getTotalVolume() {
        return totalVolume;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public long getRemaining() {
        return remaining;
    }
}
