/*
 * Loads one symbol's quarterly financial statement from a data service and shows it as two stacked
 * tables. The upper table holds only a header of years and the lower table holds one row per field
 * and one column per period. getData starts a worker thread that runs callReport. callReport
 * empties the shared vectors on the event thread, reads the HTTP response, decodes it with Gson
 * into a StatementContainer and passes it to DisplayData on the event thread, which fills
 * colHeaderVector, colVector, rowVector and columnW. changeMargin sizes each year header to span
 * that year's period columns, and the print, save, PDF and view callbacks hand both table models
 * and columnW to DynamicQuarterReport. setSymbol and setStatement must both be called before
 * getData, or nothing is loaded.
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

import com.google.gson.Gson;

import common.gui.component.NxGScrollBarUI;
import common.gui.util.AppConfig;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableModel;

import languages.LanguageCentre;
import languages.LanguageConstant;

import reports.DynamicQuarterReport;
import reports.Jasper_QuarterStatement;

/**
 * actionPerformed and ReportControl_CustomExport have empty bodies; the other report callbacks
 * build a report from whatever the tables currently hold.
 */
public class QuarterStatement extends javax.swing.JPanel implements ActionListener, ReportControlListener {
    
    /**
     * Running count of period columns for the year being walked in DisplayData. It is reset to 1
     * when a year key is not yet in columnW. For periods walked as 2023, 2023, 2023, 2022 the map
     * ends as 2023→3 and 2022→1.
     */
    int columnWidth = 1;
    /**
     * Fixed pixel width of column 0 (the field titles), applied as both min and max width in both
     * tables.
     */
    int columnTitleWidth = 250;
    /**
     * Width of the first period column, as last read by changeMargin; each year header is a
     * multiple of it.
     */
    int width = 0;
    Mediator mediator = Mediator.getInstance();
    /**
     * Built in the constructor over rowVector and colVector, so clearing those vectors empties
     * this model too.
     */
    FinancialStatementModel model = null;
    /**
     * Created with no row data over colHeaderVector; tblHeader is used only for its column header
     * of years.
     */
    FinancialStatementModel modelHeader = null;
    /**
     * Data column names: a single blank for the title column, then one accountType per period,
     * each padded with one more trailing space than the last.
     */
    Vector<String> colVector = new Vector<String>();
    /**
     * Year header names: a single blank, then each distinct year in the order DisplayData walks
     * the periods.
     */
    Vector<String> colHeaderVector = new Vector<String>();
    /**
     * Group heading rows and field rows, in display order. This vector is shared with model.
     */
    Vector<Vector<String>> rowVector = new Vector<Vector<String>>();
    /**
     * Year → number of period columns under that year. changeMargin reads it, and the report
     * callbacks pass it to the report.
     */
    public TreeMap<String, Integer> columnW = new TreeMap<String, Integer>();
    /**
     * Default for the report URL parameter; SetParamter replaces it when the system property is
     * set.
     */
    private String ReportUrl = "http://localhost:8080/TradeCastTest/";
    String statement;
    String symbol;
    /**
     * Enclosing panel whose preferred height setWindowHight changes as data loads.
     */
    private final FinancialStatement financialStatement;
    /**
     * One renderer instance, set on every data column in DisplayData.
     */
    StatementTableCellRender render = new StatementTableCellRender();
    private LanguageCentre languageCentre = new LanguageCentre();

