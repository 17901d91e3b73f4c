/*
 * Keeps a table of contract quotes in step with the quote feed and with the user's chosen
 * contracts. Feed bodies enter through feedReceived, which swaps in new beans only for contracts
 * already listed. Contracts are added through addContractToWatch, AddContractInWatch and
 * reloadProfile, and removed through removeSelectedContract and checkExpireContract; most
 * additions and the removal of the selected row then ask the Mediator to renew the subscription.
 * The panel keeps the same beans in rows and in feeds, changes both under the panel's lock, and
 * repaints through tableDataChange on the event thread. The constructor registers the panel with
 * the Mediator before it builds the contract bar.
 */
package windows.pmex.watches;

import TallaTro.Mediator;

import common.gui.component.NxGTable;
import common.gui.util.AppConfig;
import common.gui.util.CompressManager;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import pmex.gui.bean.PMEXMarketFeedBean;
import pmex.gui.util.UtilPMEX;
import pmex.interfaces.ContractBarInterface;

/**
 * The commodity matrix: one row per contract with its full quote (the MKT-PMEXFEED record as a
 * PMEXMarketFeedBean), under a contract bar for adding contracts. The contracts are the user's
 * matrix profile (web service "PMEX_GetUserContract_MATRIX", saved by
 * Mediator.SaveProfilePMEX_Matrix from getSymbolList). The latest quote of each contract is kept
 * for the order windows (Mediator.PMEX_GetSingleFeed_Matrix). The Delete key removes the selected
 * contract.
 */
public class PMEX_Matrix extends JPanel implements ContractBarInterface {

    /**
     * The order here must match the switch in MatrixModel.getValueAt, and MatrixRender colours
     * model columns 6, 7 and 8 (Last Price, Change, % Change) by these positions.
     */
    private static final String[] COLUMNS = {"Contract", "Market", "BuyVol", "Buy", "Sell", "SellVol", "Last Price", "Change", "% Change",
        "High", "Low", "Open", "Settlement", "Close", "Total Volume", "LTrdVolume", "LTrdTime", "State"};

    private final Mediator mediator = Mediator.getInstance();
    /**
     * Used only as the parent of the "Invalid Contract" dialog.
     */
    private final JFrame frame;
    /**
     * Rows in display order; each is the latest quote of its contract.
     */
    private final Vector<PMEXMarketFeedBean> rows = new Vector<PMEXMarketFeedBean>();
    /**
     * The same quotes by "contract;market".
     */
    private final Hashtable<String, PMEXMarketFeedBean> feeds = new Hashtable<String, PMEXMarketFeedBean>();
    /**
     * The model reads rows directly and keeps no copy of its own, so every change to rows must be
     * followed by tableDataChange.
     */
    private final MatrixModel model = new MatrixModel();
    private final NxGTable table = new NxGTable();
    private final PMEX_ContractBar contractBar;

