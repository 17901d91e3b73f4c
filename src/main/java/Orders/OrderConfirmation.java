/*
 * Shows a read-only summary of one order from an OrderBean and lets the user execute or decline
 * it, optionally after entering a PIN. The constructor must call initComponents first, then
 * localise the labels, fill the fields and finally apply the PIN layout, because the later steps
 * change text and bounds set by the earlier ones. Execute copies the PIN into the bean, rewrites
 * its transaction type and picks a Mediator send method from the window type, order type and
 * market status. It then reports the result to whichever Mediator window is registered, resets the
 * new-order window and disposes the JDialog that holds the panel. State is shared through
 * LogCommon.isConfirmation, LogCommon.pinCode, LogsKSE.MarketStauts and the static cbShowPrompt.
 */
package Orders;

import Beans.OrderBean;

import CustomComponent.ForgetMouseListner;
import CustomComponent.MyOptionPane;

import TallaTro.Mediator;

import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Title;
import common.gui.util.Util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * Both button handlers cast the root pane's parent to JDialog, so this panel must be placed
 * directly in a JDialog.
 */
public class OrderConfirmation extends JPanel {

    /**
     * The singleton's window references (changeOrder, buysell, shortsell, neworder) decide who is
     * told the outcome of Execute or Decline.
     */
    private Mediator mediator = Mediator.getInstance();
    /**
     * Filled from the bean's PIN in setFields.
     */
    private String pincode = "";
    private LanguageCentre languageCentre = new LanguageCentre();
    OrderBean bean = null;
    /**
     * Compared without regard to case against "SHORT SELL", "Leverage Buy", "LeverageBuy",
     * Title.MFS and LanguageConstant.ChangeOrder, both to choose the send call and to choose which
     * window gets the result.
     */
    String WinType;
    /**
     * Fixed at construction. It controls whether the PIN controls are visible, which control gets
     * the first focus, and whether Execute rejects a blank PIN.
     */
    private final boolean isAskForPIN;

    /**
     * The bean is used without a null check by setFields, so a null bean fails here rather than at
     * the null guards in the button handlers.
     */
    public OrderConfirmation(String WinType, OrderBean bean, boolean isAskForPIN) {
        initComponents();
        this.bean = bean;
        this.WinType = WinType;
        this.isAskForPIN = isAskForPIN;
        setLanguageValues();
        setFields(bean);
        setAskForPIN();
    }

