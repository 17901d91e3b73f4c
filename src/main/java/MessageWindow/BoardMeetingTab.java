package MessageWindow;

public class BoardMeetingTab extends javax.swing.JPanel {
}
