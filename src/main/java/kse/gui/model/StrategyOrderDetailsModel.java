/*
 * Lists the single orders placed for one strategy order, one nine-column row per bean, with values
 * read through getters in model column order.
 */
package kse.gui.model;

import kse.gui.bean.StrategyOrderDetailsBean;

import java.util.Vector;

/**
 * Orders of one strategy order (StrategyOrderDetailsBean): Market, Scrip, Volume, Price, Account, Type,
 * Client Order No, Order No, Time.
 */
public class StrategyOrderDetailsModel extends BeanRowModel<StrategyOrderDetailsBean> {

    public StrategyOrderDetailsModel(Vector data, Vector columns) {
        // Only volume (Long) and price (Double) are numeric. The order numbers and time stay
        // String, so KSETableRender shows them left aligned and unformatted.
        super(data, columns, StrategyOrderDetailsBean.class,
                String.class, String.class, Long.class, Double.class, String.class, String.class, String.class, String.class, String.class);
    }

    @Override
    protected Object getValue(StrategyOrderDetailsBean bean, int col) {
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
                // Column 5 holds the side, which StrategyOrderDetailsRender colours as Buy or
                // Sell.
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
