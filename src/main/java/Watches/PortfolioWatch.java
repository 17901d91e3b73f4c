/*
 * Shows a market-watch table of the scrips held by the chosen account, in either a collateral or
 * an open-position view. The constructor builds a map from localized column header to position,
 * passes it and a matching column list to a MarketWatch, and lays out a header row (account combo,
 * scrip field, name label, two radio buttons, refresh button) above the table. Changing the
 * account, changing the radio choice or pressing refresh calls SendScripRequest, which starts a
 * background LoadLogs thread. setScrip takes a pipe-separated scrip list, rebuilds the table,
 * rewrites the static LogsKSE.PortfolioWatchScrip string and subscribes those scrips at the feed
 * server. Pressing Enter in the scrip field adds a scrip only if it is already in that string.
 * Table events are forwarded to the Mediator.
 */
package Watches;

import CATALYST.Control.ColumnData;
import CATALYST.Control.MarketWatch;
import CATALYST.Control.MarketWatchEvent;
import CATALYST.Control.MarketWatchListner;

import TallaTro.Mediator;

import Utilities.LoadLogs;
import Utilities.LogsTC;
import Utilities.ThreadWithName;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * Acts as the table's MarketWatchListner and as the shared ActionListener for the refresh button
 * and both radio buttons, so these widgets all end in SendScripRequest.
 */
public class PortfolioWatch extends JPanel implements MarketWatchListner, ActionListener {

    /**
     * The table component; it is configured field by field in the constructor before init is
     * called.
     */
    public MarketWatch Mwh;
    private JTextField txtSymbol;
    private JLabel lblSymbol;
    private JButton btnRefresh;
    public JComboBox cbAccountNo;
    private JLabel lblAccount;
    public JPopupMenu popup = new JPopupMenu();
    AutoCompleteSupport autoComplete = null;
    public static String ltPrice = "";
    public static String sys = "";
    private Mediator mediator = Mediator.getInstance();

