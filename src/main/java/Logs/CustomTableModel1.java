package Logs;

public class CustomTableModel1 extends javax.swing.table.AbstractTableModel {
}
