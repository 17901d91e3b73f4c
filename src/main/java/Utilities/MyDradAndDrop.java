/*
 * Lets a market table act as a drag source and adds double-click and right-click handling to it.
 * Dragging turns the selected rows' values in column Col into a text payload tagged with the
 * exchange. A double-click sends the selected row's value to a watch panel held by the Mediator
 * singleton. formName picks both the payload format and the target panel, and every handler reads
 * the same table, Col and formName fields set by the constructors.
 */
package Utilities;

import TallaTro.Mediator;

import common.gui.util.FormName;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import kse.util.UtilKSE;

import pmex.gui.util.UtilPMEX;

public class MyDradAndDrop  {
    /**
     * The same singleton instance whose panels fireDrop adds symbols and contracts to.
     */
    private Mediator mediator = Mediator.getInstance();
    /**
     * Model column that holds the symbol or contract; stays 0 when the two-argument constructor is
     * used.
     */
    private int Col = 0;
    /**
     * Chooses the exchange prefix and the target panel; when null, drags yield an empty string and
     * double-clicks change nothing.
     */
    private FormName formName = null;
    private JTable table = null;
    /**
     * Only filled by setPopUpMenu, which adds one more menu item each time it runs.
     */
    final JPopupMenu popup = new JPopupMenu();

    /**
     * Reads values from model column 0, because Col keeps its default.
     */
    public MyDradAndDrop(JTable tbl,FormName formName) {
        this.table = tbl;
        this.formName = formName;
        EnableDradAndDrop(tbl);
    }
    
