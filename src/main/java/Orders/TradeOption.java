package Orders;

import common.gui.util.LogCommon;
import common.gui.util.Util;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

/**
 * Dialog for editing the default trade volume and increment, stored together in
 * LogCommon.TradeOption as "volume;increment" and pushed to the owning Trade on save.
 */
public class TradeOption extends javax.swing.JDialog {

      public SpinnerNumberModel volumeModel;
      public SpinnerNumberModel incrementModel;
      Trade trade;

    public TradeOption(java.awt.Frame parent, boolean modal, java.awt.event.MouseEvent evt,Trade trade) {
        super(parent, modal);
        initComponents();
        this.trade = trade;
        this.setTitle("Trade Settings");

        // Passing the shared string back in means a value without a ';' leaves it untouched, so
        // the defaults of 1000 and 10 apply.
        setDefaultsValues(LogCommon.TradeOption);


        // Subtracting the event's component-relative coordinates gives the clicked component's
        // screen origin; the dialog opens 8 px right of it and 67 px above it.
        final int x = evt.getXOnScreen() - evt.getX() + 8;

        final int y = evt.getYOnScreen() - evt.getY()-67;




        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW so it closes the dialog
        // whichever child has focus.
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        InputMap inputMap = this.getRootPane().
                getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {

            public void actionPerformed(ActionEvent actionevent) {
                dispose();
            }
        });

        // Bounds are set after pack() in initComponents, so these fixed sizes override the packed
        // size; the Windows 7 branch is 4 px wider and taller.
        if (Util.isWindow7()) {
            this.setBounds(x, y, 341, 107);
        } else {
            this.setBounds(x, y, 337, 103);
        }

        // The constructor blocks here when modal is true, so the listeners and models must already
        // be set up.
        this.setVisible(true);

    }


    /**
     * Builds both spinner models from a "volume;increment" string, and stores the string in
     * LogCommon.TradeOption only when it has a ';' after the first character.
     */
    private void setDefaultsValues(String result) {
        String val[];

        // indexOf > 0 also rejects a string that starts with ';', since the volume part would then
        // be empty.
        if (result.indexOf(";")>0) {
            LogCommon.TradeOption=result;
        }


        if (LogCommon.TradeOption.indexOf(";")>0) {
            // The limit of -1 keeps trailing empty fields, so "500;" gives an empty val[1] and
            // parseDouble throws rather than reading out of range.
            val = LogCommon.TradeOption.split("\\;", -1);

            // A value outside 1..999999 is not rejected by the SpinnerNumberModel constructor, so
            // a stored volume of 0 would show up as it is.
            Double value = new Double(Double.parseDouble(val[0]));
            Double min = new Double(1);
            Double max = new Double(999999);
            Double step = new Double(1);
            //We create the model passing the initial value, minimum value, maximum value and the interval
            volumeModel = new SpinnerNumberModel(value, min, max, step);
            spVolume.setModel(volumeModel);
        }
        else {
            //We set the value to 1000
            Double value = new Double(1000);
            //The min value are 1
            Double min = new Double(1);
            //The max value are 999999
            Double max = new Double(999999);
            //The step or imcrease/decrease are made in units of 1
            Double step = new Double(1);
            //We create the model passing the initial value, minimum value, maximum value and the interval
            volumeModel = new SpinnerNumberModel(value, min, max, step);
            spVolume.setModel(volumeModel);
        }

        if (LogCommon.TradeOption.indexOf(";")>0) {
            val = LogCommon.TradeOption.split("\\;", -1);

            // A string with no second field, such as "500", fails the ';' check above and never
            // gets here, so val[1] exists in this branch.
            Double value = new Double(Double.parseDouble(val[1]));
            Double min = new Double(1);
            Double max = new Double(999999);
            Double step = new Double(1);
            //We create the model passing the initial value, minimum value, maximum value and the interval
            incrementModel = new SpinnerNumberModel(value, min, max, step);
            spIncrement.setModel(incrementModel);
        }
        else {
            //We set the value to 10
            Double value = new Double(10);
            //The min value are 1
            Double min = new Double(1);
            //The max value are 999999
            Double max = new Double(999999);
            //The step or imcrease/decrease are made in units of 1
            Double step = new Double(1);
            //We create the model passing the initial value, minimum value, maximum value and the interval
            incrementModel = new SpinnerNumberModel(value, min, max, step);

            spIncrement.setModel(incrementModel);
        }

    }


    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        spVolume = new javax.swing.JSpinner();
        jLabel2 = new javax.swing.JLabel();
        spIncrement = new javax.swing.JSpinner();
        btnSave = new javax.swing.JButton();
        lblMessage = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        getContentPane().setLayout(null);

        jLabel1.setText("Volume");
        jLabel1.setName("jLabel1"); // NOI18N
        getContentPane().add(jLabel1);
        jLabel1.setBounds(10, 10, 34, 20);

        spVolume.setName("spVolume"); // NOI18N
        getContentPane().add(spVolume);
        spVolume.setBounds(50, 10, 100, 20);

        jLabel2.setText("Increment");
        jLabel2.setName("jLabel2"); // NOI18N
        getContentPane().add(jLabel2);
        jLabel2.setBounds(160, 10, 49, 20);

        spIncrement.setName("spIncrement"); // NOI18N
        getContentPane().add(spIncrement);
        spIncrement.setBounds(220, 10, 100, 20);

        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/save.png"))); // NOI18N
        btnSave.setText("Save");
        btnSave.setName("TradeOption -> btnSave"); // NOI18N
        btnSave.setPreferredSize(new java.awt.Dimension(57, 25));
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        getContentPane().add(btnSave);
        btnSave.setBounds(240, 44, 80, 25);

        lblMessage.setText(" ");
        lblMessage.setName("lblMessage"); // NOI18N
        getContentPane().add(lblMessage);
        lblMessage.setBounds(10, 48, 220, 20);

        jSeparator1.setName("jSeparator1"); // NOI18N
        getContentPane().add(jSeparator1);
        jSeparator1.setBounds(0, 40, 370, 2);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The one button does two jobs: the first click saves and relabels itself "Close", the second
     * click disposes the dialog.
     */
    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed

        if (btnSave.getText().equalsIgnoreCase("Save")) {
            // JSpinner values are Doubles here, so the saved string reads like "1000.0;10.0",
            // which parseDouble accepts on the next load.
            LogCommon.TradeOption = spVolume.getValue()+";"+spIncrement.getValue();
            lblMessage.setText("Settings changed successfully!");
            btnSave.setText("Close");
            btnSave.setIcon(new ImageIcon(getClass().getResource("/Images/close.png")));
            // The owning Trade gets the same string so its defaults change without reopening this
            // dialog.
            trade.setDefaultsValues(LogCommon.TradeOption);
        } else {
            dispose();
        }

    }//GEN-LAST:event_btnSaveActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnSave;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JSpinner spIncrement;
    private javax.swing.JSpinner spVolume;
    // End of variables declaration//GEN-END:variables
}
