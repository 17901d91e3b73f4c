/*
 * Renders each table cell as a new opaque label: columns after index 2 as right-aligned
 * two-decimal numbers, earlier ones as left-aligned text, on striped backgrounds, with the last
 * row in bold on white.
 */
package RalviNia;

import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CustodyNetSharesRender extends DefaultTableCellRenderer
{
	public CustodyNetSharesRender()
	{
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		JLabel cell = new JLabel();
		cell.setFont(LogCommon.LogFont);
		cell.setOpaque(true);
		if (value != null)
		{
			value = value.toString().trim();
		}// end if

		// Null becomes an empty string only after the trim step, so the text calls below never see
		// null.
		if (value == null)
		{
			value = "";
		}// end if

		if (column > 2)
		{
			cell.setText(Util.format2digit(value.toString().trim()) + " ");
			cell.setHorizontalAlignment(RIGHT);
		}// end if
		else
		{
			cell.setText(" " + value.toString());
			cell.setHorizontalAlignment(LEFT);
		}// end else

		if (row % 2 == 0)
		{
			cell.setBackground(MyColors.cellRenderEven);
		}// end if
		else
		{
			cell.setBackground(MyColors.cellRenderOdd);
		}// end else

		if (isSelected)
		{
			cell.setBackground(MyColors.SelectionFG);
		}// end if

		// the last row holds the totals
		if (row == table.getRowCount() - 1)
		{
			// Set after the selection colour, so the totals row stays white even when selected.
			cell.setBackground(Color.WHITE);
			cell.setFont(cell.getFont().deriveFont(Font.BOLD));
		}// end if

		return cell;
	}// end method
}// end class
