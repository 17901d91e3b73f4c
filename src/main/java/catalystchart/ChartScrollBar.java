package catalystchart;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.ChartChangeEvent;
import org.jfree.chart.event.ChartChangeListener;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;

/**
 * A scroll bar that pans a chart: HORIZONTAL moves the plot's domain (time) axis, VERTICAL its
 * range (price) axis, over the full extent of the plot's data. The knob is as long as the part of
 * the data that is visible, so it only moves once the chart is zoomed in.
 */
public class ChartScrollBar extends JScrollBar implements AdjustmentListener, ChartChangeListener {

    /** The bar works in these many steps over the whole data range. */
    private static final int STEPS = 10000;

    private final JFreeChart chart;
    private final XYPlot plot;
    /**
     * Guards against feedback: setValues fires adjustment events, and axis.setRange fires chart
     * change events back to this bar.
     */
    private boolean updating = false;
    private final boolean inverted;

    public ChartScrollBar(int orientation, JFreeChart chart, XYPlot plot) {
        // Starts with the knob covering the whole bar (value 0, extent STEPS, range 0..STEPS).
        super(orientation, 0, STEPS, 0, STEPS);
        this.chart = chart;
        this.plot = plot;
        // a higher price is at the top of the chart, where a vertical bar starts
        inverted = orientation == VERTICAL;
        addAdjustmentListener(this);
        if (chart != null) {
            chart.addChangeListener(this);
        }
        axisChanged();
    }

    private ValueAxis getAxis() {
        if (plot == null) {
            return null;
        }
        return getOrientation() == HORIZONTAL ? plot.getDomainAxis() : plot.getRangeAxis();
    }

    private Range getDataRange() {
        ValueAxis axis = getAxis();
        if (axis == null) {
            return null;
        }
        Range range = plot.getDataRange(axis);
        // No data or a single point (zero length) gives null, and the knob then fills the whole
        // bar.
        if (range == null || range.getLength() <= 0) {
            return null;
        }
        Range visible = axis.getRange();
        // the visible part may lie outside the data (margins); the bar covers both
        return Range.combine(range, visible);
    }

    /**
     * Moves and resizes the knob to match the axis.
     */
    private void axisChanged() {
        Range data = getDataRange();
        ValueAxis axis = getAxis();
        updating = true;
        try {
            if (data == null || axis == null) {
                setValues(0, STEPS, 0, STEPS);
                return;
            }
            Range visible = axis.getRange();
            // Example: data 0..1000 with 250..500 visible gives extent 2500 and value 2500;
            // inverted, value becomes 10000 - 2500 - 2500 = 5000. The extent is at least 1 step.
            int extent = (int) Math.max(1, Math.min(STEPS, visible.getLength() * STEPS / data.getLength()));
            int value = (int) ((visible.getLowerBound() - data.getLowerBound()) * STEPS / data.getLength());
            if (inverted) {
                value = STEPS - extent - value;
            }
            // Keeps value + extent within the maximum, as JScrollBar requires.
            value = Math.max(0, Math.min(STEPS - extent, value));
            setValues(value, extent, 0, STEPS);
            setBlockIncrement(Math.max(1, extent));
            setUnitIncrement(Math.max(1, extent / 10));
        } finally {
            updating = false;
        }
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        if (updating) {
            return;
        }
        Range data = getDataRange();
        ValueAxis axis = getAxis();
        if (data == null || axis == null) {
            return;
        }
        // Keeps the current zoom length, so scrolling only moves the window.
        double length = axis.getRange().getLength();
        int value = inverted ? STEPS - getVisibleAmount() - getValue() : getValue();
        double lower = data.getLowerBound() + (double) value * data.getLength() / STEPS;
        updating = true;
        try {
            axis.setRange(lower, lower + length);
        } finally {
            updating = false;
        }
    }

    public void chartChanged(ChartChangeEvent event) {
        if (!updating) {
            axisChanged();
        }
    }
}
