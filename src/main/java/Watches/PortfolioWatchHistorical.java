/*
 * Swing panel that lists the scrips held by the selected trading account in a MarketWatch table
 * and lets the user inspect one of them in a collapsible detail pane or a historical values pane
 * above the table. Choosing an account, a radio button or refresh leads to SendScripRequest, which
 * starts a background LoadLogs request keyed by the collateral or open position choice. The reply
 * handed to setAllScrip fills the table, the Scriplist lookup and the shared
 * LogsKSE.PortfolioWatchScrip string, then subscribes those scrips to the feed. Filled trade logs
 * reaching onTradeLogReceived are parsed, and when one matches the account or tab and a listed
 * scrip, refresh starts a 30-second Timer that calls SendScripRequest again. SetSymbol records
 * lastMarket and lastScrip, which the expand and details buttons later pass to the historical
 * panel, and FeedReceived reapplies the values held in lastValues.
 */
package Watches;

import Beans.MarketWatchBean;
import Beans.Tradelog;

import CATALYST.Control.ColumnData;
import CATALYST.Control.MarketWatch;
import CATALYST.Control.MarketWatchEvent;
import CATALYST.Control.MarketWatchListner;
import CATALYST.Control.Utilities_2;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.LoadLogs;
import Utilities.LogsTC;
import Utilities.ThreadWithName;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.component.JTextFieldFilter;
import common.gui.component.NxGScrollBarUI;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Util;
import common.interfaces.MarketData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jdesktop.swingx.JXCollapsiblePane;

/**
 * Implements MarketWatchListner so table events reach MarketWatchMessageReceived, ActionListener
 * for the two radio buttons and refresh, and MarketData, and is passed as the target in
 * setAllScrip's mediator.setMarketData call.
 */
public class PortfolioWatchHistorical extends JPanel implements MarketWatchListner, ActionListener, MarketData {

    /**
     * Detail pane shown inside collapsiblePane; it is built in the constructor after the listeners
     * are registered, and methods that dereference it rely on construction having finished.
     */
    PortfolioDetail portfolioDetail = null;
    /**
     * Historical values panel placed in collapsiblePaneHist; empty() and SetEmpty clear it and
     * addHistoricalData loads it.
     */
    private HistoricalValuePanelContainer pnlHistoricalDataContainer = null;
    /**
     * Auto-completion installed on cbAccountNo; updateAccount uninstalls and reinstalls it, and
     * does nothing while this is still null.
     */
    AutoCompleteSupport autoComplete = null;
    /**
     * Portfolio table; its columns come from the ColumnData arrays in the constructor and its rows
     * from setAllScrip or setSymbol.
     */
    public MarketWatch Mwh;
    private Mediator mediator = Mediator.getInstance();
    /**
     * Full symbol last passed to SetSymbol, including any '-' suffix; FeedReceived hands it to the
     * detail pane.
     */
    private String scrip = "";
    /**
     * Entries of the form SYMBOL;MARKET rebuilt by setAllScrip; SymbolExist and refresh accept
     * only scrips found here.
     */
    ArrayList<String> Scriplist = new ArrayList();

    /**
     * Timer And Timer Task
     */
    private Timer timer = new Timer();

    /**
     * Time in milliseconds of the last refresh that took the 30-second branch; starting at 0 makes
     * the first matching trade log take that branch.
     */
    long lastCallTime = 0l;
    /**
     * Delay in milliseconds, 30 seconds, both before a scheduled reload runs and as the window in
     * which new trade logs push that reload back.
     */
    private final long delayInRefresh = 30000l;

