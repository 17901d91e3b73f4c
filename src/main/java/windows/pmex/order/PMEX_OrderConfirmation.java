/*
 * Shows a read-only summary of a PMEX order taken from a PMEXOrderBean and lets the user confirm
 * or reject it. The constructor builds widgets at fixed positions and stores the bean, the order
 * type text and the owning panel. It then calls setFields, which copies the bean's values into the
 * text fields and relabels and recolours them by order type and transaction side. Execute and
 * Decline report true or false to the owner through MessageSent and then dispose the enclosing
 * JDialog, so the panel must be shown as the content of a JDialog. The prompt checkbox reads and
 * writes the shared static flag LogCommon.isConfirmation.
 */
package windows.pmex.order;

import CustomComponent.MyOptionPane;

import TallaTro.Mediator;

import Orders.OrderConfirmation;

import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import pmex.gui.bean.PMEXOrderBean;

import windows.pmex.PMEX_Ladder;
import windows.pmex.PMEX_MBP;

public class PMEX_OrderConfirmation extends javax.swing.JPanel {

    private Mediator mediator = Mediator.getInstance();

    /**
     * Filled from the bean's PIN in setFields and stays empty until then.
     */
    private String pincode = "";
    private PMEXOrderBean bean = null;
    /**
     * setFields compares this against fixed strings, ignoring case, to choose which values appear
     * and how they are labelled. It must be non-null before setFields runs.
     */
    private final String orderType;
    /**
     * Receives the Execute or Decline outcome. Only the four panel types tested in the button
     * handlers are notified, and any other JPanel gets nothing.
     */
    private final JPanel owner;

    public PMEX_OrderConfirmation(PMEXOrderBean bean, String orderType, JPanel owner) {

        // initComponents has to run first, because setFields writes into the widgets it creates.
        initComponents();

        this.bean = bean;
        // Assigned before setFields, because setFields reads the order type from this field rather
        // than from a parameter.
        this.orderType = orderType;
        this.owner = owner;
        setFields(bean);

    }

    /**
     * The order type comes from the field, not the bean, so a later call with another bean keeps
     * the first order type. The checks run in order and later ones overwrite earlier ones. For
     * example, a trailing stop order first gets the limit price, then the distance in the same
     * price field.
     */
    public final void setFields(PMEXOrderBean bean) {


        txtMarket.setText(bean.getMarket());
        txtContract.setText(bean.getContract());

        // Each number is appended to an empty string so that Util gets text. Prices use
        // format2digit and volume uses format0digit.
        txtLimitPrice.setText(Util.format2digit(bean.getLimitPrice() + ""));
        txtVolume.setText(Util.format0digit(bean.getVolume() + ""));
        txtAccount.setText(bean.getAccount());

        //------ StopLoss Limit
        if (orderType.equalsIgnoreCase("Stop Loss Limit")) {
            // The trigger price is filled only for the two stop loss types. For any other type the
            // field stays blank as initComponents left it, unless the trailing branch below fills
            // it.
            txtTriggerPrice.setHorizontalAlignment(SwingConstants.RIGHT);
            txtTriggerPrice.setText(Util.format2digit(bean.getTriggerPrice() + ""));
        }

        //------- StopLoss Market
        if (orderType.equalsIgnoreCase("Stop Loss Market")) {
            txtTriggerPrice.setHorizontalAlignment(SwingConstants.RIGHT);
            txtTriggerPrice.setText(Util.format2digit(bean.getTriggerPrice() + ""));
        }

        //------ Market
        if (orderType.equalsIgnoreCase("Market")) {
            // A market order has no limit price, so the price field shows this text, left aligned,
            // in place of the number.
            txtLimitPrice.setText("Market Order");
            txtLimitPrice.setHorizontalAlignment(SwingConstants.LEFT);
        }

        //------- Trailing Stop Market
        if (orderType.equalsIgnoreCase("Trailling Stop Market")) {
            setTrillingStopValues(true);
            txtLimitPrice.setText(Util.format2digit(bean.getDistance() + ""));
            txtTriggerPrice.setText(Util.format2digit(bean.getTrailingStep() + ""));
        } else {
            // Passing false changes nothing, so the captions keep the text set in initComponents.
            setTrillingStopValues(false);
        }

        //---- Order Type
        if (bean.getTransactionType().equalsIgnoreCase("Sel") || bean.getTransactionType().equalsIgnoreCase("Sell")) {
            txtOrderType.setText("Sell");
        } else if (bean.getTransactionType().equalsIgnoreCase("Short Sell")) {
            txtOrderType.setText("Short Sell");
        } else if (bean.getTransactionType().equalsIgnoreCase("BUY")) {
            txtOrderType.setText("Buy");
        }

        pincode = bean.getPIN();

        // Buy gets the buy background and every sell variant gets the sell background. For any
        // other transaction type, only market "LB" gets the buy colour; otherwise the default
        // background stays. The checkbox is coloured along with the panel so that it matches.
        if (bean.getTransactionType().equalsIgnoreCase("BUY")) {
            setBackground(MyColors.BuyBG);
            cbShowPrompt.setBackground(MyColors.BuyBG);
        } else if (bean.getTransactionType().equalsIgnoreCase("SELL") || bean.getTransactionType().equalsIgnoreCase("SEL") || bean.getTransactionType().equalsIgnoreCase("Short Sell")) {
            setBackground(MyColors.SellBG);
            cbShowPrompt.setBackground(MyColors.SellBG);
        } else {
            if (bean.getMarket().equalsIgnoreCase("LB")) {
                setBackground(MyColors.BuyBG);
                cbShowPrompt.setBackground(MyColors.BuyBG);
            }
        }
        // This first request can come before the dialog is visible, so getFocus asks again after a
        // delay.
        btnExecute.requestFocus();
        // The checkbox starts from the shared flag, and cbShowPromptActionPerformed writes back to
        // that same flag.
        cbShowPrompt.setSelected(LogCommon.isConfirmation);
        // isGTC is disabled in initComponents, so it only displays the bean's good-till-cancel
        // state.
        isGTC.setSelected(bean.IsGoodTillCancel());
        getFocus();
    }

