package pmex.gui.bean;

public class VaultPositionBean {
}
