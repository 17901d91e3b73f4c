package jfree.custom;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.panel.CrosshairOverlay;
import org.jfree.chart.plot.XYPlot;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;

/**
 * Draws InfoBoxCrosshairs on a ChartPanel (ChartPanel.addOverlay): the vertical line at the
 * crosshair's time with the time as its label, the info box with the "param: value" lines in the
 * top-left corner of the plot, and the watermark across the plot. Ordinary crosshairs added to it
 * are drawn as by CrosshairOverlay.
 */
public class InfoBoxCrosshairOverlay extends CrosshairOverlay {

    private final List<InfoBoxCrosshair> infoCrosshairs = new ArrayList<InfoBoxCrosshair>();

    public InfoBoxCrosshairOverlay() {
        super();
    }

    public void addInfoCrosshair(InfoBoxCrosshair crosshair) {
        if (crosshair == null) {
            throw new IllegalArgumentException("Null 'crosshair' argument.");
        }
        infoCrosshairs.add(crosshair);
        crosshair.addPropertyChangeListener(this);
        fireOverlayChanged();
    }

    @Override
    public void paintOverlay(Graphics2D g2, ChartPanel chartPanel) {
        super.paintOverlay(g2, chartPanel);
        JFreeChart chart = chartPanel.getChart();
        if (chart == null || !(chart.getPlot() instanceof XYPlot)) {
            return;
        }
        XYPlot plot = (XYPlot) chart.getPlot();
        Rectangle2D dataArea = chartPanel.getScreenDataArea();
        if (dataArea == null || dataArea.getWidth() <= 0) {
            return;
        }
        Shape savedClip = g2.getClip();
        g2.clip(dataArea);
        ValueAxis domainAxis = plot.getDomainAxis();
        RectangleEdge edge = plot.getDomainAxisEdge();
        for (InfoBoxCrosshair ch : infoCrosshairs) {
            if (!ch.isVisible()) {
                continue;
            }
            drawWaterMark(g2, dataArea, ch);
            if (ch.getTime() != null && domainAxis != null) {
                double x = domainAxis.valueToJava2D(ch.getValue(), dataArea, edge);
                if (x >= dataArea.getMinX() && x <= dataArea.getMaxX()) {
                    Line2D line = new Line2D.Double(x, dataArea.getMinY(), x, dataArea.getMaxY());
                    Paint savedPaint = g2.getPaint();
                    g2.setPaint(ch.getPaint());
                    g2.setStroke(ch.getStroke());
                    g2.draw(line);
                    g2.setPaint(savedPaint);
                    if (ch.isLabelVisible()) {
                        drawTimeLabel(g2, dataArea, x, ch);
                    }
                }
            }
            if (ch.isInfoBoxVisible()) {
                drawInfoBox(g2, dataArea, ch);
            }
        }
        g2.setClip(savedClip);
    }

    private void drawWaterMark(Graphics2D g2, Rectangle2D area, InfoBoxCrosshair ch) {
        String text = ch.getWaterMark();
        if (text == null || text.length() == 0) {
            return;
        }
        Composite saved = g2.getComposite();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f));
        g2.setPaint(Color.LIGHT_GRAY);
        int size = (int) Math.max(12, Math.min(48, area.getWidth() / Math.max(8, text.length())));
        g2.setFont(new Font("Tahoma", Font.BOLD, size));
        FontMetrics fm = g2.getFontMetrics();
        g2.drawString(text, (float) (area.getCenterX() - fm.stringWidth(text) / 2.0), (float) (area.getCenterY() + fm.getAscent() / 2.0));
        g2.setComposite(saved);
    }

    private void drawTimeLabel(Graphics2D g2, Rectangle2D area, double x, InfoBoxCrosshair ch) {
        String label = new SimpleDateFormat("HH:mm:ss").format(ch.getTime());
        g2.setFont(ch.getLabelFont());
        FontMetrics fm = g2.getFontMetrics();
        int w = fm.stringWidth(label) + 6;
        int h = fm.getHeight() + 2;
        RectangleAnchor anchor = ch.getLabelAnchor();
        double top = anchor == RectangleAnchor.BOTTOM || anchor == RectangleAnchor.BOTTOM_LEFT || anchor == RectangleAnchor.BOTTOM_RIGHT
                ? area.getMaxY() - h - 2 : area.getMinY() + 2;
        double left = anchor == RectangleAnchor.TOP_LEFT || anchor == RectangleAnchor.BOTTOM_LEFT || anchor == RectangleAnchor.LEFT
                ? x - w - 2 : x + 2;
        if (left + w > area.getMaxX()) {
            left = x - w - 2;
        }
        if (left < area.getMinX()) {
            left = x + 2;
        }
        Rectangle2D box = new Rectangle2D.Double(left, top, w, h);
        g2.setPaint(ch.getLabelBackgroundPaint());
        g2.fill(box);
        if (ch.isLabelOutlineVisible()) {
            g2.setPaint(ch.getLabelOutlinePaint());
            g2.setStroke(ch.getLabelOutlineStroke());
            g2.draw(box);
        }
        g2.setPaint(ch.getLabelPaint());
        g2.drawString(label, (float) (left + 3), (float) (top + 1 + fm.getAscent()));
    }

    private void drawInfoBox(Graphics2D g2, Rectangle2D area, InfoBoxCrosshair ch) {
        List<String> lines = new ArrayList<String>();
        if (ch.getTime() != null) {
            lines.add("Time: " + new SimpleDateFormat("HH:mm:ss").format(ch.getTime()));
        }
        List<String> params = ch.getParams();
        List<String> values = ch.getValues();
        for (int i = 0; i < params.size(); i++) {
            lines.add(params.get(i) + ": " + (i < values.size() ? values.get(i) : ""));
        }
        if (lines.isEmpty()) {
            return;
        }
        g2.setFont(ch.getLabelFont());
        FontMetrics fm = g2.getFontMetrics();
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, fm.stringWidth(line));
        }
        double left = area.getMinX() + 4;
        double top = area.getMinY() + 4;
        Rectangle2D box = new Rectangle2D.Double(left, top, width + 10, lines.size() * fm.getHeight() + 6);
        g2.setPaint(ch.getLabelBackgroundPaint());
        g2.fill(box);
        g2.setPaint(ch.getLabelOutlinePaint());
        g2.setStroke(ch.getLabelOutlineStroke());
        g2.draw(box);
        g2.setPaint(ch.getLabelPaint());
        for (int i = 0; i < lines.size(); i++) {
            g2.drawString(lines.get(i), (float) (left + 5), (float) (top + 3 + fm.getAscent() + i * fm.getHeight()));
        }
    }
}