    public PMEX_Matrix(JFrame frame) {
        this.frame = frame;
        // Registered before the contract bar is built, because the bar's addContract reaches the
        // matrix through the Mediator.
        mediator.PMEX_Matrix = this;

        table.setModel(model);
        table.setDefaultRenderer(Object.class, new MatrixRender());
        table.setRowHeight(AppConfig.rowHeight);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
        table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                    removeSelectedContract();
                }
            }
        });

        contractBar = new PMEX_ContractBar(null, this, FormName.PMEX_Matrix);
        contractBar.showQuantityButton(false);

        JPanel pnlTable = new JPanel(new BorderLayout());
        pnlTable.add(new JScrollPane(table), BorderLayout.CENTER);

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(contractBar);
        add(pnlTable);
    }

    /**
     * Takes a MKT-PMEXFEED body ("|"-separated records) and keeps the quotes of the contracts in
     * the matrix.
     */
    public synchronized void feedReceived(String feed) {
        // A body with no "|", or one whose first character is "|", is dropped whole.
        if (feed.indexOf("|") <= 0) {
            return;
        }
        boolean changed = false;
        // The limit -1 keeps a trailing empty part, as in "R1|R2|", which gives "R1", "R2" and ""
        // (the blank check below skips it).
        for (String record : feed.split("\\|", -1)) {
            // A record needs at least one character before its first ";".
            if (record.trim().length() == 0 || record.indexOf(";") <= 0) {
                continue;
            }
            PMEXMarketFeedBean bean = PMEXMarketFeedBean.parse(record);
            String key = bean.getContract() + ";" + bean.getMarket();
            // Quotes for contracts not in the matrix are ignored, so the feed never adds rows.
            if (feeds.containsKey(key)) {
                // The old bean's position is looked up before the map entry is overwritten,
                // because after the put the old reference is gone; replacing in place keeps the
                // display order.
                int index = rows.indexOf(feeds.get(key));
                feeds.put(key, bean);
                if (index >= 0) {
                    rows.set(index, bean);
                }
                // The repaint happens once per body, not once per record.
                changed = true;
            }
        }
        if (changed) {
            tableDataChange();
        }
    }

    /**
     * The latest quote of the contract, or null when the contract is not in the matrix.
     */
    public PMEXMarketFeedBean GetSingleFeed(String contract, String market) {
        return feeds.get(contract + ";" + market);
    }

    /**
     * Adds a contract (given as "contract" or "contract;market"); an expired or already listed
     * contract is not added. Outside the login load the quote subscription is renewed.
     */
    public synchronized void addContractToWatch(String contract, boolean isAtLoginTime) {
        // "C1;M" and " C1 " both become "C1". Any market given in the text is discarded, and the
        // market is derived again from the contract below.
        String name = contract.trim();
        if (name.indexOf(";") >= 0) {
            name = name.split(";", -1)[0].trim();
        }
        if (name.length() == 0) {
            return;
        }
        // During the login load an expired contract is skipped silently, so a stale saved profile
        // shows no dialogs.
        if (UtilPMEX.isContractExpire(name)) {
            if (!isAtLoginTime) {
                JOptionPane.showMessageDialog(frame, "Invalid Contract", "Error", JOptionPane.ERROR_MESSAGE);
            }
            return;
        }
        String market = UtilPMEX.GetMarketFromContract(name);
        String key = name + ";" + market;
        if (!feeds.containsKey(key)) {
            // A bean is parsed from the two-field key alone, so the row appears before any quote
            // for it arrives.
            PMEXMarketFeedBean bean = PMEXMarketFeedBean.parse(key);
            feeds.put(key, bean);
            rows.add(bean);
            tableDataChange();
        }
        // The renewal also runs when the contract was already listed.
        if (!isAtLoginTime) {
            sendContractsForFeed("PMEX Matrix : addContractToWatch");
        }
    }

    /**
     * Adds the contracts dropped on the matrix: one contract, or several each ending with "|".
     */
    public void AddContractInWatch(String text) {
        // "C1|C2|" gives "C1", "C2" and "", and the blank part is skipped. Text with no "|" is one
        // contract.
        for (String contract : text.split("\\|", -1)) {
            if (contract.trim().length() > 0) {
                addContractToWatch(contract, false);
            }
        }
    }

    /**
     * The matrix contracts as "contract:market;contract:market;", the form of the saved profile.
     */
    public synchronized String getSymbolList() {
        // With rows C1/M1 and C2/M2 the result is "C1:M1;C2:M2;", with ";" after every entry, the
        // last one included.
        StringBuilder sb = new StringBuilder();
        for (PMEXMarketFeedBean bean : rows) {
            sb.append(bean.getContract()).append(":").append(bean.getMarket()).append(";");
        }
        return sb.toString();
    }

    /**
     * The save runs on its own thread, so the caller does not wait for it.
     */
    public void saveProfile() {
        new Thread("PMEX_Matrix saveProfile") {
            @Override
            public void run() {
                mediator.SaveProfilePMEX_Matrix(false);
            }
        }.start();
    }

    /**
     * Replaces the contracts with the saved matrix profile ("key=c1:MKT;c2:MKT;...").
     */
    public void reloadProfile() {
        new Thread("PMEX_Matrix reloadProfile") {
            @Override
            public void run() {
                try {
                    // The web-service call and the unzip run here, off the event thread.
                    byte[] data = WebService.getInstance().getPort().getCompressedData(LogCommon.UserID, "PMEX_GetUserContract_MATRIX", "");
                    String values = CompressManager.unzipStringFromBytes(data);
                    // An empty reply or one without "=" leaves the current contracts untouched.
                    if (values == null || values.indexOf("=") < 0) {
                        return;
                    }
                    // Only the text between the first and second "=" is used; "k=a=b" yields "a".
                    final String list = values.split("=", -1)[1];
                    // The rebuild is posted to the event thread, where the model reads rows, so
                    // painting never sees a half-built list.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // Both collections are cleared under the lock, so feedReceived on
                            // another thread never sees one cleared and the other not; each add
                            // below takes the lock again.
                            synchronized (PMEX_Matrix.this) {
                                rows.clear();
                                feeds.clear();
                            }
                            for (String item : list.split(";", -1)) {
                                if (item.indexOf(":") > 0) {
                                    // Passing true suppresses the dialogs and the per-contract
                                    // renewal, and one renewal below covers them all.
                                    // "C1:M1;C2:M2;" adds C1 and C2, and the trailing "" has no
                                    // ":" and is skipped.
                                    addContractToWatch(item.split(":", -1)[0], true);
                                }
                            }
                            // Needed even when the profile is empty, because no add then fires a
                            // change.
                            tableDataChange();
                            sendContractsForFeed("PMEX Matrix : reloadProfile");
                        }
                    });
                } catch (Exception ex) {
                    // On failure the current contracts stay as they were, and the exception is
                    // only logged.
                    mediator.PrintLog(ex, "PMEX_Matrix reloadProfile");
                }
            }
        }.start();
    }

    /**
     * The matrix has no quantity view; its contract bar hides the button.
     */
    public void showQuantity() {
    }

    /**
     * Removes the contracts that have expired.
     */
    public synchronized void checkExpireContract() {
        // Expired beans are collected first because removing from rows inside the for-each would
        // make Vector's iterator throw ConcurrentModificationException.
        ArrayList<PMEXMarketFeedBean> expired = new ArrayList<PMEXMarketFeedBean>();
        for (PMEXMarketFeedBean bean : rows) {
            if (UtilPMEX.isContractExpire(bean.getContract())) {
                expired.add(bean);
            }
        }
        for (PMEXMarketFeedBean bean : expired) {
            rows.remove(bean);
            // The key is rebuilt the same way as in feedReceived and addContractToWatch.
            feeds.remove(bean.getContract() + ";" + bean.getMarket());
        }
        if (!expired.isEmpty()) {
            tableDataChange();
        }
    }

    private synchronized void removeSelectedContract() {
        // This is a view index; it is converted below because a sorter may order the view
        // differently from rows.
        int viewRow = table.getSelectedRow();
        if (viewRow < 0) {
            return;
        }
        int modelRow = table.convertRowIndexToModel(viewRow);
        // The bounds check covers a view that is out of step with rows until a posted change has
        // fired.
        if (modelRow < 0 || modelRow >= rows.size()) {
            return;
        }
        PMEXMarketFeedBean bean = rows.remove(modelRow);
        feeds.remove(bean.getContract() + ";" + bean.getMarket());
        tableDataChange();
        sendContractsForFeed("PMEX Matrix : contract removed");
    }

    /**
     * Asks the Mediator to renew the quote subscription; it joins the matrix contracts itself.
     */
    private void sendContractsForFeed(String action) {
        mediator.sendFeedContract("", action);
    }

    private void tableDataChange() {
        // On the event thread the model is told at once; from any other thread the notice is
        // posted, because Swing listeners must run on the event thread.
        if (SwingUtilities.isEventDispatchThread()) {
            model.fireTableDataChanged();
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    model.fireTableDataChanged();
                    table.repaint();
                }
            });
        }
    }

    /**
     * One row per contract; the cells are the quote's fields, numbers as numbers.
     */
    private class MatrixModel extends AbstractTableModel {

        public int getRowCount() {
            // The count is read from rows each time and is not cached.
            return rows.size();
        }

        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        public Object getValueAt(int row, int column) {
            // The model reads rows without the panel's lock, so a row can vanish between
            // getRowCount and painting; an empty string is shown then.
            if (row < 0 || row >= rows.size()) {
                return "";
            }
            PMEXMarketFeedBean b = rows.get(row);
            switch (column) {
                case 0:
                    return b.getContract();
                case 1:
                    return b.getMarket();
                case 2:
                    return b.getBuyVolume();
                case 3:
                    return b.getBuy();
                case 4:
                    return b.getSell();
                case 5:
                    return b.getSellVolume();
                case 6:
                    return b.getLastTradePrice();
                case 7:
                    return b.getChange();
                case 8:
                    return b.getPercentChange();
                case 9:
                    return b.getHigh();
                case 10:
                    return b.getLow();
                case 11:
                    return b.getOpenPrice();
                case 12:
                    return b.getSettlementPrice();
                case 13:
                    return b.getClosePrice();
                case 14:
                    return b.getTotalVolume();
                case 15:
                    return b.getLastTradeVolume();
                case 16:
                    return b.getLastTradeTime();
                case 17:
                    return b.getState();
                default:
                    return "";
            }
        }
    }

    /**
     * Prices with two decimals and volumes with separators, right aligned; change and % change
     * (and the last price) green when up and red when down.
     */
    private class MatrixRender extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable tbl, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The superclass gets "" so it sets only the colours, border and selection state; the
            // text is set below by the value's type.
            JLabel cell = (JLabel) super.getTableCellRendererComponent(tbl, "", isSelected, hasFocus, row, column);
            cell.setFont(LogCommon.MarketWatchFont);
            int modelColumn = tbl.convertColumnIndexToModel(column);
            // Doubles show with two decimals and Longs with no decimals, both right aligned; all
            // other values are left aligned as they are.
            if (value instanceof Double) {
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
                cell.setText(" " + Util.format2digit(value.toString()) + " ");
            } else if (value instanceof Long) {
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
                cell.setText(" " + Util.format0digit(value.toString()) + " ");
            } else {
                cell.setHorizontalAlignment(SwingConstants.LEFT);
                cell.setText(value == null ? "" : " " + value + " ");
            }
            // A selected cell keeps the selection colours the superclass gave it.
            if (!isSelected) {
                cell.setBackground(MyColors.MarketWatchRowColor);
                cell.setForeground(MyColors.cellRenderFG);
                // The row index is converted because the view may be sorted.
                int modelRow = tbl.convertRowIndexToModel(row);
                // All three columns follow the sign of Change: a change of -1.5 colours Last
                // Price, Change and % Change with the decrease colour, and zero leaves the default
                // foreground.
                if ((modelColumn == 6 || modelColumn == 7 || modelColumn == 8) && modelRow >= 0 && modelRow < rows.size()) {
                    double change = rows.get(modelRow).getChange();
                    if (change > 0) {
                        cell.setForeground(MyColors.MarketWatchIncreaseColor);
                    } else if (change < 0) {
                        cell.setForeground(MyColors.MarketWatchDecreaseColor);
                    }
                }
            }
            return cell;
        }
    }
}
