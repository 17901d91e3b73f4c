/*
 * Swing tab panel that shows one category of server messages as a single-column table of message
 * cards, with a toolbar for search, sorting and a record count. Server text arrives on background
 * threads and is moved onto the event dispatch thread by addAllDataSafe. addAllData then splits it
 * into records, parses each through parse, and either replaces the row with the same id or inserts
 * a new one. The rows vector is shared by the table model, the sort, the blink timers and the
 * delete and read-state updates, which all find rows by case-insensitive id. Each new row gets a
 * Swing timer from Blink that flashes its colour; the timer is kept in timerMap so stopBlink can
 * end it later.
 */
package MessageWindow;

import TallaTro.Mediator;

import Utilities.CompressManager;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.TableColumn;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import login.LoginServer;

public class PMEX_MyTab extends JPanel {

    /**
     * Column titles handed to the constructor; their count sets the model's column count, and only
     * column 0 gets the message renderer as its editor.
     */
    String[] columnNames = {""};
    /**
     * Blink timer for each message id, keyed by that id; entries are put only when addAllData
     * inserts a new row and are never removed in this class.
     */
    Hashtable<String, Timer> timerMap = new Hashtable();
    /**
     * Backing list of the table: the same Vector goes to DisplayModel here and again through
     * setDataVector in the constructor, so sorting or changing it directly changes what the table
     * shows after a refresh.
     */
    Vector<PMEX_MessageDisplay> rows = new Vector<PMEX_MessageDisplay>();
    Vector columns = new Vector();
    DisplayModel model = new DisplayModel(rows);
    int id = 0;
    /**
     * Positions of the fields inside one ';'-separated record, in the order parse reads them;
     * callSort and MyTabComparator use the same numbers (1 date, 3 subject, 4 detail, 5
     * description) as sort keys.
     */
    public static final int idIndex = 0;
    public static final int dateTimeIndex = 1;
    public static final int typeIndex = 2;
    public static final int subjectIndex = 3;
    public static final int detailIndex = 4;
    public static final int descriptionIndex = 5;
    public static final int isBlinkIndex = 6;
    public static final int isReadIndex = 7;
    /**
     * Message category, after the constructor maps "Board Meetings" to "Board_Meeting"; it selects
     * which LogsKSE counter is adjusted, which toaster branch runs, and the names of worker
     * threads.
     */
    private String type = "";
    /**
     * One object serves both as cell renderer for every Object column and as the editor of column
     * 0.
     */
    MessageRender messageRender = new MessageRender();
    Mediator mediator = Mediator.getInstance();
    private JButton dropDownDec;
    private JButton dropDownAsc;
    private JLabel lblCount = new JLabel(" ");
    /**
     * Direction chosen by the last sort-button arrow pressed; the sort menu items read it, while
     * the sort buttons themselves pass a fixed direction.
     */
    private boolean isAsec = true;
    public SearchPanel searchPanel = null;
    private boolean isUpdate = false;
    private LanguageCentre languageCentre = new LanguageCentre();
    private JButton btnAsen;
    private JButton btnDecn;
    private JButton btnSearch;
    private javax.swing.ButtonGroup buttonGroup1;
    private org.jdesktop.swingx.JXCollapsiblePane collapsiblePane;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JCheckBoxMenuItem menuDate;
    private javax.swing.JCheckBoxMenuItem menuDescription;
    private javax.swing.JCheckBoxMenuItem menuDetails;
    private javax.swing.JCheckBoxMenuItem menuSubject;
    private javax.swing.JPopupMenu sortMenu;
    private javax.swing.JTable table;
    private javax.swing.JToolBar toolBar;

