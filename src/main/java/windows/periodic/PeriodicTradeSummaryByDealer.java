/*
 * Shows a periodic trade summary for one account and date range, fetched from a web service and
 * viewed in a table that can be filtered and turned into a Jasper report. Pressing Get validates
 * the inputs, calls the service on a worker thread, unzips the reply and passes it to setData on
 * the event thread. setData parses the records into rowsAll, then filterData copies the matching
 * beans into rows and addTotalRows inserts subtotal and grand-total beans into rows. The table
 * model wraps rows and column, so the table changes only when those vectors are edited in place
 * and tableDataChange fires. Each keystroke in the scrip or clearing-type editor re-runs
 * filterData and then addTotalRows, and the print, save, PDF and view callbacks build their report
 * from the table model as it stands.
 */
package windows.periodic;

import Control.JasperFileChooser;
import Control.ReportControl;
import Control.ReportControlEvent;
import Control.ReportControlListener;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.component.NxGTable;
import common.gui.util.AppConfig;
import common.gui.util.CompressManager;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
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
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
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
 * Registers itself with its own ReportControl, so the print, save, PDF and view buttons on that
 * control call back into the ReportControl_* methods below.
 */
public class PeriodicTradeSummaryByDealer extends JPanel implements ReportControlListener {

    //<editor-fold defaultstate="collapsed" desc=" Variables ">
    private AutoCompleteSupport autoCom;
    /**
     * Header names for the table; the model is built on this same vector instance, and
     * getColumnParse clears and refills it.
     */
    Vector<String> column = new Vector<String>();
    /**
     * Every bean parsed from the last reply; filterData reads from it and never changes it, so
     * filters can be widened again without a new fetch.
     */
    Vector<PeriodicTradeSummaryBean> rowsAll = new Vector<PeriodicTradeSummaryBean>();
    /**
     * The vector the table model wraps: it holds the filtered beans and, after addTotalRows, the
     * Total and Grand Total beans between them.
     */
    Vector<PeriodicTradeSummaryBean> rows = new Vector<PeriodicTradeSummaryBean>();
    PeriodicTradeSummaryModel model = null;
    PeriodicSummaryRender render = null;
    private AutoCompleteSupport autoCompleteScrip;
    private AutoCompleteSupport autoCompleteClearingType;
    private JTextComponent editorScrip;
    private JTextComponent editorClearing;
    /**
     * A TreeSet, so clearing types stay sorted and unique; parseRows adds to it and nothing in
     * this class removes entries, so types from earlier fetches remain in the combo.
     */
    private TreeSet<String> allClearingType = new TreeSet<String>();
    private LanguageCentre languageCentre = new LanguageCentre();
//</editor-fold>

    public PeriodicTradeSummaryByDealer() {
        // initComponents must run first, because every following line uses widgets it creates.
        initComponents();
        txtFromDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtToTradeDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        // Both pickers start on the current day, so a first Get asks for a single day.
        txtFromDate.setDate(new Date(System.currentTimeMillis()));
        txtToTradeDate.setDate(new Date(System.currentTimeMillis()));
        // setAccount fills its combo at once, while setAllScrip and setClearingType queue their
        // work with invokeLater, so those two combos are filled after the constructor returns.
        setAccount();
        setAllScrip();
        initTable();
        setClearingType();
        // filterData reads the editor text, not the selected item, so filtering follows partial
        // typing before a choice is committed.
        editorScrip = (JTextComponent) cbScrip.getEditor().getEditorComponent();
        editorScrip.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                // filterData must come before addTotalRows: the first rebuilds rows from rowsAll,
                // the second inserts totals into that result; in the other order the rebuild would
                // throw the totals away.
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
        // Gaining focus on the account combo selects all text in the scrip editor.
        cbAccountNo.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent e) {
                editorScrip.selectAll();
            }

