package MessageWindow;

import TallaTro.TradeCast;

import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.html.HTMLEditorKit;

import kse.util.LogsKSE;

/**
 * One commodity message as a cell of a PMEX message tab (PMEX_MyTab) or of its search result
 * (ShowSearchResult): the subject, description, date, "n of total" and the start of the detail
 * in HTML, bold while unread, with the blink colour while the tab blinks it. "more..." or a click
 * on the subject opens the whole message and marks it read; the popup marks it read or unread.
 * Read state is stored with the web service updateUserMessages, as MessageDisplay does.
 */
public class PMEX_MessageDisplay extends JPanel implements HyperlinkListener {

    JPopupMenu popupMenu = new JPopupMenu();
    JMenuItem markAsRead = new JMenuItem("Mark As Read");
    JMenuItem markAsUnread = new JMenuItem("Mark As Unread");
    public Message message = null;
    private JTable table;
    public int totalMsg = 0;
    private Color readColor = Color.LIGHT_GRAY;
    private Color blinkColor = Color.YELLOW;
    private String type = "";
    private PMEX_MyTab myTab = null;
    private ShowSearchResult showSearchResult = null;
    private int searchCount;
    private Vector<PMEX_MessageDisplay> rows = null;
    private String find = "";
    /**
     * Static, so only one message dialog is open across all cells. Opening another disposes the
     * previous one.
     */
    private static JDialog showMessage;

    /**
     * A tab row is numbered from the table's current row count when it is built.
     */
    public PMEX_MessageDisplay(PMEX_MyTab myTab, Message m, JTable table, String type, Vector<PMEX_MessageDisplay> rows) {
        this.rows = rows;
        this.myTab = myTab;
        SetValue(m, table, type);
        removeCaretListener();
        setText();
    }

    /**
     * count is the "of" total for a search row. A null find becomes "".
     */
    public PMEX_MessageDisplay(ShowSearchResult sp, Message m, JTable table, String type, int count, Vector<PMEX_MessageDisplay> rows, String find) {
        this.showSearchResult = sp;
        this.searchCount = count;
        this.rows = rows;
        this.find = find == null ? "" : find;
        SetValue(m, table, type);
        setTextSearch(true);
        removeCaretListener();
    }

    /**
     * The caret's document listener is removed so the cell does not scroll while it is painted.
     */
    private void removeCaretListener() {
        AbstractDocument doc = (AbstractDocument) editorPane.getDocument();
        for (DocumentListener documentListener : doc.getDocumentListeners()) {
            // Matched by class name because DefaultCaret's handler class is not public. If the JDK
            // names it differently, nothing is removed.
            if (documentListener.getClass().getName().equals("javax.swing.text.DefaultCaret$Handler")) {
                doc.removeDocumentListener(documentListener);
            }
        }
    }

    private void SetValue(Message m, JTable table, String type) {
        this.table = table;
        this.message = m;
        this.type = type;
        setTotal();
        // HOUSE_MESSAGE rows use the house read colour; every other type uses the news read
        // colour.
        if (type.equalsIgnoreCase("HOUSE_MESSAGE")) {
            readColor = MyColors.houseReadBG;
        } else {
            readColor = MyColors.newsReadBG;
        }
        initComponents();
        this.lblMore.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        this.editorPane.addHyperlinkListener(this);
        setPopupMenu();
    }

    /**
     * The type picks which global count is shown as the "of" total, with unknown types falling
     * back to newsMsgCount. It is re-read on every setTextUpdated.
     */
    private void setTotal() {
        if (type.equalsIgnoreCase("Commodity News")) {
            this.totalMsg = LogsKSE.newsPMEXMsgCount;
        } else if (type.equalsIgnoreCase("HOUSE_MESSAGE")) {
            this.totalMsg = LogsKSE.houseMsgCount;
        } else if (type.equalsIgnoreCase("BOARD_MEETING")) {
            this.totalMsg = LogsKSE.boardMsgCount;
        } else {
            this.totalMsg = LogsKSE.newsMsgCount;
        }
    }

