package pmex.gui.bean;

public class RiskWatchBean {
}
