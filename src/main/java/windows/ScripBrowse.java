/*
 * Builds a Swing panel of tabs for browsing scrips. The search tab is filled from the shared
 * symbol-to-company map in LogCommon, and the approved tab from the symbol-to-status map in
 * LogsTC.ApprovedScrip. Every fill follows the same path: take the table's current model, empty it
 * row by row, walk the map's keys in sorted order, add the rows that match, put the model back,
 * and write the row count into the tab's message label. Searching is a case-insensitive substring
 * test, and it runs again on every key release, on Enter and on every change of radio button. If
 * the approved map is empty at construction, a LoadLogs request is started on its own named thread
 * instead.
 */
package windows;

import TallaTro.Mediator;

import RalviNia.ApprovedScripCellRenderer;
import RalviNia.ScripSearchCellRenderer;

import Utilities.LoadLogs;
import Utilities.LogsTC;
import Utilities.MyDradAndDrop;
import Utilities.ThreadWithName;

import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.Util;

import java.awt.Dimension;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * initComponents builds three tabs, but the constructor removes the third (All Scrip). Its table
 * and model still exist, and fillAllScripBrowse can still fill them.
 */
public class ScripBrowse extends JPanel {

    /**
     * This is the shared Mediator instance. The constructor registers this panel with it through
     * setSymbolDetails.
     */
    private Mediator mediator = Mediator.getInstance();

