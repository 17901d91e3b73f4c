/*
 * Builds a Swing panel that wraps a configured MarketWatch grid of scrips and adds a toolbar, a
 * symbol entry box and a collapsible historical-data area above the grid. The constructor lays out
 * the widgets, builds the column-title-to-index map, creates the MarketWatch with matching column
 * definitions and wires toolbar, popup and mouse actions. Symbols typed in txtSymbol are turned
 * into "symbol;market" keys and added to the grid. SetSymbol remembers the last market and scrip
 * so the historical container can load them now or when the detail area is next expanded.
 * Market-watch events and fundamentals data pass between this panel and the shared Mediator
 * singleton, with which the constructor registers the panel.
 */
package Watches;

import Beans.MarketWatchBean;

import CATALYST.Control.ColumnData;
import CATALYST.Control.MarketWatch;
import CATALYST.Control.MarketWatchEvent;
import CATALYST.Control.MarketWatchListner;

import CustomComponent.ToolBarArrowButton;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.LoadLogs;
import Utilities.ThreadWithName;

import common.gui.component.JTextFieldFilter;
import common.gui.component.NxGScrollBarUI;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.interfaces.MarketData;

import java.awt.BorderLayout;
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
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jdesktop.swingx.JXCollapsiblePane;

/**
 * Swing panel hosting one historical-data market watch; it is the MarketWatchListner for its own
 * grid and the MarketData sink that copies fundamentals fields into the grid.
 */
public class MyMarketWatchHistorical extends JPanel implements MarketWatchListner, MarketData {

