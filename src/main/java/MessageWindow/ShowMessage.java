/*
 * Renders the selected row of a message list as HTML in a non-modal dialog and lets the user step
 * through that list. Each public constructor runs the private one to build the window, stores the
 * owning tab where there is one, and then calls showCurrent, which shows the dialog. showCurrent
 * fills the body from whichever bean the row carries, marks it read, and tells the owning tab so
 * its list can update. move finds the current row's position again on every step, so the list
 * handed in is the one navigated. Closing removes the window from LogsTC.showMessageWidow.
 */
package MessageWindow;

import Beans.Announcement;

import TallaTro.Mediator;

import common.gui.util.AppConfig;
import common.gui.util.Util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import kse.gui.bean.MarginCallBean;

import Utilities.LogsTC;

/**
 * Window showing one message in full: a news, house or board meeting message, a margin call or an
 * announcement. Previous / Next walk through the rows of the list it was opened from; the
 * constructors show it.
 */
public class ShowMessage extends JDialog {

    /** True while the announcement shown comes from a search result window. */
    public static boolean isAnnouncementsSearchOpen = false;
    /**
     * The list the window was opened from; its order decides what Previous and Next show.
     */
    private final Vector<MessageDisplay> rows;
    /**
     * The row on screen; it is looked up in rows by indexOf each time, so it must be an element of
     * that list for navigation to work.
     */
    private MessageDisplay current;
    /**
     * Full count shown after "of"; it can exceed rows.size() when only part of a larger result is
     * loaded.
     */
    private final int total;
    private MyTab myTab;
    private AnnouncementTab announcementTab;
    private AnnouncementLiveTab announcementLiveTab;
    private AnnouncementScripDetail announcementScripDetail;
    private final JEditorPane editorPane = new JEditorPane();
    private final JLabel lblCount = new JLabel(" ");
    private final JButton btnPrevious = new JButton("Previous");
    private final JButton btnNext = new JButton("Next");

    /**
     * myTab is assigned before showCurrent runs because showCurrent calls myTab.setReadunRead to
     * mark the message read in its tab.
     */
    public ShowMessage(MyTab myTab, Frame parent, Message message, String type, MessageDisplay display, Vector<MessageDisplay> rows) {
        this(parent, display, rows, rows.size(), typeTitle(type));
        this.myTab = myTab;
        showCurrent();
    }

    public ShowMessage(BoardMeetingTab boardMeetingTab, Frame parent, Message message, String type, MessageDisplay display, Vector<MessageDisplay> rows) {
        this(parent, display, rows, rows.size(), "Board Meeting");
        showCurrent();
    }

    public ShowMessage(Frame parent, MarginCallBean margin, MessageDisplay display, Vector<MessageDisplay> rows) {
        this(parent, display, rows, rows.size(), "Margin Call");
        showCurrent();
    }

    /**
     * Stores the announcement tab before showCurrent so that tab gets the read update.
     */
    public ShowMessage(AnnouncementTab announcementTab, Frame parent, Announcement announcement, MessageDisplay display, Vector<MessageDisplay> rows, int total) {
        this(parent, display, rows, total, "Announcement");
        this.announcementTab = announcementTab;
        showCurrent();
    }

    public ShowMessage(AnnouncementScripDetail announcementScripDetail, Frame parent, Announcement announcement, MessageDisplay display, Vector<MessageDisplay> rows, int total) {
        this(parent, display, rows, total, "Announcement");
        this.announcementScripDetail = announcementScripDetail;
        showCurrent();
    }

    public ShowMessage(Frame parent, AnnouncementScripDetail announcementScripDetail, Announcement announcement, MessageDisplay display, Vector<MessageDisplay> rows, int total) {
        // Only reorders the arguments; the delegated constructor stores the scrip detail owner and
        // shows the window.
        this(announcementScripDetail, parent, announcement, display, rows, total);
    }

    public ShowMessage(Frame parent, AnnouncementTab announcementTab, Announcement announcement, MessageDisplay display, Vector<MessageDisplay> rows, int total) {
        this(announcementTab, parent, announcement, display, rows, total);
    }

    public ShowMessage(Frame parent, AnnouncementLiveTab announcementLiveTab, Announcement announcement, MessageDisplay display, Vector<MessageDisplay> rows, int total) {
        this(parent, display, rows, total, "Announcement");
        this.announcementLiveTab = announcementLiveTab;
        showCurrent();
    }

