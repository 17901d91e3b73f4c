/*
 * Stand-in for DJ Native Swing (no registry serves it), for running and testing Trade Cast without it:
 * empty listener to override.
 */
package chrriis.dj.nativeswing.swtimpl.components;

public abstract class WebBrowserAdapter implements WebBrowserListener {
    public void windowWillOpen(WebBrowserWindowWillOpenEvent e) {
    }

    public void locationChanging(WebBrowserNavigationEvent e) {
    }
}
