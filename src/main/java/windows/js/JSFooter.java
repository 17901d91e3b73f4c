package windows.js;

public class JSFooter extends javax.swing.JPanel {
}
