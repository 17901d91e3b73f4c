package pmex.gui.render;

public class TradedOrderRender extends javax.swing.table.DefaultTableCellRenderer {
}
