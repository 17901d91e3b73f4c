/*
 * Extends the Swing default table cell renderer with configurable state only: a row number, a
 * colouring flag and four start/end colour pairs, for odd rows, even rows, selection and roleOver.
 * None of its methods paint anything; they only store and return these fields, so the code that
 * draws cells has to read them through the getters. The pair setters write through the
 * single-colour setters, so a pair can be set in one call or one end at a time.
 */
package CustomComponent;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

public class NxGTableCellRender extends DefaultTableCellRenderer
{
    /**
     * Starts at -1, below any valid table row index, until setRowNo is called; the class itself
     * never compares or uses it.
     */
    private int rowNo=-1;
    /**
     * Defaults to true; only isColored and setColored touch it.
     */
    private boolean Colored=true;
    /**
     * Each row kind keeps a Start and an End colour. These defaults hold until a setter replaces
     * them, and a null passed to a setter is stored as given.
     */
    private Color oddColorStart=new Color(249,249,249);
    private Color oddColorEnd=new Color(225,225,225);
    private Color evenColorStart=new Color(221,232,242);
    private Color evenColorEnd=new Color(192,207,220);
    private Color selectColorStart=new Color(28,78,111);
    private Color selectColorEnd=new Color(96, 140, 187);
    private Color roleOverColorStart=new Color(89, 136, 166);
    private Color roleOverColorEnd=new Color(139, 187, 218);
    
    public int getRowNo() 
    {
            return rowNo;
    }
    
    public void setRowNo(int rowNo) 
    {
            this.rowNo = rowNo;
    }
    
    public boolean isColored() 
    {
            return Colored;
    }
    
    public void setColored(boolean Colored)
    {
            this.Colored = Colored;
    }
    
    /**
     * Delegates to the two single setters instead of assigning the fields, so a subclass that
     * overrides one of those setters also sees calls made through this pair method.
     */
    public void setOddColor(Color oddColorStart,Color oddColorEnd)
    {
        this.setOddColorStart(oddColorStart);
        this.setOddColorEnd(oddColorEnd);
    }
    public void setEvenColor(Color evenColorStart,Color evenColorEnd)
    {
        this.setEvenColorStart(evenColorStart);
        this.setEvenColorEnd(evenColorEnd);
    }
    public void setSelectionColor(Color selectColorStart,Color selectColorEnd)
    {
        this.setSelectColorStart(selectColorStart);
        this.setSelectColorEnd(selectColorEnd);
    }
    public void setRoleOverColor(Color roleOverColorStart,Color roleOverColorEnd)
    {
        this.setRoleOverColorStart(roleOverColorStart);
        this.setRoleOverColorEnd(roleOverColorEnd);
    }

    public Color getOddColorStart()
    {
        return oddColorStart;
    }

    public void setOddColorStart(Color oddColorStart)
    {
        this.oddColorStart = oddColorStart;
    }

    public Color getOddColorEnd()
    {
        return oddColorEnd;
    }

    public void setOddColorEnd(Color oddColorEnd)
    {
        this.oddColorEnd = oddColorEnd;
    }

    public Color getEvenColorStart()
    {
        return evenColorStart;
    }

    public void setEvenColorStart(Color evenColorStart)
    {
        this.evenColorStart = evenColorStart;
    }

    public Color getEvenColorEnd()
    {
        return evenColorEnd;
    }

    public void setEvenColorEnd(Color evenColorEnd)
    {
        this.evenColorEnd = evenColorEnd;
    }

    public Color getSelectColorStart()
    {
        return selectColorStart;
    }

    public void setSelectColorStart(Color selectColorStart)
    {
        this.selectColorStart = selectColorStart;
    }

    public Color getSelectColorEnd()
    {
        return selectColorEnd;
    }

    public void setSelectColorEnd(Color selectColorEnd)
    {
        this.selectColorEnd = selectColorEnd;
    }

    public Color getRoleOverColorStart()
    {
        return roleOverColorStart;
    }

    public void setRoleOverColorStart(Color roleOverColorStart)
    {
        this.roleOverColorStart = roleOverColorStart;
    }

    public Color getRoleOverColorEnd()
    {
        return roleOverColorEnd;
    }

    public void setRoleOverColorEnd(Color roleOverColorEnd)
    {
        this.roleOverColorEnd = roleOverColorEnd;
    }
    
}
