/*
 * A Swing panel that lets the user choose a scrip (or ALL) and a date range, then fetches
 * ex-benefit records from the web service on a background thread and shows them in a table. The
 * constructor first builds the widgets, then gives both date pickers the shared account date
 * format and today's date, binds the table to the model and queues the scrip list fill on the
 * event thread. The rows vector is shared by the model and by setData, and every change to it is
 * followed by tableDataChange so the table repaints. Pressing Enter moves focus from scrip to
 * from-date to to-date, and Enter there or the Get button starts a load.
 */
package windows;

import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.util.CompressManager;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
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
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import kse.gui.bean.EXBenefitsBean;
import kse.gui.model.ExBenefitsModel;
import kse.gui.render.ExBenefitsRender;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXTable;

public class ExBenefitsWindow extends JPanel {

    private AutoCompleteSupport autoCom;
    /**
     * Header titles handed to the model in initTable; their order is the column order the table
     * shows.
     */
    private Vector<String> column = new Vector<String>();
    /**
     * Backing list shared with the model: setData and clearAllValues change it in place rather
     * than replacing it, so the model keeps seeing the current rows.
     */
    private Vector<EXBenefitsBean> rows = new Vector<EXBenefitsBean>();
    private ExBenefitsModel model = null;
    private ExBenefitsRender render = null;
    /**
     * Kept so that a later setAllScrip call can uninstall the previous autocomplete before
     * installing a new one on the same combo box.
     */
    private AutoCompleteSupport autoCompleteScrip;
    private LanguageCentre languageCentre = new LanguageCentre();

    public ExBenefitsWindow() {
        initComponents();
        txtFromDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtToDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtFromDate.setDate(new Date(System.currentTimeMillis()));
        txtToDate.setDate(new Date(System.currentTimeMillis()));

        // initTable needs the table that initComponents created, and it replaces that table's
        // placeholder model.
        initTable();
        setAllScrip();
    }

