package Screener;

public class CompanyHeader extends javax.swing.JPanel {
}
