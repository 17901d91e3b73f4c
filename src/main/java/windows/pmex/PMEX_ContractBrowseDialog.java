package windows.pmex;

public class PMEX_ContractBrowseDialog extends javax.swing.JDialog {
}
