/*
 * Renders each cell straight from its raw value. Double values go through Util.format2digit and
 * are right aligned; anything else shows as padded text, and null shows as empty. Unselected rows
 * alternate stripe colours by view row.
 */
package pmex.gui.render;

import CustomComponent.NxGTableCellRender;

import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Cells of the PMEX vault position: text left aligned, balances (Double cells) formatted to two
 * decimals and right aligned, rows striped.
 */
public class VaultPositionRender extends NxGTableCellRender {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel cell = (JLabel) super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
        cell.setFont(LogCommon.LogFont);
        // Only Double is formatted here, so other numeric types such as Integer or Long fall to
        // the text branch and show unformatted and left aligned.
        if (value instanceof Double) {
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format2digit(value.toString()) + " ");
        } else {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(value == null ? "" : " " + value + " ");
        }
        if (!isSelected) {
            cell.setBackground(row % 2 == 0 ? MyColors.cellRenderEven : MyColors.cellRenderOdd);
            cell.setForeground(MyColors.cellRenderFG);
        }
        return cell;
    }
}
