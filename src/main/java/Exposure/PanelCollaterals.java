/*
 * Shows collateral records in a Swing table, with a filter bar and a totals bar above it and a
 * status label below. GetData shows a loading message and starts a named background thread. The
 * inner Collateral class turns a pipe-and-semicolon text message into rows and infers each
 * column's type from the first data row. On its first fill with data it builds the model,
 * renderer, filter and totals bar; later fills clear and refill the shared row vector. The
 * renderer reads the inferred types and the hovered row kept by the mouse handlers, and NewModel
 * copies the visible rows into a separate model.
 */
package Exposure;

import CustomComponent.JTableFilter;
import CustomComponent.JTableTotal;
import CustomComponent.NxGLabelGradeint;
import CustomComponent.NxGTableCellRender;

import TallaTro.Mediator;

import RalviNia.CollateralModel;
import RalviNia.FilteredCollateralModel;

import Utilities.LoadLogs;
import Utilities.ThreadWithName;

import common.gui.util.AppConfig;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class PanelCollaterals extends javax.swing.JPanel {

    /**
     * Single parser and loader instance; its fillCollateral and removeCollTable do all the work on
     * the table rows.
     */
    Collateral collateral = new Collateral();
    public CollateralModel collateralModel = null;
    /**
     * Column names from the header record of the latest message, passed to the model on the first
     * fill and to NewModel's copy.
     */
    Vector collateralColumns = new Vector();
    /**
     * Row data, one Vector of comma-free strings per record; this vector object is what
     * CollateralModel is built with on the first fill, and later fills clear and refill it.
     */
    public Vector collateraRow = new Vector();
    public TableRowSorter<TableModel> collateralsSorter = null;
    JTableFilter collateralFilter = null;
    JTableTotal collateralTotal = null;
    ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));
    /**
     * One entry per field of the first data row, each "Double", "Integer" or "String"; the
     * renderer, MakeTotal and the copies given to the filter and totals bar are indexed by column.
     */
    ArrayList DataType = new ArrayList();
    /**
     * Class objects parallel to DataType, handed to the model as its column types.
     */
    List<Class> columnDataType = new ArrayList<Class>();
    /**
     * False until the first message with data rows; guards the one-time model, renderer, filter
     * and totals setup.
     */
    public boolean IsModelExist = false;
    /**
     * Per-column sums from the latest MakeTotal call, with zero for non-numeric cells.
     */
    public double Total[];
    /**
     * One renderer for every column, which also holds the hovered row number set by the mouse
     * handlers.
     */
    CollateralTableCellRender render = new CollateralTableCellRender();

    public PanelCollaterals() {
        initComponents();
    }

    /**
     * Puts the filter bar into its panel, creating it only once from a copy of DataType, so later
     * clears of DataType do not empty the filter's list. Each call also registers a column model
     * listener that updates the filter's field widths when a column is resized.
     */
    private void setCollateralFilter() {
        pnlCollateralsFilter.removeAll();
        ArrayList collateralsFilterType = new ArrayList();
        collateralsFilterType = (ArrayList) DataType.clone();

        if (collateralFilter == null) {
            collateralFilter = new JTableFilter(table, collateralsFilterType);
            collateralFilter.setPrefMinMax();
        }
        pnlCollateralsFilter.add(collateralFilter);
        table.getColumnModel().addColumnModelListener(new javax.swing.event.TableColumnModelListener() {

            @Override
            public void columnAdded(javax.swing.event.TableColumnModelEvent e) {
            }

            @Override
            public void columnRemoved(javax.swing.event.TableColumnModelEvent e) {
            }

            @Override
            public void columnMoved(javax.swing.event.TableColumnModelEvent e) {
            }

            @Override
            public void columnMarginChanged(javax.swing.event.ChangeEvent e) {
                collateralFilter.changeMargin();
            }

            @Override
            public void columnSelectionChanged(javax.swing.event.ListSelectionEvent e) {
            }
        });
        this.repaint();
    }

    /**
     * Works like setCollateralFilter for the totals bar: it is created once from a copy of
     * DataType and follows the table's column widths whenever a column margin changes.
     */
    private void setCollateralTotal() {
        pnlCollateralsTotal.removeAll();

        if (collateralTotal == null) {
            collateralTotal = new JTableTotal(table, (ArrayList) DataType.clone());
            collateralTotal.setPrefMinMax();
        }
        pnlCollateralsTotal.add(collateralTotal);
        table.getColumnModel().addColumnModelListener(new javax.swing.event.TableColumnModelListener() {

            @Override
            public void columnAdded(javax.swing.event.TableColumnModelEvent e) {
            }

            @Override
            public void columnRemoved(javax.swing.event.TableColumnModelEvent e) {
            }

            @Override
            public void columnMoved(javax.swing.event.TableColumnModelEvent e) {
            }

            @Override
            public void columnMarginChanged(javax.swing.event.ChangeEvent e) {
                collateralTotal.changeMargin();
            }

            @Override
            public void columnSelectionChanged(javax.swing.event.ListSelectionEvent e) {
            }
        });
        this.repaint();
    }

    /**
     * Returns at once after updating the label and starting the thread; it adds no rows itself.
     */
    public void GetData() {
        lblCollateralsMesssage.setIcon(loaderIcon);
        lblCollateralsMesssage.setText(languageCentre.getValue(LanguageConstant.Loading));
        LoadLogs loadLogs = new LoadLogs("Collateral=", true);
        ThreadWithName runThread = new ThreadWithName(loadLogs, "Collateral");
        runThread.start();
    }

    /**
     * Empties the row vector and resets the label; the model and the inferred column types stay
     * for the next fill.
     */
    public void ClearAll() {
        collateral.removeCollTable();
        lblCollateralsMesssage.setText("No record found.");
        lblCollateralsMesssage.setIcon(null);
    }

    /**
     * Unlike setMessage, this also removes the loader icon.
     */
    void updatestatus(String text) {
        lblCollateralsMesssage.setIcon(null);
        lblCollateralsMesssage.setText(text);
    }

    class Collateral {

        Mediator mediator = Mediator.getInstance();

        public Collateral() {
        }

        /**
         * Expects a message like "Name;Value|CASH;1,500.00|BOND;200", where '|' separates records,
         * the first record holds column names and each later record holds ';'-separated fields.
         * Commas are stripped from values, so 1,500.00 is stored as 1500.00. Being synchronized,
         * two calls on this object never interleave their clearing and refilling of the shared
         * vectors.
         */
        public synchronized void fillCollateral(String msg) {
            try {
                // Before the model exists, a fresh sorter is bound to the empty model from
                // initComponents. Later calls keep the filter's sorter, so its filter and sort stay.
                if (!IsModelExist) {
                    collateralsSorter = new TableRowSorter<TableModel>(table.getModel());
                    table.setRowSorter(collateralsSorter);
                }

                lblCollateralsMesssage.setText("");
                // Rows are cleared before any check, so an error reply or an empty reply also
                // leaves the table empty.
                removeCollTable();
                if (msg.trim().equalsIgnoreCase("Invalid Account")) {
                    lblCollateralsMesssage.setForeground(MyColors.ErrorBG);
                    lblCollateralsMesssage.setText("Invalid Account");
                    lblCollateralsMesssage.setIcon(null);
                    return;
                }

                // A message without '|' has no header and data split, so it is reported as having
                // no records.
                if (msg.indexOf("|") < 0) {
                    lblCollateralsMesssage.setForeground(MyColors.successMessageFG);
                    lblCollateralsMesssage.setText("No record found");
                    lblCollateralsMesssage.setIcon(null);
                    return;
                }
                boolean Added = false;
                // The -1 limit keeps empty trailing fields and records, so "a;b|1;" yields a row
                // of "1" and "" rather than dropping the empty field.
                String[] records = msg.split("\\|", -1);
                collateralColumns.clear();
                String[] Header = records[0].split("\\;", -1);
                for (int i = 0; i < Header.length; i++) {
                    collateralColumns.add(Header[i]);
                }

                // Types are rebuilt for every message, so they follow the first data row of the
                // latest reply.
                DataType.clear();
                columnDataType.clear();
                if (records.length < 2) {
                    lblCollateralsMesssage.setForeground(MyColors.successMessageFG);
                    lblCollateralsMesssage.setText("No record found");
                    lblCollateralsMesssage.setIcon(null);
                    return;
                }
                for (int rowS = 1; rowS < records.length; rowS++) {
                    String[] fields = records[rowS].split("\\;", -1);
                    Vector row = new Vector();
                    for (int col = 0; col < fields.length; col++) {
                        String value = fields[col].replaceAll("\\,", "");
                        row.addElement(String.valueOf(value));
                        // Only the first data row sets column types, one per field, so DataType
                        // gets as many entries as that row has fields.
                        if (rowS == 1) {
                            SetDataType(value);
                        }
                    }
                    Added = true;
                    collateraRow.addElement(row);
                }
                // Runs only on refills of an existing model, after the new rows are already in the
                // shared vector.
                if (Added && IsModelExist) {
                    table.addNotify();
                }
                if (!IsModelExist) {
                    IsModelExist = true;
                    collateralModel = new CollateralModel(collateraRow, collateralColumns);

                    table.setModel(collateralModel);
                    // Each column is looked up by its header text and given the shared renderer.
                    for (int k = 0; k < collateralColumns.size(); k++) {
                        table.getColumn(collateralColumns.elementAt(k)).setCellRenderer(render);
                    }
                    table.setRowHeight(AppConfig.rowHeight);
                    table.getTableHeader().setReorderingAllowed(false);
                    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                    collateralModel.setCloumnDataType(columnDataType);
                    setCollateralFilter();
                    // Takes the sorter now on the table, which setCollateralFilter may have
                    // replaced, so the sort() below and later calls act on that sorter.
                    collateralsSorter = (TableRowSorter<TableModel>) table.getRowSorter();
                    setCollateralTotal();
                    JTableHeader header = table.getTableHeader();
                    ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);
                }
                // Re-sorting after the refill applies the current sort and filter to the new rows.
                if (collateralsSorter != null) {
                    collateralsSorter.sort();
                }
                // The count is taken from the table after filtering, so it reflects visible rows;
                // counts above 1 use "records", while 0 or 1 use "record".
                if (table.getRowCount() > 1) {
                    lblCollateralsMesssage.setText(Util.format0digit(table.getRowCount() + "" + "".trim().replaceAll("\\,", "")) + " records found.");
                } else {
                    lblCollateralsMesssage.setText(Util.format0digit(table.getRowCount() + "" + "".trim().replaceAll("\\,", "")) + " record found.");
                }
                lblCollateralsMesssage.setIcon(null);
                // Totals are sent to the separate total bar, not added as a table row.
                MakeTotal();
                table.updateUI();
                repaint();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Clearing the shared vector empties the rows; sort() rebuilds the sorter's view over
         * them, and the totals bar, if one exists, gets a no-argument setTotalValues call.
         */
        public void removeCollTable() {
            collateraRow.clear();
            if (collateralsSorter != null) {
                collateralsSorter.sort();
            }
            if (collateralTotal != null) {
                collateralTotal.setTotalValues();
            }
            table.updateUI();
            table.repaint();
        }

        /**
         * Classifies one first-row value. With a '.', it must parse as a double to be "Double";
         * without one, it must parse as an int to be "Integer"; any parse failure makes it
         * "String". For example, "12.50" gives Double, "1500" gives Integer, and "" or
         * "3000000000" (beyond int range) give String.
         */
        public void SetDataType(String Val) {
            try {
                if (Val.indexOf(".") > -1) {
                    Double.parseDouble(Val.replaceAll("\\,", ""));
                    DataType.add("Double");
                    columnDataType.add(Double.class);
                } else {
                    Integer.parseInt(Val.replaceAll("\\,", ""));
                    DataType.add("Integer");
                    columnDataType.add(Integer.class);
                }
            } catch (Exception e) {
                DataType.add("String");
                columnDataType.add(String.class);
            }
        }

        /**
         * Sums every column over all stored rows, not only the filtered ones, using CheckISDouble,
         * so non-numeric cells count as zero. The totals row starts with the label "Total" in
         * place of column 0's sum. Each later column is formatted with exactly two decimals and no
         * grouping, so 1234.5 becomes "1234.50", and String columns show "0.00".
         */
        public void MakeTotal() {
            try {
                Total = new double[DataType.size()];
                for (int i = 0; i < DataType.size(); i++) {
                    Total[i] = 0;
                }

                for (int i = 0; i < collateraRow.size(); i++) {
                    Vector Col = (Vector) collateraRow.get(i);
                    // Stops at the shorter of the type list and the row, so fields past the first
                    // data row's length are not summed.
                    for (int j = 0; j < DataType.size() && j < Col.size(); j++) {
                        Total[j] = Total[j] + CheckISDouble(Col.get(j).toString());
                    }
                }
                Vector NewRow = new Vector();
                NewRow.addElement("Total");
                DecimalFormat twoPlacesWithComma = new DecimalFormat("###.##");
                twoPlacesWithComma.setMinimumFractionDigits(2);
                twoPlacesWithComma.setMaximumFractionDigits(2);
                for (int i = 1; i < Total.length; i++) {
                    NewRow.addElement(twoPlacesWithComma.format(Total[i]));
                }
                if (collateralTotal != null) {
                    collateralTotal.setTotalValues(NewRow);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Commas are removed before parsing, so "1,500.25" gives 1500.25; any failure, such as
         * "CASH" or "", gives 0.
         */
        public double CheckISDouble(String Val) {
            double RetVal = 0;
            try {
                RetVal = Double.parseDouble(Val.replaceAll("\\,", ""));
            } catch (Exception e) {
            }
            return RetVal;
        }
    }

    /**
     * Draws each cell as a gradient label. The column's type in DataType decides the text format
     * and alignment, rows alternate gradients, and selection and mouse hover change the gradient
     * and switch to white text.
     */
    public class CollateralTableCellRender extends NxGTableCellRender {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {
            // A new label is built for every cell paint, so no styling carries over from one cell
            // to the next.
            NxGLabelGradeint cell = new NxGLabelGradeint();
            table.getColumnModel().getColumn(column).getIdentifier().toString();
            cell.setForeground(MyColors.cellRenderFG);
            cell.setVerticalAlignment(JLabel.CENTER);
            if (obj == null) {
                obj = "";
            }
            boolean isTotalRow = false;
            // Bold marks a row when its index, as passed in, equals the model's last row and that
            // model row's first cell reads "Total".
            if (row == collateralModel.getRowCount() - 1 && collateralModel.getValueAt(row, 0).toString().equalsIgnoreCase("Total")) {
                isTotalRow = true;
            }
            // DataType is indexed by view column, so the column order must match the first data
            // row; fillCollateral turns off header reordering. Numeric text is right-aligned,
            // string text left-aligned, and each is padded with one space on each side.
            if (DataType.get(column).toString().equalsIgnoreCase("Double")) {
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
                cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            } else if (DataType.get(column).toString().equalsIgnoreCase("Integer")) {
                cell.setHorizontalAlignment(SwingConstants.RIGHT);
                cell.setText(" " + Util.format0digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            } else if (DataType.get(column).toString().equalsIgnoreCase("String")) {
                cell.setHorizontalAlignment(SwingConstants.LEFT);
                cell.setText(" " + obj.toString() + " ");
            }

            // Even view rows take the "odd" gradient and odd rows the "even" one, as the getter
            // names stand.
            if (row % 2 == 0) {
                cell.setGradient(getOddColorStart(), getOddColorEnd());
            } else {

                cell.setGradient(getEvenColorStart(), getEvenColorEnd());
            }
            // Selection is applied after striping, so it replaces the stripe.
            if (isSelected) {
                cell.setGradient(getSelectColorStart(), getSelectColorEnd());
                cell.setForeground(Color.WHITE);
            }
            // The hovered row is checked last, so its gradient wins over selection; when no row is
            // hovered, getRowNo() is -1 and matches no row.
            if (getRowNo() != -1 || getRowNo() <= row) {
                if (getRowNo() == row) {
                    cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
                    cell.setForeground(Color.WHITE);
                }
            }
            if (isTotalRow) {
                cell.setFont(new Font(cell.getFont().getFontName(), Font.BOLD, cell.getFont().getSize()));
            }
            return cell;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jScrollPane2 = new JScrollPane();
        table = new JTable();
        jSeparator3 = new JSeparator();
        pnlCollateralsFilter = new JPanel();
        lblCollateralsMesssage = new JLabel();
        pnlCollateralsTotal = new JPanel();

        // Starts with an empty placeholder model; the first fill with data replaces it with
        // CollateralModel.
        table.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        table.setSelectionForeground(new Color(0, 0, 0));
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
        jScrollPane2.setViewportView(table);

        pnlCollateralsFilter.setLayout(new GridLayout(1, 0));

        lblCollateralsMesssage.setText(" ");
        lblCollateralsMesssage.setVerticalAlignment(SwingConstants.TOP);

        pnlCollateralsTotal.setLayout(new GridLayout(1, 0));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The filter bar, totals bar, table and separator span the full width, while the message
        // label is fixed at 600 pixels wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlCollateralsFilter, GroupLayout.DEFAULT_SIZE, 637, Short.MAX_VALUE)
            .addComponent(jSeparator3, GroupLayout.DEFAULT_SIZE, 637, Short.MAX_VALUE)
            .addComponent(pnlCollateralsTotal, GroupLayout.DEFAULT_SIZE, 637, Short.MAX_VALUE)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 637, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblCollateralsMesssage, GroupLayout.PREFERRED_SIZE, 600, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(27, Short.MAX_VALUE))
        );
        // Vertically, the 23-pixel filter bar sits directly on the 23-pixel totals bar, then the
        // table takes all spare height, followed by the separator and an 18-pixel message label.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(pnlCollateralsFilter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(pnlCollateralsTotal, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCollateralsMesssage, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>                        

    /**
     * rowAtPoint gives -1 off the rows; repainting only when the hovered row changes avoids a
     * repaint on every movement within one row.
     */
    private void tableMouseMoved(MouseEvent evt)//GEN-FIRST:event_tableMouseMoved
    {//GEN-HEADEREND:event_tableMouseMoved
        int row = table.rowAtPoint(evt.getPoint());
        if (row != render.getRowNo()) {
            render.setRowNo(row);
            repaint();
        }
    }//GEN-LAST:event_tableMouseMoved

    /**
     * Clears the hover so no row keeps the rollover look; no repaint is requested here.
     */
    private void tableMouseExited(MouseEvent evt)//GEN-FIRST:event_tableMouseExited
    {//GEN-HEADEREND:event_tableMouseExited
        render.setRowNo(-1);
    }//GEN-LAST:event_tableMouseExited

    // Variables declaration//GEN-BEGIN:variables
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator3;
    public JLabel lblCollateralsMesssage;
    private JPanel pnlCollateralsFilter;
    private JPanel pnlCollateralsTotal;
    public JTable table;
    // End of variables declaration//GEN-END:variables
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Sets only the text, so any icon on the label stays.
     */
    void setMessage(String msg) {
        lblCollateralsMesssage.setText(msg);
    }
    FilteredCollateralModel filtercollateralmodel;

    /**
     * Copies the rows the table currently shows, in on-screen filter and sort order, by mapping
     * each view row to its model row. It reads exactly the first 13 model columns, so it expects
     * the model to have at least that many. The copy is built with the current collateralColumns
     * and kept in filtercollateralmodel.
     */
    public TableModel NewModel() {
        int count = table.getRowCount();
        java.util.Vector rows = new java.util.Vector();
        for (int i = 0; i < count; i++) {
            java.util.Vector rowsData = new java.util.Vector();
            for (int j = 0; j < 13; j++) {
                rowsData.addElement(table.getModel().getValueAt(table.convertRowIndexToModel(i), j));
            }
            rows.add(rowsData);
        }
        filtercollateralmodel = new FilteredCollateralModel(rows, collateralColumns);
        return filtercollateralmodel;

    }
}
