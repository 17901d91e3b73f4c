package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Screener.AnnualStatement_Single;
import Screener.CompanyInfo;
import Screener.ScriptDetails;
import TallaTro.Mediator;
import common.gui.util.AppConfig;
import harness.AppSession;
import javax.swing.JLabel;
import kse.util.LogsKSE;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Section 9 (scrip detail and company research) for a KSE user whose broker turns on the historical data watch
 * (isHistoricalDataWatch): the scrip detail's header, quote and announcements, and the company info window.
 */
public class ScripResearchKseTest {

    @BeforeClass
    public static void login() throws Exception {
        AppConfig.isHistoricalDataWatch = true;
        AppSession.login("kseuser", "kse12345");
    }

    /** S1: Monitor > Scrip Detail for HBL shows the company's name and the scrip's own announcements. */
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

    /** S2: Monitor > Company Info shows the selected scrip's company name and sector from the broker. */
    @Test
    public void companyInfoShowsNameAndSector() throws Exception {
        LogsKSE.SelectedSymbol = "LUCK";
        KseSteps.clickMenu("Monitor", "Company Info");
        CompanyInfo info = AppSession.waitFor(() -> AppSession.find(CompanyInfo.class), 15000, "the company info window");
        JLabel name = (JLabel) AppSession.field(info, "lblCname");
        AppSession.waitFor(() -> "Lucky Cement Limited".equals(name.getText()) ? true : null, 15000, "the company name");
        assertEquals("CEMENT", ((JLabel) AppSession.field(info, "lblCsector")).getText());
    }

    /** S3: Financial > Annual Statements for HBL says the broker has no statement (its analytics service holds none). */
    @Test
    public void annualStatementSaysNoRecord() throws Exception {
        KseSteps.clickMenu("Financial", "Annual Statements");
        AnnualStatement_Single st = AppSession.waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                AnnualStatement_Single a = w.isShowing() ? FundsKseTest.find(w, AnnualStatement_Single.class) : null;
                if (a != null) {
                    return a;
                }
            }
            return null;
        }, 15000, "the annual statements");
        KseSteps.onEdt(() -> {
            ((javax.swing.JComboBox<?>) AppSession.field(st, "cmbSymbol")).setSelectedItem("HBL");
            JLabel search = (JLabel) AppSession.field(st, "lblSrch");
            search.dispatchEvent(new java.awt.event.MouseEvent(search, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
            return null;
        });
        JLabel msg = (JLabel) AppSession.field(st, "lblMsg");
        AppSession.waitFor(() -> msg.getText().startsWith("No record found") && ((JLabel) AppSession.field(st, "lblSymbol")).getText().equals("HBL") ? true : null,
                20000, "No record found for HBL");
    }
}
