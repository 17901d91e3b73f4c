package common.gui.util;

/**
 * Kind of a status message shown by Util.setMessage (and MyOptionPane): it picks the icon and the
 * colour of the text. EMPTY clears the label.
 */
public enum MessageType {
    /**
     * Keep the names as spelt (Sussess, Warring), since other code refers to them.
     */
    EMPTY, Normal, Information, Sussess, Warring, Error, Loading
}
