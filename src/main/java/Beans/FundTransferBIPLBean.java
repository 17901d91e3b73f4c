package Beans;

/**
 * One customer account of the BIPL fund transfer: title, account, CNIC, status and balance, kept
 * as the text the server sends.
 */
public class FundTransferBIPLBean {

    /**
     * Every field starts empty, so a row that was never set shows blank cells. Values are stored
     * exactly as given.
     */
    private String accountTitle = "";
    private String account = "";
    private String CNIC = "";
    private String status = "";
    /**
     * The balance is kept as text. Parse it, allowing for separators or blanks, before comparing
     * or summing.
     */
    private String balance = "";

    public String getAccountTitle() {
        return accountTitle;
    }

    public void setAccountTitle(String accountTitle) {
        this.accountTitle = accountTitle;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCNIC() {
        return CNIC;
    }

    public void setCNIC(String CNIC) {
        this.CNIC = CNIC;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
