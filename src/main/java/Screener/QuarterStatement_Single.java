/*
 * Shows one scrip's quarterly cash flow, income statement or balance sheet as two stacked tables:
 * a one-row band of years above a table with one column per period. Picking a scrip, or one of the
 * three tab labels, sets the statement code and calls scripChanged. scripChanged updates the
 * header labels and starts worker threads for the data, the logo and the description. The data
 * worker clears the shared vectors and columnW, fetches JSON, and has DisplayData refill them on
 * the event thread. changeMargin then widens each year cell so it spans that year's periods, and
 * the report callbacks pass both table models and columnW to the Jasper report.
 */
package Screener;

import Beans.StatementBean;

import BeansContainer.StatementContainer;
import BeansContainer.YearContainer;

import Control.JasperFileChooser;
import Control.ReportControl;
import Control.ReportControlEvent;
import Control.ReportControlListener;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import RalviNia.FinancialStatementModel;
import RalviNia.StatementTableCellRender;
import RalviNia.TableHeaderRenderer;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import com.google.gson.Gson;

import common.gui.component.NxGLabelGradeint;
import common.gui.component.NxGScrollBarUI;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Title;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import reports.DynamicQuarterReport;
import reports.Jasper_QuarterStatement;

/**
 * Receives print, save, PDF and view requests from its ReportControl through the listener methods
 * below; the ActionListener method is empty.
 */
public class QuarterStatement_Single extends JPanel implements ActionListener, ReportControlListener {

    /**
     * Running count of periods for the current year while DisplayData walks the periods. It keeps
     * its value between loads, but the first period of each load resets it to 1, because
     * callReport clears columnW before DisplayData runs.
     */
    int columnWidth = 1;
    /**
     * Fixed pixel width of column 0, which holds field names in the data table and a blank cell in
     * the year band. Both tables pin column 0 to this value, so the columns to its right start at
     * the same x position.
     */
    int columnTitleWidth = 250;
    /**
     * Width of data column 1 as last read by changeMargin; each year cell in the band is this
     * value times the year's period count.
     */
    int width = 0;
    /**
     * Kept so that setAllScrip can uninstall the previous support before installing a new one.
     */
    private AutoCompleteSupport autoCompleteScrip;
    Mediator mediator = Mediator.getInstance();
    /**
     * Backs the data table and is built on rowVector and colVector; modelHeader backs the year
     * band and has column names but no rows.
     */
    FinancialStatementModel model = null;
    FinancialStatementModel modelHeader = null;
    StatementTableCellRender render = new StatementTableCellRender();
    /**
     * Read and written by worker threads. startLoading sets it under the panel's lock, and getData
     * clears it after the load.
     */
    volatile boolean isDataLoading = false;
    /**
     * Column identifiers of the data table: a blank first entry, then one entry per period, made
     * distinct by trailing spaces.
     */
    Vector<String> colVector = new Vector<String>();
    /**
     * Column identifiers of the year band: a blank first entry, then each distinct year once.
     */
    Vector<String> colHeaderVector = new Vector<String>();
    /**
     * Data rows, each as wide as colVector: group headings and field rows, in group order.
     */
    Vector<Vector<String>> rowVector = new Vector<Vector<String>>();
    /**
     * Maps each year to the number of period columns it covers. DisplayData fills it, changeMargin
     * reads it, and the report callbacks hand it to the reports.
     */
    public TreeMap<String, Integer> columnW = new TreeMap<String, Integer>();
    /**
     * Default base for report images; SetParamter replaces it when the system property
     * TradeCastURL is set.
     */
    private String ReportUrl = "http://localhost:8080/TradeCastTest/";  //$NON-NLS-1$
    /**
     * Heading color, used for the selected tab text; DisplayData also writes
     * MyColors.StatementHeadingColor into the group heading rows.
     */
    private Color selectedTextColor = Util.convertToColor(MyColors.StatementHeadingColor, Color.BLUE);
    private Color disableTextColor = Color.darkGray;
    /**
     * Gradient base colors for the selected tab and for the two unselected tabs.
     */
    private final Color selectedTab = new Color(201, 211, 227);
    private final Color disbaleTab = new Color(230, 230, 230);
    /**
     * Statement code, one of "CF", "IS" or "BS", set by the three tab methods. It is sent as the
     * market parameter of the data request and written into the report.
     */
    private String statement = "CF";

    private LanguageCentre languageCentre = new LanguageCentre();
    private javax.swing.JComboBox cmbSymbol;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JLabel lblBalanceStatement;
    private javax.swing.JLabel lblCashFlow;
    private org.jdesktop.swingx.JXLabel lblDescription;
    private javax.swing.JLabel lblDisclaimer;
    private javax.swing.JLabel lblIncomeStatement;
    private org.jdesktop.swingx.JXImagePanel lblLogo;
    private javax.swing.JLabel lblMsg;
    private javax.swing.JLabel lblScripBrowse;
    private javax.swing.JLabel lblScripDetails;
    private javax.swing.JLabel lblSrch;
    private javax.swing.JLabel lblSymbol;
    private javax.swing.JLabel lblSymbolName;
    private javax.swing.JPanel pnl;
    private ReportControl reportControl1;
    private javax.swing.JScrollPane spHeader;
    private javax.swing.JTable table;
    private javax.swing.JTable tblHeader;

