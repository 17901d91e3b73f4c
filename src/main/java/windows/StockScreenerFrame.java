package windows;

public class StockScreenerFrame extends javax.swing.JFrame {
}
