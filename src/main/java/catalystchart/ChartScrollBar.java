package catalystchart;
public class ChartScrollBar {}
