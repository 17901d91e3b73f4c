/*
 * A Swing panel that looks up the accounts behind an entered account number, lets the user pick
 * one in a table, and sends a fund transfer from it with a PIN. Pressing Get runs a web service
 * lookup on a worker thread, splits the reply into beans and hands them to the event thread, which
 * rebuilds the rows list and the table model together. Clicking a row copies its details and
 * balance into the transfer form, and typing an amount updates the remaining figure. Transfer
 * validates the form, checks the amount against the balance, then encrypts and submits on another
 * thread and reports the reply.
 */
package windows.bipl;

import Beans.FundTransferBIPLBean;

import CATALYST.Socket.EncryptDecrypt;

import CustomComponent.DocumentType;
import CustomComponent.NxGPassword;
import CustomComponent.NxGTextField;

import TallaTro.Mediator;

import RalviNia.FundTransferRender;

import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.component.NxGTable;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import languages.LanguageCentre;

public class FundTransferBIPL extends JPanel {

    private LanguageCentre languageCentre = new LanguageCentre();
    /**
     * Replaced in initTable by the model that initComponents put on the table, so every addRow and
     * removeRow acts on what is displayed.
     */
    DefaultTableModel model = new DefaultTableModel();
    /**
     * Beans in the same order as the table model's rows, so a selected row index also indexes this
     * list; addRows and emptyTable keep the two in step.
     */
    private ArrayList<FundTransferBIPLBean> rows = new ArrayList<>();
    private SimpleDateFormat dt = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");

    public FundTransferBIPL() {
        // Components must exist before anything below touches them; initTable reads the model
        // created here.
        initComponents();
        Mediator.getInstance().setFundTransferBIPL(this);
        lblOrderHeader.setText("<html> <b> Fund Transfer and Account Information </b> <html>");
        setAccounts();
        setForDocument();
        initTable();
    }

