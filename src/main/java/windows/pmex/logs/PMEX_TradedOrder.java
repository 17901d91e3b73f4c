/*
 * Shows traded orders in a filterable, sortable table and turns the rows on screen into print,
 * file, PDF or on-screen reports. Refresh starts a background load, and the reply arrives as one
 * delimited string in LogRecieved, which hands it to UpdateTable on the event thread to be parsed
 * into rowsAll; live packets are appended to rowsAll as well. rowFilter then rebuilds rows, the
 * list the table model shows, from rowsAll using the user, account, contract and buy/sell
 * selections, and rewrites the status line and sums. Header clicks reorder rows in place through
 * ColumnListner and TraderOrderComparator, and the report callbacks turn the model's contents into
 * a string grid. The model only exists once initTable has run, so no filter or table refresh may
 * run before that.
 */
package windows.pmex.logs;

import Control.JasperFileChooser;
import Control.ReportControlEvent;
import Control.ReportControlListener;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import RalviNia.ComboBoxToolTipRender;

import Utilities.LoadLogs;
import Utilities.ThreadWithName;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.bean.AccountBean;
import common.gui.component.NxGTable;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;
import common.interfaces.AddContract;

import java.awt.FontMetrics;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;

import languages.LanguageCentre;
import languages.LanguageConstant;

import pmex.gui.bean.TradedOrderBean;
import pmex.gui.model.TradedOrderModel;
import pmex.gui.render.TradedOrderRender;
import pmex.gui.util.LogsPMEX;

import reports.Jasper_Report;
import reports.Report_PMEX_TradedOrder;

import windows.pmex.buyingpower.DocumentSizeAndUppercaseFilter;

/**
 * Registers itself with the Mediator and with LogsPMEX.CONTRACT_HOLDER in its constructor. It
 * takes button, combo and check box events through its own actionPerformed and itemStateChanged,
 * and print, save, PDF and view requests from the report control through the ReportControlListener
 * callbacks.
 */
public class PMEX_TradedOrder extends javax.swing.JPanel implements ActionListener, ItemListener, ReportControlListener, AddContract {

