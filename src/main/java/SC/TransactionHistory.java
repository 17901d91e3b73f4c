/*
 * Shows an account's trade records for a date range in a Swing table, and adds per-scrip subtotal
 * rows and a grand-total row when the Scrip header is clicked. The constructor builds the widgets,
 * installs TranHistoryModel, sorts by transaction number and then sets widths, renderers and the
 * header listener. fillTable2 turns a delimited reply string into TransactionHistoryBean objects
 * in the shared rows vector, which the model reads for every cell. On a Scrip header click,
 * ColumnListener strips old summary rows, sorts with TranHistoryComparator and calls update2 to
 * insert new Total and Grand Total rows. The renderer then styles those rows by reading each row's
 * Trade Date cell.
 */
package SC;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.util.AppConfig;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The rows vector is shared by reference between this panel, its model and the header listener,
 * and a Scrip sort replaces it outright, so any code holding an earlier reference sees stale rows.
 */
public class TransactionHistory extends javax.swing.JPanel {

    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Foreground for summary-row cells that carry sell-side figures, including Buy Qty, which in
     * those rows holds the sell quantity; buyFG marks the buy-side figures.
     */
    Color sellFG = new Color(153, 128, 54);
    Color buyFG = new Color(18, 117, 166);
    public static Font defaultBoldFont = new java.awt.Font("Tahoma", 1, 11);

    /**
     * Header texts double as column identifiers: setRender and the renderer find and format
     * columns by these exact strings, so renaming one here changes nothing in its formatting
     * unless the renderer's comparisons change too. The order must match the i* indexes below and
     * the twelve widths in setTable.
     */
    String[] columnNames = {"Transaction No", "Trade Date", "Scrip", "Buy Qty", "Sell Qty", "Rate", "Buy Amount", "Sell Amount", "Commission", "Taxes", "Charges", "Amount"};
    /**
     * Holds TransactionHistoryBean objects, both parsed trades and the summary rows from update2;
     * the model reads this field on each call rather than keeping its own copy.
     */
    public Vector rows = new Vector();
    Vector columns = new Vector();
    /**
     * Column indexes into columnNames; as final int fields with constant initializers they are
     * compile-time constants, which lets getValueAt and the comparator use them as switch case
     * labels.
     */
    public final int iTRNO = 0;
    public final int iTradeDate = 1;
    public final int iSymbol = 2;
    public final int iBuyQuantity = 3;
    public final int iSellQuantity = 4;
    public final int iRate = 5;
    public final int iBuyAmount = 6;
    public final int iSellAmount = 7;
    public final int iCommission = 8;
    public final int iTaxes = 9;
    public final int iCharges = 10;
    public final int iAmount = 11;
    Mediator mediator = Mediator.getInstance();
    /**
     * Inner-class model, so it reads the panel's current rows and columnNames fields directly.
     */
    TranHistoryModel model = new TranHistoryModel();

