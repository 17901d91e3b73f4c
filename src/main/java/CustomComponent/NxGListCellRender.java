/*
 * Extends DefaultListCellRenderer with a row number, a coloured flag, and start and end colours
 * for odd rows, even rows, selection and rollover, each with a getter and setter. It overrides no
 * rendering method, so cells are drawn by the inherited renderer and the stored values change
 * nothing by themselves.
 */
package CustomComponent;

import java.awt.Color;

import javax.swing.DefaultListCellRenderer;

public class NxGListCellRender extends DefaultListCellRenderer {

    /**
     * Starts at -1 and changes only through setRowNo; no method here reads it.
     */
    private int rowNo = -1;
    /**
     * Defaults to true and is stored and returned as is.
     */
    private boolean Colored = true;
    /**
     * Odd rows default from RGB 249,249,249 to 225,225,225, and even rows from 221,232,242 to
     * 192,207,220.
     */
    private Color oddColorStart = new Color(249, 249, 249);
    private Color oddColorEnd = new Color(225, 225, 225);
    private Color evenColorStart = new Color(221, 232, 242);
    private Color evenColorEnd = new Color(192, 207, 220);
    /**
     * Selected rows default from RGB 28,78,111 to 96,140,187, and rollover from 89,136,166 to
     * 139,187,218.
     */
    private Color selectColorStart = new Color(28, 78, 111);
    private Color selectColorEnd = new Color(96, 140, 187);
    private Color roleOverColorStart = new Color(89, 136, 166);
    private Color roleOverColorEnd = new Color(139, 187, 218);

    public int getRowNo() {
        return rowNo;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }

    public boolean isColored() {
        return Colored;
    }

    public void setColored(boolean Colored) {
        this.Colored = Colored;
    }

    /**
     * Each paired setter delegates to the two single setters, start first, so an override of a
     * single setter also applies here. No setter checks for null.
     */
    public void setOddColor(Color oddColorStart, Color oddColorEnd) {
        setOddColorStart(oddColorStart);
        setOddColorEnd(oddColorEnd);
    }

    public void setEvenColor(Color evenColorStart, Color evenColorEnd) {
        setEvenColorStart(evenColorStart);
        setEvenColorEnd(evenColorEnd);
    }

    public void setSelectionColor(Color selectColorStart, Color selectColorEnd) {
        setSelectColorStart(selectColorStart);
        setSelectColorEnd(selectColorEnd);
    }

    public void setRoleOverColor(Color roleOverColorStart, Color roleOverColorEnd) {
        setRoleOverColorStart(roleOverColorStart);
        setRoleOverColorEnd(roleOverColorEnd);
    }

    public Color getOddColorStart() {
        return oddColorStart;
    }

    public void setOddColorStart(Color oddColorStart) {
        this.oddColorStart = oddColorStart;
    }

    public Color getOddColorEnd() {
        return oddColorEnd;
    }

    public void setOddColorEnd(Color oddColorEnd) {
        this.oddColorEnd = oddColorEnd;
    }

    public Color getEvenColorStart() {
        return evenColorStart;
    }

    public void setEvenColorStart(Color evenColorStart) {
        this.evenColorStart = evenColorStart;
    }

    public Color getEvenColorEnd() {
        return evenColorEnd;
    }

    public void setEvenColorEnd(Color evenColorEnd) {
        this.evenColorEnd = evenColorEnd;
    }

    public Color getSelectColorStart() {
        return selectColorStart;
    }

    public void setSelectColorStart(Color selectColorStart) {
        this.selectColorStart = selectColorStart;
    }

    public Color getSelectColorEnd() {
        return selectColorEnd;
    }

    public void setSelectColorEnd(Color selectColorEnd) {
        this.selectColorEnd = selectColorEnd;
    }

    public Color getRoleOverColorStart() {
        return roleOverColorStart;
    }

    public void setRoleOverColorStart(Color roleOverColorStart) {
        this.roleOverColorStart = roleOverColorStart;
    }

    public Color getRoleOverColorEnd() {
        return roleOverColorEnd;
    }

    public void setRoleOverColorEnd(Color roleOverColorEnd) {
        this.roleOverColorEnd = roleOverColorEnd;
    }
}
