/*
 * A Swing panel for placing one-click orders on a selected contract, using an account combo box, a
 * quantity spinner, a PIN field and four order buttons. The caller supplies the contract, market,
 * last trade price and price bean through setters. actionPerformed records the event source in
 * scr. sendOrder then validates and either opens a confirmation dialog or builds a PMEXOrderBean
 * and passes its limit or market order string to the Mediator. sendOrderToServer repeats that
 * dispatch without confirmation and relies on scr still holding the button from the last action
 * event.
 */
package windows.pmex.order;

import CustomComponent.DocumentType;
import CustomComponent.MyOptionPane;
import CustomComponent.NxGComboBox;
import CustomComponent.NxGPassword;
import CustomComponent.NxGSpinner;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import RalviNia.ComboBoxToolTipRender;

import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.bean.AccountBean;
import common.bean.MBO_MBP_Bean;
import common.gui.component.NxGDialogBox;
import common.gui.component.NxGRoundedPanel;
import common.gui.util.AppConfig;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

import pmex.gui.bean.LeaderBean;
import pmex.gui.bean.PMEXOrderBean;
import pmex.gui.util.LogsPMEX;

import windows.pmex.buyingpower.DocumentSizeAndUppercaseFilter;

/**
 * The panel is its own action and focus listener, so a single actionPerformed and focusGained
 * serve every registered component, and identity checks against the source decide the branch.
 */
public class PMEX_OrderOneClick extends NxGRoundedPanel implements ActionListener, FocusListener{

    private NxGComboBox cbAccountNo;
    private NxGPassword txtPinCode;
    private JButton btnBuy;
    private JButton btnBuyMarket;
    private JButton btnSell;
    private JButton btnSellMarket;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JPanel pnlQty;
    private NxGSpinner spQuantity;
    private JLabel lblPrefix;
    /**
     * Empty until setContract is called; isBasicValide refuses to send while it is blank or holds
     * the placeholder text.
     */
    private String contract = "";
    private String market = "";
    /**
     * getOrderPrice uses this only when it is above zero, and otherwise falls back to MBPBean.
     */
    private double lastTradePrice = LeaderBean.DEFAULT_VALUE;
    /**
     * The initial range is 0 to 1000000 with step 10; setOrderOptions later overwrites minimum,
     * maximum, step and value on this same model.
     */
    private final SpinnerNumberModel quantityModel = new SpinnerNumberModel(0, 0, 1000000, 10);
    private Mediator mediator = Mediator.getInstance();
    /**
     * The source of the most recent action event; sendOrder and sendOrderToServer both branch on
     * it.
     */
    private Object scr = null;
    /**
     * Holds "SEL" or "BUY", set just before a bean is built, so getBean copies the matching
     * transaction type.
     */
    private String type = "";
    /**
     * Market-by-price data used as the price fallback when no positive last trade price is set.
     */
    private MBO_MBP_Bean MBPBean = null;
    private final JPanel owner;

    /**
     * Stays false during construction, so combo action events fired while setAccounts selects an
     * item do not trigger validation or move focus.
     */
    private boolean isOpening = false;


