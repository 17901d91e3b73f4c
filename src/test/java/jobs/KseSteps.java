/*
 * Shared helpers that let the order and portfolio tests find and operate Swing components from the
 * test thread. onEdt runs a call on the event thread with invokeAndWait and hands back its result
 * or its checked exception, and most of the other helpers go through it. clickMenu and click
 * instead press their button later with invokeLater, so a modal dialog the press opens does not
 * block the caller. The component searches walk container trees depth-first and return the first
 * match, or null. The row lookups read the outstanding and trade logs through the Mediator.
 */
package jobs;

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
 * Steps the KSE order and portfolio tests share: menus, the order form's fields, the logs' rows,
 * popups, all run on the event thread.
 */
final class KseSteps {

    static final Mediator mediator = Mediator.getInstance();

    private KseSteps() {
    }

    /**
     * The number the next order is expected to get, one past LogsKSE.orderNumber: 41 gives "42".
     */
    static String next() {
        return String.valueOf(LogsKSE.orderNumber + 1);
    }

    /**
     * Rounds to two decimals by scaling to hundredths: 10.256 becomes 1025.6, which rounds to 1026
     * and then to 10.26.
     */
    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Clicks menu > item on the main window's menu bar, later on the event thread (the item may open a modal dialog). */
    static void clickMenu(String menuText, String item) throws Exception {
        // Menus and items are matched by exact text, scanning the bar from left to right, and the
        // first item that matches is returned.
        JMenuItem found = onEdt(() -> {
            JMenuBar bar = TradeCast.getInstance().frame.getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                JMenu menu = bar.getMenu(i);
                if (menu != null && menu.getText().equals(menuText)) {
                    for (int j = 0; j < menu.getItemCount(); j++) {
                        JMenuItem mi = menu.getItem(j);
                        if (mi != null && mi.getText().equals(item)) {
                            return mi;
                        }
                    }
                }
            }
            return null;
        });
        if (found == null) {
            // A missing item fails the test at once instead of timing out later.
            throw new AssertionError("no menu item " + menuText + " > " + item);
        }
        SwingUtilities.invokeLater(found::doClick);
    }

    /** Clicks Order > item and waits for the form the Mediator then holds. */
    static OrderBase openForm(String item, Callable<OrderBase> held) throws Exception {
        clickMenu("Order", item);
        // held is asked again on each poll, because the form only shows up in the Mediator after
        // the click has been handled.
        return AppSession.waitFor(() -> held.call() != null && held.call().isShowing() ? held.call() : null, 15000, "the " + item + " form");
    }

    /** Every label, text field and table cell text under c, space-separated. */
    static String allText(Container c) {
        StringBuilder sb = new StringBuilder();
        // A JTextField or JTable is itself a Container, so after its text is appended the loop
        // also walks into its children. Table values come from the model, so a null cell is
        // appended as null, and each row ends with a newline.
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                sb.append(((JLabel) child).getText()).append(' ');
            } else if (child instanceof JTextField) {
                sb.append(((JTextField) child).getText()).append(' ');
            } else if (child instanceof JTable) {
                javax.swing.table.TableModel m = ((JTable) child).getModel();
                for (int r = 0; r < m.getRowCount(); r++) {
                    for (int col = 0; col < m.getColumnCount(); col++) {
                        sb.append(m.getValueAt(r, col)).append(' ');
                    }
                    sb.append('\n');
                }
            }
            if (child instanceof Container) {
                sb.append(allText((Container) child));
            }
        }
        return sb.toString();
    }

    static void fill(OrderBase form, String symbol, int volume, double price, String account, String pin) throws Exception {
        // Sets all six fields in one event-thread call; the order type is always Limit, and the
        // spinners receive the volume and price boxed.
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
    static void click(Object owner, String button) throws Exception {
        // The button is read from the field of that name on owner.
        AbstractButton b = (AbstractButton) AppSession.field(owner, button);
        SwingUtilities.invokeLater(b::doClick);
    }

    static void closeForm(OrderBase form) throws Exception {
        onEdt(() -> {
            Window w = SwingUtilities.getWindowAncestor(form);
            if (w != null) {
                // Sends WINDOW_CLOSING, as closing from the title bar would, so the window's own
                // close handling runs.
                w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING));
            }
            return null;
        });
        // Gives the close handling half a second before the test continues.
        Thread.sleep(500);
    }

    /** Waits for the order-rejected popup, returns its text and closes it. */
    static String popupText() throws Exception {
        OrderErrorPopup popup = AppSession.waitFor(() -> AppSession.find(OrderErrorPopup.class), 15000, "the order rejected popup");
        // The text is read and the popup disposed in the same event-thread call, so a later wait
        // does not find this popup again.
        return onEdt(() -> {
            String text = labelText(popup.getContentPane());
            popup.dispose();
            return text;
        });
    }

    /**
     * Collects only JLabel text, recursing into every other container; a label's own children are
     * not searched.
     */
    static String labelText(Container c) {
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

    /**
     * Looks through every showing window in turn and returns the first instance of panel, or null.
     */
    static <T> T findIn(Class<T> panel) {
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

    /**
     * Depth-first; a match is returned without searching inside it.
     */
    static <T> T findIn(Container c, Class<T> panel) {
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
    static String[] outstandingRow(String orderNo) throws Exception {
        return onEdt(() -> {
            // Any cell, trimmed, may hold the order number; null cells never match.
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
    static Object[] tradeRow(String orderNo) throws Exception {
        // The log is taken from the Mediator on the test thread, and its table is read on the
        // event thread.
        TradeOutLog log = mediator.tradeoutLog;
        return onEdt(() -> {
            JTable table = (JTable) AppSession.field(log, "table");
            for (int r = 0; r < table.getModel().getRowCount(); r++) {
                // Model column 5 holds the order number here, and the row copied is the model's
                // row, whatever the view's sort order.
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

    /**
     * Like Callable, for work that onEdt runs.
     */
    interface EdtCall<T> {
        T call() throws Exception;
    }

    /**
     * Blocks until the call finishes on the event thread, so it must not be called from that
     * thread, where invokeAndWait throws. One-element arrays carry the result and any checked
     * exception out of the lambda, and the exception is rethrown on the caller's thread. An Error
     * raised by the call is not caught here and reaches the caller wrapped in an
     * InvocationTargetException.
     */
    static <T> T onEdt(EdtCall<T> call) throws Exception {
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
        // The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
        // uses the value.
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    interface EdtRun {
        void run() throws Exception;
    }

    /**
     * Runs a call that has no result through onEdt, with the same blocking and exception rules.
     */
    static void edt(EdtRun run) throws Exception {
        onEdt(() -> {
            run.run();
            return null;
        });
    }
}
