/*
 * A Swing panel that shows one market watch. It puts a JTABLE in a scroll pane over a private
 * WatchModel, which keeps each row's "SYM;MKT" key and its cell array side by side. The
 * constructor resolves the model index of every known column once, and -1 marks a column this
 * watch lacks. After that, every cell write goes through setCell, which ignores -1. Feed text is
 * parsed into MarketFeed objects, merged into liveMarket and formatted into the rows. These writes
 * may come from a non-Swing thread: they lock the model, and the grid is told about changes later
 * on the event thread through structureChanged (coalesced) and repaintKey. The renderer colours
 * each cell from the row's current quote in liveMarket, and mouse, key and menu input leave as
 * MarketWatchEvents through fireEvent.
 */
package CATALYST.Control;

import TallaTro.Mediator;

import common.gui.component.JTextFieldFilter;
import common.gui.util.LogCommon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * The quote grid every watch is built on. A watch is made in this order: construct it with the
 * column-title to model-index map, set the flags and colours, call init with the column
 * definitions, then add rows with AddSymbolInMarketWatch ("SYM;MKT" or "A;REG|B;REG|"). Rows are
 * keyed "SYM;MKT"; NotifyMKTFeedRecieved updates the rows already in the watch from an MKT-FEED
 * body (see MarketFeed for the record layout) and keeps the last quote of each row in liveMarket.
 * User actions (row selection, right-click menu, button cells, keys) are passed to the listeners
 * as MarketWatchEvents whose message is "SYM:MKT".
 */
public class MarketWatch extends JPanel {

    // ------------------------------------------------------------------ shared
    public static Color Buy_BuyVol_Color = new Color(0, 0, 190);
    /**
     * These colours are static, so changing either one recolours the buy or sell columns of every
     * watch at its next repaint.
     */
    public static Color Sell_SellVol_Color = new Color(190, 0, 0);
    /** Spot watch: symbol → payout text. */
    public static Hashtable Payout = new Hashtable();
    /** PMEX contracts known to the watches (contract → details), filled by the contract bar. */
    public static Hashtable PMEX_CONTRACT_ALL = new Hashtable();
    /** Future → days left to settlement, used for the annualised spread percentage. */
    public static Hashtable<String, Integer> SettleRemainingDays = new Hashtable<String, Integer>();
    /** When true the Spread column also shows the spread as an annualised percentage. */
    public static boolean isCalculatePercentage = false;

    // ------------------------------------------------------------------ settings (set before init)
    public boolean Debug = false;
    public boolean isHistoricalDataWatch = false;
    /**
     * Keeps a blank entry row at the end of the grid: the user picks the market in its Market cell
     * (comboBox) and types a scrip in its Scrip cell to add a row.
     */
    public boolean isUserAddScrip = false;
    public boolean isStandardCapital = false;
    /**
     * The four Show flags are read only by init, where a false flag keeps that button column out
     * of the grid. Changing one after init has no effect.
     */
    public boolean ShowTradeButton = true;
    public boolean ShowCompanySnapButton = true;
    public boolean ShowGraphButton = true;
    public boolean ShowAnalyticsButton = true;
    /** The right-click menu also opens on the empty area below the rows. */
    public boolean ShowPopupMenuTable = false;
    /** Allows the same SYM;MKT more than once (spread watch separator rows). */
    public boolean isDuplicateScrip = false;
    public boolean isMarketOpen = false;
    /** Most rows a user can add through the entry row. */
    public int allowedScripLimit = 100;
    /**
     * These become the table's preferred viewport size inside init, so they must be set before
     * init is called.
     */
    public int SetHeight = 300;
    public int SetWidth = 600;
    /** Column titles the owner removes from the view after init. */
    public ArrayList<String> NON_VisibleColumn = new ArrayList<String>();

    // ------------------------------------------------------------------ state
    /** Last quote of each row, keyed "SYM;MKT". */
    public Hashtable<String, MarketFeed> liveMarket = new Hashtable<String, MarketFeed>();
    /**
     * Its column model holds only the columns that init adds. Setting the model does not create
     * any columns.
     */
    public JTABLE m_table;
    public JScrollPane scrollPane;
    /**
     * This combo is the editor of the entry row's Market cell, and setMarket fills its items.
     * addFromEntry also reads its selected item when no market has been chosen in the cell.
     */
    public JComboBox comboBox = new JComboBox();

    private final String name;
    /**
     * Maps a column title, either translated or as a language key, to a model index. The model
     * gets one column more than the largest index.
     */
    private final HashMap<String, Integer> columnIndex;
    /**
     * Besides holding the rows, the model is the lock that every multi-step read or write of keys
     * and rows takes.
     */
    private final WatchModel model;
    private final ArrayList<MarketWatchListner> listeners = new ArrayList<MarketWatchListner>();
    private final LanguageCentre languageCentre = new LanguageCentre();
    /**
     * Alignment per model index, filled by init and read by the renderer. A column with no entry
     * is drawn left-aligned.
     */
    private final HashMap<Integer, Integer> alignments = new HashMap<Integer, Integer>();
    /**
     * Stays null until one of the create menu methods runs, and maybeShowPopup does nothing while
     * it is null.
     */
    private JPopupMenu popupMenu = null;
    /**
     * The market chosen in the entry row's Market cell. It is set by WatchModel.setValueAt, is not
     * cleared after a scrip is added, and takes priority over the combo's selection.
     */
    private String entryMarket = "";
    /**
     * When false, typed scrips are checked against PMEX_CONTRACT_ALL instead of the scrip names,
     * and no caps are applied.
     */
    private boolean isKSEWatch = true;
    /**
     * Key of the last row announced through SYMBOL_CHANGE. A selection that lands on the same key
     * again is not announced again. Clearing the watch resets it, and so does losing the row.
     */
    private String lastSelectedKey = null;
    /**
     * True while structureChanged restores the selection, so that the selection listener ignores
     * those programmatic changes.
     */
    private boolean isAdjusting = false;
    /**
     * True while a grid refresh is queued on the event thread. Further structure changes made in
     * the meantime ride on that one refresh.
     */
    private final java.util.concurrent.atomic.AtomicBoolean structurePending = new java.util.concurrent.atomic.AtomicBoolean(false);

    private Color rowColor = Color.WHITE;
    /**
     * The selected row is painted with this colour by the renderer, which replaces the table's own
     * selection background.
     */
    private Color selectedRowColor = new Color(184, 207, 229);
    private Color increaseColor = new Color(0, 140, 0);
    private Color decreaseColor = Color.RED;
    private Font watchFont = new Font("Tahoma", Font.PLAIN, 12);

    /**
     * Two decimals with grouping, for example 1234.5 becomes "1,234.50".
     */
    private final DecimalFormat priceFormat = new DecimalFormat("#,##0.00");
    /**
     * Whole numbers with grouping, for example 1234567.8 becomes "1,234,568".
     */
    private final DecimalFormat volumeFormat = new DecimalFormat("#,##0");

    // model indices of the known columns, -1 when the watch has no such column
    private int cMarket, cScrip, cLowerLock, cUpperCap, cBuyVol, cBuy, cSell, cSellVol, cLast, cChange, cPercent;
    private int cDir, cTime, cTotVol, cLow, cAvg, cHigh, cTotTrd, cLtVol, cClose, cOpen, cState, cFlag;
    private int cTrade, cSnapshot, cAnalytics, cGraph, cSpread, cPayout, cNetQty, cAvgPrice;
    private int cFreeFloat, cLpCp, cCurCap, cCurPoint, cLastPoint, cPointChange;
    private int cPeriod, cPE, cDividend, cPB, cEPS, cMarketCap, cOutShares, c52Low, c52Avg, c52High;

