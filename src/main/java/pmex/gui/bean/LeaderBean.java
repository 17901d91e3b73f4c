package pmex.gui.bean;

public class LeaderBean {
}
