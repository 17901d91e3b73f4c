/*
 * Keeps a market watch of spot scrips in step with a spot symbol list, and loads historical data
 * for one chosen scrip into a collapsible pane above the watch. The list arrives as one string
 * through setSymbol, which rebuilds the watch and the SpotSymbolsList lookup set; AddSymbol adds
 * single scrips to both afterwards. The text box, SymbolExist and the SetSymbol methods share
 * lastScrip and lastMarket, so opening the pane later can load the scrip chosen while it was
 * closed. The flags LoadSymbol, isLastScrip and isScripLoaded record how far the list load has
 * got, and they gate both the feed request and the history loads.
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
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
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

/**
 * Panel showing the spot scrips (with their payout) in a market watch table, with a collapsible
 * historical-data pane above it. It is the historical-data form of SpotWatch: it listens to the
 * watch and passes its events to the mediator, and takes fundamentals through setMarketData.
 */
public class SpotWatchHistorical extends javax.swing.JPanel implements MarketWatchListner, MarketData {

    /**
     * Taken once, when the panel is created. Every request to the feed server, fundamentals lookup
     * and scrip detail window goes through it.
     */
    private Mediator mediator = Mediator.getInstance();
    /**
     * Created in the constructor only after setColumnIndex has run, because the watch is built
     * from columnIndex. It stays null if the constructor fails before that point.
     */
    public MarketWatch Mwh;
    /**
     * Raw symbol list from the last setSymbol call, entries "SYMBOL:MARKET" separated by ';'.
     * AddSymbol appends to it. An empty value means nothing has loaded yet, and SendFeedRequest
     * then sends nothing.
     */
    private String SpotSymbols = "";
    /**
     * Holds the same "SYMBOL:MARKET" entries as SpotSymbols, for fast lookups. SymbolExist uses it
     * to accept typed scrips, and AddSymbol uses it to avoid adding a scrip to the feed list
     * twice. setSymbol clears and refills it.
     */
    private HashSet<String> SpotSymbolsList = new HashSet<String>();
    /**
     * Stays true until the first setSymbol call. While it is true, GetSymbol starts a background
     * load instead of resending the feed request. Each GetSymbol call made before setSymbol runs
     * starts another load.
     */
    private boolean LoadSymbol = true;
    /**
     * Built in the constructor after initComponents, since it needs lblSymbolName. empty,
     * SetEmpty, addHistoricalData and btnChange all use it, so it must exist before any of them
     * runs.
     */
    private HistoricalValuePanelContainer pnlHistoricalDataContainer = null;
    /**
     * Scrip whose history is loaded when the pane is opened. SetSymbol(String, boolean) sets it to
     * the part before any '-', and SetEmpty resets it to "".
     */
    private String lastScrip = "";
    /**
     * Market for lastScrip. It is worked out from the full symbol, before any '-' suffix is
     * removed.
     */
    private String lastMarket = "";
    /**
     * Set to true once setSymbol has filled the watch. SetSymbol(String, boolean) loads history
     * only after this.
     */
    private boolean isScripLoaded = false;
    /**
     * setSymbol sets this to false while it rebuilds the watch and back to true at the end.
     * SetSymbol calls made during the rebuild therefore do not start a history load.
     */
    private boolean isLastScrip = false;
    /**
     * Divider position used when the pane is open. It follows btnChange: the Column size when the
     * button is selected, the Row size otherwise.
     */
    private int dividerSize = HistoricalValuePanelContainer.DividerSizeRow;
    /**
     * Wraps the collapsible pane so the historical data can scroll. The constructor makes it the
     * top side of splitPane.
     */
    JScrollPane spliterScrollPane = new JScrollPane();
    /**
     * Filled by setColumnIndex from the localized headers and passed to the MarketWatch
     * constructor.
     */
    private HashMap<String, Integer> columnIndex = new HashMap<String, Integer>();

