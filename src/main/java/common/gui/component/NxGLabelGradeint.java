package common.gui.component;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

/**
 * Label that fills its background with a vertical gradient from the start colour at the top to
 * the end colour at the bottom; used by the cell renderers and tab headers. With no gradient set
 * it paints like a plain JLabel.
 */
public class NxGLabelGradeint extends JLabel {

    private Color gradientStart = null;
    private Color gradientEnd = null;

    public NxGLabelGradeint() {
        super();
    }

    public NxGLabelGradeint(String text) {
        super(text);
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
