package jobs;

import static jobs.KseSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Orders.OrderBase;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import harness.AppSession;
import javax.swing.JComboBox;
import javax.swing.table.DefaultTableModel;
import org.junit.BeforeClass;
import org.junit.Test;
import stub.Broker;

/**
 * Jobs a house turns on with its settings (isLeverageBuy, isMFSOrder, isStandardCapital, ExposureWindowType other than
 * SingleTab): Order > Leverage Buy, Order > MFS, Inquiry > Open and CDC Position and the tabbed exposure watch, for a KSE user.
 */
public class OrdersHouseOptionsKseTest {

    @BeforeClass
    public static void login() throws Exception {
        // Set before login, so the session starts with these house options on.
        AppConfig.isLeverageBuy = true;
        AppConfig.isMFSOrder = true;
        AppConfig.isStandardCapital = true;
        // Any value other than SingleTab gives the tabbed exposure watch.
        AppConfig.ExposureWindowType = "MultiTab";
        AppSession.login("kseuser", "kse12345");
        // Orders are checked in the outstanding log, so it must exist before any test runs.
        AppSession.waitFor(() -> mediator.outStandingLog != null ? true : null, 30000, "the outstanding log");
        // With confirmation off, Execute sends without the OrderConfirmation dialog.
        LogCommon.isConfirmation = false;
    }

    /** The leverage buy form is fixed to the LB market and limit orders; its order reaches the outstanding log. */
    @Test
    public void leverageBuyIsSent() throws Exception {
        OrderBase form = openForm("Leverage Buy", () -> mediator.buysell);
        assertEquals("LB", onEdt(() -> String.valueOf(((JComboBox) harness.AppSession.field(form, "cbMarket")).getSelectedItem())));
        // The number the next order sent will get, taken before sending.
        String orderNo = next();
        Broker.Quote q = AppSession.broker.quote("UBL");
        // Half a unit above the lower lock keeps the price inside the limits and low, so the order
        // rests and shows as outstanding.
        fill(form, "UBL", 100, round(q.lowerLock() + 0.5), "K-1001", "1234");
        click(form, "btnExecute");
        assertTrue(String.join(";", AppSession.waitFor(() -> outstandingRow(orderNo), 15000, "the leverage buy in the outstanding log")).contains("UBL"));
        closeForm(form);
    }

    /** An MFS order is sent like a buy and reaches the outstanding log. */
    @Test
    public void mfsOrderIsSent() throws Exception {
        OrderBase form = openForm("MFS", () -> mediator.buysell);
        String orderNo = next();
        Broker.Quote q = AppSession.broker.quote("FFC");
        fill(form, "FFC", 100, round(q.lowerLock() + 0.5), "K-1001", "1234");
        click(form, "btnExecute");
        assertTrue(String.join(";", AppSession.waitFor(() -> outstandingRow(orderNo), 15000, "the MFS order in the outstanding log")).contains("FFC"));
        closeForm(form);
    }

    /** Inquiry > Open and CDC Position lists the account's open and CDC positions (no header row among them). */
    @Test
    public void openAndCdcPositionListsHoldings() throws Exception {
        clickMenu("Inquiry", "Open and CDC Position");
        SC.OpenAndCDC view = AppSession.waitFor(() -> findIn(SC.OpenAndCDC.class), 15000, "the open and CDC window");
        DefaultTableModel open = (DefaultTableModel) AppSession.field(view, "openModel");
        AppSession.waitFor(() -> onEdt(() -> open.getRowCount() > 0 ? true : null), 15000, "the open positions");
        String scrips = onEdt(() -> {
            StringBuilder sb = new StringBuilder();
            for (int r = 0; r < open.getRowCount(); r++) {
                sb.append(open.getValueAt(r, 0)).append(' ');
            }
            return sb.toString().trim();
        });
        // Exactly HBL and OGDC, in model order. A header row would add its label to this string.
        assertEquals("HBL OGDC", scrips);
    }

    /** Tabbed exposure watch: the house's tabs come from EXPOSURE_TAB_DETAIL; Portfolio shows the summary fields, Collaterals one row per holding. */
    @Test
    public void tabbedExposureWatchShowsPortfolioAndCollaterals() throws Exception {
        clickMenu("Inquiry", "Exposure Watch");
        Exposure.CustomExposure exposure = AppSession.waitFor(() -> findIn(Exposure.CustomExposure.class), 15000, "the exposure watch");
        AppSession.waitFor(() -> onEdt(() -> allText(exposure.PnlExpsoure)).contains("Ledger Balance") ? true : null, 15000, "the exposure summary");
        assertTrue(onEdt(() -> allText(exposure.PnlExpsoure)).contains("500,000.00"));
        javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) AppSession.field(exposure, "tabbedPane");
        edt(() -> tabs.setSelectedIndex(tabs.indexOfTab("Collaterals")));
        // the panel fills its rows before its count label
        AppSession.waitFor(() -> exposure.PnlCollateras != null && onEdt(() -> allText(exposure.PnlCollateras)).contains("OGDC")
                && onEdt(() -> allText(exposure.PnlCollateras)).contains("2 records found") ? true : null, 15000, "the collaterals and their count");
    }
}
