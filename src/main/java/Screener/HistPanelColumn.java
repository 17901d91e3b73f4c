package Screener;

public class HistPanelColumn extends javax.swing.JPanel {
}
