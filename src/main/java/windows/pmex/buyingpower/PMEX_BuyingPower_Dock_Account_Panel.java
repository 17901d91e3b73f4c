/*
 * Provides the account selector placed in column 0 of the buying power dock: a prefix label above
 * an editable, auto-completing combo box of the user's accounts. Accounts that carry the prefix
 * are listed without it. When a selection is picked or edited and its full account is among the
 * user's accounts, the dock is told through accountChanged; otherwise an information message may
 * appear.
 */
package windows.pmex.buyingpower;

import CustomComponent.MyOptionPane;

import RalviNia.ComboBoxToolTipRender;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.bean.AccountBean;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import pmex.gui.util.LogsPMEX;

public class PMEX_BuyingPower_Dock_Account_Panel extends JPanel {

    /**
     * Dock notified through accountChanged when a known account is chosen.
     */
    private final PMEX_BuyingPower_Dock pmex_NetPosition_Dock;
    /**
     * When false, the not-assigned message is suppressed; setPreferredAccount clears it for the
     * duration of its own selection change.
     */
    private boolean showMessage = true;

    /**
     * Creates the account selector shown in the buying power dock.
     *
     * @param pmex_NetPosition_Dock the dock notified when the account changes
     */
    public PMEX_BuyingPower_Dock_Account_Panel(PMEX_BuyingPower_Dock pmex_NetPosition_Dock) {
        // The components must exist before the icon is set and setAccounts replaces the
        // placeholder items.
        initComponents();
        this.pmex_NetPosition_Dock = pmex_NetPosition_Dock;
        lblIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmex/gui/images/account24x24.png")));
        setAccounts();
    }

    private void setAccounts() {
        // With an empty prefix, the label reads "Account" instead.
        if (LogsPMEX.accountPrefix.length() > 0) {
            lblPrefix.setText(LogsPMEX.accountPrefix);
        } else {
            lblPrefix.setText("Account");
        }

        // Accounts that start with the prefix are listed with it removed, and the rest are listed
        // in full. getSelectedAccount adds the prefix back on where it was removed.
        Iterator en = LogsPMEX.ALL_ACCOUNTS.keySet().iterator();
        ArrayList list = new ArrayList();
        while (en.hasNext()) {
            String key = en.next().toString();
            AccountBean ac = LogsPMEX.ALL_ACCOUNTS.get(key);
            // With an empty prefix, indexOf returns 0 for every account, and replaceFirst with an
            // empty pattern leaves each one unchanged. With prefix "AB", "AB123" is listed as
            // "123".
            if (ac.getAccountNo().indexOf(LogsPMEX.accountPrefix) == 0) {
                list.add(ac.getAccountNo().replaceFirst(LogsPMEX.accountPrefix, ""));
            } else {
                list.add(ac.getAccountNo());
            }
        }
        cbAccountNo.setModel(new javax.swing.DefaultComboBoxModel(list.toArray()));
        AutoCompleteSupport support = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(list.toArray()));
        // Non-strict mode lets typed text that matches no listed account stay in the editor, so
        // the action handler can report it.
        support.setStrict(false);
        cbAccountNo.setRenderer(new ComboBoxToolTipRender(LogsPMEX.ALL_ACCOUNTS, LogsPMEX.accountPrefix));

        cbAccountNo.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                try {
                    // The tooltip shows the account bean for prefix plus selection; if that lookup
                    // finds nothing, the resulting exception clears the tooltip.
                    cbAccountNo.setToolTipText(LogsPMEX.ALL_ACCOUNTS.get(LogsPMEX.accountPrefix + cbAccountNo.getSelectedItem().toString().trim()).toString());
                } catch (Exception ex) {
                    cbAccountNo.setToolTipText(null);
                }
            }
        });

        try {
            // Starts on the first account, or on an empty selection when the user has none.
            if (cbAccountNo.getItemCount() > 0) {
                cbAccountNo.setSelectedIndex(0);
            } else {
                cbAccountNo.setSelectedItem("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The editor component is cast to JTextField so a DocumentSizeAndUppercaseFilter with
        // argument 4 can wrap the document's existing filter.
        AbstractDocument d = (AbstractDocument) ((JTextField) this.cbAccountNo.getEditor().getEditorComponent()).getDocument();
        d.setDocumentFilter(new DocumentSizeAndUppercaseFilter(4, d.getDocumentFilter()));
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblIcon = new javax.swing.JLabel();
        cbAccountNo = new javax.swing.JComboBox<>();
        lblPrefix = new javax.swing.JLabel();

        lblIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/info32.png")));

        cbAccountNo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbAccountNo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbAccountNoActionPerformed(evt);
            }
        });

        lblPrefix.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblPrefix.setText("88888");
        lblPrefix.setMaximumSize(new java.awt.Dimension(0, 0));
        lblPrefix.setMinimumSize(new java.awt.Dimension(0, 0));
        lblPrefix.setPreferredSize(new java.awt.Dimension(39, 6));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(lblIcon)
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblPrefix, javax.swing.GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                    .addComponent(cbAccountNo, 0, 0, Short.MAX_VALUE))
                .addGap(4, 4, 4))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addComponent(lblIcon, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(lblPrefix, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void cbAccountNoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbAccountNoActionPerformed
        try {

            // Only events whose modifiers equal 16, or the "comboBoxEdited" command, are handled;
            // other action events do nothing.
            if (evt.getModifiers() == 16 || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {

                if (!getSelectedAccount().equalsIgnoreCase("")) {
                    String acc = getSelectedAccount();
                    // The lookup uses the full account number, so typed text is checked against
                    // the user's accounts before the dock reloads.
                    if (LogsPMEX.ALL_ACCOUNTS.containsKey(acc)) {
                        pmex_NetPosition_Dock.accountChanged(getSelectedAccount());
                    } else {
                        if (showMessage) {
                            MyOptionPane.showMessage(MessageType.Information, "Account \"" + acc + "\" is not assign to " + LogCommon.UserID, "Information", false);
                        }
                    }
                } else {
                    // An empty selection returns focus to the combo box instead of changing the
                    // account.
                    cbAccountNo.requestFocus();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }//GEN-LAST:event_cbAccountNoActionPerformed

    /**
     * Returns the prefix plus the trimmed selection, or the trimmed selection alone when it is
     * already a full account without the prefix, or "" when nothing or only blanks are selected.
     * A blank selection never gets the prefix.
     */
    public String getSelectedAccount() {
        if (cbAccountNo.getSelectedItem() == null) {
            return "";
        }
        String acc = "";
        if (cbAccountNo.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
            acc = "";
        } else {
            acc = LogsPMEX.fullAccount(cbAccountNo.getSelectedItem().toString().trim());
        }
        return acc;
    }

    /**
     * Selects an empty item and passes the resulting empty account to the dock, which clears its
     * values and resets the timer.
     */
    public void setPreferredAccount() {
        try {
            showMessage = false;
            cbAccountNo.setSelectedItem("");
            pmex_NetPosition_Dock.accountChanged(getSelectedAccount());
            showMessage = true;
            // Refreshes the panel's look and feel after the selection change.
            updateUI();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cbAccountNo;
    private javax.swing.JLabel lblIcon;
    private javax.swing.JLabel lblPrefix;
    // End of variables declaration//GEN-END:variables
}
