package pmex.interfaces;

/**
 * What a PMEX contract bar (windows.pmex.watches.PMEX_ContractBar) and the contract browse dialog
 * ask of the window they belong to: add a contract, save or reload the window's profile, show the
 * quantity, and drop contracts that have expired.
 */
public interface ContractBarInterface {

    void addContractToWatch(String contract, boolean isAtLoginTime);

    void saveProfile();

    void reloadProfile();

    void showQuantity();

    void checkExpireContract();
}
