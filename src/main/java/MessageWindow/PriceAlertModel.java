/*
 * Editable table model that returns the whole PriceDisplay row object for every column, for a
 * renderer to unpack. It also keeps the vector passed to its constructor apart from
 * DefaultTableModel's dataVector.
 */
package MessageWindow;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class PriceAlertModel extends DefaultTableModel {
	/**
	 * setValueAt uses this vector; getValueAt and getRowCount use the inherited dataVector.
	 */
	private Vector<PriceDisplay> rows;

	public PriceAlertModel(Vector<PriceDisplay> v) {
		this.rows = v;
	}

	@Override
	public boolean isCellEditable(final int row, final int column) {
		return true;
	}

	@Override
	public Class<?> getColumnClass(final int column) {
		return String.class;
	}

	@Override
	public Object getValueAt(final int row, final int column) {
		try {
			// An out-of-range row, or a row that isn't a PriceDisplay, gives an empty string.
			if (row >= 0 && row < getRowCount()) {
				final Object rowObject = dataVector.elementAt(row);
				if (rowObject instanceof PriceDisplay) {
					return (PriceDisplay) rowObject;
				}
			}
			return "";
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	@Override
	public void setValueAt(final Object aValue, final int row, final int column) {
		try {
			// Puts the element at row back into the constructor's vector. An index outside that
			// vector throws inside the try and is only printed.
			PriceDisplay pd = rows.get(row);
			rows.set(row, pd);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
