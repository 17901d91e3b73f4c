package CATALYST.Control;
public class MarketWatch {}
