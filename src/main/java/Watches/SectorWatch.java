/*
 * Shows live quotes for the scrips of one chosen sector in a MarketWatch table, under a toolbar
 * row with a sector combo box, a scrip search field and a link that opens the sector performance
 * form. SetSectorInCombo fills the combo once from a list of names. Each combo action goes through
 * actionPerformed to SectorSelectChange, which clears the table, sends a sector feed request
 * through the Mediator singleton, and loads that sector's scrips from
 * LogCommon.SectorAndIndicesSymbol. LastSector holds the sector now loaded, so that a repeated
 * selection or a later SendFeedRequest only re-sends the request instead of rebuilding the table.
 * Table events are passed on to the Mediator, which also gets this panel registered with it during
 * construction.
 */
package Watches;

import CATALYST.Control.ColumnData;
import CATALYST.Control.MarketWatch;
import CATALYST.Control.MarketWatchEvent;
import CATALYST.Control.MarketWatchListner;

import TallaTro.Mediator;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * Registers itself both as the table's listener, to forward its events, and as the combo box's
 * action listener, to react to sector changes.
 */
public class SectorWatch extends JPanel implements MarketWatchListner, ActionListener {

    /**
     * The quote table this panel wraps; it is public, so code elsewhere can reach it directly.
     */
    public MarketWatch Mwh;
    private JTextField txtSymbol;
    private JLabel lblSymbol;
    public JPopupMenu popup = new JPopupMenu();
    public static String ltPrice = "";
    public static String sys = "";
    /**
     * After SetSectorInCombo runs, item 0 is the "Please Select a Sector" placeholder and the
     * sector names follow it.
     */
    public JComboBox cbSectorlist = new JComboBox();
    private Mediator mediator = Mediator.getInstance();
    /**
     * Empty until the first sector is selected; SendFeedRequest sends nothing while it is empty.
     */
    private String LastSector = "";
    JLabel lblSymbolName = new JLabel();
    /**
     * Shows either the sector count, while the placeholder is selected, or the scrip count of the
     * loaded sector.
     */
    JLabel lblSectorCount = new JLabel("Sector   ");
    /**
     * Kept so the previous auto-complete can be uninstalled before a new one is installed on the
     * replaced combo model.
     */
    private AutoCompleteSupport autoComplete;
    
    
    /**
     * Maps each localized column header to a column index; filled by setColumnIndex and handed to
     * the MarketWatch constructor.
     */
    private HashMap<String, Integer> columnIndex = new HashMap<>();
    private LanguageCentre languageCentre = new LanguageCentre();
    
