/*
 * Fetches one account's previous-period trade detail for a date range from the web service, shows
 * it in a table with scrip and clearing-type filters and per-scrip subtotals, and exports the
 * shown table through Jasper reports. The Get button validates the inputs, then a background
 * thread calls getOrderHistory, unzips the reply and posts setData to the event thread. setData
 * parses the pipe-and-semicolon text into rowsAll and refreshes the clearing-type list; filterData
 * then copies matching beans into rows, and addTotalRows rebuilds rows with Total and Grand Total
 * beans. Because rows backs the table model, tableDataChange only has to fire a refresh. Typing in
 * the scrip or clearing-type editor reruns the same filter-then-total pair over rowsAll, and every
 * report callback builds its report from the table's current model, totals included.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import kse.gui.bean.PeriodicTradeDetailBean;
import kse.gui.model.PeriodicTradeDetailModel;
import kse.gui.render.PeriodicDetailRender;

import languages.LanguageCentre;
import languages.LanguageConstant;

import reports.Jasper_Report;
import reports.Report_PeriodicDetail;

/**
 * Panel that registers itself with its own report control; the shown code changes rowsAll and rows
 * only on the event thread, either in listeners or in Runnables posted with invokeLater.
 */
public class PreviousPeriodicTradeDetail extends javax.swing.JPanel implements ReportControlListener {

