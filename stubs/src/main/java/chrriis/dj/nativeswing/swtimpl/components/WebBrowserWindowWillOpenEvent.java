/*
 * Stand-in for DJ Native Swing (no registry serves it), for running and testing Trade Cast without it:
 * a page asking for a new window; consume() refuses it.
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.util.EventObject;

public class WebBrowserWindowWillOpenEvent extends EventObject {
    private boolean consumed;

    public WebBrowserWindowWillOpenEvent(JWebBrowser source) {
        super(source);
    }

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
