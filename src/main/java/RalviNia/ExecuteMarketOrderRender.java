/*
 * Renders the rows of an order table as padded text, coloured by the side stored in column 2. A
 * side of SEL or SELL gets the sell colours and its Order Type column reads Sell, a side of Buy
 * gets the buy colours, and any other side keeps the default table colours. Column 3 is shown with
 * no decimals and column 5 with two, both aligned right.
 */
package RalviNia;

import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class ExecuteMarketOrderRender extends DefaultTableCellRenderer
{
    
    @Override
    public Component getTableCellRendererComponent(JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column)
    {
        // The superclass configures this renderer itself and returns it, so every later setter
        // acts on the same shared component.
        super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
        
        if (value == null)
            value = "";
        setText(" " + value + " ");

        
        Object val = table.getValueAt(row, 2); //buy/sell side of the row
        if (val == null) val = "";



        // Side matching trims spaces and ignores case, so " sell " also counts. The side colours
        // replace the selection colours the superclass set, so a selected Buy or Sell row keeps
        // its side colours.
        if (val.toString().trim().equalsIgnoreCase("SEL") || val.toString().trim().equalsIgnoreCase("SELL"))
        {
            setBackground(MyColors.outstandingLogSellBG);
            setForeground(MyColors.outstandingLogSellFG);

            String stCol = table.getColumnModel().getColumn(column).getIdentifier().toString();
            if (stCol.equalsIgnoreCase("Order Type"))
            {
               setText(" Sell");
            }

        }

        if (val.toString().trim().equalsIgnoreCase("Buy"))
        {
          setBackground(MyColors.outstandingLogBuyBG);
            setForeground(MyColors.outstandingLogBuyFG);

        }

        if (column == 3)
        {
            setHorizontalAlignment(SwingConstants.RIGHT);
             if (value != null)
                         setText(Util.format0digit(value.toString())+ " ");
         
        }

        else if (column == 5)
        {
            setHorizontalAlignment(SwingConstants.RIGHT);
             if (value != null)
                         setText(Util.format2digit(value.toString()) + " ");
                  
        }
        else
        {
            setHorizontalAlignment(SwingConstants.LEFT);
        }

        return this;
    }
}
