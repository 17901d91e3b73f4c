/*
 * Renders the loser table by building a fresh gradient label for each cell and styling it by
 * matching the column header against localized names from LanguageCentre. It then colours the
 * label by row rank, selection and rollover in that order, so each later step overrides the
 * earlier one. Text columns are left-aligned with padding; price-like columns go through
 * Util.format2digit and count columns through Util.format0digit after commas are stripped. Only
 * headers matching one of the listed names get any text set.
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

public class MarketPercentDecreaseRender extends NxGTableCellRender {

    /**
     * Used on every render call to resolve the header names the column branches compare against,
     * so changing a name in the language resources changes which branch a column takes.
     */
    private LanguageCentre languageCentre = new LanguageCentre();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected,
            boolean hasFocus, int row, int column) {
        NxGLabelGradeint cell = new NxGLabelGradeint();
        String colName = table.getColumnName(column);
        // A null value becomes an empty string so the toString calls below cannot throw.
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
            // The company name is shown as plain text, like Scrip and Contract.
            cell.setText(" " + obj.toString().trim() + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Last))) {
            cell.setFont(AppConfig.defaultPlanFont);
            cell.setForeground(Color.BLACK);
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            // Commas are removed first, so a value already shown with grouping, such as "1,234.5",
            // reaches Util.format2digit as "1234.5".
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue("Change"))) {
            // The black foreground is replaced straight away by the loser font colour, and the
            // bold font is derived from the label's own font rather than from
            // AppConfig.defaultPlanFont.
            cell.setForeground(Color.BLACK);
            cell.setForeground(MyColors.LooserFontGB);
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
            cell.setText(" " + Util.format0digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Trades))) {
            cell.setFont(AppConfig.defaultPlanFont);
            cell.setForeground(Color.BLACK);
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format0digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        }

        // Rows 0 to 30 each take their own entry of MyColors.LooserColor, fading to a brighter
        // shade; rows from 31 on get a plain white background.
        if (row < 31) {
            cell.setGradient(MyColors.LooserColor[row], MyColors.LooserColor[row].brighter());
        } else {
            cell.setBackground(Color.white);
        }

        if (isSelected) {
            cell.setGradient(getSelectColorStart(), getSelectColorEnd());
            cell.setForeground(Color.WHITE);
        }

        // This holds exactly when the rollover row from getRowNo equals this row, and the rollover
        // gradient then replaces both the rank colour and the selection gradient.
        if ((getRowNo() != -1 || getRowNo() <= row) && getRowNo() == row) {
            cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
            cell.setForeground(Color.WHITE);
        }
        return cell;
    }
}
