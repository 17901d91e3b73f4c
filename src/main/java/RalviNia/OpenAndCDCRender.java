/*
 * Renders a four-column figures table on top of the default label renderer, with striped rows, a
 * left-aligned first column and right-aligned numbers. Column 1 is formatted without decimals and
 * columns 2 and 3 with two decimals. Column 3 is also coloured by sign.
 */
package RalviNia;

import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class OpenAndCDCRender extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent(JTable tblDataTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel ret = (JLabel) super.getTableCellRendererComponent(tblDataTable, value, isSelected, hasFocus, row, column);

        ret.setForeground(Color.BLACK);

        if (value == null) {
            value = "";
        }

        if (column == 0) {
            ret.setHorizontalAlignment(SwingConstants.LEFT);
        } else {
            ret.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        if (row % 2 == 0) {
            ret.setBackground(MyColors.cellRenderEven);
        } else {
            ret.setBackground(MyColors.cellRenderOdd);
        }
        // Selection is set after the stripes so the selection colour replaces them.
        if (isSelected) {
            ret.setBackground(MyColors.SelectionFG);
        }

        if (column == 0 && value != null) {
            ret.setText(" " + value);
        } else if (column == 1 && value != null) {
            ret.setText(Util.format0digit(value + "") + " ");
        } else if (column == 2 && value != null) {
            ret.setText(Util.format2digit(value + "") + " ");
        } else if (column == 3 && value != null) {

            double number = 0.0;

            try {
                // Commas are removed before parsing, so "-1,250.50" reads as -1250.5 and is shown
                // red; text that cannot be parsed counts as 0 and is shown dark green like any
                // non-negative value.
                number = Double.parseDouble(value.toString().replaceAll("\\,", ""));
            } catch (NumberFormatException ex) {
                number = 0.0;
            }
           if (number>=0) {
                ret.setForeground(new Color(0,100,0));
                
            } else {
               ret.setForeground(Color.RED);
            }

            ret.setText(Util.format2digit(value + "") + " ");
        } else {
            // Columns past 3 keep the text the default renderer set.
            ret.setForeground(Color.BLACK);
        }
        
        return ret;
    }
}
