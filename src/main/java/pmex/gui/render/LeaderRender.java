package pmex.gui.render;

public class LeaderRender extends javax.swing.table.DefaultTableCellRenderer {
}
