package Beans;

/**
 * One title and value of the company snapshot; filled by Gson.
 */
public class CompanySnapshotBean {

    /**
     * Both start empty, so a missing title or value is blank, never null.
     */
    public String title = "";
    public String value = "";
}
