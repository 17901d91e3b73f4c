/*
 * Swing panel that lists fund transfer requests, with equity and commodity account columns, for a
 * chosen date range, fetched from the web service once a PIN is entered, and lets the user cancel
 * a request that is still in process. Get, Enter in the PIN field and a successful cancel all lead
 * to getWithdrawalStatement, which checks the inputs, clears rows and queries on a background
 * thread. The reply comes back on the event thread, and fillTable parses it into beans in the
 * shared rows vector that backs the table model. Header clicks sort that same vector in place, and
 * the Cancel menu reads the selected row from it. The report handlers build a report from the
 * current table model and the date range. The requestSeq counter ties each reply to the Get that
 * issued it, so only the latest reply fills the table.
 */
package windows.js;

import Beans.JSFundTransferStatementBean;

import CATALYST.Socket.EncryptDecrypt;

import Control.JasperFileChooser;
import Control.ReportControl;
import Control.ReportControlEvent;
import Control.ReportControlListener;

import CustomComponent.MyTime;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import RalviNia.FundTransferStatementCellRender;
import RalviNia.FundTransferStatementModel;

import Utilities.LogsTC;

import common.bean.AccountBean;
import common.gui.component.JTextFieldFilter;
import common.gui.component.NxGTable;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jdesktop.swingx.JXDatePicker;

import reports.Jasper_Report;
import reports.Report_WithdrawlStatement;

public class JSFundTransferStatement extends JPanel implements FocusListener, ReportControlListener {
//<editor-fold defaultstate="collapsed" desc="Varaible & Constant">

     Mediator mediator = Mediator.getInstance();
     /**
      * Single-letter status codes paired with their display labels, filled in the constructor.
      */
     HashMap<String, String> map = new HashMap<String, String>();
     /**
      * Beans behind the table, shared by the model, fillTable, the header sort and the Cancel
      * menu. The Cancel menu reads it with the table's selected row index, so sorting reorders
      * this vector itself.
      */
     Vector<JSFundTransferStatementBean> rows = new Vector<JSFundTransferStatementBean>();
     /**
      * Header titles in display order; their positions 0 to 6 are the column indexes that
      * FundTransferComparator switches on.
      */
     Vector column = new Vector();
    FundTransferStatementModel model = null;
    private int rowindex = -1;
    private FundTransferStatementCellRender render = new FundTransferStatementCellRender();
    /**
     * Link text taken from the same language constant that titles the form opened on click;
     * hovering wraps it in underline tags.
     */
    private final String linkText = LanguageConstant.JSFundTransferRequest;
    private LanguageCentre languageCentre = new LanguageCentre();
    /**
     * Incremented by each Get that passes validation. Each background fetch captures its own
     * number, and its reply is applied only if no newer Get has started since.
     */
    private int requestSeq = 0;
//</editor-fold>

