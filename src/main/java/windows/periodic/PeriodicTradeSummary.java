/*
 * Shows a periodic trade summary for one account and date range in a table, with a subtotal row
 * after each scrip and a grand total at the end. Get validates the inputs, calls the web service
 * on a worker thread, decompresses the reply and passes it to setData on the event dispatch
 * thread. setData parses the records into rowsAll, rebuilds the clearing-type combo, copies
 * matching beans into rows (the list given to the table model) and inserts the total rows. Typing
 * in the scrip or clearing-type editor re-runs the filter and totals over rowsAll without a new
 * fetch. The report-control callbacks build Jasper reports from the table's current model, with
 * parameters read from the inputs.
 */
package windows.periodic;

import Control.JasperFileChooser;
import Control.ReportControlEvent;
import Control.ReportControlListener;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.util.AppConfig;
import common.gui.util.CompressManager;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import kse.gui.bean.PeriodicTradeSummaryBean;
import kse.gui.model.PeriodicTradeSummaryModel;
import kse.gui.render.PeriodicSummaryRender;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jdesktop.swingx.JXDatePicker;

import reports.Jasper_Report;
import reports.Report_PeriodicSummary;

/**
 * Implements ReportControlListener so that reportControl1, once the constructor registers this
 * panel, can call the ReportControl_* methods when its print, save, PDF and view actions are used.
 */
public class PeriodicTradeSummary extends javax.swing.JPanel implements ReportControlListener{

    /**
     * Auto-complete on the account combo; setAccount is the only place it is set and is called
     * only from the constructor, so it is installed once and never swapped.
     */
    private AutoCompleteSupport autoCom;
    /**
     * Header names, filled by initTable before the model is built from them; getColumnParse clears
     * and refills this same vector.
     */
    Vector<String> column = new Vector<String>();
    /**
     * Every bean parsed from the last fetched result, with no totals; the filter always starts
     * from here, so changing the filter text never needs a new fetch.
     */
    Vector<PeriodicTradeSummaryBean> rowsAll = new Vector<PeriodicTradeSummaryBean>();
    
