/*
 * Saves per-user settings to disk with Java object serialization and loads them back: the
 * message-window list, price alerts, ticker parameters and the detail-quote map. Every file sits
 * in one folder built from the documents root, the house name and the user ID. Each write creates
 * that folder and file if needed, replaces the file's content with one serialized object, and
 * prints and swallows any IOException. Each read returns null when the file is absent. The
 * message-window file name carries the date from the Mediator's clock, so a read finds only a list
 * written under the same date string.
 */
package MessageWindow;

import Beans.MessageWindowBean;

import TallaTro.Mediator;

import RalviNia.DQEnum;

import Ticker.TickerParameters;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.Util;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReadWrite {

    /**
     * These paths are built once, when the instance is constructed, from the static config values
     * at that moment. Later changes to AppConfig or LogCommon are not seen by an existing
     * instance.
     */
    final String folderName = AppConfig.userDocuments + Util.FileSeparator
            + AppConfig.houseName + Util.FileSeparator + LogCommon.UserID;
    final String fileName = AppConfig.userDocuments + Util.FileSeparator
            + AppConfig.houseName + Util.FileSeparator + LogCommon.UserID
            + Util.FileSeparator + "PriceAlerts.cat";
    /**
     * Only a base name. write and ReadMessageWindow append " - ", the current date string and
     * ".cat", so each distinct date string gets its own file.
     */
    private final String messageWindowfileName = AppConfig.userDocuments + Util.FileSeparator
            + AppConfig.houseName + Util.FileSeparator + LogCommon.UserID
            + Util.FileSeparator + "MessageWindow";
    final String tickerfileName = AppConfig.userDocuments + Util.FileSeparator
            + AppConfig.houseName + Util.FileSeparator + LogCommon.UserID
            + Util.FileSeparator + "TickerNew.cat";
    final String DQfileName = AppConfig.userDocuments + Util.FileSeparator
            + AppConfig.houseName + Util.FileSeparator + LogCommon.UserID
            + Util.FileSeparator + "DetailQuote.cat";

    public ReadWrite() {
    }

    public void write(CopyOnWriteArrayList<MessageWindowBean> messageWindows) {
        FileOutputStream fileOut = null;
        ObjectOutputStream objectOut = null;
        try {
            // The date is read at call time. A write and a later read only meet in the same file
            // if getDate returns the same string for both calls.
            File file = new File(messageWindowfileName + " - " + Mediator.getInstance().myTime.getDate() +".cat");

            // The folder is created first because createNewFile throws an IOException when the
            // parent directory is missing. That exception would end the write before anything is
            // saved.
            if (!file.exists()) {
                File folder = new File(folderName);
                folder.mkdirs();
                file.setReadable(true);
                file.setWritable(true);
                file.createNewFile();
            }

            // Opening a FileOutputStream on an existing file truncates it, so the file always
            // holds only the latest list, never an appended history.
            fileOut = new FileOutputStream(file);
            objectOut = new ObjectOutputStream(fileOut);
            objectOut.writeObject(messageWindows);
            objectOut.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (fileOut != null) {
                    fileOut.close();
                }
                if (objectOut != null) {
                    objectOut.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Saves price alerts, not the displays themselves. Read later returns them as a raw Vector.
     */
    public void write(Vector<PriceDisplay> displays) {
        FileOutputStream fileOut  = null;
        ObjectOutputStream objectOut = null;
        try {
            File file = new File(fileName);

            if (!file.exists()) {
                File folder = new File(folderName);
                folder.mkdirs();
                file.setReadable(true);
                file.setWritable(true);
                file.createNewFile();
            }

            // Only each display's priceAlert field is kept, in display order, and a null alert is
            // stored as a null element. For example, three displays give a three-element vector.
            Vector<PriceAlert> vv = new Vector<PriceAlert>();
            for (int i = 0; i < displays.size(); i++) {
                PriceAlert p = displays.elementAt(i).priceAlert;
                vv.addElement(p);
            }

            fileOut = new FileOutputStream(file);
            objectOut = new ObjectOutputStream(fileOut);
            objectOut.writeObject(vv);
            objectOut.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (fileOut != null) {
                    fileOut.close();
                }
                if (objectOut != null) {
                    objectOut.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stores the whole table as one object in TickerNew.cat. ReadTickers casts it back to the same
     * key and value types.
     */
    public void write(Hashtable<String, TickerParameters> tickers) {
        FileOutputStream fileOut = null;
        ObjectOutputStream objectOut = null;
        try {
            File file = new File(tickerfileName);

            if (!file.exists()) {
                File folder = new File(folderName);
                folder.mkdirs();
                file.setReadable(true);
                file.setWritable(true);
                file.createNewFile();
            }

            fileOut = new FileOutputStream(file);
            objectOut = new ObjectOutputStream(fileOut);
            objectOut.writeObject(tickers);
            objectOut.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (fileOut != null) {
                    fileOut.close();
                }
                if (objectOut != null) {
                    objectOut.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Detail-quote settings are keyed by Dimension, which is Serializable, so the whole Hashtable
     * is written as one object to DetailQuote.cat.
     */
    public void writeDQ(Hashtable<Dimension, DQEnum> details) {
        FileOutputStream fileOut = null;
        ObjectOutputStream objectOut = null;
        try {
            File file = new File(DQfileName);

            if (!file.exists()) {
                File folder = new File(folderName);
                folder.mkdirs();
                file.setReadable(true);
                file.setWritable(true);
                file.createNewFile();
            }

            fileOut = new FileOutputStream(file);
            objectOut = new ObjectOutputStream(fileOut);
            objectOut.writeObject(details);
            objectOut.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (fileOut != null) {
                    fileOut.close();
                }
                if (objectOut != null) {
                    objectOut.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Loads the price-alert vector written by write(Vector). A missing file or an IOException
     * gives null. A ClassNotFoundException is not caught here and passes to the caller.
     */
    public Vector Read() throws ClassNotFoundException {
        Vector result = null;
        ObjectInputStream objectIn = null;
        FileInputStream fileIn = null;
        File file = null;
        try {
            file = new File(fileName);
            if (file.exists()) {
                fileIn = new FileInputStream(file);
                objectIn = new ObjectInputStream(fileIn);
                // The cast is not checked against element types. A file holding some other object
                // type throws a ClassCastException, which this method does not catch.
                result = (Vector) objectIn.readObject();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (fileIn != null) {
                    fileIn.close();
                }
                if (objectIn != null) {
                    objectIn.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Unlike Read and ReadTickers, this catches every Exception. Class-not-found errors, cast
     * errors and I/O errors all give a printed trace and a null result instead of an exception.
     */
    public CopyOnWriteArrayList<MessageWindowBean> ReadMessageWindow() {
        CopyOnWriteArrayList<MessageWindowBean> result = null;
        ObjectInputStream objectIn = null;
        FileInputStream fileIn = null;
        File file = null;
        try {
            // The date must match the one used by the matching write(CopyOnWriteArrayList) call.
            // Otherwise file.exists is false and the method returns null, even if lists from other
            // dates are on disk.
            file = new File(messageWindowfileName + " - " + Mediator.getInstance().myTime.getDate() + ".cat");
            if (file.exists()) {
                fileIn = new FileInputStream(file);
                objectIn = new ObjectInputStream(fileIn);
                result = (CopyOnWriteArrayList<MessageWindowBean>) objectIn.readObject();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (fileIn != null) {
                    fileIn.close();
                }
                if (objectIn != null) {
                    objectIn.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Returns null for a missing file or an IOException. A ClassNotFoundException propagates, so
     * callers must handle both a null table and that exception.
     */
    public Hashtable<String, TickerParameters> ReadTickers() throws ClassNotFoundException {
        Hashtable<String, TickerParameters> result = null;
        ObjectInputStream objectIn = null;
        FileInputStream fileIn = null;
        File file = null;
        try {
            file = new File(tickerfileName);
            if (file.exists()) {
                fileIn = new FileInputStream(file);
                objectIn = new ObjectInputStream(fileIn);
                // This unchecked cast compiles with a warning. Generic types are erased, so a
                // mismatch in key or value types only shows up later, when entries are used.
                result = (Hashtable<String, TickerParameters>) objectIn.readObject();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (fileIn != null) {
                    fileIn.close();
                }
                if (objectIn != null) {
                    objectIn.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Like ReadMessageWindow, this catches every Exception, so a corrupt or incompatible
     * DetailQuote.cat yields null rather than an exception.
     */
    public Hashtable<Dimension, DQEnum> ReadDQ() {
        Hashtable<Dimension, DQEnum> result = null;
        ObjectInputStream objectIn = null;
        FileInputStream fileIn = null;
        File file = null;
        try {
            file = new File(DQfileName);
            if (file.exists()) {
                fileIn = new FileInputStream(file);
                objectIn = new ObjectInputStream(fileIn);
                result = (Hashtable<Dimension, DQEnum>) objectIn.readObject();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (fileIn != null) {
                    fileIn.close();
                }
                if (objectIn != null) {
                    objectIn.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // A null result means there is no usable saved map, either because the file is missing or
        // because reading it failed. Callers cannot tell these two cases apart from the return
        // value.
        return result;
    }
}
