/*
 * Shows one category of incoming messages as a one-column table of MessageDisplay rows, with
 * blinking for new items, sorting, a collapsible search pane and a record count. Records arrive as
 * text, either fetched from the web service by getAllMessages() or handed in as a payload to its
 * three-argument overload, and both paths pass the text to addAllData on the Swing event thread.
 * addAllData splits the text into records, parse turns each record into a Message, and new
 * messages are added to the shared rows vector that backs the table model, while a repeated id
 * replaces the existing row's message. Each new row gets a Swing Timer from Blink, kept in
 * timerMap by id so stopBlink can end it later. After a change, updateAllData renumbers the rows
 * and tableDataChange repaints the table.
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
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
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

/**
 * The type string decides which LogsKSE counter is adjusted and which toaster title is shown. The
 * values compared against it are LanguageConstant.News, Commodity News, HOUSE_MESSAGE and
 * Board_Meeting.
 */
public class MyTab extends JPanel {

    /**
     * The constructor replaces these with the names passed in and copies them into columns for the
     * model.
     */
    String[] columnNames = {""};
    /**
     * Maps message id to its blink timer. Entries are made only when a row is added, so a message
     * that replaces an existing row keeps the timer made for the first one.
     */
    Hashtable<String, Timer> timerMap = new Hashtable();
    /**
     * Backs the table model and is also handed to each MessageDisplay. Its order is the display
     * order, and sorting reorders it in place.
     */
    Vector<MessageDisplay> rows = new Vector<MessageDisplay>();
    Vector columns = new Vector();
    DisplayModel model = new DisplayModel(rows, true);
    int id = 0;
    /**
     * Positions of the fields in one ;-separated record as read by parse. The comparator switches
     * on the same values, which is why the sort handlers pass 1, 3, 4 and 5.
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
     * Category name. The constructor stores Board Meetings as Board_Meeting, and the toaster
     * checks in addAllData compare against that form.
     */
    private String type = "";
    MessageRender messageRender = new MessageRender();
    Mediator mediator = Mediator.getInstance();
    private JButton dropDownDec;
    private JButton dropDownAsc;
    private JLabel lblCount = new JLabel(" ");
    /**
     * Direction picked by the last arrow button pressed. The sort menu items sort in this
     * direction. It starts out ascending.
     */
    private boolean isAsec = true;
    public SearchPanel searchPanel = null;
    /**
     * Set per record in addAllData when a row with the same id was found and replaced, so that no
     * new row, timer or toaster count is made for it.
     */
    private boolean isUpdate = false;
    private LanguageCentre languageCentre = new LanguageCentre();

