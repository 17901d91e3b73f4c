package Logs;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the activity log (ActivityLog). ActivityLog replaces data as a whole and then
 * calls update(); the cells are its LogValue objects, in the 15 columns of DAILYACTIVITYLOG= rows.
 */
public class CustomTableModel1 extends AbstractTableModel {

    public String[] columnNames = {"Trader", "Market", "Scrip", "Account", "Price", "Order No", "House Order No",
        "Total Volume", "Fill Volume", "Remaining", "Ticket", "Total Value", "Action", "Type", "Time"};
    /**
     * Starts empty; ActivityLog replaces the whole array, never single rows.
     */
    public Object[][] data = new Object[0][];

    /**
     * Call after replacing data so the table re-reads every row.
     */
    public void update() {
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return data.length;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        // A missing row, a null row or a row shorter than the columns shows as an empty cell.
        if (row < 0 || row >= data.length || data[row] == null || column >= data[row].length) {
            return null;
        }
        return data[row][column];
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
