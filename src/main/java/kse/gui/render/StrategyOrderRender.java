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
 * Cells of the strategy order table: numbers formatted, the side coloured and the Details column
 * shown as a link.
 */
public class StrategyOrderRender extends NxGTableCellRender {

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
        if (modelColumn == 6) {
            // Buy and sell sides are coloured; other values keep the default colour.
            String side = value.toString().trim();
            if (side.equalsIgnoreCase("Buy")) {
                cell.setForeground(MyColors.tradeLogBuyFG);
            } else if (side.equalsIgnoreCase("Sel") || side.equalsIgnoreCase("Sell")) {
                cell.setForeground(MyColors.tradeLogSellFG);
            }
            cell.setHorizontalAlignment(JLabel.CENTER);
        }
        if (modelColumn == 12) {
            // The Details column opens the order's details when clicked.
            cell.setText("<html><u>" + value + "</u></html>");
            cell.setForeground(Color.BLUE);
            cell.setHorizontalAlignment(JLabel.CENTER);
        }

        // Even rows take the odd gradient pair, as in the other table renders.
        if (row % 2 == 0) {
            cell.setGradient(getOddColorStart(), getOddColorEnd());
        } else {
            cell.setGradient(getEvenColorStart(), getEvenColorEnd());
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
