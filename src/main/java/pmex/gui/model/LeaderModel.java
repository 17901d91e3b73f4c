package pmex.gui.model;

import java.util.Vector;

import pmex.gui.bean.LeaderBean;

/**
 * Price levels of the PMEX ladder (PMEX_Ladder): VAP, Orders, Buy, Price, Sell, Size, Total.
 * Every cell holds the row's LeaderBean; LeaderRender picks the value by column. The is...
 * flags are switched by a click on the column header and tell the render whether that column is
 * drawn highlighted (coloured side, bar of the share of the column maximum) or as plain text.
 */
public class LeaderModel extends BeanRowsModel<LeaderBean> {

    /**
     * All columns start highlighted. Only LeaderRender reads these flags, when it paints, so a
     * change shows on the next repaint.
     */
    public boolean isVAP = true;
    public boolean isOrders = true;
    public boolean isBuy = true;
    public boolean isPrice = true;
    public boolean isSell = true;
    public boolean isSize = true;
    public boolean isTotal = true;

    public LeaderModel(Vector<LeaderBean> rows, Vector<String> columns) {
        super(rows, columns, LeaderBean.class);
    }
}