    // Requests focus for the Execute button again after a short delay, once the dialog is shown
    public void getFocus() {
        // The 50 ms sleep runs on a separate thread so the caller is not blocked while the dialog
        // appears. An interrupt is only logged, under OrderConfirmation's logger name, and focus
        // is still requested afterwards.
        Thread thread = new Thread("PMEX_OrderCinfirmation") {

            @Override
            public void run() {
                try {
                    Thread.sleep(50);

                } catch (InterruptedException ex) {
                    Logger.getLogger(OrderConfirmation.class.getName()).log(Level.SEVERE, null, ex);
                }
                btnExecute.requestFocus();
            }
        };
        thread.start();
    }

    /**
     * With true, renames the price and trigger captions to Distance and Trailing Step. With false
     * it does nothing.
     */
    private void setTrillingStopValues(boolean isTrill) {
        if (isTrill) {
            lblLimitPrice.setText("Distance");
            lblTriggerPrice.setText("Trailing Step");
        }
    }


    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        lblLimitPrice = new javax.swing.JLabel();
        txtContract = new javax.swing.JTextField();
        txtMarket = new javax.swing.JTextField();
        txtLimitPrice = new javax.swing.JTextField();
        txtAccount = new javax.swing.JTextField();
        txtVolume = new javax.swing.JTextField();
        txtOrderType = new javax.swing.JTextField();
        btnExecute = new javax.swing.JButton();
        btnDecline = new javax.swing.JButton();
        cbShowPrompt = new javax.swing.JCheckBox();
        txtTriggerPrice = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel7 = new javax.swing.JLabel();
        lblTriggerPrice = new javax.swing.JLabel();
        isGTC = new javax.swing.JCheckBox();

        // With no layout manager, every component is placed by setBounds in pixels and does not
        // reflow when the panel is resized. Any new widget needs explicit bounds.
        setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Market");
        add(jLabel1);
        jLabel1.setBounds(5, 10, 50, 20);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Contract");
        add(jLabel2);
        jLabel2.setBounds(5, 40, 50, 20);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Order Type");
        add(jLabel3);
        jLabel3.setBounds(140, 10, 70, 20);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Volume");
        add(jLabel4);
        jLabel4.setBounds(140, 40, 70, 20);

        lblLimitPrice.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblLimitPrice.setText("Price");
        add(lblLimitPrice);
        lblLimitPrice.setBounds(5, 70, 50, 20);

        // The display fields are non-editable and non-focusable, so keyboard focus can land only
        // on the buttons and the prompt checkbox.
        txtContract.setEditable(false);
        txtContract.setFocusable(false);
        add(txtContract);
        txtContract.setBounds(60, 40, 80, 20);

        txtMarket.setEditable(false);
        txtMarket.setFocusable(false);
        add(txtMarket);
        txtMarket.setBounds(60, 10, 80, 20);

        txtLimitPrice.setEditable(false);
        txtLimitPrice.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtLimitPrice.setFocusable(false);
        add(txtLimitPrice);
        txtLimitPrice.setBounds(60, 70, 80, 20);

        txtAccount.setEditable(false);
        txtAccount.setFocusable(false);
        add(txtAccount);
        txtAccount.setBounds(60, 100, 80, 20);

        txtVolume.setEditable(false);
        txtVolume.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtVolume.setFocusable(false);
        add(txtVolume);
        txtVolume.setBounds(220, 40, 80, 20);

        txtOrderType.setEditable(false);
        txtOrderType.setFocusable(false);
        add(txtOrderType);
        txtOrderType.setBounds(220, 10, 80, 20);

