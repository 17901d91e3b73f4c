/*
 * Draws one pair of horizontal bars for each row of a market-by-price list, using rows 3 px high
 * spaced 4 px apart. Each pair meets at the horizontal middle of the panel. The buy bar grows
 * leftward from the middle and its length is the row's cumulative buy. The sell bar grows
 * rightward and its length is the row's cumulative sell. Both lengths are scaled so that
 * maxCumulativeVol fills half the usable width. setValues only stores the list and the maximum;
 * drawing happens in the next paint, and nothing is drawn before a list is set.
 */
package windows.pmex;

import common.bean.MBO_MBP_Bean;
import common.gui.util.MyColors;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.JPanel;

public class PMEX_MBP_ContractBars extends JPanel{
    
    private List<MBO_MBP_Bean> allRows ;
    private long maxCumulativeVol;
    RenderingHints qualityHints ;    

    public PMEX_MBP_ContractBars() {
        initComponents();
        qualityHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        qualityHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY); 
    }   
     
    public void setValues(List<MBO_MBP_Bean> allRows, long maxCumulativeVol){        
        this.allRows = allRows;
        this.maxCumulativeVol = maxCumulativeVol;
        }    
    
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        
        if (allRows !=null){
        // Half of the width left after a 10 px margin. For example, a panel 210 px wide gives 100.
        int wid = (getSize().width-10)/2;
        
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHints(qualityHints); 
        
        // Pixels per unit of volume. With wid 100 and a maximum of 500, slice is 0.2, so a
        // cumulative buy of 250 draws a 50 px bar from x 50 to x 100.
        double slice  = new Double(wid) / new Double(maxCumulativeVol);
        int  height = 3, space = 1;
        
        for (int i = 0; i<allRows.size(); i++){
           
            MBO_MBP_Bean bean = allRows.get(i);
            // Both bars in a row share one fill. The row's own buy and sell volumes choose it:
            // white when they are equal, element 0 of the sell colors when sell is larger, and
            // element 0 of the buy colors when buy is larger.
            Color bgColor = Color.white;   
            if(bean.getVolumeBuy() < bean.getVolumeSell()) {
                bgColor = MyColors.MBPSellColor[0];
            }
            else if(bean.getVolumeBuy() > bean.getVolumeSell()) {
                bgColor = MyColors.MBPBuyColor[0];
            }    
            
        double val = bean.getCumulativeBuy()*slice;
        int x=(int) (wid-val);
        // Row i starts at y = 4i, which is the 3 px height plus a 1 px gap.
        int y=0+ i*(height+space);
        int width=(int) val;
        
        // Rows whose cumulative buy and sell are both zero are skipped and leave blank space.
        if( bean.getCumulativeSell() !=0 || bean.getCumulativeBuy()!=0){
        g2.setColor(bgColor);
        g2.fillRect(x, y, width, height);
        
        Rectangle2D rect = new Rectangle2D.Double(x, y, width, height);                
        g2.setColor(Color.black);
        g2.draw (rect );
                           
        val=bean.getCumulativeSell()*slice;
        // The sell bar starts at the middle, where the buy bar ends.
        x=wid;
        y=0+ i*(height+space);
        width=(int) val;    
           
        g2.setColor(bgColor);
        g2.fillRect(x, y, width, height);
        
        rect = new Rectangle2D.Double(x, y, width, height);                
        g2.setColor(Color.black);
        g2.draw (rect );
        }
        }
    }}

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 205, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 43, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents
}
