/*
 * Drives the client's order windows end to end through Swing, after a single login shared by all
 * tests. Each test opens a form from the Order menu or works in a log window, sets fields it looks
 * up by name through AppSession.field, and presses buttons on the event thread. It then polls the
 * outstanding log or the trade log until an expected order number shows up or leaves. Order
 * numbers are read ahead with next() and later ones derived by adding one, so each test relies on
 * no other order being sent in between. Static switches such as LogCommon.isConfirmation are
 * shared, so tests set them first or restore them in finally blocks.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static jobs.KseSteps.*;

import Logs.TradeOutLog;
import Orders.OrderBase;
import Orders.OrderConfirmation;
import Orders.OrderErrorPopup;
import Orders.PriceOutOfRange;
import TallaTro.Mediator;
import TallaTro.TradeCast;
import common.gui.util.LogCommon;
import harness.AppSession;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import kse.util.LogsKSE;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import stub.Broker;

/**
 * Orders (KSE user): the order form opened from the Order menu sends through the Mediator to the
 * stand-in; its replies must show in the outstanding log and the trade log.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OrdersKseTest {


    /**
     * Runs once before every test in the class; the session it opens stays up for all of them.
     */
    @BeforeClass
    public static void login() throws Exception {
        // The same password is typed again in h_ as the secondary password.
        AppSession.login("kseuser", "kse12345");
        // AppSession.waitFor polls the supplier until it returns non-null, here for up to 30000
        // ms. The ternary returns null to keep waiting until both log windows exist on the
        // mediator, because later tests read their rows.
        AppSession.waitFor(() -> mediator.outStandingLog != null && mediator.tradeoutLog != null ? true : null, 30000, "the logs");
    }

    /** Order > Buy, a marketable limit order, confirmed in OrderConfirmation: it fills into the trade log. */
    @Test
    public void a_buyFromMenuIsConfirmedAndFills() throws Exception {
        // With confirmation on, btnExecute opens OrderConfirmation instead of sending, so a second
        // execute is needed below.
        LogCommon.isConfirmation = true;
        // openForm takes the menu item label and a supplier for the mediator's form field, which
        // is only set once the menu has created the form.
        OrderBase form = openForm("Buy", () -> mediator.buysell);
        // The quote gives current prices so the limit can be chosen to trade at once.
        Broker.Quote q = AppSession.broker.quote("HBL");
        // next() is read before sending: the trade row is looked up under the number this order is
        // expected to get.
        String orderNo = next();
        // The price crosses the ask but is capped at the upper limit. For example, with ask 100.00
        // and cap 100.50, min(101.00, 100.50) gives 100.50, which is still at or above the ask and
        // so fills.
        fill(form, "HBL", 100, round(Math.min(q.sell + 1, q.upperCap())), "K-1001", "1234");
        click(form, "btnExecute");
        // The order is only sent when btnExecute is pressed on this confirmation window.
        OrderConfirmation oc = AppSession.waitFor(() -> findIn(OrderConfirmation.class), 10000, "the order confirmation");
        click(oc, "btnExecute");
        // In the returned trade row, index 2 holds the symbol and index 3 the account.
        Object[] trade = AppSession.waitFor(() -> tradeRow(orderNo), 15000, "the fill in the trade log");
        assertEquals("HBL", trade[2]);
        assertEquals("K-1001", trade[3]);
        closeForm(form);
    }

    /** Order > Sell, order type Market: fills at the best bid and shows in the trade log as a sell. */
    @Test
    public void b_sellAtMarketFills() throws Exception {
        // Confirmation off, so btnExecute sends straight away.
        LogCommon.isConfirmation = false;
        OrderBase form = openForm("Sell", () -> mediator.buysell);
        String orderNo = next();
        // fill needs a price, but the order type is switched to Market right after.
        fill(form, "OGDC", 100, 0, "K-1001", "1234");
        // The type is set after fill, so whatever fill puts in the type box is overridden.
        edt(() -> ((JComboBox) AppSession.field(form, "cbType")).setSelectedItem("Market"));
        click(form, "btnExecute");
        Object[] trade = AppSession.waitFor(() -> tradeRow(orderNo), 15000, "the market sell in the trade log");
        assertEquals("OGDC", trade[2]);
        // Column 6 of a trade row holds the side, with "SEL" for a sell.
        assertEquals("SEL", trade[6]);
        closeForm(form);
    }

    /** A resting limit buy shows in the outstanding log; Change Order replaces it; Cancel removes it. */
    @Test
    public void c_restingOrderIsChangedThenCancelled() throws Exception {
        LogCommon.isConfirmation = false;
        Broker.Quote q = AppSession.broker.quote("UBL");
        // A buy half a point over the lower lock stays far below the market and rests. For
        // example, a lower lock of 90.00 gives a limit of 90.50.
        double low = round(q.lowerLock() + 0.5);
        OrderBase buy = openForm("Buy", () -> mediator.buysell);
        String orderNo = next();
        fill(buy, "UBL", 200, low, "K-1001", "1234");
        click(buy, "btnExecute");
        // outstandingRow yields the row's cells, or null while the order is absent.
        String[] row = AppSession.waitFor(() -> outstandingRow(orderNo), 15000, "the order in the outstanding log");
        // The joined row is the assertion message, so a failure prints what the row held.
        assertTrue(String.join(";", row), String.join(";", row).contains("UBL"));
        closeForm(buy);

        // The Change Order form is reached through its own menu item and mediator field.
        OrderBase change = openForm("Change Order", () -> mediator.changeOrder);
        edt(() -> {
            JTextField no = (JTextField) AppSession.field(change, "txtOrderNo");
            no.setText(orderNo);
            // postActionEvent fires the field's action listeners as Enter would, which makes the
            // form load the order; the symbol check below confirms the load.
            no.postActionEvent();
        });
        assertEquals("UBL", onEdt(() -> ((JTextField) AppSession.field(change, "txtSymbol")).getText()));
        // A change is sent as a replacement under a new number, so next() is read again before
        // executing.
        String newNo = next();
        edt(() -> {
            ((JSpinner) AppSession.field(change, "spVolume")).setValue(300);
            ((JSpinner) AppSession.field(change, "spPrice")).setValue(round(low + 0.25));
            ((JTextField) AppSession.field(change, "txtPinCode")).setText("1234");
        });
        click(change, "btnExecute");
        String[] changed = AppSession.waitFor(() -> outstandingRow(newNo), 15000, "the changed order in the outstanding log");
        // The new volume of 300 must show in the replacing row.
        assertTrue(String.join(";", changed), String.join(";", changed).contains("300"));
        // The old number has to leave the log within 5 s, proving it was replaced rather than
        // added to.
        AppSession.waitFor(() -> outstandingRow(orderNo) == null ? true : null, 5000, "the old order number to leave the log");
        closeForm(change);

        // The Cancel form takes the order number and PIN directly.
        OrderBase cancel = openForm("Cancel", () -> mediator.cancel);
        edt(() -> {
            ((JTextField) AppSession.field(cancel, "txtOrderNo")).setText(newNo);
            ((JTextField) AppSession.field(cancel, "txtPinCode")).setText("1234");
        });
        click(cancel, "btnExecute");
        // The cancel is proven only by the row disappearing; no popup is checked.
        AppSession.waitFor(() -> outstandingRow(newNo) == null ? true : null, 15000, "the cancelled order to leave the outstanding log");
        closeForm(cancel);
    }

    /** Order > Short Sell sends side SHS; the resting order shows in the outstanding log. */
    @Test
    public void f_shortSellRests() throws Exception {
        LogCommon.isConfirmation = false;
        Broker.Quote q = AppSession.broker.quote("PPL");
        OrderBase form = openForm("Short Sell", () -> mediator.shortsell);
        String orderNo = next();
        // Half a point under the upper cap keeps the short sell above the market so it rests. For
        // example, a cap of 120.00 gives 119.50.
        fill(form, "PPL", 100, round(q.upperCap() - 0.5), "K-1001", "1234");
        click(form, "btnExecute");
        String[] row = AppSession.waitFor(() -> outstandingRow(orderNo), 15000, "the short sell in the outstanding log");
        // The PPL check confirms that the row found under this number is this order.
        assertTrue(String.join(";", row), String.join(";", row).contains("PPL"));
        closeForm(form);
    }

    /** Rejections: an unknown scrip and a wrong PIN come back as the server's rejection; a price outside the caps is stopped at the form. */
    @Test
    public void e_rejectedOrdersAreShown() throws Exception {
        LogCommon.isConfirmation = false;
        OrderBase form = openForm("Buy", () -> mediator.buysell);

        // This number is read only to prove that the rejected order never lands in the log under
        // it.
        String unknown = next();
        fill(form, "NOSUCH", 100, 10, "K-1001", "1234");
        click(form, "btnExecute");
        // popupText reads the text of the error popup that the server's rejection raises.
        assertTrue(popupText().contains("Unknown symbol"));
        assertNull(outstandingRow(unknown));

        String wrongPin = next();
        Broker.Quote q = AppSession.broker.quote("HBL");
        // PIN 9999 differs from the 1234 used everywhere else, and the price rests, so only the
        // PIN can cause the rejection.
        fill(form, "HBL", 100, round(q.lowerLock() + 0.5), "K-1001", "9999");
        click(form, "btnExecute");
        assertTrue(popupText().contains("Invalid PIN"));
        // A fixed wait lets a wrongly accepted order arrive before its absence is asserted.
        Thread.sleep(1000);
        assertNull(outstandingRow(wrongPin));

        // Turns on the client-side price check; the finally block turns it off so later tests send
        // out-of-band prices unchecked.
        LogsKSE.CheckPriceLimit = true;
        try {
            // LogsKSE.orderNumber is sampled so the test can show that the stopped order took no
            // number.
            long before = LogsKSE.orderNumber;
            // Five points over the upper cap is outside the band, so PriceOutOfRange must appear.
            fill(form, "HBL", 100, round(q.upperCap() + 5), "K-1001", "1234");
            click(form, "btnExecute");
            PriceOutOfRange dialog = AppSession.waitFor(() -> AppSession.find(PriceOutOfRange.class), 10000, "the price out of range dialog");
            // onEdt needs a value back, hence the return of null around dispose.
            onEdt(() -> {
                dialog.dispose();
                return null;
            });
            // An unchanged counter shows that the form stopped the order before numbering it.
            assertEquals(before, LogsKSE.orderNumber);
        } finally {
            LogsKSE.CheckPriceLimit = false;
        }
        closeForm(form);
    }

    /** A pending order selected in the outstanding log is cancelled and sent again at market; it fills into the trade log. */
    @Test
    public void d_executeSelectedAtMarket() throws Exception {
        LogCommon.isConfirmation = false;
        Broker.Quote q = AppSession.broker.quote("DGKC");
        OrderBase buy = openForm("Buy", () -> mediator.buysell);
        String orderNo = next();
        fill(buy, "DGKC", 100, round(q.lowerLock() + 0.5), "K-1001", "1234");
        click(buy, "btnExecute");
        // The order must be resting before it can be picked in the outstanding log.
        AppSession.waitFor(() -> outstandingRow(orderNo), 15000, "the order in the outstanding log");
        closeForm(buy);
        // Sending again at market takes the next number. For example, 5001 rests and the market
        // order becomes 5002.
        String marketNo = String.valueOf(Long.parseLong(orderNo) + 1);

        edt(() -> {
            ((AbstractButton) AppSession.field(mediator.outStandingLog, "cbSelectAll")).doClick();
            ((JTextField) AppSession.field(mediator.outStandingLog, "txtPinCode")).setText("1234");
        });
        // btnBuySelBack opens ExecuteMarketDialog for the selected rows.
        click(mediator.outStandingLog, "btnBuySelBack");
        Orders.ExecuteMarketDialog dialog = AppSession.waitFor(() -> AppSession.find(Orders.ExecuteMarketDialog.class), 10000, "the execute at market dialog");
        // The dialog's button is found by component name through named().
        edt(() -> named(dialog, "ExecuteMarketDialog -> btnExecute").doClick());
        // The resting order is expected to leave the log as it is cancelled, before the market
        // copy fills.
        AppSession.waitFor(() -> outstandingRow(orderNo) == null ? true : null, 15000, "the pending order to be cancelled");
        Object[] trade = AppSession.waitFor(() -> tradeRow(marketNo), 15000, "the market order's fill");
        assertEquals("DGKC", trade[2]);
    }

    /** Order > Bunch Order sends every row one after another; all of them reach the outstanding log. */
    @Test
    public void g_bunchOrderSendsEveryRow() throws Exception {
        // The bunch form is opened by menu, then read from mediator.bunchOrder once it is showing.
        clickMenu("Order", "Bunch Order");
        Orders.BunchOrder bunch = AppSession.waitFor(() -> mediator.bunchOrder != null && mediator.bunchOrder.isShowing() ? mediator.bunchOrder : null,
                15000, "the bunch order form");
        String[] symbols = {"MCB", "LUCK"};
        for (String symbol : symbols) {
            Broker.Quote q = AppSession.broker.quote(symbol);
            // Fields and the Add click run in one event-thread task, so each row is added with its
            // own symbol, volume and price.
            edt(() -> {
                ((JTextField) AppSession.field(bunch, "txtSymbol")).setText(symbol);
                ((JSpinner) AppSession.field(bunch, "spVolume")).setValue(100);
                ((JSpinner) AppSession.field(bunch, "spPrice")).setValue(round(q.lowerLock() + 0.5));
                ((JComboBox) AppSession.field(bunch, "cbAccountNo")).setSelectedItem("K-1001");
                named(bunch, "BunchOrder -> btnAdd").doClick();
            });
        }
        // Rows are sent in the order they were added: MCB takes next() and LUCK the number after
        // it.
        String first = next();
        String second = String.valueOf(Long.parseLong(first) + 1);
        edt(() -> ((JTextField) AppSession.field(bunch, "txtPinCode")).setText("1234"));
        // invokeLater is used, not edt, because Send opens a modal confirmation that would hold a
        // blocking call on the event thread until it closed.
        SwingUtilities.invokeLater(() -> named(bunch, "BunchOrder -> btnSend").doClick());
        javax.swing.JOptionPane confirm = AppSession.waitFor(() -> findIn(javax.swing.JOptionPane.class), 10000, "the bunch confirmation");
        // Setting YES_OPTION on the JOptionPane closes its dialog as if Yes were chosen, letting
        // the send go on.
        edt(() -> confirm.setValue(javax.swing.JOptionPane.YES_OPTION));
        AppSession.waitFor(() -> outstandingRow(first), 15000, "the first bunch order in the outstanding log");
        AppSession.waitFor(() -> outstandingRow(second), 15000, "the second bunch order in the outstanding log");
    }

    /** With a secondary password in use, a wrong one keeps the order back; the right one lets it go. */
    @Test
    public void h_secondaryPasswordGuardsTheOrder() throws Exception {
        LogCommon.isConfirmation = false;
        // Turned on only for this test; the finally block turns it off again.
        common.gui.util.AppConfig.isUseSecondaryPassword = true;
        try {
            Broker.Quote q = AppSession.broker.quote("FFC");
            OrderBase buy = openForm("Buy", () -> mediator.buysell);
            String orderNo = next();
            fill(buy, "FFC", 100, round(q.lowerLock() + 0.5), "K-1001", "1234");
            click(buy, "btnExecute");
            // Executing must stop at the SecondaryPassword dialog instead of sending.
            Orders.SecondaryPassword dialog = AppSession.waitFor(() -> AppSession.find(Orders.SecondaryPassword.class), 10000, "the secondary password dialog");
            edt(() -> {
                ((JTextField) AppSession.field(dialog, "txtPassword")).setText("wrong");
                ((AbstractButton) AppSession.field(dialog, "btnOK")).doClick();
            });
            // The label is read on the event thread, where the dialog sets it.
            assertTrue(onEdt(() -> ((JLabel) AppSession.field(dialog, "lblMessage")).getText()).contains("Invalid Password"));
            assertTrue(dialog.isShowing());
            // next() still equals the number read before, showing that the wrong password let
            // nothing through.
            assertEquals(orderNo, next());
            edt(() -> {
                ((JTextField) AppSession.field(dialog, "txtPassword")).setText("kse12345");
                ((AbstractButton) AppSession.field(dialog, "btnOK")).doClick();
            });
            // The right password lets the same order go out under the number read before.
            AppSession.waitFor(() -> outstandingRow(orderNo), 15000, "the order in the outstanding log");
            closeForm(buy);
        } finally {
            common.gui.util.AppConfig.isUseSecondaryPassword = false;
        }
    }

    /** Odd lot in pre-open: 1,250 shares are split into a 1,000 lot and a 250 odd lot after the prompt; both are outstanding. */
    @Test
    public void i_oddLotIsSplitInPreOpen() throws Exception {
        LogCommon.isConfirmation = false;
        // The broker is put into pre-open; the finally block puts it back to "OPN" so later tests
        // trade in the open market.
        AppSession.broker.setMarketState("PRE");
        try {
            // The client learns the state asynchronously, so the test waits until
            // LogsKSE.MarketStauts reports it.
            AppSession.waitFor(() -> LogsKSE.MarketStauts.contains("PRE") ? true : null, 10000, "the pre-open state");
            Broker.Quote q = AppSession.broker.quote("TRG");
            OrderBase buy = openForm("Buy", () -> mediator.buysell);
            // the prompt's VALIDATE_ORDER takes the next order number, the two orders the ones after it
            String lot = String.valueOf(Long.parseLong(next()) + 1);
            // For example, if next() is 7000, the lot is 7001 and the odd lot 7002.
            String odd = String.valueOf(Long.parseLong(lot) + 1);
            // 1250 is one 1000 lot plus a 250 odd lot, which should trigger the odd-lot prompt.
            fill(buy, "TRG", 1250, round(q.lowerLock() + 0.5), "K-1001", "1234");
            click(buy, "btnExecute");
            Orders.OddLotPrompt prompt = AppSession.waitFor(() -> AppSession.find(Orders.OddLotPrompt.class), 10000, "the odd lot prompt");
            edt(() -> {
                ((AbstractButton) AppSession.field(prompt, "isSplitInTwo")).setSelected(true);
                ((AbstractButton) AppSession.field(prompt, "btnOK")).doClick();
            });
            String[] lotRow = AppSession.waitFor(() -> outstandingRow(lot), 15000, "the 1,000 lot in the outstanding log");
            String[] oddRow = AppSession.waitFor(() -> outstandingRow(odd), 15000, "the 250 odd lot in the outstanding log");
            assertTrue(String.join(";", lotRow), String.join(";", lotRow).contains("1000"));
            assertTrue(String.join(";", oddRow), String.join(";", oddRow).contains("250"));
            closeForm(buy);
        } finally {
            AppSession.broker.setMarketState("OPN");
        }
    }

    /** Order > Order Import reads market;scrip;price;volume;account;type lines from a file and sends them all. */
    @Test
    public void j_importedOrdersAreSent() throws Exception {
        // The temporary file is removed when the JVM exits.
        java.io.File file = java.io.File.createTempFile("orders", ".txt");
        file.deleteOnExit();
        Broker.Quote hubc = AppSession.broker.quote("HUBC");
        Broker.Quote sys = AppSession.broker.quote("SYS");
        // Both lines price just over the lower lock, so the orders rest and can be found in the
        // outstanding log.
        java.nio.file.Files.write(file.toPath(), java.util.Arrays.asList(
                "REG;HUBC;" + round(hubc.lowerLock() + 0.5) + ";100;K-1001;BUY",
                "REG;SYS;" + round(sys.lowerLock() + 0.5) + ";100;K-1001;BUY"));
        clickMenu("Order", "Order Import");
        Orders.OrderImport form = AppSession.waitFor(() -> findIn(Orders.OrderImport.class), 15000, "the order import form");
        loadImportFile(form, file);
        // Imported orders are numbered in file order, HUBC first and SYS next.
        String first = next();
        String second = String.valueOf(Long.parseLong(first) + 1);
        edt(() -> ((JTextField) AppSession.field(form, "txtPinCode")).setText("1234"));
        click(form, "btnSendOrder");
        // The same ExecuteMarketDialog confirms the imported batch.
        Orders.ExecuteMarketDialog dialog = AppSession.waitFor(() -> AppSession.find(Orders.ExecuteMarketDialog.class), 10000, "the execute orders dialog");
        edt(() -> named(dialog, "ExecuteMarketDialog -> btnExecute").doClick());
        assertTrue(String.join(";", AppSession.waitFor(() -> outstandingRow(first), 15000, "the first imported order")).contains("HUBC"));
        assertTrue(String.join(";", AppSession.waitFor(() -> outstandingRow(second), 15000, "the second imported order")).contains("SYS"));
    }

    /** A row removed from the imported list stays removed when the list is filtered again. */
    @Test
    public void ja_removedImportRowStaysRemoved() throws Exception {
        java.io.File file = java.io.File.createTempFile("orders", ".txt");
        file.deleteOnExit();
        // These prices are never sent; the rows only need to be listed.
        java.nio.file.Files.write(file.toPath(), java.util.Arrays.asList("REG;HUBC;80;100;K-1001;BUY", "REG;SYS;400;100;K-1001;BUY"));
        clickMenu("Order", "Order Import");
        Orders.OrderImport form = AppSession.waitFor(() -> findIn(Orders.OrderImport.class), 15000, "the order import form");
        // Clearing first drops rows that j_, which runs just before this test, left in the form.
        edt(() -> ((AbstractButton) AppSession.field(form, "btnClearAll")).doClick());
        loadImportFile(form, file);
        JTable table = (JTable) AppSession.field(form, "table");
        edt(() -> {
            // The loop walks view rows and converts each to a model index, so a sorted view still
            // reads the right model row. Model column 2 holds the symbol.
            for (int r = 0; r < table.getRowCount(); r++) {
                if ("HUBC".equals(String.valueOf(table.getModel().getValueAt(table.convertRowIndexToModel(r), 2)).trim())) {
                    table.changeSelection(r, 0, false, false);
                    java.awt.Rectangle cell = table.getCellRect(r, 0, true);
                    // A single plain click on the HUBC row is the action expected to remove it
                    // from the list.
                    table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                            cell.x + 2, cell.y + 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
                    // Returns from the lambda after the first match so only one row is clicked.
                    return;
                }
            }
        });
        // allText collects the form's shown text; HUBC must be gone right after the click.
        assertTrue(!onEdt(() -> allText(form)).contains("HUBC"));
        // the Buy filter rebuilds the shown rows from the whole loaded list
        edt(() -> ((AbstractButton) AppSession.field(form, "cbBuy")).doClick());
        String shown = onEdt(() -> allText(form));
        // The shown text is the failure message.
        assertTrue(shown, shown.contains("SYS") && !shown.contains("HUBC"));
        edt(() -> ((AbstractButton) AppSession.field(form, "btnClearAll")).doClick());
        // TradeCast closes the form so a later Order Import opens a fresh one.
        edt(() -> TradeCast.getInstance().CloseForm(common.gui.util.FormName.OrderImport));
    }

    /** Order > Strategy Order lists the house's strategy orders; a double-click opens the order form filled from the row. */
    @Test
    public void k_strategyOrderFillsTheOrderForm() throws Exception {
        clickMenu("Order", "Strategy Order");
        Orders.StrategyOrder view = AppSession.waitFor(() -> findIn(Orders.StrategyOrder.class), 15000, "the strategy order window");
        JTable table = (JTable) AppSession.field(view, "table");
        // The wait needs at least two strategy rows before searching them.
        AppSession.waitFor(() -> onEdt(() -> table.getRowCount() >= 2 ? true : null), 15000, "the strategy orders");
        // Finds the MCB row by view column 1, returning -1 if it is absent so the assertion below
        // fails clearly.
        int row = onEdt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                if ("MCB".equals(String.valueOf(table.getValueAt(r, 1)).trim())) {
                    return r;
                }
            }
            return -1;
        });
        assertTrue(row >= 0);
        edt(() -> {
            table.setRowSelectionInterval(row, row);
            java.awt.Rectangle cell = table.getCellRect(row, 1, true);
            // A click count of 2 makes this a double-click, which opens the buy form.
            table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    cell.x + 2, cell.y + 2, 2, false, java.awt.event.MouseEvent.BUTTON1));
        });
        // The buy form is the mediator's buysell field once it is showing.
        OrderBase form = AppSession.waitFor(() -> mediator.buysell != null && mediator.buysell.isShowing() ? mediator.buysell : null, 15000, "the buy form");
        assertEquals("MCB", onEdt(() -> ((JTextField) AppSession.field(form, "txtSymbol")).getText()));
        // The expected volume 1000, price 214.0 (within 0.001) and account K-1001 come from the
        // MCB strategy row.
        assertEquals(1000, ((Number) onEdt(() -> ((JSpinner) AppSession.field(form, "spVolume")).getValue())).intValue());
        assertEquals(214.0, ((Number) onEdt(() -> ((JSpinner) AppSession.field(form, "spPrice")).getValue())).doubleValue(), 0.001);
        assertEquals("K-1001", onEdt(() -> String.valueOf(((JComboBox) AppSession.field(form, "cbAccountNo")).getSelectedItem())));
        closeForm(form);
    }

    /** A row picked in the outstanding log is let go when a filter changes the rows: Cancel then cancels no other order. */
    @Test
    public void q_outstandingFilterLetsGoOfThePickedRow() throws Exception {
        // Returns a resting buy and a resting sell so the filter can hide one of them.
        String[] placed = outstandingBuyAndSell();
        String buyNo = placed[0], sellNo = placed[1];
        JTable table = (JTable) AppSession.field(mediator.outStandingLog, "table");
        AbstractButton sellsOnly = (AbstractButton) AppSession.field(mediator.outStandingLog, "cbSel");
        edt(() -> {
            int r = 0;
            // Model column 5 of the outstanding table holds the order number.
            while (!buyNo.equals(ReportSteps.cell(table.getModel().getValueAt(table.convertRowIndexToModel(r), 5)).trim())) {
                r++;
            }
            table.setRowSelectionInterval(r, r);
            java.awt.Rectangle cell = table.getCellRect(r, 0, true);
            table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    cell.x + 2, cell.y + 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
            // The label confirms that exactly one row was picked before the filter changes the
            // rows.
            assertTrue(((JLabel) AppSession.field(mediator.outStandingLog, "lblMessage")).getText().contains("1 Row Selected"));
            // Ticking the sells-only filter hides the picked buy row.
            sellsOnly.doClick();
            ((JTextField) AppSession.field(mediator.outStandingLog, "txtPinCode")).setText("1234");
        });
        try {
            click(mediator.outStandingLog, "btnCancel");
            // Whichever window Cancel opens is taken: MyOptionPane if one exists, otherwise
            // CancelAllOrderDialog.
            Window answer = AppSession.waitFor(() -> AppSession.find(CustomComponent.MyOptionPane.class) != null ? AppSession.find(CustomComponent.MyOptionPane.class)
                    : AppSession.find(Logs.CancelAllOrderDialog.class), 5000, "the answer to Cancel");
            // Disposed before the assertion so a failure leaves no modal window behind.
            edt(answer::dispose);
            // CancelAllOrderDialog would show the hidden buy was still treated as picked; the test
            // expects MyOptionPane.
            assertTrue("asked to cancel: " + answer.getClass().getName(), answer instanceof CustomComponent.MyOptionPane);
        } finally {
            // The filter is unticked and both orders are cancelled, with each number ended by "$",
            // so later tests start from an empty log.
            edt(sellsOnly::doClick);
            mediator.SendOrderCXLMultiple(buyNo + "$" + sellNo + "$", "1234");
        }
    }

    /** A click on the outstanding log's Price header sorts by price, though the Market column was moved ahead of it. */
    @Test
    public void qa_outstandingSortsByTheClickedColumn() throws Exception {
        double low = AppSession.broker.quote("UBL").lowerLock();
        String first = next();
        // by volume these prices would read +0.20, +0.10, +0.30 over the lower lock
        ReportSteps.order("BUY", "NOR", "UBL", 300, round(low + 0.3));
        ReportSteps.order("BUY", "NOR", "UBL", 200, round(low + 0.1));
        ReportSteps.order("BUY", "NOR", "UBL", 100, round(low + 0.2));
        // The three orders take consecutive numbers, so the last is first + 2.
        String last = String.valueOf(Long.parseLong(first) + 2);
        // Waiting for the last row means all three are listed.
        AppSession.waitFor(() -> outstandingRow(last), 15000, "the last order in the outstanding log");
        JTable table = (JTable) AppSession.field(mediator.outStandingLog, "table");
        // getColumnIndex returns the Price column's view position, which stays correct after the
        // Market column was moved.
        int price = onEdt(() -> table.getColumnModel().getColumnIndex("Price"));
        edt(() -> {
            javax.swing.table.JTableHeader header = table.getTableHeader();
            java.awt.Rectangle r = header.getHeaderRect(price);
            header.dispatchEvent(new java.awt.event.MouseEvent(header, java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    r.x + 2, r.y + 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
        });
        try {
            // Each adjacent pair is compared and either direction is accepted. Commas are stripped
            // first, so "1,234.50" parses as 1234.5.
            AppSession.waitFor(() -> onEdt(() -> {
                boolean up = true, down = true;
                for (int r = 1; r < table.getRowCount(); r++) {
                    double p = Double.parseDouble(ReportSteps.cell(table.getValueAt(r, price)).replace(",", ""));
                    double before = Double.parseDouble(ReportSteps.cell(table.getValueAt(r - 1, price)).replace(",", ""));
                    up &= p >= before;
                    down &= p <= before;
                }
                return up || down ? true : null;
            }), 5000, "the rows in price order");
        } finally {
            // All three numbers are cancelled even if the sort check fails.
            mediator.SendOrderCXLMultiple(first + "$" + (Long.parseLong(first) + 1) + "$" + last + "$", "1234");
        }
    }

    /** A double click cancels the order clicked: its confirmation lists that order alone, not the rows picked before it. */
    @Test
    public void qb_outstandingDoubleClickConfirmsTheClickedOrder() throws Exception {
        // Turns on the cancel confirmation, which lists the orders about to be cancelled.
        LogCommon.isCancelOrderConfirmation = true;
        String[] placed = outstandingBuyAndSell();
        String buyNo = placed[0], sellNo = placed[1];
        JTable table = (JTable) AppSession.field(mediator.outStandingLog, "table");
        // The PIN is set, then the buy and the sell each get one click, leaving the sell's cell
        // for the double-click.
        java.awt.Rectangle sellCell = onEdt(() -> {
            ((JTextField) AppSession.field(mediator.outStandingLog, "txtPinCode")).setText("1234");
            java.awt.Rectangle cell = null;
            for (String orderNo : new String[] {buyNo, sellNo}) {      // click the buy once, then the sell
                int r = 0;
                while (!orderNo.equals(ReportSteps.cell(table.getModel().getValueAt(table.convertRowIndexToModel(r), 5)).trim())) {
                    r++;
                }
                table.setRowSelectionInterval(r, r);
                cell = table.getCellRect(r, 0, true);
                table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                        cell.x + 2, cell.y + 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
            }
            return cell;
        });
        try {
            // the sell's second click (the dialog is modal, so it is sent later)
            SwingUtilities.invokeLater(() -> table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, sellCell.x + 2, sellCell.y + 2, 2, false, java.awt.event.MouseEvent.BUTTON1)));
            // The confirmation lists the orders that the double-click would cancel.
            Logs.CancelAllOrderDialog dialog = AppSession.waitFor(() -> AppSession.find(Logs.CancelAllOrderDialog.class), 5000, "the cancel confirmation");
            String listed = onEdt(() -> {
                JTable orders = (JTable) AppSession.field(dialog, "table");
                StringBuilder sb = new StringBuilder();
                // Column 2 of the dialog's model holds the symbol. Only "HBL;", the sell, may
                // appear, not the earlier UBL buy.
                for (int r = 0; r < orders.getModel().getRowCount(); r++) {
                    sb.append(orders.getModel().getValueAt(r, 2)).append(';');
                }
                // Disposed inside the same event-thread task once its rows have been read.
                dialog.dispose();
                return sb.toString();
            });
            assertEquals("HBL;", listed);
        } finally {
            // Both orders are cancelled whatever the assertion found.
            mediator.SendOrderCXLMultiple(buyNo + "$" + sellNo + "$", "1234");
        }
    }

    /**
     * Order > Strategy Order: the window's own sort on a header click goes by the clicked column (Account ties keep the
     * loaded order), the Details cell opens the order of the row clicked once the table's sorter has reordered it, and
     * the Sell filter keeps the sell order.
     */
    @Test
    public void kb_strategyOrderSortsAndDetailsFollowTheView() throws Exception {
        clickMenu("Order", "Strategy Order");
        Orders.StrategyOrder view = AppSession.waitFor(() -> findIn(Orders.StrategyOrder.class), 15000, "the strategy order window");
        JTable table = (JTable) AppSession.field(view, "table");
        AppSession.waitFor(() -> onEdt(() -> table.getRowCount() >= 2 ? true : null), 15000, "the strategy orders");
        // the one-second reload would put the loaded order back: MCB (K-1001, Buy, 214), then HBL (K-1001, Sel, 115)
        view.StopTimer();
        // Both strategy orders share account K-1001, so either direction leaves them tied. Two
        // clicks must keep MCB first in either direction.
        clickHeader(table, "Account");
        clickHeader(table, "Account");
        assertEquals("MCB", onEdt(() -> String.valueOf(table.getValueAt(0, 1)).trim()));

        // the window sorts its rows by price descending, the table's sorter shows them ascending
        clickHeader(table, "Price");
        // Ascending by price puts HBL (115) before MCB (214).
        assertEquals("HBL", onEdt(() -> String.valueOf(table.getValueAt(0, 1)).trim()));
        int details = onEdt(() -> table.getColumnModel().getColumnIndex("Details"));
        // Posted with invokeLater because the details dialog may block the event thread until it
        // closes.
        SwingUtilities.invokeLater(() -> {
            table.setRowSelectionInterval(0, 0);
            java.awt.Rectangle cell = table.getCellRect(0, details, true);
            table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    cell.x + 2, cell.y + 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
        });
        // The dialog is expected to show the order of view row 0, which the sorter has moved.
        Orders.StrategyOrderDetailDialog dialog = AppSession.waitFor(() -> AppSession.find(Orders.StrategyOrderDetailDialog.class), 15000, "the details dialog");
        String scrip = onEdt(() -> ((JTextField) AppSession.field(dialog, "txtScrip")).getText());
        edt(() -> dialog.dispose());
        // The assertion comes after dispose so a failure leaves no dialog open.
        assertEquals("HBL", scrip);
        // Sell ticked alone keeps the sell order, whose type comes as "Sel"
        edt(() -> ((AbstractButton) AppSession.field(view, "cbSell")).doClick());
        // If the row count is not 1, the count becomes the compared text, so a failure shows how
        // many rows remained.
        assertEquals("HBL", onEdt(() -> table.getRowCount() == 1 ? String.valueOf(table.getValueAt(0, 1)).trim() : table.getRowCount() + " rows"));
        // Closes the window so the next Strategy Order test starts fresh.
        edt(() -> TradeCast.getInstance().CloseForm(common.gui.util.FormName.StrategyOrder));
    }

    /** Places a UBL buy at its lower lock and an HBL sell at its upper cap, which stay outstanding, and returns their order numbers once both show in the outstanding log. */
    private static String[] outstandingBuyAndSell() throws Exception {
        // Each number is read just before its own order goes out.
        String buyNo = next();
        // A buy exactly at the lower lock and a sell exactly at the upper cap both sit away from
        // the market, so neither fills.
        ReportSteps.order("BUY", "NOR", "UBL", 100, AppSession.broker.quote("UBL").lowerLock());
        String sellNo = next();
        ReportSteps.order("SEL", "NOR", "HBL", 100, AppSession.broker.quote("HBL").upperCap());
        // Returns only once both rows are listed.
        AppSession.waitFor(() -> outstandingRow(buyNo) != null && outstandingRow(sellNo) != null ? true : null, 15000, "both orders in the outstanding log");
        return new String[] {buyNo, sellNo};
    }

    /** Clicks the table's header on the named column and waits until the window's sort has reached the table. */
    private static void clickHeader(JTable table, String column) throws Exception {
        // The header click goes to the view index of the named column.
        edt(() -> {
            java.awt.Rectangle r = table.getTableHeader().getHeaderRect(table.getColumnModel().getColumnIndex(column));
            table.getTableHeader().dispatchEvent(new java.awt.event.MouseEvent(table.getTableHeader(), java.awt.event.MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
        });
        // Polls every live thread and waits until none is named "Strategy Order sort Table",
        // meaning the window's sort has finished.
        AppSession.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> "Strategy Order sort Table".equals(t.getName())) ? null : true, 10000, "the sort");
        // An empty event-thread task lets table updates already queued by the sort run before the
        // caller reads rows.
        edt(() -> { });
    }

    /** Picks the file in the import form's file chooser and waits for its rows (the SYS one) to show. */
    private static void loadImportFile(Orders.OrderImport form, java.io.File file) throws Exception {
        // btnOpenFile shows the form's own chooser field, which is then driven directly.
        click(form, "btnOpenFile");
        javax.swing.JFileChooser chooser = (javax.swing.JFileChooser) AppSession.field(form, "chooser");
        AppSession.waitFor(() -> chooser.isShowing() ? true : null, 10000, "the file chooser");
        edt(() -> {
            // approveSelection acts as pressing Open, so the form reads the chosen file.
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // Both callers' files contain a SYS line, so its appearance means the rows have loaded.
        AppSession.waitFor(() -> onEdt(() -> allText(form)).contains("SYS") ? true : null, 10000, "the imported rows");
    }

    /**
     * Depth-first search for a button by component name, such as "BunchOrder -> btnAdd"; returns
     * the first match or null.
     */
    private static AbstractButton named(Container c, String name) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof AbstractButton && name.equals(child.getName())) {
                return (AbstractButton) child;
            } else if (child instanceof Container) {
                AbstractButton b = named((Container) child, name);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
