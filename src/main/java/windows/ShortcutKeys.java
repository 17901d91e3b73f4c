/*
 * Builds a Swing panel that lists application windows beside their keyboard shortcuts in a
 * two-column table, for the current login mode. The constructor creates the table, then one of
 * three fill methods, chosen by `AppConfig.loginMode`, does two things: it fills `keys` with
 * numeric ids mapped to key labels, and it appends `ShortcutKeysBeans` rows to `row`, each holding
 * a window label and one of those ids. Those ids are the only link between a row and its key text,
 * so each fill method must number its beans and its labels in step. `ShortcutKeysCellRender` is
 * shared by both columns and receives `keys`; the mouse handlers tell it which row is under the
 * pointer. Saved form bounds from `TradeCast` are applied last, if any exist.
 */
package windows;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import RalviNia.ShortcutKeysCellRender;

import Utilities.FormsProperties;

import common.bean.ShortcutKeysBeans;
import common.gui.model.ShortcutKeysModel;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LoginMode;
import common.gui.util.Title;

import java.awt.Dimension;
import java.awt.Point;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

import languages.LanguageConstant;

/**
 * A self-contained panel, registered with `Mediator` when it is constructed, whose table is filled
 * once and never rebuilt by the code here.
 */
public class ShortcutKeys extends JPanel {

    /**
     * Shortcut id to key label, for example 1 to "F1". It is filled by one fill method after being
     * handed to the renderer. The ids are lookup keys, not function-key numbers: in the KSE mode
     * id 7 is "F8".
     */
    private HashMap<Integer, String> keys = new HashMap<>();
    /**
     * Shared singleton, read only for the saved window bounds stored under
     * `FormName.ShortcutKeys`.
     */
    private TradeCast tradeCast = TradeCast.getInstance();
    /**
     * Shared singleton that receives a reference to this panel during construction.
     */
    private Mediator mediator = Mediator.getInstance();
    /**
     * One renderer instance is installed on both columns. It also carries the hover row index that
     * the mouse handlers set and clear.
     */
    private ShortcutKeysCellRender render = null;
    /**
     * Column titles are used twice: as model column names and as identifiers in `setRender`. Both
     * uses must keep the same strings.
     */
    private Vector<String> _column = new Vector<>();
    /**
     * Table rows in display order. The order of the `add` calls in the fill methods, not the ids,
     * decides where each window appears.
     */
    private Vector<ShortcutKeysBeans> row = new Vector<>();
    /**
     * Built over `row` and `_column` after `initComponents`, so that `table` already exists when
     * it is passed in.
     */
    private ShortcutKeysModel model = null;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable table;

    /** Creates new form ShortcutKeys */
    public ShortcutKeys() {

        // Must run first, because `table` is created here and every later step uses it.
        initComponents();
        // The renderer receives `keys` while the map is still empty. Entries are added further
        // down by the login-mode fill method.
        render = new ShortcutKeysCellRender(keys);
        // Hands this panel to the shared mediator before the table has any rows.
        mediator.setShortcutKey(this);

        // These two strings become the column names. `setRender` later looks the columns up by
        // these exact strings.
        _column.add("Window");
        _column.add("Shortcut keys");
        // `row` is still empty here. The fill methods below append to the same `Vector` that was
        // given to the model.
        model = new ShortcutKeysModel(row, _column, table);

        // Replaces the empty placeholder model from `initComponents`. Because auto row sorting is
        // on, the table also builds a sorter for this model.
        table.setModel(model);

        // Installed after `setModel`, because the columns named "Window" and "Shortcut keys" exist
        // only once this model is in place.
        setRender();
        // Three separate login-mode tests, each of which calls its own fill method. If the mode
        // matches none of them, `keys` and `row` stay empty and the table shows no rows.
        if (AppConfig.loginMode == LoginMode.KSE) {

            setKSE_ShortcutKeys();
        }
        if (AppConfig.loginMode == LoginMode.KSEPMEX) {

            setKSEPMEX_ShortcutKeys();
        }
        if (AppConfig.loginMode == LoginMode.PMEX) {
            setPMEX_ShortcutKeys();
        }

        // Overrides the fixed height of 21 set in `initComponents` with the configured row height.
        table.setRowHeight(AppConfig.rowHeight);
        // Preferred widths give the window-name column 175 and the key column 80, in the
        // proportion the layout uses when it shares out space.
        table.getColumnModel().getColumn(0).setPreferredWidth(175);
        table.getColumnModel().getColumn(1).setPreferredWidth(80);

        // Only one row can be selected at a time, and dragging columns into a different order is
        // turned off below, so the name column stays at index 0 and the key column at index 1.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);

        // Centres the header titles by treating the header's default renderer as a `JLabel`, which
        // is what Swing's stock header renderer extends.
        JTableHeader header = table.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);

        // Restores the last saved location and size, if this form has an entry. A key that is
        // present but mapped to null is skipped by the inner check.
        if (tradeCast.htFormsProperties.containsKey(FormName.ShortcutKeys)) {

            FormsProperties pro = tradeCast.htFormsProperties.get(FormName.ShortcutKeys);
            if (pro != null) {
                Point po = pro.getLocation();
                Dimension dm = pro.getSize();
                // `setBounds` takes the saved x, y, width and height directly. Without a saved
                // entry, the layout's preferred size from `initComponents` applies.
                setBounds(po.x, po.y, dm.width, dm.height);
            }
        }

