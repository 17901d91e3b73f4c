package windows.pmex;

public class PMEX_ContractBrowse extends javax.swing.JPanel {
}
