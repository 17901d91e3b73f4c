/*
 * Builds a scrollable panel of detail views for one scrip: a company header on top, then a chart,
 * a financial statement, announcements and board meetings, each in its own collapsible task pane,
 * with a disclaimer link at the bottom. The constructor lays out the generated components and
 * registers this panel with the Mediator singleton. It then fills the panes and collapses them.
 * After construction, setSymbol stores the scrip, derives its market through UtilTC and pushes
 * both to every view. FeedRecieved passes incoming feed text to the chart only.
 */
package Screener;

import MessageWindow.AnnouncementScripDetail;
import MessageWindow.BoardMeetingScripDetail;
import MessageWindow.SearchPanelScrip;

import TallaTro.Mediator;

import Utilities.UtilTC;

import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.component.NxGScrollBarUI;
import common.gui.component.NxGTaskPane;
import common.gui.util.Title;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class ScriptDetails extends javax.swing.JPanel {

    TestPanel announcementPanel = new TestPanel();
    TestPanel boardMeetingPanel = new TestPanel();
    NxGTaskPane companyDetailCollaspePane = new NxGTaskPane();
    public NxGTaskPane finnacialCollaspePane = new NxGTaskPane();
    NxGTaskPane announcementCollaspePane = new NxGTaskPane();
    NxGTaskPane boardMeetingCollaspePane = new NxGTaskPane();
    /**
     * The chart is built with a random int from 0 to 999998, drawn anew for each panel instance.
     */
    ChartGraph chartGraph = new ChartGraph((int) (Math.random() * 999999));
    FinancialStatement finnacialStatement = new FinancialStatement();
    /**
     * These two stay null until addPanel runs, and scripChanged depends on both being set.
     */
    AnnouncementScripDetail announcementTab = null;
    BoardMeetingScripDetail boardMeetingTab = null;
    SearchPanelScrip searchPanel = null;
    private AutoCompleteSupport autoCompleteScrip;
    CompanyHeader companyHeader = null;
    /**
     * Scrip and market start empty and are replaced together by setSymbol.
     */
    private String scrip = "";
    private String market = "";
    Mediator mediator = null;

    /** Creates new form ScriptDetails */
    public ScriptDetails() {
        // Generated components must exist first, because setScrollPane, setTaskPane and addPanel
        // all use them.
        initComponents();
        setScrollPane();

        mediator = Mediator.getInstance();
        mediator.setScriptDetail(this);

        // No symbol has been set yet, so the financial statement receives the initial empty scrip
        // here.
        finnacialStatement.setSymbol(getSymbol());
        setTaskPane();
        setTaskPanesHeader();
        addPanel();

        // Collapsing happens only after addPanel has put the content into each pane.
        companyDetailCollaspePane.setCollaspe();
        finnacialCollaspePane.setCollaspe();
        announcementCollaspePane.setCollaspe();
        boardMeetingCollaspePane.setCollaspe();

        lblDisclaimer.setText("<html><b>" + Title.Disclaimer + "</b></html>");
        // On hover the label is underlined and shows a hand cursor, and leaving restores the plain
        // bold text; a click asks the mediator to open the disclaimer window.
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

    }

    private void setScrollPane(){
        scrollPaneMain.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPaneMain.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // UIManager defaults are global, so this entry also affects scroll bars created later
        // anywhere in the application.
        UIManager.put("ScrollBar.background", 1);
        JScrollBar vbar = scrollPaneMain.getVerticalScrollBar();

        NxGScrollBarUI scrollBarUi = new NxGScrollBarUI();
        scrollBarUi.setMyScrollBarUI(vbar);
        // Only the width matters for a vertical bar; its height comes from the scroll pane.
        vbar.setPreferredSize(new Dimension(7, 0));
    }

    /**
     * Wraps each detail view in its pane and puts the company header into its strip; the header is
     * given this panel as its owner.
     */
    private void addPanel() {
        announcementTab = new AnnouncementScripDetail(announcementPanel);
        boardMeetingTab = new BoardMeetingScripDetail("Board_Meetings", boardMeetingPanel);
        companyHeader = new CompanyHeader(this);
        announcementPanel.setPreferredSize(new Dimension(200, 223));
        finnacialStatement.setPreferredSize(new Dimension(400, 170));
        announcementPanel.add(announcementTab);
        boardMeetingPanel.add(boardMeetingTab);
        pnlCompHeader.add(companyHeader);
        companyDetailCollaspePane.addMe(chartGraph);
        finnacialCollaspePane.addMe(finnacialStatement);
        announcementCollaspePane.addMe(announcementPanel);
        boardMeetingCollaspePane.addMe(boardMeetingPanel);
    }

    /**
     * Refreshes every view for the current scrip; the chart receives both the market and the
     * scrip, while the others receive only the scrip.
     */
    private void scripChanged() {
        chartGraph.setPrefrence(market, scrip);
        chartGraph.setHistorical(market, scrip);
        chartGraph.setCompany(market, scrip);

        finnacialStatement.setSymbol(scrip);
        finnacialStatement.setSymbolAndStatement();
        announcementTab.getAllMessagesForScrip(scrip);
        boardMeetingTab.getAllMessagesScrip(scrip);
    }

    /**
     * Panes stack top to bottom in the order they are added, because pnlHolder uses a PAGE_AXIS
     * box layout.
     */
    private void setTaskPane() {
        companyDetailCollaspePane.nxGScrollPane.setVisible(false);
        finnacialCollaspePane.nxGScrollPane.setVisible(false);
        announcementCollaspePane.nxGScrollPane.setVisible(false);
        boardMeetingCollaspePane.nxGScrollPane.setVisible(false);
        pnlHolder.add(companyDetailCollaspePane);
        pnlHolder.add(finnacialCollaspePane);
        pnlHolder.add(announcementCollaspePane);
        pnlHolder.add(boardMeetingCollaspePane);
    }

    private void setTaskPanesHeader() {
        companyDetailCollaspePane.setHeader("Company Details");
        finnacialCollaspePane.setHeader("Company Finnacials");
        announcementCollaspePane.setHeader("Announcements");
        boardMeetingCollaspePane.setHeader("Board Meetings");
    }

    /**
     * For example, scrip "ABC" yields "ABC:REG;", and an unset scrip yields just ":REG;".
     */
    public String getSymbolWithMarket() {
        return getSymbol() + ":REG;";
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCompHeader = new JPanel();
        scrollPaneMain = new JScrollPane();
        pnlMain = new JPanel();
        pnlHolder = new JPanel();
        pnlSpace = new JPanel();
        lblDisclaimer = new JLabel();

        pnlCompHeader.setBackground(new Color(255, 255, 255));
        pnlCompHeader.setLayout(new BoxLayout(pnlCompHeader, BoxLayout.LINE_AXIS));

        scrollPaneMain.setMinimumSize(new java.awt.Dimension(0, 0));
        // The small preferred height lets the outer vertical layout give the scroll pane whatever
        // height remains.
        scrollPaneMain.setPreferredSize(new java.awt.Dimension(819, 2));

        pnlMain.setBackground(new java.awt.Color(255, 255, 255));

        pnlHolder.setBackground(new java.awt.Color(255, 255, 255));
        pnlHolder.setLayout(new javax.swing.BoxLayout(pnlHolder, javax.swing.BoxLayout.PAGE_AXIS));

        pnlSpace.setBackground(new java.awt.Color(255, 255, 255));
        pnlSpace.setPreferredSize(new java.awt.Dimension(0, 1));

        GroupLayout pnlSpaceLayout = new GroupLayout(pnlSpace);
        pnlSpace.setLayout(pnlSpaceLayout);
        pnlSpaceLayout.setHorizontalGroup(
            pnlSpaceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 817, Short.MAX_VALUE)
        );
        pnlSpaceLayout.setVerticalGroup(
            pnlSpaceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        GroupLayout pnlMainLayout = new GroupLayout(pnlMain);
        pnlMain.setLayout(pnlMainLayout);
        pnlMainLayout.setHorizontalGroup(
            pnlMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlHolder, GroupLayout.DEFAULT_SIZE, 817, Short.MAX_VALUE)
            .addComponent(pnlSpace, GroupLayout.DEFAULT_SIZE, 817, Short.MAX_VALUE)
        );
        // pnlHolder keeps its preferred height and pnlSpace absorbs the extra height, so the panes
        // stay pinned to the top.
        pnlMainLayout.setVerticalGroup(
            pnlMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlMainLayout.createSequentialGroup()
                .addComponent(pnlHolder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(pnlSpace, GroupLayout.DEFAULT_SIZE, 0, Short.MAX_VALUE))
        );

        scrollPaneMain.setViewportView(pnlMain);

        lblDisclaimer.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/disclaimer.png"))); // NOI18N
        lblDisclaimer.setText(" Disclaimer");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The disclaimer sits at the right edge at a fixed 80 pixels wide, pushed over by a
        // stretchable leading gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlCompHeader, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(scrollPaneMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblDisclaimer, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Top to bottom: a 90-pixel header, the stretching scroll pane, a 2-pixel gap and a
        // 20-pixel disclaimer row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlCompHeader, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(scrollPaneMain, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(lblDisclaimer, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel lblDisclaimer;
    private JPanel pnlCompHeader;
    private JPanel pnlHolder;
    private JPanel pnlMain;
    private JPanel pnlSpace;
    private JScrollPane scrollPaneMain;
    // End of variables declaration//GEN-END:variables

    public void setSymbol(String scrip) {
        this.scrip = scrip;
        this.market = UtilTC.GetMarketFromsymbol(scrip);
        scripChanged();
    }

    /**
     * Returns the empty initial value until setSymbol has been called.
     */
    private String getSymbol() {
        return this.scrip;
    }

    /**
     * Only the chart consumes live feeds; the statement, announcements and board meetings change
     * only through setSymbol.
     */
    public void FeedRecieved(String feed) {
        chartGraph.FeedRecieved(feed);
    }
}
