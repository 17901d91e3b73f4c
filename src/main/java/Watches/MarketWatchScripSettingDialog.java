/*
 * A Swing dialog for reordering the scrips of a market watch by moving them between two lists. The
 * constructor splits a ';' separated string into the old-order list. The user then moves entries
 * into the new-order list and arranges them with the up and down buttons. Pressing Enter in either
 * text field selects the typed entry in its list. Save and Exit clears the watch and re-adds only
 * the new-order entries in list order, while Cancel or closing the window disposes without
 * touching the watch.
 */
package Watches;

import CATALYST.Control.MarketWatch;

import common.gui.component.JTextFieldFilter;
import common.gui.component.NxGDialogBox;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class MarketWatchScripSettingDialog extends NxGDialogBox {

    /**
     * Target of Save and Exit; it is only read there, so the dialog never changes the watch before
     * that button is pressed.
     */
    private MarketWatch marketWatch;
    /**
     * Backs oldSettingList and holds the scrips not yet placed in the new order; entries left here
     * at save time are not re-added to the watch.
     */
    private DefaultListModel oldSettingModel = new DefaultListModel();
    /**
     * Backs newSettingList; its index order is exactly the order in which symbols are re-added on
     * save.
     */
    private DefaultListModel newSettingModel = new DefaultListModel();
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Creates new form MarketWatchScripSettingDialog
     */
    public MarketWatchScripSettingDialog(java.awt.Frame parent, boolean modal, MarketWatch marketWatch, String symbolScrip) {
        // initComponents must run before anything below, because the text fields, lists and labels
        // are null until it creates them.
        super(parent, modal);
        this.marketWatch = marketWatch;
        initComponents();

        // Both fields get the same filter, built from uppercase letters, digits, '-' and ':', and
        // the Enter handlers uppercase the typed text before searching the lists.
        txtWatchScripOld.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-:"));
        txtWatchScripNew.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-:"));
        this.setTitle(languageCentre.getValue("MarketWatchScripSetting"));
        // Passing null centres the dialog on the screen; it comes after initComponents, whose
        // pack() has already set the final size.
        this.setLocationRelativeTo(null);
        oldSettingList.setModel(oldSettingModel);
        newSettingList.setModel(newSettingModel);
        // Runs after initComponents so the translated texts replace the hard-coded English labels
        // and button texts set there.
        setLanguageValues();

        // Filling happens last, once the models are attached to their lists, so the entries show
        // up at once.
        SetAddList(symbolScrip);
    }

    /**
     * Fills the old order list from a ';' separated list of scrips.
     */
    public void SetAddList(String symbolScrip) {
        // Clearing first means a repeated call replaces the list rather than appending to it; the
        // new-order list is not touched.
        oldSettingModel.clear();
        // Only a string with a ';' after its first character is split, so "ABC;XYZ" gives two
        // entries while "ABC" alone, or "" , leaves the list empty; a null argument throws
        // NullPointerException here.
        if (symbolScrip.indexOf(";") > 0) {
            // The default limit drops trailing empty strings, so "A;B;" yields "A" and "B".
            String[] all = symbolScrip.split("\\;");
            for (int i = 0; i < all.length; i++) {
                oldSettingModel.addElement(all[i]);
            }
        }
        // Entries keep the order they have in the string, and duplicates are added as they stand.
        oldSettingList.repaint();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        txtWatchScripNew = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtWatchScripOld = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        oldSettingList = new javax.swing.JList();
        jToolBar2 = new javax.swing.JToolBar();
        btnUp = new javax.swing.JButton();
        btnDown = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();
        btnShiftToNew = new javax.swing.JButton();
        btnShiftAllToNew = new javax.swing.JButton();
        btnShiftNewToOld = new javax.swing.JButton();
        btnShiftToOld = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        btnSaveAndExit = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        newSettingList = new javax.swing.JList();

        // Closing the window has the same effect as Cancel: the dialog is disposed and the watch
        // is left unchanged.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        txtWatchScripNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtWatchScripNewActionPerformed(evt);
            }
        });

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Scrip New Order");

        txtWatchScripOld.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtWatchScripOldActionPerformed(evt);
            }
        });

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Scrip Old Order");

        // Single-interval selection keeps the selected indices contiguous, which the shift methods
        // rely on when they move or remove a selected block.
        oldSettingList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        jScrollPane1.setViewportView(oldSettingList);

        // This toolbar sits beside the old list and ends up holding the up and down buttons, which
        // act only on the new list.
        jToolBar2.setFloatable(false);
        jToolBar2.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar2.setRollover(true);

        btnUp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/up_2.png"))); // NOI18N
        btnUp.setFocusable(false);
        btnUp.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnUp.setName("MarketWatchScripSettingDialog -> btnUp"); // NOI18N
        btnUp.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnUpActionPerformed(evt);
            }
        });
        jToolBar2.add(btnUp);

        btnDown.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/down_1.png"))); // NOI18N
        btnDown.setFocusable(false);
        btnDown.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnDown.setName("MarketWatchScripSettingDialog -> btnDown"); // NOI18N
        btnDown.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDownActionPerformed(evt);
            }
        });
        jToolBar2.add(btnDown);

        // This toolbar sits between the two lists and holds the four transfer buttons.
        jToolBar1.setFloatable(false);
        jToolBar1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar1.setRollover(true);

        btnShiftToNew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/play.png"))); // NOI18N
        btnShiftToNew.setFocusable(false);
        btnShiftToNew.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnShiftToNew.setName("MarketWatchScripSettingDialog -> btnShiftToNew"); // NOI18N
        btnShiftToNew.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnShiftToNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShiftToNewActionPerformed(evt);
            }
        });
        jToolBar1.add(btnShiftToNew);

        btnShiftAllToNew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/forward.png"))); // NOI18N
        btnShiftAllToNew.setFocusable(false);
        btnShiftAllToNew.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnShiftAllToNew.setName("MarketWatchScripSettingDialog -> btnShiftAllToNew"); // NOI18N
        btnShiftAllToNew.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnShiftAllToNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShiftAllToNewActionPerformed(evt);
            }
        });
        jToolBar1.add(btnShiftAllToNew);

        btnShiftNewToOld.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/rewind.png"))); // NOI18N
        btnShiftNewToOld.setFocusable(false);
        btnShiftNewToOld.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnShiftNewToOld.setName("MarketWatchScripSettingDialog -> btnShiftNewToOld"); // NOI18N
        btnShiftNewToOld.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnShiftNewToOld.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShiftNewToOldActionPerformed(evt);
            }
        });
        jToolBar1.add(btnShiftNewToOld);

        btnShiftToOld.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/back.png"))); // NOI18N
        btnShiftToOld.setFocusable(false);
        btnShiftToOld.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnShiftToOld.setName("MarketWatchScripSettingDialog -> btnShiftToOld"); // NOI18N
        btnShiftToOld.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnShiftToOld.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShiftToOldActionPerformed(evt);
            }
        });
        jToolBar1.add(btnShiftToOld);

        btnCancel.setText("Cancel");
        btnCancel.setName("MarketWatchScripSettingDialog -> btnCancel"); // NOI18N
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        btnSaveAndExit.setText("Save and Exit");
        btnSaveAndExit.setName("MarketWatchScripSettingDialog -> btnSaveAndExit"); // NOI18N
        btnSaveAndExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveAndExitActionPerformed(evt);
            }
        });

        // Same contiguous-selection rule as the old list, needed by shiftUp and shiftDown.
        newSettingList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        jScrollPane2.setViewportView(newSettingList);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the dialog has two 130-pixel columns, each holding a label, a text field
        // and a scrolling list, plus a 30-pixel toolbar beside each list, with the save and cancel
        // buttons aligned right below the separator.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.TRAILING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnSaveAndExit, javax.swing.GroupLayout.PREFERRED_SIZE, 112, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtWatchScripOld, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(txtWatchScripNew, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, Short.MAX_VALUE))
        );
        // Vertically each column stacks its label, text field and list, while the transfer toolbar
        // is offset 42 pixels below the list top; the separator and the button row follow
        // underneath.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(6, 6, 6)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(txtWatchScripOld, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtWatchScripNew, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(6, 6, 6)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE)
                            .addComponent(jScrollPane2)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(42, 42, 42)
                                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 151, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(11, 11, 11))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(75, 75, 75)))
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnSaveAndExit)
                    .addComponent(btnCancel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes fixed in the layout above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtWatchScripNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtWatchScripNewActionPerformed
        // Enter searches the new list for an entry equal to the uppercased text and scrolls to it;
        // JList.setSelectedValue clears the selection when no entry matches.
        newSettingList.setSelectedValue(txtWatchScripNew.getText().toUpperCase(), true);
    }//GEN-LAST:event_txtWatchScripNewActionPerformed

    private void txtWatchScripOldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtWatchScripOldActionPerformed
        // Same lookup as the new-order field, applied to the old list.
        oldSettingList.setSelectedValue(txtWatchScripOld.getText().toUpperCase(), true);
    }//GEN-LAST:event_txtWatchScripOldActionPerformed

    private void btnUpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnUpActionPerformed
        shiftUp();
    }//GEN-LAST:event_btnUpActionPerformed

    private void btnShiftToNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnShiftToNewActionPerformed
        shiftSelectedOldToNew();
    }//GEN-LAST:event_btnShiftToNewActionPerformed

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Disposing here skips the save path, so none of the moves made in the lists reach the
        // watch.
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnShiftAllToNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnShiftAllToNewActionPerformed
        shiftAllOldToNew();
    }//GEN-LAST:event_btnShiftAllToNewActionPerformed

    private void btnShiftToOldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnShiftToOldActionPerformed
        shiftSelectedNewToOld();
    }//GEN-LAST:event_btnShiftToOldActionPerformed

    private void btnShiftNewToOldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnShiftNewToOldActionPerformed
        shiftAllNewToOld();
    }//GEN-LAST:event_btnShiftNewToOldActionPerformed

    private void btnDownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDownActionPerformed
        shiftDown();
    }//GEN-LAST:event_btnDownActionPerformed

    private void btnSaveAndExitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveAndExitActionPerformed
        // The watch is emptied first, so only entries now in the new list survive; anything still
        // in the old list is dropped from the watch.
        marketWatch.RemoveAllSymbolFromWatch();
        for (int i = 0; i < newSettingModel.getSize(); i++) {
            // Each entry is turned into a String and its ':' characters are replaced with ';'
            // before it is passed on, and the loop adds entries in index order, so the list order
            // becomes the new watch order.
            marketWatch.AddSymbolInMarketWatch((newSettingModel.get(i) + "").replace(":", ";"), true, false);
        }
        dispose();
    }//GEN-LAST:event_btnSaveAndExitActionPerformed

    private void shiftSelectedOldToNew() {
        // getSelectedIndex returns -1 only when nothing is selected, and in that case the user
        // gets a message instead of a move.
        if (oldSettingList.getSelectedIndex() != -1) {
            Object[] removeSelectedList = oldSettingList.getSelectedValues();
            int[] removeSelectedListIndices = oldSettingList.getSelectedIndices();
            for (int i = 0; i < removeSelectedList.length; i++) {
                // Moved entries are appended to the end of the new list in their original order.
                newSettingModel.addElement(removeSelectedList[i]);
                // Indices come in ascending order and each removal shifts later entries one place
                // left, so subtracting i keeps hitting the right entry: for selected indices 2,3,4
                // the removals are at 2, 2 and 2.
                oldSettingModel.remove(removeSelectedListIndices[i] - i);
            }
        } else {
            JOptionPane.showMessageDialog(this, languageCentre.getValue("PleaseSelectScripFromListToAdd"));
        }
    }

    private void shiftSelectedNewToOld() {
        if (newSettingList.getSelectedIndex() != -1) {
            Object[] removeSelectedList = newSettingList.getSelectedValues();
            int[] removeSelectedListIndices = newSettingList.getSelectedIndices();
            for (int i = 0; i < removeSelectedList.length; i++) {
                // Mirror of shiftSelectedOldToNew: entries return to the end of the old list
                // rather than to their earlier positions.
                oldSettingModel.addElement(removeSelectedList[i]);
                // Same index correction as in the old-to-new move, since the selected block
                // shrinks by one with each removal.
                newSettingModel.remove(removeSelectedListIndices[i] - i);
            }
        } else {
            JOptionPane.showMessageDialog(this, languageCentre.getValue("PleaseSelectScripFromListToAdd"));
        }
    }

    private void shiftAllNewToOld() {
        // Copies every entry in order after whatever the old list already holds; clearing only
        // after the loop keeps getSize steady while copying.
        for (int i = 0; i < newSettingModel.getSize(); i++) {
            oldSettingModel.addElement(newSettingModel.get(i));
        }
        newSettingModel.clear();
    }

    private void shiftAllOldToNew() {
        // Same copy-then-clear approach in the other direction, so entries already in the new list
        // stay in front.
        for (int i = 0; i < oldSettingModel.getSize(); i++) {
            newSettingModel.addElement(oldSettingModel.get(i));
        }
        oldSettingModel.clear();
    }

    private void shiftUp() {
        if (newSettingList.getSelectedIndex() != -1) {
            // Values and indices come back in the same ascending order, so newSelectedList[i] is
            // the value that sat at newSelectedListIndices[i].
            Object[] newSelectedList = newSettingList.getSelectedValues();
            int[] newSelectedListIndices = newSettingList.getSelectedIndices();

            for (int i = 0; i < newSelectedListIndices.length; i++) {
                // A block that begins at index 0 cannot move up, and the loop stops on its first
                // entry, leaving the list order as it was.
                if (newSelectedListIndices[i] > 0) {
                    newSettingModel.remove(newSelectedListIndices[i]);
                    // Each entry is swapped with the one above it, top to bottom; with A,B,C,D and
                    // C,D selected (2,3), the first pass gives A,C,B,D and the second A,C,D,B.
                    newSettingModel.add(newSelectedListIndices[i] - 1, newSelectedList[i]);
                    newSettingList.setSelectedIndex(newSelectedListIndices[i] - 1);
                } else {
                    break;
                }
            }

            // Reselects the moved block one row higher, so in the example above rows 1 to 2 (C,D)
            // stay selected for another press; this replaces the single-row selection set inside
            // the loop.
            newSettingList.setSelectionInterval(newSelectedListIndices[0] - 1, newSelectedListIndices[newSelectedListIndices.length - 1] - 1);
        } else {
            JOptionPane.showMessageDialog(this, languageCentre.getValue("PleaseSelectScripFromListToAdd"));
        }
    }

    private void shiftDown() {
        if (newSettingList.getSelectedIndex() != -1) {
            Object[] newSelectedList = newSettingList.getSelectedValues();
            int[] newSelectedListIndices = newSettingList.getSelectedIndices();
            // When the selected block already ends on the last row nothing moves, and both the
            // list and the selection stay as they were.
            if (newSelectedListIndices[newSelectedListIndices.length - 1] == newSettingModel.getSize() - 1) {
                return;
            }
            // Walking from the bottom entry upward makes room for each move: with A,B,C,D and B,C
            // selected (1,2), moving C first gives A,B,D,C, then moving B gives A,D,B,C.
            for (int i = newSelectedListIndices.length; i > 0; i--) {
                newSettingModel.remove(newSelectedListIndices[i - 1]);
                newSettingModel.add(newSelectedListIndices[i - 1] + 1, newSelectedList[i - 1]);

            }

            // Reselects the block one row lower, rows 2 to 3 (B,C) in the example, so repeated
            // presses keep moving the same entries.
            newSettingList.setSelectionInterval(newSelectedListIndices[0] + 1, newSelectedListIndices[newSelectedListIndices.length - 1] + 1);
        } else {
            // The same "select a scrip" message key is used by every move action when nothing is
            // selected.
            JOptionPane.showMessageDialog(this, languageCentre.getValue("PleaseSelectScripFromListToAdd"));
        }
    }

    private void setLanguageValues() {
        // Keys are looked up through LanguageCentre, so these texts override the hard-coded
        // English ones set in initComponents.
        jLabel2.setText(languageCentre.getValue("ScripNewOrder"));
        jLabel1.setText(languageCentre.getValue("ScripOldOrder"));
        btnCancel.setText(languageCentre.getValue(LanguageConstant.Cancel));
        btnSaveAndExit.setText(languageCentre.getValue("SaveAndExit"));
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnDown;
    private javax.swing.JButton btnSaveAndExit;
    private javax.swing.JButton btnShiftAllToNew;
    private javax.swing.JButton btnShiftNewToOld;
    private javax.swing.JButton btnShiftToNew;
    private javax.swing.JButton btnShiftToOld;
    private javax.swing.JButton btnUp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    /**
     * Shows newSettingModel once the constructor has attached it; up, down and the Enter lookup in
     * txtWatchScripNew all work on this list.
     */
    private javax.swing.JList newSettingList;
    /**
     * Shows oldSettingModel, which SetAddList fills from the constructor's ';' separated string.
     */
    private javax.swing.JList oldSettingList;
    private javax.swing.JTextField txtWatchScripNew;
    private javax.swing.JTextField txtWatchScripOld;
    // End of variables declaration//GEN-END:variables
}
