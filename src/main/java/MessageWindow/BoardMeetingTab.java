/*
 * Keeps every board meeting message in allRows and shows only the subset matching the selected
 * tree node in rows, which backs the single-column table. Replies arrive as "|"-separated records
 * of ";"-separated fields, either from the stored-message web call or from a live push. Both paths
 * go through the synchronized addAllData, which parses each record, merges by id, rebuilds the
 * date tree and reapplies the current filter. The tree and the visible rows are changed on the
 * Swing event thread, while parsing and merging may run on background threads. The shared LogsKSE
 * counters follow the size of allRows after each add or delete.
 */
package MessageWindow;

import TallaTro.Mediator;

import Utilities.CompressManager;
import Utilities.LogsTC;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import login.LoginServer;

import org.jdesktop.swingx.JXCollapsiblePane;

/**
 * The Board Meetings tab of the message window. Rows are BOARD_MEETING messages
 * (id;dateTime;type;scrip;detail;companyName;blink;read, see BoardMeetingComparator); the
 * meeting date is shown in LogsTC.boardMeetingDateFormat. The BoardMeetingHolder tree on the left
 * groups the dates (Today, Current Week, Last Week, Next Week, Later) and filters the rows. A live
 * meeting raises a desktop alert (LogCommon.DesktopAlert_NewsHouseBoard).
 */
public class BoardMeetingTab extends JPanel {

    /** Rows of the last search (MessageDisplay shows "n of totalMessage" for search rows). */
    public static int totalMessage = 0;
    /**
     * Created in the constructor and placed inside collapsiblePane, which starts collapsed; the
     * Search button toggles it open and shut.
     */
    public SearchPanel searchPanel = null;
    private final String type;
    /**
     * Every row received, whatever the filter; find, deleteRow and buildTree all work on this
     * list.
     */
    private final Vector<MessageDisplay> allRows = new Vector<MessageDisplay>();
    /**
     * The rows of the selected tree node, in allRows order; the table model reads this vector
     * directly, so it is only refilled inside addFilterRow's event-thread step.
     */
    private final Vector<MessageDisplay> rows = new Vector<MessageDisplay>();
    private final DisplayModel model = new DisplayModel(rows, true);
    private final MessageRender messageRender = new MessageRender();
    private final Mediator mediator = Mediator.getInstance();
    private final LanguageCentre languageCentre = new LanguageCentre();
    private final JTable table = new JTable();
    private final JLabel lblCount = new JLabel(" ");
    private final BoardMeetingHolder holder;
    private final JXCollapsiblePane collapsiblePane = new JXCollapsiblePane();
    /**
     * The last tree node text passed to addFilterRow; it starts at the root title so all rows
     * show, and it is reapplied after each add or delete.
     */
    private String filter = BoardMeetingHolder.treeTitle;

