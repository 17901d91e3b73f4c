package catalystchart;

import java.util.EventObject;

/**
 * Raised by the OptionPanel of a chart: the chart type, the scrip (or index) and market picked,
 * and for interval and indicator actions the value chosen.
 */
public class ChartActionEvent extends EventObject {

    private final ChartType chartType;
    private final String symbol;
    private final String market;
    private final String interval;
    private final String indicator;

    public ChartActionEvent(Object source, ChartType chartType, String symbol, String market, String interval, String indicator) {
        super(source);
        this.chartType = chartType;
        // Null strings become "" so listeners can call equals or length without checks; chartType
        // is kept as given and may be null.
        this.symbol = symbol == null ? "" : symbol;
        this.market = market == null ? "" : market;
        this.interval = interval == null ? "" : interval;
        this.indicator = indicator == null ? "" : indicator;
    }

    public ChartType getChartType() {
        return chartType;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getMarket() {
        return market;
    }

    /**
     * "Tick" or a bar length such as "5 Minutes".
     */
    public String getInterval() {
        return interval;
    }

    /**
     * An indicator such as "SMA 10", or "None" to remove them.
     */
    public String getIndicator() {
        return indicator;
    }
}
