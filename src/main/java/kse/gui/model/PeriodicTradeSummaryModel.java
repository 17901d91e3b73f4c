package kse.gui.model;

import kse.gui.bean.PeriodicTradeSummaryBean;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Periodic trade summary rows (PeriodicTradeSummaryBean, including the Total and Grand Total rows) in
 * the column order of the windows: Account, Security Name, Scrip, Clearing Type, Buy Qty, Sell Qty, Net
 * Qty, Buy Amt, Sell Amt, Brok Amt, CVT+WHT Amt, FED Amt, Net Amt.
 */
public class PeriodicTradeSummaryModel extends DefaultTableModel {

    Class types[] = {String.class, String.class, String.class, String.class, Long.class, Long.class, Long.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class};

    public PeriodicTradeSummaryModel(Vector data, Vector columns) {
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
     * An out-of-range row, a row that is not a PeriodicTradeSummaryBean or an unknown column gives "".
     */
    @Override
    public Object getValueAt(int row, int col) {
        if (row < 0 || row >= getRowCount()) {
            return "";
        }
        Object obj = dataVector.elementAt(row);
        if (!(obj instanceof PeriodicTradeSummaryBean)) {
            return "";
        }
        PeriodicTradeSummaryBean bean = (PeriodicTradeSummaryBean) obj;
        switch (col) {
            case 0:
                return bean.getAccount();
            case 1:
                return bean.getSecurityName();
            case 2:
                return bean.getScrip();
            case 3:
                return bean.getClearingType();
            case 4:
                return bean.getBuyQty();
            case 5:
                return bean.getSellQty();
            case 6:
                return bean.getNetQty();
            case 7:
                return bean.getBuyAmt();
            case 8:
                return bean.getSellAmt();
            case 9:
                return bean.getBrokAmt();
            case 10:
                return bean.getCVT_WHTAmt();
            case 11:
                return bean.getFEDAmt();
            case 12:
                return bean.getNetAmt();
            default:
                return "";
        }
    }
}
