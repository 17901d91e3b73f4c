package pmex.gui.bean;

public class PMEXPeriodicTradeDetailBean {
}
