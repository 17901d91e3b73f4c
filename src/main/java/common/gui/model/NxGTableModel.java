package common.gui.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Base table model of the client: rows and column names held in the given vectors (the caller
 * keeps filling them), no cell editable.
 */
public class NxGTableModel extends DefaultTableModel {

    public NxGTableModel(Vector rows, Vector columns) {
        super(rows, columns);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // No cell is editable, so a double click never opens an editor in any table.
        return false;
    }
}
