package kse.gui.model;

import kse.gui.bean.ScripWisePositionBean;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Scrip wise positions (ScripWisePositionBean): Account, Total Volume, Open Volume, Open Average Price,
 * Open Worth, Collateral Volume, Collateral Average Price, Collateral Worth.
 */
public class ScripWisePositionModel extends DefaultTableModel {

    Class types[] = {String.class, Long.class, Long.class, Double.class, Double.class, Long.class, Double.class, Double.class};

    public ScripWisePositionModel(Vector data, Vector columns) {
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
     * An out-of-range row, a row that is not a ScripWisePositionBean or an unknown column gives "".
     */
    @Override
    public Object getValueAt(int row, int col) {
        if (row < 0 || row >= getRowCount()) {
            return "";
        }
        Object obj = dataVector.elementAt(row);
        if (!(obj instanceof ScripWisePositionBean)) {
            return "";
        }
        ScripWisePositionBean bean = (ScripWisePositionBean) obj;
        switch (col) {
            case 0:
                return bean.getAccount();
            case 1:
                return bean.getTotalVolume();
            case 2:
                return bean.getOpenVolume();
            case 3:
                return bean.getOpenAveragePrice();
            case 4:
                return bean.getOpenWorth();
            case 5:
                return bean.getCollateralVolume();
            case 6:
                return bean.getCollateralAveragePrice();
            case 7:
                return bean.getCollateralWorth();
            default:
                return "";
        }
    }
}