    /**
     * Builds the layout, wires the listeners, loads the scrip list and preselects the current
     * symbol, then opens on the cash flow tab. The models must exist before cashFlowStatement
     * runs, because that call starts a load that clears and refills them.
     */
    public QuarterStatement_Single() {
        initComponents();
        // The report control stays hidden, so its export callbacks are only reached if it is made
        // visible elsewhere.
        reportControl1.setVisible(false);
        // One empty border is shared by both scroll panes, so the year band and the data table
        // meet with no frame line between them.
        Border b = BorderFactory.createEmptyBorder(0, 0, 0, 0);
        // callReport clears rowVector and colVector and DisplayData refills them, so these vectors
        // and the models built on them are shared state.
        model = new FinancialStatementModel(rowVector, colVector);
        modelHeader = new FinancialStatementModel(null, colHeaderVector);
        // Registers this panel for the print, save, PDF, view and custom export callbacks.
        reportControl1.addListener(this);
        reportControl1.ShowCustomExportButton();

        // The combo has to be filled before the current symbol can be selected in it below.
        setAllScrip();
        spHeader.setBorder(b);
        jScrollPane1.setBorder(b);
        cmbSymbol.setMaximumRowCount(30);

        // Preselects the symbol held in LogsKSE.SelectedSymbol. For the FUT and IPO markets only
        // the part before the first hyphen is used; for example "ABC-JAN" selects "ABC". When
        // there is no hyphen, or the hyphen is the first character, no selection is made here.
        String mktSymbol = UtilKSE.GetMarketFromsymbol(LogsKSE.SelectedSymbol);
        if (!(mktSymbol.equalsIgnoreCase("FUT") || mktSymbol.equalsIgnoreCase("IPO"))) {
            cmbSymbol.setSelectedItem(LogsKSE.SelectedSymbol);
        } else {
            if (LogsKSE.SelectedSymbol.indexOf("-") > 0) {
                cmbSymbol.setSelectedItem(LogsKSE.SelectedSymbol.split("\\-", -1)[0]);
            }
        }

        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Applies the custom scroll bar look to the vertical bar and narrows it to 7 pixels.
        JScrollBar vbar = jScrollPane1.getVerticalScrollBar();
        NxGScrollBarUI scrollBarUI = new NxGScrollBarUI();
        scrollBarUI.setMyScrollBarUI(vbar);
        vbar.setPreferredSize(new Dimension(7, 0));

        // Both tables use the same header renderer class, each bound to its own table.
        table.getTableHeader().setDefaultRenderer(new TableHeaderRenderer(table));
        tblHeader.getTableHeader().setDefaultRenderer(new TableHeaderRenderer(tblHeader));
        // When any column width of the data table changes, the year band is resized to match; the
        // other column model events are ignored.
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
                changeMargin();
            }

