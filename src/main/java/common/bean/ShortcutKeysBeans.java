package common.bean;

/**
 * One row of the shortcut keys window: the window name and the number of its shortcut key.
 */
public class ShortcutKeysBeans {

    private String window = "";
    private int shortcutKeys = 0;

    public String getWindow() {
        return window;
    }

    public void setWindow(String window) {
        this.window = window;
    }

    public int getShortcutKeys() {
        return shortcutKeys;
    }

    public void setShortcutKeys(int shortcutKeys) {
        this.shortcutKeys = shortcutKeys;
    }
}
