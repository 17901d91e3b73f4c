/*
 * Shows ClosePriceExportBean rows in an 11-column table. BeanRowModel handles the row bounds, the
 * bean type check and the column classes, while getValue here maps each column index to one getter
 * of the bean.
 */
package kse.gui.model;

import kse.gui.bean.ClosePriceExportBean;

import java.util.Vector;

/**
 * Close prices (ClosePriceExportBean): Market, Scrip, Close Price, Open Price, High, Low, Direction,
 * Change, Total Trade, Total Volume, Value.
 */
public class ClosePriceExportModel extends BeanRowModel<ClosePriceExportBean> {

    public ClosePriceExportModel(Vector data, Vector columns) {
        // The class list must follow the same order as the getValue cases. Double and Long columns
        // let the table sort numerically, so moving a column means changing both places together.
        super(data, columns, ClosePriceExportBean.class,
                String.class, String.class, Double.class, Double.class, Double.class, Double.class, String.class, Double.class, Long.class, Long.class, Double.class);
    }

    @Override
    protected Object getValue(ClosePriceExportBean bean, int col) {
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
            // Any column past index 10 shows "", matching what BeanRowModel expects for an unknown
            // column.
            default:
                return "";
        }
    }
}
