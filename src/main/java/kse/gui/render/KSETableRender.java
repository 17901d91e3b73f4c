package kse.gui.render;

import CustomComponent.NxGTableCellRender;

import common.gui.component.NxGLabelGradeint;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Cells of the KSE log tables: the value on a gradient label, numbers formatted by the model's
 * column class and right aligned, rows in the odd/even gradients, selection and rollover on top.
 * Each table's render colours or rewords single cells in decorate.
 */
public class KSETableRender extends NxGTableCellRender {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A new label is built for every cell, so colours or text set by decorate for one cell
        // never carry over to the next.
        NxGLabelGradeint cell = new NxGLabelGradeint();
        if (value == null) {
            value = "";
        }
        // Model indexes are used for the column class and passed to decorate, so moving columns or
        // sorting the view does not shift which cell is which.
        int modelColumn = table.convertColumnIndexToModel(column);
        int modelRow = table.convertRowIndexToModel(row);
        Class type = table.getModel().getColumnClass(modelColumn);
        cell.setText(" " + value + " ");
        cell.setHorizontalAlignment(JLabel.LEFT);
        // Numbers are formatted by the model's column class and right aligned.
        if (type == Double.class || type == Float.class) {
            // Numeric cells lose the leading space but keep the trailing one as a gap from the
            // right edge.
            cell.setText(Util.format2digit(value.toString()) + " ");
            cell.setHorizontalAlignment(JLabel.RIGHT);
        } else if (type == Long.class || type == Integer.class) {
            cell.setText(Util.format0digit(value.toString()) + " ");
            cell.setHorizontalAlignment(JLabel.RIGHT);
        }
        // decorate runs after formatting, so it sees the formatted text and may replace it. It
        // runs before the gradients, so the background it returns can replace the row stripe.
        Color background = decorate(cell, table, value, type, modelRow, modelColumn);

        // Even rows take the odd gradient pair, as in the other table renders.
        if (row % 2 == 0) {
            cell.setGradient(getOddColorStart(), getOddColorEnd());
        } else {
            cell.setGradient(getEvenColorStart(), getEvenColorEnd());
        }
        // Applied after the stripe, so a background from decorate wins over the row gradient.
        if (background != null) {
            cell.setGradient(background, background);
        }

        // Selection replaces decorate's background and forces white text over any colour decorate
        // set.
        if (isSelected) {
            cell.setGradient(getSelectColorStart(), getSelectColorEnd());
            cell.setForeground(Color.WHITE);
        }
        // Rollover is applied last, so it wins over selection.
        if (getRowNo() != -1 && getRowNo() == row) {
            cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
            cell.setForeground(Color.WHITE);
        }
        return cell;
    }

    /**
     * Colours or rewords the cell once its number is formatted. Returns the cell's background in
     * place of the row gradient (selection and rollover still win), or null to keep the gradient.
     */
    protected Color decorate(NxGLabelGradeint cell, JTable table, Object value, Class type, int modelRow, int modelColumn) {
        // The default changes nothing and keeps the row gradient.
        return null;
    }

    /**
     * Buy and sell sides are coloured; other values keep the default colour.
     */
    protected static void colourSide(NxGLabelGradeint cell, Object value) {
        // The check trims and ignores case. Both "Sel" and "Sell" take the sell colour, and every
        // value is centred.
        String side = value.toString().trim();
        if (side.equalsIgnoreCase("Buy")) {
            cell.setForeground(MyColors.tradeLogBuyFG);
        } else if (side.equalsIgnoreCase("Sel") || side.equalsIgnoreCase("Sell")) {
            cell.setForeground(MyColors.tradeLogSellFG);
        }
        cell.setHorizontalAlignment(JLabel.CENTER);
    }

    /**
     * Shows the cell as a link: the table acts on the row when it is clicked.
     */
    protected static void showAsLink(NxGLabelGradeint cell, Object value) {
        // The raw value is used, not the cell's text, so any number format applied earlier is
        // dropped.
        cell.setText("<html><u>" + value + "</u></html>");
        cell.setForeground(Color.BLUE);
        cell.setHorizontalAlignment(JLabel.CENTER);
    }
}
