/*
 * Renders a market-by-order depth table on a new right-aligned gradient label for each call, with
 * the buy side in columns 0 to 2 and the sell side in columns 3 to 5. For each side it looks up an
 * outstanding order through OutstandingLogUtil.GetOrderToCancel, keyed by the model value in
 * column 0 for buy and in column 7 for sell. A match makes the text bold and the cell yellow. A
 * flag containing UDC also makes the middle column of that side show the order's remaining
 * quantity instead. Any other column gets an empty label.
 */
package RalviNia;

import CustomComponent.NxGLabelGradeint;
import CustomComponent.NxGTableCellRender;

import Utilities.OutstandingLogUtil;

import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import kse.gui.bean.OutstandingLogBean;

public class MBORender extends NxGTableCellRender
{
    
    @Override
    public Component getTableCellRendererComponent(JTable table,Object value,
        boolean isSelected,boolean hasFocus,int row,int column)
    {

      
        NxGLabelGradeint cell = new NxGLabelGradeint();
        boolean isOrderPlaced = false;
         
      
      
       
       cell.setHorizontalAlignment(SwingConstants.RIGHT);
       cell.setFont(LogCommon.MarketDepthFont);
       // The bold font copies the depth font's family and size, so only the weight changes.
       final Font fontBold = new Font(LogCommon.MarketDepthFont.getFamily(),Font.BOLD,LogCommon.MarketDepthFont.getSize());
       
     
        if (column == 0 || column == 1 || column == 2)
        {

            // Reading through table.getModel() addresses model column 0 even if the view's columns
            // are reordered. The value there must not be null, or toString() throws, and the same
            // holds for value at the cell text below.
            OutstandingLogBean bean = OutstandingLogUtil.GetOrderToCancel(table.getModel().getValueAt(row, 0).toString());
            if (bean != null)
            {
                isOrderPlaced = true;
             
                // The flag test ignores case, so UDC, udc and xUdCx all match.
                if (bean.Outstandinglog_FLAG.toUpperCase().indexOf("UDC") >= 0)
                {

                    if (column == 1)
                    {
                        value = Util.format0digit(bean.Outstandinglog_REMAINING + "");
                    }

                    cell.setFont(fontBold);

                }
                else
                {

                    cell.setFont(fontBold);
                }
                       
            }
            else
            {

                cell.setFont(LogCommon.MarketDepthFont);
            }
            cell.setForeground(MyColors.MBOBuyFG);
        
            cell.setText(value.toString() + " ");
            
            
      
        
        
        // MyColors.MBOBuyColor is indexed by row, so the table must not have more rows than that
        // array has entries. The yellow gradient below then replaces this colour for any row with
        // a placed order, and the sell side does the same with MBOSellColor.
        cell.setGradient(MyColors.MBOBuyColor[row], MyColors.MBOBuyColor[row]);
         if (isOrderPlaced)
             cell.setGradient(Color.YELLOW,Color.YELLOW);
        }
        if (column == 3 || column == 4 || column == 5)
        {
             OutstandingLogBean bean = OutstandingLogUtil.GetOrderToCancel(table.getModel().getValueAt(row, 7).toString());
            if (bean != null)
            {
                isOrderPlaced = true;
             
                if (bean.Outstandinglog_FLAG.toUpperCase().indexOf("UDC") >= 0)
                {

                    if (column == 4)
                    {
                        value = Util.format0digit(bean.Outstandinglog_REMAINING + "");
                    }

                    cell.setFont(fontBold);

                }
                else
                {

                    cell.setFont(fontBold);
                }
                       
            }
            else
            {

                cell.setFont(LogCommon.MarketDepthFont);
            }
            
            
             cell.setForeground(MyColors.MBOSellFG);
              
            cell.setGradient(MyColors.MBOSellColor[row], MyColors.MBOSellColor[row]);
            cell.setText(value.toString() + " ");
         if (isOrderPlaced)
             cell.setGradient(Color.YELLOW,Color.YELLOW);
        
        }
     
        
    return cell;
    }
}
