/*
 * Shows a cumulative summary as a sortable, filterable Swing table, with a filter strip above it
 * and a status label below. GetData shows a loading message and starts a named background thread
 * running LoadLogs. fillCumulativeSummary parses a text block whose records are split on '|' and
 * whose fields are split on ';', with the first record holding the column names. The row data
 * lives in the shared commRow vector, which is cleared and refilled on each fill. The model,
 * sorter, filter and renderers are built only once, on the first fill that has data, guarded by
 * IsModelExist, and column types guessed from the first data row drive how cells are aligned and
 * formatted.
 */
package Exposure;

import CustomComponent.JTableFilter;
import CustomComponent.NxGLabelGradeint;
import CustomComponent.NxGTableCellRender;

import RalviNia.CumulativeSummaryModel;

import Utilities.LoadLogs;
import Utilities.ThreadWithName;

import common.gui.util.AppConfig;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class PanelCumulativeSummery extends javax.swing.JPanel {

    /**
     * Does the parsing and table building. It is created before initComponents, but its methods
     * only touch the widgets when a fill runs.
     */
    CumulativeSummary cumulativeSummary;
    /**
     * Stays null until the first fill with data. initComponents passes this null to the JTable
     * constructor and then swaps in an empty model straight away.
     */
    public DefaultTableModel commSummaryModel = null;
    /**
     * Column names from the header record, rebuilt on every fill, though the model and renderers
     * are built from them only once.
     */
    Vector commColumns = new Vector();
    /**
     * Cleared and refilled in place rather than replaced. This same vector object is what gets
     * handed to the model on the first build.
     */
    public Vector commRow = new Vector();
    public TableRowSorter<TableModel> cummSorter = null;
    /**
     * A copy of DataType handed to JTableFilter, so clearing DataType on a later fill does not
     * empty the filter's list.
     */
    ArrayList commSummaryFilterType = new ArrayList();
    JTableFilter commSummaryfilter = null;
    ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));
    /**
     * One type name per field of the first data row, in field order. The renderer looks it up by
     * column index.
     */
    ArrayList DataType = new ArrayList();
    /**
     * Set to true once the model is built; nothing shown here sets it back to false.
     */
    public boolean IsModelExist = false;
    /**
     * A single renderer is shared by every column, and it also holds the row currently under the
     * mouse.
     */
    private CommSummaryTableCellRenderer render = new CommSummaryTableCellRenderer();
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Creates new form PanelCumulativeSummery
     */
    public PanelCumulativeSummery() {
        cumulativeSummary = new CumulativeSummary();
        initComponents();

    }

    /**
     * *
     * This method is set cumulative summary Filters.
     */
    public void setCommSummaryFilter() {

        // Emptied first so that calling this again does not add the filter component twice.
        pnlCommSummaryFilter.removeAll();
        commSummaryFilterType = (ArrayList) DataType.clone();
        // The filter is created only once; later calls re-add the same instance with its original
        // type list.
        if (commSummaryfilter == null) {
            commSummaryfilter = new JTableFilter(table, commSummaryFilterType);
            commSummaryfilter.setPrefMinMax();
        }
        pnlCommSummaryFilter.add(commSummaryfilter);

        // Of all the column events, only width changes are acted on, so the filter's fields follow
        // the user's column resizing.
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
                commSummaryfilter.changeMargin();
            }

            @Override
            public void columnSelectionChanged(javax.swing.event.ListSelectionEvent e) {
            }
        });
    }

    /**
     * *
     * This method fill the data in cumulative summary in table.
     *
     * @param result cumulative summary data to show.
     */
    public void fillCumulativeSummary(String result) {
        cumulativeSummary.fillCumulativeSummary(result);
    }

    // Get data
    public void GetData() {
        // The spinner and loading text stay until a fill or updatestatus replaces them. The work
        // runs on a separate thread named "CommSummary" so the UI stays responsive.
        lblCumSummaryMessage.setIcon(loaderIcon);
        lblCumSummaryMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
        LoadLogs loadLogs = new LoadLogs("CommSummary=", true);
        Thread t = new ThreadWithName(loadLogs, "CommSummary");
        t.start();

    }

    /**
     * Resets only the label; rows already in the table are left as they are.
     */
    public void ClearAll() {
        lblCumSummaryMessage.setText("No record found.");
        lblCumSummaryMessage.setIcon(null);
    }

    // Set status
    void updatestatus(String str) {
        // Clearing the icon removes the loading spinner that GetData set.
        lblCumSummaryMessage.setIcon(null);
        lblCumSummaryMessage.setText(str);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane4 = new javax.swing.JScrollPane();
        // commSummaryModel is still null here; the empty model set just below replaces whatever
        // the table would otherwise hold.
        table = new javax.swing.JTable(commSummaryModel);
        lblCumSummaryMessage = new javax.swing.JLabel();
        pnlCommSummaryFilter = new javax.swing.JPanel();
        jSeparator2 = new javax.swing.JSeparator();

        // This automatic sorter is replaced on the first fill by cummSorter and then by the
        // filter's sorter.
        table.setAutoCreateRowSorter(true);
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        table.setSelectionForeground(new java.awt.Color(0, 0, 0));
        // Leaving the table clears the hover row (see tableMouseExited).
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseExited(java.awt.event.MouseEvent evt) {
                tableMouseExited(evt);
            }
        });
        table.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tableMouseMoved(evt);
            }
        });
        jScrollPane4.setViewportView(table);

        lblCumSummaryMessage.setText(" ");
        lblCumSummaryMessage.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        // A single-row grid, so the filter component stretches across the whole strip.
        pnlCommSummaryFilter.setLayout(new java.awt.GridLayout(1, 0));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(pnlCommSummaryFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jSeparator2)
                .addComponent(jScrollPane4, javax.swing.GroupLayout.Alignment.TRAILING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lblCumSummaryMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 521, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );
        // The filter strip is fixed at 23 px high and the label at 18 px, and the table's scroll
        // pane takes all remaining height.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(pnlCommSummaryFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblCumSummaryMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void tableMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMouseExited
        // -1 matches no row, so no row is painted with the hover colors after the pointer leaves.
        render.setRowNo(-1);
    }//GEN-LAST:event_tableMouseExited

    private void tableMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMouseMoved
        // rowAtPoint returns -1 below the last row. A repaint happens only when the row changes,
        // not on every pixel of movement.
        int row = table.rowAtPoint(evt.getPoint());
        if (row != render.getRowNo()) {
            render.setRowNo(row);
            repaint();
        }
    }//GEN-LAST:event_tableMouseMoved

    class CumulativeSummary {

        public CumulativeSummary() {

        }

        public void fillCumulativeSummary(String msg) {
            // Old rows are cleared before parsing, so a reply with no data leaves an empty table
            // rather than stale rows.
            lblCumSummaryMessage.setText("");
            removeCummSymmaryTable();
            // Without a '|' there is no data record. For example, "Name;Qty" alone yields "No
            // record found".
            if (msg.indexOf("|") < 0) {
                lblCumSummaryMessage.setForeground(MyColors.successMessageFG);
                lblCumSummaryMessage.setText("No record found");
                lblCumSummaryMessage.setIcon(null);
                return;
            }

            String str[], str2[], Header[];
            Vector row;
            boolean Added = false;
            // The -1 limit keeps trailing empty pieces. For example, "Name;Qty|x;1|y;2" gives
            // three records, and a trailing '|' adds a final one-field row.
            str = msg.split("\\|", -1);
            commColumns.clear();
            Header = str[0].split("\\;", -1);
            for (int i = 0; i < Header.length; i++) {
                commColumns.add(Header[i]);
            }
            // Rebuilt on every fill, but only from the first data row, because of the rowS == 1
            // check below.
            DataType.clear();
            if (str.length < 2) {
                lblCumSummaryMessage.setForeground(MyColors.successMessageFG);
                lblCumSummaryMessage.setText("No record found");
                lblCumSummaryMessage.setIcon(null);
                return;
            }

            for (int rowS = 1; rowS < str.length; rowS++) {
                str2 = str[rowS].split("\\;", -1);
                row = new Vector();
                for (int col = 0; col < str2.length; col++) {
                    // Thousands separators are stripped, so "1,234.50" is stored as the String
                    // "1234.50".
                    String s = str2[col].replaceAll("\\,", "");

                    row.addElement(String.valueOf(s));
                    if (rowS == 1) {
                        SetDataType(s);
                    }
                }

                Added = true;
                commRow.addElement(row);
            }
            if (Added && IsModelExist) {
                table.addNotify();
            }
            // The model, renderers and filter are built only on the first fill with data. Later
            // fills reuse them and only refill commRow.
            if (!IsModelExist) {
                IsModelExist = true;
                commSummaryModel = new CumulativeSummaryModel(commRow, commColumns);

                table.setModel(commSummaryModel);
                table.setRowHeight(AppConfig.rowHeight);
                table.getTableHeader().setReorderingAllowed(false);

                table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

                for (int k = 0; k < commColumns.size(); k++) {
                    // getColumn finds columns by header name. If two headers share a name, only
                    // the first of them gets this renderer.
                    table.getColumn(commColumns.elementAt(k)).setCellRenderer(render);

                }

                //Sorting On table for supporting Search in Cumulative Summary
                cummSorter = new TableRowSorter<>(commSummaryModel);
                table.setRowSorter(cummSorter);
                // The filter needs the renderer-backed model in place, so it is built last. Its
                // type list is a clone of DataType taken now. It puts its own sorter on the table,
                // and cummSorter is then that sorter, so the re-sorts below reach the table.
                setCommSummaryFilter();
                cummSorter = (TableRowSorter<TableModel>) table.getRowSorter();

                JTableHeader header = table.getTableHeader();
                JLabel headerRenderer = (JLabel) header.getDefaultRenderer();
                // The cast relies on the default header renderer being a JLabel, which the
                // standard Swing header renderer is.
                headerRenderer.setHorizontalAlignment(JLabel.CENTER);
            }

            // Re-sorting refreshes the sorter's row mapping to the new row count. Without it, the
            // view could keep the old number of rows.
            if (cummSorter != null) {
                cummSorter.sort();
            }
            // Counts rows in the view, so filtered-out rows are excluded and a Total row is
            // included. Both 0 and 1 take the singular "record found".
            if (table.getRowCount() > 1) {
                lblCumSummaryMessage.setText(Util.format0digit(table.getRowCount()+"".trim().replaceAll("\\,", ""))+ " records found.");
            } else {
                lblCumSummaryMessage.setText(Util.format0digit(table.getRowCount()+"".trim().replaceAll("\\,", ""))+ " record found.");
            }
            lblCumSummaryMessage.setIcon(null);

            table.updateUI();
            table.repaint();
            repaint();

        }

        public void removeCummSymmaryTable() {
            // The sort after clearing drops the sorter's mapping to the removed rows before the
            // repaint.
            commRow.clear();
            if (cummSorter != null) {
                cummSorter.sort();
            }
            table.updateUI();
            table.repaint();
        }

        public void SetDataType(String Val) {
            // A value with '.' that parses as a double is typed Double, a whole number that fits
            // an int is typed Integer, and anything else is typed String. For example, "12.5"
            // becomes Double, "42" Integer, and "abc", "1.2.3" or "3000000000" String.
            try {
                // Set data type of column
                if (Val.indexOf(".") > -1) {
                    double num = Double.parseDouble(Val.replaceAll("\\,", ""));
                    DataType.add("Double");
                } else {
                    int num = Integer.parseInt(Val.replaceAll("\\,", ""));
                    DataType.add("Integer");
                }
            } catch (Exception ex) {
                DataType.add("String");
            }

        }
        
        
        public double CheckISDouble(String str) {
            // Returns 0 whenever the text fails to parse, so a real 0 and bad input give the same
            // result.
            double RetVal = 0;
            try {
                RetVal = Double.parseDouble(str.replaceAll("\\,", ""));              
            } catch (Exception ex) {                
                
            }
            return RetVal;
        }
    }

    public class CommSummaryTableCellRenderer extends NxGTableCellRender {

        @Override
        public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, Object obj, boolean selected, boolean focused, int row, int col) {

            // A new label is built for every cell, so no styling carries over between cells except
            // the shared hover row.
            NxGLabelGradeint cell = new NxGLabelGradeint();

            String ColName = table.getColumnModel().getColumn(col).getIdentifier().toString();

            cell.setForeground(MyColors.cellRenderFG);
            cell.setVerticalAlignment(SwingConstants.CENTER);
            if (obj == null) {
                obj = "";
            }

            boolean isTotalRow = false;
            // Bold text for the total row
            
           if (row == commSummaryModel.getRowCount() - 1) {
                if (commSummaryModel.getValueAt(row, 0).toString().equalsIgnoreCase("Total")) {
                    isTotalRow = true;                    
                }

            }

            // DataType is indexed by view column. Column reordering is disabled when the model is
            // built, so view columns stay in the same order as the types.
            if (DataType.get(col).toString().equalsIgnoreCase("Double")) {
                cell.setHorizontalAlignment(cell.RIGHT);
                // Numeric columns are right-aligned, with commas stripped before formatting. The
                // padding spaces keep the text off the cell edges.
                cell.setText(" " + Util.format2digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            } else if (DataType.get(col).toString().equalsIgnoreCase("Integer")) {
                cell.setHorizontalAlignment(cell.RIGHT);
                cell.setText(" " + Util.format0digit(obj.toString().trim().replaceAll("\\,", "")) + " ");
            } else if (DataType.get(col).toString().equalsIgnoreCase("String")) {
                cell.setHorizontalAlignment(cell.LEFT);
                cell.setText(" " + obj.toString() + " ");
            }

            // Row 0 and other even indices take the "odd" colors, because the stripes count rows
            // from one.
            if (row % 2 == 0) {
                cell.setGradient(getOddColorStart(), getOddColorEnd());
            } else {
                cell.setGradient(getEvenColorStart(), getEvenColorEnd());
            }

            // Selection overrides the stripe colors.
            if (selected) {

                cell.setGradient(getSelectColorStart(), getSelectColorEnd());
                cell.setForeground(Color.WHITE);
            }

            // Rows above the hover row keep their colors. Only the row equal to the hover row gets
            // the rollover colors, which also override the selection colors.
            if (getRowNo() != -1 && getRowNo() > row) {

            } else if (getRowNo() == row) {
                cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
                cell.setForeground(Color.WHITE);
            }
            
            if (isTotalRow) {
                // Keeps the cell's font name and size and only adds bold.
                cell.setFont(new Font(cell.getFont().getFontName(), Font.BOLD, cell.getFont().getSize()));
            }
            
            return cell;

        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JSeparator jSeparator2;
    public javax.swing.JLabel lblCumSummaryMessage;
    private javax.swing.JPanel pnlCommSummaryFilter;
    public javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables
    void setMessage(String message) {
            // Sets only the text; the icon and text color from earlier calls stay as they were.
            lblCumSummaryMessage.setText(message);
        }

    
}
