package pmex.gui.model;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of a PMEX window over a rows vector shared with the window, which changes it in
 * place and then fires the table events. No cell is editable. By default every cell of a row holds
 * the row's bean itself and the render picks the value shown by the column; a model that shows
 * values instead overrides getColumnClass and getValueAt.
 */
public class BeanRowsModel<B> extends AbstractTableModel {

    /**
     * The vector is kept by reference, not copied, so the row count follows its current size. The
     * window must fire the table events after each change, or the table keeps drawing the old row
     * count.
     */
    protected final Vector<B> rows;
    private final Vector<String> columns;
    private final Class<B> beanClass;

    public BeanRowsModel(Vector<B> rows, Vector<String> columns, Class<B> beanClass) {
        this.rows = rows;
        this.columns = columns;
        this.beanClass = beanClass;
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return columns.elementAt(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Every column reports the bean class, so the table uses the renderer registered for that
        // class rather than a default chosen by value type.
        return beanClass;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * A row that is out of range (the vector changed under the table) gives null.
     */
    public Object getValueAt(int row, int column) {
        // A table that has not yet seen the removal event may ask for a row that is gone.
        if (row < 0 || row >= rows.size()) {
            return null;
        }
        return rows.elementAt(row);
    }
}
