/*
 * Tests for a KSE user's cash withdrawal and fund transfer, run through the Swing client's menus,
 * forms and option panes and checked against the requests the stub broker records. The methods run
 * in name order and share state: a_ files the one request that b, bb and bc then read and change
 * at index 0, and bb and bc reuse the statement window that b opened. Helpers fill fields, read
 * the message label, answer whatever option pane is showing and search component trees. Login
 * happens once for the class.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Logs.WithdrawStatement;
import TallaTro.Mediator;
import common.gui.util.AppConfig;
import harness.AppSession;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import stub.Broker;
import windows.FundTransfer;
import windows.WithdrawalRequest;

/**
 * Fund transfer and withdrawals for a KSE user: a cash withdrawal request through setWithdrawlRequest,
 * its statement and cancellation, and the fund-transfer allocation summary (isFundTransfer, as a broker's setting).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FundsKseTest {

    /**
     * The singleton keeps a reference to each window the menus open; tests poll its fields until
     * the window they need is set and showing.
     */
    static final Mediator mediator = Mediator.getInstance();

    @BeforeClass
    public static void login() throws Exception {
        // This is set before login rather than inside a test, so it is on for every test in the
        // class.
        AppConfig.isFundTransfer = true;
        AppSession.login("kseuser", "kse12345");
    }

    /**
     * Looks up the named field of owner and, through KseSteps.onEdt, selects text in a combo box
     * or sets it on a text field; any other component type fails the cast.
     */
    static void set(Object owner, String field, String text) throws Exception {
        KseSteps.onEdt(() -> {
            Object f = AppSession.field(owner, field);
            if (f instanceof JComboBox) {
                ((JComboBox<?>) f).setSelectedItem(text);
            } else {
                ((JTextField) f).setText(text);
            }
            return null;
        });
    }

    static String label(Object owner) throws Exception {
        return ((JLabel) AppSession.field(owner, "lblMessage")).getText();
    }

    /** The showing option pane (message or confirmation) answered with OK, returning its message. */
    static String answerOptionPane() throws Exception {
        // The lambda scans every window for a showing JDialog that holds a JOptionPane and returns
        // null until it finds one, so waitFor keeps retrying for up to 15000 ms.
        JOptionPane pane = AppSession.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    JOptionPane p = find(w, JOptionPane.class);
                    if (p != null) {
                        return p;
                    }
                }
            }
            return null;
        }, 15000, "an option pane");
        // The message is read first because answering the pane lets it close.
        String message = String.valueOf(pane.getMessage());
        // OK_OPTION is 0, the same value as YES_OPTION, so this also accepts yes/no confirmations;
        // the value is set on the event thread and the call waits for it.
        SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
        return message;
    }

    /**
     * Depth-first search that checks c itself before its children and returns the first match in
     * that order, or null if there is none.
     */
    static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T t = find(child, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Services > Cash Withdrawal Request; a wrong PIN is refused, the right one files the request with the broker. */
    @Test
    public void a_withdrawalRequestIsFiled() throws Exception {
        KseSteps.clickMenu("Services", "Cash Withdrawal Request");
        WithdrawalRequest form = AppSession.waitFor(() -> mediator.withdrawalRequest != null && mediator.withdrawalRequest.isShowing()
                ? mediator.withdrawalRequest : null, 15000, "the withdrawal form");
        set(form, "cbAccountNo", "K-1001");
        JTextField available = (JTextField) AppSession.field(form, "txtAvbAmount");
        // The available cash must load for the chosen account before the amount is entered.
        AppSession.waitFor(() -> "500,000.00".equals(available.getText()) ? true : null, 15000, "K-1001's available cash");
        set(form, "txtAmount", "7500");
        set(form, "txtPinCode", "9999");
        KseSteps.click(form, "btnSubmit");
        AppSession.waitFor(() -> label(form).startsWith("Invalid PIN") ? true : null, 15000, "Invalid PIN");
        // A refused PIN must not reach the broker, so its request list stays empty.
        assertTrue(AppSession.broker.requests.isEmpty());

        set(form, "txtPinCode", "1234");
        KseSteps.click(form, "btnSubmit");
        assertTrue(answerOptionPane().contains("submitted"));
        assertEquals(1, AppSession.broker.requests.size());
        Broker.Request r = AppSession.broker.requests.get(0);
        assertEquals("K-1001", r.account);
        assertEquals(7500, r.amount, 0.001);
        // A newly filed request has the status "N"; test b expects it to show as "In Process".
        assertEquals("N", r.status);
    }

    /** Inquiry > Cash Withdrawal Statement lists the request; Cancel on it sets it cancelled at the broker. */
    @Test
    public void b_statementListsAndCancelsTheRequest() throws Exception {
        KseSteps.clickMenu("Inquiry", "Cash Withdrawal Statement");
        WithdrawStatement st = AppSession.waitFor(() -> mediator.withdrawstatement != null && mediator.withdrawstatement.isShowing()
                ? mediator.withdrawstatement : null, 15000, "the withdrawal statement");
        set(st, "cbAccountNo", "K-1001");
        set(st, "txtPinCode", "1234");
        KseSteps.click(st, "btnGet");
        JTable table = (JTable) AppSession.field(st, "table");
        AppSession.waitFor(() -> table.getRowCount() == 1 ? true : null, 15000, "the request's row");
        // columns (serial hidden): date, requested, approved, mode, comments, status
        assertEquals(7500, Double.parseDouble(table.getValueAt(0, 1).toString().replace(",", "")), 0.001);
        assertEquals("In Process", table.getValueAt(0, 5).toString());

        // Row 0 is selected first so that the cancel menu acts on it.
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
        JMenuItem cancel = (JMenuItem) AppSession.field(st, "menuCancel");
        // invokeLater, not invokeAndWait: doClick opens a modal confirmation that would block the
        // event thread, so the test thread has to answer it.
        SwingUtilities.invokeLater(cancel::doClick);
        answerOptionPane();                                   // "Do you want to cancel…?"  OK
        assertTrue(answerOptionPane().contains("cancellation"));  // "…request has been sent."
        // The broker's status changes to "C" before the table's refresh is awaited on the next
        // line.
        assertEquals("C", AppSession.broker.requests.get(0).status);
        AppSession.waitFor(() -> "Cancel".equals(String.valueOf(table.getValueAt(0, 5))) ? true : null, 15000, "the cancelled status");
    }

    /** A status code the service sends in lower case shows its label too. */
    @Test
    public void bb_lowerCaseStatusShowsItsLabel() throws Exception {
        // Edits the stub's stored request from b directly, so the next Get returns the lower-case
        // code.
        AppSession.broker.requests.get(0).status = "a";
        KseSteps.click(mediator.withdrawstatement, "btnGet");
        JTable table = (JTable) AppSession.field(mediator.withdrawstatement, "table");
        AppSession.waitFor(() -> "Approved".equals(String.valueOf(table.getValueAt(0, 5))) ? true : null, 5000, "the status Approved");
    }

    /** The statement's report names the account its rows were loaded for, though the account box was changed after Get. */
    @Test
    public void bc_statementReportNamesTheLoadedAccount() throws Exception {
        WithdrawStatement st = mediator.withdrawstatement;
        // Resets the status to "P" so the refreshed row shows "Pending", which proves the reload
        // for K-1001 has finished before the account is switched.
        AppSession.broker.requests.get(0).status = "P";
        set(st, "cbAccountNo", "K-1001");
        KseSteps.click(st, "btnGet");
        JTable table = (JTable) AppSession.field(st, "table");
        AppSession.waitFor(() -> "Pending".equals(String.valueOf(table.getValueAt(0, 5))) ? true : null, 15000, "K-1001's request, now pending");
        set(st, "cbAccountNo", "K-1002");
        String csv = ReportSteps.text(ReportSteps.export(st, "btnSave", Control.FilterCSV.class, "csv"));
        assertTrue(csv, csv.contains("K-1001") && !csv.contains("K-1002"));
    }

    /** Services > Fund Transfer shows the funds available over the user's accounts (getInfo FundAllocationInfo=). */
    @Test
    public void c_fundTransferShowsAvailableFunds() throws Exception {
        KseSteps.clickMenu("Services", "Fund Transfer");
        FundTransfer ft = AppSession.waitFor(() -> mediator.fundTransfer != null && mediator.fundTransfer.isShowing()
                ? mediator.fundTransfer : null, 15000, "the fund transfer window");
        JTextField available = (JTextField) AppSession.field(ft, "txtAvailableFund");
        // The description's text is read once, when waitFor is called, not when it gives up.
        AppSession.waitFor(() -> "750,000".equals(available.getText()) ? true : null, 15000, "available fund 750,000, got " + available.getText());
    }
}
