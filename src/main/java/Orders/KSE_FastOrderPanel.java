/*
 * Builds one row of a fast-order entry form: market, symbol, side, order type, account, volume,
 * price, trigger price and disclosed volume, with submit, reset and remove buttons. Enter or Tab
 * in each field checks that field and moves focus to the next enabled one. Submit runs
 * isBasicValide, turns the fields into an OrderBean through getBean, checks the price against the
 * symbol's caps, then either opens a confirmation dialog or sends the order through the Mediator
 * method that matches the order kind. The owning KSE_FastOrder supplies the PIN field, send-all
 * button and save-PIN checkbox shared by all rows, and removes the row by its ID. Symbol lists,
 * accounts, markets, order options and market status come from static state in LogCommon, LogsTC
 * and LogsKSE.
 */
package Orders;

import Beans.OrderBean;

import CustomComponent.NxGComboBox;
import CustomComponent.NxGPassword;
import CustomComponent.NxGSpinner;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import RalviNia.ComboBoxToolTipRender;

import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.component.NxGDialogBox;
import common.gui.util.AppConfig;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;
import common.interfaces.AddContract;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import kse.util.LogsKSE;

/**
 * One order row. It is its own ActionListener for the symbol, side, type and account combos (see
 * setThis), alongside the per-field handlers wired in initComponents.
 */
public class KSE_FastOrderPanel extends javax.swing.JPanel implements AddContract,ActionListener
{

    /**
     * Shared singleton, used both to look up price caps and to send orders.
     */
    Mediator mediator = Mediator.getInstance();



    /**
     * Kept so addContract can uninstall the earlier auto-complete before installing a new one.
     */
    private AutoCompleteSupport autoCompleteContract;
    /**
     * Kept so setOrderTypes can uninstall before reinstalling.
     */
    private AutoCompleteSupport autoComOrderType;
    private AutoCompleteSupport autoCompleteMarket;
    /**
     * Kept so setOrder can uninstall before reinstalling the Buy/Sell list.
     */
    private AutoCompleteSupport autoComOrder;
    /**
     * Start-up range of 0 to 1,000,000 in steps of 0.01. setOrderOptions later changes the bounds
     * and step in place, so the spinner using this model sees the change.
     */
    private final SpinnerNumberModel priceModel = new SpinnerNumberModel (0.0,0.0, 1000000.0, 0.01);
    /**
     * Model for the trigger price spinner. It gets the same bounds and step as priceModel in
     * setOrderOptions.
     */
    private final SpinnerNumberModel limitModel = new SpinnerNumberModel (0.0,0.0, 1000000.0, 0.01);
    /**
     * Volume starts at 0 with step 10. setOrderOptions later raises the minimum to 1 and sets the
     * configured default and step.
     */
    private final SpinnerNumberModel volumeModel = new SpinnerNumberModel (0,0, 1000000, 10);
    /**
     * Public, static and non-final, so a change here affects every row. A symbol or market equal
     * to this text is treated as nothing chosen.
     */
    public static String contractPrompt="All";
    /**
     * Identifier given by the owner. btnRemoveActionPerformed passes it back so the owner knows
     * which row to drop.
     */
    private int ID = 0;
    /**
     * Owner of this row, called when the row is removed.
     */
    private final KSE_FastOrder fastOrder;
    /**
     * PIN field shared with the owner. Its text goes into every bean built here.
     */
    private final NxGPassword txtPinCode;
    private JButton btnSendAll;
    private JCheckBox isSavePIN;
     /**
      * Confirmation dialog. ExecuteOrderWithPrompt creates a new one on every call.
      */
     NxGDialogBox  jd = null;
    /**
     * Side text copied from cbOrder by cbOrderActionPerformed. It stays null until that handler
     * first runs, and getBean, the confirmation title and the send routing all read it.
     */
    private String WinType;
    private AutoCompleteSupport autoCompleteScrip;
   /**
    * Label editor that shows the side and colours its background for Buy or Sell. resetValues
    * replaces it.
    */
   ColorComboBoxEditor editor;

    /** Creates new form KSE_FastOrderPanel */
    public KSE_FastOrderPanel(KSE_FastOrder Fastorder, NxGPassword txtPinCode, int iD, JButton btnSendAll, JCheckBox isSavePIN) {

        // Must run first, because every call below works on the components it creates.
        initComponents();
        this.fastOrder = Fastorder;
        this.txtPinCode = txtPinCode;

        this.btnSendAll = btnSendAll;
        this.isSavePIN = isSavePIN;

        this.ID = iD;

        // Registers this panel for the combo action events handled in actionPerformed.
        setThis();
        // The default order type is Limit, which takes no trigger price. orderTypeChange enables
        // this spinner only for SLO and MIT.
        spLimitPrice.setEnabled(false);
        // Setup order: symbols, order types, sides, accounts, spinner models, then the market
        // list.
        addContract();
        setOrderTypes();
        setOrder();
        setAccounts();
        setModels();
        setMarkets(false);
        // Renderer that shows tooltips for market codes, taken from LogsTC.tooltipsMarket.
        cmbMarket.setRenderer(new ComboBoxToolTipRender(LogsTC.tooltipsMarket, ""));
        spVolume.setModel(volumeModel);
        // Runs before the side editor is swapped in below, so the Enter/Tab handler set here for
        // cbOrder lands on the editor component in place at this moment.
        setListener();
        editor = new ColorComboBoxEditor();
        // From here on cbOrder shows a coloured label; its own key handler routes Enter and Tab.
        cbOrder.setEditor(editor);
    }

    /**
     * Attaches this panel as the action listener of the four combos. It pairs with removeThis.
     */
    private void setThis() {
        cbScript.addActionListener(this);
        cbOrder.addActionListener(this);
        cmbType.addActionListener(this);
        cbAccountNo.addActionListener(this);
    }

    /**
     * Detaches the four combo listeners. resetValues uses this so its setSelectedItem calls do not
     * reach actionPerformed, which would move focus and clear the price.
     */
    private void removeThis() {
        cbScript.removeActionListener(this);
        cbOrder.removeActionListener(this);
        cmbType.removeActionListener(this);
        cbAccountNo.removeActionListener(this);
    }


    /**
     * Clears each field's forward focus-traversal keys, so Tab reaches the key listeners below as
     * a keyPressed event instead of being used by the focus manager. Each listener checks its
     * field and then moves focus along market, symbol, side, type, account, volume, price, trigger
     * price and submit, skipping any disabled field.
     */
    private void setListener() {
        ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
        ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
        ((JSpinner.DefaultEditor) spLimitPrice.getEditor()).getTextField().setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
        // Combo keys arrive on the editor component, so both the traversal keys and the listeners
        // are set there, not on the combo itself.
        cmbMarket.getEditor().getEditorComponent().setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
        cbScript.getEditor().getEditorComponent().setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
        cbOrder.getEditor().getEditorComponent().setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
        cmbType.getEditor().getEditorComponent().setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
        cbAccountNo.getEditor().getEditorComponent().setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
        txtPinCode.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);

