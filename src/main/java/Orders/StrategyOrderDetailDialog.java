/*
 * Shows a modal dialog with the details of one strategy order, passed in as a bean. The order's
 * header fields are filled straight from that bean. Its child order rows are fetched on a
 * background thread from the login web service as compressed text, then unzipped and parsed into
 * beans. The parsed rows are copied into the shared row vector on the event dispatch thread, and
 * the table is refreshed there. The Refresh button repeats the fetch, and Close disposes the
 * dialog.
 */
package Orders;

import TallaTro.Mediator;

import Utilities.CompressManager;

import common.gui.component.NxGDialogBox;
import common.gui.component.NxGTable;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;

import kse.gui.bean.StrategyOrderBean;
import kse.gui.bean.StrategyOrderDetailsBean;
import kse.gui.model.StrategyOrderDetailsModel;
import kse.gui.render.StrategyOrderDetailsRender;

import languages.LanguageCentre;
import languages.LanguageConstant;

import login.LoginServer;

public class StrategyOrderDetailDialog extends NxGDialogBox {

    /**
     * Column identifiers in model order; initTable looks table columns up by these names, so a
     * rename must match in both the model and the removeColumn calls.
     */
    private Vector<String> columns = new Vector();
    /**
     * Passed to the table model in initTable; fillTable only clears and refills it on the event
     * dispatch thread, never reassigns it.
     */
    private Vector<StrategyOrderDetailsBean> rows = new Vector();
    private StrategyOrderDetailsModel model;
    private StrategyOrderDetailsRender render;

    private LanguageCentre languageCentre = new LanguageCentre();
    /**
     * Kept so that Refresh and the fetch thread can reuse the order's client order ID.
     */
    private StrategyOrderBean bean;

