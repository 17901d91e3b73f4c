package MessageWindow;

public class ShowAnnouncementSearchResult extends javax.swing.JDialog {
}
