/*
 * Parses a delimited position message into rows and shows them in a Swing table inside a panel
 * titled " Today Position ", writing the record count to a status label supplied by the caller.
 * setPortfolio hands each message to the inner Position helper on the event dispatch thread.
 * fillPosition clears the shared row vector, rebuilds the column names from the header and the
 * per-column type list from the first data row, then fires a data-changed event. The table model
 * and renderer are installed only on the first message that reaches that step. The renderer reads
 * the type list to format, align and colour each cell.
 */
package windows.js;

import CustomComponent.NxGLabelGradeint;
import CustomComponent.NxGTableCellRender;

import RalviNia.OpenPositionModel;

import common.gui.util.AppConfig;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

public class JSOpenPositionDetail extends JPanel {

    /**
     * Single helper instance; setPortfolio and reset send every table update through it.
     */
    Position openPosition = new Position(); //Allow to update Open Position Table

    /**
     * Inner helper that writes straight into the outer panel's fields (rows, columns, types,
     * model, table and status label), so each of its calls changes what the panel shows.
     */
    private class Position {

        public Position() {
        }

        // Input: header fields separated by ';', followed by '|'-separated rows of ';'-separated values
        public synchronized void fillPosition(String msg) {
            // Clears the label and the old rows first, so any early return below leaves an empty
            // table showing only "No record found".
            lblMessage.setText("");
            lblMessage.setIcon(null);
            removeOpenTable();

            // A message without any '|' has no row piece at all; for example "Symbol;Qty" alone is
            // reported as no records, and the previous column names stay as they were.
            if (msg.indexOf("|") < 0) {
                lblMessage.setForeground(MyColors.successMessageFG);
                lblMessage.setText("No record found");
                lblMessage.setIcon(null);
                return;
            }

            boolean Added = false;
            // Limit -1 keeps trailing empty pieces, so "A;B|1;2|" yields three lines with an empty
            // last one, which the length check in the row loop skips.
            String[] lines = msg.trim().split("\\|", -1);
            openColumns.clear();

            // The first piece is the header; its ';' fields become the column names in order, and
            // empty fields are kept as names too.
            String[] Header = lines[0].split("\\;", -1);
         
            for (int i = 0; i < Header.length; i++) {
                openColumns.add(Header[i]);
            }
            // Types are rebuilt on every call from the first data row only; if that piece is
            // empty, no types are recorded for this message.
            DataType.clear();
            if (lines.length < 2) {
                lblMessage.setForeground(MyColors.successMessageFG);
                lblMessage.setText("No record found");
                lblMessage.setIcon(null);
                return;
            }
            // Each non-empty piece after the header becomes one row Vector of strings, with commas
            // stripped from every value, so "1,250.50" is stored as "1250.50".
            for (int i = 1; i < lines.length; i++) {
                Vector row = new Vector();
                if (lines[i].length() > 0) {

                    String[] cell = lines[i].split("\\;", -1);
                    if (cell.length <= 0) {
                        lblMessage.setForeground(MyColors.successMessageFG);
                        lblMessage.setText("No record found");
                        lblMessage.setIcon(null);
                        return;
                    }
                    for (int l = 0; l < cell.length; l++) {
                        String val=cell[l].replaceAll("\\,", "");
                        row.addElement(String.valueOf(val));
                         // Only the first data row decides a column's type, so a later row holding
                         // text in a column typed Integer keeps that type.
                         if (i==1) {
                             SetDataType(val);
                        }
                    }
                    Added = true;
                    openRow.addElement(row);
                }
            }
            // This step runs only when rows were added to a table whose model is already
            // installed; on the first load the model is set up just below instead.
            if(Added)
                if (IsModelExist) {
                    table.addNotify();
                }


            // The flag makes this block run once per panel: it builds the model from the row and
            // column vectors, sets row height and single selection, and attaches the renderer to
            // each header column by name; later messages reuse these settings.
            if (!IsModelExist) {
                IsModelExist = true;
                model = new OpenPositionModel(openRow, openColumns);
                table.setModel(model);
                table.setRowHeight(AppConfig.rowHeight);
                table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                for (int i = 0; i < openColumns.size(); i++) {
                    table.getColumn(openColumns.elementAt(i)).setCellRenderer(render);
                }

                table.setAutoCreateRowSorter(false);
                // The cast requires the header's default renderer to be a JLabel; any other
                // renderer would throw ClassCastException here.
                JTableHeader header = table.getTableHeader();
                ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
            }

            // Picks singular or plural wording: 3 rows give "3 records found.", while 1 or 0 rows
            // give "... record found.".
            if (table.getRowCount() > 1) {
                lblMessage.setText(Util.format0digit(table.getRowCount() + "".trim().replaceAll("\\,", "")) + " records found.");
            } else {
                lblMessage.setText(Util.format0digit(table.getRowCount() + "".trim().replaceAll("\\,", "")) + " record found.");
            }
            lblMessage.setIcon(null);
            // Fires the data-changed event so the table redraws from the refilled rows.
            tableDataChange();
            repaint();
        }

