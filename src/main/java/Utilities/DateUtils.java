/*
 * Supplies the application's notion of the current time. When a server timestamp string has been
 * recorded in LogsKSE, it is parsed and advanced by the measured round-trip delay; otherwise the
 * local clock is used. getAtomicTime is the public entry and delegates to the private resolver. A
 * separate private check compares the current hour in the Asia/Karachi zone with UTC.
 */
package Utilities;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import kse.util.LogsKSE;

public final class DateUtils {

    public static final String ATOMICTIME_SERVER = "http://129.6.15.28:13";
    public static GregorianCalendar GMTTime = null;

    public DateUtils() {
    }

    public final static GregorianCalendar getAtomicTime() {
        return GetTimeAfterException();
    }

    /**
     * Parses LogsKSE.ServerTime with the pattern below (month name, day, year, 24-hour time with
     * milliseconds), using the JVM's default locale and time zone.
     */
    private static GregorianCalendar GetTimeAfterException() {
        if (LogsKSE.ServerTime.length() > 0) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss.SSS");
                Date dt = sdf.parse(LogsKSE.ServerTime);

                GregorianCalendar calendar = new GregorianCalendar();
                calendar.setTime(dt);

                // Adding the delay to the millisecond field relies on the lenient calendar
                // carrying the overflow: 900 ms plus an elapsed 250 gives 1150, which is stored as
                // one more second and 150 ms.
                calendar.set(Calendar.MILLISECOND, calendar.get(Calendar.MILLISECOND) + (int) LogsKSE.ElapsedTimeToGetServerTime);
                return calendar;
            } catch (Exception ex) {
                ex.printStackTrace();
                return new GregorianCalendar();
            }
        } else {
            GregorianCalendar calendar = new GregorianCalendar();
            Date dt = new Date(System.currentTimeMillis());
            calendar.setTime(dt);

            calendar.set(Calendar.MILLISECOND, calendar.get(Calendar.MILLISECOND));

            return calendar;
        }
    }

    /**
     * Returns true only when the Karachi hour minus the UTC hour exceeds 5. For example, 16 minus
     * 10 gives 6 and true, while 15 minus 10 gives 5 and false. Across midnight the difference
     * goes negative (02 minus 21 is -19), which also yields false, as does any exception.
     */
    private static boolean CheckDif() {
        try {
            String strDateFormat = "HH";
            SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Karachi"));
            GregorianCalendar Pstcal = new GregorianCalendar();
            String PK_H = sdf.format(Pstcal.getTime());
            sdf = new SimpleDateFormat(strDateFormat);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));//GMT
            GregorianCalendar GMTcal = new GregorianCalendar();
            String GMT_H = sdf.format(GMTcal.getTime());
            if (Integer.parseInt(PK_H) - Integer.parseInt(GMT_H) <= 5) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

    }

public static void main(String args[]) throws IOException {
    String strDateFormat = "EEE, MMM dd, yyyy HH:mm:ss";
    new SimpleDateFormat(strDateFormat);
}
}
