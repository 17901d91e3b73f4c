package RalviNia;

import java.awt.Component;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Combo box renderer that gives each entry a tool tip: the toString of the map's value for the
 * prefix plus the entry (an account's details, a market's full name). Entries without a map value
 * get no tool tip.
 */
public class ComboBoxToolTipRender extends DefaultListCellRenderer {

    private final Map<String, ?> toolTips;
    private final String prefix;

    public ComboBoxToolTipRender(Map<String, ?> toolTips, String prefix) {
        this.toolTips = toolTips;
        this.prefix = (prefix == null) ? "" : prefix;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        String tip = null;
        if (value != null && toolTips != null) {
            // Worked example: with prefix "A:" an entry " 12 " looks up the key "A:12".
            Object entry = toolTips.get(prefix + value.toString().trim());
            if (entry != null) {
                tip = entry.toString();
            }
        }
        // Also set when the tip is null, because one renderer component draws every cell and would
        // otherwise keep the previous cell's tip.
        setToolTipText(tip);
        return c;
    }
}