    /**
     * Builds the window without showing it, so each public constructor can store its owner before
     * showCurrent marks the row read.
     */
    private ShowMessage(Frame parent, MessageDisplay display, Vector<MessageDisplay> rows, int total, String title) {
        super(parent, false);
        this.rows = rows;
        this.current = display;
        this.total = total;
        setTitle(AppConfig.companyName + " - " + title);
        editorPane.setEditable(false);
        editorPane.setContentType("text/html");
        editorPane.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    // Only ACTIVATED (click) events open a link. When the href does not parse as a
                    // URL, getURL is null and the raw href text from getDescription is passed
                    // instead.
                    Mediator.getInstance().openURLinOSBrowser(e.getURL() != null ? e.getURL().toString() : e.getDescription());
                }
            }
        });
        btnPrevious.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                move(-1);
            }
        });
        btnNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                move(1);
            }
        });
        JButton btnClose = new JButton("Close");
        btnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(lblCount);
        pnlButtons.add(btnPrevious);
        pnlButtons.add(btnNext);
        pnlButtons.add(btnClose);
        JScrollPane scroll = new JScrollPane(editorPane);
        scroll.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // Takes this window out of LogsTC.showMessageWidow once it has been disposed; the
                // null check covers the case where that holder was never set.
                if (LogsTC.showMessageWidow != null) {
                    LogsTC.showMessageWidow.remove(ShowMessage.this);
                }
            }
        });
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(520, 380);
        // Centers on the parent frame; with a null parent Swing centers on the screen.
        setLocationRelativeTo(parent);
    }

    /**
     * Maps the two known type codes, ignoring case, to readable titles; any other type string is
     * used as the title unchanged.
     */
    private static String typeTitle(String type) {
        if ("HOUSE_MESSAGE".equalsIgnoreCase(type)) {
            return "House Message";
        } else if ("BOARD_MEETING".equalsIgnoreCase(type)) {
            return "Board Meeting";
        }
        return type;
    }

    /**
     * Works from the current row's index. For example, with 5 rows and the current row at index 4,
     * Next gives 5, which fails the bound, so nothing changes. If current is missing, indexOf
     * gives -1, so Next jumps to row 0 and Previous does nothing.
     */
    private void move(int step) {
        int i = rows.indexOf(current) + step;
        if (i >= 0 && i < rows.size()) {
            current = rows.get(i);
            showCurrent();
        }
    }

    private void showCurrent() {
        // The dialog is non-modal, so setVisible returns at once and the body is filled right
        // after.
        if (!isVisible()) {
            setVisible(true);
        }
        // An index of -1 (row not in the list) disables both buttons and blanks the counter.
        int i = rows.indexOf(current);
        btnPrevious.setEnabled(i > 0);
        btnNext.setEnabled(i >= 0 && i < rows.size() - 1);
        // The counter shows the 1-based position against the larger of total and the loaded rows.
        // For example, index 3 with total 250 and 50 rows gives "4 of 250", after
        // Util.format0digit formatting.
        lblCount.setText(i >= 0 ? Util.format0digit((i + 1) + "") + " of " + Util.format0digit(Math.max(total, rows.size()) + "") : " ");
        StringBuilder html = new StringBuilder("<html><body style='font-family:Tahoma; font-size:11pt'>");
        if (current.message != null) {
            Message m = current.message;
            // Marks the bean read before rendering; only a message opened from a MyTab also
            // updates that tab.
            m.isRead = true;
            if (myTab != null) {
                myTab.setReadunRead(m);
            }
            html.append("<b>").append(m.subject.value).append("</b>");
            // The description goes in parentheses after the subject only when it is not blank.
            if (m.description.value.trim().length() > 0) {
                html.append(" (").append(m.description.value).append(")");
            }
            html.append("<br><font size='2' color='#666666'>").append(m.dateTime.value).append("</font><hr>")
                    .append(m.detail.value.replace("\n", "<br>"));
        } else if (current.margin != null) {
            MarginCallBean mc = current.margin;
            // A margin call is only flagged read here; no tab is told.
            mc.isRead = true;
            html.append("<b>Margin Call: ").append(mc.account).append(" - ").append(mc.name).append("</b><br><font size='2' color='#666666'>")
                    .append(mc.dateTime).append("</font><hr>")
                    .append("Call: ").append(mc.call).append("<br>Shortfall: ").append(mc.shortfall)
                    .append("<br>Shortfall %: ").append(mc.shortfallPer);
        } else if (current.announcement != null) {
            Announcement a = current.announcement;
            a.isRead = true;
            // Only one owner is notified, in this order of precedence: list tab, live tab, scrip
            // detail.
            if (announcementTab != null) {
                announcementTab.setReadunRead(a);
            } else if (announcementLiveTab != null) {
                announcementLiveTab.setReadunRead(a);
            } else if (announcementScripDetail != null) {
                announcementScripDetail.setReadunRead(a);
            }
            html.append("<b>").append(a.company).append(" (").append(a.scrip).append(")</b><br><font size='2' color='#666666'>")
                    .append(a.dateTime).append("</font><hr><table>");
            row(html, "Financial Year Ending", a.FYE);
            row(html, "Period", a.period);
            row(html, "Profit / Loss before tax", a.PLBeforeTax);
            row(html, "Profit / Loss after tax", a.PLAfterTax);
            row(html, "EPS", a.EPS);
            row(html, "Dividend", a.divedend);
            row(html, "Bonus", a.bonus);
            row(html, "Right", a.right);
            row(html, "Discount", a.discount);
            row(html, "Premium", a.premium);
            row(html, "AGM", a.AGM);
            // Uses the book closure text when it has any; otherwise joins the start and end dates
            // with " - ".
            row(html, "Book Closure", a.bookClosure.length() > 0 ? a.bookClosure : (a.bookClosureStartDate + " - " + a.bookClosureEndDate));
            html.append("</table>");
            // Attached file text is added below the table only when it is not blank.
            if (a.fileData.trim().length() > 0) {
                html.append("<hr>").append(a.fileData.replace("\n", "<br>"));
            }
            if (a.hyperLink.trim().length() > 0) {
                // The link is rendered as an anchor, so a click reaches the hyperlink listener set
                // up in the constructor.
                html.append("<br><a href='").append(a.hyperLink).append("'>").append(a.hyperLink).append("</a>");
            }
        }
        html.append("</body></html>");
        editorPane.setText(html.toString());
        // Resets the scroll to the top for each new message; otherwise the view could stay at the
        // previous message's position.
        editorPane.setCaretPosition(0);
        // Brings the window above others each time a row is shown, including when stepping through
        // rows.
        toFront();
    }

    /**
     * Adds a table row only for a value that is non-null, not blank and not just "-", so empty
     * announcement fields leave no line.
     */
    private static void row(StringBuilder html, String title, String value) {
        if (value != null && value.trim().length() > 0 && !value.trim().equals("-")) {
            html.append("<tr><td><b>").append(title).append("</b></td><td>").append(value).append("</td></tr>");
        }
    }
}
