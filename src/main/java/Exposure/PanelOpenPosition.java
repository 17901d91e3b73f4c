/*
 * Shows the open positions returned for an account as a sortable table, with a filter strip and a
 * totals strip above it and a status label below. GetData starts the "openposition" load on a
 * named thread and shows a loading icon, while fillOpenPosition in the inner OpenPosition class
 * parses the pipe-and-semicolon text it is given into rows, column types and totals. The first
 * successful fill swaps the placeholder model for an OpenPositionModel and attaches the filter,
 * total strip, renderer and sorter; later fills only refill the shared openRow Vector and re-sort.
 * DataType, columnDataType, openRow and Total are shared state between the parser, the total
 * builder and the cell renderer.
 */
package Exposure;

import CustomComponent.JTableFilter;
import CustomComponent.JTableTotal;
import CustomComponent.NxGLabelGradeint;
import CustomComponent.NxGTableCellRender;

import RalviNia.FilteredOpenPositionModel;
import RalviNia.OpenPositionModel;

import Utilities.LoadLogs;
import Utilities.ThreadWithName;

import common.gui.util.AppConfig;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class PanelOpenPosition extends javax.swing.JPanel {
    /**
     * Holds the parser and table-refresh logic; its fillOpenPosition is synchronized on this
     * single instance, so fills through it run one at a time.
     */
    OpenPosition openPosition=new OpenPosition();
    public OpenPositionModel openModel = null;
    public DefaultTableModel filteropenModel = null;
    Vector openColumns = new Vector();
    /**
     * Each element is a Vector of comma-stripped cell strings; this same Vector is handed to
     * OpenPositionModel when the model is first built, and rows reach the table by being appended
     * here.
     */
    public Vector openRow = new Vector();
    public TableRowSorter<TableModel> openSorter=null;
    JTableFilter opePositionFilter=null;
    JTableTotal OpenPostionTotal=null;
    ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));
    /**
     * Flips to true on the first fill that parses rows and is never reset in this class, so the
     * model, renderer, filter and total strip are set up only once.
     */
    public boolean IsModelExist=false;
    
    /**
     * One entry per column, "Double", "Integer" or "String", taken from the first data row; the
     * renderer reads it by column index to choose format and alignment, and MakeTotal uses its
     * size as the column count.
     */
    ArrayList DataType=new ArrayList();
    /**
     * Holds the matching Class for each DataType entry, in the same order, and is given to the
     * model through setCloumnDataType.
     */
    List<Class> columnDataType=new ArrayList<Class>();
    /**
     * Column sums from the latest MakeTotal; index 0 is computed but its cell in the total row is
     * replaced by the word "Total".
     */
    public double Total[];
    OpenPositionTableCellRenderer render=new OpenPositionTableCellRenderer();
    private LanguageCentre languageCentre = new LanguageCentre();
    
    public PanelOpenPosition(){
        initComponents();
        
    }
    
    /**
     * Called only from the first fill, so one filter is built and one margin listener is
     * registered; the filter gets a copy of DataType so the later clear-and-refill of DataType on
     * each fill does not change it.
     */
    private void setOpenPositionFilter() {
        pnlOpenOpsitionFilter.removeAll();
        ArrayList opePositionFilterType=(ArrayList) DataType.clone();
        
        if(opePositionFilter==null){
             opePositionFilter=new JTableFilter(table, opePositionFilterType);
             opePositionFilter.setPrefMinMax();
        }
        pnlOpenOpsitionFilter.add(opePositionFilter);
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
               // Keeps the filter's cells aligned with the table columns whenever a column is
               // resized.
               opePositionFilter.changeMargin();
            }

            @Override
            public void columnSelectionChanged(ListSelectionEvent e) {
            }
        });
        this.repaint();
    }
    
    /**
     * Same one-time setup as the filter: a copy of DataType is used, and a column-model listener
     * realigns the total cells on resize.
     */
    private void setOpenPositionTotal() {
        pnlOpenPostionTotal.removeAll();
        if(OpenPostionTotal==null){
             OpenPostionTotal=new JTableTotal(table, (ArrayList) DataType.clone());
             OpenPostionTotal.setPrefMinMax();
        }
        pnlOpenPostionTotal.add(OpenPostionTotal);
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
               OpenPostionTotal.changeMargin();
            }

            @Override
            public void columnSelectionChanged(ListSelectionEvent e) {
            }
        });
        this.repaint();
    }
    
    
    /**
     * Only shows the loading state and starts the load on its own named thread; the table itself
     * is updated through fillOpenPosition.
     */
    public void GetData(){
        lblOpenPositionMessage.setIcon(loaderIcon);
        lblOpenPositionMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
        LoadLogs loadLogs=new LoadLogs("openposition=", true);
        new ThreadWithName(loadLogs, "openposition").start();
    }   
    
    /**
     * Empties the rows and total strip via removeOpenTable, then leaves a no-record message with
     * no icon.
     */
    public void ClearAll(){
        openPosition.removeOpenTable();
        lblOpenPositionMessage.setText("No record found.");
        lblOpenPositionMessage.setIcon(null);
    }
    
    /**
     * Replaces any loading icon with plain status text; setMessage below changes only the text and
     * keeps the icon.
     */
    void updatestatus(String status){
        lblOpenPositionMessage.setIcon(null);
        lblOpenPositionMessage.setText(status);
    }
    
    class OpenPosition {
        public OpenPosition() {

        }      

        public synchronized void fillOpenPosition(String msg) {    
                // Before the model exists, a fresh sorter is bound to the empty model from
                // initComponents. Later calls keep the filter's sorter, so its filter and sort stay.
                if (!IsModelExist) {
                    openSorter = new TableRowSorter<TableModel>(table.getModel());
                    table.setRowSorter(openSorter);
                }
                // Every call first wipes the previous rows, so a reply that ends early on the
                // checks below leaves an empty table with a message.
                lblOpenPositionMessage.setText("");
                lblOpenPositionMessage.setIcon(null);
                removeOpenTable();
                // The reply is compared after trimming and ignoring case, so " invalid account "
                // also takes this path and is shown in the error colour.
                if(msg.trim().equalsIgnoreCase("Invalid Account")){
                    lblOpenPositionMessage.setForeground(MyColors.ErrorBG);
                    lblOpenPositionMessage.setText("Invalid Account");
                    lblOpenPositionMessage.setIcon(null);
                    return;
                }                
                // A reply without any "|" has no data section and is treated as empty.
                if(msg.indexOf("|")<0)
                {
                    lblOpenPositionMessage.setForeground(MyColors.successMessageFG);
                    lblOpenPositionMessage.setText("No record found");
                    lblOpenPositionMessage.setIcon(null);
                    return;
                }
                
                String[] aMsg=null;
                boolean Added=false;
                // The limit of -1 keeps empty trailing segments; for "A;B|x;1.5|y;2.0|" the pieces
                // are the header "A;B", two rows and an empty string that the length check below
                // skips.
                aMsg=msg.trim().split("\\|",-1);
                
                openColumns.clear();
                // The header segment gives the column names in order; they are also the
                // identifiers used to look up columns when the renderer is attached.
                String[] Header = aMsg[0].split("\\;", -1);
                for (int j = 0; j < Header.length; j++) {
                    openColumns.add(Header[j]);
                }
                // Types are rebuilt on every fill from the first data row, so the renderer and
                // totals follow the latest reply's columns.
                DataType.clear();
                columnDataType.clear();
                
                if (aMsg.length < 2) {
                    lblOpenPositionMessage.setForeground(MyColors.successMessageFG);
                    lblOpenPositionMessage.setText("No record found");
                    lblOpenPositionMessage.setIcon(null);
                    return;                    
                }
                
                for (int j = 1; j < aMsg.length; j++) {
                    Vector Row = new Vector();
                    if (aMsg[j].length() > 0) {
                        String[] rows = aMsg[j].split("\\;", -1);
                        if (rows.length <= 0) {
                            lblOpenPositionMessage.setForeground(MyColors.successMessageFG);
                            lblOpenPositionMessage.setText("No record found");
                            lblOpenPositionMessage.setIcon(null);
                            return;
                        }
                        for (int k = 0; k < rows.length; k++) {
                            // Thousands separators are removed before storing, so "1,234.50" is
                            // kept as "1234.50" and both the parser and the renderer see plain
                            // numbers.
                            String Val=rows[k].replaceAll("\\,","");
                            Row.addElement(String.valueOf(Val));
                            // Only the segment at index 1 decides column types; for the row
                            // "x;1.5" the types become String then Double.
                            if(j==1) SetDataType(Val);
                        }
                        Added=true;
                        openRow.addElement(Row);
                    }
                }
                // Once the model exists, rows were added straight to openRow, so addNotify is
                // called on the table after new rows arrive.
                if(Added && IsModelExist)  table.addNotify();
                if (!IsModelExist) {
                    IsModelExist = true;
                    openModel = new OpenPositionModel(openRow, openColumns);
                    table.setModel(openModel);
                    table.setRowHeight(AppConfig.rowHeight);
                    table.getTableHeader().setReorderingAllowed(false);
                    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                    // The renderer is set on every column named in the header, so every cell goes
                    // through OpenPositionTableCellRenderer.
                    for (int k = 0; k < openColumns.size(); k++) {
                        table.getColumn(openColumns.elementAt(k)).setCellRenderer(render);
                    }
                    openModel.setCloumnDataType(columnDataType);
                    setOpenPositionFilter();
                    // Re-read after the filter is attached so openSorter refers to whichever
                    // sorter the table holds at that point, which is the one later fills and
                    // removeOpenTable re-sort.
                    openSorter = (TableRowSorter<TableModel>) table.getRowSorter();
                    setOpenPositionTotal();
                                        
                    // Centres the text of the default header renderer.
                    final JTableHeader header = table.getTableHeader();
                    ((JLabel)header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
                }
                // Re-sorting rebuilds the sorter's view index after openRow has changed underneath
                // it, so the count below is of the rows shown.
                if (openSorter != null) {
                    openSorter.sort();
                }
                // The count is turned to text and formatted with no decimals; a count of 1 gives
                // "1 record found." and 0 also uses the singular wording, since only counts above
                // 1 take the plural.
                if(table.getRowCount()>1)
                  lblOpenPositionMessage.setText(Util.format0digit(table.getRowCount() + "".trim().replaceAll("\\,",""))+" records found.");  
                else
                  lblOpenPositionMessage.setText(Util.format0digit(table.getRowCount() + "".trim().replaceAll("\\,",""))+" record found.");  
                lblOpenPositionMessage.setIcon(null);
                // Totals are rebuilt after the rows are in place, because MakeTotal reads openRow
                // directly.
                MakeTotal();
                table.updateUI();
                repaint();
        }
    
            /**
             * Clears the shared row Vector, re-sorts so the sorter's index no longer points at
             * removed rows, and resets the total strip when it exists.
             */
            public void removeOpenTable() {
                openRow.clear();
                if (openSorter != null) {
                     openSorter.sort();
                }
                if(OpenPostionTotal!=null) OpenPostionTotal.setTotalValues();
                table.updateUI();
                table.repaint();
        }

            /**
             * Chooses a type from the value's shape: a dot means Double, otherwise Integer; any
             * parse failure gives String. For example "12.5" is Double, "1234" is Integer, "ABC"
             * is String, and "9999999999" is String because it overflows an int.
             */
            public void SetDataType(String Val){
                try {
                    if (Val.indexOf(".") > -1) {
                        Double.parseDouble(Val.replaceAll("\\,", ""));
                        DataType.add("Double");
                        columnDataType.add(Double.class);
                    }else{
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
             * Sums every column of every row; text cells count as 0 through CheckISDouble. For
             * rows x;1.5 and y;2.0 the sums are 0 and 3.5, and the total row becomes "Total",
             * "3.50".
             */
            public void MakeTotal(){
                try{
                    Total=new double[DataType.size()];
                    for(int i=0;i<DataType.size();i++) Total[i]=0;
                    for(int i=0;i<openRow.size();i++){
                        Vector Col=(Vector) openRow.get(i);
                        // Each row is indexed by DataType's size, so a row shorter than the first
                        // row throws; the catch below prints it and the total strip is left as it
                        // was.
                        for(int j=0;j<DataType.size();j++ ) Total[j]=Total[j]+CheckISDouble(Col.get(j).toString());
                    }
                    Vector NewRow=new Vector();
                    NewRow.addElement("Total");
                    // The pattern has no grouping separator, so 1234.5 is formatted as "1234.50";
                    // forcing two fraction digits keeps 3.5 as "3.50".
                    DecimalFormat twoPlacesWithComma = new DecimalFormat("###.##");
                    twoPlacesWithComma.setMinimumFractionDigits(2);
                    twoPlacesWithComma.setMaximumFractionDigits(2);

                    // Starts at 1 because the first cell of the total row holds the label instead
                    // of a sum.
                    for(int i=1;i<Total.length;i++) NewRow.addElement(twoPlacesWithComma.format(Total[i]));
                    if(OpenPostionTotal!=null) OpenPostionTotal.setTotalValues(NewRow);
                }catch(Exception Ex){Ex.printStackTrace();}
            }
        
            /**
             * Returns 0 for anything that does not parse as a double after commas are removed, so
             * text columns never break the sum.
             */
            public double CheckISDouble(String Val){
                double RetVal=0;
                try{RetVal=Double.parseDouble(Val.replaceAll("\\,",""));}catch(Exception Ex){}
                return RetVal;
            }
    }    
    
    /**
     * Builds the widgets and layout; the table starts with an eight-column placeholder model that
     * the first successful fill replaces.
     */
    private void initComponents() {

        pnlOpenOpsitionFilter = new JPanel();
        pnlOpenPostionTotal = new JPanel();
        jScrollPane3 = new JScrollPane();
        table = new JTable(openModel);
        jSeparator1 = new JSeparator();
        lblOpenPositionMessage = new JLabel();

        pnlOpenOpsitionFilter.setLayout(new GridLayout(1, 0));

        pnlOpenPostionTotal.setLayout(new GridLayout(1, 0));

        table.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Market", "Scrip", "Volume", "Transaction Price", "Transaction Amount", "MTM Price", "MTM Amount", "Profit/Loss"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false, false
            };

            // All eight flags are false, so no placeholder cell can be edited.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        table.setMinimumSize(new Dimension(30, 0));
        table.setSelectionForeground(new Color(51, 51, 51));
        // Mouse exit and movement drive the hover highlight by storing the hovered row in the
        // shared renderer.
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
        jScrollPane3.setViewportView(table);

        lblOpenPositionMessage.setText(" ");
        lblOpenPositionMessage.setVerticalAlignment(SwingConstants.TOP);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The filter strip, total strip, scroll pane and separator stretch to the full width,
        // while the message label keeps gaps at both ends.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlOpenOpsitionFilter, GroupLayout.DEFAULT_SIZE, 717, Short.MAX_VALUE)
            .addComponent(pnlOpenPostionTotal, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 717, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblOpenPositionMessage, GroupLayout.DEFAULT_SIZE, 658, Short.MAX_VALUE)
                .addGap(49, 49, 49))
            .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 717, Short.MAX_VALUE)
            .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 717, Short.MAX_VALUE)
        );
        // From top to bottom: the 23-pixel filter strip directly above the 23-pixel total strip,
        // then the growing table area, a separator and an 18-pixel message line.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(pnlOpenOpsitionFilter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(pnlOpenPostionTotal, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblOpenPositionMessage, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
        );
    }

    private void tableMouseExited(MouseEvent evt) {
       render.setRowNo(-1);       
    }

    /**
     * Repaints only when the pointer enters a different row, so moving within one row does not
     * trigger repaints.
     */
    private void tableMouseMoved(MouseEvent evt) {
        int row=table.rowAtPoint(evt.getPoint());
        if(row!=render.getRowNo()){
            render.setRowNo(row);
            repaint();
        }
    }

    private JPanel pnlOpenOpsitionFilter;
    private JPanel pnlOpenPostionTotal;
    protected JScrollPane jScrollPane3;
    public JTable table;
    private JSeparator jSeparator1;
    public JLabel lblOpenPositionMessage;
    
    /**
     * Builds a fresh gradient label for each cell, formatting by the column's DataType and
     * layering colours in order: stripe, then selection, then hover, with the total row in bold.
     */
    private class OpenPositionTableCellRenderer extends NxGTableCellRender{
        @Override
        public Component getTableCellRendererComponent(JTable table, Object obj, boolean selected, boolean focused, int row, int col) {
            NxGLabelGradeint c = new NxGLabelGradeint();
            table.getColumnModel().getColumn(col).getIdentifier().toString();
            c.setForeground(MyColors.cellRenderFG);
            c.setVerticalAlignment(SwingConstants.CENTER);
            
            if(obj==null) obj="";
            boolean isTotalRow=false;

            // The total row is recognised only as the model's last row whose first cell reads
            // "Total".
            if(row== openModel.getRowCount() - 1 && openModel.getValueAt(row, 0).toString().equalsIgnoreCase("Total")){
              isTotalRow=true;
            }
            
            // DataType is read by view column index; column reordering is turned off on the first
            // fill, so view and model columns stay in the same order.
            if(DataType.get(col).toString().equalsIgnoreCase("Double")){
                c.setHorizontalAlignment(SwingConstants.RIGHT);
                // Double columns are right-aligned with two decimals, Integer columns
                // right-aligned with none, and String columns left-aligned as received, each
                // padded with a space on both sides.
                c.setText(" "+Util.format2digit(obj.toString().trim().replaceAll("\\,","")) + " ");                
            }else if(DataType.get(col).toString().equalsIgnoreCase("Integer")){
                c.setHorizontalAlignment(SwingConstants.RIGHT);
                c.setText(" "+Util.format0digit(obj.toString().trim().replaceAll("\\,","")) + " ");                
            }else if(DataType.get(col).toString().equalsIgnoreCase("String")){
                c.setHorizontalAlignment(SwingConstants.LEFT);
                c.setText(" "+obj.toString() + " ");
            }            
            
             // Alternates the gradient by view row index: even rows take the getOddColor pair and
             // odd rows the getEvenColor pair.
             if (row% 2 == 0) {
                    c.setGradient(getOddColorStart(), getOddColorEnd());
             } else {
                    c.setGradient(getEvenColorStart(), getEvenColorEnd());
             }

            // Selection replaces the stripe gradient and switches the text to white.
            if (selected) {
                c.setGradient(getSelectColorStart(), getSelectColorEnd());
                c.setForeground(Color.WHITE);
            }
            if (getRowNo() != -1 || getRowNo() <= row ) {
                // The hovered row is applied last, so it overrides both the stripe and the
                // selection colours.
                if (getRowNo() == row ) {
                   c.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
                   c.setForeground(Color.WHITE);
                }
            }
            
            if(isTotalRow){
              c.setFont(new Font(c.getFont().getFontName(), Font.BOLD,c.getFont().getSize()));
            }
            return c;
        }
    }
    
    void setMessage(String message){
      lblOpenPositionMessage.setText(message);
    }
    
 
    /**
     * Copies the rows in their current sorted and filtered view order, mapping each view row back
     * to its model row and reading model columns 0 through 12, into a new
     * FilteredOpenPositionModel that uses the current header names.
     */
    public TableModel NewModel(){
        int rowCount = table.getRowCount();
        Vector rows = new Vector();
        for(int i=0; i<rowCount;i++ ){
            Vector rowsData = new Vector();
            for(int j=0; j<13;j++ ){
                rowsData.addElement(table.getModel().getValueAt(table.convertRowIndexToModel(i), j));
            }
              rows.add(rowsData);
        }
         filteropenModel = new FilteredOpenPositionModel(rows,openColumns);
         return filteropenModel;
    }
}
