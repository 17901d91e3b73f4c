package Exposure;

public class Collateral extends javax.swing.JPanel {
}
