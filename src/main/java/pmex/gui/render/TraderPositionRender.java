package pmex.gui.render;

public class TraderPositionRender extends javax.swing.table.DefaultTableCellRenderer {
}
