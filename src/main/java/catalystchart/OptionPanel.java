package catalystchart;
public class OptionPanel {}
