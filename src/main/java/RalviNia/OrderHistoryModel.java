/*
 * Shows OrderHistoryBean rows as a nine-column read-only table. getValueAt maps each column index
 * to one bean getter, and getColumnClass reports the matching type, with Date for the two date
 * columns and Double for rate and net amount. Rows that are not beans, and rows out of range, read
 * as empty strings.
 */
package RalviNia;

import Beans.OrderHistoryBean;

import java.util.Date;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class OrderHistoryModel extends DefaultTableModel {

    /**
     * Nine entries in the same order as the getter cases; an index of 9 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    Class types[] = {String.class, Long.class, Double.class, Double.class, String.class, String.class, Date.class, Date.class, String.class};

    public OrderHistoryModel(Vector data, Vector columns) {
        super(data, columns);
    }

    public Class getColumnClass(int columnIndex) {
        return this.types[columnIndex];
    }

    public boolean isCellEditable(int rowIndex, int vColIndex) {

        // Both branches return false, so no cell of any row can be edited.
        if (rowIndex != 0 && rowIndex != 1) {
            return false;
        } else {
            return false;
        }
    }

    public Object getValueAt(int row, int col) {

        if (row >= 0 && row < getRowCount()) {

            Object obj = dataVector.elementAt(row);

            if (obj instanceof OrderHistoryBean) {

                OrderHistoryBean bean = (OrderHistoryBean) obj;

                // Column 6 is the execution date and column 7 the clearing date; any index outside
                // 0 to 8 reads as an empty string.
                switch (col) {

                    case 0:
                        return bean.getSCRIP();
                    case 1:
                        return bean.getQuantity();
                    case 2:
                        return bean.getGrossRate();
                    case 3:
                        return bean.getNetAmount();
                    case 4:
                        return bean.getType();
                    case 5:
                        return bean.getSettlementType();
                    case 6:
                        return bean.getExecutionDate();
                    case 7:
                        return bean.getClearingDate();
                    case 8:
                        return bean.getDescription();
                    default:
                        return "";
                }

            } else {
                return "";
            }

        } else {
            return "";
        }

    }
}
