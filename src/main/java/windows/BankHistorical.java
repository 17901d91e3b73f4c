/*
 * Fetches a table of text records from a web service, shows it in a sortable table, and filters it
 * through a search field. The constructor builds the model on the empty columns and rows vectors
 * and calls getData, which downloads and unzips the payload on a worker thread. That thread splits
 * the payload into column names and row arrays in allRows, and picks column classes from the first
 * row. A follow-up step on the event thread then refreshes the table, builds the column-choice
 * popup and fills rows. Every later search rebuilds rows from allRows in rowsFillter, matching
 * either the whole row or only the column held in searchingColumn.
 */
package windows;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import common.bean.ContractBrowseBean;
import common.gui.render.SearchHighLighterRender;
import common.gui.util.AppConfig;
import common.gui.util.CompressManager;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import kse.gui.model.BankHistoricalModel;

import windows.pmex.PMEX_ContractBrowseDialog;

public class BankHistorical extends javax.swing.JPanel implements ActionListener {

    /**
     * Shared singleton used here for CSV export, debug printing and writing exceptions on the
     * client.
     */
    private Mediator mediator = Mediator.getInstance();
    private TradeCast tradeCast = TradeCast.getInstance();
    private ContractBrowseBean selectedValue = new ContractBrowseBean();
    /**
     * The full parsed data set, filled once by the worker thread in getData and never filtered;
     * rowsFillter reads from it each time.
     */
    private List<String[]> allRows = new ArrayList<String[]>();
    /**
     * The vector the model was built on, so rowsFillter clears and refills it in place instead of
     * replacing the model.
     */
    private Vector<String[]> rows = new Vector<String[]>();
    /**
     * Header names, filled by getData after the model was created; setupSearchField makes one
     * radio item per entry, in the same order.
     */
    private Vector<String> columns = new Vector<String>();
    private BankHistoricalModel model = null;
    private SearchHighLighterRender render = null;
    private ButtonGroup buttonGroup = new ButtonGroup();
    /**
     * -123 is a sentinel meaning "match against the whole row"; any other value is an index into
     * columns and into each row array.
     */
    private int searchingColumn = -123;
    /**
     * Optional owning dialog, closed by dispose() when one was set.
     */
    private PMEX_ContractBrowseDialog dialog = null;
    /**
     * Reddish background given to the search field when a search matches no rows.
     */
    private Color Background = new Color(255, 102, 102);
    private Icon Cancel_ICON = null;
    private Icon Search_ICON = null;
    final Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
    final Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

    /**
     * The order matters: initComponents must create the table before the model is attached, and
     * the model wraps vectors that are still empty until getData's worker fills them.
     */
    public BankHistorical() {
        initComponents();
        Mediator.getInstance().setBankHistorical(this);
        model = new BankHistoricalModel(rows, columns);
        table.setModel(model);
        // Returns at once; the data, the search popup and the first fill all arrive later on the
        // event thread.
        getData();
        render = new SearchHighLighterRender(table);
        ((JLabel) table.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

        // The same highlighting renderer is registered for all four classes setColumnClass can
        // choose, so search hits are highlighted whatever class a column reports.
        table.setDefaultRenderer(Object.class, render);
        table.setDefaultRenderer(String.class, render);
        table.setDefaultRenderer(Integer.class, render);
        table.setDefaultRenderer(Double.class, render);
        table.setAutoCreateRowSorter(true);
        table.setHorizontalScrollEnabled(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        table.setRowHeight(AppConfig.rowHeight);
    }

    /**
     * Must run only after columns is filled, since it makes one menu item per column name present
     * at call time; getData calls it once after loading.
     */
    private void setupSearchField() {
        txtSearchField.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                rowsFillter(txtSearchField.getText().trim());
            }
        });
        txtSearchField.setFindPopupMenu(popupMenu);
        for (int i = 0; i < columns.size(); i++) {
            JRadioButtonMenuItem rb = new JRadioButtonMenuItem(columns.get(i));
            // The column index is stored as text and parsed back to searchingColumn in
            // actionPerformed.
            rb.setActionCommand(i + "");
            rb.addActionListener(this);
            buttonGroup.add(rb);
            popupMenu.add(rb);
        }

