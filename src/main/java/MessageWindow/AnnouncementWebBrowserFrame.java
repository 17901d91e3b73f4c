/*
 * Shows announcements in a frame that hosts one embedded native browser. Construction sets up the
 * frame; LoadAfterDownload then opens the native interface, sets the title and icon, registers the
 * frame with the Mediator, binds Escape to close and centres the window. openURL swaps in a fresh
 * browser for each address. dispose tells TradeCast to drop the announcement panel before closing.
 * The static loading flags are shared by every instance and decide whether checkJarFile reloads.
 */
package MessageWindow;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import chrriis.common.UIUtils;
import chrriis.dj.nativeswing.NSOption;
import chrriis.dj.nativeswing.swtimpl.NativeInterface;
import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserAdapter;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserNavigationEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserWindowWillOpenEvent;

import common.gui.util.FormName;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

import languages.LanguageCentre;
import languages.LanguageConstant;

import windows.CheckBrowserJar;

public class AnnouncementWebBrowserFrame extends JFrame {

    CheckBrowserJar cj;
    ImageIcon icon;
    Image temp;
    String jarName = "";
    private static boolean disposed = false;
    /**
     * Static, so one flag covers every frame; checkJarFile refuses to reload while it is true, and
     * LoadAfterDownload clears it.
     */
    public static boolean LoadingInProgress = false;
    /**
     * checkJarFile reloads only once this is false.
     */
    public static boolean FirstTimeCheck = true;
    private LanguageCentre languageCentre = new LanguageCentre();

    public AnnouncementWebBrowserFrame() {
        initComponents();
        try {
            LoadAfterDownload();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void checkJarFile() {
        // Returns early with a log line rather than starting a second load while one is under way.
        if (LoadingInProgress == true) {
            Mediator.getInstance().println("Jar Laoding in Progress!");
            return;
        }

        if (!FirstTimeCheck) {
            LoadAfterDownload();
        }
    }

    public void LoadAfterDownload() {

        LoadingInProgress = false;
        icon = new ImageIcon(getClass().getResource("/Images/Annoucements16x16.png"));
        temp = icon.getImage();
        setIconImage(temp);

        try {
            // The native interface is opened here, before openURL creates any JWebBrowser; a
            // failure is only printed, so the frame still finishes its setup.
            NativeInterface.open();
            UIUtils.setPreferredLookAndFeel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setTitle(languageCentre.getValue(LanguageConstant.Announcement));

        // Each call of this method registers the frame with the Mediator again.
        Mediator.getInstance().setAnnouncementWebBrowserFrame(this);

        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        final InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        // Escape anywhere in the focused window calls dispose, so it runs the overridden dispose
        // below.
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {

            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                AnnouncementWebBrowserFrame.this.dispose();
            }
        });
        setSize(new Dimension(1024, 600));
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int w = getSize().width;
        int h = getSize().height;
        // Centres the frame; on a 1920x1080 screen, x = (1920 - 1024) / 2 = 448 and y = (1080 -
        // 600) / 2 = 240.
        int x = (dim.width - w) / 2;
        int y = (dim.height - h) / 2;
        this.setLocation(x, y);
    }

    public void openURL(String url) {
        JWebBrowser newWebBrowser = new JWebBrowser(new NSOption[0]);
        newWebBrowser.setStatusBarVisible(true);
        newWebBrowser.setMenuBarVisible(false);
        newWebBrowser.setButtonBarVisible(false);
        newWebBrowser.setLocationBarVisible(false);
        newWebBrowser.setDefaultPopupMenuRegistered(false);
        addWebBrowserListener(newWebBrowser);

        // Searches the whole component tree, so an earlier browser is found and removed and the
        // new one does not sit beside it.
        List<Component> com = getAllComponents(this);
        for (int i = 0; i < com.size(); i++) {
            Component component = com.get(i);
            if (component instanceof JWebBrowser) {
                remove(component);
            }
        }

        add(newWebBrowser, BorderLayout.CENTER);
        revalidate();
        repaint();
        newWebBrowser.navigate(url);
        this.toFront();
        // Setting NORMAL restores the frame if it was minimised, so the new page can be seen.
        this.setExtendedState(JFrame.NORMAL);
    }

    /**
     * Collects c's descendants depth first, with each component followed by all of its own
     * children, so a browser nested inside panels is still listed.
     */
    public static List<Component> getAllComponents(final Container c) {
        Component[] comps = c.getComponents();
        List<Component> compList = new ArrayList<Component>();
        for (Component comp : comps) {
            compList.add(comp);
            if (comp instanceof Container) {
                compList.addAll(getAllComponents((Container) comp));
            }
        }
        return compList;
    }

    private static void addWebBrowserListener(final JWebBrowser webBrowser) {
        webBrowser.addWebBrowserListener(new WebBrowserAdapter() {
            public void windowWillOpen(WebBrowserWindowWillOpenEvent e) {
                // Consuming the event stops pages from opening new browser windows.
                e.consume();
            }

            public void locationChanging(final WebBrowserNavigationEvent e) {

            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // DISPOSE_ON_CLOSE makes the window's close button call dispose, so closing also runs the
        // TradeCast cleanup below.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        pack();
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void dispose() {
        // Tells TradeCast to drop the announcement panel before the window itself is released.
        TradeCast.getInstance().DisposePanel(FormName.AnnouncementDisplay);
        super.dispose();
    }
}
