package windows;

public class CustomPanel extends javax.swing.JPanel {
}
