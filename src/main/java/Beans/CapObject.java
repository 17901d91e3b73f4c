/*
 * Records one symbol's cap: the direction string exactly as given, and the value parsed from text.
 * The value falls back to 0 when parsing fails, including for null input. Fields are read through
 * the accessor methods.
 */
package Beans;

public class CapObject {

    String symbol;
    String capDirection;
    double capvalue;

    public String Symbol() {
        return this.symbol;
    }

    public String CapDirection() {
        return this.capDirection;
    }

    public double CapValue() {
        return this.capvalue;
    }

    public CapObject(String symbol, String capvalue, String cdir) {
        capDirection = cdir;
        try {
            this.capvalue = Double.parseDouble(capvalue);
        } catch (Exception ee) {
            this.capvalue = 0;
        }

        this.symbol = symbol;
    }
}
