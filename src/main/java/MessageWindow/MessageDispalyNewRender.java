/*
 * Draws a table cell as a fresh JLabel. For a MessageDisplay value, columns 0, 1 and 2 show its
 * announcement's dateTime, scrip and fileData.
 */
package MessageWindow;

import CustomComponent.NxGTableCellRender;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class MessageDispalyNewRender extends NxGTableCellRender {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Any value that isn't a MessageDisplay, or any column past 2, keeps the text "Dummy". The
		// selection and focus arguments change nothing.
		JLabel cell = new JLabel("Dummy");
		if (value instanceof MessageDisplay) {
			MessageDisplay md = (MessageDisplay) value;
			if (column == 0) {
				cell.setText(md.announcement.dateTime);
			} else if (column == 1) {
				cell.setText(md.announcement.scrip);
			} else if (column == 2) {
				cell.setText(md.announcement.fileData);
			}
		} 
		return cell;
	}
}
