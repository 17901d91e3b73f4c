/*
 * A Swing panel that shows a trade summary for one account over a date range, split by contract
 * and clearing type. Get validates the inputs, then fetches compressed text from the web service
 * on a background thread and hands the unzipped result to setData on the event thread. setData
 * parses the records into rowsAll, collects their clearing types, and filters them into rows.
 * addTotalRows then inserts a subtotal after each run of the same scrip and a grand total at the
 * end. Key releases in the contract or clearing editors rerun the same filter and total steps on
 * rowsAll locally, with no new fetch. The print, save, PDF and view actions each build a Jasper
 * report from the table's current model, totals included, plus parameters read from the inputs.
 */
package windows.pmex;

import Control.JasperFileChooser;
import Control.ReportControlEvent;
import Control.ReportControlListener;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import RalviNia.ComboBoxToolTipRender;

import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.bean.AccountBean;
import common.gui.util.AppConfig;
import common.gui.util.CompressManager;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;

import kse.gui.bean.PeriodicTradeSummaryBean;
import kse.gui.model.PeriodicTradeSummaryModel;
import kse.gui.render.PeriodicSummaryRender;

import languages.LanguageCentre;
import languages.LanguageConstant;

import pmex.gui.util.LogsPMEX;

import reports.Jasper_Report;
import reports.Report_PeriodicSummary;

import windows.pmex.buyingpower.DocumentSizeAndUppercaseFilter;

public class PMEX_PeriodicTradeSummary extends javax.swing.JPanel implements ReportControlListener {

