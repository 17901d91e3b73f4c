/*
 * Builds one editable row of a fast order form for PMEX contracts, with contract, side, order
 * type, account, good-till-cancel, quantity, limit price and trigger price, plus submit, reset and
 * remove buttons. Action events from the four combos and Enter/Tab key listeners on the spinners
 * move focus along the row and mark empty or zero fields. Choosing a contract or order type can
 * copy a price from the mediator's normal or matrix feed into an empty limit price. On submit,
 * isBasicValide checks the fields in row order, then sendOrderToServer picks a sender by side and
 * order type, and that sender builds a PMEXOrderBean from the current fields and passes its order
 * string to the mediator. Shared state comes from statics in LogsPMEX and LogCommon: the contract
 * and account maps, the account prefix, the order option string and the order counter.
 */
package windows.pmex.order;

import CATALYST.Control.MarketFeed;

import CustomComponent.NxGComboBox;
import CustomComponent.NxGPassword;
import CustomComponent.NxGSpinner;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import RalviNia.ComboBoxToolTipRender;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.bean.AccountBean;
import common.gui.component.NxGDialogBox;
import common.gui.util.AppConfig;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.Title;
import common.gui.util.Util;
import common.interfaces.AddContract;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner.DefaultEditor;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.AbstractDocument;

import pmex.gui.bean.PMEXMarketFeedBean;
import pmex.gui.bean.PMEXOrderBean;
import pmex.gui.util.LogsPMEX;
import pmex.gui.util.UtilPMEX;

import windows.pmex.buyingpower.DocumentSizeAndUppercaseFilter;

/**
 * The panel is its own ActionListener, so the four combos share one actionPerformed that tells
 * them apart by event source.
 */
public class PMEX_FastOrderPanel extends javax.swing.JPanel implements AddContract, ActionListener {

    /**
     * Singleton used both to look up feed prices and to send order strings to the trade server.
     */
    Mediator mediator = Mediator.getInstance();
    /**
     * The contract, order type and side supports are kept so that their setup methods can
     * uninstall the old support before installing a new one on a repeat call.
     */
    private AutoCompleteSupport autoCompleteContract,  autoComOrderType,  autoComOrder;
    /**
     * Backs spLimitPrice (see setModels). The range and step given here are replaced by
     * setOrderOptions, which sets 0 to 999999.99 and a step from the option string or 0.01.
     */
    private final SpinnerNumberModel PriceModel = new SpinnerNumberModel(0.00d, 0.00d, 1000000d, 0.01d);
    /**
     * Backs spTriggerPrice (see setModels), and setOrderOptions gives it the same minimum, maximum
     * and step as PriceModel.
     */
    private final SpinnerNumberModel LimitModel = new SpinnerNumberModel(0.00d, 0.00d, 1000000d, 0.01d);
    /**
     * Backs spQuantity. setOrderOptions replaces these bounds with minimum 1, maximum 999999, and
     * a step and start value taken from the option string, or 1 and 100 if it has none.
     */
    private final SpinnerNumberModel QuantityModel = new SpinnerNumberModel(0, 0, 1000000, 10);
    /**
     * First entry of the contract list; validation, actionPerformed and getContractWithMarket all
     * treat it as "no contract chosen".
     */
    public static String contractPrompt = "Please Select a Contract";
    /**
     * Handed back to fastOrder.removeOrdePanel when the remove button is pressed.
     */
    private int ID = 0;
    private final PMEX_FastOrder fastOrder;
    /**
     * Belongs to the owner, not to this panel's layout; the panel reads it into each order bean
     * and sets or clears its error mark.
     */
    private final NxGPassword txtPinCode;

    public PMEX_FastOrderPanel(PMEX_FastOrder fastOrder, NxGPassword txtPinCode, int id) {
        // Must run first, because every later setup step works on the components created here.
        initComponents();

        this.fastOrder = fastOrder;
        this.txtPinCode = txtPinCode;
        this.ID = id;
        // Listeners are attached before the combos get their lists and selections; actionPerformed
        // ignores events unless their modifiers equal 16 or the command is comboBoxEdited.
        setThis();
        // Starts disabled to match the default order type "Limit" that setOrderTypes selects.
        spTriggerPrice.setEnabled(false);

        addContract();
        setOrder();
        setOrderTypes();
        setAccounts();
        setModels();
        // Passing the stored option string makes setOrderOptions keep it as it is and apply it to
        // the three spinner models that setModels just attached.
        setOrderOptions(LogCommon.PMEX_OrderOption);
        // Runs last because it reaches into the spinner editors, which hold their final models
        // only after setModels.
        setListener();

    }

    /**
     * Registers the panel in LogsPMEX.CONTRACT_HOLDER and as action listener on the four combos;
     * removeThis undoes only the listener part.
     */
    private void setThis() {
        LogsPMEX.CONTRACT_HOLDER.add(this);
        cbContract.addActionListener(this);
        cbOrder.addActionListener(this);
        cbOrderType.addActionListener(this);
        cbAccountNo.addActionListener(this);
    }

    /**
     * Leaves the CONTRACT_HOLDER entry in place, so only combo action events stop reaching this
     * panel.
     */
    private void removeThis() {
        cbContract.removeActionListener(this);
        cbOrder.removeActionListener(this);
        cbOrderType.removeActionListener(this);
        cbAccountNo.removeActionListener(this);
    }

    public void setFocus() {
        cbContract.requestFocus();
    }

    /**
     * Clearing the forward traversal keys on the three spinner editors keeps the focus manager
     * from consuming Tab, so the key listeners below see Tab as well as Enter and pick the next
     * field themselves.
     */
    private void setListener() {
        ((DefaultEditor) spLimitPrice.getEditor()).getTextField().setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
        ((DefaultEditor) spQuantity.getEditor()).getTextField().setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
        ((DefaultEditor) spTriggerPrice.getEditor()).getTextField().setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);

