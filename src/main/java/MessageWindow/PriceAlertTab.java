package MessageWindow;

public class PriceAlertTab extends javax.swing.JPanel {
}
