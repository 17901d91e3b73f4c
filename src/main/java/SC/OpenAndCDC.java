package SC;

public class OpenAndCDC extends javax.swing.JPanel {
}
