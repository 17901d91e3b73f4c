/*
 * Shows one symbol's financial statement in a table, with three tabs labelled Cash Flow, Income
 * Statement and Balance Sheet, and a header holding the symbol, its title, a logo and a
 * description. Picking a symbol in the combo, pressing the search icon or pressing a tab leads to
 * scripChanged. scripChanged fills the header labels and starts three background threads: a
 * statement load, a logo download and a description download. The load fetches JSON, parses it
 * into a StatementContainer and rebuilds the shared rowVector and colVector that back the table
 * model. The four ReportControl callbacks turn whatever the table currently holds into a Jasper
 * report.
 */
package Screener;

import Beans.StatementBean;

import BeansContainer.StatementContainer;
import BeansContainer.YearContainer;

import Control.JasperFileChooser;
import Control.ReportControl;
import Control.ReportControlEvent;
import Control.ReportControlListener;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import RalviNia.FinancialStatementModel;
import RalviNia.StatementTableCellRender;
import RalviNia.TableHeaderRenderer;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import com.google.gson.Gson;

import common.gui.component.NxGLabelGradeint;
import common.gui.component.NxGScrollBarUI;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Title;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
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
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jdesktop.swingx.JXImagePanel;
import org.jdesktop.swingx.JXLabel;

import reports.DynamicStatementReport;
import reports.Jasper_Statement;

/**
 * The panel is also the listener for its own ReportControl, so print, save, PDF and view requests
 * arrive here through the ReportControlListener methods.
 */
public class AnnualStatement_Single extends JPanel implements ReportControlListener {

    /**
     * Built in the constructor over rowVector and colVector. DisplayData later passes those same
     * vectors back through setDataVector.
     */
    FinancialStatementModel model = null;
    /**
     * Column headers: a blank label column, then one header per year that has data. callReport
     * clears this before each fetch, and DisplayData refills it before any row is added.
     */
    Vector<String> colVector = new Vector<String>();
    /**
     * Table rows: cell 0 holds the label HTML and each later cell holds one year's value HTML.
     * Group heading rows have empty value cells.
     */
    Vector<Vector<String>> rowVector = new Vector<Vector<String>>();
    /**
     * Kept so that setAllScrip can uninstall the previous autocomplete before it installs a new
     * one on the same combo.
     */
    private AutoCompleteSupport autoCompleteScrip;
    Mediator mediator = Mediator.getInstance();
    /**
     * True while a getData thread is inside its load loop. It is only read or written while
     * holding loadLock.
     */
    boolean isDataLoading = false;
    /**
     * Set when a load is requested while another is running. The running thread then makes one
     * more pass, so any number of requests made during one load become a single extra load.
     */
    boolean reloadPending = false;
    private final Object loadLock = new Object();
    /**
     * Foreground for the selected tab's text. The other two tabs get disableTextColor.
     */
    private Color selectedTextColor = Util.convertToColor(MyColors.StatementHeadingColor, Color.BLUE);
    private Color disableTextColor = Color.darkGray;
    /**
     * Gradient base colours for the selected tab and the two unselected tabs; each is paired with
     * its own brighter() shade when applied.
     */
    private final Color selectedTab = new Color(201, 211, 227);
    private final Color disbaleTab = new Color(230, 230, 230);
    /**
     * Field initializers such as render, statement and languageCentre run before this body, even
     * though they are declared below it, so the listeners here can already use languageCentre.
     */
    public AnnualStatement_Single() {
        initComponents();
        reportControl1.setVisible(false);
        Border b = BorderFactory.createEmptyBorder(0, 0, 0, 0);
        Border b1 = BorderFactory.createLineBorder(Color.DARK_GRAY, 1);
        reportControl1.addListener(this);
        reportControl1.ShowCustomExportButton();
        // The model wraps the field vectors themselves, so the clear() calls in callReport and the
        // refill in DisplayData act on the same storage the table reads.
        model = new FinancialStatementModel(rowVector, colVector);
        table.setModel(model);
        table.getTableHeader().setDefaultRenderer(new TableHeaderRenderer(table));
        // Has to run before setSelectedItem below, so that the combo model already holds the
        // hyphen-stripped symbols being selected.
        setAllScrip();

        jScrollPane1.setBorder(b);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Only the vertical bar gets the custom UI, and its width is narrowed to 7 pixels.
        JScrollBar vbar = jScrollPane1.getVerticalScrollBar();
            NxGScrollBarUI ui2 = new NxGScrollBarUI();
            ui2.setMyScrollBarUI(vbar);
            vbar.setPreferredSize(new Dimension(7, 0));
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        table.setSelectionBackground(MyColors.MarketWatchSelectedRowColor);
        cmbSymbol.setMaximumRowCount(30);
        // For FUT and IPO symbols the combo holds only the text before the first hyphen, because
        // setAllScrip strips suffixes. The selection is cut the same way, so "ABC-X" selects
        // "ABC". When the hyphen is missing or comes first, index is not above zero and nothing is
        // selected here.
        String Market = UtilKSE.GetMarketFromsymbol(LogsKSE.SelectedSymbol);
        if (Market.equalsIgnoreCase("FUT") || Market.equalsIgnoreCase("IPO")) {
            int index = LogsKSE.SelectedSymbol.indexOf("-");
            if (index > 0) {
               cmbSymbol.setSelectedItem(LogsKSE.SelectedSymbol.split("\\-",-1)[0]);
            }
        } else {
            cmbSymbol.setSelectedItem(LogsKSE.SelectedSymbol);
        }

        // The label shows bold localized text. The hover handlers below add an underline and a
        // hand cursor, and exiting restores both.
        lblScripBrowse.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></html>");

        // Clicking asks the mediator's tradecast to open the Scrip Browse form. Pressing and
        // releasing do nothing.
        lblScripBrowse.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
                mediator.tradecast.ShowDynamicForm(FormName.ScripBrowse, LanguageConstant.ScripBrowse);
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
                lblScripBrowse.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                lblScripBrowse.setText("<html><u><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></u></html>");
            }

