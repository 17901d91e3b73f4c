/*
 * Shows a market-watch table filled with the scrips of one chosen index, and above it a
 * collapsible pane with historical data for the selected scrip. Choosing an index in the combo box
 * starts a background thread that takes indexLoadLock and runs addAndsendIndexFeedRequest. That
 * method clears the watch, sends a sector feed request through the mediator, adds every listed
 * scrip in one call and asks the mediator for their market data. Feed messages come back through
 * NotifyMKTFeedRecieved, which hands them to the watch and recomputes current-day points, waiting
 * 5 seconds the first time after a reload. SetSymbol records lastMarket and lastScrip, and
 * setCollaspe and SetSymbol use them to load history into the container when the pane is open.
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
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

@SuppressWarnings("serial")
public class IndexWatchHistorical extends javax.swing.JPanel implements MarketWatchListner, MarketData, ActionListener {

    /**
     * Created in the constructor from the translated column map; nearly every method below reads
     * or updates rows through it.
     */
    public MarketWatch Mwh;
    public JPopupMenu popup = new JPopupMenu();

    public static String ltPrice = "";
    public static String sys = "";

    /**
     * Shared mediator singleton, used to register this panel, send feed server requests, ask for
     * market data and resolve symbol titles.
     */
    private Mediator mediator = Mediator.getInstance();
    private String LastIndex = "";
    /**
     * False while addAndsendIndexFeedRequest is adding rows and true once it finishes; SetSymbol
     * loads history only while this is true. That means symbol changes made during a bulk add, or
     * before the first index has loaded, do not each start a history load.
     */
    private boolean isLast = false;
    /**
     * Built in the constructor with this panel and the symbol-name label, then placed inside
     * collapsiblePane; it holds the historical values and is cleared by empty and SetEmpty.
     */
    private HistoricalValuePanelContainer pnlHistoricalDataContainer = null;
    /**
     * Scrip with its market suffix removed, as last given to SetSymbol(String, boolean);
     * setCollaspe reloads history for it when the pane opens, and an empty value makes
     * addHistoricalData do nothing.
     */
    private String lastScrip = "";
    /**
     * Market that UtilKSE derived from the full symbol text in SetSymbol, kept alongside lastScrip
     * for the same reload.
     */
    private String lastMarket = "";
    /**
     * Chooses in GetSymbol between starting a named log-loading thread and rebuilding the watch
     * directly.
     */
    private boolean LoadSymbol = false;
    /**
     * Set to true by every index reload; the first feed message after that delays the
     * current-day-point update by 5 seconds on its own thread and then clears the flag, so later
     * feeds update at once.
     */
    private boolean isUpdateCurrentDayPrice = true;
    /**
     * Taken by the thread that actionPerformed starts, so two quick index selections run their
     * clear-and-add sequences one after the other rather than interleaved on the same watch.
     */
    private final Object indexLoadLock = new Object();

    /**
     * Pixel location of the split divider while the history pane is open; btnChangeActionPerformed
     * switches it between the container's row and column constants.
     */
    private int dividerSize = HistoricalValuePanelContainer.DividerSizeRow;
    /**
     * Wraps the collapsible history pane and becomes the top component of splitPane, so history
     * taller than the divider gap can scroll.
     */
    JScrollPane spliterScrollPane = new JScrollPane();
    /**
     * Maps each translated column header to its column position; it must be filled before the
     * MarketWatch is built, because the constructor passes it in.
     */
    private HashMap<String, Integer> columnIndex = new HashMap<String, Integer>();
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Gives positions from 0 up, in the same order as the ColumnData array in the constructor:
     * Market is 0, Scrip is 1, BuyVol is 2, and so on up to PointChange at 42. Keys are translated
     * header texts, so two headers that translate to the same text share one key, and the later
     * put leaves the higher position. Reordering these lines without reordering the column array
     * would mismatch headers and positions.
     */
    private void setColumnIndex() {
        // Incremented after each put, so every entry takes the value before the increment.
        int index = 0;

        columnIndex.put(languageCentre.getValue(LanguageConstant.Market), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Scrip), index++);
        columnIndex.put(languageCentre.getValue("BuyVol"), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Buy), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Sell), index++);
        columnIndex.put(languageCentre.getValue("SellVol"), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.LastPrice), index++);
        columnIndex.put(languageCentre.getValue("Change"), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.High), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Low), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.TotalVolume), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Average), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.PercentChange), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.LowerLock), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.UpperCap), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Trade), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.CompanySnapshot), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Analytics), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Graph), index++);
        columnIndex.put(languageCentre.getValue("MarketCap"), index++);
        columnIndex.put(languageCentre.getValue("Period"), index++);
        columnIndex.put(languageCentre.getValue("P/E"), index++);
        columnIndex.put(languageCentre.getValue("DividendYield"), index++);
        columnIndex.put(languageCentre.getValue("P/B"), index++);
        columnIndex.put(languageCentre.getValue("EPS"), index++);
        columnIndex.put(languageCentre.getValue("Dir"), index++);
        columnIndex.put(languageCentre.getValue("LTrdTime"), index++);
        columnIndex.put(languageCentre.getValue("TotalTrd"), index++);
        columnIndex.put(languageCentre.getValue("LTrdVolume"), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.ClosePrice), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.OpenPrice), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.State), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Flag), index++);
        columnIndex.put(languageCentre.getValue("OutstandingShares"), index++);
        columnIndex.put(languageCentre.getValue("52WeekLow"), index++);
        columnIndex.put(languageCentre.getValue("52WeekAvg"), index++);
        columnIndex.put(languageCentre.getValue("52WeekHigh"), index++);
        columnIndex.put(languageCentre.getValue("FreeFloat"), index++);
        columnIndex.put(languageCentre.getValue("LP/CP/LDCP"), index++);
        columnIndex.put(languageCentre.getValue("CurrentMarketCapital"), index++);
        columnIndex.put(languageCentre.getValue("CurrentDayPoint"), index++);
        columnIndex.put(languageCentre.getValue("LastDayPoint"), index++);
        columnIndex.put(languageCentre.getValue("PointChange"), index++);
    }

    /**
     * Order matters here: initComponents creates the widgets used below, setColumnIndex fills the
     * map before the MarketWatch is built with it, and the history container needs lblSymbolName.
     * Any exception inside the try is printed and construction goes on, and setLanguageValues runs
     * afterwards in every case.
     */
    public IndexWatchHistorical() {
        try {

            initComponents();
            setColumnIndex();
            // Registers this instance with the mediator so the mediator can route feed messages
            // and symbol changes to it.
            mediator.setIndexWatchHistorical(this);

            Mwh = new MarketWatch(LanguageConstant.IndexWatch, columnIndex);

            int index = 0;
            // The container receives the same label that addHistoricalData writes its loading
            // message into.
            pnlHistoricalDataContainer = new HistoricalValuePanelContainer(this, lblSymbolName);

            //**** Change Column according to Language **************************************
            ColumnData[] m_columns = {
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
                new ColumnData(Mwh, languageCentre.getValue("52WeekHigh"), 90, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("FreeFloat"), 110, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("LP/CP/LDCP"), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("CurrentMarketCapital"), 120, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("CurrentDayPoint"), 110, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("LastDayPoint"), 100, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("PointChange"), 100, JLabel.RIGHT),};


            // Copied from AppConfig before init, together with the other flags below.
            Mwh.isHistoricalDataWatch = AppConfig.isHistoricalDataWatch;
            Mwh.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor, MyColors.MarketWatchSelectedRowColor, MyColors.MarketWatchIncreaseColor, MyColors.MarketWatchDecreaseColor, LogCommon.MarketWatchFont);
            // Derived from the screen size through a throwaway JFrame's toolkit: a 1080-pixel-high
            // screen gives 580, and a 1920-pixel-wide screen gives 2050 for SetWidth below.
            Mwh.SetHeight = new JFrame().getToolkit().getScreenSize().height - 500;
            Mwh.SetWidth = new JFrame().getToolkit().getScreenSize().width + 130;
            Mwh.setMarket(LogCommon.markets);
            Mwh.Debug = false;
            // listen events of marketwatch
            Mwh.addListener(this);
            Mwh.isUserAddScrip = false;

            // Button visibility and capital flags are copied from AppConfig before init(m_columns)
            // builds the table from the column array.
            Mwh.ShowTradeButton = AppConfig.ShowTradeButton;
            Mwh.ShowCompanySnapButton = AppConfig.ShowCompanySnapshotButton;
            Mwh.ShowGraphButton = AppConfig.ShowGraphButton;
            Mwh.ShowAnalyticsButton = AppConfig.ShowAnalyticsButton;
            Mwh.isStandardCapital = AppConfig.isStandardCapital;
            Mwh.init(m_columns);
            Mwh.setDefaultColumnIndex();
            // Refills the market combo from LogCommon.markets and then removes the first empty
            // entry, if there is one, so a blank market cannot be chosen.
            Mwh.comboBox.setModel(new javax.swing.DefaultComboBoxModel(LogCommon.markets));
            Mwh.comboBox.removeItem("");
            // pnlWatch is the bottom half of splitPane, so the table sits under the collapsible
            // history pane.
            pnlWatch.add(Mwh, BorderLayout.CENTER);

            pnlWatch.repaint();

            // Bold HTML label text; the mouse listener below adds and removes an underline to show
            // that the label is clickable.
            lblScripBrowse.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></html>");

            lblSymbol.setText(languageCentre.getValue(LanguageConstant.Scrip) + " ");
            lblSymbol.setIcon(new ImageIcon(this.getClass().getResource("/Images/search12.png")));
            // 4 - 2 equals SwingConstants.LEFT (2), which puts the text left of the search icon;
            // the alignment value 4 below is SwingConstants.RIGHT.
            lblSymbol.setHorizontalTextPosition(4 - 2);
            lblSymbolName.setFont(lblSymbolName.getFont().deriveFont(Font.BOLD));
            lblSymbol.setHorizontalAlignment(4);

            // The combo holds display names split on the pipe character (limit -1 would keep empty
            // trailing entries); addAndsendIndexFeedRequest maps each name to a feed code through
            // LogCommon.IndicesName.
            cbIndices.addActionListener(this);
            cbIndices.setModel(new javax.swing.DefaultComboBoxModel("100 INDEX|30 INDEX|KMI 30|OGTi|BKTi|KMI ALL SHR|UPP9|NITPGI|NBPPGI|MZNPI".split("\\|", -1)));

            // A click opens the scrip browse form through the mediator's tradecast. Entering and
            // leaving only switch the cursor and the underline, and press and release do nothing.
            lblScripBrowse.addMouseListener(new MouseListener() {
                @Override
                public void mouseClicked(MouseEvent e) {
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

            // Gives the symbol field a JTextFieldFilter built from uppercase letters, digits and
            // the hyphen; the hyphen separates the market suffix that txtSymbolActionPerformed
            // splits off.
            txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));
            collapsiblePane.add(pnlHistoricalDataContainer);
            
            // Wraps collapsiblePane in a BorderLayout panel so it fills the scroll pane viewport.
            JPanel pnl = new JPanel();
            pnl.setBackground(Color.red);
            pnl.setLayout(new BorderLayout());

            pnl.add(collapsiblePane, BorderLayout.CENTER);

            spliterScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            spliterScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

            // This writes into the shared UIManager defaults, so it affects scroll bars the
            // application creates afterwards, not only this panel.
            UIManager.put("ScrollBar.background", 1);

            // The vertical bar gets the custom scroll bar UI and a 7-pixel width; height 0 lets
            // the layout decide.
            javax.swing.JScrollBar vbar = spliterScrollPane.getVerticalScrollBar();
            NxGScrollBarUI ui2 = new NxGScrollBarUI();
            ui2.setMyScrollBarUI(vbar);
            vbar.setPreferredSize(new Dimension(7, 0));

            spliterScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            spliterScrollPane.setViewportView(pnl);

            splitPane.setBorder(null);
            // For a vertical split the left component is the top one, so this replaces the
            // collapsiblePane that initComponents put there with the scroll pane that now contains
            // it.
            splitPane.setLeftComponent(spliterScrollPane);
            // Toggles the pane once from its initial state; from an open pane this takes the
            // collapsing branch, hiding the history and setting the divider position and size to
            // 0.
            setCollaspe();
            // Clears the name label, the symbol field and the history container before any index
            // is loaded.
            empty();

            // Replaces the toolbar icons set in initComponents with the common image set.
            btnScripDetail.setIcon(new ImageIcon(this.getClass().getResource("/common/gui/images/scripDetail.png")));
            btnAnnualStatement.setIcon(new ImageIcon(this.getClass().getResource("/common/gui/images/AnnualStatements.png")));
            btnQuarterlyStatement.setIcon(new ImageIcon(this.getClass().getResource("/common/gui/images/QuarterlyStatement.png")));

            // btnScripDetailActionPerformed adds 2 to NewCount on each click, so a count that
            // starts at 0 exceeds 2 after the second click, and panels built after that no longer
            // show the new badge.
            if (LogCommon.NewCount > 2) {
                jToolBar1.remove(lblNew);
            }
        } catch (Exception ex) {
            // Failures are only printed, so the panel can still appear with whatever was built
            // before the exception.
            ex.printStackTrace();
        }
        // Runs after the try block and overwrites some texts set inside it: lblScripBrowse goes
        // back to plain translated text until the next hover, and lblSymbol loses its trailing
        // space.
        setLanguageValues();
    }

    /**
     * Rebuilds the watch when it has no rows; otherwise it only resends the sector feed
     * subscription for the selected index and keeps the existing rows. It does not take
     * indexLoadLock.
     */
    public void sendIndexFeedRequest() {
        if (cbIndices.getSelectedItem() != null) {
            if (Mwh.GetTable().getRowCount() <= 0) {
                addAndsendIndexFeedRequest();
            } else {
                // LogCommon.IndicesName turns the combo's display name into the code used in the
                // feed message.
                String INDEX = LogCommon.IndicesName.get(cbIndices.getSelectedItem().toString());
                mediator.SendMsgToFeedServer("MKT-FEED|SECTOR:" + INDEX, "Index Watch (" + INDEX + "): SendFeedRequest");
            }
        }
    }

    /**
     * Full reload for the selected index: clear rows, subscribe to the feed, add the index's
     * scrips, request their market data, select and scroll to the first row, and re-arm the
     * delayed current-day update.
     */
    private void addAndsendIndexFeedRequest() {
        if (cbIndices.getSelectedItem() != null) {
            String INDEX = LogCommon.IndicesName.get(cbIndices.getSelectedItem().toString());
            // Rows from the previous index are removed first, so switching indices never mixes
            // both lists.
            Mwh.RemoveAllSymbolFromWatch();
            mediator.SendMsgToFeedServer("MKT-FEED|SECTOR:" + INDEX, " Index Watch Historical (" + INDEX + "): SendFeedRequest");
            // When the index has no symbol list, the watch stays empty, but the flag and LastIndex
            // below are still updated.
            if (LogCommon.SectorAndIndicesSymbol.containsKey(INDEX)) {
                // Two formats are built from the same trimmed list: sb for the mediator and sb2
                // for the watch. For entries " ABC ", "" and "XYZ", sb becomes "ABC:REG;XYZ:REG;"
                // and sb2 becomes "ABC;REG|XYZ;REG|"; blank entries are skipped.
                StringBuilder sb = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                ArrayList Arr = LogCommon.SectorAndIndicesSymbol.get(INDEX);
                isLast = false;
                for (int i = 0; i < Arr.size(); i++) {
                    if (Arr.get(i).toString().trim().length() > 0) {
                        sb.append(Arr.get(i).toString().trim()).append(":REG;");
                        sb2.append(Arr.get(i).toString().trim()).append(";REG|");
                    }

                }

                // Adds every row in one call, while isLast is false.
                Mwh.AddSymbolInMarketWatch(sb2.toString(), false, false);
                isLast = true;
                // Passes this panel, which implements MarketData, so the mediator can hand the
                // fetched data back to it.
                mediator.setMarketData("MarketWatchAllScrip", sb.toString(), "", null, this);
                // Selects the first row and scrolls to the top so the new list starts at its
                // beginning.
                Mwh.SelectRow(0);
                Util.ScrollToFirstOrLastRow(true, Mwh.GetTable(), Mwh.scrollPane);
            }
            // Makes the next feed message wait 5 seconds before recomputing current-day points for
            // the new rows.
            isUpdateCurrentDayPrice = true;
            LastIndex = INDEX;

        }
    }

    /**
     * Reads the collapsed state before changing it. A collapsed pane is opened: up-arrow icon,
     * history reload for the last scrip, divider at dividerSize with width 5. An open pane is
     * closed: down-arrow icon, divider position and width 0. The final two lines enable dragging
     * only while the pane is open and flip the collapsed state.
     */
    private void setCollaspe() {
        boolean state = collapsiblePane.isCollapsed();
        if (state) {
            btnDetail.setIcon(new ImageIcon(this.getClass().getResource("/Images/uparrowgray.png")));
            addHistoricalData(lastMarket, lastScrip);
            splitPane.setDividerLocation(dividerSize);
            splitPane.setDividerSize(5);
        } else {
            btnDetail.setIcon(new ImageIcon(this.getClass().getResource("/Images/downarrowgray.png")));
            splitPane.setDividerLocation(0);
            splitPane.setDividerSize(0);
            // This branch adds a resize listener to the scroll pane.
            spliterScrollPane.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    if (collapsiblePane.isCollapsed()) {
                        spliterScrollPane.setMinimumSize(new Dimension(0, 0));
                    } else {
                        if (btnChange.isSelected()) {
                            spliterScrollPane.setMinimumSize(new Dimension(0, 40));
                        } else {
                            spliterScrollPane.setMinimumSize(new Dimension(0, 20));
                        }

                    }
                }
            });
        }
        splitPane.setEnabled(state);
        collapsiblePane.setCollapsed(!state);
    }

    /**
     * True only when the typed text equals an entry in the selected index's symbol list; the
     * comparison is exact and case-sensitive, against the untrimmed list entries.
     */
    private boolean SymbolExist() {
        if (cbIndices.getSelectedItem() != null) {
            // Concatenating with "" turns the selected item into a String for the map lookup.
            String INDEX = LogCommon.IndicesName.get(cbIndices.getSelectedItem() + "");
            if (LogCommon.SectorAndIndicesSymbol.containsKey(INDEX)) {
                ArrayList Arr = LogCommon.SectorAndIndicesSymbol.get(INDEX);
                if (Arr.contains(txtSymbol.getText())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlTools = new javax.swing.JPanel();
        lblScripBrowse = new javax.swing.JLabel();
        lblSymbol = new javax.swing.JLabel();
        txtSymbol = new javax.swing.JTextField();
        lblSymbolName = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        cbIndices = new javax.swing.JComboBox<>();
        jToolBar1 = new javax.swing.JToolBar();
        // A filler with unbounded maximum width that pushes the toolbar's buttons to the right.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 0));
        lblNew = new javax.swing.JLabel();
        btnScripDetail = new javax.swing.JButton();
        btnAnnualStatement = new javax.swing.JButton();
        btnQuarterlyStatement = new javax.swing.JButton();
        btnDetail = new javax.swing.JButton();
        btnChange = new javax.swing.JToggleButton();
        jPanel1 = new javax.swing.JPanel();
        splitPane = new javax.swing.JSplitPane();
        // SwingX collapsible pane holding the history container; setCollaspe toggles it.
        collapsiblePane = new org.jdesktop.swingx.JXCollapsiblePane();
        pnlWatch = new javax.swing.JPanel();

        pnlTools.setPreferredSize(new java.awt.Dimension(470, 26));

        lblScripBrowse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/symDetail2.png"))); // NOI18N
        lblScripBrowse.setText("Scrip Browse");

        lblSymbol.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/search12.png"))); // NOI18N
        lblSymbol.setText("Scrip");
        lblSymbol.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        lblSymbol.setMaximumSize(new java.awt.Dimension(50, 14));
        lblSymbol.setMinimumSize(new java.awt.Dimension(50, 14));

        // Enter in the symbol field adds that symbol to the watch; gaining focus selects the whole
        // text so typing replaces it.
        txtSymbol.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtSymbolActionPerformed(evt);
            }
        });
        txtSymbol.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtSymbolFocusGained(evt);
            }
        });

        lblSymbolName.setText("name");
        lblSymbolName.setMinimumSize(new java.awt.Dimension(0, 14));

        jLabel1.setText("Select Index");

        // Placeholder items that the constructor replaces with the index names.
        cbIndices.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setMaximumSize(new java.awt.Dimension(65, 25));
        jToolBar1.setMinimumSize(new java.awt.Dimension(65, 25));
        jToolBar1.setPreferredSize(new java.awt.Dimension(65, 25));
        jToolBar1.add(filler1);

        lblNew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/new.gif"))); // NOI18N
        lblNew.setMaximumSize(new java.awt.Dimension(30, 21));
        lblNew.setMinimumSize(new java.awt.Dimension(30, 21));
        lblNew.setPreferredSize(new java.awt.Dimension(30, 21));
        jToolBar1.add(lblNew);

        btnScripDetail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/Annoucements16x16.png"))); // NOI18N
        btnScripDetail.setToolTipText("Scrip Details");
        btnScripDetail.setFocusable(false);
        btnScripDetail.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnScripDetail.setName("IndexWatchHistorical -> btnScripDetail"); // NOI18N
        btnScripDetail.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnScripDetail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnScripDetailActionPerformed(evt);
            }
        });
        jToolBar1.add(btnScripDetail);

        btnAnnualStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/Annoucements16x16.png"))); // NOI18N
        btnAnnualStatement.setToolTipText("Annual Statements");
        btnAnnualStatement.setFocusable(false);
        btnAnnualStatement.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnAnnualStatement.setName("IndexWatchHistorical -> btnAnnualStatement"); // NOI18N
        btnAnnualStatement.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAnnualStatement.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAnnualStatementActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAnnualStatement);

        btnQuarterlyStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/Annoucements16x16.png"))); // NOI18N
        btnQuarterlyStatement.setToolTipText("Quarterly Statements");
        btnQuarterlyStatement.setFocusable(false);
        btnQuarterlyStatement.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnQuarterlyStatement.setName("IndexWatchHistorical -> btnQuarterlyStatement"); // NOI18N
        btnQuarterlyStatement.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnQuarterlyStatement.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnQuarterlyStatementActionPerformed(evt);
            }
        });
        jToolBar1.add(btnQuarterlyStatement);

        btnDetail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/uparrowgray.png"))); // NOI18N
        btnDetail.setText("Details");
        btnDetail.setToolTipText("Details");
        btnDetail.setFocusable(false);
        btnDetail.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnDetail.setMaximumSize(new java.awt.Dimension(65, 23));
        btnDetail.setMinimumSize(new java.awt.Dimension(65, 23));
        btnDetail.setName("IndexWatchHistorical -> btnDetail"); // NOI18N
        btnDetail.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnDetail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDetailActionPerformed(evt);
            }
        });
        jToolBar1.add(btnDetail);

        btnChange.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/switch16.png"))); // NOI18N
        btnChange.setFocusable(false);
        btnChange.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnChange.setName("IndexWatchHistorical -> btnChange"); // NOI18N
        btnChange.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnChange.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChangeActionPerformed(evt);
            }
        });
        jToolBar1.add(btnChange);

        javax.swing.GroupLayout pnlToolsLayout = new javax.swing.GroupLayout(pnlTools);
        pnlTools.setLayout(pnlToolsLayout);
        pnlToolsLayout.setHorizontalGroup(
            pnlToolsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlToolsLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lblScripBrowse, javax.swing.GroupLayout.PREFERRED_SIZE, 95, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(cbIndices, javax.swing.GroupLayout.PREFERRED_SIZE, 114, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblSymbol, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtSymbol, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblSymbolName, javax.swing.GroupLayout.DEFAULT_SIZE, 9, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 193, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        pnlToolsLayout.setVerticalGroup(
            pnlToolsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlToolsLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(pnlToolsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblScripBrowse, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblSymbol, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtSymbol, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlToolsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(lblSymbolName, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(cbIndices, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                )
        );

        // Vertical split: the "left" component is the top and the bottom holds the watch table.
        splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitPane.setContinuousLayout(true);
        // Temporary top component; the constructor replaces it with spliterScrollPane.
        splitPane.setLeftComponent(collapsiblePane);

        pnlWatch.setLayout(new java.awt.BorderLayout());
        splitPane.setBottomComponent(pnlWatch);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(splitPane, javax.swing.GroupLayout.Alignment.TRAILING)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(splitPane, javax.swing.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlTools, javax.swing.GroupLayout.DEFAULT_SIZE, 624, Short.MAX_VALUE)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The tool strip keeps its preferred height and jPanel1 with the split pane takes all
        // remaining height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlTools, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The Details button only toggles the history pane.
     */
    private void btnDetailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDetailActionPerformed
        setCollaspe();
    }//GEN-LAST:event_btnDetailActionPerformed

    private void txtSymbolFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSymbolFocusGained
        txtSymbol.selectAll();
    }//GEN-LAST:event_txtSymbolFocusGained

    /**
     * Runs only when SymbolExist accepts the text. With no hyphen, or a hyphen at index 0 or 1,
     * the whole text is added with the REG market: "ABC" becomes "ABC;REG". Otherwise the part
     * before the first hyphen is added with the market that UtilKSE derives from the full text,
     * for example "ABCD-X" becomes "ABCD;" plus that market. Both paths reselect the text so the
     * next entry replaces it.
     */
    private void txtSymbolActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtSymbolActionPerformed
        if (SymbolExist()) {
            String symbol = txtSymbol.getText();
            String[] sm = null;
            if (symbol.indexOf("-") <= 1) {
                Mwh.AddSymbolInMarketWatch(symbol + ";REG", false, false);
                txtSymbol.select(0, txtSymbol.getText().length());
                return;
            }
            sm = txtSymbol.getText().split("-");
            // Calling equalsIgnoreCase on the constant gives false instead of throwing when the
            // derived market is null.
            if ("REG".equalsIgnoreCase(UtilKSE.GetMarketFromsymbol(symbol))) {
                Mwh.AddSymbolInMarketWatch(sm[0] + ";REG", false, false);
            } else {
                Mwh.AddSymbolInMarketWatch(sm[0] + ";" + UtilKSE.GetMarketFromsymbol(txtSymbol.getText()), false, false);
            }
            txtSymbol.select(0, txtSymbol.getText().length());
        }
    }//GEN-LAST:event_txtSymbolActionPerformed

    /**
     * Switches the container's layout and picks the matching divider constant. The divider moves
     * only when its size is above 0, that is while the pane is open; a closed pane stays hidden
     * and uses the new value on the next open.
     */
    private void btnChangeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChangeActionPerformed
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

    /**
     * Both statement buttons open their forms through the TradeCast singleton and do not pass the
     * current symbol.
     */
    private void btnAnnualStatementActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAnnualStatementActionPerformed
        TradeCast.getInstance().ShowDynamicForm(FormName.Statement, LanguageConstant.AnnualStatements);
    }//GEN-LAST:event_btnAnnualStatementActionPerformed

    private void btnQuarterlyStatementActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnQuarterlyStatementActionPerformed
        TradeCast.getInstance().ShowDynamicForm(FormName.QuarterStatement, LanguageConstant.QuarterlyStatements);
    }//GEN-LAST:event_btnQuarterlyStatementActionPerformed

    /**
     * Opens details for LogsKSE.SelectedSymbol rather than this panel's text field, prints each
     * row's free float and last price, and adds 2 to the count the constructor checks for the new
     * badge.
     */
    private void btnScripDetailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnScripDetailActionPerformed
        mediator.openScripDetails(LogsKSE.SelectedSymbol);
        printData();
        LogCommon.NewCount += 2;

    }//GEN-LAST:event_btnScripDetailActionPerformed

    /**
     * Synchronized on this panel, so events are forwarded to the mediator one at a time.
     */
    @Override
    public synchronized void MarketWatchMessageReceived(MarketWatchEvent event) {
        mediator.MarketWatchMessageReceived(event, this);
    }

    /**
     * An empty scrip is ignored. Otherwise the name label shows a loading message until the
     * container replaces it with its results.
     */
    public void addHistoricalData(String market, String scrip) {
        if (scrip.length() > 0) {
            Util.setMessage(lblSymbolName, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
            pnlHistoricalDataContainer.addHistoricalData(market, scrip);
        }
    }

    /**
     * Copies the fundamentals in the bean (period, market cap, P/E, dividend yield, P/B, EPS,
     * outstanding shares and 52-week values) into the row for that market and scrip.
     */
    @Override
    public void setMarketData(String market, String scrip, MarketWatchBean b) {
        Mwh.setMarketData(market, scrip, b.period, b.marketcap, b.pricetoearning,
                b.dividendYield, b.pricetobook, b.eps, b.outstandingshares, b._52weekavgvol, b._52weekhigh,
                b._52weeklow);
    }

    /**
     * Removes a row keyed as "symbol;market", the same format used when rows are added.
     */
    public void SymbolRemove(String Symbol, String Market) {
        Mwh.RemoveSymbolFromWatch(Symbol + ";" + Market);
    }

    /**
     * Ignores both arguments and only clears the symbol display and the history.
     */
    public void SymbolRemove(String symbol, boolean flag) {

        empty();
    }

    /**
     * Unlike SetEmpty it keeps lastMarket and lastScrip, so the next time the pane opens, history
     * for the previous scrip can load again.
     */
    private void empty() {
        lblSymbolName.setText("");
        txtSymbol.setText("");
        pnlHistoricalDataContainer.empty();
    }

    /**
     * Fired by the index combo box; the reload runs on a named background thread under
     * indexLoadLock, so successive selections are handled in order.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (indexLoadLock) {
                    addAndsendIndexFeedRequest();
                }
            }
        }, "Index Watch Historical : index changed").start();

    }

    /**
     * Also clears lastMarket and lastScrip, so opening the pane afterwards loads nothing.
     */
    public void SetEmpty(String symbol, boolean isNew) {
        txtSymbol.setText("");
        lblSymbolName.setText("");
        lastMarket = "";
        lastScrip = "";
        pnlHistoricalDataContainer.empty();
    }

    /**
     * Shows the full text, derives the market from it before cutting at the first hyphen, then
     * validates the bare symbol: "ABC-X" shows "ABC-X" and records "ABC". With an empty name map,
     * validation is skipped and the mediator's title is shown. History loads only after an index
     * load has finished, for a symbol not flagged as new, with the pane open.
     */
    public void SetSymbol(String symbol, boolean isNew) {
        txtSymbol.setText(symbol);
        String market = UtilKSE.GetMarketFromsymbol(symbol);
        if (symbol.indexOf("-") >= 0) {
            symbol = symbol.split("\\-", -1)[0];
        }
        if (symbol.length() > 0 && LogCommon.SymbolAndSymbolName.size() > 0 && !LogCommon.SymbolAndSymbolName.containsKey(symbol.trim())) {
            lblSymbolName.setText("Invalid Scrip");
        } else {
            lblSymbolName.setText(mediator.getSymbolTitle(symbol));
        }
        lastMarket = market;
        lastScrip = symbol;
        if (isLast && !isNew && !collapsiblePane.isCollapsed()) {
            addHistoricalData(market, symbol);
        }
    }

    /**
     * Same display and validation as the two-argument form, but it neither records the last symbol
     * nor loads history.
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

    /**
     * With LoadSymbol false it reloads the selected index directly, outside indexLoadLock.
     */
    public void GetSymbol() {
        if (LoadSymbol) {
            LoadLogs log = new LoadLogs("IndexSymbol=", true);
            new ThreadWithName(log, "IndexSymbol").start();
        } else {
            addAndsendIndexFeedRequest();
        }
    }

    /**
     * Returns the combo's display name, not the mapped feed code, or "" when nothing is selected.
     */
    private String getSeletectedIndex() {
        if (cbIndices.getSelectedItem() == null) {
            return "";
        }
        return cbIndices.getSelectedItem() + "";
    }

    /**
     * Column 1 is the Scrip column in the column map. Every non-blank symbol is updated as a REG
     * market, and the table is refreshed once after the loop.
     */
    private void updateCurrentDayPoint() {
        int row = Mwh.m_table.getRowCount();
        for (int i = 0; i < Mwh.m_table.getRowCount(); i++) {
            String symbol = Mwh.m_table.getValueAt(i, 1) + "";
            if (symbol.trim().length() > 0) {
                Mwh.updateCurrentDayPoint(symbol, "REG");
            }
        }
        Mwh.m_table.refresh();
    }

    /**
     * Passes the feed message, with the selected index name, to the watch. Right after a reload,
     * the recomputation runs on a new thread after 5 seconds; feeds that arrive within that window
     * find the flag still set, and each starts its own delayed update.
     */
    public void NotifyMKTFeedRecieved(String feedMessage) {
        Mwh.NotifyMKTFeedRecieved(getSeletectedIndex(), feedMessage);
        if (isUpdateCurrentDayPrice) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Waits 5000 ms, that is 5 seconds; if interrupted, the stack trace is
                        // printed and the update still runs.
                        Thread.sleep(5000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    isUpdateCurrentDayPrice = false;
                    updateCurrentDayPoint();
                }
            }).start();
        } else {
            updateCurrentDayPoint();
        }
    }

    /**
     * Prints, through the mediator, each row's symbol with its free float from
     * LogCommon.Free_Float and its last price from LogCommon.LastPrice, using 0 when no last price
     * is stored.
     */
    private void printData() {
        int row = Mwh.m_table.getRowCount();
        for (int i = 0; i < Mwh.m_table.getRowCount(); i++) {
            String symbol = Mwh.m_table.getValueAt(i, 1) + "";
            double mulit = 0;
            if (LogCommon.LastPrice.containsKey(symbol)) {
                mulit = LogCommon.LastPrice.get(symbol);
            }
            Mediator.getInstance().println("Market Capital [symbol = " + symbol + ", Free Float = " + LogCommon.Free_Float.get(symbol) + " , Last Price = " + mulit + "]");
        }

    }

    /**
     * Applies the current language to labels and tooltips; it runs last in the constructor, after
     * the try block.
     */
    private void setLanguageValues() {
        lblScripBrowse.setText(languageCentre.getValue(LanguageConstant.ScripBrowse));
        lblSymbol.setText(languageCentre.getValue(LanguageConstant.Scrip));
        jLabel1.setText(languageCentre.getValue(LanguageConstant.SelectIndex));
        btnScripDetail.setToolTipText(languageCentre.getValue(LanguageConstant.ScripDetails));
        btnAnnualStatement.setToolTipText(languageCentre.getValue(LanguageConstant.AnnualStatements));
        btnQuarterlyStatement.setToolTipText(languageCentre.getValue(LanguageConstant.QuarterlyStatements));
        btnDetail.setText(languageCentre.getValue(LanguageConstant.Details));
        btnDetail.setToolTipText(languageCentre.getValue(LanguageConstant.Details));
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAnnualStatement;
    /**
     * Selected means column layout for the history container, which also sets the divider position
     * and the minimum pane height.
     */
    private javax.swing.JToggleButton btnChange;
    private javax.swing.JButton btnDetail;
    private javax.swing.JButton btnQuarterlyStatement;
    private javax.swing.JButton btnScripDetail;
    /**
     * Holds index display names, not feed codes.
     */
    private javax.swing.JComboBox<String> cbIndices;
    private org.jdesktop.swingx.JXCollapsiblePane collapsiblePane;
    private javax.swing.Box.Filler filler1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JToolBar jToolBar1;
    /**
     * New-feature badge that the constructor removes once LogCommon.NewCount is above 2.
     */
    private javax.swing.JLabel lblNew;
    private javax.swing.JLabel lblScripBrowse;
    private javax.swing.JLabel lblSymbol;
    /**
     * Shows the scrip title, "Invalid Scrip" or the loading message from addHistoricalData.
     */
    private javax.swing.JLabel lblSymbolName;
    private javax.swing.JPanel pnlTools;
    private javax.swing.JPanel pnlWatch;
    /**
     * Split between the scrolling history pane on top and the watch table below; its divider
     * position and size also tell whether the pane is open.
     */
    private javax.swing.JSplitPane splitPane;
    private javax.swing.JTextField txtSymbol;
    // End of variables declaration//GEN-END:variables
}
