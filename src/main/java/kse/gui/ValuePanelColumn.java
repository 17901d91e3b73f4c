package kse.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * One title and value of a historical data card (column layout): the title above the value.
 * color, when given as "#RRGGBB", colours the value; tool tips are shown when set.
 */
public class ValuePanelColumn extends JPanel {

    public ValuePanelColumn(String title, String titleTooltip, String value, String valueTooltip, String color) {
        // Two equal rows, with the title above the value.
        setLayout(new GridLayout(2, 1, 0, 0));
        setBackground(Color.WHITE);
        setBorder(BorderFactory.createLineBorder(new Color(225, 225, 225)));

        JLabel lblTitle = new JLabel(title == null ? "" : title, SwingConstants.CENTER);
        lblTitle.setFont(lblTitle.getFont().deriveFont(Font.PLAIN, 10f));
        lblTitle.setForeground(Color.DARK_GRAY);
        // With no tool tip given, the title itself is shown. A null title leaves no tool tip.
        lblTitle.setToolTipText(titleTooltip != null && titleTooltip.trim().length() > 0 ? titleTooltip : title);

        JLabel lblValue = new JLabel(value == null ? "" : value, SwingConstants.CENTER);
        lblValue.setFont(lblValue.getFont().deriveFont(Font.BOLD, 11f));
        lblValue.setForeground(toColor(color, Color.BLACK));
        lblValue.setToolTipText(valueTooltip != null && valueTooltip.trim().length() > 0 ? valueTooltip : value);

        add(lblTitle);
        add(lblValue);
        // The fixed preferred size gives every card the same size whatever its text, so a long
        // value may be cut off.
        setPreferredSize(new Dimension(102, 34));
    }

    /**
     * "#RRGGBB" (or "0xRRGGBB") as a colour; blank or unreadable text gives the default.
     */
    static Color toColor(String color, Color defaultColor) {
        if (color == null || color.trim().length() == 0) {
            return defaultColor;
        }
        try {
            // Color.decode also takes decimal text, so "255" reads as pure blue and "#FF0000" as
            // red.
            return Color.decode(color.trim());
        } catch (NumberFormatException ex) {
            return defaultColor;
        }
    }
}
