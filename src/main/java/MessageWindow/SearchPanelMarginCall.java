/*
 * Searches the margin calls held by a MarginCallTab and shows the matches in a results window. The
 * radio buttons choose whether the search is by account, name or call type, and each choice
 * reloads the combo box from the tab's account set, name set or the fixed call-type list. When Go
 * is pressed, callSearch walks the tab's rows, wraps each matching MarginCallBean in a new
 * MessageDisplay and passes the list either to the ShowMarginCallSearchResult this panel belongs
 * to or to a newly opened one. If nothing matches, a SearchNotFound dialog is shown instead.
 */
package MessageWindow;

import TallaTro.TradeCast;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

import kse.gui.bean.MarginCallBean;

public class SearchPanelMarginCall extends javax.swing.JPanel {

    /**
     * Stays null for a panel made with the one-argument constructor, and callSearch then opens a
     * new result window; when set, results are pushed into this existing window.
     */
    private ShowMarginCallSearchResult showMarginCallSearchResult = null;
    /**
     * Source of the rows to search, the account and name lists for the combo box, and the table,
     * type and rows handed to each new MessageDisplay.
     */
    private MarginCallTab marginCallTab;
    /**
     * Pipe-separated list for the call-type choice; rbCallTypeActionPerformed splits it into three
     * combo entries.
     */
    private final String MarginCallType = "First Margin Call|Second Margin Call|Final Margin Call";

    /**
     * marginCallTab must be assigned before setValues runs, because setValues reads its
     * accountSet.
     */
    public SearchPanelMarginCall(MarginCallTab mt) {
        initComponents();
        marginCallTab = mt;
        setValues();
    }

    /**
     * Builds the components only through setValues; the tab is assigned first for the same reason
     * as in the other constructor.
     */
    public SearchPanelMarginCall(ShowMarginCallSearchResult sp, MarginCallTab mt) {
        showMarginCallSearchResult = sp;
        marginCallTab = mt;
        setValues();
    }

    /**
     * Replaces the designer's placeholder items with the tab's accounts, matching the Account
     * radio button, which starts out selected.
     */
    private void setValues() {
        initComponents();
        cbAccount.setModel(new DefaultComboBoxModel(marginCallTab.accountSet.toArray()));
    }

