/*
 * Panel that shows the loader2.gif animation centred in an opaque label, at a default size of 220
 * by 150 that can stretch to fill the space given to it.
 */
package Screener;

import java.awt.Color;

public class Loader extends javax.swing.JPanel {

    public Loader() {
        initComponents();
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/common/gui/images/loader2.gif")));
    }

    /**
     * The label is opaque, so the colour given here fills the area around the animation in place
     * of the default white.
     */
    public Loader(Color bgColor) {
        initComponents();
        jLabel1.setBackground(bgColor);
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/common/gui/images/loader2.gif")));
    }


    private void initComponents() {//GEN-BEGIN:initComponents

        jLabel1 = new javax.swing.JLabel();

        jLabel1.setBackground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setOpaque(true);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
        );
    }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    // End of variables declaration//GEN-END:variables
}
