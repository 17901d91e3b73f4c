package jobs;

import static harness.AppSession.field;
import static harness.AppSession.waitFor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import Beans.OrderBean;
import TallaTro.Mediator;
import TallaTro.TradeCast;
import net.sf.jasperreports.view.JasperViewer;

/** Steps the log and report tests share: menus, windows, the report toolbar and its file chooser. */
final class ReportSteps {

    private ReportSteps() {
    }

    /**
     * This blocks until r has run. invokeAndWait throws if called on the EDT itself.
     */
    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Clicks the menu item of that text in the main window's menu bar (later, so a modal dialog may open). */
    static void menu(String text) throws Exception {
        JMenuItem item = waitFor(() -> findItem(TradeCast.getInstance().frame.getJMenuBar(), text), 5000, "menu item " + text);
        SwingUtilities.invokeLater(item::doClick);
    }

    private static JMenuItem findItem(MenuElement parent, String text) {
        for (MenuElement e : parent.getSubElements()) {
            // Menus are skipped as targets but still searched, so a submenu sharing the item's
            // text is never clicked.
            if (e instanceof JMenuItem && !(e instanceof JMenu) && text.equals(((JMenuItem) e).getText())) {
                return (JMenuItem) e;
            }
            JMenuItem found = findItem(e, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first showing component of that class in any window. */
    static <T extends Component> T find(Class<T> type) {
        for (Window w : Window.getWindows()) {
            T c = find(w, type);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    static <T extends Component> T find(Component c, Class<T> type) {
        // Only showing components match, so hidden or disposed windows left by earlier tests are
        // ignored.
        if (type.isInstance(c) && c.isShowing()) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Component> T open(String menuText, Class<T> type) throws Exception {
        menu(menuText);
        return waitFor(() -> find(type), 15000, type.getSimpleName() + " window");
    }

    static void click(Object owner, String button) throws Exception {
        AbstractButton b = (AbstractButton) field(owner, button);
        // This returns before the click happens, so callers wait for its effect.
        SwingUtilities.invokeLater(b::doClick);
    }

    static void select(Object owner, String combo, Object value) throws Exception {
        JComboBox<?> box = (JComboBox<?>) field(owner, combo);
        // The windows fill their combo boxes in the background: wait until it is filled before picking.
        waitFor(() -> box.getItemCount() > 0 ? true : null, 10000, combo + " to be filled");
        onEdt(() -> box.setSelectedItem(value));
    }

    /** Picks the value in the window's combo box, presses Get and returns the rows of its table. */
    static String get(Object window, String combo, Object value) throws Exception {
        select(window, combo, value);
        click(window, "btnGet");
        return rows((JTable) field(window, "table"));
    }

    /** Waits until the table holds at least one row and returns the text of all its cells. */
    static String rows(JTable table) throws Exception {
        // A Get that yields no rows ends in a timeout here.
        waitFor(() -> table.getRowCount() > 0 ? true : null, 15000, "rows in the table");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < table.getRowCount(); i++) {
            for (int j = 0; j < table.getColumnCount(); j++) {
                // Every cell ends in ';' and every row in a newline, for example "HBL;100;\n".
                sb.append(cell(table.getValueAt(i, j))).append(';');
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /** A cell's text; log tables keep it in a public field named Value (Logs.LogValue, Beans.OutData1). */
    static String cell(Object value) {
        try {
            // Only public fields are found. A null value fails on getClass() and falls through to
            // "null".
            java.lang.reflect.Field f = value.getClass().getField("Value");
            f.setAccessible(true);
            return String.valueOf(f.get(value));
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }

    /**
     * Presses a report toolbar button (btnSave / btnPdf) of the window, answers its file chooser with the
     * file (and the filter of that class), says No to a following question, and returns the file written.
     */
    static File export(Object window, String button, Class<? extends FileFilter> filter, String ext) throws Exception {
        Object control = field(window, "reportControl1");
        // Only the unique name is kept. The report writer adds the extension, so /tmp/report123 is
        // written as /tmp/report123.pdf.
        File base = File.createTempFile("report", "");
        base.delete();
        click(control, button);
        choose(base, filter);
        File out = new File(base.getPath() + "." + ext);
        // A non-zero length shows writing has begun, not that it is complete.
        waitFor(() -> out.length() > 0 ? true : null, 20000, "the report file " + out);
        closeOption();
        // The file is removed when the JVM exits.
        out.deleteOnExit();
        return out;
    }

    /** Answers the save dialog that comes up with that file (and the filter of that class, if given). */
    static void choose(File file, Class<? extends FileFilter> filter) throws Exception {
        JFileChooser chooser = waitFor(() -> find(JFileChooser.class), 15000, "the file chooser");
        onEdt(() -> {
            for (FileFilter f : chooser.getChoosableFileFilters()) {
                // With a null filter the chooser's filter is left as it is. With several matches
                // the last one wins.
                if (filter != null && filter.isInstance(f)) {
                    chooser.setFileFilter(f);
                }
            }
            chooser.setSelectedFile(file);
            // This closes the chooser as if Save had been pressed.
            chooser.approveSelection();
        });
    }

    /** Closes a question or message box, if one comes up within two seconds. */
    static void closeOption() throws Exception {
        closeOption(2000);
    }

    /** Closes a question or message box, if one comes up within that time. */
    static void closeOption(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The loop polls every 100 ms and returns quietly if no box appears in time.
        while (System.currentTimeMillis() < end) {
            JOptionPane pane = find(JOptionPane.class);
            if (pane != null) {
                onEdt(() -> {
                    // NO_OPTION is set before disposing, so a question reads as No. A plain
                    // message box just closes.
                    pane.setValue(JOptionPane.NO_OPTION);
                    SwingUtilities.getWindowAncestor(pane).dispose();
                });
                return;
            }
            Thread.sleep(100);
        }
    }

    static String text(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    static boolean isPdf(File f) throws Exception {
        // The file is read whole as UTF-8, and only the "%PDF" header is checked.
        return text(f).startsWith("%PDF");
    }

    /** Presses Preview and waits for the report viewer, then closes it. */
    static void preview(Object window) throws Exception {
        click(field(window, "reportControl1"), "btnView");
        JasperViewer viewer = waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JasperViewer && w.isShowing()) {
                    return (JasperViewer) w;
                }
            }
            return null;
        }, 20000, "the report viewer");
        onEdt(viewer::dispose);
    }

    /** A KSE order sent through the Mediator, as the order form sends it. */
    static void order(String side, String type, String scrip, long volume, double price) throws Exception {
        // The gate must be open before the order is sent. The second wait takes its reopening as
        // the order's answer.
        waitFor(() -> kse.util.LogsKSE.AllowNextOrder ? true : null, 10000, "the order gate");
        OrderBean bean = new OrderBean();
        // The order always uses market REG, account K-1001 and PIN 1234.
        bean.setMarket("REG");
        bean.setScrip(scrip);
        bean.setVolume(volume);
        bean.setPrice(price);
        bean.setAccount("K-1001");
        bean.setPIN("1234");
        bean.setOrderTransactionType(side);
        bean.setOrderType(type);
        Mediator.getInstance().SendOrder(bean);
        waitFor(() -> kse.util.LogsKSE.AllowNextOrder ? true : null, 10000, "the order's answer");
    }

    static <T> T until(Callable<T> check, String what) throws Exception {
        // Checks get a fixed 15-second limit.
        return waitFor(check, 15000, what);
    }
}
