package reports;

import javax.swing.table.TableModel;

/**
 * Periodic trade detail (windows.periodic and windows.pmex periodic trade detail windows).
 */
public class Report_PeriodicDetail extends Jasper_Report {

    /**
     * Template name and table pass unchanged to the base report.
     */
    public Report_PeriodicDetail(String JRXMLFileName, TableModel model) {
        super(JRXMLFileName, model);
    }
}
