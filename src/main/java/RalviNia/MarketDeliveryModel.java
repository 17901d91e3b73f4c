/*
 * Presents MarketDeliveryBean rows in a six-column table where only the market quantity and mark
 * columns can be edited. getValueAt maps each column index to a bean getter, and getColumnClass
 * reports the matching entry of the type array so JTable can pick suitable editors. setValueAt
 * writes edits back into the same bean objects held in dataVector. Rows that are not beans read as
 * empty strings and ignore edits.
 */
package RalviNia;

import Beans.MarketDeliveryBean;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class MarketDeliveryModel extends DefaultTableModel {

    /**
     * One class per column index from 0 to 5, in the same order as the getter chain; a column
     * index of 6 or more throws ArrayIndexOutOfBoundsException.
     */
    Class type[] = {Integer.class, String.class, String.class, Long.class, Long.class, Boolean.class};

    public MarketDeliveryModel(Vector data, Vector columns) {
        super(data, columns);
    }

    public boolean isCellEditable(int rowIndex, int vColIndex) {

        if (vColIndex == 4 || vColIndex == 5) {
            return true;
        } else {
            return false;
        }
    }

    public Object getValueAt(int row, int col) {

        if (row >= 0 && row < getRowCount()) {

            Object obj = dataVector.elementAt(row);

            if (obj instanceof MarketDeliveryBean) {

                try {

                    MarketDeliveryBean bean = (MarketDeliveryBean) obj;

                    if (col == 0) {
                        return bean.getId();
                    } else if (col == 1) {
                        return bean.getMarket();
                    } else if (col == 2) {
                        return bean.getSymbol();
                    } else if (col == 3) {
                        return bean.getQuantity();
                    } else if (col == 4) {
                        return bean.getMktQty();
                    } else if (col == 5) {
                        return bean.isMark();
                    } else {
                        return "";
                    }

                } catch (Exception e) {
                    // After a logged exception, control falls out of the try and reaches the final
                    // return of an empty string.
                    e.printStackTrace();
                }
            } else {
                return "";
            }

        } else {
            return "";
        }

        return "";
    }

    @Override
    public Class<?> getColumnClass(int column) {

        return type[column];
    }

    @Override
    public void setValueAt(Object aValue, int row, int col) {

        Object obj = dataVector.get(row);

        if (obj instanceof MarketDeliveryBean) {

            MarketDeliveryBean bean = (MarketDeliveryBean) obj;

            if (col == 4) {

                try {
                    // Text such as "1,500" or "abc" fails Long.parseLong, and the quantity is then
                    // reset to 0 rather than keeping its old value.
                    bean.setMktQty(Long.parseLong(aValue.toString()));
                } catch (Exception e) {
                    bean.setMktQty(0l);
                    e.printStackTrace();
                }

            } else if (col == 5) {
                try {
                    // Boolean.parseBoolean yields true only for "true" in any case, and any other
                    // text gives false without an exception; a null value lands in the catch and
                    // also gives false.
                    bean.setMark(Boolean.parseBoolean(aValue.toString()));
                } catch (Exception e) {
                    bean.setMark(false);
                    e.printStackTrace();
                }
            }
        }
    }
}
