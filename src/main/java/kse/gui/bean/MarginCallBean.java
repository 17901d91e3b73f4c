package kse.gui.bean;

/**
 * One margin call of an account, as shown in the margin call tab and list. shortfall and
 * shortfallPer hold the formatted text, dateTime the display time; msgID is the record's position in
 * the last reply and isRead whether the user has opened it.
 */
public class MarginCallBean {

    public String account = "";
    public String name = "";
    public String call = "";
    public String shortfall = "";
    public String shortfallPer = "";
    public String dateTime = "";
    public boolean isRead = false;
    public int msgID = 0;

    /**
     * The shown fields joined by ';', used by the search over all columns.
     */
    @Override
    public String toString() {
        // isRead and msgID are left out, so the search matches only what the user sees.
        return account + ";" + name + ";" + call + ";" + shortfall + ";" + shortfallPer + ";" + dateTime;
    }
}
