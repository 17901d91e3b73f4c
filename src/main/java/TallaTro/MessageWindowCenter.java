package TallaTro;

import Beans.Announcement;

import MessageWindow.AnnouncementLiveTab;
import MessageWindow.AnnouncementTab;
import MessageWindow.BoardMeetingTab;
import MessageWindow.MarginCallTab;
import MessageWindow.MsgWin;
import MessageWindow.MyTab;
import MessageWindow.PMEX_MyTab;
import MessageWindow.PriceAlertTab;
import MessageWindow.RSSTab;

import java.awt.Color;

import java.util.ArrayList;

import javax.swing.event.HyperlinkEvent;

/**
 * Single place through which every part of the program writes to the message window and reaches
 * its tabs. The message window (MsgWin) and its tabs register themselves here when they are built;
 * lines written before the message window exists are kept and shown once it registers.
 *
 * A line is "type<>text": the type before "<>" picks the extra table ("Order", "Exc" or none),
 * see MsgWin.AddNewMessageToMsgWindow.
 */
public class MessageWindowCenter {

    private static MessageWindowCenter instance = null;

    public MsgWin msgwin = null;
    public MyTab newsTab = null;
    public PMEX_MyTab newsTabPMEX = null;
    public MyTab houseTab = null;
    public BoardMeetingTab boardMeetingTab = null;
    public AnnouncementTab announcementTab = null;
    public AnnouncementLiveTab announcementLiveTab = null;
    public MarginCallTab marginCallTab = null;
    public RSSTab rssTab = null;
    /** Set by the price alert tab itself when it is built. */
    public PriceAlertTab priceAlertTab = null;

    /** Lines written before the message window registered: {text, foreground, background}. */
    private final ArrayList<Object[]> pending = new ArrayList<Object[]>();

    private static final Color DEFAULT_FG = Color.BLACK;
    private static final Color DEFAULT_BG = Color.WHITE;

    private MessageWindowCenter() {
    }

    /**
     * Created on first use; synchronized so that two threads calling at once still share one
     * instance.
     */
    public static synchronized MessageWindowCenter getInstance() {
        if (instance == null) {
            instance = new MessageWindowCenter();
        }
        return instance;
    }

    /**
     * Registers the message window. MsgWin registers itself before it has built its tables, so the
     * lines written before it existed are shown a moment later, on the event thread.
     */
    public void setMsgWin(MsgWin msgwin) {
        // Set under the queue lock so that a writer checking msgwin at the same moment either
        // queues its line or sees the window, never half of each.
        synchronized (pending) {
            this.msgwin = msgwin;
        }
        // Passing null sends later lines back to the queue, and nothing shows them until a window
        // registers again.
        if (msgwin != null) {
            // A one-shot Swing timer fires once on the event thread, after a second, which gives
            // MsgWin time to build its tables.
            javax.swing.Timer flush = new javax.swing.Timer(1000, new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    flushPending();
                }
            });
            flush.setRepeats(false);
            flush.start();
        }
    }

    private void flushPending() {
        ArrayList<Object[]> lines;
        synchronized (pending) {
            // The queue is copied and emptied under the lock, and the lines are written outside
            // it, so writers are not held up while the window draws.
            lines = new ArrayList<Object[]>(pending);
            pending.clear();
        }
        for (Object[] line : lines) {
            // A line that fails is logged and skipped, so the lines behind it are still shown.
            try {
                msgwin.AddNewMessageToMsgWindow((String) line[0], (Color) line[1], (Color) line[2]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setNewsTab(MyTab newsTab) {
        this.newsTab = newsTab;
    }

    public void setNewsTabPMEX(PMEX_MyTab newsTabPMEX) {
        this.newsTabPMEX = newsTabPMEX;
    }

    public void setHouseTab(MyTab houseTab) {
        this.houseTab = houseTab;
    }

    public void setBoardMeetingTab(BoardMeetingTab boardMeetingTab) {
        this.boardMeetingTab = boardMeetingTab;
    }

    public void setAnnouncementTab(AnnouncementTab announcementTab) {
        this.announcementTab = announcementTab;
    }

    public void setAnnouncementLiveTab(AnnouncementLiveTab announcementLiveTab) {
        this.announcementLiveTab = announcementLiveTab;
    }

    public void setMarginCallTab(MarginCallTab marginCallTab) {
        this.marginCallTab = marginCallTab;
    }

    public void setRSSTab(RSSTab rssTab) {
        this.rssTab = rssTab;
    }

    /**
     * Writes a line in the default colours.
     */
    public void AddMessageInMsgWin(String message) {
        AddMessageInMsgWin(message, DEFAULT_FG, DEFAULT_BG);
    }

    /**
     * Writes a line with the given text (foreground) and row (background) colours.
     */
    public void AddMessageInMsgWin(String message, Color foreground, Color background) {
        if (message == null) {
            return;
        }
        synchronized (pending) {
            // Once lines are waiting, new ones join the queue behind them rather than overtaking
            // them.
            if (msgwin == null || !pending.isEmpty()) {
                pending.add(new Object[]{message, foreground, background});
                return;
            }
        }
        // Written outside the lock, on the caller's thread.
        msgwin.AddNewMessageToMsgWindow(message, foreground, background);
    }

    /**
     * Colours given as HTML hex strings ("#FF9900"): the row colour first, then the text colour.
     * A colour that cannot be read falls back to the default.
     */
    public void AddMessageInMsgWin(String message, String background, String foreground) {
        // The parameters come background first, but the call below passes foreground first.
        AddMessageInMsgWin(message, toColor(foreground, DEFAULT_FG), toColor(background, DEFAULT_BG));
    }

    private static Color toColor(String hex, Color fallback) {
        try {
            // A null or unreadable string throws here and ends in the fallback.
            return Color.decode(hex.trim());
        } catch (Exception ex) {
            return fallback;
        }
    }

    /**
     * Opens an announcement's web link: in the in-program announcement browser when it is open,
     * otherwise in the operating system's browser.
     */
    public static void openAnnouncementLink(HyperlinkEvent e, Announcement announcement, String link) {
        Mediator mediator = Mediator.getInstance();
        // A null or blank link does nothing.
        if (link == null || link.trim().length() == 0) {
            return;
        }
        if (mediator.announcementWebBrowserFrame != null && mediator.announcementWebBrowserFrame.isVisible()) {
            mediator.announcementWebBrowserFrame.openURL(link.trim());
            mediator.announcementWebBrowserFrame.toFront();
        } else {
            mediator.openURLinOSBrowser(link.trim());
        }
    }
}
