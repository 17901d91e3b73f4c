package catalystchart;
public class ChartType {}
