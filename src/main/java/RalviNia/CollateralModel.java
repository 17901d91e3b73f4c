/*
 * A read-only table model whose column types come either from a list set through setCloumnDataType
 * or, when that list is empty, from the class of the value in row 0. With a list set, getValueAt
 * parses Double and Integer columns from each cell's text.
 */
package RalviNia;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class CollateralModel extends DefaultTableModel {

    private List<Class> cloumnDataType = new ArrayList<Class>();

    public CollateralModel(Vector data, Vector columnNames) {
        super(data, columnNames);
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // The list is indexed by column, so a non-empty list needs one entry for each column.
        if (getCloumnDataType().size() > 0) {
         return  getCloumnDataType().get(column);
        } else {
            // With no type list, getValueAt returns the raw cell without calling back here, so
            // there is no recursion; with no rows the value is "" and the type is String.
            return getValueAt(0, column).getClass();
        }
    }

    public Object getValueAt(int row, int column) {
        try {
            // Rows out of range, parse failures and any other exception all give "".
            if (row < 0 || row >= getRowCount()) {
                return "";
            }

            Vector rowVector = dataVector.elementAt(row);
            if (getCloumnDataType().isEmpty()) {
                return rowVector.elementAt(column);
            }

            if (getColumnClass(column) == java.lang.Double.class) {
                return Double.parseDouble(rowVector.elementAt(column).toString()); }
            else if (getColumnClass(column) == java.lang.Integer.class) {
                return Integer.parseInt(rowVector.elementAt(column).toString());
            } else {
                return rowVector.elementAt(column); }
        } catch (Exception ex) {
        }
        return "";
    }

    public List<Class> getCloumnDataType() {
        return cloumnDataType;
    }

    public void setCloumnDataType(List<Class> cloumnDataType) {
        this.cloumnDataType = cloumnDataType;
    }
}
