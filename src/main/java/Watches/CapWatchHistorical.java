/*
 * Shows the upper-capped and lower-capped symbol lists in two market watches, one above the other
 * in a split pane, with a scrip toolbar on top and a collapsible historical-data panel between the
 * toolbar and the watches. Each list is held twice: as rows in its watch and as a string of
 * "SYMBOL:MARKET;" entries, and the two strings together form the feed request sent to the feed
 * server. Whole lists arrive through SetUpperCappedString and SetLowerCappedString, which rebuild
 * the rows. AddUpperCAPSymbol, AddLowerCAPSymbol and the two Remove methods change single entries.
 * Row selections reach SetSymbolUpperCap or SetSymbolLowerCap, which update the scrip field and
 * name label and load history for the symbol while the pane is expanded. The constructor registers
 * the panel with the Mediator singleton, and watch events and market data flow through it.
 */
package Watches;

import Beans.MarketWatchBean;

import CATALYST.Control.ColumnData;
import CATALYST.Control.MarketWatch;
import CATALYST.Control.MarketWatchEvent;
import CATALYST.Control.MarketWatchListner;
import CATALYST.Control.Utilities_2;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.LoadLogs;
import Utilities.ThreadWithName;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Util;
import common.interfaces.MarketData;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * Both watches register this panel as their MarketWatchListner, so events from either go to
 * MarketWatchMessageReceived. As MarketData it takes fundamentals in setMarketData. As
 * ActionListener it handles only the refresh button.
 */
public class CapWatchHistorical extends JPanel implements MarketWatchListner, MarketData, ActionListener {

    /**
     * Watch for upper-capped symbols. It is built in the constructor after setColumnIndex has
     * filled columnIndex, and is wrapped by upperPanel.
     */
    public MarketWatch MwhUpperCap;
    /**
     * Watch for lower-capped symbols. It is assigned in the constructor only after both column
     * arrays have been built, and is wrapped by lowerPanel.
     */
    public MarketWatch MwhLowerCap;
    public JPopupMenu popup = new JPopupMenu();
    public static String ltPrice = "";
    public static String sys = "";
    public JComboBox comboBox_sectorlist = new JComboBox();
    /**
     * The shared Mediator instance. The constructor registers this panel with it, and it carries
     * feed requests, watch events and symbol titles.
     */
    private Mediator mediator = Mediator.getInstance();
    /**
     * Stays true until GetUpperCapAndLowerCapSymbol first starts the loader threads. The refresh
     * button sets it back to true so the next call reloads both lists instead of only resending
     * the feed request.
     */
    private boolean FirstLoad = true;
    /**
     * Upper list as "SYMBOL:MARKET;" entries, each ending in ';', for example "ABC:M;XYZ:M;".
     * SendFeedRequest joins it directly with LowerCappedSymbols, so the trailing ';' keeps the two
     * lists apart.
     */
    private String UpperCappedSymbols = "";
    private String LowerCappedSymbols = "";
    /**
     * Split of the last string passed to SetUpperCappedString, read by SymbolExist. The Add and
     * Remove methods change only the string and never this array.
     */
    private String[] UCSymbols = null;
    private String[] LCSymbols = null;
    JLabel UpperCappedCountLabel = null;
    JLabel LowerLockedCountLabel = null;
    /**
     * Holds the historical-data views. It is created in the constructor with this panel and
     * lblSymbolName, and is placed inside collapsiblePane.
     */
    private HistoricalValuePanelContainer pnlHistoricalDataContainer = null;
    /**
     * Last selected scrip and its market. setCollaspe uses them to load history when the pane is
     * expanded after a selection was made while it was collapsed.
     */
    private String lastScrip = "";
    private String lastMarket = "";
    private boolean LoadSymbol = true;
    private boolean isScripLoaded = false;
    private UpperCapPanel upperPanel = null;
    private LowerCapPanel lowerPanel = null;
    /**
     * Per-watch switches read by SetSymbolUpperCap and SetSymbolLowerCap. A full list load sets
     * them to false, and addHistoricalDataUpperCap or addHistoricalDataLowerCap sets them back to
     * true.
     */
    private boolean isShowHistoricalDataUpperCap = true;
    private boolean isShowHistoricalDataLowerCap = true;
    /**
     * Preferred height of the history container. It switches between the row and column constants
     * of HistoricalValuePanelContainer when btnChange is toggled.
     */
    private int dividerSize = HistoricalValuePanelContainer.DividerSizeRow;
    /**
     * Translated column title to column position. setColumnIndex fills it before either watch is
     * constructed, and both watches receive the same map.
     */
    private HashMap<String, Integer> columnIndex = new HashMap<String, Integer>();
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Maps each translated column title to its position in the watch table.
     */
    private void setColumnIndex() {
        // Post-increment gives the first title 0 and each later title the next number, 0 to 36.
        // The order must match the m_columns arrays in the constructor. If two translations come
        // out equal, the later put overwrites the earlier index.
        int index = 0;
        columnIndex.put(languageCentre.getValue(LanguageConstant.Market), index++);//0
        columnIndex.put(languageCentre.getValue(LanguageConstant.Scrip), index++);//1
        columnIndex.put(languageCentre.getValue("BuyVol"), index++);//2
        columnIndex.put(languageCentre.getValue(LanguageConstant.Buy), index++);//3
        columnIndex.put(languageCentre.getValue(LanguageConstant.Sell), index++);//4
        columnIndex.put(languageCentre.getValue("SellVol"), index++);//5
        columnIndex.put(languageCentre.getValue(LanguageConstant.LastPrice), index++);//6
        columnIndex.put(languageCentre.getValue("Change"), index++);//7
        columnIndex.put(languageCentre.getValue(LanguageConstant.High), index++); //8
        columnIndex.put(languageCentre.getValue(LanguageConstant.Low), index++);  //9
        columnIndex.put(languageCentre.getValue(LanguageConstant.TotalVolume), index++);//10
        columnIndex.put(languageCentre.getValue(LanguageConstant.Average), index++);//11
        columnIndex.put(languageCentre.getValue(LanguageConstant.PercentChange), index++);//12
        columnIndex.put(languageCentre.getValue(LanguageConstant.LowerLock), index++);//13
        columnIndex.put(languageCentre.getValue(LanguageConstant.UpperCap), index++);//14
        columnIndex.put(languageCentre.getValue(LanguageConstant.Trade), index++);//15
        columnIndex.put(languageCentre.getValue(LanguageConstant.CompanySnapshot), index++);//16
        columnIndex.put(languageCentre.getValue(LanguageConstant.Analytics), index++);//17
        columnIndex.put(languageCentre.getValue(LanguageConstant.Graph), index++);//18
        columnIndex.put(languageCentre.getValue("MarketCap"), index++);//19
        columnIndex.put(languageCentre.getValue("Period"), index++);//20
        columnIndex.put(languageCentre.getValue("P/E"), index++);//21
        columnIndex.put(languageCentre.getValue("DividendYield"), index++);//22
        columnIndex.put(languageCentre.getValue("P/B"), index++);//23
        columnIndex.put(languageCentre.getValue("EPS"), index++);//24
        columnIndex.put(languageCentre.getValue("Dir"), index++);//25
        columnIndex.put(languageCentre.getValue("LTrdTime"), index++);//26
        columnIndex.put(languageCentre.getValue("TotalTrd"), index++);//27
        columnIndex.put(languageCentre.getValue("LTrdVolume"), index++);//28
        columnIndex.put(languageCentre.getValue(LanguageConstant.ClosePrice), index++);//29
        columnIndex.put(languageCentre.getValue(LanguageConstant.OpenPrice), index++);//30
        columnIndex.put(languageCentre.getValue(LanguageConstant.State), index++);//31
        columnIndex.put(languageCentre.getValue(LanguageConstant.Flag), index++);//32
        columnIndex.put(languageCentre.getValue("OutstandingShares"), index++);//33
        columnIndex.put(languageCentre.getValue("52WeekLow"), index++);//34
        columnIndex.put(languageCentre.getValue("52WeekAvg"), index++);//35
        columnIndex.put(languageCentre.getValue("52WeekHigh"), index++);//36
    }

