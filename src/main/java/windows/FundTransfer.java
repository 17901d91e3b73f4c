/*
 * Shows a user's approved and available fund and each account's allocated fund, and sends a
 * request to transfer an amount to a chosen account. The constructor builds the components and
 * fills the account combo from LogsTC.accountAll. getFundAllocationInfo then calls the web service
 * on a worker thread, parses the "$", "|" and ";" separated reply into FundTransferBean objects
 * held in rows, and addRows copies them into the table model. Clicking a row or picking an account
 * shows that account's allocation, and typing an amount updates the remaining figure. The Transfer
 * button validates the inputs, checks the amount against the available fund and runs submitRequest
 * on another thread, which on success calls reset to empty the table and reload everything.
 */
package windows;

import Beans.FundTransferBean;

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

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import languages.LanguageCentre;

public class FundTransfer extends JPanel {

    private LanguageCentre languageCentre = new LanguageCentre();
    /**
     * Replaced by the table's own model in initTable. addRows and emptyTable add and remove rows
     * through this field, so the model and rows hold the same beans in the same order, index for
     * index.
     */
    DefaultTableModel model = new DefaultTableModel();
    /**
     * Beans parsed from the last load, in the order of the server reply. tableMousePressed looks
     * up a bean by the selected table row index, and emptyTable uses the list's size to know how
     * many model rows to remove.
     */
    private ArrayList<FundTransferBean> rows = new ArrayList<FundTransferBean>();
    /**
     * One pattern serves both directions. It parses the fourth field of each account row in the
     * server reply, and it formats the same Date back into the Fund Date column, so the table
     * shows the date in the reply's own layout.
     */
    private SimpleDateFormat dt = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");

    /**
     * initComponents has to run first, because every later step touches the components it creates.
     * The panel then hands itself to the Mediator singleton.
     */
    public FundTransfer() {
        initComponents();
        Mediator.getInstance().setFundTransfer(this);
        lblOrderHeader.setText("<html> <b> Fund Transfer and Allocation Summary </b> <html>");
        setAccounts();
        setForDocument();
        // This only starts a thread and returns at once, so initTable runs while the reply is
        // still being fetched.
        getFundAllocationInfo();
        initTable();
    }

