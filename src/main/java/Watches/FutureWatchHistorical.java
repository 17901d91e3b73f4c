/*
 * A Swing panel that shows futures in one of two market watch tables above a collapsible
 * historical-data area, with the two stacked in a vertical split pane. Mwh lists only the futures.
 * MwhSpread lists, for each future, its regular-market symbol, the future itself and a separator
 * row. setFutureSymbol clears both watches, fills the one that matches the selected radio button,
 * passes the list to the mediator and sends a feed request. actionPerformed swaps which watch sits
 * in pnlWatch, and isSpread records which one is showing. SetSymbol callbacks update the name
 * label and, once the list has loaded and the pane is expanded, load historical data for the
 * chosen scrip.
 */
package Watches;

import Beans.MarketWatchBean;

import CATALYST.Control.ColumnData;
import CATALYST.Control.MarketWatch;
import CATALYST.Control.MarketWatchEvent;
import CATALYST.Control.MarketWatchListner;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.LoadLogs;
import Utilities.ThreadWithName;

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
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jdesktop.swingx.JXCollapsiblePane;

/**
 * Acts as listener for both watches and as the MarketData target the mediator calls. The
 * constructor registers it with the Mediator singleton, so a newly built instance takes over that
 * registration.
 */
@SuppressWarnings("serial")
public class FutureWatchHistorical extends JPanel implements MarketWatchListner, MarketData, ActionListener {

    /**
     * Stays null until the constructor creates it after initComponents, because it needs
     * lblSymbolName to exist; empty(), SetEmpty and addHistoricalData all dereference it.
     */
    private HistoricalValuePanelContainer pnlHistoricalDataContainer = null;
    private Mediator mediator = Mediator.getInstance();
    /**
     * Mwh shows the futures-only list; MwhSpread shows the regular/future list. Each is built with
     * its own column index map.
     */
    public MarketWatch Mwh, MwhSpread;
    /**
     * Holds entries of the form "symbol:market" joined by "|", as the key listener's "|symbol:"
     * search and the ':'-to-';' replacement in setFutureSymbol show. It is only assigned when
     * setFutureSymbol is called with isReload false.
     */
    private String FutureSymbols = "";
    /**
     * Stays true until a non-empty list reaches setFutureSymbol. GetSymbol reads it to decide
     * between starting the symbol loads and just resending the feed request.
     */
    private boolean isLoadFuture = true;
    /**
     * True while MwhSpread is the component in pnlWatch; actionPerformed uses it so that clicking
     * the already selected mode does not reload.
     */
    public boolean isSpread = false;
    /**
     * Width of the Spread column in m_columns_spread. The constructor widens it to 150 when
     * MarketWatch.isCalculatePercentage is set, and this must happen before that array is built.
     */
    private int spreadColumnWidth = 80;

    /**
     * Market and scrip of the last selection passed to SetSymbol(String, boolean). setCollaspe
     * reuses them to load data when the pane expands, and SetEmpty blanks them.
     */
    private String lastScrip = "", lastMarket = "";
    /**
     * Held false while setFutureSymbol adds symbols in bulk, so SetSymbol does not start a
     * historical load during that fill; it is set true once the fill ends.
     */
    private boolean isLastScrip = false;
    /**
     * Divider location applied when the detail pane is expanded; btnChange switches it between the
     * container's row and column sizes.
     */
    private int dividerSize = HistoricalValuePanelContainer.DividerSizeRow;
    /**
     * Scroll pane that wraps the collapsible pane; the constructor installs it as the top side of
     * the split pane.
     */
    JScrollPane spliterScrollPane = new JScrollPane();

    /**
     * Maps each localized column header to its model index for Mwh. Keys are the translated texts,
     * so if two headers translate to the same text, the later put keeps its index.
     */
    private HashMap<String, Integer> columnIndexFurute = new HashMap<String, Integer>();
    /**
     * Same kind of map for MwhSpread, with an extra Spread entry that shifts every later index up
     * by one.
     */
    private HashMap<String, Integer> columnIndexRegularFurute = new HashMap<String, Integer>();
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Assigns consecutive indexes in insertion order, starting at 0: Market 0, Scrip 1, BuyVol 2,
     * and so on to Period 18, P/E 19 and 52WeekHigh 34, for 35 entries in all.
     */
    private void setColumnIndexFuture() {

        int index = 0;
        columnIndexFurute.put(languageCentre.getValue(LanguageConstant.Market), index++);
        columnIndexFurute.put(languageCentre.getValue(LanguageConstant.Scrip), index++);
        columnIndexFurute.put(languageCentre.getValue("BuyVol"), index++);
        columnIndexFurute.put(languageCentre.getValue(LanguageConstant.Buy), index++);
        columnIndexFurute.put(languageCentre.getValue(LanguageConstant.Sell), index++);
        columnIndexFurute.put(languageCentre.getValue("SellVol"), index++);
        columnIndexFurute.put(languageCentre.getValue(LanguageConstant.LastPrice), index++);
        columnIndexFurute.put(languageCentre.getValue("Change"), index++);
        columnIndexFurute.put(languageCentre.getValue(LanguageConstant.High), index++);
        columnIndexFurute.put(languageCentre.getValue(LanguageConstant.Low), index++);
        columnIndexFurute.put(languageCentre.getValue(LanguageConstant.TotalVolume), index++);
        columnIndexFurute.put(languageCentre.getValue(LanguageConstant.Average), index++);
        columnIndexFurute.put(languageCentre.getValue(LanguageConstant.PercentChange), index++);
        columnIndexFurute.put(languageCentre.getValue(LanguageConstant.LowerLock), index++);
        columnIndexFurute.put(languageCentre.getValue(LanguageConstant.UpperCap), index++);
        columnIndexFurute.put(languageCentre.getValue(LanguageConstant.Trade), index++);
        columnIndexFurute.put(languageCentre.getValue(LanguageConstant.CompanySnapshot), index++);
        columnIndexFurute.put(languageCentre.getValue("MarketCap"), index++);
        columnIndexFurute.put(languageCentre.getValue("Period"), index++);
        columnIndexFurute.put(languageCentre.getValue("P/E"), index++);
        columnIndexFurute.put(languageCentre.getValue("DividendYield"), index++);
        columnIndexFurute.put(languageCentre.getValue("P/B"), index++);
        columnIndexFurute.put(languageCentre.getValue("EPS"), index++);
        columnIndexFurute.put(languageCentre.getValue("Dir"), index++);
        columnIndexFurute.put(languageCentre.getValue("LTrdTime"), index++);
        columnIndexFurute.put(languageCentre.getValue("TotalTrd"), index++);
        columnIndexFurute.put(languageCentre.getValue("LTrdVolume"), index++);
        columnIndexFurute.put(languageCentre.getValue(LanguageConstant.ClosePrice), index++);
        columnIndexFurute.put(languageCentre.getValue(LanguageConstant.OpenPrice), index++);
        columnIndexFurute.put(languageCentre.getValue(LanguageConstant.State), index++);
        columnIndexFurute.put(languageCentre.getValue(LanguageConstant.Flag), index++);
        
        columnIndexFurute.put(languageCentre.getValue("OutstandingShares"), index++);
        columnIndexFurute.put(languageCentre.getValue("52WeekLow"), index++);
        columnIndexFurute.put(languageCentre.getValue("52WeekAvg"), index++);
        columnIndexFurute.put(languageCentre.getValue("52WeekHigh"), index++);
    }

