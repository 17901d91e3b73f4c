package Orders;

public class BunchOrder extends javax.swing.JPanel {
}
