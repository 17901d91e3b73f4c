/*
 * Draws MessageModel cells by unwrapping MsgColData text in setValue. A column named "Details"
 * instead shows a bold, centred, underlined "Details" when column 0 of that row is non-blank.
 */
package MessageWindow;

import common.gui.util.AppConfig;
import common.gui.util.MyColors;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class RSSRender extends DefaultTableCellRenderer {
	int row = 0;

	@Override
	protected void setValue(final Object value) {
		// Any other value leaves the label text unchanged, since super.setValue is called only for
		// MsgColData.
		if (value instanceof MsgColData) {
			final MsgColData m = (MsgColData) value;
			super.setValue(m.value.toString());
		}
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {
		final JLabel cell = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
				column);

		cell.setHorizontalAlignment(SwingConstants.LEFT);
		cell.setFont(AppConfig.defaultPlanFont);
		// The column is found by its header name, so only a column titled "Details" (in any case)
		// gets this styling.
		final String c = table.getColumnName(column).toString();
		if ("Details".equalsIgnoreCase(c)) {
			// When column 0 is null or blank, the Details cell keeps its ordinary rendering.
			if (table.getValueAt(row, 0) != null && !table.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
				// HTML text makes the JLabel draw the word underlined.
				cell.setText("<HTMl><U>Details</U></HTML>");
				cell.setHorizontalAlignment(SwingConstants.CENTER);
				cell.setForeground(MyColors.ForgotPincodeFG);
				cell.setFont(cell.getFont().deriveFont(Font.BOLD));
			}
			return cell;
		}
		// The superclass returns this renderer itself, so both paths return the same configured
		// label.
		return this;
	}
}
