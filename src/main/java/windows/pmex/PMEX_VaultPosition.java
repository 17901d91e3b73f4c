/*
 * Lets the user pick an account and load its vault positions into a table. Get checks the combo
 * box, shows a loading message and starts a worker thread; loadData calls the web service's
 * getAccountStatement with the "PMEXVaultPosition" type, and addDataLater hands the reply, or the
 * word Exception on failure, to addData on the event thread. addData parses |-separated rows into
 * the rows vector shared with VaultPositionModel and refreshes the table. setAccount fills the
 * combo box from LogsPMEX.ALL_ACCOUNTS with the account prefix removed and adds auto-completion.
 */
package windows.pmex;

import TallaTro.Mediator;

import RalviNia.ComboBoxToolTipRender;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.bean.AccountBean;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.text.AbstractDocument;

import languages.LanguageCentre;
import languages.LanguageConstant;

import pmex.gui.bean.VaultPositionBean;
import pmex.gui.model.VaultPositionModel;
import pmex.gui.render.VaultPositionRender;
import pmex.gui.util.LogsPMEX;

import windows.pmex.buyingpower.DocumentSizeAndUppercaseFilter;

public class PMEX_VaultPosition extends JPanel implements FocusListener {

    private Mediator mediator = Mediator.getInstance();
    /**
     * Shared with VaultPositionModel; cleared at the start of each Get and again before each reply
     * is parsed.
     */
    private Vector<VaultPositionBean> rows = new Vector<VaultPositionBean>();
    /**
     * Header names; the renderer loop in the constructor looks columns up by these strings.
     */
    private Vector columns = new Vector();
    private VaultPositionModel model = null;
    /**
     * One renderer instance, set on every column.
     */
    private VaultPositionRender render = new VaultPositionRender();
    private LanguageCentre languageCentre = new LanguageCentre();

    public PMEX_VaultPosition() {
        initComponents();

        columns.add("Trader Name");
        columns.add("Commodity");
        columns.add("Balance");
        columns.add("Locked Balance");

        // Replaces the placeholder statement model from initComponents once the columns are known.
        model = new VaultPositionModel(rows, columns);
        setAccount();
        table.setModel(model);
        // getColumn finds each column by header name and throws IllegalArgumentException if one is
        // missing, so these names must match what the model reports.
        for (int k = 0; k < columns.size(); k++) {
            table.getColumn(columns.elementAt(k)).setCellRenderer(render);
        }

        // Sorting here uses the table's own row sorter on the view; the rows vector keeps server
        // order.
        table.setAutoCreateRowSorter(true);

        // The default header renderer is cast to JLabel to center the titles, which requires the
        // look and feel's renderer to be a JLabel.
        JTableHeader header = table.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

        cbAccountNo.addFocusListener(this);

        table.setRowHeight(AppConfig.rowHeight);
        table.getTableHeader().setReorderingAllowed(false);
        cbAccountNo.requestFocus();

    }

    /**
     * Runs on the event thread through addDataLater. A reply equal to "Exception", in any case,
     * marks a failed call; a reply with no | means there are no rows.
     */
    private void addData(String allData) {
        removeAccStatementTable();
        if (allData.equalsIgnoreCase("Exception")) {
            Util.setMessage(lblMessage, MessageType.Error, "Error in loading Account Statement");
            return;
        }
        if (allData.indexOf("|") < 0) {
            Util.setMessage(lblMessage, MessageType.Normal, "No record found");
            return;
        }

        if (allData.indexOf("|") >= 0) {
            String[] rowData = allData.split("\\|", -1);
            // The piece after the last | is never parsed, so each row must end with |: "r1|r2|"
            // splits into r1, r2 and an empty tail, giving two beans, while "r1|r2" would give
            // only r1.
            for (int i = 0; i < rowData.length - 1; i++) {
                VaultPositionBean bean = VaultPositionBean.parse(rowData[i]);
                rows.add(bean);
            }
            // addData is handed to the event thread by the loader thread, so this refresh runs
            // there too.
            tableDataChange();
        }
        // Only the path that parsed rows reaches here; the error and empty paths return with their
        // own message.
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
    }

