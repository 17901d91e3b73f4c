/*
 * Non-floatable rollover toolbar that shows a hand cursor over its whole area.
 */
package Ticker;

import java.awt.Cursor;

import javax.swing.JToolBar;

public class TickerDockingToolBar extends JToolBar {

    public TickerDockingToolBar() {
        setFloatable(false);
        init();
        setCursor(new Cursor(Cursor.HAND_CURSOR));

    }

    private void init() {
        this.setRollover(true);
    }
}
