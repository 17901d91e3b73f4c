/*
 * Renders market-summary table cells as gradient labels whose font, alignment, color and number
 * format depend on the column header text and on the tab name fixed at construction. Columns are
 * identified by comparing the header case-insensitively with translated labels from
 * LanguageCentre, so headers must carry the translated text. Striping is set twice: first from the
 * superclass colors, then, for rows below 31, from this class's own color pairs. Selection and
 * then rollover are applied last, so they override the stripes.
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

public class ThemeCellRenderer extends NxGTableCellRender {

    /**
     * The tab name decides the color rules for the Last, Change and % change columns; field
     * initializers run before this body, so the later tabName = "" declaration does not erase the
     * value given here.
     */
    public ThemeCellRenderer(String tabName) {
        this.tabName = tabName;
    }
    private LanguageCentre languageCentre = new LanguageCentre();
    /**
     * Row stripe pair used for even-indexed rows below row 31.
     */
    private Color oddColorStart = new Color(249, 249, 249);
    private Color oddColorEnd = new Color(225, 225, 225);
    /**
     * Row stripe pair used for odd-indexed rows below row 31.
     */
    private Color evenColorStart = new Color(221, 232, 242);
    private Color evenColorEnd = new Color(192, 207, 220);

    /**
     * Rollover pair used in place of the superclass's rollover colors.
     */
    private Color roleOverColorStart = new Color(89, 136, 166);
    private Color roleOverColorEnd = new Color(139, 187, 218);
    private String tabName = "";

    public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {
        NxGLabelGradeint cell = new NxGLabelGradeint();
        String colName = table.getColumnName(column);

        // Black is the starting text color; branches below may replace it with gain or loss
        // colors.
        cell.setForeground(Color.BLACK);

        // This stripe is replaced further down for rows 0 to 30, which take this class's own color
        // pairs.
        if (row % 2 == 0) {
            cell.setGradient(getOddColorStart(), getOddColorEnd());
        } else {
            cell.setGradient(getEvenColorStart(), getEvenColorEnd());
        }

        if (isSelected) {
            cell.setGradient(getSelectColorStart(), getSelectColorEnd());
            setForeground(Color.WHITE);
        }

        if (getRowNo() != -1 || getRowNo() <= row) {
            if (getRowNo() == row) {
                cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
                setForeground(Color.WHITE);
            }
        }
        if (obj == null) {
            obj = "";
        }

        // Scrip, Contract and Company all render as left-aligned plain text in the default plain
        // font.
        if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Scrip))) {
            cell.setFont(AppConfig.defaultPlanFont);
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + obj.toString().trim() + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue("Contract"))) {
            cell.setFont(AppConfig.defaultPlanFont);
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + obj.toString().trim() + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Company))) {
            cell.setFont(AppConfig.defaultPlanFont);
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            // The company name is shown as plain text, like Scrip and Contract.
            cell.setText(" " + obj.toString().trim() + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Last))) {

            // Top-loser tabs show the last price in bold with the loser color; commas are stripped
            // before formatting, so "1,234.5" is passed to format2digit as "1234.5".
            if (tabName.equalsIgnoreCase("TopLoser")) {
                cell.setForeground(MyColors.LooserFontGB);
                cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
                cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            } else if (tabName.equalsIgnoreCase("MktPercentDecrease") || tabName.equalsIgnoreCase("MktPercentIncrease")) {
                cell.setFont(AppConfig.defaultPlanFont);
                cell.setForeground(Color.BLACK);
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
                cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            } else {
                // Every other tab, top leaders included, shows the last price in bold with the
                // gainer color.
                cell.setForeground(MyColors.GainerFontGB);

                cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
                cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            }

        } else if (colName.equalsIgnoreCase(languageCentre.getValue("Change"))) {
            // On the top-leader tab the sign of the change picks the color: above zero the gainer
            // color, below zero the loser color, and zero or unparseable text blue. The parse runs
            // on the raw text, so a value with a comma such as "1,234" fails and shows blue,
            // although the displayed text is still formatted after stripping commas.
            if (tabName.equalsIgnoreCase("TopLeader")) {
                try {
                    double dd = Double.parseDouble(obj.toString().trim());
                    if (dd > 0) {
                        cell.setForeground(MyColors.GainerFontGB);

                    } else if (dd < 0) {
                        cell.setForeground(MyColors.LooserFontGB);
                    } else {
                        cell.setForeground(Color.BLUE);
                    }
                } catch (NumberFormatException ex) {
                    cell.setForeground(Color.BLUE);
                }
                cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
                cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            } else if (tabName.equalsIgnoreCase("MktPercentIncrease")) {
                cell.setForeground(MyColors.GainerFontGB);
                cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
                cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            } else if (tabName.equalsIgnoreCase("MktPercentDecrease")) {
                cell.setForeground(Color.BLACK);
                cell.setForeground(MyColors.LooserFontGB);
                cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
                cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            } else {
                cell.setFont(AppConfig.defaultPlanFont);
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
                cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            }
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.PercentChange))) {
            // Same sign-based coloring as the Change column, except that zero and unparseable
            // values fall back to black instead of blue.
            if (tabName.equalsIgnoreCase("TopLeader")) {
                try {

                    double dd = Double.parseDouble(obj.toString().trim());
                    if (dd > 0) {
                        cell.setForeground(MyColors.GainerFontGB);

                    } else if (dd < 0) {
                        cell.setForeground(MyColors.LooserFontGB);
                    } else {
                        cell.setForeground(Color.BLACK);
                    }

                } catch (NumberFormatException ex) {
                    cell.setForeground(Color.BLACK);
                }
                cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
                cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            } else {
                cell.setFont(AppConfig.defaultPlanFont);
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
                cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            }
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Volume))) {
            // Volume is bold in the leader color and formatted with no decimals after commas are
            // stripped.
            cell.setForeground(MyColors.LeaderFontGB);
            cell.setFont(cell.getFont().deriveFont(Font.BOLD));
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + Util.format0digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if (colName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Trades))) {
            cell.setFont(AppConfig.defaultPlanFont);
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            // Columns matching none of these headers get no text from this method, so those cells
            // appear empty.
            cell.setText(" " + Util.format0digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        }

        // For example, row 4 gets oddColorStart to oddColorEnd and row 5 gets evenColorStart to
        // evenColorEnd; from row 31 onward only a white background is set, and the superclass
        // gradient from the start of the method stays in place.
        if (row < 31) {
            if (row % 2 == 0) {
                cell.setGradient(oddColorStart, oddColorEnd);
            } else {
                cell.setGradient(evenColorStart, evenColorEnd);
            }
        } else {
            cell.setBackground(Color.white);
        }

        // Selection is applied after striping and after the column colors, so selected cells
        // always show white text on the selection gradient.
        if (isSelected) {
            cell.setGradient(getSelectColorStart(), getSelectColorEnd());
            cell.setForeground(Color.WHITE);
        }

        // The rollover uses this class's own color pair, is applied last, and lands only when
        // getRowNo() equals the row being painted.
        if (getRowNo() != -1 || getRowNo() <= row) {
            if (getRowNo() == row) {
                cell.setGradient(roleOverColorStart, roleOverColorEnd);
                cell.setForeground(Color.WHITE);
            }
        }
        return cell;
    }
}
