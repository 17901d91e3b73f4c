package pmex.gui.model;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import pmex.gui.bean.LeaderBean;

/**
 * Price levels of the PMEX ladder (PMEX_Ladder): VAP, Orders, Buy, Price, Sell, Size, Total.
 * Every cell holds the row's LeaderBean; LeaderRender picks the value by column. The is...
 * flags are switched by a click on the column header and tell the render whether that column is
 * drawn highlighted (coloured side, bar of the share of the column maximum) or as plain text.
 */
public class LeaderModel extends AbstractTableModel {

    private final Vector<LeaderBean> rows;
    private final Vector<String> columns;
    public boolean isVAP = true;
    public boolean isOrders = true;
    public boolean isBuy = true;
    public boolean isPrice = true;
    public boolean isSell = true;
    public boolean isSize = true;
    public boolean isTotal = true;

    public LeaderModel(Vector<LeaderBean> rows, Vector<String> columns) {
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
        return LeaderBean.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * A row that is out of range (the ladder rebuilt its rows under the table) gives null.
     */
    public Object getValueAt(int row, int column) {
        if (row < 0 || row >= rows.size()) {
            return null;
        }
        return rows.elementAt(row);
    }
}
