/*
 * Sorts MarginCallBean rows for the margin call list by one column fixed at construction,
 * ascending or descending. compare chooses how to compare by the column index: text columns
 * compare as strings, the call column by rank, amounts as numbers and time as parsed dates. Any
 * failure makes the pair equal.
 */
package kse.gui.comparator;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import kse.gui.bean.MarginCallBean;

import kse.util.LogsKSE;

/**
 * Orders margin calls by a column of the margin call list: 0 account, 1 name, 2 call (first,
 * second, final), 3 short fall, 4 short fall %, 5 time. Values that cannot be compared count as
 * equal.
 */
public class MarginCallComparator implements Comparator<MarginCallBean> {

    private final int sortCol;
    private final boolean sortAsc;
    /**
     * Maps the three call texts to letters so they sort in stage order: First, then Second, then
     * Final, instead of alphabetically, where "Final" < "First" < "Second". Other call texts
     * compare as themselves against these letters.
     */
    private final HashMap<String, String> callRank = new HashMap<String, String>();

    public MarginCallComparator(int sortCol, boolean sortAsc) {
        this.sortCol = sortCol;
        this.sortAsc = sortAsc;
        callRank.put("First Margin Call", "a");
        callRank.put("Second Margin Call", "b");
        callRank.put("Final Margin Call", "c");
    }

    @Override
    public int compare(MarginCallBean b1, MarginCallBean b2) {
        int result = 0;
        try {
            switch (sortCol) {
                case 0:
                    result = b1.account.compareTo(b2.account);
                    break;
                case 1:
                    result = b1.name.compareTo(b2.name);
                    break;
                case 2:
                    String r1 = callRank.containsKey(b1.call) ? callRank.get(b1.call) : b1.call;
                    String r2 = callRank.containsKey(b2.call) ? callRank.get(b2.call) : b2.call;
                    result = r1.compareTo(r2);
                    break;
                case 3:
                    result = Double.compare(number(b1.shortfall), number(b2.shortfall));
                    break;
                case 4:
                    result = Double.compare(number(b1.shortfallPer), number(b2.shortfallPer));
                    break;
                case 5:
                    // A dateTime that LogsKSE.sdfMessage cannot parse throws, and the catch below
                    // then treats the pair as equal.
                    Date d1 = LogsKSE.sdfMessage.parse(b1.dateTime);
                    Date d2 = LogsKSE.sdfMessage.parse(b2.dateTime);
                    result = d1.compareTo(d2);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            // A null field or an unparsable date gives 0, and a column index outside 0 to 5 also
            // leaves 0, so such rows keep no defined order between them.
            result = 0;
        }
        // A descending sort flips the sign of the ascending result, so each column needs only one
        // comparison.
        return sortAsc ? result : -result;
    }

    /**
     * Commas and '%' are removed before parsing, so "1,234.5%" gives 1234.5. Null or non-numeric
     * text gives 0 and so sorts as a zero value.
     */
    private static double number(String s) {
        try {
            return Double.parseDouble(s.replaceAll("\\,", "").replace("%", "").trim());
        } catch (Exception ex) {
            return 0;
        }
    }
}