    /**
     * Creates new form PMEX_MyTab
     */
    public PMEX_MyTab(String type, String[] columnNames) {
        try {
            this.type = type;
            this.columnNames = columnNames;
            if (type.equalsIgnoreCase("Board Meetings"))
			{
				// The stored category is normalised so the toaster checks in addAllData match
				// "Board_Meeting"; searchPanel below still receives the argument exactly as
				// passed.
				this.type="Board_Meeting";
			}
            initComponents();
            // On the Windows 7 check, the sort menu items are shown without icons.
            if (Util.isWindow7()) {
                menuDescription.setIcon(null);
                menuSubject.setIcon(null);
                menuDate.setIcon(null);
                menuDetails.setIcon(null);
            }
            searchPanel = new SearchPanel(this, type);

            // Each sort button gets a BorderLayout and negative margins so a small arrow button
            // can sit inside its east edge. Pressing that arrow sets isAsec and pops the
            // sort-field menu up just below the click point, and choosing a field then sorts in
            // that direction.
            btnDecn.setLayout(new BorderLayout());
            btnDecn.setMargin(new Insets(-5, -5, -5, -5));
            dropDownDec = new BasicArrowButton(BasicArrowButton.SOUTH);
            dropDownDec.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/ascending12.png")));
            dropDownDec.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(java.awt.event.MouseEvent evt) {
                    isAsec = false;
                    sortMenu.show(btnDecn, (evt.getX() + 2), (evt.getY() + 7));
                }
            }
            );
            btnDecn.add(dropDownDec, BorderLayout.EAST);

