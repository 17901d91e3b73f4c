/*
 * Checks that the PMEX report windows show the orders placed at login and that their CSV and PDF
 * exports hold them. Login runs once and places three orders for account P-2001 through the
 * Broker: a gold market buy, a silver limit buy at its lower lock and a crude market buy. The
 * tests expect gold to be filled and silver to rest. Each test opens a window with
 * ReportSteps.open, reloads or picks the account, reads the table and exports it. The tests share
 * only those orders, so they can run in any order.
 */
package jobs;

import static harness.AppSession.field;
import static jobs.ReportSteps.click;
import static jobs.ReportSteps.export;
import static jobs.ReportSteps.get;
import static jobs.ReportSteps.isPdf;
import static jobs.ReportSteps.open;
import static jobs.ReportSteps.rows;
import static jobs.ReportSteps.select;
import static jobs.ReportSteps.text;
import static jobs.ReportSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import javax.swing.JTable;

import Control.FilterCSV;
import Control.FilterPDF;
import common.gui.util.Title;
import harness.AppSession;
import org.junit.BeforeClass;
import org.junit.Test;
import pmex.gui.bean.OrderActivityBean;
import stub.Broker;
import windows.pmex.PMEX_AccountStatement;
import windows.pmex.PMEX_PeriodicTradeDetail;
import windows.pmex.PMEX_PeriodicTradeSummary;
import windows.pmex.logs.PMEX_OrderActivity;
import windows.pmex.logs.PMEX_TradedOrder;
import windows.pmex.logs.PMEX_WorkingOrder;

/** The PMEX report windows: each shows the commodity user's rows, and its Save / PDF hold them. */
public class ReportsPmexTest {

    /**
     * The tests expect this symbol to be filled, so it must show in the traded log and never in
     * the working log.
     */
    private static final String GOLD = "GO1OZ-JA27";
    /** Crude oil: 10 barrels a lot. */
    private static final String CRUDE = "CRUDE10-FE27";

    @BeforeClass
    public static void login() throws Exception {
        AppSession.login("pmexuser", "pmex1234");
        // setup at the stand-in: a filled gold buy and a silver buy resting at its lower limit
        Broker b = AppSession.broker;
        // A market order with price 0; the traded checks rely on it being filled.
        b.newOrderPmex("pmexuser", "900001", "C900001", "P-2001", GOLD, "BUY", "MKT", 1, 0, 0);
        Broker.Quote silver = b.quote("SL10-FE27");
        // A limit buy priced at silver's lower lock, which the working and activity checks expect
        // to stay pending (PEN).
        b.newOrderPmex("pmexuser", "900002", "C900002", "P-2001", "SL10-FE27", "BUY", "LMT", 1, silver.lowerLock(), 0);
        // Found again by its client order id C900003 when the crude amount in the trade summary is
        // worked out.
        b.newOrderPmex("pmexuser", "900003", "C900003", "P-2001", CRUDE, "BUY", "MKT", 1, 0, 0);
    }

    /** Working, traded and activity logs: their rows (the grids draw beans) reach the CSV / PDF reports. */
    @Test
    public void orderLogsAndTheirReports() throws Exception {
        PMEX_WorkingOrder w = open(Title.PMEX_WorkingOrder, PMEX_WorkingOrder.class);
        click(w, "btnReload");
        rows((JTable) field(w, "table"));
        File working = export(w, "btnSave", FilterCSV.class, "csv");
        // The CSV text is the assertion message, so a failure prints what was exported.
        assertTrue(text(working), text(working).contains("SL10-FE27") && !text(working).contains(GOLD));
        assertTrue(isPdf(export(w, "btnPdf", FilterPDF.class, "pdf")));

        PMEX_TradedOrder t = open(Title.PMEX_TradedOrder, PMEX_TradedOrder.class);
        click(t, "btnReload");
        rows((JTable) field(t, "table"));
        File traded = export(t, "btnSave", FilterCSV.class, "csv");
        assertTrue(text(traded), text(traded).contains(GOLD) && !text(traded).contains("SL10-FE27"));

        PMEX_OrderActivity a = open(Title.PMEX_OrderActivity, PMEX_OrderActivity.class);
        click(a, "btnRefresh");
        // until keeps polling while the lambda gives null; true ends the wait once at least the
        // gold and silver rows are there.
        until(() -> ((JTable) field(a, "table")).getRowCount() >= 2 ? true : null, "both orders in Order Activity");
        File activity = export(a, "btnSave", FilterCSV.class, "csv");
        assertTrue(text(activity), text(activity).contains(GOLD) && text(activity).contains("SL10-FE27"));
    }

