/*
 * A modal-style confirmation window that lists the orders about to be sent at market rate for one
 * account, and separately the orders that cannot be sent because they are already outstanding; it
 * then asks for a PIN before sending. The constructor copies both input lists, fills the two table
 * models through removeRow and addRows, and collapses the lower section when there are no
 * outstanding orders. Pressing Execute moves the pending orders into a static queue, stores the
 * PIN in a static field and sends the first order through SendLiquidateAllOrder. Each later call
 * of that static method sends one more order until the queue is empty. Option records which button
 * closed the window.
 */
package Watches;

import Beans.OrderBean;

import CustomComponent.ForgetMouseListner;
import CustomComponent.MyOptionPane;

import TallaTro.Mediator;

import RalviNia.LiquidateAllOrderRender;

import common.gui.component.JTextFieldFilter;
import common.gui.component.NxGDialogBox;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;

import kse.util.LogsKSE;

public class LiquidateAllOrderDialog extends NxGDialogBox {

    /**
     * Both models are replaced in the constructor by the tables' own models, so these initial
     * instances are never shown.
     */
    DefaultTableModel executeModel = new DefaultTableModel();
    DefaultTableModel outstandingModel = new DefaultTableModel();
    /**
     * Starts at 1 and only Execute sets 0, so closing the window any other way leaves the Decline
     * value.
     */
    public int Option = 1; // 0 = Execute All; & 1 = Decline
    /**
     * Per-instance copy of the orders to send; it is emptied once Execute has handed them to the
     * static queue.
     */
    private ArrayList<OrderBean> executelist = new ArrayList<OrderBean>();
    /**
     * Static queue shared by all instances; SendLiquidateAllOrder consumes it from the front, one
     * order per call.
     */
    private static ArrayList<OrderBean> sendOrderlist = new ArrayList<OrderBean>();
    /**
     * Static, so building a new dialog clears whatever an earlier instance left here.
     */
    private static ArrayList<OrderBean> outstandinglist = new ArrayList<OrderBean>();
    /**
     * Set on Execute and attached to every order sent from the queue, including orders sent by
     * later static calls after this dialog is gone.
     */
    private static String pin = "";

    /** Creates new form LiquidateAllOrderDialog */
    public LiquidateAllOrderDialog(java.awt.Frame parent, String account, ArrayList<OrderBean> exeList, ArrayList<OrderBean> outList) {
        // initComponents must run before anything else below, because every widget field is
        // created there.
        super(parent, true);
        initComponents();
        this.setTitle("Liquidate All Collaterals");
        lblOrderHeader.setText("<html>Following scrip will be liquidated at Market Rate for Account Number: <b>'" + account + "'</b>.<html>");

        //for execute order
        executelist.clear();
        // addAll copies the references, so clearing executelist later does not empty the caller's
        // exeList.
        executelist.addAll(exeList);

        //for Outstanding Order
        outstandinglist.clear();
        outstandinglist.addAll(outList);

        // Take the models that initComponents installed, so that addRows fills the tables actually
        // on screen.
        executeModel = (DefaultTableModel) tblExecute.getModel();
        outstandingModel = (DefaultTableModel) tblOutstanding.getModel();
        ((JLabel) tblExecute.getTableHeader().getDefaultRenderer()).
                setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        ((JLabel) tblOutstanding.getTableHeader().getDefaultRenderer()).
                setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        setTableColumnWidth();
        // Clear any rows first, then fill from the two lists; setTableColumnWidth only touches
        // column widths, so its place in this order does not matter.
        removeRow();
        addRows();
        // With no outstanding orders, the lower section is hidden and pnlOrder grows into its
        // space: 189 (panel) + 50 (header) + 4 = 243, so a height of 188 becomes 431 and, starting
        // at y=60, reaches 491, just above the separator at 492.
        if (outstandinglist.size() <= 0)
        {
            pnlOutstanding.setVisible(false);
            tblOutstanding.setVisible(false);
            lblOutstandingHeader.setVisible(false);
            sepMiddle.setVisible(false);
            java.awt.Rectangle rec = pnlOrder.getBounds();
            int hei = pnlOutstanding.getBounds().height + lblOutstandingHeader.getBounds().height;
            rec.height = rec.height + hei + 4;
            pnlOrder.setBounds(rec);
        }
        tblExecute.setModel(executeModel);
        // Both tables use the same renderer type for every Object column, which covers all five
        // string columns.
        tblExecute.setDefaultRenderer(Object.class, new LiquidateAllOrderRender());
        tblOutstanding.setModel(outstandingModel);
        tblOutstanding.setDefaultRenderer(Object.class, new LiquidateAllOrderRender());
        tblOutstanding.setRowHeight(18);
        tblExecute.setRowHeight(18);

        lblForgetPinCode.setForeground(MyColors.ForgotPincodeFG);
        lblForgetPinCode.setText("<html>Forgot PIN?</html>");
        lblForgetPinCode.addMouseListener(new ForgetMouseListner(lblForgetPinCode));
        // PIN input is routed through a JTextFieldFilter built from the ten digits and the number
        // 4.
        txtPinCode.setDocument(new JTextFieldFilter("0123456789", 4));
        // Prefill the saved PIN and show the PIN controls before the delayed focus request below.
        setForLiquidateOrder();
        setFocus();
        // Fixed size applied after pack() in initComponents, so this 436x563 size is the one that
        // takes effect.
        setBounds(0, 0, 436, 563);

        setLocationRelativeTo(this);
        // Shown last, so all tables, labels and the PIN field are ready before the window appears.
        this.setVisible(true);
    }

