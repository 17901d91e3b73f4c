/*
 * Stand-in for DJ Native Swing (no registry serves it), for running and testing Trade Cast without it:
 * the look-and-feel helper.
 */
package chrriis.common;

import javax.swing.UIManager;

public class UIUtils {
    /** Uses the platform's look and feel. */
    public static void setPreferredLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ignore) {
        }
    }
}
