package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Screener.AnnualStatement_Single;
import Screener.CompanyInfo;
import Screener.QuarterStatement_Single;
import Screener.ScriptDetails;
import TallaTro.Mediator;
import common.gui.util.AppConfig;
import harness.AppSession;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import kse.util.LogsKSE;
import org.junit.BeforeClass;
import org.junit.Test;
import windows.HistoricalData;

/**
 * Scrip detail and company research for a KSE user whose broker turns on the historical data watch
 * (isHistoricalDataWatch): the scrip detail's header, quote and announcements, the company info window, the historical
 * data view and the annual and quarterly statements.
 */
public class ScripResearchKseTest {

    @BeforeClass
    public static void login() throws Exception {
        AppConfig.isHistoricalDataWatch = true;
        AppSession.login("kseuser", "kse12345");
    }

    /** Monitor > Scrip Detail for HBL shows the company's name and the scrip's own announcements. */
    @Test
    public void scripDetailShowsCompanyAndItsAnnouncements() throws Exception {
        KseSteps.clickMenu("Monitor", "Scrip Detail");
        Mediator mediator = Mediator.getInstance();
        ScriptDetails sd = AppSession.waitFor(() -> mediator.scriptDetail != null && mediator.scriptDetail.isShowing()
                ? mediator.scriptDetail : null, 15000, "the scrip detail");
        KseSteps.onEdt(() -> {
            sd.setSymbol("HBL");
            return null;
        });
        String text = AppSession.waitFor(() -> {
            String t = KseSteps.allText(sd);
            return t.contains("Habib Bank Limited") ? t : null;
        }, 20000, "the company name in the scrip detail");
        assertTrue(text, text.contains("HBL"));
        Object announcements = AppSession.field(sd, "announcementTab");
        java.util.List<String> rows = AppSession.waitFor(() -> {
            java.util.List<String> r = MessagesKseTest.texts(announcements, "rows");
            return r.isEmpty() ? null : r;
        }, 20000, "HBL's announcements");
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("HBL: Financial results"));
    }

    /** Monitor > Company Info shows the selected scrip's company name and sector from the broker. */
    @Test
    public void companyInfoShowsNameAndSector() throws Exception {
        LogsKSE.SelectedSymbol = "LUCK";
        KseSteps.clickMenu("Monitor", "Company Info");
        CompanyInfo info = AppSession.waitFor(() -> AppSession.find(CompanyInfo.class), 15000, "the company info window");
        JLabel name = (JLabel) AppSession.field(info, "lblCname");
        AppSession.waitFor(() -> "Lucky Cement Limited".equals(name.getText()) ? true : null, 15000, "the company name");
        assertEquals("CEMENT", ((JLabel) AppSession.field(info, "lblCsector")).getText());
    }

    /** Monitor > Historical Data loads the selected scrip into the historical data view, with its company name. */
    @Test
    public void historicalDataShowsTheSelectedScrip() throws Exception {
        LogsKSE.SelectedSymbol = "LUCK";
        KseSteps.clickMenu("Monitor", "Historical Data");
        HistoricalData view = Mediator.getInstance().hData;
        JTextField scrip = (JTextField) AppSession.field(view, "txtScrip");
        AppSession.waitFor(() -> KseSteps.onEdt(() -> "LUCK".equals(scrip.getText()) ? true : null), 15000, "LUCK in the historical data view");
        assertEquals("Lucky Cement Limited", ((JLabel) AppSession.field(view, "lblMessage")).getText());
    }

    /** Financial > Annual Statements for HBL shows the broker's full-year cash flow figures, newest year first. */
    @Test
    public void annualStatementShowsTheBrokersFigures() throws Exception {
        AnnualStatement_Single st = openStatement("Annual Statements", AnnualStatement_Single.class);
        JTable table = (JTable) AppSession.field(st, "table");
        String row = AppSession.waitFor(() -> KseSteps.onEdt(() -> row(table, "Net cash from operating activities")), 20000, "HBL's annual cash flow");
        assertEquals("2025=185,430.00 2024=-41,280.00 2023=210,560.00", row);
    }

    /** Financial > Quarterly Statements for HBL shows each year's half-year and full-year cash flow figures under it. */
    @Test
    public void quarterlyStatementShowsTheBrokersFigures() throws Exception {
        QuarterStatement_Single st = openStatement("Quarterly Statements", QuarterStatement_Single.class);
        JTable table = (JTable) AppSession.field(st, "table");
        String row = AppSession.waitFor(() -> KseSteps.onEdt(() -> row(table, "Net cash from operating activities")), 20000, "HBL's quarterly cash flow");
        assertEquals("HY=98,440.00 FY=210,560.00 HY=35,870.00 FY=-41,280.00 HY=92,110.00 FY=185,430.00", row);
        JTable years = (JTable) AppSession.field(st, "tblHeader");
        assertEquals("2023 2024 2025", AppSession.waitFor(() -> KseSteps.onEdt(() -> years.getColumnCount() < 4 ? null
                : years.getColumnName(1) + " " + years.getColumnName(2) + " " + years.getColumnName(3)), 10000, "the year headers"));
    }

    /** Opens a statement window of the Financial menu with HBL selected (so that every load is HBL's) and presses its search icon. */
    private static <T extends java.awt.Component> T openStatement(String item, Class<T> type) throws Exception {
        LogsKSE.SelectedSymbol = "HBL";
        KseSteps.clickMenu("Financial", item);
        T st = AppSession.waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                T a = w.isShowing() ? FundsKseTest.find(w, type) : null;
                if (a != null) {
                    return a;
                }
            }
            return null;
        }, 15000, item);
        KseSteps.onEdt(() -> {
            ((javax.swing.JComboBox<?>) AppSession.field(st, "cmbSymbol")).setSelectedItem("HBL");
            JLabel search = (JLabel) AppSession.field(st, "lblSrch");
            search.dispatchEvent(new java.awt.event.MouseEvent(search, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
            return null;
        });
        return st;
    }

    /** A field's row of a statement table as "column=value" cells (tags and padding left out); null until it shows. */
    private static String row(JTable table, String field) {
        javax.swing.table.TableModel m = table.getModel();
        for (int r = 0; r < m.getRowCount(); r++) {
            if (m.getValueAt(r, 0).toString().contains(field)) {
                StringBuilder sb = new StringBuilder();
                for (int c = 1; c < m.getColumnCount(); c++) {
                    sb.append(m.getColumnName(c).trim()).append('=').append(m.getValueAt(r, c).toString().replaceAll("<[^>]*>|&nbsp;", "")).append(' ');
                }
                return sb.toString().trim();
            }
        }
        return null;
    }
}