    /**
     * Autocompletion on the account combo, installed once in setAccount and never replaced.
     */
    private AutoCompleteSupport autoCom;
    /**
     * Header names for the table model, filled by initTable; getColumnParse can replace its
     * contents in place.
     */
    Vector<String> column = new Vector<String>();
    /**
     * Every bean parsed from the last reply, unfiltered; filterData rebuilds rows from this list
     * each time, so typing never loses data.
     */
    Vector<PeriodicTradeDetailBean> rowsAll = new Vector<PeriodicTradeDetailBean>();
    /**
     * The vector the table model was built on; it holds the filtered beans plus total rows and is
     * only cleared and refilled, so the model keeps seeing the same object.
     */
    Vector<PeriodicTradeDetailBean> rows = new Vector<PeriodicTradeDetailBean>();
    PeriodicTradeDetailModel model = null;
    PeriodicDetailRender render = null;
    /**
     * Kept so setAllScrip can uninstall the old autocompletion before it installs a new one on the
     * same combo.
     */
    private AutoCompleteSupport autoCompleteScrip;
    /**
     * Kept so setClearingType can uninstall the old autocompletion before each reload of the
     * clearing types.
     */
    private AutoCompleteSupport autoCompleteClearingType;
    /**
     * Editor of the scrip combo; filterData reads its typed text rather than the selected item, so
     * partial input filters as it is typed.
     */
    private JTextComponent editorScrip;
    private JTextComponent editorClearing;
    /**
     * Sorted, duplicate-free clearing types; entries are only ever added, so types from earlier
     * loads stay in the list.
     */
    private Set<String> allClearingType = new TreeSet<String>();
    /**
     * Supplies the localized "loading" text shown while the service call runs.
     */
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Creates new form Previous Periodic Trade Detail
     */
    public PreviousPeriodicTradeDetail() {
        // Must run first: every later step uses the components it creates.
        initComponents();
        // The three numbers form a fixed "yyyy/M/dd" string; 06 is an octal int literal equal to
        // 6, so the month prints as one digit, which "MM" still parses.
        int year = 2015;
        int month = 06;
        int day = 30;
        String date = year + "/" + month + "/" + day;
        Date utilDate = null;
        // If parsing fails, utilDate stays null and that null is passed on as the bound and the
        // date.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            utilDate = formatter.parse(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        // Both pickers show and parse dates in LogsTC.dateFormatAcc, the same format used for the
        // service call and the report parameters.
        txtFromDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtToTradeDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        // The upper bound keeps later dates from being picked; both pickers start on that same
        // fixed date.
        txtFromDate.getMonthView().setUpperBound(utilDate);
        txtFromDate.setDate(utilDate);
        txtToTradeDate.getMonthView().setUpperBound(utilDate);
        txtToTradeDate.setDate(utilDate);
        // setAccount runs now, while setAllScrip and setClearingType only queue work with
        // invokeLater, so the scrip and clearing models are set after the constructor returns.
        setAccount();
        setAllScrip();
        initTable();
        setClearingType();
        // The combo is editable (set in initComponents), so its editor component is a text
        // component and the cast holds.
        editorScrip = (JTextComponent) cbScrip.getEditor().getEditorComponent();
        // Each key release refilters and then regroups; the order matters because addTotalRows
        // works on the rows that filterData has just rebuilt from rowsAll.
        editorScrip.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                filterData();
                addTotalRows();
            }
        });
        // Same refilter-then-total step for typing in the clearing-type editor.
        editorClearing = (JTextComponent) cbClearingType.getEditor().getEditorComponent();
        editorClearing.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                filterData();
                addTotalRows();
            }
        });
        // When the account combo gains focus, all text in the scrip editor is selected.
        cbAccountNo.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
                editorScrip.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });
        // Routes the report control's print, save, pdf, view and custom-export events to the
        // ReportControl_ methods below.
        reportControl1.addListener(this);
    }

    /**
     * Rebuilds the clearing-type combo from allClearingType on the event thread; setData calls it
     * after each parse.
     */
    private void setClearingType() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    if (autoCompleteClearingType != null && autoCompleteClearingType.isInstalled()) {
                        autoCompleteClearingType.uninstall();
                    }
                    // "ALL" is added only while the set is empty, which is the constructor's call;
                    // since the set never shrinks, "ALL" stays for later loads and sorts among the
                    // real types.
                    if (allClearingType.size() <= 0) {
                        allClearingType.add("ALL");
                    }
                    // Model and autocompletion are built from the same array so the dropdown and
                    // the completion list agree.
                    cbClearingType.setModel(new DefaultComboBoxModel(allClearingType.toArray()));
                    autoCompleteClearingType = AutoCompleteSupport.install(cbClearingType, GlazedLists.eventListOf(allClearingType.toArray()));
                    // Each refresh resets the selection to "ALL", which turns the clearing-type
                    // filter off.
                    cbClearingType.setSelectedItem("ALL");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the account combo from the keys of LogsTC.accountAll, sorted in natural string order.
     */
    private void setAccount() {
        ArrayList allAccount = new ArrayList();
        for (String s : LogsTC.accountAll.keySet()) {
            allAccount.add(s);
        }
        Collections.sort(allAccount);
        cbAccountNo.setModel(new DefaultComboBoxModel(allAccount.toArray()));
        autoCom = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(allAccount.toArray()));
        // A non-blank preferred account is preselected; otherwise the selection is the empty
        // string, which checkValidate rejects until an account is chosen.
        if (LogCommon.preferredAccount.trim().length() > 0) {
            cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
        } else {
            cbAccountNo.setSelectedItem("");
        }
    }

    /**
     * Checks account, from date, to date and their order, in that order; the first failure shows a
     * message, focuses the field and returns false, so getData starts no thread.
     */
    private boolean checkValidate() {
        if (cbAccountNo.getSelectedItem() == null) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select account");
            cbAccountNo.requestFocus();
            return false;
        }
        // Catches the empty-string selection that setAccount sets when there is no preferred
        // account.
        if (cbAccountNo.getSelectedItem().toString().length() <= 0) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select account");
            cbAccountNo.requestFocus();
            return false;
        }
        if (txtFromDate.getDate() == null) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select from date");
            txtFromDate.requestFocus();
            return false;
        }
        if (txtToTradeDate.getDate() == null) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select to date");
            txtToTradeDate.requestFocus();
            return false;
        }
        // Equal dates pass because compareTo returns 0; only a to date before the from date fails.
        if (txtToTradeDate.getDate().compareTo(txtFromDate.getDate()) < 0) {
            Util.setMessage(lblMsg, MessageType.Information, "From date should be greater then or equal to To date.");
            txtFromDate.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * The 15 names here set the column count the model exposes and the renderer loop covers.
     */
    private void initTable() {

        column.add("Account");
        column.add("Trade Type");
        column.add("Scrip");
        column.add("Clearing Type");
        column.add("Sett Date");
        column.add("Trade Date");
        column.add("Buy Qty");
        column.add("Sell Qty");
        column.add("Rate");
        column.add("Buy Amt");
        column.add("Sell Amt");
        column.add("Brok Amt");
        column.add("CVT+WHT Amt");
        column.add("FED Amt");
        column.add("Net Amt");
        // The model wraps the rows vector itself, so changes to rows appear after a
        // fireTableDataChanged.
        model = new PeriodicTradeDetailModel(rows, column);
        table.setModel(model);
        table.setColumnControlVisible(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // With sorting off the table shows rows in the order addTotalRows built, with each Total
        // row under its scrip group.
        table.setSortable(false);
        table.getTableHeader().setReorderingAllowed(false);
        table.getColumn(0).setPreferredWidth(150);
        setRender();
    }

    /**
     * Rebuilds the scrip combo on the event thread from the keys of LogCommon.SymbolAndSymbolName;
     * it is public and can be called again to refresh the list.
     */
    public void setAllScrip() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    if (autoCompleteScrip != null && autoCompleteScrip.isInstalled()) {
                        autoCompleteScrip.uninstall();
                    }
                    Vector allScrip = new Vector(LogCommon.SymbolAndSymbolName.keySet());
                    // "ALL" is added before sorting, so it lands in alphabetical position among
                    // the symbols.
                    allScrip.addElement("ALL");
                    Collections.sort(allScrip);
                    cbScrip.setModel(new DefaultComboBoxModel(allScrip));
                    autoCompleteScrip = AutoCompleteSupport.install(cbScrip, GlazedLists.eventListOf(allScrip.toArray()));
                    // Starts with no scrip filter.
                    cbScrip.setSelectedItem("ALL");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * One renderer instance is shared by every column; it must run after setModel so
     * getColumnCount reflects the 15 columns.
     */
    void setRender() {
        render = new PeriodicDetailRender();
        for (int i = 0; i < table.getColumnCount(); i++) {
            table.getColumn(i).setCellRenderer(render);
        }
    }

    /**
     * Fills rowsAll from the data part of the reply: records are split on '|' and fields on ';',
     * and each record's fields go to PeriodicTradeDetailBean.parse.
     */
    private Vector<PeriodicTradeDetailBean> parseRows(String row) {
        Vector<PeriodicTradeDetailBean> rows = new Vector<PeriodicTradeDetailBean>();
        try {
            // Clears first, so a new reply replaces the old data instead of adding to it.
            rowsAll.clear();
            // A reply with no '|' or with '|' only at index 0 counts as no record, and rowsAll
            // stays empty.
            if (row.indexOf("|") > 0) {
                String[] pipeSeparate = row.split("\\|", -1);
                // The last piece after the final '|' is skipped: "a;b|c;d|" splits into "a;b",
                // "c;d" and "", giving two beans.
                for (int i = 0; i < pipeSeparate.length - 1; i++) {
                    String[] semiColonSeparator = pipeSeparate[i].toString().split("\\;", -1);
                    PeriodicTradeDetailBean v = PeriodicTradeDetailBean.parse(semiColonSeparator);
                    rowsAll.add(v);
                }
                // Every clearing type in the reply is added to the shared set that setClearingType
                // shows.
                for (int i = 0; i < rowsAll.size(); i++) {
                    PeriodicTradeDetailBean b = rowsAll.elementAt(i);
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
     * Copies into rows the beans of rowsAll whose scrip and clearing type start with the typed
     * text, then refreshes the table without repacking columns.
     */
    private void filterData() {
        String scrip = editorScrip.getText();
        String clearingType = editorClearing.getText();
        rows.clear();
        for (int i = 0; i < rowsAll.size(); i++) {
            PeriodicTradeDetailBean v = rowsAll.get(i);
            // An empty or "ALL" entry (any case) disables a filter; the scrip text is not trimmed,
            // but the clearing-type text is trimmed for this check.
            if (scrip.equalsIgnoreCase("") || scrip.equalsIgnoreCase("ALL")) {
                if (clearingType.trim().equalsIgnoreCase("") || clearingType.trim().equalsIgnoreCase("ALL")) {
                    rows.addElement(v);
                } else {
                    // Prefix match that is case-sensitive and uses the untrimmed text: "RE"
                    // matches "REG" but not "reg" or "XREG".
                    if (v.getClearingType().indexOf(clearingType) == 0) {
                        rows.addElement(v);
                    }
                }
            } else if (v.getScrip().indexOf(scrip) == 0) {
                if (clearingType.trim().equalsIgnoreCase("") || clearingType.trim().equalsIgnoreCase("ALL")) {
                    rows.addElement(v);
                } else {
                    if (v.getClearingType().indexOf(clearingType) == 0) {
                        rows.addElement(v);
                    }
                }
            }
        }
        tableDataChange(false);
    }

    /**
     * Rebuilds rows with a "Total" bean after each run of consecutive beans with the same scrip
     * and one "Grand Total" at the end; groups are found only by adjacency, so a scrip that
     * appears in two separate runs gets two totals.
     */
    private void addTotalRows() {
        String oldScrip = "";
        Vector<PeriodicTradeDetailBean> row = new Vector<PeriodicTradeDetailBean>();
        long buyQty = 0;
        long sellQty = 0;
        long buyQtyGT = 0;
        long sellQtyGT = 0;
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

        // On empty rows the loop does not run and rows stays empty, with no total rows.
        for (int i = 0; i < rows.size(); i++) {
            PeriodicTradeDetailBean bean = rows.get(i);
            // The first bean seeds the current scrip, so it always joins the first group.
            if (i == 0) {
                oldScrip = bean.getScrip();
            }
            // Scrip names are compared case-insensitively; a bean in the current group adds to
            // both the group sums and the grand sums.
            if (oldScrip.equalsIgnoreCase(bean.getScrip())) {
                buyQty += bean.getBuyQty();
                sellQty += bean.getSellQty();

                buyAmt += bean.getBuyAmt();
                sellAmt += bean.getSellAmt();

                brokAmt += bean.getBrokAmt();
                CVT_WHTAmt += bean.getCVT_WHTAmt();
                FEDAmt += bean.getFEDAmt();
                netAmt += bean.getNetAmt();

                buyQtyGT += bean.getBuyQty();
                sellQtyGT += bean.getSellQty();

                buyAmtGT += bean.getBuyAmt();
                sellAmtGT += bean.getSellAmt();

                brokAmtGT += bean.getBrokAmt();
                CVT_WHTAmtGT += bean.getCVT_WHTAmt();
                FEDAmtGT += bean.getFEDAmt();
                netAmtGT += bean.getNetAmt();
                row.add(bean);
            } else {
                PeriodicTradeDetailBean beanTotal = new PeriodicTradeDetailBean();
                beanTotal.setScrip("Total");

                beanTotal.setBuyQty(buyQty);
                beanTotal.setSellQty(sellQty);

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

                buyAmt = bean.getBuyAmt();
                sellAmt = bean.getSellAmt();

                brokAmt = bean.getBrokAmt();
                CVT_WHTAmt = bean.getCVT_WHTAmt();
                FEDAmt = bean.getFEDAmt();
                netAmt = bean.getNetAmt();

                // The new group's first bean is still counted in the grand totals.
                buyQtyGT += bean.getBuyQty();
                sellQtyGT += bean.getSellQty();

                buyAmtGT += bean.getBuyAmt();
                sellAmtGT += bean.getSellAmt();

                brokAmtGT += bean.getBrokAmt();
                CVT_WHTAmtGT += bean.getCVT_WHTAmt();
                FEDAmtGT += bean.getFEDAmt();
                netAmtGT += bean.getNetAmt();
                oldScrip = bean.getScrip();
            }
            // Runs after the branch above, so the last bean is already counted. Example: scrips A,
            // A, B give A, A, Total(A), B, Total(B), Grand Total.
            if (i == rows.size() - 1) {
                PeriodicTradeDetailBean beanTotal = new PeriodicTradeDetailBean();
                PeriodicTradeDetailBean beanGTotal = new PeriodicTradeDetailBean();

                beanTotal.setScrip("Total");
                beanTotal.setBuyQty(buyQty);
                beanTotal.setSellQty(sellQty);

                beanTotal.setBuyAmt(buyAmt);
                beanTotal.setSellAmt(sellAmt);

                beanTotal.setBrokAmt(brokAmt);
                beanTotal.setCVT_WHTAmt(CVT_WHTAmt);
                beanTotal.setFEDAmt(FEDAmt);
                beanTotal.setNetAmt(netAmt);

                beanGTotal.setScrip("Grand Total");
                beanGTotal.setBuyQty(buyQtyGT);
                beanGTotal.setSellQty(sellQtyGT);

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
        // Replaced in place so the table model keeps its reference to rows.
        rows.clear();
        rows.addAll(row);

        // Packs columns, since the total rows can widen the numeric columns.
        tableDataChange(true);
    }

    /**
     * Splits a header text on '$', reads names from the first part split on ';', drops the last
     * piece and blank names, and replaces the shared column vector with the result.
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
     * Refreshes the table on the event thread, either at once or through invokeLater; isPack also
     * resizes columns to fit their content.
     */
    private void tableDataChange(final boolean isPack) {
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
     * Posted to the event thread by the loader thread, so two overlapping "Get" loads do not
     * interleave their clearing and refilling of rows. The reply is expected as "<head>$<rows>". Only the
     * part after the first '$' is read as data. A '$' at index 0 counts as "no record", because
     * indexOf must be greater than 0.
     */
    private synchronized void setData(String result) {
        // Logs the raw reply before any parsing.
        Mediator.getInstance().println("PreviousPeriodicTradeDetail = " + result);
        // Clears the loading text that getData set.
        Util.setMessage(lblMsg, MessageType.EMPTY, "");
        rows.clear();
        if (result.indexOf("$") > 0) {
            String[] colSep = result.split("\\$", -1);
            // Only the part between the first and second '$' is parsed; any part after a second
            // '$' is ignored.
            parseRows(colSep[1]);
            // Runs after parseRows so the combo picks up the clearing types of this reply.
            setClearingType();
            filterData();
            addTotalRows();
        } else {
            Util.setMessage(lblMsg, MessageType.Information, "No record found");
        }
        // Runs on both branches, so a "no record" reply also shows the cleared table.
        tableDataChange(true);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblFromTradeDate = new javax.swing.JLabel();
        txtFromDate = new org.jdesktop.swingx.JXDatePicker();
        lblToTradeDate = new javax.swing.JLabel();
        txtToTradeDate = new org.jdesktop.swingx.JXDatePicker();
        lblAccount = new javax.swing.JLabel();
        cbAccountNo = new javax.swing.JComboBox<String>();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new common.gui.component.NxGTable();
        reportControl1 = new Control.ReportControl();
        btnGet = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        lblMsg = new javax.swing.JLabel();
        cbScrip = new javax.swing.JComboBox<String>();
        lblAccount1 = new javax.swing.JLabel();
        cbClearingType = new javax.swing.JComboBox<String>();
        lblClearingType = new javax.swing.JLabel();

        lblFromTradeDate.setText("From Date");

        lblToTradeDate.setText("To Date");

        lblAccount.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblAccount.setText("Scrip");

        cbAccountNo.setEditable(true);

        // Placeholder model, replaced by initTable's PeriodicTradeDetailModel during construction.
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
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(table);

        // The icon is loaded from the classpath at /Images/get.png.
        btnGet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/get.png"))); // NOI18N
        btnGet.setText("Get");
        btnGet.setMaximumSize(new java.awt.Dimension(49, 22));
        btnGet.setMinimumSize(new java.awt.Dimension(49, 22));
        btnGet.setName("PreviousPeriodicTradeDetail -> btnGet"); // NOI18N
        btnGet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGetActionPerformed(evt);
            }
        });

        cbScrip.setEditable(true);

        lblAccount1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblAccount1.setText("Account");

        cbClearingType.setEditable(true);
        cbClearingType.setMinimumSize(new java.awt.Dimension(110, 18));

        lblClearingType.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblClearingType.setText("Clearing Type");

        // Two rows of controls: account, dates and Get on top; scrip, clearing type and report
        // control below; then the table, a separator and the message label.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jSeparator1)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(20, 20, 20)
                                        .addComponent(lblAccount, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(cbScrip, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(8, 8, 8)
                                        .addComponent(lblClearingType, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(cbClearingType, javax.swing.GroupLayout.PREFERRED_SIZE, 107, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(reportControl1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(10, 10, 10)
                                        .addComponent(jScrollPane1)))
                        .addContainerGap())
                 .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(18, 18, 18)
                                        .addComponent(lblAccount1, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(10, 10, 10)
                                        .addComponent(lblFromTradeDate, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(txtFromDate, javax.swing.GroupLayout.PREFERRED_SIZE, 107, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(lblToTradeDate, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(txtToTradeDate, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(10, 10, 10)
                                        .addComponent(btnGet, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addComponent(lblMsg, javax.swing.GroupLayout.PREFERRED_SIZE, 525, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 109, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(lblAccount1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblFromTradeDate, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(lblToTradeDate, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(txtFromDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addComponent(txtToTradeDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnGet, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(8, 8, 8)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(lblAccount, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(cbScrip, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblClearingType, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(cbClearingType, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addComponent(reportControl1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(10, 10, 10)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
                        .addGap(6, 6, 6)
                        .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)
                        .addComponent(lblMsg, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Get starts the validated background load.
     */
    private void btnGetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGetActionPerformed
        getData();
    }//GEN-LAST:event_btnGetActionPerformed
    /**
     * Template name passed to every Report_PeriodicDetail built below.
     */
    public String JRXMLFileName = "PeriodicTradeDetail.jrxml";

    @Override
    public void ReportControl_Print(ReportControlEvent e) {
        Jasper_Report Report = new Report_PeriodicDetail(JRXMLFileName, table.getModel());
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        Report.PrintReport();
    }

    @Override
    public void ReportControl_Save(ReportControlEvent e) {
        Jasper_Report Report = new Report_PeriodicDetail(JRXMLFileName, table.getModel());
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        // Default file name is the report title plus the current date from MyTime.
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Previous Periodic Trade Detail-" + MyTime.getInstance().getDate()));
        fc.addAllJasperChoosableFileFilter();
        fc.setAcceptAllFileFilterUsed(false);
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            // The extension of the chosen filter is appended to the selected path.
            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
            boolean result = Report.Export(FileName);
            if (!result) {
                // Export failure is only reported with a dialog.
                JOptionPane.showMessageDialog(null, "Error in saving file.");
            }
        }
    }

    @Override
    public void ReportControl_Pdf(ReportControlEvent e) {
        Jasper_Report Report = new Report_PeriodicDetail(JRXMLFileName, table.getModel());
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Previous Periodic Trade Detail-" + MyTime.getInstance().getDate()));
        fc.addPdfFileFilter();
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            // Double quotes are stripped from the path before the ".pdf"-style extension is added.
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = Report.ExportToPdf(FileName);
            if (result) {
                int Option = JOptionPane.showConfirmDialog(null, "Previous Periodic Trade Detail report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                if (Option == JOptionPane.YES_OPTION) {
                    try {
                        // On YES the file is handed to the Windows url.dll file protocol handler
                        // to open it in its default viewer.
                        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + FileName);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void ReportControl_View(ReportControlEvent e) {
        Jasper_Report Report = new Report_PeriodicDetail(JRXMLFileName, table.getModel());
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        Report.generateReport();
    }

    @Override
    public void ReportControl_CustomExport(ReportControlEvent e) {
    }

    /**
     * Report parameters come from the current form state, including the clearing-type combo's
     * selection and the dates formatted as in the service call.
     */
    private void SetParameter(Jasper_Report Report) {
        Map param = new HashMap();
        param.put("Title", AppConfig.companyName);
        param.put("Time", MyTime.getInstance().getTime());
        param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());
        param.put("FromDate", LogsTC.dateFormatAcc.format(txtFromDate.getDate()));
        param.put("ToDate", LogsTC.dateFormatAcc.format(txtToTradeDate.getDate()));
        param.put("AccountNo", cbAccountNo.getSelectedItem().toString());
        param.put("ClearingType", cbClearingType.getSelectedItem().toString());
        param.put("UserID", LogCommon.UserID);
        Report.SetParameter(param);
    }

    /**
     * Validation runs on the caller's thread, and only then does a named thread fetch the data.
     */
    private void getData() {
        if (checkValidate()) {
            new Thread("PreviousPeriodicTradeDetail") {
                @Override
                public void run() {
                    try {
                        // Clears the old data on the event thread so the table empties while the
                        // call runs.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                rowsAll.clear();
                                rows.clear();
                                tableDataChange(false);
                            }
                        });
                        Util.setMessage(lblMsg, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                        // The service is called with the account, three empty strings, the two
                        // formatted dates and the report name "PreviousPeriodicTradeDetail"; the
                        // reply arrives as compressed bytes.
                        byte[] data = WebService.getInstance().getPort().getOrderHistory(LogCommon.UserID, cbAccountNo.getSelectedItem().toString(),
                                "", "", "", LogsTC.dateFormatAcc.format(txtFromDate.getDate()),
                                LogsTC.dateFormatAcc.format(txtToTradeDate.getDate()), "PreviousPeriodicTradeDetail");
                        // The unzipped text must have the "<head>$<rows>" shape that setData
                        // expects.
                        final String result = CompressManager.unzipStringFromBytes(data);
                        // The parsed result is handed to setData on the event thread; the reply is
                        // kept in a final local for the Runnable.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                setData(result);
                            }
                        });
                    } catch (Exception ex) {
                        // Any failure in the call or the unzip leaves the table cleared and shows
                        // an error message instead of data.
                        ex.printStackTrace();
                        Util.setMessage(lblMsg, MessageType.Error, "Error in loading data");
                    }
                }
            }.start();
        }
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
