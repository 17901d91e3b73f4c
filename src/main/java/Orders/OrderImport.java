/*
 * A Swing panel that loads semicolon-separated order lines from a text file, shows them in a
 * filterable, sortable table, and hands the visible orders to a basket sender. Loaded beans
 * accumulate in rowsAll, and rowFilter copies those matching the market, scrip, account and
 * Buy/Sell controls into rows, which backs the table model. Each change to rows ends in
 * tableDataChange to refresh the view. Sending converts rows into OrderBean objects in the static
 * list and asks ExecuteMarketDialog for confirmation; SendBasketOrder then takes orders off the
 * head of that shared list, one per call. Clear All empties rowsAll, rows and list together.
 */
package Orders;

import Beans.OrderBean;

import CustomComponent.DocumentType;
import CustomComponent.MyOptionPane;
import CustomComponent.NxGPassword;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.LogsTC;
import Utilities.OutstandingLogUtil;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.component.NxGTable;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

import kse.gui.bean.OrderImportBean;
import kse.gui.model.OrderImportModel;
import kse.gui.render.OrderImportRender;
import kse.util.LogsKSE;

public class OrderImport extends javax.swing.JPanel implements ActionListener, ItemListener{

    /**
     * Column headers in model order. Their positions must match the indices used by
     * OrderExportImportComparator (1 Market through 6 Type) and the Remove check on column 0 in
     * tableMouseClicked.
     */
    Vector<String> columns = new Vector<String>();
    /**
     * Orders currently visible after filtering. The table model is built over this vector, so it
     * is cleared and refilled in place instead of being replaced.
     */
    Vector<OrderImportBean> rows = new Vector<OrderImportBean>();
    /**
     * Every valid order loaded so far, across all opened files; rows is always rebuilt from this.
     */
    Vector<OrderImportBean> rowsAll = new Vector<OrderImportBean>();
    OrderImportModel model;
    OrderImportRender render;
    private AutoCompleteSupport autoCompleteScrip, autoCompleteMarket, autoCompleteAccount;
    private JTextComponent editorScrip, editorMarket, editorAccount;
    JFileChooser chooser = new JFileChooser();
    /**
     * Static queue of converted orders shared with SendBasketOrder, which removes from its head.
     * Clearing it here also drops orders still waiting to be sent.
     */
    public static ArrayList<OrderBean> list = new ArrayList<OrderBean>();
    private final Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
    final Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    /**
     * Set while reading a file once any loaded order is reported as already outstanding, so that
     * one notice is shown after loading.
     */
    private boolean isOutstandingOrder;

    public OrderImport() {
        // The widgets must exist before init wires listeners to their editors and before initTable
        // replaces the table model.
        initComponents();
        init();
        initTable();
        chooser.setAcceptAllFileFilterUsed(false);
        // Only .txt files are offered, but directories are also accepted so the user can navigate
        // into folders.
        chooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File f) {
                return f.getName().toLowerCase().endsWith(".txt") || f.isDirectory();
            }

