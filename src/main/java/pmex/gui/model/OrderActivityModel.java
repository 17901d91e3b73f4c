package pmex.gui.model;

import java.util.Vector;

import pmex.gui.bean.OrderActivityBean;

/**
 * Order activity rows of PMEX_OrderActivity: User, Time, Order ID, Account, Contract, Order Type,
 * Transaction Type, Status, Volume, Filled Volume, Total Filled, Remaining Volume, Price, Fill Price,
 * Distance, Trailing Step, Remarks.
 * Every cell of a row holds the row's OrderActivityBean itself; the render picks the value shown by the
 * column. The rows vector is shared with the window, which changes it in place and then fires
 * the table events.
 */
public class OrderActivityModel extends BeanRowsModel<OrderActivityBean> {

    /**
     * Header texts must match the names OrderActivityRender tests, ignoring case. A column with
     * any other name shows an empty cell.
     */
    public OrderActivityModel(Vector<OrderActivityBean> rows, Vector<String> columns) {
        super(rows, columns, OrderActivityBean.class);
    }
}
