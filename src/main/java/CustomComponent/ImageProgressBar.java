/*
 * Draws a progress bar whose completed part shows a picture. The image is scaled to the whole
 * inner area and clipped to the completed fraction, then the progress string is drawn centred on
 * top. Without an image, the look and feel paints the bar as usual.
 */
package CustomComponent;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JProgressBar;

/**
 * Progress bar whose filled part shows an image (the house's loading picture) instead of the
 * look-and-feel bar; the percentage string is drawn over it as usual.
 */
public class ImageProgressBar extends JProgressBar {

    private Image image = null;

    public ImageProgressBar(int orient, int min, int max) {
        super(orient, min, max);
    }

    public void setImage(Image image) {
        this.image = image;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (image == null) {
            super.paintComponent(g);
            return;
        }
        Insets in = getInsets();
        int width = getWidth() - in.left - in.right;
        int height = getHeight() - in.top - in.bottom;
        double fraction = getPercentComplete();
        // The clip goes on a copy of the graphics so it does not also cut off the text drawn
        // afterwards.
        Graphics g2 = g.create();
        if (getOrientation() == HORIZONTAL) {
            // E.g. an inner width of 200 at 40% clips to the leftmost 80 pixels; vertical bars
            // fill from the bottom up instead.
            int filled = (int) Math.round(width * fraction);
            g2.clipRect(in.left, in.top, filled, height);
        } else {
            int filled = (int) Math.round(height * fraction);
            g2.clipRect(in.left, in.top + height - filled, width, filled);
        }
        g2.drawImage(image, in.left, in.top, width, height, this);
        g2.dispose();
        if (isStringPainted()) {
            String text = getString();
            java.awt.FontMetrics fm = g.getFontMetrics(getFont());
            g.setColor(getForeground());
            g.setFont(getFont());
            // Centres the text: half the spare width goes on the left, and the baseline sits so
            // that ascent and descent are balanced about the middle.
            g.drawString(text, in.left + (width - fm.stringWidth(text)) / 2, in.top + (height + fm.getAscent() - fm.getDescent()) / 2);
        }
    }
}
