/*
 * Stand-in for DJ Native Swing (no registry serves it), for running and testing Trade Cast without it:
 * a web browser panel, here a Swing JEditorPane that shows HTML pages and follows their links.
 */
package chrriis.dj.nativeswing.swtimpl.components;

import chrriis.dj.nativeswing.NSOption;
import java.awt.BorderLayout;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

public class JWebBrowser extends JPanel {
    private final JEditorPane page = new JEditorPane();
    private final JLabel status = new JLabel(" ");
    private final List<WebBrowserListener> listeners = new CopyOnWriteArrayList<WebBrowserListener>();

    public JWebBrowser(NSOption... options) {
        super(new BorderLayout());
        page.setEditable(false);
        page.setContentType("text/html");
        page.addHyperlinkListener(e -> {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) navigate(e.getURL().toString());
        });
        add(new JScrollPane(page), BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
    }

    public void setStatusBarVisible(boolean b) {
        status.setVisible(b);
    }

    /**
     * Does nothing in this stub, like the button and location bar setters below. DJ Native Swing
     * shows or hides the bar.
     */
    public void setMenuBarVisible(boolean b) {
    }

    public void setButtonBarVisible(boolean b) {
    }

    public void setLocationBarVisible(boolean b) {
    }

    public void setDefaultPopupMenuRegistered(boolean b) {
    }

    public void addWebBrowserListener(WebBrowserListener l) {
        listeners.add(l);
    }

    /** Shows the page at url; false when the page cannot be read. */
    public boolean navigate(String url) {
        WebBrowserNavigationEvent e = new WebBrowserNavigationEvent(this);
        for (WebBrowserListener l : listeners) l.locationChanging(e);
        try {
            page.setPage(url);
            status.setText(url);
            return true;
        } catch (Exception ex) {
            page.setText("<html><body>Unable to open " + url + "</body></html>");
            status.setText(String.valueOf(ex.getMessage()));
            return false;
        }
    }
}
