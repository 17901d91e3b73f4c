package Orders;

public class OrderBase extends javax.swing.JPanel {
}
