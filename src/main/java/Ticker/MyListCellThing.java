/*
 * Renders each list row as a fresh gradient label with a space on each side of the text. Gradients
 * alternate by row parity, then selection colors override them, and rollover colors override
 * those.
 */
package Ticker;

import CustomComponent.NxGLabelGradeint;
import CustomComponent.NxGListCellRender;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;

class MyListCellThing extends NxGListCellRender {

    public MyListCellThing() {
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int row, boolean isSelected, boolean cellHasFocus) {
        NxGLabelGradeint cell = new NxGLabelGradeint();
        cell.setText(" " + value.toString() + " ");
        if (row % 2 == 0) {
            cell.setGradient(getOddColorStart(), getOddColorEnd());
        } else {
            cell.setGradient(getEvenColorStart(), getEvenColorEnd());
        }
        if (isSelected) {
            cell.setGradient(getSelectColorStart(), getSelectColorEnd());
            cell.setForeground(Color.WHITE);
        }
        // Rollover colors apply only when getRowNo() equals this row. They are applied last, so
        // they override the selection gradient.
        if (this.getRowNo() == -1 || !(this.getRowNo() > row)) {
            if (this.getRowNo() == row) {
                cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
                cell.setForeground(Color.WHITE);
            }
        }
        return cell;
    }
}
