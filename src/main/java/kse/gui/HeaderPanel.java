package kse.gui;

import common.gui.component.NxGHeaderPanel;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Small heading of a historical data group: an icon and a bold title on a gradient taken from the
 * look and feel's active title colour. An NxGHeaderPanel without the right icon and the separator.
 */
public class HeaderPanel extends NxGHeaderPanel {

    public HeaderPanel() {
        getHeaderIconLabelRigth().setVisible(false);
        getSeparator().setVisible(false);
        lblHeading.setHorizontalAlignment(SwingConstants.LEADING);
        lblHeading.setFont(lblHeading.getFont().deriveFont(Font.BOLD, 11f));
        lblHeading.setForeground(Color.WHITE);
        // Not every look and feel defines this key, so a fixed dark blue is used instead to keep
        // the white title readable.
        Color start = UIManager.getDefaults().getColor("InternalFrame.activeTitleGradient");
        if (start == null) {
            start = new Color(28, 78, 111);
        }
        // The lighter shade of the same colour starts the gradient.
        setGradientColor(start.brighter(), start);
    }

    @Override
    public void setHeading(String heading) {
        super.setHeading(heading);
        // The tool tip repeats the heading so it can still be read in full when the label is too
        // narrow.
        lblHeading.setToolTipText(heading);
    }

    /**
     * Sets title and icon at once.
     */
    public void setHeader(String heading, Icon icon) {
        setHeading(heading);
        setHeaderImage(icon);
    }
}
