package CustomComponent;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Bar showing a password's strength (0 to 1, from PasswordStrengthAnalyzer): the filled part
 * grows with the strength and goes from red (weak) through amber to green (strong).
 */
public class PasswordStrengthBar extends JComponent {

    private float strength = 0F;

    public void setStrength(float strength) {
        // Clamping keeps the fill between empty and the full width, whatever value is passed.
        this.strength = Math.max(0F, Math.min(1F, strength));
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        // For example, 100 pixels wide at 0.4 gives 40 pixels of red, and 0.6 gives 60 pixels of
        // amber.
        int filled = Math.round(getWidth() * strength);
        if (filled > 0) {
            g.setColor(colorFor(strength));
            g.fillRect(0, 0, filled, getHeight());
        }
        g.setColor(Color.GRAY);
        // The border is drawn one pixel in from the far edges so it stays inside the component.
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
    }

    private static Color colorFor(float strength) {
        if (strength < 0.5F) {
            return new Color(204, 0, 0);
        }
        if (strength < 0.8F) {
            return new Color(230, 160, 0);
        }
        return new Color(0, 150, 0);
    }
}
