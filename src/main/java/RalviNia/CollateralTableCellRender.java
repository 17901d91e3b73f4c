/*
 * Renders collateral table cells on top of the default renderer, which first sets the value as
 * plain text. For the named columns that text is then replaced by a formatted, space-padded
 * version with a set alignment. Rows get alternating backgrounds, and selection replaces them.
 */
package RalviNia;

import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CollateralTableCellRender extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {

        // Calling the superclass first gives a label whose text is already the raw value, so
        // columns not named below keep it.
        JLabel cell = (JLabel) super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);
        String stCol = table.getColumnModel().getColumn(column).getIdentifier().toString();
        cell.setForeground(MyColors.cellRenderFG);
        cell.setVerticalAlignment(JLabel.CENTER);

        // This affects only the named columns below; the superclass call has already drawn null
        // its own way.
        if (obj == null) {
            obj = "";
        }

        // These are separate if blocks rather than an else chain; each identifier matches at most
        // one of them.
        if ("Scrip".equalsIgnoreCase(stCol)) {
            cell.setHorizontalAlignment(JLabel.LEFT);
            // Scrip values also go through the two-decimal formatter once commas are removed.
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        }

        if ("Volume".equalsIgnoreCase(stCol)) {
            cell.setText(" " + Util.format0digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(JLabel.RIGHT);
        }

        if ("MTM Price".equalsIgnoreCase(stCol)) {
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(JLabel.RIGHT);
        }
        
        if ("Haircut %".equalsIgnoreCase(stCol)) {
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(JLabel.RIGHT);
        }
        
        if ("Marginized Value".equalsIgnoreCase(stCol)) {
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(JLabel.RIGHT);
        }
        
        if ("MTM Amount".equalsIgnoreCase(stCol)) {
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(JLabel.RIGHT);
        }


        if (row % 2 == 0) {
            cell.setBackground(MyColors.cellRenderEven);
        } else {
            cell.setBackground(MyColors.cellRenderOdd);
        }

        // Set after striping so the selection colour wins.
        if (isSelected) {
            cell.setBackground(MyColors.SelectionFG);
        }

        return cell;
    }
}
