package Exposure;

public class CumulativeSummary extends javax.swing.JPanel {
}
