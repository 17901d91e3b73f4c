/*
 * Fetches an account statement from a web service for a chosen account and date range, shows it in
 * a filterable table, and hands the visible rows to Jasper reports. The Get button checks the
 * input, shows a loading message and starts a worker thread that runs loadData. loadData calls the
 * service and posts the reply string to the event thread, where Update clears the shared rows
 * vector, splits the reply into six-cell rows and redraws the table. The account-number and name
 * combo boxes are both built from LogsPMEX.ALL_ACCOUNTS and kept in step by selected index. The
 * print, save, PDF and view callbacks each take a snapshot of the shown rows through NewModel and
 * pass the header fields in as report parameters.
 */
package windows.pmex;

import Control.JasperFileChooser;
import Control.ReportControl;
import Control.ReportControlEvent;
import Control.ReportControlListener;

import CustomComponent.JTableFilter;
import CustomComponent.MyTime;

import TallaTro.Mediator;

import RalviNia.AccStatementCellRenderer;
import RalviNia.AccStatementModel;
import RalviNia.ComboBoxToolTipRender;
import RalviNia.FilteredAccStatementModel;

import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.bean.AccountBean;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.services.WebService;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import javax.swing.text.AbstractDocument;

import languages.LanguageCentre;
import languages.LanguageConstant;

import pmex.gui.util.LogsPMEX;

import reports.Jasper_Report;
import reports.Report_AccountStatement;

import windows.pmex.buyingpower.DocumentSizeAndUppercaseFilter;

/**
 * The panel registers itself in the constructor as the action listener for both combo boxes and as
 * the listener for the report control's buttons.
 */
