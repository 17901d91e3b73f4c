package pmex.gui.bean;

public class OrderActivityBean {
}
