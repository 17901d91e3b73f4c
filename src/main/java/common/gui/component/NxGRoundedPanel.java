package common.gui.component;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Panel painted as a rounded rectangle in its background colour, with a thin border and, while
 * shady, a soft drop shadow on the lower right. Children are laid out as in a plain JPanel.
 */
public class NxGRoundedPanel extends JPanel {

    private static final int ARC = 12;
    private static final int SHADOW = 3;
    private boolean shady = true;

    public NxGRoundedPanel() {
        super();
        setOpaque(false);
    }

    public void setShady(boolean shady) {
        this.shady = shady;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int shadow = shady ? SHADOW : 0;
        int w = getWidth() - 1 - shadow;
        int h = getHeight() - 1 - shadow;
        if (shady) {
            g2.setColor(new Color(0, 0, 0, 40));
            g2.fillRoundRect(shadow, shadow, w, h, ARC, ARC);
        }
        g2.setColor(getBackground());
        g2.fillRoundRect(0, 0, w, h, ARC, ARC);
        g2.setColor(getBackground().darker());
        g2.drawRoundRect(0, 0, w, h, ARC, ARC);
        g2.dispose();
        super.paintComponent(g);
    }
}
