/*
 * Keeps an application clock offset from the local system clock by the difference to a reference
 * time, which DateUtils.getAtomicTime() supplies when an instance is built. Every current-time
 * method adds that fixed offset to the local clock at the moment of the call. The login time is
 * latched on the first getLoginTime call and reused after that. The string methods prefix the text
 * of AppConfig.TimeZone and format in the JVM's default time zone. Cal itself serves only getYear,
 * GetCalenderInstance and the 500 ms step in actionPerformed.
 */
package CustomComponent;

import Utilities.DateUtils;

import common.gui.util.AppConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import kse.util.LogsKSE;

public class MyTime implements ActionListener {
    /**
     * Created lazily by getInstance. The public constructor can still make separate instances,
     * each with its own offset.
     */
    static MyTime instance = null;

    Date LoginTime = null;
    GregorianCalendar Cal;
    GregorianCalendar LocalCal;
    long TimeDiff = 0;
    public MyTime() {
        Cal = DateUtils.getAtomicTime();
        LocalCal = (GregorianCalendar) Calendar.getInstance();
        // offset between the reference time and the local clock
        TimeDiff = Cal.getTimeInMillis() - LocalCal.getTimeInMillis();
    }

    public static MyTime getInstance() { 
        if (instance == null) {
            instance = new MyTime();
        }
        return instance;
    }

    /**
     * Reads the year from the calendar fetched at construction, not from the adjusted current
     * time.
     */
    public String getYear() {
        return (Cal.get(Calendar.YEAR) + "");
    }

    private Date getTimeCal() {
        // Example: a reference of 10:00:05 and a local reading of 10:00:00 at start give TimeDiff
        // = 5000. A later local reading of 10:30:00 then yields 10:30:05. A negative offset works
        // the same way when the local clock runs ahead.
        return new Date(Calendar.getInstance().getTimeInMillis() + TimeDiff);
    }

    public long getTimeInMillis() {
        return Calendar.getInstance().getTimeInMillis() + TimeDiff;
    }

    /**
     * Latched on the first call, so every later login-time string shows the same instant.
     */
    public Date getLoginTime() {
        if (LoginTime == null) {
            LoginTime = getTimeCal();
        }
        return LoginTime;
    }

    public String getFormatedLoginTime() {
        String strDateFormat = "HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);

        return AppConfig.TimeZone + " " + sdf.format(getLoginTime());
    }

    public String getLoginDateAndTime() {
        String strDateFormat1 = "HH:mm:ss";
        String strDateFormat2 = "MMM dd, yyyy";
        SimpleDateFormat sdf1 = new SimpleDateFormat(strDateFormat1);
        SimpleDateFormat sdf2 = new SimpleDateFormat(strDateFormat2);

        return AppConfig.TimeZone + " " + sdf1.format(getLoginTime()) + " " + sdf2.format(getLoginTime());
    }

    public String getTime() {
        String strDateFormat = "HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
        return AppConfig.TimeZone + " " + sdf.format(getTimeCal());
    }

    public String getDateAndTime() {
        String strDateFormat1 = "HH:mm:ss";
        String strDateFormat2 = "MMM dd, yyyy";
        SimpleDateFormat sdf1 = new SimpleDateFormat(strDateFormat1);
        SimpleDateFormat sdf2 = new SimpleDateFormat(strDateFormat2);

        return AppConfig.TimeZone + " " + sdf1.format(getTimeCal()) + " " + sdf2.format(getTimeCal());
    }

    public String getDateAndTimeOnly(Date date) {
        return LogsKSE.sdfMessage.format(date);
    }

    public String getDate() {
        String strDateFormat2 = "MMM dd, yyyy";
        SimpleDateFormat sdf2 = new SimpleDateFormat(strDateFormat2);
        return sdf2.format(getTimeCal());
    }

    public Date getDate2() {
        return getTimeCal();
    }

    public String getCurrentDateAndTime() {
        return LogsKSE.sdfMessage.format(getTimeCal());
    }

    public GregorianCalendar GetCalenderInstance() {
        return Cal;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Adds 500 to the millisecond field, and a lenient calendar carries the overflow into
        // seconds. Only Cal moves, so getTimeInMillis and the formatted current times are
        // unaffected.
        Cal.set(Calendar.MILLISECOND, (Cal.get(Calendar.MILLISECOND) + 500));
    }

    public String getTimeAndDateForReport() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss | MMM dd, yyyy");
        return formatter.format(getTimeCal());
    }
}
