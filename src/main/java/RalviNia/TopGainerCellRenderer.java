/*
 * Renders each cell of a top-gainers table as a gradient label whose font, alignment, text format
 * and colours depend on which localized column header the cell sits under.
 * getTableCellRendererComponent builds a fresh label, styles it by matching the header against
 * names from LanguageCentre, then layers the background in a fixed order: a per-row gainer
 * gradient, then the selection gradient, then the rollover gradient. The selection, rollover and
 * getRowNo() values come from the NxGTableCellRender base class.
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

public class TopGainerCellRenderer extends NxGTableCellRender {

    /**
     * Supplies the localized header names that each branch compares against. Each renderer
     * instance creates its own.
     */
    private LanguageCentre languageCentre = new LanguageCentre();

    public TopGainerCellRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object obj, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // A new label is built on every call rather than reused, so no style from one cell carries
        // into the next. Black is the default text colour, which later branches may replace.
        NxGLabelGradeint cell = new NxGLabelGradeint();
        String colName = table.getColumnName(column);
        cell.setForeground(Color.BLACK);
        // Null becomes empty text so the toString calls below cannot fail. A text column then
        // shows only the two padding spaces.
        if (obj == null) {
            obj = "";
        }
        // setting Layout according colName

        if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Scrip))) // Scrip
        {
            // Headers are matched case-insensitively against the localized names, and the first
            // matching branch wins. A column that matches none of them gets no text or font, only
            // the row colouring below.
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
            // The company name is shown as plain text, trimmed, like the Scrip column.
            cell.setText(" " + obj.toString().trim() + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Last))) // LTP
        {
            // The last price is the only gainer column drawn in the gainer font colour. Its bold
            // font is derived from the label's own font, not from AppConfig.defaultPlanFont.
            cell.setForeground(MyColors.GainerFontGB);
            cell.setFont(cell.getFont().deriveFont(Font.BOLD)); // set for bold also
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            // Commas are stripped before formatting, so 1,234.5 reaches Util.format2digit as
            // 1234.5.
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue("Change"))) // Change
        {
            cell.setFont(AppConfig.defaultPlanFont);

            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.PercentChange))) // Percentage Change
        {
            cell.setFont(AppConfig.defaultPlanFont);
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Volume))) // Volume
        {
            cell.setForeground(MyColors.LeaderFontGB);
            cell.setFont(cell.getFont().deriveFont(Font.BOLD)); // set for bold also

            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            // Volume and Trades use Util.format0digit instead, with the same comma stripping.
            cell.setText(" " + Util.format0digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Trades))) // Trades
        {
            cell.setFont(AppConfig.defaultPlanFont);

            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format0digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        }

        // Only rows 0 to 30 take a per-row gradient from MyColors.GainerColor, running from that
        // colour to its brighter form. Row 31 and beyond get a plain white background.
        if (row < 31) {
            cell.setGradient(MyColors.GainerColor[row], MyColors.GainerColor[row].brighter());
        } else {
            cell.setBackground(Color.white);

        }
        // Selection is set after the row colouring, so for a selected cell its gradient and white
        // text are the last ones set.
        if (isSelected) {
            cell.setGradient(getSelectColorStart(), getSelectColorEnd());
            cell.setForeground(Color.WHITE);
        }

        // Rollover colours are applied last of all, and only when getRowNo() equals this row. They
        // are therefore set over both the row and the selection colours.
        if (getRowNo() != -1 || getRowNo() <= row) {
            if (getRowNo() == row) {
                cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
                cell.setForeground(Color.WHITE);
            }
        }



        return cell;
    }
}
