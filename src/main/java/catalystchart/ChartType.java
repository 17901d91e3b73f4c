package catalystchart;

/**
 * The intraday charts PnlIntraday can draw.
 */
public enum ChartType {

    /** Best bid and best offer over the day. */
    BUYSELL,
    /** Last trade price with the traded volume below it. */
    PRICEVOLUME,
    /** Index value with the market volume below it. */
    INDEXVOLUME
}
