/*
 * Shows the full PMEX contract list in a sortable table and lets the user narrow it with a search
 * field. The constructor builds the table over the rows and columns vectors, wires the search
 * popup, then calls getData, which fetches and parses the list on a worker thread and swaps it
 * into allRows on the event thread. rowsFillter copies the matching entries of allRows into rows,
 * and tableDataChange then refreshes the table. The popup's radio items set searchingColumn, and
 * each later filter reads it. A double click reads the contract from rows through the sorter's
 * model index.
 */
package windows.pmex;

import TallaTro.Mediator;

import Utilities.MyDradAndDrop;

import common.bean.ContractBrowseBean;
import common.gui.render.SearchHighLighterRender;
import common.gui.util.AppConfig;
import common.gui.util.CompressManager;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import kse.gui.model.BankHistoricalModel;

import org.jdesktop.swingx.JXSearchField;

import pmex.gui.util.UtilPMEX;
import pmex.interfaces.ContractBarInterface;

/**
 * Lists every PMEX contract (web service key "PMEX_GetContractAll", rows
 * "contract;description;sector;market;closePrice;tickSize;lotSize;expiry" ending with "|", the
 * rows pmex.gui.util.DataLoader reads) with a search field that filters on one column or on all.
 * A double click, or a drag, hands the contract on:
 * <ul>
 * <li>in a dialog that picks a contract (PMEX_ContractBrowseDialog.getSelectedContract) the
 * contract becomes the selected value and the dialog closes;</li>
 * <li>in a dialog opened from a contract bar it is added to that bar's window;</li>
 * <li>as a docked window (no contract bar) it is added to the selected commodity watch page.</li>
 * </ul>
 */
public class PMEX_ContractBrowse extends javax.swing.JPanel implements ActionListener {

    /**
     * The order of the header names matches the field order of each server row; code elsewhere
     * depends on index 0 being the contract, 3 the market and 4 to 6 the numeric columns.
     */
    private static final String[] COLUMNS = {"Contract", "Description", "Sector", "Market", "Close Price", "Tick Size", "Lot Size", "Expiry"};
    /**
     * Search-menu value meaning "all columns".
     */
    private static final int ALL_COLUMNS = -123;

    /**
     * Used to export the table and, as a docked window, to reach the commodity watch page.
     */
    private Mediator mediator = Mediator.getInstance();
    private final ContractBarInterface contractBarInterface;
    private final FormName formName;
    /**
     * Overwritten on each double click and never cleared, so it keeps the last contract chosen.
     */
    private ContractBrowseBean selectedValue = null;
    /**
     * Holds every parsed contract row; it is replaced only on the event thread after a load, and
     * filtering never changes it.
     */
    private List<String[]> allRows = new ArrayList<String[]>();
    /**
     * Holds the subset of allRows the table shows; rowsFillter refills it, and double clicks look
     * up model rows in it.
     */
    private Vector<String[]> rows = new Vector<String[]>();
    private Vector<String> columns = new Vector<String>();
    private BankHistoricalModel model = null;
    private SearchHighLighterRender render = null;
    private ButtonGroup buttonGroup = new ButtonGroup();
    /**
     * Starts as ALL_COLUMNS to match the "Search" radio item that setupSearchField selects at
     * start.
     */
    private int searchingColumn = ALL_COLUMNS;
    private PMEX_ContractBrowseDialog dialog = null;
    /**
     * Colours the search field when a filter finds no rows; rowsFillter resets the field to white
     * before each run.
     */
    private Color Background = new Color(255, 102, 102);

