/*
 * Turns on the house settings for the previous statement and history windows, the by-dealer
 * periodic reports and bank historical. It then logs in as the KSE user and sends one market buy
 * so today's reports have a trade to show. Each test opens its window from the main menu through
 * ReportSteps, picks an account or scrip, and presses Get or Download. It then reads the table as
 * text and, for most windows, exports CSV or PDF through the file chooser and checks the written
 * file. All tests share the one session and the setup order.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import javax.swing.JTable;

import org.jdesktop.swingx.JXDatePicker;

import Control.FilterCSV;
import Control.FilterPDF;
import Logs.PreviousAccountStatement;
import Logs.PreviousOrderHistory;
import SC.AccountReport;
import SC.Trans;
import CATALYST.Socket.EncryptDecrypt;
import common.gui.util.LogCommon;
import common.services.WebService;
import windows.BankHistorical;
import common.gui.util.AppConfig;
import harness.AppSession;
import org.junit.BeforeClass;
import org.junit.Test;
import windows.ExBenefitsWindow;
import windows.ScripHistory;
import windows.XDividendWindow;
import windows.periodic.PeriodicTradeDetailByDealer;
import windows.periodic.PeriodicTradeSummaryByDealer;
import windows.periodic.PreviousPeriodicTradeDetail;

/**
 * Report windows a house turns on by setting (previous statements and histories, by-dealer periodic
 * reports, transaction history) and the market inquiries (scrip history, X-dividend, ex-benefits).
 */
public class ReportsHistoryKseTest {

    @BeforeClass
    public static void login() throws Exception {
        AppConfig.isPreviousAccountStatement = true;
        AppConfig.isPreviousOrderHistory = true;
        AppConfig.isPreviousPeriodicTradeDetail = true;
        AppConfig.isPeriodicTradeSummaryByDealer = true;
        AppConfig.isPeriodicTradeDetailByDealer = true;
        AppConfig.isStandardCapital = true;
        AppConfig.isBankHistorical = true;
        AppSession.login("kseuser", "kse12345");
        // ReportSteps.order waits on AllowNextOrder before and after sending, so setup returns
        // only once the order has been answered. The by-dealer and transaction history tests look
        // for this buy.
        ReportSteps.order("BUY", "MKT", "HBL", 100, 0);
    }