    /**
     * Maps each localized header to its column position. The order must match m_columns in the
     * constructor exactly. Market gets 0, Scrip 1, and so on up to 52WeekHigh at 37. If one header
     * moves without the other, values land in the wrong column.
     */
    private void setColumnIndex() {
        // Post-increment gives the first header 0, and each later put gets the next number.
        int index = 0;
        columnIndex.put(languageCentre.getValue(LanguageConstant.Market), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Scrip), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.LowerLock), index++);
        columnIndex.put(languageCentre.getValue("Payout"), index++);
        columnIndex.put(languageCentre.getValue("MarketCap"), index++);
        columnIndex.put(languageCentre.getValue("BuyVol"), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Buy), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Sell), index++);
        columnIndex.put(languageCentre.getValue("SellVol"), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.UpperCap), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.LastPrice), index++);
        columnIndex.put(languageCentre.getValue("Change"), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.PercentChange), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Trade), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.CompanySnapshot), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Analytics), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Graph), index++);
        columnIndex.put(languageCentre.getValue("Period"), index++);
        columnIndex.put(languageCentre.getValue("P/E"), index++);
        columnIndex.put(languageCentre.getValue("DividendYield"), index++);
        columnIndex.put(languageCentre.getValue("P/B"), index++);
        columnIndex.put(languageCentre.getValue("EPS"), index++);
        columnIndex.put(languageCentre.getValue("Dir"), index++);
        columnIndex.put(languageCentre.getValue("LTrdTime"), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.TotalVolume), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Low), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Average), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.High), index++);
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
     *Default Constructor
     */
    public SpotWatchHistorical() {
        try {
            // Must run first, because every later step uses the components it creates.
            initComponents();

            // Runs before the MarketWatch is created, because the watch takes the finished map.
            setColumnIndex();

            // Registers with the mediator before the watch exists. The mediator can therefore
            // reach this panel while its watch is still null.
            mediator.setSpotWatchHistorical(this);
            Mwh = new MarketWatch("Spot Watch", columnIndex);

            int index = 0;

            // The container receives lblSymbolName, the label that addHistoricalData uses for its
            // loading message.
            pnlHistoricalDataContainer = new HistoricalValuePanelContainer(this, lblSymbolName);



            // These headers must be in the same order as in setColumnIndex. The number each header
            // gets there is the position of its column here.
            ColumnData m_columns[] = {
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Market), 50, JLabel.LEFT),
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Scrip), 100, JLabel.LEFT),

                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LowerLock), 80, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue("Payout"), 80, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue("MarketCap"), 120, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue("BuyVol"), 80, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Buy), 80, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Sell), 80, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue("SellVol"), 80, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.UpperCap), 80, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LastPrice), 80, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue("Change"), 70, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.PercentChange), 70, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Trade), 80, JLabel.CENTER),
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.CompanySnapshot), 150, JLabel.CENTER),
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Analytics), 100, JLabel.CENTER),
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Graph), 100, JLabel.CENTER),
                    new ColumnData(Mwh, languageCentre.getValue("Period"), 80, JLabel.CENTER),
                    new ColumnData(Mwh, languageCentre.getValue("P/E"), 80, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue("DividendYield"), 120, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue("P/B"), 80, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue("EPS"), 80, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue("Dir"), 40, JLabel.CENTER),
                    new ColumnData(Mwh, languageCentre.getValue("LTrdTime"), 80, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.TotalVolume), 100, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Low), 70, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Average), 70, JLabel.RIGHT),
                    new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.High), 70, JLabel.RIGHT),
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

            // This flag and the display options below are copied from AppConfig before init is
            // given the columns.
            Mwh.isHistoricalDataWatch = AppConfig.isHistoricalDataWatch;

            Mwh.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor, MyColors.MarketWatchSelectedRowColor, MyColors.MarketWatchIncreaseColor, MyColors.MarketWatchDecreaseColor, LogCommon.MarketWatchFont);
            // Height and width come from the screen size. On a 1920 by 1080 screen, for example,
            // the height is 1080 - 500 = 580 and the width is 1920 + 130 = 2050.
            Mwh.SetHeight = (new JFrame().getToolkit().getScreenSize()).height - 500;
            Mwh.SetWidth = (new JFrame().getToolkit().getScreenSize()).width + 130;
            Mwh.setMarket(LogCommon.markets);
            Mwh.Debug = false;
            // Events from the watch come back to this panel's MarketWatchMessageReceived.
            Mwh.addListener(this);
            Mwh.isUserAddScrip = false;
            Mwh.ShowTradeButton = AppConfig.ShowTradeButton;
            Mwh.ShowCompanySnapButton = AppConfig.ShowCompanySnapshotButton;
            Mwh.ShowGraphButton = AppConfig.ShowGraphButton;
            Mwh.ShowAnalyticsButton = AppConfig.ShowAnalyticsButton;
            Mwh.isStandardCapital = AppConfig.isStandardCapital;

            Mwh.init(m_columns);
            Mwh.setDefaultColumnIndex();

            // The combo box gets its own model from LogCommon.markets. The blank entry is then
            // removed from that model, if there is one.
            Mwh.comboBox.setModel(new DefaultComboBoxModel(LogCommon.markets));
            Mwh.comboBox.removeItem("");

            pnlWatch.add(Mwh, BorderLayout.CENTER);
            pnlWatch.repaint();

            // setLanguageValues, at the end of the constructor, replaces this with plain localized
            // text. The hover handlers below put the bold HTML form back on enter and exit.
            lblScripBrowse.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></html>");
            lblSymbol.setFont(lblSymbol.getFont().deriveFont(Font.BOLD));
            lblSymbol.setText("Scrip ");

            lblSymbol.setIcon(new ImageIcon(getClass().getResource("/Images/search12.png")));
            lblSymbol.setHorizontalTextPosition(SwingConstants.LEFT);
            lblSymbolName.setFont(lblSymbolName.getFont().deriveFont(Font.BOLD));
            lblSymbol.setHorizontalAlignment(SwingConstants.RIGHT);


            // Only clicks and hover matter: a click opens the Scrip Browse form, and hover
            // underlines the label and shows a hand cursor.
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


            // The filter admits only capital letters, digits and '-'. That is the same character
            // set that symbols in the spot list use.
            txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));

            collapsiblePane.add(pnlHistoricalDataContainer);

            // Holder panel so the collapsible pane can go into the scroll pane's viewport.
            JPanel pnl = new JPanel();
            pnl.setBackground(Color.red);
            pnl.setLayout(new BorderLayout());
            pnl.add(collapsiblePane, BorderLayout.CENTER);

            spliterScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            spliterScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

            // UIManager.put sets a look-and-feel default for the whole application, not just this
            // panel.
            UIManager.put("ScrollBar.background", 1);
            JScrollBar vbar = spliterScrollPane.getVerticalScrollBar();
            NxGScrollBarUI ui2 = new NxGScrollBarUI();
            ui2.setMyScrollBarUI(vbar);
            // Narrows the vertical scroll bar to 7 pixels.
            vbar.setPreferredSize(new Dimension(7, 0));


            spliterScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            spliterScrollPane.setViewportView(pnl);

            splitPane.setBorder(null);
            // In a vertical split the left component is the top one. This replaces the collapsible
            // pane that initComponents placed there with the scroll pane that now holds it.
            splitPane.setLeftComponent(spliterScrollPane);


            // setCollaspe toggles the pane. Called once here, on a freshly built JXCollapsiblePane
            // (which starts expanded), it runs the collapse branch, so the panel starts with the
            // history pane closed.
            setCollaspe();

            // Clears the symbol box, the name label and the historical container, which removes
            // the "name" placeholder set by initComponents.
            empty();

            btnScripDetail.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/scripDetail.png")));
            btnAnnualStatement.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/AnnualStatements.png")));
            btnQuarterlyStatement.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/QuarterlyStatement.png")));
            // LogCommon.NewCount is checked only here, so only panels built after it passes 2
            // leave out the New badge. Each click on btnScripDetail adds 2 to it.
            if (LogCommon.NewCount > 2) {
                jToolBar1.remove(lblNew);
            }

        } catch (Exception ex) {
            // A failure is only printed. setLanguageValues below is outside the try and runs
            // anyway.
            ex.printStackTrace();

        }
        setLanguageValues();
    }

    private void setCollaspe() {
        // State before the toggle. true means the pane is closed now and is about to open.
        boolean state = collapsiblePane.isCollapsed();

        if (state) {
            btnDetail.setIcon(new ImageIcon(getClass().getResource("/Images/uparrowgray.png")));
            // Opening loads the history for the scrip last chosen. addHistoricalData ignores an
            // empty lastScrip, for example after SetEmpty.
            addHistoricalData(lastMarket, lastScrip);
            // Shows a 5-pixel divider at the Row or Column position. Closing uses 0 for both.
            splitPane.setDividerLocation(dividerSize);
            splitPane.setDividerSize(5);

        } else {
            btnDetail.setIcon(new ImageIcon(getClass().getResource("/Images/downarrowgray.png")));
            splitPane.setDividerLocation(0);
            splitPane.setDividerSize(0);
            // On each resize, the listener sets the scroll pane's minimum height to 0 while the
            // pane is closed, 40 in the column layout and 20 otherwise. This branch runs on every
            // close, so a new listener is added each time.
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
        // The user can drag the divider only while the pane is open.
        splitPane.setEnabled(state);
        // Flipped last, so everything above acts on the state the pane had before the click.
        collapsiblePane.setCollapsed(!state);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlTools = new JPanel();
        lblScripBrowse = new JLabel();
        lblSymbol = new JLabel();
        txtSymbol = new JTextField();
        lblSymbolName = new JLabel();
        jToolBar1 = new JToolBar();
        // The filler's maximum width of 32767 takes up spare toolbar width and pushes the buttons
        // to the right end.
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        lblNew = new JLabel();
        btnScripDetail = new JButton();
        btnAnnualStatement = new JButton();
        btnQuarterlyStatement = new JButton();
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

        // Enter in the symbol box calls txtSymbolActionPerformed.
        txtSymbol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtSymbolActionPerformed(evt);
            }
        });
        // Selecting all text on focus lets the next typed symbol replace the old one.
        txtSymbol.addFocusListener(new FocusAdapter() {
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

        btnScripDetail.setIcon(new ImageIcon(getClass().getResource("/Images/Annoucements16x16.png"))); // NOI18N
        btnScripDetail.setToolTipText("Scrip Details");
        btnScripDetail.setFocusable(false);
        btnScripDetail.setHorizontalTextPosition(SwingConstants.CENTER);
        btnScripDetail.setName("SpotWatchHistorical -> btnScripDetail");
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
        btnAnnualStatement.setName("SpotWatchHistorical -> btnAnnualStatement");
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
        btnQuarterlyStatement.setName("SpotWatchHistorical -> btnQuarterlyStatement");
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
        btnDetail.setName("SpotWatchHistorical -> btnDetail");
        btnDetail.setPreferredSize(new Dimension(65, 23));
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
        btnChange.setName("SpotWatchHistorical -> btnChange");
        btnChange.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnChange.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnChangeActionPerformed(evt);
            }
        });
        jToolBar1.add(btnChange);

        GroupLayout pnlToolsLayout = new GroupLayout(pnlTools);
        pnlTools.setLayout(pnlToolsLayout);
        pnlToolsLayout.setHorizontalGroup(pnlToolsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlToolsLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lblScripBrowse, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(lblSymbol, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblSymbolName, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE))
        );
        pnlToolsLayout.setVerticalGroup(pnlToolsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlToolsLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(pnlToolsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblScripBrowse, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblSymbol, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblSymbolName, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
            )
        );

        // Top and bottom: the history pane goes on the left (top) side and the watch on the
        // bottom.
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setContinuousLayout(true);
        splitPane.setLeftComponent(collapsiblePane);

        pnlWatch.setLayout(new BorderLayout());
        splitPane.setBottomComponent(pnlWatch);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, 32767)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 550, 32767))
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 130, 32767)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 130, 32767))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlTools, GroupLayout.DEFAULT_SIZE, 562, 32767)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
        );
        // The tool row keeps its preferred height, and the watch panel takes all the rest.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlTools, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnDetailActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDetailActionPerformed
        // The Details button only toggles the pane; setCollaspe does all the work.
        setCollaspe();
    }//GEN-LAST:event_btnDetailActionPerformed

    private void txtSymbolFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtSymbolFocusGained
        txtSymbol.selectAll();
    }//GEN-LAST:event_txtSymbolFocusGained

    private void txtSymbolActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtSymbolActionPerformed
        // A typed symbol is added only if it is in the loaded spot list. An unknown symbol is
        // ignored, but its text stays selected for retyping.
        if (SymbolExist()) {
            String symbol = txtSymbol.getText();
            // The market comes from UtilKSE and the payout from MarketWatch.Payout, the same
            // sources setSymbol uses.
            Mwh.AddSymbolInSpotMarketWatch(symbol, UtilKSE.GetMarketFromsymbol(symbol), getPayout(symbol), false, false);
        }
        // Selects the whole text, whether or not the symbol was added.
        txtSymbol.select(0, txtSymbol.getText().length());
    }//GEN-LAST:event_txtSymbolActionPerformed

    /**
     * Returns true when the typed text, keyed as "SYMBOL:MARKET", is in SpotSymbolsList. It is
     * always false before setSymbol has run.
     */
    private boolean SymbolExist() {
        // Builds the same key form that setSymbol stores. Typing "SYM", for example, gives "SYM:"
        // followed by whatever market UtilKSE returns for "SYM". The key must match a list entry
        // exactly.
        String symbol = txtSymbol.getText() + ":" + UtilKSE.GetMarketFromsymbol(txtSymbol.getText());
        if (SpotSymbolsList.contains(symbol)) {
            return true;
        }
        return false;
    }


    private void btnChangeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnChangeActionPerformed
        // The container switches between row and column layout first. Then the divider position is
        // chosen to match the new layout.
        pnlHistoricalDataContainer.setLayout();
        if (btnChange.isSelected()) {
            dividerSize = HistoricalValuePanelContainer.DividerSizeColumn;
        } else {
            dividerSize = HistoricalValuePanelContainer.DividerSizeRow;
        }
        // A divider size above 0 means the pane is open, so only then is the divider moved. While
        // the pane is closed, the new dividerSize is used the next time it opens.
        if (splitPane.getDividerSize() > 0) {
            splitPane.setDividerLocation(dividerSize);
        }
    }//GEN-LAST:event_btnChangeActionPerformed

    private void btnAnnualStatementActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAnnualStatementActionPerformed
        TradeCast.getInstance().ShowDynamicForm(FormName.Statement, LanguageConstant.AnnualStatements);
    }//GEN-LAST:event_btnAnnualStatementActionPerformed

    private void btnQuarterlyStatementActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnQuarterlyStatementActionPerformed
        TradeCast.getInstance().ShowDynamicForm(FormName.QuarterStatement, LanguageConstant.QuarterlyStatements);
    }//GEN-LAST:event_btnQuarterlyStatementActionPerformed

    private void btnScripDetailActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnScripDetailActionPerformed
        // Opens details for LogsKSE.SelectedSymbol, not for the text in this panel's box.
        mediator.openScripDetails(LogsKSE.SelectedSymbol);
        // Each click adds 2 to the shared counter that the constructor checks to decide whether to
        // show the New badge.
        LogCommon.NewCount += 2;
    }//GEN-LAST:event_btnScripDetailActionPerformed

    /**
     *MarketWatchMessageReceived
     */
    public synchronized void MarketWatchMessageReceived(MarketWatchEvent event) {
        // Passes this panel as the source, so the mediator can tell events from this watch apart
        // from other watches.
        mediator.MarketWatchMessageReceived(event, this);
    }

    public void addHistoricalData(String market, String scrip) {
        // An empty scrip does nothing, which covers an empty lastScrip. Otherwise the name label
        // shows the loading message until the container replaces it.
        if (scrip.length() > 0) {
            Util.setMessage(lblSymbolName, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
            pnlHistoricalDataContainer.addHistoricalData(market, scrip);
        }
    }

    @Override
    public void setMarketData(String market, String scrip, MarketWatchBean bean) {
        // Copies the fundamentals from the bean into the watch row for that market and scrip. The
        // bean must not be null.
        Mwh.setMarketData(market, scrip, bean.period, bean.marketcap, bean.pricetoearning, bean.dividendYield, bean.pricetobook, bean.eps, bean.outstandingshares, bean._52weekavgvol, bean._52weekhigh, bean._52weeklow);
    }


    public void SymbolRemove(String Symbol, String Market) {
        // The watch key here is "symbol;market", joined with ';'. SpotSymbols and SpotSymbolsList
        // are not changed, so SymbolExist still accepts the scrip and later feed requests still
        // include it.
        Mwh.RemoveSymbolFromWatch(Symbol + ";" + Market);
    }

    public void SymbolRemove(String symbol, boolean isNew) {

        // Both arguments are ignored. This overload only clears the text box, the name label and
        // the historical container.
        empty();
    }

    private void empty() {
        lblSymbolName.setText("");
        txtSymbol.setText("");
        pnlHistoricalDataContainer.empty();
    }

    /**
     * The whole spot list is sent, and only while the Spot Watch tab is showing.
     */
    public void SendFeedRequest() {
        // Nothing is sent until a list has loaded, that is while SpotSymbols is null or "".
        if ((SpotSymbols != null && !(SpotSymbols.equalsIgnoreCase("")))) {
            if (mediator.MwPanel.getSelectedTab().equalsIgnoreCase(MarketWatchPanel._Spot)) {
                // The whole list goes in one message. For example, "AAA:M1;BBB:M2;" is sent as
                // "MKT-FEED|AAA:M1;BBB:M2;".
                mediator.SendMsgToFeedServer("MKT-FEED|" + SpotSymbols, "Spot Watch Historical: SendFeedRequest");
            }
        }
    }

    public void SetEmpty(String symbol, boolean isNew) {
        txtSymbol.setText("");
        lblSymbolName.setText("");
        // Clearing lastMarket and lastScrip means reopening the pane afterwards loads nothing.
        lastMarket = "";
        lastScrip = "";
        pnlHistoricalDataContainer.empty();
    }

    public void SetSymbol(String symbol, boolean isNew) {
        txtSymbol.setText(symbol);
        // The market is worked out from the full symbol, before the '-' suffix is removed.
        String market = UtilKSE.GetMarketFromsymbol(symbol);
        if (symbol.indexOf("-") >= 0) {
            // Keeps only the part before the first '-'. "ABC-X", for example, becomes "ABC" for
            // the name lookup and for lastScrip.
            symbol = symbol.split("\\-", -1)[0];
        }
        // "Invalid Scrip" is shown only when the name map has loaded (is non-empty) and lacks the
        // symbol. While the map is empty, the mediator is asked for a title instead.
        if (symbol.length() > 0 && LogCommon.SymbolAndSymbolName.size() > 0 && !LogCommon.SymbolAndSymbolName.containsKey(symbol.trim())) {
            lblSymbolName.setText("Invalid Scrip");
        } else {
            lblSymbolName.setText(mediator.getSymbolTitle(symbol));
        }
        lastMarket = market;
        lastScrip = symbol;
        // History loads right away only once setSymbol has finished, the call is not for a new
        // scrip and the pane is open. Otherwise the scrip is only remembered, for the next time
        // the pane opens.
        if (isLastScrip && !isNew && isScripLoaded && !collapsiblePane.isCollapsed()) {
            addHistoricalData(market, symbol);
        }
    }

    public void SetSymbol(String symbol) {
        // Same name lookup as SetSymbol(String, boolean), but it leaves lastScrip and lastMarket
        // unchanged and loads no history.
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
     * @param symbolList "SYMBOL:MARKET" entries separated by ';'
     *Set Symbol in Watch
     */
    public void setSymbol(String symbolList) {
        // From now on GetSymbol only resends the feed request.
        LoadSymbol = false;
        SpotSymbols = symbolList;
        isLastScrip = false;
        // The feed is requested only while the Spot tab is selected. See SendFeedRequest.
        SendFeedRequest();
        // The watch and the lookup set are emptied, so the new list replaces the old one instead
        // of adding to it.
        Mwh.RemoveAllSymbolFromWatch();
        SpotSymbolsList.clear();

        // With limit -1 the split keeps trailing empty entries, and the length check below skips
        // them. "AAA:M1;BBB:M2;", for example, gives "AAA:M1", "BBB:M2" and "", and only the first
        // two are added.
        String Symbols[] = symbolList.split("\\;", -1);
        for (int i = 0; i < Symbols.length; i++) {
            if (Symbols[i].length() > 0) {
                // An entry without ':' has no market and is skipped.
                String[] symbolmarket = Symbols[i].split("\\:", -1);
                if (symbolmarket.length > 1) {
                    Mwh.AddSymbolInSpotMarketWatch(symbolmarket[0], symbolmarket[1], getPayout(symbolmarket[0]), false, false);
                    // Stores the entry exactly as received, so SymbolExist's "SYMBOL:MARKET" key
                    // must match it character for character.
                    SpotSymbolsList.add(Symbols[i]);
                }
            }
        }
        isLastScrip = true;
        // Any '|' separators are turned into ';' before the whole list goes to the mediator for
        // fundamentals. This panel is passed as the receiver, so the results come back through
        // setMarketData.
        mediator.setMarketData("MarketWatchAllScrip", symbolList.replaceAll("\\|", ";"), "", null, this);
        // Selects the first row after isLastScrip is true again, so a selection that leads back to
        // SetSymbol is not blocked by the rebuild guard.
        Mwh.SelectRow(0);
        isScripLoaded = true;
        Util.ScrollToFirstOrLastRow(true, Mwh.GetTable(), Mwh.scrollPane);
    }

    /**
     * A scrip the feed server announced as spot (ADDSPOT): added to the watch and, when it is not
     * listed yet, to the feed subscription.
     */
    public void AddSymbol(String Symbol) {
        // The market here comes from Utilities_2, not UtilKSE as elsewhere in this class. The key
        // built below must match the form that setSymbol stored.
        String market = Utilities_2.GetMarketFromsymbol(Symbol);
        // The scrip is added to the watch even if it is already listed. Only the feed list update
        // below checks for duplicates.
        Mwh.AddSymbolInSpotMarketWatch(Symbol, market, getPayout(Symbol), false, false);
        if (!SpotSymbolsList.contains(Symbol + ":" + market)) {
            // Appends with a trailing ';', the same separator setSymbol splits on. The full list,
            // including the new scrip, is then sent again.
            SpotSymbols += Symbol + ":" + market + ";";
            SpotSymbolsList.add(Symbol + ":" + market);
            SendFeedRequest();
        }
    }

    /**
     * Payout text of a spot scrip, "" when none is known.
     */
    private String getPayout(String symbol) {
        // Looks the symbol up in the static MarketWatch.Payout map by its exact text. A symbol
        // with no entry gives "".
        Object payout = MarketWatch.Payout.get(symbol);
        return payout == null ? "" : payout.toString();
    }

    public void GetSymbol() {
        // first call loads the symbol list in a background thread, later calls only resend the feed request
        if (LoadSymbol) {
            // The load runs on a named thread, so the event thread is not blocked while the
            // "SpotSymbol=" request is made.
            LoadLogs log = new LoadLogs("SpotSymbol=", true);
            new ThreadWithName(log, "SpotSymbol").start();

        } else {
            SendFeedRequest();
        }
    }

    private void setLanguageValues() {
        // Runs last in the constructor and replaces the texts set earlier, including the bold HTML
        // label and "Scrip ".
        lblScripBrowse.setText(languageCentre.getValue(LanguageConstant.ScripBrowse));
        lblSymbol.setText(languageCentre.getValue(LanguageConstant.Scrip));
        btnScripDetail.setToolTipText(languageCentre.getValue(LanguageConstant.ScripDetails));
        btnAnnualStatement.setToolTipText(languageCentre.getValue(LanguageConstant.AnnualStatements));
        btnQuarterlyStatement.setToolTipText(languageCentre.getValue(LanguageConstant.QuarterlyStatements));
        btnDetail.setText(languageCentre.getValue(LanguageConstant.Details));
        btnDetail.setToolTipText(languageCentre.getValue(LanguageConstant.Details));
    }

    /**
     * Created by initComponents. All of them are null until it runs, which is why it comes first
     * in the constructor.
     */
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
    private JSplitPane splitPane;
    private JTextField txtSymbol;
    // End of variables declaration//GEN-END:variables
    private LanguageCentre languageCentre = new LanguageCentre();

}
