package Orders;

public class ExecuteMarketDialog extends javax.swing.JDialog {
}
