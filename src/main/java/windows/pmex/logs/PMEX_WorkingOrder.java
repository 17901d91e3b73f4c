/*
 * Shows a filterable table of working orders and lets the user cancel them, or cancel them and
 * resend them as market orders. Every known order is kept in rowsAll. rowFilter rebuilds the
 * displayed rows vector, which the table model and renderer are built over, from the trader,
 * account, contract and Buy/Sell controls. Orders arrive as a whole log reply (GetLog,
 * LogRecieved, UpdateTable) or one at a time (orderPacketReceived, orderPacketUpdate,
 * removeOrderRow), and each path ends in rowFilter. Outbound strings go through the Mediator; the
 * market path first queues cancelled orders in workingOrderForCancel, then sendMarketOrder sends
 * the replacement for one queued order.
 */
package windows.pmex.logs;

import Beans.OrderBean;

import Control.JasperFileChooser;
import Control.ReportControl;
import Control.ReportControlEvent;
import Control.ReportControlListener;

import CustomComponent.ForgetMouseListner;
import CustomComponent.MyOptionPane;
import CustomComponent.MyTime;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Orders.ExecuteMarketDialog;

import RalviNia.ComboBoxToolTipRender;

import Utilities.LoadLogs;
import Utilities.ThreadWithName;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.bean.AccountBean;
import common.gui.component.NxGTable;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Title;
import common.gui.util.Util;
import common.interfaces.AddContract;

import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;

import languages.LanguageCentre;
import languages.LanguageConstant;

import pmex.gui.bean.PMEXOrderBean;
import pmex.gui.bean.WorkingOrderBean;
import pmex.gui.model.WorkingOrderModel;
import pmex.gui.render.WorkingOrderRender;
import pmex.gui.util.LogsPMEX;
import pmex.gui.util.UtilPMEX;

import reports.Jasper_Report;
import reports.Report_PMEX_WorkingOrder;

import windows.pmex.buyingpower.DocumentSizeAndUppercaseFilter;

/**
 * The panel is its own listener for buttons, combo boxes, check boxes and report controls.
 * actionPerformed and itemStateChanged pick their branch by comparing the event source with each
 * field, so a new control needs both a registration in setThis and a matching branch there.
 */
public class PMEX_WorkingOrder extends JPanel implements ActionListener, ItemListener, ReportControlListener, AddContract {

    /**
     * Shared singleton; setThis registers this panel with it, and every cancel and new-order
     * string leaves through its SendMsgToTradeServer methods.
     */
    private Mediator mediator = Mediator.getInstance();
    /**
     * The rows currently shown, in display order. initTable passes this same vector to the model
     * and renderer, so rowFilter, sorting and selection changes mutate it in place and then fire a
     * data change instead of building a new model.
     */
    private Vector<WorkingOrderBean> rows = new Vector<WorkingOrderBean>();
    /**
     * Every order received, unfiltered and in arrival order. Lookups by order ID, the quantity
     * totals and each rowFilter pass read from here, so an order missing here can never be shown.
     */
    private Vector<WorkingOrderBean> rowsAll = new Vector<WorkingOrderBean>();
    private Vector<String> columns = new Vector<String>();
    private WorkingOrderModel model = null;
    private WorkingOrderRender render = null;
    /**
     * Auto-complete for the contract combo; addContract uninstalls the previous one before
     * installing a new one, so the contract list can be rebuilt more than once.
     */
    private AutoCompleteSupport autoCom;
    private AutoCompleteSupport autoComplete;
    /**
     * Read by rowFilter when the combo has no selected item, so text the user is still typing acts
     * as the filter value.
     */
    private JTextComponent editorContract;
    private JTextComponent editorTrader;