    public void callSearch() {
        // Clears any earlier warning before the new input is checked.
        lblMessage.setText(" ");

        // All three branches test the same combo box and differ only in the message shown, so an
        // empty list for the chosen mode stops the search here.
        if (rbAccount.isSelected()) {
            if (cbAccount.getSelectedItem() == null) {
                lblMessage.setText("Please select Account");
                cbAccount.requestFocus();
                return;
            }
        } else if (rbName.isSelected()) {
            if (cbAccount.getSelectedItem() == null) {
                lblMessage.setText("Please select Name");
                cbAccount.requestFocus();
                return;
            }
        } else if (rbCallType.isSelected()) {
            if (cbAccount.getSelectedItem() == null) {
                lblMessage.setText("Please select Call Type");
                cbAccount.requestFocus();
                return;
            }
        }

        MessageDisplay display;
        Vector<MessageDisplay> temp = new Vector<MessageDisplay>();
        MessageDisplay md;
        MarginCallBean mar;
        // Safe to dereference because each selected mode returned early above when no item was
        // selected.
        String find = cbAccount.getSelectedItem().toString();
        if (rbAccount.isSelected()) {
            for (int i = 0; i < marginCallTab.rows.size(); i++) {
                md = marginCallTab.rows.get(i);
                // Account matching is exact apart from case, so "abc" finds "ABC" but not "ABC1".
                if (md.margin.account.equalsIgnoreCase(find)) {
                    mar = (md.margin);
                    display = new MessageDisplay(marginCallTab, mar, marginCallTab.table, marginCallTab.type, marginCallTab.rows);
                    temp.add(display);
                }
            }
        } else if (rbName.isSelected()) {
            for (int i = 0; i < marginCallTab.rows.size(); i++) {
                md = marginCallTab.rows.get(i);
                // indexOf(find) == 0 makes this a case-sensitive prefix match: a chosen name "Lee"
                // also matches a row named "Lee Holdings".
                if (md.margin.name.indexOf(find) == 0) {
                    mar = (md.margin);
                    display = new MessageDisplay(marginCallTab, mar, marginCallTab.table, marginCallTab.type, marginCallTab.rows);
                    temp.add(display);
                }
            }
        } else if (rbCallType.isSelected()) {
            for (int i = 0; i < marginCallTab.rows.size(); i++) {
                md = marginCallTab.rows.get(i);
                // Also a prefix match: choosing "Final Margin Call" matches a call value that
                // starts with that text.
                if (md.margin.call.indexOf(find) == 0) {
                    mar = (md.margin);
                    display = new MessageDisplay(marginCallTab, mar, marginCallTab.table, marginCallTab.type, marginCallTab.rows);
                    temp.add(display);
                }
            }
        }
        // An empty result list shows the not-found dialog with the search text, and no result
        // window is opened or updated.
        if (temp.size() <= 0) {
            SearchNotFound ss = new SearchNotFound(TradeCast.getInstance().frame, true, find);
            ss.setVisible(true);
        } else {
            // A panel that sits inside a result window refreshes that window rather than opening
            // another one.
            if (showMarginCallSearchResult != null) {
                showMarginCallSearchResult.setSearchResult(temp);
            } else {
                // The new window is shown before its results are set, and it is not handed this
                // panel.
                ShowMarginCallSearchResult showSearchResult = new ShowMarginCallSearchResult(marginCallTab, TradeCast.getInstance().frame, false);
                showSearchResult.setVisible(true);
                showSearchResult.setSearchResult(temp);
            }
        }

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout code; it runs again from setValues, so fields assigned here are
        // replaced by fresh components.
        buttonGroup1 = new javax.swing.ButtonGroup();
        lblMessage = new javax.swing.JLabel();
        btnGo = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        rbAccount = new javax.swing.JRadioButton();
        rbName = new javax.swing.JRadioButton();
        cbAccount = new javax.swing.JComboBox();
        rbCallType = new javax.swing.JRadioButton();

        btnGo.setText("Go");
        btnGo.setName("SearchPanelMarginCall -> btnGo"); // NOI18N
        btnGo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGoActionPerformed(evt);
            }
        });

        jLabel2.setText("Find what");

        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/search12.png"))); // NOI18N
        jLabel4.setText("Search:");

        buttonGroup1.add(rbAccount);
        rbAccount.setSelected(true);
        rbAccount.setText("Account");
        rbAccount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbAccountActionPerformed(evt);
            }
        });

        buttonGroup1.add(rbName);
        rbName.setText("Name");
        rbName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbNameActionPerformed(evt);
            }
        });

        // Placeholder items only; setValues and the radio handlers swap in a real model.
        cbAccount.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbAccount.setMaximumSize(new java.awt.Dimension(75, 20));
        cbAccount.setMinimumSize(new java.awt.Dimension(75, 20));
        cbAccount.setPreferredSize(new java.awt.Dimension(75, 20));

        buttonGroup1.add(rbCallType);
        rbCallType.setText("Call Type");
        rbCallType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbCallTypeActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbAccount)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbName)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbCallType)
                .addGap(14, 14, 14)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbAccount, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnGo)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblMessage, javax.swing.GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(rbAccount)
                .addComponent(rbName)
                .addComponent(rbCallType)
                .addComponent(cbAccount, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(btnGo, javax.swing.GroupLayout.PREFERRED_SIZE, 12, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // Keeps the Go button and the combo box at the same height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {btnGo, cbAccount});

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Pressing Go is the only shown trigger for callSearch apart from callers outside this class.
     */
    private void btnGoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGoActionPerformed
        callSearch();
    }//GEN-LAST:event_btnGoActionPerformed

    /**
     * A new model resets the selection, so the value chosen in the previous mode is not carried
     * over.
     */
    private void rbNameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbNameActionPerformed
        cbAccount.setModel(new DefaultComboBoxModel(marginCallTab.nameSet.toArray()));
    }//GEN-LAST:event_rbNameActionPerformed

    private void rbAccountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbAccountActionPerformed
        cbAccount.setModel(new DefaultComboBoxModel(marginCallTab.accountSet.toArray()));
    }//GEN-LAST:event_rbAccountActionPerformed

    private void rbCallTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbCallTypeActionPerformed
        // The pipe is escaped because split takes a regular expression, where a bare "|" would
        // split between every character.
        cbAccount.setModel(new DefaultComboBoxModel(MarginCallType.split("\\|")));
    }//GEN-LAST:event_rbCallTypeActionPerformed
    //GEN-BEGIN:variables
    private javax.swing.JButton btnGo;
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Shared by all three modes: it holds accounts, names or call types depending on the radio
     * button last clicked.
     */
    private javax.swing.JComboBox cbAccount;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JRadioButton rbAccount;
    private javax.swing.JRadioButton rbCallType;
    private javax.swing.JRadioButton rbName;
    //GEN-END:variables
}
