package reports;

/**
 * Activity log (Logs.ActivityLog); the window hands over its rows as text, in model column order.
 */
public class Report_ActivityLog extends Jasper_Report {

    /**
     * Rows arrive already as text and go to the base unchanged.
     */
    public Report_ActivityLog(String JRXMLFileName, String[][] rows) {
        super(JRXMLFileName, rows);
    }
}
