/*
 * Shows expiring trader positions for one chosen account, or for all accounts, in a seven-column
 * sortable table. The constructor first builds the table model over the shared rows vector, then
 * fills the account combo box, and then installs the cell renderer. Selecting or typing an
 * account, or pressing Refresh, calls getTraderPositionWebService, which starts a worker thread.
 * The worker clears the table on the event thread, fetches compressed data from the web service
 * for getSelectedAccount(), unzips it, and passes the text back to the event thread for
 * ParseTraderPosition. That method merges the records into rows and fires a data change so the
 * table redraws. Loading, result and error text appears in lblMessage.
 */
package windows.pmex;

import RalviNia.ComboBoxToolTipRender;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.bean.AccountBean;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import languages.LanguageCentre;
import languages.LanguageConstant;

import pmex.gui.bean.TraderPositionBeans;
import pmex.gui.model.TraderPositionModel;
import pmex.gui.render.TraderPositionRender;
import pmex.gui.util.LogsPMEX;

import windows.pmex.buyingpower.DocumentSizeAndUppercaseFilter;

public class PMEX_ExpiringPosition extends javax.swing.JPanel {

    /**
     * These header strings set the model's column names in this order. setRender looks each column
     * up by the same string, and setColumnWidth sizes the columns by index in this order.
     */
    private Vector<String> column = new Vector();
    /**
     * This row store is shared with the model. emptyTable clears it and ParseTraderPosition merges
     * into it, both on the event thread.
     */
    private Vector<TraderPositionBeans> rows = new Vector();
    private TraderPositionModel model = null;
    private TraderPositionRender render;
    private LanguageCentre languageCentre = new LanguageCentre();
    private javax.swing.JButton btnRefresh;
    private javax.swing.JComboBox cbAccountNo;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JLabel lblPrefix;
    private javax.swing.JLabel lbltraders;
    private common.gui.component.NxGTable table;
    private javax.swing.JSeparator tableSeperator;

