package kse.gui.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Bank historical rows, each a String[] of cell texts, under the column names that arrive with the
 * data. The column classes are filled in by the window from the first row (Integer, Double or
 * String); a cell is given in its column's class so the table sorts numbers as numbers, and a cell
 * that does not parse as that class is given as its text.
 */
public class BankHistoricalModel extends DefaultTableModel {

    /**
     * This list is empty until the window fills it, and until then every column reads as String.
     */
    private Vector<Class> columnClass = new Vector<Class>();

    public BankHistoricalModel(Vector data, Vector columns) {
        super(data, columns);
    }

    /**
     * The live list of column classes, one per column in column order.
     */
    public Vector<Class> getColumnClass() {
        return columnClass;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // A column past the end of the list is treated as text.
        if (columnIndex >= 0 && columnIndex < columnClass.size()) {
            return columnClass.get(columnIndex);
        }
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int vColIndex) {
        return false;
    }

    @Override
    public Object getValueAt(int row, int col) {
        if (row < 0 || row >= getRowCount()) {
            return "";
        }
        Object obj = dataVector.elementAt(row);
        // Rows must be String[]. Any other row object shows as "".
        if (!(obj instanceof String[])) {
            return "";
        }
        String[] cells = (String[]) obj;
        if (col < 0 || col >= cells.length) {
            return "";
        }
        String text = cells[col];
        if (text == null) {
            return "";
        }
        // Each read parses the text into its column's class, so the sorter compares numbers. "12"
        // in an Integer column becomes 12, while "12.5" there fails to parse and stays text.
        Class c = getColumnClass(col);
        try {
            if (c == Integer.class) {
                return Integer.valueOf(text.trim());
            } else if (c == Double.class) {
                return Double.valueOf(text.trim());
            }
        } catch (NumberFormatException ex) {
            // A cell that fails to parse is returned as its text, so one column can hold both
            // numbers and strings.
            return text;
        }
        return text;
    }
}
