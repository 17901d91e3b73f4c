package reports;

import javax.swing.table.TableModel;

/**
 * Order history of an account between two dates (Logs.OrderHistory, Logs.PreviousOrderHistory).
 */
public class Report_OrderHistory extends Jasper_Report {

    /**
     * One class serves both windows; only the template name differs.
     */
    public Report_OrderHistory(String JRXMLFileName, TableModel model) {
        super(JRXMLFileName, model);
    }
}
