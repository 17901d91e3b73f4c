/*
 * Keeps the message window's rows as MsgData objects in a vector and shows them as one read-only
 * column. Its values are MsgColorData objects, meant for a colour-aware renderer. addRow appends
 * at the end and trims the oldest row once a configured limit is passed, while RemoveLastElement
 * and deleteRow take rows out. Each change fires a full table data change.
 */
package RalviNia;

import common.gui.util.AppConfig;

import java.awt.Color;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import languages.LanguageConstant;

public class MsgDataModel extends AbstractTableModel {

    public static final MsgColumnData m_columns[] = {
        new MsgColumnData(LanguageConstant.MessageWindow)
    };
    protected Vector m_vector;
    protected int m_columnsCount = m_columns.length;
    protected int m_sortCol = 0;
    protected boolean m_sortAsc = true;
    protected int m_result = 0;

    public MsgDataModel() {
        m_vector = new Vector();
        setDefaultData();
    }

    public void setDefaultData() {
        m_vector.removeAllElements();
    }

    public int getRowCount() {
        return m_vector == null ? 0 : m_vector.size();
    }

    public int getColumnCount() {
        return m_columnsCount;
    }

    public boolean isCellEditable(int nRow, int nCol) {
        return false;
    }

    public Object getValueAt(int nRow, int nCol) {
        if (nRow < 0 || nRow >= getRowCount()) {
            return "";
        }
        MsgData row = (MsgData) m_vector.elementAt(nRow);
        switch (nCol) {
            case 0:
                return row.MsgColData;
        }
        return "";
    }

    synchronized public void addRow(String Msg, Color FColor, Color BColor) {
        // The size check happens before adding, so with a limit of 100 a vector of 101 rows drops
        // its first row and goes back to 101; a limit of 0 or less turns trimming off.
        if (AppConfig.MessageWindowMessageLimit > 0 && (m_vector.size()) > AppConfig.MessageWindowMessageLimit) {
            m_vector.remove(0);
        }
        m_vector.addElement(new MsgData(Msg, FColor, BColor));
        fireTableDataChanged();
    }

    public void RemoveLastElement() {
        if (m_vector.size() > 0) {
            MsgData msgd = (MsgData) m_vector.lastElement();
            MsgColorData msgcoldata = msgd.MsgColData;
            if (msgcoldata.str.length() < 2) {
            }
            m_vector.removeElementAt(m_vector.size() - 1);
            fireTableDataChanged();
        }
    }

    /**
     * row must be a valid index; otherwise Vector.remove throws ArrayIndexOutOfBoundsException
     * before any event is fired.
     */
    public void deleteRow(int row) {
        m_vector.remove(row);
        super.fireTableDataChanged();
    }
}
