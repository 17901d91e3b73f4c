package reports;

import javax.swing.table.TableModel;

/**
 * Daily trade report, or blocked profit/loss details (Logs.DailyTradeReport).
 */
public class Report_DailyTradeReport extends Jasper_Report {

    /**
     * One class serves both variants; the template name decides which.
     */
    public Report_DailyTradeReport(String JRXMLFileName, TableModel model) {
        super(JRXMLFileName, model);
    }
}
