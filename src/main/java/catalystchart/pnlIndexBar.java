package catalystchart;
public class pnlIndexBar {}
