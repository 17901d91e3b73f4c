/*
 * Provides a Swing panel that moves funds between an equity account and a commodity account: it
 * loads each side's available amount, previews the balances and submits the transfer with a PIN.
 * The constructor builds fixed-position controls, registers the panel with the Mediator singleton,
 * fills both account combo boxes from LogsTC.accountAll and LogsPMEX.ALL_ACCOUNTS, and starts in
 * equity-to-commodity mode. Choosing an account starts a LoadLogs thread, and
 * setAccountAmountEquity and setAccountAmountCommodity accept "state|amount" text, store it in the
 * exposure fields and recompute the previews. The direction labels set which transfer field is
 * editable; that editability and isEquityTransfer decide which side the previews and the
 * submission use.
 */
package windows.js;

import CATALYST.Socket.EncryptDecrypt;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import RalviNia.ComboBoxToolTipRender;

import Utilities.LoadLogs;
import Utilities.LogsTC;
import Utilities.ThreadWithName;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.bean.AccountBean;
import common.gui.component.JTextFieldFilter;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Title;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import languages.LanguageConstant;

import pmex.gui.util.LogsPMEX;

public class JSFundTransfer extends javax.swing.JPanel {

    /**
     * Last available amount loaded for each side. Each is reset to 0 when its side is cleared,
     * when a load reports a non-"true" state or when the amount fails to parse. isValidInput uses
     * it as the upper bound for the transfer amount, and the balance previews start from it.
     */
    double accountExposureEquity = 0, accountExposureCommodity = 0;
    private final String linkText = Title.FundTransferStatement;
    /**
     * Direction flag read by setEquitytoCommodityRequest and isValidInput. It starts true to match
     * the constructor's setEquitytoCommodity call, and the two direction-label handlers change it
     * together with the field editability so that both stay in step.
     */
    private boolean isEquityTransfer = true;

    /**
     * initComponents must run first because every later call uses the combo boxes and text fields
     * it creates. The account setup runs before setEquitytoCommodity so that the mode switch
     * copies whatever available-amount text exists into the balance fields. The digit filters are
     * installed as new documents, so any text typed before that point would be dropped.
     */
    public JSFundTransfer() {
        initComponents();
        Mediator.getInstance().setJSFundTransfer(this);
        setEquityAccounts();
        setCommodityAccounts();
        setEquitytoCommodity();
        txtTransferAmountEquity.setDocument(new JTextFieldFilter("0123456789."));
        txtTransferAmountCommodity.setDocument(new JTextFieldFilter("0123456789."));
        lblFundTransferStatement.setText("<html>" + linkText + "</html>");
        lblFundTransferStatement.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        txtPinCode.setDocument(new JTextFieldFilter("0123456789", 4));
        timer.start();
        // The stored PIN is set only after setDocument, because replacing the document discards
        // existing text. The value also passes through the digit filter, whose second argument of
        // 4 matches the four-digit check in isValidInput.
        txtPinCode.setText(LogCommon.pinCode);
    }
    //Set Focus in Account
    Timer timer = new Timer(10, new ActionListener() {

        // The timer fires once, about 10 ms after start, and then stops itself. This moves the
        // focus request out of the constructor to a moment when the panel can be showing, since a
        // focus request on a component that is not yet displayed has no effect.
        public void actionPerformed(ActionEvent e) {
            cbEquityAccount.requestFocus();
            timer.stop();
        }
    });

    /**
     * Loads the equity account keys into the combo box and installs Glazed Lists auto-completion
     * over the same keys. It preselects LogCommon.preferredAccount when that value is non-blank,
     * or otherwise the empty string, and then starts the available-amount load for that selection.
     */
    private void setEquityAccounts() {
        cbEquityAccount.setModel(new javax.swing.DefaultComboBoxModel(LogsTC.accountAll.keySet().toArray()));
        AutoCompleteSupport support = AutoCompleteSupport.install(cbEquityAccount, GlazedLists.eventListOf(LogsTC.accountAll.keySet().toArray()));
        if (LogCommon.preferredAccount.trim().length() > 0) {
            cbEquityAccount.setSelectedItem(LogCommon.preferredAccount);
        } else {
            cbEquityAccount.setSelectedItem("");
        }
        // Strict mode is turned on after the initial selection. Strict auto-completion keeps the
        // editor limited to list entries, so turning it on earlier could interfere with the empty
        // or preferred value set above.
        support.setStrict(true);
        cbEquityAccount.setRenderer(new ComboBoxToolTipRender(LogsTC.accountAll, ""));
        cbEquityAccount.addItemListener(new ItemListener() {

            // The tooltip shows the toString of the selected account's map value. A null selection
            // or an unknown key ends in an exception here, and the catch clears the tooltip
            // instead.
            public void itemStateChanged(java.awt.event.ItemEvent e) {
                try {
                    cbEquityAccount.setToolTipText(LogsTC.accountAll.get(cbEquityAccount.getSelectedItem().toString().trim()).toString());
                } catch (Exception ex) {
                    cbEquityAccount.setToolTipText(null);
                }
            }
        });
        setAmountRequestEquity();
    }

