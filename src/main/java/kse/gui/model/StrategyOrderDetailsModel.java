package kse.gui.model;

import kse.gui.bean.StrategyOrderDetailsBean;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Orders of one strategy order (StrategyOrderDetailsBean): Market, Scrip, Volume, Price, Account, Type,
 * Client Order No, Order No, Time.
 */
public class StrategyOrderDetailsModel extends DefaultTableModel {

    Class types[] = {String.class, String.class, Long.class, Double.class, String.class, String.class, String.class, String.class, String.class};

    public StrategyOrderDetailsModel(Vector data, Vector columns) {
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
     * An out-of-range row, a row that is not a StrategyOrderDetailsBean or an unknown column gives "".
     */
    @Override
    public Object getValueAt(int row, int col) {
        if (row < 0 || row >= getRowCount()) {
            return "";
        }
        Object obj = dataVector.elementAt(row);
        if (!(obj instanceof StrategyOrderDetailsBean)) {
            return "";
        }
        StrategyOrderDetailsBean bean = (StrategyOrderDetailsBean) obj;
        switch (col) {
            case 0:
                return bean.getMarket();
            case 1:
                return bean.getScrip();
            case 2:
                return bean.getVolume();
            case 3:
                return bean.getPrice();
            case 4:
                return bean.getAccount();
            case 5:
                return bean.getType();
            case 6:
                return bean.getClientOrderNo();
            case 7:
                return bean.getOrderNo();
            case 8:
                return bean.getTime();
            default:
                return "";
        }
    }
}
