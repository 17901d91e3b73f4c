/*
 * Turns each daily history bean into a seven-column row: the date as text, five prices as Double
 * and the total volume as Long.
 */
package kse.gui.model;

import Beans.ScripHistoryBean;

import java.util.Vector;

/**
 * Daily history of a scrip (Beans.ScripHistoryBean): Date, LDCP, Open, High, Low, Close, Total Volume.
 */
public class ScripHistoryModel extends BeanRowModel<ScripHistoryBean> {

    public ScripHistoryModel(Vector data, Vector columns) {
        // The Double and Long column classes make KSETableRender right align the cells and format
        // prices to two digits and volume to none.
        super(data, columns, ScripHistoryBean.class,
                String.class, Double.class, Double.class, Double.class, Double.class, Double.class, Long.class);
    }

    @Override
    protected Object getValue(ScripHistoryBean bean, int col) {
        switch (col) {
            case 0:
                // ScripHistoryRender reformats this column-0 text with Util.formatDate.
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