    public MarketWatch(String name, HashMap<String, Integer> columnIndex) {
        this.name = name;
        this.columnIndex = columnIndex;
        resolveColumns();
        // The column count is the largest mapped index plus one. For example, indices {0, 3, 7}
        // give 8 model columns, and an index with no title simply never gets a view column.
        int count = 0;
        for (Integer i : columnIndex.values()) {
            count = Math.max(count, i + 1);
        }
        model = new WatchModel(count);
        m_table = new JTABLE();
        // Without this, setModel would create one view column per model index. Switching it off
        // leaves only the columns that init adds.
        m_table.setAutoCreateColumnsFromModel(false);
        m_table.setModel(model);
        // The scroll pane is built here but only placed on the panel at the end of init.
        scrollPane = new JScrollPane(m_table);
        setLayout(new BorderLayout());
    }

    // ================================================================== set-up

    /**
     * Builds the grid from the column definitions. Button columns whose Show flag is off are left
     * out. Must be called once, after the flags are set.
     */
    public void init(ColumnData[] columns) {
        for (int i = 0; i < columns.length; i++) {
            ColumnData data = columns[i];
            // Titles that match no entry of the column map are skipped, so a definition list may
            // be wider than the watch.
            int index = indexOfTitle(data.m_title);
            if (index < 0) {
                continue;
            }
            if ((index == cTrade && !ShowTradeButton) || (index == cSnapshot && !ShowCompanySnapButton)
                    || (index == cGraph && !ShowGraphButton) || (index == cAnalytics && !ShowAnalyticsButton)) {
                continue;
            }
            // Alignment is stored by model index, because the renderer looks it up after
            // converting the view column.
            alignments.put(index, data.m_alignment);
            TableColumn column = new TableColumn(index, data.m_width);
            // The title serves as identifier as well as header, so JTABLE's title lookups,
            // getColumOrder and setColumOrder all work by title.
            column.setIdentifier(data.m_title);
            column.setHeaderValue(data.m_title);
            // Every column gets its own renderer instance, and with it its own button.
            column.setCellRenderer(new WatchRenderer());
            m_table.addColumn(column);
        }
        // With auto-resize off, the widths restored by setColumWidth are kept and a wide grid
        // scrolls sideways.
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_table.setShowGrid(false);
        m_table.setFillsViewportHeight(true);
        m_table.getTableHeader().setReorderingAllowed(true);
        m_table.setPreferredScrollableViewportSize(new Dimension(SetWidth, SetHeight));
        // Applies the font, a matching row height and the background before the first paint.
        applyFont();

        m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Skips intermediate drag events and the selection restores that structureChanged
                // makes while isAdjusting is set.
                if (e.getValueIsAdjusting() || isAdjusting) {
                    return;
                }
                String key = getSelectedKey();
                // A selection that lands on the same key, or on the entry row (null key),
                // announces nothing.
                if (key != null && !key.equals(lastSelectedKey)) {
                    lastSelectedKey = key;
                    fireEvent(MarketWatchEvent.SYMBOL_CHANGE, key);
                    // Listeners receive only the symbol part: "ABC;REG" gives "ABC".
                    String symbol = key.split(";", -1)[0];
                    // Iterates over a copy, so a listener may add or remove listeners during the
                    // call.
                    for (MarketWatchListner listener : new ArrayList<MarketWatchListner>(listeners)) {
                        listener.SymbolChange(symbol);
                    }
                }
            }
        });
        m_table.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                int row = m_table.rowAtPoint(e.getPoint());
                // On a right press the row under the pointer is selected first, so the menu that
                // opens acts on that row.
                if (row >= 0 && SwingUtilities.isRightMouseButton(e)) {
                    m_table.setRowSelectionInterval(row, row);
                }
                // The menu is checked on both press and release, because platforms differ on which
                // of the two reports isPopupTrigger.
                maybeShowPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                maybeShowPopup(e);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                int row = m_table.rowAtPoint(e.getPoint());
                int viewColumn = m_table.columnAtPoint(e.getPoint());
                if (row < 0 || viewColumn < 0 || !SwingUtilities.isLeftMouseButton(e)) {
                    return;
                }
                String key = getKeyAt(row);
                // A null key is the entry row. That row and separator rows ignore clicks.
                if (key == null || isSeparator(key)) {
                    return;
                }
                // Columns can be dragged into a different order, so the button test uses the model
                // index and not the view position.
                int index = m_table.convertColumnIndexToModel(viewColumn);
                if (e.getClickCount() == 1) {
                    if (index == cTrade) {
                        fireEvent(MarketWatchEvent.TRADE, key);
                    } else if (index == cSnapshot) {
                        fireEvent(MarketWatchEvent.COMPANY_SNAPSHOT, key);
                    } else if (index == cAnalytics) {
                        fireEvent(MarketWatchEvent.ANALYTICS, key);
                    } else if (index == cGraph) {
                        fireEvent(MarketWatchEvent.GRAPH, key);
                    }
                } else if (e.getClickCount() == 2 && index != cTrade && index != cSnapshot && index != cAnalytics && index != cGraph) {
                    fireEvent(MarketWatchEvent.DOUBLE_CLICK, key);
                }
            }
        });
        scrollPane.getViewport().addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // The empty area of the viewport offers the menu only when ShowPopupMenuTable is
                // set. Its actions then act on whatever row is selected.
                if (ShowPopupMenuTable) {
                    maybeShowPopup(e);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (ShowPopupMenuTable) {
                    maybeShowPopup(e);
                }
            }
        });
        m_table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                String key = getSelectedKey();
                if (key == null) {
                    return;
                }
                if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                    // Delete only asks the listeners to remove the row. The watch itself removes
                    // it when RemoveSymbolFromWatch is called.
                    fireEvent(MarketWatchEvent.SYMBOL_REMOVE, key);
                } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // The key event is consumed before the table's key bindings see it, so Enter
                    // does not also move the selection to the next row.
                    e.consume();
                    fireEvent(MarketWatchEvent.DOUBLE_CLICK, key);
                }
            }
        });

        // entry row: the market cell edits with the market combo, the scrip cell with a text field
        if (isUserAddScrip) {
            if (cMarket >= 0) {
                // The Market cell edits through the shared combo, so the entry row offers the
                // markets given to setMarket.
                setEditor(cMarket, new DefaultCellEditor(comboBox));
            }
            if (cScrip >= 0) {
                JTextField txtScrip = new JTextField();
                // The scrip editor's document is built from a character set of capitals, digits
                // and '-'.
                txtScrip.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));
                DefaultCellEditor scripEditor = new DefaultCellEditor(txtScrip);
                // One click is enough to start typing in the Scrip cell.
                scripEditor.setClickCountToStart(1);
                // setEditor matches by model index among the columns already added, so it must run
                // after the loop above.
                setEditor(cScrip, scripEditor);
            }
        }

        // Clears the panel before adding the scroll pane, so the panel holds only the grid.
        removeAll();
        add(scrollPane, BorderLayout.CENTER);
    }

    public void addListener(MarketWatchListner listener) {
        // Adding the same listener twice, by equals, keeps a single entry, so events are not
        // delivered twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setMarket(String[] markets) {
        // Replaces the combo's items. An already chosen entryMarket is kept even if it is no
        // longer listed.
        comboBox.setModel(new DefaultComboBoxModel(markets));
    }

    public void setIsKSEWatch(boolean isKSEWatch) {
        this.isKSEWatch = isKSEWatch;
    }

    /**
     * The trading date of a PMEX watch; shown as the grid header's tool tip.
     */
    public void setDate(Date date) {
        // A null date clears the tool tip.
        m_table.getTableHeader().setToolTipText(date == null ? null : new java.text.SimpleDateFormat("EEE, MMM dd, yyyy").format(date));
    }

    public JTABLE GetTable() {
        return m_table;
    }

    // ================================================================== colours and fonts

    public void ChangeAllColorAndFonts(Color rowBackground, Color selectedRow, Color increase, Color decrease, Font font) {
        // A null argument keeps the current value, so callers can change one setting and pass null
        // for the rest.
        if (rowBackground != null) {
            rowColor = rowBackground;
        }
        if (selectedRow != null) {
            selectedRowColor = selectedRow;
        }
        if (increase != null) {
            increaseColor = increase;
        }
        if (decrease != null) {
            decreaseColor = decrease;
        }
        if (font != null) {
            watchFont = font;
        }
        applyFont();
    }

    /**
     * @param style "PLAIN", "BOLD" or "ITALIC"
     */
    public void ChangeFont(String family, String style, int size) {
        // The style match ignores case, and any other text, including null, gives a plain font.
        int s = Font.PLAIN;
        if ("BOLD".equalsIgnoreCase(style)) {
            s = Font.BOLD;
        } else if ("ITALIC".equalsIgnoreCase(style)) {
            s = Font.ITALIC;
        }
        watchFont = new Font(family, s, size);
        applyFont();
    }

    public Font GetFont() {
        return watchFont;
    }

    public void setRowBackGroundColor(Color color) {
        // The cells pick up the new colour at the repaint. The table's own background, which shows
        // below the rows, changes only on the next applyFont.
        rowColor = color;
        m_table.repaint();
    }

    public void SetSelectedrowColor(Color color) {
        selectedRowColor = color;
        m_table.repaint();
    }

    public void ChangeIncreaseColor(Color color) {
        increaseColor = color;
        m_table.repaint();
    }

    public void ChangeDecreaseColor(Color color) {
        decreaseColor = color;
        m_table.repaint();
    }

    private void applyFont() {
        m_table.setFont(watchFont);
        // Row height follows the font: a font 15 pixels high gives rows of 19.
        m_table.setRowHeight(getFontMetrics(watchFont).getHeight() + 4);
        m_table.setBackground(rowColor);
        m_table.repaint();
    }

    // ================================================================== popup menus

    /**
     * The KSE right-click menu. The chart entry is enabled only when a graph source is set.
     */
    public void createPopupMenu(boolean isOpenGraph) {
        // Each call builds a fresh menu and replaces any earlier one, KSE or PMEX.
        popupMenu = new JPopupMenu();
        // The key names in the labels are text only. This class binds no F4 or F5 keys.
        addItem(languageCentre.getValue(LanguageConstant.Buy) + "  (F4)", MarketWatchEvent.BUY, true);
        addItem(languageCentre.getValue(LanguageConstant.Sell) + "  (F5)", MarketWatchEvent.SELL, true);
        addItem(languageCentre.getValue(LanguageConstant.ShortSell), MarketWatchEvent.SHORT_SELL, true);
        addItem(languageCentre.getValue(LanguageConstant.ChangeOrder), MarketWatchEvent.CHANGE, true);
        addItem(languageCentre.getValue(LanguageConstant.Cancel), MarketWatchEvent.CANCEL, true);
        popupMenu.addSeparator();
        addItem(languageCentre.getValue(LanguageConstant.MarketDepthByPrice), MarketWatchEvent.MBP, true);
        addItem(languageCentre.getValue(LanguageConstant.MarketDepthByOrder), MarketWatchEvent.MBO, true);
        addItem(languageCentre.getValue(LanguageConstant.DetailedQuote), MarketWatchEvent.DETAILED_QUOTE, true);
        // The chart entry is present but disabled when no graph source is available.
        addItem(languageCentre.getValue(LanguageConstant.Graph), MarketWatchEvent.CHART, isOpenGraph);
        addItem(languageCentre.getValue(LanguageConstant.ScripDetail), MarketWatchEvent.SCRIP_DETAIL, true);
        popupMenu.addSeparator();
        addItem(languageCentre.getValue("Remove") + "  (Del)", MarketWatchEvent.SYMBOL_REMOVE, true);
        addItem(languageCentre.getValue(LanguageConstant.Font), MarketWatchEvent.FONT, true);
    }

    /**
     * The PMEX right-click menu.
     */
    public void createPMEX_PopupMenu() {
        popupMenu = new JPopupMenu();
        addItem(languageCentre.getValue(LanguageConstant.Buy), MarketWatchEvent.BUY, true);
        addItem(languageCentre.getValue(LanguageConstant.Sell), MarketWatchEvent.SELL, true);
        popupMenu.addSeparator();
        addItem(languageCentre.getValue(LanguageConstant.MarketDepthByPrice), MarketWatchEvent.MBP, true);
        popupMenu.addSeparator();
        addItem(languageCentre.getValue("Remove") + "  (Del)", MarketWatchEvent.SYMBOL_REMOVE, true);
        addItem(languageCentre.getValue(LanguageConstant.Font), MarketWatchEvent.FONT, true);
    }

    private void addItem(String text, final String eventType, boolean enabled) {
        JMenuItem item = new JMenuItem(text);
        // The item name combines the watch name and the event type, so each menu item can be told
        // apart by name.
        item.setName("MarketWatch -> " + name + " -> " + eventType);
        item.setEnabled(enabled);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String key = getSelectedKey();
                // Font acts without a selection, sending ":". Every other entry needs a selected
                // row that is neither the entry row nor a separator.
                if (eventType.equals(MarketWatchEvent.FONT)) {
                    fireEvent(eventType, key == null ? ":" : key);
                } else if (key != null && !isSeparator(key)) {
                    fireEvent(eventType, key);
                }
            }
        });
        popupMenu.add(item);
    }

    private void maybeShowPopup(MouseEvent e) {
        // Nothing shows until a create menu method has run.
        if (popupMenu != null && e.isPopupTrigger()) {
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    // ================================================================== rows

    /**
     * Adds one row "SYM;MKT" or several "A;REG|B;REG|". A scrip already in the watch is only
     * selected (unless isDuplicateScrip). When the watch has an add bar, at most allowedScripLimit
     * rows are taken; at login time the limit is applied without a message.
     *
     * @param isHistorical  the row belongs to a historical-data watch
     * @param isAtLoginTime the rows come from the saved profile
     */
    public void AddSymbolInMarketWatch(String symbols, boolean isHistorical, boolean isAtLoginTime) {
        if (symbols == null) {
            return;
        }
        // Pieces with fewer than two fields or a blank symbol, such as the empty piece after a
        // trailing '|', are skipped.
        String[] entries = Utilities_2.split(symbols, '|');
        String lastKey = null;
        String addedKey = null;
        for (int i = 0; i < entries.length; i++) {
            String[] sm = Utilities_2.split(entries[i].trim(), ';');
            if (sm.length < 2 || sm[0].trim().length() == 0) {
                continue;
            }
            // Symbol and market are upper-cased, so "abc;reg" and "ABC;REG" are the same row.
            String symbol = sm[0].trim().toUpperCase();
            String market = sm[1].trim().toUpperCase();
            String key = symbol + ";" + market;
            // An existing key is not added again, and no SYMBOL_ADD is sent for it. It is still
            // remembered so that a single entry selects it.
            if (!isDuplicateScrip && model.indexOf(key) >= 0) {
                lastKey = key;
                continue;
            }
            // Only watches with the entry row apply the limit, and the entry row does not count
            // toward it. For example, with a limit of 100, 99 rows and "A;REG|B;REG|", A is added
            // and the loop stops at B.
            if (isUserAddScrip && model.getScripCount() >= allowedScripLimit) {
                if (!isAtLoginTime) {
                    JOptionPane.showMessageDialog(this, languageCentre.getValue("You can add at most") + " " + allowedScripLimit + " "
                            + languageCentre.getValue(LanguageConstant.Scrip), name, JOptionPane.INFORMATION_MESSAGE);
                }
                break;
            }
            addRow(symbol, market);
            lastKey = key;
            addedKey = key;
        }
        // The selection moves only for a single entry outside login. A batch leaves it where it
        // was.
        if (lastKey != null && !isAtLoginTime && entries.length == 1) {
            selectKey(lastKey);
        }
        // a scrip the user added (entry row, scrip box, drag and drop) is announced once, so the
        // listener keeps its list and feed subscription in step
        if (addedKey != null && !isAtLoginTime) {
            // When a batch adds several new scrips, only the last of them is announced.
            fireEvent(MarketWatchEvent.SYMBOL_ADD, addedKey);
        }
    }

    /**
     * Spot watch row: also shows the payout.
     */
    public void AddSymbolInSpotMarketWatch(String symbol, String market, String payout, boolean isHistorical, boolean isAtLoginTime) {
        // Unlike AddSymbolInMarketWatch, the key is not upper-cased here. Callers must pass symbol
        // and market in the case the feed uses.
        String key = symbol + ";" + market;
        if (!isDuplicateScrip && model.indexOf(key) >= 0) {
            return;
        }
        // addRow returns the array that the model itself holds, so writing the payout into it
        // changes the cell that is shown. This payout replaces any value taken from the static
        // Payout table.
        Object[] row = addRow(symbol, market);
        if (row != null && cPayout >= 0) {
            row[cPayout] = payout;
        }
    }

    /**
     * Portfolio row: also shows the holding's net quantity and average price, and the close
     * price it was valued at. The row's liveMarket entry is made at once so the holding can be read
     * before the first quote arrives.
     */
    public void AddSymbolInPortfolioMarketWatch(String symbol, String market, String netQty, String avgPrice, String closePrice, boolean isHistorical, boolean isAtLoginTime) {
        String key = symbol + ";" + market;
        // With isDuplicateScrip set, every call adds another row. Otherwise a row is added only
        // when the key is missing.
        if (isDuplicateScrip || model.indexOf(key) < 0) {
            addRow(symbol, market);
        }
        setNetQtyAvgPriceAndClosePrice(symbol, market, netQty, avgPrice, closePrice);
    }

    public void setNetQtyAvgPriceAndClosePrice(String symbol, String market, String netQty, String avgPrice, String closePrice) {
        String key = symbol + ";" + market;
        // A quote missing at this point is created as a placeholder. The first feed record for the
        // key then merges into it through update, which leaves netQty and avgPrice untouched.
        MarketFeed feed = liveMarket.get(key);
        if (feed == null) {
            feed = new MarketFeed(symbol, market);
            liveMarket.put(key, feed);
        }
        // clean turns null into "0" and removes grouping, so "1,200" is stored as "1200".
        feed.netQty = clean(netQty);
        feed.avgPrice = clean(avgPrice);
        // The given close is used only when it is positive and the quote has no close yet, so a
        // close that came from the feed is kept.
        if (MarketFeed.toDouble(closePrice) > 0 && MarketFeed.toDouble(feed.closePrice) == 0) {
            feed.closePrice = clean(closePrice);
        }
        synchronized (model) {
            for (Object[] row : model.rowsOf(key)) {
                setCell(row, cNetQty, formatVolume(netQty));
                setCell(row, cAvgPrice, formatPrice(avgPrice));
                // The Close cell still shows any positive close given here, until the next feed
                // record rewrites the row.
                if (MarketFeed.toDouble(closePrice) > 0) {
                    setCell(row, cClose, formatPrice(closePrice));
                }
            }
        }
        // Only the rows of this key are repainted, later, on the event thread.
        repaintKey(key);
    }

    /**
     * Removes the row(s) "SYM;MKT" and their quote.
     */
    public void RemoveSymbolFromWatch(String key) {
        if (key == null) {
            return;
        }
        String[] sm = Utilities_2.split(key.trim(), ';');
        // Text without a ';' is ignored. Both parts are upper-cased, so "abc;reg" removes
        // "ABC;REG".
        if (sm.length < 2) {
            return;
        }
        final String k = sm[0].trim().toUpperCase() + ";" + sm[1].trim().toUpperCase();
        boolean removed;
        synchronized (model) {
            // Removes every row of the key, duplicates included.
            removed = model.remove(k);
        }
        if (removed) {
            // The quote is dropped only when some row was removed. The listeners are not told;
            // SYMBOL_REMOVE comes from the key and the menu instead.
            liveMarket.remove(k);
            structureChanged();
        }
    }

    public void RemoveAllSymbolFromWatch() {
        synchronized (model) {
            model.clear();
        }
        liveMarket.clear();
        // After a clear, the next selection always fires SYMBOL_CHANGE, even for the same scrip
        // added back.
        lastSelectedKey = null;
        structureChanged();
    }

    /**
     * Selects a row and scrolls to it; with no rows the listeners are told the watch is empty.
     */
    public void SelectRow(final int row) {
        // The check runs later on the event thread, so it sees the rows as they stand when it
        // runs.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (model.getScripCount() == 0) {
                    lastSelectedKey = null;
                    // An empty watch sends SYMBOL_EMPTY with ":", so listeners can clear what they
                    // show for the selected scrip.
                    fireEvent(MarketWatchEvent.SYMBOL_EMPTY, ":");
                    return;
                }
                // The row must be below the scrip count, so the entry row cannot be chosen this
                // way. An out-of-range row does nothing.
                if (row >= 0 && row < model.getScripCount()) {
                    m_table.setRowSelectionInterval(row, row);
                    m_table.scrollRectToVisible(m_table.getCellRect(row, 0, true));
                }
            }
        });
    }

    /**
     * Every quote of the watch, keyed "SYM;MKT".
     */
    public Hashtable<String, MarketFeed> GetAllScripWithFeed() {
        // Copies the map but not the quotes. Callers may add or remove entries freely, but a
        // MarketFeed they change is still the watch's own.
        return new Hashtable<String, MarketFeed>(liveMarket);
    }

    /**
     * The rows as "SYM:MKT;SYM:MKT;", the list form of an MKT-FEED request.
     */
    public String getSymbolList() {
        StringBuilder sb = new StringBuilder();
        synchronized (model) {
            for (String key : model.keys) {
                if (!isSeparator(key)) {
                    // Separators are left out and ';' becomes ':'. For example, rows "ABC;REG" and
                    // "DEF;REG" give "ABC:REG;DEF:REG;", and a duplicated key appears once per
                    // row.
                    sb.append(key.replace(';', ':')).append(";");
                }
            }
        }
        return sb.toString();
    }

    private Object[] addRow(String symbol, String market) {
        String key = symbol + ";" + market;
        // A new array sized to the model. Cells left unset are null, and getValueAt shows them as
        // "".
        Object[] row = new Object[model.getColumnCount()];
        // Separator rows ("-;..." or ";") stay blank apart from their key.
        if (!isSeparator(key)) {
            setCell(row, cMarket, market);
            setCell(row, cScrip, symbol);
            // Button columns hold their translated labels, which the renderer puts on the buttons.
            setCell(row, cTrade, languageCentre.getValue(LanguageConstant.Trade));
            setCell(row, cSnapshot, languageCentre.getValue(LanguageConstant.CompanySnapshot));
            setCell(row, cAnalytics, languageCentre.getValue(LanguageConstant.Analytics));
            setCell(row, cGraph, languageCentre.getValue(LanguageConstant.Graph));
            if (cPayout >= 0 && Payout.containsKey(symbol)) {
                row[cPayout] = Payout.get(symbol);
            }
        }
        // The row is added and filled under one lock, so a feed record handled on another thread
        // cannot see the key without the row. A quote already held, such as a portfolio
        // placeholder or a re-added scrip, shows at once.
        synchronized (model) {
            model.add(key, row);
            MarketFeed feed = liveMarket.get(key);
            if (feed != null) {
                fillRow(row, feed);
            }
        }
        if (!isSeparator(key)) {
            // Caps are looked up outside the model lock.
            applyCaps(key, row);
        }
        structureChanged();
        return row;
    }

    /**
     * A scrip typed in the entry row: checked against the known scrips (KSE) or contracts (PMEX),
     * added, and announced to the listeners.
     */
    private void addFromEntry(String text) {
        // Runs on the event thread, after the Scrip cell's edit has been stored.
        String symbol = text == null ? "" : text.trim().toUpperCase();
        if (symbol.length() == 0) {
            return;
        }
        // The market comes from the entry row's own pick, then from the combo's selection.
        String market = entryMarket;
        if (market.length() == 0 && comboBox.getSelectedItem() != null) {
            market = comboBox.getSelectedItem().toString();
        }
        // On a KSE watch, a missing market, or a symbol with '-' at index 2 or later, takes its
        // market from Utilities_2.GetMarketFromsymbol. For example, "AB-C" qualifies and "A-B"
        // does not.
        if (isKSEWatch && (market.length() == 0 || symbol.indexOf("-") > 1)) {
            market = Utilities_2.GetMarketFromsymbol(symbol);
        }
        // A dashed symbol whose market comes out as REG keeps only its part before '-', so "ABC-X"
        // with REG becomes "ABC".
        if (isKSEWatch && symbol.indexOf("-") > 1 && "REG".equalsIgnoreCase(market)) {
            symbol = symbol.split("\\-", -1)[0];
        }
        // The name check runs only once the scrip names have been loaded. It tests the part before
        // any '-'.
        if (isKSEWatch && LogCommon.SymbolAndSymbolName.size() > 0) {
            String base = symbol.indexOf("-") > 0 ? symbol.split("\\-", -1)[0] : symbol;
            if (!LogCommon.SymbolAndSymbolName.containsKey(base)) {
                JOptionPane.showMessageDialog(this, languageCentre.getValue(LanguageConstant.InvalidScrip), name, JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        // PMEX symbols are checked whole, and only when the contract table has entries.
        if (!isKSEWatch && PMEX_CONTRACT_ALL.size() > 0 && !PMEX_CONTRACT_ALL.containsKey(symbol)) {
            JOptionPane.showMessageDialog(this, languageCentre.getValue("Invalid Contract"), name, JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Going through AddSymbolInMarketWatch applies the limit, the duplicate rule and the
        // selection, and sends SYMBOL_ADD with messages shown.
        AddSymbolInMarketWatch(symbol + ";" + market, isHistoricalDataWatch, false);
    }

    private void setEditor(int modelIndex, javax.swing.table.TableCellEditor editor) {
        // Columns are matched by model index, so the editor reaches the column wherever it has
        // been moved. A column taken out of the view gets none.
        Enumeration<TableColumn> e = m_table.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
            TableColumn column = e.nextElement();
            if (column.getModelIndex() == modelIndex) {
                column.setCellEditor(editor);
            }
        }
    }

    // ================================================================== feed

    /**
     * Applies an MKT-FEED body to the rows of this watch; records of scrips not in the watch are
     * skipped.
     */
    public void NotifyMKTFeedRecieved(String feedMessage) {
        if (feedMessage == null) {
            return;
        }
        String[] records = Utilities_2.split(feedMessage, '|');
        for (int i = 0; i < records.length; i++) {
            // Blank or short records give null and are skipped.
            MarketFeed feed = MarketFeed.parse(records[i]);
            if (feed == null) {
                continue;
            }
            String key = feed.symbol + ";" + feed.market;
            // Records for scrips this watch does not show are dropped before any parsing result is
            // stored.
            if (model.indexOf(key) < 0) {
                continue;
            }
            if (Debug) {
                System.out.println("MarketWatch [" + name + "] feed: " + records[i]);
            }
            MarketFeed live = liveMarket.get(key);
            if (live == null) {
                // The first quote is stored as it is. Later records are merged with update, so
                // portfolio fields already set survive.
                live = feed;
                liveMarket.put(key, live);
            } else {
                live.update(feed);
            }
            synchronized (model) {
                // Every row of the key is rewritten, duplicate rows included. When a body holds
                // the same scrip twice, the later record wins.
                for (Object[] row : model.rowsOf(key)) {
                    fillRow(row, live);
                }
            }
            repaintKey(key);
            // Only watches with a Spread column and only REG records take this path. Any other
            // record has already set its own row's spread in fillRow.
            if (cSpread >= 0 && feed.market.equalsIgnoreCase("REG")) {
                // a regular price moves the spread of its futures too
                synchronized (model) {
                    for (String k : model.keys) {
                        // Keys that start with "SYM-" and already have a quote get a new spread.
                        // For example, a REG record for ABC updates rows such as "ABC-X;...".
                        if (k.startsWith(feed.symbol + "-") && liveMarket.containsKey(k)) {
                            for (Object[] row : model.rowsOf(k)) {
                                setCell(row, cSpread, spreadText(k, liveMarket.get(k)));
                            }
                        }
                    }
                }
                // Repaints the whole table, because the affected rows can be anywhere in it.
                m_table.repaint();
            }
        }
    }

    /**
     * The index watch's form: the body carries the quotes of the selected index's scrips.
     */
    public void NotifyMKTFeedRecieved(String index, String feedMessage) {
        // The index name is only printed in debug mode. The records are applied exactly as in the
        // one-argument form.
        if (Debug && index != null) {
            System.out.println("MarketWatch [" + name + "] index " + index);
        }
        NotifyMKTFeedRecieved(feedMessage);
    }

    /**
     * Called with the model lock held. Cells for columns this watch lacks are dropped by setCell.
     */
    private void fillRow(Object[] row, MarketFeed f) {
        setCell(row, cBuyVol, formatVolume(f.bvol));
        setCell(row, cBuy, formatPrice(f.buy));
        setCell(row, cSell, formatPrice(f.sell));
        setCell(row, cSellVol, formatVolume(f.svol));
        setCell(row, cLast, formatPrice(f.lTrdPrice));
        setCell(row, cChange, formatPrice(f.change));
        // The percentage comes from getPercentChange. For example, a change of 2.5 against a close
        // of 50 shows "5.00".
        setCell(row, cPercent, priceFormat.format(f.getPercentChange()));
        setCell(row, cDir, f.direction);
        setCell(row, cTime, f.lTrdTime);
        setCell(row, cTotVol, formatVolume(f.totVolume));
        setCell(row, cLow, formatPrice(f.low));
        setCell(row, cAvg, formatPrice(f.average));
        setCell(row, cHigh, formatPrice(f.high));
        setCell(row, cTotTrd, formatVolume(f.totTrades));
        setCell(row, cLtVol, formatVolume(f.ltrdVolume));
        setCell(row, cClose, formatPrice(f.closePrice));
        setCell(row, cOpen, formatPrice(f.openPrice));
        setCell(row, cState, f.state);
        setCell(row, cFlag, f.flag);
        if (cSpread >= 0) {
            setCell(row, cSpread, spreadText(f.symbol + ";" + f.market, f));
        }
    }

    /**
     * Spread of a row: for a future whose regular scrip has a quote in this watch, future minus
     * regular last price (and, when isCalculatePercentage, that spread as a percentage of the
     * regular price, annualised over the days left to settlement); otherwise sell minus buy.
     */
    private String spreadText(String key, MarketFeed f) {
        String symbol = f.symbol;
        // A '-' after the first character marks a future, whose regular key is the part before the
        // first '-' plus ";REG", so "ABC-X" looks up "ABC;REG".
        if (symbol.indexOf("-") > 0) {
            MarketFeed regular = liveMarket.get(symbol.split("\\-", -1)[0] + ";REG");
            if (regular != null) {
                double reg = MarketFeed.toDouble(regular.lTrdPrice);
                double spread = MarketFeed.toDouble(f.lTrdPrice) - reg;
                String text = priceFormat.format(spread);
                // For example, future 105 against regular 100 gives a spread of 5 and 5%. With 30
                // days left, 5 × 365 / 30 = 60.83, shown as "5.00 (60.83%)".
                if (isCalculatePercentage && reg > 0) {
                    double percent = spread * 100 / reg;
                    Integer days = SettleRemainingDays.get(symbol);
                    // With no days entry, or zero days, the plain percentage is shown.
                    if (days != null && days.intValue() > 0) {
                        percent = percent * 365 / days.intValue();
                    }
                    text = text + " (" + priceFormat.format(percent) + "%)";
                }
                return text;
            }
        }
        // A future without a regular quote, and any other row, falls back to sell minus buy.
        double buy = MarketFeed.toDouble(f.buy);
        double sell = MarketFeed.toDouble(f.sell);
        // A missing buy or sell leaves the cell blank. For example, buy 10.00 and sell 10.05 show
        // "0.05".
        if (buy == 0 || sell == 0) {
            return "";
        }
        return priceFormat.format(sell - buy);
    }

    // ================================================================== caps, fundamentals, index points

    /**
     * Refreshes the upper-cap and lower-lock columns of every row from the caps the feed server
     * sent (CAPS-SYMBOLS).
     */
    public void setCapsValues() {
        if (cUpperCap < 0 && cLowerLock < 0) {
            return;
        }
        ArrayList<String> keys;
        synchronized (model) {
            // The keys are copied under the lock, so rows added or removed during the caps lookups
            // do not disturb the loop.
            keys = new ArrayList<String>(model.keys);
        }
        for (String key : keys) {
            if (isSeparator(key)) {
                continue;
            }
            // Each key takes the lock again, and rowsOf returns only the rows still present.
            synchronized (model) {
                for (Object[] row : model.rowsOf(key)) {
                    applyCaps(key, row);
                }
            }
        }
        m_table.repaint();
    }

    private void applyCaps(String key, Object[] row) {
        // Non-KSE watches, and watches with neither caps column, are left alone.
        if ((cUpperCap < 0 && cLowerLock < 0) || !isKSEWatch) {
            return;
        }
        try {
            String[] sm = key.split(";", -1);
            // Caps come as "upper:lower" from the shared log store, for example "110.00:90.00",
            // which sets an upper cap of 110.00 and a lower lock of 90.00.
            String caps = Mediator.getInstance().logsCommon.getCaps(sm[0], sm[1]);
            // Text without a ':' after its first character leaves both cells as they were.
            if (caps != null && caps.indexOf(":") > 0) {
                String[] ul = caps.split(":", -1);
                setCell(row, cUpperCap, formatPrice(ul[0]));
                setCell(row, cLowerLock, formatPrice(ul[1]));
            }
        } catch (Exception ex) {
            if (Debug) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fundamentals of one scrip (historical-data watches).
     */
    public void setMarketData(String market, String scrip, Object period, Object marketcap, Object pricetoearning, Object dividendYield, Object pricetobook, Object eps, Object outstandingshares, Object _52weekavgvol, Object _52weekhigh, Object _52weeklow) {
        // The key is scrip then market, not upper-cased, so it must match the row key exactly.
        String key = scrip + ";" + market;
        synchronized (model) {
            for (Object[] row : model.rowsOf(key)) {
                // text turns null into "". Counts (market cap, shares, average volume) get
                // whole-number format and the rest two decimals. Text that does not parse is shown
                // unchanged.
                setCell(row, cPeriod, text(period));
                setCell(row, cMarketCap, formatVolume(text(marketcap)));
                setCell(row, cPE, formatPrice(text(pricetoearning)));
                setCell(row, cDividend, formatPrice(text(dividendYield)));
                setCell(row, cPB, formatPrice(text(pricetobook)));
                setCell(row, cEPS, formatPrice(text(eps)));
                setCell(row, cOutShares, formatVolume(text(outstandingshares)));
                setCell(row, c52Avg, formatVolume(text(_52weekavgvol)));
                setCell(row, c52High, formatPrice(text(_52weekhigh)));
                setCell(row, c52Low, formatPrice(text(_52weeklow)));
            }
        }
        repaintKey(key);
    }

    /**
     * Index watch: the scrip's free float, the price it is valued at (last, else close), its
     * current market capital, and its share of the index in points (percent of the total
     * free-float capital of the watch's scrips) today, at the last close, and the difference.
     * The owner repaints the grid once after updating every row.
     */
    public void updateCurrentDayPoint(String symbol, String market) {
        String key = symbol + ";" + market;
        // Both totals run over every row of the watch. A row with no quote, or with a free float
        // of zero or unknown, adds nothing.
        double totalCurrent = 0;
        double totalLast = 0;
        synchronized (model) {
            for (String k : model.keys) {
                String s = k.split(";", -1)[0];
                double ff = freeFloat(s);
                MarketFeed f = liveMarket.get(k);
                if (f == null || ff == 0) {
                    continue;
                }
                // A scrip not yet traded today is valued at its close, through valuedPrice.
                totalCurrent += ff * valuedPrice(f);
                totalLast += ff * MarketFeed.toDouble(f.closePrice);
            }
            MarketFeed feed = liveMarket.get(key);
            double ff = freeFloat(symbol);
            for (Object[] row : model.rowsOf(key)) {
                // Free float is shown even before the scrip's first quote. The remaining cells
                // wait for one.
                setCell(row, cFreeFloat, volumeFormat.format(ff));
                if (feed == null) {
                    continue;
                }
                double price = valuedPrice(feed);
                double currentCap = ff * price;
                double lastCap = ff * MarketFeed.toDouble(feed.closePrice);
                // For example, scrip A has a free float of 1000 at 10 and scrip B 3000 at 20. The
                // total is 10,000 + 60,000 = 70,000, so A's point is 10,000 × 100 / 70,000 =
                // 14.29. A total of zero gives 0.
                double currentPoint = totalCurrent > 0 ? currentCap * 100 / totalCurrent : 0;
                double lastPoint = totalLast > 0 ? lastCap * 100 / totalLast : 0;
                setCell(row, cLpCp, priceFormat.format(price));
                setCell(row, cCurCap, volumeFormat.format(currentCap));
                setCell(row, cCurPoint, priceFormat.format(currentPoint));
                setCell(row, cLastPoint, priceFormat.format(lastPoint));
                setCell(row, cPointChange, priceFormat.format(currentPoint - lastPoint));
            }
        }
    }

    private double freeFloat(String symbol) {
        try {
            // A symbol missing from the free-float table, an unparseable value, or any failure in
            // the lookup gives 0, which leaves the scrip out of the totals.
            Object value = LogCommon.Free_Float.get(symbol);
            return value == null ? 0 : MarketFeed.toDouble(value.toString());
        } catch (Exception ex) {
            return 0;
        }
    }

    private double valuedPrice(MarketFeed f) {
        // The last price is used when it is positive; otherwise the close (LDCP) is.
        double last = MarketFeed.toDouble(f.lTrdPrice);
        return last > 0 ? last : MarketFeed.toDouble(f.closePrice);
    }

    // ================================================================== column layout

    /**
     * View order of the columns as their titles, comma separated.
     */
    public String getColumOrder() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < m_table.getColumnCount(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            // The identifiers are the titles set in init, so the text reads like "Scrip,Buy,Sell".
            sb.append(m_table.getColumnModel().getColumn(i).getIdentifier());
        }
        return sb.toString();
    }

    /**
     * Restores an order saved by getColumOrder; unknown titles are skipped.
     */
    public void setColumOrder(String order) {
        if (order == null || order.trim().length() == 0) {
            return;
        }
        // Each title found is moved to the next free position. Titles not in the view are skipped,
        // and columns not named keep their order after the named ones. For example, view A,B,C
        // with "C,X,A" becomes C,A,B.
        String[] titles = order.split(",", -1);
        int position = 0;
        for (int i = 0; i < titles.length; i++) {
            if (m_table.isColumnExist(titles[i]) && position < m_table.getColumnCount()) {
                m_table.moveColumn(m_table.getColumnModel().getColumnIndex(titles[i]), position++);
            }
        }
    }

    /**
     * Column widths in view order, comma separated.
     */
    public String getColumWidth() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < m_table.getColumnCount(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            // Widths are listed by view position, so restoring them needs the saved column order
            // applied first.
            sb.append(m_table.getColumnModel().getColumn(i).getWidth());
        }
        return sb.toString();
    }

    public void setColumWidth(String widths) {
        if (widths == null || widths.trim().length() == 0) {
            return;
        }
        String[] w = widths.split(",", -1);
        // Widths are applied by position, so setColumOrder must run before this for the same saved
        // layout. Extra widths beyond the column count are ignored.
        for (int i = 0; i < w.length && i < m_table.getColumnCount(); i++) {
            try {
                int width = Integer.parseInt(w[i].trim());
                // Zero, negative or unparseable widths leave that column as it is.
                if (width > 0) {
                    // Both preferred and current width are set, since with auto-resize off the
                    // current width is what is shown.
                    m_table.getColumnModel().getColumn(i).setPreferredWidth(width);
                    m_table.getColumnModel().getColumn(i).setWidth(width);
                }
            } catch (NumberFormatException ex) {
                // keep the current width
            }
        }
    }

    /**
     * Puts the columns in the order of the watch's column index map.
     */
    public void setDefaultColumnIndex() {
        ArrayList<TableColumn> columns = new ArrayList<TableColumn>();
        Enumeration<TableColumn> e = m_table.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
            columns.add(e.nextElement());
        }
        // Sorts a snapshot by model index, which is the order of the column map's values.
        java.util.Collections.sort(columns, new java.util.Comparator<TableColumn>() {
            public int compare(TableColumn a, TableColumn b) {
                return a.getModelIndex() - b.getModelIndex();
            }
        });
        for (int i = 0; i < columns.size(); i++) {
            // Each column is looked up again by identifier, because the earlier moves have shifted
            // positions.
            int from = m_table.getColumnModel().getColumnIndex(columns.get(i).getIdentifier());
            m_table.moveColumn(from, i);
        }
    }

    // ================================================================== helpers

    private void resolveColumns() {
        cMarket = col(LanguageConstant.Market);
        // The scrip column may be titled Scrip or, on contract watches, Contract.
        cScrip = col(LanguageConstant.Scrip, "Contract");
        cLowerLock = col(LanguageConstant.LowerLock);
        cUpperCap = col(LanguageConstant.UpperCap);
        cBuyVol = col("BuyVol");
        cBuy = col(LanguageConstant.Buy);
        cSell = col(LanguageConstant.Sell);
        cSellVol = col("SellVol");
        cLast = col(LanguageConstant.LastPrice);
        cChange = col("Change");
        cPercent = col(LanguageConstant.PercentChange);
        // The literal "Dir" is tried before the language constant.
        cDir = col("Dir", LanguageConstant.Dir);
        cTime = col("LTrdTime");
        cTotVol = col(LanguageConstant.TotalVolume);
        cLow = col(LanguageConstant.Low);
        cAvg = col(LanguageConstant.Average);
        cHigh = col(LanguageConstant.High);
        cTotTrd = col("TotalTrd");
        cLtVol = col("LTrdVolume");
        cClose = col(LanguageConstant.ClosePrice);
        cOpen = col(LanguageConstant.OpenPrice);
        cState = col(LanguageConstant.State);
        cFlag = col(LanguageConstant.Flag);
        cTrade = col(LanguageConstant.Trade);
        cSnapshot = col(LanguageConstant.CompanySnapshot);
        cAnalytics = col(LanguageConstant.Analytics);
        cGraph = col(LanguageConstant.Graph);
        cSpread = col("Spread");
        cPayout = col("Payout");
        cNetQty = col("NetQuantity");
        cAvgPrice = col("AveragePrice");
        cFreeFloat = col("FreeFloat");
        cLpCp = col("LP/CP/LDCP");
        cCurCap = col("CurrentMarketCapital");
        cCurPoint = col("CurrentDayPoint");
        cLastPoint = col("LastDayPoint");
        cPointChange = col("PointChange");
        cPeriod = col("Period");
        cPE = col("P/E");
        cDividend = col("DividendYield");
        cPB = col("P/B");
        cEPS = col("EPS");
        cMarketCap = col("MarketCap");
        cOutShares = col("OutstandingShares");
        c52Low = col("52WeekLow");
        c52Avg = col("52WeekAvg");
        c52High = col("52WeekHigh");
    }

    /**
     * Model index of the first key found in the column map, translated or as is; -1 if none.
     */
    private int col(String... keys) {
        // Keys are tried in order, and the first one with a map entry wins.
        for (String key : keys) {
            if (key == null) {
                continue;
            }
            // The translated title is tried before the raw key, to match a map built from either
            // one.
            Integer index = columnIndex.get(languageCentre.getValue(key));
            if (index == null) {
                index = columnIndex.get(key);
            }
            if (index != null) {
                return index.intValue();
            }
        }
        return -1;
    }

    /**
     * Model index of a column title: the map holds either the translated titles or the keys.
     */
    private int indexOfTitle(String title) {
        // An exact title match comes first. Otherwise each map key is translated and compared, and
        // the first match in the map's iteration order is used.
        Integer index = columnIndex.get(title);
        if (index != null) {
            return index.intValue();
        }
        for (Map.Entry<String, Integer> entry : columnIndex.entrySet()) {
            if (languageCentre.getValue(entry.getKey()).equals(title)) {
                return entry.getValue().intValue();
            }
        }
        return -1;
    }

    private static void setCell(Object[] row, int index, Object value) {
        // An index of -1, or one beyond the row, is ignored. This is how columns the watch lacks
        // are skipped everywhere.
        if (index >= 0 && index < row.length) {
            row[index] = value;
        }
    }

    private static boolean isSeparator(String key) {
        // Separators are keys with the symbol "-", or a key with both parts blank.
        return key.startsWith("-;") || key.equals(";");
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString().trim();
    }

    private static String clean(String value) {
        // Null becomes "0" and commas are removed, so "1,250.5" becomes "1250.5".
        return value == null ? "0" : value.replaceAll(",", "").trim();
    }

    private String formatPrice(String value) {
        // Blank input gives an empty cell. Text that does not parse, such as "N/A", is shown as it
        // is.
        if (value == null || value.trim().length() == 0) {
            return "";
        }
        try {
            return priceFormat.format(Double.parseDouble(value.replaceAll(",", "").trim()));
        } catch (NumberFormatException ex) {
            return value;
        }
    }

    private String formatVolume(String value) {
        // Same rules as formatPrice, but rounded to whole numbers with grouping.
        if (value == null || value.trim().length() == 0) {
            return "";
        }
        try {
            return volumeFormat.format(Double.parseDouble(value.replaceAll(",", "").trim()));
        } catch (NumberFormatException ex) {
            return value;
        }
    }

    private String getKeyAt(int viewRow) {
        // The entry row lies inside the table's row count but beyond the keys, so keyAt returns
        // null for it.
        if (viewRow < 0 || viewRow >= m_table.getRowCount()) {
            return null;
        }
        return model.keyAt(m_table.convertRowIndexToModel(viewRow));
    }

    private String getSelectedKey() {
        // With no selection the row is -1, which gives null.
        return getKeyAt(m_table.getSelectedRow());
    }

    private void selectKey(final String key) {
        // Posted to the event thread after the structureChanged call made by addRow, so the table
        // already knows the new row when it is selected.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int row = model.indexOf(key);
                if (row >= 0 && row < m_table.getRowCount()) {
                    m_table.setRowSelectionInterval(row, row);
                    m_table.scrollRectToVisible(m_table.getCellRect(row, 0, true));
                }
            }
        });
    }

    /**
     * Tells the grid the rows changed, keeping the selected scrip selected.
     */
    private void structureChanged() {
        // a batch of rows (an index's scrips) asks once
        if (structurePending.getAndSet(true)) {
            // When a refresh is already queued, it reads the model as it is when it runs and so
            // covers this change too.
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The flag is reset before refreshing, so changes made while this runs queue a new
                // refresh.
                structurePending.set(false);
                String selected = lastSelectedKey;
                // fireTableDataChanged clears the selection. isAdjusting stops the listener from
                // announcing that clearing and the restore that follows.
                isAdjusting = true;
                try {
                    model.fireTableDataChanged();
                    int row = selected == null ? -1 : model.indexOf(selected);
                    if (row >= 0 && row < m_table.getRowCount()) {
                        m_table.setRowSelectionInterval(row, row);
                    }
                } finally {
                    isAdjusting = false;
                }
                // If the selected row is gone, the key is forgotten, so adding the scrip back
                // later announces it again.
                if (selected != null && model.indexOf(selected) < 0) {
                    lastSelectedKey = null;
                }
            }
        });
    }

    private void repaintKey(final String key) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int count = model.getRowCount();
                synchronized (model) {
                    // Fires an update for every row that holds the key, duplicate rows included.
                    for (int i = 0; i < model.keys.size() && i < count; i++) {
                        if (model.keys.get(i).equals(key)) {
                            model.fireTableRowsUpdated(i, i);
                        }
                    }
                }
            }
        });
    }

    private void fireEvent(String eventType, String key) {
        // Messages use ':' in place of ';', so "ABC;REG" is sent as "ABC:REG".
        String message = key.replace(';', ':');
        MarketWatchEvent event = new MarketWatchEvent(this, eventType, message);
        ArrayList<MarketWatchListner> copy = new ArrayList<MarketWatchListner>(listeners);
        for (MarketWatchListner listener : copy) {
            // A listener that throws is reported, and the remaining listeners are still called.
            try {
                listener.MarketWatchMessageReceived(event);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // ================================================================== model and renderer

    /**
     * The rows, each keyed "SYM;MKT", plus the blank entry row at the end when isUserAddScrip.
     */
    private class WatchModel extends AbstractTableModel {

        /**
         * keys and rows are parallel: keys.get(i) is the key of rows.get(i). Every add and remove
         * changes both together.
         */
        final ArrayList<String> keys = new ArrayList<String>();
        final ArrayList<Object[]> rows = new ArrayList<Object[]>();
        private final int columnCount;

        WatchModel(int columnCount) {
            this.columnCount = columnCount;
        }

        public synchronized int getRowCount() {
            // The row count includes the entry row, while getScripCount does not.
            return rows.size() + (isUserAddScrip ? 1 : 0);
        }

        /**
         * Rows holding a scrip (the entry row not counted).
         */
        synchronized int getScripCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return columnCount;
        }

        public synchronized Object getValueAt(int row, int column) {
            // Every cell of the entry row reads as "".
            if (row == rows.size() && isUserAddScrip) {
                // the entry row holds no scrip: callers walking the rows see blank cells
                return "";
            }
            if (row < 0 || row >= rows.size() || column < 0 || column >= columnCount) {
                return null;
            }
            Object value = rows.get(row)[column];
            // Null cells, meaning columns never written, read as "".
            return value == null ? "" : value;
        }

        @Override
        public synchronized boolean isCellEditable(int row, int column) {
            // Only the Market and Scrip cells of the entry row can be edited.
            return isUserAddScrip && row == rows.size() && (column == cMarket || column == cScrip);
        }

        @Override
        public void setValueAt(final Object value, int row, int column) {
            if (!isCellEditable(row, column)) {
                return;
            }
            if (column == cMarket) {
                // The market choice is kept in entryMarket and not in a row, and the entry row is
                // repainted to show it.
                entryMarket = value == null ? "" : value.toString();
                fireTableRowsUpdated(row, row);
            } else {
                // The typed scrip is not stored in the cell. It is handed to addFromEntry on a
                // later event-thread turn, after the table has finished the edit, and the entry
                // row stays blank.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        addFromEntry(value == null ? "" : value.toString());
                    }
                });
            }
        }

        synchronized int indexOf(String key) {
            // Returns the first row of the key, or -1 if there is none.
            return keys.indexOf(key);
        }

        synchronized String keyAt(int row) {
            return row >= 0 && row < keys.size() ? keys.get(row) : null;
        }

        /**
         * Returns the model's own arrays, so writing a cell of a returned row changes what the
         * grid shows.
         */
        synchronized List<Object[]> rowsOf(String key) {
            ArrayList<Object[]> list = new ArrayList<Object[]>();
            for (int i = 0; i < keys.size(); i++) {
                if (keys.get(i).equals(key)) {
                    list.add(rows.get(i));
                }
            }
            return list;
        }

        synchronized void add(String key, Object[] row) {
            keys.add(key);
            rows.add(row);
        }

        synchronized boolean remove(String key) {
            boolean removed = false;
            // Walks from the end, so removing an entry does not shift the ones still to be
            // checked.
            for (int i = keys.size() - 1; i >= 0; i--) {
                if (keys.get(i).equals(key)) {
                    keys.remove(i);
                    rows.remove(i);
                    removed = true;
                }
            }
            return removed;
        }

        synchronized void clear() {
            keys.clear();
            rows.clear();
        }
    }

    private class WatchRenderer extends DefaultTableCellRenderer {

        /**
         * One button per renderer, relabelled for each cell it draws.
         */
        private final JButton button = new JButton();

        WatchRenderer() {
            button.setMargin(new java.awt.Insets(0, 2, 0, 2));
            button.setFocusable(false);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The model index is used because columns can be reordered in the view.
            int index = table.convertColumnIndexToModel(column);
            String key = model.keyAt(table.convertRowIndexToModel(row));
            boolean separator = key != null && isSeparator(key);
            // Button columns are drawn as buttons only on real rows. The entry row and separators
            // show plain cells.
            if (key != null && !separator && (index == cTrade || index == cSnapshot || index == cAnalytics || index == cGraph)) {
                button.setText(value == null ? "" : value.toString());
                button.setFont(watchFont);
                return button;
            }
            // Focus is passed as false, so no focus border is drawn.
            super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
            setFont(watchFont);
            Integer alignment = alignments.get(index);
            setHorizontalAlignment(alignment == null ? SwingConstants.LEFT : alignment.intValue());
            setBackground(isSelected ? selectedRowColor : rowColor);
            // The component is reused across cells, so foreground and alignment are reset before
            // each cell's own colouring.
            setForeground(Color.BLACK);
            if (key == null) {
                // the entry row: only the market picked for the next scrip shows
                setText(index == cMarket ? entryMarket : "");
                return this;
            }
            if (separator) {
                setText("");
                return this;
            }
            MarketFeed feed = liveMarket.get(key);
            // Colour follows the sign of the row's quote change, not the cell's text. A row with
            // no quote stays black.
            double change = feed == null ? 0 : MarketFeed.toDouble(feed.change);
            if (index == cBuy || index == cBuyVol) {
                setForeground(Buy_BuyVol_Color);
            } else if (index == cSell || index == cSellVol) {
                setForeground(Sell_SellVol_Color);
            } else if (index == cLast || index == cChange || index == cPercent || index == cDir || index == cPointChange) {
                // Last, change, percent, direction and point-change cells all take their colour
                // from the price change.
                if (change > 0) {
                    setForeground(increaseColor);
                } else if (change < 0) {
                    setForeground(decreaseColor);
                }
            }
            if (index == cDir) {
                String dir = value == null ? "" : value.toString();
                // "+" shows an up triangle and "-" a down triangle. "=" or anything else shows
                // blank.
                setText(dir.equals("+") ? "\u25B2" : dir.equals("-") ? "\u25BC" : "");
                setHorizontalAlignment(SwingConstants.CENTER);
                // The direction cell's colour follows its own sign and overrides the colour set
                // from the change.
                if (dir.equals("+")) {
                    setForeground(increaseColor);
                } else if (dir.equals("-")) {
                    setForeground(decreaseColor);
                }
            }
            return this;
        }
    }
}
