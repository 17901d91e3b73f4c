/*
 * Swing panel that takes a symbol and a date range, fetches that symbol's history from a web
 * service on a background thread, and shows it as daily rows in a table plus a grid of minimum and
 * maximum figures with their dates. The constructor builds the components, binds the table model
 * to the shared rows vector, sets both date pickers to today, and queues filling the symbol combo
 * box on the event thread. The Get button, or Enter in the To date picker, calls getData. getData
 * validates the inputs, then in a new thread clears the old values, calls the service, unzips the
 * reply and hands the JSON to setData. setData refills rows and the summary labels, and
 * tableDataChange pushes the table refresh onto the event thread.
 */
package windows;

import Beans.ScripHistoryBean;
import Beans.ScripHistoryDetailBean;

import BeansContainer.ScripHistoryContainer;

import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import com.google.gson.Gson;

import common.gui.util.CompressManager;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import kse.gui.model.ScripHistoryModel;
import kse.gui.render.ScripHistoryRender;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * Every child is placed at fixed pixel bounds, because initComponents sets a null layout on both
 * this panel and the summary panel.
 */
public class ScripHistory extends JPanel {

    private AutoCompleteSupport autoCom;
    /**
     * Seven header names, added by initTable and passed to ScripHistoryModel together with rows.
     */
    private Vector<String> column = new Vector<String>();
    /**
     * Backing list shared by the table model and the fetch threads; setData clears and refills it
     * off the event thread, and clearAllValues empties it before each request.
     */
    private Vector<ScripHistoryBean> rows = new Vector<ScripHistoryBean>();
    /**
     * Built in initTable; tableDataChange fires change events on it after rows is modified.
     */
    private ScripHistoryModel model = null;
    private ScripHistoryRender render = null;
    /**
     * Kept so setAllScrip can uninstall the previous autocomplete support before replacing the
     * combo box model, so repeated calls don't leave several supports attached to one combo box.
     */
    private AutoCompleteSupport autoCompleteScrip;
    /**
     * Used only by setData to turn the unzipped reply into a ScripHistoryContainer.
     */
    Gson gson = new Gson();
    /**
     * Supplies the localized text shown in lblMsg while a request is loading.
     */
    private LanguageCentre languageCentre = new LanguageCentre();

    /** Creates new form ScripHistory */
    public ScripHistory() {
        // Must run first, because every line after it uses components created there; initTable
        // then replaces the placeholder four-column table model.
        initComponents();
        initTable();
        // Both pickers display and parse with the same LogsTC.dateFormatAcc that getData uses to
        // format the request strings, so the dates shown match the dates sent.
        txtFromDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtToDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        // The default range is a single day, today to today, which passes the from-before-to check
        // in checkValidate.
        txtFromDate.setDate(new Date(System.currentTimeMillis()));
        txtToDate.setDate(new Date(System.currentTimeMillis()));
        // Headings for the four value columns of the summary grid, left to right at x 120, 230,
        // 340 and 450: min date, min, max, max date.
        pnlMin.setHeading("Minimum");
        pnlMinDate.setHeading("Date");
        pnlMax.setHeading("Maximum");
        pnlMaxDate.setHeading("Date");

        // Hiding both header icons and the separator leaves only the heading text, or just the
        // gradient for pnlBG, on each header panel.
        pnlMin.getHeaderIconLabelLeft().setVisible(false);
        pnlMinDate.getHeaderIconLabelLeft().setVisible(false);
        pnlMax.getHeaderIconLabelLeft().setVisible(false);
        pnlMaxDate.getHeaderIconLabelLeft().setVisible(false);
        pnlBG.getHeaderIconLabelLeft().setVisible(false);

        pnlMin.getHeaderIconLabelRigth().setVisible(false);
        pnlMinDate.getHeaderIconLabelRigth().setVisible(false);
        pnlMax.getHeaderIconLabelRigth().setVisible(false);
        pnlMaxDate.getHeaderIconLabelRigth().setVisible(false);
        pnlBG.getHeaderIconLabelRigth().setVisible(false);

        pnlMin.getSeparator().setVisible(false);
        pnlMinDate.getSeparator().setVisible(false);
        pnlMax.getSeparator().setVisible(false);
        pnlMaxDate.getSeparator().setVisible(false);
        pnlBG.getSeparator().setVisible(false);
        // Only the Windows look and feel defines this colour; elsewhere (Metal, GTK) the default blue is used.
        java.awt.Color titleGradient = UIManager.getDefaults().getColor("InternalFrame.activeTitleGradient");
        if (titleGradient == null) {
            titleGradient = new java.awt.Color(28, 78, 111);
        }
        // pnlBG sits behind the whole summary grid, so this gradient becomes the grid's
        // background, from the title colour to a brighter shade of it.
        pnlBG.setGradientColor(titleGradient, titleGradient.brighter());
        // Called last, after all components exist; the combo box is filled later on the event
        // thread, not before the constructor returns.
        setAllScrip();
    }