    /**
     * The order of steps matters: components must exist before initTable and setValues touch them.
     * The fetch must start before setVisible(true), because on this modal dialog that call blocks
     * until the dialog closes. Any exception, such as a null bean in setValues, is only printed,
     * and the dialog is then never shown.
     */
    public StrategyOrderDetailDialog(Frame parent, StrategyOrderBean bean) {
        super(parent, true);
        try {
            this.bean = bean;
            initComponents();
            setTitle("Strategy Order Details");
            initTable();
            setValues(bean);
            setFocus();
            // Overrides the size chosen by pack() in initComponents with a fixed 595 by 440.
            setBounds(0, 0, 595, 440);
            setLocationRelativeTo(parent);
            getData(bean);
            setVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the placeholder model built in initComponents with the real one. It puts the shared
     * renderer on all nine columns, then hides two of them from view.
     */
    private void initTable() {
        columns.add("Market");
        columns.add("Scrip");
        columns.add("Volume");
        columns.add("Price"); 
        columns.add("Account");
        columns.add("Type");
        columns.add("Client Order No");
        columns.add("Order No");
        columns.add("Time");

        model = new StrategyOrderDetailsModel(rows, columns);
        table.setModel(model);

        render = new StrategyOrderDetailsRender();
        for (int k = 0; k < model.getColumnCount(); k++) {
            // Looks up by column identifier, so each name in columns must be unique and present in
            // the table's column model.
            table.getColumn(model.getColumnName(k)).setCellRenderer(render);
        }

        table.setColumnControlVisible(false);
        // Limits sorting to ascending on each header click.
        table.setSortOrderCycle(SortOrder.ASCENDING);
        ((JLabel) table.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);
        table.setRowHeight(18);
        table.getTableHeader().setReorderingAllowed(false);
        table.setColumnControlVisible(false);

        // Market and scrip are already shown in the header fields
        table.removeColumn(table.getColumn("Market"));
        // removeColumn hides these only from the view; the model keeps all nine, so model index 2
        // (Volume) becomes view column 0.
        table.removeColumn(table.getColumn("Scrip"));
        // No packing here, since there are no rows yet; fillTable passes true once data arrives.
        tableDataChange(false);
    }

    /**
     * Notifies the table that the whole row set changed and repaints it. The work runs directly
     * when already on the event dispatch thread, or is queued with invokeLater otherwise, so Swing
     * state is touched on that thread only. Columns are packed only when isPackAll is true.
     */
    private void tableDataChange(final boolean isPackAll) {
        if (SwingUtilities.isEventDispatchThread()) {
            model.fireTableDataChanged();
            table.addNotify();
            if (isPackAll) {
                table.packAll();
            }
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    model.fireTableDataChanged();
                    table.addNotify();
                    if (isPackAll) {
                        table.packAll();
                    }
                    table.repaint();
                }
            });
        }
    }

    /**
     * Requests focus for Refresh from a short-lived thread after a 20 ms pause. This gives the
     * constructor time to move on towards setVisible first. An interruption is ignored, and focus
     * is still requested.
     */
    private void setFocus() {
        new Thread("Strategy Order Detail Dialog") {
            public void run() {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ex) {
                }
                btnRefresh.requestFocus();
            }
        }.start();
    }

    /**
     * Builds the widgets and a GroupLayout. The layout has two header rows of label and read-only
     * field pairs (Market, Account, Total Volume, Price, then Scrip, Type, Traded Volume, Average
     * Price), then the table, then a separator above the message label and the two buttons.
     */
    private void initComponents() {

        btnRefresh = new JButton();
        btnClose = new JButton();
        jSeparator1 = new JSeparator();
        lblMessage = new JLabel();
        scrollPane = new JScrollPane();
        table = new NxGTable();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        txtScrip = new JTextField();
        txtMarket = new JTextField();
        txtPrice = new JTextField();
        txtTotalVolume = new JTextField();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        txtAveragePrice = new JTextField();
        txtTradeVolume = new JTextField();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        txtAccount = new JTextField();
        jLabel8 = new JLabel();
        txtType = new JTextField();
        jLabel9 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/refresh.png")));
        btnRefresh.setText("Refresh");
        btnRefresh.setName("StrategyOrderDetailDialog -> btnRefresh");
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        btnClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/close.png")));
        btnClose.setText("Close");
        btnClose.setName("StrategyOrderDetailDialog -> btnClose");
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });

        lblMessage.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblMessage.setText(" ");

        // Placeholder seven-column model with no rows, used only until initTable sets the real
        // model; canEdit must have one entry per column or isCellEditable would go out of bounds.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{"Status", "Market", "Scrip", "Order Type", "Volume", "Price", "Time"}){

            boolean[] canEdit = new boolean[]{
                false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        scrollPane.setViewportView(table);
        // These widths apply to the placeholder model's columns.
        table.getColumnModel().getColumn(0).setPreferredWidth(50);
        table.getColumnModel().getColumn(1).setPreferredWidth(50);
        table.getColumnModel().getColumn(2).setPreferredWidth(70);
        table.getColumnModel().getColumn(3).setPreferredWidth(70);
        table.getColumnModel().getColumn(6).setPreferredWidth(130);

        jLabel2.setText("Market");

        jLabel3.setText("Scrip");

        txtScrip.setEditable(false);

        txtMarket.setEditable(false);

        txtPrice.setEditable(false);
        // Numeric header fields are right-aligned; the same holds for the other volume and price
        // fields below.
        txtPrice.setHorizontalAlignment(JTextField.RIGHT);

        txtTotalVolume.setEditable(false);
        txtTotalVolume.setHorizontalAlignment(JTextField.RIGHT);

        jLabel4.setText("Total Volume");

        jLabel5.setText("Price");

        txtAveragePrice.setEditable(false);
        txtAveragePrice.setHorizontalAlignment(JTextField.RIGHT);

        txtTradeVolume.setEditable(false);
        txtTradeVolume.setHorizontalAlignment(JTextField.RIGHT);

        jLabel6.setText("Traded Volume");

        jLabel7.setText("Average Price");

        txtAccount.setEditable(false);
        

        jLabel8.setText("Account");

        txtType.setEditable(false);

        jLabel9.setText("Type");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Each label has a fixed width of 40, 50 or 80, and each field a fixed width of 70, with
        // 10-pixel gaps between pairs; the scroll pane and the message label take any extra width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSeparator1)
                .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(txtMarket, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(txtAccount, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(txtTotalVolume, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(txtPrice, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(txtScrip, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(txtType, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(txtTradeVolume, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(txtAveragePrice, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                .addComponent(scrollPane)
                
                .addGroup(layout.createSequentialGroup()
                        .addComponent(lblMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(20, 20, 20)
                        .addComponent(btnRefresh, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                
                        .addComponent(btnClose, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                )
                .addGap(10, 10, 10))
        );
        // Header rows are fixed height; the scroll pane prefers 380 pixels but can grow up to
        // Short.MAX_VALUE, so extra height goes to the table.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                       .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(txtMarket, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(txtAccount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(txtTotalVolume, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)                
                .addComponent(txtPrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                ) .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(txtScrip, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)                
                .addComponent(txtType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(txtTradeVolume, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(txtAveragePrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               
                .addGap(5, 5, 5)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addGap(5, 5, 5)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 3, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnRefresh)
                .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addComponent(btnClose, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                )
                .addGap(5, 5, 5))
        );

        // Sizes the dialog from the layout; the constructor later replaces this with setBounds.
        pack();
    }

    /**
     * Fetches again with the same order; previous rows stay on screen until the new result is
     * parsed.
     */
    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        getData(bean);
    }

    private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Each call starts a new thread; if two fetches overlap, each one's fillTable clears and
     * refills rows, so whichever posts last to the event dispatch thread is what the table shows.
     */
    private void getData(StrategyOrderBean bean) {
        Mediator.getInstance().println("get data  = ");
        new Thread(new StrategyOrderDetailsThread(), "Strategy Order Details Thread").start();
    }

    /**
     * Volumes are formatted with no decimals and prices with two, by turning the bean values into
     * strings for Util.
     */
    private void setValues(StrategyOrderBean bean) {
        txtMarket.setText(bean.getMarket());
        txtScrip.setText(bean.getScrip());
        txtAccount.setText(bean.getAccount());
        txtType.setText(bean.getType());
        txtTotalVolume.setText(Util.format0digit(bean.getVolume() + ""));
        txtTradeVolume.setText(Util.format0digit(bean.getTradedVolume() + ""));
        txtPrice.setText(Util.format2digit(bean.getPrice() + ""));
        txtAveragePrice.setText(Util.format2digit(bean.getAveragePrice() + ""));        
    }

    /**
     * Runs one fetch. It shows a loading message, asks the login service for compressed data keyed
     * by the user ID, the "StrategyOrderDetails=" request and the order's client order ID, and
     * then unzips the result to text.
     */
    private class StrategyOrderDetailsThread implements Runnable {

        public void run() {
            // Starts empty so the error log gets an empty string if the failure happens before
            // unzipping.
            String result = "";
            try {
                Util.setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                LoginServer port = WebService.getInstance().getPort();
                byte[] data = port.getCompressedData(LogCommon.UserID, "StrategyOrderDetails=", bean.getClientOrderID());
                result = CompressManager.unzipStringFromBytes(data);
                // A blank reply leaves the current rows in the table and only changes the message.
                if (result.trim().length() > 0) {
                    fillTable(result);
                } else {
                    Util.setMessage(lblMessage, MessageType.Normal, "No record found");
                }
            } catch (Exception ex) {
                // Any failure, whether in the service call, the unzip or the parsing in fillTable,
                // ends here with an error message and a log entry.
                Util.setMessage(lblMessage, MessageType.Error, "Error in Loading");
                ex.printStackTrace();
                Mediator.getInstance().PrintLog(ex, result);
            }
        }
    }

    /**
     * Parses on the fetch thread; the shared row vector is only changed on the event dispatch
     * thread.
     */
    private void fillTable(String result) {
        // Collected on this thread so that parsing never touches the vector the table reads.
        final Vector<StrategyOrderDetailsBean> newRows = new Vector<StrategyOrderDetailsBean>();
        // The text must contain a pipe after its first character once trimmed; otherwise no rows
        // are parsed, and the table is emptied with a count of 0.
        if (result.trim().indexOf("|") > 0) {
            // The limit of -1 keeps trailing empty parts, and the loop below skips the last part.
            // For example, "A|B|" splits into ["A","B",""] and yields 2 rows, while "A|B" yields
            // only A.
            String[] allRows = result.split("\\|", -1);
            for (int i = 0; i < allRows.length - 1; i++) {
                String singleRow = allRows[i];
                StrategyOrderDetailsBean bean = StrategyOrderDetailsBean.parse(singleRow);
                newRows.add(bean);
            }
        }
        // Only the copy into the shared vector and the table refresh are queued on the event
        // dispatch thread; the message below is set from the fetch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                rows.clear();
                rows.addAll(newRows);
                tableDataChange(true);
            }
        });

        // Counts above 1 get the plural wording, so 0 and 1 both read "record found."
        if (newRows.size() > 1) {
            Util.setMessage(lblMessage, MessageType.Information, Util.format0digit(newRows.size() + "".trim().replaceAll("\\,", "")) + " records found.");
        } else {
            Util.setMessage(lblMessage, MessageType.Information, Util.format0digit(newRows.size() + "".trim().replaceAll("\\,", "")) + " record found.");
        }
    }

    /**
     * Each of these is assigned only in initComponents, so every method that uses them must run
     * after it.
     */
    private javax.swing.JButton btnClose;
    private javax.swing.JButton btnRefresh;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JScrollPane scrollPane;
    private NxGTable table;
    private javax.swing.JTextField txtAccount;
    private javax.swing.JTextField txtAveragePrice;
    private javax.swing.JTextField txtMarket;
    private javax.swing.JTextField txtPrice;
    private javax.swing.JTextField txtScrip;
    private javax.swing.JTextField txtTotalVolume;
    private javax.swing.JTextField txtTradeVolume;
    private javax.swing.JTextField txtType;
    // End of variables declaration                   
}
