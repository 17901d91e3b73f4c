/*
 * Defines a read-only Swing table model with fifteen columns, extending NxGTableModel. The header
 * text and the row data come in through the constructor. The paired name and index constants let
 * callers build the column vector and address cells in one fixed order, from 0 for S.NO to 14 for
 * OS. Every column reports String as its class, no cell is editable, and reading a row outside the
 * data returns an empty string instead of throwing.
 */
package Test;

import common.gui.model.NxGTableModel;

import java.util.Vector;

public class ScreenerModel extends NxGTableModel
{
    /**
     * Header labels in column order; they match the index constants below one for one, so a caller
     * that builds the columns vector from them keeps headers and indexes aligned.
     */
    public static final String SNO = "S.NO";
    public static final String Scrip = "Scrip";
    public static final String CompanyName = "Company Name";
    public static final String Sector = "Sector";
    public static final String Contract = "Contract";
    public static final String MarektCap = "Marekt Cap";
    public static final String LastPrice = "Last Price";
    public static final String Change = "Change";
    public static final String PE = "P/E";
    public static final String Dividend = "Dividend";
    public static final String PB = "P/B";
    public static final String EPS = "EPS";
    public static final String WeekAvgVol = "26 Week Avg Vol";
    public static final String PreviousVol = "Previous Volume";
    public static final String OS = "OS";
    
    /**
     * Column positions used with getValueAt and getColumnClass; changing one requires the same
     * change to the header order and to the types array.
     */
    public static final int indexSNO = 0;
    public static final int indexScrip = 1;
    public static final int indexCompanyName = 2;
    public static final int indexSector = 3;
    public static final int indexContract = 4;
    public static final int indexMarektCap = 5;
    public static final int indexLastPrice = 6;
    public static final int indexChange = 7;
    public static final int indexPE = 8;
    public static final int indexDividend = 9;
    public static final int indexPB = 10;
    public static final int indexEPS = 11;
    public static final int indexWeekAvgVol = 12;
    public static final int indexPreviousVol = 13;
    public static final int indexOS = 14;
    
    /**
     * Holds one entry for each of the fifteen declared column indexes, columns 0 through 14.
     */
    Class[] types = new Class [] 
    {
        String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class,
        String.class, String.class, String.class, String.class, String.class
    };
   
    /**
     * Rows is expected to hold one Vector per row, each with at least fifteen entries, because
     * getValueAt reads the row and then the column from it.
     */
    public ScreenerModel(Vector rows, Vector columns)
    {
        super(rows, columns);
    }

    /**
     * Looks the class up in types by position, so any index outside 0 to 14 throws
     * ArrayIndexOutOfBoundsException rather than falling back to a default.
     */
    public Class<?> getColumnClass(int columnIndex) {
        return types[columnIndex];
    }
    
    /**
     * Returns false for every cell, so a JTable showing this model never opens an editor.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
    
    /**
     * Returns the value of the given column in the row, and an empty string for a row outside 0 to
     * getRowCount() - 1.
     */
    public Object getValueAt(int row, int column) {
   
        if (row >= 0 && row < getRowCount()) {
            
            // Only the row is range-checked; a column past the end of that row's vector still
            // throws.
            return this.dataVector.elementAt(row).elementAt(column);
        }
        return "";
    }
}
