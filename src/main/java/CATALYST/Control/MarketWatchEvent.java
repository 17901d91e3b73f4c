package CATALYST.Control;

import java.util.EventObject;

/**
 * Raised by a MarketWatch. The source is the MarketWatch itself, the message is the row's
 * "SYMBOL:MARKET" and the event type names the action (one of the constants below).
 */
public class MarketWatchEvent extends EventObject {

    /** The selected row changed. */
    public static final String SYMBOL_CHANGE = "SymbolChange";
    /** Rows were added after login (entry row, scrip box, drag and drop); the message is the last added row. */
    public static final String SYMBOL_ADD = "SymbolAdd";
    /** The user asked to remove a row (Delete key or the Remove popup item); the listener removes it. */
    public static final String SYMBOL_REMOVE = "SymbolRemove";
    /** The watch has no selected row any more; the message is ":". */
    public static final String SYMBOL_EMPTY = "SymbolEmpty";
    /**
     * Row actions; like the others, the message is the "SYMBOL:MARKET" of the row the action is
     * about.
     */
    public static final String BUY = "Buy";
    public static final String SELL = "Sell";
    public static final String SHORT_SELL = "ShortSell";
    public static final String CHANGE = "Change";
    public static final String CANCEL = "Cancel";
    public static final String MBP = "MBP";
    public static final String MBO = "MBO";
    public static final String DETAILED_QUOTE = "DetailedQuote";
    public static final String CHART = "Chart";
    public static final String SCRIP_DETAIL = "ScripDetail";
    public static final String FONT = "Font";
    /** A row was double-clicked; what opens is the listener's choice (preferences). */
    public static final String DOUBLE_CLICK = "DoubleClick";
    /** Button cells of the grid. */
    public static final String TRADE = "Trade";
    public static final String COMPANY_SNAPSHOT = "CompanySnapshot";
    public static final String ANALYTICS = "Analytics";
    public static final String GRAPH = "Graph";

    private final String message;
    private final String eventType;

    /**
     * Neither argument is checked; the type is expected to be one of the constants above.
     */
    public MarketWatchEvent(Object source, String eventType, String message) {
        super(source);
        this.eventType = eventType;
        this.message = message;
    }

    /**
     * "SYMBOL:MARKET" of the row the action is about.
     */
    public String getmessage() {
        // For SYMBOL_EMPTY this is ":", which Utilities_2.split on ':' turns into two empty
        // pieces.
        return message;
    }

    public String getEventType() {
        return eventType;
    }

    @Override
    public String toString() {
        // Type and message joined by one space, e.g. "Buy ABC:REG".
        return eventType + " " + message;
    }
}
