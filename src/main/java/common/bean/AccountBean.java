package common.bean;

/**
 * One trading account of the user: account number, holder name, account type, contact and CNIC.
 * toString gives the text shown as the account's tool tip.
 */
public class AccountBean {

    private String accountNo = "";
    private String name = "";
    private String type = "";
    private String contact = "";
    private String CNIC = "";

    /**
     * Arguments are stored as given, so a null argument replaces the empty-string default.
     */
    public AccountBean(String accountNo, String name, String type, String contact, String CNIC) {
        this.accountNo = accountNo;
        this.name = name;
        this.type = type;
        this.contact = contact;
        this.CNIC = CNIC;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getContact() {
        return contact;
    }

    public String getCNIC() {
        return CNIC;
    }

    @Override
    public String toString() {
        // Reads "accountNo - name". A null name prints as "null".
        return accountNo + " - " + name;
    }
}
