/*
 * Shows a detailed quote for one market/scrip pair. A one-row quote table (market, scrip,
 * description, bid volume, buy, sell, sell volume) lets the user edit the market and scrip, and a
 * details table backed by DQDataModel is filled from several sources. AddSymbol is the entry
 * point: it clears both tables, subscribes through the Mediator, writes the pair into the row,
 * then calls UpdateMkt and Update, which pull a MarketFeed for the pair. UpdateMkt compares the
 * new prices against the cell values to pick flash colours, and four one-shot timers reset them.
 * The static caches DQFeed and symbolDetailQuote are keyed by symbol and replayed when a scrip is
 * chosen again.
 */
package windows;

import CATALYST.Control.MarketFeed;

import MessageWindow.ReadWrite;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import RalviNia.DQDataModel;
import RalviNia.DQEnum;
import RalviNia.DetailQuoteMarketRender;
import RalviNia.DetailQuoteRenderer;

import Utilities.LoadLogs;
import Utilities.ThreadWithName;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Hashtable;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * Every instance shares the static caches, previous-price values and flash colours below, so a
 * second instance would overwrite the first one's values.
 */
public class DetailedQuote extends CustomPanel {

    /**
     * Holds raw market-by-price messages, keyed by the symbol of the last record in each message,
     * as stored by updateBidOffer and replayed by AddSymbol.
     */
    public static Hashtable<String, String> DQFeed = new Hashtable<String, String>();
    /**
     * Caches the semicolon-delimited detail quote string per symbol, so a repeated AddSymbol or
     * Update can fill the details table without starting another LoadLogs thread.
     */
    public static Hashtable<String, String> symbolDetailQuote = new Hashtable<String, String>();
    /**
     * Holds the last raw message passed to updateBidOffer, including a null one.
     */
    String mbpFeed;

    /**
     * The single row starts with -999999 in the four numeric columns. setTable installs this model
     * in place of the temporary one that initComponents creates.
     */
    DefaultTableModel model = new DefaultTableModel(
            new Object[][]{
                {null, null, null, -999999, -999999, -999999, -999999},
            },
            new String[]{
                "Mkt", "Scrip", "Description", "BVol", "Buy", "Sell", "SVol"
            }) {
        @Override
        public boolean isCellEditable(int row, int column) {

            // Only the market and scrip columns can be edited, and they use the combo and text
            // field editors installed in setTable. The price columns change only through
            // UpdateMkt.
            if ((column == 0) || (column == 1)) {
                return true;
            } else {
                return false;
            }
        }
    };
    Mediator mediator = Mediator.getInstance();
    public String Market = "";
    public String Symbol = "";
    /**
     * Holds the last "symbol:market" subscription sent. It starts empty, and any real pair
     * contains a colon, so the first SendDQMessage always sends.
     */
    private String LastMBPMsg = "";
    JComboBox cbMarket = new JComboBox(LogCommon.markets);
    JTextField txtSymbol = new JTextField();

    /**
     * Fall-back previous values for bid volume, bid, offer and offer volume. UpdateMkt overwrites
     * them from the table cells before comparing, and setRenderPrefrences puts back the -999999
     * sentinel.
     */
    public static double bidQty = -999999;
    public static double bid = -999999;
    public static double offer = -999999;
    public static double offerQty = -999999;
    /**
     * Flash colours for the four price cells. They are public statics, so any class can read them;
     * UpdateMkt sets them and the timers set them back to MyColors.MktBG.
     */
    public static Color ColorbidQty = Color.LIGHT_GRAY;
    public static Color Colorbid = Color.LIGHT_GRAY;
    public static Color Coloroffer = Color.LIGHT_GRAY;
    public static Color ColorofferQty = Color.LIGHT_GRAY;
    /**
     * While true, a rise in a value does not flash the increase colour, so the first feed after an
     * empty row paints no false rises. A fall still flashes.
     */
    public boolean FirstTime = true;
    private LanguageCentre languageCentre = new LanguageCentre();
    private DQDataModel m_data = null;

