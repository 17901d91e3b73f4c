/*
 * Wraps row and column vectors in a DefaultTableModel whose cells all refuse editing, so the table
 * is view-only.
 */
package RalviNia;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class FilteredAccStatementModel extends DefaultTableModel{
    
    public FilteredAccStatementModel(Vector rows,Vector columns)
    {
        super(rows,columns);
    }
    @Override
    public boolean isCellEditable(int row, int column)
    {
        
        return false;
    }
}
