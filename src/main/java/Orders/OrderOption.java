package Orders;

public class OrderOption extends javax.swing.JDialog {
}
