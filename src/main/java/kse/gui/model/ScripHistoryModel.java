package kse.gui.model;

import Beans.ScripHistoryBean;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Daily history of a scrip (Beans.ScripHistoryBean): Date, LDCP, Open, High, Low, Close, Total Volume.
 */
public class ScripHistoryModel extends DefaultTableModel {

    Class types[] = {String.class, Double.class, Double.class, Double.class, Double.class, Double.class, Long.class};

    public ScripHistoryModel(Vector data, Vector columns) {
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
     * An out-of-range row, a row that is not a ScripHistoryBean or an unknown column gives "".
     */
    @Override
    public Object getValueAt(int row, int col) {
        if (row < 0 || row >= getRowCount()) {
            return "";
        }
        Object obj = dataVector.elementAt(row);
        if (!(obj instanceof ScripHistoryBean)) {
            return "";
        }
        ScripHistoryBean bean = (ScripHistoryBean) obj;
        switch (col) {
            case 0:
                return bean.getDate();
            case 1:
                return bean.getLdcp();
            case 2:
                return bean.getOpen();
            case 3:
                return bean.getHigh();
            case 4:
                return bean.getLow();
            case 5:
                return bean.getClose();
            case 6:
                return bean.getTotalVolume();
            default:
                return "";
        }
    }
}
