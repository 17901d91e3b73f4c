package windows;

import javax.swing.JPanel;

/**
 * Base panel of the docked quote windows (DetailedQuote extends it). It adds nothing to JPanel;
 * it gives those windows one common type.
 */
public class CustomPanel extends JPanel {
}
