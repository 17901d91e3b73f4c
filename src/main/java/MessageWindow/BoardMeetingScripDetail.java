package MessageWindow;

public class BoardMeetingScripDetail extends javax.swing.JPanel {
}
