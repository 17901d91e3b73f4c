package kse.gui.render;

import common.gui.component.NxGLabelGradeint;

import java.awt.Color;

import javax.swing.JTable;

/**
 * Cells of the strategy order details table: numbers formatted and the side coloured.
 */
public class StrategyOrderDetailsRender extends KSETableRender {

    @Override
    protected Color decorate(NxGLabelGradeint cell, JTable table, Object value, Class type, int modelRow, int modelColumn) {
        // Only the side column is coloured. Other columns keep the base formatting.
        if (modelColumn == 5) {
            colourSide(cell, value);
        }
        return null;
    }
}
