/*
 * Renders each cell of a summary table on top of the default renderer, replacing the text of named
 * columns with padded, formatted text. Text columns such as Account, Client and Call stay as given
 * and align left; amount columns have commas removed, pass through Util.format2digit and align
 * right. Rows alternate between two backgrounds, and a selected row takes the selection colour
 * instead.
 */
package RalviNia;

import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CommSummaryTableCellRenderer extends DefaultTableCellRenderer {

   @Override
    public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {

        // The superclass sets the default text and colours first, so columns not listed below keep
        // the raw text from this call.
        JLabel cell = (JLabel) super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);
        String stCol = table.getColumnModel().getColumn(column).getIdentifier().toString();
        // This overrides the selection foreground that the default renderer set, so selected rows
        // keep the same text colour.
        cell.setForeground(MyColors.cellRenderFG);

        // Null becomes empty so the string calls below do not fail; a null amount reaches the
        // formatter as "".
        if (obj == null) {
            obj = "";
        }
        if ("Account".equalsIgnoreCase(stCol)) {
            cell.setText(" " + obj.toString() + " ");
            cell.setHorizontalAlignment(JLabel.LEFT);
          
        }
        if ("Client".equalsIgnoreCase(stCol)) {
            cell.setText(" " + obj.toString() + " ");
            cell.setHorizontalAlignment(JLabel.LEFT);
           
        }
        if ("Portfolio Value".equalsIgnoreCase(stCol)) {
            // Removing commas first lets grouped text such as "12,500.75" be formatted again from
            // "12500.75".
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(JLabel.RIGHT);
          
        }
        if ("Ledger Balance".equalsIgnoreCase(stCol)) {
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(JLabel.RIGHT);
           
        }
        if ("Profit/Loss".equalsIgnoreCase(stCol)) {
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(JLabel.RIGHT);
            
        }
        if ("Sold Collaterals".equalsIgnoreCase(stCol)) {
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(JLabel.RIGHT);
           
        }
        if ("Net Collateral".equalsIgnoreCase(stCol)) {
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(JLabel.RIGHT);
            
        }
        if ("Net Exposure".equalsIgnoreCase(stCol)) {
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(JLabel.RIGHT);
           
        }
        // Call is shown as plain text, without number formatting.
        if ("Call".equalsIgnoreCase(stCol)) {
            cell.setText(" " + obj.toString() + " ");
            cell.setHorizontalAlignment(JLabel.LEFT);
          
        }

        if ("Short Fall".equalsIgnoreCase(stCol)) {
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(JLabel.RIGHT);

        }

        if ("Short Fall/collat".equalsIgnoreCase(stCol)) {
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            cell.setHorizontalAlignment(JLabel.RIGHT);

        }


        // Even-indexed rows, starting with row 0, use cellRenderEven.
        if (row % 2 == 0) {
            cell.setBackground(MyColors.cellRenderEven);
        } else {
            cell.setBackground(MyColors.cellRenderOdd);
        }

        // Applied after striping so selection overrides the row colour.
        if (isSelected) {
            cell.setBackground(MyColors.SelectionFG);
        }

        return cell;
    }

}
