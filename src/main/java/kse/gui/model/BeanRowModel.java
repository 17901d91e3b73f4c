package kse.gui.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of a KSE window whose rows are beans of one class: column classes from the list
 * given, no cell editable. An out-of-range row or a row that is not such a bean gives "".
 */
public abstract class BeanRowModel<B> extends DefaultTableModel {

    private final Class<B> beanClass;
    /**
     * One class per column by position. Columns past the end of this array report Object.
     */
    private final Class[] types;

    /**
     * The order of types must match the case numbers of getValue in each subclass.
     */
    protected BeanRowModel(Vector data, Vector columns, Class<B> beanClass, Class... types) {
        super(data, columns);
        this.beanClass = beanClass;
        this.types = types;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        if (columnIndex >= 0 && columnIndex < types.length) {
            return types[columnIndex];
        }
        return Object.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int vColIndex) {
        return false;
    }

    @Override
    public Object getValueAt(int row, int col) {
        if (row < 0 || row >= getRowCount()) {
            return "";
        }
        Object obj = dataVector.elementAt(row);
        // A row of another class shows as "" instead of failing the cast.
        if (!beanClass.isInstance(obj)) {
            return "";
        }
        return getValue(beanClass.cast(obj), col);
    }

    /**
     * Column col of the row's bean; "" for an unknown column.
     */
    protected abstract Object getValue(B bean, int col);
}