    Timer Timer_BuyVol = null;
    Timer Timer_Buy = null;
    Timer Timer_SellVol = null;
    Timer Timer_Sell = null;
    /**
     * Delay in milliseconds that SetTimer gives each colour-reset timer, both as the initial delay
     * and as the repeat delay.
     */
    int delay = 5000; //5 seconds
    /**
     * Last row index reported by the details table's selection listener; -1 means none has been
     * seen yet.
     */
    int Selectedrow = -1;
    ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));

    private final String tit="Settings";
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JLabel lblGraphsAndCharts;
    private JLabel lblScripBrowse;
    private JLabel lblScripDetails;
    private JLabel lblScripName;
    private JLabel lblSetting;
    private JTable table;
    private JTable tblDetails;

    static {
        // Loads the saved details-grid layout into DQSetting.view. When nothing is saved, it
        // builds a default layout and writes it back, so later loads find a saved one.
        Hashtable<Dimension, DQEnum> view2 = new ReadWrite().ReadDQ();
        if (view2 != null) {
            DQSetting.view = view2;
            // Each entry is one cell of a four-column grid, so the row count is the entry count
            // divided by 4 and rounded up; for example 14 entries give ceil(3.5) = 4 rows.
            DQSetting.rowCount = (int) Math.ceil(new Double(DQSetting.view.size()) / new Double(4));
        } else {

            DQSetting.view.clear();
            int i = 0;
            // The default layout splits the enum values into two halves. With 7 values, ceil is 4:
            // values 1 to 4 take positions 0 to 3 with second index 0 and 1, and values 5 to 7
            // take positions 0 to 2 with second index 2 and 3.
            int ceil = (int) Math.ceil(new Double(DQEnum.values().length) / new Double(2));
            for (DQEnum key : DQEnum.values()) {

                if (++i <= ceil) {
                    // Each key is placed twice, once for each of the two adjacent second indexes,
                    // so the map ends with twice as many entries as DQEnum has values.
                    DQSetting.view.put(new Dimension(i - 1, 0), key);
                    DQSetting.view.put(new Dimension(i - 1, 1), key);
                } else {
                    DQSetting.view.put(new Dimension(i - 1 - ceil, 2), key);
                    DQSetting.view.put(new Dimension(i - 1 - ceil, 3), key);
                }
            }
            new ReadWrite().writeDQ(DQSetting.view);
            // Same row count as the saved case; with 7 enum values, 14 entries give 4 rows.
            DQSetting.rowCount = (int) Math.ceil(new Double(DQSetting.view.size()) / new Double(4));
        }
    }

    public DetailedQuote() {
        // The data model must exist before initComponents, because initComponents makes it the
        // details table's model.
        m_data = new DQDataModel(this);
        initComponents();

        // Each timer is created bare, then SetTimer gives it its 5-second one-shot setup and its
        // colour reset. The index passed here must match the colour field it resets: 0 bid, 1 bid
        // volume, 2 offer volume, 3 offer.
        Timer_Buy = new Timer(0, null);
        Timer_BuyVol = new Timer(0, null);
        Timer_SellVol = new Timer(0, null);
        Timer_Sell = new Timer(0, null);
        SetTimer(Timer_Buy, 0);
        SetTimer(Timer_BuyVol, 1);
        SetTimer(Timer_SellVol, 2);
        SetTimer(Timer_Sell, 3);


        // Registers this panel with the shared Mediator.
        mediator.setDetailedQuote(this); //Add referrel to Mediator Class

        lblScripBrowse.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></html>");
        lblScripBrowse.setPreferredSize(new Dimension(100, 16));
        lblScripBrowse.setMinimumSize(new Dimension(100, 16));
        lblScripBrowse.setMaximumSize(new Dimension(100, 16));

        lblSetting.setPreferredSize(new Dimension(65, 16));
        lblSetting.setMinimumSize(new Dimension(65, 16));
        lblSetting.setMaximumSize(new Dimension(65, 16));
        lblSetting.setText("<html><b>"+tit+"</b></html>");
        lblSetting.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        lblGraphsAndCharts.setPreferredSize(new Dimension(130, 16));
        lblGraphsAndCharts.setMinimumSize(new Dimension(130, 16));
        lblGraphsAndCharts.setMaximumSize(new Dimension(130, 16));
        lblGraphsAndCharts.setText("<html><b>" + languageCentre.getValue(LanguageConstant.GraphsAndCharts) + "</b></html>");
        lblGraphsAndCharts.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
         // The charts link stays hidden when no graph URL is configured.
         if (AppConfig.GraphURL.length() <= 0) {
            lblGraphsAndCharts.setVisible(false);
        }

        lblScripDetails.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/scripDetail.png")));
        lblScripDetails.setPreferredSize(new Dimension(90, 16));
        lblScripDetails.setMinimumSize(new Dimension(90, 16));
        lblScripDetails.setMaximumSize(new Dimension(90, 16));
        lblScripDetails.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripDetail) + "</b></html>");
        lblScripDetails.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // The scrip details link is shown only when historical data watch is enabled.
        lblScripDetails.setVisible(AppConfig.isHistoricalDataWatch);

        // The renderers and the final table model are installed only after initComponents has
        // created the tables.
        setRender();
        setTable();
        tblDetails.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblDetails.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (e.getFirstIndex() > -1) {
                    // Stores the first index of the changed range, which SelectRow later uses to
                    // restore a selection.
                    Selectedrow = e.getFirstIndex();
                }
            }
        });
        JTableHeader header = table.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        // Makes the quote table notify and repaint once construction is finished.
        tableDataChange();
    }

    /**
     * Restores the row remembered by the selection listener. In single-selection mode an added
     * interval keeps only its second index, so only Selectedrow ends up selected.
     */
    public void SelectRow() {
        if (Selectedrow > -1) {
            tblDetails.addRowSelectionInterval(0, Selectedrow);
        }
    }

    /**
     * Configures the given timer as a one-shot 5-second timer whose action resets the colour field
     * chosen by i (0 bid, 1 bid volume, 2 offer volume, 3 offer) and then refreshes the quote
     * model. It also starts the timer immediately.
     */
    private void SetTimer(Timer timer, final int i) {
        // Resets the flash colour of the given cell back to the normal background
        ActionListener Task = new ActionListener() {

            public void actionPerformed(ActionEvent evt) {


                if (i == 0) {
                    Colorbid = MyColors.MktBG;
                } else if (i == 1) {
                    ColorbidQty = MyColors.MktBG;
                } else if (i == 2) {
                    ColorofferQty = MyColors.MktBG;
                } else if (i == 3) {
                    Coloroffer = MyColors.MktBG;
                }
                // Firing a data change on the model makes the table repaint with the reset colour.
                model.fireTableDataChanged();
            }
        };
        // Without setRepeats(false), the timer would keep resetting the colour every five seconds.
        // UpdateMkt calls restart, so each price change gets a fresh 5-second flash.
        timer.setRepeats(false);
        timer.setInitialDelay(delay);
        timer.setDelay(delay);
        timer.addActionListener(Task);
        timer.start();

    }

    /**
     * Puts the previous-value sentinels back and sends a DQ-FEED message with an empty pair to the
     * feed server. LastMBPMsg is left unchanged.
     */
    public void setRenderPrefrences() {

        bidQty = -999999;
        bid = -999999;
        offer = -999999;
        offerQty = -999999;

        mediator.SendMsgToFeedServer("DQ-FEED|", "Detail Quote Closing");
    }

    /**
     * Clears every quote cell except the market, and re-arms FirstTime so the next feed does not
     * flash rises against empty cells.
     */
    private void emptyTableMkt() {
        table.setValueAt("", 0, 1);
        table.setValueAt("", 0, 2);
        table.setValueAt("", 0, 3);
        table.setValueAt("", 0, 4);
        table.setValueAt("", 0, 5);
        table.setValueAt("", 0, 6);
        FirstTime = true;
    }

    /**
     * Installs the editable quote model, column widths and both cell editors, and sizes the
     * header-less details table.
     */
    private void setTable() {
        table.setModel(model);
        table.setRowHeight(16);
        table.getColumnModel().getColumn(0).setPreferredWidth(38);
        table.getColumnModel().getColumn(1).setPreferredWidth(50);
        table.getColumnModel().getColumn(2).setPreferredWidth(152);
        table.getColumnModel().getColumn(3).setPreferredWidth(70);
        table.getColumnModel().getColumn(4).setPreferredWidth(60);
        table.getColumnModel().getColumn(5).setPreferredWidth(60);
        table.getColumnModel().getColumn(6).setPreferredWidth(70);
        table.getTableHeader().setReorderingAllowed(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.addMouseMotionListener(new MouseMotionAdapter() {

            @Override
            public void mouseMoved(MouseEvent e) {

                // Only the column under the pointer matters here; it decides whether the Scrip
                // tooltip is set.
                Point p = e.getPoint();
                table.rowAtPoint(p);
                int colIndex = table.columnAtPoint(p);

                String vol = table.getColumnModel().getColumn(colIndex).getIdentifier().toString();

                if (vol.equalsIgnoreCase("Scrip")) {
                    String Temp = "Double click here to change scrip";
                    table.setToolTipText(Temp);
                }


            }
        });

        // The details table has no header, so its column widths are set directly.
        tblDetails.setTableHeader(null);
        tblDetails.setRowHeight(17);
        tblDetails.getColumnModel().getColumn(0).setPreferredWidth(130);
        tblDetails.getColumnModel().getColumn(1).setPreferredWidth(105);
        tblDetails.getColumnModel().getColumn(2).setPreferredWidth(150);
        tblDetails.getColumnModel().getColumn(3).setPreferredWidth(85);

        cbMarket.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {

                // Selecting a market re-adds the scrip in the table under the newly selected
                // market and writes that market into the market cell.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    AddSymbol(e.getItem().toString(), table.getValueAt(0, 1).toString());
                }
            }
        });
        // The market column is edited through the shared market combo, so choosing an item fires
        // the item listener above.
        TableCellEditor anEditor = new DefaultCellEditor(cbMarket);
        table.getColumn("Mkt").setCellEditor(anEditor);

        // The scrip editor's document is a JTextFieldFilter built from the uppercase letters, the
        // digits and the hyphen.
        txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));
        txtSymbol.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Pressing Enter takes the market already in the table, or the combo's selection
                // when none is set, and re-subscribes with the trimmed symbol.
                Symbol = txtSymbol.getText().trim();
                Object mktCell = table.getValueAt(0, 0);
                // When the market cell is still null, the combo's current selection is used;
                // String.valueOf turns a null selection into the text "null".
                Market = (mktCell != null) ? mktCell.toString() : String.valueOf(cbMarket.getSelectedItem());
                AddSymbol(Market, Symbol);
            }
        });
        txtSymbol.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                // Selecting the whole text on focus means the next typed characters replace the
                // old scrip.
                txtSymbol.selectAll();
            }
        });
        txtSymbol.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                // Clearing the field also blanks the scrip name label below the tables.
                if (txtSymbol.getText().length() <= 0) {
                    lblScripName.setText(" ");
                }
            }
        });
        TableCellEditor anEditor2 = new DefaultCellEditor(txtSymbol);
        table.getColumn("Scrip").setCellEditor(anEditor2);

        // DetailQuoteMarketRender draws every cell of the quote row.
        table.setDefaultRenderer(Object.class, new DetailQuoteMarketRender());

    }

    /**
     * Synchronized with Update, since both read and write the quote row and the shared statics.
     * The symbol check runs only when the symbol list is loaded and the symbol is non-empty, so
     * with an empty list any symbol passes.
     */
    public synchronized void UpdateMkt() {
        if (Symbol == null) {
            setTitle("Invalid");
            emptyTable();
            return;
        }
        if ((Symbol.length() > 0) && (LogCommon.SymbolAndSymbolName.size() > 0)) {
            if (!LogCommon.SymbolAndSymbolName.containsKey(Symbol.trim())) {
                setTitle("Invalid");
                emptyTable();
                return;
            }
        }

        // The market comes from the table cell rather than the Market field, so AddSymbol has to
        // write the cell before calling this.
        String mkt = table.getValueAt(0, 0).toString();
        MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(Symbol, mkt);

        if (mktFeed != null) {

            try {
                // The previous value is read back from the cell, with thousands separators
                // removed, because the cells hold the last feed strings. Text that will not parse,
                // such as "" after emptyTable, counts as 0; for example "1,250.50" becomes 1250.5.
                bidQty = Double.parseDouble(table.getValueAt(0, 3).toString().replaceAll("\\,", ""));
            } catch (NumberFormatException ex) {
                bidQty = 0;
            }

            try {
                bid = Double.parseDouble(table.getValueAt(0, 4).toString().replaceAll("\\,", ""));
            } catch (NumberFormatException ex) {
                bid = 0;
            }

            try {
                offer = Double.parseDouble(table.getValueAt(0, 5).toString().replaceAll("\\,", ""));
            } catch (NumberFormatException ex) {
                offer = 0;
            }
            try {
                offerQty = Double.parseDouble(table.getValueAt(0, 6).toString().replaceAll("\\,", ""));
            } catch (NumberFormatException ex) {
                offerQty = 0;
            }
            // A blank sell volume in the feed object is replaced with "0.0", so the parse below
            // and the cell written later see a number.
            if (mktFeed.svol.trim().equalsIgnoreCase("")) {
                mktFeed.svol = "0.0";
            }


            // For example, a previous bid of 1250.5 against a feed buy of "1,251" counts as a rise
            // and paints the increase colour unless FirstTime is set. The timer is restarted
            // either way, and an equal value leaves both the colour and the timer alone.
            if (Double.parseDouble(mktFeed.buy.replaceAll("\\,", "")) > bid) {
                if (!FirstTime) {
                    Colorbid = MyColors.MarketWatchIncreaseColor;
                }
                Timer_Buy.restart();
            } else if (Double.parseDouble(mktFeed.buy.replaceAll("\\,", "")) < bid) {

                Colorbid = MyColors.MarketWatchDecreaseColor;
                Timer_Buy.restart();
            }

            if (Double.parseDouble(mktFeed.bvol.replaceAll("\\,", "")) > bidQty) {

                if (!FirstTime) {
                    ColorbidQty = MyColors.MarketWatchIncreaseColor;
                }
                Timer_BuyVol.restart();
            } else if (Double.parseDouble(mktFeed.bvol.replaceAll("\\,", "")) < bidQty) {
                ColorbidQty = MyColors.MarketWatchDecreaseColor;
                Timer_BuyVol.restart();
            }

            if (Double.parseDouble(mktFeed.svol.replaceAll("\\,", "")) > offerQty) {
                if (!FirstTime) {
                    ColorofferQty = MyColors.MarketWatchIncreaseColor;
                }
                Timer_SellVol.restart();
            } else if (Double.parseDouble(mktFeed.svol.replaceAll("\\,", "")) < offerQty) {
                ColorofferQty = MyColors.MarketWatchDecreaseColor;
                Timer_SellVol.restart();
            }

            if (Double.parseDouble(mktFeed.sell.replaceAll("\\,", "")) > offer) {
                if (!FirstTime) {
                    Coloroffer = MyColors.MarketWatchIncreaseColor;
                }
                Timer_Sell.restart();
            } else if (Double.parseDouble(mktFeed.sell.replaceAll("\\,", "")) < offer) {
                Coloroffer = MyColors.MarketWatchDecreaseColor;
                Timer_Sell.restart();
            }

            // Clearing FirstTime after the comparisons means only the first feed after
            // emptyTableMkt skips the increase colour.
            FirstTime = false;

            String symbol = Symbol;
            // The title lookup uses only the part before the first hyphen; for example "ABC-X"
            // looks up "ABC".
            if (symbol.indexOf("-") >= 0) {
                String[] smbl = symbol.split("\\-", -1);
                symbol = smbl[0];
            }

            table.setValueAt(mediator.getSymbolTitle(symbol), 0, 2);
            // These feed strings become the previous values that the next UpdateMkt call reads
            // back.
            table.setValueAt(mktFeed.bvol, 0, 3);
            table.setValueAt(mktFeed.buy, 0, 4);
            table.setValueAt(mktFeed.sell, 0, 5);
            table.setValueAt(mktFeed.svol, 0, 6);
        } else {
            // With no feed for the pair yet, the pair is requested as "symbol:market" and the row
            // is cleared until a feed arrives.
            mediator.sendFeedSymbols(Symbol + ":" + table.getValueAt(0, 0).toString(), "Detail Quote : UpdateMKT");
            emptyTable();
        }
    }

    /**
     * A result with a semicolon after its first character is cached under the current Symbol and
     * applied through Update. The string "Exception", in any letter case, shows an error. Any
     * other result is ignored.
     */
    public void UpdateSymbolDetailQuote(String result) {
        if (result.indexOf(";") > 0) {
            symbolDetailQuote.put(Symbol, result);
            Update("Detail Quote : UpdateSymbolDetailQuote");
        } else if (result.equalsIgnoreCase("Exception")) {
            lblScripName.setForeground(Color.BLACK);
            lblScripName.setText("Error in loading Symbol Detailed Quote");
            lblScripName.setIcon(null);
        }
    }

    /**
     * Refreshes the details table for the current pair, and uses action only to label a feed
     * request when no feed exists yet.
     */
    public synchronized void Update(String action) {

        if ((Symbol.length() > 0) && (LogCommon.SymbolAndSymbolName.size() > 0)) {
            if (!LogCommon.SymbolAndSymbolName.containsKey(Symbol.trim())) {
                lblScripName.setText("Invalid Scrip");
                setTitle("Invalid");
                emptyTable();
                return;
            }
        }

        String mkt = table.getValueAt(0, 0).toString();
        MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(Symbol, mkt);

        if (mktFeed != null) {
            // The loader icon set by AddSymbol is still present on the first successful update, so
            // this swaps it for the editing hint only once per scrip.
            if (lblScripName.getIcon() != null) {
                lblScripName.setIcon(null);
                lblScripName.setText("Change scrip by double clicking the scrip cell");
            }

            // The data model is filled in three passes: the market feed, then the cached detail
            // quote if there is one, then the caps value from logsCommon for this symbol and
            // market.
            m_data.setDataValues(mktFeed);
            if (symbolDetailQuote.containsKey(Symbol)) {
                String result = symbolDetailQuote.get(Symbol);
                m_data.setDataValues(Symbol, result, mktFeed);
            } else {
                // When there is no cached detail quote, a background LoadLogs thread is started;
                // its result is expected to come back through UpdateSymbolDetailQuote.
                LoadLogs loadLogs = new LoadLogs("SymbolDetailQuote=", true);
                new ThreadWithName(loadLogs, "SymbolDetailQuote").start();
            }
            String cps = mediator.logsCommon.getCaps(Symbol, mkt);
            m_data.setDataValues(cps, mktFeed);
        } else {
            mediator.sendFeedSymbols(Symbol + ":" + table.getValueAt(0, 0).toString(), action);
            emptyTable();
            lblScripName.setText("  ");
            lblScripName.setIcon(null);
        }
    }

    /**
     * Sums the price and volume levels in a market-by-price message. Records are separated by "|",
     * fields by ";", with field 0 the symbol, 3 the buy levels and 4 the sell levels. Each level
     * is "a,b" followed by "$"; a is added to the price total and b to the volume total, and each
     * must parse with Integer.parseInt.
     */
    public void updateBidOffer(String result) {

        int iSymbol = 0, iMarket = 1, iLastPrice = 2, iBuy = 3, iSell = 4, totBuyVolume = 0, totBuy = 0,
                totSellVolume = 0, totSell = 0;
        String smb = "", buy = "", sell = "";


        mbpFeed = result;

        if (mbpFeed != null) {
            if (mbpFeed.indexOf("|") >= 0) {
                String[] feeds = mbpFeed.split("\\|", -1);
                for (int iteration = 0; iteration < feeds.length; iteration++) {
                    if (feeds[iteration].trim().length() > 0) {
                        if (feeds[iteration].indexOf(";") >= 0) {
                            String[] feed = feeds[iteration].split("\\;", -1);
                            smb = feed[iSymbol];
                            buy = feed[iBuy];
                            sell = feed[iSell];
                            String[] BuyValues = buy.split("\\$", -1);
                            String[] SellValues = sell.split("\\$", -1);
                            String[] BuyVal;
                            String[] SellVal;
                            // The loop stops one short because the text after the last "$" is
                            // skipped. For example, "100,5$101,3$" splits into "100,5", "101,3"
                            // and "", which gives totBuy 201 and totBuyVolume 8.
                            for (int j = 0; j < BuyValues.length - 1; j++) {
                                BuyVal = BuyValues[j].split("\\,", -1);
                                totBuy = totBuy + Integer.parseInt(BuyVal[0].trim());
                                totBuyVolume = totBuyVolume + Integer.parseInt(BuyVal[1].trim());
                            }
                            for (int k = 0; k < SellValues.length - 1; k++) {
                                SellVal = SellValues[k].split("\\,", -1);
                                totSell = totSell + Integer.parseInt(SellVal[0].trim());
                                totSellVolume = totSellVolume + Integer.parseInt(SellVal[1].trim());
                            }
                        }
                    }
                }
            } else {
                // A message without "|" is dropped, and the cache and data model are left as they
                // were.
                return;
            }
            // Totals add up across every record in the message, while smb keeps only the last
            // record's symbol, which is the key the whole raw message is cached under.
            DQFeed.put(smb, result);
            // The four totals go in the order buy volume, sell volume, buy price, sell price, as
            // decimal strings.
            m_data.setDataValues(totBuyVolume + "", totSellVolume + "", totBuy + "", totSell + "");
        } else {
            return;
        }
    }

    /**
     * Reruns the full details refresh, with a label that names this caller in any feed request.
     */
    public void updateMinMax() {
        Update("Detail Quote : updateMinMax");
    }

    /**
     * The given market is written into the market cell, for callers and the market combo alike.
     */
    public void AddSymbol(String Market, String Symbol) {
        // Both tables are cleared before validation, so even an empty or invalid symbol leaves a
        // blank quote row with FirstTime re-armed.
        emptyTable();
        emptyTableMkt();
        this.Market = Market;
        this.Symbol = Symbol;

        if (Symbol == null) {
            lblScripName.setText("Please enter Symbol");
            return;
        }
        if (Symbol.equalsIgnoreCase("")) {
            // An empty symbol sends a DQ-FEED message with an empty pair and stops before anything
            // is written into the row.
            mediator.SendMsgToFeedServer("DQ-FEED|", "Detail Quote : AddSymbol");
            lblScripName.setText("Please enter Symbol");
            return;
        }
        this.Symbol = Symbol;
        // The subscription is sent before the row is written, and even for a symbol that fails the
        // check below.
        SendDQMessage(Symbol, Market);
        // UpdateMkt and Update read the market from this cell, so these writes must come before
        // those calls.
        table.setValueAt(Market, 0, 0);

        table.setValueAt(Symbol, 0, 1);

        if ((Symbol.length() > 0) && (LogCommon.SymbolAndSymbolName.size() > 0)) {
            if (!LogCommon.SymbolAndSymbolName.containsKey(Symbol.trim())) {
                lblScripName.setText("Invalid Scrip");
                setTitle("Invalid");
                return;
            }
        }
        mediator.SetSymbolAndNameTitle("Detailed Quote", Symbol);

        // Update removes this loader icon once a feed exists for the pair.
        lblScripName.setText("Loading....");
        lblScripName.setIcon(loaderIcon);

        // A cached detail quote is applied at once; otherwise a plain thread runs LoadLogs to
        // fetch one.
        if (symbolDetailQuote.containsKey(Symbol)) {
            UpdateSymbolDetailQuote(symbolDetailQuote.get(Symbol));
        } else {
            LoadLogs loadLogs = new LoadLogs("SymbolDetailQuote=", true);
            new Thread(loadLogs).start();
        }


        // UpdateMkt runs first so the price cells are filled before Update. A cached
        // market-by-price message for this symbol is then replayed so the totals show without
        // waiting for a new one.
        UpdateMkt();
        Update("Detail Quote : AddSymbol");
        if (DQFeed.containsKey(Symbol)) {
            updateBidOffer(DQFeed.get(Symbol));
        }
    }

    /**
     * The argument "Invalid", in any letter case, always clears the title. For any other argument
     * the title depends on whether the current symbol is in the symbol list, which is checked only
     * when the list is loaded.
     */
    public void setTitle(String inv) {
        if (inv.equalsIgnoreCase("Invalid")) {
            mediator.SetSymbolAndNameTitle(LanguageConstant.DetailedQuote, "");
            lblScripName.setText("Invalid Scrip");
            return;
        }
        if ((Symbol.length() > 0) && (LogCommon.SymbolAndSymbolName.size() > 0)) {
            if (!LogCommon.SymbolAndSymbolName.containsKey(Symbol.trim())) {
                mediator.SetSymbolAndNameTitle("Detailed Quote", "");
                lblScripName.setText("Invalid Scrip");
            } else {
                mediator.SetSymbolAndNameTitle("Detailed Quote", Symbol);
            }
        } else {
            mediator.SetSymbolAndNameTitle("Detailed Quote", Symbol);
        }
    }

    /**
     * Clears the details model and the quote cells from the description onward, and sets the four
     * flash colours back to the background. The market and scrip cells are kept.
     */
    public void emptyTable() {

        ((DQDataModel) tblDetails.getModel()).Clear();
        for (int i = 2; i < table.getColumnCount(); i++) {
            table.setValueAt("", 0, i);
            Colorbid = MyColors.MktBG;
            ColorbidQty = MyColors.MktBG;
            ColorofferQty = MyColors.MktBG;
            Coloroffer = MyColors.MktBG;
        }

    }

    /**
     * Builds the components and the GroupLayout. The quote table gets a temporary model here that
     * setTable replaces.
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        tblDetails = new JTable();
        jScrollPane2 = new JScrollPane();
        table = new JTable();
        lblScripName = new JLabel();
        lblScripBrowse = new JLabel();
        jSeparator1 = new JSeparator();
        lblSetting = new JLabel();
        lblGraphsAndCharts = new JLabel();
        jLabel1 = new JLabel();
        jSeparator2 = new JSeparator();
        lblScripDetails = new JLabel();
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        // The details table uses the DQDataModel created in the constructor, which emptyTable
        // casts back from the table's model.
        tblDetails.setModel(m_data);
        tblDetails.setName("tblDetails"); // NOI18N
        tblDetails.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                tblDetailsMousePressed(evt);
            }
        });
        tblDetails.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                tblDetailsMouseMoved(evt);
            }
        });
        jScrollPane1.setViewportView(tblDetails);

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        table.setModel(new DefaultTableModel(new Object [][] {{null, null, null, "0", "0", "0", "0"}}, new String [] {"Market", "Scrip", "Description", "BVol", "Buy", "Sell", "SVol"}));
        table.setName("table"); // NOI18N
        table.setSelectionForeground(new Color(0, 0, 0));
        jScrollPane2.setViewportView(table);

        lblScripName.setText("  ");
        lblScripName.setVerticalAlignment(SwingConstants.TOP);
        lblScripName.setName("lblScripName"); // NOI18N

        lblScripBrowse.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblScripBrowse.setIcon(new ImageIcon(getClass().getResource("/Images/symDetail2.png"))); // NOI18N
        lblScripBrowse.setText("Scrip Browse");
        lblScripBrowse.setName("lblScripBrowse"); // NOI18N
        lblScripBrowse.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                lblScripBrowseMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                lblScripBrowseMouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                lblScripBrowseMousePressed(evt);
            }
        });

        jSeparator1.setName("jSeparator1"); // NOI18N

        lblSetting.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblSetting.setHorizontalAlignment(SwingConstants.LEFT);
        lblSetting.setIcon(new ImageIcon(getClass().getResource("/Images/option.png"))); // NOI18N
        lblSetting.setText("Settings");
        lblSetting.setName("lblSetting"); // NOI18N
        lblSetting.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                lblSettingMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                lblSettingMouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                lblSettingMousePressed(evt);
            }
        });

        lblGraphsAndCharts.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblGraphsAndCharts.setHorizontalAlignment(SwingConstants.RIGHT);
        lblGraphsAndCharts.setIcon(new ImageIcon(getClass().getResource("/Images/graph.png"))); // NOI18N
        lblGraphsAndCharts.setText("Charts And Graphs");
        lblGraphsAndCharts.setName("lblGraphsAndCharts"); // NOI18N
        lblGraphsAndCharts.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                lblGraphsAndChartsMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                lblGraphsAndChartsMouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                lblGraphsAndChartsMousePressed(evt);
            }
        });

        jLabel1.setText("  ");
        jLabel1.setName("jLabel1"); // NOI18N

        jSeparator2.setOrientation(SwingConstants.VERTICAL);
        jSeparator2.setName("jSeparator2"); // NOI18N

        lblScripDetails.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblScripDetails.setHorizontalAlignment(SwingConstants.RIGHT);
        lblScripDetails.setIcon(new ImageIcon(getClass().getResource("/Images/graph.png"))); // NOI18N
        lblScripDetails.setText("Scrip Details");
        lblScripDetails.setName("lblScripDetails"); // NOI18N
        lblScripDetails.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                lblScripDetailsMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                lblScripDetailsMouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                lblScripDetailsMousePressed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(lblScripBrowse)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lblSetting, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblScripDetails)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblGraphsAndCharts))
                    .addComponent(lblScripName, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(jLabel1))
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lblGraphsAndCharts)
                            .addComponent(lblScripBrowse)
                            .addComponent(lblSetting, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblScripDetails)))
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(lblScripName))
        );
    }

    private void tblDetailsMouseMoved(MouseEvent evt) {//GEN-FIRST:event_tblDetailsMouseMoved
    }//GEN-LAST:event_tblDetailsMouseMoved

    private void tblDetailsMousePressed(MouseEvent evt) {//GEN-FIRST:event_tblDetailsMousePressed
    }//GEN-LAST:event_tblDetailsMousePressed

    /**
     * On hover, each link label is underlined through HTML and shows a hand cursor; leaving
     * restores the plain bold text.
     */
    private void lblScripBrowseMouseEntered(MouseEvent evt) {//GEN-FIRST:event_lblScripBrowseMouseEntered
        lblScripBrowse.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblScripBrowse.setText("<html><u><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></u></html>");
    }//GEN-LAST:event_lblScripBrowseMouseEntered

    private void lblScripBrowseMouseExited(MouseEvent evt) {//GEN-FIRST:event_lblScripBrowseMouseExited
        lblScripBrowse.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        lblScripBrowse.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></html>");
    }//GEN-LAST:event_lblScripBrowseMouseExited

    private void lblScripBrowseMousePressed(MouseEvent evt) {//GEN-FIRST:event_lblScripBrowseMousePressed
        // Opens the scrip browse form through the Mediator's tradecast.
        mediator.tradecast.ShowDynamicForm(FormName.ScripBrowse, LanguageConstant.ScripBrowse);
    }//GEN-LAST:event_lblScripBrowseMousePressed

    private void lblSettingMouseEntered(MouseEvent evt) {//GEN-FIRST:event_lblSettingMouseEntered
        lblSetting.setText("<html><u><b>"+tit+"</b></u></html>");
    }//GEN-LAST:event_lblSettingMouseEntered

    private void lblSettingMouseExited(MouseEvent evt) {//GEN-FIRST:event_lblSettingMouseExited
        lblSetting.setText("<html><b>"+tit+"</b></html>");
    }//GEN-LAST:event_lblSettingMouseExited

    private void lblSettingMousePressed(MouseEvent evt) {//GEN-FIRST:event_lblSettingMousePressed
        // The settings dialog is created on the event dispatch thread and is passed the detailed
        // quote held by the Mediator.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                new DQSetting(mediator.detailedQuote);
            }
        });
    }//GEN-LAST:event_lblSettingMousePressed

    private void lblGraphsAndChartsMouseEntered(MouseEvent evt) {//GEN-FIRST:event_lblGraphsAndChartsMouseEntered
        lblGraphsAndCharts.setText("<html><u><b>" + languageCentre.getValue(LanguageConstant.GraphsAndCharts) + "</b></u></html>");
    }//GEN-LAST:event_lblGraphsAndChartsMouseEntered

    private void lblGraphsAndChartsMouseExited(MouseEvent evt) {//GEN-FIRST:event_lblGraphsAndChartsMouseExited
        lblGraphsAndCharts.setText("<html><b>" + languageCentre.getValue(LanguageConstant.GraphsAndCharts) + "</b></html>");
    }//GEN-LAST:event_lblGraphsAndChartsMouseExited

    private void lblGraphsAndChartsMousePressed(MouseEvent evt) {//GEN-FIRST:event_lblGraphsAndChartsMousePressed
        // The chart window gets the current Market and Symbol fields, which are the values last
        // passed to AddSymbol or set by the Enter handler.
        TradeCast.getInstance().ShowGraphWindow(FormName.GraphsAndCharts, languageCentre.getValue(LanguageConstant.GraphsAndCharts), Market, Symbol);
    }//GEN-LAST:event_lblGraphsAndChartsMousePressed

    private void lblScripDetailsMouseEntered(MouseEvent evt) {//GEN-FIRST:event_lblScripDetailsMouseEntered
        lblScripDetails.setText("<html><u><b>" + languageCentre.getValue(LanguageConstant.ScripDetail) + "</b></u></html>");
    }//GEN-LAST:event_lblScripDetailsMouseEntered

    private void lblScripDetailsMouseExited(MouseEvent evt) {//GEN-FIRST:event_lblScripDetailsMouseExited
        lblScripDetails.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripDetail) + "</b></html>");
    }//GEN-LAST:event_lblScripDetailsMouseExited

    private void lblScripDetailsMousePressed(MouseEvent evt) {//GEN-FIRST:event_lblScripDetailsMousePressed
        // Opens the scrip details for the current Symbol field through the Mediator.
        mediator.openScripDetails(Symbol);
    }//GEN-LAST:event_lblScripDetailsMousePressed

    private void setRender() {

        // DetailQuoteRenderer draws every Object cell of the details table.
        tblDetails.setDefaultRenderer(Object.class, new DetailQuoteRenderer());
    }

    /**
     * The symbols are compared without regard to letter case, so "abc:X" and "ABC:X" count as the
     * same pair and only one message is sent. An unknown symbol only updates the label and is
     * still subscribed.
     */
    public void SendDQMessage(String Symbol, String Market) {
        // Only subscribe when the symbol/market pair has changed
        if (!LastMBPMsg.equalsIgnoreCase(Symbol + ":" + Market)) {

            if ((Symbol.length() > 0) && (LogCommon.SymbolAndSymbolName.size() > 0)) {
                if (!LogCommon.SymbolAndSymbolName.containsKey(Symbol.trim())) {
                    lblScripName.setText("Invalid Scrip");
                }
            }

            LastMBPMsg = Symbol + ":" + Market;
            // The message is "DQ-FEED|" followed by "symbol:market".
            mediator.SendMsgToFeedServer("DQ-FEED|" + LastMBPMsg, "Detail Quote : SendDQMessage");
        }
    }

    /**
     * Runs addNotify and repaint on the event dispatch thread: directly when already on it,
     * otherwise queued with invokeLater.
     */
    public void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            table.addNotify();
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    table.addNotify();
                    table.repaint();
                }
            });
        }
    }

}
