/*
 * Renders a table that mixes plain strings and JRadioButton components. A string is drawn on a new
 * opaque label, while a button is returned itself after its background is set. The background
 * follows row parity and is then overridden by the selection colour. Painting a selected
 * radio-button cell also narrows the table's selection to that single row.
 */
package RalviNia;

import common.gui.util.MyColors;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class RadioButtonRenderer implements TableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel lbl = new JLabel();
        // A null value yields no component.
        if (value == null) {
            return null;
        }
        if (row % 2 == 0) {
            if (value instanceof String) {
                lbl.setOpaque(true);
                lbl.setBackground(MyColors.cellRenderEven);
                lbl.setText(" " + ((String) value));
            } else if (value instanceof JRadioButton) {
                ((JRadioButton) value).setBackground(MyColors.cellRenderEven);
                if (isSelected) {
                    ListSelectionModel selectionModel = table.getSelectionModel();
                    // Resets the selection to exactly this row, dropping any multi-row selection,
                    // each time a selected button cell is painted.
                    selectionModel.setSelectionInterval(row, row);

                }

            }

            
        } else {
            if (value instanceof String) {
                lbl.setOpaque(true);
                lbl.setBackground(MyColors.cellRenderOdd);
                lbl.setText(" " + ((String) value));
            } else if (value instanceof JRadioButton) {
                ((JRadioButton) value).setBackground(MyColors.cellRenderOdd);
                if (isSelected) {
                    ListSelectionModel selectionModel = table.getSelectionModel();
                    selectionModel.setSelectionInterval(row, row);

                }
            }

        }
        // Selection colour overrides the parity colour that was set above.
        if (isSelected) {
            if (value instanceof String)
            {
                lbl.setOpaque(true);
                lbl.setBackground(MyColors.SelectionFG);
                lbl.setText(" " + ((String) value));
                return lbl;
            }
            else
            {
                ((Component) value).setBackground(MyColors.SelectionFG);
                // Any value that is not a String is assumed to be a Component, so other types fail
                // this cast.
                return (Component) value;
            }
        } else {
            if (value instanceof String)
                return lbl;
            else
                return (Component) value;
        }
    }

}