    private void setAccounts() {

        // The keys of LogsTC.accountAll become the combo items. The same key array feeds
        // AutoCompleteSupport, which filters the editable combo's list as the user types.
        cbAccountNo.setModel(new DefaultComboBoxModel(LogsTC.accountAll.keySet().toArray()));
        AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(LogsTC.accountAll.keySet().toArray()));
    }

    private void setForDocument() {
        // The PIN field gets the NUMERIC document type with length 4, and the amount field gets
        // NUMERIC with length 10. The amount is later read with Long.parseLong after its commas
        // are stripped.
        txtPinCode.setDocument(DocumentType.NUMERIC, 4);
        txtFundTransfer.setDocument(DocumentType.NUMERIC, 10);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        lblMessage = new JLabel();
        jSeparator1 = new JSeparator();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        cbAccountNo = new JComboBox();
        jLabel4 = new JLabel();
        txtFundAllocated = new JTextField();
        txtAvailableFund = new JTextField();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        txtRemaining = new JTextField();
        btnTransfer = new JButton();
        lblPinCode = new JLabel();
        txtPinCode = new NxGPassword();
        txtFundTransfer = new NxGTextField();
        jLabel7 = new JLabel();
        txtApprovedFund = new JTextField();
        jPanel2 = new JPanel();
        scrollPane = new JScrollPane();
        table = new NxGTable();
        lblOrderHeader = new JLabel();
        jLabel1 = new JLabel();
        jSeparator2 = new JSeparator();
        jSeparator3 = new JSeparator();

        // With a null layout, every component is placed by the absolute setBounds calls below, so
        // moving or resizing anything means changing those numbers by hand. Only jPanel2 lays out
        // its child with a GroupLayout.
        setLayout(null);

        lblMessage.setText(" ");
        add(lblMessage);
        lblMessage.setBounds(20, 350, 510, 20);
        add(jSeparator1);
        jSeparator1.setBounds(0, 345, 730, 3);

        jPanel1.setBorder(BorderFactory.createTitledBorder(" Transfer Fund "));
        jPanel1.setLayout(null);

        jLabel2.setText("Available Fund");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(20, 50, 80, 22);

        jLabel3.setText("Account");
        jPanel1.add(jLabel3);
        jLabel3.setBounds(20, 80, 80, 22);

        // The combo is editable, so getSelectedItem can return typed text that is not one of the
        // account keys. The item listener and submitRequest both use whatever text is selected.
        cbAccountNo.setEditable(true);
        cbAccountNo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                cbAccountNoItemStateChanged(evt);
            }
        });
        jPanel1.add(cbAccountNo);
        cbAccountNo.setBounds(110, 80, 120, 22);

        jLabel4.setText("Fund Transfer");
        jPanel1.add(jLabel4);
        jLabel4.setBounds(20, 140, 80, 22);

        txtFundAllocated.setEditable(false);
        txtFundAllocated.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel1.add(txtFundAllocated);
        txtFundAllocated.setBounds(110, 110, 120, 22);

        txtAvailableFund.setEditable(false);
        txtAvailableFund.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel1.add(txtAvailableFund);
        txtAvailableFund.setBounds(110, 50, 120, 22);

        jLabel5.setText("Fund Allocated");
        jPanel1.add(jLabel5);
        jLabel5.setBounds(20, 110, 80, 22);

        jLabel6.setText("Remaining");
        jPanel1.add(jLabel6);
        jLabel6.setBounds(20, 170, 80, 22);

        txtRemaining.setEditable(false);
        txtRemaining.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel1.add(txtRemaining);
        txtRemaining.setBounds(110, 170, 120, 22);

        btnTransfer.setIcon(new ImageIcon(getClass().getResource("/Images/MenuFundTransfer.png"))); // NOI18N
        btnTransfer.setText("Transfer");
        btnTransfer.setName("FundTransfer -> btnTransfer");
        btnTransfer.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnTransferActionPerformed(evt);
            }
        });
        jPanel1.add(btnTransfer);
        btnTransfer.setBounds(110, 230, 120, 25);

        lblPinCode.setHorizontalAlignment(SwingConstants.LEFT);
        lblPinCode.setText("PIN");
        jPanel1.add(lblPinCode);
        lblPinCode.setBounds(20, 200, 80, 22);
        jPanel1.add(txtPinCode);
        txtPinCode.setBounds(110, 200, 120, 22);

        txtFundTransfer.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent evt) {
                txtFundTransferKeyReleased(evt);
            }
        });
        jPanel1.add(txtFundTransfer);
        txtFundTransfer.setBounds(110, 140, 120, 22);

        jLabel7.setText("Approved Fund");
        jPanel1.add(jLabel7);
        jLabel7.setBounds(20, 20, 80, 22);

        txtApprovedFund.setEditable(false);
        txtApprovedFund.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel1.add(txtApprovedFund);
        txtApprovedFund.setBounds(110, 20, 120, 22);

        add(jPanel1);
        jPanel1.setBounds(470, 70, 250, 270);

        jPanel2.setBorder(BorderFactory.createTitledBorder(" Transfer Allocation Summary "));

        // Four columns, which addRows fills with the trader, the account, the allocated amount as
        // a Long and the date string made by dt.
        table.setModel(new DefaultTableModel(
            new Object[][]{

            },
            new String[]{
                "Trader", "Account No", "Fund Allocated", "Fund Date"
            }) {

            // Indexed by column: Trader and Fund Date cells can be edited in the table, while
            // Account No and Fund Allocated cannot.
            boolean[] canEdit = new boolean[]{
                true, false, false, true
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        table.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
                tableMousePressed(evt);
            }
        });
        scrollPane.setViewportView(table);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE)
                .addGap(5, 5, 5))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
        );

        add(jPanel2);
        jPanel2.setBounds(10, 70, 450, 270);

        lblOrderHeader.setIcon(new ImageIcon(getClass().getResource("/Images/FundTransfer.png"))); // NOI18N
        lblOrderHeader.setText("-------");
        add(lblOrderHeader);
        lblOrderHeader.setBounds(28, 0, 360, 60);

        jLabel1.setBackground(new Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(4);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/Images/HeaderBG.png")));
        jLabel1.setOpaque(true);
        add(jLabel1);
        jLabel1.setBounds(0, 0, 730, 60);
        add(jSeparator2);
        jSeparator2.setBounds(0, 60, 730, 3);

        jSeparator3.setOrientation(SwingConstants.VERTICAL);
        add(jSeparator3);
        jSeparator3.setBounds(465, 90, 3, 230);
    }

    /**
     * Looks up the selected text in rows with a case-insensitive match and shows the first
     * matching bean's allocation. For example, typing "acc1" finds the bean whose account is
     * "ACC1". The field is cleared before the loop, so it stays blank when nothing matches.
     */
    private void cbAccountNoItemStateChanged(ItemEvent evt) {
        if (cbAccountNo.getSelectedItem() != null) {
            txtFundAllocated.setText("");
            String account = cbAccountNo.getSelectedItem() + "";
            for (Iterator<FundTransferBean> it = rows.iterator(); it.hasNext();) {
                FundTransferBean fundTransferBean = it.next();
                if (fundTransferBean.getAccount().equalsIgnoreCase(account)) {
                    txtFundAllocated.setText(Util.format0digit(fundTransferBean.getFundAllocated() + ""));
                    break;
                }
            }
        }
    }

    /**
     * Uses the selected view row as an index into rows, which lines up because addRows adds beans
     * in list order. Selecting the account in the combo also fires its item listener, and the
     * allocation is then set directly from the bean.
     */
    private void tableMousePressed(MouseEvent evt) {
        if (table.getSelectedRow() >= 0) {
            FundTransferBean b = rows.get(table.getSelectedRow());
            cbAccountNo.setSelectedItem(b.getAccount());
            txtFundAllocated.setText(Util.format0digit(b.getFundAllocated() + ""));
        }
    }

    /**
     * Recomputes Remaining on every key release as the available fund minus the entered amount,
     * with commas removed before parsing. For example, an available fund of "1,500,000" and an
     * entry of "250000" give 1500000 - 250000 = 1250000, shown through Util.format0digit. An empty
     * entry counts as 0, so Remaining equals Available, and an amount above the available fund
     * gives a negative figure. If no available fund has loaded, Remaining is cleared and nothing
     * is parsed.
     */
    private void txtFundTransferKeyReleased(KeyEvent evt) {
        String af = txtAvailableFund.getText().replaceAll(",", "");
        if (af.trim().length() < 1) {
            txtRemaining.setText("");
            return;
        }
        long availableFund = Long.parseLong(af);

        String ft = txtFundTransfer.getText().replaceAll(",", "");
        long fundTransfer = ft.trim().length() < 1 ? 0 : Long.parseLong(ft);

        long rem = availableFund - fundTransfer;

        txtRemaining.setText(Util.format0digit(rem + ""));
    }

    private void btnTransferActionPerformed(ActionEvent evt) {

        // isValidInput has already confirmed that both text fields are non-blank, so the two
        // parses below get non-empty strings.
        if (isValidInput()) {

            String af = txtAvailableFund.getText().replaceAll(",", "");
            long availableFund = Long.parseLong(af);

            String ft = txtFundTransfer.getText().replaceAll(",", "");
            long fundTransfer = Long.parseLong(ft);

            // Equal amounts pass. With 1,000 available, a transfer of 1000 is submitted, while
            // 1001 shows the error and returns focus to the amount field.
            if (fundTransfer > availableFund) {
                Util.setMessage(lblMessage, MessageType.Error, "You cannot Transfer fund more then available fund(" + txtAvailableFund.getText() + ")");
                txtFundTransfer.requestFocus();
            } else
                submitRequest();
        }

    }

    /**
     * Runs the load on a new thread each time it is called, both from the constructor and from
     * reset. The reply is split on "$" into a fund part, "approved;available", and an account part
     * of "|" separated rows, each "trader;account;fundAllocated;fundDate". The split limit of -1
     * keeps trailing empty pieces, and any row piece without ";" is skipped.
     */
    private void getFundAllocationInfo() {
        new Thread(new Runnable() {

            public void run() {
                txtAvailableFund.setText("");
                Util.setMessage(lblMessage, MessageType.Loading, "Loading information");

                try {

                    // Loading Fund
                    String result = WebService.getInstance().getPort().getInfo(EncryptDecrypt.getInstance().EncryptText(LogCommon.UserID), "FundAllocationInfo=", "");

                    Mediator.getInstance().println("FundAllocationInfo = " + result);

                    // A reply without "$" is treated as having no data and only sets the "No
                    // record found" message.
                    if (result.indexOf("$") >= 0) {
                        String[] data = result.split("\\$", -1);
                        if (data.length > 0) {

                            // FundInfo includes ApprovedFund;Availablefunds
                            String fundInfo = data[0];

                            // AccountInfo includes Trader;Account;FundAllocated;FundDate
                            String accountInfo = data[1];

                            // Loading Fund
                            if (fundInfo.indexOf(";") >= 0) {
                                // fund[0] goes to Approved Fund and fund[1] to Available Fund,
                                // both formatted with Util.format0digit. Available Fund is later
                                // stripped of commas and parsed as a long.
                                String[] fund = fundInfo.split("\\;", -1);
                                if (fund.length > 0) {
                                    txtApprovedFund.setText(Util.format0digit(fund[0]));
                                    txtAvailableFund.setText(Util.format0digit(fund[1]));
                                }
                            } else//error occurs by server
                            if (fundInfo.indexOf("Exception") >= 0) {
                                Util.setMessage(lblMessage, MessageType.Error, "Error in loading Available Fund");
                            }

                            // Loading Account Fund
                            if (accountInfo.indexOf("|") >= 0) {
                                // Account rows are parsed only when this part contains "|". Each
                                // bean gets its amount from Long.parseLong and its date from dt. A
                                // failure in either jumps to the catch block and leaves the beans
                                // already added in rows.
                                String[] fundRow = accountInfo.split("\\|", -1);
                                for (int i = 0; i < fundRow.length; i++) {
                                    String rowData = fundRow[i];
                                    if (rowData.indexOf(";") >= 0) {
                                        String[] row = rowData.split("\\;", -1);
                                        if (row.length > 0) {
                                            FundTransferBean b = new FundTransferBean();

                                            b.setTrader(row[0]);
                                            b.setAccount(row[1]);
                                            b.setFundAllocated(Long.parseLong(row[2]));
                                            b.setFundDate(dt.parse(row[3]));

                                            rows.add(b);
                                        }
                                    }
                                }
                            } else
                            if (fundInfo.indexOf("Exception") >= 0) {
                                Util.setMessage(lblMessage, MessageType.Error, "Error in loading Account Fund");
                            }
                        } else
                            Util.setMessage(lblMessage, MessageType.Error, "Error in loading data");
                    } else
                        Util.setMessage(lblMessage, MessageType.Information, "No record found");

                    // This check runs after all of the above and replaces whatever message they
                    // set. A reply that is exactly "Exception" shows the error, and anything else
                    // clears the label.
                    if (result.equalsIgnoreCase("Exception"))
                        Util.setMessage(lblMessage, MessageType.Error, "Error in loading Available Fund");
                    else
                        Util.setMessage(lblMessage, MessageType.EMPTY, "");


                } catch (Exception ex) {
                    Util.setMessage(lblMessage, MessageType.Error, "Error in loading Available Fund");
                    ex.printStackTrace();
                    Mediator.getInstance().WriteExceptionInClientMachine(ex);
                }

                // This call sits outside the try, so the table is filled with whatever was parsed
                // even when loading failed part way.
                addRows();

            }
        }).start();

    }

    /**
     * Points the model field at the table's own DefaultTableModel and centres the header text. It
     * also installs FundTransferRender for every Object-typed cell and fixes the row height and
     * column order.
     */
    private void initTable() {
        ((JLabel) table.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        model = (DefaultTableModel) table.getModel();
        table.setModel(model);
        table.setDefaultRenderer(Object.class, new FundTransferRender());
        table.setRowHeight(18);
        table.getTableHeader().setReorderingAllowed(false);
        table.setColumnControlVisible(false);
    }

    /**
     * Adds one model row per bean in list order. It then refreshes through tableDataChange, which
     * moves the refresh onto the event dispatch thread when called from the loader thread.
     */
    private void addRows() {
        for (int i = 0; i < rows.size(); i++) {
            FundTransferBean bean = rows.get(i);
            model.addRow(new Object[]{bean.getTrader(), bean.getAccount(), bean.getFundAllocated(), dt.format(bean.getFundDate())});
        }
        tableDataChange();
    }

    /**
     * Runs the same refresh sequence either way: directly when already on the event dispatch
     * thread, and otherwise queued with invokeLater so it runs there.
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
     * Checks run in a fixed order and stop at the first failure, which shows its message and moves
     * focus to that field. The order is: available fund loaded, account selected and non-blank,
     * amount entered, PIN entered. The amount is not compared with the available fund here;
     * btnTransferActionPerformed does that.
     */
    private boolean isValidInput() {
        boolean isValid = false;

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
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Called from submitRequest's worker thread after a successful transfer. The table and rows
     * are emptied before the reload starts, so the new reply is not appended to the old rows. The
     * input and display fields are then cleared.
     */
    private void reset() {
        emptyTable();
        getFundAllocationInfo();
        txtApprovedFund.setText("");
        txtAvailableFund.setText("");
        cbAccountNo.setSelectedItem("");
        txtFundAllocated.setText("");
        txtFundTransfer.setText("");
        txtRemaining.setText("");
        txtPinCode.setText("");
    }

    /**
     * Removes the first model row once per bean, which empties the model as long as its row count
     * matches rows.size(). rows is cleared only after the loop, so its size is still available
     * during it.
     */
    private void emptyTable() {
        for (int i = 0; i < rows.size(); i++) {
            model.removeRow(0);
        }
        rows.clear();
        tableDataChange();
    }

    /**
     * The transfer is sent on its own thread, and the button is disabled until a reply arrives. If
     * the call throws, the catch block enables the button again.
     */
    private void submitRequest() {
        // The account and PIN are read from the components on the worker thread and, with the user
        // ID, passed through EncryptText. The amount is sent as typed.
        new Thread(new Runnable() {

            public void run() {
                Util.setMessage(lblMessage, MessageType.Loading, "Please wait while we are processing your request...");
                btnTransfer.setEnabled(false);

                String userId = EncryptDecrypt.getInstance().EncryptText(LogCommon.UserID);
                String account = EncryptDecrypt.getInstance().EncryptText(cbAccountNo.getSelectedItem() + "");
                String PIN = EncryptDecrypt.getInstance().EncryptText(txtPinCode.getText());
                String fund = txtFundTransfer.getText();

                try {

                    // "FundTransfer" is passed as the request type argument of
                    // getAccountStatement.
                    String result = WebService.getInstance().getPort().getAccountStatement(userId, account, PIN, fund, "FundTransfer");

                    Mediator.getInstance().println("FundTransfer = " + result);

                    btnTransfer.setEnabled(true);

                    // Each known reply code maps to its own message, and some also move focus to
                    // the field concerned. Only "FundTransfer" counts as success and triggers
                    // reset. Any other reply leaves the loading message shown.
                    if (result.equalsIgnoreCase("Error")) {
                        Util.setMessage(lblMessage, MessageType.Error, "Server is not avaiable");
                    } else if (result.equalsIgnoreCase("Exception")) {
                        Util.setMessage(lblMessage, MessageType.Error, "Your request is not fulfill at this time");
                    } else if (result.equalsIgnoreCase("InvalidFund")) {
                        Util.setMessage(lblMessage, MessageType.Error, "Provided fund figure is not correct");
                    } else if (result.equalsIgnoreCase("AccountNotAssign")) {
                        Util.setMessage(lblMessage, MessageType.Error, "Account(" + cbAccountNo.getSelectedItem() + ") is not assigned to you, please select correct Account No");
                        cbAccountNo.requestFocus();
                    } else if (result.equalsIgnoreCase("InvalidPIN")) {
                        Util.setMessage(lblMessage, MessageType.Error, "Your provided PIN is invalid");
                        txtPinCode.requestFocus();
                    } else if (result.equalsIgnoreCase("FundNotAvaialable")) {
                        Util.setMessage(lblMessage, MessageType.Error, "your Account No does not have sufficient funds");
                        txtFundTransfer.requestFocus();
                    } else if (result.equalsIgnoreCase("FundTransfer")) {

                        Util.setMessage(lblMessage, MessageType.Sussess, "Your request Fund have been transferred");
                        reset();
                    }

                } catch (Exception ex) {
                    Util.setMessage(lblMessage, MessageType.Error, "Error in submitting request");
                    btnTransfer.setEnabled(true);
                    Mediator.getInstance().WriteExceptionInClientMachine(ex);
                }



            }
        }).start();
    }
    /**
     * All of these components are created in initComponents, and cbAccountNo is the only public
     * one.
     */
    private JButton btnTransfer;
    public JComboBox cbAccountNo;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JLabel lblMessage;
    private JLabel lblOrderHeader;
    private JLabel lblPinCode;
    private JScrollPane scrollPane;
    private NxGTable table;
    private JTextField txtApprovedFund;
    private JTextField txtAvailableFund;
    private JTextField txtFundAllocated;
    private NxGTextField txtFundTransfer;
    private NxGPassword txtPinCode;
    private JTextField txtRemaining;
}
