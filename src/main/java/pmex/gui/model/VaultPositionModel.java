package pmex.gui.model;

public class VaultPositionModel extends javax.swing.table.AbstractTableModel {
 public int getRowCount(){return 0;}
 public int getColumnCount(){return 0;}
 public Object getValueAt(int r,int c){return null;}
}
