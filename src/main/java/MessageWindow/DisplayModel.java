/*
 * Table model whose rows are whole message panels rather than vectors of cells. One constructor
 * takes MessageDisplay rows with a chosen editable flag. The other takes PMEX rows and always
 * makes cells editable. getValueAt hands back the full row object for any column.
 */
package MessageWindow;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class DisplayModel extends DefaultTableModel {

    /**
     * Only one of rows and rowsPMEX is set, depending on which constructor was used; the other
     * stays null.
     */
    private Vector<MessageDisplay> rows;
    private Vector<PMEX_MessageDisplay> rowsPMEX;
    private boolean isCellEditable = false;

    public DisplayModel(Vector<MessageDisplay> v, boolean isCellEditable) {
        rows = v;
        this.isCellEditable = isCellEditable;
    }

    public DisplayModel(Vector<PMEX_MessageDisplay> v) {
        rowsPMEX = v;
        isCellEditable = true;
    }

    /**
     * The rows are message panels, not Vectors, so the raw form is kept here: the generic
     * signature DefaultTableModel has since Java 9 refuses a Vector of panels.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setDataVector(Vector dataVector, Vector columnIdentifiers) {
        super.setDataVector(dataVector, columnIdentifiers);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell gives the same answer, fixed by the constructor.
        return isCellEditable;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        try {
            // Out-of-range rows give an empty string instead of throwing.
            if (row < 0 || row >= getRowCount()) {
                return "";
            }
            // Reads the superclass's dataVector, filled through setDataVector, not the lists kept
            // by the constructors; the column is ignored, so every cell in a row returns the same
            // panel.
            Object rowObject = dataVector.elementAt(row);
            if (rowObject instanceof MessageDisplay) {
                return (MessageDisplay) rowObject;
            } else if (rowObject instanceof PMEX_MessageDisplay) {
                return (PMEX_MessageDisplay) rowObject;
            } else {
                return "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }

    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
        try {
            // Works on whichever list the constructor filled; when neither was filled, nothing
            // happens.
            if (rows != null) {
                if (rows.size() < 0 || rows.size() >= getRowCount()) {
                    return;
                }
                MessageDisplay md = rows.get(row);
                rows.set(row, md);
            } else if (rowsPMEX != null){
                if (rowsPMEX.size() < 0 || rowsPMEX.size() >= getRowCount()) {
                    return;
                }
                PMEX_MessageDisplay md = rowsPMEX.get(row);
                rowsPMEX.set(row, md);
            } else {
                 return;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