    public MyTab(String type, String[] columnNames) {

        // Any exception thrown during setup is printed and swallowed. The setName calls after the
        // catch run in every case.
        try {
            this.type = type;
            this.columnNames = columnNames;
            if (type.equalsIgnoreCase("Board Meetings")) {
                this.type = "Board_Meeting";
            }
            initComponents();
            // On Windows 7 the sort menu items are shown without icons.
            if (Util.isWindow7()) {
                menuDescription.setIcon(null);
                menuSubject.setIcon(null);
                menuDate.setIcon(null);
                menuDetails.setIcon(null);
            }
            // The search panel receives the type exactly as passed, before Board Meetings is
            // mapped to Board_Meeting.
            searchPanel = new SearchPanel(this, type);
            // Each sort button gets a BorderLayout and negative margins so the small arrow button
            // can sit flush against its east edge. Pressing the arrow records a direction and then
            // opens the shared sortMenu just below and to the right of the pointer.
            btnDecn.setLayout(new BorderLayout());
            btnDecn.setMargin(new Insets(-5, -5, -5, -5));
            dropDownDec = new BasicArrowButton(SwingConstants.SOUTH);
            dropDownDec.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
            dropDownDec.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent evt) {
                    // The direction is set before the menu opens, so the menu item chosen next
                    // sorts descending.
                    isAsec = false;
                    sortMenu.show(btnDecn, evt.getX() + 2, evt.getY() + 7);
                }
            });
            btnDecn.add(dropDownDec, BorderLayout.EAST);

            btnAsen.setLayout(new BorderLayout());
            btnAsen.setMargin(new Insets(-5, -5, -5, -5));
            dropDownAsc = new BasicArrowButton(SwingConstants.SOUTH);
            dropDownAsc.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
            dropDownAsc.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent evt) {
                    isAsec = true;
                    sortMenu.show(btnAsen, evt.getX() + 2, evt.getY() + 7);
                }
            });
            btnAsen.add(dropDownAsc, BorderLayout.EAST);


            toolBar.add(Box.createHorizontalGlue());
            lblCount.setHorizontalAlignment(SwingConstants.RIGHT);
            toolBar.add(lblCount);

            for (int i = 0; i < columnNames.length; i++) {
                columns.addElement(columnNames[i]);
            }
            // Binds the model to the same rows vector that addAllData, deleteRow and the sorts
            // change, so those changes show up after a repaint.
            model.setDataVector(rows, columns);
            table.setModel(model);
            table.setDefaultRenderer(Object.class, messageRender);

            // Column 0 uses messageRender as its editor as well as its renderer. tableMouseMoved
            // starts editing the row under the pointer, so that row becomes a live component.
            TableColumn com = table.getColumnModel().getColumn(0);
            com.setCellEditor(messageRender);
            // Removing the header leaves only the 90-pixel message rows visible.
            table.setTableHeader(null);
            table.setRowHeight(90);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // The search pane starts collapsed, and btnSearch toggles it open and closed.
            collapsiblePane.add(searchPanel);
            collapsiblePane.setCollapsed(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dropDownAsc.setName("MyTab -> " + type + " -> dropDownAsc");
        dropDownDec.setName("MyTab -> " + type + " -> dropDownDec");
        btnSearch.setName("MyTab -> " + type + " -> btnSearch");
        btnAsen.setName("MyTab -> " + type + " -> btnAsen");
        btnDecn.setName("MyTab -> " + type + " -> btnDecn");
    }

    /**
     * Calls addNotify and repaint directly when already on the event thread. From any other thread
     * it queues them with invokeLater, so Swing components are touched only on the event thread.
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
     * Records are separated by | and fields by ;. Text with no | adds nothing and only refreshes
     * the count label and the numbering. The isBlink argument matters only for records whose own
     * blink flag is false.
     */
    public void addAllData(String msg, boolean isBlink) {

        int unRead = 0;
        // Cancels any edit in progress first, so the editor component is not left on a row whose
        // position changes.
        if (table.getCellEditor() != null) {
            table.getCellEditor().cancelCellEditing();
        }
        if (msg.indexOf("|") >= 0) {
            // A limit of -1 keeps trailing empty pieces. The counter first grows by the number of
            // pieces minus one, so A;…|B;…| makes three pieces and adds 2. Later steps take back
            // one for each replaced or unparseable record.
            String[] rowsVal = msg.split("\\|", -1);
            if (type.equalsIgnoreCase(LanguageConstant.News)) {
                LogsKSE.newsMsgCount += rowsVal.length - 1;
            } else if (type.equalsIgnoreCase("Commodity News")) {
                LogsKSE.newsPMEXMsgCount += rowsVal.length - 1;
            } else if (type.equalsIgnoreCase("HOUSE_MESSAGE")) {
                LogsKSE.houseMsgCount += rowsVal.length - 1;
            }
            int MSG_count = 0;
            MessageDisplay singleMD = null;
            for (int i = 0; i < rowsVal.length; i++) {


                // Pieces without a ; are skipped and leave the counter as already raised.
                if (rowsVal[i].indexOf(";") >= 0) {
                    String[] columnVal = rowsVal[i].split("\\;", -1);

                    Message m = null;
                    // parse throws ArrayIndexOutOfBoundsException when the record has fewer than
                    // six fields. m then stays null, and the branch below lowers the counter by
                    // one.
                    try {
                        m = parse(columnVal);
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                    // an existing row with the same id is replaced instead of added
                    isUpdate = false;
                    for (int j = 0; m != null && j < rows.size(); j++) {
                        MessageDisplay messageDisplay = rows.elementAt(j);

                        if (messageDisplay.message.id.value.equalsIgnoreCase(m.id.value)) {

                            // A record replacing an existing row does not count as new, so the
                            // earlier increment for it is taken back.
                            if (type.equalsIgnoreCase(LanguageConstant.News)) {
                                LogsKSE.newsMsgCount--;
                            } else if (type.equalsIgnoreCase("Commodity News")) {
                                LogsKSE.newsPMEXMsgCount--;
                            } else if (type.equalsIgnoreCase("HOUSE_MESSAGE")) {
                                LogsKSE.houseMsgCount--;
                            }

                            // The existing MessageDisplay is kept and only its message is swapped.
                            // The old number is carried over, and updateAllData then renumbers
                            // every row.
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
                    } else {


                        if (!isUpdate) {
                            MessageDisplay display = new MessageDisplay(this, m, table, type, rows);
                            singleMD = display;
                            // With LogCommon.isTop set, new rows go to index 0. Otherwise they are
                            // appended. The scroll call afterwards follows the same end of the
                            // table.
                            if (LogCommon.isTop) {
                                rows.add(0, display);
                            } else {
                                rows.add(rows.size(), display);
                            }

                            // If the record's own blink flag is false, its timer starts only when
                            // the isBlink argument is true. If the flag is true, the timer always
                            // starts, the record is counted in MSG_count, and for house messages a
                            // popup opens when AppConfig.isHouseMessagePopup is set.
                            if (!m.isBlink) {
                                timerMap.put(m.id.value, Blink(m.id.value, isBlink));
                            } else {
                                MSG_count++;
                                timerMap.put(m.id.value, Blink(m.id.value, m.isBlink));
                                if (type.equalsIgnoreCase("HOUSE_MESSAGE")) {
                                    if (AppConfig.isHouseMessagePopup) {
                                        ShowHouseMessagePopup pop = new ShowHouseMessagePopup(this, m, type);
                                        pop.setLocationRelativeTo(null);
                                        pop.setVisible(true);
                                    }
                                }
                            }

                            if (m.isRead) {
                                unRead++;
                            }
                            tableDataChange();
                            Util.ScrollToFirstOrLastRow(LogCommon.isTop, table, jScrollPane1);
                        }
                    }
                }
            }
            // Exactly one new blinking record gives a toaster with its subject. singleMD holds the
            // last new row added in this call. Two or more give a toaster reading, for example, 3
            // New Messages!. None gives no toaster, and types outside the four checked also show
            // none.
            if (MSG_count == 1 && LogCommon.DesktopAlert_NewsHouseBoard) {
                if (mediator.toasterManager != null) {
                    if (type.equalsIgnoreCase(LanguageConstant.News)) {
                        mediator.toasterManager.showToaster(mediator.toasterManager, languageCentre.getValue(LanguageConstant.News), singleMD.message.subject.value, languageCentre.getValue(LanguageConstant.News));
                    }
                }
                if (mediator.toasterManager != null) {
                    if (type.equalsIgnoreCase("Commodity News")) {
                        mediator.toasterManager.showToaster(mediator.toasterManager, "Commodity News", singleMD.message.subject.value, "Commodity News");
                    }
                }
                if (mediator.toasterManager != null) {
                    if (type.equalsIgnoreCase("Board_Meeting")) {
                        mediator.toasterManager.showToaster(mediator.toasterManager, languageCentre.getValue(LanguageConstant.BoardMeeting), singleMD.message.subject.value, languageCentre.getValue(LanguageConstant.BoardMeeting));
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
                        mediator.toasterManager.showToaster(mediator.toasterManager, languageCentre.getValue(LanguageConstant.News), MSG_count + " New Messages!", languageCentre.getValue(LanguageConstant.News));
                    }
                }
                if (mediator.toasterManager != null) {
                    if (type.equalsIgnoreCase("Commodity News")) {
                        mediator.toasterManager.showToaster(mediator.toasterManager, "Commodity News", MSG_count + " New Messages!", "Commodity News");
                    }
                }
                if (mediator.toasterManager != null) {
                    if (type.equalsIgnoreCase("Board_Meeting")) {
                        mediator.toasterManager.showToaster(mediator.toasterManager, languageCentre.getValue(LanguageConstant.BoardMeeting), MSG_count + " New Messages!", languageCentre.getValue(LanguageConstant.BoardMeeting));
                    }
                }
                if (mediator.toasterManager != null) {
                    if (type.equalsIgnoreCase("HOUSE_MESSAGE")) {
                        mediator.toasterManager.showToaster(mediator.toasterManager, "HOUSE_MESSAGE", MSG_count + " New Messages!", "HOUSE_MESSAGE");
                    }
                }
            }


        }

        // Util.format0digit formats the record count that is shown after every call, whether or
        // not anything was added.
        lblCount.setText(Util.format0digit(rows.size() + "") + " Record(s)  ");
        updateAllData();
    }

    /**
     * Reads the fields in this order: 0 id, 1 date time, 2 type, 3 subject, 4 detail, 5
     * description, 6 blink flag, 7 read flag. The date is rewritten in LogsKSE.sdfMessage form,
     * and text that does not match is kept unchanged.
     */
    public Message parse(String[] columnVal) throws ArrayIndexOutOfBoundsException {
        Message m = new Message();
        boolean isBlink = false;
        boolean isRead = false;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
            // If field 1 is missing, the ArrayIndexOutOfBoundsException is not caught by the
            // ParseException handler and reaches the caller.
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
            // The flag is true for 1, or for true in any letter case through Boolean.parseBoolean.
            // Values such as 0 or yes give false. A missing field throws inside the try, is
            // printed, and leaves the flag false.
            if (columnVal[6].equalsIgnoreCase("1")) {
                isBlink = true;
            } else {
                isBlink = Boolean.parseBoolean(columnVal[6]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        m.isBlink = isBlink;

        try {
            if (columnVal[7].equalsIgnoreCase("1")) {
                isRead = true;
            } else {
                isRead = Boolean.parseBoolean(columnVal[7]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        m.isRead = isRead;

        return m;
    }

    /**
     * Builds a timer whose initial delay stays 0 from its constructor, since setDelay changes only
     * the later delays. It fires at once and then every 500 ms. For example, with
     * AppConfig.BlinkInterval at 4, ticks with i from 0 to 3 set the color to false, true, false,
     * true, and the tick at i = 4 ends the blinking.
     */
    public synchronized Timer Blink(final String idNO, boolean isStart) {
        // The overridden stop clears the row's color before halting. Both stopBlink and the final
        // tick go through it.
        final Timer BlinkTimmer = new Timer(0, null) {
            @Override
            public void stop() {

                int rowNo = getRowNo(idNO);
                if (rowNo >= 0) {
                    MessageDisplay md = rows.get(rowNo);
                    md.setColor(false);
                    tableDataChange();
                    super.stop();
                }
            }
        };

        ActionListener ac = new ActionListener() {
            int i = 0;

            @Override
            public void actionPerformed(ActionEvent e) {

                // On the last tick the color is set to true and then stop runs, which sets it back
                // to false and halts the timer.
                if (i >= AppConfig.BlinkInterval) {
                    int rowNo = getRowNo(idNO);
                    if (rowNo >= 0) {
                        MessageDisplay md = rows.get(rowNo);
                        md.setColor(true);
                        BlinkTimmer.stop();
                        tableDataChange();
                    }
                } else {
                    int rowNo = getRowNo(idNO);
                    if (rowNo >= 0) {
                        MessageDisplay md = rows.get(rowNo);
                        // Even ticks clear the color and odd ticks set it. i advances only on
                        // ticks where the message's row is found.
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
        // A timer that is not started is still returned and stored in timerMap, so stopBlink can
        // later run its stop.
        if (isStart) {
            BlinkTimmer.start();
        }
        return BlinkTimmer;
    }

    /**
     * Does nothing for an id with no timer. Otherwise it runs the overridden stop from Blink.
     */
    public void stopBlink(String id) {
        if (timerMap.containsKey(id)) {
            timerMap.get(id).stop();
        }
    }

    /**
     * Compares ids ignoring case and returns the index of the first match, or -1 when none
     * matches.
     */
    private int getRowNo(String msgID) {
        int rowNo = -1;
        for (int i = 0; i < rows.size(); i++) {
            Message object = rows.elementAt(i).message;
            if (object.id.value.equalsIgnoreCase(msgID)) {
                rowNo = i;
                return rowNo;
            }
        }
        return rowNo;
    }

    /**
     * In PMEX login mode no messages are fetched. Otherwise the getMessages thread field is
     * started.
     */
    public void getAllMessages() {
        if (AppConfig.loginMode != LoginMode.PMEX) {
            new Thread(getMessages).start();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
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
        // Mouse movement over the table drives cell editing through tableMouseMoved.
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
            .addGap(0, 251, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 19, Short.MAX_VALUE)
        );

        toolBar.add(jPanel1);

        collapsiblePane.getContentPane().setLayout(new org.jdesktop.swingx.VerticalLayout());

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolBar, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
            .addComponent(collapsiblePane, javax.swing.GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
        );
        // Lays the parts out top to bottom: the toolbar at 21 pixels, then the collapsible search
        // pane at its preferred height, then the scroll pane taking the remaining space.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(collapsiblePane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE))
        );
    }

    private void tableMouseMoved(java.awt.event.MouseEvent evt) {
        try {
            // rowAtPoint gives -1 below the last row. Any exception from editCellAt is ignored, so
            // moving over empty space does nothing.
            int rowindex = table.rowAtPoint(evt.getPoint());
            table.editCellAt(rowindex, 0);
        } catch (Exception e) {
        }
    }

    private void btnSearchActionPerformed(java.awt.event.ActionEvent evt) {
            boolean state = collapsiblePane.isCollapsed();
            collapsiblePane.setCollapsed(!state);
    }

    /**
     * The sort column comes from whichever menu item is selected. buttonGroup1 keeps exactly one
     * selected, and Date is selected at start.
     */
    private void btnAsenActionPerformed(java.awt.event.ActionEvent evt) {

        if (menuDate.isSelected()) {
            callSort(1, true);
        } else if (menuSubject.isSelected()) {
            callSort(3, true);
        } else if (menuDescription.isSelected()) {
            callSort(5, true);
        } else if (menuDetails.isSelected()) {
            callSort(4, true);
        }
    }

    private void btnDecnActionPerformed(java.awt.event.ActionEvent evt) {
        if (menuDate.isSelected()) {
            callSort(1, false);
        } else if (menuSubject.isSelected()) {
            callSort(3, false);
        } else if (menuDescription.isSelected()) {
            callSort(5, false);
        } else if (menuDetails.isSelected()) {
            callSort(4, false);
        }
    }

    /**
     * Choosing a menu item sorts at once in the direction recorded by the last arrow button press.
     */
    private void menuDateActionPerformed(java.awt.event.ActionEvent evt) {
        callSort(1, isAsec);
    }

    private void menuSubjectActionPerformed(java.awt.event.ActionEvent evt) {
        callSort(3, isAsec);
    }

    private void menuDescriptionActionPerformed(java.awt.event.ActionEvent evt) {
        callSort(5, isAsec);
    }

    private void menuDetailsActionPerformed(java.awt.event.ActionEvent evt) {
        callSort(4, isAsec);
    }

    /**
     * Editing is cancelled before the reorder so the live editor does not stay on a row that
     * moves. A whole-table TableModelEvent makes every row render again.
     */
    private void callSort(int index, boolean ascSec) {
        if (table.getCellEditor() != null) {
            table.getCellEditor().cancelCellEditing();
        }
        Collections.sort(rows, new MyTabComparator(index, ascSec));

        table.tableChanged(new TableModelEvent(model));
        table.repaint();
    }

    /**
     * Sorts only the vector the caller passes in. It does not cancel editing or repaint the table.
     */
    public void callSort(Vector<MessageDisplay> rows_, int index, boolean ascSec) {
        Collections.sort(rows_, new MyTabComparator(index, ascSec));
    }

    /**
     * Compares MessageDisplay rows on the message field named by one of the index constants.
     * Descending order is the negated ascending result.
     */
    class MyTabComparator implements Comparator {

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
                MessageDisplay s1 = null;
                MessageDisplay s2 = null;
                if (o1 instanceof MessageDisplay && o2 instanceof MessageDisplay) {
                    s1 = (MessageDisplay) o1;
                    s2 = (MessageDisplay) o2;
                }

                // Any column other than 1, 3, 4 or 5 gives 0. Collections.sort is stable, so rows
                // that compare equal keep their current order.
                switch (m_sortCol) {
                    case dateTimeIndex:
                        // Dates are parsed with the same LogsKSE.sdfMessage format that parse
                        // writes. A date kept raw after a failed parse throws ParseException here,
                        // and the pair then compares as 0.
                        Date d1 = LogsKSE.sdfMessage.parse(s1.message.dateTime.value);
                        Date d2 = LogsKSE.sdfMessage.parse(s2.message.dateTime.value);
                        result = d1.compareTo(d2);
                        break;
                    case subjectIndex:
                        // String.compareTo is case-sensitive, so Zeta sorts before alpha because
                        // upper-case letters come first.
                        result = s1.message.subject.value.compareTo(s2.message.subject.value);
                        break;
                    case detailIndex:
                        result = s1.message.detail.value.compareTo(s2.message.detail.value);
                        break;
                    case descriptionIndex:
                        result = s1.message.description.value.compareTo(s2.message.description.value);
                        break;
                }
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
     * Numbers rows from the top down as size minus index. With three rows, the top row gets 3 and
     * the bottom row gets 1. Each row is then told its text has changed.
     */
    private void updateAllData() {
        for (int i = 0; i < rows.size(); i++) {
            MessageDisplay messageDisplay = rows.elementAt(i);
            messageDisplay.message.msgNo = rows.size() - i;
            messageDisplay.setTextUpdated();
        }
    }

    /**
     * Removes only the first row whose id matches, ignoring case. It lowers the matching type
     * counter, then renumbers and repaints.
     */
    public void deleteRow(String id) {
        for (int i = 0; i < rows.size(); i++) {
            MessageDisplay messageDisplay = rows.elementAt(i);
            if (messageDisplay.message.id.value.equalsIgnoreCase(id)) {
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
                break;
            }
        }
    }

    /**
     * Copies only the read flag onto the first row with the same id and refreshes that row's text.
     */
    public void setReadunRead(Message message) {
        for (int i = 0; i < rows.size(); i++) {
            MessageDisplay messageDisplay = rows.elementAt(i);
            if (messageDisplay.message.id.value.equalsIgnoreCase(message.id.value)) {
                messageDisplay.message.isRead = message.isRead;
                messageDisplay.setTextUpdated();
                break;
            }
        }
    }

    /**
     * Fetches all messages for this type and the current user, going back LogCommon.tabMessageDays
     * days, off the event thread. The reply is unzipped and passed to addAllData on the event
     * thread with isBlink false, so fetched records blink only when their own flag is set. A null
     * reply adds nothing.
     */
    Thread getMessages = new Thread() {
        @Override
        public void run() {
            try {

                String temp = type;
                if (type.equalsIgnoreCase("Board Meetings")) {
                    temp = "BOARD_MEETING";
                }
                LoginServer port = WebService.getInstance().getPort();
                final String result = CompressManager.unzipStringFromBytes(port.getUserMessages(temp, LogCommon.UserID, null, LogCommon.tabMessageDays));
                if (result != null) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            addAllData(result, false);
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * msgID carries the record text itself. The value ALL, in any letter case, adds nothing.
     * Records are added with isBlink true, so every new record blinks.
     */
    public void getAllMessages(final String msgType, final String msgID, final int i) {
        new Thread() {
            @Override
            public void run() {
                try {

                    WebService.getInstance().getPort();
                    if (!msgID.equalsIgnoreCase("ALL")) {
                        // rows arrive separated by "==" and are turned into the "|" separated form
                        final String result = msgID.replaceAll("\\==", "|");
                        // replaceAll always returns a string, so this check always passes and
                        // addAllData is always queued.
                        if (result != null) {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    addAllData(result, true);
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
    }
    // Variables declaration
    private javax.swing.JButton btnAsen;
    private javax.swing.JButton btnDecn;
    private javax.swing.JButton btnSearch;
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
    /**
     * The one popup shared by both arrow buttons. It opens next to whichever button was pressed.
     */
    private javax.swing.JPopupMenu sortMenu;
    private javax.swing.JTable table;
    private javax.swing.JToolBar toolBar;
}
