/*
 * Renders fund transfer rows on a new gradient label for each call, aligning and formatting by the
 * column's identifier text. Account No is aligned left, while Fund Allocated and Balance are
 * aligned right with no decimals. Row parity picks the base gradient, the selection gradient
 * replaces it, and the getRoleOverColor gradient replaces both when getRowNo() matches the row.
 */
package RalviNia;

import CustomComponent.NxGLabelGradeint;
import CustomComponent.NxGTableCellRender;

import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class FundTransferRender extends NxGTableCellRender 
  {
    
    
    
    @Override
    public Component getTableCellRendererComponent(JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column)
    {
       NxGLabelGradeint cell=  new NxGLabelGradeint();

       if (value == null)
            value = "";
       
       cell.setText(" " + value + " ");
       cell.setIcon(null);

       cell.setOpaque(true);
       
       
        String stCol = table.getColumnModel().getColumn(column).getIdentifier().toString();
   
       if(stCol.equalsIgnoreCase("Account No"))
       {
           cell.setHorizontalAlignment(SwingConstants.LEFT);
       }
        else if (stCol.equalsIgnoreCase("Fund Allocated") || stCol.equalsIgnoreCase("Balance"))
        {
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            if (value != null)
                cell.setText(" " + Util.format0digit(value.toString()) + " ");

        }
      
     
     // Rows 0, 2 and 4 use the getOddColor pair, and rows 1, 3 and 5 use the getEvenColor pair.
     if (row % 2 == 0)
        {
            cell.setGradient(getOddColorStart(),getOddColorEnd());
        }
        else
        {
            cell.setGradient(getEvenColorStart(),getEvenColorEnd());
        }

        if (isSelected)
        {
            cell.setGradient(getSelectColorStart(),getSelectColorEnd());
            cell.setForeground(Color.WHITE);
        }

        // This test holds exactly when getRowNo() equals row, because when the two are equal,
        // getRowNo() <= row is also true.
        if ((super.getRowNo() != -1 || super.getRowNo() <= row) && super.getRowNo() == row)
        {
            cell.setGradient(getRoleOverColorStart(),getRoleOverColorEnd());
            cell.setForeground(Color.WHITE);
        }

       
     
        return cell;
    }
}