    /** Creates new form PMEX_OrderOneClick */
    public PMEX_OrderOneClick(JPanel owner) {
        // Must run first, because every following line uses components it creates.
        initComponents();
        this.owner = owner;
        setOpaque(false);
        setShady(false);
        ((NxGRoundedPanel)pnlQty).setShady(false);
        // setAccounts later replaces this renderer with one keyed by ALL_ACCOUNTS, while this item
        // listener stays registered alongside the one added there.
        cbAccountNo.setRenderer(new ComboBoxToolTipRender(LogsTC.accountAll, LogsPMEX.accountPrefix));
        cbAccountNo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                try{
                    // Looks up the trimmed displayed text; any failure, such as a null selection
                    // or a missing key, clears the tooltip instead.
                    cbAccountNo.setToolTipText(LogsTC.accountAll.get(cbAccountNo.getSelectedItem().toString().trim()).toString());
                }catch(Exception ex){
                    cbAccountNo.setToolTipText(null);
                }
            }
        });
        // Done before setListener, so the focus and key listeners go onto whatever editor the
        // spinner has after the model is set.
        this.spQuantity.setModel(quantityModel);
        // Listeners are attached before setAccounts selects an item, which is why isOpening is
        // only set to true afterwards.
        setListener();
        setForDocument();
        setAccounts();
         setPIN();
        this.isOpening = true;
    }


    private void setListener(){
        this.cbAccountNo.addActionListener(this);
        this.txtPinCode.addActionListener(this);
        // The same focus listener is added to the editor and to its text field; focusGained acts
        // only when the text field is the source.
        this.spQuantity.getEditor().addFocusListener(this);
        ((JSpinner.DefaultEditor) this.spQuantity.getEditor()).getTextField().addFocusListener(this);
        ((JSpinner.DefaultEditor) this.spQuantity.getEditor()).addFocusListener(this);
        ((JSpinner.DefaultEditor) this.spQuantity.getEditor()).getTextField().addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                super.keyReleased(evt);
                // On Enter, a blank, "0" or "0.0" quantity is flagged as an error; any other value
                // clears the flag and moves focus to the PIN.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (spQuantity.getValue().toString().trim().length() <= 0 || spQuantity.getValue().toString().equalsIgnoreCase("0") || spQuantity.getValue().toString().equalsIgnoreCase("0.0")) {
                       spQuantity.setError(true);
                    }else{
                            spQuantity.setError(false);
                            txtPinCode.requestFocus();
                    }
                }
            }
        });
        this.btnSell.addActionListener(this);
        this.btnSellMarket.addActionListener(this);
        this.btnBuy.addActionListener(this);
        this.btnBuyMarket.addActionListener(this);
    }

    /**
     * Blank or null selections give "". Otherwise the shown text, which may lack the account
     * prefix, is expanded with LogsPMEX.fullAccount.
     */
    private String getSelectedAccount(){
        if(cbAccountNo.getSelectedItem()==null){
            return "";
        }else {
            if(cbAccountNo.getSelectedItem().toString().trim().equalsIgnoreCase("")){
                return "";
            }else{
                return LogsPMEX.fullAccount(cbAccountNo.getSelectedItem().toString().trim());
            }
        }
    }

    private void setForDocument() {
        // The PIN field is set to the NUMERIC document type with a limit argument of 4.
        this.txtPinCode.setDocument(DocumentType.NUMERIC, 4);
    }

    private void setAccounts() {
        Iterator en;
        ArrayList list;
        String key;
        AccountBean ac;
        // The label shows the account prefix when one is configured, otherwise the word Account.
        if(LogsPMEX.accountPrefix.length()>0){
            lblPrefix.setText(LogsPMEX.accountPrefix);
        }else{
            lblPrefix.setText("Account");
        }
        en = LogsPMEX.ALL_ACCOUNTS.keySet().iterator();
        list = new ArrayList();
        while (en.hasNext()) {
            key = en.next().toString();
            ac = LogsPMEX.ALL_ACCOUNTS.get(key);
            // The prefix is stripped only when the account starts with it. For example, with
            // prefix "PM", "PM123" is listed as "123" and "X9" is listed unchanged.
            if(ac.getAccountNo().indexOf(LogsPMEX.accountPrefix)==0){
                
                list.add(ac.getAccountNo().replaceFirst(LogsPMEX.accountPrefix, ""));
            }else{
                list.add(ac.getAccountNo());
            }
        }
        // The combo model and the autocomplete list come from the same array. Non-strict mode lets
        // the user type text that is not in the list.
        this.cbAccountNo.setModel(new DefaultComboBoxModel(list.toArray()));
        AutoCompleteSupport support = AutoCompleteSupport.install(this.cbAccountNo, GlazedLists.eventListOf(list.toArray()));
        support.setStrict(false);
        this.cbAccountNo.setRenderer(new ComboBoxToolTipRender(LogsPMEX.ALL_ACCOUNTS, LogsPMEX.accountPrefix));
        this.cbAccountNo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                try {
                    // Rebuilds the full map key by putting the prefix back in front of the shown
                    // text.
                    cbAccountNo.setToolTipText(LogsPMEX.ALL_ACCOUNTS.get(LogsPMEX.accountPrefix +cbAccountNo.getSelectedItem().toString().trim()).toString());
                } catch (Exception ex) {
                    cbAccountNo.setToolTipText(null);
                }
            }
        });
        try{
            if (cbAccountNo.getItemCount() > 0) {
                // The preferred account is selected with its prefix removed, to match the list
                // entries. Otherwise the first entry is selected, and an empty list selects "".
                if (LogCommon.preferredAccountPMEX.trim().length() > 0) {
                    this.cbAccountNo.setSelectedItem(LogCommon.preferredAccountPMEX.replaceFirst(LogsPMEX.accountPrefix, ""));
                } else {
                    this.cbAccountNo.setSelectedIndex(0);
                }
            } else {
                this.cbAccountNo.setSelectedItem("");
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        // Wraps the editor's existing document filter in a DocumentSizeAndUppercaseFilter with
        // size 4, so the filter that was there before still takes part.
        AbstractDocument d = (AbstractDocument) ((JTextField) cbAccountNo.getEditor().getEditorComponent()).getDocument();
        d.setDocumentFilter(new DocumentSizeAndUppercaseFilter(4, d.getDocumentFilter()));
    }

    /**
     * Takes a "value;step" string. A result with ";" after position zero replaces the global
     * LogCommon.PMEX_OrderOption. Otherwise the stored option from an earlier call is parsed. For
     * example, "50;5" gives value 50, step 5 and range 1 to 999999. With no usable option, the
     * spinner gets value 100 and step 1. Parse errors are logged with the raw result, and any
     * model settings already applied stay.
     */
    public void setOrderOptions(String result) {

        String[] val;
        Integer value;
        Integer min;
        Integer max;
        Integer step;
        try {
            if (result.indexOf(";") > 0) {
                LogCommon.PMEX_OrderOption = result;
            }
            if (LogCommon.PMEX_OrderOption.indexOf(";") > 0) {
                val = LogCommon.PMEX_OrderOption.split("\\;", -1);
                value = new Integer(Integer.parseInt(val[0]));
                min = new Integer(1);
                max = new Integer(999999);
                step = new Integer(Integer.parseInt(val[1]));
                quantityModel.setMinimum((Comparable) min);
                quantityModel.setMaximum((Comparable) max);
                quantityModel.setStepSize((Number) step);
                quantityModel.setValue((Object) value);
            } else {
                value = new Integer(100);
                min = new Integer(1);
                max = new Integer(999999);
                step = new Integer(1);
                quantityModel.setMinimum((Comparable) min);
                quantityModel.setMaximum((Comparable) max);
                quantityModel.setStepSize((Number) step);
                quantityModel.setValue((Object) value);
            }
        } catch (Exception ex) {
           Mediator.getInstance().PrintLog(ex, result);
        }
    }

    /**
     * Builds the bean before the dialog opens, which uses up one order number. The panel's owner
     * is handed to the confirmation view.
     */
    private void openOrderConfirmation(String orderType, boolean isBuy) {
        PMEXOrderBean bean = getBean(isBuy);
        PMEX_OrderConfirmation OC = new PMEX_OrderConfirmation(bean, orderType, owner);
        NxGDialogBox jd = new NxGDialogBox(TradeCast.getInstance().frame, true);

        try {
            // The house icon is downloaded once and cached in AppConfig.houseIcon. If the download
            // fails, the stack trace is printed and the dialog gets whatever icon is cached.
            if (AppConfig.houseIcon == null) {
                AppConfig.houseIcon = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/small.png");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        jd.setIconImage(AppConfig.houseIcon);
        jd.getContentPane().add(OC);
        // The type set by sendOrder is "SEL", which matches "Sel" case-insensitively and gives the
        // title Sell Order Confirmation.
        if (bean.getTransactionType().equalsIgnoreCase("Sel")) {
            jd.setTitle("Sell Order Confirmation");
        } else if (bean.getTransactionType().equalsIgnoreCase("Buy")) {
            jd.setTitle("Buy Order Confirmation");
        } else {
            jd.setTitle(bean.getTransactionType() + " Order Confirmation");
        }
         // The dialog is five pixels taller on Windows 7.
         if(Util.isWindow7()){
            jd.setSize(330, 225);
        }else{
            jd.setSize(330, 220);
        }
        jd.setLocationRelativeTo(null);

        jd.setVisible(true);


    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        btnBuyMarket = new JButton();
        btnBuy = new JButton();
        btnSellMarket = new JButton();
        btnSell = new JButton();
        pnlQty = new NxGRoundedPanel();
        jLabel1 = new JLabel();
        lblPrefix = new JLabel();
        jLabel3 = new JLabel();
        txtPinCode = new NxGPassword();
                cbAccountNo = new NxGComboBox();
                       spQuantity = new NxGSpinner();

        btnBuyMarket.setOpaque(false);
        btnBuyMarket.setText("Buy");
        btnBuyMarket.setToolTipText("Buy at market price");
        btnBuyMarket.setName("PMEX_OrderOneClick -> btnBuyMarket");

        btnBuy.setOpaque(false);
        btnBuy.setText("Bid");
        btnBuy.setToolTipText("Buy at last trade price");
        btnBuy.setName("PMEX_OrderOneClick -> btnbuy");
        btnBuy.setNextFocusableComponent(cbAccountNo);

        btnSellMarket.setOpaque(false);
        btnSellMarket.setText("Sell");
        btnSellMarket.setToolTipText("Sell at market price");
        btnSellMarket.setName("PMEX_OrderOneClick -> btnSellMarket");

        btnSell.setOpaque(false);
        btnSell.setText("Ask");
        btnSell.setToolTipText("Sell at last trade price");
        btnSell.setName("PMEX_OrderOneClick -> btnSell");

        pnlQty.setBackground(new Color(255, 255, 102));

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Quantity");

        lblPrefix.setHorizontalAlignment(SwingConstants.CENTER);
        lblPrefix.setText("Account");

        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("PIN");

        cbAccountNo.setPreferredSize(new Dimension(56, 20));

        spQuantity.setMinimumSize(new Dimension(10, 16));
        spQuantity.setPreferredSize(new Dimension(15, 16));

        GroupLayout pnlQtyLayout = new GroupLayout(pnlQty);
        pnlQty.setLayout(pnlQtyLayout);
        pnlQtyLayout.setHorizontalGroup(pnlQtyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlQtyLayout.createSequentialGroup()
                .addGroup(pnlQtyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlQtyLayout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(lblPrefix, GroupLayout.DEFAULT_SIZE, 41, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, pnlQtyLayout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)))
                .addGap(2, 2, 2)
                .addGroup(pnlQtyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 44, Short.MAX_VALUE)
                    .addComponent(spQuantity, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(2, 2, 2)
                .addGroup(pnlQtyLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(txtPinCode, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE))
                .addGap(5, 5, 5))
        );
        pnlQtyLayout.setVerticalGroup(pnlQtyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlQtyLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(pnlQtyLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(lblPrefix)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlQtyLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtPinCode, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spQuantity, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(btnBuyMarket, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnBuy, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlQty, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(btnSellMarket, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnSell))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pnlQty, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnBuyMarket)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnBuy))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnSellMarket)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnSell)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

    }

    /**
     * When the quantity text field gains focus, its text is set again and fully selected, so
     * typing replaces the old quantity.
     */
    public void focusGained(FocusEvent evt) {
        Object source = evt.getSource();
        if (source == ((JSpinner.DefaultEditor) spQuantity.getEditor()).getTextField()) {
            JFormattedTextField textField = (JFormattedTextField) evt.getComponent();
            textField.setText(textField.getText());
            textField.selectAll();
        }
    }

    public void focusLost(FocusEvent fe) {
    }
    /**
     * For the combo, it acts only after construction, and only when the event carries the mouse
     * button mask or the "comboBoxEdited" command; if the basic checks pass, focus moves to the
     * quantity. Enter in the PIN runs the basic checks and then sendOrder. Because scr is the PIN
     * field at that point, sendOrder only moves focus to the market buy button and does not send
     * anything. Button clicks go straight to sendOrder, which validates per button.
     */
    public void actionPerformed(ActionEvent e) {
        scr = e.getSource();
        if (scr == cbAccountNo) {
            if ((e.getModifiers() == java.awt.event.InputEvent.BUTTON1_MASK || e.getActionCommand().equalsIgnoreCase("comboBoxEdited")) &&
                    isOpening) {
                if(isBasicValide()){
                    ((JSpinner.DefaultEditor) spQuantity.getEditor()).getTextField().requestFocus();
                }
            }
        } else if (scr == txtPinCode) {
            if(isBasicValide()){
                sendOrder();
            }
        } else {
           sendOrder();
        }
    }

    /**
     * Limit buttons need isValide, which also requires a price; market buttons need only
     * isBasicValide. With LogCommon.isConfirmation set, a dialog is opened instead of sending, and
     * it is told "Limit" or "Market".
     */
    private void sendOrder(){
        if (scr == btnSell) {
                 if (isValide(false)) {
                     type = "SEL";
                     if (LogCommon.isConfirmation) {
                         openOrderConfirmation("Limit", false);
                     } else {
                         sendSellOrder();
                     }
                 }
             } else if (scr == btnSellMarket) {
                 if (isBasicValide()) {
                     type = "SEL";
                     if (LogCommon.isConfirmation) {
                         openOrderConfirmation("Market", false);
                     } else {
                         sendSellMarketOrder();
                     }
                 }
             } else if (scr == btnBuy) {
                 if (isValide(true)) {
                     type = "BUY";
                     if (LogCommon.isConfirmation) {
                         openOrderConfirmation("Limit", true);
                     } else {
                         sendBuyOrder();
                     }
                 }
             } else if (scr == btnBuyMarket) {
                 if (isBasicValide()) {

                     type = "BUY";
                     if (LogCommon.isConfirmation) {
                         openOrderConfirmation("Market", true);
                     } else {
                         sendBuyMarketOrder();
                     }
                 }
             } else {
                 this.btnBuyMarket.requestFocus();
             }
    }

    /**
     * The same dispatch as sendOrder without the confirmation step. It uses scr from the last
     * action event, then re-runs the basic checks through setFocusResquest.
     */
    public void sendOrderToServer(){

        if (scr == btnSell) {
                 if (isValide(false)) {
                     type = "SEL";
                      sendSellOrder();
                 }
             } else if (scr == btnSellMarket) {
                 if (isBasicValide()) {
                     type = "SEL";
                      sendSellMarketOrder();
                 }
             } else if (scr == btnBuy) {
                 if (isValide(true)) {
                     type = "BUY";
                      sendBuyOrder();
                 }
             } else if (scr == btnBuyMarket) {
                 if (isBasicValide()) {
                     type = "BUY";
                     sendBuyMarketOrder();
                 }
             }
        setFocusResquest();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: contract, then account text, then
     * quantity, then PIN. A missing contract shows a message. The other failures flag the field
     * and focus it. When all pass, every error flag is cleared.
     */
    private boolean isBasicValide() {
        boolean status = false;
        if (contract.trim().equalsIgnoreCase("") || contract.trim().equalsIgnoreCase("Please Select a Contract")) {
            MyOptionPane.showMessage(MessageType.Error, "Please select a contract", true);
        } else if (cbAccountNo.getSelectedItem().toString().trim().length() <= 0) {
            this.cbAccountNo.setError(true);
            this.cbAccountNo.requestFocus();
        } else if (spQuantity.getValue().toString().trim().length() <= 0 || spQuantity.getValue().toString().equalsIgnoreCase("0")) {
            this.spQuantity.setError(true);
            ((JSpinner.DefaultEditor) spQuantity.getEditor()).getTextField().requestFocus();
        } else if (txtPinCode.getText().trim().length() <= 0) {
            this.txtPinCode.setError(true);
            this.txtPinCode.requestFocus();
        } else {
            status = true;
            resetError();
        }
        return status;
    }

    /**
     * After the basic checks, a price of zero or less shows an error. On success, focus moves to
     * the market buy button.
     */
    private boolean isValide(boolean isBuy) {

        boolean status = false;
        if (isBasicValide()) {
            if (getOrderPrice(isBuy) <= 0) {
                MyOptionPane.showMessage(MessageType.Error, "Price is not set", true);
            } else {
                this.btnBuyMarket.requestFocus();
                status = true;
                resetError();
            }
        }
        return status;
    }

    private PMEXOrderBean getBean(boolean isBuy) {
        PMEXOrderBean bean = new PMEXOrderBean();

        bean.setContract(getContract());
        bean.setMarket(getMarket());
        bean.setAccount(getSelectedAccount());
        // The spinner value must print as a whole number, because Long.parseLong rejects text such
        // as "100.0".
        bean.setVolume(Long.parseLong(spQuantity.getValue().toString()));
        // The limit price is filled in for market orders too; the order string method chosen by
        // the caller decides which type is sent.
        bean.setLimitPrice(getOrderPrice(isBuy));
        bean.setPIN(txtPinCode.getText());
        bean.setUserName(LogCommon.UserID);
        bean.setUserCode(LogCommon.UserCode);
        bean.setIP(LogCommon.localip);
        // The order counter is read and then incremented: if it is 7, the bean gets "7" and the
        // counter becomes 8. Each bean built, including ones for confirmation dialogs, uses a
        // number.
        bean.setOrderNumber(LogsPMEX.orderNumber++ + "");
        bean.setDateTime(Mediator.getDateTime());
        bean.setTransactionType(type);
        return bean;
    }

    /**
     * Only error flags are cleared, so the account, quantity and PIN stay filled in for the next
     * order.
     */
    private void resetValues() {
        resetError();
    }

    private void resetError() {
        cbAccountNo.setError(false);
        spQuantity.setError(false);
        txtPinCode.setError(false);
    }

    /**
     * Sell orders pass false, so the price fallback in getOrderPrice uses the MBP buy price.
     */
    private void sendSellOrder() {
        PMEXOrderBean bean = getBean(false);
        String orderString = bean.getLimitOrderString();
        mediator.SendMsgToTradeServer_PMEX_NewOrder(orderString);
        resetValues();
    }

    private void sendSellMarketOrder() {
        PMEXOrderBean bean = getBean(false);
        String orderString = bean.getMarketOrderString();
        mediator.SendMsgToTradeServer_PMEX_NewOrder(orderString);
        resetValues();
    }

    /**
     * Buy orders pass true, so the price fallback uses the MBP sell price.
     */
    private void sendBuyOrder() {
        PMEXOrderBean bean = getBean(true);
        String orderString = bean.getLimitOrderString();
        mediator.SendMsgToTradeServer_PMEX_NewOrder(orderString);
        resetValues();
    }

    private void sendBuyMarketOrder() {
        PMEXOrderBean bean = getBean(true);
        String orderString = bean.getMarketOrderString();
        mediator.SendMsgToTradeServer_PMEX_NewOrder(orderString);
        resetValues();
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public double getLastTradePrice() {
        return lastTradePrice;
    }

    public void setLastTradePrice(double lastTradePrice) {
        this.lastTradePrice = lastTradePrice;
    }

    /**
     * A positive last trade price is always used as is. Otherwise a buy takes the MBP sell price
     * and a sell takes the MBP buy price. For example, with a last price of 0, an MBP sell of
     * 101.5 and an MBP buy of 101.0, Bid prices at 101.5 and Ask at 101.0. With no MBP bean, the
     * price is 0, which isValide rejects.
     */
    private double getOrderPrice(boolean isBuy) {
        double val = 0;
         if (getLastTradePrice() <= 0) {
             if(MBPBean!=null){
                if (isBuy) {
                    val = MBPBean.getPriceSell();
                } else {
                    val = MBPBean.getPriceBuy();
                }
             }else{
                 val = 0;
             }
        } else {
            val = getLastTradePrice();
        }

        return val;
    }

    public MBO_MBP_Bean getMBPBean() {
        return MBPBean;
    }

    public void setMBPBean(MBO_MBP_Bean MBPBean) {
        this.MBPBean = MBPBean;
    }

    /**
     * Re-runs the basic checks only for their side effects: the first missing field is flagged and
     * focused, or all flags are cleared.
     */
    public void setFocusResquest() {
        isBasicValide();
    }

    /**
     * Fills the PIN from the shared LogCommon.pinCode; the constructor calls this once.
     */
    public void setPIN() {
        txtPinCode.setText(LogCommon.pinCode);
    }

}
