/*
 * Supplies one scrip wise position row per bean, eight columns read through the bean's getters by
 * model column index.
 */
package kse.gui.model;

import kse.gui.bean.ScripWisePositionBean;

import java.util.Vector;

/**
 * Scrip wise positions (ScripWisePositionBean): Account, Total Volume, Open Volume, Open Average Price,
 * Open Worth, Collateral Volume, Collateral Average Price, Collateral Worth.
 */
public class ScripWisePositionModel extends BeanRowModel<ScripWisePositionBean> {

    public ScripWisePositionModel(Vector data, Vector columns) {
        // The column classes follow getValue: volumes (1, 2, 5) are Long, and prices and worth (3,
        // 4, 6, 7) are Double. KSETableRender sets number format and right alignment from these
        // classes, so changing a class here changes how its cells look.
        super(data, columns, ScripWisePositionBean.class,
                String.class, Long.class, Long.class, Double.class, Double.class, Long.class, Double.class, Double.class);
    }

    @Override
    protected Object getValue(ScripWisePositionBean bean, int col) {
        switch (col) {
            case 0:
                return bean.getAccount();
            case 1:
                return bean.getTotalVolume();
            case 2:
                return bean.getOpenVolume();
            case 3:
                return bean.getOpenAveragePrice();
            case 4:
                return bean.getOpenWorth();
            case 5:
                return bean.getCollateralVolume();
            case 6:
                return bean.getCollateralAveragePrice();
            case 7:
                return bean.getCollateralWorth();
            default:
                return "";
        }
    }
}
