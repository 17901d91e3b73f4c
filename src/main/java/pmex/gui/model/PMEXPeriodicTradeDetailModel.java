package pmex.gui.model;

import java.util.Vector;

import pmex.gui.bean.PMEXPeriodicTradeDetailBean;

/**
 * PMEX periodic trade detail rows (PMEXPeriodicTradeDetailBean, including the Total and Grand
 * Total rows) in the column order of PMEX_PeriodicTradeDetail: Account, Client Name, Execution
 * Date, Scrip, Buy Quantity, Buy Amount, Sell Quantity, Sell Amount, Quantity, Item Unit, Seesion
 * ID, Currency, Gross Rate, Brokerage Amount, Trade Fee, IPF Charges, SST Charges, SECP Charges.
 * Cells hold the field values, typed by column (the report reads them from the model).
 */
public class PMEXPeriodicTradeDetailModel extends BeanRowsModel<PMEXPeriodicTradeDetailBean> {

    /**
     * One class per column, in the same order as the getValueAt switch. Quantities are Long;
     * amounts, rates and charges are Double. PMEXPeriodicDetailRender formats by these classes, so
     * changing one changes how that column is shown.
     */
    private final Class[] types = {String.class, String.class, String.class, String.class, Long.class, Double.class, Long.class, Double.class, Long.class, String.class, String.class, String.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class};

    public PMEXPeriodicTradeDetailModel(Vector<PMEXPeriodicTradeDetailBean> rows, Vector<String> columns) {
        super(rows, columns, PMEXPeriodicTradeDetailBean.class);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        if (column >= 0 && column < types.length) {
            return types[column];
        }
        // Columns past the array report Object, which the render shows as plain left-aligned text.
        return Object.class;
    }

    /**
     * An out-of-range row or an unknown column gives "".
     */
    @Override
    public Object getValueAt(int row, int column) {
        // Unlike the base model, this gives "" rather than null, so the render never prints "null"
        // here.
        if (row < 0 || row >= rows.size()) {
            return "";
        }
        PMEXPeriodicTradeDetailBean bean = rows.elementAt(row);
        // The case order must match the types array and the header order. Column 3 (Scrip) is also
        // read directly by PMEXPeriodicDetailRender to find the Total and Grand Total rows.
        switch (column) {
            case 0:
                return bean.getAccount();
            case 1:
                return bean.getClientName();
            case 2:
                return bean.getExecutionDate();
            case 3:
                return bean.getScrip();
            case 4:
                return bean.getBuyQuantity();
            case 5:
                return bean.getBuyAmount();
            case 6:
                return bean.getSellQuantity();
            case 7:
                return bean.getSellAmount();
            case 8:
                return bean.getQuantity();
            case 9:
                return bean.getItemUnit();
            case 10:
                return bean.getSessionID();
            case 11:
                return bean.getCurrency();
            case 12:
                return bean.getGrossRate();
            case 13:
                return bean.getBrokerageAmount();
            case 14:
                return bean.getTradeFee();
            case 15:
                return bean.getIPFCharges();
            case 16:
                return bean.getSSTCharges();
            case 17:
                return bean.getSECPCharges();
            default:
                return "";
        }
    }
}
