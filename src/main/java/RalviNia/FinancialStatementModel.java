package RalviNia;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * A read-only model for the screener's financial statements (rows of account lines, columns of
 * years or quarters). A null row vector gives a model with column names only, used for the
 * statement header tables.
 */
public class FinancialStatementModel extends DefaultTableModel {

    public FinancialStatementModel(Vector data, Vector columnNames) {
        super(data, columnNames);
    }

    /**
     * Statement figures come from the server and are only shown, so no cell opens an editor.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
