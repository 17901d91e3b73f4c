/*
 * Draws a filter group's header: a label with the group title and an optional icon, with a
 * separator beneath it, all placed at absolute positions.
 */
package Screener;

import common.bean.FilteringCriteriaBean;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class FilteringCriteriaHeader extends JPanel {

   
    public FilteringCriteriaHeader() {
        initComponents();
        
    }
    private void initComponents() {

    lblHeader = new JLabel();
    jSeparator1 = new JSeparator();

    setBackground(new Color(204, 255, 204));
    // With no layout manager, each child needs explicit bounds; the separator starts at 28,
    // overlapping the label's last pixel row.
    setLayout(null);

    lblHeader.setBackground(new Color(255, 102, 102));
    lblHeader.setOpaque(true);
    add(lblHeader);
    lblHeader.setBounds(0, 0, 270, 29);
    add(jSeparator1);
    jSeparator1.setBounds(0, 28, 290, 10);
  }
       
    public void setHeader(FilteringCriteriaBean filteringHeader) {
        lblHeader.setText(filteringHeader.getGroupTitle());
        
        try
        {
            // The icon path is built from the bean's string form; a missing resource makes
            // ImageIcon throw, which the catch absorbs.
            lblHeader.setIcon(new ImageIcon(getClass().getResource("/Images/Screener/" + filteringHeader + ".png")));
        }
        catch(Exception ex){
            // missing icon resource: header is shown without an icon
        }
    }
      
    private JSeparator jSeparator1;
    private JLabel lblHeader;
}
