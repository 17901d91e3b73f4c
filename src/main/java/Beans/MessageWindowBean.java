package Beans;

import java.awt.Color;
import java.io.Serializable;

/**
 * One line of the message window with its colours. Serializable because the day's messages are
 * written to and read back from a file with object streams.
 */
public class MessageWindowBean implements Serializable {

    /**
     * Fixed so that messages saved earlier still read back after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String message;
    /**
     * java.awt.Color is itself Serializable, so both colours are saved with the message.
     */
    private Color fg;
    private Color bg;

    public MessageWindowBean(String message, Color fg, Color bg) {
        this.message = message;
        this.fg = fg;
        this.bg = bg;
    }
}
