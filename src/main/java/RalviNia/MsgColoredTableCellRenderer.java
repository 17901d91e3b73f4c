/*
 * Draws message window rows. A MsgColorData value sets the text, foreground and background of a
 * new gradient label in the message window font. Selection and rollover are applied afterwards, in
 * that order, and replace its colours.
 */
package RalviNia;

import CustomComponent.NxGLabelGradeint;
import CustomComponent.NxGTableCellRender;

import common.gui.util.LogCommon;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

public class MsgColoredTableCellRenderer extends NxGTableCellRender {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        NxGLabelGradeint cell = new NxGLabelGradeint();
        if (value instanceof MsgColorData) {

            MsgColorData cvalue = (MsgColorData) value;
            cell.setForeground(cvalue.Forecolor);
            cell.setFont(LogCommon.MessageWindowFont);
            // A non-white background is drawn as a gradient from a darker shade to the colour
            // itself; white stays flat because both ends of the gradient are the same colour.
            if (cvalue.Backcolor.getRGB() != Color.WHITE.getRGB() && cvalue.Backcolor.getRGB() != new Color(255, 255, 255).getRGB()) {
                cell.setGradient(cvalue.Backcolor.darker(), cvalue.Backcolor);
            } else {
                cell.setGradient(cvalue.Backcolor, cvalue.Backcolor);
            }
            cell.setText(" " + cvalue.str);
        } else {
            super.setValue(value);
        }
        if (isSelected) {
            cell.setGradient(getSelectColorStart(), getSelectColorEnd());
            cell.setForeground(Color.WHITE);
        }
        // Holds only when getRowNo equals this row.
        if ((getRowNo() != -1 || getRowNo() <= row) && getRowNo() == row) {
            cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
            cell.setForeground(Color.WHITE);
        }
        return cell;
    }
}
