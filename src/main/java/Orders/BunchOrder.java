/*
 * Collects limit orders in a read-only table, checks the PIN and the user's confirmation, then
 * turns every row into an OrderBean in a static queue. SendBasketOrder sends one order per call.
 * The first call comes from sendAll, and later calls come from outside while
 * LogsKSE.IsInBunchOrderProcess is true, so only one order is in flight at a time. A failed send
 * clears the queue and the flag. An empty queue clears the flag, which ends the bunch and lets a
 * new one be sent.
 */
package Orders;

import Beans.OrderBean;

import CATALYST.Control.MarketFeed;

import TallaTro.Mediator;

import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;

import kse.util.LogsKSE;

/**
 * Bunch (basket) order: limit orders are collected in a table and sent one after another. Each
 * order goes when the previous one is answered: the Mediator (order reply) and TradeClient (market
 * rejection) call SendBasketOrder while LogsKSE.IsInBunchOrderProcess is set.
 */
public class BunchOrder extends JPanel {

    /** Orders still to be sent, head first. */
    private static final ArrayList<OrderBean> list = new ArrayList<OrderBean>();
    /**
     * Code reads the table by column position: 0 side, 1 market, 2 scrip, 3 volume, 4 price, 5
     * account, 6 last price. Reordering these breaks sendAll and FeedRecieved.
     */
    private static final String[] columns = {"Type", "Market", "Scrip", "Volume", "Price", "Account", "Last"};
    private Mediator mediator = Mediator.getInstance();
    private DefaultTableModel model;