    /** A status picked from Order Activity's dropdown leaves only the orders of that status. */
    @Test
    public void orderActivityFollowsTheStatusPicked() throws Exception {
        PMEX_OrderActivity a = open(Title.PMEX_OrderActivity, PMEX_OrderActivity.class);
        click(a, "btnRefresh");
        JTable table = (JTable) field(a, "table");
        // Both statuses must be present before filtering; otherwise the later check could pass
        // without the filter removing anything.
        until(() -> statuses(table).contains("PEN") && statuses(table).contains("FIL") ? true : null, "a resting and a filled order in Order Activity");
        select(a, "cbStatus", "FIL");
        try {
            // Comparing to a singleton also fails on an empty table, so at least one filled order
            // must remain.
            until(() -> statuses(table).equals(Collections.singleton("FIL")) ? true : null, "only the filled orders");
        } finally {
            // Resetting in finally leaves the dropdown at ALL even when the wait times out.
            select(a, "cbStatus", "ALL");
        }
    }

    /**
     * Collects the distinct statuses of the table model's rows, read on the Swing thread. Column 0
     * holds whole OrderActivityBean objects, not text.
     */
    private static Set<String> statuses(JTable table) throws Exception {
        Set<String> s = new HashSet<>();
        ReportSteps.onEdt(() -> {
            for (int r = 0; r < table.getModel().getRowCount(); r++) {
                s.add(((OrderActivityBean) table.getModel().getValueAt(r, 0)).getStatus());
            }
        });
        return s;
    }

    /** Account statement, periodic trade detail and summary of the PMEX account: rows and PDF. */
    @Test
    public void statementAndPeriodicReports() throws Exception {
        PMEX_AccountStatement s = open(Title.PMEX_AccountStatement, PMEX_AccountStatement.class);
        // P-2001 is the account all three login orders were placed on.
        assertTrue(get(s, "cbAccountNo", "P-2001").contains("GO1OZ"));
        assertTrue(isPdf(export(s, "btnPdf", FilterPDF.class, "pdf")));

        PMEX_PeriodicTradeDetail d = open(Title.PMEX_PeriodicTradeDetail, PMEX_PeriodicTradeDetail.class);
        assertTrue(get(d, "cbAccountNo", "P-2001").contains(GOLD));
        File csv = export(d, "btnSave", FilterCSV.class, "csv");
        assertTrue(text(csv), text(csv).contains(GOLD));

        PMEX_PeriodicTradeSummary m = open(Title.PMEX_PeriodicTradeSummary, PMEX_PeriodicTradeSummary.class);
        assertTrue(get(m, "cbAccountNo", "P-2001").contains(GOLD));
        // an amount is price x quantity x lot size
        double amount = 0;
        // Sums every fill of the crude order, e.g. one lot filled at 75.20 gives 75.20 x 1 x 10 =
        // 752.0.
        for (Broker.Trade t : AppSession.broker.trades) {
            if (t.order.clientOrderId.equals("C900003")) {
                amount += t.price * t.qty * 10;
            }
        }
        JTable summary = (JTable) field(m, "table");
        Object crudeAmount = null;
        for (int r = 0; r < summary.getRowCount(); r++) {
            // In this summary table, column 2 holds the symbol and column 7 the amount; if crude
            // matches more than one row, the last one wins.
            if (CRUDE.equals(summary.getModel().getValueAt(r, 2))) {
                crudeAmount = summary.getModel().getValueAt(r, 7);
            }
        }
        // If no crude row was found, unboxing the null fails the test with an exception rather
        // than a mismatch.
        assertEquals(amount, (Double) crudeAmount, 0.005);
        assertTrue(isPdf(export(m, "btnPdf", FilterPDF.class, "pdf")));
    }
}
