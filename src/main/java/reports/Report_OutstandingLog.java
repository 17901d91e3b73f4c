package reports;

import java.io.BufferedWriter;
import java.io.FileWriter;

import javax.swing.table.TableModel;

import kse.util.UtilKSE;

/**
 * Outstanding log (Logs.OutstandingForm1); the window hands over its rows as text, in model column
 * order: 0 trader, 1 scrip, 2 price, 3 remaining, 4 account, 5 order no, 6 house order no, 7 flag,
 * 8 type, 9 market, 10 action, 11 time.
 */
public class Report_OutstandingLog extends Jasper_Report {

    /**
     * Model column indexes, matching the order in the class note. If the window's columns move,
     * these must move with them.
     */
    private static final int SCRIP = 1;
    private static final int PRICE = 2;
    private static final int VOLUME = 3;
    private static final int ACCOUNT = 4;
    private static final int TYPE = 8;

    public Report_OutstandingLog(String JRXMLFileName, String[][] rows) {
        super(JRXMLFileName, rows);
    }

    /**
     * The order export: one line per outstanding order, "market;scrip;price;volume;account;type",
     * the layout Orders.OrderImport reads back. The market is taken from the scrip as the
     * window's market-order action does. Rows without a scrip, price or BUY/SEL type (total rows)
     * are left out.
     */
    @Override
    public void CustomExport(String FileName, TableModel model) throws Exception {
        // FileWriter replaces any existing file and writes in the platform's default charset.
        BufferedWriter out = new BufferedWriter(new FileWriter(FileName));
        try {
            for (int i = 0; i < model.getRowCount(); i++) {
                String scrip = cellText(model.getValueAt(i, SCRIP)).trim();
                // Thousands separators are removed for the importer, so "1,250.50" becomes
                // "1250.50".
                String price = cellText(model.getValueAt(i, PRICE)).trim().replaceAll(",", "");
                String volume = cellText(model.getValueAt(i, VOLUME)).trim().replaceAll(",", "");
                String account = cellText(model.getValueAt(i, ACCOUNT)).trim();
                String type = cellText(model.getValueAt(i, TYPE)).trim();
                // The type match ignores case, but the type is written as it appears. An empty
                // volume or account does not skip the row; it is written as an empty field.
                if (scrip.length() == 0 || price.length() == 0
                        || !(type.equalsIgnoreCase("BUY") || type.equalsIgnoreCase("SEL"))) {
                    continue;
                }
                out.write(UtilKSE.GetMarketFromsymbol(scrip) + ";" + scrip + ";" + price + ";" + volume + ";" + account + ";" + type);
                out.newLine();
            }
        } finally {
            // Closing in finally flushes the file even when a row throws. Lines written before the
            // failure stay in the file.
            out.close();
        }
    }
}
