package kse.gui.render;

import common.gui.component.NxGLabelGradeint;

import java.awt.Color;

import javax.swing.JTable;

import common.gui.util.MyColors;

/**
 * Cells of the close price export table: prices formatted, the change coloured by its sign.
 */
public class ClosePriceExportRender extends KSETableRender {

    @Override
    protected Color decorate(NxGLabelGradeint cell, JTable table, Object value, Class type, int modelRow, int modelColumn) {
        // Direction (column 6) takes its colour from the change too, so both cells of a row match.
        if (modelColumn == 7 || modelColumn == 6) {
            // Change and direction are green for a rise and red for a fall.
            double change = 0;
            try {
                // The change is read from the model at column 7, not from value, so it is also
                // available when drawing column 6. A value that does not parse counts as 0 and
                // leaves the default colour.
                change = Double.parseDouble(String.valueOf(table.getModel().getValueAt(modelRow, 7)));
            } catch (NumberFormatException ex) {
            }
            if (change > 0) {
                cell.setForeground(MyColors.cellFGGreen);
            } else if (change < 0) {
                cell.setForeground(MyColors.cellFGRed);
            }
            if (modelColumn == 6) {
                cell.setHorizontalAlignment(javax.swing.JLabel.CENTER);
            }
        }
        // Null keeps the row gradient.
        return null;
    }
}