            @Override
            public void columnSelectionChanged(ListSelectionEvent e) {
            }
        });

        // Localized bold link text. Hovering underlines it and shows a hand cursor, and leaving
        // restores the plain text and the default cursor.
        lblScripBrowse.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></html>");
        lblScripBrowse.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Opens the scrip browse form through the mediator.
                mediator.tradecast.ShowDynamicForm(FormName.ScripBrowse, LanguageConstant.ScripBrowse);
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                lblScripBrowse.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                lblScripBrowse.setText("<html><u><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></u></html>");
            }

            @Override
            public void mouseExited(MouseEvent e) {
                lblScripBrowse.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                lblScripBrowse.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></html>");
            }
        });

        // Replaces the icon and placeholder text that initComponents set.
        lblScripDetails.setIcon(new javax.swing.ImageIcon(getClass().getResource("/common/gui/images/scripDetail.png")));
        lblScripDetails.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripDetail) + "</b></html>");
        lblScripDetails.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Opens details for the combo's current item text.
                mediator.openScripDetails(cmbSymbol.getSelectedItem().toString());

            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                lblScripDetails.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                lblScripDetails.setText("<html><u><b>" + languageCentre.getValue(LanguageConstant.ScripDetail) + "</b></u></html>");
            }

            @Override
            public void mouseExited(MouseEvent e) {
                lblScripDetails.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                lblScripDetails.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripDetail) + "</b></html>");
            }
        });

        // The disclaimer link uses the same hover pattern as the two links above, with its text
        // taken from Title.Disclaimer.
        lblDisclaimer.setText("<html><b>" + Title.Disclaimer + "</b></html>");
        lblDisclaimer.addMouseListener(new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent e) {
                mediator.OpenDisclimerWindow();
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                lblDisclaimer.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                lblDisclaimer.setText("<html><u><b>" + Title.Disclaimer + "</b></u></html>");

            }

            @Override
            public void mouseExited(MouseEvent e) {
                lblDisclaimer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                lblDisclaimer.setText("<html><b>" + Title.Disclaimer + "</b></html>");
            }
        });
        // Selects the cash flow tab and starts a load through scripChanged.
        cashFlowStatement();
        // Starts another round of requests. startLoading lets this data load through only if the
        // load started just above has already finished; the logo and description requests are sent
        // again either way.
        scripChanged();
    }

    /**
     * Rebuilds the scrip combo from the keys of LogCommon.SymbolAndSymbolName. The combo model
     * gets every key, sorted. The autocomplete list gets each key's part before the first hyphen,
     * listed once and in key set order; for example, keys "ABC", "ABC-JAN" and "XYZ" give "ABC"
     * and "XYZ". Any exception is printed, and the combo keeps whatever state it had reached.
     */
    public void setAllScrip() {
        try {
            // Uninstalls the previous support so that repeated calls do not attach a second
            // autocomplete to the same combo.
            if (autoCompleteScrip != null && autoCompleteScrip.isInstalled()) {
                autoCompleteScrip.uninstall();
            }
            Vector allScrip = new Vector(LogCommon.SymbolAndSymbolName.keySet());
            Vector<String> newScrip = new Vector<String>();

            for (int i = 0; i < allScrip.size(); i++) {
                Object object = allScrip.elementAt(i);
                // With a limit of -1, a key without a hyphen splits into one piece, the whole key.
                // The contains check keeps each prefix once.
                if (!newScrip.contains(object.toString().split("\\-", -1)[0])) {
                    newScrip.add(object.toString().split("\\-", -1)[0]);
                }
            }

            // Only allScrip is sorted; newScrip keeps the order in which the prefixes were first
            // met.
            Collections.sort(allScrip);
            cmbSymbol.setModel(new DefaultComboBoxModel(allScrip));
            // Autocomplete matches typed text against the hyphen-free prefixes.
            autoCompleteScrip = AutoCompleteSupport.install(cmbSymbol, GlazedLists.eventListOf(newScrip.toArray()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates and lays out the components: a top strip with the logo, symbol, name and description
     * plus the scrip combo and links; a row of three tab labels; a panel with the year band above
     * the data table; and a bottom line with the message, the report control and the disclaimer.
     * The tab labels are created as NxGLabelGradeint because the tab methods cast them to that
     * type.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        reportControl1 = new ReportControl();
        lblMsg = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        jPanel2 = new javax.swing.JPanel();
        lblSymbol = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        lblSymbolName = new javax.swing.JLabel();
        jSeparator3 = new javax.swing.JSeparator();
        jSeparator4 = new javax.swing.JSeparator();
        cmbSymbol = new javax.swing.JComboBox();
        lblDescription = new org.jdesktop.swingx.JXLabel();
        lblScripBrowse = new javax.swing.JLabel();
        lblSrch = new javax.swing.JLabel();
        lblLogo = new org.jdesktop.swingx.JXImagePanel();
        lblScripDetails = new javax.swing.JLabel();
        pnl = new javax.swing.JPanel();
        spHeader = new javax.swing.JScrollPane();
        tblHeader = new javax.swing.JTable();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        lblCashFlow = new NxGLabelGradeint();
        lblIncomeStatement = new NxGLabelGradeint();
        lblBalanceStatement = new NxGLabelGradeint();
        lblDisclaimer = new javax.swing.JLabel();

        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        lblMsg.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));

        lblSymbol.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblSymbol.setHorizontalAlignment(SwingConstants.CENTER);
        lblSymbol.setText(" ");
        lblSymbol.setHorizontalTextPosition(SwingConstants.CENTER);

        jLabel3.setBackground(new java.awt.Color(153, 153, 153));
        jLabel3.setOpaque(true);

        lblSymbolName.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblSymbolName.setText(" ");

        jSeparator4.setOrientation(SwingConstants.VERTICAL);

        // Combo actions go through cmbSymbolActionPerformed, which decides whether they start a
        // load.
        cmbSymbol.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbSymbolActionPerformed(evt);
            }
        });

        lblDescription.setLineWrap(true);
        lblDescription.setText(" ");
        lblDescription.setVerticalAlignment(SwingConstants.TOP);
        lblDescription.setVerticalTextPosition(SwingConstants.TOP);

        lblScripBrowse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/symDetail2.png"))); // NOI18N
        lblScripBrowse.setText("Scrip Browse");

        lblSrch.setHorizontalAlignment(SwingConstants.LEFT);
        lblSrch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/search12.png"))); // NOI18N
        // Pressing the search icon reloads for the combo's current text.
        lblSrch.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblSrchMousePressed(evt);
            }
        });

        lblLogo.setBackground(new java.awt.Color(255, 255, 255));
        lblLogo.setPreferredSize(new java.awt.Dimension(65, 65));

        // The logo panel's layout gives it a 110 by 80 pixel area.
        javax.swing.GroupLayout lblLogoLayout = new javax.swing.GroupLayout(lblLogo);
        lblLogo.setLayout(lblLogoLayout);
        lblLogoLayout.setHorizontalGroup(
            lblLogoLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 110, Short.MAX_VALUE)
        );
        lblLogoLayout.setVerticalGroup(
            lblLogoLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 80, Short.MAX_VALUE)
        );

        lblScripDetails.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/symDetail2.png"))); // NOI18N
        // Placeholder text; the constructor sets the localized label and icon.
        lblScripDetails.setText("Scrip Browse");

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGap(5, 5, 5)
                    .addComponent(lblLogo, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                    .addGap(5, 5, 5)
                    .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(8, 8, 8)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addComponent(lblSymbol, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addGap(5, 5, 5)
                            .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 1, GroupLayout.PREFERRED_SIZE)
                            .addGap(9, 9, 9)
                            .addComponent(lblSymbolName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGap(30, 30, 30))
                        .addComponent(jSeparator3)
                        .addComponent(lblDescription, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGap(10, 10, 10)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addComponent(cmbSymbol, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                            .addGap(5, 5, 5)
                            .addComponent(lblSrch, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addComponent(lblScripBrowse, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblScripDetails, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGap(5, 5, 5)
                    .addComponent(lblLogo, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGap(7, 7, 7)
                    .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING, false)
                    .addGroup(Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                        .addGap(17, 17, 17)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(cmbSymbol, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblSrch, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addGap(8, 8, 8)
                        .addComponent(lblScripBrowse)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblScripDetails))
                    .addGroup(Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(lblSymbol)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(1, 1, 1)
                                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                            .addComponent(lblSymbolName))
                        .addGap(6, 6, 6)
                        .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(5, 5, 5)
                        .addComponent(lblDescription, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)))
        );

        pnl.setBorder(BorderFactory.createLineBorder(SystemColor.activeCaptionBorder));

        // The band has no scroll bars; it only shows its header row of years.
        spHeader.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        spHeader.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // Placeholder model with four empty rows and no columns; DisplayData installs the real
        // models.
        tblHeader.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        // Header resizing and reordering are turned off in both tables, so period columns stay
        // below their year cells and only changeMargin sets the year widths.
        tblHeader.getTableHeader().setResizingAllowed(false);
        tblHeader.getTableHeader().setReorderingAllowed(false);
        spHeader.setViewportView(tblHeader);

        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        table.setSelectionForeground(new java.awt.Color(0, 0, 0));
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(table);

        javax.swing.GroupLayout pnlLayout = new javax.swing.GroupLayout(pnl);
        pnl.setLayout(pnlLayout);
        pnlLayout.setHorizontalGroup(
            pnlLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(spHeader)
                .addComponent(jScrollPane1)
        );
        // The band is 20 pixels high and sits directly above the data table with no gap.
        pnlLayout.setVerticalGroup(
            pnlLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlLayout.createSequentialGroup()
                    .addComponent(spHeader, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, 0)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE))
        );

        lblCashFlow.setHorizontalAlignment(SwingConstants.CENTER);
        lblCashFlow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/CashFlow32.png"))); // NOI18N
        lblCashFlow.setText("Cash Flow");
        lblCashFlow.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        lblCashFlow.setIconTextGap(15);
        lblCashFlow.setPreferredSize(new java.awt.Dimension(260, 57));
        // The three tab labels forward presses to handlers that act only while the label is
        // enabled.
        lblCashFlow.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblCashFlowMousePressed(evt);
            }
        });

        lblIncomeStatement.setHorizontalAlignment(SwingConstants.CENTER);
        lblIncomeStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/IncomeStatement32.png"))); // NOI18N
        lblIncomeStatement.setText("Income Statement");
        lblIncomeStatement.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        lblIncomeStatement.setIconTextGap(15);
        lblIncomeStatement.setPreferredSize(new java.awt.Dimension(260, 57));
        lblIncomeStatement.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblIncomeStatementMousePressed(evt);
            }
        });

        lblBalanceStatement.setHorizontalAlignment(SwingConstants.CENTER);
        lblBalanceStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/BalanceSheet32.png"))); // NOI18N
        lblBalanceStatement.setText("Balance Sheet");
        lblBalanceStatement.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        lblBalanceStatement.setIconTextGap(15);
        lblBalanceStatement.setPreferredSize(new java.awt.Dimension(260, 57));
        lblBalanceStatement.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblBalanceStatementMousePressed(evt);
            }
        });

        lblDisclaimer.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/disclaimer.png"))); // NOI18N
        lblDisclaimer.setText(" Disclaimer");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The three tab labels share one row; each may shrink to zero or grow without limit from
        // its 260 pixel preferred width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(lblCashFlow, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGap(0, 0, 0)
                    .addComponent(lblIncomeStatement, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGap(0, 0, 0)
                    .addComponent(lblBalanceStatement, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addComponent(jSeparator2)
                .addGroup(layout.createSequentialGroup()
                    .addGap(10, 10, 10)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(pnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(lblMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(reportControl1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(lblDisclaimer, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(lblCashFlow, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblIncomeStatement, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblBalanceStatement, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                    .addGap(5, 5, 5)
                    .addComponent(pnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(5, 5, 5)
                    .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(4, 4, 4)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(lblMsg, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addComponent(reportControl1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblDisclaimer, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
        );
    }//GEN-END:initComponents

    /**
     * Starts a load only when the event's modifiers equal 16, or when the editor text was
     * committed, which JComboBox reports with the action command "comboBoxEdited". Combo actions
     * with any other modifiers and command do not reload.
     */
    private void cmbSymbolActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbSymbolActionPerformed
        if (evt.getModifiers() == 16 || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {  //$NON-NLS-1$
            scripChanged();
        }
    }//GEN-LAST:event_cmbSymbolActionPerformed

    private void lblSrchMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblSrchMousePressed
        scripChanged();
    }//GEN-LAST:event_lblSrchMousePressed

    /**
     * setDisable turns all three tabs off during a load, so a tab press cannot change the
     * statement code while a request is running.
     */
    private void lblCashFlowMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblCashFlowMousePressed
        if (lblCashFlow.isEnabled()) {
            cashFlowStatement();
        }
    }//GEN-LAST:event_lblCashFlowMousePressed

    private void lblIncomeStatementMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblIncomeStatementMousePressed
        if (lblIncomeStatement.isEnabled()) {
            incomeStatement();
        }
    }//GEN-LAST:event_lblIncomeStatementMousePressed

    private void lblBalanceStatementMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblBalanceStatementMousePressed
        if (lblBalanceStatement.isEnabled()) {
            balanceSheet();
        }
    }//GEN-LAST:event_lblBalanceStatementMousePressed

    /**
     * Runs the whole load on a new thread named "QuarterStatement": it claims the loading flag,
     * disables the tabs and the combo, shows the loading message, calls callReport, then clears
     * the flag and enables the controls again. A request made while a load is running is dropped,
     * not queued.
     */
    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is checked and set in one synchronized step, so only one of two
                // requests started at nearly the same moment can pass this check.
                if (startLoading()) {
                    setDisable(isDataLoading);
                    Util.setMessage(lblMsg, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading)); //$NON-NLS-1$
                    callReport();
                    // The flag is cleared before the controls are enabled, so a press on a newly
                    // enabled control is not turned away by startLoading.
                    isDataLoading = false;
                    setDisable(isDataLoading);
                }
            }
        }, "QuarterStatement").start(); // NOI18N
    }

    /**
     * Claims the loading flag under this panel's lock: it sets the flag and returns true only when
     * the flag was clear, so two threads never both get true.
     */
    private synchronized boolean startLoading() {
        if (isDataLoading) {
            return false;
        }
        isDataLoading = true;
        return true;
    }

    /**
     * Enables or disables the three tabs and the combo together; true disables them.
     */
    private void setDisable(boolean dataLoading) {
        lblCashFlow.setEnabled(!dataLoading);
        lblBalanceStatement.setEnabled(!dataLoading);
        lblIncomeStatement.setEnabled(!dataLoading);
        cmbSymbol.setEnabled(!dataLoading);
    }

    /**
     * Clears every vector and the column width map, then fetches the JSON for the selected scrip
     * and statement and fills the tables. Runs on the worker thread from getData. Any error,
     * including network and parse failures, is printed and shown in the message line. The tables
     * stay empty.
     */
    private void callReport() {
        Gson gson = new Gson();
        try {
            // Clears the shared vectors and widths on the event thread and waits for that to
            // finish, because the models hold these vectors and the tables may be painting from
            // them.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    rowVector.clear();
                    colVector.clear();
                    colHeaderVector.clear();
                    columnW.clear();

                    // Empties the columns of both models and refreshes, so the previous statement
                    // disappears while the new one loads.
                    model.setColumnCount(0);
                    modelHeader.setColumnCount(0);
                    tableDataChange();
                }
            });

            String type = "QuarterStatement"; //$NON-NLS-1$
            String scrip = cmbSymbol.getSelectedItem().toString();
            // Request address: the data base URL with its first "TCFeedFetcher" removed, then the
            // servlet with service QuarterStatement, the scrip, and the statement code as the
            // market. For example, scrip ABC on the income tab ends in "&scrip=ABC&market=IS".
            String call = AppConfig.JCR_VIS_Data_URL.replaceFirst("TCFeedFetcher", "") + "/DataServiceServlet?service=" + type + "&scrip=" + scrip + "&market=" + getStatement();
            StringBuilder sb = new StringBuilder();
            URL url = new URL(call);
            URLConnection yc = url.openConnection();
            BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
            String inputLine;
            // Lines are joined with no separator, which JSON parsing does not need.
            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine);
            }
            in.close();

            // Writes the request address and the raw response through the mediator.
            mediator.println("Quarterly Statement URL = " + call);
            mediator.println("Quarterly Statement HTML = " + sb.toString()); //$NON-NLS-1$
            String val = sb.toString();
            // An empty response is treated the same as a response with no periods.
            if (val.length() > 0) {
                // The parsed container must have a non-null list. A null result or null list
                // throws, and the catch below turns that into the error message.
                final StatementContainer statementCont = gson.fromJson(val, StatementContainer.class);
                if (statementCont.list.size() > 0) {
                    // Fills the tables on the event thread and waits, so getData enables the
                    // controls again only after the new rows are in place. An exception thrown
                    // inside DisplayData comes back wrapped by invokeAndWait and reaches the catch
                    // below.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            DisplayData(statementCont);
                        }
                    });
                } else {
                    NoDataFound();
                }
            } else {
                NoDataFound();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Util.setMessage(lblMsg, MessageType.Normal, "Error in loading data.");
        }
    }

    /**
     * Shows the no-record message and refreshes the tables, which callReport has already emptied.
     * It is called from the worker thread, so tableDataChange posts the refresh to the event
     * thread.
     */
    private void NoDataFound() {
        Util.setMessage(lblMsg, MessageType.Normal, "No record found"); //$NON-NLS-1$
        tableDataChange();
    }

    /**
     * Tells both models that their data changed and repaints both tables and their headers. On the
     * event thread this happens at once; from any other thread it is posted with invokeLater, and
     * the caller does not wait for it.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            repaint();
            model.fireTableDataChanged();
            table.addNotify();
            table.repaint();
            table.getTableHeader().repaint();
            modelHeader.fireTableDataChanged();
            tblHeader.addNotify();
            tblHeader.repaint();
            tblHeader.getTableHeader().repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    repaint();
                    model.fireTableDataChanged();
                    table.addNotify();
                    table.repaint();
                    table.getTableHeader().repaint();
                    modelHeader.fireTableDataChanged();
                    tblHeader.addNotify();
                    tblHeader.repaint();
                    tblHeader.getTableHeader().repaint();

                }
            });
        }

    }

    /**
     * Turns the parsed container into the two tables. Periods are read from the last list entry to
     * the first, so the columns run in the reverse of the list order. Each field row has one cell
     * per non-empty period, in the same order as the period columns. It must run on the event
     * thread after callReport has cleared the vectors, because it only appends.
     */
    private void DisplayData(StatementContainer statementContainer) {
        List<YearContainer> list = statementContainer.list;
        if (list.size() > 0) {
            TreeMap<String, Integer> groupIndex = statementContainer.groupIndex;
            Map<Integer, ArrayList<String>> groupFileds = statementContainer.groupFileds;
            // The blank first header sits above the field name column.
            colHeaderVector.addElement(" ");

            List<YearContainer> allYear = statementContainer.list;
            // Each year is added the first time it is met walking backwards; for example, periods
            // listed as 2020, 2019, 2019 give the band " ", "2019", "2020".
            for (int i = allYear.size() - 1; i >= 0; i--) {
                YearContainer con = allYear.get(i);
                StatementBean stateBean = con.list.get(0);
                if (!colHeaderVector.contains(stateBean.year)) {
                    colHeaderVector.addElement(stateBean.year);
                }
            }

            // The field name column has the blank identifier " ", the same as the band's first
            // column, so one name finds column 0 in both tables below.
            colVector.add(" ");

            // Suffix of spaces that grows by one for each non-empty period, so period columns stay
            // distinct even when account types repeat; for example, two periods both named Q1
            // become "Q1" and "Q1 ". The renderer loop below finds columns by these names with
            // table.getColumn.
            String space = "";
            List<YearContainer> allYear2 = statementContainer.list;
            for (int j = allYear2.size() - 1; j >= 0; j--) {
                YearContainer yearCont = allYear.get(j);
                // Periods with no entries get no column here, and the field loop below skips them
                // too, so cells stay aligned with columns.
                if (yearCont.list.size() > 0) {
                    StatementBean stateBean = yearCont.list.get(0);
                    colVector.addElement(stateBean.accountType + space);
                    // Counts the periods of each year in reverse list order. columnWidth resets to 1
                    // whenever a year is met that the map does not hold yet. For example, the
                    // years 2019, 2019, 2020 give {2019=2, 2020=1}.
                    if (columnW.containsKey(stateBean.year)) {
                        columnWidth++;
                        columnW.put(stateBean.year, columnWidth);
                    } else {
                        columnWidth = 1;
                        columnW.put(stateBean.year, columnWidth);
                    }
                    space = space + " ";
                }
            }

            // Collects the group index values and sorts them; the largest value plus one bounds
            // the loop below. An empty groupIndex makes all.get(-1) throw, which ends in
            // callReport's error message.
            ArrayList<Integer> all = new ArrayList<Integer>();
            for (Map.Entry<String, Integer> entry : groupIndex.entrySet()) {
                all.add(entry.getValue());
            }

            Collections.sort(all);
            int loop = all.get(all.size() - 1) + 1;
            // Emits groups in order of their index, from 1 up to the largest. For each index the
            // whole map is scanned, so groups sharing an index all appear, in name order, and a
            // group with index 0 or below is never shown.
            for (int m = 1; m < loop; m++) {
                for (Map.Entry<String, Integer> entry : groupIndex.entrySet()) {
                    String group = entry.getKey();
                    Integer integer = entry.getValue();
                    // Comparing an Integer with an int unboxes it, so this compares values.
                    if (integer == m) {
                        // A group with no field list gets no heading row.
                        if (groupFileds.containsKey(integer)) {
                            // Heading row with the group name in bold and the heading color. Its
                            // leading text must stay the same as the prefix checked after the
                            // field loop, or empty headings will no longer be removed.
                            addGroupRow("<html> <font size = '3' color='" + MyColors.StatementHeadingColor + "'>&nbsp;&nbsp;<b>" + group + "</b></font></html>");
                            ArrayList<String> fielddList = groupFileds.get(integer);
                            for (int i = 0; i < fielddList.size(); i++) {
                                String field = fielddList.get(i);
                                Vector<String> rowValues = new Vector<String>(4);
                                // The field name is indented with non-breaking spaces so it sits
                                // below its group heading.
                                rowValues.add("<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font size = '3'>" + field + "</font></html>");  //$NON-NLS-1$

                                // Sum of the field's parsed values across all periods, used only
                                // to decide whether the row is shown.
                                double tempVal = 0;
                                // Values are gathered per field by walking the years in reverse,
                                // the same order as the year header. Each period with a column
                                // adds one cell: the first matching value, or an empty cell when
                                // the field is missing in that period.
                                for (int j = list.size() - 1; j >= 0; j--) {
                                    YearContainer yearContainer = list.get(j);
                                    if (yearContainer.list.size() == 0) {
                                        continue;
                                    }
                                    String cell = "";
                                    for (int k = 0; k < yearContainer.list.size(); k++) {
                                        StatementBean statementBean = yearContainer.list.get(k);
                                        if (statementBean.field.equalsIgnoreCase(field)) {
                                            try {
                                                // A value that does not parse adds nothing to the
                                                // sum but still gets a cell. For example, "12.5" and
                                                // "n/a" sum to 12.5, so the row is kept and both
                                                // cells are shown.
                                                tempVal += Double.parseDouble(statementBean.value);
                                            } catch (NumberFormatException ex) {
                                            }
                                            // The first matching entry in a period wins; later
                                            // entries with the same field in that period are
                                            // ignored.
                                            cell = "<html><font size = '3'>" + Util.format2digit(statementBean.value) + "&nbsp;</font></html>";
                                            break;
                                        }
                                    }
                                    rowValues.add(cell);
                                }

                                // A row whose values sum to zero is left out, for example a field
                                // that is 0 or missing in every period.
                                if (tempVal != 0) {
                                    rowVector.add(rowValues);
                                }
                                tempVal = 0;
                            }
                            // Drop the group heading row when none of its fields was added
                            if (rowVector.size() > 0) {
                                Vector<String> rowVal = rowVector.get(rowVector.size() - 1);
                                // This matches the leading text of the heading built for
                                // addGroupRow above; a field row starts with a different string.
                                if (rowVal.get(0).indexOf("<html> <font size = '3' color='") == 0) {
                                    rowVector.remove(rowVector.size() - 1);
                                }
                            }

                        }
                    }
                }
            }

            // The band model has the years as columns and no rows, so only its header row is
            // visible.
            modelHeader.setDataVector(null, colHeaderVector);
            tblHeader.setModel(modelHeader);

            model.setDataVector(rowVector, colVector);
            table.setModel(model);
            // Pins column 0 of both tables to columnTitleWidth. The band's first column is found
            // by the data table's first column name, which works because both are " ".
            table.getColumn(table.getColumnName(0)).setMaxWidth(columnTitleWidth);
            table.getColumn(table.getColumnName(0)).setMinWidth(columnTitleWidth);

            tblHeader.getColumn(table.getColumnName(0)).setMaxWidth(columnTitleWidth);
            tblHeader.getColumn(table.getColumnName(0)).setMinWidth(columnTitleWidth);
            // Every column of the data table, including the field name column, gets the statement
            // cell renderer, looked up by its distinct name.
            for (int k = 0; k < colVector.size(); k++) {
                table.getColumn(colVector.elementAt(k)).setCellRenderer(render);
            }

            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            table.setSelectionBackground(MyColors.MarketWatchSelectedRowColor);
            // After a successful display, the message line shows the scrip's title.
            Util.setMessage(lblMsg, MessageType.Normal, mediator.getSymbolTitle(getSymbol()));
        } else {
            Util.setMessage(lblMsg, MessageType.Normal, "No record found");
        }
        tableDataChange();
    }

    /**
     * Appends a row as wide as colVector, with the heading in the first cell and empty strings
     * after it. colVector must already hold every column, which DisplayData ensures by building it
     * before any rows.
     */
    private void addGroupRow(String group) {
        Vector<String> v = new Vector<String>();
        for (int i = 0; i < colVector.size(); i++) {
            if (i == 0) {
                v.add(group);
            } else {
                v.add("");
            }
        }
        rowVector.add(v);
    }

    /**
     * Sizes each year cell of the band to cover that year's period columns: the width of data
     * column 1 times the year's count in columnW. For example, with period columns 90 pixels wide
     * and columnW {2019=2, 2020=4}, 2019 becomes 180 and 2020 becomes 360. This assumes all period
     * columns share one width. Any exception, such as a table with only column 0, is printed and
     * the band keeps its widths.
     */
    public void changeMargin() {
        try {
            if (table.getColumnCount() > 0) {
                width = table.getColumn(table.getColumnName(1)).getWidth();
                if (columnW.size() > 0) {
                    for (int i = 1; i < tblHeader.getColumnCount(); i++) {
                        // A band column whose name is missing from columnW keeps its current
                        // width.
                        if (columnW.containsKey(tblHeader.getColumnName(i))) {
                            int newW = width * columnW.get(tblHeader.getColumnName(i));
                            // Setting the maximum and the minimum to the same value fixes the
                            // width.
                            tblHeader.getColumn(tblHeader.getColumnName(i)).setMaxWidth(newW);
                            tblHeader.getColumn(tblHeader.getColumnName(i)).setMinWidth(newW);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Each report callback first writes the statement code and the scrip title into the static
     * fields of Jasper_QuarterStatement. It then builds a DynamicQuarterReport from both table
     * models and columnW, and stops when the report says it has no page.
     */
    @Override
    public void ReportControl_Print(ReportControlEvent e) {
        Jasper_QuarterStatement.Statement = statement;
        Jasper_QuarterStatement.Symbol = mediator.getSymbolTitle(cmbSymbol.getSelectedItem().toString());
        Jasper_QuarterStatement dynamic = new DynamicQuarterReport("QuarterStatement.jrxml", table.getModel(), tblHeader.getModel(), columnW);
        if (!dynamic.isHasPage()) {
            return;
        }
        dynamic.PrintReport();
    }

    @Override
    public void ReportControl_Save(ReportControlEvent e) {
        Jasper_QuarterStatement.Statement = statement;
        Jasper_QuarterStatement.Symbol = mediator.getSymbolTitle(cmbSymbol.getSelectedItem().toString());
        Jasper_QuarterStatement dynamic = new DynamicQuarterReport("QuarterStatement.jrxml", table.getModel(), tblHeader.getModel(), columnW);
        if (!dynamic.isHasPage()) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Quarter Statement" + "-" + MyTime.getInstance().getDate()));
        fc.addAllJasperChoosableFileFilter();
        fc.setAcceptAllFileFilterUsed(false);
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
            boolean result = dynamic.Export(FileName);
            if (!result) {
                JOptionPane.showMessageDialog(null, "Error in saving file.");
            }
        }
    }

    @Override
    public void ReportControl_Pdf(ReportControlEvent e) {
        Jasper_QuarterStatement.Statement = statement;
        Jasper_QuarterStatement.Symbol = mediator.getSymbolTitle(cmbSymbol.getSelectedItem().toString());
        Jasper_QuarterStatement dynamic = new DynamicQuarterReport("QuarterStatement.jrxml", table.getModel(), tblHeader.getModel(), columnW);
        if (!dynamic.isHasPage()) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Quarter Statement" + "-" + MyTime.getInstance().getDate()));
        fc.addPdfFileFilter();
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = dynamic.ExportToPdf(FileName);
            if (result) {
                int Option = JOptionPane.showConfirmDialog(null, "Quarter Statement report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);  //$NON-NLS-1$
                if (Option == JOptionPane.YES_OPTION) {
                    try {
                        Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", FileName});
                    } catch (IOException ex) {
                    }
                }
            } else {
                JOptionPane.showMessageDialog(null, "Error in creating pdf file.");
            }
        }
    }

    @Override
    public void ReportControl_View(ReportControlEvent e) {
        Jasper_QuarterStatement.Statement = statement;
        Jasper_QuarterStatement.Symbol = mediator.getSymbolTitle(cmbSymbol.getSelectedItem().toString());
        Jasper_QuarterStatement dynamic = new DynamicQuarterReport("QuarterStatement.jrxml", table.getModel(), tblHeader.getModel(), columnW);
        if (!dynamic.isHasPage()) {
            return;
        }
        dynamic.generateReport();
    }

    @Override
    public void ReportControl_CustomExport(ReportControlEvent e) {
    }

    /**
     * Fills a report's parameter map with the image base, the statement code, the scrip title and
     * the print time. When the system property TradeCastURL is set, ReportUrl becomes that value
     * plus "/HouseImages" and keeps it for later calls; otherwise the field's default is used.
     */
    public void SetParamter(Jasper_QuarterStatement Report) {
        HashMap parameters = new HashMap();
        if (System.getProperty("TradeCastURL") != null) {
            ReportUrl = System.getProperty("TradeCastURL") + "/HouseImages";
        }
        Report.parameters.put("URL", ReportUrl);//NOI18N
        Report.parameters.put("Statement", statement);
        Report.parameters.put("Symbol", mediator.getSymbolTitle(cmbSymbol.getSelectedItem().toString()));
        Report.parameters.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());
    }

    /**
     * Common entry point for a new scrip or statement. Blank combo text shows a prompt and moves
     * focus to the combo. Otherwise the header labels are set first, then the data load, the logo
     * and the description start on their own threads. The labels must be set before the threads
     * start, because the logo and description workers compare their symbol with lblSymbol's text
     * before showing a result.
     */
    private void scripChanged() {
        if (cmbSymbol.getSelectedItem().toString().trim().length() <= 0) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select scrip");  //$NON-NLS-1$
            cmbSymbol.requestFocus();
        } else {
            String symbol = cmbSymbol.getSelectedItem().toString();
            lblSymbol.setText(symbol);
            lblSymbol.setToolTipText(lblSymbol.getText());
            lblSymbolName.setText(mediator.getSymbolTitle(symbol));
            lblSymbolName.setToolTipText(lblSymbolName.getText());
            getData();
            setImages(symbol);
            setDescription(symbol);
        }
    }

    /**
     * Downloads the company logo on a new thread. The image name is the upper-cased symbol plus
     * ".GIF" under CompanyImages; for example, abc gives ABC.GIF. Any exception is printed.
     */
    private void setImages(final String symbol) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String call = AppConfig.JCR_VIS_Data_URL.replaceFirst("TCFeedFetcher", "") + "/CompanyImages/" + symbol.toUpperCase() + ".GIF";
                    Image image = ImageUtil.downloadImage(call);
                    // The image is shown only when it is non-null and the header still shows this
                    // symbol, so a late answer for an earlier scrip is ignored. Otherwise the logo
                    // already shown stays.
                    if (image != null && symbol.equals(lblSymbol.getText())) {
                        lblLogo.setImage(image);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Fetches the scrip description from the data service on a new thread and shows it, with the
     * same text as its tooltip, in the wrapping description label. An error is printed and the
     * earlier description stays.
     */
    private void setDescription(final String symbol) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String call = AppConfig.JCR_VIS_Data_URL.replaceFirst("TCFeedFetcher", "") + "/DataServiceServlet?service=ScripDescription&scrip=" + symbol;
                    StringBuilder sb = new StringBuilder();
                    URL url = new URL(call);
                    URLConnection yc = url.openConnection();
                    BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        sb.append(inputLine);
                    }
                    in.close();
                    // Line breaks are dropped when the lines are joined, so the text relies on the
                    // label's word wrap.
                    // A description for a symbol other than the one in the header is dropped.
                    if (symbol.equals(lblSymbol.getText())) {
                        lblDescription.setText(sb.toString());
                        lblDescription.setToolTipText(lblDescription.getText());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Selects the cash flow tab: it sets the code "CF", gives this label the active icon, heading
     * color and selected gradient, gives the other two labels their disabled icons, gray text and
     * plain gradient, and then reloads. The casts require the labels to be NxGLabelGradeint, as
     * initComponents creates them.
     */
    private void cashFlowStatement() {
        statement = "CF";
        lblCashFlow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/CashFlow32.png")));
        lblIncomeStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/IncomeStatementDisable32.png")));
        lblBalanceStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/BalanceSheetDisable32.png")));
        lblCashFlow.setForeground(selectedTextColor);
        lblIncomeStatement.setForeground(disableTextColor);
        lblBalanceStatement.setForeground(disableTextColor);
        ((NxGLabelGradeint) lblCashFlow).setGradient(selectedTab, selectedTab.brighter());
        ((NxGLabelGradeint) lblIncomeStatement).setGradient(disbaleTab, disbaleTab.brighter());
        ((NxGLabelGradeint) lblBalanceStatement).setGradient(disbaleTab, disbaleTab.brighter());
        scripChanged();
    }

    /**
     * Selects the income statement tab with the code "IS", using the same styling steps as
     * cashFlowStatement, then reloads.
     */
    private void incomeStatement() {
        statement = "IS";
        lblCashFlow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/CashFlowDisable32.png")));
        lblIncomeStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/IncomeStatement32.png")));
        lblBalanceStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/BalanceSheetDisable32.png")));
        lblCashFlow.setForeground(disableTextColor);
        lblIncomeStatement.setForeground(selectedTextColor);
        lblBalanceStatement.setForeground(disableTextColor);
        ((NxGLabelGradeint) lblCashFlow).setGradient(disbaleTab, disbaleTab.brighter());
        ((NxGLabelGradeint) lblIncomeStatement).setGradient(selectedTab, selectedTab.brighter());
        ((NxGLabelGradeint) lblBalanceStatement).setGradient(disbaleTab, disbaleTab.brighter());
        scripChanged();
    }

    /**
     * Selects the balance sheet tab with the code "BS", using the same styling steps as
     * cashFlowStatement, then reloads.
     */
    private void balanceSheet() {
        statement = "BS";
        lblCashFlow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/CashFlowDisable32.png")));
        lblIncomeStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/IncomeStatementDisable32.png")));
        lblBalanceStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/BalanceSheet32.png")));
        lblCashFlow.setForeground(disableTextColor);
        lblIncomeStatement.setForeground(disableTextColor);
        lblBalanceStatement.setForeground(selectedTextColor);
        ((NxGLabelGradeint) lblCashFlow).setGradient(disbaleTab, disbaleTab.brighter());
        ((NxGLabelGradeint) lblIncomeStatement).setGradient(disbaleTab, disbaleTab.brighter());
        ((NxGLabelGradeint) lblBalanceStatement).setGradient(selectedTab, selectedTab.brighter());
        scripChanged();
    }

    private String getStatement() {
        return statement;
    }

    /**
     * Text of the combo's current item; DisplayData uses it to look up the title shown in the
     * message line.
     */
    private String getSymbol() {
        return cmbSymbol.getSelectedItem().toString();
    }
}