    private void initTable() {
        column.add("Scrip");
        column.add("Name");
        column.add("Date");
        column.add("1st Day of Book Closure");
        column.add("Face Value");
        column.add("Devidend(%)");
        column.add("Bonus Share(%)");
        column.add("Right Share(%)");
        column.add("Premium");

        // The model wraps the same rows vector that setData fills, so no new model is needed for
        // each load.
        model = new ExBenefitsModel(rows, column);
        JTableHeader header = table.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        table.setModel(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(true);
        tableDataChange();
        // Installed after the model is set, for cells whose column class is String.
        setRender();
    }

    private void setRender() {
        render = new ExBenefitsRender(table);
        table.setDefaultRenderer(String.class, render);
    }

    public void setAllScrip() {
        // The list is rebuilt on the event thread because it replaces the combo box model and its
        // autocomplete. Any exception is only printed, which leaves the combo box as it was.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    if (autoCompleteScrip != null && autoCompleteScrip.isInstalled()) {
                        // Uninstalling first keeps a second call from leaving two autocomplete
                        // handlers on the same combo box.
                        autoCompleteScrip.uninstall();
                    }
                    Vector allScrip = new Vector(LogCommon.SymbolAndSymbolName.keySet());
                    allScrip.addElement("ALL");
                    // ALL is sorted together with the symbols, so it is not always first. Keys
                    // {XYZ, ABC} give ABC, ALL, XYZ.
                    Collections.sort(allScrip);
                    cbScrip.setModel(new DefaultComboBoxModel<String>(allScrip));
                    autoCompleteScrip = AutoCompleteSupport.install(cbScrip, GlazedLists.eventListOf(allScrip.toArray()));
                    // Leaves ALL selected by default, so a load can run without the user picking a
                    // scrip.
                    cbScrip.setSelectedItem("ALL");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        lblAccount = new JLabel();
        cbScrip = new JComboBox<String>();
        btnGet = new JButton();
        jLabel3 = new JLabel();
        txtFromDate = new JXDatePicker();
        jLabel4 = new JLabel();
        txtToDate = new JXDatePicker();
        lblMsg = new JLabel();
        jSeparator1 = new JSeparator();
        jScrollPane1 = new JScrollPane();
        table = new JXTable();

        lblAccount.setHorizontalAlignment(SwingConstants.LEFT);
        lblAccount.setText("Scrip");

        // Editable, so typed text becomes the selected item that checkValidate and getData read.
        cbScrip.setEditable(true);
        cbScrip.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbScripActionPerformed(evt);
            }
        });

        btnGet.setIcon(new ImageIcon(getClass().getResource("/Images/get.png"))); // NOI18N
        btnGet.setText("Get");
        btnGet.setMaximumSize(new Dimension(49, 22));
        btnGet.setMinimumSize(new Dimension(49, 22));
        btnGet.setName("ExBenefitsWindow -> btnGet"); // NOI18N
        btnGet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGetActionPerformed(evt);
            }
        });

        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("From Date");

        txtFromDate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtFromDateActionPerformed(evt);
            }
        });

        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("To Date");

        txtToDate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtToDateActionPerformed(evt);
            }
        });

        // Placeholder model that initTable replaces with the ExBenefitsModel straight after
        // construction.
        table.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane1.setViewportView(table);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The top row packs label, combo box, date pickers and Get button with zero gaps. The
        // table and separator stretch to the full width, and the message label sits 10 pixels in,
        // at 525 wide.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(lblMsg, GroupLayout.PREFERRED_SIZE, 525, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 104, Short.MAX_VALUE))
                .addComponent(jSeparator1)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane1)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(lblAccount, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(cbScrip, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(txtFromDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(txtToDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(btnGet, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
        );

        // Input widgets share one 22-pixel row. The table takes the remaining height from a base
        // of 287, and the 16-pixel message label sits below the separator.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(lblAccount, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addComponent(cbScrip, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addComponent(txtFromDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addComponent(txtToDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnGet, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3, 3)
                        .addComponent(lblMsg, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
        );
    }

    private void cbScripActionPerformed(ActionEvent evt) {
        // Focus moves on to the from-date picker only when the event's modifiers equal 16 or the
        // editor text was committed (comboBoxEdited). Other action events leave focus where it is.
        if (evt.getModifiers() == 16 || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
            txtFromDate.requestFocus();
        }
    }

    private void btnGetActionPerformed(ActionEvent evt) {
        getData();
    }

    private void txtFromDateActionPerformed(ActionEvent evt) {
        txtToDate.requestFocus();
    }

    /**
     * Enter in the to-date picker ends the Enter chain and loads data, just like the Get button.
     */
    private void txtToDateActionPerformed(ActionEvent evt) {
        getData();
    }

    private void getData() {
        // Validation runs on the calling thread and may move focus and set a message. Only a valid
        // form starts the worker thread.
        if (checkValidate()) {
            new Thread("Ex Benefits Window") {
                @Override
                public void run() {
                    try {
                        // Clears the old rows before the request, so a failed load leaves an empty
                        // table with the error message rather than stale data.
                        clearAllValues();
                        Util.setMessage(lblMsg, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                        String fromdate = LogsTC.dateFormatAcc.format(txtFromDate.getDate());
                        String todate = LogsTC.dateFormatAcc.format(txtToDate.getDate());
                        // The call sends user ID, trimmed scrip (possibly ALL), the two formatted
                        // dates, three empty strings and the ExBenefits tag. The reply bytes are
                        // compressed and unzipped into one text result.
                        byte[] data = WebService.getInstance().getPort().getOrderHistory(LogCommon.UserID, cbScrip.getSelectedItem().toString().trim(), fromdate, todate, "", "", "", "ExBenefits");
                        String result = CompressManager.unzipStringFromBytes(data);
                        setData(result);
                    } catch (Exception ex) {
                        // Any failure, whether network, decompression or parsing, ends here and
                        // shows a generic error in the message label.
                        ex.printStackTrace();
                        Util.setMessage(lblMsg, MessageType.Error, "Error in loading data");
                    }
                }
            }.start();
        }
    }

    /**
     * Synchronized so two overlapping loads cannot interleave their clear-and-fill of the shared
     * rows vector.
     */
    private synchronized void setData(String result) {
        rows.clear();
        // Clears the Loading message first, so only the no-record notice can remain afterwards.
        Util.setMessage(lblMsg, MessageType.EMPTY, "");
        if (result != null) {
            // A result with no pipe, or whose first pipe is at position 0, adds no rows and ends
            // up reporting No record found.
            if (result.indexOf("|") > 0) {
                String[] allRows = result.split("\\|", -1);
                // The last split piece, the text after the final pipe, is never parsed. For "A|B|"
                // the split gives A, B and an empty string, so two beans are added.
                for (int i = 0; i < allRows.length - 1; i++) {
                    String row = allRows[i];
                    EXBenefitsBean b = EXBenefitsBean.parse(row);
                    rows.add(b);
                }
            }
            tableDataChange();
            // A null result and a result that parses to zero rows both end with the same No record
            // found message.
            if (rows.size() <= 0) {
                Util.setMessage(lblMsg, MessageType.Information, "No record found");
            }
        } else {
            Util.setMessage(lblMsg, MessageType.Information, "No record found");
        }
    }

    private void clearAllValues() {
        // Also called from the worker thread; tableDataChange moves the refresh to the event
        // thread.
        rows.clear();
        tableDataChange();
    }

    private boolean checkValidate() {
        // A null selection and a blank or all-space entry get the same prompt and send focus back
        // to the scrip box.
        if (cbScrip.getSelectedItem() == null) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select scrip");
            cbScrip.requestFocus();
            return false;
        } else {
            if (cbScrip.getSelectedItem().toString().trim().length() <= 0) {
                Util.setMessage(lblMsg, MessageType.Information, "Please select scrip");
                cbScrip.requestFocus();
                return false;
            }
        }
        if (txtFromDate.getDate() == null) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select From date.");
            txtFromDate.requestFocus();
            return false;
        } else if (txtToDate.getDate() == null) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select To date.");
            txtFromDate.requestFocus();
            return false;
        } else if (txtToDate.getDate().compareTo(txtFromDate.getDate()) < 0) {
            Util.setMessage(lblMsg, MessageType.Error, "From date should be greater then or equal to To date.");
            txtFromDate.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Refreshes the table directly when on the event dispatch thread,
     * otherwise schedules the refresh there.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            model.fireTableDataChanged();
            // addNotify and repaint follow the data-changed event so the table rebuilds and
            // redraws with the new rows.
            table.addNotify();
            table.repaint();
            // packAll resizes every column to fit its contents, so column widths follow the
            // longest value after each load.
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
    private JButton btnGet;
    /**
     * Public, unlike the other widgets, so code outside the class can read or set the scrip and
     * the date range directly.
     */
    public JComboBox cbScrip;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JLabel lblAccount;
    private JLabel lblMsg;
    private JXTable table;
    public JXDatePicker txtFromDate;
    public JXDatePicker txtToDate;
}
