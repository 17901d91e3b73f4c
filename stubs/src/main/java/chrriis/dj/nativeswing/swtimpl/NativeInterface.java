/*
 * Stand-in for DJ Native Swing (no registry serves it), for running and testing Trade Cast without it:
 * the native interface, which the plain Swing browser (JWebBrowser here) does not need.
 */
package chrriis.dj.nativeswing.swtimpl;

public class NativeInterface {

    /** Nothing to open: the stand-in browser is plain Swing. */
    public static void open() {
    }
}
