/*
 * Shows how long the user has been logged in, as HH:MM:SS, refreshed every second by a Swing timer
 * that each constructor starts. Each tick takes the gap between MyTime's current time and its
 * login time and splits it into hours, minutes and seconds. These are zero-padded into the static
 * fields shared by all instances, and the text is written to whichever label or text field was
 * given.
 */
package Utilities;

import CustomComponent.MyTime;

import common.gui.util.LogCommon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.Timer;

import kse.util.LogsKSE;

public class LoginStatus implements ActionListener {

    String userName = "";
    int hours;
    int minutes;
    int seconds;
    public static String stHours;
    public static String stMinutes;
    public static String stSeconds;
    JLabel lblDisplay;
    private JTextField lblDisplay2;

    public LoginStatus(JLabel lblDisplay) {
        userName = LogCommon.UserID;
        this.lblDisplay = lblDisplay;
        Timer t = new Timer(1000, this);
        t.start();

    }

    public LoginStatus(JTextField lblDisplay) {
        userName = LogCommon.UserID;
        this.lblDisplay2 = lblDisplay;
        Timer t = new Timer(1000, this);
        t.start();
        // start the timer
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Ticks that arrive before authentication leave the display unchanged.
        if (LogsKSE.isAuthenticated == false) {
            return;
        }
        Date date = MyTime.getInstance().getLoginTime();

        // The int cast applies to the millisecond difference before the division by 1000. For
        // example, 3725000 ms gives 3725 s, which splits into 1 hour, 2 minutes and 5 seconds and
        // displays as 01:02:05.
        int timeInSeconds = (int) (MyTime.getInstance().getTimeInMillis() - date.getTime()) / 1000;
        hours = timeInSeconds / 3600;
        timeInSeconds = timeInSeconds - (hours * 3600);
        minutes = timeInSeconds / 60;
        timeInSeconds = timeInSeconds - (minutes * 60);
        seconds = timeInSeconds;
        String strDateFormat = "HH:mm:ss";
        //create instance of simpledateformat
        SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);

        stHours = hours + "";
        stMinutes = minutes + "";
        stSeconds = seconds + "";

        // Padding handles only single digits, so 100 or more hours shows three hour digits.
        if (stHours.length() == 1) {
            stHours = "0" + stHours;
        }
        if (stMinutes.length() == 1) {
            stMinutes = "0" + stMinutes;
        }
        if (stSeconds.length() == 1) {
            stSeconds = "0" + stSeconds;
        }
        String text = stHours + ":" + stMinutes + ":" + stSeconds + " ";
        if (lblDisplay != null) {
            lblDisplay.setText(text);
        } else if (lblDisplay2 != null) {
            lblDisplay2.setText(text);
        }
    }
}
