/*
 * Renders table header cells as centred, multi-line HTML labels. Colours and font are copied from
 * the table's header on every call, so one renderer instance fits any table it is set on.
 */
package RalviNia;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer that breaks a caption at each '\n' into centred lines, e.g. "Trade\nDate" shows
 * "Trade" above "Date". The header grows to the tallest caption.
 */
public class MultiLineHeaderRenderer extends JLabel implements TableCellRenderer {

    public MultiLineHeaderRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        // Opaque so the copied header background is painted, since a JLabel is transparent by
        // default.
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (table != null) {
            JTableHeader header = table.getTableHeader();
            if (header != null) {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
        }
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        String text = (value == null) ? "" : value.toString();
        // The -1 limit keeps trailing empty pieces, so "Date\n" gives a second, blank line.
        String[] lines = text.split("\n", -1);
        StringBuilder html = new StringBuilder("<html><center>");
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                html.append("<br>");
            }
            // Escaping &, < and > shows those characters literally instead of letting them act as
            // HTML inside the wrapper.
            html.append(lines[i].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        html.append("</center></html>");
        setText(html.toString());
        return this;
    }
}
