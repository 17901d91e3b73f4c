package pmex.gui.bean;

public class ContractPIPBean {
}
