/*
 * Shows the stocks of one chosen sector in a live market-watch grid, with a collapsible
 * historical-data panel above it that follows the selected scrip. A sector picked in the combo
 * clears the grid, asks the feed server for that sector, fills the grid from the sector-to-symbol
 * map in LogCommon, and asks the mediator for extra data on every row at once. The mediator calls
 * back through setMarketData, setSymbol, SetSymbol and SetEmpty to fill fundamentals, load a
 * symbol list or change the shown scrip. The last sector, the last scrip and its market, and the
 * divider height are kept in fields, so that expanding the details panel or sending a new feed
 * request can reuse them later.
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
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jdesktop.swingx.JXCollapsiblePane;

public class SectorWatchHistorical extends javax.swing.JPanel implements MarketWatchListner, MarketData, ActionListener {

    /**
     * The grid this panel wraps; it is built in the constructor from columnIndex, so
     * setColumnIndex must run before it is created.
     */
    public MarketWatch Mwh;
    public JPopupMenu popup = new JPopupMenu();
    public static String ltPrice = "";
    public static String sys = "";
    /**
     * A shared mediator instance; this panel registers itself with it in the constructor so the
     * mediator can route feed and selection events back here.
     */
    private Mediator mediator = Mediator.getInstance();
    /**
     * The sector whose symbols are now in the grid, or empty when none is loaded;
     * SectorSelectChange compares it to skip rebuilding the grid when the same sector is picked
     * again, and SendFeedRequest reuses it.
     */
    private String LastSector = "";
    /**
     * The auto-complete support now attached to cbSectorlist; it is kept so SetSectorInCombo can
     * uninstall it before installing a new one over a new model.
     */
    private AutoCompleteSupport autoComplete;
    private HistoricalValuePanelContainer pnlHistoricalDataContainer = null;
    /**
     * The scrip and market last passed to SetSymbol, kept so that expanding the details panel can
     * load history for it; SetEmpty clears both, and addHistoricalData then does nothing for the
     * empty scrip.
     */
    private String lastScrip = "";
    private String lastMarket = "";
    /**
     * Set once setSymbol has loaded a symbol list.
     */
    private boolean isScripLoaded = false;
    /**
     * True until setSymbol loads a list; while true, GetSymbol starts a background load, and after
     * that it only resends the sector feed request.
     */
    private boolean LoadSymbol = true;
    /**
     * False while a new sector's rows are being added and true once all of them are in, so
     * SetSymbol loads history only for a fully built sector.
     */
    private boolean isLastScrip = false;
    /**
     * Height of the details area when expanded; it starts at the row layout value and btnChange
     * switches it between the row and column values.
     */
    private int dividerSize = HistoricalValuePanelContainer.DividerSizeRow;
    JScrollPane spliterScrollPane = new JScrollPane();
    /**
     * Maps each translated column header to its position in the grid; MarketWatch receives it in
     * its constructor.
     */
    private HashMap<String, Integer> columnIndex = new HashMap<>();
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Fills columnIndex with positions 0 to 36 in the same order as the m_columns array in the
     * constructor, for example Market to 0, Scrip to 1, BuyVol to 2. The keys are translated
     * header texts, so two headers that translate to the same text share one key and the later
     * position overwrites the earlier. The order here must stay in step with m_columns, or a
     * header would point at the wrong column.
     */
    private void setColumnIndex() {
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
    }

    /** Creates new form SectorWatchHistorical */
    public SectorWatchHistorical() {
        // Builds the widgets, the grid and the details panel in dependency order: the widgets come
        // first because every later step touches them, the column map comes before the grid that
        // consumes it, and the details container comes before setCollaspe and empty, which both
        // call it. Any exception is printed and the rest of the try block is skipped.
        try {
            initComponents();
            setColumnIndex();
            // The grid is keyed by the SectorWatch language constant and uses the
            // header-to-position map built just above.
            Mwh = new MarketWatch(LanguageConstant.SectorWatch, columnIndex);
            mediator.setSectorWatchHistorical(this);
            // The details container receives lblSymbolName along with this panel, so it shares the
            // label that addHistoricalData sets to the loading message.
            pnlHistoricalDataContainer = new HistoricalValuePanelContainer(this, lblSymbolName);

            // One entry per column, giving header text, width in pixels and alignment: text
            // columns are left-aligned, numeric columns right-aligned, and action columns such as
            // Trade, Graph and Analytics centred. The order must match setColumnIndex.
            ColumnData[] m_columns = {
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Market), 50, JLabel.LEFT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Scrip), 100, JLabel.LEFT),			//Scrip
                new ColumnData(Mwh, languageCentre.getValue("BuyVol"), 80, JLabel.RIGHT),	//BuyVol
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Buy), 80, JLabel.RIGHT),

                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Sell), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("SellVol"), 80, JLabel.RIGHT),	//SellVol
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LastPrice), 80, JLabel.RIGHT), //LastPrice
                new ColumnData(Mwh, languageCentre.getValue("Change"), 70, JLabel.RIGHT),	//Change
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.High), 70, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Low), 70, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.TotalVolume), 100, JLabel.RIGHT),	//TotalVolume
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Average), 70, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.PercentChange), 70, JLabel.RIGHT),	//PerChange
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LowerLock), 80, JLabel.RIGHT),	//Lower Lock
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.UpperCap), 80, JLabel.RIGHT),	//Upper Cap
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
                new ColumnData(Mwh, languageCentre.getValue("52WeekHigh"), 90, JLabel.RIGHT),};
            // The grid's feature flags and colours are copied from the application configuration
            // before init, so the columns and buttons are created with them already in place.
            Mwh.isHistoricalDataWatch = AppConfig.isHistoricalDataWatch;
            Mwh.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor, MyColors.MarketWatchSelectedRowColor, MyColors.MarketWatchIncreaseColor, MyColors.MarketWatchDecreaseColor, LogCommon.MarketWatchFont);
            Mwh.setMarket(LogCommon.markets);
            Mwh.Debug = false;
            // Registers this panel for grid events, which MarketWatchMessageReceived passes on to
            // the mediator.
            Mwh.addListener(this);
            // Users cannot add scrips to this grid by hand; it is filled only from the chosen
            // sector or from a symbol list.
            Mwh.isUserAddScrip = false;
            Mwh.ShowTradeButton = AppConfig.ShowTradeButton;
            Mwh.ShowCompanySnapButton = AppConfig.ShowCompanySnapshotButton;
            Mwh.ShowGraphButton = AppConfig.ShowGraphButton;
            Mwh.ShowAnalyticsButton = AppConfig.ShowAnalyticsButton;
            Mwh.isStandardCapital = AppConfig.isStandardCapital;
            // Column set-up happens here, after all the flags above have been set.
            Mwh.init(m_columns);
            Mwh.setDefaultColumnIndex();
            // The grid's market combo lists the configured markets, with any empty entry removed.
            Mwh.comboBox.setModel(new DefaultComboBoxModel<>(LogCommon.markets));
            Mwh.comboBox.removeItem("");
            // Puts the grid in the lower half of the split pane, where initComponents placed
            // pnlWatch.
            pnlWatch.add(Mwh, BorderLayout.CENTER);
            pnlWatch.repaint();
            //labelSectorPerformance Click Event
            lblSectorPerformance.setText("<html><b>" + languageCentre.getValue(LanguageConstant.SectorPerformance) + "</b></html>");
            lblSectorPerformance.setIcon(new ImageIcon(getClass().getResource("/Images/sectorPer.png")));
            lblSectorPerformance.addMouseListener(new MouseListener() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    // A click opens the sector performance form through the shared TradeCast of
                    // the mediator.
                    mediator.tradecast.ShowDynamicForm(FormName.SectorPerformance, LanguageConstant.SectorPerformance);
                }

                @Override
                public void mousePressed(MouseEvent e) {
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                    lblSectorPerformance.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    lblSectorPerformance.setText("<html><u><b>" + languageCentre.getValue(LanguageConstant.SectorPerformance) + "</b></u></html>");

                }

                @Override
                public void mouseExited(MouseEvent e) {
                    lblSectorPerformance.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    lblSectorPerformance.setText("<html><b>" + languageCentre.getValue(LanguageConstant.SectorPerformance) + "</b></html>");
                }
            });
            // This panel is the combo's action listener; actionPerformed sends the event on to
            // SectorSelectChange.
            cbSectorlist.addActionListener(this);
            cbSectorlist.setForeground(Color.GRAY);
            // Up to 30 sectors show in the drop-down before it scrolls.
            cbSectorlist.setMaximumRowCount(30);
            lblSymbolName.setFont(lblSymbolName.getFont().deriveFont(Font.BOLD));
            lblSymbol.setFont(lblSymbol.getFont().deriveFont(Font.BOLD));
            // Restricts the scrip box to the characters listed in this filter: capital letters,
            // digits and the dash.
            txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));
            // The details container sits in the collapsible pane, which sits in a panel that is
            // the scroll pane's view, and that scroll pane becomes the top half of the split pane
            // in place of the collapsible pane that initComponents set.
            collapsiblePane.add(pnlHistoricalDataContainer);
            JPanel pnl = new JPanel();
            pnl.setBackground(Color.red);
            pnl.setLayout(new BorderLayout());
            pnl.add(collapsiblePane, BorderLayout.CENTER);
            spliterScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            spliterScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

            // This is written into the global Swing UI defaults, so it applies to every scroll bar
            // created afterwards that reads this key, not only to this panel.
            UIManager.put("ScrollBar.background", 1);
            JScrollBar vbar = spliterScrollPane.getVerticalScrollBar();
            NxGScrollBarUI ui2 = new NxGScrollBarUI();
            ui2.setMyScrollBarUI(vbar);
            // A preferred width of 7 pixels gives the vertical scroll bar of the details area a
            // thin look.
            vbar.setPreferredSize(new Dimension(7, 0));

            spliterScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            spliterScrollPane.setViewportView(pnl);
            splitPane.setBorder(null);
            splitPane.setLeftComponent(spliterScrollPane);

            // Toggles the details area once from its starting state and then clears the scrip box,
            // name label and details so the panel opens with no scrip shown.
            setCollaspe();
            empty();

            btnScripDetail.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/scripDetail.png")));
            btnAnnualStatement.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/AnnualStatements.png")));
            btnQuarterlyStatement.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/QuarterlyStatement.png")));

            // The new badge is dropped once the shared counter is above 2;
            // btnScripDetailActionPerformed raises that counter by 2 on each click, so a panel
            // built after enough clicks has no badge.
            if (LogCommon.NewCount > 2) {
                jToolBar1.remove(lblNew);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs after the try block whether or not it finished. It also replaces the bold HTML
        // sector-performance text with the plain translated text, which stays plain until the
        // mouse first leaves the label.
        setLanguageValues();
    }

    /**
     * Fills the sector combo only when it holds at most one item, so once it is filled, later
     * calls change nothing. Index 0 is always the placeholder, and blank names and the fixed names
     * listed below are left out. For example, the input [" ", "Banks", "100INDEX", "Cement"] gives
     * the items placeholder, "Banks", "Cement".
     */
    void SetSectorInCombo(ArrayList SectorName) {
        if (cbSectorlist.getItemCount() <= 1) {
            Vector Sector = new Vector();
            Sector.add("Please Select a Sector");

            for (int i = 0; i < SectorName.size(); i++) {
                // Each name is trimmed only for these checks; the untrimmed text is what gets
                // added.
                if (SectorName.get(i).toString().trim().length() > 0
                        && !SectorName.get(i).toString().trim().equalsIgnoreCase("100INDEX")
                        && !SectorName.get(i).toString().trim().equalsIgnoreCase("30INDEX")
                        && !SectorName.get(i).toString().trim().equalsIgnoreCase("KMI30INDEX")
                        && !SectorName.get(i).toString().trim().equalsIgnoreCase("OGTIINDEX")
                        && !SectorName.get(i).toString().trim().equalsIgnoreCase("BKTIINDEX")
                        && !SectorName.get(i).toString().trim().equalsIgnoreCase("UPP9")
                        && !SectorName.get(i).toString().trim().equalsIgnoreCase("NITPGI")
                        && !SectorName.get(i).toString().trim().equalsIgnoreCase("NBPPGI")
                        && !SectorName.get(i).toString().trim().equalsIgnoreCase("MZNPI")
                        && !SectorName.get(i).toString().trim().equalsIgnoreCase("KMIALLSHR")) {
                    Sector.add(SectorName.get(i).toString());
                }
            }

            // An old auto-complete is uninstalled first so that two are never attached to the same
            // combo.
            if (autoComplete != null) {
                autoComplete.uninstall();
            }

            cbSectorlist.setModel(new DefaultComboBoxModel(Sector));
            autoComplete = AutoCompleteSupport.install(cbSectorlist, GlazedLists.eventListOf(Sector.toArray()));
            // In strict mode, typed text can only settle on an entry from the sector list.
            autoComplete.setStrict(true);
            String Sector2 = cbSectorlist.getSelectedItem().toString();
            // The placeholder item is not counted. For example, 4 items give "3" with the plural
            // word, and 2 items give "1" with the singular word; 0 also takes the singular word
            // because the test is count <= 1.
            if (Sector2.equalsIgnoreCase("Please Select a Sector")) {
                int count = cbSectorlist.getItemCount() - 1;
                if (count <= 1) {
                    lblSectorCount.setText(count + " " + languageCentre.getValue(LanguageConstant.Sector));
                } else {
                    lblSectorCount.setText(count + " " + languageCentre.getValue(LanguageConstant.Sectors));
                }
            }
        }

    }

    /**
     * Handles a sector change in three ways. Choosing the placeholder clears the grid and scrip
     * and shows the sector count. Choosing a new sector rebuilds the grid from LogCommon and sends
     * a feed request. Choosing the same sector again only resends the feed request.
     */
    void SectorSelectChange() {
        String Sector = cbSectorlist.getSelectedItem().toString();
        if (Sector.equalsIgnoreCase("Please Select a Sector")) {
            Mwh.RemoveAllSymbolFromWatch();
            LastSector = "";
            txtSymbol.setText("");
            lblSymbolName.setText("");
            // Same count rule as in SetSectorInCombo: the number of items minus the placeholder.
            int count = cbSectorlist.getItemCount() - 1;
            if (count <= 1) {
                lblSectorCount.setText(count + " " + languageCentre.getValue(LanguageConstant.Sector));
            } else {
                lblSectorCount.setText(count + " " + languageCentre.getValue(LanguageConstant.Sectors));
            }
            return;
        }
        if (!LastSector.equalsIgnoreCase(Sector)) {
            Mwh.RemoveAllSymbolFromWatch();
            // Kept false while rows are added, so SetSymbol does not load history for a half-built
            // sector.
            isLastScrip = false;
            // The feed request has the form "MKT-FEED|SECTOR:" followed by the sector name, for
            // example "MKT-FEED|SECTOR:Banks". The second argument is a text naming the caller.
            mediator.SendMsgToFeedServer("MKT-FEED|SECTOR:" + Sector, "Sector Watch Historical : SectorSelectChange False");
            // A sector missing from the map leaves the grid empty, but LastSector is still set
            // below, so picking it again only resends the request.
            if (LogCommon.SectorAndIndicesSymbol.containsKey(Sector)) {
                StringBuilder sb = new StringBuilder();
                ArrayList Arr = LogCommon.SectorAndIndicesSymbol.get(Sector);
                for (int i = 0; i < Arr.size(); i++) {
                    if (Arr.get(i).toString().trim().length() > 0) {
                        // Grid keys have the form symbol;market, and every sector symbol is added
                        // to the REG market.
                        Mwh.AddSymbolInMarketWatch(Arr.get(i).toString().trim() + ";REG", false, false);
                        // Builds one request for all rows, for example "ABC:REG;DEF:REG;".
                        // setSymbol reads this colon-and-semicolon form back by turning each colon
                        // into a semicolon.
                        sb.append(Arr.get(i).toString().trim()).append(":REG;");
                    }
                }
                // Asks for extra data on all the sector's scrips in a single call; this panel is
                // passed as the receiver, and setMarketData handles the fundamentals for each row.
                mediator.setMarketData("MarketWatchAllScrip", sb.toString(), "", null, this);

                isLastScrip = true;
                Mwh.SelectRow(0);
                Util.ScrollToFirstOrLastRow(true, Mwh.GetTable(), Mwh.scrollPane);
                // The count shown is the list size minus one, even if blank entries were skipped
                // above.
                lblSectorCount.setText((Arr.size() - 1) + " " + languageCentre.getValue(LanguageConstant.Scrip));
            }

            LastSector = Sector;
        } else {
            mediator.SendMsgToFeedServer("MKT-FEED|SECTOR:" + Sector, "Sector Watch Historical : SectorSelectChange True");
        }
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();

        if (source == cbSectorlist) {
            SectorSelectChange();

            // Index 0 is the placeholder, so it is drawn grey like a hint and a real sector is
            // drawn black.
            if (cbSectorlist.getSelectedIndex() == 0) {
                cbSectorlist.setForeground(Color.GRAY);
            } else {
                cbSectorlist.setForeground(Color.BLACK);
            }
        }
    }

    /**
     * Flips the details area between expanded and collapsed. On expanding, it loads history for
     * the last scrip, moves the divider to dividerSize and shows a 5-pixel divider. On collapsing,
     * it hides the divider by setting both its location and its size to 0. The split pane can be
     * dragged only while expanded.
     */
    private void setCollaspe() {
        boolean state = collapsiblePane.isCollapsed();

        if (state) {
            btnDetail.setIcon(new ImageIcon(getClass().getResource("/Images/uparrowgray.png")));
            // History is loaded only on expanding, because SetSymbol skips loading while the pane
            // is collapsed; this catches up with the scrip chosen while it was hidden.
            addHistoricalData(lastMarket, lastScrip);
            splitPane.setDividerLocation(dividerSize);
            splitPane.setDividerSize(5);
        } else {
            btnDetail.setIcon(new ImageIcon(getClass().getResource("/Images/downarrowgray.png")));
            splitPane.setDividerLocation(0);
            splitPane.setDividerSize(0);
            // When the scroll pane is resized, its minimum height is 0 while collapsed, 40 in
            // column layout (btnChange selected) and 20 in row layout.
            spliterScrollPane.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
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
        // The collapsed state is set last, after the icon and divider were chosen from the old
        // state read at the top.
        collapsiblePane.setCollapsed(!state);
    }

    /**
     * True only when the selected sector is in the map and its list holds the typed text exactly;
     * the match is case-sensitive and nothing is trimmed. The placeholder or an unknown sector
     * gives false.
     */
    private boolean SymbolExist() {
        if (LogCommon.SectorAndIndicesSymbol.containsKey(cbSectorlist.getSelectedItem().toString())) {
            ArrayList Arr = LogCommon.SectorAndIndicesSymbol.get(cbSectorlist.getSelectedItem().toString());
            if (Arr.contains(txtSymbol.getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates and lays out the toolbar row and the split pane. The controls' placeholder texts,
     * such as "name" and "999 Sectors", are replaced later by the constructor, empty and
     * setLanguageValues.
     */
    private void initComponents() {

        pnlTools = new JPanel();
        lblSymbol = new JLabel();
        txtSymbol = new JTextField();
        lblSymbolName = new JLabel();
        jToolBar1 = new JToolBar();
        // The filler can stretch to 32767 pixels wide, which pushes the badge and buttons after it
        // to the right end of the toolbar.
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        lblNew = new javax.swing.JLabel();
        btnScripDetail = new JButton();
        btnAnnualStatement = new JButton();
        btnQuarterlyStatement = new JButton();
        btnDetail = new JButton();
        btnChange = new JToggleButton();
        lblSectorPerformance = new JLabel();
        lblSectorCount = new JLabel();
        cbSectorlist = new javax.swing.JComboBox<String>();
        jPanel1 = new JPanel();
        splitPane = new JSplitPane();
        collapsiblePane = new JXCollapsiblePane();
        pnlWatch = new JPanel();

        pnlTools.setPreferredSize(new Dimension(470, 26));

        lblSymbol.setIcon(new ImageIcon(getClass().getResource("/Images/search12.png"))); // NOI18N
        lblSymbol.setText("Scrip");
        lblSymbol.setHorizontalTextPosition(SwingConstants.LEFT);

        txtSymbol.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtSymbolActionPerformed(evt);
            }
        });
        txtSymbol.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtSymbolFocusGained(evt);
            }
        });

        lblSymbolName.setText("name");
        lblSymbolName.setMinimumSize(new Dimension(0, 14));

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setPreferredSize(new Dimension(67, 25));
        jToolBar1.add(filler1);

        lblNew.setIcon(new ImageIcon(getClass().getResource("/Images/new.gif"))); // NOI18N
        lblNew.setMaximumSize(new Dimension(30, 21));
        lblNew.setMinimumSize(new Dimension(30, 21));
        lblNew.setPreferredSize(new Dimension(30, 21));
        jToolBar1.add(lblNew);

        btnScripDetail.setIcon(new ImageIcon(getClass().getResource("/Images/Annoucements16x16.png")));
        btnScripDetail.setToolTipText("Scrip Details");
        btnScripDetail.setFocusable(false);
        btnScripDetail.setHorizontalTextPosition(SwingConstants.CENTER);
        btnScripDetail.setName("SectorWatchHistorical -> btnScripDetail");
        btnScripDetail.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnScripDetail.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnScripDetailActionPerformed(evt);
            }
        });
        jToolBar1.add(btnScripDetail);

        btnAnnualStatement.setIcon(new ImageIcon(getClass().getResource("/Images/Annoucements16x16.png")));
        btnAnnualStatement.setToolTipText("Annual Statements");
        btnAnnualStatement.setFocusable(false);
        btnAnnualStatement.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAnnualStatement.setName("SectorWatchHistorical -> btnAnnualStatement");
        btnAnnualStatement.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAnnualStatement.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnAnnualStatementActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAnnualStatement);

        btnQuarterlyStatement.setIcon(new ImageIcon(getClass().getResource("/Images/Annoucements16x16.png")));
        btnQuarterlyStatement.setToolTipText("Quarterly Statements");
        btnQuarterlyStatement.setFocusable(false);
        btnQuarterlyStatement.setHorizontalTextPosition(SwingConstants.CENTER);
        btnQuarterlyStatement.setName("SectorWatchHistorical -> btnQuarterlystatement");
        btnQuarterlyStatement.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnQuarterlyStatement.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnQuarterlyStatementActionPerformed(evt);
            }
        });
        jToolBar1.add(btnQuarterlyStatement);

        btnDetail.setIcon(new ImageIcon(getClass().getResource("/Images/uparrowgray.png")));
        btnDetail.setText("Details");
        btnDetail.setToolTipText("Details");
        btnDetail.setFocusable(false);
        btnDetail.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnDetail.setMaximumSize(new Dimension(65, 23));
        btnDetail.setMinimumSize(new Dimension(65, 23));
        btnDetail.setName("SectorWatchHistorical -> btnDetail");
        btnDetail.setPreferredSize(new Dimension(65, 23));
        btnDetail.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDetail.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnDetailActionPerformed(evt);
            }
        });
        jToolBar1.add(btnDetail);

        btnChange.setIcon(new ImageIcon(getClass().getResource("/Images/switch16.png")));
        btnChange.setFocusable(false);
        btnChange.setHorizontalTextPosition(SwingConstants.CENTER);
        btnChange.setName("SectorWatchHistorical -> btnChange");
        btnChange.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnChange.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnChangeActionPerformed(evt);
            }
        });
        jToolBar1.add(btnChange);

        lblSectorPerformance.setText("Sector Performance");

        // An alignment value of 4 is SwingConstants.RIGHT, so the count is right-aligned next to
        // the combo.
        lblSectorCount.setHorizontalAlignment(4);
        lblSectorCount.setText("999 Sectors");
        lblSectorCount.setMaximumSize(new Dimension(60, 14));
        lblSectorCount.setMinimumSize(new Dimension(60, 14));
        lblSectorCount.setPreferredSize(new Dimension(60, 14));

        // The combo is editable so that the auto-complete installed in SetSectorInCombo can take
        // typed text.
        cbSectorlist.setEditable(true);

        GroupLayout pnlToolsLayout = new GroupLayout(pnlTools);
        pnlTools.setLayout(pnlToolsLayout);
        // In these groups, -2 is GroupLayout.PREFERRED_SIZE, so most controls keep a fixed width,
        // for example 160 pixels for the combo. lblSymbolName can stretch to Short.MAX_VALUE and
        // takes up the spare width.
        pnlToolsLayout.setHorizontalGroup(pnlToolsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlToolsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblSectorPerformance, -2, 140, -2)
                .addGap(6, 6, 6)
                .addComponent(lblSectorCount, -2, 60, -2)
                .addGap(4, 4, 4)
                .addComponent(cbSectorlist, -2, 160, -2)
                .addGap(14, 14, 14)
                .addComponent(lblSymbol, -2, 50, -2)
                .addGap(5, 5, 5)
                .addComponent(txtSymbol, -2, 50, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblSymbolName, GroupLayout.DEFAULT_SIZE, 8, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, -2, 191, -2))
        );
        pnlToolsLayout.setVerticalGroup(pnlToolsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlToolsLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(pnlToolsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblSectorPerformance, -2, 22, -2)
                    .addComponent(lblSectorCount, -2, 22, -2)
                    .addComponent(cbSectorlist, -2, 22, -2)
                    .addComponent(lblSymbol, -2, 22, -2)
                    .addComponent(txtSymbol, -2, 22, -2)
                    .addComponent(lblSymbolName, -2, 22, -2)
                    .addComponent(jToolBar1, -2, 22, -2)))
        );

        // The split is vertical: the details area on top and the grid (pnlWatch) underneath.
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setContinuousLayout(true);
        // This top component is later replaced in the constructor by the scroll pane that holds
        // the collapsible pane.
        splitPane.setLeftComponent(collapsiblePane);

        pnlWatch.setLayout(new BorderLayout());
        splitPane.setBottomComponent(pnlWatch);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(splitPane)
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlTools, GroupLayout.DEFAULT_SIZE, 706, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(2, 2, 2))
        );
        // The toolbar row keeps its preferred height with no gaps, and jPanel1 takes all the
        // remaining height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlTools, -2, GroupLayout.DEFAULT_SIZE, -2)
                .addGap(0, 0, 0)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
    }

    private void btnDetailActionPerformed(ActionEvent evt) {
        setCollaspe();
    }

    private void txtSymbolFocusGained(FocusEvent evt) {
        txtSymbol.selectAll();
    }

    /**
     * Adds the typed scrip to the grid only if it belongs to the selected sector. If the text has
     * no dash (indexOf gives -1) or a dash at position 0 or 1, the REG market is used directly.
     * Otherwise the market is taken from the symbol, for example "ABCD-XY" is looked up with
     * GetMarketFromsymbol. The text is then selected so the next typing replaces it.
     */
    private void txtSymbolActionPerformed(ActionEvent evt) {
        if (SymbolExist()) {
            String symbol = txtSymbol.getText();
            String[] sm = null;

            if (symbol.indexOf("-") <= 1) {
                Mwh.AddSymbolInMarketWatch(symbol + ";REG", false, false);
                txtSymbol.select(0, txtSymbol.getText().length());
                return;
            }
            sm = txtSymbol.getText().split("-");

            if ("REG".equalsIgnoreCase(UtilKSE.GetMarketFromsymbol(symbol))) {
                Mwh.AddSymbolInMarketWatch(symbol + ";REG", false, false);
            } else {
                Mwh.AddSymbolInMarketWatch(symbol + ";" + UtilKSE.GetMarketFromsymbol(txtSymbol.getText()), false, false);
            }

            txtSymbol.select(0, txtSymbol.getText().length());
        }

    }

    /**
     * Switches the details container's layout and picks the matching divider height. The divider
     * moves only when its size is above 0, which happens only while the pane is expanded, so a
     * collapsed pane stays hidden and uses the new height the next time it opens.
     */
    private void btnChangeActionPerformed(ActionEvent evt) {
        pnlHistoricalDataContainer.setLayout();

        if (btnChange.isSelected()) {
            dividerSize = HistoricalValuePanelContainer.DividerSizeColumn;
        } else {
            dividerSize = HistoricalValuePanelContainer.DividerSizeRow;
        }

        if (splitPane.getDividerSize() > 0) {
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
     * Opens details for the symbol held in LogsKSE.SelectedSymbol, not for the text in this
     * panel's scrip box, and then raises the shared counter that the constructor checks for the
     * new badge.
     */
    private void btnScripDetailActionPerformed(ActionEvent evt) {
        mediator.openScripDetails(LogsKSE.SelectedSymbol);
        LogCommon.NewCount += 2;
    }
    /**
     * These widgets are created in initComponents and are null until it has run.
     */
    private javax.swing.JButton btnAnnualStatement;
    private javax.swing.JToggleButton btnChange;
    private javax.swing.JButton btnDetail;
    private javax.swing.JButton btnQuarterlyStatement;
    private javax.swing.JButton btnScripDetail;
    private javax.swing.JComboBox cbSectorlist;
    private org.jdesktop.swingx.JXCollapsiblePane collapsiblePane;
    private Box.Filler filler1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JLabel lblNew;
    private javax.swing.JLabel lblSectorCount;
    private javax.swing.JLabel lblSectorPerformance;
    private javax.swing.JLabel lblSymbol;
    private javax.swing.JLabel lblSymbolName;
    private javax.swing.JPanel pnlTools;
    private javax.swing.JPanel pnlWatch;
    private javax.swing.JSplitPane splitPane;
    private javax.swing.JTextField txtSymbol;

    /**
     * Synchronized, so grid events coming from different threads reach the mediator one at a time,
     * with this panel named as the source.
     */
    public synchronized void MarketWatchMessageReceived(MarketWatchEvent event) {
        mediator.MarketWatchMessageReceived(event, this);
    }

    /**
     * An empty scrip does nothing, which is how a cleared lastScrip turns an expand into a no-op.
     * Otherwise the shared name label shows the loading message while the container loads.
     */
    public void addHistoricalData(String market, String scrip) {
        if (scrip.length() > 0) {
            Util.setMessage(lblSymbolName, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
            pnlHistoricalDataContainer.addHistoricalData(market, scrip);
        }
    }

    /**
     * Copies the bean's fundamentals into the row for this market and scrip: period, market cap,
     * P/E, dividend yield, P/B, EPS, outstanding shares and the 52-week figures.
     */
    @Override
    public void setMarketData(String market, String scrip, MarketWatchBean bean) {
        Mwh.setMarketData(market, scrip,
                bean.period, bean.marketcap,
                bean.pricetoearning,
                bean.dividendYield,
                bean.pricetobook,
                bean.eps,
                bean.outstandingshares,
                bean._52weekavgvol,
                bean._52weekhigh,
                bean._52weeklow);
    }

    /**
     * The key is built as symbol;market, the same form used when rows are added, for example
     * "ABC;REG".
     */
    public void SymbolRemove(String Symbol, String Market) {
        Mwh.RemoveSymbolFromWatch(Symbol + ";" + Market);
    }

    /**
     * Ignores both arguments and only clears the scrip box, name label and details panel; unlike
     * SetEmpty, it keeps lastScrip and lastMarket.
     */
    public void SymbolRemove(String symbol, boolean flag) {
        empty();
    }

    private void empty() {
        lblSymbolName.setText("");
        txtSymbol.setText("");
        pnlHistoricalDataContainer.empty();
    }

    /**
     * Resends the sector feed request only when a sector is loaded; with no sector, nothing is
     * sent.
     */
    public void SendFeedRequest() {
        if (LastSector.length() > 0) {
            mediator.SendMsgToFeedServer("MKT-FEED|SECTOR:" + LastSector, "Sector Watch Historical : SendFeedRequest");
        }
    }

    /**
     * Clears the visible scrip and details and also forgets lastScrip and lastMarket, so a later
     * expand loads nothing.
     */
    public void SetEmpty(String symbol, boolean isNew) {
        txtSymbol.setText("");
        lblSymbolName.setText("");
        lastMarket = "";
        lastScrip = "";
        pnlHistoricalDataContainer.empty();
    }

    /**
     * The market is read from the full symbol before any suffix is removed. The scrip is then cut
     * at its first dash, for example "ABC-XYZ" becomes "ABC". The invalid-scrip text is shown only
     * when the name map is non-empty and lacks the trimmed scrip; otherwise the mediator supplies
     * the title. The scrip is always remembered, but history loads at once only when the sector is
     * fully loaded, the symbol is not new and the pane is expanded.
     */
    public void SetSymbol(String symbol, boolean isNew) {
        txtSymbol.setText(symbol);
        String market = UtilKSE.GetMarketFromsymbol(symbol);

        if (symbol.indexOf("-") >= 0) {
            symbol = symbol.split("\\-", -1)[0];
        }

        if (symbol.length() > 0
                && (LogCommon.SymbolAndSymbolName.size() > 0)
                && (!LogCommon.SymbolAndSymbolName.containsKey(symbol.trim()))) {
            lblSymbolName.setText(languageCentre.getValue(LanguageConstant.InvalidScrip));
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
     * Like the two-argument version, but it only updates the box and label: it does not remember
     * the scrip or load history. It also cuts the title at its last dash when that dash is past
     * position 0, so "Name-X" is shown as "Name".
     */
    public void SetSymbol(String symbol) {
        txtSymbol.setText(symbol);

        if (symbol.indexOf("-") >= 0) {
            symbol = symbol.split("\\-", -1)[0];
        }

        if (symbol.length() > 0
                && (LogCommon.SymbolAndSymbolName.size() > 0)
                && (!LogCommon.SymbolAndSymbolName.containsKey(symbol.trim()))) {
            lblSymbolName.setText(languageCentre.getValue(LanguageConstant.InvalidScrip));
        } else {
            String name = mediator.getSymbolTitle(symbol);
            int lastIndex = name.lastIndexOf("-");

            if (lastIndex > 0) {
                name = name.substring(0, lastIndex);
            }
            lblSymbolName.setText(name);
        }
    }

    /**
     * Replaces the grid with the rows of a list such as "ABC:REG;DEF:REG;". Splitting on
     * semicolons with limit -1 keeps the trailing empty piece, which is then skipped, and each
     * colon becomes a semicolon to form keys like "ABC;REG". LoadSymbol is cleared first, so later
     * GetSymbol calls only resend the feed request.
     */
    public void setSymbol(String symbolList) {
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

    public void SetSectorComboSelected(String selectedText) {
        cbSectorlist.setSelectedItem(selectedText);
    }

    /**
     * The first time, it starts a named background thread that loads the "SectorSymbol=" log.
     * After setSymbol has loaded a list, it only resends the current sector's feed request.
     */
    public void GetSymbol() {
        if (LoadSymbol) {
            LoadLogs log = new LoadLogs("SectorSymbol=", true);
            new ThreadWithName(log, "SectorSymbol").start();
        } else {
            SendFeedRequest();
        }
    }

    /**
     * Sets translated texts on the labels, tooltips and details button.
     */
    private void setLanguageValues() {
        lblSymbol.setText(languageCentre.getValue(LanguageConstant.Scrip));
        btnScripDetail.setToolTipText(languageCentre.getValue(LanguageConstant.ScripDetails));
        btnAnnualStatement.setToolTipText(languageCentre.getValue(LanguageConstant.AnnualStatements));
        btnQuarterlyStatement.setToolTipText(languageCentre.getValue(LanguageConstant.QuarterlyStatements));
        btnDetail.setText(languageCentre.getValue(LanguageConstant.Details));
        btnDetail.setToolTipText(languageCentre.getValue(LanguageConstant.Details));
        lblSectorPerformance.setText(languageCentre.getValue(LanguageConstant.SectorPerformance));
    }
}
