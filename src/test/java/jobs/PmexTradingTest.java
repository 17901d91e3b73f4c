/*
 * Drives the trading client's PMEX windows end to end through Swing after one shared login. Tests
 * run in name order (a_ to k_) against the same session, so later tests use what earlier ones
 * leave behind; g_, for example, looks for the fill made in d_. Steps reach widgets by private
 * field name through AppSession.field and act on them on the event thread through edt or onEdt.
 * Order results are read back from the working, traded and activity log windows held by the
 * Mediator, through their private getTableRows, with rowWith as the common lookup. Windows a test
 * opens are closed with a window-closing event.
 */
package jobs;

import static jobs.KseSteps.allText;
import static jobs.KseSteps.clickMenu;
import static jobs.KseSteps.edt;
import static jobs.KseSteps.findIn;
import static jobs.KseSteps.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import CATALYST.Control.MarketFeed;
import TallaTro.Mediator;
import TallaTro.TradeCast;
import common.gui.util.LogCommon;
import common.gui.util.Title;
import harness.AppSession;
import java.awt.Rectangle;
import java.awt.Window;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import pmex.gui.bean.PMEXMarketFeedBean;
import pmex.gui.bean.RiskWatchBean;
import pmex.gui.bean.TraderPositionBeans;
import pmex.gui.bean.WorkingOrderBean;
import pmex.gui.util.LogsPMEX;
import stub.Broker;
import windows.TopMovers;
import windows.pmex.PMEX_AccountStatement;
import windows.pmex.PMEX_ContractBrowse;
import windows.pmex.PMEX_Ladder;
import windows.pmex.PMEX_MBP;
import windows.pmex.PMEX_PeriodicTradeDetail;
import windows.pmex.PMEX_PeriodicTradeSummary;
import windows.pmex.PMEX_RiskWatch;
import windows.pmex.PMEX_VaultPosition;
import windows.pmex.buyingpower.PMEX_BuyingPower;
import windows.pmex.order.PMEX_FastOrderPanel;
import windows.pmex.order.PMEX_OrderBase;
import windows.pmex.order.PMEX_OrderConfirmation;
import windows.pmex.order.PMEX_OrderOneClick;
import windows.pmex.watches.PMEX_ContractBar;
import windows.pmex.watches.PMEX_MarketWatchPanel;
import windows.pmex.watches.PMEX_MyMarketWatch;
import windows.pmex.watches.PMEX_Matrix;