    public JSFundTransferStatement() {
//<editor-fold defaultstate="collapsed" desc="create & Disply Form Statment">
       mediator.setFundTransferStatement(this);
        // Must run first, because every statement below uses components that initComponents
        // creates.
        initComponents();
        reportControl1.setVisible(false);
        column.add("Requested Date");
        column.add("Equity Account");
        column.add("Commodity Account");
        column.add("Type");
        column.add("Status");
        column.add("Requested Amount");
        column.add("Approved Amount");
        // The model wraps the same rows and column vectors, so later changes to rows appear once
        // the table is told the data changed.
        model = new FundTransferStatementModel(rows, column);
        table.setModel(model);
        table.setRowHeight(AppConfig.rowHeight);
        // One renderer instance serves every cell: it is the default for Object cells here and is
        // set again on each column by the loop further down.
        table.setDefaultRenderer(Object.class, render);
        table.getTableHeader().setReorderingAllowed(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getColumnModel().getColumn(0).setPreferredWidth(150);
        table.getColumnModel().getColumn(1).setPreferredWidth(170);
        table.getColumnModel().getColumn(2).setPreferredWidth(170);
        table.getColumnModel().getColumn(3).setPreferredWidth(170);
        table.getColumnModel().getColumn(4).setPreferredWidth(170);
        table.getColumnModel().getColumn(5).setPreferredWidth(170);
        table.getColumnModel().getColumn(6).setPreferredWidth(200);
        JTableHeader header = table.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);
        // Built-in sorting is off; setSorter adds a header listener that sorts rows through
        // FundTransferComparator instead.
        table.setSortable(false);
        String[] names = new String[LogsTC.accountAll.size()];
        int i = 0;
        for (Iterator<String> e = LogsTC.accountAll.keySet().iterator(); e.hasNext();) {
            String code = e.next();
            AccountBean ac = LogsTC.accountAll.get(code);
            names[i++] = ac.getName();
        }
          
        txtPinCode.addFocusListener(this);
        // The PIN field gets a filter document built from the ten digits and the limit 4, which
        // matches the four-digit length checks in txtPinCodeActionPerformed and
        // getWithdrawalStatement.
        txtPinCode.setDocument(new JTextFieldFilter("0123456789", 4));
        txtStartDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtEndDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        // Both pickers start at the current day, so an immediate Get asks for that day's requests
        // only.
        txtStartDate.setDate(new Date(System.currentTimeMillis()));
        txtEndDate.setDate(new Date(System.currentTimeMillis()));
        lblFundTransferRequest.setText("<html>" + linkText + "</html>");
        lblFundTransferRequest.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        reportControl1.addListener(this);
        // Codes N, A, P, R and C mapped to In Process, Approved, Pending, Rejected and Cancel.
        map.put("N", "In Process");
        map.put("A", "Approved");
        map.put("P", "Pending");
        map.put("R", "Rejected");
        map.put("C", "Cancel");
        // A right-click on the table opens the popup whose only item is Cancel.
        table.setComponentPopupMenu(poopupMenu);
        txtPinCode.setDocument(new JTextFieldFilter("0123456789", 4));
        for (int row = 0; row < table.getColumnCount(); row++) {
            table.getColumnExt(row).setCellRenderer(render);
        }
     
        setSorter();
        // Field initializers run before the constructor body, so timer already exists here even
        // though it is declared further down; it fires once after 10 ms.
        timer.start();
        // Prefills the PIN from the value kept in LogCommon, so Get can work without typing it
        // again.
        txtPinCode.setText(LogCommon.pinCode);
//</editor-fold>
    }
//<editor-fold defaultstate="collapsed" desc="Timer">
    Timer timer = new Timer(10, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The 10 ms delay lets this focus request run after the constructor has returned.
            // Stopping the timer inside its own listener makes it fire only once.
            txtStartDate.requestFocus();
            timer.stop();
        }
    });
