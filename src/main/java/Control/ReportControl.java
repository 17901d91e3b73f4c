/*
 * A Swing toolbar panel with save, PDF, print, preview and CSV-export buttons that turns each
 * click into a ReportControlEvent sent to every registered ReportControlListener. A click goes
 * from its button handler through MyAction and MyMethod, which map an ActionType to one of five
 * fire methods that each loop over _listeners. LoadJar can run before that path: it asks CheckJar
 * about six library jars, downloads the missing ones once the user agrees, and dispatches the
 * action either itself after a one-second delay when all are cached or through
 * LoadReportAfterDownload. The static fields ActionBeforeLoading, LoadingInProgress and
 * FirstTimeCheck are shared by every instance.
 */
package Control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class ReportControl extends JPanel {

    /**
     * Replaced by a new CheckJar on each LoadJar call and set to null when the user declines the
     * download.
     */
    private CheckJar cj;

    /**
     * Supplies the localised tooltip texts that setLanguageValues applies.
     */
    private LanguageCentre languageCentre = new LanguageCentre();

    /** Creates new form ReportControl */
    public ReportControl() {
        initComponents();
        // The CSV export button starts hidden, and only ShowCustomExportButton makes it visible.
        btnCustomExport.setVisible(false);
        // Must run after initComponents so the buttons exist; it overwrites the English tooltips
        // set there.
        setLanguageValues();
    }

    /**
     * Builds one event with this panel as source and hands that same object to each listener in
     * the order they were added. Print, View, GeneratePDF and CustomExport follow the same
     * pattern, each calling its own callback.
     */
    private void Save() {
        ReportControlEvent event = new ReportControlEvent(this);
        Iterator listeners = _listeners.iterator();
        while (listeners.hasNext()) {
            ((ReportControlListener) listeners.next()).ReportControl_Save(event);
        }
    }

    private void Print() {
        ReportControlEvent event = new ReportControlEvent(this);
        Iterator listeners = _listeners.iterator();
        while (listeners.hasNext()) {
            ((ReportControlListener) listeners.next()).ReportControl_Print(event);
        }
    }

    private void View() {
        ReportControlEvent event = new ReportControlEvent(this);
        Iterator listeners = _listeners.iterator();
        while (listeners.hasNext()) {
            ((ReportControlListener) listeners.next()).ReportControl_View(event);
        }
    }

    private void GeneratePDF() {
        ReportControlEvent event = new ReportControlEvent(this);
        Iterator listeners = _listeners.iterator();
        while (listeners.hasNext()) {
            ((ReportControlListener) listeners.next()).ReportControl_Pdf(event);
        }
    }

    private void CustomExport() {
        ReportControlEvent event = new ReportControlEvent(this);
        Iterator listeners = _listeners.iterator();
        while (listeners.hasNext()) {
            ((ReportControlListener) listeners.next()).ReportControl_CustomExport(event);
        }
    }

    /**
     * Dispatches on the ActionType, and a null value fires nothing. Besides MyAction, the delayed
     * thread in LoadJar and LoadReportAfterDownload call this directly.
     */
    private void MyMethod(ActionType AT) {
        if (AT == ActionType.View) {
            View();
        } else if (AT == ActionType.Pdf) {
            GeneratePDF();
        } else if (AT == ActionType.Print) {
            Print();
        } else if (AT == ActionType.Save) {
            Save();
        } else if (AT == ActionType.CustomExport) {
            CustomExport();
        }
    }

    /**
     * Entry point for button clicks; it adds no step before MyMethod.
     */
    private void MyAction(ActionType AT) {
        MyMethod(AT);
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    private void initComponents() {

        jToolBar1 = new JToolBar();
        btnSave = new JButton();
        btnPdf = new JButton();
        btnPrint = new JButton();
        btnView = new JButton();
        btnCustomExport = new JButton();

        // The toolbar cannot be dragged off the panel, and its buttons highlight on hover.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        // Icons are loaded as classpath resources under /Images, so each image must be packaged
        // with the application.
        btnSave.setIcon(new ImageIcon(getClass().getResource("/Images/save.png"))); // NOI18N
        // This English tooltip is replaced by setLanguageValues at the end of construction.
        btnSave.setToolTipText("Save");
        btnSave.setFocusable(false);
        btnSave.setHorizontalTextPosition(SwingConstants.CENTER);
        // The name gives the component an identifier that can be read back through getName.
        btnSave.setName("ReportControl -> btnSave");
        btnSave.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Each button's listener forwards to its own handler, which picks the matching ActionType.
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jToolBar1.add(btnSave);

        btnPdf.setIcon(new ImageIcon(getClass().getResource("/Images/pdf.png"))); // NOI18N
        btnPdf.setToolTipText("Export to PDF");
        btnPdf.setFocusable(false);
        btnPdf.setHorizontalTextPosition(SwingConstants.CENTER);
        btnPdf.setName("ReportControl -> btnPdf");
        btnPdf.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnPdf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPdfActionPerformed(evt);
            }
        });
        jToolBar1.add(btnPdf);

        btnPrint.setIcon(new ImageIcon(getClass().getResource("/Images/print.png"))); // NOI18N
        btnPrint.setToolTipText("Print");
        btnPrint.setFocusable(false);
        btnPrint.setHorizontalTextPosition(SwingConstants.CENTER);
        btnPrint.setName("ReportControl -> btnPrint");
        btnPrint.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrintActionPerformed(evt);
            }
        });
        jToolBar1.add(btnPrint);

        btnView.setIcon(new ImageIcon(getClass().getResource("/Images/view.png"))); // NOI18N
        btnView.setToolTipText("Print Preview");
        btnView.setFocusable(false);
        btnView.setHorizontalTextPosition(SwingConstants.CENTER);
        btnView.setName("ReportControl -> btnView");
        btnView.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnViewActionPerformed(evt);
            }
        });
        jToolBar1.add(btnView);

        btnCustomExport.setIcon(new ImageIcon(getClass().getResource("/Images/xls.png"))); // NOI18N
        btnCustomExport.setToolTipText("Custom Export to CSV");
        btnCustomExport.setFocusable(false);
        btnCustomExport.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCustomExport.setName("ReportControl -> btnCustomExport");
        btnCustomExport.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCustomExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCustomExportActionPerformed(evt);
            }
        });
        jToolBar1.add(btnCustomExport);

        // The panel holds only the toolbar, at its preferred width and a fixed height of 23
        // pixels.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
        );
    }

    /**
     * Click handlers ignore the event object and only choose an ActionType, which must match the
     * button each one is wired to in initComponents.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {

        MyAction(ActionType.Save);

    }

    private void btnPrintActionPerformed(ActionEvent evt) {
        MyAction(ActionType.Print);
    }

    private void btnPdfActionPerformed(ActionEvent evt) {
        MyAction(ActionType.Pdf);
    }

    private void btnViewActionPerformed(ActionEvent evt) {
        MyAction(ActionType.View);
    }

    private void btnCustomExportActionPerformed(ActionEvent evt) {
        MyAction(ActionType.CustomExport);
    }

    // Variables declaration
    private JButton btnCustomExport;
    private JButton btnPdf;
    private JButton btnPrint;
    private JButton btnSave;
    private JButton btnView;
    private JToolBar jToolBar1;
    // End of variables declaration
    static boolean LoadingInProgress = false;
    /**
     * Set to false when the user declines the download in LoadJar, and nothing in this class sets
     * it back to true.
     */
    public boolean RunReport = true;

    /**
     * Reveals the CSV export button that the constructor hid.
     */
    public void ShowCustomExportButton() {
        btnCustomExport.setVisible(true);
    }
    /**
     * Raw list that the fire methods cast element by element to ReportControlListener. A listener
     * added twice receives each event twice, and removeListener drops one occurrence.
     */
    private List _listeners = new ArrayList();

    /**
     * Synchronized on this panel, as are removeListener and CountListener.
     */
    public synchronized void addListener(ReportControlListener l) {
        _listeners.add(l);
    }

    public synchronized void removeListener(ReportControlListener l) {
        _listeners.remove(l);
    }

    public synchronized int CountListener() {
        return _listeners.size();
    }
    /**
     * Cleared by LoadJar whenever it starts a download.
     */
    public static boolean FirstTimeCheck = true;

    /**
     * Sorts six required jar names into a missing list (Jar) and a present list (FoundJar), then
     * loads them. Example: if all six exist, Jar is empty, no dialog appears, LoadFromCache is
     * set, the found jars go to DownloadJar and a background thread runs AT after one second. If
     * some jars are missing and the user picks Sure, AT is stored for LoadReportAfterDownload
     * instead.
     */
    public void LoadJar(final ActionType AT) {
        try {
            // The checker is bound to this panel and is rebuilt on every call.
            cj = new CheckJar(this);

            ArrayList<String> Jar = new ArrayList<String>();
            ArrayList<String> FoundJar = new ArrayList<String>();
            String JarName = "jasperreports-3.7.1.jar";

            // Each jar lands in exactly one of the two lists, so their sizes always add up to six.
            if (!cj.isExist(JarName)) {
                Jar.add(JarName);
            } else {
                FoundJar.add(JarName);
            }
            JarName = "commons-collections-3.2.1.jar";
            if (!cj.isExist(JarName)) {
                Jar.add(JarName);
            } else {
                FoundJar.add(JarName);
            }
            JarName = "commons-beanutils-1.8.0.jar";
            if (!cj.isExist(JarName)) {
                Jar.add(JarName);
            } else {
                FoundJar.add(JarName);
            }

            JarName = "commons-digester-1.7.jar";
            if (!cj.isExist(JarName)) {
                Jar.add(JarName);
            } else {
                FoundJar.add(JarName);
            }

            JarName = "groovy-all-1.5.5.jar";
            if (!cj.isExist(JarName)) {
                Jar.add(JarName);
            } else {
                FoundJar.add(JarName);
            }

            JarName = "iText-2.1.7.jar";
            if (!cj.isExist(JarName)) {
                Jar.add(JarName);
            } else {
                FoundJar.add(JarName);
            }

            if (Jar.size() > 0) {

                // Option 0 is Sure. Closing the dialog returns a negative value, which falls into
                // the decline branch.
                Object[] options = new Object[]{"Sure", "Not now"};
                int i = JOptionPane.showOptionDialog(null,
                        "The system will download necessary files to complete your request!",
                        "Confirmation",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.INFORMATION_MESSAGE,
                        null,
                        options,
                        options[0]);
                if (i == 0) {
                    // Stores the action statically so LoadReportAfterDownload can replay it after
                    // the download.
                    ActionBeforeLoading = AT;
                    LoadingInProgress = true;
                    cj.DownloadJar(Jar);
                    FirstTimeCheck = false;
                } else {
                    cj = null;
                    RunReport = false;
                }

            }

            if (FoundJar.size() > 0) {
                // The checker is told to load from cache only when nothing is missing.
                if (Jar.size() < 1) {
                    cj.LoadFromCache = true;
                }
                LoadingInProgress = true;
                cj.DownloadJar(FoundJar);
                FirstTimeCheck = false;
                if (Jar.size() < 1) {
                    // Everything is cached: run the action shortly after loading
                    new Thread(new Runnable() {

                        public void run() {
                            try {
                                // Waits one second before dispatching; an interrupt only ends the
                                // wait early.
                                Thread.sleep(1000);
                            } catch (InterruptedException ex) {
                            }
                            // Runs on this background thread rather than the Swing event thread,
                            // so listeners receive the event off the event dispatch thread.
                            MyMethod(AT);
                            // The flag is cleared only after every listener has returned.
                            LoadingInProgress = false;

                        }
                    },
                            "Report Control").start();

                }
            }

        } catch (Exception ex) {
            // Errors from the checks, the dialog or the download are printed and not rethrown, so
            // the caller sees no failure.
            ex.printStackTrace();
        }

    }
    /**
     * Shared by all instances and set only when a download is accepted. It is never cleared here,
     * so each later LoadReportAfterDownload replays the last stored action.
     */
    static ActionType ActionBeforeLoading;

    /**
     * Clears the loading flag and dispatches the stored action. If no download was ever accepted,
     * only the flag changes.
     */
    public void LoadReportAfterDownload() {
        LoadingInProgress = false;
        if (ActionBeforeLoading != null) {
            MyMethod(ActionBeforeLoading);
        }
    }

    /**
     * The five toolbar actions, each matching one listener callback.
     */
    public static enum ActionType {

        View,
        Print,
        Save,
        Pdf,
        CustomExport;
    }

    /**
     * Each tooltip is looked up in LanguageCentre by its LanguageConstant key.
     */
    private void setLanguageValues() {
        btnSave.setToolTipText(languageCentre.getValue(LanguageConstant.Save));
        btnPdf.setToolTipText(languageCentre.getValue(LanguageConstant.ExportToPDF));
        btnPrint.setToolTipText(languageCentre.getValue(LanguageConstant.Print));
        btnView.setToolTipText(languageCentre.getValue(LanguageConstant.PrintPreview));
        btnCustomExport.setToolTipText(languageCentre.getValue(LanguageConstant.CustomExportToCSV));
    }
}
