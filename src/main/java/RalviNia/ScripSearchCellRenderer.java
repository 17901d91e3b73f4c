/*
 * Renders scrip-browse cells as a gradient text field and highlights the current search text, read
 * from ScripBrowse's symbol field, within one column. The column depends on the selected search
 * mode: market uses column 0, scrip column 1 and company column 2. The background gradient is
 * chosen by row parity, then selection, then the rollover row set through setRowNo. One component
 * serves every cell, so each call resets the text, foreground, gradient and highlights before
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

public class ScripSearchCellRenderer extends NxGTextFieldGradient implements TableCellRenderer {

    /**
     * Rollover row index; -1 means no row is highlighted.
     */
    private int rowNo = -1;
    private boolean Colored = true;
    /**
     * Start/end gradient pairs for each row state, each replaceable through its setter or paired
     * setter.
     */
    private Color oddColorStart = new Color(249, 249, 249);
    private Color oddColorEnd = new Color(225, 225, 225);
    private Color evenColorStart = new Color(221, 232, 242);
    private Color evenColorEnd = new Color(192, 207, 220);
    private Color selectColorStart = new Color(28, 78, 111);
    private Color selectColorEnd = new Color(96, 140, 187);
    private Color roleOverColorStart = new Color(89, 136, 166);
    private Color roleOverColorEnd = new Color(139, 187, 218);
    /**
     * The highlighter is shared across cells; its highlights are cleared at the start of each
     * call.
     */
    public DefaultHighlighter high = new DefaultHighlighter();
    /**
     * Paints search matches in the MyColors.SearchGB colour.
     */
    public DefaultHighlighter.DefaultHighlightPainter highlight_painter = new DefaultHighlighter.DefaultHighlightPainter(MyColors.SearchGB);

    public ScripSearchCellRenderer() {
        super();
        this.setBorder(BorderFactory.createEmptyBorder());
        // Installs the shared highlighter so that highlights added during rendering are drawn by
        // this field.
        this.setHighlighter(high);
    }

    public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {
        this.setFont(table.getFont());
        setValue(obj);
        high.removeAllHighlights();
        int pos = 0;
        // Both the pattern and the cell text are upper-cased, so matching ignores case.
        String pattern = ScripBrowse.txtSymbolDetail.getText().trim().toUpperCase();
        this.setForeground(Color.BLACK);
        if (row % 2 == 0) {
            // With zero-based rows, the first row gets the "odd" colour pair.
            setGradient(getOddColorStart(), getOddColorEnd());
        } else {
            setGradient(getEvenColorStart(), getEvenColorEnd());
        }


        if (isSelected) {
            setGradient(getSelectColorStart(), getSelectColorEnd());
            setForeground(Color.WHITE);

        }
        // Only the row equal to getRowNo() gets rollover colours, and they override selection.
        if ((getRowNo() == -1 || getRowNo() > row) ? false : getRowNo() == row) {
            setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
            setForeground(Color.WHITE);
        }
        // An empty search or a null value returns before any highlighting.
        if (pattern.length() <= 0 || obj == null) {
            return this;
        }
        // Highlight offsets are shifted by one for the leading space added in setValue
        if (ScripBrowse.rbMarket.isSelected() && column == 0) {
            // Example: value "ABC" is shown as " ABC " and the pattern is "B". indexOf finds 1,
            // pos becomes 2, and the range 2–3 covers the displayed "B". The next search starts at
            // 3.
            while ((pos = obj.toString().toUpperCase().indexOf(pattern, pos)) >= 0) {
                try {
                    pos++;
                    high.addHighlight(pos, pos + pattern.length(), highlight_painter);
                    pos += pattern.length();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (ScripBrowse.rbScrip.isSelected() && column == 1) {
            while ((pos = obj.toString().toUpperCase().indexOf(pattern, pos)) >= 0) {
                try {
                    pos++;
                    high.addHighlight(pos, pos + pattern.length(), highlight_painter);
                    pos += pattern.length();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (ScripBrowse.rbCompany.isSelected() && column == 2) {
            while ((pos = obj.toString().toUpperCase().indexOf(pattern, pos)) >= 0) {
                try {
                    pos++;
                    high.addHighlight(pos, pos + pattern.length(), highlight_painter);
                    pos += pattern.length();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return this;
    }

    protected void setValue(Object value) {
        // Pads with one space on each side, which is why match offsets are shifted by one; null
        // shows as empty text.
        setText((value == null) ? "" : " " + value.toString() + " ");
    }

    public int getRowNo() {
        return rowNo;
    }

    /**
     * Set by the caller to mark the rollover row; -1 clears it.
     */
    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }

    public boolean isColored() {
        return Colored;
    }

    public void setColored(boolean Colored) {
        this.Colored = Colored;
    }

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
