package CustomComponent;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor that edits a cell with a ready-made component (a market combo, an account selector
 * panel), the same one the column's renderer shows, so the control works inside the table. The
 * cell keeps its value; the component's owner reads the choice from the component itself.
 */
public class CustomComboEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * One component instance serves every row this editor edits.
     */
    private final JComponent component;
    private Object value;

    public CustomComboEditor(JComponent component) {
        this.component = component;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The value is kept only to be handed back unchanged, so ending an edit never changes what
        // the cell holds.
        this.value = value;
        return component;
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
