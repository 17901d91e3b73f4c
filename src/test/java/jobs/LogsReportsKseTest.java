package jobs;

import static harness.AppSession.field;
import static jobs.ReportSteps.click;
import static jobs.ReportSteps.export;
import static jobs.ReportSteps.get;
import static jobs.ReportSteps.isPdf;
import static jobs.ReportSteps.open;
import static jobs.ReportSteps.preview;
import static jobs.ReportSteps.rows;
import static jobs.ReportSteps.select;
import static jobs.ReportSteps.text;
import static jobs.ReportSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.print.PrintServiceLookup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import Control.FilterCSV;
import Control.FilterDOCX;
import Control.FilterPDF;
import Control.FilterTXT;
import Logs.AccountStatement;
import Logs.ActivityLog;
import Logs.CancelAllOrderDialog;
import Logs.DailyTradeReport;
import Logs.OrderHistory;
import Logs.OutstandingForm1;
import Logs.TradeLogSaveOption;
import Logs.TradeOutLog;
import Logs.WithdrawStatement;
import Orders.OrderBase;
import CATALYST.Socket.EncryptDecrypt;
import common.gui.util.LogCommon;
import common.services.WebService;
import windows.ClosePriceExport;
import windows.MarketDataExport;
import harness.AppSession;
import org.junit.BeforeClass;
import org.junit.Test;
import stub.Broker;
import windows.ScripWisePosition;
import windows.js.CustodyNetShares;
import windows.periodic.PeriodicTradeDetail;
import windows.periodic.PeriodicTradeSummary;

/** Logs & reports for a KSE user: the log windows, the report windows and their Save / PDF / Preview. */
public class LogsReportsKseTest {

    @BeforeClass
    public static void login() throws Exception {
        AppSession.login("kseuser", "kse12345");
        // one filled buy of HBL (market order) and one buy of OGDC resting at the lower lock
        ReportSteps.order("BUY", "MKT", "HBL", 100, 0);
        Broker.Quote ogdc = AppSession.broker.quote("OGDC");
        ReportSteps.order("BUY", "NOR", "OGDC", 200, Math.ceil(ogdc.lowerLock() * 100) / 100);
    }

