/*
 * Shows a day's order activity in a Swing table, built from one raw text in which records are
 * separated by "|" and each record holds 15 ";"-separated fields. LogRecieved keeps the last
 * usable text in LogString. Every filter change (trader, market, scrip, account, the Buy/Sell
 * boxes, or Enter on the refresh button) re-parses that same text through UpdateTable2,
 * UpdateTableSafe and UpdateTable, which fills the table on the event dispatch thread. A click on
 * the refresh button instead calls GetLog, which clears the table and starts a background loader;
 * the isCallWebService flag blocks a second load until LogRecieved runs again. The report-control
 * callbacks turn the table's current rows into Jasper reports for printing, viewing, saving and
 * PDF export.
 */
package Logs;

import Control.JasperFileChooser;
import Control.ReportControl;
import Control.ReportControlEvent;
import Control.ReportControlListener;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import Utilities.LoadLogs;
import Utilities.LogsTC;
import Utilities.ThreadWithName;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.text.JTextComponent;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import reports.Jasper_Report;
import reports.Report_ActivityLog;

public class ActivityLog extends JPanel implements ActionListener, ItemListener, ReportControlListener {

    /**
     * Shared singleton; the constructor hands this panel to it through setActivityLog.
     */
    Mediator mediator = Mediator.getInstance();
    public String UserName = "";
    /**
     * Last raw log text that passed LogRecieved's checks. Every filter change re-parses this text,
     * so filtering never waits on a new load.
     */
    String LogString = "";
    /**
     * Created in init, so init must run before anything that fills or clears the table.
     */
    CustomTableModel1 tabModel = null;
    /**
     * Rows counted as buys or sells by the latest UpdateTable pass. Both counts are reset to zero
     * at the start of each pass and are shown in the status line.
     */
    int BuyCount = 0;
    int SellCount = 0;
    public static boolean isOpen = false;
    ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));
    /**
     * Field positions inside each ";"-separated record. The same numbers are also the model column
     * positions in the row arrays, so a record needs at least 15 fields, since positions 0 to 14
     * are read directly.
     */
    private static final int indexTrader = 0;
    private static final int indexMarket = 1;
    private static final int indexScrip = 2;
    private static final int indexAccount = 3;
    private static final int indexPrice = 4;
    private static final int indexOrderNo = 5;
    private static final int indexHouseOrderNo = 6;
    private static final int indexTotalVol = 7;
    private static final int indexFillVol = 8;
    private static final int indexRemaining = 9;
    private static final int indexTicket = 10;
    private static final int indexTotalVal = 11;
    private static final int indexAction = 12;
    private static final int indexType = 13;
    private static final int indexTime = 14;

    /**
     * Kept so that updateAccount can uninstall the account autocomplete before it installs a new
     * one on the rebuilt list.
     */
    private AutoCompleteSupport autoComplete; //for Account
    private AutoCompleteSupport autoCompleteScrip;
    private AutoCompleteSupport autoCompleteMarket;
    private JTextComponent editorScrip;
    private JTextComponent editorTrader;
    private LanguageCentre languageCentre = new LanguageCentre();
    /**
     * True while no load is in flight. GetLog starts a load only while this is true and clears it;
     * LogRecieved sets it back to true whatever the response holds.
     */
    private boolean isCallWebService = true;

    private JButton btnRefresh;
    private JComboBox cbAccountNo;
    private JCheckBox cbBuy;
    private JComboBox cbMarkets;
    private JComboBox cbScrip;
    private JCheckBox cbSell;
    private JComboBox cbTrader;
    private JSeparator jSeparator1;
    private JLabel lblAccount;
    private JLabel lblMarket;
    private JLabel lblMessage;
    private JLabel lblSymbol;
    private JLabel lblTrader;
    private ReportControl reportControl1;
    private JScrollPane srp;
    private JTable table;

	/**
	 * Builds the widgets, fills the combos and table, then renders the log text that
	 * LogsKSE.DailyActivityLog already holds, so the panel shows data before any refresh.
	 */
	public ActivityLog(String User) {

        mediator.setActivityLog(this);

        this.UserName = User;
        // initComponents must come first because init fills the combos it creates, and init must
        // come before the column setup below because init replaces the table.
        initComponents();
        init();
        table.setEnabled(false);
        this.setSize((630), 550);
        // If this runs on the event thread, the table is filled at once. The market and scrip
        // models are still being posted by init, so at this point their filters fall back to "ALL"
        // and to the editor text.
        LogRecieved(LogsKSE.DailyActivityLog);

        table.getTableHeader().setReorderingAllowed(false);

        JTableHeader header = table.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        // With auto-resize off, the preferred widths set below are kept, and the scroll pane
        // scrolls sideways when the columns are wider than the view.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // These widths apply to the table that init created. The table from initComponents has
        // already been dropped, so settings made on it would be lost.
        table.getColumnModel().getColumn(indexHouseOrderNo).setPreferredWidth(100);
        table.getColumnModel().getColumn(indexAction).setPreferredWidth(60);
        table.getColumnModel().getColumn(indexType).setPreferredWidth(55);
        table.getColumnModel().getColumn(indexTime).setPreferredWidth(120);
        // Finds the view column whose header equals the localized Type text and moves it to view
        // position 12, so Type appears just before Action. The model order is unchanged, and that
        // order is what getTableRows and the reports read.
        table.moveColumn(table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Type)), indexAction);
        cbSell.setForeground(MyColors.SellBG);
        cbBuy.setForeground(MyColors.BuyBG);

        // Subscribes this panel to the print, view, save and PDF callbacks below.
        reportControl1.addListener(this);
        // Runs last so the localized texts replace the fixed texts that initComponents set.
        setLanguageValues();

    }

    /**
     * This Method recieve the Response String from the CallBack Method and
     * Calls the UpdateTable Method
     *
     * @param Str
     */
    public void LogRecieved(String Str) {
        // Set before any check, so an empty or failed response still re-enables GetLog.
        isCallWebService = true;
        // Both the literal "No Record found" and an empty string mean no data. LogString is not
        // replaced, so the filters keep working on the previous text.
        if (Str.equalsIgnoreCase("No Record found") || Str.equalsIgnoreCase("")) {
            lblMessage.setText(languageCentre.getValue(LanguageConstant.NoRecordsFound));
            lblMessage.setIcon(null);
        } else if (Str.equalsIgnoreCase("Exception")) {
            lblMessage.setText(languageCentre.getValue(LanguageConstant.ErrorInLoadingDailyActivityLog));
            lblMessage.setIcon(null);
        } else {
            // Stored before rendering so that later filter changes re-parse exactly this text.
            LogString = Str;

            // Callers may be on any thread, so rendering goes through UpdateTableSafe.
            UpdateTableSafe(Str);
        }
    }

    /**
     * Clears the table and starts loading the daily activity log in a
     * background thread
     */
    public void GetLog() {
        // Ignores the request while a previous load has not yet been answered through LogRecieved.
        if (isCallWebService == true) {

            isCallWebService = false;
            // Clears the old rows first, so stale data is not shown while the loader icon is up.
            emptyTable();
            LoadLogs loadLogs = new LoadLogs("DAILYACTIVITYLOG=", true, false);
            // The load runs on its own named thread so the event thread stays free; the table is
            // only refilled when LogRecieved is called with the response.
            ThreadWithName threadWithName = new ThreadWithName(loadLogs, "DAILYACTIVITYLOG");
            threadWithName.start();
            lblMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
            lblMessage.setIcon(loaderIcon);
        }
    }

    /**
     * Entry point for every filter listener. The lock covers only the dispatch step, because off
     * the event thread the rendering is posted with invokeLater and runs after the lock is
     * released.
     */
    private synchronized void UpdateTable2(String Logstr) {
        UpdateTableSafe(Logstr);
    }

    /**
     * Runs UpdateTable directly when already on the event dispatch thread; otherwise it posts the
     * work with invokeLater, so the table and labels are changed on that thread.
     */
    private void UpdateTableSafe(final String Logstr) {
        if (SwingUtilities.isEventDispatchThread()) {
            UpdateTable(Logstr);
        } else {
            SwingUtilities.invokeLater(new java.lang.Runnable() {

                @Override
                public void run() {
                    UpdateTable(Logstr);
                }
            });
        }
    }

    /**
     * Parses the raw text, keeps the records that match the current filters, colours and counts
     * them, reformats time and side, swaps the result into the model and writes the status line.
     */
    private void UpdateTable(String Logstr) {
        lblMessage.setText(" ");
        lblMessage.setIcon(null);
        BuyCount = 0;
        SellCount = 0;

        // Text with no ";" (indexOf gives -1) or text starting with ";" (indexOf gives 0) counts
        // as no records; the table keeps whatever rows it had.
        if (Logstr.indexOf(";") < 1) {
            lblMessage.setText(languageCentre.getValue(LanguageConstant.NoRecordsFound));
            return;
        }

        // The -1 limit keeps empty pieces, including trailing ones. Blank pieces are skipped
        // below, so a trailing "|" adds no row.
        String[] list = Logstr.split("\\|", -1);


        // Sized for every piece, but only the first j rows get filled; the exact-size copy is made
        // after the loop.
        Object[][] data = new Object[list.length][15];
        int j = 0;
        for (int i = 0; i < list.length; i++) {
            if (list[i].trim().equalsIgnoreCase("")) {
                continue;
            }
            // The -1 limit keeps empty fields, so positions do not shift. For example, "a;;b;"
            // gives four fields, with the second and fourth empty.
            String[] Val = list[i].split("\\;", -1);

            // The filters are re-read from the combos for every record. While the user is typing
            // and nothing is selected, the trader filter uses the editor's typed text.
            String Trader = "";
            if (cbTrader.getSelectedItem() == null) {
                Trader = editorTrader.getText();
            } else {
                Trader = cbTrader.getSelectedItem().toString();
            }
            // String concatenation turns the selection into text. Unlike trader and scrip, the
            // account filter has no fallback to typed text.
            String Account = cbAccountNo.getSelectedItem() + "";
            // If the market combo has no selection yet (setMarkets has not run), "ALL" is used.
            // setMarkets makes the list strict and selects "ALL", which normally keeps a
            // selection present.
            String Market = cbMarkets.getSelectedItem() == null ? "ALL" : cbMarkets.getSelectedItem().toString().trim();

            String Symbol = "";
            if (cbScrip.getSelectedItem() == null) {
                Symbol = editorScrip.getText();
            } else {
                Symbol = cbScrip.getSelectedItem().toString().trim();
            }
            // "ALL" in the scrip, account or trader filter becomes an empty string, which the
            // match below treats as no filter. Market is left as "ALL" because the match compares
            // with "ALL" directly.
            if (Symbol.equalsIgnoreCase("ALL")) {
                Symbol = "";
            }
            if (Account.equalsIgnoreCase("ALL")) {
                Account = "";
            }
            if (Trader.equalsIgnoreCase("ALL")) {
                Trader = "";
            }

            // Only Sell checked gives "SEL" and only Buy checked gives "BUY". Both checked, or
            // neither, leaves the value empty, which shows every side.
            String Type = "";
            if (cbSell.isSelected()) {
                Type = "SEL";
            }
            if (cbBuy.isSelected()) {
                Type = "BUY";
            }
            if (cbBuy.isSelected() && cbSell.isSelected()) {
                Type = "";
            }

            // A record passes when each field equals its filter, ignoring case and surrounding
            // spaces, or when that filter is blank (or "ALL" for market). For example, with trader
            // "ALL", market "ALL", an empty scrip and account "A1", only records whose account
            // field trims to "a1" in any case pass.
            if ((Val[indexTrader].trim().equalsIgnoreCase(Trader) || Trader.length() <= 0) && ("ALL".equalsIgnoreCase(Market) || Val[indexMarket].trim().equalsIgnoreCase(Market)) && (Val[indexScrip].trim().equalsIgnoreCase(Symbol) || Symbol.length() <= 0) && (Val[indexAccount].trim().equalsIgnoreCase(Account) || Account.length() <= 0)) {
                // A short sell (SHS) is compared as SEL, so the Sell box includes it. Only the
                // local copy changes; the record still carries SHS.
                String temp = Val[indexType].trim();
                if (temp.equalsIgnoreCase("SHS")) {
                    temp = "SEL";
                }
                if (temp.equalsIgnoreCase(Type) || Type.length() <= 0) {

                    // Row colours depend on the action (TRD, CHG, CLX, QUE, REJ, PEN) and the side (BUY, SEL, SHS)
                    Color BGColor = null;
                    Color FGColor = null;


                    // Each test pairs one action with one side, so at most one of them matches. A
                    // pair not listed here, for example CHG with SHS, leaves both colours null and
                    // the row counts as neither buy nor sell.
                    if (Val[indexAction].trim().equalsIgnoreCase("TRD") && Val[indexType].trim().equalsIgnoreCase("BUY")) {
                        BGColor = MyColors.dailyActivityLogBuyBGFill;
                        FGColor = MyColors.dailyActivityLogBuyFGFill;
                        BuyCount++;
                    }

                    // A changed buy keeps a white background and uses only the buy text colour.
                    if (Val[indexAction].trim().equalsIgnoreCase("CHG") && Val[indexType].trim().equalsIgnoreCase("BUY")) {
                        BGColor = Color.WHITE;
                        FGColor = MyColors.dailyActivityLogBuyFGFill;
                        BuyCount++;
                    }
                    if (Val[indexAction].trim().equalsIgnoreCase("CLX") && Val[indexType].trim().equalsIgnoreCase("BUY")) {
                        BGColor = MyColors.dailyActivityLogBuyBGCancel;
                        FGColor = MyColors.dailyActivityLogBuyFGCancel;
                        BuyCount++;
                    }
                    if (Val[indexAction].trim().equalsIgnoreCase("QUE") && Val[indexType].trim().equalsIgnoreCase("BUY")) {
                        BGColor = MyColors.dailyActivityLogBuyBGQ;
                        FGColor = MyColors.dailyActivityLogBuyFGQ;
                        BuyCount++;
                    }
                    if (Val[indexAction].trim().equalsIgnoreCase("REJ") && Val[indexType].trim().equalsIgnoreCase("BUY")) {
                        BGColor = MyColors.dailyActivityLogRejectBG;
                        FGColor = MyColors.dailyActivityLogRejectFG;
                        BuyCount++;
                    }
                    if (Val[indexAction].trim().equalsIgnoreCase("PEN") && Val[indexType].trim().equalsIgnoreCase("BUY")) {
                        BGColor = MyColors.BuyOHRowColor;
                        FGColor = MyColors.BuyOHTxtColor;
                        BuyCount++;
                    }

                    if (Val[indexAction].trim().equalsIgnoreCase("TRD") && Val[indexType].trim().equalsIgnoreCase("SEL")) {
                        BGColor = MyColors.dailyActivityLogSellBGFill;
                        FGColor = MyColors.dailyActivityLogSellFGFill;
                        SellCount++;
                    }
                    // A traded short sell uses the sell colours and counts toward SellCount.
                    if (Val[indexAction].trim().equalsIgnoreCase("TRD") && Val[indexType].trim().equalsIgnoreCase("SHS")) {
                        BGColor = MyColors.dailyActivityLogSellBGFill;
                        FGColor = MyColors.dailyActivityLogSellFGFill;
                        SellCount++;
                    }

                    // A changed sell uses the replaced colours rather than the sell colours.
                    if (Val[indexAction].trim().equalsIgnoreCase("CHG") && Val[indexType].trim().equalsIgnoreCase("SEL")) {

                        BGColor = MyColors.dailyActivityLogBGReplaced;
                        FGColor = MyColors.dailyActivityLogFGReplaced;
                        SellCount++;
                    }
                    if (Val[indexAction].trim().equalsIgnoreCase("CLX") && Val[indexType].trim().equalsIgnoreCase("SEL")) {
                        BGColor = MyColors.dailyActivityLogSellBGCancel;
                        FGColor = MyColors.dailyActivityLogSellFGCancel;
                        SellCount++;
                    }
                    if (Val[indexAction].trim().equalsIgnoreCase("QUE") && Val[indexType].trim().equalsIgnoreCase("SEL")) {
                        BGColor = MyColors.dailyActivityLogSellBGQ;
                        FGColor = MyColors.dailyActivityLogSellFGQ;
                        SellCount++;
                    }
                    // A queued short sell is coloured and counted like a queued sell.
                    if (Val[indexAction].trim().equalsIgnoreCase("QUE") && Val[indexType].trim().equalsIgnoreCase("SHS")) {
                        BGColor = MyColors.dailyActivityLogSellBGQ;
                        FGColor = MyColors.dailyActivityLogSellFGQ;
                        SellCount++;
                    }
                    if (Val[indexAction].trim().equalsIgnoreCase("REJ") && Val[indexType].trim().equalsIgnoreCase("SEL")) {

                        BGColor = MyColors.dailyActivityLogRejectBG;
                        FGColor = MyColors.dailyActivityLogRejectFG;
                        SellCount++;
                    }
                    if (Val[indexAction].trim().equalsIgnoreCase("PEN") && Val[indexType].trim().equalsIgnoreCase("SEL")) {
                        BGColor = MyColors.SelOHRowColor;
                        FGColor = MyColors.SelOHTxtColor;
                        SellCount++;
                    }

                    // Each cell wraps its raw field together with the row's colours and an
                    // alignment: left for text, right for numbers. The renderer in init reads
                    // these values when painting.
                    data[j][indexTrader] = new LogValue(Val[indexTrader], 100, FGColor, BGColor, SwingConstants.LEFT);
                    data[j][indexMarket] = new LogValue(Val[indexMarket], 100, FGColor, BGColor, SwingConstants.LEFT);
                    data[j][indexScrip] = new LogValue(Val[indexScrip], 100, FGColor, BGColor, SwingConstants.LEFT);
                    data[j][indexAccount] = new LogValue(Val[indexAccount], 100, FGColor, BGColor, SwingConstants.LEFT);
                    data[j][indexPrice] = new LogValue(Val[indexPrice], 100, FGColor, BGColor, SwingConstants.RIGHT, "DOUBLE");
                    data[j][indexOrderNo] = new LogValue(Val[indexOrderNo], 100, FGColor, BGColor, SwingConstants.LEFT);
                    data[j][indexHouseOrderNo] = new LogValue(Val[indexHouseOrderNo], 100, FGColor, BGColor, SwingConstants.LEFT);
                    data[j][indexTotalVol] = new LogValue(Val[indexTotalVol], 100, FGColor, BGColor, SwingConstants.RIGHT);
                    data[j][indexFillVol] = new LogValue(Val[indexFillVol], 100, FGColor, BGColor, SwingConstants.RIGHT);
                    data[j][indexRemaining] = new LogValue(Val[indexRemaining], 100, FGColor, BGColor, SwingConstants.RIGHT);
                    data[j][indexTicket] = new LogValue(Val[indexTicket], 100, FGColor, BGColor, SwingConstants.RIGHT);
                    data[j][indexTotalVal] = new LogValue(Val[indexTotalVal], 100, FGColor, BGColor, SwingConstants.RIGHT, "DOUBLE");
                    // Action codes are shown through LogCommon.actionMap, looked up by their
                    // upper-case form; a code that is not in the map is shown as received.
                    if (LogCommon.actionMap.containsKey(Val[indexAction].toUpperCase())) {
                        data[j][indexAction] = new LogValue(LogCommon.actionMap.get(Val[indexAction].toUpperCase()), 100, FGColor, BGColor, SwingConstants.LEFT);
                    } else {
                        data[j][indexAction] = new LogValue(Val[indexAction], 100, FGColor, BGColor, SwingConstants.LEFT);
                    }
                    data[j][indexType] = new LogValue(Val[indexType], 100, FGColor, BGColor, SwingConstants.LEFT);
                    data[j][indexTime] = new LogValue(Val[indexTime], 100, FGColor, BGColor, SwingConstants.LEFT);
                    j++;


                }

            }
        }


        // Copies only the j accepted rows, so the model reports the matching rows and not the
        // number of pieces in the raw text.
        Object[][] Newdata = new Object[j][15];
        for (int k = 0; k < j; k++) {
            for (int L = 0; L < 15; L++) {


                if (L == indexTime) {

                    try {
                        // Rewrites the time from the hour-minute-second then day-month-year form
                        // into the month-name form. A value that fails to parse is kept exactly as
                        // received.
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss-dd-MM-yyyy");
                        Date date = formatter.parse((String) ((LogValue) data[k][L]).Value);
                        formatter = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");
                        ((LogValue) data[k][L]).Value = formatter.format(date);
                        Newdata[k][L] = data[k][L];

                    } catch (Exception e) {

                        Newdata[k][L] = data[k][L];
                    }

                } else if (L == indexType) {

                    // Replaces the side codes with fixed English words. This runs after filtering
                    // and colouring, which used the raw codes, and any other value is left
                    // unchanged.
                    LogValue dt = (LogValue) data[k][L];
                    if (dt.Value.toString().trim().equalsIgnoreCase("SEL")) {
                        dt.Value = "Sell";
                    } else if (dt.Value.toString().trim().equalsIgnoreCase("BUY")) {
                        dt.Value = "Buy";
                    } else if (dt.Value.toString().trim().equalsIgnoreCase("SHS")) {
                        dt.Value = "Short Sell";
                    }
                    Newdata[k][L] = dt;



                } else {
                    Newdata[k][L] = data[k][L];
                }
            }
        }

        // The model's array is replaced rather than edited, and the model is set on the table
        // again so the new rows are picked up.
        tabModel.data = Newdata;
        table.setModel(tabModel);
        tabModel.update();

        // More than one row uses the plural label; 0 or 1 uses the singular. For example, 3 rows
        // with 2 buys and 1 sell read as 3, the records-found text, then Buy (2) and Sell (1).
        if (tabModel.getRowCount() > 1) {
            lblMessage.setText(Util.format0digit(tabModel.getRowCount() + "".trim().replaceAll("\\,", "")) + " " + languageCentre.getValue(LanguageConstant.RecordsFound) + " .     " + languageCentre.getValue(LanguageConstant.Buy) + " (" + Util.format0digit(BuyCount + "") + ")     " + languageCentre.getValue(LanguageConstant.Sell) + " (" + Util.format0digit(SellCount + "") + ")");
        } else {
            lblMessage.setText(Util.format0digit(tabModel.getRowCount() + "".trim().replaceAll("\\,", "")) + " " + languageCentre.getValue(LanguageConstant.RecordFound) + " .     " + languageCentre.getValue(LanguageConstant.Buy) + " (" + Util.format0digit(BuyCount + "") + ")     " + languageCentre.getValue(LanguageConstant.Sell) + " (" + Util.format0digit(SellCount + "") + ")");
        }
        lblMessage.setIcon(null);
    }
    /**
     * This method Creats the box for searching if can search on multiple coloums
     * e.g. ScripSymbol,Account,Market,Trader
     */

    private void init() {
        //box for markets
        setMarkets();
        // Refilters on every key release, so typing in the market box filters the rows as the user
        // types.
        cbMarkets.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                UpdateTable2(LogString);
            }
        });
        // A selection change in the market box also refilters, through actionPerformed.
        cbMarkets.addActionListener(this);

        // Code for AutoComplete ( for ScripSymols )
        setAllScrip();

        // Typing in an editable combo goes to its editor component, so the scrip key listener is
        // attached to the editor instead of the combo.
        editorScrip = (JTextComponent) cbScrip.getEditor().getEditorComponent();
        editorScrip.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {
                UpdateTable2(LogString);
            }
        });

        //code for Traders
        setTreader();

        //code for AutoComplete (for Account)
        ArrayList allAccount = new ArrayList();
        // Accounts come from the keys of LogsTC.accountAll and are sorted, with "ALL" placed first
        // and selected.
        for(String s: LogsTC.accountAll.keySet()) {
            allAccount.add(s);
        }
        Collections.sort(allAccount);
        allAccount.add(0, "ALL");
        cbAccountNo.setModel(new DefaultComboBoxModel(allAccount.toArray()));
        // The handle is stored so that updateAccount can uninstall this autocomplete later.
        autoComplete = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(allAccount.toArray()));
        cbAccountNo.setSelectedItem("ALL");
        cbAccountNo.setEditable(true);
        cbAccountNo.addActionListener(this);
        cbAccountNo.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                UpdateTable2(LogString);
            }
        });


        cbBuy.addItemListener(this);
        cbSell.addItemListener(this);

        // A click reloads from the server through actionPerformed and GetLog, while Enter on the
        // focused button only refilters the text already held, through OnEnter.
        btnRefresh.addActionListener(this);
        btnRefresh.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                OnEnter(evt);
            }
        });

        // Replaces the table built by initComponents; the new table is put into the scroll pane's
        // viewport at the end of this method.
        tabModel = new CustomTableModel1();
        table = new JTable(tabModel);

        // Row height is the line height of LogCommon.LogFont, matching the font that the renderer
        // sets on each cell.
        FontMetrics metrics = getFontMetrics(LogCommon.LogFont);
        int fontHeight = metrics.getHeight();
        table.setRowHeight(fontHeight);

        table.setAutoCreateRowSorter(false);


        // Installs one renderer per column, found by header name from columnNames, so those header
        // names must be unique.
        for (int k = 0; k < tabModel.columnNames.length; k++) {
            table.getColumn(tabModel.columnNames[k]).setCellRenderer(new DefaultTableCellRenderer() {

                @Override
                public Component getTableCellRendererComponent(JTable tblDataTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                
                JLabel ret = (JLabel) super.getTableCellRendererComponent(tblDataTable, value, isSelected, hasFocus, row, column);
                                                            
                ret.setFont(LogCommon.LogFont);
                // For price and total value, the renderer strips commas and formats to two
                // decimals, then writes the result back into the LogValue. For example, "1,234.5"
                // is passed to Util.format2digit as "1234.5". Cells that have been painted
                // therefore hold the formatted text, which getTableRows later reads.
                if(column == indexPrice || column == indexTotalVal) {
                    if (value instanceof LogValue) {
                    LogValue dt = (LogValue) value;
                    dt.Value = Util.format2digit(dt.Value.toString().trim().replaceAll("\\,", ""));
                    ret.setHorizontalAlignment(dt.Align);
                    ret.setBackground(dt.BackColor);
                    ret.setForeground(dt.ForColor);
                    ret.setText(" " + dt.Value.toString().trim() + " ");
                }  
                } else if(column == indexFillVol || column == indexTotalVol || column == indexRemaining) {
                    if (value instanceof LogValue) {
                    LogValue dt = (LogValue) value;
                    dt.Value = Util.format0digit(dt.Value.toString().trim().replaceAll("\\,", ""));
                    ret.setHorizontalAlignment(dt.Align);
                    ret.setBackground(dt.BackColor);
                    ret.setForeground(dt.ForColor);
                    ret.setText(" " + dt.Value.toString().trim() + " ");
                }  
                } else {    
                    // All other columns take only the stored colours and alignment. A value that
                    // is not a LogValue keeps the default rendering, apart from the font.
                    if (value instanceof LogValue) {
                        LogValue dt = (LogValue) value;
                        ret.setHorizontalAlignment(dt.Align);
                        ret.setBackground(dt.BackColor);
                        ret.setForeground(dt.ForColor);
                        ret.setText(" " + dt.Value.toString().trim() + " ");
                    }  
                }
                return ret;
                
                }
            });
        }

        srp.getViewport().add(table);

    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);

    }

    @Override
    public void update(Graphics g) {

        paint(g);
    }

    /**
     * Function to use if we uses refresh button
     * @param evt
     */
    public void OnEnter(KeyEvent evt) {
        // Only the Enter key acts; it refilters the held text without reloading.
        int key = evt.getKeyCode();
        if (key == KeyEvent.VK_ENTER) {
            this.UpdateTable2(LogString);
        }
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Only the refresh button reloads. The account, market and trader combos refilter, while
        // the scrip filter relies on its editor's key listener.
        if (evt.getSource() == btnRefresh) {
            this.GetLog();
        } else if (evt.getSource() == cbAccountNo) {
            this.UpdateTable2(LogString);
        } else if (evt.getSource() == cbMarkets) {
            this.UpdateTable2(LogString);
        } else if (evt.getSource() == cbTrader) {
            this.UpdateTable2(LogString);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Checking or unchecking either side box refilters the held text.
        Object source = e.getItemSelectable();
        if (source == cbBuy || source == cbSell) {
            this.UpdateTable2(LogString);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jSeparator1 = new JSeparator();
        srp = new JScrollPane();
        table = new JTable();
        lblMessage = new JLabel();
        lblMarket = new JLabel();
        cbMarkets = new JComboBox();
        lblSymbol = new JLabel();
        lblTrader = new JLabel();
        cbTrader = new JComboBox();
        lblAccount = new JLabel();
        cbAccountNo = new JComboBox();
        cbBuy = new JCheckBox();
        btnRefresh = new JButton();
        cbSell = new JCheckBox();
        reportControl1 = new ReportControl();
        cbScrip = new JComboBox();

        jSeparator1.setName("jSeparator1"); // NOI18N

        srp.setName("srp"); // NOI18N

        table.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        table.setName("table"); // NOI18N
        srp.setViewportView(table);

        lblMessage.setText("jLabel1");
        lblMessage.setName("lblMessage"); // NOI18N

        lblMarket.setText("Market");
        lblMarket.setName("lblMarket"); // NOI18N

        cbMarkets.setName("cbMarkets"); // NOI18N

        lblSymbol.setText("Scrip");
        lblSymbol.setName("lblSymbol"); // NOI18N

        lblTrader.setText("Trader");
        lblTrader.setName("lblTrader"); // NOI18N

        cbTrader.setName("cbTrader"); // NOI18N

        lblAccount.setText("Account");
        lblAccount.setName("lblAccount"); // NOI18N

        cbAccountNo.setName("cbAccountNo"); // NOI18N

        cbBuy.setText("Buy");
        cbBuy.setName("cbBuy"); // NOI18N

        btnRefresh.setIcon(new ImageIcon(getClass().getResource("/Images/refresh.png"))); // NOI18N
        btnRefresh.setText("Refresh");
        btnRefresh.setToolTipText("Reload from server");
        btnRefresh.setName("Activity log -> btnRefresh"); // NOI18N

        cbSell.setText("Sell");
        cbSell.setName("cbSell"); // NOI18N

        reportControl1.setName("reportControl1");

        cbScrip.setName("cbScrip");

        // Places two rows of filters above the scroll pane, with a separator and the status label
        // below. In these calls, -2 and -1 are GroupLayout's PREFERRED_SIZE and DEFAULT_SIZE.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(srp)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblTrader, -2, 40, -2)
                                .addGap(10, 10, 10)
                                .addComponent(cbTrader, -2, 80, -2)
                                .addGap(10, 10, 10)
                                .addComponent(lblAccount, -2, 50, -2)
                                .addGap(10, 10, 10)
                                .addComponent(cbAccountNo, -2, 80, -2)
                                .addGap(10, 10, 10)
                                .addComponent(cbBuy))
                            .addComponent(lblMessage, -2, 607, -2))
                        .addGap(0, 41, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblMarket, -2, 40, -2)
                        .addGap(10, 10, 10)
                        .addComponent(cbMarkets, -2, 80, -2)
                        .addGap(10, 10, 10)
                        .addComponent(lblSymbol, -2, 50, -2)
                        .addGap(10, 10, 10)
                        .addComponent(cbScrip, -2, 80, -2)
                        .addGap(10, 10, 10)
                        .addComponent(cbSell)
                        .addGap(9, 9, 9)
                        .addComponent(btnRefresh, -2, 165, -2)
                        .addPreferredGap(ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(reportControl1, -2, -1, -2)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lblTrader, -2, 23, -2)
                    .addComponent(cbTrader, -2, 23, -2)
                    .addComponent(lblAccount, -2, 23, -2)
                    .addComponent(cbAccountNo, -2, 23, -2)
                    .addComponent(cbBuy))
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lblMarket, -2, 23, -2)
                    .addComponent(cbMarkets, -2, 23, -2)
                    .addComponent(lblSymbol, -2, 23, -2)
                    .addComponent(cbScrip, -2, 23, -2)
                    .addComponent(cbSell)
                    .addComponent(btnRefresh, -2, 23, -2)
                    .addComponent(reportControl1, -2, -1, -2))
                .addGap(5, 5, 5)
                .addComponent(srp, -1, 80, Short.MAX_VALUE)
                .addGap(6, 6, 6)
                .addComponent(jSeparator1, -2, -1, -2)
                .addGap(3, 3, 3)
                .addComponent(lblMessage, -2, 20, -2))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Returns the table component's own font, which is not the LogCommon.LogFont that the cell
     * renderer paints with.
     */
    public Font GetOrderHistoryFont() {
        return table.getFont();
    }

    // <editor-fold defaultstate="collapsed" desc=" Table Values ">
    public String[][] getTableRows() {
        // Reads the model, not the view, so the columns come out in model order and not with Type
        // moved. LogValue cells give their current Value text.
        String[][] obj = new String[table.getModel().getRowCount()][table.getModel().getColumnCount()];
        for (int i = 0; i < table.getModel().getRowCount(); i++) {
            for (int j = 0; j < table.getModel().getColumnCount(); j++) {
                Object value = table.getModel().getValueAt(i, j);
                if (value instanceof LogValue) {
                    obj[i][j] = ((LogValue) value).Value.toString();
                } else {
                    obj[i][j] = value.toString();
                }
            }
        }
        return obj;
    }
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc=" Set Treader Box ">

    private void setTreader() {

        // The trader list holds only "ALL" and LogCommon.UserID, sorted, with "ALL" selected.
        Vector allTrader = new Vector();
        allTrader.addElement("ALL");
        allTrader.addElement(LogCommon.UserID);
        Collections.sort(allTrader);
        cbTrader.setModel(new DefaultComboBoxModel(allTrader));
        AutoCompleteSupport.install(cbTrader, GlazedLists.eventListOf(allTrader.toArray()));
        cbTrader.setSelectedItem("ALL");

        // Key releases in the trader editor refilter as the user types, as the scrip editor does.
        editorTrader = (JTextComponent) cbTrader.getEditor().getEditorComponent();
        editorTrader.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                UpdateTable2(LogString);
            }
        });

    }
    // </editor-fold>

    public void updateAccount() {
        // Posted to the event thread. It rebuilds the account list from the keys of
        // LogsTC.accountAll in key-set order, with "ALL" last rather than sorted first as in init,
        // then reinstalls the autocomplete and asks for a reload.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                try {
                    // One slot more than the map size, so "ALL" fits after the copied keys.
                    String[] acc = new String[LogsTC.accountAll.size() + 1];
                    System.arraycopy(LogsTC.accountAll.keySet().toArray(), 0, acc, 0, LogsTC.accountAll.size());
                    acc[LogsTC.accountAll.size()] = "ALL";
                    // autoComplete is first set by init, so this method needs init to have run.
                    autoComplete.uninstall();
                    cbAccountNo.setModel(new DefaultComboBoxModel(acc));
                    autoComplete = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(acc));
                    cbAccountNo.setSelectedItem("ALL");
                    // The reload is skipped if an earlier load is still waiting for LogRecieved.
                    GetLog();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Posted to the event thread. It removes any previous autocomplete, then lists the keys of
     * LogCommon.SymbolAndSymbolName plus "ALL", sorted, with "ALL" selected.
     */
    public void setAllScrip() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                try {
                    if (autoCompleteScrip != null && autoCompleteScrip.isInstalled()) {
                        autoCompleteScrip.uninstall();
                    }
                    Vector allScrip = new Vector(LogCommon.SymbolAndSymbolName.keySet());
                    allScrip.addElement("ALL");
                    Collections.sort(allScrip);
                    cbScrip.setModel(new DefaultComboBoxModel(allScrip));
                    autoCompleteScrip = AutoCompleteSupport.install(cbScrip, GlazedLists.eventListOf(allScrip.toArray()));
                    cbScrip.setSelectedItem("ALL");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Posted to the event thread. It lists "ALL" plus every entry of LogCommon.markets, sorted,
     * and reinstalls the autocomplete after removing any earlier one.
     */
    public void setMarkets() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                if (autoCompleteMarket != null && autoCompleteMarket.isInstalled()) {
                    autoCompleteMarket.uninstall();
                }
                Vector allMarket = new Vector();
                allMarket.addElement("ALL");
                for (int i = 0; i < LogCommon.markets.length; i++) {
                    allMarket.addElement(LogCommon.markets[i]);
                }
                Collections.sort(allMarket);
                cbMarkets.setModel(new DefaultComboBoxModel(allMarket));
                autoCompleteMarket = AutoCompleteSupport.install(cbMarkets, GlazedLists.eventListOf(allMarket.toArray()));
                cbMarkets.setSelectedItem("ALL");
                // Strict mode lets the box accept only entries in its list, so the market
                // selection normally stays one of them.
                autoCompleteMarket.setStrict(true);
            }
        });
    }

    // Removes all rows from the table
    public void emptyTable() {
        lblMessage.setText(languageCentre.getValue(LanguageConstant.NoRecordsFound));
        lblMessage.setIcon(null);
        // A zero-row array empties the model, and fireTableDataChanged tells the table that the
        // rows are gone.
        tabModel.data = new Object[0][];
        tabModel.fireTableDataChanged();
        table.setModel(tabModel);
        tableDataChange();
    }

    /**
     * Performs the repaint on the event thread, either directly or by posting it.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            table.addNotify();
            table.repaint();
        } else {
            javax.swing.SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    table.addNotify();
                    table.repaint();
                }
            });
        }
    }

    /**
     * Recomputes the row height from LogCommon.LogFont, for example after that font changes, and
     * then repaints the table.
     */
    public void Refresh() {
        FontMetrics metrics = getFontMetrics(LogCommon.LogFont);
        int fontHeight = metrics.getHeight();
        table.setRowHeight(fontHeight);

        tableDataChange();

    }

    // <editor-fold defaultstate="collapsed" desc=" Print ">
    public String JRXMLFileName = "ActivityLog.jrxml";

    @Override
    public void ReportControl_Print(ReportControlEvent e) {

        // Each report is built from a snapshot of the current rows in model order and stops
        // quietly when it produces no page.
        Jasper_Report Report = new Report_ActivityLog(JRXMLFileName, getTableRows());
        SetParameters(Report);
        if (!Report.isHasPage()) {
            return;
        }
        Report.PrintReport();
    }
    // </editor-fold>    

    // <editor-fold defaultstate="collapsed" desc=" Save ">
    @Override
    public void ReportControl_Save(ReportControlEvent e) {

        Jasper_Report Report = new Report_ActivityLog(JRXMLFileName, getTableRows());
        SetParameters(Report);
        if (!Report.isHasPage()) {
            return;
        }

        // Proposes "Activity Log-" plus the current date as the file name. The extension of the
        // chosen filter is appended after the dialog closes.
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Activity Log" + "-" + MyTime.getInstance().getDate()));
        fc.addAllJasperChoosableFileFilter();
        fc.setAcceptAllFileFilterUsed(false);
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
            boolean result = Report.Export(FileName);

            // Only a failed export shows a message.
            if (result == false) {
                JOptionPane.showMessageDialog(null, languageCentre.getValue(LanguageConstant.ErrorInSavingFile));
            }
        }
    }
    // </editor-fold> 

    // <editor-fold defaultstate="collapsed" desc=" To Pdf ">
    @Override
    public void ReportControl_Pdf(ReportControlEvent e) {

        Jasper_Report Report = new Report_ActivityLog(JRXMLFileName, getTableRows());
        SetParameters(Report);
        if (!Report.isHasPage()) {
            return;
        }

        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Activity Log" + "-" + MyTime.getInstance().getDate()));
        fc.addPdfFileFilter();
        fc.showSaveDialog(this);

        if (fc.getSelectedFile() != null) {
            // Strips double quotes from the chosen path before adding the extension from the PDF
            // filter.
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = Report.ExportToPdf(FileName);
            if (result) {
                String[] options = new String[2];
                options[0] = languageCentre.getValue("Yes");
                options[1] = languageCentre.getValue("No");
                int Option = JOptionPane.showOptionDialog(null, languageCentre.getValue(LanguageConstant.ActivityLogReportCreatedDoYouWantToOpenIt), "PDF", 0, JOptionPane.INFORMATION_MESSAGE, null, options, null);
                
                // Option 0 is Yes. The file is then handed to the Windows rundll32
                // FileProtocolHandler, which opens it with the program registered for its type.
                if (Option == 0) {
                    try {
                        // file name passed as one argument so paths with spaces stay intact
                        Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", FileName});
                    } catch (IOException ex) {
                    }
                    
                }
            }
        }
    }
    // </editor-fold>    

    // <editor-fold defaultstate="collapsed" desc=" Print View ">
    @Override
    public void ReportControl_View(ReportControlEvent e) {

        // Shows the report on screen instead of sending it to a printer.
        Jasper_Report Report = new Report_ActivityLog(JRXMLFileName, getTableRows());
        SetParameters(Report);
        if (!Report.isHasPage()) {
            return;
        }
        Report.generateReport();
    }
    // </editor-fold>                  

    private void SetParameters(Jasper_Report Report) {
        // Every report receives only one parameter: PrintDate, the current time and date from
        // MyTime.
        Map param = new HashMap();
        param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());
        Report.SetParameter(param);
    }

    @Override
    public void ReportControl_CustomExport(ReportControlEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Replaces the fixed label texts from initComponents with texts from languageCentre. The
     * account label is looked up with the literal key "Account".
     */
    private void setLanguageValues() {
        lblMarket.setText(languageCentre.getValue(LanguageConstant.Market));
        lblSymbol.setText(languageCentre.getValue(LanguageConstant.Scrip));
        lblTrader.setText(languageCentre.getValue(LanguageConstant.Trader));
        lblAccount.setText(languageCentre.getValue("Account"));
        cbBuy.setText(languageCentre.getValue(LanguageConstant.Buy));
        btnRefresh.setText(languageCentre.getValue(LanguageConstant.Refresh));
        cbSell.setText(languageCentre.getValue(LanguageConstant.Sell));
    }
}