    /**
     * Same sequence as setColumnIndexFuture, except that Spread takes index 19 right after Period
     * 18. P/E becomes 20 and 52WeekHigh becomes 35, for 36 entries in all.
     */
    private void setColumnIndexRegularFuture() {

        int index = 0;
        columnIndexRegularFurute.put(languageCentre.getValue(LanguageConstant.Market), index++);
        columnIndexRegularFurute.put(languageCentre.getValue(LanguageConstant.Scrip), index++);
        columnIndexRegularFurute.put(languageCentre.getValue("BuyVol"), index++);
        columnIndexRegularFurute.put(languageCentre.getValue(LanguageConstant.Buy), index++);
        columnIndexRegularFurute.put(languageCentre.getValue(LanguageConstant.Sell), index++);
        columnIndexRegularFurute.put(languageCentre.getValue("SellVol"), index++);
        columnIndexRegularFurute.put(languageCentre.getValue(LanguageConstant.LastPrice), index++);
        columnIndexRegularFurute.put(languageCentre.getValue("Change"), index++);
        columnIndexRegularFurute.put(languageCentre.getValue(LanguageConstant.High), index++);
        columnIndexRegularFurute.put(languageCentre.getValue(LanguageConstant.Low), index++);
        columnIndexRegularFurute.put(languageCentre.getValue(LanguageConstant.TotalVolume), index++);
        columnIndexRegularFurute.put(languageCentre.getValue(LanguageConstant.Average), index++);
        columnIndexRegularFurute.put(languageCentre.getValue(LanguageConstant.PercentChange), index++);
        columnIndexRegularFurute.put(languageCentre.getValue(LanguageConstant.LowerLock), index++);
        columnIndexRegularFurute.put(languageCentre.getValue(LanguageConstant.UpperCap), index++);
        columnIndexRegularFurute.put(languageCentre.getValue(LanguageConstant.Trade), index++);
        columnIndexRegularFurute.put(languageCentre.getValue(LanguageConstant.CompanySnapshot), index++);
        columnIndexRegularFurute.put(languageCentre.getValue("MarketCap"), index++);
        columnIndexRegularFurute.put(languageCentre.getValue("Period"), index++);
        columnIndexRegularFurute.put(languageCentre.getValue("Spread"), index++);
        columnIndexRegularFurute.put(languageCentre.getValue("P/E"), index++);
        columnIndexRegularFurute.put(languageCentre.getValue("DividendYield"), index++);
        columnIndexRegularFurute.put(languageCentre.getValue("P/B"), index++);
        columnIndexRegularFurute.put(languageCentre.getValue("EPS"), index++);
        columnIndexRegularFurute.put(languageCentre.getValue("Dir"), index++);
        columnIndexRegularFurute.put(languageCentre.getValue("LTrdTime"), index++);
        columnIndexRegularFurute.put(languageCentre.getValue("TotalTrd"), index++);
        columnIndexRegularFurute.put(languageCentre.getValue("LTrdVolume"), index++);
        columnIndexRegularFurute.put(languageCentre.getValue(LanguageConstant.ClosePrice), index++);
        columnIndexRegularFurute.put(languageCentre.getValue(LanguageConstant.OpenPrice), index++);
        columnIndexRegularFurute.put(languageCentre.getValue(LanguageConstant.State), index++);
        columnIndexRegularFurute.put(languageCentre.getValue(LanguageConstant.Flag), index++);
        
        columnIndexRegularFurute.put(languageCentre.getValue("OutstandingShares"), index++);
        columnIndexRegularFurute.put(languageCentre.getValue("52WeekLow"), index++);
        columnIndexRegularFurute.put(languageCentre.getValue("52WeekAvg"), index++);
        columnIndexRegularFurute.put(languageCentre.getValue("52WeekHigh"), index++);
    }