/**
 * PMEX (pmexuser): commodity watches and matrix, depth and ladder, top movers, contract browse, the PMEX
 * buy/sell form with the working / traded orders and order activity, and the inquiry windows built on the fills.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PmexTradingTest {

    /**
     * The tests and helpers find the open PMEX windows through the fields of this one instance:
     * the watch panel, the working, traded and activity logs, and the current order form.
     */
    static final Mediator mediator = Mediator.getInstance();
    /**
     * The contract most tests quote, buy and look for in the logs and inquiries.
     */
    static final String GOLD = "GO1OZ-JA27";

    @BeforeClass
    public static void login() throws Exception {
        AppSession.login("pmexuser", "pmex1234");
        // Each wait condition gives null while it is unmet and a value once it is met. This one
        // holds until the watch panel and both order logs exist and the contract map has entries,
        // so no test starts on a half-built screen.
        AppSession.waitFor(() -> mediator.PMEX_MarketWatchPanel != null && mediator.pmex_WorkingOrder != null
                && mediator.pmex_TradedOrder != null && LogsPMEX.PMEX_CONTRACT_ALL.size() > 0 ? true : null, 30000, "the PMEX views");
    }

    /** The watch page shows the stand-in's quotes; the matrix stays subscribed when the watch page changes. */
    @Test
    public void a_watchAndMatrixFollowTheFeed() throws Exception {
        PMEX_MarketWatchPanel watch = mediator.PMEX_MarketWatchPanel;
        MarketFeed quote = AppSession.waitFor(() -> {
            MarketFeed f = watch.GetSingleFeed(GOLD, "FUT");
            // A missing feed or a last price of zero keeps the wait going. The first feed with a
            // positive last trade is the one checked against the broker.
            return f != null && Double.parseDouble(f.lTrdPrice) > 0 ? f : null;
        }, 20000, "a gold quote in the commodity watch");
        Broker.Quote q = AppSession.broker.quote(GOLD);
        double last = Double.parseDouble(quote.lTrdPrice);
        // The last price must lie within the broker's lower lock and upper cap for the contract.
        // For example, bounds of 1900 and 2100 accept 2050 and fail 2150.
        assertTrue(last + " vs " + q.close, last >= q.lowerLock() && last <= q.upperCap());

        // The symbol list is a single string, so contains is a substring check on it. The matrix
        // is taken only once it exists and its list mentions GOLD.
        PMEX_Matrix matrix = AppSession.waitFor(() -> mediator.PMEX_Matrix != null
                && mediator.PMEX_Matrix.getSymbolList().contains(GOLD) ? mediator.PMEX_Matrix : null, 20000, "the matrix contracts");
        // switch the commodity watch to its (empty) 3rd page: the matrix contracts must still get quotes
        edt(() -> {
            JTabbedPane tabs = findIn(watch, JTabbedPane.class);
            // getTabCount() - 1 selects the last tab, whatever the count. Selecting it is the page
            // change the matrix must live through.
            tabs.setSelectedIndex(tabs.getTabCount() - 1);
        });
        // Lets the page switch settle before sampling, so the volumes counted below come from
        // after it.
        Thread.sleep(1500);
        Set<String> seen = new HashSet<>();
        // Entries are separated by semicolons, so this is the number of contracts in the matrix.
        int contracts = matrix.getSymbolList().split(";").length;
        long end = System.currentTimeMillis() + 20000;
        // A contract adds an entry each time its volume changes. With 4 contracts, one round of
        // samples gives 4 entries, and the loop runs until a fifth distinct entry appears or 20
        // seconds pass.
        while (seen.size() <= contracts && System.currentTimeMillis() < end) {
            for (String c : matrix.getSymbolList().split(";")) {
                // An entry has the form contract:rest, so only the text before the first colon is
                // passed as the contract name.
                PMEXMarketFeedBean b = matrix.GetSingleFeed(c.split(":")[0], "FUT");
                if (b != null) {
                    // Keyed on contract and total volume together, so repeating the same volume
                    // adds nothing to the set.
                    seen.add(c + "@" + b.getTotalVolume());
                }
            }
            Thread.sleep(300);
        }
        // more than one distinct volume was seen for the matrix contracts after the switch: quotes kept coming
        assertTrue("matrix got no quotes after the watch page changed: " + seen, seen.size() > contracts);
        // Returns the watch to its first page. d_ selects a row on that page's table.
        edt(() -> findIn(watch, JTabbedPane.class).setSelectedIndex(0));
    }

    /** Depth by price shows the book and its one-click Buy fills; the ladder lists each price once. */
    @Test
    public void b_depthAndLadderShowTheBook() throws Exception {
        String cotton = "ICOTTON-MR27";
        // The depth window is checked to open on this contract, so it is set before the menu
        // click. It goes back to GOLD once the window is closed.
        LogsPMEX.SelectedSymbol = cotton;
        clickMenu("Monitor", Title.PMEX_MarketDepthByPrice);
        // Takes the first window in the depth holder. The next line checks that its contract is
        // cotton.
        PMEX_MBP mbp = AppSession.waitFor(() -> TradeCast.getInstance().PMEX_MBPWindowHolder.isEmpty() ? null
                : TradeCast.getInstance().PMEX_MBPWindowHolder.iterator().next(), 15000, "the depth window");
        assertEquals(cotton, onEdt(() -> mbp.getContract()));
        AppSession.waitFor(() -> {
            JTable t = findIn(mbp, JTable.class);
            // The table only counts as filled once column 2 of the first row holds non-blank text,
            // so empty placeholder rows do not pass.
            return t != null && t.getRowCount() > 0 && t.getValueAt(0, 2) != null && !String.valueOf(t.getValueAt(0, 2)).isBlank() ? true : null;
        }, 15000, "depth rows");
        // With this false, the order steps expect no confirmation window. d_ sets it true and
        // waits for one.
        LogCommon.isConfirmation = false;
        // The one-click order panel sits inside the depth window, so it is searched for there.
        PMEX_OrderOneClick oneClick = findIn(mbp, PMEX_OrderOneClick.class);
        edt(() -> {
            ((JSpinner) AppSession.field(oneClick, "spQuantity")).setValue(1);
            ((JTextField) AppSession.field(oneClick, "txtPinCode")).setText("1234");
        });
        click(oneClick, "btnBuyMarket");
        String[] fill = AppSession.waitFor(() -> rowWith(mediator.pmex_TradedOrder, cotton), 15000, "the one-click buy in traded orders");
        // Column 1 of a traded row holds the account. The same value is expected from every fill
        // in these tests.
        assertEquals("P-2001", fill[1]);
        // Closing the depth window first keeps later findIn calls from meeting it.
        closeWindowOf(mbp);
        LogsPMEX.SelectedSymbol = GOLD;

        clickMenu("Monitor", Title.PMEX_Ladder);
        PMEX_Ladder ladder = AppSession.waitFor(() -> {
            // The holder can contain more than one ladder, so only a showing one on GOLD is
            // accepted.
            for (PMEX_Ladder l : TradeCast.getInstance().PMEX_LaderWindowHolder) {
                if (l.isShowing() && GOLD.equals(l.getContract())) {
                    return l;
                }
            }
            return null;
        }, 15000, "the ladder window");
        @SuppressWarnings("unchecked")
        Vector<Object> rows = (Vector<Object>) AppSession.field(ladder, "rows");
        // More than 10 rows means the book has been laid out before the prices are read.
        AppSession.waitFor(() -> rows.size() > 10 ? true : null, 15000, "ladder rows");
        List<String> prices = onEdt(() -> {
            List<String> l = new java.util.ArrayList<>();
            // Vector's methods lock on the vector itself. Holding that lock while iterating stops
            // any thread using those methods from changing the rows partway through the loop.
            synchronized (rows) {
                for (Object r : rows) {
                    // Formats each price to two decimals, so the same price written with different
                    // tiny floating errors still counts as one price.
                    l.add(String.format("%.2f", (Double) r.getClass().getMethod("getPrice").invoke(r)));
                }
            }
            return l;
        });
        // A repeated price shrinks the set. For example, 12 rows with one price shown twice give a
        // set of 11 and fail the check.
        assertEquals("each price once: " + prices, prices.size(), new HashSet<>(prices).size());
        closeWindowOf(ladder);
    }

    /** Top movers fills its first tab on opening; contract browse lists the stand-in's contracts. */
    @Test
    public void c_topMoversAndContractBrowse() throws Exception {
        clickMenu("Monitor", Title.PMEX_TopMovers);
        // Looks among the open windows for a TopMovers, then waits for its text to include GOLD.
        TopMovers movers = AppSession.waitFor(() -> findIn(TopMovers.class), 15000, "top movers");
        AppSession.waitFor(() -> onEdt(() -> allText(movers)).contains(GOLD) ? true : null, 15000, "top movers rows");
        closeWindowOf(movers);

        clickMenu("Monitor", Title.PMEX_ContractBrowse);
        PMEX_ContractBrowse browse = AppSession.waitFor(() -> findIn(PMEX_ContractBrowse.class), 15000, "contract browse");
        String text = AppSession.waitFor(() -> {
            String t = onEdt(() -> allText(browse));
            // The appearance of SL10-FE27 is taken as the sign that the list has loaded. After
            // that, the other contracts and the description text are checked in the same text.
            return t.contains("SL10-FE27") ? t : null;
        }, 15000, "contracts");
        assertTrue(text, text.contains(GOLD) && text.contains("CRUDE10-FE27") && text.contains("Gold 1 Ounce"));
        closeWindowOf(browse);
    }

    /**
     * PMEX Buy, first opened on the contract selected in the watch; at the offer, confirmed, it fills under
     * the order number the confirmation showed; the fill shows in the traded orders, the position in buying power and
     * risk watch.
     */
    @Test
    public void d_buyFillsIntoTradedOrders() throws Exception {
        // With this true, submitting shows a PMEX_OrderConfirmation, which must be executed before
        // the order goes out.
        LogCommon.isConfirmation = true;
        String silver = "SL10-FE27";
        edt(() -> {
            // Every cell of the first watch page is scanned, because the column holding the
            // contract is not fixed here. A row with a matching cell is selected, and the watch is
            // then expected to set SelectedSymbol.
            JTable t = mediator.PMEX_MarketWatchPanel.MyMarketWatch1.Mwh.GetTable();
            for (int r = 0; r < t.getRowCount(); r++) {
                for (int c = 0; c < t.getColumnCount(); c++) {
                    if (silver.equals(String.valueOf(t.getValueAt(r, c)).trim())) {
                        t.setRowSelectionInterval(r, r);
                    }
                }
            }
        });
        AppSession.waitFor(() -> silver.equals(LogsPMEX.SelectedSymbol) ? true : null, 5000, "silver selected in the watch");
        PMEX_OrderBase form = openOrderForm(Title.PMEX_Buy);
        // The new form must open on the contract selected in the watch, before fill switches it to
        // GOLD.
        assertEquals(silver, onEdt(() -> ((JComboBox) AppSession.field(form, "cbContract")).getSelectedItem()));
        // Five above the offer, so the limit crosses and fills.
        double price = AppSession.broker.quote(GOLD).sell + 5;
        // Rounding to quarters: a price of 2012.6 becomes 8050.4, then 8050, then 2012.5.
        fill(form, GOLD, 2, Math.round(price * 4) / 4.0);
        // Read before the submit. It is the number expected in column 5 of the fill row.
        String orderNo = String.valueOf(LogsPMEX.orderNumber);
        click(form, "btnSubmit");
        PMEX_OrderConfirmation confirm = AppSession.waitFor(() -> findIn(PMEX_OrderConfirmation.class), 10000, "the confirmation");
        // Executing the confirmation is what sends the order.
        click(confirm, "btnExecute");
        String[] row = AppSession.waitFor(() -> rowWith(mediator.pmex_TradedOrder, GOLD), 15000, "the fill in traded orders");
        assertEquals("P-2001", row[1]);
        assertEquals(orderNo, row[5]);
        // Switched back so the later order steps submit without a confirmation.
        LogCommon.isConfirmation = false;
        closeWindowOf(form);

        clickMenu("Inquiry", Title.PMEX_BuyingPower);
        PMEX_BuyingPower bp = AppSession.waitFor(() -> findIn(PMEX_BuyingPower.class), 15000, "buying power");
        // The buying power window shows positions for the account selected in this box.
        edt(() -> ((JComboBox) AppSession.field(bp, "cbAccountNo")).setSelectedItem("2001"));
        AppSession.waitFor(() -> onEdt(() -> {
            JTable t = (JTable) AppSession.field(bp, "table");
            boolean gold = false;
            for (int r = 0; r < t.getRowCount(); r++) {
                // Each cell in column 0 is cast to the position bean. The |= keeps the flag true
                // once any row is on GOLD.
                gold |= GOLD.equals(((TraderPositionBeans) t.getValueAt(r, 0)).getContract());
            }
            return gold && allText(bp).contains("Buying Power PKR") ? true : null;
        }), 20000, "the gold position and the account figures");
        closeWindowOf(bp);

        clickMenu("Inquiry", Title.PMEX_RiskWatch);
        PMEX_RiskWatch risk = AppSession.waitFor(() -> findIn(PMEX_RiskWatch.class), 15000, "risk watch");
        AppSession.waitFor(() -> onEdt(() -> {
            JTable t = (JTable) AppSession.field(risk, "table");
            // Only the first row is checked. Its account must be the one the fills booked to.
            return t.getRowCount() > 0 && "P-2001".equals(((RiskWatchBean) t.getValueAt(0, 0)).getAccount()) ? true : null;
        }), 15000, "the account in risk watch");
        closeWindowOf(risk);
    }

    /** PMEX Buy, error path: a price off the tick size is rejected; no working order is left and the reason is shown. */
    @Test
    public void e_offTickPriceIsRejected() throws Exception {
        LogCommon.isConfirmation = false;
        PMEX_OrderBase form = openOrderForm(Title.PMEX_Buy);
        // The working-order count before the submit, compared again after the reject.
        int before = onEdt(() -> rows(mediator.pmex_WorkingOrder).length);
        // Floor of the bid minus 0.1. A bid of 2000.37 gives 1999.9, which the test expects to be
        // rejected on the tick size.
        fill(form, GOLD, 1, Math.floor(AppSession.broker.quote(GOLD).buy) - 0.1);
        click(form, "btnSubmit");
        AppSession.waitFor(() -> onEdt(() -> allText(mediator.msgCenter.msgwin)).contains("tick size") ? true : null, 15000, "the reject");
        // Gives a late working-order row time to show, so that an equal count proves nothing was
        // added.
        Thread.sleep(500);
        assertEquals(before, (int) onEdt(() -> rows(mediator.pmex_WorkingOrder).length));
        closeWindowOf(form);
    }

    /** A resting order shows in working orders; Change Order replaces it; cancel removes it; activity lists them. */
    @Test
    public void f_workingOrderChangeAndCancel() throws Exception {
        LogCommon.isConfirmation = false;
        PMEX_OrderBase form = openOrderForm(Title.PMEX_Buy);
        // Three percent under the bid, floored, so the order rests and does not fill. A bid of
        // 2000 gives 1940.
        double low = Math.floor(AppSession.broker.quote(GOLD).buy * 0.97);
        fill(form, GOLD, 1, low);
        click(form, "btnSubmit");
        // String.valueOf(low) gives text such as "1940.0". The row is found only if a trimmed cell
        // reads exactly that text.
        String[] row = AppSession.waitFor(() -> rowWith(mediator.pmex_WorkingOrder, String.valueOf(low)), 15000, "the working order");
        // Column 3 of a working row holds the order ID, used to track the order through the change
        // and the cancel.
        String firstId = row[3];
        closeWindowOf(form);

        // right-click "Change Order" on the row: the buy form opens on it; quantity 3 replaces the order
        edt(() -> {
            JTable table = (JTable) AppSession.field(mediator.pmex_WorkingOrder, "table");
            // The cell rectangle is taken at the view row, because the table can be sorted
            // differently from the model.
            Rectangle r = table.getCellRect(rowIndex(table, firstId), 1, true);
            // The Change Order action uses lastPoint, so it is set to that cell's location before
            // the menu item is clicked.
            setField(mediator.pmex_WorkingOrder, "lastPoint", r.getLocation());
            ((AbstractButton) AppSession.field(mediator.pmex_WorkingOrder, "menuChangeOrder")).doClick();
        });
        // The change opens through the same shared order-form field as a new order.
        PMEX_OrderBase change = AppSession.waitFor(() -> mediator.pmex_orderBase != null && mediator.pmex_orderBase.isShowing()
                ? mediator.pmex_orderBase : null, 15000, "the change form");
        edt(() -> {
            ((JSpinner) AppSession.field(change, "spQuantity")).setValue(3);
            ((JTextField) AppSession.field(change, "txtPinCode")).setText("1234");
        });
        click(change, "btnSubmit");
        String[] changed = AppSession.waitFor(() -> {
            String[] r = rowWith(mediator.pmex_WorkingOrder, String.valueOf(low));
            // The replacement is recognised by a new order ID and a quantity of "3" (column 5) at
            // the same price.
            return r != null && !r[3].equals(firstId) && "3".equals(r[5]) ? r : null;
        }, 15000, "the replacing order");
        // The first ID must be gone, so the change replaced the order and did not add a second
        // one.
        assertTrue(rowWith(mediator.pmex_WorkingOrder, firstId) == null);
        closeWindowOf(change);

        // select it, enter the PIN, cancel and answer Yes
        edt(() -> {
            for (WorkingOrderBean b : workingBeans()) {
                // Only the replacing order is marked as selected, so the cancel acts on it alone.
                b.setSelected(b.getOrderID().equals(changed[3]));
            }
            ((JTextField) AppSession.field(mediator.pmex_WorkingOrder, "txtPinCode")).setText("1234");
        });
        click(mediator.pmex_WorkingOrder, "btnCancel");
        // The cancel asks for confirmation in a dialog titled "Cancel Order". Yes is clicked
        // inside that dialog.
        JDialog ask = AppSession.waitFor(() -> dialogTitled("Cancel Order"), 10000, "the cancel question");
        edt(() -> button(ask, "Yes").doClick());
        AppSession.waitFor(() -> rowWith(mediator.pmex_WorkingOrder, changed[3]) == null ? true : null, 15000, "the cancelled order gone");

        // order activity, refreshed, lists the cancelled orders with their status
        click(mediator.pmex_OrderActivity, "btnRefresh");
        String[] act = AppSession.waitFor(() -> rowWith(mediator.pmex_OrderActivity, changed[3]), 15000, "the activity row");
        // The whole row is joined and searched for CXL, so the status column's position does not
        // matter.
        assertTrue(String.join(" ", act), String.join(" ", act).contains("CXL"));
    }

    /** Statement, periodic trade detail and summary, vault position show the fill of d_buyFillsIntoTradedOrders. */
    @Test
    public void g_inquiriesShowTheFill() throws Exception {
        clickMenu("Inquiry", Title.PMEX_AccountStatement);
        PMEX_AccountStatement st = AppSession.waitFor(() -> findIn(PMEX_AccountStatement.class), 15000, "account statement");
        // Each inquiry loads its data only when Get is pressed. The fill from d_ must then appear
        // in its text.
        KseSteps.click(st, "btnGet");
        AppSession.waitFor(() -> onEdt(() -> allText(st)).contains(GOLD) ? true : null, 15000, "the fill in the statement");
        closeWindowOf(st);

        clickMenu("Inquiry", Title.PMEX_PeriodicTradeDetail);
        PMEX_PeriodicTradeDetail ptd = AppSession.waitFor(() -> findIn(PMEX_PeriodicTradeDetail.class), 15000, "periodic trade detail");
        KseSteps.click(ptd, "btnGet");
        AppSession.waitFor(() -> onEdt(() -> allText(ptd)).contains(GOLD) ? true : null, 15000, "the fill in the trade detail");
        closeWindowOf(ptd);

        clickMenu("Inquiry", Title.PMEX_PeriodicTradeSummary);
        PMEX_PeriodicTradeSummary pts = AppSession.waitFor(() -> findIn(PMEX_PeriodicTradeSummary.class), 15000, "periodic trade summary");
        KseSteps.click(pts, "btnGet");
        AppSession.waitFor(() -> onEdt(() -> allText(pts)).contains(GOLD) ? true : null, 15000, "the fill in the trade summary");
        closeWindowOf(pts);

        clickMenu("Inquiry", Title.PMEX_VaultPosition);
        PMEX_VaultPosition vault = AppSession.waitFor(() -> findIn(PMEX_VaultPosition.class), 15000, "vault position");
        KseSteps.click(vault, "btnGet");
        AppSession.waitFor(() -> onEdt(() -> allText(vault)).contains(GOLD) ? true : null, 15000, "the gold in the vault");
        closeWindowOf(vault);
    }

    /** A row of the fast order form, filled and submitted, fills into the traded orders. */
    @Test
    public void h_fastOrderRowFills() throws Exception {
        clickMenu("Order", Title.PMEX_FastOrder);
        PMEX_FastOrderPanel row = AppSession.waitFor(() -> findIn(PMEX_FastOrderPanel.class), 15000, "the fast order rows");
        // Rounded to cents: an offer of 150.123 plus 0.05 is 150.173, which becomes 15017.3, then
        // 15017, then 150.17.
        double price = Math.round((AppSession.broker.quote("SL10-FE27").sell + 0.05) * 100) / 100.0;
        edt(() -> {
            ((JComboBox) AppSession.field(row, "cbContract")).setSelectedItem("SL10-FE27");
            ((JComboBox) AppSession.field(row, "cbOrder")).setSelectedItem("Buy");
            ((JComboBox) AppSession.field(row, "cbOrderType")).setSelectedItem("Limit");
            ((JComboBox) AppSession.field(row, "cbAccountNo")).setSelectedItem("2001");
            ((JSpinner) AppSession.field(row, "spQuantity")).setValue(1);
            ((JSpinner) AppSession.field(row, "spLimitPrice")).setValue(price);
            ((JTextField) AppSession.field(mediator.pmex_FastOrder, "txtPinCode")).setText("1234");
        });
        click(row, "btnSubmit");
        String[] fill = AppSession.waitFor(() -> rowWith(mediator.pmex_TradedOrder, "SL10-FE27"), 15000, "the fast order fill");
        // Column 1 again holds the account of the fill.
        assertEquals("P-2001", fill[1]);
        closeWindowOf(row);
    }

    /** After a row's order type is picked as Stop Loss Limit, the trigger price spinner steps up from 0. */
    @Test
    public void ha_fastOrderTriggerPriceSteps() throws Exception {
        clickMenu("Order", Title.PMEX_FastOrder);
        PMEX_FastOrderPanel row = AppSession.waitFor(() -> findIn(PMEX_FastOrderPanel.class), 15000, "the fast order rows");
        Object next = onEdt(() -> {
            JComboBox type = (JComboBox) AppSession.field(row, "cbOrderType");
            // setSelectedItem alone is not the mouse path tested here, so the row's
            // actionPerformed is also called. The event carries a button-1 modifier, as a mouse
            // pick would.
            type.setSelectedItem("Stop Loss Limit");
            // what the row hears when the type is picked with the mouse
            row.actionPerformed(new java.awt.event.ActionEvent(type, java.awt.event.ActionEvent.ACTION_PERFORMED, "comboBoxChanged",
                    java.awt.event.InputEvent.BUTTON1_MASK));
            // getNextValue reports the step from the current value without changing the spinner.
            return ((JSpinner) AppSession.field(row, "spTriggerPrice")).getNextValue();
        });
        // Starting at 0 with a step of 0.01, the next value is 0.01.
        assertEquals(0.01, ((Number) next).doubleValue(), 0.0001);
        closeWindowOf(row);
    }

    /** Contract Browse opened from the 2nd watch page, after the 1st, adds the contract chosen to the 2nd page. */
    @Test
    public void i_contractBrowseAddsToTheWatchItIsOpenedFrom() throws Exception {
        PMEX_MarketWatchPanel watch = mediator.PMEX_MarketWatchPanel;
        // The browse dialog is a static field of PMEX_ContractBar, shared by both pages. It is
        // opened from page 1 and hidden, then opened from page 2, to check that it now adds to
        // page 2.
        openContractBrowseOf(watch.MyMarketWatch1);
        edt(() -> PMEX_ContractBar.contractBrowseDialog.setVisible(false));
        openContractBrowseOf(watch.MyMarketWatch2);
        PMEX_ContractBrowse browse = AppSession.waitFor(() -> PMEX_ContractBar.contractBrowseDialog.isShowing()
                ? findIn(PMEX_ContractBar.contractBrowseDialog, PMEX_ContractBrowse.class) : null, 15000, "the contract browse dialog");
        JTable table = (JTable) AppSession.field(browse, "table");
        // a contract of the browse list that the 2nd page does not show yet
        String contract = AppSession.waitFor(() -> onEdt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                String c = String.valueOf(table.getValueAt(r, 0)).trim();
                if (LogsPMEX.PMEX_CONTRACT_ALL.containsKey(c) && !watchShows(watch.MyMarketWatch2, c)) {
                    return c;
                }
            }
            return null;
        }), 15000, "a contract to add");
        edt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                if (contract.equals(String.valueOf(table.getValueAt(r, 0)).trim())) {
                    Rectangle cell = table.getCellRect(r, 0, true);
                    // A click event with a click count of 2, two pixels inside the cell, is what
                    // adds the contract.
                    table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                            cell.x + 2, cell.y + 2, 2, false, java.awt.event.MouseEvent.BUTTON1));
                }
            }
        });
        AppSession.waitFor(() -> onEdt(() -> watchShows(watch.MyMarketWatch2, contract)) ? true : null, 10000, contract + " on the 2nd watch page");
        edt(() -> {
            PMEX_ContractBar.contractBrowseDialog.setVisible(false);
            // Hides the dialog and removes the added contract, given as contract;FUT, so page 2 is
            // left as it was.
            watch.MyMarketWatch2.Mwh.RemoveSymbolFromWatch(contract + ";FUT");
        });
    }

    /** A fill that comes while the event thread is busy (a filter being typed) reaches the traded orders once it is free. */
    @Test
    public void j_fillWaitsForTheEventThread() throws Exception {
        LogCommon.isConfirmation = false;
        PMEX_OrderBase form = openOrderForm(Title.PMEX_Buy);
        String orderNo = String.valueOf(LogsPMEX.orderNumber);
        // Priced over the offer and rounded to quarters, as in d_, so the order fills.
        fill(form, GOLD, 1, Math.round((AppSession.broker.quote(GOLD).sell + 5) * 4) / 4.0);
        JTable table = (JTable) AppSession.field(mediator.pmex_TradedOrder, "table");
        boolean changedWhileBusy = onEdt(() -> {
            // Everything in this block runs on the event thread and keeps it busy until the block
            // returns.
            int before = table.getModel().getRowCount();
            ((AbstractButton) AppSession.field(form, "btnSubmit")).doClick();
            // Polls the traded table for 4 seconds. Any update that the fill has to hand to the
            // event thread cannot run meanwhile, so the count must not change.
            for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                if (table.getModel().getRowCount() != before) {
                    return true;
                }
            }
            return false;
        });
        assertFalse("the traded orders changed under the event thread", changedWhileBusy);
        // Once the event thread is free, the fill must arrive. It is looked up by the order number
        // read before the submit.
        AppSession.waitFor(() -> rowWith(mediator.pmex_TradedOrder, orderNo), 15000, "the fill in traded orders");
        closeWindowOf(form);
    }

    /** A click on the traded orders' Time header sorts the fills by time, once each way. */
    @Test
    public void ja_tradedOrdersSortByTime() throws Exception {
        JTable table = (JTable) AppSession.field(mediator.pmex_TradedOrder, "table");
        // The Time column is located by its header name, so moving the column does not break the
        // test.
        int time = onEdt(() -> table.getColumnModel().getColumnIndex("Time"));
        // The first header click should sort ascending and the second descending. The sign flips
        // the comparison to match.
        for (int sign : new int[] {1, -1}) {
            String wrong = onEdt(() -> {
                java.awt.Rectangle r = table.getTableHeader().getHeaderRect(time);
                table.getTableHeader().dispatchEvent(new java.awt.event.MouseEvent(table.getTableHeader(), java.awt.event.MouseEvent.MOUSE_CLICKED,
                        System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
                for (int i = 1; i < table.getRowCount(); i++) {
                    // Cells in the Time column hold the whole TradedOrderBean, and its date form
                    // of the time is compared.
                    pmex.gui.bean.TradedOrderBean a = (pmex.gui.bean.TradedOrderBean) table.getValueAt(i - 1, time);
                    pmex.gui.bean.TradedOrderBean b = (pmex.gui.bean.TradedOrderBean) table.getValueAt(i, time);
                    // With sign 1, a pair out of ascending order gives a positive product. The
                    // text of the first such pair is returned, and null means the column is
                    // sorted.
                    if (sign * a.getTransactionTimeToDate().compareTo(b.getTransactionTimeToDate()) > 0) {
                        return a.getTransactionTime() + " before " + b.getTransactionTime();
                    }
                }
                return null;
            });
            assertEquals(null, wrong);
        }
    }

    /** Typing the start of an account into the docked buying power's account box completes it from the list. */
    @Test
    public void k_dockAccountBoxCompletesTypedAccount() throws Exception {
        // The account box of the buying power panel docked in the main frame, reached through its
        // pnlAccount field.
        JComboBox<?> box = (JComboBox<?>) AppSession.field(AppSession.field(TradeCast.getInstance().pmex_BuyingPower_Dock, "pnlAccount"), "cbAccountNo");
        String typed = onEdt(() -> {
            JTextField editor = (JTextField) box.getEditor().getEditorComponent();
            editor.selectAll();
            // Replacing the whole editor text with "2" acts like typing it. Completion should fill
            // in the rest of the matching account.
            editor.replaceSelection("2");
            return editor.getText();
        });
        assertEquals("2001", typed);
    }

    // ------------------------------------------------------------------ steps

    static void openContractBrowseOf(PMEX_MyMarketWatch page) throws Exception {
        // The Contract Browse label belongs to the page's own contract bar.
        java.awt.Component link = (java.awt.Component) AppSession.field(AppSession.field(page, "PMEX_ContractBar"), "lblContractBrowse");
        // A press at (5, 5) inside the label is the event that opens the dialog.
        edt(() -> link.dispatchEvent(new java.awt.event.MouseEvent(link, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1)));
        AppSession.waitFor(() -> PMEX_ContractBar.contractBrowseDialog != null && PMEX_ContractBar.contractBrowseDialog.isShowing() ? true : null,
                15000, "the contract browse dialog");
    }

    static boolean watchShows(PMEX_MyMarketWatch page, String contract) {
        // Scans every cell of the page's table and returns true on the first cell whose trimmed
        // text equals the contract.
        JTable t = page.Mwh.GetTable();
        for (int r = 0; r < t.getRowCount(); r++) {
            for (int c = 0; c < t.getColumnCount(); c++) {
                if (contract.equals(String.valueOf(t.getValueAt(r, c)).trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The new form is taken from the shared pmex_orderBase field once it is showing.
     */
    static PMEX_OrderBase openOrderForm(String item) throws Exception {
        clickMenu("Order", item);
        return AppSession.waitFor(() -> mediator.pmex_orderBase != null && mediator.pmex_orderBase.isShowing()
                ? mediator.pmex_orderBase : null, 15000, "the " + item + " form");
    }

    static void fill(PMEX_OrderBase form, String contract, int quantity, double price) throws Exception {
        // Sets the contract, a Limit order, the account, the quantity, the price and the PIN in
        // one event-thread task.
        edt(() -> {
            ((JComboBox) AppSession.field(form, "cbContract")).setSelectedItem(contract);
            ((JComboBox) AppSession.field(form, "cbOrderType")).setSelectedItem("Limit");
            ((JComboBox) AppSession.field(form, "cbAccountNo")).setSelectedItem("2001");
            ((JSpinner) AppSession.field(form, "spQuantity")).setValue(quantity);
            ((JSpinner) AppSession.field(form, "spLimitPrice")).setValue(price);
            ((JTextField) AppSession.field(form, "txtPinCode")).setText("1234");
        });
    }

    static void click(Object owner, String button) throws Exception {
        KseSteps.click(owner, button);
    }

    /** The rows of a PMEX log window as its reports get them (its private getTableRows). */
    static String[][] rows(Object log) throws Exception {
        // getTableRows is private, so it is opened by reflection. Any exception it throws arrives
        // wrapped in InvocationTargetException.
        Method m = log.getClass().getDeclaredMethod("getTableRows");
        m.setAccessible(true);
        return (String[][]) m.invoke(log);
    }

    /** The first row of a PMEX log window with a cell equal to (or, for prices, starting with) text. */
    static String[] rowWith(Object log, String text) throws Exception {
        // Runs on the event thread. A read that fails while the log changes is retried once after
        // 100 ms, and a second failure propagates. Null cells are skipped, and null is returned
        // when no cell matches.
        return onEdt(() -> {
            String[][] all;
            try {
                all = rows(log);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // the log's rows changed under the read (a packet arrived): read again
                Thread.sleep(100);
                all = rows(log);
            }
            for (String[] r : all) {
                for (String c : r) {
                    if (c != null && c.trim().equals(text)) {
                        return r;
                    }
                }
            }
            return null;
        });
    }

    static int rowIndex(JTable table, String orderId) throws Exception {
        // Always reads the working-order log, whatever table is passed. Column 3 is matched, and
        // the matching model index is converted to the view index.
        String[][] r = rows(mediator.pmex_WorkingOrder);
        for (int i = 0; i < r.length; i++) {
            if (orderId.equals(r[i][3])) {
                return table.convertRowIndexToView(i);
            }
        }
        // An ID that is not found fails the test, since no valid row index exists.
        throw new AssertionError("no row " + orderId);
    }

    @SuppressWarnings("unchecked")
    static List<WorkingOrderBean> workingBeans() throws Exception {
        // The working-order window's own rows list, cast without a check.
        return (List<WorkingOrderBean>) AppSession.field(mediator.pmex_WorkingOrder, "rows");
    }

    static void setField(Object owner, String name, Object value) throws Exception {
        // Walks up the class chain, because the field may be declared in a superclass. The first
        // class that declares it is used, and NoSuchFieldException is thrown if none does.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(owner, value);
                return;
            } catch (NoSuchFieldException e) {
                // superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    static JDialog dialogTitled(String title) {
        for (Window w : Window.getWindows()) {
            // Returns the first showing JDialog whose title matches exactly, or null.
            if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                return (JDialog) w;
            }
        }
        return null;
    }

    static JButton button(java.awt.Container c, String text) {
        for (java.awt.Component child : c.getComponents()) {
            // Depth-first search for a JButton with exactly this text. A JButton with other text
            // is also a Container, so the search looks inside it too.
            if (child instanceof JButton && text.equals(((JButton) child).getText())) {
                return (JButton) child;
            } else if (child instanceof java.awt.Container) {
                JButton b = button((java.awt.Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    static void closeWindowOf(java.awt.Component c) throws Exception {
        edt(() -> {
            // Sends a closing event rather than disposing, so the window's own close handling
            // runs. The main frame is never closed, so the session survives.
            Window w = SwingUtilities.getWindowAncestor(c);
            if (w != null && w != TradeCast.getInstance().frame) {
                w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING));
            }
        });
        // Gives the close handling time to finish before the next step looks for windows.
        Thread.sleep(500);
    }
}