    public QuarterStatement(FinancialStatement financialStatement) {
        // Must run first, because it creates the tables and scroll panes that the rest of the
        // constructor configures.
        initComponents();
        this.financialStatement = financialStatement;
        Border b = BorderFactory.createEmptyBorder(0, 0, 0, 0);
        BorderFactory.createLineBorder(Color.DARK_GRAY, 1);
        model = new FinancialStatementModel(rowVector, colVector);
        modelHeader = new FinancialStatementModel(null, colHeaderVector);
        spHeader.setBorder(b);
        spHeader.getViewport().setBackground(Color.WHITE);
        scrollPane.setBorder(b);
        scrollPane.getViewport().setBackground(Color.WHITE);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // The data pane's vertical bar gets the custom scroll bar UI and a 7-pixel width. The
        // header pane never shows scroll bars.
        JScrollBar vbar = scrollPane.getVerticalScrollBar();
        NxGScrollBarUI scrollBarUi = new NxGScrollBarUI();
        scrollBarUi.setMyScrollBarUI(vbar);
        vbar.setPreferredSize(new Dimension(7, 0));
        // Both tables draw their column headers with TableHeaderRenderer, so the year row and the
        // period row look alike.
        table.getTableHeader().setDefaultRenderer(new TableHeaderRenderer(table));
        tblHeader.getTableHeader().setDefaultRenderer(new TableHeaderRenderer(tblHeader));
        // Keep the year header columns aligned with the data columns
        table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {

            public void columnAdded(TableColumnModelEvent e) {
            }

            public void columnRemoved(TableColumnModelEvent e) {
            }

            public void columnMoved(TableColumnModelEvent e) {
            }

            // Fires whenever a data column's width changes, including after setModel rebuilds the
            // columns, so the year spans follow the period widths.
            public void columnMarginChanged(ChangeEvent e) {
                QuarterStatement.this.changeMargin();
            }

            public void columnSelectionChanged(ListSelectionEvent e) {
            }
        });


    }

    /**
     * Sent as the market query parameter of the data request and shown in the report header
     * fields.
     */
    public void setStatement(String statement) {
        this.statement = statement;
    }

    private String getStatement() {
        return statement;
    }

    /**
     * callReport compares the result's scrip against this value and drops results for any other
     * symbol.
     */
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    private String getSymbol() {
        return symbol;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnl = new javax.swing.JPanel();
        spHeader = new javax.swing.JScrollPane();
        tblHeader = new javax.swing.JTable();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        lblMsg = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        pnl.setBorder(javax.swing.BorderFactory.createLineBorder(SystemColor.activeCaptionBorder));

        spHeader.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        spHeader.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // Placeholder with four empty rows and no columns; DisplayData replaces this model.
        tblHeader.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tblHeader.getTableHeader().setResizingAllowed(false);
        tblHeader.getTableHeader().setReorderingAllowed(false);
        spHeader.setViewportView(tblHeader);

        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        table.setSelectionForeground(new java.awt.Color(0, 0, 0));
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        scrollPane.setViewportView(table);

        javax.swing.GroupLayout pnlLayout = new javax.swing.GroupLayout(pnl);
        pnl.setLayout(pnlLayout);
        pnlLayout.setHorizontalGroup(
            pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(spHeader)
            .addComponent(scrollPane)
        );
        // The year header strip is fixed at 20 pixels, with no gap above the data pane, which
        // takes the remaining height.
        pnlLayout.setVerticalGroup(
            pnlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLayout.createSequentialGroup()
                .addComponent(spHeader, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE))
        );

        // Status line below the tables, used for loading, error, no-record and symbol-title
        // messages.
        lblMsg.setFont(new java.awt.Font("Tahoma", 1, 11));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lblMsg, javax.swing.GroupLayout.PREFERRED_SIZE, 580, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(20, Short.MAX_VALUE))
            .addComponent(pnl, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnl, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(lblMsg, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Returns at once; the load runs on a named background thread. If symbol or statement is null,
     * the thread ends without changing anything.
     */
    public void getData() {
        new Thread(new Runnable() {

            public void run() {
                if (getSymbol() != null && getStatement() != null) {
                    Util.setMessage(lblMsg, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                    // Shrinks the panel before the fetch and sizes it to the loaded rows
                    // afterwards.
                    setWindowHight(false);
                    callReport();
                    setWindowHight(true);
                }
            }
        }, "Scrip Detail QuarterStatement").start();
    }

    /**
     * When loaded, the panel's height is row count times row height, and the parent gets that
     * height plus 126. For example, 20 rows of 16 pixels give 320, and the parent gets 446. Before
     * loading, the panel gets 0 and the parent gets 126.
     */
    private void setWindowHight(boolean isDataLoaded) {
        if (isDataLoaded) {
            Dimension n = new Dimension(0, table.getRowCount() * table.getRowHeight());
            setPreferredSize(n);
            int hight = (int) n.getHeight() + 126;
            financialStatement.setPreferredSize(new Dimension(0, hight));
        } else {
            Dimension n = new Dimension(0, 0);
            setPreferredSize(n);
            int hight = (int) n.getHeight() + 126;
            financialStatement.setPreferredSize(new Dimension(0, hight));
        }
    }

    /**
     * Runs on the worker thread. Vector changes are made through invokeAndWait so the tables never
     * read them halfway through a change.
     */
    private void callReport() {
        Gson gson = new Gson();
        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                    rowVector.clear();
                    colVector.clear();
                    colHeaderVector.clear();
                    columnW.clear();
                    // Column counts are also reset on the models, so the old period columns
                    // disappear before the new fetch.
                    model.setColumnCount(0);
                    modelHeader.setColumnCount(0);
                }
            });
            // Repaints the emptied tables; from the worker thread this only queues the repaint.
            tableDataChange();
            String type = "QuarterStatement";
            String scrip = getSymbol();
            // Removes the first occurrence of a fixed segment from the configured data URL. It
            // then appends the servlet path with the service, scrip and market query parameters.
            String call = AppConfig.JCR_VIS_Data_URL.replaceFirst("TCFeedFetcher", "") + "/DataServiceServlet?service=" + type + "&scrip=" + scrip + "&market=" + getStatement();
            StringBuilder sb = new StringBuilder();
            URL url = new URL(call);
            URLConnection conn = url.openConnection();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String inputLine;
            // The response lines are joined with no separators, which leaves a JSON body intact.
            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine);
            }
            in.close();
            mediator.println("Scrip Detail Quarterly Statement URL = " + call);
            mediator.println("Scrip Detail Quarterly Statement HTML = " + sb.toString());
            String val = sb.toString();
            // An empty body and a container with an empty list both lead to the no-record message.
            if (val.length() > 0) {
                // If the body decodes to a null container or a null list, the next line throws and
                // the catch below handles it.
                final StatementContainer statementCont = gson.fromJson(val, StatementContainer.class);
                if (statementCont.list.size() > 0) {
                    SwingUtilities.invokeAndWait(new Runnable() {

                        public void run() {
                            // A result for a scrip other than the one now set is dropped. The
                            // vectors are cleared again, so a second load that ran alongside
                            // this one does not add its rows to these.
                            if (scrip.equals(getSymbol())) {
                                // With the stale-result check above, clearing here runs only for
                                // the current symbol. The fill that follows then starts from empty
                                // vectors.
                                rowVector.clear();
                                colVector.clear();
                                colHeaderVector.clear();
                                columnW.clear();
                                DisplayData(statementCont);
                            }
                        }
                    });
                } else {
                    NoDataFound();
                }

            } else {
                NoDataFound();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Util.setMessage(lblMsg, MessageType.Normal, "Error in loading data.");
        }

    }

    /**
     * The tables were cleared at the start of callReport, so this only sets the message and
     * repaints them.
     */
    private void NoDataFound() {
        Util.setMessage(lblMsg, MessageType.Normal, "No record found");
        tableDataChange();
    }

    /**
     * Runs the same refresh either directly on the event thread or through invokeLater. When
     * called from another thread, it returns before the refresh runs.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            repaint();
            model.fireTableDataChanged();
            // JTable.addNotify reinstalls each table's header into its enclosing scroll pane, so
            // the header follows the new columns.
            table.addNotify();
            table.repaint();
            table.getTableHeader().repaint();
            modelHeader.fireTableDataChanged();
            tblHeader.addNotify();
            tblHeader.repaint();
            tblHeader.getTableHeader().repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    repaint();
                    model.fireTableDataChanged();
                    table.addNotify();
                    table.repaint();
                    table.getTableHeader().repaint();
                    modelHeader.fireTableDataChanged();
                    tblHeader.addNotify();
                    tblHeader.repaint();
                    tblHeader.getTableHeader().repaint();
                }
            });
        }
    }

    /**
     * Runs on the event thread. Its order matters: header vector, then column vector and columnW,
     * then rows, then models. addGroupRow sizes heading rows from colVector, so colVector must be
     * complete before any row is added.
     */
    private void DisplayData(StatementContainer statementContainer) {
        List<YearContainer> list = statementContainer.list;
        if (list.size() > 0) {
            TreeMap<String, Integer> groupIndex = statementContainer.groupIndex;
            Map<Integer, ArrayList<String>> groupFileds = statementContainer.groupFileds;
            colHeaderVector.addElement(" ");
            List<YearContainer> allYear = statementContainer.list;
            // Walks periods from last to first and takes each period's year from its first bean. A
            // year is added only once, so the header has one column per distinct year.
            for (int i = allYear.size() - 1; i >= 0; i--) {
                YearContainer con = allYear.get(i);
                StatementBean stateBean = con.list.get(0);
                if (!colHeaderVector.contains(stateBean.year)) {
                    colHeaderVector.addElement(stateBean.year);
                }
            }
            colVector.add(" ");
            String space = "";
            List<YearContainer> allYearList = statementContainer.list;
            // Each non-empty period adds one data column. The first name has no padding, the
            // second one trailing space, and so on; for example "Q1", "Q2 ", "Q3  ".
            for (int j = allYearList.size() - 1; j >= 0; j--) {
                YearContainer yearCont = allYear.get(j);
                if (yearCont.list.size() > 0) {
                    StatementBean stateBean = yearCont.list.get(0);
                    // Trailing spaces keep the column names unique
                    colVector.addElement(stateBean.accountType + space);
                    // Counts this period into its year's entry of columnW; see columnWidth for how
                    // the count is kept.
                    if (columnW.containsKey(stateBean.year)) {
                        columnWidth = columnWidth + 1;
                        columnW.put(stateBean.year, columnWidth);
                    } else {
                        columnWidth = 1;
                        columnW.put(stateBean.year, columnWidth);
                    }
                    space += " ";
                }
            }

            ArrayList< Integer> all = new ArrayList<Integer>();
            for (Map.Entry<String, Integer> entry : groupIndex.entrySet()) {
                all.add(entry.getValue());
            }
            Collections.sort(all);
            // Groups are shown by index from 1 up to the largest index in groupIndex. For indexes
            // {1, 2, 5}, loop is 6, m runs 1 to 5, and indexes 3 and 4 match nothing.
            int loop = all.get(all.size() - 1) + 1;
            for (int m = 1; m < loop; m++) {
                for (Map.Entry<String, Integer> entry : groupIndex.entrySet()) {
                    String group = entry.getKey();
                    Integer integer = entry.getValue();
                    // Unboxes the Integer, so values are compared, not references. Groups sharing
                    // an index appear in the TreeMap's key order.
                    if (integer == m) {
                        if (groupFileds.containsKey(integer)) {
                            // The heading row is added only when the group has a field list. Its
                            // text starts with the exact prefix the trailing check tests for.
                            addGroupRow("<html> <font size = '3' color='" + MyColors.StatementHeadingColor + "'>&nbsp;&nbsp;<b>" + group + "</b></font></html>");
                            ArrayList<String> fielddList = groupFileds.get(integer);

                            for (int i = 0; i < fielddList.size(); i++) {
                                String field = fielddList.get(i);
                                // Cell 0 is the indented field title. Then one cell is added per
                                // period with a column, the first bean whose field matches or an
                                // empty cell, walking years from last to first so the cells line
                                // up with the reversed header.
                                Vector<String> rowValues = new Vector<String>(4);
                                // Field titles start with "<html>&nbsp;", not the heading prefix
                                // "<html> <font", so the heading check can tell the two row kinds
                                // apart.
                                rowValues.add("<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font size = '3'>" + field + "</font></html>");
                                // Totals the parsed values of the matched cells across all
                                // periods, e.g. 2.0 and 3.5 total 5.5. A value that does not parse
                                // adds nothing, but its cell is still shown.
                                double tempVal = 0.0;
                                for (int j = list.size() - 1; j >= 0; j--) {
                                    YearContainer yearContainer = list.get(j);
                                    if (yearContainer.list.size() == 0) {
                                        continue;
                                    }
                                    String cell = "";
                                    for (int k = 0; k < yearContainer.list.size(); k++) {
                                        StatementBean statementBean = yearContainer.list.get(k);
                                        // Field names match without regard to case, and the first
                                        // matching bean in a period wins.
                                        if (statementBean.field.equalsIgnoreCase(field)) {
                                            try {
                                                tempVal += Double.parseDouble(statementBean.value);
                                            } catch (NumberFormatException e) {
                                            }
                                            cell = "<html><font size = '3'>" + Util.format2digit(statementBean.value) + "&nbsp;</font></html>";
                                            break;
                                        }
                                    }
                                    rowValues.add(cell);
                                }
                                // Rows whose values are all zero are skipped
                                if (tempVal != 0) {
                                    rowVector.add(rowValues);
                                }
                                tempVal = 0.0;
                            }
                            // Drop a group heading that ended up without any rows
                            if (rowVector.size() > 0) {
                                // After all of a group's fields are processed, if the last row is
                                // still the heading, no field row was kept, and the heading is
                                // removed.
                                Vector<String> rowVal = rowVector.get(rowVector.size() - 1);
                                if (rowVal.get(0).indexOf("<html> <font size = '3' color='") == 0) {
                                    rowVector.remove(rowVector.size() - 1);
                                }
                            }

                        }
                    }
                }
            }
            // Installs the same vectors the loops filled. setModel then rebuilds the columns of
            // both tables.
            modelHeader.setDataVector(null, colHeaderVector);
            tblHeader.setModel(modelHeader);
            model.setDataVector(rowVector, colVector);
            table.setModel(model);
            // Column 0 is named by a single blank in both tables, so the data table's first column
            // name also finds the header table's first column.
            table.getColumn(table.getColumnName(0)).setMaxWidth(columnTitleWidth);
            table.getColumn(table.getColumnName(0)).setMinWidth(columnTitleWidth);
            tblHeader.getColumn(table.getColumnName(0)).setMaxWidth(columnTitleWidth);
            tblHeader.getColumn(table.getColumnName(0)).setMinWidth(columnTitleWidth);
            // getColumn looks up by column identifier, which is why each period name is kept
            // distinct by its padding.
            for (int k = 0; k < colVector.size(); k++) {
                table.getColumn(colVector.elementAt(k)).setCellRenderer(render);
            }
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            table.setSelectionBackground(MyColors.MarketWatchSelectedRowColor);
            // On success the status line shows the symbol's title in place of the loading text.
            Util.setMessage(lblMsg, MessageType.Normal, mediator.getSymbolTitle(getSymbol()));
        } else {
            Util.setMessage(lblMsg, MessageType.Normal, "No record found");
        }
        tableDataChange();
    }

    /**
     * Builds a row with one cell per current data column: the heading in cell 0 and empty strings
     * in the rest.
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

    /**
     * Each year header gets the width of the first period column times that year's count in
     * columnW. With 80-pixel periods and 4 quarters in a year, the year header is 320 pixels.
     * Setting min and max to the same value fixes the width. Any exception, such as when there is
     * no column 1 yet, is only printed.
     */
    public void changeMargin() {
        try {
            width = table.getColumn(table.getColumnName(1)).getWidth();
            if (columnW.size() > 0) {

                int newW = 0;
                // Starts at 1 to skip the blank header above the title column. Only names found as
                // keys in columnW are resized.
                for (int i = 1; i < tblHeader.getColumnCount(); i++) {
                    if (columnW.containsKey(tblHeader.getColumnName(i))) {
                        newW = width * columnW.get(tblHeader.getColumnName(i));
                        tblHeader.getColumn(tblHeader.getColumnName(i)).setMaxWidth(newW);
                        tblHeader.getColumn(tblHeader.getColumnName(i)).setMinWidth(newW);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void actionPerformed(ActionEvent e) {
    }

    public void ReportControl_Print(ReportControlEvent e) {
        // Stores the statement and symbol title in static fields of Jasper_QuarterStatement before
        // the report is built from the current models and columnW.
        Jasper_QuarterStatement.Statement = getStatement();
        Jasper_QuarterStatement.Symbol = mediator.getSymbolTitle(getSymbol()); 
        final Jasper_QuarterStatement dynamic;
        dynamic = new DynamicQuarterReport("QuarterStatement.jrxml", table.getModel(), tblHeader.getModel(), columnW);

        // If the report reports no page, nothing is printed.
        if (!dynamic.isHasPage()) {
            return;
        }
        dynamic.PrintReport();
    }

    public void ReportControl_Save(ReportControlEvent e) {
        Jasper_QuarterStatement.Statement = getStatement();
        Jasper_QuarterStatement.Symbol = mediator.getSymbolTitle(getSymbol()); 
        final Jasper_QuarterStatement dynamic;
        dynamic = new DynamicQuarterReport("QuarterStatement.jrxml", table.getModel(), tblHeader.getModel(), columnW);

        if (!dynamic.isHasPage()) {
            return;
        }

        // Offers a default file name of "Quarter Statement-" followed by the current date.
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        File f = new File("Quarter Statement-" + MyTime.getInstance().getDate());
        fc.setSelectedFile(f);
        fc.addAllJasperChoosableFileFilter();
        // Only the Jasper export filters are offered. The chosen extension is appended to the path
        // before export.
        fc.setAcceptAllFileFilterUsed(false);
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
            // A false result from Export shows an error dialog; success shows nothing.
            boolean result = dynamic.Export(FileName);
            if (!result) {
                JOptionPane.showMessageDialog(null, "Error in saving file.");
            }
        }
    }

    public void ReportControl_Pdf(ReportControlEvent e) {
        Jasper_QuarterStatement.Statement = getStatement();
        Jasper_QuarterStatement.Symbol = mediator.getSymbolTitle(getSymbol());
        final Jasper_QuarterStatement dynamic;
        dynamic = new DynamicQuarterReport("QuarterStatement.jrxml", table.getModel(), tblHeader.getModel(), columnW);
        
        if (!dynamic.isHasPage()) {
            return;
        }

        JasperFileChooser fc = new JasperFileChooser(new File(""));
        File f = new File("Quarter Statement-" + MyTime.getInstance().getDate());
        fc.setSelectedFile(f);
        fc.addPdfFileFilter();
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            // Double quotes are removed from the path before the extension is appended.
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = dynamic.ExportToPdf(FileName);
            if (result) {
                int Option = JOptionPane.showConfirmDialog(null, "Quarter Statement report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                // 0 is JOptionPane.YES_OPTION. The file is then opened through the Windows shell
                // file handler, and a failure to start it is ignored.
                if (Option == 0) {
                    try {
                        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + FileName);
                    } catch (IOException e1) {
                    }
                }
            } else {
                JOptionPane.showMessageDialog(null, "Error in creating pdf file.");
            }
        }
    }

    public void ReportControl_View(ReportControlEvent e) {
        Jasper_QuarterStatement.Statement = getStatement();
        Jasper_QuarterStatement.Symbol = mediator.getSymbolTitle(getSymbol());        
        final Jasper_QuarterStatement dynamic;
        dynamic = new DynamicQuarterReport("QuarterStatement.jrxml", table.getModel(), tblHeader.getModel(), columnW);
        
        if (!dynamic.isHasPage()) {
            return;
        }
        // Shows the report in a viewer, after the same page check used by print, save and PDF.
        dynamic.generateReport();
    }

    public void ReportControl_CustomExport(ReportControlEvent e) {
    }

    /**
     * Fills four report parameters. URL is built from the system property plus "/HouseImages" when
     * the property is set, and otherwise keeps the current ReportUrl; the others are the
     * statement, the symbol title and the print timestamp.
     */
    public void SetParamter(Jasper_QuarterStatement Report) {
        new HashMap<String, Object>();
        if (System.getProperty("TradeCastURL") != null) {
            ReportUrl = System.getProperty("TradeCastURL") + "/HouseImages";
        }
        Report.parameters.put("URL", ReportUrl);
        Report.parameters.put("Statement", getStatement());
        Report.parameters.put("Symbol", mediator.getSymbolTitle(getSymbol()));
        Report.parameters.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());

    }
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel lblMsg;
    private javax.swing.JPanel pnl;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JScrollPane spHeader;
    private javax.swing.JTable table;
    private javax.swing.JTable tblHeader;
    // End of variables declaration//GEN-END:variables
}
