package pmex.gui.bean;

public class LeaderTickLocksBean {
}
