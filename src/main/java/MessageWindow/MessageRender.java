/*
 * Lets a table both draw and edit cells whose values are themselves Swing components, by returning
 * the value as the cell component. A value that isn't a Component throws ClassCastException.
 */
package MessageWindow;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class MessageRender extends AbstractCellEditor implements TableCellRenderer,
		TableCellEditor {
	/**
	 * Set only by the renderer, so getCellEditorValue returns the last value drawn.
	 */
	Object val = new Object();

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column) {

		val = value;
		return (Component) value;
	}

	@Override
	public Object getCellEditorValue() {
		return (Component) val;
	}

	@Override
	public Component getTableCellEditorComponent(final JTable table, final Object value,
			final boolean isSelected, final int row, final int column) {
		return (Component) value;
	}

}