            @Override
            public String getDescription() {
                return "Text File(*.txt)";
            }
        });
    }

    public void init() {
        // The combo fill runs later on the event thread, while the editor below is fetched right
        // away. Enter in any of the three combo editors reruns rowFilter.
        setMarkets();
        editorMarket = (JTextComponent) cbMarkets.getEditor().getEditorComponent();
        editorMarket.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                OnEnter(evt);
            }
        });

        setAllScrip();
        editorScrip = (JTextComponent) cbScrip.getEditor().getEditorComponent();
        editorScrip.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {
                OnEnter(evt);
            }
        });

        setAccount();
        cbBuy.addItemListener(this);
        cbSell.addItemListener(this);

        // Prefills the PIN from the shared value only when one is already stored.
        if (LogCommon.pinCode.length() > 0) {
            txtPinCode.setText(LogCommon.pinCode);
        }

        txtPinCode.setDocument(DocumentType.NUMERIC, 4);
    }

    private void initTable() {
        columns.add("Remove");
        columns.add("Market");
        columns.add("Scrip");
        columns.add("Price");
        columns.add("Volume");
        columns.add("Account");
        columns.add("Type");

        // The model is built over the shared rows and columns vectors. Later in-place edits to
        // rows show up after fireTableDataChanged.
        model = new OrderImportModel(rows, columns);
        table.setModel(model);
        render = new OrderImportRender();

        // Each column is looked up by its header name to attach the same renderer.
        for (int k = 0; k < model.getColumnCount(); k++) {
            table.getColumn(model.getColumnName(k)).setCellRenderer(render);
        }
        cbSell.setForeground(MyColors.SellBG);
        cbBuy.setForeground(MyColors.BuyBG);
        table.setColumnControlVisible(false);
        table.setSortOrderCycle(new SortOrder[]{SortOrder.ASCENDING});
        tableDataChange(false);
        // Sorting is driven by header clicks in ColumnListner, which reorders rows itself.
        setSorter();
    }

    private void setSorter() {
        JTableHeader tableHeader = table.getTableHeader();
        tableHeader.addMouseListener(new ColumnListner(table));
        // Reordering is blocked so that view column 0 stays the Remove column that
        // tableMouseClicked checks by view index.
        tableHeader.setReorderingAllowed(false);
    }

    /**
     * Refreshes the table after rows changes. It runs the steps directly on the event thread, or
     * schedules the same steps there when called from another thread, such as the sort thread.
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

                @Override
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

    private void setMarkets() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Uninstalls any earlier autocomplete so that repeated calls do not stack a second
                // one on the same combo.
                if (autoCompleteMarket != null && autoCompleteMarket.isInstalled()) {
                    autoCompleteMarket.uninstall();
                }
                Vector allMarket = new Vector();
                // "ALL" is added before sorting, so it lands wherever sorting puts it among the
                // market names. getMarket treats it as no filter.
                allMarket.addElement("ALL");
                for (int i = 0; i < LogCommon.markets.length; i++) {
                    allMarket.addElement(LogCommon.markets[i]);
                }
                Collections.sort(allMarket);
                cbMarkets.setModel(new DefaultComboBoxModel(allMarket));
                autoCompleteMarket = AutoCompleteSupport.install(cbMarkets, GlazedLists.eventListOf(allMarket.toArray()));
                cbMarkets.setSelectedItem("ALL");
                // Strict mode applies only to the market combo; the scrip and account combos stay
                // non-strict.
                autoCompleteMarket.setStrict(true);
            }
        });
    }

    private void setAccount() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                try {
                    if (autoCompleteAccount != null && autoCompleteAccount.isInstalled()) {
                        autoCompleteAccount.uninstall();
                    }
                    ArrayList allAccount = new ArrayList();
                    // Account keys are sorted first and then "ALL" is inserted at index 0, so it
                    // always heads this list, unlike the market and scrip lists.
                    for (String s : LogsTC.accountAll.keySet()) {
                        allAccount.add(s);
                    }
                    Collections.sort(allAccount);
                    allAccount.add(0, "ALL");

                    cbAccountNo.setModel(new DefaultComboBoxModel(allAccount.toArray()));
                    autoCompleteAccount = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(allAccount.toArray()));
                    cbAccountNo.setSelectedItem("ALL");

                    // The account editor listener is attached here, after the autocomplete install
                    // on the event thread. The market and scrip editors are fetched directly in
                    // init instead.
                    editorAccount = (JTextComponent) cbAccountNo.getEditor().getEditorComponent();
                    editorAccount.addKeyListener(new KeyAdapter() {

                        @Override
                        public void keyReleased(KeyEvent e) {
                            OnEnter(e);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void setAllScrip() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                try {
                    if (autoCompleteScrip != null && autoCompleteScrip.isInstalled()) {
                        autoCompleteScrip.uninstall();
                    }
                    // Scrip codes come from the keys of the symbol map, and "ALL" is sorted in
                    // with them.
                    Vector allScrip = new Vector(LogCommon.SymbolAndSymbolName.keySet());
                    allScrip.addElement("ALL");
                    Collections.sort(allScrip);
                    cbScrip.setModel(new DefaultComboBoxModel(allScrip));
                    autoCompleteScrip = AutoCompleteSupport.install(cbScrip, GlazedLists.eventListOf(allScrip.toArray()));
                    cbScrip.setSelectedItem("ALL");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        lblMarket = new JLabel();
        cbMarkets = new JComboBox<>();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        cbScrip = new JComboBox<>();
        cbAccountNo = new JComboBox<>();
        cbBuy = new JCheckBox();
        cbSell = new JCheckBox();
        scrollPane = new JScrollPane();
        table = new NxGTable();
        lblMessage = new JLabel();
        btnOpenFile = new JButton();
        txtPinCode = new NxGPassword();
        lblPinCode = new JLabel();
        btnSendOrder = new JButton();
        btnClearAll = new JButton();

        // Null layout: every widget below is placed with fixed pixel bounds.
        setLayout(null);

        lblMarket.setText("Market");
        add(lblMarket);
        lblMarket.setBounds(10, 10, 40, 23);
        add(cbMarkets);
        cbMarkets.setBounds(60, 10, 80, 23);

        jLabel1.setText("Account");
        add(jLabel1);
        jLabel1.setBounds(10, 40, 50, 23);

        jLabel2.setText("Scrip");
        add(jLabel2);
        jLabel2.setBounds(150, 10, 34, 23);

        // Placeholder items; setAllScrip and setAccount later replace both lists.
        cbScrip.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        add(cbScrip);
        cbScrip.setBounds(190, 10, 80, 23);

        cbAccountNo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        add(cbAccountNo);
        cbAccountNo.setBounds(60, 40, 80, 23);

        cbBuy.setText("Buy");
        add(cbBuy);
        cbBuy.setBounds(150, 40, 50, 23);

        cbSell.setText("Sell");
        add(cbSell);
        cbSell.setBounds(200, 40, 41, 23);

        // Placeholder single-column model; initTable replaces it with the OrderImportModel.
        table.setModel(new DefaultTableModel(
            new Object [][] {},
            new String [] {
                "Status"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tableMouseClicked(evt);
            }
        });
        table.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent evt) {
                tableMouseMoved(evt);
            }
        });
        scrollPane.setViewportView(table);

        add(scrollPane);
        scrollPane.setBounds(10, 69, 380, 390);

        lblMessage.setText(" ");
        add(lblMessage);
        lblMessage.setBounds(10, 465, 180, 22);

        btnOpenFile.setIcon(new ImageIcon(getClass().getResource("/Images/openCDC.png"))); // NOI18N
        btnOpenFile.setText("Open File");
        btnOpenFile.setName("OrderImport -> btnOpenFile"); // NOI18N
        btnOpenFile.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnOpenFileActionPerformed(evt);
            }
        });
        add(btnOpenFile);
        btnOpenFile.setBounds(290, 10, 100, 23);
        txtPinCode.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        add(txtPinCode);
        txtPinCode.setBounds(240, 465, 40, 22);

        lblPinCode.setHorizontalAlignment(SwingConstants.CENTER);
        lblPinCode.setText("PIN");
        add(lblPinCode);
        lblPinCode.setBounds(190, 465, 40, 22);

        btnSendOrder.setText("Send Order");
        btnSendOrder.setName("OrderImport -> btnSendOrder"); // NOI18N
        btnSendOrder.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSendOrderActionPerformed(evt);
            }
        });
        add(btnSendOrder);
        btnSendOrder.setBounds(289, 465, 100, 22);

        btnClearAll.setIcon(new ImageIcon(getClass().getResource("/Images/close16.png"))); // NOI18N
        btnClearAll.setText("Clear All");
        btnClearAll.setName("OrderImport -> btnClearAll"); // NOI18N
        btnClearAll.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnClearAllActionPerformed(evt);
            }
        });
        add(btnClearAll);
        btnClearAll.setBounds(290, 40, 100, 23);
    }// </editor-fold>//GEN-END:initComponents

    private void btnOpenFileActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOpenFileActionPerformed
        openAndLoadFile();
    }//GEN-LAST:event_btnOpenFileActionPerformed

    private void btnSendOrderActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSendOrderActionPerformed
        // Clears any earlier PIN error marking before validating again.
        txtPinCode.setError(false);

        if (rows.size() <= 0) {
            Util.setMessage(lblMessage, MessageType.Error, "Please add order(s)");
        } else if (txtPinCode.getText().trim().length() < 4) {
            Util.setMessage(lblMessage, MessageType.Error, "Please enter PIN");
            txtPinCode.requestFocus();
            txtPinCode.setError(true);
        } else {
            // Only the rows visible after filtering are sent. The form is closed once sendOrder
            // returns, whatever the dialog result was.
            sendOrder();
            TradeCast.getInstance().CloseForm(FormName.OrderImport);
        }
    }//GEN-LAST:event_btnSendOrderActionPerformed

    private void tableMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tableMouseClicked

        // Clicking any cell refreshes the record count, but only a click in view column 0 removes
        // that row.
        int viewRow = table.getSelectedRow();
        int viewColumn = table.getSelectedColumn();
        if (viewRow >= 0 && viewColumn == 0) {
            int modelRow = table.convertRowIndexToModel(viewRow);
            // The bean removed from the filtered rows is also removed from rowsAll, so it stays
            // gone when the filter changes. The view index is converted first in case the view
            // order differs from the model order.
            rowsAll.remove(rows.remove(modelRow));
        }

        tableDataChange(false);

        // More than one row gives the plural wording; zero and one rows use "record".
        if (model.getRowCount() > 1) {
            Util.setMessage(lblMessage, MessageType.Information, Util.format0digit("" + model.getRowCount() + "".trim().replaceAll("\\,", "")) + " records found.");
        } else {
            Util.setMessage(lblMessage, MessageType.Information, Util.format0digit("" + model.getRowCount() + "".trim().replaceAll("\\,", "")) + " record found.");
        }
    }//GEN-LAST:event_tableMouseClicked

    private void tableMouseMoved(MouseEvent evt) {//GEN-FIRST:event_tableMouseMoved
        TableColumnModel colModel = table.getColumnModel();
        int vColIndex = colModel.getColumnIndexAtX(evt.getX());
        int mColIndex = table.convertColumnIndexToModel(vColIndex);

        // Shows a hand cursor only over the Remove column, hinting that a click there removes a
        // row.
        if ("Remove".equalsIgnoreCase(table.getColumnName(mColIndex))) {
            table.setCursor(handCursor);
        } else {
            table.setCursor(defaultCursor);
        }
    }//GEN-LAST:event_tableMouseMoved

    private void btnClearAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnClearAllActionPerformed
        // Clears the shared send queue too, not just the table data.
        list.clear();
        rows.clear();
        rowsAll.clear();
        tableDataChange(false);
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
    }//GEN-LAST:event_btnClearAllActionPerformed

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Toggling either Buy or Sell rereads every filter, not just the type.
        Object source = e.getItemSelectable();
        if (source == cbBuy || source == cbSell) {
            rowFilter();
        }
    }

    private void OnEnter(KeyEvent evt) {
        // Only Enter triggers filtering; other keys just edit the combo text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            rowFilter();
        }
    }

    /**
     * Rebuilds rows from rowsAll using four filters, where an empty filter string matches
     * everything. Market, scrip and account compare the trimmed bean value ignoring case, while
     * type is compared without trimming. For example, market ALL, scrip "abc" and only Buy ticked
     * keeps beans whose trimmed scrip is "ABC" in any case and whose type is "BUY" in any case.
     */
    private void rowFilter() {
        rows.clear();
        String account = getAccount();
        String market = getMarket();
        String scrip = getScrip();
        String Type = "";
        // Type ends as "SELL" with only Sell ticked and "BUY" with only Buy ticked. With both or
        // neither ticked it is "", so both boxes cleared shows the same rows as both ticked.
        if (cbSell.isSelected()) {
            Type = "SELL";
        }
        if (cbBuy.isSelected()) {
            Type = "BUY";
        }
        if (cbBuy.isSelected() && cbSell.isSelected()) {
            Type = "";
        }

        for (OrderImportBean b : rowsAll) {
            if ((b.getScrip().trim().equalsIgnoreCase(scrip) || scrip.length() <= 0) && (b.getMarket().trim().equalsIgnoreCase(market) || market.length() <= 0) && (b.getAccount().trim().equalsIgnoreCase(account) || account.length() <= 0) && (b.getType().equalsIgnoreCase(Type) || Type.length() <= 0)) {
                rows.add(b);
            }
        }

        // The count is read through the model after rows is refilled, before the table is told the
        // data changed.
        if (model.getRowCount() > 1) {
            Util.setMessage(lblMessage, MessageType.Information, Util.format0digit("" + model.getRowCount() + "".trim().replaceAll("\\,", "")) + " records found.");
        } else {
            Util.setMessage(lblMessage, MessageType.Information, Util.format0digit("" + model.getRowCount() + "".trim().replaceAll("\\,", "")) + " record found.");
        }
        // The icon is cleared after setMessage, so the count shows without one.
        lblMessage.setIcon(null);
        tableDataChange(false);
    }

    /**
     * Returns "" for no selection or for "ALL" in any case, so rowFilter skips the account test.
     * getMarket and getScrip follow the same rule.
     */
    private String getAccount() {
        if (cbAccountNo.getSelectedItem() == null) {
            return "";
        }
        String a = cbAccountNo.getSelectedItem().toString();
        if (a.equalsIgnoreCase("all")) {
            return "";
        } else {
            return a;
        }
    }

    private String getMarket() {
        if (cbMarkets.getSelectedItem() == null) {
            return "";
        }
        String a = cbMarkets.getSelectedItem().toString();
        if (a.equalsIgnoreCase("all")) {
            return "";
        } else {
            return a;
        }
    }

    private String getScrip() {
        if (cbScrip.getSelectedItem() == null) {
            return "";
        }
        String a = cbScrip.getSelectedItem().toString();
        if (a.equalsIgnoreCase("all")) {
            return "";
        } else {
            return a;
        }
    }

    private void openAndLoadFile() {
        // The chooser opens on the user's home directory each time.
        File f = new File(System.getProperty("user.home"));
        chooser.setSelectedFile(f);
        int returnVal = chooser.showOpenDialog(TradeCast.getInstance().frame);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            String fileName = file.getName();
            // A name containing ".txt" anywhere, in any case, is kept; otherwise the extension is
            // appended. So "orders" becomes "orders.txt", while "orders.TXT" stays as it is.
            if (fileName.toLowerCase().indexOf(".txt") < 0) {
                fileName = fileName + ".txt";
            }

            String parent = file.getParent();
            // The path is rebuilt from the parent folder and the adjusted name, so the file read
            // can differ from the one selected.
            String path = parent + Util.FileSeparator + fileName;
            String sCurrentLine;
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(path));
                // Reset for each file. rowsAll is not cleared, so a second file adds to the orders
                // already loaded.
                isOutstandingOrder = false;
                while ((sCurrentLine = br.readLine()) != null) {
                    if (sCurrentLine.trim().length() >= 0) {
                        // Each line is market;scrip;price;volume;account;type. The -1 limit keeps
                        // trailing empty fields, so "M;S;10.5;100;A;" yields six fields with an
                        // empty type rather than five. Any fields after the sixth are ignored.
                        String data[] = sCurrentLine.split("\\;", -1);
                        if (data.length > 5) {
                            try {
                                OrderImportBean bean = new OrderImportBean();
                                bean.setMarket((data[0]));
                                bean.setScrip((data[1]));
                                // "M;S;10.5;100;A;BUY" gives price 10.5 and volume 100. A
                                // non-numeric price or volume throws NumberFormatException, and
                                // only that line is skipped.
                                bean.setPrice(Double.parseDouble(data[2]));
                                bean.setVolume(Long.parseLong(data[3]));
                                bean.setAccount((data[4]));
                                bean.setType((data[5]));

                                // Only beans passing isValid are kept. Each is tagged with the
                                // outstanding check, and the notice after loading says such rows
                                // are highlighted.
                                if (bean.isValid()) {
                                    bean.setInOutsanding(OutstandingLogUtil.isInOutstaning(bean));
                                    rowsAll.add(bean);

                                    // Latches true on the first outstanding bean; later beans
                                    // cannot reset it.
                                    if (!isOutstandingOrder) {
                                        isOutstandingOrder = bean.isInOutsanding();
                                    }
                                }
                            } catch (NumberFormatException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }

                // Applies the current filter controls to the enlarged rowsAll, so newly loaded
                // orders appear only if they match.
                rowFilter();
                if (isOutstandingOrder) {
                    MyOptionPane.showMessage(MessageType.Information, "Some orders are already in outstanding, which are highlighted with yellow color", true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The reader is closed whether reading finished or an IOException stopped it
                // partway. In the second case, beans already read stay in rowsAll.
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void sendOrder() {
        // Rebuilds the shared queue from the visible rows only, replacing any orders left from
        // before.
        list.clear();
        for (OrderImportBean orderExportImportBean : rows) {
            list.add(getConvert(orderExportImportBean));
        }

        ExecuteMarketDialog executeMarket = new ExecuteMarketDialog(TradeCast.getInstance().frame, list, false);
        // The dialog's Option is read right after the dialog is constructed; only 0 starts the
        // basket send.
        int n = executeMarket.Option;

        if (n == 0) {
            SendBasketOrder();
        }
    }

    /**
     * Copies the order fields into an OrderBean. The volume becomes text, the PIN is taken from
     * the field at conversion time, and the order type is fixed to "NOR".
     */
    private OrderBean getConvert(OrderImportBean b) {
        OrderBean bean = new OrderBean();
        bean.setMarket(b.getMarket());
        bean.setScrip(b.getScrip());
        bean.setVolume(b.getVolume() + "");
        bean.setPrice(b.getPrice());
        bean.setAccount(b.getAccount());
        bean.setPIN(txtPinCode.getText());
        bean.setOrderTransactionType(b.getType());
        bean.setOrderType("NOR");
        return bean;
    }

    /**
     * Sends at most one order per call, taken from the head of the shared list. Being static and
     * synchronized, two calls never interleave. With an empty list it only clears the export flag.
     */
    public static synchronized void SendBasketOrder() {
        if (list.size() > 0) {
            // After a successful send the flag stays true. It is cleared only by the failure
            // branch below or by a call that finds the list empty.
            LogsKSE.IsInOrderExportProcess = true;
            boolean result = false;
            OrderBean bean = list.remove(0);
            result = Mediator.getInstance().SendOrderBascket(bean);
            // Outside the "OHO" and "OHP" statuses, a failed send rejects and drops the whole
            // remaining basket.
            if (!result && (!LogsKSE.MarketStauts.equalsIgnoreCase("OHO") && !LogsKSE.MarketStauts.equalsIgnoreCase("OHP"))) {
                LogsKSE.IsInOrderExportProcess = false;
                // The count includes the order that just failed, so a failure with four orders
                // still queued reports 5 rejected.
                int countt = list.size() + 1;
                list.clear();
                Mediator.getInstance().msgCenter.AddMessageInMsgWin("Order<>" + Mediator.getInstance().myTime.getTime() + " - Your " + countt + " Order Export has been rejected.");
            }
        } else {
            LogsKSE.IsInOrderExportProcess = false;
        }
    }

    /**
     * Orders beans by the table column at colIndex: string order for Market, Scrip, Account and
     * Type, numeric order for Price and Volume. Column 0, or any other index, compares equal, so
     * the stable Collections.sort leaves rows in their current order.
     */
    private class OrderExportImportComparator implements Comparator<OrderImportBean> {

        int colIndex = 0;
        boolean isAsc = true;

        public OrderExportImportComparator(int colIndex, boolean isAsc) {
            this.colIndex = colIndex;
            this.isAsc = isAsc;
        }

        @Override
        public int compare(OrderImportBean b1, OrderImportBean b2) {
            int result = 0;
            switch (colIndex) {
                case 1:
                    result = b1.getMarket().compareTo(b2.getMarket());
                    break;
                case 2:
                    result = b1.getScrip().compareTo(b2.getScrip());
                    break;
                case 3:
                    result = b1.getPrice() < b2.getPrice() ? -1 : (b1.getPrice() > b2.getPrice() ? 1 : 0);
                    break;
                case 4:
                    result = b1.getVolume() < b2.getVolume() ? -1 : (b1.getVolume() > b2.getVolume() ? 1 : 0);
                    break;
                case 5:
                    result = b1.getAccount().compareTo(b2.getAccount());
                    break;
                case 6:
                    result = b1.getType().compareTo(b2.getType());
                    break;

                default:
                    break;
            }
            // Descending order is produced by negating the ascending result.
            if (!isAsc) {
                result = -result;
            }

            return result;
        }
    }

    /**
     * Remembers the last sorted model column and its direction across header clicks.
     */
    private class ColumnListner extends MouseAdapter {

        protected int sortCol = 0;
        protected boolean isSortAsc = true;
        private final NxGTable table;
        private TableColumnModel colModel;

        public ColumnListner(NxGTable table) {
            this.table = table;
            colModel = table.getColumnModel();
        }

        @Override
        public void mouseClicked(final MouseEvent e) {
            final MouseEvent evt2 = e;
            // Sorting runs on a separate named thread and is skipped when there are fewer than two
            // rows. The table refresh it triggers is moved back to the event thread by
            // tableDataChange.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    if (rows.size() > 1) {
                        sortTable(evt2);
                    }
                }
            }, "Order Export Import sortTable").start();
        }

        private void sortTable(MouseEvent e) {
            int modelIndex;
            try {
                // The current message is kept so it can be restored after the loading text.
                String oldMessage = lblMessage.getText();
                Util.setMessage(lblMessage, MessageType.Loading, "Please wait while sorting...");
                int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
                // The header click's X position is mapped to a view column and then to its model
                // index, which the comparator switches on.
                modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();
                if (modelIndex < 0) {
                    return;
                }
                // A second click on the same column flips the direction, while a click on a new
                // column keeps the current direction. For example, Price then Price gives
                // descending price, and a following click on Scrip sorts scrip descending too.
                if (sortCol == modelIndex) {
                    isSortAsc = !isSortAsc;
                } else {
                    sortCol = modelIndex;
                }
                // Sorts rows in place, so a later rowFilter rebuilds rows in rowsAll order and
                // this ordering is lost.
                Collections.sort(rows, new OrderExportImportComparator(sortCol, isSortAsc));

                tableDataChange(false);
                Util.setMessage(lblMessage, MessageType.Normal, oldMessage);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnClearAll;
    private JButton btnOpenFile;
    private JButton btnSendOrder;
    private JComboBox cbAccountNo;
    private JCheckBox cbBuy;
    private JComboBox cbMarkets;
    private JComboBox cbScrip;
    private JCheckBox cbSell;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel lblMarket;
    private JLabel lblMessage;
    private JLabel lblPinCode;
    private JScrollPane scrollPane;
    private NxGTable table;
    private NxGPassword txtPinCode;
    // End of variables declaration//GEN-END:variables
}
