/*
 * Shows a modal dialog that lists the orders passed in and lets the user either confirm cancelling
 * them or close, and reports the choice through the public Option field. The constructor does all
 * the work: it builds the fixed-position widgets, copies the caller's list, fills the table,
 * applies translated labels and then calls setVisible(true). For a modal dialog that call blocks
 * until a button or the window close disposes it, so a caller reads Option right after the
 * constructor returns. The check box writes straight into the shared
 * LogCommon.isCancelOrderConfirmation flag whenever it is toggled.
 */
package Logs;

import Beans.OrderBean;

import RalviNia.LiquidateAllOrderRender;

import common.gui.component.NxGDialogBox;
import common.gui.component.NxGTable;
import common.gui.util.LogCommon;
import common.gui.util.Util;

import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class CancelAllOrderDialog extends NxGDialogBox {

    /**
     * Replaced in the constructor by the table's own model from initComponents, so rows added here
     * appear in the table and keep that model's non-editable cells.
     */
    DefaultTableModel outstandingModel = new DefaultTableModel();
    private ArrayList<OrderBean> outstandinglist = new ArrayList<OrderBean>();
    /**
     * Result read by the caller after the modal dialog closes: 0 after the execute button and 1
     * after the close button. It starts at 1, so closing the window by its frame also reports 1.
     */
    public int Option = 1;//0 Sucess,1 Faild
    private LanguageCentre languageCentre = new LanguageCentre();

    public CancelAllOrderDialog(java.awt.Frame parent, ArrayList<OrderBean> outstandinglist) {

        super(parent, true);
        try {
            initComponents();
            setTitle(languageCentre.getValue("CancelOrders"));
            lblOrderHeader.setText("<html>" + languageCentre.getValue("FollowingOrdersWillBeCancelAtMarket") + "<html>");
            this.outstandinglist.clear();
            // Keeps a shallow copy, so adding or removing entries in the caller's list afterwards
            // does not change the rows shown, though the OrderBean objects themselves are still
            // shared.
            this.outstandinglist = (ArrayList<OrderBean>) outstandinglist.clone();
            // Starts the check box from the shared flag, so it shows the setting last stored
            // there.
            isOrderConfirmation.setSelected(LogCommon.isCancelOrderConfirmation);
            ((JLabel) table.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);
            outstandingModel = (DefaultTableModel) table.getModel();
            table.setModel(outstandingModel);
            table.setDefaultRenderer(Object.class, new LiquidateAllOrderRender());
            table.setRowHeight(18);
            table.getTableHeader().setReorderingAllowed(false);
            table.setColumnControlVisible(false);
            addRows();
            setLanguageValues();
            // Starts the delayed focus request before the blocking setVisible call below, so it
            // can run while the modal dialog is open.
            setFocus();
            setBounds(0, 0, 550, 557);
            setLocationRelativeTo(this);
            // Blocks here until the dialog is disposed, because the dialog was created modal.
            setVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends one row per order in list order, with a fixed "0" in the Status column, then sets
     * the count label. With an empty list the table stays empty and the label shows zero.
     */
    private void addRows() {
        for (int i = 0; i < outstandinglist.size(); i++) {
            OrderBean ord = outstandinglist.get(i);
            outstandingModel.addRow(new Object[]{"0", ord.getMarket(), ord.getScrip(), ord.getOrderType(), ord.getVolumeString(), ord.getPrice(), ord.getTime()});
        }
        String outstandingText = "";
        // Counts of 0 or 1 use the singular translation key and larger counts use the plural one.
        // For example, 3 orders give the formatted 3, a space, the Orders text and a full stop.
        if (outstandinglist.size() <= 1) {
            outstandingText = Util.format0digit(outstandinglist.size() + "") + " " + languageCentre.getValue(LanguageConstant.Order) + ".";
        } else {
            outstandingText = Util.format0digit(outstandinglist.size() + "") + " " + languageCentre.getValue(LanguageConstant.Orders) + ".";
        }
        tableDataChange();
        lblOrderCount.setText(outstandingText);
    }

    /**
     * Raises the model change and repaints on the Swing event thread. It runs at once when already
     * there and otherwise posts the same steps with invokeLater.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            outstandingModel.fireTableDataChanged();
            table.addNotify();
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    outstandingModel.fireTableDataChanged();
                    table.addNotify();
                    table.repaint();
                }
            });
        }
    }

    /**
     * Requests focus for the execute button from a separate thread after a 20 ms pause, which
     * gives the dialog time to become visible first. An interruption only cuts the pause short.
     */
    private void setFocus() {
        Thread thread = new Thread("Cancel All Order Dialog") {
            public void run() {
                try {
                    sleep(20);
                } catch (InterruptedException ex) {
                }
                btnExecute.requestFocus();
            }
        };
        thread.start();
    }

    private void initComponents() {

        btnExecute = new javax.swing.JButton();
        btnClose = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        lblOrderHeader = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        lblOrderCount = new javax.swing.JLabel();
        scrollPane = new javax.swing.JScrollPane();
        table = new NxGTable();
        isOrderConfirmation = new javax.swing.JCheckBox();
        jSeparator2 = new javax.swing.JSeparator();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // With a null layout, every widget is placed by the absolute setBounds calls below, which
        // fit the fixed 550 by 557 size set in the constructor.
        getContentPane().setLayout(null);

        btnExecute.setText("Cancel selected order(s)");
        btnExecute.setName("CancelAllOrderDialog -> btnExecute");
        btnExecute.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExecuteActionPerformed(evt);
            }
        });
        getContentPane().add(btnExecute);
        btnExecute.setBounds(290, 500, 150, 23);

        btnClose.setText("Close");
        btnClose.setName("CancelAllOrderDialog -> btnClose");
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });
        getContentPane().add(btnClose);
        btnClose.setBounds(445, 500, 90, 23);
        getContentPane().add(jSeparator1);
        jSeparator1.setBounds(0, 495, 550, 2);

        lblOrderHeader.setText("-------");
        getContentPane().add(lblOrderHeader);
        lblOrderHeader.setBounds(28, 14, 360, 30);

        jLabel1.setBackground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/HeaderBG.png"))); // NOI18N
        jLabel1.setOpaque(true);
        getContentPane().add(jLabel1);
        jLabel1.setBounds(0, 0, 560, 60);

        lblOrderCount.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblOrderCount.setText("100 found");
        getContentPane().add(lblOrderCount);
        lblOrderCount.setBounds(10, 503, 80, 20);

        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "Status", "Market", "Scrip", "Order Type", "Volume", "Price", "Time"
                }) {

            // All seven columns are read-only, so the table only shows orders. This array's length
            // must match the column count.
            boolean[] canEdit = new boolean[]{
                false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        // Auto-resize is off so the preferred widths below hold and wider content scrolls
        // horizontally. Columns 4 and 5 keep the default width.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        scrollPane.setViewportView(table);
        table.getColumnModel().getColumn(0).setPreferredWidth(50);
        table.getColumnModel().getColumn(1).setPreferredWidth(50);
        table.getColumnModel().getColumn(2).setPreferredWidth(70);
        table.getColumnModel().getColumn(3).setPreferredWidth(70);
        table.getColumnModel().getColumn(6).setPreferredWidth(130);

        getContentPane().add(scrollPane);
        scrollPane.setBounds(10, 70, 523, 420);

        isOrderConfirmation.setText("Always Open Confirmation window");
        isOrderConfirmation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isOrderConfirmationActionPerformed(evt);
            }
        });
        getContentPane().add(isOrderConfirmation);
        isOrderConfirmation.setBounds(90, 503, 200, 20);
        getContentPane().add(jSeparator2);
        jSeparator2.setBounds(0, 60, 550, 2);

        pack();
    }

    private void btnExecuteActionPerformed(java.awt.event.ActionEvent evt) {
        Option = 0;
        this.dispose();
    }

    private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {
        Option = 1;
        this.dispose();
    }

    private void isOrderConfirmationActionPerformed(java.awt.event.ActionEvent evt) {
        // Writes the choice to the shared static flag immediately, whichever button later closes
        // the dialog.
        LogCommon.isCancelOrderConfirmation = isOrderConfirmation.isSelected();
    }

    /**
     * Replaces the design-time English texts with translated ones. Header values are set by column
     * index, so they must follow the column order declared in initComponents.
     */
    private void setLanguageValues() {
        btnExecute.setText(languageCentre.getValue(LanguageConstant.CancelSelectedOrders));
        btnClose.setText(languageCentre.getValue(LanguageConstant.Close));
        isOrderConfirmation.setText(languageCentre.getValue(LanguageConstant.AlwaysOpenConfirmationWindow));
        JTableHeader th = table.getTableHeader();
        TableColumnModel tcm = th.getColumnModel();
        TableColumn tc = tcm.getColumn(0);
        tc.setHeaderValue(languageCentre.getValue(LanguageConstant.Status));
        tc = tcm.getColumn(1);
        tc.setHeaderValue(languageCentre.getValue(LanguageConstant.Market));
        tc = tcm.getColumn(2);
        tc.setHeaderValue(languageCentre.getValue(LanguageConstant.Scrip));
        tc = tcm.getColumn(3);
        tc.setHeaderValue(languageCentre.getValue(LanguageConstant.OrderType));
        tc = tcm.getColumn(4);
        tc.setHeaderValue(languageCentre.getValue(LanguageConstant.Volume));
        tc = tcm.getColumn(5);
        tc.setHeaderValue(languageCentre.getValue(LanguageConstant.Price));
        tc = tcm.getColumn(6);
        tc.setHeaderValue(languageCentre.getValue(LanguageConstant.Time));
        th.repaint();
    }
    private javax.swing.JButton btnClose;
    private javax.swing.JButton btnExecute;
    /**
     * Public and static, so every dialog instance reassigns this one shared field when its
     * components are built.
     */
    public static javax.swing.JCheckBox isOrderConfirmation;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JLabel lblOrderCount;
    private javax.swing.JLabel lblOrderHeader;
    private javax.swing.JScrollPane scrollPane;
    private NxGTable table;
}