    /**
     * Both text fields are static, so every ScripBrowse shares one reference. Each new instance's
     * initComponents overwrites them, and getFocus and callSearch then act on the most recently
     * built panel's field.
     */
    public static JTextField txtSymbolDetail;
    public static JTextField txtApprovedSymbol;
    /**
     * This field must stay declared above the table models. Field initializers run in textual
     * order, and the models' column headers call languageCentre.getValue, so declaring it later
     * would leave it null at that point.
     */
    private LanguageCentre languageCentre = new LanguageCentre();
    /**
     * Model for the search tab, with columns Market, Scrip and Company name at indices 0, 1 and 2.
     * The overridden isCellEditable makes every cell read-only, so a double click cannot open an
     * editor.
     */
    DefaultTableModel scripBrowseModel = new DefaultTableModel(new Object[][]{},
            new String[]{languageCentre.getValue(LanguageConstant.Market), languageCentre.getValue(LanguageConstant.Scrip), languageCentre.getValue(LanguageConstant.CompanyName)}) {

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    DefaultTableModel symbolByCompanyDetailmodel = new DefaultTableModel(new Object[][]{},
            new String[]{languageCentre.getValue(LanguageConstant.CompanyName), languageCentre.getValue(LanguageConstant.Scrip)}) {

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    /**
     * Model for the approved tab, with columns Market, Scrip and Status. It is read-only in the
     * same way.
     */
    DefaultTableModel approvedScripBrowseModel = new DefaultTableModel(new Object[][]{},
            new String[]{languageCentre.getValue(LanguageConstant.Market), languageCentre.getValue(LanguageConstant.Scrip), languageCentre.getValue(LanguageConstant.Status)}) {

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    /**
     * Model for All Scrip, with Scrip at index 0 and Company name at index 1. That is why the
     * constructor widens column 1 for this table rather than column 2.
     */
    DefaultTableModel allScripBrowseModel = new DefaultTableModel(new Object[][]{},
            new String[]{languageCentre.getValue(LanguageConstant.Scrip), languageCentre.getValue(LanguageConstant.CompanyName)}) {

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    /**
     * The icon is loaded once from the classpath at AppConfig.loaderIconPath. Each search-tab fill
     * shows it with the Loading text and clears it when the count replaces that text.
     */
    ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));

    public ScripBrowse() {
        // initComponents creates every component with placeholder models, so it must run before
        // any table is touched below.
        initComponents();
        // Registers this instance with the mediator before any data is loaded.
        mediator.setSymbolDetails(this);
        // Replaces the two-column placeholder with the localized three-column model. Column 2 only
        // exists after this call, so the width setting for column 2 below depends on this order.
        // Because autoCreateRowSorter is on, a new sorter is also created for the new model.
        tblScripBrowse.setModel(scripBrowseModel);
        // The renderer fields are declared below the constructor, but field initializers are
        // assigned before the constructor body runs, so they are not null here.
        tblScripBrowse.setDefaultRenderer(Object.class, renderScripBrowse);
        tblApprovedScrip.setModel(approvedScripBrowseModel);
        tblApprovedScrip.setDefaultRenderer(Object.class, renderApporved);
        tblAllScrip.setModel(allScripBrowseModel);
        tblAllScrip.setDefaultRenderer(Object.class, renderAllScrip);
        tblAllScrip.setRowHeight(AppConfig.rowHeight);
        tblAllScrip.setRowHeight(AppConfig.rowHeight);
        tblApprovedScrip.setRowHeight(AppConfig.rowHeight);
        tblScripBrowse.setRowHeight(AppConfig.rowHeight);
        // Gives 220 pixels to the widest text column of each table: index 1 (company name) in the
        // two-column All Scrip model, and index 2 in the other two.
        tblAllScrip.getColumnModel().getColumn(1).setPreferredWidth(220);
        tblScripBrowse.getColumnModel().getColumn(2).setPreferredWidth(220);
        tblApprovedScrip.getColumnModel().getColumn(2).setPreferredWidth(220);
        // With reordering off, the view's column order always equals the model's, so fixed column
        // indices keep meaning the same column.
        tblAllScrip.getTableHeader().setReorderingAllowed(false);
        tblScripBrowse.getTableHeader().setReorderingAllowed(false);
        tblApprovedScrip.getTableHeader().setReorderingAllowed(false);
        tblScripBrowse.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblAllScrip.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblApprovedScrip.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // After this removal only tab indices 0 and 1 exist. This is why setLanguageValues checks
        // for the All Scrip tab before renaming it.
        this.tbdPane.remove(2);//remove the All Scrip tab
        // Either fills the approved table from the cached map or starts a background load when the
        // map is empty.
        getApprovedSymbol();
        // The cast assumes the header's default renderer is a JLabel, as Swing's
        // DefaultTableCellRenderer is. Setting its alignment centres the column titles.
        JTableHeader header = tblScripBrowse.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

        header = tblScripBrowse.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

        header = tblApprovedScrip.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);


        // Fixes the search label at 73 by 19 pixels, the same size initComponents gives the
        // approved tab's label. The text field's position then does not depend on whether the
        // label reads Scrip, Company or Market.
        lblName.setPreferredSize(new Dimension(73, 19));
        lblName.setMaximumSize(new Dimension(73, 19));
        lblName.setMinimumSize(new Dimension(73, 19));
        
        // Attaches a MyDradAndDrop helper to each table. Each call passes column index 1, which is
        // the Scrip column in the search and approved models, together with FormName.MarketWatch.
        new MyDradAndDrop(tblScripBrowse,1,FormName.MarketWatch);
        new MyDradAndDrop(tblAllScrip,1,FormName.MarketWatch);
        new MyDradAndDrop(tblApprovedScrip,1,FormName.MarketWatch);
        // Runs last so the localized texts replace the English defaults from initComponents. This
        // includes the tab titles, which it finds by their English names.
        setLanguageValues();
    }
    /**
     * Last cell the pointer was over in the search table, letting tblScripBrowseMouseMoved ignore
     * moves inside the same cell. Both values start at 0.
     */
    private int prevRow, prevCol;
    /**
     * Each table gets its own renderer object holding its own hovered row number. The search and
     * All Scrip tables use the same renderer class but separate instances.
     */
    ScripSearchCellRenderer renderScripBrowse = new ScripSearchCellRenderer();
    ApprovedScripCellRenderer renderApporved = new ApprovedScripCellRenderer();
    ScripSearchCellRenderer renderAllScrip = new ScripSearchCellRenderer();

    /**
     * Rebuilds the search table from a delimited string rather than from the map. Segments are
     * separated by '|', and each segment holds a scrip and a company name separated by ';'.
     */
    public void fillSymbolDetail(String result) {
       
        lblMsgBySymbol.setText(languageCentre.getValue(LanguageConstant.Loading));
        lblMsgBySymbol.setIcon(loaderIcon);
        // Re-reads the installed model into the field so that rows go into the model the table
        // actually displays.
        scripBrowseModel = (DefaultTableModel) tblScripBrowse.getModel();
        // Old rows are cleared first; otherwise the new results would be appended after the
        // previous ones.
        removeSymbolDetailTable();

        // The limit of -1 keeps trailing empty segments, and the loop stops one short of the end,
        // so the last element is never read. For "AAA;Alpha|BBB;Beta|" the split gives three
        // parts; the empty third is skipped and two rows are added.
        String[] str = result.split("\\|", -1);
        for (int i = 0; i < (str.length - 1); i++) {
            // Segments without a ';' add no row.
            if (str[i].indexOf(";") >= 0) {
                String[] temp = str[i].split(";");
                // The market is derived from the scrip code. The row order matches
                // scripBrowseModel: Market, Scrip, Company name.
                scripBrowseModel.addRow(new String[]{UtilKSE.GetMarketFromsymbol(temp[0]), temp[0], temp[1]});
             }
        }
        tblScripBrowse.setModel(scripBrowseModel);
        // The row count is turned into a string, any commas are stripped, and Util.format0digit
        // formats it. The localized RecordsFound text is then appended after a space.
        lblMsgBySymbol.setText(Util.format0digit((tblScripBrowse.getRowCount() + "").trim().replaceAll("\\,", "")) + " " + languageCentre.getValue(LanguageConstant.RecordsFound));
        lblMsgBySymbol.setIcon(null);
        repaint();
    }

    /**
     * Merges a string delimited by '|' and ';' into the shared LogsTC.ApprovedScrip map, then
     * redraws the whole approved table from that map. The segment rules are the same as in
     * fillSymbolDetail: the last split element is not read, and segments without ';' are ignored.
     */
    public void fillApprovedSymbolData(String data) {
        String[] str = data.split("\\|", -1);
        for (int i = 0; i < (str.length - 1); i++) {
            if (str[i].indexOf(";") >= 0) {
                String[] str2 = str[i].split(";");
                // The first value wins: a scrip already in the map keeps its status. For
                // "X;A|X;B|" the map ends with X mapped to A.
                if (!(LogsTC.ApprovedScrip.containsKey(str2[0]))) {
                    LogsTC.ApprovedScrip.put(str2[0], str2[1]);
                }
            }
        }
        // The table is rebuilt from the entire map, not just the new segments, so earlier entries
        // stay visible.
        fillApprovedSymbolDetail();
    }

    /**
     * The field is static, so this focuses the search field of the most recently constructed
     * panel.
     */
    public void getFocus() {
        txtSymbolDetail.requestFocus();
    }

    /**
     * Filters the approved table to scrips whose code contains sr, ignoring case by uppercasing
     * both sides. An empty sr matches every key, because indexOf of an empty string is 0, so
     * clearing the field restores the full list.
     */
    public void searchApprovedSymbol(String sr) {
        sr = sr.toUpperCase();
        lblMsgApprovedSymbol.setText(languageCentre.getValue(LanguageConstant.Loading));
        approvedScripBrowseModel = (DefaultTableModel) tblApprovedScrip.getModel();
        removeApprovedSymbolTable();

        // The keys are copied into a Vector and sorted in natural String order, so rows appear
        // alphabetically by scrip whatever order the map keeps.
        Vector v = new Vector(LogsTC.ApprovedScrip.keySet());
        Collections.sort(v);
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            String key = e.nextElement().toString();
            // This is a substring test. For sr "AB" and key "XABC", indexOf returns 1, so the row
            // is kept; for key "BA" it returns -1, so the row is dropped.
            if (key.toUpperCase().indexOf(sr) >= 0) {
                Vector row = new Vector();
                row.add(UtilKSE.GetMarketFromsymbol(key));
                row.add(key);
                // The status is read from the map by key and shown through toString.
                row.add(LogsTC.ApprovedScrip.get(key).toString());
                approvedScripBrowseModel.addRow(row);
            }
        }

        tblApprovedScrip.setModel(approvedScripBrowseModel);
        lblMsgApprovedSymbol.setText(Util.format0digit((tblApprovedScrip.getRowCount() + "").trim().replaceAll("\\,", "")) + " " + languageCentre.getValue(LanguageConstant.RecordsFound));
        repaint();

    }

