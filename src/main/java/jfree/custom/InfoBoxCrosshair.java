package jfree.custom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jfree.chart.plot.Crosshair;

/**
 * A domain crosshair that follows the mouse over a time chart and carries an info box: the time
 * under the mouse and a list of "param: value" lines (e.g. "LTrd Volume: 1,200"), plus a
 * watermark (the scrip) written faintly across the plot. setTime moves the crosshair to that time.
 * Drawn by InfoBoxCrosshairOverlay; the owner repaints the chart panel after changing the box.
 */
public class InfoBoxCrosshair extends Crosshair {

    private boolean infoBoxVisible = false;
    private String waterMark = "";
    private List<String> params = new ArrayList<String>();
    private List<String> values = new ArrayList<String>();
    private Date time = null;

    /**
     * @param domainValue the crosshair's position on the domain (time in milliseconds)
     * @param rangeValue  its position on the range axis (not kept)
     */
    public InfoBoxCrosshair(double domainValue, double rangeValue) {
        super(domainValue);
        setLabelGenerator(new org.jfree.chart.labels.CrosshairLabelGenerator() {
            public String generateLabel(Crosshair crosshair) {
                return time == null ? "" : new SimpleDateFormat("HH:mm:ss").format(time);
            }
        });
    }

    public void showInfoBox(boolean show) {
        infoBoxVisible = show;
    }

    public boolean isInfoBoxVisible() {
        return infoBoxVisible;
    }

    public void setWaterMark(String waterMark) {
        this.waterMark = waterMark == null ? "" : waterMark;
    }

    public String getWaterMark() {
        return waterMark;
    }

    /**
     * Names of the values in the info box, in order.
     */
    public void setParams(List<String> params) {
        this.params = params == null ? new ArrayList<String>() : new ArrayList<String>(params);
    }

    public List<String> getParams() {
        return params;
    }

    /**
     * Values in the info box, in the order of the params.
     */
    public void setValues(List<String> values) {
        this.values = values == null ? new ArrayList<String>() : new ArrayList<String>(values);
    }

    public List<String> getValues() {
        return values;
    }

    /**
     * The time under the mouse; the crosshair moves there.
     */
    public void setTime(Date time) {
        this.time = time;
        if (time != null) {
            setValue(time.getTime());
        }
    }

    public Date getTime() {
        return time;
    }
}
