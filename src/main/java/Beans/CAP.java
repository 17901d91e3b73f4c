/*
 * Keeps a list of per-symbol cap entries (CapObject) and renders those whose direction is UpperON
 * or LowerON as "symbol:value;" strings. AddCap appends without looking for an existing entry, so
 * a symbol can appear more than once, and RemoveCap deletes only the first match. Both string
 * builders scan the same list in insertion order. Every method catches its exceptions and only
 * prints the stack trace.
 */
package Beans;

import java.util.ArrayList;

public class CAP {

    /**
     * These tags are compared with CapObject.CapDirection(). An entry tagged with any other
     * direction, such as UpperOFF, stays in the list but is left out of both strings.
     */
    public static String UpperON = "UpperON", UpperOFF = "UpperOFF",
            LowerON = "LowerON", LowerOFF = "LowerOFF";

    /**
     * Raw list: the casts in each method assume it holds only CapObject elements, so anything else
     * added through this public field makes the methods fail and print a trace.
     */
    public ArrayList CAPList;

    public CAP() {
        CAPList = new ArrayList();
    }

    /**
     * Matches by exact, case-sensitive comparison and stops at the first hit, so duplicates added
     * by AddCap need one call each. A null symbol throws inside compareTo; the exception is caught
     * and nothing is removed.
     */
    public void RemoveCap(String symbol) {
        try {
            if (CAPList != null) {
                for (int i = 0; i < CAPList.size(); i++) {
                    CapObject capObject = (CapObject) CAPList.get(i);
                    if (capObject != null) {
                        if (capObject.Symbol().compareTo(symbol) == 0) {
                            // Removing while indexing is fine here only because the loop breaks
                            // immediately afterwards.
                            CAPList.remove(capObject);
                            break;
                        }
                    }
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * CapObject parses capvalue; text that is not a number is stored as 0 rather than rejected.
     */
    public void AddCap(String symbol, String capvalue, String dir) {
        try {
            CapObject capObject = new CapObject(symbol, capvalue, dir);

            CAPList.add(capObject);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Example: entries (ABC, "12.5", UpperON) and (XYZ, "8", UpperON) give "ABC:12.5;XYZ:8.0;",
     * because the value is a double. Returns empty text when no entry matches.
     */
    public String UpperCapString() {
        String ret = "";
        try {
            if (CAPList != null) {
                StringBuffer str = new StringBuffer();
                for (int i = 0; i < CAPList.size(); i++) {
                    CapObject capObject = (CapObject) CAPList.get(i);
                    if (capObject != null) {
                        if (UpperON.equals(capObject.CapDirection())) {
                            str.append(capObject.Symbol());
                            str.append(":");
                            str.append(capObject.CapValue());
                            str.append(";");
                        }
                    }
                }
                ret = str.toString();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return ret;
    }

    /**
     * Same format and order as UpperCapString, but keeps only entries tagged LowerON.
     */
    public String LowerCapString() {
        String ret = "";
        try {
            if (CAPList != null) {
                StringBuffer str = new StringBuffer();
                for (int i = 0; i < CAPList.size(); i++) {
                    CapObject capObject = (CapObject) CAPList.get(i);
                    if (capObject != null) {
                        if (LowerON.equals(capObject.CapDirection())) {
                            str.append(capObject.Symbol());
                            str.append(":");
                            str.append(capObject.CapValue());
                            str.append(";");
                        }
                    }
                }
                ret = str.toString();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return ret;
    }
}
