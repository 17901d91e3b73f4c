package pmex.gui.bean;

public class PMEXMarketFeedBean {
}
