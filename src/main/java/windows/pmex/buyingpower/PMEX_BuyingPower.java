/*
 * Swing panel that shows trading figures for one account, or all accounts, chosen in the account
 * combo box. Seven tile panels hold the summary values, and a table lists positions per trader and
 * contract. Changing the account or pressing Refresh resets the view and restarts a
 * java.util.Timer. Every CALL_DELAY ms that timer hops onto the event thread and starts a worker
 * thread, which fetches compressed position data from a web service and merges it into the shared
 * rows vector on the event thread. Tile values are filled separately, through the public
 * ParseBuyingPower. That method skips a reply it has already shown, tracked in previousResut,
 * which each reset clears.
 */
package windows.pmex.buyingpower;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import RalviNia.ComboBoxToolTipRender;

import Utilities.CompressManager;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.bean.AccountBean;
import common.gui.component.NxGScrollBarUI;
import common.gui.component.NxGTable;
import common.gui.layout.NxGWrapLayout;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebServiceTraderPosition;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.AbstractDocument;

import languages.LanguageCentre;
import languages.LanguageConstant;

import pmex.gui.bean.TraderPositionBeans;
import pmex.gui.model.TraderPositionModel;
import pmex.gui.render.TraderPositionRender;
import pmex.gui.util.LogsPMEX;

public class PMEX_BuyingPower extends javax.swing.JPanel {

