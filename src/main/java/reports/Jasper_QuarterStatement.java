package reports;

import javax.swing.table.TableModel;

/**
 * Base of the quarterly statement report (Screener.QuarterStatement, QuarterStatement_Single).
 * As with Jasper_Statement (whose HTML cells it shares), the window sets the statement and the
 * scrip title in the static fields of this class before it makes the report; they reach the
 * template as the parameters Statement and Symbol.
 * Further parameters can be put in parameters before the report is first used.
 */
public class Jasper_QuarterStatement extends Jasper_Statement {

    /**
     * Both are read only in the constructor: set them before making the report, since later
     * changes do not reach it.
     */
    public static String Statement = "";
    public static String Symbol = "";

    public Jasper_QuarterStatement(String JRXMLFileName, TableModel model) {
        super(JRXMLFileName, model, Statement, Symbol);
    }
}
