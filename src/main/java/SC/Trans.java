/*
 * Fetches one account's trade history for a date range and an optional scrip from a web service,
 * shows it in a grid grouped under a Purchase and Sale banner, and hands the grid's model to
 * Jasper reports. The Get button runs getData, which checks the inputs and starts a worker that
 * calls getClientTransactionSummary; the reply is then parsed on the event dispatch thread by
 * fillTable into the shared rows vector, with a total row after each run of one symbol.
 * TranHistoryModel reads rows directly, and TranHistoryRender formats each cell and highlights
 * total rows. A header-only banner table sits above the grid; changeMargin keeps its three widths
 * matched to the grid's column groups, and the grid's horizontal scroll position is copied to it.
 */
package SC;

import Beans.TransHistoryBean;

import Control.JasperFileChooser;
import Control.ReportControl;
import Control.ReportControlEvent;
import Control.ReportControlListener;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import RalviNia.MultiLineHeaderRenderer;

import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

import languages.LanguageCentre;
import languages.LanguageConstant;

import login.LoginServer;

import org.jdesktop.swingx.JXDatePicker;

import reports.Jasper_Report;
import reports.Report_TransactionHistory;

/**
 * Implements ReportControlListener so the report toolbar's print, save, PDF and view buttons call
 * back into this panel; the constructor registers the panel with reportControl1.
 */
public class Trans extends JPanel implements ReportControlListener {

    private LanguageCentre languageCentre = new LanguageCentre();
    /**
     * Used only by the renderer for the profit or loss cell of a total row: red for a loss, green
     * for zero or a gain.
     */
    final Color redColor = new Color(247, 59, 59);
    final Color greenColor = new Color(13, 153, 13);
    /**
     * Column indexes used in three places: parse reads the server's semicolon-separated fields at
     * these positions, getValueAt maps model columns to bean fields, and the renderer picks a
     * format by them. Reordering them means changing the server field order and columnNames
     * together.
     */
    private static final int UIN = 0;
    private static final int Symbol = 1;
    private static final int TradeDate = 2;
    private static final int SettleDate = 3;
    private static final int Pur_Quantity = 4;
    private static final int Pur_Rate = 5;
    private static final int Pur_RateAfterComm = 6;
    private static final int Pur_Amount = 7;
    private static final int Pur_AmountAfterComm = 8;
    private static final int Sel_Quantity = 9;
    private static final int Sel_Rate = 10;
    private static final int Sel_RateAfterComm = 11;
    private static final int Sel_Amount = 12;
    private static final int Sel_AmountAfterComm = 13;
    /**
     * Last column index of each banner group: columns 0 to 3 sit under the blank banner cell, 4 to
     * 8 under Purchase, and 9 to 13 under Sale. changeMargin sums the grid's widths over these
     * ranges.
     */
    int emptyRangeEnd = SettleDate;
    int puchaseRangeEnd = Pur_AmountAfterComm;
    int sellRangeEnd = Sel_AmountAfterComm;
    /**
     * Editors of the two editable combo boxes, kept so Enter can move focus forward: from the
     * account box to the scrip box, and from the scrip box to the start date.
     */
    private JTextComponent editorAccount;
    private JTextComponent editorScrip;
    /**
     * Report layout name passed to Report_TransactionHistory by every report callback.
     */
    public String JRXMLFileName = "TransactionHistory.jrxml";
    private AutoCompleteSupport autoCompleteScrip;
    /**
     * One header per column constant, in the same order. The sale half repeats the purchase names,
     * so a lookup by name such as table.getColumn in changeMargin finds the first match, and for
     * indexes 0 to 8 that is the column itself.
     */
    String[] columnNames = {"UIN", "Scrip", "Trade\nDate", "Settlement\nDate", "Quantaty", "Rate", "Rate After\nCommission", "Amount", "Amount After\nCommission", "Quantaty", "Rate", "Rate After\nCommission", "Amount", "Amount After\nCommission"};
    /**
     * The model keeps no copy of the data. It reads the outer rows field on every call, so
     * clearing rows, refilling it or assigning a new Vector changes what the table shows once an
     * event is fired.
     */
    TranHistoryModel model = new TranHistoryModel();
    public Vector<TransHistoryBean> rows = new Vector();

