package reports;

import javax.swing.table.TableModel;

/**
 * Annual statement report whose columns (title column, then one per year) are those of the
 * window's table at the time of the report.
 */
public class DynamicStatementReport extends Jasper_Statement {

    /**
     * Adds nothing to Jasper_Statement; the columns come from the model passed in.
     */
    public DynamicStatementReport(String JRXMLFileName, TableModel model) {
        super(JRXMLFileName, model);
    }
}
