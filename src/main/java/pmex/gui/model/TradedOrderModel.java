package pmex.gui.model;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import pmex.gui.bean.TradedOrderBean;

/**
 * Traded orders of PMEX_TradedOrder: User, Account, Contract, Order ID, Ticket ID, Client Order ID,
 * Price, Average Price, Fill Volume, Total Fill, Remaining Volume, Transaction Type, Distance,
 * Trailing Step, Time.
 * Every cell of a row holds the row's TradedOrderBean itself; the render picks the value shown by the
 * column. The rows vector is shared with the window, which changes it in place and then fires
 * the table events.
 */
public class TradedOrderModel extends AbstractTableModel {

    private final Vector<TradedOrderBean> rows;
    private final Vector<String> columns;

    public TradedOrderModel(Vector<TradedOrderBean> rows, Vector<String> columns) {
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
        return TradedOrderBean.class;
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