        popupMenu.addSeparator();
        JRadioButtonMenuItem rb = new JRadioButtonMenuItem("Search");
        // Matches the -123 sentinel, so choosing this item switches back to whole-row search; it
        // starts selected, in line with the field's initial value.
        rb.setActionCommand("-123");
        rb.setSelected(true);
        rb.addActionListener(this);
        buttonGroup.add(rb);
        popupMenu.add(rb);
        lblName.setText("Search");
    }

    /**
     * Rebuilds rows from allRows for the given text and updates the renderer so it highlights the
     * same text in the same column.
     */
    private void rowsFillter(String str) {
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
        render.setSearchText(str);
        render.setSearchingColumn(searchingColumn);
        rows.clear();
        txtSearchField.setBackground(Color.WHITE);
        Util.removeRowsTable(model);
        String[] bean;
        // Empty text shows every row, which is how getData does the first fill with
        // rowsFillter("").
        if (str.length() == 0) {
            for (int i = 0; i < allRows.size(); i++) {
                bean = allRows.get(i);
                rows.add(bean);
                txtSearchField.setBackground(Color.WHITE);
            }
        } else {
            // Matching is a case-insensitive substring test; in whole-row mode the row is joined
            // with ";" first, so for the row {"ABC","12"} the text "c;1" matches "ABC;12;" across
            // the column boundary.
            String data;
            for (int i = 0; i < allRows.size(); i++) {
                bean = allRows.get(i);
                data = getStringData(bean);
                if (searchingColumn == -123) {
                    if (data.toUpperCase().indexOf(str.toUpperCase()) >= 0) {
                        rows.add(bean);
                    }
                } else if ((bean[searchingColumn]).toUpperCase().indexOf(str.toUpperCase()) >= 0) {
                    rows.add(bean);
                }
            }
        }
        tableDataChange(false);
        // With no matches the field turns red and the message stays blank, because it was cleared
        // at the start of this method.
        if (rows.size() <= 0) {
            txtSearchField.setBackground(Background);
        }

        // One match gives the singular "record"; for example 3 matches out of 10 rows gives the
        // plural "records" form.
        if (rows.size() == 1) {
            Util.setMessage(lblMessage, MessageType.Information, Util.format0digit(rows.size() + "") + " record found out of " + Util.format0digit(allRows.size() + ""));
        } else if (rows.size() > 1) {
            Util.setMessage(lblMessage, MessageType.Information, Util.format0digit(rows.size() + "") + " records found out of " + Util.format0digit(allRows.size() + ""));
        }

    }

    public void setDialog(PMEX_ContractBrowseDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Public way to run the same filter from outside this panel.
     */
    public void setSearchText(String text) {
        rowsFillter(text);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        popupMenu = new javax.swing.JPopupMenu();
        lblName = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        table = new common.gui.component.NxGTable();
        lblMessage = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        txtSearchField = new org.jdesktop.swingx.JXSearchField();
        btnExportToCSV = new javax.swing.JButton();

        lblName.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblName.setText("Company");
        lblName.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableMouseClicked(evt);
            }
        });
        table.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tableMouseMoved(evt);
            }
        });
        jScrollPane2.setViewportView(table);

        lblMessage.setText("jLabel1");

        btnExportToCSV.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/export.png"))); // NOI18N
        btnExportToCSV.setText("Export to CSV");
        btnExportToCSV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportToCSVActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblName, javax.swing.GroupLayout.PREFERRED_SIZE, 126, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtSearchField, javax.swing.GroupLayout.PREFERRED_SIZE, 149, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnExportToCSV, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(jSeparator1)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lblMessage, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(80, 80, 80))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblName, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtSearchField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnExportToCSV))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void tableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMouseClicked
    }//GEN-LAST:event_tableMouseClicked

    private void tableMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMouseMoved
    }//GEN-LAST:event_tableMouseMoved

    private void btnExportToCSVActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExportToCSVActionPerformed
        mediator.exportTableDataIntoCSV(table, "Bank Historical");
    }//GEN-LAST:event_btnExportToCSVActionPerformed

    /**
     * Only the popup radio items register this panel as listener. If parsing the action command
     * fails, the exception is thrown before the assignment, so searchingColumn and the label keep
     * their old values. The filter is then re-run on the current text, which is not trimmed here,
     * unlike the Enter handler.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if (obj instanceof JRadioButtonMenuItem) {
            JRadioButtonMenuItem rb = (JRadioButtonMenuItem) obj;
            try {
                searchingColumn = Integer.parseInt(rb.getActionCommand());
                if (searchingColumn == -123) {
                    lblName.setText("Search");
                } else {
                    lblName.setText(columns.get(searchingColumn));
                }
            } catch (Exception e1) {
            } 
            rowsFillter(txtSearchField.getText());
        }
    }

    /**
     * Loads the cancel and find icons from the classpath and applies them, calling updateUI after
     * each button. Any failure, such as a missing resource, is only printed and the default icons
     * remain.
     */
    private void setTxtSearchFieldIcon() {
        try {
            Cancel_ICON = new ImageIcon(getClass().getResource("/common/gui/images/cross.png"));
            txtSearchField.getCancelButton().setIcon(Cancel_ICON);
            txtSearchField.getCancelButton().setRolloverIcon(Cancel_ICON);
            txtSearchField.getCancelButton().setPressedIcon(Cancel_ICON);
            txtSearchField.updateUI();
            Search_ICON = new ImageIcon(getClass().getResource("/common/gui/images/search26x20.png"));
            txtSearchField.getFindButton().setIcon(Search_ICON);
            txtSearchField.getFindButton().setRolloverIcon(Search_ICON);
            txtSearchField.updateUI();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void dispose() {
        if (dialog != null) {
            dialog.dispose();
        }
    }

    /**
     * Runs the network call off the calling thread. The payload puts column names before the first
     * "$" and rows after it, with columns separated by ";" and rows by "@". For example
     * "A;B;$1;x@2;y@" gives columns [A, B], because the trailing empty name is removed, and rows
     * {1,x} and {2,y}.
     */
    private void getData() {
        Util.setMessage(lblMessage, MessageType.Loading, AppConfig.loadingMessage);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = WebService.getInstance().getPort().getCompressedData(LogCommon.UserID, "BankHistorical=", "");
                    String values = CompressManager.unzipStringFromBytes(data);
                    // On the "Error" reply, in any letter case, no event-thread step is queued, so
                    // the table, popup and icons stay in their empty state.
                    if (values.equalsIgnoreCase("Error")) {
                        Util.setMessage(lblMessage, MessageType.Error, "Error in loading data");
                    } else {
                        mediator.println("BankHistorical = " + values);
                        if (values.contains("$")) {
                            // The -1 limit keeps trailing empty pieces, so a name or row ending in
                            // ";" still yields its last empty field.
                            String[] allData = values.split("\\$", -1);
                            String column_ = allData[0];
                            String rows_ = allData[1];
                            if (column_.contains(";")) {
                                String[] col = column_.split("\\;", -1);
                                columns.addAll(Arrays.asList(col));
                            }
                            // Vector.remove(Object) drops only the first empty name, such as the
                            // one left by a trailing ";".
                            columns.remove("");
                            if (rows_.contains("@")) {
                                String[] all_Rows = rows_.split("\\@", -1);
                                for (int i = 0; i < all_Rows.length; i++) {
                                    String rowVal = all_Rows[i];
                                    // Column classes come only from the first row's values, and
                                    // every row is assumed to match them.
                                    if (i == 0) {
                                        setColumnClass(rowVal, i);
                                    }
                                    // A row piece with no ";" is skipped, which drops the empty
                                    // piece after a trailing "@" but also any one-field row.
                                    if (rowVal.contains(";")) {
                                        String[] colVal = rowVal.split("\\;", -1);
                                        allRows.add(colVal);
                                    }
                                }
                            }
                        }
                        // These four steps must run in this order. First the data is pushed and
                        // the columns packed, then the popup is built from the filled columns.
                        // Next rowsFillter("") copies allRows into rows, and last the icons are
                        // set.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                tableDataChange(true);
                                setupSearchField();
                                rowsFillter("");
                                setTxtSearchFieldIcon();
                            }
                        });
                    }
                } catch (Exception ex) {
                    // Any failure while fetching or parsing skips the event-thread step entirely,
                    // leaving the table empty and the loading message in place.
                    ex.printStackTrace();
                    Mediator.getInstance().WriteExceptionInClientMachine(ex);
                }
            }
        }).start();
    }

    /**
     * Works from any thread by running directly on the event thread or posting itself there. The
     * structure-change event makes the table rebuild its columns from the model.
     */
    private void tableDataChange(final boolean isPack) {
        if (SwingUtilities.isEventDispatchThread()) {
            model.fireTableStructureChanged();
            model.fireTableDataChanged();
            // Packing is requested only on the first load, so later filtering keeps the column
            // widths the user sees.
            if (isPack) {
                table.packAll();
            }
            table.addNotify();
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    model.fireTableStructureChanged();
                    model.fireTableDataChanged();
                    if (isPack) {
                        table.packAll();
                    }
                    table.addNotify();
                    table.repaint();
                }
            });
        }
    }

    /**
     * For each value it tries int, then double, then falls back to String, and appends the result
     * to the model's class list in column order. For example "12;3.5;abc" gives Integer, Double,
     * String. Because it appends, it must run once per load.
     */
    private void setColumnClass(String rowVal, int i) {
        if (rowVal.contains(";")) {
            String[] colVal = rowVal.split("\\;", -1);
            for (int j = 0; j < colVal.length; j++) {
                String string = colVal[j];
                try {
                    Integer.parseInt(string);
                    model.getColumnClass().add(Integer.class);
                } catch (Exception ex) {
                    try {
                        Double.parseDouble(string);
                        model.getColumnClass().add(Double.class);
                    } catch (Exception exc) {
                        model.getColumnClass().add(String.class);
                    }
                }
            }
        }
    }

    /**
     * Joins every field with a trailing ";", so {"ABC","12"} becomes "ABC;12;".
     */
    private String getStringData(String[] bean) {
        StringBuilder sb = new StringBuilder();
        for (String string : bean) {
            sb.append(string).append(";");
        }
        return sb.toString();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnExportToCSV;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JLabel lblName;
    private javax.swing.JPopupMenu popupMenu;
    private common.gui.component.NxGTable table;
    private org.jdesktop.swingx.JXSearchField txtSearchField;
    // End of variables declaration//GEN-END:variables
}
