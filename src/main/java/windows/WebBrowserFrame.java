package windows;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import chrriis.dj.nativeswing.NSOption;
import chrriis.dj.nativeswing.swtimpl.NativeInterface;
import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserAdapter;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserWindowWillOpenEvent;

import common.gui.util.AppConfig;
import common.gui.util.FormName;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * The in-application web browser (Tools > TradeCast Browser, the house research page, the status
 * bar's house link, company web sites). TradeCast shows it and callers then call openURL through
 * mediator.webBrowserFrame.
 */
public class WebBrowserFrame extends JFrame {

    private JWebBrowser webBrowser = null;
    private String pendingURL = null;
    private final FormName formName;

    public WebBrowserFrame() {
        this(AppConfig.companyName + " Browser", FormName.WebBrowser);
        // Only this constructor registers the frame with Mediator; the protected one used by
        // subclasses leaves the registration alone.
        Mediator.getInstance().webBrowserFrame = this;
    }

    /**
     * A browser frame with this title; dispose() tells TradeCast that form formName is gone
     * (StockScreenerFrame is the other one).
     */
    protected WebBrowserFrame(String title, FormName formName) {
        this.formName = formName;
        setTitle(title);
        try {
            // Any failure to load the icon lands in the empty catch, and the frame keeps its
            // default icon.
            if (AppConfig.houseIcon != null) {
                setIconImage(AppConfig.houseIcon);
            } else {
                setIconImage(new ImageIcon(getClass().getResource("/Images/download.png")).getImage());
            }
        } catch (Exception ex) {
        }
        getContentPane().setLayout(new BorderLayout());
        // Escape anywhere in the window disposes it, the same as closing it.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(new Dimension(1024, 650));
        setLocationRelativeTo(null);
        // The browser library is on the class path, so nothing needs downloading first.
        LoadAfterDownload();
    }

    /**
     * Builds the browser once its library is available, then opens the URL asked for before.
     */
    public void LoadAfterDownload() {
        // The browser is built only once; later calls only replay a pending URL.
        if (webBrowser == null) {
            try {
                // A failure here is only printed, and the browser component is still created.
                NativeInterface.open();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            webBrowser = new JWebBrowser(new NSOption[0]);
            webBrowser.setStatusBarVisible(true);
            webBrowser.setMenuBarVisible(false);
            webBrowser.setButtonBarVisible(false);
            webBrowser.setLocationBarVisible(false);
            webBrowser.setDefaultPopupMenuRegistered(false);
            webBrowser.addWebBrowserListener(new WebBrowserAdapter() {
                public void windowWillOpen(WebBrowserWindowWillOpenEvent e) {
                    // Consuming the event stops pages from opening new windows.
                    e.consume();
                }
            });
            getContentPane().add(webBrowser, BorderLayout.CENTER);
            validate();
        }
        if (pendingURL != null) {
            String url = pendingURL;
            // Cleared before openURL so the replay cannot run a second time.
            pendingURL = null;
            openURL(url);
        }
    }

    public void openURL(String url) {
        if (url == null || url.trim().length() == 0) {
            return;
        }
        if (webBrowser == null) {
            // Only the last URL asked for before the browser exists is kept.
            pendingURL = url;
            return;
        }
        webBrowser.navigate(url.trim());
        setExtendedState(JFrame.NORMAL);
        toFront();
    }

    @Override
    public void dispose() {
        // The registration is cleared only when it still points at this frame, so disposing a
        // different browser frame leaves the registered one in place.
        if (Mediator.getInstance().webBrowserFrame == this) {
            Mediator.getInstance().webBrowserFrame = null;
        }
        TradeCast.getInstance().DisposePanel(formName);
        super.dispose();
    }
}