    /**
     * Grid created in the constructor from columnIndex; it is null until then and stays null if
     * construction throws before that step.
     */
    public MarketWatch marketWatch;
    public JPopupMenu popup = new JPopupMenu();
    public static String ltPrice = "";
    /**
     * Shared Mediator singleton used to forward grid events, save profiles, look up symbol titles
     * and open scrip details.
     */
    private Mediator mediator = Mediator.getInstance();
    /**
     * Owning panel, used to find which profile tab is selected and to save column settings.
     */
    private final MarketWatchPanel marketWatchPanel;
    /**
     * Historical detail view placed inside collapsiblePane; it is built with lblSymbolName, so it
     * must be created after initComponents.
     */
    private HistoricalValuePanelContainer pnlHistoricalDataContainer = null;
    /**
     * Last scrip and market passed to SetSymbol; setCollaspe reloads history from them when the
     * detail area is expanded, and an empty scrip means nothing is loaded.
     */
    private String lastScrip = "";
    private String lastMarket = "";
    /**
     * Divider position used when the detail area is open; btnChange switches it between the row
     * and column constants of HistoricalValuePanelContainer.
     */
    private int dividerSize = HistoricalValuePanelContainer.DividerSizeRow;
    /**
     * Scroll pane that wraps collapsiblePane and becomes the split pane's top component, so a tall
     * detail area scrolls instead of pushing the grid down.
     */
    JScrollPane spliterScrollPane = new JScrollPane();

    
    /**
     * Maps each translated column title to its zero-based position; the MarketWatch constructor
     * receives it, so its order must match the ColumnData array built in the constructor.
     */
    private HashMap<String, Integer> columnIndex = new HashMap< >();
    /**
     * Fills columnIndex with 37 titles, numbered 0 to 36 in the same order as the ColumnData
     * array. For example, Market gets 0, Scrip gets 1 and 52WeekHigh gets 36. The languageCentre
     * field is set before this runs because all field initializers run before the constructor
     * body. If two keys translate to the same text, the later put replaces the earlier index.
     */
    private void setColumnIndex() {

        // Post-increment hands out 0 first and then one more per title, so the position of each
        // put line is its column number.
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

    /**
     * Builds the widgets, the column map and the grid in that order, because MarketWatch needs
     * columnIndex and the historical container needs lblSymbolName. It then applies settings,
     * wires actions and installs the split layout. Any exception is printed and the rest of the
     * try block is skipped, but setLanguageValues still runs afterwards.
     */
    public MyMarketWatchHistorical(MarketWatchPanel marketWatchPanel, String name) {
        this.marketWatchPanel = marketWatchPanel;



        try {
            // Must run first; every widget used below is created here.
            initComponents();

            // The map must be filled before the MarketWatch constructor receives it.
            setColumnIndex();
             marketWatch = new MarketWatch(name,columnIndex);
            pnlHistoricalDataContainer = new HistoricalValuePanelContainer(this, lblSymbolName);

            //Title,Width,allignment
            ColumnData m_columns[] = new ColumnData[]{
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.Market), 50, JLabel.LEFT),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.Scrip), 100, JLabel.LEFT),
                        new ColumnData(marketWatch,languageCentre.getValue("BuyVol"), 80, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.Buy), 80, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.Sell), 80, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue("SellVol"), 80, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.LastPrice), 80, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue("Change"), 70, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.High), 70, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.Low), 70, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.TotalVolume), 100, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.Average), 70, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.PercentChange), 70, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.LowerLock), 80, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.UpperCap), 80, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.Trade), 80, JLabel.CENTER),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.CompanySnapshot), 150, JLabel.CENTER),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.Analytics), 100, JLabel.CENTER),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.Graph), 100, JLabel.CENTER),
                        new ColumnData(marketWatch,languageCentre.getValue("MarketCap"), 120, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue("Period"), 80, JLabel.CENTER),
                        new ColumnData(marketWatch,languageCentre.getValue("P/E"), 80, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue("DividendYield"), 120, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue("P/B"), 80, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue("EPS"), 80, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue("Dir"), 40, JLabel.CENTER),
                        new ColumnData(marketWatch,languageCentre.getValue("LTrdTime"), 80, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue("TotalTrd"), 70, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue("LTrdVolume"), 100, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.ClosePrice), 80, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.OpenPrice), 80, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.State), 50, JLabel.LEFT),
                        new ColumnData(marketWatch,languageCentre.getValue(LanguageConstant.Flag), 50, JLabel.LEFT),
                        new ColumnData(marketWatch,languageCentre.getValue("OutstandingShares"), 120, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue("52WeekLow"), 90, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue("52WeekAvg"), 90, JLabel.RIGHT),
                        new ColumnData(marketWatch,languageCentre.getValue("52WeekHigh"), 90, JLabel.RIGHT)
                    };

            /**
             * ****************Setting*****************
             */
            marketWatch.isHistoricalDataWatch = AppConfig.isHistoricalDataWatch;

            // Applies row, selected-row, rise and fall colours and the grid font from shared
            // settings.
            marketWatch.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor,
                    MyColors.MarketWatchSelectedRowColor,
                    MyColors.MarketWatchIncreaseColor,
                    MyColors.MarketWatchDecreaseColor,
                    LogCommon.MarketWatchFont);
            // Size is derived from the screen: a 1920x1080 screen gives a height of 1080 - 500 =
            // 580 and a width of 1920 + 130 = 2050.
            marketWatch.SetHeight = new JFrame().getToolkit().getScreenSize().height - 500;
            marketWatch.SetWidth = new JFrame().getToolkit().getScreenSize().width + 130;
            marketWatch.setMarket(LogCommon.markets);
            marketWatch.Debug = true;
            // Registers this panel so grid events reach MarketWatchMessageReceived.
            marketWatch.addListener(this);
            // Caps the number of scrips the grid accepts at 100.
            marketWatch.allowedScripLimit = 100;

            marketWatch.isUserAddScrip = true;
            marketWatch.ShowTradeButton = AppConfig.ShowTradeButton;
            marketWatch.ShowCompanySnapButton = AppConfig.ShowCompanySnapshotButton;
            marketWatch.ShowGraphButton = AppConfig.ShowGraphButton;
            marketWatch.ShowAnalyticsButton = AppConfig.ShowAnalyticsButton;

            marketWatch.isStandardCapital = AppConfig.isStandardCapital;


            /**
             * ****************End Setting***************
             */

            marketWatch.init(m_columns);
            // Replaces the market combo's entries with the configured market list, then drops an
            // empty-string entry if the list has one, so a blank market cannot be picked.
            marketWatch.comboBox.setModel(new DefaultComboBoxModel<>(LogCommon.markets));

            marketWatch.comboBox.removeItem("");

            // Bold versions of the current fonts are derived, so size and family stay as they
            // were.
            lblSymbolName.setFont(lblSymbolName.getFont().deriveFont(Font.BOLD));
            lblSymbol.setFont(lblSymbol.getFont().deriveFont(Font.BOLD));

            // HTML lets the label render bold; the mouse listener below swaps between this form
            // and an underlined form.
            lblScripBrowse.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></html>");

            ((ToolBarArrowButton) btnSaveProfile).RegisterPopMenu(new String[]{languageCentre.getValue("SaveProfile"), languageCentre.getValue("ReloadProfile"), languageCentre.getValue("ScripSetting")},
                    new String[]{"/Images/save.png", "/Images/reload.png", "/Images/prefrences.png"});
            ((ToolBarArrowButton) btnSaveProfile).addListener(new ToolBarArrowButton.ArrowButtonActionListener() {
                // Popup-side events are ignored; all menu choices arrive through actionPerformed.
                @Override
                public void popupActionPerformed(ToolBarArrowButton.ArrowButtonActionEvent e) {
                }

                // Dispatches on the chosen menu text, compared without regard to case against the
                // same translated strings registered with RegisterPopMenu, so both must come from
                // languageCentre.
                @Override
                public void actionPerformed(ToolBarArrowButton.ArrowButtonActionEvent e) {
                    // Profile saving runs on its own named thread so the event thread is not held.
                    // The steps run in a fixed order: mediator profile, then panel columns, then
                    // AppConfig values.
                    if (e.Text.equalsIgnoreCase(languageCentre.getValue("SaveProfile"))) {
                        if (mediator != null) {
                            new Thread("Save Profile") {
                                @Override
                                public void run() {
                                    mediator.SaveProfile(false);
                                    marketWatchPanel.SetColumnToSave();
                                    AppConfig.setAllValues();
                                }
                            }.start();
                        }
                    } else if (e.Text.equalsIgnoreCase(languageCentre.getValue("ReloadProfile"))) {
                        // Reload runs a LoadLogs job keyed "PREFERENCESRELOAD=" on a named thread
                        // rather than on the event thread.
                        LoadLogs PREFERENCES = new LoadLogs("PREFERENCESRELOAD=",true);
                        ThreadWithName TR = new ThreadWithName(PREFERENCES, "PREFERENCESRELOAD");
                        TR.start();
                    } else if (e.Text.equalsIgnoreCase(languageCentre.getValue("ScripSetting"))) {
                        // Picks the symbol list for whichever of the three profile tabs is
                        // selected, then opens a modal settings dialog over the main frame. If the
                        // selected tab matches none of the three, nothing is shown.
                        if (marketWatchPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._1stProfile))) {
                            MarketWatchScripSettingDialog dialog = new MarketWatchScripSettingDialog(mediator.tradecast.frame, true,
                                    marketWatch, LogsKSE.page1Symbol);
                            dialog.setVisible(true);
                        } else if (marketWatchPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._2ndProfile))) {
                            MarketWatchScripSettingDialog dialog = new MarketWatchScripSettingDialog(mediator.tradecast.frame, true,
                                    marketWatch, LogsKSE.page2Symbol);
                            dialog.setVisible(true);
                        } else if (marketWatchPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._3rdProfile))) {
                            MarketWatchScripSettingDialog dialog = new MarketWatchScripSettingDialog(mediator.tradecast.frame, true,
                                    marketWatch, LogsKSE.page3Symbol);
                            dialog.setVisible(true);
                        }
                    }
                }
            });

            // Places the grid in the centre of pnlWatch, the bottom half of the split pane.
            pnlWatch.add(marketWatch, BorderLayout.CENTER);

            pnlWatch.repaint();

            // Makes the label act like a link. Entering shows a hand cursor and underlined text,
            // leaving restores them, and a click opens the ScripBrowse form through TradeCast.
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

            // The symbol box is given a document built with the characters A-Z, 0-9 and hyphen;
            // the hyphen is what txtSymbolActionPerformed uses to split symbol and suffix.
            txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));
            // The historical container goes inside the collapsible pane, so collapsing hides it as
            // a unit.
            collapsiblePane.add(pnlHistoricalDataContainer);


            // Extra BorderLayout panel so the collapsible pane fills the scroll pane's viewport.
            JPanel pnl = new JPanel();
            pnl.setLayout(new BorderLayout());
            pnl.add(collapsiblePane, BorderLayout.CENTER);
            spliterScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            spliterScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            UIManager.put("ScrollBar.background", 1);
            // The vertical scroll bar gets a custom UI and a 7-pixel preferred width.
            JScrollBar vbar = spliterScrollPane.getVerticalScrollBar();
            NxGScrollBarUI scrollBarUI = new NxGScrollBarUI();
            scrollBarUI.setMyScrollBarUI(vbar);
            vbar.setPreferredSize(new Dimension(7, 0));
            spliterScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            spliterScrollPane.setViewportView(pnl);
            splitPane.setBorder(null);
            // Replaces the top component that initComponents set to collapsiblePane; the pane now
            // sits inside the scroll pane.
            splitPane.setTopComponent(spliterScrollPane);
            // Toggles the detail area once from its starting state and sets the icon, divider and
            // enabled state to match. lastScrip is still empty here, so no history is requested.
            setCollaspe();

            // Lets the shared Mediator reach this panel.
            mediator.setMarketWatchHistoricalPanel(this);

            // Clears the designer placeholder "name" from lblSymbolName, the symbol box and the
            // history container.
            empty();

            // These icons override the ones set in initComponents.
            btnScripDetail.setIcon( new ImageIcon(getClass().getResource("/common/gui/images/scripDetail.png")));
            btnAnnualStatement.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/AnnualStatements.png")));
            btnQuarterlyStatement.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/QuarterlyStatement.png")));
            
            // The "new" badge stays only while LogCommon.NewCount is 2 or less; each Scrip Detail
            // click adds 2, so it is removed when a panel is built after that count has gone past
            // 2.
            if(LogCommon.NewCount > 2)
                toolBar.remove(lblNew);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setLanguageValues();
    }

    /**
     * Thin wrapper over JTable.moveColumn, which moves the view column at mIndex to sIndex.
     */
    public void move(JTable table, int mIndex, int sIndex) {
        table.moveColumn(mIndex, sIndex);
    }

    /**
     * Toggles the detail area. When collapsed, it shows the up arrow, reloads history for the last
     * symbol and opens the divider at dividerSize with a 5-pixel bar. When open, it shows the down
     * arrow and hides the divider at location 0 and size 0. The split pane ends up enabled only
     * when the area is open.
     */
    private void setCollaspe() {
        // Captures the state before the toggle; every branch below and the final
        // setCollapsed(!state) act on it.
        boolean state = ((collapsiblePane.isCollapsed()) ? true : false);
        if (state) {

            btnDetail.setIcon(new ImageIcon(getClass().getResource("/Images/uparrowgray.png")));
            //When History panel is to be shown
            addHistoricalData(lastMarket, lastScrip);
            splitPane.setDividerLocation(dividerSize);
            splitPane.setDividerSize(5);

        } else {
            btnDetail.setIcon(new ImageIcon(getClass().getResource("/Images/downarrowgray.png")));
            // A divider size of 0 is what btnChangeActionPerformed checks to know the area is
            // closed.
            splitPane.setDividerLocation(0);
            splitPane.setDividerSize(0);

        
            // On resize, the top scroll pane's minimum height is set to 0 when collapsed, 40 in
            // column layout (btnChange selected) and 20 otherwise. This limits how far the split
            // pane can shrink it.
            spliterScrollPane.addComponentListener(new ComponentAdapter() {  
            @Override
            public void componentResized(ComponentEvent e) {
                if(collapsiblePane.isCollapsed()){
                    spliterScrollPane.setMinimumSize(new Dimension(0, 0));
                    }
                    else{
                        if (btnChange.isSelected()) {
                        spliterScrollPane.setMinimumSize(new Dimension(0, 40));
                    } else {
                        spliterScrollPane.setMinimumSize(new Dimension(0, 20));
                    }
                    }
            }
        });
        
        
            

            
        }

        // The user can drag the divider only while the detail area is open.
        splitPane.setEnabled(state);
        collapsiblePane.setCollapsed(!state);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Designer-built widget tree: a tools row over jPanel1, which holds a vertical split with
        // the collapsible area on top and the grid panel below.
        pnlTools = new JPanel();
        lblScripBrowse = new JLabel();
        lblSymbol = new JLabel();
        txtSymbol = new JTextField();
        lblSymbolName = new JLabel();
        toolBar = new JToolBar();
        // Glue that can grow to 32767 pixels wide, pushing the toolbar items after it to the right
        // edge.
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        lblNew = new JLabel();
        btnScripDetail = new JButton();
        btnAnnualStatement = new JButton();
        btnQuarterlyStatement = new JButton();
        // Created as a ToolBarArrowButton although the field is typed JButton; the constructor
        // casts it back to register the popup menu.
        btnSaveProfile = new ToolBarArrowButton(SwingConstants.SOUTH);
        btnDetail = new JButton();
        btnChange = new JToggleButton();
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

        // Enter in the symbol box adds the typed symbol to the grid; gaining focus selects the
        // existing text.
        txtSymbol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtSymbolActionPerformed(evt);
            }
        });
        txtSymbol.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtSymbolFocusGained(evt);
            }
        });

        lblSymbolName.setText("name");
        lblSymbolName.setMinimumSize(new Dimension(0, 14));

        toolBar.setFloatable(false);
        toolBar.setRollover(true);

        toolBar.add(filler1);

        lblNew.setIcon(new ImageIcon(getClass().getResource("/Images/new.gif"))); // NOI18N
        lblNew.setMaximumSize(new Dimension(30, 21));
        lblNew.setMinimumSize(new Dimension(30, 21));
        lblNew.setPreferredSize(new Dimension(30, 21));
        toolBar.add(lblNew);

        btnScripDetail.setIcon(new ImageIcon(getClass().getResource("/Images/Annoucements16x16.png"))); // NOI18N
        btnScripDetail.setToolTipText("Scrip Details");
        btnScripDetail.setFocusable(false);
        btnScripDetail.setHorizontalTextPosition(SwingConstants.CENTER);
        btnScripDetail.setName("MyMarketWatchHistorical -> btnScripDetail");          // NOI18N
        btnScripDetail.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnScripDetail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnScripDetailActionPerformed(evt);
            }
        });
        toolBar.add(btnScripDetail);

        btnAnnualStatement.setIcon(new ImageIcon(getClass().getResource("/Images/Annoucements16x16.png"))); // NOI18N
        btnAnnualStatement.setToolTipText("Annual Statements");
        btnAnnualStatement.setFocusable(false);
        btnAnnualStatement.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAnnualStatement.setName("MyMarketWatchHistorical -> btnAnnualStatement");    // NOI18N
        btnAnnualStatement.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAnnualStatement.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAnnualStatementActionPerformed(evt);
            }
        });
        toolBar.add(btnAnnualStatement);

        btnQuarterlyStatement.setIcon(new ImageIcon(getClass().getResource("/Images/Annoucements16x16.png"))); // NOI18N
        btnQuarterlyStatement.setToolTipText("Quarterly Statements");
        btnQuarterlyStatement.setFocusable(false);
        btnQuarterlyStatement.setHorizontalTextPosition(SwingConstants.CENTER);
        btnQuarterlyStatement.setName("MyMarketWatchHistorical -> btnQuarterlyStatement");// NOI18N
        btnQuarterlyStatement.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnQuarterlyStatement.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnQuarterlyStatementActionPerformed(evt);
            }
        });
        toolBar.add(btnQuarterlyStatement);

        btnSaveProfile.setIcon(new ImageIcon(getClass().getResource("/Images/save.png"))); // NOI18N
        btnSaveProfile.setToolTipText("");
        btnSaveProfile.setFocusable(false);
        btnSaveProfile.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnSaveProfile.setMaximumSize(new Dimension(40, 23));
        btnSaveProfile.setMinimumSize(new Dimension(40, 23));
        btnSaveProfile.setName("MyMarketWatchHistorical -> btnSaveProfile");            // NOI18N
        btnSaveProfile.setPreferredSize(new Dimension(93, 23));
        btnSaveProfile.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolBar.add(btnSaveProfile);

        btnDetail.setIcon(new ImageIcon(getClass().getResource("/Images/uparrowgray.png"))); // NOI18N
        btnDetail.setText("Details");
        btnDetail.setToolTipText("Details");
        btnDetail.setFocusable(false);
        btnDetail.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnDetail.setMaximumSize(new Dimension(65, 23));
        btnDetail.setMinimumSize(new Dimension(65, 23));
        btnDetail.setName("MyMarketWatchHistorical -> btnDetail");         // NOI18N
        btnDetail.setPreferredSize(new Dimension(65, 23));
        btnDetail.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDetail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDetailActionPerformed(evt);
            }
        });
        toolBar.add(btnDetail);

        btnChange.setIcon(new ImageIcon(getClass().getResource("/Images/switch16.png"))); // NOI18N
        btnChange.setFocusable(false);
        btnChange.setHorizontalTextPosition(SwingConstants.CENTER);
        btnChange.setName("MyMarketWatchHistorical -> btnChange");          // NOI18N
        btnChange.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnChange.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnChangeActionPerformed(evt);
            }
        });
        toolBar.add(btnChange);

        GroupLayout pnlToolsLayout = new GroupLayout(pnlTools);
        pnlTools.setLayout(pnlToolsLayout);
        // Horizontally, only lblSymbolName can grow; the other items have fixed widths: gaps of
        // 10, 10 and 5, labels of 95 and 50, the text box at 50 and the toolbar at 225.
        pnlToolsLayout.setHorizontalGroup(
            pnlToolsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlToolsLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lblScripBrowse, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(lblSymbol, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblSymbolName, GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, 225, GroupLayout.PREFERRED_SIZE))
        );
        // Vertically, every tools item is 22 pixels high below a 2-pixel top gap.
        pnlToolsLayout.setVerticalGroup(
            pnlToolsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlToolsLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(pnlToolsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblScripBrowse, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblSymbol, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblSymbolName, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
        );

        // Vertical split: the detail area goes on top and the grid below; continuous layout
        // redraws while the divider is dragged.
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setContinuousLayout(true);
        splitPane.setTopComponent(collapsiblePane);

        pnlWatch.setLayout(new BorderLayout());
        splitPane.setBottomComponent(pnlWatch);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(splitPane, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
        );

        // The tools row sits at its preferred height on top, and jPanel1 takes the remaining space
        // with a 3-pixel right margin.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlTools, GroupLayout.DEFAULT_SIZE, 499, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(3, 3, 3))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlTools, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The Details button only toggles the collapsible area.
     */
    private void btnDetailActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDetailActionPerformed
        setCollaspe();
    }//GEN-LAST:event_btnDetailActionPerformed

    /**
     * Selecting all on focus means a newly typed symbol replaces the old one.
     */
    private void txtSymbolFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtSymbolFocusGained
        txtSymbol.selectAll();
    }//GEN-LAST:event_txtSymbolFocusGained

    /**
     * Builds a "symbol;market" key and adds it to the grid. A hyphen at index 2 or later triggers
     * market lookup. For "ABC-XYZ", the market of the full text decides: for REG it adds
     * "ABC;REG", otherwise "ABC-XYZ;<market>". Text without such a hyphen, such as "ABC" or "A-B"
     * (hyphen at index 1), is added as "ABC;REG" or "A-B;REG".
     */
    private void txtSymbolActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtSymbolActionPerformed
        String symbol = txtSymbol.getText();
        String[] sm = null;
        if (symbol.indexOf("-") > 1) {
            sm = txtSymbol.getText().split("-");
            if ("REG".equalsIgnoreCase(UtilKSE.GetMarketFromsymbol(symbol))) {
                marketWatch.AddSymbolInMarketWatch(sm[0] + ";REG", true, false);
            } else {
                marketWatch.AddSymbolInMarketWatch(txtSymbol.getText() + ";" + UtilKSE.GetMarketFromsymbol(txtSymbol.getText()), true, false);
            }
            // The text is reselected after adding, so the next keystroke overwrites it.
            txtSymbol.select(0, txtSymbol.getText().length());
            return;
        }
        marketWatch.AddSymbolInMarketWatch(symbol + ";REG", true, false);
        txtSymbol.select(0, txtSymbol.getText().length());


    }//GEN-LAST:event_txtSymbolActionPerformed

    /**
     * Switches the historical container's layout and picks the matching divider position. The
     * divider moves only when its size is above 0, which setCollaspe sets only while the area is
     * open, so a closed area stays at 0.
     */
    private void btnChangeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnChangeActionPerformed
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
     * Annual and quarterly buttons open forms through the TradeCast singleton, each with its own
     * form name and title key.
     */
    private void btnAnnualStatementActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAnnualStatementActionPerformed
        TradeCast.getInstance().ShowDynamicForm(FormName.Statement, LanguageConstant.AnnualStatements);

    }//GEN-LAST:event_btnAnnualStatementActionPerformed

    private void btnQuarterlyStatementActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnQuarterlyStatementActionPerformed
        TradeCast.getInstance().ShowDynamicForm(FormName.QuarterStatement, LanguageConstant.QuarterlyStatements);
    }//GEN-LAST:event_btnQuarterlyStatementActionPerformed

    /**
     * Opens details for the shared LogsKSE.SelectedSymbol, not the text box value, and adds 2 to
     * NewCount, which controls whether later panels show the "new" badge.
     */
    private void btnScripDetailActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnScripDetailActionPerformed
        mediator.openScripDetails(LogsKSE.SelectedSymbol);
        LogCommon.NewCount += 2;
    }//GEN-LAST:event_btnScripDetailActionPerformed

    /**
     * Grid callback that forwards each event to the Mediator with this panel as its source.
     * synchronized makes events delivered to this panel run one at a time.
     */
    public synchronized void MarketWatchMessageReceived(MarketWatchEvent event) {
        mediator.MarketWatchMessageReceived(event, this);
    }

    /**
     * Ignores both parameters; it clears the box, the name label and the history view and also
     * resets lastMarket and lastScrip, so reopening the detail area loads nothing.
     */
    public void SetEmpty(String symbol, boolean isNew) {
        txtSymbol.setText("");
        lblSymbolName.setText("");
        lastMarket = "";
        lastScrip = "";
        pnlHistoricalDataContainer.empty();
    }

    /**
     * Shows a symbol and records it for history loading. The market comes from the full text, then
     * the scrip is cut at the first hyphen, so "ABC-FUT" is stored as scrip "ABC". The name label
     * shows "Invalid Scrip" only when the scrip is non-empty, the known-symbol map is non-empty
     * and it lacks the trimmed scrip; otherwise the Mediator supplies the title.
     */
    public void SetSymbol(String symbol, boolean isNew) {
        txtSymbol.setText(symbol);
        String market = UtilKSE.GetMarketFromsymbol(symbol);

        if (symbol.indexOf("-") >= 0) {
            symbol = symbol.split("\\-", -1)[0];
        }

          if (symbol.length() > 0 && (LogCommon.SymbolAndSymbolName.size() > 0 && !LogCommon.SymbolAndSymbolName.containsKey(symbol.trim()))) {
            lblSymbolName.setText("Invalid Scrip");
        } else {
            lblSymbolName.setText(mediator.getSymbolTitle(symbol));
        }

        lastMarket = market;
        lastScrip = symbol;

        // History loads at once only when isNew is false and the detail area is open; otherwise
        // setCollaspe loads it from lastScrip when the area is next expanded.
        if (!isNew && !collapsiblePane.isCollapsed()) {
            addHistoricalData(market, symbol);
        }
    }

    /**
     * An empty scrip is skipped, so calls made before any symbol is set, or after SetEmpty, do not
     * reach the container.
     */
    public void addHistoricalData(String market, String scrip) {
        if (scrip.length() > 0) {
            pnlHistoricalDataContainer.addHistoricalData(market, scrip);
        }
    }

    /**
     * Copies ten fundamentals fields from the bean into the grid row for the market and scrip; a
     * null bean would throw here.
     */
    @Override
    public void setMarketData(String market, String scrip, MarketWatchBean bean) {
        marketWatch.setMarketData(market, scrip,
                bean.period, bean.marketcap, bean.pricetoearning, bean.dividendYield, bean.pricetobook, bean.eps, bean.outstandingshares,
                bean._52weekavgvol, bean._52weekhigh, bean._52weeklow);
    }

    /**
     * The key uses the same "symbol;market" form as the keys added in txtSymbolActionPerformed.
     */
    public void SymbolRemove(String Symbol, String Market) {
        marketWatch.RemoveSymbolFromWatch(Symbol + ";" + Market);
    }

    /**
     * Both arguments are ignored; it only clears the displayed symbol and history.
     */
    public void SymbolRemove(String Symbol, boolean b) {
        empty();
    }

    /**
     * Unlike SetEmpty, this keeps lastMarket and lastScrip, so opening the detail area again
     * reloads the previous symbol.
     */
    private void empty() {
        lblSymbolName.setText("");
        txtSymbol.setText("");
        pnlHistoricalDataContainer.empty();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAnnualStatement;
    private JToggleButton btnChange;
    private JButton btnDetail;
    private JButton btnQuarterlyStatement;
    private JButton btnSaveProfile;
    private JButton btnScripDetail;
    private JXCollapsiblePane collapsiblePane;
    private Box.Filler filler1;
    private JPanel jPanel1;
    private JLabel lblNew;
    private JLabel lblScripBrowse;
    private JLabel lblSymbol;
    private JLabel lblSymbolName;
    private JPanel pnlTools;
    private JPanel pnlWatch;
    private JSplitPane splitPane;
    private JToolBar toolBar;
    private JTextField txtSymbol;
    // End of variables declaration//GEN-END:variables

    private LanguageCentre languageCentre = new LanguageCentre();
    /**
     * Replaces the designer's English texts with translated ones. It runs after the constructor
     * body, so lblScripBrowse shows plain text instead of the bold HTML set earlier until the
     * mouse first leaves it.
     */
    private void setLanguageValues() {

        lblScripBrowse.setText(languageCentre.getValue(LanguageConstant.ScripBrowse));
        lblSymbol.setText(languageCentre.getValue(LanguageConstant.Scrip));

        btnScripDetail.setToolTipText(languageCentre.getValue(LanguageConstant.ScripDetail));
        btnAnnualStatement.setToolTipText(languageCentre.getValue(LanguageConstant.AnnualStatements));
        btnQuarterlyStatement.setToolTipText(languageCentre.getValue(LanguageConstant.QuarterlyStatements));
        btnDetail.setText(languageCentre.getValue(LanguageConstant.Details));
        btnDetail.setToolTipText(languageCentre.getValue(LanguageConstant.Details));

    }

}
