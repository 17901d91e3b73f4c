/*
 * Stand-in for DJ Native Swing (no registry serves it), for running and testing Trade Cast without it:
 * a page asking for a new window. The stand-in browser never opens one, so consume() has nothing to stop.
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.util.EventObject;

public class WebBrowserWindowWillOpenEvent extends EventObject {

    public WebBrowserWindowWillOpenEvent(JWebBrowser source) {
        super(source);
    }

    public void consume() {
    }
}
