package windows;

public class InvestorLounge extends javax.swing.JPanel {
}
