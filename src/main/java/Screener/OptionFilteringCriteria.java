/*
 * One row of a filtering-criteria list: a checkbox showing a FilteringCriteriaBean's title and
 * selected state, next to a label with its description. setFilter copies the bean's values into
 * the widgets and keeps a reference to it. When the user toggles the checkbox, the new state is
 * written straight back into that same bean, so whoever holds the bean sees the choice without
 * reading this panel.
 */
package Screener;

import common.bean.FilteringCriteriaBean;

import javax.swing.JSeparator;

public class OptionFilteringCriteria extends javax.swing.JPanel {

    FilteringCriteriaHeader filteringCriteriaHeader = new FilteringCriteriaHeader();
    private FilteringCriteriaBean filtering;

    public OptionFilteringCriteria() {
        initComponents();
    }

    private void initComponents() {//GEN-BEGIN:initComponents

        cbTitle = new javax.swing.JCheckBox();
        lblDescription = new javax.swing.JLabel();
        jSeparator1 = new JSeparator();

        setBackground(new java.awt.Color(204, 255, 204));

        cbTitle.setBackground(new java.awt.Color(255, 153, 102));
        cbTitle.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbTitleActionPerformed(evt);
            }
        });

        lblDescription.setBackground(new java.awt.Color(153, 204, 0));
        lblDescription.setOpaque(true);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(layout.createSequentialGroup()
                .addComponent(cbTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 0, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblDescription, javax.swing.GroupLayout.DEFAULT_SIZE, 522, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(cbTitle)
                .addComponent(lblDescription, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 0, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }//GEN-END:initComponents

    /**
     * Requires setFilter to have been called first; before that, filtering is null and a click
     * throws NullPointerException.
     */
    private void cbTitleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbTitleActionPerformed
        filtering.setSelected(cbTitle.isSelected());
    }//GEN-LAST:event_cbTitleActionPerformed

    /**
     * Calling setSelected here does not fire the checkbox's ActionListener, so loading the bean
     * does not write its own state back to it. The bean must be non-null.
     */
    public void setFilter(FilteringCriteriaBean filtering) {
        this.filtering = filtering;
        lblDescription.setText(filtering.getFieldDescription());
        cbTitle.setText(filtering.getFieldTitle());
        cbTitle.setSelected(filtering.isSelected());
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JCheckBox cbTitle;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblDescription;

    // End of variables declaration//GEN-END:variables
    public FilteringCriteriaBean getFiltering() {
        // Returns the same bean passed to setFilter, including any selection the user changed
        // through the checkbox.
        return filtering;
    }
}
