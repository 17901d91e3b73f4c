/*
 * Adds the exposure and portfolio summary figures to the report's title band before the template
 * is compiled; Jasper_Report calls designReport from compile, after any model columns are built.
 * Each of the groups "1" to "3" fills one third of the column width, with a left-aligned title and
 * a right-aligned value per line. The title band then grows to fit the tallest group.
 */
package reports;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignStaticText;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.HorizontalTextAlignEnum;

/**
 * Report of an exposure watch tab (Exposure.SearchBy): the tab's table with the columns it has,
 * under the title and account given in the parameters. The exposure and portfolio summary tabs also
 * pass their figures, in up to three groups ("1" to "3") of "title~value" entries, which are
 * printed side by side above the table, one group per column.
 */
public class DynamicExposureReport extends Jasper_Report {

    private static final int LINE_HEIGHT = 11;
    /**
     * Keyed "1" to "3", each a list of "title~value" entries; null or empty leaves the template's
     * title as it is.
     */
    private Hashtable<String, ArrayList> ExposureGroups;

    public DynamicExposureReport(String JRXMLFileName, TableModel model, Map param) {
        this(JRXMLFileName, model, param, null);
    }

    public DynamicExposureReport(String JRXMLFileName, TableModel model, Map param, Hashtable<String, ArrayList> ExposureGroups) {
        super(JRXMLFileName, model);
        this.ExposureGroups = ExposureGroups;
        SetParameter(param);
    }

    @Override
    protected void designReport(JasperDesign design) throws Exception {
        if (ExposureGroups == null || ExposureGroups.isEmpty()) {
            return;
        }
        JRDesignBand title = (JRDesignBand) design.getTitle();
        if (title == null) {
            title = new JRDesignBand();
            design.setTitle(title);
        }
        // The figures start 4 points below the template's own title content.
        int top = title.getHeight() + 4;
        // Example: a column width of 555 gives thirds of 185, so each title cell is 111 wide and
        // its value cell starts at x+111 with width 74-8=66.
        int width = design.getColumnWidth() / 3;
        int lines = 0;
        // A missing group gives no entries, so its third stays blank but keeps its place.
        for (int g = 1; g <= 3; g++) {
            List<String[]> entries = pairs(ExposureGroups.get(String.valueOf(g)));
            int x = (g - 1) * width;
            for (int i = 0; i < entries.size(); i++) {
                title.addElement(text(design, x, top + i * LINE_HEIGHT, width * 3 / 5, entries.get(i)[0], HorizontalTextAlignEnum.LEFT));
                title.addElement(text(design, x + width * 3 / 5, top + i * LINE_HEIGHT, width * 2 / 5 - 8, entries.get(i)[1], HorizontalTextAlignEnum.RIGHT));
            }
            lines = Math.max(lines, entries.size());
        }
        // Example: a title height of 40 gives top 44; with 5 lines in the tallest group the band
        // becomes 44+55+6=105.
        title.setHeight(top + lines * LINE_HEIGHT + 6);
    }

    private static JRDesignStaticText text(JasperDesign design, int x, int y, int width, String value, HorizontalTextAlignEnum align) {
        JRDesignStaticText text = new JRDesignStaticText(design);
        text.setX(x);
        text.setY(y);
        text.setWidth(width);
        text.setHeight(LINE_HEIGHT);
        text.setText(value);
        text.setFontSize(7f);
        text.setHorizontalTextAlign(align);
        return text;
    }

    /** "title~value" entries as {title, value}. */
    private static List<String[]> pairs(List list) {
        List<String[]> ret = new ArrayList<String[]>();
        if (list == null) {
            return ret;
        }
        for (Object o : list) {
            if (o == null) {
                continue;
            }
            String s = o.toString();
            int i = s.indexOf('~');
            // The split is at the first '~', so later '~' stay in the value; an entry without one
            // becomes a title with an empty value.
            ret.add(i < 0 ? new String[]{s, ""} : new String[]{s.substring(0, i), s.substring(i + 1)});
        }
        return ret;
    }
}
