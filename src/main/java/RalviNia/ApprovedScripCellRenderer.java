/*
 * Renders table cells as single-line text fields with a settable gradient: alternating pairs for
 * row parity, a selection pair, and a rollover pair for the row stored by setRowNo. For column 1
 * it also highlights every case-insensitive occurrence of the text typed into
 * ScripBrowse.txtApprovedSymbol, so the search box and this renderer share that field's state. One
 * instance and its one highlighter serve every cell, so each call clears the old highlights before
 * adding new ones.
 */
package RalviNia;

import common.gui.component.NxGTextFieldGradient;
import common.gui.util.MyColors;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.DefaultHighlighter;

import windows.ScripBrowse;

public class ApprovedScripCellRenderer extends NxGTextFieldGradient implements TableCellRenderer {

    /**
     * Row under the mouse, set from outside; -1 means there is no rollover row.
     */
    private int rowNo = -1;
    private boolean Colored = true;
    private Color oddColorStart = new java.awt.Color(249, 249, 249);
    private Color oddColorEnd = new java.awt.Color(225, 225, 225);
    private Color evenColorStart = new java.awt.Color(221, 232, 242);
    private Color evenColorEnd = new java.awt.Color(192, 207, 220);
    private Color selectColorStart = new java.awt.Color(28, 78, 111);
    private Color selectColorEnd = new java.awt.Color(96, 140, 187);
    private Color roleOverColorStart = new java.awt.Color(89, 136, 166);
    private Color roleOverColorEnd = new java.awt.Color(139, 187, 218);
    /**
     * Installed as this field's highlighter in the constructor, and public so callers reach the
     * same instance that each render clears.
     */
    public DefaultHighlighter high = new DefaultHighlighter();
    public DefaultHighlighter.DefaultHighlightPainter highlight_painter = new DefaultHighlighter.DefaultHighlightPainter(MyColors.SearchGB);

    public ApprovedScripCellRenderer() {
        super();

        // An empty border stops the text field from drawing its own frame inside each cell.
        setBorder(BorderFactory.createEmptyBorder());
        setHighlighter(high);

    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // Text is set before highlights are added, since highlight offsets refer to the current
        // text.
        setFont(table.getFont());
        setValue(value);
        // Removes highlights left over from the cell rendered before this one.
        high.removeAllHighlights();

        int pos = 0;
        // Read on every render, so typing in the search box changes the highlighting on the next
        // repaint.
        String pattern = ScripBrowse.txtApprovedSymbol.getText().trim().toUpperCase();

        setForeground(Color.BLACK);


        if (row % 2 == 0) {
            setGradient(getOddColorStart(), getOddColorEnd());
        } else {
            setGradient(getEvenColorStart(), getEvenColorEnd());
        }


        if (isSelected) {
            setGradient(getSelectColorStart(), getSelectColorEnd());
            setForeground(Color.WHITE);

        }

        if ((getRowNo() != -1 || getRowNo() <= row) && getRowNo() == row) {
            setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
            setForeground(Color.WHITE);
        }


        // Empty search text means colours only, with no highlights.
        if (pattern.length() <= 0) {
            return this;
        }


        // Matching runs on the raw value, without the padding spaces that setValue adds, so pos++
        // shifts each match by one onto the shown text. For value "ABC" and pattern "B", indexOf
        // gives 1 and the highlight covers offsets 2 to 3 of " ABC ".
        if (column == 1) {
            // Only scrips
            while ((pos = value.toString().toUpperCase().indexOf(pattern, pos)) >= 0) {
                try {
                    pos++;
                    high.addHighlight(pos, pos + pattern.length(), highlight_painter);
                    // Moves past the match so matches do not overlap and the loop ends.
                    pos += pattern.length();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }

        return this;


    }

    /**
     * Pads a non-null value with one space on each side and shows null as empty text; this padding
     * is why highlight offsets are shifted by one.
     */
    protected void setValue(Object value) {
        setText((value == null) ? "" : " " + value.toString() + " ");
    }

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
     * Each setter replaces a gradient pair, and the change shows on the next render because
     * getTableCellRendererComponent reads the getters on every call.
     */
    public void setOddColor(Color oddColorStart, Color oddColorEnd) {
        this.setOddColorStart(oddColorStart);
        this.setOddColorEnd(oddColorEnd);


    }

    public void setEvenColor(Color evenColorStart, Color evenColorEnd) {
        this.setEvenColorStart(evenColorStart);
        this.setEvenColorEnd(evenColorEnd);

    }

    public void setSelectionColor(Color selectColorStart, Color selectColorEnd) {



        this.setSelectColorStart(selectColorStart);
        this.setSelectColorEnd(selectColorEnd);

    }

    public void setRoleOverColor(Color roleOverColorStart, Color roleOverColorEnd) {

        this.setRoleOverColorStart(roleOverColorStart);
        this.setRoleOverColorEnd(roleOverColorEnd);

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