    /**
     * Order matters here. The model must be installed before setTable and changeMargin, because
     * the columns they size are created from it. setTable sets the preferred widths that the
     * explicit changeMargin call then copies to the banner table.
     */
    public Trans() {
        initComponents();
        // Both pickers show and parse dates in LogsTC.dateFormatAcc, the same format SetParamter
        // uses for the report's date parameters.
        txtStartDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtEndDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        table.getTableHeader().setReorderingAllowed(false);
        rows = new Vector();
        table.setModel(model);
        model.DefualtSort();
        setAccounts();
        setScrip();
        setTable();
        setRender();
        // A column resize in the grid fires columnMarginChanged, which runs changeMargin again so
        // each banner group stays as wide as the columns beneath it.
        table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
            @Override
            public void columnAdded(TableColumnModelEvent e) {
            }

            @Override
            public void columnRemoved(TableColumnModelEvent e) {
            }

            @Override
            public void columnMoved(TableColumnModelEvent e) {
            }

            @Override
            public void columnMarginChanged(ChangeEvent e) {
                changeMargin();
            }

            @Override
            public void columnSelectionChanged(ListSelectionEvent e) {
            }
        });
        // Records the pointer's x position over the grid header; changeMargin reads it.
        table.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                headerMouseX = e.getX();
            }
        });
        changeMargin();
        // The banner's scroll pane never shows a horizontal scroll bar, but its value is still set
        // here to the grid's visible left edge, so the banner scrolls sideways in step with the
        // grid.
        spTable.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                Rectangle rec = table.getVisibleRect();
                rec.y = 10;
                spHeader.getHorizontalScrollBar().setValue(rec.x);
            }
        });
        // Registers the panel so the toolbar calls ReportControl_Print, ReportControl_Save,
        // ReportControl_Pdf, ReportControl_View and ReportControl_CustomExport.
        reportControl1.addListener(this);
        setFocus();
    }
    private int headerMouseX;

    /**
     * Sets the banner's three column widths from the grid: the sum of columns 0 to 3, the sum of
     * columns 4 to 8, and whatever remains of the grid's preferred width. With the widths from
     * setTable that gives 50+50+80+80 = 260 and 60+60+70+80+80 = 350, and a grid preferred width
     * of 960 leaves 350 for Sale. Any exception is swallowed, so a failed pass leaves the banner
     * widths as they were.
     */
    public void changeMargin() {
        try {
            TableColumnModel colModel = table.getColumnModel();
            // getColumnIndexAtX returns -1 when headerMouseX lies past the last column, and
            // getColumn(-1) then throws, so the catch below skips the whole width update for that
            // call.
            int vColIndex = colModel.getColumnIndexAtX(headerMouseX);
            colModel.getColumn(vColIndex);
            int width1 = 0;
            for (int i = 0; i <= emptyRangeEnd; i++) {
                width1 += table.getColumn(table.getColumnName(i)).getPreferredWidth();
            }
            tblHeader.getColumn(tblHeader.getColumnName(0)).setPreferredWidth(width1);
            int width2 = 0;
            for (int i = emptyRangeEnd + 1; i <= puchaseRangeEnd; i++) {
                width2 += table.getColumn(table.getColumnName(i)).getPreferredWidth();
            }
            tblHeader.getColumn(tblHeader.getColumnName(1)).setPreferredWidth(width2);
            // Sale takes the remainder rather than its own sum, so the three banner widths always
            // add up to the grid's preferred width.
            int saleWidth = table.getPreferredSize().width - (width1 + width2);
            tblHeader.getColumn(tblHeader.getColumnName(2)).setPreferredWidth(saleWidth);
        } catch (Exception e) {
        }
    }

    /**
     * Loads every account key into the account box with strict auto-completion, so the box accepts
     * only listed entries. It selects LogCommon.preferredAccount when that is non-blank, then
     * resets the view: it clears rows, blanks the message and sets both dates to MyTime's getDate2
     * value. Because the method is public, it can also be called later to reset the panel.
     */
    public void setAccounts() {
        cbAccountNo.setModel(new DefaultComboBoxModel(LogsTC.accountAll.keySet().toArray()));
        AutoCompleteSupport support = AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(LogsTC.accountAll.keySet().toArray()));
        support.setStrict(true);
        if (LogCommon.preferredAccount.trim().length() > 0) {
            cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
        } else {
            cbAccountNo.setSelectedItem("");
        }
        // The combo box is editable, so its editor component is a text component; pressing Enter
        // in it moves focus to the scrip box.
        editorAccount = ((JTextComponent) cbAccountNo.getEditor().getEditorComponent());
        editorAccount.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    cbScrip.requestFocus();
                }
            }
        });
        removeTable();
        lblMessage.setText(" ");
        lblMessage.setIcon(null);
        txtStartDate.setDate(MyTime.getInstance().getDate2());
        txtEndDate.setDate(MyTime.getInstance().getDate2());
    }

    /**
     * Call to setting scrip
     */
    private void setScrip() {
        // Builds the scrip list from the keys of LogCommon.SymbolAndSymbolName plus an ALL entry.
        // ALL is sorted together with the symbols, so it takes its alphabetical place rather than
        // the top of the list. ALL is preselected, and the worker sends an empty scrip string in
        // its place.
        Vector allScrip = new Vector(LogCommon.SymbolAndSymbolName.keySet());
        allScrip.addElement("ALL");
        Collections.sort(allScrip);
        cbScrip.setModel(new DefaultComboBoxModel(allScrip));
        // Unlike the account box, strict mode is not turned on here, so text that matches no entry
        // can stay in the editor.
        autoCompleteScrip = AutoCompleteSupport.install(cbScrip, GlazedLists.eventListOf(allScrip.toArray()));
        cbScrip.setSelectedItem("ALL");
        editorScrip = ((JTextComponent) cbScrip.getEditor().getEditorComponent());
        editorScrip.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    txtStartDate.requestFocus();
                }
            }
        });
    }

    /**
     * Call to setting table
     */
    private void setTable() {
        // With reordering off, each view column keeps its model index, and both the renderer and
        // changeMargin compare view column indexes against the column constants.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
        table.setAutoCreateRowSorter(false);
        JTableHeader header = table.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);
        // Every column of both tables gets a MultiLineHeaderRenderer; the grid and the banner each
        // use their own instance.
        MultiLineHeaderRenderer tableHeaderRenderer = new MultiLineHeaderRenderer();
        Enumeration columns = table.getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            ((TableColumn) columns.nextElement()).setHeaderRenderer(tableHeaderRenderer);
        }
        MultiLineHeaderRenderer tblHeaderRenderer = new MultiLineHeaderRenderer();
        Enumeration tblColumns = tblHeader.getColumnModel().getColumns();
        while (tblColumns.hasMoreElements()) {
            ((TableColumn) tblColumns.nextElement()).setHeaderRenderer(tblHeaderRenderer);
        }
        // The banner header's default renderer is centred and set to a bold font, which sets the
        // banner text apart from the grid's own column headers.
        JTableHeader tblHeaderView = tblHeader.getTableHeader();
        ((JLabel) tblHeaderView.getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);
        ((JLabel) tblHeaderView.getDefaultRenderer()).setFont(((JLabel) tblHeaderView.getDefaultRenderer()).getFont().deriveFont(Font.BOLD));
        // Widths are set by position, so the counter walks columns 0 to 13 in constant order; this
        // needs the 14-column model to be installed first.
        int i = 0;
        table.getColumnModel().getColumn(i++).setPreferredWidth(50);// UIN
        table.getColumnModel().getColumn(i++).setPreferredWidth(50);// symbol
        table.getColumnModel().getColumn(i++).setPreferredWidth(80); // trade date
        table.getColumnModel().getColumn(i++).setPreferredWidth(80); // settle date
        table.getColumnModel().getColumn(i++).setPreferredWidth(60);//Pur_Quantity
        table.getColumnModel().getColumn(i++).setPreferredWidth(60);//Pur_Rate
        table.getColumnModel().getColumn(i++).setPreferredWidth(70);//Pur_RateAfterComm
        table.getColumnModel().getColumn(i++).setPreferredWidth(80);//Pur_Amount
        table.getColumnModel().getColumn(i++).setPreferredWidth(80);//Pur_AmountAfterComm
        table.getColumnModel().getColumn(i++).setPreferredWidth(60);//Sel_Quantity
        table.getColumnModel().getColumn(i++).setPreferredWidth(60);//Sel_Rate
        table.getColumnModel().getColumn(i++).setPreferredWidth(70);//Sel_RateAfterComm
        table.getColumnModel().getColumn(i++).setPreferredWidth(80);//Sel_Amount
        table.getColumnModel().getColumn(i++).setPreferredWidth(80);//Sel_AmountAfterComm
    }

    /**
     * Call to filling the Table with data
     *
     * @param result set result
     */
    private void fillTable(String result) {
        // Clears the old rows first, so a reply without data leaves an empty grid under the
        // message.
        lblMessage.setForeground(Color.BLACK);
        removeTable();
        String symbol = "";
        long PurQuantity = 0;
        double PurRate = 0;
        double PurRateAfterComm = 0;
        double PurAmount = 0;
        double PurAmountAfterComm = 0;
        long SelQuantity = 0;
        double SelRate = 0;
        double SelRateAfterComm = 0;
        double SelAmount = 0;
        double SelAmountAfterComm = 0;
        int purDiv = 0;
        int selDiv = 0;
        // A reply containing '=' is treated as data: the text between the first and second '='
        // holds rows separated by '|', and each row holds semicolon-separated fields in
        // column-constant order. Without '=', the whole reply is shown in the message label.
        if (result.indexOf("=") >= 0) {
            String[] parts = result.split("=", -1);
            String[] Row = parts[1].split("\\|", -1);
            // The loop stops one short of the split length, so the last piece is never parsed and
            // each row must be followed by '|'. For 'x=A|B|' the pieces are A, B and an empty
            // string kept by the -1 limit, so two rows are processed. If there is no '|' at all,
            // no row is processed and the label reads '0 Record(s)'.
            for (int rowCount = 0; rowCount < Row.length - 1; rowCount++) {
                TransHistoryBean th = parse(Row[rowCount].split("\\;", -1));
                // The first row starts the first group, so it always takes the matching branch
                // below.
                if (rowCount == 0) {
                    symbol = th.Symbol;
                }
                // Rows are grouped by runs of equal symbol, compared ignoring case, in the order
                // the server sends them. A symbol that reappears after a different symbol starts a
                // new group and gets its own total row.
                if (th.Symbol.equalsIgnoreCase(symbol)) {
                    rows.addElement(th);
                    PurQuantity += th.Pur_Quantity;
                    PurRate += th.Pur_Rate;
                    PurRateAfterComm += th.Pur_RateAfterComm;
                    PurAmount += th.Pur_Amount;
                    PurAmountAfterComm += th.Pur_AmountAfterComm;
                    SelQuantity += th.Sel_Quantity;
                    SelRate += th.Sel_Rate;
                    SelRateAfterComm += th.Sel_RateAfterComm;
                    SelAmount += th.Sel_Amount;
                    SelAmountAfterComm += th.Sel_AmountAfterComm;
                    if (th.Pur_Rate > 0) {
                        purDiv++;
                    }
                    if (th.Sel_Rate > 0) {
                        selDiv++;
                    }

                } else {
                    // Closes the finished group. Total rates are quantity-weighted: amount divided
                    // by quantity. Buying 100 for 1000 and 50 for 600 gives quantity 150, amount
                    // 1600 and rate 10.6667. A side with zero quantity divides a double by zero,
                    // which gives NaN for a zero amount and Infinity otherwise.
                    TransHistoryBean total = new TransHistoryBean();
                    total.Pur_Quantity = PurQuantity;
                    total.Pur_Rate = PurAmount / PurQuantity;
                    total.Pur_RateAfterComm = PurAmountAfterComm / PurQuantity;
                    total.Pur_Amount = PurAmount;
                    total.Pur_AmountAfterComm = PurAmountAfterComm;
                    total.Sel_Quantity = SelQuantity;
                    total.Sel_Rate = SelAmount / SelQuantity;
                    total.Sel_RateAfterComm = SelAmountAfterComm / SelQuantity;
                    total.Sel_Amount = SelAmount;
                    total.Sel_AmountAfterComm = SelAmountAfterComm;
                    // Total rows are marked by the TradeDate text 'Profit / Loss', which the
                    // renderer checks in order to style them. SettleDate carries sale amount minus
                    // purchase amount as text, so selling for 1800 against a purchase of 1600
                    // gives '200.0'.
                    total.Symbol = "Total";
                    total.TradeDate = "Profit / Loss";
                    total.SettleDate = (SelAmount - PurAmount) + "";
                    rows.addElement(total);
                    // The row that ended the previous group opens the next one, so the sums
                    // restart from its own values rather than from zero.
                    rows.addElement(th);
                    symbol = th.Symbol;
                    PurQuantity = th.Pur_Quantity;
                    PurRate = th.Pur_Rate;
                    PurRateAfterComm = th.Pur_RateAfterComm;
                    PurAmount = th.Pur_Amount;
                    PurAmountAfterComm = th.Pur_AmountAfterComm;
                    SelQuantity = th.Sel_Quantity;
                    SelRate = th.Sel_Rate;
                    SelRateAfterComm = th.Sel_RateAfterComm;
                    SelAmount = th.Sel_Amount;
                    SelAmountAfterComm = th.Sel_AmountAfterComm;
                    purDiv = 0;
                    selDiv = 0;
                    if (th.Pur_Rate > 0) {
                        purDiv = 1;
                    }
                    if (th.Sel_Rate > 0) {
                        selDiv = 1;
                    }
                }
                // Index length minus 2 is the last parsed row. Closing the open group here means
                // every group ends with a total row, including a reply that holds only one symbol.
                if (rowCount == Row.length - 2) {
                    TransHistoryBean total = new TransHistoryBean();
                    total.Symbol = symbol;
                    total.Pur_Quantity = PurQuantity;
                    total.Pur_Rate = PurAmount / PurQuantity;
                    total.Pur_RateAfterComm = PurAmountAfterComm / PurQuantity;
                    total.Pur_Amount = PurAmount;
                    total.Pur_AmountAfterComm = PurAmountAfterComm;
                    total.Sel_Quantity = SelQuantity;
                    total.Sel_Rate = SelAmount / SelQuantity;
                    total.Sel_RateAfterComm = SelAmountAfterComm / SelQuantity;
                    total.Sel_Amount = SelAmount;
                    total.Sel_AmountAfterComm = SelAmountAfterComm;
                    total.Symbol = "Total";
                    total.TradeDate = "Profit / Loss";
                    total.SettleDate = (SelAmount - PurAmount) + "";
                    rows.addElement(total);
                }
            }
            // rows was filled in place, so a single data-changed event is enough for the table to
            // show the new rows.
            model.refresh();
            // The count covers the data rows received and leaves out total rows. Three rows for
            // two symbols show '3 Record(s)' in a table of five rows.
            lblMessage.setText((Row.length - 1) + " Record(s)");
            lblMessage.setIcon(null);
        } else {
            lblMessage.setText(result);
            lblMessage.setIcon(null);
        }
        table.setModel(model);
        model.DefualtSort();
    }

    /**
     * Empties the shared rows vector in place and calls table.addNotify. No table-model event is
     * fired here; fillTable fires one after it refills the rows.
     */
    public void removeTable() {
        if (model != null) {
            rows.clear();
            table.addNotify();
        }

    }

    /**
     * Fills a bean from one row's fields, read at the column-constant positions. The four text
     * fields are read without a guard, so a row with fewer than four fields throws an
     * ArrayIndexOutOfBoundsException out of fillTable, where the worker's Runnable turns it into a
     * loading error. Each numeric field is parsed in its own try, so a blank, non-numeric or
     * missing value leaves only that field at the bean's default.
     */
    private TransHistoryBean parse(String[] data) {
        TransHistoryBean tb = new TransHistoryBean();
        tb.UIN = data[UIN];
        tb.Symbol = data[Symbol];
        tb.TradeDate = data[TradeDate];
        tb.SettleDate = data[SettleDate];
        try {
            tb.Pur_Quantity = Long.parseLong(data[Pur_Quantity]);
        } catch (Exception e) {
        }
        try {
            tb.Pur_Rate = Double.parseDouble(data[Pur_Rate]);
        } catch (Exception e) {
        }
        try {
            tb.Pur_RateAfterComm = Double.parseDouble(data[Pur_RateAfterComm]);
        } catch (Exception e) {
        }
        try {
            tb.Pur_Amount = Double.parseDouble(data[Pur_Amount]);
        } catch (Exception e) {
        }
        try {
            tb.Pur_AmountAfterComm = Double.parseDouble(data[Pur_AmountAfterComm]);
        } catch (Exception e) {
        }
        try {
            tb.Sel_Quantity = Long.parseLong(data[Sel_Quantity]);
        } catch (Exception e) {
        }
        try {
            tb.Sel_Rate = Double.parseDouble(data[Sel_Rate]);
        } catch (Exception e) {
        }
        try {
            tb.Sel_RateAfterComm = Double.parseDouble(data[Sel_RateAfterComm]);
        } catch (Exception e) {
        }
        try {
            tb.Sel_Amount = Double.parseDouble(data[Sel_Amount]);
        } catch (Exception e) {
        }
        try {
            tb.Sel_AmountAfterComm = Double.parseDouble(data[Sel_AmountAfterComm]);
        } catch (Exception e) {
        }
        return tb;
    }

    /**
     * Checks the inputs in order and stops at the first problem, showing a message and moving
     * focus to that field. When every check passes, it shows the loading text and starts the
     * worker.
     */
    private void getData() {
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
        if (cbAccountNo.getSelectedItem() == null) {
            Util.setMessage(lblMessage, MessageType.Information, "Please select account.");
            cbAccountNo.requestFocus();
            return;
        } else if (cbAccountNo.getSelectedItem().toString().trim().length() <= 0 || cbAccountNo.getSelectedItem().toString().equalsIgnoreCase("")) {
            Util.setMessage(lblMessage, MessageType.Information, "Please select account.");
            cbAccountNo.requestFocus();
            return;
        } else if (txtStartDate.getDate() == null) {
            Util.setMessage(lblMessage, MessageType.Information, "Please select Start date.");
            txtStartDate.requestFocus();
            return;
        } else if (txtEndDate.getDate() == null) {
            Util.setMessage(lblMessage, MessageType.Information, "Please select End date.");
            txtEndDate.requestFocus();
            return;
        } else if (!(txtStartDate.getDate().before(txtEndDate.getDate())) && (txtStartDate.getDate().compareTo(txtEndDate.getDate()) != 0)) {
            Util.setMessage(lblMessage, MessageType.Information, "Start date should be less then or equal to end date.");
            txtStartDate.requestFocus();
            return;
        }
        Util.setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
        // The same Runnable is wrapped in a fresh Thread each time, so repeated clicks can run
        // loads at the same time. fillTable runs on the event dispatch thread, so only one fill
        // works on rows at a time.
        new Thread(thear1).start();
    }
    /**
     * Worker body. It queues a clear of the table on the event thread, reads the inputs, and calls
     * the service. It then shows a status message for any of the three known reply words, or else
     * queues fillTable with the reply. getData runs it by wrapping this object in a new Thread on
     * each click.
     */
    Thread thear1 = new Thread(new Thread() {
        @Override
        public void run() {
            try {
                // This task is queued before the fillTable task below, and invokeLater runs tasks
                // in order, so the old rows are cleared before the new reply is drawn.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        removeTable();
                    }
                });
                // Dates go to the service as yyyy-MM-dd, whatever format the pickers display.
                SimpleDateFormat smp = new SimpleDateFormat("yyyy-MM-dd");
                String clientCode = cbAccountNo.getSelectedItem().toString().trim();
                String startDate = smp.format(txtStartDate.getDate());
                String endDate = smp.format(txtEndDate.getDate());
                String scrip = cbScrip.getSelectedItem().toString();
                // ALL is matched ignoring case and is sent as an empty scrip string.
                if (scrip.equalsIgnoreCase("All")) {
                    scrip = "";
                }
                LoginServer port = WebService.getInstance().getPort();
                String result = port.getClientTransactionSummary(LogCommon.UserID, clientCode, startDate, endDate, scrip);
                // The reply words are compared ignoring case. Any other reply, including plain
                // text without '=', goes to fillTable, which shows that text in the message label.
                if (result.equalsIgnoreCase("Error")) {
                    Util.setMessage(lblMessage, MessageType.Error, "Error in Loading");
                } else if (result.equalsIgnoreCase("No Record(s) found")) {
                    Util.setMessage(lblMessage, MessageType.Information, "No Record(s) found");
                } else if (result.equalsIgnoreCase("AccountNotAssign")) {
                    Util.setMessage(lblMessage, MessageType.Error, "Account '" + clientCode + "' is Not assign");
                } else {
                    // The reply is copied into a final local so the anonymous Runnable below can
                    // capture it.
                    final String data = result;
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Exceptions from fillTable, such as a row with too few fields,
                                // are caught here and become an error message plus a log entry.
                                fillTable(data);
                            } catch (Exception ex) {
                                Util.setMessage(lblMessage, MessageType.Error, "Error in Loading Transatction History");
                                ex.printStackTrace();
                                Mediator.getInstance().PrintLog(ex, "");
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                // Catches failures that happen before the fill, such as the service call throwing
                // or a scrip selection that is null. By then the table has already been queued for
                // clearing.
                Util.setMessage(lblMessage, MessageType.Error, "Error in Loading Transatction History");
                ex.printStackTrace();
                Mediator.getInstance().PrintLog(ex, "");
            }
        }
    });

    private JButton btnGet;
    private JComboBox cbAccountNo;
    private JComboBox cbScrip;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JSeparator jSeparator1;
    private JLabel lblMessage;
    private ReportControl reportControl1;
    private JScrollPane spHeader;
    private JScrollPane spTable;
    private JTable table;
    /**
     * Banner table: it holds no rows, and only its header is seen, showing a blank cell, Purchase
     * and Sale above the grid's column groups.
     */
    private JTable tblHeader;
    private JXDatePicker txtEndDate;
    private JXDatePicker txtStartDate;

    /**
     * Builds the widgets and the GroupLayout. The placeholder models and texts set here for table,
     * cbScrip and lblMessage are replaced later by the constructor's calls.
     */
    private void initComponents() {

        cbAccountNo = new JComboBox();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jPanel1 = new JPanel();
        spHeader = new JScrollPane();
        tblHeader = new JTable();
        txtStartDate = new JXDatePicker();
        jLabel3 = new JLabel();
        txtEndDate = new JXDatePicker();
        lblMessage = new JLabel();
        btnGet = new JButton();
        spTable = new JScrollPane();
        table = new JTable();
        jSeparator1 = new JSeparator();
        reportControl1 = new ReportControl();
        cbScrip = new JComboBox();
        jLabel4 = new JLabel();

        cbAccountNo.setEditable(true);
        cbAccountNo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbAccountNoItemStateChanged(evt);
            }
        });

        jLabel1.setText("Account");

        jLabel2.setText("Start Date");

        jPanel1.setBackground(new Color(0, 0, 204));

        // The banner never shows its own scroll bar; its position is driven by the grid's scroll
        // bar through the listener added in the constructor.
        spHeader.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        spHeader.setEnabled(false);
        spHeader.setFocusable(false);

        // Three columns and no rows. Only the header is visible, because the panel holding the
        // banner is 21 pixels high.
        tblHeader.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "", "Purchase", "Sale"
            }
        ));
        // With auto-resize off, columns keep the preferred widths they are given, which the banner
        // and the grid both need for changeMargin's widths to line up.
        tblHeader.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblHeader.setEnabled(false);
        tblHeader.setFocusable(false);
        tblHeader.setRequestFocusEnabled(false);
        // Banner columns cannot be dragged, so their widths change only through changeMargin.
        tblHeader.getTableHeader().setResizingAllowed(false);
        tblHeader.getTableHeader().setReorderingAllowed(false);
        spHeader.setViewportView(tblHeader);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(spHeader, GroupLayout.DEFAULT_SIZE, 790, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(spHeader, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
        );

        // Pressing Enter in a date picker fires its action, which moves focus from the start date
        // to the end date and then to the Get button.
        txtStartDate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtStartDateActionPerformed(evt);
            }
        });

        jLabel3.setText("End Date");

        txtEndDate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtEndDateActionPerformed(evt);
            }
        });

        lblMessage.setText("jLabel1");

        btnGet.setIcon(new ImageIcon(getClass().getResource("/Images/get.png"))); // NOI18N
        btnGet.setText("Get");
        btnGet.setName("Trans -> btnGet"); // NOI18N
        btnGet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGetActionPerformed(evt);
            }
        });

        spTable.addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                spTableComponentMoved(evt);
            }
        });
        spTable.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                spTablePropertyChange(evt);
            }
        });

        table.setModel(new DefaultTableModel(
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
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        spTable.setViewportView(table);

        cbScrip.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jLabel4.setText("Scrip");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 810, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(spTable, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 790, Short.MAX_VALUE)
                    .addComponent(lblMessage, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbScrip, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtStartDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addComponent(jLabel3)
                        .addGap(5, 5, 5)
                        .addComponent(txtEndDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnGet)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 25, Short.MAX_VALUE)
                        .addComponent(reportControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cbScrip, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(txtStartDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(txtEndDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addComponent(btnGet, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                            .addComponent(reportControl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(spTable, GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
        );
    }

    private void cbAccountNoItemStateChanged(ItemEvent evt) {
    }

    /**
     * The Get button is the only caller of getData in this panel.
     */
    private void btnGetActionPerformed(ActionEvent evt) {
        getData();
    }

    private void spTableComponentMoved(ComponentEvent evt) {
    }

    private void spTablePropertyChange(PropertyChangeEvent evt) {
    }

    private void txtStartDateActionPerformed(ActionEvent evt) {
        txtEndDate.requestFocus();
    }

    private void txtEndDateActionPerformed(ActionEvent evt) {
        btnGet.requestFocus();
    }

    /**
     * Each report callback builds a new report from the grid's current model, so the report holds
     * exactly the rows shown, total rows included. It returns without output when the report has
     * no pages.
     */
    @Override
    public void ReportControl_Print(ReportControlEvent e) {
        Jasper_Report Report = new Report_TransactionHistory(JRXMLFileName, table.getModel());
        SetParamter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        Report.PrintReport();
    }

    /**
     * Offers every Jasper export filter. The default name is 'Transaction History-' followed by
     * MyTime's date, and the chooser's extension is added when the file is saved.
     */
    @Override
    public void ReportControl_Save(ReportControlEvent e) {
        Jasper_Report Report = new Report_TransactionHistory(JRXMLFileName, table.getModel());
        SetParamter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Transaction History-" + MyTime.getInstance().getDate()));
        fc.addAllJasperChoosableFileFilter();
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            // The extension is appended to the chosen path every time, even when the typed name
            // already ends with it.
            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
            boolean result = Report.Export(FileName);
            if (!result) {
                JOptionPane.showMessageDialog(this, "Error in saving file.");
            }

        }
    }

    /**
     * Works like the save callback but offers only the PDF filter. Double quotes are removed from
     * the path before the extension is added, and after a successful export the user may open the
     * file through the Windows rundll32 file handler.
     */
    @Override
    public void ReportControl_Pdf(ReportControlEvent e) {
        Jasper_Report Report = new Report_TransactionHistory(JRXMLFileName, table.getModel());
        SetParamter(Report);
        if (!Report.isHasPage()) {
            return;
        }

        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Transaction History-" + MyTime.getInstance().getDate()));
        fc.addPdfFileFilter();
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = Report.ExportToPdf(FileName);
            if (result) {
                // A failure to launch the viewer is ignored; the exported file stays where it was
                // saved.
                int Option = JOptionPane.showConfirmDialog(this, "Transaction History report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                if (Option == JOptionPane.YES_OPTION) {
                    try {
                        // pass the path as its own argument so spaces in it are kept
                        Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", FileName});
                    } catch (IOException ex) {
                    }
                }
            } else {
                JOptionPane.showMessageDialog(this, "Error in creating pdf file.");
            }
        }
    }

    @Override
    public void ReportControl_View(ReportControlEvent e) {
        // generateReport is called only when the report has at least one page.
        Jasper_Report Report = new Report_TransactionHistory(JRXMLFileName, table.getModel());
        SetParamter(Report);
        if (!Report.isHasPage()) {
            return;
        }
        Report.generateReport();
    }

    @Override
    public void ReportControl_CustomExport(ReportControlEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Parameters come from the current inputs, not from the last fetch, so changing the account or
     * the dates after Get changes the report header but not its rows. AccountName is looked up in
     * LogsTC.accountAll with the selected account key, and the dates use the pickers' own format.
     */
    public void SetParamter(Jasper_Report Report) {
        HashMap param = new HashMap();
        param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());
        param.put("AccountNo", cbAccountNo.getSelectedItem().toString());
        param.put("AccountName", LogsTC.accountAll.get(cbAccountNo.getSelectedItem().toString()).getName());
        param.put("FromDate", LogsTC.dateFormatAcc.format(txtStartDate.getDate()));
        param.put("ToDate", LogsTC.dateFormatAcc.format(txtEndDate.getDate()));
        Report.SetParameter(param);

    }

    /**
     * Asks for focus on the account box from a separate thread after a 50 ms pause, so the request
     * is made after a short delay rather than inside the constructor. An interrupt during the
     * pause is only logged.
     */
    private void setFocus() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                    cbAccountNo.requestFocus();
                } catch (InterruptedException ex) {
                    Logger.getLogger(Trans.class.getName()).log(Level.SEVERE, null, ex);

                }
            }
        }.start();
    }

    ////////////////////////////////////////////////////// Table Model  //////////////////////////////////////////////
    class TranHistoryModel extends AbstractTableModel {

        protected int sortCol = 0;
        protected boolean isSortAsc = true;
        protected int m_result = 0;
        protected int columnsCount = 1;
        public Hashtable<String, TransHistoryBean> ht = new Hashtable();
        Class[] types = new Class[]{
            java.lang.Object.class, java.lang.Object.class, java.lang.Object.class,
            java.lang.Double.class, java.lang.Double.class, java.lang.Double.class,
            java.lang.Double.class, java.lang.Double.class,
            java.lang.Double.class, java.lang.Double.class, java.lang.Double.class, java.lang.Double.class,};

        /**
         * Every column reports Object, so the single renderer registered for Object in setRender
         * draws all 14 columns, numbers included.
         */
        @Override
        public Class getColumnClass(int columnIndex) {
            return java.lang.Object.class;
        }

        /**
         * A structure change makes the JTable rebuild its columns from the model, which drops the
         * widths and header renderers that setTable set; refresh only signals new data.
         */
        public void redraw() {
            fireTableStructureChanged();
        }

        public void refresh() {
            super.fireTableDataChanged();
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        /**
         * A null rows field counts as zero rows.
         */
        @Override
        public int getRowCount() {
            return rows == null ? 0 : rows.size();
        }

        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        /**
         * Only fires a data change and does not reorder anything, so rows keep the order in which
         * fillTable added them.
         */
        public void DefualtSort() {
            refresh();
        }

        @Override
        public Object getValueAt(int nRow, int nCol) {
            // A row index outside the range gives an empty string rather than an exception.
            if (nRow < 0 || nRow >= getRowCount()) {
                return "";
            }
            TransHistoryBean row = rows.elementAt(nRow);
            // Numeric fields come back boxed as Long or Double; the renderer calls toString on
            // them before it formats them.
            switch (nCol) {
                case UIN:
                    return row.UIN;
                case Symbol:
                    return row.Symbol;
                case TradeDate:
                    return row.TradeDate;
                case SettleDate:
                    return row.SettleDate;
                case Pur_Quantity:
                    return row.Pur_Quantity;
                case Pur_Rate:
                    return row.Pur_Rate;
                case Pur_RateAfterComm:
                    return row.Pur_RateAfterComm;
                case Pur_Amount:
                    return row.Pur_Amount;
                case Pur_AmountAfterComm:
                    return row.Pur_AmountAfterComm;
                case Sel_Quantity:
                    return row.Sel_Quantity;
                case Sel_Rate:
                    return row.Sel_Rate;
                case Sel_RateAfterComm:
                    return row.Sel_RateAfterComm;
                case Sel_Amount:
                    return row.Sel_Amount;
                case Sel_AmountAfterComm:
                    return row.Sel_AmountAfterComm;
            }
            // A column index beyond the last constant returns the bean itself.
            return row;
        }

        /**
         * Edits are ignored; AbstractTableModel's isCellEditable already returns false for every
         * cell.
         */
        @Override
        public void setValueAt(Object value, int row, int col) {
        }
    }

    /**
     * Registered for Object.class, which getColumnClass returns for every column.
     */
    private void setRender() {
        table.setDefaultRenderer(java.lang.Object.class, new TranHistoryRender());
    }

    /**
     * Formats each cell by its column constant, then restyles total rows, and applies the
     * selection colour last, so the selection background wins over both the striped and the
     * total-row backgrounds.
     */
    class TranHistoryRender extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            // The superclass reuses one label for every cell, so foreground, font, background,
            // text and alignment are all set on each call rather than carried over from the
            // previous cell.
            JLabel cell = (JLabel) super.getTableCellRendererComponent(table,
                    value, isSelected, hasFocus, row, column);
            cell.setForeground(java.awt.Color.BLACK);
            cell.setFont(AppConfig.defaultPlanFont);

            // A null value becomes an empty string, so the toString calls below do not throw.
            if (value == null) {
                value = "";
            }
            // Rows are striped by view row index: even rows use one colour and odd rows the other.
            if (row % 2 == 0) {
                cell.setBackground(MyColors.cellRenderEven);
            } else {
                cell.setBackground(MyColors.cellRenderOdd);
            }
            if (column == UIN) {
                cell.setText(" " + value.toString().trim() + " ");
                cell.setHorizontalAlignment(SwingConstants.LEFT);
            } else if (column == Symbol) {
                cell.setText(" " + value.toString().trim() + " ");
                cell.setHorizontalAlignment(SwingConstants.LEFT);
            } else if (column == TradeDate) {
                cell.setText(" " + value + " ");
                cell.setHorizontalAlignment(SwingConstants.LEFT);
            } else if (column == SettleDate) {
                // SettleDate goes through the same Util.format0digit call as the quantities; for
                // total rows this text is replaced again further down.
                cell.setText(" " + Util.format0digit(value.toString().trim()) + " ");
                cell.setHorizontalAlignment(SwingConstants.LEFT);
            } else if (column == Pur_Quantity) {
                cell.setText(" " + Util.format0digit(value.toString().trim()) + " ");
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
            } else if (column == Pur_Rate) {
                cell.setText(" " + Util.format4digit(value.toString().trim()) + " ");
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
            } else if (column == Pur_RateAfterComm) {
                cell.setText(" " + Util.format4digit(value.toString().trim()) + " ");
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
            } else if (column == Pur_Amount) {
                cell.setText(" " + Util.format4digit(value.toString().trim()) + " ");
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
            } else if (column == Pur_AmountAfterComm) {
                cell.setText(" " + Util.format4digit(value.toString().trim()) + " ");
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
            } else if (column == Sel_Quantity) {
                cell.setText(" " + Util.format0digit(value.toString().trim()) + " ");
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
            } else if (column == Sel_Rate) {
                cell.setText(" " + Util.format4digit(value.toString().trim()) + " ");
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
            } else if (column == Sel_RateAfterComm) {
                cell.setText(" " + Util.format4digit(value.toString().trim()) + " ");
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
            } else if (column == Sel_Amount) {
                cell.setText(" " + Util.format4digit(value.toString().trim()) + " ");
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
            } else if (column == Sel_AmountAfterComm) {
                cell.setText(" " + Util.format4digit(value.toString().trim()) + " ");
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            // Total rows are recognised by 'Profit / Loss' in column 2 of the view row. Any row
            // whose trade date held that text would be styled as a total as well.
            if (table.getValueAt(row, 2).toString().equalsIgnoreCase("Profit / Loss")) {
                if (column == SettleDate) {
                    // A loss is shown as its absolute value in parentheses in red, while zero or a
                    // gain is shown in green. For example, '-250.0' becomes ' (' +
                    // format0digit('250.0') + ') '. Text that does not parse leaves dd at zero, so
                    // it is shown in green.
                    double dd = 0;
                    try {
                        dd = Double.parseDouble(value.toString().trim());
                    } catch (Exception e) {
                    }
                    if (dd < 0) {
                        dd = dd * -1;
                        cell.setText(" (" + Util.format0digit(dd + "") + ") ");
                        cell.setForeground(redColor);
                    } else {
                        cell.setText(" " + Util.format0digit(value.toString().trim()) + " ");
                        cell.setForeground(greenColor);
                    }
                    cell.setHorizontalAlignment(SwingConstants.RIGHT);
                } else {
                    cell.setForeground(java.awt.Color.WHITE);
                }
                // Every cell of a total row gets a dark grey background and a bold font; all cells
                // except the profit or loss cell also get white text.
                cell.setBackground(java.awt.Color.GRAY.darker());
                cell.setFont(cell.getFont().deriveFont(Font.BOLD));
            } else {
                cell.setForeground(java.awt.Color.BLACK);
            }
            // The selection colour is applied last, so it overrides both the striped and the
            // total-row backgrounds.
            if (isSelected) {
                cell.setBackground(MyColors.SelectionFG);
            }
            return cell;

        }
    }
}
