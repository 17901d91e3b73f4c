package pmex.gui.bean;

public class TradedOrderBean {
}
