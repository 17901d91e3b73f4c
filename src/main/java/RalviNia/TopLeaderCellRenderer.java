/*
 * Renders each cell of a top-leaders table as a gradient label styled by its localized column
 * header. Unlike the gainer and loser renderers, it colours the Change and Percentage Change
 * columns by the sign of the value. The background is layered in the same order as its sibling
 * renderers: a per-row gradient from MyColors.LeaderColor, then selection, then rollover as
 * reported by the NxGTableCellRender base class.
 */
package RalviNia;

import CustomComponent.NxGLabelGradeint;
import CustomComponent.NxGTableCellRender;

import common.gui.util.AppConfig;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class TopLeaderCellRenderer extends NxGTableCellRender {

    /**
     * Supplies the localized header names used in the column matching. Each renderer instance
     * creates its own.
     */
    private LanguageCentre languageCentre = new LanguageCentre();

    public TopLeaderCellRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object obj, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // A fresh label is built per call, with black as the default text colour that the Change,
        // Percentage Change and Volume branches replace.
        NxGLabelGradeint cell = new NxGLabelGradeint();
        String colName = table.getColumnName(column);
        cell.setForeground(Color.BLACK);

        // Null becomes empty text so the toString and parse calls below do not fail on it.
        if (obj == null) {
            obj = "";
        }
        // setting Layout according colName

        if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Scrip))) // Scrip
        {
            // Headers are matched case-insensitively and the first match wins. An unmatched column
            // gets no text, only the row colouring.
            cell.setFont(AppConfig.defaultPlanFont);
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + obj.toString().trim() + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue("Contract"))) // Contract
        {
            cell.setFont(AppConfig.defaultPlanFont);
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + obj.toString().trim() + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Company))) // Company
        {
            cell.setFont(AppConfig.defaultPlanFont);
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + obj.toString().trim() + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Last))) // LTP
        {
            // Here the last price keeps the plain default font and black text, rather than the
            // bold coloured style the gainer and loser renderers give it.
            cell.setFont(AppConfig.defaultPlanFont);
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");


        } else if (colName.equalsIgnoreCase(languageCentre.getValue("Change"))) // Change
        {
            try {
                // The sign picks the colour: above zero takes the gainer colour, below zero the
                // loser colour, and exactly zero blue.
                double dd = Double.parseDouble(obj.toString().trim());
                if (dd > 0) {
                    cell.setForeground(MyColors.GainerFontGB);
                } else if (dd < 0) {
                    cell.setForeground(MyColors.LooserFontGB);
                } else {
                    cell.setForeground(Color.BLUE);
                }
            } catch (NumberFormatException e) {
                // Text that is not a number is coloured blue like zero. This includes the empty
                // text that a null value becomes, since Double.parseDouble rejects "".
                cell.setForeground(Color.BLUE);
            }
            // Bold is derived from the label's current font, so this column does not use
            // AppConfig.defaultPlanFont.
            cell.setFont(cell.getFont().deriveFont(Font.BOLD)); // set for bold also

            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.PercentChange))) // Percentage Change
        {
            try {
                // Percentage change follows the same sign rule, but zero and non-numeric text stay
                // black instead of blue.
                double dd = Double.parseDouble(obj.toString().trim());
                if (dd > 0) {
                    cell.setForeground(MyColors.GainerFontGB);
                } else if (dd < 0) {
                    cell.setForeground(MyColors.LooserFontGB);
                } else {
                    cell.setForeground(Color.BLACK);
                }
            } catch (NumberFormatException e) {
                cell.setForeground(Color.BLACK);
            }
            cell.setFont(cell.getFont().deriveFont(Font.BOLD)); // set for bold also

            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Volume))) // Volume
        {
            // Volume is bold in the leader font colour and formatted with no decimals after commas
            // are removed.
            cell.setForeground(MyColors.LeaderFontGB);
            cell.setFont(cell.getFont().deriveFont(Font.BOLD)); // set for bold also
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format0digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Trades))) // Trades
        {
            cell.setFont(AppConfig.defaultPlanFont);


            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format0digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        }
        // Only rows 0 to 30 take a gradient from MyColors.LeaderColor, from that colour to its
        // brighter form. Later rows get a white background.
        if (row < 31) {
            cell.setGradient(MyColors.LeaderColor[row], MyColors.LeaderColor[row].brighter());
        } else {
            cell.setBackground(Color.white);

        }
        // Selection colours are set after the row colouring, so they are the last set for a
        // selected cell.
        if (isSelected) {
            cell.setGradient(getSelectColorStart(), getSelectColorEnd());
            cell.setForeground(Color.WHITE);
        }

        // The rollover gradient and white text are applied last, and only when getRowNo() equals
        // this row.
        if (getRowNo() != -1 || getRowNo() <= row) {
            if (getRowNo() == row) {
                cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
                cell.setForeground(Color.WHITE);
            }
        }

        return cell;
    }
}
