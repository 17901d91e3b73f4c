package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
 * §3 Orders (KSE user): the order form opened from the Order menu sends through the Mediator to the
 * stand-in; its replies must show in the outstanding log and the trade log.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OrdersKseTest {

    private static final Mediator mediator = Mediator.getInstance();

    @BeforeClass
    public static void login() throws Exception {
        AppSession.login("kseuser", "kse12345");
        AppSession.waitFor(() -> mediator.outStandingLog != null && mediator.tradeoutLog != null ? true : null, 30000, "the logs");
    }

    /** O1: Order > Buy, a marketable limit order, confirmed in OrderConfirmation: it fills into the trade log. */
    @Test
    public void a_buyFromMenuIsConfirmedAndFills() throws Exception {
        LogCommon.isConfirmation = true;
        OrderBase form = openForm("Buy", () -> mediator.buysell);
        Broker.Quote q = AppSession.broker.quote("HBL");
        String orderNo = next();
        fill(form, "HBL", 100, round(Math.min(q.sell + 1, q.upperCap())), "K-1001", "1234");
        click(form, "btnExecute");
        OrderConfirmation oc = AppSession.waitFor(() -> findIn(OrderConfirmation.class), 10000, "the order confirmation");
        click(oc, "btnExecute");
        Object[] trade = AppSession.waitFor(() -> tradeRow(orderNo), 15000, "the fill in the trade log");
        assertEquals("HBL", trade[2]);
        assertEquals("K-1001", trade[3]);
        closeForm(form);
    }

    /** O1 sell, order type Market: fills at the best bid and shows in the trade log as a sell. */
    @Test
    public void b_sellAtMarketFills() throws Exception {
        LogCommon.isConfirmation = false;
        OrderBase form = openForm("Sell", () -> mediator.buysell);
        String orderNo = next();
        fill(form, "OGDC", 100, 0, "K-1001", "1234");
        edt(() -> ((JComboBox) AppSession.field(form, "cbType")).setSelectedItem("Market"));
        click(form, "btnExecute");
        Object[] trade = AppSession.waitFor(() -> tradeRow(orderNo), 15000, "the market sell in the trade log");
        assertEquals("OGDC", trade[2]);
        assertTrue(String.valueOf(trade[6]) + " " + trade[13], (trade[6] + " " + trade[13]).toUpperCase().contains("S"));
        closeForm(form);
    }

    /** O1 → O5 → O6: a resting limit buy shows in the outstanding log; Change Order replaces it; Cancel removes it. */
    @Test
    public void c_restingOrderIsChangedThenCancelled() throws Exception {
        LogCommon.isConfirmation = false;
        Broker.Quote q = AppSession.broker.quote("UBL");
        double low = round(q.lowerLock() + 0.5);
        OrderBase buy = openForm("Buy", () -> mediator.buysell);
        String orderNo = next();
        fill(buy, "UBL", 200, low, "K-1001", "1234");
        click(buy, "btnExecute");
        String[] row = AppSession.waitFor(() -> outstandingRow(orderNo), 15000, "the order in the outstanding log");
        assertTrue(String.join(";", row), String.join(";", row).contains("UBL"));
        closeForm(buy);

        OrderBase change = openForm("Change Order", () -> mediator.changeOrder);
        edt(() -> {
            JTextField no = (JTextField) AppSession.field(change, "txtOrderNo");
            no.setText(orderNo);
            no.postActionEvent();
        });
        assertEquals("UBL", onEdt(() -> ((JTextField) AppSession.field(change, "txtSymbol")).getText()));
        String newNo = next();
        edt(() -> {
            ((JSpinner) AppSession.field(change, "spVolume")).setValue(300);
            ((JSpinner) AppSession.field(change, "spPrice")).setValue(round(low + 0.25));
            ((JTextField) AppSession.field(change, "txtPinCode")).setText("1234");
        });
        click(change, "btnExecute");
        String[] changed = AppSession.waitFor(() -> outstandingRow(newNo), 15000, "the changed order in the outstanding log");
        assertTrue(String.join(";", changed), String.join(";", changed).contains("300"));
        AppSession.waitFor(() -> outstandingRow(orderNo) == null ? true : null, 5000, "the old order number to leave the log");
        closeForm(change);

        OrderBase cancel = openForm("Cancel", () -> mediator.cancel);
        edt(() -> {
            ((JTextField) AppSession.field(cancel, "txtOrderNo")).setText(newNo);
            ((JTextField) AppSession.field(cancel, "txtPinCode")).setText("1234");
        });
        click(cancel, "btnExecute");
        AppSession.waitFor(() -> outstandingRow(newNo) == null ? true : null, 15000, "the cancelled order to leave the outstanding log");
        closeForm(cancel);
    }

    /** O4: Order > Short Sell sends side SHS; the resting order shows in the outstanding log. */
    @Test
    public void d_shortSellRests() throws Exception {
        LogCommon.isConfirmation = false;
        Broker.Quote q = AppSession.broker.quote("PPL");
        OrderBase form = openForm("Short Sell", () -> mediator.shortsell);
        String orderNo = next();
        fill(form, "PPL", 100, round(q.upperCap() - 0.5), "K-1001", "1234");
        click(form, "btnExecute");
        String[] row = AppSession.waitFor(() -> outstandingRow(orderNo), 15000, "the short sell in the outstanding log");
        assertTrue(String.join(";", row), String.join(";", row).contains("PPL"));
        closeForm(form);
    }

    /** Rejections: an unknown scrip and a wrong PIN come back as the server's rejection; a price outside the caps is stopped at the form. */
    @Test
    public void e_rejectedOrdersAreShown() throws Exception {
        LogCommon.isConfirmation = false;
        OrderBase form = openForm("Buy", () -> mediator.buysell);

        String unknown = next();
        fill(form, "NOSUCH", 100, 10, "K-1001", "1234");
        click(form, "btnExecute");
        assertTrue(popupText().contains("Unknown symbol"));
        assertNull(outstandingRow(unknown));

        String wrongPin = next();
        Broker.Quote q = AppSession.broker.quote("HBL");
        fill(form, "HBL", 100, round(q.lowerLock() + 0.5), "K-1001", "9999");
        click(form, "btnExecute");
        assertTrue(popupText().contains("Invalid PIN"));
        Thread.sleep(1000);
        assertNull(outstandingRow(wrongPin));

        LogsKSE.CheckPriceLimit = true;
        try {
            long before = LogsKSE.orderNumber;
            fill(form, "HBL", 100, round(q.upperCap() + 5), "K-1001", "1234");
            click(form, "btnExecute");
            PriceOutOfRange dialog = AppSession.waitFor(() -> AppSession.find(PriceOutOfRange.class), 10000, "the price out of range dialog");
            onEdt(() -> {
                dialog.dispose();
                return null;
            });
            assertEquals(before, LogsKSE.orderNumber);
        } finally {
            LogsKSE.CheckPriceLimit = false;
        }
        closeForm(form);
    }

    // ------------------------------------------------------------------ helpers

    private static String next() {
        return String.valueOf(LogsKSE.orderNumber + 1);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Clicks Order > item on the main menu bar and waits for the form the Mediator then holds. */
    private static OrderBase openForm(String item, Callable<OrderBase> held) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JMenuBar bar = TradeCast.getInstance().frame.getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                JMenu menu = bar.getMenu(i);
                if (menu != null && menu.getText().equals("Order")) {
                    for (int j = 0; j < menu.getItemCount(); j++) {
                        JMenuItem mi = menu.getItem(j);
                        if (mi != null && mi.getText().equals(item)) {
                            mi.doClick();
                            return;
                        }
                    }
                }
            }
            throw new AssertionError("no menu item Order > " + item);
        });
        return AppSession.waitFor(() -> held.call() != null && held.call().isShowing() ? held.call() : null, 15000, "the " + item + " form");
    }

    private static void fill(OrderBase form, String symbol, int volume, double price, String account, String pin) throws Exception {
        onEdt(() -> {
            ((JTextField) AppSession.field(form, "txtSymbol")).setText(symbol);
            ((JComboBox) AppSession.field(form, "cbType")).setSelectedItem("Limit");
            ((JSpinner) AppSession.field(form, "spVolume")).setValue(volume);
            ((JSpinner) AppSession.field(form, "spPrice")).setValue(price);
            ((JComboBox) AppSession.field(form, "cbAccountNo")).setSelectedItem(account);
            ((JTextField) AppSession.field(form, "txtPinCode")).setText(pin);
            return null;
        });
    }

    /** Presses a button later on the event thread, so a modal dialog it opens does not block the test. */
    private static void click(Object owner, String button) throws Exception {
        AbstractButton b = (AbstractButton) AppSession.field(owner, button);
        SwingUtilities.invokeLater(b::doClick);
    }

    private static void closeForm(OrderBase form) throws Exception {
        onEdt(() -> {
            Window w = SwingUtilities.getWindowAncestor(form);
            if (w != null) {
                w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING));
            }
            return null;
        });
        Thread.sleep(500);
    }

    /** Waits for the order-rejected popup, returns its text and closes it. */
    private static String popupText() throws Exception {
        OrderErrorPopup popup = AppSession.waitFor(() -> AppSession.find(OrderErrorPopup.class), 15000, "the order rejected popup");
        return onEdt(() -> {
            String text = labelText(popup.getContentPane());
            popup.dispose();
            return text;
        });
    }

    private static String labelText(Container c) {
        StringBuilder sb = new StringBuilder();
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                sb.append(((JLabel) child).getText()).append(' ');
            } else if (child instanceof Container) {
                sb.append(labelText((Container) child));
            }
        }
        return sb.toString();
    }

    private static <T> T findIn(Class<T> panel) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                T found = findIn(w, panel);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T findIn(Container c, Class<T> panel) {
        for (java.awt.Component child : c.getComponents()) {
            if (panel.isInstance(child)) {
                return panel.cast(child);
            } else if (child instanceof Container) {
                T found = findIn((Container) child, panel);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The outstanding log's row for this order number, or null. */
    private static String[] outstandingRow(String orderNo) throws Exception {
        return onEdt(() -> {
            for (String[] row : mediator.outStandingLog.getTableRows()) {
                for (String cell : row) {
                    if (orderNo.equals(cell == null ? null : cell.trim())) {
                        return row;
                    }
                }
            }
            return null;
        });
    }

    /** The trade log's row for this order number, or null. */
    private static Object[] tradeRow(String orderNo) throws Exception {
        TradeOutLog log = mediator.tradeoutLog;
        return onEdt(() -> {
            JTable table = (JTable) AppSession.field(log, "table");
            for (int r = 0; r < table.getModel().getRowCount(); r++) {
                if (orderNo.equals(String.valueOf(table.getModel().getValueAt(r, 5)).trim())) {
                    Object[] row = new Object[table.getModel().getColumnCount()];
                    for (int c = 0; c < row.length; c++) {
                        row[c] = table.getModel().getValueAt(r, c);
                    }
                    return row;
                }
            }
            return null;
        });
    }

    interface EdtCall<T> {
        T call() throws Exception;
    }

    private static <T> T onEdt(EdtCall<T> call) throws Exception {
        Object[] result = new Object[1];
        Exception[] error = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                error[0] = e;
            }
        });
        if (error[0] != null) {
            throw error[0];
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    interface EdtRun {
        void run() throws Exception;
    }

    private static void edt(EdtRun run) throws Exception {
        onEdt(() -> {
            run.run();
            return null;
        });
    }
}
