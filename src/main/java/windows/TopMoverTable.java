/*
 * Shows one Top Movers list in a read-only, unsortable table and refills it from a server reply
 * string. The owner must call setModel with a DefaultTableModel before filling, or fill and clear
 * do nothing. setRender installs a ThemeCellRenderer whose row number the mouse listeners move to
 * give hover highlighting. Each fill cuts the payload off the key on the caller's thread, then
 * parses it and replaces every row on the event thread.
 */
package windows;

import RalviNia.ThemeCellRenderer;

import common.gui.component.NxGTable;
import common.gui.util.FormName;
import common.gui.util.LogCommon;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * One tab of the Top Movers window: a scrolled table over its own model (Scrip,
 * Company, Last, Change, % Change, Volume, Trades). Every reply (TopLeaders=, TopGainers=,
 * TopLosers=, MarketPercentIncrease=, MarketPercentDecrease= and the PMEX_Get* keys) is
 * "KEY=rows", rows '|', fields ';': scrip;market;last;change;percentChange;volume[;trades].
 * fillTableWithPercentCalculate works the % change out from last and change (the percent field
 * may be blank); the FromDB fills show the percent sent. The company is the scrip's name from
 * LogCommon.SymbolAndSymbolName.
 */
public class TopMoverTable extends JScrollPane {

    private final FormName formName;
    private final NxGTable table = new NxGTable();
    /**
     * Null until setRender is called; both mouse listeners check for null, so hovering does
     * nothing before then.
     */
    private ThemeCellRenderer render;

    public TopMoverTable(FormName formName) {
        this.formName = formName;
        table.setEditable(false);
        table.setColumnControlVisible(false);
        table.setSortable(false);
        table.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                if (render != null) {
                    int row = table.rowAtPoint(e.getPoint());
                    // Repaints only when the pointer crosses into another row, not on every move;
                    // rowAtPoint gives -1 below the last row.
                    if (row != render.getRowNo()) {
                        render.setRowNo(row);
                        table.repaint();
                    }
                }
            }
        });
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseExited(MouseEvent e) {
                if (render != null) {
                    // -1 matches no row, which clears the highlight when the pointer leaves the
                    // table.
                    render.setRowNo(-1);
                    table.repaint();
                }
            }
        });
        setViewportView(table);
    }

    public void setModel(TableModel model) {
        table.setModel(model);
    }

    public void setRender(ThemeCellRenderer render) {
        this.render = render;
        table.setDefaultRenderer(Object.class, render);
        // JTable keeps its own default renderers for classes such as Number and Double, so the
        // theme renderer is registered under those classes as well, not only under Object.
        for (Class<?> c : new Class<?>[]{String.class, Number.class, Double.class, java.text.DecimalFormat.class}) {
            table.setDefaultRenderer(c, render);
        }
    }

    /**
     * Scrip and company wide, the figures narrower.
     */
    public void setTableColumnWidth() {
        // One width per column in the order Scrip, Company, Last, Change, % Change, Volume,
        // Trades; the getColumnCount bound skips widths for columns the model lacks.
        int[] widths = {70, 150, 60, 60, 60, 80, 55};
        for (int i = 0; i < widths.length && i < table.getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
        }
    }

    public void removeTable() {
        clear();
    }

    public void fillTableWithPercentCalculate(String result) {
        fill(result, false);
    }

    public void fillTableWithPercentFromDB(String result) {
        fill(result, true);
    }

    public void PMEX_fillTableWithPercentFromDB(String result) {
        fill(result, true);
    }

    /**
     * Any other model type gives null, which turns clear and fill into no-ops.
     */
    private DefaultTableModel model() {
        return table.getModel() instanceof DefaultTableModel ? (DefaultTableModel) table.getModel() : null;
    }

    private void clear() {
        final DefaultTableModel model = model();
        if (model != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    model.setRowCount(0);
                }
            });
        }
    }

    private void fill(String result, final boolean hasPercent) {
        final DefaultTableModel model = model();
        if (model == null) {
            return;
        }
        // indexOf gives -1 when there is no '=', so the whole string becomes the payload; a null
        // result throws here.
        final String payload = result.substring(result.indexOf('=') + 1);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                model.setRowCount(0);
                // Limit -1 keeps empty trailing records, such as the one after a final '|'; the
                // length check below then skips them.
                for (String record : payload.split("\\|", -1)) {
                    String[] f = record.split("\\;", -1);
                    if (f.length < 6 || f[0].trim().length() == 0) {
                        continue;
                    }
                    String scrip = f[0].trim();
                    double last = number(f[2]);
                    double change = number(f[3]);
                    double percent = number(f[4]);
                    if (!hasPercent) {
                        // Worked example: last 110 and change 10 give previous 100 and percent
                        // 10.0; a previous price of zero gives 0 instead of dividing by zero.
                        double previous = last - change;
                        percent = previous != 0 ? change * 100 / previous : 0;
                    }
                    String company = LogCommon.SymbolAndSymbolName.containsKey(scrip) ? LogCommon.SymbolAndSymbolName.get(scrip) : "";
                    // The percent is rounded to two decimals, for example 3.14159 becomes 3.14;
                    // volume and trades are cut to whole numbers, and trades is 0 when there is no
                    // seventh field.
                    model.addRow(new Object[]{scrip, company, last, change, Math.round(percent * 100) / 100.0,
                        (long) number(f[5]), f.length > 6 ? (long) number(f[6]) : 0L});
                }
            }
        });
    }

    /**
     * Strips thousands separators, so "1,250" parses as 1250.0; a blank, null or non-numeric field
     * gives 0 instead of an exception.
     */
    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim().replace(",", ""));
        } catch (Exception ex) {
            return 0;
        }
    }
}
