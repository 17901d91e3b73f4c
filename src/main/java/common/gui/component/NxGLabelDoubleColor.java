package common.gui.component;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

/**
 * Label that paints a bar behind its text over the given percent of its width, shaded from the
 * start colour on the left to the end colour on the right; the rest of the width stays plain.
 * Used as the usage bar of the PMEX buying power panel.
 */
public class NxGLabelDoubleColor extends JLabel {

    private int paintWidthPercent = 0;
    private Color startPercentColor = Color.GREEN;
    private Color endPercentColor = Color.GREEN.brighter();

    public void setPaintWidthPercent(int percent) {
        this.paintWidthPercent = Math.max(0, Math.min(100, percent));
        repaint();
    }

    public void setStartPercentColor(Color color) {
        this.startPercentColor = color;
        repaint();
    }

    public void setEndPercentColor(Color color) {
        this.endPercentColor = color;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        int width = getWidth() * paintWidthPercent / 100;
        if (width > 0) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setPaint(new GradientPaint(0, 0, startPercentColor, width, 0, endPercentColor));
            g2.fillRect(0, 0, width, getHeight());
            g2.dispose();
        }
        super.paintComponent(g);
    }
}
