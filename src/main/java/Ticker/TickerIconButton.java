/*
 * Narrow strip of three stacked icon labels that close a ticker, dock or undock it, and open its
 * popup menu, each by calling into the Ticker_2 passed in. While the pointer moves over a label it
 * swaps to its "2" image, and it returns to its "1" image on exit. The dock label picks its undock
 * or dock image from ticker.IsDock, so the icon shows the action a click will take. Docking
 * targets the toolbar held by the Mediator's tradecast, and ticker settings are saved before every
 * dock or undock.
 */
package Ticker;

import TallaTro.Mediator;

import java.awt.Cursor;

public class TickerIconButton extends javax.swing.JPanel {

    Ticker_2 ticker = null;
    /**
     * Fetched once at construction; setDockUndock and setDock read its tradecast toolbar at click
     * time.
     */
    Mediator mediator = Mediator.getInstance();
    String TickerName = "";

    /**
     * The ticker must be non-null, since its name is read here and every handler calls into it.
     */
    public TickerIconButton(Ticker_2 ticker, String TickerName) {
        initComponents();
        this.ticker = ticker;
        this.TickerName = ticker.TickerName;
        lblCloseBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblDockUnDockBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblPopupBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblCloseBtn.setToolTipText("Close");
        // Starts as "Dock" to match the dockTick1 icon set in initComponents. After that, setDock
        // and setDockUndock change icon and tooltip together.
        lblDockUnDockBtn.setToolTipText("Dock");
        lblPopupBtn.setToolTipText("More");
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblCloseBtn = new javax.swing.JLabel();
        lblDockUnDockBtn = new javax.swing.JLabel();
        lblPopupBtn = new javax.swing.JLabel();

        setBackground(new java.awt.Color(153, 0, 153));
        setOpaque(false);
        // A preferred size of 17 by 23 keeps the strip one icon wide.
        setPreferredSize(new java.awt.Dimension(17, 23));

        lblCloseBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/closeTick1.png"))); // NOI18N
        lblCloseBtn.setName("lblCloseBtn"); // NOI18N
        lblCloseBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblCloseBtnMouseClicked(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblCloseBtnMouseExited(evt);
            }
        });
        lblCloseBtn.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                lblCloseBtnMouseMoved(evt);
            }
        });

        lblDockUnDockBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/dockTick1.png"))); // NOI18N
        lblDockUnDockBtn.setName("lblDockUnDockBtn"); // NOI18N
        lblDockUnDockBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDockUnDockBtnMouseClicked(evt);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblDockUnDockBtnMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblDockUnDockBtnMouseExited(evt);
            }
        });
        lblDockUnDockBtn.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                lblDockUnDockBtnMouseMoved(evt);
            }
        });

        lblPopupBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/MovePopupMenu1.png"))); // NOI18N
        lblPopupBtn.setName("lblPopupBtn"); // NOI18N
        lblPopupBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblPopupBtnMouseClicked(evt);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblPopupBtnMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblPopupBtnMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblPopupBtnMousePressed(evt);
            }
        });
        lblPopupBtn.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                lblPopupBtnMouseMoved(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the labels share one trailing-aligned column after a 4-pixel gap, followed
        // by a fixed 163-pixel gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(lblCloseBtn, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblDockUnDockBtn, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblPopupBtn, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 17, Short.MAX_VALUE))
                .addGap(163, 163, 163))
        );
        // Vertically, the close, dock and popup labels stack with 2-pixel gaps; only the popup
        // label can stretch, from a preferred height of 7.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(lblCloseBtn)
                .addGap(2, 2, 2)
                .addComponent(lblDockUnDockBtn)
                .addGap(2, 2, 2)
                .addComponent(lblPopupBtn, javax.swing.GroupLayout.DEFAULT_SIZE, 7, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closing is handled entirely by the ticker.
     */
    private void lblCloseBtnMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblCloseBtnMouseClicked
        ticker.CloseTicker();
}//GEN-LAST:event_lblCloseBtnMouseClicked

    private void lblDockUnDockBtnMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblDockUnDockBtnMouseClicked
        setDockUndock();
}//GEN-LAST:event_lblDockUnDockBtnMouseClicked

    /**
     * Besides the hover image, this resets the hand cursor already set in the constructor.
     */
    private void lblCloseBtnMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblCloseBtnMouseMoved
        lblCloseBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblCloseBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/closeTick2.png")));
}//GEN-LAST:event_lblCloseBtnMouseMoved

    /**
     * Picks the hover image for the action a click will take: undock while docked, dock while
     * floating.
     */
    private void lblDockUnDockBtnMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblDockUnDockBtnMouseMoved
        lblDockUnDockBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        if (ticker.IsDock) {
            lblDockUnDockBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/undockTick2.png")));
        } else {
            lblDockUnDockBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/dockTick2.png")));
        }
}//GEN-LAST:event_lblDockUnDockBtnMouseMoved

    /**
     * Hover image for the menu label; lblPopupBtnMouseExited restores the resting image.
     */
    private void lblPopupBtnMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblPopupBtnMouseMoved
        lblPopupBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblPopupBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/MovePopupMenu2.png")));
    }//GEN-LAST:event_lblPopupBtnMouseMoved

    private void lblPopupBtnMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblPopupBtnMouseClicked
}//GEN-LAST:event_lblPopupBtnMouseClicked

    /**
     * Showing the menu on press makes it appear before the button is released. It is placed 2
     * pixels right of and 4 below the press point, in the label's coordinates.
     */
    private void lblPopupBtnMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblPopupBtnMousePressed
        ticker.popup.show(lblPopupBtn, evt.getX() + 2, evt.getY() + 4);
}//GEN-LAST:event_lblPopupBtnMousePressed

    /**
     * Restores the resting close image that was swapped out while hovering.
     */
    private void lblCloseBtnMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblCloseBtnMouseExited
        lblCloseBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/closeTick1.png")));
}//GEN-LAST:event_lblCloseBtnMouseExited

    private void lblDockUnDockBtnMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblDockUnDockBtnMouseEntered
}//GEN-LAST:event_lblDockUnDockBtnMouseEntered

    private void lblPopupBtnMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblPopupBtnMouseEntered
    }//GEN-LAST:event_lblPopupBtnMouseEntered

    private void lblPopupBtnMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblPopupBtnMouseExited
        lblPopupBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/MovePopupMenu1.png")));
    }//GEN-LAST:event_lblPopupBtnMouseExited

    /**
     * Restores the resting image for the current dock state, mirroring the choice made in
     * lblDockUnDockBtnMouseMoved.
     */
    private void lblDockUnDockBtnMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblDockUnDockBtnMouseExited
        if (ticker.IsDock) {
            lblDockUnDockBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/undockTick1.png")));
        } else {
            lblDockUnDockBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/dockTick1.png")));
        }
}//GEN-LAST:event_lblDockUnDockBtnMouseExited

    /**
     * Branches on the ticker's current IsDock. Both branches save settings first, so the stored
     * state is the one from before the change. Each branch then sets the icon and tooltip to the
     * opposite action and finally moves the ticker. Example: while docked, a click saves, shows
     * the dock icon, undocks from TickerDToolBar and sets the tooltip to "Dock".
     */
    private void setDockUndock() {
        if (ticker.IsDock) {
            ticker.saveTickerSettings();
            lblDockUnDockBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/dockTick1.png")));
            ticker.UnDock(mediator.tradecast.TickerDToolBar, false);
            lblDockUnDockBtn.setToolTipText("Dock");
        } else {
            ticker.saveTickerSettings();
            lblDockUnDockBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/undockTick1.png")));
            ticker.Dock(mediator.tradecast.TickerDToolBar);
            lblDockUnDockBtn.setToolTipText("UnDock");
        }
    }

    /**
     * Docks without checking IsDock, repeating the else branch of setDockUndock, so callers can
     * force the docked state and matching icon from outside.
     */
    public void setDock() {
        ticker.saveTickerSettings();
        lblDockUnDockBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/undockTick1.png")));
        ticker.Dock(mediator.tradecast.TickerDToolBar);
        lblDockUnDockBtn.setToolTipText("UnDock");
    }

// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lblCloseBtn;
    /**
     * Its icon and tooltip are the only docking state kept here. They change only through
     * setDockUndock, setDock and the hover handlers.
     */
    private javax.swing.JLabel lblDockUnDockBtn;
    private javax.swing.JLabel lblPopupBtn;
    // End of variables declaration//GEN-END:variables
}
