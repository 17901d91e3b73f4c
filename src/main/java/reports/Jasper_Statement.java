package reports;

import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.design.JRDesignTextField;

/**
 * Base of the annual statement report (Screener.AnnualStatement, AnnualStatement_Single). The
 * window sets the statement (IS, BS or CF) and the scrip title in the static fields just before it
 * makes the report; they reach the template as the parameters Statement and Symbol. The table's
 * cells are small HTML snippets (bold group headings, indented field names); the report keeps
 * their bold text and spacing.
 */
public class Jasper_Statement extends Jasper_Report {

    /**
     * Read once, when the report is built. Set both before creating the report; changing them
     * later does not affect a report already made.
     */
    public static String Statement = "";
    public static String Symbol = "";

    public Jasper_Statement(String JRXMLFileName, TableModel model) {
        this(JRXMLFileName, model, Statement, Symbol);
    }

    /**
     * For a report whose window sets the statement and the title in other fields
     * (Jasper_QuarterStatement).
     */
    protected Jasper_Statement(String JRXMLFileName, TableModel model, String statement, String symbol) {
        super(JRXMLFileName, model);
        parameters.put("Statement", statement);
        parameters.put("Symbol", symbol);
    }

    @Override
    protected String cellText(Object value) {
        return htmlText(super.cellText(value));
    }

    @Override
    protected String columnTitle(int column) {
        // Titles are plain text: htmlText first turns &nbsp; into U+00A0, then plainText turns
        // that into a space and drops every tag, including bold.
        return plainText(htmlText(super.columnTitle(column)));
    }

    @Override
    protected void styleCell(JRDesignTextField cell) {
        // html markup is what lets the kept <b> and <br> tags render as bold text and line breaks.
        cell.setMarkup("html");
    }

    /**
     * Reduces a cell's HTML to what the report's html markup shows: bold and line breaks stay,
     * other tags go, &amp;nbsp; becomes a non-breaking space.
     */
    static String htmlText(String text) {
        if (text == null) {
            return "";
        }
        // Drops every tag except <b>, </b>, <br>, <br/> and <br />, in any case. For example,
        // "<html><b>Sales</b></html>" becomes "<b>Sales</b>".
        String s = text.replaceAll("(?i)<(?!/?b>|br\\s*/?>)[^>]*>", "");
        s = s.replaceAll("(?i)&nbsp;", "\u00A0");
        // Returns the untrimmed text so leading non-breaking spaces keep their indent. trim() does
        // not remove U+00A0, so only an ordinary-whitespace cell becomes empty.
        return s.trim().length() == 0 ? "" : s;
    }

    /**
     * text must not be null; here it always comes from htmlText, which never returns null.
     */
    static String plainText(String text) {
        return text.replaceAll("(?i)<[^>]*>", "").replace('\u00A0', ' ').trim();
    }
}
