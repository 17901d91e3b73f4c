/*
 * Builds a fund-transfer statement row from a semicolon-separated message and exposes it through
 * getters and setters. parse splits the message and fills each field in its own try block, so one
 * bad or missing field is printed and skipped while the rest still load. Status codes become
 * display words through a shared static map, filled once when the class loads.
 */
package Beans;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class JSFundTransferStatementBean {

    private int id;
    private Date requestedDate;
    private String equityAccount;
    private String commodityAccount;
    private String type;
    private String status;
    private long requestedAmount;
    private long approvedAmount;

    /**
     * Single-letter status codes mapped to the text stored in status. parse looks up the
     * upper-cased code, so "a" also yields Approved.
     */
    static HashMap<String, String> map = new HashMap<String, String>();
    /**
     * Reads field 2 as year-month-day digits. The format is lenient by default, so an out-of-range
     * day rolls over instead of failing.
     */
    static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    static java.util.Date date = null;

    static {
        map.put("N", "In Process");
        map.put("A", "Approved");
        map.put("P", "Pending");
        map.put("R", "Rejected");
        map.put("C", "Cancel");
    }

    public Date getRequestedDate() {
        return requestedDate;
    }

    public void setRequestedDate(Date requestedDate) {
        this.requestedDate = requestedDate;
    }

    public String getEquityAccount() {
        return equityAccount;
    }

    public void setEquityAccount(String equityAccount) {
        this.equityAccount = equityAccount;
    }

    public String getCommodityAccount() {
        return commodityAccount;
    }

    public void setCommodityAccount(String commodityAccount) {
        this.commodityAccount = commodityAccount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getRequestedAmount() {
        return requestedAmount;
    }

    public void setRequestedAmount(long requestedAmount) {
        this.requestedAmount = requestedAmount;
    }

    public long getApprovedAmount() {
        return approvedAmount;
    }

    public void setApprovedAmount(long approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    /**
     * Fields by index: 0 id, 2 requested date, 3 equity account, 4 commodity account, 5 type, 6
     * status code, 7 requested amount, 8 approved amount; nothing reads index 1. If the message
     * has no semicolon, or its first semicolon is at position 0, the result is an empty bean (id
     * 0, null strings, zero amounts). A null msg throws before any try block.
     */
    public static JSFundTransferStatementBean parse(String msg) {
        JSFundTransferStatementBean b = new JSFundTransferStatementBean();
        if (msg.indexOf(";") > 0) {
            // Limit -1 keeps trailing empty fields, so "x;;" still yields three entries. A shorter
            // message fails only the later index lookups, and each failure is caught separately.
            String[] values = msg.split("\\;", -1);
            try {
                b.setId(Integer.parseInt(values[0]));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                b.setRequestedDate(df.parse(values[2]));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                b.setEquityAccount(values[3]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                b.setCommodityAccount(values[4]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                b.setType(values[5]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // An unknown code leaves status null rather than storing the raw code.
                if (map.containsKey(values[6].toString().toUpperCase())) {

                    b.setStatus(map.get(values[6].toString().toUpperCase()));

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // Amounts must be whole numbers; text such as "1,000" or "10.5" fails to parse and
                // leaves 0.
                b.setRequestedAmount(Long.parseLong(values[7]));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                b.setApprovedAmount(Long.parseLong(values[8]));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        return b;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