    /**
     * The bean's order type, transaction type and market must be non-null, because
     * equalsIgnoreCase is called on each of them.
     */
    public void setFields(OrderBean bean) {
        txtMarket.setText(bean.getMarket());
        txtSymbol.setText(bean.getScrip());
        txtPrice.setText(Util.format2digit(bean.getPriceString()));
        txtVolume.setText(Util.format0digit(bean.getVolumeString()));
        txtDiscVolume.setText(Util.format0digit(bean.getDiscVolumeString()));
        txtAccount.setText(bean.getAccount());

        // Only SLO and MIT orders fill the limit field. Every other type leaves it blank.
        if (bean.getOrderType().equalsIgnoreCase("SLO")
                || bean.getOrderType().equalsIgnoreCase("MIT")
                || bean.getOrderType().equalsIgnoreCase("MIT")) {
            txtLimit.setText(Util.format2digit(bean.getLimitString()));
        }

        // For a market order this replaces the formatted price written above, and left-aligns the
        // text so it reads as a label rather than a number.
        if (bean.getOrderType().equalsIgnoreCase("MKT")) {
            txtPrice.setText("Market Order");
            txtPrice.setHorizontalAlignment(SwingConstants.LEFT);
        }

        pincode = bean.getPIN();

        // The colour is chosen in order: BUY gives the buy colour, and SELL, SEL or "Short Sell"
        // give the sell colour. Only after those does market "LB" give the buy colour. For
        // example, type "SHS" on market "LB" matches neither of the first two tests and gets the
        // buy colour. Anything else keeps the panel's default background.
        if (bean.getOrderTransactionType().equalsIgnoreCase("BUY")) {
            setBackground(MyColors.BuyBG);
            cbShowPrompt.setBackground(MyColors.BuyBG);
        } else if (bean.getOrderTransactionType().equalsIgnoreCase("SELL")
                || bean.getOrderTransactionType().equalsIgnoreCase("SEL")
                || bean.getOrderTransactionType().equalsIgnoreCase("Short Sell")) {
            setBackground(MyColors.SellBG);
            cbShowPrompt.setBackground(MyColors.SellBG);

        } else if (bean.getMarket().equalsIgnoreCase("LB")) {
            setBackground(MyColors.BuyBG);
            cbShowPrompt.setBackground(MyColors.BuyBG);

        }

        // Maps internal codes to display names: NOR and MFS show as Limit, and HIT and TAK both
        // show as FOK. A code not listed leaves the field empty.
        if (bean.getOrderType().equalsIgnoreCase("NOR")) {
            txtOrderType.setText("Limit");
        } else if (bean.getOrderType().equalsIgnoreCase("SLO")) {
            txtOrderType.setText("SLO");
        } else if (bean.getOrderType().equalsIgnoreCase("MKT")) {
            txtOrderType.setText("MKT");
        } else if (bean.getOrderType().equalsIgnoreCase("MIT")) {
            txtOrderType.setText("MIT");
        } else if (bean.getOrderType().equalsIgnoreCase("HIT")) {
            txtOrderType.setText("FOK");
        } else if (bean.getOrderType().equalsIgnoreCase("TAK")) {
            txtOrderType.setText("FOK");
        } else if (bean.getOrderType().equalsIgnoreCase("MFS")) {
            txtOrderType.setText("Limit");
        }
        // This request can come before the dialog is visible, so getFocus repeats it after a short
        // delay.
        this.btnExecute.requestFocus();
        // The checkbox starts from the global flag, which cbShowPromptActionPerformed writes back.
        this.cbShowPrompt.setSelected(LogCommon.isConfirmation);
        getFocus();
    }

