/*
 * Shows the buying power figures of the selected account as one table row with no header. Column 0
 * uses the account selector panel as both its renderer and its editor, and columns 1 to 7 each
 * render a titled value panel. The dock registers itself with the Mediator. ParseBuyingPower
 * copies the fields of the row whose account matches the selection into the table, and it skips a
 * result identical to the last one applied. Changing the account, showing or hiding the dock, or
 * applying a preferred account resets the Mediator's buying power timer.
 */
package windows.pmex.buyingpower;

import CustomComponent.CustomComboEditor;

import TallaTro.Mediator;

import RalviNia.NetPositionModel;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.Util;

import java.awt.Component;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class PMEX_BuyingPower_Dock extends JPanel {

    /**
     * Backing data for the model: exactly one row of eight cells, built in initTable.
     */
    private Vector rows = new Vector();
    private Vector<String> columns = new Vector<String>();
    private NetPositionModel model = null;

    public static final String NetLiquidity = "Net Liquidity";
    public static final String MarginRequired = "Margin Required";
    public static final String BuyingPower = "Buying Power";
    public static final String RealizedPL = "Realized P/L";
    public static final String UnrealizedPL = "Unrealized P/L";
    public static final String BuyPowerPercentUsed = "% Buying Power Used";
    public static final String Threshold = "Threshold";

    /**
     * Each value panel gets its title and icon from initPanel and is returned by its column's
     * renderer, so that one instance is the visible cell of its column.
     */
    private PMEX_BuyingPower_Dock_Panel pnlNetLiquidity = new PMEX_BuyingPower_Dock_Panel();
    private PMEX_BuyingPower_Dock_Panel pnlMarginRequired = new PMEX_BuyingPower_Dock_Panel();
    private PMEX_BuyingPower_Dock_Panel pnlBuyingPower = new PMEX_BuyingPower_Dock_Panel();
    private PMEX_BuyingPower_Dock_Panel pnlRealizedPL = new PMEX_BuyingPower_Dock_Panel();
    private PMEX_BuyingPower_Dock_Panel pnlUnrealizedPL = new PMEX_BuyingPower_Dock_Panel();
    private PMEX_BuyingPower_Dock_Panel pnlBuyPowerPercentUsed = new PMEX_BuyingPower_Dock_Panel();
    private PMEX_BuyingPower_Dock_Panel pnlThreshold = new PMEX_BuyingPower_Dock_Panel();
    /**
     * Given this dock so it can call accountChanged on a valid selection; the same instance
     * renders and edits column 0.
     */
    private PMEX_BuyingPower_Dock_Account_Panel pnlAccount = new PMEX_BuyingPower_Dock_Account_Panel(this);
    /**
     * Last result string applied by ParseBuyingPower; emptied on account change so the next result
     * is applied even if it equals the old one.
     */
    private String previousResut = "";

    private JScrollPane jScrollPane1;
    private JTable table;

    /**
     * initComponents must run before initTable because it creates the table that initTable
     * configures.
     */
    public PMEX_BuyingPower_Dock() {
        Mediator.getInstance().setPMEX_buyingPower_Dock(this);
        initComponents();
        initTable();

        initPanel(NetLiquidity, pnlNetLiquidity);
        initPanel(MarginRequired, pnlMarginRequired);
        initPanel(BuyingPower, pnlBuyingPower);
        initPanel(RealizedPL, pnlRealizedPL);
        initPanel(UnrealizedPL, pnlUnrealizedPL);
        initPanel(BuyPowerPercentUsed, pnlBuyPowerPercentUsed);
        initPanel(Threshold, pnlThreshold);
    }

    private void initTable() {
        // Column names are just the numerals "0" to "7"; the header is removed below, so they are
        // never shown.
        int i = 0;
        columns.add("" + i++);
        columns.add("" + i++);
        columns.add("" + i++);
        columns.add("" + i++);
        columns.add("" + i++);
        columns.add("" + i++);
        columns.add("" + i++);
        columns.add("" + i++);

        Vector v = new Vector();
        v.add("");
        v.add("");
        v.add("");
        v.add("");
        v.add("");
        v.add("");
        v.add("");
        v.add("");
        rows.add(v);

        // This model replaces the placeholder model set in initComponents.
        model = new NetPositionModel(rows, columns);
        table.setRowHeight(102);
        table.setModel(model);
        table.setTableHeader(null);

        setUpAccountColumn(table, table.getColumnModel().getColumn(0));
        // Flags after the panel are isPercent, isForeColor, isShowPKR, isDecimal: the two percent
        // columns are Buying Power and % Buying Power Used, only the two P/L columns get
        // isForeColor, the first five get isShowPKR, and only % Buying Power Used gets isDecimal.
        setUpValueColumn(table, table.getColumnModel().getColumn(1), NetLiquidity, pnlNetLiquidity, false, false, true, false);
        setUpValueColumn(table, table.getColumnModel().getColumn(2), MarginRequired, pnlMarginRequired, false, false, true, false);
        setUpValueColumn(table, table.getColumnModel().getColumn(3), BuyingPower, pnlBuyingPower, true, false, true, false);
        setUpValueColumn(table, table.getColumnModel().getColumn(4), RealizedPL, pnlRealizedPL, false, true, true, false);
        setUpValueColumn(table, table.getColumnModel().getColumn(5), UnrealizedPL, pnlUnrealizedPL, false, true, true, false);
        setUpValueColumn(table, table.getColumnModel().getColumn(6), BuyPowerPercentUsed, pnlBuyPowerPercentUsed, true, false, false, true);
        setUpValueColumn(table, table.getColumnModel().getColumn(7), Threshold, pnlThreshold, false, false, false, false);

        // Min and max are set equal, so the account column stays 100 wide and the threshold column
        // 120 wide; the rest share the remaining width.
        table.getColumnModel().getColumn(0).setMaxWidth(100);
        table.getColumnModel().getColumn(0).setMinWidth(100);
        table.getColumnModel().getColumn(7).setMaxWidth(120);
        table.getColumnModel().getColumn(7).setMinWidth(120);
        model.fireTableDataChanged();
        table.addNotify();
        table.repaint();
    }

    /**
     * Picks the icon by a case-insensitive title match; a title other than the seven constants
     * leaves the panel without an icon.
     */
    private void initPanel(String title, PMEX_BuyingPower_Dock_Panel panel) {
        panel.setTitle(title);
        panel.setFont(AppConfig.defaultBoldFontExStats2);
        if (title.equalsIgnoreCase(NetLiquidity)) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/netPosition24x24.png")));
        } else if (title.equalsIgnoreCase(MarginRequired)) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/marginRequired24x24.png")));
        } else if (title.equalsIgnoreCase(BuyingPower)) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/buyingPower24x24.png")));
        } else if (title.equalsIgnoreCase(RealizedPL)) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/realisedPL24x24.png")));
        } else if (title.equalsIgnoreCase(UnrealizedPL)) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/unrealisedPL24x24.png")));
        } else if (title.equalsIgnoreCase(BuyPowerPercentUsed)) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/buyingPwerPercent24x24.png")));
        } else if (title.equalsIgnoreCase(Threshold)) {
            panel.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/threshold24x24.png")));
        }
    }

    /**
     * Installs a renderer that returns the column's own panel and pushes the cell value and flags
     * into it on every paint. While no account is selected, the panel is returned without being
     * updated.
     */
    public void setUpValueColumn(final JTable table, TableColumn col, final String title, final PMEX_BuyingPower_Dock_Panel lbl, final boolean isPercent, final boolean isForeColor, final boolean isShowPKR, final boolean isDecimal) {
        col.setCellRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable tblDataTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                if (pnlAccount.getSelectedAccount().length() > 0) {
                    lbl.setValue(value + "", isForeColor, isShowPKR, isDecimal, isPercent);
                    if (isPercent) {
                        // Buying Power shows the unused share: 100 minus the value held by the %
                        // used panel. For example, 37.5 gives (int) 62.5 = 62, passed with the
                        // percent flag false.
                        if (column == 3) {
                            try {
                                double d = Double.parseDouble(pnlBuyPowerPercentUsed.getValue() + "");
                                int per = (int) (100.00 - d);
                                lbl.setPercent(per, false);
                                model.fireTableDataChanged();
                                table.addNotify();
                                table.repaint();
                            } catch (Exception ex) {
                                // A value that does not parse, such as the empty string left by
                                // emptyTable, falls back to 0 percent.
                                lbl.setPercent(0, isPercent);
                            }
                        } else if (column == 6) {
                            try {
                                lbl.setPercent((int) Double.parseDouble(value.toString()), isPercent);
                                model.fireTableDataChanged();
                                table.addNotify();
                                table.repaint();
                            } catch (Exception ex) {
                                lbl.setPercent(0, isPercent);
                            }
                        } else {
                            try {
                                // Any other percent column derives the unused share from row 0,
                                // column 6 of the table itself.
                                double d = Double.parseDouble(tblDataTable.getValueAt(0, 6) + "");
                                int per = (int) (100.00 - d);
                                lbl.setPercent(per, isPercent);
                            } catch (Exception ex) {
                                lbl.setPercent(0, isPercent);
                            }
                        }
                    }
                    // The tooltip pairs the title with the value as formatted by
                    // Util.format2digit, whatever the flags.
                    lbl.setToolTipText(title + " : " + Util.format2digit("" + value));
                }
                return lbl;
            }
        });
    }

    /**
     * Every cell of this column renders as the shared account panel, and editing uses a
     * CustomComboEditor built on that same panel.
     */
    public void setUpAccountColumn(JTable table, TableColumn sportColumn) {
        //Set up the renderer and editor for the account cell.
        sportColumn.setCellRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable tblDataTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                return pnlAccount;
            }
        });
        sportColumn.setCellEditor(new CustomComboEditor(pnlAccount));
    }

    public String getSelectedAccount() {
        return pnlAccount.getSelectedAccount();
    }

    /**
     * The account argument is not used further on; ParseBuyingPower reads the selection from the
     * account panel instead.
     */
    public void accountChanged(String account) {
        getDataFromServer(account);
    }

    /**
     * Clears the value cells and forgets the last result before resetting the timer, so the
     * previous account's figures disappear and the next result is not skipped as a duplicate.
     */
    private void getDataFromServer(String account) {
        emptyTable();
        previousResut = "";
        Mediator.getInstance().ResetTimerBuyingPower();
    }

    /**
     * The result holds rows separated by '$' with fields separated by ';', and field 1 is the
     * account. Input without '$', or equal to the last applied result ignoring case, is ignored.
     */
    public void ParseBuyingPower(String result) {
        if (result.indexOf("$") >= 0 && !result.equalsIgnoreCase(previousResut)) {
            // The limit of -1 keeps empty trailing pieces, so empty fields still count toward the
            // field indexes.
            String[] allRows = result.split("\\$", -1);
            for (int i = 0; i < allRows.length; i++) {
                String sngRow = allRows[i];
                // A row needs a ';' after at least its first character, and a matching row must
                // have at least nine fields.
                if (sngRow.indexOf(";") > 0) {
                    String[] singleRow = sngRow.split("\\;", -1);
                    // Compared case-insensitively with the full account number from the panel; if
                    // several rows match, the last one wins.
                    if (singleRow[1].equalsIgnoreCase(pnlAccount.getSelectedAccount())) {
                        // Fields land out of order. For example, "x;A1;5;-2;1000;800;200;20;75"
                        // fills columns 1 to 7 with 1000, 200, 800, 5, -2, 20, 75.
                        table.setValueAt(singleRow[4], 0, 1);
                        table.setValueAt(singleRow[6], 0, 2);
                        table.setValueAt(singleRow[5], 0, 3);
                        table.setValueAt(singleRow[2], 0, 4);
                        table.setValueAt(singleRow[3], 0, 5);
                        table.setValueAt(singleRow[7], 0, 6);
                        table.setValueAt(singleRow[8], 0, 7);
                        table.addNotify();
                        model.fireTableDataChanged();
                        table.repaint();
                        // Stored only when a row matched, so a result lacking the selected account
                        // is parsed again the next time it arrives.
                        previousResut = result;
                    }
                }
            }
        }
    }

    /**
     * Blanks columns 1 to 7 only; column 0 holds the account selector and is left alone.
     */
    private void emptyTable() {
        table.setValueAt("", 0, 1);
        table.setValueAt("", 0, 2);
        table.setValueAt("", 0, 3);
        table.setValueAt("", 0, 4);
        table.setValueAt("", 0, 5);
        table.setValueAt("", 0, 6);
        table.setValueAt("", 0, 7);
        table.addNotify();
        model.fireTableDataChanged();
        table.repaint();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();

        // The single fixed-height row never needs vertical scrolling.
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {"1", "2", "3", "4", "5", "6"}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4", "5", "6"
            }
        ));
        jScrollPane1.setViewportView(table);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void setVisible(boolean aFlag) {
        super.setVisible(aFlag);
        // Runs on both show and hide.
        Mediator.getInstance().ResetTimerBuyingPower();
    }

    public void setPreferredAccount() {
        // Only acts when a preferred account is configured. The panel's own setPreferredAccount
        // already reaches accountChanged, so the timer is reset a second time here.
        if (LogCommon.preferredAccountPMEX.trim().length() > 0) {
            pnlAccount.setPreferredAccount();
            Mediator.getInstance().ResetTimerBuyingPower();
        }
    }

}
