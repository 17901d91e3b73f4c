/*
 * Shows a risk table with one row per trader account and eight figures, held in the rows vector
 * that RiskWatchModel is built on. ParseBuyingPower takes server text, merges parsed RiskWatchBean
 * rows by account, refreshes the table and records the update time shown while the mouse is over
 * the time label. Sorting is done by hand: a header click reorders rows in place with
 * RiskWatchComparator and refreshes the table. tableDataChange repaints on the event thread
 * whichever thread calls it, and the constructor registers the panel with Mediator.
 */
package windows.pmex;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import common.gui.component.NxGTable;
import common.gui.util.AppConfig;
import common.gui.util.MessageType;
import common.gui.util.Util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import languages.LanguageCentre;
import languages.LanguageConstant;

import pmex.gui.bean.RiskWatchBean;
import pmex.gui.model.RiskWatchModel;
import pmex.gui.render.RiskWatchRender;
import pmex.gui.util.LogsPMEX;

import windows.pmex.buyingpower.PMEX_BuyingPower_Dock_Panel;

public class PMEX_RiskWatch extends JPanel {

    /**
     * Header names in display order; the comparator's cases 0 to 7 follow the same order, from the
     * account to the threshold, and setRender looks columns up by these exact strings.
     */
    private Vector<String> column = new Vector<String>();
    /**
     * Shared with RiskWatchModel; ParseBuyingPower replaces or appends beans here and ClickForSort
     * reorders it in place.
     */
    private Vector<RiskWatchBean> rows = new Vector<RiskWatchBean>();
    private RiskWatchModel model = null;
    private RiskWatchRender render;
    /**
     * Model index of the column sorted last; -1 until the first header click, so any first click
     * counts as a new column.
     */
    int LastSortCol = -1;
    String LastSortOrd = "ASC";
    /**
     * One direction shared by every column; it starts false, so the first sort is descending
     * because the comparator then negates its result.
     */
    protected boolean isSortAsc;
    /**
     * Time of the last merge, shown on the label only while it is hovered; it starts as one space,
     * so hovering before any data shows a blank.
     */
    private String lastTime = " ";
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * constructor
     */
    public PMEX_RiskWatch() {
        // Any exception during setup is printed and swallowed, leaving the panel built only up to
        // the failing step.
        try {

            initComponents();

            Mediator.getInstance().setPMEX_RiskWatch(this);

            column.add("Traders");

            column.add("Net Liqudity");
            column.add("Margin Requirement");
            column.add("Realized P/L");
            column.add("Unrealized P/L");
            column.add("Buying Power");
            column.add("% Buying Power Used");

            column.add("Threshold");

            // Replaces the placeholder model from initComponents; the model gets this same rows
            // vector, so changes to rows appear after fireTableDataChanged.
            model = new RiskWatchModel(rows, column, table);
            table.setModel(model);
            table.setAutoCreateRowSorter(false);

            tableDataChange();
            // Column 0 also gets a comparator built with the starting direction; header clicks are
            // handled by ClickForSort below.
            table.getColumnExt(0).setComparator(new RiskWatchComparator(0, isSortAsc));
            JTableHeader header = table.getTableHeader();

            header.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent evt) {
                    ClickForSort(evt);
                }
            });
            setColumnWidth();
            setRender();

            Mediator.getInstance().ResetTimerBuyingPower();

            // The time label stays blank and shows lastTime only while the mouse is over it; the
            // tooltip also holds the time once data has arrived.
            lblLastUpdate.addMouseListener(new MouseListener() {

                public void mouseClicked(MouseEvent e) {
                }

                public void mousePressed(MouseEvent e) {
                }

                public void mouseReleased(MouseEvent e) {
                }

                public void mouseEntered(MouseEvent e) {
                    lblLastUpdate.setText(lastTime);
                }

                public void mouseExited(MouseEvent e) {
                    lblLastUpdate.setText("  ");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * parses the rows received from the server and merges them into the table,
     * replacing rows of the same account
     * @param result string
     */
    public void ParseBuyingPower(String result) {

        // A result with no $ merges nothing, but the count message, refresh and update time below
        // still run.
        if (result.indexOf("$") >= 0) {
            // Limit -1 keeps trailing empty pieces, so a result ending in $ yields a final empty
            // piece; pieces without ; are skipped, which drops those empty ones.
            String[] allRows = result.split("\\$", -1);
            for (int i = 0; i < allRows.length; i++) {
                String singleRow = allRows[i];
                if (singleRow.indexOf(";") >= 0) {
                    boolean isFound = false;
                    RiskWatchBean bean = RiskWatchBean.parse(singleRow);


                    // Accounts match ignoring case; a match is replaced at the same index so an
                    // existing sort order stays put, and an unmatched account is appended at the
                    // end without re-sorting. The removal inside the for-each is followed at once
                    // by break, so the iterator is not used after the change.
                    for (RiskWatchBean rowObj : rows) {
                        if (!rowObj.getAccount().equalsIgnoreCase(bean.getAccount())) {
                            isFound = false;
                            continue;
                        } else {
                            isFound = true;
                            int index = rows.indexOf(rowObj);
                            rows.remove(rowObj);
                            rows.add(index, bean);
                            break;
                        }
                    }

                    if (!isFound) {
                        rows.add(bean);
                    }
                }
            }
        }
        


        // The count is of all rows held, not of rows in this result: three existing accounts plus
        // one new one gives "4 records found."
        if (rows.size() <= 0) {
            Util.setMessage(lblMessage, MessageType.Normal, "No record found.");
        } else {
            if (rows.size() == 1) {
                Util.setMessage(lblMessage, MessageType.Information, Util.format0digit(rows.size() + "") + " record found.");
            } else {
                Util.setMessage(lblMessage, MessageType.Information, Util.format0digit(rows.size() + "") + " records found.");
            }
        }


        // Full refresh: model event, column widths packed to content, then repaint on the event
        // thread.
        model.fireTableDataChanged();
        table.packAll();
        tableDataChange();

        lastTime = MyTime.getInstance().getTime();
        lblLastUpdate.setToolTipText("Last Update Time " + lastTime);
    }

    /**
     * empty the data from the table and reset the overall message
     */
    private void emptyTable() {
        // Clears the message and every row, then refreshes; unlike ParseBuyingPower it leaves
        // lastTime and the tooltip unchanged.
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
        rows.clear();
        model.fireTableDataChanged();
        tableDataChange();
    }

    /**
     * Gives a dock panel its title, bold font and popup-style border, and chooses an icon by
     * case-insensitive title; a title matching none of the six branches gets no setIcon call.
     */
    private void initPanel(String title, PMEX_BuyingPower_Dock_Panel panel) {

        panel.setTitle(title);
        panel.setFont(AppConfig.defaultBoldFontExStats2);

        panel.setBorder(UIManager.getBorder("PopupMenu.border"));

        if (title.equalsIgnoreCase("Net Liquidity")) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/netPosition24x24.png")));
        } else if (title.equalsIgnoreCase("Margin Required")) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/marginRequired24x24.png")));
        } else if (title.equalsIgnoreCase("Buying Power")) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/buyingPower24x24.png")));
        } else if (title.equalsIgnoreCase("Realized P/L")) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/realisedPL24x24.png")));
        } else if (title.equalsIgnoreCase("Unrealized P/L")) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/unrealisedPL24x24.png")));
        } else if (title.equalsIgnoreCase("% Buying Power Used")) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/buyingPwerPercent24x24.png")));
        }
    }

    /**
     * Runs addNotify and repaint on the event thread: directly when already there, otherwise
     * queued with invokeLater, so callers on any thread can use it.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            table.addNotify();
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    table.addNotify();
                    table.repaint();
                }
            });
        }
    }

    /**
     * this is use to sort columns of table by clicking on header 
     * @param evt the mouse event to get the column index and sort accordingly
     */
    public void ClickForSort(MouseEvent evt) {
        // The header is the event source; the X position gives the view column, which is converted
        // to the model index the comparator expects.
        JTable table_ = ((JTableHeader) evt.getSource()).getTable();
        TableColumnModel colModel = table_.getColumnModel();
        int vColIndex = colModel.getColumnIndexAtX(evt.getX());
        int mColIndex = table.convertColumnIndexToModel(vColIndex);

        // A view index of -1 means the click fell outside any column, and nothing happens.
        // Clicking the same column again flips direction; a different column keeps the current
        // one, so after Buying Power descending, a click on Threshold sorts Threshold descending
        // too.
        if (vColIndex != -1) {
            if (LastSortCol == mColIndex) {
                isSortAsc = !isSortAsc;
            } else {
                LastSortCol = mColIndex;
            }

            // Collections.sort is stable, so tied rows keep their previous relative order; later
            // merges keep replaced rows at their index and append new accounts at the end.
            Collections.sort(rows, new RiskWatchComparator(mColIndex, isSortAsc));

            tableDataChange();
            model.fireTableDataChanged();

            table.packAll();
            tableDataChange();


        }
    }

    /**
     * create the components
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane2 = new JScrollPane();
        table = new NxGTable();
        tableSeperator = new JSeparator();
        lblMessage = new JLabel();
        lblLastUpdate = new JLabel();

        // Placeholder four-column model, replaced by RiskWatchModel in the constructor.
        table.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        table.setSortable(false);
        jScrollPane2.setViewportView(table);
        lblLastUpdate.setHorizontalAlignment(SwingConstants.RIGHT);
        lblLastUpdate.setIcon(new ImageIcon(getClass().getResource("/Images/lastUpdateTime16.png")));
        lblLastUpdate.setHorizontalTextPosition(SwingConstants.LEFT);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The table fills the width after a 10 px left gap; the message label (431) and time label
        // (210) share one row with a stretchable gap between them.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tableSeperator).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane2).addGroup(layout.createSequentialGroup().addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 431, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 139, Short.MAX_VALUE).addComponent(lblLastUpdate, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 231, Short.MAX_VALUE).addGap(5, 5, 5).addComponent(tableSeperator, GroupLayout.PREFERRED_SIZE, 3, GroupLayout.PREFERRED_SIZE).addGap(2, 2, 2).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addComponent(lblLastUpdate, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)).addGap(5, 5, 5)));

    }

    /**
     * One renderer instance serves every column; each is found by its header string, and
     * JTable.getColumn throws IllegalArgumentException for a name the table does not have.
     */
    private void setRender() {
        render = new RiskWatchRender(table);
        for (int k = 0; k < column.size(); k++) {
            table.getColumn(column.elementAt(k)).setCellRenderer(render);
        }
    }

    private void setColumnWidth() {
    }

    /**
     * Orders beans by one column chosen at construction; the direction is fixed for each instance,
     * so ClickForSort makes a new one for every click.
     */
    private class RiskWatchComparator implements Comparator<RiskWatchBean> {

        private final int columnIndex;
        protected boolean isSortAscA;

        public RiskWatchComparator(int columnIndex, boolean sortAsc) {
            this.columnIndex = columnIndex;
            this.isSortAscA = sortAsc;
        }

        public int compare(RiskWatchBean o1, RiskWatchBean o2) {
            int result = 0;
            if (columnIndex == 0) {
                try {
                    // accounts are compared numerically without their prefix
                    long account1 = Long.parseLong(o1.getAccount().replaceFirst(LogsPMEX.accountPrefix, ""));
                    long account2 = Long.parseLong(o2.getAccount().replaceFirst(LogsPMEX.accountPrefix, ""));

                    // replaceFirst treats the prefix as a regular expression. If either account
                    // fails to parse, the trace is printed and the pair counts as equal. Numeric
                    // order puts 998 before 1002, where text order would not.
                    result = account1 < account2 ? -1 : (account1 > account2 ? 1 : 0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (columnIndex == 1) {
                // Net liquidity is compared as long; columns 2 to 7 are compared as double.
                long d1 = o1.getNetLiqudity();
                long d2 = o2.getNetLiqudity();

                result = d1 < d2 ? -1 : (d1 > d2 ? 1 : 0);

            } else if (columnIndex == 2) {
                double d1 = o1.getMarginRequirement();
                double d2 = o2.getMarginRequirement();

                result = d1 < d2 ? -1 : (d1 > d2 ? 1 : 0);

            } else if (columnIndex == 3) {
                double d1 = o1.getRealized();
                double d2 = o2.getRealized();

                result = d1 < d2 ? -1 : (d1 > d2 ? 1 : 0);

            } else if (columnIndex == 4) {
                double d1 = o1.getUnrealized();
                double d2 = o2.getUnrealized();

                result = d1 < d2 ? -1 : (d1 > d2 ? 1 : 0);

            } else if (columnIndex == 5) {
                double d1 = o1.getBuyingPower();
                double d2 = o2.getBuyingPower();

                result = d1 < d2 ? -1 : (d1 > d2 ? 1 : 0);

            } else if (columnIndex == 6) {
                double d1 = o1.getBuyingPowerPercentUsed();
                double d2 = o2.getBuyingPowerPercentUsed();

                result = d1 < d2 ? -1 : (d1 > d2 ? 1 : 0);

            } else if (columnIndex == 7) {
                double d1 = o1.getThreshold();
                double d2 = o2.getThreshold();

                result = d1 < d2 ? -1 : (d1 > d2 ? 1 : 0);

            }

            // Descending order negates the result; ties stay 0 either way.
            if (!isSortAscA) {
                result = -result;
            }

            return result;
        }
    }

    /**
     * Shows the loading message in the current language; the next ParseBuyingPower overwrites it
     * with a record count.
     */
    public void setLoading() {
        Util.setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
    }
    private JScrollPane jScrollPane2;
    private JLabel lblLastUpdate;
    private JLabel lblMessage;

    private NxGTable table;
    private JSeparator tableSeperator;
}
