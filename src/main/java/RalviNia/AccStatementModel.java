/*
 * Holds account statement rows and column names in a table model where every cell refuses editing.
 */
package RalviNia;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class AccStatementModel extends DefaultTableModel {

    public AccStatementModel(Vector data, Vector columnNames) {
        super(data, columnNames);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;       
    }
}
