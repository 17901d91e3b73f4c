/*
 * Holds one moving-average overlay and computes it: parse turns text such as "sma 10" into an
 * instance, and calculate fills the instance's own series from a source series each time it is
 * called. The series is created once in the constructor, then cleared and refilled on every
 * calculate, so its listeners see one change event per recalculation rather than one per point.
 */
package catalystchart;

import java.awt.Color;

import org.jfree.data.time.TimeSeries;

/**
 * One technical-analysis line drawn over a chart: its name (e.g. "SMA 10"), kind, period, colour
 * and the series computed for it.
 */
public class TAObjects {

    public static final String SMA = "SMA";
    public static final String EMA = "EMA";

    public String name;
    public String type;
    public int period;
    public Color color;
    public TimeSeries series;

    public TAObjects(String name, String type, int period, Color color) {
        this.name = name;
        this.type = type;
        this.period = period;
        this.color = color;
        this.series = new TimeSeries(name);
    }

    /**
     * Parses "SMA 10" / "EMA 20"; returns null for anything else.
     */
    public static TAObjects parse(String indicator, Color color) {
        if (indicator == null) {
            return null;
        }
        // Trimmed and split on runs of whitespace, so "  ema   20 " gives two parts; the stored
        // name below keeps the inner spaces, giving "EMA   20".
        String[] parts = indicator.trim().split("\\s+");
        if (parts.length != 2 || !(parts[0].equalsIgnoreCase(SMA) || parts[0].equalsIgnoreCase(EMA))) {
            return null;
        }
        try {
            int period = Integer.parseInt(parts[1]);
            // A period under 2 is rejected, so "SMA 1" and "SMA 0" return null; a non-number such
            // as "SMA x" also returns null, through the catch.
            if (period < 2) {
                return null;
            }
            return new TAObjects(indicator.trim().toUpperCase(), parts[0].toUpperCase(), period, color);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * Recomputes the line from a source series (moving average of its values).
     */
    public void calculate(TimeSeries source) {
        series.clear();
        int n = source.getItemCount();
        double sum = 0;
        double ema = 0;
        // EMA weight; a period of 3 gives k = 0.5.
        double k = 2.0 / (period + 1);
        for (int i = 0; i < n; i++) {
            Number number = source.getValue(i);
            // A missing value counts as 0, both when it enters the window and when it leaves it.
            double value = number == null ? 0 : number.doubleValue();
            // Any type other than "SMA" is computed as an EMA.
            if (type.equals(SMA)) {
                sum += value;
                // Keeps sum over the last period values: period 3 over 1, 2, 3, 4 gives sum 6 at i
                // = 2 (point 2.0), then 6 + 4 - 1 = 9 at i = 3 (point 3.0).
                if (i >= period) {
                    Number old = source.getValue(i - period);
                    sum -= old == null ? 0 : old.doubleValue();
                }
                if (i >= period - 1) {
                    // No point is added before the first full window, so the output has period - 1
                    // fewer items than the source; false suppresses a change event for each added
                    // item.
                    series.add(source.getTimePeriod(i), sum / period, false);
                }
            } else {
                // Seeded with the first value rather than with an average: period 3 (k 0.5) over
                // 1, 2, 3 gives 1, 1.5, then 2.25, which is the first point added.
                ema = i == 0 ? value : (value - ema) * k + ema;
                if (i >= period - 1) {
                    series.add(source.getTimePeriod(i), ema, false);
                }
            }
        }
        // One change event after all points are in place.
        series.fireSeriesChanged();
    }
}
