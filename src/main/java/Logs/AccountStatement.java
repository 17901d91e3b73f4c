package Logs;

public class AccountStatement extends javax.swing.JPanel {
}