    /**
     * Row counts are read once at loop start and row 0 is removed each pass, because the remaining
     * rows shift up; with 3 rows, index 0 is removed three times.
     */
    public void removeRow() {
        for (int i = tblExecute.getRowCount(); i > 0; i--) {
            executeModel.removeRow(0);
        }
        for (int i = tblOutstanding.getRowCount(); i > 0; i--) {
            outstandingModel.removeRow(0);
        }
    }

    /**
     * Each order becomes one row of Status, Scrip, Market, Order Type and Volume; the Status cell
     * is "1" for sendable orders and "0" for outstanding ones, and the shared renderer receives
     * those values.
     */
    private void addRows()
    {
        //for execute order
        for (int i = 0; i < executelist.size(); i++) {
            OrderBean ord = executelist.get(i);
            executeModel.addRow(new Object[]{
                "1",
                ord.getScrip(),
                ord.getMarket(),
                ord.getOrderType(),
                ord.getVolumeString()
            });
        }
        //for Outstanding Order
        for (int i = 0; i < outstandinglist.size(); i++) {
            OrderBean ord = outstandinglist.get(i);
            outstandingModel.addRow(new Object[]{
                "0",
                ord.getScrip(),
                ord.getMarket(),
                ord.getOrderType(),
                ord.getVolumeString()
            });
        }
        String outstandingText = "";
        // A count of 0 or 1 takes the singular "Order.", so an empty list also reads as "Order.";
        // a count of 3 takes "Orders.".
        if (outstandinglist.size() <= 1) {
            outstandingText = Util.format0digit(outstandinglist.size() + "") + " Order.";
        } else {
            outstandingText = Util.format0digit(outstandinglist.size() + "") + " Orders.";
        }
        String orderText = "";
        if (executelist.size() <= 1) {
            orderText = Util.format0digit(executelist.size() + "") + " Order.";
        } else {
            orderText = Util.format0digit(executelist.size() + "") + " Orders.";
        }
        lblOutstandingCount.setText(outstandingText);
        lblOrderCount.setText(orderText);
    }

    /**
     * A non-empty saved PIN from LogCommon is prefilled and Save Pin is ticked, so the user can
     * press Execute without retyping.
     */
    private void setForLiquidateOrder() {
        if (LogCommon.pinCode.length() > 0) {
            txtPinCode.setText(LogCommon.pinCode);
            cbSave.setSelected(true);
        }

        lblForgetPinCode.setVisible(true);
        lblPIN.setVisible(true);
        txtPinCode.setVisible(true);
        lblForgetPinCode.setVisible(true);
        cbSave.setVisible(true);
        txtPinCode.requestFocus();
    }

    /**
     * Each call removes the head of the queue, attaches the stored PIN and passes the order to
     * Mediator, setting the LogsKSE flag before sending. A call on an empty queue only clears the
     * flag. For example, with 3 queued orders, calls one to three send them and the fourth resets
     * the flag.
     */
    public static void SendLiquidateAllOrder() {
        if (sendOrderlist.size() > 0) {
            LogsKSE.IsInLiquidateOrderProcess = true;
            OrderBean order = sendOrderlist.remove(0);
            order.setPIN(pin);
            Mediator.getInstance().SendMarketOrder(order);
        } else {
            LogsKSE.IsInLiquidateOrderProcess = false;
        }
    }

