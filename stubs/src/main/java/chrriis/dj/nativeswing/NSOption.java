/*
 * Stand-in for DJ Native Swing (no registry serves it), for running and testing Trade Cast without it:
 * an option given to a native component (none is used).
 */
package chrriis.dj.nativeswing;

public class NSOption {
}
