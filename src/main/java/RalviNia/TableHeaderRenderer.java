/*
 * Draws column headers as centered gradient labels with a grey line border, borrowing the table
 * header's own default renderer only to size each label.
 */
package RalviNia;

import common.gui.component.NxGLabelGradeint;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class TableHeaderRenderer implements TableCellRenderer {

    DefaultTableCellRenderer renderer;
    /**
     * The start color of the header gradient; the end color is its brighter variant.
     */
    private final Color selectedTab = new Color(201, 211, 227);

    public TableHeaderRenderer(JTable table) {
        // The cast assumes the header's default renderer is a DefaultTableCellRenderer, and
        // centering it also changes that shared renderer for the header itself.
        renderer = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
        // A new label is returned for every header cell, so nothing is shared between columns.
        NxGLabelGradeint lbl = new NxGLabelGradeint();
        lbl.setGradient(selectedTab, selectedTab.brighter());
        // Concatenating with "" turns a null header value into the text "null".
        lbl.setText(value + "");
        lbl.setHorizontalAlignment(SwingConstants.CENTER);

        // Matching the default renderer's preferred size keeps the header height the same as with
        // the standard look.
        lbl.setPreferredSize(renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col).getPreferredSize());

        lbl.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        return lbl;
    }
}
