/*
 * Shows a market-watch table limited to one stored list of symbols, with a search row above it.
 * The constructor registers the panel with the shared Mediator, builds a column-name-to-index map,
 * configures the MarketWatch, moves its button columns and lays out the header row. The list is
 * held as one string of "SYM:MKT;" entries. GetSymbol starts a background load until setSymbol has
 * stored a list, and after that it only resends the feed request. setSymbol refills the table, and
 * the Enter handler and AddSymbol each add single rows. SendFeedRequest sends the whole list to
 * the feed server, but only while this watch's tab is the selected one.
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
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * Receives table events through MarketWatchListner and passes them all on to the Mediator.
 */
public class ShariaWatch extends JPanel implements MarketWatchListner, ActionListener {

    /**
     * The table component. It is public, so code outside this class can reach it directly.
     */
    public MarketWatch Mwh;
    private Mediator mediator = Mediator.getInstance();
    JLabel lblSymbolName = new JLabel();
    private JTextField txtSymbol;
    private JLabel lblSymbol;
    /**
     * Entries take the form "SYM:MKT" separated by ';', for example "ABC:REG;XYZ:FUT;". Lookups
     * put a ';' in front of the list and search for ";SYM:", so the first entry matches and a
     * shorter prefix such as "AB" does not match "ABC".
     */
    private String ShariaSymbols = "";
    /**
     * Stays true until setSymbol runs, and it decides whether GetSymbol loads the list or only
     * resends the feed request.
     */
    private boolean LoadSymbol = true;

