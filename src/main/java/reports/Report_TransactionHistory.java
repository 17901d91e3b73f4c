package reports;

import javax.swing.table.TableModel;

/**
 * Transaction history of an account between two dates (SC.Trans).
 */
public class Report_TransactionHistory extends Jasper_Report {

    /**
     * Template name and table pass unchanged to the base report.
     */
    public Report_TransactionHistory(String JRXMLFileName, TableModel model) {
        super(JRXMLFileName, model);
    }
}
