package windows;

public class WebBrowserFrame extends javax.swing.JFrame {
}
