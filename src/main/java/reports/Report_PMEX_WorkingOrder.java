package reports;

/**
 * PMEX working orders (windows.pmex.logs.PMEX_WorkingOrder); rows as text.
 */
public class Report_PMEX_WorkingOrder extends Jasper_Report {

    /**
     * Rows arrive as text and pass unchanged to the base.
     */
    public Report_PMEX_WorkingOrder(String JRXMLFileName, String[][] rows) {
        super(JRXMLFileName, rows);
    }
}
