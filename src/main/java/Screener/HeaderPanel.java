package Screener;

/**
 * The Screener windows' group heading: the same panel as kse.gui.HeaderPanel (setHeader(String,
 * Icon), setHeading, setHeaderImage).
 */
public class HeaderPanel extends kse.gui.HeaderPanel {
}
