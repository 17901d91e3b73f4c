package Exposure;

public class ClientInformation extends javax.swing.JPanel {
}
