/*
 * Renders each cell of a top-losers table as a gradient label styled by its localized column
 * header. The last price is shown bold in the loser font colour. The background is layered in a
 * fixed order: a per-row gradient from MyColors.LooserColor for the first 31 rows, then selection,
 * then rollover from the NxGTableCellRender base class.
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

public class TopLoserCellRenderer extends NxGTableCellRender {

    /**
     * Supplies the localized header names the branches compare against. It is created with the
     * renderer.
     */
    private LanguageCentre languageCentre = new LanguageCentre();

    public TopLoserCellRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object obj, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // A new label per call keeps styles from leaking between cells. Black is the starting text
        // colour.
        NxGLabelGradeint cell = new NxGLabelGradeint();

        cell.setForeground(Color.BLACK);
        String colName = table.getColumnName(column);
        // Null becomes empty text so the string calls below are always given a value.
        if (obj == null) {
            obj = "";
        }
        // setting Layout according colName

        if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Scrip))) // Scrip
        {
            // Headers are matched case-insensitively and the first matching branch wins. A column
            // matching none of the names gets no text, only background colours.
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
            // Company is shown as plain text, like Scrip and Contract.
            cell.setText(" " + obj.toString().trim() + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Last))) // LTP
        {
            // The last price is the column that signals a loss, drawn bold in the loser font
            // colour derived from the label's own font.
            cell.setForeground(MyColors.LooserFontGB);
            cell.setFont(cell.getFont().deriveFont(Font.BOLD)); // set for bold also
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue("Change"))) // Change
        {

            cell.setFont(AppConfig.defaultPlanFont);
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            // Commas are removed before formatting, so a value such as 1,050.25 reaches
            // Util.format2digit as 1050.25.
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.PercentChange))) // Percentage Change
        {

            cell.setFont(AppConfig.defaultPlanFont);
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Volume))) // Volume
        {
            // Volume shares the leader font colour with the other renderers and uses
            // Util.format0digit for whole numbers.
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
        // Rows 0 to 30 each take their own entry of MyColors.LooserColor, graded to its brighter
        // form. Row 31 and later fall back to white.
        if (row < 31) {

            cell.setGradient(MyColors.LooserColor[row], MyColors.LooserColor[row].brighter());
        } else {
            cell.setBackground(Color.white);

        }
        // Selection is applied after the row colouring, so its gradient and white text are the
        // last set on a selected cell.
        if (isSelected) {
            cell.setGradient(getSelectColorStart(), getSelectColorEnd());
            cell.setForeground(Color.WHITE);
        }
        // Rollover colours are set last, and only on the row equal to getRowNo().
        if (getRowNo() != -1 || getRowNo() <= row) {
            if (getRowNo() == row) {
                cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
                cell.setForeground(Color.WHITE);
            }
        }

        return cell;
    }
}
