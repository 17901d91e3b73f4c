package pmex.gui.model;

import java.util.Vector;

import pmex.gui.bean.WorkingOrderBean;

/**
 * Working orders of PMEX_WorkingOrder: User, Account, Contract, Order ID, Client Order ID, Quantity,
 * Limit Price, Trigger Price, Order Type, Transaction Type, GTC, Distance, Trailing Step.
 * Every cell of a row holds the row's WorkingOrderBean itself; the render picks the value shown by the
 * column. The rows vector is shared with the window, which changes it in place and then fires
 * the table events.
 */
public class WorkingOrderModel extends BeanRowsModel<WorkingOrderBean> {

    /**
     * Each cell returns the bean and every column reports WorkingOrderBean, so all per-column
     * formatting is done by the table's renderer for that class.
     */
    public WorkingOrderModel(Vector<WorkingOrderBean> rows, Vector<String> columns) {
        super(rows, columns, WorkingOrderBean.class);
    }
}
