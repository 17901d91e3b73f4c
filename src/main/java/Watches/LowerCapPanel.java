package Watches;

/**
 * One half of the historical cap watch: a "Lower Locked:" header with the number of lower-locked
 * scrips, above the watch that lists them (scrips that reached the day's lower lock).
 */
public class LowerCapPanel extends UpperCapPanel {

    /**
     * Reuses the UpperCapPanel layout and passes only its own header text.
     */
    public LowerCapPanel() {
        super("Lower Locked:");
    }
}
