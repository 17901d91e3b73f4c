package MessageWindow;

public class PMEX_MessageDisplay extends javax.swing.JPanel {
}
