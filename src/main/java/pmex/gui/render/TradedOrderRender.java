/*
 * Renders one TradedOrderBean per cell of the traded-order log, and shows a non-bean value as
 * plain text. A summary bean is handed to WorkingOrderRender.getSummaryText with its sell columns
 * starting at model column 3. Any other bean shows the field its column header names and takes a
 * foreground by side. Unselected rows are striped by view row, and unselected summary rows are
 * painted in the total colour instead.
 */
package pmex.gui.render;

import CustomComponent.NxGTableCellRender;

import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import pmex.gui.bean.TradedOrderBean;

/**
 * Cells of the PMEX traded-order log. Each cell holds the row's TradedOrderBean and shows the
 * field of its column (by header text); the text is coloured by side. Summary rows ("Total
 * (...)") are bold and show, like the report, the sell average, volume and amount in model
 * columns 3 to 5 and the buy ones in columns 7 to 9.
 */
public class TradedOrderRender extends NxGTableCellRender {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // An empty string is passed up, so only the superclass's label setup applies before the
        // text set here.
        JLabel cell = (JLabel) super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
        cell.setFont(LogCommon.LogFont);
        cell.setHorizontalAlignment(SwingConstants.LEFT);
        if (!(value instanceof TradedOrderBean)) {
            cell.setText(value == null ? "" : " " + value + " ");
            return cell;
        }
        TradedOrderBean b = (TradedOrderBean) value;
        // The model index fixes where summary values land, whatever order the view columns are in.
        int modelColumn = table.convertColumnIndexToModel(column);
        if (!isSelected) {
            cell.setBackground(row % 2 == 0 ? MyColors.cellRenderEven : MyColors.cellRenderOdd);
            cell.setForeground(MyColors.cellRenderFG);
        }

        // Summary rows return before the header lookup. getSummaryText sets the alignment itself:
        // left for the account in model column 1, right elsewhere. With sell columns from 3,
        // column 4 gets the sell volume and column 8 the buy volume, and columns such as 2 or 6
        // stay empty.
        if (b.isSummaryrow) {
            cell.setFont(cell.getFont().deriveFont(Font.BOLD));
            // The total colour replaces the stripe only when the row is not selected.
            if (!isSelected) {
                cell.setBackground(MyColors.TotalBG);
            }
            cell.setText(WorkingOrderRender.getSummaryText(b, modelColumn, 3, cell));
            return cell;
        }

        // A header matching none of the branches leaves the text empty, and the cell stays right
        // aligned because isNumber starts true.
        String colName = table.getColumnName(column);
        String text = "";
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
        } else if (colName.equalsIgnoreCase("Ticket ID")) {
            text = b.getTicketID();
            isNumber = false;
        } else if (colName.equalsIgnoreCase("Client Order ID")) {
            text = b.getClientOrderID();
            isNumber = false;
        } else if (colName.equalsIgnoreCase("Price")) {
            text = Util.format2digit(b.getPrice() + "");
        } else if (colName.equalsIgnoreCase("Average Price")) {
            text = Util.format2digit(b.getAveragePrice() + "");
        } else if (colName.equalsIgnoreCase("Fill Volume")) {
            text = Util.format0digit(b.getFillVolume() + "");
        } else if (colName.equalsIgnoreCase("Total Fill")) {
            text = Util.format0digit(b.getTotalFill() + "");
        } else if (colName.equalsIgnoreCase("Remaining Volume")) {
            text = Util.format0digit(b.getRemainingVolume() + "");
        } else if (colName.equalsIgnoreCase("Transaction Type")) {
            text = b.getTransactionType();
            isNumber = false;
        } else if (colName.equalsIgnoreCase("Distance")) {
            text = Util.format2digit(b.getDistance() + "");
        } else if (colName.equalsIgnoreCase("Trailing Step")) {
            text = Util.format2digit(b.getTrailingStep() + "");
        } else if (colName.equalsIgnoreCase("Time")) {
            text = b.getTransactionTime();
            isNumber = false;
        }
        cell.setText(" " + text + " ");
        cell.setHorizontalAlignment(isNumber ? SwingConstants.RIGHT : SwingConstants.LEFT);
        // Selection wins over side colouring, and a side other than Buy or Sell keeps the default
        // foreground set with the stripe.
        if (isSelected) {
            cell.setForeground(Color.WHITE);
        } else if (b.getTransactionType().equalsIgnoreCase("Buy")) {
            cell.setForeground(MyColors.tradeLogBuyFG);
        } else if (b.getTransactionType().equalsIgnoreCase("Sell")) {
            cell.setForeground(MyColors.tradeLogSellFG);
        }
        return cell;
    }
}