            public void focusLost(FocusEvent e) {
            }
        });
        // Without this registration the report control's buttons would not reach the
        // ReportControl_* methods.
        reportControl1.addListener(this);
    }

    /**
     * Rebuilds the clearing-type combo from allClearingType on the event thread. Any previous
     * auto-complete is uninstalled first, and a new one is installed on a fresh list, so the
     * suggestions match the new model.
     */
    private void setClearingType() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                try {
                    if (autoCompleteClearingType != null && autoCompleteClearingType.isInstalled()) {
                        autoCompleteClearingType.uninstall();
                    }
                    // On the first call the set is empty, so "ALL" is added; it stays in the set,
                    // sorted with the types that parseRows adds later.
                    if (allClearingType.size() <= 0) {
                        allClearingType.add("ALL");
                    }
                    cbClearingType.setModel(new DefaultComboBoxModel(allClearingType.toArray()));
                    autoCompleteClearingType = AutoCompleteSupport.install(cbClearingType,
                            GlazedLists.eventListOf(allClearingType.toArray()));
                    // Selecting "ALL" makes filterData apply no clearing-type filter.
                    cbClearingType.setSelectedItem("ALL");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the account keys of LogsTC.accountAll into a list and sorts it. The same list becomes
     * both the combo model and the auto-complete source.
     */
    private void setAccount() {
        ArrayList allAccount = new ArrayList();
        for (String s : LogsTC.accountAll.keySet()) {
            allAccount.add(s);
        }
        Collections.sort(allAccount);
        cbAccountNo.setModel(new DefaultComboBoxModel(allAccount.toArray()));

        autoCom = AutoCompleteSupport.install(
                cbAccountNo, GlazedLists.eventListOf(allAccount.toArray()));
        // A non-blank preferred account is preselected; otherwise the empty string is set, which
        // checkValidate rejects, so the user must pick an account.
        if (LogCommon.preferredAccount.trim().length() > 0) {
            cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
        } else {
            cbAccountNo.setSelectedItem("");
        }
    }

    //<editor-fold defaultstate="collapsed" desc=" Check Validation ">
    private boolean checkValidate() {
        if (cbAccountNo.getSelectedItem() == null) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select account");
            cbAccountNo.requestFocus();
            return false;
        } else {
            if (cbAccountNo.getSelectedItem().toString().length() <= 0) {
                Util.setMessage(lblMsg, MessageType.Information, "Please select account");
                cbAccountNo.requestFocus();
                return false;
            }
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
        if (txtToTradeDate.getDate().compareTo(txtFromDate.getDate()) < 0) {
            Util.setMessage(lblMsg, MessageType.Information, "From date should be greater then or equal to To date.");
            txtFromDate.requestFocus();
            return false;
        }
        return true;
    }//</editor-fold>

    /**
     * Sets up 13 headers and a model that wraps rows and column, so later in-place edits of those
     * vectors show once fireTableDataChanged runs. Sorting is off, because row order is what
     * places each Total row after its scrip group.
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
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setSortable(false);

        table.getTableHeader().setReorderingAllowed(false);
        // Runs after setModel, because setRender loops over getColumnCount of the new 13-column
        // model.
        setRender();
    }

    /**
     * Rebuilds the scrip combo on the event thread from the keys of LogCommon.SymbolAndSymbolName
     * plus "ALL". It sorts them, installs a new auto-complete after removing the old one, and
     * selects "ALL" so no scrip filter applies.
     */
    public void setAllScrip() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                try {
                    if (autoCompleteScrip != null && autoCompleteScrip.isInstalled()) {
                        autoCompleteScrip.uninstall();
                    }
                    Vector allScrip = new Vector(LogCommon.SymbolAndSymbolName.keySet());
                    allScrip.addElement("ALL");
                    Collections.sort(allScrip);
                    cbScrip.setModel(new DefaultComboBoxModel(allScrip));
                    autoCompleteScrip = AutoCompleteSupport.install(cbScrip,
                            GlazedLists.eventListOf(allScrip.toArray()));
                    cbScrip.setSelectedItem("ALL");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * One renderer instance is shared by every column.
     */
    void setRender() {
        render = new PeriodicSummaryRender();
        for (int i = 0; i < table.getColumnCount(); i++) {
            table.getColumn(i).setCellRenderer(render);
        }
    }

    /**
     * Splits the reply body into records on "|" and fields on ";", and builds one bean per record
     * into rowsAll. rowsAll is cleared first, so a reply replaces earlier data. The returned local
     * vector is never filled, and callers rely on rowsAll instead.
     */
    private Vector<PeriodicTradeSummaryBean> parseRows(String row) {
        Vector<PeriodicTradeSummaryBean> rows = new Vector<PeriodicTradeSummaryBean>();
        try {
            rowsAll.clear();
            // indexOf > 0 needs a "|" that is not the first character; a body with no pipe, or one
            // only at position 0, shows "No record found".
            if (row.indexOf("|") > 0) {
                String[] pipeSeparate = row.split("\\|", -1);
                // split with limit -1 keeps the empty piece after the final "|", and the loop
                // skips that last element. Example: "a;b|c;d|" splits into "a;b", "c;d" and "",
                // giving two beans.
                for (int i = 0; i < pipeSeparate.length - 1; i++) {
                    String[] semiColonSeparator = pipeSeparate[i].toString().split("\\;", -1);
                    PeriodicTradeSummaryBean v = PeriodicTradeSummaryBean.parse(semiColonSeparator);
                    rowsAll.add(v);
                }
                for (int i = 0; i < rowsAll.size(); i++) {
                    PeriodicTradeSummaryBean b = rowsAll.elementAt(i);
                    // Collects each bean's clearing type so the next setClearingType offers every
                    // type in the data.
                    allClearingType.add(b.getClearingType());
                }
            } else {
                Util.setMessage(lblMsg, MessageType.Information, "No record found");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Passes the exception and the raw record text to the Mediator log.
            Mediator.getInstance().PrintLog(ex, row);
        }
        return rows;
    }

    /**
     * Refills rows from rowsAll, keeping beans whose scrip starts with the scrip editor text and
     * whose clearing type starts with the clearing editor text. Blank or "ALL" (any case) for a
     * field turns that filter off. The prefix test is indexOf == 0, so it is case-sensitive: "HB"
     * keeps "HBL" but not "hbl". The blank/ALL test trims the clearing text, but the prefix test
     * uses it as typed.
     */
    private void filterData() {
        String scrip = editorScrip.getText();
        String clearingType = editorClearing.getText();
        rows.clear();
        for (int i = 0; i < rowsAll.size(); i++) {
            PeriodicTradeSummaryBean v = rowsAll.get(i);
            if (scrip.equalsIgnoreCase("") == false &&
                    scrip.equalsIgnoreCase("ALL") == false) {
                if (v.getScrip().indexOf(scrip) == 0) {
                    if (clearingType.trim().equalsIgnoreCase("") == false &&
                            clearingType.trim().equalsIgnoreCase("ALL") == false) {
                        if (v.getClearingType().indexOf(clearingType) == 0) {
                            rows.addElement(v);
                        }
                    } else {
                        rows.addElement(v);
                    }
                }
            } else {
                if (clearingType.trim().equalsIgnoreCase("") == false &&
                        clearingType.trim().equalsIgnoreCase("ALL") == false) {
                    if (v.getClearingType().indexOf(clearingType) == 0) {
                        rows.addElement(v);
                    }
                } else {
                    rows.addElement(v);
                }
            }
        }
        // false skips repacking columns, which addTotalRows does right after.
        tableDataChange(false);
    }

    /**
     * Walks rows in order and groups neighbouring beans whose scrip matches, ignoring case. When
     * the scrip changes, a Total bean for the group just ended goes before the current bean. Grand
     * totals add up every bean. Example: A(buy 10), A(5), B(7) becomes A, A, Total 15, B, Total 7,
     * Grand Total 22. Beans of one scrip that are not next to each other form separate groups.
     * Empty rows give no total rows at all.
     */
    private void addTotalRows() {
        String oldScrip = "";
        final Vector<PeriodicTradeSummaryBean> row = new Vector<PeriodicTradeSummaryBean>();
        long buyQty = 0, sellQty = 0, netQty = 0, buyQtyGT = 0, sellQtyGT = 0, netQtyGT = 0;
        double buyAmt = 0, sellAmt = 0, brokAmt = 0, CVT_WHTAmt = 0, FEDAmt = 0, netAmt = 0;
        double buyAmtGT = 0, sellAmtGT = 0, brokAmtGT = 0, CVT_WHTAmtGT = 0, FEDAmtGT = 0, netAmtGT = 0;
        for (int i = 0; i < rows.size(); i++) {
            PeriodicTradeSummaryBean bean = rows.get(i);
            // The first bean sets oldScrip, so the first comparison always matches and starts the
            // first group.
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
                // Only the scrip label and numeric fields are set on a Total bean; its other
                // fields keep the bean's defaults.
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
                // The new group's subtotal starts from this bean's values, because this bean has
                // already been placed in the output.
                buyQty = bean.getBuyQty();
                sellQty = bean.getSellQty();
                netQty = bean.getNetQty();
                buyAmt = bean.getBuyAmt();
                sellAmt = bean.getSellAmt();
                brokAmt = bean.getBrokAmt();
                CVT_WHTAmt = bean.getCVT_WHTAmt();
                FEDAmt = bean.getFEDAmt();
                netAmt = bean.getNetAmt();

                buyQtyGT = buyQtyGT + bean.getBuyQty();
                sellQtyGT = sellQtyGT + bean.getSellQty();
                netQtyGT = netQtyGT + bean.getNetQty();
                buyAmtGT = buyAmtGT + bean.getBuyAmt();
                sellAmtGT = sellAmtGT + bean.getSellAmt();
                brokAmtGT = brokAmtGT + bean.getBrokAmt();
                CVT_WHTAmtGT = CVT_WHTAmtGT + bean.getCVT_WHTAmt();
                FEDAmtGT = FEDAmtGT + bean.getFEDAmt();
                netAmtGT = netAmtGT + bean.getNetAmt();
                oldScrip = bean.getScrip();
            }
            // Checked after either branch, so the last group's Total and then the Grand Total
            // always close a non-empty list.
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
        // Contents are swapped in place, not the field reassigned, because the table model holds
        // this vector instance.
        rows.clear();
        rows.addAll(row);
        tableDataChange(true);
    }

    @SuppressWarnings("LocalVariableHidesMemberVariable")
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
     * Tells the model its data changed and, when isPack is true, sizes the columns to their
     * content with packAll. On the event thread this happens at once; from any other thread it is
     * queued with invokeLater, so Swing is only touched on the event thread.
     */
    private void tableDataChange(final boolean isPack) {
        if (java.awt.EventQueue.isDispatchThread()) {
            model.fireTableDataChanged();
            if (isPack) {
                table.packAll();
            }
            table.addNotify();
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    PeriodicTradeSummaryByDealer.this.model.fireTableDataChanged();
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
     * The reply's part before the first "$" is header text and the part after it is row data;
     * indexOf > 0 needs a "$" that is not the first character. rows is cleared first, so a reply
     * with no "$" leaves an empty table with "No record found". Only the second "$"-separated
     * segment is parsed.
     */
    private synchronized void setData(String result) {
        Util.setMessage(lblMsg, MessageType.EMPTY, "");
        rows.clear();
        if (result.indexOf("$") > 0) {
            String[] colSep = result.split("\\$", -1);
            parseRows(colSep[1]);
            // setClearingType queues its rebuild, so the combo reset to "ALL" happens after the
            // filtering below, which uses whatever text the clearing editor holds now.
            setClearingType();
            filterData();
            addTotalRows();
        } else {
            Util.setMessage(lblMsg, MessageType.Information, "No record found");
        }
        tableDataChange(true);
    }

    /**
     * Builds and lays out the widgets; the placeholder four-column model is replaced later by
     * initTable. lblAccount reads "Scrip" and sits beside cbScrip, while lblAccount1 reads
     * "Account" and sits beside cbAccountNo.
     */
    @SuppressWarnings({"unchecked", "Convert2Diamond"})
    private void initComponents() {

        lblFromTradeDate = new JLabel();
        txtFromDate = new JXDatePicker();
        lblToTradeDate = new JLabel();
        txtToTradeDate = new JXDatePicker();
        lblAccount = new JLabel();
        cbAccountNo = new JComboBox<>();
        jScrollPane1 = new JScrollPane();
        table = new NxGTable();
        reportControl1 = new ReportControl();
        btnGet = new JButton();
        jSeparator1 = new JSeparator();
        lblMsg = new JLabel();
        cbScrip = new JComboBox<>();
        lblAccount1 = new JLabel();
        lblClearingType = new JLabel();
        cbClearingType = new JComboBox<>();

        lblFromTradeDate.setText("From Date");

        lblToTradeDate.setText("To Date");

        lblAccount.setHorizontalAlignment(SwingConstants.LEFT);
        lblAccount.setText("Scrip");

        // Editable combos have text editor components, which the constructor's key and focus
        // listeners and the auto-complete support need.
        cbAccountNo.setEditable(true);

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
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(table);

        // The icon is loaded from the classpath resource /Images/get.png.
        btnGet.setIcon(new ImageIcon(getClass().getResource("/Images/get.png"))); // NOI18N
        btnGet.setText("Get");
        btnGet.setMaximumSize(new Dimension(49, 22));
        btnGet.setMinimumSize(new Dimension(49, 22));
        btnGet.setName("PeriodicTradeSummaryByDealer -> btnGet");
        btnGet.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnGetActionPerformed(evt);
            }
        });

        cbScrip.setEditable(true);

        lblAccount1.setHorizontalAlignment(SwingConstants.LEFT);
        lblAccount1.setText("Account");

        lblClearingType.setHorizontalAlignment(SwingConstants.LEFT);
        lblClearingType.setText("Clearing Type");

        cbClearingType.setEditable(true);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // First row: account, from date, to date and Get. Second row: scrip, clearing type
        // (sharing a column with the from-date picker) and the report control. The table fills the
        // middle and lblMsg sits under a separator at the bottom.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jSeparator1).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(layout.createSequentialGroup().addGap(20, 20, 20).addComponent(lblAccount, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(cbScrip, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(lblClearingType).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(reportControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(jScrollPane1))).addContainerGap()).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(lblMsg, GroupLayout.PREFERRED_SIZE, 525, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(18, 18, 18).addComponent(lblAccount1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE).addGap(2, 2, 2).addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(lblFromTradeDate).addGap(29, 29, 29).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(txtFromDate, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addComponent(cbClearingType, 0, 1, Short.MAX_VALUE)).addGap(10, 10, 10).addComponent(lblToTradeDate, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(txtToTradeDate, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(btnGet, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))).addGap(0, 132, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblAccount1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(lblFromTradeDate, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addComponent(txtFromDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(lblToTradeDate, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(txtToTradeDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(btnGet, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addGap(8, 8, 8).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblAccount, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(cbScrip, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(reportControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblClearingType, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(cbClearingType, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))).addGap(10, 10, 10).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE).addGap(6, 6, 6).addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(6, 6, 6).addComponent(lblMsg, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * After validation, a named worker thread runs the service call so the event thread stays
     * free. A queued task first empties both row vectors and refreshes the table. The call passes
     * the user id, the account, two empty strings, the clearing type, both dates formatted with
     * dateFormatAcc, and the "PeriodicTradeSummary" selector. The reply is unzipped to a string
     * and handed to setData on the event thread. Any exception shows "Error in loading data".
     */
    private void btnGetActionPerformed(ActionEvent evt) {
        if (checkValidate()) {
            new Thread("PeriodicTradeSummary") {

                @Override
                public void run() {
                    try {
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                rowsAll.clear();
                                rows.clear();
                                tableDataChange(false);
                            }
                        });
                        Util.setMessage(lblMsg, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                        // The combo values and dates are read on the worker thread at call time;
                        // the clearing type sent is the selected item, such as "ALL" or a typed
                        // value.
                        byte[] data = WebService.getInstance().getPort().getOrderHistory(
                                LogCommon.UserID,
                                cbAccountNo.getSelectedItem().toString(),
                                "",
                                "",
                                cbClearingType.getSelectedItem().toString(),
                                LogsTC.dateFormatAcc.format(txtFromDate.getDate()),
                                LogsTC.dateFormatAcc.format(txtToTradeDate.getDate()),
                                "PeriodicTradeSummary");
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
    }
    /**
     * Name of the report template handed to every Report_PeriodicSummary built below.
     */
    @SuppressWarnings("LocalVariableHidesMemberVariable")
    public String JRXMLFileName = "PeriodicTradeSummary.jrxml";
    private JButton btnGet;
    public JComboBox cbAccountNo;
    public JComboBox cbClearingType;
    public JComboBox cbScrip;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JLabel lblAccount;
    private JLabel lblAccount1;
    private JLabel lblClearingType;
    private JLabel lblFromTradeDate;
    private JLabel lblMsg;
    private JLabel lblToTradeDate;
    private ReportControl reportControl1;
    private NxGTable table;
    private JXDatePicker txtFromDate;
    private JXDatePicker txtToTradeDate;

    /**
     * Builds the report from the current table model, so the Total and Grand Total rows print as
     * shown. It returns without printing when the report has no page.
     */
    public void ReportControl_Print(ReportControlEvent e) {
        Jasper_Report Report = new Report_PeriodicSummary(JRXMLFileName, table.getModel());
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        Report.PrintReport();
    }

    /**
     * Builds the report, then opens a save dialog with a default name of the title plus today's
     * date, offering only the Jasper format filters. The extension of the chosen filter is
     * appended to the path, and a failed export shows an error dialog.
     */
    public void ReportControl_Save(ReportControlEvent e) {
        Jasper_Report Report = new Report_PeriodicSummary(JRXMLFileName, table.getModel());
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Periodic Trade Summary-" + MyTime.getInstance().getDate()));
        fc.addAllJasperChoosableFileFilter();
        fc.setAcceptAllFileFilterUsed(false);
        fc.showSaveDialog(PeriodicTradeSummaryByDealer.this);
        if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
            boolean result = Report.Export(FileName);
            if (!result) {
                JOptionPane.showMessageDialog(null, "Error in saving file.");
            }
        }
    }

    /**
     * Exports to a PDF path with double quotes removed and the chosen extension appended. On
     * success it asks whether to open the file, and opens it with rundll32's url.dll
     * FileProtocolHandler, a Windows command; an IOException from that launch is ignored.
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
        fc.showSaveDialog(PeriodicTradeSummaryByDealer.this);
        if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = Report.ExportToPdf(FileName);
            if (result) {
                int Option = JOptionPane.showConfirmDialog(null,
                        "Periodic Trade Summary report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                if (Option == JOptionPane.YES_OPTION) {
                    try {
                        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + FileName);
                    } catch (IOException ex) {
                    }
                }
            }
        }
    }

    /**
     * Shows the report from the current table model, unless it has no page.
     */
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
     * Fills the report parameters: company name, current time, print date, the tax column label,
     * both dates, account and user id. Scrip and clearing type come from the combos' selected
     * items, trimmed, and fall back to "ALL" when the item is null or blank.
     */
    private void SetParameter(Jasper_Report Report) {
        Map param = new HashMap();
        param.put("Title", AppConfig.companyName);
        param.put("Time", MyTime.getInstance().getTime());
        param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());
        param.put("colName", "CVT+WHT Amt");
        param.put("FromDate", LogsTC.dateFormatAcc.format(txtFromDate.getDate()));
        param.put("ToDate", LogsTC.dateFormatAcc.format(txtToTradeDate.getDate()));
        param.put("AccountNo", cbAccountNo.getSelectedItem().toString());
        param.put("UserID", LogCommon.UserID);
        String scrip = "ALL";
        if (cbScrip.getSelectedItem() != null) {
            if (cbScrip.getSelectedItem().toString().trim().equalsIgnoreCase("") == false) {
                scrip = cbScrip.getSelectedItem().toString().trim();
            }
        }
        String ClearingType = "ALL";
        if (cbClearingType.getSelectedItem() != null) {
            if (cbClearingType.getSelectedItem().toString().trim().equalsIgnoreCase("") == false) {
                ClearingType = cbClearingType.getSelectedItem().toString().trim();
            }
        }
        param.put("ClearingType", ClearingType);
        param.put("Scrip", scrip);
        Report.SetParameter(param);
    }
}
