package kse.gui.render;

import common.gui.component.NxGLabelGradeint;

import java.awt.Color;

import javax.swing.JTable;

/**
 * Cells of the periodic trade detail tables: numbers formatted, trade type coloured, Total and
 * Grand Total rows in bold on the total colour (as in the summary tables).
 */
public class PeriodicDetailRender extends PeriodicSummaryRender {

    @Override
    protected Color decorate(NxGLabelGradeint cell, JTable table, Object value, Class type, int modelRow, int modelColumn) {
        if (modelColumn == 1) {
            colourSide(cell, value);
        }
        // The base returns a colour only for Total and Grand Total rows, so a non-null result
        // doubles as the total-row test.
        Color background = super.decorate(cell, table, value, type, modelRow, modelColumn);
        // The base blanks only String columns, so the rate column 8 is cleared here whatever its
        // type.
        if (background != null && modelColumn == 8) {
            // The rate of a total row is blank too.
            cell.setText(" ");
        }
        return background;
    }
}
