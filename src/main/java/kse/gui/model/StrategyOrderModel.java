package kse.gui.model;

import kse.gui.bean.StrategyOrderBean;

import java.util.Vector;

/**
 * Strategy orders (StrategyOrderBean): ID, Market, Scrip, Volume, Price, Account, Type, Client Order ID,
 * Cancel Request, Replace Request, Traded Volume, Average Price, Details (the text of the link that opens
 * the order's details).
 */
public class StrategyOrderModel extends BeanRowModel<StrategyOrderBean> {

    public StrategyOrderModel(Vector data, Vector columns) {
        // ID and Client Order ID are text, so "10" sorts before "9". Both volumes are Long and the
        // price and average price are Double.
        super(data, columns, StrategyOrderBean.class,
                String.class, String.class, String.class, Long.class, Double.class, String.class, String.class, String.class, String.class, String.class, Long.class, Double.class, String.class);
    }

    @Override
    protected Object getValue(StrategyOrderBean bean, int col) {
        switch (col) {
            case 0:
                return bean.getID();
            case 1:
                return bean.getMarket();
            case 2:
                return bean.getScrip();
            case 3:
                return bean.getVolume();
            case 4:
                return bean.getPrice();
            case 5:
                return bean.getAccount();
            case 6:
                return bean.getType();
            case 7:
                return bean.getClientOrderID();
            case 8:
                return bean.getCancelRequest();
            case 9:
                return bean.getReplaceRequest();
            case 10:
                return bean.getTradedVolume();
            case 11:
                return bean.getAveragePrice();
            case 12:
                // A fixed label on every row, not bean data. Nothing here ties the click to the
                // order; the row does that.
                return "Details";
            default:
                return "";
        }
    }
}
