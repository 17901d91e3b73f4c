package RalviNia;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * A read-only model for the open position rows left after a filter.
 */
public class FilteredOpenPositionModel extends DefaultTableModel {

    public FilteredOpenPositionModel(Vector rows, Vector columns) {
        super(rows, columns);
    }

    /**
     * Rows are only shown: every cell refuses edits, so the table never opens an editor.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
