/*
 * Stand-in for DJ Native Swing (no registry serves it), for running and testing Trade Cast without it:
 * a navigation about to happen (JWebBrowser.navigate tells its listeners).
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.util.EventObject;

/**
 * Unlike DJ Native Swing's, it holds no location and cannot cancel navigation.
 */
public class WebBrowserNavigationEvent extends EventObject {

    public WebBrowserNavigationEvent(JWebBrowser source) {
        super(source);
    }
}
