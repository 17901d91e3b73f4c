package reports;

import javax.swing.table.TableModel;

/**
 * Custody net shares of an account (windows.js.CustodyNetShares).
 */
public class Report_CustodyNetShares extends Jasper_Report {

    /**
     * Template name and table pass unchanged to the base report.
     */
    public Report_CustodyNetShares(String JRXMLFileName, TableModel model) {
        super(JRXMLFileName, model);
    }
}