    /**
     * Builds the commodity list from the account number of each AccountBean in
     * LogsPMEX.ALL_ACCOUNTS rather than from the map keys. The later containsKey checks therefore
     * expect each account number to equal its map key. The list follows the map's own iteration
     * order.
     */
    private void setCommodityAccounts() {
        Iterator en = LogsPMEX.ALL_ACCOUNTS.keySet().iterator();
        ArrayList list = new ArrayList();
        while (en.hasNext()) {
            String key = en.next().toString();
            AccountBean ac = LogsPMEX.ALL_ACCOUNTS.get(key);
            list.add(ac.getAccountNo());
        }
        cbCommodityAccount.setModel(new javax.swing.DefaultComboBoxModel(list.toArray()));
        AutoCompleteSupport support = AutoCompleteSupport.install(cbCommodityAccount, GlazedLists.eventListOf(list.toArray()));
        // Auto-completion stays non-strict until after the empty selection below. That lets the
        // empty string be accepted even though it is not one of the listed account numbers.
        support.setStrict(false);
        cbCommodityAccount.setRenderer(new ComboBoxToolTipRender(LogsPMEX.ALL_ACCOUNTS, ""));
        cbCommodityAccount.addItemListener(new ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent e) {
                try {
                    cbCommodityAccount.setToolTipText(LogsPMEX.ALL_ACCOUNTS.get(cbCommodityAccount.getSelectedItem().toString().trim()).toString());
                } catch (Exception ex) {
                    cbCommodityAccount.setToolTipText(null);
                }
            }
        });
        // Any failure from selecting the empty string is ignored, so the panel can still finish
        // building with whatever selection the combo box holds.
        try {
            cbCommodityAccount.setSelectedItem("");
        } catch (Exception e) {
        }
        support.setStrict(true);
        setAmountRequestCommodity();
    }

    /**
     * Returns true only when the selected equity text is a known LogsTC.accountAll key. In that
     * case it shows a loading message and starts a named LoadLogs thread for
     * "AvailableAmountByAccount=", and the fields are filled later when setAccountAmountEquity
     * receives a result. A null or blank selection clears the equity side and returns false. An
     * unknown account does the same, then shows an error and moves focus back to the combo box.
     */
    public boolean setAmountRequestEquity() {
        if (cbEquityAccount.getSelectedItem() == null) {
            setEquityEmpty();
            return false;
        }
        if (cbEquityAccount.getSelectedItem().toString().trim().length() > 0) {
            String st = cbEquityAccount.getSelectedItem().toString();
            // The lookup uses the untrimmed selection text here, while the blank test above trims
            // it. An entry with surrounding spaces passes the blank test but is then looked up
            // with those spaces.
            if (LogsTC.accountAll.containsKey(st)) {
                Util.setMessage(lblMessage, MessageType.Loading, "Loading Avaiable Amount");
                LoadLogs availableAmount = new LoadLogs("AvailableAmountByAccount=", true);
                new ThreadWithName(availableAmount, "AvailableAmountByAccount").start();
                return true;
            } else {
                setEquityEmpty();
                Util.setMessage(lblMessage, MessageType.Error, "Invalid Equity Account");
                cbEquityAccount.requestFocus();
                return false;
            }
        }
        setEquityEmpty();
        return false;
    }

    /**
     * Commodity counterpart of setAmountRequestEquity, with the same null, blank and
     * unknown-account outcomes. It trims the text before the LogsPMEX.ALL_ACCOUNTS lookup and
     * starts a LoadLogs thread named "AvailableAmountByAccountPMEX".
     */
    public boolean setAmountRequestCommodity() {
        if (cbCommodityAccount.getSelectedItem() == null) {
            setCommodityEmpty();
            return false;
        }
        if (cbCommodityAccount.getSelectedItem().toString().trim().length() > 0) {
            String st = cbCommodityAccount.getSelectedItem().toString().trim();
            if (LogsPMEX.ALL_ACCOUNTS.containsKey(st)) {
                Util.setMessage(lblMessage, MessageType.Loading, "Loading Avaiable Amount");
                LoadLogs availableAmount = new LoadLogs("AvailableAmountByAccountPMEX=", true);
                new ThreadWithName(availableAmount, "AvailableAmountByAccountPMEX").start();
                return true;
            } else {
                setCommodityEmpty();
                Util.setMessage(lblMessage, MessageType.Error, "Invalid Commodity Account");
                cbCommodityAccount.requestFocus();
                return false;
            }
        }
        setCommodityEmpty();
        return false;
    }

    /**
     * Clears all three equity text fields and the status message, and sets the equity exposure to
     * 0. This means a later isValidInput rejects any positive equity amount until a new amount has
     * loaded.
     */
    private void setEquityEmpty() {
        txtAvbAmountEquity.setText("");
        txtBalanceAmountEquity.setText("");
        txtTransferAmountEquity.setText("");
        accountExposureEquity = 0;
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
    }

    private void setCommodityEmpty() {
        txtAvbAmountCommodity.setText("");
        txtBalanceAmountCommodity.setText("");
        txtTransferAmountCommodity.setText("");
        accountExposureCommodity = 0;
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
    }

    /**
     * Recomputes the equity balance preview as exposure minus the typed amount. For example,
     * exposure 1000 and a typed 250 show 750.00, and a typed 1200 shows -200.00 with an
     * "Insufficient available amount" notice. The message is reset to a single space first, so an
     * earlier error does not stay on screen.
     */
    private void setRemainingAmountEquity() {
        try {
            Util.setMessage(lblMessage, MessageType.EMPTY, " ");
            double amount = Double.parseDouble(txtTransferAmountEquity.getText().trim());
            txtBalanceAmountEquity.setText(Util.format2digit(accountExposureEquity - amount + ""));
            if (amount > accountExposureEquity) {
                Util.setMessage(lblMessage, MessageType.Information, "Insufficient available amount");
            }
            // A read-only commodity transfer field means equity-to-commodity mode, so the
            // commodity preview shows that side receiving the amount. For example, commodity
            // exposure 500 plus the 250 above gives 750.00. This only happens when a commodity
            // account is selected.
            if (!txtTransferAmountCommodity.isEditable()) {
                if (cbCommodityAccount.getSelectedItem() != null && cbCommodityAccount.getSelectedItem().toString().trim().length() > 0) {
                    txtBalanceAmountCommodity.setText(Util.format2digit(accountExposureCommodity + amount + ""));
                }
            }
        } catch (Exception ex) {
            // The typed text did not parse, for example when it is empty or only ".", so the
            // previews fall back to the unchanged exposures as if nothing were being transferred.
            txtBalanceAmountEquity.setText(Util.format2digit(accountExposureEquity + ""));
            if (!txtTransferAmountCommodity.isEditable()) {
                if (cbCommodityAccount.getSelectedItem() != null && cbCommodityAccount.getSelectedItem().toString().trim().length() > 0) {
                    txtBalanceAmountCommodity.setText(Util.format2digit(accountExposureCommodity + ""));
                }
            }
        }
    }

    /**
     * Mirror of setRemainingAmountEquity for commodity-to-equity mode. The commodity preview drops
     * by the typed amount, and the equity preview rises by it when the equity transfer field is
     * read-only and an equity account is selected. Text that does not parse restores both previews
     * to the plain exposures.
     */
    private void setRemainingAmountCommodity() {
        try {
            Util.setMessage(lblMessage, MessageType.EMPTY, " ");
            double amount = Double.parseDouble(txtTransferAmountCommodity.getText().trim());
            txtBalanceAmountCommodity.setText(Util.format2digit(accountExposureCommodity - amount + ""));
            if (amount > accountExposureCommodity) {
                Util.setMessage(lblMessage, MessageType.Information, "Insufficient available amount");
            }
            if (!txtTransferAmountEquity.isEditable()) {
                if (cbEquityAccount.getSelectedItem() != null && cbEquityAccount.getSelectedItem().toString().trim().length() > 0) {
                    txtBalanceAmountEquity.setText(Util.format2digit(accountExposureEquity + amount + ""));
                }
            }
        } catch (Exception ex) {
            txtBalanceAmountCommodity.setText(Util.format2digit(accountExposureCommodity + ""));
            if (!txtTransferAmountEquity.isEditable()) {
                if (cbEquityAccount.getSelectedItem() != null && cbEquityAccount.getSelectedItem().toString().trim().length() > 0) {
                    txtBalanceAmountEquity.setText(Util.format2digit(accountExposureEquity + ""));
                }
            }
        }
    }

    /**
     * Accepts an available-amount result for the equity side. The text "Exception", in any case,
     * only shows an error and leaves the fields and exposure untouched. Text with no "|" shows a
     * load error and displays 0.00 without changing the stored exposure. Otherwise the part before
     * the first "|" is a state and the part after it is the amount.
     */
    public void setAccountAmountEquity(String result) {
        if (result.equalsIgnoreCase("Exception")) {
            Util.setMessage(lblMessage, MessageType.Error, "Error in loading Amount");
            return;
        }
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
        if (result.indexOf("|") >= 0) {
            // The -1 limit keeps empty trailing parts, so "true|" still yields values[1] as ""
            // instead of failing on a missing index. The empty amount then fails to parse and the
            // catch stores an exposure of 0. For example, "true|1500" stores 1500 and displays the
            // amount through Util.format2digit.
            String[] values = result.split("\\|", -1);
            String state = values[0];
            String amount = values[1];
            if (state.equalsIgnoreCase("true")) {
                try {
                    accountExposureEquity = Double.parseDouble(amount);
                    txtAvbAmountEquity.setText(Util.format2digit(amount));
                } catch (Exception ex) {
                    accountExposureEquity = 0;
                    ex.printStackTrace();
                    txtAvbAmountEquity.setText("0.00");
                }
            } else {
                txtAvbAmountEquity.setText("0.00");
                Util.setMessage(lblMessage, MessageType.Error, state);
                accountExposureEquity = 0;
            }
            // Both recomputations run whatever the state was. The first updates this side's
            // preview from the new exposure. The second updates this side's receiving preview when
            // the commodity transfer field is the editable one.
            setRemainingAmountEquity();
            setRemainingAmountonAccountChangeEquity();
        } else {
            Util.setMessage(lblMessage, MessageType.Error, "Error in loading Account Avaiable Amount");
            txtAvbAmountEquity.setText("0.00");
        }
    }

    /**
     * Commodity counterpart of setAccountAmountEquity, with the same "Exception", missing "|",
     * non-"true" state and parse-failure rules, applied to accountExposureCommodity and the
     * commodity fields.
     */
    public void setAccountAmountCommodity(String result) {
        if (result.equalsIgnoreCase("Exception")) {
            Util.setMessage(lblMessage, MessageType.Error, "Error in loading Amount");
            return;
        }
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
        if (result.indexOf("|") >= 0) {
            String[] values = result.split("\\|", -1);
            String state = values[0];
            String amount = values[1];
            if (state.equalsIgnoreCase("true")) {
                try {
                    accountExposureCommodity = Double.parseDouble(amount);
                    txtAvbAmountCommodity.setText(Util.format2digit(amount));
                } catch (Exception ex) {
                    accountExposureCommodity = 0;
                    txtAvbAmountCommodity.setText("0.00");
                    ex.printStackTrace();
                }
            } else {
                txtAvbAmountCommodity.setText("0.00");
                Util.setMessage(lblMessage, MessageType.Error, state);
                accountExposureCommodity = 0;
            }
            setRemainingAmountCommodity();
            setRemainingAmountonAccountChangeCommodity();
        } else {
            Util.setMessage(lblMessage, MessageType.Error, "Error in loading Account Avaiable Amount");
            txtAvbAmountCommodity.setText("0.00");
        }
    }

    /**
     * After the commodity exposure changes in equity-to-commodity mode, this shows the commodity
     * side receiving the typed equity amount. For example, a commodity exposure of 200 and an
     * equity amount of 300 give 500.00. An empty equity field leaves the preview as it is.
     */
    private void setRemainingAmountonAccountChangeCommodity() {
        if (txtTransferAmountEquity.isEditable()) {
            if (txtTransferAmountEquity.getText().trim().length() > 0) {
                double equityAmount = Double.parseDouble(txtTransferAmountEquity.getText());
                txtBalanceAmountCommodity.setText(Util.format2digit(accountExposureCommodity + equityAmount + "") + "");
            }
        }
    }

    /**
     * Equity counterpart used in commodity-to-equity mode. It sets the equity preview to the
     * equity exposure plus the typed commodity amount, and only when that field is non-empty.
     */
    private void setRemainingAmountonAccountChangeEquity() {
        if (txtTransferAmountCommodity.isEditable()) {
            if (txtTransferAmountCommodity.getText().trim().length() > 0) {
                double commodityAmount = Double.parseDouble(txtTransferAmountCommodity.getText());
                txtBalanceAmountEquity.setText(Util.format2digit(accountExposureEquity + commodityAmount + "") + "");
            }
        }
    }

    /**
     * Starts a submission when Enter is pressed in the PIN field. Enter there also fires the
     * field's action listener, which calls the same method. The second call returns early whenever
     * the first one reached submitRequest, because that method disables the button before its
     * thread starts.
     */
    public void OnEnter(java.awt.event.KeyEvent evt) {
        Object source = evt.getSource();
        if (evt.getKeyCode() == evt.VK_ENTER && source == txtPinCode) {
            setEquitytoCommodityRequest();
        }
    }

    /**
     * Builds every control with absolute bounds on a null layout and wires each listener to the
     * handler methods below. Only the labels' static text and icons are fixed here, and the
     * account models are replaced later in the constructor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cbEquityAccount = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        cbCommodityAccount = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtAvbAmountEquity = new javax.swing.JTextField();
        txtTransferAmountEquity = new javax.swing.JTextField();
        txtBalanceAmountEquity = new javax.swing.JTextField();
        lblMessage = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel17 = new javax.swing.JLabel();
        txtAvbAmountCommodity = new javax.swing.JTextField();
        txtTransferAmountCommodity = new javax.swing.JTextField();
        txtBalanceAmountCommodity = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        btnFundTransfer = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JSeparator();
        lblCommodityTOEquity = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        lblEquityTOCommodity = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        txtPinCode = new javax.swing.JPasswordField();
        jLabel11 = new javax.swing.JLabel();
        lblFundTransferStatement = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jSeparator3 = new javax.swing.JSeparator();

        // With no layout manager, every child needs its own setBounds call, or it is never given a
        // size and does not appear.
        setLayout(null);

        // This four-item model lasts only until setEquityAccounts replaces it during construction,
        // so nothing else reads these entries.
        cbEquityAccount.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbEquityAccount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbEquityAccountActionPerformed(evt);
            }
        });
        add(cbEquityAccount);
        cbEquityAccount.setBounds(110, 80, 140, 20);

        jLabel1.setText("Equity Account");
        add(jLabel1);
        jLabel1.setBounds(20, 80, 80, 20);

        cbCommodityAccount.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbCommodityAccount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbCommodityAccountActionPerformed(evt);
            }
        });
        add(cbCommodityAccount);
        cbCommodityAccount.setBounds(385, 80, 140, 20);

        jLabel2.setText("Commodity Account");
        add(jLabel2);
        jLabel2.setBounds(280, 80, 100, 20);

        jLabel12.setText("PKR");
        add(jLabel12);
        jLabel12.setBounds(130, 170, 20, 20);

        jLabel3.setText("Available Amount");
        add(jLabel3);
        jLabel3.setBounds(20, 110, 100, 20);

        txtAvbAmountEquity.setEditable(false);
        txtAvbAmountEquity.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtAvbAmountEquity.setFocusable(false);
        add(txtAvbAmountEquity);
        txtAvbAmountEquity.setBounds(150, 110, 100, 20);

        txtTransferAmountEquity.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTransferAmountEquity.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtTransferAmountEquityActionPerformed(evt);
            }
        });
        txtTransferAmountEquity.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtTransferAmountEquityFocusLost(evt);
            }
        });
        txtTransferAmountEquity.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtTransferAmountEquityKeyReleased(evt);
            }
        });
        add(txtTransferAmountEquity);
        txtTransferAmountEquity.setBounds(150, 140, 100, 20);

        txtBalanceAmountEquity.setEditable(false);
        txtBalanceAmountEquity.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtBalanceAmountEquity.setFocusable(false);
        add(txtBalanceAmountEquity);
        txtBalanceAmountEquity.setBounds(150, 170, 100, 20);

        lblMessage.setText(" ");
        add(lblMessage);
        lblMessage.setBounds(10, 240, 380, 20);

        jLabel13.setText("Transfer Amount");
        add(jLabel13);
        jLabel13.setBounds(20, 140, 100, 20);

        jLabel18.setText("PKR");
        add(jLabel18);
        jLabel18.setBounds(130, 140, 20, 20);

        jLabel19.setText("PKR");
        add(jLabel19);
        jLabel19.setBounds(130, 110, 20, 20);

        jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        add(jSeparator1);
        jSeparator1.setBounds(266, 80, 3, 115);

        jLabel17.setText("PKR");
        add(jLabel17);
        jLabel17.setBounds(405, 170, 20, 20);

        txtAvbAmountCommodity.setEditable(false);
        txtAvbAmountCommodity.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtAvbAmountCommodity.setFocusable(false);
        add(txtAvbAmountCommodity);
        txtAvbAmountCommodity.setBounds(425, 110, 100, 20);

        txtTransferAmountCommodity.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTransferAmountCommodity.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtTransferAmountCommodityActionPerformed(evt);
            }
        });
        txtTransferAmountCommodity.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtTransferAmountCommodityKeyReleased(evt);
            }
        });
        add(txtTransferAmountCommodity);
        txtTransferAmountCommodity.setBounds(425, 140, 100, 20);

        txtBalanceAmountCommodity.setEditable(false);
        txtBalanceAmountCommodity.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtBalanceAmountCommodity.setFocusable(false);
        add(txtBalanceAmountCommodity);
        txtBalanceAmountCommodity.setBounds(425, 170, 100, 20);

        jLabel22.setText("PKR");
        add(jLabel22);
        jLabel22.setBounds(405, 140, 20, 20);

        jLabel23.setText("PKR");
        add(jLabel23);
        jLabel23.setBounds(405, 110, 20, 20);

        btnFundTransfer.setText("Transfer fund");
        btnFundTransfer.setName("JSFundTransfer -> btnFundTransfer"); // NOI18N
        // This explicit chain runs from the PIN field to the button, then to both direction labels
        // and back to the equity account.
        btnFundTransfer.setNextFocusableComponent(lblEquityTOCommodity);
        btnFundTransfer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFundTransferActionPerformed(evt);
            }
        });
        add(btnFundTransfer);
        btnFundTransfer.setBounds(415, 240, 110, 23);
        add(jSeparator2);
        jSeparator2.setBounds(0, 230, 550, 2);

        lblCommodityTOEquity.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblCommodityTOEquity.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/PMEXTOKSEDisable.png"))); // NOI18N
        lblCommodityTOEquity.setNextFocusableComponent(cbEquityAccount);
        lblCommodityTOEquity.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblCommodityTOEquityMousePressed(evt);
            }
        });
        add(lblCommodityTOEquity);
        lblCommodityTOEquity.setBounds(280, 0, 270, 70);

        jLabel5.setText("Available Amount");
        add(jLabel5);
        jLabel5.setBounds(280, 110, 100, 20);

        lblEquityTOCommodity.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblEquityTOCommodity.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/KSETOPMEX.png"))); // NOI18N
        lblEquityTOCommodity.setNextFocusableComponent(lblCommodityTOEquity);
        lblEquityTOCommodity.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblEquityTOCommodityMousePressed(evt);
            }
        });
        add(lblEquityTOCommodity);
        lblEquityTOCommodity.setBounds(0, 0, 260, 70);

        jLabel14.setText("Transfer Amount");
        add(jLabel14);
        jLabel14.setBounds(280, 140, 100, 20);

        jLabel24.setText("Balance Amount");
        add(jLabel24);
        jLabel24.setBounds(280, 170, 100, 20);

        jLabel20.setText("Balance Amount");
        add(jLabel20);
        jLabel20.setBounds(20, 170, 100, 20);

        // Enter here reaches the submission twice, once through the action listener and once
        // through the key listener. OnEnter describes how the second call is stopped.
        txtPinCode.setNextFocusableComponent(btnFundTransfer);
        txtPinCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPinCodeActionPerformed(evt);
            }
        });
        txtPinCode.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPinCodeKeyPressed(evt);
            }
        });
        add(txtPinCode);
        txtPinCode.setBounds(485, 200, 40, 20);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel11.setText("PIN");
        add(jLabel11);
        jLabel11.setBounds(455, 200, 30, 20);

        lblFundTransferStatement.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblFundTransferStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/FundTransferStatement.png"))); // NOI18N
        lblFundTransferStatement.setText("Fund Transfer Statement");
        lblFundTransferStatement.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblFundTransferStatementMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblFundTransferStatementMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblFundTransferStatementMousePressed(evt);
            }
        });
        add(lblFundTransferStatement);
        lblFundTransferStatement.setBounds(270, 200, 170, 20);

        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/HeaderBG1.png"))); // NOI18N
        add(jLabel6);
        jLabel6.setBounds(0, 0, 550, 70);
        add(jSeparator3);
        jSeparator3.setBounds(0, 70, 550, 2);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The preview is recomputed both on focus loss and on every key release. Text set by other
     * code without a key event in this field is therefore still reflected once focus leaves.
     */
    private void txtTransferAmountEquityFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtTransferAmountEquityFocusLost
        setRemainingAmountEquity();
    }//GEN-LAST:event_txtTransferAmountEquityFocusLost

    private void txtTransferAmountEquityKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTransferAmountEquityKeyReleased
        setRemainingAmountEquity();
    }//GEN-LAST:event_txtTransferAmountEquityKeyReleased

    /**
     * Loads the equity amount only for the events accepted below. When the account is valid, focus
     * moves to the equity transfer field in equity-to-commodity mode, or to the PIN field when
     * that transfer field is read-only.
     */
    private void cbEquityAccountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbEquityAccountActionPerformed
        // Only events whose modifiers equal 16, or whose action command is "comboBoxEdited" (the
        // editor being committed), start a load. Other combo box action events are ignored, so not
        // every selection change fetches an amount.
        if (evt.getModifiers() == 16 || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
            if (setAmountRequestEquity()) {
                if (txtTransferAmountEquity.isEditable()) {
                    txtTransferAmountEquity.requestFocus();
                } else {
                    txtPinCode.requestFocus();
                }
            }
        }
    }//GEN-LAST:event_cbEquityAccountActionPerformed

    private void txtTransferAmountCommodityKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTransferAmountCommodityKeyReleased
        setRemainingAmountCommodity();
    }//GEN-LAST:event_txtTransferAmountCommodityKeyReleased

    /**
     * Commodity counterpart of cbEquityAccountActionPerformed. It uses the same event filter, then
     * moves focus to the commodity transfer field or to the PIN field depending on which side is
     * editable.
     */
    private void cbCommodityAccountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbCommodityAccountActionPerformed
        if (evt.getModifiers() == 16 || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
            if (setAmountRequestCommodity()) {
                if (txtTransferAmountCommodity.isEditable()) {
                    txtTransferAmountCommodity.requestFocus();
                } else {
                    txtPinCode.requestFocus();
                }
            }
        }
    }//GEN-LAST:event_cbCommodityAccountActionPerformed

    /**
     * Enter in the PIN field submits the transfer in the current direction, through the same entry
     * point as the button.
     */
    private void txtPinCodeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtPinCodeActionPerformed
        setEquitytoCommodityRequest();
    }//GEN-LAST:event_txtPinCodeActionPerformed

    /**
     * Both the button and the PIN field go through setEquitytoCommodityRequest, which checks
     * whether the button is enabled before doing anything.
     */
    private void btnFundTransferActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFundTransferActionPerformed
        setEquitytoCommodityRequest();
    }//GEN-LAST:event_btnFundTransferActionPerformed

    /**
     * Restores the plain, non-underlined text before opening the statement form, since a
     * mouse-exit event may not arrive once the new form appears.
     */
    private void lblFundTransferStatementMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblFundTransferStatementMousePressed
        lblFundTransferStatement.setText("<html>" + linkText + "</html>");
        TradeCast.getInstance().ShowDynamicForm(FormName.JSFundTransferStatement, Title.FundTransferStatement);
    }//GEN-LAST:event_lblFundTransferStatementMousePressed

    /**
     * Switches to equity-to-commodity mode. The flag is set before the field editability changes
     * and the icons are swapped, so isValidInput and submission follow the new direction.
     */
    private void lblEquityTOCommodityMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblEquityTOCommodityMousePressed
        isEquityTransfer = true;
        setEquitytoCommodity();
        lblEquityTOCommodity.setIcon(new ImageIcon(getClass().getResource("/Images/KSETOPMEX.png")));
        lblCommodityTOEquity.setIcon(new ImageIcon(getClass().getResource("/Images/PMEXTOKSEDisable.png")));
    }//GEN-LAST:event_lblEquityTOCommodityMousePressed

    /**
     * Switches to commodity-to-equity mode, making only the commodity transfer field editable, and
     * swaps both icons to show the new direction.
     */
    private void lblCommodityTOEquityMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblCommodityTOEquityMousePressed
        isEquityTransfer = false;
        setCommoditytoEquity();
        lblCommodityTOEquity.setIcon(new ImageIcon(getClass().getResource("/Images/PMEXTOKSE.png")));
        lblEquityTOCommodity.setIcon(new ImageIcon(getClass().getResource("/Images/KSETOPMEXDisable.png")));
    }//GEN-LAST:event_lblCommodityTOEquityMousePressed

    /**
     * Underlining on hover and restoring the text on exit give the label a link-like look,
     * matching the hand cursor set in the constructor.
     */
    private void lblFundTransferStatementMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblFundTransferStatementMouseEntered
        lblFundTransferStatement.setText("<html><u>" + linkText + "</u></html>");
    }//GEN-LAST:event_lblFundTransferStatementMouseEntered

    private void lblFundTransferStatementMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblFundTransferStatementMouseExited
        lblFundTransferStatement.setText("<html>" + linkText + "</html>");
    }//GEN-LAST:event_lblFundTransferStatementMouseExited

    private void txtPinCodeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPinCodeKeyPressed
        OnEnter(evt);
    }//GEN-LAST:event_txtPinCodeKeyPressed

    /**
     * Enter in the equity amount moves on to the commodity account. The commodity handler sends
     * focus back to the equity account, so the two form a loop.
     */
    private void txtTransferAmountEquityActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtTransferAmountEquityActionPerformed
        cbCommodityAccount.requestFocus();
    }//GEN-LAST:event_txtTransferAmountEquityActionPerformed

    private void txtTransferAmountCommodityActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtTransferAmountCommodityActionPerformed
        cbEquityAccount.requestFocus();
    }//GEN-LAST:event_txtTransferAmountCommodityActionPerformed

    /**
     * Makes the equity amount the only editable transfer field and clears the commodity amount.
     * Each balance preview is reset to its side's displayed available amount. Editability is the
     * mode signal that the preview and combo box handlers read.
     */
    private void setEquitytoCommodity() {
        txtTransferAmountEquity.setEditable(true);
        txtTransferAmountCommodity.setEditable(false);
        txtTransferAmountCommodity.setText("");
        txtBalanceAmountEquity.setText(txtAvbAmountEquity.getText());
        txtBalanceAmountCommodity.setText(txtAvbAmountCommodity.getText());
        txtTransferAmountEquity.requestFocus();
    }

    /**
     * Mirror of setEquitytoCommodity. The commodity amount becomes editable, the equity amount is
     * cleared, and both previews show their available amounts again.
     */
    private void setCommoditytoEquity() {
        txtTransferAmountEquity.setEditable(false);
        txtTransferAmountCommodity.setEditable(true);
        txtTransferAmountEquity.setText("");
        txtBalanceAmountEquity.setText(txtAvbAmountEquity.getText());
        txtBalanceAmountCommodity.setText(txtAvbAmountCommodity.getText());
        txtTransferAmountCommodity.requestFocus();
    }

    /**
     * Single entry point for a submission, used by the button, the PIN field's action and OnEnter.
     */
    public void setEquitytoCommodityRequest() {
        // A disabled button means a submission thread is still running, so repeated Enter presses
        // or clicks are ignored until it re-enables the button.
        if (!btnFundTransfer.isEnabled()) {
            return;
        }
        // Two separate if statements rather than if/else. EquityTOCommodity does not change the
        // flag on its way to starting the thread, so only one branch runs per call.
        if (isEquityTransfer) {
            EquityTOCommodity();
        }
        if (!isEquityTransfer) {
            CommodityTOEquity();
        }
    }

    /**
     * Clears the transfer, balance and available fields and selects the first entry in each
     * account list. An empty list makes setSelectedIndex(0) throw, and the exception is only
     * printed. Selecting by index fires the combo boxes' item listeners, which update the
     * tooltips.
     */
    private void setEmpty() {
        txtTransferAmountEquity.setText("");
        txtTransferAmountCommodity.setText("");

        txtBalanceAmountEquity.setText("");
        txtBalanceAmountCommodity.setText("");
        try {
            cbEquityAccount.setSelectedIndex(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            cbCommodityAccount.setSelectedIndex(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        txtAvbAmountEquity.setText("");
        txtAvbAmountCommodity.setText("");
    }

    /**
     * Sends the fixed type string "KSE to PMEX", which submitRequest matches to read the equity
     * transfer amount.
     */
    private void EquityTOCommodity() {        
        if (isValidInput()) {
            submitRequest("KSE to PMEX");
        }
    }

    /**
     * Any type string other than the two equity ones makes submitRequest read the commodity
     * transfer amount.
     */
    private void CommodityTOEquity() {        
        if (isValidInput()) {            
            submitRequest("PMEX to KSE");
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing its message and
     * focusing the control to correct. The order is both accounts selected, the amount for the
     * current direction, the PIN, and finally that both accounts exist in their maps. The
     * account-map check comes last, so a typed unknown account is reported only after the amount
     * and PIN pass.
     */
    private boolean isValidInput() {
        if (cbEquityAccount.getSelectedItem() == null) {
            Util.setMessage(lblMessage, MessageType.Information, "Please select Equity account");
            cbEquityAccount.requestFocus();
            return false;
        }
        if (cbEquityAccount.getSelectedItem().toString().length() <= 0) {
            Util.setMessage(lblMessage, MessageType.Information, "Please select Equity account");
            cbEquityAccount.requestFocus();
            return false;
        }
        if (cbCommodityAccount.getSelectedItem() == null) {
            Util.setMessage(lblMessage, MessageType.Information, "Please select Commmodity account");
            cbCommodityAccount.requestFocus();
            return false;
        }
        if (cbCommodityAccount.getSelectedItem().toString().length() <= 0) {
            Util.setMessage(lblMessage, MessageType.Information, "Please select Commmodity account");
            cbCommodityAccount.requestFocus();
            return false;
        }
        if (isEquityTransfer) {
            if (txtTransferAmountEquity.getText().trim().length() <= 0) {
                Util.setMessage(lblMessage, MessageType.Information, "You cannot transfer zero Rupee");
                txtTransferAmountEquity.requestFocus();
                return false;
            }
            // An amount of 0 or 0.00 is blocked here. The next check allows an amount equal to the
            // exposure, so with 1000 available, 1000 passes and 1000.01 fails.
            if (Double.parseDouble(txtTransferAmountEquity.getText()) <= 0) {
                Util.setMessage(lblMessage, MessageType.Information, "You cannot transfer zero Rupee");
                txtTransferAmountEquity.requestFocus();
                return false;
            }
            if (Double.parseDouble(txtTransferAmountEquity.getText()) > accountExposureEquity) {
                Util.setMessage(lblMessage, MessageType.Information, "Insufficient Equity available amount");
                txtTransferAmountEquity.requestFocus();
                return false;
            }
        } else {
            if (txtTransferAmountCommodity.getText().trim().length() <= 0) {
                Util.setMessage(lblMessage, MessageType.Information, "You cannot transfer zero Rupee");
                txtTransferAmountCommodity.requestFocus();
                return false;
            }
            if (Double.parseDouble(txtTransferAmountCommodity.getText()) <= 0) {
                Util.setMessage(lblMessage, MessageType.Information, "You cannot transfer zero Rupee");
                txtTransferAmountCommodity.requestFocus();
                return false;
            }
            if (Double.parseDouble(txtTransferAmountCommodity.getText()) > accountExposureCommodity) {
                Util.setMessage(lblMessage, MessageType.Information, "Insufficient Commmodity available amount");
                txtTransferAmountCommodity.requestFocus();
                return false;
            }
        }
        // getText on the password field returns the PIN as a String. An empty field and a field
        // with fewer than four characters give separate messages.
        if (txtPinCode.getText().length() <= 0) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter PIN");
            txtPinCode.requestFocus();
            return false;
        }
        if (txtPinCode.getText().length() < 4) {
            Util.setMessage(lblMessage, MessageType.Information, "PIN length should be four digits");
            txtPinCode.requestFocus();
            return false;
        }
        // The untrimmed selections are checked against the maps. The same strings are later sent
        // to the web service.
        String equityAcc = cbEquityAccount.getSelectedItem().toString();
        String commodityAcc = cbCommodityAccount.getSelectedItem().toString();
        if (!LogsTC.accountAll.containsKey(equityAcc)) {
            Util.setMessage(lblMessage, MessageType.Error, "Invalid Equity account");
            cbEquityAccount.requestFocus();
            return false;
        }
        if (!LogsPMEX.ALL_ACCOUNTS.containsKey(commodityAcc)) {
            Util.setMessage(lblMessage, MessageType.Error, "Invalid Commmodity account");
            cbCommodityAccount.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Disables the button, then runs the web-service call on its own thread so the panel is not
     * blocked while waiting. Every path through the thread, including the catch, enables the
     * button again.
     */
    private void submitRequest(final String type) {
        btnFundTransfer.setEnabled(false);
        new Thread("JSFundTransfer " + type) {
            @Override
            public void run() {
                try {
                    Util.setMessage(lblMessage, MessageType.Loading, "Please wait while submitting...");
                    // The PIN is read from the password field and passed through EncryptDecrypt
                    // before it is sent, so the request carries only the encrypted form.
                    String pinCode = EncryptDecrypt.getInstance().EncryptText(String.valueOf(txtPinCode.getPassword()));
                    String amount = "0";
                    // The amount comes from the equity field for either equity type string, and
                    // from the commodity field for any other type.
                    if (type.equalsIgnoreCase("Equity to Commodity") || type.equalsIgnoreCase("KSE to PMEX")) {
                        amount = txtTransferAmountEquity.getText().trim();
                    } else {
                        amount = txtTransferAmountCommodity.getText().trim();
                    }
                    // Both account selections are sent with every request, along with the user ID,
                    // the encrypted PIN, the amount, an empty fourth argument, the direction
                    // string as the type and the fixed tag "FundTransfer".
                    String result = WebService.getInstance().getPort().setWithdrawlRequest(LogCommon.UserID, pinCode, amount, "", cbEquityAccount.getSelectedItem().toString(), type, cbCommodityAccount.getSelectedItem().toString(), "FundTransfer");
                    Util.setMessage(lblMessage, MessageType.EMPTY, "");
                    // The result string is compared without regard to case. "Success" clears the
                    // form and reloads both amounts, "Invalid Pincode" and "Error" get their own
                    // messages, and any other text is shown as the error message.
                    if (result.equalsIgnoreCase("Success")) {
                        JOptionPane.showMessageDialog(TradeCast.getInstance().frame, "Your request has been submitted." + "               ", LanguageConstant.JSFundTransferRequest, JOptionPane.INFORMATION_MESSAGE);
                        setEmpty();
                        setAmountRequestEquity();
                        setAmountRequestCommodity();
                        setRemainingAmountEquity();
                        setRemainingAmountCommodity();
                    } else if (result.equalsIgnoreCase("Invalid Pincode")) {
                        Util.setMessage(lblMessage, MessageType.Error, "Invalid PIN");
                        txtPinCode.requestFocus();
                    } else if (result.equalsIgnoreCase("Error")) {
                        Util.setMessage(lblMessage, MessageType.Error, "Error in submitting");
                    } else {
                        Util.setMessage(lblMessage, MessageType.Error, result);
                    }
                    // The button is enabled again only after the result has been handled, so the
                    // reloads started on success run while further submissions are still blocked.
                    btnFundTransfer.setEnabled(true);
                } catch (Exception ex) {
                    // Any exception from encryption or from the web service ends here. The button
                    // is enabled again so the user can retry, and the exception is logged through
                    // Mediator.
                    Util.setMessage(lblMessage, MessageType.Error, "Error in submitting request");
                    btnFundTransfer.setEnabled(true);
                    Mediator.getInstance().PrintLog(ex, "");
                    ex.printStackTrace();
                }
            }
        }.start();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnFundTransfer;
    /**
     * The two account combo boxes are public, unlike the other controls, so code outside this
     * panel can reach them directly.
     */
    public javax.swing.JComboBox cbCommodityAccount;
    public javax.swing.JComboBox cbEquityAccount;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel lblCommodityTOEquity;
    private javax.swing.JLabel lblEquityTOCommodity;
    private javax.swing.JLabel lblFundTransferStatement;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JTextField txtAvbAmountCommodity;
    private javax.swing.JTextField txtAvbAmountEquity;
    private javax.swing.JTextField txtBalanceAmountCommodity;
    private javax.swing.JTextField txtBalanceAmountEquity;
    private javax.swing.JPasswordField txtPinCode;
    private javax.swing.JTextField txtTransferAmountCommodity;
    private javax.swing.JTextField txtTransferAmountEquity;
    // End of variables declaration//GEN-END:variables
}
