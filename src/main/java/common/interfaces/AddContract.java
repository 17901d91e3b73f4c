package common.interfaces;

/**
 * A window with a contract (symbol) list, refilled by addContract() when the contract list
 * changes.
 */
public interface AddContract {

    void addContract();
}
