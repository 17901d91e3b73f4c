/*
 * Lists one scrip's board meetings as a headerless single-column table of MessageDisplay rows,
 * drawn and edited by a single MessageRender. getAllMessagesScrip fetches the compressed reply on
 * a worker thread and unzips it. On the event thread, fill parses the records with
 * BoardMeetingTab's parser, numbers them, and sizes the container to show at most three rows. The
 * volatile scrip field lets a late reply for an earlier request be dropped.
 */
package MessageWindow;

import Screener.TestPanel;

import TallaTro.Mediator;

import Utilities.CompressManager;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.services.WebService;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * The board meetings of one scrip, in the scrip detail window (Screener.ScriptDetails). Same rows
 * as BoardMeetingTab; the container is resized to the rows found.
 */
public class BoardMeetingScripDetail extends JPanel {

    /** Rows shown now; MessageDisplay shows "n of totalMessage". */
    public int totalMessage = 0;
    /**
     * Passed to each MessageDisplay as it is built.
     */
    private final String type;
    private final TestPanel container;
    private final Vector<MessageDisplay> rows = new Vector<MessageDisplay>();
    /**
     * The model wraps the rows vector, and the constructor binds it to one column with an empty
     * title.
     */
    private final DisplayModel model = new DisplayModel(rows, true);
    private final MessageRender messageRender = new MessageRender();
    private final JTable table = new JTable();
    /** The scrip last asked for; a reply for any other scrip is dropped. */
    private volatile String scrip;

    public BoardMeetingScripDetail(String type, TestPanel container) {
        this.type = type;
        this.container = container;
        Vector<String> columns = new Vector<String>();
        columns.add("");
        model.setDataVector(rows, columns);
        table.setModel(model);
        table.setDefaultRenderer(Object.class, messageRender);
        // The same MessageRender draws and edits column 0, so rows stay interactive.
        table.getColumnModel().getColumn(0).setCellEditor(messageRender);
        table.setTableHeader(null);
        // Row height is fixed at 90, and fill uses it to size the container.
        table.setRowHeight(90);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setLayout(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /**
     * A record too short for the parser throws ArrayIndexOutOfBoundsException. fill catches it and
     * skips that record.
     */
    public Message parse(String[] columnVal) throws ArrayIndexOutOfBoundsException {
        return BoardMeetingTab.parseBoardMeeting(columnVal);
    }

    public void callSort(Vector<MessageDisplay> rows_, int index, boolean ascSec) {
        Collections.sort(rows_, new BoardMeetingComparator(index, ascSec));
    }

    /**
     * Reloads the board meetings of one scrip (not in PMEX mode).
     */
    public void getAllMessagesScrip(final String scrip) {
        // In PMEX mode nothing is requested, and both the rows and the last scrip stay as they
        // were.
        if (AppConfig.loginMode == LoginMode.PMEX) {
            return;
        }
        // The scrip is set before the thread starts, so the check on the event thread compares
        // against the latest request. If "ABC" and then "XYZ" are asked for, a late "ABC" reply is
        // dropped.
        this.scrip = scrip;
        new Thread("BoardMeetingScripDetail " + scrip) {
            public void run() {
                String result = null;
                try {
                    // The search is sent with "OnlyScrip" plus the scrip and the type
                    // "BOARD_MEETING". If the call or the unzip fails, result stays null and fill
                    // shows no rows.
                    result = CompressManager.unzipStringFromBytes(WebService.getInstance().getPort()
                            .userMessagesSearch(null, null, "OnlyScrip" + scrip, "BOARD_MEETING", LogCommon.UserID));
                } catch (Exception ex) {
                    Mediator.getInstance().PrintLog(ex, "BoardMeetingScripDetail");
                }
                final String reply = result;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (scrip.equals(BoardMeetingScripDetail.this.scrip)) {
                            fill(reply);
                        }
                    }
                });
            }
        }.start();
    }

    private void fill(String msg) {
        // Any edit in progress is cancelled before the rows are cleared, so the editor is not left
        // on a removed row.
        if (table.getCellEditor() != null) {
            table.getCellEditor().cancelCellEditing();
        }
        rows.clear();
        // A null reply, or "No Record(s) found" in any case, gives an empty list.
        if (msg != null && !msg.equalsIgnoreCase("No Record(s) found")) {
            for (String record : msg.split("\\|", -1)) {
                if (record.indexOf(";") < 0) {
                    continue;
                }
                try {
                    Message m = parse(record.split("\\;", -1));
                    m.isBlink = false;
                    rows.add(new MessageDisplay(this, m, table, type, rows, null));
                } catch (ArrayIndexOutOfBoundsException ex) {
                }
            }
        }
        // totalMessage is set before the display text is built, so each row can show "n of total".
        totalMessage = rows.size();
        for (int i = 0; i < rows.size(); i++) {
            // Numbers count down. With three rows, the first gets 3 and the last gets 1.
            rows.get(i).message.msgNo = rows.size() - i;
            rows.get(i).setBoardMeetingText(false);
        }
        table.addNotify();
        table.repaint();
        // Height is min(rows, 3) × row height + 4. Five rows at 90 give 274, and no rows give 22.
        // The width is left to the layout.
        container.setPreferredSize(new Dimension(0, rows.size() > 0 ? Math.min(rows.size(), 3) * table.getRowHeight() + 4 : 22));
        container.revalidate();
    }
}