    /**
     * Sum of the net quantity field over the rows of the last setAllScrip reply; reset to 0 at its
     * start.
     */
    public int netQty = 0;
    /**
     * Maps a tab key to its display text; the constructor fills keys a, b, c, d and g from
     * language values, setRBName can overwrite them, and SetTabNames reads only c and d.
     */
    private Hashtable<String, String> Tab = new Hashtable();
    /**
     * Field positions inside one ';'-separated row of a scrip reply, matching how setAllScrip and
     * setScrip read data[0] to data[3].
     */
    public static final int indexScrip = 0, indexNetQuantity = 1, indexAvgPrice = 2, indexCloseProce = 3;
    /**
     * Last reply in the same row format as setAllScrip, reapplied by setScrip each time
     * FeedReceived runs; public and not assigned within this class.
     */
    public String lastValues = "";
    /**
     * Scrip without its '-' suffix, and its market, from the last SetSymbol; SetEmpty clears both,
     * and the historical pane loads them when it is opened.
     */
    private String lastScrip = "";
    private String lastMarket = "";
    /**
     * Set to true once setSymbol has filled the table.
     */
    private boolean isScripLoaded = false;
    /**
     * While true, GetSymbol asks for the PortfolioSymbol load; setSymbol clears it so later calls
     * reload scrips instead.
     */
    private boolean LoadSymbol = true;
    JPanel pnl = new JPanel(new BorderLayout(0, 0));
    /**
     * Height given to the top of the split and to jPanel2's minimum when btnChange switches the
     * historical layout; starts at the row size.
     */
    private int dividerSize = HistoricalValuePanelContainer.DividerSizeRow;
    /**
     * True when the historical panel uses the column layout, so opening it puts the divider at
     * DividerSizeColumn rather than DividerSizeRow.
     */
    private boolean isFlag = false;
    private boolean isHistorical = true;
    /**
     * Scroll pane that wraps jPanel2 as the split pane's top component, showing only a vertical
     * bar.
     */
    JScrollPane spliterScrollPane = new JScrollPane();
    /**
     * Maps each localized column title to its column position; filled by setColumnIndex and handed
     * to the MarketWatch constructor.
     */
    private HashMap<String, Integer> columnIndex = new HashMap<String, Integer>();
    private LanguageCentre languageCentre = new LanguageCentre();
    
    
    /**
     * Numbers the columns in the same order as the ColumnData arrays built in the constructor, so
     * a column added or moved must change both places. AveragePrice is inserted only when
     * isAvgPriceInMarketWatch is set, which shifts every later column: Period is 22 with it and 21
     * without, and the last column, 52WeekHigh, is 38 or 37. Keys are translated titles, so two
     * titles that translate to the same text leave only the later index in the map.
     */
    private void setColumnIndex(){
        int index=0;
        columnIndex.put(languageCentre.getValue(LanguageConstant.Market),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Scrip),index++);
        columnIndex.put(languageCentre.getValue("BuyVol"),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Buy),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Sell),index++);
        columnIndex.put(languageCentre.getValue("SellVol"),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.LastPrice),index++);
        columnIndex.put(languageCentre.getValue("Change"),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.High),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Low),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.TotalVolume),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Average),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.PercentChange),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.LowerLock),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.UpperCap),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Trade),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.CompanySnapshot),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Analytics),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Graph),index++);
        columnIndex.put(languageCentre.getValue("MarketCap"),index++);
        columnIndex.put(languageCentre.getValue("NetQuantity"),index++);
        
        if (AppConfig.isAvgPriceInMarketWatch) {
          columnIndex.put(languageCentre.getValue("AveragePrice"),index++);
        }
        
        columnIndex.put(languageCentre.getValue("Period"),index++);
        columnIndex.put(languageCentre.getValue("P/E"),index++);
        columnIndex.put(languageCentre.getValue("DividendYield"),index++);
        columnIndex.put(languageCentre.getValue("P/B"),index++);
        columnIndex.put(languageCentre.getValue("EPS"),index++);
        columnIndex.put(languageCentre.getValue("Dir"),index++);
        columnIndex.put(languageCentre.getValue("LTrdTime"),index++);
        columnIndex.put(languageCentre.getValue("TotalTrd"),index++);
        columnIndex.put(languageCentre.getValue("LTrdVolume"),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.ClosePrice),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.OpenPrice),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.State),index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Flag),index++);
        columnIndex.put(languageCentre.getValue("OutstandingShares"),index++);
        columnIndex.put(languageCentre.getValue("52WeekLow"),index++);
        columnIndex.put(languageCentre.getValue("52WeekAvg"),index++);
        columnIndex.put(languageCentre.getValue("52WeekHigh"),index++);
    }   
    
    /**
     * Builds the widgets first, then the column map, registers with the mediator and creates Mwh.
     * The order matters because MarketWatch receives columnIndex and later steps use widgets made
     * by initComponents. Exceptions during setup are printed and logged, after which the tab names
     * and language texts are still applied.
     */
    public PortfolioWatchHistorical() {

        try {

            
            initComponents();
            setColumnIndex();
            mediator.setPortfolioWatchHistorical(this);
            Mwh = new MarketWatch("Portfolio", columnIndex);
            int index = 0;
            // Given lblSymbolName, the same label that SetSymbol writes the scrip title to.
            pnlHistoricalDataContainer = new HistoricalValuePanelContainer(this, lblSymbolName);
            // Thirty-nine columns, each with a title, a width and a JLabel alignment, including
            // AveragePrice at position 21; used when isAvgPriceInMarketWatch is set, matching
            // setColumnIndex.
            ColumnData[] m_columns_with_avg_price = new ColumnData[]{
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Market), 50, JLabel.LEFT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Scrip), 100, JLabel.LEFT),
                new ColumnData(Mwh, languageCentre.getValue("BuyVol"), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Buy), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Sell), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("SellVol"), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LastPrice), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("Change"), 70, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.High), 70, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Low), 70, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.TotalVolume), 100, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Average), 70, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.PercentChange), 70, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LowerLock), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.UpperCap), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Trade), 90, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.CompanySnapshot), 150, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Analytics), 100, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Graph), 100, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue("MarketCap"), 120, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("NetQuantity"), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("AveragePrice"), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("Period"), 80, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue("P/E"), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("DividendYield"), 120, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("P/B"), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("EPS"), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("Dir"), 40, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue("LTrdTime"), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("TotalTrd"), 70, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("LTrdVolume"), 100, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.ClosePrice), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.OpenPrice), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.State), 50, JLabel.LEFT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Flag), 50, JLabel.LEFT),
                new ColumnData(Mwh, languageCentre.getValue("OutstandingShares"), 120, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("52WeekLow"), 90, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("52WeekAvg"), 90, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("52WeekHigh"), 90, JLabel.RIGHT),
            };
            // The same columns without AveragePrice, thirty-eight in all, for when the option is
            // off; only one of the two arrays is passed to init.
            ColumnData[] m_columns = new ColumnData[]{
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Market), 50, JLabel.LEFT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Scrip), 100, JLabel.LEFT),
                new ColumnData(Mwh, languageCentre.getValue("BuyVol"), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Buy), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Sell), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("SellVol"), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LastPrice), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("Change"), 70, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.High), 70, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Low), 70, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.TotalVolume), 100, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Average), 70, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.PercentChange), 70, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LowerLock), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.UpperCap), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Trade), 90, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.CompanySnapshot), 150, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Analytics), 100, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Graph), 100, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue("MarketCap"), 120, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("NetQuantity"), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("Period"), 80, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue("P/E"), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("DividendYield"), 120, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("P/B"), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("EPS"), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("Dir"), 40, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue("LTrdTime"), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("TotalTrd"), 70, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("LTrdVolume"), 100, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.ClosePrice), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.OpenPrice), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.State), 50, JLabel.LEFT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Flag), 50, JLabel.LEFT),
                new ColumnData(Mwh, languageCentre.getValue("OutstandingShares"), 120, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("52WeekLow"), 90, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("52WeekAvg"), 90, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("52WeekHigh"), 90, JLabel.RIGHT),
            };
            // Flags and display settings are copied onto Mwh before init is called with the chosen
            // column array.
            Mwh.isHistoricalDataWatch = AppConfig.isHistoricalDataWatch;
            Mwh.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor, MyColors.MarketWatchSelectedRowColor, MyColors.MarketWatchIncreaseColor, MyColors.MarketWatchDecreaseColor, LogCommon.MarketWatchFont);
            // Table size follows the screen: on a 1920 x 1080 screen SetHeight becomes 580 and
            // SetWidth becomes 2050.
            Mwh.SetHeight = new JFrame().getToolkit().getScreenSize().height - 500;
            Mwh.SetWidth = new JFrame().getToolkit().getScreenSize().width + 130;
            Mwh.setVisible(true);
            Mwh.setMarket(LogCommon.markets);
            Mwh.Debug = false;
            // Registers this panel so table events reach MarketWatchMessageReceived.
            Mwh.addListener(this);
            Mwh.isUserAddScrip = false;
            Mwh.isDuplicateScrip = false;
            Mwh.ShowTradeButton=AppConfig.ShowTradeButton;
            Mwh.ShowCompanySnapButton=AppConfig.ShowCompanySnapshotButton;
            Mwh.ShowGraphButton=AppConfig.ShowGraphButton;
            Mwh.ShowAnalyticsButton=AppConfig.ShowAnalyticsButton;
            Mwh.isStandardCapital=AppConfig.isStandardCapital;
            if(AppConfig.isAvgPriceInMarketWatch){
                Mwh.init(m_columns_with_avg_price);
            }else{
                Mwh.init(m_columns);
            }
            Mwh.setDefaultColumnIndex();
            // Selecting all the text on focus lets a newly typed symbol replace the old one.
            txtSymbol.addFocusListener(new FocusListener() {

                public void focusGained(FocusEvent e) {
                    txtSymbol.selectAll();
                }

                public void focusLost(FocusEvent e) {
                }
            });
            // Sets a JTextFieldFilter document built from the character set of uppercase letters,
            // digits and '-'; SetSymbol later splits symbols at that '-'.
            txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));
            // Replaces the placeholder items from initComponents with the keys of
            // LogsTC.accountAll.
            cbAccountNo.setModel(new DefaultComboBoxModel(LogsTC.accountAll.keySet().toArray()));
            autoComplete = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(LogsTC.accountAll.keySet().toArray()));
            // Strict auto-completion accepts only entries from the account list, so edited text
            // that reaches SendScripRequest is one of those keys.
            autoComplete.setStrict(true);
            cbAccountNo.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    // React to mouse selection or to an edited entry
                    if (evt.getModifiers() == 16) {
                        SendScripRequest();
                    } else if (evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
                        SendScripRequest();
                    }
                }
            });
            
            // The two radio buttons and refresh share actionPerformed, which reloads the scrips
            // and the detail pane.
            rdOpenPosition.addActionListener(this);
            rdCollateral.addActionListener(this);
            btnRefresh.addActionListener(this);

            // setSelected does not fire an action event, so no load is requested here while
            // portfolioDetail is still null; collateral is the starting choice.
            rdCollateral.setSelected(true);
            // Grouping makes the two choices exclusive for SendScripRequest's if/else test.
            ButtonGroup group = new ButtonGroup();
            group.add(rdOpenPosition);
            group.add(rdCollateral);
            lblSymbolName.setFont(lblSymbolName.getFont().deriveFont(Font.BOLD));
            lblSymbolName.setText(" ");
            // Enter adds the typed scrip to the table only when it is in Scriplist under the key
            // SYMBOL;MARKET, then selects the text whether or not it was added.
            txtSymbol.addKeyListener(new KeyListener() {

                public void keyTyped(KeyEvent e) {
                }

                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        if (SymbolExist()) {
                            Mwh.AddSymbolInMarketWatch(txtSymbol.getText() + ";" + UtilKSE.GetMarketFromsymbol(txtSymbol.getText()), false, false);
                        }
                        txtSymbol.select(0, txtSymbol.getText().length());
                    }
                }

                public void keyReleased(KeyEvent e) {
                }
            });
            // Detail pane receives a reference to this panel; it goes into collapsiblePane below.
            portfolioDetail = new PortfolioDetail(null, this);
           
            // Mwh replaces the placeholder jTable1 as the scroll pane's view.
            scrollPane.setViewportView(Mwh);
            spliterScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            spliterScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            UIManager.put("ScrollBar.background", 1);
            // The vertical bar gets the NxGScrollBarUI look and is narrowed to 7 pixels.
            JScrollBar vbar = spliterScrollPane.getVerticalScrollBar();
            NxGScrollBarUI scrollBarUi = new NxGScrollBarUI();
            scrollBarUi.setMyScrollBarUI(vbar);
            vbar.setPreferredSize(new Dimension(7, 0));
            spliterScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            // jPanel2, the split's top from initComponents, is now wrapped in spliterScrollPane,
            // which becomes the new top component.
            spliterScrollPane.setViewportView(jPanel2);
            splitPane.setBorder(null);
            splitPane.setTopComponent(spliterScrollPane);
            collapsiblePane.add(portfolioDetail);

            // Both panes start collapsed and the divider sits at 0 with no width, so only the
            // table shows until Details or expand is used.
            collapsiblePaneHist.add(pnlHistoricalDataContainer);
            collapsiblePane.setCollapsed(true);
            collapsiblePaneHist.setCollapsed(true);
            splitPane.setDividerLocation(0);
            splitPane.setBorder(null);
            splitPane.setDividerSize(0);
            // Needs pnlHistoricalDataContainer, created above, because empty() also clears it.
            empty();
            Mwh.scrollPane.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {

                public void adjustmentValueChanged(AdjustmentEvent e) {
                    Mwh.GetTable().getVisibleRect();
                }
            });

            // Replaces the designer icons with the images under /common/gui/images.
            btnScripDetail.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/scripDetail.png")));
            btnAnnualStatement.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/AnnualStatements.png")));
            btnQuarterlyStatement.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/QuarterlyStatement.png")));
            // btnScripDetail adds 2 to NewCount on each click; starting from 0, two clicks make it
            // 4, which is above 2, so a panel constructed afterwards drops the lblNew icon from
            // the toolbar.
            if (LogCommon.NewCount > 2) {
                jToolBar1.remove(lblNew);
            }
            
            
        } catch (Exception ex) {
            ex.printStackTrace();
            mediator.PrintLog(ex, "");
        }
        // Default tab texts by key; setRBName can replace them from LogsKSE.Portfolio_Tab_Detail.
        Tab.put("a", languageCentre.getValue("ClientInfo"));
        Tab.put("b", languageCentre.getValue("Portfolio"));
        Tab.put("c", languageCentre.getValue("Collaterals"));
        Tab.put("d", languageCentre.getValue("OpenPosition"));
        Tab.put("g", languageCentre.getValue("CumulativeSummary"));
        // Runs after the try block, so the localized texts replace the designer text set in
        // initComponents.
        setLanguageValues();
    }

    /**
     * Clears the symbol field, its title label and the historical panel; unlike SetEmpty, it keeps
     * lastScrip and lastMarket.
     */
    private void empty() {
        lblSymbolName.setText("");
        txtSymbol.setText("");
        pnlHistoricalDataContainer.empty();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();
        lblAccount = new JLabel();
        txtSymbol = new JTextField();
        lblSymbolName = new JLabel();
        lblSymbol = new JLabel();
        cbAccountNo = new JComboBox<>();
        jToolBar1 = new JToolBar();
        // A filler whose maximum width is 32767 stretches inside the toolbar ahead of the buttons.
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        rdCollateral = new JRadioButton();
        rdOpenPosition = new JRadioButton();
        lblNew = new JLabel();
        btnScripDetail = new JButton();
        btnAnnualStatement = new JButton();
        btnQuarterlyStatement = new JButton();
        btnRefresh = new JButton();
        btnWatchAdvDetail = new JButton();
        btnExpand = new JToggleButton();
        btnChange = new JToggleButton();
        splitPane = new JSplitPane();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        collapsiblePane = new JXCollapsiblePane();
        collapsiblePaneHist = new JXCollapsiblePane();
        pnlMain = new JPanel();
        scrollPane = new JScrollPane();
        jTable1 = new JTable();

        jPanel1.setMaximumSize(new Dimension(32767, 25));
        jPanel1.setMinimumSize(new Dimension(0, 25));
        jPanel1.setPreferredSize(new Dimension(473, 25));

        lblAccount.setFont(new Font("Tahoma", 1, 11));
        lblAccount.setText("Account");

        lblSymbolName.setText("jLabel2");

        lblSymbol.setFont(new Font("Tahoma", 1, 11));
        lblSymbol.setIcon(new ImageIcon(getClass().getResource("/Images/search12.png")));
        lblSymbol.setText("Scrip");
        lblSymbol.setHorizontalTextPosition(SwingConstants.LEFT);

        // Placeholder items, replaced with account numbers in the constructor and in
        // updateAccount.
        cbAccountNo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.add(filler1);

        rdCollateral.setText("Collaterals");
        rdCollateral.setFocusable(false);
        rdCollateral.setHorizontalTextPosition(SwingConstants.RIGHT);
        rdCollateral.setMaximumSize(new Dimension(110, 23));
        rdCollateral.setMinimumSize(new Dimension(110, 23));
        rdCollateral.setPreferredSize(new Dimension(80, 23));
        rdCollateral.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rdCollateralActionPerformed(evt);
            }
        });
        jToolBar1.add(rdCollateral);

        rdOpenPosition.setText("Open Position");
        rdOpenPosition.setFocusable(false);
        rdOpenPosition.setHorizontalTextPosition(SwingConstants.RIGHT);
        rdOpenPosition.setMaximumSize(new Dimension(110, 23));
        rdOpenPosition.setMinimumSize(new Dimension(110, 23));
        rdOpenPosition.setPreferredSize(new Dimension(90, 23));
        jToolBar1.add(rdOpenPosition);

        lblNew.setIcon(new ImageIcon(getClass().getResource("/Images/new.gif")));
        lblNew.setMaximumSize(new Dimension(30, 21));
        lblNew.setMinimumSize(new Dimension(30, 21));
        lblNew.setPreferredSize(new Dimension(30, 21));
        jToolBar1.add(lblNew);

        btnScripDetail.setIcon(new ImageIcon(getClass().getResource("/Images/Annoucements16x16.png")));
        btnScripDetail.setToolTipText("Scrip Details");
        btnScripDetail.setFocusable(false);
        btnScripDetail.setHorizontalTextPosition(SwingConstants.CENTER);
        btnScripDetail.setName("PortfolioWatchHistorical -> btnScripDetail");
        btnScripDetail.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnScripDetail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnScripDetailActionPerformed(evt);
            }
        });
        jToolBar1.add(btnScripDetail);

        btnAnnualStatement.setIcon(new ImageIcon(getClass().getResource("/Images/Annoucements16x16.png")));
        btnAnnualStatement.setToolTipText("Annual Statements");
        btnAnnualStatement.setFocusable(false);
        btnAnnualStatement.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAnnualStatement.setName("PortfolioWatchHistorical -> btnAnnualStatement");
        btnAnnualStatement.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAnnualStatement.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAnnualStatementActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAnnualStatement);

        btnQuarterlyStatement.setIcon(new ImageIcon(getClass().getResource("/Images/Annoucements16x16.png")));
        btnQuarterlyStatement.setToolTipText("Quarterly Statements");
        btnQuarterlyStatement.setFocusable(false);
        btnQuarterlyStatement.setHorizontalTextPosition(SwingConstants.CENTER);
        btnQuarterlyStatement.setName("PortfolioWatchHistorical -> btnQuarterlysttement");
        btnQuarterlyStatement.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnQuarterlyStatement.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnQuarterlyStatementActionPerformed(evt);
            }
        });
        jToolBar1.add(btnQuarterlyStatement);

        btnRefresh.setIcon(new ImageIcon(getClass().getResource("/Images/refresh.png")));
        btnRefresh.setToolTipText("Refresh");
        btnRefresh.setFocusable(false);
        btnRefresh.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnRefresh.setMaximumSize(new Dimension(23, 23));
        btnRefresh.setMinimumSize(new Dimension(23, 23));
        btnRefresh.setName("PortfolioWatchHistorical -> btnRefresh");
        btnRefresh.setPreferredSize(new Dimension(23, 23));
        btnRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(btnRefresh);

        btnWatchAdvDetail.setIcon(new ImageIcon(getClass().getResource("/Images/downarrowgray.png")));
        btnWatchAdvDetail.setText("Details");
        btnWatchAdvDetail.setFocusable(false);
        btnWatchAdvDetail.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnWatchAdvDetail.setMaximumSize(new Dimension(65, 23));
        btnWatchAdvDetail.setMinimumSize(new Dimension(65, 23));
        btnWatchAdvDetail.setName("PortfolioWatchHistorical -> btnWatchAdvDetail");
        btnWatchAdvDetail.setPreferredSize(new Dimension(65, 23));
        btnWatchAdvDetail.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnWatchAdvDetail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnWatchAdvDetailActionPerformed(evt);
            }
        });
        jToolBar1.add(btnWatchAdvDetail);
        btnWatchAdvDetail.getAccessibleContext().setAccessibleName("Detail");

        btnExpand.setIcon(new ImageIcon(getClass().getResource("/Images/RightArrow.png")));
        btnExpand.setFocusable(false);
        btnExpand.setHorizontalTextPosition(SwingConstants.CENTER);
        btnExpand.setName("PortfolioWatchHistorical -> btnExpand");
        btnExpand.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnExpand.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExpandActionPerformed(evt);
            }
        });
        jToolBar1.add(btnExpand);

        btnChange.setIcon(new ImageIcon(getClass().getResource("/Images/switch16.png")));
        // btnChange stays disabled until the historical pane is opened; btnExpand disables it
        // again when it switches back to the detail pane.
        btnChange.setEnabled(false);
        btnChange.setFocusable(false);
        btnChange.setHorizontalTextPosition(SwingConstants.CENTER);
        btnChange.setName("PortfolioWatchHistorical -> btnChange");
        btnChange.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnChange.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnChangeActionPerformed(evt);
            }
        });
        jToolBar1.add(btnChange);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontal order: account label, a 91-pixel account box, scrip label, a 50-pixel symbol
        // field, the title label taking the spare width, then the toolbar.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
                .addComponent(lblSymbolName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3))
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
                .addContainerGap())
        );

        // Gives the scrip label and the title label the same height.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {lblSymbol, lblSymbolName});

        // With vertical orientation, setLeftComponent below sets the top part and
        // setBottomComponent the bottom part.
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

        collapsiblePane.setDirection(JXCollapsiblePane.Direction.RIGHT);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(collapsiblePane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(collapsiblePane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // jPanel3, which holds the detail pane, keeps its preferred width, followed by a 1-pixel
        // gap, and the historical pane takes the remaining width.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(collapsiblePaneHist, GroupLayout.DEFAULT_SIZE, 732, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(collapsiblePaneHist, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jPanel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        splitPane.setLeftComponent(jPanel2);

        // Placeholder table model; the constructor shows Mwh in scrollPane instead.
        jTable1.setModel(new DefaultTableModel(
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
        scrollPane.setViewportView(jTable1);

        GroupLayout pnlMainLayout = new GroupLayout(pnlMain);
        pnlMain.setLayout(pnlMainLayout);
        pnlMainLayout.setHorizontalGroup(pnlMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 733, Short.MAX_VALUE)
        );
        pnlMainLayout.setVerticalGroup(pnlMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE)
        );

        splitPane.setBottomComponent(pnlMain);

        // This panel stacks the header panel, a 1-pixel gap and the split pane.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 735, Short.MAX_VALUE)
            .addComponent(splitPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(splitPane))
        );
    }

    private void rdCollateralActionPerformed(ActionEvent evt) {
    }

    private void btnRefreshActionPerformed(ActionEvent evt) {
    }

    /**
     * Delegates to setCollapseHistorical, which picks the pane from btnExpand's state.
     */
    private void btnWatchAdvDetailActionPerformed(ActionEvent evt) {
          setCollapseHistorical();
    }

    /**
     * Swaps which pane is open. If the detail pane is open, it opens the historical pane, loads
     * lastMarket and lastScrip into it and sets the divider for the current layout. If the
     * historical pane is open instead, it returns to the detail pane with the divider at 220. When
     * both are collapsed, only the toggle's own selected state changes.
     */
    private void btnExpandActionPerformed(ActionEvent evt) {
            if (!collapsiblePane.isCollapsed()) {
                btnChange.setEnabled(true);
                collapsiblePaneHist.setCollapsed(false);
                // An empty lastScrip loads nothing, because addHistoricalData skips empty scrips.
                addHistoricalData(lastMarket, lastScrip);
                collapsiblePane.setCollapsed(true);
                 if (isFlag) {
                    splitPane.setDividerLocation(HistoricalValuePanelContainer.DividerSizeColumn);
                } else {
                    splitPane.setDividerLocation(HistoricalValuePanelContainer.DividerSizeRow);
                }
            } else if (!collapsiblePaneHist.isCollapsed()) {
                btnChange.setEnabled(false);
                collapsiblePane.setCollapsed(false);
                collapsiblePaneHist.setCollapsed(true);
                splitPane.setDividerLocation(220);
            }
    }

    /**
     * Switches the historical panel's layout and moves the divider to the matching height, also
     * setting that height as jPanel2's minimum; isFlag records the choice so that later openings
     * use the same height.
     */
    private void btnChangeActionPerformed(ActionEvent evt) {
        pnlHistoricalDataContainer.setLayout();
          if (btnChange.isSelected()) {
                dividerSize = HistoricalValuePanelContainer.DividerSizeColumn;
                isFlag = true;
            } else {
                dividerSize = HistoricalValuePanelContainer.DividerSizeRow;
                isFlag = false;
            }
            if (splitPane.getDividerSize() >= 0) {
                jPanel2.setMinimumSize(new Dimension(0, dividerSize));
                splitPane.setDividerLocation(dividerSize);
            }
    }

    private void btnAnnualStatementActionPerformed(ActionEvent evt) {
         TradeCast.getInstance().ShowDynamicForm(FormName.Statement, LanguageConstant.AnnualStatements);
    }

    private void btnQuarterlyStatementActionPerformed(ActionEvent evt) {
         TradeCast.getInstance().ShowDynamicForm(FormName.QuarterStatement, LanguageConstant.QuarterlyStatements);
    }

    /**
     * Opens details for the symbol stored in LogsKSE.SelectedSymbol, not the text in txtSymbol,
     * and adds 2 to NewCount, which the constructor compares with 2.
     */
    private void btnScripDetailActionPerformed(ActionEvent evt) {
        mediator.openScripDetails(LogsKSE.SelectedSymbol);
        LogCommon.NewCount += 2;
    }

    /**
     * Returns the selected account text, or an empty string when nothing is selected; refresh
     * compares trade log accounts with it.
     */
    public String getSelectedAccountNo() {
        String account = "";
        if (cbAccountNo.getSelectedItem() != null) {
            account = cbAccountNo.getSelectedItem().toString();
        }
        return account;
    }

    /**
     * An empty scrip, as after SetEmpty or before any SetSymbol, loads nothing.
     */
    public void addHistoricalData(String market, String scrip) {
        if (scrip.length() > 0) {
            pnlHistoricalDataContainer.addHistoricalData(market, scrip);
        }
    }

    /**
     * When btnExpand is selected, the Details button opens or closes the historical pane;
     * otherwise it opens or closes the detail pane. state is read before any change, so it tells
     * whether the detail pane was collapsed when the click arrived.
     */
    private void setCollapseHistorical() {
        boolean state = collapsiblePane.isCollapsed();
        if (btnExpand.isSelected()){
            if (!collapsiblePaneHist.isCollapsed()) {
                btnWatchAdvDetail.setIcon(new ImageIcon(getClass().getResource("/Images/uparrowgray.png")));
                collapsiblePaneHist.setCollapsed(true);
                // Closing the historical pane sets both the divider position and its width to 0,
                // which hides the top part.
                splitPane.setDividerLocation(0);
                splitPane.setDividerSize(0);
            } else {
                btnChange.setEnabled(true);
                collapsiblePaneHist.setCollapsed(false);
                addHistoricalData(lastMarket,lastScrip);
                collapsiblePane.setCollapsed(true);
                
                if (isFlag) {
                    splitPane.setDividerLocation(HistoricalValuePanelContainer.DividerSizeColumn);
                } else {
                    splitPane.setDividerLocation(HistoricalValuePanelContainer.DividerSizeRow);
                }
                
                btnWatchAdvDetail.setIcon(new ImageIcon(getClass().getResource("/Images/downarrowgray.png")));
            }
        }else{
            // Opening the detail pane puts the divider at 220 with a 5-pixel width and enables the
            // split pane.
            if (state) {
            btnWatchAdvDetail.setIcon(new ImageIcon(getClass().getResource("/Images/uparrowgray.png")));
            splitPane.setDividerLocation(220);
            splitPane.setDividerSize(5);
            splitPane.setEnabled(state);
            collapsiblePane.setCollapsed(!state);
        } else {
            // Closing it returns the divider and its width to 0, clears jPanel2's minimum size and
            // disables the split pane.
            btnWatchAdvDetail.setIcon(new ImageIcon(getClass().getResource("/Images/downarrowgray.png")));
            splitPane.setDividerLocation(0);
            jPanel2.setMinimumSize(new Dimension(0, 0));
            splitPane.setDividerSize(0);
            splitPane.setEnabled(state);
            collapsiblePane.setCollapsed(!state);
        }
        }
    }

    /**
     * Passes table events to the mediator with null as the second argument; synchronized on this
     * panel, like SendScripRequest.
     */
    public synchronized void MarketWatchMessageReceived(MarketWatchEvent event) {
        mediator.MarketWatchMessageReceived(event, null);
    }

    /**
     * Shared handler for rdOpenPosition, rdCollateral and btnRefresh: reloads the scrip list for
     * the chosen view and refreshes the detail pane.
     */
    public void actionPerformed(ActionEvent e) {
        SendScripRequest();
        portfolioDetail.setDetails();
    }

    /**
     * Clears the field, the label and the historical panel, and also lastMarket and lastScrip, so
     * opening the historical pane afterwards loads nothing.
     */
    public void SetEmpty(String symbol, boolean isNew) {
        txtSymbol.setText("");
        lblSymbolName.setText("");
        this.lastMarket = "";
        this.lastScrip = "";
        pnlHistoricalDataContainer.empty();
    }

    /**
     * Shows a scrip chosen elsewhere: it fills the field and the detail pane, takes the market
     * from the full symbol, strips any '-' suffix for the title and the historical lookup, and
     * stores both for later openings. For 'ABC-1', the market comes from 'ABC-1', while the title,
     * lastScrip and the historical data use 'ABC'.
     */
    public void SetSymbol(String symbol, boolean isNew) {

        // A blank symbol leaves everything unchanged.
        if (symbol.trim().equalsIgnoreCase("")) {
            return;
        }

        this.txtSymbol.setText(symbol);
        SetScripValuesOnDetail(symbol);

       String market = UtilKSE.GetMarketFromsymbol(symbol);
        this.scrip = symbol;
        if (symbol.indexOf("-") >= 0) {
            symbol = symbol.split("\\-", -1)[0];
        }
        // The Invalid Scrip text appears only when the name map is loaded and lacks the symbol;
        // with an empty map, every symbol gets its title from the mediator.
        if (symbol.length() > 0 && LogCommon.SymbolAndSymbolName.size() > 0 && !LogCommon.SymbolAndSymbolName.containsKey(symbol.trim())) {
            lblSymbolName.setText("Invalid Scrip");
        } else {
            lblSymbolName.setText(mediator.getSymbolTitle(symbol));

        }
            // Stored even for an invalid scrip.
            this.lastMarket = market;
            this.lastScrip = symbol;
            // isNew or a collapsed historical pane skips the load; a later opening uses lastScrip
            // instead.
            if (!isNew && !collapsiblePaneHist.isCollapsed()) {
                addHistoricalData(market, symbol);
            }
    }

    /**
     * Requests the market feed only while Portfolio Watch is the selected tab of MwPanel; the
     * comparison uses the localized tab title.
     */
    public void SendFeedRequest() {
        if (mediator.MwPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.PortfolioWatch))) {
            mediator.SendMsgToFeedServer("MKT-FEED", "Portfolio Watch Historical : SendFeedRequest");
        }
    }

    /**
     * Fills the table from a list like 'ABC:M1;DEF:M2;', the same shape that setAllScrip stores in
     * LogsKSE.PortfolioWatchScrip. Entries are split on ';', empty ones such as the trailing piece
     * are skipped, and each 'ABC:M1' becomes 'ABC;M1', the SYMBOL;MARKET form the Enter handler
     * also uses. Afterwards the first row is selected and the view scrolls to it; Scriplist is not
     * changed here.
     */
    public void setSymbol(String symbolList) {
        // Cleared first so that later GetSymbol calls reload scrips instead of symbols.
        LoadSymbol = false;
        SendFeedRequest();
        Mwh.RemoveAllSymbolFromWatch();
        String[] Symbols = symbolList.split("\\;", -1);
        
        for (int i = 0; i < Symbols.length; i++) {
            if (Symbols[i].length() > 0) {
                Mwh.AddSymbolInMarketWatch(Symbols[i].replace(':', ';'), false, false);
            }
        }
        Mwh.SelectRow(0);
        isScripLoaded = true;
        Util.ScrollToFirstOrLastRow(true, Mwh.GetTable(), Mwh.scrollPane);
    }

    /**
     * Removes the row keyed SYMBOL;MARKET.
     */
    public void SymbolRemove(String Symbol, String Market) {
        Mwh.RemoveSymbolFromWatch(Symbol + ";" + Market);
    }

    /**
     * Only clears the entry field, the label and the historical panel; the table row stays.
     */
    public void SymbolRemove(String symbol, boolean flag) {
        empty();
    }

    /**
     * Starts a background LoadLogs thread whose request prefix depends on the radio choice, so the
     * call returns before the reply arrives; with neither radio selected, no request is made. It
     * then resets the detail pane and the entry field and sets the account box tooltip to the
     * account's entry in LogsTC.accountAll.
     */
    public synchronized void SendScripRequest() {
        if (rdOpenPosition.isSelected()) {
            LoadLogs OpenPositionScrip = new LoadLogs("OpenPositionScrip=", true);
            new ThreadWithName(OpenPositionScrip, "OpenPositionScrip").start();
        } else if (rdCollateral.isSelected()) {
            LoadLogs CollateralScrip = new LoadLogs("CollateralScrip=", true);
            new ThreadWithName(CollateralScrip, "CollateralScrip").start();
        }
        portfolioDetail.resetScripField();
        portfolioDetail.setDetails();
        txtSymbol.setText("");
        lblSymbolName.setText("");
        // No selection, or an account missing from accountAll, throws here, and the tooltip is
        // cleared instead.
        try{
          cbAccountNo.setToolTipText(LogsTC.accountAll.get(cbAccountNo.getSelectedItem().toString().trim()).toString()); 
        }catch(Exception ex){
          cbAccountNo.setToolTipText(null);
        }
        

    }

    /**
     * Rebuilds the table and Scriplist from a reply with rows separated by '|' and fields by ';':
     * symbol, net quantity, and two more values passed on with it. For
     * 'ABC;100;12.5;12|DEF;-20;8;7.9|' it adds two rows, Scriplist gets 'ABC;m' and 'DEF;m' where
     * m is each symbol's market, PortfolioWatchScrip becomes 'ABC:m;DEF:m;' and netQty becomes 80.
     * It then sends that list to setMarketData and as a MKT-FEED subscription.
     */
    public void setAllScrip(String scrip) {

        try {
            LogsKSE.PortfolioWatchScrip = "";
            netQty = 0;
            Mwh.RemoveAllSymbolFromWatch();
            Scriplist.clear();

            // A reply without any '|', even a single row, counts as empty: the table stays cleared
            // and the detail and entry fields are reset, but the empty list is still sent below.
            if (scrip.indexOf("|") >= 0) {
                String[] row = scrip.split("\\|", -1);
                for (int i = 0; i < row.length; i++) {
                    if (!row[i].equalsIgnoreCase("")) {
                        // A row with fewer than four fields, or a non-numeric quantity, throws;
                        // the catch logs it, rows added so far remain, and the two feed messages
                        // are not sent.
                        String[] data = row[i].split("\\;", -1);
                        String sym = data[0] + ":" + UtilKSE.GetMarketFromsymbol(data[0]) + ";";
                        Scriplist.add(data[0] + ";" + UtilKSE.GetMarketFromsymbol(data[0]));
                        LogsKSE.PortfolioWatchScrip = LogsKSE.PortfolioWatchScrip + sym;
                       Mwh.AddSymbolInPortfolioMarketWatch(data[0], UtilKSE.GetMarketFromsymbol(data[0]), data[1], data[2], data[3], false, false);
                        
                        netQty += Integer.parseInt(data[1]);
                    }
                }
            } else {
                portfolioDetail.resetScripField();
                txtSymbol.setText("");
                lblSymbolName.setText("");
            }
            // Any '|' left in the list becomes ';' before it goes to setMarketData with this panel
            // as the target.
            mediator.setMarketData("MarketWatchAllScrip",LogsKSE.PortfolioWatchScrip.replaceAll("\\|", ";") , "", null, this);
            mediator.SendMsgToFeedServer("MKT-FEED|" + LogsKSE.PortfolioWatchScrip, "Portfolio Watch Historical: setAllScrip");
        } catch (Exception ex) {
            ex.printStackTrace();
            mediator.PrintLog(ex, "");
        }
    }

    /**
     * Passes fields 1 to 3 of each row in lastValues to setNetQtyAvgPriceAndClosePrice for rows
     * already in the table, using the same row format as setAllScrip. Without a '|', nothing
     * happens, and a bad row stops the loop and is only logged.
     */
    public void setScrip() {
        try {
            if (lastValues.indexOf("|") >= 0) {
                String[] row = lastValues.split("\\|", -1);
                for (int i = 0; i < row.length; i++) {
                    if (!row[i].equalsIgnoreCase("")) {
                        String[] data = row[i].split("\\;", -1);
                        Mwh.setNetQtyAvgPriceAndClosePrice(data[0], UtilKSE.GetMarketFromsymbol(data[0]), data[1], data[2], data[3]);
                    }
                }
            }
        } catch (Exception ex) {
            mediator.PrintLog(ex, "");
        }
    }

    /**
     * Rebuilds the account list on the event thread and then reloads the scrips; it does nothing
     * until the constructor has installed autoComplete. The old support is uninstalled before the
     * model is replaced and a new one is installed on the new keys.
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
     * Skips the call while portfolioDetail is null; passes false here, while FeedReceived passes
     * true.
     */
    private void SetScripValuesOnDetail(String scrip) {
        if (portfolioDetail != null) {
            portfolioDetail.setScripValues(scrip, false);
        }
    }

    /**
     * On each feed update, refreshes the detail pane for the current full scrip and reapplies
     * lastValues to the table.
     */
    public void FeedReceived() {
        if (portfolioDetail != null) {
            portfolioDetail.setScripValues(scrip, true);
        }
        setScrip();
    }

    /**
     * Opens the trade window only when LogsKSE.MarketStauts matches neither of the two status
     * codes tested.
     */
    public void openTradeWindow() {
        if (!LogsKSE.MarketStauts.equalsIgnoreCase("OHO") && !LogsKSE.MarketStauts.equalsIgnoreCase("OHP")) {
            portfolioDetail.openTradeWindowHistorical();
        }
    }
 /**
  * Handles only messages containing 'FIL$'. The third '$'-separated piece holds the '|'-separated
  * trade records, and a message with fewer pieces is ignored. Any parse error is printed and
  * dropped.
  */
 public void onTradeLogReceived(String message, boolean isMyOrder){
        try {
            if (message.indexOf("FIL$")>=0) {
                String[] fillog = Utilities_2.split(message, '$');
                if (fillog.length>2) {
                    prepairForParse(fillog[2]);
                  }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Splits the records on '|' and parses each non-blank one; exceptions go back to
     * onTradeLogReceived.
     */
    public void prepairForParse(String log) throws Exception
    {
    
    String logList[] = Utilities_2.split(log, '|');
    for(int i=0;i<logList.length;i++)
    {
    if((logList[i].trim()).length()>0)
         if((logList[i].trim()).length()>0)
            parse(logList[i]);
    }
    }

    /**
     * Only a record that Tradelog.parse accepts can trigger a refresh; other records and
     * exceptions are dropped.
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
     * True when the typed text plus its market, as SYMBOL;MARKET, is in Scriplist, so only scrips
     * from the last reply pass.
     */
    private boolean SymbolExist(){
        String scr = txtSymbol.getText()+";"+UtilKSE.GetMarketFromsymbol(txtSymbol.getText());
        if(Scriplist.contains(scr)){
            return true;
        }
        return false;
    }

    // Schedules a delayed scrip reload after a matching trade log, restarting the pending one if it is too recent
    private void refresh(Tradelog tlog) {

        // A trade counts when it is for the selected account or the Portfolio Watch tab is
        // showing, and in either case only for a scrip already in Scriplist.
        String account = tlog.Tradelog_ACCOUNT;
        String scr = tlog.Tradelog_SYMBOL+";"+UtilKSE.GetMarketFromsymbol(tlog.Tradelog_SYMBOL);
        
          if ((account.equalsIgnoreCase(getSelectedAccountNo()) || mediator.MwPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.PortfolioWatch))) && Scriplist.contains(scr)) {
            
            // Example: the first matching trade at time T finds lastCallTime 0, takes the first
            // branch, sets lastCallTime to T and schedules a reload at T+30s. A second trade at
            // T+10s has a diff of 10000, so the pending timer is cancelled and a new one fires at
            // T+40s; each further trade within 30 s of T pushes the reload back again.
            long diff = Calendar.getInstance().getTimeInMillis() - lastCallTime;
            if (diff >= delayInRefresh) {
                // Adding diff makes lastCallTime the current time.
                lastCallTime += diff;
                MyTimerTask timerTask = new MyTimerTask();
                // Each reload gets its own Timer, which the task cancels after running; the task
                // must know its owner before it is scheduled.
                timer = new Timer();
                timerTask.owner = timer;
                timer.schedule(timerTask, delayInRefresh);
            } else {
                try {
                    // Cancelling discards the pending reload, so only the rescheduled one runs.
                    timer.cancel();
                    MyTimerTask timerTask = new MyTimerTask();
                    timer = new Timer();
                    timerTask.owner = timer;
                    timer.schedule(timerTask, delayInRefresh);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }



    }
    
    
    /**
     * One-shot task that reloads the scrips on the Timer's own thread and then cancels its owner,
     * ending that Timer's thread even if the reload throws.
     */
    class MyTimerTask extends TimerTask {

        private Timer owner;

        @Override
        public void run() {
            try {
                SendScripRequest();
            } finally {
                if (owner != null) {
                    owner.cancel();
                }
            }
        }
    }

    /**
     * Delegates to the detail pane.
     */
    public void setMessage(MessageType messageType, String message) {
        portfolioDetail.setMessage(messageType, message);
    }

    public void enableDisableButton(boolean enable) {
        portfolioDetail.enableDisableButton(enable);
    }
    
    /**
     * Passes isOffHour straight to the detail pane as its enable flag.
     */
    public void initOffHourSettings(boolean isOffHour){
      portfolioDetail.enableDisableButton(isOffHour);
    }

    /**
     * Overrides tab texts from LogsKSE.Portfolio_Tab_Detail, whose entries are 'text,key'
     * separated by ';' with any '|' removed; for 'Coll,c;Open,d;|', keys c and d get 'Coll' and
     * 'Open'. The stripped string is written back to the shared field, and a non-empty entry
     * without a comma throws. The radio and detail texts are then updated.
     */
    public void setRBName() {
      
      if (LogsKSE.Portfolio_Tab_Detail != null && LogsKSE.Portfolio_Tab_Detail.length() > 0) {      
          LogsKSE.Portfolio_Tab_Detail = LogsKSE.Portfolio_Tab_Detail.replaceAll("\\|", "");
          String[] TabList = LogsKSE.Portfolio_Tab_Detail.split("\\;", -1);
           for (int i = 0; i < TabList.length; i++) { 
            if (TabList[i].length() > 0) {                                            
            Tab.put(TabList[i].split("\\,", -1)[1], TabList[i].split("\\,", -1)[0]);
          }
        }
      }
      SetTabNames();
    }

    private void SetTabNames() {
        // Runs directly on the event thread and otherwise posts the same update to it; keys c and
        // d supply the collateral and open position texts.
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

    /**
     * Copies the fundamentals from the bean into the table row for the given market and scrip.
     */
    public void setMarketData(String market, String scrip, MarketWatchBean bean) {
        Mwh.setMarketData(market, scrip, bean.period, bean.marketcap, bean.pricetoearning, bean.dividendYield, bean.pricetobook,bean.eps,bean.outstandingshares, bean._52weekavgvol, bean._52weekhigh,bean._52weeklow);
    }
    
    
    /**
     * Before setSymbol has run, requests the PortfolioSymbol load in a background LoadLogs thread;
     * afterwards it reloads the account's scrips instead.
     */
    public void GetSymbol(){    
        if(LoadSymbol){ 
      
         LoadLogs PortfolioSymbol = new LoadLogs("PortfolioSymbol=", true);
          new ThreadWithName(PortfolioSymbol, "PortfolioSymbol").start();       
        }else{
        SendScripRequest();
        }
    }
    

    /**
     * Widgets created in initComponents; the two radio buttons are public.
     */
    private JButton btnAnnualStatement;
    private JToggleButton btnChange;
    private JToggleButton btnExpand;
    private JButton btnQuarterlyStatement;
    private JButton btnRefresh;
    private JButton btnScripDetail;
    private JButton btnWatchAdvDetail;
    private JComboBox cbAccountNo;
    private JXCollapsiblePane collapsiblePane;
    private JXCollapsiblePane collapsiblePaneHist;
    private Box.Filler filler1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JTable jTable1;
    private JToolBar jToolBar1;
    private JLabel lblAccount;
    private JLabel lblNew;
    private JLabel lblSymbol;
    private JLabel lblSymbolName;
    private JPanel pnlMain;
    public JRadioButton rdCollateral;
    public JRadioButton rdOpenPosition;
    private JScrollPane scrollPane;
    private JSplitPane splitPane;
    private JTextField txtSymbol;

    /**
     * Overwrites the designer texts with language values; SetTabNames may later replace the radio
     * texts with Tab entries.
     */
    private void setLanguageValues() {
           lblAccount.setText(languageCentre.getValue("Account"));
           lblSymbol.setText(languageCentre.getValue(LanguageConstant.Scrip));
           rdCollateral.setText(languageCentre.getValue("Collaterals"));
           rdOpenPosition.setText(languageCentre.getValue("OpenPosition"));
           btnRefresh.setToolTipText(languageCentre.getValue(LanguageConstant.Refresh));
           btnWatchAdvDetail.setText(languageCentre.getValue(LanguageConstant.Details));
           btnWatchAdvDetail.getAccessibleContext().setAccessibleName(languageCentre.getValue(LanguageConstant.Details));
           btnScripDetail.setToolTipText(languageCentre.getValue(LanguageConstant.ScripDetails));
           btnAnnualStatement.setToolTipText(languageCentre.getValue(LanguageConstant.AnnualStatements));
           btnQuarterlyStatement.setToolTipText(languageCentre.getValue(LanguageConstant.QuarterlyStatements));
    }
}
