package Screener;

public class FinancialStatement extends javax.swing.JPanel {
}
