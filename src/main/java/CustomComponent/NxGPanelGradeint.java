package CustomComponent;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Panel that fills its background with a vertical gradient (start colour at the top, end colour
 * at the bottom); the panel counterpart of NxGLabelGradeint, used for table cells made of several
 * labels.
 */
public class NxGPanelGradeint extends JPanel {

    private Color gradientStart = null;
    private Color gradientEnd = null;

    public NxGPanelGradeint() {
        super();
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
        } else {
            super.paintComponent(g);
        }
    }
}
