package pmex.gui.render;

public class RiskWatchRender extends javax.swing.table.DefaultTableCellRenderer {
}
