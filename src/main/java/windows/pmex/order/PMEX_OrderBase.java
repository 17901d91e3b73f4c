package windows.pmex.order;

import CATALYST.Control.MarketFeed;

import CustomComponent.MyOptionPane;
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
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Title;
import common.gui.util.Util;
import common.interfaces.AddContract;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JSpinner.DefaultEditor;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

import pmex.gui.bean.PMEXMarketFeedBean;
import pmex.gui.bean.PMEXOrderBean;
import pmex.gui.bean.WorkingOrderBean;
import pmex.gui.util.LogsPMEX;
import pmex.gui.util.UtilPMEX;

import windows.pmex.buyingpower.DocumentSizeAndUppercaseFilter;

/**
 * The PMEX buy / sell order form (Title.PMEX_Buy, Title.PMEX_Sell). The user picks a contract,
 * order type (Limit, Market, Stop Loss Limit, Stop Loss Market), account, GTC, quantity, prices
 * and PIN; the order is built as a PMEXOrderBean and sent with
 * Mediator.SendMsgToTradeServer_PMEX_NewOrder, after PMEX_OrderConfirmation when confirmation is
 * on. Opened from a working order ("Change Order") the form replaces that order: the cancel of the
 * old order goes out first, then the new order. The form registers itself as
 * Mediator.pmex_orderBase while open; the contract's quote (buy, sell, last) is refreshed on
 * every PMEX feed.
 */
public class PMEX_OrderBase extends JPanel implements AddContract, ActionListener {

    public static String contractPrompt = "Please Select a Contract";
    private final Mediator mediator = Mediator.getInstance();
    private final SpinnerNumberModel PriceModel = new SpinnerNumberModel(0.00d, 0.00d, 1000000d, 0.01d);
    private final SpinnerNumberModel TriggerModel = new SpinnerNumberModel(0.00d, 0.00d, 1000000d, 0.01d);
    private final SpinnerNumberModel QuantityModel = new SpinnerNumberModel(1, 1, 999999, 1);
    private AutoCompleteSupport autoCompleteContract;
    /**
     * Title.PMEX_Buy or Title.PMEX_Sell.
     */
    private String title;
    /**
     * The working order this form replaces, or null for a new order.
     */
    private WorkingOrderBean cancelReplaceOrder = null;
    /**
     * The order shown in PMEX_OrderConfirmation, sent when the user confirms it.
     */
    private PMEXOrderBean confirmedBean = null;

    public PMEX_OrderBase(String title) {
        this.title = title;
        initComponents();
        mediator.pmex_orderBase = this;
        LogsPMEX.CONTRACT_HOLDER.add(this);
        spLimitPrice.setModel(PriceModel);
        spTriggerPrice.setModel(TriggerModel);
        spQuantity.setModel(QuantityModel);
        setOrderOptions();
        cbOrderType.setModel(new DefaultComboBoxModel(LogsPMEX.OrderTypesSellFast));
        cbOrderType.setSelectedItem("Limit");
        addContract();
        setAccounts();
        orderTypeChange();
        cbContract.addActionListener(this);
        cbOrderType.addActionListener(this);
        btnSubmit.addActionListener(this);
        btnReset.addActionListener(this);
        txtPinCode.addActionListener(this);
        // the first showing takes the contract selected in the watch, as each later showing does
        initBuySell(title, LogCommon.UserID, LogsPMEX.SelectedSymbol);
    }

    /**
     * Called each time the form is shown: sets the side, selects the contract (when one is given)
     * and fills the PIN; a change of order started before is dropped.
     */
    public void initBuySell(String title, String userID, String contract) {
        this.title = title;
        cancelReplaceOrder = null;
        setSide();
        if (LogCommon.pinCode.length() > 0) {
            txtPinCode.setText(LogCommon.pinCode);
        }
        if (contract != null && contract.trim().length() > 0 && LogsPMEX.PMEX_CONTRACT_ALL.containsKey(contract.trim())) {
            cbContract.setSelectedItem(contract.trim());
            spLimitPrice.setValue(0d);
            setPriceFromFeed();
        }
        lblMessage.setText(" ");
        mediator.sendFeedContract("", "PMEX_OrderBase : initBuySell");
    }

