/*
 * Renders each order-history cell as a new gradient label, choosing its text format and alignment
 * from column position and from the class the table model declares for that column, then painting
 * the row background. The formatting steps run in sequence, so a later match overrides an earlier
 * one. Columns 1 to 3 are right-aligned first, then class-based formatting applies, and column 4
 * is coloured by its Buy or Sell text. The background is picked by row parity, replaced by the
 * selection colours, and finally replaced by the rollover colours for the row held by the
 * inherited getRowNo().
 */
package RalviNia;

import CustomComponent.NxGLabelGradeint;
import CustomComponent.NxGTableCellRender;

import Utilities.LogsTC;

import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;

public class OrderHistoryRender extends NxGTableCellRender{
    @Override
     public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
         NxGLabelGradeint cell = new NxGLabelGradeint();
         // Default text pads the value with a space on each side; the class-based branches below
         // replace it.
         cell.setText(" "+value+" ");
         cell.setHorizontalAlignment(JLabel.LEFT);
         if (column==1 || column==2 || column==3)
         {
             cell.setHorizontalAlignment(JLabel.RIGHT);
         }
         // Column classes are compared with ==, so only exact classes match; a subclass such as
         // java.sql.Date is handled only by its own branch further down.
         if (table.getModel().getColumnClass(column)==Double.class || table.getModel().getColumnClass(column)==Float.class)
         {
             cell.setText(Util.format2digit(value.toString()) + " ");
             cell.setHorizontalAlignment(JLabel.RIGHT);
         }
         if (table.getModel().getColumnClass(column)==Integer.class || table.getModel().getColumnClass(column)==Long.class)
         {
             cell.setText(Util.format0digit(value.toString()) + " ");
             cell.setHorizontalAlignment(JLabel.RIGHT);
         }
          if (table.getModel().getColumnClass(column)==Date.class)
         {
             try
             {
                 // A value that is not a Date makes the cast throw, and the catch leaves a single
                 // blank space as the text.
                 Date d = (Date)value;
                 cell.setText(" " + LogsTC.dateFormatAcc.format(d));
                 cell.setHorizontalAlignment(JLabel.LEFT);
             }
             catch (Exception e)
             {
                 e.printStackTrace();
                 cell.setText(" ");
             }
         }
         if (table.getModel().getColumnClass(column)== java.sql.Date.class)
         {
             try
             {
                 java.sql.Date d = (java.sql.Date)value;
                 cell.setText(" " + LogsTC.dateFormatAcc.format(d));
                 cell.setHorizontalAlignment(JLabel.RIGHT);
             }
             catch (Exception e)
             {
                 e.printStackTrace();
                 cell.setText(" ");
             }
         }
         if (column == 4)
         {
             // The Buy/Sell text is read back from column 4 through the table. "SEL" and "SELL"
             // both count as sell, and any other text keeps the default foreground.
             String val = table.getValueAt(row, 4).toString().trim();
             if (val.equalsIgnoreCase("Buy"))
             {
                 cell.setForeground(MyColors.tradeLogBuyFG);
             }
             else if (val.equalsIgnoreCase("SEL") || val.equalsIgnoreCase("SELL"))
             {
                 cell.setForeground(MyColors.tradeLogSellFG);
             }

             cell.setHorizontalAlignment(JLabel.CENTER);
         }
        // Row indexes start at 0, so the first, third and later rows use the "odd" colour pair.
        if (row%2==0)
            cell.setGradient(getOddColorStart(), getOddColorEnd());
        else
            cell.setGradient(getEvenColorStart(), getEvenColorEnd());
       
        if (isSelected)
        {
            cell.setGradient(getSelectColorStart(), getSelectColorEnd());
            cell.setForeground(Color.WHITE);
        }
        // The condition is true only when getRowNo() equals this row; -1 matches no row. Because
        // it runs last, the rollover colours win over selection. For example, with rowNo 3 only
        // row 3 is repainted.
        if ((getRowNo() == -1 || getRowNo() > row)?false:getRowNo() == row)
        {
            cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
            cell.setForeground(Color.WHITE);
        }
        return cell;
    }

}
