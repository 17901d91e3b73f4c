package windows.bipl;

public class CustomerVerificationBIPL extends javax.swing.JPanel {
}
