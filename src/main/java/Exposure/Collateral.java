/*
 * Rebuilds the Collaterals table that ExposureWatch owns. It clears ew.collateraRow, parses each
 * reply record into an eight-cell row, adds up the marginized values for the total label, and sets
 * either a record count or a status message. The row vector, sorter, table and labels are all
 * shared with ExposureWatch. fillCollateral is synchronized, so two replies handled at once do not
 * interleave their rows.
 */
package Exposure;

import common.gui.util.MyColors;
import common.gui.util.Util;

import java.util.Vector;

import windows.ExposureWatch;

/**
 * Fills the Collaterals tab of ExposureWatch from the trade server's COLLATERAL reply. As with
 * OPENPOSITION on the same link, rows are separated by "#" (a "|" is also taken) and cells by ";",
 * in the tab's column order: scrip;volume;mtmPrice;haircut%;marginizedValue;regAmount;futAmount;
 * mtmAmount. The total shown is the sum of the marginized values.
 */
public class Collateral {

    /**
     * The window whose table fields and labels are read and written. It is set once in the
     * constructor and must not be null.
     */
    ExposureWatch ew = null;

    public Collateral(ExposureWatch ew) {
        this.ew = ew;
    }

    public synchronized void fillCollateral(String msg) {
        ew.lblCollateralsMesssage.setText("");
        ew.lblCollateralsMesssage.setIcon(null);
        removeCollTable();
        // "Invalid Account" returns right after the clear, so the table stays empty and the total
        // label keeps its previous text.
        if (msg.trim().equalsIgnoreCase("Invalid Account")) {
            ew.lblCollateralsMesssage.setForeground(MyColors.ErrorBG);
            ew.lblCollateralsMesssage.setText("Invalid Account");
            return;
        }
        double total = 0.00;
        // Both separators are treated alike, so "A;1#B;2|C;3" gives three records.
        for (String record : msg.trim().split("[#|]")) {
            String[] cells = record.split(";", -1);
            // Records made only of ';' and spaces, such as the empty text after a trailing '#',
            // are skipped and not counted.
            if (record.replace(";", "").trim().length() == 0) {
                continue;
            }
            Vector row = new Vector();
            // Cells past the eighth are dropped. Commas are stripped so that "1,250.50" parses as
            // 1250.5. The scrip stays text, and every other cell becomes a Double, or stays raw
            // text if it does not parse.
            for (int col = 0; col < cells.length && col < 8; col++) {
                String s = cells[col].replaceAll("\\,", "").trim();
                if (col == 0) {
                    row.addElement(s);
                } else {
                    try {
                        double d = Double.parseDouble(s);
                        row.addElement(d);
                        // Only column 4, the marginized value, is summed. Two rows with 1000 and
                        // 250.5 give a total of 1250.5, which is passed to format2digit.
                        if (col == 4) {
                            total += d;
                        }
                    } catch (NumberFormatException ex) {
                        row.addElement(s);
                    }
                }
            }
            // Short records are padded with empty strings so every row has the table's eight
            // cells.
            while (row.size() < 8) {
                row.addElement("");
            }
            ew.collateraRow.addElement(row);
        }
        ew.lblCollateralTotal.setText(Util.format2digit(total + ""));
        if (ew.collateraRow.isEmpty()) {
            ew.lblCollateralsMesssage.setForeground(MyColors.successMessageFG);
            ew.lblCollateralsMesssage.setText("No record found");
        } else {
            ew.lblCollateralsMesssage.setText(Util.format0digit(ew.collateraRow.size() + "") + " Record(s)");
        }
        // The sorter is re-run so the view's row order matches the rebuilt rows.
        if (ew.collateralsSorter != null) {
            ew.collateralsSorter.sort();
        }
        ew.tblCollateral.updateUI();
        ew.repaint();
    }

    public void removeCollTable() {
        ew.collateraRow.clear();
        if (ew.collateralsSorter != null) {
            ew.collateralsSorter.sort();
        }
        ew.tblCollateral.updateUI();
        ew.tblCollateral.repaint();
    }
}
