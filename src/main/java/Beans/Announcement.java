/*
 * Mutable holder for one announcement record. Every String field starts as empty text rather than
 * null, so callers can read or concatenate any of them without a null check; msgNo starts at zero
 * and the three flags start false.
 */
package Beans;

public class Announcement {

    public String id = "";
    public String dateTime = "";
    public String company = "";
    public String FYE = "";//Financial Year Ending

    public String scrip = "";

    public int msgNo = 0;

    public String PLBeforeTax = "";
    public String PLAfterTax = "";
    public String EPS = "";
    public String AGM = "";
    public String bookClosure = "";
    public String misc = "";
    public String fileData = "";
    public String period = "";

    public String bookClosureStartDate = "";
    public String bookClosureEndDate = "";

    public String divedend = "";
    public String bonus = "";
    public String right = "";

    public String discount = "";
    public String premium = "";

    public boolean isRead = false;
    public boolean isBlink = false;
      /**
       * Nothing here sets isManualEntry or hyperLink, so they stay false and empty until a caller
       * assigns them.
       */
      public boolean isManualEntry=false;
      public String hyperLink="";


}
