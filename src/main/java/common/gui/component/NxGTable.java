package common.gui.component;

import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

/**
 * The client's table: a SwingX JXTable (column control, packAll, getColumnExt, sorting), so the
 * forms can use one table type everywhere.
 */
public class NxGTable extends JXTable {

    public NxGTable() {
        super();
        // Both constructors end here, so a table built with or without a model gets the same
        // setup.
        init();
    }

    public NxGTable(TableModel model) {
        super(model);
        init();
    }

    private void init() {
        // Rows fill the viewport so a short table does not leave a grey area below the last row.
        setFillsViewportHeight(true);
    }
}
