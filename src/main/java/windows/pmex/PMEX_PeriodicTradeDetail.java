/*
 * Fetches trade records for one account and a date range from the web service and shows them in a
 * table, with a subtotal after each run of rows of the same scrip and a grand total at the end.
 * The Get button calls getData, which validates the form, clears the table and starts a worker
 * thread; that thread unzips the reply and posts setData to the Swing event thread. setData parses
 * the reply into rowsAll, and filterData copies the matches for the contract box's text into rows,
 * the vector the table model reads. addTotalRows then rewrites rows with the subtotal lines added.
 * Typing in the contract box repeats that filter and subtotal pass on the data already loaded, and
 * the report buttons export whatever the table model holds at that moment.
 */
package windows.pmex;

import Control.JasperFileChooser;
import Control.ReportControl;
import Control.ReportControlEvent;
import Control.ReportControlListener;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import RalviNia.ComboBoxToolTipRender;

import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.bean.AccountBean;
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
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jdesktop.swingx.JXDatePicker;

import pmex.gui.bean.PMEXPeriodicTradeDetailBean;
import pmex.gui.model.PMEXPeriodicTradeDetailModel;
import pmex.gui.render.PMEXPeriodicDetailRender;
import pmex.gui.util.LogsPMEX;

import reports.Jasper_Report;
import reports.Report_PeriodicDetail;

import windows.pmex.buyingpower.DocumentSizeAndUppercaseFilter;

public class PMEX_PeriodicTradeDetail extends JPanel implements ReportControlListener {