    /**
     * Starts a separate thread that sleeps 50 ms and then requests focus, so the request comes
     * after the dialog has had time to appear. In PIN mode the PIN field gets focus, otherwise
     * Execute does.
     */
    public void getFocus() {
        new Thread("OrderConfirmation getFocus") {
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                }
                if (isAskForPIN) {
                    txtPIN.requestFocus();
                } else {
                    btnExecute.requestFocus();
                }
            }
        }.start();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        txtSymbol = new JTextField();
        txtMarket = new JTextField();
        txtPrice = new JTextField();
        txtAccount = new JTextField();
        txtVolume = new JTextField();
        txtOrderType = new JTextField();
        btnExecute = new JButton();
        btnDecline = new JButton();
        cbShowPrompt = new JCheckBox();
        txtLimit = new JTextField();
        jLabel8 = new JLabel();
        jSeparator1 = new JSeparator();
        lblPIN = new JLabel();
        txtPIN = new JPasswordField();
        lblForgetPinCode = new JLabel();
        cbSave = new JCheckBox();
        jLabel7 = new JLabel();
        txtDiscVolume = new JTextField();

        // Absolute positioning: every component gets explicit bounds below, and setAskForPIN later
        // moves several of them depending on the mode.
        setLayout(null);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Market");
        add(jLabel1);
        jLabel1.setBounds(5, 10, 50, 20);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Scrip");
        add(jLabel2);
        jLabel2.setBounds(5, 40, 50, 20);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Order Type");
        add(jLabel3);
        jLabel3.setBounds(145, 10, 60, 20);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Volume");
        add(jLabel4);
        jLabel4.setBounds(145, 40, 60, 20);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Price");
        add(jLabel5);
        jLabel5.setBounds(5, 70, 50, 20);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Disc Volume");
        add(jLabel6);
        jLabel6.setBounds(145, 70, 60, 20);

        txtSymbol.setEditable(false);
        txtSymbol.setFocusable(false);
        add(txtSymbol);
        txtSymbol.setBounds(60, 40, 80, 20);

        txtMarket.setEditable(false);
        txtMarket.setFocusable(false);
        add(txtMarket);
        txtMarket.setBounds(60, 10, 80, 20);

        txtPrice.setEditable(false);
        txtPrice.setHorizontalAlignment(SwingConstants.RIGHT);
        txtPrice.setFocusable(false);
        add(txtPrice);
        txtPrice.setBounds(60, 70, 80, 20);

        txtAccount.setEditable(false);
        txtAccount.setFocusable(false);
        add(txtAccount);
        txtAccount.setBounds(210, 100, 80, 20);

        txtVolume.setEditable(false);
        txtVolume.setHorizontalAlignment(SwingConstants.RIGHT);
        txtVolume.setFocusable(false);
        add(txtVolume);
        txtVolume.setBounds(210, 40, 80, 20);

        txtOrderType.setEditable(false);
        txtOrderType.setFocusable(false);
        add(txtOrderType);
        txtOrderType.setBounds(210, 10, 80, 20);

        btnExecute.setText("Execute");
        btnExecute.setName("OrderConfirmation -> btnExecute"); // NOI18N
        btnExecute.setOpaque(false);
        btnExecute.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExecuteActionPerformed(evt);
            }
        });
        add(btnExecute);
        btnExecute.setBounds(120, 160, 80, 23);

        btnDecline.setText("Decline");
        btnDecline.setName("OrderConfirmation -> btnDecline"); // NOI18N
        btnDecline.setOpaque(false);
        btnDecline.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeclineActionPerformed(evt);
            }
        });
        add(btnDecline);
        btnDecline.setBounds(211, 160, 80, 23);

        // This text is replaced by the localised string in setLanguageValues.
        cbShowPrompt.setText("Always open this order confirmation window");
        cbShowPrompt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbShowPromptActionPerformed(evt);
            }
        });
        add(cbShowPrompt);
        // These bounds are too narrow for the text; setAskForPIN widens the checkbox when it is
        // visible.
        cbShowPrompt.setBounds(10, 123, 70, 23);

        txtLimit.setEditable(false);
        txtLimit.setHorizontalAlignment(SwingConstants.RIGHT);
        txtLimit.setFocusable(false);
        add(txtLimit);
        txtLimit.setBounds(60, 100, 80, 20);

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Limit Price");
        add(jLabel8);
        jLabel8.setBounds(5, 100, 50, 20);
        add(jSeparator1);
        jSeparator1.setBounds(0, 152, 370, 3);

        lblPIN.setHorizontalAlignment(SwingConstants.RIGHT);
        lblPIN.setText("PIN");
        add(lblPIN);
        lblPIN.setBounds(10, 160, 50, 20);

        // Pressing Enter in the PIN field only checks it and moves focus to Execute; it does not
        // submit the order.
        txtPIN.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtPINActionPerformed(evt);
            }
        });
        // Selecting the whole PIN on focus means typing replaces a prefilled saved PIN instead of
        // appending to it.
        txtPIN.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtPINFocusGained(evt);
            }
        });
        add(txtPIN);
        txtPIN.setBounds(80, 160, 40, 20);

        lblForgetPinCode.setText("Forgot PIN?");
        add(lblForgetPinCode);
        lblForgetPinCode.setBounds(190, 120, 60, 20);

        cbSave.setText("Save Pin");
        cbSave.setOpaque(false);
        cbSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbSaveActionPerformed(evt);
            }
        });
        add(cbSave);
        cbSave.setBounds(110, 120, 67, 23);

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Account");
        add(jLabel7);
        jLabel7.setBounds(145, 100, 60, 20);

        txtDiscVolume.setEditable(false);
        txtDiscVolume.setHorizontalAlignment(SwingConstants.RIGHT);
        txtDiscVolume.setFocusable(false);
        add(txtDiscVolume);
        txtDiscVolume.setBounds(210, 70, 80, 20);
    }

    /**
     * With a null bean nothing happens and the dialog stays open.
     */
    private void btnExecuteActionPerformed(ActionEvent evt) {
        if (bean != null) {
            if (isAskForPIN) {
                // A PIN made only of spaces is rejected, but a valid PIN is stored untrimmed.
                // Returning here keeps the dialog open so the user can retry.
                if (txtPIN.getText().trim().length() <= 0) {
                    MyOptionPane.showMessage(MessageType.Warring, languageCentre.getValue(LanguageConstant.PleaseEnterPIN), languageCentre.getValue(LanguageConstant.Error), true);
                    txtPIN.requestFocus();
                    return;
                } else {
                    bean.setPIN(txtPIN.getText());
                }
            }

            // The transaction type is normalised before routing, and the first matching test wins.
            // For example, a bean with "Sell" in a "SHORT SELL" window becomes SEL, not SHS. A BUY
            // bean in that window becomes SHS. Leverage and MFS orders become BUY.
            if (bean.getOrderTransactionType().equalsIgnoreCase("SELL")) {
                bean.setOrderTransactionType("SEL");
            } else if (WinType.equalsIgnoreCase("SHORT SELL")) {
                bean.setOrderTransactionType("SHS");
            } else if (WinType.equalsIgnoreCase("Leverage Buy")
                    || WinType.equalsIgnoreCase("LeverageBuy")
                    || bean.getOrderTransactionType().equalsIgnoreCase("Leverage Buy")
                    || bean.getOrderTransactionType().equalsIgnoreCase("LeverageBuy")
                    || WinType.equalsIgnoreCase(Title.MFS)
                    || bean.getOrderTransactionType().equalsIgnoreCase(Title.MFS)) {
                bean.setOrderTransactionType("BUY");
            }

            // The result stays false when an off-hours rejection path is taken, so the windows
            // notified below are told the order was not sent.
            boolean result = false;
            boolean continueorder = true;

            if (continueorder) {
                // Routing order: leverage or MFS windows first, then order types SLO, MIT,
                // HIT/TAK, then transaction type SHS, then MKT, and last a plain send. In each
                // branch a ChangeOrder window goes through SendOrderChange instead of a new-order
                // call.
                if (WinType.equalsIgnoreCase("Leverage Buy")
                        || WinType.equalsIgnoreCase("LeverageBuy")
                        || WinType.equalsIgnoreCase(Title.MFS)) {
                    if (WinType.equalsIgnoreCase(LanguageConstant.ChangeOrder)) {
                        result = SendOrderChange(bean);
                    } else {
                        result = mediator.SendOrder(bean);
                    }
                } else if (bean.getOrderType().equalsIgnoreCase("SLO")) {
                    // In market status OHO or OHP a stop-loss order is refused. The message is
                    // shown on its own thread, so this handler carries on, reports false and
                    // closes the dialog without waiting for the message.
                    if (LogsKSE.MarketStauts.equalsIgnoreCase("OHO") || LogsKSE.MarketStauts.equalsIgnoreCase("OHP")) {
                        new Thread() {
                            public void run() {
                                MyOptionPane.showMessage(MessageType.Information, languageCentre.getValue(LanguageConstant.StopLossOrderIsNotAllowedInOffHourTransaction), languageCentre.getValue(LanguageConstant.StopLossOrder), true);
                            }
                        }.start();
                    } else {
                        if (WinType.equalsIgnoreCase(LanguageConstant.ChangeOrder)) {
                            result = SendOrderChange(bean);
                        } else {
                            result = mediator.SendOrderSLO(bean);
                        }
                    }
                } else if (bean.getOrderType().equalsIgnoreCase("MIT") || bean.getOrderType().equalsIgnoreCase("MIT")) {
                    // MIT orders follow the same off-hours refusal as SLO, with their own message
                    // and their own Mediator send call.
                    if (LogsKSE.MarketStauts.equalsIgnoreCase("OHO") || LogsKSE.MarketStauts.equalsIgnoreCase("OHP")) {
                        new Thread() {
                            public void run() {
                                MyOptionPane.showMessage(MessageType.Information, languageCentre.getValue(LanguageConstant.MarketIfTouchOrderIsNotAllowedInOffHourTransaction), languageCentre.getValue(LanguageConstant.MarketIfTouchOrder), true);
                            }
                        }.start();
                    } else {
                        if (WinType.equalsIgnoreCase(LanguageConstant.ChangeOrder)) {
                            result = SendOrderChange(bean);
                        } else {
                            result = mediator.SendOrderMIT(bean);
                        }
                    }
                } else if (bean.getOrderType().equalsIgnoreCase("HIT")
                        || bean.getOrderType().equalsIgnoreCase("TAK")) {
                    // HIT and TAK, shown to the user as FOK, are refused in OHO or OHP status the
                    // same way.
                    if (LogsKSE.MarketStauts.equalsIgnoreCase("OHO") || LogsKSE.MarketStauts.equalsIgnoreCase("OHP")) {
                        new Thread() {
                            public void run() {
                                MyOptionPane.showMessage(MessageType.Information, languageCentre.getValue(LanguageConstant.FillOrKillOrderIsNotAllowedInOffHourTransaction), languageCentre.getValue(LanguageConstant.FillOrKillOrder), true);
                            }
                        }.start();

                    } else {
                        if (WinType.equalsIgnoreCase(LanguageConstant.ChangeOrder)) {
                            result = SendOrderChange(bean);

                        } else {
                            result = mediator.SendOrderHitTak(bean);
                        }
                    }
                } else if (bean.getOrderTransactionType().equalsIgnoreCase("SHS")) {
                    if (WinType.equalsIgnoreCase(LanguageConstant.ChangeOrder)) {
                        result = SendOrderChange(bean);
                    } else {
                        result = mediator.SendOrderShortSel(bean);
                    }
                } else {
                    // Market orders are sent whatever the market status is; only the change path
                    // checks status, inside SendOrderChange.
                    if (bean.getOrderType().equalsIgnoreCase("MKT")) {
                        if (WinType.equalsIgnoreCase(LanguageConstant.ChangeOrder)) {
                            result = SendOrderChange(bean);
                        } else {
                            result = mediator.SendMarketOrder(bean);
                        }
                    } else {
                        // The off-hours statuses OHO and OHP and all other statuses make the same
                        // calls here.
                        if (LogsKSE.MarketStauts.equalsIgnoreCase("OHO") || LogsKSE.MarketStauts.equalsIgnoreCase("OHP")) {
                            if (WinType.equalsIgnoreCase(LanguageConstant.ChangeOrder)) {
                                result = SendOrderChange(bean);
                            } else {
                                result = mediator.SendOrder(bean);

                            }
                        } else {
                            if (WinType.equalsIgnoreCase(LanguageConstant.ChangeOrder)) {
                                result = SendOrderChange(bean);
                            } else {
                                result = mediator.SendOrder(bean);
                            }
                        }
                    }
                }
            }

            // Only the first matching window with a non-null reference is notified. After the
            // normalisation above, leverage and MFS orders reach buysell and SHS orders from a
            // short-sell window reach shortsell.
            if (WinType.equalsIgnoreCase(LanguageConstant.ChangeOrder) && mediator.changeOrder != null) {
                mediator.changeOrder.MessageSent(result);
            } else if ((WinType.equalsIgnoreCase("LeverageBuy") || WinType.equalsIgnoreCase("Leverage Buy")
                    || WinType.equalsIgnoreCase(Title.MFS))
                    && mediator.buysell != null) {
                mediator.buysell.MessageSent(result);
            } else if (bean.getOrderTransactionType().equalsIgnoreCase("BUY") && mediator.buysell != null) {
                mediator.buysell.MessageSent(result);
            } else if ((bean.getOrderTransactionType().equalsIgnoreCase("SELL") || bean.getOrderTransactionType().equalsIgnoreCase("SEL"))
                    && mediator.buysell != null) {
                mediator.buysell.MessageSent(result);
            } else if (WinType.equalsIgnoreCase("SHORT SELL") && mediator.shortsell != null) {
                mediator.shortsell.MessageSent(result);
            }
            // The new-order window is reset whichever branch ran, and then the enclosing dialog is
            // disposed, so Execute always closes the dialog unless the PIN check returned early.
            if (mediator.neworder != null) {
                mediator.neworder.reset(result);
            }

            ((JDialog) getRootPane().getParent()).dispose();
        }
    }

    /**
     * The global setting changes as soon as the box is clicked, even if the order is then
     * declined.
     */
    private void cbShowPromptActionPerformed(ActionEvent evt) {
        LogCommon.isConfirmation = cbShowPrompt.isSelected();
    }

    /**
     * Mirrors the notification in Execute but always passes false. It tests the bean's transaction
     * type as received, with no normalisation, and only "BUY" or "SELL" reach buysell here. A null
     * bean leaves the dialog open.
     */
    private void btnDeclineActionPerformed(ActionEvent evt) {
        if (bean != null) {
            if (WinType.equalsIgnoreCase(LanguageConstant.ChangeOrder) && mediator.changeOrder != null) {
                mediator.changeOrder.MessageSent(false);
            } else if ((WinType.equalsIgnoreCase("LeverageBuy") || WinType.equalsIgnoreCase("Leverage Buy")
                    || WinType.equalsIgnoreCase(Title.MFS))
                    && mediator.buysell != null) {
                mediator.buysell.MessageSent(false);
            } else if (bean.getOrderTransactionType().equalsIgnoreCase("BUY") && mediator.buysell != null) {
                mediator.buysell.MessageSent(false);
            } else if (bean.getOrderTransactionType().equalsIgnoreCase("SELL") && mediator.buysell != null) {
                mediator.buysell.MessageSent(false);
            } else if (WinType.equalsIgnoreCase("SHORT SELL") && mediator.shortsell != null) {
                mediator.shortsell.MessageSent(false);
            }
            if (mediator.neworder != null) {
                mediator.neworder.reset(false);
            }
            ((JDialog) getRootPane().getParent()).dispose();
        }
    }

    private void txtPINFocusGained(FocusEvent evt) {
        txtPIN.selectAll();
    }

    /**
     * Unlike Execute, this check does not trim, so a PIN of spaces passes here and is then
     * rejected when Execute is pressed.
     */
    private void txtPINActionPerformed(ActionEvent evt) {
        if (txtPIN.getText().length() <= 0) {
            MyOptionPane.showMessage(MessageType.Warring, languageCentre.getValue(LanguageConstant.PleaseEnterPIN), languageCentre.getValue(LanguageConstant.Error), true);
            txtPIN.requestFocus();
            return;
        } else {
            btnExecute.requestFocus();
        }
    }

    /**
     * The PIN is saved globally as it is at the moment of the click; later edits are not saved
     * unless the box is ticked again. Unticking clears the saved PIN for later dialogs.
     */
    private void cbSaveActionPerformed(ActionEvent evt) {
        if (cbSave.isSelected()) {
            LogCommon.pinCode = txtPIN.getText();
        } else {
            LogCommon.pinCode = "";
        }
    }

    /**
     * Must run after setFields and setLanguageValues, because it overrides their layout and the
     * Forgot PIN text.
     */
    private void setAskForPIN() {
        lblPIN.setVisible(isAskForPIN);
        txtPIN.setVisible(isAskForPIN);
        lblForgetPinCode.setVisible(isAskForPIN);
        cbShowPrompt.setVisible(!isAskForPIN);
        // LogCommon.pinCode must be non-null here. A saved PIN is prefilled, and Save is ticked,
        // even when the PIN field is hidden.
        if (LogCommon.pinCode.length() > 0) {
            txtPIN.setText(LogCommon.pinCode);
            cbSave.setSelected(true);
        }
        // PIN mode puts the PIN, Save and Forgot PIN controls on one row at y 130, just above the
        // separator. Otherwise the prompt checkbox is widened to show its full text, and the
        // hidden PIN controls are moved over the account row.
        if (isAskForPIN) {
            lblForgetPinCode.setForeground(MyColors.ForgotPincodeFG);
            // Wrapping the text in html lets the narrow label wrap its text instead of cutting it
            // off. The mouse listener is attached only in PIN mode.
            lblForgetPinCode.setText("<html>" + languageCentre.getValue(LanguageConstant.ForgotPIN) + "</html>");
            ForgetMouseListner forgetMouseListner = new ForgetMouseListner(lblForgetPinCode);
            lblForgetPinCode.addMouseListener(forgetMouseListner);

            lblPIN.setBounds(5, 130, 50, 20);
            txtPIN.setBounds(60, 130, 45, 20);
            cbSave.setBounds(110, 130, 90, 20);
            lblForgetPinCode.setBounds(210, 130, 60, 20);
            jSeparator1.setBounds(0, 154, 600, 3);

        } else {

            cbShowPrompt.setBounds(10, 125, 240, 20);
            lblPIN.setBounds(160, 100, 50, 20);
            txtPIN.setBounds(210, 100, 80, 20);

        }
    }

    /**
     * The status is matched as a substring: any status containing PRE or OHP blocks the change.
     * For example, "OHP" is blocked but "OHO" passes. The warning here is shown on the calling
     * thread, unlike the off-hours messages in Execute, and false is returned so callers report
     * failure.
     */
    private boolean SendOrderChange(OrderBean bean) {
        if (LogsKSE.MarketStauts.indexOf("PRE") < 0 && LogsKSE.MarketStauts.indexOf("OHP") < 0) {
            return mediator.SendOrderChange(bean);
        } else {
            MyOptionPane.showMessage(MessageType.Warring, languageCentre.getValue(LanguageConstant.YouCanNotChangeYourOrderInPreOpenMarketState), true);
            return false;
        }
    }

    /**
     * Runs after initComponents and replaces every hard-coded caption with the text for the
     * current language.
     */
    private void setLanguageValues() {
        jLabel1.setText(languageCentre.getValue(LanguageConstant.Market));
        jLabel2.setText(languageCentre.getValue(LanguageConstant.Scrip));
        jLabel3.setText(languageCentre.getValue(LanguageConstant.OrderType));
        jLabel4.setText(languageCentre.getValue(LanguageConstant.Volume));
        jLabel5.setText(languageCentre.getValue(LanguageConstant.Price));
        jLabel6.setText(languageCentre.getValue(LanguageConstant.DiscVolume));
        btnExecute.setText(languageCentre.getValue(LanguageConstant.Execute));
        btnDecline.setText(languageCentre.getValue(LanguageConstant.Decline));
        cbShowPrompt.setText(languageCentre.getValue(LanguageConstant.AlwaysOpenThisOrderConfirmationWindow));
        jLabel8.setText(languageCentre.getValue(LanguageConstant.LimitPrice));
        lblPIN.setText(languageCentre.getValue(LanguageConstant.PIN));
        lblForgetPinCode.setText(languageCentre.getValue(LanguageConstant.ForgotPIN));
        cbSave.setText(languageCentre.getValue(LanguageConstant.SavePIN));
        // Looked up with the literal key "Account" rather than a LanguageConstant.
        jLabel7.setText(languageCentre.getValue("Account"));
    }

    private JButton btnDecline;
    private JButton btnExecute;
    private JCheckBox cbSave;
    /**
     * Static, so every instance shares this field. Each new panel's initComponents reassigns it,
     * leaving it pointing at the checkbox of the most recently built panel.
     */
    public static JCheckBox cbShowPrompt;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JSeparator jSeparator1;
    private JLabel lblForgetPinCode;
    private JLabel lblPIN;
    private JTextField txtAccount;
    private JTextField txtDiscVolume;
    private JTextField txtLimit;
    private JTextField txtMarket;
    private JTextField txtOrderType;
    private JPasswordField txtPIN;
    private JTextField txtPrice;
    private JTextField txtSymbol;
    private JTextField txtVolume;
}
