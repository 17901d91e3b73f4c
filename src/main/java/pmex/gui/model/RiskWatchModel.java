package pmex.gui.model;

import java.util.Vector;

import javax.swing.JTable;

import pmex.gui.bean.RiskWatchBean;

/**
 * Accounts of PMEX_RiskWatch: Traders, Net Liqudity, Margin Requirement, Realized P/L, Unrealized
 * P/L, Buying Power, % Buying Power Used, Threshold. The table's column 0 comparator compares the
 * beans themselves.
 * Every cell of a row holds the row's RiskWatchBean itself; the render picks the value shown by the
 * column. The rows vector is shared with the window, which changes it in place and then fires
 * the table events.
 */
public class RiskWatchModel extends BeanRowsModel<RiskWatchBean> {

    /**
     * The table is the one the model is set on; the model itself reads only the rows.
     */
    public RiskWatchModel(Vector<RiskWatchBean> rows, Vector<String> columns, JTable table) {
        // Header texts must match those RiskWatchRender tests, including the spelling "Net
        // Liqudity". A header with any other name shows an empty cell.
        super(rows, columns, RiskWatchBean.class);
    }
}
