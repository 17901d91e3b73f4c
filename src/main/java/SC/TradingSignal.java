/*
 * Shows a 25-row Swing table of trading signals, one scrip per row, with columns for last-signal
 * data and live current, high and low prices. A scrip typed into the Scrip column goes through
 * GetSingalSymbolFeed, which rebuilds the shared LogCommon.TradingSymbols list, rejects duplicates
 * and either starts a background LoadLogs request or redraws from the cached tradeMap. Replies
 * arrive as ';'-separated rows through setSingalFeed for one symbol or updateTableNew(String) for
 * the whole list; both fill tradeMap and then copy its fields, plus prices from the market-watch
 * feed, into the row Vectors. A background thread calls loadPrefrences every 90 seconds until
 * stopTradingSignal is called, and a per-column renderer colours each row by its Buy or Sell
 * signal type.
 */
package SC;

import CATALYST.Control.MarketFeed;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import RalviNia.MultiLineHeaderRenderer;

import Utilities.LoadLogs;
import Utilities.ThreadWithName;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

import kse.util.UtilKSE;

@SuppressWarnings("static-access")
public class TradingSignal extends javax.swing.JPanel {

    /**
     * Loop flag for RefreshTimer. It is read only after each 90-second sleep, so clearing it stops
     * the thread on its next wake-up rather than at once.
     */
    private boolean isRun = true;
    /**
     * Model backing tblSignal. Only column 0 (Scrip) can be edited; every other column is filled
     * by code.
     */
    DefaultTableModel tableModel = new DefaultTableModel() {
        public boolean isCellEditable(int row, int col) {
            if (col == 0) {
                return true;
            }
            return false;
        }
    };
    /**
     * Row Vectors handed to tableModel in initTable. updateTableNew writes into these Vectors
     * directly by row index, so row i here must stay row i of the table.
     */
    public Vector rows = new Vector();
    public Vector columns = new Vector();
    /**
     * Column headers. The '\n' breaks are kept for the multi-line header renderer, and the
     * renderer and the cursor and click handlers find columns by these exact strings, so a renamed
     * header must be renamed everywhere it is compared.
     */
    Object[] columnNames = new Object[]{"Scrip", "Last\nSignal\nDate", "Last\nSignal\nType", "Last\nSignal\nRate", "Next Signal", "Current", "High", "Low", "Details"};
    String allLog = "";
    String removeSymbol = "";
    Font plainFont = AppConfig.defaultPlanFont;
    JTextField txtSymbol = new JTextField();
    /**
     * Maps a symbol to its raw feed row "SYMBOL;date;type;rate;next...". setMapValue stores
     * upper-cased keys; setSingalFeed stores under the static Symbol as typed.
     */
    HashMap tradeMap = new HashMap();
    Thread refresh = null;
    Mediator mediator = Mediator.getInstance();
    ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));
    /**
     * Last symbol entered in any instance, as the field is static. setSingalFeed files its reply
     * under this value, so a reply must come back before another symbol is entered or it is stored
     * under the wrong key.
     */
    public static String Symbol = "";

    public TradingSignal() {
        // Order matters: initComponents creates tblSignal, initTable builds the row Vectors, and
        // intTableSymbol then reads those Vectors, so it must run after initTable.
        initComponents();
        lblScripName.setFont(lblScripName.getFont().deriveFont(Font.BOLD));
        initTable();
        setRender();
        mediator.setTradingSignal(this);
        btnRefresh.setVisible(true);
        intTableSymbol();
        loadPrefrences();
        // RefreshTimer is a field initializer, so it already exists when the constructor body runs
        // and can be passed to the thread here.
        if (refresh == null) {
            refresh = new Thread(RefreshTimer);
            refresh.start();
        }

    }

    /**
     * Only clears the flag. A thread that is already sleeping still wakes, runs one more
     * loadPrefrences, and only then sees the flag and exits.
     */
    public void stopTradingSignal() {
        isRun = false;
    }

    /**
     * Asks for data for the whole saved symbol list. It is called at construction, by the Refresh
     * button and every 90 seconds. The length test skips the request when the list is empty or a
     * single character, such as a lone ";".
     */
    public void loadPrefrences() {
        if (LogCommon.TradingSymbols.length() > 1) {
            lblMessage.setText("Getting data of all symbol");
            lblMessage.setIcon(loaderIcon);
            try {
                // Runs on a separate named thread so the caller does not block. The label set just
                // above stays visible until a reply or setErrorResult changes it.
                LoadLogs accSt = new LoadLogs("TradingSignalAllSymbols=", true);
                new ThreadWithName(accSt, "TradingSignalAllSymbols").start();
            } catch (Exception ex) {
                ex.printStackTrace();
                mediator.PrintLog(ex, "");
            }
        } else {
            lblMessage.setText(" ");
            lblMessage.setIcon(null);
        }
    }

    /**
     * Rebuilds TradingSymbols with one entry per table row, writing an empty entry for blank rows.
     * For example, rows ABC, blank, DEF give "ABC;;DEF;" and so on. Keeping every position lets
     * intTableSymbol put each symbol back on the same row later.
     */
    public void removeSymbolFormFeed() {
        LogCommon.TradingSymbols = "";
        for (int i = 0; i < tblSignal.getRowCount(); i++) {
            if (tblSignal.getValueAt(i, 0) != null) {
                LogCommon.TradingSymbols = LogCommon.TradingSymbols + tblSignal.getValueAt(i, 0) + ";";
            } else {
                LogCommon.TradingSymbols = LogCommon.TradingSymbols + ";";
            }
        }
        mediator.sendFeedSymbols("", "Technical Singal (For SC) : removeSymbolFormFeed ");
    }

    public void setErrorResult() {
        lblMessage.setForeground(Color.BLACK);
        lblMessage.setText("Error in loading data");
        lblMessage.setIcon(null);
    }

    /**
     * Linear search over column 0 with trimmed, case-insensitive matching. It returns the first
     * matching row, or -1 when no row matches.
     */
    private int GetRow(String symbol) {
        int k = -1;

        for (int i = 0; i < tblSignal.getRowCount(); i++) {
            if (tblSignal.getValueAt(i, 0) != null) {
                String sym = tblSignal.getValueAt(i, 0).toString();

                if (sym.trim().equalsIgnoreCase(symbol)) {
                    return i;
                }
            }
        }
        return k;
    }

    /**
     * Runs when Enter or Tab is pressed in the Scrip cell editor, before the edited text is
     * committed to the model. The text field is therefore the new value, and the model cell at the
     * selected row still holds the old one.
     */
    private void GetSingalSymbolFeed() {
        Symbol = txtSymbol.getText().trim();
        lblMessage.setText(" ");
        int k = tblSignal.getSelectedRow();

        // A blank entry clears the whole row instead of looking anything up.
        if (Symbol.equalsIgnoreCase("")) {
            emptyRow(k);
            return;
        }
        LogCommon.TradingSymbols = "";
        // Old value of the edited row, kept so that after a duplicate is rejected the selection
        // can move to the row holding that value.
        String symbo = tblSignal.getValueAt(k, 0).toString();

        // Collects every other row's symbol; the edited row is left out so that re-entering a
        // row's own symbol is not seen as a duplicate. Rows holding "" still add an empty ";"
        // entry.
        for (int i = 0; i < tblSignal.getRowCount(); i++) {
            if (tblSignal.getValueAt(i, 0) != null && k != i) {
                String symbol = tblSignal.getValueAt(i, 0).toString();
                LogCommon.TradingSymbols = LogCommon.TradingSymbols + symbol + ";";
            }
        }

        // The list and the symbol are both wrapped in ';' so that only whole entries match. For
        // example, with "ABC;DEF;" the search for ";DEF;" in ";ABC;DEF;" finds DEF, while "DE"
        // does not match. The comparison is case-sensitive.
        if ((";" + LogCommon.TradingSymbols).indexOf(";" + Symbol + ";") >= 0) {
            lblMessage.setText("Scrip already added");
            emptyRow(k);
            // GetRow returns -1 when no row still holds the old value.
            UtilKSE.SelectRow(tblSignal, jScrollPane1, GetRow(symbo));
            return;
        }
        LogCommon.TradingSymbols = LogCommon.TradingSymbols + Symbol + ";";
        lblMessage.setText("Getting data of " + Symbol);
        lblMessage.setIcon(loaderIcon);

        // Only symbols of two or more characters are looked up or added to market watch; a
        // one-character entry just triggers a redraw from the cache.
        if (Symbol.length() > 1) {

            // A symbol already in tradeMap is redrawn from the cache with no new request.
            // Otherwise a LoadLogs request starts on its own thread.
            if (!tradeMap.containsKey(Symbol)) {
                LoadLogs accSt = new LoadLogs("TradingSymbol=", true);
                new Thread(accSt, "TradingSymbol").start();
            } else {
                updateTableNew();
            }
            addSymbolInMarketWatch(txtSymbol.getText());
        } else {
            updateTableNew();
        }
        lblTime.setText("Last Updated Time " + MyTime.getInstance().getTime());
        lblMessage.setText(" ");
        lblMessage.setIcon(null);

    }

    /**
     * Stores the reply for the last entered Symbol and redraws the table. A null, empty or "Null"
     * reply becomes Symbol followed by five ';', so splitting it still gives the indexes 1 to 4
     * that updateTableNew reads, and those columns show blank. The caller gets the feed back with
     * '|' appended.
     */
    public String setSingalFeed(String feed) {

        if (feed == null || feed.equals("") || feed.equalsIgnoreCase("Null")) {
            feed = Symbol + ";;;;;";

        }
        tradeMap.put(Symbol, feed);

        updateTableNew();
        return feed + "|";

    }

    /**
     * Writes through the model's setValueAt, so unlike the direct Vector edits in updateTableNew
     * these changes fire model events.
     */
    private void emptyRow(int selectedRow) {
        for (int i = 0; i < columnNames.length; i++) {
            tblSignal.getModel().setValueAt("", selectedRow, i);
        }
    }

    /**
     * Builds 25 rows of nine empty strings and installs them in tableModel. This replaces the
     * placeholder model that initComponents created.
     */
    private void initTable() {

        for (int i = 0; i < columnNames.length; i++) {
            columns.addElement(columnNames[i].toString());
        }
        for (int k = 0; k < 25; k++) {
            Vector ro = new Vector();
            for (int i = 0; i < columnNames.length; i++) {
                ro.add(i, "");
            }
            rows.addElement(ro);
        }
        tableModel.setDataVector(rows, columns);
        tblSignal.setModel(tableModel);
        tblSignal.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        tblSignal.getColumnModel().getColumn(0).setPreferredWidth(50);
        tblSignal.getColumnModel().getColumn(1).setPreferredWidth(150);
        tblSignal.getColumnModel().getColumn(2).setPreferredWidth(40);
        tblSignal.getColumnModel().getColumn(3).setPreferredWidth(60);
        tblSignal.getColumnModel().getColumn(4).setPreferredWidth(300);
        tblSignal.getColumnModel().getColumn(5).setPreferredWidth(60);
        tblSignal.getColumnModel().getColumn(6).setPreferredWidth(60);
        tblSignal.getColumnModel().getColumn(7).setPreferredWidth(60);
        tblSignal.getColumnModel().getColumn(8).setPreferredWidth(50);

        final Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
        final Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        // Shows a hand cursor over the Details column, marking it as clickable.
        tblSignal.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                TableColumnModel colModel = tblSignal.getColumnModel();
                int vColIndex = colModel.getColumnIndexAtX(e.getX());
                int mColIndex = tblSignal.convertColumnIndexToModel(vColIndex);
                // Passes the model index where getColumnName expects a view index. This works
                // because column reordering is turned off below, which keeps the two equal.
                if ("Details".equalsIgnoreCase(tblSignal.getColumnName(mColIndex).toString())) {
                    tblSignal.setCursor(handCursor);
                } else {
                    tblSignal.setCursor(defaultCursor);
                }
            }
        });

        // Scrip cell text goes through JTextFieldFilter, built with the uppercase letters A to Z.
        txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        txtSymbol.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                // Tab moves focus out of the cell without firing actionPerformed, so it is caught
                // here to run the same lookup that Enter does.
                if (evt.getKeyCode() == 9) { //tab
                    GetSingalSymbolFeed();
                    SetName(txtSymbol.getText());
                }
            }
        });

        txtSymbol.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GetSingalSymbolFeed();
                SetName(txtSymbol.getText());
            }
        });

        txtSymbol.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                txtSymbol.selectAll();
            }
        });

        // The same txtSymbol field is the editor for every Scrip cell, so its listeners act on
        // whichever row is selected.
        TableCellEditor editor = new DefaultCellEditor(txtSymbol);
        tblSignal.getColumn("Scrip").setCellEditor(editor);

        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();

        Enumeration e = tblSignal.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
            ((javax.swing.table.TableColumn) e.nextElement()).setHeaderRenderer(renderer);
        }
        // Reordering stays disabled because the renderer (column == 8) and the mouse handlers
        // compare view positions with model columns.
        tblSignal.getTableHeader().setReorderingAllowed(false);

        JTableHeader header = tblSignal.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        // Shows the full name of the selected row's scrip, or a blank when that row has no value.
        tblSignal.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                int row = tblSignal.getSelectedRow();
                Object ob = tblSignal.getValueAt(row, 0);
                if (ob != null) {
                    SetName(ob.toString());

                } else {
                    lblScripName.setText(" ");
                }
            }
        });

    }

    /**
     * Puts saved symbols back in the rows, one ';' entry per row. For example, "ABC;;DEF;" splits
     * with limit -1 into "ABC", "", "DEF", "". Rows 0 to 3 get those values, and rows 4 to 24 fall
     * into the catch and get "". Each value is inserted at index 0, ahead of the blanks that
     * initTable put there.
     */
    private void intTableSymbol() {
       String[] symbols = LogCommon.TradingSymbols.split("\\;", -1);
       for (int i = 0; i < 25; i++) {
           Vector v = (Vector) rows.get(i);
           try {
               v.add(0,symbols[i]);
           } catch (Exception ex){
                v.add(0,"");
           }
       }
    }

    /**
     * Installs one renderer per column. Each renderer picks its format by the column's header name
     * and takes its colour from column 2 (Last Signal Type) of the same row.
     */
    public void setRender() {
        final Color buyColorBG = new Color(0, 199, 206);
        final Color sellColorBG = new Color(214, 178, 189);
        for (int k = 0; k < columnNames.length; k++) {
            tblSignal.getColumn((String) columnNames[k]).setCellRenderer(new DefaultTableCellRenderer() {
                @Override
                public Component getTableCellRendererComponent(JTable tblDataTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    String val = "";
                    String prefix = "";
                    JLabel cell = (JLabel) super.getTableCellRendererComponent(tblDataTable, value, isSelected, hasFocus, row, column);
                    cell.setForeground(Color.BLACK);
                    Color finalBGColor = null;
                    try {

                        // A Buy signal shows the condition for the opposite trade. For example,
                        // type "Buy" with next-signal value 101.5 renders as " Sell Today When
                        // Price Closes Below 101.5 ". The prefix is used only in the Next Signal
                        // column.
                        if (tblDataTable.getModel().getValueAt(row, 2) != null) {
                            String colorCondition = tblDataTable.getModel().getValueAt(row, 2) + "";
                            if (colorCondition.equalsIgnoreCase("Buy")) {
                                prefix = "Sell Today When Price Closes Below ";
                                finalBGColor = buyColorBG;
                            } else if (colorCondition.equalsIgnoreCase("Sell")) {
                                prefix = "Buy Today When Price Closes Above ";
                                finalBGColor = sellColorBG;
                            } else {
                                finalBGColor = null;
                            }
                        }

                        // Position 8 is Details; its stored value is ignored and replaced by link
                        // text.
                        if (column == 8) { // the Details column shows a link instead of its value
                            value = "";
                        }
                        // The literal text "Null" from a feed is shown as blank, the same as a
                        // real null.
                        if (value == null || value.toString().equalsIgnoreCase("Null")) {
                            val = "";
                        } else if (value != null) {
                            val = value.toString();
                        }
                        if ("Details".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                            // Rows with no scrip show no link. Every other column below also goes
                            // blank when column 0 is empty, so unused rows look empty even if
                            // stale values remain.
                            if (tblDataTable.getValueAt(row, 0) == null || tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {

                            } else {
                                cell.setText("<HTMl><U>Details</U></HTML>");
                                cell.setHorizontalAlignment(SwingConstants.CENTER);
                                cell.setForeground(MyColors.ForgotPincodeFG);
                                cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                            }

                        } else if ("Scrip".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                            if (tblDataTable.getValueAt(row, 0) != null) {
                                if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                                    cell.setText("");
                                } else {
                                    cell.setText(" " + val + " ");
                                    cell.setHorizontalAlignment(SwingConstants.LEFT);
                                    cell.setForeground(Color.BLACK);
                                    cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                                }
                            }
                        } else if ("Last\nSignal\nDate".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                            if (tblDataTable.getValueAt(row, 0) != null) {
                                if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                                    cell.setText("");
                                } else {
                                    cell.setHorizontalAlignment(SwingConstants.LEFT);
                                    cell.setText(" " + val + " ");
                                    cell.setFont(plainFont);
                                }
                            }
                        } else if ("Last\nSignal\nType".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                            if (tblDataTable.getValueAt(row, 0) != null) {
                                if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                                    cell.setText("");
                                } else {
                                    cell.setText(" " + val + " ");
                                    cell.setHorizontalAlignment(SwingConstants.LEFT);
                                    cell.setFont(plainFont);
                                }
                            }
                        } else if ("Last\nSignal\nRate".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                            if (tblDataTable.getValueAt(row, 0) != null) {
                                if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                                    cell.setText("");
                                } else {
                                    // Rate and price columns go through Util.format2digit and are
                                    // right-aligned.
                                    cell.setText(Util.format2digit(val) + " ");
                                    cell.setHorizontalAlignment(SwingConstants.RIGHT);
                                    cell.setFont(plainFont);
                                }
                            }
                        } else if ("Next Signal".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                            if (tblDataTable.getValueAt(row, 0) != null) {
                                if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                                    cell.setText("");
                                } else {
                                    cell.setText(" " + prefix + val + " ");
                                    cell.setHorizontalAlignment(SwingConstants.LEFT);
                                    cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                                }
                            }
                        } else if ("Current".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                            if (tblDataTable.getValueAt(row, 0) != null) {
                                if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                                    cell.setText("");
                                } else {
                                    cell.setText(Util.format2digit(val) + " ");
                                    cell.setHorizontalAlignment(SwingConstants.RIGHT);
                                    cell.setForeground(Color.BLACK);
                                    cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                                }
                            }
                        } else if ("High".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                            if (tblDataTable.getValueAt(row, 0) != null) {
                                if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                                    cell.setText("");
                                } else {
                                    cell.setText(Util.format2digit(val) + " ");
                                    cell.setHorizontalAlignment(SwingConstants.RIGHT);
                                    cell.setForeground(Color.BLACK);
                                    cell.setFont(plainFont);
                                }
                            }
                        } else if ("Low".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {

                            if (tblDataTable.getValueAt(row, 0) != null) {
                                if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                                    cell.setText("");
                                } else {
                                    cell.setText(Util.format2digit(val) + " ");
                                    cell.setHorizontalAlignment(SwingConstants.RIGHT);
                                    cell.setForeground(Color.BLACK);
                                    cell.setFont(plainFont);
                                }
                            }
                        }

                        // Rows without a Buy or Sell type get alternating even/odd stripes.
                        // Selection colour is applied last, so it overrides both the stripes and
                        // the signal colours.
                        if (finalBGColor == null) {
                            if (row % 2 == 0) {
                                cell.setBackground(MyColors.cellRenderEven);
                            } else {
                                cell.setBackground(MyColors.cellRenderOdd);
                            }

                        } else {
                            cell.setBackground(finalBGColor);
                        }
                        if (isSelected) {
                            cell.setBackground(MyColors.SelectionFG);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return cell;
                }
            });
        }

    }

    public void printall() {
        Iterator iterator = tradeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            iterator.next();
        }
    }

    /**
     * Redraws every row from tradeMap and the live market feed. Empty rows have columns 1 to 7
     * cleared; columnNames.length - 2 is 7 and j + 1 runs from 1 to 7, so Details is left alone.
     * It is synchronized together with the overload below, so the two never interleave on one
     * instance.
     */
    public synchronized void updateTableNew() {
        for (int row = 0; row < tblSignal.getRowCount(); row++) {
            String symbol = "";
            // Default when the symbol has no cached feed. It splits into eight empty fields, so
            // indexes 1 to 4 read below are always present.
            String feed = ";;;;;;;";
            if (tblSignal.getValueAt(row, 0) == null) {

                for (int j = 0; j < columnNames.length - 2; j++) {
                    tblSignal.getModel().setValueAt("", row, j + 1);
                }
            } else if (tblSignal.getValueAt(row, 0).toString().equalsIgnoreCase("")) {

                for (int j = 0; j < columnNames.length - 2; j++) {
                    tblSignal.getModel().setValueAt("", row, j + 1);
                }
            } else {
                symbol = tblSignal.getValueAt(row, 0).toString();
                // The map lookup uses the cell text as is, but the market-feed lookup below
                // upper-cases it.
                if (tradeMap.containsKey(symbol)) {
                    feed = tradeMap.get(symbol).toString();
                    // A stored "Null" feed leaves the row's current values unchanged.
                    if (feed.equalsIgnoreCase("Null")) {
                        continue;
                    }
                }
                String[] columnVal = feed.split("\\;", -1);
                Vector ro = (Vector) rows.get(row);
                String rate = GetCurrentHighLow(columnVal[0].toUpperCase());
                // Always three parts, because GetCurrentHighLow returns "||" when there is no
                // feed: current, high, low.
                String[] crHilow = rate.split("\\|", -1);

                for (int col = 0; col < columnNames.length; col++) {
                    String val = "";
                    if (col == 1) {
                        val = columnVal[1];
                        // remove then add at the same index replaces the element in place. Feed
                        // fields 1 to 4 fill columns 1 to 4, and the live prices fill columns 5 to
                        // 7.
                        ro.remove(col);
                        ro.add(col, val);
                    } else if (col == 2) {
                        val = columnVal[2];
                        ro.remove(col);
                        ro.add(col, val);
                    } else if (col == 3) {
                        val = columnVal[3];
                        ro.remove(col);
                        ro.add(col, val);
                    } else if (col == 4) {
                        val = columnVal[4];
                        ro.remove(col);
                        ro.add(col, val);
                    } else if (col == 5) {
                        val = crHilow[0];
                        ro.remove(col);
                        ro.add(col, val);
                    } else if (col == 6) {
                        val = crHilow[1];
                        ro.remove(col);
                        ro.add(col, val);
                    } else if (col == 7) {
                        val = crHilow[2];
                        ro.remove(col);
                        ro.add(col, val);
                    }
                }

            }

        }
        // These writes bypass setValueAt and fire no TableModelEvent; addNotify is the only call
        // on the table after them.
        tblSignal.addNotify();

    }

    /**
     * Handles the reply for the whole symbol list. tradeMap is rebuilt from Log first, so an empty
     * Log leaves the map empty and shows "No record found" without touching the rows.
     */
    public synchronized void updateTableNew(String Log) {

        mediator.println("in trading  = " + Log);
        setMapValue(Log);
        if (Log.equalsIgnoreCase("")) {
            lblMessage.setText("No record found");
            lblMessage.setIcon(null);
            return;
        }

        int rowVal = tblSignal.getRowCount();
        for (int row = 0; row < rowVal; row++) {

            String feed = ";;;;;;;";
            if (tblSignal.getValueAt(row, 0) == null) {
                continue;
            }
            // Symbols are upper-cased to match the keys setMapValue stores. Rows holding "" are
            // not skipped here and get the default empty feed.
            String symbol = tblSignal.getValueAt(row, 0).toString().toUpperCase();
            String rate = GetCurrentHighLow(symbol);
            String[] crHilow = rate.split("\\|", -1);
            if (tradeMap.containsKey(symbol)) {
                feed = tradeMap.get(symbol).toString();
            }
            String[] columnVal = feed.split("\\;", -1);
            Vector ro = (Vector) rows.get(row);

            for (int col = 0; col < columnNames.length; col++) {
                String val = "";
                if (col == 1) {
                    val = columnVal[1];
                    ro.remove(col);
                    ro.add(col, val);
                } else if (col == 2) {
                    val = columnVal[2];
                    ro.remove(col);
                    ro.add(col, val);
                } else if (col == 3) {
                    val = columnVal[3];

                    ro.remove(col);
                    ro.add(col, val);
                } else if (col == 4) {
                    val = columnVal[4];

                    ro.remove(col);
                    ro.add(col, val);
                } else if (col == 5) {
                    val = crHilow[0];
                    ro.remove(col);
                    ro.add(col, val);
                } else if (col == 6) {
                    val = crHilow[1];
                    ro.remove(col);
                    ro.add(col, val);
                } else if (col == 7) {
                    val = crHilow[2];

                    ro.remove(col);
                    ro.add(col, val);
                }

            }

        }
        tblSignal.addNotify();

        lblTime.setText("Last Updated Time " + MyTime.getInstance().getTime());
        lblMessage.setText(" ");
        lblMessage.setIcon(null);
    }

    /**
     * Rebuilds tradeMap from a reply of '|'-terminated rows. For
     * "ABC;d;Buy;10;12|DEF;d;Sell;9;8|", the split gives three parts, and the loop stops before
     * the last one, which is the empty text after the final '|'.
     */
    private void setMapValue(String Log) {
        String[] rowVal = Log.split("\\|", -1);
        tradeMap.clear();

        for (int row = 0; row < rowVal.length - 1; row++) {
            if (!rowVal[row].trim().equalsIgnoreCase("")) {
                String[] columnVal = rowVal[row].split("\\;", -1);
                // Rows with a blank or "null" symbol, or with fewer than five ';' fields, are
                // dropped, so index 4 is always present for stored rows.
                if (columnVal[0].trim().equalsIgnoreCase("") || columnVal[0].equalsIgnoreCase("null") || columnVal.length < 5) {
                    continue;
                }
                String symbol = columnVal[0].toString().toUpperCase();
                // When a symbol appears twice, the first row wins.
                if (!tradeMap.containsKey(symbol)) {
                    tradeMap.put(symbol, rowVal[row]);
                }
            }
        }
    }

    /**
     * Returns "last|high|low" from the market-watch feed for the symbol and its market, or "||"
     * when no feed exists. A missing feed therefore shows blank prices instead of failing the
     * split.
     */
    private String GetCurrentHighLow(String symbol) {
        String rate = "||";
        MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(symbol, UtilKSE.GetMarketFromsymbol(symbol));
        if (mktFeed != null) {
            rate = mktFeed.lTrdPrice + "|" + mktFeed.high + "|" + mktFeed.low;
        }
        return rate;
    }

    /**
     * Sends the symbol list with each entry tagged by its market. For example, "ABC" becomes
     * "ABC:" + market + ";". Empty entries are skipped.
     */
    public void addSymbolInMarketWatch(String s) {
        String symbol2 = UtilKSE.getUniqueSymbols(LogCommon.TradingSymbols, s);
        String withmarket = "";
        String[] symbol = symbol2.split(";");
        for (int i = 0; i < symbol.length; i++) {
            if (!symbol[i].equalsIgnoreCase("")) {
                withmarket += symbol[i] + ":" + UtilKSE.GetMarketFromsymbol(symbol[i]) + ";";
            }
        }
        mediator.sendFeedSymbols(withmarket, "Trading Singal (For SC) : addSymbolInMarketWatch");
    }

    /**
     * Only the part before the first '-' is checked, so "ABC-X" is looked up as "ABC". When the
     * name map is still empty, no validation is done and the mediator title is shown directly.
     */
    public void SetName(String symbol) {
        if (symbol.indexOf("-") >= 0) {
            symbol = symbol.split("\\-", -1)[0];
        }
        if (symbol.length() > 0 && LogCommon.SymbolAndSymbolName.size() > 0 && !LogCommon.SymbolAndSymbolName.containsKey(symbol.trim())) {
            lblScripName.setText("Invalid Scrip");
            lblScripName.setIcon(null);
        } else {
            lblScripName.setText(mediator.getSymbolTitle(symbol));
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        tblSignal = new javax.swing.JTable();
        jSeparator1 = new javax.swing.JSeparator();
        lblScripName = new javax.swing.JLabel();
        btnRefresh = new javax.swing.JButton();
        lblMessage = new javax.swing.JLabel();
        lblTime = new javax.swing.JLabel();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Placeholder model; initTable replaces it with tableModel and the real headers.
        tblSignal.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null, null, null}
            },
            new String [] {
                "Symbol", "Last Signal Date", "Last Signal Type", "Last Signal Trade", "Next Signal", "Current", "High", "Low", "Detail"
            }
        ));
        tblSignal.setName("tblSignal"); // NOI18N
        tblSignal.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblSignalMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblSignal);

        jSeparator1.setName("jSeparator1"); // NOI18N

        lblScripName.setText(" ");
        lblScripName.setName("lblScripName"); // NOI18N

        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/refresh.png"))); // NOI18N
        btnRefresh.setText("Refresh");
        btnRefresh.setName("TradingSignal -> btnRefresh"); // NOI18N
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        lblMessage.setText("Message");
        lblMessage.setName("lblMessage"); // NOI18N

        lblTime.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/lastUpdateTime16.png"))); // NOI18N
        lblTime.setText("Last Updated Time 13:15:55 PKT ");
        lblTime.setName("lblTime"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblScripName, javax.swing.GroupLayout.DEFAULT_SIZE, 313, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblTime)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnRefresh)
                .addContainerGap())
            .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 794, Short.MAX_VALUE)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 794, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                .addGap(3, 3, 3)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnRefresh, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblTime)
                            .addComponent(lblScripName)
                            .addComponent(lblMessage))
                        .addGap(4, 4, 4))))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Records the clicked row's symbol in removeSymbol. A click in the Details column of a
     * non-empty row opens the system browser at AppConfig.tradingSignalURL with the symbol and
     * "&days=30" appended.
     */
    private void tblSignalMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblSignalMouseClicked
        JTable table_ = (JTable) evt.getSource();
        TableColumnModel colModel = table_.getColumnModel();
        removeSymbol = table_.getValueAt(table_.getSelectedRow(), 0) + "";
        int vColIndex = colModel.getColumnIndexAtX(evt.getX());
        int mColIndex = tblSignal.convertColumnIndexToModel(vColIndex);
        if ("Details".equalsIgnoreCase(tblSignal.getColumnName(mColIndex).toString())) {
            try {
                String symbol = tblSignal.getValueAt(tblSignal.getSelectedRow(), 0).toString();
                if (!symbol.equalsIgnoreCase("")) {
                    java.awt.Desktop.getDesktop().browse(java.net.URI.create(AppConfig.tradingSignalURL + symbol + "&days=30"));
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                mediator.PrintLog(ex, "");
            }
        }

    }//GEN-LAST:event_tblSignalMouseClicked

    /**
     * Runs the same reload as the 90-second timer.
     */
    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
        loadPrefrences();
    }//GEN-LAST:event_btnRefreshActionPerformed


    /**
     * Waits before each load, so the first timed load comes 90 seconds after construction; the
     * constructor's own loadPrefrences call covers startup. If the thread is interrupted, the
     * exception ends the loop.
     */
    Runnable RefreshTimer = new Runnable() {
        @Override
        public void run() {

            try {
                while (isRun) {
                    Thread.sleep(90000); // 90 seconds
                    loadPrefrences();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                mediator.PrintLog(ex, "");
            }
        }
    };
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnRefresh;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JLabel lblScripName;
    private javax.swing.JLabel lblTime;
    private javax.swing.JTable tblSignal;
    // End of variables declaration//GEN-END:variables

}
