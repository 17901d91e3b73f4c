package windows;

import TallaTro.Mediator;

import common.gui.util.AppConfig;
import common.gui.util.FormName;

/**
 * The stock screener (Tools > Stock Screener): the house screener page (AppConfig.ScreenerLink)
 * in the in-application browser frame. TradeCast shows it and the menu then calls openURL through
 * mediator.stockScreenerFrame.
 */
public class StockScreenerFrame extends WebBrowserFrame {

    public StockScreenerFrame() {
        // An empty ScreenerText falls back to the default title. A null ScreenerText throws.
        super(AppConfig.ScreenerText.length() > 0 ? AppConfig.ScreenerText : "Stock Screener", FormName.StockScreener);
        // Registered so the menu can reach this frame. A newer frame replaces the reference.
        Mediator.getInstance().stockScreenerFrame = this;
    }

    @Override
    public void dispose() {
        // The reference is cleared only if it still points here, so disposing an older frame does
        // not drop a newer one.
        if (Mediator.getInstance().stockScreenerFrame == this) {
            Mediator.getInstance().stockScreenerFrame = null;
        }
        super.dispose();
    }
}
