package pmex.gui.model;

import java.util.Vector;

import javax.swing.JTable;

import pmex.gui.bean.TraderPositionBeans;

/**
 * Positions of PMEX_BuyingPower and PMEX_ExpiringPosition: Traders, Contract, Position, Realized
 * P/L, Unrealized P/L, Intl-Unrealized P/L, Intl-Price.
 * Every cell of a row holds the row's TraderPositionBeans itself; the render picks the value shown by the
 * column. The rows vector is shared with the window, which changes it in place and then fires
 * the table events.
 */
public class TraderPositionModel extends BeanRowsModel<TraderPositionBeans> {

    /**
     * The table is the one the model is set on; the model itself reads only the rows.
     */
    public TraderPositionModel(Vector<TraderPositionBeans> rows, Vector<String> columns, JTable table) {
        // Every column reports TraderPositionBeans as its class. Without a renderer for that
        // class, the table falls back to the Object renderer and shows the bean's toString.
        super(rows, columns, TraderPositionBeans.class);
    }
}
