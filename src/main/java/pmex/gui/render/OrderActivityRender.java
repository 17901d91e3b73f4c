package pmex.gui.render;

public class OrderActivityRender extends javax.swing.table.DefaultTableCellRenderer {
}
