package Screener;

public class HeaderPanel extends kse.gui.HeaderPanel {
}
