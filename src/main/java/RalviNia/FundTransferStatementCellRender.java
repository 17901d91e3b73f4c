/*
 * Renders fund transfer statement rows in which every cell value is expected to be a
 * JSFundTransferStatementBean, and the column's header name decides which bean field to show.
 * Amounts are aligned right with no decimals, the requested date is formatted through
 * LogsTC.dateFormatAcc, and other fields appear as padded text. A cell that does not hold a bean
 * comes back as an empty label, and the ID column returns before any colouring. Every other column
 * gets parity stripes, then the selection gradient, then the getRoleOverColor pair, each
 * overriding the one before.
 */
package RalviNia;

import Beans.JSFundTransferStatementBean;

import CustomComponent.NxGLabelGradeint;
import CustomComponent.NxGTableCellRender;

import Utilities.LogsTC;

import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class FundTransferStatementCellRender extends NxGTableCellRender 
  {
    
    
    
    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object obj,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column)
    {

        NxGLabelGradeint cell = new NxGLabelGradeint();


        cell.setForeground(MyColors.cellRenderFG);
        cell.setVerticalAlignment(SwingConstants.CENTER);
        JSFundTransferStatementBean b;

        final String columnName2 = table.getColumnName(column);

        if (obj == null)
        {
            obj = "";
        }

        // A null value has already become "" above, so it also takes this early return as a blank
        // label with no colouring.
        if (obj instanceof JSFundTransferStatementBean)
            b = (JSFundTransferStatementBean)obj;
        else
        {
            return cell;
        }



        // Returning here skips the colouring at the end, so ID cells get no stripe, selection or
        // getRoleOverColor gradient.
        if (columnName2.equalsIgnoreCase("ID"))
        {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + b.getId() + " ");
            return cell;
        }
        else if (columnName2.equalsIgnoreCase("Requested Date"))
        {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            // Any exception from formatting falls back to the bean's toString(). Unlike the other
            // columns, the formatted date has no trailing space.
            try
            {
                cell.setText(" " + LogsTC.dateFormatAcc.format(b.getRequestedDate()));
            }
            catch (Exception ex)
            {
                cell.setText(" " + obj.toString() + " ");

            }


        }
        else if (columnName2.equalsIgnoreCase("Requested Amount"))
        {
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format0digit(b.getRequestedAmount() + "") + " ");

        }
        else if (columnName2.equalsIgnoreCase("KSE Account") || columnName2.equalsIgnoreCase("Equity Account"))
        {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + b.getEquityAccount() + " ");

        }
        else if (columnName2.equalsIgnoreCase("PMEX Account") || columnName2.equalsIgnoreCase("Commodity Account"))
        {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + b.getCommodityAccount() + " ");

        }
        else if (columnName2.equalsIgnoreCase("Status"))
        {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + b.getStatus() + " ");

        }
        else if (columnName2.equalsIgnoreCase("Type"))
        {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + b.getType() + " ");

        }
        else if (columnName2.equalsIgnoreCase("Approved Amount"))
        {
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format0digit(b.getApprovedAmount() + "") + " ");

        }

        else
        {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + obj.toString() + " ");
        }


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

        // This test is equivalent to getRowNo() == row, since equality also makes getRowNo() <=
        // row true.
        if ((super.getRowNo() != -1 || super.getRowNo() <= row) && super.getRowNo() == row)
        {
            cell.setGradient(getRoleOverColorStart(),getRoleOverColorEnd());
            cell.setForeground(Color.WHITE);
        }


      
        return cell;
    }
}