    /**
     * Keyed by the localized header text, so two headers that translate to the same string would
     * overwrite each other.
     */
    private HashMap<String, Integer> columnIndex = new HashMap<>();
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Gives 27 headers the positions 0 to 26. This order is not the order of m_columns: here Trade
     * through Graph take 11 to 14 and Dir through Flag take 15 to 26, while the array puts Dir at
     * 11 and the four button columns last.
     */
    private void setColumnIndex() {
        int index = 0;
        columnIndex.put(languageCentre.getValue(LanguageConstant.Market), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Scrip), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.LowerLock), index++);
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


    public ShariaWatch() {
        // Registers with the Mediator first, so the Mediator can reach this panel as soon as
        // construction starts.
        mediator.setShariaWatch(this);
        setColumnIndex();
        // The map must be filled before this call, which is why setColumnIndex runs first.
        Mwh = new MarketWatch(LanguageConstant.ShariahWatch, columnIndex);

        ColumnData[] m_columns = {
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Market), 50, SwingConstants.LEFT),//0
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Scrip), 100, SwingConstants.LEFT),//1
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LowerLock), 80, SwingConstants.RIGHT),//2
                new ColumnData(Mwh, languageCentre.getValue("BuyVol"), 80, SwingConstants.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Buy), 80, SwingConstants.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Sell), 80, SwingConstants.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("SellVol"), 80, SwingConstants.RIGHT),//6
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.UpperCap), 80, SwingConstants.RIGHT),//7
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LastPrice), 80, SwingConstants.RIGHT),//8
                new ColumnData(Mwh, languageCentre.getValue("Change"), 70, SwingConstants.RIGHT),//9
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.PercentChange), 70, SwingConstants.RIGHT),//10
                new ColumnData(Mwh, languageCentre.getValue("Dir"), 40, SwingConstants.CENTER),//11
                new ColumnData(Mwh, languageCentre.getValue("LTrdTime"), 80, SwingConstants.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.TotalVolume), 100, SwingConstants.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Low), 70, SwingConstants.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Average), 70, SwingConstants.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.High), 70, SwingConstants.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("TotalTrd"), 70, SwingConstants.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("LTrdVolume"), 100, SwingConstants.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.ClosePrice), 80, SwingConstants.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.OpenPrice), 80, SwingConstants.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.State), 50, SwingConstants.LEFT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Flag), 50, SwingConstants.LEFT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Trade), 80, SwingConstants.CENTER),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.CompanySnapshot), 150, SwingConstants.CENTER),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Analytics), 100, SwingConstants.CENTER),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Graph), 100, SwingConstants.CENTER),

        };

        Mwh.isHistoricalDataWatch = false;

        Mwh.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor, MyColors.MarketWatchSelectedRowColor, MyColors.MarketWatchIncreaseColor, MyColors.MarketWatchDecreaseColor, LogCommon.MarketWatchFont);
        // Height is the screen height minus 500 and width is the screen width plus 130. On a
        // 1920x1080 screen that gives 580 and 2050.
        Mwh.SetHeight = new JFrame().getToolkit().getScreenSize().height - 500;
        Mwh.SetWidth = new JFrame().getToolkit().getScreenSize().width + 130;
        Mwh.setMarket(LogCommon.markets);

        Mwh.Debug = false;

        // Registers this panel as the listener, so table events reach MarketWatchMessageReceived.
        Mwh.addListener(this);
        Mwh.isUserAddScrip = false;
        Mwh.ShowTradeButton = AppConfig.ShowTradeButton;
        Mwh.ShowCompanySnapButton = AppConfig.ShowCompanySnapshotButton;
        Mwh.ShowGraphButton = AppConfig.ShowGraphButton;
        Mwh.ShowAnalyticsButton = AppConfig.ShowAnalyticsButton;
        Mwh.isStandardCapital = AppConfig.isStandardCapital;

        Mwh.init(m_columns);
        // Fills the market selector from the same array given to setMarket, then removes any empty
        // entry. removeItem has no effect when no empty entry exists.
        Mwh.comboBox.setModel(new DefaultComboBoxModel(LogCommon.markets));
        Mwh.comboBox.removeItem("");


        // Place the button columns right after the price change columns
        Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Trade)), 9);


        if(Mwh.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.CompanySnapshot))) {
            Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.CompanySnapshot)), 10);
        }

        if(Mwh.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.Analytics))) {
            Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Analytics)), 11);
        }

        if(Mwh.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.Graph))) {
            Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Graph)), 12);
        }

        lblSymbol = new JLabel();
        lblSymbol.setFont(lblSymbol.getFont().deriveFont(Font.BOLD));
        lblSymbol.setText("Scrip ");
        lblSymbol.setIcon(new ImageIcon(getClass().getResource("/Images/search12.png")));
        lblSymbol.setHorizontalTextPosition(SwingConstants.LEFT);
        
        

        txtSymbol = new JTextField();

        // Selects all text on focus, so the next symbol typed replaces the previous one.
        txtSymbol.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
                txtSymbol.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });

        JLabel lblScripBrowse = new JLabel("<html><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></html>");
        lblScripBrowse.setForeground(new java.awt.Color(0, 0, 0));
        lblScripBrowse.setPreferredSize(new Dimension(100, 20));
        lblScripBrowse.setMinimumSize(new Dimension(100, 20));
        lblScripBrowse.setMaximumSize(new Dimension(100, 20));
        lblScripBrowse.setIcon(new ImageIcon(getClass().getResource("/Images/symDetail2.png")));
        // The browse label is created hidden, so its mouse handlers only matter if it is made
        // visible.
        lblScripBrowse.setVisible(false);

        lblSymbolName.setFont(lblSymbolName.getFont().deriveFont(Font.BOLD));
        lblSymbol.setHorizontalAlignment(SwingConstants.RIGHT);
        JPanel p1 = new JPanel();
        // The height is fixed at 25 because BoxLayout respects maximum size. Without this the
        // header row would stretch along with the table.
        p1.setMaximumSize(new Dimension(32767, 25));
        p1.setMinimumSize(new Dimension(0, 25));
        p1.setPreferredSize(new Dimension(473, 25));



        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(p1);
        p1.setLayout(layout);
        // The browse label, caption and text field keep fixed widths of 95, 50 and 50, and the
        // name label takes all the width that is left.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()

                .addGap(10, 10, 10)
                .addComponent(lblScripBrowse, javax.swing.GroupLayout.PREFERRED_SIZE, 95, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblSymbol, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtSymbol, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)

                .addComponent(lblSymbolName, javax.swing.GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                .addContainerGap()));

        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lblSymbolName)
                .addComponent(lblSymbol, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblScripBrowse, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(txtSymbol, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));

        // GridLayout(1, 1) makes the table fill this panel. GridLayout ignores the
        // BorderLayout.CENTER constraint.
        JPanel p2 = new JPanel(false);
        p2.setLayout(new GridLayout(1, 1));
        p2.add(Mwh, BorderLayout.CENTER);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(p1);
        add(p2);
        // Hovering shows a hand cursor and underlines the text, leaving restores it, and a click
        // asks the Mediator to open the scrip-browse form.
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

        txtSymbol.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
                // Key code 10 is KeyEvent.VK_ENTER, so nothing below runs until the user presses
                // Enter.
                if (e.getKeyCode() == 10) {
                    String symbol = txtSymbol.getText();
                    String[] symbolParts = null;

                    // A hyphen after the first character marks a symbol with a suffix. Its market
                    // comes from UtilKSE.GetMarketFromsymbol, and the row is added only if the
                    // full "symbol:" entry is in the list. Text is reselected only when the lookup
                    // fails. A hyphen at position 0 falls through to the plain branch.
                    if (symbol.indexOf("-") >= 1) {
                        if ((";" + ShariaSymbols).indexOf(";" + symbol + ":") >= 0) {
                            Mwh.AddSymbolInMarketWatch(symbol + ";" + UtilKSE.GetMarketFromsymbol(txtSymbol.getText()), false, false);
                        } else {
                            txtSymbol.select(0, txtSymbol.getText().length());
                        }
                        return;
                    }

                    //check if symbol is in Sharia Watch
                    if ((";" + ShariaSymbols).indexOf(";" + symbol + ":") >= 0) {
                        Mwh.AddSymbolInMarketWatch(symbol + ";REG", false, false);
                    }
                    txtSymbol.select(0, txtSymbol.getText().length());
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });

        // Installs a filter document built from uppercase letters, digits and the hyphen, which
        // are the characters the lookups above expect.
        txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));


    }

    @Override
    public synchronized void MarketWatchMessageReceived(MarketWatchEvent event) {
        mediator.MarketWatchMessageReceived(event, null);
    }

    /**
     * These listener callbacks have empty bodies, so symbol changes and action events reaching
     * this panel have no effect.
     */
    @Override
    public void SymbolChange(String symbol) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Each call made before setSymbol has run starts a new named thread running LoadLogs with
     * "ShariaSymbol=". Once LoadSymbol is false, a call only resends the feed request for the
     * stored list.
     */
    public void GetSymbol() {
        if (LoadSymbol) {
            LoadLogs log = new LoadLogs("ShariaSymbol=", true);
            new ThreadWithName(log, "ShariaSymbol").start();
        } else {
            SendFeedRequest();
        }
    }

    /**
     * Stores the list and clears LoadSymbol before anything else, so a GetSymbol call made later
     * does not reload the list. The feed request goes out before the table is rebuilt.
     */
    public void setSymbol(String symbols) {
        LoadSymbol = false;
        ShariaSymbols = symbols;
        SendFeedRequest();

        Mwh.RemoveAllSymbolFromWatch();
        // The limit -1 keeps trailing empty pieces, which the length check then skips. For
        // "ABC:REG;XYZ:FUT;" the rows "ABC;REG" and "XYZ;FUT" are added, since ':' becomes ';'. An
        // empty list adds no rows.
        String[] Symbols = symbols.split("\\;", -1);
        for (int i = 0; i < Symbols.length; i++) {
            if (Symbols[i].length() > 0) {
                Mwh.AddSymbolInMarketWatch(Symbols[i].replace(':', ';'), false, false);
            }
        }
        Mwh.SelectRow(0);
        Util.ScrollToFirstOrLastRow(true, Mwh.GetTable(), Mwh.scrollPane);
    }

    public void SendFeedRequest() {
        //check if the sharia watch tab is in view
        if ((ShariaSymbols != null && !ShariaSymbols.equalsIgnoreCase("")) && mediator.MwPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ShariahWatch))) {
            mediator.SendMsgToFeedServer("MKT-FEED|" + ShariaSymbols, "Sharia Watch : SendFeedRequest");
        }
    }

    /**
     * The field shows the full text, but the name lookup uses only the part before the first
     * hyphen, so "XYZ-MAR" is looked up as "XYZ".
     */
    public void SetSymbol(String Symbol) {
        txtSymbol.setText(Symbol);
        if (Symbol.indexOf("-") >= 0) {
            String[] s = Symbol.split("\\-", -1);
            Symbol = s[0];
        }


        // "Invalid Scrip" appears only when the symbol is not empty, the name map has entries and
        // the trimmed symbol is missing from it. An empty symbol or an empty map falls through to
        // the Mediator's title, which gets the untrimmed symbol.
        if (Symbol.length() > 0 && LogCommon.SymbolAndSymbolName.size() > 0 && !LogCommon.SymbolAndSymbolName.containsKey(Symbol.trim())) {
            lblSymbolName.setText("Invalid Scrip");
        } else {
            lblSymbolName.setText(mediator.getSymbolTitle(Symbol));
        }
    }

    /**
     * Clears both the field and the name label.
     */
    public void SetEmpty(String Symbol) {
        txtSymbol.setText("");
        lblSymbolName.setText("");
    }

    /**
     * The row is always added to the table, but the stored list grows only when a case-insensitive
     * search does not find a whole "symbol:" entry. The new entry uses the same "SYM:MKT;" format as
     * setSymbol, and the feed is requested again to cover it.
     */
    public void AddSymbol(String Symbol) {
        Mwh.AddSymbolInMarketWatch(Symbol + ";" + Utilities_2.GetMarketFromsymbol(Symbol), false, false);
        // For example, with the list "ABC:REG;", adding "xyz" compares in uppercase, does not find
        // ";XYZ:", and appends "xyz:" plus the derived market and ';', keeping the case the caller
        // passed.
        if ((";" + ShariaSymbols.toUpperCase()).indexOf(";" + Symbol.toUpperCase() + ":") <= -1) {
            ShariaSymbols = ShariaSymbols + Symbol + ":" + Utilities_2.GetMarketFromsymbol(Symbol) + ";";
            SendFeedRequest();
        }
    }

    void SymbolRemove(String Symbol) {
    }
}
