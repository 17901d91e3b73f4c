package MessageWindow;

public class ShowHouseMessagePopup extends javax.swing.JDialog {
}
