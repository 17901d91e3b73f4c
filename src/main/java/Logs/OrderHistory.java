/*
 * Shows a panel that fetches one account's order history for a date range from the login web
 * service, lists it in a filterable table and turns the listed rows into a printed, viewed or
 * exported report. The Get button checks the inputs and starts a background thread. That thread
 * reads the input widgets, calls getOrderHistory, unzips the reply and hands the text to fillTable
 * on the event dispatch thread. fillTable parses the feed into OrderHistoryBean rows in the shared
 * rows vector behind the table model. The report handlers rebuild reportRows from the table's
 * current rows, and a private ReportModel exposes them to the report as text, while the action and
 * focus handlers keep the account number and name combo boxes on the same index.
 */
package Logs;

import Beans.OrderHistoryBean;

import Control.JasperFileChooser;
import Control.ReportControl;
import Control.ReportControlEvent;
import Control.ReportControlListener;

import CustomComponent.JTableFilter;
import CustomComponent.MyTime;

import TallaTro.Mediator;

import RalviNia.OrderHistoryModel;
import RalviNia.OrderHistoryRender;

import Utilities.CompressManager;
import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.bean.AccountBean;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.text.JTextComponent;

import languages.LanguageCentre;
import languages.LanguageConstant;

import login.LoginServer;

import org.jdesktop.swingx.JXDatePicker;

import reports.Jasper_Report;
import reports.Report_OrderHistory;

public class OrderHistory extends javax.swing.JPanel implements FocusListener, ReportControlListener, ActionListener, KeyListener {

    /**
     * Column positions shared by the columns vector, FilterType, ReportModel.getValueAt and
     * fillReportData; changing the order in one place means changing it in all of them.
     */
    public static final int indexScrip = 0;
    public static final int indexQuantity = 1;
    public static final int indexGrossRate = 2;
    public static final int indexNetAmount = 3;
    public static final int indexType = 4;
    public static final int indexSettlementType = 5;
    public static final int indexExecutionDate = 6;
    public static final int indexClearingDate = 7;
    public static final int indexDescription = 8;
    /**
     * Report template name handed to each Report_OrderHistory that the report handlers build.
     */
    public String JRXMLFileName = "OrderHistory.jrxml";
    /**
     * Singleton mediator; the constructor registers this panel with it through setOrderHistory,
     * and the fetch thread logs through it.
     */
    Mediator mediator = Mediator.getInstance();
    /**
     * Beans behind the on-screen table; model is built over this vector, and fillTable and
     * removeTable change it in place before firing a data change on model.
     */
    public Vector<OrderHistoryBean> rows = new Vector<OrderHistoryBean>();
    /**
     * Beans for reports, refilled by fillReportData before each report; reportModel is built over
     * this vector.
     */
    public Vector<OrderHistoryBean> reportRows = new Vector<OrderHistoryBean>();
    /**
     * Column titles in the order of the index constants; both models take them as headers.
     */
    public Vector columns = new Vector();
    OrderHistoryModel model = null;
    ReportModel reportModel = null;
    OrderHistoryRender render = new OrderHistoryRender();
    /**
     * One filter type per column, in column order, for JTableFilter; only Quantity, Gross Rate and
     * Net Amount are typed as numbers.
     */
    ArrayList FilterType = new ArrayList();
    JTableFilter filter = null;
    /**
     * Text editors of the combo boxes, compared against event sources in focusLost and keyPressed.
     */
    JTextComponent editorAccount;
    JTextComponent editorType;
    JTextComponent editorScrip;
    /**
     * This pattern matches the text of Date.toString(), for example "Mon Jan 05 10:30:00 PKT
     * 2015", which is always in English whatever the machine's locale. fillReportData parses the
     * table model's date values with it, so those values must print in this form.
     */
    DateFormat df = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", java.util.Locale.ENGLISH);

