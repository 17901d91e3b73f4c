/*
 * A Swing panel for entering a buy or sell order on the symbol and market last passed to update.
 * The constructor builds the fixed-position form, registers the panel with the shared Mediator,
 * fills accounts and any saved PIN from static LogsTC and LogCommon state, builds the volume
 * spinner from LogCommon.TradeOption, then seeds the price from the latest market feed. The Buy
 * and Sell handlers check account, PIN and price caps, pack the values into an OrderBean and pass
 * it to the mediator. On success they reset volume and price through MessageSent. The spinner
 * models are static, so every instance shares the last models built.
 */
package Orders;

import Beans.OrderBean;

import CATALYST.Control.MarketFeed;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.util.LogCommon;
import common.gui.util.MyColors;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.Timer;

import kse.util.LogsKSE;

public class Trade extends JPanel implements FocusListener {

    Thread timeThread = null;
    /**
     * Rebuilt by each setDefaultsValues call; the Timer below puts this same model back into
     * spVolume.
     */
    public static SpinnerNumberModel volumeModel;
    /**
     * Rebuilt by both update and setDefaultsValues, so its bounds depend on which of them ran
     * last: minimum 0.0 after update, 1.0 after setDefaultsValues.
     */
    public static SpinnerNumberModel priceModel;
    /**
     * Set only by update and read when an order is built and when price caps are looked up.
     */
    private String market = "";
    /**
     * The symbol the order is for, set by update along with market.
     */
    private String Scrip = "";
    String icats = "";
    public static String pin = "";
    public static boolean serviceCalled = false;
    Mediator mediator = Mediator.getInstance();