    public MyDradAndDrop(JTable tbl, int ColNumber, FormName formName) {
        this.Col = ColNumber;
        this.table = tbl;
        this.formName = formName;
        EnableDradAndDrop(tbl);
    }
     
    
    /**
     * Replaces any transfer handler already on the table and adds a further mouse listener, so
     * each call stacks one more listener on the same table.
     */
    private void EnableDradAndDrop(final JTable table){
        table.setDragEnabled(true);
        table.setTransferHandler(new TransferHandler() {
            @Override
            public int getSourceActions(JComponent c) {
                // Lets the table start both copy and move drags; the payload is the same either
                // way.
                return TransferHandler.COPY_OR_MOVE;
            }

            @Override
            protected Transferable createTransferable(JComponent component) {
                // Swing passes the component the handler is installed on, so this is the same
                // table whose model the payload reads.
                JTable tbl = (JTable) component;
                Transferable transferable = new Transferable() {
                    @Override
                    public DataFlavor[] getTransferDataFlavors() {
                        // Advertises only stringFlavor, but isDataFlavorSupported accepts any
                        // flavor and getTransferData ignores the flavor it is asked for and always
                        // returns a String.
                        DataFlavor[] flavor = new DataFlavor[1];
                        flavor[0] = DataFlavor.stringFlavor;
                        return flavor;
                    }

                    @Override
                    public boolean isDataFlavorSupported(DataFlavor flavor) {
                        return true;
                    }

                    @Override
                    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
                        // Payload: "<exchange>=" followed by "symbol;market" entries, '|'-separated for multiple rows
                        String val = "";
                        // With PMEX_MarketWatch, rows "ABC" and "XYZ" in multiple-interval mode
                        // give "PMEX=ABC;m1|XYZ;m2|" with a trailing '|'. Any other selection mode
                        // reads one row and gives "PMEX=ABC;m1" with no '|'. Here m1 and m2 stand
                        // for the markets the lookup returns. Any formName not listed below yields
                        // "".
                        if(formName!=null){
                            if(formName == FormName.PMEX_MarketWatch || formName == FormName.PMEX_Matrix || formName == FormName.PMEX_TopMovers){
                                val = "PMEX=";
                                // The selection mode, not the number of rows selected, decides
                                // whether one row or all selected rows go into the payload.
                                if(table.getSelectionModel().getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION){
                                    for(int i : table.getSelectedRows()){
                                        String temp = tbl.getModel().getValueAt(i, Col).toString();
                                        val += temp + ";"+UtilPMEX.GetMarketFromContract(temp)+"|";
                                                
                                    }
                                }else{
                                    // Outside multiple-interval mode only the first selected row
                                    // is taken.
                                    String temp = tbl.getModel().getValueAt(tbl.getSelectedRow(), Col).toString();
                                    val += temp + ";"+UtilPMEX.GetMarketFromContract(temp)+"";
                                }
                            }else if(formName == FormName.MarketWatch || formName == FormName.TopMovers){
                                // KSE forms use the same layout as PMEX, but the market comes from
                                // the symbol lookup instead of the contract lookup.
                                val = "KSE=";
                                if(table.getSelectionModel().getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION){
                                    for(int i : table.getSelectedRows()){
                                        String temp = tbl.getModel().getValueAt(i, Col).toString();
                                        val += temp + ";"+UtilKSE.GetMarketFromsymbol(temp)+"|";
                                                
                                    }
                                }else{
                                    String temp = tbl.getModel().getValueAt(tbl.getSelectedRow(), Col).toString();
                                    val += temp + ";"+UtilKSE.GetMarketFromsymbol(temp)+"";
                                }
                            }
                        }
                        return val;
                    }
                };
                return transferable;
            }

            @Override
            public boolean canImport(JComponent c, DataFlavor[] flavors) {
                // Accepts every drop, and importData returns true without reading the data, so
                // dropping onto this table changes nothing in it.
                return true;
            }

            @Override
            public boolean importData(TransferHandler.TransferSupport support) {
                return true;
            }
        });
        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent me) {
                // A click count of 2, 4 and so on fires the action, so a triple click does not add
                // the value again.
                if (SwingUtilities.isLeftMouseButton(me) && me.getClickCount() % 2 == 0) {

                    // Casts the cell value straight to String, so this column must hold Strings,
                    // unlike the drag path, which calls toString.
                    String text = (String) table.getModel().getValueAt(table.getSelectedRow(), Col);
                    fireDrop(text);
                }
            }
            @Override
            public void mouseReleased(MouseEvent e) {
                 if (SwingUtilities.isRightMouseButton(e)) {
                        // Moves the selection to the row under the pointer on a right-button
                        // release, so a context action applies to that row; a release outside any
                        // row clears the selection.
                        int rowNumber = table.rowAtPoint(e.getPoint());
                        if (rowNumber >= 0 && rowNumber < table.getRowCount()) {
                            table.setRowSelectionInterval(rowNumber, rowNumber);
                        } else {
                            table.clearSelection();
                        }

                        int rowindex = table.getSelectedRow();
                        if (rowindex < 0) {
                            return;
                        }

                    }
            }
        });
    }
    
    /**
     * Routes a value by form. PMEX market watch and PMEX top movers get ";" plus the contract's
     * market appended. PMEX matrix gets the text unchanged. KSE forms get the bare symbol. Any
     * other formName, or null, does nothing.
     */
    private void fireDrop(String text) {
        if(formName!=null){
            if(formName == FormName.PMEX_MarketWatch || formName == FormName.PMEX_TopMovers ){
                mediator.PMEX_MarketWatchPanel.AddContractInWatch(text+";"+UtilPMEX.GetMarketFromContract(text));
            }else if(formName == FormName.PMEX_Matrix){
                mediator.PMEX_Matrix.AddContractInWatch(text);
            }else if(formName == FormName.MarketWatch || formName == FormName.TopMovers){
                mediator.MwPanel.AddSymbolInWatch(text);
            }
        }

    }
    
    /**
     * Each call adds another "Add to selected profile" item. Its action builds a value without the
     * exchange prefix and passes it through fireDrop, so fireDrop's per-form handling is applied
     * on top.
     */
    private void setPopUpMenu() {
        JMenuItem menuItem = new JMenuItem("Add to selected profile");
        popup.add(menuItem);

        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String val  = "";
                if(formName!=null){
                    if(formName == FormName.PMEX_MarketWatch || formName == FormName.PMEX_TopMovers ){
                        // As in the drag payload, multiple-interval mode joins rows with a
                        // trailing '|', and other modes read one row.
                        if(table.getSelectionModel().getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION){
                                    for(int i : table.getSelectedRows()){
                                        String temp = table.getModel().getValueAt(i, Col).toString();
                                        val += temp + ";"+UtilPMEX.GetMarketFromContract(temp)+"|";
                                                
                                    }
                                }else{
                                    val =  table.getModel().getValueAt(table.getSelectedRow(), Col).toString();
                                    val += ";"+UtilPMEX.GetMarketFromContract(val)+"";
                                }
                    }else if(formName == FormName.PMEX_Matrix){
                        if(table.getSelectionModel().getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION){
                            for(int i : table.getSelectedRows()){
                                // PMEX matrix sends raw contracts: rows "A" and "B" give "A|B|",
                                // and a single row still ends in '|'.
                                val += table.getModel().getValueAt(i, Col).toString() + "|";
                            }
                        }else{
                            val =  table.getModel().getValueAt(table.getSelectedRow(), Col).toString() + "|";
                            
                        }
                    }else if(formName == FormName.MarketWatch || formName == FormName.TopMovers ){
                        // KSE forms always take just the first selected row, whatever the
                        // selection mode.
                        val=  table.getModel().getValueAt(table.getSelectedRow(), Col).toString();
                    }
                }
                  fireDrop(val);
            }
        });
    }
    
    
    
}
