/*
 * Shows one bold summary row under a target JTable, with no header and one cell per target column,
 * formatted according to a list of per-column type names. The constructor builds the row model on
 * the Row vector, installs a formatting renderer on every column, copies widths from the target
 * and disables the table. setTotalValues replaces the contents of Row and fires a data change. The
 * model shows the new contents because it was built on that same vector.
 */
package CustomComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class JTableTotal extends javax.swing.JPanel {

    JTable table;
    int FilterCol = 0;
    /**
     * Backs the total table's model: DefaultTableModel keeps this vector as its data, so
     * setTotalValues can change it in place.
     */
    Vector Row = new Vector();
    
    /**
     * One type name per column (Double, Integer or String), which the renderer reads by view
     * column index.
     */
    ArrayList DataType = new ArrayList<>();

    public JTableTotal(JTable table, ArrayList DataType_) {
        initComponents();
        DataType = DataType_;
        jtableTotal.setTableHeader(null);
        jtableTotal.setRowHeight(20);
        jtableTotal.setToolTipText("Total");
        this.table = table;
        // The column count is taken from the target here; columns the target gains later get no
        // total cell.
        int ColCount = table.getColumnCount();
        AddColumn(ColCount);
        for (int j = 0; j < ColCount; j++) {
            setUpTextFieldColumn(jtableTotal, jtableTotal.getColumnModel().getColumn(j), j);
        }
        changeMargin();
        // Disabled so cells cannot be selected or edited; the renderer still paints fixed colors.
        jtableTotal.setEnabled(false);
    }

    
     /**
      * Builds the names Col 0 to Col n-1 and one blank row appended to Row, then installs a new
      * model built on Row in place of the generated empty one.
      */
     public void AddColumn(int Count) {
        
        Vector Col = new Vector();
        Vector Cell = new Vector();
        for (int i = 0; i < Count; i++) {
           Col.addElement("Col " + i);
           Cell.addElement("");
       }
        Row.addElement(Cell);
        DefaultTableModel model = new  DefaultTableModel(Row,Col);

        jtableTotal.setModel(model);
    }   
    
     /**
      * Shared formatter that forces exactly two decimals with thousands grouping: 1234.5 renders
      * as 1,234.50.
      */
     static DecimalFormat twoPlacesWithComma = new DecimalFormat( "###,###.##" );  
     static {
        twoPlacesWithComma.setMinimumFractionDigits(2);
        twoPlacesWithComma.setMaximumFractionDigits(2);
    }
     
     /**
      * Grouping with no decimals; DecimalFormat rounds half-even, so 1234.6 renders as 1,235 and
      * 2.5 as 2.
      */
     static DecimalFormat NumberWithComma = new DecimalFormat( "###,###" );  
     static {
        NumberWithComma.setMinimumFractionDigits(0);
        NumberWithComma.setMaximumFractionDigits(0);
    }
    
    /**
     * Installs a formatting renderer on the column; the type is looked up from the painted column
     * each time a cell is drawn.
     */
    public void setUpTextFieldColumn(JTable table, TableColumn sportColumn, final int index) {
    
        sportColumn.setCellRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable tblDataTable, Object value,boolean isSelected, boolean hasFocus, int row, int column) {
                 JLabel cell = (JLabel) super.getTableCellRendererComponent(tblDataTable, value, isSelected,hasFocus, row, column);
                 
                 // Numeric values have their commas stripped and are parsed. Anything unparseable,
                 // including the blank cells of a fresh row, shows as zero, for example 0.00 in a
                 // Double column. Text is padded with one space on each side; a type outside the
                 // three keeps the default text.
                 if (DataType.get(column).toString().equalsIgnoreCase("Double")) {
                    double Val = 0;
                    try {Val = Double.parseDouble(value.toString().trim().replaceAll("\\,", ""));} catch(Exception e) {}
                    cell.setHorizontalAlignment(SwingConstants.RIGHT);
                    cell.setText(" " + twoPlacesWithComma.format(Val) + " ");
                 } else if (DataType.get(column).toString().equalsIgnoreCase("Integer")) {  
                    double Val = 0;
                    try {Val = Double.parseDouble(value.toString().trim().replaceAll("\\,", ""));} catch(Exception e) {}
                    cell.setHorizontalAlignment(SwingConstants.RIGHT);
                    cell.setText(" " + NumberWithComma.format(Val) + " ");
                 } else if (DataType.get(column).toString().equalsIgnoreCase("String")) {  
                     cell.setHorizontalAlignment(SwingConstants.LEFT);
                     cell.setText(" " + value.toString() + " ");
                 }
                 // Bold font and white and black colors are applied after the type branch, so
                 // every column looks the same, including columns of unmatched types.
                 cell.setFont(new Font(cell.getFont().getFontName(), Font.BOLD, cell.getFont().getSize()));
                     cell.setBackground(Color.WHITE);
                     cell.setForeground(Color.BLACK);
                return cell;
            }
        });
    }
     
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jtableTotal;
    // End of variables declaration//GEN-END:variables


    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated code creates the table with its default empty model, which AddColumn replaces,
        // and fixes the scroll pane at 40 pixels high.
        jScrollPane1 = new javax.swing.JScrollPane();
        jtableTotal = new javax.swing.JTable();

        jScrollPane1.setViewportView(jtableTotal);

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
     * Matches widths by position, as in the filter component, copying only the preferred width.
     */
    public void changeMargin() {
        for (int i = 0; i < table.getColumnCount(); i++) {
            int width = table.getColumn(table.getColumnName(i)).getPreferredWidth();
            jtableTotal.getColumn(jtableTotal.getColumnName(i)).setPreferredWidth(width);
        }
    }
    
     /**
      * Also copies the maximum and minimum widths, which may clamp the preferred width just set.
      */
     public void setPrefMinMax() {
        for (int i = 0; i < table.getColumnCount(); i++) {
            int width = table.getColumn(table.getColumnName(i)).getPreferredWidth();
            jtableTotal.getColumn(jtableTotal.getColumnName(i)).setPreferredWidth(width);
            width = table.getColumn(table.getColumnName(i)).getMaxWidth();
           
            jtableTotal.getColumn(jtableTotal.getColumnName(i)).setMaxWidth(width);
            
            width = table.getColumn(table.getColumnName(i)).getMinWidth();
            jtableTotal.getColumn(jtableTotal.getColumnName(i)).setMinWidth(width);
        }
    }
     
     /**
      * Swaps the backing row in place and fires a model event so the table shows the new values;
      * v should have one entry per column.
      */
     public void setTotalValues(Vector v) {
        // Clearing and then adding keeps the same vector object that the model holds.
        Row.clear();
        Row.addElement(v);
        ((DefaultTableModel) jtableTotal.getModel()).fireTableDataChanged();
     }
     
     /**
      * Resets to a row with Total in the first column and blanks elsewhere, sized to the target's
      * current column count.
      */
     public void setTotalValues() {
        Row.clear();
        Vector Cell = new Vector();
        for (int i = 0; i < table.getColumnCount(); i++) {
           if (i == 0) {
               Cell.addElement("Total");
           } else {
               Cell.addElement("");
           }
        }
        Row.addElement(Cell);
        ((DefaultTableModel) jtableTotal.getModel()).fireTableDataChanged();
     }  
}
