/*
 * Puts a row of year labels above the quarter column titles of the template's column header before
 * the report is compiled. Every existing header element moves down by YEAR_HEIGHT, and each year
 * label spans its quarter columns, from the left edge of the first to the right edge of the last.
 * Columns are taken in the band's element order.
 */
package reports;

import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRElement;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignStaticText;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.HorizontalTextAlignEnum;
import net.sf.jasperreports.engine.type.LineStyleEnum;

/**
 * Quarterly statement report whose columns are those of the window's table (title column, then
 * one per quarter), with the window's year header above them: each year of the header table spans
 * as many quarter columns as columnW gives for it, as on screen.
 */
public class DynamicQuarterReport extends Jasper_QuarterStatement {

    private static final int YEAR_HEIGHT = 12;
    private TableModel headerModel;
    private Map<String, Integer> columnW;

    public DynamicQuarterReport(String JRXMLFileName, TableModel model, TableModel headerModel, Map<String, Integer> columnW) {
        super(JRXMLFileName, model);
        this.headerModel = headerModel;
        this.columnW = columnW;
    }

    @Override
    protected void designReport(JasperDesign design) throws Exception {
        JRDesignBand header = (JRDesignBand) design.getColumnHeader();
        // At least two header-model columns are needed because column 0 carries no year.
        if (header == null || headerModel == null || headerModel.getColumnCount() < 2) {
            return;
        }
        List<JRElement> titles = java.util.Arrays.asList(header.getElements());
        if (titles.isEmpty()) {
            return;
        }
        // Moving the titles down leaves room for the year row at y 0.
        for (JRElement title : titles) {
            ((net.sf.jasperreports.engine.design.JRDesignElement) title).setY(title.getY() + YEAR_HEIGHT);
        }
        header.setHeight(header.getHeight() + YEAR_HEIGHT);
        int column = 1;
        // Column 0 of both the header model and the titles is the title column. The loop stops
        // when the years or the quarter titles run out.
        for (int i = 1; i < headerModel.getColumnCount() && column < titles.size(); i++) {
            String year = headerModel.getColumnName(i);
            Integer span = columnW == null ? null : columnW.get(year);
            // A year missing from columnW, or one with a span below 1, covers a single quarter
            // column.
            int count = (span == null || span < 1) ? 1 : span;
            // Example: 9 titles with spans of 4 and 4 give years over titles 1 to 4 and 5 to 8. A
            // span that runs past the last title is cut off there.
            int last = Math.min(titles.size() - 1, column + count - 1);
            JRElement first = titles.get(column);
            JRElement end = titles.get(last);
            JRDesignStaticText text = new JRDesignStaticText(design);
            text.setX(first.getX());
            text.setY(0);
            text.setWidth(end.getX() + end.getWidth() - first.getX());
            text.setHeight(YEAR_HEIGHT);
            text.setText(year);
            text.setFontSize(7f);
            text.setBold(true);
            text.setHorizontalTextAlign(HorizontalTextAlignEnum.CENTER);
            text.getLineBox().getBottomPen().setLineWidth(0.5f);
            text.getLineBox().getBottomPen().setLineStyle(LineStyleEnum.SOLID);
            header.addElement(text);
            // The next year starts at the first column after this one.
            column = last + 1;
        }
    }
}
