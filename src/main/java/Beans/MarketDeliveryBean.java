/*
 * Parses a semicolon-separated delivery record into an id, market, symbol and two quantities, then
 * sets mark from the second quantity. Each field is read in its own try block, so a bad value
 * prints a trace and is skipped. The two quantity fields are also reset to 0 explicitly when they
 * fail.
 */
package Beans;

public class MarketDeliveryBean {

    private int id;
    private String market;
    private String symbol;
    private long quantity;
    private long mktQty;
    private boolean mark;

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public long getMktQty() {
        return mktQty;
    }

    public void setMktQty(long mktQty) {
        this.mktQty = mktQty;
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    /**
     * Fields in order: 0 id, 1 market, 2 symbol, 3 quantity, 4 market quantity. Example:
     * "7;M;ABC;100;25" gives quantity 100, mktQty 25 and mark true; with a last field of 0 or a
     * non-number, mark is false. Input with no semicolon after the first character returns id 0,
     * null strings and mark false.
     */
    public static MarketDeliveryBean parse(String string) {
        MarketDeliveryBean b = new MarketDeliveryBean();
        if (string.indexOf(";") > 0) {

            // Limit -1 keeps trailing empty fields; a missing index throws inside its own try
            // block and is caught.
            String[] values = string.split("\\;", -1);
            try {
                b.setId(Integer.parseInt(values[0]));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                b.setMarket(values[1]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                b.setSymbol(values[2]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                b.setQuantity(Long.parseLong(values[3]));
            } catch (Exception ex) {
                b.setQuantity(0);
                ex.printStackTrace();
            }
            try {
                b.setMktQty(Long.parseLong(values[4]));
            } catch (Exception ex) {
                b.setMktQty(0);
                ex.printStackTrace();
            }
            // mark is derived only here, so a later setMktQty call does not update it.
            if (b.getMktQty() > 0) {
                b.setMark(true);
            } else {
                b.setMark(false);
            }
        }
        return b;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
