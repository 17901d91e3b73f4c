package common.gui.render;

import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for a searchable table: rows are striped, numbers are right-aligned and formatted, and
 * every occurrence of the search text (ignoring case) is marked with the search colour, in the
 * searched column only, or in all columns while the searching column is -123.
 */
public class SearchHighLighterRender extends DefaultTableCellRenderer {

    /** The searching column that means "every column". */
    private static final int ALL_COLUMNS = -123;
    private final JTable table;
    private String searchText = "";
    /**
     * Starts out searching every column.
     */
    private int searchingColumn = ALL_COLUMNS;

    public SearchHighLighterRender(JTable table) {
        this.table = table;
    }

    public void setSearchText(String searchText) {
        this.searchText = (searchText == null) ? "" : searchText;
        // Repaints so the new marks show at once, without any model change.
        table.repaint();
    }

    public void setSearchingColumn(int searchingColumn) {
        this.searchingColumn = searchingColumn;
        table.repaint();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel cell = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        String text;
        if (value instanceof Double || value instanceof Float) {
            // Double and Float get two decimals, other numbers none. Both are right-aligned.
            text = Util.format2digit(value.toString());
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
        } else if (value instanceof Number) {
            text = Util.format0digit(value.toString());
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
        } else {
            text = (value == null) ? "" : value.toString();
            cell.setHorizontalAlignment(SwingConstants.LEFT);
        }
        // Selected rows keep the selection colours set by super. Other rows alternate the even and
        // odd colours.
        if (!isSelected) {
            cell.setBackground(row % 2 == 0 ? MyColors.cellRenderEven : MyColors.cellRenderOdd);
            cell.setForeground(MyColors.cellRenderFG);
        }
        // Compared as a model index, so the search follows a column the user has dragged
        // elsewhere.
        int modelColumn = table.convertColumnIndexToModel(column);
        boolean searched = searchingColumn == ALL_COLUMNS || searchingColumn == modelColumn;
        // The length check keeps an empty search from marking every cell.
        if (searched && searchText.length() > 0 && Util.indexOfIgnoreCase(text, searchText, 0) >= 0) {
            // Both branches pad each side with a space, so marked and plain cells line up.
            cell.setText("<html>&nbsp;" + highlight(text) + "&nbsp;</html>");
        } else {
            cell.setText(" " + text + " ");
        }
        return cell;
    }

    /**
     * The text as HTML with each match wrapped in the search colour.
     */
    private String highlight(String text) {
        // SearchGB as #rrggbb: red 255, green 200, blue 0 gives #ffc800.
        String colour = String.format("#%02x%02x%02x", MyColors.SearchGB.getRed(), MyColors.SearchGB.getGreen(), MyColors.SearchGB.getBlue());
        StringBuilder html = new StringBuilder();
        int from = 0;
        int pos;
        while ((pos = Util.indexOfIgnoreCase(text, searchText, from)) >= 0) {
            // Each piece is escaped on its own, so match offsets stay in the plain text and a '<'
            // in a cell cannot break the HTML.
            html.append(escape(text.substring(from, pos)));
            html.append("<span style='background-color:").append(colour).append("'>");
            html.append(escape(text.substring(pos, pos + searchText.length())));
            html.append("</span>");
            // Matching resumes after the match, so matches never overlap: "aa" in "aaa" marks only
            // the first two letters.
            from = pos + searchText.length();
        }
        html.append(escape(text.substring(from)));
        return html.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
