/*
 * A Swing panel that steps through a list of names with "<" and ">" buttons, wrapping at either
 * end, and shows the current name in a read-only text field. In account mode the list holds the
 * keys of LogsTC.accountAll, and each change is sent to the buying-power dock through
 * accountChanged. In index mode it holds seven fixed index names, and each change fetches a feed
 * bean from LogCommon.ExStatsFeedMap and passes it to ExchangeStats.update. The constructor calls
 * initComponents first, because the steps after it write to the field, label and buttons.
 */
package windows;

import Utilities.LogsTC;

import common.bean.ExchangeStateBean;
import common.gui.util.LogCommon;

import java.util.ArrayList;

import windows.pmex.buyingpower.PMEX_BuyingPower_Dock;

public class CustomCombo extends javax.swing.JPanel
{
    /**
     * Ordered names the buttons cycle through; the position of the shown name is found again by
     * text on each click rather than stored.
     */
    private ArrayList<String>Market;
    /**
     * Direction codes passed to ChangeMarket by the two button handlers.
     */
    final int Left= 0;
    final int Right= 1;
    /**
     * Last valid index into Market, reset to size minus one by the constructor; it is -1 when
     * there are no accounts.
     */
    private int Max = 3;
    ExchangeStats ES;
    private final PMEX_BuyingPower_Dock netPosition;
    
    /**
     * Creates new form CustomCombo
     */
    public CustomCombo(ExchangeStats ES, PMEX_BuyingPower_Dock netPosition, boolean isNetPosition)
    {
        initComponents();
        Market = new ArrayList<String>();
        
        // Account mode shows the first key, or "No Account" with both buttons disabled so
        // ChangeMarket can never run on an empty list.
        if(isNetPosition == true)
        {
            Market.addAll(LogsTC.accountAll.keySet());
            if(Market.size() > 0)
            {
                txtMarket.setText(Market.get(0));
            }
            else
            {
                txtMarket.setText("No Account");
                btnLeft.setEnabled(false);
                btnRight.setEnabled(false);
            }
            Max = Market.size()-1;
            lblTitle.setText(" Account");
            // Uses the parameter here because the field is assigned only at the end, so the dock
            // hears the starting account once, even "No Account".
            if(netPosition !=null)
                netPosition.accountChanged(txtMarket.getText());
        }
        else
        {
            // Index mode needs no initial setText, since initComponents already shows "KSE 100",
            // which is entry 0.
            Market.add("KSE 100");
            Market.add("KSE 30");
            Market.add("KMI 30");
            Market.add("KMIALLSHR");
            Market.add("BKTi");
            Market.add("OGTi");
            Market.add("ALLSHR");
            Max = Market.size()-1;
            lblTitle.setText(" KSE Indices");
        }
        
        // ES may be null, for example in account mode; ChangeMarket checks both references before
        // use.
        this.ES = ES;
        this.netPosition = netPosition;
    }
    
    /**
     * Returns the shown name with spaces removed but case kept, e.g. "KSE 100" becomes "KSE100".
     */
    public String getMarket()
    {
        String Mkt = txtMarket.getText();
        Mkt = Mkt.replace(" ","");
        return Mkt;
    }
    
    /**
     * Moves one step in the given direction and wraps around: with seven indices, Max is 6, so
     * Right from "ALLSHR" (index 6) goes to "KSE 100" (index 0), and Left from index 0 goes to 6.
     * If the shown text is not in the list, indexOf gives -1, so Left goes to Max and Right goes
     * to 0.
     */
    private void ChangeMarket(int Dir)
    {
        int MarketIndex = Market.indexOf(txtMarket.getText());
        if(Dir == Left)
        {
            if(MarketIndex > 0)
            {
                MarketIndex--;
                txtMarket.setText(Market.get(MarketIndex).toString());
            }
            else
            {
                MarketIndex = Max;
                txtMarket.setText(Market.get(MarketIndex).toString());
            }
        }
        if(Dir == Right)
        {
            if(MarketIndex < Max)
            {
                MarketIndex++;
                txtMarket.setText(Market.get(MarketIndex).toString());
            }
            else
            {
                MarketIndex = 0;
                txtMarket.setText(Market.get(MarketIndex).toString());
            }
        }
        // The lookup key drops the spaces and upper-cases the name, e.g. "KMI 30" becomes "KMI30".
        // The listeners are told only after the field has been updated.
        String Mkt = txtMarket.getText();
        Mkt = Mkt.replace(" ","").toUpperCase();
        if(ES !=null)
            ES.update((ExchangeStateBean) LogCommon.ExStatsFeedMap.get(Mkt));
        if(netPosition !=null)
            netPosition.accountChanged(txtMarket.getText());
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The title and field defaults set below are overwritten by the constructor in account
        // mode.
        lblTitle = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        btnRight = new javax.swing.JButton();
        txtMarket = new javax.swing.JTextField();
        btnLeft = new javax.swing.JButton();

        lblTitle.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblTitle.setText(" KSE Indices");

        btnRight.setText(">");
        btnRight.setBorder(null);
        btnRight.setMaximumSize(new java.awt.Dimension(7, 15));
        btnRight.setMinimumSize(new java.awt.Dimension(7, 15));
        btnRight.setName("CustomCombo -> btnRight"); // NOI18N
        btnRight.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRightActionPerformed(evt);
            }
        });

        // The field is read-only, so the buttons are the only way to change the selection.
        txtMarket.setEditable(false);
        txtMarket.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtMarket.setText("KSE 100");
        txtMarket.setAlignmentX(2.0F);
        txtMarket.setBorder(null);

        btnLeft.setText("<");
        btnLeft.setBorder(null);
        btnLeft.setMaximumSize(new java.awt.Dimension(7, 15));
        btnLeft.setMinimumSize(new java.awt.Dimension(7, 15));
        btnLeft.setName("CustomCombo -> btnLeft"); // NOI18N
        btnLeft.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLeftActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The row holds the two 16-pixel buttons with the field between them, and only the field
        // stretches when the panel widens.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(btnLeft, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(txtMarket, javax.swing.GroupLayout.DEFAULT_SIZE, 58, Short.MAX_VALUE)
                .addGap(1, 1, 1)
                .addComponent(btnRight, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(btnLeft, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(txtMarket, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(btnRight, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The title has a fixed width of 70, and the button row takes the remaining width less a
        // 9-pixel right gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(lblTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(9, 9, 9))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lblTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnRightActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnRightActionPerformed
    {//GEN-HEADEREND:event_btnRightActionPerformed
        // Click handlers only pick a direction; all the work happens in ChangeMarket.
        ChangeMarket(Right);
    }//GEN-LAST:event_btnRightActionPerformed

    private void btnLeftActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnLeftActionPerformed
    {//GEN-HEADEREND:event_btnLeftActionPerformed
        ChangeMarket(Left);
    }//GEN-LAST:event_btnLeftActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnLeft;
    private javax.swing.JButton btnRight;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lblTitle;
    private javax.swing.JTextField txtMarket;
    // End of variables declaration//GEN-END:variables
}
