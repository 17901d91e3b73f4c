/*
 * Public-field holder for one dated index or security snapshot; numbers default to zero and the
 * java.sql.Date stays null until set.
 */
package Beans;

import java.sql.Date;

public class ExchangeHistory {

    public ExchangeHistory() {
    }

    public String index = "";
    public double indexVal = 0;
    public double value = 0;
    public double high = 0;
    public double low = 0;
    public double change = 0;
    public long volume = 0;
    public double highchange = 0;/// Security high change
    public double lowchange = 0;/// Security low Change
    public Date date;
}
