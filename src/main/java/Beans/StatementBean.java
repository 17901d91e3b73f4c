package Beans;

/**
 * One field of a financial statement for one year (and account type, FY or HY, for quarterly
 * statements); filled by Gson.
 */
public class StatementBean {

    /**
     * value stays text, so blank or non-numeric entries pass through unchanged.
     */
    public String year = "";
    public String accountType = "";
    public String field = "";
    public String value = "";
}
