/*
 * Renders the gainer table with the same flow as the loser renderer: a new gradient label for each
 * cell, styled by comparing the header text case-insensitively with localized names. The
 * background is then set by row rank, selection and rollover in turn. Numbers lose their commas
 * before Util.format2digit or Util.format0digit formats them. The Change column is the only one
 * that uses the gainer font colour.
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

public class MarketPercentIncreaseRender extends NxGTableCellRender {

    /**
     * Looked up on every call, so header matching follows whatever text the language resources
     * return for each key.
     */
    private LanguageCentre languageCentre = new LanguageCentre();

    public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {
        NxGLabelGradeint cell = new NxGLabelGradeint();
        String colName = table.getColumnName(column);
        // Null is turned into an empty string so that trim and the number formatting below always
        // get a string.
        if (obj == null) {
            obj = "";
        }

        if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Scrip))) {
            cell.setFont(AppConfig.defaultPlanFont);
            cell.setForeground(Color.BLACK);

            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + obj.toString().trim() + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue("Contract"))) {
            cell.setFont(AppConfig.defaultPlanFont);
            cell.setForeground(Color.BLACK);

            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + obj.toString().trim() + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Company))) {
            cell.setFont(AppConfig.defaultPlanFont);
            cell.setForeground(Color.BLACK);

            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + obj.toString().trim() + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Last))) {
            cell.setFont(AppConfig.defaultPlanFont);
            cell.setForeground(Color.BLACK);

            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue("Change"))) {
            // Change is drawn in bold with the gainer colour, deriving bold from the label's
            // current font instead of the plain default font used by the other columns.
            cell.setForeground(MyColors.GainerFontGB);
            cell.setFont(cell.getFont().deriveFont(Font.BOLD));

            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.PercentChange))) {
            cell.setFont(AppConfig.defaultPlanFont);
            cell.setForeground(Color.BLACK);

            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Volume))) {
            cell.setForeground(MyColors.LeaderFontGB);
            cell.setFont(cell.getFont().deriveFont(Font.BOLD));

            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            // Volume is a whole count, so it is formatted with no decimals; for example, "12,000"
            // is handed over as "12000" before Util.format0digit.
            cell.setText(" " + Util.format0digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Trades))) {
            cell.setFont(AppConfig.defaultPlanFont);
            cell.setForeground(Color.BLACK);

            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format0digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        }

        // Each of the first 31 rows gets its own gradient from MyColors.GainerColor, running from
        // the entry at the row index to a brighter version of it; rows from 31 on fall back to
        // white.
        if (row < 31) {
            cell.setGradient(MyColors.GainerColor[row], MyColors.GainerColor[row].brighter());
        } else {
            cell.setBackground(Color.white);
        }

        // Selection is applied after the rank colour so it wins over it, and the rollover check
        // that follows wins over both.
        if (isSelected) {
            cell.setGradient(getSelectColorStart(), getSelectColorEnd());
            cell.setForeground(Color.WHITE);
        }
        // True only when getRowNo equals this row.
        if ((getRowNo() != -1 || getRowNo() <= row) && getRowNo() == row) {
            cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
            cell.setForeground(Color.WHITE);
        }
        return cell;
    }
}