        /**
         * Performs the refresh on the event dispatch thread, directly when already on it and
         * otherwise queued with invokeLater; the null check covers calls made before any model
         * exists, such as the clear at the start of the first fillPosition.
         */
        private void tableDataChange() {
            if (SwingUtilities.isEventDispatchThread()) {
                if (model != null) {
                    model.fireTableDataChanged();
                }
                table.addNotify();
                table.repaint();
                repaint();
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if (model != null) {
                            model.fireTableDataChanged();
                        }
                        table.addNotify();
                        table.repaint();
                        repaint();
                    }
                });
            }

        }

        /**
         * Empties the row vector and refreshes, leaving column names and types unchanged; both
         * reset and the start of every fillPosition use it.
         */
        public void removeOpenTable() {
            openRow.clear();
            tableDataChange();
        }

          /**
           * Appends one type name per call: a value containing '.' that parses as a double is
           * "Double", one without '.' that parses as an int is "Integer", anything else is
           * "String". E.g. "3.75" gives Double, "42" Integer, "" or "3000000000" String.
           */
          public void SetDataType(String Val) {
            try {
                if (Val.indexOf(".") > -1) {
                    Double.parseDouble(Val.replaceAll("\\,", ""));
                    DataType.add("Double");

                } else {
                    Integer.parseInt(Val.replaceAll("\\,", ""));
                    DataType.add("Integer");
                }

            } catch (Exception ex) {
                DataType.add("String");
            }
        }

        /**
         * Sums every column of every row into Total, indexed like DataType, with non-numeric text
         * counted as 0; rows ["A","2"] and ["B","3.5"] give Total {0, 5.5}. Columns from index 1
         * on are then formatted into a vector starting with "Total". A row with fewer cells than
         * DataType has entries throws, which is caught and printed.
         */
        public void MakeTotal() {

            try {
                Total = new double[DataType.size()];
                for (int l = 0; l < DataType.size(); l++) {
                    Total[l] = 0;

                }

                Vector Col;
                for (int i = 0; i < openRow.size(); i++) {
                    Col = (Vector) openRow.get(i);
                    for (int l = 0; l < DataType.size(); l++) {
                        Total[l] = Total[l] + CheckISDouble(Col.get(l).toString());
                    }
                }

                Vector NewRow = new Vector();
                NewRow.addElement("Total");
                DecimalFormat df;
                // With exactly two fraction digits, 5.5 prints as "5.50" and 1234.567 as
                // "1234.57"; the pattern has no grouping separator.
                df = new DecimalFormat("###.##");

                df.setMinimumFractionDigits(2);
                df.setMaximumFractionDigits(2);
                for (int l = 1; l < Total.length; l++) {
                    NewRow.addElement(df.format(Total[l]));
                }

            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }

        /**
         * Strips commas and parses as a double, returning 0 for anything unparsable: "1,500.25"
         * gives 1500.25, "ABC" gives 0.
         */
        public double CheckISDouble(String l) {
            double RetVal = 0;

            try {
                RetVal = Double.parseDouble(l.replaceAll("\\,", ""));
            } catch (Exception ex) {
            }

            return RetVal;
        }
    }
    /**
     * Null until fillPosition first reaches model creation; the renderer reads it to find the last
     * row.
     */
    public DefaultTableModel model = null;
    /**
     * Column names from the latest header, in order.
     */
    Vector openColumns = new Vector();
    /**
     * Row vectors of string cells, cleared and refilled on each message.
     */
    public Vector openRow = new Vector();
    ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));
    /**
     * Set once the model is installed, so later messages reuse the same model rather than building
     * a new one.
     */
    public boolean IsModelExist = false;
    /**
     * One type name per column ("Double", "Integer" or "String"), taken from the first data row
     * and indexed by column in the renderer.
     */
    ArrayList DataType = new ArrayList();
    /**
     * Per-column sums written by MakeTotal, indexed like DataType.
     */
    public double[] Total;

    /**
     * Runs fillPosition on the event dispatch thread, inline when already there and otherwise
     * queued with invokeLater; msg is final so the queued task can capture it.
     */
    public synchronized void setPortfolio(final String msg) {
        // open position string as parameter
        if (SwingUtilities.isEventDispatchThread()) {
            openPosition.fillPosition(msg);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    openPosition.fillPosition(msg);
                }
            });
        }
    }
    /**
     * One renderer instance shared by every column attached on the first load.
     */
    private PositionTableCellRenderer render = new PositionTableCellRenderer();

    /**
     * Builds a new label for every cell, so no styling carries over from one cell to the next.
     */
    private class PositionTableCellRenderer extends NxGTableCellRender {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, final int column) {

            NxGLabelGradeint cell = new NxGLabelGradeint();
            cell.setForeground(MyColors.cellRenderFG);
            cell.setVerticalAlignment(SwingConstants.CENTER);

            // A null cell renders as empty text, so the toString calls below never see null.
            if (value == null) {
                value = new String("");
            }

            Boolean IsTotalRow = false;
            // Only the last row, and only when its first cell reads "Total" in any case, is drawn
            // bold; comparing the view row with model rows works because automatic row sorting is
            // turned off.
            if (row == model.getRowCount() - 1) {

                if (model.getValueAt(row, 0).toString().equalsIgnoreCase("Total")) {
                    IsTotalRow = true;


                }
            }

            // Columns beyond the recorded types get no text set. Double and Integer cells lose
            // their commas and are right-aligned with two or zero digits; String cells are
            // left-aligned as given.
            if (DataType.size() > column) {
                if (DataType.get(column).toString().equalsIgnoreCase("Double")) {
                    cell.setHorizontalAlignment(SwingConstants.RIGHT);
                    cell.setText(" " + Util.format2digit(value.toString().trim().replaceAll("\\,", "")) + " ");

                } else if (DataType.get(column).toString().equalsIgnoreCase("Integer")) {
                    cell.setHorizontalAlignment(SwingConstants.RIGHT);
                    cell.setText(" " + Util.format0digit(value.toString().trim().replaceAll("\\,", "")) + " ");

                } else if (DataType.get(column).toString().equalsIgnoreCase("String")) {
                    cell.setHorizontalAlignment(SwingConstants.LEFT);
                    cell.setText(" " + value.toString() + " ");
                }

            }

            // Even rows take the odd gradient and odd rows the even one; the selection and
            // getRowNo gradients below override this in that order, so the getRowNo row wins over
            // a selected one.
            if (row % 2 == 0) {
                cell.setGradient(getOddColorStart(), getOddColorEnd());
            } else {
                cell.setGradient(getEvenColorStart(), getEvenColorEnd());
            }

            if (isSelected) {
                cell.setGradient(getSelectColorStart(), getSelectColorEnd());
                cell.setForeground(Color.WHITE);
            }

            if (getRowNo() != -1 || getRowNo() <= row) {
                if (getRowNo() == row) {
                    cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
                    cell.setForeground(Color.WHITE);
                }
            }


            // Bold keeps the current font name and size.
            if (IsTotalRow) {
                cell.setFont(new Font(cell.getFont().getFontName(), Font.BOLD, (cell.getFont().getSize())));
            }
            return cell;
        }
    }
    /**
     * Status label owned by the caller; fillPosition writes to it unconditionally, so it must not
     * be null when messages arrive.
     */
    private JLabel lblMessage = null;

    /**
     * Components are built before the label is stored; nothing in initComponents touches the
     * label.
     */
    public JSOpenPositionDetail(JLabel lbl) {
        initComponents();
        this.lblMessage = lbl;
    }

    /**
     * Starts the table with a 4x4 placeholder model of null cells, replaced by the real model on
     * the first load.
     */
    private void initComponents() {

        jScrollPane2 = new JScrollPane();
        table = new JTable();

        // Style 1 is Font.BOLD, giving a bold 10-point Tahoma title.
        setBorder(BorderFactory.createTitledBorder(null, " Today Position ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 10))); // NOI18N

        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        // Reordering is disabled, which keeps the view column index the renderer receives equal to
        // the model index that DataType is built from.
        table.getTableHeader().setReorderingAllowed(false);
        jScrollPane2.setViewportView(table);

        // Leaves 2-pixel gaps at left, right and top and lets the scroll pane grow to fill the
        // panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(2, 2, 2).addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE).addGap(2, 2, 2)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(2, 2, 2).addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)));
    }

    /**
     * Clears the rows but keeps the model, columns and types, so the next setPortfolio refills the
     * same table.
     */
    public void reset() {
        openPosition.removeOpenTable();
    }
    private JScrollPane jScrollPane2;
    private JTable table;

    /**
     * Returns the table instance this panel updates, so callers see every later refresh.
     */
    public JTable getTable() {
        return table;
    }
}
