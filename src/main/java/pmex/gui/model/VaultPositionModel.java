package pmex.gui.model;

import java.util.Vector;

import pmex.gui.bean.VaultPositionBean;

/**
 * Vault balances of PMEX_VaultPosition: Trader Name, Commodity, Balance, Locked Balance. Cells
 * hold the field values, typed by column, so the table's own row sorter orders numbers as numbers.
 */
public class VaultPositionModel extends BeanRowsModel<VaultPositionBean> {

    /**
     * Balance and Locked Balance are Double so the row sorter compares them as numbers. Their
     * getValueAt cases must keep returning numbers. The order follows the switch below.
     */
    private final Class[] types = {String.class, String.class, Double.class, Double.class};

    public VaultPositionModel(Vector<VaultPositionBean> rows, Vector<String> columns) {
        super(rows, columns, VaultPositionBean.class);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        if (column >= 0 && column < types.length) {
            return types[column];
        }
        return Object.class;
    }

    /**
     * An out-of-range row or an unknown column gives "".
     */
    @Override
    public Object getValueAt(int row, int column) {
        // "" rather than null, as in the periodic trade detail model.
        if (row < 0 || row >= rows.size()) {
            return "";
        }
        VaultPositionBean bean = rows.elementAt(row);
        switch (column) {
            case 0:
                return bean.getTraderName();
            case 1:
                return bean.getCommodity();
            case 2:
                return bean.getBalance();
            case 3:
                return bean.getLockedBalance();
            default:
                return "";
        }
    }
}
