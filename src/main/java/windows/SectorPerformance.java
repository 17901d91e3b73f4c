/*
 * Shows per-sector results in a four-column read-only table: sector name, total volume, leader and
 * leader volume. The text comes from the shared string LogsKSE.SectorperformaceData. getLog draws
 * it when filled, or else starts a named LoadLogs thread with the "SectorPerformance=" request and
 * shows a loading label. fillSectorPerDetail and setError are the public entry points for a loaded
 * result or a failure, and the panel registers itself with Mediator. Clicking a leader opens a
 * quote view for that symbol, and clicking a sector name selects it in the market watch panel.
 */
package windows;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import RalviNia.SectorPerformanceCellRender;

import Utilities.LoadLogs;
import Utilities.MyDradAndDrop;
import Utilities.ThreadWithName;

import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.Util;

import java.awt.Component;
import java.awt.Cursor;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class SectorPerformance extends javax.swing.JPanel {

    private LanguageCentre languageCentre = new LanguageCentre();
    Mediator mediator = Mediator.getInstance();

    /**
     * Returned by getColumnClass by index, so it must stay in step with the four headers. Neither
     * String nor DecimalFormat has its own default renderer, so JTable falls back through the
     * superclass chain to the Object renderer set in the constructor.
     */
    Class[] types = new Class[]{String.class, java.text.DecimalFormat.class, String.class, java.text.DecimalFormat.class};
    /**
     * Field initializers run in textual order, so languageCentre must be declared above this
     * model, which reads it for the translated headers; isCellEditable keeps every cell read-only.
     */
    javax.swing.table.DefaultTableModel sectorPerformanceModel = new javax.swing.table.DefaultTableModel(
            new Object[][]{},
            new String[]{languageCentre.getValue(LanguageConstant.SectorNames), languageCentre.getValue(LanguageConstant.TotalVolume), languageCentre.getValue(LanguageConstant.Leaders), languageCentre.getValue(LanguageConstant.LeadersVolume)}) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }

        @Override
        public Class getColumnClass(int columnIndex) {
            return types[columnIndex];
        }
    };

    /** Creates new form SectorPerformance */
    public SectorPerformance() {
        initComponents();

        table.getColumnModel().getColumn(0).setPreferredWidth(100);

        // setModel rebuilds the columns from the new model, so the widths that matter are the ones
        // set after this call.
        table.setModel(sectorPerformanceModel);
        mediator.setSectorPerformance(this);
        // render is the field declared near the end of the class; field initializers run before
        // the constructor body, so it is already set here even though it appears later in the
        // file.
        table.setDefaultRenderer(Object.class, render);
                    javax.swing.table.TableColumnModel cm = table.getColumnModel();
                    cm.getColumn(0).setPreferredWidth(180);
                    cm.getColumn(1).setPreferredWidth(55);
                    cm.getColumn(2).setPreferredWidth(55);
                    cm.getColumn(3).setPreferredWidth(85);
                    // 0 is single selection, so getSelectedRow in the click handler names exactly
                    // one row.
                    table.setSelectionMode(0);

        table.setRowHeight(AppConfig.rowHeight);
        table.getTableHeader().setReorderingAllowed(false);
        javax.swing.table.JTableHeader header = table.getTableHeader();
        
        // The cast works because the default header renderer is a JLabel subclass; centring it
        // affects every header cell.
        JLabel headerRenderer =
                          (JLabel)header.getDefaultRenderer();
        
                         headerRenderer.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        
        new MyDradAndDrop(table, 2,FormName.MarketWatch);
        // Empties the shared cache so a new panel always fetches fresh data; getLog below then
        // takes the loading branch.
        LogsKSE.SectorperformaceData = "";
        setLanguageValues();
        getLog();
    }

    /**
     * Clears the status label first, then either starts a background load or fills the table at
     * once from the cached string.
     */
    public void getLog() {

        lblMessage.setText(" ");
        lblMessage.setIcon(null);

        if (LogsKSE.SectorperformaceData.length() <= 0) {

            lblMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
            lblMessage.setIcon(loaderIcon);

            LoadLogs sectorPerformance = new LoadLogs("SectorPerformance=", true);
            new ThreadWithName(sectorPerformance, "SectorPerformance").start();

        } else {
            fillSectorPerDetail(LogsKSE.SectorperformaceData);
        }
    }

    /**
     * Shows the translated load-error text and empties the table, so stale rows are not left under
     * an error message.
     */
    public void setError() {
        lblMessage.setText(languageCentre.getValue(LanguageConstant.ErrorInLoading));
        lblMessage.setIcon(null);
        removeSectorPerTable();
    }

    /**
     * Expects "key=row|row|...|" with ';' between columns. For example,
     * "SectorPerformance=Banks;1,200;ABC;500|Cement;900;XYZ;300|" gives parts[1] with one trailing
     * pipe. Splitting with limit -1 yields three pieces, the last one empty, so two rows are
     * added. Commas are stripped from each cell and every cell goes through Util.format2digit.
     */
    public void fillSectorPerDetail(String result) {

        lblMessage.setText(" ");
        lblMessage.setIcon(null);

        // Returns before the table is cleared, so rows from an earlier load stay under the
        // no-records message.
        if (result.equalsIgnoreCase("No Record(s) found")) {
            lblMessage.setText(" " + languageCentre.getValue(LanguageConstant.NoRecordsFound));
            return;
        }

        sectorPerformanceModel = (DefaultTableModel) table.getModel();
        removeSectorPerTable();
        if (!result.equalsIgnoreCase("No Record(s) found")) {

            // After the '=', rows are separated by '|' and columns by ';'
            String[] parts = result.split("=");
            // A pipe is required at an index above 0; otherwise no rows are added and the label
            // reports the resulting row count.
            if (parts[1].indexOf("|") > 0) {
                String rowData[] = (parts[1]).split("\\|", -1);
                // Stops one short because the trailing '|' leaves an empty last piece.
                for (int rows = 0; rows < rowData.length - 1; rows++) {
                    Vector row = new Vector();
                    String detail[] = rowData[rows].split(";");
                    for (int col = 0; col < detail.length; col++) {
                        row.addElement(Util.format2digit(detail[col].toString().trim().replaceAll("\\,", "")));
                    }
                    sectorPerformanceModel.addRow(row);
                }
            }
        }

        table.setModel(sectorPerformanceModel);
        // The row count is turned into a string, passed through Util.format0digit and followed by
        // the translated word for sectors.
        lblMessage.setText((Util.format0digit(table.getRowCount() + "".trim().replaceAll("\\,", ""))) + " " + languageCentre.getValue(LanguageConstant.Sectors));
        lblMessage.setIcon(null);
        repaint();
    }

    /**
     * Removes row 0 once for each row counted at the start, so no index ever runs past the
     * shrinking model.
     */
    private void removeSectorPerTable() {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        int numrows = model.getRowCount();
        for (int i = 0; i < numrows; i++) {
            model.removeRow(0);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        btnRefresh = new javax.swing.JButton();
        lblMessage = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();

        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {
                    "Sector Name(s)", "Total Volume", "Leader(s)", "Leader(s) Volume"
                }
                ));
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableMouseClicked(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                tableMouseExited(evt);
            }
        });
        table.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tableMouseMoved(evt);
            }
        });
        jScrollPane1.setViewportView(table);

        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/refresh.png"))); // NOI18N
        btnRefresh.setText("Refresh");
        btnRefresh.setName("SectorPerformance -> btnRefresh"); // NOI18N
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        lblMessage.setText(" ");
        lblMessage.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblMessage, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(btnRefresh)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnRefresh)
                    .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE))
                )
        );
    }

    /**
     * Emptying the cache makes getLog fetch again instead of redrawing the old string.
     */
    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        LogsKSE.SectorperformaceData = "";
        getLog();
    }

    /**
     * Uses the hand cursor over the two clickable columns, matched by translated header name. It
     * records the hovered row in render and repaints only when that row changes, not on every
     * mouse move.
     */
    private void tableMouseMoved(java.awt.event.MouseEvent evt) {
        javax.swing.table.TableColumnModel colModel = table.getColumnModel();

        int vColIndex = colModel.getColumnIndexAtX(evt.getX());
        int mColIndex = table.convertColumnIndexToModel(vColIndex);

        if (languageCentre.getValue(LanguageConstant.Leaders).equalsIgnoreCase(table.getColumnName(mColIndex).toString()) || languageCentre.getValue(LanguageConstant.SectorNames).equalsIgnoreCase(table.getColumnName(mColIndex).toString())) {
            table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } else {
            table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        int row = table.rowAtPoint(evt.getPoint());
        if (row != render.getRowNo()) {
            render.setRowNo(row);
            repaint();
        }
    }

    /**
     * Ignores right clicks. A leader click reads the symbol from column 2 of the selected row; in
     * historical mode it opens scrip details, and otherwise it shows the detailed-quote form and
     * adds the symbol with the market that UtilKSE derives from it. A sector-name click sends
     * column 0 to the historical or the live sector combo.
     */
    private void tableMouseClicked(java.awt.event.MouseEvent evt) {

        javax.swing.table.TableColumnModel colModel = table.getColumnModel();

        int vColIndex = colModel.getColumnIndexAtX(evt.getX());
        int mColIndex = table.convertColumnIndexToModel(vColIndex);

        if (languageCentre.getValue(LanguageConstant.Leaders).equalsIgnoreCase(table.getColumnName(mColIndex).toString()) && !SwingUtilities.isRightMouseButton(evt)) {
           

            String sysmbol = table.getValueAt(table.getSelectedRow(), 2).toString();
            if (AppConfig.isHistoricalDataWatch) {
                 mediator.openScripDetails(sysmbol);
            } else {
                 TradeCast.getInstance().ShowDynamicForm(FormName.DetailedQuote, LanguageConstant.DetailedQuote);
                mediator.detailedQuote.AddSymbol(UtilKSE.GetMarketFromsymbol(sysmbol), sysmbol);
                mediator.detailedQuote.setTitle("");
            }
        }

        if (languageCentre.getValue(LanguageConstant.SectorNames).equalsIgnoreCase(table.getColumnName(mColIndex).toString()) && !SwingUtilities.isRightMouseButton(evt)) {
            // Switches the market watch panel to its sector tab before the combo is set.
            mediator.MwPanel.setSecterTabDefault();
            if (AppConfig.isHistoricalDataWatch) {
                mediator.MwPanel.MySectorWatchHistorical.SetSectorComboSelected(table.getValueAt(table.getSelectedRow(), 0).toString());
            } else {
                mediator.MwPanel.MySectorWatch.SetSectorComboSelected(table.getValueAt(table.getSelectedRow(), 0).toString());
            }
        }
    }

    private void tableMouseExited(java.awt.event.MouseEvent evt) {
        // -1 matches no row, which clears the hover row once the pointer leaves the table.
        render.setRowNo(-1);
    }
    private SectorPerformanceCellRender render = new SectorPerformanceCellRender();

    /**
     * White text on alternating shades, with even rows such as row 0 lighter at 127,167,181.
     * Columns 0 and 2 are left-aligned text, and the volume columns 1 and 3 are right-aligned.
     */
    class SectorPerformanceCellRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {
            JLabel cell = (JLabel) super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);

            cell.setForeground(java.awt.Color.WHITE);
            if ((row % 2) == 0) {
                cell.setBackground(new java.awt.Color(127, 167, 181));
            } else {
                cell.setBackground(new java.awt.Color(67, 110, 134));
            }

            if (column == 0) {
                cell.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } else if (column == 1) {
                cell.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } else if (column == 2) {
                cell.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            } else if (column == 3) {
                cell.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            }
            return cell;
        }
    }

    /**
     * Only the button text is set here; the column headers were translated when the model field
     * was built.
     */
    private void setLanguageValues() {
        btnRefresh.setText(languageCentre.getValue(LanguageConstant.Refresh));
    }
    private javax.swing.JButton btnRefresh;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JTable table;
    /**
     * Field initializers run before the constructor body, so the loading icon already exists when
     * the constructor's getLog call shows it.
     */
    private ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));
}
