package windows.pmex.order;

public class PMEX_OrderBase extends javax.swing.JPanel {
}
