package kse.gui.render;

import common.gui.util.MyColors;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Text cells of the x-dividend table: the scrip and name left aligned, the other columns centred, rows
 * striped and the selected row in the selection colour.
 */
public class XDividendRender extends DefaultTableCellRenderer {

    private JTable table;

    public XDividendRender(JTable table) {
        this.table = table;
    }

    @Override
    public Component getTableCellRendererComponent(JTable tbl, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel cell = (JLabel) super.getTableCellRendererComponent(tbl, value, isSelected, hasFocus, row, column);
        cell.setOpaque(true);
        cell.setText(" " + (value == null ? "" : value.toString().trim()) + " ");
        int modelColumn = table.convertColumnIndexToModel(column);
        if (modelColumn <= 1) {
            cell.setHorizontalAlignment(JLabel.LEFT);
        } else {
            cell.setHorizontalAlignment(JLabel.CENTER);
        }
        if (isSelected) {
            cell.setBackground(MyColors.SelectionFG);
        } else if (row % 2 == 0) {
            cell.setBackground(MyColors.cellRenderEven);
            cell.setForeground(MyColors.cellRenderFG);
        } else {
            cell.setBackground(MyColors.cellRenderOdd);
            cell.setForeground(MyColors.cellRenderFG);
        }
        return cell;
    }
}