    /**
     * initComponents has to run first because the later steps use its components; for example,
     * lblSymbolName is handed to the history container. setColumnIndex has to run before the
     * watches are created, because they receive columnIndex. Any exception is printed and
     * construction goes no further, leaving the panel only partly set up.
     */
    public CapWatchHistorical() {
        try {
            initComponents();
            setColumnIndex();
            // Registers this instance with the mediator, which routes watch events and data back
            // to it.
            mediator.setCapWatchHistorical(this);
            MwhUpperCap = new MarketWatch(LanguageConstant.CapWatch, columnIndex);

            // The history container writes its status into lblSymbolName and gets this panel as
            // its owner.
            pnlHistoricalDataContainer = new HistoricalValuePanelContainer(this, lblSymbolName);
            // Pins the container at 165 pixels high through all four size hints. setCollaspe and
            // btnChange later replace only the preferred size with dividerSize.
            pnlHistoricalDataContainer.setSize(new Dimension(0, 165));
            pnlHistoricalDataContainer.setPreferredSize(new Dimension(0, 165));
            pnlHistoricalDataContainer.setMinimumSize(new Dimension(0, 165));
            pnlHistoricalDataContainer.setMaximumSize(new Dimension(0, 165));
            // Thirty-seven columns, given as title, width in pixels and alignment, in the same
            // order as the indices from setColumnIndex: 0 is Market, 1 is Scrip, and so on to 36,
            // 52WeekHigh.
            ColumnData m_columns[] = {
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Market), 50, JLabel.LEFT),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Scrip), 100, JLabel.LEFT),
                new ColumnData(MwhUpperCap, languageCentre.getValue("BuyVol"), 80, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Buy), 80, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Sell), 80, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue("SellVol"), 80, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.LastPrice), 80, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue("Change"), 70, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.High), 70, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Low), 70, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.TotalVolume), 100, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Average), 70, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.PercentChange), 70, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.LowerLock), 80, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.UpperCap), 80, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Trade), 80, JLabel.CENTER),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.CompanySnapshot), 150, JLabel.CENTER),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Analytics), 100, JLabel.CENTER),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Graph), 100, JLabel.CENTER),
                new ColumnData(MwhUpperCap, languageCentre.getValue("MarketCap"), 120, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue("Period"), 80, JLabel.CENTER),
                new ColumnData(MwhUpperCap, languageCentre.getValue("P/E"), 80, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue("DividendYield"), 120, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue("P/B"), 80, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue("EPS"), 80, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue("Dir"), 40, JLabel.CENTER),
                new ColumnData(MwhUpperCap, languageCentre.getValue("LTrdTime"), 80, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue("TotalTrd"), 70, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue("LTrdVolume"), 100, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.ClosePrice), 80, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.OpenPrice), 80, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.State), 50, JLabel.LEFT),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Flag), 50, JLabel.LEFT),
                new ColumnData(MwhUpperCap, languageCentre.getValue("OutstandingShares"), 120, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue("52WeekLow"), 90, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue("52WeekAvg"), 90, JLabel.RIGHT),
                new ColumnData(MwhUpperCap, languageCentre.getValue("52WeekHigh"), 90, JLabel.RIGHT)
            };

            // The same titles, widths and alignments in the same order as m_columns; this array
            // goes to MwhLowerCap.init.
            ColumnData m_columns1[] = {
                new ColumnData(MwhLowerCap, languageCentre.getValue(LanguageConstant.Market), 50, JLabel.LEFT),
                new ColumnData(MwhLowerCap, languageCentre.getValue(LanguageConstant.Scrip), 100, JLabel.LEFT),
                new ColumnData(MwhLowerCap, languageCentre.getValue("BuyVol"), 80, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue(LanguageConstant.Buy), 80, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue(LanguageConstant.Sell), 80, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue("SellVol"), 80, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue(LanguageConstant.LastPrice), 80, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue("Change"), 70, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue(LanguageConstant.High), 70, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue(LanguageConstant.Low), 70, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue(LanguageConstant.TotalVolume), 100, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue(LanguageConstant.Average), 70, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue(LanguageConstant.PercentChange), 70, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue(LanguageConstant.LowerLock), 80, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue(LanguageConstant.UpperCap), 80, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue(LanguageConstant.Trade), 80, JLabel.CENTER),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.CompanySnapshot), 150, JLabel.CENTER),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Analytics), 100, JLabel.CENTER),
                new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Graph), 100, JLabel.CENTER),
                new ColumnData(MwhLowerCap, languageCentre.getValue("MarketCap"), 120, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue("Period"), 80, JLabel.CENTER),
                new ColumnData(MwhLowerCap, languageCentre.getValue("P/E"), 80, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue("DividendYield"), 120, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue("P/B"), 80, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue("EPS"), 80, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue("Dir"), 40, JLabel.CENTER),
                new ColumnData(MwhLowerCap, languageCentre.getValue("LTrdTime"), 80, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue("TotalTrd"), 70, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue("LTrdVolume"), 100, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue(LanguageConstant.ClosePrice), 80, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue(LanguageConstant.OpenPrice), 80, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue(LanguageConstant.State), 50, JLabel.LEFT),
                new ColumnData(MwhLowerCap, languageCentre.getValue(LanguageConstant.Flag), 50, JLabel.LEFT),
                new ColumnData(MwhLowerCap, languageCentre.getValue("OutstandingShares"), 120, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue("52WeekLow"), 90, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue("52WeekAvg"), 90, JLabel.RIGHT),
                new ColumnData(MwhLowerCap, languageCentre.getValue("52WeekHigh"), 90, JLabel.RIGHT),};

            // The flags and colours below are assigned before init so the watch has them when it
            // builds its table from the columns.
            MwhUpperCap.isHistoricalDataWatch = AppConfig.isHistoricalDataWatch;
            MwhUpperCap.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor, MyColors.MarketWatchSelectedRowColor, MyColors.MarketWatchIncreaseColor, MyColors.MarketWatchDecreaseColor, LogCommon.MarketWatchFont);

            // Size follows the screen. On a 1920×1080 screen the height is 1080 - 500 = 580 and
            // the width 1920 + 130 = 2050.
            MwhUpperCap.SetHeight = new JFrame().getToolkit().getScreenSize().height - 500;
            MwhUpperCap.SetWidth = new JFrame().getToolkit().getScreenSize().width + 130;
            MwhUpperCap.setMarket(LogCommon.markets);
            MwhUpperCap.Debug = false;
            // The watch calls back into MarketWatchMessageReceived, which passes every event to
            // the mediator.
            MwhUpperCap.addListener(CapWatchHistorical.this);
            // Turns off user adding of scrips on this watch; its rows come only from the cap
            // lists.
            MwhUpperCap.isUserAddScrip = false;
            MwhUpperCap.ShowTradeButton = AppConfig.ShowTradeButton;
            MwhUpperCap.ShowCompanySnapButton = AppConfig.ShowCompanySnapshotButton;
            MwhUpperCap.ShowGraphButton = AppConfig.ShowGraphButton;
            MwhUpperCap.ShowAnalyticsButton = AppConfig.ShowAnalyticsButton;
            MwhUpperCap.isStandardCapital = AppConfig.isStandardCapital;
            // init builds the table from the column array; setDefaultColumnIndex runs after it,
            // once the table exists.
            MwhUpperCap.init(m_columns);
            MwhUpperCap.setDefaultColumnIndex();
            // The market selector lists LogCommon.markets without the empty entry. removeItem
            // leaves the model unchanged if there is no "" in it.
            MwhUpperCap.comboBox.setModel(new DefaultComboBoxModel(LogCommon.markets));
            MwhUpperCap.comboBox.removeItem("");



            // Built with the same columnIndex map and set up with the same steps as the upper
            // watch.
            MwhLowerCap = new MarketWatch(LanguageConstant.CapWatch, columnIndex);

            MwhLowerCap.isHistoricalDataWatch = AppConfig.isHistoricalDataWatch;
            MwhLowerCap.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor, MyColors.MarketWatchSelectedRowColor, MyColors.MarketWatchIncreaseColor, MyColors.MarketWatchDecreaseColor, LogCommon.MarketWatchFont);

            MwhLowerCap.SetHeight = new JFrame().getToolkit().getScreenSize().height - 500;
            MwhLowerCap.SetWidth = new JFrame().getToolkit().getScreenSize().width + 130;
            MwhLowerCap.setMarket(LogCommon.markets);
            MwhLowerCap.Debug = false;
            MwhLowerCap.addListener(CapWatchHistorical.this);
            MwhLowerCap.isUserAddScrip = false;
            MwhLowerCap.ShowTradeButton = AppConfig.ShowTradeButton;
            MwhLowerCap.ShowCompanySnapButton = AppConfig.ShowCompanySnapshotButton;
            MwhLowerCap.ShowGraphButton = AppConfig.ShowGraphButton;
            MwhLowerCap.ShowAnalyticsButton = AppConfig.ShowAnalyticsButton;

            MwhLowerCap.isStandardCapital = AppConfig.isStandardCapital;
            MwhLowerCap.init(m_columns1);
            MwhLowerCap.setDefaultColumnIndex();
            MwhLowerCap.comboBox.setModel(new DefaultComboBoxModel(LogCommon.markets));
            MwhLowerCap.comboBox.removeItem("");


            // Bold HTML title. setLanguageValues replaces it with plain text at the end of the
            // constructor, and the mouse handlers below switch between bold and underlined HTML on
            // hover.
            lblScripBrowse.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></html>");

            // Clicks are handled by this class's actionPerformed, which reloads both cap lists.
            btnRefresh.addActionListener(this);
            btnRefresh.setIcon(new ImageIcon(getClass().getResource("/Images/refresh.png")));
            btnRefresh.setToolTipText("Refresh Scrip");
            // Removes the button text so only the refresh icon shows.
            btnRefresh.setText("");
            lblSymbol2.setFont(lblSymbol2.getFont().deriveFont(Font.BOLD));
            lblSymbol2.setText("Scrip ");
            lblSymbol2.setIcon(new ImageIcon(getClass().getResource("/Images/search12.png")));
            lblSymbol2.setHorizontalTextPosition(SwingConstants.LEFT);
            lblSymbolName.setFont(lblSymbolName.getFont().deriveFont(Font.BOLD));
            lblSymbol2.setHorizontalAlignment(SwingConstants.RIGHT);

            // Clicking opens the Scrip Browse form through the mediator's TradeCast. Entering and
            // leaving the label switch the hand cursor and the underline, so the label reads as a
            // link.
            lblScripBrowse.addMouseListener(new MouseListener() {
                public void mouseClicked(MouseEvent e) {
                    mediator.tradecast.ShowDynamicForm(FormName.ScripBrowse, LanguageConstant.ScripBrowse);
                }

                public void mousePressed(MouseEvent e) {
                }

                public void mouseReleased(MouseEvent e) {
                }

                public void mouseEntered(MouseEvent e) {
                    lblScripBrowse.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    lblScripBrowse.setText("<html><u><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></u></html>");
                }

                public void mouseExited(MouseEvent e) {
                    lblScripBrowse.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    lblScripBrowse.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></html>");
                }


            });

            // The document is built from uppercase letters, digits and '-'.
            // txtSymbolActionPerformed later splits the entered text at '-'.
            txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));

            // Each watch sits in its own cap panel, whose addCount shows the entry count; the
            // upper list goes on top of the split pane and the lower list below it.
            upperPanel = new UpperCapPanel();
            upperPanel.addMarketWatch(MwhUpperCap);
            lowerPanel = new LowerCapPanel();
            lowerPanel.addMarketWatch(MwhLowerCap);

            splitPanel.setTopComponent(upperPanel);
            splitPanel.setBottomComponent(lowerPanel);
            splitPanel.setOneTouchExpandable(true);
            // The upper watch starts 180 pixels tall; the one-touch arrows let the user collapse
            // either side.
            splitPanel.setDividerLocation(180);

            collapsiblePane.add(pnlHistoricalDataContainer);

            // setCollaspe flips the pane from whatever state it starts in and sets the arrow icon
            // to match.
            setCollaspe();
            // Starts with an empty scrip field, name label and history view.
            empty();
            // These icons replace the ones initComponents set on the three toolbar buttons.
            btnScripDetail.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/scripDetail.png")));
            btnStatement.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/AnnualStatements.png")));
            btnQuarter.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/QuarterlyStatement.png")));
            // btnScripDetail adds 2 to LogCommon.NewCount on each click, so once the count passes
            // 2 the new badge is left out of the next panel built. Starting from 0, two clicks
            // raise it to 4.
            if (LogCommon.NewCount > 2) {
                jToolBar3.remove(lblNew);
            }
            // Runs last so the translated texts overwrite the texts set earlier in this
            // constructor.
            setLanguageValues();

        } catch (Exception ex) {
            // Errors are only printed; the caller still gets an instance.
            ex.printStackTrace();
        }
    }

    /**
     * Adds one symbol to the upper watch and list. The watch key uses ';' between symbol and
     * market ("ABC;M"), while the list uses ':' ("ABC:M;").
     */
    public void AddUpperCAPSymbol(String Symbol) {
        MwhUpperCap.AddSymbolInMarketWatch(Symbol + ";" + Utilities_2.GetMarketFromsymbol(Symbol), false, false);
        // Whole-entry test on the list: only an exact "SYMBOL:MARKET" entry counts as present, and
        // then it is not appended and no new feed request is sent, though the watch row above is
        // still added.
        if ((";" + UpperCappedSymbols + ";").toUpperCase().indexOf(";" + (Symbol + ":" + Utilities_2.GetMarketFromsymbol(Symbol)).toUpperCase() + ";") <= -1) {
            // Appends with a trailing ';', so "" becomes "ABC:M;" and then "ABC:M;XYZ:M;". The
            // check above wraps the list in ';' so that the first entry is matched as well.
            UpperCappedSymbols = UpperCappedSymbols + Symbol + ":" + Utilities_2.GetMarketFromsymbol(Symbol) + ";";
            // Resends the combined upper and lower lists, so the feed covers the new entry.
            SendFeedRequest();
        }

        // The count shown is the watch table's row count: the cap watches have no entry row.
        upperPanel.addCount((MwhUpperCap.GetTable().getRowCount()) + "");
    }

    /**
     * Lower-list counterpart of AddUpperCAPSymbol, using MwhLowerCap, LowerCappedSymbols and
     * lowerPanel.
     */
    public void AddLowerCAPSymbol(String Symbol) {
        MwhLowerCap.AddSymbolInMarketWatch(Symbol + ";" + Utilities_2.GetMarketFromsymbol(Symbol), false, false);
        // Same whole-entry membership rule as the upper list: a symbol already listed is not
        // appended and no feed request is sent.
        if ((";" + LowerCappedSymbols + ";").toUpperCase().indexOf(";" + (Symbol + ":" + Utilities_2.GetMarketFromsymbol(Symbol)).toUpperCase() + ";") <= -1) {
            LowerCappedSymbols = LowerCappedSymbols + Symbol + ":" + Utilities_2.GetMarketFromsymbol(Symbol) + ";";
            SendFeedRequest();
        }
        // The count shown is the lower watch's row count.
        lowerPanel.addCount((MwhLowerCap.GetTable().getRowCount()) + "");
    }

    /**
     * Removes the row first, then rewrites the list. The check here looks for the bare symbol
     * anywhere in the string, so "AB" also matches inside "ABC:M;". In that case the list is
     * rebuilt unchanged and a feed request is still sent.
     */
    public void RemoveUpperCAPSymbol(String Symbol) {
        MwhUpperCap.RemoveSymbolFromWatch(Symbol + ";" + Utilities_2.GetMarketFromsymbol(Symbol));
        if (UpperCappedSymbols.toUpperCase().indexOf(Symbol.toUpperCase()) > -1) {
            // This local array hides the field UCSymbols, so the field keeps the list as last
            // loaded.
            String[] UCSymbols = Utilities_2.split(UpperCappedSymbols, ';');

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < UCSymbols.length; i++) {
                // The length check drops empty tokens, such as one produced after the trailing
                // ';'. The comparison ignores case and matches only the whole "SYMBOL:MARKET"
                // entry.
                if ((UCSymbols[i].length() > 0) && !UCSymbols[i].equalsIgnoreCase(Symbol + ":" + Utilities_2.GetMarketFromsymbol(Symbol))) {
                    // keep every token except the removed symbol
                    sb.append(UCSymbols[i]).append(";");
                }
            }
            // Removing XYZ from "ABC:M;XYZ:M;" leaves "ABC:M;", so the trailing-';' form is kept
            // for later Add checks and feed requests.
            UpperCappedSymbols = sb.toString();
            SendFeedRequest();
        }

        // The count comes from the table, not from the list string.
        upperPanel.addCount((MwhUpperCap.GetTable().getRowCount()) + "");
    }

    /**
     * Lower-list counterpart of RemoveUpperCAPSymbol, with the same bare-symbol check followed by
     * an exact-entry rebuild.
     */
    public void RemoveLowerCAPSymbol(String Symbol) {
        MwhLowerCap.RemoveSymbolFromWatch(Symbol + ";" + Utilities_2.GetMarketFromsymbol(Symbol));
        if (LowerCappedSymbols.toUpperCase().indexOf(Symbol.toUpperCase()) > -1) {
            // A local array that hides the field LCSymbols; the field is not changed here.
            String[] LCSymbols = Utilities_2.split(LowerCappedSymbols, ';');

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < LCSymbols.length; i++) {
                if ((LCSymbols[i].length() > 0) && !LCSymbols[i].equalsIgnoreCase(Symbol + ":" + Utilities_2.GetMarketFromsymbol(Symbol))) {
                    // keep every token except the removed symbol
                    sb.append(LCSymbols[i]).append(";");
                }
            }
            // Like the upper list, the rebuilt string keeps one ';' after each remaining entry.
            LowerCappedSymbols = sb.toString();
            SendFeedRequest();
        }

        lowerPanel.addCount((MwhLowerCap.GetTable().getRowCount()) + "");
    }

    /**
     * Replaces the upper list as a whole. The string is stored and sent to the feed, the rows are
     * cleared and rebuilt, the first row is selected, and market data for the list is requested.
     */
    public void SetUpperCappedString(String symbols) {
        // Stops SetSymbolUpperCap from loading history until addHistoricalDataUpperCap sets this
        // flag back to true.
        isShowHistoricalDataUpperCap = false;
        UpperCappedSymbols = symbols;
        SendFeedRequest();
        isScripLoaded = true;
        MwhUpperCap.RemoveAllSymbolFromWatch();
        // Keeps the split in the field so SymbolExist can look up the entries.
        UCSymbols = Utilities_2.split(symbols, ';');
        for (int i = 0; i < UCSymbols.length; i++) {
            if (UCSymbols[i].length() > 0) {
                // Turns the list entry "ABC:M" into the watch key "ABC;M".
                MwhUpperCap.AddSymbolInMarketWatch(UCSymbols[i].replace(':', ';'), false, false);
            }
        }
        MwhUpperCap.SelectRow(0);
        // Requests MarketWatchAllScrip data for the whole list, with any '|' turned into ';', and
        // passes this panel as the MarketData target.
        mediator.setMarketData("MarketWatchAllScrip", symbols.replaceAll("\\|", ";"), "", null, CapWatchHistorical.this);
        // Scrolls the watch back to its first row after the rebuild.
        Util.ScrollToFirstOrLastRow(true, MwhUpperCap.GetTable(), MwhUpperCap.scrollPane);

        // Tokens minus one equals the entry count when the string ends in ';' and the split yields
        // a final empty token: "ABC:M;XYZ:M;" gives 3 tokens and a count of 2.
        upperPanel.addCount((UCSymbols.length - 1) + "");
    }

    /**
     * Lower-list counterpart of SetUpperCappedString. It fills LCSymbols, turns off
     * isShowHistoricalDataLowerCap and updates lowerPanel's count.
     */
    public void SetLowerCappedString(String symbols) {
        isShowHistoricalDataLowerCap = false;
        LowerCappedSymbols = symbols;
        SendFeedRequest();
        isScripLoaded = true;
        MwhLowerCap.RemoveAllSymbolFromWatch();
        LCSymbols = Utilities_2.split(symbols, ';');
        for (int i = 0; i < LCSymbols.length; i++) {
            if (LCSymbols[i].length() > 0) {
                MwhLowerCap.AddSymbolInMarketWatch(LCSymbols[i].replace(':', ';'), false, false);
            }
        }
        MwhLowerCap.SelectRow(0);
        // The list is sent unchanged apart from '|' being turned into ';', with this panel as the
        // MarketData target.
        mediator.setMarketData("MarketWatchAllScrip", symbols.replaceAll("\\|", ";"), "", null, CapWatchHistorical.this);
        Util.ScrollToFirstOrLastRow(true, MwhLowerCap.GetTable(), MwhLowerCap.scrollPane);

        // Same tokens-minus-one count as the upper list, which assumes the string ends in ';'.
        lowerPanel.addCount((LCSymbols.length - 1) + "");
    }

    /**
     * Toggles the history pane. The state is read before the toggle, so a pane that is collapsed
     * now is about to open; it then shows the up arrow and loads history for lastMarket and
     * lastScrip.
     */
    private void setCollaspe() {
        boolean state = collapsiblePane.isCollapsed();
        // The preferred height is reset to dividerSize on every toggle, so a layout chosen with
        // btnChange holds across collapses.
        pnlHistoricalDataContainer.setPreferredSize(new Dimension(0, dividerSize));
        if (state) {
            btnDetail2.setIcon(new ImageIcon(getClass().getResource("/Images/uparrowgray.png")));
            addHistoricalData(lastMarket, lastScrip);
        } else {
            btnDetail2.setIcon(new ImageIcon(getClass().getResource("/Images/downarrowgray.png")));
        }
        // Collapses an open pane and opens a collapsed one.
        collapsiblePane.setCollapsed(!state);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
 // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlTools2 = new javax.swing.JPanel();
        lblScripBrowse = new javax.swing.JLabel();
        lblSymbol2 = new javax.swing.JLabel();
        txtSymbol = new javax.swing.JTextField();
        lblSymbolName = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        // Its maximum width is 32767 and its minimum is zero, so it takes up the spare toolbar
        // width and pushes the buttons after it to the right.
        filler1 = new Box.Filler(new Dimension(0,0), new Dimension(0,0), new Dimension(32767,0));
        lblNew = new javax.swing.JLabel();
        btnScripDetail = new javax.swing.JButton();
        btnStatement = new javax.swing.JButton();
        btnQuarter = new javax.swing.JButton();
        btnRefresh = new javax.swing.JButton();
        btnDetail2 = new javax.swing.JButton();
        btnChange = new javax.swing.JToggleButton();
        collapsiblePane = new org.jdesktop.swingx.JXCollapsiblePane();
        pnlWatch = new javax.swing.JPanel();
        splitPanel = new javax.swing.JSplitPane();

        pnlTools2.setPreferredSize(new java.awt.Dimension(470, 26));

        lblScripBrowse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/symDetail2.png"))); // NOI18N
        lblScripBrowse.setText("Scrip Browse");
        lblScripBrowse.setMaximumSize(new java.awt.Dimension(95, 16));
        lblScripBrowse.setMinimumSize(new java.awt.Dimension(95, 16));
        lblScripBrowse.setPreferredSize(new java.awt.Dimension(95, 16));

        lblSymbol2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/search12.png"))); // NOI18N
        lblSymbol2.setText("Scrip");
        lblSymbol2.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        // Pressing Enter in the scrip field runs txtSymbolActionPerformed.
        txtSymbol.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtSymbolActionPerformed(evt);
            }
        });
        // Gaining focus selects the whole text, so typing replaces the previous symbol.
        txtSymbol.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtSymbolFocusGained(evt);
            }
        });

        lblSymbolName.setText("name");
        lblSymbolName.setMinimumSize(new java.awt.Dimension(0, 14));

        jToolBar3.setFloatable(false);
        jToolBar3.setRollover(true);
        jToolBar3.setPreferredSize(new java.awt.Dimension(67, 25));
        jToolBar3.add(filler1);

        lblNew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/new.gif"))); // NOI18N
        lblNew.setMaximumSize(new java.awt.Dimension(30, 21));
        lblNew.setMinimumSize(new java.awt.Dimension(30, 21));
        lblNew.setPreferredSize(new java.awt.Dimension(30, 21));
        jToolBar3.add(lblNew);

        btnScripDetail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/Annoucements16x16.png"))); // NOI18N
        btnScripDetail.setToolTipText("Scrip Details");
        btnScripDetail.setFocusable(false);
        btnScripDetail.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnScripDetail.setName("CapWatchHistorical -> btnScripDetail"); // NOI18N
        btnScripDetail.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnScripDetail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnScripDetailActionPerformed(evt);
            }
        });
        jToolBar3.add(btnScripDetail);

        btnStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/Annoucements16x16.png"))); // NOI18N
        btnStatement.setToolTipText("Annual Statements");
        btnStatement.setFocusable(false);
        btnStatement.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnStatement.setName("CapWatchHistorical -> btnStatement"); // NOI18N
        btnStatement.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnStatement.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnStatementActionPerformed(evt);
            }
        });
        jToolBar3.add(btnStatement);

        btnQuarter.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/Annoucements16x16.png"))); // NOI18N
        btnQuarter.setToolTipText("Quarterly Statements");
        btnQuarter.setFocusable(false);
        btnQuarter.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnQuarter.setName("CapWatchHistorical -> btnQuarter"); // NOI18N
        btnQuarter.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnQuarter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnQuarterActionPerformed(evt);
            }
        });
        jToolBar3.add(btnQuarter);

        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/refresh.png"))); // NOI18N
        btnRefresh.setName("CapWatchHistorical -> btnRefresh"); // NOI18N
        jToolBar3.add(btnRefresh);

        // Opens or closes the history pane through setCollaspe. The arrow icon shows whether it
        // will expand or collapse next.
        btnDetail2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/uparrowgray.png"))); // NOI18N
        btnDetail2.setText("Details");
        btnDetail2.setToolTipText("Details");
        btnDetail2.setFocusable(false);
        btnDetail2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnDetail2.setMaximumSize(new java.awt.Dimension(65, 23));
        btnDetail2.setMinimumSize(new java.awt.Dimension(65, 23));
        btnDetail2.setName("CapWatchHistorical -> btnDetail2"); // NOI18N
        btnDetail2.setPreferredSize(new java.awt.Dimension(65, 23));
        btnDetail2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnDetail2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDetail2ActionPerformed(evt);
            }
        });
        jToolBar3.add(btnDetail2);

        // A toggle button: selected means the column layout for the history container, not
        // selected means the row layout.
        btnChange.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/switch16.png"))); // NOI18N
        btnChange.setFocusable(false);
        btnChange.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnChange.setName("CapWatchHistorical -> btnChange"); // NOI18N
        btnChange.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnChange.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChangeActionPerformed(evt);
            }
        });
        jToolBar3.add(btnChange);

        javax.swing.GroupLayout pnlTools2Layout = new javax.swing.GroupLayout(pnlTools2);
        pnlTools2.setLayout(pnlTools2Layout);
        // From left to right: a 10-pixel gap, the 95-pixel browse label, 10 pixels, the 50-pixel
        // scrip label, 8 pixels, the 50-pixel field, then the name label, which stretches, and the
        // 215-pixel toolbar.
        pnlTools2Layout.setHorizontalGroup(
            pnlTools2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTools2Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lblScripBrowse, javax.swing.GroupLayout.PREFERRED_SIZE, 95, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(lblSymbol2, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)
                .addComponent(txtSymbol, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblSymbolName, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 215, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // Every control is 22 pixels high, below a 2-pixel top gap; the field and name label share
        // a baseline.
        pnlTools2Layout.setVerticalGroup(
            pnlTools2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTools2Layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(pnlTools2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblScripBrowse, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblSymbol2, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlTools2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(txtSymbol, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblSymbolName, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );

        collapsiblePane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        // A vertical split, so the upper-cap watch is on top and the lower-cap watch below.
        splitPanel.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitPanel.setContinuousLayout(true);

        javax.swing.GroupLayout pnlWatchLayout = new javax.swing.GroupLayout(pnlWatch);
        pnlWatch.setLayout(pnlWatchLayout);
        pnlWatchLayout.setHorizontalGroup(
            pnlWatchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(splitPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 613, Short.MAX_VALUE)
        );
        pnlWatchLayout.setVerticalGroup(
            pnlWatchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(splitPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlTools2, javax.swing.GroupLayout.DEFAULT_SIZE, 613, Short.MAX_VALUE)
            .addComponent(collapsiblePane, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(pnlWatch, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Top to bottom: the toolbar, the history pane at its preferred height, then the watches,
        // which take the remaining height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlTools2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(collapsiblePane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(pnlWatch, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * SymbolExist decides which watch gets the entered symbol: 1 means the upper list, 2 the lower
     * list, and 0 means neither, so nothing is added. The key is "SYMBOL;MARKET" in every case.
     */
    private void txtSymbolActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtSymbolActionPerformed
        int InUpperORLowerORNotExist = SymbolExist();
        String symbol = txtSymbol.getText();
        String sm[] = null;
        // The symbol part is split off only when the hyphen is at index 2 or later. "AB-X" is
        // split, while for "A-X" the whole text is used with ";REG" appended.
        if (symbol.indexOf("-") > 1) {
            // sm[0] is the part before the first hyphen, which becomes the symbol part of the
            // watch key.
            sm = txtSymbol.getText().split("-");
            // A REG market gets the fixed ";REG" key suffix; any other market gets the market that
            // UtilKSE reads from the full text.
            if ("REG".equalsIgnoreCase(UtilKSE.GetMarketFromsymbol(symbol))) {
                if (InUpperORLowerORNotExist == 1) {
                    MwhUpperCap.AddSymbolInMarketWatch(sm[0] + ";REG", false, false);
                }
                if (InUpperORLowerORNotExist == 2) {
                    MwhLowerCap.AddSymbolInMarketWatch(sm[0] + ";REG", false, false);
                }
            } else {
                if (InUpperORLowerORNotExist == 1) {
                    MwhUpperCap.AddSymbolInMarketWatch(sm[0] + ";" + UtilKSE.GetMarketFromsymbol(txtSymbol.getText()), false, false);
                }
                if (InUpperORLowerORNotExist == 2) {

                    MwhLowerCap.AddSymbolInMarketWatch(sm[0] + ";" + UtilKSE.GetMarketFromsymbol(txtSymbol.getText()), false, false);

                }
            }
            // Selects the text so the next symbol typed replaces it.
            txtSymbol.select(0, txtSymbol.getText().length());
        } else {
            // Text without a hyphen at index 2 or later is always keyed to the REG market.
            if (InUpperORLowerORNotExist == 1) {
                MwhUpperCap.AddSymbolInMarketWatch(symbol + ";REG", false, false);
            }
            if (InUpperORLowerORNotExist == 2) {
                MwhLowerCap.AddSymbolInMarketWatch(symbol + ";REG", false, false);
            }
            txtSymbol.select(0, txtSymbol.getText().length());
        }

    }//GEN-LAST:event_txtSymbolActionPerformed

    private void txtSymbolFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSymbolFocusGained
        txtSymbol.selectAll();
    }//GEN-LAST:event_txtSymbolFocusGained

    /**
     * The Details button only toggles the history pane.
     */
    private void btnDetail2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDetail2ActionPerformed
        setCollaspe();
    }//GEN-LAST:event_btnDetail2ActionPerformed

    /**
     * The container switches its layout first; then the preferred height is set to the column or
     * row constant, depending on the toggle state after the click.
     */
    private void btnChangeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChangeActionPerformed
        pnlHistoricalDataContainer.setLayout();
        if (btnChange.isSelected()) {
            dividerSize = HistoricalValuePanelContainer.DividerSizeColumn;
        } else {
            dividerSize = HistoricalValuePanelContainer.DividerSizeRow;
        }
        pnlHistoricalDataContainer.setPreferredSize(new Dimension(0, dividerSize));
    }//GEN-LAST:event_btnChangeActionPerformed

    /**
     * Opens the annual statements form through the TradeCast singleton.
     */
    private void btnStatementActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnStatementActionPerformed
        TradeCast.getInstance().ShowDynamicForm(FormName.Statement, LanguageConstant.AnnualStatements);
    }//GEN-LAST:event_btnStatementActionPerformed

    private void btnQuarterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnQuarterActionPerformed
        TradeCast.getInstance().ShowDynamicForm(FormName.QuarterStatement, LanguageConstant.QuarterlyStatements);
    }//GEN-LAST:event_btnQuarterActionPerformed

    /**
     * Opens details for LogsKSE.SelectedSymbol, not for the text in the scrip field. The +2 on
     * NewCount is what the constructor later checks to hide the new badge.
     */
    private void btnScripDetailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnScripDetailActionPerformed
        mediator.openScripDetails(LogsKSE.SelectedSymbol);
        LogCommon.NewCount = LogCommon.NewCount + 2;
    }//GEN-LAST:event_btnScripDetailActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private org.jdesktop.swingx.JXCollapsiblePane collapsiblePane;
    private javax.swing.JButton btnDetail2;
    private javax.swing.JButton btnQuarter;
    private javax.swing.JButton btnRefresh;
    private javax.swing.JButton btnScripDetail;
    private javax.swing.JButton btnStatement;
    private Box.Filler filler1;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JLabel lblNew;
    private javax.swing.JLabel lblScripBrowse;
    private javax.swing.JLabel lblSymbol2;
    private javax.swing.JLabel lblSymbolName;
    private javax.swing.JPanel pnlTools2;
    private javax.swing.JPanel pnlWatch;
    private javax.swing.JSplitPane splitPanel;
    private javax.swing.JTextField txtSymbol;
    private javax.swing.JToggleButton btnChange;
    // End of variables declaration//GEN-END:variables

    public synchronized void MarketWatchMessageReceived(MarketWatchEvent event) {
        mediator.MarketWatchMessageReceived(event, this);
    }

    /**
     * Returns 1 if the field text plus ':' plus its market matches an upper entry, 2 if it matches
     * a lower entry, and 0 otherwise, ignoring case. The upper array is searched first, so a
     * symbol in both lists gives 1. Both arrays must already be filled by SetUpperCappedString and
     * SetLowerCappedString.
     */
    private int SymbolExist() {

        String symbol = txtSymbol.getText() + ":" + UtilKSE.GetMarketFromsymbol(txtSymbol.getText());
        for (int i = 0; i < UCSymbols.length; i++) {
            if (UCSymbols[i].equalsIgnoreCase(symbol)) {
                return 1;
            }
        }
        for (int i = 0; i < LCSymbols.length; i++) {
            if (LCSymbols[i].equalsIgnoreCase(symbol)) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Runs on the Swing event thread through invokeLater, so callers on other threads can use it.
     * The name label shows a loading message, the container loads history for the market and
     * scrip, and the label then shows the scrip's title.
     */
    public void addHistoricalData(final String market, final String scrip) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Util.setMessage(lblSymbolName, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                pnlHistoricalDataContainer.addHistoricalData(market, scrip);
                Util.setMessage(lblSymbolName, MessageType.Normal, mediator.getSymbolTitle(scrip));
            }
        });

    }

    /**
     * The same fundamentals are written to both watches for the given market and scrip; each watch
     * receives them whether or not it lists that scrip.
     */
    @Override
    public void setMarketData(String market, String scrip, MarketWatchBean bean) {

        MwhUpperCap.setMarketData(market, scrip, bean.period, bean.marketcap, bean.pricetoearning, bean.dividendYield, bean.pricetobook, bean.eps, bean.outstandingshares, bean._52weekavgvol, bean._52weekhigh, bean._52weeklow);
        MwhLowerCap.setMarketData(market, scrip, bean.period, bean.marketcap, bean.pricetoearning, bean.dividendYield, bean.pricetobook, bean.eps, bean.outstandingshares, bean._52weekavgvol, bean._52weekhigh, bean._52weeklow);
    }

    /**
     * Removes only the watch row keyed "SYMBOL;MARKET" from the given watch. The list strings are
     * left unchanged, and no feed request is sent.
     */
    public void SymbolRemove(String Symbol, String Market, MarketWatch Mwh) {
        Mwh.RemoveSymbolFromWatch(Symbol + ";" + Market);
    }

    /**
     * Ignores its arguments and clears the scrip field, name label and history view.
     */
    public void SymbolRemove(String symbol, boolean isNew, MarketWatch mwh) {
        empty();
    }

    /**
     * Clears the field, the label and the history view, but leaves lastScrip and lastMarket as
     * they are.
     */
    private void empty() {
        lblSymbolName.setText("");
        txtSymbol.setText("");
        pnlHistoricalDataContainer.empty();
    }

    /**
     * Only btnRefresh is handled. Setting FirstLoad makes the next call start both loader threads
     * again.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == btnRefresh) {
            FirstLoad = true;
            GetUpperCapAndLowerCapSymbol();
        }
    }

    /**
     * The first call, and the first call after each refresh, starts two named threads, one loading
     * each cap list through LoadLogs with its own key; the call returns without waiting for them.
     * Any other call only resends the current lists to the feed.
     */
    protected void GetUpperCapAndLowerCapSymbol() {
        if (FirstLoad) {
            FirstLoad = false;
            //UPPERCAPPEDSYMBOLS
            LoadLogs UPPERCAPPEDSYMBOLS = new LoadLogs("UPPERCAPPEDSYMBOLS=", true);
            ThreadWithName UpperCAPPEDSYMBOLSThread = new ThreadWithName(UPPERCAPPEDSYMBOLS, "UPPERCAPPEDSYMBOLS");
            UpperCAPPEDSYMBOLSThread.start();

            //LOWERCAPPEDSYMBOLS
            LoadLogs LOWERCAPPEDSYMBOLS = new LoadLogs("LOWERCAPPEDSYMBOLS=", true);
            ThreadWithName LowerCAPPEDSYMBOLSThread = new ThreadWithName(LOWERCAPPEDSYMBOLS, "LOWERCAPPEDSYMBOLS");
            LowerCAPPEDSYMBOLSThread.start();
        } else {
            SendFeedRequest();
        }
    }

    /**
     * Sends only while the selected tab in the mediator's MwPanel has the translated Cap Watch
     * title. The message is "MKT-FEED|" followed by both lists, for example
     * "MKT-FEED|ABC:M;XYZ:M;" for an upper "ABC:M;" and a lower "XYZ:M;".
     */
    public void SendFeedRequest() {

        String request = "";
        if ((mediator.MwPanel.getSelectedTab()).equalsIgnoreCase(languageCentre.getValue(LanguageConstant.CapWatch))) {
            mediator.SendMsgToFeedServer("MKT-FEED|" + UpperCappedSymbols + LowerCappedSymbols, " Cap Watch Historical : SendFeedRequest");
        }
    }

    /**
     * Shows the selected upper-watch symbol. The field gets the full text, the market is taken
     * from the full text before the '-' part is removed, and "ABC-X" is cut down to "ABC".
     */
    public void SetSymbolUpperCap(String symbol, boolean isNew) {
        txtSymbol.setText(symbol);
        String market = UtilKSE.GetMarketFromsymbol(symbol);
        if (symbol.indexOf("-") >= 0) {
            symbol = symbol.split("\\-", -1)[0];
        }
        // A scrip is marked invalid only when the symbol-name map is non-empty and lacks the
        // trimmed symbol; while the map is empty, any symbol gets a title.
        if ((symbol.length() > 0) && (LogCommon.SymbolAndSymbolName.size() > 0)
                && !LogCommon.SymbolAndSymbolName.containsKey(symbol.trim())) {
            lblSymbolName.setText("Invalid Scrip");
        } else {
            lblSymbolName.setText(mediator.getSymbolTitle(symbol));
        }
        // Stored even for an invalid scrip, so expanding the pane later loads history for this
        // selection.
        lastMarket = market;
        lastScrip = symbol;
        // History loads only when the upper flag is on, the selection is not new and the pane is
        // open; otherwise setCollaspe loads it when the pane is expanded.
        if (isShowHistoricalDataUpperCap && !isNew && !collapsiblePane.isCollapsed()) {
            addHistoricalData(market, symbol);

        }

    }

    /**
     * Lower-watch counterpart of SetSymbolUpperCap, gated by isShowHistoricalDataLowerCap instead
     * of the upper flag.
     */
    public void SetSymbolLowerCap(String symbol, boolean isNew) {
        txtSymbol.setText(symbol);
        String market = UtilKSE.GetMarketFromsymbol(symbol);
        if (symbol.indexOf("-") >= 0) {
            symbol = symbol.split("\\-", -1)[0];
        }
        if ((symbol.length() > 0) && (LogCommon.SymbolAndSymbolName.size() > 0)
                && !LogCommon.SymbolAndSymbolName.containsKey(symbol.trim())) {
            lblSymbolName.setText("Invalid Scrip");
        } else {
            lblSymbolName.setText(mediator.getSymbolTitle(symbol));
        }
        lastMarket = market;
        lastScrip = symbol;
        // Same conditions as the upper watch: the lower flag is on, the selection is not new and
        // the pane is open.
        if (isShowHistoricalDataLowerCap && !isNew && !collapsiblePane.isCollapsed()) {
            addHistoricalData(market, symbol);

        }
    }

    /**
     * Ignores its arguments. Besides clearing the field, label and history, it also clears
     * lastScrip and lastMarket, so a later expand loads history for empty values.
     */
    public void SetEmpty(String symbol, boolean isNew) {
        txtSymbol.setText("");
        lblSymbolName.setText("");
        lastMarket = "";
        lastScrip = "";

        pnlHistoricalDataContainer.empty();
    }

    /**
     * Lets SetSymbolUpperCap load history again after SetUpperCappedString turned it off.
     */
    public void addHistoricalDataUpperCap() {
        isShowHistoricalDataUpperCap = true;
    }

    /**
     * Lets SetSymbolLowerCap load history again after SetLowerCappedString turned it off.
     */
    public void addHistoricalDataLowerCap() {
        isShowHistoricalDataLowerCap = true;
    }

    /**
     * Sets translated texts and tooltips. The browse label becomes plain text here and switches
     * back to HTML when the mouse moves over it.
     */
    private void setLanguageValues() {
        lblScripBrowse.setText(languageCentre.getValue(LanguageConstant.ScripBrowse));
        lblSymbol2.setText(languageCentre.getValue(LanguageConstant.Scrip));
        btnScripDetail.setToolTipText(languageCentre.getValue(LanguageConstant.ScripDetail));
        btnStatement.setToolTipText(languageCentre.getValue(LanguageConstant.AnnualStatements));
        btnQuarter.setToolTipText(languageCentre.getValue(LanguageConstant.QuarterlyStatements));
        btnDetail2.setText(languageCentre.getValue(LanguageConstant.Details));
        btnDetail2.setToolTipText(languageCentre.getValue(LanguageConstant.Details));
    }
}
