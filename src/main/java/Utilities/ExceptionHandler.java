/*
 * Records uncaught exceptions by appending a timestamp line and the stack trace to a per-day text
 * file. The file sits under the user's documents folder, in folders named for the house and the
 * logged-in user ID. registerExceptionHandler installs one instance as the JVM default handler and
 * also names the class for the AWT event thread. Each uncaught exception is passed to handle on a
 * newly started thread.
 */
package Utilities;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    public void uncaughtException(Thread t, final Throwable e) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handle(e);
            }
        }).start();
    }

    /**
     * Synchronized so that two threads failing at once append whole entries one after the other to
     * the same day's file. Any Throwable raised while writing is swallowed, so logging cannot
     * raise a second failure.
     */
    public synchronized void handle(Throwable throwable) {
        try {

            String filename = AppConfig.userDocuments + Util.FileSeparator + AppConfig.houseName + Util.FileSeparator + LogCommon.UserID;

            //create the string of the date format for the name of the file
            String strDateFormat = "MMM dd yyyy";
            //create instance of simpledateformat
            SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);

            System.out.println(filename);
            File f = new File(filename);
            f.mkdirs();
            filename = filename + Util.FileSeparator + sdf.format(new Date()) + " UncaughtException.txt";

            PrintWriter pw = new PrintWriter(new FileOutputStream(filename, true));
            Date dNow = new Date();
            SimpleDateFormat ft = new SimpleDateFormat("E yyyy.MM.dd 'at' hh:mm:ss a zzz");
            pw.write(ft.format(dNow));
            pw.write(Util.LineSeparator);
            throwable.printStackTrace(pw);
            pw.flush();
            pw.close();
        } catch (Throwable e) {
        }
    }

    public static void registerExceptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());
        // This property names a class whose no-argument constructor and public handle(Throwable)
        // method the AWT event thread of older JDKs looks up by reflection, which is why handle is
        // public and takes one Throwable.
        System.setProperty("sun.awt.exception.handler", ExceptionHandler.class.getName());
    }
}
