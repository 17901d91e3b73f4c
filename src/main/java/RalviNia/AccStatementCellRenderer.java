/*
 * Renders each account statement cell as a new gradient label, choosing alignment and number
 * format from the column's identifier and the background gradient from row parity, selection and
 * the rollover row. Null values and the text "Null" show as blank, and Balance values get a Dr or
 * Cr suffix from their sign. Later colour steps override earlier ones, so rollover wins over
 * selection, which wins over striping.
 */
package RalviNia;

import CustomComponent.NxGLabelGradeint;
import CustomComponent.NxGTableCellRender;

import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class AccStatementCellRenderer extends NxGTableCellRender{

    @Override
    public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {

        // A new label is made on every call, so no text or colour carries over from one cell to
        // the next.
        NxGLabelGradeint cell = new NxGLabelGradeint();
        String stCol = table.getColumnModel().getColumn(column).getIdentifier().toString();
        cell.setForeground(MyColors.cellRenderFG);
        cell.setVerticalAlignment(JLabel.CENTER);

        if (obj == null) {
            obj = "";
        }

        // The match ignores case, so "NULL" or "null" coming from the data also shows blank.
        if(obj.toString().equalsIgnoreCase("Null")){
            obj="";
        }


        if ("Voucher No".equalsIgnoreCase(stCol)) {
            cell.setHorizontalAlignment(JLabel.LEFT);
            // Commas are removed first so grouped text such as "1,234" reaches the formatter as
            // "1234".
            cell.setText(" " + Util.format0digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if ("Cheque No".equalsIgnoreCase(stCol)) {
            cell.setHorizontalAlignment(JLabel.LEFT);
            cell.setText(" " + obj.toString().trim().replaceAll("\\,", "") + " ");
        } else if ("Date".equalsIgnoreCase(stCol)) {
            cell.setHorizontalAlignment(JLabel.LEFT);
            cell.setText(" " + obj.toString().trim() + " ");
        } else if ("Description".equalsIgnoreCase(stCol)) {
            cell.setHorizontalAlignment(JLabel.LEFT);
            cell.setText(" " + obj.toString().trim() + " ");
        } else if ("Debit".equalsIgnoreCase(stCol)) {
            cell.setHorizontalAlignment(JLabel.RIGHT);
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if ("Credit".equalsIgnoreCase(stCol)) {
            cell.setHorizontalAlignment(JLabel.RIGHT);
            cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
        } else if ("Balance".equalsIgnoreCase(stCol)) {
            cell.setHorizontalAlignment(JLabel.RIGHT);


            // A negative balance is shown as its absolute value with "(Dr)", otherwise "(Cr)"; for
            // example -1500.5 becomes format2digit("1500.5") + "(Dr)". Text that does not parse,
            // including a value that still has commas, is shown unchanged.
            try {
                double d = Double.parseDouble(obj.toString());

                if (d < 0) {
                    d = Math.abs(d);
                    obj = Util.format2digit(d + "") + "(Dr)";
                } else {
                    obj = Util.format2digit(d + "") + "(Cr)";
                }

            } catch (NumberFormatException e) {
            }


            cell.setText(" " + obj + " ");
        }


        // Even row indices, starting at row 0, take the odd gradient pair.
        if (row % 2 == 0) {
            cell.setGradient(getOddColorStart(), getOddColorEnd());
        } else {
            cell.setGradient(getEvenColorStart(), getEvenColorEnd());
        }


        if (isSelected) {
            cell.setGradient(getSelectColorStart(), getSelectColorEnd());
             cell.setForeground(Color.WHITE);

        }

        // This is true only when the rollover row equals this row; the -1 default matches no table
        // row. Columns not named above get no text set.
        if ((getRowNo() != -1 || getRowNo() <= row) && getRowNo() == row) {
            cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
             cell.setForeground(Color.WHITE);
        }




        return cell;
    }

}
