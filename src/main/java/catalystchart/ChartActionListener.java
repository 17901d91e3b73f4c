package catalystchart;

import java.util.EventListener;

/**
 * Implemented by the windows that hold an OptionPanel above a PnlIntraday.
 */
public interface ChartActionListener extends EventListener {

    /**
     * Gets only the chart type name as listed in the combo (from Reload), not a ChartActionEvent.
     */
    public void ChartChanged(String chartName);

    public void ZoomIn(ChartActionEvent e);

    public void ZoomOut(ChartActionEvent e);

    public void ResetZoom(ChartActionEvent e);

    public void setInterval(ChartActionEvent e);

    public void setChartType(ChartActionEvent e);

    public void ChangeSymbol(ChartActionEvent e);

    public void AddIndicator(ChartActionEvent e);
}
