package common.gui.component;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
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

    /**
     * Fills the component with a vertical gradient from start (top) to end (bottom); does nothing and returns
     * false while either colour is unset. Shared by the gradient label, text field and panels.
     */
    public static boolean paintGradient(Graphics g, JComponent c, Color start, Color end) {
        if (start == null || end == null) {
            return false;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setPaint(new GradientPaint(0, 0, start, 0, c.getHeight(), end));
        g2.fillRect(0, 0, c.getWidth(), c.getHeight());
        g2.dispose();
        return true;
    }

    @Override
    protected void paintComponent(Graphics g) {
        paintGradient(g, this, gradientStart, gradientEnd);
        super.paintComponent(g);
    }
}
