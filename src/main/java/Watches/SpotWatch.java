/*
 * Shows a spot market watch: a panel with a scrip search row above a MarketWatch table of 28
 * columns whose headers come from LanguageCentre. The watched symbols live in SpotSymbols as
 * "SYM:MARKET;" entries. setSymbol replaces that list and rebuilds the rows, AddSymbol appends one
 * entry, and both send the whole list to the feed server through SendFeedRequest. GetSymbol starts
 * a background load of the list until setSymbol has run once, and after that only re-sends the
 * feed request. Pressing Enter in the search field adds the typed symbol only when it is already a
 * whole entry of SpotSymbols, and table events are passed on to the shared mediator.
 */
package Watches;

import CATALYST.Control.ColumnData;
import CATALYST.Control.MarketWatch;
import CATALYST.Control.MarketWatchEvent;
import CATALYST.Control.MarketWatchListner;
import CATALYST.Control.Utilities_2;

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
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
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
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * Implements MarketWatchListner so the table it owns reports events back to this panel, which is
 * registered through addListener in the constructor; the ActionListener method has an empty body.
 */
public class SpotWatch extends JPanel implements MarketWatchListner, ActionListener
{
    /**
     * Single mediator instance from getInstance, used to register this panel, forward table
     * events, reach the feed server, read the selected tab and look up symbol titles.
     */
    private Mediator mediator = Mediator.getInstance();
    public MarketWatch Mwh;
    /**
     * Holds the title of the symbol in the search field, or "Invalid Scrip"; SetSymbol sets it and
     * SetEmpty clears it.
     */
    JLabel lblSymbolName = new JLabel();
    private JTextField txtSymbol;
    private JLabel lblSymbol;
    /**
     * Watched symbols as "SYM:MARKET;" entries, e.g. "ABC:REG;XYZ:FUT;". It is the text sent after
     * "MKT-FEED|" and the list that Enter in the search field is checked against. It starts empty,
     * so no feed request goes out until setSymbol or AddSymbol fills it.
     */
    private String SpotSymbols = "";
    /**
     * True until setSymbol first runs; while it is true, GetSymbol starts the background load
     * instead of sending a feed request.
     */
    private boolean LoadSpot = true;
    /**
     * Maps each header text to a number; setColumnIndex fills it and the MarketWatch constructor
     * receives it.
     */
    private HashMap<String, Integer> columnIndex = new HashMap<String, Integer>();
    private LanguageCentre languageCentre = new LanguageCentre();
    