    /**
     * @param contractBarInterface the window a chosen contract is added to, or null
     * @param formName the form the contracts are dragged to, or null for the commodity watches
     */
    public PMEX_ContractBrowse(ContractBarInterface contractBarInterface, FormName formName) {
        this.contractBarInterface = contractBarInterface;
        this.formName = formName;
        // initComponents must run first, because the table, labels and search field used below are
        // created there.
        initComponents();
        for (String column : COLUMNS) {
            columns.add(column);
        }
        model = new BankHistoricalModel(rows, columns);
        table.setModel(model);
        render = new SearchHighLighterRender(table);
        ((JLabel) table.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        table.setDefaultRenderer(Object.class, render);
        table.setDefaultRenderer(String.class, render);
        table.setDefaultRenderer(Integer.class, render);
        table.setDefaultRenderer(Double.class, render);
        // With sorting on, view rows differ from model rows, so tableMouseClicked converts the row
        // index before reading rows.
        table.setAutoCreateRowSorter(true);
        table.setHorizontalScrollEnabled(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setRowHeight(AppConfig.rowHeight);
        table.getTableHeader().setReorderingAllowed(false);
        // Column 0 is the contract.
        new MyDradAndDrop(table, 0, formName != null ? formName : FormName.PMEX_MarketWatch);
        setupSearchField();
        // The load starts last, so the model, renderer and search menu already exist when its
        // results arrive.
        getData();
    }

    /**
     * The dialog this panel sits in; a chosen contract closes it.
     */
    public void setDialog(PMEX_ContractBrowseDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The contract chosen by a double click, or null while none is chosen.
     */
    public ContractBrowseBean getSelectedValue() {
        return selectedValue;
    }

    /**
     * Closes the dialog this panel sits in, if any.
     */
    public void dispose() {
        if (dialog != null) {
            dialog.dispose();
        }
    }

    /**
     * Enter in the search field triggers a filter on the trimmed text. The popup menu gets one
     * radio item per column, a separator and a "Search" item for all columns, all in one button
     * group so only one is selected.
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
            // The action command carries the column index as text, for example "0" for Contract,
            // and actionPerformed parses it back.
            rb.setActionCommand(i + "");
            rb.addActionListener(this);
            buttonGroup.add(rb);
            popupMenu.add(rb);
        }
        popupMenu.addSeparator();
        JRadioButtonMenuItem rb = new JRadioButtonMenuItem("Search");
        // The all-columns item carries "-123", which parses back to ALL_COLUMNS.
        rb.setActionCommand(ALL_COLUMNS + "");
        rb.setSelected(true);
        rb.addActionListener(this);
        buttonGroup.add(rb);
        popupMenu.add(rb);
        // Replaces the "Contract" text that initComponents set, since the all-columns item starts
        // selected.
        lblName.setText("Search");
        // If either image fails to load, the error is printed and any icons not yet set keep their
        // defaults.
        try {
            ImageIcon cancelIcon = new ImageIcon(getClass().getResource("/common/gui/images/cross.png"));
            txtSearchField.getCancelButton().setIcon(cancelIcon);
            txtSearchField.getCancelButton().setRolloverIcon(cancelIcon);
            txtSearchField.getCancelButton().setPressedIcon(cancelIcon);
            ImageIcon searchIcon = new ImageIcon(getClass().getResource("/common/gui/images/search26x20.png"));
            txtSearchField.getFindButton().setIcon(searchIcon);
            txtSearchField.getFindButton().setRolloverIcon(searchIcon);
            txtSearchField.updateUI();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the loaded rows whose searched column (or any column) holds the text, ignoring case.
     * An empty text shows every row.
     */
    private void rowsFillter(String str) {
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
        // The renderer gets the same text and column as the filter, so it can mark matches in the
        // rows that stay.
        render.setSearchText(str);
        render.setSearchingColumn(searchingColumn);
        // Rows are cleared before the loop refills them, so each run starts from allRows and never
        // narrows an earlier result.
        rows.clear();
        txtSearchField.setBackground(Color.WHITE);
        for (String[] row : allRows) {
            if (str.length() == 0) {
                rows.add(row);
            } else if (searchingColumn == ALL_COLUMNS) {
                // In all-columns mode the cells are joined with ";" and searched as one string.
                // For example, "D;G" matches a row whose contract ends in D and whose description
                // starts with G.
                StringBuilder sb = new StringBuilder();
                for (String cell : row) {
                    sb.append(cell).append(";");
                }
                if (sb.toString().toUpperCase().indexOf(str.toUpperCase()) >= 0) {
                    rows.add(row);
                }
            } else if (searchingColumn < row.length && row[searchingColumn].toUpperCase().indexOf(str.toUpperCase()) >= 0) {
                rows.add(row);
            }
        }
        tableDataChange(false);
        // The message counts the shown rows against allRows, for example "1 record found out of
        // 250"; the singular form is used only for exactly one row.
        if (rows.size() <= 0) {
            txtSearchField.setBackground(Background);
            Util.setMessage(lblMessage, MessageType.Normal, "No record found");
        } else if (rows.size() == 1) {
            Util.setMessage(lblMessage, MessageType.Information, Util.format0digit(rows.size() + "") + " record found out of " + Util.format0digit(allRows.size() + ""));
        } else {
            Util.setMessage(lblMessage, MessageType.Information, Util.format0digit(rows.size() + "") + " records found out of " + Util.format0digit(allRows.size() + ""));
        }
    }

    /**
     * Sets a loading message, then calls the web service on a named worker thread so the event
     * thread is not blocked while the data downloads.
     */
    private void getData() {
        Util.setMessage(lblMessage, MessageType.Loading, AppConfig.loadingMessage);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The reply comes back compressed and is unzipped into one string.
                    byte[] data = WebService.getInstance().getPort().getCompressedData(LogCommon.UserID, "PMEX_GetContractAll", "");
                    String values = CompressManager.unzipStringFromBytes(data);
                    // A null reply, or the literal text "Error" or "Exception" in any case, ends
                    // the load with an error message and leaves allRows as it was.
                    if (values == null || values.equalsIgnoreCase("Error") || values.equalsIgnoreCase("Exception")) {
                        Util.setMessage(lblMessage, MessageType.Error, "Error in loading contracts");
                        return;
                    }
                    // The reply may begin with its key followed by "="; that prefix is removed
                    // before the rows are split.
                    if (values.startsWith("PMEX_GetContractAll=")) {
                        values = values.substring("PMEX_GetContractAll=".length());
                    }
                    final List<String[]> loaded = new ArrayList<String[]>();
                    // The limit of -1 keeps trailing empty strings. The empty piece after the
                    // final "|" is then skipped by the ";" check below.
                    for (String row : values.split("\\|", -1)) {
                        // Only rows with a ";" after the first character are kept, so a row with
                        // no separator, or one that begins with ";", is skipped.
                        if (row.indexOf(";") > 0) {
                            String[] f = row.split("\\;", -1);
                            // Each row is padded or cut to eight cells. For example, "A;B;C" gives
                            // cells A, B, C followed by five empty strings, and each cell is
                            // trimmed.
                            String[] cells = new String[COLUMNS.length];
                            for (int i = 0; i < cells.length; i++) {
                                cells[i] = i < f.length ? f[i].trim() : "";
                            }
                            // An empty market cell is filled from the contract, and that value is
                            // what the Market column and its search use.
                            if (cells[3].length() == 0) {
                                cells[3] = UtilPMEX.GetMarketFromContract(cells[0]);
                            }
                            loaded.add(cells);
                        }
                    }
                    // The finished list is handed to the event thread in one step, so the table
                    // never reads a half-built allRows.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            allRows.clear();
                            allRows.addAll(loaded);
                            // Close price, tick size and lot size are numbers; the rest is text.
                            model.getColumnClass().clear();
                            for (int i = 0; i < COLUMNS.length; i++) {
                                model.getColumnClass().add(i >= 4 && i <= 6 ? Double.class : String.class);
                            }
                            // The first fill uses an empty filter, so all rows show even if text
                            // was typed during the load; tableDataChange(true) then sizes the
                            // columns to the data.
                            rowsFillter("");
                            tableDataChange(true);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Util.setMessage(lblMessage, MessageType.Error, "Error in loading contracts");
                }
            }
        }, "PMEX_ContractBrowse getData").start();
    }

    /**
     * Safe to call from any thread: off the event thread it re-posts itself with the same isPack
     * flag. Only a true isPack resizes the columns with packAll.
     */
    private void tableDataChange(final boolean isPack) {
        if (SwingUtilities.isEventDispatchThread()) {
            model.fireTableDataChanged();
            if (isPack) {
                table.packAll();
            }
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    tableDataChange(isPack);
                }
            });
        }
    }

    /**
     * A double click on a row chooses its contract.
     */
    private void tableMouseClicked(MouseEvent evt) {
        // Single clicks and other buttons are ignored.
        if (evt.getClickCount() != 2 || !SwingUtilities.isLeftMouseButton(evt)) {
            return;
        }
        int viewRow = table.rowAtPoint(evt.getPoint());
        // rowAtPoint returns -1 for a click below the last row.
        if (viewRow < 0) {
            return;
        }
        int modelRow = table.convertRowIndexToModel(viewRow);
        // This guards against a view index that maps outside rows, such as one read while the rows
        // are being replaced.
        if (modelRow < 0 || modelRow >= rows.size()) {
            return;
        }
        String contract = rows.get(modelRow)[0];
        selectedValue = new ContractBrowseBean(contract);
        // In a modal dialog, hiding it lets the caller that opened it, such as
        // getSelectedContract, read selectedValue. The contract is not added to any window in that
        // case.
        if (dialog != null && dialog.isModal()) {
            dialog.setVisible(false);
        } else if (contractBarInterface != null) {
            // The false argument is passed as given; this branch is used when a contract bar
            // opened the browser.
            contractBarInterface.addContractToWatch(contract, false);
        } else if (mediator.PMEX_MarketWatchPanel != null) {
            // The watch page gets "contract;market", with the market taken from the contract and
            // not from the table's Market cell.
            mediator.PMEX_MarketWatchPanel.AddContractInWatch(contract + ";" + UtilPMEX.GetMarketFromContract(contract));
        }
    }

    private void btnExportToCSVActionPerformed(ActionEvent evt) {
        // Passes the table and the title "Contract Browse" to the mediator's CSV export.
        mediator.exportTableDataIntoCSV(table, "Contract Browse");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the search popup's radio items register this listener, so other sources are
        // ignored.
        Object obj = e.getSource();
        if (obj instanceof JRadioButtonMenuItem) {
            JRadioButtonMenuItem rb = (JRadioButtonMenuItem) obj;
            try {
                // A command that does not parse is caught, which leaves searchingColumn and the
                // label unchanged; the filter below still runs again with the current text.
                searchingColumn = Integer.parseInt(rb.getActionCommand());
                if (searchingColumn == ALL_COLUMNS) {
                    lblName.setText("Search");
                } else {
                    lblName.setText(columns.get(searchingColumn));
                }
            } catch (Exception ex) {
            }
            // The filter runs again at once, so a change of column applies to the text already
            // typed.
            rowsFillter(txtSearchField.getText().trim());
        }
    }

    /**
     * Creates the widgets and lays them out: a top row with the label (126 px), search field (149
     * px) and export button (125 px), then a table that stretches, a separator, and a message line
     * indented 10 px with an 80 px right gap.
     */
    private void initComponents() {
        popupMenu = new JPopupMenu();
        lblName = new JLabel();
        jScrollPane2 = new JScrollPane();
        table = new common.gui.component.NxGTable();
        lblMessage = new JLabel();
        jSeparator1 = new JSeparator();
        txtSearchField = new JXSearchField();
        btnExportToCSV = new JButton();

        lblName.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblName.setText("Contract");
        lblName.setHorizontalTextPosition(SwingConstants.LEFT);

        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tableMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(table);

        // A single space keeps the message label's height before the first message is set.
        lblMessage.setText(" ");

        btnExportToCSV.setIcon(new ImageIcon(getClass().getResource("/Images/export.png"))); // NOI18N
        btnExportToCSV.setText("Export to CSV");
        btnExportToCSV.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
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
    }

    private JButton btnExportToCSV;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JLabel lblMessage;
    private JLabel lblName;
    private JPopupMenu popupMenu;
    private common.gui.component.NxGTable table;
    private JXSearchField txtSearchField;
}
