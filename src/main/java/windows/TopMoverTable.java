package windows;

public class TopMoverTable extends javax.swing.JTable {
}