    /**
     * Unfiltered version of searchApprovedSymbol: every key of LogsTC.ApprovedScrip becomes a row,
     * sorted by scrip, and the count label is refreshed.
     */
    public void fillApprovedSymbolDetail() {
        approvedScripBrowseModel = (DefaultTableModel) tblApprovedScrip.getModel();
        removeApprovedSymbolTable();

        Vector v = new Vector(LogsTC.ApprovedScrip.keySet());
        Collections.sort(v);
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            String key = e.nextElement().toString();
            Vector row = new Vector();
            row.add(UtilKSE.GetMarketFromsymbol(key));
            row.add(key);
            row.add(LogsTC.ApprovedScrip.get(key).toString());
            approvedScripBrowseModel.addRow(row);
        }

        tblApprovedScrip.setModel(approvedScripBrowseModel);
        lblMsgApprovedSymbol.setText(Util.format0digit((tblApprovedScrip.getRowCount() + "").trim().replaceAll("\\,", "")) + " " + languageCentre.getValue(LanguageConstant.RecordsFound));
        repaint();
    }
    //All Scrip Browse
    public void fillAllScripBrowse() {
        // Fills the All Scrip table with every entry of LogCommon.SymbolAndSymbolName, sorted by
        // scrip. This table has no Market column, so each row holds only the scrip and the company
        // name.
        allScripBrowseModel = (DefaultTableModel) tblAllScrip.getModel();
        removeAllSymbolTable();
        
        Vector v = new Vector(LogCommon.SymbolAndSymbolName.keySet());
        Collections.sort(v);
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            String key = e.nextElement().toString();
            Vector row = new Vector();
            row.add(key);
            row.add(LogCommon.SymbolAndSymbolName.get(key).toString());
            allScripBrowseModel.addRow(row);
        }

        tblAllScrip.setModel(allScripBrowseModel);
        lblMsgAllSymbol.setText(Util.format0digit((tblAllScrip.getRowCount() + "").trim().replaceAll("\\,", "")) + " " + languageCentre.getValue(LanguageConstant.RecordsFound));
        repaint();
    }
    
    private void removeSymbolDetailTable() {
        // The model is read from the table rather than from scripBrowseModel, so whatever model is
        // installed is the one cleared.
        DefaultTableModel model = (DefaultTableModel) tblScripBrowse.getModel();
        int numrows = model.getRowCount();
        // The loop removes index 0 numrows times, because each removal shifts the remaining rows
        // up. With 3 rows, the three calls remove the original rows 0, 1 and 2 in turn. Removing
        // index i instead would skip every other row.
        for (int i = 0; i < numrows; i++) {
            model.removeRow(0);
        }
    }

    /**
     * Dispatches on the selected radio button. Market matches the derived market, Scrip matches
     * the code, and Company matches the company name. In every mode, text that is blank after
     * trimming shows the full list through getSymbolDetailByName(). The trim is used only for that
     * blank test; the untrimmed text is what gets searched. If no button is selected, nothing
     * happens.
     */
    public void callSearch() {
        if (rbMarket.isSelected()) {
            if (this.txtSymbolDetail.getText().trim().length() <= 0) {
                getSymbolDetailByName();
            } else if (this.txtSymbolDetail.getText().trim().length() > 0) {
                getSymbolDetailByMarket(txtSymbolDetail.getText());
            }
        } else if (rbScrip.isSelected()) {
            if (this.txtSymbolDetail.getText().trim().length() <= 0) {
                getSymbolDetailByName();
            } else if (this.txtSymbolDetail.getText().trim().length() > 0) {
                getSymbolDetailByName(txtSymbolDetail.getText());
            }
        }else if (rbCompany.isSelected()) {
            if (this.txtSymbolDetail.getText().trim().length() <= 0) {
                getSymbolDetailByName();
            } else if (this.txtSymbolDetail.getText().trim().length() > 0) {
                getSymbolDetailByCompany(txtSymbolDetail.getText());
            }
        }
    }

    private void removeApprovedSymbolTable() {
        // Same row-0 removal loop as removeSymbolDetailTable, applied to whatever model the
        // approved table holds.
        DefaultTableModel model = (DefaultTableModel) tblApprovedScrip.getModel();
        int numrows = model.getRowCount();
        for (int i = 0; i < numrows; i++) {
            model.removeRow(0);
        }
    }
    
    private void removeAllSymbolTable() {
        // Same row-0 removal loop, applied to the All Scrip table's current model.
        DefaultTableModel model = (DefaultTableModel) tblAllScrip.getModel();
        int numrows = model.getRowCount();
        for (int i = 0; i < numrows; i++) {
            model.removeRow(0);
        }
    }
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Creates all components with English placeholder texts and models. The constructor and
        // setLanguageValues overwrite them afterwards.
        buttonGroup1 = new javax.swing.ButtonGroup();
        tbdPane = new javax.swing.JTabbedPane();
        panelBySymbol = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblScripBrowse = new javax.swing.JTable();
        txtSymbolDetail = new javax.swing.JTextField();
        lblName = new javax.swing.JLabel();
        lblMsgBySymbol = new javax.swing.JLabel();
        rbScrip = new javax.swing.JRadioButton();
        rbCompany = new javax.swing.JRadioButton();
        jSeparator1 = new javax.swing.JSeparator();
        rbMarket = new javax.swing.JRadioButton();
        panelApprovedSymbol = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();
        tblApprovedScrip = new javax.swing.JTable();
        txtApprovedSymbol = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        lblMsgApprovedSymbol = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        panelAllSymbol = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tblAllScrip = new javax.swing.JTable();
        lblMsgAllSymbol = new javax.swing.JLabel();

        // Runs tbdPaneStateChanged on every tab switch. That handler only loads or fills data when
        // the All Scrip title is the selected tab.
        tbdPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tbdPaneStateChanged(evt);
            }
        });

        // The auto row sorter lets the user sort by clicking a header. Swing creates a new sorter
        // whenever setModel installs a new model, so sorting still works after the constructor
        // swaps models.
        tblScripBrowse.setAutoCreateRowSorter(true);
        // Two-column placeholder; the constructor replaces it with scripBrowseModel.
        tblScripBrowse.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Scrip", "Detail"
            }
        ));
        // English tooltip. setLanguageValues and the mouse-enter handler replace it with the
        // localized text.
        tblScripBrowse.setToolTipText("Drag and Drop Scrip to add in My Watches");
        tblScripBrowse.setSelectionForeground(new java.awt.Color(0, 0, 0));
        tblScripBrowse.getTableHeader().setReorderingAllowed(false);
        // Entering the table sets the localized tooltip and leaving sets an empty one, so the drag
        // hint only applies while the pointer is over the table.
        tblScripBrowse.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                tblScripBrowseMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                tblScripBrowseMouseExited(evt);
            }
        });
        tblScripBrowse.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tblScripBrowseMouseMoved(evt);
            }
        });
        jScrollPane1.setViewportView(tblScripBrowse);

        // Enter (the action event) and every key release both run callSearch, so the table follows
        // the text as it is typed.
        txtSymbolDetail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtSymbolDetailActionPerformed(evt);
            }
        });
        // Gaining focus selects the whole text, so typing a new term replaces the old one.
        txtSymbolDetail.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtSymbolDetailFocusGained(evt);
            }
        });
        txtSymbolDetail.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSymbolDetailKeyReleased(evt);
            }
        });

        // A bold label with the search icon; the text is placed to the left of the icon.
        lblName.setFont(lblName.getFont().deriveFont(lblName.getFont().getStyle() | java.awt.Font.BOLD));
        lblName.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/search16.png"))); // NOI18N
        lblName.setText("Company");
        lblName.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        // A single space rather than empty text keeps the label's height before the first count is
        // shown.
        lblMsgBySymbol.setText(" ");
        lblMsgBySymbol.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        // The three radio buttons share buttonGroup1, so at most one is selected at a time.
        // rbScrip starts selected, which makes Scrip search the default mode in callSearch.
        buttonGroup1.add(rbScrip);
        rbScrip.setSelected(true);
        rbScrip.setText("Scrip");
        rbScrip.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbScripActionPerformed(evt);
            }
        });

        buttonGroup1.add(rbCompany);
        rbCompany.setText("Company");
        rbCompany.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbCompanyActionPerformed(evt);
            }
        });

        buttonGroup1.add(rbMarket);
        rbMarket.setText("Market");
        rbMarket.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbMarketActionPerformed(evt);
            }
        });

        // Horizontal layout: the separator spans the full width. Inside the container gaps sit the
        // message label, the stretching table, and a search row made of the label, a 105-pixel
        // field, then the Market, Scrip and Company buttons.
        javax.swing.GroupLayout panelBySymbolLayout = new javax.swing.GroupLayout(panelBySymbol);
        panelBySymbol.setLayout(panelBySymbolLayout);
        panelBySymbolLayout.setHorizontalGroup(
            panelBySymbolLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
            .addGroup(panelBySymbolLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelBySymbolLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblMsgBySymbol, javax.swing.GroupLayout.PREFERRED_SIZE, 346, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 402, Short.MAX_VALUE)
                    .addGroup(panelBySymbolLayout.createSequentialGroup()
                        .addComponent(lblName)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(txtSymbolDetail, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(rbMarket)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rbScrip)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(rbCompany)))
                .addContainerGap())
        );
        // Vertical layout: the search row is aligned on baseline. Below it comes the table, which
        // takes all extra height, then the separator, a 3-pixel gap and the 14-pixel message
        // label.
        panelBySymbolLayout.setVerticalGroup(
            panelBySymbolLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelBySymbolLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelBySymbolLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblName, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtSymbolDetail, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(rbMarket)
                    .addComponent(rbScrip)
                    .addComponent(rbCompany))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(lblMsgBySymbol, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // The English tab titles here are what setLanguageValues searches for. Changing one here
        // means changing the matching getTabIndex call there.
        tbdPane.addTab("Scrip Search", panelBySymbol);

        tblApprovedScrip.setAutoCreateRowSorter(true);
        // Two-column placeholder, replaced by the constructor with the three-column
        // approvedScripBrowseModel.
        tblApprovedScrip.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Scrip", "Status"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tblApprovedScrip.setToolTipText("Drag and Drop Scrip to add in My Watches");
        tblApprovedScrip.setSelectionForeground(new java.awt.Color(0, 0, 0));
        tblApprovedScrip.getTableHeader().setReorderingAllowed(false);
        // Only exit and move are handled for this table; no tooltip text is swapped on entry as it
        // is for the search table.
        tblApprovedScrip.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseExited(java.awt.event.MouseEvent evt) {
                tblApprovedScripMouseExited(evt);
            }
        });
        tblApprovedScrip.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tblApprovedScripMouseMoved(evt);
            }
        });
        jScrollPane4.setViewportView(tblApprovedScrip);

        // Enter and every key release both rerun searchApprovedSymbol with the field's full
        // current text.
        txtApprovedSymbol.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtApprovedSymbolActionPerformed(evt);
            }
        });
        txtApprovedSymbol.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtApprovedSymbolFocusGained(evt);
            }
        });
        txtApprovedSymbol.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtApprovedSymbolKeyReleased(evt);
            }
        });

        // Label for the approved search field, fixed at 73 by 19 pixels, the same size the
        // constructor later gives lblName.
        jLabel3.setFont(jLabel3.getFont().deriveFont(jLabel3.getFont().getStyle() | java.awt.Font.BOLD));
        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/search16.png"))); // NOI18N
        jLabel3.setText("Scrip");
        jLabel3.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jLabel3.setMaximumSize(new java.awt.Dimension(73, 19));
        jLabel3.setMinimumSize(new java.awt.Dimension(73, 19));
        jLabel3.setPreferredSize(new java.awt.Dimension(73, 19));

        lblMsgApprovedSymbol.setText(" ");
        lblMsgApprovedSymbol.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        // Same arrangement as the search tab without the radio buttons. Here the message label
        // stretches to the full width instead of a fixed 346 pixels.
        javax.swing.GroupLayout panelApprovedSymbolLayout = new javax.swing.GroupLayout(panelApprovedSymbol);
        panelApprovedSymbol.setLayout(panelApprovedSymbolLayout);
        panelApprovedSymbolLayout.setHorizontalGroup(
            panelApprovedSymbolLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator2, javax.swing.GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelApprovedSymbolLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelApprovedSymbolLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane4, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 402, Short.MAX_VALUE)
                    .addComponent(lblMsgApprovedSymbol, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 402, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, panelApprovedSymbolLayout.createSequentialGroup()
                        .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(txtApprovedSymbol, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        panelApprovedSymbolLayout.setVerticalGroup(
            panelApprovedSymbolLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelApprovedSymbolLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelApprovedSymbolLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtApprovedSymbol, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(lblMsgApprovedSymbol))
        );

        tbdPane.addTab("Approved Scrip", panelApprovedSymbol);

        // Header reordering for this table is turned off later by the constructor, not here.
        tblAllScrip.setAutoCreateRowSorter(true);
        tblAllScrip.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Scrip", "Company Name"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tblAllScrip.setToolTipText("Drag and Drop Scrip to add in My Watches");
        tblAllScrip.setSelectionForeground(new java.awt.Color(0, 0, 0));
        tblAllScrip.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseExited(java.awt.event.MouseEvent evt) {
                tblAllScripMouseExited(evt);
            }
        });
        tblAllScrip.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tblAllScripMouseMoved(evt);
            }
        });
        jScrollPane3.setViewportView(tblAllScrip);

        lblMsgAllSymbol.setText(" ");
        lblMsgAllSymbol.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        // This tab holds only the table, which grows, and a 20-pixel message label below it.
        javax.swing.GroupLayout panelAllSymbolLayout = new javax.swing.GroupLayout(panelAllSymbol);
        panelAllSymbol.setLayout(panelAllSymbolLayout);
        panelAllSymbolLayout.setHorizontalGroup(
            panelAllSymbolLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelAllSymbolLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelAllSymbolLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 402, Short.MAX_VALUE)
                    .addComponent(lblMsgAllSymbol, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 402, Short.MAX_VALUE))
                .addContainerGap())
        );
        panelAllSymbolLayout.setVerticalGroup(
            panelAllSymbolLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelAllSymbolLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblMsgAllSymbol, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // Added at index 2 and then removed by the constructor's remove(2) call.
        tbdPane.addTab("All Scrip", panelAllSymbol);

        // The tabbed pane fills this panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tbdPane)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tbdPane, javax.swing.GroupLayout.Alignment.TRAILING)
        );
    }

    /**
     * If the shared approved map is empty, starts a LoadLogs task for the "ApprovedSymbol="
     * request on a ThreadWithName called ApprovedSymbol, and leaves the table untouched. Otherwise
     * it fills the table directly from the cached map, so later panels skip the load.
     */
    private void getApprovedSymbol() {
        if (LogsTC.ApprovedScrip.size() <= 0) {
            LoadLogs DailyRpt = new LoadLogs("ApprovedSymbol=", true);
            new ThreadWithName(DailyRpt, "ApprovedSymbol").start();
        } else {
            fillApprovedSymbolDetail();
        }
    }

    /**
     * Unfiltered search-tab fill: every entry of LogCommon.SymbolAndSymbolName, sorted by scrip,
     * with its derived market. callSearch uses it whenever the search text is blank, whatever the
     * mode.
     */
    private void getSymbolDetailByName() {
        // The Loading text and icon are set first and then replaced by the count at the end of the
        // same call.
        lblMsgBySymbol.setText(languageCentre.getValue(LanguageConstant.Loading));
        lblMsgBySymbol.setIcon(loaderIcon);
        scripBrowseModel = (DefaultTableModel) tblScripBrowse.getModel();
        removeSymbolDetailTable();
        Vector v = new Vector(LogCommon.SymbolAndSymbolName.keySet());
        Collections.sort(v);
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            String key = e.nextElement().toString();
            Vector row = new Vector();
            row.add(UtilKSE.GetMarketFromsymbol(key));
            row.add(key);
            row.add(LogCommon.SymbolAndSymbolName.get(key).toString());
            scripBrowseModel.addRow(row);
        }
        tblScripBrowse.setModel(scripBrowseModel);
        lblMsgBySymbol.setText(Util.format0digit((tblScripBrowse.getRowCount() + "").trim().replaceAll("\\,", "")) + " " + languageCentre.getValue(LanguageConstant.RecordsFound));
        lblMsgBySymbol.setIcon(null);
        repaint();
    }
    //Market Search
    private void getSymbolDetailByMarket(String str) {
        // Matches on the market derived from each scrip, not on the scrip or the name. The market
        // is computed once per key and reused for the row. For text "x", uppercased to "X", a key
        // is kept when its derived market contains X.
        str = str.toUpperCase();
        lblMsgBySymbol.setText(languageCentre.getValue(LanguageConstant.Loading));
        lblMsgBySymbol.setIcon(loaderIcon);
        scripBrowseModel = (DefaultTableModel) tblScripBrowse.getModel();
        removeSymbolDetailTable();
        Vector v = new Vector(LogCommon.SymbolAndSymbolName.keySet());
        Collections.sort(v);
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            String key = e.nextElement().toString();
            String market=UtilKSE.GetMarketFromsymbol(key);
            if (market.toUpperCase().indexOf(str) >= 0) {
                Vector row = new Vector();
                row.add(market);
                row.add(key);
                row.add(LogCommon.SymbolAndSymbolName.get(key).toString());
                scripBrowseModel.addRow(row);
            }
        }
        tblScripBrowse.setModel(scripBrowseModel);
        lblMsgBySymbol.setText(Util.format0digit((tblScripBrowse.getRowCount() + "").trim().replaceAll("\\,", "")) + " " + languageCentre.getValue(LanguageConstant.RecordsFound));
        lblMsgBySymbol.setIcon(null);
        repaint();
    }
    //Scrip Search
    private void getSymbolDetailByName(String str) {
        // Matches the uppercased search text against the uppercased scrip code.
        str = str.toUpperCase();
        lblMsgBySymbol.setText(languageCentre.getValue(LanguageConstant.Loading));
        lblMsgBySymbol.setIcon(loaderIcon);
        scripBrowseModel = (DefaultTableModel) tblScripBrowse.getModel();
        removeSymbolDetailTable();
        Vector v = new Vector(LogCommon.SymbolAndSymbolName.keySet());
        Collections.sort(v);
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            String key = e.nextElement().toString();
           if (key.toUpperCase().indexOf(str) >= 0) {
                Vector row = new Vector();
                row.add(UtilKSE.GetMarketFromsymbol(key));
                row.add(key);
                row.add(LogCommon.SymbolAndSymbolName.get(key).toString());
                scripBrowseModel.addRow(row);
            }
        }
        tblScripBrowse.setModel(scripBrowseModel);
        lblMsgBySymbol.setText(Util.format0digit((tblScripBrowse.getRowCount() + "").trim().replaceAll("\\,", "")) + " " + languageCentre.getValue(LanguageConstant.RecordsFound));
        lblMsgBySymbol.setIcon(null);
        repaint();
    }
    //Company Search
    private void getSymbolDetailByCompany(String str) {
        // Matches against the uppercased company name. The value is read again from the map when
        // the row is built, so the table shows the name in its original case.
        str = str.toUpperCase();
        lblMsgBySymbol.setText(languageCentre.getValue(LanguageConstant.Loading));
        lblMsgBySymbol.setIcon(loaderIcon);
        scripBrowseModel = (DefaultTableModel) tblScripBrowse.getModel();
        removeSymbolDetailTable();
        Vector v = new Vector(LogCommon.SymbolAndSymbolName.keySet());
        Collections.sort(v);
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            String key = e.nextElement().toString();
            String val=  LogCommon.SymbolAndSymbolName.get(key).toString(); 
            val=val.toUpperCase();
           if (val.indexOf(str) >= 0) {
                Vector row = new Vector();
                row.add(UtilKSE.GetMarketFromsymbol(key));
                row.add(key);
                row.add(LogCommon.SymbolAndSymbolName.get(key).toString());
                scripBrowseModel.addRow(row);
            }
        }
        tblScripBrowse.setModel(scripBrowseModel);
        lblMsgBySymbol.setText(Util.format0digit((tblScripBrowse.getRowCount() + "").trim().replaceAll("\\,", "")) + " " + languageCentre.getValue(LanguageConstant.RecordsFound));
        lblMsgBySymbol.setIcon(null);
        repaint();
    }

    /**
     * Acts only when the selected tab's title equals the localized AllScrip text, ignoring case.
     * If LogCommon.SymbolAndSymbolName is still empty, it shows Loading and starts a LoadLogs
     * "AllSymbol=" request on a named thread. Otherwise it fills the table from the map.
     */
    private void tbdPaneStateChanged(javax.swing.event.ChangeEvent evt) {
        if (tbdPane.getTitleAt(tbdPane.getSelectedIndex()).equalsIgnoreCase(languageCentre.getValue(LanguageConstant.AllScrip))) {


            if (LogCommon.SymbolAndSymbolName.size()<= 0) {
                lblMsgAllSymbol.setText(languageCentre.getValue(LanguageConstant.Loading));
                LoadLogs DailyRpt = new LoadLogs("AllSymbol=", true);
                new ThreadWithName(DailyRpt, "AllSymbol").start();
            } else {
                fillAllScripBrowse();
            }
        }
    }

    /**
     * Enter runs the same search as a key release.
     */
    private void txtSymbolDetailActionPerformed(java.awt.event.ActionEvent evt) {
        callSearch();
    }

    private void txtApprovedSymbolActionPerformed(java.awt.event.ActionEvent evt) {
        searchApprovedSymbol(txtApprovedSymbol.getText());
    }

    /**
     * Selecting all on focus lets a new term replace the old one in one go.
     */
    private void txtApprovedSymbolFocusGained(java.awt.event.FocusEvent evt) {
        txtApprovedSymbol.selectAll();
    }

    private void txtSymbolDetailFocusGained(java.awt.event.FocusEvent evt) {
        txtSymbolDetail.selectAll();
    }

    /**
     * Sets the label to the mode name, returns focus to the text field and reruns the search, so
     * the table reflects the new mode with the current text.
     */
    private void rbCompanyActionPerformed(java.awt.event.ActionEvent evt) {
        if (rbCompany.isSelected()) {
            lblName.setText(languageCentre.getValue(LanguageConstant.Company));
        } else {
            lblName.setText(languageCentre.getValue(LanguageConstant.Scrip));
        }
        txtSymbolDetail.requestFocus();
        callSearch();
    }

    /**
     * Same pattern as rbCompanyActionPerformed, for Scrip mode.
     */
    private void rbScripActionPerformed(java.awt.event.ActionEvent evt) {
        if (rbScrip.isSelected()) {
            lblName.setText(languageCentre.getValue(LanguageConstant.Scrip));
        } else {
            lblName.setText(languageCentre.getValue(LanguageConstant.Company));
        }
        txtSymbolDetail.requestFocus();
        callSearch();
    }

    /**
     * Fires for every released key, including keys that leave the text unchanged, and each one
     * rebuilds the table.
     */
    private void txtSymbolDetailKeyReleased(java.awt.event.KeyEvent evt) {
        callSearch();
    }

    private void txtApprovedSymbolKeyReleased(java.awt.event.KeyEvent evt) {
        searchApprovedSymbol(txtApprovedSymbol.getText());
    }

    /**
     * rowAtPoint and columnAtPoint return -1 outside any row or column. Moves within the same cell
     * return early.
     */
    private void tblScripBrowseMouseMoved(java.awt.event.MouseEvent evt) {
        int row = tblScripBrowse.rowAtPoint(evt.getPoint());
        int col = tblScripBrowse.columnAtPoint(evt.getPoint());
        if ((row == prevRow) && (col == prevCol)) {
            return;
        }
        // mousePressed hides the current tooltip and mouseEntered restarts its initial delay, so
        // the tooltip appears again for each new cell.
        ToolTipManager.sharedInstance().mousePressed(evt);
        ToolTipManager.sharedInstance().mouseEntered(evt);
        prevRow = row;
        prevCol = col;

        // The renderer's stored row is updated, and the panel repainted, only when the row
        // changes. Moving across the columns of one row causes no repaint.
        if (row != renderScripBrowse.getRowNo()) {
            renderScripBrowse.setRowNo(row);
            repaint();
        }
    }

    private void tblScripBrowseMouseExited(java.awt.event.MouseEvent evt) {
        // An empty tooltip on exit pairs with the localized text set on entry.
        tblScripBrowse.setToolTipText("");
        // -1 tells the renderer that no row is under the pointer.
        renderScripBrowse.setRowNo(-1);
    }

    private void tblScripBrowseMouseEntered(java.awt.event.MouseEvent evt) {
        tblScripBrowse.setToolTipText(languageCentre.getValue(LanguageConstant.DragAndDropScripToAddInMyWatches));
    }

    private void tblApprovedScripMouseExited(java.awt.event.MouseEvent evt) {
        renderApporved.setRowNo(-1);
    }

    /**
     * Tracks rows only. A repaint happens when the pointer crosses into another row, or off the
     * rows, where rowAtPoint gives -1.
     */
    private void tblApprovedScripMouseMoved(java.awt.event.MouseEvent evt) {
        int row = tblApprovedScrip.rowAtPoint(evt.getPoint());
        if (row != renderApporved.getRowNo()) {
            renderApporved.setRowNo(row);
            repaint();
        }
    }

    private void tblAllScripMouseExited(java.awt.event.MouseEvent evt) {
        renderAllScrip.setRowNo(-1);
    }

    private void tblAllScripMouseMoved(java.awt.event.MouseEvent evt) {
        // Same row-only hover tracking as the approved table, using the All Scrip renderer.
        int row = tblAllScrip.rowAtPoint(evt.getPoint());
        if (row != renderAllScrip.getRowNo()) {
            renderAllScrip.setRowNo(row);
            repaint();
        }
    }

    /**
     * Same pattern as the other mode handlers, for Market mode.
     */
    private void rbMarketActionPerformed(java.awt.event.ActionEvent evt) {
        if (rbMarket.isSelected()) {
            lblName.setText(languageCentre.getValue(LanguageConstant.Market));
        } else {
            lblName.setText(languageCentre.getValue(LanguageConstant.Company));
        }
        txtSymbolDetail.requestFocus();
        callSearch();
    }

    /**
     * Linear search that ignores case and returns the first matching index. It returns 0, the
     * first tab, when no title matches, so callers must know the tab exists.
     */
    private int getTabIndex(JTabbedPane tab, String title) {
        int ind = 0;
        for (int i = 0; i < tab.getTabCount(); i++) {
            if (title.equalsIgnoreCase(tab.getTitleAt(i))) {
                ind = i;
                break;
            }
        }
        return ind;
    }

    /**
     * Replaces the English texts set in initComponents with LanguageCentre values, including the
     * radio buttons, both search labels and the three tooltips. The tab lookups rely on the
     * English titles still being present.
     */
    private void setLanguageValues() {
        tblScripBrowse.setToolTipText(languageCentre.getValue(LanguageConstant.DragAndDropScripToAddInMyWatches));
        lblName.setText(languageCentre.getValue(LanguageConstant.Scrip));
        rbScrip.setText(languageCentre.getValue(LanguageConstant.Scrip));
        rbCompany.setText(languageCentre.getValue(LanguageConstant.Company));
        rbMarket.setText(languageCentre.getValue(LanguageConstant.Market));
        tblApprovedScrip.setToolTipText(languageCentre.getValue(LanguageConstant.DragAndDropScripToAddInMyWatches));
        jLabel3.setText(languageCentre.getValue(LanguageConstant.Scrip));
        tblAllScrip.setToolTipText(languageCentre.getValue(LanguageConstant.DragAndDropScripToAddInMyWatches));

        tbdPane.setTitleAt(getTabIndex(tbdPane, "Scrip Search"), languageCentre.getValue(LanguageConstant.ScripSearch));
        tbdPane.setTitleAt(getTabIndex(tbdPane, "Approved Scrip"), languageCentre.getValue(LanguageConstant.ApprovedScrip));
        // indexOfTab is an exact match. The constructor has already removed this tab, and this
        // guard stops getTabIndex's fallback of 0 from renaming the first tab.
        if (tbdPane.indexOfTab("All Scrip") >= 0) {
            tbdPane.setTitleAt(getTabIndex(tbdPane, "All Scrip"), languageCentre.getValue(LanguageConstant.AllScrip));
        }
    }
     
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JLabel lblMsgAllSymbol;
    private javax.swing.JLabel lblMsgApprovedSymbol;
    private javax.swing.JLabel lblMsgBySymbol;
    private javax.swing.JLabel lblName;
    private javax.swing.JPanel panelAllSymbol;
    private javax.swing.JPanel panelApprovedSymbol;
    private javax.swing.JPanel panelBySymbol;
    /**
     * The radio buttons are public static, so the mode selection can be read without an instance.
     * Each new panel's initComponents replaces them.
     */
    public static javax.swing.JRadioButton rbCompany;
    public static javax.swing.JRadioButton rbMarket;
    public static javax.swing.JRadioButton rbScrip;
    private javax.swing.JTabbedPane tbdPane;
    private javax.swing.JTable tblAllScrip;
    private javax.swing.JTable tblApprovedScrip;
    private javax.swing.JTable tblScripBrowse;
    // End of variables declaration//GEN-END:variables
}
