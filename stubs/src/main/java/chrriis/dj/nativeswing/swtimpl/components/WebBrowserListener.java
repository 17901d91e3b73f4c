/*
 * Stand-in for DJ Native Swing (no registry serves it), for running and testing Trade Cast without it:
 * browser events.
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.util.EventListener;

/**
 * Only two of DJ Native Swing's listener methods.
 */
public interface WebBrowserListener extends EventListener {
    void windowWillOpen(WebBrowserWindowWillOpenEvent e);

    void locationChanging(WebBrowserNavigationEvent e);
}
