package common.gui.component;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Base panel of the client's PMEX windows (the ladder extends it).
 */
public class NxGPanel extends JPanel {

    public NxGPanel() {
        super();
    }

    public NxGPanel(LayoutManager layout) {
        super(layout);
    }
}