    /**
     * The steps run in a fixed order: widgets first, then the index maps (the MarketWatch
     * constructors need them), then the watches and their columns, then listeners and layout. Any
     * exception is printed and the rest of the try block is skipped, but setLanguageValues still
     * runs afterwards.
     */
    public FutureWatchHistorical() {
        try {
            initComponents();
            setColumnIndexFuture();
            setColumnIndexRegularFuture();
            mediator.setFutureWatchHistorical(this);
            // Both watches are created with the same FutureWatch name and differ only in their
            // index maps.
            Mwh = new MarketWatch(LanguageConstant.FutureWatch, columnIndexFurute);
            MwhSpread = new MarketWatch(LanguageConstant.FutureWatch, columnIndexRegularFurute);

            if (MarketWatch.isCalculatePercentage) {
                spreadColumnWidth = 150;
            }
            // Built here rather than as a field initializer because lblSymbolName only exists
            // after initComponents.
            pnlHistoricalDataContainer = new HistoricalValuePanelContainer(this, lblSymbolName);

            // Holds 37 columns for Mwh: the 35 headers of the index map plus Analytics and Graph,
            // which are inserted after CompanySnapshot.
            ColumnData m_columns[] = {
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
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Trade), 80, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.CompanySnapshot), 150, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Analytics), 100, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Graph), 100, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue("MarketCap"), 120, JLabel.RIGHT),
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
                new ColumnData(Mwh, languageCentre.getValue("52WeekHigh"), 90, JLabel.RIGHT)
            };

            // Holds 38 columns for MwhSpread: the Mwh set plus Spread after Period, whose width is
            // spreadColumnWidth.
            ColumnData m_columns_spread[] = {
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Market), 50, JLabel.LEFT),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Scrip), 100, JLabel.LEFT),
                new ColumnData(MwhSpread, languageCentre.getValue("BuyVol"), 80, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Buy), 80, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Sell), 80, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue("SellVol"), 80, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.LastPrice), 80, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue("Change"), 70, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.High), 70, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Low), 70, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.TotalVolume), 100, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Average), 70, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.PercentChange), 70, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.LowerLock), 80, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.UpperCap), 80, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Trade), 80, JLabel.CENTER),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.CompanySnapshot), 150, JLabel.CENTER),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Analytics), 100, JLabel.CENTER),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Graph), 100, JLabel.CENTER),
                new ColumnData(MwhSpread, languageCentre.getValue("MarketCap"), 120, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue("Period"), 80, JLabel.CENTER),
                new ColumnData(MwhSpread, languageCentre.getValue("Spread"), spreadColumnWidth, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue("P/E"), 80, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue("DividendYield"), 120, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue("P/B"), 80, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue("EPS"), 80, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue("Dir"), 40, JLabel.CENTER),
                new ColumnData(MwhSpread, languageCentre.getValue("LTrdTime"), 80, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue("TotalTrd"), 70, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue("LTrdVolume"), 100, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.ClosePrice), 80, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.OpenPrice), 80, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.State), 50, JLabel.LEFT),
                new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Flag), 50, JLabel.LEFT),
                
                new ColumnData(MwhSpread, languageCentre.getValue("OutstandingShares"), 120, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue("52WeekLow"), 90, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue("52WeekAvg"), 90, JLabel.RIGHT),
                new ColumnData(MwhSpread, languageCentre.getValue("52WeekHigh"), 90, JLabel.RIGHT)
            };

            // All flags, colours, sizes and buttons are assigned before init(m_columns) is called,
            // and setDefaultColumnIndex plus the combo model are applied after it. Size example: a
            // 1920x1080 screen gives SetHeight 580 and SetWidth 2050.
            Mwh.isHistoricalDataWatch = AppConfig.isHistoricalDataWatch;
            Mwh.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor, MyColors.MarketWatchSelectedRowColor, MyColors.MarketWatchIncreaseColor, MyColors.MarketWatchDecreaseColor, LogCommon.MarketWatchFont);
            Mwh.SetHeight = new JFrame().getToolkit().getScreenSize().height - 500;
            Mwh.SetWidth = new JFrame().getToolkit().getScreenSize().width + 130;
            Mwh.setMarket(LogCommon.markets);
            Mwh.Debug = false;
            Mwh.addListener(this);
            Mwh.isUserAddScrip = false;
            // Mwh keeps false here, while MwhSpread sets true. The list that fills MwhSpread
            // repeats the "-:-" separator entry once per future.
            Mwh.isDuplicateScrip = false;
            Mwh.ShowTradeButton = AppConfig.ShowTradeButton;
            Mwh.ShowCompanySnapButton = AppConfig.ShowCompanySnapshotButton;
            Mwh.ShowGraphButton = AppConfig.ShowGraphButton;
            Mwh.ShowAnalyticsButton = AppConfig.ShowAnalyticsButton;
            Mwh.isStandardCapital = AppConfig.isStandardCapital;
            Mwh.init(m_columns);
            Mwh.setDefaultColumnIndex();
            // The market combo takes the shared market list, and any blank entry is then removed.
            Mwh.comboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(LogCommon.markets));
            Mwh.comboBox.removeItem("");

            MwhSpread.isHistoricalDataWatch = AppConfig.isHistoricalDataWatch;
            MwhSpread.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor, MyColors.MarketWatchSelectedRowColor, MyColors.MarketWatchIncreaseColor, MyColors.MarketWatchDecreaseColor, LogCommon.MarketWatchFont);
            MwhSpread.SetHeight = new JFrame().getToolkit().getScreenSize().height - 500;
            MwhSpread.SetWidth = new JFrame().getToolkit().getScreenSize().width + 130;
            MwhSpread.setMarket(LogCommon.markets);
            MwhSpread.Debug = false;
            MwhSpread.addListener(this);
            MwhSpread.isUserAddScrip = false;
            MwhSpread.isDuplicateScrip = true;
            MwhSpread.ShowTradeButton = AppConfig.ShowTradeButton;
            MwhSpread.ShowCompanySnapButton = AppConfig.ShowCompanySnapshotButton;
            MwhSpread.ShowGraphButton = AppConfig.ShowGraphButton;
            MwhSpread.ShowAnalyticsButton = AppConfig.ShowAnalyticsButton;
            MwhSpread.isStandardCapital = AppConfig.isStandardCapital;
            MwhSpread.init(m_columns_spread);
            MwhSpread.setDefaultColumnIndex();
            MwhSpread.comboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(LogCommon.markets));
            MwhSpread.comboBox.removeItem("");
            // Only the view order changes: Spread moves to view position 6, ahead of LastPrice,
            // and its model index stays 19 as in columnIndexRegularFurute.
            MwhSpread.m_table.moveColumn(MwhSpread.m_table.getColumnModel().getColumnIndex(languageCentre.getValue("Spread")), 6);

            // Selecting the whole text on focus means a newly typed symbol replaces the old one.
            txtSymbol.addFocusListener(new FocusListener() {
                public void focusGained(FocusEvent e) {
                    txtSymbol.selectAll();
                }

                @Override
                public void focusLost(FocusEvent e) {
                }
            });
            // This bold HTML text is shown only until setLanguageValues runs at the end of the
            // constructor and sets plain text. The mouse handlers below restore the HTML form on
            // hover and exit.
            lblScripBrowse.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></html>");
            lblScripBrowse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/symDetail2.png"))); // NOI18N
            lblScripBrowse.setVisible(true);

            lblSymbolName.setFont(lblSymbolName.getFont().deriveFont(Font.BOLD));
            lblSymbol.setFont(lblSymbol.getFont().deriveFont(Font.BOLD));

            // Both radio buttons report to this panel's actionPerformed. That method checks which
            // button is selected and does not read these action commands.
            rdFuture.addActionListener(this);
            rdRegularFuture.addActionListener(this);

            rdFuture.setActionCommand("Future");
            rdRegularFuture.setActionCommand("Regular / Future");

            rdFuture.setSelected(true);

            // The group keeps exactly one of the two modes selected, and actionPerformed relies on
            // that.
            ButtonGroup group = new ButtonGroup();
            group.add(rdFuture);
            group.add(rdRegularFuture);

            // A click opens the ScripBrowse form through the mediator's tradecast. Enter and exit
            // switch the cursor and toggle underlining of the label text.
            lblScripBrowse.addMouseListener(new MouseListener() {
                public void mouseClicked(MouseEvent e) {
                    mediator.tradecast.ShowDynamicForm(FormName.ScripBrowse, LanguageConstant.ScripBrowse);
                }

                public void mousePressed(MouseEvent e) {
                }

                public void mouseReleased(MouseEvent e) {
                }

                public void mouseEntered(MouseEvent e) {
                    lblScripBrowse.setCursor(Cursor.getPredefinedCursor(12));
                    lblScripBrowse.setText("<html><u><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></u></html>");
                }

                public void mouseExited(MouseEvent e) {
                    lblScripBrowse.setCursor(Cursor.getPredefinedCursor(0));
                    lblScripBrowse.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></html>");
                }
            });
            // Example: with FutureSymbols "ABC-JAN:M1|XYZ-FEB:M1", typing "ABC-JAN" and pressing
            // the key with code 10 finds "|ABC-JAN:" in the searched string and adds "ABC-JAN;"
            // plus the market UtilKSE derives. The symbol is added to Mwh whichever radio button
            // is selected.
            txtSymbol.addKeyListener(new KeyListener() {
                public void keyTyped(KeyEvent e) {
                }

                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == 10) {
                        String symbol = txtSymbol.getText();
                        String[] sm = null;
                        // A symbol is only added when a "-" appears after at least its second
                        // character and it is a whole "symbol:" entry of the loaded future list;
                        // otherwise the text is selected so the user can retype it.
                        if (symbol.indexOf("-") > 1) {
                            if (("|" + FutureSymbols).indexOf("|" + symbol + ":") >= 0) {
                                Mwh.AddSymbolInMarketWatch(symbol + ";" + UtilKSE.GetMarketFromsymbol(txtSymbol.getText()), false, false);
                            } else {
                                txtSymbol.select(0, txtSymbol.getText().length());
                            }
                        } else {
                            txtSymbol.select(0, txtSymbol.getText().length());
                        }
                    }
                }

                public void keyReleased(KeyEvent e) {
                }
            });
            // The document is built from uppercase letters, digits and '-'. The focus and key
            // listeners are attached to the field itself, so replacing the document keeps them.
            txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));

            
            // The collapsible pane is wrapped in a BorderLayout panel inside spliterScrollPane.
            // That scroll pane then replaces collapsiblePane, which initComponents had placed
            // directly as the split pane's top.
            collapsiblePane.add(pnlHistoricalDataContainer);
            JPanel pnl = new JPanel();
            pnl.setBackground(Color.red);
            pnl.setLayout(new BorderLayout());

            pnl.add(collapsiblePane, BorderLayout.CENTER);
            spliterScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            spliterScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            UIManager.put("ScrollBar.background", 1);
            // The vertical scroll bar gets the project's custom UI and is narrowed to 7 pixels.
            JScrollBar vbar = spliterScrollPane.getVerticalScrollBar();
            NxGScrollBarUI scrollBarUi = new NxGScrollBarUI();
            scrollBarUi.setMyScrollBarUI(vbar);
            vbar.setPreferredSize(new Dimension(7, 0));
            spliterScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            spliterScrollPane.setViewportView(pnl);
            splitPane.setBorder(null);
            splitPane.setLeftComponent(spliterScrollPane);

            // This first call reads the pane's current collapsed state and flips it, which sets
            // the divider to 0 and the down-arrow icon. Later toggles come from btnDetail.
            setCollaspe();
            // Clears the name label, symbol field and historical container so the panel starts
            // blank.
            empty();
            isSpread = false;

            // Mwh goes in first, matching rdFuture being selected and isSpread being false.
            pnlWatch.add(Mwh, BorderLayout.CENTER);
            pnlWatch.revalidate();

            // FutureSymbols is still "" at this point, so setFutureSymbol takes its blank-list
            // path and changes nothing.
            setFutureSymbol(FutureSymbols, true);

            btnScripDetail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/common/gui/images/scripDetail.png"))); // NOI18N
            btnAnnualStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/common/gui/images/AnnualStatements.png"))); // NOI18N
            btnQuarterlyStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/common/gui/images/QuarterlyStatement.png"))); // NOI18N

            // The check happens only at construction. Each scrip-detail click adds 2 to NewCount,
            // so the lblNew icon is dropped from panels built once the count exceeds 2.
            if (LogCommon.NewCount > 2) {
                jToolBar1.remove(lblNew);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setLanguageValues();
    }

    /**
     * Hands the event, together with this panel, to the mediator. The method is synchronized on
     * this panel, so only one event at a time is forwarded.
     */
    public synchronized void MarketWatchMessageReceived(MarketWatchEvent event) {
        mediator.MarketWatchMessageReceived(event, this);

    }

    /**
     * Intentionally empty; symbol changes are handled through SetSymbol instead.
     */
    public void SymbolChange(String symbol) {
    }

    /**
     * Going to Regular/Future: setFutureSymbol runs first and reads the radio state, so the spread
     * list fills MwhSpread; then the watches are swapped. Going back refills Mwh from
     * FutureSymbols. Clicking the mode that is already shown does nothing because of the isSpread
     * guard.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        if (rdFuture.isSelected()) 
        {
            if (isSpread) 
            {
                setFutureSymbol(FutureSymbols, true);
                isSpread = false;
                // pnlWatch is revalidated and repainted here so the swapped watch shows at once.
                pnlWatch.remove(MwhSpread);
                pnlWatch.add(Mwh, BorderLayout.CENTER);
                pnlWatch.revalidate();
                pnlWatch.repaint();
            }
        } 
        else if (rdRegularFuture.isSelected()) 
        {
            if (!isSpread) 
            {
                setFutureSymbol(getScripWithRegular(FutureSymbols), true);
                isSpread = true;
                pnlWatch.remove(Mwh);
                pnlWatch.add(MwhSpread, BorderLayout.CENTER);
                pnlWatch.revalidate();
                pnlWatch.repaint();
            } 
        }
    }

    /**
     * On the first call it starts two named threads, one per LoadLogs request, for the symbol list
     * and for the remaining days. Once a list has been set, later calls only resend the feed
     * request.
     */
    public void GetSymbol() {
        if (isLoadFuture) {
            LoadLogs symbolLog = new LoadLogs("GetFutureSymbol=", true);
            new ThreadWithName(symbolLog, "GetFutureSymbol").start();

            LoadLogs remainingDaysLog = new LoadLogs("GetFutureRemainingDays=", true);
            new ThreadWithName(remainingDaysLog, "GetFutureRemainingDays").start();
        } else {
            SendFeedRequest();
        }
    }

    /**
     * A blank or whitespace-only list returns at once and leaves both watches untouched. When
     * isReload is true, FutureSymbols is kept as it is and symbolList is used only to fill the
     * table; actionPerformed calls it this way with the spread list.
     */
    public void setFutureSymbol(String symbolList, boolean isReload) {

        if (symbolList.trim().length() > 0) {

            this.isLoadFuture = false;

            if (!isReload) {
                this.FutureSymbols = symbolList;
            }
            // The feed request uses FutureSymbols, not symbolList, and picks its own form based on
            // the selected radio button.
            SendFeedRequest();
            Mwh.RemoveAllSymbolFromWatch();
            MwhSpread.RemoveAllSymbolFromWatch();
            // The -1 limit keeps trailing empty pieces, and the length check skips them. Example:
            // "A-1:M|B-2:M|" yields "A-1;M" and "B-2;M" as the two symbols added.
            String[] Symbols = symbolList.split("\\|", -1);
            isLastScrip = false;
            for (int i = 0; i < Symbols.length; i++) {
                if (Symbols[i].length() > 0) {
                    if (rdFuture.isSelected()) {
                        Mwh.AddSymbolInMarketWatch(Symbols[i].replace(':', ';'), false, false);
                    } else {
                        MwhSpread.AddSymbolInMarketWatch(Symbols[i].replace(':', ';'), false, false);
                    }
                }
            }
            // The mediator gets the whole list with "|" turned into ";" and colons kept, e.g.
            // "A-1:M;B-2:M".
            mediator.setMarketData("MarketWatchAllScrip", symbolList.replaceAll("\\|", ";"), "", null, this);
            // Set only after the fill, so that from here on selection callbacks can load
            // historical data.
            isLastScrip = true;
            if (rdFuture.isSelected()) {
                Mwh.SelectRow(0);
            } else {
                MwhSpread.SelectRow(0);
            }
            // The scroll call always targets Mwh's table and scroll pane.
            Util.ScrollToFirstOrLastRow(true, Mwh.GetTable(), Mwh.scrollPane);
        }
    }

    // Parses "symbol:days|symbol:days|..." into the shared settlement remaining-days map.
    public void setFutureRemainingDays(String result) {

        // Example: "ABC-JAN:12|XYZ-FEB:40" stores ABC-JAN→12 and XYZ-FEB→40. An entry without ':'
        // throws ArrayIndexOutOfBoundsException, and a non-integer count throws
        // NumberFormatException. Entries before the failing one are already stored.
        String[] furRemain = result.split("\\|", -1);

        for (int i = 0; i < furRemain.length; i++) {
            if (furRemain[i].length() > 0) {
                String[] ss = furRemain[i].split("\\:", -1);
                MarketWatch.SettleRemainingDays.put(ss[0], Integer.parseInt(ss[1]));
            }
        }
    }

    /**
     * Sends nothing unless FutureSymbols is non-empty and the mediator's selected tab is the
     * localized FutureWatch tab. Example: "A-1:M|B-2:M" is sent as "MKT-FEED|A-1:M;B-2:M". In
     * spread mode the same list becomes "MKT-FEED|A:REG;A-1:M;-:-;B:REG;B-2:M;-:-;".
     */
    public void SendFeedRequest() {
        if ((FutureSymbols != null && !FutureSymbols.equalsIgnoreCase("")) && mediator.MwPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.FutureWatch))) {
            if (rdFuture.isSelected()) {
                mediator.SendMsgToFeedServer("MKT-FEED|" + FutureSymbols.replaceAll("\\|", ";"), "Future Watch Historical (Future Symbol only): SendFeedRequest");
            } else {
                mediator.SendMsgToFeedServer("MKT-FEED|" + getScripWithRegular(FutureSymbols).replaceAll("\\|", ";"), " Future Watch Historical (Future/ Regular Symbol only): SendFeedRequest");
            }
        }
    }

    /**
     * Both parameters are ignored. Clearing lastScrip makes a later expand call addHistoricalData
     * with an empty scrip, which then does nothing.
     */
    public void SetEmpty(String symbol, boolean isNew) {
        txtSymbol.setText("");
        lblSymbolName.setText("");
        lastMarket = "";
        lastScrip = "";
        pnlHistoricalDataContainer.empty();
    }

    /**
     * The market is derived from the full symbol before the suffix is cut off, e.g. "ABC-JAN"
     * keeps its market and becomes scrip "ABC". Data loads only after the list is filled, for a
     * selection that is not new, while the pane is expanded.
     */
    public void SetSymbol(String symbol, boolean isNew) {
        txtSymbol.setText(symbol);
        String market = UtilKSE.GetMarketFromsymbol(symbol);

        if (symbol.indexOf("-") >= 0) {
            symbol = symbol.split("\\-", -1)[0];
        }
        // "Invalid Scrip" is shown only when the name map has entries and lacks the stripped
        // symbol. An empty map always falls through to the mediator's title.
        if (symbol.length() > 0 && LogCommon.SymbolAndSymbolName.size() > 0 && !LogCommon.SymbolAndSymbolName.containsKey(symbol.trim())) {
            lblSymbolName.setText("Invalid Scrip");
        } else {
            lblSymbolName.setText(mediator.getSymbolTitle(symbol));
        }
        lastMarket = market;
        lastScrip = symbol;
        if (isLastScrip && !isNew && !collapsiblePane.isCollapsed()) {
            addHistoricalData(market, symbol);
            
        }
    }

    /**
     * This overload updates only the field and label; it neither records the last selection nor
     * loads historical data.
     */
    public void SetSymbol(String symbol) {
        txtSymbol.setText(symbol);
        if (symbol.indexOf("-") >= 0) {
            symbol = symbol.split("\\-", -1)[0];
        }
        if (symbol.length() > 0 && LogCommon.SymbolAndSymbolName.size() > 0 && !LogCommon.SymbolAndSymbolName.containsKey(symbol.trim())) {
            lblSymbolName.setText("Invalid Scrip");
        } else {
            lblSymbolName.setText(mediator.getSymbolTitle(symbol));
        }
    }

    // For each future symbol, emits its regular-market symbol, the future itself and a separator row.
    private String getScripWithRegular(String futureSymbol) {
        StringBuilder ScripWithRegular = new StringBuilder();
        if (futureSymbol.indexOf("|") >= 0) {
            String[] fut = futureSymbol.split("\\|", -1);
            for (String futSingle : fut) {
                if (futSingle.indexOf("-") >= 0) {
                    ScripWithRegular.append(futSingle.split("\\-", -1)[0]).append(":REG|").append(futSingle).append("|").append("-:-|");
                }
            }
        }
        return ScripWithRegular.toString();

    }

    /**
     * Reads the current state and inverts it. Expanding sets the up arrow, loads data for the last
     * selection, places the divider at dividerSize with width 5 and enables dragging. Collapsing
     * hides the divider and disables the split pane.
     */
    private void setCollaspe() {
        boolean state = collapsiblePane.isCollapsed();
        if (state) {
            btnDetail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/uparrowgray.png")));
            addHistoricalData(lastMarket, lastScrip);
            splitPane.setDividerLocation(dividerSize);
            splitPane.setDividerSize(5);
        } else {
            btnDetail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/downarrowgray.png")));
            splitPane.setDividerLocation(0);
            splitPane.setDividerSize(0);
            // The resize listener sets the scroll pane's minimum height to 0 when collapsed, 40 in
            // column layout and 20 in row layout.
            spliterScrollPane.addComponentListener(new java.awt.event.ComponentAdapter() {
                public void componentResized(java.awt.event.ComponentEvent e) {
                    if (collapsiblePane.isCollapsed()) {
                        spliterScrollPane.setMinimumSize(new Dimension(0, 0));

                    } else if (btnChange.isSelected()) {
                        spliterScrollPane.setMinimumSize(new Dimension(0, 40));

                    } else {
                        spliterScrollPane.setMinimumSize(new Dimension(0, 20));

                    }
                }
            });
        }
        splitPane.setEnabled(state);
        collapsiblePane.setCollapsed(!state);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlTools = new JPanel();
        lblScripBrowse = new JLabel();
        lblSymbol = new JLabel();
        txtSymbol = new JTextField();
        lblSymbolName = new JLabel();
        jToolBar1 = new JToolBar();
        // The filler can stretch to 32767 pixels wide, which pushes the toolbar items after it to
        // the right end.
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        lblNew = new JLabel();
        btnScripDetail = new JButton();
        btnAnnualStatement = new JButton();
        btnQuarterlyStatement = new JButton();
        btnDetail = new JButton();
        btnChange = new JToggleButton();
        rdFuture = new JRadioButton();
        rdRegularFuture = new JRadioButton();
        jPanel1 = new JPanel();
        splitPane = new JSplitPane();
        collapsiblePane = new JXCollapsiblePane();
        pnlWatch = new JPanel();

        pnlTools.setPreferredSize(new Dimension(470, 26));

        lblScripBrowse.setIcon(new ImageIcon(getClass().getResource("/Images/symDetail2.png"))); // NOI18N
        lblScripBrowse.setText("Scrip Browse");

        lblSymbol.setIcon(new ImageIcon(getClass().getResource("/Images/search12.png"))); // NOI18N
        lblSymbol.setText("Scrip");
        lblSymbol.setHorizontalTextPosition(SwingConstants.LEFT);

        txtSymbol.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtSymbolFocusGained(evt);
            }
        });

        lblSymbolName.setText("name");
        lblSymbolName.setMinimumSize(new Dimension(0, 14));

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setMaximumSize(new Dimension(65, 25));
        jToolBar1.setMinimumSize(new Dimension(65, 25));
        jToolBar1.setPreferredSize(new Dimension(65, 25));
        jToolBar1.add(filler1);

        lblNew.setIcon(new ImageIcon(getClass().getResource("/Images/new.gif"))); // NOI18N
        lblNew.setMaximumSize(new Dimension(30, 21));
        lblNew.setMinimumSize(new Dimension(30, 21));
        lblNew.setPreferredSize(new Dimension(30, 21));
        jToolBar1.add(lblNew);

        btnScripDetail.setIcon(new ImageIcon(getClass().getResource("/Images/Annoucements16x16.png"))); // NOI18N
        btnScripDetail.setToolTipText("Scrip Details");
        btnScripDetail.setFocusable(false);
        btnScripDetail.setHorizontalTextPosition(SwingConstants.CENTER);
        btnScripDetail.setName("FutureWatchHistorical -> btnScripDetail"); // NOI18N
        btnScripDetail.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnScripDetail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnScripDetailActionPerformed(evt);
            }
        });
        jToolBar1.add(btnScripDetail);

        btnAnnualStatement.setIcon(new ImageIcon(getClass().getResource("/Images/Annoucements16x16.png"))); // NOI18N
        btnAnnualStatement.setToolTipText("Annual Statements");
        btnAnnualStatement.setFocusable(false);
        btnAnnualStatement.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAnnualStatement.setName("FutureWatchHistorical -> btnAnnualStatement"); // NOI18N
        btnAnnualStatement.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAnnualStatement.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAnnualStatementActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAnnualStatement);

        btnQuarterlyStatement.setIcon(new ImageIcon(getClass().getResource("/Images/Annoucements16x16.png"))); // NOI18N
        btnQuarterlyStatement.setToolTipText("Quarterly Statements");
        btnQuarterlyStatement.setFocusable(false);
        btnQuarterlyStatement.setHorizontalTextPosition(SwingConstants.CENTER);
        btnQuarterlyStatement.setName("FutureWatchHistorical -> btnQuarterlyStatement"); // NOI18N
        btnQuarterlyStatement.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnQuarterlyStatement.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnQuarterlyStatementActionPerformed(evt);
            }
        });
        jToolBar1.add(btnQuarterlyStatement);

        btnDetail.setIcon(new ImageIcon(getClass().getResource("/Images/uparrowgray.png"))); // NOI18N
        btnDetail.setText("Details");
        btnDetail.setToolTipText("Details");
        btnDetail.setFocusable(false);
        btnDetail.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnDetail.setMaximumSize(new Dimension(65, 23));
        btnDetail.setMinimumSize(new Dimension(65, 23));
        btnDetail.setName("FutureWatchHistorical -> btnDetail"); // NOI18N
        btnDetail.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDetail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDetailActionPerformed(evt);
            }
        });
        jToolBar1.add(btnDetail);

        btnChange.setIcon(new ImageIcon(getClass().getResource("/Images/switch16.png"))); // NOI18N
        btnChange.setFocusable(false);
        btnChange.setHorizontalTextPosition(SwingConstants.CENTER);
        btnChange.setName("FutureWatchHistorical -> btnChange"); // NOI18N
        btnChange.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnChange.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnChangeActionPerformed(evt);
            }
        });
        jToolBar1.add(btnChange);

        rdFuture.setSelected(true);
        rdFuture.setText("Future");

        rdRegularFuture.setText("Regular / Future");

        GroupLayout pnlToolsLayout = new GroupLayout(pnlTools);
        pnlTools.setLayout(pnlToolsLayout);
        pnlToolsLayout.setHorizontalGroup(
            pnlToolsLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlToolsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblScripBrowse, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(lblSymbol, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(lblSymbolName, GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(rdFuture, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(rdRegularFuture, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE))
        );
        pnlToolsLayout.setVerticalGroup(
            pnlToolsLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlToolsLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(pnlToolsLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lblScripBrowse, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblSymbol, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlToolsLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lblSymbolName, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addComponent(rdFuture)
                        .addComponent(rdRegularFuture))
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
        );

        // The top side is set to collapsiblePane here, but the constructor later replaces it with
        // spliterScrollPane; pnlWatch holds whichever watch is active.
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setContinuousLayout(true);
        splitPane.setLeftComponent(collapsiblePane);

        pnlWatch.setLayout(new BorderLayout());
        splitPane.setBottomComponent(pnlWatch);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(splitPane, Alignment.TRAILING)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(pnlTools, GroupLayout.DEFAULT_SIZE, 643, Short.MAX_VALUE)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlTools, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnDetailActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnDetailActionPerformed
    {//GEN-HEADEREND:event_btnDetailActionPerformed
        setCollaspe();
    }//GEN-LAST:event_btnDetailActionPerformed

    private void txtSymbolFocusGained(FocusEvent evt)//GEN-FIRST:event_txtSymbolFocusGained
    {//GEN-HEADEREND:event_txtSymbolFocusGained
        txtSymbol.selectAll();
    }//GEN-LAST:event_txtSymbolFocusGained

    /**
     * Switches the container layout and picks the matching divider size. The size is applied
     * immediately only when the divider is visible (width above 0, i.e. expanded); otherwise
     * setCollaspe uses it on the next expand.
     */
    private void btnChangeActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnChangeActionPerformed
    {//GEN-HEADEREND:event_btnChangeActionPerformed
        pnlHistoricalDataContainer.setLayout();
        if (btnChange.isSelected()) {
            dividerSize = HistoricalValuePanelContainer.DividerSizeColumn;
        } else {
            dividerSize = HistoricalValuePanelContainer.DividerSizeRow;
        }
        if (splitPane.getDividerSize() > 0) {
            splitPane.setDividerLocation(dividerSize);
        }
    }//GEN-LAST:event_btnChangeActionPerformed

    private void btnAnnualStatementActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnAnnualStatementActionPerformed
    {//GEN-HEADEREND:event_btnAnnualStatementActionPerformed
        // Opens the annual statements form through the TradeCast singleton.
        TradeCast.getInstance().ShowDynamicForm(FormName.Statement, LanguageConstant.AnnualStatements);
    }//GEN-LAST:event_btnAnnualStatementActionPerformed

    private void btnQuarterlyStatementActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnQuarterlyStatementActionPerformed
    {//GEN-HEADEREND:event_btnQuarterlyStatementActionPerformed
        // Opens the quarterly statements form through the TradeCast singleton.
        TradeCast.getInstance().ShowDynamicForm(FormName.QuarterStatement, LanguageConstant.QuarterlyStatements);
    }//GEN-LAST:event_btnQuarterlyStatementActionPerformed

    private void btnScripDetailActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnScripDetailActionPerformed
    {//GEN-HEADEREND:event_btnScripDetailActionPerformed
        // Opens details for the globally selected symbol in LogsKSE, not for this panel's
        // lastScrip.
        mediator.openScripDetails(LogsKSE.SelectedSymbol);
        // Raising NewCount by 2 feeds the lblNew check in the constructor.
        LogCommon.NewCount += 2;
    }//GEN-LAST:event_btnScripDetailActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAnnualStatement;
    private JToggleButton btnChange;
    private JButton btnDetail;
    private JButton btnQuarterlyStatement;
    private JButton btnScripDetail;
    private JXCollapsiblePane collapsiblePane;
    private Box.Filler filler1;
    private JPanel jPanel1;
    private JToolBar jToolBar1;
    private JLabel lblNew;
    private JLabel lblScripBrowse;
    private JLabel lblSymbol;
    private JLabel lblSymbolName;
    private JPanel pnlTools;
    private JPanel pnlWatch;
    private JRadioButton rdFuture;
    private JRadioButton rdRegularFuture;
    private JSplitPane splitPane;
    private JTextField txtSymbol;
    // End of variables declaration//GEN-END:variables

    public void addHistoricalData(String market, String scrip) {
        if (scrip.length() > 0) {

            Util.setMessage(lblSymbolName, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
            pnlHistoricalDataContainer.addHistoricalData(market, scrip);
        }
    }

    /**
     * Routes the bean's fundamentals to the watch of the selected mode; the last three are passed
     * in the order average volume, high, low. A null bean throws NullPointerException when a mode
     * is selected.
     */
    @Override
    public void setMarketData(String market, String scrip, MarketWatchBean bean) {
        if (rdFuture.isSelected()) {
            Mwh.setMarketData(market, scrip, bean.period, bean.marketcap, bean.pricetoearning, bean.dividendYield, bean.pricetobook, bean.eps,bean.outstandingshares,bean._52weekavgvol,bean._52weekhigh,bean._52weeklow);
        } else if (rdRegularFuture.isSelected()) {
            MwhSpread.setMarketData(market, scrip, bean.period, bean.marketcap, bean.pricetoearning, bean.dividendYield, bean.pricetobook, bean.eps,bean.outstandingshares,bean._52weekavgvol,bean._52weekhigh,bean._52weeklow);
        }
    }

    /**
     * Builds the same "symbol;market" key that additions use, and removes only from Mwh.
     */
    public void SymbolRemove(String Symbol, String Market) {
        Mwh.RemoveSymbolFromWatch(Symbol + ";" + Market);

    }

    /**
     * Both arguments are ignored; this only clears the label, field and historical container.
     */
    public void SymbolRemove(String symbol, boolean isNew) {
        empty();
    }

    private void empty() {
        lblSymbolName.setText("");
        txtSymbol.setText("");
        pnlHistoricalDataContainer.empty();
    }

    /**
     * Replaces the hard-coded texts from initComponents, including the HTML label text set earlier
     * in the constructor, with localized values.
     */
    private void setLanguageValues() {
        lblScripBrowse.setText(languageCentre.getValue(LanguageConstant.ScripBrowse));
        lblSymbol.setText(languageCentre.getValue(LanguageConstant.Scrip));
        btnScripDetail.setToolTipText(languageCentre.getValue(LanguageConstant.ScripDetail));
        btnAnnualStatement.setToolTipText(languageCentre.getValue(LanguageConstant.AnnualStatements));
        btnQuarterlyStatement.setToolTipText(languageCentre.getValue(LanguageConstant.QuarterlyStatements));
        btnDetail.setText(languageCentre.getValue(LanguageConstant.Details));
        btnDetail.setToolTipText(languageCentre.getValue(LanguageConstant.Details));
        rdFuture.setText(languageCentre.getValue(LanguageConstant.Future));
        rdRegularFuture.setText(languageCentre.getValue(LanguageConstant.RegularFuture));
    }
}
