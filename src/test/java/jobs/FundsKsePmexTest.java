/*
 * Moves cash between one user's equity and commodity accounts through the transfer request form,
 * then checks the stub broker's balances after each move. Each case opens the form through the
 * call its shortcut makes and waits until the form shows the account's cash. It then fills the
 * amount and PIN, sends the transfer, answers the reply and reads the balances under the broker's
 * lock. The first case also opens the transfer statement and reads its row. The second case starts
 * from whatever cash the first case left.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Beans.JSFundTransferStatementBean;
import TallaTro.Mediator;
import TallaTro.TradeCast;
import common.gui.util.FormName;
import common.gui.util.Title;
import harness.AppSession;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import languages.LanguageConstant;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import windows.js.JSFundTransfer;
import windows.js.JSFundTransferStatement;

/**
 * Fund transfers for a KSE-and-PMEX user: a transfer from the equity to the commodity account (Alt+Shift+R) moves the cash
 * at the broker, and the fund transfer statement (Alt+Shift+F) lists it; a transfer back moves it the other way.
 * The shortcuts' own call is made here.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the statement and cash checks of the first case count from the start
public class FundsKsePmexTest {

    /**
     * The Mediator holds the forms that are open, so the tests poll its fields to learn when a
     * form has appeared.
     */
    static final Mediator mediator = Mediator.getInstance();

    @BeforeClass
    public static void login() throws Exception {
        AppSession.login("bothuser", "both1234");
    }

    /** Opens the fund transfer request, as its shortcut (Alt+Shift+R) does. */
    private static JSFundTransfer openTransferRequest() throws Exception {
        KseSteps.onEdt(() -> {
            TradeCast.getInstance().ShowDynamicForm(FormName.JSFundTransferRequest, LanguageConstant.JSFundTransferRequest);
            return null;
        });
        // Polls until the Mediator holds a transfer form that is showing and returns it, failing
        // after 15000 ms; a form that exists but is hidden does not count.
        return AppSession.waitFor(() -> mediator.jsFundTransfer != null && mediator.jsFundTransfer.isShowing()
                ? mediator.jsFundTransfer : null, 15000, "the fund transfer request");
    }

    @Test
    public void equityToCommodityTransferIsMadeAndListed() throws Exception {
        JSFundTransfer form = openTransferRequest();
        JTextField equity = (JTextField) AppSession.field(form, "txtAvbAmountEquity");
        // Typing starts only after the form has loaded K-3001's cash, which is 400,000.00 before
        // any transfer in this run.
        AppSession.waitFor(() -> "400,000.00".equals(equity.getText()) ? true : null, 15000, "K-3001's available cash");
        FundsKseTest.set(form, "txtTransferAmountEquity", "1000");
        FundsKseTest.set(form, "txtPinCode", "1234");
        KseSteps.click(form, "btnFundTransfer");
        assertTrue(FundsKseTest.answerOptionPane().contains("submitted"));
        synchronized (AppSession.broker) {
            // The 1000 left K-3001 and reached P-3002: 400000 - 1000 = 399000, and the commodity
            // side ends at 201000.
            assertEquals(399000, AppSession.broker.account("K-3001").cash, 0.001);
            assertEquals(201000, AppSession.broker.account("P-3002").cash, 0.001);
        }

        KseSteps.onEdt(() -> {
            TradeCast.getInstance().ShowDynamicForm(FormName.JSFundTransferStatement, Title.FundTransferStatement);
            return null;
        });
        JSFundTransferStatement st = AppSession.waitFor(() -> mediator.fundTransferStatement != null
                && mediator.fundTransferStatement.isShowing() ? mediator.fundTransferStatement : null, 15000, "the statement");
        FundsKseTest.set(st, "txtPinCode", "1234");
        KseSteps.click(st, "btnGet");
        JTable table = (JTable) AppSession.field(st, "table");
        AppSession.waitFor(() -> table.getRowCount() == 1 ? true : null, 15000, "the transfer's row");
        // Column 0 of the model holds the whole statement bean, and each field is read from that
        // bean.
        JSFundTransferStatementBean row = (JSFundTransferStatementBean) table.getModel().getValueAt(0, 0);
        assertEquals("K-3001", row.getEquityAccount());
        assertEquals("P-3002", row.getCommodityAccount());
        assertEquals("KSE to PMEX", row.getType());
        assertEquals(1000, row.getRequestedAmount());

        // the other way: the commodity account's cash goes back to the equity account
        JTextField commodity = (JTextField) AppSession.field(form, "txtAvbAmountCommodity");
        // The commodity field showing 201,000.00 proves the form has picked up the first transfer
        // before the direction is switched.
        AppSession.waitFor(() -> "201,000.00".equals(commodity.getText()) ? true : null, 15000, "P-3002's available cash");
        KseSteps.onEdt(() -> {
            JLabel toEquity = (JLabel) AppSession.field(form, "lblCommodityTOEquity");
            // A single press of button 1 at (5,5) inside the label switches the form to
            // commodity-to-equity; no release or click event is sent.
            toEquity.dispatchEvent(new MouseEvent(toEquity, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        FundsKseTest.set(form, "txtTransferAmountCommodity", "500");
        FundsKseTest.set(form, "txtPinCode", "1234");
        KseSteps.click(form, "btnFundTransfer");
        assertTrue(FundsKseTest.answerOptionPane().contains("submitted"));
        synchronized (AppSession.broker) {
            // The 500 went back: 399000 + 500 = 399500 on K-3001 and 201000 - 500 = 200500 on
            // P-3002.
            assertEquals(399500, AppSession.broker.account("K-3001").cash, 0.001);
            assertEquals(200500, AppSession.broker.account("P-3002").cash, 0.001);
        }
    }

    /** Enter in the PIN field sends the transfer once. */
    @Test
    public void pinEnterSendsOneTransfer() throws Exception {
        JSFundTransfer form = openTransferRequest();
        KseSteps.onEdt(() -> {
            JLabel toCommodity = (JLabel) AppSession.field(form, "lblEquityTOCommodity");
            // Selects equity-to-commodity explicitly, so this case does not depend on the
            // direction the form was left in.
            toCommodity.dispatchEvent(new MouseEvent(toCommodity, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        double before;
        synchronized (AppSession.broker) {
            // The starting cash is read here rather than assumed, because it depends on what
            // earlier cases moved.
            before = AppSession.broker.account("K-3001").cash;
        }
        JTextField equity = (JTextField) AppSession.field(form, "txtAvbAmountEquity");
        // Formats the balance the way the field shows it, with grouping and two decimals in the
        // default locale; for example, 399500.0 becomes 399,500.00.
        String shown = String.format("%,.2f", before);
        AppSession.waitFor(() -> shown.equals(equity.getText()) ? true : null, 15000, "K-3001's available cash");
        FundsKseTest.set(form, "txtTransferAmountEquity", "100");
        FundsKseTest.set(form, "txtPinCode", "1234");
        JTextField pin = (JTextField) AppSession.field(form, "txtPinCode");
        // Each poll asks for focus again until the PIN field owns it, because a focus request
        // takes effect later on the event thread.
        AppSession.waitFor(() -> KseSteps.onEdt(() -> {
            if (pin.isFocusOwner()) {
                return true;
            }
            pin.requestFocusInWindow();
            return null;
        }), 15000, "the PIN field's focus");
        KseSteps.onEdt(() -> {
            // An Enter KEY_PRESSED event, carrying the newline character, goes straight to the PIN
            // field instead of the send button being pressed.
            pin.dispatchEvent(new KeyEvent(pin, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
            return null;
        });
        assertTrue(FundsKseTest.answerOptionPane().contains("submitted"));
        // Leaves time for any second send to reach the broker: one send leaves before - 100, while
        // two would leave before - 200 and fail the check.
        Thread.sleep(2000);
        synchronized (AppSession.broker) {
            assertEquals(before - 100, AppSession.broker.account("K-3001").cash, 0.001);
        }
    }
}
