/*
 * Passes the scrip wise position table and template name straight to Jasper_Report, adding no
 * behaviour of its own.
 */
package reports;

import javax.swing.table.TableModel;

/**
 * Scrip wise position (windows.ScripWisePosition).
 */
public class Report_ScripWisePosition extends Jasper_Report {

    public Report_ScripWisePosition(String JRXMLFileName, TableModel model) {
        super(JRXMLFileName, model);
    }
}
