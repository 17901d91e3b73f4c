package kse.gui.render;

import common.gui.component.NxGLabelGradeint;

import java.awt.Color;

import javax.swing.JTable;

import common.gui.util.Util;

/**
 * Cells of the scrip history table: dates formatted, prices to two digits, volume without decimals.
 */
public class ScripHistoryRender extends KSETableRender {

    @Override
    protected Color decorate(NxGLabelGradeint cell, JTable table, Object value, Class type, int modelRow, int modelColumn) {
        // The date cell must not be null: toString() is called on it.
        if (modelColumn == 0) {
            // The date comes as the server's text and is shown like the min/max dates above the table.
            cell.setText(" " + Util.formatDate(value.toString()) + " ");
        }
        // Null adds no background of this render's own.
        return null;
    }
}
