package MessageWindow;

public class UserMessage extends javax.swing.JPanel {
}
