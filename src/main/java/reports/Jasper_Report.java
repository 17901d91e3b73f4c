package reports;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRBand;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignSection;
import net.sf.jasperreports.engine.design.JRDesignStaticText;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.ooxml.JRDocxExporter;
import net.sf.jasperreports.engine.type.HorizontalTextAlignEnum;
import net.sf.jasperreports.engine.type.LineStyleEnum;
import net.sf.jasperreports.engine.type.TextAdjustEnum;
import net.sf.jasperreports.engine.type.VerticalTextAlignEnum;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleTextReportConfiguration;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Base of every report window's report: the Save, PDF, Print and Preview buttons of
 * Control.ReportControl all come here. The report template (.jrxml) is read from the class path
 * next to this class (/reports/NAME) or, failing that, from the file of that name, and compiled at
 * run time. The rows come from the window's table model, one report row per model row, read
 * through JRTableModelDataSource: field COLUMN_n is model column n.
 *
 * A template that declares its own fields (and so its own column header and detail band) is used
 * as it is. A template without fields holds only the title, the parameters and the page layout;
 * its columns are then built here from the table model, one per model column, headed by the model's
 * column name. Several windows share a template while their tables differ in columns (for example
 * Withdrawlstatement.jrxml), which is why most templates leave the columns to the model.
 *
 * The report is filled on first use (isHasPage, Export, ...) with the parameters given so far; a
 * table with no rows gives a report with no pages.
 */
public class Jasper_Report {

    /** Bounds, in characters, of the text length a built column is sized for. */
    private static final int MIN_CHARS = 6;
    private static final int MAX_CHARS = 30;
    private static final float CELL_FONT_SIZE = 7f;
    private static final int CELL_HEIGHT = 12;
    /**
     * DecimalFormat is not thread-safe, and both are shared by all reports, hence the locks in
     * cellText.
     */
    private static final DecimalFormat DECIMAL = new DecimalFormat("#,##0.00");
    private static final DecimalFormat WHOLE = new DecimalFormat("#,##0");
    /** Compiled templates that declare their own columns, by template name. */
    private static final Map<String, JasperReport> compiled = new HashMap<String, JasperReport>();

    protected String JRXMLFileName;
    protected TableModel model;
    /** Report parameters, by name; filled by SetParameter or put here directly by the window. */
    public Map parameters = new HashMap();
    /**
     * Null until first use, after SetParameter and after a failed fill, so the next use fills
     * again.
     */
    private JasperPrint jasperPrint;

    public Jasper_Report(String JRXMLFileName, TableModel model) {
        this.JRXMLFileName = JRXMLFileName;
        this.model = model;
    }

    /**
     * For windows that hand over their rows as text: cell [i][j] is row i, column j (COLUMN_j).
     */
    public Jasper_Report(String JRXMLFileName, String[][] rows) {
        // Rows may differ in length: the model is as wide as the longest row, and missing cells
        // stay null and print empty. {{"a","b"},{"c"}} gives 2 by 2 with cell [1][1] empty.
        this(JRXMLFileName, rowsModel(rows));
    }

