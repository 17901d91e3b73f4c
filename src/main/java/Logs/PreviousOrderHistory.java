/*
 * Shows one account's past orders in a filterable table and turns the rows the table shows into
 * Jasper reports. The constructor fills the account, name, type and scrip pickers, wraps
 * OrderHistoryModel over the shared rows vector and registers the panel with the Mediator.
 * Pressing Get checks the inputs and starts a background fetch from the login web service. The
 * compressed reply is unzipped, and a feed of "|"-separated records with ";"-separated fields is
 * parsed on the event dispatch thread into OrderHistoryBean rows. Each report action first copies
 * the visible rows into reportRows, which backs the string-only ReportModel handed to the report.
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
import java.text.ParseException;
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

/**
 * The panel is its own listener in four roles: focus, key and action events on the pickers move
 * focus along the form and keep the account and name combos aligned, and ReportControl callbacks
 * drive printing, saving, PDF export and viewing.
 */
public class PreviousOrderHistory extends JPanel implements FocusListener, ReportControlListener, ActionListener, KeyListener {

    // Index
    public static final int indexScrip = 0;
    /**
     * These are view column positions, in the order of the columns vector; ReportModel and
     * fillReportData use them directly, while the table's model wrapper shifts positions from
     * indexExecutionDate upward by one.
     */
    public static final int indexQuantity = 1;
    public static final int indexGrossRate = 2;
    public static final int indexNetAmount = 3;
    public static final int indexType = 4;
    public static final int indexExecutionDate = 5;
    public static final int indexClearingDate = 6;
    // End

    public String JRXMLFileName = "OrderHistory.jrxml";
    Mediator mediator = Mediator.getInstance();
    /**
     * Handed to the table's model; only fillTable adds to it and only removeTable clears it, and
     * each change is followed by tableDataChange.
     */
    public Vector<OrderHistoryBean> rows = new Vector<>();
    /**
     * Rebuilt by fillReportData before every report action and passed to reportModel as its data.
     */
    public Vector<OrderHistoryBean> reportRows = new Vector<>();
    /**
     * One header name per view column, shared by the table model and reportModel so both expose
     * the same seven columns.
     */
    public Vector columns = new Vector<>();
    OrderHistoryModel model = null;
    ReportModel reportModel = null;
    OrderHistoryRender render = new OrderHistoryRender();
    /**
     * One value kind per column, in the same order as columns, passed to JTableFilter when the
     * filter strip is built.
     */
    ArrayList FilterType = new ArrayList();
    JTableFilter filter = null;
    JTextComponent editorAccount, editorType, editorScrip;
    /**
     * This pattern matches the text Date.toString produces, which lets fillReportData turn the
     * model's date values back into Date objects.
     */
    DateFormat df = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy");
    private LanguageCentre languageCentre = new LanguageCentre();

    public PreviousOrderHistory() {
        initComponents();

        // Add columns
        columns.add("Scrip");
        columns.add("Quantity");
        columns.add("Gross Rate");
        columns.add("Net Amount");
        columns.add("Type");
        columns.add("Execution Date");
        columns.add("Clearing Date");

        // Add Filter Types
        FilterType.add("String");
        FilterType.add("Double");
        FilterType.add("Double");
        FilterType.add("Double");
        FilterType.add("String");
        FilterType.add("String");
        FilterType.add("String");

        model = new OrderHistoryModel(rows, columns) {
            // OrderHistoryModel has a settlement-type column (5) this window does not show:
            // this window's columns 5 and 6 are the model's dates, 6 and 7.
            public Object getValueAt(int row, int col) {
                return super.getValueAt(row, col >= indexExecutionDate ? col + 1 : col);
            }

            // Uses the same shift as getValueAt so each view column reports the class of the value
            // it shows; view column 6 asks the model for column 7.
            public Class getColumnClass(int col) {
                return super.getColumnClass(col >= indexExecutionDate ? col + 1 : col);
            }
        };
        reportModel = new ReportModel(reportRows, columns);
        mediator.setPreviousOrderHistory(this);
        table.setModel(model);

        //Account No
        cbAccountNo.setModel(new DefaultComboBoxModel(LogsTC.accountAll.keySet().toArray()));
        //AutoCompletion
        AutoCompleteSupport support = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(LogsTC.accountAll.keySet().toArray()));
        // Strict mode limits the account combo to entries in its list.
        support.setStrict(true);
        //Account name
        String names[] = new String[LogsTC.accountAll.size()];
        int j = 0;
        for (Iterator e = LogsTC.accountAll.keySet().iterator(); e.hasNext();) {
            String key = (String) e.next();
            AccountBean ac = LogsTC.accountAll.get(key);
            names[j++] = ac.getName();
        }
        cbName.setModel(new DefaultComboBoxModel(names));

