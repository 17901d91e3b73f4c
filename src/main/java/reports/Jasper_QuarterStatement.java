package reports;

import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.design.JRDesignTextField;

/**
 * Base of the quarterly statement report (Screener.QuarterStatement, QuarterStatement_Single).
 * As with Jasper_Statement, the window sets the statement and the scrip title in the static fields
 * before it makes the report; they reach the template as the parameters Statement and Symbol.
 * Further parameters can be put in parameters before the report is first used.
 */
public class Jasper_QuarterStatement extends Jasper_Report {

    public static String Statement = "";
    public static String Symbol = "";

    public Jasper_QuarterStatement(String JRXMLFileName, TableModel model) {
        super(JRXMLFileName, model);
        parameters.put("Statement", Statement);
        parameters.put("Symbol", Symbol);
    }

    @Override
    protected String cellText(Object value) {
        return Jasper_Statement.htmlText(super.cellText(value));
    }

    @Override
    protected String columnTitle(int column) {
        return Jasper_Statement.plainText(Jasper_Statement.htmlText(super.columnTitle(column)));
    }

    @Override
    protected void styleCell(JRDesignTextField cell) {
        cell.setMarkup("html");
    }
}