    public BunchOrder() {
        // Stores this panel on the shared Mediator.
        mediator.bunchOrder = this;
        initComponents();
        // The account choices are the keys of LogsTC.accountAll, also used as the autocomplete
        // source.
        Object[] accounts = LogsTC.accountAll.keySet().toArray();
        cbAccountNo.setModel(new DefaultComboBoxModel(accounts));
        AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(accounts));
        cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
        // A PIN saved earlier is filled in and Save PIN is ticked, so it survives sending.
        if (LogCommon.pinCode.length() > 0) {
            txtPinCode.setText(LogCommon.pinCode);
            cbSave.setSelected(true);
        }
    }

    public void getFocus() {
        txtSymbol.requestFocus();
    }

    /**
     * Sends the head of the queue. A send that fails drops the rest of the bunch and reports how
     * many orders were rejected.
     */
    public static synchronized void SendBasketOrder() {
        // static synchronized serializes calls from any thread on the one shared queue. While
        // orders remain, the flag is set again on each call.
        if (list.size() > 0) {
            LogsKSE.IsInBunchOrderProcess = true;
            // The head is removed before sending, so the next call moves on to the following order
            // whether or not this one is accepted.
            OrderBean bean = list.remove(0);
            boolean result = Mediator.getInstance().SendOrderBascket(bean);
            if (!result) {
                LogsKSE.IsInBunchOrderProcess = false;
                // Counts the failed order plus the ones still queued. For example, a bunch of 5
                // failing on its first order leaves 4 queued, so 5 are reported.
                int count = list.size() + 1;
                list.clear();
                Mediator.getInstance().msgCenter.AddMessageInMsgWin("Order<>" + Mediator.getInstance().myTime.getTime() + " - Your " + count + " Bunch Order(s) has been rejected.");
            }
        } else {
            // Reached on the call after the last order's reply; clearing the flag is what lets
            // sendAll start another bunch.
            LogsKSE.IsInBunchOrderProcess = false;
        }
    }

    /**
     * Refreshes the last price column from the market watch feed.
     */
    public void FeedRecieved(boolean b) {
        // Without the market watch panel there is no feed to read, and the Last column stays as it
        // is.
        if (mediator.MwPanel == null) {
            return;
        }
        for (int i = 0; i < model.getRowCount(); i++) {
            // Looks up the feed by scrip from column 2 and market from column 1.
            MarketFeed feed = mediator.MwPanel.GetSingleFeed(model.getValueAt(i, 2).toString(), model.getValueAt(i, 1).toString());
            if (feed != null) {
                model.setValueAt(Util.format2digit(feed.lTrdPrice), i, 6);
            }
        }
    }

    private void addRow() {
        String symbol = txtSymbol.getText().trim().toUpperCase();
        double price = ((Number) spPrice.getValue()).doubleValue();
        int volume = ((Number) spVolume.getValue()).intValue();
        Object account = cbAccountNo.getSelectedItem();
        // Checks run in the order scrip, volume, price, account; only the first failure is
        // reported and nothing is added.
        if (symbol.length() < 1) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter scrip.");
            txtSymbol.requestFocus();
        } else if (volume < 1) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter volume.");
        } else if (price <= 0) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter price.");
        } else if (account == null || account.toString().trim().length() < 1) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter account.");
            cbAccountNo.requestFocus();
        } else {
            // Volume is stored as an Integer and price as a Double; sendAll casts both back
            // through Number.
            model.addRow(new Object[]{cbSide.getSelectedItem(), cbMarket.getSelectedItem(), symbol, volume, price, account.toString().trim(), ""});
            // Subscribes the feed for this scrip in the form "scrip:market;" so the Last column
            // can be filled.
            mediator.sendFeedSymbols(symbol + ":" + cbMarket.getSelectedItem() + ";", "Bunch Order : " + symbol);
            // Fills Last at once if the feed already has the scrip.
            FeedRecieved(false);
            Util.setMessage(lblMessage, MessageType.EMPTY, "");
            txtSymbol.setText("");
            txtSymbol.requestFocus();
        }
    }

    private void sendAll() {
        if (model.getRowCount() < 1) {
            Util.setMessage(lblMessage, MessageType.Information, "Please add orders.");
            return;
        }
        if (txtPinCode.getText().trim().length() < 1) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter PIN.");
            txtPinCode.requestFocus();
            return;
        }
        // Refuses a new bunch while the flag shows an earlier one still being worked through the
        // queue.
        if (LogsKSE.IsInBunchOrderProcess) {
            Util.setMessage(lblMessage, MessageType.Information, "The previous bunch is still being sent.");
            return;
        }
        int n = JOptionPane.showConfirmDialog(this, "Order Confirmation. Execute " + model.getRowCount() + " Order(s)?", "Order Confirmation", JOptionPane.YES_NO_OPTION);
        // Because || short-circuits, the secondary password is asked only after Yes.
        if (n != JOptionPane.YES_OPTION || !mediator.matchSecondaryPassword()) {
            return;
        }
        // Any leftovers are dropped so the queue holds exactly the rows now in the table.
        list.clear();
        for (int i = 0; i < model.getRowCount(); i++) {
            OrderBean bean = new OrderBean();
            // A side of "Sell" becomes "SEL"; any other value becomes "BUY".
            bean.setOrderTransactionType(model.getValueAt(i, 0).toString().equalsIgnoreCase("Sell") ? "SEL" : "BUY");
            bean.setMarket(model.getValueAt(i, 1).toString());
            bean.setScrip(model.getValueAt(i, 2).toString());
            bean.setVolume(((Number) model.getValueAt(i, 3)).longValue());
            bean.setPrice(((Number) model.getValueAt(i, 4)).doubleValue());
            bean.setAccount(model.getValueAt(i, 5).toString());
            bean.setOrderType("NOR");
            // Every bean gets its own copy of the PIN now, so clearing the field below does not
            // affect queued orders.
            bean.setPIN(txtPinCode.getText().trim());
            list.add(bean);
        }
        if (!cbSave.isSelected()) {
            txtPinCode.setText("");
        }
        // Empties the table once the rows have been copied into the queue.
        model.setRowCount(0);
        Util.setMessage(lblMessage, MessageType.Sussess, list.size() + " order(s) sent for execution.");
        // Sends only the first order; the rest follow one per later call of SendBasketOrder.
        SendBasketOrder();
    }

    private void initComponents() {
        cbSide = new JComboBox(new String[]{"Buy", "Sell"});
        cbMarket = new JComboBox(LogCommon.markets);
        txtSymbol = new JTextField(8);
        // Volume runs from 0 to 999999999 in steps of 100. It starts at 0, which addRow rejects,
        // so a volume must be entered.
        spVolume = new JSpinner(new SpinnerNumberModel(0, 0, 999999999, 100));
        // Price moves in steps of 0.01 up to 9999999.0; the starting 0 is rejected by addRow.
        spPrice = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 9999999.0, 0.01));
        cbAccountNo = new JComboBox();
        txtPinCode = new JPasswordField(6);
        cbSave = new JCheckBox("Save PIN");
        lblMessage = new JLabel(" ");
        // Cells cannot be edited, so rows change only through Add and Remove.
        model = new DefaultTableModel(columns, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        table = new JTable(model);

        JButton btnAdd = new JButton("Add");
        btnAdd.setName("BunchOrder -> btnAdd"); // NOI18N
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addRow();
            }
        });
        txtSymbol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Enter in the scrip field upper-cases it, sets the price to the last trade price
                // when a feed exists, and moves focus to the volume spinner's text field.
                txtSymbol.setText(txtSymbol.getText().trim().toUpperCase());
                MarketFeed feed = mediator.MwPanel == null ? null
                        : mediator.MwPanel.GetSingleFeed(txtSymbol.getText(), String.valueOf(cbMarket.getSelectedItem()));
                if (feed != null) {
                    spPrice.setValue(MarketFeed.toDouble(feed.lTrdPrice));
                }
                ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().requestFocus();
            }
        });
        JButton btnRemove = new JButton("Remove");
        btnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int[] rows = table.getSelectedRows();
                // Rows are removed from the highest index down because each removal shifts later
                // rows. For example, with rows 1 and 3 selected, removing 1 first would move the
                // old row 3 to index 2.
                for (int i = rows.length - 1; i >= 0; i--) {
                    model.removeRow(rows[i]);
                }
            }
        });
        JButton btnSend = new JButton("Send All");
        btnSend.setName("BunchOrder -> btnSend"); // NOI18N
        btnSend.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sendAll();
            }
        });

        // Two entry rows, so every field fits the 634-pixel-wide bunch order dialog.
        Dimension fieldSize = new Dimension(90, txtSymbol.getPreferredSize().height);
        spVolume.setPreferredSize(fieldSize);
        spPrice.setPreferredSize(fieldSize);
        cbAccountNo.setPreferredSize(new Dimension(110, cbAccountNo.getPreferredSize().height));
        JPanel pnlEntry1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
        pnlEntry1.add(cbSide);
        pnlEntry1.add(cbMarket);
        pnlEntry1.add(new JLabel("Scrip"));
        pnlEntry1.add(txtSymbol);
        pnlEntry1.add(new JLabel("Volume"));
        pnlEntry1.add(spVolume);
        JPanel pnlEntry2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
        pnlEntry2.add(new JLabel("Price"));
        pnlEntry2.add(spPrice);
        pnlEntry2.add(new JLabel("Account"));
        pnlEntry2.add(cbAccountNo);
        pnlEntry2.add(btnAdd);
        // A 2x1 grid stacks the two entry rows at equal height above the table.
        JPanel pnlEntry = new JPanel(new GridLayout(2, 1));
        pnlEntry.add(pnlEntry1);
        pnlEntry.add(pnlEntry2);

        JPanel pnlSend = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
        pnlSend.add(new JLabel("PIN"));
        pnlSend.add(txtPinCode);
        pnlSend.add(cbSave);
        pnlSend.add(btnRemove);
        pnlSend.add(btnSend);
        pnlSend.add(lblMessage);

        setLayout(new BorderLayout());
        add(pnlEntry, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(pnlSend, BorderLayout.SOUTH);
    }

    private JComboBox cbAccountNo;
    private JComboBox cbMarket;
    private JCheckBox cbSave;
    private JComboBox cbSide;
    private JLabel lblMessage;
    private JSpinner spPrice;
    private JSpinner spVolume;
    private JTable table;
    private JPasswordField txtPinCode;
    private JTextField txtSymbol;
}
