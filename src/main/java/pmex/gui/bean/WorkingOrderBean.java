package pmex.gui.bean;

public class WorkingOrderBean {
}
