/*
 * Stand-in for DJ Native Swing (no registry serves it), for running and testing Trade Cast without it:
 * a navigation about to happen; consume() stops it.
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.util.EventObject;

public class WebBrowserNavigationEvent extends EventObject {
    private final String location;
    private boolean consumed;

    public WebBrowserNavigationEvent(JWebBrowser source, String location) {
        super(source);
        this.location = location;
    }

    public String getNewResourceLocation() {
        return location;
    }

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
