package catalystchart;
public class ChartActionEvent {}
