/*
 * Edits the three fast-order defaults (default volume, volume step and price step) in spinners and
 * saves them as one ';'-joined string. The constructor fills the spinners from
 * LogCommon.OrderOption, places the dialog near the click, binds Escape to dispose and shows it.
 * Save rebuilds the string from the spinner values, stores it back and hands it to the fast order
 * window if one was given.
 */
package Orders;

import common.gui.util.LogCommon;
import common.gui.util.Util;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

/**
 * Dialog for the order defaults, stored together in LogCommon.OrderOption as
 * "defaultVolume;volumeStep;priceStep" and pushed to the owning fast order window on save.
 */
public class OrderOption extends javax.swing.JDialog {

    private final KSE_FastOrder fastOrder;

    public OrderOption(java.awt.Frame parent, boolean modal, java.awt.event.MouseEvent evt, KSE_FastOrder fastOrder) {
        super(parent, modal);
        this.fastOrder = fastOrder;
        initComponents();
        setTitle("Order Settings");
        setDefaultsValues(LogCommon.OrderOption);

        // Opens just above the clicked Settings label, as TradeOption does.
        final int x = evt.getXOnScreen() - evt.getX() + 8;
        // Subtracting the click's position inside the component gives the component's screen
        // origin. For example, a click at (30, 10) inside it, at screen (530, 410), puts the
        // dialog's corner at (508, 300).
        final int y = evt.getYOnScreen() - evt.getY() - 100;

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent actionevent) {
                dispose();
            }
        });
        // On Windows 7 the dialog is 4 px wider and taller than on other systems; the layout
        // inside it is the same.
        if (Util.isWindow7()) {
            setBounds(x, y, 341, 137);
        } else {
            setBounds(x, y, 337, 133);
        }
        setVisible(true);
    }

    /**
     * Without a stored option the defaults are volume 100, volume step 1 and price step 0.01.
     */
    private void setDefaultsValues(String result) {
        double volume = 100, volumeStep = 1, priceStep = 0.01;
        // Only a string with a ';' after its first character is parsed; "250;5;0.05" sets 250, 5
        // and 0.05. If a field is missing or fails to parse, the exception is printed. Values
        // parsed before it are kept, and the rest keep their defaults.
        if (result.indexOf(";") > 0) {
            try {
                String[] val = result.split("\\;", -1);
                volume = Double.parseDouble(val[0]);
                volumeStep = Double.parseDouble(val[1]);
                priceStep = Double.parseDouble(val[2]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Volume and volume step are cast to int, dropping any fraction, and volume step is raised
        // to at least 1. Both range from 1 to 999999 in steps of 1; price step moves by 0.01
        // between 0.01 and 1000.
        spVolume.setModel(new SpinnerNumberModel((int) volume, 1, 999999, 1));
        spVolumeStep.setModel(new SpinnerNumberModel((int) Math.max(1, volumeStep), 1, 999999, 1));
        spPriceStep.setModel(new SpinnerNumberModel(priceStep, 0.01, 1000.0, 0.01));
    }

    private void initComponents() {
        JLabel jLabel1 = new JLabel("Volume");
        JLabel jLabel2 = new JLabel("Volume Step");
        JLabel jLabel3 = new JLabel("Price Step");
        spVolume = new JSpinner();
        spVolumeStep = new JSpinner();
        spPriceStep = new JSpinner();
        btnSave = new JButton();
        lblMessage = new JLabel(" ");
        JSeparator jSeparator1 = new JSeparator();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // With no layout manager, each component sits where its setBounds call below puts it and
        // nothing reflows, so resizing is off.
        getContentPane().setLayout(null);

        getContentPane().add(jLabel1);
        jLabel1.setBounds(10, 10, 70, 20);
        getContentPane().add(spVolume);
        spVolume.setBounds(80, 10, 80, 20);
        getContentPane().add(jLabel2);
        jLabel2.setBounds(170, 10, 70, 20);
        getContentPane().add(spVolumeStep);
        spVolumeStep.setBounds(240, 10, 80, 20);
        getContentPane().add(jLabel3);
        jLabel3.setBounds(10, 38, 70, 20);
        getContentPane().add(spPriceStep);
        spPriceStep.setBounds(80, 38, 80, 20);

        getContentPane().add(jSeparator1);
        jSeparator1.setBounds(0, 66, 370, 2);

        btnSave.setIcon(new ImageIcon(getClass().getResource("/Images/save.png"))); // NOI18N
        btnSave.setText("Save");
        btnSave.setName("OrderOption -> btnSave"); // NOI18N
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed();
            }
        });
        getContentPane().add(btnSave);
        btnSave.setBounds(240, 72, 80, 25);
        getContentPane().add(lblMessage);
        lblMessage.setBounds(10, 76, 220, 20);
    }

    /**
     * First click saves and turns the button into Close; the second click closes the dialog.
     */
    private void btnSaveActionPerformed() {
        // The state is read from the caption, so changing the "Save" text set in initComponents
        // would stop the save branch from ever running.
        if (btnSave.getText().equalsIgnoreCase("Save")) {
            // Written in the order the loader parses, from each spinner value's text, e.g.
            // "250;5;0.05".
            LogCommon.OrderOption = spVolume.getValue() + ";" + spVolumeStep.getValue() + ";" + spPriceStep.getValue();
            lblMessage.setText("Settings changed successfully!");
            btnSave.setText("Close");
            btnSave.setIcon(new ImageIcon(getClass().getResource("/Images/close.png")));
            // Without a fast order window the setting is only stored in LogCommon.
            if (fastOrder != null) {
                fastOrder.setOrderOptions(LogCommon.OrderOption);
            }
        } else {
            dispose();
        }
    }

    private JButton btnSave;
    private JLabel lblMessage;
    private JSpinner spPriceStep;
    private JSpinner spVolume;
    private JSpinner spVolumeStep;
}