    /**
     * Loaded once at construction from a classpath resource and shown beside the wait message in
     * getData.
     */
    ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));

    /**
     * Creates new form TransactionHistory
     */
    public TransactionHistory() {
        // Must run first, because every later step touches widgets that it creates.
        initComponents();
        txtStartDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        txtEndDate.setFormats(new DateFormat[]{LogsTC.dateFormatAcc});
        table.getTableHeader().setReorderingAllowed(false);

        columns = new Vector();
        rows = new Vector();

        // columns mirrors columnNames so that setRender can find each TableColumn by its header
        // text.
        for (int i = 0; i < columnNames.length; i++) {
            columns.addElement(columnNames[i]);
        }
        // The custom model has to be installed before setTable and setRender: setTable sets widths
        // on twelve columns, and the model from initComponents has only eleven.
        table.setModel(model);
        model.DefualtSort();
        // setAccounts also clears rows and seeds both date pickers, so the panel starts empty with
        // today's range.
        setAccounts();
        setTable();
        setRender();
        setSorter();
    }

    /**
     * Empties the shared rows vector in place without notifying the table; fillTable2 fires
     * refresh after refilling it.
     */
    public void removeTable() {
        if (model != null) {
            rows.clear();
        }
    }

    /**
     * Expects a reply of the form prefix=row|row|...| with the fields of each row separated by
     * semicolons; only the text between the first '=' and any next '=' is read. Without any '='
     * the whole string is shown as the status message and the table stays empty. Synchronized, so
     * two calls cannot interleave their clearing and appending. The result is left sorted by
     * transaction number with no summary rows; those appear only after a Scrip header click.
     */
    public synchronized void fillTable2(String result) {
        lblMessage.setForeground(Color.BLACK);
        removeTable();
        if (result.indexOf("=") >= 0) {
            String[] parts = result.split("=", -1);
            // A limit of -1 keeps empty pieces, and the loop always skips the last piece, which a
            // reply ending in '|' leaves empty. For example, "X=1;...|2;...|" gives three pieces
            // and two rows, and a row not followed by '|' is dropped.
            String Row[] = parts[1].split("\\|", -1);
            for (int i = 0, rowCount = 0; rowCount < Row.length - 1; i++) {
                rows.addElement(parse(Row[rowCount].split("\\;", -1)));
                rowCount++;
            }
            model.refresh();
            // The count comes from the model, so it is the number of rows just added, formatted
            // with no decimals.
            lblMessage.setText(Util.format0digit(model.getRowCount() + "") + " Record(s)");
            lblMessage.setIcon(null);
        } else {
            lblMessage.setText(result);
            lblMessage.setIcon(null);
        }
        // Sorting on column 0 ascending orders rows by transaction number compared as strings.
        table.setModel(model);
        model.DefualtSort();
    }

    /**
     * Builds one bean from a split row. The array must have at least twelve entries, because
     * indexes 0 to 11 are read without a length check and an ArrayIndexOutOfBoundsException is not
     * caught. Each numeric field that fails to parse, including an empty string, becomes 0 instead
     * of stopping the whole load.
     */
    public TransactionHistoryBean parse(String[] data) {
        TransactionHistoryBean tb = new TransactionHistoryBean();
        tb.TRNO = data[0];
        tb.TradeDate = data[1];
        tb.Symbol = data[2];
        try {
            tb.BuyQuantity = Double.parseDouble(data[3]);
        } catch (NumberFormatException ex) {
            tb.BuyQuantity = 0;
        }
        try {
            // Sell quantity and sell amount are stored as magnitudes, so a reply value of -250
            // becomes 250; buy values keep their sign.
            tb.SellQuantity = Math.abs(Double.parseDouble(data[4]));
        } catch (NumberFormatException ex) {
            tb.SellQuantity = 0;
        }
        try {
            tb.Rate = Double.parseDouble(data[5]);
        } catch (NumberFormatException ex) {
            tb.Rate = 0;
        }
        try {
            tb.BuyAmount = Double.parseDouble(data[6]);
        } catch (NumberFormatException ex) {
            tb.BuyAmount = 0;
        }
        try {
            tb.SellAmount = Math.abs(Double.parseDouble(data[7]));
        } catch (NumberFormatException ex) {
            tb.SellAmount = 0;
        }
        try {
            tb.Commission = Double.parseDouble(data[8]);
        } catch (NumberFormatException ex) {
            tb.Commission = 0;
        }
        try {
            tb.Taxes = Double.parseDouble(data[9]);
        } catch (NumberFormatException ex) {
            tb.Taxes = 0;
        }
        try {
            tb.Charges = Double.parseDouble(data[10]);
        } catch (NumberFormatException ex) {
            tb.Charges = 0;
        }
        try {
            tb.Amount = Double.parseDouble(data[11]);
        } catch (NumberFormatException ex) {
            tb.Amount = 0;
        }
        return tb;
    }

    /**
     * Runnable target for the loading thread in getData. A Thread object can be started only once,
     * so getData wraps this in a new Thread for each request instead of starting it directly.
     */
    Thread thear1 = new Thread(new Thread() {
        public void run() {
        }
    });

    // Variables declaration - do not modify                     
    private javax.swing.JButton btnGet;
    private javax.swing.JComboBox cbAccountNo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JTable table;
    private org.jdesktop.swingx.JXDatePicker txtEndDate;
    private org.jdesktop.swingx.JXDatePicker txtStartDate;
    // End of variables declaration                   

    public void setAccounts() {
        // The combo model and the auto-complete list are both built from the same snapshot of
        // LogsTC.accountAll keys, so accounts added later appear only after setAccounts runs
        // again.
        cbAccountNo.setModel(new javax.swing.DefaultComboBoxModel(LogsTC.accountAll.keySet().toArray()));
        AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(LogsTC.accountAll.keySet().toArray()));
        // Resets the panel to an empty state: no rows, a blank status message, and both dates set
        // to the value from MyTime.
        removeTable();
        lblMessage.setText(" ");
        lblMessage.setIcon(null);
        txtStartDate.setDate(MyTime.getInstance().getDate2());
        txtEndDate.setDate(MyTime.getInstance().getDate2());
    }

    /**
     * Checks the inputs in a fixed order: account, start date, end date, then range. At the first
     * failure it shows a red message, moves focus and returns. Only when every check passes does
     * it show the wait message with the loader icon and start the background thread.
     */
    private void getData() {

        if (cbAccountNo.getSelectedItem() == null) {
            lblMessage.setForeground(Color.RED);
            lblMessage.setText("Please select account.");
            lblMessage.setIcon(null);
            cbAccountNo.requestFocus();
            return;
        } else if (cbAccountNo.getSelectedItem().toString().trim().length() <= 0 || cbAccountNo.getSelectedItem().toString().equalsIgnoreCase("")) {
            lblMessage.setForeground(Color.RED);
            lblMessage.setText("Please select account.");
            lblMessage.setIcon(null);
            cbAccountNo.requestFocus();
            return;
        }

        if (txtStartDate.getDate() == null) {
            lblMessage.setForeground(Color.RED);
            lblMessage.setText("Please select Start date.");
            lblMessage.setIcon(null);
            txtStartDate.requestFocus();
            return;
        }

        if (txtEndDate.getDate() == null) {
            lblMessage.setForeground(Color.RED);
            lblMessage.setText("Please select End date.");
            lblMessage.setIcon(null);
            txtStartDate.requestFocus();
            return;
        }

        // Date.after is strict, so equal start and end dates pass, while a start one day after the
        // end fails.
        if (txtStartDate.getDate().after(txtEndDate.getDate())) {
            lblMessage.setForeground(Color.RED);
            lblMessage.setText("Start date should be less then or equal to end date.");
            lblMessage.setIcon(null);
            txtStartDate.requestFocus();
            return;
        }

        lblMessage.setText("Please wait while loading");
        lblMessage.setIcon(null);
        lblMessage.setIcon(loaderIcon);
        new Thread(thear1).start();
    }

    /**
     * Installs a separate renderer instance on each column, found by the header text stored in
     * columns. Each renderer chooses its formatting by the column identifier, which is the header
     * text because the columns are created from the model without explicit identifiers. It then
     * overrides the styling for summary rows and, last, for selection.
     */
    private void setRender() {
        for (int k = 0; k < table.getColumnModel().getColumnCount(); k++) {
            table.getColumn(columns.elementAt(k)).setCellRenderer(new DefaultTableCellRenderer() {
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    // The default renderer reuses one label for every cell of its column.
                    // Foreground, alignment and font are therefore set again on each call, or a
                    // summary row's styling would carry into the next cell drawn.
                    final JLabel cell = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    cell.setForeground(Color.BLACK);
                    String stCol = table.getColumnModel().getColumn(column).getIdentifier().toString();
                    // Null cells become empty text so the trim and format calls below cannot fail
                    // on them.
                    if (value == null) {
                        value = "";
                    }
                    // Transaction numbers and both quantities get no decimals, and rates and money
                    // columns get two; text columns are left-aligned and numbers right-aligned.
                    if (stCol.equalsIgnoreCase("Transaction No")) {
                        cell.setText(" " + Util.format0digit(value.toString().trim()) + " ");
                        cell.setHorizontalAlignment(SwingConstants.LEFT);
                    } else if (stCol.equalsIgnoreCase("Trade Date")) {
                        cell.setText(" " + value.toString().trim() + " ");
                        cell.setHorizontalAlignment(SwingConstants.LEFT);
                    } else if (stCol.equalsIgnoreCase("Scrip")) {
                        cell.setText(" " + value + " ");
                        cell.setHorizontalAlignment(SwingConstants.LEFT);
                    } else if (stCol.equalsIgnoreCase("Buy Qty")) {
                        cell.setText(" " + Util.format0digit(value.toString().trim()) + " ");
                        cell.setHorizontalAlignment(SwingConstants.RIGHT);
                    } else if (stCol.equalsIgnoreCase("Sell Qty")) {
                        cell.setText(" " + Util.format0digit(value.toString().trim()) + " ");
                        cell.setHorizontalAlignment(SwingConstants.RIGHT);
                    } else if (stCol.equalsIgnoreCase("Rate")) {
                        cell.setText(" " + Util.format2digit(value.toString().trim()) + " ");
                        cell.setHorizontalAlignment(SwingConstants.RIGHT);
                    } else if (stCol.equalsIgnoreCase("Buy Amount")) {
                        cell.setText(" " + Util.format2digit(value.toString().trim()) + " ");
                        cell.setHorizontalAlignment(SwingConstants.RIGHT);
                    } else if (stCol.equalsIgnoreCase("Sell Amount")) {
                        cell.setText(" " + Util.format2digit(value.toString().trim()) + " ");
                        cell.setHorizontalAlignment(SwingConstants.RIGHT);
                    } else if (stCol.equalsIgnoreCase("Commission")) {
                        cell.setText(" " + Util.format2digit(value.toString().trim()) + " ");
                        cell.setHorizontalAlignment(SwingConstants.RIGHT);
                    } else if (stCol.equalsIgnoreCase("Taxes")) {
                        cell.setText(" " + Util.format2digit(value.toString().trim()) + " ");
                        cell.setHorizontalAlignment(SwingConstants.RIGHT);
                    } else if (stCol.equalsIgnoreCase("Charges")) {
                        cell.setText(" " + Util.format2digit(value.toString().trim()) + " ");
                        cell.setHorizontalAlignment(SwingConstants.RIGHT);
                    } else if (stCol.equalsIgnoreCase("Amount")) {
                        cell.setText(" " + Util.format2digit(value.toString().trim()) + " ");
                        cell.setHorizontalAlignment(SwingConstants.RIGHT);
                    }
                    // Background alternates by view row; with no row sorter installed, view rows
                    // and model rows are the same.
                    if (row % 2 == 0) {
                        cell.setBackground(MyColors.cellRenderEven);
                    } else {
                        cell.setBackground(MyColors.cellRenderOdd);
                    }

                    // Reads this row's Trade Date cell through the table, because summary rows are
                    // marked only by that text. This relies on column reordering being disabled,
                    // so view column 1 stays Trade Date.
                    String val = table.getValueAt(row, iTradeDate).toString();

                    // Total rows are the per-scrip subtotals from update2, and their numbers sit
                    // in different columns from what the headers say. Scrip holds the average sell
                    // rate, Buy Qty the sell quantity and Sell Qty the sell amount. Buy Amount
                    // holds the average buy rate, Sell Amount the buy quantity and Commission the
                    // buy amount, so each cell is formatted and colored for what it holds.
                    if (val.equalsIgnoreCase("Total")) {
                        
                        // Columns with no subtotal figure to show are blanked.
                        if (stCol.equalsIgnoreCase("Transaction No")) {
                            cell.setText("");
                        }
                        
                        if (stCol.equalsIgnoreCase("Rate")) {
                            cell.setText("");
                        }
                        if (stCol.equalsIgnoreCase("Taxes")) {
                            cell.setText("");
                        }
                        if (stCol.equalsIgnoreCase("Charges")) {
                            cell.setText("");
                        }
                        if (stCol.equalsIgnoreCase("Amount")) {
                            cell.setText("");
                        }
                        
                        if (stCol.equalsIgnoreCase("Scrip")) {
                            cell.setText(" " + Util.format2digit(value.toString().trim()) + " ");
                            cell.setHorizontalAlignment(SwingConstants.RIGHT);
                            cell.setForeground(sellFG);
                        } else if (stCol.equalsIgnoreCase("Sell Qty")) {
                            cell.setText(" " + Util.format2digit(value.toString().trim()) + " ");
                            cell.setHorizontalAlignment(SwingConstants.RIGHT);
                            cell.setForeground(sellFG);
                        } else if (stCol.equalsIgnoreCase("Buy Amount")) {
                            cell.setText(" " + Util.format2digit(value.toString().trim()) + " ");
                            cell.setHorizontalAlignment(SwingConstants.RIGHT);
                            cell.setForeground(buyFG);
                        } else if (stCol.equalsIgnoreCase("Commission")) {
                            cell.setText(" " + Util.format2digit(value.toString().trim()) + " ");
                            cell.setHorizontalAlignment(SwingConstants.RIGHT);
                            cell.setForeground(buyFG);
                        } else if (stCol.equalsIgnoreCase("Buy Qty")) {
                            cell.setText(" " + Util.format0digit(value.toString().trim()) + " ");
                            cell.setHorizontalAlignment(SwingConstants.RIGHT);
                            cell.setForeground(sellFG);
                        } else if (stCol.equalsIgnoreCase("Sell Amount")) {
                            cell.setText(" " + Util.format0digit(value.toString().trim()) + " ");
                            cell.setHorizontalAlignment(SwingConstants.RIGHT);
                            cell.setForeground(buyFG);
                        }
                        // Bold font and the total background set summary rows apart from the
                        // striped trade rows.
                        cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                        cell.setBackground(MyColors.TotalBG);
                    }

                    // Grand Total rows use the same column mapping but have no averages. Buy Qty
                    // is the total sell quantity, Sell Qty the total sell amount, Sell Amount the
                    // total buy quantity and Commission the total buy amount. Buy Amount is
                    // blanked, and Scrip is empty because update2 leaves it so.
                    if (val.equalsIgnoreCase("Grand Total")) {

                        if (stCol.equalsIgnoreCase("Transaction No")) {
                            cell.setText("");
                        }

                        if (stCol.equalsIgnoreCase("Rate")) {
                            cell.setText("");
                        }
                        if (stCol.equalsIgnoreCase("Buy Amount")) {
                            cell.setText("");
                        }
                        if (stCol.equalsIgnoreCase("Taxes")) {
                            cell.setText("");
                        }
                        if (stCol.equalsIgnoreCase("Charges")) {
                            cell.setText("");
                        }
                        if (stCol.equalsIgnoreCase("Amount")) {
                            cell.setText("");
                        }
                        
                        
                        if (stCol.equalsIgnoreCase("Sell Qty")) {
                            cell.setText(" " + Util.format2digit(value.toString().trim()) + " ");
                            cell.setHorizontalAlignment(SwingConstants.RIGHT);
                            cell.setForeground(sellFG);
                        } else if (stCol.equalsIgnoreCase("Commission")) {
                            cell.setText(" " + Util.format2digit(value.toString().trim()) + " ");
                            cell.setHorizontalAlignment(SwingConstants.RIGHT);
                            cell.setForeground(buyFG);
                        } else if (stCol.equalsIgnoreCase("Buy Qty")) {
                            cell.setText(" " + Util.format0digit(value.toString().trim()) + " ");
                            cell.setHorizontalAlignment(SwingConstants.RIGHT);
                            cell.setForeground(sellFG);
                        } else if (stCol.equalsIgnoreCase("Sell Amount")) {
                            cell.setText(" " + Util.format0digit(value.toString().trim()) + " ");
                            cell.setHorizontalAlignment(SwingConstants.RIGHT);
                            cell.setForeground(buyFG);
                        }
                        cell.setFont(cell.getFont().deriveFont(Font.BOLD));
                        cell.setBackground(MyColors.TotalBG);
                    }

                    // Selection is applied last so that it overrides both the striping and the
                    // summary background.
                    if (isSelected) {
                        cell.setBackground(MyColors.SelectionFG);
                    }

                    return cell;
                }
            });
        }
    }

    /**
     * Turns off automatic row sorting, so rows are ordered only by reordering the rows vector
     * through ColumnListener, which keeps each summary row next to the trades it sums.
     */
    private void setTable() {
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
        table.setAutoCreateRowSorter(false);

        JTableHeader header = table.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        int i = 0;
        // Widths are applied by position in columnNames order, from Transaction No to Amount, with
        // one call per column.
        table.getColumnModel().getColumn(i++).setPreferredWidth(100);
        table.getColumnModel().getColumn(i++).setPreferredWidth(75);
        table.getColumnModel().getColumn(i++).setPreferredWidth(60);
        table.getColumnModel().getColumn(i++).setPreferredWidth(50);
        table.getColumnModel().getColumn(i++).setPreferredWidth(90);
        table.getColumnModel().getColumn(i++).setPreferredWidth(50);
        table.getColumnModel().getColumn(i++).setPreferredWidth(90);
        table.getColumnModel().getColumn(i++).setPreferredWidth(90);
        table.getColumnModel().getColumn(i++).setPreferredWidth(90);
        table.getColumnModel().getColumn(i++).setPreferredWidth(50);
        table.getColumnModel().getColumn(i++).setPreferredWidth(50);
        table.getColumnModel().getColumn(i++).setPreferredWidth(90);

    }

    /**
     * Attaches the header click listener; model.new is needed because ColumnListener is an inner
     * class of the model and reads and updates its sort state.
     */
    public void setSorter() {
        JTableHeader header = table.getTableHeader();
        header.addMouseListener(model.new ColumnListener(table));
        header.setReorderingAllowed(false);
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jSeparator1 = new javax.swing.JSeparator();
        lblMessage = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        cbAccountNo = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        btnGet = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        txtStartDate = new org.jdesktop.swingx.JXDatePicker();
        txtEndDate = new org.jdesktop.swingx.JXDatePicker();

        jSeparator1.setName("jSeparator1"); // NOI18N

        lblMessage.setText(" ");
        lblMessage.setName("lblMessage"); // NOI18N

        jLabel1.setText("Account");
        jLabel1.setName("jLabel1"); // NOI18N

        // Editable so that the auto-complete support installed by setAccounts can filter typed
        // text.
        cbAccountNo.setEditable(true);
        cbAccountNo.setName("cbAccountNo"); // NOI18N
        // Swing sends an item event both when the old item is deselected and when the new one is
        // selected, and each event calls getData.
        cbAccountNo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbAccountNoItemStateChanged(evt);
            }
        });

        jLabel2.setText("Start Date");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setText("End Date");
        jLabel3.setName("jLabel3"); // NOI18N

        btnGet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/get.png"))); // NOI18N
        btnGet.setText("Get");
        btnGet.setName("TransactionHistory -> btnGet"); // NOI18N
        btnGet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGetActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Initial eleven-column model from the form editor; the constructor replaces it with
        // TranHistoryModel right after this method returns.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null, null, null, null, null},
                
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4", "null", "null", "null", "null", "null", "null", "null"
            }
        ) {
            Class[] types = new Class [] {
                 Object.class, Object.class, Object.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        table.setName("table"); // NOI18N
        jScrollPane1.setViewportView(table);

        txtStartDate.setName("txtStartDate");

        txtEndDate.setName("txtEndDate");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 550, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, 79, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtStartDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(7, 7, 7)
                                .addComponent(jLabel3)
                                .addGap(5, 5, 5)
                                .addComponent(txtEndDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnGet)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(cbAccountNo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtStartDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtEndDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnGet, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // Forces these top-row widgets to share one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {btnGet, cbAccountNo, jLabel1, jLabel2, jLabel3});

    }// </editor-fold>                        

    /**
     * The Get button and account selection both go through getData, so they share the same checks.
     */
    private void btnGetActionPerformed(java.awt.event.ActionEvent evt) {                                       
        getData();
    }                                      

    private void cbAccountNoItemStateChanged(java.awt.event.ItemEvent evt) {                                             
        getData();
    }                                            

    /**
     * Removes summary rows in place by finding "Total" anywhere in the Trade Date text, which
     * matches both "Total" and "Grand Total". After a removal the index steps back so that the
     * element that slid into slot i is checked too. For [A, Total, Grand Total, B], both summary
     * rows go and A and B remain.
     */
    private void deleteSummrayRows(Vector rows) {
        for (int i = 0; i < rows.size(); i++) {
            TransactionHistoryBean tb = (TransactionHistoryBean) rows.get(i);

            if (tb.TradeDate.indexOf("Total") >= 0) {
                rows.removeElementAt(i);
                i--;
            }
        }
    }

    /**
     * Returns a new vector holding the input rows in order, with a Total row after each run of
     * neighbouring rows that share a symbol (compared ignoring case) and one Grand Total row at
     * the end. Grouping looks only at neighbours, so the input must already be sorted by symbol
     * for each scrip to get a single subtotal. The input vector is read but not changed.
     */
    private Vector update2(Vector rows) {
        Vector temp = new Vector();
        String oldSymbol = "";
        String Symbol = "";
        double BuyQuantity = 0;
        double BuyAmount = 0;
        double SellQuantity = 0;
        double SellAmount = 0;

        double GBuyQuantity = 0;
        double GBuyAmount = 0;
        double GSellQuantity = 0;
        double GSellAmount = 0;

        // Seeds oldSymbol from the first row, so that row joins the first group instead of closing
        // an empty one.
        if (rows != null && rows.size() > 0) {
            TransactionHistoryBean tb = (TransactionHistoryBean) rows.get(0);
            oldSymbol = tb.Symbol;
        }

        // The loop runs one step past the end; that extra step, where i equals size, writes the
        // last subtotal and the grand total and returns. An empty input still yields a zero Total
        // row and a zero Grand Total row.
        for (int i = 0; i <= rows.size(); i++) {

            if (i == rows.size()) {
                TransactionHistoryBean Subtotal = new TransactionHistoryBean();
                
                Subtotal.SellAmount = BuyQuantity;
                Subtotal.BuyQuantity = SellQuantity;
                Subtotal.Charges = 0;
                Subtotal.Rate = 0;
                Subtotal.Amount = 0;
                Subtotal.Commission = BuyAmount;
                Subtotal.SellQuantity = SellAmount;
                
                try {
                    // Average buy rate. Floating-point division by zero gives NaN or infinity
                    // rather than throwing, and the check turns that into 0. Example: 100 bought
                    // for 5000 plus 50 bought for 2600 gives 7600 / 150, about 50.67 when
                    // rendered.
                    Subtotal.BuyAmount = BuyAmount / BuyQuantity;
                    if (Double.isNaN(Subtotal.BuyAmount) || Double.isInfinite(Subtotal.BuyAmount)) {
                        Subtotal.BuyAmount = 0;
                    }
                } catch (Exception ex) {
                    Subtotal.BuyAmount = 0;
                }

                // The average sell rate is kept as text in Symbol; for example, 5200 / 100 gives
                // "52.0", which the renderer reformats with two decimals.
                try {
                    double res = SellAmount / SellQuantity;
                    Subtotal.Symbol = res + "";
                    if (Double.isNaN(res) || Double.isInfinite(res)) {
                        Subtotal.Symbol = "0";
                    }
                } catch (Exception ex) {
                    Subtotal.Symbol = "0";
                }

                Subtotal.TRNO = "";
                Subtotal.Taxes = SellAmount;
                Subtotal.TradeDate = "Total";

                BuyAmount = 0;
                BuyQuantity = 0;
                SellAmount = 0;
                SellQuantity = 0;
                temp.addElement(Subtotal);
                
                // Grand totals cover every trade row and never the subtotals, because only trade
                // rows feed the G* sums.
                TransactionHistoryBean Gtotal = new TransactionHistoryBean();
                Gtotal.Amount = 0;
                Gtotal.BuyAmount = 0;
                
                Gtotal.BuyQuantity = GSellQuantity;
                Gtotal.Commission = GBuyAmount;
                
                Gtotal.Charges = 0;
                Gtotal.Rate = 0;
                
                Gtotal.SellAmount = GBuyQuantity;
                Gtotal.SellQuantity = GSellAmount;
                
                Gtotal.Symbol = "";
                Gtotal.TRNO = "";
                Gtotal.Taxes = 0;
                Gtotal.TradeDate = "Grand Total";

                GBuyAmount = 0;
                GBuyQuantity = 0;
                GSellAmount = 0;
                GSellQuantity = 0;
                temp.addElement(Gtotal);

                return temp;
            }

            TransactionHistoryBean tb = (TransactionHistoryBean) rows.get(i);
                        
            // A row with the current symbol is added to both the group sums and the grand sums.
            if (oldSymbol.equalsIgnoreCase(tb.Symbol)) {

                BuyQuantity += tb.BuyQuantity;
                BuyAmount += tb.BuyAmount;
                SellQuantity += tb.SellQuantity;
                SellAmount += tb.SellAmount;
                
                GBuyAmount += tb.BuyAmount;
                GBuyQuantity += tb.BuyQuantity;
                GSellQuantity += tb.SellQuantity;
                GSellAmount += tb.SellAmount;
                
                temp.addElement(tb);
            } else {
                // On a symbol change the index steps back, so this same row is read again on the
                // next pass after the subtotal is written and the group sums are cleared.
                // oldSymbol is updated below, so the second read matches. Rows A, A, B give A, A,
                // Total, B, Total, Grand Total.
                i--;

                // Uses the same column mapping as the final subtotal above, which the renderer
                // relies on.
                TransactionHistoryBean Subtotal = new TransactionHistoryBean();

                Subtotal.SellAmount = BuyQuantity;
                Subtotal.BuyQuantity = SellQuantity;

                
                Subtotal.Charges = 0;
                Subtotal.Rate = 0;
                Subtotal.Amount = 0;
                Subtotal.Commission = BuyAmount;
                Subtotal.SellQuantity = SellAmount;

                try {
                    Subtotal.BuyAmount = BuyAmount / BuyQuantity;
                    if (Double.isNaN(Subtotal.BuyAmount) || Double.isInfinite(Subtotal.BuyAmount)) {
                        Subtotal.BuyAmount = 0;
                    }
                } catch (Exception ex) {
                    Subtotal.BuyAmount = 0;
                }

                try {
                    double res = SellAmount / SellQuantity;
                    Subtotal.Symbol = res + "";
                    if (Double.isNaN(res) || Double.isInfinite(res)) {
                        Subtotal.Symbol = "0";
                    }
                } catch (Exception ex) {
                    Subtotal.Symbol = "0";
                }

                Subtotal.TRNO = "";
                Subtotal.Taxes = SellAmount;
                Subtotal.TradeDate = "Total";

                temp.addElement(Subtotal);

                BuyAmount = 0;
                BuyQuantity = 0;
                SellAmount = 0;
                SellQuantity = 0;
            }
            oldSymbol = tb.Symbol;
        }
        return temp;
    }

    /**
     * Table model over the panel's rows vector. It keeps the header sort state between clicks and
     * has no cell storage of its own, so clearing or replacing rows changes what it shows once an
     * event is fired.
     */
    class TranHistoryModel extends AbstractTableModel {

        protected int sortCol = 0;
        protected boolean isSortAsc = true;
        protected int m_result = 0;
        protected int columnsCount = 1;

        public Hashtable<String, TransactionHistoryBean> ht = new Hashtable<String, TransactionHistoryBean>();

        /**
         * Columns 0 to 2 are reported as Object and the nine numeric columns as Double, twelve
         * entries to match columnNames.
         */
        Class[] types = new Class[]{
            Object.class, Object.class, Object.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class
        };

        @Override
        public Class getColumnClass(int columnIndex) {
            return types[columnIndex];
        }

        public void refresh() {
            super.fireTableDataChanged();
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public int getRowCount() {
            return (rows == null) ? 0 : rows.size();
        }

        @Override
        public String getColumnName(final int col) {
            return columnNames[col];
        }

        @Override
        public Object getValueAt(final int nRow, final int nCol) {
            // Out-of-range rows read as empty text; when the renderer's Trade Date lookup gets ""
            // it applies no summary styling.
            if (nRow < 0 || nRow >= getRowCount()) {
                return "";
            }
            final TransactionHistoryBean row = (TransactionHistoryBean) rows.elementAt(nRow);
            switch (nCol) {
                case iTRNO:
                    return row.TRNO;
                case iTradeDate:
                    return row.TradeDate;
                case iSymbol:
                    return row.Symbol;
                case iBuyQuantity:
                    return row.BuyQuantity;
                case iSellQuantity:
                    return row.SellQuantity;
                case iRate:
                    return row.Rate;
                case iBuyAmount:
                    return row.BuyAmount;
                case iSellAmount:
                    return row.SellAmount;
                case iCommission:
                    return row.Commission;
                case iTaxes:
                    return row.Taxes;
                case iCharges:
                    return row.Charges;
                case iAmount:
                    return row.Amount;
            }
            // An index outside the twelve columns returns the whole bean.
            return row;
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
        }

        public void redraw() {
            fireTableStructureChanged();
        }

        /**
         * Sorts rows by transaction number ascending as strings, so "10" comes before "9", then
         * fires a data-changed event.
         */
        public void DefualtSort() {
            Collections.sort(rows, new TranHistoryComparator(0, true));
            refresh();
        }

        /**
         * Handles header clicks, but only a click on view column 2, Scrip, re-sorts the data;
         * clicks on other headers do nothing.
         */
        class ColumnListener extends MouseAdapter {

            protected JTable table;

            public ColumnListener(JTable t) {
                table = t;
            }

            public void mouseClicked(MouseEvent e) {
                TableColumnModel colModel = table.getColumnModel();
                int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
                int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();
                if (columnModelIndex == 2) {
                    if (modelIndex < 0) {
                        return;
                    }
                    // Clicking Scrip again flips the direction. The first click moves sortCol from
                    // its initial 0 to 2 and keeps ascending order, so successive clicks go
                    // ascending, descending, ascending.
                    if (sortCol == modelIndex) {
                        isSortAsc = !isSortAsc;
                    } else {
                        sortCol = modelIndex;
                    }
                    // Resets the header text from the model for the first columnsCount columns,
                    // which is one.
                    for (int i = 0; i < columnsCount; i++) {
                        TableColumn column = colModel.getColumn(i);
                        column.setHeaderValue(getColumnName(column.getModelIndex()));
                    }
                    table.getTableHeader().repaint();
                    // Old summary rows must go before sorting; otherwise they would be sorted in
                    // among the trades and summed again by update2.
                    deleteSummrayRows(rows);
                    Collections.sort(rows, new TranHistoryComparator(sortCol, isSortAsc));
                    
                    // update2 returns a new vector, so the panel's rows field is replaced here,
                    // and the model, which reads that field, sees the new rows.
                    rows = update2(rows);
                    
                    // A plain TableModelEvent for this model tells the table that every row may
                    // have changed.
                    table.tableChanged(new TableModelEvent(TranHistoryModel.this));
                    table.repaint();
                }
            }
        }
    }

    /**
     * Orders beans by one column: text columns by case-sensitive String.compareTo and numeric
     * columns by value, with the result negated for descending order. Collections.sort is stable,
     * so rows that compare equal keep their previous order.
     */
    class TranHistoryComparator implements Comparator {

        protected int m_sortCol = 0;
        protected boolean m_sortAsc = true;

        public TranHistoryComparator(int sortCol, boolean sortAsc) {
            m_sortCol = sortCol;
            m_sortAsc = sortAsc;
        }

        @Override
        public int compare(Object o1, Object o2) {
            TransactionHistoryBean s1 = null;
            TransactionHistoryBean s2 = null;

            // Both arguments must be TransactionHistoryBean objects; otherwise s1 and s2 stay null
            // and the field access below throws.
            if (o1 instanceof TransactionHistoryBean && o2 instanceof TransactionHistoryBean) {
                s1 = (TransactionHistoryBean) o1;
                s2 = (TransactionHistoryBean) o2;
            }

            int result = 0;
            double d1, d2;

            switch (m_sortCol) {
                case iTRNO:
                    String s1TRNO = s1.TRNO;
                    String s2TRNO = s2.TRNO;
                    result = s1TRNO.compareTo(s2TRNO);
                    break;
                case iTradeDate:
                    String s1TradeDate = s1.TradeDate;
                    String s2TradeDate = s2.TradeDate;
                    result = s1TradeDate.compareTo(s2TradeDate);
                    break;

                case iSymbol:

                    String s1Symbol = s1.Symbol;
                    String s2Symbol = s2.Symbol;
                    result = s1Symbol.compareTo(s2Symbol);
                    break;
                case iBuyQuantity:
                    d1 = Double.valueOf(s1.BuyQuantity);
                    d2 = Double.valueOf(s2.BuyQuantity);
                    // An explicit less-than and greater-than test, so a NaN on either side
                    // compares as equal.
                    result = (d1 < d2 ? -1 : (d1 > d2 ? 1 : 0));
                    break;
                case iSellQuantity:
                    d1 = Double.valueOf(s1.SellQuantity);
                    d2 = Double.valueOf(s2.SellQuantity);
                    result = (d1 < d2 ? -1 : (d1 > d2 ? 1 : 0));
                    break;
                case iRate:
                    d1 = Double.valueOf(s1.Rate);
                    d2 = Double.valueOf(s2.Rate);
                    result = (d1 < d2 ? -1 : (d1 > d2 ? 1 : 0));
                    break;

                case iBuyAmount:
                    d1 = Double.valueOf(s1.BuyAmount);
                    d2 = Double.valueOf(s2.BuyAmount);
                    result = (d1 < d2 ? -1 : (d1 > d2 ? 1 : 0));
                    break;
                case iSellAmount:
                    d1 = Double.valueOf(s1.SellAmount);
                    d2 = Double.valueOf(s2.SellAmount);
                    result = (d1 < d2 ? -1 : (d1 > d2 ? 1 : 0));
                    break;
                case iCommission:
                    d1 = Double.valueOf(s1.Commission);
                    d2 = Double.valueOf(s2.Commission);
                    result = (d1 < d2 ? -1 : (d1 > d2 ? 1 : 0));
                    break;
                case iTaxes:
                    d1 = Double.valueOf(s1.Taxes);
                    d2 = Double.valueOf(s2.Taxes);
                    result = (d1 < d2 ? -1 : (d1 > d2 ? 1 : 0));
                    break;
                case iCharges:
                    d1 = Double.valueOf(s1.Charges);
                    d2 = Double.valueOf(s2.Charges);
                    result = (d1 < d2 ? -1 : (d1 > d2 ? 1 : 0));
                    break;
                case iAmount:
                    d1 = Double.valueOf(s1.Amount);
                    d2 = Double.valueOf(s2.Amount);
                    result = (d1 < d2 ? -1 : (d1 > d2 ? 1 : 0));
                    break;
            }
            if (!m_sortAsc) {
                result = -result;
            }
            return result;
        }

        /**
         * Two comparators are equal when they sort the same column in the same direction.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof TranHistoryComparator) {
                TranHistoryComparator compObj = (TranHistoryComparator) obj;
                return (compObj.m_sortCol == m_sortCol) && (compObj.m_sortAsc == m_sortAsc);
            }
            return false;
        }
    }
}
