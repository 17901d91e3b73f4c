package catalystchart;
public interface ChartActionListener {}
