/*
 * Hosts a futures market watch table under a contract bar and links it to the shared Mediator. A
 * static map fixes the column key order and is passed to the MarketWatch. The constructor then
 * configures the watch, hides some columns, loads the PMEX market list and lays both parts out.
 * Watch events go to the Mediator. Contracts added through ContractBarInterface are keyed as
 * "contract;market" and added to the watch. Any cached feed for that contract is then pushed to
 * the owning panel as one delimited record. Profile saves and reloads run on separate threads.
 */
package windows.pmex.watches;

import CATALYST.Control.ColumnData;
import CATALYST.Control.JTABLE;
import CATALYST.Control.MarketWatch;
import CATALYST.Control.MarketWatchEvent;
import CATALYST.Control.MarketWatchListner;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import Utilities.LoadLogs;
import Utilities.ThreadWithName;

import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import languages.LanguageCentre;
import languages.LanguageConstant;

import pmex.gui.bean.PMEXMarketFeedBean;
import pmex.gui.util.LogsPMEX;
import pmex.gui.util.UtilPMEX;
import pmex.interfaces.ContractBarInterface;

public class PMEX_MyMarketWatch extends JPanel implements MarketWatchListner,  ContractBarInterface{

    /**
     * Public, so other classes reach the watch component and its table directly.
     */
    public MarketWatch Mwh;
    public JPopupMenu popup = new JPopupMenu();
    public static String ltPrice = "";
    public static String sys = "";
    private Mediator mediator = Mediator.getInstance();

    private final PMEX_MarketWatchPanel pmex_marketWatchPanel;
    private PMEX_ContractBar PMEX_ContractBar = null; // contract bar

    /**
     * Static and filled once in the initializer, so every instance passes the same key-to-position
     * map to its MarketWatch.
     */
    private static HashMap<String, Integer> columnIndex = new HashMap<String, Integer>();

    static {
        // Positions follow insertion order: Market gets 0, Contract 1, BuyVol 2, and so on through
        // PercentChange at 20. The keys are the raw constants, not the translated titles used for
        // ColumnData.
        int index = 0;
        columnIndex.put(LanguageConstant.Market, index++);
        columnIndex.put("Contract", index++);

        columnIndex.put("BuyVol", index++);
        columnIndex.put(LanguageConstant.Buy, index++);
        columnIndex.put(LanguageConstant.Sell, index++);
        columnIndex.put("SellVol", index++);

        columnIndex.put(LanguageConstant.LastPrice, index++);
        columnIndex.put("Change", index++);
        columnIndex.put("Dir", index++);
        columnIndex.put("LTrdTime", index++);
        columnIndex.put(LanguageConstant.TotalVolume, index++);
        columnIndex.put(LanguageConstant.Low, index++);
        columnIndex.put(LanguageConstant.Average, index++);
        columnIndex.put(LanguageConstant.High, index++);
        columnIndex.put("TotalTrd", index++);
        columnIndex.put("LTrdVolume", index++);
        columnIndex.put(LanguageConstant.ClosePrice, index++);
        columnIndex.put(LanguageConstant.State, index++);
        columnIndex.put(LanguageConstant.Flag, index++);
        columnIndex.put("Spread", index++);
        columnIndex.put(LanguageConstant.PercentChange, index++);

    }

    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * The order of steps matters here. Mwh must exist before the contract bar, which receives it.
     * All flags must be set before Mwh.init. Columns can only be removed from the table after init
     * has built it.
     */
    public PMEX_MyMarketWatch(PMEX_MarketWatchPanel marketWatchPanel, String name) {
        initComponents();
        pmex_marketWatchPanel = marketWatchPanel;
        Mwh = new MarketWatch(name , columnIndex);
        Mwh.setIsKSEWatch(false);

        PMEX_ContractBar = new PMEX_ContractBar(Mwh , this , FormName.PMEX_MarketWatch);
        PMEX_ContractBar.showQuantityButton(false) ;

        int index=0;
        // Titles are translated through LanguageCentre, so hiding or moving a column later must
        // use the same translated string.
        ColumnData[] m_columns = {

                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Market), 50, 2),
                new ColumnData(Mwh, languageCentre.getValue("Contract"), 150, 2),

