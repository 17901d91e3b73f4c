/*
 * Swing panel that fetches one account's trade detail for a date range from a web service, parses
 * the reply into beans, and shows them in a table with a subtotal row per scrip and a grand total
 * at the end. The Get button runs getData, which validates the inputs and calls the service on a
 * worker thread. It then hands the unzipped reply to setData on the event thread, which runs
 * parseRows, setClearingType, filterData and addTotalRows in that order. rowsAll keeps every
 * parsed bean, while rows is the vector given to the table model; filtering and totalling clear
 * and refill rows in place from rowsAll. The print, save, PDF and view callbacks build a Jasper
 * report from the table model as it is displayed, totals included.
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
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import kse.gui.bean.PeriodicTradeDetailBean;
import kse.gui.model.PeriodicTradeDetailModel;
import kse.gui.render.PeriodicDetailRender;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jdesktop.swingx.JXDatePicker;

import reports.Jasper_Report;
import reports.Report_PeriodicDetail;

public class PeriodicTradeDetailByDealer extends javax.swing.JPanel implements ReportControlListener{

    /**
     * Auto-completion installed on the account combo by setAccount.
     */
    private AutoCompleteSupport autoCom;
    /**
     * Header names passed to the table model; initTable fills it with 15 names and getColumnParse
     * can replace them.
     */
    Vector<String> column = new Vector<String>();
    /**
     * Every bean parsed from the latest reply, unfiltered; filterData always rebuilds the visible
     * rows from this list.
     */
    Vector<PeriodicTradeDetailBean> rowsAll = new Vector<PeriodicTradeDetailBean>();
    /**
     * Rows the table displays, including the Total and Grand Total beans; it is cleared and
     * refilled rather than replaced.
     */
    Vector<PeriodicTradeDetailBean> rows = new Vector<PeriodicTradeDetailBean>();
    PeriodicTradeDetailModel model = null;
    PeriodicDetailRender render = null;
     /**
      * Kept so setAllScrip can uninstall the old support before installing one over a new list.
      */
     private AutoCompleteSupport autoCompleteScrip;
    private AutoCompleteSupport autoCompleteClearingType;
    /**
     * The text typed in the scrip combo's editor, not the selected item, drives filterData.
     */
    private JTextComponent editorScrip;
    private JTextComponent editorClearing;
    /**
     * A TreeSet, so clearing types stay sorted and unique; in this class it is only added to, so
     * types from earlier fetches stay listed.
     */
    private Set<String> allClearingType = new TreeSet<String>();
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * initComponents must run first because every call below uses the components it creates.
     */
    public PeriodicTradeDetailByDealer() {
        initComponents();
        // Both pickers use LogsTC.dateFormatAcc, the same format used for the service request and
        // the report parameters; both start at today's date.
        txtFromDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtToTradeDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtFromDate.setDate(new java.util.Date(System.currentTimeMillis()));
        txtToTradeDate.setDate(new java.util.Date(System.currentTimeMillis()));
        setAccount();
        setAllScrip();
        initTable();
        setClearingType();
        editorScrip = (JTextComponent) cbScrip.getEditor().getEditorComponent();
        // Each key release re-filters from rowsAll and then re-adds totals; filterData must come
        // first because addTotalRows rewrites the rows it leaves.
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

        // When the account combo gains focus, the scrip editor's text is selected.
        cbAccountNo.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
                editorScrip.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });
        
        // Registers this panel so the ReportControl_* callbacks below receive the report control's
        // events.
        reportControl1.addListener(this);
    }
      /**
       * Rebuilds the clearing-type combo from allClearingType on the event thread, after the
       * current event finishes.
       */
      private void setClearingType() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                try {
                    // The previous auto-completion is removed so a fresh one can be installed over
                    // the new list.
                    if (autoCompleteClearingType != null && autoCompleteClearingType.isInstalled()) {
                        autoCompleteClearingType.uninstall();
                    }


                    // With no data yet, the list holds only "ALL", so the combo always has an
                    // entry to select; since the set is not cleared, that "ALL" stays in later
                    // lists.
                    if (allClearingType.size() <= 0) {
                        allClearingType.add("ALL");
                    }

                    cbClearingType.setModel(new javax.swing.DefaultComboBoxModel(allClearingType.toArray()));

                    autoCompleteClearingType = AutoCompleteSupport.install(cbClearingType, GlazedLists.eventListOf(allClearingType.toArray()));

                    // Selecting "ALL" makes filterData ignore the clearing type.
                    cbClearingType.setSelectedItem("ALL");
                    
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }
    
      /**
       * Fills the account combo with the keys of LogsTC.accountAll, sorted, and installs
       * auto-completion over them.
       */
      private void setAccount() {
        ArrayList allAccount = new ArrayList();
        for (String s : LogsTC.accountAll.keySet()) {
            allAccount.add(s);
        }
        Collections.sort(allAccount);
        cbAccountNo.setModel(new javax.swing.DefaultComboBoxModel(allAccount.toArray()));
        autoCom = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(allAccount.toArray()));
        // A non-blank preferred account is preselected; otherwise the empty string is selected,
        // and checkValidate rejects it until the user picks one.
        if (LogCommon.preferredAccount.trim().length() > 0) {
            cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
        } else {
            cbAccountNo.setSelectedItem("");
        }
    }
    
    

    /**
     * Checks run in order, and the first failure shows a message, moves focus and returns false.
     */
    private boolean checkValidate() {
        if (cbAccountNo.getSelectedItem() == null) {
            Util.setMessage(lblMsg,MessageType.Information, "Please select account");
            cbAccountNo.requestFocus();
            return false;
        }
        // A null selection and an empty string are both rejected.
        if (cbAccountNo.getSelectedItem().toString().length() <= 0) {
            Util.setMessage(lblMsg,MessageType.Information, "Please select account");
            cbAccountNo.requestFocus();
            return false;
        }
        if (txtFromDate.getDate() == null) {
            Util.setMessage(lblMsg,MessageType.Information, "Please select from date");
            txtFromDate.requestFocus();
            return false;
        }
        if (txtToTradeDate.getDate() == null) {
            Util.setMessage(lblMsg,MessageType.Information, "Please select to date");
            txtToTradeDate.requestFocus();
            return false;
        }
        // Rejects a To date earlier than the From date, for example From 10th and To 9th; equal
        // dates pass because compareTo returns 0.
        if (txtToTradeDate.getDate().compareTo(txtFromDate.getDate()) < 0) {
            Util.setMessage(lblMsg,MessageType.Information, "From date should be greater then or equal to To date.");
            txtFromDate.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Replaces the designer's placeholder model with one backed by the rows vector and these
     * headers.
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
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        // Sorting is off, so each Total row stays directly under the group it sums.
        table.setSortable(false);
        table.getTableHeader().setReorderingAllowed(false);
        table.getColumn(0).setPreferredWidth(150);
        // The renderer is applied after setModel because it is set on the columns of the current
        // model.
        setRender();

    }
    
  
    /**
     * Rebuilds the scrip combo on the event thread from the keys of LogCommon.SymbolAndSymbolName
     * plus "ALL".
     */
    public void setAllScrip() {

        SwingUtilities.invokeLater(new Runnable() {

            public void run() {

                try {

                    if (autoCompleteScrip != null && autoCompleteScrip.isInstalled()) {
                        autoCompleteScrip.uninstall();

                    }
                    Vector<String>allScrip=new Vector<String>(LogCommon.SymbolAndSymbolName.keySet());
                    allScrip.addElement("ALL");
                    // "ALL" is sorted together with the symbols, so it takes its alphabetical
                    // place in the list.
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
     * One renderer instance is shared by every column.
     */
    void setRender() {
        render = new PeriodicDetailRender();
        for (int i = 0; i < table.getColumnCount(); i++) { //apply renderer to all columns
            table.getColumn(i).setCellRenderer(render);
        }
    }
    
      /**
       * Parses the row segment of the reply: records are separated by "|" and fields by ";". The
       * parsed beans go into the rowsAll field, and their clearing types go into allClearingType.
       */
      private Vector<PeriodicTradeDetailBean> parseRows(String row) {
        Vector<PeriodicTradeDetailBean> rows = new Vector<PeriodicTradeDetailBean>();
        try {
            // rowsAll is emptied first, so a reply with no records leaves nothing from the
            // previous fetch.
            rowsAll.clear();
            // The segment must contain a "|" after its first character; otherwise it is treated as
            // no records.
            if (row.indexOf("|") > 0) {
                String[] pipeSeparate = row.split("\\|", -1);
                // The last piece after the final "|" is skipped: "a;b|c;d|" splits with limit -1
                // into "a;b", "c;d" and "", which gives two beans.
                for (int i = 0; i < pipeSeparate.length - 1; i++) {
                    String[] semiColonSeparator = pipeSeparate[i].toString().split("\\;", -1);
                    PeriodicTradeDetailBean v = PeriodicTradeDetailBean.parse(semiColonSeparator);
                    rowsAll.add(v);
                }
                
                
                for (int i = 0; i < rowsAll.size(); i++) {
                    PeriodicTradeDetailBean b = rowsAll.elementAt(i);
                    allClearingType.add(b.getClearingType());
                }
            } else {
                 Util.setMessage(lblMsg,MessageType.Information, "No record found");
            }
        } catch (Exception ex) {
            // If parsing fails, the raw segment is logged through Mediator, and rowsAll keeps the
            // beans parsed before the failure.
            ex.printStackTrace();
            Mediator.getInstance().PrintLog(ex, row);
        }
        return rows;
    }

    /**
     * Copies the beans from rowsAll that match the scrip and clearing-type texts into rows,
     * matching by prefix.
     */
    private void filterData() {

        String scrip = editorScrip.getText();
        String clearingType = editorClearing.getText();

        rows.clear();
        for (int i = 0; i < rowsAll.size(); i++) {
            PeriodicTradeDetailBean v = rowsAll.get(i);
            // Blank or "ALL" in any case disables the scrip filter; the scrip text is not trimmed
            // for this test, but the clearing text is.
            if (!scrip.equalsIgnoreCase("") && !scrip.equalsIgnoreCase("ALL")) {
                // The prefix test is case-sensitive: typing "AB" keeps "ABC" and "ABD" but not
                // "XAB", and typing "ab" keeps neither.
                if (v.getScrip().indexOf(scrip) == 0) {
                    if(!clearingType.trim().equalsIgnoreCase("")  && !clearingType.trim().equalsIgnoreCase("ALL")){
                        if(v.getClearingType().indexOf(clearingType) == 0)
                               rows.addElement(v);
                    }else{
                        rows.addElement(v);
                    }
                }
            } else {
                if(!clearingType.trim().equalsIgnoreCase("")  && !clearingType.trim().equalsIgnoreCase("ALL")){
                    if(v.getClearingType().indexOf(clearingType) == 0)
                         rows.addElement(v);
                }else{
                    rows.addElement(v);
                }
            }

        }

        // The columns are not packed here; addTotalRows, which normally follows, packs them.
        tableDataChange(false);
    }

    // Inserts a "Total" row after each run of the same scrip and a "Grand Total" row at the end.
    private void addTotalRows() {

        // Rows are grouped by comparing each scrip only with the one before it, so this relies on
        // rows arriving ordered by scrip; a scrip in two separate runs gets two Total rows.
        String oldScrip="";
        Vector<PeriodicTradeDetailBean> row = new Vector<PeriodicTradeDetailBean>();
         long buyQty = 0;
        long sellQty = 0;
        long buyQtyGT=0;
        long sellQtyGT=0;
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
     
        // Trace for scrips A(buy 10), A(buy 5), B(buy 7): subtotals 10 and then 15, a Total of 15
        // before B, a reset to 7, then at the end a Total of 7 and a Grand Total of 22. The output
        // is A, A, Total, B, Total, Grand Total; empty rows produce no totals.
        for (int i = 0; i < rows.size(); i++) {

            PeriodicTradeDetailBean bean = rows.get(i);
            
            // The first row starts the first group, so it always falls into the matching branch.
            if(i==0){
                oldScrip=bean.getScrip();
            }
            // The scrip comparison ignores case.
            if(oldScrip.equalsIgnoreCase(bean.getScrip())){
           
                buyQty = buyQty + bean.getBuyQty();
                sellQty = sellQty + bean.getSellQty();               
                buyAmt = buyAmt + bean.getBuyAmt();
                sellAmt = sellAmt + bean.getSellAmt();
                brokAmt = brokAmt + bean.getBrokAmt();
                CVT_WHTAmt = CVT_WHTAmt + bean.getCVT_WHTAmt();
                FEDAmt = FEDAmt + bean.getFEDAmt();
                netAmt = netAmt + bean.getNetAmt();
                
                buyQtyGT = buyQtyGT + bean.getBuyQty();
                sellQtyGT = sellQtyGT + bean.getSellQty();               
                buyAmtGT = buyAmtGT + bean.getBuyAmt();
                sellAmtGT = sellAmtGT + bean.getSellAmt();
                brokAmtGT = brokAmtGT + bean.getBrokAmt();
                CVT_WHTAmtGT = CVT_WHTAmtGT + bean.getCVT_WHTAmt();
                FEDAmtGT = FEDAmtGT + bean.getFEDAmt();
                netAmtGT = netAmtGT + bean.getNetAmt();
                
                row.add(bean);
            }else{ 
        
                   // A new scrip closes the previous group: its Total bean carries only the scrip
                   // label and the summed fields.
                   PeriodicTradeDetailBean beanTotal=new PeriodicTradeDetailBean();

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

                   // The subtotals restart from the current bean's values instead of zero, because
                   // this bean is already the first member of the new group.
                   buyQty   = bean.getBuyQty();
                   sellQty  = bean.getSellQty();                  
                   buyAmt   = bean.getBuyAmt();
                   sellAmt  = bean.getSellAmt();
                   brokAmt  = bean.getBrokAmt();
                   CVT_WHTAmt = bean.getCVT_WHTAmt();
                   FEDAmt   = bean.getFEDAmt();
                   netAmt   = bean.getNetAmt();               
                   
                   // Grand totals take every bean in both branches, so the Grand Total is the sum
                   // over all data rows, excluding the Total rows.
                   buyQtyGT = buyQtyGT + bean.getBuyQty();
                   sellQtyGT = sellQtyGT + bean.getSellQty();               
                   buyAmtGT = buyAmtGT + bean.getBuyAmt();
                   sellAmtGT = sellAmtGT + bean.getSellAmt();
                   brokAmtGT = brokAmtGT + bean.getBrokAmt();
                   CVT_WHTAmtGT = CVT_WHTAmtGT + bean.getCVT_WHTAmt();
                   FEDAmtGT = FEDAmtGT + bean.getFEDAmt();
                   netAmtGT = netAmtGT + bean.getNetAmt();
                   
                   oldScrip=bean.getScrip();
            }
            // After the last bean, the open group's Total and the Grand Total are appended.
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
        // rows is refilled in place instead of being replaced by the new vector.
        rows.clear();
        rows.addAll(row);
        tableDataChange(true);


    }

    /**
     * Takes the header segment before the first "$", splits it on ";", drops the piece after the
     * final ";" and skips blank names. For example, "A;B;;C;" gives A, B and C; the column vector
     * is cleared and refilled.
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
     * Swing components may only be touched on the event dispatch thread, so calls from other
     * threads are re-posted with invokeLater.
     */
    private void tableDataChange(final boolean isPack) {
        if (SwingUtilities.isEventDispatchThread()) {
            // fireTableDataChanged tells the table that the whole model changed, which covers both
            // the row count and the contents.
            model.fireTableDataChanged();
            // The caller decides whether packAll resizes the columns to fit the new content.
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
     * The reply has the form header segment, "$", row segment; only the row segment is read here.
     * A "$" at index 0 or a missing "$" counts as no records.
     */
    private synchronized void setData(String result) {
        Util.setMessage(lblMsg,MessageType.EMPTY, "");
        // rows is cleared first, so the no-record path leaves the table empty.
        rows.clear();
        if (result.indexOf("$") > 0) {
            String[] colSep = result.split("\\$", -1);            
            // Runs in the order parse, refresh the clearing list, filter, add totals; filtering
            // needs rowsAll to be filled, and totalling needs the filtered rows.
            parseRows(colSep[1]);
            setClearingType();
            filterData();
            addTotalRows();
          
        } else {
            Util.setMessage(lblMsg,MessageType.Information, "No record found");
        }
        tableDataChange(true);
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
    /**
     * Source of the print, save, PDF and view events handled by the ReportControl_* methods.
     */
    private ReportControl reportControl1;
    private NxGTable table;
    private JXDatePicker txtFromDate;
    private JXDatePicker txtToTradeDate;
    // End of variables declaration//GEN-END:variables


private void initComponents() {

        lblFromTradeDate = new javax.swing.JLabel();
        txtFromDate = new JXDatePicker();
        lblToTradeDate = new javax.swing.JLabel();
        txtToTradeDate = new JXDatePicker();
        lblAccount = new javax.swing.JLabel();
        cbAccountNo = new javax.swing.JComboBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new NxGTable();
        reportControl1 = new ReportControl();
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
        // This label sits beside cbScrip in the layout, and lblAccount1 sits beside cbAccountNo.
        lblAccount.setText("Scrip");

        cbAccountNo.setEditable(true);

        // Placeholder model; initTable replaces it in the constructor.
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
        btnGet.setName("PeriodicTradeDetailByDealer -> btnGet"); // NOI18N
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

        // Top row: account, dates and Get. Second row: scrip, clearing type and the report control
        // on the right. Below them come the table, a separator and the message label.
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
    }

/**
 * The Get button only delegates to getData.
 */
private void btnGetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGetActionPerformed
    getData();
}//GEN-LAST:event_btnGetActionPerformed


/**
 * Name of the Jasper template that each report action passes to Report_PeriodicDetail.
 */
public String JRXMLFileName = "PeriodicTradeDetail.jrxml";

/**
 * Builds the report from the table model as displayed, so the filtered rows and the Total rows are
 * printed; if the report has no page, nothing happens.
 */
public void ReportControl_Print(ReportControlEvent e) {
        Jasper_Report Report = new Report_PeriodicDetail(JRXMLFileName, table.getModel());
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        Report.PrintReport();
    }


/**
 * Exports to a file chosen from the Jasper file filters, with the accept-all filter turned off.
 * The default name contains today's date, and the chosen filter's extension is appended to the
 * path.
 */
public void ReportControl_Save(ReportControlEvent e) {
        Jasper_Report Report = new Report_PeriodicDetail(JRXMLFileName, table.getModel());
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Periodic Trade Detail-" + MyTime.getInstance().getDate()));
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

/**
 * The PDF path has double quotes stripped, and the extension is appended; after a successful
 * export the user may open the file.
 */
public void ReportControl_Pdf(ReportControlEvent e) {
        Jasper_Report Report = new Report_PeriodicDetail(JRXMLFileName, table.getModel());
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Periodic Trade Detail-" + MyTime.getInstance().getDate()));
        fc.addPdfFileFilter();
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = Report.ExportToPdf(FileName);
            if (result) {
                int Option = JOptionPane.showConfirmDialog(null, "Periodic Trade Detail report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                if (Option == JOptionPane.YES_OPTION) {
                    try {
                        // rundll32 with url.dll's FileProtocolHandler is a Windows command; if it
                        // cannot be started, the IOException is only printed.
                        Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", FileName});
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

/**
 * Same report build as printing, but shown with generateReport.
 */
public void ReportControl_View(ReportControlEvent e) {
        Jasper_Report Report = new Report_PeriodicDetail(JRXMLFileName, table.getModel());
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        Report.generateReport();
    }
public void ReportControl_CustomExport(ReportControlEvent e) {
}

    /**
     * Parameter keys are the names the report template reads. The dates use the same format as the
     * request, and the account and clearing type come from the combos' selected items.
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
             * Validation runs on the caller's thread before the worker starts; if any check fails,
             * no request is sent.
             */
            private void getData() {
        if (checkValidate()) {
            new Thread("PeriodicTradeDetail") {

                public void run() {
                    try {
                        // The table is emptied on the event thread before the request, so old
                        // results do not stay on screen while loading.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                rowsAll.clear();
                                rows.clear();
                                tableDataChange(false);
                            }
                        });
                        Util.setMessage(lblMsg,MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));

			// Requests the "PeriodicTradeDetail" history for the user, the selected account and
			// the formatted date range; the three middle arguments are passed as empty strings.
			byte[] data=WebService.getInstance().getPort().getOrderHistory(LogCommon.UserID,cbAccountNo.getSelectedItem().toString(),"",
                                "","", LogsTC.dateFormatAcc.format(txtFromDate.getDate()), LogsTC.dateFormatAcc.format(txtToTradeDate.getDate()),"PeriodicTradeDetail");                        
			// The service returns compressed bytes, which are unzipped into the "$"-separated text
			// that setData reads.
			final String result=CompressManager.unzipStringFromBytes(data);                        
                        // setData touches the table and the combos, so it is posted to the event
                        // thread.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                setData(result);
                            }
                        });
                        
                    } catch (Exception ex) {
                        ex.printStackTrace();                        
                        Util.setMessage(lblMsg,MessageType.Error, "Error in loading data");
                    }

                }
            }.start();
        }
    }
           
}
