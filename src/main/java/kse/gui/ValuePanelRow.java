package kse.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One title and value of the historical data strip (row layout), shown side by side as
 * "title: value". color, when given as "#RRGGBB", colours the value; tool tips are shown when set.
 */
public class ValuePanelRow extends JPanel {

    public ValuePanelRow(String title, String titleTooltip, String value, String valueTooltip, String color) {
        // Left aligned, with a 3 pixel gap between labels and 2 pixels above and below.
        setLayout(new FlowLayout(FlowLayout.LEFT, 3, 2));
        setOpaque(false);
        // A line on the right side only separates this item from the next one in the strip.
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.LIGHT_GRAY));

        JLabel lblTitle = new JLabel((title == null ? "" : title) + ":");
        lblTitle.setFont(lblTitle.getFont().deriveFont(Font.PLAIN, 11f));
        lblTitle.setForeground(Color.DARK_GRAY);
        // Unlike the column layout, a blank tool tip falls back to nothing, not to the text
        // itself.
        if (titleTooltip != null && titleTooltip.trim().length() > 0) {
            lblTitle.setToolTipText(titleTooltip);
        }

        JLabel lblValue = new JLabel(value == null ? "" : value);
        lblValue.setFont(lblValue.getFont().deriveFont(Font.BOLD, 11f));
        lblValue.setForeground(ValuePanelColumn.toColor(color, Color.BLACK));
        if (valueTooltip != null && valueTooltip.trim().length() > 0) {
            lblValue.setToolTipText(valueTooltip);
        }

        add(lblTitle);
        add(lblValue);
        // Must follow the add calls, or the width would be that of an empty panel.
        Dimension d = getPreferredSize();
        setPreferredSize(new Dimension(d.width, 18));
        // Pins the height to 18 so the row does not grow when its container offers more room.
        setMaximumSize(new Dimension(d.width, 18));
    }
}
