/*
 * Read-only table model whose dataVector rows are Message, RSSMessage or MarginCallBean objects
 * rather than Vectors. getValueAt picks a field by the row's type and the column index, and every
 * column reports String.
 */
package MessageWindow;

import javax.swing.table.DefaultTableModel;

import kse.gui.bean.MarginCallBean;

public class MessageModel extends DefaultTableModel {

	@Override
	public boolean isCellEditable(final int row, final int column) {
		return false;
	}

	@Override
	public Class<?> getColumnClass(final int column) {
		return String.class;
	}

	@Override
	public Object getValueAt(final int row, final int column) {
		// A row outside 0 to getRowCount() - 1 gives an empty string instead of throwing.
		if (row >= 0 && row < getRowCount()) {
			final Object rowObject = dataVector.elementAt(row);
			if (rowObject instanceof Message) {
				final Message newMsg = (Message) rowObject;
				if (column == 0) {
					// Message and RSSMessage columns return the MsgColData holder itself, which
					// RSSRender.setValue unwraps to its text.
					return newMsg.dateTime;
				} else if (column == 1) {
					return newMsg.subject;
				} else if (column == 2) {
					return newMsg.detail;
				}
			} else if (rowObject instanceof RSSMessage) {
				final RSSMessage newMsg = (RSSMessage) rowObject;
				if (column == 0) {
					return newMsg.title;
				} else if (column == 1) {
					return newMsg.pubDate;
				} else if (column == 2) {
					return newMsg.summary;
				} else if (column == 3) {
					return newMsg.link;
				}
			} else if (rowObject instanceof MarginCallBean) {
				final MarginCallBean mm = (MarginCallBean) rowObject;
				if (column == 0) {
					return mm.account;
				} else if (column == 1) {
					return mm.name;
				} else if (column == 2) {
					return mm.call;
				} else if (column == 3) {
					return mm.shortfall;
				} else if (column == 4) {
					return mm.shortfallPer;
				}
			}
			// Reached for an unknown row type, or for a column past that type's last mapping: 2
			// for Message, 3 for RSSMessage, 4 for MarginCallBean.
			return "";
		} else {
			return "";
		}
	}
}