    /**
     * Supplies the localized Loading text shown when a fetch starts.
     */
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Builds the widgets, then wires models, combo contents, renderers, listeners and the column
     * filter. Field initializers such as timer and thear1 have already run when this body starts,
     * so timer is not null when it is started at the end.
     */
    public OrderHistory() {
        initComponents();
        columns.add("Scrip");
        columns.add("Quantity");
        columns.add("Gross Rate");
        columns.add("Net Amount");
        columns.add("Type");
        columns.add("Settlement Type");
        columns.add("Execution Date");
        columns.add("Clearing Date");
        columns.add("Description");
        FilterType.add("String");
        FilterType.add("Double");
        FilterType.add("Double");
        FilterType.add("Double");
        FilterType.add("String");
        FilterType.add("String");
        FilterType.add("String");
        FilterType.add("String");
        FilterType.add("String");
        // table.setModel must come before the renderer loop below: the placeholder model from
        // initComponents has only seven columns, and the loop relies on the new model supplying
        // all nine.
        model = new OrderHistoryModel(rows, columns);
        reportModel = new ReportModel(reportRows, columns);
        mediator.setOrderHistory(this);
        table.setModel(model);
        // Account numbers come from the keys of LogsTC.accountAll; AutoCompleteSupport in strict
        // mode only lets the editor settle on one of those keys.
        cbAccountNo.setModel(new DefaultComboBoxModel(LogsTC.accountAll.keySet().toArray()));
        AutoCompleteSupport support = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(LogsTC.accountAll.keySet().toArray()));
        support.setStrict(true);
        // Names are taken in the same key iteration order as the account combo, so index i in
        // cbName holds the name for the account at index i in cbAccountNo; actionPerformed and
        // focusLost rely on this when they copy selected indices.
        String[] names = new String[LogsTC.accountAll.size()];
        int j = 0;
        for (Iterator e = LogsTC.accountAll.keySet().iterator(); e.hasNext();) {
            String key = (String) e.next();
            AccountBean ac = LogsTC.accountAll.get(key);
            names[j++] = ac.getName();
        }
        cbName.setModel(new DefaultComboBoxModel(names));
        // Replaces the All/Buy/Sell placeholder from initComponents; the chosen text is sent as
        // the type filter to the web service.
        String[] ty = {"ALL", "BUY", "SELL"};
        cbType.setModel(new DefaultComboBoxModel(ty));
        AutoCompleteSupport support2 = AutoCompleteSupport.install(cbType, GlazedLists.eventListOf(ty));
        support2.setStrict(true);

