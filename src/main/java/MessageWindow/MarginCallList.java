/*
 * Shows margin calls in a single non-modal dialog with a searchable, sortable table. allRows keeps
 * every loaded MarginCallBean, and rows, which the table model wraps directly, holds the visible
 * subset. rowsFillter rebuilds rows from allRows and the header listener sorts rows in place; each
 * then fires a data change. The search column comes from radio items in the search field's popup
 * and is stored in searchingColumn, which the renderer also receives with the search text. Data
 * arrive from userMessage on a worker thread and are applied on the event dispatch thread,
 * optionally pre-filtered to one account.
 */
package MessageWindow;

import TallaTro.TradeCast;

import common.gui.component.NxGDialogBox;
import common.gui.component.NxGTable;
import common.gui.util.MessageType;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import kse.gui.bean.MarginCallBean;
import kse.gui.comparator.MarginCallComparator;
import kse.gui.model.MarginCallListModel;
import kse.gui.render.MarginCallListHighLighterRender;

import org.jdesktop.swingx.JXSearchField;

public class MarginCallList extends NxGDialogBox implements ActionListener {

    private final UserMessage userMessage;
    private MarginCallBean margin;
    /**
     * Column titles in model order. Their positions are the values searchingColumn takes and the
     * action commands of the popup radio items.
     */
    Vector<String> columns = new Vector<String>();
    /**
     * Backing list of the table model: rowsFillter clears and refills it, and sorting reorders it
     * in place.
     */
    Vector<MarginCallBean> rows = new Vector<MarginCallBean>();
    /**
     * Full data set as loaded. Filtering reads it, and sorting leaves it in load order.
     */
    Vector<MarginCallBean> allRows = new Vector<MarginCallBean>();
    private ButtonGroup buttonGroup = new ButtonGroup();
    /**
     * Index into columns used for searching, or -123 to match against the whole bean text. It
     * starts at 0, the Account column.
     */
    private int searchingColumn = 0;
    MarginCallListModel model = null;
    MarginCallListHighLighterRender render = null;
    private Icon Cancel_ICON = null;
    private Icon Search_ICON = null;
    /**
     * Search field background shown when a filter matches nothing.
     */
    private Color Background = new Color(255, 102, 102);
    /**
     * The one live dialog. dispose resets it, so the next getInstance builds a new one.
     */
    private static MarginCallList instance = null;

    /**
     * Creates and shows the dialog on the first call. While a dialog is open, later calls return
     * it unchanged and ignore their arguments, including margin.
     */
    public static MarginCallList getInstance(UserMessage userMessage, MarginCallBean margin) {
        if (instance == null) {
            instance = new MarginCallList(userMessage, margin);
        }
        return instance;
    }

    /**
     * Creates new form MarginCallList
     */
    private MarginCallList(UserMessage userMessage, MarginCallBean margin) {
        // Order matters here. initComponents creates the widgets the other steps use, and
        // initTable fills columns before setupSearchField builds one popup item per column.
        // setAllData starts loading only after the dialog is visible.
        super(TradeCast.getInstance().frame, false);
        initComponents();
        this.userMessage = userMessage;
        this.margin = margin;
        initTable();
        setTxtSearchFieldIcon();
        setupSearchField();
        setLocationRelativeTo(null);
        setVisible(true);
        setAllData();
    }