    public BoardMeetingTab(String type) {
        this.type = type;
        Vector<String> columns = new Vector<String>();
        // One empty-named column: each row is a whole MessageDisplay drawn and edited by
        // messageRender, which is why the header is removed below.
        columns.add("");
        model.setDataVector(rows, columns);
        table.setModel(model);
        table.setDefaultRenderer(Object.class, messageRender);
        table.getColumnModel().getColumn(0).setCellEditor(messageRender);
        table.setTableHeader(null);
        table.setRowHeight(90);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        searchPanel = new SearchPanel((ShowSearchResult) null, this, "BOARD_MEETING");
        collapsiblePane.add(searchPanel);
        collapsiblePane.setCollapsed(true);
        holder = new BoardMeetingHolder(this);

        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        JButton btnSearch = new JButton("Search");
        btnSearch.setName("BoardMeetingTab -> btnSearch"); // NOI18N
        btnSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                collapsiblePane.setCollapsed(!collapsiblePane.isCollapsed());
            }
        });
        toolBar.add(btnSearch);
        toolBar.add(javax.swing.Box.createHorizontalGlue());
        toolBar.add(lblCount);

        JPanel pnlMessages = new JPanel(new BorderLayout());
        pnlMessages.add(collapsiblePane, BorderLayout.NORTH);
        pnlMessages.add(new JScrollPane(table), BorderLayout.CENTER);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, holder, pnlMessages);
        split.setDividerLocation(180);
        split.setBorder(null);
        setLayout(new BorderLayout());
        add(toolBar, BorderLayout.NORTH);
        add(split, BorderLayout.CENTER);
    }

    /**
     * Board meeting row → Message; the date is re-formatted to LogsTC.boardMeetingDateFormat.
     * Fields 0–5 are required.
     */
    public Message parse(String[] columnVal) throws ArrayIndexOutOfBoundsException {
        return parseBoardMeeting(columnVal);
    }

    /**
     * The incoming timestamp is read as "yyyy-MM-dd HH:mm:ss.S"; text that does not match is kept
     * as sent, so such a row still shows, but group puts it in Later and buildTree leaves it out
     * of the tree. Fewer than six fields throws ArrayIndexOutOfBoundsException to the caller.
     * Fields 6 and 7 are optional and count as true for "1" or any casing of "true"; "0" or a
     * missing field gives false.
     */
    static Message parseBoardMeeting(String[] columnVal) throws ArrayIndexOutOfBoundsException {
        Message m = new Message();
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").parse(columnVal[1]);
            m.dateTime.value = LogsTC.boardMeetingDateFormat.format(date);
        } catch (Exception ex) {
            m.dateTime.value = columnVal[1];
        }
        m.id.value = columnVal[0];
        m.type.value = columnVal[2];
        m.subject.value = columnVal[3];
        m.detail.value = columnVal[4];
        m.description.value = columnVal[5];
        m.isBlink = columnVal.length > 6 && (columnVal[6].equals("1") || Boolean.parseBoolean(columnVal[6]));
        m.isRead = columnVal.length > 7 && (columnVal[7].equals("1") || Boolean.parseBoolean(columnVal[7]));
        return m;
    }

    /**
     * Adds (or replaces by id) the rows of a "|"-separated reply.
     */
    private synchronized void addAllData(String msg, boolean isBlink) {
        ArrayList<Message> added = new ArrayList<Message>();
        // Ends any open cell edit first, so the editor is not left holding a row whose message is
        // about to be replaced or moved.
        if (table.getCellEditor() != null) {
            table.getCellEditor().cancelCellEditing();
        }
        // The -1 limit keeps empty trailing records; those, any record without ";", and any with
        // fewer than six fields are skipped.
        for (String record : msg.split("\\|", -1)) {
            if (record.indexOf(";") < 0) {
                continue;
            }
            Message m;
            try {
                m = parse(record.split("\\;", -1));
            } catch (ArrayIndexOutOfBoundsException ex) {
                continue;
            }
            // Ids match without regard to case; a repeated id swaps in the new message but keeps
            // the old msgNo, so the row keeps its place and raises no alert.
            boolean replaced = false;
            for (MessageDisplay md : allRows) {
                if (md.message.id.value.equalsIgnoreCase(m.id.value)) {
                    m.msgNo = md.message.msgNo;
                    md.message = m;
                    replaced = true;
                    break;
                }
            }
            if (!replaced) {
                MessageDisplay display = new MessageDisplay(this, m, table, type, rows, null);
                // New rows go to the top when LogCommon.isTop is set, otherwise to the bottom.
                allRows.add(LogCommon.isTop ? 0 : allRows.size(), display);
                LogsKSE.boardMsgCount2 = allRows.size();
                // Only new rows from a live push are counted for the alert; the stored-message
                // load passes false.
                if (isBlink) {
                    added.add(m);
                }
            }
        }
        LogsKSE.boardMsgCount = allRows.size();
        LogsKSE.boardMsgCount2 = allRows.size();
        // buildTree posts the tree rebuild, and addFilterRow then refreshes the visible rows from
        // the merged allRows.
        buildTree();
        addFilterRow(filter);
        // With one new meeting, the toaster text is its scrip; with two or more it reads, e.g., "3
        // New Messages!".
        if (added.size() > 0 && LogCommon.DesktopAlert_NewsHouseBoard && mediator.toasterManager != null) {
            String title = languageCentre.getValue(LanguageConstant.BoardMeeting);
            mediator.toasterManager.showToaster(mediator.toasterManager, title,
                    added.size() == 1 ? added.get(0).subject.value : added.size() + " New Messages!", title);
        }
    }

    /**
     * Linear, case-insensitive search of allRows by id; returns null when the id is absent.
     */
    private MessageDisplay find(String id) {
        for (MessageDisplay md : allRows) {
            if (md.message.id.value.equalsIgnoreCase(id)) {
                return md;
            }
        }
        return null;
    }

    /**
     * The row was clicked: redraws it (board meeting rows do not blink; a new meeting raises a
     * desktop alert instead).
     */
    public void stopBlink(String id) {
        // Unknown ids are ignored.
        MessageDisplay md = find(id);
        if (md != null) {
            md.setBoardMeetingText(false);
            tableDataChange();
        }
    }

    /**
     * Shows the rows of one tree node: a date (boardMeetingDateFormat), a week group, or the root
     * (all rows).
     */
    public synchronized void addFilterRow(String url) {
        // The root title anywhere in url selects every row; otherwise a row matches when url
        // equals its date text or its week group, ignoring case.
        filter = url;
        final Vector<MessageDisplay> shown = new Vector<MessageDisplay>();
        for (MessageDisplay md : allRows) {
            if (url.indexOf(BoardMeetingHolder.treeTitle) >= 0 || url.equalsIgnoreCase(md.message.dateTime.value)
                    || url.equalsIgnoreCase(group(md.message.dateTime.value))) {
                shown.add(md);
            }
        }
        // Matching rows are collected on the calling thread but copied into rows on the event
        // thread, since the table reads that vector while painting.
        Runnable swap = new Runnable() {
            public void run() {
                rows.clear();
                rows.addAll(shown);
                // Rows are numbered downwards: with three rows shown, the top one gets msgNo 3 and
                // the bottom one 1.
                for (int i = 0; i < rows.size(); i++) {
                    rows.get(i).message.msgNo = rows.size() - i;
                    rows.get(i).setBoardMeetingText(false);
                }
                lblCount.setText(Util.format0digit(rows.size() + "") + " Record(s)  ");
                tableDataChange();
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            swap.run();
        } else {
            SwingUtilities.invokeLater(swap);
        }
    }

    /**
     * The week group a meeting date falls in.
     */
    private static String group(String dateText) {
        // Counts whole days from the start of the current week (midnight on the locale's first
        // weekday) to the meeting. Division truncates toward zero: 9 days after gives 9, so Next
        // Week; 3 days before gives -3, so Last Week; 10 days before gives -10, so Earlier. A date
        // that does not parse falls into Later.
        try {
            Calendar date = Calendar.getInstance();
            date.setTime(LogsTC.boardMeetingDateFormat.parse(dateText));
            Calendar weekStart = Calendar.getInstance();
            weekStart.set(Calendar.HOUR_OF_DAY, 0);
            weekStart.set(Calendar.MINUTE, 0);
            weekStart.set(Calendar.SECOND, 0);
            weekStart.set(Calendar.MILLISECOND, 0);
            weekStart.set(Calendar.DAY_OF_WEEK, weekStart.getFirstDayOfWeek());
            long days = (date.getTimeInMillis() - weekStart.getTimeInMillis()) / (24L * 3600 * 1000);
            if (date.before(weekStart)) {
                return days >= -7 ? "Last Week" : "Earlier";
            } else if (days < 7) {
                return "Current Week";
            } else if (days < 14) {
                return "Next Week";
            }
            return "Later";
        } catch (Exception ex) {
            return "Later";
        }
    }

    /**
     * Rebuilds the date tree: Today, then the week groups with their dates.
     */
    private void buildTree() {
        // Maps each group name to its distinct dates; rows whose date text does not parse are left
        // out of the tree but stay in allRows.
        final TreeMap<String, ArrayList<Date>> groups = new TreeMap<String, ArrayList<Date>>();
        for (MessageDisplay md : allRows) {
            try {
                Date d = LogsTC.boardMeetingDateFormat.parse(md.message.dateTime.value);
                String g = group(md.message.dateTime.value);
                if (!groups.containsKey(g)) {
                    groups.put(g, new ArrayList<Date>());
                }
                if (!groups.get(g).contains(d)) {
                    groups.get(g).add(d);
                }
            } catch (Exception ex) {
            }
        }
        // The grouping is computed on the calling thread, but the tree nodes are touched only on
        // the event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                DefaultMutableTreeNode root = holder.root;
                root.removeAllChildren();
                // Today is always added, even with no rows; the groups follow in this fixed order,
                // each only when it has dates, and each group's dates are sorted ascending.
                root.add(new DefaultMutableTreeNode("Today"));
                for (String g : new String[]{"Current Week", "Next Week", "Later", "Last Week", "Earlier"}) {
                    if (groups.containsKey(g)) {
                        DefaultMutableTreeNode node = new DefaultMutableTreeNode(g);
                        Collections.sort(groups.get(g));
                        for (Date d : groups.get(g)) {
                            node.add(new DefaultMutableTreeNode(LogsTC.boardMeetingDateFormat.format(d)));
                        }
                        root.add(node);
                    }
                }
                ((DefaultTreeModel) holder.tree.getModel()).reload();
                holder.expandAll();
            }
        });
    }

    /**
     * addNotify makes the JTable reattach and pick up rows that changed behind the model; the call
     * runs on the event thread, either directly or posted there.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            table.addNotify();
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    table.addNotify();
                    table.repaint();
                }
            });
        }
    }

    /**
     * Sorts the given vector in place and does not refresh the table.
     */
    public void callSort(Vector<MessageDisplay> rows_, int index, boolean ascSec) {
        Collections.sort(rows_, new BoardMeetingComparator(index, ascSec));
    }

    /**
     * The same bookkeeping as addAllData follows the removal: counters, tree and current filter
     * are refreshed. Unknown ids change nothing.
     */
    public synchronized void deleteRow(String id) {
        MessageDisplay md = find(id);
        if (md != null) {
            allRows.remove(md);
            LogsKSE.boardMsgCount = allRows.size();
            LogsKSE.boardMsgCount2 = allRows.size();
            buildTree();
            addFilterRow(filter);
        }
    }

    /**
     * Loads the stored board meetings of the last LogCommon.tabMessageDays days (not in PMEX mode).
     */
    public void getAllMessages() {
        // PMEX logins never load stored board meetings.
        if (AppConfig.loginMode == LoginMode.PMEX) {
            return;
        }
        // The web call runs on its own thread; the reply is unzipped and merged without an alert,
        // and any failure is only logged.
        new Thread("BoardMeetingTab getAllMessages") {
            public void run() {
                try {
                    LoginServer port = WebService.getInstance().getPort();
                    String result = CompressManager.unzipStringFromBytes(port.getUserMessages("BOARD_MEETING", LogCommon.UserID, null, LogCommon.tabMessageDays));
                    if (result != null) {
                        addAllData(result, false);
                    }
                } catch (Exception ex) {
                    mediator.PrintLog(ex, "BoardMeetingTab getAllMessages");
                }
            }
        }.start();
    }

    /**
     * A live board meeting: msgID holds the rows themselves, "==" standing for "|"; "ALL" adds
     * nothing. New rows blink.
     */
    public void getAllMessages(final String msgType, final String msgID, final int i) {
        // "ALL" in any casing adds nothing.
        if (msgID.equalsIgnoreCase("ALL")) {
            return;
        }
        new Thread("BoardMeetingTab live") {
            public void run() {
                // Every "==" becomes a record separator, e.g. "a;b==c;d" becomes "a;b|c;d"; new
                // rows from this push raise the desktop alert.
                addAllData(msgID.replaceAll("\\==", "|"), true);
            }
        }.start();
    }
}