    /**
     * Template the Jasper report is built from in each of the four report handlers.
     */
    private String JRXMLFileName = "PMEX_PeriodicTradeDetail.jrxml";
    /**
     * Header names shared with the table model by reference, so getColumnParse, which clears and
     * refills this vector, changes the table's columns in place.
     */
    private Vector<String> column = new Vector<String>();
    /**
     * Every bean parsed from the last reply, before any contract filter; parseRows refills it and
     * filterData only reads it.
     */
    private Vector<PMEXPeriodicTradeDetailBean> rowsAll = new Vector<PMEXPeriodicTradeDetailBean>();
    /**
     * Backing vector of the table model, passed to its constructor in initTable, so it is only
     * cleared and refilled in place, never replaced, or the table would stop showing updates.
     */
    private Vector<PMEXPeriodicTradeDetailBean> rows = new Vector<PMEXPeriodicTradeDetailBean>();
    private PMEXPeriodicTradeDetailModel model = null;
    private PMEXPeriodicDetailRender render = null;
    private JTextComponent editorScrip;
    private AutoCompleteSupport autoComplete;
    private AutoCompleteSupport autoCom;
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * initComponents must run first because every widget field is null until then; initTable also
     * has to follow it, since it installs the model and renderer on the table built there.
     */
    public PMEX_PeriodicTradeDetail() {
        initComponents();
        reportControl1.setVisible(false);
        txtFromDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtToTradeDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        // Both pickers start on today, so a load with no changes covers a single day and passes
        // the date order check.
        txtFromDate.setDate(new Date(System.currentTimeMillis()));
        txtToTradeDate.setDate(new Date(System.currentTimeMillis()));
        setAccount();
        addContract();
        initTable();
        // Read after addContract has installed autocompletion on cbContract; filterData takes its
        // contract text from this editor.
        editorScrip = (JTextComponent) cbContract.getEditor().getEditorComponent();
        editorScrip.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                // Filtering and subtotals are redone on each key release using the rows already
                // loaded, with no server call; addTotalRows has to come after filterData, because
                // it rebuilds the freshly filtered rows.
                filterData();
                addTotalRows();
            }
        });
        cbAccountNo.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                editorScrip.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });
        reportControl1.addListener(this);
    }

    /**
     * Fills the account combo with account numbers shown without the shared prefix, which is
     * displayed on lblPrefix instead.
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
            // The prefix is stripped only when the account starts with it; for example, with
            // prefix "PM", "PM1234" is listed as "1234" and "X99" stays as is. replaceFirst reads
            // the prefix as a regular expression.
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
                    // The tooltip is looked up by putting the prefix back on the shown text; a
                    // null selection or an unknown key throws and lands in the catch, which clears
                    // the tooltip.
                    cbAccountNo.setToolTipText(LogsPMEX.ALL_ACCOUNTS.get(LogsPMEX.accountPrefix + cbAccountNo.getSelectedItem().toString().trim()).toString());
                } catch (Exception ex) {
                    cbAccountNo.setToolTipText(null);
                }
            }
        });
        // Sorting before both the plain model and the autocomplete list are built gives the two
        // the same order.
        Collections.sort(list);
        cbAccountNo.setModel(new DefaultComboBoxModel(list.toArray()));
        autoComplete = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(list.toArray()));
        // Installing leaves no account selected; the first one is selected, as the plain model did.
        if (cbAccountNo.getItemCount() > 0) {
            cbAccountNo.setSelectedIndex(0);
        }
        cbAccountNo.setEditable(true);
        AbstractDocument d = (AbstractDocument) ((JTextField) cbAccountNo.getEditor().getEditorComponent()).getDocument();
        // The document's current filter is passed into the new one when it is created.
        d.setDocumentFilter(new DocumentSizeAndUppercaseFilter(4, d.getDocumentFilter()));
    }

    /**
     * Runs the checks in order and stops at the first failure, showing its message in lblMsg and
     * moving focus to the field at fault; only a true result lets getData go on.
     */
    private boolean checkValidate() {
        if (cbAccountNo.getSelectedItem() == null) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select account");
            cbAccountNo.requestFocus();
            return false;
        }
        // An empty typed entry is treated like no selection.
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
        // Rejects only a To date earlier than the From date; equal dates pass, so a single day is
        // a valid range.
        if (txtToTradeDate.getDate().compareTo(txtFromDate.getDate()) < 0) {
            Util.setMessage(lblMsg, MessageType.Information, "From date should be greater then or equal to To date.");
            txtFromDate.requestFocus();
            return false;
        }
        return true;
    }

    private void initTable() {
        column.add("Account");
        column.add("Client Name");
        column.add("Execution Date");
        column.add("Scrip");
        column.add("Buy Quantity");
        column.add("Buy Amount");
        column.add("Sell Quantity");
        column.add("Sell Amount");
        column.add("Quantity");
        column.add("Item Unit");
        column.add("Seesion ID");
        column.add("Currency");
        column.add("Gross Rate");
        column.add("Brokerage Amount");
        column.add("Trade Fee");
        column.add("IPF Charges");
        column.add("SST Charges");
        column.add("SECP Charges");
        // The model is built over the shared rows and column vectors, so later changes to either
        // only need tableDataChange to appear.
        model = new PMEXPeriodicTradeDetailModel(rows, column);
        table.setModel(model);
        table.setColumnControlVisible(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        // Sorting is off because the Total and Grand Total lines are placed by position after
        // their groups; a sort would move them away from the rows they sum.
        table.setSortable(false);
        table.getTableHeader().setReorderingAllowed(false);
        table.getColumn(0).setPreferredWidth(150);
        // Must follow setModel, because setRender walks the columns the table has at this point.
        setRender();

    }

    /**
     * Rebuilds the contract autocompletion from the keys of the contract map, sorted, with an
     * empty first entry that stands for no filter.
     */
    public void addContract() {
        // Any earlier autocompletion is removed before the new install, so a repeat call does not
        // stack a second one on the same combo.
        if (autoCom != null && autoCom.isInstalled()) {
            autoCom.uninstall();
        }
        ArrayList<String> v = new ArrayList<String>(LogsPMEX.PMEX_CONTRACT_ALL.keySet());
        Collections.sort(v);
        v.add(0, "");
        autoCom = AutoCompleteSupport.install(cbContract, GlazedLists.eventListOf(v.toArray()));
        // Non-strict mode lets text that is not in the list stay in the editor, so a partial
        // contract such as the first letters of a scrip still filters by prefix.
        autoCom.setStrict(false);
        // Selecting the empty entry leaves the filter open, since filterData shows every row for
        // empty text.
        cbContract.setSelectedItem("");
    }

    /**
     * One renderer instance is shared by every column; it has to be set again if the model's
     * columns are rebuilt.
     */
    void setRender() {
        render = new PMEXPeriodicDetailRender();
        for (int i = 0; i < table.getColumnCount(); i++) {
            table.getColumn(i).setCellRenderer(render);
        }
    }

    /**
     * Turns the row part of a reply into beans in rowsAll: records end with a pipe, and fields
     * inside a record are split on semicolons.
     */
    private Vector<PMEXPeriodicTradeDetailBean> parseRows(String row) {
        Vector<PMEXPeriodicTradeDetailBean> rows = new Vector<PMEXPeriodicTradeDetailBean>();
        try {
            // rowsAll is cleared even when the reply holds no records, so an empty reply leaves no
            // rows from an earlier load behind.
            rowsAll.clear();
            // indexOf greater than zero means a reply that starts with a pipe, or has none, counts
            // as having no records.
            if (row.indexOf("|") > 0) {
                String[] pipeSeparate = row.split("\\|", -1);
                // Stopping at length minus one skips the piece after the last pipe; for example,
                // "a;b|c;d|" splits, with limit -1, into "a;b", "c;d" and "", giving two beans.
                for (int i = 0; i < pipeSeparate.length - 1; i++) {
                    // The -1 limit keeps trailing empty fields, so each record yields the same
                    // number of fields even when its last values are blank.
                    String[] semiColonSeparator = pipeSeparate[i].toString().split("\\;", -1);
                    PMEXPeriodicTradeDetailBean v = PMEXPeriodicTradeDetailBean.parse(semiColonSeparator);
                    Mediator.getInstance().println("PMEXPeriodicTradeDetailBean  = " + v);
                    rowsAll.add(v);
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
     * Copies into rows the beans of rowsAll whose scrip starts with the contract editor's text, or
     * all of them when the text is empty or "ALL".
     */
    private void filterData() {
        String scrip = editorScrip.getText();
        rows.clear();

        for (int i = 0; i < rowsAll.size(); i++) {
            PMEXPeriodicTradeDetailBean v = rowsAll.get(i);

            // The "ALL" check ignores case, while the prefix test below does not: "go" matches
            // nothing that starts with "GO".
            if (scrip.equalsIgnoreCase("") || scrip.equalsIgnoreCase("ALL")) {
                rows.addElement(v);
            } else {
                if (v.getScrip().indexOf(scrip) == 0) {
                    rows.addElement(v);
                }
            }
        }
        // Columns are not repacked here; addTotalRows, which always follows, repacks them.
        tableDataChange(false);
    }

    /**
     * Rebuilds rows with a Total line after each run of rows sharing a scrip and a Grand Total at
     * the end. A run is a stretch of adjacent rows, so rows are not regrouped; the same scrip
     * split into two runs gets two subtotals. Example: scrips A, A, B with buy quantities 10, 5, 7
     * become A 10, A 5, Total 15, B 7, Total 7, Grand Total 22. Empty rows produce no lines at
     * all.
     */
    private void addTotalRows() {
        String oldScrip = "";
        Vector<PMEXPeriodicTradeDetailBean> row = new Vector<PMEXPeriodicTradeDetailBean>();

        //Total
        long buyQty = 0, sellQty = 0, buyQtyGT = 0, sellQtyGT = 0, QuantityGT = 0, Quantity = 0;
        double buyAmt = 0, sellAmt = 0, brokAmt = 0, netAmt = 0, tradeFee = 0, tradeFeeGT = 0;
        double IPFCharges = 0, IPFChargesGT = 0, SSTCharges = 0, SSTChargesGT = 0, SECPCharges = 0, SECPChargesGT = 0;
        double buyAmtGT = 0, sellAmtGT = 0, brokAmtGT = 0, netAmtGT = 0;
        for (int i = 0; i < rows.size(); i++) {

            PMEXPeriodicTradeDetailBean bean = rows.get(i);

            // The first bean opens the first run, so it always takes the same-scrip branch.
            if (i == 0) {
                oldScrip = bean.getScrip();
            }
            // Scrips are compared ignoring case, so "gold" and "GOLD" next to each other fall into
            // one run.
            if (oldScrip.equalsIgnoreCase(bean.getScrip())) {
                buyQty += bean.getBuyQuantity();
                sellQty += bean.getSellQuantity();
                buyAmt += bean.getBuyAmount();
                sellAmt += bean.getSellAmount();
                brokAmt += bean.getBrokerageAmount();
                Quantity += bean.getQuantity();
                tradeFee += bean.getTradeFee();
                IPFCharges += bean.getIPFCharges();
                SSTCharges += bean.getSSTCharges();
                SECPCharges += bean.getSECPCharges();

                buyQtyGT += bean.getBuyQuantity();
                sellQtyGT += bean.getSellQuantity();
                buyAmtGT += bean.getBuyAmount();
                sellAmtGT += bean.getSellAmount();
                brokAmtGT += bean.getBrokerageAmount();
                QuantityGT += bean.getQuantity();
                tradeFeeGT += bean.getTradeFee();
                IPFChargesGT += bean.getIPFCharges();
                SSTChargesGT += bean.getSSTCharges();
                SECPChargesGT += bean.getSECPCharges();
                row.add(bean);

            } else {
                // The scrip has changed: the finished run's Total is written before the current
                // bean, and the run sums restart from this bean's own values rather than from
                // zero.
                PMEXPeriodicTradeDetailBean beanTotal = new PMEXPeriodicTradeDetailBean();
                beanTotal.setScrip("Total");
                beanTotal.setBuyQuantity(buyQty);
                beanTotal.setSellQuantity(sellQty);
                beanTotal.setBuyAmount(buyAmt);
                beanTotal.setSellAmount(sellAmt);
                beanTotal.setBrokerageAmount(brokAmt);
                beanTotal.setQuantity(Quantity);
                beanTotal.setTradeFee(tradeFee);
                beanTotal.setIPFCharges(IPFCharges);
                beanTotal.setSSTCharges(SSTCharges);
                beanTotal.setSECPCharges(SECPCharges);
                row.add(beanTotal);
                row.add(bean);
                buyQty = bean.getBuyQuantity();
                sellQty = bean.getSellQuantity();
                buyAmt = bean.getBuyAmount();
                sellAmt = bean.getSellAmount();
                brokAmt = bean.getBrokerageAmount();
                Quantity = bean.getQuantity();
                tradeFee = bean.getTradeFee();
                IPFCharges = bean.getIPFCharges();
                SSTCharges = bean.getSSTCharges();
                SECPCharges = bean.getSECPCharges();

                // Grand totals grow in both branches, so each bean is counted exactly once in
                // them.
                buyQtyGT += bean.getBuyQuantity();
                sellQtyGT += bean.getSellQuantity();
                buyAmtGT += bean.getBuyAmount();
                sellAmtGT += bean.getSellAmount();
                brokAmtGT += bean.getBrokerageAmount();
                QuantityGT += bean.getQuantity();
                tradeFeeGT += bean.getTradeFee();
                IPFChargesGT += bean.getIPFCharges();
                SSTChargesGT += bean.getSSTCharges();
                SECPChargesGT += bean.getSECPCharges();
                oldScrip = bean.getScrip();
            }
            // Runs after the branch above, so on the last bean the final run's Total already
            // includes it; Grand Total follows as the very last line.
            if (i == (rows.size() - 1)) {
                PMEXPeriodicTradeDetailBean beanTotal = new PMEXPeriodicTradeDetailBean();
                PMEXPeriodicTradeDetailBean beanGTotal = new PMEXPeriodicTradeDetailBean();
                // Only the scrip label and the summed number fields are set on total lines; other
                // fields keep the new bean's defaults.
                beanTotal.setScrip("Total");
                beanTotal.setBuyQuantity(buyQty);
                beanTotal.setSellQuantity(sellQty);
                beanTotal.setBuyAmount(buyAmt);
                beanTotal.setSellAmount(sellAmt);
                beanTotal.setBrokerageAmount(brokAmt);
                beanTotal.setQuantity(Quantity);
                beanTotal.setTradeFee(tradeFee);
                beanTotal.setIPFCharges(IPFCharges);
                beanTotal.setSSTCharges(SSTCharges);
                beanTotal.setSECPCharges(SECPCharges);

                beanGTotal.setScrip("Grand Total");
                beanGTotal.setBuyQuantity(buyQtyGT);
                beanGTotal.setSellQuantity(sellQtyGT);
                beanGTotal.setBuyAmount(buyAmtGT);
                beanGTotal.setSellAmount(sellAmtGT);
                beanGTotal.setBrokerageAmount(brokAmtGT);
                beanGTotal.setQuantity(QuantityGT);
                beanGTotal.setTradeFee(tradeFeeGT);
                beanGTotal.setIPFCharges(IPFChargesGT);
                beanGTotal.setSSTCharges(SSTChargesGT);
                beanGTotal.setSECPCharges(SECPChargesGT);
                row.add(beanTotal);
                row.add(beanGTotal);
            }
        }
        // rows is refilled in place rather than replaced, because the table model holds this
        // vector.
        rows.clear();
        rows.addAll(row);
        tableDataChange(true);
    }

    /**
     * Replaces the shared header list with the names in the text before the first dollar sign,
     * split on semicolons; the last piece and blank names are dropped. For example, "Acc;Name;$x"
     * gives "Acc" and "Name".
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
            // On an error the header list may already be cleared and is returned partly filled.
            ex.printStackTrace();
        }
        return column;
    }

    /**
     * Model events and repaints must run on the Swing event thread. Calls from other threads are
     * queued there, and calls already on it run at once.
     */
    private void tableDataChange(final boolean isPack) {
        if (SwingUtilities.isEventDispatchThread()) {
            model.fireTableDataChanged();
            if (isPack) {
                // packAll sizes the columns to their contents, so it is asked for only after a
                // full load or a totals pass, not after filtering alone.
                table.packAll();
            }
            table.addNotify();
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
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
     * Posted to the event thread by the loader thread, so overlapping loads do not interleave
     * clearing and filling the shared row vectors.
     */
    private synchronized void setData(String result) {
        // Clears any earlier message before parsing, so only the outcome of this load is shown.
        Util.setMessage(lblMsg, MessageType.EMPTY, "");
        rows.clear();
        // A reply carries a header before the first dollar sign and the records after it; for
        // example "H;$a;b|" leaves "a;b|" for parseRows. The header part is not read here, and a
        // dollar sign at index zero counts as no records.
        if (result.indexOf("$") > 0) {
            int index = result.indexOf("$");
            index++;
            String colSep = result.substring(index);
            // Order matters: parseRows fills rowsAll, filterData copies the matches into rows, and
            // addTotalRows inserts the totals into that filtered list.
            parseRows(colSep);
            filterData();
            addTotalRows();
        } else {
            Util.setMessage(lblMsg, MessageType.Information, "No record found");
        }
        tableDataChange(true);
    }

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
        cbContract = new JComboBox<>();
        lblPrefix = new JLabel();

        lblFromTradeDate.setText("From Date");

        lblToTradeDate.setText("To Date");

        lblAccount.setHorizontalAlignment(SwingConstants.LEFT);
        // This label sits beside cbContract in the layout; lblPrefix is the label beside the
        // account combo.
        lblAccount.setText("Contract ");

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
                }
        ));
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(table);

        // Loaded from the class path; getResource returns null if the image is missing, and the
        // ImageIcon constructor then throws.
        btnGet.setIcon(new ImageIcon(getClass().getResource("/Images/get.png")));
        btnGet.setText("Get");
        btnGet.setMaximumSize(new Dimension(49, 22));
        btnGet.setMinimumSize(new Dimension(49, 22));
        btnGet.setName("PMEX_PeriodicTradeDetail -> btnGet");
        btnGet.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnGetActionPerformed(evt);
            }
        });

        cbContract.setEditable(true);

        lblPrefix.setHorizontalAlignment(SwingConstants.LEFT);
        lblPrefix.setText("Account");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSeparator1)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(20, 20, 20)
                                        .addComponent(lblAccount, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(cbContract, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(reportControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(10, 10, 10)
                                        .addComponent(jScrollPane1)))
                        .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(18, 18, 18)
                                        .addComponent(lblPrefix, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                        .addGap(10, 10, 10)
                                        .addComponent(lblFromTradeDate, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(txtFromDate, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(lblToTradeDate, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(txtToTradeDate, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                        .addGap(10, 10, 10)
                                        .addComponent(btnGet, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(10, 10, 10)
                                        .addComponent(lblMsg, GroupLayout.PREFERRED_SIZE, 525, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 109, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(lblPrefix, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblFromTradeDate, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lblToTradeDate, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtFromDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addComponent(txtToTradeDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnGet, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                        .addGap(8, 8, 8)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(lblAccount, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addComponent(cbContract, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addComponent(reportControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(10, 10, 10)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
                        .addGap(6, 6, 6)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)
                        .addComponent(lblMsg, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
        );
    }

    private void btnGetActionPerformed(ActionEvent evt) {
        getData();
    }

    @Override
    public void ReportControl_Print(ReportControlEvent e) {
        // Each handler builds a new report from the current table model, so the output matches
        // what the table shows, including the contract filter and the Total lines.
        Jasper_Report Report = new Report_PeriodicDetail(JRXMLFileName, table.getModel());
        SetParameter(Report);
        // Parameters are set before the page check; with no pages the handler returns without any
        // message.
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
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        // The default name ends with the current date from MyTime; the chosen extension is added
        // when the file name is built below.
        fc.setSelectedFile(new File("Periodic Trade Detail-" + MyTime.getInstance().getDate()));
        fc.addAllJasperChoosableFileFilter();
        fc.setAcceptAllFileFilterUsed(false);
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            // The path typed or chosen by the user gets the chooser's extension appended to it.
            String FileName = "" + fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
            boolean result = Report.Export(FileName);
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
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            // Double quotes are stripped from the path before the extension is added.
            String FileName = "" + fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = Report.ExportToPdf(FileName);
            if (result) {
                int Option = JOptionPane.showConfirmDialog(null, "Periodic Trade Detail report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                if (Option == JOptionPane.YES_OPTION) {
                    try {
                        // Opens the saved PDF through the Windows rundll32 file protocol handler;
                        // a launch error is printed and otherwise ignored.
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
     * Fills the report header values; AccountNo is the account as shown in the combo, without the
     * prefix, whereas getData sends the full account to the web service.
     */
    private void SetParameter(Jasper_Report Report) {
        Map param = new HashMap();
        param.put("Title", AppConfig.companyName);
        param.put("Time", MyTime.getInstance().getTime());
        param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());
        // Both dates use the same format as the web-service request in getData, so the header
        // matches the range that was requested.
        param.put("FromDate", LogsTC.dateFormatAcc.format(txtFromDate.getDate()));
        param.put("ToDate", LogsTC.dateFormatAcc.format(txtToTradeDate.getDate()));
        param.put("AccountNo", cbAccountNo.getSelectedItem().toString());
        param.put("UserID", LogCommon.UserID);
        Report.SetParameter(param);
    }
    private JButton btnGet;
    public JComboBox cbAccountNo;
    public JComboBox cbContract;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JLabel lblAccount;
    private JLabel lblFromTradeDate;
    private JLabel lblMsg;
    private JLabel lblPrefix;
    private JLabel lblToTradeDate;
    private ReportControl reportControl1;
    private NxGTable table;
    private JXDatePicker txtFromDate;
    private JXDatePicker txtToTradeDate;

    /**
     * Returns an empty string for no selection or blank text; otherwise the trimmed combo text is
     * passed to LogsPMEX.fullAccount.
     */
    private String getSelectedAccount() {
        if (cbAccountNo.getSelectedItem() == null) {
            return "";
        }
        if (cbAccountNo.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
            return "";
        }
        String selected = cbAccountNo.getSelectedItem().toString().trim();
        return LogsPMEX.fullAccount(selected);
    }

    private void getData() {
        if (checkValidate()) {
            // Both vectors are cleared and the table refreshed before the request starts, so rows
            // from a previous load are not shown while the new one is pending.
            rowsAll.clear();
            rows.clear();
            tableDataChange(false);
            // The web-service call runs off the event thread so the panel stays responsive while
            // the request is in progress.
            new Thread("PMEX_PeriodicTradeDetail") {
                @Override
                public void run() {
                    try {
                        Util.setMessage(lblMsg, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                        // Sends the user, the full account, three empty strings, both dates in the
                        // account date format and a name string identifying this report.
                        byte[] data = WebService.getInstance().getPort().getOrderHistory(LogCommon.UserID, getSelectedAccount(), "", "", "",
                                LogsTC.dateFormatAcc.format(txtFromDate.getDate()), LogsTC.dateFormatAcc.format(txtToTradeDate.getDate()), "PMEX_PeriodicTradeDetail");
                        // The reply arrives as compressed bytes and is turned back into the
                        // dollar-and-pipe text that setData parses.
                        final String result = CompressManager.unzipStringFromBytes(data);
                        Mediator.getInstance().println("PMEX_PeriodicTradeDetail = " + result);
                        // setData touches the shared vectors and the table, so it is handed to the
                        // event thread instead of being run on this worker.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                setData(result);
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Any failure in the call or in unzipping ends the load with an error
                        // message; the table stays empty because it was cleared before the thread
                        // started.
                        Util.setMessage(lblMsg, MessageType.Error, "Error in loading data");
                    }
                }
            }.start();
        }

    }
}
