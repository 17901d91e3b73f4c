/*
 * Renders a quote table in which odd-indexed columns hold bold right-aligned values and
 * even-indexed columns hold plain left-aligned labels. Cell values wrapped in DQBackColor carry
 * their own colours. The superclass calls setValue at the end of getTableCellRendererComponent, so
 * these colours are applied after the reset and the table defaults, and the selection check that
 * follows can still replace the background.
 */
package RalviNia;

import common.gui.util.AppConfig;
import common.gui.util.MyColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Customized RendersTable Cell renderer.
 */
public class DetailQuoteRenderer extends DefaultTableCellRenderer {
    
    
    Color old=Color.red;
    private int row;
    
    public DetailQuoteRenderer() {
        super.setVerticalTextPosition(SwingConstants.CENTER);
        this.setVerticalTextPosition(SwingConstants.CENTER);
    }
    
            /**
             * Increase and decrease colours are matched by reference and applied as they are. A
             * LIGHT_GRAY marker is replaced by a stripe chosen from RowNum, so RowNum 4 gets
             * cellRenderEven and 5 gets cellRenderOdd. Any other colour leaves the background the
             * superclass already set, while the foreground always comes from fgcolor.
             */
            @Override
            public void setValue(Object value) {
        if (value instanceof DQBackColor) {

            final DQBackColor bc = (DQBackColor) value;
            super.setValue(value);
            if(bc.bgcolor==MyColors.MarketWatchIncreaseColor || bc.bgcolor==MyColors.MarketWatchDecreaseColor ){
                setBackground(bc.bgcolor);
            
            }
            else if(bc.bgcolor==Color.LIGHT_GRAY){
                if(bc.RowNum%2==0){
                    setBackground(MyColors.cellRenderEven);
                }
                else {
                    setBackground(MyColors.cellRenderOdd);
                }
            }
            setForeground(bc.fgcolor);
        } else {
            super.setValue(value);        }
        } // setValue()



    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        // Clear colours left by a previous DQBackColor cell so the table's defaults apply.
        setForeground(null);
        setBackground(null);
        JLabel cell = (JLabel)super.getTableCellRendererComponent
                (table, value, isSelected, hasFocus, row, column);




        // Example: columns 0 and 2 get AppConfig.defaultPlanFont aligned left, and columns 1 and 3
        // get a bold copy of the current font aligned right.
        if ( column % 2 == 0 ) {
            cell.setFont(AppConfig.defaultPlanFont);
            cell.setHorizontalAlignment(SwingConstants.LEFT);
        }
        else
        {
            cell.setFont(cell.getFont().deriveFont(Font.BOLD));
            cell.setHorizontalAlignment(SwingConstants.RIGHT);
        }

        if (isSelected) {
            cell.setOpaque(true);
            cell.setBackground(MyColors.SelectionFG);

        }
        else
        {
            // Here cell is this renderer, so the call stores its current background, including any
            // DQBackColor colour, as the unselected background. The null reset at the start of the
            // next call clears it again.
            cell.setBackground(super.getBackground());
        }
        

        this.row = row;




        return cell;
    }
    
   
}
