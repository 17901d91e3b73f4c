package reports;

/**
 * PMEX traded orders (windows.pmex.logs.PMEX_TradedOrder); rows as text.
 */
public class Report_PMEX_TradedOrder extends Jasper_Report {

    /**
     * Rows arrive as text and pass unchanged to the base.
     */
    public Report_PMEX_TradedOrder(String JRXMLFileName, String[][] rows) {
        super(JRXMLFileName, rows);
    }
}
