/*
 * Turns an open-position message into rows of the ExposureWatch open-position table, plus totals
 * for the transaction, MTM and PL labels. Rows are separated by '#' and cells by ';'.
 * fillOpenPosition first clears the table through removeOpenTable, then appends each parsed row
 * and sums three numeric columns, then re-sorts and repaints the table. All state it changes lives
 * in the ExposureWatch passed to the constructor.
 */
package Exposure;

import common.gui.util.MyColors;
import common.gui.util.Util;

import java.util.Vector;

import windows.ExposureWatch;

public class OpenPosition
{

    ExposureWatch ew = null;

    public OpenPosition(ExposureWatch ew)
    {
        this.ew = ew;
    }

    /**
     * Synchronized so that two fills on the same instance cannot interleave their clear and append
     * steps.
     */
    public synchronized void fillOpenPosition(String msg)
    {
        ew.lblOpenPositionMessage.setText("");
        ew.lblOpenPositionMessage.setIcon(null);

        //remove open table
        removeOpenTable();

        // This exact message means no records: the table stays empty and all three totals show
        // 0.00.
        if (msg.equalsIgnoreCase(";;;;;;;#"))
        {
            ew.lblOpenPositionMessage.setForeground(MyColors.successMessageFG);
            ew.lblOpenPositionMessage.setText("No record found");
            ew.lblOpenPositionMessage.setIcon(null);
            ew.lblTransAmount.setText("0.00");
            ew.lblMTMAmount.setText("0.00");
            ew.lblPLAmount.setText("0.00");
            return;
        }

        // split drops trailing empty strings, so "r1#r2#" gives two rows.
        String rows[] = msg.trim().split("#");

        double tranAmount = 0.00;
        double mtmAmount = 0.00;
        double plAmount = 0.00;

        for (int rowS = 0; rowS < rows.length; rowS++)
        {
            Vector row = new Vector();

            String cells[] = rows[rowS].split(";");

            // A row made only of ';' characters splits into no cells. That ends the whole fill
            // with the no-record message and zero totals, while rows already added stay in the
            // table.
            if (cells.length <= 0)
            {
                ew.lblOpenPositionMessage.setForeground(MyColors.successMessageFG);
                ew.lblOpenPositionMessage.setText("No record found");
                ew.lblOpenPositionMessage.setIcon(null);
                ew.lblTransAmount.setText("0.00");
                ew.lblMTMAmount.setText("0.00");
                ew.lblPLAmount.setText("0.00");
                return;
            }

            for (int col = 0; col < cells.length; col++)
            {
                // Thousands separators are removed first, so "1,200.50" parses as 1200.50.
                String s = cells[col].replaceAll("\\,", "");
                double d = 0.00;

                // Columns 0 and 1 stay text. Any other cell that does not parse as a number is
                // also kept as text and adds nothing to the totals.
                if (col == 0 || col == 1)
                {
                    //SETTING SCRIP AND SERIES TO TABLE
                    row.addElement(s);
                }
                else
                {
                    try
                    {
                        d = Double.parseDouble(s);
                        row.addElement(d);

                        // Column 4 feeds the transaction total, column 6 the MTM total and column
                        // 7 the PL total. For example, two rows with column 4 values 500 and 250
                        // show 750.00.
                        if (col == 4)
                        {
                            tranAmount += d;
                        }
                        if (col == 6)
                        {
                            mtmAmount += d;
                        }
                        if (col == 7)
                        {
                            plAmount += d;
                        }

                    }
                    catch (NumberFormatException ex)
                    {
                        row.addElement(s);
                    }

                }

            }

            ew.openRow.addElement(row);
            ew.tblOpenPosition.addNotify();

        }

        // Totals are written only after every row has been read.
        ew.lblTransAmount.setText(Util.format2digit(tranAmount + ""));
        ew.lblMTMAmount.setText(Util.format2digit(mtmAmount + ""));
        ew.lblPLAmount.setText(Util.format2digit(plAmount + ""));

        ew.lblOpenPositionMessage.setText(Util.format0digit(ew.tblOpenPosition.getRowCount() + "".trim().replaceAll("\\,", "")) + " Record(s)");
        ew.lblOpenPositionMessage.setIcon(null);
        ew.openSorter.sort();
        ew.tblOpenPosition.updateUI();
        ew.repaint();

    }

    public void removeOpenTable()
    {
        ew.openRow.clear();

        // Sorting right after the clear lets the sorter see the emptied row list before the table
        // is redrawn.
        ew.openSorter.sort();

        ew.tblOpenPosition.updateUI();
        ew.tblOpenPosition.repaint();
    }

}
