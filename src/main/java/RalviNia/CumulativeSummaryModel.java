package RalviNia;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * A read-only model for the cumulative summary. The rows hold text; a column whose cell in the
 * first row is a number (commas allowed, as the summary panel types its columns) is a Double
 * column, and its cells are read as numbers so the row sorter orders them by value. A cell of such
 * a column that does not parse reads as null.
 */
public class CumulativeSummaryModel extends DefaultTableModel {

    public CumulativeSummaryModel(Vector rows, Vector columns) {
        super(rows, columns);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // With no rows, every column is text.
        if (getRowCount() == 0) {
            return String.class;
        }
        Object first = rawValue(0, column);
        // Commas are stripped, so "1,234.5" makes a Double column. An empty or null first cell
        // makes a String column.
        String text = (first == null) ? "" : first.toString().trim().replaceAll("\\,", "");
        try {
            Double.parseDouble(text);
            return Double.class;
        } catch (NumberFormatException ex) {
            return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        // A row out of range reads as "" instead of throwing.
        if (row < 0 || row >= getRowCount()) {
            return "";
        }
        Object value = rawValue(row, column);
        // The type is worked out again from row 0 on each call, so changing the first row can
        // change how a whole column reads.
        Class<?> type = getColumnClass(column);
        if (type == String.class || value == null) {
            return value;
        }
        String text = value.toString().trim().replaceAll("\\,", "");
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private Object rawValue(int row, int column) {
        Vector rowVector = dataVector.elementAt(row);
        // A row shorter than the column count reads as null in its missing cells.
        return column < rowVector.size() ? rowVector.elementAt(column) : null;
    }
}