    /**
     * Replaces the cancel and find button icons with classpath images. If a resource is missing,
     * the resulting exception is printed and the icons not yet set stay as they were.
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

    private void setupSearchField() {
        // An action fired with blank text shows every row again; non-blank text is filtered only
        // on Enter below.
        txtSearchField.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (txtSearchField.getText().trim().length() == 0) {
                    rowsFillter("");
                }
            }
        });
        txtSearchField.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                super.keyPressed(e);
                // Enter filters with trimmed text, so surrounding spaces do not affect a match.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    rowsFillter(txtSearchField.getText().trim());
                }
            }
        });
        txtSearchField.setFindPopupMenu(popupMenu);
        JRadioButtonMenuItem rb;
        // Adds one radio item per column, carrying its index as action command. The Account item
        // is selected and its title shown, matching the initial searchingColumn of 0 and replacing
        // the Company text set in initComponents.
        for (int i = 0; i < columns.size(); i++) {
            rb = new JRadioButtonMenuItem(columns.get(i));
            rb.setActionCommand(i + "");
            rb.addActionListener(this);
            buttonGroup.add(rb);
            popupMenu.add(rb);
            if (columns.get(i).equalsIgnoreCase("Account")) {
                rb.setSelected(true);
                lblName.setText("Account");
            }
        }
        popupMenu.addSeparator();
        // Extra item whose command -123 switches to matching anywhere in the bean's toString text.
        rb = new JRadioButtonMenuItem("Search");
        rb.setActionCommand("-123");
        rb.setSelected(false);
        rb.addActionListener(this);
        buttonGroup.add(rb);
        popupMenu.add(rb);
    }

    /**
     * Rebuilds rows from allRows for the current searchingColumn and str; an empty str keeps every
     * row. Account (0) needs a whole, case-insensitive match, each other column a case-insensitive
     * substring, and -123 a substring of bean.toString(). Example: with str ab, column 0 keeps
     * account AB but not ABC, while column 1 keeps the name Cabot. Any other searchingColumn keeps
     * nothing.
     */
    private void rowsFillter(String str) {
        // The message is cleared first, so it stays empty when no row matches.
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
        // Renderer and filter get the same text and column before rows change.
        render.setSearchText(str);
        render.setSearchingColumn(searchingColumn);
        rows.clear();
        txtSearchField.setBackground(Color.WHITE);
        // The table is refreshed once with the emptied rows, then again with packing after
        // refilling.
        tableDataChange(false);
        if (str.length() == 0) {
            MarginCallBean bean = null;
            for (int i = 0; i < allRows.size(); i++) {
                bean = allRows.get(i);
                rows.add(bean);
                txtSearchField.setBackground(Color.WHITE);
            }
        } else {
            for (int i = 0; i < allRows.size(); i++) {
                MarginCallBean bean = allRows.get(i);
                if (searchingColumn == -123) {
                    if (bean.toString().toUpperCase().indexOf(str.toUpperCase()) >= 0) {
                        rows.add(bean);
                    }
                } else if (searchingColumn == 0) {
                    if (bean.account.toUpperCase().equalsIgnoreCase(str.toUpperCase())) {
                        rows.add(bean);
                    }
                } else if (searchingColumn == 2) {
                    if (bean.call.toUpperCase().indexOf(str.toUpperCase()) >= 0) {
                        rows.add(bean);
                    }
                } else if (searchingColumn == 1) {
                    if (bean.name.toUpperCase().indexOf(str.toUpperCase()) >= 0) {
                        rows.add(bean);
                    }
                } else if (searchingColumn == 3) {
                    if (bean.shortfall.toUpperCase().indexOf(str.toUpperCase()) >= 0) {
                        rows.add(bean);
                    }
                } else if (searchingColumn == 4) {
                    if (bean.shortfallPer.toUpperCase().indexOf(str.toUpperCase()) >= 0) {
                        rows.add(bean);
                    }
                } else if (searchingColumn == 5) {
                    if (bean.dateTime.toUpperCase().indexOf(str.toUpperCase()) >= 0) {
                        rows.add(bean);
                    }
                }
            }
        }
        tableDataChange(true);
        // No match turns the search field the Background colour. Otherwise a count is shown, for
        // example 1 record found out of 40 or 3 records found out of 40, with both numbers passed
        // through Util.format0digit.
        if (rows.size() <= 0) {
            txtSearchField.setBackground(Background);
        }
        if (rows.size() == 1) {
            Util.setMessage(lblMessage, MessageType.Information,
                    Util.format0digit(rows.size() + "") + " record found out of "
                    + Util.format0digit(allRows.size() + ""));
        } else if (rows.size() > 1) {
            Util.setMessage(lblMessage, MessageType.Information,
                    Util.format0digit(rows.size() + "") + " records found out of "
                    + Util.format0digit(allRows.size() + ""));
        }

    }

