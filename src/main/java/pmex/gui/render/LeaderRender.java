package pmex.gui.render;

import CustomComponent.NxGTableCellRender;

import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import pmex.gui.bean.LeaderBean;
import pmex.gui.model.LeaderModel;

/**
 * Cells of the PMEX ladder. Each cell holds the row's LeaderBean and shows the field of its
 * column (by header text): VAP, Orders, Buy, Price, Sell, Size, Total. While a column's flag in
 * LeaderModel is on, the column is highlighted: Buy and Sell in the side colours, the Price of
 * the last trade in green (change up) or red, and VAP, Size and Total with a bar of the row's
 * share of the column maximum. Empty sides (LeaderBean.DEFAULT_VALUE) and zero volumes are blank.
 */
public class LeaderRender extends NxGTableCellRender {

    private final JTable table;
    private final LeaderModel model;
    /**
     * DEFAULT_VALUE means no trade yet, so no Price cell is highlighted until setLastTradePrice is
     * called.
     */
    private double lastTradePrice = LeaderBean.DEFAULT_VALUE;
    private boolean changeUp = true;
    /**
     * Bar of the cell being painted: share of the cell width in percent, and its colour.
     */
    private int barPercent = 0;
    private Color barColor = null;

    public LeaderRender(JTable table, LeaderModel model) {
        this.table = table;
        this.model = model;
    }

    public void setLastTradePrice(double lastTradePrice) {
        this.lastTradePrice = lastTradePrice;
    }

    public void setChangeUp(boolean changeUp) {
        this.changeUp = changeUp;
    }

    @Override
    public Component getTableCellRendererComponent(JTable tbl, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // "" keeps the base class from showing the bean's toString. The text is set per column
        // below.
        super.getTableCellRendererComponent(tbl, "", isSelected, hasFocus, row, column);
        setFont(LogCommon.LogFont);
        setHorizontalAlignment(SwingConstants.RIGHT);
        barPercent = 0;
        barColor = null;
        if (!(value instanceof LeaderBean)) {
            setText(value == null ? "" : " " + value + " ");
            return this;
        }
        LeaderBean b = (LeaderBean) value;
        setBackground(row % 2 == 0 ? MyColors.cellRenderEven : MyColors.cellRenderOdd);
        setForeground(MyColors.cellRenderFG);

        // Columns are found by the header text of the constructor's table, not the tbl argument.
        // Renaming a header blanks that column.
        String colName = table.getColumnName(column);
        if (colName.equalsIgnoreCase("VAP")) {
            // Zero or negative volumes show blank and never get a bar.
            setText(b.getVAP() > 0 ? " " + Util.format0digit(b.getVAP() + "") + " " : "");
            if (model.isVAP && b.getVAP() > 0) {
                barPercent = b.getVAPPercent();
                barColor = MyColors.TotalBG;
            }
        } else if (colName.equalsIgnoreCase("Orders")) {
            setText(b.getOrders() > 0 ? " " + Util.format0digit(b.getOrders() + "") + " " : "");
            if (model.isOrders && b.getOrders() > 0) {
                setBackground(MyColors.TotalBG);
            }
        } else if (colName.equalsIgnoreCase("Buy")) {
            // An empty side is detected by exact equality with DEFAULT_VALUE.
            setText(b.getBuy() != LeaderBean.DEFAULT_VALUE ? " " + format(b.getBuy(), b.getContractPipDigit()) + " " : "");
            if (model.isBuy && b.getBuy() != LeaderBean.DEFAULT_VALUE) {
                setBackground(MyColors.outstandingLogBuyBG);
                setForeground(MyColors.outstandingLogBuyFG);
            }
        } else if (colName.equalsIgnoreCase("Price")) {
            setHorizontalAlignment(SwingConstants.CENTER);
            setText(b.getPrice() != LeaderBean.DEFAULT_VALUE ? " " + format(b.getPrice(), b.getContractPipDigit()) + " " : "");
            // Exact double equality: a row price that differs from the last trade price only in
            // low bits is not highlighted.
            if (model.isPrice && lastTradePrice != LeaderBean.DEFAULT_VALUE && b.getPrice() == lastTradePrice) {
                setBackground(changeUp ? MyColors.cellFGGreen : MyColors.cellFGRed);
                setForeground(Color.WHITE);
            }
        } else if (colName.equalsIgnoreCase("Sell")) {
            setText(b.getSell() != LeaderBean.DEFAULT_VALUE ? " " + format(b.getSell(), b.getContractPipDigit()) + " " : "");
            if (model.isSell && b.getSell() != LeaderBean.DEFAULT_VALUE) {
                setBackground(MyColors.outstandingLogSellBG);
                setForeground(MyColors.outstandingLogSellFG);
            }
        } else if (colName.equalsIgnoreCase("Size")) {
            setText(b.getSize() > 0 ? " " + Util.format0digit(b.getSize() + "") + " " : "");
            if (model.isSize && b.getSize() > 0) {
                barPercent = b.getSizePercent();
                // Size and Total bars take the buy colour when the row has a buy side, otherwise
                // the sell colour.
                barColor = b.getBuy() != LeaderBean.DEFAULT_VALUE ? MyColors.outstandingLogBuyBG : MyColors.outstandingLogSellBG;
            }
        } else if (colName.equalsIgnoreCase("Total")) {
            setText(b.getTotal() > 0 ? " " + Util.format0digit(b.getTotal() + "") + " " : "");
            if (model.isTotal && b.getTotal() > 0) {
                barPercent = b.getTotalPercent();
                barColor = b.getBuy() != LeaderBean.DEFAULT_VALUE ? MyColors.outstandingLogBuyBG : MyColors.outstandingLogSellBG;
            }
        } else {
            setText("");
        }
        // Selection overrides the colours, but a bar set above is still drawn over the selection
        // background.
        if (isSelected) {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        }
        return this;
    }

    /**
     * Paints the cell background, then the bar from the left edge, then the text over both.
     */
    @Override
    protected void paintComponent(Graphics g) {
        if (barColor != null && barPercent > 0) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(barColor);
            // Width first, then divide, so the fraction is not truncated to 0. For example, width
            // 120 at 35 gives 120*35/100 = 42 pixels. Percents over 100 clamp to full width, and
            // one pixel is left at top and bottom.
            g.fillRect(0, 1, getWidth() * Math.min(barPercent, 100) / 100, getHeight() - 2);
            // Not opaque while super paints, so it draws only the text and not a background over
            // the bar. It is restored right after for the next cell.
            setOpaque(false);
            super.paintComponent(g);
            setOpaque(true);
        } else {
            super.paintComponent(g);
        }
    }

    /**
     * For example, digits 2 gives "#,##0.00" and 1234.5 shows as "1,234.50". Digits 0 or less give
     * "#,##0" with no decimals.
     */
    private static String format(double value, int digits) {
        StringBuilder pattern = new StringBuilder("#,##0");
        if (digits > 0) {
            pattern.append(".");
            for (int i = 0; i < digits; i++) {
                pattern.append("0");
            }
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }
}
