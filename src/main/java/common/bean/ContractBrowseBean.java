package common.bean;

/**
 * The contract picked in the contract browse dialog.
 */
public class ContractBrowseBean {

    private String contract = "";

    /**
     * Leaves contract as an empty string, not null.
     */
    public ContractBrowseBean() {
    }

    public ContractBrowseBean(String contract) {
        this.contract = contract;
    }

    public String getContract() {
        return contract;
    }
}
