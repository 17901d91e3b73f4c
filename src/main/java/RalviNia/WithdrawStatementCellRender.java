/*
 * Renders the cells of a withdrawal-statement table as gradient labels, choosing alignment and
 * text format from fixed, non-localized English column headers. Requested dates are reparsed from
 * either of two input patterns and re-formatted with LogsTC.dateFormatAcc, and amounts go through
 * Util.format2digit. Rows alternate between the base class's odd and even gradients, then
 * selection and rollover colours are layered on top in that order.
 */
package RalviNia;

import CustomComponent.NxGLabelGradeint;
import CustomComponent.NxGTableCellRender;

import TallaTro.Mediator;

import Utilities.LogsTC;

import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class WithdrawStatementCellRender extends NxGTableCellRender {

    /**
     * These two parsers are reused on every call. SimpleDateFormat is not synchronized, so each
     * renderer instance should only be used from one thread, as Swing's event thread does.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat df2 = new SimpleDateFormat("dd-MMM-yyyy");
    public WithdrawStatementCellRender() {
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object obj, boolean isSelected,
            boolean hasFocus, int row, int column) {
        NxGLabelGradeint cell = new NxGLabelGradeint();
        // Every cell starts in MyColors.cellRenderFG, which only selection or rollover replace
        // with white.
        cell.setForeground(MyColors.cellRenderFG);
        cell.setVerticalAlignment(SwingConstants.CENTER);
        String columnName2 = table.getColumnName(column);
        // Null becomes empty text so the string handling below never sees null.
        if (obj == null) {
            obj = "";
        }

        // Header names are compared as written here, ignoring case only, so a renamed or
        // translated header falls through to the default left-aligned branch.
        if (columnName2.equalsIgnoreCase("Serail No")) {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + obj.toString() + " ");
        } else if (columnName2.equalsIgnoreCase("Requested Date"))
        {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            // accept both "yyyy-MM-dd" and "dd-MMM-yyyy", otherwise show the raw value
            try {
                // The dash-separated year-month-day pattern is tried first. When it parses, the
                // date is reformatted and the result is also printed through Mediator.
                Date dd = df.parse(obj.toString().trim());
                cell.setText(" " + LogsTC.dateFormatAcc.format(dd));
                Mediator.getInstance().println("Logs.dateFormatAcc.format(dd)" + LogsTC.dateFormatAcc.format(dd));

            } catch (ParseException ex) {
                try {
                    // When the first pattern fails, the day-month name-year pattern is tried next.
                    Date dd2 = df2.parse(obj.toString().trim());
                    cell.setText(" " + LogsTC.dateFormatAcc.format(dd2));
                    Mediator.getInstance().println("Logs.dateFormatAcc.format(dd2)" + LogsTC.dateFormatAcc.format(dd2));
                } catch (ParseException ex1) {
                    // When neither pattern parses, the raw value is shown unchanged. Unlike the
                    // parsed-date text, it carries a trailing space.
                    cell.setText(" " + obj.toString() + " ");
                }
            }
        } else if (columnName2.equalsIgnoreCase("Amount Requested"))
        {
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            // Amounts are formatted without removing commas first, unlike in the top renderers.
            cell.setText(" " + Util.format2digit(obj.toString()) + " ");
        } else if (columnName2.equalsIgnoreCase("Amount Approved"))
        {
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format2digit(obj.toString()) + " ");
        } else if (columnName2.equalsIgnoreCase("Withdrawal Mode"))
        {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + obj.toString() + " ");
        } else if (columnName2.equalsIgnoreCase("Comments"))
        {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + obj.toString() + " ");
        } else if (columnName2.equalsIgnoreCase("Status"))
        {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + obj.toString() + " ");
        } else {
            // Any other column is shown as left-aligned raw text.
            cell.setHorizontalAlignment(SwingConstants.LEFT);

            cell.setText(" " + obj.toString() + " ");
        }

        // Row 0 is the first row shown, so zero-based even rows such as 0, 2 and 4 take the
        // odd-colour gradient, and the rest take the even-colour gradient.
        if (row % 2 == 0) {
            cell.setGradient(getOddColorStart(), getOddColorEnd());
        } else {
            cell.setGradient(getEvenColorStart(), getEvenColorEnd());
        }
        // Selection is set after the striping, so its gradient and white text are the last set on
        // a selected row.
        if (isSelected) {
            cell.setGradient(getSelectColorStart(), getSelectColorEnd());
            cell.setForeground(Color.WHITE);
        }

        // Rollover colours are applied last, and only when getRowNo() equals this row.
        if (getRowNo() != -1 || getRowNo() <= row) {
            if (getRowNo() == row) {
                cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
                cell.setForeground(Color.WHITE);
            }
        }
        return cell;
    }
}
