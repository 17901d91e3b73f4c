package kse.gui.model;

import kse.gui.bean.MarginCallBean;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Margin calls (MarginCallBean): Account, Name, Call, Short Fall, Short Fall %, Time; every column is text.
 */
public class MarginCallListModel extends DefaultTableModel {

    Class types[] = {String.class, String.class, String.class, String.class, String.class, String.class};

    public MarginCallListModel(Vector data, Vector columns) {
        super(data, columns);
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        if (columnIndex >= 0 && columnIndex < types.length) {
            return types[columnIndex];
        }
        return Object.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int vColIndex) {
        return false;
    }

    /**
     * An out-of-range row, a row that is not a MarginCallBean or an unknown column gives "".
     */
    @Override
    public Object getValueAt(int row, int col) {
        if (row < 0 || row >= getRowCount()) {
            return "";
        }
        Object obj = dataVector.elementAt(row);
        if (!(obj instanceof MarginCallBean)) {
            return "";
        }
        MarginCallBean bean = (MarginCallBean) obj;
        switch (col) {
            case 0:
                return bean.account;
            case 1:
                return bean.name;
            case 2:
                return bean.call;
            case 3:
                return bean.shortfall;
            case 4:
                return bean.shortfallPer;
            case 5:
                return bean.dateTime;
            default:
                return "";
        }
    }
}
