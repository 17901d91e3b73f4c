/*
 * A Swing panel that shows per-account positions for one scrip, chosen from a sorted,
 * auto-completing combo box, in a sortable table. It also turns the table's model into a Jasper
 * report for printing, saving, PDF, viewing and CSV export. The constructor builds the widgets,
 * fills the scrip list later on the event thread, sets localized texts, and then builds the table
 * over the `rows` and `column` vectors that back the model. Pressing Get clears `rows`, fetches
 * compressed text from the web service on a background thread, and parses one bean per
 * bar-separated piece. `tableDataChange` then redraws the table on the event thread.
 */
package windows;

import Control.JasperFileChooser;
import Control.ReportControlEvent;
import Control.ReportControlListener;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import Utilities.CompressManager;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import kse.gui.bean.ScripWisePositionBean;
import kse.gui.model.ScripWisePositionModel;
import kse.gui.render.ScripWisePositionRender;

import languages.LanguageCentre;
import languages.LanguageConstant;

import reports.Jasper_Report;
import reports.Report_ScripWisePosition;

/**
 * Receives the report control's button events through the `ReportControlListener` callbacks;
 * `this` is registered with `reportControl1` in the constructor.
 */
public class ScripWisePosition extends javax.swing.JPanel implements ReportControlListener {

    /**
     * Kept so that `setScrip` can uninstall the previous auto-complete support before installing a
     * new one on a fresh model.
     */
    private AutoCompleteSupport autoCompleteScrip;
    private AutoCompleteSupport autoCompleteMarket;
    private Mediator mediator = Mediator.getInstance();
    private LanguageCentre languageCentre = new LanguageCentre();
    private Vector<String> column = new Vector<String>();
    /**
     * `loadData` clears and refills this same vector, then fires a data change on the model; the
     * model is never handed a new list.
     */
    private Vector<ScripWisePositionBean> rows = new Vector<ScripWisePositionBean>();
    private ScripWisePositionModel model = null;
    private ScripWisePositionRender render = null;
    /**
     * Template name given to each `Report_ScripWisePosition` built by the report callbacks.
     */
    private final String JRXMLFileName = "ScripWisePosition.jrxml";
    /**
     * Creates new form ScripWisePosition
     */
    public ScripWisePosition() {
        // Must run first, since every later step uses the widgets it creates.
        initComponents();

        // Only queues the fill on the event thread, so `cbScrip` may still be empty when the
        // constructor returns.
        setScrip();
        setLanguageValues();
        // Appends the headers to `column`; a second call would add all eight again.
        initTable();

        // Registers this panel for the report control's events and turns on its extra export
        // button used by `ReportControl_CustomExport`.
        reportControl1.addListener(this);
        reportControl1.ShowCustomExportButton();
        mediator.setScripWisePosition(this);


    }

