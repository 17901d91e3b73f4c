package pmex.gui.model;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import pmex.gui.bean.RiskWatchBean;

/**
 * Accounts of PMEX_RiskWatch: Traders, Net Liqudity, Margin Requirement, Realized P/L, Unrealized
 * P/L, Buying Power, % Buying Power Used, Threshold. The table's column 0 comparator compares the
 * beans themselves.
 * Every cell of a row holds the row's RiskWatchBean itself; the render picks the value shown by the
 * column. The rows vector is shared with the window, which changes it in place and then fires
 * the table events.
 */
public class RiskWatchModel extends AbstractTableModel {

    private final Vector<RiskWatchBean> rows;
    private final Vector<String> columns;

    /**
     * The table is the one the model is set on; the model itself reads only the rows.
     */
    public RiskWatchModel(Vector<RiskWatchBean> rows, Vector<String> columns, JTable table) {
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
        return RiskWatchBean.class;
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