    /**
     * Report template name passed to every Report_PeriodicSummary that the four report actions
     * create.
     */
    public String JRXMLFileName = "PMEX_PeriodicTradeSummary.jrxml";
    /**
     * Auto-complete on the contract combo; addContract keeps it so a later call can uninstall it
     * before installing a new one.
     */
    private AutoCompleteSupport autoCom;
    Vector<String> column = new Vector<String>();
    /**
     * Every record parsed from the last fetch, unfiltered; the filter always starts again from
     * this list.
     */
    Vector<PeriodicTradeSummaryBean> rowsAll = new Vector<PeriodicTradeSummaryBean>();
    /**
     * The rows handed to the table model: the filtered records of rowsAll with total rows
     * inserted, rebuilt on each filter pass.
     */
    Vector<PeriodicTradeSummaryBean> rows = new Vector<PeriodicTradeSummaryBean>();
    PeriodicTradeSummaryModel model = null;
    PeriodicSummaryRender render = null;
    private AutoCompleteSupport autoCompleteScrip;
    private AutoCompleteSupport autoCompleteClearingType;
    private JTextComponent editorScrip;
    private JTextComponent editorClearing;
    /**
     * Sorted, distinct clearing types for the clearing combo; it is never cleared, so types from
     * earlier fetches and the "ALL" entry stay in it.
     */
    private TreeSet<String> allCcearingType = new TreeSet<String>();
    /**
     * Auto-complete on the account combo, installed once in setAccount.
     */
    private AutoCompleteSupport autoComplete;
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * The order matters: initComponents must create the widgets before anything else touches them,
     * and both dates start at today.
     */
    public PMEX_PeriodicTradeSummary() {
        initComponents();
        txtFromDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtToTradeDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtFromDate.setDate(new Date(System.currentTimeMillis()));
        txtToTradeDate.setDate(new Date(System.currentTimeMillis()));
        // Fills the combos and builds the table; setClearingType only posts its work, so the
        // clearing combo is filled after the constructor returns.
        setAccount();

        addContract();

        this.initTable();

        setClearingType();

        // The editors are read after addContract has installed auto-complete; their text drives
        // filterData, so each key release refilters and retotals the rows already fetched.
        editorScrip = (JTextComponent) cbContract.getEditor().getEditorComponent();
        editorScrip.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                filterData();
                addTotalRows();
            }
        });

        editorClearing = (JTextComponent) cbClearingType.getEditor().getEditorComponent();
        editorClearing.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                filterData();
                addTotalRows();
            }
        });

        // When the account combo gains focus, the text in the contract editor is selected.
        cbAccountNo.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
                editorScrip.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });

        // Registers this panel so the report control calls the ReportControl_ methods below.
        reportControl1.addListener(this);
    }

    /**
     * Rebuilds the clearing combo from allCcearingType on the event thread, so it can be called
     * from the constructor and from setData alike.
     */
    private void setClearingType() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    // Removes any earlier auto-complete first, so repeated calls do not stack
                    // support on the same combo.
                    if (autoCompleteClearingType != null && autoCompleteClearingType.isInstalled()) {
                        autoCompleteClearingType.uninstall();
                    }
                    // Ensures an empty set still gives the combo a single "ALL" entry; once "ALL"
                    // is added it stays in the set.
                    if (allCcearingType.size() <= 0) {
                        allCcearingType.add("ALL");
                    }
                    cbClearingType.setModel(new DefaultComboBoxModel(allCcearingType.toArray()));
                    autoCompleteClearingType = AutoCompleteSupport.install(cbClearingType, GlazedLists.eventListOf(allCcearingType.toArray()));
                    // Selecting "ALL" makes filterData match every clearing type until the user
                    // types something else.
                    cbClearingType.setSelectedItem("ALL");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * Lists the accounts without the shared prefix, adds a tooltip with the full account, and
     * limits what can be typed in the account editor.
     */
    private void setAccount() {

        // Uses the prefix itself as the label when there is one, otherwise the word "Account".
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
            // Strips the prefix only when the account number starts with it; other numbers are
            // listed in full.
            if (ac.getAccountNo().indexOf(LogsPMEX.accountPrefix) == 0) {
                list.add(ac.getAccountNo().replaceFirst(LogsPMEX.accountPrefix, ""));
            } else {
                list.add(ac.getAccountNo());
            }
        }
        this.cbAccountNo.setRenderer(new ComboBoxToolTipRender(LogsPMEX.ALL_ACCOUNTS, LogsPMEX.accountPrefix));
        // Puts the prefix back in front of the shown text to look up the account for the tooltip;
        // if the lookup throws, for example on a missing entry, the tooltip is cleared.
        this.cbAccountNo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                try {
                    cbAccountNo.setToolTipText(LogsPMEX.ALL_ACCOUNTS.get(LogsPMEX.accountPrefix + cbAccountNo.getSelectedItem().toString().trim()).toString());
                } catch (Exception ex) {
                    cbAccountNo.setToolTipText(null);
                }
            }
        });

        // Sorted before the model and the auto-complete list are built, so both show the same
        // order.
        Collections.sort(list);
        cbAccountNo.setModel(new DefaultComboBoxModel(list.toArray()));
        autoComplete = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(list.toArray()));
        // Installing leaves no account selected; the first one is selected, as the plain model did.
        if (cbAccountNo.getItemCount() > 0) {
            cbAccountNo.setSelectedIndex(0);
        }
        cbAccountNo.setEditable(true);
        // The document's current filter is read before the new one is set and is passed into
        // DocumentSizeAndUppercaseFilter along with 4.
        AbstractDocument d = (AbstractDocument) ((JTextField) cbAccountNo.getEditor().getEditorComponent()).getDocument();
        d.setDocumentFilter(new DocumentSizeAndUppercaseFilter(4, d.getDocumentFilter()));
    }

    /**
     * Checks the inputs in order and stops at the first failure, showing its message and moving
     * focus to the field; Get fetches only when this returns true.
     */
    private boolean checkValidate() {

        if (this.cbAccountNo.getSelectedItem() == null) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select account");
            cbAccountNo.requestFocus();
            return false;
        } else if (this.cbAccountNo.getSelectedItem().toString().length() <= 0) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select account");
            cbAccountNo.requestFocus();
            return false;
        } else if (txtFromDate.getDate() == null) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select from date");
            txtFromDate.requestFocus();
            return false;
        } else if (txtToTradeDate.getDate() == null) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select to date");
            txtToTradeDate.requestFocus();
            return false;
        } else if (txtToTradeDate.getDate().compareTo(txtFromDate.getDate()) < 0) {
            Util.setMessage(lblMsg, MessageType.Information, "From date should be greater then or equal to To date.");
            txtFromDate.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Sets the 13 column headers and replaces the placeholder model from initComponents with a
     * model built on rows.
     */
    private void initTable() {
        column.add("Account");
        column.add("Security Name");
        column.add("Scrip");
        column.add("Clearing Type");
        column.add("Buy Qty");
        column.add("Sell Qty");
        column.add("Net Qty");
        column.add("Buy Amt");
        column.add("Sell Amt");
        column.add("Brok Amt");
        column.add("CVT+WHT Amt");
        column.add("FED Amt");
        column.add("Net Amt");
        model = new PeriodicTradeSummaryModel(rows, column);
        table.setModel(model);
        table.setColumnControlVisible(false);
        // 0 is single selection and no automatic column resizing, by the standard JList and JTable
        // constants.
        table.setSelectionMode(0);
        table.setAutoResizeMode(0);
        table.setSortable(false);
        table.getTableHeader().setReorderingAllowed(false);
        // Has to run after the model is set, so that getColumnCount sees the 13 columns.
        setRender();
    }

    /**
     * Fills the contract combo from the sorted keys of PMEX_CONTRACT_ALL, with a blank first
     * entry.
     */
    public void addContract() {
        if (autoCom != null && autoCom.isInstalled()) {
            autoCom.uninstall();
        }
        ArrayList<String> v = new ArrayList<String>(LogsPMEX.PMEX_CONTRACT_ALL.keySet());
        Collections.sort(v);
        // The blank entry at index 0 is what gets selected below, and filterData treats a blank
        // contract as no contract filter.
        v.add(0, "");
        autoCom = AutoCompleteSupport.install(cbContract, GlazedLists.eventListOf(v.toArray()));
        // Not strict, so typed text that matches no contract is kept and still used as a prefix
        // filter.
        autoCom.setStrict(false);
        cbContract.setSelectedItem("");
    }

    /**
     * Puts a single shared renderer on every column of the table.
     */
    void setRender() {
        render = new PeriodicSummaryRender();
        for (int i = 0; i < table.getColumnCount(); i++) {
            table.getColumn(i).setCellRenderer(render);
        }
    }

    /**
     * Splits the text after "$" into records at "|" and fields at ";", parses each record into
     * rowsAll, and adds each record's clearing type to allCcearingType.
     */
    private Vector<PeriodicTradeSummaryBean> parseRows(String row) {
        Vector<PeriodicTradeSummaryBean> rows = new Vector<PeriodicTradeSummaryBean>();

        try {

            // rowsAll is emptied before parsing, so each call holds only the latest records.
            rowsAll.clear();
            // Text that has no "|", or has it only at index 0, counts as "No record found".
            if (row.indexOf("|") > 0) {
                String[] PipeSepareted = row.split("\\|", -1);

                // The last piece after the split is skipped: "a;b|c;d|" splits into "a;b", "c;d"
                // and "", which gives two records.
                for (int i = 0; i < PipeSepareted.length - 1; i++) {
                    String[] SemiColonSepareted = PipeSepareted[i].toString().split("\\;", -1);

                    PeriodicTradeSummaryBean v = PeriodicTradeSummaryBean.parse(SemiColonSepareted);
                    rowsAll.add(v);
                }

                // TreeSet drops duplicates, so each clearing type appears once, in sorted order.
                for (int i = 0; i < rowsAll.size(); i++) {
                    PeriodicTradeSummaryBean b = rowsAll.elementAt(i);
                    allCcearingType.add(b.getClearingType());
                }
            } else {
                Util.setMessage(lblMsg, MessageType.Information, "No record found");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Mediator.getInstance().PrintLog(ex, row);
        }

        return rows;
    }

    /**
     * Rebuilds rows from rowsAll, keeping records whose scrip starts with the contract text and
     * whose clearing type starts with the clearing text. The match is case-sensitive and the
     * contract text is not trimmed.
     */
    private void filterData() {

        String scrip = editorScrip.getText();
        String clearingType = editorClearing.getText();

        // Clearing first removes the total rows of the last pass, so addTotalRows never adds
        // totals on top of old totals.
        rows.clear();

        for (int i = 0; i < rowsAll.size(); i++) {

            PeriodicTradeSummaryBean v = rowsAll.get(i);

            // A blank or "ALL" value (in any case) turns that filter off. With contract "AB" and
            // clearing "ALL", a record with scrip "ABC" is kept whatever its clearing type.
            if (!scrip.equalsIgnoreCase("") && !scrip.equalsIgnoreCase("ALL")) {
                if (v.getScrip().indexOf(scrip) == 0) {
                    if (!clearingType.trim().equalsIgnoreCase("") && !clearingType.trim().equalsIgnoreCase("ALL")) {
                        if (v.getClearingType().indexOf(clearingType) == 0) {
                            rows.addElement(v);
                        }
                    } else {
                        rows.addElement(v);
                    }
                }
            } else {
                if (!clearingType.trim().equalsIgnoreCase("") && !clearingType.trim().equalsIgnoreCase("ALL")) {
                    if (v.getClearingType().indexOf(clearingType) == 0) {
                        rows.addElement(v);
                    }
                } else {
                    rows.addElement(v);
                }
            }
        }
        // No column packing here, because addTotalRows always follows and packs once the totals
        // are in.
        tableDataChange(false);
    }

    /**
     * Walks rows in order and adds a "Total" row after each run of records with the same scrip,
     * then a "Grand Total" row. Only adjacent records are grouped, so two runs of the same scrip
     * get two totals.
     */
    private void addTotalRows() {
        String oldScrip = "";
        Vector<PeriodicTradeSummaryBean> row = new Vector<PeriodicTradeSummaryBean>();

        long buyQty = 0;
        long sellQty = 0;
        long netQty = 0;
        long buyQtyGT = 0;
        long sellQtyGT = 0;
        long netQtyGT = 0;
        double buyAmt = 0;
        double sellAmt = 0;
        double brokAmt = 0;
        double CVT_WHTAmt = 0;
        double FEDAmt = 0;
        double netAmt = 0;
        double buyAmtGT = 0;
        double sellAmtGT = 0;
        double brokAmtGT = 0;
        double CVT_WHTAmtGT = 0;
        double FEDAmtGT = 0;
        double netAmtGT = 0;

        // Scrips A, A, B give A1, A2, Total(A1+A2), B1, Total(B1), Grand Total(all three); one row
        // gives the row, Total and Grand Total; no rows gives nothing.
        for (int i = 0; i < rows.size(); i++) {
            PeriodicTradeSummaryBean bean = rows.get(i);
            // Seeds the current scrip from the first row, so the first row always takes the
            // same-scrip branch.
            if (i == 0) {
                oldScrip = bean.getScrip();
            }
            if (oldScrip.equalsIgnoreCase(bean.getScrip())) {

                buyQty += bean.getBuyQty();
                sellQty += bean.getSellQty();
                netQty += bean.getNetQty();
                buyAmt += bean.getBuyAmt();
                sellAmt += bean.getSellAmt();
                brokAmt += bean.getBrokAmt();
                CVT_WHTAmt += bean.getCVT_WHTAmt();
                FEDAmt += bean.getFEDAmt();
                netAmt += bean.getNetAmt();

                buyQtyGT += bean.getBuyQty();
                sellQtyGT += bean.getSellQty();
                netQtyGT += bean.getNetQty();
                buyAmtGT += bean.getBuyAmt();
                sellAmtGT += bean.getSellAmt();
                brokAmtGT += bean.getBrokAmt();
                CVT_WHTAmtGT += bean.getCVT_WHTAmt();
                FEDAmtGT += bean.getFEDAmt();
                netAmtGT += bean.getNetAmt();
                row.add(bean);
            } else {

                // A new scrip closes the last run: its total goes in before the new row is added.
                PeriodicTradeSummaryBean beanTotal = new PeriodicTradeSummaryBean();
                beanTotal.setScrip("Total");
                beanTotal.setBuyQty(buyQty);
                beanTotal.setSellQty(sellQty);
                beanTotal.setNetQty(netQty);
                beanTotal.setBuyAmt(buyAmt);
                beanTotal.setSellAmt(sellAmt);
                beanTotal.setBrokAmt(brokAmt);
                beanTotal.setCVT_WHTAmt(CVT_WHTAmt);
                beanTotal.setFEDAmt(FEDAmt);
                beanTotal.setNetAmt(netAmt);
                row.add(beanTotal);
                row.add(bean);
                // The running sums restart from the new row alone, while the grand totals keep
                // adding.
                buyQty = bean.getBuyQty();
                sellQty = bean.getSellQty();
                netQty = bean.getNetQty();
                buyAmt = bean.getBuyAmt();
                sellAmt = bean.getSellAmt();
                brokAmt = bean.getBrokAmt();
                CVT_WHTAmt = bean.getCVT_WHTAmt();
                FEDAmt = bean.getFEDAmt();
                netAmt = bean.getNetAmt();

                buyQtyGT += bean.getBuyQty();
                sellQtyGT += bean.getSellQty();
                netQtyGT += bean.getNetQty();
                buyAmtGT += bean.getBuyAmt();
                sellAmtGT += bean.getSellAmt();
                brokAmtGT += bean.getBrokAmt();
                CVT_WHTAmtGT += bean.getCVT_WHTAmt();
                FEDAmtGT += bean.getFEDAmt();
                netAmtGT += bean.getNetAmt();

                oldScrip = bean.getScrip();
            }
            // On the last row, the open run is closed and the grand total is added after it.
            if (i == rows.size() - 1) {
                PeriodicTradeSummaryBean beanTotal = new PeriodicTradeSummaryBean();
                PeriodicTradeSummaryBean beanGTotal = new PeriodicTradeSummaryBean();
                beanTotal.setScrip("Total");
                beanTotal.setBuyQty(buyQty);
                beanTotal.setSellQty(sellQty);
                beanTotal.setNetQty(netQty);
                beanTotal.setBuyAmt(buyAmt);
                beanTotal.setSellAmt(sellAmt);
                beanTotal.setBrokAmt(brokAmt);
                beanTotal.setCVT_WHTAmt(CVT_WHTAmt);
                beanTotal.setFEDAmt(FEDAmt);
                beanTotal.setNetAmt(netAmt);

                beanGTotal.setScrip("Grand Total");
                beanGTotal.setBuyQty(buyQtyGT);
                beanGTotal.setSellQty(sellQtyGT);
                beanGTotal.setNetQty(netQtyGT);
                beanGTotal.setBuyAmt(buyAmtGT);
                beanGTotal.setSellAmt(sellAmtGT);
                beanGTotal.setBrokAmt(brokAmtGT);
                beanGTotal.setCVT_WHTAmt(CVT_WHTAmtGT);
                beanGTotal.setFEDAmt(FEDAmtGT);
                beanGTotal.setNetAmt(netAmtGT);
                row.add(beanTotal);
                row.add(beanGTotal);
            }
        }
        // Swapped in place because the table model was built on this same rows vector.
        rows.clear();
        rows.addAll(row);
        tableDataChange(true);
    }

    /**
     * Tells the table its data changed, running at once on the event thread or posting the work
     * there from any other thread.
     */
    private void tableDataChange(final boolean isPack) {
        if (SwingUtilities.isEventDispatchThread()) {
            model.fireTableDataChanged();
            if (isPack) {
                // packAll sizes the columns to their contents; callers skip it when another
                // refresh with packing follows.
                table.packAll();
            }
            table.addNotify();
            table.repaint();

        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    model.fireTableDataChanged();
                    if (isPack) {
                        table.packAll();
                    }
                    table.addNotify();
                    table.repaint();
                }
            });
        }
    }

    /**
     * Posted to the event thread by the loader thread, so two overlapping fetches from repeated
     * Get clicks do not interleave their clearing and filling of rows.
     */
    private synchronized void setData(String result) {
        // Clears the old message and rows first, so a result without "$" leaves an empty table and
        // "No record found".
        Util.setMessage(lblMsg, MessageType.EMPTY, "");
        rows.clear();
        // Only the part after the first "$" is parsed; the part before it is not used here.
        if (result.indexOf("$") > 0) {
            String[] colSeparated = result.split("\\$", -1);
            parseRows(colSeparated[1]);
            // Called after parsing so that the clearing types just collected reach the combo.
            this.setClearingType();
            // The filter must run before the totals, because addTotalRows works on the filtered
            // rows.
            filterData();
            addTotalRows();
        } else {
            Util.setMessage(lblMsg, MessageType.Information, "No record found");
        }
        tableDataChange(true);
    }

    /**
     * Gives "" for a null or blank selection; otherwise passes the trimmed text to
     * LogsPMEX.fullAccount.
     */
    private String getSelectedAccount() {
        if (this.cbAccountNo.getSelectedItem() == null) {
            return "";
        } else if (this.cbAccountNo.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
            return "";
        } else {
            return LogsPMEX.fullAccount(this.cbAccountNo.getSelectedItem().toString().trim());
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblFromTradeDate = new javax.swing.JLabel();
        txtFromDate = new org.jdesktop.swingx.JXDatePicker();
        lblToTradeDate = new javax.swing.JLabel();
        txtToTradeDate = new org.jdesktop.swingx.JXDatePicker();
        lblAccount = new javax.swing.JLabel();
        cbAccountNo = new javax.swing.JComboBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new common.gui.component.NxGTable();
        reportControl1 = new Control.ReportControl();
        btnGet = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        lblMsg = new javax.swing.JLabel();
        cbContract = new javax.swing.JComboBox();
        lblPrefix = new javax.swing.JLabel();
        lblClearingType = new javax.swing.JLabel();
        cbClearingType = new javax.swing.JComboBox();

        lblFromTradeDate.setText("From Date");

        lblToTradeDate.setText("To Date");

        lblAccount.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // This label shows "Contract" and sits beside cbContract in the layout.
        lblAccount.setText("Contract");

        cbAccountNo.setEditable(true);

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
        jScrollPane1.setViewportView(table);

        btnGet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/get.png"))); // NOI18N
        btnGet.setText("Get");
        btnGet.setMaximumSize(new java.awt.Dimension(49, 22));
        btnGet.setMinimumSize(new java.awt.Dimension(49, 22));
        btnGet.setName("PMEX_PeriodicTradeSummary -> btnGet"); // NOI18N
        // Get is the only control that starts a fetch.
        btnGet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGetActionPerformed(evt);
            }
        });

        cbContract.setEditable(true);

        lblPrefix.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblPrefix.setText("Account");

        lblClearingType.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblClearingType.setText("Clearing Type");

        cbClearingType.setEditable(true);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addComponent(lblAccount, javax.swing.GroupLayout.PREFERRED_SIZE, 46, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbContract, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lblClearingType)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(reportControl1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jScrollPane1)))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(lblMsg, javax.swing.GroupLayout.PREFERRED_SIZE, 525, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addComponent(lblPrefix, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lblFromTradeDate)
                        .addGap(29, 29, 29)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(txtFromDate, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(cbClearingType, 0, 1, Short.MAX_VALUE))
                        .addGap(10, 10, 10)
                        .addComponent(lblToTradeDate, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(txtToTradeDate, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(btnGet, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 132, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblPrefix, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblFromTradeDate, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(txtFromDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblToTradeDate, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtToTradeDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnGet, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblAccount, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbContract, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(reportControl1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(lblClearingType, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(cbClearingType, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(10, 10, 10)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
                .addGap(6, 6, 6)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(lblMsg, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Fetches the summary for the selected account, clearing type and dates, then passes the text
     * to setData on the event thread.
     */
    private void btnGetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGetActionPerformed

        if (checkValidate()) {
            // Both lists are emptied and the table refreshed before the fetch, so rows from the
            // last result are not shown meanwhile.
            rowsAll.clear();
            rows.clear();
            tableDataChange(false);
            // The web call runs on its own thread so the UI stays responsive while it waits.
            new Thread("PMEX_PeriodicTradeSummary") {
                public void run() {
                    try {
                        Util.setMessage(lblMsg, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                        // Sends the clearing type selected in the combo, while the contract is
                        // sent as blank and applied only later by filterData; the dates use the
                        // same format as the pickers.
                        byte[] data = WebService.getInstance().getPort().getOrderHistory(LogCommon.UserID, getSelectedAccount(), "", "", cbClearingType.getSelectedItem().toString(), LogsTC.dateFormatAcc.format(txtFromDate.getDate()), LogsTC.dateFormatAcc.format(txtToTradeDate.getDate()), "PMEX_PeriodicTradeSummary");
                        // The service returns compressed bytes; the unzipped text is what setData
                        // and parseRows parse.
                        final String result = CompressManager.unzipStringFromBytes(data);
                        Mediator.getInstance().println("PMEX_PeriodicTradeSummary = " + result);
                        // setData touches Swing models and widgets, so it is posted to the event
                        // thread.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                setData(result);
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Any failure in the fetch, unzip or logging ends here with an error
                        // message; the table was already emptied above.
                        Util.setMessage(lblMsg, MessageType.Error, "Error in loading data");
                    }
                }
            }.start();
        }
    }//GEN-LAST:event_btnGetActionPerformed

    /**
     * Each report action builds a new report from the table's current model, so subtotal and grand
     * total rows go into the output too.
     */
    public void ReportControl_Print(ReportControlEvent e) {
        Jasper_Report Report = new Report_PeriodicSummary(JRXMLFileName, table.getModel());
        SetParameter(Report);
        // A report with no pages ends the action quietly, with no message.
        if (!Report.isHasPage()) {
            return;
        }
        Report.PrintReport();
    }

    /**
     * Saves to a format chosen from the Jasper file filters; only those filters are offered, since
     * the accept-all filter is turned off.
     */
    public void ReportControl_Save(ReportControlEvent e) {
        Jasper_Report Report = new Report_PeriodicSummary(JRXMLFileName, table.getModel());
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        // The suggested file name ends with the current date from MyTime.
        fc.setSelectedFile(new File("Periodic Trade Summary-" + MyTime.getInstance().getDate()));
        fc.addAllJasperChoosableFileFilter();

        fc.setAcceptAllFileFilterUsed(false);
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            // The chooser's extension is appended to the chosen path, and a false result from
            // Export shows an error dialog.
            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
            boolean result = Report.Export(FileName);
            if (!result) {
                JOptionPane.showMessageDialog(null, "Error in saving file.");
            }
        }
    }

    /**
     * Exports to PDF and, on success, offers to open the file.
     */
    public void ReportControl_Pdf(ReportControlEvent e) {
        Jasper_Report Report = new Report_PeriodicSummary(JRXMLFileName, table.getModel());
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Periodic Trade Summary-" + MyTime.getInstance().getDate()));
        fc.addPdfFileFilter();
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            // Double quotes are removed from the path before the extension is added.
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();

            boolean result = Report.ExportToPdf(FileName);

            if (result) {
                int Option = JOptionPane.showConfirmDialog(null, "Periodic Trade Summary report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                // 0 is YES_OPTION; the file is opened through the Windows rundll32 url.dll
                // handler, and an IOException is ignored.
                if (Option == 0) {
                    try {
                        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + FileName);
                    } catch (IOException e1) {
                    }
                }
            }
        }
    }

    public void ReportControl_View(ReportControlEvent e) {
        Jasper_Report Report = new Report_PeriodicSummary(JRXMLFileName, table.getModel());
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        Report.generateReport();
    }

    public void ReportControl_CustomExport(ReportControlEvent e) {
    }

    /**
     * Fills the report header values from the current inputs and session.
     */
    private void SetParameter(Jasper_Report Report) {
        Map param = new HashMap();
        param.put("Title", AppConfig.companyName);
        param.put("Time", MyTime.getInstance().getTime());
        param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());
        param.put("colName", "CVT+WHT Amt");
        param.put("FromDate", LogsTC.dateFormatAcc.format(txtFromDate.getDate()));
        param.put("ToDate", LogsTC.dateFormatAcc.format(txtToTradeDate.getDate()));
        // The account is the text as shown in the combo, without the prefix that
        // getSelectedAccount adds back.
        param.put("AccountNo", cbAccountNo.getSelectedItem().toString());
        param.put("UserID", LogCommon.UserID);
        // A null or blank contract is reported as "ALL", just as filterData treats blank as no
        // filter.
        String scrip = "ALL";
        if (cbContract.getSelectedItem() != null && !cbContract.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
            scrip = cbContract.getSelectedItem().toString().trim();
        }
        // The clearing type follows the same rule: "ALL" when it is null or blank.
        String ClearingType = "ALL";
        if (cbClearingType.getSelectedItem() != null && !cbClearingType.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
            ClearingType = cbClearingType.getSelectedItem().toString().trim();
        }
        param.put("ClearingType", ClearingType);
        param.put("Scrip", scrip);

        Report.SetParameter(param);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnGet;
    public javax.swing.JComboBox cbAccountNo;
    public javax.swing.JComboBox cbClearingType;
    public javax.swing.JComboBox cbContract;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblAccount;
    private javax.swing.JLabel lblClearingType;
    private javax.swing.JLabel lblFromTradeDate;
    private javax.swing.JLabel lblMsg;
    private javax.swing.JLabel lblPrefix;
    private javax.swing.JLabel lblToTradeDate;
    private Control.ReportControl reportControl1;
    private common.gui.component.NxGTable table;
    private org.jdesktop.swingx.JXDatePicker txtFromDate;
    private org.jdesktop.swingx.JXDatePicker txtToTradeDate;
    // End of variables declaration//GEN-END:variables
}
