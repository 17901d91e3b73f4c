package kse.gui.model;

import kse.gui.bean.PeriodicTradeDetailBean;

import java.util.Vector;

/**
 * Periodic trade detail rows (PeriodicTradeDetailBean, including the Total and Grand Total rows) in
 * the column order of the window: Account, Trade Type, Scrip, Clearing Type, Sett Date, Trade Date, Buy
 * Qty, Sell Qty, Rate, Buy Amt, Sell Amt, Brok Amt, CVT+WHT Amt, FED Amt, Net Amt.
 */
public class PeriodicTradeDetailModel extends BeanRowModel<PeriodicTradeDetailBean> {

    public PeriodicTradeDetailModel(Vector data, Vector columns) {
        // Six text columns come first, so both dates sort as text. Then the two quantities are
        // Long and the rate and six amounts are Double. Total and Grand Total rows pass through
        // the same getters.
        super(data, columns, PeriodicTradeDetailBean.class,
                String.class, String.class, String.class, String.class, String.class, String.class, Long.class, Long.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class);
    }

    @Override
    protected Object getValue(PeriodicTradeDetailBean bean, int col) {
        // Case numbers must stay in step with the class list and the column names. A shift would
        // pair a value with the wrong column class.
        switch (col) {
            case 0:
                return bean.getAccount();
            case 1:
                return bean.getTradeType();
            case 2:
                return bean.getScrip();
            case 3:
                return bean.getClearingType();
            case 4:
                return bean.getSettDate();
            case 5:
                return bean.getTradeDate();
            case 6:
                return bean.getBuyQty();
            case 7:
                return bean.getSellQty();
            case 8:
                return bean.getRate();
            case 9:
                return bean.getBuyAmt();
            case 10:
                return bean.getSellAmt();
            case 11:
                return bean.getBrokAmt();
            case 12:
                return bean.getCVT_WHTAmt();
            case 13:
                return bean.getFEDAmt();
            case 14:
                return bean.getNetAmt();
            default:
                return "";
        }
    }
}
