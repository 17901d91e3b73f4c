package jobs;

import static harness.AppSession.field;
import static harness.AppSession.waitFor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import TallaTro.TradeCast;

/** Steps the login, account and settings tests share: the menu bar, option panes and form fields. */
final class AccountSteps {

    private AccountSteps() {
    }

    /**
     * Runs the call on the EDT and blocks until it is done. A checked exception the call throws is
     * rethrown here on the caller's thread. A null result comes back as null.
     */
    static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                value.set(call.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        // Runnable cannot throw checked exceptions, so the call's exception is carried out through
        // the reference and thrown after invokeAndWait returns.
        if (error.get() != null) {
            throw error.get();
        }
        return value.get();
    }

    static JMenuBar menuBar() {
        return TradeCast.getInstance().frame.getJMenuBar();
    }

    /** The titles of the menu bar's menus, left to right. */
    static List<String> menuTitles() throws Exception {
        return onEdt(() -> {
            List<String> titles = new ArrayList<>();
            // JMenuBar.getMenu returns null when the component at that index is not a JMenu, so
            // such slots are skipped.
            for (int i = 0; i < menuBar().getMenuCount(); i++) {
                if (menuBar().getMenu(i) != null) {
                    titles.add(menuBar().getMenu(i).getText());
                }
            }
            return titles;
        });
    }

    /** The texts of every item under the menu of that title, submenus included. */
    static List<String> items(String menuTitle) throws Exception {
        return onEdt(() -> {
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < menuBar().getMenuCount(); i++) {
                JMenu m = menuBar().getMenu(i);
                // Every menu with this title is collected, so two menus of the same title give one
                // list of both menus' items.
                if (m != null && m.getText().equals(menuTitle)) {
                    collect(m, texts);
                }
            }
            return texts;
        });
    }

    private static void collect(MenuElement parent, List<String> texts) {
        for (MenuElement e : parent.getSubElements()) {
            if (e instanceof JMenuItem) {
                texts.add(((JMenuItem) e).getText());
            }
            // The recursion also passes through each JMenu's popup, so submenu titles are listed
            // along with their items.
            collect(e, texts);
        }
    }

    static JMenuItem item(String text) throws Exception {
        return waitFor(() -> find(menuBar(), text), 5000, "menu item " + text);
    }

    private static JMenuItem find(MenuElement parent, String text) {
        for (MenuElement e : parent.getSubElements()) {
            // JMenu is excluded so that a submenu whose title equals the text is never clicked in
            // place of an item. The first match depth-first wins.
            if (e instanceof JMenuItem && !(e instanceof JMenu) && text.equals(((JMenuItem) e).getText())) {
                return (JMenuItem) e;
            }
            JMenuItem found = find(e, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the menu item of that text (later on the EDT, so a modal dialog it opens does not block the test). */
    static void menu(String text) throws Exception {
        JMenuItem item = item(text);
        SwingUtilities.invokeLater(item::doClick);
    }

    /** Waits for a showing option pane whose message contains the text, answers it with OK and returns its message. */
    static String answer(String contains) throws Exception {
        return answer(contains, JOptionPane.OK_OPTION);
    }

    /** Waits for a showing option pane whose message contains the text, answers it with the value and returns its message. */
    static String answer(String contains, Object value) throws Exception {
        JOptionPane pane = waitFor(() -> optionPane(contains), 15000, "a message containing " + contains);
        String message = String.valueOf(pane.getMessage());
        // The message is read before the value is set, since setting the value closes a dialog
        // shown by JOptionPane.
        SwingUtilities.invokeAndWait(() -> pane.setValue(value));
        return message;
    }

    static JOptionPane optionPane(String contains) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                JOptionPane p = component(w, JOptionPane.class);
                if (p != null && String.valueOf(p.getMessage()).contains(contains)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The first showing component of that class in any window. */
    static <T extends Component> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            T c = w.isShowing() ? component(w, type) : null;
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    /** The first showing component of that class under c. */
    static <T extends Component> T component(Component c, Class<T> type) {
        // A matching component that is not showing is passed over.
        if (type.isInstance(c) && c.isShowing()) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = component(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sets the text of the named text field of a form, on the EDT. */
    static void type(Object form, String fieldName, String text) throws Exception {
        JTextComponent f = (JTextComponent) field(form, fieldName);
        onEdt(() -> {
            f.setText(text);
            return null;
        });
    }

    /** Presses the named button of a form, on the EDT. */
    static void press(Object form, String buttonName) throws Exception {
        AbstractButton b = (AbstractButton) field(form, buttonName);
        // This uses invokeLater, unlike type, so a modal dialog the button opens does not block
        // the test.
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Waits until the text returned by the callable contains the expected text, and returns it. */
    static String waitText(Callable<String> text, String expected) throws Exception {
        return waitFor(() -> {
            String t = text.call();
            // A null result means "not yet", so waitFor keeps polling until the text appears or 15
            // s pass.
            return t != null && t.contains(expected) ? t : null;
        }, 15000, "text '" + expected + "'");
    }
}
