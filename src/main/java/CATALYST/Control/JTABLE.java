package CATALYST.Control;

import java.util.Enumeration;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * The grid of a MarketWatch. Its columns are identified by their header text, so callers find,
 * move and remove them by title.
 */
public class JTABLE extends JTable {

    public JTABLE() {
        super();
    }

    public JTABLE(TableModel model) {
        super(model);
    }

    /**
     * True when a column with this header text is in the view.
     */
    public boolean isColumnExist(String title) {
        // getIdentifier falls back to the header value, so a column is found by its header text
        // even without an identifier of its own.
        Enumeration<TableColumn> columns = getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            TableColumn column = columns.nextElement();
            if (column.getIdentifier() != null && column.getIdentifier().toString().equals(title)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the column with this header text out of the view; the model keeps its data. Nothing
     * happens when there is no such column.
     */
    public void RemoveColumn(String title) {
        if (isColumnExist(title)) {
            // getColumnIndex throws for an unknown identifier, so existence is checked first. Only
            // the first column with this title is removed.
            removeColumn(getColumnModel().getColumn(getColumnModel().getColumnIndex(title)));
        }
    }

    /**
     * Repaints every row from the model, keeping the selection. May be called from any thread.
     */
    public void refresh() {
        // Model events and selection changes belong on the Swing event thread. From any other
        // thread the call is queued there and returns at once.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
            return;
        }
        // The selected row is read first so that it can be restored afterwards, as long as the row
        // still exists.
        int row = getSelectedRow();
        // With no rows the update range is still 0 to 0, since getRowCount() - 1 would be -1.
        if (getModel() instanceof AbstractTableModel) {
            ((AbstractTableModel) getModel()).fireTableRowsUpdated(0, Math.max(0, getRowCount() - 1));
        }
        if (row >= 0 && row < getRowCount()) {
            getSelectionModel().setSelectionInterval(row, row);
        }
        repaint();
    }
}
