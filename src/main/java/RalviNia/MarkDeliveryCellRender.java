/*
 * Renders delivery-marking rows by header name. ID, Market, Symbol and Quantity are padded text on
 * striped gradient labels, Marked Quantity sits on a fixed white background, and Mark is drawn as
 * a centred check box. Each branch returns at once, so a header that matches none of them yields
 * an empty label with no gradient. The text columns share setColor for their stripe and the
 * getRoleOverColor override.
 */
package RalviNia;

import CustomComponent.NxGLabelGradeint;
import CustomComponent.NxGTableCellRender;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class MarkDeliveryCellRender extends NxGTableCellRender
{
   
    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column)
    {
        NxGLabelGradeint cell = new NxGLabelGradeint();
        final String columnName = table.getColumnName(column);

        cell.setForeground(Color.BLACK);
        cell.setVerticalAlignment(SwingConstants.CENTER);

        if (value == null)
        {
            value = "";
        }

        if (columnName.equalsIgnoreCase("ID"))
        {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + value + " ");
            setColor(cell, row, isSelected);
            return cell;
         
        }

        if (columnName.equalsIgnoreCase("Market"))
        {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + value + " ");
            setColor(cell, row, isSelected);
            return cell;
        }

        if (columnName.equalsIgnoreCase("Symbol"))
        {
            cell.setHorizontalAlignment(SwingConstants.LEFT);
            cell.setText(" " + value + " ");
            setColor(cell, row, isSelected);
            return cell;
        }

        if (columnName.equalsIgnoreCase("Quantity"))
        {
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + value + " ");
            setColor(cell, row, isSelected);
            return cell;
        }

        // Marked Quantity skips setColor, so it stays white on every row and is never given the
        // getRoleOverColor highlight.
        if (columnName.equalsIgnoreCase("Marked Quantity"))
        {
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
            cell.setText(" " + value + " ");
            cell.setGradient(Color.WHITE,Color.WHITE);

            return cell;
        }

        if (columnName.equalsIgnoreCase("Mark"))
        {


            // A new JCheckBox is returned in place of the label, so the Mark cell's colour comes
            // only from the stripe set on the box below.
            final JCheckBox cb = new JCheckBox();
            cb.setHorizontalAlignment(SwingConstants.CENTER);


            // Any Mark value other than Boolean.TRUE, including the "" that a null value becomes
            // above, renders unchecked.
            if (Boolean.TRUE.equals(value))
            {
                cb.setSelected(true);
            }
            else
            {
                cb.setSelected(false);

            }

            // Row 0 takes getOddColorStart() and row 1 takes getEvenColorStart(), matching the
            // stripes that setColor gives the text columns.
            if (row % 2 == 0)
            {
                cb.setBackground(getOddColorStart());
            }
            else
            {
                cb.setBackground(getEvenColorStart());
            }
            setColor(cell, row, isSelected);
            return cb;

        }

        return cell;
    }

    /**
     * Uses only the start colour of each pair, so the gradient is a solid fill. The
     * getRoleOverColor branch runs last and wins when getRowNo() equals row, which is exactly what
     * its condition tests.
     */
    private NxGLabelGradeint setColor(NxGLabelGradeint cell, int row, boolean isSelected)
    {
        if (row % 2 == 0)
        {
            cell.setGradient(getOddColorStart(),getOddColorStart());
        }
        else
        {
            cell.setGradient(getEvenColorStart(),getEvenColorStart());
        }

        if ((super.getRowNo() != -1 || super.getRowNo() <= row) && super.getRowNo() == row)
        {

            cell.setGradient(getRoleOverColorStart(),getRoleOverColorStart());
            cell.setForeground(Color.WHITE);
        }

        return cell;
    }
}
