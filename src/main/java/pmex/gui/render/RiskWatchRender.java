/*
 * Draws one RiskWatchBean per cell as a right-aligned figure on striped rows. The field is chosen
 * from the column's header text, read off the table given at construction. Only the Traders column
 * is left-aligned text; the others are formatted through Util. The two P/L columns then colour
 * their text by sign, and selected cells keep the selection background with white text.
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

import pmex.gui.bean.RiskWatchBean;

/**
 * Cells of the PMEX risk watch. Each cell holds the row's RiskWatchBean and shows the field of
 * its column (by header text). Profit and loss are green or red by sign.
 */
public class RiskWatchRender extends NxGTableCellRender {

    /**
     * The table whose header texts name the columns.
     */
    private final JTable table;

    /**
     * The table is held so header names can be looked up by view column on every paint.
     */
    public RiskWatchRender(JTable table) {
        this.table = table;
    }

    @Override
    public Component getTableCellRendererComponent(JTable tbl, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel cell = (JLabel) super.getTableCellRendererComponent(tbl, "", isSelected, hasFocus, row, column);
        cell.setFont(LogCommon.LogFont);
        // Right alignment is the default because all columns but Traders hold numbers; non-bean
        // values show right aligned too.
        cell.setHorizontalAlignment(SwingConstants.RIGHT);
        if (!(value instanceof RiskWatchBean)) {
            cell.setText(value == null ? "" : " " + value + " ");
            return cell;
        }
        RiskWatchBean b = (RiskWatchBean) value;
        // Stripes follow the view row, so they stay alternate after sorting or filtering.
        if (!isSelected) {
            cell.setBackground(row % 2 == 0 ? MyColors.cellRenderEven : MyColors.cellRenderOdd);
            cell.setForeground(MyColors.cellRenderFG);
        }
        // The header comes from the stored table rather than the tbl argument, so column names are
        // those of the table given at construction. A header matching no branch leaves the cell
        // blank.
        String colName = table.getColumnName(column);
        // Holds the P/L value used for colouring; it is read only when isPL is set.
        double signed = 0;
        boolean isPL = false;
        if (colName.equalsIgnoreCase("Traders")) {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + b.getAccount() + " ");
        } else if (colName.equalsIgnoreCase("Net Liqudity")) {
            cell.setText(" " + Util.format0digit(b.getNetLiqudity() + "") + " ");
        } else if (colName.equalsIgnoreCase("Margin Requirement")) {
            cell.setText(" " + Util.format2digit(b.getMarginRequirement() + "") + " ");
        } else if (colName.equalsIgnoreCase("Realized P/L")) {
            cell.setText(" " + Util.format2digit(b.getRealized() + "") + " ");
            signed = b.getRealized();
            isPL = true;
        } else if (colName.equalsIgnoreCase("Unrealized P/L")) {
            cell.setText(" " + Util.format2digit(b.getUnrealized() + "") + " ");
            signed = b.getUnrealized();
            isPL = true;
        } else if (colName.equalsIgnoreCase("Buying Power")) {
            cell.setText(" " + Util.format2digit(b.getBuyingPower() + "") + " ");
        } else if (colName.equalsIgnoreCase("% Buying Power Used")) {
            // The percentage is the two-decimal figure followed by a spaced % sign.
            cell.setText(" " + Util.format2digit(b.getBuyingPowerPercentUsed() + "") + " % ");
        } else if (colName.equalsIgnoreCase("Threshold")) {
            cell.setText(" " + Util.format2digit(b.getThreshold() + "") + " ");
        } else {
            cell.setText("");
        }

        if (isSelected) {
            cell.setForeground(Color.WHITE);
        } else if (isPL) {
            // Positive P/L turns green and negative red, while exactly zero keeps the striped
            // default foreground.
            if (signed > 0) {
                cell.setForeground(MyColors.cellFGGreen);
            } else if (signed < 0) {
                cell.setForeground(MyColors.cellFGRed);
            }
        }
        return cell;
    }
}