    /**
     * Rows on display: the beans that pass the filter and, after addTotalRows, the Total and Grand
     * Total rows; this vector is passed to the model in initTable.
     */
    Vector<PeriodicTradeSummaryBean> rows = new Vector<PeriodicTradeSummaryBean>();
    PeriodicTradeSummaryModel model = null;
    PeriodicSummaryRender render = null;
    private AutoCompleteSupport autoCompleteScrip;
    private AutoCompleteSupport autoCompleteClearingType;
    private JTextComponent editorScrip;
    private JTextComponent editorClearing;
    /**
     * A TreeSet, so a clearing type seen on many rows is stored once and the combo lists the
     * values in natural String order; nothing clears it, so types from earlier fetches stay in the
     * list.
     */
    private TreeSet<String> allClearingType = new TreeSet<String>();
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Creates new form PeriodicTradeSummary
     */
    public PeriodicTradeSummary() {
        // Must run first, because every later step uses components that initComponents creates.
        initComponents();
        // Both pickers use LogsTC.dateFormatAcc, the same format that btnGet and SetParameter use
        // to turn the chosen dates into request and report strings.
        this.txtFromDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        this.txtToTradeDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        // Both dates start at today; a same-day range passes checkValidate because compareTo
        // returns 0 for equal dates.
        this.txtFromDate.setDate(new java.util.Date(System.currentTimeMillis()));
        this.txtToTradeDate.setDate(new java.util.Date(System.currentTimeMillis()));
        
        // Fills the account combo at once, while setAllScrip only queues its work on the event
        // dispatch thread.
        setAccount();
        setAllScrip();
        
        initTable();
        
        setClearingType();
        // The cast depends on cbScrip being made editable in initComponents, so that its editor
        // component is a text field whose live text filterData reads.
        editorScrip = (JTextComponent) cbScrip.getEditor().getEditorComponent();
        this.editorScrip.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {
                // filterData must run before addTotalRows: it rebuilds rows from rowsAll, so the
                // totals are computed over fresh beans and not over a list that already holds
                // Total rows.
                filterData();
                addTotalRows();
            }
        });

        this.editorClearing = (JTextComponent) this.cbClearingType.getEditor().getEditorComponent();
        // Same refresh as for the scrip editor, so a change to either filter field re-filters and
        // re-totals the table on every key release.
        this.editorClearing.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                filterData();
                addTotalRows();
            }
        });
        
        cbAccountNo.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent e) {
                editorScrip.selectAll();
            }

            public void focusLost(FocusEvent e) {
                
            }
        });
        // Without this registration, the report-control buttons would not reach the
        // ReportControl_* methods below.
        reportControl1.addListener(this);
    }

    /**
     * Posted to the EDT, so the combo is rebuilt after the current event finishes. The existing
     * auto-complete is uninstalled before a new one is installed on the same combo. "ALL" is added
     * only while the set is empty, which happens in the constructor call. The set is never cleared
     * afterwards, so "ALL" stays available.
     */
    private void setClearingType() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                try {
                    
                    if (autoCompleteClearingType != null && autoCompleteClearingType.isInstalled()) {
                        autoCompleteClearingType.uninstall();
                    }
                    
                    if(allClearingType.size() <= 0){
                        allClearingType.add("ALL");
                    }
                    cbClearingType.setModel(new DefaultComboBoxModel(allClearingType.toArray()));
                    autoCompleteClearingType = AutoCompleteSupport.install(cbClearingType, GlazedLists.eventListOf(allClearingType.toArray()));
                    cbClearingType.setSelectedItem("ALL");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the account list from the keys of LogsTC.accountAll, sorts it, and uses it both as
     * the combo model and as the auto-complete source.
     */
    private void setAccount() {
        ArrayList allAccount = new ArrayList();
        for (String s : LogsTC.accountAll.keySet()) {
            allAccount.add(s);
        }
        Collections.sort(allAccount);
        this.cbAccountNo.setModel(new DefaultComboBoxModel(allAccount.toArray()));
        autoCom = AutoCompleteSupport.install(this.cbAccountNo, GlazedLists.eventListOf(allAccount.toArray()));
        // A blank preferred account leaves the combo on an empty string, which checkValidate
        // rejects until the user picks an account.
        if (LogCommon.preferredAccount.trim().length() > 0) {
            cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
        } else {
            cbAccountNo.setSelectedItem("");
        }
    }

    /**
     * Checks the inputs in a fixed order: account present, account non-empty, from date, to date,
     * then date order. It stops at the first failure, shows a message in lblMsg and moves focus to
     * the field concerned. It returns true only when every check passes.
     */
    private boolean checkValidate() {
        if (cbAccountNo.getSelectedItem() == null) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select account");
            cbAccountNo.requestFocus();
            return false;
        } else if (cbAccountNo.getSelectedItem().toString().length() <= 0) {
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
        } else {
            return true;
        }
    }

    /**
     * Sets up the 13 headers and the model over rows. The constants 0 are
     * ListSelectionModel.SINGLE_SELECTION and JTable.AUTO_RESIZE_OFF. Sorting and column
     * reordering are turned off, so rows stay in the order addTotalRows builds, with each Total
     * directly after its scrip group.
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
        table.setSelectionMode(0);
        table.setAutoResizeMode(0);
        table.setSortable(false);
        table.getTableHeader().setReorderingAllowed(false);
        // Has to follow setModel, because setRender loops over the column count the table has at
        // that moment.
        setRender();
    }

    /**
     * Rebuilds the scrip combo on the event dispatch thread from the keys of
     * LogCommon.SymbolAndSymbolName plus "ALL". The old auto-complete is uninstalled before a new
     * one is installed on the same combo. "ALL" is added before sorting, so it takes its sorted
     * place among the symbols, and it is then selected so the filter starts open.
     */
    public void setAllScrip() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                try {
                    if (autoCompleteScrip != null && autoCompleteScrip.isInstalled()) {
                        autoCompleteScrip.uninstall();
                    }
                    // The Vector copy means that adding "ALL" below does not change the shared
                    // symbol map.
                    Vector allScrip = new Vector(LogCommon.SymbolAndSymbolName.keySet());
                    allScrip.addElement("ALL");
                    Collections.sort(allScrip);
                    cbScrip.setModel(new DefaultComboBoxModel(allScrip));
                    autoCompleteScrip = AutoCompleteSupport.install(cbScrip, GlazedLists.eventListOf(allScrip.toArray()));
                    cbScrip.setSelectedItem("ALL");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Puts one shared renderer instance on each column present at call time; a column added later
     * would keep the table's default renderer.
     */
    void setRender() {
        render = new PeriodicSummaryRender();
        for (int i = 0; i < this.table.getColumnCount(); i++) {
            table.getColumn(i).setCellRenderer(render);
        }
    }

    /**
     * Reads records separated by '|' whose fields are separated by ';', turns each record into a
     * bean with PeriodicTradeSummaryBean.parse, and puts the beans in rowsAll. Example: "a;b|c;d|"
     * splits into "a;b", "c;d" and a trailing "", and the loop's length - 1 bound skips that last
     * piece, giving two beans. If parsing fails, the beans made so far stay in rowsAll and the raw
     * text is passed to Mediator's log.
     */
    private Vector<PeriodicTradeSummaryBean> parseRows(String row) {
        Vector<PeriodicTradeSummaryBean> rows = new Vector<PeriodicTradeSummaryBean>();
        try {
            // Cleared first, so each fetch replaces the previous data instead of adding to it.
            rowsAll.clear();
            // Needs a '|' after the first character; empty text, or text whose first '|' is at
            // index 0, shows "No record found" and leaves rowsAll empty.
            if (row.indexOf("|") > 0) {
                String[] pipeSeparate = row.split("\\|", -1);
                for (int i = 0; i < pipeSeparate.length - 1; i++) {
                    String[] semiColonSeparator = pipeSeparate[i].toString().split("\\;", -1);
                    PeriodicTradeSummaryBean v = PeriodicTradeSummaryBean.parse(semiColonSeparator);
                    rowsAll.add(v);
                }
                
                // The clearing types go into the shared set here, so the setClearingType call that
                // setData makes next lists the values in this result.
                for (int i = 0; i < rowsAll.size(); i++) {
                    PeriodicTradeSummaryBean b = rowsAll.elementAt(i);
                    allClearingType.add(b.getClearingType());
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
     * Filters on the editors' live text rather than the selected items, so half-typed values apply
     * at once. A scrip of "" or "ALL", in any case, matches every row; any other text must be a
     * case-sensitive prefix of the bean's scrip, so "AB" matches "ABC" but not "XAB". The clearing
     * type follows the same rule, but only its blank/ALL test uses trimmed text.
     */
    private void filterData() {
        String scrip = this.editorScrip.getText();
        String clearingType = this.editorClearing.getText();

        // Clearing rows also removes the Total rows added by the previous addTotalRows.
        rows.clear();
        for (int i = 0; i < rowsAll.size(); i++) {
            PeriodicTradeSummaryBean v = rowsAll.get(i);
            if (scrip.equalsIgnoreCase("") || scrip.equalsIgnoreCase("ALL")) {
                if (clearingType.trim().equalsIgnoreCase("") || clearingType.trim().equalsIgnoreCase("ALL")) {
                    rows.addElement(v);
                } else {
                    if (v.getClearingType().indexOf(clearingType) == 0) {
                        rows.addElement(v);
                    }
                }
            } else {
                if (v.getScrip().indexOf(scrip) == 0) {
                    if (clearingType.trim().equalsIgnoreCase("") || clearingType.trim().equalsIgnoreCase("ALL")) {
                        rows.addElement(v);
                    } else if (v.getClearingType().indexOf(clearingType) == 0) {
                        rows.addElement(v);
                    }
                }
            }
        }

        // No pack here, because each caller runs addTotalRows next, which packs the columns.
        tableDataChange(false);
    }

    /**
     * In one pass, groups consecutive beans whose scrip matches ignoring case, and adds a Total
     * row after each group and a Grand Total at the end. Beans with the same scrip that are not
     * next to each other form separate groups. Example: A(buy 10), A(buy 5), B(buy 3) becomes A,
     * A, Total 15, B, Total 3, Grand Total 18. If rows is empty, the loop does not run and the
     * table is left with no rows and no totals.
     */
    private void addTotalRows() {
        String oldScrip = "";
        Vector<PeriodicTradeSummaryBean> row = new Vector<PeriodicTradeSummaryBean>();

        // Quantities are summed as long and amounts as double; the values ending in GT add up
        // every bean exactly once, across both branches.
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

        for (int i = 0; i < rows.size(); i++) {
            PeriodicTradeSummaryBean bean = rows.get(i);
            // The first bean sets the current group, so it goes through the matching branch and no
            // empty Total is emitted before it.
            if (i == 0) {
                oldScrip = bean.getScrip();
            }

            if (oldScrip.equalsIgnoreCase(bean.getScrip())) {
                buyQty = buyQty + bean.getBuyQty();
                sellQty = sellQty + bean.getSellQty();
                netQty = netQty + bean.getNetQty();
                
                buyAmt = buyAmt + bean.getBuyAmt();
                sellAmt = sellAmt + bean.getSellAmt();
                brokAmt = brokAmt + bean.getBrokAmt();
                CVT_WHTAmt = CVT_WHTAmt + bean.getCVT_WHTAmt();
                FEDAmt = FEDAmt + bean.getFEDAmt();
                netAmt = netAmt + bean.getNetAmt();
               
                buyQtyGT = buyQtyGT + bean.getBuyQty();
                sellQtyGT = sellQtyGT + bean.getSellQty();
                netQtyGT = netQtyGT + bean.getNetQty();
                
                buyAmtGT = buyAmtGT + bean.getBuyAmt();
                sellAmtGT = sellAmtGT + bean.getSellAmt();
                brokAmtGT = brokAmtGT + bean.getBrokAmt();
                CVT_WHTAmtGT = CVT_WHTAmtGT + bean.getCVT_WHTAmt();
                FEDAmtGT = FEDAmtGT + bean.getFEDAmt();
                netAmtGT = netAmtGT + bean.getNetAmt();
                
                row.add(bean);
            } else {
                // When the scrip changes, the finished group's Total goes in before the new bean,
                // and the group sums restart from that bean's own values.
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

            // Checked after either branch, so the last bean is already in the list before its
            // group Total and the Grand Total are appended.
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
                
                beanGTotal.setScrip("Grand Total"); //Grand total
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
        // rows is refilled in place rather than reassigned, so the vector handed to the model in
        // initTable is the one that changes.
        rows.clear();
        rows.addAll(row);
        tableDataChange(true);
    }

    /**
     * Takes the text before the first '$', splits it on ';', skips the final piece and any blank
     * ones, and replaces the contents of column. Example: "Acct;Scrip;$..." gives "Acct" and
     * "Scrip". It returns the same column vector, and an exception leaves whatever was added
     * before it.
     */
    private Vector<String> getColumnParse(String colName) {
        try {
            String[] pipeSeparate = colName.split("\\$", -1);
            String[] semiColonSeparator = pipeSeparate[0].toString().split("\\;", -1);
            column.clear();
            for (int i = 0; i < semiColonSeparator.length - 1; i++) {
                if (semiColonSeparator[i].trim().length() > 0) {
                    column.add(semiColonSeparator[i]);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return column;
    }

    /**
     * Swing models must be changed on the event dispatch thread. Off-EDT calls are posted with
     * invokeLater. isPack controls whether columns are resized to fit their content.
     */
    private void tableDataChange(final boolean isPack) {
        // to avoid call of fire table from a diff thread
        if (SwingUtilities.isEventDispatchThread()) {
            model.fireTableDataChanged();
            if (isPack) {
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
     * Entry point for a fetched result, posted to the EDT by the btnGet worker thread. The text
     * before the first '$' is ignored here and the rows are taken from the part after it. If there
     * is no '$', or it is the first character, only "No record found" is shown and the table is
     * cleared. The order parse, clearing types, filter, totals matters: filterData rebuilds rows
     * from rowsAll, and addTotalRows works on that filtered list.
     */
    private synchronized void setData(String result) {
        Util.setMessage(lblMsg, MessageType.EMPTY, "");
        // Cleared up front, so the no-record path still ends with an empty table after the refresh
        // at the end.
        rows.clear();
        if (result.indexOf("$") > 0) {
            // With split limit -1, colSep[1] is the text between the first and second '$', or to
            // the end if there is no second '$'.
            String[] colSep = result.split("\\$", -1);
            
            parseRows(colSep[1]);
            // setData runs on the event dispatch thread, so the combo rebuild queued here happens
            // only after this method returns, and filterData below uses whatever text the clearing
            // editor holds now.
            setClearingType();
            filterData();
            addTotalRows();
        } else {
            Util.setMessage(lblMsg, MessageType.Information, "No record found");
        }
        tableDataChange(true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblFromTradeDate = new javax.swing.JLabel();
        txtFromDate = new JXDatePicker();
        lblToTradeDate = new javax.swing.JLabel();
        txtToTradeDate = new JXDatePicker();
        lblAccount = new javax.swing.JLabel();
        cbAccountNo = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new common.gui.component.NxGTable();
        reportControl1 = new Control.ReportControl();
        btnGet = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        lblMsg = new javax.swing.JLabel();
        cbScrip = new javax.swing.JComboBox<>();
        lblAccount1 = new javax.swing.JLabel();
        lblClearingType = new javax.swing.JLabel();
        cbClearingType = new javax.swing.JComboBox<>();

        lblFromTradeDate.setText("From Date");

        lblToTradeDate.setText("To Date");

        lblAccount.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblAccount.setText("Scrip");

        cbAccountNo.setEditable(true);

        // Placeholder model only; initTable replaces it with PeriodicTradeSummaryModel right after
        // initComponents returns.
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
        btnGet.setName("PeriodicTradeSummary -> btnGet"); // NOI18N
        // Sends clicks to btnGetActionPerformed, which starts the fetch.
        btnGet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGetActionPerformed(evt);
            }
        });

        // Editable, so the key listener the constructor attaches to the editor receives typed text
        // for live filtering.
        cbScrip.setEditable(true);

        lblAccount1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblAccount1.setText("Account");

        lblClearingType.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblClearingType.setText("Clearing Type");

        // Editable for the same reason as cbScrip: its editor text drives filterData.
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
                        .addComponent(lblAccount, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cbScrip, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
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
                        .addComponent(lblAccount1, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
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
                    .addComponent(lblAccount1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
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
                    .addComponent(cbScrip, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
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
     * Validates on the event dispatch thread, then runs the web-service call on a separate named
     * thread so the panel does not freeze while waiting. The result goes back to the event
     * dispatch thread through setData.
     */
    private void btnGetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGetActionPerformed
        if (checkValidate()) {
            new Thread("PeriodicTradeSummary") {

                public void run() {
                    try {
                        // Queues the clearing of both lists and the table, so old data disappears
                        // while the new request is loading.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                rowsAll.clear();
                                rows.clear();
                                tableDataChange(false);
                            }
                        });
                        Util.setMessage(lblMsg, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                        // Sends the user ID, the chosen account, two empty strings, the selected
                        // clearing type, both dates formatted with dateFormatAcc, and the report
                        // name "PeriodicTradeSummary".
                        byte[] data = WebService.getInstance().getPort().getOrderHistory(LogCommon.UserID, cbAccountNo.getSelectedItem().toString(), "", "", cbClearingType.getSelectedItem().toString(), LogsTC.dateFormatAcc.format(txtFromDate.getDate()), LogsTC.dateFormatAcc.format(txtToTradeDate.getDate()), "PeriodicTradeSummary");
                        // The service returns compressed bytes; CompressManager turns them back
                        // into the '$'- and '|'-delimited text that setData parses.
                        final String result = CompressManager.unzipStringFromBytes(data);
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                setData(result);
                            }
                        });
                       
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Util.setMessage(lblMsg, MessageType.Error, "Error in loading data");
                    }
                }
            }.start();
        }

    }//GEN-LAST:event_btnGetActionPerformed
    /**
     * Template name passed to every Report_PeriodicSummary built by the report callbacks below.
     */
    public String JRXMLFileName = "PeriodicTradeSummary.jrxml";
    
    /**
     * Builds the report from the table's current model and sets its parameters; if the report has
     * no page, nothing is printed.
     */
    public void ReportControl_Print(ReportControlEvent e) {
        Jasper_Report Report = new Report_PeriodicSummary(JRXMLFileName, table.getModel());
        SetParameter(Report);
        if (Report.isHasPage() == false) {
            return;
        }
        Report.PrintReport();

    }

    /**
     * Offers every Jasper file filter, with a default name of "Periodic Trade Summary-" plus
     * today's date. The extension of the chosen filter is appended to the path before exporting,
     * and a failed export shows an error dialog.
     */
    public void ReportControl_Save(ReportControlEvent e) {
        Jasper_Report Report = new Report_PeriodicSummary(JRXMLFileName, table.getModel());
        SetParameter(Report);
        if (Report.isHasPage() == false) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Periodic Trade Summary-" + MyTime.getInstance().getDate()));
        fc.addAllJasperChoosableFileFilter();
        fc.setAcceptAllFileFilterUsed(false);
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
            boolean result = Report.Export(FileName);

            if (result == false) {
                JOptionPane.showMessageDialog(null, "Error in saving file.");
            }
        }
    }

    /**
     * Offers only the PDF filter and removes double quotes from the path before adding the
     * extension. After a successful export it asks whether to open the file and launches it
     * through Windows' rundll32 url.dll FileProtocolHandler.
     */
    public void ReportControl_Pdf(ReportControlEvent e) {
        Jasper_Report Report = new Report_PeriodicSummary(JRXMLFileName, table.getModel());
        SetParameter(Report);
        if (Report.isHasPage() == false) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Periodic Trade Summary-" + MyTime.getInstance().getDate()));
        fc.addPdfFileFilter();
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = Report.ExportToPdf(FileName);
            if (result == true) {
                int Option = JOptionPane.showConfirmDialog(null, "Periodic Trade Summary report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                // OK_OPTION and YES_OPTION are both 0 in JOptionPane, so choosing Yes in this
                // yes/no dialog passes the check.
                if (Option == JOptionPane.OK_OPTION) {
                    try {
                        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + FileName);
                    } catch (IOException ioe) {
                    }
                }
            }
        }
    }

    /**
     * Same build and empty-report check as printing, then generateReport to show the report
     * instead of printing it.
     */
    public void ReportControl_View(ReportControlEvent e) {
        Jasper_Report Report = new Report_PeriodicSummary(JRXMLFileName, table.getModel());
        SetParameter(Report);
        if (Report.isHasPage() == false) {
            return;
        }
        Report.generateReport();
    }
    
    public void ReportControl_CustomExport(ReportControlEvent e) {
        
    }
    
    /**
     * Fills the report parameters from the inputs as they are now, which may differ from the
     * inputs used for the last fetch. Scrip and clearing type fall back to "ALL" when null or
     * blank, and otherwise use the trimmed selected item. Unlike filterData, this reads the
     * selected item rather than the editor text.
     */
    private void SetParameter(Jasper_Report Report) {
        Map param = new HashMap();
        param.put("Title", AppConfig.companyName);
        param.put("Time", MyTime.getInstance().getTime());
        param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());
        // Same header text that initTable uses for that column.
        param.put("colName", "CVT+WHT Amt");        
        param.put("FromDate", LogsTC.dateFormatAcc.format(txtFromDate.getDate()));
        param.put("ToDate", LogsTC.dateFormatAcc.format(txtToTradeDate.getDate()));
        param.put("AccountNo", cbAccountNo.getSelectedItem().toString());
        param.put("UserID", LogCommon.UserID);
        
        String scrip = "ALL";
        if(this.cbScrip.getSelectedItem() != null && !this.cbScrip.getSelectedItem().toString().trim().equalsIgnoreCase("")){
            scrip = this.cbScrip.getSelectedItem().toString().trim();
        }
        
        String ClearingType = "ALL";
        if(this.cbClearingType.getSelectedItem() != null && !this.cbClearingType.getSelectedItem().toString().trim().equalsIgnoreCase("")){
            ClearingType = this.cbClearingType.getSelectedItem().toString().trim();
        }
        param.put("ClearingType", ClearingType);
        param.put("Scrip", scrip);
        
        Report.SetParameter(param);
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnGet;
    public javax.swing.JComboBox cbAccountNo;
    public javax.swing.JComboBox cbClearingType;
    public javax.swing.JComboBox cbScrip;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblAccount;
    private javax.swing.JLabel lblAccount1;
    private javax.swing.JLabel lblClearingType;
    private javax.swing.JLabel lblFromTradeDate;
    private javax.swing.JLabel lblMsg;
    private javax.swing.JLabel lblToTradeDate;
    private Control.ReportControl reportControl1;
    private common.gui.component.NxGTable table;
    private org.jdesktop.swingx.JXDatePicker txtFromDate;
    private org.jdesktop.swingx.JXDatePicker txtToTradeDate;
    // End of variables declaration//GEN-END:variables
}
