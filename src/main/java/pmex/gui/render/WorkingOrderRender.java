package pmex.gui.render;

import CustomComponent.NxGTableCellRender;

import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import pmex.gui.bean.OrderSummaryBean;
import pmex.gui.bean.WorkingOrderBean;

/**
 * Cells of the PMEX working-order log. Each cell holds the row's WorkingOrderBean and shows the
 * field of its column (by header text). Rows the user ticked for cancel / execute-on-market are
 * shown in the selection colours, other rows in the buy or sell colours. Summary rows ("Total
 * (...)") are bold and show, like the report, the sell average, volume and amount in model
 * columns 2 to 4 and the buy ones in columns 6 to 8.
 */
public class WorkingOrderRender extends NxGTableCellRender {

    /**
     * The same vector the model reads, so a row's selection flag is read from the row shown.
     */
    private final Vector<WorkingOrderBean> rows;

    /**
     * The vector has to be the one the model reads, or ticks are taken from the wrong rows.
     */
    public WorkingOrderRender(Vector<WorkingOrderBean> rows) {
        this.rows = rows;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel cell = (JLabel) super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
        cell.setFont(LogCommon.LogFont);
        cell.setHorizontalAlignment(SwingConstants.LEFT);
        if (!(value instanceof WorkingOrderBean)) {
            cell.setText(value == null ? "" : " " + value + " ");
            return cell;
        }
        WorkingOrderBean b = (WorkingOrderBean) value;
        // Summary cells are placed by model column, so moving columns in the view does not move
        // the totals.
        int modelColumn = table.convertColumnIndexToModel(column);

        // Summary rows return here, so ticks and buy/sell colours never apply to them.
        if (b.isSummaryrow) {
            cell.setFont(cell.getFont().deriveFont(Font.BOLD));
            cell.setBackground(MyColors.TotalBG);
            cell.setForeground(MyColors.cellRenderFG);
            cell.setText(getSummaryText(b, modelColumn, 2, cell));
            return cell;
        }

        String colName = table.getColumnName(column);
        String text = "";
        // Numbers are right aligned; a header not listed here gives a blank, right-aligned cell.
        boolean isNumber = true;
        if (colName.equalsIgnoreCase("User")) {
            text = b.getTrader();
            isNumber = false;
        } else if (colName.equalsIgnoreCase("Account")) {
            text = b.getAccount();
            isNumber = false;
        } else if (colName.equalsIgnoreCase("Contract")) {
            text = b.getContract();
            isNumber = false;
        } else if (colName.equalsIgnoreCase("Order ID")) {
            text = b.getOrderID();
            isNumber = false;
        } else if (colName.equalsIgnoreCase("Client Order ID")) {
            text = b.getClientOrderID();
            isNumber = false;
        } else if (colName.equalsIgnoreCase("Quantity")) {
            text = Util.format0digit(b.getQuantity() + "");
        } else if (colName.equalsIgnoreCase("Limit Price")) {
            text = Util.format2digit(b.getLimitPrice() + "");
        } else if (colName.equalsIgnoreCase("Trigger Price")) {
            text = Util.format2digit(b.getTriggerPrice() + "");
        } else if (colName.equalsIgnoreCase("Order Type")) {
            text = b.getOrderType();
            isNumber = false;
        } else if (colName.equalsIgnoreCase("Transaction Type")) {
            text = b.getTransactionType();
            isNumber = false;
        } else if (colName.equalsIgnoreCase("GTC")) {
            text = b.isGoodTillCancel() ? "Yes" : "No";
            isNumber = false;
        } else if (colName.equalsIgnoreCase("Distance")) {
            text = Util.format2digit(b.getDistance() + "");
        } else if (colName.equalsIgnoreCase("Trailing Step")) {
            text = Util.format2digit(b.getTrailingStep() + "");
        }
        cell.setText(" " + text + " ");
        cell.setHorizontalAlignment(isNumber ? SwingConstants.RIGHT : SwingConstants.LEFT);

        // Reading the tick at the model row keeps it on the right row when the view is sorted; a
        // row outside the vector uses the bean's own flag.
        int modelRow = table.convertRowIndexToModel(row);
        boolean isTicked = modelRow >= 0 && modelRow < rows.size() ? rows.elementAt(modelRow).isSelected() : b.isSelected();
        // A ticked row shows the tick colours even while it is also the table selection; a type
        // other than Buy or Sell keeps the base renderer's colours.
        if (isTicked) {
            cell.setBackground(MyColors.outstandingLogSelectBG);
            cell.setForeground(MyColors.outstandingLogSelectFG);
        } else if (b.getTransactionType().equalsIgnoreCase("Buy")) {
            cell.setBackground(MyColors.outstandingLogBuyBG);
            cell.setForeground(MyColors.outstandingLogBuyFG);
        } else if (b.getTransactionType().equalsIgnoreCase("Sell")) {
            cell.setBackground(MyColors.outstandingLogSellBG);
            cell.setForeground(MyColors.outstandingLogSellFG);
        }
        return cell;
    }

    /**
     * Text of a summary row's cell, as the report shows it: the account (label) in column 1, the
     * sell average, volume and amount from column sellColumn on, the buy ones four columns later,
     * nothing elsewhere. The traded-order log uses it too, its sell columns start at 3.
     */
    static String getSummaryText(OrderSummaryBean b, int modelColumn, int sellColumn, JLabel cell) {
        // Every column but the label is right aligned, including the blank ones.
        cell.setHorizontalAlignment(SwingConstants.RIGHT);
        if (modelColumn == 1) {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            return " " + b.getAccount() + " ";
        }
        // With sellColumn 2: sell in 2, 3, 4, buy in 6, 7, 8, column 5 blank. With 3, as the
        // traded log passes: 3 to 5 and 7 to 9.
        int buyColumn = sellColumn + 4;
        if (modelColumn == sellColumn) {
            return " " + Util.format2digit(b.getAverageSell() + "") + " ";
        } else if (modelColumn == sellColumn + 1) {
            return " " + Util.format0digit(b.getTotalFillSell() + "") + " ";
        } else if (modelColumn == sellColumn + 2) {
            return " " + Util.format2digit(b.getTotolAmountSell() + "") + " ";
        } else if (modelColumn == buyColumn) {
            return " " + Util.format2digit(b.getAverageBuy() + "") + " ";
        } else if (modelColumn == buyColumn + 1) {
            return " " + Util.format0digit(b.getTotalFillBuy() + "") + " ";
        } else if (modelColumn == buyColumn + 2) {
            return " " + Util.format2digit(b.getTotolAmountBuy() + "") + " ";
        }
        // Column 0, the gap between sell and buy, and any later column stay empty.
        return "";
    }
}
