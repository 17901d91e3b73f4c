package reports;

import javax.swing.table.TableModel;

/**
 * Account statement (Logs.PreviousAccountStatement, windows.pmex.PMEX_AccountStatement): voucher rows of the selected account between two dates.
 */
public class Report_AccountStatement extends Jasper_Report {

    /**
     * Hands the template name and table straight to the base report, unchanged.
     */
    public Report_AccountStatement(String JRXMLFileName, TableModel model) {
        super(JRXMLFileName, model);
    }
}
