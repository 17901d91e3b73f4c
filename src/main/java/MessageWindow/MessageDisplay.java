/*
 * Renders one row of a message list as an HTML panel: a news, board-meeting or house message, an
 * RSS feed item, a margin call or a company announcement. Each constructor stores exactly one of
 * the message, feed, margin or announcement fields, plus the tab or search window that owns the
 * row. It then builds the editor pane through initComponents and renders HTML whose header shows a
 * date, a row number and a total count. Clicking the subject link, clicking the "more..." label or
 * choosing a right-click item marks the item read, rewrites the HTML and sends the read state to
 * the web service on a background thread. showPopup then opens one detail window per category,
 * held in static fields that all rows share.
 */
package MessageWindow;

import Beans.Announcement;

import TallaTro.Mediator;
import TallaTro.MessageWindowCenter;
import TallaTro.TradeCast;

import Utilities.LogsTC;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.MyColors;
import common.gui.util.Util;
import common.services.WebService;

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
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.html.HTMLEditorKit;

import kse.gui.bean.MarginCallBean;
import kse.util.LogsKSE;

import languages.LanguageConstant;

/**
 * A JPanel with a non-editable HTML JEditorPane above a "more..." label. It also listens for
 * hyperlink activation in that pane, so the links built into the rendered HTML drive navigation.
 */
public class MessageDisplay extends JPanel implements HyperlinkListener {

	/**
	 * Right-click menu. Only the two mark items are added to it, by setPopupMenu or
	 * setPopupMenuForAnnouncements.
	 */
	JPopupMenu popupMenu = new JPopupMenu();
	JMenuItem selectAll = new JMenuItem("Select All");
	JMenuItem copy = new JMenuItem("Copy");
	JMenuItem markAsRead = new JMenuItem("Mark As Read");
	JMenuItem markAsUnread = new JMenuItem("Mark As Unread");
	/**
	 * Payload for news, board-meeting and house rows, set through SetValue. It is null for feed,
	 * margin and announcement rows, which is why most renderers check it first.
	 */
	public Message message = null;
	public RSSMessage feed = null;
	private JTable table;
	/**
	 * Denominator of the "n of total" counter for message and feed rows, copied from the shared
	 * LogsKSE counters when the row is built or refreshed.
	 */
	public int totalMsg = 0;
	/**
	 * Header background for message rows, replaced by the per-type color in SetValue. Read and
	 * unread renderings both use it; unread ones differ only by a bold body.
	 */
	private Color readColor = Color.LIGHT_GRAY;
	/**
	 * setColor substitutes this yellow while a message row blinks. The margin and feed renderers
	 * reach the same yellow through blinkColor.YELLOW.
	 */
	private Color blinkColor = Color.YELLOW;
	/**
	 * Feed header colors, replaced by the MyColors values in the feed constructor. The unread
	 * color is used only by the two renderers that take an explicit position and total.
	 */
	private Color RSSreadColor = Color.BLUE;
	private Color RSSunReadColor = Color.CYAN;
	private Color RSSblinkColor = Color.YELLOW;
	/**
	 * Category string supplied by the caller. SetValue, setTextUpdated and showPopup compare it
	 * case-insensitively, so "Board_Meetings" and "BOARD_MEETING" are separate categories with
	 * separate counters.
	 */
	String type = "";
	/**
	 * Owners of this row. The constructor used decides which of these is non-null, and
	 * editorPaneMousePressed, showPopup, markAsRead and markAsUnread branch on them.
	 */
	private ShowSearchResult showSearchResult = null;
	private ShowSearchResultScripDetail showSearchResultScripDetail = null;
	/**
	 * Total hits of the current search. Search renderings show it as the denominator instead of
	 * totalMsg.
	 */
	private int searchCount;
	public MarginCallBean margin;
	public Announcement announcement;
	/**
	 * The owning list's rows, handed to each ShowMessage window this row opens.
	 */
	private Vector<MessageDisplay> rows = null;
	/**
	 * Search text highlighted in every field. An empty string marks a normal, non-search row;
	 * showPopup, setTextUpdated, markAsRead and markAsUnread branch on that.
	 */
	private String find = "";
	private MyTab myTab = null;
	private ShowAnnouncementSearchResult showAnnouncementSearchResult;
	private ShowAnnouncementScripDetailSearchResult showAnnouncementScripDetailSearchResult;
	private AnnouncementScripDetail announcementScripDetail;
	private AnnouncementTab announcementTab;
	private AnnouncementLiveTab announcementLiveTab;
	/**
	 * Announcement denominator passed in by the constructors and reused when markAsRead and
	 * markAsUnread redraw the row.
	 */
	private int totalMessage;
	private MarginCallTab marginCallTab;
	/**
	 * Static detail-window slots shared by every instance. Opening a new item disposes the window
	 * already held in its slot, so each slot keeps only the latest window. News and commodity news
	 * share newsShowMessage.
	 */
	private static ShowMessage newsShowMessage;
	private static ShowMessage boardShowMessage;
	private static ShowMessage houseShowMessage;
	private static ShowMessage announcementShowMessage;
	private static ShowMessage marginShowMessage;
	private BoardMeetingTab boardMeetingTab;
	private BoardMeetingScripDetail boardMeetingScripDetail;

	/**
	 * Builds a live message row for a MyTab. SetValue fixes the payload, counters and colors, the
	 * caret handler is detached, and then setText renders the row with a fresh row number.
	 */
	public MessageDisplay(MyTab myTab, Message m, JTable table, String type, Vector<MessageDisplay> rows) {
		this.rows = rows;
		this.myTab = myTab;
		SetValue(m, table, type);
		// Removing the DefaultCaret handler from the document's listeners stops the caret from
		// moving on document inserts, so replacing the HTML leaves the caret where it is. Every
		// constructor runs the same loop; here it runs before the first render.
		AbstractDocument doc = (AbstractDocument) editorPane.getDocument();
		DocumentListener[] listeners = (doc.getDocumentListeners());
		for (DocumentListener documentListener : listeners) {
			if (documentListener.getClass().getName().equals("javax.swing.text.DefaultCaret$Handler")) {
				doc.removeDocumentListener(documentListener);
			}
		}
		setText();
	}

	/**
	 * Search-result row. The count and find text are stored before SetValue so that the first
	 * render through setTextSearch(true) can highlight hits and number the row against
	 * searchCount.
	 */
	public MessageDisplay(ShowSearchResult sp, Message m, JTable table, String type, int count, Vector<MessageDisplay> rows, String find) {
		this.showSearchResult = sp;
		this.searchCount = count;
		this.rows = rows;
		this.find = find;
		SetValue(m, table, type);
		setTextSearch(true);
		AbstractDocument doc = (AbstractDocument) editorPane.getDocument();
		DocumentListener[] listeners = (doc.getDocumentListeners());
		for (DocumentListener documentListener : listeners) {
			if (documentListener.getClass().getName().equals("javax.swing.text.DefaultCaret$Handler")) {
				doc.removeDocumentListener(documentListener);
			}
		}
	}

	/**
	 * Scrip-detail variant of the search row. Rendering and numbering follow the search
	 * constructor above.
	 */
	public MessageDisplay(ShowSearchResultScripDetail sp, Message m, JTable table, String type, int count, Vector<MessageDisplay> rows, String find) {
		this.showSearchResultScripDetail = sp;
		this.searchCount = count;
		this.rows = rows;
		this.find = find;
		SetValue(m, table, type);
		setTextSearch(true);
		AbstractDocument doc = (AbstractDocument) editorPane.getDocument();
		DocumentListener[] listeners = (doc.getDocumentListeners());
		for (DocumentListener documentListener : listeners) {
			if (documentListener.getClass().getName().equals("javax.swing.text.DefaultCaret$Handler")) {
				doc.removeDocumentListener(documentListener);
			}
		}
	}

	/**
	 * Margin-call row. No popup menu is built and the label is hidden, so only hyperlinks inside
	 * the template HTML can open the detail. The first render uses the non-blinking colors.
	 */
	public MessageDisplay(MarginCallTab marginCallTab, MarginCallBean m, JTable table, String type, Vector<MessageDisplay> rows) {
		this.marginCallTab = marginCallTab;
		this.margin = m;
		this.table = table;
		this.rows = rows;
		this.type = type;
		initComponent();

		editorPane.setContentType("text/html");
		this.lblMore.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.editorPane.addHyperlinkListener(this);
		this.lblMore.setVisible(false);
		// Draws from the LogsKSE.MarginCallText template, with margin.msgID and
		// MarginCallTab.TotalMessage as the counter.
		setMarginCallText(false);
		AbstractDocument doc = (AbstractDocument) editorPane.getDocument();
		DocumentListener[] listeners = doc.getDocumentListeners();
		for (DocumentListener documentListener : listeners) {
			if (documentListener.getClass().getName().equals("javax.swing.text.DefaultCaret$Handler")) {
				doc.removeDocumentListener(documentListener);
			}
		}

	}

	/**
	 * Announcement row owned by an AnnouncementTab. find and totalMessage are stored before the
	 * render, because the renderer reads find for highlighting and markAsRead later reuses
	 * totalMessage.
	 */
	public MessageDisplay(ShowAnnouncementSearchResult showAnnouncementSearchResult, AnnouncementTab announcementTab, Announcement m, JTable table, Vector<MessageDisplay> rows, String find, int totalMessage) {
		this.table = table;
		this.announcement = m;
		this.announcementTab = announcementTab;
		this.showAnnouncementSearchResult = showAnnouncementSearchResult;
		this.rows = rows;
		this.find = find;
		this.totalMessage = totalMessage;
		initComponent();

		this.lblMore.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.editorPane.addHyperlinkListener(this);
		AbstractDocument doc = (AbstractDocument) editorPane.getDocument();
		DocumentListener[] listeners = (doc.getDocumentListeners());
		for (DocumentListener documentListener : listeners) {
			if (documentListener.getClass().getName().equals("javax.swing.text.DefaultCaret$Handler")) {
				doc.removeDocumentListener(documentListener);
			}
		}
		// Announcement rows wire only the two mark items.
		setPopupMenuForAnnouncements();
		setAnnouncementText(true, totalMessage);
	}

	/**
	 * Same as the previous constructor but tied to the live announcement tab. showPopup routes
	 * live rows through AnnouncementLiveTab.TotalMessage.
	 */
	public MessageDisplay(ShowAnnouncementSearchResult showAnnouncementSearchResult, AnnouncementLiveTab announcementLiveTab, Announcement m, JTable table, Vector<MessageDisplay> rows, String find, int totalMessage) {
		this.table = table;
		this.announcement = m;
		this.announcementLiveTab = announcementLiveTab;
		this.showAnnouncementSearchResult = showAnnouncementSearchResult;
		this.rows = rows;
		this.find = find;
		this.totalMessage = totalMessage;
		initComponent();

		this.lblMore.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.editorPane.addHyperlinkListener(this);
		AbstractDocument doc = (AbstractDocument) editorPane.getDocument();
		DocumentListener[] listeners = (doc.getDocumentListeners());
		for (DocumentListener documentListener : listeners) {
			if (documentListener.getClass().getName().equals("javax.swing.text.DefaultCaret$Handler")) {
				doc.removeDocumentListener(documentListener);
			}
		}
		setPopupMenuForAnnouncements();
		setAnnouncementText(true, totalMessage);
	}

