package kse.gui.model;

import kse.gui.bean.OrderImportBean;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Imported orders (OrderImportBean): Remove, Market, Scrip, Price, Volume, Account, Type. The Remove
 * column shows the word the user clicks to drop the row.
 */
public class OrderImportModel extends DefaultTableModel {

    Class types[] = {String.class, String.class, String.class, Double.class, Long.class, String.class, String.class};

    public OrderImportModel(Vector data, Vector columns) {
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
     * An out-of-range row, a row that is not a OrderImportBean or an unknown column gives "".
     */
    @Override
    public Object getValueAt(int row, int col) {
        if (row < 0 || row >= getRowCount()) {
            return "";
        }
        Object obj = dataVector.elementAt(row);
        if (!(obj instanceof OrderImportBean)) {
            return "";
        }
        OrderImportBean bean = (OrderImportBean) obj;
        switch (col) {
            case 0:
                return "Remove";
            case 1:
                return bean.getMarket();
            case 2:
                return bean.getScrip();
            case 3:
                return bean.getPrice();
            case 4:
                return bean.getVolume();
            case 5:
                return bean.getAccount();
            case 6:
                return bean.getType();
            default:
                return "";
        }
    }

    /**
     * The bean of a model row, or null when the row is out of range; the render reads its
     * outstanding mark from it.
     */
    public OrderImportBean getBean(int row) {
        if (row < 0 || row >= getRowCount()) {
            return null;
        }
        Object obj = dataVector.elementAt(row);
        return obj instanceof OrderImportBean ? (OrderImportBean) obj : null;
    }
}
