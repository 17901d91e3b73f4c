/*
 * Renders sector-performance cells as a new gradient label on each call, with a fixed format per
 * column. Columns 0 and 2 show text left-aligned, with column 2 in green. Columns 1 and 3 show
 * zero-digit formatted numbers right-aligned after commas are removed. Backgrounds follow row
 * parity, then selection, then the inherited rollover row.
 */
package RalviNia;

import CustomComponent.NxGLabelGradeint;
import CustomComponent.NxGTableCellRender;

import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class SectorPerformanceCellRender extends NxGTableCellRender{
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
        NxGLabelGradeint cell = new NxGLabelGradeint();
        cell.setForeground(MyColors.cellRenderFG);
        cell.setVerticalAlignment(SwingConstants.CENTER);
        
        // For Null Values
          if (value==null)value="";
          // Columns beyond 3 get no text and render as blank labels in the default foreground.
          if(column==0)
          {
              cell.setForeground(Color.BLACK);
              cell.setHorizontalAlignment(JLabel.LEFT);
              cell.setText(" " + value.toString() + " ");
          }
          else if(column==1)
          {
              cell.setForeground(Color.BLACK);
              cell.setHorizontalAlignment(JLabel.RIGHT);
              // Commas are removed before formatting, so "1,250" is passed on as "1250".
              cell.setText(" " + Util.format0digit(value.toString().trim().replaceAll("\\,", "")) + " ");
          }
          else if(column==2)
          {
              cell.setForeground(MyColors.cellFGGreen);
              cell.setHorizontalAlignment(JLabel.LEFT);
              cell.setText(" " + value.toString() + " ");
          }
          else if(column==3)
          {
              cell.setForeground(Color.BLACK);
              cell.setHorizontalAlignment(JLabel.RIGHT);
              cell.setText(" " + Util.format0digit(value.toString().trim().replaceAll("\\,", "")) + " ");
          }
         
        if (row%2==0)
            cell.setGradient(getOddColorStart(), getOddColorEnd());
        else
            cell.setGradient(getEvenColorStart(), getEvenColorEnd());
       
        if (isSelected)
        {
            cell.setGradient(getSelectColorStart(), getSelectColorEnd());
            // White selection text overrides each column's own foreground colour.
            cell.setForeground(Color.WHITE);
        }
        // True only when getRowNo() equals this row, and it overrides selection; -1 matches no
        // row.
        if ((getRowNo() == -1 || getRowNo() > row)?false:getRowNo() == row)
        {
            cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
            cell.setForeground(Color.WHITE);
        }
        return cell;
    }
    
}