    /**
     * Sets the six column titles, binds a MarginCallListModel over rows and columns, puts the
     * renderer on every column and installs header-click sorting; rows is still empty at this
     * point.
     */
    private void initTable() {
        columns.add("Account");
        columns.add("Name");
        columns.add("Call");
        columns.add("Short Fall");
        columns.add("Short Fall %");
        columns.add("Time");

        model = new MarginCallListModel(rows, columns);
        table.setModel(model);
        render = new MarginCallListHighLighterRender(table);
        {
            for (int k = 0; k < model.getColumnCount(); k++) {
                // Columns are looked up by title, so each title in columns must be unique for
                // every column to get the renderer.
                table.getColumn(model.getColumnName(k)).setCellRenderer(render);
            }
        }
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableDataChange(false);
        setSorter();
    }
    /**
     * Both branches run the same steps; isPackAll only adds the packAll call after the data
     * change.
     */
    private void tableDataChange(final boolean isPackAll) {
        // Model events must be fired on the event dispatch thread, so off-thread calls are posted
        // with invokeLater.
        if (SwingUtilities.isEventDispatchThread()) {
            table.addNotify();
            model.fireTableDataChanged();
            if (isPackAll) {
                table.packAll();
            }
            table.repaint();
        } else {

            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    table.addNotify();
                    model.fireTableDataChanged();
                    if (isPackAll) {
                        table.packAll();
                    }
                    table.repaint();
                }
            });
        }
    }

    /**
     * Called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        popupMenu = new JPopupMenu();
        jScrollPane1 = new JScrollPane();
        table = new NxGTable();
        txtSearchField = new JXSearchField();
        lblName = new JLabel();
        lblMessage = new JLabel();
        jSeparator1 = new JSeparator();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Margin Call List");

        // Placeholder ten-column model; initTable replaces it with the MarginCallListModel.
        table.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4", "Title 5", "Title 6", "Title 7", "Title 8", "Title 9", "Title 10"
            }
        ));
        // Header sorting comes from ColumnListner, which setSorter installs on the header.
        table.setSortable(false);
        table.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(table);

        // Gaining focus selects the whole search text, so typing replaces it.
        txtSearchField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtSearchFieldFocusGained(evt);
            }
        });

        lblName.setFont(new Font("Tahoma", 1, 11));
        // Placeholder label text, replaced by the chosen search column title in setupSearchField
        // and actionPerformed.
        lblName.setText("Company");
        lblName.setHorizontalTextPosition(SwingConstants.LEFT);

        lblMessage.setText(" ");
        lblMessage.setVerticalAlignment(SwingConstants.BOTTOM);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblName, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(txtSearchField, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
                    .addComponent(lblMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(10, 10, 10))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addComponent(lblName, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addComponent(txtSearchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
                .addGap(8, 8, 8)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 3, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtSearchFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtSearchFieldFocusGained
        txtSearchField.selectAll();
    }//GEN-LAST:event_txtSearchFieldFocusGained

    /**
     * Handles the popup radio items. The action command becomes searchingColumn, and the label
     * shows its column title, or Search for -123. A command that fails to parse leaves
     * searchingColumn unchanged and the exception is ignored. Either way the current, untrimmed
     * text is filtered again.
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
            } catch (Exception ex) {
            }
            rowsFillter(txtSearchField.getText());
        }
    }

    @Override
    public void dispose() {
        // With DISPOSE_ON_CLOSE, closing the window calls this, so the singleton is cleared and
        // the next getInstance builds a fresh dialog.
        super.dispose();
        instance = null;
    }

    /**
     * Fetches margin calls from userMessage on a named worker thread, waits 300 ms, then applies
     * them on the event dispatch thread. With a margin given, its account goes into the search
     * field and is filtered on, which with the default Account column keeps only rows with exactly
     * that account. Otherwise all rows are shown. If the wait is interrupted, the stack trace is
     * printed and nothing is added.
     */
    private void setAllData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The fetched collection is copied into a new vector on the worker thread, and
                    // only that copy is read on the event dispatch thread.
                    final Vector<MarginCallBean> loaded = new Vector<MarginCallBean>(userMessage.getAllMarginCall());
                    Thread.sleep(300);
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            // allRows is modified only here, on the event dispatch thread, where
                            // the filter also reads it.
                            allRows.addAll(loaded);
                            if (margin != null) {
                                txtSearchField.setText(margin.account);
                                txtSearchField.selectAll();
                                rowsFillter(margin.account);
                            } else {
                                rowsFillter("");
                            }
                            tableDataChange(true);
                        }
                    });
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }, "Margin Call List : set All Data").start();
    }

    /**
     * Installs header-click sorting and keeps columns from being dragged into a new order.
     */
    private void setSorter() {
        final JTableHeader tableHeader = table.getTableHeader();
        tableHeader.addMouseListener(new ColumnListner(table));
        tableHeader.setReorderingAllowed(false);
    }

    /**
     * Sorts rows by the clicked header column with MarginCallComparator, remembering the last
     * column and direction between clicks.
     */
    private class ColumnListner extends MouseAdapter {

        private final NxGTable table;
        /**
         * The sort starts as column 0 ascending, so the first click on Account flips it to
         * descending.
         */
        protected int sortCol = 0;
        protected boolean isSortAsc = true;
        private TableColumnModel colModel;

        public ColumnListner(NxGTable table) {
            this.table = table;
            colModel = table.getColumnModel();
        }

        @Override
        public void mouseClicked(final MouseEvent e) {
            final MouseEvent clickEvent = e;
            // Sorting is queued on the event dispatch thread, and only runs when there are at
            // least two rows to order.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    if (rows.size() > 1) {
                        sortTable(clickEvent);
                    }
                }
            });
        }

        /**
         * Maps the click's x position to a view column, then to its model index. Clicking the
         * sorted column flips the direction, while a new column keeps the current direction.
         * Example: after Account ascending, clicking Name sorts Name ascending, clicking Name
         * again sorts descending, and clicking Time then sorts Time descending. Only rows is
         * reordered, so a new filter rebuilds rows in the load order of allRows.
         */
        private void sortTable(MouseEvent e) {
            // The previous message is saved and shown again with the Normal type once sorting
            // ends.
            String oldMessage = lblMessage.getText();
            Util.setMessage(lblMessage, MessageType.Loading, "Please wait while sorting...");
            int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
            int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();
            if (modelIndex < 0) {
                return;
            }
            if (sortCol == modelIndex) {
                isSortAsc = !isSortAsc;
            } else {
                sortCol = modelIndex;
            }

            Collections.sort(rows, new MarginCallComparator(sortCol, isSortAsc));
            table.tableChanged(new TableModelEvent(model));
            tableDataChange(true);
            Util.setMessage(lblMessage, MessageType.Normal, oldMessage);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JLabel lblMessage;
    private JLabel lblName;
    private JPopupMenu popupMenu;
    private NxGTable table;
    private JXSearchField txtSearchField;
    // End of variables declaration//GEN-END:variables
}
