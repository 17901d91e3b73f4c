package pmex.gui.bean;

public class TraderPositionBeans {
}
