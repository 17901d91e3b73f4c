package MessageWindow;

public class ShowMessage extends javax.swing.JDialog {
}
