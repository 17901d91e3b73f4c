/*
 * Renders one TraderPositionBeans per cell, picking the field from the header text of the table
 * given at construction. Traders and Contract are left-aligned text. The position is formatted
 * with no decimals, and the prices and P/L values with two, all right aligned. The Position column
 * and the three P/L columns colour their text by sign; other columns keep the striped default.
 */
package pmex.gui.render;

import CustomComponent.NxGTableCellRender;

import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import pmex.gui.bean.TraderPositionBeans;

/**
 * Cells of the PMEX trader positions (buying power and expiring positions). Each cell holds the
 * row's TraderPositionBeans and shows the field of its column (by header text). Long positions
 * and profits are green, short positions and losses red.
 */
public class TraderPositionRender extends NxGTableCellRender {

    /**
     * The table whose header texts name the columns.
     */
    private final JTable table;

    /**
     * Header names are read from this table on each paint, not from the table passed to the render
     * call.
     */
    public TraderPositionRender(JTable table) {
        this.table = table;
    }

    @Override
    public Component getTableCellRendererComponent(JTable tbl, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel cell = (JLabel) super.getTableCellRendererComponent(tbl, "", isSelected, hasFocus, row, column);
        cell.setFont(LogCommon.LogFont);
        cell.setHorizontalAlignment(SwingConstants.RIGHT);
        if (!(value instanceof TraderPositionBeans)) {
            cell.setText(value == null ? "" : " " + value + " ");
            return cell;
        }
        TraderPositionBeans b = (TraderPositionBeans) value;
        if (!isSelected) {
            cell.setBackground(row % 2 == 0 ? MyColors.cellRenderEven : MyColors.cellRenderOdd);
            cell.setForeground(MyColors.cellRenderFG);
        }
        String colName = table.getColumnName(column);
        // Stays zero for columns without sign colouring, so Intl-Price and the text columns never
        // turn green or red.
        double signed = 0;
        if (colName.equalsIgnoreCase("Traders")) {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + b.getTraders() + " ");
        } else if (colName.equalsIgnoreCase("Contract")) {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + b.getContract() + " ");
        } else if (colName.equalsIgnoreCase("Position")) {
            cell.setText(" " + Util.format0digit(b.getPosition() + "") + " ");
            // The sign of the position drives its colour: a long position such as 5 turns green, a
            // short one such as -5 red, and zero keeps the default.
            signed = b.getPosition();
        } else if (colName.equalsIgnoreCase("Realized P/L")) {
            cell.setText(" " + Util.format2digit(b.getRealized() + "") + " ");
            signed = b.getRealized();
        } else if (colName.equalsIgnoreCase("Unrealized P/L")) {
            cell.setText(" " + Util.format2digit(b.getUnrealized() + "") + " ");
            signed = b.getUnrealized();
        } else if (colName.equalsIgnoreCase("Intl-Unrealized P/L")) {
            cell.setText(" " + Util.format2digit(b.getIntlUnrealized() + "") + " ");
            signed = b.getIntlUnrealized();
        } else if (colName.equalsIgnoreCase("Intl-Price")) {
            cell.setText(" " + Util.format2digit(b.getIntlPrice() + "") + " ");
        } else {
            cell.setText("");
        }
        // Selection overrides any sign colour with white text.
        if (isSelected) {
            cell.setForeground(Color.WHITE);
        } else if (signed > 0) {
            cell.setForeground(MyColors.cellFGGreen);
        } else if (signed < 0) {
            cell.setForeground(MyColors.cellFGRed);
        }
        return cell;
    }
}