                new ColumnData(Mwh, languageCentre.getValue("BuyVol"), 80, 4),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Buy), 80, 4),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Sell), 80, 4),
                new ColumnData(Mwh, languageCentre.getValue("SellVol"), 80, 4),

                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LastPrice), 80, 4),
                new ColumnData(Mwh, languageCentre.getValue("Change"), 70, 4),

                new ColumnData(Mwh, languageCentre.getValue("Dir"), 40, 0),
                new ColumnData(Mwh, languageCentre.getValue("LTrdTime"), 80, 4),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.TotalVolume), 100, 4),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Low), 80, 4),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Average), 70, 4),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.High), 80, 4),
                new ColumnData(Mwh, languageCentre.getValue("TotalTrd"), 70, 4),
                new ColumnData(Mwh, languageCentre.getValue("LTrdVolume"), 100, 4),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.ClosePrice), 80, 4),

                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.State), 100, 2),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Flag), 50, 2),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Trade), 80, 0),
                new ColumnData(Mwh, languageCentre.getValue("Spread"), 100, 4),

                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.PercentChange), 70, 4),
        };
        // Hidden columns are named by translated title. They are still built by init and only
        // removed from the table afterwards.
        Mwh.NON_VisibleColumn.add(languageCentre.getValue(LanguageConstant.Dir));
        Mwh.NON_VisibleColumn.add(languageCentre.getValue(LanguageConstant.Average));
        Mwh.NON_VisibleColumn.add(languageCentre.getValue("TotalTrd"));
        Mwh.NON_VisibleColumn.add(languageCentre.getValue(LanguageConstant.ClosePrice));
        Mwh.NON_VisibleColumn.add(languageCentre.getValue(LanguageConstant.Flag));
        Mwh.NON_VisibleColumn.add(languageCentre.getValue(LanguageConstant.Trade));
        Mwh.NON_VisibleColumn.add(languageCentre.getValue("Spread"));
        Mwh.isHistoricalDataWatch = false;

        Mwh.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor, MyColors.MarketWatchSelectedRowColor, MyColors.MarketWatchIncreaseColor, MyColors.MarketWatchDecreaseColor, LogCommon.MarketWatchFont);
        // Sized from the screen: a 1920x1080 screen gives height 580 and width 2050. The new
        // JFrame is used only to reach the toolkit.
        Mwh.SetHeight = new JFrame().getToolkit().getScreenSize().height - 500;
        Mwh.SetWidth = new JFrame().getToolkit().getScreenSize().width + 130;

        Mwh.setVisible(true);
        // Restricts the watch to the single market code "FUT".
        Mwh.setMarket(new String[]{"FUT"});
        Mwh.Debug = true;

        Mwh.addListener(this);
        Mwh.isUserAddScrip = true;
        // Lets the user add contracts, up to 100.
        Mwh.allowedScripLimit = 100;
        Mwh.ShowTradeButton = false;
        Mwh.ShowCompanySnapButton = false;
        Mwh.isStandardCapital = false;
        Mwh.ShowPopupMenuTable = true;

        Mwh.init(m_columns);

        // Replaces whatever model init placed in the combo with the PMEX market list. Any blank
        // entry in that list is then dropped.
        Mwh.comboBox.setModel(new DefaultComboBoxModel<String>(LogsPMEX.PMEX_MARKETS));

        Mwh.comboBox.removeItem("");
        Mwh.createPMEX_PopupMenu();

        Mwh.setDate(MyTime.getInstance().getDate2());

        JTABLE table = Mwh.GetTable();
        // Removes each hidden column by its title, so a title that doesn't match a table column is
        // not removed.
        for (String col : Mwh.NON_VisibleColumn) {
            table.RemoveColumn(col);
        }
        // set order of column
        if (table.isColumnExist(languageCentre.getValue(LanguageConstant.PercentChange))) {
            table.moveColumn(Mwh.GetTable().getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.PercentChange)), 8);
        }

        // A 1x1 GridLayout makes the watch fill the whole panel.
        JPanel pnlWatch = new JPanel(false);
        pnlWatch.setLayout(new GridLayout(1, 1));
        pnlWatch.add(Mwh, BorderLayout.CENTER);

        // Replaces the GroupLayout set by initComponents and stacks the contract bar above the
        // watch.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(PMEX_ContractBar);
        add(pnlWatch);

    }

    /**
     * Synchronized on this instance, so events from concurrent callers reach the Mediator one at a
     * time.
     */
    public synchronized void MarketWatchMessageReceived(MarketWatchEvent msg) {

        mediator.PMEX_MarketWatchMessageReceived(msg);
    }

    private void MarketWatchKeyEvent(KeyEvent evt){
    }

    /**
     * Only fills the contract bar; nothing is added to the watch here.
     */
    public void SetSymbol(String symbol) {
        PMEX_ContractBar.setContract(symbol);
    }

    /**
     * Builds the same "symbol;market" key that addContractToWatch uses, so removal only matches
     * entries added with that form.
     */
    public void SymbolRemove(String Symbol, String Market) {
        Mwh.RemoveSymbolFromWatch(Symbol+";"+Market);
    }

    /**
     * Placeholder 400x300 layout; the constructor replaces it with a BoxLayout.
     */
    private void initComponents() {

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 300, Short.MAX_VALUE)
        );
    }
    /**
     * A contract that already holds ";" is used as the key unchanged. Otherwise its market is
     * appended, so "ABC" with market "FUT" becomes "ABC;FUT". The cache lookup uses the raw
     * contract string rather than the key.
     */
    @Override
    public void addContractToWatch(String contract , boolean isAtLoginTime) {
            String market = UtilPMEX.GetMarketFromContract(contract);

            String key = "";
            if (contract.indexOf(";") >= 0) {
                key = contract;
            } else {
                key = contract + ";" + market;
            }
            Mwh.AddSymbolInMarketWatch(key , false , isAtLoginTime);

            PMEXMarketFeedBean feed = mediator.PMEX_Matrix.GetSingleFeed(contract, market);
            // A null feed means nothing is cached yet. The row is then added without an initial
            // record.
            if (feed != null) {
                // Builds one record: the key, then sixteen semicolon-separated values, then a
                // closing "|". The order here is what feedReceived is handed, so reordering these
                // appends changes what that method reads.
                StringBuilder sb = new StringBuilder();
                sb.append(key).append(";");// key
                sb.append(feed.getBuyVolume()).append(";");// buy volume
                sb.append(feed.getBuy()).append(";");// buy
                sb.append(feed.getSell()).append(";");// sell
                sb.append(feed.getSellVolume()).append(";");// sell volume
                sb.append(feed.getState()).append(";");// state
                sb.append(feed.getLastTradePrice()).append(";");// last trade price
                sb.append(feed.getHigh()).append(";");// high
                sb.append(feed.getLow()).append(";");// low
                sb.append(feed.getChange()).append(";");// change
                sb.append(feed.getPercentChange()).append(";");// percent change
                sb.append(feed.getTotalVolume()).append(";");// total volume
                sb.append(feed.getLastTradeVolume()).append(";");// last trade volume
                sb.append(feed.getLastTradeTime()).append(";");// last trade time
                sb.append(feed.getOpenPrice()).append(";");// open price
                sb.append(feed.getSettlementPrice()).append(";");// settlement price
                sb.append(feed.getClosePrice()).append("|");// close price

                this.pmex_marketWatchPanel.feedReceived(sb.toString());
            }

            // Runs whether or not a cached feed was found.
            this.pmex_marketWatchPanel.sendSymbolForFeed();
    }

    /**
     * Empty; calling it adds nothing to the watch.
     */
    public void addAllContractsToWatch(String contract, boolean isAtLoginTime) {

    }

    /**
     * Skipped entirely when mediator is null. Otherwise a thread named "saveProfile" saves the
     * PMEX profile, then the panel's columns, then all AppConfig values, in that order. The caller
     * returns before any of them finish.
     */
    @Override
    public void saveProfile() {
        if (mediator != null) {
            new Thread("saveProfile") {
                @Override
                public void run() {
                    mediator.SaveProfilePMEX(false);
                    pmex_marketWatchPanel.SetColumnToSave();
                    AppConfig.setAllValues();
                }
            }.start();
        }
    }

    @Override
    public void reloadProfile() {
        // Runs a LoadLogs job tagged "PMEX_GetUserContract_Reload=" on a named thread and returns
        // at once, without waiting for it.
        LoadLogs PREFERENCES = new LoadLogs("PMEX_GetUserContract_Reload=", true);
        Thread t2 = new ThreadWithName(PREFERENCES, "PMEX_GetUserContract_Reload");
        t2.start();
    }

    /**
     * Empty; the quantity button is hidden in the constructor.
     */
    @Override
    public void showQuantity() {
    }

    /**
     * Empty; expired contracts are not checked by this watch.
     */
    @Override
    public void checkExpireContract() {
    }
}