    /**
     * Sets any date picker field of the window, parsing yyyy-MM-dd.
     */
    private static void from(Object window, String field, String date) throws Exception {
        JXDatePicker picker = (JXDatePicker) field(window, field);
        ReportSteps.onEdt(() -> {
            try {
                picker.setDate(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            } catch (Exception e) {
                // Runnable cannot throw a checked ParseException, so it is wrapped; invokeAndWait
                // then rethrows it as InvocationTargetException and the test fails.
                throw new RuntimeException(e);
            }
        });
    }

    /** Previous order history (old back office, up to 30 Jun 2015) lists that day's MCB buy and sale; CSV and PDF hold them. */
    @Test
    public void previousOrderHistory() throws Exception {
        // open clicks the menu item later and waits up to 15 seconds for a showing window of that
        // class.
        PreviousOrderHistory w = open("Previous Order History", PreviousOrderHistory.class);
        select(w, "cbAccountNo", "K-1001");
        click(w, "btnGet");
        String shown = rows((JTable) field(w, "table"));
        // One scrip must be listed and another absent, so the table holds only the history's own
        // day.
        assertTrue(shown, shown.contains("MCB") && !shown.contains("OGDC"));
        // export writes to a fresh temp path plus ".csv"; the filter class picks the chooser's
        // matching filter.
        File csv = export(w, "btnSave", FilterCSV.class, "csv");
        assertTrue(text(csv), text(csv).contains("MCB"));
        assertTrue(isPdf(export(w, "btnPdf", FilterPDF.class, "pdf")));
    }

    /** Previous account statement over June 2015 shows the HBL purchase; its PDF is written. */
    @Test
    public void previousAccountStatement() throws Exception {
        PreviousAccountStatement w = open("Previous Account Statement", PreviousAccountStatement.class);
        select(w, "cbAccountNo", "K-1001");
        // Only the start date is set; the end date stays at the window's own value.
        from(w, "txtFromDate", "2015-06-01");
        click(w, "btnGet");
        String shown = rows((JTable) field(w, "table"));
        assertTrue(shown, shown.contains("HBL") && shown.contains("OGDC"));
        assertTrue(isPdf(export(w, "btnPdf", FilterPDF.class, "pdf")));
    }

    /** Previous periodic trade detail of 30 Jun 2015. */
    @Test
    public void previousPeriodicTradeDetail() throws Exception {
        PreviousPeriodicTradeDetail w = open("Previous Periodic Trade Detail", PreviousPeriodicTradeDetail.class);
        // get selects the account, presses Get and returns every cell joined by ';' per row.
        assertTrue(get(w, "cbAccountNo", "K-1001").contains("MCB"));
        assertTrue(isPdf(export(w, "btnPdf", FilterPDF.class, "pdf")));
    }

    /** The by-dealer periodic summary and detail show today's HBL buy. */
    @Test
    public void periodicReportsByDealer() throws Exception {
        PeriodicTradeSummaryByDealer s = open("Periodic trade summary by dealer", PeriodicTradeSummaryByDealer.class);
        assertTrue(get(s, "cbAccountNo", "K-1001").contains("HBL"));
        assertTrue(isPdf(export(s, "btnPdf", FilterPDF.class, "pdf")));

        // The summary window is left open; find takes the first showing component of the asked
        // class, so the two windows don't clash.
        PeriodicTradeDetailByDealer d = open("Periodic trade detail by dealer", PeriodicTradeDetailByDealer.class);
        assertTrue(get(d, "cbAccountNo", "K-1001").contains("HBL"));
        File csv = export(d, "btnSave", FilterCSV.class, "csv");
        assertTrue(text(csv), text(csv).contains("HBL"));
    }

    /** Transaction history of the account shows today's HBL purchase. */
    @Test
    public void transactionHistory() throws Exception {
        Trans w = open("Transaction History", Trans.class);
        assertTrue(get(w, "cbAccountNo", "K-1001").contains("HBL"));
        assertTrue(isPdf(export(w, "btnPdf", FilterPDF.class, "pdf")));
    }

    /** Scrip history of HBL; today's X-dividend and ex-benefit entitlements (HBL, OGDC, not LUCK's next week). */
    @Test
    public void scripHistoryXDividendAndExBenefits() throws Exception {
        ScripHistory h = open("Scrip History", ScripHistory.class);
        select(h, "cbScrip", "HBL");
        click(h, "btnGet");
        // rows only returns after a row appears, so this checks the text once the table has
        // filled.
        assertFalse(rows((JTable) field(h, "table")).isEmpty());

        XDividendWindow x = open("X-Dividend", XDividendWindow.class);
        click(x, "btnGet");
        String xs = rows((JTable) field(x, "table"));
        assertTrue(xs, xs.contains("HBL") && xs.contains("OGDC") && !xs.contains("LUCK"));

        ExBenefitsWindow e = open("Ex-Benefits", ExBenefitsWindow.class);
        click(e, "btnGet");
        String es = rows((JTable) field(e, "table"));
        assertTrue(es, es.contains("HBL") && es.contains("OGDC"));
    }
    /** Bank historical lists the user's fund request and exports the table to CSV. */
    @Test
    public void bankHistoricalExportsToCsv() throws Exception {
        // Posts a withdrawal request straight through the web service with the encrypted PIN, so
        // bank historical has a row to list.
        assertEquals("Success", WebService.getInstance().getPort().setWithdrawlRequest(LogCommon.UserID,
                EncryptDecrypt.getInstance().EncryptText("1234"), "7000", "Cash", "K-1001", "Delivery", "", "TradeCast"));
        BankHistorical w = open("Bank Historical", BankHistorical.class);
        // Commas are dropped because the amount may be shown grouped, as in "7,000.00", which
        // becomes "7000.00".
        assertTrue(rows((JTable) field(w, "table")).replace(",", "").contains("7000"));
        File out = File.createTempFile("bank", ".csv");
        // Deleting the new temp file leaves a free path, so the length wait below sees only what
        // the export writes.
        out.delete();
        click(w, "btnExportToCSV");
        // A null filter keeps the chooser's current filter.
        ReportSteps.choose(out, null);
        ReportSteps.until(() -> out.length() > 0 ? true : null, "the bank historical CSV");
        // Answers No to any box that comes within two seconds.
        ReportSteps.closeOption();
        assertTrue(text(out), text(out).contains("K-1001"));
        out.delete();
    }
    /** Ledger Activity and Investment Report download the account's PDFs from the report address. */
    @Test
    public void ledgerAndInvestmentPdfs() throws Exception {
        for (String item : new String[]{"Ledger Activity", "Investment Report"}) {
            // Both menu items open an AccountReport, so each window is disposed at the end of its
            // pass; otherwise find could return the previous one.
            AccountReport w = open(item, AccountReport.class);
            select(w, "cbAccountNo", "K-1001");
            File out = File.createTempFile("account", ".pdf");
            out.delete();
            click(w, "btnDownload");
            ReportSteps.choose(out, null);
            // closeOption returns quietly if no box comes within 15 seconds, so the check below
            // then reads whatever the file holds.
            ReportSteps.closeOption(15000); // "Pdf file created. Open Pdf file?" comes when the download is done
            assertTrue(item, isPdf(out) && text(out).contains("K-1001") && text(out).contains("HBL"));
            out.delete();
            ReportSteps.onEdt(() -> javax.swing.SwingUtilities.getWindowAncestor(w).dispose());
        }
    }
}