    /**
     * The earlier requestFocus in setForLiquidateOrder runs before the window is visible. This
     * repeats it after a 20 ms pause on a separate thread, and an interrupt only cuts the pause
     * short.
     */
    private void setFocus() {
        new Thread("LiquidateAllOrderDialog") {
            @Override
            public void run() {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                }
                txtPinCode.requestFocus();
            }
        }.start();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
            
    private void initComponents() {

        // The content pane uses a null layout, so every widget below is placed by absolute
        // setBounds. Only the two order panels use GroupLayout internally.
        btnExecute = new javax.swing.JButton();
        btnDecline = new javax.swing.JButton();
        txtPinCode = new javax.swing.JPasswordField();
        lblPIN = new javax.swing.JLabel();
        lblForgetPinCode = new javax.swing.JLabel();
        cbSave = new javax.swing.JCheckBox();
        jSeparator1 = new javax.swing.JSeparator();
        sepMiddle = new javax.swing.JSeparator();
        pnlOrder = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblExecute = new javax.swing.JTable();
        lblOrderCount = new javax.swing.JLabel();
        pnlOutstanding = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblOutstanding = new javax.swing.JTable();
        lblOutstandingCount = new javax.swing.JLabel();
        lblOrderHeader = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        lblOutstandingHeader = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        getContentPane().setLayout(null);

        btnExecute.setText("Execute");
        btnExecute.setName("LiquidateAllOrderDialog -> btnExecute"); // NOI18N
        btnExecute.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExecuteActionPerformed(evt);
            }
        });
        getContentPane().add(btnExecute);
        btnExecute.setBounds(251, 500, 80, 23);

        btnDecline.setText("Decline");
        btnDecline.setName("LiquidateAllOrderDialog -> btnDecline"); // NOI18N
        btnDecline.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeclineActionPerformed(evt);
            }
        });
        getContentPane().add(btnDecline);
        btnDecline.setBounds(337, 500, 80, 23);

        txtPinCode.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPinCodeFocusGained(evt);
            }
        });
        getContentPane().add(txtPinCode);
        txtPinCode.setBounds(40, 500, 45, 23);

        lblPIN.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblPIN.setText("PIN");
        getContentPane().add(lblPIN);
        lblPIN.setBounds(10, 500, 20, 23);

        lblForgetPinCode.setText("Forgot PIN? ");
        lblForgetPinCode.setMaximumSize(new java.awt.Dimension(60, 20));
        lblForgetPinCode.setMinimumSize(new java.awt.Dimension(60, 20));
        getContentPane().add(lblForgetPinCode);
        lblForgetPinCode.setBounds(160, 500, 60, 23);

        cbSave.setText("Save Pin");
        cbSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbSaveActionPerformed(evt);
            }
        });
        getContentPane().add(cbSave);
        cbSave.setBounds(90, 500, 70, 23);
        getContentPane().add(jSeparator1);
        jSeparator1.setBounds(0, 492, 540, 3);
        getContentPane().add(sepMiddle);
        sepMiddle.setBounds(0, 250, 540, 2);

        pnlOrder.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(127, 157, 185)));
        pnlOrder.setPreferredSize(new java.awt.Dimension(540, 190));

        tblExecute.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Status", "Scrip", "Market", "Order Type", "Volume"
            }
        ) {
            // One flag per header column, indexed by column number; only Status is marked editable
            // in the model.
            boolean[] canEdit = new boolean [] {
                true, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Disabling the tables blocks selection and editing, so they serve only as a display.
        tblExecute.setEnabled(false);
        tblExecute.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(tblExecute);

        lblOrderCount.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Placeholder only; addRows replaces it with the real count.
        lblOrderCount.setText("100 fouind");

        javax.swing.GroupLayout pnlOrderLayout = new javax.swing.GroupLayout(pnlOrder);
        pnlOrder.setLayout(pnlOrderLayout);
        pnlOrderLayout.setHorizontalGroup(
            pnlOrderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlOrderLayout.createSequentialGroup()
                .addContainerGap(287, Short.MAX_VALUE)
                .addComponent(lblOrderCount, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pnlOrderLayout.setVerticalGroup(
            pnlOrderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlOrderLayout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblOrderCount))
        );

        getContentPane().add(pnlOrder);
        // Starts at y=60, just under the 60-pixel header image. The constructor enlarges this
        // height when there are no outstanding orders.
        pnlOrder.setBounds(0, 60, 430, 188);

        pnlOutstanding.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(127, 157, 185)));

        tblOutstanding.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Status", "Scrip", "Market", "Order Type", "Volume"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tblOutstanding.setEnabled(false);
        tblOutstanding.getTableHeader().setReorderingAllowed(false);
        jScrollPane2.setViewportView(tblOutstanding);

        lblOutstandingCount.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblOutstandingCount.setText("0 found");

        javax.swing.GroupLayout pnlOutstandingLayout = new javax.swing.GroupLayout(pnlOutstanding);
        pnlOutstanding.setLayout(pnlOutstandingLayout);
        pnlOutstandingLayout.setHorizontalGroup(
            pnlOutstandingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlOutstandingLayout.createSequentialGroup()
                .addContainerGap(287, Short.MAX_VALUE)
                .addComponent(lblOutstandingCount, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pnlOutstandingLayout.setVerticalGroup(
            pnlOutstandingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlOutstandingLayout.createSequentialGroup()
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblOutstandingCount))
        );

        getContentPane().add(pnlOutstanding);
        // Sits right below the outstanding header, which spans y=250 to 300, and ends at 490,
        // above the bottom separator.
        pnlOutstanding.setBounds(0, 301, 430, 189);

        // Placeholder; the constructor overwrites it with the actual account number.
        lblOrderHeader.setText("Following scrip will be liquidated at Market Rate for account number \u201801\u2019.");
        getContentPane().add(lblOrderHeader);
        lblOrderHeader.setBounds(28, 14, 390, 30);

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/HeaderBG.png"))); // NOI18N
        getContentPane().add(jLabel1);
        jLabel1.setBounds(-60, 0, 541, 60);

        lblOutstandingHeader.setBackground(new java.awt.Color(255, 255, 255));
        lblOutstandingHeader.setText("         Following scrip cannot be liquidated as they are already outstanding in the market.");
        lblOutstandingHeader.setOpaque(true);
        getContentPane().add(lblOutstandingHeader);
        // Placed at the same y=250 as sepMiddle, and hidden together with it when the outstanding
        // list is empty.
        lblOutstandingHeader.setBounds(0, 250, 430, 50);

        pack();
    }

    /**
     * A blank or whitespace-only PIN shows a warning and keeps the dialog open. The check trims
     * the text, but the raw text is what gets stored.
     */
    private void btnExecuteActionPerformed(java.awt.event.ActionEvent evt) {
        if (!(txtPinCode.getText().trim().length() > 0)) {
            txtPinCode.requestFocus();
            MyOptionPane.showMessage(MessageType.Warring, "Please enter PIN", "Error", true);
            return;
        }
        pin = txtPinCode.getText();
        // The queue is filled before executelist is cleared; reversing these two steps would send
        // nothing.
        sendOrderlist.clear();
        sendOrderlist.addAll(executelist);

        executelist.clear();
        SendLiquidateAllOrder();
        // Option is set before dispose, so code that reads it after the window closes sees 0.
        Option = 0;
        this.dispose();
    }

    private void btnDeclineActionPerformed(java.awt.event.ActionEvent evt) {
        // Nothing is queued or sent on this path.
        Option = 1;
        this.dispose();
    }

    private void txtPinCodeFocusGained(java.awt.event.FocusEvent evt) {
        // Selecting the whole field lets typing replace a prefilled PIN instead of appending to
        // it.
        txtPinCode.selectAll();
    }

    /**
     * The PIN is captured only at the moment the box is ticked, so edits made afterwards are not
     * saved unless the box is toggled again. Unticking wipes the saved PIN.
     */
    private void cbSaveActionPerformed(java.awt.event.ActionEvent evt) {
        if (cbSave.isSelected()) {
            LogCommon.pinCode = txtPinCode.getText();
        } else {
            LogCommon.pinCode = "";
        }
    }

    private void setTableColumnWidth() {
        // Narrows the Status column in both tables to leave more room for the four text columns.
        tblExecute.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblOutstanding.getColumnModel().getColumn(0).setPreferredWidth(30);
    }
    // Variables declaration
    private javax.swing.JButton btnDecline;
    private javax.swing.JButton btnExecute;
    private javax.swing.JCheckBox cbSave;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblForgetPinCode;
    private javax.swing.JLabel lblOrderCount;
    private javax.swing.JLabel lblOrderHeader;
    private javax.swing.JLabel lblOutstandingCount;
    private javax.swing.JLabel lblOutstandingHeader;
    private javax.swing.JLabel lblPIN;
    private javax.swing.JPanel pnlOrder;
    private javax.swing.JPanel pnlOutstanding;
    private javax.swing.JSeparator sepMiddle;
    private javax.swing.JTable tblExecute;
    private javax.swing.JTable tblOutstanding;
    private javax.swing.JPasswordField txtPinCode;
    // End of variables declaration
}
