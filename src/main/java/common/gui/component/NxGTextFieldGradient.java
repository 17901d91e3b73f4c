package common.gui.component;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JTextField;

/**
 * Text field with a vertical gradient background (start colour at the top, end colour at the
 * bottom). Used as a table cell renderer, where a text field allows search matches to be
 * highlighted.
 */
public class NxGTextFieldGradient extends JTextField {

    private Color gradientStart = null;
    private Color gradientEnd = null;

    public NxGTextFieldGradient() {
        super();
        setOpaque(false);
    }

    public void setGradient(Color start, Color end) {
        this.gradientStart = start;
        this.gradientEnd = end;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (gradientStart != null && gradientEnd != null) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setPaint(new GradientPaint(0, 0, gradientStart, 0, getHeight(), gradientEnd));
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.dispose();
        }
        super.paintComponent(g);
    }
}
