/*
 * Builds a Swing panel that loads an order-activity log as one delimited string, parses it into
 * OrderActivityBean rows, and shows only the rows that pass the user, account, contract, status
 * and buy/sell filters. Refresh starts the fetch on a named background thread, and LogRecieved
 * takes the returned text. Every filter change re-runs UpdateTable on the cached LogString, so no
 * new fetch is needed. The rows vector is shared with the table model and is refilled in place,
 * then the model is told to repaint. Print, save, PDF and view actions turn a snapshot of those
 * rows (rowReport) into a string matrix for a Jasper report.
 */
package windows.pmex.logs;

import Control.JasperFileChooser;
import Control.ReportControl;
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

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;

import languages.LanguageCentre;
import languages.LanguageConstant;

import pmex.gui.bean.OrderActivityBean;
import pmex.gui.model.OrderActivityModel;
import pmex.gui.render.OrderActivityRender;
import pmex.gui.util.LogsPMEX;

import reports.Jasper_Report;
import reports.Report_PMEX_OrderActivity;

import windows.pmex.buyingpower.DocumentSizeAndUppercaseFilter;

public class PMEX_OrderActivity extends JPanel implements ActionListener, ItemListener, ReportControlListener, AddContract {

    /**
     * Shared singleton; setThis hands this panel to it.
     */
    private Mediator mediator = Mediator.getInstance();
    /**
     * Backing store shared by reference with OrderActivityModel. UpdateTable and emptyTable change
     * it in place, so the model is never rebuilt, but fireTableDataChanged must follow every
     * change.
     */
    private Vector<OrderActivityBean> rows = new Vector();
    /**
     * Copy of rows used by getTableRows and by the column-click sort. It is refreshed from rows
     * only when IsFlag is set or on a column click, so it can lag behind the table between those
     * points.
     */
    private ArrayList<OrderActivityBean> rowReport = new ArrayList<OrderActivityBean>();
    private Vector<String> columns = new Vector<String>();
    private OrderActivityModel model = null;
    private OrderActivityRender render = null;
    private ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));
    private AutoCompleteSupport autoCom;
    private AutoCompleteSupport autoComplete;
    private JTextComponent editorContract, editorTrader, editorStatus;
    /**
     * Recounted from zero on each UpdateTable, over the rows that pass the filters only.
     */
    private int BuyCount, SellCount;
    /**
     * Last log text that was neither empty, "No Record found" nor "Exception". It stays null until
     * the first such load, and UpdateTable's null check covers that case.
     */
    private String LogString;
    /**
     * Sort-cycle state for ColumnListner: 1 and 2 sort the copy, 3 restores the unsorted order,
     * then it returns to 1.
     */
    private int isIterator = 1;
    /**
     * Set by emptyTable and cleared by getTableRows, so a report copies rows once after each table
     * rebuild.
     */
    private boolean IsFlag = true;
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Order matters: initComponents must run first because every later step uses the components it
     * creates. The filter combos are set up before initTable, and any exception is shown in a
     * dialog, which can leave the panel only partly set up.
     */
    public PMEX_OrderActivity() {
        try {
            initComponents();
            setThis();
            setTreader();
            setAccount();
            setStatus();            
            addContract();
            cbContract.setMaximumRowCount(30);
            cbStatus.setMaximumRowCount(30);
            // Adds the panel to a shared AddContract holder. addContract can run again after
            // construction because it uninstalls the previous autocomplete first.
            LogsPMEX.CONTRACT_HOLDER.add(this);
            cbSell.setForeground(MyColors.SellBG);
            cbBuy.setForeground(MyColors.BuyBG);
            initTable();
            reportControl1.setVisible(true);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex);
            ex.printStackTrace();
        }
    }

    private void setThis() {
        mediator.setPMEX_OrderActivity(this);
        btnRefresh.addActionListener(this);
        cbContract.addActionListener(this);
        cbBuy.addItemListener(this);
        cbSell.addItemListener(this);
    }

    /**
     * Column order is a contract: getTableRows and OrderActivityComparator address columns by
     * position (0 = User … 15 = Trailing Step), so inserting or reordering a column here shifts
     * both.
     */
    private void initTable() {
        columns.add("User");
        columns.add("Time");
        columns.add("Order ID");
        columns.add("Account");
        columns.add("Contract");
        columns.add("Order Type");
        columns.add("Transaction Type");
        columns.add("Status");
        columns.add("Volume");
        columns.add("Filled Volume");
        columns.add("Total Filled");
        columns.add("Remaining Volume");
        columns.add("Price");
        columns.add("Fill Price");
        columns.add("Distance");
        columns.add("Trailing Step");
        columns.add("Remarks");               

        // Wraps the shared rows and columns vectors, so later changes to rows show up through this
        // model.
        model = new OrderActivityModel(rows, columns);
        table.setModel(model);

        render = new OrderActivityRender();
        // The renderer is looked up by column name, so each header must be unique.
        for (int k = 0; k < model.getColumnCount(); k++) {
            table.getColumn(model.getColumnName(k)).setCellRenderer(render);
        }
        // Row height follows the log font, so rows fit the text the renderer draws.
        FontMetrics metrics = getFontMetrics(LogCommon.LogFont);
        int fontHeight = metrics.getHeight();
        table.setRowHeight(fontHeight);
        table.repaint();
        reportControl1.addListener(this);
    }

    /**
     * Returns at once. The fetch runs on its own named thread, and the label keeps the loading
     * text and icon until LogRecieved or UpdateTable replaces them.
     */
    public void GetLog() {
        lblMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
        lblMessage.setIcon(loaderIcon);
        LoadLogs loadLogs = new LoadLogs("PMEX_GetOrderActivity=", true, false);
        new ThreadWithName(loadLogs, "PMEX_GetOrderActivity").start();
    }

    /**
     * For an empty or "No Record found" reply, and for "Exception", only the message changes. The
     * table and LogString keep their earlier contents in those cases.
     */
    public void LogRecieved(String Str) {
        lblMessage.setIcon(null);
        if (Str.equalsIgnoreCase("No Record found") || Str.equalsIgnoreCase("")) {
            lblMessage.setText("No record found.");
        } else if (Str.equalsIgnoreCase("Exception")) {
            lblMessage.setText("Error in loading Order Activity Log.");
        } else {
            LogString = Str;
            UpdateTable(Str);
        }
    }

    /**
     * Synchronized entry point for every filter listener, so two filter passes on this panel do
     * not refill rows at the same time.
     */
    private synchronized void UpdateTable2(String Logstr) {
        UpdateTable(Logstr);
    }

    private void UpdateTable(String Logstr) {
        // Clears rows and sets IsFlag before parsing, so the next report copies the freshly
        // filtered rows.
        emptyTable();
        lblMessage.setText(" ");
        lblMessage.setIcon(null);
        BuyCount = 0;
        SellCount = 0;

        // Text with no ';' after its first character counts as no data. For example, "abc" gives
        // -1 and ";x" gives 0, and both stop here.
        if (Logstr == null || Logstr.indexOf(";") < 1) {
            lblMessage.setText("No record found.");
            return;
        }

        String Trader = "";
        // With an editable combo the selection can be null, so the typed editor text is used as
        // the filter instead.
        if (cbTrader.getSelectedItem() == null) {
            Trader = editorTrader.getText();
        } else {
            Trader = cbTrader.getSelectedItem().toString();
        }

        String Account = getSelectedAccount();

        String Contract = "";
        if (cbContract.getSelectedItem() == null) {
            Contract = editorContract.getText();
        } else {
            Contract = cbContract.getSelectedItem().toString().trim();
        }

        String Status = "";
        if (cbStatus.getSelectedItem() == null) {
            Status = editorStatus.getText();
        } else {
            Status = cbStatus.getSelectedItem().toString();
        }

        // "ALL" in any filter becomes "", which the match test below treats as no filter.
        if (Contract.equalsIgnoreCase("ALL")) {
            Contract = "";
        }
        if (Account.equalsIgnoreCase("ALL")) {
            Account = "";
        }
        if (Trader.equalsIgnoreCase("ALL")) {
            Trader = "";
        }
        if (Status.equalsIgnoreCase("ALL")) {
            Status = "";
        }

        // One box checked selects that side. When both are checked, or neither is, Type stays or
        // becomes "" and both sides are shown.
        String Type = "";
        if (cbSell.isSelected()) {
            Type = "SELL";
        }
        if (cbBuy.isSelected()) {
            Type = "BUY";
        }

        if (cbBuy.isSelected() && cbSell.isSelected()) {
            Type = "";
        }

        // Records are split only when a '|' appears after the first character, so a single record
        // with no '|' adds no rows. Splitting with -1 keeps trailing empty pieces, which the blank
        // check then skips.
        if (Logstr.indexOf("|") > 0) {
            String[] data = Logstr.split("\\|", -1);
            for (int i = 0; i < data.length; i++) {
                String string = data[i];
                if (!string.trim().equalsIgnoreCase("")) {
                    OrderActivityBean b = OrderActivityBean.parse(string);

                    // Trader, contract, type and status must match exactly, ignoring case. The
                    // account test is a case-sensitive substring test instead, so a filter of "12"
                    // matches account "0123".
                    if ((b.getTrader().equalsIgnoreCase(Trader) || Trader.length() <= 0)
                            && (b.getContract().trim().equalsIgnoreCase(Contract) || Contract.length() <= 0)
                            && ((b.getAccount().trim().indexOf(Account) != -1) || (Account.length() <= 0))
                            && (b.getTransactionType().equalsIgnoreCase(Type) || Type.length() <= 0)
                            && (b.getStatus().equalsIgnoreCase(Status) || Status.length() <= 0)) {
                        // Only "Buy" and "Sell" (any case) are counted. Rows with another
                        // transaction type still count in the total row count.
                        if (b.getTransactionType().equalsIgnoreCase("Buy")) {
                            BuyCount++;
                        }
                        if (b.getTransactionType().equalsIgnoreCase("Sell")) {
                            SellCount++;
                        }
                        rows.add(b);
                    }
                }
            }
        }

        // The plural is chosen only above one row, so 0 and 1 both read "record found"; for
        // example, 0 rows gives "0 record found.  Buy (0)  Sell (0)".
        if (model.getRowCount() > 1) {
            lblMessage.setText(Util.format0digit("" + model.getRowCount() + "".trim().replaceAll("\\,", "")) + " records found."
                    + "     Buy (" + Util.format0digit(BuyCount + "") + ")"
                    + "     Sell (" + Util.format0digit(SellCount + "") + ")");
        } else {
            lblMessage.setText(Util.format0digit("" + model.getRowCount() + "".trim().replaceAll("\\,", "")) + " record found."
                    + "     Buy (" + Util.format0digit(BuyCount + "") + ")"
                    + "     Sell (" + Util.format0digit(SellCount + "") + ")");
        }
        lblMessage.setIcon(null);
        // Notifies the model after rows has been filled, so the table shows the new rows.
        tableDataChange();
    }

    /**
     * Table events must run on the Swing event thread. When called from the loader thread the
     * refresh is posted there with invokeLater. packAll resizes the columns to their content
     * because auto-resize is off.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            model.fireTableDataChanged();
            table.packAll();
            table.addNotify();
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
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
     * Leaves "No record found." on the label as a default, which UpdateTable overwrites when at
     * least the count line is reached.
     */
    private void emptyTable() {
        lblMessage.setText("No record found.");
        lblMessage.setIcon(null);
        rows.clear();
        // report rows are rebuilt from the new table content on next report
        IsFlag = true;
        tableDataChange();
    }

    /**
     * The user list holds only "ALL" and the current UserID, sorted, and "ALL" is selected at
     * start. Each key release in the editor re-runs the filter, so typing filters live.
     */
    private void setTreader() {
        Vector allTrader = new Vector();
        allTrader.addElement("ALL");
        allTrader.addElement(LogCommon.UserID);
        Collections.sort(allTrader);
        cbTrader.setModel(new DefaultComboBoxModel(allTrader));
        AutoCompleteSupport.install(cbTrader, GlazedLists.eventListOf(allTrader.toArray()));
        cbTrader.setSelectedItem("ALL");
        cbTrader.addActionListener(this);
        editorTrader = (JTextComponent) cbTrader.getEditor().getEditorComponent();
        editorTrader.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                UpdateTable2(LogString);
            }
        });
    }

    private void setStatus() {
        // Sorts the shared status list in place, so its order changes for every holder of that
        // list. It is also used directly as the combo's model data.
        Collections.sort(LogsPMEX.OrderActivityStautsTypes);
        cbStatus.setModel(new DefaultComboBoxModel(LogsPMEX.OrderActivityStautsTypes));
        AutoCompleteSupport.install(cbStatus, GlazedLists.eventListOf(LogsPMEX.OrderActivityStautsTypes.toArray()));
        cbStatus.setSelectedItem("ALL");
        cbStatus.addActionListener(this);
        editorStatus = (JTextComponent) cbStatus.getEditor().getEditorComponent();
        editorStatus.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                UpdateTable2(LogString);
            }
        });
    }

    private void setAccount() {
        // With an empty prefix the label reads "Account". Otherwise the prefix itself is the
        // label, and the list entries drop it.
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
            // Account numbers that start with the prefix are listed without it. For example,
            // prefix "PX" turns "PX1001" into "1001", and getSelectedAccount adds it back later.
            // With an empty prefix, indexOf("") is 0 and replaceFirst("", "") leaves the number as
            // it is.
            if (ac.getAccountNo().indexOf(LogsPMEX.accountPrefix) == 0) {
                list.add(ac.getAccountNo().replaceFirst(LogsPMEX.accountPrefix, ""));
            } else {
                list.add(ac.getAccountNo());
            }
        }

        cbAccountNo.setRenderer(new ComboBoxToolTipRender(LogsPMEX.ALL_ACCOUNTS, LogsPMEX.accountPrefix));
        cbAccountNo.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                try {
                    // Rebuilds the full key as prefix + shown text to find the tooltip. Any
                    // failure, such as a null selection or an unknown key, falls back to no
                    // tooltip.
                    cbAccountNo.setToolTipText(LogsPMEX.ALL_ACCOUNTS.get(LogsPMEX.accountPrefix + cbAccountNo.getSelectedItem().toString().trim()).toString());
                } catch (Exception ex) {
                    cbAccountNo.setToolTipText(null);
                }
            }
        });

        // Sorting before inserting "ALL" at index 0 keeps "ALL" first, whatever the account
        // numbers are.
        Collections.sort(list);
        list.add(0, "ALL");
        cbAccountNo.setModel(new DefaultComboBoxModel(list.toArray()));
        autoComplete = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(list.toArray()));
        cbAccountNo.setSelectedItem("ALL");
        cbAccountNo.setEditable(true);
        cbAccountNo.addActionListener(this);
        // Re-runs the filter on each key press on the combo, alongside the action listener.
        cbAccountNo.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                UpdateTable2(LogString);
            }
        });

        // Chains DocumentSizeAndUppercaseFilter, built with 4, in front of the editor's existing
        // document filter rather than replacing it.
        AbstractDocument d = (AbstractDocument) ((JTextField) cbAccountNo.getEditor().getEditorComponent()).getDocument();
        d.setDocumentFilter(new DocumentSizeAndUppercaseFilter(4, d.getDocumentFilter()));
    }

    /**
     * Returns "" for no or blank selection, "ALL" as a marker for no filter, and otherwise the
     * full account number with the prefix restored where the list removed it.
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
     * Creates and lays out the components. The 4×4 placeholder model is replaced by
     * OrderActivityModel in initTable.
     */
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        table = new NxGTable();
        reportControl1 = new ReportControl();
        cbSell = new JCheckBox();
        btnRefresh = new JButton();
        cbBuy = new JCheckBox();
        cbAccountNo = new JComboBox();
        lblSymbol = new JLabel();
        lblTrader = new JLabel();
        cbTrader = new JComboBox();
        lblPrefix = new JLabel();
        cbContract = new JComboBox();
        lblMessage = new JLabel();
        jSeparator1 = new JSeparator();
        cbStatus = new JComboBox();
        lblSymbol1 = new JLabel();

        table.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        // Auto-resize is off so that packAll can size the columns to their content, with
        // horizontal scrolling when they overflow.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(table);

        cbSell.setText("Sell");
        cbSell.setPreferredSize(new Dimension(41, 20));

        btnRefresh.setIcon(new ImageIcon(getClass().getResource("/Images/refresh.png"))); 
        btnRefresh.setText("Refresh");
        btnRefresh.setToolTipText("Reload from server");
        btnRefresh.setName("PMEX_OrderActivity -> btnRefresh"); 

        cbBuy.setText("Buy");
        cbBuy.setMaximumSize(new Dimension(43, 20));
        cbBuy.setMinimumSize(new Dimension(43, 20));
        cbBuy.setPreferredSize(new Dimension(43, 20));

        lblSymbol.setText("Contract");

        lblTrader.setText("User");

        lblPrefix.setHorizontalAlignment(SwingConstants.RIGHT);
        lblPrefix.setText("Account");

        lblSymbol1.setHorizontalAlignment(SwingConstants.RIGHT);
        lblSymbol1.setText("Status");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Two filter rows sit above the table (user/account/buy, then
        // contract/status/sell/refresh/report control), with the status label below a separator.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSeparator1)
                .addGroup(layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(lblTrader, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addGap(9, 9, 9)
                .addComponent(cbTrader, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(lblPrefix, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(cbBuy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addComponent(lblSymbol, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(cbContract, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(lblSymbol1, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(cbStatus, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(cbSell, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(19, 19, 19)
                .addComponent(btnRefresh, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(reportControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(jScrollPane1)
                .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 460, GroupLayout.PREFERRED_SIZE))
                .addGap(9, 9, 9))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblPrefix, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(cbBuy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblTrader, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(cbTrader, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(btnRefresh, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblSymbol, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(cbContract, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblSymbol1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(cbStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(cbSell, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(reportControl1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))))
                .addGap(5, 5, 5)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                .addGap(6, 6, 6)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1))
                );
    }

    /**
     * Refresh fetches from the server again; every other source only re-filters the cached
     * LogString.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == btnRefresh) {
            GetLog();
        } else if (evt.getSource() == cbAccountNo) {
            UpdateTable2(LogString);
        } else if (evt.getSource() == cbTrader || evt.getSource() == cbStatus) {
            UpdateTable2(LogString);
        } else if (evt.getSource() == cbContract) {
            // A contract change counts only when modifiers equal exactly BUTTON1_MASK (mouse pick)
            // or the editor commits with "comboBoxEdited". Other changes are ignored, such as a
            // setSelectedItem call with no mouse event behind it.
            if (evt.getModifiers() == InputEvent.BUTTON1_MASK || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
                UpdateTable2(LogString);
            }
        }
    }

    /**
     * Both selecting and deselecting Buy or Sell trigger a re-filter.
     */
    public void itemStateChanged(ItemEvent e) {
        Object source = e.getItemSelectable();
        if (source == cbBuy || source == cbSell) {
            UpdateTable2(LogString);
        }
    }

    /**
     * Rebuilds the contract choices from the keys of the shared contract map: the old autocomplete
     * support is removed first, then the sorted keys are installed with "ALL" at index 0.
     */
    public void addContract() {
        if (autoCom != null) {
            if (autoCom.isInstalled())
                autoCom.uninstall();
        }
        ArrayList<String> v = new ArrayList<String>(LogsPMEX.PMEX_CONTRACT_ALL.keySet());
        Collections.sort(v);
        v.add(0, "ALL");
        autoCom = AutoCompleteSupport.install(cbContract, GlazedLists.eventListOf(v.toArray()));
        // Non-strict mode lets the user type a contract that is not in the list, and UpdateTable
        // then matches it as typed.
        autoCom.setStrict(false);
        cbContract.setSelectedItem("ALL");
        editorContract = (JTextComponent) cbContract.getEditor().getEditorComponent();
        editorContract.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {
                UpdateTable2(LogString);
            }
        });
    }                
 
    /**
     * Layout file name passed to every report built below.
     */
    public String JRXMLFileName = "PMEX_OrderActivity.jrxml";

    /**
     * Each report action builds the report from getTableRows, sets PrintDate, and stops when the
     * report has no pages.
     */
    public void ReportControl_Print(ReportControlEvent e) {
        Jasper_Report Report = new Report_PMEX_OrderActivity(JRXMLFileName, getTableRows());
        SetParameters(Report);
        if (!Report.isHasPage())
            return;
        Report.PrintReport();
    }

    public void ReportControl_Save(ReportControlEvent e) {
        Jasper_Report Report = new Report_PMEX_OrderActivity(JRXMLFileName, getTableRows());
        SetParameters(Report);
        if (!Report.isHasPage())
            return;
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        // Proposes "Order Activity-" plus the current date as the file name. The chooser's
        // extension is appended to the chosen path.
        fc.setSelectedFile(new File("Order Activity-" + MyTime.getInstance().getDate()));
        fc.addAllJasperChoosableFileFilter();
        fc.setAcceptAllFileFilterUsed(false);
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();

            boolean result = Report.Export(FileName);
            if (!result) {
                JOptionPane.showMessageDialog((null), "Error in saving file.");

            }

        }
    }

    /**
     * Double quotes are stripped from the chosen path before the extension is added. On success,
     * choosing Yes (option 0) opens the file through rundll32's FileProtocolHandler, and a failure
     * to start it is ignored. Other exceptions are only printed.
     */
    public void ReportControl_Pdf(ReportControlEvent e) {
        try {
            Jasper_Report Report = new Report_PMEX_OrderActivity(JRXMLFileName, getTableRows());
            SetParameters(Report);
            if (!Report.isHasPage())
                return;
            JasperFileChooser fc = new JasperFileChooser(new File(""));
            fc.setSelectedFile(new File("Order Activity-" + MyTime.getInstance().getDate()));
            fc.addPdfFileFilter();
            fc.showSaveDialog(this);
            if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();

                boolean result = Report.ExportToPdf(FileName);
                if (result) {
                    int Option = JOptionPane.showConfirmDialog((null), "Order Activity report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                    if (Option == 0) {
                        try {
                            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + FileName);
                        } catch (IOException e1) {
                        }
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Shows the report on screen instead of printing or exporting it.
     */
    public void ReportControl_View(ReportControlEvent e) {
        Jasper_Report Report = new Report_PMEX_OrderActivity(JRXMLFileName, getTableRows());
        SetParameters(Report);
        if (!Report.isHasPage())
            return;
        Report.generateReport();
    }

    public void ReportControl_CustomExport(ReportControlEvent e) {
    }

    /**
     * Builds one string row per table row from rowReport, in rowReport's order, which a column
     * click may have sorted. rowReport must hold at least as many entries as the model has rows.
     * Only columns 0–15 are filled, so the Remarks cell (16) stays null.
     */
    private String[][] getTableRows() {
        if (IsFlag) {
            rowReport.clear();
            rowReport.addAll(rows);
            IsFlag = false;
        }

        String[][] obj = new String[table.getModel().getRowCount()][table.getModel().getColumnCount()];
        for (int i = 0; i < table.getModel().getRowCount(); i++) {
            OrderActivityBean value = rowReport.get(i);

            for (int j = 0; j < table.getModel().getColumnCount(); j++) {
                obj[i][0] = value.getTrader();
                obj[i][1] = value.getTime();
                obj[i][2] = value.getOrderID();
                obj[i][3] = value.getAccount();
                obj[i][4] = value.getContract();
                obj[i][5] = value.getOrderType();
                obj[i][6] = value.getTransactionType();
                // Underscores in the status become spaces for the report, so "A_B" prints as "A
                // B".
                obj[i][7] = value.getStatus().replaceAll("_", " ");
                obj[i][8] = String.valueOf(value.getVolume());
                obj[i][9] = String.valueOf(value.getFilledVolume());
                obj[i][10] = String.valueOf(value.getTotalFilled());
                obj[i][11] = String.valueOf(value.getRemainingVolume());
                obj[i][12] = String.valueOf(value.getPrice());
                obj[i][13] = String.valueOf(value.getFillPrice());
                obj[i][14] = String.valueOf(value.getDistance());
                obj[i][15] = String.valueOf(value.getTrailingStep());
            }
        }
        return obj;
    }

    /**
     * PrintDate is the only parameter the report receives.
     */
    private void SetParameters(Jasper_Report Report) {
        Map param = new HashMap();
        param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());
        Report.SetParameter(param);
    }
                   
    /**
     * Components created in initComponents and wired up in the constructor's setup methods.
     */
    private JButton btnRefresh;
    private JComboBox cbAccountNo;
    private JCheckBox cbBuy;
    private JComboBox cbContract;
    private JCheckBox cbSell;
    private JComboBox cbStatus;
    private JComboBox cbTrader;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JLabel lblMessage;
    private JLabel lblPrefix;
    private JLabel lblSymbol;
    private JLabel lblSymbol1;
    private JLabel lblTrader;
    private ReportControl reportControl1;
    private NxGTable table;
          
    /**
     * Maps a header click to a model column. A second click on the same column flips the
     * direction, while a new column keeps the current direction. Only rowReport is reordered, not
     * the table. For example, starting ascending, clicking Time three times gives ascending, then
     * descending, then the original order.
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

        public void mouseClicked(final MouseEvent e) {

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
            // Cycle: the first and second clicks leave a sorted copy of rows, the third leaves an
            // unsorted copy and resets to 1.
            if (isIterator == 1) {
                rowReport.clear();
                rowReport.addAll(rows);
                Collections.sort(rowReport, new OrderActivityComparator(sortCol, isSortAsc));
                isIterator = 2;
            } else if (isIterator == 2) {
                rowReport.clear();
                rowReport.addAll(rows);
                Collections.sort(rowReport, new OrderActivityComparator(sortCol, isSortAsc));
                isIterator = 3;
            } else {
                rowReport.clear();
                rowReport.addAll(rows);
                isIterator = 1;
            }
        }
    }

    /**
     * Orders beans by one column. Text columns compare as strings, so an order ID of "10" sorts
     * before "9". Columns 9–12 compare as numbers. Any other index, such as 8 or 13–16, returns 0,
     * and because Collections.sort is stable the existing order is kept.
     */
    private class OrderActivityComparator implements Comparator<OrderActivityBean> {

        int colIndex = 0;
        boolean isAsc = true;

        public OrderActivityComparator(int colIndex, boolean isAsc) {
            this.colIndex = colIndex;
            this.isAsc = isAsc;
        }

        public int compare(OrderActivityBean b1, OrderActivityBean b2) {
            int result = 0;
            switch (colIndex) {
                case 0:
                    result = b1.getTrader().compareTo(b2.getTrader());
                    break;
                case 1:
                    result = b1.getTime().compareTo(b2.getTime());
                    break;
                case 2:
                    result = b1.getOrderID().compareTo(b2.getOrderID());
                    break;
                case 3:
                    result = b1.getAccount().compareTo(b2.getAccount());
                    break;
                case 4:
                    result = b1.getContract().compareTo(b2.getContract());
                    break;
                case 5:
                    result = b1.getOrderType().compareTo(b2.getOrderType());
                    break;
                case 6:
                    result = b1.getTransactionType().compareTo(b2.getTransactionType());
                    break;
                case 7:
                    result = b1.getStatus().compareTo(b2.getStatus());
                    break;
                case 9:
                    result = b1.getFilledVolume() < b2.getFilledVolume() ? -1
                            : b1.getFilledVolume() > b2.getFilledVolume() ? 1 : 0;
                    break;
                case 10:
                    result = b1.getTotalFilled() < b2.getTotalFilled() ? -1
                            : b1.getTotalFilled() > b2.getTotalFilled() ? 1 : 0;
                    break;
                case 11:
                    result = b1.getRemainingVolume() < b2.getRemainingVolume() ? -1
                            : b1.getRemainingVolume() > b2.getRemainingVolume() ? 1 : 0;
                    break;
                case 12:
                    result = b1.getPrice() < b2.getPrice() ? -1
                            : b1.getPrice() > b2.getPrice() ? 1 : 0;
                    break;
            }
            // Descending order negates the result, and a tie of 0 stays 0.
            if (!isAsc) {
                result = -result;
            }
            return result;
        }
    }

}
