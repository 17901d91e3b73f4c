/*
 * Starts the stub broker, switches on several optional features in AppConfig and logs in as the
 * dealer, then drives each feature through the window that opens it. Pages in the in-application
 * browser and in the research lounge are read by polling an editor pane's text until an expected
 * phrase appears. The cap watch case pushes two quotes to their limits and waits until the watch
 * lists them. Two internal bank transfer cases share a helper that opens the form, fills it and
 * asks for the destination's title. One of them submits and checks the broker's cash; the other
 * edits the destination and checks that the title and Submit are reset. No method order is fixed,
 * so the second transfer case first waits for any transfer form left open by the other case to
 * close.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import TallaTro.Mediator;
import TallaTro.TradeCast;
import common.gui.util.AppConfig;
import common.gui.util.Title;
import harness.AppSession;
import java.awt.Component;
import java.awt.Container;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import languages.LanguageConstant;
import org.junit.BeforeClass;
import org.junit.Test;
import pmex.gui.bean.TraderPositionBeans;
import stub.Broker;
import windows.InvestorLounge;
import windows.JSInternalBankTransfer;
import windows.WebBrowserFrame;
import windows.bipl.CustomerVerificationBIPL;
import windows.pmex.PMEX_ExpiringPosition;

/**
 * House pages in the in-application browser, the cap watch, customer verification (a Trader),
 * internal bank transfer and PMEX expiring positions for the house dealer, a KSE-and-PMEX Trader.
 */
public class HouseDealerTest {

    static final Mediator mediator = Mediator.getInstance();
    /**
     * The screener address on the local web service, set once the broker's port is known.
     */
    static String base;

    @BeforeClass
    public static void login() throws Exception {
        // The broker must start first, because its web service port is needed to build base.
        AppSession.startBroker();
        base = "http://127.0.0.1:" + AppSession.wsPort + "/TradeCast/Screener";
        // These switches are turned on before login, so they are already set when the session
        // starts.
        AppConfig.isCustomerVerificationBIPL = true;
        AppConfig.JSinternalBankFundTransfer = true;
        AppConfig.isPMEXExpiringPosition = true;
        AppConfig.isInvestorLounge = true;
        // The lounge opens the screener filtered to one sector, which is why the lounge test
        // expects one listed name on its page and not another.
        AppConfig.AnalyticsOpenURL_IL = base + "?sector=TECHNOLOGY&user=";
        AppSession.login("dealer", "deal1234");
    }

    /** The text a browser panel under c shows, once it holds the word looked for. */
    static String page(Container c, String word) throws Exception {
        // Returning null keeps the poll going, so the text is returned only once it holds the
        // word, within 15000 ms.
        return AppSession.waitFor(() -> {
            JEditorPane p = FundsKseTest.find(c, JEditorPane.class);
            // Until a pane exists the text is empty, which never matches, so the poll continues.
            String t = p == null ? "" : p.getDocument().getText(0, p.getDocument().getLength());
            return t.contains(word) ? t : null;
        }, 15000, "a page with " + word);
    }

    /** The house menu's research item (AppParam's ResreachMenuLink) opens the house's research page in the in-application browser. */
    @Test
    public void researchItemOpensTheBrowser() throws Exception {
        KseSteps.clickMenu(AppConfig.houseName, "Research");
        WebBrowserFrame f = AppSession.waitFor(() -> mediator.webBrowserFrame != null && mediator.webBrowserFrame.isShowing()
                ? mediator.webBrowserFrame : null, 15000, "the browser");
        // Waits for one phrase to load, then checks for another item on the same page.
        String t = page(f.getContentPane(), "SBP keeps policy rate unchanged");
        assertTrue(t, t.contains("Interim cash dividend"));
    }

    /** The toolbar's research lounge button shows the lounge page. */
    @Test
    public void investorLoungeShowsItsPage() throws Exception {
        // The toolbar button is found on the event thread by its text or tooltip, then clicked
        // later so that a window it opens cannot block the test.
        AbstractButton b = KseSteps.onEdt(() -> button(TradeCast.getInstance().frame, Title.InvestorLounge));
        SwingUtilities.invokeLater(b::doClick);
        InvestorLounge lounge = AppSession.waitFor(() -> ReportSteps.find(InvestorLounge.class), 15000, "the research lounge");
        String t = page(lounge, "Systems Limited");
        assertFalse(t, t.contains("Lucky Cement"));
    }

