package RalviNia;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * A read-only model for the collateral rows left after a filter.
 */
public class FilteredCollateralModel extends DefaultTableModel {

    public FilteredCollateralModel(Vector rows, Vector columns) {
        super(rows, columns);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // No cell is editable, so a table never starts an editor on these rows.
        return false;
    }
}