    private void setAccounts() {
        // The combo's items and the autocomplete list are both built from the keys of the same
        // map, so typed suggestions match the dropdown entries.
        cbAccountNo.setModel(new DefaultComboBoxModel(LogsTC.accountAll.keySet().toArray()));

        AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(LogsTC.accountAll.keySet().toArray()));
    }

    private void setForDocument() {
        // The PIN takes at most 4 digits and the amount at most 10, so the largest amount,
        // 9,999,999,999, still fits in the long used by the handlers.
        txtPinCode.setDocument(DocumentType.NUMERIC, 4);
        txtFundTransfer.setDocument(DocumentType.NUMERIC, 10);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblMessage = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtAvailableFund = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtRemaining = new javax.swing.JTextField();
        btnTransfer = new javax.swing.JButton();
        lblPinCode = new javax.swing.JLabel();
        txtPinCode = new NxGPassword();
        txtFundTransfer = new NxGTextField();
        jLabel5 = new javax.swing.JLabel();
        txtAccount = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        txtCNIC = new javax.swing.JTextField();
        txtTitle = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        table = new NxGTable();
        lblOrderHeader = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        jSeparator3 = new javax.swing.JSeparator();
        jLabel3 = new javax.swing.JLabel();
        cbAccountNo = new javax.swing.JComboBox<>();
        btnGet = new javax.swing.JButton();

        // Null layout: every component is placed by its explicit setBounds call, so moving one
        // means editing its coordinates.
        setLayout(null);

        lblMessage.setText(" ");
        add(lblMessage);
        lblMessage.setBounds(20, 350, 510, 20);
        add(jSeparator1);
        jSeparator1.setBounds(0, 345, 730, 3);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(" Transfer Fund "));
        jPanel1.setLayout(null);

        jLabel2.setText("Available Fund");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(20, 110, 80, 22);

        jLabel4.setText("Transfer Amount");
        jPanel1.add(jLabel4);
        jLabel4.setBounds(20, 140, 90, 22);

        txtAvailableFund.setEditable(false);
        txtAvailableFund.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jPanel1.add(txtAvailableFund);
        txtAvailableFund.setBounds(110, 110, 120, 22);

        jLabel6.setText("Remaining");
        jPanel1.add(jLabel6);
        jLabel6.setBounds(20, 170, 80, 22);

        txtRemaining.setEditable(false);
        txtRemaining.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jPanel1.add(txtRemaining);
        txtRemaining.setBounds(110, 170, 120, 22);

        btnTransfer.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/MenuFundTransfer.png"))); // NOI18N
        btnTransfer.setText("Transfer");
        btnTransfer.setName("FundTransfer -> btnTransfer");
        btnTransfer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTransferActionPerformed(evt);
            }
        });
        jPanel1.add(btnTransfer);
        btnTransfer.setBounds(110, 230, 120, 25);

        lblPinCode.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblPinCode.setText("PIN Code");
        jPanel1.add(lblPinCode);
        lblPinCode.setBounds(20, 200, 80, 22);
        jPanel1.add(txtPinCode);
        txtPinCode.setBounds(110, 200, 120, 22);

        txtFundTransfer.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtFundTransferKeyReleased(evt);
            }
        });
        jPanel1.add(txtFundTransfer);
        txtFundTransfer.setBounds(110, 140, 120, 22);

        jLabel5.setText("From Account");
        jPanel1.add(jLabel5);
        jLabel5.setBounds(20, 50, 80, 22);

        txtAccount.setEditable(false);
        jPanel1.add(txtAccount);
        txtAccount.setBounds(110, 50, 120, 22);

        jLabel7.setText("CNIC");
        jPanel1.add(jLabel7);
        jLabel7.setBounds(20, 80, 80, 22);

        txtCNIC.setEditable(false);
        jPanel1.add(txtCNIC);
        txtCNIC.setBounds(110, 80, 120, 22);

        txtTitle.setEditable(false);
        jPanel1.add(txtTitle);
        txtTitle.setBounds(110, 20, 120, 22);

        jLabel8.setText("Title");
        jPanel1.add(jLabel8);
        jLabel8.setBounds(20, 20, 80, 22);

        add(jPanel1);
        jPanel1.setBounds(470, 70, 250, 270);

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(" Account Information "));

        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title", "Account No", "CNIC", "Status", "Balance"
            }
        ) {
            // All five columns are read-only; isCellEditable looks up this array by column index.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                tableMousePressed(evt);
            }
        });
        scrollPane.setViewportView(table);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE)
                .addGap(5, 5, 5))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE)
        );

        add(jPanel2);
        jPanel2.setBounds(10, 110, 450, 230);

        lblOrderHeader.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/FundTransfer.png"))); // NOI18N
        lblOrderHeader.setText("-------");
        add(lblOrderHeader);
        lblOrderHeader.setBounds(28, 0, 360, 60);

        jLabel1.setBackground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/HeaderBG.png"))); // NOI18N
        jLabel1.setOpaque(true);
        add(jLabel1);
        jLabel1.setBounds(0, 0, 730, 60);
        add(jSeparator2);
        jSeparator2.setBounds(0, 60, 730, 3);

        jSeparator3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        add(jSeparator3);
        jSeparator3.setBounds(465, 90, 3, 230);

        jLabel3.setText("Account No");
        add(jLabel3);
        jLabel3.setBounds(20, 80, 70, 23);

        // Editable, so the user can type an account number that is not in the list;
        // btnGetActionPerformed and isValidInput check the typed text rather than a selected
        // entry.
        cbAccountNo.setEditable(true);
        cbAccountNo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbAccountNoItemStateChanged(evt);
            }
        });
        add(cbAccountNo);
        cbAccountNo.setBounds(90, 80, 240, 23);

        btnGet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/get.png"))); // NOI18N
        btnGet.setText("Get");
        btnGet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGetActionPerformed(evt);
            }
        });
        add(btnGet);
        btnGet.setBounds(350, 80, 100, 23);
    }// </editor-fold>//GEN-END:initComponents

    private void cbAccountNoItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbAccountNoItemStateChanged
    }//GEN-LAST:event_cbAccountNoItemStateChanged

    private void tableMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMousePressed
        // A press outside any row leaves the selection at -1, and the form is left untouched.
        if (table.getSelectedRow() >= 0 ){
            FundTransferBIPLBean b = rows.get(table.getSelectedRow());
            
            txtTitle.setText(b.getAccountTitle());
            txtAccount.setText(b.getAccount());
            txtCNIC.setText(b.getCNIC());
            // The balance is shown formatted; the key and transfer handlers strip commas from this
            // text before parsing it.
            txtAvailableFund.setText(Util.format0digit(b.getBalance()));
        }
    }//GEN-LAST:event_tableMousePressed

    private void txtFundTransferKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFundTransferKeyReleased
        // An empty available fund means no row has been picked, so the remaining field is cleared
        // rather than parsing an empty string.
        String af = txtAvailableFund.getText().replaceAll(",", "");
        if (af.trim().length() < 1) {
            txtRemaining.setText("");
            return;
        }
            long availableFund = Long.parseLong(af);
        String ft = txtFundTransfer.getText().replaceAll(",", "");
            // A blank amount counts as 0. Example: available "12,500" becomes 12500, amount "2000"
            // leaves 10500, shown formatted; an amount above the balance gives a negative figure
            // here, and the transfer handler blocks that case.
            long fundTransfer = ft.trim().length() < 1 ? 0 : Long.parseLong(ft);
         long rem = availableFund - fundTransfer;
         txtRemaining.setText(Util.format0digit(""+rem));
    }//GEN-LAST:event_txtFundTransferKeyReleased

    private void btnTransferActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTransferActionPerformed
        // isValidInput guarantees both texts are non-blank before they are parsed.
        if (isValidInput()) {
            String af = txtAvailableFund.getText().replaceAll(",", "");
            long availableFund = Long.parseLong(af);
            String ft = txtFundTransfer.getText().replaceAll(",", "");
            long fundTransfer = Long.parseLong(ft);
            
            // Example: available 5,000 and amount 6000 gives 6000 > 5000, so the error is shown
            // and nothing is submitted; an amount equal to the balance is allowed.
            if (fundTransfer > availableFund) {
                Util.setMessage(lblMessage, MessageType.Error, "You cannot Transfer fund more then available fund(" + txtAvailableFund.getText() +")");
                txtFundTransfer.requestFocus();
            } else {
                submitRequest();
            }
        }
    }//GEN-LAST:event_btnTransferActionPerformed

    private void btnGetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGetActionPerformed
        // A null item and a blank typed entry get the same message; only a non-blank value starts
        // the lookup.
        if (cbAccountNo.getSelectedItem() == null) {
            Util.setMessage(lblMessage, MessageType.Error, "Please select Account No");
            cbAccountNo.requestFocus();
        } else if (cbAccountNo.getSelectedItem().toString().trim().length() <= 0) {
            Util.setMessage(lblMessage, MessageType.Error, "Please select Account No");
            cbAccountNo.requestFocus();
        } else {
            getCustomerAllAccount();
        }
    }//GEN-LAST:event_btnGetActionPerformed

    /**
     * The lookup runs on a new thread so the web service call does not block the UI. The rows found
     * are handed to the event thread, which replaces the table's rows with them.
     */
    private void getCustomerAllAccount() {
        new Thread(new Runnable() {

            public void run() {
                // The balance is cleared before loading, so the transfer cannot use a figure from
                // the previous lookup until a new row is picked.
                txtAvailableFund.setText("");
                Util.setMessage(lblMessage, MessageType.Loading, "Loading information");
                // Rows are gathered in a local list and not in rows, so the worker thread never
                // changes the list the table reads from.
                final ArrayList<FundTransferBIPLBean> found = new ArrayList<>();

                try {
                    String result = WebService.getInstance().getPort().getInfo(EncryptDecrypt.getInstance().EncryptText(LogCommon.UserID), "GetCustomerAllAccounts=", cbAccountNo.getSelectedItem().toString());
                    Mediator.getInstance().println("GetCustomerAllAccounts = " + result);

                    // Only a reply containing '|' is parsed. Example: "T;1;2;S;9" has no '|' and
                    // is reported as no record, while "T;1;2;S;9|" yields one row, the empty entry
                    // after the '|' being skipped because it has no ';'.
                    if (result.indexOf("|") >= 0) {
                        // The limit of -1 keeps trailing empty entries instead of dropping them;
                        // entries without ';' are skipped below.
                        String[] data = result.split("\\|", -1);

                        for (String rowData : data) {
                            if (rowData.contains(";")) {
                                // Each entry must hold at least five fields in the order title,
                                // account, CNIC, status, balance; a shorter entry throws and lands
                                // in the catch below.
                                String[] row = rowData.split("\\;", -1);

                                FundTransferBIPLBean b = new FundTransferBIPLBean();
                                b.setAccountTitle(row[0]);
                                b.setAccount(row[1]);
                                b.setCNIC(row[2]);
                                b.setStatus(row[3]);
                                b.setBalance(row[4]);
                                found.add(b);
                            }
                        }
                        Util.setMessage(lblMessage, MessageType.EMPTY, "");
                    } else {
                        Util.setMessage(lblMessage, MessageType.Information, "No record found");
                    }
                } catch (Exception ex) {
                    // On failure, rows parsed before the exception are still in found and are
                    // shown below.
                    Util.setMessage(lblMessage, MessageType.Error, "Error in loading");
                    ex.printStackTrace();
                    Mediator.getInstance().WriteExceptionInClientMachine(ex);
                }

                // The collected rows are shown whether or not the call succeeded.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        // drop rows of an earlier lookup so they are not added twice
                        emptyTable();
                        rows.addAll(found);
                        addRows();
                    }
                });
            }
        }).start();
    }

    /**
     * Runs after initComponents so the table and its model already exist.
     */
    private void initTable() {
        ((JLabel) table.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The table's own model is kept in the field, so addRows and emptyTable write to the
        // displayed data.
        model = (DefaultTableModel) table.getModel();
        table.setModel(model);
        // One renderer is used for every column whose class resolves to Object.
        table.setDefaultRenderer(Object.class, new FundTransferRender());
        table.setRowHeight(18);
        // Columns cannot be dragged, so they stay in the order addRows fills them.
        table.getTableHeader().setReorderingAllowed(false);

        table.setColumnControlVisible(false);
    }

    /**
     * Appends each bean in rows, in list order, as a row in the column order Title, Account No,
     * CNIC, Status, Balance; callers replace rows first so the model ends up mirroring the list.
     */
    private void addRows() {
        for (int i = 0; i < rows.size(); i++) {
            FundTransferBIPLBean bean = rows.get(i);
            model.addRow(new Object[]{
                        bean.getAccountTitle(),
                        bean.getAccount(),
                        bean.getCNIC(),                    
                        bean.getStatus(),
                        bean.getBalance() });
        }

        // The table is refreshed only once, after every row is added.
        tableDataChange();
    }

    /**
     * Refreshes the table on the event thread: directly if already there, otherwise by queuing the
     * same steps for later.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            model.fireTableDataChanged();
            table.addNotify();
            table.repaint();
            table.packAll();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    model.fireTableDataChanged();
                    table.addNotify();
                    table.repaint();
                    table.packAll();
                }
            });
        }
    }

    /**
     * Checks run in order and stop at the first failure, which sets a message and moves focus to
     * the offending field; true is returned only when every check passes.
     */
    private boolean isValidInput() {
        boolean isValid = false;

        // An empty available fund means no account row has been picked from the table.
        if (txtAvailableFund.getText().trim().length() < 1) {
            Util.setMessage(lblMessage, MessageType.Information, "Fund not Available");
            txtAvailableFund.requestFocus();
        } else if (cbAccountNo.getSelectedItem() == null) {
            Util.setMessage(lblMessage, MessageType.Information, "Please select Account No");
            cbAccountNo.requestFocus();
        } else if (cbAccountNo.getSelectedItem().toString().trim().length() < 1) {
            Util.setMessage(lblMessage, MessageType.Information, "Please select Account No");
            cbAccountNo.requestFocus();
        } else if (txtFundTransfer.getText().trim().length() < 1) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter fund transfer amount");
            txtFundTransfer.requestFocus();
        } else if (txtPinCode.getText().trim().length() < 1) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter PIN");
            txtPinCode.requestFocus();
        }  else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Called after a successful transfer; clears the table, the list and every input so the next
     * transfer starts from a new lookup.
     */
    private void reset() {
        emptyTable();

        txtTitle.setText("");
        txtAccount.setText("");
        txtCNIC.setText("");
        txtAvailableFund.setText("");
        // Setting a blank item makes btnGetActionPerformed and isValidInput treat the combo as
        // unselected.
        cbAccountNo.setSelectedItem("");
        txtFundTransfer.setText("");
        txtRemaining.setText("");
        txtPinCode.setText("");
    }

    /**
     * Removes row 0 once per bean, which empties the model as long as the model holds exactly as
     * many rows as the list; the list is cleared only after the loop, since the loop bound reads
     * its size.
     */
    private void emptyTable() {
        for (int i = 0; i < rows.size(); i++) {
            model.removeRow(0);
        }

        rows.clear();

        tableDataChange();
    }

    private void submitRequest() {

        // Runs on a worker thread so the web service call does not block the UI while the transfer
        // is processed.
        new Thread(new Runnable() {

            public void run() {
                Util.setMessage(lblMessage, MessageType.Loading, "Please wait while we are processing your request...");
                // Disabled while the request is pending so a second press cannot submit the same
                // transfer again; both the reply and the exception paths enable it again.
                btnTransfer.setEnabled(false);

                String transferAccount = txtAccount.getText();

                String userId = EncryptDecrypt.getInstance().EncryptText(LogCommon.UserID);
                // The source and destination are joined with '|' and encrypted as one value: the
                // combo entry first, then the account copied from the table row.
                String account = EncryptDecrypt.getInstance().EncryptText(cbAccountNo.getSelectedItem() + "|" + transferAccount);
                String PIN = EncryptDecrypt.getInstance().EncryptText(txtPinCode.getText());
                // The amount is sent as typed, unencrypted, unlike the user ID, accounts and PIN.
                String fund = txtFundTransfer.getText();

                try {
                    String result = WebService.getInstance().getPort().getAccountStatement(userId, account, PIN, fund, "FundTransferBIPL");
                    Mediator.getInstance().println("FundTransferBIPL = " + result);
                    
                    btnTransfer.setEnabled(true);

                    // A "false|" reply is checked first and its text after the first '|' is shown
                    // as given. Example: "false|Limit exceeded" splits into "false" and "Limit
                    // exceeded", and the second part is shown.
                    if (result.contains("false|")) {
                        String reString = result.split("\\|", -1)[1];
                        Util.setMessage(lblMessage, MessageType.Error, reString);
                    } else if (result.contains("InvalidFund")) {
                        Util.setMessage(lblMessage, MessageType.Error, "Invalid Fund amount");
                    } else if (result.contains("AccountNotAssign")) {
                         Util.setMessage(lblMessage, MessageType.Error, "Account not assigned");
                    } else if (result.contains("InvalidPIN")) {
                        Util.setMessage(lblMessage, MessageType.Error, "Invalid PIN code");
                    } else if (result.equalsIgnoreCase("true")) {

                        reset();

                        Util.setMessage(lblMessage, MessageType.Sussess, "Your request Fund have been transferred");

                    }
                } catch (Exception ex) {
                    // The button is enabled again here too, since the exception skips the enable
                    // call in the try block.
                    btnTransfer.setEnabled(true);
                    Util.setMessage(lblMessage, MessageType.Error, "Error in submitting request");
                    Mediator.getInstance().WriteExceptionInClientMachine(ex);
                }
            }
        }).start();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnGet;
    private javax.swing.JButton btnTransfer;
    /**
     * Public, unlike the other components, so it can be reached from outside the panel.
     */
    public javax.swing.JComboBox cbAccountNo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JLabel lblOrderHeader;
    private javax.swing.JLabel lblPinCode;
    private javax.swing.JScrollPane scrollPane;
    private NxGTable table;
    private javax.swing.JTextField txtAccount;
    private javax.swing.JTextField txtAvailableFund;
    private javax.swing.JTextField txtCNIC;
    private NxGTextField txtFundTransfer;
    private NxGPassword txtPinCode;
    private javax.swing.JTextField txtRemaining;
    private javax.swing.JTextField txtTitle;
    // End of variables declaration//GEN-END:variables
}
