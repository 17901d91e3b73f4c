/*
 * Shows an account's holdings as rows in a market watch table, with a toolbar for account and
 * scrip and a collapsible detail panel between them. Choosing an account, a radio button or the
 * refresh button calls SendScripRequest, which starts a LoadLogs request on a background thread
 * and clears the detail fields. setScrip takes a pipe-separated holdings string and rebuilds the
 * table rows, the Scriplist used for matching and the shared LogsKSE.PortfolioWatchScrip
 * subscription string, then sends a feed request. FeedReceived refreshes the detail panel and
 * re-applies lastValues. A fill for a held symbol of the selected account restarts a 30-second
 * timer that requests the list again.
 */
package Watches;

import Beans.Tradelog;

import CATALYST.Control.ColumnData;
import CATALYST.Control.MarketWatch;
import CATALYST.Control.MarketWatchEvent;
import CATALYST.Control.MarketWatchListner;
import CATALYST.Control.Utilities_2;

import TallaTro.Mediator;

import Utilities.LoadLogs;
import Utilities.LogsTC;
import Utilities.ThreadWithName;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class PortfolioWatchAdv extends javax.swing.JPanel implements MarketWatchListner, ActionListener {

    /**
     * Detail panel shown in the collapsible pane. It is created near the end of the constructor's
     * try block, so the null checks in SetScripValuesOnDetail and FeedReceived cover calls that
     * come before it exists or after construction failed.
     */
    PortfolioDetail portfolioDetail = null;
    /**
     * Strict auto-completion on the account combo. It stays null if the constructor fails before
     * installing it, and in that case updateAccount does nothing.
     */
    AutoCompleteSupport autoComplete = null;
    /**
     * Market watch component that owns the portfolio table. setScrip(String) replaces its rows
     * wholesale, and the no-argument setScrip patches values in existing rows.
     */
    public MarketWatch Mwh;
    private Mediator mediator = Mediator.getInstance();
    /**
     * Last symbol text passed to SetSymbol, kept with any "-" suffix; FeedReceived uses it to
     * refresh the detail panel.
     */
    private String scrip = "";
    /**
     * Entries in "SYMBOL;MARKET" form, built by setScrip. refresh builds the same form for each
     * filled trade's symbol and looks it up in this list.
     */
    ArrayList<String> Scriplist = new ArrayList<String>();
    /**
     * Rescheduled by refresh, which cancels it and then replaces it, because a cancelled
     * java.util.Timer accepts no further tasks.
     */
    private Timer timer = new Timer();
    /**
     * 30 * 1000 milliseconds, so a refresh runs 30 seconds after the last matching fill.
     */
    private final long delayInRefresh = 30 * 1000;
    /**
     * Sum of the net quantity field over all rows loaded by setScrip; for example, rows with 100
     * and -50 give 50.
     */
    public int netQty = 0;
    /**
     * Maps a one-letter tab key to its display label. The constructor sets the defaults at its end
     * and setRBName overrides them; SetTabNames reads only keys "c" and "d".
     */
    private Hashtable<String, String> Tab = new Hashtable<String, String>();
    /**
     * Field positions within one holdings row, "symbol;net qty;avg price;close price", as both
     * setScrip methods read them.
     */
    public final static int indexScrip = 0;
    public final static int indexNetQuantity = 1;
    public final static int indexAvgPrice = 2;
    public final static int indexCloseProce = 3;
    /**
     * Holdings string in the same pipe-separated format that setScrip(String) takes; the
     * no-argument setScrip re-applies it after each feed update.
     */
    public String lastValues = "";

    /**
     * Fills columnIndex with localized header text mapped to a model column number, counting up
     * from 0 so the numbers match the ColumnData arrays in the constructor. With average price
     * enabled, NetQuantity is 2, AveragePrice 3, BuyVol 4 and Flag 26; without it, BuyVol moves to
     * 3 and Flag to 25. It must run before the MarketWatch is built, because that constructor
     * receives this map.
     */
    private void setColumnIndex() {
        int index = 0;
        columnIndex.put(languageCentre.getValue(LanguageConstant.Market), index++);//marketIndex
        columnIndex.put(languageCentre.getValue(LanguageConstant.Scrip), index++);//symbolIndex
        columnIndex.put(languageCentre.getValue("NetQuantity"), index++);//index of Net Quantity
        // The only optional column, so every later index shifts by one with this flag; this is why
        // the constructor keeps two ColumnData arrays.
        if (AppConfig.isAvgPriceInMarketWatch)
            columnIndex.put(languageCentre.getValue("AveragePrice"), index++);//index of Average Price
        columnIndex.put(languageCentre.getValue("BuyVol"), index++);//buyVolumeIndex
        columnIndex.put(languageCentre.getValue(LanguageConstant.Buy), index++);//buyIndex
        columnIndex.put(languageCentre.getValue(LanguageConstant.Sell), index++);//SellIndex
        columnIndex.put(languageCentre.getValue("SellVol"), index++);//sellVolumeIndex
        columnIndex.put(languageCentre.getValue(LanguageConstant.LastPrice), index++);//lastIndex
        columnIndex.put(languageCentre.getValue("Change"), index++);//changeIndex
        columnIndex.put(languageCentre.getValue(LanguageConstant.PercentChange), index++);//percentChangeIndex
        columnIndex.put(languageCentre.getValue(LanguageConstant.Trade), index++);//TradeIcon
        columnIndex.put(languageCentre.getValue(LanguageConstant.CompanySnapshot), index++);//companySnapshotIcon
        columnIndex.put(languageCentre.getValue(LanguageConstant.Analytics), index++);//analyticsIcon
        columnIndex.put(languageCentre.getValue(LanguageConstant.Graph), index++);//graphIcon
        columnIndex.put(languageCentre.getValue("Dir"), index++);//dirIndex
        columnIndex.put(languageCentre.getValue("LTrdTime"), index++);//tradeTimeIndex
        columnIndex.put(languageCentre.getValue(LanguageConstant.TotalVolume), index++);//totalVolumeIndex
        columnIndex.put(languageCentre.getValue(LanguageConstant.Low), index++);//lowIndex
        columnIndex.put(languageCentre.getValue(LanguageConstant.Average), index++);//averageIndex
        columnIndex.put(languageCentre.getValue(LanguageConstant.High), index++);//highIndex
        columnIndex.put(languageCentre.getValue("TotalTrd"), index++);//totalTradesIndex
        columnIndex.put(languageCentre.getValue("LTrdVolume"), index++);//lastTradeVolumeIndex
        columnIndex.put(languageCentre.getValue(LanguageConstant.ClosePrice), index++);//closeIndex
        columnIndex.put(languageCentre.getValue(LanguageConstant.OpenPrice), index++);//openIndex
        columnIndex.put(languageCentre.getValue(LanguageConstant.State), index++);//stateIndex
        columnIndex.put(languageCentre.getValue(LanguageConstant.Flag), index++);//flagIndex
    }

    /**
     * Builds the UI, registers this panel with the mediator, creates the market watch and wires
     * the listeners. Everything up to the scroll-sync listener sits in one try block. If it throws
     * there, the exception is logged and construction goes on with the tab labels and localized
     * texts, which can leave later components unwired.
     */
    public PortfolioWatchAdv() {

        try {
            initComponents();
            // columnIndex must be filled before the MarketWatch constructor below reads it.
            setColumnIndex();
            mediator.setPortfolioWatchAdv(this);
            Mwh = new MarketWatch("Portfolio", columnIndex);
            // Column definitions for the 27-column layout, each giving header, width in pixels and
            // alignment. Their order, header text and count must match setColumnIndex when average
            // price is enabled.
            ColumnData m_columns_with_avg_price[] = {
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Market), 50, JLabel.LEFT),//index 0
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Scrip), 100, JLabel.LEFT),//index 1
                    new ColumnData(Mwh, languageCentre.getValue("NetQuantity"), 80, JLabel.RIGHT),//index 2
                    new ColumnData(Mwh, languageCentre.getValue("AveragePrice"), 80, JLabel.RIGHT),//index 3
                    new ColumnData(Mwh, languageCentre.getValue("BuyVol"), 80, JLabel.RIGHT),//index 4
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Buy), 80, JLabel.RIGHT),//index 5
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Sell), 80, JLabel.RIGHT),//index 6
                    new ColumnData(Mwh, languageCentre.getValue("SellVol"), 80, JLabel.RIGHT),//index 7
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LastPrice), 80, JLabel.RIGHT),//index 8
                    new ColumnData(Mwh, languageCentre.getValue("Change"), 70, JLabel.RIGHT),//index 9
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.PercentChange), 70, JLabel.RIGHT),//index 10
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Trade), 90, JLabel.CENTER),//index 11
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.CompanySnapshot), 150, JLabel.CENTER),//index 12
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Analytics), 150, JLabel.CENTER),//index 13
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Graph), 150, JLabel.CENTER),//index 14
                    new ColumnData(Mwh, languageCentre.getValue("Dir"), 40, JLabel.CENTER),//index 15
                    new ColumnData(Mwh, languageCentre.getValue("LTrdTime"), 80, JLabel.RIGHT),//index 16
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.TotalVolume), 100, JLabel.RIGHT),//index 17
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Low), 70, JLabel.RIGHT),//index 18
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Average), 70, JLabel.RIGHT),//index 19
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.High), 70, JLabel.RIGHT),//index 20
                    new ColumnData(Mwh, languageCentre.getValue("TotalTrd"), 70, JLabel.RIGHT),//index 21
                    new ColumnData(Mwh, languageCentre.getValue("LTrdVolume"), 100, JLabel.RIGHT),//index 22
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.ClosePrice), 80, JLabel.RIGHT),//index 23
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.OpenPrice), 80, JLabel.RIGHT),//index 24
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.State), 50, JLabel.LEFT),//index 25
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Flag), 50, JLabel.LEFT),//index 26
            };
            // Same columns without AveragePrice, 26 in all, matching setColumnIndex when the flag
            // is off.
            ColumnData m_columns_Without_avg_price[] = {
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Market), 50, JLabel.LEFT),//index 0
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Scrip), 100, JLabel.LEFT),//index 1
                    new ColumnData(Mwh, languageCentre.getValue("NetQuantity"), 80, JLabel.RIGHT),//index 2
                    new ColumnData(Mwh, languageCentre.getValue("BuyVol"), 80, JLabel.RIGHT),//index 3
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Buy), 80, JLabel.RIGHT),//index 4
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Sell), 80, JLabel.RIGHT),//index 5
                    new ColumnData(Mwh, languageCentre.getValue("SellVol"), 80, JLabel.RIGHT),//index 6
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LastPrice), 80, JLabel.RIGHT),//index 7
                    new ColumnData(Mwh, languageCentre.getValue("Change"), 70, JLabel.RIGHT),//index 8
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.PercentChange), 70, JLabel.RIGHT),//index 9
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Trade), 90, JLabel.CENTER),//index 10
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.CompanySnapshot), 150, JLabel.CENTER),//index 11
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Analytics), 150, JLabel.CENTER),//index 12
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Graph), 150, JLabel.CENTER),//index 13
                    new ColumnData(Mwh, languageCentre.getValue("Dir"), 40, JLabel.CENTER),//index 14
                    new ColumnData(Mwh, languageCentre.getValue("LTrdTime"), 80, JLabel.RIGHT),//index 15
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.TotalVolume), 100, JLabel.RIGHT),//index 16
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Low), 70, JLabel.RIGHT),//index 17
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Average), 70, JLabel.RIGHT),//index 18
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.High), 70, JLabel.RIGHT),//index 19
                    new ColumnData(Mwh, languageCentre.getValue("TotalTrd"), 70, JLabel.RIGHT),//index 20
                    new ColumnData(Mwh, languageCentre.getValue("LTrdVolume"), 100, JLabel.RIGHT),//index 21
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.ClosePrice), 80, JLabel.RIGHT),//index 22
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.OpenPrice), 80, JLabel.RIGHT),//index 23
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.State), 50, JLabel.LEFT),//index 24
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Flag), 50, JLabel.LEFT),//index 25
            };
            Mwh.isHistoricalDataWatch = false;
            Mwh.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor, MyColors.MarketWatchSelectedRowColor,
                                       MyColors.MarketWatchIncreaseColor, MyColors.MarketWatchDecreaseColor,
                                       LogCommon.MarketWatchFont);

            // Table size comes from the screen size. For example, a 1920 by 1080 screen gives a
            // height of 580 and a width of 2050.
            Mwh.SetHeight = new JFrame().getToolkit().getScreenSize().height - 500;
            Mwh.SetWidth = new JFrame().getToolkit().getScreenSize().width + 130;
            Mwh.setMarket(LogCommon.markets);
            Mwh.Debug = false;
            // Market watch events come back through MarketWatchMessageReceived, which forwards
            // them to the mediator.
            Mwh.addListener(this);
            Mwh.isUserAddScrip = false;
            Mwh.ShowTradeButton = AppConfig.ShowTradeButton;
            Mwh.ShowCompanySnapButton = AppConfig.ShowCompanySnapshotButton;
            Mwh.ShowGraphButton = AppConfig.ShowGraphButton;
            Mwh.ShowAnalyticsButton = AppConfig.ShowAnalyticsButton;
            Mwh.isStandardCapital = AppConfig.isStandardCapital;
            // Uses the same flag as setColumnIndex, so the chosen array matches the indices
            // already in columnIndex.
            if (AppConfig.isAvgPriceInMarketWatch) {
                Mwh.init(m_columns_with_avg_price);
            } else {
                Mwh.init(m_columns_Without_avg_price);
            }

            // Moves the Trade column to view position 11. Company Snapshot moves to 12 only if the
            // table reports that the column exists.
            Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Trade)), 11);
            if (Mwh.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.CompanySnapshot)))
                Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.CompanySnapshot)), 12);
            // Selecting all text on focus lets a newly typed symbol replace the previous one.
            txtSymbol.addFocusListener(new FocusListener() {

                public void focusGained(FocusEvent e) {
                    txtSymbol.selectAll();
                }

                public void focusLost(FocusEvent e) {
                }
            });
            // Document filter built from the accepted characters: upper-case letters, digits and
            // the hyphen that the Enter handler checks for.
            txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));
            // The account list comes from the keys of LogsTC.accountAll, replacing the placeholder
            // items. Strict auto-completion keeps the combo to values in that list.
            cbAccountNo.setModel(new DefaultComboBoxModel(LogsTC.accountAll.keySet().toArray()));
            autoComplete = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(LogsTC.accountAll.keySet().toArray()));
            autoComplete.setStrict(true);
            // Requests holdings again when the combo fires with a modifier mask of exactly 16, or
            // with the "comboBoxEdited" command that JComboBox sends when an edited value is
            // committed. Any other action event is ignored.
            cbAccountNo.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    if (evt.getModifiers() == 16) {
                        SendScripRequest();
                    } else if (evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
                        SendScripRequest();
                    }
                }
            });
            // Both radio buttons and the refresh button share actionPerformed, so each of them
            // requests the list again for the current account and view.
            rdOpenPosition.addActionListener(this);
            rdCollateral.addActionListener(this);
            btnRefresh.addActionListener(this);
            // Collateral is the default view, so the first SendScripRequest asks for collateral
            // scrips; the ButtonGroup makes the two radios mutually exclusive.
            rdCollateral.setSelected(true);
            ButtonGroup group = new ButtonGroup();
            group.add(rdOpenPosition);
            group.add(rdCollateral);
            lblSymbolName.setFont(lblSymbolName.getFont().deriveFont(Font.BOLD));
            lblSymbolName.setText(" ");
            // On Enter, adds the typed symbol as a table row only when it is already listed in
            // LogsKSE.PortfolioWatchScrip, which setScrip fills from the holdings.
            txtSymbol.addKeyListener(new KeyListener() {
                public void keyTyped(KeyEvent e) {

                }

                public void keyPressed(KeyEvent e) {

                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        String symbol = txtSymbol.getText();
                        String sm[] = null;
                        // A hyphen after the first character marks a suffixed symbol, whose market
                        // comes from GetMarketFromsymbol; otherwise the symbol is added with
                        // market "REG". Putting ";" in front of the stored list and searching for
                        // ";" + symbol + ":" matches whole entries only, so ";ABC:" is not found
                        // in ";XABC:...". A suffixed symbol that is not held is selected for
                        // retyping, and the method returns.
                        if (symbol.indexOf("-") >= 1) {
                            if ((";" + LogsKSE.PortfolioWatchScrip).indexOf(";" + symbol + ":") >= 0) {

                                Mwh.AddSymbolInMarketWatch(symbol + ";" + (UtilKSE.GetMarketFromsymbol(txtSymbol.getText())), false, false);
                            } else {
                                txtSymbol.select(0, txtSymbol.getText().length());
                            }
                            return;
                        } else {
                            if ((";" + LogsKSE.PortfolioWatchScrip).indexOf(";" + symbol + ":") >= 0) {
                                Mwh.AddSymbolInMarketWatch(symbol + ";REG", false, false);
                            }
                            // Plain symbols are selected after Enter whether or not a row was
                            // added.
                            txtSymbol.select(0, txtSymbol.getText().length());
                        }
                    }

                }

                public void keyReleased(KeyEvent e) {

                }
            });
            // The detail panel sits in a scroll pane with both bars hidden, inside the collapsible
            // pane. The collapsible pane's preferred height is set to the panel's, so it opens at
            // full height.
            portfolioDetail = new PortfolioDetail(this, null);
            scrollPane.setViewportView(Mwh);
            collapsiblePane.setPreferredSize(new Dimension(0, portfolioDetail.getPreferredSize().height));
            final JScrollPane sp = new JScrollPane(portfolioDetail);
            sp.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
            sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            collapsiblePane.add(sp);
            // keep the detail panel scrolled in step with the market watch table
            Mwh.scrollPane.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
                // Copies the x offset of the table's visible area onto the hidden horizontal bar,
                // so the detail columns line up with the scrolled table.
                public void adjustmentValueChanged(AdjustmentEvent e) {
                    Rectangle rec = Mwh.GetTable().getVisibleRect();
                    sp.getHorizontalScrollBar().setValue(rec.x);
                }
            });
        } catch (Exception ex) {
            // Printed, and also passed to the mediator log with an empty context string.
            ex.printStackTrace();
            mediator.PrintLog(ex, "");
        }
        // Default tab labels by key. setRBName may replace them from LogsKSE.Portfolio_Tab_Detail,
        // and SetTabNames reads "c" and "d".
        Tab.put("a", languageCentre.getValue("ClientInfo"));
        Tab.put("b", languageCentre.getValue("Portfolio"));
        Tab.put("c", languageCentre.getValue("Collaterals"));
        Tab.put("d", languageCentre.getValue("OpenPosition"));
        Tab.put("g", languageCentre.getValue("CumulativeSummary"));
        btnRefresh.setName("PortfolioWatchAdv -> btnRefresh");
        btnDetail.setName("PortfolioWatchAdv -> btndetail");

        // Replaces the fixed English texts from initComponents with localized ones. It runs last,
        // so the radio labels change afterwards only through SetTabNames.
        setLanguageValues();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form layout: a toolbar row (jPanel1) above the collapsible detail pane, above the table
        // scroll pane. jTable1 and the combo items are placeholders that the constructor replaces.
        scrollPane = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        collapsiblePane = new org.jdesktop.swingx.JXCollapsiblePane();
        jPanel1 = new javax.swing.JPanel();
        lblAccount = new javax.swing.JLabel();
        txtSymbol = new javax.swing.JTextField();
        lblSymbolName = new javax.swing.JLabel();
        lblSymbol = new javax.swing.JLabel();
        cbAccountNo = new javax.swing.JComboBox();
        jToolBar1 = new javax.swing.JToolBar();
        rdCollateral = new javax.swing.JRadioButton();
        rdOpenPosition = new javax.swing.JRadioButton();
        btnRefresh = new javax.swing.JButton();
        btnDetail = new javax.swing.JButton();

        jTable1.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollPane.setViewportView(jTable1);

        jPanel1.setMaximumSize(new java.awt.Dimension(32767, 25));
        jPanel1.setMinimumSize(new java.awt.Dimension(0, 25));
        jPanel1.setPreferredSize(new java.awt.Dimension(473, 25));

        lblAccount.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblAccount.setText("Account");

        lblSymbolName.setText("jLabel2");

        lblSymbol.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblSymbol.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/search12.png")));
        lblSymbol.setText("Scrip");
        lblSymbol.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        cbAccountNo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        rdCollateral.setText("Collaterals");
        rdCollateral.setFocusable(false);
        rdCollateral.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        rdCollateral.setMaximumSize(new java.awt.Dimension(110, 23));
        rdCollateral.setMinimumSize(new java.awt.Dimension(110, 23));
        rdCollateral.setPreferredSize(new java.awt.Dimension(110, 23));
        // Calls rdCollateralActionPerformed, whose body is empty. The reload on selection comes
        // from the actionPerformed listener added in the constructor.
        rdCollateral.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdCollateralActionPerformed(evt);
            }
        });
        jToolBar1.add(rdCollateral);

        rdOpenPosition.setText("Open Position");
        rdOpenPosition.setFocusable(false);
        rdOpenPosition.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        rdOpenPosition.setMaximumSize(new java.awt.Dimension(110, 23));
        rdOpenPosition.setMinimumSize(new java.awt.Dimension(110, 23));
        rdOpenPosition.setPreferredSize(new java.awt.Dimension(110, 23));
        jToolBar1.add(rdOpenPosition);

        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/refresh.png")));
        btnRefresh.setToolTipText("Refresh");
        btnRefresh.setFocusable(false);
        btnRefresh.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnRefresh.setMaximumSize(new java.awt.Dimension(23, 23));
        btnRefresh.setMinimumSize(new java.awt.Dimension(23, 23));
        btnRefresh.setPreferredSize(new java.awt.Dimension(23, 23));
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(btnRefresh);

        btnDetail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/uparrowgray.png")));
        btnDetail.setOpaque(false);
        btnDetail.setText("Details");
        btnDetail.setFocusable(false);
        btnDetail.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnDetail.setMaximumSize(new java.awt.Dimension(65, 23));
        btnDetail.setMinimumSize(new java.awt.Dimension(65, 23));
        btnDetail.setPreferredSize(new java.awt.Dimension(65, 23));
        btnDetail.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // The detail toggle reacts on mouse press, not on action, so it fires as soon as the
        // button goes down.
        btnDetail.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                btnDetailMousePressed(evt);
            }
        });
        jToolBar1.add(btnDetail);

        // Left to right: account label and combo, scrip label, a 50-pixel symbol field, the
        // stretching name label, then the button toolbar.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lblAccount)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(lblSymbol)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(lblSymbolName, GroupLayout.PREFERRED_SIZE, 8, Short.MAX_VALUE)
                                .addGap(5, 5, 5)
                                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGap(3, 3, 3)
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(lblSymbolName)
                                                        .addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(lblAccount, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(lblSymbol)))
                                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(0, Short.MAX_VALUE))
        );

        // Gives the scrip label and the symbol name label the same height.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[]{lblSymbol, lblSymbolName});

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 539, Short.MAX_VALUE)
                        .addComponent(collapsiblePane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 539, Short.MAX_VALUE)
                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 539, Short.MAX_VALUE)
        );
        // The toolbar and the detail pane keep their preferred heights with no gaps between them;
        // only the table scroll pane grows vertically.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(collapsiblePane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void rdCollateralActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void btnDetailMousePressed(java.awt.event.MouseEvent evt) {
        setCollaspe();
    }

    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Returns the selected account text, or "" when nothing is selected; refresh compares trade
     * accounts with it, ignoring case.
     */
    public String getSelectedAccountNo() {
        String account = "";
        if (cbAccountNo.getSelectedItem() != null)
            account = cbAccountNo.getSelectedItem().toString();
        return account;
    }

    /**
     * Reads the state before toggling. If the pane was collapsed, it now opens and shows the up
     * arrow; otherwise it closes and shows the down arrow. The up arrow set in initComponents thus
     * marks an open pane.
     */
    private void setCollaspe() {
        boolean state = collapsiblePane.isCollapsed();
        collapsiblePane.setCollapsed(!state);
        if (state)
            btnDetail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/uparrowgray.png")));
        else
            btnDetail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/downarrowgray.png")));
    }

    /**
     * Synchronized on this panel, like SendScripRequest. It passes the event to the mediator with
     * null as the second argument.
     */
    public synchronized void MarketWatchMessageReceived(MarketWatchEvent event) {
        mediator.MarketWatchMessageReceived(event, null);
    }

    /**
     * Shared handler for both radio buttons and the refresh button.
     */
    public void actionPerformed(ActionEvent e) {
        SendScripRequest();
    }

    /**
     * Shows a symbol in the field and in the detail panel; blank input is ignored. The name label
     * is looked up on the part before the first hyphen, so "ABC-X" looks up "ABC" and shows
     * "Invalid Scrip" if the symbol map lacks it. When the map is empty, the title comes straight
     * from the mediator without that check.
     */
    public void SetSymbol(String scrip) {
        if (scrip.trim().equalsIgnoreCase("")) return;
        SetScripValuesOnDetail(scrip);
        txtSymbol.setText(scrip);
        // Stored before the hyphen split, so scrip keeps the full text for FeedReceived.
        this.scrip = scrip;
        if (scrip.indexOf("-") >= 0) {
            String[] tempStr = scrip.split("\\-", -1);
            scrip = tempStr[0];
        }
        if (scrip.length() > 0 && LogCommon.SymbolAndSymbolName.size() > 0) {
            if (LogCommon.SymbolAndSymbolName.containsKey(scrip.trim()))
                lblSymbolName.setText(mediator.getSymbolTitle(scrip));
            else
                lblSymbolName.setText("Invalid Scrip");

        } else
            lblSymbolName.setText(mediator.getSymbolTitle(scrip));
    }

    /**
     * Clears the symbol field and its name label.
     */
    public void SetEmpty(String scrip) {
        txtSymbol.setText("");
        lblSymbolName.setText("");
    }

    /**
     * Starts a LoadLogs request for the selected view on its own thread, with the prefix
     * "OpenPositionScrip=" or "CollateralScrip=". It then resets the detail panel, clears the
     * symbol widgets and sets the combo tooltip to the account's value in LogsTC.accountAll. If
     * neither radio is selected, no request starts but the reset still happens. MyTimerTask also
     * calls this method, on the timer thread.
     */
    public synchronized void SendScripRequest() {
        if (rdOpenPosition.isSelected()) {
            LoadLogs OpenPositionScrip = new LoadLogs("OpenPositionScrip=", true);
            new ThreadWithName(OpenPositionScrip, "OpenPositionScrip").start();
        } else if (rdCollateral.isSelected()) {
            LoadLogs CollateralScrip = new LoadLogs("CollateralScrip=", true);
            new Thread(CollateralScrip, "CollateralScrip").start();
        }
        portfolioDetail.resetScripField();
        portfolioDetail.setDetails();
        txtSymbol.setText("");
        lblSymbolName.setText("");
        // A null selection or an account missing from the map throws here, which leaves no
        // tooltip.
        try {
            cbAccountNo.setToolTipText(LogsTC.accountAll.get(cbAccountNo.getSelectedItem().toString().trim()).toString());
        } catch (Exception ex) {
            cbAccountNo.setToolTipText(null);
        }
    }

    /**
     * Rebuilds the table from '|'-separated rows, each "symbol;net qty;avg price;close price". For
     * example, "ABC;100;12.5;13|XYZ;-50;8;9|" gives two rows and a netQty of 50. Scriplist then
     * holds "ABC;m" and "XYZ;m", and PortfolioWatchScrip is "ABC:m;XYZ:m;", where m is each
     * symbol's market from GetMarketFromsymbol. The empty row after the trailing '|' is skipped.
     */
    public void setScrip(String scrip) {
        try {
            // All shared state is cleared first, so symbols from the previous load do not remain
            // subscribed or matchable.
            LogsKSE.PortfolioWatchScrip = "";
            netQty = 0;
            Mwh.RemoveAllSymbolFromWatch();
            Scriplist.clear();
            if (scrip.indexOf("|") >= 0) {
                String row[] = scrip.split("\\|", -1);
                for (int i = 0; i < row.length; i++) {
                    if (!row[i].equalsIgnoreCase("")) {
                        String data[] = row[i].split("\\;", -1);
                        String sym = data[0] + ":" + UtilKSE.GetMarketFromsymbol(data[0]) + ";";
                        Scriplist.add(data[0] + ";" + (UtilKSE.GetMarketFromsymbol(data[0])));
                        LogsKSE.PortfolioWatchScrip += sym;
                        Mwh.AddSymbolInPortfolioMarketWatch(data[0], (UtilKSE.GetMarketFromsymbol(data[0])), data[1], data[2], data[3], false, false);
                        // A non-numeric quantity throws here and is logged in the catch. Rows
                        // added before it stay in the table, and the feed request below is
                        // skipped.
                        netQty += Integer.parseInt(data[1]);
                    }
                }
            } else {
                // With no '|' the string holds no rows, so the detail fields and symbol widgets
                // are cleared too.
                portfolioDetail.resetScripField();
                txtSymbol.setText("");
                lblSymbolName.setText("");
            }

            // Sent whenever no row threw, even when the list is empty; it carries the symbols
            // collected above in "SYMBOL:MARKET;" form.
            mediator.SendMsgToFeedServer("MKT-FEED|" + LogsKSE.PortfolioWatchScrip, "Portfolio Watch Advance : setScrip");

        } catch (Exception ex) {
            mediator.PrintLog(ex, scrip);
        }
    }

    /**
     * Re-applies net quantity, average price and close price from lastValues to existing rows
     * without adding or removing any. Empty rows are skipped, and errors are logged with the whole
     * string.
     */
    public void setScrip() {
        try {
            if (lastValues.indexOf("|") >= 0) {
                String row[] = lastValues.split("\\|", -1);
                for (int i = 0; i < row.length; i++) {
                    if (!row[i].equalsIgnoreCase("")) {
                        String data[] = row[i].split("\\;", -1);
                        Mwh.setNetQtyAvgPriceAndClosePrice(data[0], (UtilKSE.GetMarketFromsymbol(data[0])), data[1], data[2], data[3]);
                    }
                }
            }
        } catch (Exception ex) {
            mediator.PrintLog(ex, lastValues);
        }
    }

    /**
     * On the Swing event thread, uninstalls the old auto-completion and rebuilds the combo model
     * and a new strict auto-completion from the current LogsTC.accountAll keys. It then requests
     * holdings again.
     */
    public void updateAccount() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    if (autoComplete != null) {
                        autoComplete.uninstall();
                        cbAccountNo.setModel(new DefaultComboBoxModel(LogsTC.accountAll.keySet().toArray()));
                        autoComplete = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(LogsTC.accountAll.keySet().toArray()));
                        autoComplete.setStrict(true);
                        SendScripRequest();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    /**
     * Passes the symbol to the detail panel with the flag false; FeedReceived passes the stored
     * symbol with the flag true.
     */
    private void SetScripValuesOnDetail(String scrip) {
        if (portfolioDetail != null)
            portfolioDetail.setScripValues(scrip, false);
    }

    /**
     * On each feed update, refreshes the detail panel for the last symbol set and re-applies
     * lastValues to the table.
     */
    public void FeedReceived() {
        if (portfolioDetail != null)
            portfolioDetail.setScripValues(scrip, true);
        setScrip();
    }

    /**
     * Does nothing when LogsKSE.MarketStauts equals "OHO" or "OHP", ignoring case; otherwise the
     * detail panel opens the trade window.
     */
    public void openTradeWindow() {
        if (LogsKSE.MarketStauts.equalsIgnoreCase("OHO") || LogsKSE.MarketStauts.equalsIgnoreCase("OHP")) {
            return;
        }
        portfolioDetail.openTradeWindowAdvance();
    }

    /**
     * Handles only messages that contain "FIL$". The message is split on '$', and the third field,
     * when present, holds '|'-separated trade records. Errors are printed, not rethrown.
     */
    public void onTradeLogReceived(String message, boolean isMyOrder) {
        try {
            if (message.indexOf("FIL$") >= 0) {

                String[] fillog = Utilities_2.split(message, '$');
                if (fillog.length > 2)
                    prepairForParse(fillog[2]);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    } // end of onTradeLogReceived

    /**
     * Splits on '|' and passes each non-blank record to parse, so "r1||r2" parses r1 and r2.
     */
    public void prepairForParse(String log) throws Exception {
        String logList[] = Utilities_2.split(log, '|');
        for (int i = 0; i < logList.length; i++) {
            if (logList[i].trim().length() > 0 && logList[i].trim().length() > 0) {
                parse(logList[i]);
            }

        }
    }

    /**
     * Builds a Tradelog from one record and calls refresh only when its parse reports success.
     */
    public void parse(String order_string) {
        try {
            Tradelog tlog = new Tradelog();
            if (tlog.parse(order_string)) {
                refresh(tlog);
            }

        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Debounces requests. A fill for the selected account, seen while the Portfolio Watch tab is
     * selected, for a symbol in Scriplist cancels any pending task and schedules a new one 30
     * seconds out. Fills at 0 s and 10 s therefore give one SendScripRequest at 40 s. The new
     * Timer is a daemon, so it does not keep the JVM running.
     */
    private void refresh(Tradelog tlog) {
        String account = tlog.Tradelog_ACCOUNT;
        // Builds "SYMBOL;MARKET" the same way setScrip fills Scriplist, so the contains check
        // below can match.
        String scr = tlog.Tradelog_SYMBOL + ";" + UtilKSE.GetMarketFromsymbol(tlog.Tradelog_SYMBOL);
        if (account.equalsIgnoreCase(getSelectedAccountNo()) && mediator.MwPanel.getSelectedTab()
                .equalsIgnoreCase(languageCentre.getValue(LanguageConstant.PortfolioWatch)))
            if (Scriplist.contains(scr)) {
                timer.cancel();
                MyTimerTask timerTask = new MyTimerTask();
                timer = new Timer(true);
                timer.schedule(timerTask, delayInRefresh);
            }
    }

    public void setMessage(MessageType messageType, String message) {
        portfolioDetail.setMessage(messageType, message);
    }

    public void enableDisableButton(boolean b) {
        portfolioDetail.enableDisableButton(b);
    }

    /**
     * The off-hour flag is passed unchanged as the enable flag for the detail buttons.
     */
    public void initOffHourSettings(boolean isOffHour) {
        portfolioDetail.enableDisableButton(isOffHour);
    }

    /**
     * Overrides tab labels from LogsKSE.Portfolio_Tab_Detail. Its '|' characters are removed in
     * place, and its ';'-separated entries are "label,key". For example, "Pledged,c;Positions,d"
     * sets key "c" to "Pledged" and "d" to "Positions". SetTabNames runs even when the detail
     * string is empty or null.
     */
    public void setRBName() {
        if (LogsKSE.Portfolio_Tab_Detail != null && LogsKSE.Portfolio_Tab_Detail.length() > 0) {
            LogsKSE.Portfolio_Tab_Detail = LogsKSE.Portfolio_Tab_Detail.replaceAll("\\|", "");
            String TabList[] = LogsKSE.Portfolio_Tab_Detail.split("\\;", -1);
            for (int i = 0; i < TabList.length; i++) {
                if (TabList[i].length() > 0) {
                    Tab.put(TabList[i].split("\\,", -1)[1], TabList[i].split("\\,", -1)[0]);
                }
            }
        }
        SetTabNames();
    }

    /**
     * Runs the label update directly on the Swing event thread, or queues it there otherwise.
     * rdCollateral and the detail panel take key "c", and rdOpenPosition takes key "d".
     */
    private void SetTabNames() {
        if (SwingUtilities.isEventDispatchThread()) {
            rdCollateral.setText(Tab.get("c"));
            rdOpenPosition.setText(Tab.get("d"));
            portfolioDetail.setRBName(Tab.get("c"));
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    rdCollateral.setText(Tab.get("c"));
                    rdOpenPosition.setText(Tab.get("d"));
                    portfolioDetail.setRBName(Tab.get("c"));
                }
            });
        }
    }

    void SymbolRemove(String SelectedSymbol) {
    }


    // Re-requests the scrip list when the refresh delay has elapsed
    class MyTimerTask extends TimerTask {
        public void run() {
            SendScripRequest();
        }
    }

    private javax.swing.JButton btnDetail;
    private javax.swing.JButton btnRefresh;
    private javax.swing.JComboBox cbAccountNo;
    private org.jdesktop.swingx.JXCollapsiblePane collapsiblePane;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTable jTable1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JLabel lblAccount;
    private javax.swing.JLabel lblSymbol;
    private javax.swing.JLabel lblSymbolName;
    public javax.swing.JRadioButton rdCollateral;
    public javax.swing.JRadioButton rdOpenPosition;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTextField txtSymbol;
    /**
     * Keys are localized header texts, so lookups must use the same LanguageCentre values that
     * setColumnIndex used.
     */
    private HashMap<String, Integer> columnIndex = new HashMap<String, Integer>();
    /**
     * Source of every localized string here. It is set with the field declarations, so it is ready
     * before the constructor body calls setColumnIndex, even though it is declared further down.
     */
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Sets localized texts for the labels, radios, refresh tooltip and detail button; SetTabNames
     * may later replace the radio texts.
     */
    private void setLanguageValues() {
        lblAccount.setText(languageCentre.getValue("Account"));
        lblSymbol.setText(languageCentre.getValue(LanguageConstant.Scrip));
        rdCollateral.setText(languageCentre.getValue("Collaterals"));
        rdOpenPosition.setText(languageCentre.getValue("OpenPosition"));
        btnRefresh.setToolTipText(languageCentre.getValue(LanguageConstant.Refresh));
        btnDetail.setText(languageCentre.getValue(LanguageConstant.Details));
    }
}
