package catalystchart;
public class PnlIntraday {}