    /**
     * Shared singleton; the constructor hands this panel to it through setPMEX_TradedOrder.
     */
    private Mediator mediator = Mediator.getInstance();
    /**
     * Filtered rows the table model is built over. rowFilter clears and refills it, header sorting
     * reorders it in place, and the report export reads it back through the model, so the list
     * object itself must never be replaced.
     */
    private Vector<TradedOrderBean> rows = new Vector<TradedOrderBean>();
    /**
     * Every record from the last load plus the live packets received since. It is never filtered
     * itself, so changing a selection only needs a new pass over it.
     */
    private Vector<TradedOrderBean> rowsAll = new Vector<TradedOrderBean>();
    /**
     * Header titles, filled once in initTable; their order fixes the model column indexes the
     * comparator switches on.
     */
    private Vector<String> columns = new Vector<String>();
    /**
     * Null until initTable runs. rowFilter, emptyTable and tableDataChange all dereference it, so
     * none of them may run earlier.
     */
    private TradedOrderModel model = null;
    private TradedOrderRender render = null;
    /**
     * Autocomplete on the contract combo, kept so that addContract can uninstall it before
     * installing support for a new contract list.
     */
    private AutoCompleteSupport autoCom;
    private AutoCompleteSupport autoComplete;
    /**
     * Editor of the contract combo; rowFilter reads its typed text whenever no item is selected.
     */
    private JTextComponent editorContract;
    private JTextComponent editorTrader;
    /**
     * Spinner shown in lblMessage while a load is running; its classpath location comes from
     * AppConfig.
     */
    private ImageIcon loaderIcon = new ImageIcon(this.getClass().getResource(AppConfig.loaderIconPath));
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Order matters here: initComponents creates every widget the later steps touch, and initTable
     * must create the model before any rowFilter can run. The user and account combos are set to
     * ALL before this panel is added as their action listener, and the contract combo's action
     * events only filter under narrow conditions checked in actionPerformed. Any exception is
     * printed and the panel is left partly set up.
     */
    public PMEX_TradedOrder() {

        try {
            initComponents();
            mediator.setPMEX_TradedOrder(this);
            btnReload.addActionListener(this);
            btnRestore.addActionListener(this);
            cbContract.addActionListener(this);
            cbBuy.addItemListener(this);
            cbSell.addItemListener(this);
            setTreader();
            setAccount();
            addContract();
            cbContract.setMaximumRowCount(30);
            // Adds this panel, as an AddContract, to LogsPMEX.CONTRACT_HOLDER.
            LogsPMEX.CONTRACT_HOLDER.add(this);
            reportControl1.setVisible(true);
            cbSell.setForeground(MyColors.SellBG);
            cbBuy.setForeground(MyColors.BuyBG);
            initTable();
            // The bought and sold widgets start hidden, although rowFilter keeps writing the sums
            // into them.
            hideValues();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the placeholder model from initComponents with a TradedOrderModel over rows and
     * columns, so the table reads rows directly and any change to rows only needs a
     * fireTableDataChanged.
     */
    private void initTable() {
        columns.add("User");
        columns.add("Account");
        columns.add("Contract");
        columns.add("Order ID");
        columns.add("Ticket ID");
        columns.add("Client Order ID");
        columns.add("Price");
        columns.add("Average Price");
        columns.add("Fill Volume");
        columns.add("Total Fill");
        columns.add("Remaining Volume");
        columns.add("Transaction Type");
        columns.add("Distance");
        columns.add("Trailing Step");
        columns.add("Time");

        model = new TradedOrderModel(rows, columns);
        table.setModel(model);
        render = new TradedOrderRender();
        // One shared renderer instance is set on every column, each looked up by its header title.
        for (int k = 0; k < model.getColumnCount(); k++) {
            table.getColumn(model.getColumnName(k)).setCellRenderer(render);
        }

        // Row height follows the line height of the log font, so rows fit that font at whatever
        // size it is configured.
        FontMetrics metrics = getFontMetrics(LogCommon.LogFont);
        int fontHeight = metrics.getHeight();
        table.setRowHeight(fontHeight);
        // Removes JTable's built-in row sorter; sorting is done instead by reordering rows in
        // ColumnListner, so view row i is always model row i.
        table.setRowSorter(null);
        table.repaint();
        setSorter();
        // Registers for the report control's print, save, PDF, view and custom export callbacks.
        reportControl1.addListener(this);
    }

    private void setSorter() {
        JTableHeader header = table.getTableHeader();
        //To add sorting  on click header
        header.addMouseListener(new ColumnListner(table));
        // Header clicks reorder rows through ColumnListner, and columns cannot be dragged into a
        // new order.
        header.setReorderingAllowed(false);
    }

    /**
     * The user list holds only ALL and the logged-in user ID, sorted, so ALL comes first only when
     * it sorts before the ID; an ID such as 007 would come before it. Autocomplete is installed
     * over the same values, and every key released in the editor reruns rowFilter, so the table
     * follows what is typed before an item is picked.
     */
    private void setTreader() {
        Vector allTrader = new Vector();
        allTrader.addElement("ALL");
        allTrader.addElement(LogCommon.UserID);
        Collections.sort(allTrader);
        cbTrader.setModel(new javax.swing.DefaultComboBoxModel(allTrader));
        AutoCompleteSupport.install(cbTrader, GlazedLists.eventListOf(allTrader.toArray()));
        cbTrader.setSelectedItem("ALL");
        // The action listener is added after ALL is selected, so that initial selection does not
        // trigger a filter before the table model exists.
        cbTrader.addActionListener(this);
        editorTrader = (JTextComponent) cbTrader.getEditor().getEditorComponent();
        editorTrader.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                rowFilter();
            }
        });
    }

    /**
     * Fills the account combo from LogsPMEX.ALL_ACCOUNTS. Numbers that start with the account
     * prefix are shown with the prefix removed, so prefix PM and account PM0012 show as 0012,
     * while other numbers are listed in full. The list is sorted and ALL is put first;
     * getSelectedAccount puts the prefix back when the choice is read.
     */
    private void setAccount() {
        // The label shows the prefix itself when there is one, so the user can see what the
        // shortened numbers leave out.
        if (LogsPMEX.accountPrefix.length() > 0) {
            lblPrefix.setText(LogsPMEX.accountPrefix);
        } else {
            lblPrefix.setText("Account");
        }
        Iterator en = LogsPMEX.ALL_ACCOUNTS.keySet().iterator();
        ArrayList list = new ArrayList();
        while (en.hasNext()) {
            String key = en.next().toString();
            AccountBean ac = LogsPMEX.ALL_ACCOUNTS.get(key);

            // indexOf equal to 0 means the number starts with the prefix. With an empty prefix
            // this is true for every account, and replaceFirst then leaves the number unchanged.
            if (ac.getAccountNo().indexOf(LogsPMEX.accountPrefix) == 0) {
                list.add(ac.getAccountNo().replaceFirst(LogsPMEX.accountPrefix, ""));
            } else {
                list.add(ac.getAccountNo());
            }
        }
        // Sorted before ALL is inserted, so ALL stays at index 0 whatever the account numbers are.
        Collections.sort(list);
        list.add(0, "ALL");
        cbAccountNo.setModel(new javax.swing.DefaultComboBoxModel(list.toArray()));
        autoComplete = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(list.toArray()));
        // The renderer is given the full account map and the prefix along with the shortened
        // entries.
        cbAccountNo.setRenderer(new ComboBoxToolTipRender(LogsPMEX.ALL_ACCOUNTS, LogsPMEX.accountPrefix));
        cbAccountNo.addItemListener(new ItemListener() {

            // Looks the selection up again with the prefix put back. For ALL, blank or unknown
            // text no account is found, the resulting exception is caught, and the tooltip is
            // cleared.
            public void itemStateChanged(ItemEvent e) {
                try {
                    cbAccountNo.setToolTipText(LogsPMEX.ALL_ACCOUNTS.get(LogsPMEX.accountPrefix + cbAccountNo.getSelectedItem().toString().trim()).toString());
                } catch (Exception ex) {
                    cbAccountNo.setToolTipText(null);
                }
            }
        });
        cbAccountNo.setSelectedItem("ALL");
        // Made editable only after ALL is selected, so typed text goes through the editor whose
        // document is filtered below.
        cbAccountNo.setEditable(true);
        cbAccountNo.addActionListener(this);
        // This key handler is empty, so typing in the account field refilters only when the combo
        // fires an action event, such as on Enter.
        cbAccountNo.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
            }
        });
        // The editor's document gets a DocumentSizeAndUppercaseFilter built from 4 and the
        // document's current filter, so any earlier filter is passed into it rather than dropped.
        AbstractDocument d = (AbstractDocument) ((JTextField) cbAccountNo.getEditor().getEditorComponent()).getDocument();
        d.setDocumentFilter(new DocumentSizeAndUppercaseFilter(4, d.getDocumentFilter()));
    }

    /**
     * Returns "" when nothing usable is selected and "ALL" unchanged. Anything else gets the
     * account prefix put back on, because the combo shows account numbers with that prefix
     * removed; an account listed in full is returned as it is.
     */
    private String getSelectedAccount() {
        if (cbAccountNo.getSelectedItem() == null) {
            return "";
        }
        if (cbAccountNo.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
            return "";
        }
        if (cbAccountNo.getSelectedItem().toString().trim().equalsIgnoreCase("ALL")) {
            return "ALL";
        }
        return LogsPMEX.fullAccount(cbAccountNo.getSelectedItem().toString().trim());
    }

    /**
     * Shows the loading text and spinner, then runs LoadLogs with the request PMEX_GetTradedOrder=
     * on a named thread, so the event thread is not blocked. The spinner stays until LogRecieved
     * clears it.
     */
    public void GetLog() {
        lblMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
        lblMessage.setIcon(loaderIcon);
        LoadLogs loadLogs = new LoadLogs("PMEX_GetTradedOrder=", true, false);
        ThreadWithName threadWithName = new ThreadWithName(loadLogs, "PMEX_GetTradedOrder");
        threadWithName.start();
    }

    /**
     * Sorts the reply into three cases: the literal No Record found or an empty string, the
     * literal Exception, or data. Only data reaches UpdateTable; the two message cases change the
     * status label only and leave the current rows as they are.
     */
    public void LogRecieved(String Str) {
        lblMessage.setIcon(null);
        // Matches ignore case, so NO RECORD FOUND also counts as empty. These two messages are set
        // directly on whatever thread called this method.
        if (Str.equalsIgnoreCase("No Record found") || Str.equalsIgnoreCase("")) {
            lblMessage.setText("No record found.");
        } else if (Str.equalsIgnoreCase("Exception")) {
            lblMessage.setText("Error in loading Traded Order Log.");
        } else {
            // The rows the table and the filters read are only changed on the event thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    UpdateTable(Str);
                }
            });
        }
    }

    /**
     * LogRecieved queues this on the event thread, where live packets are added too. The
     * full list rowsAll is rebuilt from scratch on every load, so packets added earlier through
     * orderPacketReceived are discarded. The payload is '|'-separated records, each parsed by
     * TradedOrderBean.parse. A string whose first ';' is missing or sits at position 0 counts as
     * empty. Blank records between separators are skipped, and split with -1 keeps trailing empty
     * pieces so they are filtered out here.
     */
    private synchronized void UpdateTable(String Logstr) {

        // Cleared before the empty check, so a reply with no records also empties the table.
        rowsAll.clear();
        emptyTable();
        // Overwrites the No record found text that emptyTable just set, leaving a blank status
        // until rowFilter writes a count.
        lblMessage.setText(" ");
        lblMessage.setIcon(null);

        if (Logstr.indexOf(";") < 1) {
            lblMessage.setText("No record found.");
            return;
        }
        // A reply whose first '|' is missing or at position 0 adds nothing, even if later pipes
        // exist. For example, a;b or |x;1|y;2 leaves the table empty with a blank status line.
        if (Logstr.indexOf("|") > 0) {

            String[] data = Logstr.split("\\|", -1);
            for (int i = 0; i < data.length; i++) {
                String string = data[i];
                if (!string.trim().equalsIgnoreCase("")) {
                    // Each non-blank piece becomes one bean. A parse exception is not caught here,
                    // so it stops the loop with the earlier beans kept in rowsAll and no filter
                    // run.
                    TradedOrderBean b = TradedOrderBean.parse(string);
                    rowsAll.add(b);
                }

            }
            // The filter runs only when the payload had a '|' past its first character.
            rowFilter();

        }
    }

    /**
     * Rebuilds rows from rowsAll under the current selections, then writes the count line and the
     * buy and sell sums. A blank or ALL selection disables its filter. User and transaction type
     * must match exactly, ignoring case, and contract must match after trimming. Account only has
     * to occur inside the bean's trimmed account, so if the selected account resolves to A10, rows
     * for A10 and A100 both pass. It runs on key releases in the user and contract editors as well
     * as on combo and check box events.
     */
    private void rowFilter() {

        // Clears rows first; the No record found text it sets is overwritten below once the count
        // is known.
        emptyTable();
        String Trader = "";
        String Account = getSelectedAccount();
        String Contract = "";
        String Type = "";
        int BuyCount = 0;
        int SellCount = 0;
        double buySum = 0;
        double sellSum = 0;

        // With no selected item the typed text is used as it stands. Because user and contract
        // need an exact match, partial text shows no rows until it is complete.
        if (cbTrader.getSelectedItem() == null) {
            Trader = editorTrader.getText();
        } else {
            Trader = cbTrader.getSelectedItem().toString();
        }
        if (cbContract.getSelectedItem() == null) {
            Contract = editorContract.getText();
        } else {
            Contract = cbContract.getSelectedItem().toString().trim();
        }

        if (Contract.equalsIgnoreCase("ALL")) {
            Contract = "";
        }
        if (Account.equalsIgnoreCase("ALL")) {
            Account = "";
        }
        if (Trader.equalsIgnoreCase("ALL")) {
            Trader = "";
        }
        // Type ends as SELL, BUY or blank. Ticking both boxes and ticking neither both leave it
        // blank, which shows every type.
        if (cbSell.isSelected()) {
            Type = "SELL";
        }
        if (cbBuy.isSelected()) {
            Type = "BUY";
        }
        if (cbBuy.isSelected() && cbSell.isSelected()) {
            Type = "";
        }

        for (TradedOrderBean b : rowsAll) {
            // A bean is skipped when any active filter fails. Each test is guarded by its length
            // check, so an empty value lets every bean through for that field.
            if ((!b.getTrader().equalsIgnoreCase(Trader) && Trader.length() > 0)
                    || (!b.getContract().trim().equalsIgnoreCase(Contract) && Contract.length() > 0)
                    || (b.getAccount().trim().indexOf(Account) == -1 && Account.length() > 0)
                    || (!b.getTransactionType().equalsIgnoreCase(Type) && Type.length() > 0)) {
                continue;
            }

            // Each sum adds fill volume times price for every matching row, so 2 filled at 150.5
            // adds 301.0. Rows of any other type are shown but counted in neither total.
            if (b.getTransactionType().equalsIgnoreCase("Buy")) {
                buySum = buySum + (b.getFillVolume() * b.getPrice());
                BuyCount++;
            }
            if (b.getTransactionType().equalsIgnoreCase("Sell")) {
                sellSum = sellSum + (b.getFillVolume() * b.getPrice());
                SellCount++;
            }
            rows.add(b);
        }

        // The branches differ only in record versus records. More than one row uses the plural;
        // one row and zero rows both get the singular, as in 0 record found.
        if (model.getRowCount() > 1) {
            lblMessage.setText(Util.format0digit((model.getRowCount() + "").trim().replaceAll("\\,", "")) + " records found." + "     Buy (" + Util.format0digit(BuyCount + "") + ")" + "     Sell (" + Util.format0digit(SellCount + "") + ")");
        } else {
            lblMessage.setText(Util.format0digit((model.getRowCount() + "").trim().replaceAll("\\,", "")) + " record found." + "     Buy (" + Util.format0digit(BuyCount + "") + ")" + "     Sell (" + Util.format0digit(SellCount + "") + ")");
        }
        // Written even while these fields are hidden by hideValues.
        txtBuySum.setText(Util.format2digit(buySum + ""));
        txtSellSum.setText(Util.format2digit(sellSum + ""));

        lblMessage.setIcon(null);
        tableDataChange();
    }

    /**
     * Live packets are appended on the event thread without any de-duplication, so a packet for an
     * order already in rowsAll shows up twice.
     */
    public void orderPacketReceived(final TradedOrderBean b) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The bean goes to rowsAll, not rows, and rowFilter decides whether it is shown
                // under the current selections.
                rowsAll.add(b);
                rowFilter();
            }
        });
    }

    /**
     * Public; clears only the shown rows and leaves rowsAll alone, so a later rowFilter brings
     * them back.
     */
    public void emptyTable() {
        lblMessage.setText("No record found.");
        lblMessage.setIcon(null);
        rows.clear();
        tableDataChange();
    }

    /**
     * Table events must be fired on the Swing event thread. If called from another thread, the
     * refresh is queued with invokeLater instead, so the table may show stale data until that runs.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            model.fireTableDataChanged();
            table.packAll();
            table.addNotify();
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    model.fireTableDataChanged();
                    table.packAll();
                    table.addNotify();
                    table.repaint();

                }
            });
        }

    }

    /**
     * Keeps every row whose account is not one of the three Total labels, matched ignoring case,
     * because summary beans carry their label in the account field. The kept rows are collected in
     * a temporary list and copied back, so the list object the model holds stays the same. Reached
     * from the Reset button, which does not touch the filter selections.
     */
    private void deleteSummaryRows() {
        Vector<TradedOrderBean> rowsTemp = new Vector<TradedOrderBean>(rows.size());
        for (TradedOrderBean b : rows) {
            if (!b.getAccount().equalsIgnoreCase("Total (Contract)") && !b.getAccount().equalsIgnoreCase("Total (Account)") && !b.getAccount().equalsIgnoreCase("Total (Trader)")) {
                rowsTemp.add(b);
            }
        }
        rows.clear();
        rows.addAll(rowsTemp);
    }

    /**
     * Builds the widgets and lays out two filter rows. The top row holds user, account, the Buy
     * box, the bought sum and Reset; the row below holds contract, the Sell box, the sold sum,
     * Refresh and the report control. Below them come the table, a separator and the status label.
     * The four-column placeholder model set here is replaced in initTable.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        table = new common.gui.component.NxGTable();
        cbContract = new javax.swing.JComboBox<String>();
        lblPrefix = new javax.swing.JLabel();
        reportControl1 = new Control.ReportControl();
        cbTrader = new javax.swing.JComboBox<String>();
        cbAccountNo = new javax.swing.JComboBox<String>();
        lblTrader = new javax.swing.JLabel();
        lblSell = new javax.swing.JLabel();
        lblBuy = new javax.swing.JLabel();
        txtBuySum = new javax.swing.JTextField();
        btnReload = new javax.swing.JButton();
        cbBuy = new javax.swing.JCheckBox();
        cbSell = new javax.swing.JCheckBox();
        txtSellSum = new javax.swing.JTextField();
        btnRestore = new javax.swing.JButton();
        lblMarket = new javax.swing.JLabel();
        lblMessage = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();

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
        // Auto resize is off, so columns keep their own widths and the scroll pane scrolls
        // sideways when they are wider than the view.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(table);

        lblPrefix.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblPrefix.setText("Account");

        lblTrader.setText("User");

        lblSell.setText("Sold");

        lblBuy.setText("Bought");

        // The sum fields are display only: they are neither editable nor enabled.
        txtBuySum.setEditable(false);
        txtBuySum.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtBuySum.setText(" ");
        txtBuySum.setEnabled(false);

        btnReload.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/refresh.png"))); // NOI18N
        btnReload.setText("Refresh");
        btnReload.setToolTipText("Reload from server");
        btnReload.setName("PMEX_TradedOrder -> btnReload"); // NOI18N

        cbBuy.setText("Buy");
        cbBuy.setMaximumSize(new java.awt.Dimension(43, 20));
        cbBuy.setMinimumSize(new java.awt.Dimension(43, 20));
        cbBuy.setPreferredSize(new java.awt.Dimension(43, 20));

        cbSell.setText("Sell");

        txtSellSum.setEditable(false);
        txtSellSum.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtSellSum.setText(" ");
        txtSellSum.setEnabled(false);

        btnRestore.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/reset.png"))); // NOI18N
        btnRestore.setText("Reset");
        btnRestore.setToolTipText("Reset filters");
        btnRestore.setName("PMEX_TradedOrder -> btnRestore"); // NOI18N

        lblMarket.setText("Contract");

        lblMessage.setText("jLabel1");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The filter rows, the scroll pane and the message label share a 10-pixel left inset. The
        // gap before the report control stretches, which pushes it to the right edge of the
        // contract row.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jSeparator1)
                .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(lblMarket)
                .addGap(8, 8, 8)
                .addComponent(cbContract, javax.swing.GroupLayout.PREFERRED_SIZE, 230, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(cbSell, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(lblSell, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(txtSellSum, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(btnReload, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 27, Short.MAX_VALUE)
                .addComponent(reportControl1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addComponent(jScrollPane1))
                .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lblTrader, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)
                .addComponent(cbTrader, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(lblPrefix, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(cbBuy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(lblBuy, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(txtBuySum, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(btnRestore, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 721, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, Short.MAX_VALUE)));
        // Vertically the user and account row comes first, the contract row 2 pixels below it,
        // then the table, which takes the spare height from a preferred 201 pixels, then the
        // separator and a 20-pixel status line.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(lblTrader, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(cbTrader, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(lblPrefix, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(cbBuy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(lblBuy, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(txtBuySum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addComponent(btnRestore, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblMarket, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnReload, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(reportControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cbContract, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cbSell, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblSell, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtSellSum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addGap(4, 4, 4)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)
                .addGap(6, 6, 6)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)));
    }

    /**
     * Dispatches by source: Refresh reloads from the server, Reset strips summary rows, and the
     * account and user combos refilter on any action they fire.
     */
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (evt.getSource() == btnReload) {
            GetLog();
        } else if (evt.getSource() == btnRestore) {
            deleteSummaryRows();
            tableDataChange();
        } else if (evt.getSource() == cbAccountNo) {
            rowFilter();
        } else if (evt.getSource() == cbTrader) {
            rowFilter();
        } else if (evt.getSource() == cbContract && (evt.getModifiers() == 16 || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited"))) {
            rowFilter();
        }
    }

    /**
     * Item events arrive on both selection and deselection, so unticking a box refilters as well.
     */
    public void itemStateChanged(ItemEvent e) {
        Object source = e.getItemSelectable();
        if (source == cbBuy || source == cbSell) {
            rowFilter();
        }
    }
    /**
     * Builds the contract list from the keys of LogsPMEX.PMEX_CONTRACT_ALL, sorted and with ALL
     * first, and reinstalls autocomplete. The old support is uninstalled first, so two never run
     * on one combo at the same time. Non-strict mode lets text that is not in the list stay in the
     * editor, and rowFilter then uses it as typed. The selection is reset to ALL, and a
     * key-release listener on the editor makes typing refilter.
     */
    @SuppressWarnings("CallToThreadDumpStack")
    public void addContract() {
        // autoCom is still null on the first call, which comes from the constructor.
        if (autoCom != null && autoCom.isInstalled()) {
            autoCom.uninstall();
        }
        ArrayList<String> v = new ArrayList<String>(LogsPMEX.PMEX_CONTRACT_ALL.keySet());
        Collections.sort(v);
        v.add(0, "ALL");
        autoCom = AutoCompleteSupport.install(cbContract, GlazedLists.eventListOf(v.toArray()));
        autoCom.setStrict(false);
        cbContract.setSelectedItem("ALL");
        editorContract = (JTextComponent) cbContract.getEditor().getEditorComponent();
        editorContract.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent evt) {
                rowFilter();
            }
        });
    }

    /**
     * Report template name passed to every Report_PMEX_TradedOrder built below. It is public, so
     * it can be changed from outside before a report is made.
     */
    public String JRXMLFileName = "PMEX_TradedOrder.jrxml";

    /**
     * Each report action builds a new report from getTableRows, which takes a snapshot of what the
     * table model holds now, including any summary rows, and sets the print date. When the report
     * has no page, the action returns without any message.
     */
    public void ReportControl_Print(ReportControlEvent e) {

        Jasper_Report Report = new Report_PMEX_TradedOrder(JRXMLFileName, getTableRows());
        SetParamter(Report);

        if (!Report.isHasPage()) {
            return;
        }

        Report.PrintReport();

    }

    /**
     * Offers every Jasper export filter, with a default name made from Traded Orders- and the
     * current date. The chosen extension is appended to the absolute path, and a false result from
     * Export shows an error dialog.
     */
    public void ReportControl_Save(ReportControlEvent e) {
        Jasper_Report Report = new Report_PMEX_TradedOrder(JRXMLFileName, getTableRows());
        SetParamter(Report);

        if (!Report.isHasPage()) {
            return;
        }


        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Traded Orders-" + MyTime.getInstance().getDate()));
        fc.addAllJasperChoosableFileFilter();
        fc.setAcceptAllFileFilterUsed(false);
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            // If getExtenstion returns xls, a chosen path ending in orders becomes orders.xls.
            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
            boolean result = Report.Export(FileName);
            if (!result) {
                JOptionPane.showMessageDialog(null, "Error in saving file.");
            }
        }

    }

    /**
     * Same start as saving, but limited to the PDF filter, and double quotes are removed from the
     * path before the extension is added. On success the user is asked whether to open the file,
     * and Yes hands it to the Windows rundll32 URL handler; a failure to launch it is ignored.
     */
    @SuppressWarnings("ThrowablePrintedToSystemOut")
    public void ReportControl_Pdf(ReportControlEvent e) {

        Jasper_Report Report = new Report_PMEX_TradedOrder(JRXMLFileName, getTableRows());
        SetParamter(Report);

        if (!Report.isHasPage()) {
            return;
        }

        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Traded Orders-" + MyTime.getInstance().getDate()));
        fc.addPdfFileFilter();
        fc.showSaveDialog(this);

        if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = Report.ExportToPdf(FileName);
            if (result) {
                int Option = JOptionPane.showConfirmDialog(null, "Traded Orders report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                // showConfirmDialog returns 0, JOptionPane.YES_OPTION, when the user picks Yes.
                if (Option == 0) { // yes
                    try {
                        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + FileName);
                    } catch (IOException ex) {
                    }
                }
            } else {
                JOptionPane.showMessageDialog(null, "Error in creating pdf file.");

            }
        }

    }

    /**
     * Shows the report on screen through generateReport after the same snapshot and page check.
     */
    public void ReportControl_View(ReportControlEvent e) {
        Jasper_Report Report = new Report_PMEX_TradedOrder(JRXMLFileName, getTableRows());
        SetParamter(Report);

        if (!Report.isHasPage()) {
            return;
        }

        Report.generateReport();
    }

    /**
     * Custom export is accepted and does nothing.
     */
    public void ReportControl_CustomExport(ReportControlEvent e) {
    }

    /**
     * Only the PrintDate parameter is passed, holding the time and date as MyTime formats them for
     * reports.
     */
    public void SetParamter(Jasper_Report Report) {
        Map param = new HashMap();
        // Setting up the parameters
        param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());
        Report.SetParameter(param);
    }

    /**
     * Copies the model into a grid of strings sized by the model's row and column counts. Any cell
     * holding a TradedOrderBean fills that bean's whole grid row from its getters, so the row is
     * written once per column with the same values. Cells that do not hold a bean add nothing,
     * leaving null in the grid.
     */
    @SuppressWarnings({"ConvertToStringSwitch", "CallToThreadDumpStack"})
    private String[][] getTableRows() {
        String[][] obj = new String[table.getModel().getRowCount()][table.getModel().getColumnCount()];

        try {

            for (int i = 0; i < table.getModel().getRowCount(); i++) {
                for (int j = 0; j < table.getModel().getColumnCount(); j++) {
                    Object value = table.getModel().getValueAt(i, j);

                    // Detail beans fill all fifteen grid columns; in the grid the time sits at
                    // index 12, the distance at 13 and the trailing step at 14.
                    if (value instanceof TradedOrderBean) {
                        if (!((TradedOrderBean) value).isSummaryrow) {
                            obj[i][0] = ((TradedOrderBean) value).getTrader();
                            obj[i][1] = ((TradedOrderBean) value).getAccount();
                            obj[i][2] = ((TradedOrderBean) value).getContract();
                            obj[i][3] = ((TradedOrderBean) value).getOrderID();
                            obj[i][4] = ((TradedOrderBean) value).getTicketID();
                            obj[i][5] = ((TradedOrderBean) value).getClientOrderID();
                            obj[i][6] = String.valueOf(((TradedOrderBean) value).getPrice());
                            obj[i][7] = String.valueOf(((TradedOrderBean) value).getAveragePrice());
                            obj[i][8] = String.valueOf(((TradedOrderBean) value).getFillVolume());
                            obj[i][9] = String.valueOf(((TradedOrderBean) value).getTotalFill());
                            obj[i][10] = String.valueOf(((TradedOrderBean) value).getRemainingVolume());
                            obj[i][11] = ((TradedOrderBean) value).getTransactionType();
                            obj[i][13] = String.valueOf(((TradedOrderBean) value).getDistance());
                            obj[i][14] = String.valueOf(((TradedOrderBean) value).getTrailingStep());
                            obj[i][12] = ((TradedOrderBean) value).getTransactionTime();

                        } else if (((TradedOrderBean) value).isSummaryrow) {
                            // Summary beans put a Total label in column 1, their sell average,
                            // fill and amount in 3 to 5, and the buy ones in 7 to 9. summaryid 0,
                            // 1 and 2 select the Contract, Account and Trader labels, and a
                            // summary bean with any other id leaves its grid row null.
                            if (((TradedOrderBean) value).summaryid == 0) {
                                obj[i][0] = "";
                                obj[i][1] = "Total (Contract)";
                                obj[i][2] = "";
                                obj[i][3] = String.valueOf(((TradedOrderBean) value).getAverageSell());
                                obj[i][4] = String.valueOf(((TradedOrderBean) value).getTotalFillSell());
                                obj[i][5] = String.valueOf(((TradedOrderBean) value).getTotolAmountSell());
                                obj[i][6] = "";
                                obj[i][7] = String.valueOf(((TradedOrderBean) value).getAverageBuy());
                                obj[i][8] = String.valueOf(((TradedOrderBean) value).getTotalFillBuy());
                                obj[i][9] = String.valueOf(((TradedOrderBean) value).getTotolAmountBuy());
                                obj[i][10] = "";
                                obj[i][11] = "";
                                obj[i][13] = "";
                                obj[i][14] = "";
                                obj[i][12] = "";
                            } else if (((TradedOrderBean) value).summaryid == 1) {
                                obj[i][0] = "";
                                obj[i][1] = "Total (Account)";
                                obj[i][2] = "";
                                obj[i][3] = String.valueOf(((TradedOrderBean) value).getAverageSell());
                                obj[i][4] = String.valueOf(((TradedOrderBean) value).getTotalFillSell());
                                obj[i][5] = String.valueOf(((TradedOrderBean) value).getTotolAmountSell());
                                obj[i][6] = "";
                                obj[i][7] = String.valueOf(((TradedOrderBean) value).getAverageBuy());
                                obj[i][8] = String.valueOf(((TradedOrderBean) value).getTotalFillBuy());
                                obj[i][9] = String.valueOf(((TradedOrderBean) value).getTotolAmountBuy());
                                obj[i][10] = "";
                                obj[i][11] = "";
                                obj[i][13] = "";
                                obj[i][14] = "";
                                obj[i][12] = "";

                            } else if (((TradedOrderBean) value).summaryid == 2) {
                                obj[i][0] = "";
                                obj[i][1] = "Total (Trader)";
                                obj[i][2] = "";
                                obj[i][3] = String.valueOf(((TradedOrderBean) value).getAverageSell());
                                obj[i][4] = String.valueOf(((TradedOrderBean) value).getTotalFillSell());
                                obj[i][5] = String.valueOf(((TradedOrderBean) value).getTotolAmountSell());
                                obj[i][6] = "";
                                obj[i][7] = String.valueOf(((TradedOrderBean) value).getAverageBuy());
                                obj[i][8] = String.valueOf(((TradedOrderBean) value).getTotalFillBuy());
                                obj[i][9] = String.valueOf(((TradedOrderBean) value).getTotolAmountBuy());
                                obj[i][10] = "";
                                obj[i][11] = "";
                                obj[i][13] = "";
                                obj[i][14] = "";
                                obj[i][12] = "";
                            }
                        } else {
                            obj[i][j] = value.toString();
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * Hides the bought and sold labels and their sum fields.
     */
    private void hideValues() {
        lblBuy.setVisible(false);
        lblSell.setVisible(false);
        txtBuySum.setVisible(false);
        txtSellSum.setVisible(false);

    }

    /*---- START Columns Sorter---- */
    private class TraderOrderComparator implements java.util.Comparator<TradedOrderBean> {

        /**
         * Model column index to sort by, in initTable's column order.
         */
        int colIndex = 0;
        /**
         * Descending order is produced by negating the ascending result.
         */
        boolean isAsc = true;

        public TraderOrderComparator(int colIndex, boolean isAsc) {
            this.colIndex = colIndex;
            this.isAsc = isAsc;
        }

        /**
         * Column indexes follow the order of columns in initTable: 0 is User, through 12 Distance,
         * 13 Trailing Step, 14 Time. Numeric fields use explicit comparisons, so equal values return
         * 0. Any unknown index leaves result at 0, which keeps the original order because
         * Collections.sort is stable.
         */
        public int compare(TradedOrderBean b1, TradedOrderBean b2) {
            int result = 0;
            switch (colIndex) {
                case 0:
                    // Text columns use String.compareTo, which compares character codes and is
                    // case-sensitive. Order ID 10 therefore sorts before 9, and uppercase letters
                    // sort before lowercase ones.
                    result = b1.getTrader().compareTo(b2.getTrader());
                    break;
                case 1:
                    result = b1.getAccount().compareTo(b2.getAccount());
                    break;
                case 2:
                    result = b1.getContract().compareTo(b2.getContract());
                    break;
                case 3:
                    result = b1.getOrderID().compareTo(b2.getOrderID());
                    break;
                case 4:
                    result = b1.getTicketID().compareTo(b2.getTicketID());
                    break;
                case 5:
                    result = b1.getClientOrderID().compareTo(b2.getClientOrderID());
                    break;
                case 6:
                    result = (b1.getPrice() < b2.getPrice() ? -1 : (b1.getPrice() > b2.getPrice() ? 1 : 0));
                    break;
                case 7:
                    result = (b1.getAveragePrice() < b2.getAveragePrice() ? -1 : (b1.getAveragePrice() > b2.getAveragePrice() ? 1 : 0));
                    break;
                case 8:
                    result = (b1.getFillVolume() < b2.getFillVolume() ? -1 : (b1.getFillVolume() > b2.getFillVolume() ? 1 : 0));
                    break;
                case 9:
                    result = (b1.getTotalFill() < b2.getTotalFill() ? -1 : (b1.getTotalFill() > b2.getTotalFill() ? 1 : 0));
                    break;
                case 10:
                    result = (b1.getRemainingVolume() < b2.getRemainingVolume() ? -1 : (b1.getRemainingVolume() > b2.getRemainingVolume() ? 1 : 0));
                    break;
                case 11:
                    result = b1.getTransactionType().compareTo(b2.getTransactionType());
                    break;
                case 14:
                    // Time sorts by the value getTransactionTimeToDate returns, not by the raw
                    // time text.
                    result = b1.getTransactionTimeToDate().compareTo(b2.getTransactionTimeToDate());
                    break;
                case 12:
                    result = (b1.getDistance() < b2.getDistance() ? -1 : (b1.getDistance() > b2.getDistance() ? 1 : 0));
                    break;
                case 13:
                    result = (b1.getTrailingStep() < b2.getTrailingStep() ? -1 : (b1.getTrailingStep() > b2.getTrailingStep() ? 1 : 0));
                    break;
            }
            // Negating leaves equal items at 0, so they keep their relative order in descending
            // sorts too.
            if (!isAsc) {
                result = -result;
            }
            return result;

        }
    }

    /**
     * Sorts the shown rows when a header cell is clicked. The sort column and direction persist
     * between clicks: clicking the current column flips the direction, while clicking another
     * column switches to it and keeps the direction. Because sortCol starts at 0 and isSortAsc at
     * true, a first click on User sorts descending, while a first click on Price sorts ascending.
     */
    private class ColumnListner extends MouseAdapter {

        private final NxGTable table;
        protected int sortCol = 0;
        protected boolean isSortAsc = true;
        private TableColumnModel colModel;

        public ColumnListner(NxGTable table) {
            this.table = table;
            colModel = table.getColumnModel();

        }

        public void mouseClicked(MouseEvent e) {

            // getColumnIndexAtX maps the click's x position to a view column, and getModelIndex
            // turns that into the model index the comparator uses.
            int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
            int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();

            if (modelIndex < 0) {
                return;
            }
            if (sortCol == modelIndex) {
                isSortAsc = !isSortAsc;
            } else {
                sortCol = modelIndex;
            }
            table.getTableHeader().repaint();
            // Only rows is reordered, and rowsAll keeps its load order. The next rowFilter pass,
            // after a selection change, a key release or a live packet, shows rows in that load
            // order again.
            Collections.sort(rows,
                    new TraderOrderComparator(sortCol, isSortAsc));
            // A TableModelEvent built from the model alone tells the table that all rows may have
            // changed.
            table.tableChanged(new javax.swing.event.TableModelEvent(model));
            table.packAll();
            table.repaint();
        }

        /**
         * Rewrites rows with summary beans inserted, expecting rows grouped by account and, within
         * each account, by contract. It copies rows aside, clears it, and walks the copy while
         * keeping running buy and sell volumes and amounts for the current contract, the current
         * account and the whole list. When the account or contract differs from the previous
         * row's, a summary bean for the finished group is appended and its counters are reset and
         * reseeded; the last row closes the open groups and appends a Total (Trader) bean. Rows
         * must not be empty.
         */
        private void addSummaryRowsForAccount() {
            Vector<TradedOrderBean> rowsTemp = new Vector<TradedOrderBean>(rows.size());
            rowsTemp.addAll(rows);
            rows.clear();

            String accoutPrv = rowsTemp.get(0).getAccount();
            String contractPrv = rowsTemp.get(0).getContract();
            long fillVolumeTotalBuyTrader = 0;
            double totolAmountBuyTrader = 0;
            long fillVolumeTotalSellTrader = 0;
            double totolAmountSellTrader = 0;

            long fillVolumeTotalBuyAccount = 0;
            double totalAmountBuyAccount = 0;
            double averageBuyAccount = 0;
            long fillVolumeTotalSellAccount = 0;
            double totalAmountSellAccount = 0;
            double averageSellAccount = 0;

            long fillVolumeTotalBuyContract = 0;
            double totolAmountBuyContract = 0;
            double averageBuyContract = 0;
            long fillVolumeTotalSellContract = 0;
            double totolAmountSellContract = 0;
            double averageSellContract = 0;

            for (int i = 0; i < rowsTemp.size(); i++) {

                if (accoutPrv.equalsIgnoreCase(rowsTemp.get(i).getAccount())) {
                    if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Buy")) {
                        fillVolumeTotalBuyAccount += rowsTemp.get(i).getFillVolume();
                        // Amount is fill volume times price, and an average is amount divided by
                        // volume: buys of 2 at 100 and 3 at 110 give amount 530, volume 5 and
                        // average 106.
                        totalAmountBuyAccount += rowsTemp.get(i).getFillVolume() * rowsTemp.get(i).getPrice();
                    } else if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Sell")) {
                        fillVolumeTotalSellAccount += rowsTemp.get(i).getFillVolume();
                        totalAmountSellAccount += rowsTemp.get(i).getFillVolume() * rowsTemp.get(i).getPrice();
                    }
                    if (contractPrv.equalsIgnoreCase(rowsTemp.get(i).getContract())) {
                        if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Buy")) {
                            fillVolumeTotalBuyContract += rowsTemp.get(i).getFillVolume();
                            totolAmountBuyContract += rowsTemp.get(i).getFillVolume() * rowsTemp.get(i).getPrice();
                        } else if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Sell")) {
                            fillVolumeTotalSellContract += rowsTemp.get(i).getFillVolume();
                            totolAmountSellContract += rowsTemp.get(i).getFillVolume() * rowsTemp.get(i).getPrice();
                        }
                    } else {
                        averageBuyContract = totolAmountBuyContract / fillVolumeTotalBuyContract;
                        averageSellContract = totolAmountSellContract / fillVolumeTotalSellContract;

                        // Summary beans carry their label in the account field, which is what
                        // deleteSummaryRows matches when it removes them.
                        TradedOrderBean bContractSumm = new TradedOrderBean();
                        bContractSumm.setAccount("Total (Contract)");
                        bContractSumm.setAverageBuy(averageBuyContract);
                        bContractSumm.setTotalFillBuy(fillVolumeTotalBuyContract);
                        bContractSumm.setTotolAmountBuy(totolAmountBuyContract);
                        bContractSumm.setAverageSell(averageSellContract);
                        bContractSumm.setTotalFillSell(fillVolumeTotalSellContract);
                        bContractSumm.setTotolAmountSell(totolAmountSellContract);
                        rows.add(bContractSumm);

                        averageBuyContract = 0;
                        averageSellContract = 0;
                        fillVolumeTotalBuyContract = 0;
                        totolAmountBuyContract = 0;
                        fillVolumeTotalSellContract = 0;
                        totolAmountSellContract = 0;

                        if ((i + 1) < rowsTemp.size()) {
                            contractPrv = rowsTemp.get(i + 1).getContract();
                            if (rowsTemp.get(i + 1).getTransactionType().equalsIgnoreCase("Buy")) {
                                fillVolumeTotalBuyContract = rowsTemp.get(i + 1).getFillVolume();
                                totolAmountBuyContract = rowsTemp.get(i + 1).getFillVolume() * rowsTemp.get(i + 1).getPrice();
                            } else if (rowsTemp.get(i + 1).getTransactionType().equalsIgnoreCase("Sell")) {
                                fillVolumeTotalSellContract = rowsTemp.get(i + 1).getFillVolume();
                                totolAmountSellContract = rowsTemp.get(i + 1).getFillVolume() * rowsTemp.get(i + 1).getPrice();
                            }
                        }
                    }
                    rows.add(rowsTemp.get(i));
                } else {
                    averageBuyContract = totolAmountBuyContract / fillVolumeTotalBuyContract;
                    averageSellContract = totolAmountSellContract / fillVolumeTotalSellContract;

                    TradedOrderBean bContractSumm = new TradedOrderBean();
                    bContractSumm.setAccount("Total (Contract)");
                    bContractSumm.setAverageBuy(averageBuyContract);
                    bContractSumm.setTotalFillBuy(fillVolumeTotalBuyContract);
                    bContractSumm.setTotolAmountBuy(totolAmountBuyContract);
                    bContractSumm.setAverageSell(averageSellContract);
                    bContractSumm.setTotalFillSell(fillVolumeTotalSellContract);
                    bContractSumm.setTotolAmountSell(totolAmountSellContract);
                    rows.add(bContractSumm);

                    fillVolumeTotalBuyContract = 0;
                    totolAmountBuyContract = 0;
                    fillVolumeTotalSellContract = 0;
                    totolAmountSellContract = 0;
                    averageBuyContract = 0;
                    averageSellContract = 0;

                    if ((i + 1) < rowsTemp.size()) {
                        contractPrv = rowsTemp.get(i).getContract();
                        if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Buy")) {
                            fillVolumeTotalBuyContract = rowsTemp.get(i).getFillVolume();
                            totolAmountBuyContract = rowsTemp.get(i).getFillVolume() * rowsTemp.get(i).getPrice();
                        } else if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Sell")) {
                            fillVolumeTotalSellContract = rowsTemp.get(i).getFillVolume();
                            totolAmountSellContract = rowsTemp.get(i).getFillVolume() * rowsTemp.get(i).getPrice();
                        }
                    }

                    averageBuyAccount = totalAmountBuyAccount / fillVolumeTotalBuyAccount;
                    averageSellAccount = totalAmountSellAccount / fillVolumeTotalSellAccount;
                    fillVolumeTotalBuyTrader += fillVolumeTotalBuyAccount;
                    totolAmountBuyTrader += totalAmountBuyAccount;
                    totolAmountSellTrader += totalAmountSellAccount;
                    fillVolumeTotalSellTrader += totalAmountSellAccount;

                    TradedOrderBean bAccountSumm = new TradedOrderBean();
                    bAccountSumm.setAccount("Total (Account)");
                    bAccountSumm.setAverageBuy(averageBuyAccount);
                    bAccountSumm.setTotalFillBuy(fillVolumeTotalBuyAccount);
                    bAccountSumm.setTotolAmountBuy(totalAmountBuyAccount);
                    bAccountSumm.setAverageSell(averageSellAccount);
                    bAccountSumm.setTotalFillSell(fillVolumeTotalSellAccount);
                    bAccountSumm.setTotolAmountSell(totalAmountSellAccount);
                    rows.add(bAccountSumm);

                    fillVolumeTotalBuyAccount = 0;
                    totalAmountBuyAccount = 0;
                    averageBuyAccount = 0;
                    fillVolumeTotalSellAccount = 0;
                    totalAmountSellAccount = 0;
                    averageSellAccount = 0;
                    if (i < rowsTemp.size()) {
                        accoutPrv = rowsTemp.get(i).getAccount();
                        if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Buy")) {
                            fillVolumeTotalBuyAccount = rowsTemp.get(i).getFillVolume();
                            totalAmountBuyAccount = rowsTemp.get(i).getFillVolume() * rowsTemp.get(i).getPrice();
                        } else if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Sell")) {
                            fillVolumeTotalSellAccount = rowsTemp.get(i).getFillVolume();
                            totalAmountSellAccount = rowsTemp.get(i).getFillVolume() * rowsTemp.get(i).getPrice();
                        }
                    }
                    rows.add(rowsTemp.get(i));
                }
                if (i == rowsTemp.size() - 1) {
                    averageBuyContract = totolAmountBuyContract / fillVolumeTotalBuyContract;
                    averageSellContract = totolAmountSellContract / fillVolumeTotalSellContract;

                    TradedOrderBean bContractSumm = new TradedOrderBean();
                    bContractSumm.setAccount("Total (Contract)");
                    bContractSumm.setAverageBuy(averageBuyContract);
                    bContractSumm.setTotalFillBuy(fillVolumeTotalBuyContract);
                    bContractSumm.setTotolAmountBuy(totolAmountBuyContract);
                    bContractSumm.setAverageSell(averageSellContract);
                    bContractSumm.setTotalFillSell(fillVolumeTotalSellContract);
                    bContractSumm.setTotolAmountSell(totolAmountSellContract);
                    rows.add(bContractSumm);

                    averageBuyAccount = totalAmountBuyAccount / fillVolumeTotalBuyAccount;
                    averageSellAccount = totalAmountSellAccount / fillVolumeTotalSellAccount;
                    fillVolumeTotalBuyTrader += fillVolumeTotalBuyAccount;
                    totolAmountBuyTrader += totalAmountBuyAccount;
                    totolAmountSellTrader += totalAmountSellAccount;
                    fillVolumeTotalSellTrader += fillVolumeTotalSellAccount;

                    TradedOrderBean bAccountSumm = new TradedOrderBean();
                    bAccountSumm.setAccount("Total (Account)");
                    bAccountSumm.setAverageBuy(averageBuyAccount);
                    bAccountSumm.setTotalFillBuy(fillVolumeTotalBuyAccount);
                    bAccountSumm.setTotolAmountBuy(totalAmountBuyAccount);
                    bAccountSumm.setAverageSell(averageSellAccount);
                    bAccountSumm.setTotalFillSell(fillVolumeTotalSellAccount);
                    bAccountSumm.setTotolAmountSell(totalAmountSellAccount);
                    rows.add(bAccountSumm);

                    // The Total (Trader) bean gets volume and amount totals only; no averages are
                    // set on it.
                    TradedOrderBean bTraderSumm = new TradedOrderBean();
                    bTraderSumm.setAccount("Total (Trader)");
                    bTraderSumm.setTotalFillBuy(fillVolumeTotalBuyTrader);
                    bTraderSumm.setTotolAmountBuy(totolAmountBuyTrader);
                    bTraderSumm.setTotalFillSell(fillVolumeTotalSellTrader);
                    bTraderSumm.setTotolAmountSell(totolAmountSellTrader);
                    rows.add(bTraderSumm);
                }

            }
        }

        /**
         * Same idea for rows grouped only by contract. Each run of equal contracts, compared
         * ignoring case, is followed by a Total (Contract) bean, and a Total (Trader) bean with
         * the sums over all contracts ends the list. Rows A, A, B become A, A, a Total (Contract)
         * for A, then B, a Total (Contract) for B, and Total (Trader). Rows must not be empty,
         * since the first row seeds the previous contract.
         */
        private void addSummaryRowsForContract() {
            Vector<TradedOrderBean> rowsTemp = new Vector<TradedOrderBean>(rows.size());
            rowsTemp.addAll(rows);
            rows.clear();

            String contractPrv = rowsTemp.get(0).getContract();
            long fillVolumeTotalBuyContract = 0;
            double totolAmountBuyContract = 0;
            long fillVolumeTotalSellContract = 0;
            double totolAmountSellContract = 0;
            double averageBuyContract = 0;
            double averageSellContract = 0;

            long fillVolumeTotalBuyContractAll = 0;
            double totolAmountBuyContractAll = 0;
            long fillVolumeTotalSellContractAll = 0;
            double totolAmountSellContractAll = 0;
            for (int i = 0; i < rowsTemp.size(); i++) {
                TradedOrderBean tradedOrderBean = rowsTemp.elementAt(i);
                if (contractPrv.equalsIgnoreCase(tradedOrderBean.getContract())) {
                    rows.add(tradedOrderBean);

                    if (tradedOrderBean.getTransactionType().equalsIgnoreCase("Buy")) {
                        fillVolumeTotalBuyContract += tradedOrderBean.getFillVolume();
                        totolAmountBuyContract += tradedOrderBean.getFillVolume() * tradedOrderBean.getPrice();
                    } else if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Sell")) {
                        fillVolumeTotalSellContract += tradedOrderBean.getFillVolume();
                        totolAmountSellContract += tradedOrderBean.getFillVolume() * tradedOrderBean.getPrice();
                    }
                } else {
                    // On a contract change, the finished contract's averages are computed, its
                    // totals are added to the All totals, and its summary bean is appended before
                    // the new row.
                    averageBuyContract = totolAmountBuyContract / fillVolumeTotalBuyContract;
                    averageSellContract = totolAmountSellContract / fillVolumeTotalSellContract;

                    fillVolumeTotalBuyContractAll += fillVolumeTotalBuyContract;
                    fillVolumeTotalSellContractAll += fillVolumeTotalSellContract;
                    totolAmountBuyContractAll += totolAmountBuyContract;
                    totolAmountSellContractAll += totolAmountSellContract;
                    TradedOrderBean bContractSumm = new TradedOrderBean();
                    bContractSumm.setAccount("Total (Contract)");
                    bContractSumm.setAverageBuy(averageBuyContract);
                    bContractSumm.setTotalFillBuy(fillVolumeTotalBuyContract);
                    bContractSumm.setTotolAmountBuy(totolAmountBuyContract);
                    bContractSumm.setAverageSell(averageSellContract);
                    bContractSumm.setTotalFillSell(fillVolumeTotalSellContract);
                    bContractSumm.setTotolAmountSell(totolAmountSellContract);
                    rows.add(bContractSumm);

                    fillVolumeTotalBuyContract = 0;
                    totolAmountBuyContract = 0;
                    fillVolumeTotalSellContract = 0;
                    totolAmountSellContract = 0;
                    averageBuyContract = 0;
                    averageSellContract = 0;

                    rows.add(tradedOrderBean);
                    // The new contract's counters start from the row just added, so that row is
                    // counted once.
                    if (i < rowsTemp.size()) {
                        contractPrv = rowsTemp.get(i).getContract();
                        if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Buy")) {
                            fillVolumeTotalBuyContract = rowsTemp.get(i).getFillVolume();
                            totolAmountBuyContract = rowsTemp.get(i).getFillVolume() * rowsTemp.get(i).getPrice();
                        } else if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Sell")) {
                            fillVolumeTotalSellContract = rowsTemp.get(i).getFillVolume();
                            totolAmountSellContract = rowsTemp.get(i).getFillVolume() * rowsTemp.get(i).getPrice();
                        }
                    }

                }
                // The last row closes the open contract, whether or not it started a new one, and
                // then appends the grand totals.
                if (i == rowsTemp.size() - 1) {
                    averageBuyContract = totolAmountBuyContract / fillVolumeTotalBuyContract;
                    averageSellContract = totolAmountSellContract / fillVolumeTotalSellContract;

                    fillVolumeTotalBuyContractAll += fillVolumeTotalBuyContract;
                    fillVolumeTotalSellContractAll += fillVolumeTotalSellContract;
                    totolAmountBuyContractAll += totolAmountBuyContract;
                    totolAmountSellContractAll += totolAmountSellContract;

                    TradedOrderBean bContractSumm = new TradedOrderBean();
                    bContractSumm.setAccount("Total (Contract)");
                    bContractSumm.setAverageBuy(averageBuyContract);
                    bContractSumm.setTotalFillBuy(fillVolumeTotalBuyContract);
                    bContractSumm.setTotolAmountBuy(totolAmountBuyContract);
                    bContractSumm.setAverageSell(averageSellContract);
                    bContractSumm.setTotalFillSell(fillVolumeTotalSellContract);
                    bContractSumm.setTotolAmountSell(totolAmountSellContract);
                    rows.add(bContractSumm);

                    TradedOrderBean bContractAllSumm = new TradedOrderBean();
                    bContractAllSumm.setAccount("Total (Trader)");
                    bContractAllSumm.setTotalFillBuy(fillVolumeTotalBuyContractAll);
                    bContractAllSumm.setTotolAmountBuy(totolAmountBuyContractAll);
                    bContractAllSumm.setTotalFillSell(fillVolumeTotalSellContractAll);
                    bContractAllSumm.setTotolAmountSell(totolAmountSellContractAll);
                    rows.add(bContractAllSumm);

                }

            }
        }
    }
    // Variables declaration - do not modify
    private javax.swing.JButton btnReload;
    private javax.swing.JButton btnRestore;
    /**
     * The combos are declared without a type argument, so selections come back as Object and are
     * turned into strings with toString.
     */
    private javax.swing.JComboBox cbAccountNo;
    private javax.swing.JCheckBox cbBuy;
    private javax.swing.JComboBox cbContract;
    private javax.swing.JCheckBox cbSell;
    private javax.swing.JComboBox cbTrader;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblBuy;
    private javax.swing.JLabel lblMarket;
    /**
     * Status line shared by the loading text, the record counts and the error messages.
     */
    private javax.swing.JLabel lblMessage;
    private javax.swing.JLabel lblPrefix;
    private javax.swing.JLabel lblSell;
    private javax.swing.JLabel lblTrader;
    /**
     * Sends the print, save, PDF, view and custom export callbacks that this panel registers for
     * in initTable.
     */
    private Control.ReportControl reportControl1;
    /**
     * The same table object is handed to ColumnListner, which sorts rows and refreshes the table
     * directly.
     */
    private common.gui.component.NxGTable table;
    private javax.swing.JTextField txtBuySum;
    private javax.swing.JTextField txtSellSum;
    // End of variables declaration
}