    /**
     * Focus goes to the first field still to fill: the contract, else the quantity.
     */
    public void getFocus() {
        if (getContract().length() == 0) {
            cbContract.requestFocus();
        } else {
            ((DefaultEditor) spQuantity.getEditor()).getTextField().requestFocus();
        }
    }

    /**
     * A PMEX feed arrived: the quote line is refreshed, and with setPrice an empty price is filled
     * from the quote.
     */
    public void FeedRecieved(final boolean setPrice) {
        // Feeds arrive on the feed thread; the fields are changed on the event thread.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                showQuote();
                if (setPrice) {
                    setPriceFromFeed();
                }
            }
        });
    }

    /**
     * Puts the price clicked in a ladder into the price field.
     */
    public void setPrefredPrice(double price) {
        if (price > 0) {
            spLimitPrice.setValue(price);
        }
    }

    /**
     * Fills the form from a working order; sending then replaces that order.
     */
    public void setCancelReplace(WorkingOrderBean b) {
        cancelReplaceOrder = b;
        title = b.getTransactionType().equalsIgnoreCase("Buy") ? Title.PMEX_Buy : Title.PMEX_Sell;
        setSide();
        cbContract.setSelectedItem(b.getContract());
        String orderType = getOrderTypeName(b.getOrderType());
        cbOrderType.setSelectedItem(orderType);
        orderTypeChange();
        String account = b.getAccount();
        if (LogsPMEX.accountPrefix.length() > 0 && account.indexOf(LogsPMEX.accountPrefix) == 0) {
            account = account.replaceFirst(LogsPMEX.accountPrefix, "");
        }
        cbAccountNo.setSelectedItem(account);
        isGTC.setSelected(b.isGoodTillCancel());
        if (b.getQuantity() > 0) {
            spQuantity.setValue((int) b.getQuantity());
        }
        if (spLimitPrice.isEnabled()) {
            spLimitPrice.setValue(b.getLimitPrice());
        }
        if (spTriggerPrice.isEnabled()) {
            spTriggerPrice.setValue(b.getTriggerPrice());
        }
        lblMessage.setText("Change order " + b.getOrderID());
    }

    /**
     * Answer of PMEX_OrderConfirmation: the order is sent only when sent is true.
     */
    public void MessageSent(boolean sent) {
        if (sent) {
            sendOrderToServer();
        }
        confirmedBean = null;
    }

    public void addContract() {
        if (autoCompleteContract != null && autoCompleteContract.isInstalled()) {
            autoCompleteContract.uninstall();
        }
        ArrayList<String> v = new ArrayList<String>(LogsPMEX.PMEX_CONTRACT_ALL.keySet());
        Collections.sort(v);
        v.add(0, contractPrompt);
        autoCompleteContract = AutoCompleteSupport.install(cbContract, GlazedLists.eventListOf(v.toArray()));
        autoCompleteContract.setStrict(false);
        cbContract.setSelectedItem(contractPrompt);
    }

    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == btnSubmit || source == txtPinCode) {
            sendOrder();
        } else if (source == btnReset) {
            resetValues();
        } else if (source == cbContract) {
            if (evt.getModifiers() == 16 || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
                spLimitPrice.setValue(0d);
                setPriceFromFeed();
                showQuote();
                mediator.sendFeedContract("", "PMEX_OrderBase : contract changed");
            }
        } else if (source == cbOrderType) {
            orderTypeChange();
        }
    }

    // ------------------------------------------------------------------ order

    private void sendOrder() {
        if (!isBasicValide()) {
            return;
        }
        if (LogCommon.isConfirmation) {
            openOrderConfirmation();
        } else {
            sendOrderToServer();
        }
    }

    private void openOrderConfirmation() {
        PMEXOrderBean bean = getBean();
        // the order the user confirms is the one sent (with the order number it showed)
        confirmedBean = bean;
        PMEX_OrderConfirmation OC = new PMEX_OrderConfirmation(bean, getOrderType(), this);
        NxGDialogBox jd = new NxGDialogBox(TradeCast.getInstance().frame, true);
        try {
            if (AppConfig.houseIcon == null) {
                AppConfig.houseIcon = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/small.png");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        jd.setIconImage(AppConfig.houseIcon);
        jd.getContentPane().add(OC);
        jd.setTitle((isBuy() ? "Buy" : "Sell") + " Order Confirmation");
        if (Util.isWindow7()) {
            jd.setSize(330, 225);
        } else {
            jd.setSize(330, 220);
        }
        jd.setLocationRelativeTo(null);
        jd.setVisible(true);
    }

    /**
     * Sends the order of the selected type; when the form changes a working order, that order's
     * cancel goes out first.
     */
    private void sendOrderToServer() {
        if (cancelReplaceOrder != null) {
            mediator.SendMsgToTradeServer_PMEX_CancelOrder(getCancelOrderString(cancelReplaceOrder));
            cancelReplaceOrder = null;
        }
        PMEXOrderBean bean = confirmedBean != null ? confirmedBean : getBean();
        confirmedBean = null;
        String orderType = getOrderType();
        String orderString;
        if (orderType.equalsIgnoreCase("Market")) {
            orderString = bean.getMarketOrderString();
        } else if (orderType.equalsIgnoreCase("Stop Loss Limit")) {
            orderString = bean.getStopLossLimitOrderString();
        } else if (orderType.equalsIgnoreCase("Stop Loss Market")) {
            orderString = bean.getStopLossMarketOrderString();
        } else {
            orderString = bean.getLimitOrderString();
        }
        mediator.SendMsgToTradeServer_PMEX_NewOrder(orderString);
        Util.setMessage(lblMessage, MessageType.Information, (isBuy() ? "Buy" : "Sell") + " order sent: " + bean.getVolume() + " " + bean.getContract());
    }

    /**
     * Builds the order from the fields; each call takes the next order number.
     */
    private PMEXOrderBean getBean() {
        PMEXOrderBean bean = new PMEXOrderBean();
        bean.setContract(getContract());
        bean.setMarket(UtilPMEX.GetMarketFromContract(getContract()));
        bean.setIsGoodTillCancel(isGTC.isSelected());
        bean.setAccount(getSelectedAccount());
        bean.setVolume(Long.parseLong(spQuantity.getValue().toString()));
        bean.setLimitPrice(Double.parseDouble(spLimitPrice.getValue().toString()));
        bean.setTriggerPrice(Double.parseDouble(spTriggerPrice.getValue().toString()));
        bean.setPIN(txtPinCode.getText());
        bean.setUserName(LogCommon.UserID);
        bean.setUserCode(LogCommon.UserCode);
        bean.setIP(LogCommon.localip);
        bean.setOrderNumber(LogsPMEX.orderNumber++ + "");
        bean.setDateTime(Mediator.getDateTime());
        bean.setTransactionType(isBuy() ? "BUY" : "SEL");
        return bean;
    }

    /**
     * The cancel of a working order, in the layout of PMEX_WorkingOrder.getCancelOrderString.
     */
    private String getCancelOrderString(WorkingOrderBean b) {
        StringBuilder sb = new StringBuilder();
        sb.append(txtPinCode.getText()).append("$");
        sb.append("CXL").append(";");
        sb.append(b.getOrderID()).append(";");
        sb.append(b.getClientOrderID()).append(";");
        sb.append(LogsPMEX.orderNumber++).append(";");
        sb.append(b.getAccount()).append(";");
        sb.append(LogCommon.UserID).append(";");
        sb.append(LogCommon.UserCode).append(";");
        sb.append(mediator.myTime.getTime()).append(";");
        sb.append(LogCommon.localip).append(";");
        return sb.toString();
    }

    /**
     * Checks the fields in display order; the first wrong one is marked and focused.
     */
    private boolean isBasicValide() {
        resetError();
        if (getContract().length() == 0) {
            ((NxGComboBox) cbContract).setError(true);
            cbContract.requestFocus();
            return false;
        }
        if (UtilPMEX.isContractExpire(getContract())) {
            ((NxGComboBox) cbContract).setError(true);
            MyOptionPane.showMessage(MessageType.Error, "Invalid Contract", true);
            return false;
        }
        if (getSelectedAccount().length() == 0 || !LogsPMEX.ALL_ACCOUNTS.containsKey(getSelectedAccount())) {
            ((NxGComboBox) cbAccountNo).setError(true);
            cbAccountNo.requestFocus();
            return false;
        }
        if (Long.parseLong(spQuantity.getValue().toString()) <= 0) {
            ((NxGSpinner) spQuantity).setError(true);
            ((DefaultEditor) spQuantity.getEditor()).getTextField().requestFocus();
            return false;
        }
        if (spLimitPrice.isEnabled() && Double.parseDouble(spLimitPrice.getValue().toString()) <= 0) {
            ((NxGSpinner) spLimitPrice).setError(true);
            ((DefaultEditor) spLimitPrice.getEditor()).getTextField().requestFocus();
            return false;
        }
        if (spTriggerPrice.isEnabled() && Double.parseDouble(spTriggerPrice.getValue().toString()) <= 0) {
            ((NxGSpinner) spTriggerPrice).setError(true);
            ((DefaultEditor) spTriggerPrice.getEditor()).getTextField().requestFocus();
            return false;
        }
        if (txtPinCode.getText().trim().length() <= 0) {
            txtPinCode.setError(true);
            txtPinCode.requestFocus();
            return false;
        }
        return true;
    }

    private void resetError() {
        ((NxGComboBox) cbContract).setError(false);
        ((NxGComboBox) cbAccountNo).setError(false);
        ((NxGSpinner) spQuantity).setError(false);
        ((NxGSpinner) spLimitPrice).setError(false);
        ((NxGSpinner) spTriggerPrice).setError(false);
        txtPinCode.setError(false);
    }

    private void resetValues() {
        resetError();
        cancelReplaceOrder = null;
        cbContract.setSelectedItem(contractPrompt);
        cbOrderType.setSelectedItem("Limit");
        orderTypeChange();
        spLimitPrice.setValue(0d);
        isGTC.setSelected(false);
        setOrderOptions();
        lblQuote.setText(" ");
        lblMessage.setText(" ");
    }

    // ------------------------------------------------------------------ fields

    private boolean isBuy() {
        return title == null || !title.equals(Title.PMEX_Sell);
    }

    /**
     * Colours the form by side and labels the send button.
     */
    private void setSide() {
        Color bg = isBuy() ? MyColors.BuyBG : MyColors.SellBG;
        setBackground(bg);
        pnlFields.setBackground(bg);
        btnSubmit.setText(isBuy() ? "Buy" : "Sell");
    }

    /**
     * Quantity and price steps from the "quantity;quantityStep;priceStep" order option.
     */
    private void setOrderOptions() {
        try {
            if (LogCommon.PMEX_OrderOption.indexOf(";") > 0) {
                String[] val = LogCommon.PMEX_OrderOption.split("\\;", -1);
                QuantityModel.setStepSize(Integer.parseInt(val[1].trim()));
                QuantityModel.setValue(Integer.parseInt(val[0].trim()));
                PriceModel.setStepSize(Double.parseDouble(val[2].trim()));
                TriggerModel.setStepSize(Double.parseDouble(val[2].trim()));
            }
        } catch (Exception ex) {
            mediator.PrintLog(ex, LogCommon.PMEX_OrderOption);
        }
    }

    /**
     * Limit uses the price, Market neither price, Stop Loss Limit both, Stop Loss Market the
     * trigger price; an unused price is set to 0.
     */
    private void orderTypeChange() {
        String orderType = getOrderType();
        boolean price = orderType.equalsIgnoreCase("Limit") || orderType.equalsIgnoreCase("Stop Loss Limit");
        boolean trigger = orderType.equalsIgnoreCase("Stop Loss Limit") || orderType.equalsIgnoreCase("Stop Loss Market");
        spLimitPrice.setEnabled(price);
        if (!price) {
            spLimitPrice.setValue(0d);
        }
        spTriggerPrice.setEnabled(trigger);
        if (!trigger) {
            spTriggerPrice.setValue(0d);
        }
        if (price) {
            setPriceFromFeed();
        }
    }

    /**
     * Fills an empty price from the contract's quote: the sell price for a buy, the buy price for
     * a sell (from a commodity watch, else from the matrix).
     */
    private void setPriceFromFeed() {
        if (getContract().length() == 0 || !spLimitPrice.isEnabled()) {
            return;
        }
        if (Double.parseDouble(spLimitPrice.getValue().toString()) > 0) {
            return;
        }
        double price = 0;
        String market = UtilPMEX.GetMarketFromContract(getContract());
        MarketFeed marketFeed = mediator.PMEX_GetSingleFeed(getContract(), market);
        if (marketFeed != null) {
            try {
                price = Double.parseDouble(isBuy() ? marketFeed.sell : marketFeed.buy);
            } catch (Exception ex) {
                price = 0;
            }
        } else {
            PMEXMarketFeedBean bean = mediator.PMEX_GetSingleFeed_Matrix(getContract(), market);
            if (bean != null) {
                price = isBuy() ? bean.getSell() : bean.getBuy();
            }
        }
        if (price > 0) {
            spLimitPrice.setValue(price);
        }
    }

    /**
     * Shows the buy, sell and last price of the selected contract.
     */
    private void showQuote() {
        if (getContract().length() == 0) {
            lblQuote.setText(" ");
            return;
        }
        String market = UtilPMEX.GetMarketFromContract(getContract());
        MarketFeed marketFeed = mediator.PMEX_GetSingleFeed(getContract(), market);
        if (marketFeed != null) {
            lblQuote.setText("Buy " + Util.format2digit(marketFeed.buy) + "    Sell " + Util.format2digit(marketFeed.sell) + "    Last " + Util.format2digit(marketFeed.lTrdPrice));
            return;
        }
        PMEXMarketFeedBean bean = mediator.PMEX_GetSingleFeed_Matrix(getContract(), market);
        if (bean != null) {
            lblQuote.setText("Buy " + Util.format2digit(bean.getBuy() + "") + "    Sell " + Util.format2digit(bean.getSell() + "") + "    Last " + Util.format2digit(bean.getLastTradePrice() + ""));
        }
    }

    /**
     * The working order's type code (or name) as an entry of the order type list.
     */
    private static String getOrderTypeName(String code) {
        String c = code.trim().toUpperCase();
        if (c.equals("MKT") || c.equals("MARKET")) {
            return "Market";
        } else if (c.equals("SLL") || c.equals("STOP LOSS LIMIT")) {
            return "Stop Loss Limit";
        } else if (c.equals("SLM") || c.equals("STOP LOSS MARKET")) {
            return "Stop Loss Market";
        }
        return "Limit";
    }

    private String getOrderType() {
        return cbOrderType.getSelectedItem() == null ? "Limit" : cbOrderType.getSelectedItem().toString();
    }

    /**
     * The selected contract, or "" while the prompt (or nothing) is selected.
     */
    private String getContract() {
        if (cbContract.getSelectedItem() == null) {
            return "";
        }
        String contract = cbContract.getSelectedItem().toString().trim();
        return contract.equalsIgnoreCase(contractPrompt) ? "" : contract;
    }

    /**
     * The account with the account prefix put back (an account listed in full as it is), or "".
     */
    private String getSelectedAccount() {
        if (cbAccountNo.getSelectedItem() == null || cbAccountNo.getSelectedItem().toString().trim().length() == 0) {
            return "";
        }
        return LogsPMEX.fullAccount(cbAccountNo.getSelectedItem().toString().trim());
    }

    private void setAccounts() {
        lblPrefix.setText(LogsPMEX.accountPrefix.length() > 0 ? LogsPMEX.accountPrefix : "Account");
        Iterator keys = LogsPMEX.ALL_ACCOUNTS.keySet().iterator();
        ArrayList list = new ArrayList();
        while (keys.hasNext()) {
            AccountBean ac = LogsPMEX.ALL_ACCOUNTS.get(keys.next().toString());
            if (ac.getAccountNo().indexOf(LogsPMEX.accountPrefix) == 0) {
                list.add(ac.getAccountNo().replaceFirst(LogsPMEX.accountPrefix, ""));
            } else {
                list.add(ac.getAccountNo());
            }
        }
        Collections.sort(list);
        cbAccountNo.setModel(new DefaultComboBoxModel(list.toArray()));
        AutoCompleteSupport support = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(list.toArray()));
        support.setStrict(false);
        cbAccountNo.setRenderer(new ComboBoxToolTipRender(LogsPMEX.ALL_ACCOUNTS, LogsPMEX.accountPrefix));
        if (LogCommon.preferredAccountPMEX.trim().length() > 0) {
            cbAccountNo.setSelectedItem(LogCommon.preferredAccountPMEX.replaceFirst(LogsPMEX.accountPrefix, ""));
        } else if (list.size() > 0) {
            cbAccountNo.setSelectedIndex(0);
        }
        // Typed account text is limited to 4 characters and forced to upper case.
        AbstractDocument document = (AbstractDocument) ((JTextField) cbAccountNo.getEditor().getEditorComponent()).getDocument();
        document.setDocumentFilter(new DocumentSizeAndUppercaseFilter(4, document.getDocumentFilter()));
    }

    private void initComponents() {
        cbContract = new NxGComboBox();
        cbOrderType = new NxGComboBox();
        cbAccountNo = new NxGComboBox();
        isGTC = new JCheckBox();
        spQuantity = new NxGSpinner();
        spLimitPrice = new NxGSpinner();
        spTriggerPrice = new NxGSpinner();
        txtPinCode = new NxGPassword();
        btnSubmit = new JButton();
        btnReset = new JButton();
        lblPrefix = new JLabel();
        lblQuote = new JLabel(" ");
        lblMessage = new JLabel(" ");
        pnlFields = new JPanel(new GridLayout(0, 2, 6, 1));

        cbContract.setEditable(true);
        cbAccountNo.setEditable(true);
        isGTC.setOpaque(false);
        btnSubmit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/tick.png"))); // NOI18N
        btnSubmit.setName("PMEX_OrderBase -> btnSubmit"); // NOI18N
        btnReset.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/refresh.png"))); // NOI18N
        btnReset.setText("Reset");
        btnReset.setName("PMEX_OrderBase -> btnReset"); // NOI18N

        // One row per field, the label on the left: the form's window is 395 x 325.
        String[] labels = {"Contract", "Order Type", "", "GTC", "Quantity", "Price", "Trigger Price", "PIN", ""};
        java.awt.Component[] fields = {cbContract, cbOrderType, cbAccountNo, isGTC, spQuantity, spLimitPrice, spTriggerPrice, txtPinCode, null};
        JPanel pnlButtons = new JPanel(new GridLayout(1, 2, 2, 0));
        pnlButtons.setOpaque(false);
        pnlButtons.add(btnSubmit);
        pnlButtons.add(btnReset);
        fields[8] = pnlButtons;
        for (int i = 0; i < labels.length; i++) {
            JLabel label = i == 2 ? lblPrefix : new JLabel(labels[i]);
            label.setForeground(Color.WHITE);
            label.setFont(label.getFont().deriveFont(Font.BOLD));
            pnlFields.add(label);
            pnlFields.add(fields[i]);
        }

        lblQuote.setForeground(Color.WHITE);
        lblMessage.setForeground(Color.WHITE);
        JPanel pnlStatus = new JPanel(new GridLayout(2, 1));
        pnlStatus.setOpaque(false);
        pnlStatus.add(lblQuote);
        pnlStatus.add(lblMessage);

        setLayout(new java.awt.BorderLayout(0, 2));
        setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
        add(pnlFields, java.awt.BorderLayout.CENTER);
        add(pnlStatus, java.awt.BorderLayout.SOUTH);
    }

    private JComboBox cbContract;
    private JComboBox cbOrderType;
    private JComboBox cbAccountNo;
    private JCheckBox isGTC;
    private JSpinner spQuantity;
    private JSpinner spLimitPrice;
    private JSpinner spTriggerPrice;
    private NxGPassword txtPinCode;
    private JButton btnSubmit;
    private JButton btnReset;
    private JLabel lblPrefix;
    private JLabel lblQuote;
    private JLabel lblMessage;
    private JPanel pnlFields;
}
