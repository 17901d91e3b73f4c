package catalystchart;
public class TAObjects {}
