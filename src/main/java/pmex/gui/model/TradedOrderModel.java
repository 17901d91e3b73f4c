package pmex.gui.model;

import java.util.Vector;

import pmex.gui.bean.TradedOrderBean;

/**
 * Traded orders of PMEX_TradedOrder: User, Account, Contract, Order ID, Ticket ID, Client Order ID,
 * Price, Average Price, Fill Volume, Total Fill, Remaining Volume, Transaction Type, Distance,
 * Trailing Step, Time.
 * Every cell of a row holds the row's TradedOrderBean itself; the render picks the value shown by the
 * column. The rows vector is shared with the window, which changes it in place and then fires
 * the table events.
 */
public class TradedOrderModel extends BeanRowsModel<TradedOrderBean> {

    /**
     * Header texts must match the names TradedOrderRender tests. Summary rows ignore the headers
     * and go by model column index instead.
     */
    public TradedOrderModel(Vector<TradedOrderBean> rows, Vector<String> columns) {
        super(rows, columns, TradedOrderBean.class);
    }
}
