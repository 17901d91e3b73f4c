/*
 * Hands the statement table model and template name unchanged to Jasper_Report; it adds no
 * parameters, columns or export of its own.
 */
package reports;

import javax.swing.table.TableModel;

/**
 * Withdrawal / fund transfer statement (Logs.WithdrawStatement, windows.js.JSFundTransferStatement).
 */
public class Report_WithdrawlStatement extends Jasper_Report {

    public Report_WithdrawlStatement(String JRXMLFileName, TableModel model) {
        super(JRXMLFileName, model);
    }
}
