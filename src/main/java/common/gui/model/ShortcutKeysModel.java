package common.gui.model;

import common.bean.ShortcutKeysBeans;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The shortcut keys list: one row per ShortcutKeysBeans, column 0 the window and column 1 its
 * shortcut number (the renderer turns the number into the key text). The row vector is shared
 * with the caller, which keeps adding rows after the model is built.
 */
public class ShortcutKeysModel extends AbstractTableModel {

    private final Vector<ShortcutKeysBeans> rows;
    private final Vector<String> columns;
    /**
     * The table is the one the model is shown in. Rows are read live from the vector, so rows the
     * caller appends before the table is shown need no event.
     */
    public ShortcutKeysModel(Vector<ShortcutKeysBeans> rows, Vector<String> columns, JTable table) {
        // The caller's vectors are kept, not copied, so rows the caller adds later are shown.
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public int getRowCount() {
        // A null row vector reads as an empty table.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return columns.get(column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // A row index the vector does not have paints blank instead of throwing.
        if (row < 0 || row >= getRowCount()) {
            return "";
        }
        ShortcutKeysBeans bean = rows.get(row);
        if (column == 0) {
            return bean.getWindow();
        }
        // Every column other than 0 shows the shortcut number.
        return bean.getShortcutKeys();
    }
}