public class PMEX_AccountStatement extends javax.swing.JPanel implements FocusListener, ReportControlListener, ActionListener {
    /**
     * Report layout name given to every Report_AccountStatement built by the four report
     * callbacks.
     */
    private String JRXMLFileName = "PMEXAccountStatement.jrxml";
    Mediator mediator = Mediator.getInstance();
    /**
     * rows is the vector handed to AccStatementModel, and Update and removeAccStatementTable
     * change it in place, then call tableDataChange to redraw; no model events are fired. columns
     * holds the six header names, which NewModel reuses.
     */
    public Vector rows = null, columns = new Vector();
    DefaultTableModel accStatementModel = null;
    /**
     * Holds the latest snapshot built by NewModel; each report action replaces it.
     */
    DefaultTableModel filteredaccStatementModel = null;
    /**
     * One entry per column, in column order, given to JTableFilter: the first three columns are
     * typed as text and the last three as numbers.
     */
    ArrayList FilterType = new ArrayList();
    JTableFilter filter = null;
    ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));
    /**
     * The renderer keeps the number of the row under the mouse, which the mouse handlers set.
     */
    private AccStatementCellRenderer render = new AccStatementCellRenderer();
    private AutoCompleteSupport autoComplete;
    private LanguageCentre languageCentre = new LanguageCentre();

    public PMEX_AccountStatement() {
        rows = new Vector();
        columns.add("Voucher No");
        columns.add("Date");
        columns.add("Description");
        columns.add("Debit");
        columns.add("Credit");
        columns.add("Balance");

        FilterType.add("String");
        FilterType.add("String");
        FilterType.add("String");
        FilterType.add("Double");
        FilterType.add("Double");
        FilterType.add("Double");

        // Built before initComponents so the model can go onto the table as soon as the components
        // exist.
        accStatementModel = new AccStatementModel(rows, columns);

        initComponents();
        // setAccount needs the components from initComponents, so it must run after it.
        setAccount();
        table.setModel(accStatementModel);        
        
        // Names are read in the map's iteration order; the name combo is paired with the account
        // combo only by index, in actionPerformed and AccountChange.
        String[] names = new String[LogsPMEX.ALL_ACCOUNTS.size()];
        Iterator en = LogsPMEX.ALL_ACCOUNTS.keySet().iterator();
        int i = 0;
        while (en.hasNext()) {
            String key = en.next().toString();
            AccountBean ac = LogsPMEX.ALL_ACCOUNTS.get(key);
            names[i++] = ac.getName();
        }
        cbName.setModel(new javax.swing.DefaultComboBoxModel(names));
        // Choosing a name selects the account at the same index; see actionPerformed.
        cbName.addActionListener(this);
        
        
        table.setModel(accStatementModel);
        // A single renderer for all cell types, so the hover highlight covers every column.
        table.setDefaultRenderer(Object.class, render);
        // Column 2 is still Description here, because column 0 is only removed further down; after
        // the removal the same column would sit at index 1.
        table.getColumnModel().getColumn(2).setPreferredWidth(260);
        JTableHeader header = table.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        table.setRowHeight(AppConfig.rowHeight);
        table.getTableHeader().setReorderingAllowed(false);

        // Both pickers parse and show dates in LogsTC.dateFormatAcc, the format that loadData and
        // SetParameter use to turn dates into strings.
        txtFromDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtToDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});

        // Both pickers start at today's date.
        txtFromDate.setDate(new Date(System.currentTimeMillis()));
        txtToDate.setDate(new Date(System.currentTimeMillis()));

        // The filter row is built from the table and FilterType, then placed in jPanel1, the strip
        // above the table.
        filter = new JTableFilter(table, FilterType);
        jPanel1.add(filter);

        // Only margin changes are handled: when a column is resized, the filter row lines its
        // fields up with the new widths.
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
                filter.changeMargin();
            }

            @Override
            public void columnSelectionChanged(ListSelectionEvent e) {
            }
        });

        reportControl1.addListener(this);
                        // Voucher No is removed from both the filter row and the table view, so
                        // both keep the same five columns; the model keeps all six, and NewModel
                        // still reads the hidden one.
                        filter.removeColumn(0);
                        table.removeColumn(table.getColumnModel().getColumn(0));
                        
                        // For this house the To Date is hidden and not checked in
                        // btnGetActionPerformed. loadData ignores the picker for this house.
                        if(AppConfig.houseName.equalsIgnoreCase("JSGCL")) {
                            jLabel4.setVisible(false);
                            txtToDate.setVisible(false);
                        }
                        
                        
    }

    /**
     * Called on the event thread, posted there by the loader thread. The table is always cleared
     * first, so a failed or empty load never leaves rows from an earlier account.
     */
    public void Update(String feed) {
        removeAccStatementTable();
        if (feed.equalsIgnoreCase("Exception")) {
            lblMessage.setForeground(Color.BLACK);
            lblMessage.setText("Error in loading Account Statement");
            lblMessage.setIcon(null);
            return;
        } else {
            // A reply with no '|' holds no records and counts as an empty statement.
            if (feed.indexOf("|") < 0) {
                lblMessage.setForeground(MyColors.successMessageFG);
                lblMessage.setText("No record found");
                lblMessage.setIcon(null);
                return;
            }
        }

        int col, rowIndex;
        String s;


        // Each '|'-separated segment that contains a ';' is one record; any other segment, such as
        // the empty one after a trailing '|', is skipped. The -1 limit keeps trailing empty
        // fields, so an empty last field still becomes a cell.
        if (feed.indexOf("|") >= 0) {
            String[] rowS = feed.split("\\|", -1);
            for (rowIndex = 0; rowIndex < rowS.length; rowIndex++) {
                if (rowS[rowIndex].indexOf(";") >= 0) {
                    Vector row = new Vector();
                    String[] cols = rowS[rowIndex].split("\\;", -1);
                    for (col = 0; col < cols.length; col++) {
                        // Field 1 is dropped. For example, "A;B;C;D;E;F;G" becomes the six cells
                        // A, C, D, E, F and G, matching the six columns.
                        if (col != 1) {
                            s = cols[col];
                            row.addElement(String.valueOf(s));
                        }

                    }
                    rows.addElement(row);
                    // A refresh is scheduled after each row is added rather than once at the end.
                    // Rows are added on the event thread, so no repaint runs during the appends.
                    tableDataChange();
                }
            }
        }
        // After a successful parse the loading text and the spinner icon are cleared.
        lblMessage.setText(" ");
        lblMessage.setIcon(null);
    }

    /**
     * Redraws the table from the current rows vector. When called off the event thread, the work
     * is posted to it. Both callers, Update and removeAccStatementTable, can reach it.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            table.addNotify();
            table.repaint();
        } else {
            SwingUtilities.invokeLater(
                    new Runnable() {

                        public void run() {
                            table.addNotify();
                            table.repaint();
                        }
                    });
        }
    }

    private void setAccount() {
        // The label shows the account prefix, or "Account" when the prefix is empty.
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
            // Account numbers that start with the prefix are listed with the prefix taken off; all
            // others are listed in full. With prefix "P", the number "P123" is listed as "123".
            if (ac.getAccountNo().indexOf(LogsPMEX.accountPrefix) == 0) {
                list.add(ac.getAccountNo().replaceFirst(LogsPMEX.accountPrefix, ""));
            } else {
                list.add(ac.getAccountNo());
            }
        }

        cbAccountNo.setRenderer(new ComboBoxToolTipRender(LogsPMEX.ALL_ACCOUNTS, LogsPMEX.accountPrefix));
        cbAccountNo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                try {
                    // The prefix is put back to rebuild the map key. When no account matches, the
                    // null lookup throws and the tooltip is cleared.
                    cbAccountNo.setToolTipText(LogsPMEX.ALL_ACCOUNTS.get(LogsPMEX.accountPrefix + cbAccountNo.getSelectedItem().toString().trim()).toString());
                } catch (Exception ex) {
                    cbAccountNo.setToolTipText(null);
                }
            }
        });

        // The numbers are sorted as strings, so "10" comes before "9".
        Collections.sort(list);

        cbAccountNo.setModel(new javax.swing.DefaultComboBoxModel(list.toArray()));
        autoComplete = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(list.toArray()));
        // Strict mode lets the editor settle only on values from the sorted list.
        autoComplete.setStrict(true);
        cbAccountNo.addActionListener(this);


        AbstractDocument d = (AbstractDocument) ((JTextField) cbAccountNo.getEditor().getEditorComponent()).getDocument();
        d.setDocumentFilter(new DocumentSizeAndUppercaseFilter(4, d.getDocumentFilter()));
    }

    /**
     * Empties the shared rows vector and redraws. It runs before every load and again at the start
     * of Update.
     */
    private void removeAccStatementTable() {
        rows.clear();
        tableDataChange();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblPrefix = new javax.swing.JLabel();
        btnGet = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        lblMessage = new javax.swing.JLabel();
        cbAccountNo = new javax.swing.JComboBox();
        jPanel1 = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        reportControl1 = new ReportControl();
        txtFromDate = new org.jdesktop.swingx.JXDatePicker();
        txtToDate = new org.jdesktop.swingx.JXDatePicker();
        jLabel2 = new javax.swing.JLabel();
        cbName = new javax.swing.JComboBox();

        lblPrefix.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblPrefix.setText("Account");

        btnGet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/get.png"))); // NOI18N
        btnGet.setText("Get");
        btnGet.setName("PMEX_AccountStatement -> btnGet");
        btnGet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGetActionPerformed(evt);
            }
        });

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel4.setText("To Date");

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("From Date");

        jScrollPane1.setPreferredSize(new java.awt.Dimension(452, 100));

        // Placeholder model; the constructor replaces it with accStatementModel, whose headers
        // come from columns.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Voucher No.", "Date", "Description", "Credit", "Debit", "Balance"
            }
        ));
        table.setFocusable(false);
        table.setMinimumSize(new java.awt.Dimension(50, 0));
        // The two mouse handlers drive the row hover highlight in the renderer.
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseExited(java.awt.event.MouseEvent evt) {
                tableMouseExited(evt);
            }
        });
        table.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tableMouseMoved(evt);
            }
        });
        jScrollPane1.setViewportView(table);

        lblMessage.setText(" ");

        // Editable so an account number can be typed; the auto-complete set up in setAccount
        // limits what is accepted.
        cbAccountNo.setEditable(true);

        // A single-row grid that the constructor fills with the JTableFilter.
        jPanel1.setLayout(new java.awt.GridLayout(1, 0));

        jLabel2.setText("Name");

        // Placeholder items; the constructor replaces them with the account names.
        cbName.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE)
                    .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 588, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 51, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtFromDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 47, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtToDate, javax.swing.GroupLayout.PREFERRED_SIZE, 121, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 33, Short.MAX_VALUE)
                                .addComponent(btnGet, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblPrefix, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(cbAccountNo, 0, 125, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 47, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cbName, javax.swing.GroupLayout.PREFERRED_SIZE, 249, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(reportControl1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // The linked components share one width, so the account combo and both date pickers line
        // up in the two rows.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cbAccountNo, txtFromDate, txtToDate});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jLabel3, lblPrefix});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblPrefix, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(cbName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(txtFromDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel3)
                        .addComponent(txtToDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4)
                        .addComponent(btnGet))
                    .addComponent(reportControl1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {cbAccountNo, jLabel3});

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel2, jLabel4});

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {cbName, txtToDate});

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Checks run in this order: an account is chosen, its text is not empty, and From Date is set.
     * Then, except for the house that hides To Date, To Date must be set and not before From Date.
     * The table is cleared before any check, so a failed check leaves it empty. For example, From
     * 10 Mar and To 9 Mar stops with the "To date should be..." message.
     */
    private void btnGetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGetActionPerformed
        lblMessage.setText(" ");
        removeAccStatementTable();

        if (cbAccountNo.getSelectedItem() == null) {
            lblMessage.setForeground(MyColors.errorMessageFG);
            lblMessage.setText("Please select account.");
            cbAccountNo.requestFocus();
            return;
        }

        if (cbAccountNo.getSelectedItem().toString().length() <= 0) {
            lblMessage.setForeground(MyColors.errorMessageFG);
            lblMessage.setText("Please select account.");
            cbAccountNo.requestFocus();
            return;
        }

        if (txtFromDate.getDate() == null) {
            lblMessage.setForeground(MyColors.errorMessageFG);
            lblMessage.setText("Please select From date.");
            txtFromDate.requestFocus();
            return;
        }
        // For the house that hides To Date, no To Date checks run, because loadData works out the
        // end date itself.
        if(AppConfig.houseName.equalsIgnoreCase("JSGCL")) {

            lblMessage.setForeground(MyColors.successMessageFG);
            lblMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
            lblMessage.setIcon(loaderIcon);
            // Loading runs on a new thread each time, so clicking Get again can start an
            // overlapping load. Each load hands its reply to the event thread, which clears the
            // table before filling it.
            new Thread(new Runnable() {
                public void run() {
                    loadData();
                }
            }).start();
            
        } else {
            if (txtToDate.getDate() == null) {
                lblMessage.setForeground(MyColors.errorMessageFG);
                lblMessage.setText("Please select To date.");
                txtFromDate.requestFocus();
                return;
            }
            if (txtToDate.getDate().compareTo(txtFromDate.getDate()) < 0) {
                lblMessage.setForeground(MyColors.errorMessageFG);
                lblMessage.setText("To date should be greater than or equal to From date.");
                txtFromDate.requestFocus();
                return;
            }

            lblMessage.setForeground(MyColors.successMessageFG);
            lblMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
            lblMessage.setIcon(loaderIcon);
            // The same loading steps as the branch above, reached only after both date checks
            // pass.
            new Thread(new Runnable() {
                public void run() {
                    loadData();
                }
            }).start();

        }




    }//GEN-LAST:event_btnGetActionPerformed

    private void tableMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMouseExited
        // Setting -1 on leaving the table means no row stays highlighted.
        render.setRowNo(-1);
}//GEN-LAST:event_tableMouseExited

    private void tableMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMouseMoved
        // rowAtPoint gives -1 below the last row. The repaint runs only when the hovered row
        // changes, not on every mouse move within one row.
        int row = table.rowAtPoint(evt.getPoint());
        if (row != render.getRowNo()) {
            render.setRowNo(row);
            repaint();
        }
}//GEN-LAST:event_tableMouseMoved

    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if (obj == cbAccountNo) {
            // An account event triggers the sync only when its modifiers equal 16, or when its
            // command is "comboBoxEdited" after a typed edit; other events from the account combo
            // are ignored.
            if (e.getModifiers() == 16) {
                AccountChange();
            } else if (e.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
                AccountChange();
            }
        } else if (obj == cbName) {
            // The listener is detached while the selection is set in code, so the change does not
            // come back into this method. AccountChange does the same for cbName, which stops the
            // two combos from bouncing selection back and forth.
            cbAccountNo.removeActionListener(this);
            cbAccountNo.setSelectedIndex(cbName.getSelectedIndex());
            cbAccountNo.addActionListener(this);
        }
    }

    /**
     * The focus handlers take no action.
     */
    public void focusGained(FocusEvent e) {
        Object source = e.getSource();
        if (source == (Component) cbAccountNo) {
        } else {
        }
    }

    public void focusLost(FocusEvent e) {
    }

    public void ReportControl_Print(ReportControlEvent e
    ) {
        // Every report action rebuilds the model from the rows the table currently shows, so the
        // filter row decides what is printed. When the report has no pages, the action stops
        // without a message.
        Jasper_Report Report = new Report_AccountStatement(JRXMLFileName, NewModel());
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        Report.PrintReport();
    }

    public void ReportControl_Save(ReportControlEvent e
    ) {

        Jasper_Report Report = new Report_AccountStatement(JRXMLFileName, NewModel());
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }

        // The dialog starts at new File("") and suggests "Account Statement-" followed by MyTime's
        // current date as the name.
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Account Statement-" + MyTime.getInstance().getDate()));
        fc.addAllJasperChoosableFileFilter();
        // Only the Jasper export filters are offered, not an all-files choice.
        fc.setAcceptAllFileFilterUsed(false);
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            // The chosen filter's extension is added to the path, and a failed export shows an
            // error dialog.
            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
            boolean result = Report.Export(FileName);
            if (!result) {
                JOptionPane.showMessageDialog(null, "Error in saving file.");
            }
        }
    }

    public void ReportControl_Pdf(ReportControlEvent e) {
        Jasper_Report Report = new Report_AccountStatement(JRXMLFileName, NewModel());
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Account Statement-" + MyTime.getInstance().getDate()));
        fc.addPdfFileFilter();
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            // Double quotes are taken out of the path before the extension is added.
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = Report.ExportToPdf(FileName);
            if (result) {
                int Option = JOptionPane.showConfirmDialog(null, "Account Statement report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                if (Option == JOptionPane.YES_OPTION) {
                    try {
                        // The file is opened through rundll32's file protocol handler, and an
                        // IOException from starting it is ignored.
                        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + FileName);
                    } catch (IOException e1) {
                    }
                }
            }
        }
    }

    public void ReportControl_View(ReportControlEvent e
    ) {
        // Same steps as print, but ends with generateReport.
        Jasper_Report Report = new Report_AccountStatement(JRXMLFileName, NewModel());
        SetParameter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        Report.generateReport();
    }

    /**
     * Fills the report header: the print time, the selected name and account, and both picker
     * dates in dateFormatAcc. ToDate always comes from the To Date picker, even when it is hidden.
     * AccountNo is the combo text, with any prefix already taken off.
     */
    private void SetParameter(Jasper_Report Report) {
        Map param = new HashMap();
        param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());
        param.put("AccountName", cbName.getSelectedItem().toString());
        param.put("AccountNo", cbAccountNo.getSelectedItem());
        param.put("FromDate", LogsTC.dateFormatAcc.format(txtFromDate.getDate()));
        param.put("ToDate", LogsTC.dateFormatAcc.format(txtToDate.getDate()));
        Report.SetParameter(param);
    }

    /**
     * Custom export takes no action.
     */
    public void ReportControl_CustomExport(ReportControlEvent e
    ) {
    }

    /**
     * Moves the name combo to the account combo's index, with its listener detached so
     * actionPerformed does not react to the change.
     */
    private void AccountChange() {
        cbName.removeActionListener(this);
        cbName.setSelectedIndex(cbAccountNo.getSelectedIndex());
        cbName.addActionListener(this);
    }

    /**
     * Copies the rows the table currently shows, in view order, and maps each view row to its
     * model row, so rows the filter hides are left out. All six model columns are read, including
     * the hidden Voucher No. For example, if only model rows 4 and 7 are shown, the snapshot holds
     * just those two rows. The result also replaces filteredaccStatementModel.
     */
    public TableModel NewModel() {
        int count = table.getRowCount();
        Vector rows = new Vector();
        for (int i = 0; i < count; i++) {
            Vector rowsData = new Vector();
            // Reads model columns 0 to 5 by index, matching the six entries of columns.
            for (int j = 0; j < 6; j++) {
                rowsData.addElement(table.getModel().getValueAt(table.convertRowIndexToModel(i), j));
            }
            rows.add(rowsData);
        }
        filteredaccStatementModel = new FilteredAccStatementModel(rows, columns);
        return filteredaccStatementModel;
    }

    /**
     * Hands the reply to Update on the event thread, because loadData runs on a worker thread.
     */
    private void postUpdate(final String feed) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Update(feed);
            }
        });
    }

    /**
     * Runs on the worker thread started by btnGet. It reads the dates and the selected account,
     * asks the web service for the statement with the user id and the "PMEXAccountStatement" name,
     * and posts the reply. Any exception is logged together with result, which is still "" if the
     * call never returned, and Update then receives "Exception".
     */
    private void loadData() {
        String result = "";
        try {
            Date fromDate = txtFromDate.getDate();
            // When the To Date is hidden, the request's end date comes from the current date, not
            // from the To Date picker. It is then one month past whichever is later: today (time
            // removed) or From Date.
            // For example, From 10 Jan with today 5 Mar gives end date 5 Apr, and From 20 Mar with
            // today 5 Mar gives 20 Apr.
            Date toDate = new Date(System.currentTimeMillis());
            toDate = mediator.removeTime(toDate);
                // The first two branches both give From Date plus one month; only a From Date
                // before today takes the third branch.
                if (toDate.compareTo(fromDate) == -1) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(fromDate);
                    cal.add(Calendar.MONTH, 1);
                    toDate = cal.getTime();
                } else if (toDate.compareTo(fromDate) == 0) {

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(fromDate);
                    cal.add(Calendar.MONTH, 1);
                    toDate = cal.getTime();
                } else {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(toDate);
                    cal.add(Calendar.MONTH, 1);
                    toDate = cal.getTime();
                }
            // For every other house the computed date is discarded and the To Date picker is used;
            // btnGet has already checked that it is set and not before From Date.
            if (!AppConfig.houseName.equalsIgnoreCase("JSGCL")) {
                toDate = txtToDate.getDate();
            }
            String startDate = LogsTC.dateFormatAcc.format(fromDate);
            String endDate = LogsTC.dateFormatAcc.format(toDate);

            // The account sent is the combo text, which setAccount lists with the prefix taken
            // off.
            result = WebService.getInstance().getPort().getAccountStatement(LogCommon.UserID, cbAccountNo.getSelectedItem().toString(), startDate, endDate, "PMEXAccountStatement");
            postUpdate(result);




        } catch (Exception ex) {

            mediator.PrintLog(ex, result);
            postUpdate("Exception");

        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnGet;
    public javax.swing.JComboBox cbAccountNo;
    private javax.swing.JComboBox cbName;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JLabel lblPrefix;
    private ReportControl reportControl1;
    private javax.swing.JTable table;
    public org.jdesktop.swingx.JXDatePicker txtFromDate;
    public org.jdesktop.swingx.JXDatePicker txtToDate;
    // End of variables declaration//GEN-END:variables
}
