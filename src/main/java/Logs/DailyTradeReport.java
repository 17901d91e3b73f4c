/*
 * Shows a read-only table of daily trade records in a panel and lets the user refresh it or turn
 * it into a Jasper report. The constructor registers the panel with the shared Mediator, installs
 * a six-column model and a hover-highlighting renderer, and starts loading through getLog. getLog
 * runs a LoadLogs job for the DAILYREPORT= key on its own named thread and shows a loading label.
 * The public fillDailyReportDetail and setError methods take the outcome, either parsing delimited
 * text into rows or clearing the table with an error message. Each ReportControl listener method
 * builds a report from whatever rows the table currently holds.
 */
package Logs;

import Control.JasperFileChooser;
import Control.ReportControl;
import Control.ReportControlEvent;
import Control.ReportControlListener;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import RalviNia.DailyReportCellRenderer;

import Utilities.LoadLogs;
import Utilities.ThreadWithName;

import common.gui.util.AppConfig;
import common.gui.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import languages.LanguageCentre;
import languages.LanguageConstant;

import reports.Jasper_Report;
import reports.Report_DailyTradeReport;

public class DailyTradeReport extends javax.swing.JPanel implements ReportControlListener {

    Mediator mediator = Mediator.getInstance();
    /**
     * Six columns, including Profit / Loss, unlike the five-column placeholder model from
     * initComponents. Every cell is read-only.
     */
    DefaultTableModel dailyReportModel = new DefaultTableModel(new Object[][]{}, new String[]{"Name", "Account Code", "Scrip", "Volume", "Price (Rs.)", "Profit / Loss"}) {

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;//Disallow the editing of any cell
        }
    };
    /**
     * Number of rows with a non-blank first cell in the last parsed result, shown in the message
     * label.
     */
    private int rowCount = 0;
    private ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));
    /**
     * Shared with the mouse handlers, which store the hovered row in it so that row can be
     * highlighted.
     */
    private DailyReportCellRenderer render = new DailyReportCellRenderer();
    private LanguageCentre languageCentre = new LanguageCentre();

    public DailyTradeReport() {

        initComponents();
        // Registers this panel with the singleton Mediator before the load starts.
        mediator.setDailyTradeReport(this);
        // Swaps in the six-column model in place of the placeholder set in initComponents. The
        // width and renderer settings below apply to it.
        table.setModel(dailyReportModel);
        JTableHeader header;
        header = table.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        table.setDefaultRenderer(Object.class, render);
        table.getColumnModel().getColumn(0).setPreferredWidth(270);
        table.getTableHeader().setReorderingAllowed(false);
        table.setRowHeight(AppConfig.rowHeight);
        getLog();
        reportControl1.addListener(this);
    }

    /**
     * Starts the load on a new named thread and returns at once, showing a loading text and
     * animated icon. The label stays that way until fillDailyReportDetail or setError replaces it.
     * Each refresh click calls this again and starts another thread.
     */
    public void getLog() {
        LoadLogs DailyRpt = new LoadLogs("DAILYREPORT=", true);
        new ThreadWithName(DailyRpt, "DAILYREPORT").start();
        lblMessages.setText(languageCentre.getValue(LanguageConstant.Loading));
        lblMessages.setIcon(loaderIcon);
    }

    /**
     * Parses text of the form key=row|row|... in which each row holds ';'-separated cells. For
     * example, DAILYREPORT=A;1;X;10;5;2|;;;;;3| gives two rows, but rowCount is 1 because the
     * second row's first cell is blank. Text with no '=' after position 0 is shown as the message
     * instead. If the part after '=' has no '|' past its start, the table is left empty.
     */
    public void fillDailyReportDetail(String result) {

        lblMessages.setText(" ");
        lblMessages.setIcon(null);
        rowCount = 0;
        dailyReportModel = (DefaultTableModel) table.getModel();
        removeDailyReportTable();
        if (result.indexOf("=") > 0) {
            // Splitting on every '=' means only the text between the first and second '=' is read
            // as rows.
            String parts[] = result.split("=", -1);
            if (parts[1].indexOf("|") > 0) {
                String rowTexts[] = parts[1].split("\\|", -1);
                // Stops before the last piece, which is whatever follows the final '|' and is
                // empty when every row ends with '|'.
                for (int rows = 0; rows < rowTexts.length - 1; rows++) {
                    Vector row = new Vector();
                    // Without a limit, split drops trailing empty cells, so such a row has fewer
                    // cells than columns and the remaining columns stay empty.
                    String cells[] = rowTexts[rows].split(";");
                    // Rows with a blank first cell are still added but are not counted.
                    if (!(cells[0].trim().equalsIgnoreCase(""))) {
                        rowCount++;
                    }
                    for (int col = 0; col < cells.length; col++) {
                        row.addElement(cells[col]);
                    }
                    dailyReportModel.addRow(row);
                }

                table.setModel(dailyReportModel);
                // The trim and replace act on an empty string, so the text passed is just
                // rowCount, followed by the Record(s) label.
                lblMessages.setText(Util.format0digit(rowCount + "".trim().replaceAll("\\,", "")) + " Record(s) ");
                repaint();
            }
        } else {
            lblMessages.setText(result);
        }
        // Runs on every path, so the table repaints even when the message branch left it empty.
        tableDataChange();
    }

    /**
     * Repaints the table on the Swing event thread, directly when already on it and otherwise
     * through invokeLater. It raises no model change event itself.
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
     * Removes index 0 once for each row counted at the start. This empties the table, because each
     * removal shifts the remaining rows up.
     */
    private void removeDailyReportTable() {

        DefaultTableModel model = (DefaultTableModel) table.getModel();
        int numrows = model.getRowCount();
        for (int i = 0; i < numrows; i++) {
            model.removeRow(0);
        }
    }

    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        lblMessages = new javax.swing.JLabel();
        btnRefresh = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        reportControl1 = new Control.ReportControl();

        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "Name", "Account Code", "Scrip", "Volume", "Price (Rs.)"
                }));
        table.addMouseListener(new java.awt.event.MouseAdapter() {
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

        lblMessages.setText(" ");

        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/refresh.png"))); // NOI18N
        btnRefresh.setText("Refresh");
        btnRefresh.setName("DailyTradeReport -> btnRefresh");
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(lblMessages, javax.swing.GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE)
                .addGap(20, 20, 20)
                .addComponent(btnRefresh))
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 196, Short.MAX_VALUE)
                .addComponent(reportControl1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addComponent(reportControl1, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lblMessages)
                .addComponent(btnRefresh)))
                );
    }

    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        getLog();
    }

    /**
     * Clears the hover row so no row stays highlighted after the pointer leaves.
     */
    private void tableMouseExited(java.awt.event.MouseEvent evt) {
        render.setRowNo(-1);
    }

    /**
     * rowAtPoint returns -1 below the last row. The renderer's stored row changes, and a repaint
     * happens, only when the hovered row differs, which avoids a repaint on every mouse move.
     */
    private void tableMouseMoved(java.awt.event.MouseEvent evt) {
        int row = table.rowAtPoint(evt.getPoint());
        if (row != render.getRowNo()) {
            render.setRowNo(row);
            repaint();
        }
    }
    private javax.swing.JButton btnRefresh;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblMessages;
    private ReportControl reportControl1;
    private javax.swing.JTable table;

    /**
     * Report layout file used by every print and export path below.
     */
    public String JRXMLFileName = "DailyTradeReport.jrxml";

    /**
     * Each report action builds a fresh report from the table's current model and parameters, and
     * returns without output when the report has no pages.
     */
    public void ReportControl_Print(ReportControlEvent e) {
        Jasper_Report Report = new Report_DailyTradeReport(JRXMLFileName, table.getModel());
        SetParamenters(Report);
        if (!Report.isHasPage()) {
            return;
        }
        Report.PrintReport();
    }

    public void ReportControl_Save(ReportControlEvent e) {
        Jasper_Report Report = new Report_DailyTradeReport(JRXMLFileName, table.getModel());
        SetParamenters(Report);
        if (!Report.isHasPage()) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        // The default file name is the report title, a hyphen and the current date. The extension
        // chosen in the dialog is appended afterwards.
        fc.setSelectedFile(new File(getReportTitle() + "-" + MyTime.getInstance().getDate()));
        fc.addAllJasperChoosableFileFilter();
        fc.setAcceptAllFileFilterUsed(false);
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
            boolean result = Report.Export(FileName);
            if (result == false) {
                JOptionPane.showMessageDialog(null, "Error in saving file.");
            }
        }
    }

    public void ReportControl_Pdf(ReportControlEvent e) {
        Jasper_Report Report = new Report_DailyTradeReport(JRXMLFileName, table.getModel());
        SetParamenters(Report);
        if (!Report.isHasPage()) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File(getReportTitle() + "-" + MyTime.getInstance().getDate()));
        fc.addPdfFileFilter();
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            // Double quotes are stripped from the path before the extension is added.
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = Report.ExportToPdf(FileName);
            if (result == true) {
                int Option = JOptionPane.showConfirmDialog(null, getReportTitle() + " created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                if (Option == JOptionPane.YES_OPTION) {
                    try {
                        // Hands the file to rundll32 with url.dll's FileProtocolHandler, which
                        // opens it in the program the Windows shell associates with it. An
                        // IOException from the launch is ignored.
                        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + FileName);
                    } catch (IOException io) {
                    }
                }
            }
        }
    }

    public void ReportControl_View(ReportControlEvent e) {
        Jasper_Report Report = new Report_DailyTradeReport(JRXMLFileName, table.getModel());
        SetParamenters(Report);
        if (!Report.isHasPage()) {
            return;
        }
        Report.generateReport();
    }

    public void ReportControl_CustomExport(ReportControlEvent e) {
        // Custom export is not offered by this panel and throws if invoked.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Sets the two parameters every report here receives: the print time stamp from MyTime and the
     * title from getReportTitle.
     */
    private void SetParamenters(Jasper_Report Report) {
        Map param = new HashMap();
        param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());
        param.put("ReportTitle", getReportTitle());
        Report.SetParameter(param);
    }

    /**
     * The exception is not inspected. The user sees only a generic message with the report title,
     * and the table is cleared and repainted.
     */
    public void setError(Exception ex) {
        lblMessages.setIcon(null);
        lblMessages.setText("Error in loading " + getReportTitle());
        removeDailyReportTable();
        tableDataChange();
    }

    /**
     * One configured house name, compared ignoring case, gets a different title, and every other
     * house gets Daily Trade Report. The title feeds both the report parameter and the default
     * file names.
     */
    private Object getReportTitle() {
        return (AppConfig.houseName.equalsIgnoreCase("JSGCL") ? "Blocked Profit Loss Details" : "Daily Trade Report");
    }
}
