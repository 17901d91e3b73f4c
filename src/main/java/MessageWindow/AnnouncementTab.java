/*
 * Shows announcement messages in a one-column Swing table whose rows are MessageDisplay entries.
 * The rows come either from a background web-service fetch of past messages or from single live
 * pushes. Both paths hand a '~'-separated batch of '@'-separated records to addAllData. It parses
 * each record into an Announcement, replaces any row with the same id or inserts a new one, and
 * keeps a blink timer per id. The rows vector is shared by the main table, the three-column grid
 * and the sort routines, and static counters track the total and the running message numbers.
 */
package MessageWindow;

import Beans.Announcement;

import TallaTro.Mediator;

import Utilities.CompressManager;
import Utilities.LogsTC;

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
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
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
 * Panel holding a toolbar, a collapsible search pane and a scroll pane. The toolbar has search,
 * ascending and descending sort buttons with drop-down field menus, a grid switch and a record
 * count. The scroll pane shows either the message table or the grid.
 */
public class AnnouncementTab extends javax.swing.JPanel {

    /**
     * Separates records in an incoming batch; addAllData prefixes it with a backslash because
     * String.split takes a regex.
     */
    public static final String rowSplit = "~";
    /**
     * Separates fields inside one record; parse reads them by fixed position, up to index 16.
     */
    public static final String columnSplit = "@";
    /**
     * Single unnamed column: each row renders one whole announcement through messageRender.
     */
    private String[] columnNames = {""};
    /**
     * Blink timer per announcement id, stored even when the timer was not started so stopBlink can
     * still reach it; entries are only added for new ids, not for updates.
     */
    private Hashtable<String, Timer> timerMap = new Hashtable<String, Timer>();
    /**
     * Backing list shared by model, new_model and the sort calls, so adding, removing or sorting
     * here is seen by both table views.
     */
    private Vector<MessageDisplay> rows = new Vector<MessageDisplay>();
    private Vector columns = new Vector();
    /**
     * Three column headers for the grid view that shows the same rows.
     */
    private Vector new_columns = new Vector();
    private DisplayModel model = new DisplayModel(rows, true);
    /**
     * Grid model built over the same rows vector as model.
     */
    private DisplayModel new_model = new DisplayModel(rows, false);
    private JTable new_Table = new JTable();
    /**
     * One instance serves as both renderer and editor of the main table's column, as set up in the
     * constructor.
     */
    private MessageRender messageRender = new MessageRender();
    private Mediator mediator = Mediator.getInstance();
    private JButton dropDownDec;
    private JButton dropDownAsc;
    private JLabel lblCount = new JLabel(" ");
    /**
     * Sort direction set by the last pressed drop-down arrow: false from the descending button's
     * arrow, true from the ascending one; the sort menu items read it.
     */
    private boolean isAsec = true;
    /**
     * Parses the raw date-time, FYE and AGM fields (year-month-day, hours:minutes:seconds and a
     * fraction) before they are reformatted for display.
     */
    final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
    /**
     * Parses book closure start and end dates written as weekday name, short month, day and year.
     */
    final SimpleDateFormat dfDay = new SimpleDateFormat("EEEE, MMM dd, yyyy");
    /**
     * Count of announcements, shared by all instances. A whole batch raises it in addAllData, and
     * each update, failed parse or deleted row lowers it. Each MessageDisplay receives it when its
     * text is rebuilt.
     */
    public static int TotalMessage = 0;
    public static int TotalMessageSearch = 0;
    /**
     * Running numbers handed out by parse: MessageNo for normal records, MessageNoSearch when
     * parse is called with isSearch true.
     */
    public static int MessageNo;
    public static int MessageNoSearch;
    public SearchPanelScrip searchPanel = null;
    /**
     * Set while scanning rows in addAllData: true once a row with the same id was found and
     * replaced.
     */
    private boolean isUpdate = false;
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Wires the generated components, then adds the drop-down arrows, count label, table models
     * and search pane. Any exception during setup is printed and the panel is left as built so
     * far.
     */
    public AnnouncementTab() {
        try {
            initComponents();

            // On Windows 7 the sort menu items show no icons.
            if (Util.isWindow7()) {
                this.menuCompany.setIcon(null);
                this.menuDate.setIcon(null);
                this.menuScrip.setIcon(null);
            }

            searchPanel = new SearchPanelScrip(this, LanguageConstant.Announcement);

            // The negative margin lets the arrow button sit flush on the sort button's east edge.
            btnDecn.setLayout(new BorderLayout());
            btnDecn.setMargin(new Insets(-5, -5, -5, -5));
            dropDownDec = new BasicArrowButton(BasicArrowButton.SOUTH);
            dropDownDec.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
            // Pressing the arrow only records the direction and opens the field menu under it; the
            // sort runs when a menu item is chosen.
            dropDownDec.addMouseListener(new MouseAdapter() {

                public void mousePressed(MouseEvent evt) {
                    isAsec = false;
                    sortMenu.show(btnDecn, evt.getX() + 2, evt.getY() + 7);
                }
            });
            btnDecn.add(dropDownDec, BorderLayout.EAST);

            btnAsen.setLayout(new BorderLayout());
            btnAsen.setMargin(new Insets(-5, -5, -5, -5));
            dropDownAsc = new BasicArrowButton(BasicArrowButton.SOUTH);
            dropDownAsc.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
            dropDownAsc.addMouseListener(new MouseAdapter() {

                public void mousePressed(MouseEvent evt) {
                    isAsec = true;
                    sortMenu.show(btnAsen, evt.getX() + 2, evt.getY() + 7);
                }
            });
            btnAsen.add(dropDownAsc, BorderLayout.EAST);

            // Glue pushes the record count label to the right end of the toolbar.
            toolBar.add(Box.createHorizontalGlue());

            // lebel count
            lblCount.setHorizontalAlignment(SwingConstants.RIGHT);
            toolBar.add(lblCount);

            for (int i = 0; i < columnNames.length; i++) {
                columns.addElement(columnNames[i]);
            }

            // Replaces the placeholder three-column model built in initComponents with the
            // one-column announcement model.
            model.setDataVector(rows, columns);
            table.setModel(model);

            table.setDefaultRenderer(Object.class, messageRender);
            // The column also uses the renderer as its editor, so a row can hold a live component
            // once tableMouseMoved starts editing it.
            TableColumn com = table.getColumnModel().getColumn(0);
            com.setCellEditor(messageRender);
            table.setTableHeader(null);

            table.setRowHeight(200);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            // SearchPanel
            collapsiblePane.add(searchPanel);
            // Search pane starts hidden; btnSearch toggles it.
            collapsiblePane.setCollapsed(true);

            // Screen Switch
            new_columns.add("1");
            new_columns.add("2");
            new_columns.add("3");

            // The grid view reuses the same rows, so the switch button swaps views without
            // reloading data.
            new_model.setDataVector(rows, new_columns);

            new_Table.setModel(new_model);
            new_Table.setDefaultRenderer(Object.class, new MessageDispalyNewRender());
            // The grid switch and its separator appear only when
            // AppConfig.isShowAnnouncementInGrid is set.
            btnSwitch.setVisible(AppConfig.isShowAnnouncementInGrid);
            sepSwith.setVisible(AppConfig.isShowAnnouncementInGrid);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Merges a batch into rows; a message without '~' changes nothing but still triggers a
     * repaint. isBlink is true for live pushes and false for the history fetch. It decides whether
     * the blink timer starts, whether a desktop toast is shown and whether all row texts are
     * refreshed per record.
     */
    public void addAllData(String msg, boolean isBlink) {

        // Cancels any hover edit first, so the editor is not left on a row that moves or changes
        // while the batch is applied.
        if (table.getCellEditor() != null) {
            table.getCellEditor().cancelCellEditing();
        }

        if (msg.indexOf(rowSplit) >= 0) {
            // The -1 limit keeps trailing empty pieces, so a batch like "A~B~" yields three pieces
            // and adds 2 to TotalMessage: one per separator, not one per piece.
            String[] rowsVal = msg.split("\\" + rowSplit, -1);
            TotalMessage += (rowsVal.length - 1);

            for (int i = 0; i < rowsVal.length; i++) {
                // Pieces without '@', such as the empty piece after a trailing '~', are skipped
                // with no change to TotalMessage.
                if (rowsVal[i].indexOf(columnSplit) >= 0) {
                    String[] columnVal = rowsVal[i].split("\\" + columnSplit, -1);
                    Announcement announcement = null;
                    // A record too short for parse is printed and dropped; the else branch below
                    // then takes back its share of the count.
                    try {
                        announcement = parse(columnVal, false);
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }

                    if (announcement != null) {

                        isUpdate = false;
                        // Ids match case-insensitively, and only the first matching row is
                        // replaced.
                        for (int j = 0; j < rows.size(); j++) {
                            MessageDisplay messageDisplay = rows.elementAt(j);
                            if (messageDisplay.announcement.id.equalsIgnoreCase(announcement.id)) {
                                // Assign old message send No to new msg instance (msgNo)
                                announcement.msgNo = messageDisplay.announcement.msgNo;
                                // The existing MessageDisplay is kept and given the new
                                // Announcement, so its position in the list and its blink timer
                                // stay as they were.
                                messageDisplay.announcement = announcement;

                                // An update adds no message, so the increment made for this piece
                                // is undone before the texts are rebuilt.
                                TotalMessage--;
                                updateAllData();
                                isUpdate = true;
                                break;
                            } else {
                                isUpdate = false;
                            }
                        }

                        // New id: add the row and a blink timer; a history load (isBlink false)
                        // creates the timer stopped.
                        if (isUpdate == false) {
                            addMessageDisplay(announcement);
                            // put replaces any timer already stored under this id.
                            timerMap.put(announcement.id, Blink(announcement.id, isBlink));

                            // Toasts only for live messages, when a toaster exists and desktop
                            // alerts for announcements are enabled.
                            if (mediator.toasterManager != null && isBlink) {
                                if (LogCommon.DesktopAlert_Announcement) {
                                    mediator.toasterManager.showToaster(
                                            mediator.toasterManager,
                                            languageCentre.getValue(LanguageConstant.Announcement),
                                            announcement.scrip,
                                            languageCentre.getValue(LanguageConstant.Announcement));
                                }
                            }

                            if (isBlink) {
                                // Live items refresh every row's text so each shows the new
                                // TotalMessage; history batches skip this per record.
                                updateAllData();
                            }

                            // Scrolls to the first or last row depending on LogCommon.isTop,
                            // matching where addMessageDisplay inserts.
                            Util.ScrollToFirstOrLastRow(LogCommon.isTop, table, scrollPane);
                        }

                    } else {
                        // Failed parse: cancel this piece's share of the earlier bulk increment.
                        TotalMessage--;
                    }
                }
            }
        }

        // Repaints once after the whole batch, also when nothing was parsed.
        tableDataChange();

    }

    /**
     * Refreshes the table after rows changed outside the model's own events. It runs directly on
     * the event dispatch thread and otherwise queues the same work there, since Swing components
     * must be touched only from that thread.
     */
    private void tableDataChange() {
        // Add Swing Thread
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
     * Builds a repeating 500 ms Swing timer that toggles the row with id idNO between the two
     * states of setAnnouncementText, and starts it only when isStart is true. The constructor sets
     * the initial delay to 0 and only setDelay(500) follows, so the first tick fires at once.
     */
    private Timer Blink(final String idNO, boolean isStart) {
        final Timer BlinkTimmer = new Timer(0, null) {

            // Any stop, including one from stopBlink, first resets the row to the true text state
            // and repaints. super.stop runs only when getRowNo still finds the row.
            @Override
            public void stop() {
                int rowNo = getRowNo(idNO);
                if (rowNo >= 0) {
                    MessageDisplay md = rows.get(rowNo);
                    md.setAnnouncementText(true, TotalMessage);
                    tableDataChange();
                    super.stop();
                }

            }
        };

        ActionListener ac = new ActionListener() {
            // Tick counter, advanced only on ticks that find the row; ticks before the row reaches
            // rows do not count toward the limit.
            private int i = 0;

            public void actionPerformed(ActionEvent e) {
                // Example: with AppConfig.BlinkInterval 4, ticks with i = 0..3 set true, false,
                // true, false. The fifth tick (i = 4) sets false and calls stop, whose override
                // sets true again, so the row ends in the true state about 2 seconds in.
                if (i >= AppConfig.BlinkInterval) {
                    int rowNo = getRowNo(idNO);
                    if (rowNo >= 0) {
                        MessageDisplay md = rows.get(rowNo);
                        md.setAnnouncementText(false, TotalMessage);
                        BlinkTimmer.stop();
                        tableDataChange();
                    }
                } else {
                    int rowNo = getRowNo(idNO);
                    if (rowNo >= 0) {
                        MessageDisplay md = rows.get(rowNo);
                        if (i % 2 == 0) {
                            md.setAnnouncementText(true, TotalMessage);
                        } else {
                            md.setAnnouncementText(false, TotalMessage);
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

        if (isStart) {
            BlinkTimmer.start();
        }

        return BlinkTimmer;
    }

    /**
     * Stops the blink of one announcement; unknown ids are ignored. Going through Timer.stop
     * triggers the override in Blink, so the row is reset to the true state even when the timer
     * was never started.
     */
    public void stopBlink(String id) {
        if (timerMap.containsKey(id)) {
            timerMap.get(id).stop();
        }
    }

    /**
     * Linear search by case-insensitive id that returns the first matching index, or -1 when
     * absent. The timers call it on every tick because sorting, inserting and deleting shift row
     * positions.
     */
    private int getRowNo(String msgID) {
        int rowNo = -1;
        for (int i = 0; i < rows.size(); i++) {
            Object object = rows.elementAt(i).announcement;
            Announcement anncMsg = (Announcement) object;
            if (anncMsg.id.equalsIgnoreCase(msgID)) {
                rowNo = i;
                break;
            }
        }
        return rowNo;
    }

    /**
     * Fetches the stored announcements on a new thread; nothing is fetched in PMEX login mode.
     */
    public void getAllMessages() {
        if (AppConfig.loginMode != LoginMode.PMEX) {
            // getMessages serves only as the Runnable of a fresh Thread, so repeated calls each
            // re-fetch and merge by id.
            new Thread(getMessages, "Announcment getAllMessages").start();
        }
    }
    // This tread is use for get  all Old Message old message from server

    Thread getMessages = new Thread() {

        // Asks the web-service port for all announcement messages of LogCommon.UserID over
        // LogCommon.AnnouncementMessageDays days and unzips the returned bytes to a string. The
        // result is merged with isBlink false, so history neither blinks nor toasts. Any failure
        // is printed and the tab stays as it was.
        public void run() {
            try {
                LoginServer port = WebService.getInstance().getPort();
                String result = CompressManager.unzipStringFromBytes(
                        port.getUserMessages(LanguageConstant.Announcement,
                        LogCommon.UserID, "ALL", LogCommon.AnnouncementMessageDays));
                if (result != null) {
                    addAllData(result, false);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    // Variables declaration - do not modify
    private javax.swing.JButton btnAsen;
    private javax.swing.JButton btnDecn;
    private javax.swing.JButton btnSearch;
    private javax.swing.JToggleButton btnSwitch;
    private javax.swing.ButtonGroup buttonGroup1;
    private org.jdesktop.swingx.JXCollapsiblePane collapsiblePane;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JCheckBoxMenuItem menuCompany;
    private javax.swing.JCheckBoxMenuItem menuDate;
    private javax.swing.JCheckBoxMenuItem menuScrip;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JToolBar.Separator sepSwith;
    private javax.swing.JPopupMenu sortMenu;
    private javax.swing.JTable table;
    private javax.swing.JToolBar toolBar;
    // End of variables declaration

    public void setSingleAnnouncement(final String message) {
        // Handles one live push on its own thread, except in PMEX mode; a null message is ignored.
        if (AppConfig.loginMode != LoginMode.PMEX) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        if (message != null) {
                            // Turns each "==" into "|", the separator parse uses to split the misc
                            // field into key=value items. The record then goes through addAllData
                            // with isBlink true.
                            String message2 = message.replaceAll("\\==", "|");
                            addAllData(message2, true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        sortMenu = new javax.swing.JPopupMenu();
        menuDate = new javax.swing.JCheckBoxMenuItem();
        menuCompany = new javax.swing.JCheckBoxMenuItem();
        menuScrip = new javax.swing.JCheckBoxMenuItem();
        buttonGroup1 = new javax.swing.ButtonGroup();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        toolBar = new javax.swing.JToolBar();
        btnSearch = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        btnAsen = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        btnDecn = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        btnSwitch = new javax.swing.JToggleButton();
        sepSwith = new javax.swing.JToolBar.Separator();
        jPanel1 = new javax.swing.JPanel();
        collapsiblePane = new org.jdesktop.swingx.JXCollapsiblePane();

        // All three sort menu items share buttonGroup1, so one field is selected at a time. Date
        // is preselected, which makes the sort buttons sort by date until another item is picked.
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

        buttonGroup1.add(menuCompany);
        menuCompany.setText("Company");
        menuCompany.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/subject16.png"))); // NOI18N
        menuCompany.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuCompanyActionPerformed(evt);
            }
        });
        sortMenu.add(menuCompany);

        buttonGroup1.add(menuScrip);
        menuScrip.setText("Scrip");
        menuScrip.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/description16.png"))); // NOI18N
        menuScrip.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuScripActionPerformed(evt);
            }
        });
        sortMenu.add(menuScrip);

        // Placeholder model from the form editor; the constructor replaces it with the
        // announcement model.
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
        // Hover drives cell editing through tableMouseMoved.
        table.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tableMouseMoved(evt);
            }
        });
        scrollPane.setViewportView(table);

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
        btnSearch.setMaximumSize(new java.awt.Dimension(61, 21));
        btnSearch.setMinimumSize(new java.awt.Dimension(61, 21));
        btnSearch.setName("AnnouncementTab -> btnSearch");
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
        btnAsen.setName("AnnouncementTab -> btnAsen");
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
        btnDecn.setToolTipText("Sort Desecnding");
        btnDecn.setFocusable(false);
        btnDecn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnDecn.setMaximumSize(new java.awt.Dimension(35, 18));
        btnDecn.setMinimumSize(new java.awt.Dimension(35, 18));
        btnDecn.setName("AnnouncementTab -> btnDecn");
        btnDecn.setPreferredSize(new java.awt.Dimension(35, 18));
        btnDecn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnDecn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDecnActionPerformed(evt);
            }
        });
        toolBar.add(btnDecn);
        toolBar.add(jSeparator1);

        btnSwitch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/switch16.png"))); // NOI18N
        btnSwitch.setFocusable(false);
        btnSwitch.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnSwitch.setName("AnnouncementTab -> btnSwitch");
        btnSwitch.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnSwitch.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                btnSwitchItemStateChanged(evt);
            }
        });
        toolBar.add(btnSwitch);
        toolBar.add(sepSwith);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 222, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 19, Short.MAX_VALUE)
        );

        // jPanel1 is an empty spacer after the switch button; the constructor later appends glue
        // and the count label after it.
        toolBar.add(jPanel1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolBar, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
            .addComponent(scrollPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
            .addComponent(collapsiblePane, javax.swing.GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
        );
        // Vertical stack: the toolbar at a fixed 21-pixel height, the search pane at its preferred
        // height, then the scroll pane taking the remaining space.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(collapsiblePane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Maps one '@'-split record onto an Announcement by fixed position: 0 id, 1 dateTime, 2
     * company, 3 FYE, 4 scrip, 6 PLBeforeTax, 7 PLAfterTax, 8 EPS, 9 AGM, 10 bookClosure, 11
     * isManualEntry, 12 misc, 13 fileData, 14 isBlink, 15 isRead, 16 hyperLink. Fields 0 to 13 and
     * 16 are read unguarded, so fewer than 17 fields throws ArrayIndexOutOfBoundsException to the
     * caller.
     */
    public Announcement parse(String[] columnVal, boolean isSearch) throws ArrayIndexOutOfBoundsException {
        Announcement announcement = new Announcement();
        announcement.company = columnVal[2];
        announcement.dateTime = columnVal[1];
        announcement.scrip = columnVal[4];
        announcement.AGM = columnVal[9];
        announcement.EPS = columnVal[8];
        announcement.FYE = columnVal[3];
        announcement.PLAfterTax = columnVal[7];
        announcement.PLBeforeTax = columnVal[6];
        announcement.bookClosure = columnVal[10];
        announcement.fileData = columnVal[13];
        announcement.id = columnVal[0];
        announcement.misc = columnVal[12];

        if (!isSearch) {
            // The number is drawn before later steps that can throw, so a record rejected
            // afterwards still advances the counter.
            announcement.msgNo = ++MessageNo;
        } else {
            announcement.msgNo = ++MessageNoSearch;
        }

        // Misc holds '|'-separated items matched by substring, and each value is the text between
        // the first and second '='. An item containing a key but no '=' throws
        // ArrayIndexOutOfBoundsException, and one item whose text holds several keys sets several
        // fields.
        if (announcement.misc.indexOf("|") >= 0) {
            String[] val = announcement.misc.split("\\|", -1);
            for (int i = 0; i < val.length; i++) {
                if (val[i].indexOf("Period") >= 0) {
                    announcement.period = val[i].split("\\=", -1)[1];
                }

                if (val[i].indexOf("Book Closure Start Date") >= 0) {
                    announcement.bookClosureStartDate = val[i].split("\\=", -1)[1];
                    // On a ParseException the raw text from misc is kept.
                    try {
                        Date date = dfDay.parse(announcement.bookClosureStartDate);
                        announcement.bookClosureStartDate = LogsTC.dateFormatAcc.format(date);
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                }

                if (val[i].indexOf("Book Closure End Date") >= 0) {
                    announcement.bookClosureEndDate = val[i].split("\\=", -1)[1];
                    try {
                        Date date = dfDay.parse(announcement.bookClosureEndDate);
                        announcement.bookClosureEndDate = LogsTC.dateFormatAcc.format(date);
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                }

                if (val[i].indexOf("Divedend") >= 0) {
                    announcement.divedend = val[i].split("\\=", -1)[1];
                }

                if (val[i].indexOf("Bonus") >= 0) {
                    announcement.bonus = val[i].split("\\=", -1)[1];
                }

                if (val[i].indexOf("Right") >= 0) {
                    announcement.right = val[i].split("\\=", -1)[1];
                }

                if (val[i].indexOf("Discount") >= 0) {
                    announcement.discount = val[i].split("\\=", -1)[1];
                }

                if (val[i].indexOf("Premium") >= 0) {
                    announcement.premium = val[i].split("\\=", -1)[1];
                }
            }
        }

        // Blank dates are left as they are. Otherwise the raw column is parsed with df and
        // reformatted, and a parse failure keeps the raw text.
        if (!announcement.dateTime.trim().equalsIgnoreCase("")) {
            try {
                Date date = df.parse(columnVal[1]);
                announcement.dateTime = LogsKSE.sdfMessage.format(date);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }

        if (!announcement.FYE.trim().equalsIgnoreCase("")) {
            try {
                Date date = df.parse(columnVal[3]);
                announcement.FYE = LogsTC.dateFormatAcc.format(date);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }

        if (!announcement.AGM.trim().equalsIgnoreCase("")) {
            try {
                Date date = df.parse(columnVal[9]);
                announcement.AGM = LogsTC.dateFormatAcc.format(date);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }

        try {
            // parseBoolean gives false for anything but a case-insensitive "true", so the catch
            // only acts when the field is missing.
            announcement.isManualEntry = Boolean.parseBoolean(columnVal[11]);
        } catch (Exception ex) {
            announcement.isManualEntry = false;
            ex.printStackTrace();
        }

        try {
            announcement.isBlink = Boolean.parseBoolean(columnVal[14]);
        } catch (Exception ex) {
            announcement.isBlink = false;
            ex.printStackTrace();
        }

        try {
            announcement.isRead = Boolean.parseBoolean(columnVal[15]);
        } catch (Exception ex) {
            announcement.isRead = false;
            ex.printStackTrace();
        }

        announcement.hyperLink = columnVal[16];

        return announcement;
    }
    /**
     * Puts the messageRender editor on the row under the pointer; JTable ends any edit in progress
     * before starting the new one, and exceptions are printed and ignored.
     */
    private void tableMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMouseMoved
        try {
            int rowindex = table.rowAtPoint(evt.getPoint());
            table.editCellAt(rowindex, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//GEN-LAST:event_tableMouseMoved

    /**
     * Toggles the search pane open or closed, calling searchPanel.setScrip on every toggle.
     */
    private void btnSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSearchActionPerformed
        boolean state = collapsiblePane.isCollapsed();
        collapsiblePane.setCollapsed(!state);
        searchPanel.setScrip();
    }//GEN-LAST:event_btnSearchActionPerformed

    /**
     * Sort keys 1, 2 and 4 are the positions from which parse reads dateTime, company and scrip.
     */
    private void btnAsenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAsenActionPerformed
        if (menuDate.isSelected()) {
            callSort(1, true);
        } else if (menuCompany.isSelected()) {
            callSort(2, true);
        } else if (menuScrip.isSelected()) {
            callSort(4, true);
        }
    }//GEN-LAST:event_btnAsenActionPerformed

    private void btnDecnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDecnActionPerformed
        if (menuDate.isSelected()) {
            callSort(1, false);
        } else if (menuCompany.isSelected()) {
            callSort(2, false);
        } else if (menuScrip.isSelected()) {
            callSort(4, false);
        }
    }//GEN-LAST:event_btnDecnActionPerformed

    /**
     * Choosing a menu item sorts at once, in the direction set by the arrow that opened the menu.
     */
    private void menuDateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuDateActionPerformed
        callSort(1, isAsec);
    }//GEN-LAST:event_menuDateActionPerformed

    private void menuCompanyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuCompanyActionPerformed
        callSort(2, isAsec);
    }//GEN-LAST:event_menuCompanyActionPerformed

    private void menuScripActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuScripActionPerformed
        callSort(4, isAsec);
    }//GEN-LAST:event_menuScripActionPerformed

    /**
     * Swaps which table the scroll pane shows; both read the same rows, so no data is reloaded.
     */
    private void btnSwitchItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_btnSwitchItemStateChanged
        if (btnSwitch.isSelected()) {
            scrollPane.setViewportView(new_Table);
        } else {
            scrollPane.setViewportView(table);
        }
    }//GEN-LAST:event_btnSwitchItemStateChanged

    /**
     * Sorts rows in place, then tells the main table its whole model changed so it re-reads every
     * row. The hover edit is cancelled first because it is bound to a row index that the sort can
     * move.
     */
    private void callSort(int index, boolean ascSec) {
        if (table.getCellEditor() != null) {
            table.getCellEditor().cancelCellEditing();
        }

        Collections.sort(rows, new AnnouncementTabComparator(index, ascSec));
        table.tableChanged(new TableModelEvent(model));
        tableDataChange();

    }

    /**
     * Sorts any given vector with the same comparator without touching either table.
     */
    public void callSort(Vector<MessageDisplay> rows_, int index, boolean ascSec) {
        Collections.sort(rows_, new AnnouncementTabComparator(index, ascSec));
    }

    /**
     * Rebuilds every row's text with the current TotalMessage, so all rows agree after the count
     * changes, then repaints.
     */
    private void updateAllData() {
        for (int i = 0; i < rows.size(); i++) {
            MessageDisplay messageDisplay = rows.elementAt(i);
            messageDisplay.setAnnouncementText(true, TotalMessage);
        }
        tableDataChange();
    }

    /**
     * Copies only isRead onto the row with the same id and rebuilds that row's text; the
     * argument's other fields are ignored.
     */
    public void setReadunRead(Announcement announcement) {
        for (int i = 0; i < rows.size(); i++) {
            MessageDisplay messageDisplay = rows.elementAt(i);
            if (messageDisplay.announcement.id.equalsIgnoreCase(announcement.id)) {
                messageDisplay.announcement.isRead = announcement.isRead;
                messageDisplay.setAnnouncementText(true, TotalMessage);
                break;
            }
        }
    }

    /**
     * Removes the first row whose id matches case-insensitively, lowers TotalMessage and refreshes
     * all rows; an unknown id changes nothing.
     */
    public void deleteRow(String id) {
        for (int i = 0; i < rows.size(); i++) {

            if (rows.elementAt(i).announcement.id.equalsIgnoreCase(id)) {
                rows.remove(i);
                TotalMessage--;
                updateAllData();
                break;
            }
        }
    }

    /**
     * Wraps the announcement in a MessageDisplay and inserts it at the top when LogCommon.isTop is
     * set, otherwise at the end. Off the event thread the insertion is queued with invokeLater, so
     * rows gains the entry only when that task runs. Until then, an id lookup later in the same
     * batch or a blink tick does not see it.
     */
    private void addMessageDisplay(final Announcement announcement) {

        // Add in table Swing Thread
        if (SwingUtilities.isEventDispatchThread()) {
            MessageDisplay display = new MessageDisplay(null, this, announcement, table, rows, "", TotalMessage);
            if (LogCommon.isTop) {
                rows.add(0, display);
            } else {
                rows.add(rows.size(), display);
            }
            // The label shows rows.size(), so it counts rows present rather than TotalMessage.
            lblCount.setText(Util.format0digit(rows.size() + "") + " Record(s)  ");

        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    MessageDisplay display = new MessageDisplay(null, mediator.msgwin.announcementTab, announcement, table, rows, "", TotalMessage);
                    if (LogCommon.isTop) {
                        rows.add(0, display);
                    } else {
                        rows.add(rows.size(), display);
                    }
                    lblCount.setText(Util.format0digit(rows.size() + "") + " Record(s)  ");
                }
            });
        }

    }
}
