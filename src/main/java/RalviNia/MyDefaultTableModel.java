/*
 * Exposes the inherited column identifier vector itself, not a copy, to callers.
 */
package RalviNia;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class MyDefaultTableModel extends DefaultTableModel {

    public Vector getColumnIdentifiers() {
        return columnIdentifiers;
    }
}
