package pmex.gui.model;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import pmex.gui.bean.WorkingOrderBean;

/**
 * Working orders of PMEX_WorkingOrder: User, Account, Contract, Order ID, Client Order ID, Quantity,
 * Limit Price, Trigger Price, Order Type, Transaction Type, GTC, Distance, Trailing Step.
 * Every cell of a row holds the row's WorkingOrderBean itself; the render picks the value shown by the
 * column. The rows vector is shared with the window, which changes it in place and then fires
 * the table events.
 */
public class WorkingOrderModel extends AbstractTableModel {

    private final Vector<WorkingOrderBean> rows;
    private final Vector<String> columns;

    public WorkingOrderModel(Vector<WorkingOrderBean> rows, Vector<String> columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return columns.elementAt(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return WorkingOrderBean.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * A row that is out of range (the vector changed under the table) gives null.
     */
    public Object getValueAt(int row, int column) {
        if (row < 0 || row >= rows.size()) {
            return null;
        }
        return rows.elementAt(row);
    }
}
