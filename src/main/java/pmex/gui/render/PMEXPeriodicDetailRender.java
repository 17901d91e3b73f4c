package pmex.gui.render;

public class PMEXPeriodicDetailRender extends javax.swing.table.DefaultTableCellRenderer {
}
