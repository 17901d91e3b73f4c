package SC;

import CATALYST.Control.MarketFeed;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import RalviNia.MultiLineHeaderRenderer;

import Utilities.LoadLogs;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.IOException;
import java.net.URI;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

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
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kse.util.UtilKSE;

/**
 * The code addresses columns both by index (0 scrip, 1 current price, 2 to 4 P/E values, 5 to 7
 * EPS values, 8 book value, 9 and 10 the 52-week values, 11 the link) and by header text, so a
 * change to one must be matched in the other.
 */
public class FundamentalForm extends javax.swing.JPanel {

    /**
     * Loop condition of RefreshTimer. stopFundamentalForm clears it, and the thread exits only
     * after finishing the sleep and reload it is in, so one more reload may still run.
     */
    private boolean isRun = true;
    public static String SCMktSymbols = "";
    /**
     * Replaces the generated model in initTable. Only column 0 (scrip) and column 7 (estimated
     * EPS) accept edits, matching the two cell editors that initTable installs.
     */
    DefaultTableModel tableModel = new javax.swing.table.DefaultTableModel() {

        public boolean isCellEditable(int row, int col) {
            if (col != 0 && col != 7) {
                return false;
            } else {
                return true;
            }
        }
    };
    /**
     * Data vectors handed to tableModel.setDataVector. rows receives 25 empty Vectors, which
     * DefaultTableModel pads with nulls up to the column count, so an unused row reads as null in
     * column 0.
     */
    public Vector rows = new Vector();
    public Vector columns = new Vector();
    /**
     * Header texts double as column identifiers: getColumn("Scrip"), getColumn("EPS (Est)") and
     * every branch of the renderer match these exact strings, embedded newlines included, so
     * renaming a header means renaming it in all those places.
     */
    Object[] columnNames = {"Scrip", "Current", "PE\n(L.A)", "PE\n(C.AZ)", "PE\n(Est)", "EPS\n(Last Annual)", "EPS (Latest)", "EPS (Est)", "Book Value", "52 W\nHigh", "52 W\nLow", "Details"};
    /**
     * Set on each table click to the scrip text of the selected row; string concatenation turns an
     * empty cell into the text "null".
     */
    String removeSymbol = "";
    String allLog = "";
    Font plainFont = AppConfig.defaultPlanFont;
    /**
     * Static text of the estimated-EPS editor, rewritten on every key release; GetFeed appends it
     * to the cached record. It starts at "1".
     */
    public static String epsSt = "1";
    Queue symbolQueue = new LinkedList();
    Thread configThread = null;
    /**
     * Editor for the Scrip column. Committing with Enter or Tab goes through GetSingalSymbolFeed,
     * and losing focus saves the list.
     */
    JTextField txtSymbol = new JTextField();
    /**
     * Cache from scrip to its raw ";"-separated record. setMapValue clears and refills it from a
     * full batch, setSingalFeed adds one entry, and GetFeed and the three table updates read it.
     */
    HashMap symbolMap = new HashMap();
    Thread refresh = null;
    Mediator mediator = Mediator.getInstance();
    /**
     * Shown in lblMessage while a load is in progress.
     */
    ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));
    /**
     * Static scrip being fetched singly. GetSingalSymbolFeed sets it and setSingalFeed uses it as
     * the key for the reply, so a second fetch started before the first reply arrives changes the
     * key that the reply is filed under.
     */
    public static String Symbol = "";

    /**
     * Creates new form FundamentalForm
     */
    public FundamentalForm() {
        // initComponents must come first because it creates tblFundamentals and the labels.
        // initTable then swaps in tableModel with 25 rows, which intTableSymbol needs before it
        // writes saved scrips into rows by position.
        initComponents();
        lblScripName.setFont(lblScripName.getFont().deriveFont(Font.BOLD));
        initTable();
        setRender();
        mediator.setFundamental(this);
        btnRefresh.setVisible(true);
        intTableSymbol();
        // Makes the first data request for the restored scrips.
        loadPrefrences();

        if (refresh == null) {
            // Runs RefreshTimer, which repeats loadPrefrences every 90 seconds until
            // stopFundamentalForm is called.
            refresh = new Thread(RefreshTimer, "Fundamental Form");
            refresh.start();
        }
    }

    /**
     * Only lowers the flag and does not interrupt the refresh thread, so that thread ends after
     * its current sleep of up to 90 seconds.
     */
    public void stopFundamentalForm() {
        this.isRun = false;
    }

    /**
     * Keeps the part before the first ":" of each ";"-separated entry, each followed by ";".
     * Example: "ABC:5;XYZ:;:;" splits into "ABC:5", "XYZ:", ":" and "", giving "ABC;XYZ;;".
     * Entries without ":" are dropped, and input with no ";" returns "".
     */
    public String getOnlySymbols(String FundamentalSymbols) {
        String sn = "";
        if (FundamentalSymbols.indexOf(";") >= 0) {
            String[] both = FundamentalSymbols.split("\\;", -1);
            for (int i = 0; i < both.length; i++) {
                if (both[i].indexOf(":") >= 0) {
                    sn = sn + both[i].split("\\:", -1)[0] + ";";
                }
            }
        }
        return sn;
    }

    /**
     * Ends a load with a fixed error text; like setResult, it also removes the loader icon that
     * loadPrefrences or GetSingalSymbolFeed put up.
     */
    public void setErrorResult() {
        lblMessage.setText("Error in loading data");
        lblMessage.setIcon(null);
    }

    public void setResult(String msg) {
        lblMessage.setText(msg);
        lblMessage.setIcon(null);
    }

    /**
     * Rebuilds the table from LogCommon.FundamentalSymbols. Entry i goes to row i, with the scrip
     * in column 0 and the saved estimate in column 7. Positions line up because saveSymbolString
     * writes one entry per row, ":;" for empty ones, so blank rows between scrips are kept; those
     * empty entries write "" into both cells. The trailing "" after the last ";" has no ":" and is
     * skipped.
     */
    private void intTableSymbol() {
        String sss = LogCommon.FundamentalSymbols;
        if (sss.indexOf(";") >= 0) {
            String[] both = sss.split("\\;", -1);
            for (int i = 0; i < both.length; i++) {
                if (both[i].indexOf(":") >= 0) {
                    String[] both2 = both[i].split("\\:", -1);
                    tblFundamentals.setValueAt(both2[0], i, 0);
                    tblFundamentals.setValueAt(both2[1], i, 7);
                }
            }
        }

    }

    /**
     * Serialises each row as "scrip:eps;" into the shared LogCommon.FundamentalSymbols, which
     * intTableSymbol and loadPrefrences read back. Example: rows holding ABC with estimate 12,
     * then an empty row, then XYZ with no estimate give "ABC:12;:;XYZ:;", followed by ":;" for
     * each remaining row. It is called whenever either editor loses focus.
     */
    private void saveSymbolString() {
        LogCommon.FundamentalSymbols = "";
        String symbol = "";
        for (int i = 0; i < tblFundamentals.getRowCount(); i++) {
            if (tblFundamentals.getValueAt(i, 0) != null) {
                symbol = tblFundamentals.getValueAt(i, 0).toString();
                String eps = "";
                if (tblFundamentals.getValueAt(i, 7) != null) {
                    eps = tblFundamentals.getValueAt(i, 7).toString();
                }
                // A null estimate becomes "", so the entry still has its ":" and intTableSymbol
                // splits it into two parts. A row cleared by emptyRow also ends up as ":;".
                LogCommon.FundamentalSymbols = LogCommon.FundamentalSymbols + symbol + ":" + eps + ";";
            } else {
                // Placeholder that keeps the entry count equal to the row count.
                LogCommon.FundamentalSymbols = LogCommon.FundamentalSymbols + ":;";
            }
        }
    }

    /**
     * Starts a background LoadLogs request for all scrips when the saved list has more than one
     * character; otherwise it only blanks the message. Once saveSymbolString has run, the list
     * holds at least ":;" per row (50 characters for 25 rows), so the request is made even when
     * every row is empty.
     */
    private void loadPrefrences() {
        if (LogCommon.FundamentalSymbols.length() > 1) {
            lblMessage.setText("Getting data of all Scrip");
            // The icon stays until a later step clears it, for example updateTableNew(String),
            // setResult or setErrorResult.
            lblMessage.setIcon(loaderIcon);
            try {
                // The request runs on its own thread, so the constructor, the refresh thread and
                // the Refresh button return at once. A failure while creating or starting it is
                // logged and leaves the loading message showing.
                LoadLogs accSt = new LoadLogs("FundamentalAllSymbols=", true);
                Thread t = new Thread(accSt, "FundamentalAllSymbols");
                t.start();
            } catch (Exception ex) {
                mediator.PrintLog(ex, "");
                ex.printStackTrace();
            }
        } else {
            lblMessage.setText(" ");
            lblMessage.setIcon(null);
        }
    }

    /**
     * Installs the model, column widths, hover cursor, the two cell editors with their listeners,
     * the header renderer and the selection listener. The constructor calls it once.
     */
    private void initTable() {
        for (int i = 0; i < columnNames.length; i++) {
            columns.addElement((String) columnNames[i]);
        }
        // 25 fixed rows; no method here adds or removes rows, so saved entries and row positions
        // stay in step.
        for (int k = 0; k < 25; k++) {
            rows.addElement(new Vector());
            tblFundamentals.addNotify();
        }
        tableModel.setDataVector(rows, columns);
        tblFundamentals.setModel(tableModel);
        // With reordering off, view and model column indexes stay equal. The hover and click
        // handlers and the renderer depend on this when they look up column names.
        tblFundamentals.getTableHeader().setReorderingAllowed(false);
        tblFundamentals.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        tblFundamentals.getColumnModel().getColumn(0).setPreferredWidth(50);
        tblFundamentals.getColumnModel().getColumn(1).setPreferredWidth(50);
        tblFundamentals.getColumnModel().getColumn(2).setPreferredWidth(50);
        tblFundamentals.getColumnModel().getColumn(3).setPreferredWidth(60);
        tblFundamentals.getColumnModel().getColumn(4).setPreferredWidth(50);
        tblFundamentals.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblFundamentals.getColumnModel().getColumn(6).setPreferredWidth(115);
        tblFundamentals.getColumnModel().getColumn(7).setPreferredWidth(60);
        tblFundamentals.getColumnModel().getColumn(8).setPreferredWidth(90);
        tblFundamentals.getColumnModel().getColumn(9).setPreferredWidth(40);
        tblFundamentals.getColumnModel().getColumn(10).setPreferredWidth(40);
        tblFundamentals.getColumnModel().getColumn(11).setPreferredWidth(50);

        JTableHeader header = tblFundamentals.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

        // Cursor objects are created once and reused on every mouse move.
        final Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
        final Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        tblFundamentals.addMouseMotionListener(new MouseMotionAdapter() {

            // Shows a hand cursor while the pointer is over the Details column, whose cells the
            // click handler opens as a web link.
            public void mouseMoved(MouseEvent e) {
                TableColumnModel colModel = tblFundamentals.getColumnModel();
                int vColIndex = colModel.getColumnIndexAtX(e.getX());
                int mColIndex = tblFundamentals.convertColumnIndexToModel(vColIndex);
                if ("Details".equalsIgnoreCase(tblFundamentals.getColumnName(mColIndex).toString())) {
                    tblFundamentals.setCursor(handCursor);
                } else {
                    tblFundamentals.setCursor(defaultCursor);
                }
            }
        });

        // The filter is built from the upper-case letters. The duplicate check and the symbolMap
        // lookups compare case-sensitively, so scrips are expected in upper case.
        txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        // Tab does not fire an ActionEvent, so it is caught here to give it the same effect as
        // Enter: fetch the scrip and show its name.
        txtSymbol.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_TAB) {
                    GetSingalSymbolFeed();
                    SetName(txtSymbol.getText());
                }
            }
        });
        txtSymbol.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                GetSingalSymbolFeed();
                SetName(txtSymbol.getText());
            }
        });
        // Selecting all on focus lets a new scrip overwrite the old one. Losing focus writes the
        // whole table back to the saved list.
        txtSymbol.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent e) {
                txtSymbol.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
                super.focusLost(e);
                saveSymbolString();
            }
        });
        // getColumn finds the column by its identifier, which setDataVector took from columnNames,
        // so "Scrip" must match that array exactly.
        javax.swing.table.TableCellEditor editor = new javax.swing.DefaultCellEditor(txtSymbol);
        tblFundamentals.getColumn("Scrip").setCellEditor(editor);

        // Editor for the estimated-EPS column; its filter is built from the digits.
        final JTextField txtEPS = new JTextField();
        txtEPS.setDocument(new JTextFieldFilter("0123456789"));
        txtEPS.setHorizontalAlignment(SwingConstants.RIGHT);
        txtEPS.addKeyListener(new KeyAdapter() {

            // Enter recomputes only the selected row through GetFeed and updateTableRow. The
            // selected row's scrip cell must hold a value. epsSt already holds the typed text
            // because keyReleased has run for every earlier key.
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (txtEPS.getText().length() > 0) {

                        String symbol = tblFundamentals.getValueAt(tblFundamentals.getSelectedRow(), 0).toString();
                        updateTableRow(GetFeed(symbol.trim().toUpperCase(), epsSt));
                    }
                }
            }

            // Updates the shared estimate on every key release, so epsSt follows the editor text
            // even before the edit is committed.
            public void keyReleased(KeyEvent evt) {
                epsSt = txtEPS.getText();
            }
        });
        txtEPS.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent e) {
                txtEPS.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
                super.focusLost(e);
                saveSymbolString();
            }
        });
        javax.swing.table.TableCellEditor editor1 = new javax.swing.DefaultCellEditor(txtEPS);
        tblFundamentals.getColumn("EPS (Est)").setCellEditor(editor1);

        // One renderer instance serves every header.
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        Enumeration e = tblFundamentals.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
            ((TableColumn) e.nextElement()).setHeaderRenderer(renderer);
        }
        // Shows the name of the scrip in the newly selected row, or a blank when that row has no
        // scrip.
        tblFundamentals.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                int row = tblFundamentals.getSelectedRow();
                Object ob = tblFundamentals.getValueAt(row, 0);
                if (ob != null) {
                    SetName(ob.toString());
                } else {
                    lblScripName.setText(" ");
                }
            }
        });
    }

    /**
     * Shows the title for a scrip, or "Invalid Scrip" when LogCommon.SymbolAndSymbolName is
     * non-empty and does not contain the trimmed scrip. Any suffix after "-" is dropped first, so
     * "ABC-XD" is checked as "ABC". An empty scrip or an empty name table skips the check and asks
     * the mediator for the title directly.
     */
    public void SetName(String symbol) {
        if (symbol.indexOf("-") >= 0) {
            symbol = symbol.split("\\-", -1)[0];
        }
        if (symbol.length() <= 0 || LogCommon.SymbolAndSymbolName.size() <= 0 || LogCommon.SymbolAndSymbolName.containsKey(symbol.trim())) {
            lblScripName.setText(mediator.getSymbolTitle(symbol));
        } else {
            lblScripName.setText("Invalid Scrip");
            lblScripName.setIcon(null);
        }

    }

    /**
     * Handles a committed scrip in the editor. An empty entry clears the row. A duplicate of
     * another row clears this row and selects the existing one. Otherwise the data comes from
     * symbolMap or from a new LoadLogs request, and the editor text is passed to
     * addSymbolInMarketWatch.
     */
    private void GetSingalSymbolFeed() {
        Symbol = txtSymbol.getText().trim();
        lblMessage.setText("");
        // The selected row is the row being edited; it is left out of the duplicate check and
        // emptied when the entry is rejected.
        int k = tblFundamentals.getSelectedRow();
        if (Symbol.equalsIgnoreCase("")) {
            emptyRow(k);
            return;
        }

        // Collects each other non-null scrip, each followed by ";". Rows emptied by emptyRow hold
        // "" and add a bare ";", which cannot match a non-empty scrip.
        String otherSymbols = "";
        for (int i = 0; i < tblFundamentals.getRowCount(); i++) {
            if (tblFundamentals.getValueAt(i, 0) != null) {
                if (k != i) {
                    String symbol = tblFundamentals.getValueAt(i, 0).toString();
                    otherSymbols = otherSymbols + symbol + ";";
                }
            }
        }

        // match whole entries only, so a scrip that is part of another one's name is not rejected
        if ((";" + otherSymbols).indexOf(";" + Symbol + ";") >= 0) {
            lblMessage.setText("Scrip already added");
            emptyRow(k);
            // GetRow finds the row that already holds the scrip, so the selection moves to it.
            UtilKSE.SelectRow(tblFundamentals, jScrollPane1, GetRow(Symbol));
            return;
        }

        lblMessage.setText("Getting data of " + Symbol);
        lblMessage.setIcon(loaderIcon);

        // A one-letter entry is never fetched or sent to the feed; the table is only redrawn from
        // the cache.
        if (Symbol.length() > 1) {
            // A scrip already cached is shown at once; otherwise a single-scrip LoadLogs request
            // runs on its own thread.
            if (!symbolMap.containsKey(Symbol)) {
                LoadLogs accSt = new LoadLogs("FundamentalSymbol=", true);
                Thread t = new Thread(accSt, "FundamentalAllSymbols");
                t.start();
            } else {
                updateTableNew();
            }
            addSymbolInMarketWatch(txtSymbol.getText());
        } else {
            updateTableNew();
        }
        // These lines run right after the request thread starts, so the time label and the cleared
        // message do not wait for its data.
        lblTime.setText("Last Updated Time " + MyTime.getInstance().getTime());
        lblMessage.setText(" ");
        lblMessage.setIcon(null);
    }

    /**
     * Files the reply under the scrip in Symbol and redraws every row. A null, empty or "Null"
     * reply becomes a placeholder of Symbol plus 11 ";" (12 fields), so the row shows blanks.
     * Returns the stored record followed by "|".
     */
    public String setSingalFeed(String feed) {
        if (feed == null || feed.equals("") || feed.equalsIgnoreCase("Null")) {
            feed = Symbol + ";;;;;;;;;;;";
        }
        // Stored even when it is the placeholder, so a later GetSingalSymbolFeed for the same
        // scrip finds it cached and does not fetch again, until the next batch replaces the map.
        symbolMap.put(Symbol, feed);
        updateTableNew();
        return feed + "|";
    }

    /**
     * Recomputes only the selected row from one record shaped like GetFeed's output, which must
     * split into at least 10 fields. Fields: 0 scrip, 1 last-annual EPS, 2 latest EPS, 3 book
     * value, 4 and 5 the 52-week high and low, 6 to 8 text appended after fields 1 to 3, and 9 the
     * estimated EPS. Columns 0 and 7 are not written. Synchronized on this panel together with
     * both updateTableNew methods.
     */
    public synchronized void updateTableRow(String Log) {
        int row = tblFundamentals.getSelectedRow();
        String[] columnVal = Log.split("\\;", -1);
        // Column 1 sets current before columns 2 to 4 divide by it, so the column order of the
        // loop matters.
        double current = 1.0;
        // The estimate defaults to 1, so column 4 shows the price itself when no usable estimate
        // exists. "0", "-3" and "" leave 1; "1.5" fails Integer.parseInt, is logged, and also
        // leaves 1.
        int eps = 1;
        for (int col = 0; col < columnNames.length; col++) {
            if (!columnVal[9].equals("") && columnVal[9] != null) {
                try {
                    eps = Integer.parseInt(columnVal[9]);
                    if (eps <= 0) {
                        eps = 1;
                    }
                } catch (Exception ex) {
                    mediator.PrintLog(ex, "");
                    ex.printStackTrace();
                }
            }
            String val = "";
            if (col == 0) {
            } else if (col == 1) {
                // Column 1 always comes from the live price, never from the record.
                current = GetCurrentRate(columnVal[0].toUpperCase());
                val = current + "";
                tblFundamentals.setValueAt(val, row, 1);
            } else if (col == 2) {
                if ((columnVal[1] != null) && (!columnVal[1].equals(""))) {
                    val = Util.round((current / Double.parseDouble(columnVal[1])), 2) + "";
                    tblFundamentals.setValueAt(val, row, 2);
                } else {
                    val = "";
                    tblFundamentals.setValueAt(val, row, 2);
                }
            } else if (col == 3) {
                // Annualises the latest EPS before dividing the price by it. The period is the
                // number between the first "(" and the next "M" in field 7: 3 multiplies the EPS
                // by 4, 6 by 2, 9 by 1.333, and 12 or any other number leaves it as is. Example:
                // price 100 with latest EPS 5 and "(3M" gives 100 / 20 = 5.0.
                if ((columnVal[2] != null) && (!columnVal[2].equals(""))) {
                    int month = 0;
                    String ss = columnVal[7].split("\\(", -1)[1];
                    String stMonth = ss.split("M", -1)[0];
                    double div = 0;
                    try {
                        month = Integer.parseInt(stMonth);
                        if (month == 3) {
                            div = Double.parseDouble(columnVal[2]) * 4;
                            val = Util.round((current / div), 2) + "";
                            tblFundamentals.setValueAt(val, row, 3);
                        } else if (month == 6) {
                            div = Double.parseDouble(columnVal[2]) * 2;
                            val = Util.round((current / div), 2) + "";
                            tblFundamentals.setValueAt(val, row, 3);
                        } else if (month == 9) {
                            div = Double.parseDouble(columnVal[2]) * 1.333;
                            val = Util.round((current / div), 2) + "";
                            tblFundamentals.setValueAt(val, row, 3);
                        } else if (month == 12) {
                            div = Double.parseDouble(columnVal[2]);
                            val = Util.round((current / div), 2) + "";
                            tblFundamentals.setValueAt(val, row, 3);
                        } else {
                            div = Double.parseDouble(columnVal[2]);
                            val = Util.round((current / div), 2) + "";
                            tblFundamentals.setValueAt(val, row, 3);
                        }
                    } catch (NumberFormatException ex) {
                        div = Double.parseDouble(columnVal[2]);
                        val = Util.round((current / div), 2) + "";
                        tblFundamentals.setValueAt(val, row, 3);
                        ex.printStackTrace();
                        mediator.PrintLog(ex, "");
                    }
                } else {
                    val = "";
                    tblFundamentals.setValueAt(val, row, 3);
                }
            } else if (col == 4) {
                // Price over the integer estimate, rounded to 2 places: price 120 with estimate 12
                // gives 10.0.
                val = Util.round((current / eps), 2) + "";
                tblFundamentals.setValueAt(val, row, 4);
            } else if (col == 5) {
                if ((columnVal[1] != null) && (!columnVal[1].equals(""))) {
                    // Rounded value, then a space and the text of field 6.
                    val = Util.round(Double.parseDouble(columnVal[1]), 2) + " " + columnVal[6];
                    tblFundamentals.setValueAt(val, row, 5);
                } else {
                    val = "";
                    tblFundamentals.setValueAt(val, row, 5);
                }
            } else if (col == 6) {
                if ((columnVal[2] != null) && (!columnVal[2].equals(""))) {
                    val = Util.round(Double.parseDouble(columnVal[2]), 2) + " " + columnVal[7];
                    tblFundamentals.setValueAt(val, row, 6);
                } else {
                    val = "";
                    tblFundamentals.setValueAt(val, row, 6);
                }
            } else if (col == 7) {
                // the estimated EPS column is edited by the user
            } else if (col == 8) {
                if ((columnVal[3] != null) && (!columnVal[3].equals(""))) {
                    val = Util.round(Double.parseDouble(columnVal[3]), 2) + " " + columnVal[8];
                    tblFundamentals.setValueAt(val, row, 8);
                } else {
                    val = "";
                    tblFundamentals.setValueAt(val, row, 8);
                }
            } else if (col == 9) {
                if ((columnVal[4] != null) && (!columnVal[4].equals(""))) {
                    val = Util.round(Double.parseDouble(columnVal[4]), 2) + "";
                    tblFundamentals.setValueAt(val, row, 9);
                } else {
                    val = "";
                    tblFundamentals.setValueAt(val, row, 9);
                }
            } else if (col == 10) {
                if ((columnVal[5] != null) && (!columnVal[5].equals(""))) {
                    val = Util.round(Double.parseDouble(columnVal[5]), 2) + "";
                    tblFundamentals.setValueAt(val, row, 10);
                } else {
                    val = "";
                    tblFundamentals.setValueAt(val, row, 10);
                }
            }
        }
        tblFundamentals.repaint();
    }

    /**
     * Redraws every row from symbolMap without new data, reading each row's estimate from column
     * 7. Rows with no scrip have columns 1 to 10 blanked, estimate included; column 11 is left to
     * the renderer. A scrip missing from the map gets a placeholder of the scrip plus 12 ";", so
     * only columns 0, 1 and 4 get values.
     */
    public synchronized void updateTableNew() {
        for (int row = 0; row < tblFundamentals.getRowCount(); row++) {
            String symbol = "";
            String feed = ";;;;;;;;;;;;";
            if (tblFundamentals.getValueAt(row, 0) == null) {
                for (int j = 0; j < columnNames.length - 2; j++) {
                    tblFundamentals.setValueAt("", row, j + 1);
                }
                continue;
            }
            if (tblFundamentals.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                for (int j = 0; j < columnNames.length - 2; j++) {
                    tblFundamentals.setValueAt("", row, j + 1);
                }
                continue;
            } else {
                symbol = tblFundamentals.getValueAt(row, 0).toString();
                feed = symbol + feed;
                // The lookup uses the cell text as it is, while updateTableNew(String) upper-cases
                // it first. A stored "Null" skips the row and leaves its old values.
                if (symbolMap.containsKey(symbol)) {
                    feed = symbolMap.get(symbol).toString();
                    if (feed.equalsIgnoreCase("Null")) {
                        continue;
                    }
                }
            }
            String[] columnVal = feed.split("\\;", -1);
            // The estimate is read as a double and truncated: "12.9" gives 12. Empty, "0.5",
            // negative or unreadable text gives 1.
            String steps = "1";
            if (tblFundamentals.getValueAt(row, 7) == null) {
                steps = "1";
            } else {
                steps = tblFundamentals.getValueAt(row, 7).toString().toString();
            }

            double current = 1.0;
            int eps = 1;
            if (steps.equalsIgnoreCase("")) {
                eps = 1;
            } else {
                try {
                    eps = (int) Double.parseDouble(steps);
                    if (eps <= 0) {
                        eps = 1;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mediator.PrintLog(ex, "");
                }
            }
            for (int col = 0; col < columnNames.length; col++) {
                String val = "";
                if (col == 0) {
                    // Column 0 is rewritten in upper case.
                    val = columnVal[0].toUpperCase();
                    tblFundamentals.setValueAt(val, row, 0);
                } else if (col == 1) {
                    current = GetCurrentRate(columnVal[0].toUpperCase());
                    val = current + "";
                    tblFundamentals.setValueAt(val, row, 1);
                } else if (col == 2) {
                    if ((columnVal[1] != null) && (!columnVal[1].equals(""))) {
                        val = Util.round((current / Double.parseDouble(columnVal[1])), 2) + "";
                        tblFundamentals.setValueAt(val, row, 2);
                    } else {
                        val = "";
                        tblFundamentals.setValueAt(val, row, 2);
                    }
                } else if (col == 3) {
                    if ((columnVal[2] != null) && (!columnVal[2].equals(""))) {
                        int month = 0;
                        String ss = columnVal[7].split("\\(", -1)[1];
                        String stMonth = ss.split("M", -1)[0];
                        double div = 0;
                        try {
                            month = Integer.parseInt(stMonth);
                            if (month == 3) {
                                div = Double.parseDouble(columnVal[2]) * 4;
                                val = Util.round((current / div), 2) + "";
                                tblFundamentals.setValueAt(val, row, 3);
                            } else if (month == 6) {
                                div = Double.parseDouble(columnVal[2]) * 2;
                                val = Util.round((current / div), 2) + "";
                                tblFundamentals.setValueAt(val, row, 3);
                            } else if (month == 9) {
                                div = Double.parseDouble(columnVal[2]) * 1.333;
                                val = Util.round((current / div), 2) + "";
                                tblFundamentals.setValueAt(val, row, 3);
                            } else if (month == 12) {
                                div = Double.parseDouble(columnVal[2]);
                                val = Util.round((current / div), 2) + "";
                                tblFundamentals.setValueAt(val, row, 3);
                            } else {
                                div = Double.parseDouble(columnVal[2]);
                                val = Util.round((current / div), 2) + "";
                                tblFundamentals.setValueAt(val, row, 3);
                            }
                        } catch (NumberFormatException ex) {
                            div = Double.parseDouble(columnVal[2]);
                            val = Util.round((current / div), 2) + "";
                            tblFundamentals.setValueAt(val, row, 3);
                            ex.printStackTrace();
                            mediator.PrintLog(ex, "");
                        }
                    } else {
                        val = "";
                        tblFundamentals.setValueAt(val, row, 3);

                    }
                } else if (col == 4) {
                    val = Util.round((current / eps), 2) + "";
                    tblFundamentals.setValueAt(val, row, 4);
                } else if (col == 5) {
                    if ((columnVal[1] != null) && (!columnVal[1].equals(""))) {
                        val = Util.round(Double.parseDouble(columnVal[1]), 2) + " " + columnVal[6];
                        tblFundamentals.setValueAt(val, row, 5);
                    } else {
                        val = "";
                        tblFundamentals.setValueAt(val, row, 5);
                    }
                } else if (col == 6) {
                    if ((columnVal[2] != null) && (!columnVal[2].equals(""))) {
                        val = Util.round(Double.parseDouble(columnVal[2]), 2) + " " + columnVal[7];
                        tblFundamentals.setValueAt(val, row, 6);
                    } else {
                        val = "";
                        tblFundamentals.setValueAt(val, row, 6);
                    }
                } else if (col == 7) {
                    // the estimated EPS column is edited by the user
                } else if (col == 8) {
                    if ((columnVal[3] != null) && (!columnVal[3].equals(""))) {
                        val = Util.round(Double.parseDouble(columnVal[3]), 2) + " " + columnVal[8];
                        tblFundamentals.setValueAt(val, row, 8);
                    } else {
                        val = "";
                        tblFundamentals.setValueAt(val, row, 8);
                    }
                } else if (col == 9) {
                    if ((columnVal[4] != null) && (!columnVal[4].equals(""))) {
                        val = Util.round(Double.parseDouble(columnVal[4]), 2) + "";
                        tblFundamentals.setValueAt(val, row, 9);
                    } else {
                        val = "";
                        tblFundamentals.setValueAt(val, row, 9);
                    }
                } else if (col == 10) {
                    if ((columnVal[5] != null) && (!columnVal[5].equals(""))) {
                        val = Util.round(Double.parseDouble(columnVal[5]), 2) + "";
                        tblFundamentals.setValueAt(val, row, 10);
                    } else {
                        val = "";
                        tblFundamentals.setValueAt(val, row, 10);
                    }
                }
            }
        }
        tblFundamentals.addNotify();
        tblFundamentals.repaint();
    }

    /**
     * Takes a full batch of "|"-terminated records. setMapValue replaces the whole cache first,
     * even for an empty batch. Each row with a scrip is then recomputed as in updateTableNew(),
     * and the time label is stamped. A scrip missing from the batch gets a placeholder of the
     * scrip plus 9 ";", whose 10 fields cover every index read below.
     */
    public synchronized void updateTableNew(String Log) {
        setMapValue(Log);
        // An empty batch leaves symbolMap empty and the table untouched, and shows "No record
        // found".
        if (Log.equalsIgnoreCase("")) {
            lblMessage.setText("No record found");
            lblMessage.setIcon(null);
            return;
        }

        int rowVal = tblFundamentals.getRowCount();
        for (int row = 0; row < rowVal; row++) {

            if (tblFundamentals.getValueAt(row, 0) == null || tblFundamentals.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                continue;
            }
            // Upper-cased to match the keys that setMapValue writes.
            String symbol = tblFundamentals.getValueAt(row, 0).toString().toUpperCase();
            String feed = symbol + ";;;;;;;;;";
            if (symbolMap.containsKey(symbol)) {
                feed = symbolMap.get(symbol).toString();
            }

            String steps = "1";

            if (tblFundamentals.getValueAt(row, 7) == null) {
                steps = "1";
            } else {
                steps = tblFundamentals.getValueAt(row, 7).toString().trim();
            }
            String[] columnVal = feed.split("\\;", -1);
            double current = 1.0;
            int eps = 1;
            for (int col = 0; col < columnNames.length; col++) {
                // The estimate is re-read for every column with the same result: blank text keeps
                // 1, and "7.8" truncates to 7.
                if (!(steps.equals("") || steps == null)) {

                    try {

                        eps = (int) Double.parseDouble(steps);
                        if (eps <= 0) {
                            eps = 1;
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ex.printStackTrace();
                        mediator.PrintLog(ex, "");
                    }
                }
                String val = "";
                if (col == 0) {
                    val = columnVal[0].toUpperCase();
                    tblFundamentals.setValueAt(val, row, col);
                } else if (col == 1) {
                    current = GetCurrentRate(columnVal[0].toUpperCase());
                    val = current + "";
                    tblFundamentals.setValueAt(val, row, col);
                } else if (col == 2) {
                    if ((columnVal[1] != null) && (!columnVal[1].equals(""))) {
                        val = Util.round((current / Double.parseDouble(columnVal[1])), 2) + "";
                        tblFundamentals.setValueAt(val, row, col);
                    } else {
                        val = "";
                        tblFundamentals.setValueAt(val, row, col);
                    }
                } else if (col == 3) {
                    if ((columnVal[2] != null) && (!columnVal[2].equals(""))) {
                        int month = 0;
                        String ss = columnVal[7].split("\\(", -1)[1];
                        String stMonth = ss.split("M", -1)[0];
                        double div = 0;
                        try {
                            month = Integer.parseInt(stMonth);
                            if (month == 3) {
                                div = Double.parseDouble(columnVal[2]) * 4;
                                val = Util.round((current / div), 2) + "";
                                tblFundamentals.setValueAt(val, row, col);
                            } else if (month == 6) {
                                div = Double.parseDouble(columnVal[2]) * 2;
                                val = Util.round((current / div), 2) + "";
                                tblFundamentals.setValueAt(val, row, col);
                            } else if (month == 9) {
                                div = Double.parseDouble(columnVal[2]) * 1.333;
                                val = Util.round((current / div), 2) + "";
                                tblFundamentals.setValueAt(val, row, col);
                            } else if (month == 12) {
                                div = Double.parseDouble(columnVal[2]);
                                val = Util.round((current / div), 2) + "";
                                tblFundamentals.setValueAt(val, row, col);
                            } else {
                                div = Double.parseDouble(columnVal[2]);
                                val = Util.round((current / div), 2) + "";
                                tblFundamentals.setValueAt(val, row, col);
                            }
                        } catch (NumberFormatException ex) {
                            div = Double.parseDouble(columnVal[2]);
                            val = Util.round((current / div), 2) + "";
                            tblFundamentals.setValueAt(val, row, col);
                            ex.printStackTrace();
                            mediator.PrintLog(ex, "");
                        }
                    } else {
                        val = "";
                        tblFundamentals.setValueAt(val, row, col);
                    }
                } else if (col == 4) {
                    val = Util.round((current / eps), 2) + "";
                    tblFundamentals.setValueAt(val, row, col);
                } else if (col == 5) {
                    if ((columnVal[1] != null) && (!columnVal[1].equals(""))) {
                        val = Util.round(Double.parseDouble(columnVal[1]), 2) + " " + columnVal[6];
                        tblFundamentals.setValueAt(val, row, col);
                    } else {
                        val = "";
                        tblFundamentals.setValueAt(val, row, col);
                    }
                } else if (col == 6) {
                    if ((columnVal[2] != null) && (!columnVal[2].equals(""))) {
                        val = Util.round(Double.parseDouble(columnVal[2]), 2) + " " + columnVal[7];
                        tblFundamentals.setValueAt(val, row, col);
                    } else {
                        val = "";
                        tblFundamentals.setValueAt(val, row, col);
                    }
                } else if (col == 7) {
                    // the estimated EPS column is edited by the user
                } else if (col == 8) {
                    if ((columnVal[3] != null) && (!columnVal[3].equals(""))) {
                        val = Util.round(Double.parseDouble(columnVal[3]), 2) + " " + columnVal[8];
                        tblFundamentals.setValueAt(val, row, col);
                    } else {
                        val = "";
                        tblFundamentals.setValueAt(val, row, col);
                    }
                } else if (col == 9) {
                    if ((columnVal[4] != null) && (!columnVal[4].equals(""))) {
                        val = Util.round(Double.parseDouble(columnVal[4]), 2) + "";
                        tblFundamentals.setValueAt(val, row, col);
                    } else {
                        val = "";
                        tblFundamentals.setValueAt(val, row, col);
                    }
                } else if (col == 10) {
                    if ((columnVal[5] != null) && (!columnVal[5].equals(""))) {
                        val = Util.round(Double.parseDouble(columnVal[5]), 2) + "";
                        tblFundamentals.setValueAt(val, row, col);
                    } else {
                        val = "";
                        tblFundamentals.setValueAt(val, row, col);
                    }
                }
            }
        }
        tblFundamentals.addNotify();
        tblFundamentals.repaint();
        lblTime.setText("Last Updated Time " + MyTime.getInstance().getTime());
        lblMessage.setText(" ");
        lblMessage.setIcon(null);
    }

    /**
     * Writes "" rather than null into all 12 cells of the model row. Code that reads column 0
     * treats "" like null: it renders blank, is saved as ":;" and is skipped by the updates. The
     * argument is used as a model row, which equals the view row because no sorter is set.
     */
    private void emptyRow(int selectedRow) {

        for (int i = 0; i < columnNames.length; i++) {
            tblFundamentals.getModel().setValueAt("", selectedRow, i);
        }
    }

    /**
     * Returns the first row whose trimmed scrip equals the argument, ignoring case, or -1 when
     * none does.
     */
    private int GetRow(String symbol) {
        int k = -1;
        for (int i = 0; i < tblFundamentals.getRowCount(); i++) {
            if (tblFundamentals.getValueAt(i, 0) != null) {
                String sym = tblFundamentals.getValueAt(i, 0).toString();
                if (sym.trim().equalsIgnoreCase(symbol)) {
                    return i;
                }
            }
        }
        return k;
    }

    /**
     * Rebuilds symbolMap from records separated by "|". The piece after the last "|" is never
     * read, so each record must end with "|": "ABC;1;2;3;4|XYZ;5;6;7;8|" stores both, while a
     * final record without "|" is dropped. A record is kept only if its scrip is non-blank and not
     * "null" and it has at least 5 fields. The first record for a scrip wins and is stored whole
     * under the upper-case scrip.
     */
    private void setMapValue(String Log) {
        symbolMap.clear();
        String[] rowVal = Log.split("\\|", -1);
        for (int row = 0; row < rowVal.length - 1; row++) {
            if (!rowVal[row].trim().equalsIgnoreCase("")) {
                String[] columnVal = rowVal[row].split("\\;", -1);
                if (!columnVal[0].trim().equalsIgnoreCase("") && !columnVal[0].equalsIgnoreCase("null") && columnVal.length >= 5) {
                    String symbol = columnVal[0].toString().toUpperCase();
                    if (!symbolMap.containsKey(symbol)) {
                        symbolMap.put(symbol, rowVal[row]);
                    }
                }
            }
        }
    }

    /**
     * Installs one renderer for all columns and chooses the style by header text. Rows whose scrip
     * is "" show empty text; rows whose scrip is null keep the default text, which is empty for
     * null values. Selection colour overrides the row stripes.
     */
    private void setRender() {
        tblFundamentals.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {

            final Color redColor = new Color(247, 59, 59);
            final Color greenColor = new Color(13, 153, 13);
            final Color mehndiColor = new Color(107, 111, 61);

            public Component getTableCellRendererComponent(JTable tblDataTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                String val = "";
                // The default renderer supplies the base label, with the table's colours and font
                // and the value's text, before the per-column styling below.
                JLabel cell = (JLabel) super.getTableCellRendererComponent(tblDataTable, value, isSelected, hasFocus, row, column);
                cell.setBackground(new Color(74, 74, 74));

                // "Null" text from feed records is shown as blank.
                if (value == null || value.toString().equalsIgnoreCase("Null")) {
                    val = "";
                } else {
                    if (value != null) {
                        val = value.toString();
                    }
                }
                // The link text appears only for rows with a scrip; the click handler opens the
                // page for the selected row's scrip.
                if ("Details".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                    if (tblDataTable.getValueAt(row, 0) == null || tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                    } else {
                        cell.setText("<HTMl><U>Details</U></HTML>");
                        cell.setHorizontalAlignment(CENTER);
                        cell.setForeground(MyColors.ForgotPincodeFG);
                        cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                    }
                } else if ("Scrip".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                    if (tblDataTable.getValueAt(row, 0) == null) {
                    } else if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                        cell.setText("");
                    } else {
                        cell.setText(" " + val + " ");
                        cell.setHorizontalAlignment(LEFT);
                        cell.setForeground(Color.BLACK);
                        cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                    }
                } else if ("Current".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                    if (tblDataTable.getValueAt(row, 0) == null) {
                    } else if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                        cell.setText("");
                    } else {
                        // The price, P/E and 52-week columns pass through Util.format2digit and
                        // the estimate through Util.format0digit. The EPS and book-value columns
                        // show the stored text, which already carries its appended field text.
                        cell.setText(Util.format2digit(val) + " ");
                        cell.setHorizontalAlignment(RIGHT);
                        cell.setForeground(Color.BLACK);
                        cell.setFont(plainFont);
                    }
                } else if ("PE\n(L.A)".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                    if (tblDataTable.getValueAt(row, 0) == null) {
                    } else if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                        cell.setText("");
                    } else {
                        cell.setText(Util.format2digit(val) + " ");
                        cell.setHorizontalAlignment(RIGHT);
                        cell.setForeground(redColor);
                        cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                    }
                } else if ("PE\n(C.AZ)".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                    if (tblDataTable.getValueAt(row, 0) == null) {
                    } else if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                        cell.setText("");
                    } else {
                        cell.setText(Util.format2digit(val) + " ");
                        cell.setHorizontalAlignment(RIGHT);
                        cell.setForeground(mehndiColor);
                        cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                    }
                } else if ("PE\n(Est)".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                    if (tblDataTable.getValueAt(row, 0) == null) {
                    } else if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                        cell.setText("");
                    } else {
                        cell.setText(Util.format2digit(val) + " ");
                        cell.setHorizontalAlignment(RIGHT);
                        cell.setForeground(greenColor);
                        cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                    }
                } else if ("EPS\n(Last Annual)".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                    if (tblDataTable.getValueAt(row, 0) == null) {
                    } else if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                        cell.setText("");
                    } else {
                        cell.setText(" " + val + " ");
                        cell.setHorizontalAlignment(RIGHT);
                        cell.setForeground(redColor);
                        cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                    }
                } else if ("EPS (Latest)".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                    if (tblDataTable.getValueAt(row, 0) == null) {
                    } else if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                        cell.setText("");
                    } else {
                        cell.setText(" " + val + " ");
                        cell.setHorizontalAlignment(RIGHT);
                        cell.setForeground(mehndiColor);
                        cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                    }
                } else if ("EPS (Est)".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                    if (tblDataTable.getValueAt(row, 0) == null) {
                    } else if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                        cell.setText("");
                    } else {
                        cell.setText(Util.format0digit(val) + " ");
                        cell.setHorizontalAlignment(RIGHT);
                        cell.setForeground(greenColor);
                        cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                    }
                } else if ("Book Value".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                    if (tblDataTable.getValueAt(row, 0) == null) {
                    } else if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                        cell.setText("");
                    } else {
                        cell.setText(" " + val + " ");
                        cell.setHorizontalAlignment(RIGHT);
                        cell.setForeground(Color.BLACK);
                        cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                    }
                } else if ("52 W\nHigh".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                    if (tblDataTable.getValueAt(row, 0) == null) {
                    } else if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                        cell.setText("");
                    } else {
                        cell.setText(Util.format2digit(val) + " ");
                        cell.setHorizontalAlignment(RIGHT);
                        cell.setForeground(Color.BLACK);
                        cell.setFont(plainFont);
                    }
                } else if ("52 W\nLow".equalsIgnoreCase(tblDataTable.getColumnName(column).toString())) {
                    if (tblDataTable.getValueAt(row, 0) == null) {
                    } else if (tblDataTable.getValueAt(row, 0).toString().equalsIgnoreCase("")) {
                        cell.setText("");
                    } else {
                        cell.setText(Util.format2digit(val) + " ");
                        cell.setHorizontalAlignment(RIGHT);
                        cell.setForeground(Color.BLACK);
                        cell.setFont(plainFont);
                    }
                }
                // Stripes alternate by view row, and a selected cell takes the selection colour
                // instead.
                if (row % 2 == 0) {
                    cell.setBackground(MyColors.cellRenderEven);
                } else {
                    cell.setBackground(MyColors.cellRenderOdd);
                }
                if (isSelected) {
                    cell.setBackground(MyColors.SelectionFG);
                }

                return cell;
            }
        });
    }

    /**
     * Builds the single-record text that updateTableRow expects: the cached record with epsSt and
     * ";" appended, then "|". Because epsSt is appended directly, it becomes field 9 only when the
     * cached record ends with ";" after field 8; for example, "ABC;…;h;" plus "12;" reads 12 as
     * field 9. A scrip not in the cache gives the scrip plus 11 ";" and "|", whose field 9 is
     * empty, so the estimate falls back to 1. The lookup is case-sensitive.
     */
    public String GetFeed(String symbol, String eps) {
        String feed = "";
        String logFeed = "";

        if (symbolMap.containsKey(symbol)) {
            feed = symbolMap.get(symbol) + "";
            if (feed == null || feed.equals("") || feed.equalsIgnoreCase("Null")) {
                feed = feed + symbol + ";;;;;;;;;;;";
            } else if (epsSt == null) {
                feed = feed + ";";
            } else {
                feed = feed + epsSt + ";";
            }
            logFeed = logFeed + feed + "|";
        } else {
            logFeed = symbol + ";;;;;;;;;;;" + "|";
        }
        return logFeed;
    }

    /**
     * Turns a ";"-separated scrip list into "scrip:market;" pairs, with the market from
     * UtilKSE.GetMarketFromsymbol, and passes them to the mediator in one call. Empty entries are
     * skipped, so "ABC;;XYZ" yields two pairs.
     */
    public void addSymbolInMarketWatch(String symbolList) {
        String symbol2 = symbolList;
        String withmarket = "";
        String[] symbol = symbol2.split(";");
        for (int i = 0; i < symbol.length; i++) {
            if (!symbol[i].equalsIgnoreCase("")) {
                withmarket = withmarket + symbol[i] + ":" + UtilKSE.GetMarketFromsymbol(symbol[i]) + ";";
            }
        }
        mediator.sendFeedSymbols(withmarket, "Fundatental (For SC): addSymbolInMarketWatch ");
    }

    /**
     * Sends an empty list through the same mediator call.
     */
    public void removeSymbolFormFeed() {
        mediator.sendFeedSymbols("", "Fundatental (For SC): removeSymbolFormFeed ");
    }

    /**
     * Last trade price from the market-watch panel's feed for the scrip and its market, or 0 when
     * there is no feed. A price of 0 makes every P/E quotient 0 before rounding.
     */
    private double GetCurrentRate(String symbol) {
        double rate = 0;
        MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(symbol, UtilKSE.GetMarketFromsymbol(symbol));

        if (mktFeed != null) {
            rate = Double.parseDouble(mktFeed.lTrdPrice);
        }
        return rate;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated setup. Its table model, headers and edit flags are replaced by tableModel in
        // initTable, so model changes here have no effect; the components, listeners and layout
        // stay as built.
        jScrollPane1 = new javax.swing.JScrollPane();
        tblFundamentals = new javax.swing.JTable();
        lblScripName = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        btnRefresh = new javax.swing.JButton();
        lblMessage = new javax.swing.JLabel();
        lblTime = new javax.swing.JLabel();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        tblFundamentals.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null, null, null, null, null, null}
            },
            new String [] {
                "Symbol*", "Current", "PE(L.A)", "PE(C.AZ)", "PE(Est)", "EPS(Last Annual)", "EPS(Latest)", "EPS(Est)", "Book Value", "52 W High", "52 W Low", "Detail"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Integer.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class
            };
            boolean[] canEdit = new boolean [] {
                true, false, false, false, false, false, false, true, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tblFundamentals.setName("tblFundamentals"); // NOI18N
        tblFundamentals.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblFundamentalsMouseClicked(evt);
            }
        });
        tblFundamentals.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tblFundamentalsKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tblFundamentals);

        lblScripName.setText(" ");
        lblScripName.setName("lblScripName"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/refresh.png"))); // NOI18N
        btnRefresh.setText("Refresh");
        btnRefresh.setName("FundamentalForm -> btnRefresh"); // NOI18N
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        lblMessage.setText("Message");
        lblMessage.setName("lblMessage"); // NOI18N

        lblTime.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/lastUpdateTime16.png"))); // NOI18N
        lblTime.setText("Last updated Time 88:88:88 PKT");
        lblTime.setName("lblTime"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblScripName, javax.swing.GroupLayout.DEFAULT_SIZE, 267, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 165, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblTime, javax.swing.GroupLayout.PREFERRED_SIZE, 184, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRefresh)
                .addContainerGap())
            .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 751, Short.MAX_VALUE)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 751, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                .addGap(3, 3, 3)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(btnRefresh)
                        .addComponent(lblTime)
                        .addComponent(lblMessage))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(lblScripName)
                        .addGap(4, 4, 4))))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Stores the selected row's scrip in removeSymbol. For a click in the Details column on a row
     * with a scrip, it opens AppConfig.fundamentalURL followed by the scrip and "&days=30" in the
     * system browser. An IOException from the browser call is logged.
     */
    private void tblFundamentalsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblFundamentalsMouseClicked
        final JTable table_ = (JTable) evt.getSource();
        removeSymbol = table_.getValueAt(table_.getSelectedRow(), 0) + "";
        final TableColumnModel colModel = table_.getColumnModel();
        final int vColIndex = colModel.getColumnIndexAtX(evt.getX());
        // Uses the same column lookup as the hover cursor, so the hand cursor and the clickable
        // area match.
        final int mColIndex = tblFundamentals.convertColumnIndexToModel(vColIndex);
        if ("Details".equalsIgnoreCase(tblFundamentals.getColumnName(mColIndex).toString())) {
            try {
                Object symbolValue = tblFundamentals.getValueAt(tblFundamentals.getSelectedRow(), 0);
                String symbol = symbolValue == null ? "" : symbolValue.toString();
                if (!symbol.equalsIgnoreCase("")) {
                    Desktop.getDesktop().browse(URI.create(AppConfig.fundamentalURL + symbol + "&days=30"));
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                mediator.PrintLog(ex, "");
            }
        }
    }//GEN-LAST:event_tblFundamentalsMouseClicked

    private void tblFundamentalsKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblFundamentalsKeyPressed

    }//GEN-LAST:event_tblFundamentalsKeyPressed

    /**
     * Runs the same full reload that the timer runs.
     */
    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
        loadPrefrences();

    }//GEN-LAST:event_btnRefreshActionPerformed
Runnable RefreshTimer = new Runnable() { // reloads the data every 90 seconds while the form runs

        public void run() {
            try {
                // The catch is outside the loop, so any exception, an interrupt during the sleep
                // included, stops the periodic reload for good.
                while (isRun) {
                    // The thread sleeps first, so the first periodic reload comes 90 seconds after
                    // the constructor's own request.
                    Thread.sleep(90000);
                    loadPrefrences();
                }

            } catch (Exception ex) {
                mediator.PrintLog(ex, "");
                ex.printStackTrace();
            }
        }
    };
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton btnRefresh;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JLabel lblScripName;
    private javax.swing.JLabel lblTime;
    private javax.swing.JTable tblFundamentals;
    // End of variables declaration//GEN-END:variables

}