	/**
	 * Scrip-detail announcement row. It calls initComponents directly, which is exactly what
	 * initComponent does.
	 */
	public MessageDisplay(ShowAnnouncementScripDetailSearchResult showAnnouncementSearchResult, AnnouncementScripDetail announcementTab, Announcement m, JTable table, Vector<MessageDisplay> rows, String find, int totalMessage) {
		this.table = table;
		this.announcement = m;
		this.announcementScripDetail = announcementTab;
		this.showAnnouncementScripDetailSearchResult = showAnnouncementSearchResult;
		this.rows = rows;
		this.find = find;
		this.totalMessage = totalMessage;
		initComponents();

		this.lblMore.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.editorPane.addHyperlinkListener(this);
		AbstractDocument doc = (AbstractDocument) editorPane.getDocument();
		DocumentListener[] listeners = (doc.getDocumentListeners());
		for (DocumentListener documentListener : listeners) {
			if (documentListener.getClass().getName().equals("javax.swing.text.DefaultCaret$Handler")) {
				doc.removeDocumentListener(documentListener);
			}
		}
		setPopupMenuForAnnouncements();
		setAnnouncementText(true, totalMessage);
	}

	/**
	 * Feed row. The total comes from LogsKSE.RSSMsgCount, and the shared RSSTab.RssCounter is
	 * bumped once per row built. The row is rendered before the layout below replaces the one made
	 * in initComponents.
	 */
	public MessageDisplay(RSSMessage m) {
		feed = m;
		this.totalMsg = LogsKSE.RSSMsgCount;
		RSSreadColor = MyColors.RSSReadBG;
		RSSunReadColor = MyColors.RSSUnReadBG;
		initComponent();
		editorPane.setContentType("text/html");
		this.lblMore.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// This label text is longer than "more... ", hence a 93-pixel label width in the layout
		// below instead of 40.
		this.lblMore.setText("open in browser... ");
		this.editorPane.addHyperlinkListener(this);
		// Static counter shared by all feed rows. The renderers print its current value, so a row
		// redrawn later shows the count reached at that moment.
		RSSTab.RssCounter++;
		RSS_setRSSText();
		// A fresh GroupLayout replaces the one set in initComponents; only the label's preferred
		// width differs.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(editorPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblMore, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addComponent(editorPane, GroupLayout.PREFERRED_SIZE, 15, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(lblMore))
		);
		AbstractDocument doc = (AbstractDocument) editorPane.getDocument();
		DocumentListener[] listeners = (doc.getDocumentListeners());
		for (DocumentListener documentListener : listeners) {
			if (documentListener.getClass().getName().equals("javax.swing.text.DefaultCaret$Handler")) {
				doc.removeDocumentListener(documentListener);
			}
		}
	}

	/**
	 * Board-meeting row for a BoardMeetingTab. find is stored before rendering because
	 * setBoardMeetingText picks the total depending on whether find is null.
	 */
	public MessageDisplay(BoardMeetingTab boardMeetingTab, Message m, JTable table, String type, Vector<MessageDisplay> rows, String find) {
		this.rows = rows;
		this.boardMeetingTab = boardMeetingTab;
		this.find = find;
		SetValue(m, table, type);
		setBoardMeetingText(true);
		AbstractDocument doc = (AbstractDocument) editorPane.getDocument();
		DocumentListener[] listeners = (doc.getDocumentListeners());
		for (DocumentListener documentListener : listeners) {
			if (documentListener.getClass().getName().equals("javax.swing.text.DefaultCaret$Handler")) {
				doc.removeDocumentListener(documentListener);
			}
		}
	}

	/**
	 * Scrip-detail board-meeting row. The owner is assigned before SetValue, so for type
	 * "Board_Meetings" SetValue takes totalMsg from boardMeetingScripDetail.totalMessage instead
	 * of LogsKSE.boardMsgCount2.
	 */
	public MessageDisplay(BoardMeetingScripDetail boardMeetingScripDetail, Message m, JTable table, String type, Vector<MessageDisplay> rows, String find) {
		this.rows = rows;
		this.boardMeetingScripDetail = boardMeetingScripDetail;
		this.find = find;
		SetValue(m, table, type);
		setBoardMeetingText(true);
		AbstractDocument doc = (AbstractDocument) editorPane.getDocument();
		DocumentListener[] listeners = (doc.getDocumentListeners());
		for (DocumentListener documentListener : listeners) {
			if (documentListener.getClass().getName().equals("javax.swing.text.DefaultCaret$Handler")) {
				doc.removeDocumentListener(documentListener);
			}
		}
	}

	/**
	 * Stores the payload, table and type, picks the counter and header color for the type, then
	 * builds the components and the popup menu. A type matching none of the five branches keeps
	 * totalMsg at 0 and the light-gray default color.
	 */
	private void SetValue(Message m, JTable table, String type) {
		this.table = table;
		this.message = m;
		this.type = type;

		// Each branch sets the counter and the color together; news and commodity news share the
		// news color.
		if (type.equalsIgnoreCase(LanguageConstant.News)) {
			this.totalMsg = LogsKSE.newsMsgCount;
			readColor = MyColors.newsReadBG;
		} else if (type.equalsIgnoreCase("Commodity News")) {
			this.totalMsg = LogsKSE.newsPMEXMsgCount;
			readColor = MyColors.newsReadBG;
		} else if (type.equalsIgnoreCase("BOARD_MEETING")) {
			this.totalMsg = LogsKSE.boardMsgCount;
			readColor = MyColors.boardReadBG;
		} else if (type.equalsIgnoreCase("HOUSE_MESSAGE")) {
			this.totalMsg = LogsKSE.houseMsgCount;
			readColor = MyColors.houseReadBG;
		} else if (type.equalsIgnoreCase("Board_Meetings")) {
			if (boardMeetingScripDetail != null) {
				this.totalMsg = boardMeetingScripDetail.totalMessage;
			} else {
				this.totalMsg = LogsKSE.boardMsgCount2;
			}
			readColor = MyColors.boardReadBG;
		}

		// The components must exist before anything touches editorPane, and every caller renders
		// only after this returns.
		initComponent();
		editorPane.setContentType("text/html");
		this.lblMore.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.editorPane.addHyperlinkListener(this);
		setPopupMenu();
	}

	private void setPopupMenu() {

		this.markAsRead.setIcon(new ImageIcon(getClass().getResource("/Images/markRead.png")));
		// Listeners are added each time this runs; SetValue runs once per instance, so each item
		// gets exactly one listener.
		markAsRead.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				markAsRead();
			}
		});

		this.markAsUnread.setIcon(new ImageIcon(getClass().getResource("/Images/markUnread.png")));
		markAsUnread.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				markAsUnread();
			}
		});

		selectAll.setIcon(new ImageIcon(getClass().getResource("/Images/paste.png")));
		selectAll.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				editorPane.selectAll();
			}
		});

		copy.setIcon(new ImageIcon(getClass().getResource("/Images/paste.png")));
		copy.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Copies the current selection; editorPaneMousePressed enables this item only when
				// a selection exists.
				Util.setClipboard(editorPane.getSelectedText());
			}
		});
		popupMenu.add(markAsRead);
		popupMenu.add(markAsUnread);
	}

	/**
	 * Redraws a message row for blinking. status true paints the header yellow and false restores
	 * readColor, while the read flag picks the plain read template or the bold-body unread one.
	 * Rows without a message are left unchanged.
	 */
	public void setColor(boolean status) {
		if (message != null) {
			if (status && message.isRead) {
				// Masking with 0xffffff drops the alpha byte before hex conversion. For yellow,
				// 0xFFFFFF00 & 0xffffff is 0xffff00, which gives "ffff00".
				String color = Integer.toHexString(blinkColor.getRGB() & 0xffffff);
				setTextRead(color);
			} else if (status && !message.isRead) {
				String color = Integer.toHexString(blinkColor.getRGB() & 0xffffff);
				setTextUnRead(color);
			} else if (message.isRead) {
				String color = Integer.toHexString(readColor.getRGB() & 0xffffff);
				setTextRead(color);
			} else {
				String color = Integer.toHexString(readColor.getRGB() & 0xffffff);
				setTextUnRead(color);
			}
		}
	}

	/**
	 * First render of a live row. Passing true renumbers the message from the table's current row
	 * count.
	 */
	private void setText() {
		if (message != null) {
			if (message.isRead) {
				setTextRead(true);
			} else {
				setTextUnRead(true);
			}
		}
	}

	/**
	 * Refreshes the counter for the four fixed types from LogsKSE and redraws without renumbering.
	 * Rows with a search text keep the highlighted form and the searchCount denominator. Other
	 * types, including "Board_Meetings", keep their current totalMsg.
	 */
	public void setTextUpdated() {

		if (type.equalsIgnoreCase(LanguageConstant.News)) {
			this.totalMsg = LogsKSE.newsMsgCount;
		} else if (type.equalsIgnoreCase("Commodity News")) {
			this.totalMsg = LogsKSE.newsPMEXMsgCount;
		} else if (type.equalsIgnoreCase("BOARD_MEETING")) {
			this.totalMsg = LogsKSE.boardMsgCount;
		} else if (type.equalsIgnoreCase("HOUSE_MESSAGE")) {
			this.totalMsg = LogsKSE.houseMsgCount;
		}

		if (message != null) {
			if (message.isRead) {
				if (!find.equalsIgnoreCase("")) {
					setTextSearch(false);
				} else {
					setTextRead(false);
				}
			} else {
				if (!find.equalsIgnoreCase("")) {
					setTextSearch(false);
				} else {
					setTextUnRead(false);
				}
			}
		}

	}

	/**
	 * isNewLine true renumbers the message as the table's next row before drawing.
	 */
	public void setBoardMeetingText(boolean isNewLine) {
		if (message != null) {
			if (message.isRead) {
				setBoardMeetingTextRead(isNewLine);
			} else {
				setBoardMeetingTextUnRead(isNewLine);
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void setBoardMeetingTextRead(boolean isNewLine) {

		// Example: with 7 rows already in the table, the message becomes number 8.
		if (isNewLine) {
			if (message != null) {
				message.msgNo = table.getRowCount() + 1;
			}
		}

		// A null find selects the scrip-detail total or LogsKSE.boardMsgCount2 and also updates
		// totalMsg. Any non-null find, including an empty one, uses the static
		// BoardMeetingTab.totalMessage instead.
		int totalCount = 0;
		if (find == null) {
			if (boardMeetingScripDetail != null) {
				this.totalMsg = boardMeetingScripDetail.totalMessage;
				totalCount = boardMeetingScripDetail.totalMessage;
			} else {
				this.totalMsg = LogsKSE.boardMsgCount2;
				totalCount = LogsKSE.boardMsgCount2;
			}
		} else {
			totalCount = BoardMeetingTab.totalMessage;
		}

		// Read rows trim each field and show the subject with the description in brackets,
		// followed by a plain body inside a fixed-height div.
		String color = Integer.toHexString(readColor.getRGB() & 0xffffff);
		String HtmlText = "<html><table border=0px CELLPADDING='-1' width='100%' height='100px'>"
			+ "<tr width='100%' COLOR='#373737' BGColor='#" + color + "'>"
			+ "<td width='92%' style='margin:2px; padding-left:2px;'>"
			+ "<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>"
			+ "<b>"
			+ "<a href='' style='color:#373737; text-decoration:none'>" + HightLight(message.subject.value.trim(), find) + " (" + HightLight(message.description.value.trim(), find) + ")</a>"
			+ "</b>"
			+ "</font>"
			+ "</td>"
			+ "<td width='8%' nowrap='nowrap' color='#000000' valign=top style='text-align:right; padding-top:3px; padding-right:3px;'>"
			+ "<font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >" + message.dateTime.value.trim() + " | " + Util.format0digit(message.msgNo + "") + " of " + Util.format0digit(totalCount + "") + "</td>"
			+ "</tr>"
			+ "<tr >"
			+ "<td colspan=2 style='margin:2px; padding-left:2px; padding-top:2px;'>"
			+ "<div style='overflow:hidden; height:38px;'>"
			+ "<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>" + HightLight(message.detail.value.trim(), find)
			+ "</font></div>"
			+ "</td>"
			+ "</tr>"
			+ "</table></html>";
		editorPane.setText(HtmlText);
		editorPane.setCaretPosition(0);
	}

	/**
	 * Unread twin of setBoardMeetingTextRead. It follows the same counter rules but uses untrimmed
	 * fields and a bold body.
	 */
	@SuppressWarnings("deprecation")
	private void setBoardMeetingTextUnRead(boolean isNewLine) {

		if (isNewLine) {
			if (message != null) {
				message.msgNo = table.getRowCount() + 1;
			}
		}

		int totalCount = 0;
		if (find == null) {
			if (boardMeetingScripDetail != null) {
				this.totalMsg = boardMeetingScripDetail.totalMessage;
				totalCount = boardMeetingScripDetail.totalMessage;
			} else {
				this.totalMsg = LogsKSE.boardMsgCount2;
				totalCount = LogsKSE.boardMsgCount2;
			}
		} else {
			totalCount = BoardMeetingTab.totalMessage;
		}

		String color = Integer.toHexString(readColor.getRGB() & 0xffffff);
		if (message != null) {
			String HtmlText = "<html>"
				+ "<table border=0px CELLPADDING='-1' width='100%' height='100px'>"
				+ "<tr COLOR='#373737' BGColor='#" + color + "'>"
				+ "<td width='92%' style='margin:2px; padding-left:2px;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>"
				+ "<b>"
				+ "<a href='' style='color:#373737; text-decoration:none'>" + HightLight(message.subject.value, find) + " (" + HightLight(message.description.value, find) + ")</a>"
				+ "</b>"
				+ "</font>"
				+ "</td>"
				+ "<td width='8%' nowrap='nowrap' color='#000000' valign=top style='text-align:right; padding-top:3px; padding-right:3px;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >" + message.dateTime.value + " | " + Util.format0digit(message.msgNo + "") + " of " + Util.format0digit(totalCount + "") + "</font>"
				+ "</td>"
				+ "</tr>"
				+ "<tr >"
				+ "<td colspan=2 style=' margin:2px; padding-left:2px; padding-top:2px;'>"
				+ "<div style='overflow:hidden; height:38px;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>"
				+ "<b>" + HightLight(message.detail.value, find) + "</b>"
				+ "</font></div>"
				+ "</td>"
				+ "</tr>"
				+ "</table>"
				+ "</html>";
			editorPane.setText(HtmlText);
			editorPane.setCaretPosition(0);
		}
	}

	/**
	 * Plain read rendering for live rows. Fields are trimmed, brackets appear only when the
	 * description is non-blank, and the counter runs against totalMsg.
	 */
	private void setTextRead(boolean isNewLine) {
		if (isNewLine) {
			if (message != null) {
				message.msgNo = table.getRowCount() + 1;
			}
		}

		String color = Integer.toHexString(readColor.getRGB() & 0xffffff);
		if (message != null) {
			StringBuilder sb = new StringBuilder();

			sb.append("<html>");
			sb.append("<table border=0px CELLPADDING='-1' width='100%' height='100px'>");
			sb.append("<tr width='100%' COLOR='#373737' BGColor='#" + color + "'>");
			sb.append("<td width='92%' style='margin:2px; padding-left:2px;'>");
			sb.append("<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>");
			sb.append("<b>");
			sb.append("<a href='' style='color:#373737; text-decoration:none'>" + message.subject.value.trim());
			// Example: subject "Results" with description "  " prints just "Results", while
			// description "Q3" prints "Results (Q3)".
			if (message.description.value.trim().length() > 0) {
				sb.append(" (" + message.description.value.trim() + ")");
			}
			sb.append("</a>");
			sb.append("</b>");
			sb.append("</font>");
			sb.append("</td>");
			sb.append("<td width='8%' nowrap='nowrap' color='#000000' valign=top style='text-align:right; padding-top:3px; padding-right:3px;'>");
			sb.append("<font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >" + message.dateTime.value.trim() + " | " + Util.format0digit(message.msgNo + "") + " of " + Util.format0digit(totalMsg + "") + "</td>");
			sb.append("</tr>");
			sb.append("<tr >");
			sb.append("<td colspan=2 style='margin:2px; padding-left:2px; padding-top:2px;'>");
			sb.append("<div style='overflow:hidden; height:38px;'>");
			sb.append("<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>" + message.detail.value.trim() + "</font>");
			sb.append("</div>");
			sb.append("</td>");
			sb.append("</tr>");
			sb.append("</table>");
			sb.append("</html>");

			editorPane.setText(sb.toString());
		}
	}

	/**
	 * Unread rendering: the same layout with untrimmed fields and a bold body.
	 */
	@SuppressWarnings("deprecation")
	private void setTextUnRead(boolean isNewLine) {

		if (isNewLine) {
			if (message != null) {
				message.msgNo = table.getRowCount() + 1;
			}
		}
		String color = Integer.toHexString(readColor.getRGB() & 0xffffff);
		if (message != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			sb.append("<table border=0px CELLPADDING='-1' width='100%' height='100px'>");
			sb.append("<tr COLOR='#373737' BGColor='#").append(color).append("'>");
			sb.append("<td width='92%' style='margin:2px; padding-left:2px;'>");
			sb.append("<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>");
			sb.append("<b>");
			sb.append("<a href='' style='color:#373737; text-decoration:none'>").append(message.subject.value);
			
			// Remove bracket "()" from subject text when description is empty. Else if have description then add it with [()].
			if (message.description.value.trim().length() > 0) {
				sb.append(" (").append(message.description.value).append(")");
			}	
			sb.append("</a>");
			sb.append("</b>");
			sb.append("</font>");
			sb.append("</td>");
			sb.append("<td width='8%' nowrap='nowrap' color='#000000' valign=top style='text-align:right; padding-top:3px; padding-right:3px;'>");
			sb.append("<font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >").append(message.dateTime.value).append(" | ").append(Util.format0digit(message.msgNo + "")).append(" of ").append(Util.format0digit(totalMsg + "")).append("</font>");
			sb.append("</td>");
			sb.append("</tr>");
			sb.append("<tr >");
			sb.append("<td colspan=2 style=' margin:2px; padding-left:2px; padding-top:2px;'>");
			sb.append("<div style='overflow:hidden; height:38px;'>");
			sb.append("<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>");
			sb.append("<b>").append(message.detail.value).append("</b>");
			sb.append("</font>");
			sb.append("</div>");
			sb.append("</td>");
			sb.append("</tr>");
			sb.append("</table>");
			sb.append("</html>");
			editorPane.setText(sb.toString());
		}
	}

	/**
	 * Read template with a header color chosen by the caller; setColor uses it for blinking. It
	 * never renumbers.
	 */
	@SuppressWarnings("deprecation")
	private void setTextRead(String color) {
		if (message != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			sb.append("<table border=0px CELLPADDING='-1' width='100%' height='100px'>");
			sb.append("<tr COLOR='#373737' BGColor='#" + color + "'>");
			sb.append("<td width='92%' style='margin:2px; padding-left:2px;'>");
			sb.append("<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'><b><a href='' style='color:#373737; text-decoration:none'>" + message.subject.value);
			if (message.description.value.trim().length() > 0) {
				sb.append(" (" + message.description.value + ")");
			}
			sb.append("</a></b></font></td>");
			sb.append("<td width='8%' nowrap='nowrap' color='#000000' valign=top style='text-align:right; padding-top:3px; padding-right:3px;'>");
			sb.append("<font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >" + message.dateTime.value + " | " + Util.format0digit(message.msgNo + "") + " of " + Util.format0digit(totalMsg + "") + "</font></td>");
			sb.append("</tr>");
			sb.append("<tr >");
			sb.append("<td colspan=2 style=' margin:2px; padding-left:2px; padding-top:2px;'>");
			sb.append("<div style='overflow:hidden; height:38px;'>");
			sb.append("<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>" + message.detail.value + "</font></div></td>");
			sb.append("</tr>");
			sb.append("</table>");
			sb.append("</html>");
			editorPane.setText(sb.toString());
		}
	
	}

	/**
	 * Dispatches to the highlighted read or unread search template, passing st through as the
	 * renumber flag.
	 */
	private void setTextSearch(boolean st) {
		if (message != null) {
			if (message.isRead) {
				setTextReadSearch(st);
			} else {
				setTextUnReadSearch(st);
			}
		}
	}

	/**
	 * Like setTextRead, but every text field goes through HightLight with find and the counter's
	 * denominator is searchCount.
	 */
	@SuppressWarnings("deprecation")
	private void setTextReadSearch(boolean isNewLine) {

		if (isNewLine) {
			if (message != null) {
				message.msgNo = table.getRowCount() + 1;
			}
		}

		String color = Integer.toHexString(readColor.getRGB() & 0xffffff);
		if (message != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			sb.append("<table border=0px CELLPADDING='-1' width='100%' height='100px'>");
			sb.append("<tr COLOR='#373737' BGColor='#" + color + "'>");
			sb.append("<td width='92%' style='margin:2px; padding-left:2px;'>");
			sb.append("<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>");
			sb.append("<b>");
			sb.append("<a href='' style='color:#373737; text-decoration:none'>" + HightLight(message.subject.value, find));
			if (message.description.value.trim().length() > 0) {
				sb.append(" (" + HightLight(message.description.value, find) + ")");
			}
			sb.append("</a>");
			sb.append("</b>");
			sb.append("</font>");
			sb.append("</td>");
			sb.append("<td width='8%' nowrap='nowrap' color='#000000' valign=top style='text-align:right; padding-top:3px; padding-right:3px;'>");
			sb.append("<font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >" + message.dateTime.value + " | " + Util.format0digit(message.msgNo + "") + " of " + Util.format0digit(searchCount + "") + "</font></td>");
			sb.append("</tr>");
			sb.append("<tr >");
			sb.append("<td colspan=2 style=' margin:2px; padding-left:2px; padding-top:2px;'>");
			sb.append("<div style='overflow:hidden; height:38px;'>");
			sb.append("<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>" + HightLight(message.detail.value, find) + "</font></div></td>");
			sb.append("</tr>");
			sb.append("</table>");
			sb.append("</html>");
			editorPane.setText(sb.toString());
		}
	}

	/**
	 * Bold-body unread variant of the search template.
	 */
	@SuppressWarnings("deprecation")
	private void setTextUnReadSearch(boolean isNewLine) {
		if (isNewLine) {
			if (message != null) {
				message.msgNo = table.getRowCount() + 1;
			}
		}
		if (message != null) {
			String color = Integer.toHexString(readColor.getRGB() & 0xffffff);
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			sb.append("<table border=0px CELLPADDING='-1' width='100%' height='100px'>");
			sb.append("<tr COLOR='#373737' BGColor='#" + color + "'>");
			sb.append("<td width='92%' style='margin:2px; padding-left:2px;'>");
			sb.append("<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>");
			sb.append("<b>");
			sb.append("<a href='' style='color:#373737; text-decoration:none'>" + HightLight(message.subject.value, find));
			
			if (message.description.value.trim().length() > 0) {
				sb.append(" (" + HightLight(message.description.value, find) + ")");
			}
			sb.append("</a></b></font></td>");
			sb.append("<td width='8%' nowrap='nowrap' color='#000000' valign=top style='text-align:right; padding-top:3px; padding-right:3px;'>");
			sb.append("<font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >" + message.dateTime.value + " | " + Util.format0digit(message.msgNo + "") + " of " + Util.format0digit(searchCount + "") + "</font></td>");
			sb.append("</tr>");
			sb.append("<tr >");
			sb.append("<td colspan=2 style=' margin:2px; padding-left:2px; padding-top:2px;'>");
			sb.append("<div style='overflow:hidden; height:38px;'>");
			sb.append("<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>").append("<b>").append(HightLight(message.detail.value, find)).append("</b>").append("</font>");
			sb.append("</div>");
			sb.append("</td>");
			sb.append("</tr>");
			sb.append("</table>");
			sb.append("</html>");
			editorPane.setText(sb.toString());
		}
	}

	/**
	 * Unread template with a caller-chosen color, the blink counterpart of setTextRead(String).
	 */
	@SuppressWarnings("deprecation")
	private void setTextUnRead(String color) {
		if (message != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			sb.append("<table border=0px CELLPADDING='-1' width='100%' height='100px'>");
			sb.append("<tr COLOR='#373737' BGColor='#" + color + "'>");
			sb.append("<td width='92%' style='margin:2px; padding-left:2px;'>");
			sb.append("<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'><b>");
			sb.append("<a href='' style='color:#373737; text-decoration:none'>" + message.subject.value);
			
			// Remove bracket "()" from subject text when description is empty. Else if have description then add it with [()].
			if (message.description.value.trim().length() > 0) {
				sb.append(" (" + message.description.value + ")");
			}
			sb.append("</a></b></font></td>");
			sb.append("<td width='8%' nowrap='nowrap' color='#000000' valign=top style='text-align:right; padding-top:3px; padding-right:3px;'>");
			sb.append("<font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >" + message.dateTime.value + " | " + Util.format0digit(message.msgNo + "") + " of " + Util.format0digit(totalMsg + "") + "</font></td>");
			sb.append("</tr>");
			sb.append("<tr >");
			sb.append("<td colspan=2 style=' margin:2px; padding-left:2px; padding-top:2px;'>");
			sb.append("<div style='overflow:hidden; height:38px;'>");
			sb.append("<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'><b>").append(message.detail.value).append("</b></font></div></td>");
			sb.append("</tr>");
			sb.append("</table>");
			sb.append("</html>");
			editorPane.setText(sb.toString());
		}
	}

	/**
	 * Draws a feed row in the unread color with a caller-supplied position and total instead of
	 * RSSTab.RssCounter and totalMsg. Title and summary are bold.
	 */
	@SuppressWarnings("deprecation")
	public void setRSSTextUnReadUpdated(int count, int size) {
		String color = Integer.toHexString(RSSunReadColor.getRGB() & 0xffffff);
		if (feed != null) {
			String HtmlText = "<html>"
				+ "<table border=0px CELLPADDING='-1' width='100%' height='100px'>"
				+ "<tr COLOR='#373737' BGColor='#" + color + "'>"
				+ "<td width='92%' style='margin:2px; padding-left:2px;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>"
				+ "<b>"
				+ "<a href='' style='color:#373737; text-decoration:none'>" + feed.title.value + "</a>"
				+ "</b>"
				+ "</font>"
				+ "</td>"
				+ "<td width='8%' nowrap='nowrap' color='#' valign=top style='text-align:right;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >"
				+ Util.format0digit(count + "") + " of " + Util.format0digit(size + "") + "</font>"
				+ "</td>"
				+ "</tr>"
				+ "<tr color='#000000'>"
				+ "<td colspan=2 style='margin:2px; padding-left:2px; padding-top:2px;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >"
				+ feed.pubDate.value
				+ "</font>"
				+ "</td>"
				+ "</tr>"
				+ "<tr >"
				+ "<td colspan=2 style=' margin:2px; padding-left:2px; padding-top:2px;'>"
				+ "<div style='overflow:hidden; height:38px;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>"
				+ "<b>" + feed.summary.value + "</b>"
				+ "</font></div>"
				+ "</td>"
				+ "</tr>"
				+ "</table>"
				+ "</html>";
			editorPane.setText(HtmlText);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		// Installs a new HTMLEditorKit after the content type is set, so every renderer's markup
		// is parsed as HTML.
		editorPane = new JEditorPane();
		editorPane.setContentType("text/html");
		editorPane.setEditorKit(new HTMLEditorKit());
		
		lblMore = new JLabel();

		this.setBackground(new Color(255, 255, 255));

		editorPane.setEditable(false);
		// Initial text, replaced the first time a renderer writes the pane.
		editorPane.setText("hjgkh kjgjkg kjgk kjgk kjgk kjgk gkgk kjg kujhgikg kg kgk k jgkjgk gkjg kjg");
		editorPane.setMaximumSize(new Dimension(500, 200));
		editorPane.setMinimumSize(new Dimension(106, 200));
		editorPane.setName("editorPane"); // NOI18N
		editorPane.setPreferredSize(new Dimension(500, 200));
		// Any press on the pane stops blinking in the owning tab; a right-button press also opens
		// the mark menu.
		editorPane.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent evt) {
				editorPaneMousePressed(evt);
			}
		});

		lblMore.setForeground(new Color(153, 153, 153));
		lblMore.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		lblMore.setText("more... ");
		lblMore.setName("lblMore"); // NOI18N
		// The label changes color on hover and opens the item on press, the same action as
		// clicking the subject link.
		lblMore.addMouseListener(new MouseAdapter() {

			public void mouseEntered(MouseEvent evt) {
				lblMoreMouseEntered(evt);
			}

			public void mouseExited(MouseEvent evt) {
				lblMoreMouseExited(evt);
			}

			public void mousePressed(MouseEvent evt) {
				lblMoreMousePressed(evt);
			}
		});

		// The pane fills the width and takes the spare height; the label sits right-aligned
		// underneath at a fixed 40-pixel width.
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

	/**
	 * Only the owner stored by the constructor is non-null. Rows from message search windows, feed
	 * rows, live-announcement rows and scrip-detail announcement rows set none of these four, so a
	 * press on them stops no blink.
	 */
	private void editorPaneMousePressed(MouseEvent evt) {
		if (myTab != null) {
			myTab.stopBlink(message.id.value);
		}
		if (boardMeetingTab != null) {
			boardMeetingTab.stopBlink(message.id.value);
		}
		if (announcementTab != null) {
			announcementTab.stopBlink(announcement.id);
		}
		if (marginCallTab != null) {
			// Margin rows are addressed by row index, which is looked up from the account.
			marginCallTab.stopBlink(marginCallTab.getRowNo(margin.account));
		}

		// The blink is stopped whichever button is pressed, but the menu appears only for the
		// right button.
		if (SwingUtilities.isRightMouseButton(evt)) {
			// Copy is enabled only while text is selected. The mark items are toggled so that only
			// the opposite of the current state is offered; feed and margin rows leave them as
			// they were.
			if (editorPane.getSelectedText() == null) {
				copy.setEnabled(false);
			} else {
				copy.setEnabled(true);
			}
			if (message != null) {
				if (message.isRead) {
					markAsRead.setEnabled(false);
					markAsUnread.setEnabled(true);
				} else {
					markAsRead.setEnabled(true);
					markAsUnread.setEnabled(false);
				}
			} else if (announcement != null) {
				if (announcement.isRead) {
					markAsRead.setEnabled(false);
					markAsUnread.setEnabled(true);
				} else {
					markAsRead.setEnabled(true);
					markAsUnread.setEnabled(false);
				}
			}
			// The menu opens at the press point, in the pane's coordinates.
			popupMenu.show(editorPane, evt.getX(), evt.getY());
		}
	}

	private void lblMoreMousePressed(MouseEvent evt) {
		showPopup();

	}

	private void lblMoreMouseEntered(MouseEvent evt) {
		lblMore.setForeground(MyColors.tabPaneselectedForeground);
	}

	private void lblMoreMouseExited(MouseEvent evt) {
		lblMore.setForeground(new Color(153, 153, 153));

	}

	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			if (e.getDescription().indexOf("http://") == 0 || e.getDescription().indexOf("https://") == 0) {
				MessageWindowCenter.openAnnouncementLink(e, announcement, e.getDescription());
			} else {
				showPopup();
			}
		}
	}

	/**
	 * Opens the detail for whichever payload is set, checked in the order message, feed, margin,
	 * announcement. For messages it marks the item read, saves the flag asynchronously and redraws
	 * the row. It then swaps the category's static window: dispose the old one, build the new one
	 * and push it on LogsTC.showMessageWidow.
	 */
	private void showPopup() {
		if (message != null) {

			// The flag is set before the redraw below so that the read template is chosen.
			message.isRead = true;
			setRead(true, message.id.value);

			// Board-meeting category rows keep their own template; other rows redraw highlighted
			// when a search text is present.
			if (type.equalsIgnoreCase("Board_Meetings")) {
				setBoardMeetingText(false);
			} else {
				if (!find.equalsIgnoreCase("")) {
					setTextSearch(false);
				} else {
					setTextRead(false);
				}
			}

			// Rows from a message search window open a window only when that search window has a
			// MyTab. Afterwards the message is handed to that tab so its own row shows the new
			// state.
			if (showSearchResult != null) {
				if (showSearchResult.myTab != null) {
					if (LanguageConstant.News.equalsIgnoreCase(message.type.value)) {
						if (newsShowMessage != null) {
							newsShowMessage.dispose();
						}
						// News and commodity news share the news slot, so opening one closes an
						// open window of the other.
						newsShowMessage = new ShowMessage(myTab, TradeCast.getInstance().frame, message, message.type.value, this, rows);
						LogsTC.showMessageWidow.push(newsShowMessage);
					} else if ("Commodity News".equalsIgnoreCase(message.type.value)) {
						if (newsShowMessage != null) {
							newsShowMessage.dispose();
						}
						newsShowMessage = new ShowMessage(myTab, TradeCast.getInstance().frame, message, message.type.value, this, rows);
						LogsTC.showMessageWidow.push(newsShowMessage);
					} else if ("BOARD_MEETING".equalsIgnoreCase(message.type.value)) {
						if (boardShowMessage != null) {
							boardShowMessage.dispose();
						}
						boardShowMessage = new ShowMessage(myTab, TradeCast.getInstance().frame, message, message.type.value, this, rows);
						LogsTC.showMessageWidow.push(boardShowMessage);
					} else if ("HOUSE_MESSAGE".equalsIgnoreCase(message.type.value)) {
						if (houseShowMessage != null) {
							houseShowMessage.dispose();
						}
						houseShowMessage = new ShowMessage(myTab, TradeCast.getInstance().frame, message, message.type.value, this, rows);
						LogsTC.showMessageWidow.push(houseShowMessage);
					}

					showSearchResult.myTab.setReadunRead(message);
				}
			} else if (LanguageConstant.News.equalsIgnoreCase(message.type.value)) {
				if (newsShowMessage != null) {
					newsShowMessage.dispose();
				}
				newsShowMessage = new ShowMessage(myTab, TradeCast.getInstance().frame, message, message.type.value, this, rows);
				LogsTC.showMessageWidow.push(newsShowMessage);
			} else if ("Commodity News".equalsIgnoreCase(message.type.value)) {
				if (newsShowMessage != null) {
					newsShowMessage.dispose();
				}
				newsShowMessage = new ShowMessage(myTab, TradeCast.getInstance().frame, message, message.type.value, this, rows);
				LogsTC.showMessageWidow.push(newsShowMessage);
			} else if ("BOARD_MEETING".equalsIgnoreCase(message.type.value)) {
				if (boardShowMessage != null) {
					boardShowMessage.dispose();
				}
				// Live board-meeting rows pass their BoardMeetingTab as the owner; every other
				// category passes myTab.
				boardShowMessage = new ShowMessage(boardMeetingTab, TradeCast.getInstance().frame, message, message.type.value, this, rows);
				LogsTC.showMessageWidow.push(boardShowMessage);
			} else if ("HOUSE_MESSAGE".equalsIgnoreCase(message.type.value)) {
				if (houseShowMessage != null) {
					houseShowMessage.dispose();
				}
				houseShowMessage = new ShowMessage(myTab, TradeCast.getInstance().frame, message, message.type.value, this, rows);
				LogsTC.showMessageWidow.push(houseShowMessage);
			}
		} else if (feed != null) {
			// Feed rows open the link in the system browser instead of a window, then redraw in
			// the read color.
			Mediator.getInstance().openURLinOSBrowser(feed.link.value);
			feed.isRead = true;
			RSS_setRSSText();
		} else if (margin != null) {
			// A single static slot serves every margin row.
			if (marginShowMessage != null) {
				marginShowMessage.dispose();
			}
			marginShowMessage = new ShowMessage(TradeCast.getInstance().frame, margin, this, rows);
			LogsTC.showMessageWidow.push(marginShowMessage);
		} else if (announcement != null) {
			// The in-memory flag is set before branching, so it changes even when no branch below
			// opens a window.
			announcement.isRead = true;
			// A live tab's search row has no search window of its own and opens as a live row.
			if (showAnnouncementSearchResult != null && showAnnouncementSearchResult.announcementTab != null) {
				ShowMessage.isAnnouncementsSearchOpen = true;
				// Search rows use the tab's static TotalMessageSearch as the denominator.
				setAnnouncementText(true, AnnouncementTab.TotalMessageSearch);
				if (announcementShowMessage != null) {
					announcementShowMessage.dispose();
				}
				announcementShowMessage = new ShowMessage(showAnnouncementSearchResult.announcementTab, TradeCast.getInstance().frame, announcement, this, rows, AnnouncementTab.TotalMessageSearch);
				LogsTC.showMessageWidow.push(announcementShowMessage);
				showAnnouncementSearchResult.announcementTab.setReadunRead(announcement);
			} else if (showAnnouncementScripDetailSearchResult != null) {
				if (showAnnouncementScripDetailSearchResult.announcementScripDetail != null) {
					ShowMessage.isAnnouncementsSearchOpen = true;
					setAnnouncementText(true, AnnouncementScripDetail.TotalMessageSearch);
					if (announcementShowMessage != null) {
						announcementShowMessage.dispose();
					}
					announcementShowMessage = new ShowMessage(showAnnouncementScripDetailSearchResult.announcementScripDetail, TradeCast.getInstance().frame, announcement, this, rows, AnnouncementScripDetail.TotalMessageSearch);
					LogsTC.showMessageWidow.push(announcementShowMessage);
					showAnnouncementScripDetailSearchResult.announcementScripDetail.setReadunRead(announcement);
				}
			} else if (announcementScripDetail != null) {
				// Non-search branches also save the read flag to the server and redraw against the
				// non-search totals.
				ShowMessage.isAnnouncementsSearchOpen = false;
				setRead(true, announcement.id);
				setAnnouncementText(true, AnnouncementScripDetail.TotalMessage);
				if (announcementShowMessage != null) {
					announcementShowMessage.dispose();
				}
				announcementShowMessage = new ShowMessage(TradeCast.getInstance().frame, announcementScripDetail, announcement, this, rows, AnnouncementScripDetail.TotalMessage);
				LogsTC.showMessageWidow.push(announcementShowMessage);
			} else {
				// The tab and the live tab are tested independently. Each constructor sets at most
				// one of them, so at most one window opens here.
				if (announcementTab != null) {
					ShowMessage.isAnnouncementsSearchOpen = false;
					setRead(true, announcement.id);
					setAnnouncementText(true, AnnouncementTab.TotalMessage);
					if (announcementShowMessage != null) {
						announcementShowMessage.dispose();
					}
					announcementShowMessage = new ShowMessage(TradeCast.getInstance().frame, announcementTab, announcement, this, rows, AnnouncementTab.TotalMessage);
					LogsTC.showMessageWidow.push(announcementShowMessage);
				}
				if (announcementLiveTab != null) {
					ShowMessage.isAnnouncementsSearchOpen = false;
					setRead(true, announcement.id);
					setAnnouncementText(true, AnnouncementLiveTab.TotalMessage);
					if (announcementShowMessage != null) {
						announcementShowMessage.dispose();
					}
					announcementShowMessage = new ShowMessage(TradeCast.getInstance().frame, announcementLiveTab, announcement, this, rows, AnnouncementLiveTab.TotalMessage);
					LogsTC.showMessageWidow.push(announcementShowMessage);
				}
			}

		}
	}

	public JEditorPane editorPane;
	private JLabel lblMore;

	/**
	 * Sends the flag on a new thread per call so the Swing thread does not wait for the web
	 * service; failures are only printed. Message rows send their own type string. Announcement
	 * rows send LanguageConstant.Announcement and are skipped entirely in the one login mode the
	 * condition excludes. The id comes from the caller, not from the payload.
	 */
	protected void setRead(final boolean status, final String id) {
		new Thread("MessageDisplay setRead") {
			public void run() {
				try {
					if (message != null) {
						// The message's own type value labels the update, and the id identifies
						// the item within it.
						WebService.getInstance().getPort().updateUserMessages(LogCommon.UserID, message.type.value, id, status);
					} else if (announcement != null && AppConfig.loginMode != LoginMode.PMEX) {
						WebService.getInstance().getPort().updateUserMessages(LogCommon.UserID, LanguageConstant.Announcement, id, status);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}.start();
	}

	public static String convert(String str) {
		StringBuffer ostr = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if ((ch >= 32) && (ch <= 126))
				ostr.append(ch);
			else {
				ostr.append("\\u");
				// Masking with 0xFFFF keeps the UTF-16 unit's value, so each half of a surrogate
				// pair is escaped separately.
				String hex = Integer.toHexString(str.charAt(i) & 0xFFFF);
				for (int j = 0; j < 4 - hex.length(); j++)
					ostr.append("0");
				ostr.append(hex.toLowerCase());
			}
		}
		return new String(ostr);
	}

	/**
	 * Fills the margin-call template from LogsKSE.MarginCallText, whose "~~"-separated segments 0,
	 * 1 and 2 are the first, second and final call layouts. Every token is substituted in all
	 * three segments, then margin.call picks one segment. An unmatched call text leaves the pane
	 * empty, and a template without "~~" changes nothing.
	 */
	public void setMarginCallText(boolean isBlink) {
		if (LogsKSE.MarginCallText.indexOf("~~") >= 0) {
			// The -1 limit keeps trailing empty segments. The code reads indices up to 2, so the
			// template needs at least two "~~" separators.
			String[] DynamicText = LogsKSE.MarginCallText.split("\\~~", -1);
			String HtmlText = "";
			DynamicText[0] = DynamicText[0].replaceAll("%ACCOUNT%", margin.account);
			DynamicText[0] = DynamicText[0].replaceAll("%CALL%", margin.call);
			DynamicText[0] = DynamicText[0].replaceAll("%ACCOUNTNAME%", margin.name);
			DynamicText[0] = DynamicText[0].replaceAll("%RS%", margin.shortfall);
			DynamicText[0] = DynamicText[0].replaceAll("%PERCENT%", margin.shortfallPer + "%");
			// The counter is margin.msgID against the static MarginCallTab.TotalMessage, written
			// unformatted.
			DynamicText[0] = DynamicText[0].replaceAll("%DATETIME%", margin.dateTime + " | " + margin.msgID + " of " + MarginCallTab.TotalMessage);

			DynamicText[1] = DynamicText[1].replaceAll("%ACCOUNT%", margin.account);
			DynamicText[1] = DynamicText[1].replaceAll("%CALL%", margin.call);
			DynamicText[1] = DynamicText[1].replaceAll("%ACCOUNTNAME%", margin.name);
			DynamicText[1] = DynamicText[1].replaceAll("%RS%", margin.shortfall);
			DynamicText[1] = DynamicText[1].replaceAll("%PERCENT%", margin.shortfallPer + "%");
			DynamicText[1] = DynamicText[1].replaceAll("%DATETIME%", margin.dateTime + " | " + margin.msgID + " of " + MarginCallTab.TotalMessage);

			DynamicText[2] = DynamicText[2].replaceAll("%ACCOUNT%", margin.account);
			DynamicText[2] = DynamicText[2].replaceAll("%CALL%", margin.call);
			DynamicText[2] = DynamicText[2].replaceAll("%ACCOUNTNAME%", margin.name);
			DynamicText[2] = DynamicText[2].replaceAll("%RS%", margin.shortfall);
			DynamicText[2] = DynamicText[2].replaceAll("%PERCENT%", margin.shortfallPer + "%");
			DynamicText[2] = DynamicText[2].replaceAll("%DATETIME%", margin.dateTime + " | " + margin.msgID + " of " + MarginCallTab.TotalMessage);

			// This default is replaced in every matched branch. isBlink swaps in yellow after the
			// per-level color is chosen.
			String color = "ffcc66";
			// Call texts are compared case-insensitively; for example, "FINAL MARGIN CALL" selects
			// segment 2.
			if (margin.call.equalsIgnoreCase("First Margin Call")) {
				color = Integer.toHexString(MyColors.marginCall1st.getRGB() & 0xffffff);
				if (isBlink) {
					color = Integer.toHexString(blinkColor.YELLOW.getRGB() & 0xffffff);
				}
				DynamicText[0] = DynamicText[0].replaceAll("%HEADERBGCOLOR%", color);
				HtmlText = DynamicText[0];

			} else if (margin.call.equalsIgnoreCase("Second Margin Call")) {
				color = Integer.toHexString(MyColors.marginCall2nd.getRGB() & 0xffffff);
				if (isBlink) {
					color = Integer.toHexString(blinkColor.YELLOW.getRGB() & 0xffffff);
				}
				DynamicText[1] = DynamicText[1].replaceAll("%HEADERBGCOLOR%", color);
				HtmlText = DynamicText[1];
			} else if (margin.call.equalsIgnoreCase("Final Margin Call")) {
				color = Integer.toHexString(MyColors.marginCall3rd.getRGB() & 0xffffff);
				if (isBlink) {
					color = Integer.toHexString(blinkColor.YELLOW.getRGB() & 0xffffff);
				}
				DynamicText[2] = DynamicText[2].replaceAll("%HEADERBGCOLOR%", color);
				HtmlText = DynamicText[2];
			}
			editorPane.setText(HtmlText);
		}
	}

	/**
	 * Variant for callers that know the row's position. The counter comes from no and count
	 * through Util.format0digit, and no blink color is applied.
	 */
	public void setMarginCallText(int no, int count) {
		if (LogsKSE.MarginCallText.indexOf("~~") >= 0) {
			String[] DynamicText = LogsKSE.MarginCallText.split("\\~~", -1);
			String HtmlText = "";
			DynamicText[0] = DynamicText[0].replaceAll("%ACCOUNT%", margin.account);
			DynamicText[0] = DynamicText[0].replaceAll("%CALL%", margin.call);
			DynamicText[0] = DynamicText[0].replaceAll("%ACCOUNTNAME%", margin.name);
			DynamicText[0] = DynamicText[0].replaceAll("%RS%", margin.shortfall);
			DynamicText[0] = DynamicText[0].replaceAll("%PERCENT%", margin.shortfallPer + "%");
			DynamicText[0] = DynamicText[0].replaceAll("%DATETIME%", margin.dateTime + " | " + Util.format0digit(no + "") + " of " + Util.format0digit(count + ""));

			DynamicText[1] = DynamicText[1].replaceAll("%ACCOUNT%", margin.account);
			DynamicText[1] = DynamicText[1].replaceAll("%CALL%", margin.call);
			DynamicText[1] = DynamicText[1].replaceAll("%ACCOUNTNAME%", margin.name);
			DynamicText[1] = DynamicText[1].replaceAll("%RS%", margin.shortfall);
			DynamicText[1] = DynamicText[1].replaceAll("%PERCENT%", margin.shortfallPer + "%");
			DynamicText[1] = DynamicText[1].replaceAll("%DATETIME%", margin.dateTime + " | " + Util.format0digit(no + "") + " of " + Util.format0digit(count + ""));

			DynamicText[2] = DynamicText[2].replaceAll("%ACCOUNT%", margin.account);
			DynamicText[2] = DynamicText[2].replaceAll("%CALL%", margin.call);
			DynamicText[2] = DynamicText[2].replaceAll("%ACCOUNTNAME%", margin.name);
			DynamicText[2] = DynamicText[2].replaceAll("%RS%", margin.shortfall);
			DynamicText[2] = DynamicText[2].replaceAll("%PERCENT%", margin.shortfallPer + "%");
			DynamicText[2] = DynamicText[2].replaceAll("%DATETIME%", margin.dateTime + " | " + Util.format0digit(no + "") + " of " + Util.format0digit(count + ""));

			String color = "ffcc66";
			if (margin.call.equalsIgnoreCase("First Margin Call")) {
				color = Integer.toHexString(MyColors.marginCall1st.getRGB() & 0xffffff);
				DynamicText[0] = DynamicText[0].replaceAll("%HEADERBGCOLOR%", color);
				HtmlText = DynamicText[0];

			} else if (margin.call.equalsIgnoreCase("Second Margin Call")) {
				color = Integer.toHexString(MyColors.marginCall2nd.getRGB() & 0xffffff);
				DynamicText[1] = DynamicText[1].replaceAll("%HEADERBGCOLOR%", color);
				HtmlText = DynamicText[1];
			} else if (margin.call.equalsIgnoreCase("Final Margin Call")) {
				color = Integer.toHexString(MyColors.marginCall3rd.getRGB() & 0xffffff);
				DynamicText[2] = DynamicText[2].replaceAll("%HEADERBGCOLOR%", color);
				HtmlText = DynamicText[2];
			}
			editorPane.setText(HtmlText);
		}
	}

	/**
	 * Synchronized with the other feed renderers on this instance. true paints the header yellow;
	 * false uses the feed read color.
	 */
	public synchronized void RSS_setRSSColor(boolean status) {
		if (status) {
			String color = Integer.toHexString(blinkColor.YELLOW.getRGB() & 0xffffff);
			RSS_setRSSTextRead(color);
		} else {
			String color = Integer.toHexString(RSSreadColor.getRGB() & 0xffffff);
			RSS_setRSSTextRead(color);
		}
	}

	/**
	 * Feed rows start in the read color and the non-bold template, with RSSTab.RssCounter against
	 * totalMsg as the counter.
	 */
	private void RSS_setRSSText() {
		String color = Integer.toHexString(RSSreadColor.getRGB() & 0xffffff);
		RSS_setRSSTextRead(color);
	}

	/**
	 * Renders a feed row as three rows: the title with the counter, the publication date, and the
	 * summary. The title is plain text here, not an anchor as in the unread templates.
	 */
	public synchronized void RSS_setRSSTextRead(String color) {
		if (feed != null) {
			String HtmlText = "<html>"
				+ "<table border=0px CELLPADDING='-1' width='100%' height='100px'>"
				+ "<tr COLOR='#373737' BGColor='#" + color + "'>"
				+ "<td width='95%' style='margin:2px; padding-left:2px;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>"
				+ feed.title.value.trim()
				+ "</font>"
				+ "</td>"
				+ "<td width='5%' nowrap='nowrap' color='#000000' valign=top style='padding:2px; text-align:right;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >" + Util.format0digit(RSSTab.RssCounter + "") + " of " + Util.format0digit(totalMsg + "") + "</font>"
				+ "</td>"
				+ "</tr>"
				+ "<tr color='#000000'>"
				+ "<td colspan=2 style='margin:2px; padding-left:2px; padding-top:2px;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >"
				+ feed.pubDate.value + "</font>"
				+ "</td>"
				+ "</tr>"
				+ "<tr >"
				+ "<td colspan=2 style=' margin:2px; padding-left:2px; padding-top:2px;'>"
				+ "<div style='overflow:hidden; height:38px;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>"
				+ feed.summary.value
				+ "</font></div>"
				+ "</td>"
				+ "</tr>"
				+ "</table>"
				+ "</html>";
			editorPane.setText(HtmlText);
		}
	}

	/**
	 * Bold counterpart of RSS_setRSSTextRead with an anchored title; it repaints the panel after
	 * setting the text.
	 */
	public synchronized void RSS_setRSSTextUnRead(String color) {
		if (feed != null) {
			String HtmlText = "<html>"
				+ "<table border=0px CELLPADDING='-1' width='100%' height='100px'>"
				+ "<tr COLOR='#373737' BGColor='#" + color + "'>"
				+ "<td width='95%' style='margin:2px; padding-left:2px;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>"
				+ "<b>"
				+ "<a href='' style='color:#373737; text-decoration:none'>" + feed.title.value + "</a>"
				+ "</b>"
				+ "</font>"
				+ "</td>"
				+ "<td width='5%' nowrap='nowrap' color='#000000' valign=top style='padding:2px; text-align:right;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >" + Util.format0digit(RSSTab.RssCounter + "") + " of " + Util.format0digit(totalMsg + "") + "</font>"
				+ "</td>"
				+ "</tr>"
				+ "<tr color='#000000'>"
				+ "<td colspan=2 style='margin:2px; padding-left:2px; padding-top:2px;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >"
				+ feed.pubDate.value + "</font>"
				+ "</td>"
				+ "</tr>"
				+ "<tr >"
				+ "<td colspan=2 style=' margin:2px; padding-left:2px; padding-top:2px;'>"
				+ "<div style='overflow:hidden; height:38px;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>"
				+ "<b>" + feed.summary.value + "</b>"
				+ "</font></div>"
				+ "</td>"
				+ "</tr>"
				+ "</table>"
				+ "</html>";
			editorPane.setText(HtmlText);
			this.repaint();
		}
	}

	/**
	 * Wraps each case-insensitive occurrence of findwhat in a yellow span, keeping the matched
	 * text's own case. A null or empty findwhat returns the text unchanged. Example: "Profit and
	 * PROFIT" with "profit" yields span(Profit) + " and " + span(PROFIT).
	 */
	public static String HightLight(String originaltext, final String findwhat) {
		if (findwhat == null) {
			return originaltext;
		}

		if (findwhat.equalsIgnoreCase("")) {
			return originaltext;
		}

		int findwhatlength = findwhat.length();
		String Title = "";
		int Cursor = 0;

		int index = 0;
		// Each pass searches the remaining text from its start, then drops everything up to the
		// end of the match. Cursor stays 0, so the slice before a match is always taken from
		// position 0. Because findwhat is non-empty, each pass shortens the text and the loop
		// ends.
		while ((index = Util.indexOfIgnoreCase(originaltext, findwhat, 0)) > -1) {

			// Example with find "ab" on "xAbyab": the first pass finds index 1, giving Title "x" +
			// span(Ab) and rest "yab". The second pass finds index 1 again, adding "y" + span(ab)
			// and leaving rest "", so the tail append adds nothing.
			Title = Title + originaltext.substring(Cursor, index) + "<span style='background-color:yellow'>" + originaltext.substring(index, index + findwhatlength) + "</span>";
			originaltext = originaltext.substring(index + findwhatlength, originaltext.length());
		}

		// No match leaves Title empty and returns the input as given; otherwise the unmatched tail
		// is appended.
		if (Title.length() == 0) {
			Title = originaltext;
		} else {
			Title = Title + originaltext.substring(0, originaltext.length());
		}

		return Title;
	}

	/**
	 * Search rendering of a feed row: title and summary highlighted with findwhat, a
	 * caller-supplied position and total, and the unread color.
	 */
	public synchronized void RSS_setRSSTextUnReadUpdated(int count, int size, String findwhat) {
		String color = Integer.toHexString(RSSunReadColor.getRGB() & 0xffffff);
		if (feed != null) {
			String HtmlText = "<html>"
				+ "<table border=0px CELLPADDING='-1' width='100%' height='100px'>"
				+ "<tr COLOR='#373737' BGColor='#" + color + "'>"
				+ "<td width='95%' style='margin:2px; padding-left:2px;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>"
				+ "<a href='' style='color:#373737; text-decoration:none'>" + HightLight(feed.title.value, findwhat) + "</a>"
				+ "</font>"
				+ "</td>"
				+ "<td  width='5%' nowrap='nowrap' color='#000000' valign=top style='padding:2px; text-align:right;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >"
				+ Util.format0digit(count + "") + " of " + Util.format0digit(size + "") + "</font>"
				+ "</td>"
				+ "</tr>"
				+ "<tr color='#000000'>"
				+ "<td colspan=2 style='margin:2px; padding-left:2px; padding-top:1px;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >"
				+ feed.pubDate.value + "</font>"
				+ "</td>"
				+ "</tr>"
				+ "<tr >"
				+ "<td colspan=2 style=' margin:2px; padding-left:2px; padding-top:1px;'>"
				+ "<div style='overflow:hidden; height:38px;'>"
				+ "<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'>"
				+ HightLight(feed.summary.value, findwhat)
				+ "</font></div>"
				+ "</td>"
				+ "</tr>"
				+ "</table>"
				+ "</html>";
			editorPane.setText(HtmlText);
		}
	}

	/**
	 * Announcement rows get only the two mark items in their menu.
	 */
	private void setPopupMenuForAnnouncements() {
		this.markAsRead.setIcon(new ImageIcon(getClass().getResource("/Images/markRead.png")));
		markAsRead.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				markAsRead();
			}
		});

		this.markAsUnread.setIcon(new ImageIcon(getClass().getResource("/Images/markUnread.png")));
		markAsUnread.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				markAsUnread();
			}
		});

		popupMenu.add(markAsRead);
		popupMenu.add(markAsUnread);
	}

	/**
	 * Four cases from isRead and isManualEntry. Manual entries render the structured fields and
	 * other announcements render only fileData; read rows are plain and unread rows bold.
	 */
	private void setAnnouncementText(String color, int totalMessage) {
		if (announcement != null) {
			if (announcement.isRead && announcement.isManualEntry) {
				setAnnouncementTextRead(color, totalMessage);
			} else if (!announcement.isRead && announcement.isManualEntry) {
				setAnnouncementTextUnRead(color, totalMessage);
			} else if (announcement.isRead && !announcement.isManualEntry) {
				setAnnouncementFileTextRead(color, totalMessage);
			} else if (!announcement.isRead && !announcement.isManualEntry) {
				setAnnouncementFileTextUnRead(color, totalMessage);
			}
		}
	}

	/**
	 * true gives the normal announcement background and false gives yellow, the reverse sense of
	 * setColor's flag.
	 */
	public void setAnnouncementText(boolean status, int totalMessage) {
		String color = Integer.toHexString(MyColors.AnnouncementsBG.getRGB() & 0xffffff);
		if (status) {
			color = Integer.toHexString(MyColors.AnnouncementsBG.getRGB() & 0xffffff);
			setAnnouncementText(color, totalMessage);
		} else {
			color = Integer.toHexString(Color.YELLOW.getRGB() & 0xffffff);
			setAnnouncementText(color, totalMessage);
		}
	}

	@SuppressWarnings("deprecation")
	private void setAnnouncementTextRead(String color, int totalMessage) {
		if (announcement != null) {
			StringBuilder sb = new StringBuilder();
			// Every detail row uses this cell, which spans both header columns.
			String td = "<td colspan = '2' style='padding-left:3px; margin-top:3px'>";
			sb.append("<html>");
			sb.append("<table style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'"
				+ " width='100%' border='0px' cellpadding ='0px' cellspacing='0px' bgcolor='white'>");
			sb.append("<tr style='height:15px; background-color:#" + color + "'>");
			sb.append("<td style='margin:2px; padding-left:2px; height: 15px;' color='black'>");
			sb.append("<b>");
			sb.append("<a href='" + announcement.scrip + "' style='color:#373737; text-decoration:none'>");
			sb.append(HightLight(announcement.scrip + " (" + announcement.company + ")", find));
			sb.append("</a>");
			sb.append("</b>");
			sb.append("</td>");
			sb.append("<td nowrap='nowrap' color='light-gray' valign=top style='text-align:right;margin:3px; padding-right:3px; height: 15px;'>");
			sb.append(announcement.dateTime);
			sb.append(" | " + Util.format0digit(announcement.msgNo + "") + " of " + Util.format0digit(totalMessage + ""));
			sb.append("</td>");
			sb.append("</tr>");

			// Each field gets a row only when it is non-empty. The fields must be non-null, since
			// each is tested with equalsIgnoreCase.
			if (!announcement.AGM.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				sb.append(HightLight("Annual General Meeting will be held on " + announcement.AGM, find));
				sb.append("</td>");
				sb.append("</tr>");
			}

			if (!announcement.EPS.equalsIgnoreCase("")) {
				// A numeric EPS is shown with "Rs." through Util.format2digit; anything else is
				// printed as given.
				boolean isDouble = false;
				try {
					Double.parseDouble(announcement.EPS);
					isDouble = true;
				} catch (Exception ex) {
				}
				sb.append("<tr >");
				sb.append(td);
				if (isDouble) {
					sb.append(HightLight("Earning per Share is Rs. " + Util.format2digit(announcement.EPS) + "/-", find));
				} else {
					sb.append(HightLight("Earning per Share is " + announcement.EPS, find));
				}
				sb.append("</td>");
				sb.append("</tr>");
			}

			if (!announcement.FYE.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				sb.append(HightLight("Financial year ended " + announcement.FYE, find));
				sb.append("</td>");
				sb.append("</tr>");
			}

			if (!announcement.PLBeforeTax.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				// A numeric value chooses the wording by its sign, with zero counting as profit.
				// For example, "-12.5" gives "Loss before Taxation is Rs. " followed by the
				// formatted "-12.5" and " Million". Text that fails to parse gets the neutral
				// "Profit / Loss" sentence.
				double dd = 0;
				boolean isDouble = false;
				try {
					dd = Double.parseDouble(announcement.PLBeforeTax);
					isDouble = true;
				} catch (Exception ex) {
					sb.append(HightLight("Profit / Loss before Taxation is " + announcement.PLBeforeTax, find));
				}
				if (isDouble) {
					if (dd >= 0) {
						sb.append(HightLight("Profit before Taxation is Rs. " + Util.format0digit(announcement.PLBeforeTax) + " Million", find));
					} else {
						sb.append(HightLight("Loss before Taxation is Rs. " + Util.format0digit(announcement.PLBeforeTax) + " Million", find));
					}
				}

				sb.append("</td>");
				sb.append("</tr>");
			}

			if (!announcement.PLAfterTax.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				double dd = 0;
				boolean isDouble = false;
				try {
					dd = Double.parseDouble(announcement.PLAfterTax);
					isDouble = true;
				} catch (Exception ex) {
					sb.append(HightLight("Profit / Loss after Taxation is " + announcement.PLAfterTax, find));
				}
				if (isDouble) {
					if (dd >= 0) {
						sb.append(HightLight("Profit after Taxation is Rs. " + Util.format0digit(announcement.PLAfterTax) + " Million", find));
					} else {
						sb.append(HightLight("Loss after Taxation is Rs. " + Util.format0digit(announcement.PLAfterTax) + " Million", find));
					}
				}

				sb.append("</td>");
				sb.append("</tr>");
			}

			if (!announcement.bookClosureStartDate.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				sb.append(HightLight("Book Closure from " + announcement.bookClosureStartDate + " to " + announcement.bookClosureEndDate, find));
				sb.append("</td>");
				sb.append("</tr>");
			}

			// A numeric dividend is formatted with Util.format2digit and gets a "%" suffix; the
			// period is embedded in the sentence.
			if (!announcement.divedend.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				try {
					Double.parseDouble(announcement.divedend);
					sb.append(HightLight("Dividend issued for the " + announcement.period + " is " + Util.format2digit(announcement.divedend) + "%", find));
				} catch (Exception ex) {
					sb.append(HightLight("Dividend issued for the " + announcement.period + " is " + announcement.divedend, find));
				}
				sb.append("</td>");
				sb.append("</tr>");
			}

			// The bare period row appears only when there is no dividend row, since that row
			// already names the period.
			if (announcement.divedend.equalsIgnoreCase("") && !announcement.period.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				sb.append("Period (" + HightLight(announcement.period, find) + ")");
				sb.append("</td>");
				sb.append("</tr>");
			}

			if (!announcement.bonus.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				try {
					Double.parseDouble(announcement.bonus);
					sb.append(HightLight("Bonus shares issued for the " + announcement.period + " are " + Util.format2digit(announcement.bonus) + "%", find));
				} catch (Exception ex) {
					sb.append(HightLight("Bonus shares issued for the " + announcement.period + " are " + announcement.bonus, find));
				}
				sb.append("</td>");
				sb.append("</tr>");
			}

			// Right shares are reported once: with the premium if present, else with the discount,
			// else at par value. Example: right "10", premium "5" and discount "2" take the
			// premium form.
			if (!announcement.right.equalsIgnoreCase("") && !announcement.premium.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);

				// Only the premium is parsed to choose the formatting; on that branch right is
				// passed through format2digit as well.
				try {
					Double.parseDouble(announcement.premium);
					sb.append(HightLight("Right shares issued for the " + announcement.period + " are " + Util.format2digit(announcement.right) + "%, at the" + " Premium of Rs. " + Util.format2digit(announcement.premium) + "/- per share", find));
				} catch (Exception ex) {
					sb.append(HightLight("Right shares issued for the " + announcement.period + " are " + announcement.right + "%, at the" + " Premium of " + announcement.premium + " per share", find));
				}
				sb.append("</td>");
				sb.append("</tr>");
			} else if (!announcement.right.equalsIgnoreCase("") && !announcement.discount.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);

				try {
					Double.parseDouble(announcement.discount);
					sb.append(HightLight("Right shares issued for the " + announcement.period + " are " + Util.format2digit(announcement.right) + "%, at the" + " Discount of " + Util.format2digit(announcement.discount) + "%", find));
				} catch (Exception ex) {
					sb.append(HightLight("Right shares issued for the " + announcement.period + " are " + announcement.right + "%, at the" + " Discount of " + announcement.discount + "%", find));
				}
				sb.append("</td>");
				sb.append("</tr>");
			} else if (!announcement.right.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				try {
					Double.parseDouble(announcement.right);
					sb.append(HightLight("Right shares issued " + Util.format2digit(announcement.right) + "%, at Par Value", find));
				} catch (Exception ex) {
					sb.append(HightLight("Right shares issued " + announcement.right + "%, at Par Value", find));
				}
				sb.append("</td>");
				sb.append("</tr>");
			}

			// Each "|"-separated piece of fileData gets its own row. split without a limit drops
			// trailing empty pieces, so "a|b|" gives two rows.
			if (!announcement.fileData.equalsIgnoreCase("")) {
				if (announcement.fileData.indexOf("|") >= 0) {
					String[] data = announcement.fileData.split("\\|");
					for (int i = 0; i < data.length; i++) {
						String string = data[i];
						sb.append("<tr >");
						sb.append(td);
						sb.append(HightLight(string, find));
						sb.append("</td>");
						sb.append("</tr>");
					}
				} else {
					sb.append("<tr >");
					sb.append(td);
					sb.append(HightLight(announcement.fileData, find));
					sb.append("</td>");
					sb.append("</tr>");
				}
			}
			// Links come last, one row per non-empty "|"-separated name.
			sb.append(getHyperLinkText(announcement.hyperLink, find));
			sb.append("</table>");
			sb.append("</html>");
			editorPane.setText(sb.toString());
		}
	}

	/**
	 * Bold twin of setAnnouncementTextRead with the same field rules.
	 */
	@SuppressWarnings("deprecation")
	private void setAnnouncementTextUnRead(String color, int totalMessage) {
		if (announcement != null) {
			StringBuilder sb = new StringBuilder();
			String td = "<td colspan = '2' style='padding-left:3px; margin-top:3px'>";
			sb.append("<html>");
			sb.append("<table style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'"
				+ " width='100%' border='0px' cellpadding ='0px' cellspacing='0px' bgcolor='white'>");
			sb.append("<tr style='height:15px; background-color:#" + color + "'>");
			sb.append("<td style='margin:2px; padding-left:2px; height: 15px;' color='black'>");
			sb.append("<b >");
			sb.append("<a href='" + announcement.scrip + "' style='color:#373737; text-decoration:none'>");
			sb.append(HightLight(announcement.scrip + " (" + announcement.company + ")", find));
			sb.append("</a>");
			sb.append("</b >");
			sb.append("</td>");
			sb.append("<td nowrap='nowrap' color='light-gray' valign=top style='text-align:right;margin:3px; padding-right:3px; height: 15px;'>");
			sb.append(announcement.dateTime);
			sb.append(" | " + Util.format0digit(announcement.msgNo + "") + " of " + Util.format0digit(totalMessage + ""));
			sb.append("</td>");
			sb.append("</tr>");

			if (!announcement.AGM.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				sb.append("<b>");
				sb.append(HightLight("Annual General Meeting will be held on " + announcement.AGM, find));
				sb.append("</b>");
				sb.append("</td>");
				sb.append("</tr>");
			}

			if (!announcement.EPS.equalsIgnoreCase("")) {
				boolean isDouble = false;
				try {
					Double.parseDouble(announcement.EPS);
					isDouble = true;
				} catch (Exception ex) {
				}
				sb.append("<tr >");
				sb.append(td);
				sb.append("<b>");
				if (isDouble) {
					sb.append(HightLight("Earning per Share is Rs. " + Util.format2digit(announcement.EPS) + "/-", find));
				} else {
					sb.append(HightLight("Earning per Share is " + announcement.EPS, find));
				}
				sb.append("</b>");
				sb.append("</td>");
				sb.append("</tr>");
			}

			if (!announcement.FYE.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				sb.append("<b>");
				sb.append(HightLight("Financial year ended " + announcement.FYE, find));
				sb.append("</b>");
				sb.append("</td>");
				sb.append("</tr>");
			}

			if (!announcement.PLBeforeTax.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				sb.append("<b>");
				double dd = 0;
				boolean isDouble = false;
				try {
					dd = Double.parseDouble(announcement.PLBeforeTax);
					isDouble = true;
				} catch (Exception ex) {
					sb.append(HightLight("Profit / Loss before Taxation is " + announcement.PLBeforeTax, find));
				}
				if (isDouble) {
					if (dd >= 0) {
						sb.append(HightLight("Profit before Taxation is Rs. " + Util.format0digit(announcement.PLBeforeTax) + " Million", find));
					} else {
						sb.append(HightLight("Loss before Taxation is Rs. " + Util.format0digit(announcement.PLBeforeTax) + " Million", find));
					}
				}

				sb.append("</b>");
				sb.append("</td>");
				sb.append("</tr>");
			}

			if (!announcement.PLAfterTax.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				sb.append("<b>");
				double dd = 0;
				boolean isDouble = false;
				try {
					dd = Double.parseDouble(announcement.PLAfterTax);
					isDouble = true;
				} catch (Exception ex) {
					sb.append(HightLight("Profit / Loss after Taxation is " + announcement.PLAfterTax, find));
				}
				if (isDouble) {
					if (dd >= 0) {
						sb.append(HightLight("Profit after Taxation is Rs. " + Util.format0digit(announcement.PLAfterTax) + " Million", find));
					} else {
						sb.append(HightLight("Loss after Taxation is Rs. " + Util.format0digit(announcement.PLAfterTax) + " Million", find));
					}
				}

				sb.append("</b>");
				sb.append("</td>");
				sb.append("</tr>");
			}

			if (!announcement.bookClosureStartDate.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				sb.append("<b>");
				sb.append(HightLight("Book Closure from " + announcement.bookClosureStartDate + " to " + announcement.bookClosureEndDate, find));
				sb.append("<b>");
				sb.append("</td>");
				sb.append("</tr>");
			}

			if (!announcement.divedend.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				sb.append("<b>");
				try {
					Double.parseDouble(announcement.divedend);
					sb.append(HightLight("Dividend issued for the " + announcement.period + " is " + Util.format2digit(announcement.divedend) + "%", find));
				} catch (Exception ex) {
					sb.append(HightLight("Dividend issued for the " + announcement.period + " is " + announcement.divedend, find));
				}
				sb.append("</b>");
				sb.append("</td>");
				sb.append("</tr>");
			}

			if (announcement.divedend.equalsIgnoreCase("") && !announcement.period.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				sb.append("<b>Period (" + HightLight(announcement.period, find) + ")</b>");
				sb.append("</td>");
				sb.append("</tr>");
			}

			if (!announcement.bonus.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				sb.append("<b>");
				try {
					Double.parseDouble(announcement.bonus);
					sb.append(HightLight("Bonus shares issued for the " + announcement.period + " are " + Util.format2digit(announcement.bonus) + "%", find));
				} catch (Exception ex) {
					sb.append(HightLight("Bonus shares issued for the " + announcement.period + " are " + announcement.bonus, find));
				}
				sb.append("<b>");
				sb.append("</td>");
				sb.append("</tr>");
			}

			if (!announcement.right.equalsIgnoreCase("") && !announcement.premium.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				sb.append("<b>");
				try {
					Double.parseDouble(announcement.premium);
					sb.append(HightLight("Right shares issued for the " + announcement.period + " are " + Util.format2digit(announcement.right) + "%, at the" + " Premium of Rs. " + Util.format2digit(announcement.premium) + "/- per share", find));
				} catch (Exception ex) {
					sb.append(HightLight("Right shares issued for the " + announcement.period + " are " + announcement.right + "%, at the" + " Premium of " + announcement.premium + " per share", find));
				}
				sb.append("</b>");
				sb.append("</td>");
				sb.append("</tr>");
			} else if (!announcement.right.equalsIgnoreCase("") && !announcement.discount.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				sb.append("<b>");
				try {
					Double.parseDouble(announcement.discount);
					sb.append(HightLight("Right shares issued for the " + announcement.period + " are " + Util.format2digit(announcement.right) + "%, at the" + " Discount of " + Util.format2digit(announcement.discount) + "%", find));
				} catch (Exception ex) {
					sb.append(HightLight("Right shares issued for the " + announcement.period + " are " + announcement.right + "%, at the" + " Discount of " + announcement.discount + "%", find));
				}
				sb.append("</b>");
				sb.append("</td>");
				sb.append("</tr>");
			} else if (!announcement.right.equalsIgnoreCase("")) {
				sb.append("<tr >");
				sb.append(td);
				sb.append("<b>");
				try {
					Double.parseDouble(announcement.right);
					sb.append(HightLight("Right shares issued " + Util.format2digit(announcement.right) + "%, at Par Value", find));
				} catch (Exception ex) {
					sb.append(HightLight("Right shares issued " + announcement.right + "%, at Par Value", find));
				}
				sb.append("</b>");
				sb.append("</td>");
				sb.append("</tr>");
			}

			if (!announcement.fileData.equalsIgnoreCase("")) {
				if (announcement.fileData.indexOf("|") >= 0) {
					String[] data = announcement.fileData.split("\\|");
					for (int i = 0; i < data.length; i++) {
						String string = data[i];
						sb.append("<tr >");
						sb.append(td);
						sb.append("<b>");
						sb.append(HightLight(string, find));
						sb.append("</b>");
						sb.append("</td>");
						sb.append("</tr>");
					}
				} else {
					sb.append("<tr >");
					sb.append(td);
					sb.append("<b>");
					sb.append(HightLight(announcement.fileData, find));
					sb.append("</b>");
					sb.append("</td>");
					sb.append("</tr>");
				}
			}

			sb.append(getHyperLinkText(announcement.hyperLink, find));
			sb.append("</table>");
			sb.append("</html>");
			editorPane.setText(sb.toString());
		}
	}

	/**
	 * Non-manual unread announcement: header, bold fileData rows, then links. fileData is rendered
	 * even when empty, which gives one empty row.
	 */
	@SuppressWarnings("deprecation")
	private void setAnnouncementFileTextUnRead(String color, int totalMessage) {
		if (announcement != null) {
			StringBuilder sb = new StringBuilder();
			String td = "<td colspan = '2' style='padding-left:3px; margin-top:3px'>";
			sb.append("<html>");
			sb.append("<table style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'"
				+ " width='100%' border='0px' cellpadding ='0px' cellspacing='0px' bgcolor='white'>");

			sb.append("<tr style='height:15px; background-color:#" + color + "'>");
			sb.append("<td style='margin:2px; padding-left:2px; height: 15px;' color='black'>");
			sb.append("<b >");
			sb.append("<a href='" + announcement.scrip + "' style='color:#373737; text-decoration:none'>");
			sb.append(HightLight(announcement.scrip + " (" + announcement.company + ")", find));
			sb.append("</a>");
			sb.append("</b >");
			sb.append("</td>");
			sb.append("<td nowrap='nowrap' color='light-gray' valign=top style='text-align:right;margin:3px; padding-right:3px; height: 15px;'>");
			sb.append(announcement.dateTime);
			sb.append(" | " + Util.format0digit(announcement.msgNo + "") + " of " + Util.format0digit(totalMessage + ""));
			sb.append("</td>");
			sb.append("</tr>");

			// Splitting happens only when "|" is present; a single value becomes one row.
			if (announcement.fileData.indexOf("|") >= 0) {
				String[] data = announcement.fileData.split("\\|");
				for (int i = 0; i < data.length; i++) {
					String string = data[i];
					sb.append("<tr >");
					sb.append(td);
					sb.append("<b>");
					sb.append(HightLight(string, find));
					sb.append("</b>");
					sb.append("</td>");
					sb.append("</tr>");
				}
			} else {
				sb.append("<tr >");
				sb.append(td);
				sb.append("<b>");
				sb.append(HightLight(announcement.fileData, find));
				sb.append("</b>");
				sb.append("</td>");
				sb.append("</tr>");
			}

			sb.append(getHyperLinkText(announcement.hyperLink, find));
			sb.append("</table>");
			sb.append("</html>");
			editorPane.setText(sb.toString());
		}
	}

	/**
	 * Non-manual read announcement: the same as the unread file form, without bold.
	 */
	@SuppressWarnings("deprecation")
	private void setAnnouncementFileTextRead(String color, int totalMessage) {
		if (announcement != null) {
			StringBuilder sb = new StringBuilder();
			String td = "<td colspan = '2' style='padding-left:3px; margin-top:3px'>";
			sb.append("<html>");
			sb.append("<table style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'"
				+ " width='100%' border='0px' cellpadding ='0px' cellspacing='0px' bgcolor='white'>");

			sb.append("<tr style='height:15px; background-color:#" + color + "'>");
			sb.append("<td style='margin:2px; padding-left:2px; height: 15px;' color='black'>");
			sb.append("<b>");
			sb.append("<a href='" + announcement.scrip + "' style='color:#373737; text-decoration:none'>");
			sb.append(HightLight(announcement.scrip + " (" + announcement.company + ")", find));
			sb.append("</a>");
			sb.append("</b>");
			sb.append("</td>");
			sb.append("<td nowrap='nowrap' color='light-gray' valign=top style='text-align:right;margin:3px; padding-right:3px; height: 15px;'>");
			sb.append(announcement.dateTime);
			sb.append(" | " + Util.format0digit(announcement.msgNo + "") + " of " + Util.format0digit(totalMessage + ""));
			sb.append("</td>");
			sb.append("</tr>");

			if (announcement.fileData.indexOf("|") >= 0) {
				String[] data = announcement.fileData.split("\\|");
				for (int i = 0; i < data.length; i++) {
					String string = data[i];
					sb.append("<tr >");
					sb.append(td);
					sb.append(HightLight(string, find));
					sb.append("</td>");
					sb.append("</tr>");
				}
			} else {
				sb.append("<tr >");
				sb.append(td);
				sb.append(HightLight(announcement.fileData, find));
				sb.append("</td>");
				sb.append("</tr>");
			}

			sb.append(getHyperLinkText(announcement.hyperLink, find));
			sb.append("</table>");
			sb.append("</html>");

			editorPane.setText(sb.toString());
		}
	}

	/**
	 * Menu action for messages and announcements. It sets the flag, redraws with the read color,
	 * saves it to the server and pushes the change to a search window's tab. Feed and margin rows
	 * are left untouched.
	 */
	private void markAsRead() {
		if (message != null) {
			message.isRead = true;
			// setColor(false) then redraws again with readColor through the colored template. A
			// search row gets a third, highlighted rendering, which is the one left showing
			// because it runs last.
			setTextRead(false);
			setColor(false);
			setRead(true, message.id.value);

			if (!find.equalsIgnoreCase("")) {
				setTextReadSearch(false);
			}

			if (showSearchResult != null) {
				if (showSearchResult.myTab != null) {
					showSearchResult.myTab.setReadunRead(message);
				}
			}
		} else if (announcement != null) {
			announcement.isRead = true;
			// Redraws with the normal background against the constructor's totalMessage.
			setAnnouncementText(true, totalMessage);
			setRead(true, announcement.id);

			if (showAnnouncementSearchResult != null) {
				if (showAnnouncementSearchResult.announcementTab != null) {
					showAnnouncementSearchResult.announcementTab.setReadunRead(announcement);
				}
			}
		}
	}

	/**
	 * Mirror of markAsRead that clears the flag and sends false to the server.
	 */
	private void markAsUnread() {
		if (message != null) {
			message.isRead = false;
			setTextUnRead(false);
			setColor(false);
			setRead(false, message.id.value);

			if (!find.equalsIgnoreCase("")) {
				setTextUnReadSearch(false);
			}

			if (showSearchResult != null) {
				if (showSearchResult.myTab != null) {
					showSearchResult.myTab.setReadunRead(message);
				}
			}
		} else if (announcement != null) {
			announcement.isRead = false;
			setAnnouncementText(true, totalMessage);
			setRead(false, announcement.id);

			if (showAnnouncementSearchResult != null) {
				if (showAnnouncementSearchResult.announcementTab != null) {
					showAnnouncementSearchResult.announcementTab.setReadunRead(announcement);
				}
			}
		}
	}

	/**
	 * Builds the link rows for an announcement, with "|" separating file names. split with -1
	 * keeps empty pieces, but makeHyperLink drops them, so "a.pdf||b.pdf" gives two rows.
	 * HyperLink must be non-null.
	 */
	public static String getHyperLinkText(String HyperLink, String find) {
		StringBuilder sb = new StringBuilder();
		if (HyperLink.contains("|")) {
			String[] ahref = HyperLink.split("\\|", -1);

			for (int i = 0; i < ahref.length; i++) {
				String string = ahref[i];
				sb.append(makeHyperLink(string, find));
			}
			return sb.toString();
		} else {
			return makeHyperLink(HyperLink, find);
		}

	}

	private static String makeHyperLink(String HyperLink, String find) {
		StringBuilder sb = new StringBuilder();
		if (HyperLink.length() > 0) {
			sb.append("<tr>");
			sb.append("<td>");
			sb.append("<a href='").append(AppConfig.AnnouncementURL).append(HyperLink).append("' style='text-decoration:none'>");
			sb.append(HightLight(HyperLink, find));
			sb.append("</a>");
			sb.append("</td>");
			sb.append("</tr>");
		}
		return sb.toString();
	}

	/**
	 * Alias for initComponents, used by most constructors.
	 */
	private void initComponent() {
		initComponents();
	}
}
