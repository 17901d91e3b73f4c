package pmex.gui.model;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import pmex.gui.bean.VaultPositionBean;

/**
 * Vault balances of PMEX_VaultPosition: Trader Name, Commodity, Balance, Locked Balance. Cells
 * hold the field values, typed by column, so the table's own row sorter orders numbers as numbers.
 */
public class VaultPositionModel extends AbstractTableModel {

    private final Vector<VaultPositionBean> rows;
    private final Vector<String> columns;
    private final Class[] types = {String.class, String.class, Double.class, Double.class};

    public VaultPositionModel(Vector<VaultPositionBean> rows, Vector<String> columns) {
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
        if (column >= 0 && column < types.length) {
            return types[column];
        }
        return Object.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * An out-of-range row or an unknown column gives "".
     */
    public Object getValueAt(int row, int column) {
        if (row < 0 || row >= rows.size()) {
            return "";
        }
        VaultPositionBean bean = rows.elementAt(row);
        switch (column) {
            case 0:
                return bean.getTraderName();
            case 1:
                return bean.getCommodity();
            case 2:
                return bean.getBalance();
            case 3:
                return bean.getLockedBalance();
            default:
                return "";
        }
    }
}