    /**
     * Depth-first search of c for the first button whose text or tooltip equals text, or null when
     * none does; each child container is searched before its later siblings.
     */
    static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && (text.equals(((AbstractButton) child).getText())
                    || text.equals(((AbstractButton) child).getToolTipText()))) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** A scrip that trades up to its upper cap and one down to its lower lock join the Cap Watch's lists. */
    @Test
    public void capWatchFillsWhenPricesReachTheirCaps() throws Exception {
        Broker b = AppSession.broker;
        AppSession.waitFor(() -> {
            synchronized (b) {  // trades at the caps; a random step may move them off before the feed looks, so again until seen
                // The last price and the cap flag are set together under the broker's lock, the
                // same monitor the balance checks hold.
                b.quote("TRG").last = b.quote("TRG").upperCap();
                b.quote("TRG").atUpper = true;
                b.quote("HUBC").last = b.quote("HUBC").lowerLock();
                b.quote("HUBC").atLower = true;
            }
            // Leaves time for the feed to carry the new prices to the cap watch before its lists
            // are read.
            Thread.sleep(1500);
            String up = (String) AppSession.field(mediator.MwPanel.MyCapWatch, "UpperCappedSymbols");
            String low = (String) AppSession.field(mediator.MwPanel.MyCapWatch, "LowerCappedSymbols");
            // Each side keeps its symbols in one string, with a :REG suffix, so presence is tested
            // with contains.
            return up.contains("TRG:REG") && low.contains("HUBC:REG") ? true : null;
        }, 30000, "TRG and HUBC in the cap watch");
        assertTrue(mediator.MwPanel.MyCapWatch.MwhUpperCap.GetTable().getRowCount() >= 1);
        assertTrue(mediator.MwPanel.MyCapWatch.MwhLowerCap.GetTable().getRowCount() >= 1);
    }

    /** A Trader looks up a customer by account and sees all of that customer's accounts. */
    @Test
    public void traderVerifiesACustomer() throws Exception {
        CustomerVerificationBIPL form = ReportSteps.open(LanguageConstant.CustomerVerificationBIPL, CustomerVerificationBIPL.class);
        FundsKseTest.set(form, "txtAccount", "K-1001");
        KseSteps.click(form, "btnVerify");
        JTable table = FundsKseTest.find(form, JTable.class);
        // The verification result fills the table later, so the row count is polled until it
        // reaches the customer's two accounts.
        AppSession.waitFor(() -> table.getRowCount() == 2 ? true : null, 15000, "Ali Raza's two accounts");
        // Row 0, column 0 holds the customer's name, and row 1, column 1 holds the second account
        // number.
        assertEquals("Ali Raza", table.getValueAt(0, 0));
        assertEquals("K-1002", table.getValueAt(1, 1));
    }

    /** Opens the internal bank transfer from the toolbar, fills 5000 from K-5001 to K-1002, and asks for K-1002's title. */
    private static JSInternalBankTransfer transferFetchingTitle() throws Exception {
        AbstractButton b = KseSteps.onEdt(() -> button(TradeCast.getInstance().frame, LanguageConstant.JSinternalBankFundTransfer));
        SwingUtilities.invokeLater(b::doClick);
        JSInternalBankTransfer form = AppSession.waitFor(() -> ReportSteps.find(JSInternalBankTransfer.class), 15000, "the transfer form");
        // Choosing K-5001 makes the form load that account's available amount into
        // accountExposure.
        KseSteps.onEdt(() -> {
            ((JComboBox) AppSession.field(form, "cbAccountNo")).setSelectedItem("K-5001");
            return null;
        });
        // The amount is typed only once accountExposure is above zero, so it is not entered before
        // the available amount has loaded.
        AppSession.waitFor(() -> (double) AppSession.field(form, "accountExposure") > 0 ? true : null, 15000, "the available amount");
        FundsKseTest.set(form, "txtAmount", "5000");
        FundsKseTest.set(form, "txtPinCode", "1234");
        // The destination account goes into the lblFundAccount text field.
        FundsKseTest.set(form, "lblFundAccount", "K-1002");
        // This only starts the title fetch; each caller waits for the title itself.
        KseSteps.click(form, "btnFetchTitle");
        return form;
    }

    /** A transfer to another client's account fetches its title, then moves the cash at the broker. */
    @Test
    public void internalBankTransferMovesCash() throws Exception {
        JSInternalBankTransfer form = transferFetchingTitle();
        JTextField title = (JTextField) AppSession.field(form, "lblFundTitle");
        AppSession.waitFor(() -> "Ali Raza Joint".equals(title.getText()) ? true : null, 15000, "the account title");
        KseSteps.click(form, "btnSubmit");
        assertTrue(FundsKseTest.answerOptionPane().contains("submitted"));
        synchronized (AppSession.broker) {
            // A move of 5000: K-1002 gains 5000 and K-5001 loses 5000, ending at 255000 and
            // 295000.
            assertEquals(255000, AppSession.broker.account("K-1002").cash, 0.001);
            assertEquals(295000, AppSession.broker.account("K-5001").cash, 0.001);
        }
    }

    /** Editing the destination after its title was fetched clears the title and disables Submit until a new fetch. */
    @Test
    public void internalBankTransferNeedsANewFetchAfterTheAccountIsEdited() throws Exception {
        // Waits out any transfer form still open from the other case, so the helper's lookup finds
        // this case's form.
        AppSession.waitFor(() -> ReportSteps.find(JSInternalBankTransfer.class) == null ? true : null, 15000, "no transfer form left open");
        JSInternalBankTransfer form = transferFetchingTitle();
        JTextField title = (JTextField) AppSession.field(form, "lblFundTitle");
        AbstractButton submit = (AbstractButton) AppSession.field(form, "btnSubmit");
        // The title and Submit's state are read in one event-thread call, so both describe the
        // same moment after the fetch.
        AppSession.waitFor(() -> KseSteps.onEdt(() -> "Ali Raza Joint".equals(title.getText()) && submit.isEnabled()) ? true : null, 15000, "the account title");
        JTextField account = (JTextField) AppSession.field(form, "lblFundAccount");
        // Each poll brings the form's window forward and asks for focus again, until the account
        // field owns it.
        AppSession.waitFor(() -> KseSteps.onEdt(() -> {
            if (!account.isFocusOwner()) {
                SwingUtilities.getWindowAncestor(account).toFront();
                account.requestFocus();
            }
            return account.isFocusOwner();
        }) ? true : null, 15000, "the focus in the account field");
        KseSteps.edt(() -> {
            // Replacing the selection edits the text the way typing over it does, and the next two
            // checks expect that edit to clear the title and disable Submit.
            account.selectAll();
            account.replaceSelection("K-1001");
        });
        assertFalse(KseSteps.onEdt(submit::isEnabled));
        assertEquals("", KseSteps.onEdt(title::getText));
        // Closes the form so it is not left open when the other transfer case runs.
        KseSteps.edt(() -> TradeCast.getInstance().CloseForm(common.gui.util.FormName.JSinternalBankFundTransfer));
    }

    /** Only the position in the contract expiring within 30 days is listed. */
    @Test
    @SuppressWarnings("unchecked")
    public void expiringPositionsListTheNearContractOnly() throws Exception {
        Broker b = AppSession.broker;
        // Places one buy of 1 in a near contract and one in a later contract on P-5002, so the
        // list can show that only the near one qualifies.
        b.newOrderPmex("dealer", "900101", "C900101", "P-5002", "GO10OZ-NEAR", "BUY", "MKT", 1, 0, 0);
        b.newOrderPmex("dealer", "900102", "C900102", "P-5002", "GO1OZ-JA27", "BUY", "MKT", 1, 0, 0);
        PMEX_ExpiringPosition form = ReportSteps.open(Title.PMEX_ExpiringPosition, PMEX_ExpiringPosition.class);
        // Selects the account by 5002, and Refresh then loads its positions.
        ReportSteps.select(form, "cbAccountNo", "5002");
        KseSteps.click(form, "btnRefresh");
        Vector<TraderPositionBeans> rows = AppSession.waitFor(() -> {
            // The rows vector is read afresh on each poll, until Refresh has filled it.
            Vector<TraderPositionBeans> r = (Vector<TraderPositionBeans>) AppSession.field(form, "rows");
            return r.size() > 0 ? r : null;
        }, 15000, "the expiring positions");
        assertEquals(1, rows.size());
        assertEquals("GO10OZ-NEAR", rows.get(0).getContract());
        assertEquals(1, rows.get(0).getPosition());
    }
}
