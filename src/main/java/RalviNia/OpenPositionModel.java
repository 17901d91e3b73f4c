/*
 * Holds open position rows as row vectors in a read-only table. It converts cells to the column
 * classes the caller configures, so cells come back as Double or Integer values where those
 * classes are set.
 */
package RalviNia;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class OpenPositionModel extends DefaultTableModel {

    private List<Class> cloumnDataType = new ArrayList<Class>();

    public OpenPositionModel(Vector data, Vector columns) {
        super(data, columns);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int vColIndex) {
        return false;
    }

    @Override
    public Class<?> getColumnClass(int index) 
    {
        // With no list set, every column reports String; once a list is set, it must have an entry
        // for every column index asked for, or List.get throws.
        if (getCloumnDataType().size() > 0) 
        {
            return getCloumnDataType().get(index);
        } 
        else 
        {
            return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        try {
            if (row < 0 || row >= getRowCount()) {
                return "";
            }

            Vector rowVector = dataVector.elementAt(row);

            // A cell of "12.5" in a Double column comes back as 12.5; text that fails to parse, or
            // a row shorter than the column index, ends in the catch and reads as an empty string.
            if (getColumnClass(column) == Double.class) {
                return Double.parseDouble(rowVector.elementAt(column).toString());
            } else if (getColumnClass(column) == Integer.class) {
                return Integer.parseInt(rowVector.elementAt(column).toString());
            } else {
                return rowVector.elementAt(column);
            }
        } catch (Exception e) {
            return "";
        }
    }

    public List<Class> getCloumnDataType() {
        return cloumnDataType;
    }

    public void setCloumnDataType(List<Class> cloumnDataType) {
        this.cloumnDataType = cloumnDataType;
    }
}
