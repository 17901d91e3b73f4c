package Beans;

/**
 * Minimum and maximum of one heading (LDCP, Open, High, Low, Close, Total Volume) over the
 * requested period, with the dates they occurred on; filled by Gson.
 */
public class ScripHistoryDetailBean {

    private String head = "";
    /**
     * min and max are doubles for every heading, Total Volume included. Format them per heading
     * when showing them.
     */
    private double min;
    private double max;
    /**
     * The dates stay as the server's text.
     */
    private String minDate = "";
    private String maxDate = "";

    public String getHead() {
        return head;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public String getMinDate() {
        return minDate;
    }

    public String getMaxDate() {
        return maxDate;
    }
}
