/*
 * Edits cells whose values are JRadioButton components by returning the button itself as the
 * editor and listening for its state change. On a change, editing stops and the button's text is
 * saved as the preferred account for PSX or PMEX in static Prefrences fields, with the change flag
 * set. A button labelled "Set Prefix" also starts editing at cell (1,1).
 */
package RalviNia;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import windows.Prefrences;

public class RadioButtonEditor extends DefaultCellEditor implements ItemListener {

    private JRadioButton button;
    private JTable table;
    String exchangeType = "";

    public RadioButtonEditor(String exchangeType,JCheckBox checkBox, JTable table) {
        // The check box only satisfies the DefaultCellEditor constructor; the component actually
        // shown is the cell's own radio button.
        super(checkBox);
        this.table = table;
        this.exchangeType = exchangeType;

    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        if (value == null) {
            // A null cell value yields no editor component.
            return null;
        }
        button = (JRadioButton) value;
        // The listener is added for each edit and removed in getCellEditorValue, so repeated edits
        // do not stack listeners on the same button.
        button.addItemListener(this);        
        return (Component) value;
    }

    public Object getCellEditorValue() {
        button.removeItemListener(this);
        return button;
    }

    public void itemStateChanged(ItemEvent e) {
        // Editing is stopped first; JTable responds by calling getCellEditorValue, which detaches
        // this listener from the button.
        super.fireEditingStopped();
         // Any other exchange type records nothing, but the "Set Prefix" check below still runs.
         if(exchangeType.equalsIgnoreCase("PSX")){
              Prefrences.preferredAccount=((JRadioButton) e.getSource()).getText();
              Prefrences.lblMessagePerAcc.setText(" ");
              Prefrences.isChange=true;
         }
         else if(exchangeType.equalsIgnoreCase("PMEX")){
              Prefrences.preferredAccountPMEX=((JRadioButton) e.getSource()).getText();
              Prefrences.lblMessagePerAccPMEX.setText(" ");
              Prefrences.isChange=true;
         }
      
        if(((JRadioButton) e.getSource()).getText().equalsIgnoreCase("Set Prefix")){
            table.editCellAt(1, 1);
          
        }
    }
}
