package kse.gui.render;

import common.gui.component.NxGLabelGradeint;

import java.awt.Color;

import javax.swing.JTable;

import common.gui.util.MyColors;

import java.awt.Font;

/**
 * Cells of the periodic trade summary tables: numbers formatted, Total and Grand Total rows in
 * bold on the total colour.
 */
public class PeriodicSummaryRender extends KSETableRender {

    @Override
    protected Color decorate(NxGLabelGradeint cell, JTable table, Object value, Class type, int modelRow, int modelColumn) {
        // Total and Grand Total rows (named in the Scrip column) are bold; their text columns
        // other than Scrip are blank.
        String scrip = String.valueOf(table.getModel().getValueAt(modelRow, 2)).trim();
        if (scrip.equalsIgnoreCase("Total") || scrip.equalsIgnoreCase("Grand Total")) {
            cell.setFont(cell.getFont().deriveFont(Font.BOLD));
            // Numbers stay visible in total rows. Scrip keeps its "Total" label.
            if (type == String.class && modelColumn != 2) {
                cell.setText(" ");
            }
            return MyColors.TotalBG;
        }
        return null;
    }
}
