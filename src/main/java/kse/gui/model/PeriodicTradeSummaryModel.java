package kse.gui.model;

import kse.gui.bean.PeriodicTradeSummaryBean;

import java.util.Vector;

/**
 * Periodic trade summary rows (PeriodicTradeSummaryBean, including the Total and Grand Total rows) in
 * the column order of the windows: Account, Security Name, Scrip, Clearing Type, Buy Qty, Sell Qty, Net
 * Qty, Buy Amt, Sell Amt, Brok Amt, CVT+WHT Amt, FED Amt, Net Amt.
 */
public class PeriodicTradeSummaryModel extends BeanRowModel<PeriodicTradeSummaryBean> {

    public PeriodicTradeSummaryModel(Vector data, Vector columns) {
        // Four text columns, then Buy, Sell and Net Qty as Long and the six amounts as Double.
        // Unlike the detail model there is no trade type or date column.
        super(data, columns, PeriodicTradeSummaryBean.class,
                String.class, String.class, String.class, String.class, Long.class, Long.class, Long.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class);
    }

    @Override
    protected Object getValue(PeriodicTradeSummaryBean bean, int col) {
        // Case numbers must stay in step with the class list above and the column names.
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
