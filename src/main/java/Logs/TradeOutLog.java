package Logs;

public class TradeOutLog extends javax.swing.JPanel {
}