    private ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));
    /**
     * Point of the last right-click on the table; the change-order menu uses it to find the row
     * the popup was opened on.
     */
    private Point lastPoint;
    /**
     * Orders that were cancelled for market execution and are waiting for sendMarketOrder. The
     * send loop and sendMarketOrder both lock on this list, so removing an entry cannot overlap a
     * pass over it.
     */
    private final List<WorkingOrderBean> workingOrderForCancel = Collections.synchronizedList(new ArrayList<WorkingOrderBean>());
    /**
     * OrderBean copies of the same selected orders, built only to be shown in the
     * execute-on-market dialog.
     */
    private final ArrayList<OrderBean> selectdOrderForCancel = new ArrayList<OrderBean>();

    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Setup order matters: initComponents must create the widgets before anything touches them,
     * listeners are attached next, the combos are filled, and initTable comes last to replace the
     * placeholder model. Any exception is only printed, which leaves a partly built panel.
     */
    public PMEX_WorkingOrder() {

        try {

            initComponents();
            setThis();
            // Restyles the generated "Forgot PIN?" label and attaches the shared mouse listener
            // that handles clicks on it.
            lblForgetPinCode.setForeground(MyColors.ForgotPincodeFG);
            lblForgetPinCode.setText("<html>Forgot PIN?</html>");
            ForgetMouseListner forgetMouseListner = new ForgetMouseListner(lblForgetPinCode);
            lblForgetPinCode.addMouseListener(forgetMouseListner);
            setTreader();
            setAccount();
            addContract();
            cbContract.setMaximumRowCount(30);
            // Adds the panel to a shared holder of AddContract implementers; addContract can
            // therefore be called again later, which is why it uninstalls the earlier
            // auto-complete.
            LogsPMEX.CONTRACT_HOLDER.add(this);
            reportControl1.setVisible(true);
            cbSell.setForeground(MyColors.SellBG);
            cbBuy.setForeground(MyColors.BuyBG);
            initTable();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Column order here defines the model indexes 0 to 12 that WorkingOrderComparator switches on
     * and that getTableRows writes into, so adding or moving a column means changing all three.
     */
    private void initTable() {

        columns.add("User");
        columns.add("Account");
        columns.add("Contract");
        columns.add("Order ID");
        columns.add("Client Order ID");
        columns.add("Quantity");
        columns.add("Limit Price");
        columns.add("Trigger Price");
        columns.add("Order Type");
        columns.add("Transaction Type");
        columns.add("GTC");
        columns.add("Distance");
        columns.add("Trailing Step");

        model = new WorkingOrderModel(rows, columns);
        table.setModel(model);
        render = new WorkingOrderRender(rows);
        // One shared renderer instance is set on every column, looked up by column name.
        for (int k = 0; k < model.getColumnCount(); k++) {
            table.getColumn(model.getColumnName(k)).setCellRenderer(render);
        }

        // Row height follows the log font's line height, so rows fit that font whatever its size.
        FontMetrics metrics = getFontMetrics(LogCommon.LogFont);
        int fontHeight = metrics.getHeight();
        table.setRowHeight(fontHeight);
        // Removes any built-in sorter so view row indexes stay equal to indexes in rows.
        // tableMousePressed, the change-order menu and the selection flags all rely on that, and
        // sorting is done by reordering rows in ColumnListner instead.
        table.setRowSorter(null);
        table.repaint();

        setSorter();
        reportControl1.addListener(this);
    }

    /**
     * Registers the panel with the mediator and wires the buttons, the contract combo and the
     * check boxes to the dispatch methods. The trader and account combos get their listeners
     * later, after their models are set.
     */
    private void setThis() {
        mediator.setPMEX_WorkingOrder(this);
        btnExecuteOrderOnMarket.addActionListener(this);
        btnReload.addActionListener(this);
        btnReset.addActionListener(this);
        btnCancel.addActionListener(this);
        cbContract.addActionListener(this);
        cbBuy.addItemListener(this);
        cbSell.addItemListener(this);
        cbSelectAll.addItemListener(this);
        menuChangeOrder.addActionListener(this);
    }

    /**
     * The trader filter offers only "ALL" and the logged-in user ID. Each key release in the
     * editable field reruns rowFilter, so the table narrows while the user types.
     */
    private void setTreader() {
        Vector allTrader = new Vector();
        allTrader.addElement("ALL");
        allTrader.addElement(LogCommon.UserID);
        Collections.sort(allTrader);
        cbTrader.setModel(new javax.swing.DefaultComboBoxModel(allTrader));
        AutoCompleteSupport.install(cbTrader, GlazedLists.eventListOf(allTrader.toArray()));
        // The selection is set before the action listener is attached below, so filling the combo
        // does not trigger a filter pass.
        cbTrader.setSelectedItem("ALL");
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
     * Fills the account filter. The label shows the account prefix when one is set, and account
     * numbers that begin with that prefix are listed without it. With prefix "AB", for example,
     * account "AB123" appears as "123". The list is sorted, and "ALL" is then put first.
     */
    private void setAccount() {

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

            // Show account numbers without the account prefix
            if (ac.getAccountNo().indexOf(LogsPMEX.accountPrefix) == 0) {
                list.add(ac.getAccountNo().replaceFirst(LogsPMEX.accountPrefix, ""));
            } else {
                list.add(ac.getAccountNo());
            }
        }
        Collections.sort(list);
        list.add(0, "ALL");

        cbAccountNo.setModel(new DefaultComboBoxModel(list.toArray()));
        autoComplete = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(list.toArray()));

        cbAccountNo.setRenderer(new ComboBoxToolTipRender(LogsPMEX.ALL_ACCOUNTS, LogsPMEX.accountPrefix));
        // Tooltip lookup adds the prefix back to the shown number to find the AccountBean. Any
        // failure, such as a null selection or a number that is not in the map, just clears the
        // tooltip.
        cbAccountNo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent e) {
                try {
                    cbAccountNo.setToolTipText(LogsPMEX.ALL_ACCOUNTS.get(LogsPMEX.accountPrefix + cbAccountNo.getSelectedItem().toString().trim()).toString());
                } catch (Exception ex) {
                    cbAccountNo.setToolTipText(null);
                }
            }
        });

        cbAccountNo.setSelectedItem("ALL");
        cbAccountNo.setEditable(true);
        // Attached after "ALL" is selected, so the initial selection does not run rowFilter.
        cbAccountNo.addActionListener(this);
        cbAccountNo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
            }
        });
        // Wraps the account editor's existing document filter in DocumentSizeAndUppercaseFilter
        // with argument 4; what that argument limits is set inside that class.
        AbstractDocument d = (AbstractDocument) ((JTextField) cbAccountNo.getEditor().getEditorComponent()).getDocument();
        d.setDocumentFilter(new DocumentSizeAndUppercaseFilter(4, d.getDocumentFilter()));
    }

    /**
     * Copies the shared PIN into the PIN field; callers outside this panel use it to fill the
     * field.
     */
    public void setPIN() {
        txtPinCode.setText(LogCommon.pinCode);

    }

    /**
     * Turns the account combo into a filter value: an empty string for no selection or blank text,
     * "ALL" unchanged, and otherwise the shown number expanded through LogsPMEX.fullAccount.
     * rowFilter then treats both "" and "ALL" as no account filter.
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
     * Shows the loading text and icon, then starts a named background thread running LoadLogs with
     * the working-order request key. This method neither waits for nor reads the reply;
     * LogRecieved is the public entry point that turns reply text into rows.
     */
    private void GetLog() {
        lblMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
        lblMessage.setIcon(loaderIcon);

        LoadLogs loadLogs = new LoadLogs("PMEX_GetWorkingOrder=", true, false);
        ThreadWithName LoadLogThread = new ThreadWithName(loadLogs, "PMEX_GetWorkingOrder");
        LoadLogThread.start();


    }

    /**
     * Sorts the reply into three outcomes: "No Record found" or empty text shows the no-record
     * message, "Exception" shows an error message, and anything else is parsed by UpdateTable. The
     * first two compare without regard to case.
     */
    public void LogRecieved(String Str) {
        lblMessage.setIcon(null);
        if (Str.equalsIgnoreCase("No Record found") || Str.equalsIgnoreCase("")) {

            lblMessage.setText("No record found.");
        } else if (Str.equalsIgnoreCase("Exception")) {

            lblMessage.setText("Error in loading Traded Order Log.");

        } else {
            UpdateTable(Str);
        }
    }

    /**
     * Synchronized on the panel, so two replies cannot clear and refill rowsAll at the same time.
     * Parsing replaces the whole store, so orders added earlier by packets are dropped.
     */
    private synchronized void UpdateTable(String Logstr) {
        rowsAll.clear();
        emptyTable();

        lblMessage.setText(" ");
        lblMessage.setIcon(null);
        // A reply with no ";" at all, or only at the very start, counts as empty.
        if (Logstr.indexOf(";") < 1) {

            lblMessage.setText("No record found.");
            return;

        }


        // Records are separated by "|". Splitting with limit -1 keeps trailing empty pieces, and
        // the blank check drops them: "r1|r2|" gives two records, not three. A reply with no "|"
        // after its first character adds no rows and leaves the message blank.
        if (Logstr.indexOf("|") > 0) {
            String[] data = Logstr.split("\\|", -1);

            for (int i = 0; i < data.length; i++) {
                String string = data[i];
                if (!string.trim().equalsIgnoreCase("")) {
                    WorkingOrderBean b = WorkingOrderBean.parse(string);
                    rowsAll.add(b);
                }

            }
            rowFilter();


        }

    }

    /**
     * Rebuilds rows from rowsAll, keeping arrival order and dropping any sort the user applied.
     * The trader and contract filters must match exactly, ignoring case. The account filter is a
     * case-sensitive substring test, and the Buy/Sell filter compares the transaction type
     * ignoring case. Any filter whose value ends up empty lets every row through.
     */
    private void rowFilter() {

        emptyTable();
        String Trader = "";
        String Account = getSelectedAccount();
        String Contract = "";
        String Type = "";

        int BuyCount = 0;
        int SellCount = 0;


        // With no selected item, the raw editor text is used, so a half-typed trader or contract
        // can match nothing until it is complete.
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

        // Buy alone gives "BUY", Sell alone gives "SELL", and both checked or neither checked
        // leaves Type empty, so no transaction-type filter applies.
        if (cbSell.isSelected()) {
            Type = "SELL";
        }
        if (cbBuy.isSelected()) {
            Type = "BUY";
        }
        if (cbBuy.isSelected() && cbSell.isSelected()) {
            Type = "";

        }



        for (WorkingOrderBean b : rowsAll) {

            // An empty filter value matches every row
            if (b.getTrader().equalsIgnoreCase(Trader) || Trader.length() <= 0) {
            } else {
                continue;
            }
            if (b.getContract().trim().equalsIgnoreCase(Contract) || Contract.length() <= 0) {
            } else {
                continue;
            }
            if (b.getAccount().trim().indexOf(Account) >= 0 || Account.length() <= 0) {
            } else {
                continue;
            }
            if (b.getTransactionType().equalsIgnoreCase(Type) || Type.length() <= 0) {
            } else {
                continue;
            }

            // Counts only rows that passed every filter, so the Buy and Sell figures in the
            // message describe the visible table, not rowsAll.
            if (b.getTransactionType().equalsIgnoreCase("Buy")) {
                BuyCount++;
            }
            if (b.getTransactionType().equalsIgnoreCase("Sell")) {
                SellCount++;
            }

            rows.add(b);
        }

        // Reads the count back from the model, which sees rows as just refilled. Only counts above
        // 1 use "records", so 0 shows "0 record found.". Operator precedence makes trim and
        // replaceAll act only on the trailing empty literal, so format0digit receives the plain
        // count.
        if (model.getRowCount() > 1) {
            lblMessage.setText(Util.format0digit("" + model.getRowCount() + "".trim().replaceAll("\\,", "")) + " records found.     " + "Buy (" + Util.format0digit(BuyCount + "") + ")     Sell (" + Util.format0digit(SellCount + "") + ")");
        } else {
            lblMessage.setText(Util.format0digit("" + model.getRowCount() + "".trim().replaceAll("\\,", "")) + " record found.     " + "Buy (" + Util.format0digit(BuyCount + "") + ")     Sell (" + Util.format0digit(SellCount + "") + ")");
        }
        lblMessage.setIcon(null);
        // rowFilter can run off the event thread when called from a packet method; tableDataChange
        // then posts the model refresh onto the event thread.
        tableDataChange();



    }

    ///  Packet Recieved or Update Methods.
    public void orderPacketReceived(WorkingOrderBean b) {


        // Appends without looking for an existing order ID, so a repeated packet for the same
        // order gives two rows. orderPacketUpdate is the path that replaces an existing order.
        rowsAll.add(b);

        rowFilter();





    }

    /**
     * Replaces the first order in rowsAll with the same ID (ignoring case) at its old position, so
     * the unsorted arrival order is kept. An ID that is not present is ignored rather than added,
     * and then no refilter happens.
     */
    public void orderPacketUpdate(WorkingOrderBean b) {
        int index = -1;
        for (int i = 0; i < rowsAll.size(); i++) {
            if (rowsAll.get(i).getOrderID().equalsIgnoreCase(b.getOrderID())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            rowsAll.remove(index);
            rowsAll.add(index, b);
            rowFilter();
        }
    }

    /**
     * Returns the stored bean for the first case-insensitive ID match in rowsAll, including orders
     * the filters hide, or null when none matches.
     */
    public WorkingOrderBean getExistingOrderBean(String OrderID) {

        int index = -1;
        for (int i = 0; i < rowsAll.size(); i++) {

            if (rowsAll.get(i).getOrderID().equalsIgnoreCase(OrderID)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return null;
        }
        return rowsAll.get(index);
    }

    /**
     * Drops the first order whose ID matches, ignoring case, and refilters only when something was
     * removed. With no match, found stays null, the Vector holds no null entry, remove returns
     * false, and the table is left untouched.
     */
    public void removeOrderRow(String cancelOrTreadeOrderID) {

        WorkingOrderBean found = null;
        for (int i = 0; i < rowsAll.size(); i++) {
            WorkingOrderBean workingOrderBean = rowsAll.get(i);
            if (workingOrderBean.getOrderID().equalsIgnoreCase(cancelOrTreadeOrderID)) {
                found = workingOrderBean;
                break;
            }
        }
        boolean bb = rowsAll.remove(found);
        if (bb) {
            rowFilter();
        }

    }

    /**
     * Clears only the displayed rows; rowsAll is untouched, so a later rowFilter can bring them
     * back. The no-record text it sets is overwritten by callers that go on to show rows.
     */
    public void emptyTable() {
        lblMessage.setText("No record found.");
        lblMessage.setIcon(null);
        rows.clear();
        table.addNotify();
        table.repaint();
    }

    ///Sorting Code Bellow.
    private void setSorter() {
        JTableHeader header = table.getTableHeader();

        header.addMouseListener(new ColumnListner(table));
        header.setReorderingAllowed(false);
    }

    /**
     * Sets or clears the selected flag only on visible rows; orders hidden by the filters keep
     * their own flags in rowsAll.
     */
    private void setAllRowsSelectedUnselected() {
        for (int i = 0; i < rows.size(); i++) {
            rows.elementAt(i).setSelected(cbSelectAll.isSelected());
        }
        tableDataChange();
    }

    /**
     * Needs a non-empty PIN; only its length is checked here. Each selected visible row is moved
     * into the two queues and has its flag cleared before the dialog opens, so declining leaves
     * nothing selected. The dialog's Option field is read right after it is built; anything but
     * OK_OPTION empties both queues.
     */
    private void sendExecuteOrderonMarketPacket() {

        if (txtPinCode.getText().trim().length() > 0) {
            // Stops at the first selected row, because only "none" versus "some" matters here.
            int i = 0;
            for (WorkingOrderBean b : rows) {
                if (b.isSelected()) {
                    i++;
                    break;
                }
            }
            if (i == 0) {
                MyOptionPane.showMessage(MessageType.Information, "Please select order(s) which you wish to execute on Market Rates.", true);
            } else {
                workingOrderForCancel.clear();
                selectdOrderForCancel.clear();

                for (WorkingOrderBean b : rows) {
                    if (b.isSelected()) {
                        workingOrderForCancel.add(b);
                        b.setSelected(false);

                        OrderBean ob = getOrderBean(b);
                        selectdOrderForCancel.add(ob);
                    }
                }
                //open dialog
                ExecuteMarketDialog executeMarket = new ExecuteMarketDialog(TradeCast.getInstance().frame, selectdOrderForCancel, true);
                int n = executeMarket.Option;
                if (n != JOptionPane.OK_OPTION) {
                    workingOrderForCancel.clear();
                    selectdOrderForCancel.clear();
                    return;
                } else if (n == JOptionPane.OK_OPTION) {

                    // Sends one cancel string per queued order, 100 ms apart, while holding the
                    // list lock. The beans stay queued so sendMarketOrder can send their market
                    // orders later by ID. An interrupt during a pause is ignored, and the loop
                    // goes on.
                    synchronized (workingOrderForCancel) {
                        for (WorkingOrderBean b : workingOrderForCancel) {
                            String orderString = getCancelOrderString(b);
                            mediator.SendMsgToTradeServer_PMEX_CancelOrder(orderString);
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                            }
                        }
                    }

                }
                tableDataChange();
            }

        } else {
            MyOptionPane.showMessage(MessageType.Warring, "Please enter PIN.", "Error", true);
            (txtPinCode).requestFocus();
        }

    }

    /**
     * Sends a market order for the queued working order with the given order ID.
     *
     * @param cancelOrTreadeOrderID
     */
    public void sendMarketOrder(String cancelOrTreadeOrderID) {

        // Finds the queued order with this ID, ignoring case, builds a market order from it, sends
        // it and removes it from the queue, so each queued order is sent at most once. Unknown
        // IDs, including those for orders cancelled through the plain cancel button, do nothing.
        synchronized (workingOrderForCancel) {

            WorkingOrderBean found = null;
            for (int i = 0; i < workingOrderForCancel.size(); i++) {
                WorkingOrderBean workingOrderBean = workingOrderForCancel.get(i);
                if (workingOrderBean.getOrderID().equalsIgnoreCase(cancelOrTreadeOrderID)) {
                    found = workingOrderBean;
                    break;
                }
            }
            if (found != null) {
                PMEXOrderBean bean = getPMEXOrderBean(found);
                String orderString = bean.getMarketOrderString();
                mediator.SendMsgToTradeServer_PMEX_NewOrder(orderString);

                workingOrderForCancel.remove(found);
            }
        }
    }

    /**
     * Unlike the market path, it counts every selected visible row and cancels them all once Yes
     * is confirmed, sending the strings back to back with no pause. Choosing No keeps the
     * selection. The table is refreshed in either case so the cleared flags show.
     */
    private void sendCancelOrderPacket() {
        if (txtPinCode.getText().trim().length() > 0) {
            int i = 0;
            for (WorkingOrderBean b : rows) {
                if (b.isSelected()) {
                    i++;

                }
            }

            if (i > 0) {
                // A new, never-shown JFrame is passed as the parent, so the dialog is not tied to
                // the panel's window.
                int n = JOptionPane.showConfirmDialog(
                        new JFrame(), "Do you want to cancel selected order(s)?",
                        "Cancel Order", JOptionPane.YES_NO_OPTION);
                if (n == JOptionPane.YES_OPTION) {
                    for (WorkingOrderBean b : rows) {
                        if (b.isSelected()) {
                            String orderString = getCancelOrderString(b);
                            mediator.SendMsgToTradeServer_PMEX_CancelOrder(orderString);
                            b.setSelected(false);
                        }
                    }
                }
                tableDataChange();
            } else {
                MyOptionPane.showMessage(MessageType.Information, "Please select any order to cancel.", "Error", true);

            }

        } else {
            MyOptionPane.showMessage(MessageType.Warring, "Please enter PIN.", "Error", true);
            (txtPinCode).requestFocus();
        }
    }

    /**
     * Copies only the fields the execute-on-market dialog needs. The market is derived from the
     * contract through UtilPMEX, not taken from the order.
     */
    private OrderBean getOrderBean(WorkingOrderBean b) {

        OrderBean ob = new OrderBean();

        ob.setAccount(b.getAccount());
        ob.setScrip(b.getContract());

        ob.setMarket(UtilPMEX.GetMarketFromContract(b.getContract()));
        ob.setOrderType(b.getOrderType());
        ob.setOrderTransactionType(b.getTransactionType());
        ob.setVolume(b.getQuantity());

        return ob;

    }

    /**
     * Builds the replacement market order from the queued working order plus the current PIN field
     * and session values. Each call takes the next value of the shared LogsPMEX.orderNumber
     * counter. Distance, trailing step and order type are not copied.
     */
    private PMEXOrderBean getPMEXOrderBean(WorkingOrderBean b) {

        PMEXOrderBean bean = new PMEXOrderBean();

        bean.setContract(b.getContract());
        bean.setMarket(UtilPMEX.GetMarketFromContract(b.getContract()));
        bean.setIsGoodTillCancel(b.isGoodTillCancel());
        bean.setAccount(b.getAccount());
        bean.setVolume(b.getQuantity());
        bean.setLimitPrice(b.getLimitPrice());
        bean.setTriggerPrice(b.getTriggerPrice());
        //PIN, UserName, UserCode, IP, OrderNumber, DateTime;

        bean.setPIN(txtPinCode.getText());
        bean.setUserName(LogCommon.UserID);
        bean.setUserCode(LogCommon.UserCode);
        bean.setIP(LogCommon.localip);
        bean.setOrderNumber(LogsPMEX.orderNumber++ + "");
        bean.setDateTime(Mediator.getDateTime());


        // Only a case-insensitive "Buy" maps to "BUY"; every other transaction type, including an
        // empty one, is sent as "SEL".
        if (b.getTransactionType().equalsIgnoreCase("Buy")) {
            bean.setTransactionType("BUY");
        } else {
            bean.setTransactionType("SEL");
        }

        return bean;
    }

    /**
     * Layout is PIN, "$", then semicolon-terminated fields: CXL, order ID, client order ID, a
     * fresh order number, account, user ID, user code, time and local IP. For example:
     * "<pin>$CXL;<orderId>;<clientId>;<n>;<account>;<user>;<code>;<time>;<ip>;". Each call
     * advances the shared order-number counter.
     */
    public String getCancelOrderString(WorkingOrderBean b) {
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
     * Sums quantities over all stored orders, not just visible ones, whose contract matches
     * ignoring case and whose limit price is exactly equal as a double. Orders of 3 and 2 on the
     * same contract at 100.5 give 5, and no match gives 0.
     */
    public long getContractOrderQuantity(String contract, double price) {
        long qty = 0;
        for (WorkingOrderBean workingOrderBean : rowsAll) {
            if (workingOrderBean.getContract().equalsIgnoreCase(contract) && workingOrderBean.getLimitPrice() == price) {
                qty += workingOrderBean.getQuantity();
            }
        }
        return qty;
    }

    /**
     * Keeps every row except those whose account text is one of the three total labels, preserving
     * their order; the Reset button calls it before refreshing the table.
     */
    private void deleteSummaryRows() {
        Vector<WorkingOrderBean> rowsTemp = new Vector<WorkingOrderBean>(rows.size());
        for (WorkingOrderBean b : rows) {
            if (!b.getAccount().equalsIgnoreCase("Total (Contract)")
                    && !b.getAccount().equalsIgnoreCase("Total (Account)")
                    && !b.getAccount().equalsIgnoreCase("Total (Trader)")) {
                rowsTemp.add(b);
            }
        }
        rows.clear();
        rows.addAll(rowsTemp);
    }

    /**
     * Fires tableDataChanged event to the table model.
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
     * Header click handler that sorts rows in place. sortCol starts at 0 and isSortAsc at true, so
     * the first click on column 0 sorts descending, while the first click on any other column
     * sorts ascending. Each repeat click on the same column flips the direction.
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

        @Override
        public void mouseClicked(MouseEvent e) {
            int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
            // Translates the clicked header position to the model column index, which is what
            // WorkingOrderComparator switches on.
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

            // Collections.sort is stable, so rows that compare equal keep their current relative
            // order. The next rowFilter rebuilds rows in arrival order and drops this sort.
            Collections.sort(rows, new WorkingOrderComparator(sortCol, isSortAsc));
            table.tableChanged(new TableModelEvent(model));
            table.packAll();
            table.repaint();
        }

        private void addSummaryRowsForAccount() {
            Vector<WorkingOrderBean> rowsTemp = new Vector<WorkingOrderBean>(rows.size());
            rowsTemp.addAll(rows);
            rows.clear();

            String accoutPrv = rowsTemp.get(0).getAccount();
            String contractPrv = rowsTemp.get(0).getContract();

            long totalFillBuyTrader = 0;
            double totolAmountBuyTrader = 0;
            long totalFillSellTrader = 0;
            double totolAmountSellTrader = 0;

            long totalFillBuyAccount = 0;
            double totolAmountBuyAccount = 0;
            double averageBuyAccount = 0;
            long totalFillSellAccount = 0;
            double totolAmountSellAccount = 0;
            double averageSellAccount = 0;

            long totalFillBuyContract = 0;
            double totolAmountBuyContract = 0;
            double averageBuyContract = 0;
            long totalFillSellContract = 0;
            double totolAmountSellContract = 0;
            double averageSellContract = 0;

            for (int i = 0; i < rowsTemp.size(); i++) {

                if (accoutPrv.equalsIgnoreCase(rowsTemp.get(i).getAccount())) {

                    if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Buy")) {
                        totalFillBuyAccount += rowsTemp.get(i).getQuantity();
                        totolAmountBuyAccount += rowsTemp.get(i).getQuantity() * rowsTemp.get(i).getLimitPrice();
                    } else if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Sell")) {
                        totalFillSellAccount += rowsTemp.get(i).getQuantity();
                        totolAmountSellAccount += rowsTemp.get(i).getQuantity() * rowsTemp.get(i).getLimitPrice();
                    }

                    if (contractPrv.equalsIgnoreCase(rowsTemp.get(i).getContract())) {
                        if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Buy")) {
                            totalFillBuyContract += rowsTemp.get(i).getQuantity();
                            totolAmountBuyContract += rowsTemp.get(i).getQuantity() * rowsTemp.get(i).getLimitPrice();
                        } else if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Sell")) {
                            totalFillSellContract += rowsTemp.get(i).getQuantity();
                            totolAmountSellContract += rowsTemp.get(i).getQuantity() * rowsTemp.get(i).getLimitPrice();
                        }


                    } else {

                        averageBuyContract = totolAmountBuyContract / totalFillBuyContract;
                        averageSellContract = totolAmountSellContract / totalFillSellContract;
                        WorkingOrderBean bContractSumm = new WorkingOrderBean();
                        bContractSumm.setAccount("Total (Contract)");
                        bContractSumm.setAverageBuy(averageBuyContract);
                        bContractSumm.setTotalFillBuy(totalFillBuyContract);
                        bContractSumm.setTotolAmountBuy(totolAmountBuyContract);
                        bContractSumm.setAverageSell(averageSellContract);
                        bContractSumm.setTotalFillSell(totalFillSellContract);
                        bContractSumm.setTotolAmountSell(totolAmountSellContract);
                        rows.add(bContractSumm);

                        averageBuyContract = 0;
                        averageSellContract = 0;
                        totalFillBuyContract = 0;
                        totolAmountBuyContract = 0;
                        totalFillSellContract = 0;
                        totolAmountSellContract = 0;

                        if ((i + 1) < rowsTemp.size()) {
                            contractPrv = rowsTemp.get(i + 1).getContract();

                            if (rowsTemp.get(i + 1).getTransactionType().equalsIgnoreCase("Buy")) {
                                totalFillBuyContract = rowsTemp.get(i + 1).getQuantity();
                                totolAmountBuyContract = rowsTemp.get(i + 1).getQuantity() * rowsTemp.get(i + 1).getLimitPrice();

                            } else if (rowsTemp.get(i + 1).getTransactionType().equalsIgnoreCase("Sell")) {
                                totalFillSellContract = rowsTemp.get(i + 1).getQuantity();
                                totolAmountSellContract = rowsTemp.get(i + 1).getQuantity() * rowsTemp.get(i + 1).getLimitPrice();
                            }
                        }

                    }

                    rows.add(rowsTemp.get(i));

                } else {
                    averageBuyContract = totolAmountBuyContract / totalFillBuyContract;
                    averageSellContract = totolAmountSellContract / totalFillSellContract;
                    WorkingOrderBean bContractSumm = new WorkingOrderBean();
                    bContractSumm.setAccount("Total (Contract)");
                    bContractSumm.setAverageBuy(averageBuyContract);
                    bContractSumm.setTotalFillBuy(totalFillBuyContract);
                    bContractSumm.setTotolAmountBuy(totolAmountBuyContract);
                    bContractSumm.setAverageSell(averageSellContract);
                    bContractSumm.setTotalFillSell(totalFillSellContract);
                    bContractSumm.setTotolAmountSell(totolAmountSellContract);
                    rows.add(bContractSumm);

                    totalFillBuyContract = 0;
                    totolAmountBuyContract = 0;
                    totalFillSellContract = 0;
                    totolAmountSellContract = 0;
                    averageBuyContract = 0;
                    averageSellContract = 0;

                    if ((i + 1) < rowsTemp.size()) {
                        contractPrv = rowsTemp.get(i).getContract();

                        if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Buy")) {
                            totalFillBuyContract = rowsTemp.get(i).getQuantity();
                            totolAmountBuyContract = rowsTemp.get(i).getQuantity() * rowsTemp.get(i).getLimitPrice();
                        } else if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Sell")) {
                            totalFillSellContract = rowsTemp.get(i).getQuantity();
                            totolAmountSellContract = rowsTemp.get(i).getQuantity() * rowsTemp.get(i).getLimitPrice();
                        }
                    }


                    averageBuyAccount = totolAmountBuyAccount / totalFillBuyAccount;
                    averageSellAccount = totolAmountSellAccount / totalFillSellAccount;
                    totalFillBuyTrader += totalFillBuyAccount;
                    totolAmountBuyTrader += totolAmountBuyAccount;
                    totolAmountSellTrader += totolAmountSellAccount;
                    totalFillSellTrader += totolAmountSellAccount;
                    WorkingOrderBean bAccountSumm = new WorkingOrderBean();
                    bAccountSumm.setAccount("Total (Account)");
                    bAccountSumm.setAverageBuy(averageBuyAccount);
                    bAccountSumm.setTotalFillBuy(totalFillBuyAccount);
                    bAccountSumm.setTotolAmountBuy(totolAmountBuyAccount);
                    bAccountSumm.setAverageSell(averageSellAccount);
                    bAccountSumm.setTotalFillSell(totalFillSellAccount);
                    bAccountSumm.setTotolAmountSell(totolAmountSellAccount);
                    rows.add(bAccountSumm);

                    totalFillBuyAccount = 0;
                    totolAmountBuyAccount = 0;
                    averageBuyAccount = 0;
                    totalFillSellAccount = 0;
                    totolAmountSellAccount = 0;
                    averageSellAccount = 0;

                    if (i < rowsTemp.size()) {
                        accoutPrv = rowsTemp.get(i).getAccount();
                        if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Buy")) {
                            totalFillBuyAccount = rowsTemp.get(i).getQuantity();
                            totolAmountBuyAccount = rowsTemp.get(i).getQuantity() * rowsTemp.get(i).getLimitPrice();
                        } else if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Sell")) {
                            totalFillSellAccount = rowsTemp.get(i).getQuantity();
                            totolAmountSellAccount = rowsTemp.get(i).getQuantity() * rowsTemp.get(i).getLimitPrice();
                        }
                    }
                    rows.add(rowsTemp.get(i));
                }

                if (i == rowsTemp.size() - 1) {

                    averageBuyContract = totolAmountBuyContract / totalFillBuyContract;
                    averageSellContract = totolAmountSellContract / totalFillSellContract;
                    WorkingOrderBean bContractSumm = new WorkingOrderBean();
                    bContractSumm.setAccount("Total (Contract)");
                    bContractSumm.setAverageBuy(averageBuyContract);
                    bContractSumm.setTotalFillBuy(totalFillBuyContract);
                    bContractSumm.setTotolAmountBuy(totolAmountBuyContract);
                    bContractSumm.setAverageSell(averageSellContract);
                    bContractSumm.setTotalFillSell(totalFillSellContract);
                    bContractSumm.setTotolAmountSell(totolAmountSellContract);
                    rows.add(bContractSumm);

                    averageBuyAccount = totolAmountBuyAccount / totalFillBuyAccount;
                    averageSellAccount = totolAmountSellAccount / totalFillSellAccount;
                    totalFillBuyTrader += totalFillBuyAccount;
                    totolAmountBuyTrader += totolAmountBuyAccount;
                    totolAmountSellTrader += totolAmountSellAccount;
                    totalFillSellTrader += totolAmountSellAccount;
                    WorkingOrderBean bAccountSumm = new WorkingOrderBean();
                    bAccountSumm.setAccount("Total (Account)");
                    bAccountSumm.setAverageBuy(averageBuyAccount);
                    bAccountSumm.setTotalFillBuy(totalFillBuyAccount);
                    bAccountSumm.setTotolAmountBuy(totolAmountBuyAccount);
                    bAccountSumm.setAverageSell(averageSellAccount);
                    bAccountSumm.setTotalFillSell(totalFillSellAccount);
                    bAccountSumm.setTotolAmountSell(totolAmountSellAccount);
                    rows.add(bAccountSumm);

                    WorkingOrderBean bTraderSumm = new WorkingOrderBean();
                    bTraderSumm.setAccount("Total (Trader)");
                    bTraderSumm.setTotalFillBuy(totalFillBuyTrader);
                    bTraderSumm.setTotolAmountBuy(totolAmountBuyTrader);
                    bTraderSumm.setTotalFillSell(totalFillSellTrader);
                    bTraderSumm.setTotolAmountSell(totolAmountSellTrader);
                    rows.add(bTraderSumm);
                }
            }
        }

        private void addSummaryRowsForContract() {

            Vector<WorkingOrderBean> rowsTemp = new Vector<WorkingOrderBean>(rows.size());
            rowsTemp.addAll(rows);
            rows.clear();

            String contractPrv = rowsTemp.get(0).getContract();

            long totalFillBuyContract = 0;
            double totolAmountBuyContract = 0;
            long totalFillSellContract = 0;
            double totolAmountSellContract = 0;
            double averageBuyContract = 0;
            double averageSellContract = 0;

            long totalFillBuyContractAll = 0;
            double totolAmountBuyContractAll = 0;
            long totalFillSellContractAll = 0;
            double totolAmountSellContractAll = 0;

            for (int i = 0; i < rowsTemp.size(); i++) {
                WorkingOrderBean tradedOrderBean = rowsTemp.elementAt(i);
                if (contractPrv.equalsIgnoreCase(tradedOrderBean.getContract())) {

                    rows.add(tradedOrderBean);
                    if (tradedOrderBean.getTransactionType().equalsIgnoreCase("Buy")) {
                        totalFillBuyContract += tradedOrderBean.getQuantity();
                        totolAmountBuyContract += tradedOrderBean.getQuantity() * tradedOrderBean.getLimitPrice();
                    } else if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Sell")) {
                        totalFillSellContract += tradedOrderBean.getQuantity();
                        totolAmountSellContract += tradedOrderBean.getQuantity() * tradedOrderBean.getLimitPrice();
                    }
                } else {

                    averageBuyContract = totolAmountBuyContract / totalFillBuyContract;
                    averageSellContract = totolAmountSellContract / totalFillSellContract;
                    totalFillBuyContractAll += totalFillBuyContract;
                    totalFillSellContractAll += totalFillSellContract;
                    totolAmountBuyContractAll += totolAmountBuyContract;
                    totolAmountSellContractAll += totolAmountSellContract;

                    WorkingOrderBean bContractSumm = new WorkingOrderBean();
                    bContractSumm.setAccount("Total (Contract)");
                    bContractSumm.setAverageBuy(averageBuyContract);
                    bContractSumm.setTotalFillBuy(totalFillBuyContract);
                    bContractSumm.setTotolAmountBuy(totolAmountBuyContract);
                    bContractSumm.setAverageSell(averageSellContract);
                    bContractSumm.setTotalFillSell(totalFillSellContract);
                    bContractSumm.setTotolAmountSell(totolAmountSellContract);
                    rows.add(bContractSumm);
                    totalFillBuyContract = 0;
                    totolAmountBuyContract = 0;
                    totalFillSellContract = 0;
                    totolAmountSellContract = 0;
                    averageBuyContract = 0;
                    averageSellContract = 0;

                    rows.add(tradedOrderBean);
                    if ((i) < rowsTemp.size()) {
                        contractPrv = rowsTemp.get(i).getContract();

                        if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Buy")) {
                            totalFillBuyContract = rowsTemp.get(i).getQuantity();
                            totolAmountBuyContract = rowsTemp.get(i).getQuantity() * rowsTemp.get(i).getLimitPrice();
                        } else if (rowsTemp.get(i).getTransactionType().equalsIgnoreCase("Sell")) {
                            totalFillSellContract = rowsTemp.get(i).getQuantity();
                            totolAmountSellContract = rowsTemp.get(i).getQuantity() * rowsTemp.get(i).getLimitPrice();
                        }
                    }
                }
                if (i == rowsTemp.size() - 1) {

                    averageBuyContract = totolAmountBuyContract / totalFillBuyContract;
                    averageSellContract = totolAmountSellContract / totalFillSellContract;
                    totalFillBuyContractAll += totalFillBuyContract;
                    totalFillSellContractAll += totalFillSellContract;
                    totolAmountBuyContractAll += totolAmountBuyContract;
                    totolAmountSellContractAll += totolAmountSellContract;
                    WorkingOrderBean bContractSumm = new WorkingOrderBean();
                    bContractSumm.setAccount("Total (Contract)");
                    bContractSumm.setAverageBuy(averageBuyContract);
                    bContractSumm.setTotalFillBuy(totalFillBuyContract);
                    bContractSumm.setTotolAmountBuy(totolAmountBuyContract);
                    bContractSumm.setAverageSell(averageSellContract);
                    bContractSumm.setTotalFillSell(totalFillSellContract);
                    bContractSumm.setTotolAmountSell(totolAmountSellContract);
                    rows.add(bContractSumm);

                    WorkingOrderBean bContractAllSumm = new WorkingOrderBean();
                    bContractAllSumm.setAccount("Total (Trader)");

                    bContractAllSumm.setTotalFillBuy(totalFillBuyContractAll);
                    bContractAllSumm.setTotolAmountBuy(totolAmountBuyContractAll);

                    bContractAllSumm.setTotalFillSell(totalFillSellContractAll);
                    bContractAllSumm.setTotolAmountSell(totolAmountSellContractAll);
                    rows.add(bContractAllSumm);
                }
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        // Generated form setup: it builds the widgets, sets placeholder models that setTreader,
        // setAccount, addContract and initTable later replace, and lays out the controls above the
        // table.
        popupMenu = new javax.swing.JPopupMenu();
        menuChangeOrder = new javax.swing.JMenuItem();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new NxGTable();
        jLabel2 = new javax.swing.JLabel();
        cbBuy = new javax.swing.JCheckBox();
        cbSell = new javax.swing.JCheckBox();
        cbSelectAll = new javax.swing.JCheckBox();
        btnExecuteOrderOnMarket = new javax.swing.JButton();
        btnReset = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        reportControl1 = new ReportControl();
        cbTrader = new javax.swing.JComboBox();
        cbAccountNo = new javax.swing.JComboBox();
        lblForgetPinCode = new javax.swing.JLabel();
        cbContract = new javax.swing.JComboBox();
        txtPinCode = new javax.swing.JPasswordField();
        btnReload = new javax.swing.JButton();
        lblPrefix = new javax.swing.JLabel();
        lblPinCode = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        lblMessage = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();

        menuChangeOrder.setText("Change Order");
        popupMenu.add(menuChangeOrder);

        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        // All table clicks go through tableMousePressed, which handles selection toggling,
        // double-click cancel and the right-click menu.
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                tableMousePressed(evt);
            }
        });
        jScrollPane1.setViewportView(table);

        jLabel2.setText("Contract");

        cbBuy.setText("Buy");

        cbSell.setText("Sell");
        cbSell.setMaximumSize(new java.awt.Dimension(41, 20));
        cbSell.setMinimumSize(new java.awt.Dimension(41, 20));
        cbSell.setPreferredSize(new java.awt.Dimension(41, 20));

        cbSelectAll.setText("Sellect All");
        cbSelectAll.setPreferredSize(new java.awt.Dimension(70, 23));

        btnExecuteOrderOnMarket.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/tick.png"))); // NOI18N
        btnExecuteOrderOnMarket.setText("Execute selected order(s) on market rates");
        btnExecuteOrderOnMarket.setToolTipText("Execute selected order(s) on market rates");
        btnExecuteOrderOnMarket.setName("PMEX_WorkingOrder -> btnExecuteOrderOnMarket"); // NOI18N

        btnReset.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/reset.png"))); // NOI18N
        btnReset.setText("Reset");
        btnReset.setToolTipText("Reset filters");
        btnReset.setName("PMEX_WorkingOrder -> btnReset"); // NOI18N

        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/close.png"))); // NOI18N
        btnCancel.setText("Cancel selected order(s) from market");
        btnCancel.setToolTipText("Cancel selected order(s) from market");
        btnCancel.setName("PMEX_WorkingOrder -> btnCancel"); // NOI18N

        cbTrader.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        cbAccountNo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        lblForgetPinCode.setText("Forgot PIN?");

        cbContract.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        // Selecting the whole PIN on focus lets a new PIN overwrite the old one rather than being
        // appended to it.
        txtPinCode.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPinCodeFocusGained(evt);
            }
        });

        btnReload.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/refresh.png"))); // NOI18N
        btnReload.setText("Refresh");
        btnReload.setToolTipText("Reload from server");
        btnReload.setName("PMEX_WorkingOrder -> btnReload"); // NOI18N

        lblPrefix.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblPrefix.setText("Account");

        lblPinCode.setText("PIN");

        jLabel3.setText("User");

        lblMessage.setText("jLabel1");

        // Three control rows (user, account, Buy and execute; contract, Sell and cancel; PIN,
        // select-all, reset, refresh and report controls) sit above the scrolling table, with a
        // separator and the status message below it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(cbTrader, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(lblPrefix, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(cbBuy, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnExecuteOrderOnMarket))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblPinCode, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 46, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(cbContract, javax.swing.GroupLayout.PREFERRED_SIZE, 230, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(10, 10, 10)
                                .addComponent(cbSell, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(btnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 256, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(txtPinCode, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(10, 10, 10)
                                .addComponent(lblForgetPinCode, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(82, 82, 82)
                                .addComponent(cbSelectAll, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(btnReset, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnReload, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(reportControl1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
            .addComponent(jSeparator1)
            .addGroup(layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addComponent(lblMessage, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(49, 49, 49))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbTrader, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblPrefix, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(cbBuy)
                        .addComponent(btnExecuteOrderOnMarket, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(cbContract, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(cbSell, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblPinCode, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtPinCode, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(cbSelectAll, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnReset, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnReload, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(reportControl1, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblForgetPinCode, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>

    private void txtPinCodeFocusGained(java.awt.event.FocusEvent evt) {
        txtPinCode.selectAll();
    }

    /**
     * Works on rows by view index, which matches because the row sorter is removed. A single left
     * press toggles the row's flag. A double click first makes sure the row is selected and then
     * runs the cancel flow, which cancels every selected row, not only the clicked one.
     */
    private void tableMousePressed(java.awt.event.MouseEvent evt) {
        try {
            if (rows.size() > 0) {
                if (SwingUtilities.isLeftMouseButton(evt)) {
                    if (evt.getClickCount() == 2) {

                        // The first press of a double click has already toggled the row, so a row
                        // that was selected before gets deselected and then selected again here.
                        if (rows.get(table.rowAtPoint(evt.getPoint())).isSelected() == false) {
                            rows.get(table.rowAtPoint(evt.getPoint())).setSelected(true);
                            tableDataChange();
                        }

                        sendCancelOrderPacket();
                    } else if (evt.getClickCount() == 1) {
                        rows.get(table.rowAtPoint(evt.getPoint())).setSelected(!rows.get(table.rowAtPoint(evt.getPoint())).isSelected());
                        tableDataChange();
                    }
                } else if (SwingUtilities.isRightMouseButton(evt)) {
                    // Remembers where the popup opened so the change-order item acts on that row
                    // even if the mouse moves before the item is chosen.
                    lastPoint = evt.getPoint();
                    popupMenu.show(table, evt.getX(), evt.getY());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Dispatches by event source. Reset only strips summary rows and does not clear the filters.
     * The account and trader combos refilter on every action event.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == btnExecuteOrderOnMarket) {
            sendExecuteOrderonMarketPacket();
        } else if (evt.getSource() == btnReload) {
            GetLog();
        } else if (evt.getSource() == btnReset) {
            deleteSummaryRows();
            tableDataChange();
        } else if (evt.getSource() == btnCancel) {
            sendCancelOrderPacket();
            // Unchecking select-all fires itemStateChanged when it was checked, which clears the
            // flags on every visible row, including rows left selected because the user answered
            // No.
            cbSelectAll.setSelected(false);

        } else if (evt.getSource() == cbAccountNo) {
            rowFilter();
        } else if (evt.getSource() == cbTrader) {
            rowFilter();
        } else if (evt.getSource() == cbContract) {
            // Modifiers equal to 16 is the left-button mask, so the contract combo filters on a
            // mouse pick or when the edit is committed ("comboBoxEdited"). Typing is handled by
            // the editor's key listener, and changes made by the program through setSelectedItem
            // do not filter.
            if (evt.getModifiers() == 16 || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
                rowFilter();
            }

        } else if (evt.getSource() == menuChangeOrder) {
            // Opens the buy or sell form for the right-clicked order. LogsPMEX.SelectedSymbol is
            // swapped to the order's contract only while the form is shown and then restored. The
            // order is then handed to the mediator's order base for a cancel-replace when one
            // exists. Orders that are neither Buy nor Sell do nothing.
            int row = table.rowAtPoint(lastPoint);
            if (row != -1) {
                WorkingOrderBean b = rows.get(row);
                if (b.getTransactionType().equalsIgnoreCase("Buy")) {
                    String temp = LogsPMEX.SelectedSymbol;
                    LogsPMEX.SelectedSymbol = b.getContract();
                    TradeCast.getInstance().ShowDynamicForm(FormName.PMEX_Buy, Title.PMEX_Buy);
                    LogsPMEX.SelectedSymbol = temp;
                    if (mediator.pmex_orderBase != null) {
                        mediator.pmex_orderBase.setCancelReplace(b);
                    }
                } else if (b.getTransactionType().equalsIgnoreCase("Sell")) {
                    String temp = LogsPMEX.SelectedSymbol;
                    LogsPMEX.SelectedSymbol = b.getContract();
                    TradeCast.getInstance().ShowDynamicForm(FormName.PMEX_Sell, Title.PMEX_Sell);
                    LogsPMEX.SelectedSymbol = temp;
                    if (mediator.pmex_orderBase != null) {
                        mediator.pmex_orderBase.setCancelReplace(b);
                    }
                }

            }
        }
    }

    /**
     * Fires on both check and uncheck. Buy and Sell changes refilter, and select-all copies its
     * new state onto every visible row.
     */
    public void itemStateChanged(java.awt.event.ItemEvent e) {
        Object source = e.getItemSelectable();
        if (source == cbBuy || source == cbSell) {
            rowFilter();
        } else if (source == cbSelectAll) {
            setAllRowsSelectedUnselected();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Variables">
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnExecuteOrderOnMarket;
    private javax.swing.JButton btnReload;
    private javax.swing.JButton btnReset;
    private javax.swing.JComboBox cbAccountNo;
    private javax.swing.JCheckBox cbBuy;
    private javax.swing.JComboBox cbContract;
    private javax.swing.JCheckBox cbSell;
    private javax.swing.JCheckBox cbSelectAll;
    private javax.swing.JComboBox cbTrader;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblForgetPinCode;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JLabel lblPinCode;
    private javax.swing.JLabel lblPrefix;
    private javax.swing.JMenuItem menuChangeOrder;
    private javax.swing.JPopupMenu popupMenu;
    private ReportControl reportControl1;
    private NxGTable table;
    private javax.swing.JPasswordField txtPinCode;
    // </editor-fold>

    private class WorkingOrderComparator implements Comparator<WorkingOrderBean> {

        int columnIndex = 0;
        boolean isAsc;

        public WorkingOrderComparator(int columnIndex, boolean isAsc) {
            this.columnIndex = columnIndex;
            this.isAsc = isAsc;
        }

        public int compare(WorkingOrderBean t, WorkingOrderBean t1) {
            int result = 0;
            switch (columnIndex) {
                case (0):

                    result = (t.getTrader().compareTo(t1.getTrader()));
                    break;
                case (1):
                    result = (t.getAccount().compareTo(t1.getAccount()));
                    break;
                case (2):

                    result = (t.getContract().compareTo(t1.getContract()));
                    break;
                case (3):
                    result = (t.getOrderID().compareTo(t1.getOrderID()));

                    break;
                case (4):
                    result = (t.getClientOrderID().compareTo(t1.getClientOrderID()));


                    break;
                case (5):
                    result = (t.getQuantity() < t1.getQuantity() ? -1 : (t.getQuantity() > t1.getQuantity() ? 1 : 0));

                    break;

                case (6):
                    result = (t.getLimitPrice() < t1.getLimitPrice() ? -1 : (t.getLimitPrice() > t1.getLimitPrice() ? 1 : 0));

                    break;
                case (7):
                    result = (t.getTriggerPrice() < t1.getTriggerPrice() ? -1 : (t.getTriggerPrice() > t1.getTriggerPrice() ? 1 : 0));

                    break;
                case (8):
                    result = (t.getOrderType().compareTo(t1.getOrderType()));
                    break;
                case (9):
                    result = (t.getTransactionType().compareTo(t1.getTransactionType()));
                    break;
                case (10):
                    // Good-till-cancel orders sort first
                    result = (t.isGoodTillCancel() == t1.isGoodTillCancel() ? 0 : (t.isGoodTillCancel() ? -1 : 1));
                    break;
                case (11):
                    result = (t.getDistance() < t1.getDistance() ? -1 : (t.getDistance() > t1.getDistance() ? 1 : 0));
                    break;
                case (12):
                    result = (t.getTrailingStep() < t1.getTrailingStep() ? -1 : (t.getTrailingStep() > t1.getTrailingStep() ? 1 : 0));

                    break;
            }
            // Descending order is made by negating the ascending result, which keeps ties at 0.
            if (!isAsc) {
                result = -result;
            }
            return result;
        }
    }

    /**
     * Rebuilds the contract filter from the keys of LogsPMEX.PMEX_CONTRACT_ALL, sorted with "ALL"
     * put first. Non-strict mode lets the user type text not in the list, and rowFilter then
     * matches it exactly.
     */
    public void addContract() {
        if (autoCom != null) {
            if (autoCom.isInstalled()) {
                autoCom.uninstall();
            }
        }


        ArrayList<String> v = new ArrayList(LogsPMEX.PMEX_CONTRACT_ALL.keySet());
        Collections.sort(v);

        v.add(0, "ALL");

        autoCom = AutoCompleteSupport.install(cbContract, GlazedLists.eventListOf(v.toArray()));
        autoCom.setStrict(false);
        // Resets the contract filter to "ALL" every time the list is rebuilt, so a rebuild drops
        // whatever contract the user had chosen.
        cbContract.setSelectedItem("ALL");
        editorContract = (JTextComponent) cbContract.getEditor().getEditorComponent();
        editorContract.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                rowFilter();
            }
        });

    }

    /**
     * Report template name shared by the print, save, PDF and view handlers.
     */
    public String JRXMLFileName = "PMEX_WorkingOrders.jrxml";

    @SuppressWarnings("empty-statement")
    public void ReportControl_Print(ReportControlEvent e) {

        Jasper_Report Report = new Report_PMEX_WorkingOrder(JRXMLFileName, getTableRows());
        SetParameters(Report);

        if (!Report.isHasPage()) {
            return;
        }

        Report.PrintReport();

    }

    /**
     * Offers "Working Orders-" plus today's date as the file name and exports in whatever format
     * the chosen filter gives, adding its extension after a dot. An error dialog appears only when
     * Export reports failure.
     */
    public void ReportControl_Save(ReportControlEvent e) {
        Jasper_Report Report = new Report_PMEX_WorkingOrder(JRXMLFileName, getTableRows());
        SetParameters(Report);
        if (!Report.isHasPage()) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Working Orders-" + MyTime.getInstance().getDate()));


        fc.addAllJasperChoosableFileFilter();
        fc.setAcceptAllFileFilterUsed(false);

        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {

            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();

            boolean result = (Report.Export(FileName));
            if (!result) {
                JOptionPane.showMessageDialog(null, "Error in saving file.");
            }


        }
    }

    @SuppressWarnings("empty-statement")
    public void ReportControl_Pdf(ReportControlEvent e) {

        Jasper_Report Report = new Report_PMEX_WorkingOrder(JRXMLFileName, getTableRows());
        SetParameters(Report);
        if (!Report.isHasPage()) {
            return;
        }

        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Working Orders-" + MyTime.getInstance().getDate()));

        fc.addPdfFileFilter();

        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();


            boolean result = (Report.ExportToPdf(FileName));
            if (result) {

                int Option = JOptionPane.showConfirmDialog(null, "Working Orders report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                if (Option == 0) {
                    try {
                        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + FileName);

                    } catch (IOException e1) {
                    }
                }

            }

        }
    }

    @SuppressWarnings("empty-statement")
    public void ReportControl_View(ReportControlEvent e) {

        Jasper_Report Report = new Report_PMEX_WorkingOrder(JRXMLFileName, getTableRows());
        SetParameters(Report);
        if (!Report.isHasPage()) {
            return;
        }

        Report.generateReport();
    }

    public void ReportControl_CustomExport(ReportControlEvent e) {
    }

    /**
     * Turns the model into a string grid of model rows by model columns for the report. When the
     * model returns a bean for a cell, the whole row is written from that bean; other values fill
     * only their own cell through toString.
     */
    private String[][] getTableRows() {
        String[][] obj = new String[table.getModel().getRowCount()][table.getModel().getColumnCount()];
        for (int i = 0; i < (table.getModel().getRowCount()); i++) {
            for (int j = 0; j < table.getModel().getColumnCount(); j++) {
                Object value = table.getModel().getValueAt(i, j);
                if (value instanceof WorkingOrderBean) {
                    // Ordinary orders map to the 13 columns in initTable order, with numbers and
                    // the good-till-cancel flag turned into text by String.valueOf.
                    if (!((WorkingOrderBean) value).isSummaryrow) {
                        obj[i][0] = ((WorkingOrderBean) value).getTrader();
                        obj[i][1] = ((WorkingOrderBean) value).getAccount();
                        obj[i][2] = ((WorkingOrderBean) value).getContract();
                        obj[i][3] = ((WorkingOrderBean) value).getOrderID();
                        obj[i][4] = ((WorkingOrderBean) value).getClientOrderID();
                        obj[i][5] = String.valueOf(((WorkingOrderBean) value).getQuantity());
                        obj[i][6] = String.valueOf(((WorkingOrderBean) value).getLimitPrice());
                        obj[i][7] = String.valueOf(((WorkingOrderBean) value).getTriggerPrice());
                        obj[i][8] = String.valueOf(((WorkingOrderBean) value).getOrderType());
                        obj[i][9] = String.valueOf(((WorkingOrderBean) value).getTransactionType());
                        obj[i][10] = String.valueOf(((WorkingOrderBean) value).getIsGoodTillCancel());
                        obj[i][11] = String.valueOf(((WorkingOrderBean) value).getDistance());
                        obj[i][12] = String.valueOf(((WorkingOrderBean) value).getTrailingStep());
                    } else if (((WorkingOrderBean) value).isSummaryrow) {
                        if (((WorkingOrderBean) value).summaryid == 0) {
                            // Contract Summary Rows.
                            obj[i][0] = "";
                            obj[i][1] = "Total (Contract)";
                            obj[i][2] = String.valueOf(((WorkingOrderBean) value).getAverageSell());
                            obj[i][3] = String.valueOf(((WorkingOrderBean) value).getTotalFillSell());
                            obj[i][4] = String.valueOf(((WorkingOrderBean) value).getTotolAmountSell());
                            obj[i][5] = "";
                            obj[i][6] = String.valueOf(((WorkingOrderBean) value).getAverageBuy());
                            obj[i][7] = String.valueOf(((WorkingOrderBean) value).getTotalFillBuy());
                            obj[i][8] = String.valueOf(((WorkingOrderBean) value).getTotolAmountBuy());
                            obj[i][9] = "";
                            obj[i][10] = "";
                            obj[i][11] = "";
                            obj[i][12] = "";





                        } else if (((WorkingOrderBean) value).summaryid == 1) {
                            ///Account Summary Rows
                            obj[i][0] = "";
                            obj[i][1] = "Total (Account)";
                            obj[i][2] = String.valueOf(((WorkingOrderBean) value).getAverageSell());
                            obj[i][3] = String.valueOf(((WorkingOrderBean) value).getTotalFillSell());
                            obj[i][4] = String.valueOf(((WorkingOrderBean) value).getTotolAmountSell());
                            obj[i][5] = "";
                            obj[i][6] = String.valueOf(((WorkingOrderBean) value).getAverageBuy());
                            obj[i][7] = String.valueOf(((WorkingOrderBean) value).getTotalFillBuy());
                            obj[i][8] = String.valueOf(((WorkingOrderBean) value).getTotolAmountBuy());
                            obj[i][9] = "";
                            obj[i][10] = "";
                            obj[i][11] = "";
                            obj[i][12] = "";

                        } else if (((WorkingOrderBean) value).summaryid == 2) {
                            ///Trader Summary Rows
                            obj[i][0] = "";
                            obj[i][1] = "Total (Trader)";
                            obj[i][2] = String.valueOf(((WorkingOrderBean) value).getAverageSell());
                            obj[i][3] = String.valueOf(((WorkingOrderBean) value).getTotalFillSell());
                            obj[i][4] = String.valueOf(((WorkingOrderBean) value).getTotolAmountSell());
                            obj[i][5] = "";
                            obj[i][6] = String.valueOf(((WorkingOrderBean) value).getAverageBuy());
                            obj[i][7] = String.valueOf(((WorkingOrderBean) value).getTotalFillBuy());
                            obj[i][8] = String.valueOf(((WorkingOrderBean) value).getTotolAmountBuy());
                            obj[i][9] = "";
                            obj[i][10] = "";
                            obj[i][11] = "";
                            obj[i][12] = "";
                        }

                    }

                } else {
                    obj[i][j] = value.toString();
                }
            }

        }
        return obj;
    }

    /**
     * The only report parameter is PrintDate, taken from the shared clock's report date-and-time
     * text.
     */
    private void SetParameters(Jasper_Report Report) {
        Map param = new HashMap();
        param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());
        Report.SetParameter(param);
    }
}