    private String LastIndex = "";
    JRadioButton rdOpenPosition;
    JRadioButton rdCollateral;
    JLabel lblSymbolName = new JLabel();
    /**
     * Maps single-letter tab codes to display names. The constructor fills in defaults, setRBName
     * can overwrite them, and only the "c" and "d" entries are read, to label the two radio
     * buttons.
     */
    private Hashtable<String, String> Tab = new Hashtable<String, String>();
    private JToolBar toolBar = new JToolBar();
    /**
     * Localized header text mapped to column position. Because the keys are translated strings,
     * two headers that translate to the same text would share one key, and the later position
     * would win.
     */
    private HashMap<String, Integer> columnIndex = new HashMap<String, Integer>();
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Numbers the headers 0 to 28 in the order they are added, for example Market 0, Scrip 1,
     * LastPrice 6 and Flag 28. This order must stay identical to the m_columns array in the
     * constructor, or positions and columns would no longer match.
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
        columnIndex.put(languageCentre.getValue("NetQuantity"), index++);
        columnIndex.put(languageCentre.getValue("AveragePrice"), index++);
        columnIndex.put(languageCentre.getValue("Dir"), index++);
        columnIndex.put(languageCentre.getValue("LTrdTime"), index++);
        columnIndex.put(languageCentre.getValue("TotalTrd"), index++);
        columnIndex.put(languageCentre.getValue("LTrdVolume"), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.ClosePrice), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.OpenPrice), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.State), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Flag), index++);
    }

    /**
     * Registers with the Mediator before any widget exists, so the Mediator can hold this panel
     * before construction has finished.
     */
    public PortfolioWatch() {
        mediator.setPortfolioWatch(this);
        setColumnIndex();
        Mwh = new MarketWatch("Portfolio", columnIndex);
        // Each entry gives header text, width in pixels and alignment. The entries appear in the
        // same order as setColumnIndex, so header text and position agree.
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
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Trade), 90, JLabel.CENTER),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.CompanySnapshot), 150, JLabel.CENTER),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Analytics), 100, JLabel.CENTER),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Graph), 100, JLabel.CENTER),
            new ColumnData(Mwh, languageCentre.getValue("NetQuantity"), 80, JLabel.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue("AveragePrice"), 80, JLabel.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue("Dir"), 40, JLabel.CENTER),
            new ColumnData(Mwh, languageCentre.getValue("LTrdTime"), 80, JLabel.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue("TotalTrd"), 70, JLabel.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue("LTrdVolume"), 100, JLabel.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.ClosePrice), 80, JLabel.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.OpenPrice), 80, JLabel.RIGHT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.State), 50, JLabel.LEFT),
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Flag), 50, JLabel.LEFT)
        };

        Mwh.isHistoricalDataWatch = false;
        Mwh.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor, MyColors.MarketWatchSelectedRowColor,MyColors.MarketWatchIncreaseColor,MyColors.MarketWatchDecreaseColor, LogCommon.MarketWatchFont);
        // The table size follows the screen: on a 1920x1080 screen the height is 1080 - 500 = 580
        // and the width is 1920 + 130 = 2050.
        Mwh.SetHeight = new JFrame().getToolkit().getScreenSize().height - 500;
        Mwh.SetWidth = new JFrame().getToolkit().getScreenSize().width + 130;
        Mwh.setMarket(LogCommon.markets);
        Mwh.Debug = false;
        // Registering here is what routes table events into MarketWatchMessageReceived.
        Mwh.addListener((MarketWatchListner) this);
        Mwh.isUserAddScrip = false;
        Mwh.ShowTradeButton = AppConfig.ShowTradeButton;
        Mwh.ShowCompanySnapButton = AppConfig.ShowCompanySnapshotButton; // show Company Snapshot button
        Mwh.ShowGraphButton = AppConfig.ShowGraphButton; // show Graph button
        Mwh.ShowAnalyticsButton = AppConfig.ShowAnalyticsButton; // show Analytics button
        Mwh.isStandardCapital = AppConfig.isStandardCapital;
        // init runs after every flag and size above is set, so it builds the table from those
        // values.
        Mwh.init(m_columns);
        // Moves the Trade column, which is position 15 in the model, to view position 11. This
        // changes only the on-screen order and leaves the columnIndex positions unchanged.
        Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Trade)), 11);
        // The Company Snapshot column is moved to view position 12 only when the table contains
        // it.
        if (Mwh.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.CompanySnapshot))) {
            Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.CompanySnapshot)), 12);
        }

        lblSymbol = new JLabel();
        lblSymbol.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblSymbol.setText(languageCentre.getValue(LanguageConstant.Scrip));
        txtSymbol = new JTextField();
        txtSymbol.setPreferredSize(new java.awt.Dimension(50, 20));
        txtSymbol.setMinimumSize(new java.awt.Dimension(50, 20));
        txtSymbol.setMaximumSize(new java.awt.Dimension(50, 20));
        // Selecting all text when the field gets focus means the next typed scrip replaces the old
        // one instead of being appended to it.
        txtSymbol.addFocusListener(new java.awt.event.FocusListener() {

            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtSymbol.selectAll();
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
            }
        });
        // restrict input to scrip characters
        txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));
        lblAccount = new JLabel();
        cbAccountNo = new JComboBox();
        btnRefresh = new JButton();
        btnRefresh.setName("PortfolioWatch -> btnRefresh");
        lblAccount.setText(languageCentre.getValue("Account"));
        // The combo's choices are the keys of LogsTC.accountAll, in that map's iteration order.
        cbAccountNo.setModel(new javax.swing.DefaultComboBoxModel(LogsTC.accountAll.keySet().toArray()));
        // With strict mode on, the autocomplete accepts only values from the account list, so free
        // text cannot become the selection.
        autoComplete = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(LogsTC.accountAll.keySet().toArray()));
        autoComplete.setStrict(true);
        cbAccountNo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // A request is sent only when the event modifiers equal exactly 16 or the combo
                // reports an edit through the comboBoxEdited command; any other action event from
                // the combo sends nothing.
                int mod = evt.getModifiers();
                if (mod == 16) {
                    SendScripRequest();
                } else if (evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
                    SendScripRequest();
                }
            }
        });
        lblSymbol.setIcon(new ImageIcon(getClass().getResource("/Images/search12.png")));
        lblSymbol.setHorizontalTextPosition(SwingConstants.LEFT);
        rdOpenPosition = new JRadioButton(languageCentre.getValue("OpenPosition"));
        rdCollateral = new JRadioButton(languageCentre.getValue("Collateral"));
        rdOpenPosition.addActionListener(this);
        rdCollateral.addActionListener(this);

        btnRefresh.addActionListener(this);
        btnRefresh.setIcon(new ImageIcon(getClass().getResource("/Images/refresh.png")));
        btnRefresh.setToolTipText(languageCentre.getValue("RefreshScrip"));
        btnRefresh.setText("");

        btnRefresh.setMaximumSize(new Dimension(21, 21));
        btnRefresh.setMinimumSize(new Dimension(21, 21));
        btnRefresh.setPreferredSize(new Dimension(21, 21));

        toolBar.add(btnRefresh);
        toolBar.setFloatable(false);
        toolBar.setRollover(true);

        // Collateral starts selected, so the first SendScripRequest asks for collateral scrips.
        rdCollateral.setSelected(true);
        // The group keeps at most one of the two views selected, so SendScripRequest takes only
        // one of its branches.
        ButtonGroup group = new ButtonGroup();
        group.add(rdOpenPosition);
        group.add(rdCollateral);
        lblSymbolName.setFont(lblSymbolName.getFont().deriveFont(Font.BOLD));
        lblSymbolName.setPreferredSize(new java.awt.Dimension(0, 20));
        lblSymbolName.setMaximumSize(new java.awt.Dimension(1000, 20));
        lblSymbolName.setMinimumSize(new Dimension(0, 20));

        // The header row is fixed at 25 pixels high and may stretch as wide as the panel.
        JPanel p1 = new JPanel();
        p1.setMaximumSize(new java.awt.Dimension(32767, 25));
        p1.setMinimumSize(new Dimension(0, 25));
        p1.setPreferredSize(new java.awt.Dimension(473, 25));
        GroupLayout layout = new GroupLayout(p1);
        p1.setLayout(layout);
        // Left to right: account, scrip field, a name label that absorbs spare width, the two
        // radio buttons, and the refresh toolbar.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lblAccount)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblSymbol)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblSymbolName, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(rdCollateral)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rdOpenPosition)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblSymbolName)
                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addComponent(rdOpenPosition)
                .addComponent(rdCollateral)
                .addComponent(lblAccount, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblSymbol)
                .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );

        // A 1x1 grid lets the table fill all of the space left below the header row.
        JPanel p2 = new JPanel(false);
        p2.setLayout(new GridLayout(1, 1));
        p2.add(Mwh, BorderLayout.CENTER);

        // Stacks the header row above the table.
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.add(p1);
        this.add(p2);
        this.setAlignmentX(Component.LEFT_ALIGNMENT);

        txtSymbol.addKeyListener(new KeyListener() {

            @Override
            public void keyPressed(KeyEvent e) {
                // Only Enter acts. The portfolio lookup wraps the text in the form ";SYM:", so
                // with the string ";ABC:REG;XYZ:FUT;" the text "ABC" matches but "AB" does not.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    String symbol = txtSymbol.getText();

                    String sm[] = null;
                    // A dash at position 1 or later, as in "ABC-FUT", takes the suffix branch.
                    // Here the market comes from the symbol itself, and the method returns without
                    // reaching the plain-symbol path.
                    if (symbol.indexOf("-") >= 1) { // symbol carries a suffix: add only if it is in the portfolio
                        if ((";" + LogsKSE.PortfolioWatchScrip).indexOf(";" + symbol + ":") >= 0) {
                            Mwh.AddSymbolInMarketWatch(symbol + ";" + UtilKSE.GetMarketFromsymbol(txtSymbol.getText()), false, false);
                        } else {
                            // If the scrip is not in the portfolio, its text is selected so the
                            // user can type over it.
                            txtSymbol.select(0, txtSymbol.getText().length());
                        }
                        return;
                    }
                    // A plain symbol, or one whose only dash is at position 0, is added to the REG
                    // market when it is listed.
                    if ((";" + LogsKSE.PortfolioWatchScrip).indexOf(";" + symbol + ":") >= 0) {
                        Mwh.AddSymbolInMarketWatch(symbol + ";REG", false, false);
                    }
                    // The text is selected after every Enter press on a plain symbol, whether or
                    // not it was added.
                    txtSymbol.select(0, txtSymbol.getText().length());
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }

            @Override
            public void keyTyped(KeyEvent e) {
            }
        });

        // Defaults for the tab names, used until setRBName replaces them from the server's detail
        // string.
        Tab.put("a", languageCentre.getValue("ClientInfo"));
        Tab.put("b", languageCentre.getValue("Portfolio"));
        Tab.put("c", languageCentre.getValue("Collaterals"));
        Tab.put("d", languageCentre.getValue("OpenPosition"));
        Tab.put("g", languageCentre.getValue("CumulativeSummary"));

    }

    /**
     * Removes every "|" from LogsKSE.Portfolio_Tab_Detail, writing the result back to that static
     * field, then splits the text on ";". Each non-empty entry must look like "Name,code" and is
     * stored as Tab[code] = Name; for example "Margin,c;Positions,d" relabels both radio buttons.
     * A non-empty entry without a comma has no index 1 and throws. Null or empty text keeps the
     * current names, and the radio buttons are refreshed in every case.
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
     * Swing widgets must be changed on the event dispatch thread, so the update runs directly
     * there or is queued with invokeLater from any other thread. A missing "c" or "d" key sets
     * null text.
     */
    private void SetTabNames() {
        if (SwingUtilities.isEventDispatchThread()) {
            rdCollateral.setText(Tab.get("c"));
            rdOpenPosition.setText(Tab.get("d"));
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    rdCollateral.setText(Tab.get("c"));
                    rdOpenPosition.setText(Tab.get("d"));
                }
            });
        }

    }

    /**
     * Synchronized, so events from several threads reach the Mediator one at a time; the second
     * argument is always null here.
     */
    public synchronized void MarketWatchMessageReceived(MarketWatchEvent event) {
        mediator.MarketWatchMessageReceived(event, null);
    }

    /*
     *   set symbol in text field and show its title.
     */
    public void SetSymbol(String symbol) {
        // The field shows the full text, but the title lookup uses only the part before the first
        // dash, so "ABC-FUT" is looked up as "ABC".
        txtSymbol.setText(symbol);
        if (symbol.indexOf("-") >= 0) {
            symbol = symbol.split("\\-", -1)[0];
        }

        // "Invalid" is shown only when the symbol is non-empty, the name map is loaded and does
        // not contain the trimmed symbol. An empty symbol, or a map not yet loaded, always goes to
        // the Mediator for a title.
        if (symbol.length() > 0 && (LogCommon.SymbolAndSymbolName.size() > 0 && !LogCommon.SymbolAndSymbolName.containsKey(symbol.trim()))) {
            lblSymbolName.setText(languageCentre.getValue(LanguageConstant.InvalidScrip));
        } else {
            lblSymbolName.setText(mediator.getSymbolTitle(symbol));
        }
    }

    /**
     * The parameter is ignored; both the field and the name label are cleared.
     */
    public void SetEmpty(String symbol) {
        txtSymbol.setText("");
        lblSymbolName.setText("");
    }

    /**
     * The rebuild is queued on the event dispatch thread. The autocomplete is uninstalled before
     * the model is replaced and reinstalled on the new account list; then the scrips for the
     * current view are requested again. Any exception is printed and swallowed, so a failed reload
     * leaves the combo as it was at the point of failure.
     */
    public void updateAccount() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                try {
                    if (autoComplete != null) {
                        // reload the account list and request scrips again
                        autoComplete.uninstall();
                        cbAccountNo.setModel(new javax.swing.DefaultComboBoxModel(LogsTC.accountAll.keySet().toArray()));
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
     * Shared by the refresh button and both radio buttons: each action re-requests the scrips for
     * the currently selected view.
     */
    public void actionPerformed(ActionEvent e) {
        SendScripRequest();
    }

    /**
     * Starts a new named thread on every call. Repeated clicks therefore start overlapping loads,
     * and the call itself returns nothing.
     */
    public void SendScripRequest() {
        if (rdOpenPosition.isSelected()) {
            LoadLogs OpenPositionScrip = new LoadLogs("OpenPositionScrip=", true);
            new ThreadWithName(OpenPositionScrip, "OpenPositionScrip").start();
        } else if (rdCollateral.isSelected()) {
            LoadLogs CollateralScrip = new LoadLogs("CollateralScrip=", true);
            new ThreadWithName(CollateralScrip, "CollateralScrip").start();
        }
    }

    /**
     * Clears the static scrip string and the table before parsing. Only input containing "|" is
     * parsed, so a single row with no pipe leaves the table empty. Each non-empty row must have at
     * least four ";" fields. For example, "ABC;x;y;z|" splits into "ABC;x;y;z" and "", skips the
     * empty row, adds ABC with x, y and z, and leaves the string as "ABC:" followed by its market
     * and ";".
     */
    public void setScrip(String scrip) {
        LogsKSE.PortfolioWatchScrip = "";
        Mwh.RemoveAllSymbolFromWatch();
        if (scrip.indexOf("|") >= 0) {
            String row[] = scrip.split("\\|", -1);
            for (int i = 0; i < row.length; i++) {
                if (!row[i].equalsIgnoreCase("")) {
                    String data[] = row[i].split("\\;", -1);
                    String sym = data[0] + ":" + UtilKSE.GetMarketFromsymbol(data[0]) + ";";
                    LogsKSE.PortfolioWatchScrip += sym;
                    Mwh.AddSymbolInPortfolioMarketWatch(data[0], UtilKSE.GetMarketFromsymbol(data[0]), data[1],data[2],data[3], false, false);
                }
            }
        }
        // scroll to first row
        Util.ScrollToFirstOrLastRow(true, Mwh.GetTable(),Mwh.scrollPane);
        // Subscribes the rebuilt scrip list; with no rows this sends "MKT-FEED|" with nothing
        // after it.
        mediator.SendMsgToFeedServer("MKT-FEED|" + LogsKSE.PortfolioWatchScrip, "Portfolio Watch : setScrip");
    }

    void SymbolRemove(String string) {
    }
}
