/*
 * Renders order rows on a new label for each call, colouring the whole row by the order type held
 * in column 3 and formatting each cell by its column identifier. SEL or SELL rows get the sell
 * colours and BUY rows the buy colours, and each rewrites its Order Type cell as Sell or Buy. Rows
 * of any other type keep the label's defaults. Volume is aligned right with no decimals and Price
 * with two, and the Status column shows a tick or close icon instead of text. The isSelected flag
 * is not read, so selection does not change how a row looks.
 */
package RalviNia;

import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class LiquidateAllOrderRender extends DefaultTableCellRenderer
{
    
   /**
    * Both icons are loaded once per renderer from the classpath and reused for every cell.
    */
   private ImageIcon tickIcon = new ImageIcon(getClass().getResource("/Images/tick.png"));
    private ImageIcon closeIcon = new ImageIcon(getClass().getResource("/Images/close.png"));
    
    
    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column)
    {
         JLabel lbl = new JLabel();

        if (value == null)
            value = "";

        lbl.setText(" " + value + " ");
        lbl.setIcon(null);

        // A JLabel paints its background only when it is opaque, so without this the side colours
        // would not show.
        lbl.setOpaque(true);

        Object val = table.getValueAt(row, 3); //get order type
        if (val == null) val = "";
        String stCol = table.getColumnModel().getColumn(column).getIdentifier().toString();
        
        if (val.toString().trim().equalsIgnoreCase("SEL") || val.toString().trim().equalsIgnoreCase("SELL"))
        {
            lbl.setBackground(MyColors.outstandingLogSellBG);
            lbl.setForeground(MyColors.outstandingLogSellFG);

            if (stCol.equalsIgnoreCase("Order Type"))
            {
                  lbl.setText(" Sell");
               
            }

        }
        if (val.toString().trim().equalsIgnoreCase("BUY"))
        {
            if (stCol.equalsIgnoreCase("Order Type"))
            {
                lbl.setText(" Buy");
            }

            lbl.setBackground(MyColors.outstandingLogBuyBG);
            lbl.setForeground(MyColors.outstandingLogBuyFG);
        }




        // Alignment is set in two passes. This if/else first makes every column except Volume
        // align left, and then the Price, Time and Status checks below override it for their own
        // columns.
        if (stCol.equalsIgnoreCase("Volume"))
        {
            lbl.setHorizontalAlignment(SwingConstants.RIGHT);

            if (value != null)
            {

                lbl.setText(" " + Util.format0digit(value.toString())+ " ");
            }
        }
        else
        {
            lbl.setHorizontalAlignment(SwingConstants.LEFT);

        }


        if (stCol.equalsIgnoreCase("Price"))
        {
            lbl.setHorizontalAlignment(SwingConstants.RIGHT);

            if (value != null)
            {

               lbl.setText(" " + Util.format2digit(value.toString()) + " ");
            }
        }
        
         if (stCol.equalsIgnoreCase("Time"))
         { 
             lbl.setHorizontalAlignment(SwingConstants.LEFT);
            
             if (value != null)
            {

                 lbl.setText(" " + value.toString());
            }
            
              }
        //////////////////Binding Icon To Status Column
           if(stCol.equalsIgnoreCase("Status"))
        {   
                 lbl.setText("");
                 lbl.setHorizontalAlignment(SwingConstants.CENTER);
            
            // Here value is the original cell object, so only the strings "1" and "0" match. An
            // Integer 1, or a null that became "", gets no icon.
            if(value.equals("1"))
            {
                lbl.setIcon(tickIcon);
                
                 
            }
           
            else if (value.equals("0"))
            {
                 lbl.setIcon(closeIcon);
                 
            
            }
            else
            {
                lbl.setIcon(null);
            }

        }
        return lbl;
    }
}
