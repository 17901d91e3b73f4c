package reports;

import javax.swing.table.TableModel;

/**
 * Collaterals of an account (Exposure collateral tab).
 */
public class Report_Collaterals extends Jasper_Report {

    /**
     * Template name and table pass unchanged to the base report.
     */
    public Report_Collaterals(String JRXMLFileName, TableModel model) {
        super(JRXMLFileName, model);
    }
}
