/*
 * Renders statement table cells with Swing's default label, aligning amounts to the right except
 * in column 0 and in rows whose first column mentions "Reporting Period", and striping row
 * backgrounds.
 */
package RalviNia;

import common.gui.util.MyColors;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class StatementTableCellRender extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {

        // DefaultTableCellRenderer returns itself, so one label is shared by every cell and each
        // property must be set again on every call.
        JLabel cell = (JLabel) super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);
        if (obj == null) {
            obj = "";
        }

        cell.setText(obj.toString());

        if (column == 0) {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
        } else {
            // Reads column 0 of the same row; a null value does not mark a reporting period.
            String val = String.valueOf(table.getValueAt(row, 0));
            // A plain substring test that is case-sensitive, so "reporting period" in lower case
            // would be right-aligned.
            if (val.toString().indexOf("Reporting Period") >= 0) {
                cell.setHorizontalAlignment(SwingConstants.LEFT);
            } else {
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
            }

        }

        // Even-indexed rows get cellRenderEven and odd-indexed rows cellRenderOdd.
        if (row % 2 == 0) {
            cell.setBackground(MyColors.cellRenderEven);
        } else {
            cell.setBackground(MyColors.cellRenderOdd);
        }

        // Checked last so the selection color replaces the stripe background.
        if (isSelected) {
            cell.setBackground(MyColors.SelectionFG);
        }

        return cell;
    }
}
