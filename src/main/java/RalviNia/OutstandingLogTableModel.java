package RalviNia;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * The outstanding log table: data holds one array of 12 cells per order (OutData1 values, in the
 * field order of the outstanding log record), which the log form replaces as a whole. Columns:
 * 0 trader, 1 scrip, 2 price, 3 remaining, 4 account, 5 order no, 6 house order no, 7 flag
 * (status, e.g. PEN), 8 type (BUY/SEL), 9 market, 10 action, 11 time. Column names are the
 * translated captions the log renderer matches against.
 */
public class OutstandingLogTableModel extends AbstractTableModel {

    public Object[][] data = new Object[][]{};
    private final String[] columnNames;
    /** Row count the table was last told about, to notice a replaced data array. */
    private int lastRowCount = 0;
    /**
     * Keeps getRowCount from queueing more than one refresh before the event thread runs it.
     */
    private boolean refreshQueued = false;

    public OutstandingLogTableModel() {
        LanguageCentre languageCentre = new LanguageCentre();
        columnNames = new String[]{
            languageCentre.getValue(LanguageConstant.Trader),
            languageCentre.getValue(LanguageConstant.Scrip),
            languageCentre.getValue(LanguageConstant.Price),
            languageCentre.getValue(LanguageConstant.Remaining),
            languageCentre.getValue("Account"),
            languageCentre.getValue(LanguageConstant.OrderNo),
            languageCentre.getValue(LanguageConstant.HouseOrderNo),
            languageCentre.getValue(LanguageConstant.Flag),
            languageCentre.getValue(LanguageConstant.Type),
            languageCentre.getValue(LanguageConstant.Market),
            languageCentre.getValue(LanguageConstant.Action),
            languageCentre.getValue(LanguageConstant.Time)
        };
    }

    /**
     * Tells the table the whole data changed (after data was replaced).
     */
    public void update() {
        // Recorded before firing, so the getRowCount calls the table makes while handling the
        // event do not queue another refresh.
        lastRowCount = getRowCount();
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        int count = (data == null) ? 0 : data.length;
        // data is replaced by assignment; when its size changed, the table is told on the event
        // thread so its size and selection follow.
        if (count != lastRowCount && !refreshQueued) {
            // Set before queueing and cleared in run just before update, which brings lastRowCount
            // in line with data.
            refreshQueued = true;
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    refreshQueued = false;
                    update();
                }
            });
        }
        return count;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return Object.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * A blank record leaves a null row; its cells read as "".
     */
    @Override
    public Object getValueAt(int row, int column) {
        // A row past the end (data replaced by a shorter array before the table was told) or a
        // null row reads as "".
        if (data == null || row < 0 || row >= data.length || data[row] == null) {
            return "";
        }
        // Each row holds 12 cells, one per column.
        Object value = data[row][column];
        return (value == null) ? "" : value;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        // Writes to a missing or null row are dropped without notice.
        if (data == null || row < 0 || row >= data.length || data[row] == null) {
            return;
        }
        data[row][column] = value;
        fireTableCellUpdated(row, column);
    }
}
