package MessageWindow;

public class SearchNotFound extends javax.swing.JDialog {
}
