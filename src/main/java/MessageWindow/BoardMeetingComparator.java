/*
 * Orders board-meeting rows, held as MessageDisplay objects, by one column and direction set at
 * construction. compare casts the rows only when both are MessageDisplay and compares the message
 * value for the chosen column. It negates that result for descending order.
 */
package MessageWindow;

import Utilities.LogsTC;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

public class BoardMeetingComparator implements Comparator {

    protected int m_sortCol;
    protected boolean m_sortAsc;
    public static final int idIndex = 0;
    public static final int dateTimeIndex = 1;
    public static final int typeIndex = 2;
    public static final int scripIndex = 3;
    public static final int detailIndex = 4;
    public static final int companyNameIndex = 5;
    public static final int isBlinkIndex = 6;
    public static final int isReadIndex = 7;

    public BoardMeetingComparator(int sortCol, boolean sortAsc) {
        m_sortCol = sortCol;
        m_sortAsc = sortAsc;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int result = 0;
        try {
            MessageDisplay s1 = null;
            MessageDisplay s2 = null;

            if (o1 instanceof MessageDisplay && o2 instanceof MessageDisplay) {
                s1 = (MessageDisplay) o1;
                s2 = (MessageDisplay) o2;
            }

            // Only the date-time, script, detail and company name columns have cases; any other
            // index leaves result at 0, so every pair ties.
            switch (m_sortCol) {

                case dateTimeIndex: {
                    // The date-time text is parsed with the board-meeting date format so rows
                    // order by time; a parse failure returns 0, so the pair ties.
                    Date d1 = LogsTC.boardMeetingDateFormat.parse(s1.message.dateTime.value);
                    Date d2 = LogsTC.boardMeetingDateFormat.parse(s2.message.dateTime.value);
                    result = (d1.compareTo(d2));
                    break;
                }
                case scripIndex: {
                    // The script column is ordered by the message subject, and the company name
                    // column below by the message description.
                    result = (s1.message.subject.value.compareTo(s2.message.subject.value));
                    break;
                }
                case detailIndex: {
                    result = (s1.message.detail.value.compareTo(s2.message.detail.value));
                    break;
                }
                case companyNameIndex: {
                    result = (s1.message.description.value.compareTo(s2.message.description.value));
                    break;
                }
            }
            if (!m_sortAsc) {
                result = -result;
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
