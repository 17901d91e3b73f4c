/*
 * Draws three rows for an index: a text line and a bar comparing the current value with the last
 * day close, the index's volume as a share of the market volume, and the split of advancers,
 * unchanged and decliners. updateData stores every figure and repaints, and clear empties them
 * again; paintComponent draws nothing but the background until updateData has been called. The
 * rows are placed a fixed row height apart, so they share the panel's height.
 */
package catalystchart;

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
 * The day's bar of an index under its intraday chart: the low-high range with the current value
 * and the last day close marked, the index's share of the market volume, and the advancers,
 * unchanged and decliners as one split bar.
 */
public class pnlIndexBar extends JPanel {

    private static final Color UP = new Color(0, 170, 0);
    private static final Color DOWN = new Color(210, 0, 0);
    private final DecimalFormat format = new DecimalFormat("#,##0.00");
    private final DecimalFormat volumeFormat = new DecimalFormat("#,##0");

    private boolean hasData = false;
    /**
     * Never null, because updateData replaces a null name with "".
     */
    private String index = "";
    private double high, low, current, ldcp, volume, marketVolume, advancers, decliners, unchanged;

    public pnlIndexBar() {
        setBackground(Color.BLACK);
        setForeground(Color.LIGHT_GRAY);
    }

    /**
     * @param ldcp         the index at the last day close
     * @param volume       the index's traded volume today
     * @param marketVolume the whole market's traded volume today
     */
    public void updateData(String index, double high, double low, double current, double ldcp, double volume, double marketVolume, double advancers, double decliners, double unchanged) {
        this.index = index == null ? "" : index;
        this.high = high;
        this.low = low;
        this.current = current;
        this.ldcp = ldcp;
        this.volume = volume;
        this.marketVolume = marketVolume;
        this.advancers = advancers;
        this.decliners = decliners;
        this.unchanged = unchanged;
        hasData = true;
        repaint();
    }

    public void clear() {
        hasData = false;
        index = "";
        high = low = current = ldcp = volume = marketVolume = advancers = decliners = unchanged = 0;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (!hasData) {
            return;
        }
        // Painting on a copy keeps these settings off the shared Graphics; the finally block
        // disposes it on every path.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setFont(new Font("Tahoma", Font.PLAIN, 11));
            FontMetrics fm = g2.getFontMetrics();
            int margin = 10;
            int left = margin;
            int right = getWidth() - margin;
            // Row spacing is a third of the height less a 4-pixel margin, but never less than two
            // text lines.
            int row = Math.max(fm.getHeight() * 2, (getHeight() - 4) / 3);
            int y = fm.getAscent() + 2;

            // range
            g2.setColor(getForeground());
            g2.drawString(index + "   " + format.format(current) + "   H " + format.format(high) + "   L " + format.format(low)
                    + "   LDCP " + format.format(ldcp), left, y);
            // A low or close of 0 falls back to current, so with both at 0 min equals current; max
            // takes high, ldcp and current as they are.
            double min = Math.min(low > 0 ? low : current, ldcp > 0 ? ldcp : current);
            double max = Math.max(high, Math.max(ldcp, current));
            int barY = y + fm.getHeight() / 2 + 4;
            // The range bar is skipped when there is no spread (max equals min) or no positive low
            // end, where x would divide by zero.
            if (max > min && min > 0) {
                g2.setColor(new Color(60, 60, 60));
                g2.fillRect(left, barY - 1, right - left, 3);
                // The body spans current to last day close, green when current is at or above the
                // close and red when below.
                g2.setColor(current >= ldcp ? UP : DOWN);
                int xl = x(Math.min(current, ldcp), min, max, left, right);
                int xr = x(Math.max(current, ldcp), min, max, left, right);
                g2.fillRect(xl, barY - 4, Math.max(2, xr - xl), 8);
                int xc = x(ldcp, min, max, left, right);
                Stroke old = g2.getStroke();
                g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[]{3f, 3f}, 0f));
                g2.setColor(Color.YELLOW);
                g2.drawLine(xc, barY - 7, xc, barY + 7);
                g2.setStroke(old);
            }

            // volume share
            y += row;
            g2.setColor(getForeground());
            // Percent of the market volume, or 0 when the market volume is 0: 2,000,000 of
            // 40,000,000 gives 5.00.
            double share = marketVolume > 0 ? volume * 100 / marketVolume : 0;
            g2.drawString("Volume " + volumeFormat.format(volume) + " of " + volumeFormat.format(marketVolume) + " (" + format.format(share) + "%)", left, y);
            barY = y + fm.getHeight() / 2 + 2;
            g2.setColor(new Color(60, 60, 60));
            g2.fillRect(left, barY, right - left, 6);
            g2.setColor(new Color(141, 136, 41));
            // The fill is capped at the full width even if the share exceeds 100.
            g2.fillRect(left, barY, (int) ((right - left) * Math.min(100, share) / 100), 6);

            // breadth
            y += row;
            double total = advancers + decliners + unchanged;
            g2.setColor(getForeground());
            g2.drawString("Advancers " + volumeFormat.format(advancers) + "   Unchanged " + volumeFormat.format(unchanged)
                    + "   Decliners " + volumeFormat.format(decliners), left, y);
            // With no counts at all the breadth bar is not drawn, which avoids dividing by zero.
            if (total > 0) {
                barY = y + fm.getHeight() / 2 + 2;
                // Widths are truncated and decliners take whatever is left, so the three parts
                // always fill exactly right - left: a width of 200 with 30 advancers, 10 unchanged
                // and 20 decliners gives 100, 33 and 67 pixels.
                int wAdv = (int) ((right - left) * advancers / total);
                int wUnch = (int) ((right - left) * unchanged / total);
                g2.setColor(UP);
                g2.fillRect(left, barY, wAdv, 6);
                g2.setColor(Color.GRAY);
                g2.fillRect(left + wAdv, barY, wUnch, 6);
                g2.setColor(DOWN);
                g2.fillRect(left + wAdv + wUnch, barY, right - left - wAdv - wUnch, 6);
            }
        } finally {
            g2.dispose();
        }
    }

    /**
     * Linear map from value to pixel: min lands on left, max on right, and the midpoint halfway
     * between them.
     */
    private static int x(double value, double min, double max, int left, int right) {
        return left + (int) ((value - min) * (right - left) / (max - min));
    }
}
