package RalviNia;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * The one-row model of the PMEX buying power dock: column 0 holds the account selector, which is
 * the only cell that can be edited (its editor is the selector itself); columns 1 to 7 hold the
 * figures the dock sets from the server reply.
 */
public class NetPositionModel extends DefaultTableModel {

    public NetPositionModel(Vector rows, Vector columns) {
        super(rows, columns);
    }

    /**
     * Only column 0 edits, so a click on the account cell opens the selector; the figures stay
     * read-only.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 0;
    }
}
