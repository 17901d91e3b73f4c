package reports;

/**
 * PMEX order activity (windows.pmex.logs.PMEX_OrderActivity); rows as text.
 */
public class Report_PMEX_OrderActivity extends Jasper_Report {

    /**
     * Rows arrive as text and pass unchanged to the base.
     */
    public Report_PMEX_OrderActivity(String JRXMLFileName, String[][] rows) {
        super(JRXMLFileName, rows);
    }
}