    private static TableModel rowsModel(String[][] rows) {
        int columns = 0;
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] != null) {
                columns = Math.max(columns, rows[i].length);
            }
        }
        DefaultTableModel m = new DefaultTableModel(rows.length, columns);
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; rows[i] != null && j < rows[i].length; j++) {
                m.setValueAt(rows[i][j], i, j);
            }
        }
        return m;
    }

    /**
     * Adds to and overrides earlier parameters, and drops the filled report. Direct puts into
     * parameters after the first fill are not seen until this is called.
     */
    public void SetParameter(Map param) {
        if (param != null) {
            parameters.putAll(param);
        }
        jasperPrint = null;
    }

    /** False when the report has no rows to show, or could not be made. */
    public boolean isHasPage() {
        JasperPrint print = getJasperPrint();
        return print != null && print.getPages() != null && !print.getPages().isEmpty();
    }

    /**
     * Saves the report in the format the file name's extension names: pdf, xls, csv, docx; any
     * other extension (txt) gives plain text.
     */
    public boolean Export(String FileName) {
        // No extension or an unknown one gives plain text. The extension is compared in lower
        // case, so "A.PDF" is a PDF.
        String ext = "";
        int dot = FileName.lastIndexOf('.');
        if (dot >= 0) {
            ext = FileName.substring(dot + 1).toLowerCase();
        }
        JasperPrint print = getJasperPrint();
        if (print == null) {
            return false;
        }
        try {
            if (ext.equals("pdf")) {
                JRPdfExporter exporter = new JRPdfExporter();
                exporter.setExporterInput(new SimpleExporterInput(print));
                exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(FileName));
                exporter.exportReport();
            } else if (ext.equals("xls")) {
                JRXlsExporter exporter = new JRXlsExporter();
                exporter.setExporterInput(new SimpleExporterInput(print));
                exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(FileName));
                exporter.exportReport();
            } else if (ext.equals("csv")) {
                JRCsvExporter exporter = new JRCsvExporter();
                exporter.setExporterInput(new SimpleExporterInput(print));
                exporter.setExporterOutput(new SimpleWriterExporterOutput(FileName, "UTF-8"));
                exporter.exportReport();
            } else if (ext.equals("docx")) {
                JRDocxExporter exporter = new JRDocxExporter();
                exporter.setExporterInput(new SimpleExporterInput(print));
                exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(FileName));
                exporter.exportReport();
            } else {
                JRTextExporter exporter = new JRTextExporter();
                SimpleTextReportConfiguration configuration = new SimpleTextReportConfiguration();
                // Page positions map to a text grid of 4 by 12 points per character, 12 being the
                // detail row height.
                configuration.setCharWidth(4f);
                configuration.setCharHeight(CELL_HEIGHT * 1f);
                exporter.setConfiguration(configuration);
                exporter.setExporterInput(new SimpleExporterInput(print));
                exporter.setExporterOutput(new SimpleWriterExporterOutput(FileName, "UTF-8"));
                exporter.exportReport();
            }
            return true;
        } catch (Throwable ex) {
            // A missing exporter library (e.g. Apache POI for xls) ends here too.
            ex.printStackTrace();
            return false;
        }
    }

    public boolean ExportToPdf(String FileName) {
        JasperPrint print = getJasperPrint();
        if (print == null) {
            return false;
        }
        try {
            JRPdfExporter exporter = new JRPdfExporter();
            exporter.setExporterInput(new SimpleExporterInput(print));
            exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(FileName));
            exporter.exportReport();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /** Sends the report to a printer chosen in the print dialog; tells the user when it cannot (no printer). */
    public void PrintReport() {
        JasperPrint print = getJasperPrint();
        if (print == null) {
            return;
        }
        try {
            // true shows the print dialog first.
            JasperPrintManager.printReport(print, true);
        } catch (JRException ex) {
            ex.printStackTrace();
            javax.swing.JOptionPane.showMessageDialog(null, ex.getMessage(), "Print", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Opens the report in the report viewer; closing the viewer leaves the program running. */
    public void generateReport() {
        JasperPrint print = getJasperPrint();
        if (print == null) {
            return;
        }
        JasperViewer.viewReport(print, false);
    }

    /**
     * Writes the table model itself, not the report: a header line of column names, then one line
     * per row, values comma separated (quoted when they hold a comma or quote).
     */
    public void CustomExport(String FileName, TableModel model) throws Exception {
        // Works on the model passed in, not on this report's. Cells go through cellText, so 1234.5
        // is written as "1,234.50", quoted because of its comma.
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(FileName), "UTF-8"));
        try {
            StringBuilder line = new StringBuilder();
            for (int j = 0; j < model.getColumnCount(); j++) {
                line.append(j > 0 ? "," : "").append(csv(model.getColumnName(j)));
            }
            out.write(line.toString());
            out.newLine();
            for (int i = 0; i < model.getRowCount(); i++) {
                line.setLength(0);
                for (int j = 0; j < model.getColumnCount(); j++) {
                    line.append(j > 0 ? "," : "").append(csv(cellText(model.getValueAt(i, j))));
                }
                out.write(line.toString());
                out.newLine();
            }
        } finally {
            out.close();
        }
    }

    private static String csv(String value) {
        if (value == null) {
            return "";
        }
        // Line breaks become spaces so each row stays one line, and quotes are doubled: a"b
        // becomes "a""b".
        value = value.replace('\n', ' ');
        if (value.indexOf(',') >= 0 || value.indexOf('"') >= 0) {
            return "\"" + value.replaceAll("\"", "\"\"") + "\"";
        }
        return value;
    }

    // ------------------------------------------------------------------ making the report

    /** Fills the report on first use; null when the template cannot be read, compiled or filled. */
    protected JasperPrint getJasperPrint() {
        if (jasperPrint == null) {
            try {
                JasperReport report = compile();
                // The fill gets a copy, so parameters keeps only what was put in.
                jasperPrint = JasperFillManager.fillReport(report, new HashMap(parameters), getDataSource());
            } catch (Exception ex) {
                ex.printStackTrace();
                jasperPrint = null;
            }
        }
        return jasperPrint;
    }

    protected JasperReport compile() throws Exception {
        synchronized (compiled) {
            // Only templates with their own fields are cached. Built columns depend on each
            // window's model, so those templates are rebuilt every time.
            if (compiled.containsKey(JRXMLFileName)) {
                return compiled.get(JRXMLFileName);
            }
        }
        JasperDesign design = loadDesign();
        // Columns are added before designReport, so subclasses see the built header and can place
        // things against it.
        if (design.getFieldsList().isEmpty()) {
            addModelColumns(design);
            designReport(design);
            return JasperCompileManager.compileReport(design);
        }
        designReport(design);
        JasperReport report = JasperCompileManager.compileReport(design);
        synchronized (compiled) {
            compiled.put(JRXMLFileName, report);
        }
        return report;
    }

    /** Reads the template from the class path (/reports/NAME), else from the file of that name. */
    protected JasperDesign loadDesign() throws Exception {
        // A name starting with '/' is looked up from the class-path root, any other relative to
        // this class's package.
        InputStream in = Jasper_Report.class.getResourceAsStream(JRXMLFileName);
        if (in == null && new File(JRXMLFileName).isFile()) {
            in = new FileInputStream(JRXMLFileName);
        }
        if (in == null) {
            // Ends in getJasperPrint's catch, so the report is null.
            throw new JRException("Report template not found: " + JRXMLFileName);
        }
        try {
            return JRXmlLoader.load(in);
        } finally {
            in.close();
        }
    }

    /** Hook for reports that add to the design before it is compiled. */
    protected void designReport(JasperDesign design) throws Exception {
    }

    protected JRDataSource getDataSource() {
        // Without a model the report has no rows, and so no pages.
        return new TextDataSource(model == null ? new DefaultTableModel() : model);
    }

    /** Text shown for one cell. */
    protected String cellText(Object value) {
        if (value == null) {
            return "";
        }
        // Log tables hold their text in a public field named Value (Logs.LogValue, Beans.OutData1).
        if (!(value instanceof String) && !(value instanceof Number)) {
            // getField finds only public fields. The field's value is formatted in turn, and any
            // failure falls back to toString.
            try {
                Field f = value.getClass().getField("Value");
                // the holder classes may be package-private (Logs.LogValue)
                f.setAccessible(true);
                return cellText(f.get(value));
            } catch (NoSuchFieldException ex) {
            } catch (Exception ex) {
            }
        }
        // 1234.5 gives "1,234.50" and 1234567L gives "1,234,567"; NaN and infinities print empty.
        // Other numbers, BigDecimal for one, use toString.
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                return "";
            }
            synchronized (DECIMAL) {
                return DECIMAL.format(d);
            }
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short) {
            synchronized (WHOLE) {
                return WHOLE.format(((Number) value).longValue());
            }
        }
        return value.toString();
    }

    /** Model column names: the header text of the built columns. */
    protected String columnTitle(int column) {
        String name = model.getColumnName(column);
        // A null name gives an empty header cell.
        return name == null ? "" : name;
    }

    /**
     * Adds one field, header cell and detail cell per model column. Widths follow the longest text
     * of each column (within bounds) and together fill the template's column width.
     */
    protected void addModelColumns(JasperDesign design) throws JRException {
        // With no model or no columns, the template is compiled as it stands.
        int columns = model == null ? 0 : model.getColumnCount();
        if (columns == 0) {
            return;
        }
        int[] weight = new int[columns];
        boolean[] numeric = new boolean[columns];
        // Only the first 500 rows are measured, so very long tables do not slow the layout.
        int rows = Math.min(model.getRowCount(), 500);
        int total = 0;
        for (int j = 0; j < columns; j++) {
            int longest = 0;
            // A title may span lines, and only its longest line counts.
            for (String part : columnTitle(j).split("\n")) {
                longest = Math.max(longest, part.trim().length());
            }
            int numbers = 0;
            int texts = 0;
            for (int i = 0; i < rows; i++) {
                // HTML tags and non-breaking spaces are removed, so cells holding HTML are
                // measured by their visible text.
                String text = cellText(model.getValueAt(i, j)).replaceAll("<[^>]*>", "").replace('\u00A0', ' ').trim();
                longest = Math.max(longest, text.length());
                if (text.length() > 0) {
                    // Counts as a number: "1,234.50", "-12", "(3.5)", "12%".
                    if (text.replaceAll(",", "").matches("[-+(]?\\d+(\\.\\d+)?\\)?%?")) {
                        numbers++;
                    } else {
                        texts++;
                    }
                }
            }
            // Clamped to 6 to 30 characters, so neither empty nor very long columns dominate.
            weight[j] = Math.max(MIN_CHARS, Math.min(MAX_CHARS, longest));
            // Numbers must outnumber texts; a tie or an empty column is left aligned.
            numeric[j] = numbers > texts;
            total += weight[j];
        }
        int width = design.getColumnWidth();
        JRDesignBand header = (JRDesignBand) design.getColumnHeader();
        int headerY = 0;
        if (header == null) {
            header = new JRDesignBand();
            design.setColumnHeader(header);
        } else {
            // Built titles go below anything the template's header already holds.
            headerY = header.getHeight();
        }
        // Two lines high, so two-line titles fit.
        header.setHeight(headerY + 2 * CELL_HEIGHT);
        JRDesignBand detail = new JRDesignBand();
        detail.setHeight(CELL_HEIGHT);
        int x = 0;
        for (int j = 0; j < columns; j++) {
            // Widths are shares of the column width, and the last column takes the rest so
            // rounding down leaves no gap. 555 with weights 6, 30 and 14 gives 66, 333 and 156.
            int w = (j == columns - 1) ? width - x : width * weight[j] / total;
            JRDesignField field = new JRDesignField();
            // Named as JRTableModelDataSource names model columns, so COLUMN_j reads model column
            // j.
            field.setName("COLUMN_" + j);
            // String fields make TextDataSource hand over the formatted text.
            field.setValueClass(String.class);
            design.addField(field);

            JRDesignStaticText title = new JRDesignStaticText(design);
            title.setX(x);
            title.setY(headerY);
            title.setWidth(w);
            title.setHeight(2 * CELL_HEIGHT);
            title.setText(columnTitle(j));
            title.setFontSize(CELL_FONT_SIZE);
            title.setBold(true);
            title.setVerticalTextAlign(VerticalTextAlignEnum.BOTTOM);
            title.setHorizontalTextAlign(numeric[j] ? HorizontalTextAlignEnum.RIGHT : HorizontalTextAlignEnum.LEFT);
            title.getLineBox().getBottomPen().setLineWidth(0.5f);
            title.getLineBox().getBottomPen().setLineStyle(LineStyleEnum.SOLID);
            title.getLineBox().setLeftPadding(1);
            title.getLineBox().setRightPadding(1);
            header.addElement(title);

            JRDesignTextField cell = new JRDesignTextField(design);
            cell.setX(x);
            cell.setY(0);
            cell.setWidth(w);
            cell.setHeight(CELL_HEIGHT);
            cell.setExpression(new JRDesignExpression("$F{COLUMN_" + j + "}"));
            cell.setBlankWhenNull(true);
            // Long text makes the row taller instead of being cut.
            cell.setTextAdjust(TextAdjustEnum.STRETCH_HEIGHT);
            cell.setFontSize(CELL_FONT_SIZE);
            cell.setHorizontalTextAlign(numeric[j] ? HorizontalTextAlignEnum.RIGHT : HorizontalTextAlignEnum.LEFT);
            cell.getLineBox().setLeftPadding(1);
            cell.getLineBox().setRightPadding(1);
            // Called last, so a subclass can override any setting above.
            styleCell(cell);
            detail.addElement(cell);
            x += w;
        }
        JRDesignSection section = (JRDesignSection) design.getDetailSection();
        // The template's detail bands are replaced, not added to, so each record prints only the
        // built row.
        for (JRBand band : section.getBands()) {
            section.removeBand(band);
        }
        section.addBand(detail);
    }

    /** Hook for reports whose cells need more than plain text. */
    protected void styleCell(JRDesignTextField cell) {
    }

    /**
     * JRTableModelDataSource (field COLUMN_n, or a field named as a model column) giving each cell
     * as its report text; a column the model does not have gives an empty cell.
     */
    protected class TextDataSource extends JRTableModelDataSource {

        public TextDataSource(TableModel model) {
            super(model);
        }

        @Override
        public Object getFieldValue(JRField field) throws JRException {
            Object value;
            try {
                // A field the model lacks throws here, and it becomes an empty cell instead of
                // failing the fill.
                value = super.getFieldValue(field);
            } catch (Exception ex) {
                value = null;
            }
            String text = cellText(value);
            // Fields of other types, declared by the template itself, get the raw value.
            if (String.class.equals(field.getValueClass()) || Object.class.equals(field.getValueClass())) {
                return text;
            }
            return value;
        }
    }
}
