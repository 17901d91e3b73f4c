package windows.pmex.watches;

public class PMEX_Matrix extends javax.swing.JPanel {
}