//</editor-fold>
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builder-generated code that creates each component, routes its events to the handler
        // methods below and lays the panel out.
        poopupMenu = new JPopupMenu();
        menuCancel = new JMenuItem();
        lblMessage = new JLabel();
        jLabel2 = new JLabel();
        txtPinCode = new JPasswordField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        btnGet = new JButton();
        lblFundTransferRequest = new JLabel();
        jSeparator1 = new JSeparator();
        reportControl1 = new ReportControl();
        txtEndDate = new JXDatePicker();
        txtStartDate = new JXDatePicker();
        jScrollPane1 = new JScrollPane();
        table = new NxGTable();

        // Icons load from /Images on the classpath; ImageIcon built from a null URL throws, so
        // construction fails if the image is absent.
        menuCancel.setIcon(new ImageIcon(getClass().getResource("/Images/close16.png"))); // NOI18N
        menuCancel.setText("Cancel                                ");
        menuCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuCancelActionPerformed(evt);
            }
        });
        poopupMenu.add(menuCancel);

        lblMessage.setVerticalAlignment(SwingConstants.TOP);
        lblMessage.setFocusable(false);

        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("PIN");
        
        txtPinCode.setPreferredSize(new Dimension(5, 18));
        txtPinCode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtPinCodeActionPerformed(evt);
            }
        });

        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Start Date");

        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("End Date");
     

        btnGet.setIcon(new ImageIcon(getClass().getResource("/Images/get.png"))); // NOI18N
        btnGet.setText("Get");
        
        btnGet.setName("JSFundTransferStatement -> btnGet"); // NOI18N
        btnGet.setPreferredSize(new Dimension(49, 20));
        btnGet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGetActionPerformed(evt);
            }
        });

        lblFundTransferRequest.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblFundTransferRequest.setHorizontalAlignment(SwingConstants.CENTER);
        lblFundTransferRequest.setIcon(new ImageIcon(getClass().getResource("/Images/MenuFundTransfer.png"))); // NOI18N
        lblFundTransferRequest.setText("Fund Transfer Request");
        lblFundTransferRequest.setPreferredSize(new Dimension(57, 18));
        lblFundTransferRequest.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                lblFundTransferRequestMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                lblFundTransferRequestMouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                lblFundTransferRequestMousePressed(evt);
            }
        });

        
        txtEndDate.setPreferredSize(new Dimension(110, 18));
        txtEndDate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtEndDateActionPerformed(evt);
            }
        });
        txtStartDate.setPreferredSize(new Dimension(110, 18));
        txtStartDate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtStartDateActionPerformed(evt);
            }
        });
     
        // Placeholder two-column model; the constructor replaces it with
        // FundTransferStatementModel, so these types and edit flags do not apply once the panel is
        // built.
        table.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "1", "1"
            }
        ) {
            Class[] types = new Class [] {
                String.class, Long.class
            };
            boolean[] canEdit = new boolean [] {
                true, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
     
        jScrollPane1.setViewportView(table);

        // Horizontal layout: a single row of date pickers, PIN, Get, link and report control over
        // the full-width table and the message label, with 10 px margins.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addGap(10, 10, 10)
                        .addComponent(txtStartDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(jLabel4)
                        .addGap(6, 6, 6)
                        .addComponent(txtEndDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(txtPinCode, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        .addGap(9, 9, 9)
                        .addComponent(btnGet, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblFundTransferRequest, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                        .addGap(50, 50, 50)
                        .addComponent(reportControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane1)
                    .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 560, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtStartDate, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtEndDate, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtPinCode, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnGet, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblFundTransferRequest, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(reportControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(7, 7, 7)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                .addGap(5, 5, 5)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 3, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Get runs the same validated fetch as pressing Enter in the PIN field.
     */
    private void btnGetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnGetActionPerformed
        //<editor-fold defaultstate="collapsed" desc="Actions">
        getWithdrawalStatement();
        //</editor-fold>
    }//GEN-LAST:event_btnGetActionPerformed

    /**
     * Appends the parsed records to rows, refreshes the table and shows the record count. It runs
     * on the event thread, and only for the reply to the latest Get.
     */
    private synchronized void fillTable(String result) {
        //<editor-fold defaultstate="collapsed" desc="Fill Table">
        //<editor-fold defaultstate="collapsed" desc="Sync & Data Formate">
        if (result == null) {
            // A null reply leaves the table and the message label untouched.
            return;
        }
        // A reply with no '|' adds nothing. rows was cleared when the request started, so the
        // message below reports 0 records.
        if (result.indexOf("|") >= 0) {
            // Each record ends with '|', and the limit -1 keeps the trailing empty piece. For
            // example, "r1|r2|" splits into "r1", "r2" and "", and the loop parses the first two
            // and skips the last.
            String[] row = result.split("\\|", -1);
            for (int i = 0; i < row.length - 1; i++) {
                JSFundTransferStatementBean b = JSFundTransferStatementBean.parse(row[i]);
                rows.addElement(b);
            }
        }
       //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Table Refresh">
        model.fireTableDataChanged();
        table.addNotify();
        table.packAll();
        table.repaint();
        repaint();
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Message Format">
        if (rows.size() <= 1) {
            // The singular wording covers counts of 0 and 1. For example, 1 row gives "1 record
            // found.", while 12 rows give "12 records found."; the count goes to Util.format0digit
            // as a string.
            Util.setMessage(lblMessage, MessageType.Normal, Util.format0digit(rows.size() + "") + " record found.");
        } else {
            Util.setMessage(lblMessage, MessageType.Normal, Util.format0digit(rows.size() + "") + " records found.");
        }
        //</editor-fold>
        //</editor-fold>
    
}
    /**
     * Enter in the PIN field checks for an empty PIN, then one shorter than 4 characters, before
     * fetching. getWithdrawalStatement repeats these checks after its date checks.
     */
    private void txtPinCodeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtPinCodeActionPerformed
        //<editor-fold defaultstate="collapsed" desc="action  txtPincodPerfo">
        if (txtPinCode.getText().length() <= 0) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter PIN");
            txtPinCode.requestFocus();
        } else if (txtPinCode.getText().length() < 4) {
            Util.setMessage(lblMessage, MessageType.Information, "PIN length should be four digits");
            txtPinCode.requestFocus();
        } else {
            getWithdrawalStatement();
        }
        //</editor-fold>
    }//GEN-LAST:event_txtPinCodeActionPerformed

    private void menuCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuCancelActionPerformed
        //<editor-fold defaultstate="collapsed" desc="menuCancel Actions">
        //<editor-fold defaultstate="collapsed" desc="menucancel">
        int row = table.getSelectedRow();
        // nothing selected in the table
        if (row < 0) {
            return;
        }
        // The selected table index is used directly as an index into rows, which is why the header
        // sort reorders rows rather than a separate view.
        JSFundTransferStatementBean b = rows.get(row);
        Object ID = b.getId();
        String status = b.getStatus();
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="if and else condition">
        if (!status.equalsIgnoreCase("In Process")) {
            // Only a request whose status reads In Process, in any letter case, may be cancelled;
            // any other status gets this dialog and nothing is sent.
            JOptionPane.showMessageDialog(TradeCast.getInstance().frame, "This Fund Transfer request cannot be cancelled!");
            return;
        }
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Confirm Cancel">
        int choice = JOptionPane.showConfirmDialog(TradeCast.getInstance().frame, "Do you want to cancel this Fund Transfer request?",
                "Confirmation", JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
        //</editor-fold>
        if (choice == 0) {
            //<editor-fold defaultstate="collapsed" desc="Update Withdraw Request">
            if (status.equalsIgnoreCase("In Process")) {
                //<editor-fold defaultstate="collapsed" desc="Request Parameters">
               SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
               // The id is sent as its string form; string concatenation turns a null id into the
               // text null.
               String serialNo = ID + "";
                // The model hands back the whole bean for every column, so the date is read from it.
                // If the row has no requested date, today's date is sent instead of failing.
                Date dd = b.getRequestedDate() == null ? new Date(System.currentTimeMillis()) : b.getRequestedDate();
               // The service receives the requested date in year-month-day form.
               String requestedDate = df.format(dd);
             //</editor-fold>
               new Thread("JSFundTransferStatement menuCancel") {
                public void run() {
                    //<editor-fold defaultstate="collapsed" desc="Try and cactch">
                    String result = "";
                    try {
                        // The loading message is shown before the call and is replaced by the
                        // outcome below.
                        Util.setMessage(lblMessage, MessageType.Loading, "Please wait");
                        // Sends the cancel as action code C for type FundTransfer, the same type
                        // string used when the statement is fetched.
                        result = WebService.getInstance().getPort().updateWithdrawalRequest(
                                LogCommon.UserID, "", serialNo, requestedDate, "C", "FundTransfer");//req Date is in yyyy-mm-dd format
                        // Only a reply of Success, in any letter case, counts as done; any other
                        // reply text is shown as the error message.
                        if (result.equalsIgnoreCase("Success")) {//<editor-fold defaultstate="collapsed" desc="Result">
                            Util.setMessage(lblMessage, MessageType.EMPTY, "");                      
                            JOptionPane.showMessageDialog(TradeCast.getInstance().frame, "Fund Transfer cancellation request has been sent.", "Request submitted", JOptionPane.INFORMATION_MESSAGE);
                            // The reload is queued on the event thread because
                            // getWithdrawalStatement reads the pickers and clears the table.
                            SwingUtilities.invokeLater(() -> getWithdrawalStatement());
                        } else {
                            Util.setMessage(lblMessage, MessageType.Error, result);
                        }//</editor-fold> //</editor-fold>
                    } catch (Exception ex) {
                        // Any exception from the call ends here, including a null reply, which
                        // throws on equalsIgnoreCase; the reply text, if any, is logged with it.
                        Util.setMessage(lblMessage, MessageType.Error, "Error in submitting cancellation request");
                        Mediator.getInstance().PrintLog(ex, result);
                        ex.printStackTrace();
                    }
                }
            }.start();
            } else {
                JOptionPane.showMessageDialog(TradeCast.getInstance().frame, "Request can not be cancel!");
            }
            //</editor-fold>
        }
       //</editor-fold>
    }//GEN-LAST:event_menuCancelActionPerformed

    /**
     * Enter in the start picker moves focus to the end picker, or stays and prompts if no date is
     * set.
     */
    private void txtStartDateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtStartDateActionPerformed
        //<editor-fold defaultstate="collapsed" desc="action ActionPerf">
        if (txtStartDate.getDate() == null) {
            Util.setMessage(lblMessage, MessageType.Information, "Please select start date");
            txtStartDate.requestFocus();
        } else {
            txtEndDate.requestFocus();
        }
        //</editor-fold>
    }//GEN-LAST:event_txtStartDateActionPerformed

    /**
     * Enter in the end picker moves focus to the PIN field, or stays and prompts if no date is
     * set, which completes the start, end, PIN keyboard path.
     */
    private void txtEndDateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtEndDateActionPerformed
        //<editor-fold defaultstate="collapsed" desc="action endDatePerf">
        if (txtEndDate.getDate() == null) {
            Util.setMessage(lblMessage, MessageType.Information, "Please select end date");
            txtEndDate.requestFocus();
        } else {
            txtPinCode.requestFocus();
        }
        //</editor-fold>
    }//GEN-LAST:event_txtEndDateActionPerformed

    /**
     * Underlines the link while the pointer is over it; mouseExited restores the plain text.
     */
    private void lblFundTransferRequestMouseEntered(MouseEvent evt) {//GEN-FIRST:event_lblFundTransferRequestMouseEntered
        //<editor-fold defaultstate="collapsed" desc="Underline Link">
        lblFundTransferRequest.setText("<html><u>" + linkText + "</u></html>");
        //</editor-fold>
    }//GEN-LAST:event_lblFundTransferRequestMouseEntered

    private void lblFundTransferRequestMouseExited(MouseEvent evt) {//GEN-FIRST:event_lblFundTransferRequestMouseExited
        //<editor-fold defaultstate="collapsed" desc="Reset Link">
        lblFundTransferRequest.setText("<html>" + linkText + "</html>");
         //</editor-fold>
    }//GEN-LAST:event_lblFundTransferRequestMouseExited

    private void lblFundTransferRequestMousePressed(MouseEvent evt) {//GEN-FIRST:event_lblFundTransferRequestMousePressed
        //<editor-fold defaultstate="collapsed" desc="Open Fund Transfer Request">
        lblFundTransferRequest.setText("<html>" + linkText + "</html>");
        // Opens the request form through TradeCast, titled with the same constant shown in the
        // link.
        TradeCast.getInstance().ShowDynamicForm(FormName.JSFundTransferRequest, LanguageConstant.JSFundTransferRequest);
        //</editor-fold>
    }//GEN-LAST:event_lblFundTransferRequestMousePressed

    /**
     * Header clicks go to ColumnListner, which sorts rows itself because the table's own sorting
     * is off.
     */
    private void setSorter() {
        JTableHeader header = table.getTableHeader();
        header.addMouseListener(new ColumnListner(table));
        header.setReorderingAllowed(false);
    }

    /**
     * Registered only on the PIN field. Selecting all its text on focus means typing replaces the
     * stored PIN.
     */
    @Override
    public void focusGained(FocusEvent e) {
        Object source = e.getSource();
        //<editor-fold defaultstate="collapsed" desc="All Fields (focusGain)">
        if (source == txtPinCode) {
            txtPinCode.selectAll();
        }//</editor-fold>
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    //<editor-fold defaultstate="collapsed" desc="Module">
    //<editor-fold defaultstate="collapsed" desc="class">
   
    private class FundTransferComparator implements Comparator<JSFundTransferStatementBean> {

        /**
         * Model column to sort by (0 to 6, as in the column vector) and the direction, fixed for
         * the life of each comparator.
         */
        int colIndex = 0;
        boolean isAsc = true;

        public FundTransferComparator(int colIndex, boolean isAsc) {
            //<editor-fold defaultstate="collapsed" desc="Sort Settings">
            this.colIndex = colIndex;
            this.isAsc = isAsc;
            //</editor-fold>
        }

        @Override
        public int compare(JSFundTransferStatementBean o1, JSFundTransferStatementBean o2) {
            //<editor-fold defaultstate="collapsed" desc="Compare Two">
            int result = 0;
            // Cases follow the column order. Text columns compare by String.compareTo, so
            // uppercase letters sort before lowercase. An index outside 0 to 6 leaves result at 0,
            // and the order stays unchanged.
            switch (colIndex) {
                case 0:
                    result = o1.getRequestedDate().compareTo(o2.getRequestedDate());
                    break;
                case 1:
                    result = o1.getEquityAccount().compareTo(o2.getEquityAccount());
                    break;
                case 2:
                    result = o1.getCommodityAccount().compareTo(o2.getCommodityAccount());
                    break;
                case 3:
                    result = o1.getType().compareTo(o2.getType());
                    break;

                case 4:
                    result = (o1.getStatus().compareTo(o2.getStatus()));
                    break;

                case 5:
                    // Explicit comparisons yield -1, 0 or 1 directly, without subtracting the two
                    // amounts.
                    result = (o1.getRequestedAmount() < o2.getRequestedAmount() ? -1
                            : (o1.getRequestedAmount() > o2.getRequestedAmount() ? 1 : 0));
                    break;

                case 6:
                    result = (o1.getApprovedAmount() < o2.getApprovedAmount() ? -1
                            : (o1.getApprovedAmount() > o2.getApprovedAmount() ? 1 : 0));
                    break;

            }
            // Descending order just negates the ascending result; for example, 1 becomes -1, so
            // the larger amount comes first.
            if (!isAsc) {
                result = -result;
            }
            return result;
            //</editor-fold>
        }
    }

    /**
     * Mouse listener on the table header that sorts the rows vector by the clicked column,
     * toggling direction on repeat clicks.
     */
    private class ColumnListner extends MouseAdapter {
        //<editor-fold defaultstate="collapsed" desc="Sorting Method">

        protected boolean isSortAsc = true;
        private final NxGTable table;
        private TableColumnModel colModel;

        public ColumnListner(NxGTable t) {
            table = t;
            colModel = table.getColumnModel();
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // Turns the click's x position into the index of the view column under the pointer.
            int columnModelIndex = colModel.getColumnIndexAtX(e.getX());

            // Converts the view column to its model index, which is what FundTransferComparator
            // switches on.
            int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();
            if (modelIndex < 0) {
                return;
            }
            // Clicking the current column flips the direction; clicking a new one keeps the
            // current direction. For example, starting at column 0 ascending, a click on column 5
            // sorts amounts ascending, and a second click on column 5 sorts them descending.
            if (sortCol == modelIndex) {
                isSortAsc = !isSortAsc;
            } else {
                sortCol = modelIndex;
            }
            table.getTableHeader().repaint();
            // Sorts the shared rows vector in place. Collections.sort is stable, so rows with
            // equal keys keep their previous relative order.
            Collections.sort(rows, new FundTransferComparator(sortCol, isSortAsc));

            // An event built from the model alone tells the table that all of its data changed, so
            // every row is redrawn in the new order.
            table.tableChanged(new TableModelEvent(model));

            table.packAll();
            table.repaint();
            //</editor-fold>
        }
        /**
         * Starts at 0, so the first click on the Requested Date header flips to descending rather
         * than sorting ascending.
         */
        protected int sortCol = 0;
    }
//</editor-fold>
//</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Report Mudule">
    
    public String JRXMLFileName = "Withdrawlstatement.jrxml";

    /**
     * Builds a report from the table's current model, so it follows the row order and contents
     * shown, then prints it if it has at least one page.
     */
    @Override
    public void ReportControl_Print(ReportControlEvent e) {
        //<editor-fold defaultstate="collapsed" desc="ReportControl Print">
        Jasper_Report Report = new Report_WithdrawlStatement(JRXMLFileName, table.getModel());
        // Parameters are set before the page check; every report handler follows the same build,
        // set parameters, check pages order.
        SetParamenters(Report);
        // A report with no pages ends the action silently.
        if (!Report.isHasPage()) {
            return;
        }
        Report.PrintReport();//</editor-fold>
    }

    @Override
    public void ReportControl_Save(ReportControlEvent e) {
        //Cresate Report
        //<editor-fold defaultstate="collapsed" desc="ReportControl Save">
        Jasper_Report Report = new Report_WithdrawlStatement(JRXMLFileName, table.getModel());
        // Same report build as Print, followed by a save dialog that offers every export filter of
        // the chooser.
        SetParamenters(Report);
        if (!Report.isHasPage()) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        // The suggested file name carries the current date from MyTime.
        fc.setSelectedFile(new File("Cash Withdrawal Statement-" + MyTime.getInstance().getDate()));
        //this will add all choosable file filters
        fc.addAllJasperChoosableFileFilter();
        fc.setAcceptAllFileFilterUsed(false);
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            // The chooser's chosen extension is appended to the path the user picked.
            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
            // A failed export reports with a dialog; a cancelled dialog skips the export entirely.
            boolean result = Report.Export(FileName);
            if (!result) {
                JOptionPane.showMessageDialog(null, "Error in saving file.");
            }
        }//</editor-fold>
    }

    @Override
    public void ReportControl_Pdf(ReportControlEvent e) {
        //<editor-fold defaultstate="collapsed" desc="ReportControl Pdf">
        //Cresate Report
        Jasper_Report Report = new Report_WithdrawlStatement(JRXMLFileName, table.getModel());
        SetParamenters(Report);
        if (!Report.isHasPage()) {
            return;
        }
        // The chooser offers only the PDF filter here.
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Cash Withdrawl Statement-" + MyTime.getInstance().getDate()));
        fc.addPdfFileFilter();
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            // Double quotes are stripped from the chosen path before the extension is appended.
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = Report.ExportToPdf(FileName);
            if (result) {
                // After a successful export, a yes answer opens the file with rundll32 and url.dll
                // FileProtocolHandler, the Windows handler that opens a file with its associated
                // program.
                int Option = JOptionPane.showConfirmDialog(null, "Withdraw Statement report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                if (Option == JOptionPane.YES_OPTION) {
                    try {
                        //open pdf file
                        Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", FileName});
                    } catch (IOException e1) {
                    }
                }
            }
        }//</editor-fold>
    }

    @Override
    public void ReportControl_View(ReportControlEvent e) {
        //<editor-fold defaultstate="collapsed" desc="ReportControl View">
        //Cresate Report
        Jasper_Report Report = new Report_WithdrawlStatement(JRXMLFileName, table.getModel());
        SetParamenters(Report);
        if (!Report.isHasPage()) {
            return;
        }
        // Shows the report on screen instead of printing or exporting it.
        Report.generateReport();//</editor-fold>
    }

    /**
     * Custom export throws UnsupportedOperationException whenever the report control invokes it.
     */
    @Override
    public void ReportControl_CustomExport(ReportControlEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Fills the four report parameters: the company name as title, the print time from MyTime and
     * both picker dates.
     */
    private void SetParamenters(Jasper_Report Report) {
        //<editor-fold defaultstate="collapsed" desc="SET Param">
        Map param = new HashMap();
        param.put("Title", AppConfig.companyName);
        param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());
        // The range dates use the same LogsTC.dateFormatAcc format as the pickers and the fetch
        // request.
        param.put("FromDate", LogsTC.dateFormatAcc.format(txtStartDate.getDate()));
        param.put("ToDate", LogsTC.dateFormatAcc.format(txtEndDate.getDate()));
        Report.SetParameter(param);
        //</editor-fold>
    }

//</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Functions">
    private void getWithdrawalStatement() {
        //<editor-fold defaultstate="collapsed" desc="get Withdrawal State">
        if (txtStartDate.getDate() == null) {
            // Checks run in order: start date, end date, date order, empty PIN, then PIN length.
            // The first failure shows its message, focuses its field and sends nothing.
            Util.setMessage(lblMessage, MessageType.Information, "Please select start date");
            txtStartDate.requestFocus();
        } else if (txtEndDate.getDate() == null) {
            Util.setMessage(lblMessage, MessageType.Information, "Please select end date");
            txtEndDate.requestFocus();
        } else if (txtEndDate.getDate().compareTo(txtStartDate.getDate()) == -1) {
            // Date.compareTo returns -1 only when the end date is before the start date, so a
            // range on a single day passes.
            Util.setMessage(lblMessage, MessageType.Information, "Start date should grater then OR equal from end date");
            txtStartDate.requestFocus();
        } else if (txtPinCode.getText().length() <= 0) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter PIN");
            txtPinCode.requestFocus();
        } else if (txtPinCode.getText().length() < 4) {
            Util.setMessage(lblMessage, MessageType.Information, "PIN length should be four digit");
            txtPinCode.requestFocus();
        } else {
          //<editor-fold defaultstate="collapsed" desc="Thread and Filed table for ">
            final int seq = ++requestSeq;
            // Clearing before the thread starts removes stale rows at once, and fillTable later
            // appends to an empty vector.
            rows.clear();
            model.fireTableDataChanged();
            table.addNotify();
            table.repaint();
            // The fetch runs on a plain thread; only the table fill is handed back to the event
            // thread.
            new Thread() {

                public void run() {
                    String result = "";
                    try {
                        Util.setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));                                             
                        // The PIN is read from the password field and encrypted with
                        // EncryptDecrypt before it is sent.
                        String pinCode = EncryptDecrypt.getInstance().EncryptText(String.valueOf(txtPinCode.getPassword()));
                        String startDate_ = LogsTC.dateFormatAcc.format(txtStartDate.getDate());
                        String endDate_ = LogsTC.dateFormatAcc.format(txtEndDate.getDate());
                        // Both dates go as text in LogsTC.dateFormatAcc form, with FundTransfer as
                        // the request type.
                        result = WebService.getInstance().getPort().getWithdrawalStatement(LogCommon.UserID, pinCode, "", startDate_, endDate_, "FundTransfer");
                        // Three fixed replies, compared in any letter case, are treated as status
                        // messages; any other reply is parsed as records.
                        if (result.equalsIgnoreCase("Error")) {//<editor-fold defaultstate="collapsed" desc="Result">
                            Util.setMessage(lblMessage, MessageType.Error, "Error in loading Fund Transfer Statement");
                        } else if (result.equalsIgnoreCase("Invalid Pincode")) {
                            Util.setMessage(lblMessage, MessageType.Information, "Invalid PIN");
                            txtPinCode.requestFocus();
                        } else if (result.equalsIgnoreCase("No Record Found")) {
                            Util.setMessage(lblMessage, MessageType.Information, "No record found");
                        } else {
                            // The reply is copied into a final local so the lambda can capture it.
                            final String data = result;
                            SwingUtilities.invokeLater(() -> {
                                // Drops replies from older requests. For example, two Gets take
                                // numbers 1 and 2; if reply 1 arrives after the second click,
                                // requestSeq is 2, so reply 1 is discarded and only reply 2 fills
                                // the table.
                                if (seq == requestSeq) {
                                    fillTable(data);
                                }
                            });
                        }//</editor-fold>
                    } catch (Exception ex) {
                        //<editor-fold defaultstate="collapsed" desc="ErrorMsg">
                       Util.setMessage(lblMessage, MessageType.Error, "Error in loading Fund Transfer Statement");
                       // Exceptions are written both to the mediator's console output and to its
                       // log, together with any reply received.
                       mediator.println(ex.toString());
                        mediator.PrintLog(ex, result);
                        //</editor-fold>
                    }
                }
            }.start();
            //</editor-fold>
        }
        //</editor-fold>
    }

    //</editor-fold>
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnGet;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JLabel lblFundTransferRequest;
    private JLabel lblMessage;
    private JMenuItem menuCancel;
    private JPopupMenu poopupMenu;
    private ReportControl reportControl1;
    private NxGTable table;
    private JXDatePicker txtEndDate;
    /**
     * getText is used for the length checks, and getPassword supplies the characters that get
     * encrypted and sent.
     */
    private JPasswordField txtPinCode;
    private JXDatePicker txtStartDate;
    // End of variables declaration//GEN-END:variables
}
