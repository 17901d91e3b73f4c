package kse.gui.render;

import CustomComponent.NxGTableCellRender;

import common.gui.component.NxGLabelGradeint;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Cells of the periodic trade summary tables: numbers formatted, Total and Grand Total rows in
 * bold on the total colour.
 */
public class PeriodicSummaryRender extends NxGTableCellRender {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        NxGLabelGradeint cell = new NxGLabelGradeint();
        if (value == null) {
            value = "";
        }
        int modelColumn = table.convertColumnIndexToModel(column);
        int modelRow = table.convertRowIndexToModel(row);
        Class type = table.getModel().getColumnClass(modelColumn);
        cell.setText(" " + value + " ");
        cell.setHorizontalAlignment(JLabel.LEFT);
        // Numbers are formatted by the model's column class and right aligned.
        if (type == Double.class || type == Float.class) {
            cell.setText(Util.format2digit(value.toString()) + " ");
            cell.setHorizontalAlignment(JLabel.RIGHT);
        } else if (type == Long.class || type == Integer.class) {
            cell.setText(Util.format0digit(value.toString()) + " ");
            cell.setHorizontalAlignment(JLabel.RIGHT);
        }
        // Total and Grand Total rows (named in the Scrip column) are bold; their text columns
        // other than Scrip are blank.
        String scrip = String.valueOf(table.getModel().getValueAt(modelRow, 2)).trim();
        boolean isTotal = scrip.equalsIgnoreCase("Total") || scrip.equalsIgnoreCase("Grand Total");
        if (isTotal) {
            cell.setFont(cell.getFont().deriveFont(Font.BOLD));
            if ((type == String.class && modelColumn != 2)) {
                cell.setText(" ");
            }
        }

        // Even rows take the odd gradient pair, as in the other table renders.
        if (row % 2 == 0) {
            cell.setGradient(getOddColorStart(), getOddColorEnd());
        } else {
            cell.setGradient(getEvenColorStart(), getEvenColorEnd());
        }
        if (isTotal) {
            cell.setGradient(MyColors.TotalBG, MyColors.TotalBG);
        }

        if (isSelected) {
            cell.setGradient(getSelectColorStart(), getSelectColorEnd());
            cell.setForeground(Color.WHITE);
        }
        // Rollover is applied last, so it wins over selection.
        if (getRowNo() != -1 && getRowNo() == row) {
            cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
            cell.setForeground(Color.WHITE);
        }
        return cell;
    }
}
