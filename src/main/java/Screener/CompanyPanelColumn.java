package Screener;

public class CompanyPanelColumn extends javax.swing.JPanel {
}