    /**
     * Creates new form PMEX_ExpiringPosition
     */
    public PMEX_ExpiringPosition() {
        try {
            initComponents();
            TallaTro.Mediator.getInstance().setPMEX_ExpiringPosition(this);
            column.add("Traders");
            column.add("Contract");
            column.add("Position");
            column.add("Realized P/L");
            column.add("Unrealized P/L");
            column.add("Intl-Unrealized P/L");
            column.add("Intl-Price");

            // This model replaces the four-column placeholder that initComponents set on the
            // table.
            model = new TraderPositionModel(rows, column, table);
            table.setModel(model);
            table.setAutoCreateRowSorter(true);
            table.addNotify();
            table.repaint();

            cbAccountNo.setMaximumRowCount(7);
            // This must run after setModel. Index 6 exists only in the seven-column model; the
            // placeholder has four columns.
            setColumnWidth();
            setAccounts();

            // This also needs the real model, because table.getColumn(name) throws
            // IllegalArgumentException for a header it cannot find.
            setRender();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds the combo entries: "ALL" comes first, then each account number with the prefix cut
     * off when the number starts with it. For example, with prefix "88", account "881234" shows as
     * "1234" and "771234" shows in full.
     */
    private void setAccounts() {
        if (LogsPMEX.accountPrefix.length() > 0) {
            lblPrefix.setText(LogsPMEX.accountPrefix);
        } else {
            lblPrefix.setVisible(false);
            lblPrefix.setText(" ");
        }

        // Accounts appear in the key order of ALL_ACCOUNTS, after "ALL".
        Iterator en = LogsPMEX.ALL_ACCOUNTS.keySet().iterator();
        ArrayList list = new ArrayList();
        list.add("ALL");
        while (en.hasNext()) {
            String key = en.next().toString();
            AccountBean ac = LogsPMEX.ALL_ACCOUNTS.get(key);
            // indexOf(...) == 0 means the number starts with the prefix. With an empty prefix
            // every number takes this branch, and replaceFirst("", "") leaves it unchanged.
            if (ac.getAccountNo().indexOf(LogsPMEX.accountPrefix) == 0) {
                list.add(ac.getAccountNo().replaceFirst(LogsPMEX.accountPrefix, ""));
            } else {
                list.add(ac.getAccountNo());
            }
        }
        cbAccountNo.setModel(new DefaultComboBoxModel(list.toArray()));
        // Glazed Lists autocomplete works over the same entries. Non-strict mode keeps typed text
        // that matches no entry.
        AutoCompleteSupport support = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(list.toArray()));
        support.setStrict(false);

        cbAccountNo.setRenderer(new ComboBoxToolTipRender(LogsPMEX.ALL_ACCOUNTS, LogsPMEX.accountPrefix));
        cbAccountNo.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                try {
                    // The full map key is rebuilt by putting the prefix back in front of the shown
                    // text. For "ALL", or typed text that is not in the map, get returns null,
                    // toString throws, and the catch clears the tooltip.
                    cbAccountNo.setToolTipText(LogsPMEX.ALL_ACCOUNTS.get(LogsPMEX.accountPrefix + cbAccountNo.getSelectedItem().toString().trim()).toString());
                } catch (Exception ex) {
                    cbAccountNo.setToolTipText(null);
                }
            }
        });

        try {
            // The list always holds at least "ALL", so the count is never zero here.
            if (cbAccountNo.getItemCount() > 0) {
                // The preferred account has its prefix stripped to match the shown form. Selecting
                // "" instead leaves getSelectedAccount returning "", so a fetch shows "Please
                // select account".
                if (common.gui.util.LogCommon.preferredAccountPMEX.trim().length() > 0) {
                    cbAccountNo.setSelectedItem(common.gui.util.LogCommon.preferredAccountPMEX.replaceFirst(LogsPMEX.accountPrefix, ""));
                } else {
                    cbAccountNo.setSelectedItem("");
                }
            } else {
                cbAccountNo.setSelectedItem("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // This assumes the combo's editor component is a JTextField. The document's current filter
        // is passed into the new one so that filter stays in the chain.
        AbstractDocument d = (AbstractDocument) ((JTextField) cbAccountNo.getEditor().getEditorComponent()).getDocument();
        d.setDocumentFilter(new DocumentSizeAndUppercaseFilter(4, d.getDocumentFilter()));
    }

    /**
     * Creates a single renderer instance and sets it on every column, finding each column by its
     * header string.
     */
    private void setRender() {
        render = new TraderPositionRender(table);
        for (int k = 0; k < column.size(); k++) {
            table.getColumn(column.elementAt(k)).setCellRenderer(render);;
        }
    }

    /**
     * Preferred widths go by column index, matching the order in column. They add up to 995 px:
     * 175+190+100+117+136+177+100.
     */
    private void setColumnWidth() {
        table.getColumnModel().getColumn(0).setPreferredWidth(175);
        table.getColumnModel().getColumn(1).setPreferredWidth(190);
        table.getColumnModel().getColumn(2).setPreferredWidth(100);
        table.getColumnModel().getColumn(3).setPreferredWidth(117);
        table.getColumnModel().getColumn(4).setPreferredWidth(136);
        table.getColumnModel().getColumn(5).setPreferredWidth(177);

        table.getColumnModel().getColumn(6).setPreferredWidth(100);

    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbltraders = new javax.swing.JLabel();
        lblPrefix = new javax.swing.JLabel();
        cbAccountNo = new javax.swing.JComboBox<>();
        btnRefresh = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        table = new common.gui.component.NxGTable();
        lblMessage = new javax.swing.JLabel();
        tableSeperator = new javax.swing.JSeparator();

        lbltraders.setText(" Account");
        lbltraders.setMaximumSize(new java.awt.Dimension(0, 0));
        lbltraders.setMinimumSize(new java.awt.Dimension(0, 0));
        lbltraders.setPreferredSize(new java.awt.Dimension(39, 6));

        lblPrefix.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // This placeholder text is replaced, or the label is hidden, in setAccounts.
        lblPrefix.setText("88888");
        lblPrefix.setMaximumSize(new java.awt.Dimension(0, 0));
        lblPrefix.setMinimumSize(new java.awt.Dimension(0, 0));
        lblPrefix.setPreferredSize(new java.awt.Dimension(39, 6));

        cbAccountNo.setPreferredSize(new java.awt.Dimension(22, 20));
        cbAccountNo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbAccountNoActionPerformed(evt);
            }
        });

        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/refresh.png"))); // NOI18N
        btnRefresh.setText("Refresh");
        btnRefresh.setFocusable(false);
        btnRefresh.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnRefresh.setMaximumSize(new java.awt.Dimension(75, 23));
        btnRefresh.setMinimumSize(new java.awt.Dimension(75, 23));
        btnRefresh.setName("PMEX_ExpiringPosition -> btnRefresh"); // NOI18N
        btnRefresh.setPreferredSize(new java.awt.Dimension(75, 20));
        btnRefresh.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        // This four-column placeholder is replaced by TraderPositionModel in the constructor.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane2.setViewportView(table);

        lblMessage.setBackground(new java.awt.Color(153, 153, 255));
        lblMessage.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        // Lays out a top row of the account label, prefix, a 113 px combo and a 98 px Refresh
        // button. Below it the table stretches to fill the space, then come a separator and a 20
        // px message line.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(tableSeperator, javax.swing.GroupLayout.Alignment.TRAILING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(lblMessage, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(lbltraders, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(10, 10, 10)
                                                .addComponent(lblPrefix, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, 113, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, 98, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(0, 60, Short.MAX_VALUE))
                                        .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(lbltraders, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblPrefix, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btnRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tableSeperator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A fetch starts only when the event modifiers equal 16 or the editor reports
     * "comboBoxEdited". setSelectedItem calls from code raise "comboBoxChanged" with other
     * modifiers, so the selections made in setAccounts do not start a fetch.
     */
    private void cbAccountNoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbAccountNoActionPerformed
        try {
            if (evt.getModifiers() == 16 || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
                getTraderPositionWebService();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }//GEN-LAST:event_cbAccountNoActionPerformed

    /**
     * Fetches again for the current selection, with no extra checks.
     */
    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
        getTraderPositionWebService();
    }//GEN-LAST:event_btnRefreshActionPerformed

    /**
     * Each call starts a new thread, so the service call runs off the event thread, while the
     * table is emptied and filled on it; synchronized only guards the thread start.
     */
    public synchronized void getTraderPositionWebService() {
        new Thread(new ThreadTraderPosition(), "PMEX_BuyiungPower getTraderPositionWebService").start();
    }

    /**
     * Runs one complete load. It clears the table, checks the selection, calls the service and
     * hands the text to the parser.
     */
    private class ThreadTraderPosition implements Runnable {

        @Override
        public void run() {
            try {
                // invokeAndWait blocks this worker until the old rows are cleared on the event
                // thread, so stale rows are gone before new data arrives.
                javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        emptyTable();
                    }
                });
                // With no account chosen, the service is not called and only a prompt is shown.
                if (getSelectedAccount().trim().length() > 0) {
                    
                    common.gui.util.Util.setMessage(lblMessage, common.gui.util.MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));

                   
                    // Sends the user id, the operation name and the account, which is "All" or a
                    // full account number. The unzipped reply is plain text.
                    byte[] compressedData = common.services.WebService.getInstance().getPort().getCompressedData(common.gui.util.LogCommon.UserID, "PMEX_GetExpiringPositions", getSelectedAccount());
                    String data = Utilities.CompressManager.unzipStringFromBytes(compressedData);
                    TallaTro.Mediator.getInstance().println("PMEX_ExpiringPosition = " + data);

                    common.gui.util.Util.setMessage(lblMessage, common.gui.util.MessageType.EMPTY, "");
                    
                    // When the reply contains this marker, the table stays empty and an
                    // information message is shown.
                    if (data.contains("No Record(s) found")) {
                        common.gui.util.Util.setMessage(lblMessage, common.gui.util.MessageType.Information, "No record found");

                    } else {
                        // Strips the operation label wherever it appears. For example,
                        // "PMEX_GetExpiringPositions=r1|r2" becomes "r1|r2".
                        final String parsed = data.replaceAll("PMEX_GetExpiringPositions=", "");
                        // Parsing runs on the event thread because it changes rows, which the
                        // model reads while painting.
                        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
                            @Override
                            public void run() {
                                ParseTraderPosition(parsed);
                            }
                        });
                    }
                } else {
                    common.gui.util.Util.setMessage(lblMessage, common.gui.util.MessageType.Information, "Please select account");

                }
            } catch (Exception ex) {
                common.gui.util.Util.setMessage(lblMessage, common.gui.util.MessageType.Error, "Error in loading Expiring Position");
                ex.printStackTrace();
            }
        }
    }

    /**
     * Clears the message and all rows, then notifies the model so the table shows zero rows.
     */
    private void emptyTable() {
        common.gui.util.Util.setMessage(lblMessage, common.gui.util.MessageType.EMPTY, "");
        rows.clear();
        model.fireTableDataChanged();
        table.addNotify();
        table.repaint();

       
    }

    /**
     * Splits the reply on "|" and merges each record into rows. Text with no "|" adds nothing.
     * split with limit -1 keeps empty trailing parts, so "a|b|" gives three parts, and each is
     * passed to TraderPositionBeans.parse.
     */
    private synchronized void ParseTraderPosition(String result) {
        boolean isFound = false;
        if (result.indexOf("|") >= 0) {
            String[] rowsAll = result.split("\\|", -1);
            for (int row = 0; row <= rowsAll.length - 1; row++) {
                TraderPositionBeans tpBean = TraderPositionBeans.parse(rowsAll[row]);

                // In "All" mode, or with nothing selected, a record replaces the row with the same
                // trader and contract (compared ignoring case). Otherwise it is appended.
                if (getSelectedAccount().equalsIgnoreCase("") || getSelectedAccount().equalsIgnoreCase("All")) {
                    for (TraderPositionBeans np : rows) {
                        if (np.getTraders().equalsIgnoreCase(tpBean.getTraders()) && np.getContract().equalsIgnoreCase(tpBean.getContract())) {
                            isFound = true;
                            // indexOf finds the first equal element. Removing it and then adding
                            // at that index keeps the replaced row in the same position.
                            int index = rows.indexOf(np);
                            rows.remove(np);
                            rows.add(index, tpBean);
                            break;
                        } else {
                            isFound = false;
                        }
                    }
                    if (!isFound) {
                        rows.add(tpBean);
                    }
                } else {
                    // For a single account, only records whose trader equals the selected full
                    // account are kept, and matching uses the contract alone.
                    if (tpBean.getTraders().equalsIgnoreCase(getSelectedAccount())) {
                        for (TraderPositionBeans np : rows) {
                            if (np.getContract().equalsIgnoreCase(tpBean.getContract())) {
                                isFound = true;
                                int index = rows.indexOf(np);
                                rows.remove(np);
                                rows.add(index, tpBean);
                                break;
                            } else {
                                isFound = false;
                            }
                        }
                        if (!isFound) {
                            rows.add(tpBean);
                        }
                    }
                }
            }
        }

        // The count goes through format0digit and chooses between the singular "record" and the
        // plural "records".
        if (rows.size() <= 0) {
            common.gui.util.Util.setMessage(lblMessage, common.gui.util.MessageType.Normal, "No record found.");
        } else if (rows.size() == 1) {
            common.gui.util.Util.setMessage(lblMessage, common.gui.util.MessageType.Information, common.gui.util.Util.format0digit(rows.size() + "") + " record found.");
        } else {
            common.gui.util.Util.setMessage(lblMessage, common.gui.util.MessageType.Information, common.gui.util.Util.format0digit(rows.size() + "") + " records found.");
        }
        // The model is notified once, after all records are merged.
        model.fireTableDataChanged();
        table.repaint();

    }

    /**
     * Returns "" for no choice, "All" for the ALL entry, the shown number alone for an account
     * listed in full, else the prefix joined to the shown number, e.g. prefix "88" and item
     * "1234" give "881234".
     */
    public String getSelectedAccount() {
        if (cbAccountNo.getSelectedItem() == null) {
            return "";
        } else if (cbAccountNo.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
            return "";
        } else if (cbAccountNo.getSelectedItem().toString().trim().equalsIgnoreCase("ALL")) {
            return "All";
        } else {
            return LogsPMEX.fullAccount(cbAccountNo.getSelectedItem().toString().trim());
        }
    }
}
