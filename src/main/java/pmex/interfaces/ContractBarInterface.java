package pmex.interfaces;

public interface ContractBarInterface {
}
