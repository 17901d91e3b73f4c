/*
 * Loads trade detail for one account and date range from a web service, then shows it in a table
 * with a subtotal after each run of the same scrip and a grand total at the end. The Get button
 * runs checkValidate and then getData, whose worker thread fetches and decompresses the reply and
 * passes it to setData on the event thread. setData uses parseRows to fill rowsAll and the
 * clearing type set, then filterData to copy matching beans into rows, then addTotalRows to insert
 * the total beans. rowsAll keeps the parsed rows and rows is the view the table model shows, so
 * each keystroke in the scrip or clearing type editor rebuilds rows from rowsAll. The print, save,
 * PDF and view actions build their report from the table model as it stands.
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

import common.gui.component.NxGTable;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import kse.gui.bean.PeriodicTradeDetailBean;
import kse.gui.model.PeriodicTradeDetailModel;
import kse.gui.render.PeriodicDetailRender;

import languages.LanguageCentre;
import languages.LanguageConstant;

import reports.Jasper_Report;
import reports.Report_PeriodicDetail;

public class PeriodicTradeDetail extends JPanel implements ReportControlListener {

    /**
     * Autocomplete support attached to the account combo; it is installed once in setAccount and
     * never replaced.
     */
    private AutoCompleteSupport autoCom;
    /**
     * Column headers filled by initTable and passed with rows to the table model; getColumnParse
     * clears and refills this same vector.
     */
    Vector<String> column = new Vector<String>();
    /**
     * Filled by parseRows and cleared at the start of each load; filterData reads only this
     * vector, so total beans added to rows never reach it.
     */
    Vector<PeriodicTradeDetailBean> rowsAll = new Vector<PeriodicTradeDetailBean>();//All data for filter
    /**
     * Shared with the table model; filterData and addTotalRows rewrite it in place rather than
     * replacing it.
     */
    Vector<PeriodicTradeDetailBean> rows = new Vector<PeriodicTradeDetailBean>();
    PeriodicTradeDetailModel model = null;
    PeriodicDetailRender render = null;
    /**
     * Kept so setAllScrip can uninstall the previous autocomplete before installing one over a new
     * item list.
     */
    private AutoCompleteSupport autoCompleteScrip;
    private AutoCompleteSupport autoCompleteClearingType;
    /**
     * Text editors of the scrip and clearing type combos; filterData reads the typed text from
     * these, not the selected item.
     */
    private JTextComponent editorScrip;
    private JTextComponent editorClearing;
    private Set<String> allClearingType = new TreeSet<String>();//sorted clearing types for the combobox filter
    /**
     * Supplies the localized loading message that getData shows.
     */
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Creates new form PeriodicTradeDetail
     */
    public PeriodicTradeDetail() {
        // The generated components must exist before any of the setup calls below touch them.
        initComponents();
        // Both pickers use the same date format that getData and SetParameter use to turn the
        // dates into text.
        txtFromDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtToTradeDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});

        // Both dates start at the current day, which passes checkValidate because equal dates are
        // allowed.
        txtFromDate.setDate(new Date(System.currentTimeMillis()));
        txtToTradeDate.setDate(new Date(System.currentTimeMillis()));
        // setAllScrip and setClearingType defer their work with invokeLater, so their combos are
        // filled after this constructor returns, while the account combo and table are ready at
        // once.
        setAccount();
        setAllScrip();
        initTable();
        setClearingType();

        editorScrip = (JTextComponent) cbScrip.getEditor().getEditorComponent();
        // Each released key filters rowsAll by the editor text and then adds totals, so the table
        // follows the text as it is typed.
        editorScrip.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                filterData();
                addTotalRows();
            }
        });

        editorClearing = (JTextComponent) cbClearingType.getEditor().getEditorComponent();
        editorClearing.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                filterData();
                addTotalRows();
            }
        });

        // When the account combo gains focus, the text in the scrip editor is selected.
        cbAccountNo.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
                editorScrip.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });
        // Registers this panel to receive the print, save, PDF, view and custom export callbacks
        // of the report control.
        reportControl1.addListener(this);
    }

    /**
     * Rebuilds the clearing type combo from allClearingType and selects ALL; setData calls it
     * again after parsing so the combo picks up new types.
     */
    private void setClearingType() {
        // This is deferred with invokeLater, so the combo is rebuilt after the current event
        // finishes.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    // The old autocomplete is uninstalled before the combo model is replaced, so
                    // only one stays attached to the combo.
                    if (autoCompleteClearingType != null) {
                        if (autoCompleteClearingType.isInstalled()) {
                            autoCompleteClearingType.uninstall();
                        }
                    }

                    // allClearingType is never cleared in this class, so the ALL added on the
                    // first call stays in the set, sorted in with the real types, on every later
                    // rebuild.
                    if (allClearingType.size() <= 0) {//if item not come with data then add ALL by default
                        allClearingType.add("ALL");
                    }

                    cbClearingType.setModel(new javax.swing.DefaultComboBoxModel(allClearingType.toArray()));
                    // The autocomplete gets its own list built from the same sorted array as the
                    // combo model, so both offer the same items in the same order.
                    autoCompleteClearingType = AutoCompleteSupport.install(cbClearingType, GlazedLists.eventListOf(allClearingType.toArray()));
                    cbClearingType.setSelectedItem("ALL");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the account combo with the keys of LogsTC.accountAll in sorted order and preselects
     * the preferred account when one is set.
     */
    private void setAccount() {
        ArrayList allAccount = new ArrayList();
        for (String s : LogsTC.accountAll.keySet()) {
            allAccount.add(s);
        }
        Collections.sort(allAccount);
        cbAccountNo.setModel(new javax.swing.DefaultComboBoxModel(allAccount.toArray()));

        // Installed once, with no uninstall step, because this method runs only from the
        // constructor.
        autoCom = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(allAccount.toArray()));
        // A preferred account that is blank after trimming leaves an empty selection, which
        // checkValidate rejects until the user picks an account.
        if (LogCommon.preferredAccount.trim().length() > 0) {
            cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
        } else {
            cbAccountNo.setSelectedItem("");
        }
    }

    /**
     * Checks in order: an account is chosen, it is not empty, both dates are set, and the to date
     * is not before the from date. The first failing check shows its message, moves focus to that
     * control and returns false. Equal dates pass because only a negative compareTo is rejected,
     * and the comparison uses the full Date values, time included.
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
     * Builds the 15 headers, binds the model to rows and column, and sets the table to single
     * selection, fixed column widths and no header reordering.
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

        model = new PeriodicTradeDetailModel(rows, column);
        table.setModel(model);
        table.setColumnControlVisible(false);
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        table.setAutoResizeMode(NxGTable.AUTO_RESIZE_OFF);
        // With sorting off, each Total row stays directly after the run of rows it sums.
        table.setSortable(false);
        table.getTableHeader().setReorderingAllowed(false);
        // Only the first column, Account, gets a set width; packAll in tableDataChange later sizes
        // columns to their content when asked to.
        table.getColumn(0).setPreferredWidth(150);

        setRender();
    }

    /**
     * Fills the scrip combo with the keys of LogCommon.SymbolAndSymbolName plus ALL and selects
     * ALL; it is public, so it can be run again to refresh the list.
     */
    public void setAllScrip() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    if (autoCompleteScrip != null) {
                        if (autoCompleteScrip.isInstalled()) {
                            autoCompleteScrip.uninstall();
                        }
                    }

                    Vector allScrip = new Vector(LogCommon.SymbolAndSymbolName.keySet());
                    // ALL is added before sorting, so it sits among the symbols in natural String
                    // order rather than first.
                    allScrip.addElement("ALL");
                    Collections.sort(allScrip);
                    cbScrip.setModel(new javax.swing.DefaultComboBoxModel(allScrip));
                    autoCompleteScrip = AutoCompleteSupport.install(cbScrip, GlazedLists.eventListOf(allScrip.toArray()));

                    cbScrip.setSelectedItem("ALL");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * One renderer instance serves every column; it must run after the model is set, because the
     * loop counts the columns the model provides.
     */
    void setRender() {
        render = new PeriodicDetailRender();
        for (int i = 0; i < table.getColumnCount(); i++) {
            table.getColumn(i).setCellRenderer(render);
        }
    }

    /**
     * Parses the record part of the reply into rowsAll and adds each row's clearing type to
     * allClearingType. Records are separated by | and fields by ;. The vector it returns is
     * created here and never filled.
     */
    private Vector<PeriodicTradeDetailBean> parseRows(String row)
    {
        Vector<PeriodicTradeDetailBean> rows = new Vector<PeriodicTradeDetailBean>();
        try {
            // rowsAll is cleared before parsing, so a new reply replaces the old data rather than
            // adding to it.
            rowsAll.clear();

            // A | at index 0 or no | at all counts as no data, and the method only sets the No
            // record found message.
            if (row.indexOf("|") > 0) {
                String pipeSeparate[] = row.split("\\|", -1);
                PeriodicTradeDetailBean v;
                // The part after the last | is skipped. For "A;B|C;D|" the split gives three
                // parts, the last one empty, and only the first two are parsed.
                for (int i = 0; i < pipeSeparate.length - 1; i++) {
                    String semiColonSeparator[] = pipeSeparate[i].toString().split("\\;", -1);
                    v = PeriodicTradeDetailBean.parse(semiColonSeparator);
                    rowsAll.add(v);
                }

                // Clearing types are collected only after every row is parsed. A null type would
                // make TreeSet.add throw, and the catch below would log it with rowsAll already
                // full.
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
     * Rebuilds rows from rowsAll using the scrip and clearing type editor text. Empty text or ALL,
     * in any case, turns that filter off; any other text keeps rows whose value starts with it,
     * case-sensitive. For example, with scrip text AB, ABC is kept and XAB is dropped.
     */
    private void filterData() {
        String scrip = editorScrip.getText();
        String clearingType = editorClearing.getText();

        // Starting from an empty rows and reading only rowsAll means total beans added by an
        // earlier addTotalRows are dropped, not summed again.
        rows.clear();

        for (int i = 0; i < rowsAll.size(); i++) {
            PeriodicTradeDetailBean v = rowsAll.get(i);
            // Clearing type text is trimmed for the ALL or empty test but used untrimmed for the
            // prefix match; scrip text is not trimmed in either place.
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

        // Columns are not packed here; the addTotalRows call that follows on every path packs
        // them.
        tableDataChange(false);
    }

    /**
     * Inserts a subtotal row after each run of the same scrip and a grand total row at the end.
     */
    private void addTotalRows() {
        // One set of totals runs per scrip and is reset when the scrip changes; the GT set runs
        // over all rows. Example: scrips A, A, B with buy quantities 10, 5, 7 give A 10, A 5,
        // Total 15, B 7, Total 7, Grand Total 22.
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

        // Runs are found by comparing each scrip with the one before, so rows must already be
        // grouped by scrip. A scrip that shows up again after another scrip starts a new run with
        // its own Total.
        for (int i = 0; i < rows.size(); i++) {
            PeriodicTradeDetailBean bean = rows.get(i);

            // Seeding oldScrip from the first row keeps it from being treated as a change of
            // scrip.
            if (i == 0) {
                oldScrip = bean.getScrip();
            }
            // Scrips are compared without regard to case here, while filterData matches prefixes
            // with case.
            if (oldScrip.equalsIgnoreCase(bean.getScrip())) {
                buyQty += bean.getBuyQty();
                sellQty += bean.getSellQty();
                buyAmt += bean.getBuyAmt();
                sellAmt += bean.getSellAmt();
                brokAmt += bean.getBrokAmt();
                CVT_WHTAmt += bean.getCVT_WHTAmt();
                FEDAmt += bean.getFEDAmt();
                netAmt += bean.getNetAmt();

                // Both branches add the current row to the grand totals, so each row counts
                // exactly once in Grand Total.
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
                // On a change of scrip, the finished run's Total goes in first and the new row
                // follows it. The run totals then restart from this row's values, not from zero.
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

                //start the subtotal of the new scrip
                buyQty = bean.getBuyQty();
                sellQty = bean.getSellQty();
                buyAmt = bean.getBuyAmt();
                sellAmt = bean.getSellAmt();
                brokAmt = bean.getBrokAmt();
                CVT_WHTAmt = bean.getCVT_WHTAmt();
                FEDAmt = bean.getFEDAmt();
                netAmt = bean.getNetAmt();

                //for grand total
                buyQtyGT += bean.getBuyQty();
                sellQtyGT += bean.getSellQty();
                buyAmtGT += bean.getBuyAmt();
                sellAmtGT += bean.getSellAmt();
                brokAmtGT += bean.getBrokAmt();
                CVT_WHTAmtGT += bean.getCVT_WHTAmt();
                FEDAmtGT += bean.getFEDAmt();
                netAmtGT += bean.getNetAmt();
                // The new scrip becomes the run that later rows are compared with.
                oldScrip = bean.getScrip();
            }
            // This check stands apart from the branches above, so the last row closes its run
            // whether it continued a run or started one. With no rows the loop never runs and
            // neither total is added.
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
        // rows is refilled in place because the table model is built on this same vector.
        rows.clear();
        rows.addAll(row);

        tableDataChange(true);
    }

    /**
     * To get info of column and its parse
     */
    private Vector<String> getColumnParse(String colName) {
        // Rebuilds column from the part of a reply before the first $, with names separated by ;.
        // The part after the last ; is dropped and blank names are skipped, so "Account;Scrip;"
        // gives Account and Scrip.
        try {
            String pipeSeparate[] = colName.split("\\$", -1);
            String semiColonSeparator[] = pipeSeparate[0].toString().split("\\;", -1);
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

    private void tableDataChange(final boolean isPack) {
        // Table updates must happen on the event thread. Calls from other threads are queued
        // with invokeLater.
        if (SwingUtilities.isEventDispatchThread()) {
            // Tells the model's listeners that every row may have changed, since rows is rewritten
            // as a whole.
            model.fireTableDataChanged();
            if (isPack) {
                // packAll sizes the columns to their content; callers pass true only once totals
                // are in place.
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
     * Calls from the background loader thread are passed to the event thread, where rows and
     * rowsAll are shared with the key handlers.
     */
    private synchronized void setData(final String result) {
        // Callers off the event thread have the same call posted to the event thread and return at
        // once; the posted call then runs the body below.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    setData(result);
                }
            });
            return;
        }
        // The raw reply is logged before parsing, so it can be seen even when parsing fails.
        Mediator.getInstance().println("Periodic Trade Detail = " + result);
        Util.setMessage(lblMsg, MessageType.EMPTY, "");

        // rows is cleared here, but rowsAll is cleared only by getData and parseRows.
        rows.clear();
        // The reply must contain a $ after position 0; the part after the first $ holds the
        // records, and the part before it is not read here.
        if (result.indexOf("$") > 0) {

            String colSep[] = result.split("\\$", -1);

            parseRows(colSep[1]);


            // Deferred by invokeLater, so the clearing type combo is rebuilt after this call ends,
            // while filterData below still reads the editor text shown before the rebuild.
            setClearingType();///for clearing type

            //for Grand total
            filterData();
            // Runs the current scrip and clearing type filters over the new rowsAll, then adds the
            // subtotal and grand total rows.
            addTotalRows();
        } else {
            Util.setMessage(lblMsg, MessageType.Information, "No record found");
        }


        // Runs on both paths, so the table is refreshed even when no records arrived.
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

        // Generated layout code: it creates the controls and places them in two rows of filters
        // above the table, with the message label at the bottom.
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
        cbScrip = new javax.swing.JComboBox();
        lblAccount1 = new javax.swing.JLabel();
        cbClearingType = new javax.swing.JComboBox();
        lblClearingType = new javax.swing.JLabel();

        lblFromTradeDate.setText("From Date");

        lblToTradeDate.setText("To Date");

        lblAccount.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // lblAccount labels the scrip combo, and lblAccount1 below labels the account combo.
        lblAccount.setText("Scrip");

        cbAccountNo.setEditable(true);

        // initTable later replaces this model with the trade detail model built on rows.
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
        btnGet.setName("PeriodicTradeDetail -> btnGet");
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
     * The Get button only starts the validated load; all fetching happens in getData.
     */
    private void btnGetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGetActionPerformed
        getData();
    }//GEN-LAST:event_btnGetActionPerformed
    /**
     * Report layout file name passed to every report this panel builds.
     */
    public String JRXMLFileName = "PeriodicTradeDetail.jrxml";

    @Override
    public void ReportControl_Print(ReportControlEvent e) {
        // The report is built from the live table model, so it contains the filtered rows and the
        // total rows exactly as shown.
        Jasper_Report Report = new Report_PeriodicDetail(JRXMLFileName, table.getModel());
        SetParameter(Report);

        // When the report has no pages, the action ends without a message.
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
        // The suggested file name adds the current date to the report title; the extension chosen
        // in the dialog is added to the path after the dialog closes.
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Periodic Trade Detail-" + MyTime.getInstance().getDate()));
        fc.addAllJasperChoosableFileFilter();
        fc.setAcceptAllFileFilterUsed(false);
        fc.showSaveDialog(PeriodicTradeDetail.this);

        if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
            boolean result = Report.Export(FileName);

            // A failed export shows one generic error dialog; the report object gives no further
            // detail here.
            if (!result) {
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
        fc.setSelectedFile(new File("Periodic Trade Detail-" + MyTime.getInstance().getDate()));
        fc.addPdfFileFilter();
        fc.showSaveDialog(PeriodicTradeDetail.this);
        if (fc.getSelectedFile() != null) {
            // Double quotes are removed from the chosen path before the extension is added.
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = Report.ExportToPdf(FileName);

            if (result) {
                int Option = JOptionPane.showConfirmDialog(null, "Periodic Trade Detail report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                if (Option == JOptionPane.YES_OPTION) {
                    try {
                        // rundll32 with url.dll's FileProtocolHandler asks Windows to open the
                        // file in its associated program; a launch failure is only printed.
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
        // Shows the report through generateReport, after the same page check the other actions
        // use.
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
     * Fills the report header values from the controls as they are now, so they show the current
     * account, clearing type and dates even if these changed after the data was loaded. Both
     * combos need a selection and both date pickers need a date.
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
     * Nothing is fetched unless checkValidate passes; the web call then runs on a named worker
     * thread so the panel stays usable during the request.
     */
    private void getData() {
        if (checkValidate()) {

            new Thread("PeriodicTradeDetail") {
                @Override
                public void run() {
                    try {
                        // This clear and the invokeLater inside setData are posted from the same
                        // thread, so the event queue runs the clear before the new data is shown.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                rowsAll.clear();
                                rows.clear();
                                tableDataChange(false);
                            }
                        });
                        Util.setMessage(lblMsg, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));

                        // Asks for the PeriodicTradeDetail data for this user, account and date
                        // range, with both dates formatted as in the pickers; the three empty
                        // arguments are sent as they stand.
                        byte[] data = WebService.getInstance().getPort().getOrderHistory(LogCommon.UserID, cbAccountNo.getSelectedItem().toString(), "", "", "", LogsTC.dateFormatAcc.format(txtFromDate.getDate()), LogsTC.dateFormatAcc.format(txtToTradeDate.getDate()), "PeriodicTradeDetail");
                        // The service returns compressed bytes, which are unpacked into the text
                        // that setData parses.
                        String result = CompressManager.unzipStringFromBytes(data);
                        // Called from the worker thread; setData moves itself onto the event
                        // thread.
                        setData(result);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Any failure in the call, the unpacking or the posting shows one error
                        // message and leaves the table as the clear left it.
                        Util.setMessage(lblMsg, MessageType.Error, "Error in loading data");
                    }
                }
            }.start();
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnGet;
    /**
     * The three filter combos are public, so code outside this panel can read or set them.
     */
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
