/*
 * A table model for fund transfer statements that rejects all edits. Its getValueAt returns the
 * whole stored element of a row, whatever the column, so a renderer can read every field from one
 * object.
 */
package RalviNia;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class FundTransferStatementModel extends DefaultTableModel
{
    public static final int indexRequestedDate = 0;
    public static final int indexEquityAccount = 1;
    public static final int indexCommodityAccount = 2;
    public static final int indexType = 3;
    public static final int indexStatus = 4;
    public static final int indexRequestedAmount = 5;
    public static final int indexApprovedAmount = 6;

    /**
     * These are the column classes that getColumnClass reports by position. The columnIndex must
     * stay between 0 and 7, or the array lookup throws.
     */
    Class[] type = new Class[]{
        java.lang.Integer.class,
        java.util.Date.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.Long.class,
        java.lang.Long.class
    };

    public FundTransferStatementModel(Vector rows,Vector columns)
    {
        super(rows,columns);
    }
    @Override
    public boolean isCellEditable(int row, int column)
    {
        
        return false;
    }

    @Override
    public Object getValueAt(int row,int column)
    {
        // the whole row object is handed to the renderer
        if (row >= 0 && row < getRowCount())
        {
            // Example: row 2 gives the third element of dataVector for any column, while row -1,
            // or a row equal to getRowCount(), gives "".
            return dataVector.elementAt(row);
        }
        else
        {
            return "";
        }

    }

       @Override
    public Class<?> getColumnClass(int columnIndex)
    {
        return type [columnIndex];
    }
}
