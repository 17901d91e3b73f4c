/*
 * Exposes margin call beans as rows of six text columns, reading bean fields directly by model
 * column; the six String classes in the constructor line up one to one with the cases.
 */
package kse.gui.model;

import kse.gui.bean.MarginCallBean;

import java.util.Vector;

/**
 * Margin calls (MarginCallBean): Account, Name, Call, Short Fall, Short Fall %, Time; every column is text.
 */
public class MarginCallListModel extends BeanRowModel<MarginCallBean> {

    public MarginCallListModel(Vector data, Vector columns) {
        super(data, columns, MarginCallBean.class,
                String.class, String.class, String.class, String.class, String.class, String.class);
    }

    @Override
    protected Object getValue(MarginCallBean bean, int col) {
        switch (col) {
            case 0:
                return bean.account;
            case 1:
                return bean.name;
            case 2:
                // MarginCallListHighLighterRender reads column 2 from the model and compares this
                // text to pick the row colour.
                return bean.call;
            case 3:
                return bean.shortfall;
            case 4:
                return bean.shortfallPer;
            case 5:
                return bean.dateTime;
            default:
                return "";
        }
    }
}