        // The editor of the editable account combo is a text component; its loss of focus triggers
        // the name sync in focusLost.
        editorAccount = (JTextComponent) cbAccountNo.getEditor().getEditorComponent();
        editorType = (JTextComponent) cbAccountNo.getEditor().getEditorComponent();
        editorScrip = (JTextComponent) cbAccountNo.getEditor().getEditorComponent();
        editorAccount.addFocusListener(this);
        // An empty preferred account leaves the account editor blank, which btnGetActionPerformed
        // rejects until an account is chosen.
        if (LogCommon.preferredAccount.equalsIgnoreCase("")) {
            cbAccountNo.setSelectedItem("");
        } else {
            cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
        }
        // Column reordering is turned off so view column positions stay equal to the index
        // constants.
        table.setRowHeight(AppConfig.rowHeight);
        table.getTableHeader().setReorderingAllowed(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // One shared render serves every column; it also holds the hovered row set by the mouse
        // handlers.
        for (int i = 0; i < columns.size(); i++) {
            table.getColumnModel().getColumn(i).setCellRenderer(render);
        }

        // Both pickers use the format of the request and report parameters and start at today, so
        // a first Get asks for a single day.
        txtStartDate.setFormats(LogsTC.dateFormatAcc);
        txtEndDate.setFormats(LogsTC.dateFormatAcc);
        txtStartDate.setDate(new Date(System.currentTimeMillis()));
        txtEndDate.setDate(new Date(System.currentTimeMillis()));
        // Scrip choices are the known symbols plus ALL, sorted; ALL is preselected so a first
        // fetch is not limited to one scrip.
        Vector allScrip = new Vector(LogCommon.SymbolAndSymbolName.keySet());
        allScrip.addElement("ALL");
        Collections.sort(allScrip);
        cbScrip.setModel(new DefaultComboBoxModel(allScrip));
        AutoCompleteSupport.install(cbScrip, GlazedLists.eventListOf(allScrip.toArray()));
        cbScrip.setSelectedItem("ALL");
        lblMessage.setText("");

        // Every input reports focus and action events to this panel; actionPerformed moves focus
        // from account to type, scrip, start date, end date and then the Get button.
        cbAccountNo.addFocusListener(this);
        cbName.addFocusListener(this);
        cbType.addFocusListener(this);
        cbScrip.addFocusListener(this);
        txtStartDate.addFocusListener(this);
        txtEndDate.addFocusListener(this);

        cbAccountNo.addActionListener(this);
        cbName.addActionListener(this);
        cbType.addActionListener(this);
        cbScrip.addActionListener(this);
        txtStartDate.addActionListener(this);
        txtEndDate.addActionListener(this);
        reportControl1.addListener(this);

        // The filter row goes into jPanel1, the strip laid out directly above the table.
        filter = new JTableFilter(table, FilterType);
        jPanel1.add(filter);

        table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
            @Override
            public void columnAdded(TableColumnModelEvent e) {
            }

            @Override
            public void columnRemoved(TableColumnModelEvent e) {
            }

            @Override
            public void columnMoved(TableColumnModelEvent e) {
            }

            // Each column width change calls filter.changeMargin; this is the only column model
            // event handled here.
            @Override
            public void columnMarginChanged(ChangeEvent e) {
                filter.changeMargin();
            }

            @Override
            public void columnSelectionChanged(ListSelectionEvent e) {
            }
        });
        // Centers header titles; this relies on the default header renderer being a JLabel.
        JTableHeader header = table.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);
        // Starts the one-shot timer below, which focuses the account box about 10 ms later.
        timer.start();
    }

    /**
     * Fires once: after its first 10 ms delay it focuses the account combo on the event dispatch
     * thread and stops itself, since a Swing Timer repeats until stopped.
     */
    Timer timer = new Timer(10, new ActionListener(){
        @Override
        public void actionPerformed(ActionEvent e) {
            cbAccountNo.requestFocus();
            timer.stop();
        }
        
    });
    /**
     * Replaces the table contents with the rows of one feed. split with limit -1 keeps trailing
     * empty pieces, and pieces without ';' are skipped, so a trailing '|' adds no row. Example:
     * "A;1;...|B;2;...|" gives three pieces, the last one empty, and so two rows with the message
     * "records found". Rows are only read when the feed holds at least one '|'; otherwise the
     * table stays empty and "No record found." shows.
     */
    public synchronized void fillTable(String feed) {

        // rows are separated by '|', fields by ';'
        removeTable();
        if (feed.indexOf("|") >= 0) {
            String rowS[] = feed.split("\\|", -1);

            for (int rowSS = 0; rowSS < rowS.length; rowSS++) {
                if (rowS[rowSS].indexOf(";") >= 0) {

                    rows.addElement(parse(rowS[rowSS]));
                }
            }

            // Zero or one row gets the singular "record" wording.
            if (rows.size() <= 1) {
                Util.setMessage(lblMessage, MessageType.Normal, Util.format0digit(rows.size() + "") + " record found.");
            } else {
                Util.setMessage(lblMessage, MessageType.Normal, Util.format0digit(rows.size() + "") + " records found.");
            }

        } else {
            Util.setMessage(lblMessage, MessageType.Normal, "No record found.");
        }
        // Fires the change even when nothing was added, so the cleared table repaints.
        tableDataChange();
    }

    /**
     * Model events and repaint must happen on the event dispatch thread; fillTable and removeTable
     * are only run there.
     */
    private void tableDataChange() {
        model.fireTableDataChanged();
        table.addNotify();
        table.repaint();
    }

    /**
     * Runnable for one fetch. btnGetActionPerformed wraps it in a new Thread on each click, so
     * this Thread object is never started itself and its run executes once per click. It reads the
     * widgets off the event dispatch thread and hands table changes back to it with invokeLater.
     */
    Thread thear1 = new Thread(new Thread() {
        @Override
        public void run() {
            String result = "";
            try {
                // Clearing is queued on the event dispatch thread first, so the old rows go away
                // while the request is out and before any fillTable queued below.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        removeTable();
                    }
                });
                // btnGetActionPerformed has already checked that an account is selected before
                // starting this thread.
                String accountNo = cbAccountNo.getSelectedItem().toString().trim();
                String scrip = "";
                // A scrip combo with no selection becomes "All", and a blank entry becomes "ALL".
                if(cbScrip.getSelectedItem()==null){
                    scrip="All";
                }
                else
                scrip = cbScrip.getSelectedItem().toString().trim();
                if (scrip.equalsIgnoreCase("")) {
                    scrip = "ALL";
                }
                String type = cbType.getSelectedItem().toString().trim();
                // Dates go out in LogsTC.dateFormatAcc, the same format as the pickers and the
                // report parameters; btnGetActionPerformed has already checked they are not null.
                String startDate = LogsTC.dateFormatAcc.format(txtStartDate.getDate());
                String endDate = LogsTC.dateFormatAcc.format(txtEndDate.getDate());

                LoginServer port = WebService.getInstance().getPort();
                // The third argument is passed empty and the last one names the request; the reply
                // is zipped bytes that CompressManager turns back into text.
                byte[] data = port.getOrderHistory(LogCommon.UserID, accountNo, "", scrip, type, startDate, endDate, "OrderHistory");
                result = CompressManager.unzipStringFromBytes(data);
                // The full unzipped reply is logged through the mediator before it is checked.
                Mediator.getInstance().println("Order History = " + result);
                // Sentinel replies are compared ignoring case; only text that matches none of them
                // is treated as a feed.
                if (result.equalsIgnoreCase("Error") || result.equalsIgnoreCase("Exception")) {
                    Util.setMessage(lblMessage, MessageType.Error, "Error in Loading");
                } else if (result.equalsIgnoreCase("No Record(s) found")) {
                    Util.setMessage(lblMessage, MessageType.Information, "No Record(s) found");
                } else if (result.equalsIgnoreCase("AccountNotAssign")) {
                    Util.setMessage(lblMessage, MessageType.Error, "Account '" + accountNo + "' is Not assign");
                } else {

                    // The feed is copied to a final local so the runnable can use it; fillTable
                    // then runs on the event dispatch thread.
                    final String feed = result;
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            fillTable(feed);
                        }
                    });
                }
            } catch (Exception ex) {
                // Any failure, including one in the web call or the unzip, shows the load error.
                // result goes to the log and is still empty when the failure came before the reply
                // was unzipped.
                Util.setMessage(lblMessage, MessageType.Error, "Error in Loading");
                ex.printStackTrace();
                Mediator.getInstance().PrintLog(ex, result);
            }

        }
    });

    /**
     * Empties the shared rows vector and refreshes the view; runs before each fetch and at the
     * start of fillTable.
     */
    private void removeTable() {
        rows.clear();
        tableDataChange();
    }

    /**
     * Builds the widgets and the GroupLayout. The table model, the type list and the name list set
     * here are placeholders that the constructor replaces.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        cbType = new JComboBox<>();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        txtStartDate = new JXDatePicker();
        txtEndDate = new JXDatePicker();
        cbScrip = new JComboBox<>();
        jScrollPane1 = new JScrollPane();
        table = new JTable();
        cbAccountNo = new JComboBox<>();
        jLabel6 = new JLabel();
        cbName = new JComboBox<>();
        lblMessage = new JLabel();
        btnGet = new JButton();
        jPanel1 = new JPanel();
        jSeparator1 = new JSeparator();
        reportControl1 = new ReportControl();

        jLabel1.setText("Account No");

        cbType.setModel(new DefaultComboBoxModel<>(new String[] {"All", "Buy", "Sell" }));

        jLabel2.setText("Scrip");

        jLabel3.setText("End Date");

        jLabel4.setText("Type");

        jLabel5.setText("Start Date");

        cbScrip.setEditable(true);

        // Seven-column placeholder model, replaced by model in the constructor.
        table.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4", "null", "null", "null"
            }
        ) {
            Class[] types = new Class [] {
                String.class, Long.class, Double.class, String.class, String.class, String.class, String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        // These mouse listeners feed the hovered row to render through tableMouseExited and
        // tableMouseMoved.
        table.addMouseListener(new MouseAdapter() {
            public void mouseExited(MouseEvent evt) {
                tableMouseExited(evt);
            }
        });
        table.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                tableMouseMoved(evt);
            }
        });
        jScrollPane1.setViewportView(table);

        cbAccountNo.setEditable(true);

        jLabel6.setText("Name");

        cbName.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        lblMessage.setText(" ");

        btnGet.setIcon(new ImageIcon(getClass().getResource("/Images/get.png"))); // NOI18N
        btnGet.setText("Get");
        btnGet.setName("OrderHistory -> btnGet"); // NOI18N
        btnGet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGetActionPerformed(evt);
            }
        });

        // jPanel1 is a one-row grid that holds the JTableFilter added in the constructor.
        jPanel1.setBackground(new Color(255, 204, 51));
        jPanel1.setLayout(new GridLayout(1, 0));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .addGap(20, 20, 20)
                        .addComponent(cbName, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, Short.MAX_VALUE)
                        .addComponent(reportControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(cbType, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(cbScrip, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(jLabel5)
                        .addGap(10, 10, 10)
                        .addComponent(txtStartDate, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(txtEndDate, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(btnGet))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(20, 20, 20))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1)
                        .addGap(20, 20, 20))
                    .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 670, GroupLayout.PREFERRED_SIZE)))
        );
        // Two input rows, then the filter strip, the scrolling table, a separator and the message
        // label; only the table's scroll pane grows vertically.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(reportControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbScrip, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtStartDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtEndDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnGet))
                .addGap(7, 7, 7)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 338, Short.MAX_VALUE)
                .addGap(9, 9, 9)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)
                .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Checks the inputs in order (account, start date, end date, date order), showing the first
     * problem and focusing its control. Only when every check passes does it show Loading and
     * start a fetch thread.
     */
    private void btnGetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnGetActionPerformed

        lblMessage.setText(" ");
        if (cbAccountNo.getSelectedItem() == null || cbAccountNo.getSelectedItem().toString().length() <= 0) {
            Util.setMessage(lblMessage, MessageType.Error, "Please select account.");
            cbAccountNo.requestFocus();
            return;
        }
        if (txtStartDate.getDate() == null) {
            Util.setMessage(lblMessage, MessageType.Error, "Please select Start date.");
            txtStartDate.requestFocus();
            return;

        }
        if (txtEndDate.getDate() == null) {
            Util.setMessage(lblMessage, MessageType.Error, "Please select End date");
            txtEndDate.requestFocus();
            return;

        }
        // Rejects an end date earlier than the start date; equal dates pass. Example: a start on
        // the 10th and an end on the 9th make compareTo negative and stop here.
        if (txtEndDate.getDate().compareTo(txtStartDate.getDate()) < 0) {
            Util.setMessage(lblMessage, MessageType.Error, "Start date should be greater then or equal to end date.");
            txtStartDate.requestFocus();
            return;
        }

        Util.setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
        // Each click wraps thear1 in a new Thread named OrderHistory, because a Thread can be
        // started only once.
        new Thread(thear1, "OrderHistory").start();
    }//GEN-LAST:event_btnGetActionPerformed

    /**
     * Clears the hovered row in the renderer when the pointer leaves the table.
     */
    private void tableMouseExited(MouseEvent evt) {//GEN-FIRST:event_tableMouseExited
        render.setRowNo(-1);
    }//GEN-LAST:event_tableMouseExited

    private void tableMouseMoved(MouseEvent evt) {//GEN-FIRST:event_tableMouseMoved

        // rowAtPoint gives -1 below the last row; repainting only when the row changes avoids a
        // repaint on every mouse move.
        int row = table.rowAtPoint(evt.getPoint());
        if (row != render.getRowNo()) {
            render.setRowNo(row);
            repaint();
        }

    }//GEN-LAST:event_tableMouseMoved

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnGet;
    public JComboBox cbAccountNo;
    private JComboBox cbName;
    public JComboBox cbScrip;
    private JComboBox cbType;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JLabel lblMessage;
    private ReportControl reportControl1;
    private JTable table;
    public JXDatePicker txtEndDate;
    public JXDatePicker txtStartDate;
    // End of variables declaration//GEN-END:variables

    @Override
    public void actionPerformed(ActionEvent e) {

        // Moves focus from one input to the next and keeps account and name in step by index.
        Object obj = e.getSource();

        if (obj == cbAccountNo) {
            // 16 is InputEvent.BUTTON1_MASK, set when the choice is made with the left mouse
            // button; "comboBoxEdited" is the command JComboBox sends when typed text is
            // committed. Other action events from the account box do nothing here.
            if (e.getModifiers() == 16 || e.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
                editorAccount.selectAll();
                // This panel's listener is taken off cbName while its index is set, so the cbName
                // branch does not fire and write the index back to cbAccountNo.
                cbName.removeActionListener(this);
                cbName.setSelectedIndex(cbAccountNo.getSelectedIndex());
                cbName.addActionListener(this);
                cbType.requestFocus();

            }
        } else if (obj == cbName) {

            // Same guard the other way round: cbAccountNo's listener is removed so this change
            // does not rerun the account branch and move focus.
            cbAccountNo.removeActionListener(this);
            cbAccountNo.setSelectedIndex(cbName.getSelectedIndex());
            cbAccountNo.addActionListener(this);
        } else if (obj == cbType) {
            cbScrip.requestFocus();
        } else if (obj == cbScrip) {
            if (e.getModifiers() == 16 || e.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
                txtStartDate.requestFocus();
            }
        } else if (obj == txtStartDate) {
            txtEndDate.requestFocus();
        } else if (obj == txtEndDate) {
            btnGet.requestFocus();
        }
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        Object source = e.getSource();
        if (source == editorAccount) {
            cbName.removeActionListener(this);
            cbName.setSelectedIndex(cbAccountNo.getSelectedIndex());
            cbName.addActionListener(this);
            cbType.requestFocus();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Report Related">
    @Override
    public void ReportControl_Print(ReportControlEvent e) {
        // Each report handler first rebuilds reportRows from the table's current rows, then builds
        // the report from reportModel and returns quietly when the report has no page.
        fillReportData();
        Jasper_Report Report = new Report_OrderHistory(JRXMLFileName, reportModel);
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }

        Report.PrintReport();

    }

    @Override
    public void ReportControl_Save(ReportControlEvent e) {
        fillReportData();
        Jasper_Report Report = new Report_OrderHistory(JRXMLFileName, reportModel);
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        // The suggested file name carries the current date from MyTime. The chosen path gets "."
        // plus the extension of the picked filter, and a failed export shows an error dialog.
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Order History-" + MyTime.getInstance().getDate()));

        fc.addAllJasperChoosableFileFilter();
        fc.setAcceptAllFileFilterUsed(false);

        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
            boolean result = Report.Export(FileName);
            if (!result) {
                JOptionPane.showMessageDialog(null, "Error in saving file.");
            }
        }
    }

    @Override
    public void ReportControl_Pdf(ReportControlEvent e) {

        fillReportData();
        Jasper_Report Report = new Report_OrderHistory(JRXMLFileName, reportModel);
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Order History-" + MyTime.getInstance().getDate()));

        fc.addPdfFileFilter();

        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            // Double quotes are stripped from the path before the chooser's extension is added.
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = Report.ExportToPdf(FileName);
            if (result) {
                int Option = JOptionPane.showConfirmDialog(null, "Order History report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                if (Option == JOptionPane.YES_OPTION) {
                    try {
                        // On a yes answer the file is opened through rundll32 with the Windows
                        // shell handler; an IOException from starting it is ignored.
                        Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", FileName});
                    } catch (IOException ex) {
                    }
                }
            }
        }
    }

    @Override
    public void ReportControl_View(ReportControlEvent e) {
        fillReportData();
        Jasper_Report Report = new Report_OrderHistory(JRXMLFileName, reportModel);
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }

        Report.generateReport();

    }

    private void SetParameter(Jasper_Report Report) {
        // The parameters mirror the widgets at report time, not the values of the last fetch, so
        // changing the inputs without pressing Get changes the report header. AccountName needs a
        // selected name; AccountNo is passed as the selected object.
        Map param = new HashMap();
        param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport().trim());
        param.put("AccountName", cbName.getSelectedItem().toString());
        param.put("AccountNo", cbAccountNo.getSelectedItem());
        param.put("FromDate", LogsTC.dateFormatAcc.format(txtStartDate.getDate()));
        param.put("ToDate", LogsTC.dateFormatAcc.format(txtEndDate.getDate()));
        Report.SetParameter(param);
    }

    @Override
    public void ReportControl_CustomExport(ReportControlEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    //</editor-fold>

    private OrderHistoryBean parse(String feed) {

        //Scrip,Quantity,Gross Rate,Net Amount,Type,Settlement Type,Execution Date,Clearing Date,Description
        OrderHistoryBean bean = new OrderHistoryBean();
        // Turns one ';' row into a bean. Numeric fields that fail to parse become 0, dates that
        // fail become null, and a missing ninth field becomes an empty description. Example:
        // "ABC;x;10.5;..." gives quantity 0 and gross rate 10.5. Fields 0, 4 and 5 are read
        // without a guard, so each row needs at least six fields.
        if (feed.indexOf(";") >= 0) {
            // Limit -1 keeps empty trailing fields, so an empty description still counts as a
            // ninth field.
            String[] col = feed.split("\\;", -1);
            bean.setSCRIP(col[0]);
            try {
                bean.setQuantity(Long.parseLong(col[1]));
            } catch (Exception ex) {
                bean.setQuantity(0L);
                ex.printStackTrace();
            }
            try {
                bean.setGrossRate(Double.parseDouble(col[2]));
            } catch (Exception ex) {
                bean.setGrossRate(0.0);
                ex.printStackTrace();
            }

            try {
                bean.setNetAmount(Double.parseDouble(col[3]));
            } catch (Exception ex) {
                bean.setNetAmount(0.0);
                ex.printStackTrace();
            }
            bean.setType(col[4]);
            bean.setSettlementType(col[5]);

            try {
                // Both dates are parsed with LogsTC.dateFormatAcc, the format used for the request
                // dates.
                bean.setClearingDate(LogsTC.dateFormatAcc.parse(col[7]));
            } catch (Exception ex) {
                bean.setClearingDate(null);
                ex.printStackTrace();
            }

            try {
                bean.setExecutionDate(LogsTC.dateFormatAcc.parse(col[6]));
            } catch (Exception ex) {
                bean.setExecutionDate(null);
                ex.printStackTrace();
            }

            try {
                // Guarded because a row with only eight fields has no col[8]; the
                // ArrayIndexOutOfBoundsException is caught here.
                bean.setDescription(col[8]);
            } catch (Exception ex) {
                bean.setDescription("");
                ex.printStackTrace();
            }

        }

        return bean;

    }

    @Override
    public void keyTyped(KeyEvent e) {

    }

    @Override
    public void keyPressed(KeyEvent evt) {
        // Enter in a watched editor moves focus to the next input, with that input's focus
        // listener taken off around the request.
        Object obj = evt.getSource();
        if (obj == editorAccount) {

            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

                cbType.removeFocusListener(this);
                cbType.requestFocus();
                cbType.addFocusListener(this);

            }

        } else if (obj == editorType) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

                cbScrip.removeFocusListener(this);
                cbScrip.requestFocus();
                cbScrip.addFocusListener(this);
            }
        } else if (obj == editorScrip) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

                txtStartDate.removeFocusListener(this);
                txtStartDate.requestFocus();
                txtStartDate.addFocusListener(this);
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    /**
     * Report table model that reads OrderHistoryBean rows straight from the shared vector and
     * returns every cell as text.
     */
    private class ReportModel extends DefaultTableModel {

        public ReportModel() {
        }

        private ReportModel(Vector<OrderHistoryBean> rows, Vector columns) {
            // DefaultTableModel keeps the given vector as its data vector, so beans that
            // fillReportData adds to reportRows become rows here without any model call; the model
            // is built while the vector is still empty.
            super((Vector) rows, columns);
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            // Every column is text, because getValueAt formats the numbers and dates itself.
            return String.class;
        }

        @Override
        public Object getValueAt(int row, int column) {

            // Rows out of range and entries that are not beans give an empty string instead of an
            // exception.
            if (row < 0 || row >= getRowCount()) {
                return "";
            }
            // dataVector holds beans here, not the row Vectors that DefaultTableModel usually
            // keeps, so the element is checked before the cast.
            Object obj = dataVector.elementAt(row);
            if (obj instanceof OrderHistoryBean) {
                OrderHistoryBean bean = (OrderHistoryBean) obj;
                switch (column) {
                    case indexScrip:
                        return bean.getSCRIP();
                    case indexQuantity:
                        return Util.format0digit(bean.getQuantity() + "");
                    case indexGrossRate:
                        return Util.format2digit(bean.getGrossRate() + "");
                    case indexNetAmount:
                        return Util.format2digit(bean.getNetAmount() + "");
                    case indexType:
                        return bean.getType();
                    case indexSettlementType:
                        return bean.getSettlementType();
                    case indexExecutionDate:
                        // A date that the formatter rejects with IllegalArgumentException gives an
                        // empty cell.
                        try {
                            return LogsTC.dateFormatAcc.format(bean.getExecutionDate());
                        } catch (java.lang.IllegalArgumentException e) {
                            return "";
                        }
                    case indexClearingDate:

                        try {
                            return LogsTC.dateFormatAcc.format(bean.getClearingDate());
                        } catch (java.lang.IllegalArgumentException e) {
                            return "";
                        }
                    case indexDescription:
                        return bean.getDescription();

                    default:
                        return "";
                }

            }
            return "";

        }

    }

    /**
     * Walks the rows in view order and converts each to its model index, so the report follows the
     * current filter and sort. Values are read back from the table model and parsed again. The
     * first failure stops the loop, and only the rows added before it are kept.
     */
    public void fillReportData() {
        try {
            reportRows.clear();
            OrderHistoryBean beans;
            int count = table.getRowCount();

            for (int i = 0; i < count; i++) {
                beans = new OrderHistoryBean();

                beans.setSCRIP(table.getModel().getValueAt(table.convertRowIndexToModel(i), indexScrip).toString());
                // Long.parseLong and Double.parseDouble accept only plain numeric text, so a value
                // carrying grouping separators throws and ends the loop at this row.
                beans.setQuantity(Long.parseLong(table.getModel().getValueAt(table.convertRowIndexToModel(i), indexQuantity).toString()));
                beans.setGrossRate(Double.parseDouble(table.getModel().getValueAt(table.convertRowIndexToModel(i), indexGrossRate).toString()));
                beans.setNetAmount(Double.parseDouble(table.getModel().getValueAt(table.convertRowIndexToModel(i), indexNetAmount).toString()));
                beans.setType(table.getModel().getValueAt(table.convertRowIndexToModel(i), indexType).toString());
                beans.setSettlementType(table.getModel().getValueAt(table.convertRowIndexToModel(i), indexSettlementType).toString());
                Object executionDate = table.getModel().getValueAt(table.convertRowIndexToModel(i), indexExecutionDate);
                // A null date stays null; any other value must print in df's pattern.
                beans.setExecutionDate(executionDate == null ? null : df.parse(executionDate.toString()));
                Object clearingDate = table.getModel().getValueAt(table.convertRowIndexToModel(i), indexClearingDate);
                beans.setClearingDate(clearingDate == null ? null : df.parse(clearingDate.toString()));
                beans.setDescription(table.getModel().getValueAt(table.convertRowIndexToModel(i), indexDescription).toString());

                // Added straight to the shared vector that reportModel reads.
                reportRows.addElement(beans);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