    /**
     * Rebuilds the combo box from the keys of `LogCommon.SymbolAndSymbolName`; runs on the event
     * thread because GlazedLists auto-complete support must be installed there.
     */
    private void setScrip() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without this, a repeated call would stack a second auto-complete support on
                    // the same combo box.
                    if (autoCompleteScrip != null) {
                        if (autoCompleteScrip.isInstalled()) {
                            autoCompleteScrip.uninstall();
                        }
                    }
                    // Raw `Vector` sorted in natural order, for example keys `ZED`, `ABC` become
                    // `ABC`, `ZED`.
                    Vector AllScrip = new Vector(LogCommon.SymbolAndSymbolName.keySet());
                    Collections.sort(AllScrip);
                    cbScrip.setModel(new javax.swing.DefaultComboBoxModel(AllScrip));
                    autoCompleteScrip = AutoCompleteSupport.install(cbScrip, GlazedLists.eventListOf(AllScrip.toArray()));
                    // With an empty map, `setSelectedIndex(0)` throws `IllegalArgumentException`,
                    // which the catch below logs.
                    cbScrip.setSelectedIndex(0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mediator.WriteExceptionInClientMachine(ex);
                }
            }
        });
    }

    /**
     * Builds the eight headers in the order given here, wraps them and `rows` in the model, and
     * then installs the renderer. The renderer step must follow `setModel`, because the table's
     * columns are created from the model.
     */
    private void initTable() {
        column.add(languageCentre.getValue("Account"));
        column.add(languageCentre.getValue(LanguageConstant.TotalVolume));
        column.add(languageCentre.getValue(LanguageConstant.OpenVolume));
        column.add(languageCentre.getValue(LanguageConstant.OpenAveragePrice));
        column.add(languageCentre.getValue(LanguageConstant.OpenWorth));
        column.add(languageCentre.getValue(LanguageConstant.CollateralVolume));
        column.add(languageCentre.getValue(LanguageConstant.CollateralAveragePrice));
        column.add(languageCentre.getValue(LanguageConstant.CollateralWorth));
        model = new ScripWisePositionModel(rows, column);
        table.setModel(model);
        table.setColumnControlVisible(true);
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        table.setSortable(true);
        table.getTableHeader().setReorderingAllowed(true);
        ((JLabel) (table.getTableHeader().getDefaultRenderer())).setHorizontalAlignment(SwingConstants.CENTER);
        // Fires on the still-empty `rows`, so the table starts blank.
        tableDataChange();
        setRender();
    }

    /**
     * One shared renderer instance is set on every column present now; columns created by a later
     * model change would not get it.
     */
    private void setRender() {
        render = new ScripWisePositionRender();
        for (int i = 0; i < table.getColumnCount(); i++) {
            table.getColumn(i).setCellRenderer(render);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        table = new org.jdesktop.swingx.JXTable();
        lblScrip = new javax.swing.JLabel();
        cbScrip = new javax.swing.JComboBox<>();
        btnGet = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        lblMessage = new javax.swing.JLabel();
        reportControl1 = new Control.ReportControl();

        // Placeholder model, replaced in `initTable`.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(table);

        lblScrip.setText("Scrip");

        // If the image is missing from the classpath, `getResource` returns null and the
        // `ImageIcon` constructor throws.
        btnGet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/get.png"))); // NOI18N
        btnGet.setText("Get");
        btnGet.setName("ScripWisePosition -> btnGet"); // NOI18N
        btnGet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGetActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addComponent(lblMessage, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(140, 140, 140)
                        .addComponent(lblScrip, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbScrip, javax.swing.GroupLayout.PREFERRED_SIZE, 106, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnGet)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 60, Short.MAX_VALUE)
                        .addComponent(reportControl1, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(7, 7, 7)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblScrip, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(cbScrip, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnGet))))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(reportControl1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnGetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGetActionPerformed
        loadData();
    }//GEN-LAST:event_btnGetActionPerformed

    /**
     * Replaces the hard-coded generated texts with the language centre's values.
     */
    private void setLanguageValues() {
        lblScrip.setText(languageCentre.getValue(LanguageConstant.Scrip));
        btnGet.setText(languageCentre.getValue(LanguageConstant.Get));

    }

    /**
     * Runs on the event thread: it disables Get, empties the table and shows a loading message
     * before starting the worker thread. Button state is restored in `finally`, so overlapping
     * fetches cannot be started from this button.
     */
    private void loadData() {
        btnGet.setEnabled(false);
        rows.clear();
        tableDataChange();
        Util.setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Sends the user id, the fixed key `ScripWisePosition=` and the market/scrip
                    // string, then unzips the returned bytes to text.
                    byte[] da = WebService.getInstance().getPort().getCompressedData(LogCommon.UserID, "ScripWisePosition=", getMarketAndScrip());
                    String data = CompressManager.unzipStringFromBytes(da);
                    mediator.println("ScripWisePosition = " + data);
                    // Needs a bar after the first character: text with no bar, or text starting
                    // with a bar, is reported as no records.
                    if (data.indexOf("|") > 0) {
                        // The `-1` limit keeps trailing empty pieces, and the loop stops one short
                        // of the end, so text after the last bar is never parsed. For example,
                        // `A|B|` splits into `A`, `B` and an empty string, which yields two beans.
                        String rows_data[] = data.split("\\|", -1);
                        for (int i = 0; i < rows_data.length - 1; i++) {
                            String row_data = rows_data[i];
                            ScripWisePositionBean bean = ScripWisePositionBean.parse(row_data);
                            rows.add(bean);
                        }
                        // Because a bar was found there are at least two pieces, so at least one
                        // bean was added before this check.
                        if (rows.size() == 1) {
                            Util.setMessage(lblMessage, MessageType.Information, "1 " + languageCentre.getValue(LanguageConstant.RecordFound));
                        } else if (rows.size() > 1) {
                            // The count is formatted with no decimal digits before the localized
                            // plural text is appended.
                            Util.setMessage(lblMessage, MessageType.Information, Util.format0digit(rows.size() + "") + " " + languageCentre.getValue(LanguageConstant.RecordsFound));
                        }

                    } else {
                        Util.setMessage(lblMessage, MessageType.Information, languageCentre.getValue(LanguageConstant.NoRecordsFound));

                    }
                    // Called from the worker thread, so the refresh is queued onto the event
                    // thread.
                    tableDataChange();
                } catch (Exception ex) {
                    // Any failure in fetching, unzipping or parsing shows the error message; beans
                    // parsed before the failure stay in `rows`.
                    Util.setMessage(lblMessage, MessageType.Error, languageCentre.getValue(LanguageConstant.ErrorInLoading));
                    mediator.WriteExceptionInClientMachine(ex);
                    ex.printStackTrace();
                } finally {
                    // Re-enabled on the event thread whether the fetch succeeded or failed.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            btnGet.setEnabled(true);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Performs the refresh directly when already on the event thread, otherwise queues it there.
     * `packAll` resizes every column to fit the new content after the model fires.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            model.fireTableDataChanged();
            table.addNotify();
            table.repaint();
            table.packAll();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    model.fireTableDataChanged();
                    table.addNotify();
                    table.repaint();
                    table.packAll();
                }
            });
        }
    }

    /**
     * Market prefix is fixed; the scrip `ABC` gives `REG:ABC`, and no selection gives `REG:`.
     */
    private String getMarketAndScrip() {
        return "REG:" + getScrip();
    }

    /**
     * Returns an empty string for a null or whitespace-only selection; otherwise it returns the
     * selection text untrimmed.
     */
    private String getScrip() {
        String scrip = "";
        if (cbScrip.getSelectedItem() != null) {
            if (!cbScrip.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
                scrip = cbScrip.getSelectedItem().toString();
            }
        }

        return scrip;
    }

    @Override
    public void ReportControl_Print(ReportControlEvent e) {
        Jasper_Report Report = new Report_ScripWisePosition(JRXMLFileName, table.getModel());
        SetParameter(Report);

        if (!Report.isHasPage()) {
            return;
        }

        Report.PrintReport();
    }

    @Override
    public void ReportControl_Save(ReportControlEvent e) {
        Jasper_Report Report = new Report_ScripWisePosition(JRXMLFileName, table.getModel());
        SetParameter(Report);

        if (!Report.isHasPage()) {
            return;
        }

        JasperFileChooser fc = new JasperFileChooser(new File(""));

        fc.setSelectedFile(new File((languageCentre.getValue(LanguageConstant.TradeLog) + "-" + MyTime.getInstance().getDate())));
        fc.addAllJasperChoosableFileFilter();

        // Hides the all-files filter, so the chosen filter supplies the extension appended below.
        fc.setAcceptAllFileFilterUsed(false);
        fc.showSaveDialog(this);

        if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
            boolean result = Report.Export(FileName);
            if (!result) {
                JOptionPane.showMessageDialog(null, languageCentre.getValue(LanguageConstant.ErrorInSavingFile));
            }
        }
    }

    @Override
    public void ReportControl_Pdf(ReportControlEvent e) {

        Jasper_Report Report = new Report_ScripWisePosition(JRXMLFileName, table.getModel());
        SetParameter(Report);

        if (!Report.isHasPage()) {
            return;
        }

        JasperFileChooser fc = new JasperFileChooser(new File(""));

        fc.setSelectedFile(new File((languageCentre.getValue(LanguageConstant.TradeLog) + "-" + MyTime.getInstance().getDate())));
        fc.addPdfFileFilter();

        fc.showSaveDialog(this);

        if (fc.getSelectedFile() != null) {
            // Double quotes are stripped from the path before the extension is added.
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = Report.ExportToPdf(FileName);

            if (result) {
                int Option = JOptionPane.showConfirmDialog(null, languageCentre.getValue(LanguageConstant.TradeLogReportCreatedDoYouWantToOpenIt), "PDF", JOptionPane.YES_NO_OPTION);

                if (Option == JOptionPane.YES_OPTION) {
                    try {
                        // Opens the PDF through the Windows `rundll32` URL handler; a failure to
                        // launch is silently ignored.
                        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + FileName);
                    } catch (IOException e1) {
                    }
                }
            } else {
                JOptionPane.showMessageDialog(null, languageCentre.getValue(LanguageConstant.ErrorInCreatingPDFfile));
            }
        }
    }

    @Override
    public void ReportControl_View(ReportControlEvent e) {
        Jasper_Report Report = new Report_ScripWisePosition(JRXMLFileName, table.getModel());
        SetParameter(Report);

        if (!Report.isHasPage()) {
            return;
        }

        Report.generateReport();
    }

    @Override
    public void ReportControl_CustomExport(ReportControlEvent e) {
        try {
            Jasper_Report Report = new Report_ScripWisePosition(JRXMLFileName, table.getModel());
            if (!Report.isHasPage()) {
                return;
            }
            JasperFileChooser fc = new JasperFileChooser(new File(""));
            fc.setSelectedFile(new File(languageCentre.getValue(LanguageConstant.ScripWisePosition) + "-" + MyTime.getInstance().getDate()));
            fc.addCSVFileFilter();
            fc.showSaveDialog(this);
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            try {
                Report.CustomExport(FileName, table.getModel());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Supplies `PrintDate` and `Scrip` to the report; a null combo selection makes `toString`
     * throw here.
     */
    private void SetParameter(Jasper_Report Report) {
        Map param = new HashMap();
        param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());
        param.put("Scrip", cbScrip.getSelectedItem().toString());
        Report.SetParameter(param);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnGet;
    private javax.swing.JComboBox<String> cbScrip;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JLabel lblScrip;
    private Control.ReportControl reportControl1;
    /**
     * `JXTable` is used for its column control, sorting and `packAll` support.
     */
    private org.jdesktop.swingx.JXTable table;
    // End of variables declaration//GEN-END:variables
}