            public void mouseExited(MouseEvent e) {
                lblScripBrowse.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                lblScripBrowse.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripBrowse) + "</b></html>");

            }
        });
      

        // Replaces the icon and the placeholder text set in initComponents. A click opens details
        // for whatever text the combo holds at that moment.
        lblScripDetails.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/scripDetail.png")));
        lblScripDetails.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripDetail) + "</b></html>");
        lblScripDetails.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
                mediator.openScripDetails(cmbSymbol.getSelectedItem().toString());

            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
                lblScripDetails.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                lblScripDetails.setText("<html><u><b>" + languageCentre.getValue(LanguageConstant.ScripDetail) + "</b></u></html>");
            }

            public void mouseExited(MouseEvent e) {
                lblScripDetails.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                lblScripDetails.setText("<html><b>" + languageCentre.getValue(LanguageConstant.ScripDetail) + "</b></html>");

            }
        });
        // Same link pattern as the two labels above, with Title.Disclaimer as its text. A click
        // asks the mediator to open the disclaimer window.
        lblDisclaimer.setText("<html><b>" + Title.Disclaimer + "</b></html>");
        lblDisclaimer.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
                mediator.OpenDisclimerWindow();
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
                lblDisclaimer.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                lblDisclaimer.setText("<html><u><b>" + Title.Disclaimer + "</b></u></html>");
            }

            public void mouseExited(MouseEvent e) {
                lblDisclaimer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                lblDisclaimer.setText("<html><b>" + Title.Disclaimer + "</b></html>");

            }
        });
        // Sets the cash-flow tab as selected and, through scripChanged, starts a first load; the
        // following scripChanged call starts another, which the loading flag may defer until the
        // first one ends.
        cashFlowStatement();
        scripChanged();
    }
    /**
     * One renderer instance shared by every column. DisplayData attaches it again after each
     * rebuild, because setDataVector recreates the columns.
     */
    StatementTableCellRender render = new StatementTableCellRender();

    /**
     * Creates the widgets, sets their static look and builds the nested GroupLayouts. The tab
     * labels and the search icon react on mouse press, and the combo reacts through
     * cmbSymbolActionPerformed.
     */
    private void initComponents() {
        jSeparator1 = new JSeparator();
        lblMsg = new JLabel();
        reportControl1 = new ReportControl();
        pnl = new JPanel();
        jScrollPane1 = new JScrollPane();
        table = new JTable();
        lblIncomeStatement = new NxGLabelGradeint();
        lblBalanceStatement = new NxGLabelGradeint();
        lblCashFlow = new NxGLabelGradeint();
        jPanel2 = new JPanel();
        lblSymbol = new JLabel();
        jLabel3 = new JLabel();
        lblSymbolName = new JLabel();
        jSeparator2 = new JSeparator();
        jSeparator3 = new JSeparator();
        cmbSymbol = new JComboBox();
        lblDescription = new JXLabel();
        lblScripBrowse = new JLabel();
        lblSrch = new JLabel();
        lblLogo = new JXImagePanel();
        lblScripDetails = new JLabel();
        lblDisclaimer = new JLabel();

        lblMsg.setFont(new Font("Tahoma", 1, 11));

        pnl.setBorder(BorderFactory.createLineBorder(SystemColor.activeCaptionBorder));

        // A placeholder model of four empty rows and no columns. The constructor replaces it with
        // the FinancialStatementModel.
        table.setModel(new DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{}));
        table.setSelectionForeground(new Color(0, 0, 0));
        // Columns cannot be resized or dragged. The width of column 0 is set in code by
        // DisplayData.
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(table);

        GroupLayout pnlLayout = new GroupLayout(pnl);
        pnl.setLayout(pnlLayout);
        // pnl holds only the scroll pane, which stretches in both directions.
        pnlLayout.setHorizontalGroup(
                pnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1));
        pnlLayout.setVerticalGroup(
                pnlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE));

        lblIncomeStatement.setHorizontalAlignment(SwingConstants.CENTER);
        lblIncomeStatement.setIcon(new ImageIcon(getClass().getResource("/Images/IncomeStatement32.png")));
        lblIncomeStatement.setText("Income Statement");
        lblIncomeStatement.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        lblIncomeStatement.setIconTextGap(15);
        lblIncomeStatement.setPreferredSize(new Dimension(260, 57));
        // Tabs switch on mouse press rather than on click, so a press that is dragged off the
        // label still switches.
        lblIncomeStatement.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent evt) {
                lblIncomeStatementMousePressed(evt);
            }
        });

        lblBalanceStatement.setHorizontalAlignment(SwingConstants.CENTER);
        lblBalanceStatement.setIcon(new ImageIcon(getClass().getResource("/Images/BalanceSheet32.png")));
        lblBalanceStatement.setText("Balance Sheet");
        lblBalanceStatement.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        lblBalanceStatement.setIconTextGap(15);
        lblBalanceStatement.setPreferredSize(new Dimension(260, 57));
        lblBalanceStatement.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent evt) {
                lblBalanceStatementMousePressed(evt);
            }
        });

        lblCashFlow.setHorizontalAlignment(SwingConstants.CENTER);
        lblCashFlow.setIcon(new ImageIcon(getClass().getResource("/Images/CashFlow32.png")));
        lblCashFlow.setText("Cash Flow");
        lblCashFlow.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        lblCashFlow.setIconTextGap(15);
        lblCashFlow.setPreferredSize(new Dimension(260, 57));
        lblCashFlow.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent evt) {
                lblCashFlowMousePressed(evt);
            }
        });

        jPanel2.setBackground(new Color(255, 255, 255));

        lblSymbol.setFont(new Font("Tahoma", 1, 14));
        lblSymbol.setHorizontalAlignment(SwingConstants.CENTER);
        lblSymbol.setText(" ");
        lblSymbol.setHorizontalTextPosition(SwingConstants.CENTER);

        jLabel3.setBackground(new Color(153, 153, 153));
        jLabel3.setOpaque(true);

        lblSymbolName.setFont(new Font("Tahoma", 1, 14));
        lblSymbolName.setText(" ");

        jSeparator3.setOrientation(SwingConstants.VERTICAL);

        cmbSymbol.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cmbSymbolActionPerformed(evt);
            }
        });

        lblDescription.setLineWrap(true);
        lblDescription.setText(" ");
        lblDescription.setVerticalAlignment(SwingConstants.TOP);
        lblDescription.setVerticalTextPosition(SwingConstants.TOP);

        // This icon and text are placeholders; the constructor sets the localized bold text.
        lblScripBrowse.setIcon(new ImageIcon(getClass().getResource("/Images/symDetail2.png")));
        lblScripBrowse.setText("Scrip Browse");

        lblSrch.setHorizontalAlignment(SwingConstants.LEFT);
        lblSrch.setIcon(new ImageIcon(getClass().getResource("/Images/search12.png")));
        lblSrch.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent evt) {
                lblSrchMousePressed(evt);
            }
        });

        lblLogo.setBackground(new Color(255, 255, 255));
        lblLogo.setPreferredSize(new Dimension(65, 65));

        // The logo panel's layout only reserves a 110 by 80 area. The image itself is set later by
        // setImages.
        GroupLayout lblLogoLayout = new GroupLayout(lblLogo);
        lblLogo.setLayout(lblLogoLayout);
        lblLogoLayout.setHorizontalGroup(
                lblLogoLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 110, Short.MAX_VALUE));
        lblLogoLayout.setVerticalGroup(
                lblLogoLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 80, Short.MAX_VALUE));

        // The "Scrip Browse" text here is a placeholder; the constructor replaces it with the
        // localized Scrip Detail text.
        lblScripDetails.setIcon(new ImageIcon(getClass().getResource("/Images/symDetail2.png")));
        lblScripDetails.setText("Scrip Browse");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Left to right: logo, vertical separator, a column with symbol, divider, title, separator
        // and description, then a right-hand column with combo and search icon, the browse link
        // and the details link.
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addGap(5, 5, 5).addComponent(lblLogo, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE).addGap(5, 5, 5).addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(8, 8, 8).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addComponent(lblSymbol, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addGap(5, 5, 5).addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 1, GroupLayout.PREFERRED_SIZE).addGap(9, 9, 9).addComponent(lblSymbolName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(30, 30, 30)).addComponent(jSeparator2).addComponent(lblDescription, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addGap(10, 10, 10).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addComponent(cmbSymbol, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addGap(5, 5, 5).addComponent(lblSrch, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)).addComponent(lblScripBrowse, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)).addGap(5, 5, 5)).addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblScripDetails, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addContainerGap()))));
        // The vertical groups line the logo, the separator, the right-hand links and the symbol
        // and description column up from the top of the header. The description keeps a fixed
        // 45-pixel height.
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addGap(5, 5, 5).addComponent(lblLogo, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)).addGroup(jPanel2Layout.createSequentialGroup().addGap(7, 7, 7).addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup().addGap(17, 17, 17).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(cmbSymbol, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(lblSrch, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)).addGap(8, 8, 8).addComponent(lblScripBrowse).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(lblScripDetails)).addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup().addGap(5, 5, 5).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblSymbol).addGroup(jPanel2Layout.createSequentialGroup().addGap(1, 1, 1).addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)).addComponent(lblSymbolName)).addGap(6, 6, 6).addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(5, 5, 5).addComponent(lblDescription, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))));

        lblDisclaimer.setIcon(new ImageIcon(getClass().getResource("/Images/disclaimer.png")));
        lblDisclaimer.setText(" Disclaimer");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The header spans the full width. The three tabs share one row equally, each with minimum
        // 0 and no maximum. The table panel fills the rest, and the bottom line holds the message,
        // the hidden 9-pixel report control and the disclaimer link.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(lblMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(reportControl1, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(lblDisclaimer, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)).addComponent(pnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()).addGroup(layout.createSequentialGroup().addComponent(lblCashFlow, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addGap(0, 0, 0).addComponent(lblIncomeStatement, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addGap(0, 0, 0).addComponent(lblBalanceStatement, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)).addComponent(jSeparator1));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblCashFlow, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addComponent(lblIncomeStatement, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addComponent(lblBalanceStatement, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)).addGap(5, 5, 5).addComponent(pnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(5, 5, 5).addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(2, 2, 2).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(lblMsg, GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE).addComponent(lblDisclaimer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addGroup(layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(reportControl1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)))));
    }

    /**
     * Reloads only when the event's modifiers equal exactly BUTTON1_MASK, as for a plain
     * left-button pick from the list, or when the command is "comboBoxEdited", which the combo
     * sends when an edit is committed. Any other action event, such as one with an extra modifier
     * key held, is ignored.
     */
    private void cmbSymbolActionPerformed(ActionEvent evt) {
        if ((evt.getModifiers() == InputEvent.BUTTON1_MASK) || (evt.getActionCommand().equalsIgnoreCase("comboBoxEdited"))) {

            scripChanged();
        }
    }

    /**
     * Reloads whatever symbol text the combo currently holds, with no filtering.
     */
    private void lblSrchMousePressed(MouseEvent evt) {
        scripChanged();
    }

    /**
     * Each tab handler goes through a method that sets the statement code and restyles the tabs
     * before reloading.
     */
    private void lblIncomeStatementMousePressed(MouseEvent evt) {
        incomeStatement();
    }

    private void lblBalanceStatementMousePressed(MouseEvent evt) {
        balanceSheet();
    }

    private void lblCashFlowMousePressed(MouseEvent evt) {
        cashFlowStatement();
    }

    /**
     * Does the whole load on a new thread named "AnnualStatement getdata", so the network call
     * inside callReport never runs on the calling thread.
     */
    private void getData() {
        new Thread(new Runnable() {

            public void run() {
                // The flag blocks a second load while one runs; a request made meanwhile is
                // remembered and loaded once the running load ends. The tabs and combo are
                // disabled during the load.
                synchronized (loadLock) {
                    if (isDataLoading) {
                        reloadPending = true;
                        return;
                    }
                    isDataLoading = true;
                }
                setDisable(true);
                // Trace with two requests arriving during one pass: both set reloadPending, the
                // loop reads true and runs callReport once more, then reads false and clears
                // isDataLoading inside the lock. A request arriving after that starts a fresh pass
                // of its own.
                boolean again;
                do {
                    // The Loading message is shown again at the start of every pass, because each
                    // callReport pass ends by replacing it.
                    Util.setMessage(lblMsg, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                    callReport();
                    synchronized (loadLock) {
                        again = reloadPending;
                        reloadPending = false;
                        isDataLoading = again;
                    }
                } while (again);
                // Runs only after isDataLoading has been cleared, so the controls come back only
                // once no further pass is queued.
                setDisable(false);
            }
        }, "AnnualStatement getdata").start();
    }

    /**
     * true disables the three tabs and the combo. The search icon and the links stay live, so
     * pressing search during a load reaches getData and is queued as a pending reload.
     */
    private void setDisable(boolean Disable) {
        lblCashFlow.setEnabled(!Disable);
        lblBalanceStatement.setEnabled(!Disable);
        lblIncomeStatement.setEnabled(!Disable);
        cmbSymbol.setEnabled(!Disable);
    }

    /**
     * Runs the same four refresh steps either directly on the event thread or posted to it.
     * JTable.addNotify reconfigures the enclosing scroll pane, which reattaches the table header.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            repaint();
            model.fireTableDataChanged();
            table.addNotify();
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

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
     * Runs on the loader thread. It first empties the table on the event thread, then builds the
     * service URL from the configured data URL with its first "TCFeedFetcher" removed. The type,
     * the combo text and the statement code are appended; the Income Statement tab with symbol ABC
     * sends scrip=ABC&market=IS.
     */
    public void callReport() {
        Gson gson = new Gson();
        try {
            Util.runOnEventThread(new Runnable() {

                public void run() {
                    rowVector.clear();
                    colVector.clear();

                    model.setColumnCount(0);
                    tableDataChange();
                }
            });

            String type = "Statement";
            String scrip = cmbSymbol.getSelectedItem().toString();
            String call = AppConfig.JCR_VIS_Data_URL.replaceFirst("TCFeedFetcher", "") + "/DataServiceServlet?service=" + type + "&scrip=" + scrip + "&market=" + getStatement();

            StringBuilder sb = new StringBuilder();
            URL url = new URL(call);
            URLConnection yc = url.openConnection();
            // Lines are appended with no separator, so the body reaches Gson as one line. JSON
            // does not need line breaks, so this does not change the parse.
            BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine);
            }
            in.close();

            // The full request and the raw response body are both written through
            // mediator.println.
            mediator.println("Annual Statement Call = " + call);
            mediator.println("Annual Statement HTML = " + sb.toString());


            String val = sb.toString();
            if (val.length() > 0) {
                // An empty response is treated as "no record"; a non-empty response that is not
                // valid JSON throws, leaving the table empty with an error message shown.
                final StatementContainer statementCont = gson.fromJson(val, StatementContainer.class);
                // A parsed container whose year list is empty shows "No record found" and leaves
                // the table as callReport cleared it.
                if (statementCont.list.size() > 0) {
                    // DisplayData writes the shared vectors and the table, so it is handed to the
                    // event thread instead of running on the loader thread.
                    Util.runOnEventThread(new Runnable() {

                        public void run() {
                            DisplayData(statementCont);
                        }
                    });
                } else {
                    Util.setMessage(lblMsg, MessageType.Normal, "No record found");
                }
            } else {
                Util.setMessage(lblMsg, MessageType.Normal, "No record found");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Util.setMessage(lblMsg, MessageType.Normal, "Error in loading data.");
        }
    }

    /**
     * Builds the combo items from the keys of LogCommon.SymbolAndSymbolName, keeping the text
     * before the first hyphen, dropping duplicates and sorting by natural string order. For keys
     * "DEF-Y", "ABC" and "ABC-X" the combo gets ABC and DEF. Any exception is printed and leaves
     * the combo as it was.
     */
    public void setAllScrip() {
        try {
            if (autoCompleteScrip != null && autoCompleteScrip.isInstalled()) {
                autoCompleteScrip.uninstall();
            }
            Vector allScrip = new Vector(LogCommon.SymbolAndSymbolName.keySet());
            Vector newScrip = new Vector();
            for (int i = 0; i < allScrip.size(); i++) {
                Object object = allScrip.elementAt(i);
                // Vector.contains is a linear scan, so the dedup costs time quadratic in the
                // number of keys.
                if (!newScrip.contains(object.toString().split("\\-", -1)[0])) {
                    newScrip.add(object.toString().split("\\-", -1)[0]);
                }
            }
            Collections.sort(newScrip);
            cmbSymbol.setModel(new DefaultComboBoxModel(newScrip));

            // Autocomplete is installed over a list holding the same items as the combo model, so
            // typed text completes only to hyphen-stripped symbols.
            autoCompleteScrip = AutoCompleteSupport.install(cmbSymbol,
                    GlazedLists.eventListOf(newScrip.toArray()));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Expects groupIndex to map group names to order numbers and groupFileds to map those numbers
     * to field names. It emits groups in ascending number from 0 up to the largest one; groups
     * sharing a number come out in TreeMap key order. Each year with at least one bean becomes one
     * column, titled by its first bean's year.
     */
    private void DisplayData(StatementContainer statementContainer) {

        List<YearContainer> list = statementContainer.list;
        if (list.size() > 0) {


            TreeMap<String, Integer> groupIndex = statementContainer.groupIndex;
            Map<Integer, ArrayList<String>> groupFileds = statementContainer.groupFileds;

            // Running sum of one field's parseable values across all years. It decides whether
            // that field's row is kept and is reset after each field.
            double tempVal = 0;
            if (list.size() > 0) {
                // Header of the label column. Its single space differs from every year header,
                // which starts with the year text.
                colVector.addElement(" ");
            }


            // Each year header gets one more trailing space than the previous one, so column names stay distinct
            String space = "";
            List<YearContainer> allYear = statementContainer.list;
            for (int j = 0; j < allYear.size(); j++) {
                YearContainer con = allYear.get(j);
                if (con.list.size() > 0) {
                    StatementBean stateBean = con.list.get(0);
                    colVector.addElement(stateBean.year + space);
                    space += " ";
                }
            }

            // The largest order number bounds the outer loop. An empty groupIndex makes get(-1)
            // below throw IndexOutOfBoundsException.
            ArrayList<Integer> all = new ArrayList<Integer>();

            for (Map.Entry<String, Integer> entry : groupIndex.entrySet()) {
                all.add(entry.getValue());
            }
            Collections.sort(all);

            int loop = all.get(all.size() - 1);

            // Numbers are matched by value, so gaps such as 0, 2, 5 are simply skipped passes.
            // Negative numbers never match, so such groups are never shown.
            for (int m = 0; m <= loop; m++) {
                for (Map.Entry<String, Integer> entry : groupIndex.entrySet()) {
                    String group = entry.getKey();
                    Integer integer = entry.getValue();

                    if (integer == m) {

                        // A group with no entry in groupFileds gets no heading at all.
                        if (groupFileds.containsKey(integer)) {
                            // The heading row carries the bold group name in the heading colour in
                            // cell 0 and empty strings in every year column.
                            addGroupRow("<html> <font size = '3' color='" + MyColors.StatementHeadingColor + "'>&nbsp;&nbsp;<b>" + group + "</b></font></html>");

                            ArrayList<String> fielddList = groupFileds.get(integer);
                            for (int i = 0; i < fielddList.size(); i++) {

                                String field = fielddList.get(i);
                                // The capacity of 4 is only a starting size; the vector grows to
                                // one cell per year column plus the label.
                                Vector<String> rowValues = new Vector<String>(4);
                                rowValues.add("<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font size = '3'>" + field + "</font></html>");


                                // Years with no beans are skipped here exactly as they were
                                // skipped when the headers were built, so every row has the same
                                // length as colVector.
                                for (int j = 0; j < list.size(); j++) {

                                    YearContainer yearContainer = list.get(j);
                                    if (yearContainer.list.size() == 0) {
                                        continue;
                                    }
                                    String cell = "";

                                    for (int k = 0; k < yearContainer.list.size(); k++) {
                                        StatementBean statementBean = yearContainer.list.get(k);

                                        if (statementBean.field.equalsIgnoreCase(field)) {
                                            try {
                                                // Only values that parse as doubles count toward the
                                                // sum. A non-numeric value adds nothing but is still
                                                // shown. Values 12.5 and -12.5 sum to 0, so that
                                                // field's row is dropped just like an all-zero row.
                                                tempVal += Double.parseDouble(statementBean.value);

                                            } catch (NumberFormatException e) {
                                            }
                                            // One cell is added per year with a column: the first
                                            // matching bean's value, or an empty cell when the
                                            // year has no bean for this field.
                                            cell = "<html><font size = '3'>" + Util.format2digit(statementBean.value) + "&nbsp;</font></html>";
                                            break;
                                        }
                                    }
                                    rowValues.add(cell);
                                }
                                // Fields whose values sum to zero are left out
                                if (tempVal != 0) {
                                    rowVector.add(rowValues);
                                }
                                tempVal = 0;
                            }

                            // A group heading left without any field rows is dropped
                            if (rowVector.size() > 0) {
                                // After a group's fields are processed, a last row that still
                                // begins with the heading prefix means every field was dropped.
                                // Field rows begin with "<html>&nbsp;", so they never match.
                                // Changing either markup breaks this test.
                                Vector<String> rowVal = rowVector.get(rowVector.size() - 1);
                                if (rowVal.get(0).indexOf("<html> <font size = '3' color='") == 0) {
                                    rowVector.remove(rowVector.size() - 1);
                                }
                            }
                        }
                    }
                }
            }
            Util.setMessage(lblMsg, MessageType.Normal, mediator.getSymbolTitle(getSymbol()));
            // The same vectors are handed back to the model, and setModel is called again so the
            // table rebuilds its columns from colVector.
            model.setDataVector(rowVector, colVector);
            table.setModel(model);
            // getColumn finds a column by its header value and throws IllegalArgumentException
            // when none matches. Each header therefore has to be unique, which the growing
            // trailing spaces guarantee.
            for (int k = 0; k < colVector.size(); k++) {
                table.getColumn(colVector.elementAt(k)).setCellRenderer(render);
            }

            // Only the label column gets a set width (220); the year columns keep their default
            // widths.
            table.getColumn(table.getColumnName(0)).setPreferredWidth(220);
            Util.setMessage(lblMsg, MessageType.Normal, mediator.getSymbolTitle(getSymbol()));
        } else {
            Util.setMessage(lblMsg, MessageType.Normal, "No record found");
        }
        // Called on both branches, so the table repaints whether rows were built or not.
        tableDataChange();
    }

    /**
     * Builds a row as wide as the current colVector, so it must be called after the headers are
     * filled. An empty colVector would yield an empty row.
     */
    private void addGroupRow(String group) {
        Vector v = new Vector();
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
     * Each report callback first copies the current tab code and the symbol's title into the
     * static fields of Jasper_Statement, then builds the report from the live table model. When
     * the report has no page, it returns without output or message.
     */
    public void ReportControl_Print(ReportControlEvent e) {

        Jasper_Statement.Statement = statement;
        Jasper_Statement.Symbol = mediator.getSymbolTitle(cmbSymbol.getSelectedItem().toString());

        Jasper_Statement dynamic = new DynamicStatementReport("Statement.jrxml", table.getModel());
        if (!dynamic.isHasPage()) {
            return;
        }
        dynamic.PrintReport();
    }

    /**
     * The chooser starts with "Statement-" plus MyTime's date as the file name. The chooser's
     * extension is appended to the chosen path, and a false result from Export brings up an error
     * dialog.
     */
    public void ReportControl_Save(ReportControlEvent e) {
        Jasper_Statement.Statement = statement;
        Jasper_Statement.Symbol = mediator.getSymbolTitle(cmbSymbol.getSelectedItem().toString());

        Jasper_Statement dynamic = new DynamicStatementReport("Statement.jrxml", table.getModel());
        if (!dynamic.isHasPage()) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Statement-" + MyTime.getInstance().getDate()));
        fc.addAllJasperChoosableFileFilter();
        fc.setAcceptAllFileFilterUsed(false);
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null) {
            String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
            boolean result = dynamic.Export(FileName);
            if (!result) {
                JOptionPane.showMessageDialog(null, "Error in saving file.");
            }
        }
    }

    /**
     * Double quotes are stripped from the chosen path before the extension is added. On success
     * the user may open the file: rundll32 with url.dll's FileProtocolHandler asks Windows to open
     * it with its associated program. An IOException from that launch is ignored.
     */
    public void ReportControl_Pdf(ReportControlEvent e) {
        Jasper_Statement.Statement = statement;
        Jasper_Statement.Symbol = mediator.getSymbolTitle(cmbSymbol.getSelectedItem().toString());

        Jasper_Statement dynamic = new DynamicStatementReport("Statement.jrxml", table.getModel());
        if (!dynamic.isHasPage()) {
            return;
        }
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Statement-" + MyTime.getInstance().getDate()));
        fc.addPdfFileFilter();
        fc.showSaveDialog(this);

        if (fc.getSelectedFile() != null) {

            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            boolean result = dynamic.ExportToPdf(FileName);
            if (result) {
                int Option = JOptionPane.showConfirmDialog(null, "Statement report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);
                if (Option == JOptionPane.YES_OPTION) {
                    try {
                        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + FileName);
                    } catch (IOException ex) {
                    }
                }
            } else {
                JOptionPane.showMessageDialog(null, "Error in creating pdf file.");
            }
        }
    }

    /**
     * Same setup as printing, but the report is shown with generateReport instead of being printed
     * or exported.
     */
    public void ReportControl_View(ReportControlEvent e) {

        Jasper_Statement.Statement = statement;
        Jasper_Statement.Symbol = mediator.getSymbolTitle(cmbSymbol.getSelectedItem().toString());

        Jasper_Statement dynamic = new DynamicStatementReport("Statement.jrxml", table.getModel());
        if (!dynamic.isHasPage()) {
            return;
        }
        dynamic.generateReport();
    }

    public void ReportControl_CustomExport(ReportControlEvent e) {
    }

    /**
     * Blank or whitespace-only combo text only prompts and focuses the combo; nothing is loaded.
     * The header labels are set before the three threads start, because the logo and description
     * threads compare their symbol with lblSymbol's text.
     */
    private void scripChanged() {
        if (cmbSymbol.getSelectedItem().toString().trim().length() <= 0) {
            Util.setMessage(lblMsg, MessageType.Information, "Please select scrip");
            cmbSymbol.requestFocus();
        } else {
            String symbol = cmbSymbol.getSelectedItem().toString();
            lblSymbol.setText(symbol);
            lblSymbol.setToolTipText(lblSymbol.getText());
            lblSymbolName.setText(mediator.getSymbolTitle(symbol));
            lblSymbolName.setToolTipText(lblSymbolName.getText());
            // Data, logo and description are each fetched on their own thread, so they can arrive
            // in any order; a logo or description for a symbol no longer in the header is dropped.
            getData();
            setImages(symbol);
            setDescription(symbol);
        }
    }

    /**
     * Each call starts a new unnamed thread, even when an earlier download is still running. Any
     * exception is printed and leaves the current logo unchanged.
     */
    private void setImages(String symbol) {
        new Thread(new Runnable() {

            public void run() {
                try {
                    // The logo is requested by the upper-cased symbol with a ".GIF" suffix; if the
                    // download returns null, or the header shows another symbol by then, the
                    // previous logo stays.
                    String call = AppConfig.JCR_VIS_Data_URL.replaceFirst("TCFeedFetcher", "") + "/CompanyImages/" + symbol.toUpperCase() + ".GIF";
                    Image image = ImageUtil.downloadImage(call);
                    if (image != null && symbol.equals(lblSymbol.getText())) {
                        lblLogo.setImage(image);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The text after scrip= is the symbol string exactly as it was passed in. Any failure is
     * printed and keeps the previous description.
     */
    private void setDescription(String symbol) {
        new Thread(new Runnable() {

            public void run() {
                try {
                    String call = AppConfig.JCR_VIS_Data_URL.replaceFirst("TCFeedFetcher", "") + "/DataServiceServlet?service=ScripDescription&scrip=" + symbol;

                    StringBuilder sb = new StringBuilder();
                    URL url = new URL(call);
                    URLConnection yc = url.openConnection();
                    BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        sb.append(inputLine);
                    }
                    in.close();
                    // The whole response is shown as the description, with line breaks dropped
                    // because lines are appended without separators.
                    // A description for a symbol other than the one in the header is dropped.
                    if (symbol.equals(lblSymbol.getText())) {
                        lblDescription.setText(sb.toString());
                        lblDescription.setToolTipText(lblDescription.getText());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * statement is set before scripChanged, so the load it starts sends the new tab's code. The
     * selected tab gets its full-colour icon, selectedTextColor and the selectedTab gradient, and
     * the other two get their Disable icons, darker text and the grey gradient. The three tab
     * methods repeat this pattern and must be changed together.
     */
    private void cashFlowStatement() {
        statement = "CF";
        lblCashFlow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/CashFlow32.png")));
        lblIncomeStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/IncomeStatementDisable32.png")));
        lblBalanceStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/BalanceSheetDisable32.png")));

        ((NxGLabelGradeint) lblCashFlow).setForeground(selectedTextColor);
        ((NxGLabelGradeint) lblIncomeStatement).setForeground(disableTextColor);
        ((NxGLabelGradeint) lblBalanceStatement).setForeground(disableTextColor);

        ((NxGLabelGradeint) lblCashFlow).setGradient(selectedTab, selectedTab.brighter());
        ((NxGLabelGradeint) lblIncomeStatement).setGradient(disbaleTab, disbaleTab.brighter());
        ((NxGLabelGradeint) lblBalanceStatement).setGradient(disbaleTab, disbaleTab.brighter());


        scripChanged();
    }

    /**
     * Same as cashFlowStatement with the roles swapped: code "IS", and this tab is styled as
     * selected.
     */
    private void incomeStatement() {
        statement = "IS";
        lblCashFlow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/CashFlowDisable32.png")));
        lblIncomeStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/IncomeStatement32.png")));
        lblBalanceStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/BalanceSheetDisable32.png")));
        ((NxGLabelGradeint) lblCashFlow).setForeground(disableTextColor);
        ((NxGLabelGradeint) lblIncomeStatement).setForeground(selectedTextColor);
        ((NxGLabelGradeint) lblBalanceStatement).setForeground(disableTextColor);
        ((NxGLabelGradeint) lblCashFlow).setGradient(disbaleTab, disbaleTab.brighter());
        ((NxGLabelGradeint) lblIncomeStatement).setGradient(selectedTab, selectedTab.brighter());
        ((NxGLabelGradeint) lblBalanceStatement).setGradient(disbaleTab, disbaleTab.brighter());
        scripChanged();
    }

    /**
     * Same pattern again with code "BS" and the Balance Sheet tab styled as selected.
     */
    private void balanceSheet() {
        statement = "BS";
        lblCashFlow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/CashFlowDisable32.png")));
        lblIncomeStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/IncomeStatementDisable32.png")));
        lblBalanceStatement.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/BalanceSheet32.png")));
        ((NxGLabelGradeint) lblCashFlow).setForeground(disableTextColor);
        ((NxGLabelGradeint) lblIncomeStatement).setForeground(disableTextColor);
        ((NxGLabelGradeint) lblBalanceStatement).setForeground(selectedTextColor);
        ((NxGLabelGradeint) lblCashFlow).setGradient(disbaleTab, disbaleTab.brighter());
        ((NxGLabelGradeint) lblIncomeStatement).setGradient(disbaleTab, disbaleTab.brighter());
        ((NxGLabelGradeint) lblBalanceStatement).setGradient(selectedTab, selectedTab.brighter());
        scripChanged();
    }

    /**
     * Supplies the value sent as the market parameter in callReport.
     */
    private String getStatement() {
        return statement;
    }

    /**
     * The symbol whose title DisplayData shows in the message line once rows are built.
     */
    private String getSymbol() {
        return cmbSymbol.getSelectedItem().toString();
    }
    /**
     * Starts as "CF" to match the tab the constructor selects. It is written on the event thread
     * by the tab methods, read on the loader thread through getStatement, and read by the report
     * callbacks.
     */
    private String statement = "CF";// IS , BS , CF
    /**
     * Supplies the localized texts for the links and the Loading message. As a field initializer
     * it is ready before the constructor body uses it.
     */
    private LanguageCentre languageCentre = new LanguageCentre();
    private JComboBox cmbSymbol;
    private JLabel jLabel3;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JLabel lblBalanceStatement;
    private JLabel lblCashFlow;
    private JXLabel lblDescription;
    private JLabel lblDisclaimer;
    private JLabel lblIncomeStatement;
    private JXImagePanel lblLogo;
    private JLabel lblMsg;
    private JLabel lblScripBrowse;
    private JLabel lblScripDetails;
    private JLabel lblSrch;
    private JLabel lblSymbol;
    private JLabel lblSymbolName;
    private JPanel pnl;
    private ReportControl reportControl1;
    private JTable table;
}
