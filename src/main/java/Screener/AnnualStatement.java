/*
 * Shows a financial statement for one symbol as a table of labelled rows and year columns, and
 * feeds that table to report print, save, PDF and view actions. A caller sets the symbol and
 * statement, then calls getData, which runs callReport on a new thread. callReport clears the
 * table on the event thread, fetches JSON over HTTP and parses it, then hands it to DisplayData on
 * the event thread. DisplayData fills the row and column vectors that the table model was built
 * over, and adds group headings through addGroupRow. The panel also resizes its parent container
 * to fit the number of rows.
 */
package Screener;

import Beans.StatementBean;

import BeansContainer.StatementContainer;
import BeansContainer.YearContainer;

import Control.JasperFileChooser;
import Control.ReportControlEvent;
import Control.ReportControlListener;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import RalviNia.FinancialStatementModel;
import RalviNia.StatementTableCellRender;
import RalviNia.TableHeaderRenderer;

import ca.odell.glazedlists.swing.AutoCompleteSupport;

import com.google.gson.Gson;

import common.gui.component.NxGScrollBarUI;
import common.gui.util.AppConfig;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import languages.LanguageCentre;
import languages.LanguageConstant;

import reports.DynamicStatementReport;
import reports.Jasper_Statement;

public class AnnualStatement extends JPanel implements ReportControlListener {

    /**
     * Built in the constructor over rowVector and colVector, so clearing or filling those vectors
     * changes what the table shows once the model is told to refresh.
     */
    FinancialStatementModel model = null;
    /**
     * Column headers: a blank label column first, then one entry per year that has data.
     */
    Vector<String> colVector = new Vector<String>();
    /**
     * Table rows, each as wide as colVector when it was built: group headings and field rows, both
     * as HTML strings.
     */
    Vector<Vector<String>> rowVector = new Vector<Vector<String>>();
    private AutoCompleteSupport autoCompleteScrip;
    Mediator mediator = Mediator.getInstance();
    /**
     * Symbol sent as the scrip parameter, also used to check that a result still matches and to
     * look up the title shown in lblMsg.
     */
    public String symbol;
    /**
     * Sent as the market parameter of the data request and passed to the report as its statement
     * name.
     */
    public String statement;
    /**
     * Parent container whose preferred height setWindowHight sets from this table's row count.
     */
    private final FinancialStatement financialStatement;
    /**
     * One renderer instance is shared by every column, including the label column.
     */
    StatementTableCellRender render = new StatementTableCellRender();
    private LanguageCentre languageCentre = new LanguageCentre();

