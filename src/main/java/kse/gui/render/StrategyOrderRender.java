package kse.gui.render;

import common.gui.component.NxGLabelGradeint;

import java.awt.Color;

import javax.swing.JTable;

/**
 * Cells of the strategy order table: numbers formatted, the side coloured and the Details column
 * shown as a link.
 */
public class StrategyOrderRender extends KSETableRender {

    @Override
    protected Color decorate(NxGLabelGradeint cell, JTable table, Object value, Class type, int modelRow, int modelColumn) {
        // The side is model column 6 in this table, unlike 5 in the details table.
        if (modelColumn == 6) {
            colourSide(cell, value);
        }
        if (modelColumn == 12) {
            // The Details column opens the order's details when clicked.
            showAsLink(cell, value);
        }
        return null;
    }
}
