package CustomComponent;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Panel painted with a vertical gradient from a light colour at the top to a dark one at the
 * bottom, with corners rounded by the given arc (0 gives square corners). Children are laid out
 * left to right with no gaps.
 */
public class RoundBorderPanel extends JPanel {

    private final Color light;
    private final Color dark;
    private final int arc;

    public RoundBorderPanel(Color light, Color dark, int arc) {
        this.light = light;
        this.dark = dark;
        this.arc = arc;
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // Not opaque, so the parent shows through outside the rounded corners. It also keeps
        // super.paintComponent from filling over the gradient.
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Drawing on a copy keeps the antialiasing hint and gradient paint from reaching g, which
        // super and the children use next.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setPaint(new GradientPaint(0, 0, light, 0, getHeight(), dark));
        g2.fillRoundRect(0, 0, getWidth(), getHeight(), arc, arc);
        g2.dispose();
        // This runs after the gradient, so whatever the superclass paints lands on top of it.
        super.paintComponent(g);
    }
}
