package CATALYST.Control;

import java.util.ArrayList;

import kse.util.UtilKSE;

/**
 * Small string helpers used by the socket clients and the watches.
 */
public class Utilities_2 {

    /**
     * Splits text on one character. Every piece is kept, empty ones included, so "A|B|" gives
     * "A", "B" and "". A null text gives an empty array.
     */
    public static String[] split(String text, char separator) {
        if (text == null) {
            return new String[0];
        }
        ArrayList<String> parts = new ArrayList<String>();
        // An empty text still gives one empty piece, not an empty array.
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == separator) {
                // A separator at index 0 yields an empty first piece.
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        // Always runs, so there is one piece more than there are separators: "A||B" gives "A", ""
        // and "B".
        parts.add(text.substring(start));
        return parts.toArray(new String[parts.size()]);
    }

    /**
     * The market a symbol trades in ("ABC" is REG, "ABC-JAN" FUT ...); the same rule as UtilKSE.
     */
    public static String GetMarketFromsymbol(String symbol) {
        return UtilKSE.GetMarketFromsymbol(symbol);
    }
}
