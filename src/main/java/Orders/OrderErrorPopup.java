package Orders;

public class OrderErrorPopup extends javax.swing.JDialog {
}
