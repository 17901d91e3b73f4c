package CATALYST.Control;

import java.util.EventListener;

/**
 * Implemented by every panel that holds a MarketWatch. The watch calls MarketWatchMessageReceived
 * for each user action on its grid (row selected, row removed, popup item, button cell, key).
 */
public interface MarketWatchListner extends EventListener {

    /**
     * Called once per action; getEventType says which action, getmessage which row.
     */
    public void MarketWatchMessageReceived(MarketWatchEvent event);

    /**
     * Told the symbol of the newly selected row, after the SymbolChange event. Most watches act on
     * the event only, so doing nothing is the default.
     */
    default void SymbolChange(String symbol) {
    }
}
