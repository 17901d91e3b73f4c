/*
 * Renders outstanding-log cells whose values are OutData1 objects, each carrying its own
 * alignment, colours and value; any other value keeps the default rendering with only the log font
 * applied. Each column is identified by comparing its header name with localised labels from
 * LanguageCentre, and each recognised column formats its value in its own way. A total row is
 * detected when the value in column 2 of the same row contains "Total". Total rows get a bold font
 * and, in several columns, two- or zero-digit numeric formatting and right alignment.
 */
package RalviNia;

import Beans.OutData1;

import common.gui.util.LogCommon;
import common.gui.util.Util;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class OutstandingLogTableCellRender extends DefaultTableCellRenderer {

    /**
     * Table given at construction. Column names and the total-row lookup come from it, not from
     * the table passed to each render call, which only goes to the superclass.
     */
    private JTable table;
    /**
     * Localised header labels are fetched from this instance again for every cell rendered.
     */
    private LanguageCentre languageCentre = new LanguageCentre();
    public OutstandingLogTableCellRender(JTable table) {
        this.table = table;
    }

    public Component getTableCellRendererComponent(JTable tblDataTable, Object value, boolean isSelected, boolean hasFocus, final int row, final int column){
        // The superclass sets the default text and the selection colours first; every OutData1
        // branch below then replaces the text, and the OutData1 colours replace the selection
        // colours.
        JLabel cell = (JLabel) super.getTableCellRendererComponent(tblDataTable, value, isSelected, hasFocus, row, column);
        String colName = table.getColumnName(column);
        cell.setFont(LogCommon.LogFont);
        if (value instanceof OutData1) {
            OutData1 dt = (OutData1) value;
            cell.setHorizontalAlignment(dt.Align);
            cell.setBackground(dt.BackColor);
            cell.setForeground(dt.ForColor);
            
           
            if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Scrip))) {
                // Column 2 of the constructor's table must hold an OutData1, or this cast throws
                // for any Scrip cell.
                OutData1 dt1 = (OutData1) table.getValueAt(row, 2);
                String tt = dt1.Value.toString().trim();
                // The match can fall anywhere in the text, so "Grand Total" also counts as a total
                // row.
                if (tt.indexOf("Total") >= 0) {
                    cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                   
                    // Both branches write the same text; only the bold font tells a total row
                    // apart.
                    cell.setText(" " + dt.Value.toString().trim() + " ");
                } else {
                    cell.setText(" " + dt.Value.toString().trim() + " ");
                }
            }
            else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Price))) {
                OutData1 dt1 = (OutData1) table.getValueAt(row, 2);
                String tt = dt1.Value.toString().trim();
                if (tt.indexOf("Total") >= 0) {
                    cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                   
                    cell.setText(" " + Util.format2digit(dt.Value.toString().trim()) + " ");
                } else {
                    cell.setText(" " + Util.format2digit(dt.Value.toString().trim()) + " ");
                }
            } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Remaining))) {
                OutData1 dt1 = (OutData1) table.getValueAt(row, 2);
                String tt = dt1.Value.toString().trim();
                if (tt.indexOf("Total") >= 0) {
                    cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                    
                    cell.setText(" " + Util.format0digit(dt.Value.toString().trim()) + " ");
                } else {
                    cell.setText(" " + Util.format0digit(dt.Value.toString().trim()) + " ");
                }
            } else if (colName.equalsIgnoreCase(languageCentre.getValue("Account"))) {
                OutData1 dt1 = (OutData1) table.getValueAt(row, 2);
                String tt = dt1.Value.toString().trim();
                if (tt.indexOf("Total") >= 0) {
                    cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                    cell.setHorizontalAlignment(SwingConstants.RIGHT);
                    cell.setText(" " + Util.format2digit(dt.Value.toString().trim()) + " ");
                } else {
                    cell.setHorizontalAlignment(SwingConstants.LEFT);
                    cell.setText(" " + dt.Value.toString() + " ");
                }
            } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.OrderNo)) || colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.HouseOrderNo))) {
                OutData1 dt1 = (OutData1) table.getValueAt(row, 2);
                String tt = dt1.Value.toString().trim();
                if (tt.indexOf("Total") >= 0) {
                    cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                    cell.setText(" " + Util.format2digit(dt.Value.toString().trim()) + " ");
                } else {
                    cell.setHorizontalAlignment(SwingConstants.LEFT);
                    cell.setText(" " + (dt.Value.toString().trim()) + " ");
                }
            } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Flag))) {
                OutData1 dt1 = (OutData1) table.getValueAt(row, 2);
                String tt = dt1.Value.toString().trim();
                if (tt.indexOf("Total") >= 0) {
                    cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                    
                    cell.setText(" " + Util.format0digit(dt.Value.toString().trim()) + " ");
                    cell.setHorizontalAlignment(SwingConstants.RIGHT);
                } else {
                    cell.setText(" " + dt.Value.toString().trim() + " ");
                }
            } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Type))) {
                OutData1 dt1 = (OutData1) table.getValueAt(row, 2);
                String tt = dt1.Value.toString().trim();
                if (tt.indexOf("Total") >= 0) {
                    cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                    cell.setText(" " + Util.format2digit(dt.Value.toString().trim()) + " ");
                    cell.setHorizontalAlignment(SwingConstants.RIGHT);
                } else {
                    // The short code is expanded for display, so " sel " trims to "sel", matches
                    // ignoring case, and is shown as " SELL ".
                    if (dt.Value.toString().trim().equalsIgnoreCase("SEL")) {
                        cell.setText(" SELL ");
                    } else {
                        cell.setText(" " + dt.Value.toString().trim() + " ");
                    }
                }
            } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Action))) {
                OutData1 dt1 = (OutData1) table.getValueAt(row, 2);
                String tt = dt1.Value.toString().trim();
                if (tt.indexOf("Total") >= 0) {
                    cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                    cell.setText(" " + Util.format2digit(dt.Value.toString().trim()) + " ");
                } else {
                    cell.setHorizontalAlignment(SwingConstants.LEFT);
                    cell.setText(" " + dt.Value.toString().trim() + " ");
                }
            } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Time))) {
                OutData1 dt1 = (OutData1) table.getValueAt(row, 2);
                String tt = dt1.Value.toString().trim();
                if (tt.indexOf("Total") >= 0) {
                    cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                    cell.setText(" " + Util.format2digit(dt.Value.toString().trim()) + " ");
                } else {
                    cell.setHorizontalAlignment(SwingConstants.LEFT);
                    cell.setText(" " + dt.Value.toString().trim() + " ");
                }
            } else {
                cell.setText(" " + dt.Value.toString().trim() + " ");
            }
        }
        return cell;
    }
}
