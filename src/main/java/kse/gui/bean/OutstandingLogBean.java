package kse.gui.bean;

/**
 * One pending order of the outstanding log.
 *
 * parse reads the server's outstanding row (OUTSTANDINGLOG= rows and the non-FIL ORDER_EXE_LOG
 * records), ';' separated:
 * orderNo;symbol;market;price;account;volume;remaining;status;side;orderType;limit;discVolume;time;trader
 * optionally followed by ;houseOrderNo;action (action defaults to the order type).
 *
 * toString gives the row the outstanding log window shows, ';' separated and ended by '|':
 * trader;symbol;price;remaining;account;orderNo;houseOrderNo;status;side;market;action;time|
 */
public class OutstandingLogBean {

    public String Outstandinglog_ORDERNO = "";
    public String Outstandinglog_SYMBOL = "";
    public String Outstandinglog_MARKET = "";
    public double Outstandinglog_PRICE = 0;
    public String Outstandinglog_ACCOUNT = "";
    public long Outstandinglog_VOLUME = 0;
    public long Outstandinglog_REMAINING = 0;
    public String Outstandinglog_FLAG = "";
    public String Outstandinglog_TYPE = "";
    public String Outstandinglog_ORDERTYPE = "";
    public String Outstandinglog_LIMIT = "";
    public String Outstandinglog_DISCVOLUME = "";
    public String Outstandinglog_TIME = "";
    public String Outstandinglog_TRADER = "";
    public String Outstandinglog_HOUSEORDERNO = "";
    public String Outstandinglog_ACTION = "";

    /**
     * Fills the bean from one server row; only the text before the first '|' is read. Returns
     * false, leaving the bean unchanged, when the row has too few fields or a bad number.
     */
    public boolean parse(String log) {
        try {
            // Text after the first '|' is dropped. The -1 limit keeps trailing empty fields, so a
            // row ending with an empty trader still counts 14 fields.
            String[] v = log.split("\\|", -1)[0].split("\\;", -1);
            // A short row is rejected before any field is assigned.
            if (v.length < 14) {
                return false;
            }
            String orderNo = v[0].trim();
            // All numbers are parsed before anything is assigned, so a bad number leaves the bean
            // unchanged. "1,234.50" reads as 1234.5.
            double price = Double.parseDouble(v[3].trim().replaceAll("\\,", ""));
            // Volumes are read as decimals and truncated, so "100.7" gives 100.
            long volume = (long) Double.parseDouble(v[5].trim().replaceAll("\\,", ""));
            long remaining = (long) Double.parseDouble(v[6].trim().replaceAll("\\,", ""));
            // Checked after parsing but still before any assignment.
            if (orderNo.length() <= 0) {
                return false;
            }
            Outstandinglog_ORDERNO = orderNo;
            Outstandinglog_SYMBOL = v[1].trim();
            Outstandinglog_MARKET = v[2].trim();
            Outstandinglog_PRICE = price;
            Outstandinglog_ACCOUNT = v[4].trim();
            Outstandinglog_VOLUME = volume;
            Outstandinglog_REMAINING = remaining;
            Outstandinglog_FLAG = v[7].trim();
            Outstandinglog_TYPE = v[8].trim();
            Outstandinglog_ORDERTYPE = v[9].trim();
            Outstandinglog_LIMIT = v[10].trim();
            Outstandinglog_DISCVOLUME = v[11].trim();
            Outstandinglog_TIME = v[12].trim();
            Outstandinglog_TRADER = v[13].trim();
            Outstandinglog_HOUSEORDERNO = v.length > 14 ? v[14].trim() : "";
            // A missing or blank action falls back to the order type.
            Outstandinglog_ACTION = v.length > 15 && v[15].trim().length() > 0 ? v[15].trim() : Outstandinglog_ORDERTYPE;
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public String toString() {
        // The field order differs from the parse order. The price prints through Double.toString,
        // so 12 shows as "12.0".
        return Outstandinglog_TRADER + ";" + Outstandinglog_SYMBOL + ";" + Outstandinglog_PRICE + ";" + Outstandinglog_REMAINING + ";"
                + Outstandinglog_ACCOUNT + ";" + Outstandinglog_ORDERNO + ";" + Outstandinglog_HOUSEORDERNO + ";" + Outstandinglog_FLAG + ";"
                + Outstandinglog_TYPE + ";" + Outstandinglog_MARKET + ";" + Outstandinglog_ACTION + ";" + Outstandinglog_TIME + "|";
    }
}
