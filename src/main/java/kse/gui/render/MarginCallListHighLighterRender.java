/*
 * Colours margin call rows by the call text in model column 2. When search text is set, it wraps
 * the first match in an HTML span with the search background. The setters store the search state
 * that every later cell uses.
 */
package kse.gui.render;

import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cells of the margin call list. Each row takes the colour of its call (first, second or final),
 * and the text being searched for is highlighted in the searched column, or in every column when
 * the search covers all of them (-123).
 */
public class MarginCallListHighLighterRender extends DefaultTableCellRenderer {

    private JTable table;
    private String searchText = "";
    /**
     * -123 means search every column; any other value is compared with the model column.
     */
    private int searchingColumn = -123;

    public MarginCallListHighLighterRender(JTable table) {
        this.table = table;
    }

    public void setSearchText(String searchText) {
        // Null is stored as empty, which turns highlighting off.
        this.searchText = searchText == null ? "" : searchText;
    }

    public void setSearchingColumn(int searchingColumn) {
        this.searchingColumn = searchingColumn;
    }

    @Override
    public Component getTableCellRendererComponent(JTable tbl, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel cell = (JLabel) super.getTableCellRendererComponent(tbl, value, isSelected, hasFocus, row, column);
        cell.setOpaque(true);
        String text = value == null ? "" : value.toString();
        int modelColumn = table.convertColumnIndexToModel(column);
        int modelRow = table.convertRowIndexToModel(row);

        // The call is read from the model row, so the colour stays with its data after sorting. A
        // call with none of the three texts keeps the even/odd stripe.
        String call = String.valueOf(table.getModel().getValueAt(modelRow, 2));
        Color bg = row % 2 == 0 ? MyColors.cellRenderEven : MyColors.cellRenderOdd;
        if (call.equalsIgnoreCase("First Margin Call")) {
            bg = MyColors.marginCall1st;
        } else if (call.equalsIgnoreCase("Second Margin Call")) {
            bg = MyColors.marginCall2nd;
        } else if (call.equalsIgnoreCase("Final Margin Call")) {
            bg = MyColors.marginCall3rd;
        }
        // Selection overrides the call colour and makes the text white.
        cell.setBackground(isSelected ? MyColors.SelectionFG : bg);
        cell.setForeground(isSelected ? Color.WHITE : MyColors.cellRenderFG);
        // Short fall and short fall % are numbers.
        cell.setHorizontalAlignment(modelColumn == 3 || modelColumn == 4 ? JLabel.RIGHT : JLabel.LEFT);

        if (searchText.length() > 0 && (searchingColumn == -123 || searchingColumn == modelColumn)) {
            // Only the first match from index 0 is marked. For example, searching "ab" in "xabyab"
            // gives start 1 and end 3, so "x" stays plain, "ab" goes in the span and "yab" follows
            // plain.
            int start = Util.indexOfIgnoreCase(text, searchText, 0);
            if (start >= 0) {
                int end = start + searchText.length();
                // The mask drops the alpha byte. The loop then pads with leading zeros, because
                // toHexString omits them: an RGB of 0x00FF00 gives "ff00", which becomes "00ff00".
                String hex = Integer.toHexString(MyColors.SearchGB.getRGB() & 0xffffff);
                while (hex.length() < 6) {
                    hex = "0" + hex;
                }
                // Each text piece is escaped so that '<' or '&' in the data cannot break the HTML;
                // the &nbsp; pair matches the one-space padding of plain cells.
                cell.setText("<html>&nbsp;" + escape(text.substring(0, start)) + "<span style='background-color:#" + hex + ";color:black'>"
                        + escape(text.substring(start, end)) + "</span>" + escape(text.substring(end)) + "&nbsp;</html>");
                return cell;
            }
        }
        cell.setText(" " + text + " ");
        return cell;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