    /**
     * Gives the headers consecutive indexes in the order listed, 27 entries from 0 to 26: Market
     * is 0, Scrip is 1 and LastPrice is 6. Keys are the translated texts, so if two headers
     * translated to the same text, the later put would replace the earlier index.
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
     * setColumnIndex has to run first, because the MarketWatch is built with the filled
     * columnIndex map.
     */
    public SectorWatch() {
        setColumnIndex();
        Mwh = new MarketWatch(LanguageConstant.SectorWatch, columnIndex);
        mediator.setSectorWatch(this);

        // The header text, pixel width and alignment for each column. The order here differs from
        // the index order in setColumnIndex; for example, LowerLock comes third here but has index
        // 13 there.
        ColumnData[] m_columns = new ColumnData[]{
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Market), 50, JLabel.LEFT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Scrip), 100, JLabel.LEFT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LowerLock), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("BuyVol"), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Buy), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Sell), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("SellVol"), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.UpperCap), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LastPrice), 80, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue("Change"), 70, JLabel.RIGHT),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.PercentChange), 70, JLabel.RIGHT),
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
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Trade), 80, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.CompanySnapshot), 150, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Analytics), 100, JLabel.CENTER),
                new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Graph), 100, JLabel.CENTER)
        };

        // All of these settings are assigned before init(m_columns) is called at the end of the
        // block.
        Mwh.isHistoricalDataWatch = false;
        Mwh.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor, MyColors.MarketWatchSelectedRowColor, MyColors.MarketWatchIncreaseColor, MyColors.MarketWatchDecreaseColor, LogCommon.MarketWatchFont);
        // Sized from the screen: on a 1920 by 1080 screen the height is 1080 - 500 = 580 and the
        // width is 1920 + 130 = 2050. A throwaway JFrame is created only to reach the toolkit.
        Mwh.SetHeight = new JFrame().getToolkit().getScreenSize().height - 500;
        Mwh.SetWidth = new JFrame().getToolkit().getScreenSize().width + 130;
        Mwh.setMarket(LogCommon.markets);
        Mwh.Debug = true;
        Mwh.addListener(this);
        Mwh.isUserAddScrip = false;
        Mwh.ShowTradeButton = AppConfig.ShowTradeButton;
        Mwh.ShowCompanySnapButton = AppConfig.ShowCompanySnapshotButton;
        Mwh.ShowGraphButton = AppConfig.ShowGraphButton;
        Mwh.ShowAnalyticsButton = AppConfig.ShowAnalyticsButton;
        Mwh.isStandardCapital = AppConfig.isStandardCapital;
        Mwh.init(m_columns);
        // Replaces the table's market combo model with the market list, then drops any
        // empty-string entry from it.
        Mwh.comboBox.setModel(new DefaultComboBoxModel(LogCommon.markets));
        Mwh.comboBox.removeItem("");

        // Trade is moved to view position 9 without an existence check. The other three button
        // columns are moved to 10, 11 and 12 only when isColumnExist finds them, so each one that
        // exists lands after Trade.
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
        // A bold HTML link label. Hovering underlines it and shows a hand cursor, and clicking it
        // opens the sector performance form.
        final JLabel lblSectorPerformance = new JLabel("<html><b>" + languageCentre.getValue(LanguageConstant.SectorPerformance) + "</b></html>");
        lblSectorPerformance.setForeground(new Color(0, 0, 0));
        lblSectorPerformance.setPreferredSize(new Dimension(140, 20));
        lblSectorPerformance.setMinimumSize(new Dimension(140, 20));
        lblSectorPerformance.setMaximumSize(new Dimension(140, 20));
        lblSectorPerformance.setIcon(new ImageIcon(getClass().getResource("/Images/sectorPer.png")));
        lblSectorPerformance.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Opens the form through the mediator's tradecast object instead of building it
                // here.
                mediator.tradecast.ShowDynamicForm(FormName.SectorPerformance,LanguageConstant.SectorPerformance);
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
                // The text is rebuilt from the language centre on every enter and exit, so only
                // the underline tags change between the two states.
                lblSectorPerformance.setText("<html><u><b>" + languageCentre.getValue(LanguageConstant.SectorPerformance) + "</b></u></html>");
            }

            @Override
            public void mouseExited(MouseEvent e) {
                lblSectorPerformance.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                lblSectorPerformance.setText("<html><b>" + languageCentre.getValue(LanguageConstant.SectorPerformance) + "</b></html>");
            }
        });

        lblSymbol = new JLabel();
        lblSymbol.setText(languageCentre.getValue(LanguageConstant.Scrip) + " ");
        lblSymbol.setIcon(new ImageIcon(getClass().getResource("/Images/search12.png")));
        lblSymbol.setHorizontalTextPosition(SwingConstants.LEFT);
        txtSymbol = new JTextField();
        txtSymbol.setPreferredSize(new Dimension(50, 20));
        txtSymbol.setMinimumSize(new Dimension(50, 20));
        txtSymbol.setMaximumSize(new Dimension(50, 20));
        txtSymbol.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                // Selecting everything on focus lets the next typed text replace the previous
                // scrip.
                txtSymbol.selectAll();
            }

            public void focusLost(FocusEvent e) {
            }
        });
        // Replaces the field's document with a filter built from upper-case letters, digits and
        // the hyphen.
        txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));

        // Combo selections are handled by actionPerformed below.
        cbSectorlist.addActionListener(this);
        cbSectorlist.setForeground(Color.GRAY);
        cbSectorlist.setMaximumRowCount(30);

        lblSymbolName.setFont(lblSymbolName.getFont().deriveFont(Font.BOLD));
        lblSymbolName.setPreferredSize(new Dimension(0, 21));
        lblSymbolName.setMaximumSize(new Dimension(1000, 21));
        lblSymbolName.setMinimumSize(new Dimension(0, 21));

        // The toolbar row is capped at a height of 25 so that, in the vertical BoxLayout, the
        // table panel gets the remaining height.
        JPanel p1 = new JPanel();
        p1.setMaximumSize(new Dimension(32767, 25));
        p1.setMinimumSize(new Dimension(0, 25));
        p1.setPreferredSize(new Dimension(473, 25));
        lblSectorCount.setHorizontalAlignment(SwingConstants.RIGHT);
        GroupLayout layout = new GroupLayout(p1);
        p1.setLayout(layout);
        // Left to right: the performance link, the count label, the 200-pixel sector combo, the
        // scrip label and field, and the scrip name label, which is the only part that stretches.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addComponent(lblSectorPerformance)
                                .addComponent(lblSectorCount, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(cbSectorlist, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(lblSymbol)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addGap(12, 12, 12)
                                .addComponent(lblSymbolName, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(3, 3, 3)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblSymbolName)
                                        .addComponent(lblSectorCount, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblSectorPerformance, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(cbSectorlist, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblSymbol, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );

        // A 1x1 GridLayout makes the table fill p2; GridLayout ignores the BorderLayout.CENTER
        // constraint passed to add.
        JPanel p2 = new JPanel(false);
        p2.setLayout(new GridLayout(1, 1));
        p2.add(Mwh, BorderLayout.CENTER);

        // Stacks the toolbar row above the table.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(p1);
        add(p2);
        
        setAlignmentX(LEFT_ALIGNMENT);

        txtSymbol.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
                // Acts only on Enter, and only when the typed scrip belongs to the sector selected
                // in the combo box.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if
                            (SymbolExist()) {
                        String symbol = txtSymbol.getText();

                        String[] sm = null;
                        // With no hyphen, or a hyphen at index 0 or 1, the scrip is added with
                        // market REG; "ABC" becomes "ABC;REG". A hyphen at index 2 or later, as in
                        // "ABC-X", takes the market from UtilKSE.GetMarketFromsymbol instead.
                        if (symbol.indexOf("-") <= 1) {
                            Mwh.AddSymbolInMarketWatch((symbol + ";" + "REG"),false, false);
                            // Selects the text again so the next scrip typed replaces it.
                            txtSymbol.select(0, txtSymbol.getText().length());
                        } else {
                            sm = txtSymbol.getText().split("-");
                            if ("REG".equalsIgnoreCase(UtilKSE.GetMarketFromsymbol(symbol))) {
                                // When the derived market is REG, the same "symbol;REG" form is
                                // used as in the no-hyphen branch.
                                Mwh.AddSymbolInMarketWatch((symbol + ";" + "REG"),false, false);
                            } else
                                Mwh.AddSymbolInMarketWatch((symbol + ";" + UtilKSE.GetMarketFromsymbol(txtSymbol.getText())),false, false);
                            txtSymbol.select(0, txtSymbol.getText().length());
                        }


                    }
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });


    }

    /**
     * JComboBox.setSelectedItem fires an action event, so this reaches actionPerformed and
     * SectorSelectChange. A name that is not in the list leaves a non-editable combo's selection
     * unchanged.
     */
    public void SetSectorComboSelected(String SectorName) {
        cbSectorlist.setSelectedItem(SectorName);
    }



    /**
     * True only if the selected sector has a scrip list and that list holds exactly the field text
     * (an equals match, case-sensitive). The combo box must have a selection, because
     * getSelectedItem() is dereferenced.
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

    @Override
    public synchronized void MarketWatchMessageReceived(final MarketWatchEvent event) {
        
        mediator.MarketWatchMessageReceived(event, null);
    }

    /**
     * Runs only while the combo box holds at most one item, so the list is filled once and later
     * calls are ignored. The placeholder goes first. Blank names and the listed index names are
     * skipped, compared trimmed and ignoring case. Names that are kept are added untrimmed.
     */
    void SetSectorInCombo(ArrayList SectorName) {
        if (cbSectorlist.getItemCount() <= 1) {
            Vector Sector = new Vector();
            Sector.add("Please Select a Sector");
            for (int i = 0; i < SectorName.size(); i++) {
                if (SectorName.get(i).toString().trim().length() > 0) {
                    if (!SectorName.get(i).toString().trim().equalsIgnoreCase("100INDEX")
                            && !SectorName.get(i).toString().trim().equalsIgnoreCase("30INDEX")) {

                        if (!SectorName.get(i).toString().trim().equalsIgnoreCase("KMI30INDEX")
                                && !SectorName.get(i).toString().trim().equalsIgnoreCase("OGTIINDEX")) {

                            if (!SectorName.get(i).toString().trim().equalsIgnoreCase("BKTIINDEX")
                                    && !SectorName.get(i).toString().trim().equalsIgnoreCase("UPP9")) {
                                
                                if (!SectorName.get(i).toString().trim().equalsIgnoreCase("NITPGI") 
                                        && !SectorName.get(i).toString().trim().equalsIgnoreCase("NBPPGI")
                                        && !SectorName.get(i).toString().trim().equalsIgnoreCase("MZNPI") 
                                        && !SectorName.get(i).toString().trim().equalsIgnoreCase("KMIALLSHR")){
                                    
                                    Sector.add(SectorName.get(i).toString());
                                }
                                

                            }
                        }
                    }

                }


            }
        
            // The earlier auto-complete is removed before the model is replaced, so two of them
            // are never installed on the same combo box.
            if (autoComplete != null)
                autoComplete.uninstall();

            // A DefaultComboBoxModel built from a non-empty Vector selects its first element, so
            // the placeholder is selected after this line.
            cbSectorlist.setModel(new DefaultComboBoxModel(Sector));
            autoComplete = AutoCompleteSupport.install(cbSectorlist, GlazedLists.eventListOf(Sector.toArray()));
            // Strict mode limits what can be chosen to the entries in the list.
            autoComplete.setStrict(true);
           
            String Sector2 = cbSectorlist.getSelectedItem().toString();
            if (Sector2.equalsIgnoreCase("Please Select a Sector")) {
                // Subtracts one for the placeholder: with 12 sectors kept there are 13 items,
                // which shows "12 Sectors". A count of 1 or 0 uses the singular word.
                int count = cbSectorlist.getItemCount();
                count = count - 1;
                if (count <= 1) {
                    lblSectorCount.setText(count + " " + languageCentre.getValue(LanguageConstant.Sector));
                } else {
                    lblSectorCount.setText(count + " " + languageCentre.getValue(LanguageConstant.Sectors));
                }
            }
        }
    }

   
    private void MarketWatchKeyEvent(KeyEvent e) {
    }

    /**
     * Puts the full text in the field, but uses only the part before the first hyphen for lookups;
     * "ABC-X" is looked up as "ABC".
     */
    public void SetSymbol(String sym) {
        txtSymbol.setText(sym);
        if (sym.indexOf("-") >= 0) {
            sym = sym.split("\\-", -1)[0];
        }

        // Shows the invalid-scrip text only when the scrip is non-empty, the name map is loaded
        // and the scrip is not a key in it. While the map is empty, any scrip falls through to the
        // title lookup.
        if (sym.length() > 0 && LogCommon.SymbolAndSymbolName.size() > 0 && !LogCommon.SymbolAndSymbolName.containsKey(sym.trim())) {
            lblSymbolName.setText(languageCentre.getValue(LanguageConstant.InvalidScrip));
        } else {
            // Cuts the title at its last hyphen if that hyphen is past index 0, so "X-Y" shows
            // "X". A title that starts with its only hyphen is left whole.
            String name= mediator.getSymbolTitle(sym);
            int lastIndex = name.lastIndexOf("-");
            if (lastIndex > 0) {
                name = name.substring(0, lastIndex);
            }
            lblSymbolName.setText(name);
        }
    }

    /**
     * Clears both the scrip field and the scrip name label.
     */
    public void SetEmpty(String sym) {
        txtSymbol.setText("");

        lblSymbolName.setText("");
    }

    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();

        // SectorSelectChange runs first; then the text colour is set to grey when the placeholder
        // at index 0 is selected and black otherwise.
        if (source == cbSectorlist) {
            SectorSelectChange();
            if (cbSectorlist.getSelectedIndex() == 0) {
                cbSectorlist.setForeground(Color.GRAY);
            } else {
                cbSectorlist.setForeground(Color.BLACK);
            }
        }
    }

    /**
     * Rebuilds the table only when the selection differs from LastSector, compared ignoring case.
     * Choosing the same sector again only re-sends the feed request and leaves the table as it is.
     */
    void SectorSelectChange() {
        String Sector = cbSectorlist.getSelectedItem().toString();
        // With the placeholder selected, the label shows the sector count, computed the same way
        // as in SetSectorInCombo.
        if (Sector.equalsIgnoreCase("Please Select a Sector")) {
            int count = cbSectorlist.getItemCount();
            count = count - 1;
            if (count <= 1) {
                lblSectorCount.setText(count + " " + languageCentre.getValue(LanguageConstant.Sector));
            } else {
                lblSectorCount.setText(count + " " + languageCentre.getValue(LanguageConstant.Sectors));
            }
        }
        // Selecting the placeholder also counts as a change: the table is cleared and the request
        // is sent with the placeholder text.
        if (LastSector.equalsIgnoreCase(Sector) == false) {
            Mwh.RemoveAllSymbolFromWatch();
            mediator.SendMsgToFeedServer("MKT-FEED|SECTOR:" + Sector, "Sector Watch : SectorSelectChange False");
            // A name with no scrip list leaves the table empty, but it still becomes LastSector
            // below.
            if (LogCommon.SectorAndIndicesSymbol.containsKey(Sector)) {
                ArrayList Arr = LogCommon.SectorAndIndicesSymbol.get(Sector);
                for (int i = 0; i < Arr.size(); i++) {
                    // Blank entries are skipped, and each scrip is added with market REG.
                    if (Arr.get(i).toString().trim().length() > 0) {
                        Mwh.AddSymbolInMarketWatch((Arr.get(i).toString().trim() + ";" + "REG"),false, false);
                    }
                }
                // Selects the first row and scrolls to the top of the new list.
                Mwh.SelectRow(0);
                Util.ScrollToFirstOrLastRow(true, Mwh.GetTable(), Mwh.scrollPane);
                
                // The count is the list size minus one, including any blank entries: a list of 15
                // shows "14" followed by the Scrip text.
                lblSectorCount.setText((Arr.size()-1) + " " +languageCentre.getValue(LanguageConstant.Scrip));
            }
            // Recorded after loading, so a later call with the same name takes the re-send branch.
            LastSector = Sector;
        } else {
            mediator.SendMsgToFeedServer("MKT-FEED|SECTOR:" + Sector, "Sector Watch : SectorSelectChange True");
        }
    }

    void SymbolRemove(String Symbol) {
    }

    /**
     * Re-sends the feed request for the sector already loaded, without touching the table.
     */
    public void SendFeedRequest() {
        if (LastSector.length() > 0) {
            mediator.SendMsgToFeedServer("MKT-FEED|SECTOR:" + LastSector, "Sector Watch : SendFeedRequest");
        }
    }

    /**
     * Gives keyboard focus to the sector combo box.
     */
    void setFocus() {
        cbSectorlist.requestFocus();
    }
}
