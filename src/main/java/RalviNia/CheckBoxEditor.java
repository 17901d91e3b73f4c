/*
 * Edits Boolean table cells with a centred check box: when editing starts the box is loaded with
 * the cell's value, and when it ends the box state is returned as a Boolean.
 */
package RalviNia;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class CheckBoxEditor extends DefaultCellEditor {

     private JCheckBox check;
     private JTable table;

     public CheckBoxEditor(JCheckBox checkBox, JTable table) {
          super(checkBox);

          this.check = checkBox;
          this.check.setHorizontalAlignment(SwingConstants.CENTER);
          this.table = table;
     }

     public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
          // A null cell gives no editor component.
          if (value == null) {
               return null;
          }

          // The value must be a Boolean; any other type fails the cast.
          if (((Boolean) value).booleanValue()) {
               check.setSelected(true);
          } else {
               check.setSelected(false);
          }
          return check;
     }

     public Object getCellEditorValue() {
          if (check.isSelected()) {
               return new Boolean(true);
          }
          return new Boolean(false);
     }
}