        // Type
        String[] ty = {"ALL", "BUY", "SELL"};
        cbType.setModel(new DefaultComboBoxModel(ty));
        // Type Auto complete
        AutoCompleteSupport support2 = AutoCompleteSupport.install(cbType, GlazedLists.eventListOf(ty));
        support2.setStrict(true);

        editorAccount = (JTextComponent) cbAccountNo.getEditor().getEditorComponent();
        editorType = (JTextComponent) cbAccountNo.getEditor().getEditorComponent();
        editorScrip = (JTextComponent) cbAccountNo.getEditor().getEditorComponent();

        // The editor gets the focus listener so focusLost sees the text field itself leave focus,
        // which aligns the name combo and moves on to the type combo.
        editorAccount.addFocusListener(this);
        // An empty preference leaves the account combo blank, and btnGet then refuses to fetch
        // until an account is picked.
        if (LogCommon.preferredAccount.equalsIgnoreCase("")) {
            cbAccountNo.setSelectedItem("");
        } else {
            cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
        }

        table.setRowHeight(AppConfig.rowHeight);
        table.getTableHeader().setReorderingAllowed(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Every column shares one renderer, which also receives the hovered row from
        // tableMouseMoved.
        for (int i = 0; i < columns.size(); i++) {
            table.getColumnModel().getColumn(i).setCellRenderer(render);
        }

        //Set Date
        int year = 2015;
        int month = 6;
        int day = 30;

        String date = year + "/" + month + "/" + day;
        Date utilDate = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            utilDate = formatter.parse(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        // The pickers display and parse in LogsTC.dateFormatAcc, the same format used for the
        // request and for the report parameters.
        txtStartDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtEndDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtStartDate.getMonthView().setUpperBound(utilDate);
        txtEndDate.getMonthView().setUpperBound(utilDate);
        txtStartDate.setDate(utilDate);
        txtEndDate.setDate(utilDate);

        //Scrip
        Vector allScrip = new Vector(LogCommon.SymbolAndSymbolName.keySet());
        allScrip.addElement("ALL");
        Collections.sort(allScrip);
        cbScrip.setModel(new DefaultComboBoxModel(allScrip));
        // No strict mode here, so any scrip text can be typed.
        AutoCompleteSupport.install(cbScrip, GlazedLists.eventListOf(allScrip.toArray()));
        cbScrip.setSelectedItem("ALL");
        lblMessage.setText("");

        //Focus Lost
        cbAccountNo.addFocusListener(this);
        cbName.addFocusListener(this);
        cbType.addFocusListener(this);
        cbScrip.addFocusListener(this);
        txtStartDate.addFocusListener(this);
        txtEndDate.addFocusListener(this);

        //Action Listener
        cbAccountNo.addActionListener(this);
        cbName.addActionListener(this);
        cbType.addActionListener(this);
        cbScrip.addActionListener(this);
        txtStartDate.addActionListener(this);
        txtEndDate.addActionListener(this);

        //Report Control
        reportControl1.addListener(this);

        //FIlter JTable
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

            @Override
            public void columnMarginChanged(ChangeEvent e) {
                // Forwards every column width change to the filter strip.
                filter.changeMargin();
            }

            @Override
            public void columnSelectionChanged(ListSelectionEvent e) {
            }
        });
        JTableHeader header = table.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);
        // Field initializers, timer and thear1 included, run before this constructor body, so the
        // timer exists here; it fires once after 10 ms and puts focus in the account combo.
        timer.start();
    }
    /**
     * The listener stops the timer on its first tick, so focus is requested only once per panel.
     */
    Timer timer = new Timer(10, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            cbAccountNo.requestFocus();
            timer.stop();
        }
    });

    /**
     * Clears the table, builds one bean per "|"-separated segment that contains ";", and reports
     * the count. The split keeps trailing empty segments, but they hold no ";" and are skipped:
     * "A;...|B;...|" yields two rows and the plural message. A feed without any "|" yields no rows
     * and "No record found." even if it holds one record.
     */
    public synchronized void fillTable(String feed) {
        removeTable();

        if (feed.indexOf("|") >= 0) {
            String rowS[] = feed.split("\\|", -1);

            for (int rowSS = 0; rowSS < rowS.length; rowSS++) {

                if (rowS[rowSS].indexOf(";") >= 0) {
                    rows.addElement(parse(rowS[rowSS]));
                }
            }

            // A count of 0 or 1 takes the singular wording.
            if (rows.size() <= 1) {
                Util.setMessage(lblMessage, MessageType.Normal, Util.format0digit(rows.size()+"")+" record found.");
            } else {
                Util.setMessage(lblMessage, MessageType.Normal, Util.format0digit(rows.size()+"")+" records found.");
            }
        } else {
            Util.setMessage(lblMessage, MessageType.Normal, "No record found.");
        }
        // Fires after both branches, so an empty result also refreshes the cleared view.
        tableDataChange();
    }

    /**
     * Table model events must fire on the event dispatch thread; fillTable and removeTable are
     * only run there.
     */
    private void tableDataChange() {

        model.fireTableDataChanged();

        table.addNotify();
        table.repaint();
    }
    /**
     * One Runnable shared by every Get press; each press starts a new Thread wrapping it, so two
     * presses close together run two fetches at once. The rows vector is only changed on the event
     * dispatch thread. It reads the combo boxes and date pickers off the event dispatch thread.
     */
    Thread thear1 = new Thread(new Thread() {

        @Override
        public void run() {
            // Declared outside the try so the catch can log the reply text together with the
            // exception.
            String result = "";
            try {

                // The clear is queued before the fillTable queued below, so the event queue runs
                // them in that order and the old rows vanish while the request is out.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        removeTable();
                    }
                });

                //Get inputs
                String accountNo = cbAccountNo.getSelectedItem().toString().trim();
                String scrip = "";
                // A null scrip becomes "All" and a blank one "ALL"; the two fallbacks differ only
                // in case.
                if (cbScrip.getSelectedItem() == null) {
                    scrip = "All";
                } else {
                    scrip = cbScrip.getSelectedItem().toString().trim();
                }
                if (scrip.equalsIgnoreCase("")) {
                    scrip = "ALL";
                }
                String type = cbType.getSelectedItem().toString().trim();
                String startDate = LogsTC.dateFormatAcc.format(txtStartDate.getDate());
                String endDate = LogsTC.dateFormatAcc.format(txtEndDate.getDate());

                LoginServer port = WebService.getInstance().getPort();
                // Sends the user, account, an empty string, scrip, type and both dates; the reply
                // comes back as compressed bytes and is unzipped to text.
                byte[] data = port.getOrderHistory(LogCommon.UserID, accountNo, "", scrip, type, startDate, endDate, "PreviousOrderHistory");
                result = CompressManager.unzipStringFromBytes(data);
                mediator.println("Previous Order History = " + result);

                // These four replies, compared ignoring case, are status words rather than data;
                // any other text is treated as a feed.
                if (result.equalsIgnoreCase("Error") || result.equalsIgnoreCase("Exception")) {
                    Util.setMessage(lblMessage, MessageType.Error, "Error in Loading");
                } else if (result.equalsIgnoreCase("No Record(s) found")) {
                    Util.setMessage(lblMessage, MessageType.Information, "No Record(s) found");
                } else if (result.equalsIgnoreCase("AccountNotAssign")) {
                    Util.setMessage(lblMessage, MessageType.Error, "Account '" + accountNo + "' is Not assign");
                } else {
                    // Copied into a final local so the Runnable can capture it; parsing and table
                    // changes then run on the event dispatch thread.
                    final String feed = result;
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            fillTable(feed);
                        }
                    });
                }

            } catch (Exception ex) {
                // Any failure, a service call or unzip included, shows the loading error and logs
                // the exception with whatever reply text was read, "" if none.
                Util.setMessage(lblMessage, MessageType.Error, "Error in Loading");
                ex.printStackTrace();
                Mediator.getInstance().PrintLog(ex, result);
            }
        }
    });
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
    private void removeTable() {
        rows.clear();
        tableDataChange();
    }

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

        cbType.setModel(new DefaultComboBoxModel<>(new String[]{"All", "Buy", "Sell"}));

        jLabel2.setText("Scrip");

        jLabel3.setText("End Date");

        jLabel4.setText("Type");

        jLabel5.setText("Start Date");

        cbScrip.setEditable(true);

        // Placeholder model; the constructor replaces it with the wrapped OrderHistoryModel.
        table.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null, null, null, null},
                    {null, null, null, null, null, null, null},
                    {null, null, null, null, null, null, null},
                    {null, null, null, null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4", "null", "null", "null"
                }
        ) {
            Class[] types = new Class[]{
                String.class, Long.class, Double.class, String.class, String.class, String.class, String.class
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseExited(MouseEvent evt) {
                tableMouseExited(evt);
            }
        });
        table.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent evt) {
                tableMouseMoved(evt);
            }
        });
        jScrollPane1.setViewportView(table);

        cbAccountNo.setEditable(true);

        jLabel6.setText("Name");

        cbName.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        lblMessage.setText(" ");

        btnGet.setIcon(new ImageIcon(getClass().getResource("/Images/get.png"))); // NOI18N
        btnGet.setText("Get");
        btnGet.setName("PreviousOrderHistory -> btnGet"); // NOI18N
        btnGet.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnGetActionPerformed(evt);
            }
        });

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
                                .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 670, GroupLayout.PREFERRED_SIZE))));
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
                        .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Checks run in order and stop at the first failure: missing or blank account, missing start
     * date, missing end date, then end date earlier than start date. Only after all pass does the
     * loading text appear and a fetch thread start.
     */
    private void btnGetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnGetActionPerformed
        lblMessage.setText(" ");
        if (cbAccountNo.getSelectedItem() == null) {
            Util.setMessage(lblMessage, MessageType.Error, "Please select account.");
            cbAccountNo.requestFocus();
            return;
        } else if (cbAccountNo.getSelectedItem().toString().length() <= 0) {
            Util.setMessage(lblMessage, MessageType.Error, "Please select account.");
            cbAccountNo.requestFocus();
            return;
        } else if (txtStartDate.getDate() == null) {
            Util.setMessage(lblMessage, MessageType.Error, "Please select Start date.");
            txtStartDate.requestFocus();
            return;
        } else if (txtEndDate.getDate() == null) {
            Util.setMessage(lblMessage, MessageType.Error, "Please select End date");
            txtStartDate.requestFocus();
            return;
        } else if (txtEndDate.getDate().compareTo(txtStartDate.getDate()) < 0) {
            Util.setMessage(lblMessage, MessageType.Error, "Start date should be greater then or equal to end date.");
            txtStartDate.requestFocus();
            return;
        }

        Util.setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));

        // thear1 itself is never started; the new thread calls its run method, which in turn runs
        // the wrapped inner thread's run.
        new Thread(thear1, "PreviousOrderHistory").start();
    }//GEN-LAST:event_btnGetActionPerformed

    private void tableMouseExited(MouseEvent evt) {//GEN-FIRST:event_tableMouseExited
        // -1 tells the renderer that no row is hovered once the pointer leaves the table.
        render.setRowNo(-1);
    }//GEN-LAST:event_tableMouseExited

    private void tableMouseMoved(MouseEvent evt) {//GEN-FIRST:event_tableMouseMoved
        // rowAtPoint gives -1 below the last row, so the hover also clears there; repainting only
        // on a change avoids a repaint on every move within one row.
        int row = table.rowAtPoint(evt.getPoint());
        if (row != render.getRowNo()) {
            render.setRowNo(row);
            repaint();
        }
    }//GEN-LAST:event_tableMouseMoved

    @Override
    public void actionPerformed(ActionEvent e) {

        // Move focus to the next field on action
        Object obj = e.getSource();
        if (obj == cbAccountNo) {
            // Focus moves on only for a plain left-click pick, whose modifiers equal BUTTON1_MASK
            // exactly, or for "comboBoxEdited", sent when typed text is committed; other actions,
            // such as those fired while browsing with the arrow keys, leave focus in place.
            if (e.getModifiers() == MouseEvent.BUTTON1_MASK || e.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
                editorAccount.selectAll();
                // The name combo's listener is detached while its index is set, so its own action
                // does not write back into the account combo and loop; an account index of -1
                // clears the name selection.
                cbName.removeActionListener(this);
                cbName.setSelectedIndex(cbAccountNo.getSelectedIndex());
                cbName.addActionListener(this);
                cbType.requestFocus();
            }
        } else if (obj == cbName) {
            // Same detach pattern in reverse: picking a name selects the account at the same index
            // without re-running the account branch.
            cbAccountNo.removeActionListener(this);
            cbAccountNo.setSelectedIndex(cbName.getSelectedIndex());
            cbAccountNo.addActionListener(this);
        } else if (obj == cbType) {
            cbScrip.requestFocus();
        } else if (obj == cbScrip) {
            if (e.getModifiers() == MouseEvent.BUTTON1_MASK || e.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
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
        // Leaving the account text field aligns the name combo and moves on, just as a committed
        // account selection does.
        Object source = e.getSource();
        if (source == editorAccount) {
            cbName.removeActionListener(this);
            cbName.setSelectedIndex(cbAccountNo.getSelectedIndex());
            cbName.addActionListener(this);
            cbType.requestFocus();
        }
    }

    @Override
    public void ReportControl_Print(ReportControlEvent e) {

        // Every report action rebuilds reportRows from the current table view first; a report with
        // no pages stops without a message.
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

        // The chooser offers every Jasper export filter and no catch-all, and the chosen filter's
        // extension is appended to the path; a failed export shows an error dialog.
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

            // Quotes are stripped from the path before the extension is added; on confirmation the
            // file is handed to the Windows rundll32 FileProtocolHandler, which opens it with its
            // associated program, and a launch failure is ignored.
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = Report.ExportToPdf(FileName);

            if (result) {
                int Option = JOptionPane.showConfirmDialog(null, "Order History report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                 if (Option == JOptionPane.YES_OPTION) {
                    try {
                        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + FileName);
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

    /**
     * Values come from the pickers as they are now, not from the fetch that filled the table, so
     * changing them after Get changes the report header; cbName must have a selected item here.
     */
    private void SetParameter(Jasper_Report Report) {
        //Set Parameter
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

    /**
     * Turns one ";"-separated record into a bean; "ABC;100;12.5;1250.0;BUY;d1;d2" gives scrip ABC,
     * quantity 100, gross rate 12.5, net amount 1250.0, type BUY and dates parsed from fields 5
     * and 6. A number that fails to parse becomes 0 and a date becomes null, with the stack trace
     * printed. Fields 0 and 4 are read outside any try, so a record with fewer than five fields
     * throws out to fillTable.
     */
    private OrderHistoryBean parse(String feed) {
        OrderHistoryBean bean = new OrderHistoryBean();
        if (feed.indexOf(";") >= 0) {
            String col[] = feed.split("\\;", -1);

            // SCRIP
            bean.setSCRIP(col[0]);
            // Quantity
            try {
                bean.setQuantity(Long.parseLong(col[1]));
            } catch (Exception ex) {
                bean.setQuantity(0);
                ex.printStackTrace();
            }
            // Gross Rate
            try {
                bean.setGrossRate(Double.parseDouble(col[2]));
            } catch (Exception ex) {
                bean.setGrossRate(0);
                ex.printStackTrace();
            }
            // Net Amount
            try {
                bean.setNetAmount(Double.parseDouble(col[3]));
            } catch (Exception ex) {
                bean.setNetAmount(0);
                ex.printStackTrace();
            }
            // Type
            bean.setType(col[4]);
            // Clearing Date
            try {
                bean.setClearingDate(LogsTC.dateFormatAcc.parse(col[6]));
            } catch (Exception ex) {
                bean.setClearingDate(null);
                ex.printStackTrace();
            }
            //Execution Date
            try {
                bean.setExecutionDate(LogsTC.dateFormatAcc.parse(col[5]));
            } catch (Exception ex) {
                bean.setExecutionDate(null);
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
     * <b>Report Model</b>
     */
    private class ReportModel extends DefaultTableModel {

        public ReportModel() {
        }

        /**
         * reportRows is passed as the data vector, so getValueAt finds OrderHistoryBean objects
         * there rather than row vectors; the cast through raw Vector is what allows that.
         */
        private ReportModel(Vector<OrderHistoryBean> rows, Vector columns) {
            super((Vector) rows, columns);
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return String.class;
        }

        @Override
        public Object getValueAt(int row, int column) {
            // Out-of-range rows, unknown columns and non-bean entries all give "" rather than
            // throwing.
            if (row < 0 || row >= getRowCount()) {
                return "";
            }

            Object obj = dataVector.elementAt(row);
            if (obj instanceof OrderHistoryBean) {
                OrderHistoryBean bean = (OrderHistoryBean) obj;

                switch (column) {
                    case indexScrip:
                        return bean.getSCRIP();
                    case indexQuantity:
                        // Quantity is formatted with no decimals and the two amounts with two,
                        // each from the value's text.
                        return Util.format0digit(bean.getQuantity() + "");
                    case indexGrossRate:
                        return Util.format2digit(bean.getGrossRate() + "");
                    case indexNetAmount:
                        return Util.format2digit(bean.getNetAmount() + "");
                    case indexType:
                        return bean.getType();
                    case indexExecutionDate:
                        // An IllegalArgumentException while formatting leaves the date cell empty.
                        try {
                            return LogsTC.dateFormatAcc.format(bean.getExecutionDate());
                        } catch (IllegalArgumentException e) {
                            return "";
                        }
                    case indexClearingDate:
                        try {
                            return LogsTC.dateFormatAcc.format(bean.getClearingDate());
                        } catch (IllegalArgumentException e) {
                            return "";
                        }
                }
            }

            return "";
        }
    }

    /**
     * Walks the table's rows in view order, maps each to its model row and reads the values back
     * from the table's model, so the report follows the view's order and holds only the rows the
     * view shows. Quantity and amounts are parsed from their text, dates through df, and a null
     * date stays null. Any exception stops the copy and is printed, leaving reportRows with the
     * rows copied so far.
     */
    public void fillReportData() {

        try {
            reportRows.clear();
            int count = table.getRowCount();
            for (int i = 0; i < count; i++) {
                OrderHistoryBean beans = new OrderHistoryBean();
                beans.setSCRIP(table.getModel().getValueAt(table.convertRowIndexToModel(i), indexScrip).toString());
                beans.setQuantity(Long.parseLong(table.getModel().getValueAt(table.convertRowIndexToModel(i), indexQuantity).toString()));
                beans.setGrossRate(Double.parseDouble(table.getModel().getValueAt(table.convertRowIndexToModel(i), indexGrossRate).toString()));
                beans.setNetAmount(Double.parseDouble(table.getModel().getValueAt(table.convertRowIndexToModel(i), indexNetAmount).toString()));
                beans.setType(table.getModel().getValueAt(table.convertRowIndexToModel(i), indexType).toString());
                Object executionDate = table.getModel().getValueAt(table.convertRowIndexToModel(i), indexExecutionDate);
                beans.setExecutionDate(executionDate == null ? null : df.parse(executionDate.toString()));
                Object clearingDate = table.getModel().getValueAt(table.convertRowIndexToModel(i), indexClearingDate);
                beans.setClearingDate(clearingDate == null ? null : df.parse(clearingDate.toString()));
                reportRows.addElement(beans);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
