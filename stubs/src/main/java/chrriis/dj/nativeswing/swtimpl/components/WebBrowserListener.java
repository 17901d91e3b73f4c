/*
 * Stand-in for DJ Native Swing (no registry serves it), for running and testing Trade Cast without it:
 * browser events.
 */
package chrriis.dj.nativeswing.swtimpl.components;

public interface WebBrowserListener {
    void windowWillOpen(WebBrowserWindowWillOpenEvent e);

    void locationChanging(WebBrowserNavigationEvent e);
}
