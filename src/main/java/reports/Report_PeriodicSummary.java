package reports;

import javax.swing.table.TableModel;

/**
 * Periodic trade summary (windows.periodic and windows.pmex periodic trade summary windows).
 */
public class Report_PeriodicSummary extends Jasper_Report {

    /**
     * Template name and table pass unchanged to the base report.
     */
    public Report_PeriodicSummary(String JRXMLFileName, TableModel model) {
        super(JRXMLFileName, model);
    }
}
