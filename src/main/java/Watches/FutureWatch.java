/*
 * Shows futures in one of two MarketWatch tables, and radio buttons choose which one is visible.
 * Mwh lists the stored futures alone. MwhSpread lists each future after its regular scrip, with a
 * separator entry and an extra Spread column. setFutureSymbol stores the '|'-separated list of
 * "name:value" entries in FutureSymbols, and each mode rebuilds its rows from that list:
 * actionPerformed swaps the table held in p2 and reloads it, and getScripWithRegular derives the
 * regular/future list. SendFeedRequest sends a MKT-FEED message for the current mode's list, but
 * only while the Future Watch tab is selected. GetSymbol starts two background loads until
 * setFutureSymbol has run once, and setFutureRemainingDays fills the shared
 * MarketWatch.SettleRemainingDays map.
 */
package Watches;

import CATALYST.Control.ColumnData;
import CATALYST.Control.MarketWatch;
import CATALYST.Control.MarketWatchEvent;
import CATALYST.Control.MarketWatchListner;

import TallaTro.Mediator;

import Utilities.LoadLogs;
import Utilities.ThreadWithName;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class FutureWatch extends JPanel implements MarketWatchListner, ActionListener {

    /**
     * The shared Mediator singleton. Registration, feed requests, the selected-tab check and
     * symbol titles all go through it.
     */
    private Mediator mediator = Mediator.getInstance();
    /**
     * Table for Future mode. It is built from columnFutureIndex and sits in p2 at start.
     * setFutureSymbol always selects and scrolls this table, whichever mode is shown.
     */
    public MarketWatch Mwh;
    /**
     * Table for Regular / Future mode, with the extra Spread column. actionPerformed puts it in p2
     * only while isSpread is true.
     */
    public MarketWatch MwhSpread;
    JLabel lblSymbolName = new JLabel();
    private JTextField txtSymbol;
    private JLabel lblSymbol;
    JRadioButton rdFuture;
    JRadioButton rdRegularFuture;
    JRadioButton rdExtra;
    /**
     * The list last stored by setFutureSymbol with isReload false, for example
     * "ABC-JAN:X|DEF-FEB:X". Both modes derive their rows from it, SendFeedRequest sends it, and
     * the Enter handler matches typed text against its entries.
     */
    private String FutureSymbols = "";
    /**
     * Cleared only by setFutureSymbol. Until then, every GetSymbol call starts both background
     * loads again instead of just resending the feed request.
     */
    private boolean isLoadFuture = true;
    /**
     * Holds exactly one of Mwh or MwhSpread at a time, filling its single grid cell.
     * actionPerformed removes one table and adds the other.
     */
    JPanel p2 = new JPanel(false);
    /**
     * Records which table p2 holds. actionPerformed swaps only when the selected radio differs
     * from this, so a second click on the same button does nothing.
     */
    public boolean isSpread = false;
    /**
     * Width of the Spread column. The constructor raises it to 150 before m_columns_spread reads
     * it, so that check must stay ahead of the spread array.
     */
    private int spreadColumnWidth = 80;
    /**
     * Maps each localized column title to a position and is handed to Mwh's constructor. The keys
     * are LanguageCentre values, so they line up with the ColumnData titles only while both use
     * the same lookups.
     */
    private HashMap<String, Integer> columnFutureIndex = new HashMap<String, Integer>();
    /**
     * Position map for MwhSpread. It is built the same way, with Spread added.
     */
    private HashMap<String, Integer> columnRegularFutureIndex = new HashMap<String, Integer>();
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Positions follow call order, starting at 0 and incrementing after each put, so moving a line
     * shifts every later index. Here Market is 0, Sell is 5 and LastPrice is 8. If two lookups
     * return the same text, the later put overwrites the earlier position.
     */
    private void setColumnFutureIndex() {
        int index = 0;
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.Market), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.Scrip), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.LowerLock), index++);
        columnFutureIndex.put(languageCentre.getValue("BuyVol"), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.Buy), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.Sell), index++);
        columnFutureIndex.put(languageCentre.getValue("SellVol"), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.UpperCap), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.LastPrice), index++);
        columnFutureIndex.put(languageCentre.getValue("Change"), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.PercentChange), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.Trade), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.CompanySnapshot), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.Analytics), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.Graph), index++);
        columnFutureIndex.put(languageCentre.getValue("Dir"), index++);
        columnFutureIndex.put(languageCentre.getValue("LTrdTime"), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.TotalVolume), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.Low), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.Average), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.High), index++);
        columnFutureIndex.put(languageCentre.getValue("TotalTrd"), index++);
        columnFutureIndex.put(languageCentre.getValue("LTrdVolume"), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.ClosePrice), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.OpenPrice), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.State), index++);
        columnFutureIndex.put(languageCentre.getValue(LanguageConstant.Flag), index++);
    }

    /**
     * Spread takes position 8, so LastPrice is 9 here against 8 in the Future map, and the last
     * entry is 27. UpperCap sits at 6 and SellVol at 7.
     */
    private void setColumnRegularFutureIndex() {
        int index = 0;
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.Market), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.Scrip), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.LowerLock), index++);
        columnRegularFutureIndex.put(languageCentre.getValue("BuyVol"), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.Buy), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.Sell), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.UpperCap), index++);
        columnRegularFutureIndex.put(languageCentre.getValue("SellVol"), index++);
        columnRegularFutureIndex.put(languageCentre.getValue("Spread"), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.LastPrice), index++);
        columnRegularFutureIndex.put(languageCentre.getValue("Change"), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.PercentChange), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.Trade), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.CompanySnapshot), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.Analytics), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.Graph), index++);
        columnRegularFutureIndex.put(languageCentre.getValue("Dir"), index++);
        columnRegularFutureIndex.put(languageCentre.getValue("LTrdTime"), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.TotalVolume), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.Low), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.Average), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.High), index++);
        columnRegularFutureIndex.put(languageCentre.getValue("TotalTrd"), index++);
        columnRegularFutureIndex.put(languageCentre.getValue("LTrdVolume"), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.ClosePrice), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.OpenPrice), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.State), index++);
        columnRegularFutureIndex.put(languageCentre.getValue(LanguageConstant.Flag), index++);
    }

    /**
     * Builds both tables completely, in the same order for each: position map, column array,
     * flags, init, market combo, then column moves. After that it builds the search row and lays
     * out the panel, and only Mwh goes into p2 at start.
     */
    public FutureWatch() {
        // Registers this panel with the mediator first, before either table exists.
        mediator.setFutureWatch(this);
        setColumnFutureIndex();
        setColumnRegularFutureIndex();
        // Mwh is created here, but MwhSpread is created only after Mwh has been fully set up.
        Mwh = new MarketWatch(LanguageConstant.FutureWatch, columnFutureIndex);
        // Widens the Spread column from 80 to 150 when the static
        // MarketWatch.isCalculatePercentage flag is set. This only affects MwhSpread.
        if (MarketWatch.isCalculatePercentage) {
            spreadColumnWidth = 150;
        }
        // Each entry gives a title, a width and an alignment. The titles must equal the map keys
        // above, because moveColumn below finds columns by this text.
        ColumnData[] m_columns = {
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Market), 50, SwingConstants.LEFT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Scrip), 100, SwingConstants.LEFT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LowerLock), 80, SwingConstants.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue("BuyVol"), 80, SwingConstants.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Buy), 80, SwingConstants.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Sell), 80, SwingConstants.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue("SellVol"), 80, SwingConstants.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.UpperCap), 80, SwingConstants.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LastPrice), 80, SwingConstants.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue("Change"), 70, SwingConstants.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.PercentChange), 70, SwingConstants.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Trade), 80, SwingConstants.CENTER),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.CompanySnapshot), 150, SwingConstants.CENTER),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Analytics), 100, SwingConstants.CENTER),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Graph), 100, SwingConstants.CENTER),
            new ColumnData(Mwh, languageCentre.getValue("Dir"), 40, SwingConstants.CENTER),
            new ColumnData(Mwh, languageCentre.getValue("LTrdTime"), 80, SwingConstants.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.TotalVolume), 100, SwingConstants.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Low), 70, SwingConstants.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Average), 70, SwingConstants.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.High), 70, SwingConstants.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue("TotalTrd"), 70, SwingConstants.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue("LTrdVolume"), 100, SwingConstants.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.ClosePrice), 80, SwingConstants.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.State), 50, SwingConstants.LEFT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Flag), 50, SwingConstants.LEFT)
        };


        // Same columns as m_columns, plus Spread after UpperCap, whose width is spreadColumnWidth
        // (80 or 150).
        ColumnData[] m_columns_spread = {
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Market), 50, SwingConstants.LEFT),
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Scrip), 100, SwingConstants.LEFT),
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.LowerLock), 80, SwingConstants.RIGHT),
            new ColumnData(MwhSpread, languageCentre.getValue("BuyVol"), 80, SwingConstants.RIGHT),
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Buy), 80, SwingConstants.RIGHT),
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Sell), 80, SwingConstants.RIGHT),
            new ColumnData(MwhSpread, languageCentre.getValue("SellVol"), 80, SwingConstants.RIGHT),
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.UpperCap), 80, SwingConstants.RIGHT),
            new ColumnData(MwhSpread, languageCentre.getValue("Spread"), spreadColumnWidth, SwingConstants.RIGHT),
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.LastPrice), 80, SwingConstants.RIGHT),
            new ColumnData(MwhSpread, languageCentre.getValue("Change"), 70, SwingConstants.RIGHT),
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.PercentChange), 70, SwingConstants.RIGHT),
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Trade), 80, SwingConstants.CENTER),
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.CompanySnapshot), 150, SwingConstants.CENTER),
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Analytics), 100, SwingConstants.CENTER),
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Graph), 100, SwingConstants.CENTER),
            new ColumnData(MwhSpread, languageCentre.getValue("Dir"), 40, SwingConstants.CENTER),
            new ColumnData(MwhSpread, languageCentre.getValue("LTrdTime"), 80, SwingConstants.RIGHT),
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.TotalVolume), 100, SwingConstants.RIGHT),
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Low), 70, SwingConstants.RIGHT),
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Average), 70, SwingConstants.RIGHT),
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.High), 70, SwingConstants.RIGHT),
            new ColumnData(MwhSpread, languageCentre.getValue("TotalTrd"), 70, SwingConstants.RIGHT),
            new ColumnData(MwhSpread, languageCentre.getValue("LTrdVolume"), 100, SwingConstants.RIGHT),
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.ClosePrice), 80, SwingConstants.RIGHT),
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.State), 50, SwingConstants.LEFT),
            new ColumnData(MwhSpread, languageCentre.getValue(LanguageConstant.Flag), 50, SwingConstants.LEFT)
        };
        // Every flag and button setting is assigned before init(m_columns) runs, and the column
        // moves follow it.
        Mwh.isHistoricalDataWatch = false;
        Mwh.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor,
                MyColors.MarketWatchSelectedRowColor, MyColors.MarketWatchIncreaseColor,
                MyColors.MarketWatchDecreaseColor, LogCommon.MarketWatchFont);
        // Both sizes come from the screen. A 1920 by 1080 screen gives a height of 1080 - 500 =
        // 580 and a width of 1920 + 130 = 2050.
        Mwh.SetHeight = (new JFrame().getToolkit().getScreenSize().height) - 500;
        Mwh.SetWidth = (new JFrame().getToolkit().getScreenSize().width) + 130;
        Mwh.setMarket(LogCommon.markets);
        Mwh.Debug = false;
        // Registers this panel as the table's MarketWatchListner. The events it delivers are
        // handled by MarketWatchMessageReceived.
        Mwh.addListener(this);
        Mwh.isUserAddScrip = false;
        // Mwh gets isDuplicateScrip false while MwhSpread gets true. The regular/future list
        // repeats the "-:-" entry once per future.
        Mwh.isDuplicateScrip = false;
        Mwh.ShowTradeButton = AppConfig.ShowTradeButton;
        Mwh.ShowCompanySnapButton = AppConfig.ShowCompanySnapshotButton;
        Mwh.ShowGraphButton = AppConfig.ShowGraphButton;
        Mwh.ShowAnalyticsButton = AppConfig.ShowAnalyticsButton;
        Mwh.isStandardCapital = AppConfig.isStandardCapital;
        // init takes the column array. The m_table used by the moves below is only touched after
        // this call.
        Mwh.init(m_columns);

        // The market combo gets the same LogCommon.markets array that setMarket received. The
        // empty entry is then removed from the combo's model only.
        Mwh.comboBox.setModel(new DefaultComboBoxModel(LogCommon.markets));
        Mwh.comboBox.removeItem("");
        // Moves Trade to view index 9, just after LastPrice at 8, then CompanySnapshot, Analytics
        // and Graph to 10, 11 and 12. Each move works on the current view order, so this sequence
        // matters. Trade is moved unconditionally; the other three move only when isColumnExist
        // reports them.
        Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Trade)), 9);
        if (Mwh.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.CompanySnapshot))) {
            Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.CompanySnapshot)), 10);
        }
        if (Mwh.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.Analytics))) {
            Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Analytics)), 11);
        }
        if (Mwh.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.Graph))) {
            Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Graph)), 12);
        }
        // Built with the same FutureWatch name but the position map that includes Spread.
        MwhSpread = new MarketWatch(LanguageConstant.FutureWatch, columnRegularFutureIndex);
        MwhSpread.isHistoricalDataWatch = false;
        MwhSpread.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor,
                MyColors.MarketWatchSelectedRowColor, MyColors.MarketWatchIncreaseColor,
                MyColors.MarketWatchDecreaseColor, LogCommon.MarketWatchFont);
        MwhSpread.SetHeight = (new JFrame().getToolkit().getScreenSize().height) - 500;
        MwhSpread.SetWidth = (new JFrame().getToolkit().getScreenSize().width) + 130;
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

        MwhSpread.comboBox.setModel(new DefaultComboBoxModel(LogCommon.markets));
        MwhSpread.comboBox.removeItem("");
        // Spread goes to view index 6, right after Sell at 5, so the row reads Buy, Sell, Spread.
        // The button columns then start at 10, one place further than in Mwh because of the added
        // column.
        MwhSpread.m_table.moveColumn(MwhSpread.m_table.getColumnModel().getColumnIndex(languageCentre.getValue("Spread")), 6);
        MwhSpread.m_table.moveColumn(MwhSpread.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Trade)), 10);
        if (MwhSpread.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.CompanySnapshot))) {
            MwhSpread.m_table.moveColumn(MwhSpread.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.CompanySnapshot)), 11);
        }
        if (MwhSpread.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.Analytics))) {
            MwhSpread.m_table.moveColumn(MwhSpread.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Analytics)), 12);
        }
        if (MwhSpread.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.Graph))) {
            MwhSpread.m_table.moveColumn(MwhSpread.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Graph)), 13);
        }

        //------------------search Symbol----------------------------------------------------
        lblSymbol = new JLabel();
        // A bold label with a search icon drawn to the right of its text. getResource reads the
        // icon from the classpath.
        lblSymbol.setFont(lblSymbol.getFont().deriveFont(Font.BOLD));
        lblSymbol.setText("Scrip ");
        lblSymbol.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/search12.png")));
        lblSymbol.setHorizontalTextPosition(SwingConstants.LEFT);
        txtSymbol = new javax.swing.JTextField();
        txtSymbol.setPreferredSize(new java.awt.Dimension(100, 20));
        txtSymbol.setMinimumSize(new java.awt.Dimension(100, 20));
        txtSymbol.setMaximumSize(new java.awt.Dimension(100, 20));
        // Selecting all text on focus makes the next typed symbol replace the previous one.
        txtSymbol.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
                txtSymbol.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });

        // Scrip browse link label. It starts hidden; its mouse listener below underlines it on
        // hover and opens the ScripBrowse form on click.
        final JLabel lblScripBrowse = new JLabel("<html><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></html>");
        lblScripBrowse.setForeground(new java.awt.Color(0, 0, 0));
        lblScripBrowse.setPreferredSize(new java.awt.Dimension(100, 20));
        lblScripBrowse.setMinimumSize(new java.awt.Dimension(100, 20));
        lblScripBrowse.setMaximumSize(new java.awt.Dimension(100, 20));
        lblScripBrowse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/symDetail2.png")));
        lblScripBrowse.setVisible(false);

        // Width may range from 0 to 1000. Together with Short.MAX_VALUE in the horizontal group,
        // the title label takes whatever space is left in the row.
        lblSymbolName.setFont(lblSymbolName.getFont().deriveFont(Font.BOLD));
        lblSymbolName.setPreferredSize(new java.awt.Dimension(0, 20));
        lblSymbolName.setMaximumSize(new java.awt.Dimension(1000, 20));
        lblSymbolName.setMinimumSize(new java.awt.Dimension(0, 20));
        lblSymbol.setHorizontalAlignment(SwingConstants.RIGHT);
        // Only rdFuture and rdRegularFuture report to actionPerformed. rdExtra stays hidden and is
        // not in the button group.
        rdFuture = new JRadioButton("Future");
        rdRegularFuture = new JRadioButton("Regular / Future");
        rdExtra = new JRadioButton("");
        rdExtra.setVisible(false);
        rdFuture.addActionListener(this);
        rdRegularFuture.addActionListener(this);
        rdFuture.setActionCommand("Future");
        rdRegularFuture.setActionCommand("Regular / Future");
        // Starting with Future selected matches the initial state: Mwh in p2 and isSpread false.
        rdFuture.setSelected(true);
        // The group makes the two modes mutually exclusive, so actionPerformed sees exactly one of
        // them selected.
        ButtonGroup group = new ButtonGroup();
        group.add(rdFuture);
        group.add(rdRegularFuture);
        // The search row has its height fixed at 25 and may stretch horizontally without limit.
        JPanel p1 = new JPanel();
        p1.setMaximumSize(new java.awt.Dimension(32767, 25));
        p1.setMinimumSize(new java.awt.Dimension(0, 25));
        p1.setPreferredSize(new java.awt.Dimension(473, 25));
        GroupLayout layout = new GroupLayout(p1);
        p1.setLayout(layout);
        // Left to right, the row holds the label, the field, the symbol title, and the two radio
        // buttons, followed by the hidden rdExtra.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lblSymbol)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(lblSymbolName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(rdFuture)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(rdRegularFuture)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(rdExtra)));

        // All components in the row share one baseline, 3 pixels below the top.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblSymbolName)
                .addComponent(rdFuture, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                .addComponent(rdRegularFuture, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                .addComponent(rdExtra, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblSymbol, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));
        // GridLayout(1, 1) gives the whole cell to the single table, so swapping tables needs no
        // other layout change.
        p2.setLayout(new GridLayout(1, 1));
        p2.add(Mwh, BorderLayout.CENTER);
        // BoxLayout on the Y axis stacks the fixed-height search row above the table panel.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(p1);
        add(p2);

        //------------------------------------------Add mouse listener for lblScripBrowse------------------------------------------

        lblScripBrowse.addMouseListener(new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // A click asks the mediator's tradecast to open the ScripBrowse form.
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
                // Hovering switches to the hand cursor and underlines the text. mouseExited
                // restores both.
                lblScripBrowse.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                lblScripBrowse.setText("<html><u><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></u></html>");
            }

            @Override
            public void mouseExited(MouseEvent e) {
                lblScripBrowse.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                lblScripBrowse.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></html>");
            }
        });

        // Only Enter is handled. Other keys fall through with no effect.
        txtSymbol.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {

                    String symbol = txtSymbol.getText();
                    String[] sm = null;
                    // The dash must be at index 2 or later. "AB-JAN" passes with the dash at 2,
                    // while "A-JAN" (dash at 1) and text with no dash only get their text
                    // selected.
                    if (symbol.indexOf("-") > 1) {
                        // The symbol is added only when it is a whole "symbol:" entry of
                        // FutureSymbols, the first entry included; otherwise the text is selected.
                        if (("|" + FutureSymbols).indexOf("|" + symbol + ":") >= 0) {
                            // For example, with FutureSymbols "ABC-JAN:X|DEF-FEB:X", typing
                            // "ABC-JAN" matches "|ABC-JAN:" but "BC-JAN" does not. The row is
                            // always added to Mwh, even in Regular / Future mode. Its suffix comes
                            // from UtilKSE.GetMarketFromsymbol and is joined with ';', as
                            // setFutureSymbol does.
                            Mwh.AddSymbolInMarketWatch(symbol + ";" + UtilKSE.GetMarketFromsymbol(txtSymbol.getText()), false, false);
                        } else {
                            txtSymbol.select(0, txtSymbol.getText().length());
                        }
                        return;
                    } else {

                        // Text without a dash in a valid place is selected so the next keystroke
                        // replaces it.
                        txtSymbol.select(0, txtSymbol.getText().length());
                    }
                }
            }

            public void keyReleased(KeyEvent e) {
            }

            public void keyTyped(KeyEvent e) {
            }
        });
        // The filter is built from uppercase letters, digits and the hyphen, the characters the
        // Enter handler expects. Setting a new document replaces the field's content model.
        txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));
    }

    /**
     * Synchronized, so events from the two tables are forwarded one at a time. They go to the
     * mediator with a null second argument.
     */
    public synchronized void MarketWatchMessageReceived(MarketWatchEvent event) {
        mediator.MarketWatchMessageReceived(event, null);
    }

    void SymbolRemove(String symbol) {
    }

    public void SymbolChange(String symbol) {
    }

    /**
     * Handles both radio buttons. The ButtonGroup has already changed the selection when this
     * runs, so setFutureSymbol sends rows to the newly chosen table.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (rdFuture.isSelected()) {
            if (isSpread) {
                // Passing true keeps FutureSymbols unchanged, so this reload uses the stored list.
                setFutureSymbol(FutureSymbols, true);
                isSpread = false;
                p2.remove(MwhSpread);
                p2.add(Mwh, BorderLayout.CENTER);
                p2.revalidate();
                p2.repaint();
            }
        } else if (rdRegularFuture.isSelected()) {
            if (!isSpread) {
                // The regular list is derived from FutureSymbols. Because isReload is true, the
                // derived list is shown but never stored, so switching back to Future restores the
                // original entries.
                setFutureSymbol(getScripWithRegular(FutureSymbols), true);

                isSpread = true;
                // Swaps the tables and then calls revalidate and repaint, because a change to the
                // hierarchy is not laid out or drawn until both run.
                p2.remove(Mwh);
                p2.add(MwhSpread, BorderLayout.CENTER);
                p2.revalidate();
                p2.repaint();
            }
        }
    }

    /**
     * While isLoadFuture is true, starts two named threads that run LoadLogs requests for the
     * future symbols and the remaining days. After setFutureSymbol has run, it only resends the
     * feed request.
     */
    public void GetSymbol() {
        if (isLoadFuture) {
            LoadLogs log = new LoadLogs("GetFutureSymbol=", true);
            Thread threadFutureSymbol = new ThreadWithName(log, "GetFutureSymbol");
            threadFutureSymbol.start();

            LoadLogs log2 = new LoadLogs("GetFutureRemainingDays=", true);
            Thread threadFutureRemainingDays = new ThreadWithName(log2, "GetFutureRemainingDays");
            threadFutureRemainingDays.start();

        } else {
            SendFeedRequest();
        }
    }

    /**
     * With isReload false, the argument becomes the stored FutureSymbols. With true, it is only
     * displayed. This is how actionPerformed shows the derived regular list without losing the
     * original.
     */
    public void setFutureSymbol(String futureSymbols, boolean isReload) {
        // Clearing this flag stops GetSymbol from starting the loading threads again.
        isLoadFuture = false;
        if (!isReload) {
            FutureSymbols = futureSymbols;
        }
        // SendFeedRequest reads FutureSymbols and the radio state, not the argument. On a reload
        // it sends the stored list, or its regular form in Regular / Future mode. It runs before
        // the tables are cleared.
        SendFeedRequest();
        // Both tables are emptied, so the hidden one never keeps stale rows.
        Mwh.RemoveAllSymbolFromWatch();
        MwhSpread.RemoveAllSymbolFromWatch();
        // The -1 limit keeps empty pieces, and the length check skips them.
        // "ABC:REG|ABC-JAN:X|-:-|" yields four pieces, the last one empty.
        String[] Symbols = futureSymbols.split("\\|", -1);
        for (int i = 0; i < Symbols.length; i++) {
            if (Symbols[i].length() > 0) {
                if (rdFuture.isSelected()) {
                    // Each "name:value" entry becomes "name;value" before it is added, so
                    // "ABC-JAN:X" is added as "ABC-JAN;X".
                    Mwh.AddSymbolInMarketWatch(Symbols[i].replace(':', ';'), false, false);
                } else {
                    MwhSpread.AddSymbolInMarketWatch(Symbols[i].replace(':', ';'), false, false);
                }
            }
        }
        // Always selects and scrolls Mwh, even when MwhSpread is the one shown.
        Mwh.SelectRow(0);
        Util.ScrollToFirstOrLastRow(true, Mwh.GetTable(), Mwh.scrollPane);
    }

    /**
     * Expects "NAME:days" entries separated by '|', such as "ABC-JAN:12|DEF-FEB:40". Each is
     * stored in the static MarketWatch.SettleRemainingDays map, which both tables share. A
     * repeated name keeps the last value.
     */
    public void setFutureRemainingDays(String result) {
        String[] furRemain = result.split("\\|", -1);
        for (int i = 0; i < furRemain.length; i++) {
            if (furRemain[i].length() > 0) {
                String[] ss = furRemain[i].split("\\:", -1);
                // An entry without ':' throws ArrayIndexOutOfBoundsException. A non-numeric day
                // count throws NumberFormatException and stops the remaining entries.
                MarketWatch.SettleRemainingDays.put(ss[0], Integer.parseInt(ss[1]));
            }
        }
    }

    public void SendFeedRequest() {
        // Sends only when FutureSymbols is non-empty and the mediator's selected tab title equals
        // the localized FutureWatch title, ignoring case. Otherwise nothing is sent.
        if ((FutureSymbols != null && !FutureSymbols.equalsIgnoreCase(""))
                && mediator.MwPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.FutureWatch))) {
            if (rdFuture.isSelected()) {
                // "ABC-JAN:X|DEF-FEB:X" is sent as "MKT-FEED|ABC-JAN:X;DEF-FEB:X".
                mediator.SendMsgToFeedServer("MKT-FEED|" + FutureSymbols.replaceAll("\\|", ";"), "Future Watch (Future Symbol only): SendFeedRequest");
            } else {
                // Sends the derived regular list. "ABC-JAN:X" becomes
                // "MKT-FEED|ABC:REG;ABC-JAN:X;-:-;", and the trailing ';' comes from the final
                // '|'.
                mediator.SendMsgToFeedServer("MKT-FEED|" + getScripWithRegular(FutureSymbols).replaceAll("\\|", ";"), " Future Watch (Future Gerular Symbol): SendFeedRequest");
            }

        }
    }

    /**
     * Shows the text in the field unchanged, but looks up the title using only the part before the
     * first dash.
     */
    public void SetSymbol(String symbol) {
        txtSymbol.setText(symbol);
        if (symbol.indexOf("-") >= 0) {
            // "ABC-JAN" is looked up as "ABC". A text starting with a dash gives an empty name.
            symbol = symbol.split("\\-", -1)[0];
        }
        // "Invalid Scrip" appears only when the name is non-empty, the symbol map is loaded, and
        // the trimmed name is missing from it. An empty name or an empty map falls through to the
        // mediator's title lookup.
        if (symbol.length() > 0 && LogCommon.SymbolAndSymbolName.size() > 0 && !LogCommon.SymbolAndSymbolName.containsKey(symbol.trim())) {
            lblSymbolName.setText("Invalid Scrip");
        } else {
            lblSymbolName.setText(mediator.getSymbolTitle(symbol));
        }
    }

    /**
     * The argument is ignored. Both the field and the title label are simply cleared.
     */
    public void SetEmpty(String symbol) {
        txtSymbol.setText("");
        lblSymbolName.setText("");
    }

    //----------------------             Future Regular Future           ---------------------------------
    private String getScripWithRegular(String futureSymbol) {
        // Turns each future into three entries: its regular scrip, the future itself and a "-:-"
        // entry. "ABC-JAN:X|DEF-FEB:X" becomes "ABC:REG|ABC-JAN:X|-:-|DEF:REG|DEF-FEB:X|-:-|".
        StringBuilder ScripWithRegular = new StringBuilder();
        int i = 0;
        // A list with no '|' at all returns an empty string, even if it holds one entry.
        if (futureSymbol.indexOf("|") >= 0) {

            String[] fut = futureSymbol.split("\\|", -1);
            for (String futSingle : fut) {
                // Entries without a dash are dropped, and so are empty pieces from a trailing '|'.
                // The regular name is everything before the first dash of the whole entry.
                if (futSingle.indexOf("-") >= 0) {
                    ScripWithRegular.append(futSingle.split("\\-", -1)[0] + ":REG|");
                    ScripWithRegular.append(futSingle + "|");
                    ScripWithRegular.append("-:-|");
                }
            }
        }

        // The result always ends with '|' when non-empty. setFutureSymbol's length check skips the
        // empty piece this leaves.
        return ScripWithRegular.toString();
    }
}
