/*
 * Stand-in for the broker's PDF report folder (AppConfig.reportURL, used by SC.AccountReport):
 * PDFReports/Ledger/<account>-Ledger.PDF and PDFReports/Client Statement/<account>-adv_stat.PDF,
 * made on request from the stand-in broker's state as a one-page text PDF.
 */
package stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class PdfReports {

    private static final int LINES_PER_PAGE = 60;

    private PdfReports() {
    }

    /** The PDF for a PDFReports/... path, or null when the path names no report or no account. */
    static byte[] report(Broker b, String path) {
        String file = path.substring(path.lastIndexOf('/') + 1);
        List<String> lines = new ArrayList<>();
        synchronized (b) {
            if (path.contains("/PDFReports/Ledger/") && file.endsWith("-Ledger.PDF")) {
                Broker.Account a = b.account(file.substring(0, file.length() - "-Ledger.PDF".length()));
                if (a == null) return null;
                lines.add("Ledger Activity - " + a.id + " " + a.title + " - " + Reports.today());
                lines.add("");
                lines.add(String.format("%-8s %-13s %-36s %12s %12s %14s", "Voucher", "Date", "Description", "Debit", "Credit", "Balance"));
                // voucher;postingDate;date;description;debit;credit;balance|
                for (String row : Reports.statement(b, a).split("\\|")) {
                    String[] f = row.split(";", -1);
                    if (f.length < 7) continue;
                    lines.add(String.format("%-8s %-13s %-36s %12s %12s %14s", f[0], f[2], f[3], f[4], f[5], f[6]));
                }
            } else if (path.contains("/PDFReports/Client Statement/") && file.endsWith("-adv_stat.PDF")) {
                Broker.Account a = b.account(file.substring(0, file.length() - "-adv_stat.PDF".length()));
                if (a == null) return null;
                lines.add("Investment Report - " + a.id + " " + a.title + " - " + Reports.today());
                lines.add("");
                lines.add(String.format("%-12s %10s %12s %12s %14s %14s", "Scrip", "Quantity", "Avg Price", "Last Price", "Market Value", "Profit/Loss"));
                double total = 0;
                for (Broker.Position p : a.positions.values()) {
                    if (p.qty == 0) continue;
                    Broker.Quote q = b.quote(p.symbol);
                    double mult = q.pmex ? q.lot : 1, value = p.qty * q.last * mult;
                    total += value;
                    lines.add(String.format("%-12s %10d %12s %12s %14s %14s", p.symbol, p.qty, Broker.fmt(p.avg), Broker.fmt(q.last), Broker.fmt(value),
                            Broker.fmt(value - p.qty * p.avg * mult)));
                }
                lines.add("");
                lines.add(String.format("%-12s %64s", "Cash", Broker.fmt(a.cash)));
                lines.add(String.format("%-12s %64s", "Total", Broker.fmt(total + a.cash)));
            } else {
                return null;
            }
        }
        return pdf(lines);
    }

    /** A PDF of text lines in Courier, LINES_PER_PAGE to a page (A4). */
    static byte[] pdf(List<String> lines) {
        int pages = Math.max(1, (lines.size() + LINES_PER_PAGE - 1) / LINES_PER_PAGE);
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) kids.append(4 + 2 * p).append(" 0 R ");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>");
        for (int p = 0; p < pages; p++) {
            StringBuilder content = new StringBuilder("BT /F1 8 Tf 30 800 Td 12 TL\n");
            for (int i = p * LINES_PER_PAGE; i < Math.min(lines.size(), (p + 1) * LINES_PER_PAGE); i++) {
                content.append('(').append(lines.get(i).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
            }
            content.append("ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * p) + " 0 R >>");
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) out.append(String.format("%010d 00000 n \n", off));
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        // only ASCII is written, so character offsets are byte offsets
        return out.toString().replaceAll("[^\\x00-\\x7F]", "?").getBytes(StandardCharsets.US_ASCII);
    }
}