    public AnnualStatement(FinancialStatement container) {
        initComponents();
        this.financialStatement = container;

        // An empty border, applied to the scroll pane below so the table sits flush inside pnl's
        // line border.
        Border b = BorderFactory.createEmptyBorder(0, 0, 0, 0);
        BorderFactory.createLineBorder(Color.DARK_GRAY, 1);

        // Replaces the placeholder model from initComponents with one that shares this panel's
        // vectors.
        model = new FinancialStatementModel(rowVector, colVector);
        table.setModel(model);
        table.getTableHeader().setDefaultRenderer(new TableHeaderRenderer(table));
        scrollPane.setBorder(b);
        scrollPane.getViewport().setBackground(Color.WHITE);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        JScrollBar vbar = scrollPane.getVerticalScrollBar();
        NxGScrollBarUI scrollBarUI = new NxGScrollBarUI();
        scrollBarUI.setMyScrollBarUI(vbar);
        // Slim 7 px vertical scroll bar, styled by NxGScrollBarUI.
        vbar.setPreferredSize(new Dimension(7, 0));
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    private String getStatement() {
        return statement;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    private String getSymbol() {
        return symbol;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnl = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        lblMsg = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));

        pnl.setBackground(new java.awt.Color(255, 255, 255));
        pnl.setBorder(javax.swing.BorderFactory.createLineBorder(SystemColor.activeCaptionBorder));

        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{

                }));
        table.setSelectionForeground(new java.awt.Color(0, 0, 0));
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        scrollPane.setViewportView(table);

        javax.swing.GroupLayout pnlLayout = new javax.swing.GroupLayout(pnl);
        pnl.setLayout(pnlLayout);
        pnlLayout.setHorizontalGroup(
            pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane)
        );
        pnlLayout.setVerticalGroup(
            pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
        );

        lblMsg.setFont(new java.awt.Font("Tahoma", 1, 11));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lblMsg, javax.swing.GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                .addGap(2, 2, 2))
            .addComponent(pnl, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnl, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(3, 3, 3)
                .addComponent(lblMsg, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Starts the load on a new thread so the network read in callReport does not block the caller.
     * It does nothing unless both symbol and statement have been set.
     */
    public void getData() {


        new Thread(new Runnable() {

            @Override
            public void run() {
                if (getSymbol() != null && getStatement() != null) {
                    Util.setMessage(lblMsg, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                    // Shrinks the panel to zero rows while loading, so the parent drops to its 107
                    // px base height.
                    setWindowHight(false);
                    callReport();
                    setWindowHight(true);
                }
            }
        }, "Scrip Detial AnnualStatement getdata").start();
    }

    /**
     * Sets the panel height to rowCount × rowHeight, and the parent to that height plus 107. For
     * example, 10 rows of 16 px give 160 for the panel and 267 for the parent. With false, both
     * use zero rows, giving 0 and 107.
     */
    private void setWindowHight(boolean isDataLoaded) {
        if (isDataLoaded) {
            Dimension size = new Dimension(0, (table.getRowCount() * table.getRowHeight()));
            setPreferredSize(size);
            int hight = (int) size.getHeight() + 107;
            financialStatement.setPreferredSize(new Dimension(0, hight));
        } else {
            Dimension size = new Dimension(0, 0);
            setPreferredSize(size);
            int hight = (int) size.getHeight() + 107;
            financialStatement.setPreferredSize(new Dimension(0, hight));
        }
    }

    /**
     * Runs off the event thread. Table changes are posted with Util.runOnEventThread, while the
     * HTTP read stays on the calling thread.
     */
    public void callReport() {

        Gson gson = new Gson();


        try {
            // The first task empties both vectors and the model's columns, so the old statement
            // disappears before the new one arrives.
            Util.runOnEventThread(new Runnable() {
                @Override
                public void run() {
                    rowVector.clear();
                    colVector.clear();
                    model.setColumnCount(0);
                    tableDataChange();
                }
            });
            String type = "Statement";
            String scrip = getSymbol();

            // The service URL is built from the configured data URL, with its first
            // "TCFeedFetcher" removed, plus the servlet path and query. The symbol and statement
            // are appended as given, without encoding.
            String call = AppConfig.JCR_VIS_Data_URL.replaceFirst("TCFeedFetcher", "") + "/DataServiceServlet?service=" + type + "&scrip=" + scrip + "&market=" + getStatement();

            StringBuilder sb = new StringBuilder();
            URL url = new URL(call);
            URLConnection yc = url.openConnection();
            BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
            String inputLine;
            // Lines are joined with no separator, so the JSON text arrives as a single string.
            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine);
            }
            in.close();

            mediator.println("Annual Statement Call = " + call);
            mediator.println("Annual Statement HTML = " + sb.toString());
            String val = sb.toString();

            if (val.length() > 0) {

                // Parsing happens on this thread; only the table update is posted. The container's
                // list must be non-null for the size check that follows.
                final StatementContainer statementCont = gson.fromJson(val, StatementContainer.class);
                // An empty year list shows "No record found" and leaves the table cleared by the
                // first task.
                if (statementCont.list.size() > 0) {
                    Util.runOnEventThread(new Runnable() {
                        @Override
                        public void run() {
                            // A result for a scrip other than the one now set is dropped. The
                            // vectors are cleared again, so a second load that ran alongside
                            // this one does not add its rows to these.
                            if (scrip.equals(getSymbol())) {
                                rowVector.clear();
                                colVector.clear();
                                DisplayData(statementCont);
                            }
                        }
                    });
                } else {
                    Util.setMessage(lblMsg, MessageType.Normal, "No record found");
                }
            } else {
                Util.setMessage(lblMsg, MessageType.Normal, "No record found");
            }
        } catch (Exception ex) {
            // Network, parse and table errors all stop here after printing the stack trace and
            // showing an error in place of the loading message. The table stays in whatever state
            // it had reached.
            ex.printStackTrace();
            Util.setMessage(lblMsg, MessageType.Normal, "Error in loading data.");
        }
    }

    /**
     * Repaints the panel, signals that the model's data changed, and repaints the table. It does
     * this at once on the event thread, or otherwise queues the same steps with invokeLater.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            repaint();
            model.fireTableDataChanged();
            table.addNotify();
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    repaint();
                    model.fireTableDataChanged();
                    table.addNotify();
                    table.repaint();
                }
            });
        }
    }

    /**
     * Must run on the event thread, since it changes the vectors behind a live table model. It
     * expects colVector and rowVector to start empty, which callReport's event-thread task
     * ensures.
     */
    private void DisplayData(StatementContainer statementContainer) {
        List<YearContainer> list = statementContainer.list;//year
        if (list.size() > 0) {
            TreeMap<String, Integer> groupIndex = statementContainer.groupIndex;
            Map<Integer, ArrayList<String>> groupFileds = statementContainer.groupFileds;//group
            if (list.size() > 0) {
                // Blank header for the label column. Every row's first cell holds a heading or
                // field label under it.
                colVector.addElement(" ");
            }

            // trailing spaces keep the year column names unique
            String space = "";
            List<YearContainer> allYear = statementContainer.list;
            for (int j = 0; j < allYear.size(); j++) {
                YearContainer con = allYear.get(j);
                // A year with no beans gets no column. Its header comes from its first bean's year
                // field.
                if (con.list.size() > 0) {
                    StatementBean stateBean = con.list.get(0);
                    colVector.addElement(stateBean.year + space);
                    space += " ";
                }
            }

            // groupIndex is a TreeMap ordered by group name, so its index values are collected and
            // sorted to find the largest. It must hold at least one entry for the get that
            // follows.
            ArrayList<Integer> all = new ArrayList<Integer>();//for maximum no of group
            for (Map.Entry<String, Integer> entry : groupIndex.entrySet()) {
                all.add(entry.getValue());

            }
            Collections.sort(all);
            int loop = (all.get(all.size() - 1));

            // Walks the indexes 0 to the largest and, for each one, emits every group with that
            // index, in name order. Groups therefore appear by index rather than by name. A group
            // with no entry in groupFileds is skipped. An index may be missing from the range, as
            // none is required to appear.
            for (int m = 0; m <= loop; m++) {
                for (Map.Entry<String, Integer> entry : groupIndex.entrySet()) {
                    String group = entry.getKey();
                    Integer integer = entry.getValue();
                    if (integer == m && groupFileds.containsKey(integer)) {

                        // The heading goes in first, before its fields are known. It is taken out
                        // again further down if no field row follows it.
                        addGroupRow("<html> <font size = '3' color='" + MyColors.StatementHeadingColor + "'>&nbsp;&nbsp;<b>" + group + "</b></font></html>");
                        ArrayList<String> fielddList = groupFileds.get(integer);//all field which is came
                        for (int i = 0; i < fielddList.size(); i++) {
                            String field = fielddList.get(i);
                            // The initial capacity of 4 is only a sizing hint; the row grows to
                            // one cell per year column plus the label.
                            Vector<String> rowValues = new Vector<String>(4);
                            rowValues.add("<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font size = '3'>" + field + "</font></html>");
                            //inner iterator--->value
                            double tempVal = 0;
                            // Each year with a column adds one cell: the first bean whose field
                            // matches, ignoring case, or an empty cell when the year has none.
                            for (int j = 0; j < list.size(); j++) {
                                //itor on year--YearContainer
                                YearContainer yearContainer = list.get(j);//yearList
                                if (yearContainer.list.size() == 0) {
                                    continue;
                                }
                                String cell = "";
                                for (int k = 0; k < yearContainer.list.size(); k++) {
                                    //fieldList
                                    StatementBean statementBean = yearContainer.list.get(k);
                                    if (statementBean.field.equalsIgnoreCase(field)) {
                                        try {
                                            // Only numbers count toward the total; a value that
                                            // does not parse adds nothing but is still shown.
                                            tempVal += (Double.parseDouble(statementBean.value));
                                        } catch (NumberFormatException e) {
                                        }
                                        cell = "<html><font size = '3'>" + Util.format2digit(statementBean.value) + "&nbsp;</font></html>";
                                        break;
                                    }
                                }
                                rowValues.add(cell);
                            }
                            // rows whose values add up to zero are skipped
                            if (tempVal != 0) {
                                rowVector.add(rowValues);
                            }
                            tempVal = 0;
                        }
                        if (rowVector.size() > 0) {
                            //get last row of vector; drop a group heading that got no rows
                            Vector<String> rowVal = rowVector.get(rowVector.size() - 1);
                            // The heading's HTML begins with this prefix, while field labels begin
                            // "<html>&nbsp;", so a match means the heading got no field rows.
                            if (rowVal.get(0).indexOf("<html> <font size = '3' color='") == 0) {
                                rowVector.remove(rowVector.size() - 1);
                            }
                        }
                    }

                }
            }
            Util.setMessage(lblMsg, MessageType.Normal, mediator.getSymbolTitle(getSymbol()));
            // The model is reset with the same vector objects it already holds, which makes the
            // new columns and rows take effect.
            model.setDataVector(rowVector, colVector);
            table.setModel(model);
            for (int k = 0; k < colVector.size(); k++) {
                // getColumn finds columns by header value, so this lookup depends on each year
                // header being distinct.
                table.getColumn(colVector.elementAt(k)).setCellRenderer(render);
            }
            // Widens the label column to 220 px. The year columns keep their default widths.
            table.getColumn(table.getColumnName(0)).setPreferredWidth(220);
            Util.setMessage(lblMsg, MessageType.Normal, mediator.getSymbolTitle(getSymbol()));
        } else {
            Util.setMessage(lblMsg, MessageType.Normal, "No record found");
        }
        tableDataChange();
    }

    /**
     * Builds a row as wide as colVector: the heading in the first cell and empty strings after it.
     * For example, three year columns give four cells. It must run after the columns are added.
     */
    private void addGroupRow(String group) {
        Vector<String> v = new Vector<String>();
        for (int i = 0; i < colVector.size(); i++) {
            if (i == 0) {
                v.add(group);
            } else {
                v.add("");
            }
        }
        rowVector.add(v);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lblMsg;
    private javax.swing.JPanel pnl;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable table;
// End of variables declaration//GEN-END:variables

    @Override
    public void ReportControl_Print(ReportControlEvent e) {
        // Static fields on Jasper_Statement carry the statement and symbol title into the report,
        // so they are set before each report is built.
        Jasper_Statement.Statement = getStatement();
        Jasper_Statement.Symbol = mediator.getSymbolTitle(getSymbol());
        Jasper_Statement dynamic;
        // The report is built from whatever the table's model holds now, so it reflects the last
        // completed load.
        dynamic = new DynamicStatementReport("Statement.jrxml", table.getModel());
        // When the report has no pages, nothing is printed and no message is shown.
        if (!dynamic.isHasPage()) {
            return;
        }
        dynamic.PrintReport();
    }

    @Override
    public void ReportControl_Save(ReportControlEvent e) {
        Jasper_Statement.Statement = getStatement();

        Jasper_Statement.Symbol = mediator.getSymbolTitle(getSymbol());
        Jasper_Statement dynamic;
        dynamic = new DynamicStatementReport("Statement.jrxml", table.getModel());
        if (!dynamic.isHasPage()) {
            return;
        }
        // Lets the user pick the path and format. The default file name is "Statement-" plus the
        // current date from MyTime.
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Statement-" + MyTime.getInstance().getDate()));
        fc.addAllJasperChoosableFileFilter();
        fc.setAcceptAllFileFilterUsed(false);
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            // The chosen format's extension is appended to the selected path, even if the user
            // already typed one.
            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
            boolean result = dynamic.Export(FileName);
            if (result == false) {
                JOptionPane.showMessageDialog(null, "Error in saving file.");
            }
        }
    }

    @Override
    public void ReportControl_Pdf(ReportControlEvent e) {
        // Follows the same steps as save, but only PDF is offered and the user is asked whether to
        // open the result.
        Jasper_Statement.Statement = getStatement();
        Jasper_Statement.Symbol = mediator.getSymbolTitle(getSymbol());
        Jasper_Statement dynamic;
        dynamic = new DynamicStatementReport("Statement.jrxml", table.getModel());
        if (!dynamic.isHasPage()) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Statement-" + MyTime.getInstance().getDate()));
        fc.addPdfFileFilter();
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            // Double quotes are stripped from the path before the .pdf-style extension is added.
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = dynamic.ExportToPdf(FileName);
            if (result) {
                int Option = JOptionPane.showConfirmDialog(null, "Statement report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                if (Option == JOptionPane.YES_OPTION) {
                    try {
                        // Opens the file through the Windows rundll32 URL handler. A failure to
                        // launch is ignored, and no message is shown.
                        Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", FileName});
                    } catch (IOException ioe) {
                    }
                }
            } else {
                JOptionPane.showMessageDialog(null, "Error in creating pdf file.");
            }

        }
    }

    @Override
    public void ReportControl_View(ReportControlEvent e) {
        // Builds the same report as print does, then passes it to generateReport instead of
        // printing it.
        Jasper_Statement.Statement = getStatement();
        Jasper_Statement.Symbol = mediator.getSymbolTitle(getSymbol());
        Jasper_Statement dynamic;
        dynamic = new DynamicStatementReport("Statement.jrxml", table.getModel());
        if (!dynamic.isHasPage()) {
            return;
        }
        dynamic.generateReport();
    }

    @Override
    public void ReportControl_CustomExport(ReportControlEvent e) {

    }
}