    /**
     * Numbers the 28 headers 0 to 27 in the order of the put calls, e.g. Market 0, Scrip 1, Trade
     * 12, Flag 27. This order differs from the ColumnData array in the constructor, where Trade
     * sits at 24, so an edit to one list must be checked against the other. If two headers resolve
     * to the same text they share one key, and the later number wins.
     */
    private void setColumnIndex(){
        int index = 0;
        columnIndex.put(languageCentre.getValue(LanguageConstant.Market), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Scrip), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.LowerLock), index++);
        columnIndex.put(languageCentre.getValue("Payout"), index++);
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
    }

    public SpotWatch()
    {
        // The map must be filled before Mwh is built, because the MarketWatch constructor receives
        // it.
        setColumnIndex();
        // Registers this panel with the mediator while Mwh is still null.
        mediator.setSpotWatch(this);
        // "Spot Watch" is also the tab title that SendFeedRequest compares with the selected tab.
        Mwh = new MarketWatch("Spot Watch", columnIndex);
        // Each entry gives the header, the width in pixels and the horizontal alignment; the
        // trailing numbers are array positions, which differ from the numbers in columnIndex.
        ColumnData m_columns[] =
        {
            new ColumnData(Mwh,languageCentre.getValue(LanguageConstant.Market)                 , 50, JLabel.LEFT),                 //0
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Scrip)                    , 100, JLabel.LEFT),                 //1    
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LowerLock)              , 80, JLabel.RIGHT),                //2
            new ColumnData(Mwh, languageCentre.getValue("Payout")                                , 80, JLabel.RIGHT),                //3
            new ColumnData(Mwh, languageCentre.getValue("BuyVol")                                , 80, JLabel.RIGHT),                //4            
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Buy)                    , 80, JLabel.RIGHT),                //5            
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Sell)                   , 80, JLabel.RIGHT),                //6            
            new ColumnData(Mwh, languageCentre.getValue("SellVol")                               , 80, JLabel.RIGHT),                //7
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.UpperCap)               , 80, JLabel.RIGHT),                //8
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LastPrice)              , 80, JLabel.RIGHT),                //9    
            new ColumnData(Mwh, languageCentre.getValue("Change")                                , 70, JLabel.RIGHT),                //10
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.PercentChange)          , 70, JLabel.RIGHT),                //11
            new ColumnData(Mwh, languageCentre.getValue("Dir")                                   , 40, JLabel.CENTER),               //12
            new ColumnData(Mwh, languageCentre.getValue("LTrdTime")                              , 80, JLabel.RIGHT),                //13
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.TotalVolume)            , 100, JLabel.RIGHT),               //14
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Low)                    , 70, JLabel.RIGHT),                //15
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Average)                , 70, JLabel.RIGHT),                //16
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.High)                   , 70, JLabel.RIGHT),                //17
            new ColumnData(Mwh, languageCentre.getValue("TotalTrd")                              , 70, JLabel.RIGHT),                //18
            new ColumnData(Mwh, languageCentre.getValue("LTrdVolume")                            , 100, JLabel.RIGHT),               //19
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.ClosePrice)             , 80, JLabel.RIGHT),                //20    
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.OpenPrice)              , 80, JLabel.RIGHT),                //21
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.State)                         , 50, JLabel.LEFT),                 //22    
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Flag)                           , 50, JLabel.LEFT),                 //23
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Trade)                 , 80, JLabel.CENTER),                //24
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.CompanySnapshot)              , 150, JLabel.CENTER),                //25
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Analytics)             , 100, JLabel.CENTER),                //26
            new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Graph)                 , 100, JLabel.CENTER),                //27    
        };

        Mwh.isHistoricalDataWatch = false;
        Mwh.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor, MyColors.MarketWatchSelectedRowColor, MyColors.MarketWatchIncreaseColor, MyColors.MarketWatchDecreaseColor, LogCommon.MarketWatchFont);
        // The table size follows the screen: on a 1920 by 1080 screen, SetHeight is 1080 - 500 =
        // 580 and SetWidth is 1920 + 130 = 2050.
        Mwh.SetHeight = new JFrame().getToolkit().getScreenSize().height - 500;
        Mwh.SetWidth = (new JFrame().getToolkit().getScreenSize().width) + 130;
        Mwh.setMarket(LogCommon.markets);
        Mwh.Debug = false;
        // After this call, table events reach MarketWatchMessageReceived.
        Mwh.addListener(this);
        Mwh.isUserAddScrip = false;
        Mwh.ShowTradeButton = AppConfig.ShowTradeButton;
        Mwh.ShowCompanySnapButton = AppConfig.ShowCompanySnapshotButton;
        Mwh.ShowGraphButton = AppConfig.ShowGraphButton;
        Mwh.ShowAnalyticsButton = AppConfig.ShowAnalyticsButton;
        Mwh.isStandardCapital = AppConfig.isStandardCapital;
        // Every setting above is assigned before init receives the column definitions.
        Mwh.init(m_columns);
        // The market combo box is refilled from LogCommon.markets after init, and any empty item
        // is then removed.
        Mwh.comboBox.setModel(new DefaultComboBoxModel(LogCommon.markets));
        Mwh.comboBox.removeItem("");        
        // Moves the Trade column, found by its header text, to view position 9.
        // TableColumnModel.getColumnIndex throws IllegalArgumentException for a header that is not
        // in the model, so this line needs the Trade column to exist.
        Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Trade)), 9);  
        // CompanySnapshot is moved to position 10, right after Trade, only when the table has that
        // column.
        if (Mwh.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.CompanySnapshot))){
            Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.CompanySnapshot)), 10);
        }
        
        lblSymbol = new JLabel();
        lblSymbol.setFont(lblSymbol.getFont().deriveFont(Font.BOLD));
        lblSymbol.setText("Scrip ");
        lblSymbol.setIcon(new ImageIcon(getClass().getResource("/Images/search12.png"))); // NOI18N
        lblSymbol.setHorizontalTextPosition(SwingConstants.LEFT); 
        
        txtSymbol = new JTextField();
        // Selecting all text on focus lets the next typed symbol replace the previous one.
        txtSymbol.addFocusListener(new FocusListener() 
        {
            @Override
            public void focusGained(FocusEvent e)
            {
                txtSymbol.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e)
            {
            }
        });
        
        JLabel lblScripBrowse = new JLabel("<html>"+"<b>"+languageCentre.getValue(LanguageConstant.ScripBrowse)+"</b>"+"</html>");
        lblScripBrowse.setForeground(new Color(0, 0, 0));
        lblScripBrowse.setPreferredSize(new Dimension(100, 20));
        lblScripBrowse.setMinimumSize(new Dimension(100, 20));
        lblScripBrowse.setMaximumSize(new Dimension(100, 20));
        lblScripBrowse.setIcon(new ImageIcon(getClass().getResource("/Images/symDetail2.png")));
        // The browse label is built, laid out and given a mouse listener, but it starts hidden.
        lblScripBrowse.setVisible(false);
        lblSymbolName.setFont(lblSymbolName.getFont().deriveFont(Font.BOLD));
        lblSymbol.setHorizontalAlignment(SwingConstants.RIGHT);
        // p1 is the search row, 25 pixels high and stretching in width. It holds the browse label,
        // the caption, a 50 pixel text field and the symbol title, which takes the remaining
        // width.
        JPanel p1 = new JPanel();
        p1.setMaximumSize(new Dimension(32767, 25));
        p1.setMinimumSize(new Dimension(0, 25));
        p1.setPreferredSize(new Dimension(473, 25));
        javax.swing.GroupLayout jPanel1Layout = new GroupLayout(p1);
        p1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup() 
                .addGap(10, 10, 10) 
                .addComponent(lblScripBrowse, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE) 
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblSymbol,GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE , 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblSymbolName, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                .addContainerGap()
	));
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
            .addGap(3, 3, 3)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(lblSymbolName)
            .addComponent(lblSymbol,GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
            .addComponent(lblScripBrowse,GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE) 
            .addComponent(txtSymbol,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));        
        
        
       // p2 holds the table in a one-cell grid, so the BorderLayout.CENTER constraint has no
       // effect and the table fills the cell; the false argument turns off double buffering for
       // this panel.
       JPanel p2 = new JPanel(false);
       p2.setLayout(new GridLayout(1, 1));
       p2.add(Mwh, BorderLayout.CENTER);
       // Stacks the search row above the table; p1's maximum height keeps it at 25 pixels while p2
       // takes any extra height.
       setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
       add(p1);
       add(p2); 

        lblScripBrowse.addMouseListener(new MouseListener() {
            public void mouseClicked(MouseEvent e)
            {
                // A click opens the scrip browse form through the mediator's tradecast.
                mediator.tradecast.ShowDynamicForm(FormName.ScripBrowse, LanguageConstant.ScripBrowse);                        
            }

            public void mousePressed(MouseEvent e)
            {                
            }
            public void mouseReleased(MouseEvent e)
            {                
            }
            public void mouseEntered(MouseEvent e)
            {
                lblScripBrowse.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                // Hovering underlines the label text and shows a hand cursor; mouseExited restores
                // the bold-only text and the default cursor.
                lblScripBrowse.setText("<html>"+"<u><b>"+languageCentre.getValue(LanguageConstant.ScripBrowse)+"</b></u>"+"</html>");
            }
            public void mouseExited(MouseEvent e)
            {
                lblScripBrowse.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                lblScripBrowse.setText("<html>"+"<b>"+languageCentre.getValue(LanguageConstant.ScripBrowse)+"</b>"+"</html>");
            }
        });
        
        txtSymbol.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
                // Key code 10 is KeyEvent.VK_ENTER, so only Enter starts a lookup.
                if (e.getKeyCode() == 10)
                {
                    String symbol = txtSymbol.getText();                    
                    String sm[] = null;
                    // An indexOf result below 1 covers text with no dash and text that starts with
                    // one; such input is added with market REG, so "ABC" becomes "ABC;REG". Text
                    // with a dash after the first character, e.g. "ABC-X", takes the other branch,
                    // where UtilKSE.GetMarketFromsymbol supplies the market.
                    if (symbol.indexOf("-") < 1) {                        
                        // Only a whole "symbol:" entry of SpotSymbols is accepted, including the
                        // first entry (for example "ABC" in "ABC:REG;").
                        if ((";" + SpotSymbols).indexOf(";" + symbol + ":") >= 0) {
                            Mwh.AddSymbolInMarketWatch(symbol + ";REG", false, false);
                        }                        
                        // In this branch the text is selected whether or not a row was added.
                        txtSymbol.select(0, txtSymbol.getText().length());
                    } else {                        
                        // Same rule as above: only a whole entry of SpotSymbols is accepted,
                        // otherwise the text is selected again so the next entry replaces it.
                        if ((";" + SpotSymbols).indexOf(";" + symbol + ":") >= 0) {
                            Mwh.AddSymbolInMarketWatch(symbol + ";" + UtilKSE.GetMarketFromsymbol(txtSymbol.getText()), false, false);                            
                        } else {
                            txtSymbol.select(0, txtSymbol.getText().length());
                        }
                    }
                }
            }

            public void keyReleased(KeyEvent e) {
            }

            public void keyTyped(KeyEvent e) {
            }
        });        
        // Swaps the field's document for a JTextFieldFilter given uppercase letters, digits and
        // the dash. The listeners above are attached to the field itself, not to its document, so
        // they stay in place after the swap.
        txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));
    }
    
    /**
     * Synchronized on this panel, so events arriving from several threads reach the mediator one
     * at a time; the second argument is always null here.
     */
    @Override
    public synchronized void MarketWatchMessageReceived(MarketWatchEvent event){
        mediator.MarketWatchMessageReceived(event,null);        
    }

    public void SymbolChange(String symbol)
    {
        
    }
    
    /**
     * Required by ActionListener; nothing happens here.
     */
    @Override
    public void actionPerformed(ActionEvent e){        
        
    }

    /**
     * While LoadSpot is true, each call starts a new thread named SpotSymbol that runs LoadLogs
     * with the "SpotSymbol=" request. Once setSymbol has run, calls only resend the current list
     * to the feed server.
     */
    public void GetSymbol(){
        if(LoadSpot){
            LoadLogs log = new LoadLogs("SpotSymbol=", true);
            ThreadWithName t = new ThreadWithName(log, "SpotSymbol");
            t.start();
        }   
        else{
            SendFeedRequest();
        }
    }
    
    /**
     * Replaces the whole list: clears LoadSpot, stores the text, requests the feed, then rebuilds
     * the table. Example: "ABC:REG;XYZ:FUT;" split with limit -1 gives "ABC:REG", "XYZ:FUT" and a
     * trailing empty string; the empty piece is skipped, leaving two rows.
     */
    public void setSymbol(String symbols){
        LoadSpot = false;
        SpotSymbols = symbols;
        SendFeedRequest();
        Mwh.RemoveAllSymbolFromWatch();
        String Symbols[] = symbols.split("\\;",-1);        
        for (int i = 0; i < Symbols.length; i++) {            
            if (Symbols[i].length() > 0) {
                // Each non-empty entry must contain a colon, since index 1 is read as the market;
                // any text after a second colon is ignored.
                String[] symbolmarket = Symbols[i].split("\\:",-1);
                String payout = "";
                // The payout comes from the static MarketWatch.Payout map keyed by symbol, and
                // stays empty when the symbol is absent.
                if(MarketWatch.Payout.containsKey(symbolmarket[0])){
                    payout = (String) MarketWatch.Payout.get(symbolmarket[0]);
                }                
                Mwh.AddSymbolInSpotMarketWatch(symbolmarket[0] , symbolmarket[1], payout, false, false);                
            }
        }        
        // After the rebuild, selects the first row and scrolls to the top.
        Mwh.SelectRow(0);        
        Util.ScrollToFirstOrLastRow(true,Mwh.GetTable(), Mwh.scrollPane);
    }

    public void SendFeedRequest() {
        String msg = "";
        // A request goes out only when the list is non-empty and the mediator's selected tab is
        // "Spot Watch" in any case. With "ABC:REG;" the message is "MKT-FEED|ABC:REG;". Calls made
        // while another tab is shown send nothing.
        if ((SpotSymbols != null && !SpotSymbols.equalsIgnoreCase("")) && (mediator.MwPanel.getSelectedTab().equalsIgnoreCase("Spot Watch"))) {            
            mediator.SendMsgToFeedServer("MKT-FEED|" + SpotSymbols,"Spot Watch : SendFeedRequest");
        }
    }
    
    public void SetEmpty(String symbol)
    {
        // Clears both the search field and the symbol title.
        txtSymbol.setText("");
        lblSymbolName.setText("");
    }
    
    /**
     * Shows the symbol in the field and its title beside it; only the part before the first dash
     * is looked up, so "ABC-FUT" checks "ABC".
     */
    public void SetSymbol(String symbol){
        txtSymbol.setText(symbol);
        if(symbol.indexOf("-")>=0){
            symbol = symbol.split("\\-",-1)[0];
        }
        // A non-empty symbol is shown as invalid only when the name map is loaded and lacks the
        // trimmed symbol. With an empty map or an empty symbol, the title comes from
        // mediator.getSymbolTitle instead.
        if(symbol.length() > 0 && LogCommon.SymbolAndSymbolName.size() > 0 && !LogCommon.SymbolAndSymbolName.containsKey(symbol.trim())){
            lblSymbolName.setText("Invalid Scrip");
        }
        else{
            lblSymbolName.setText(mediator.getSymbolTitle(symbol));                        
        }
    }

    void SymbolRemove(String symbol)
    {
    }
    
    /**
     * Adds one row and, if the symbol is new, one list entry. The row is added even when the
     * symbol is already in SpotSymbols; in that case only the append and the feed request are
     * skipped. Example: with "ABC:REG;", adding "XYZ" appends "XYZ:" plus the market from
     * Utilities_2.GetMarketFromsymbol and ";", then resends the whole list.
     */
    public void AddSymbol(String Symbol) {
        String payout = "";
        if(MarketWatch.Payout.containsKey(Symbol)){
            payout = (String) MarketWatch.Payout.get(Symbol);
        }
        Mwh.AddSymbolInSpotMarketWatch(Symbol,Utilities_2.GetMarketFromsymbol(Symbol), payout, false, false);        
        // This is a case-insensitive test for a whole "symbol:" entry in SpotSymbols. A symbol
        // contained in a longer one already present (for example "AB" inside "ABC:REG;") is
        // still appended.
        if ((";" + SpotSymbols.toUpperCase()).indexOf(";" + Symbol.toUpperCase() + ":") <=-1) {
            SpotSymbols += Symbol + ":"+Utilities_2.GetMarketFromsymbol(Symbol)+";";            
            SendFeedRequest();
        }
    }
}
