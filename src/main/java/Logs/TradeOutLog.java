/*
 * Collects every trade of the session in a static map keyed by order number, ticket and counter,
 * which is shared by all instances. addTrade only stores a trade. Refresh rebuilds the shown list
 * from the map under the account and scrip filters, totals buy and sell fill volumes, and redraws
 * the table. TradeModel reads each column straight from the beans in rows, and the renderer
 * colours rows by side. save writes the current filtered rows as CSV in the layout picked in
 * TradeLogSaveOption. addTrade and Refresh both lock the map, so trades can be added from other
 * threads while the event thread reads it.
 */
package Logs;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.LogsTC;

import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import kse.gui.bean.TradeOutLogBean;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * The trade log (executions), docked at start. Trades arrive through Beans.Tradelog.AddTradelog
 * (TRADELOG= on load, FIL order events live) as TradeOutLogBean; the Mediator calls Refresh once a
 * batch is in. The rows can be filtered by account and scrip and saved in the formats
 * TradeLogSaveOption offers.
 */
public class TradeOutLog extends JPanel {

    /** All trades of the session by order number and ticket, so a reload does not double them. */
    private static final LinkedHashMap<String, TradeOutLogBean> trades = new LinkedHashMap<String, TradeOutLogBean>();
    /**
     * The filtered view, newest first. It is rebuilt only in Refresh on the event thread, and both
     * TradeModel and the renderer index into it.
     */
    private final ArrayList<TradeOutLogBean> rows = new ArrayList<TradeOutLogBean>();
    /**
     * These are language keys, translated in getColumnName. Their order must match the cases in
     * TradeModel.getValueAt and getColumnClass.
     */
    private final String[] columns = {LanguageConstant.Trader, LanguageConstant.Market, LanguageConstant.Scrip, "Account",
        LanguageConstant.Time, LanguageConstant.OrderNo, LanguageConstant.Type, LanguageConstant.FillVolume, LanguageConstant.Price,
        LanguageConstant.Ticket, LanguageConstant.TotalVolume, LanguageConstant.TotalValue, LanguageConstant.Remaining, "Action"};
    private final LanguageCentre languageCentre = new LanguageCentre();
    private final Mediator mediator = Mediator.getInstance();
    private final TradeModel model = new TradeModel();

    public TradeOutLog() {
        mediator.tradeoutLog = this;
        // initComponents must run first because updateAccount and Refresh use the combo, text
        // field and label it creates.
        initComponents();
        updateAccount();
        Refresh();
    }

    public void addTrade(TradeOutLogBean bean) {
        if (bean == null) {
            return;
        }
        synchronized (trades) {
            // A bean with the same order, ticket and counter replaces the stored one and keeps its
            // original place in the map. Nothing is shown until Refresh is called.
            trades.put(bean.getOrderNo() + ";" + bean.getTicket() + ";" + bean.getCounter(), bean);
        }
    }