    /** Order History lists today's trade of the account; Save (CSV), PDF and Preview hold it. */
    @Test
    public void orderHistoryAndItsReport() throws Exception {
        OrderHistory w = open("Order History", OrderHistory.class);
        select(w, "cbAccountNo", "K-1001");
        click(w, "btnGet");
        String shown = rows((JTable) field(w, "table"));
        assertTrue(shown, shown.contains("HBL"));

        // Cancel in the save dialog writes nothing (the window presets "Order History-<date>" in the working folder)
        click(field(w, "reportControl1"), "btnSave");
        JFileChooser chooser = until(() -> ReportSteps.find(JFileChooser.class), "the file chooser");
        ReportSteps.onEdt(chooser::cancelSelection);
        Thread.sleep(1000);
        String[] written = new File(".").getAbsoluteFile().list((dir, name) -> name.startsWith("Order History-"));
        assertEquals(0, written.length);

        File csv = export(w, "btnSave", FilterCSV.class, "csv");
        assertTrue(text(csv), text(csv).contains("HBL"));
        assertTrue(text(export(w, "btnSave", FilterDOCX.class, "docx")).startsWith("PK")); // Word (zip) is Save's first format
        File pdf = export(w, "btnPdf", FilterPDF.class, "pdf");
        assertTrue(isPdf(pdf));
        preview(w);
        // Print: with no printer installed (as on the test machine) the user is told so
        if (PrintServiceLookup.lookupPrintServices(null, null).length == 0) {
            click(field(w, "reportControl1"), "btnPrint");
            JOptionPane pane = until(() -> ReportSteps.find(JOptionPane.class), "the print message");
            assertTrue(String.valueOf(pane.getMessage()).contains("No printer"));
            ReportSteps.closeOption();
        }
    }
    /** On a machine whose locale is not English, the Order History report still holds the rows shown. */
    @Test
    public void orderHistoryReportUnderAnotherLocale() throws Exception {
        OrderHistory before = TallaTro.Mediator.getInstance().orderHistory;
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.FRANCE);
        OrderHistory w;
        try {
            ReportSteps.menu("Order History");
            w = until(() -> TallaTro.Mediator.getInstance().orderHistory != before && TallaTro.Mediator.getInstance().orderHistory.isShowing()
                    ? TallaTro.Mediator.getInstance().orderHistory : null, "a new Order History window");
        } finally {
            java.util.Locale.setDefault(locale);
        }
        try {
            select(w, "cbAccountNo", "K-1001");
            click(w, "btnGet");
            String shown = rows((JTable) field(w, "table"));
            assertTrue(shown, shown.contains("HBL"));
            File csv = export(w, "btnSave", FilterCSV.class, "csv");
            assertTrue(text(csv), text(csv).contains("HBL"));
        } finally {
            // closed, so the other Order History case gets a window of its own
            ReportSteps.onEdt(() -> ((net.infonode.docking.View) SwingUtilities.getAncestorOfClass(net.infonode.docking.View.class, w)).close());
        }
    }

    /** The outstanding log shows the resting order; PDF holds it; Select All + PIN + Cancel takes it out. */
    @Test
    public void outstandingLogCancelsSelectedOrders() throws Exception {
        OutstandingForm1 w = open("Outstanding Log", OutstandingForm1.class);
        JTable table = (JTable) field(w, "table");
        until(() -> rows(table).contains("OGDC") ? true : null, "OGDC in the outstanding log");
        assertTrue(isPdf(export(w, "btnPdf", FilterPDF.class, "pdf")));
        // the order export (CSV button) writes the line Orders.OrderImport reads back
        File orders = export(w, "btnCustomExport", FilterTXT.class, "txt");
        assertTrue(text(orders), text(orders).startsWith("REG;OGDC;") && text(orders).contains(";200;K-1001;BUY"));

        // right-click the order, Change Order: the change form opens on that order
        ReportSteps.onEdt(() -> {
            java.awt.Rectangle r = table.getCellRect(0, 1, true);
            table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    java.awt.event.InputEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2, 1, true, java.awt.event.MouseEvent.BUTTON3));
        });
        click(w, "menuChangeOrder");
        OrderBase change = until(() -> ReportSteps.find(OrderBase.class), "the change order form");
        until(() -> "OGDC".equals(((JTextField) field(change, "txtSymbol")).getText()) ? true : null, "OGDC in the change form");
        ReportSteps.onEdt(() -> SwingUtilities.getWindowAncestor(change).dispose());

        ReportSteps.onEdt(() -> {
            try {
                ((JCheckBox) field(w, "cbSelectAll")).setSelected(true);
                ((JTextField) field(w, "txtPinCode")).setText("1234");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        click(w, "btnCancel");
        CancelAllOrderDialog confirm = until(() -> ReportSteps.find(CancelAllOrderDialog.class), "the cancel confirmation");
        assertEquals("<html>Following orders will be cancelled at market<html>", ((JLabel) field(confirm, "lblOrderHeader")).getText());
        click(confirm, "btnExecute");
        until(() -> rowText(table).contains("OGDC") ? null : true, "OGDC gone from the outstanding log");
    }

    /** The trade log shows the fill and saves it in each format, with the columns its label lists, to the chosen file. */
    @Test
    public void tradeLogShowsAndSavesTheFill() throws Exception {
        TradeOutLog w = open("Trade Log", TradeOutLog.class);
        until(() -> rows((JTable) field(w, "table")).contains("HBL") ? true : null, "HBL in the trade log");
        JButton save = until(() -> named(w, "TradeOutLog -> btnSave"), "the Save button");
        Broker.Trade t = hblFill();
        Broker.Order o = t.order;
        String price = Double.parseDouble(Broker.fmt(t.price)) + "", value = Double.parseDouble(Broker.fmt(t.qty * t.price)) + "";
        String[] is = {"Trader", o.user, "Market", "REG", "Scrip", "HBL", "Account", "K-1001", "Sub Account", "K-1001", "Counter", t.counter + "",
            "Ref No", t.counter + "", "Time", t.time, "Date Time", t.time, "Order No", o.clientNo, "Type", "BUY", "Order Type", "BUY",
            "Transaction Type", "BUY", "Action", "Buy", "Fill Volume", t.qty + "", "Remaining", o.remaining + "", "Remaining Volume", o.remaining + "",
            "Total Volume", o.volume + "", "Volume", o.volume + "", "Price", price, "Trade Price", price, "Rate", price, "Price Rate", price,
            "Flag", o.remaining == 0 ? "F" : "P", "Ticket", t.ticket, "Ticket No", t.ticket, "Total Value", value};
        String[] formats = {"isOld", "isNew", "isISE", "isB2B", "isFormat5Style"};
        for (int i = 0; i < formats.length; i++) {
            SwingUtilities.invokeLater(save::doClick);
            TradeLogSaveOption option = until(() -> ReportSteps.find(TradeLogSaveOption.class), "the save options");
            JRadioButton format = (JRadioButton) field(option, formats[i]);
            ReportSteps.onEdt(() -> format.setSelected(true));
            StringBuilder expected = new StringBuilder();
            for (String column : ((JLabel) field(option, "lblFormat" + (i + 1))).getText().split(",")) {
                int k = java.util.Arrays.asList(is).indexOf(column.trim());
                expected.append(expected.length() == 0 ? "" : ",").append(k < 0 ? "?" + column : is[k + 1]);
            }
            click(option, "btnOK");
            JFileChooser chooser = until(() -> ReportSteps.find(JFileChooser.class), "the file chooser");
            File out = File.createTempFile("tradelog", ".csv");
            out.delete();
            ReportSteps.onEdt(() -> {
                chooser.setSelectedFile(out);
                chooser.approveSelection();
            });
            until(() -> out.length() > 0 ? true : null, "the saved trade log");
            assertTrue(formats[i] + ": " + text(out), ("\n" + text(out).replace("\r", "")).contains("\n" + expected + "\n"));
            out.delete();
        }
    }

    /** The activity log lists both orders, with readable times; its PDF is written. */
    @Test
    public void activityLogListsTheOrders() throws Exception {
        ActivityLog w = open("Activity Log", ActivityLog.class);
        click(w, "btnRefresh");
        String shown = until(() -> {
            String r = rows((JTable) field(w, "table"));
            return r.contains("HBL") && r.contains("OGDC") ? r : null;
        }, "both orders in the activity log");
        // the Action column shows words, not the codes: OGDC resting (PEN) or cancelled (CLX)
        assertTrue(shown, shown.matches("(?s).*OGDC;[^\n]*;(Pending|Cancel);.*") && !shown.matches("(?s).*;(CLX|PEN|QUE);.*"));
        // the Time column (last) reads "MMM dd, yyyy HH:mm:ss", today, not the stand-in's raw text
        String today = new java.text.SimpleDateFormat("MMM dd, yyyy").format(new java.util.Date());
        assertTrue(shown, shown.matches("(?s)([^\n]*;" + today + " \\d\\d:\\d\\d:\\d\\d;\n)+"));
        // the filled HBL buy (TRD) and the OGDC buy, resting (PEN) or cancelled (CLX), both count as buys
        JLabel footer = (JLabel) field(w, "lblMessage");
        String counts = until(() -> footer.getText().contains("Buy (") ? footer.getText() : null, "the Buy/Sell counts");
        assertTrue(counts, counts.contains("Buy (2)") && counts.contains("Sell (0)"));
        File csv = export(w, "btnSave", FilterCSV.class, "csv");
        assertTrue(text(csv), text(csv).contains("OGDC"));
        assertTrue(isPdf(export(w, "btnPdf", FilterPDF.class, "pdf")));
    }

    /** The daily trade report shows the account's bought scrip. */
    @Test
    public void dailyTradeReportShowsTheTrade() throws Exception {
        DailyTradeReport w = open("Daily Trade Report", DailyTradeReport.class);
        JTable table = (JTable) field(w, "table");
        rows(table);
        assertEquals("K-1001", table.getValueAt(0, 1));
        assertEquals("HBL", table.getValueAt(0, 2));
        assertTrue(Long.parseLong(table.getValueAt(0, 3).toString()) > 0); // a buy: positive volume
        File csv = export(w, "btnSave", FilterCSV.class, "csv");
        assertTrue(text(csv), text(csv).contains("HBL"));
    }

    /** The account statement is refused with a wrong PIN and shown with the right one. */
    @Test
    public void accountStatementNeedsThePin() throws Exception {
        AccountStatement w = open("Account Statement", AccountStatement.class);
        select(w, "cbAccountNo", "K-1001");
        JTextField pin = (JTextField) field(w, "txtPinCode");
        JLabel message = (JLabel) field(w, "lblMessage");
        ReportSteps.onEdt(() -> pin.setText("9999"));
        click(w, "btnView");
        until(() -> message.getText().contains("Invalid PIN") ? true : null, "Invalid PIN");
        ReportSteps.onEdt(() -> pin.setText("1234"));
        click(w, "btnView");
        DefaultTableModel model = (DefaultTableModel) field(w, "model");
        until(() -> model.getRowCount() > 0 ? true : null, "statement rows");
        // the last row is the HBL purchase: voucher, description, debit, credit and the balance the account's cash gives
        Broker.Trade t = hblFill();
        int last = model.getRowCount() - 1;
        assertEquals(t.ticket, model.getValueAt(last, 0));
        assertEquals("Bought " + t.qty + " HBL @ " + Broker.fmt(t.price), model.getValueAt(last, 1));
        assertEquals(Broker.fmt(t.qty * t.price), model.getValueAt(last, 2).toString().replace(",", ""));
        assertEquals("0.00", model.getValueAt(last, 3));
        assertEquals(Broker.fmt(AppSession.broker.account("K-1001").cash), model.getValueAt(last, 4).toString().replace(",", ""));
    }

    /** Periodic trade summary and detail show today's HBL buy; their PDFs are written. */
    @Test
    public void periodicSummaryAndDetail() throws Exception {
        PeriodicTradeSummary s = open("Periodic Trade Summary", PeriodicTradeSummary.class);
        assertTrue(get(s, "cbAccountNo", "K-1001").contains("HBL"));
        assertTrue(isPdf(export(s, "btnPdf", FilterPDF.class, "pdf")));

        PeriodicTradeDetail d = open("Periodic Trade Detail", PeriodicTradeDetail.class);
        assertTrue(get(d, "cbAccountNo", "K-1001").contains("HBL"));
        File csv = export(d, "btnSave", FilterCSV.class, "csv");
        assertTrue(text(csv), text(csv).contains("HBL"));
    }

    /** Scrip-wise position and custody net shares show the account's HBL holding. */
    @Test
    public void scripWisePositionAndCustody() throws Exception {
        ScripWisePosition p = open("Scrip Wise Position", ScripWisePosition.class);
        assertTrue(get(p, "cbScrip", "HBL").contains("K-1001"));
        assertTrue(isPdf(export(p, "btnPdf", FilterPDF.class, "pdf")));

        CustodyNetShares c = open("Custody Net Shares", CustodyNetShares.class);
        assertTrue(get(c, "cbAccountNo", "K-1001").contains("HBL"));
        File csv = export(c, "btnSave", FilterCSV.class, "csv");
        assertTrue(text(csv), text(csv).contains("HBL"));
    }

    /** Cash withdrawal statement: a request made today is listed (the PIN is asked); its PDF is written. */
    @Test
    public void withdrawalStatementListsTodaysRequest() throws Exception {
        String sent = WebService.getInstance().getPort().setWithdrawlRequest(LogCommon.UserID, EncryptDecrypt.getInstance().EncryptText("1234"),
                "5000", "Cash", "K-1001", "Delivery", "", "TradeCast");
        assertEquals("Success", sent);
        WithdrawStatement w = open("Cash Withdrawal Statement", WithdrawStatement.class);
        select(w, "cbAccountNo", "K-1001");
        ReportSteps.onEdt(() -> {
            try {
                ((JTextField) field(w, "txtPinCode")).setText("1234");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        click(w, "btnGet");
        String shown = rows((JTable) field(w, "table"));
        assertTrue(shown, shown.replace(",", "").contains("5000"));
        assertTrue(isPdf(export(w, "btnPdf", FilterPDF.class, "pdf")));
    }

    /** Close prices of REG load and export to CSV; market data export writes the stand-in's CSV. */
    @Test
    public void closePriceAndMarketDataExport() throws Exception {
        ClosePriceExport c = open("Close Price Export", ClosePriceExport.class);
        click(c, "btnLoad");
        assertTrue(rows((JTable) field(c, "table")).contains("OGDC"));
        File base = File.createTempFile("close", "");
        base.delete();
        click(c, "btnExport");
        ReportSteps.choose(base, null);
        File csv = new File(base.getPath() + ".csv");
        until(() -> csv.length() > 0 ? true : null, "the close price CSV");
        ReportSteps.closeOption();
        assertTrue(text(csv), text(csv).contains("REG,OGDC,"));
        csv.delete();

        MarketDataExport m = open("Market Data Export", MarketDataExport.class);
        File out = File.createTempFile("market", ".csv");
        out.delete();
        click(m, "btnDownload");
        ReportSteps.choose(out, null);
        until(() -> out.length() > 0 ? true : null, "the market data CSV");
        assertTrue(text(out), text(out).contains("HBL"));
        out.delete();
    }

    /** The stand-in's fill of the HBL market buy made at login. */
    private static Broker.Trade hblFill() throws Exception {
        return until(() -> AppSession.broker.trades.stream().filter(t -> t.order.symbol.equals("HBL")).findFirst().orElse(null), "the HBL fill");
    }

    private static String rowText(JTable table) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < table.getRowCount(); i++) {
            for (int j = 0; j < table.getColumnCount(); j++) {
                sb.append(ReportSteps.cell(table.getValueAt(i, j))).append(';');
            }
        }
        return sb.toString();
    }

    private static JButton named(Container c, String name) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && name.equals(child.getName())) {
                return (JButton) child;
            }
            if (child instanceof Container) {
                JButton b = named((Container) child, name);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
