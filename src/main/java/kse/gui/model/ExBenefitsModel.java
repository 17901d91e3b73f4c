package kse.gui.model;

import kse.gui.bean.EXBenefitsBean;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Ex-benefits (EXBenefitsBean): Scrip, Name, Date, 1st Day of Book Closure, Face Value, Devidend(%),
 * Bonus Share(%), Right Share(%), Premium; every column is text.
 */
public class ExBenefitsModel extends DefaultTableModel {

    Class types[] = {String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class};

    public ExBenefitsModel(Vector data, Vector columns) {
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
     * An out-of-range row, a row that is not a EXBenefitsBean or an unknown column gives "".
     */
    @Override
    public Object getValueAt(int row, int col) {
        if (row < 0 || row >= getRowCount()) {
            return "";
        }
        Object obj = dataVector.elementAt(row);
        if (!(obj instanceof EXBenefitsBean)) {
            return "";
        }
        EXBenefitsBean bean = (EXBenefitsBean) obj;
        switch (col) {
            case 0:
                return bean.getScrip();
            case 1:
                return bean.getName();
            case 2:
                return bean.getDate();
            case 3:
                return bean.getBookClosure();
            case 4:
                return bean.getFaceValue();
            case 5:
                return bean.getDividend();
            case 6:
                return bean.getBonus();
            case 7:
                return bean.getRight();
            case 8:
                return bean.getPremium();
            default:
                return "";
        }
    }
}