    /**
     * Rebuilds the shown rows from the trades and the filters; safe from any thread.
     */
    public void Refresh() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    Refresh();
                }
            });
            return;
        }
        // An empty or "ALL" account lets every account through. The scrip filter is a
        // case-insensitive prefix, so "ab" matches both "ABC" and "ABL".
        String account = cbAccount.getSelectedItem() == null ? "" : cbAccount.getSelectedItem().toString().trim();
        String scrip = txtScrip.getText().trim().toUpperCase();
        rows.clear();
        long buyVolume = 0, sellVolume = 0;
        synchronized (trades) {
            for (TradeOutLogBean bean : trades.values()) {
                if ((account.length() == 0 || account.equalsIgnoreCase("ALL") || account.equalsIgnoreCase(bean.getAccount()))
                        && (scrip.length() == 0 || bean.getSymbol().toUpperCase().startsWith(scrip))) {
                    // Inserting at index 0 reverses the map's insertion order, so the latest trade
                    // comes first.
                    rows.add(0, bean);
                    // A type starting with S counts as a sell, and every other type counts as a
                    // buy.
                    if (isSell(bean)) {
                        sellVolume += bean.getFillVolume();
                    } else {
                        buyVolume += bean.getFillVolume();
                    }
                }
            }
        }
        model.fireTableDataChanged();
        // For example, three rows with buys of 500 and sells of 200 show the count, then Buy (500)
        // and Sell (200), with the labels translated.
        lblMessage.setText(Util.format0digit(rows.size() + "") + " " + languageCentre.getValue(rows.size() == 1 ? LanguageConstant.RecordFound : LanguageConstant.RecordsFound)
                + "     " + languageCentre.getValue(LanguageConstant.Buy) + " (" + Util.format0digit(buyVolume + "") + ")     "
                + languageCentre.getValue(LanguageConstant.Sell) + " (" + Util.format0digit(sellVolume + "") + ")");
    }

    /**
     * The client's accounts changed (ACCOUNT_SYN): refills the account filter.
     */
    public void updateAccount() {
        // The old selection is kept across the refill. If that account is no longer listed, the
        // non-editable combo ignores it and "ALL", the new model's first item, stays selected.
        Object selected = cbAccount.getSelectedItem();
        Vector<Object> accounts = new Vector<Object>(LogsTC.accountAll.keySet());
        accounts.add(0, "ALL");
        cbAccount.setModel(new DefaultComboBoxModel(accounts));
        cbAccount.setSelectedItem(selected == null ? "ALL" : selected);
    }

    private static boolean isSell(TradeOutLogBean bean) {
        // Trimming and upper-casing makes " sell" and "S" both count as sells.
        String type = bean.getType().trim().toUpperCase();
        return type.startsWith("S");
    }

    private void save() {
        TradeLogSaveOption option = new TradeLogSaveOption();
        int format = option.getOption();
        // Cancelling the format dialog stops before the file chooser opens.
        if (format == TradeLogSaveOption.Cancel) {
            return;
        }
        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(new File("TradeLog.csv"));
        if (chooser.showSaveDialog(TradeCast.getInstance().frame) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // try-with-resources closes the UTF-8 writer even when a write fails. The catch then logs
        // the error and reports it in the label.
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(chooser.getSelectedFile()), "UTF-8"))) {
            // Only the rows currently shown are saved, filtered and newest first, not every trade
            // in the map.
            for (TradeOutLogBean b : rows) {
                String[] f;
                if (format == TradeLogSaveOption.OldStyle) {
                    f = new String[]{b.getSymbol(), b.getMarket(), b.getTime(), b.getOrderNo(), b.getType(), b.getFillVolume() + "",
                        b.getPrice() + "", b.getTicket(), b.getAccount(), b.getTotalVolume() + "", b.getTotalValue() + "", b.getRemaining() + ""};
                } else if (format == TradeLogSaveOption.ISEStyle) {
                    // This layout writes the fill volume three times and the account twice, in the
                    // positions given.
                    f = new String[]{b.getTrader(), b.getMarket(), b.getSymbol(), b.getAccount(), b.getTime(), b.getOrderNo(), b.getType(),
                        b.getFillVolume() + "", b.getFillVolume() + "", b.getFillVolume() + "", b.getPrice() + "", b.getTicket(),
                        b.getTotalValue() + "", b.getAccount()};
                } else if (format == TradeLogSaveOption.B2BStyle) {
                    f = new String[]{b.getOrderNo(), b.getType(), b.getPrice() + "", b.getFillVolume() + "", b.getAccount(), b.getSymbol(),
                        b.getMarket(), b.getTicket(), b.getCounter(), b.getTime(), b.getAccount(), b.getTotalVolume() + ""};
                } else if (format == TradeLogSaveOption.F5Style) {
                    f = new String[]{b.getTrader(), b.getMarket(), b.getSymbol(), b.getAccount(), b.getCounter(), b.getTime(), b.getOrderNo(),
                        b.getAction(), b.getType(), b.getFillVolume() + "", b.getRemaining() + "", b.getTotalVolume() + "", b.getPrice() + "",
                        b.getFlag(), b.getTicket(), b.getTotalValue() + ""};
                } else {
                    // Any option not matched above uses this layout.
                    f = new String[]{b.getTrader(), b.getMarket(), b.getSymbol(), b.getAccount(), b.getTime(), b.getOrderNo(), b.getType(),
                        b.getFillVolume() + "", b.getRemaining() + "", b.getTotalVolume() + "", b.getPrice() + "", b.getFlag(), b.getTicket(),
                        b.getTotalValue() + ""};
                }
                out.println(String.join(",", f));
            }
            lblMessage.setText("Saved " + chooser.getSelectedFile().getName());
        } catch (Exception ex) {
            mediator.PrintLog(ex, "TradeOutLog save");
            lblMessage.setText("Unable to save the trade log.");
        }
    }

    private void initComponents() {
        cbAccount = new JComboBox();
        txtScrip = new JTextField(8);
        lblMessage = new JLabel(" ");
        table = new JTable(model);
        table.setFont(LogCommon.LogFont);
        table.setRowHeight(getFontMetrics(LogCommon.LogFont).getHeight());
        // Sorting makes view rows differ from model rows, which is why the renderer converts the
        // index.
        table.setAutoCreateRowSorter(true);
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                JLabel c = (JLabel) super.getTableCellRendererComponent(t, value, isSelected, hasFocus, row, column);
                // Without convertRowIndexToModel, a sorted table would colour each row by the bean
                // at its view position and not by its own trade.
                TradeOutLogBean bean = rows.get(t.convertRowIndexToModel(row));
                if (!isSelected) {
                    c.setBackground(isSell(bean) ? MyColors.outstandingLogSellBG : MyColors.outstandingLogBuyBG);
                    c.setForeground(Color.BLACK);
                }
                // Numbers are right-aligned. Doubles are shown with two decimals and Longs with
                // none.
                c.setHorizontalAlignment(value instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEFT);
                if (value instanceof Double) {
                    c.setText(Util.format2digit(value + ""));
                } else if (value instanceof Long) {
                    c.setText(Util.format0digit(value + ""));
                }
                return c;
            }
        });
        ActionListener refresh = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Refresh();
            }
        };
        // Choosing an account, or pressing Enter in the scrip field, refreshes the view. Typing
        // alone does not.
        cbAccount.addActionListener(refresh);
        txtScrip.addActionListener(refresh);
        JButton btnSave = new JButton(languageCentre.getValue("Save"));
        btnSave.setName("TradeOutLog -> btnSave"); // NOI18N
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                save();
            }
        });

        JPanel pnlTop = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
        pnlTop.add(new JLabel(languageCentre.getValue("Account")));
        pnlTop.add(cbAccount);
        pnlTop.add(new JLabel(languageCentre.getValue(LanguageConstant.Scrip)));
        pnlTop.add(txtScrip);
        pnlTop.add(btnSave);
        setLayout(new BorderLayout());
        add(pnlTop, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(lblMessage, BorderLayout.SOUTH);
    }

    private class TradeModel extends AbstractTableModel {

        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return columns.length;
        }

        @Override
        public String getColumnName(int column) {
            return languageCentre.getValue(columns[column]);
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Columns 7, 10 and 12 (fill volume, total volume, remaining) are Long, and 8 and 11
            // (price, total value) are Double. The sorter therefore compares them as numbers, and
            // the renderer formats them.
            switch (column) {
                case 7: case 10: case 12:
                    return Long.class;
                case 8: case 11:
                    return Double.class;
                default:
                    return String.class;
            }
        }

        public Object getValueAt(int row, int column) {
            TradeOutLogBean b = rows.get(row);
            switch (column) {
                case 0: return b.getTrader();
                case 1: return b.getMarket();
                case 2: return b.getSymbol();
                case 3: return b.getAccount();
                case 4: return b.getTime();
                case 5: return b.getOrderNo();
                case 6: return b.getType();
                case 7: return b.getFillVolume();
                case 8: return b.getPrice();
                case 9: return b.getTicket();
                case 10: return b.getTotalVolume();
                case 11: return b.getTotalValue();
                case 12: return b.getRemaining();
                // The default case serves column 13, Action.
                default: return b.getAction();
            }
        }
    }

    private JComboBox cbAccount;
    private JLabel lblMessage;
    private JTable table;
    private JTextField txtScrip;
}