    /**
     * Builds the seven columns in model order: Date, LDCP, Open, High, Low, Close, Total Volume.
     * The order of steps matters: setRender walks the table's columns, so it must run after
     * setModel has created them.
     */
    private void initTable() {
        column.add("Date");
        column.add("LDCP");
        column.add("Open");
        column.add("High");
        column.add("Low");
        column.add("Close");
        column.add("Total Volume");
        model = new ScripHistoryModel(rows, column);
        table.setModel(model);
        table.setColumnControlVisible(true);
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Sorting is off, so rows keep the order the service sent them in. Headers can still be
        // dragged, so view column order may differ from model order.
        table.setSortable(false);
        table.getTableHeader().setReorderingAllowed(true);
        setRender();

    }

    /**
     * One renderer instance is shared by every column. getColumnCount counts only the columns
     * currently in the view, so a column hidden at that moment would not get it.
     */
    private void setRender() {
        render = new ScripHistoryRender();
        for (int i = 0; i < table.getColumnCount(); i++) {
            table.getColumn(i).setCellRenderer(render);
        }
    }

    /**
     * Rebuilds the symbol list from the keys of LogCommon.SymbolAndSymbolName. It always runs
     * through invokeLater, because the combo box model and GlazedLists autocomplete must be
     * changed on the event dispatch thread.
     */
    public void setAllScrip() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                try {
                    // The old support is removed before the model is swapped out, so that the new
                    // one built below is the only one listening on the combo box.
                    if (autoCompleteScrip != null && autoCompleteScrip.isInstalled()) {
                        autoCompleteScrip.uninstall();
                    }
                    // The map's keys are copied into a raw Vector and sorted by natural order; for
                    // example keys {"B", "A"} give the list "A", "B".
                    Vector allScrip = new Vector(LogCommon.SymbolAndSymbolName.keySet());
                    Collections.sort(allScrip);
                    cbScrip.setModel(new javax.swing.DefaultComboBoxModel(allScrip));
                    // The same sorted array feeds both the combo box model and the autocomplete
                    // filter, so suggestions and the dropdown list match.
                    autoCompleteScrip = AutoCompleteSupport.install(cbScrip, GlazedLists.eventListOf(allScrip.toArray()));
                    // Preselects the first symbol in sorted order. If the map is empty, index 0
                    // does not exist, the call throws, and the catch below prints the trace,
                    // leaving the combo box empty.
                    cbScrip.setSelectedIndex(0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form-editor layout: the toolbar row at y 7, the history table at y 35, the summary grid
        // at y 260, then a separator and the message label near the bottom.
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new common.gui.component.NxGTable();
        lblAccount = new javax.swing.JLabel();
        cbScrip = new javax.swing.JComboBox<String>();
        btnGet = new javax.swing.JButton();
        lblMsg = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel3 = new javax.swing.JLabel();
        txtFromDate = new org.jdesktop.swingx.JXDatePicker();
        jLabel4 = new javax.swing.JLabel();
        txtToDate = new org.jdesktop.swingx.JXDatePicker();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        lblMinDateTotalVolume = new javax.swing.JLabel();
        lblMinDateChange = new javax.swing.JLabel();
        lblMinDateOpen = new javax.swing.JLabel();
        lblMinDateHigh = new javax.swing.JLabel();
        lblMinDateLow = new javax.swing.JLabel();
        lblMinDateClose = new javax.swing.JLabel();
        lblMinTotalVolume = new javax.swing.JLabel();
        lblMinChange = new javax.swing.JLabel();
        lblMinOpen = new javax.swing.JLabel();
        lblMinHigh = new javax.swing.JLabel();
        lblMinLow = new javax.swing.JLabel();
        lblMinClose = new javax.swing.JLabel();
        lblMaxTotalVolume = new javax.swing.JLabel();
        lblMaxChange = new javax.swing.JLabel();
        lblMaxOpen = new javax.swing.JLabel();
        lblMaxHigh = new javax.swing.JLabel();
        lblMaxLow = new javax.swing.JLabel();
        lblMaxClose = new javax.swing.JLabel();
        lblMaxDateTotalVolume = new javax.swing.JLabel();
        lblMaxDateChange = new javax.swing.JLabel();
        lblMaxDateOpen = new javax.swing.JLabel();
        lblMaxDateHigh = new javax.swing.JLabel();
        lblMaxDateLow = new javax.swing.JLabel();
        lblMaxDateClose = new javax.swing.JLabel();
        pnlMaxDate = new common.gui.component.NxGHeaderPanel();
        pnlMinDate = new common.gui.component.NxGHeaderPanel();
        pnlMax = new common.gui.component.NxGHeaderPanel();
        pnlMin = new common.gui.component.NxGHeaderPanel();
        pnlBG = new common.gui.component.NxGHeaderPanel();

        setLayout(null);

        // Placeholder model only; initTable replaces it with the ScripHistoryModel bound to rows.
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
        jScrollPane1.setViewportView(table);

        add(jScrollPane1);
        jScrollPane1.setBounds(10, 35, 560, 220);

        lblAccount.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblAccount.setText("Scrip");
        add(lblAccount);
        lblAccount.setBounds(10, 7, 40, 22);

        // Editable so a symbol can be typed; getData and checkValidate read
        // getSelectedItem().toString().trim(), so surrounding spaces are ignored.
        cbScrip.setEditable(true);
        cbScrip.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbScripActionPerformed(evt);
            }
        });
        add(cbScrip);
        cbScrip.setBounds(50, 7, 100, 22);

        btnGet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/get.png"))); // NOI18N
        btnGet.setText("Get");
        btnGet.setMaximumSize(new java.awt.Dimension(49, 22));
        btnGet.setMinimumSize(new java.awt.Dimension(49, 22));
        btnGet.setName("ScripHistory -> btnGet"); // NOI18N
        btnGet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGetActionPerformed(evt);
            }
        });
        add(btnGet);
        btnGet.setBounds(500, 7, 70, 22);
        add(lblMsg);
        lblMsg.setBounds(10, 450, 525, 16);
        add(jSeparator1);
        jSeparator1.setBounds(0, 440, 585, 2);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("From Date");
        add(jLabel3);
        jLabel3.setBounds(150, 7, 70, 22);

        // Enter moves focus from From date to To date, and Enter in To date fetches, so the whole
        // form can be driven from the keyboard.
        txtFromDate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtFromDateActionPerformed(evt);
            }
        });
        add(txtFromDate);
        txtFromDate.setBounds(220, 7, 110, 22);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("To Date");
        add(jLabel4);
        jLabel4.setBounds(330, 7, 60, 22);

        txtToDate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtToDateActionPerformed(evt);
            }
        });
        add(txtToDate);
        txtToDate.setBounds(390, 7, 110, 22);

        // Summary grid: its rows sit at y 40 to 140 in steps of 20 (Change, Open, High, Low,
        // Close, Total Volume), with a row label at x 10 and four value cells in each row.
        jPanel1.setLayout(null);

        // The row labels use the raw UIManager colour without the fallback the constructor applies
        // to pnlBG; when that colour is null, the opaque label falls back to its parent's
        // background.
        jLabel1.setBackground(UIManager.getDefaults().getColor("InternalFrame.activeTitleGradient"));
        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel1.setText(" Total Volume");
        jLabel1.setOpaque(true);
        jPanel1.add(jLabel1);
        jLabel1.setBounds(10, 140, 100, 20);

        jLabel6.setBackground(UIManager.getDefaults().getColor("InternalFrame.activeTitleGradient"));
        jLabel6.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel6.setText(" Open");
        jLabel6.setOpaque(true);
        jPanel1.add(jLabel6);
        jLabel6.setBounds(10, 60, 100, 20);

        jLabel7.setBackground(UIManager.getDefaults().getColor("InternalFrame.activeTitleGradient"));
        jLabel7.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel7.setText(" High");
        jLabel7.setOpaque(true);
        jPanel1.add(jLabel7);
        jLabel7.setBounds(10, 80, 100, 20);

        jLabel8.setBackground(UIManager.getDefaults().getColor("InternalFrame.activeTitleGradient"));
        jLabel8.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel8.setText(" Low");
        jLabel8.setOpaque(true);
        jPanel1.add(jLabel8);
        jLabel8.setBounds(10, 100, 100, 20);

        jLabel9.setBackground(UIManager.getDefaults().getColor("InternalFrame.activeTitleGradient"));
        jLabel9.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel9.setText(" Close");
        jLabel9.setOpaque(true);
        jPanel1.add(jLabel9);
        jLabel9.setBounds(10, 120, 100, 20);

        jLabel10.setBackground(UIManager.getDefaults().getColor("InternalFrame.activeTitleGradient"));
        jLabel10.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel10.setText("Change");
        jLabel10.setOpaque(true);
        jPanel1.add(jLabel10);
        jLabel10.setBounds(10, 40, 100, 20);

        lblMinDateTotalVolume.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMinDateTotalVolume);
        lblMinDateTotalVolume.setBounds(120, 140, 100, 20);

        lblMinDateChange.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMinDateChange);
        lblMinDateChange.setBounds(120, 40, 100, 20);

        lblMinDateOpen.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMinDateOpen);
        lblMinDateOpen.setBounds(120, 60, 100, 20);

        lblMinDateHigh.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMinDateHigh);
        lblMinDateHigh.setBounds(120, 80, 100, 20);

        lblMinDateLow.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMinDateLow);
        lblMinDateLow.setBounds(120, 100, 100, 20);

        lblMinDateClose.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMinDateClose);
        lblMinDateClose.setBounds(120, 120, 100, 20);

        // Minimum values are right-aligned in red; the maximum values below use green. Date cells
        // keep the default alignment.
        lblMinTotalVolume.setForeground(new java.awt.Color(255, 0, 0));
        lblMinTotalVolume.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblMinTotalVolume.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMinTotalVolume);
        lblMinTotalVolume.setBounds(230, 140, 100, 20);

        lblMinChange.setForeground(new java.awt.Color(255, 0, 0));
        lblMinChange.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblMinChange.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMinChange);
        lblMinChange.setBounds(230, 40, 100, 20);

        lblMinOpen.setForeground(new java.awt.Color(255, 0, 0));
        lblMinOpen.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblMinOpen.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMinOpen);
        lblMinOpen.setBounds(230, 60, 100, 20);

        lblMinHigh.setForeground(new java.awt.Color(255, 0, 0));
        lblMinHigh.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblMinHigh.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMinHigh);
        lblMinHigh.setBounds(230, 80, 100, 20);

        lblMinLow.setForeground(new java.awt.Color(255, 0, 0));
        lblMinLow.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblMinLow.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMinLow);
        lblMinLow.setBounds(230, 100, 100, 20);

        lblMinClose.setForeground(new java.awt.Color(255, 0, 0));
        lblMinClose.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblMinClose.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMinClose);
        lblMinClose.setBounds(230, 120, 100, 20);

        lblMaxTotalVolume.setForeground(new java.awt.Color(0, 153, 0));
        lblMaxTotalVolume.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblMaxTotalVolume.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMaxTotalVolume);
        lblMaxTotalVolume.setBounds(340, 140, 100, 20);

        lblMaxChange.setForeground(new java.awt.Color(0, 153, 0));
        lblMaxChange.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblMaxChange.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMaxChange);
        lblMaxChange.setBounds(340, 40, 100, 20);

        lblMaxOpen.setForeground(new java.awt.Color(0, 153, 0));
        lblMaxOpen.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblMaxOpen.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMaxOpen);
        lblMaxOpen.setBounds(340, 60, 100, 20);

        lblMaxHigh.setForeground(new java.awt.Color(0, 153, 0));
        lblMaxHigh.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblMaxHigh.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMaxHigh);
        lblMaxHigh.setBounds(340, 80, 100, 20);

        lblMaxLow.setForeground(new java.awt.Color(0, 153, 0));
        lblMaxLow.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblMaxLow.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMaxLow);
        lblMaxLow.setBounds(340, 100, 100, 20);

        lblMaxClose.setForeground(new java.awt.Color(0, 153, 0));
        lblMaxClose.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblMaxClose.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMaxClose);
        lblMaxClose.setBounds(340, 120, 100, 20);

        lblMaxDateTotalVolume.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMaxDateTotalVolume);
        lblMaxDateTotalVolume.setBounds(450, 140, 100, 20);

        lblMaxDateChange.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMaxDateChange);
        lblMaxDateChange.setBounds(450, 40, 100, 20);

        lblMaxDateOpen.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMaxDateOpen);
        lblMaxDateOpen.setBounds(450, 60, 100, 20);

        lblMaxDateHigh.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMaxDateHigh);
        lblMaxDateHigh.setBounds(450, 80, 100, 20);

        lblMaxDateLow.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMaxDateLow);
        lblMaxDateLow.setBounds(450, 100, 100, 20);

        lblMaxDateClose.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jPanel1.add(lblMaxDateClose);
        lblMaxDateClose.setBounds(450, 120, 100, 20);
        // Header panels sit in a strip at y 10 to 41, directly above the value cells they label.
        jPanel1.add(pnlMaxDate);
        pnlMaxDate.setBounds(450, 10, 100, 31);
        jPanel1.add(pnlMinDate);
        pnlMinDate.setBounds(120, 10, 100, 31);
        jPanel1.add(pnlMax);
        pnlMax.setBounds(340, 10, 100, 31);
        jPanel1.add(pnlMin);
        pnlMin.setBounds(230, 10, 100, 31);

        // pnlBG is added last, and Swing paints children added earlier on top of those added
        // later, so this full-size 560x170 panel stays behind every label in the grid.
        pnlBG.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 11), new java.awt.Color(204, 204, 204))); // NOI18N
        jPanel1.add(pnlBG);
        pnlBG.setBounds(0, 0, 560, 170);

        add(jPanel1);
        jPanel1.setBounds(10, 260, 560, 170);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Same path as pressing Enter in the To date picker; both go through validation in getData.
     */
    private void btnGetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGetActionPerformed
        getData();
    }//GEN-LAST:event_btnGetActionPerformed

    private void cbScripActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbScripActionPerformed
        // Focus jumps to From date only for a mouse selection (button-1 modifiers) or when the
        // typed text is committed ("comboBoxEdited"); arrow-key browsing fires other events and
        // leaves focus where it is.
        if (evt.getModifiers() == java.awt.event.InputEvent.BUTTON1_MASK || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
            txtFromDate.requestFocus();
        }
    }//GEN-LAST:event_cbScripActionPerformed

    private void txtFromDateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtFromDateActionPerformed
        txtToDate.requestFocus();
    }//GEN-LAST:event_txtFromDateActionPerformed

    /**
     * The last field in the keyboard chain, so Enter here starts the fetch.
     */
    private void txtToDateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtToDateActionPerformed
        getData();
    }//GEN-LAST:event_txtToDateActionPerformed

    /**
     * Validation runs on the calling thread; the network call runs in a new thread named
     * "ScripHistory" so the UI stays responsive. Each call starts its own thread, so two quick
     * requests can overlap, and setData is synchronized so their refills of rows don't interleave.
     */
    private void getData() {
        if (checkValidate()) {
            new Thread("ScripHistory") {

                @Override
                public void run() {
                    try {
                        // Old rows and summary values are cleared before the request, so a failed
                        // or empty fetch never leaves the previous symbol's figures on screen.
                        clearAllValues();
                        Util.setMessage(lblMsg, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                        // The dates are formatted with the same format the pickers use; the symbol
                        // is trimmed the same way checkValidate trimmed it.
                        String fromdate = LogsTC.dateFormatAcc.format(txtFromDate.getDate());
                        String todate = LogsTC.dateFormatAcc.format(txtToDate.getDate());
                        // Arguments are the user id, symbol, from and to dates, three empty
                        // strings, and "ScripHistory" as the last argument; the reply comes back
                        // as compressed bytes.
                        byte[] data = WebService.getInstance().getPort().getOrderHistory(LogCommon.UserID, cbScrip.getSelectedItem().toString().trim(), fromdate, todate, "", "", "", "ScripHistory");
                        // A null result is passed on as is; setData turns it into the "No record
                        // found" message.
                        String result = CompressManager.unzipStringFromBytes(data);
                        setData(result);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Util.setMessage(lblMsg, MessageType.Error, "Error in loading data");
                    }
                }
            }.start();
        }
    }

    /**
     * Empties rows, queues a table refresh, and blanks all 24 value labels: six grid rows times
     * four cells (min date, min, max, max date).
     */
    private void clearAllValues() {
        rows.clear();
        tableDataChange();
        lblMinChange.setText("");
        lblMaxChange.setText("");
        lblMinDateChange.setText("");
        lblMaxDateChange.setText("");

        lblMinOpen.setText("");
        lblMaxOpen.setText("");
        lblMinDateOpen.setText("");
        lblMaxDateOpen.setText("");

        lblMinHigh.setText("");
        lblMaxHigh.setText("");
        lblMinDateHigh.setText("");
        lblMaxDateHigh.setText("");

        lblMinLow.setText("");
        lblMaxLow.setText("");
        lblMinDateLow.setText("");
        lblMaxDateLow.setText("");

        lblMinClose.setText("");
        lblMaxClose.setText("");
        lblMinDateClose.setText("");
        lblMaxDateClose.setText("");

        lblMinTotalVolume.setText("");
        lblMaxTotalVolume.setText("");
        lblMinDateTotalVolume.setText("");
        lblMaxDateTotalVolume.setText("");
    }

    /**
     * Parses the JSON into a container whose list holds the table rows and whose listDetail holds
     * one summary entry per field. Each entry's head picks a grid row by case-insensitive match;
     * an unknown head is skipped, and a repeated head overwrites the earlier one. Head "LDCP"
     * fills the row labelled Change. Prices use format2digit and volume uses format0digit, each
     * after being turned into a string with + "" (a double 101.5 becomes "101.5"). A trailing
     * space pads values and a leading space pads dates away from the cell border.
     */
    private synchronized void setData(String result) {
        // Cleared again because another fetch thread may have filled rows since clearAllValues
        // ran.
        rows.clear();
        // Removes the loading message before the results or "No record found" are shown.
        Util.setMessage(lblMsg, MessageType.EMPTY, "");
        if (result != null) {
            ScripHistoryContainer c = gson.fromJson(result, ScripHistoryContainer.class);
            rows.addAll(c.list);

            for (int i = 0; i < c.listDetail.size(); i++) {
                ScripHistoryDetailBean object = c.listDetail.get(i);
                if (object.getHead().equalsIgnoreCase("LDCP")) {
                    lblMinChange.setText(Util.format2digit(object.getMin() + "") + " ");
                    lblMaxChange.setText(Util.format2digit(object.getMax() + "") + " ");
                    lblMinDateChange.setText(" " + Util.formatDate(object.getMinDate()));
                    lblMaxDateChange.setText(" " + Util.formatDate(object.getMaxDate()));
                } else if (object.getHead().equalsIgnoreCase("Open")) {
                    lblMinOpen.setText(Util.format2digit(object.getMin() + "") + " ");
                    lblMaxOpen.setText(Util.format2digit(object.getMax() + "") + " ");
                    lblMinDateOpen.setText(" " + Util.formatDate(object.getMinDate()));
                    lblMaxDateOpen.setText(" " + Util.formatDate(object.getMaxDate()));
                } else if (object.getHead().equalsIgnoreCase("High")) {
                    lblMinHigh.setText(Util.format2digit(object.getMin() + "") + " ");
                    lblMaxHigh.setText(Util.format2digit(object.getMax() + "") + " ");
                    lblMinDateHigh.setText(" " + Util.formatDate(object.getMinDate()));
                    lblMaxDateHigh.setText(" " + Util.formatDate(object.getMaxDate()));
                } else if (object.getHead().equalsIgnoreCase("Low")) {
                    lblMinLow.setText(Util.format2digit(object.getMin() + "") + " ");
                    lblMaxLow.setText(Util.format2digit(object.getMax() + "") + " ");
                    lblMinDateLow.setText(" " + Util.formatDate(object.getMinDate()));
                    lblMaxDateLow.setText(" " + Util.formatDate(object.getMaxDate()));
                } else if (object.getHead().equalsIgnoreCase("Close")) {
                    lblMinClose.setText(Util.format2digit(object.getMin() + "") + " ");
                    lblMaxClose.setText(Util.format2digit(object.getMax() + "") + " ");
                    lblMinDateClose.setText(" " + Util.formatDate(object.getMinDate()));
                    lblMaxDateClose.setText(" " + Util.formatDate(object.getMaxDate()));
                } else if (object.getHead().equalsIgnoreCase("Total Volume")) {
                    lblMinTotalVolume.setText(Util.format0digit(object.getMin() + "") + " ");
                    lblMaxTotalVolume.setText(Util.format0digit(object.getMax() + "") + " ");
                    lblMinDateTotalVolume.setText(" " + Util.formatDate(object.getMinDate()));
                    lblMaxDateTotalVolume.setText(" " + Util.formatDate(object.getMaxDate()));
                }
            }
            tableDataChange();
            // An empty list still leaves any summary values from listDetail on screen; only the
            // message reports that there are no rows.
            if (rows.size() <= 0) {
                Util.setMessage(lblMsg, MessageType.Information, "No record found");
            }
        } else {
            Util.setMessage(lblMsg, MessageType.Information, "No record found");
        }
        // The second refresh also covers the null-result branch, where rows was just cleared but
        // no refresh had been fired yet.
        tableDataChange();
    }

    /**
     * Checks run in order, and the first failure shows a message, moves focus and returns false:
     * null symbol, blank symbol after trimming, missing From date, missing To date, then To before
     * From. For example, From on the 10th and To on the 9th gives compareTo < 0 and is rejected,
     * while the same day for both gives 0 and passes.
     */
    private boolean checkValidate() {
        if (cbScrip.getSelectedItem() == null) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select scrip");
            cbScrip.requestFocus();
            return false;
        } else if (cbScrip.getSelectedItem().toString().trim().length() <= 0) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select scrip");
            cbScrip.requestFocus();
            return false;
        } else if (txtFromDate.getDate() == null) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select From date.");
            txtFromDate.requestFocus();
            return false;
        } else if (txtToDate.getDate() == null) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select To date.");
            txtFromDate.requestFocus();
            return false;
        } else if (txtToDate.getDate().compareTo(txtFromDate.getDate()) < 0) {
            Util.setMessage(lblMsg, MessageType.Error, "From date should be greater then or equal to To date.");
            txtFromDate.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Can be called from any thread. On the event thread it refreshes at once; from any other
     * thread, such as a fetch worker, it queues the same three steps with invokeLater, so the
     * model event and repaint always happen on the event thread.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            model.fireTableDataChanged();
            table.addNotify();
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    model.fireTableDataChanged();
                    table.addNotify();
                    table.repaint();
                }
            });
        }
    }
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton btnGet;
    /**
     * Public, like both date pickers, so code outside this class can reach it; the fetch reads
     * whatever value each field holds when it runs.
     */
    public javax.swing.JComboBox cbScrip;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblAccount;
    private javax.swing.JLabel lblMaxChange;
    private javax.swing.JLabel lblMaxClose;
    private javax.swing.JLabel lblMaxDateChange;
    private javax.swing.JLabel lblMaxDateClose;
    private javax.swing.JLabel lblMaxDateHigh;
    private javax.swing.JLabel lblMaxDateLow;
    private javax.swing.JLabel lblMaxDateOpen;
    private javax.swing.JLabel lblMaxDateTotalVolume;
    private javax.swing.JLabel lblMaxHigh;
    private javax.swing.JLabel lblMaxLow;
    private javax.swing.JLabel lblMaxOpen;
    private javax.swing.JLabel lblMaxTotalVolume;
    private javax.swing.JLabel lblMinChange;
    private javax.swing.JLabel lblMinClose;
    private javax.swing.JLabel lblMinDateChange;
    private javax.swing.JLabel lblMinDateClose;
    private javax.swing.JLabel lblMinDateHigh;
    private javax.swing.JLabel lblMinDateLow;
    private javax.swing.JLabel lblMinDateOpen;
    private javax.swing.JLabel lblMinDateTotalVolume;
    private javax.swing.JLabel lblMinHigh;
    private javax.swing.JLabel lblMinLow;
    private javax.swing.JLabel lblMinOpen;
    private javax.swing.JLabel lblMinTotalVolume;
    private javax.swing.JLabel lblMsg;
    private common.gui.component.NxGHeaderPanel pnlBG;
    private common.gui.component.NxGHeaderPanel pnlMax;
    private common.gui.component.NxGHeaderPanel pnlMaxDate;
    private common.gui.component.NxGHeaderPanel pnlMin;
    private common.gui.component.NxGHeaderPanel pnlMinDate;
    private common.gui.component.NxGTable table;
    public org.jdesktop.swingx.JXDatePicker txtFromDate;
    public org.jdesktop.swingx.JXDatePicker txtToDate;
    // End of variables declaration//GEN-END:variables
}
