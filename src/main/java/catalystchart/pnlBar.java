/*
 * Draws a one-day price bar for a scrip: updateData copies five prices from a MarketFeed plus the
 * caller's two limits, marks the panel as having data and repaints, while clear resets everything
 * so only the background is painted. paintComponent writes the figures as two text lines, then
 * places every positive price on a scale from the smallest to the largest known one across the
 * panel width and draws the band, range, body and close mark on it. A price of 0 counts as
 * unknown: it is left out of the scale and its mark is skipped.
 */
package catalystchart;

import CATALYST.Control.MarketFeed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.text.DecimalFormat;

import javax.swing.JPanel;

/**
 * The day's bar of a scrip under its intraday chart: the lower lock to upper cap band, the
 * low-high range, the open-to-last body (green up, red down) and the last day close marked on it,
 * with the figures written above.
 */
public class pnlBar extends JPanel {

    private static final Color UP = new Color(0, 170, 0);
    private static final Color DOWN = new Color(210, 0, 0);
    private final DecimalFormat format = new DecimalFormat("#,##0.00");

    /**
     * False until the first updateData and again after clear; while false, paintComponent draws
     * nothing beyond the background.
     */
    private boolean hasData = false;
    private double open, high, low, last, close, upperCap, lowerLock;

    public pnlBar() {
        setBackground(Color.BLACK);
        setForeground(Color.LIGHT_GRAY);
    }

    /**
     * @param upperCap  the day's upper price limit, 0 when unknown
     * @param lowerLock the day's lower price limit, 0 when unknown
     */
    public void updateData(MarketFeed feed, double upperCap, double lowerLock) {
        // A null feed leaves the previous figures on screen.
        if (feed == null) {
            return;
        }
        open = MarketFeed.toDouble(feed.openPrice);
        high = MarketFeed.toDouble(feed.high);
        low = MarketFeed.toDouble(feed.low);
        last = MarketFeed.toDouble(feed.lTrdPrice);
        close = MarketFeed.toDouble(feed.closePrice);
        this.upperCap = upperCap;
        this.lowerLock = lowerLock;
        hasData = true;
        repaint();
    }

    public void clear() {
        hasData = false;
        open = high = low = last = close = upperCap = lowerLock = 0;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (!hasData) {
            return;
        }
        // Painting on a copy keeps the font, stroke and hints set below from leaking into the
        // shared Graphics; the finally block disposes the copy even on the early return.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setFont(new Font("Tahoma", Font.PLAIN, 11));
            FontMetrics fm = g2.getFontMetrics();
            int w = getWidth();
            int h = getHeight();
            int margin = 10;

            g2.setColor(getForeground());
            String line1 = "O " + format.format(open) + "   H " + format.format(high) + "   L " + format.format(low);
            String line2 = "LTP " + format.format(last) + "   LDCP " + format.format(close);
            // The text lines are drawn before the scale check, so the figures still show when no
            // bar can be drawn.
            g2.drawString(line1, margin, fm.getAscent() + 2);
            g2.drawString(line2, margin, 2 * fm.getHeight() + 2);

            // Zeros are skipped for the low end; the high end takes plain maximums, so a 0 limit
            // simply never wins.
            double min = positiveMin(lowerLock, low, open, last, close);
            double max = Math.max(Math.max(upperCap, high), Math.max(open, Math.max(last, close)));
            // With no positive price, min is 0; with all known prices equal, max equals min and x
            // would divide by zero. In either case only the text is shown.
            if (max <= 0 || min <= 0 || max <= min) {
                return;
            }
            int left = margin;
            int right = w - margin;
            // y is the middle of the area under the two text lines; barHeight is a third of that
            // area, held between 6 and 20 pixels.
            int y = 2 * fm.getHeight() + (h - 2 * fm.getHeight()) / 2;
            int barHeight = Math.max(6, Math.min(20, (h - 2 * fm.getHeight()) / 3));

            // the lower lock to upper cap band
            g2.setColor(new Color(60, 60, 60));
            // The grey band spans the full width, that is, the whole min to max scale.
            g2.fillRect(left, y - 1, right - left, 3);
            if (lowerLock > 0) {
                g2.setColor(DOWN);
                // Limit figures sit under the band, the lower one at the left edge and the upper
                // one right-aligned to the right edge.
                g2.drawString(format.format(lowerLock), left, y + barHeight + fm.getAscent());
            }
            if (upperCap > 0) {
                g2.setColor(UP);
                String text = format.format(upperCap);
                g2.drawString(text, right - fm.stringWidth(text), y + barHeight + fm.getAscent());
            }
            // low - high range
            if (low > 0 && high > 0) {
                g2.setColor(Color.LIGHT_GRAY);
                g2.drawLine(x(low, min, max, left, right), y, x(high, min, max, left, right), y);
            }
            // open - last body
            if (open > 0 && last > 0) {
                int x1 = x(Math.min(open, last), min, max, left, right);
                int x2 = x(Math.max(open, last), min, max, left, right);
                g2.setColor(last >= open ? UP : DOWN);
                // At least 2 pixels wide, so a body where open equals last still shows.
                g2.fillRect(x1, y - barHeight / 2, Math.max(2, x2 - x1), barHeight);
            }
            // last day close
            if (close > 0) {
                int xc = x(close, min, max, left, right);
                Stroke old = g2.getStroke();
                // Dashed stroke for the close mark; the previous stroke is put back right after
                // drawing.
                g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[]{3f, 3f}, 0f));
                g2.setColor(Color.YELLOW);
                g2.drawLine(xc, y - barHeight, xc, y + barHeight);
                g2.setStroke(old);
            }
        } finally {
            g2.dispose();
        }
    }

    /**
     * Linear map from price to pixel: with left 10, right 210, min 100 and max 110, a price of 105
     * gives 10 + 5 * 200 / 10 = 110. Callers check that max is above min before calling.
     */
    private static int x(double value, double min, double max, int left, int right) {
        return left + (int) ((value - min) * (right - left) / (max - min));
    }

    /**
     * Returns the smallest positive argument, or 0 when none is positive; for example (0, 98, 101)
     * gives 98.
     */
    private static double positiveMin(double... values) {
        double min = Double.MAX_VALUE;
        for (double v : values) {
            if (v > 0 && v < min) {
                min = v;
            }
        }
        return min == Double.MAX_VALUE ? 0 : min;
    }
}
