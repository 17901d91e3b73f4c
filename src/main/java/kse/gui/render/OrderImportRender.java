package kse.gui.render;

import common.gui.component.NxGLabelGradeint;

import java.awt.Color;

import javax.swing.JTable;

import common.gui.util.MyColors;

/**
 * Cells of the order import table: numbers formatted, the side coloured, the Remove column shown
 * as a link and orders already in the outstanding log highlighted in yellow.
 */
public class OrderImportRender extends KSETableRender {

    @Override
    protected Color decorate(NxGLabelGradeint cell, JTable table, Object value, Class type, int modelRow, int modelColumn) {
        // Column indexes here are model indexes, so they hold when columns are moved.
        if (modelColumn == 6) {
            colourSide(cell, value);
        }
        if (modelColumn == 0) {
            // Clicking the Remove column drops the row.
            showAsLink(cell, value);
        }
        // Only an OrderImportModel has beans, so other models get no yellow rows.
        if (table.getModel() instanceof kse.gui.model.OrderImportModel) {
            kse.gui.bean.OrderImportBean bean = ((kse.gui.model.OrderImportModel) table.getModel()).getBean(modelRow);
            // A null bean just leaves the row without the outstanding colour.
            if (bean != null && bean.isInOutsanding()) {
                return MyColors.yellow;
            }
        }
        return null;
    }
}
