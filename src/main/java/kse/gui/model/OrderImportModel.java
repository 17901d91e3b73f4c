package kse.gui.model;

import kse.gui.bean.OrderImportBean;

import java.util.Vector;

/**
 * Imported orders (OrderImportBean): Remove, Market, Scrip, Price, Volume, Account, Type. The Remove
 * column shows the word the user clicks to drop the row.
 */
public class OrderImportModel extends BeanRowModel<OrderImportBean> {

    public OrderImportModel(Vector data, Vector columns) {
        // Price is Double and Volume is Long, so both are formatted and aligned right. The Remove
        // column is text.
        super(data, columns, OrderImportBean.class,
                String.class, String.class, String.class, Double.class, Long.class, String.class, String.class);
    }

    @Override
    protected Object getValue(OrderImportBean bean, int col) {
        switch (col) {
            case 0:
                // The same word for every row; it is not stored in the bean.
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
        // row is a model index, so a caller holding a sorted view row must convert it first.
        if (row < 0 || row >= getRowCount()) {
            return null;
        }
        Object obj = dataVector.elementAt(row);
        // Also null when the row object is not an OrderImportBean.
        return obj instanceof OrderImportBean ? (OrderImportBean) obj : null;
    }
}