    private void setPopupMenu() {
        // getResource returns null for a missing image, and ImageIcon then throws, so both icons
        // must be on the classpath.
        markAsRead.setIcon(new ImageIcon(getClass().getResource("/Images/markRead.png")));
        markAsRead.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                markAsRead(true);
            }
        });
        markAsUnread.setIcon(new ImageIcon(getClass().getResource("/Images/markUnread.png")));
        markAsUnread.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                markAsRead(false);
            }
        });
        popupMenu.add(markAsRead);
        popupMenu.add(markAsUnread);
    }

    /**
     * Blink step of the tab: true paints the header in the blink colour, false in the read colour.
     */
    public void setColor(boolean status) {
        if (message != null) {
            Color color = status ? blinkColor : readColor;
            // Masking drops the alpha byte before the colour goes into HTML: Color.YELLOW gives
            // "ffff00", LIGHT_GRAY gives "c0c0c0". The blink repaint always uses the tab total and
            // no highlight, even for a search row.
            editorPane.setText(getHtml(Integer.toHexString(color.getRGB() & 0xffffff), !message.isRead, message.msgNo, totalMsg, ""));
        }
    }

    /**
     * Repaints the text after the message's number, read state or the totals changed.
     */
    public void setTextUpdated() {
        setTotal();
        if (message != null) {
            if (find.length() > 0) {
                setTextSearch(false);
            } else {
                showText();
            }
        }
    }

    /**
     * First display in a tab: the message is numbered after the rows already shown.
     */
    private void setText() {
        if (message != null) {
            // The row is numbered before it is added to the table, so with 4 rows already shown it
            // gets 5.
            message.msgNo = table.getRowCount() + 1;
            showText();
        }
    }

    private void showText() {
        String color = Integer.toHexString(readColor.getRGB() & 0xffffff);
        editorPane.setText(getHtml(color, !message.isRead, message.msgNo, totalMsg, ""));
    }

    private void setTextSearch(boolean isNewLine) {
        if (message != null) {
            if (isNewLine) {
                message.msgNo = table.getRowCount() + 1;
            }
            String color = Integer.toHexString(readColor.getRGB() & 0xffffff);
            editorPane.setText(getHtml(color, !message.isRead, message.msgNo, searchCount, find));
        }
    }

    /**
     * The HTML of the cell; unread messages have a bold detail, and search results have the
     * searched text highlighted.
     */
    private String getHtml(String color, boolean isUnread, int no, int total, String findText) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        // The detail div is clipped at 38px; "more..." or the subject link opens the full text.
        sb.append("<table border=0px CELLPADDING='-1' width='100%' height='100px'>");
        sb.append("<tr COLOR='#373737' BGColor='#").append(color).append("'>");
        sb.append("<td width='92%' style='margin:2px; padding-left:2px;'>");
        sb.append("<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'><b>");
        // The empty href turns the subject into a hyperlink, whose activation reaches
        // hyperlinkUpdate and opens the dialog.
        sb.append("<a href='' style='color:#373737; text-decoration:none'>").append(MessageDisplay.HightLight(message.subject.value.trim(), findText));
        if (message.description.value.trim().length() > 0) {
            sb.append(" (").append(MessageDisplay.HightLight(message.description.value.trim(), findText)).append(")");
        }
        sb.append("</a></b></font></td>");
        sb.append("<td width='8%' nowrap='nowrap' color='#000000' valign=top style='text-align:right; padding-top:3px; padding-right:3px;'>");
        sb.append("<font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >").append(message.dateTime.value.trim()).append(" | ")
                .append(Util.format0digit(no + "")).append(" of ").append(Util.format0digit(total + "")).append("</font></td>");
        sb.append("</tr>");
        sb.append("<tr >");
        sb.append("<td colspan=2 style=' margin:2px; padding-left:2px; padding-top:2px;'>");
        sb.append("<div style='overflow:hidden; height:38px;'>");
        sb.append("<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>");
        if (isUnread) {
            sb.append("<b>").append(MessageDisplay.HightLight(message.detail.value.trim(), findText)).append("</b>");
        } else {
            sb.append(MessageDisplay.HightLight(message.detail.value.trim(), findText));
        }
        sb.append("</font></div></td>");
        sb.append("</tr>");
        sb.append("</table>");
        sb.append("</html>");
        return sb.toString();
    }

    /**
     * The local flag and text change first, and the server update runs in the background. Then the
     * owning tab is told, with a search result's tab taking precedence over myTab.
     */
    private void markAsRead(boolean isRead) {
        if (message != null) {
            message.isRead = isRead;
            setTextUpdated();
            setRead(isRead, message.id.value);
            if (showSearchResult != null && showSearchResult.myTabPMEX != null) {
                showSearchResult.myTabPMEX.setReadunRead(message);
            } else if (myTab != null) {
                myTab.setReadunRead(message);
            }
            if (table != null) {
                table.repaint();
            }
        }
    }

    /**
     * Opens the whole message in a dialog (one at a time) and marks it read.
     */
    private void showPopup() {
        if (message == null) {
            return;
        }
        // The message is marked read before the dialog opens, even if building the dialog fails
        // afterwards.
        markAsRead(true);
        if (showMessage != null) {
            showMessage.dispose();
        }
        JEditorPane pane = new JEditorPane();
        pane.setEditorKit(new HTMLEditorKit());
        pane.setEditable(false);
        StringBuilder sb = new StringBuilder();
        sb.append("<html><body style='font-family: Tahoma; font-size:11pt'>");
        sb.append("<b>").append(message.subject.value.trim()).append("</b>");
        if (message.description.value.trim().length() > 0) {
            sb.append(" (").append(message.description.value.trim()).append(")");
        }
        sb.append("<br><font size='-1'>").append(message.dateTime.value.trim()).append("</font><hr>");
        sb.append(message.detail.value.trim());
        sb.append("</body></html>");
        pane.setText(sb.toString());
        pane.setCaretPosition(0);
        // Non-modal, titled with the message type, and owned by the main frame.
        showMessage = new JDialog(TradeCast.getInstance().frame, type, false);
        showMessage.getContentPane().setLayout(new BorderLayout());
        showMessage.getContentPane().add(new JScrollPane(pane), BorderLayout.CENTER);
        showMessage.setSize(500, 350);
        showMessage.setLocationRelativeTo(TradeCast.getInstance().frame);
        showMessage.setVisible(true);
    }

    /**
     * A failed update is only printed; the local read state stays as already changed. message.type
     * is read when the thread runs.
     */
    private void setRead(final boolean status, final String id) {
        new Thread("PMEX_MessageDisplay setRead") {
            public void run() {
                try {
                    WebService.getInstance().getPort().updateUserMessages(LogCommon.UserID, message.type.value, id, status);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            showPopup();
        }
    }

    private void editorPaneMousePressed(MouseEvent evt) {
        // Any press, right-click included, stops the tab's blink. Search rows have no myTab and
        // skip this.
        if (myTab != null && message != null) {
            myTab.stopBlink(message.id.value);
        }
        if (SwingUtilities.isRightMouseButton(evt) && message != null) {
            // Only the item that would change the state is enabled.
            markAsRead.setEnabled(!message.isRead);
            markAsUnread.setEnabled(message.isRead);
            popupMenu.show(editorPane, evt.getX(), evt.getY());
        }
    }

    private void initComponents() {
        editorPane = new JEditorPane();
        editorPane.setContentType("text/html");
        editorPane.setEditorKit(new HTMLEditorKit());
        lblMore = new JLabel();
        this.setBackground(new Color(255, 255, 255));
        editorPane.setEditable(false);
        editorPane.setMaximumSize(new Dimension(500, 200));
        editorPane.setMinimumSize(new Dimension(106, 200));
        editorPane.setName("editorPane"); // NOI18N
        editorPane.setPreferredSize(new Dimension(500, 200));
        editorPane.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                editorPaneMousePressed(evt);
            }
        });

        lblMore.setForeground(new Color(153, 153, 153));
        lblMore.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblMore.setText("more... ");
        lblMore.setName("lblMore"); // NOI18N
        lblMore.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                lblMore.setForeground(MyColors.tabPaneselectedForeground);
            }

            public void mouseExited(MouseEvent evt) {
                lblMore.setForeground(new Color(153, 153, 153));
            }

            public void mousePressed(MouseEvent evt) {
                showPopup();
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(editorPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lblMore, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addComponent(editorPane, GroupLayout.PREFERRED_SIZE, 15, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(lblMore))
        );
    }

    public JEditorPane editorPane;
    private JLabel lblMore;
}
