package Exposure;

import common.gui.util.MyColors;
import common.gui.util.Util;

import java.util.Vector;

import windows.ExposureWatch;

/**
 * Fills the Cumulative Summary tab of ExposureWatch from the CommSummary= reply: records "|",
 * cells ";", the first record being the header (the tab keeps its own eleven columns: Account,
 * Client, Portfolio Value, Ledger Balance, Profit/Loss, Sold Collaterals, Net Collateral, Net
 * Exposure, Call, Short Fall, Short Fall/collat).
 */
public class CumulativeSummary {

    ExposureWatch ew = null;

    public CumulativeSummary(ExposureWatch ew) {
        this.ew = ew;
    }

    public synchronized void fillCumulativeSummary(String msg) {
        ew.lblCumSummaryMessage.setText("");
        ew.lblCumSummaryMessage.setIcon(null);
        // The old rows are cleared before the reply is checked, so every outcome starts from an
        // empty table.
        ew.commRow.clear();
        if (msg.trim().equalsIgnoreCase("Invalid Account")) {
            ew.lblCumSummaryMessage.setForeground(MyColors.ErrorBG);
            ew.lblCumSummaryMessage.setText("Invalid Account");
        } else if (msg.indexOf("|") >= 0) {
            String[] records = msg.split("\\|", -1);
            // Starts at 1: record 0 is the header.
            for (int r = 1; r < records.length; r++) {
                if (records[r].indexOf(";") < 0) {
                    continue;
                }
                Vector row = new Vector();
                for (String cell : records[r].split("\\;", -1)) {
                    // Commas are stripped, but cells stay Strings.
                    row.addElement(cell.replaceAll("\\,", ""));
                }
                ew.commRow.addElement(row);
            }
        }
        if (ew.commRow.isEmpty()) {
            // Keeps an "Invalid Account" message instead of overwriting it.
            if (ew.lblCumSummaryMessage.getText().length() == 0) {
                ew.lblCumSummaryMessage.setForeground(MyColors.successMessageFG);
                ew.lblCumSummaryMessage.setText("No record found");
            }
        } else {
            ew.lblCumSummaryMessage.setText(Util.format0digit(ew.commRow.size() + "") + (ew.commRow.size() > 1 ? " records found." : " record found."));
        }
        if (ew.cummSorter != null) {
            ew.cummSorter.sort();
        }
        ew.tblCommSummary.updateUI();
        ew.repaint();
    }
}
