package pmex.gui.render;

public class WorkingOrderRender extends javax.swing.table.DefaultTableCellRenderer {
}
