package windows;

public class LayoutButton extends javax.swing.JPanel {
}
