package pmex.gui.bean;

public class PMEXOrderBean {
}