        // Calls `addNotify` directly and then repaints, so the table is set up for display and
        // redrawn with the newly filled rows.
        table.addNotify();
        table.repaint();

    }

    /**
     * Walks the column titles and looks up each column by its title. `JTable.getColumn` throws
     * `IllegalArgumentException` if no column carries that identifier, which ties this loop to the
     * names added in the constructor.
     */
    private void setRender() {
        for (int k = 0; k < _column.size(); k++) {
            table.getColumn(_column.elementAt(k)).setCellRenderer(render);

        }
    }

    /**
     * Creates the scroll pane and table, attaches the hover listeners and lays out the panel. The
     * constructor then replaces the model and row height set here.
     */
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();

        jScrollPane1.setName("jScrollPane1");

        // Turning on auto row sorting lets header clicks reorder the rows on screen. The row index
        // from `rowAtPoint` in `tableMouseMoved` is therefore a view index.
        table.setAutoCreateRowSorter(true);
        // A placeholder with no rows and no columns, which stays in place only until the
        // constructor installs `ShortcutKeysModel`.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{}));
        table.setName("table");
        table.setRowHeight(21);
        // Selected cells are painted black on white instead of in the look-and-feel's selection
        // colours.
        table.setSelectionBackground(new java.awt.Color(255, 255, 255));
        table.setSelectionForeground(new java.awt.Color(0, 0, 0));
        // Leaving the table clears the hover row through `tableMouseExited`.
        table.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseExited(java.awt.event.MouseEvent evt) {
                tableMouseExited(evt);
            }
        });
        // Every pointer move goes through `tableMouseMoved`, which updates the renderer only when
        // the row changes.
        table.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {

            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tableMouseMoved(evt);
            }
        });
        jScrollPane1.setViewportView(table);

        // One scroll pane fills the panel in both directions. Its preferred size is 218 by 611,
        // and it can grow to `Short.MAX_VALUE`.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 611, Short.MAX_VALUE));
    }

    /**
     * Resets the hover marker to -1, the same value `rowAtPoint` returns when the pointer is below
     * the last row.
     */
    private void tableMouseExited(java.awt.event.MouseEvent evt) {

        render.setRowNo(-1);
    }

    /**
     * Hover tracking: `rowAtPoint` gives the view row under the pointer, or -1 outside any row.
     */
    private void tableMouseMoved(java.awt.event.MouseEvent evt) {
        int row = table.rowAtPoint(evt.getPoint());

        // Compares the new row with the one stored in the renderer so that the panel repaints only
        // on a change. For example, moving within row 3 causes no repaint, and moving from row 3
        // to row 4 causes one.
        if (row != render.getRowNo()) {
            render.setRowNo(row);
            // Repainting this panel also repaints the table inside it, so both rows can be redrawn
            // with the updated hover index.
            repaint();
        }
    }

    /**
     * KSE mode. Ids are written out by hand from 1 to 31, and each bean's id must equal a key in
     * `keys`. For example, `changeOrder` uses 8, which maps to "F10", and `logout` uses 16, which
     * maps to "Alt + F4".
     */
    private void setKSE_ShortcutKeys() {

        // With exposure on F1, id 2 is never put in the map. The bean block below follows the same
        // switch, so no bean uses id 2 in that case.
        if (AppConfig.isExposureViaF1) {

            keys.put(1, "F1");

        } else {
            keys.put(1, "F1");
            keys.put(2, "F2");
        }
        keys.put(3, "F3");
        keys.put(4, "F4");
        keys.put(5, "F5");
        keys.put(6, "F6");
        // Ids and function keys part here: id 7 is "F8", because F7 and F9 have no entry. The
        // `shortSell` bean, which uses 7, therefore shows "F8".
        keys.put(7, "F8");
        keys.put(8, "F10");
        keys.put(9, "F11");
        keys.put(10, "F12");
        keys.put(11, "Alt + A");
        keys.put(12, "Alt + C");
        keys.put(13, "Alt + P");
        keys.put(14, "Alt + R");
        keys.put(15, "Alt + W");
        keys.put(16, "Alt + F4");
        keys.put(17, "Ctrl + A");
        keys.put(18, "Ctrl + E");
        keys.put(19, "Ctrl + P");
        keys.put(20, "Ctrl + R");
        keys.put(21, "Ctrl + S");
        keys.put(22, "Ctrl + T");

        keys.put(23, "Ctrl + F2");

        keys.put(24, "Ctrl + F3");

        keys.put(25, "Ctrl + F4");

        keys.put(26, "Ctrl + F5");

        keys.put(27, "Ctrl + F6");

        keys.put(28, "Ctrl + F7");

        keys.put(29, "Ctrl + F8");

        keys.put(30, "Ctrl + F12");

        keys.put(31, "Alt + Shift + M");



        // Both start as null, because which of them exists, and with which id, depends on
        // `isExposureViaF1`.
        ShortcutKeysBeans shortCutKeysWindow = null;
        ShortcutKeysBeans exposureWatch = null;

        // Without exposure on F1, the shortcut window takes id 1 ("F1") and exposure watch takes
        // id 2 ("F2"). With it, only exposure watch exists and it takes id 1 ("F1");
        // `shortCutKeysWindow` stays null and is left out of `row` further down.
        if (!AppConfig.isExposureViaF1) {
            shortCutKeysWindow = new ShortcutKeysBeans();
            shortCutKeysWindow.setShortcutKeys(1);
            shortCutKeysWindow.setWindow(LanguageConstant.ShortcutKeys);

            exposureWatch = new ShortcutKeysBeans();
            exposureWatch.setShortcutKeys(2);
            exposureWatch.setWindow(LanguageConstant.ExposureWatch);
        } else {
            exposureWatch = new ShortcutKeysBeans();
            exposureWatch.setShortcutKeys(1);
            exposureWatch.setWindow(LanguageConstant.ExposureWatch);
        }

        ShortcutKeysBeans scripBrowse = new ShortcutKeysBeans();
        scripBrowse.setShortcutKeys(3);
        scripBrowse.setWindow(LanguageConstant.ScripBrowse);

        ShortcutKeysBeans buy = new ShortcutKeysBeans();
        buy.setShortcutKeys(4);
        buy.setWindow(LanguageConstant.Buy);

        ShortcutKeysBeans sell = new ShortcutKeysBeans();
        sell.setShortcutKeys(5);
        sell.setWindow(LanguageConstant.Sell);



        ShortcutKeysBeans bunchOrder = new ShortcutKeysBeans();
        bunchOrder.setShortcutKeys(6);
        bunchOrder.setWindow(LanguageConstant.BunchOrder);

        ShortcutKeysBeans shortSell = new ShortcutKeysBeans();
        shortSell.setShortcutKeys(7);
        shortSell.setWindow(LanguageConstant.ShortSell);




        ShortcutKeysBeans changeOrder = new ShortcutKeysBeans();
        changeOrder.setShortcutKeys(8);
        changeOrder.setWindow(LanguageConstant.ChangeOrder);

        ShortcutKeysBeans cancel = new ShortcutKeysBeans();
        cancel.setShortcutKeys(9);
        cancel.setWindow(LanguageConstant.Cancel);

        // Uses `Title.MFS` rather than a `LanguageConstant`. Id 10 maps to "F12", and the row is
        // shown only when `isMFSOrder` is set.
        ShortcutKeysBeans MFSOrder = new ShortcutKeysBeans();
        MFSOrder.setShortcutKeys(10);
        MFSOrder.setWindow(Title.MFS);


        ShortcutKeysBeans accountStatment = new ShortcutKeysBeans();
        accountStatment.setShortcutKeys(11);
        accountStatment.setWindow(LanguageConstant.AccountStatement);



        ShortcutKeysBeans changePin = new ShortcutKeysBeans();
        changePin.setShortcutKeys(12);
        changePin.setWindow(LanguageConstant.ChangePIN);


        ShortcutKeysBeans changePassword = new ShortcutKeysBeans();
        changePassword.setShortcutKeys(13);
        changePassword.setWindow(LanguageConstant.ChangePassword);


        ShortcutKeysBeans cashWithdrawReq = new ShortcutKeysBeans();
        cashWithdrawReq.setShortcutKeys(14);
        cashWithdrawReq.setWindow(LanguageConstant.CashWithdrawalRequest);

        ShortcutKeysBeans cashWithDrawalStatement = new ShortcutKeysBeans();
        cashWithDrawalStatement.setShortcutKeys(15);
        cashWithDrawalStatement.setWindow(LanguageConstant.CashWithdrawalStatement);


        ShortcutKeysBeans logout = new ShortcutKeysBeans();
        logout.setShortcutKeys(16);
        logout.setWindow(LanguageConstant.Logout);

        ShortcutKeysBeans aboutTradeCast = new ShortcutKeysBeans();
        aboutTradeCast.setShortcutKeys(17);
        aboutTradeCast.setWindow(LanguageConstant.AboutTradeCast);

        ShortcutKeysBeans exchangeStaticSummary = new ShortcutKeysBeans();
        exchangeStaticSummary.setShortcutKeys(18);
        exchangeStaticSummary.setWindow(LanguageConstant.IndicesSummary);

        ShortcutKeysBeans preference = new ShortcutKeysBeans();
        preference.setShortcutKeys(19);
        preference.setWindow(LanguageConstant.Preferences);

        ShortcutKeysBeans restoreDefaultLayout = new ShortcutKeysBeans();
        restoreDefaultLayout.setShortcutKeys(20);
        restoreDefaultLayout.setWindow(LanguageConstant.RestoreDefaultLayout);

        ShortcutKeysBeans sectorPerformance = new ShortcutKeysBeans();
        sectorPerformance.setShortcutKeys(21);
        sectorPerformance.setWindow(LanguageConstant.SectorPerformance);


        ShortcutKeysBeans top30movers = new ShortcutKeysBeans();
        top30movers.setShortcutKeys(22);
        top30movers.setWindow(LanguageConstant.Top30Movers);

        ShortcutKeysBeans marketDeptByPrice = new ShortcutKeysBeans();
        marketDeptByPrice.setShortcutKeys(23);
        marketDeptByPrice.setWindow(LanguageConstant.MarketDepthByPrice);

        ShortcutKeysBeans marketDeptByOrder = new ShortcutKeysBeans();
        marketDeptByOrder.setShortcutKeys(24);
        marketDeptByOrder.setWindow(LanguageConstant.MarketDepthByOrder);

        ShortcutKeysBeans detailQuote = new ShortcutKeysBeans();
        detailQuote.setShortcutKeys(25);
        detailQuote.setWindow(LanguageConstant.DetailedQuote);

        ShortcutKeysBeans outStanding = new ShortcutKeysBeans();
        outStanding.setShortcutKeys(26);
        outStanding.setWindow(LanguageConstant.OutstandingLog);

        ShortcutKeysBeans tradeLoge = new ShortcutKeysBeans();
        tradeLoge.setShortcutKeys(27);
        tradeLoge.setWindow(LanguageConstant.TradeLog);

        ShortcutKeysBeans activityLog = new ShortcutKeysBeans();
        activityLog.setShortcutKeys(28);
        activityLog.setWindow(LanguageConstant.ActivityLog);

        ShortcutKeysBeans dailyTradeReport = new ShortcutKeysBeans();
        dailyTradeReport.setShortcutKeys(29);
        dailyTradeReport.setWindow(LanguageConstant.DailyTradeReport);

        ShortcutKeysBeans messageWindow = new ShortcutKeysBeans();
        messageWindow.setShortcutKeys(30);
        messageWindow.setWindow(LanguageConstant.MessageWindow);

        ShortcutKeysBeans markDelivery = new ShortcutKeysBeans();
        markDelivery.setShortcutKeys(31);
        markDelivery.setWindow(LanguageConstant.MarkDelivery);

        // Rows are added in display order, with optional ones placed by feature flags and house
        // name. Beans that are built but never added take no row.
        row.add(aboutTradeCast);
        if (AppConfig.isAccountStatement) {
            row.add(accountStatment);
        }
        row.add(activityLog);
        // The daily trade report is added exactly once, in one of two positions. For house
        // "JSGCL", matched ignoring case, it goes here ahead of bunch order; for any other house
        // it goes after change PIN.
        if (AppConfig.houseName.equalsIgnoreCase("JSGCL")) {
            row.add(dailyTradeReport);
        }
        row.add(bunchOrder);
        row.add(buy);
        row.add(cancel);
        // Cash withdrawal request and statement are shown or hidden together.
        if (AppConfig.isCashWithdrawal) {
            row.add(cashWithdrawReq);
            row.add(cashWithDrawalStatement);
        }
        row.add(changeOrder);
        row.add(changePassword);
        row.add(changePin);
        // The other half of the house-name test above, so the daily trade report appears in every
        // case but never twice.
        if (!AppConfig.houseName.equalsIgnoreCase("JSGCL")) {
            row.add(dailyTradeReport);
        }
        row.add(detailQuote);
        row.add(exposureWatch);
        row.add(exchangeStaticSummary);
        row.add(logout);
        // Mark delivery is created for every house but listed only for "JSGCL".
        if (AppConfig.houseName.equalsIgnoreCase("JSGCL")) {
            row.add(markDelivery);
        }
        row.add(marketDeptByOrder);
        row.add(marketDeptByPrice);
        row.add(messageWindow);
        if (AppConfig.isMFSOrder) {
            row.add(MFSOrder);
        }
        row.add(outStanding);
        row.add(preference);
        row.add(restoreDefaultLayout);
        row.add(scripBrowse);
        row.add(sectorPerformance);
        row.add(sell);

        // Guards against adding the null `shortCutKeysWindow` left in place when exposure is on
        // F1.
        if (!AppConfig.isExposureViaF1) {
            row.add(shortCutKeysWindow);
        }
        if (AppConfig.isShortSell) {
            row.add(shortSell);
        }
        row.add(top30movers);
        row.add(tradeLoge);


    }

    /**
     * KSE plus PMEX mode. A counter numbers key labels and beans instead of fixed ids, so the nth
     * label pairs with the nth bean created. Adding, removing or moving an entry in one sequence
     * without the same change in the other shifts every later pairing.
     */
    private void setKSEPMEX_ShortcutKeys() {

        // Pre-incremented before each use, so the first label and, after the reset below, the
        // first bean both get 1.
        int i = 0;


        // Exposure on F1 drops the "F2" label here, and the bean sequence drops the shortcut
        // window to match. Without exposure on F1 there are 47 labels and 47 beans. In either case
        // exposure watch lines up with "F1" or "F2" as in KSE mode.
        if (AppConfig.isExposureViaF1) {
            keys.put(++i, "F1");

        } else {
            keys.put(++i, "F1");
            keys.put(++i, "F2");
        }

        keys.put(++i, "F3");

        keys.put(++i, "F4");

        keys.put(++i, "F5");

        keys.put(++i, "F6");

        keys.put(++i, "F8");

        keys.put(++i, "F10");

        keys.put(++i, "F11");

        keys.put(++i, "F12");

        keys.put(++i, "Alt + A");

        keys.put(++i, "Alt + C");

        keys.put(++i, "Alt + P");

        keys.put(++i, "Alt + R");

        keys.put(++i, "Alt + T");

        keys.put(++i, "Alt + W");

        keys.put(++i, "Alt + F2");

        keys.put(++i, "Alt + F3");

        keys.put(++i, "Alt + F4");

        keys.put(++i, "Alt + F5");

        keys.put(++i, "Alt + F6");

        keys.put(++i, "Alt + F7");

        keys.put(++i, "Alt + Shift + F");

        keys.put(++i, "Alt + Shift + M");

        keys.put(++i, "Alt + Shift + R");

        keys.put(++i, "Ctrl + A");

        keys.put(++i, "Ctrl + E");

        keys.put(++i, "Ctrl + P");

        keys.put(++i, "Ctrl + R");

        keys.put(++i, "Ctrl + S");

        keys.put(++i, "Ctrl + T");

        keys.put(++i, "Ctrl + W");

        keys.put(++i, "Ctrl + F2");

        keys.put(++i, "Ctrl + F3");

        keys.put(++i, "Ctrl + F4");

        keys.put(++i, "Ctrl + F5");

        keys.put(++i, "Ctrl + F6");

        keys.put(++i, "Ctrl + F7");

        keys.put(++i, "Ctrl + F8");

        keys.put(++i, "Ctrl + F12");

        keys.put(++i, "Shift + F2 ");

        keys.put(++i, "Shift + F3");

        keys.put(++i, "Shift + F4");

        keys.put(++i, "Shift + F5");

        keys.put(++i, "Shift + F6");

        keys.put(++i, "Shift + F11");

        keys.put(++i, "Shift + F12");

        // The counter restarts so that bean numbering matches label numbering from the first label
        // onward.
        i = 0;

        // Null when exposure is on F1. That case is then skipped both in numbering and in `row`.
        ShortcutKeysBeans shortCutKeysWindow = null;

        if (!AppConfig.isExposureViaF1) {
            shortCutKeysWindow = new ShortcutKeysBeans();
            shortCutKeysWindow.setShortcutKeys(++i);
            shortCutKeysWindow.setWindow(LanguageConstant.ShortcutKeys);
        }

        // Takes id 1 ("F1") when exposure is on F1, otherwise id 2 ("F2"). Every later bean then
        // has the same label in both cases. For example, `marketWatch` maps to "F12" either way:
        // id 10 in the 47-label list, id 9 when "F2" is absent.
        ShortcutKeysBeans exposureWatch = new ShortcutKeysBeans();
        exposureWatch.setShortcutKeys(++i);
        exposureWatch.setWindow(LanguageConstant.ExposureWatch);

        ShortcutKeysBeans scripBrowse = new ShortcutKeysBeans();
        scripBrowse.setShortcutKeys(++i);
        scripBrowse.setWindow(LanguageConstant.ScripBrowse);

        ShortcutKeysBeans buy = new ShortcutKeysBeans();
        buy.setShortcutKeys(++i);
        buy.setWindow(LanguageConstant.Buy);

        ShortcutKeysBeans sell = new ShortcutKeysBeans();
        sell.setShortcutKeys(++i);
        sell.setWindow(LanguageConstant.Sell);

        ShortcutKeysBeans bunchOrder = new ShortcutKeysBeans();
        bunchOrder.setShortcutKeys(++i);
        bunchOrder.setWindow(LanguageConstant.BunchOrder);

        ShortcutKeysBeans shortSell = new ShortcutKeysBeans();
        shortSell.setShortcutKeys(++i);
        shortSell.setWindow(LanguageConstant.ShortSell);

        ShortcutKeysBeans changeOrder = new ShortcutKeysBeans();
        changeOrder.setShortcutKeys(++i);
        changeOrder.setWindow(LanguageConstant.ChangeOrder);

        ShortcutKeysBeans cancel = new ShortcutKeysBeans();
        cancel.setShortcutKeys(++i);
        cancel.setWindow(LanguageConstant.Cancel);



        ShortcutKeysBeans marketWatch = new ShortcutKeysBeans();
        marketWatch.setShortcutKeys(++i);
        marketWatch.setWindow(LanguageConstant.MarketWatch);

        ShortcutKeysBeans accountStatment = new ShortcutKeysBeans();
        accountStatment.setShortcutKeys(++i);
        accountStatment.setWindow(LanguageConstant.AccountStatement);

        ShortcutKeysBeans changePin = new ShortcutKeysBeans();
        changePin.setShortcutKeys(++i);
        changePin.setWindow(LanguageConstant.ChangePIN);

        ShortcutKeysBeans changePassword = new ShortcutKeysBeans();
        changePassword.setShortcutKeys(++i);
        changePassword.setWindow(LanguageConstant.ChangePassword);

        ShortcutKeysBeans cashWithdrawReq = new ShortcutKeysBeans();
        cashWithdrawReq.setShortcutKeys(++i);
        cashWithdrawReq.setWindow(LanguageConstant.CashWithdrawalRequest);


        ShortcutKeysBeans PMEX_topmovers = new ShortcutKeysBeans();
        PMEX_topmovers.setShortcutKeys(++i);
        PMEX_topmovers.setWindow(Title.PMEX_TopMovers);

        ShortcutKeysBeans cashWithDrawalStatement = new ShortcutKeysBeans();
        cashWithDrawalStatement.setShortcutKeys(++i);
        cashWithDrawalStatement.setWindow(LanguageConstant.CashWithdrawalStatement);

        ShortcutKeysBeans PMEX_marketDeptPrice = new ShortcutKeysBeans();
        PMEX_marketDeptPrice.setShortcutKeys(++i);
        PMEX_marketDeptPrice.setWindow(Title.PMEX_MarketDepthByPrice);

        ShortcutKeysBeans PMEX_ladder = new ShortcutKeysBeans();
        PMEX_ladder.setShortcutKeys(++i);
        PMEX_ladder.setWindow(Title.PMEX_Ladder);

        // Nineteenth bean when the shortcut window is present, which lines up with the nineteenth
        // label, "Alt + F4".
        ShortcutKeysBeans logout = new ShortcutKeysBeans();
        logout.setShortcutKeys(++i);
        logout.setWindow(LanguageConstant.Logout);

        ShortcutKeysBeans workingOrder = new ShortcutKeysBeans();
        workingOrder.setShortcutKeys(++i);
        workingOrder.setWindow(Title.PMEX_WorkingOrder);

        ShortcutKeysBeans tradedOrder = new ShortcutKeysBeans();
        tradedOrder.setShortcutKeys(++i);
        tradedOrder.setWindow(Title.PMEX_TradedOrder);

        ShortcutKeysBeans orderActivity = new ShortcutKeysBeans();
        orderActivity.setShortcutKeys(++i);
        orderActivity.setWindow(Title.PMEX_OrderActivity);

        ShortcutKeysBeans fundTransferStatement = new ShortcutKeysBeans();
        fundTransferStatement.setShortcutKeys(++i);
        fundTransferStatement.setWindow(Title.FundTransferStatement);

        // Numbered for every house, so the beans after it keep their pairing even when this row is
        // hidden.
        ShortcutKeysBeans markDelivery = new ShortcutKeysBeans();
        markDelivery.setShortcutKeys(++i);
        markDelivery.setWindow(LanguageConstant.MarkDelivery);

        ShortcutKeysBeans fundTransferRequest = new ShortcutKeysBeans();
        fundTransferRequest.setShortcutKeys(++i);
        fundTransferRequest.setWindow(LanguageConstant.JSFundTransferRequest);

        ShortcutKeysBeans aboutTradeCast = new ShortcutKeysBeans();
        aboutTradeCast.setShortcutKeys(++i);
        aboutTradeCast.setWindow(LanguageConstant.AboutTradeCast);

        ShortcutKeysBeans exchangeStaticSummary = new ShortcutKeysBeans();
        exchangeStaticSummary.setShortcutKeys(++i);
        exchangeStaticSummary.setWindow(LanguageConstant.IndicesSummary);

        ShortcutKeysBeans preference = new ShortcutKeysBeans();
        preference.setShortcutKeys(++i);
        preference.setWindow(LanguageConstant.Preferences);

        ShortcutKeysBeans restoreDefaultLayout = new ShortcutKeysBeans();
        restoreDefaultLayout.setShortcutKeys(++i);
        restoreDefaultLayout.setWindow(LanguageConstant.RestoreDefaultLayout);

        ShortcutKeysBeans sectorPerformance = new ShortcutKeysBeans();
        sectorPerformance.setShortcutKeys(++i);
        sectorPerformance.setWindow(LanguageConstant.SectorPerformance);


        ShortcutKeysBeans top30movers = new ShortcutKeysBeans();
        top30movers.setShortcutKeys(++i);
        top30movers.setWindow(LanguageConstant.Top30Movers);

        ShortcutKeysBeans riskWatch = new ShortcutKeysBeans();
        riskWatch.setShortcutKeys(++i);
        riskWatch.setWindow(Title.PMEX_RiskWatch);

        ShortcutKeysBeans marketDeptByPrice = new ShortcutKeysBeans();
        marketDeptByPrice.setShortcutKeys(++i);
        marketDeptByPrice.setWindow(LanguageConstant.MarketDepthByPrice);

        ShortcutKeysBeans marketDeptByOrder = new ShortcutKeysBeans();
        marketDeptByOrder.setShortcutKeys(++i);
        marketDeptByOrder.setWindow(LanguageConstant.MarketDepthByOrder);

        ShortcutKeysBeans detailQuote = new ShortcutKeysBeans();
        detailQuote.setShortcutKeys(++i);
        detailQuote.setWindow(LanguageConstant.DetailedQuote);

        ShortcutKeysBeans outStanding = new ShortcutKeysBeans();
        outStanding.setShortcutKeys(++i);
        outStanding.setWindow(LanguageConstant.OutstandingLog);

        ShortcutKeysBeans tradeLoge = new ShortcutKeysBeans();
        tradeLoge.setShortcutKeys(++i);
        tradeLoge.setWindow(LanguageConstant.TradeLog);

        ShortcutKeysBeans activityLog = new ShortcutKeysBeans();
        activityLog.setShortcutKeys(++i);
        activityLog.setWindow(LanguageConstant.ActivityLog);

        ShortcutKeysBeans dailyTradeReport = new ShortcutKeysBeans();
        dailyTradeReport.setShortcutKeys(++i);
        dailyTradeReport.setWindow(LanguageConstant.DailyTradeReport);

        ShortcutKeysBeans messageWindow = new ShortcutKeysBeans();
        messageWindow.setShortcutKeys(++i);
        messageWindow.setWindow(LanguageConstant.MessageWindow);

        ShortcutKeysBeans PMEX_netPosition = new ShortcutKeysBeans();
        PMEX_netPosition.setShortcutKeys(++i);
        PMEX_netPosition.setWindow(Title.PMEX_BuyingPower);

        ShortcutKeysBeans PMEX_contractBrowse = new ShortcutKeysBeans();
        PMEX_contractBrowse.setShortcutKeys(++i);
        PMEX_contractBrowse.setWindow(Title.PMEX_ContractBrowse);

        ShortcutKeysBeans PMEX_buy = new ShortcutKeysBeans();
        PMEX_buy.setShortcutKeys(++i);
        PMEX_buy.setWindow(Title.PMEX_Buy);

        ShortcutKeysBeans PMEX_Sell = new ShortcutKeysBeans();
        PMEX_Sell.setShortcutKeys(++i);
        PMEX_Sell.setWindow(Title.PMEX_Sell);

        ShortcutKeysBeans fastOrder = new ShortcutKeysBeans();
        fastOrder.setShortcutKeys(++i);
        fastOrder.setWindow(Title.PMEX_FastOrder);

        ShortcutKeysBeans PMEX_matrix = new ShortcutKeysBeans();
        PMEX_matrix.setShortcutKeys(++i);
        PMEX_matrix.setWindow(Title.PMEX_Matirx);
        
        ShortcutKeysBeans PMEX_marketwatch = new ShortcutKeysBeans();
        PMEX_marketwatch.setShortcutKeys(++i);
        // The label is a literal string rather than a `Title` or `LanguageConstant` value.
        PMEX_marketwatch.setWindow("Commodity Watches");

        // Display order is independent of the ids. Of the beans created here, only the optional
        // ones can be left out of the table.
        row.add(aboutTradeCast);
        if (AppConfig.isAccountStatement) {
            row.add(accountStatment);
        }
        row.add(activityLog);

        row.add(PMEX_buy);
        row.add(bunchOrder);
        row.add(buy);
        row.add(cancel);
        // Request and statement are listed only together, the same rule as in KSE mode.
        if (AppConfig.isCashWithdrawal) {
            row.add(cashWithdrawReq);
            row.add(cashWithDrawalStatement);
        }
        row.add(changeOrder);
        row.add(changePassword);
        row.add(changePin);
        row.add(PMEX_contractBrowse);
        row.add(dailyTradeReport);
        row.add(detailQuote);

        row.add(exchangeStaticSummary);
        row.add(exposureWatch);
        row.add(fastOrder);
        // Fund transfer request and statement are listed only for house "JSGCL", matched ignoring
        // case.
        if (AppConfig.houseName.equalsIgnoreCase("JSGCL")) {
            row.add(fundTransferRequest);
            row.add(fundTransferStatement);
        }
        row.add(top30movers);
        row.add(marketWatch);

        row.add(PMEX_ladder);
        row.add(logout);
        row.add(marketDeptByOrder);
        row.add(marketDeptByPrice);
        row.add(PMEX_marketDeptPrice);
        row.add(PMEX_matrix);
        row.add(messageWindow);
        // Mark delivery is listed only for "JSGCL", like the fund transfer rows above.
        if (AppConfig.houseName.equalsIgnoreCase("JSGCL")) {
            row.add(markDelivery);
        }


        row.add(PMEX_netPosition);
        row.add(orderActivity);
        row.add(outStanding);
        row.add(PMEX_topmovers);
        row.add(PMEX_marketwatch);
        row.add(PMEX_Sell);
        row.add(preference);
        row.add(restoreDefaultLayout);
        row.add(riskWatch);
        row.add(scripBrowse);
        row.add(sectorPerformance);
        row.add(sell);


        // Keeps the null entry out of the table when exposure is on F1.
        if (!AppConfig.isExposureViaF1) {
            row.add(shortCutKeysWindow);
        }
        // Short sell is numbered in every case but listed only when `isShortSell` is set.
        if (AppConfig.isShortSell) {
            row.add(shortSell);
        }

        row.add(tradedOrder);
        row.add(tradeLoge);
        row.add(workingOrder);



    }

    /**
     * PMEX mode. There are 21 labels and 21 beans, numbered by the same counter scheme, with no
     * feature or house conditions. For example, `logout` is the seventh bean and pairs with the
     * seventh label, "Alt + F4".
     */
    private void setPMEX_ShortcutKeys() {

        // Counts labels first and is reset before the beans are numbered, so both sequences start
        // at 1.
        int i = 0;

        keys.put(++i, "F1");

        keys.put(++i, "Alt + C");

        keys.put(++i, "Alt + P");

        keys.put(++i, "Alt + T");

        keys.put(++i, "Alt + F2");

        keys.put(++i, "Alt + F3");

        keys.put(++i, "Alt + F4");

        keys.put(++i, "Alt + F5");

        keys.put(++i, "Alt + F6");

        keys.put(++i, "Alt + F7");

        keys.put(++i, "Ctrl + A");

        keys.put(++i, "Ctrl + P");

        keys.put(++i, "Ctrl + R");

        keys.put(++i, "Ctrl + W");

        keys.put(++i, "Shift + F2 ");

        keys.put(++i, "Shift + F3");

        keys.put(++i, "Shift + F4");

        keys.put(++i, "Shift + F5");

        keys.put(++i, "Shift + F6");

        keys.put(++i, "Shift + F11");

        keys.put(++i, "Shift + F12");
        // From here the same counter numbers beans from 1, in the same order as the labels above.
        i = 0;

        // Created unconditionally: this mode has no exposure-on-F1 switch, so id 1 always pairs
        // with "F1".
        ShortcutKeysBeans shortCutKeysWindow = new ShortcutKeysBeans();
        shortCutKeysWindow.setShortcutKeys(++i);
        shortCutKeysWindow.setWindow(LanguageConstant.ShortcutKeys);

        ShortcutKeysBeans changePin = new ShortcutKeysBeans();
        changePin.setShortcutKeys(++i);
        changePin.setWindow(LanguageConstant.ChangePIN);

        ShortcutKeysBeans changePassword = new ShortcutKeysBeans();
        changePassword.setShortcutKeys(++i);
        changePassword.setWindow(LanguageConstant.ChangePassword);

        ShortcutKeysBeans PMEX_topmovers = new ShortcutKeysBeans();
        PMEX_topmovers.setShortcutKeys(++i);
        PMEX_topmovers.setWindow(Title.PMEX_TopMovers);

        ShortcutKeysBeans PMEX_marketDeptPrice = new ShortcutKeysBeans();
        PMEX_marketDeptPrice.setShortcutKeys(++i);
        PMEX_marketDeptPrice.setWindow(Title.PMEX_MarketDepthByPrice);

        ShortcutKeysBeans PMEX_ladder = new ShortcutKeysBeans();
        PMEX_ladder.setShortcutKeys(++i);
        PMEX_ladder.setWindow(Title.PMEX_Ladder);

        ShortcutKeysBeans logout = new ShortcutKeysBeans();
        logout.setShortcutKeys(++i);
        logout.setWindow(LanguageConstant.Logout);

        ShortcutKeysBeans workingOrder = new ShortcutKeysBeans();
        workingOrder.setShortcutKeys(++i);
        workingOrder.setWindow(Title.PMEX_WorkingOrder);

        ShortcutKeysBeans tradedOrder = new ShortcutKeysBeans();
        tradedOrder.setShortcutKeys(++i);
        tradedOrder.setWindow(Title.PMEX_TradedOrder);

        ShortcutKeysBeans orderActivity = new ShortcutKeysBeans();
        orderActivity.setShortcutKeys(++i);
        orderActivity.setWindow(Title.PMEX_OrderActivity);

        ShortcutKeysBeans aboutTradeCast = new ShortcutKeysBeans();
        aboutTradeCast.setShortcutKeys(++i);
        aboutTradeCast.setWindow(LanguageConstant.AboutTradeCast);

        ShortcutKeysBeans preference = new ShortcutKeysBeans();
        preference.setShortcutKeys(++i);
        preference.setWindow(LanguageConstant.Preferences);

        ShortcutKeysBeans restoreDefaultLayout = new ShortcutKeysBeans();
        restoreDefaultLayout.setShortcutKeys(++i);
        restoreDefaultLayout.setWindow(LanguageConstant.RestoreDefaultLayout);

        ShortcutKeysBeans riskWatch = new ShortcutKeysBeans();
        riskWatch.setShortcutKeys(++i);
        riskWatch.setWindow(Title.PMEX_RiskWatch);


        ShortcutKeysBeans PMEX_netPosition = new ShortcutKeysBeans();
        PMEX_netPosition.setShortcutKeys(++i);
        PMEX_netPosition.setWindow(Title.PMEX_BuyingPower);

        ShortcutKeysBeans PMEX_contractBrowse = new ShortcutKeysBeans();
        PMEX_contractBrowse.setShortcutKeys(++i);
        PMEX_contractBrowse.setWindow(Title.PMEX_ContractBrowse);

        ShortcutKeysBeans PMEX_Buy = new ShortcutKeysBeans();
        PMEX_Buy.setShortcutKeys(++i);
        PMEX_Buy.setWindow(Title.PMEX_Buy);

        ShortcutKeysBeans PMEX_Sell = new ShortcutKeysBeans();
        PMEX_Sell.setShortcutKeys(++i);
        PMEX_Sell.setWindow(Title.PMEX_Sell);


        ShortcutKeysBeans PMEX_fastOrder = new ShortcutKeysBeans();
        PMEX_fastOrder.setShortcutKeys(++i);
        PMEX_fastOrder.setWindow(Title.PMEX_FastOrder);
        
        ShortcutKeysBeans PMEX_matrix = new ShortcutKeysBeans();
        PMEX_matrix.setShortcutKeys(++i);
        PMEX_matrix.setWindow(Title.PMEX_Matirx);

         ShortcutKeysBeans PMEX_marketwatch = new ShortcutKeysBeans();
        PMEX_marketwatch.setShortcutKeys(++i);
        // Twenty-first bean, paired with the last label, "Shift + F12".
        PMEX_marketwatch.setWindow("Commodity Watches");

        // All 21 beans are added, in an order separate from their numbering. This mode leaves no
        // row out.
        row.add(aboutTradeCast);

        row.add(PMEX_Sell);
        row.add(PMEX_Buy);
        row.add(changePassword);
        row.add(changePin);
        row.add(PMEX_contractBrowse);
        
        row.add(PMEX_fastOrder);
        row.add(PMEX_ladder);
        row.add(logout);
        
        row.add(PMEX_marketDeptPrice);
        row.add(PMEX_matrix);
        
        row.add(PMEX_netPosition);
        row.add(orderActivity);
        row.add(PMEX_topmovers);
        row.add(PMEX_marketwatch);
        row.add(preference);
        row.add(restoreDefaultLayout);
        row.add(riskWatch);

        // Added without a null check, because in this mode the shortcut window bean is always
        // created.
        row.add(shortCutKeysWindow);

        row.add(tradedOrder);
        row.add(workingOrder);


    }
}
