/*
 * Renders the cells of a quote table as bold labels, choosing colour and format by column index
 * alone. Columns 0 to 2 show the value as padded text on fixed backgrounds. Columns 3 and 6 show
 * it with no decimals and columns 4 and 5 with two decimals, all right-aligned. Bid-side columns 3
 * and 4 take MarketWatch's buy colour as their text colour, and offer-side columns 5 and 6 take
 * the sell colour. All four read their backgrounds from static colour fields on DetailedQuote, so
 * whatever code sets those fields controls the highlight on the next repaint.
 */
package RalviNia;

import CATALYST.Control.MarketWatch;

import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import windows.DetailedQuote;

public class DetailQuoteMarketRender extends DefaultTableCellRenderer
{
   public static Calendar bid = Calendar.getInstance();
   public static Calendar bidQty = Calendar.getInstance();
   public static Calendar offerQty = Calendar.getInstance();
   public static Calendar offer = Calendar.getInstance();
   public static int MktDelay = 1000;
   public static Color bidQtyOldColor = MyColors.MktBG;
   public static Color bidOldColor = MyColors.MktBG;
   public static Color offerOldColor = MyColors.MktBG;
   public static Color offerQtyOldColor = MyColors.MktBG;
    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column)
    {
        // The superclass call applies the table's selection and focus styling first. The branches
        // below then replace the background of every column from 0 to 6, so a selected row shows
        // its selection colour only in columns beyond 6.
        JLabel cell = (JLabel)super.getTableCellRendererComponent
            (table, value, isSelected, hasFocus, row, column);

        cell.setBackground(cell.getBackground());
        cell.setFont(cell.getFont().deriveFont(Font.BOLD));

        // Without this, string concatenation would print the word null; with it, an empty cell
        // renders as two spaces.
        if (value == null)
            value = "";

        if (column == 0)
        {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setBackground(MyColors.MktBG);
            cell.setForeground(Color.BLACK);
            // Text is padded with one space on each side, so ABC is shown as " ABC ".
            cell.setText(" " + value + " ");
        }
        if (column == 1){

            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setBackground(Color.WHITE);
            cell.setForeground(Color.BLACK);
            cell.setText(" " + value + " ");
        }

        if (column == 2)
        {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setBackground(MyColors.MktBG);
            cell.setForeground(Color.BLACK);
            cell.setText(" " + value + " ");
        }

        if (column == 3)
        {
            cell.setForeground(MarketWatch.Buy_BuyVol_Color);
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            // The expression value+"" turns the cell object into a string for Util.format0digit.
            // Column 4 and column 5 do the same with Util.format2digit.
            cell.setText(Util.format0digit(value+"") + " ");
            try{
            // DetailedQuote.ColorbidQty is a single static field, so every row of this column gets
            // the same background at once. Columns 4 to 6 work the same way with their own fields.
            cell.setBackground(DetailedQuote.ColorbidQty);
            
            }catch(NumberFormatException ex){
            
              cell.setBackground(MyColors.MktBG);
            }
        }

        if (column == 4)
        {
           cell.setForeground(MarketWatch.Buy_BuyVol_Color);
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(Util.format2digit(value+"") + " ");
            try{
            cell.setBackground(DetailedQuote.Colorbid);
            
            }catch(NumberFormatException ex){
            
             cell.setBackground(MyColors.MktBG);
            }
        }

        if (column == 5)
        {
            cell.setForeground(MarketWatch.Sell_SellVol_Color);
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(Util.format2digit(value+"") + " ");
            try{
            cell.setBackground(DetailedQuote.Coloroffer);
           }catch(NumberFormatException ex){
            
            cell.setBackground(MyColors.MktBG);
            }
        }

        if (column == 6)
        {
          cell.setForeground(MarketWatch.Sell_SellVol_Color);
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(Util.format0digit(value+"") + " ");
            try{
            cell.setBackground(DetailedQuote.ColorofferQty);
            }catch(NumberFormatException ex){
            
             cell.setBackground(MyColors.MktBG);
            }
        }

        return cell;
    }
}
