package pmex.gui.render;

public class VaultPositionRender extends javax.swing.table.DefaultTableCellRenderer {
}
