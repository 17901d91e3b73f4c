package kse.gui.model;

import kse.gui.bean.ClosePriceExportBean;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Close prices (ClosePriceExportBean): Market, Scrip, Close Price, Open Price, High, Low, Direction,
 * Change, Total Trade, Total Volume, Value.
 */
public class ClosePriceExportModel extends DefaultTableModel {

    Class types[] = {String.class, String.class, Double.class, Double.class, Double.class, Double.class, String.class, Double.class, Long.class, Long.class, Double.class};

    public ClosePriceExportModel(Vector data, Vector columns) {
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
     * An out-of-range row, a row that is not a ClosePriceExportBean or an unknown column gives "".
     */
    @Override
    public Object getValueAt(int row, int col) {
        if (row < 0 || row >= getRowCount()) {
            return "";
        }
        Object obj = dataVector.elementAt(row);
        if (!(obj instanceof ClosePriceExportBean)) {
            return "";
        }
        ClosePriceExportBean bean = (ClosePriceExportBean) obj;
        switch (col) {
            case 0:
                return bean.getMarket();
            case 1:
                return bean.getScrip();
            case 2:
                return bean.getClosePrice();
            case 3:
                return bean.getOpenPrice();
            case 4:
                return bean.getHigh();
            case 5:
                return bean.getLow();
            case 6:
                return bean.getDirection();
            case 7:
                return bean.getChange();
            case 8:
                return bean.getTotalTrade();
            case 9:
                return bean.getTotalVolume();
            case 10:
                return bean.getValue();
            default:
                return "";
        }
    }
}
