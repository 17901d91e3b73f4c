package catalystchart;
public class pnlBar {}
