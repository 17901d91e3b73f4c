/*
 * Turns one OrderActivityBean per cell into a log cell. The superclass renderer is asked for a
 * blank label. The column's header text then picks which bean field to show and whether it counts
 * as a number, and the order's status and side pick the colours. Numbers are formatted through
 * Util and right aligned, while text is left aligned. Selected rows keep the selection background
 * and only get white text.
 */
package pmex.gui.render;

import CustomComponent.NxGTableCellRender;

import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import pmex.gui.bean.OrderActivityBean;

/**
 * Cells of the PMEX order-activity log. Each cell holds the row's OrderActivityBean and shows the
 * field of its column (by header text). Rows are coloured like the daily activity log: by side
 * and status (queued NOR, filled FIL, cancelled CXL, rejected REJ, changed CHG).
 */
public class OrderActivityRender extends NxGTableCellRender {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The value is not passed up. An empty string is passed instead, so the superclass sets
        // the label up without any text of its own, and the text is written below.
        JLabel cell = (JLabel) super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
        cell.setFont(LogCommon.LogFont);
        cell.setHorizontalAlignment(SwingConstants.LEFT);
        // Cells whose value is not a bean, such as null or a plain string, show that value padded
        // with a space on each side. They are left aligned and get no status colouring.
        if (!(value instanceof OrderActivityBean)) {
            cell.setText(value == null ? "" : " " + value + " ");
            return cell;
        }
        OrderActivityBean b = (OrderActivityBean) value;
        // The view's header text, not a model index, picks the field, so reordering columns does
        // not change what each one shows. A header matching no branch leaves the text empty and
        // right aligned.
        String colName = table.getColumnName(column);
        String text = "";
        // Starts as numeric, and every text branch clears it, so only the volume, price, distance
        // and step columns end up right aligned.
        boolean isNumber = true;
        if (colName.equalsIgnoreCase("User")) {
            text = b.getTrader();
            isNumber = false;
        } else if (colName.equalsIgnoreCase("Time")) {
            text = b.getTime();
            isNumber = false;
        } else if (colName.equalsIgnoreCase("Order ID")) {
            text = b.getOrderID();
            isNumber = false;
        } else if (colName.equalsIgnoreCase("Account")) {
            text = b.getAccount();
            isNumber = false;
        } else if (colName.equalsIgnoreCase("Contract")) {
            text = b.getContract();
            isNumber = false;
        } else if (colName.equalsIgnoreCase("Order Type")) {
            text = b.getOrderType();
            isNumber = false;
        } else if (colName.equalsIgnoreCase("Transaction Type")) {
            text = b.getTransactionType();
            isNumber = false;
        } else if (colName.equalsIgnoreCase("Status")) {
            // Underscores become spaces for display, so a status written A_B shows as A B.
            text = b.getStatus().replaceAll("_", " ");
            isNumber = false;
        } else if (colName.equalsIgnoreCase("Volume")) {
            // Numbers go through their string form into Util's formatters: volumes with no
            // decimals, and prices, distances and steps with two.
            text = Util.format0digit(b.getVolume() + "");
        } else if (colName.equalsIgnoreCase("Filled Volume")) {
            text = Util.format0digit(b.getFilledVolume() + "");
        } else if (colName.equalsIgnoreCase("Total Filled")) {
            text = Util.format0digit(b.getTotalFilled() + "");
        } else if (colName.equalsIgnoreCase("Remaining Volume")) {
            text = Util.format0digit(b.getRemainingVolume() + "");
        } else if (colName.equalsIgnoreCase("Price")) {
            text = Util.format2digit(b.getPrice() + "");
        } else if (colName.equalsIgnoreCase("Fill Price")) {
            text = Util.format2digit(b.getFillPrice() + "");
        } else if (colName.equalsIgnoreCase("Distance")) {
            text = Util.format2digit(b.getDistance() + "");
        } else if (colName.equalsIgnoreCase("Trailing Step")) {
            text = Util.format2digit(b.getTrailingStep() + "");
        } else if (colName.equalsIgnoreCase("Remarks")) {
            text = b.getRemarks();
            isNumber = false;
        }
        cell.setText(" " + text + " ");
        cell.setHorizontalAlignment(isNumber ? SwingConstants.RIGHT : SwingConstants.LEFT);

        // Selected cells return before the status colouring. They keep the background the
        // superclass set and switch the text to white.
        if (isSelected) {
            cell.setForeground(Color.WHITE);
            return cell;
        }
        // Only the upper-cased status prefix matters, so REJECTED and rej both match REJ. The
        // order of the tests sets precedence, and a status matching none of them, NOR included,
        // falls to the queued colours.
        String status = b.getStatus().toUpperCase();
        // Any side other than Buy, ignoring case, takes the sell colours.
        boolean isBuy = b.getTransactionType().equalsIgnoreCase("Buy");
        if (status.startsWith("REJ")) {
            cell.setBackground(MyColors.dailyActivityLogRejectBG);
            cell.setForeground(MyColors.dailyActivityLogRejectFG);
        } else if (status.startsWith("CHG")) {
            cell.setBackground(MyColors.dailyActivityLogBGReplaced);
            cell.setForeground(MyColors.dailyActivityLogFGReplaced);
        } else if (status.startsWith("FIL")) {
            cell.setBackground(isBuy ? MyColors.dailyActivityLogBuyBGFill : MyColors.dailyActivityLogSellBGFill);
            cell.setForeground(isBuy ? MyColors.dailyActivityLogBuyFGFill : MyColors.dailyActivityLogSellFGFill);
        } else if (status.startsWith("CXL") || status.startsWith("CAN")) {
            cell.setBackground(isBuy ? MyColors.dailyActivityLogBuyBGCancel : MyColors.dailyActivityLogSellBGCancel);
            cell.setForeground(isBuy ? MyColors.dailyActivityLogBuyFGCancel : MyColors.dailyActivityLogSellFGCancel);
        } else {
            cell.setBackground(isBuy ? MyColors.dailyActivityLogBuyBGQ : MyColors.dailyActivityLogSellBGQ);
            cell.setForeground(isBuy ? MyColors.dailyActivityLogBuyFGQ : MyColors.dailyActivityLogSellFGQ);
        }
        return cell;
    }
}
