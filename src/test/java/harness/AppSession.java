package harness;

import java.awt.Window;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import TallaTro.TradeCast;
import kse.util.LogsKSE;
import stub.Broker;
import windows.LoginForm2;

/**
 * Starts the stand-in broker on free loopback ports and logs one user in through the program's own start,
 * windows.LoginForm2.main, as a person would: the user ID, the password characters the form asks for, Login.
 * Each test class runs in its own JVM (surefire reuseForks=false), so each may log in once, as the user it needs.
 */
public final class AppSession {

    public static Broker broker;
    public static int tradePort, feedPort, wsPort;

    private AppSession() {
    }

    /** Starts the stand-in broker once per JVM and returns the web-service URL. */
    public static synchronized String startBroker() throws Exception {
        // The broker starts only once per JVM, and every later call reuses its ports. The method
        // is synchronized so two first calls cannot start two brokers.
        if (broker == null) {
            tradePort = freePort();
            feedPort = freePort();
            wsPort = freePort();
            // All three ports come from freePort and are bound together here, so the URLs below
            // all point at this broker.
            broker = Broker.start(tradePort, feedPort, wsPort, "stubs/data/broker.txt");
        }
        return "http://127.0.0.1:" + wsPort + "/TradeCastWS/LoginServer";
    }

    /** The key#value arguments that point the program at the stand-in broker. */
    public static String[] startArguments() throws Exception {
        String ws = startBroker();
        return new String[]{"tradeCastIP#127.0.0.1", "tradeCastServerPort#" + tradePort,
            "feedServerIP#127.0.0.1", "feedServerPort#" + feedPort, "WebServiceURL#" + ws,
            "WebServiceTraderPositionURL#" + ws, "TradeCastURL#http://127.0.0.1:" + wsPort + "/TradeCast"};
    }

    /** Starts the program, logs in and waits until the main window is up and the trade server has welcomed us. */
    public static void login(String user, String password) throws Exception {
        LoginForm2.main(startArguments());
        LoginForm2 form = waitFor(() -> find(LoginForm2.class), 30000, "the login window");
        // The form's components are touched on the event thread. invokeAndWait makes the click
        // finish before polling begins.
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JTextField) field(form, "txtUserID")).setText(user);
                // PasswordList holds one box per password character. RandomNumberList holds the
                // positions the form asks for this time.
                ArrayList<?> boxes = (ArrayList<?>) field(form, "PasswordList");
                for (Object position : (ArrayList<?>) field(form, "RandomNumberList")) {
                    // Each position picks both the box and the password character. For positions 0
                    // and 3 of "kse12345", box 0 gets "k" and box 3 gets "1".
                    int i = Integer.parseInt(position.toString());
                    ((JTextField) boxes.get(i)).setText(String.valueOf(password.charAt(i)));
                }
                ((AbstractButton) field(form, "btnLogin1")).doClick();
            } catch (Exception e) {
                // Runnable cannot throw checked exceptions, so they are wrapped here.
                // invokeAndWait then rethrows them as an InvocationTargetException.
                throw new RuntimeException(e);
            }
        });
        // Returning null means "not yet", because waitFor waits for a non-null value. If the frame
        // is null, the NullPointerException counts as not ready.
        waitFor(() -> TradeCast.getInstance() != null && TradeCast.getInstance().frame.isShowing() ? true : null,
                60000, "the main window");
        // An order number above zero is taken as the sign that the trade server's welcome has
        // arrived.
        waitFor(() -> LogsKSE.orderNumber > 0 ? true : null, 30000, "the trade server's welcome");
    }

    /**
     * Polls on the caller's thread until the callable returns non-null, or fails after the timeout. The timeout is
     * stretched three times, so that a slow or busy machine fails no test that would pass on a quick one.
     */
    public static <T> T waitFor(Callable<T> check, long millis, String what) throws Exception {
        // The timeout is tripled, so 30000 ms waits up to 90 seconds.
        long end = System.currentTimeMillis() + 3 * millis;
        while (System.currentTimeMillis() < end) {
            T value = null;
            try {
                // A RuntimeException counts as not ready and the check is polled again. Checked
                // exceptions end the wait at once.
                value = check.call();
            } catch (RuntimeException e) {
                // not ready yet
            }
            if (value != null) {
                return value;
            }
            Thread.sleep(200);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The first showing window of the given class, or null. */
    public static <T extends Window> T find(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    /** A field of an object, private or not, read by name. */
    public static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only the class's own fields, so the search walks up the
        // superclasses.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick a free port. The socket closes on return so the broker can
        // bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
