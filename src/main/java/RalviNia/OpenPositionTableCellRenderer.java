/*
 * Formats open position cells on top of the default label renderer. The formatting is chosen by
 * comparing the column's identifier case-insensitively with fixed English names, not by the
 * displayed header. Each name test is a separate if, so a column matching none keeps the default
 * text and alignment. Afterwards rows are striped, and selection replaces the stripe colour.
 */
package RalviNia;

import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class OpenPositionTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel cell = (JLabel) super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);
        // Reading the identifier from the column model ties the formatting to the column itself,
        // so it still applies after the user moves columns.
        String stCol = table.getColumnModel().getColumn(column).getIdentifier().toString();
        if (obj == null) {
            obj = "";
        }
        if ("Market".equalsIgnoreCase(stCol)) {
            // Market and Scrip text is passed through Util.format0digit like the counts, but kept
            // left-aligned.
            cell.setText(" " + Util.format0digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(SwingConstants.LEFT);
        }
        if ("Scrip".equalsIgnoreCase(stCol)) {
            cell.setText(" " + Util.format0digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(SwingConstants.LEFT);
        }
        if ("Volume".equalsIgnoreCase(stCol)) {
            cell.setText(" " + Util.format0digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        if ("Transaction Price".equalsIgnoreCase(stCol)) {

            // Prices, amounts and profit or loss get two decimals after commas are stripped, so
            // "1,020.5" is handed over as "1020.5", and they are right-aligned.
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        if ("Transaction Amount".equalsIgnoreCase(stCol)) {

            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        if ("MTM Price".equalsIgnoreCase(stCol)) {

            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        if ("MTM Amount".equalsIgnoreCase(stCol)) {

            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        if ("Profit/Loss".equalsIgnoreCase(stCol)) {
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        // Even and odd rows alternate between the two stripe colours.
        if (row % 2 == 0) {
            cell.setBackground(MyColors.cellRenderEven);
        } else {
            cell.setBackground(MyColors.cellRenderOdd);
        }
        if (isSelected) {
            cell.setBackground(MyColors.SelectionFG);
        }
        return cell;
    }
}
