package kse.gui.model;

import kse.gui.bean.XDividendBean;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * X-dividend entries (XDividendBean): Scrip, Name, Announcement, Dividend/Bonus/Right, EPS/(LPS), X-Date;
 * every column is text.
 */
public class XDividendModel extends DefaultTableModel {

    Class types[] = {String.class, String.class, String.class, String.class, String.class, String.class};

    public XDividendModel(Vector data, Vector columns) {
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
     * An out-of-range row, a row that is not a XDividendBean or an unknown column gives "".
     */
    @Override
    public Object getValueAt(int row, int col) {
        if (row < 0 || row >= getRowCount()) {
            return "";
        }
        Object obj = dataVector.elementAt(row);
        if (!(obj instanceof XDividendBean)) {
            return "";
        }
        XDividendBean bean = (XDividendBean) obj;
        switch (col) {
            case 0:
                return bean.getScrip();
            case 1:
                return bean.getName();
            case 2:
                return bean.getAnnouncement();
            case 3:
                return bean.getDividendBonusRight();
            case 4:
                return bean.getEps();
            case 5:
                return bean.getXDate();
            default:
                return "";
        }
    }
}
