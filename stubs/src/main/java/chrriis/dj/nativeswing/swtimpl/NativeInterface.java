/*
 * Stand-in for DJ Native Swing (no registry serves it), for running and testing Trade Cast without it:
 * the native interface, which the plain Swing browser does not need.
 */
package chrriis.dj.nativeswing.swtimpl;

public class NativeInterface {
    private static boolean open;

    public static void open() {
        open = true;
    }

    public static boolean isOpen() {
        return open;
    }
}