        btnExecute.setText("Execute");
        btnExecute.setName("PMEX_OrderConfirmation -> btnExecute");
        btnExecute.setOpaque(false);
        // Execute and Decline each delegate to a private handler that notifies the owner and
        // closes the dialog.
        btnExecute.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExecuteActionPerformed(evt);
            }
        });
        add(btnExecute);
        btnExecute.setBounds(140, 160, 80, 23);

        btnDecline.setText("Decline");
        btnDecline.setName("PMEX_OrderConfirmation -> btnDecline");
        btnDecline.setOpaque(false);
        btnDecline.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeclineActionPerformed(evt);
            }
        });
        add(btnDecline);
        btnDecline.setBounds(225, 160, 80, 23);

        cbShowPrompt.setText("Always open this order confirmation window");
        // Each toggle immediately updates the application-wide flag, not only this dialog's state.
        cbShowPrompt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbShowPromptActionPerformed(evt);
            }
        });
        add(cbShowPrompt);
        cbShowPrompt.setBounds(10, 123, 280, 23);

        txtTriggerPrice.setEditable(false);
        txtTriggerPrice.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTriggerPrice.setFocusable(false);
        add(txtTriggerPrice);
        txtTriggerPrice.setBounds(220, 70, 80, 20);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("GTC");
        add(jLabel8);
        jLabel8.setBounds(140, 100, 70, 20);
        add(jSeparator1);
        jSeparator1.setBounds(0, 152, 370, 3);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText(" Account");
        add(jLabel7);
        jLabel7.setBounds(5, 100, 50, 20);

        lblTriggerPrice.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblTriggerPrice.setText("Trigger Price");
        add(lblTriggerPrice);
        lblTriggerPrice.setBounds(140, 70, 70, 20);

        // Disabled and transparent, so it shows the GTC state against the panel's background
        // without accepting clicks.
        isGTC.setEnabled(false);
        isGTC.setOpaque(false);
        add(isGTC);
        isGTC.setBounds(220, 100, 21, 21);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * With a null bean it only shows an error, and the dialog stays open. With a bean, it notifies
     * the owner with false, or shows an error if the owner is null, and then disposes the dialog.
     * The cast assumes the root pane's parent is a JDialog.
     */
    private void btnDeclineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeclineActionPerformed
        if (bean != null) {

            if (owner != null) {
                if (owner instanceof PMEX_OrderBase) {
                    ((PMEX_OrderBase) owner).MessageSent(false);

                } else if (owner instanceof PMEX_MBP) {
                    ((PMEX_MBP) owner).MessageSent(false);

                } else if (owner instanceof PMEX_Ladder) {
                    ((PMEX_Ladder) owner).MessageSent(false);

                } else if (owner instanceof PMEX_FastOrderPanel) {
                    ((PMEX_FastOrderPanel) owner).MessageSent(false);
                }
            } else {
                MyOptionPane.showMessage(MessageType.Error, "owner is null", true);
            }

            ((JDialog) getRootPane().getParent()).dispose();

        } else {
            MyOptionPane.showMessage(MessageType.Error, "bean is null", true);
        }
}//GEN-LAST:event_btnDeclineActionPerformed

    private void cbShowPromptActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbShowPromptActionPerformed
        // Copies the checkbox state straight into the static flag shared through LogCommon.
        LogCommon.isConfirmation = cbShowPrompt.isSelected();
}//GEN-LAST:event_cbShowPromptActionPerformed

    /**
     * Mirrors Decline but passes true. When the owner is null nothing is reported, and the dialog
     * is still disposed. When the bean is null the handler does nothing at all.
     */
    private void btnExecuteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExecuteActionPerformed
        if (bean != null) {
            if (owner != null) {
                if (owner instanceof PMEX_OrderBase) {
                    ((PMEX_OrderBase) owner).MessageSent(true);

                } else if (owner instanceof PMEX_MBP) {
                    ((PMEX_MBP) owner).MessageSent(true);

                } else if (owner instanceof PMEX_Ladder) {
                    ((PMEX_Ladder) owner).MessageSent(true);

                } else if (owner instanceof PMEX_FastOrderPanel) {
                    ((PMEX_FastOrderPanel) owner).MessageSent(true);
                }
            }
            ((JDialog) getRootPane().getParent()).dispose();
        }
    }//GEN-LAST:event_btnExecuteActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnDecline;
    private javax.swing.JButton btnExecute;
    /**
     * Because the field is static, each new panel's initComponents replaces it, so it refers to
     * the most recently built checkbox.
     */
    public static javax.swing.JCheckBox cbShowPrompt;
    private javax.swing.JCheckBox isGTC;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblLimitPrice;
    private javax.swing.JLabel lblTriggerPrice;
    private javax.swing.JTextField txtAccount;
    private javax.swing.JTextField txtContract;
    private javax.swing.JTextField txtLimitPrice;
    private javax.swing.JTextField txtMarket;
    private javax.swing.JTextField txtOrderType;
    private javax.swing.JTextField txtTriggerPrice;
    private javax.swing.JTextField txtVolume;
    // End of variables declaration//GEN-END:variables
}
