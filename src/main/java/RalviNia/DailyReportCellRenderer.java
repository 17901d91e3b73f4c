/*
 * Renders report cells as new gradient labels, with alignment and number format chosen by column
 * and rows striped by index parity. Rows whose column 1 reads Grand or column 2 reads Total are
 * drawn bold, black on white, in every cell; the rollover row and then the selection paint over
 * that, in that order.
 */
package RalviNia;

import CustomComponent.NxGLabelGradeint;
import CustomComponent.NxGTableCellRender;

import common.gui.util.AppConfig;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

public class DailyReportCellRenderer extends NxGTableCellRender
{
	public DailyReportCellRenderer()
	{
	}// end of constructor DailyReportCellRenderer__

	@Override
	public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// A new label for each call, so no styling carries from one cell to the next.
		NxGLabelGradeint cell = new NxGLabelGradeint();
		cell.setForeground(MyColors.cellRenderFG);

		cell.setVerticalAlignment(NxGLabelGradeint.CENTER);

		if (obj == null)
		{
			obj = "";
		}// end if

		if (column == 0)
		{
			cell.setHorizontalAlignment(NxGLabelGradeint.LEFT);
			cell.setText(" " + obj.toString() + " ");
			cell.setFont(AppConfig.defaultPlanFont);

		}// end if
		else if (column == 1)
		{
			cell.setHorizontalAlignment(NxGLabelGradeint.LEFT);
			cell.setText(" " + obj.toString() + " ");
			// Bold is derived from the label's current font, not from AppConfig.defaultPlanFont.
			if(obj.toString().trim().equalsIgnoreCase("Grand"))
			{
				cell.setFont(cell.getFont().deriveFont(Font.BOLD));
			}else
				cell.setFont(AppConfig.defaultPlanFont);
		}// end else

		else if (column == 2)
		{
			cell.setText(" " + obj.toString() + " ");
			cell.setHorizontalAlignment(NxGLabelGradeint.LEFT);
			if(obj.toString().trim().equalsIgnoreCase("Total"))
			{
				cell.setFont(cell.getFont().deriveFont(Font.BOLD));
			}else
				cell.setFont(AppConfig.defaultPlanFont);
		}// end else
	
		else if (column == 3)
		{
			cell.setHorizontalAlignment(NxGLabelGradeint.RIGHT);
			// Column 3 is formatted with no decimals and columns 4 and 5 with two; a column past 5
			// gets no text or font set.
			cell.setText(" " + Util.format0digit(obj.toString().trim()) + " ");
			cell.setFont(AppConfig.defaultPlanFont);
		}// end if
		else if (column == 4)
		{
			cell.setHorizontalAlignment(NxGLabelGradeint.RIGHT);
			cell.setText(" " + Util.format2digit(obj.toString().trim()) + " ");
			cell.setFont(AppConfig.defaultPlanFont);

		}// end else
		else if (column == 5)
		{
			cell.setHorizontalAlignment(NxGLabelGradeint.RIGHT);
			cell.setText(" " + Util.format2digit(obj.toString().trim()) + " ");
			cell.setFont(AppConfig.defaultPlanFont);

		}// end else


		if (row % 2 == 0)
		{
			// Even row indexes take the odd colour pair and odd indexes the even pair, so row 0
			// uses getOddColorStart/End.
			cell.setGradient(getOddColorStart(), getOddColorEnd());
		}// end if
		else
		{
			cell.setGradient(getEvenColorStart(), getEvenColorEnd());
		}// end else
			
		// grand total rows are highlighted
		Object a=table.getValueAt(row, 1);
		// Checked for each cell, so every cell in a Grand row, not only column 1, gets the white,
		// bold look.
		if(a!=null)
		{
		String gr=a.toString();
			if(gr.equalsIgnoreCase("Grand"))
			{
				cell.setFont(cell.getFont().deriveFont(Font.BOLD));
				 cell.setForeground(Color.BLACK);
					cell.setGradient(Color.WHITE,Color.WHITE);
					
			}
		}
		
		// total rows are highlighted
		Object b=table.getValueAt(row, 2);
		if(b!=null)
		{
		String gr=b.toString();
			if(gr.equalsIgnoreCase("Total"))
			{
				cell.setFont(cell.getFont().deriveFont(Font.BOLD));
				 cell.setForeground(Color.BLACK);
					cell.setGradient(Color.WHITE,Color.WHITE);
					
			}
		}
		
		// Only the row equal to getRowNo() changes: with getRowNo() at 3, row 3 gets the rollover
		// gradient and white text.
		if ((getRowNo() != -1) || ((getRowNo() <= row)))
		{
			if (getRowNo() == row)
			{
				cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
				cell.setForeground(Color.WHITE);
			}// end if
		}// end if

		if (isSelected)
		{
			// Applied last, so selection overrides the striping, the Grand or Total white and the
			// rollover.
			cell.setGradient(getSelectColorStart(), getSelectColorEnd());
			cell.setForeground(Color.WHITE);
		}// end if


		return cell;
	}// end method getTableCellRendererComponent
}// end class DailyReportCellRenderer