        // Market field: on Enter or Tab, a value that is not empty, "0" or "0.0" clears the error
        // mark and moves on. Anything else marks the field in error and leaves focus where it is.
        cmbMarket.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                super.keyPressed(evt);
                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB)
                {
                    String val = cmbMarket.getSelectedItem().toString().trim();
                    if (val.trim().length() > 0 && !val.equalsIgnoreCase("0") && !val.equalsIgnoreCase("0.0"))
                    {
                        ((NxGComboBox) cmbMarket).setError(false);
                        // Skips to the side combo when the symbol combo is disabled.
                        if (cbScript.isEnabled()) {
                            cbScript.getEditor().getEditorComponent().requestFocus();
                        } else {
                            cbOrder.requestFocus();
                        }
                    } else {
                        ((NxGComboBox) cmbMarket).setError(true);
                    }
                }
            }
        });
        // Symbol field, with the same empty/"0"/"0.0" test. It moves to the side combo, or to the
        // type combo when side is disabled.
        cbScript.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                super.keyPressed(evt);
                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB)
                {
                    String val = cbScript.getSelectedItem().toString().trim();
                    if (val.trim().length() > 0 && !val.equalsIgnoreCase("0") && !val.equalsIgnoreCase("0.0")) {
                        ((NxGComboBox) cbScript).setError(false);
                        if (cbOrder.isEnabled()) {
                            cbOrder.getEditor().getEditorComponent().requestFocus();
                        } else {
                            cmbType.getEditor().getEditorComponent().requestFocus();
                        }
                    } else {
                        ((NxGComboBox) cbScript).setError(true);
                    }
                }
            }
        });
        // Side field handler. The constructor replaces this editor right after setListener, and
        // ColorComboBoxEditor repeats the same routing on its label.
        cbOrder.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                super.keyPressed(evt);
                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB)
                {
                    String val = cbOrder.getSelectedItem().toString().trim();
                    if (val.trim().length() > 0 && !val.equalsIgnoreCase("0") && !val.equalsIgnoreCase("0.0")) {
                        ((NxGComboBox) cbOrder).setError(false);
                        if (cmbType.isEnabled()) {
                            cmbType.getEditor().getEditorComponent().requestFocus();
                        } else {
                            cbAccountNo.getEditor().getEditorComponent().requestFocus();
                        }
                    } else {
                        ((NxGComboBox) cbOrder).setError(true);
                    }
                }
            }
        });
        // Order type field. It moves to the account, or straight to the volume text field when the
        // account combo is disabled.
        cmbType.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                super.keyPressed(evt);
                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB)
                {
                    String val = cmbType.getSelectedItem().toString().trim();
                    if (val.trim().length() > 0 && !val.equalsIgnoreCase("0") && !val.equalsIgnoreCase("0.0")) {
                        ((NxGComboBox) cmbType).setError(false);
                        if (cbAccountNo.isEnabled()) {
                            cbAccountNo.getEditor().getEditorComponent().requestFocus();
                        } else {
                            ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().requestFocus();
                        }
                    } else {
                        ((NxGComboBox) cmbType).setError(true);
                    }
                }
            }
        });
        // Account field. It moves to volume, or to the submit button when volume is disabled.
        cbAccountNo.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                super.keyPressed(evt);
                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB)
                {
                    String val = cbAccountNo.getSelectedItem().toString().trim();
                    if (val.trim().length() > 0 && !val.equalsIgnoreCase("0") && !val.equalsIgnoreCase("0.0")) {
                        ((NxGComboBox) cbAccountNo).setError(false);
                        if (spVolume.isEnabled()) {
                            ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().requestFocus();
                        } else {
                            btnSubmit.requestFocus();
                        }
                    } else {
                        ((NxGComboBox) cbAccountNo).setError(true);
                    }
                }
            }
        });
        ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().addKeyListener(new KeyAdapter() {

            // Volume field. It reads the editor's text rather than the model value, so typed but
            // uncommitted text is what gets checked. On a bad value it marks the error and keeps
            // focus in the field.
            @Override
            public void keyPressed(KeyEvent evt) {
                super.keyPressed(evt);
                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB)
                {
                    String val = ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().getText();
                    if (val.trim().length() > 0 && !val.equalsIgnoreCase("0") && !val.equalsIgnoreCase("0.0")) {
                        ((NxGSpinner) spVolume).setError(false);
                        // Skips the price when it is disabled, for example after orderTypeChange
                        // selects MKT.
                        if (spPrice.isEnabled()) {
                            ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().requestFocus();
                        } else {
                            btnSubmit.requestFocus();
                        }
                    } else {
                        ((NxGSpinner) spVolume).setError(true);
                        ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().requestFocus();
                    }
                }
            }
        });
        ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().addKeyListener(new KeyAdapter() {

            // Price field, checked the same way. A bad value keeps focus in the field and calls
            // setPriceFromFeedAndSubcribe(false).
            @Override
            public void keyPressed(KeyEvent evt) {
                super.keyPressed(evt);
                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB)
                {
                    String val = ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().getText();
                    if (val.trim().length() > 0 && !val.equalsIgnoreCase("0") && !val.equalsIgnoreCase("0.0")) {
                        ((NxGSpinner) spPrice).setError(false);
                        if (spLimitPrice.isEnabled()) {
                            ((JSpinner.DefaultEditor) spLimitPrice.getEditor()).getTextField().requestFocus();
                        } else {
                            btnSubmit.requestFocus();
                        }
                    } else {
                        ((NxGSpinner) spPrice).setError(true);
                        ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().requestFocus();
                        setPriceFromFeedAndSubcribe(false);

                    }
                }
            }
        });
        ((JSpinner.DefaultEditor) spLimitPrice.getEditor()).getTextField().addKeyListener(new KeyAdapter() {

            // Trigger price field. It is the last input of the row, so a good value always moves
            // focus to submit.
            @Override
            public void keyPressed(KeyEvent evt) {
                super.keyPressed(evt);
                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB)
                {
                    String val = ((JSpinner.DefaultEditor) spLimitPrice.getEditor()).getTextField().getText();
                    if (val.trim().length() > 0 && !val.equalsIgnoreCase("0") && !val.equalsIgnoreCase("0.0")) {
                        ((NxGSpinner) spLimitPrice).setError(false);
                        btnSubmit.requestFocus();
                    } else {
                        ((NxGSpinner) spLimitPrice).setError(true);
                        ((JSpinner.DefaultEditor) spLimitPrice.getEditor()).getTextField().requestFocus();
                    }
                }
            }
        });

        ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().addFocusListener(new FocusAdapter() {

            // Selects the whole volume text on focus, so typing replaces the value.
            @Override
            public void focusGained(FocusEvent e) {
                spinnerSetTextSelected(e);
            }
        });
        ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                spinnerSetTextSelected(e);

            }

            // Leaving the price field while it shows empty, "0" or "0.0" calls
            // setPriceFromFeedAndSubcribe(false).
            @Override
            public void focusLost(java.awt.event.FocusEvent e) {
                super.focusLost(e);
                String val = ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().getText();
                if (val.trim().length() <= 0 || val.equalsIgnoreCase("0") || val.equalsIgnoreCase("0.0")) {
                    setPriceFromFeedAndSubcribe(false);
                }
            }
           
        });
        ((JSpinner.DefaultEditor) spLimitPrice.getEditor()).getTextField().addFocusListener(new FocusAdapter() {

            // Selects the whole trigger price text on focus.
            @Override
            public void focusGained(FocusEvent e) {
                spinnerSetTextSelected(e);

            }

            
        });
        // PIN field shared with the owner. A good PIN moves focus to the send-all button when
        // save-PIN is already ticked, otherwise to the save-PIN checkbox.
        txtPinCode.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                super.keyPressed(e);
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB)
                {
                    String _val = txtPinCode.getText().trim();
                    if (_val.length() > 0 && !_val.equalsIgnoreCase("0") && !_val.equalsIgnoreCase("0.0")) {
                        txtPinCode.setError(false);
                        if (isSavePIN.isSelected()) {
                            btnSendAll.requestFocus();
                        } else {
                            isSavePIN.requestFocus();
                        }
                    } else {
                        txtPinCode.setError(true);
                    }
                }
            }
        });
        isSavePIN.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                super.keyPressed(e);
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ENTER) {
                    isSavePIN.isSelected();
                    // Enter on the save-PIN checkbox moves focus to the send-all button.
                    btnSendAll.requestFocus();
                }
            }
        });
    }

    /**
     * Called only from focus listeners on spinner text fields, so the component is the
     * JFormattedTextField editor. The text is written back to itself and then fully selected, so
     * the next keystroke overwrites the value.
     */
    private void spinnerSetTextSelected(FocusEvent e) {
        JFormattedTextField textField = (JFormattedTextField) e.getComponent();
        textField.setText(textField.getText());
        textField.selectAll();
    }

    /**
     * Returns the row to its defaults: REG market, empty symbol, Buy, Limit, empty account, price
     * enabled, trigger price disabled and zero, volume and disclosed volume zero. Combo listeners
     * are detached for the whole reset and reattached at the end.
     */
    public void resetValues() {
        resetError();
        removeThis();

        // Re-applies the stored order options. This resets the spinner bounds and steps and the
        // price value before the fields below are set.
        setOrderOptions(LogCommon.OrderOption);
        ((NxGComboBox) cmbMarket).setSelectedItem("REG");
        ((NxGComboBox) cbScript).setSelectedItem("");
        ((NxGComboBox) cbOrder).setSelectedItem("Buy");
        
        // A fresh editor starts with the Buy background, matching the Buy selection above.
        editor = new ColorComboBoxEditor();
        cbOrder.setEditor(editor);

        ((NxGComboBox) cmbType).setSelectedItem("Limit");
        ((NxGComboBox) cbAccountNo).setSelectedItem("");
        ((NxGSpinner) spPrice).setEnabled(true);
        ((NxGSpinner) spPrice).setError(false);
        ((NxGSpinner) spLimitPrice).setValue(0.0);
        ((NxGSpinner) spLimitPrice).setEnabled(false);
        ((NxGSpinner) spVolume).setError(false);
        ((NxGSpinner) spVolume).setValue(0);
        ((NxGSpinner) spDiscPrice).setValue(0);

        // Reattaches actionPerformed now that the programmatic changes are done.
        setThis();
    }

    /**
     * Clears the error mark on every input, including the shared PIN field. isBasicValide calls it
     * first so only the current failure is shown.
     */
    private void resetError() {
        ((NxGComboBox) cmbMarket).setError(false);
        ((NxGComboBox) cbScript).setError(false);
        ((NxGComboBox) cbOrder).setError(false);
        ((NxGComboBox) cmbType).setError(false);
        ((NxGComboBox) cbAccountNo).setError(false);
        ((NxGSpinner) spPrice).setError(false);
        ((NxGSpinner) spLimitPrice).setError(false);
        ((NxGSpinner) spVolume).setError(false);
        txtPinCode.setError(false);

    }

    /**
     * Installs a strict Buy/Sell auto-complete, so no other side can be typed. Any earlier support
     * is uninstalled first, so only one is attached.
     */
    private void setOrder() {

        if (autoComOrder != null && autoComOrder.isInstalled()) {
            autoComOrder.uninstall();
        }
        autoComOrder = AutoCompleteSupport.install(cbOrder, GlazedLists.eventListOf(new String[]{"Buy", "Sell"}));
        autoComOrder.setStrict(true);
        cbOrder.setSelectedItem("Buy");

    }

    /**
     * Installs auto-complete for Limit, SLO, MKT, FOK and MIT, uninstalling any earlier one first.
     * Strict mode is not set here, unlike setOrder.
     */
    private void setOrderTypes() {

        if (autoComOrderType != null && autoComOrderType.isInstalled()) {
            autoComOrderType.uninstall();
        }
        autoComOrderType = AutoCompleteSupport.install(cmbType, GlazedLists.eventListOf(new String[]{"Limit", "SLO", "MKT", "FOK", "MIT"}));
        cmbType.setSelectedItem("Limit");

    }

    /**
     * Fills the account combo from the keys of LogsTC.accountAll. Auto-complete is non-strict, so
     * any text can be typed; isBasicValide later rejects a value that is not a key of that map.
     * The preferred account is preselected when it is set, otherwise the selection is empty.
     */
    private void setAccounts() {

        cbAccountNo.setModel(new DefaultComboBoxModel(LogsTC.accountAll.keySet().toArray()));
        AutoCompleteSupport support = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(LogsTC.accountAll.keySet().toArray()));
        support.setStrict(false);
        if (LogCommon.preferredAccount.trim().length() > 0) {
            cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
        } else {
            cbAccountNo.setSelectedItem("");
        }
    }

    private void setModels() {

        // Puts the shared models on the spinners, so later bound and step changes in
        // setOrderOptions reach the spinners.
        spPrice.setModel(priceModel);
        spLimitPrice.setModel(limitModel);
        spVolume.setModel(volumeModel);
    }

    private void setPriceFromFeedAndSubcribe(boolean isSendFeedRequest) {
    }

    /**
     * Fills in a price only when the price spinner is enabled and reads empty, "0" or "0.0", so a
     * price the user typed is never overwritten. For example, a value of 0.0 (string "0.0") is
     * replaced by the given price.
     */
    private void setPriceOfFeed(double price) {
        if ((spPrice.getValue().toString().trim().length() <= 0 || spPrice.getValue().toString().equalsIgnoreCase("0") || spPrice.getValue().toString().equalsIgnoreCase("0.0")) && spPrice.isEnabled()) {
            spPrice.setValue(price);
        }
    }

    /**
     * Enables the price fields for the chosen type. SLO and MIT take both price and trigger price.
     * MKT disables both and zeroes them, so isBasicValide skips them. Limit, FOK and any other
     * text take the price only, with the trigger price zeroed.
     */
    private void orderTypeChange() {
        String type_ = cmbType.getSelectedItem().toString();
        if (type_.equalsIgnoreCase("SLO") || type_.equalsIgnoreCase("MIT")) {
            spLimitPrice.setEnabled(true);
            spPrice.setEnabled(true);
        } else if (type_.equalsIgnoreCase("MKT")) {
            spPrice.setEnabled(false);
            spPrice.setValue(0.0);
            spLimitPrice.setEnabled(false);
            spLimitPrice.setValue(0.0);
        } else {
            spPrice.setEnabled(true);
            spLimitPrice.setEnabled(false);
            spLimitPrice.setValue(0.0);
        }
    }

    /**
     * Checks the fields, builds a bean and runs the cap check, then sends the order with or
     * without a confirmation prompt depending on LogCommon.isConfirmation. The Execute methods
     * call getBean again, so the bean checked here is not the one they send.
     */
    private void sendOrder() {
            if (isBasicValide()) {
                OrderBean bean = getBean();
                boolean continueorder = true;
                // Market orders carry no price, so they skip the cap check.
                if (bean.getOrderType().equalsIgnoreCase("MKT")) {
                    continueorder = true;
                } else if (LogsKSE.CheckPriceLimit && bean.getUpperCap() > 0 && bean.getLowerLock() > 0) {
                    // Only checks when price limits are switched on and both caps are above zero.
                    // SLO and MIT orders are checked on their trigger price, all others on the
                    // price. With caps 110 and 90, a Limit price of 115 opens PriceOutOfRange and
                    // stops the send.
                    if (bean.getOrderType().equalsIgnoreCase("SLO") || bean.getOrderType().equalsIgnoreCase("MIT")) {
                        if (bean.getLimit() > bean.getUpperCap() || bean.getLimit() < bean.getLowerLock()) {
                            new PriceOutOfRange(TradeCast.getInstance().frame, true, bean);
                            continueorder = false;
                        }
                    } else {
                        if (bean.getPrice() > bean.getUpperCap() || bean.getPrice() < bean.getLowerLock()) {
                            new PriceOutOfRange(TradeCast.getInstance().frame, true, bean);
                            continueorder = false;
                        }
                    }
                }


                if (continueorder) {
                    if (LogCommon.isConfirmation) {
                        ExecuteOrderWithPrompt();
                    } else {
                        ExecuteOrderWithoutPrompt();
                    }
                } else {
                    // After a cap rejection, focus returns to the field that failed: trigger price
                    // for SLO and MIT, price otherwise.
                    if (bean.getOrderType().equalsIgnoreCase("SLO") || bean.getOrderType().equalsIgnoreCase("MIT")) {
                        ((JSpinner.DefaultEditor) spLimitPrice.getEditor()).getTextField().requestFocus();
                    } else {
                        ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().requestFocus();
                    }
                }
            }
    }

    /**
     * Market LB returns "LB" as the order type, ignoring the type combo. getBean still replaces
     * this value whenever the type combo matches one of its mapped cases.
     */
    private String getOrderType() {
        String mkt = cmbMarket.getSelectedItem().toString();
        if (mkt.equalsIgnoreCase("LB")) {
            return mkt;
        }

        return cmbType.getSelectedItem().toString();
    }

    /**
     * Reads options in the form "volume;volumeStep;priceStep". Result is stored in
     * LogCommon.OrderOption only when it holds a ';' after its first character; otherwise the
     * stored options are used. For example, "100;100;0.05" sets volume to 100 with step 100, and
     * price and trigger price to step 0.05 with price 0.0. Without any ';' the defaults are volume
     * 100, step 1, and price step 0.01.
     */
    public void setOrderOptions(String Result) {
        try {
            if (Result.indexOf(";") > 0) {
                LogCommon.OrderOption = Result;
            }

            //Volume
            if (LogCommon.OrderOption.indexOf(";") > 0) {
                // The -1 limit keeps empty trailing parts. If a field is missing or not a number,
                // the exception is logged below and the models keep what was already applied. For
                // example, "100;10" updates volume but leaves price unchanged, because val[2] is
                // missing.
                String[] val = LogCommon.OrderOption.split("\\;", -1);
                Integer value = new Integer(Integer.parseInt(val[0]));
                Integer min = new Integer(1);
                Integer max = new Integer(999999);
                Integer step = new Integer(Integer.parseInt(val[1]));
                volumeModel.setMinimum(min);
                volumeModel.setMaximum(max);
                volumeModel.setStepSize(step);
                volumeModel.setValue(value);
            } else {
                Integer value = new Integer(100);
                Integer min = new Integer(1);
                Integer max = new Integer(999999);
                Integer step = new Integer(1);
                volumeModel.setMinimum(min);
                volumeModel.setMaximum(max);
                volumeModel.setStepSize(step);
                volumeModel.setValue(value);
            }

            //Price
            if (LogCommon.OrderOption.indexOf(";") > 0) {

                String[] val = LogCommon.OrderOption.split("\\;", -1);
                Double value = new Double(0.0);
                Double min = new Double(0.0);
                // Both price models get the range 0 to 999999.99 and the same step.
                Double max = new Double(999999.99);
                Double step = new Double(Double.parseDouble(val[2]));

                priceModel.setMinimum(min);
                priceModel.setMaximum(max);
                priceModel.setStepSize(step);
                priceModel.setValue(value);

                limitModel.setMinimum(min);
                limitModel.setMaximum(max);
                limitModel.setStepSize(step);
                limitModel.setValue(value);

            } else {
                Double value = new Double(0.0);
                Double min = new Double(0.0);
                Double max = new Double(999999.99);
                Double step = new Double(0.01);
                priceModel.setMinimum(min);
                priceModel.setMaximum(max);
                priceModel.setStepSize(step);
                priceModel.setValue(value);

                limitModel.setMinimum(min);
                limitModel.setMaximum(max);
                limitModel.setStepSize(step);
            }
        } catch (Exception ex) {
            // Errors are logged through the Mediator, not shown to the user.
            Mediator.getInstance().PrintLog(ex, "");
        }
    }

    /**
     * Copies the row into a new OrderBean. Volume, disclosed volume and price are passed as their
     * spinner value strings. Caps, trigger price and the exchange order code are added below.
     */
    public OrderBean getBean() {

        OrderBean bean = new OrderBean();
        bean.setMarket(cmbMarket.getSelectedItem().toString());
        bean.setScrip(cbScript.getSelectedItem().toString().trim());
        bean.setVolume(spVolume.getValue().toString());
        // The disclosed-volume value comes from spDiscPrice.
        bean.setDsicVolume(spDiscPrice.getValue().toString());
        bean.setPrice(spPrice.getValue().toString());
        bean.setAccount(cbAccountNo.getSelectedItem().toString());
        bean.setPIN(txtPinCode.getText());
        bean.setOrderType(getOrderType());
        // A Leverage Buy side is sent as BUY. Any other side text is passed through unchanged, for
        // example "Sell".
        if (WinType.equalsIgnoreCase("Leverage Buy") || WinType.equalsIgnoreCase("LeverageBuy")) {
            bean.setOrderTransactionType("BUY");
        } else {
            bean.setOrderTransactionType(WinType);
        }


        try {
            // Caps come back as "upper:lower", for example "110.5:90.25", which gives upper cap
            // 110.5 and lower lock 90.25. An empty string leaves the bean's caps untouched. A
            // parse or lookup error is printed and the rest of the bean is still built.
            String cps = mediator.logsCommon.getCaps(cbScript.getSelectedItem().toString(), getMarket());
            if (cps.length() > 0) {
                bean.setUpperCap(Double.parseDouble(cps.split(":")[0]));
                bean.setLowerLock(Double.parseDouble(cps.split(":")[1]));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Only SLO and MIT orders carry the trigger price.
        if (cmbType.getSelectedItem().toString().equalsIgnoreCase("SLO") || cmbType.getSelectedItem().toString().equalsIgnoreCase("MIT")) {

            bean.setLimit(Double.parseDouble(spLimitPrice.getValue().toString().trim()));
        }

        // Maps the type combo to the exchange order code: Limit to NOR, SLO, MKT and MIT
        // unchanged, FOK to HIT for a sell side and TAK for a buy side. Other types keep the value
        // from getOrderType.
        if (cmbType.getSelectedItem().toString().equalsIgnoreCase("Limit")) {
            bean.setOrderType("NOR");
        } else if (cmbType.getSelectedItem().toString().equalsIgnoreCase("SLO")) {
            bean.setOrderType("SLO");
        } else if (cmbType.getSelectedItem().toString().equalsIgnoreCase("MKT")) {
            bean.setOrderType("MKT");
        } else if (cmbType.getSelectedItem().toString().equalsIgnoreCase("MIT")) {
            bean.setOrderType("MIT");
        } else if (cmbType.getSelectedItem().toString().equalsIgnoreCase("FOK") && (WinType.equalsIgnoreCase("SELL") || WinType.equalsIgnoreCase("SEL"))) {
            bean.setOrderType("HIT");
        } else if (cmbType.getSelectedItem().toString().equalsIgnoreCase("FOK") && (WinType.equalsIgnoreCase("BUY"))) {
            bean.setOrderType("TAK");
        }

        return bean;
    }

    private String getContract() {
        return cbScript.getSelectedItem().toString();
    }

    private String getMarket() {
        // Concatenating with "" turns a null selection into the text "null" instead of throwing.
        return cmbMarket.getSelectedItem() + "";
    }

    private double getLimitPrice() {
        // Parses the price spinner's value text.
        return Double.parseDouble(spPrice.getValue() + "");
    }

    private double getTriggerPrice() {
        // Parses the trigger price spinner's value text.
        return Double.parseDouble(spLimitPrice.getValue() + "");
    }

    private String getType() {
        return cbOrder.getSelectedItem().toString().trim();
    }

    /**
     * Returns the symbol and market joined by a colon, for example "ABC:REG". Returns an empty
     * string when the symbol equals contractPrompt.
     */
    public String getContractWithMarket() {

        if (!getContract().equalsIgnoreCase(contractPrompt)) {
            return getContract() + ":" + getMarket();
        }
        return "";
    }

    

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The components are the project's NxG combos and spinners, which add the setError marks
        // used across this class.
        cbScript = new NxGComboBox();
        cbOrder = new NxGComboBox();
        cmbType = new NxGComboBox();
        cbAccountNo = new NxGComboBox();
        spVolume = new NxGSpinner();
        spPrice = new NxGSpinner();
        spLimitPrice = new NxGSpinner();
        jToolBar1 = new javax.swing.JToolBar();
        btnSubmit = new javax.swing.JButton();
        btnReset = new javax.swing.JButton();
        btnRemove = new javax.swing.JButton();
        spDiscPrice = new NxGSpinner();
        cmbMarket = new NxGComboBox();

        // Placeholder items; addContract replaces them in the constructor.
        cbScript.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbScript.setOpaque(false);
        cbScript.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbScriptActionPerformed(evt);
            }
        });

        cbOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbOrderActionPerformed(evt);
            }
        });

        // Placeholder item; setOrderTypes replaces it.
        cmbType.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Stop Loss" }));
        cmbType.setBorder(null);
        cmbType.setOpaque(false);
        cmbType.setPreferredSize(new java.awt.Dimension(55, 20));
        cmbType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbTypeActionPerformed(evt);
            }
        });

        // Placeholder items; setAccounts replaces them.
        cbAccountNo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbAccountNo.setOpaque(false);
        cbAccountNo.setPreferredSize(new java.awt.Dimension(55, 20));
        cbAccountNo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbAccountNoActionPerformed(evt);
            }
        });

        spVolume.setOpaque(false);

        spPrice.setOpaque(false);

        spLimitPrice.setOpaque(false);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        // Button icons are loaded from the classpath under /Images.
        btnSubmit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/tick.png"))); // NOI18N
        btnSubmit.setToolTipText("Send Order");
        btnSubmit.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnSubmit.setName("KSE_FastOrderPanel -> btnSubmit"); // NOI18N
        btnSubmit.setOpaque(false);
        btnSubmit.setPreferredSize(new java.awt.Dimension(43, 23));
        btnSubmit.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnSubmit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSubmitActionPerformed(evt);
            }
        });
        jToolBar1.add(btnSubmit);

        btnReset.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/refresh.png"))); // NOI18N
        btnReset.setToolTipText("Reset Values");
        btnReset.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnReset.setName("KSE_FastOrderPanel -> btnReset"); // NOI18N
        btnReset.setOpaque(false);
        btnReset.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResetActionPerformed(evt);
            }
        });
        jToolBar1.add(btnReset);

        btnRemove.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/close12x12.png"))); // NOI18N
        btnRemove.setToolTipText("Remove");
        btnRemove.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnRemove.setName("KSE_FastOrderPanel -> btnRemove"); // NOI18N
        btnRemove.setOpaque(false);
        btnRemove.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRemoveActionPerformed(evt);
            }
        });
        jToolBar1.add(btnRemove);

        spDiscPrice.setOpaque(false);

        cmbMarket.setOpaque(false);
        cmbMarket.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbMarketActionPerformed(evt);
            }
        });

        // Lays everything out in one horizontal row with fixed widths: market 80, symbol 80, side
        // 50, type 80, account 100, each spinner 65 and toolbar 66.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(cmbMarket, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbScript, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbOrder, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cmbType, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spVolume, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spLimitPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spDiscPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // Vertical groups are parallel, so every field shares the same row height, with spinners
        // and toolbar fixed at 20.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(spVolume, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(spPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(spLimitPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(cbScript, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(cmbMarket, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(cbOrder, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(cmbType, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(spDiscPrice, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnRemoveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRemoveActionPerformed
        // Asks the owner to remove this row by its ID.
        fastOrder.removeOrdePanel(getID());
    }//GEN-LAST:event_btnRemoveActionPerformed

    private void btnSubmitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSubmitActionPerformed
        sendOrder();
    }//GEN-LAST:event_btnSubmitActionPerformed

    private void cmbTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbTypeActionPerformed
    }//GEN-LAST:event_cmbTypeActionPerformed

    private void btnResetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnResetActionPerformed

        resetValues();

    }//GEN-LAST:event_btnResetActionPerformed

    private void cbScriptActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbScriptActionPerformed
    }//GEN-LAST:event_cbScriptActionPerformed

    private void cbOrderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbOrderActionPerformed
        // Keeps WinType in step with the side combo. It fires on every selection change from this
        // generated listener, independent of the filter in actionPerformed.
        WinType=cbOrder.getSelectedItem().toString().trim();
    }//GEN-LAST:event_cbOrderActionPerformed

    private void cbAccountNoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbAccountNoActionPerformed
    }//GEN-LAST:event_cbAccountNoActionPerformed

    private void cmbMarketActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbMarketActionPerformed
    }//GEN-LAST:event_cmbMarketActionPerformed

    // <editor-fold defaultstate="collapsed" desc="Variables declaration">//GEN-BEGIN:variables
    private javax.swing.JButton btnRemove;
    private javax.swing.JButton btnReset;
    private javax.swing.JButton btnSubmit;
    private javax.swing.JComboBox cbAccountNo;
    private javax.swing.JComboBox cbOrder;
    private javax.swing.JComboBox cbScript;
    private javax.swing.JComboBox cmbMarket;
    private javax.swing.JComboBox cmbType;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JSpinner spDiscPrice;
    private javax.swing.JSpinner spLimitPrice;
    private javax.swing.JSpinner spPrice;
    private javax.swing.JSpinner spVolume;
    // End of variables declaration//GEN-END:variables

    public void addContract() {
        // Rebuilds the symbol list from the keys of LogCommon.SymbolAndSymbolName, sorted in
        // natural order, and installs a fresh auto-complete on it.
        if (autoCompleteContract != null && autoCompleteContract.isInstalled()) {
            autoCompleteContract.uninstall();
        }
        Vector allScrip = new Vector(LogCommon.SymbolAndSymbolName.keySet());
        Collections.sort(allScrip);
        cbScript.setModel(new DefaultComboBoxModel(allScrip));
        // Non-strict, so any typed text stays in the combo; isBasicValide and actionPerformed
        // check it later.
        autoCompleteScrip = AutoCompleteSupport.install(cbScript, GlazedLists.eventListOf(allScrip.toArray()));
    }

    public int getID() {
        return ID;
    }

    /**
     * Checks fields in a fixed order: symbol, side, type, account, account in LogsTC.accountAll,
     * volume, price, trigger price, market, PIN, then the futures symbol format. The first failure
     * marks its field, usually moves focus there, and returns false.
     */
    public boolean isBasicValide() {
        // Clears earlier marks so only the current failure shows.
        this.resetError();
        String cont = ((NxGComboBox) cbScript).getSelectedItem().toString();
        String order = ((NxGComboBox) cbOrder).getSelectedItem().toString();
        String orderType = ((NxGComboBox) cmbType).getSelectedItem().toString();
        String accountNo = ((NxGComboBox) cbAccountNo).getSelectedItem().toString();
        String cbMarket = ((NxGComboBox) cmbMarket).getSelectedItem().toString();
    
        

        // An empty symbol, or one equal to contractPrompt, counts as none chosen.
        if (cont.equalsIgnoreCase("") || cont.equalsIgnoreCase(contractPrompt)) {
            ((NxGComboBox) cbScript).setError(true);
            ((NxGComboBox) cbScript).requestFocus();
            return false;
        } else if (order.equalsIgnoreCase("")) {
            ((NxGComboBox) cbOrder).setError(true);
            ((NxGComboBox) cbOrder).requestFocus();
            return false;
        } else if (orderType.equalsIgnoreCase("")) {
            ((NxGComboBox) cmbType).setError(true);
            ((NxGComboBox) cmbType).requestFocus();
            return false;
        } else if (accountNo.equalsIgnoreCase("")) {
            ((NxGComboBox) cbAccountNo).setError(true);
            ((NxGComboBox) cbAccountNo).requestFocus();
            // Typed account text must also be an exact key of the account map.
            return false;           
        }else if (!LogsTC.accountAll.containsKey(cbAccountNo.getSelectedItem().toString())){
             ((NxGComboBox) cbAccountNo).setError(true);
             ((NxGComboBox) cbAccountNo).requestFocus();
            return false;
        }else if(spVolume.getValue().toString().trim().length() <= 0 || spVolume.getValue().toString().equalsIgnoreCase("0") || spVolume.getValue().toString().equalsIgnoreCase("0.0")){
            
            ((NxGSpinner) spVolume).setError(true);
            ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().requestFocus();
            // Volume is compared through Number.toString: an Integer 0 prints "0" and a Double 0.0
            // prints "0.0", and both count as missing.
            return false;
        }else if ((spPrice.getValue().toString().trim().length() <= 0 || spPrice.getValue().toString().equalsIgnoreCase("0") || spPrice.getValue().toString().equalsIgnoreCase("0.0")) && spPrice.isEnabled()){
           
            ((NxGSpinner) spPrice).setError(true);
            ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField().requestFocus();
            // Price is required only while its spinner is enabled, so MKT orders, whose price
            // orderTypeChange disables, pass. The trigger price check below follows the same rule
            // for SLO and MIT.
            return false;
        }else if((spLimitPrice.getValue().toString().trim().length() <= 0 || spLimitPrice.getValue().toString().equalsIgnoreCase("0") || spLimitPrice.getValue().toString().equalsIgnoreCase("0.0")) && spLimitPrice.isEnabled()){
            
             ((NxGSpinner) spLimitPrice).setError(true);
             ((JSpinner.DefaultEditor) spLimitPrice.getEditor()).getTextField().requestFocus();
            return false;
        }else if(cbMarket.equalsIgnoreCase("") || cbMarket.equalsIgnoreCase(contractPrompt)){
           
            ((NxGSpinner) spLimitPrice).setError(true);
            ((NxGSpinner) spLimitPrice).requestFocus();
            return false;
        }else if (txtPinCode.getText().trim().length() <= 0) {
            // PIN text only has to be non-blank here.
            txtPinCode.setError(true);
            txtPinCode.requestFocus();
            return false;
        }  
        else if (cmbMarket.getSelectedItem().toString().equalsIgnoreCase("FUT")){
            // futures symbols must carry a month after the dash
            String sym = cbScript.getSelectedItem().toString().trim();
            // A futures symbol without a dash fails at once. In that case the symbol is marked but
            // focus is not moved.
            if (sym.indexOf("-") >= 0) {
                boolean isFut = false;
                // Only the part between the first and second dash is checked. For "ABC-MAR24" that
                // part is "MAR24".
                String ss[] = sym.split("\\-", -1);
                final String[] MarketMonth = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
                for (int i = 0; i < MarketMonth.length; i++) {
                    // A substring match, case-insensitive: "ABC-MAR24" passes because it contains
                    // MAR, "ABC-X1" fails.
                    if (ss[1].toUpperCase().indexOf(MarketMonth[i]) >= 0) {
                        isFut = true;
                        break;
                    }
                }
                if (!isFut) {
                    ((NxGComboBox) cbScript).setError(true);
                    cbScript.requestFocus();
                    return false;
                }
            } else {
                ((NxGComboBox) cbScript).setError(true);
                return false;
            }
        }
         
        // Non-FUT markets skip the futures check and pass here.
        return true;
    }

    private String getType2() {
        // Only Buy (any case) gives BUY; every other side text, empty included, gives SEL.
        if (getType().equalsIgnoreCase("Buy")) {
            return "BUY";
        }
        return "SEL";
    }

    public void MessageSent(boolean isSend)
    {
    }
    /**
     * Leverage-buy mode locks market to LB and type to Limit and disables both combos. Otherwise
     * it loads LogCommon.markets sorted, with strict auto-complete and REG preselected.
     */
    public void setMarkets(boolean isLeverageBuy)
    {
        if (isLeverageBuy)
        {
            cmbMarket.setModel(new DefaultComboBoxModel(new String[]{"LB"}));
            cmbType.setModel(new DefaultComboBoxModel(new String[]{"Limit"}));
            cmbMarket.setEnabled(false);
            cmbType.setEnabled(false);
        }
        else
        {

            Vector allMarket = new Vector();
            for (int i = 0; i < LogCommon.markets.length; i++) {
                allMarket.addElement(LogCommon.markets[i]);
            }
            Collections.sort(allMarket);
            cmbMarket.setModel(new DefaultComboBoxModel(allMarket));
            autoCompleteMarket = AutoCompleteSupport.install(cmbMarket, GlazedLists.eventListOf(allMarket.toArray()));
            // Preselects REG before strict mode is switched on.
            cmbMarket.setSelectedItem("REG");
            autoCompleteMarket.setStrict(true);
        }
    }

    /**
     * Handles the four combos registered in setThis. Each branch acts only when the event carries
     * the left mouse button modifier or the "comboBoxEdited" command, that is, on a clicked pick
     * or a committed edit.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {

             Object source = evt.getSource();
        if (source == cbScript) {
            if (evt.getModifiers() == InputEvent.BUTTON1_MASK || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
                // Choosing a symbol clears the price first, so the previous symbol's price is not
                // kept. A valid symbol then moves focus to the side combo and calls
                // setPriceFromFeedAndSubcribe(true).
                spPrice.setValue(0.0);
                if (cbScript.getSelectedItem().toString().trim().length() <= 0 || cbScript.getSelectedItem().toString().equalsIgnoreCase(contractPrompt)) {
                    ((NxGComboBox) cbScript).setError(true);
                    cbScript.requestFocus();

                } else {
                    ((NxGComboBox) cbScript).setError(false);
                    cbOrder.requestFocus();

                    setPriceFromFeedAndSubcribe(true);

                }
            }
        } else if (source == cbOrder) {
            if (evt.getModifiers() == InputEvent.BUTTON1_MASK || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
                // An empty side is marked and focus stays. Any other side moves focus to the type
                // combo.
                if (cbOrder.getSelectedItem().toString().trim().length() <= 0) {
                    ((NxGComboBox) cbOrder).setError(true);
                    cbOrder.requestFocus();

                } else {
                    ((NxGComboBox) cbOrder).setError(false);
                    cmbType.requestFocus();

                }
            }
        } else if (source == cmbType) {
            if (evt.getModifiers() == InputEvent.BUTTON1_MASK || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
                // Type changes enable or disable the price spinners through orderTypeChange.
                orderTypeChange();
            }
        } else if (source == cbAccountNo) {
            if (evt.getModifiers() == InputEvent.BUTTON1_MASK || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
                // An empty account is marked and keeps focus. A non-empty one only clears the
                // mark; membership in the account map is checked at submit.
                if (cbAccountNo.getSelectedItem().toString().trim().length() <= 0) {
                    ((NxGComboBox) cbAccountNo).setError(true);
                    cbAccountNo.requestFocus();

                } else {
                    ((NxGComboBox) cbAccountNo).setError(false);

                }
            }
        }
    }

    /**
     * Builds a fresh bean and shows it in an OrderConfirmation panel inside a new modal dialog
     * over the main frame.
     */
    private void ExecuteOrderWithPrompt() {
        OrderBean bean = getBean();

        OrderConfirmation OC = new OrderConfirmation(WinType, bean, false);
        jd = new NxGDialogBox(TradeCast.getInstance().frame, true);

        try {
            // The house icon is downloaded once and kept in a static field. If the download fails
            // the error is printed and the dialog is shown with whatever icon is stored.
            if (AppConfig.houseIcon == null) {
                AppConfig.houseIcon = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/small.png");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        jd.setIconImage(AppConfig.houseIcon);

        jd.getContentPane().add(OC);
        // Titles Sell and Buy sides by name; any other side text is put in front of "Order
        // Confirmation" as it is.
        if (WinType.equalsIgnoreCase("Sell")) {
            jd.setTitle("Sell Order Confirmation");
        } else if (WinType.equalsIgnoreCase("Buy")) {
            jd.setTitle("Buy Order Confirmation");
        } else {
            jd.setTitle(WinType + " Order Confirmation");
        }

        // The dialog is 5 pixels taller on Windows 7; the width is 320 in both cases.
        if (Util.isWindow7()) {
            jd.setSize(320, 225);
        } else {
            jd.setSize(320, 220);
        }
            Toolkit kit = Toolkit.getDefaultToolkit();
            Dimension d = kit.getScreenSize();

            // Centres using a fixed 320 by 190 size, not the real dialog size. On a 1920 by 1080
            // screen that gives (1600/2, 890/2) = (800, 445).
            jd.setLocation(new Point((d.width - 320) / 2, (d.height - 190) / 2));
        jd.setResizable(false);

        // The dialog is modal, so this call blocks until it closes.
        jd.setVisible(true);
    }

    /**
     * Sends the order without asking, picking the Mediator call from the side and bean order type.
     * The branches are tried in order: leverage buy, SLO, MIT, HIT or TAK, short sell, MKT, then a
     * normal order.
     */
    private void ExecuteOrderWithoutPrompt() {
        OrderBean bean = getBean();

        String TransType = "";
        // TransType is only read by the short-sell branch below.
        if (WinType.equalsIgnoreCase("BUY")) {
            TransType = "BUY";
        } else if (WinType.equalsIgnoreCase("SELL") || WinType.equalsIgnoreCase("SEL")) {
            TransType = "SEL";
        } else if (WinType.equalsIgnoreCase("SHORT SELL") || WinType.equalsIgnoreCase("SHORT SEL")) {
            TransType = "SHS";
        } else if (WinType.equalsIgnoreCase("Leverage Buy") || WinType.equalsIgnoreCase("LeverageBuy")) {
            bean.setOrderTransactionType("BUY");
        }


        boolean result = false;
        if (WinType.equalsIgnoreCase("Leverage Buy") || WinType.equalsIgnoreCase("LeverageBuy")) {
            bean.setOrderTransactionType("BUY");
            result = mediator.SendOrder(bean);
        } else if (bean.getOrderType().equalsIgnoreCase("SLO")) {
            // SLO, MIT and FOK (HIT/TAK) orders are refused with a message when
            // LogsKSE.MarketStauts is OHO or OHP. Nothing is sent and result stays false.
            if (LogsKSE.MarketStauts.equalsIgnoreCase("OHO") || LogsKSE.MarketStauts.equalsIgnoreCase("OHP")) {
                JOptionPane.showMessageDialog(null, "SLO Order is not allowed in Off Hour Transaction");
            } else {
                result = mediator.SendOrderSLO(bean);
            }
        } else if (bean.getOrderType().equalsIgnoreCase("MIT") || bean.getOrderType().equalsIgnoreCase("MIT")) {
            if (LogsKSE.MarketStauts.equalsIgnoreCase("OHO") || LogsKSE.MarketStauts.equalsIgnoreCase("OHP")) {
                JOptionPane.showMessageDialog(null, "MIT Order is not allowed in Off Hour Transaction");
            } else {
                result = mediator.SendOrderMIT(bean);
            }
        } else if (bean.getOrderType().equalsIgnoreCase("HIT") || bean.getOrderType().equalsIgnoreCase("TAK")) {
            if (LogsKSE.MarketStauts.equalsIgnoreCase("OHO") || LogsKSE.MarketStauts.equalsIgnoreCase("OHP")) {
                JOptionPane.showMessageDialog(null, "FOK Order is not allowed in Off Hour Transaction");
            } else {
                result = mediator.SendOrderHitTak(bean);
            }
        } else if (TransType.equalsIgnoreCase("SHS")) {
            result = mediator.SendOrderShortSel(bean);
        } else if (bean.getOrderType().equalsIgnoreCase("MKT")) {
            result = mediator.SendMarketOrder(bean);
        } else {

            // A normal order whose side text is "Sell" in any case is sent as SEL. For example,
            // side Sell with type Limit becomes order type NOR, side SEL, sent through SendOrder.
            if (bean.getOrderTransactionType().equalsIgnoreCase("SELL")) {
                bean.setOrderTransactionType("SEL");
            } else if (WinType.equalsIgnoreCase("SHORT SELL")) {
                bean.setOrderTransactionType("SHS");
            }
            result = mediator.SendOrder(bean);
        }

        // Reports the result, then returns focus to volume ready for the next order.
        MessageSent(result);
        ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().requestFocus();

    }

    /**
     * Non-editable side editor that shows the selection in a label. The label has a white border
     * and a Buy or Sell background colour. Its listener methods do nothing, so this editor never
     * fires comboBoxEdited; side changes come through selection events only.
     */
    private class ColorComboBoxEditor implements ComboBoxEditor {

        JLabel lbl;

        public ColorComboBoxEditor() {
            lbl = new JLabel();
            lbl.setOpaque(true);
            lbl.setBackground(MyColors.BuyBG);
            lbl.setBorder(BorderFactory.createLineBorder(Color.WHITE));
            // The label replaces the editor component set up in setListener, so it carries its own
            // Enter/Tab check and moves focus to the type combo, or to the account when type is
            // disabled.
            lbl.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                super.keyPressed(e);
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB)
                 {
                            String val = cbOrder.getSelectedItem().toString().trim();
                            if (val.trim().length() <= 0 || val.equalsIgnoreCase("0") || val.equalsIgnoreCase("0.0")) {
                                ((NxGComboBox) cbOrder).setError(true);
                            } else {
                                ((NxGComboBox) cbOrder).setError(false);
                                if (cmbType.isEnabled()) {
                                    cmbType.getEditor().getEditorComponent().requestFocus();
                                } else {
                                    cbAccountNo.getEditor().getEditorComponent().requestFocus();
                                }
                            }
            }}
        });
    }

        @Override
        public Component getEditorComponent() {
            return lbl;
        }

        @Override
        public void setItem(Object anObject) {
            // Shows the selected side as text; the colour is set when getItem next reads it.
            lbl.setText(anObject.toString());
         
        }

        @Override
        public Object getItem() {
            // The background is refreshed each time the combo reads the item: red-side colour for
            // Sell, Buy colour for anything else.
            if (lbl.getText().trim().equalsIgnoreCase("Sell")) {
                lbl.setBackground(MyColors.SellBG);
            } else {
                lbl.setBackground(MyColors.BuyBG);
            }
            return lbl.getText();
        }

        @Override
        public void selectAll() {
        }

        @Override
        public void addActionListener(ActionListener l) {
        }

        @Override
        public void removeActionListener(ActionListener l) {
        }
    }
}
