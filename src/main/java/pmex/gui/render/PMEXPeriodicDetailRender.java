package pmex.gui.render;

import CustomComponent.NxGTableCellRender;

import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Cells of the PMEX periodic trade detail: numbers formatted by the model's column class and
 * right aligned, Total and Grand Total rows (named in the Scrip column) bold on the total colour.
 */
public class PMEXPeriodicDetailRender extends NxGTableCellRender {

    /**
     * Model column of the Scrip, which names the Total and Grand Total rows.
     */
    private static final int SCRIP_COLUMN = 3;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel cell = (JLabel) super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
        cell.setFont(LogCommon.LogFont);
        if (value == null) {
            value = "";
        }
        // Both indexes are converted to the model because the column class and SCRIP_COLUMN are
        // model positions. Sorting or moving columns would otherwise pick the wrong type or row.
        int modelColumn = table.convertColumnIndexToModel(column);
        int modelRow = table.convertRowIndexToModel(row);
        // The model's column class decides the format: Double with two digits, Long with none.
        // Anything else is shown as text.
        Class type = table.getModel().getColumnClass(modelColumn);
        cell.setText(" " + value + " ");
        cell.setHorizontalAlignment(SwingConstants.LEFT);
        if (type == Double.class) {
            // Numbers drop the leading space but keep the trailing one as a right margin.
            cell.setText(Util.format2digit(value.toString()) + " ");
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
        } else if (type == Long.class) {
            cell.setText(Util.format0digit(value.toString()) + " ");
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        if (!isSelected) {
            // Stripes go by view row, so they stay regular after sorting.
            cell.setBackground(row % 2 == 0 ? MyColors.cellRenderEven : MyColors.cellRenderOdd);
            cell.setForeground(MyColors.cellRenderFG);
        }
        // Reads the Scrip of the same model row, trimmed and ignoring case, so " TOTAL " also
        // matches. An out-of-range row gives "" and is not treated as a total.
        String scrip = String.valueOf(table.getModel().getValueAt(modelRow, SCRIP_COLUMN)).trim();
        if (scrip.equalsIgnoreCase("Total") || scrip.equalsIgnoreCase("Grand Total")) {
            cell.setFont(cell.getFont().deriveFont(Font.BOLD));
            if (!isSelected) {
                cell.setBackground(MyColors.TotalBG);
            }
        }
        return cell;
    }
}