    /**
     * Sends a whole-table change event straight to the table so it re-reads row count and data, on
     * the event thread directly or through invokeLater.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            table.tableChanged(new TableModelEvent(model));
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    table.tableChanged(new TableModelEvent(model));
                    table.repaint();
                }
            });
        }
    }

    /**
     * The label shows the prefix, or "Account" when the prefix is empty.
     */
    private void setAccount() {
        if (LogsPMEX.accountPrefix.length() > 0) {
            lblPrefix.setText(LogsPMEX.accountPrefix);
        } else {
            lblPrefix.setText("Account");
        }

        // Each entry's own account number is listed, not its key; with an empty prefix indexOf is
        // 0 for every account and replaceFirst leaves the number unchanged.
        Iterator en = LogsPMEX.ALL_ACCOUNTS.keySet().iterator();
        ArrayList list = new ArrayList();
        while (en.hasNext()) {
            String key = en.next().toString();

            AccountBean ac = LogsPMEX.ALL_ACCOUNTS.get(key);
            // accounts starting with the prefix are listed without it

            if (ac.getAccountNo().indexOf(LogsPMEX.accountPrefix) == 0) {
                list.add(ac.getAccountNo().replaceFirst(LogsPMEX.accountPrefix, ""));
            } else {
                list.add(ac.getAccountNo());
            }
        }

        cbAccountNo.setRenderer(new ComboBoxToolTipRender(LogsPMEX.ALL_ACCOUNTS, LogsPMEX.accountPrefix));
        // The tooltip looks the account up with the prefix put back; a null selection or an
        // unknown account throws inside the try and clears the tooltip.
        cbAccountNo.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                try {
                    cbAccountNo.setToolTipText(LogsPMEX.ALL_ACCOUNTS.get(LogsPMEX.accountPrefix + cbAccountNo.getSelectedItem().toString().trim()).toString());
                } catch (Exception ex) {
                    cbAccountNo.setToolTipText(null);
                }
            }
        });


        // Sorted as strings, so "10" comes before "9".
        Collections.sort(list);
        cbAccountNo.setModel(new DefaultComboBoxModel(list.toArray()));


        final AutoCompleteSupport autoComplete;
        // Strict auto-complete limits the editor to items in this same list, matching the combo
        // box model.
        autoComplete = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(list.toArray()));
        autoComplete.setStrict(true);




        // Passes the editor's current filter, read after AutoCompleteSupport.install, into the new
        // filter with a size of 4; swapping these two steps would change which filter is passed
        // in.
        AbstractDocument d = (AbstractDocument) ((JTextField) cbAccountNo.getEditor().getEditorComponent()).getDocument();
        d.setDocumentFilter(new DocumentSizeAndUppercaseFilter(4, d.getDocumentFilter()));

    }

    /**
     * Empties rows and refreshes; used before the checks in Get and before parsing in addData.
     */
    private void removeAccStatementTable() {
        rows.clear();
        tableDataChange();
    }
    private JButton btnGet;
    public JComboBox cbAccountNo;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JLabel lblMessage;
    private JLabel lblPrefix;
    private JTable table;

    private void initComponents() {

        lblPrefix = new JLabel();
        btnGet = new JButton();
        jScrollPane1 = new JScrollPane();
        table = new JTable();
        lblMessage = new JLabel();
        cbAccountNo = new JComboBox();
        jSeparator1 = new JSeparator();

        lblPrefix.setHorizontalAlignment(SwingConstants.LEFT);
        lblPrefix.setText("Account");

        btnGet.setIcon(new ImageIcon(getClass().getResource("/Images/get.png"))); // NOI18N
        btnGet.setText("Get");
        btnGet.setName("PMEX_VaultPosition -> btnGet"); // NOI18N
        btnGet.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnGetActionPerformed(evt);
            }
        });

        jScrollPane1.setPreferredSize(new Dimension(452, 100));

        // Placeholder six-column model, replaced by VaultPositionModel in the constructor.
        table.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "Voucher No.", "Date", "Description", "Credit", "Debit", "Balance"
                }));
        table.setFocusable(false);
        table.setMinimumSize(new Dimension(50, 0));
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        table.addMouseListener(new MouseAdapter() {

            public void mouseExited(MouseEvent evt) {
                tableMouseExited(evt);
            }
        });
        table.addMouseMotionListener(new MouseMotionAdapter() {

            public void mouseMoved(MouseEvent evt) {
                tableMouseMoved(evt);
            }
        });
        jScrollPane1.setViewportView(table);

        lblMessage.setText(" ");

        cbAccountNo.setEditable(true);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jSeparator1).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(lblPrefix, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnGet, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)).addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 494, GroupLayout.PREFERRED_SIZE)).addGap(0, 18, Short.MAX_VALUE))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblPrefix, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(btnGet))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)));
    }

    /**
     * Clears the message and table first, so a failed check leaves an empty table; a null
     * selection and an empty one give the same error.
     */
    private void btnGetActionPerformed(ActionEvent evt) {

        Util.setMessage(lblMessage, MessageType.EMPTY, "");

        removeAccStatementTable();
        if (cbAccountNo.getSelectedItem() == null) {
            Util.setMessage(lblMessage, MessageType.Error, "Please select account.");
            cbAccountNo.requestFocus();
            return;
        }

        if (cbAccountNo.getSelectedItem().toString().length() <= 0) {
            Util.setMessage(lblMessage, MessageType.Error, "Please select account.");
            cbAccountNo.requestFocus();
            return;
        }

        Util.setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
        // A new thread per click runs loadData, so the web call does not block the event thread.
        new Thread(new Runnable() {

            public void run() {
                loadData();
            }
        }).start();
    }

    private void tableMouseExited(MouseEvent evt) {
    }

    private void tableMouseMoved(MouseEvent evt) {
    }

    public void focusGained(FocusEvent e) {
        Object source = e.getSource();
        if (source == cbAccountNo) {
        }
    }

    public void focusLost(FocusEvent e) {
    }

    /**
     * Runs on the worker thread and reads the combo's selection there; the account is sent as
     * shown, that is without any prefix setAccount stripped. Any exception is logged through the
     * mediator with whatever result held, then turned into the Exception marker for addData.
     */
    private void loadData() {

        String result = "";
        try {

            result = WebService.getInstance().getPort().getAccountStatement(LogCommon.UserID, cbAccountNo.getSelectedItem().toString(), "", "", "PMEXVaultPosition");

            addDataLater(result);
        } catch (Exception ex) {
            mediator.PrintLog(ex, result);
            addDataLater("Exception");
        }
    }

    /**
     * Queues addData on the event thread; allData is final so the Runnable can capture it.
     */
    private void addDataLater(final String allData) {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                addData(allData);
            }
        });
    }
}