    /**
     * Header names of the position table; their order must line up with the column indexes in
     * setColumnWidth, and setRender looks each one up by name.
     */
    Vector<String> column = new Vector<String>();
    /**
     * Backing list handed to the table model; ParseTraderPosition edits it in place and emptyTable
     * clears it, so the model must be refreshed after either.
     */
    Vector<TraderPositionBeans> rows = new Vector<TraderPositionBeans>();
    TraderPositionModel model = null;
    private TraderPositionRender render;
    /**
     * Last buying-power reply that matched the selected account; an identical reply is ignored
     * until sendRequestBuyingPower resets this to "".
     */
    private String previousResut = "";
    private boolean showMessage = true;
    /**
     * Current polling timer; replaced on every restart because a cancelled java.util.Timer cannot
     * schedule again.
     */
    private java.util.Timer timer2 = null;
    /**
     * Delay in milliseconds between position fetches, so 15000 means one fetch every 15 seconds
     * after the first.
     */
    private final int CALL_DELAY = 15000;
    /**
     * Time of the last table update, shown on the hover label; a single space until the first
     * parse.
     */
    private String lastTime = " ";
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Builds the components and registers this panel with Mediator. It then sets up the table, the
     * accounts and the tiles, and finally sends the first request. setAccounts must run before
     * sendRequestBuyingPower, since the request reads the combo selection. Exceptions are only
     * printed, so a failure partway leaves a partly built panel.
     */
    public PMEX_BuyingPower() {
        try {
            initComponents();

            Mediator.getInstance().setPMEX_BuyingPower(PMEX_BuyingPower.this);

            column.add("Traders");
            column.add("Contract");
            column.add("Position");
            column.add("Realized P/L");
            column.add("Unrealized P/L");
            column.add("Intl-Unrealized P/L");
            column.add("Intl-Price");

            // The model wraps the same rows vector the parse code edits, so table and data stay in
            // step without copying.
            model = new TraderPositionModel(rows, column, table);

            // Replaces the placeholder model set in initComponents; the width and renderer setup
            // below depend on this model's seven columns.
            table.setModel(model);

            table.setAutoCreateRowSorter(true);
            table.addNotify();
            table.repaint();

            cbAccountNo.setMaximumRowCount(7);
            setColumnWidth();
            setAccounts();
            setRender();

            // Each title here both picks the icon in initPanel and has to match the label passed
            // for that tile in setValues.
            initPanel("Net Liquidity", pnlNetLiquidity);
            initPanel("Margin Required", pnlMarginRequired);
            initPanel("Buying Power", pnlBuyingPower);
            initPanel("Threshold", pnlThreshold);
            initPanel("Realized P/L", pnlRealizedPL);
            initPanel("Unrealized P/L", pnlUnrealizedPL);
            initPanel("% Buying Power Used", pnlBuyPowerPercentUsed);
            // Threshold gets a narrower width (125) than the other six tiles (200), all 40 high,
            // which sets how NxGWrapLayout wraps them.
            pnlNetLiquidity.setPreferredSize(new Dimension(200, 40));
            pnlMarginRequired.setPreferredSize(new Dimension(200, 40));
            pnlBuyingPower.setPreferredSize(new Dimension(200, 40));
            pnlThreshold.setPreferredSize(new Dimension(125, 40));
            pnlRealizedPL.setPreferredSize(new Dimension(200, 40));
            pnlUnrealizedPL.setPreferredSize(new Dimension(200, 40));
            pnlBuyPowerPercentUsed.setPreferredSize(new Dimension(200, 40));
            // The wrap layout lets the tiles flow onto new lines inside the scroll pane when the
            // panel is narrow.
            jPanel1.setLayout(new NxGWrapLayout());
            jPanel1.add(pnlNetLiquidity);
            jPanel1.add(pnlMarginRequired);
            jPanel1.add(pnlBuyingPower);
            jPanel1.add(pnlThreshold);
            jPanel1.add(pnlRealizedPL);
            jPanel1.add(pnlUnrealizedPL);
            jPanel1.add(pnlBuyPowerPercentUsed);


            scrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            UIManager.put("ScrollBar.background", 1);
            JScrollBar vbar = scrollPane.getVerticalScrollBar();
            NxGScrollBarUI vbarUI = new NxGScrollBarUI();
            vbarUI.setMyScrollBarUI(vbar);
            // Keeps the vertical bar of the tile area only 7 pixels wide.
            vbar.setPreferredSize(new Dimension(7, 0));

            scrollPane.setHorizontalScrollBarPolicy(30);
            // First load: clears the view and starts polling, whose first run fires with no delay.
            sendRequestBuyingPower();

            // The label shows the last update time only while the pointer is over it and blanks it
            // on exit; the tooltip, set in ParseTraderPosition, carries the time the rest of the
            // time.
            lblLastUpdate.addMouseListener(new MouseListener() {

                public void mouseClicked(MouseEvent e) {
                }

                public void mousePressed(MouseEvent e) {
                }

                public void mouseReleased(MouseEvent e) {
                }

                public void mouseEntered(MouseEvent e) {
                    lblLastUpdate.setText(lastTime);
                }

                public void mouseExited(MouseEvent e) {
                    lblLastUpdate.setText("  ");
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the title, font and border, then picks an icon by case-insensitive title match; a title
     * not in the list gets no icon.
     */
    private void initPanel(String title, PMEX_BuyingPower_Dock_Panel panel) {

        panel.setTitle(title);
        panel.setFont(AppConfig.defaultBoldFontExStats2);
        panel.setBorder(UIManager.getBorder("PopupMenu.border"));

        if (title.equalsIgnoreCase("Net Liquidity")) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/netPosition24x24.png")));
        } else if (title.equalsIgnoreCase("Margin Required")) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/marginRequired24x24.png")));
        } else if (title.equalsIgnoreCase("Buying Power")) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/buyingPower24x24.png")));
        } else if (title.equalsIgnoreCase("Realized P/L")) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/realisedPL24x24.png")));
        } else if (title.equalsIgnoreCase("Unrealized P/L")) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/unrealisedPL24x24.png")));
        } else if (title.equalsIgnoreCase("% Buying Power Used")) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/buyingPwerPercent24x24.png")));
        } else if (title.equalsIgnoreCase("Threshold")) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/threshold24x24.png")));
        }
    }

    /**
     * Fills the account combo with "ALL" followed by each account number from
     * LogsPMEX.ALL_ACCOUNTS, with the prefix removed when the number starts with it. It then
     * installs autocomplete, a tooltip and the preferred selection. The prefix label is hidden
     * when there is no prefix.
     */
    private void setAccounts() {
        if (LogsPMEX.accountPrefix.length() > 0) {
            lblPrefix.setText(LogsPMEX.accountPrefix);
        } else {
            lblPrefix.setVisible(false);
            lblPrefix.setText(" ");
        }


        // Order of the combo entries follows the key iteration order of ALL_ACCOUNTS.
        Iterator keys = LogsPMEX.ALL_ACCOUNTS.keySet().iterator();
        ArrayList list = new ArrayList();
        list.add("ALL");
        while (keys.hasNext()) {

            String key = keys.next().toString();
            AccountBean ac = LogsPMEX.ALL_ACCOUNTS.get(key);

            // indexOf(...) == 0 means the number begins with the prefix; for example prefix "AB"
            // and number "AB12" gives the entry "12".
            if (ac.getAccountNo().indexOf(LogsPMEX.accountPrefix) == 0) {
                list.add(ac.getAccountNo().replaceFirst(LogsPMEX.accountPrefix, ""));
            } else {
                list.add(ac.getAccountNo());
            }
        }

        cbAccountNo.setModel(new DefaultComboBoxModel(list.toArray()));

        AutoCompleteSupport support = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(list.toArray()));
        // Non-strict mode lets the user type a value that is not in the list, which
        // cbAccountNoActionPerformed then handles as "comboBoxEdited".
        support.setStrict(false);
        cbAccountNo.setRenderer(new ComboBoxToolTipRender(LogsPMEX.ALL_ACCOUNTS, LogsPMEX.accountPrefix));
        cbAccountNo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent ie) {
                try {
                    // Rebuilds the full key from prefix plus shown text; when no account has that
                    // key the lookup returns null, toString throws and the tooltip is cleared.
                    cbAccountNo.setToolTipText(LogsPMEX.ALL_ACCOUNTS.get(LogsPMEX.accountPrefix + cbAccountNo.getSelectedItem().toString().trim()).toString());
                } catch (Exception ex) {
                    cbAccountNo.setToolTipText(null);
                }
            }
        });

        try {
            if (cbAccountNo.getItemCount() > 0) {
                // A stored preferred account is shown without its prefix, to match how the list
                // entries were built; otherwise the selection is blank.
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

        // account editor: at most 4 characters, upper case
        AbstractDocument doc = (AbstractDocument) ((JTextField) cbAccountNo.getEditor().getEditorComponent()).getDocument();
        doc.setDocumentFilter(new DocumentSizeAndUppercaseFilter(4, doc.getDocumentFilter()));
    }

    /**
     * Fills one tile when the combo shows a non-blank selection. With isPercent, columnIndex 5
     * sets the gauge to the value cut to an int. Any other index sets it to 100 minus the value
     * already shown in the percent-used tile. For example, "37.9" gives 37 for the percent-used
     * tile, and a used value of 37.5 gives 62 for the second. An unparsable value sets the gauge
     * to 0.
     */
    private void setValues(String title, PMEX_BuyingPower_Dock_Panel panel, String value, boolean isForeColor, boolean isPercent, int columnIndex, boolean isShowPKR, boolean isDecimal, boolean isShowPercent) {
        if (cbAccountNo.getSelectedItem().toString().trim().length() > 0) {
            panel.setValue(value + "", isForeColor, isShowPKR, isDecimal, isShowPercent);
            if (isPercent) {
                if (columnIndex == 5) {
                    try {
                        panel.setPercent((int) Double.parseDouble(value.toString()), true);
                    } catch (Exception ex) {
                        panel.setPercent(0, true);
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        // Reads from pnlBuyPowerPercentUsed, so that tile must be filled before
                        // any other tile that takes this branch.
                        double d = Double.parseDouble(pnlBuyPowerPercentUsed.getValue() + "");
                        int per = (int) (100 - d);
                        panel.setPercent(per, false);
                    } catch (Exception ex) {
                        panel.setPercent(0, false);
                        ex.printStackTrace();
                    }
                }
            }
            // Tooltip pairs the tile title with the value formatted to two decimals.
            panel.setToolTipText(title + " : " + Util.format2digit(value + ""));
        }
    }

    /**
     * One shared renderer instance is set on every column, found by header name.
     */
    private void setRender() {

        render = new TraderPositionRender(table);

        for (int k = 0; k < column.size(); k++) {
            // table.getColumn throws IllegalArgumentException if a header name in column is
            // missing from the table.
            table.getColumn(column.elementAt(k)).setCellRenderer(render);
        }
    }

    /**
     * Indexes 0 to 6 follow the order of the names added to column in the constructor.
     */
    private void setColumnWidth() {

        table.getColumnModel().getColumn(0).setPreferredWidth(175);
        table.getColumnModel().getColumn(1).setPreferredWidth(190);
        table.getColumnModel().getColumn(2).setPreferredWidth(100);
        table.getColumnModel().getColumn(3).setPreferredWidth(117);
        table.getColumnModel().getColumn(4).setPreferredWidth(136);
        table.getColumnModel().getColumn(5).setPreferredWidth(177);
        table.getColumnModel().getColumn(6).setPreferredWidth(100);
    }

    /**
     * Schedules TraderPositionTask with no first delay and then every CALL_DELAY ms; callers stop
     * the old timer first, which sendRequestBuyingPower does.
     */
    private void StartTimer() {
        timer2 = new java.util.Timer();

        // runs immediately, then repeats every CALL_DELAY ms
        timer2.schedule(new TraderPositionTask(), 0, CALL_DELAY);
    }

    /**
     * Safe to call before any timer exists; cancel drops all tasks still scheduled on the current
     * timer.
     */
    public void StopTimer() {
        if (timer2 != null) {
            timer2.cancel();
        }

    }

    /**
     * Returns "" for null, blank or "ALL", and callers treat "" as "all accounts". Any other value
     * gets the account prefix restored, because the combo shows numbers with the prefix stripped,
     * unless it is an account listed in full.
     */
    public String getSelectedAccount() {
        if (cbAccountNo.getSelectedItem() == null) {
            return "";
        } else if (cbAccountNo.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
            return "";
        } else if (cbAccountNo.getSelectedItem().toString().trim().equalsIgnoreCase("ALL")) {
            return "";
        } else {
            return LogsPMEX.fullAccount(cbAccountNo.getSelectedItem().toString().trim());
        }
    }

    /**
     * Builds the account argument for the trader-position request. In PMEX mode a blank or "ALL"
     * selection sends the bare prefix. Otherwise it sends a "~"-joined key list with a trailing
     * "~", for example "K1~K2~".
     */
    private String getSelectedAccount2() {
        // In PMEX mode a specific selection is returned by getSelectedAccount and not expanded
        // into a key list.
        if (AppConfig.isPMEX) {
            if (cbAccountNo.getSelectedItem() == null) {
                return LogsPMEX.accountPrefix;
            } else if (cbAccountNo.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
                return LogsPMEX.accountPrefix;
            } else if (cbAccountNo.getSelectedItem().toString().trim().equalsIgnoreCase("ALL")) {
                return LogsPMEX.accountPrefix;
            } else {
                return getSelectedAccount();
            }
        } else {
            if (cbAccountNo.getSelectedItem() == null) {
                return getAllAccount();
            } else if (cbAccountNo.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
                return getAllAccount();
            } else if (cbAccountNo.getSelectedItem().toString().trim().equalsIgnoreCase("ALL")) {
                return getAllAccount();
            } else {
                return getFilterAccount();
            }
        }
    }

    /**
     * Joins every key of ALL_ACCOUNTS with "~", each one followed by it; with no accounts the
     * result is "", which ThreadTraderPosition treats as no account selected.
     */
    private String getAllAccount() {
        Iterator keys = LogsPMEX.ALL_ACCOUNTS.keySet().iterator();
        StringBuilder sb = new StringBuilder();

        while (keys.hasNext()) {
            String key = keys.next().toString();
            sb.append(key).append("~");
        }
        return sb.toString();
    }

    /**
     * Collects the keys of every account whose number starts with the selected full account, so a
     * typed partial number can match several accounts.
     */
    private String getFilterAccount() {
        StringBuilder sb = new StringBuilder();
        String acc = getSelectedAccount();
        Iterator keys = LogsPMEX.ALL_ACCOUNTS.keySet().iterator();

        while (keys.hasNext()) {
            String key = keys.next().toString();
            AccountBean ac = LogsPMEX.ALL_ACCOUNTS.get(key);

            if (ac.getAccountNo().indexOf(acc) == 0) {
                sb.append(key).append("~");
            }
        }
        return sb.toString();
    }

    /**
     * Each call starts a new worker thread; synchronized only covers starting the thread, not the
     * request it makes.
     */
    public synchronized void getTraderPositionWebService() {
        new Thread(new ThreadTraderPosition(), "PMEX_BuyiungPower getTraderPositionWebService").start();
    }

    /**
     * Delegates the buying-power refresh to Mediator; the reply is expected back through
     * ParseBuyingPower.
     */
    private void getBuyingPowerFromServer() {
        Mediator.getInstance().ResetTimerBuyingPower();
    }

    private void stopDataFromServer() {
    }

    /**
     * Clears the tooltips, zeroes both gauges and blanks the values of all seven tiles, so no
     * figures from the previous account stay on screen.
     */
    private void emptyOtherInfo() {

        pnlRealizedPL.setToolTipText(null);
        pnlUnrealizedPL.setToolTipText(null);
        pnlNetLiquidity.setToolTipText(null);
        pnlBuyingPower.setToolTipText(null);
        pnlThreshold.setToolTipText(null);
        pnlMarginRequired.setToolTipText(null);
        pnlBuyPowerPercentUsed.setToolTipText(null);

        pnlBuyingPower.setPercent(0, true);
        pnlBuyPowerPercentUsed.setPercent(0, false);

        pnlRealizedPL.setValue("", false, false, false, false);
        pnlUnrealizedPL.setValue("", false, false, false, false);
        pnlNetLiquidity.setValue("", false, false, false, false);
        pnlBuyingPower.setValue("", false, false, false, false);
        pnlThreshold.setValue("", false, false, false, false);
        pnlMarginRequired.setValue("", false, false, false, false);
        pnlBuyPowerPercentUsed.setValue("", false, true, false, false);

    }

    /**
     * Clears the status message and all rows, then notifies the model so the table redraws empty.
     */
    private void emptyTable() {
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
        rows.clear();
        model.fireTableDataChanged();
        table.addNotify();
        table.repaint();
    }

    /**
     * Merges rows of a "$"-separated reply into the table without clearing it. A row whose trader
     * and contract match an existing row replaces that row in place; any other row is appended.
     * With "ALL" every row is kept. Otherwise a row is kept when its trader starts with
     * getSelectedAccount2, or when it equals the selected account; in that second case only the
     * contract is compared. Runs on the event thread.
     */
    private synchronized void ParseTraderPosition(String result) {

        String rowsAll[];
        TraderPositionBeans tpBean;
        boolean isFound = false;

        if (result.indexOf("$") >= 0) {
            // The limit -1 keeps trailing empty pieces; for example "A$B$" gives ["A","B",""].
            rowsAll = result.split("\\$", -1);

            // Stops one short of the end, so the piece after the last "$" is never parsed; in
            // "A$B$" only A and B are read.
            for (int row = 0; row < rowsAll.length - 1; row++) {
                tpBean = TraderPositionBeans.parse(rowsAll[row]);

                if (getSelectedAccount().equalsIgnoreCase("")) {
                    for (TraderPositionBeans np : rows) {
                        if (np.getTraders().equalsIgnoreCase(tpBean.getTraders()) && np.getContract().equalsIgnoreCase(tpBean.getContract())) {
                            isFound = true;
                            int index = rows.indexOf(np);
                            // Removing and inserting at the saved index keeps the row's position,
                            // so the table order does not shift on updates.
                            rows.remove(np);
                            rows.add(index, tpBean);
                            break;
                        } else {
                            isFound = false;
                        }
                    }

                    if (!isFound) {
                        rows.add(tpBean);
                    }
                } else {
                    if (tpBean.getTraders().indexOf(getSelectedAccount2()) == 0) {

                        for (TraderPositionBeans np : rows) {
                            if (np.getTraders().equalsIgnoreCase(tpBean.getTraders()) && np.getContract().equalsIgnoreCase(tpBean.getContract())) {
                                isFound = true;
                                int index = rows.indexOf(np);
                                rows.remove(np);
                                rows.add(index, tpBean);
                                break;
                            } else {
                                isFound = false;
                            }
                        }

                        if (!isFound) {
                            rows.add(tpBean);
                        }

                    } else if (tpBean.getTraders().equalsIgnoreCase(getSelectedAccount())) {
                        for (TraderPositionBeans np : rows) {
                            if (np.getContract().equalsIgnoreCase(tpBean.getContract())) {
                                isFound = true;
                                int index = rows.indexOf(np);
                                rows.remove(np);
                                rows.add(index, tpBean);
                                break;
                            } else {
                                isFound = false;
                            }
                        }

                        if (!isFound) {
                            rows.add(tpBean);
                        }
                    }
                }
            }
        }

        // The count message reflects all rows in the table, not just rows from this reply.
        if (rows.size() <= 0) {
            Util.setMessage(lblMessage, MessageType.Normal, "No record found.");
        } else if (rows.size() == 1) {
            Util.setMessage(lblMessage, MessageType.Information, Util.format0digit(rows.size() + "") + " record found.");
        } else {
            Util.setMessage(lblMessage, MessageType.Information, Util.format0digit(rows.size() + "") + " records found.");
        }

        // Stored for the hover label and shown in its tooltip.
        lastTime = MyTime.getInstance().getTime();
        lblLastUpdate.setToolTipText("Last Update Time " + lastTime);
        // Fired after all edits so the table and sorter rebuild from the changed rows in one pass.
        model.fireTableDataChanged();
        table.repaint();

    }

    /**
     * Reads a "$"-separated reply whose rows are ";"-separated fields and fills the seven tiles
     * from the row whose field 1 equals getSelectedAccount. With "ALL" selected that is "", so
     * only a row with an empty account field matches. A reply equal to the last accepted one is
     * skipped. Rows without ";" after the first character are ignored.
     */
    public void ParseBuyingPower(String result) {

        if (result.indexOf("$") >= 0 && !result.equalsIgnoreCase(previousResut)) {
            String allRows[] = result.split("\\$", -1);

            for (int i = 0; i < allRows.length; i++) {

                String sngRow = allRows[i];
                String singleRow[];

                // indexOf(";") > 0 also skips a row that starts with ";".
                if (sngRow.indexOf(";") > 0) {
                    singleRow = sngRow.split("\\;", -1);

                    //singleRow[1] = Account
                    //singleRow[2] = Realized P/L
                    //singleRow[3] = Unrealized P/L
                    //singleRow[4] = Net Liquidity
                    //singleRow[5] = Buying Power
                    //singleRow[6] = Margin Required
                    //singleRow[7] = Buying Power Used %
                    //singleRow[8] = Threshold
                    if (singleRow[1].equalsIgnoreCase(getSelectedAccount())) {
                        // Percent used is set first because the Buying Power tile on the next line
                        // computes its gauge from this tile's value.
                        setValues("% Buying Power Used", pnlBuyPowerPercentUsed, singleRow[7], false, true, 5, false, true, true);
                        setValues("Buying Power", pnlBuyingPower, singleRow[5], false, true, 3, true, false, false);
                        // Threshold takes no gauge (isPercent false), so its index 8 is not used.
                        setValues("Threshold", pnlThreshold, singleRow[8], false, false, 8, false, false, false);
                        setValues("Realized P/L", pnlRealizedPL, singleRow[2], true, false, 0, true, false, false);
                        setValues("Unrealized P/L", pnlUnrealizedPL, singleRow[3], true, false, 1, true, false, false);
                        setValues("Net Liquidity", pnlNetLiquidity, singleRow[4], false, false, 2, true, false, false);
                        setValues("Margin Required", pnlMarginRequired, singleRow[6], false, false, 4, true, false, false);


                        // Stored only when a matching row was applied, so a reply with no row for
                        // this account is parsed again if it arrives again.
                        previousResut = result;


                    }
                }
            }
        }
    }

    /**
     * Called by the timer task on the event thread; it only starts the worker thread, so the
     * network call stays off the event thread.
     */
    private void getTraderPosition() {
        getTraderPositionWebService();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btnRefresh = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        table = new NxGTable();
        lbltraders = new javax.swing.JLabel();
        cbAccountNo = new javax.swing.JComboBox<String>();
        tableSeperator = new javax.swing.JSeparator();
        lblMessage = new javax.swing.JLabel();
        lblPrefix = new javax.swing.JLabel();
        lblLastUpdate = new javax.swing.JLabel();
        scrollPane = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        pnlNetLiquidity = new PMEX_BuyingPower_Dock_Panel();
        pnlRealizedPL = new PMEX_BuyingPower_Dock_Panel();
        pnlMarginRequired = new PMEX_BuyingPower_Dock_Panel();
        pnlUnrealizedPL = new PMEX_BuyingPower_Dock_Panel();
        pnlBuyingPower = new PMEX_BuyingPower_Dock_Panel();
        pnlBuyPowerPercentUsed = new PMEX_BuyingPower_Dock_Panel();
        pnlThreshold = new PMEX_BuyingPower_Dock_Panel();

        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/refresh.png"))); // NOI18N
        btnRefresh.setText("Refresh");
        btnRefresh.setFocusable(false);
        btnRefresh.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnRefresh.setMaximumSize(new java.awt.Dimension(75, 23));
        btnRefresh.setMinimumSize(new java.awt.Dimension(75, 23));
        btnRefresh.setName("PMEX_BuyingPower -> btnRefersh");
        btnRefresh.setPreferredSize(new java.awt.Dimension(75, 20));
        btnRefresh.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        // Placeholder model and headers, replaced in the constructor by TraderPositionModel.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        jScrollPane2.setViewportView(table);

        lbltraders.setText(" Account");
        lbltraders.setMaximumSize(new java.awt.Dimension(0, 0));
        lbltraders.setMinimumSize(new java.awt.Dimension(0, 0));
        lbltraders.setPreferredSize(new java.awt.Dimension(39, 6));

        cbAccountNo.setPreferredSize(new java.awt.Dimension(22, 20));
        cbAccountNo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbAccountNoActionPerformed(evt);
            }
        });

        lblMessage.setBackground(new java.awt.Color(153, 153, 255));

        lblPrefix.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblPrefix.setText("88888");
        lblPrefix.setMaximumSize(new java.awt.Dimension(0, 0));
        lblPrefix.setMinimumSize(new java.awt.Dimension(0, 0));
        lblPrefix.setPreferredSize(new java.awt.Dimension(39, 6));

        lblLastUpdate.setBackground(new java.awt.Color(255, 0, 0));
        lblLastUpdate.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblLastUpdate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/lastUpdateTime16.png"))); // NOI18N
        lblLastUpdate.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        lblLastUpdate.setMaximumSize(new java.awt.Dimension(16, 20));
        lblLastUpdate.setMinimumSize(new java.awt.Dimension(16, 20));
        lblLastUpdate.setPreferredSize(new java.awt.Dimension(16, 20));

        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204), 0));

        pnlNetLiquidity.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(pnlNetLiquidity);

        pnlRealizedPL.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(pnlRealizedPL);

        pnlMarginRequired.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(pnlMarginRequired);

        pnlUnrealizedPL.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(pnlUnrealizedPL);

        pnlBuyingPower.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(pnlBuyingPower);

        pnlBuyPowerPercentUsed.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(pnlBuyPowerPercentUsed);

        pnlThreshold.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(pnlThreshold);

        scrollPane.setViewportView(jPanel1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lbltraders, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(lblPrefix, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, 113, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, 98, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addComponent(tableSeperator, javax.swing.GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(lblMessage, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblLastUpdate, javax.swing.GroupLayout.PREFERRED_SIZE, 162, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(scrollPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lbltraders, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblPrefix, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(btnRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 98, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableSeperator, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(lblLastUpdate, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblMessage, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Reloads only when the event modifiers are exactly 16 or the command is "comboBoxEdited" from
     * typing in the editor. A selection event that meets neither condition, for example one from
     * setSelectedItem in setAccounts, does not reload. Exceptions are printed and ignored.
     */
    private void cbAccountNoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbAccountNoActionPerformed
        try {

            if (evt.getModifiers() == 16 || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
                getData();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }//GEN-LAST:event_cbAccountNoActionPerformed

    /**
     * Same reset and fetch as an account change.
     */
    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
        getData();

    }//GEN-LAST:event_btnRefreshActionPerformed

    /**
     * Resets for a new request. It stops polling, empties the table and tiles, and clears
     * previousResut so the next buying-power reply is shown even if it matches the last one. For a
     * listed account it asks Mediator for buying power and restarts polling. For "ALL" it restarts
     * polling only. For an unlisted account it restarts polling only while showMessage is true.
     */
    private void sendRequestBuyingPower() {
        StopTimer();
        emptyTable();

        emptyOtherInfo();
        previousResut = "";

        if (!getSelectedAccount().equalsIgnoreCase("")) {
            String acc = getSelectedAccount();
            if (LogsPMEX.ALL_ACCOUNTS.containsKey(acc)) {
                getBuyingPowerFromServer();
                StartTimer();
            } else if (showMessage) {
                stopDataFromServer();
                StartTimer();
            }
        } else {

            stopDataFromServer();
            StartTimer();

        }
    }

    /**
     * Runs the reset and then starts a position fetch straight away, besides the one the restarted
     * timer fires with no delay.
     */
    private void getData() {
        try {
            sendRequestBuyingPower();
            getTraderPositionWebService();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs on a worker thread. It fetches compressed trader positions for getSelectedAccount2,
     * unzips them and merges them into the table on the event thread. Both "No record(s) found" and the bare
     * "TRADERPOSITION*%BUYINGPOWER*" text count as empty replies and leave the rows unchanged.
     */
    private class ThreadTraderPosition implements Runnable {

        public void run() {
            try {


                // An empty account argument sends no request and only prompts for an account; in
                // non-PMEX mode this happens when ALL_ACCOUNTS is empty.
                if (getSelectedAccount2().trim().length() > 0) {
                    Util.setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                    // The request uses the current user id and the "PMEX_GetTraderPosition"
                    // operation; the reply comes back as compressed bytes and is unzipped to text.
                    byte[] compressed = WebServiceTraderPosition.getInstance().getPort().getCompressedData(LogCommon.UserID, "PMEX_GetTraderPosition", getSelectedAccount2());
                    final String data = CompressManager.unzipStringFromBytes(compressed);
                    Mediator.getInstance().println("TRADERPOSITION = " + data);
                    Util.setMessage(lblMessage, MessageType.EMPTY, "");
                    if (data.equalsIgnoreCase("No record(s) found") || data.equalsIgnoreCase("TRADERPOSITION*%BUYINGPOWER*")) {
                        Util.setMessage(lblMessage, MessageType.Information, "No record found");
                    } else {
                        // Parsing is posted to the event thread because it edits rows, which the
                        // table model reads while painting.
                        EventQueue.invokeLater(new Runnable() {

                            public void run() {
                                ParseTraderPosition(data);
                            }
                        });
                    }
                } else {
                    Util.setMessage(lblMessage, MessageType.Information, "Please select account");
                }
            } catch (Exception ex) {
                // Any failure in the request, unzip or message calls lands here and leaves the
                // table rows as they were.
                Util.setMessage(lblMessage, MessageType.Error, "Error in loading Commodity Buying Power Details");
                ex.printStackTrace();
            }

        }
    }

    //root task class
    private abstract class SwingTimerTask extends TimerTask {

        /**
         * Work to run on the event thread; subclasses put the periodic action here.
         */
        public abstract void doRun();

        /**
         * On the timer thread this reposts the same task to the event queue; that second run, on
         * the event thread, calls doRun.
         */
        public void run() {
            if (!EventQueue.isDispatchThread()) {
                EventQueue.invokeLater(this);
            } else {
                doRun();
            }

        }
    }

    /**
     * Periodic task that triggers a position fetch on every timer tick.
     */
    private class TraderPositionTask extends SwingTimerTask {

        @Override
        public void doRun() {
            getTraderPosition();
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnRefresh;
    /**
     * Holds "ALL" plus account numbers without prefix; its editor is limited to four upper-case
     * characters by the filter set in setAccounts.
     */
    private javax.swing.JComboBox cbAccountNo;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel lblLastUpdate;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JLabel lblPrefix;
    private javax.swing.JLabel lbltraders;
    /**
     * Percent-used tile; its value feeds the Buying Power gauge in setValues.
     */
    private windows.pmex.buyingpower.PMEX_BuyingPower_Dock_Panel pnlBuyPowerPercentUsed;
    private windows.pmex.buyingpower.PMEX_BuyingPower_Dock_Panel pnlBuyingPower;
    private windows.pmex.buyingpower.PMEX_BuyingPower_Dock_Panel pnlMarginRequired;
    private windows.pmex.buyingpower.PMEX_BuyingPower_Dock_Panel pnlNetLiquidity;
    private windows.pmex.buyingpower.PMEX_BuyingPower_Dock_Panel pnlRealizedPL;
    private windows.pmex.buyingpower.PMEX_BuyingPower_Dock_Panel pnlThreshold;
    private windows.pmex.buyingpower.PMEX_BuyingPower_Dock_Panel pnlUnrealizedPL;
    private javax.swing.JScrollPane scrollPane;
    /**
     * Its model is replaced in the constructor, with row sorting turned on there.
     */
    private NxGTable table;
    private javax.swing.JSeparator tableSeperator;
    // End of variables declaration//GEN-END:variables
}