    public Trade() {
        // initComponents has to run first, because every widget field is null until it does.
        initComponents();
        // Registers this panel with the mediator singleton so other parts of the program can reach
        // it.
        mediator.setTrade(this);
        SetAccounts();
        lblError.setText(" ");
        lblSettings.setText("<html><b>Settings</b></html>");
        ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, (Collections.EMPTY_SET));
        ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().addFocusListener(this);
        ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, (Collections.EMPTY_SET));
        ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().addFocusListener(this);
        // Runs before update: this sets the price model to 1.00, and update then replaces it with
        // the feed price for the selected symbol.
        setDefaultsValues(LogCommon.TradeOption);
        update(LogsKSE.SelectedSymbol, LogsKSE.SelectedMarket);
        btnSell.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btnBuy.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Puts the caret in the volume spinner's text editor rather than in the spinner itself.
     */
    public void getFocus() {
        ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().requestFocus();
    }

    public void setErrorResult() {
        lblError.setText("Error in gettting Default Settings");
    }

    /**
     * Retargets the panel to a symbol and market, rewrites the header label and rebuilds the price
     * spinner around the last traded price.
     */
    public void update(String symbol, String market) {
        Scrip = symbol;
        this.market = market;
        // Stays "()" when the symbol has no known name; for example "XYZ" on "REG" with name "Xyz
        // Co" shows " XYZ-REG (Xyz Co)".
        String Title="()";
        if(LogCommon.SymbolAndSymbolName.containsKey(symbol))
        {
          Title = " ("+LogCommon.SymbolAndSymbolName.get(symbol).toString()+")";
        }
        lblSymbol.setText(" " + symbol + "-" + market +Title);
        try {
            // Blocks the calling thread for 100 ms before the feed is read; an interruption is
            // only logged and the wait ends early.
            Thread.sleep(100);
        } catch (InterruptedException ex) {
            Logger.getLogger(Trade.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The feed comes from the mediator's market-watch panel and may be null, which takes the
        // else branch with price 0.0.
        MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(symbol, market);
        if (mktFeed != null) {
            try {
                // lTrdPrice is a string; if it is not numeric, the NumberFormatException below
                // gives a price model starting at 0.0.
                spPrice.setValue(Double.parseDouble(mktFeed.lTrdPrice));
                Double value1 = new Double(Double.parseDouble(mktFeed.lTrdPrice));
                Double min1 = new Double(0.0);
                Double max1 = new Double(9999999.00);
                Double step1 = new Double(0.1);
                // Price range is 0 to 9999999 with step 0.1, so one arrow click moves for example
                // 25.3 to 25.4.
                priceModel = new SpinnerNumberModel(value1, min1, max1, step1);
                spPrice.setModel(priceModel);
            } catch (NumberFormatException ex) {
                Double value1 = new Double(0.0);
                Double min1 = new Double(0.0);
                Double max1 = new Double(9999999.00);
                Double step1 = new Double(0.1);
                priceModel = new SpinnerNumberModel(value1, min1, max1, step1);
                spPrice.setModel(priceModel);
            }

        } else {
            Double value1 = new Double(0.0);
            Double min1 = new Double(0.0);
            Double max1 = new Double(9999999.00);
            Double step1 = new Double(0.1);
            priceModel = new SpinnerNumberModel(value1, min1, max1, step1);
            spPrice.setModel(priceModel);
        }

    }

    public void setValues() {
    }

    /**
     * Account numbers are the keys of LogsTC.accountAll; the same keys feed both the combo model
     * and the type-ahead list.
     */
    public void SetAccounts() {
        cbAccountNo.setModel(new DefaultComboBoxModel(LogsTC.accountAll.keySet().toArray()));
        // Glazed Lists autocomplete makes the combo editable with prefix matching over the given
        // account list.
        AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(LogsTC.accountAll.keySet().toArray()));

        // An empty preferred account selects "", which the Buy and Sell checks then reject as no
        // account.
        if (LogCommon.preferredAccount.equalsIgnoreCase("")) {
            cbAccountNo.setSelectedItem("");
        } else {
            cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
        }
        cbAccountNo.requestFocus();
        // A PIN kept in LogCommon.pinCode fills the field and ticks Save Pin; otherwise both are
        // cleared.
        if (LogCommon.pinCode.length() > 0) {
            txtPinCode.setText(LogCommon.pinCode);
            cbSavePin.setSelected(true);
        } else {
            txtPinCode.setText("");
            cbSavePin.setSelected(false);
        }
    }

    /**
     * Expects a "volume;step" string; for example "500;50" gives a volume spinner starting at 500
     * that moves by 50 within 1 to 999999.
     */
    public void setDefaultsValues(String result) {
        // A string is stored only if it has a ';' after its first character, so "" or ";50" keeps
        // the stored LogCommon.TradeOption.
        if (result.indexOf(";") > 0) {
            LogCommon.TradeOption = result;
        }
        if (LogCommon.TradeOption.indexOf(";") > 0) {
            // The -1 limit keeps trailing empty fields, so "500;" splits into two parts and its
            // empty step does not parse as a number.
            String val[] = LogCommon.TradeOption.split("\\;", -1);
            Double value = new Double(Double.parseDouble(val[0]));
            Double min = new Double(1.0);
            Double max = new Double(999999.00);
            Double step = new Double(Double.parseDouble(val[1]));
            volumeModel = new SpinnerNumberModel(value, min, max, step);
            spVolume.setModel(volumeModel);
        } else {
            // With no usable option string, the volume starts at 1000 and steps by 100.
            Double value = new Double(1000);
            Double min = new Double(1.0);
            Double max = new Double(999999.00);
            Double step = new Double(100.0);
            volumeModel = new SpinnerNumberModel(value, min, max, step);
            spVolume.setModel(volumeModel);
        }
        // Price is reset here to 1.00 with a minimum of 1.0, unlike the 0.0 minimum that update
        // uses.
        Double value1 = new Double(1.00);
        Double min1 = new Double(1.0);
        Double max1 = new Double(9999999.00);
        Double step1 = new Double(0.1);
        priceModel = new SpinnerNumberModel(value1, min1, max1, step1);
        spPrice.setModel(priceModel);

    }

    public void setAccountWebSer() {
    }

    /**
     * Clears the order inputs only when the order went through; on false, nothing changes and the
     * user can retry.
     */
    public void MessageSent(boolean success) {
        if (success) {
            // Volume is reset to its model's minimum and price to 0.0, keeping the models' Double type.
            spVolume.setValue(((SpinnerNumberModel) spVolume.getModel()).getMinimum());
            spPrice.setValue(0.0);
            ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().requestFocus();
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblSymbol = new JLabel();
        lblError = new JLabel();
        cbSavePin = new JCheckBox();
        btnBuy = new JButton();
        btnSell = new JButton();
        lblVolume = new JLabel();
        lblPrice = new JLabel();
        spVolume = new JSpinner();
        spPrice = new JSpinner();
        lblAccount = new JLabel();
        cbAccountNo = new JComboBox<>();
        lblPin = new JLabel();
        txtPinCode = new JPasswordField();
        jSeparator1 = new JSeparator();
        lblSettings = new JLabel();

        // With a null layout, each component's setBounds alone sets its place and size; the
        // separator shows the form is about 380 pixels wide.
        setLayout(null);

        lblSymbol.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblSymbol.setText("Symbol");
        lblSymbol.setName("lblSymbol"); // NOI18N
        add(lblSymbol);
        lblSymbol.setBounds(10, 10, 350, 14);

        lblError.setText(" ");
        lblError.setName("lblError"); // NOI18N
        add(lblError);
        lblError.setBounds(10, 117, 340, 14);

        cbSavePin.setText("Save Pin");
        cbSavePin.setName("cbSavePin"); // NOI18N
        cbSavePin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbSavePinActionPerformed(evt);
            }
        });
        add(cbSavePin);
        cbSavePin.setBounds(100, 80, 67, 23);

        // Images load from the classpath under /Images; the mouse handlers swap between the
        // normal, hover and pressed images.
        btnBuy.setIcon(new ImageIcon(getClass().getResource("/Images/Buy.jpg"))); // NOI18N
        btnBuy.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btnBuy.setName("Trade -> btnBuy"); // NOI18N
        // Mouse events only change the button image; sending the order happens in the action
        // listener below.
        btnBuy.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btnBuyMouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                btnBuyMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                btnBuyMouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                btnBuyMousePressed(evt);
            }
        });
        btnBuy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBuyActionPerformed(evt);
            }
        });
        add(btnBuy);
        btnBuy.setBounds(190, 80, 85, 20);

        btnSell.setIcon(new ImageIcon(getClass().getResource("/Images/Sell.jpg"))); // NOI18N
        btnSell.setName("Trade -> btnSell"); // NOI18N
        btnSell.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btnSellMouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                btnSellMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                btnSellMouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                btnSellMousePressed(evt);
            }
        });
        btnSell.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSellActionPerformed(evt);
            }
        });
        add(btnSell);
        btnSell.setBounds(280, 80, 85, 20);

        lblVolume.setText(" Volume");
        lblVolume.setName("lblVolume"); // NOI18N
        add(lblVolume);
        lblVolume.setBounds(10, 30, 80, 14);

        lblPrice.setText(" Price");
        lblPrice.setName("lblPrice"); // NOI18N
        add(lblPrice);
        lblPrice.setBounds(100, 30, 60, 14);

        spVolume.setMaximumSize(new Dimension(85, 32767));
        spVolume.setMinimumSize(new Dimension(85, 20));
        spVolume.setName("spVolume"); // NOI18N
        spVolume.setPreferredSize(new Dimension(85, 20));
        add(spVolume);
        spVolume.setBounds(10, 50, 85, 20);

        spPrice.setName("spPrice"); // NOI18N
        add(spPrice);
        spPrice.setBounds(100, 50, 85, 20);

        lblAccount.setText(" Account");
        lblAccount.setName("lblAccount"); // NOI18N
        add(lblAccount);
        lblAccount.setBounds(190, 30, 60, 14);

        cbAccountNo.setName("cbAccountNo"); // NOI18N
        add(cbAccountNo);
        cbAccountNo.setBounds(190, 50, 85, 20);

        lblPin.setText("PIN");
        lblPin.setName("lblPin"); // NOI18N
        add(lblPin);
        lblPin.setBounds(281, 30, 60, 14);

        txtPinCode.setName("txtPinCode"); // NOI18N
        // Only the Enter key is handled here; see txtPinCodeKeyPressed.
        txtPinCode.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPinCodeKeyPressed(evt);
            }
        });
        add(txtPinCode);
        txtPinCode.setBounds(280, 50, 85, 20);

        jSeparator1.setName("jSeparator1"); // NOI18N
        add(jSeparator1);
        jSeparator1.setBounds(0, 110, 380, 2);

        lblSettings.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblSettings.setIcon(new ImageIcon(getClass().getResource("/Images/option.png"))); // NOI18N
        lblSettings.setText("Settings");
        lblSettings.setName("lblSettings"); // NOI18N
        // The Settings label acts as a link: hover underlines it and shows a hand cursor, and a
        // press opens the options dialog.
        lblSettings.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                lblSettingsMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                lblSettingsMouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                lblSettingsMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                lblSettingsMouseReleased(evt);
            }
        });
        add(lblSettings);
        lblSettings.setBounds(10, 80, 70, 20);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Copies the PIN at the moment the box is ticked, so later edits to the field are not stored
     * unless it is ticked again; unticking clears the stored PIN.
     */
    private void cbSavePinActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbSavePinActionPerformed
        if (cbSavePin.isSelected()) {
            LogCommon.pinCode = txtPinCode.getText();
        } else {
            LogCommon.pinCode = "";
        }
    }//GEN-LAST:event_cbSavePinActionPerformed

    private void btnBuyMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btnBuyMouseClicked
        btnBuy.setIcon(new ImageIcon(getClass().getResource("/Images/Buy-pressed.jpg")));
    }//GEN-LAST:event_btnBuyMouseClicked

    private void btnBuyMouseEntered(MouseEvent evt) {//GEN-FIRST:event_btnBuyMouseEntered
        btnBuy.setIcon(new ImageIcon(getClass().getResource("/Images/Buy-Over1.jpg")));
    }//GEN-LAST:event_btnBuyMouseEntered

    private void btnBuyMouseExited(MouseEvent evt) {//GEN-FIRST:event_btnBuyMouseExited
        btnBuy.setIcon(new ImageIcon(getClass().getResource("/Images/Buy.jpg")));
    }//GEN-LAST:event_btnBuyMouseExited

    private void btnBuyMousePressed(MouseEvent evt) {//GEN-FIRST:event_btnBuyMousePressed
        btnBuy.setIcon(new ImageIcon(getClass().getResource("/Images/Buy-pressed.jpg")));
    }//GEN-LAST:event_btnBuyMousePressed

    private void btnBuyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnBuyActionPerformed
        // Checks run in order (null account, empty account text, empty PIN, price caps), and the
        // first failure shows its message and focuses the field at fault.
        if (cbAccountNo.getSelectedItem() == null) {
            lblError.setText("Please enter Account");
            lblError.setForeground(MyColors.errorMessageFG);
            cbAccountNo.requestFocus();
            return;
        }
        if (cbAccountNo.getSelectedItem().toString().length() < 1) {
            lblError.setText("Please enter Account");
            lblError.setForeground(MyColors.errorMessageFG);
            cbAccountNo.requestFocus();
            return;
        }
        if (txtPinCode.getText().length() < 1) {
            lblError.setText("Please enter PIN");
            lblError.setForeground(MyColors.errorMessageFG);
            txtPinCode.requestFocus();
            return;
        }
        // IsPriceInRange shows its own dialog when the price is out of range, so no label text is
        // set here.
        if (!IsPriceInRange()) {
            return;
        }
        // Clears any earlier error once every check has passed.
        lblError.setText(" ");
        lblError.setForeground(Color.BLACK);

        int volume = 0;

        try {
            // The spinner holds a Double, so 1500.0 prints as "1500.0", parses and casts to 1500;
            // a failure leaves volume at 0.
            volume = (int) Double.parseDouble(spVolume.getValue().toString().trim());
            volume = Math.abs(volume);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        boolean result = false;
        OrderBean bean = new OrderBean();
        bean.setOrderTransactionType("BUY");
        bean.setScrip(Scrip);
        bean.setMarket(market);
        // Price is sent as the Double's own text form, for example "12.5".
        bean.setPrice(spPrice.getValue().toString());
        bean.setVolume(volume);
        bean.setAccount(cbAccountNo.getSelectedItem().toString());
        bean.setPIN(txtPinCode.getText());

        if (!LogsKSE.MarketStauts.equalsIgnoreCase("OHO") && !LogsKSE.MarketStauts.equalsIgnoreCase("OHP")) {
            // The mediator's boolean reply decides below whether the form is cleared.
            result = mediator.SendOrder(bean);
        } else {
            result = mediator.SendOrder(bean);
        }

        // On success volume is reset to its minimum, price to 0, and focus returns to volume. On failure the entered
        // values are kept.
        MessageSent(result);

    }//GEN-LAST:event_btnBuyActionPerformed

    private void btnSellMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btnSellMouseClicked
        btnSell.setIcon(new ImageIcon(getClass().getResource("/Images/Sell-pressed.jpg")));
    }//GEN-LAST:event_btnSellMouseClicked

    private void btnSellMouseEntered(MouseEvent evt) {//GEN-FIRST:event_btnSellMouseEntered
        btnSell.setIcon(new ImageIcon(getClass().getResource("/Images/Sell-Over1.jpg")));
    }//GEN-LAST:event_btnSellMouseEntered

    private void btnSellMouseExited(MouseEvent evt) {//GEN-FIRST:event_btnSellMouseExited
        btnSell.setIcon(new ImageIcon(getClass().getResource("/Images/Sell.jpg")));
    }//GEN-LAST:event_btnSellMouseExited

    private void btnSellMousePressed(MouseEvent evt) {//GEN-FIRST:event_btnSellMousePressed
        btnSell.setIcon(new ImageIcon(getClass().getResource("/Images/Sell.jpg")));
    }//GEN-LAST:event_btnSellMousePressed

    /**
     * Same flow as Buy except for the "SEL" order type and a shorter account message.
     */
    private void btnSellActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSellActionPerformed

        // Short-circuit || keeps toString from being called on a null selection.
        if (cbAccountNo.getSelectedItem() == null || cbAccountNo.getSelectedItem().toString().length() < 1) {
            lblError.setText("Please Select Account");
            lblError.setForeground(MyColors.errorMessageFG);
            cbAccountNo.requestFocus();
            return;
        }
        if (txtPinCode.getText().length() < 1) {
            lblError.setText("Please enter PIN");
            lblError.setForeground(MyColors.errorMessageFG);
            txtPinCode.requestFocus();
            return;
        }

          if (!IsPriceInRange()) {
            return;
        }
        
        lblError.setText(" ");
        lblError.setForeground(Color.BLACK);

        int volume = 0;
        try {
            volume = (int) Double.parseDouble(spVolume.getValue().toString().trim());
            volume = Math.abs(volume);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        boolean result = false;
        OrderBean bean = new OrderBean();
        bean.setOrderTransactionType("SEL");
        bean.setScrip(Scrip);
        bean.setMarket(market);
        bean.setPrice(spPrice.getValue().toString());
        bean.setVolume(volume);
        bean.setAccount(cbAccountNo.getSelectedItem().toString());
        bean.setPIN(txtPinCode.getText());


        if (!LogsKSE.MarketStauts.equalsIgnoreCase("OHO") && !LogsKSE.MarketStauts.equalsIgnoreCase("OHP")) {
            result = mediator.SendOrder(bean);
        } else {
            result = mediator.SendOrder(bean);
        }

        MessageSent(result);

    }//GEN-LAST:event_btnSellActionPerformed

    private void txtPinCodeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPinCodeKeyPressed

        // Key code 10 is KeyEvent.VK_ENTER; Enter moves focus to the Buy button but does not press
        // it.
        if (10 == evt.getKeyCode()) {
            btnBuy.requestFocus();
        }
    }//GEN-LAST:event_txtPinCodeKeyPressed

    private void lblSettingsMouseExited(MouseEvent evt) {//GEN-FIRST:event_lblSettingsMouseExited
        lblSettings.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        lblSettings.setText("<html><b>Settings</b></html>");
    }//GEN-LAST:event_lblSettingsMouseExited

    private void lblSettingsMouseEntered(MouseEvent evt) {//GEN-FIRST:event_lblSettingsMouseEntered
        lblSettings.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblSettings.setText("<html><u><b>Settings</b></u></html>");

    }//GEN-LAST:event_lblSettingsMouseEntered

    private void lblSettingsMousePressed(MouseEvent evt) {//GEN-FIRST:event_lblSettingsMousePressed
        // Opens the modal TradeOption dialog over the main frame, passing it the mouse event and
        // this panel.
        new TradeOption(TradeCast.getInstance().frame, true, evt, this);
    }//GEN-LAST:event_lblSettingsMousePressed

    private void lblSettingsMouseReleased(MouseEvent evt) {//GEN-FIRST:event_lblSettingsMouseReleased
        lblSettings.setText("<html><u><b>Settings</b></u></html>");
    }//GEN-LAST:event_lblSettingsMouseReleased
    /**
     * A 500 ms timer that, on its first tick, reinstalls the static volume model, focuses the
     * volume editor and stops itself, so each start() gives one tick.
     */
    Timer runable = new Timer(500, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            spVolume.setModel(volumeModel);
            JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spVolume.getEditor();
            editor.getTextField().requestFocus();
            runable.stop();
        }
    });

    /**
     * Handles focus for both spinner editors: the text is set back to itself and then fully
     * selected, so typing overwrites the current value.
     */
    public void focusGained(FocusEvent evt) {
        Object source = evt.getSource();
        if (source == ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField()) {
            JFormattedTextField textField = (JFormattedTextField) evt.getComponent();
            textField.setText(textField.getText());
            textField.selectAll();
        }
        if (source == ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField()) {
            JFormattedTextField textField = (JFormattedTextField) evt.getComponent();
            textField.setText(textField.getText());
            textField.selectAll();
        }

    }

    public void focusLost(FocusEvent e) {
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnBuy;
    private JButton btnSell;
    /**
     * Public, unlike most widgets here, so code outside this class can reach the account box,
     * volume spinner and PIN field.
     */
    public JComboBox cbAccountNo;
    private JCheckBox cbSavePin;
    private JSeparator jSeparator1;
    private JLabel lblAccount;
    private JLabel lblError;
    private JLabel lblPin;
    private JLabel lblPrice;
    private JLabel lblSettings;
    private JLabel lblSymbol;
    private JLabel lblVolume;
    private JSpinner spPrice;
    public JSpinner spVolume;
    public JPasswordField txtPinCode;
    // End of variables declaration//GEN-END:variables

    public boolean IsPriceInRange() {
        // Returns true, meaning allowed, when the price-limit check is turned off in LogsKSE.
        boolean Ret = true;
        if(!LogsKSE.CheckPriceLimit)
        {
          return Ret;  
        }
        
        double uppercap = 0.0;
        double lowerlock = 0.0;
        try {
            // Caps come as "upper:lower"; for example "110.5:90.5" with price 112 opens the
            // PriceOutOfRange dialog and returns false.
            String cps = mediator.logsCommon.getCaps(Scrip, market);
            if (cps.length() > 0) {
                uppercap = Double.parseDouble(cps.split(":")[0]);
                lowerlock = Double.parseDouble(cps.split(":")[1]);

            }

            // If either cap is zero or the caps string is empty, no check is made and the order
            // may go ahead.
            if (uppercap > 0.0 && lowerlock > 0.0) {
                double Price = Double.parseDouble(spPrice.getValue().toString());

                // The bounds are inclusive: a price exactly equal to a cap passes.
                if (Price > uppercap || Price < lowerlock) {
                    new PriceOutOfRange(TradeCast.getInstance().frame, true, Scrip, Price + "", uppercap + "", lowerlock + "");
                    Ret = false;


                }

            }
        } catch (Exception e) {

            // Any failure while parsing the caps or the price is printed, and Ret stays true.
            e.printStackTrace();
        }
        return Ret;
    }
}
