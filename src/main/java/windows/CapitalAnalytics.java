package windows;

public class CapitalAnalytics extends javax.swing.JPanel {
}