            btnAsen.setLayout(new BorderLayout());
            btnAsen.setMargin(new Insets(-5, -5, -5, -5));
            dropDownAsc = new BasicArrowButton(BasicArrowButton.SOUTH);
            dropDownAsc.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/ascending12.png")));
            dropDownAsc.addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(java.awt.event.MouseEvent evt) {
                    isAsec = true;
                    sortMenu.show(btnAsen, (evt.getX() + 2), (evt.getY() + 7));
                }
            });
            btnAsen.add(dropDownAsc, BorderLayout.EAST);

            toolBar.add(Box.createHorizontalGlue());

            lblCount.setHorizontalAlignment(SwingConstants.RIGHT);

            toolBar.add(lblCount);
            // Column titles are copied into the column vector used by setDataVector.
            for (int i = 0; i < columnNames.length; i++) {
                columns.addElement(columnNames[i]);
            }

            // Replaces the placeholder model built by initComponents with the shared rows vector.
            model.setDataVector(rows, columns);
            table.setModel(model);
            table.setDefaultRenderer((Object.class), messageRender);
            // Column 0 also uses the renderer as its editor, so tableMouseMoved can turn the
            // hovered row into a live component.
            TableColumn com = table.getColumnModel().getColumn(0);
            com.setCellEditor(messageRender);
            // No header is shown: rows are cards 43 pixels tall, and only one can be selected at a
            // time.
            table.setTableHeader(null);
            table.setRowHeight(43);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            collapsiblePane.add(searchPanel);
            // The search panel starts hidden; btnSearch toggles it.
            collapsiblePane.setCollapsed(true);
            table.setEnabled(true);
        } catch (Exception ex) {
            // Any failure during setup is only printed, leaving a partly built panel.
            ex.printStackTrace();
        }
    }

    /**
     * Forces the table to rebuild its view from the shared rows vector. addNotify and repaint run
     * on the event dispatch thread, directly if already there and queued otherwise, so timers and
     * background callers can use this method.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            table.addNotify();
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    table.addNotify();
                    table.repaint();
                }
            });
        }
    }

    /**
     * Merges one server payload into the table. The payload is records joined by '|', each record
     * being fields joined by ';' in the order of the index constants. Text with no '|' adds
     * nothing, and a record with no ';' is skipped. A parsed message whose id matches an existing
     * row replaces that row's message; otherwise a new row is inserted with a blink timer. The
     * isBlink argument starts blinking only for new rows whose own blink flag is false.
     */
    public void addAllData(String msg, boolean isBlink) {
        int unRead = 0;
        // Any open editor is cancelled first so the hovered card does not keep editing a row that
        // is replaced or shifted by an insert.
        if (table.getCellEditor() != null) {
            table.getCellEditor().cancelCellEditing();
        }
        String[] rowsVal = null;
        if (msg.indexOf("|") >= 0) {
            // The -1 limit keeps trailing empty parts: "r1|r2|" splits into three parts, so the
            // Commodity News counter grows by 2, one for each record before the final separator.
            rowsVal = msg.split("\\|", -1);
            if (type.equalsIgnoreCase("Commodity News")) {
                LogsKSE.newsPMEXMsgCount += rowsVal.length - 1;
            }
            int MSG_count = 0;
            PMEX_MessageDisplay singleMD = null;
            for (int i = 0; i < rowsVal.length; i++) {
                if (rowsVal[i].indexOf(";") >= 0) {
                    // The -1 limit also keeps empty trailing fields, so a record ending in ";;"
                    // still yields a slot for each separator.
                    String[] columnVal = rowsVal[i].split("\\;", -1);
                    Message m = null;
                    try {
                        // A record with too few fields throws here and leaves m null; that case
                        // then takes the counter decrement below and adds no row.
                        m = parse(columnVal);
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                    // isUpdate is set when a row with the same id is replaced, and read after the
                    // loop to tell a new record from a replacement.
                    isUpdate = false;
                    for (int j = 0; m != null && j < rows.size(); j++) {
                        PMEX_MessageDisplay messageDisplay = rows.elementAt(j);
                        if (messageDisplay.message.id.value.equalsIgnoreCase(m.id.value)) {
                            // A replacement is not a new message, so the category counter is
                            // decremented; the same decrement is applied to unparsable records and
                            // in deleteRow.
                            if (type.equalsIgnoreCase(LanguageConstant.News)) {
                                LogsKSE.newsMsgCount--;
                            } else if (type.equalsIgnoreCase("Commodity News")) {
                                LogsKSE.newsPMEXMsgCount--;
                            } else if (type.equalsIgnoreCase("HOUSE_MESSAGE")) {
                                LogsKSE.houseMsgCount--;
                            }
                            // The new message keeps the old row's display number, though
                            // updateAllData then renumbers all rows anyway.
                            m.msgNo = messageDisplay.message.msgNo;
                            messageDisplay.message = m;
                            updateAllData();
                            isUpdate = true;
                            break;
                        }
                    }
                    if (m == null) {
                        if (type.equalsIgnoreCase(LanguageConstant.News)) {
                            LogsKSE.newsMsgCount--;
                        } else if (type.equalsIgnoreCase("Commodity News")) {
                            LogsKSE.newsPMEXMsgCount--;
                        } else if (type.equalsIgnoreCase("HOUSE_MESSAGE")) {
                            LogsKSE.houseMsgCount--;
                        }

                    } else if (!isUpdate) {

                        PMEX_MessageDisplay display = new PMEX_MessageDisplay(this, m, table, type, rows);
                        singleMD = display;
                        // LogCommon.isTop chooses whether new records go to the top or the bottom
                        // of the list, and the scroll call below follows the same choice.
                        if (LogCommon.isTop) {
                            rows.add(0, display);
                        } else {
                            rows.add(rows.size(), display);
                        }
                        // Messages that carry their own blink flag are counted in MSG_count, and
                        // their timers always start; the timers of other messages start only when
                        // the caller passed isBlink true. For example, with isBlink false and two
                        // new records, only the flagged one flashes and MSG_count ends at 1.
                        if (!m.isBlink) {
                            timerMap.put(m.id.value, Blink(m.id.value, isBlink));
                        } else {
                            MSG_count++;
                            timerMap.put(m.id.value, Blink(m.id.value, m.isBlink));
                        }
                        if (m.isRead) {
                            unRead++;
                        }
                        // Each insert refreshes the table and scrolls at once, rather than after
                        // the loop.
                        tableDataChange();
                        Util.ScrollToFirstOrLastRow(LogCommon.isTop,table,jScrollPane1);
                    }
                }
            }
            // Desktop alerts depend on how many flagged messages arrived. Exactly one shows the
            // subject of singleMD, the most recently inserted row, and more than one shows a count
            // such as "3 New Messages!". Categories other than the four tested get no alert.
            if (MSG_count == 1 && LogCommon.DesktopAlert_NewsHouseBoard) {
                if (mediator.toasterManager != null) {
                    if (type.equalsIgnoreCase(LanguageConstant.News)) {
                        mediator.toasterManager.showToaster(mediator.toasterManager, languageCentre.getValue(LanguageConstant.News), singleMD.message.subject.value, LanguageConstant.News);
                    }
                }
                if (mediator.toasterManager != null) {
                    if (type.equalsIgnoreCase("Commodity News")) {
                        mediator.toasterManager.showToaster(mediator.toasterManager, "Commodity News", singleMD.message.subject.value, "Commodity News");
                    }
                }
                if (mediator.toasterManager != null) {
                    if (type.equalsIgnoreCase("Board_Meeting")) {
                        mediator.toasterManager.showToaster(mediator.toasterManager, languageCentre.getValue(LanguageConstant.BoardMeeting), singleMD.message.subject.value, "Board Meetings");
                    }
                }
                if (mediator.toasterManager != null) {
                    if (type.equalsIgnoreCase("HOUSE_MESSAGE")) {
                        mediator.toasterManager.showToaster(mediator.toasterManager, "HOUSE_MESSAGE", singleMD.message.subject.value, "HOUSE_MESSAGE");
                    }
                }

            } else if (MSG_count > 1 && LogCommon.DesktopAlert_NewsHouseBoard) {
                if (mediator.toasterManager != null) {
                    if (type.equalsIgnoreCase(LanguageConstant.News)) {
                        mediator.toasterManager.showToaster(mediator.toasterManager, languageCentre.getValue(LanguageConstant.News), MSG_count + " New Messages!", LanguageConstant.News);
                    }
                }
                if (mediator.toasterManager != null) {
                    if (type.equalsIgnoreCase("Commodity News")) {
                        mediator.toasterManager.showToaster(mediator.toasterManager, "Commodity News", MSG_count + " New Messages!", "Commodity News");
                    }
                }
                if (mediator.toasterManager != null) {
                    // In this many-messages branch, board meetings are tested as "Board_Meeting",
                    // as in the single-message branch.
                    if (type.equalsIgnoreCase("Board_Meeting")) {
                        mediator.toasterManager.showToaster(mediator.toasterManager, languageCentre.getValue(LanguageConstant.BoardMeeting), MSG_count + " New Messages!", "Board Meetings");
                    }
                }
                if (mediator.toasterManager != null) {
                    if (type.equalsIgnoreCase("HOUSE_MESSAGE")) {
                        mediator.toasterManager.showToaster(mediator.toasterManager, "HOUSE_MESSAGE", MSG_count + " New Messages!", "HOUSE_MESSAGE");
                    }
                }

            }

        }
        // The count label and the row numbering are refreshed even when the payload held no
        // records.
        lblCount.setText(Util.format0digit(rows.size() + "") + " Record(s)  ");
        updateAllData();
    }

    /**
     * Builds a Message from one split record. Fields 0 to 5 are required: a shorter array throws
     * ArrayIndexOutOfBoundsException out of this method, and addAllData catches it. Fields 6 and 7
     * are optional, because any failure on them, including a missing index, falls into the generic
     * catches and leaves the flag false. Any text other than "true", in any letter case, also
     * gives false.
     */
    public Message parse(String[] columnVal) throws ArrayIndexOutOfBoundsException {
        Message m = new Message();
        boolean isBlink = false;
        boolean isRead = false;
        try {
            // The server timestamp is converted into the display format of LogsKSE.sdfMessage; if
            // it does not match this pattern, the raw text is kept. MyTabComparator parses
            // dateTime with sdfMessage, so a kept raw value that does not fit that format makes
            // the comparison return 0.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
            Date date = df.parse(columnVal[1]);
            m.dateTime.value = LogsKSE.sdfMessage.format(date);
        } catch (ParseException ex) {
            m.dateTime.value = columnVal[1];
            ex.printStackTrace();
        }
        m.description.value = columnVal[5];
        m.detail.value = columnVal[4];
        m.id.value = columnVal[0];
        m.subject.value = columnVal[3];
        m.type.value = columnVal[2];
        try {
            isBlink = Boolean.parseBoolean(columnVal[6]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        m.isBlink = isBlink;
        try {
            isRead = Boolean.parseBoolean(columnVal[7]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        m.isRead = isRead;
        return m;
    }

    /**
     * Creates a repeating timer that flashes the row holding idNO and returns it, started only
     * when isStart is true. The row is looked up by id on every tick, so the timer keeps following
     * its message after sorts or inserts.
     */
    public synchronized Timer Blink(final String idNO, boolean isStart) {
        // Built with a delay of 0, which also sets the initial delay to 0; setDelay below changes
        // only the repeat delay, so the first tick fires as soon as the timer starts.
        final Timer BlinkTimmer = new Timer(0, null) {
            @Override
            public void stop() {
                int rowNo = getRowNo(idNO);
                if (rowNo >= 0) {
                    PMEX_MessageDisplay md = rows.get(rowNo);
                    md.setColor(false);
                    tableDataChange();
                    super.stop();
                }
            }
        };

        ActionListener ac = new ActionListener() {
            // Tick counter, advanced only on ticks that find the row.
            int i = 0;

            @Override
            public void actionPerformed(ActionEvent e) {
                // Once the counter reaches AppConfig.BlinkInterval, the row is coloured and the
                // timer stopped, and the overridden stop then sets the colour back to false. With
                // an interval of 4, the ticks at 0, 500, 1000 and 1500 ms set false, true, false
                // and true, and the tick at 2000 ms ends the blink.
                if (i >= AppConfig.BlinkInterval) {
                    int rowNo = getRowNo(idNO);
                    if (rowNo >= 0) {
                        PMEX_MessageDisplay md = rows.get(rowNo);
                        md.setColor(true);
                        BlinkTimmer.stop();
                        tableDataChange();
                    }
                } else {
                    int rowNo = getRowNo(idNO);
                    if (rowNo >= 0) {
                        PMEX_MessageDisplay md = rows.get(rowNo);
                        if (i % 2 == 0) {
                            md.setColor(false);
                        } else {
                            md.setColor(true);
                        }
                        tableDataChange();
                        i++;
                    }
                }
            }
        };
        BlinkTimmer.addActionListener(ac);
        BlinkTimmer.setDelay(500);
        BlinkTimmer.setRepeats(true);
        if (isStart)
        {
            BlinkTimmer.start();
        }
        return BlinkTimmer;
    }

    /**
     * Stops the blink for a message id if a timer was ever stored for it; unknown ids are ignored.
     * Calling this on an already stopped timer runs the overridden stop again, which resets the
     * row colour.
     */
    public void stopBlink(String id) {
        if (timerMap.containsKey(id)) {
            Timer t = timerMap.get(id);
            t.stop();
        }
    }

    /**
     * Linear search of rows by case-insensitive id; returns the index of the first match, or -1
     * when none matches.
     */
    private int getRowNo(String msgID) {
        int rowNo = -1;
        Message object;
        for (int i = 0; i < rows.size(); i++) {
            object = rows.elementAt(i).message;
            if (object.id.value.equalsIgnoreCase(msgID)) {
                return i;
            }
        }
        return rowNo;
    }

    /**
     * The fetch is skipped entirely in KSE login mode. The getMessagesPMEX field is used only as a
     * Runnable inside a new Thread, so the field thread itself is not started here and this method
     * can be called more than once.
     */
    public void getAllMessagesPMEX() {
        if (AppConfig.loginMode != LoginMode.KSE) {
            Thread t = new Thread(getMessagesPMEX, type + " getAllMessagesPMEX");
            t.start();
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        sortMenu = new javax.swing.JPopupMenu();
        menuDate = new javax.swing.JCheckBoxMenuItem();
        menuSubject = new javax.swing.JCheckBoxMenuItem();
        menuDescription = new javax.swing.JCheckBoxMenuItem();
        menuDetails = new javax.swing.JCheckBoxMenuItem();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        toolBar = new javax.swing.JToolBar();
        btnSearch = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        btnAsen = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        btnDecn = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        jPanel1 = new javax.swing.JPanel();
        collapsiblePane = new org.jdesktop.swingx.JXCollapsiblePane();

        buttonGroup1.add(menuDate);
        menuDate.setSelected(true);
        menuDate.setText("Date");
        menuDate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/date16.png"))); // NOI18N
        menuDate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuDateActionPerformed(evt);
            }
        });
        sortMenu.add(menuDate);

        buttonGroup1.add(menuSubject);
        menuSubject.setText("Subject");
        menuSubject.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/subject16.png"))); // NOI18N
        menuSubject.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuSubjectActionPerformed(evt);
            }
        });
        sortMenu.add(menuSubject);

        buttonGroup1.add(menuDescription);
        menuDescription.setText("Description");
        menuDescription.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/description16.png"))); // NOI18N
        menuDescription.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuDescriptionActionPerformed(evt);
            }
        });
        sortMenu.add(menuDescription);

        buttonGroup1.add(menuDetails);
        menuDetails.setText("Details");
        menuDetails.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/detail16.png"))); // NOI18N
        menuDetails.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuDetailsActionPerformed(evt);
            }
        });
        sortMenu.add(menuDetails);

        // Placeholder model with three columns; the constructor replaces it with the shared model.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "Date Time", "Subject", "Detail"
            }
        ));
        // Mouse movement drives hover editing through tableMouseMoved.
        table.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tableMouseMoved(evt);
            }
        });
        jScrollPane1.setViewportView(table);

        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setMaximumSize(new java.awt.Dimension(116, 21));
        toolBar.setMinimumSize(new java.awt.Dimension(116, 21));
        toolBar.setPreferredSize(new java.awt.Dimension(100, 18));

        btnSearch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/search12.png"))); // NOI18N
        btnSearch.setText("Search");
        btnSearch.setToolTipText("Search");
        btnSearch.setFocusable(false);
        btnSearch.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSearch.setMaximumSize(new java.awt.Dimension(18, 18));
        btnSearch.setMinimumSize(new java.awt.Dimension(18, 18));
        btnSearch.setPreferredSize(new java.awt.Dimension(61, 21));
        btnSearch.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSearchActionPerformed(evt);
            }
        });
        toolBar.add(btnSearch);
        toolBar.add(jSeparator3);

        btnAsen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/ascending12.png"))); // NOI18N
        btnAsen.setToolTipText("Sort Ascending");
        btnAsen.setFocusable(false);
        btnAsen.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnAsen.setMaximumSize(new java.awt.Dimension(35, 18));
        btnAsen.setMinimumSize(new java.awt.Dimension(35, 18));
        btnAsen.setPreferredSize(new java.awt.Dimension(38, 18));
        btnAsen.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAsen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAsenActionPerformed(evt);
            }
        });
        toolBar.add(btnAsen);
        toolBar.add(jSeparator2);

        btnDecn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/descending12.png"))); // NOI18N
        btnDecn.setToolTipText("Sort Descending");
        btnDecn.setFocusable(false);
        btnDecn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnDecn.setMaximumSize(new java.awt.Dimension(35, 18));
        btnDecn.setMinimumSize(new java.awt.Dimension(35, 18));
        btnDecn.setPreferredSize(new java.awt.Dimension(35, 18));
        btnDecn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnDecn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDecnActionPerformed(evt);
            }
        });
        toolBar.add(btnDecn);
        toolBar.add(jSeparator1);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 245, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 19, Short.MAX_VALUE)
        );

        toolBar.add(jPanel1);

        // Stacks the toolbar, the collapsible search pane and the table from top to bottom, and
        // the scroll pane takes whatever height is left.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolBar, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
            .addComponent(collapsiblePane, javax.swing.GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(collapsiblePane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Starts editing column 0 of the row under the mouse, so the card there behaves as a live
     * editor component. A position below the last row gives row -1, and any exception is
     * swallowed.
     */
    private void tableMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMouseMoved
        try {
            int rowindex = table.rowAtPoint(evt.getPoint());
            table.editCellAt(rowindex, 0);
        } catch (Exception e) {
        }
}//GEN-LAST:event_tableMouseMoved

    /**
     * Toggles the search panel open or closed.
     */
    private void btnSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSearchActionPerformed
        boolean state = collapsiblePane.isCollapsed();
        collapsiblePane.setCollapsed(!state);
    }//GEN-LAST:event_btnSearchActionPerformed

    /**
     * The selected sort menu item picks the field, and the button group lets at most one be
     * selected. menuDate is selected from the start, so a first click sorts by date.
     */
    private void btnAsenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAsenActionPerformed
        if (menuDate.isSelected()) {
            callSort(1, true);
        } else if (menuSubject.isSelected()) {
            callSort(3, true);
        } else if (menuDescription.isSelected()) {
            callSort(5, true);
        } else if (menuDetails.isSelected()) {
            callSort(4, true);
        }
    }//GEN-LAST:event_btnAsenActionPerformed

    private void btnDecnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDecnActionPerformed
        if (menuDate.isSelected()) {
            callSort(1, false);
        } else if (menuSubject.isSelected()) {
            callSort(3, false);
        } else if (menuDescription.isSelected()) {
            callSort(5, false);
        } else if (menuDetails.isSelected()) {
            callSort(4, false);
        }
    }//GEN-LAST:event_btnDecnActionPerformed

    /**
     * Choosing a field from the menu sorts at once, in the direction set by the arrow last
     * pressed, which is ascending until an arrow is used.
     */
    private void menuDateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuDateActionPerformed
        callSort(1, isAsec);
    }//GEN-LAST:event_menuDateActionPerformed

    private void menuSubjectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuSubjectActionPerformed
        callSort(3, isAsec);
    }//GEN-LAST:event_menuSubjectActionPerformed

    private void menuDescriptionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuDescriptionActionPerformed
        callSort(5, isAsec);
    }//GEN-LAST:event_menuDescriptionActionPerformed

    private void menuDetailsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuDetailsActionPerformed
        callSort(4, isAsec);
    }//GEN-LAST:event_menuDetailsActionPerformed

    /**
     * Sorts the shared rows in place, then sends a whole-table change event so the view shows the
     * new order. Editing is cancelled first so the hover editor does not keep one row's content
     * under a different index. The display numbers set by updateAllData are not recomputed here,
     * so each card keeps its number after sorting.
     */
    private void callSort(int index, boolean ascSec) {
        if (table.getCellEditor() != null) {
            table.getCellEditor().cancelCellEditing();
        }
        Collections.sort(rows, new PMEX_MyTab.MyTabComparator(index, ascSec));
        table.tableChanged(new TableModelEvent(model));
        table.repaint();
    }

    /**
     * Sorts any given vector with the same rules but refreshes nothing; the caller must update its
     * own view.
     */
    public void callSort(Vector<PMEX_MessageDisplay> rows_, int index, boolean ascSec) {
        Collections.sort(rows_, new PMEX_MyTab.MyTabComparator(index, ascSec));
    }

    /**
     * Orders message rows by one field chosen by column index. Index 1 compares parsed dates; 3, 4
     * and 5 compare subject, detail and description as case-sensitive strings. Any other index
     * leaves every pair equal, so the stable Collections.sort keeps the current order.
     */
    private class MyTabComparator implements Comparator {

        protected int m_sortCol;
        protected boolean m_sortAsc;

        public MyTabComparator(int sortCol, boolean sortAsc) {
            m_sortCol = sortCol;
            m_sortAsc = sortAsc;
        }

        @Override
        public int compare(Object o1, Object o2) {
            int result = 0;
            try {
                PMEX_MessageDisplay s1 = null;
                PMEX_MessageDisplay s2 = null;
                // Both arguments are expected to be PMEX_MessageDisplay; otherwise s1 and s2 stay
                // null for the field access below.
                if (o1 instanceof PMEX_MessageDisplay && o2 instanceof PMEX_MessageDisplay) {
                    s1 = (PMEX_MessageDisplay) o1;
                    s2 = (PMEX_MessageDisplay) o2;
                }
                switch (m_sortCol) {
                    case 1:
                        Date d1 = LogsKSE.sdfMessage.parse(s1.message.dateTime.value);
                        Date d2 = LogsKSE.sdfMessage.parse(s2.message.dateTime.value);
                        result = d1.compareTo(d2);
                        break;
                    case 3:
                        result = s1.message.subject.value.compareTo(s2.message.subject.value);
                        break;
                    case 4:
                        result = s1.message.detail.value.compareTo(s2.message.detail.value);
                        break;
                    case 5:
                        result = s1.message.description.value.compareTo(s2.message.description.value);
                        break;
                    default:
                        break;
                }
                // Descending order uses the negated result, so a pair that gives -1 ascending
                // gives 1.
                if (!m_sortAsc) {
                    result = -result;
                }
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Numbers the rows from the top down as size minus index, so with three rows the top gets 3
     * and the bottom gets 1, then lets each display refresh its text.
     */
    private void updateAllData() {
        for (int i = 0; i < rows.size(); i++) {
            PMEX_MessageDisplay messageDisplay = rows.elementAt(i);
            messageDisplay.message.msgNo = rows.size() - i;
            messageDisplay.setTextUpdated();
        }
    }

    /**
     * Field initialisers run in order before the constructor body, while type is still "", so this
     * thread's name does not include the category. The request always asks for "Commodity News"
     * with an empty id and LogCommon.tabMessageDays, whatever this tab's type is, and passes
     * false, so only rows flagged as blinking will flash.
     */
    Thread getMessagesPMEX = new Thread(type + "PMEX getMessagesPMEX") {
        @Override
        public void run() {
            try {
                LoginServer port = WebService.getInstance().getPort();
                String result = CompressManager.unzipStringFromBytes(port.getUserMessages("Commodity News", LogCommon.UserID, "", LogCommon.tabMessageDays));
                if (result != null) {
                    addAllDataSafe(result, false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * addAllData changes rows and Swing components, so results from worker threads are queued onto
     * the event dispatch thread; calls already on that thread run directly.
     */
    private void addAllDataSafe(final String result, final boolean b) {
        if (SwingUtilities.isEventDispatchThread()) {
            addAllData(result, b);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    addAllData(result, b);
                }
            });
        }
    }

    /**
     * Removes the first row whose id matches, ignoring case, then adjusts the category counter,
     * renumbers and refreshes; an unknown id changes nothing. The row's timer stays in timerMap.
     */
    public void deleteRow(String id) {
        PMEX_MessageDisplay display;
        for (int i = 0; i < rows.size(); i++) {
            display = rows.elementAt(i);
            if (display.message.id.value.equalsIgnoreCase(id)) {
                rows.remove(i);

                if (type.equalsIgnoreCase(LanguageConstant.News)) {
                    LogsKSE.newsMsgCount--;
                } else if (type.equalsIgnoreCase("Commodity News")) {
                    LogsKSE.newsPMEXMsgCount--;
                } else if (type.equalsIgnoreCase("HOUSE_MESSAGE")) {
                    LogsKSE.houseMsgCount--;
                }
                updateAllData();
                tableDataChange();
                return;
            }
        }
    }

    /**
     * Copies only the read flag from the given message onto the row with the same id and redraws
     * that card's text; the other fields are left as they are.
     */
    public void setReadunRead(Message message) {
        PMEX_MessageDisplay messageDisplay;
        for (int i = 0; i < rows.size(); i++) {
            messageDisplay = rows.elementAt(i);
            if (messageDisplay.message.id.value.equalsIgnoreCase(message.id.value)) {
                messageDisplay.message.isRead = message.isRead;
                messageDisplay.setTextUpdated();
                return;
            }
        }
    }

    /**
     * Background fetch for one category and message id; the answer is decompressed and merged with
     * blinking enabled for new rows. The id "ALL", in any letter case, makes it return without a
     * request.
     */
    private class GetMessages implements Runnable {

        private final String msgType;
        private final String msgID;
        private final int i;

        public GetMessages(String msgType, String msgID, int i) {
            this.msgType = msgType;
            this.msgID = msgID;
            this.i = i;
        }

        @Override
        public void run() {
            try {
                LoginServer port = WebService.getInstance().getPort();
                if (!msgID.equalsIgnoreCase("ALL")) {
                    String result = CompressManager.unzipStringFromBytes(port.getUserMessages(msgType, LogCommon.UserID, msgID, i));
                    if (result != null) {
                        addAllDataSafe(result, true);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Each call starts a new named thread, so overlapping calls can fetch at the same time; their
     * results are merged one after another on the event dispatch thread.
     */
    public void getAllMessages(String msgType, String msgID, int i) {
        GetMessages m = new GetMessages(msgType, msgID, i);
        Thread t = new Thread(m);
        t.setName(type + " getAllMessages");
        t.start();
    }
}
