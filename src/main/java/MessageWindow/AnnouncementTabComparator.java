/*
 * Orders announcement table rows, held as MessageDisplay objects, by one column whose index and
 * direction are fixed in the constructor. compare picks the announcement field for that column and
 * compares the two values with compareTo, parsing the text to dates first for the date-time
 * column. It then flips the sign for descending order. Column indexes without a case, and a date
 * that fails to parse, give 0, so those pairs count as equal.
 */
package MessageWindow;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

import kse.util.LogsKSE;

public class AnnouncementTabComparator implements Comparator {

    /**
     * Column positions of the announcement table; compare matches the sort column passed to the
     * constructor against these.
     */
    public static final int idIndex = 0;
    public static final int dateTimeIndex = 1;
    public static final int companyIndex = 2;
    public static final int FYEIndex = 3;
    public static final int scripIndex = 4;
    public static final int dividendIndex = 5;
    public static final int PLBeforeTaxIndex = 6;
    public static final int PLAfterTaxIndex = 7;
    public static final int EPSIndex = 8;
    public static final int AGMIndex = 9;
    public static final int bookClosureIndex = 10;
    public static final int manualEntryIndex = 11;
    public static final int miscIndex = 12;
    public static final int fileDataIndex = 13;
    public static final int isBlinkIndex = 14;
    public static final int isReadIndex = 15;
    public static final int isHyperLink = 16;


    public static final String period = "Period";
    public static final String bookClosureStartDate = "Book Closure Start Date";
    public static final String bookClosureEndDate = "Book Closure End Date";
    public static final String divedend = "Divedend";
    public static final String bonus = "Bonus";
    public static final String right = "Right";
    public static final String discount = "Discount";
    public static final String premium = "Premium";

    /**
     * Index of the column to sort by; it is fixed for the life of this comparator, so sorting by
     * another column needs a new instance.
     */
    protected int m_sortCol;
    /**
     * True for ascending order; when false, compare negates each result, so 1 becomes -1 and the
     * larger value sorts first.
     */
    protected boolean m_sortAsc;

    public AnnouncementTabComparator(int sortCol, boolean sortAsc) {
        m_sortCol = sortCol;
        m_sortAsc = sortAsc;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int result=0;
        try
        {
            MessageDisplay ann1 = null;
            MessageDisplay ann2 = null;

            if (o1 instanceof MessageDisplay || o2 instanceof MessageDisplay) {
                ann1 = (MessageDisplay) o1;
                ann2 = (MessageDisplay) o2;
            }

            switch (m_sortCol) {

                case idIndex: {
                    result = (ann1.announcement.id.compareTo(ann2.announcement.id));
                    break;
                }
                case dateTimeIndex: {
                    // Date-time values are text, so they are parsed with the shared message format
                    // and rows order by time rather than by character order.
                    Date d1 = LogsKSE.sdfMessage.parse(ann1.announcement.dateTime);
                    Date d2 = LogsKSE.sdfMessage.parse(ann2.announcement.dateTime);
                    result = (d1.compareTo(d2));
                    break;
                }
                case companyIndex: {
                    result = (ann1.announcement.company.compareTo(ann2.announcement.company));
                    break;
                }
                case FYEIndex: {
                    result = (ann1.announcement.FYE.compareTo(ann2.announcement.FYE));
                    break;
                }
                case scripIndex: {
                    result = (ann1.announcement.scrip.compareTo(ann2.announcement.scrip));
                    break;
                }
                case dividendIndex: {
                    result = (ann1.announcement.divedend.compareTo(ann2.announcement.divedend));
                    break;
                }
                case PLBeforeTaxIndex: {
                    result = (ann1.announcement.PLBeforeTax.compareTo(ann2.announcement.PLBeforeTax));
                    break;
                }
                case PLAfterTaxIndex: {
                    result = (ann1.announcement.PLAfterTax.compareTo(ann2.announcement.PLAfterTax));
                    break;
                }
                case EPSIndex: {
                    result = (ann1.announcement.EPS.compareTo(ann2.announcement.EPS));
                    break;
                }
                case AGMIndex: {
                    result = (ann1.announcement.AGM.compareTo(ann2.announcement.AGM));
                    break;
                }
                case bookClosureIndex: {
                    result = (ann1.announcement.bookClosure.compareTo(ann2.announcement.bookClosure));
                    break;
                }
                // manualEntryIndex, isBlinkIndex, isReadIndex and isHyperLink have no case here,
                // so sorting on them leaves result at 0 and every pair compares equal.
                case miscIndex: {
                    result = (ann1.announcement.misc.compareTo(ann2.announcement.misc));
                    break;
                }
                case fileDataIndex: {
                    result = (ann1.announcement.fileData.compareTo(ann2.announcement.fileData));
                    break;
                }
            }
            // The negation runs after the switch, so it covers every column, and a result of 0
            // stays 0.
            if (!m_sortAsc)
                result = -result;

        } catch (ParseException ex) {
            // A parse failure lands here before result is set, so compare returns the starting 0
            // and the pair ties.
            ex.printStackTrace();
        }
        return result;
    }
}
