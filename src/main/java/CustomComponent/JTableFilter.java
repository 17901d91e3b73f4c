/*
 * Builds a one-row table of filter inputs with no header, placed beside a target JTable, and
 * narrows the target's rows through a TableRowSorter installed on it. The constructor reads one
 * type string per column. Text columns get a shared JTextField whose key releases set a
 * case-insensitive regex filter. Numeric columns get a text-plus-operator panel whose events store
 * the operator, value and column in fields that MyCustomFilter reads. Blank columns get an empty
 * panel. Each input replaces the sorter's single row filter, so only the last edited column
 * filters, and clearing any input removes filtering entirely; changeMargin and setPrefMinMax copy
 * column widths from the target so the inputs line up under its columns.
 */
package CustomComponent;

import common.gui.component.JTextFieldFilter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class JTableFilter extends javax.swing.JPanel {

    /**
     * Target table whose rows are filtered; changeMargin and setPrefMinMax also read its column
     * widths.
     */
    JTable table;
    /**
     * Created on the target's model and installed as its row sorter in the constructor; every
     * listener replaces its row filter, so at most one filter is active.
     */
    TableRowSorter<TableModel> sorter = null;
    /**
     * FilterVal, OperatorVal and FilterCol are the state MyCustomFilter reads on every include
     * call; all numeric columns share them, so they hold whatever the last combo or text event
     * set.
     */
    Double FilterVal = null;
    Operator OperatorVal = null;
    int FilterCol = 0;

    /**
     * Collects each text field made by setUpTextFieldColumn; numeric and blank columns add nothing
     * here.
     */
    ArrayList<JTextField> ComponentList = new ArrayList<JTextField>();

    public JTableFilter(JTable table, ArrayList FilterType) {
        initComponents();
        jtableFilter.setTableHeader(null);
        jtableFilter.setRowHeight(22);
        jtableFilter.setToolTipText("Filter");
        this.table = table;
        // The sorter wraps the target's model, so the column indexes used by the filters are model
        // column indexes of that table.
        sorter = new TableRowSorter<TableModel>(table.getModel());
        table.setRowSorter(sorter);
        // Must be turned off before AddColumn runs: AddColumn throws IllegalStateException
        // otherwise, and with it on, adding a model column would rebuild the column model from
        // scratch.
        jtableFilter.setAutoCreateColumnsFromModel(false);

        // Tops the filter table up from its two generated columns to one column per FilterType
        // entry. With fewer than two entries the extra generated columns keep default rendering.
        // Example: five entries add Col2, Col3 and Col4.
        for (int j = jtableFilter.getColumnCount(); j < FilterType.size(); j++) {
            AddColumn(jtableFilter, "Col" + j, new Object[]{""});
        }

        // Type names are matched ignoring case; an entry that is none of String, Double, Integer
        // or Blank leaves that column's default renderer and editor.
        for (int j = 0; j < FilterType.size(); j++) {
            if (FilterType.get(j).toString().equalsIgnoreCase("String")) {
                setUpTextFieldColumn(jtableFilter, jtableFilter.getColumnModel().getColumn(j), j);
            } else if (FilterType.get(j).toString().equalsIgnoreCase("Double") || FilterType.get(j).toString().equalsIgnoreCase("Integer")) {
                setUpComboFieldColumn(jtableFilter, jtableFilter.getColumnModel().getColumn(j), j);
            } else if (FilterType.get(j).toString().equalsIgnoreCase("Blank")) {
                setUpPanelColumn(jtableFilter, jtableFilter.getColumnModel().getColumn(j));
            }
        }

        // Runs last so the width copy covers the columns added above.
        changeMargin();
    }

    /**
     * Adds a view column and a model column in step. The TableColumn takes the model's current
     * column count as its model index before the model grows. For a model of two columns, the new
     * view column points at model index 2, which addColumn then fills with values.
     */
    public void AddColumn(JTable table, Object headerLabel, Object[] values) {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        TableColumn col = new TableColumn(model.getColumnCount());
        if (table.getAutoCreateColumnsFromModel()) {
            throw new IllegalStateException();
        }
        col.setHeaderValue(headerLabel);
        table.addColumn(col);
        model.addColumn(headerLabel.toString(), values);
    }

    /**
     * Wires one JTextField as both renderer and editor for every row of the column, so the typed
     * text stays visible after editing ends; index is used as the target's model column.
     */
    public void setUpTextFieldColumn(JTable table, TableColumn sportColumn, final int index) {
        final JTextField txtField = new JTextField();
        ComponentList.add(txtField);
        txtField.addKeyListener(new java.awt.event.KeyListener() {
            // keyReleased is used because the field's text already includes the key by then. Empty
            // text clears the sorter's filter for all columns. Otherwise the text, prefixed with
            // the case-insensitive flag, is applied as a regular expression found anywhere in that
            // column, so typing ab keeps rows holding ab, AB or cab.
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                String text = txtField.getText();
                if (text.length() == 0) {
                    sorter.setRowFilter(null);
                } else {
                    sorter.setRowFilter(RowFilter.regexFilter("(?i)" + text, index));

                }
            }

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
            }

            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
            }
        });

        // Returning the same component for every cell means the filter table paints the live field
        // itself rather than a stored value.
        sportColumn.setCellRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable tblDataTable, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                return txtField;
            }
        });

        sportColumn.setCellEditor(new CustomTextEditor(txtField));
    }

    /**
     * Comparison applied by MyCustomFilter, chosen through the combo items =, <>, > and <.
     */
    public enum Operator {
        EQUAL, NOTEQUAL, LESSTHAN, GREATERTHAN
    };

    /**
     * Builds one combo-and-text panel per numeric column and routes both its text and its operator
     * choice into the shared filter fields before installing MyCustomFilter.
     */
    public void setUpComboFieldColumn(JTable table, TableColumn sportColumn, final int index) {
        final CustomComboAndText Combobox = new CustomComboAndText();
        Combobox.jTextField1.addKeyListener(new java.awt.event.KeyListener() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                // Records this column first so MyCustomFilter reads the column just edited. With
                // no operator chosen or an empty field, filtering is cleared; otherwise the parsed
                // number becomes FilterVal. Example: with > chosen, typing 100 keeps rows whose
                // value exceeds 100.
                FilterCol = index;
                String text = Combobox.jTextField1.getText();
                if (text.length() == 0 || OperatorVal == null) {
                    sorter.setRowFilter(null);
                } else {
                    try {
                        FilterVal = Double.parseDouble(text);
                        sorter.setRowFilter(MyCustomFilter);
                    } catch (NumberFormatException e) {
                        // incomplete number such as "." - keep the current filter
                    }
                }
            }

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
            }

            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
            }
        });

        // Runs for both the deselect and the select of one change; both runs read the current
        // selection, so the second simply reapplies the same operator.
        Combobox.jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                FilterCol = index;
                // The blank first item resets the operator to null, which clears filtering below;
                // each other item maps onto one Operator.
                if (Combobox.jComboBox1.getSelectedItem().toString().trim().length() == 0) {
                    OperatorVal = null;
                } else if (Combobox.jComboBox1.getSelectedItem().toString().trim().equalsIgnoreCase("=")) {
                    OperatorVal = Operator.EQUAL;
                } else if (Combobox.jComboBox1.getSelectedItem().toString().trim().equalsIgnoreCase(">")) {
                    OperatorVal = Operator.GREATERTHAN;
                } else if (Combobox.jComboBox1.getSelectedItem().toString().trim().equalsIgnoreCase("<")) {
                    OperatorVal = Operator.LESSTHAN;
                } else if (Combobox.jComboBox1.getSelectedItem().toString().trim().equalsIgnoreCase("<>")) {
                    OperatorVal = Operator.NOTEQUAL;
                }
                // Reapplies the filter with the new operator and the text already typed, so
                // changing only the operator updates the rows.
                String text = Combobox.jTextField1.getText();
                if (text.length() == 0 || OperatorVal == null) {
                    sorter.setRowFilter(null);
                } else {
                    try {
                        FilterVal = Double.parseDouble(text);
                        sorter.setRowFilter(MyCustomFilter);
                    } catch (Exception e) {

                    }
                }
            }
        });

        sportColumn.setCellRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable tblDataTable, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                return Combobox;
            }
        });

        sportColumn.setCellEditor(new CustomComboAndTextEditor(Combobox));
    }

    /**
     * Fills a column that has no filter with an empty panel for both rendering and editing.
     */
    public void setUpPanelColumn(JTable table, TableColumn sportColumn) {
        final JPanel panel = new JPanel();
        sportColumn.setCellRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable tblDataTable, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                return panel;
            }
        });
        sportColumn.setCellEditor(new CustomBlankPanel(panel));
    }

    // Keeps rows whose numeric value in FilterCol satisfies OperatorVal against FilterVal
    RowFilter<TableModel, Integer> MyCustomFilter = new RowFilter<TableModel, Integer>() {
        @Override
        public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
            // Rows are excluded while no operator or value is set. The cell is read at model
            // column FilterCol, its commas are stripped and it is parsed as a double; a null or
            // unparseable cell is excluded. Example: cell 1,250.5 becomes 1250.5 and passes >
            // 1000.
            if (OperatorVal != null && FilterVal != null && FilterCol != -1) {
                Double DoubleVal = null;
                try {
                    String str = entry.getValue(FilterCol).toString();
                    str = str.replaceAll(",", "");
                    DoubleVal = Double.parseDouble(str);
                } catch (Exception e) {
                    return false;
                }

                // Double.compare orders NaN above every number and -0.0 below 0.0. Each case
                // returns true only on a match and otherwise falls through to the final false.
                switch (OperatorVal) {
                    case EQUAL:
                        if (Double.compare(FilterVal, DoubleVal) == 0) {
                            return true;
                        }
                        break;
                    case GREATERTHAN:
                        if (Double.compare(DoubleVal, FilterVal) > 0) {
                            return true;
                        }
                        break;
                    case LESSTHAN:
                        if (Double.compare(DoubleVal, FilterVal) < 0) {
                            return true;
                        }
                        break;
                    case NOTEQUAL:
                        if (Double.compare(DoubleVal, FilterVal) != 0) {
                            return true;
                        }
                        break;
                }
            }
            return false;
        }
    };

    /**
     * Editor that hands the table the shared text field. Listener registration is ignored, so the
     * table never gets the editing-stopped callback that would store a value in the filter table's
     * model; the field keeps its own text.
     */
    class CustomTextEditor implements javax.swing.table.TableCellEditor {

        private JTextField textfield;

        public CustomTextEditor(final JTextField textfield) {
            this.textfield = textfield;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {
            return textfield;
        }

        @Override
        public Object getCellEditorValue() {
            return textfield;
        }

        @Override
        public boolean isCellEditable(EventObject anEvent) {
            return true;
        }

        @Override
        public boolean shouldSelectCell(EventObject anEvent) {
            return true;
        }

        @Override
        public boolean stopCellEditing() {
            return true;
        }

        @Override
        public void cancelCellEditing() {
        }

        @Override
        public void addCellEditorListener(CellEditorListener l) {
        }

        @Override
        public void removeCellEditorListener(CellEditorListener l) {
        }

    }
   
     /**
      * Line-axis panel with the numeric field first and an operator combo fixed at 45 by 22
      * through equal minimum, preferred and maximum sizes, so the field takes the remaining width;
      * 22 matches the filter table's row height.
      */
     public class CustomComboAndText extends JPanel { 
         public JComboBox jComboBox1;
         public JTextField jTextField1;
         public CustomComboAndText() {
            initComponents();
        } 

        private void initComponents() {

            jTextField1 = new javax.swing.JTextField();   
            // The field's document is a JTextFieldFilter given the digits and the dot, so parsing
            // still has to cope with input such as a lone dot or two dots.
            jTextField1.setDocument(new JTextFieldFilter("0123456789."));
            jComboBox1 = new javax.swing.JComboBox();

            setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

            add(jTextField1);

            // The blank first item stands for no operator and is selected at start, so numeric
            // filtering stays off until an operator is picked.
            jComboBox1.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"", "=", "<>", ">", "<"}));
            jComboBox1.setMaximumSize(new java.awt.Dimension(45, 22));
            jComboBox1.setMinimumSize(new java.awt.Dimension(45, 22));
            jComboBox1.setPreferredSize(new java.awt.Dimension(45, 22));

            add(jComboBox1);
        }
}
    

    /**
     * Same editor shape as CustomTextEditor, returning the combo-and-text panel so its child field
     * and combo receive input.
     */
    class CustomComboAndTextEditor implements javax.swing.table.TableCellEditor {

        private JPanel panel;

        public CustomComboAndTextEditor(final javax.swing.JPanel panel) {
            this.panel = panel;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {
            return panel;
        }

        @Override
        public Object getCellEditorValue() {
            return panel;
        }

        @Override
        public boolean isCellEditable(EventObject anEvent) {
            return true;
        }

        @Override
        public boolean shouldSelectCell(EventObject anEvent) {
            return true;
        }

        @Override
        public boolean stopCellEditing() {
            return true;
        }

        @Override
        public void cancelCellEditing() {
        }

        @Override
        public void addCellEditorListener(CellEditorListener l) {
        }

        @Override
        public void removeCellEditorListener(CellEditorListener l) {
        }
    }

    /**
     * Editor returning the empty panel, for a column with nothing to edit.
     */
    class CustomBlankPanel implements javax.swing.table.TableCellEditor {

        private JPanel panel;

        public CustomBlankPanel(final javax.swing.JPanel panel) {
            this.panel = panel;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {
            return panel;
        }

        @Override
        public Object getCellEditorValue() {
            return panel;
        }

        @Override
        public boolean isCellEditable(EventObject anEvent) {
            return true;
        }

        @Override
        public boolean shouldSelectCell(EventObject anEvent) {
            return true;
        }

        @Override
        public boolean stopCellEditing() {
            return true;
        }

        @Override
        public void cancelCellEditing() {
        }

        @Override
        public void addCellEditorListener(CellEditorListener l) {
        }

        @Override
        public void removeCellEditorListener(CellEditorListener l) {
        }

    }

    /**
     * Generated layout: a two-column, one-row model that the constructor extends, inside a scroll
     * pane held at 40 pixels high.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jtableFilter = new javax.swing.JTable();

        jtableFilter.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null}
                },
                new String[]{
                    "Title 1", "Title 2"
                }
        ));
        jScrollPane1.setViewportView(jtableFilter);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Copies each target column's preferred width to the filter column at the same position,
     * looking both up by name; the filter table needs at least as many columns as the target.
     */
    public void changeMargin() {
        for (int i = 0; i < table.getColumnCount(); i++) {
            int width = table.getColumn(table.getColumnName(i)).getPreferredWidth();
            jtableFilter.getColumn(jtableFilter.getColumnName(i)).setPreferredWidth(width);
        }
    }

    /**
     * Copies preferred, then maximum, then minimum width; TableColumn clamps the preferred width
     * when a later maximum or minimum excludes it.
     */
    public void setPrefMinMax() {
        for (int i = 0; i < table.getColumnCount(); i++) {
            int width = table.getColumn(table.getColumnName(i)).getPreferredWidth();
            jtableFilter.getColumn(jtableFilter.getColumnName(i)).setPreferredWidth(width);
            width = table.getColumn(table.getColumnName(i)).getMaxWidth();
           
            jtableFilter.getColumn(jtableFilter.getColumnName(i)).setMaxWidth(width);
            
            width = table.getColumn(table.getColumnName(i)).getMinWidth();
            jtableFilter.getColumn(jtableFilter.getColumnName(i)).setMinWidth(width);
        }
    }

    /**
     * Drops the leftmost column from the filter table's column model; its model column and data
     * remain.
     */
    public void removeColumn(int i) {
        jtableFilter.removeColumn(jtableFilter.getColumnModel().getColumn(0));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jtableFilter;
    // End of variables declaration//GEN-END:variables

}