        ((DefaultEditor) spQuantity.getEditor()).getTextField().addKeyListener(new KeyAdapter() {

            // Quantity: on Enter or Tab, text that is not blank, "0" or "0.0" clears the error and
            // moves to the limit price if it is enabled, otherwise to the submit button. With
            // order type Market the limit is disabled, so typing 50 and pressing Enter jumps
            // straight to submit. Bad text marks the spinner and keeps focus there.
            @Override
            public void keyPressed(KeyEvent evt) {
                super.keyPressed(evt);
                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
                    // Reads the editor's text rather than the spinner value, so what was just
                    // typed is judged even if the spinner has not committed it yet.
                    String val = ((DefaultEditor) spQuantity.getEditor()).getTextField().getText();
                    if (val.trim().length() > 0 && !val.equalsIgnoreCase("0") && !val.equalsIgnoreCase("0.0")) {
                        ((NxGSpinner) spQuantity).setError(false);
                        if (spLimitPrice.isEnabled()) {
                            ((DefaultEditor) spLimitPrice.getEditor()).getTextField().requestFocus();
                        } else {
                            btnSubmit.requestFocus();
                        }
                    } else {
                        ((NxGSpinner) spQuantity).setError(true);
                        ((DefaultEditor) spQuantity.getEditor()).getTextField().requestFocus();
                    }
                }
            }
        });

        ((DefaultEditor) spLimitPrice.getEditor()).getTextField().addKeyListener(new KeyAdapter() {

            // Limit price: valid text moves focus to the trigger price when it is enabled (stop
            // loss limit), otherwise to submit.
            @Override
            public void keyPressed(KeyEvent evt) {
                super.keyPressed(evt);
                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
                    String val = ((DefaultEditor) spLimitPrice.getEditor()).getTextField().getText();
                    if (val.trim().length() > 0 && !val.equalsIgnoreCase("0") && !val.equalsIgnoreCase("0.0")) {
                        ((NxGSpinner) spLimitPrice).setError(false);
                        if (spTriggerPrice.isEnabled()) {
                            ((DefaultEditor) spTriggerPrice.getEditor()).getTextField().requestFocus();
                        } else {
                            btnSubmit.requestFocus();
                        }
                    } else {
                        ((NxGSpinner) spLimitPrice).setError(true);
                        ((DefaultEditor) spLimitPrice.getEditor()).getTextField().requestFocus();
                        // After marking the error, tries to fill the limit from a feed already
                        // held by the mediator; false means no new feed request is sent.
                        setPriceFromFeedAndSubcribe(false);
                    }
                }
            }
        });

        ((DefaultEditor) spTriggerPrice.getEditor()).getTextField().addKeyListener(new KeyAdapter() {

            // Trigger price: valid text always leads to submit, since it is the last input in the
            // row; unlike the limit price there is no feed fallback.
            @Override
            public void keyPressed(KeyEvent evt) {
                super.keyPressed(evt);
                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_TAB) {
                    String val = ((DefaultEditor) spTriggerPrice.getEditor()).getTextField().getText();
                    if (val.trim().length() > 0 && !val.equalsIgnoreCase("0") && !val.equalsIgnoreCase("0.0")) {
                        ((NxGSpinner) spTriggerPrice).setError(false);
                        btnSubmit.requestFocus();
                    } else {
                        ((NxGSpinner) spTriggerPrice).setError(true);
                        ((DefaultEditor) spTriggerPrice.getEditor()).getTextField().requestFocus();
                    }
                }
            }
        });

        ((DefaultEditor) spQuantity.getEditor()).getTextField().addFocusListener(new FocusAdapter() {

            // Each spinner editor selects its whole text on focus, so typing replaces the value
            // instead of adding to it.
            @Override
            public void focusGained(FocusEvent e) {
                spinnerSetTextSelected(e);
            }

        });

        ((DefaultEditor) spLimitPrice.getEditor()).getTextField().addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                spinnerSetTextSelected(e);
            }

            // Leaving the limit price blank or at zero tries to fill it from a feed already held,
            // without sending a request; setPriceOfFeed only writes if the spinner value is still
            // zero and the spinner is enabled.
            @Override
            public void focusLost(FocusEvent e) {
                super.focusLost(e);
                String val = ((DefaultEditor) spLimitPrice.getEditor()).getTextField().getText();
                if (val.trim().length() <= 0 || val.equalsIgnoreCase("0") || val.equalsIgnoreCase("0.0")) {
                    setPriceFromFeedAndSubcribe(false);
                }
            }
        });

        ((DefaultEditor) spTriggerPrice.getEditor()).getTextField().addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                spinnerSetTextSelected(e);
            }
        });

        // Enter on the GTC box moves on to quantity; actionPerformed sends focus from the account
        // combo to this box, so this closes the chain account, GTC, quantity.
        isGTC.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                super.keyPressed(e);
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    ((DefaultEditor) spQuantity.getEditor()).getTextField().requestFocus();
                }
            }
        });
    }

	/**
	 * Writes the current text back into the field and then selects all of it; called from the
	 * focusGained handlers above.
	 */
	private void spinnerSetTextSelected(FocusEvent e) {
		JFormattedTextField textField = (JFormattedTextField)e.getComponent();
		textField.setText(textField.getText());
		textField.selectAll();
	}

    public void resetValues() {
        resetError();
        // Detaching the combo listeners first stops the selections below from running
        // actionPerformed, which would move focus, mark errors and ask for feeds.
        removeThis();
        // Reapplies the stored options, which resets quantity to its option default and the price
        // spinners' steps.
        setOrderOptions(LogCommon.PMEX_OrderOption);

        ((NxGComboBox) cbContract).setSelectedItem(contractPrompt);
        ((NxGComboBox) cbOrder).setSelectedItem("Buy");
        ((NxGComboBox) cbOrderType).setSelectedItem("Limit");

        ((NxGComboBox) cbAccountNo).setSelectedItem("");
        // Picks the first account if any exist, otherwise an empty selection; an exception is
        // printed and the reset carries on.
        try {
            if (cbAccountNo.getItemCount() > 0) {
                ((NxGComboBox) cbAccountNo).setSelectedIndex(0);
            } else {
                ((NxGComboBox) cbAccountNo).setSelectedItem("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ((NxGSpinner) spLimitPrice).setEnabled(true);
        ((NxGSpinner) spLimitPrice).setError(false);
        ((NxGSpinner) spTriggerPrice).setValue(0.0);
        ((NxGSpinner) spTriggerPrice).setEnabled(false);
        ((NxGSpinner) spQuantity).setError(false);
        isGTC.setSelected(false);
        // Reattaches the combo listeners once the defaults are in place.
        setThis();
    }

    /**
     * Clears every error mark, including the shared PIN field's; isBasicValide calls this first so
     * that only the current failure stays marked.
     */
    private void resetError() {
        ((NxGComboBox) cbContract).setError(false);
        ((NxGComboBox) cbOrder).setError(false);
        ((NxGComboBox) cbOrderType).setError(false);
        ((NxGComboBox) cbAccountNo).setError(false);
        ((NxGSpinner) spLimitPrice).setError(false);
        ((NxGSpinner) spTriggerPrice).setError(false);
        ((NxGSpinner) spQuantity).setError(false);
        txtPinCode.setError(false);
    }

    private void setOrder() {
        // Removes an earlier support so that a repeat call replaces it instead of adding a second
        // one to cbOrder.
        if (autoComOrder != null) {
            if (autoComOrder.isInstalled()) {
                autoComOrder.uninstall();
            }
        }

        cbOrder.setModel(new javax.swing.DefaultComboBoxModel(LogsPMEX.OrderType));
        autoComOrder = AutoCompleteSupport.install(cbOrder, GlazedLists.eventListOf(LogsPMEX.OrderType));
        // Strict mode allows only list values, which sendOrderToServer and getType2 compare
        // against "Buy" and "Sell".
        autoComOrder.setStrict(true);

        cbOrder.setSelectedItem("Buy");
    }

    private void setOrderTypes() {
        if (autoComOrderType != null) {
            if (autoComOrderType.isInstalled()) {
                autoComOrderType.uninstall();
            }
        }

        // Uses LogsPMEX.OrderTypesSellFast; support is not set strict here, and a typed value that
        // matches none of "Limit", "Market", "Stop Loss Limit" or "Stop Loss Market" is ignored by
        // orderTypeChange and sendOrderToServer.
        cbOrderType.setModel(new javax.swing.DefaultComboBoxModel(LogsPMEX.OrderTypesSellFast));
        autoComOrderType = AutoCompleteSupport.install(cbOrderType, GlazedLists.eventListOf(LogsPMEX.OrderTypesSellFast));

        cbOrderType.setSelectedItem("Limit");
    }

    private void setAccounts() {
        // The prefix label is shown only when a prefix exists; otherwise it is emptied and hidden.
        if (LogsPMEX.accountPrefix.length() > 0) {
            lblPrefix.setText(LogsPMEX.accountPrefix);
        } else {
            lblPrefix.setText("");
            lblPrefix.setVisible(false);
        }

        // Builds the shown list from ALL_ACCOUNTS, removing the prefix from accounts that start
        // with it. With prefix "AB", account "AB12" is listed as "12" and "XY9" stays "XY9".
        Iterator keys = LogsPMEX.ALL_ACCOUNTS.keySet().iterator();
        ArrayList list = new ArrayList();

        while (keys.hasNext()) {
            String key = keys.next().toString();
            AccountBean ac = LogsPMEX.ALL_ACCOUNTS.get(key);
            if (ac.getAccountNo().indexOf(LogsPMEX.accountPrefix) == 0) {
                list.add(ac.getAccountNo().replaceFirst(LogsPMEX.accountPrefix, ""));
            } else {
                list.add(ac.getAccountNo());
            }
        }


        cbAccountNo.setModel(new javax.swing.DefaultComboBoxModel(list.toArray()));
        // Not strict, so any text can be typed; isBasicValide later checks the typed account
        // against ALL_ACCOUNTS.
        AutoCompleteSupport support = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(list.toArray()));
        support.setStrict(false);

        // The renderer gets the full account map and the prefix, matching the prefix-less entries
        // shown in the list.
        cbAccountNo.setRenderer(new ComboBoxToolTipRender(LogsPMEX.ALL_ACCOUNTS, LogsPMEX.accountPrefix));
        cbAccountNo.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                try {
                    // The tooltip key is the prefix plus the trimmed selection, so with prefix
                    // "AB" the entry "12" looks up "AB12". A null selection or an unknown account
                    // throws, and the catch clears the tooltip.
                    cbAccountNo.setToolTipText(LogsPMEX.ALL_ACCOUNTS.get(LogsPMEX.accountPrefix + cbAccountNo.getSelectedItem().toString().trim()).toString());
                } catch (Exception ex) {
                    cbAccountNo.setToolTipText(null);
                }
            }
        });

        try {
            if (cbAccountNo.getItemCount() > 0) {
                // The preferred account is stored with its prefix, so the prefix is removed before
                // selection; "AB12" selects "12". With no preference the selection is left empty.
                if (LogCommon.preferredAccountPMEX.trim().length() > 0) {
                    cbAccountNo.setSelectedItem(LogCommon.preferredAccountPMEX.replaceFirst(LogsPMEX.accountPrefix, ""));
                } else {
                    cbAccountNo.setSelectedItem("");
                }
            } else {
                cbAccountNo.setSelectedItem("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

		// Installs a DocumentSizeAndUppercaseFilter on the account editor's document, built with 4
		// and the document's previous filter.
		AbstractDocument document = (AbstractDocument)((JTextField)cbAccountNo.getEditor().getEditorComponent()).getDocument();
        document.setDocumentFilter(new DocumentSizeAndUppercaseFilter(4, document.getDocumentFilter()));

    }

    private void setModels() {
        // Ties each spinner to one of the final model fields, so setOrderOptions can change bounds
        // later through the models without touching the spinners.
        spLimitPrice.setModel(PriceModel);
        spTriggerPrice.setModel(LimitModel);
        spQuantity.setModel(QuantityModel);
    }

    /**
     * Expects the option string as initial quantity;quantity step;price step. For "100;10;0.05"
     * the quantity starts at 100 and steps by 10, and both price spinners start at 0.0 and step by
     * 0.05.
     */
    public void setOrderOptions(String result) {
        try {
            // The new string is stored only if it holds a ';' after its first character; otherwise
            // the previously stored string is applied again, so passing "" just reapplies the
            // current options.
            if (result.indexOf(";") > 0) {
                LogCommon.PMEX_OrderOption = result;
            }

            if (LogCommon.PMEX_OrderOption.indexOf(";") > 0) {
                // The -1 limit keeps trailing empty fields, so "100;10;" gives an empty third
                // field; Double.parseDouble then throws, the catch logs it, and the quantity
                // settings made before that point stay in effect.
                String[] val = LogCommon.PMEX_OrderOption.split("\\;", -1);
                Integer value = new Integer(Integer.parseInt(val[0]));
                Integer min = new Integer(1);
                Integer max = new Integer(999999);
                Integer step = new Integer(Integer.parseInt(val[1]));

                QuantityModel.setMinimum(min);
                QuantityModel.setMaximum(max);
                QuantityModel.setStepSize(step);
                QuantityModel.setValue(value);
            } else {
                // Without a usable option string, quantity starts at 100 and steps by 1.
                Integer value = new Integer(100);
                Integer min = new Integer(1);
                Integer max = new Integer(999999);
                Integer step = new Integer(1);

                QuantityModel.setMinimum(min);
                QuantityModel.setMaximum(max);
                QuantityModel.setStepSize(step);
                QuantityModel.setValue(value);
            }

            if (LogCommon.PMEX_OrderOption.indexOf(";") > 0) {
                String[] val = LogCommon.PMEX_OrderOption.split("\\;", -1);
                // Both price spinners start at 0.0 so that setPriceOfFeed treats them as empty and
                // may fill them.
                Double value = new Double(0.00d);
                Double min = new Double(0.00d);
                Double max = new Double(999999.99d);
                Double step = new Double(Double.parseDouble(val[2]));

                PriceModel.setMinimum(min);
                PriceModel.setMaximum(max);
                PriceModel.setStepSize(step);
                PriceModel.setValue(value);

                LimitModel.setMinimum(min);
                LimitModel.setMaximum(max);
                LimitModel.setStepSize(step);
                LimitModel.setValue(value);
            } else {
                // Fallback price settings when no option string is stored: range 0 to 999999.99
                // with a step of 0.01.
                Double value = new Double(0.00d);
                Double min = new Double(0.00d);
                Double max = new Double(999999.99d);
                Double step = new Double(0.01d);

                PriceModel.setMinimum(min);
                PriceModel.setMaximum(max);
                PriceModel.setStepSize(step);
                PriceModel.setValue(value);

                LimitModel.setMinimum(min);
                LimitModel.setMaximum(max);
                LimitModel.setStepSize(step);
            }
        } catch (Exception ex) {
            // Any parse failure is logged together with the string passed in, not the stored one.
            Mediator.getInstance().PrintLog(ex, result);
        }
    }

    // check feed and set it on limit price, or request the feed
    private void setPriceFromFeedAndSubcribe(boolean isSendFeedRequest) {

        // Reads contract and side straight from the combos, so both need a selection; the market
        // comes from UtilPMEX for that contract.
        String cont = cbContract.getSelectedItem().toString();
        String market = UtilPMEX.GetMarketFromContract(cont);
        String type = cbOrder.getSelectedItem().toString();

        // for normal feed
        MarketFeed marketFeed = mediator.PMEX_GetSingleFeed(cont, market);
        if (marketFeed != null) {
            // A buy takes the feed's sell price and a sell takes the buy price. With a buy and a
            // normal feed whose sell is "101.5", an empty limit becomes 101.5.
            if (type.equalsIgnoreCase("BUY")) {
                setPriceOfFeed(Double.parseDouble(marketFeed.sell));
            } else {
                setPriceOfFeed(Double.parseDouble(marketFeed.buy));
            }
        } else {

            // for matrix feed
            PMEXMarketFeedBean pmexMarketFeedBean = mediator.PMEX_GetSingleFeed_Matrix(cont, market);
            if (pmexMarketFeedBean != null) {
                if (type.equalsIgnoreCase("BUY")) {
                    setPriceOfFeed(pmexMarketFeedBean.getSell());
                } else {
                    setPriceOfFeed(pmexMarketFeedBean.getBuy());
                }
            } else if (isSendFeedRequest) {
                // A feed request goes out only when neither feed kind is held and the caller asked
                // for it; actionPerformed asks after a new contract is chosen, every other caller
                // passes false.
                mediator.sendFeedContract("", "PMEX_FastOrder : setPriceFromFeedAndSubcribe = " + isSendFeedRequest);
            }
        }
    }

    private void setPriceOfFeed(double price) {
        // Fills the limit only when its value is zero or blank and the spinner is enabled, so a
        // typed price is never overwritten. Model values are Double, so zero shows as "0.0".
        if ((spLimitPrice.getValue().toString().trim().length() <= 0
                || spLimitPrice.getValue().toString().equalsIgnoreCase("0")
                || spLimitPrice.getValue().toString().equalsIgnoreCase("0.0"))
                && spLimitPrice.isEnabled()) {
            spLimitPrice.setValue(price);
        }
    }

    /**
     * Sets which price spinners are enabled for the chosen order type; a type matching none of the
     * four branches changes nothing.
     */
    private void orderTypeChange() {
        String orderType = cbOrderType.getSelectedItem().toString();
        // Limit: only the limit price is used, so the trigger is zeroed and disabled, and the
        // limit may be filled from a feed.
        if (orderType.equalsIgnoreCase("Limit")) {
            spLimitPrice.setEnabled(true);

            spTriggerPrice.setEnabled(false);
            spTriggerPrice.setValue(0.0);

            setPriceFromFeedAndSubcribe(false);
        } else if (orderType.equalsIgnoreCase("Market")) {
            spLimitPrice.setEnabled(false);

            spTriggerPrice.setEnabled(false);
            spLimitPrice.setValue(0.0);
            spTriggerPrice.setValue(0.0);
        } else if (orderType.equalsIgnoreCase("Stop Loss Limit")) {
            spLimitPrice.setEnabled(true);
            spTriggerPrice.setEnabled(true);

            spTriggerPrice.setValue(0.0);
            setPriceFromFeedAndSubcribe(false);
        } else if (orderType.equalsIgnoreCase("Stop Loss Market")) {
            spLimitPrice.setValue(0.0);
            spLimitPrice.setEnabled(false);
            ((NxGSpinner) spLimitPrice).setError(false);
            spTriggerPrice.setEnabled(true);

            spTriggerPrice.setValue(0.0);
            // Since the limit was just disabled, setPriceOfFeed leaves it alone here.
            setPriceFromFeedAndSubcribe(false);
        }
    }

    private void sendOrder() {
        // Sends only after every field passes; a failing check has already marked the field and
        // moved focus to it.
        if (isBasicValide()) {            
            sendOrderToServer();            
        }
    }

    private void openOrderConfirmation() {
        // Building the bean takes the next order number from LogsPMEX.orderNumber.
        PMEXOrderBean bean = getBean();

        PMEX_OrderConfirmation OC = new PMEX_OrderConfirmation(bean, cbOrderType.getSelectedItem().toString(), this);
        NxGDialogBox jd = new NxGDialogBox(TradeCast.getInstance().frame, true);
        try {
            // The icon is downloaded once and kept in AppConfig.houseIcon; a failure is printed
            // and the dialog is still shown.
            if (AppConfig.houseIcon == null) {
                AppConfig.houseIcon = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/small.png");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        jd.setIconImage(AppConfig.houseIcon);
        jd.getContentPane().add(OC);
        // getBean sets the type to "SEL" or "BUY", and the case-insensitive compare lets "SEL"
        // match "Sel".
        if (bean.getTransactionType().equalsIgnoreCase("Sel")) {
            jd.setTitle("Sell Order Confirmation");
        } else if (bean.getTransactionType().equalsIgnoreCase("Buy")) {
            jd.setTitle("Buy Order Confirmation");
        } else {
            jd.setTitle(bean.getTransactionType() + " Order Confirmation");
        }

        // Window height depends on Util.isWindow7: 225 when true, 220 otherwise.
        if (Util.isWindow7()) {
            jd.setSize(330, 225);
        } else {
            jd.setSize(330, 220);
        }
        jd.setLocationRelativeTo(null);
        jd.setVisible(true);
    }

    /**
     * Does no validation of its own; sendOrder checks first, while MessageSent calls it directly.
     * A side or order type outside the listed values sends nothing.
     */
    private void sendOrderToServer() {
        String transactionType = getType();
        // The side combo holds LogsPMEX.OrderType ("Buy", "Sell"), not the form titles.
        if (transactionType.equalsIgnoreCase("Sell")) {
            if (cbOrderType.getSelectedItem().toString().equalsIgnoreCase("Limit")) {
                sendSellOrder();
            } else if (cbOrderType.getSelectedItem().toString().equalsIgnoreCase("Market")) {
                sendSellMarketOrder();
            } else if (cbOrderType.getSelectedItem().toString().equalsIgnoreCase("Stop Loss Limit")) {
                sendSellStopLossLimitOrder();
            } else if (cbOrderType.getSelectedItem().toString().equalsIgnoreCase("Stop Loss Market")) {
                sendSellStopLossMarketOrder();
            }
        } else if (transactionType.equalsIgnoreCase("Buy")) {
            if (cbOrderType.getSelectedItem().toString().equalsIgnoreCase("Limit")) {
                sendBuyOrder();
            } else if (cbOrderType.getSelectedItem().toString().equalsIgnoreCase("Market")) {
                sendBuyMarketOrder();
            } else if (cbOrderType.getSelectedItem().toString().equalsIgnoreCase("Stop Loss Limit")) {
                sendBuyStopLossLimitOrder();
            } else if (cbOrderType.getSelectedItem().toString().equalsIgnoreCase("Stop Loss Market")) {
                sendBuyStopLossMarketOrder();
            }
        }
    }

    /**
     * Each sender builds a fresh bean, which takes a new order number, sets "SEL" or "BUY", and
     * sends one of the bean's four order strings: limit, market, stop loss limit or stop loss
     * market.
     */
    private void sendSellOrder() {
        PMEXOrderBean bean = getBean();
        bean.setTransactionType("SEL");
        String orderString = bean.getLimitOrderString();
        mediator.SendMsgToTradeServer_PMEX_NewOrder(orderString);
    }

    private void sendSellMarketOrder() {
        PMEXOrderBean bean = getBean();
        bean.setTransactionType("SEL");
        String orderString = bean.getMarketOrderString();
        mediator.SendMsgToTradeServer_PMEX_NewOrder(orderString);
    }

    private void sendSellStopLossLimitOrder() {
        PMEXOrderBean bean = getBean();
        bean.setTransactionType("SEL");
        String orderString = bean.getStopLossLimitOrderString();
        mediator.SendMsgToTradeServer_PMEX_NewOrder(orderString);
    }

    private void sendSellStopLossMarketOrder() {
        PMEXOrderBean bean = getBean();
        bean.setTransactionType("SEL");
        String orderString = bean.getStopLossMarketOrderString();
        mediator.SendMsgToTradeServer_PMEX_NewOrder(orderString);
    }

    /**
     * Buy senders match the sell senders above except for the "BUY" transaction type.
     */
    private void sendBuyOrder() {
        PMEXOrderBean bean = getBean();
        bean.setTransactionType("BUY");
        String orderString = bean.getLimitOrderString();
        mediator.SendMsgToTradeServer_PMEX_NewOrder(orderString);
    }

    private void sendBuyMarketOrder() {
        PMEXOrderBean bean = getBean();
        bean.setTransactionType("BUY");
        String orderString = bean.getMarketOrderString();
        mediator.SendMsgToTradeServer_PMEX_NewOrder(orderString);
    }

    private void sendBuyStopLossLimitOrder() {
        PMEXOrderBean bean = getBean();
        bean.setTransactionType("BUY");
        String orderString = bean.getStopLossLimitOrderString();
        mediator.SendMsgToTradeServer_PMEX_NewOrder(orderString);
    }

    private void sendBuyStopLossMarketOrder() {
        PMEXOrderBean bean = getBean();
        bean.setTransactionType("BUY");
        String orderString = bean.getStopLossMarketOrderString();
        mediator.SendMsgToTradeServer_PMEX_NewOrder(orderString);
    }

    /**
     * Snapshots every field at call time; each call takes one order number from the shared
     * counter.
     */
    private PMEXOrderBean getBean() {
        PMEXOrderBean bean = new PMEXOrderBean();
        bean.setContract(getContract());
        bean.setMarket(getMarket());
        bean.setIsGoodTillCancel(isGTC.isSelected());
        bean.setAccount(getSelectedAccount());

        // The quantity model holds integers, so its value prints as digits, e.g. "100" becomes
        // 100L.
        bean.setVolume(Long.parseLong(spQuantity.getValue().toString()));
        bean.setLimitPrice(getLimitPrice());
        bean.setTriggerPrice(getTriggerPrice());
        // The PIN is read from the shared field passed in by the owner.
        bean.setPIN(txtPinCode.getText());
        bean.setUserName(LogCommon.UserID);
        bean.setUserCode(LogCommon.UserCode);
        bean.setIP(LogCommon.localip);
        // Post-increment: with the counter at 5, this bean gets "5" and the counter becomes 6.
        bean.setOrderNumber(LogsPMEX.orderNumber++ + "");
        bean.setDateTime(Mediator.getDateTime());

        // Sets "BUY" or "SEL" from the side combo; the senders then set the same value again.
        bean.setTransactionType(getType2());
        return bean;
    }

    private String getContract() {
        return cbContract.getSelectedItem().toString();
    }

    private String getMarket() {
        return UtilPMEX.GetMarketFromContract(getContract());
    }

    private double getLimitPrice() {
        // The price model holds Double values, so 101.5 prints as "101.5" and parses back to
        // 101.5.
        return Double.parseDouble(spLimitPrice.getValue() + "");
    }

    private double getTriggerPrice() {
        return Double.parseDouble(spTriggerPrice.getValue() + "");
    }

    private String getType() {
        return cbOrder.getSelectedItem().toString();
    }

    public String getContractWithMarket() {
        // Returns contract + ":" + its market, or "" while the prompt is selected.
        if (!getContract().equalsIgnoreCase(contractPrompt)) {
            return getContract() + ":" + UtilPMEX.GetMarketFromContract(getContract());
        } else {
            return "";
        }
    }

    /**
     * The combo shows account numbers without the prefix, and this adds the prefix back. For
     * example, with prefix "AB" and the entry "12", the result is "AB12". An account listed in
     * full is returned as it is. A null or blank selection gives "".
     */
    private String getSelectedAccount() {
        if (cbAccountNo.getSelectedItem() == null) {
            return "";
        }
        if (cbAccountNo.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
            return "";
        }
        return LogsPMEX.fullAccount(cbAccountNo.getSelectedItem().toString().trim());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Creates and lays out every component; the item lists given here to cbOrder, cbOrderType
        // and cbAccountNo are replaced by setOrder, setOrderTypes and setAccounts.
        cbContract = new NxGComboBox();
        cbOrder = new NxGComboBox();
        cbOrderType = new NxGComboBox();
        isGTC = new javax.swing.JCheckBox();
        cbAccountNo = new NxGComboBox();
        spQuantity = new NxGSpinner();
        spLimitPrice = new NxGSpinner();
        spTriggerPrice = new NxGSpinner();
        jToolBar1 = new javax.swing.JToolBar();
        btnSubmit = new javax.swing.JButton();
        btnReset = new javax.swing.JButton();
        btnRemove = new javax.swing.JButton();
        lblPrefix = new javax.swing.JLabel();

        cbContract.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbContract.setOpaque(false);

        cbOrder.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Buy", "Sell" }));
        cbOrder.setOpaque(false);

        cbOrderType.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbOrderType.setOpaque(false);
        cbOrderType.setPreferredSize(new java.awt.Dimension(55, 20));

        // This background shows only while the box is opaque, which the focus handlers turn on and
        // off.
        isGTC.setBackground(javax.swing.UIManager.getDefaults().getColor("CheckBoxMenuItem.selectionBackground"));
        isGTC.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        isGTC.setOpaque(false);
        // Makes the GTC box opaque while focused, so its background marks where focus is.
        isGTC.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                isGTCFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                isGTCFocusLost(evt);
            }
        });

        cbAccountNo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbAccountNo.setOpaque(false);
        cbAccountNo.setPreferredSize(new java.awt.Dimension(55, 20));

        spQuantity.setOpaque(false);

        spLimitPrice.setOpaque(false);

        spTriggerPrice.setOpaque(false);

        // A fixed toolbar holds the three action buttons at the end of the row.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        btnSubmit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/tick.png"))); // NOI18N
        btnSubmit.setToolTipText("Send Order");
        btnSubmit.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnSubmit.setName("PMEX_FastOrderPanel -> btnSubmit"); // NOI18N
        btnSubmit.setOpaque(false);
        btnSubmit.setPreferredSize(new java.awt.Dimension(43, 23));
        btnSubmit.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Submit runs the validate-and-send path.
        btnSubmit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSubmitActionPerformed(evt);
            }
        });
        jToolBar1.add(btnSubmit);

        btnReset.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/refresh.png"))); // NOI18N
        btnReset.setToolTipText("Reset Values");
        btnReset.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnReset.setName("PMEX_FastOrderPanel -> Reset"); // NOI18N
        btnReset.setOpaque(false);
        btnReset.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Reset restores defaults through resetValues.
        btnReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResetActionPerformed(evt);
            }
        });
        jToolBar1.add(btnReset);

        btnRemove.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/close12x12.png"))); // NOI18N
        btnRemove.setToolTipText("Remove");
        btnRemove.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnRemove.setName("PMEX_FastOrderPanel -> btnRemove"); // NOI18N
        btnRemove.setOpaque(false);
        btnRemove.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Remove passes this panel's ID to the owner.
        btnRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRemoveActionPerformed(evt);
            }
        });
        jToolBar1.add(btnRemove);

        lblPrefix.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // setAccounts replaces this text with the account prefix, or empties and hides the label.
        lblPrefix.setText("Account");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // One horizontal row in fixed order: contract, side, order type, prefix label, account,
        // GTC, quantity, limit, trigger, toolbar. Only the account combo can grow, up to
        // Short.MAX_VALUE; the others keep their set widths.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(cbContract, javax.swing.GroupLayout.PREFERRED_SIZE, 147, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(cbOrder, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(cbOrderType, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(lblPrefix, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(cbAccountNo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(6, 6, 6)
                .addComponent(isGTC, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(spQuantity, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(spLimitPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(spTriggerPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // Every component is laid out in parallel, so they share one line, each offset 1 pixel
        // from the top and the toolbar 2 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(cbContract, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(cbOrder, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(cbOrderType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(lblPrefix, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(isGTC)
            .addGroup(layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(spQuantity, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(spLimitPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(spTriggerPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnRemoveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRemoveActionPerformed
        // Removal is left to the owner, which receives this panel's ID.
        fastOrder.removeOrdePanel(getID());
    }//GEN-LAST:event_btnRemoveActionPerformed

    private void btnSubmitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSubmitActionPerformed
        // sendOrder validates first and sends only on success.
        sendOrder();
    }//GEN-LAST:event_btnSubmitActionPerformed

    private void btnResetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnResetActionPerformed
        resetValues();
    }//GEN-LAST:event_btnResetActionPerformed

    private void isGTCFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_isGTCFocusGained
        // Opaque only while focused; see the focus listener set up in initComponents.
        isGTC.setOpaque(true);
    }//GEN-LAST:event_isGTCFocusGained

    private void isGTCFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_isGTCFocusLost
        isGTC.setOpaque(false);
    }//GEN-LAST:event_isGTCFocusLost
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnRemove;
    private javax.swing.JButton btnReset;
    private javax.swing.JButton btnSubmit;
    /**
     * Shows account numbers without the prefix; getSelectedAccount rebuilds the full account.
     */
    private javax.swing.JComboBox cbAccountNo;
    private javax.swing.JComboBox cbContract;
    private javax.swing.JComboBox cbOrder;
    private javax.swing.JComboBox cbOrderType;
    private javax.swing.JCheckBox isGTC;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JLabel lblPrefix;
    /**
     * Backed by PriceModel.
     */
    private javax.swing.JSpinner spLimitPrice;
    private javax.swing.JSpinner spQuantity;
    /**
     * Backed by LimitModel.
     */
    private javax.swing.JSpinner spTriggerPrice;
    // End of variables declaration//GEN-END:variables

    public void addContract() {
        // Public, so it can be called again; the old support is uninstalled first so the new
        // contract list replaces it.
        if (autoCompleteContract != null) {
            if (autoCompleteContract.isInstalled()) {
                autoCompleteContract.uninstall();
            }
        }

        // Uses the keys of LogsPMEX.PMEX_CONTRACT_ALL, sorted alphabetically with the prompt at
        // the front; keys "B","A" give [prompt, "A", "B"].
        ArrayList<String> v = new ArrayList<String>(LogsPMEX.PMEX_CONTRACT_ALL.keySet());

        Collections.sort(v);
        v.add(0, contractPrompt);

        autoCompleteContract = AutoCompleteSupport.install(cbContract, GlazedLists.eventListOf(v.toArray()));
        // Not strict, so free text can be typed; isBasicValide and actionPerformed reject blank
        // text and the prompt.
        autoCompleteContract.setStrict(false);

        cbContract.setSelectedItem(contractPrompt);
    }

    public int getID() {
        return this.ID;
    }

    /**
     * Checks fields in row order and stops at the first failure, marking that field and focusing
     * it; true means the order can go to sendOrderToServer.
     */
    private boolean isBasicValide() {

        resetError();

        String cont = ((NxGComboBox) cbContract).getSelectedItem().toString();
        String order = ((NxGComboBox) cbOrder).getSelectedItem().toString();
        String orderType = ((NxGComboBox) cbOrderType).getSelectedItem().toString();
        String accountNo = getSelectedAccount();

        // The prompt counts as no contract.
        if (cont.equalsIgnoreCase("") || cont.equalsIgnoreCase(contractPrompt)) {
            ((NxGComboBox) cbContract).setError(true);
            ((NxGComboBox) cbContract).requestFocus();
            return false;
        }

        if (order.equalsIgnoreCase("")) {
            ((NxGComboBox) cbOrder).setError(true);
            ((NxGComboBox) cbOrder).requestFocus();
            return false;
        }

        if (orderType.equalsIgnoreCase("")) {
            ((NxGComboBox) cbOrderType).setError(true);
            ((NxGComboBox) cbOrderType).requestFocus();
            return false;
        }

        // An empty selection gives "" from getSelectedAccount.
        if (accountNo.equalsIgnoreCase("")) {
            ((NxGComboBox) cbAccountNo).setError(true);
            ((NxGComboBox) cbAccountNo).requestFocus();
            return false;
        }

        // The rebuilt full account must be a key in ALL_ACCOUNTS; with prefix "AB", typing "99"
        // fails unless "AB99" exists.
        if (!LogsPMEX.ALL_ACCOUNTS.containsKey(getSelectedAccount())) {
            ((NxGComboBox) cbAccountNo).setError(true);
            ((NxGComboBox) cbAccountNo).requestFocus();
            return false;
        }

        // The quantity model holds Integer values, so zero shows as "0".
        if (spQuantity.getValue().toString().trim().length() <= 0
                || spQuantity.getValue().toString().equalsIgnoreCase("0")
                || spQuantity.getValue().toString().equalsIgnoreCase("0.0")) {
            ((NxGSpinner) spQuantity).setError(true);
            ((DefaultEditor) spQuantity.getEditor()).getTextField().requestFocus();
            return false;
        }

        // A zero limit fails only while the spinner is enabled, so Market and Stop Loss Market
        // pass with zero.
        if ((spLimitPrice.getValue().toString().trim().length() <= 0
                || spLimitPrice.getValue().toString().equalsIgnoreCase("0")
                || spLimitPrice.getValue().toString().equalsIgnoreCase("0.0"))
                && spLimitPrice.isEnabled()) {
            ((NxGSpinner) spLimitPrice).setError(true);
            ((DefaultEditor) spLimitPrice.getEditor()).getTextField().requestFocus();
            return false;
        }

        // Likewise the trigger is checked only when enabled, which is for the two stop loss types.
        if ((spTriggerPrice.getValue().toString().trim().length() <= 0
                || spTriggerPrice.getValue().toString().equalsIgnoreCase("0")
                || spTriggerPrice.getValue().toString().equalsIgnoreCase("0.0"))
                && spTriggerPrice.isEnabled()) {
            ((NxGSpinner) spTriggerPrice).setError(true);
            ((DefaultEditor) spTriggerPrice.getEditor()).getTextField().requestFocus();
            return false;
        }

        // The PIN must not be blank; its value is not checked here.
        if (txtPinCode.getText().trim().length() <= 0) {
            txtPinCode.setError(true);
            txtPinCode.requestFocus();
            return false;
        }

        // On success focus goes to submit, so pressing Enter there sends again.
        btnSubmit.requestFocus();
        return true;
    }

    private String getType2() {
        // Any side other than "Buy" maps to "SEL".
        if (getType().equalsIgnoreCase("Buy")) {
            return "BUY";
        } else {
            return "SEL";
        }
    }

    /**
     * Sends straight to the server when the flag is true, without running isBasicValide again.
     */
    public void MessageSent(boolean sent) {
        if (sent) {
            sendOrderToServer();
        }
    }

    /**
     * Moves focus along the row as each combo is confirmed: contract, side, order type, account,
     * then GTC. Events pass only when their modifiers equal 16 or the command is "comboBoxEdited",
     * the command a combo's editor fires when its text is committed.
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();

        if (source == cbContract) {
            if (evt.getModifiers() == 16 || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited"))
            {
                // The limit is zeroed first so setPriceOfFeed treats it as empty and can fill in
                // the new contract's price.
                spLimitPrice.setValue(0.0);
                if (cbContract.getSelectedItem().toString().trim().length() > 0 && !cbContract.getSelectedItem().toString().equalsIgnoreCase(contractPrompt)) {
                    ((NxGComboBox) cbContract).setError(false);
                    cbOrder.requestFocus();
                    // true lets a feed request go out when the mediator holds no feed for the new
                    // contract.
                    setPriceFromFeedAndSubcribe(true);
                } else {
                    ((NxGComboBox) cbContract).setError(true);
                    cbContract.requestFocus();
                }
            }
        } else if (source == cbOrder) {
            if (evt.getModifiers() == 16 || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited"))
            {
                if (cbOrder.getSelectedItem().toString().trim().length() <= 0) {
                    ((NxGComboBox) cbOrder).setError(true);
                    cbOrder.requestFocus();
                } else {
                    ((NxGComboBox) cbOrder).setError(false);
                    cbOrderType.requestFocus();
                }
            }
        } else if (source == cbOrderType) {
            if (evt.getModifiers() == 16 || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited"))
            {
                if (cbOrderType.getSelectedItem().toString().trim().length() <= 0) {
                    ((NxGComboBox) cbOrderType).setError(true);
                    cbOrderType.requestFocus();
                } else {
                    // orderTypeChange runs before the error is cleared, so spinner enabling and
                    // zeroing always follow the new type.
                    orderTypeChange();
                    ((NxGComboBox) cbOrderType).setError(false);
                    cbAccountNo.requestFocus();
                }
            }
        } else if (source == cbAccountNo) {
            if (evt.getModifiers() == 16 || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited"))
            {
                if (cbAccountNo.getSelectedItem().toString().trim().length() <= 0) {
                    ((NxGComboBox) cbAccountNo).setError(true);
                    cbAccountNo.requestFocus();
                } else {
                    ((NxGComboBox) cbAccountNo).setError(false);
                    // Focus moves on to GTC, whose Enter key then leads to quantity.
                    isGTC.requestFocus();
                }
            }
        }
    }
}
