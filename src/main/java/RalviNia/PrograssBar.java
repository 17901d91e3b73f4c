/*
 * Renders a table whose top-left cell may read "Usage". When it does, the other cells of row 0 are
 * drawn as a 0–100 percentage progress bar. All other cells are drawn by this label, with a
 * background set by row parity and a foreground set by the sign of the text. A single JProgressBar
 * is shared and reconfigured for every bar cell. Label cells are right-aligned when their text
 * parses as a number once commas are removed.
 */
package RalviNia;

import common.gui.util.MyColors;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class PrograssBar extends DefaultTableCellRenderer{

    /**
     * Shared bar covering the range 0 to 100; its value and text are overwritten before each
     * return.
     */
    private final JProgressBar b;
    public PrograssBar() {
        
        super();
        b = new JProgressBar(0, 100);
        setOpaque(true);
        b.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // A null value is shown as empty text.
        if(value == null)value="";
        if(column==0){
            String data = value.toString();
            if(data.indexOf(",") >=0)
            {
                // Column 0 keeps only the text before the first comma, so "ABC,123" becomes "ABC".
                value = data.toString().split("\\,")[0]; 
            }
        }
        // Cell (0,0) is read for every cell rendered, so the table needs a row 0 with a non-null
        // value there.
        String usageTile = table.getValueAt(0, 0).toString();
       
        if (row ==0&&column!=0&&usageTile.equalsIgnoreCase("Usage")) {
            int val = 0;
            try {
                // Text that is not an integer, such as "45.5", falls back to 0%. Out-of-range
                // values are clamped, so 130 shows as 100%.
                val = Integer.parseInt(value.toString().trim() + "");
            } catch (Exception ex) {
                val = 0;
            }
            if (val > 100) {
                val = 100;
            }
            if (val < 0) {
                val = 0;
            }


            b.setValue(val);
            b.setString(val + "%");
            b.setStringPainted(true);
            this.setBackground(java.awt.Color.WHITE);
           

            return b;
        } else {
            if (row % 2 == 0) {
                this.setBackground(MyColors.cellRenderEven);
            } else {
                this.setBackground(MyColors.cellRenderOdd);
            }

             // Rows 0 and 1 and column 0 stay black. Elsewhere, text equal to "0.00" is blue, any
             // text containing "-" is red, and the rest is green.
             if(column>0 && row>1){

                 if(!value.toString().trim().isEmpty())
                 {
                     System.out.println(value.toString());
                     if(value.toString().trim().equalsIgnoreCase("0.00")) setForeground(Color.BLUE);
                     else if(value.toString().trim().contains("-"))setForeground(MyColors.cellFGRed);
                     else setForeground(MyColors.cellFGGreen);
                 }


                
             }
               else setForeground(Color.BLACK);

                    try {
                        // Commas are removed before parsing, so "1,234.50" is right-aligned and
                        // "N/A" is left-aligned.
                        Double.parseDouble(value.toString().replaceAll("\\,",""));
                        this.setHorizontalAlignment(SwingConstants.RIGHT);

                    } catch (NumberFormatException ex) {
                        this.setHorizontalAlignment(SwingConstants.LEFT);
                    }



           


            if (isSelected) {

                this.setBackground(MyColors.SelectionFG);

            }
            // The superclass call must come last: it sets the text, and for unselected cells it
            // applies the colours that DefaultTableCellRenderer stored from the setters above.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            return this;
        }

    }
}
