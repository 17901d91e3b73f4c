package CATALYST.Control;

import java.util.EventListener;

/**
 * Implemented by every panel that holds a MarketWatch. The watch calls MarketWatchMessageReceived
 * for each user action on its grid (row selected, row removed, popup item, button cell, key).
 */
public interface MarketWatchListner extends EventListener {

    public void MarketWatchMessageReceived(MarketWatchEvent event);
}
