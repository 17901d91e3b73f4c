/*
 * Shows live announcements as a Swing panel: a one-column table of MessageDisplay rows, plus a
 * three-column grid over the same rows vector that the switch button can put in view instead. Text
 * arrives from a web-service fetch (getAllMessages) or a pushed message (setSingleAnnouncement),
 * each on its own background thread. Both call addAllData, which splits it on "~" for rows and "@"
 * for fields. parse then builds an Announcement from each row. An announcement whose id matches an
 * existing row replaces that row's data; otherwise it becomes a new row with its own blink timer.
 * Row insertion and repainting go through the event dispatch thread, and the static counters
 * TotalMessage and MessageNo are shared by every instance.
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
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.TableColumn;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import login.LoginServer;

import org.jdesktop.swingx.JXCollapsiblePane;

public class AnnouncementLiveTab extends javax.swing.JPanel {

    /**
     * Row separator for incoming text; it is prefixed with a backslash before use because
     * String.split takes a regular expression.
     */
    public static final String rowSplit = "~";
    /**
     * Field separator inside one row; parse expects at least 17 fields per row, numbered from 0.
     */
    public static final String columnSplit = "@";
    private String[] columnNames = {""};

    /**
     * One Swing Timer per announcement id, created when the row is first added, whether or not it
     * was started, so stopBlink can find it later.
     */
    private Hashtable<String, Timer> timerMap = new Hashtable<String, Timer>();
    /**
     * Shared backing store for both table models, so sorting, inserting or deleting here changes
     * what both tables show.
     */
    private Vector<MessageDisplay> rows = new Vector<MessageDisplay>();
    private Vector columns = new Vector(), new_columns = new Vector();
    /**
     * Model for the one-column table; new_model wraps the same rows vector for the three-column
     * grid.
     */
    private DisplayModel model = new DisplayModel(rows, true);
    private DisplayModel new_model = new DisplayModel(rows, false);
    private JTable new_Table = new JTable();
    private MessageRender messageRender = new MessageRender();
    private Mediator mediator = Mediator.getInstance();
    private JButton dropDownDec, dropDownAsc;
    private JLabel lblCount = new JLabel(" ");
    /**
     * Sort direction chosen by the last arrow pressed; the sort menu items read it when they are
     * picked.
     */
    private boolean isAsec = true;
    /**
     * Parses dateTime, FYE and AGM as they arrive from the server before they are reformatted for
     * display.
     */
    final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
    /**
     * Parses book closure dates found in the misc key=value field.
     */
    final SimpleDateFormat dfDay = new SimpleDateFormat("EEEE, MMM dd, yyyy");
    /**
     * Static counters shared across instances: TotalMessage is the running count passed to every
     * row's text, and MessageNo and MessageNoSearch number parsed announcements for the live and
     * search paths.
     */
    public static int TotalMessage = 0, TotalMessageSearch = 0, MessageNo, MessageNoSearch;
    public SearchPanelScrip searchPanel = null;
    private boolean isUpdate = false;
    private LanguageCentre languageCentre = new LanguageCentre();

    /** Creates new form AnnouncementLiveTab */
    public AnnouncementLiveTab() {
        try {
            initComponents();
            // On Windows 7 the sort menu items are shown without icons.
            if (Util.isWindow7()) {
                menuCompany.setIcon(null);
                menuDate.setIcon(null);
                menuScrip.setIcon(null);
            }
            searchPanel = new SearchPanelScrip(this, LanguageConstant.AnnouncementLive);
            // Each sort button gets an arrow at its east edge; pressing the arrow records the
            // direction and pops up the sort-field menu next to that button.
            btnDecn.setLayout(new BorderLayout());
            btnDecn.setMargin(new Insets(-5, -5, -5, -5));
            dropDownDec = new BasicArrowButton(BasicArrowButton.SOUTH);
            dropDownDec.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
            dropDownDec.addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(MouseEvent evt) {
                    // Sets descending before the menu shows, so a field picked from this menu
                    // sorts descending.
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

                @Override
                public void mousePressed(MouseEvent evt) {
                    isAsec = true;
                    sortMenu.show(btnAsen, evt.getX() + 2, evt.getY() + 7);
                }
            });
            btnAsen.add(dropDownAsc, BorderLayout.EAST);

            toolBar.add(Box.createHorizontalGlue());
            // 4 is SwingConstants.RIGHT, so the record count sits right-aligned after the
            // horizontal glue.
            lblCount.setHorizontalAlignment(4);
            toolBar.add(lblCount);

            // The single column has an empty name, and its header is removed below anyway.
            for (int i = 0; i < columnNames.length; i++) {
                columns.addElement(columnNames[i]);
            }
            model.setDataVector(rows, columns);
            table.setModel(model);

            // MessageRender serves as both renderer and editor, so a row can become interactive
            // once it enters edit mode (see tableMouseMoved).
            table.setDefaultRenderer(Object.class, messageRender);
            TableColumn com = table.getColumnModel().getColumn(0);
            com.setCellEditor(messageRender);

            table.setTableHeader(null);
            // Fixed 200-pixel rows leave room for each multi-line message display.
            table.setRowHeight(200);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            collapsiblePane.add(searchPanel);
            collapsiblePane.setCollapsed(true);

            // The alternative grid shows the same rows under three columns with its own renderer.
            new_columns.add("1");
            new_columns.add("2");
            new_columns.add("3");
            new_model.setDataVector(rows, new_columns);
            new_Table.setModel(new_model);
            new_Table.setDefaultRenderer(Object.class, new MessageDispalyNewRender());

            // The grid switch and its separator are shown only when the configuration enables the
            // grid view.
            btnSwitch.setVisible(AppConfig.isShowAnnouncementInGrid);
            sepSwith.setVisible(AppConfig.isShowAnnouncementInGrid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Merges one batch of delimited text into rows. isBlink is true for pushed messages: it starts
     * the blink timer, shows a desktop toaster when enabled, and refreshes all rows. The bulk
     * fetch passes false.
     */
    public void addAllData(String msg, boolean isBlink) {

        // Editing is cancelled first because rows is about to change beneath the active editor.
        if (table.getCellEditor() != null) {
            table.getCellEditor().cancelCellEditing();
        }

        if (msg.indexOf(rowSplit) >= 0) {
            // The -1 limit keeps trailing empty pieces, so "a@..~b@..~" splits into 3 pieces and
            // adds 2 to TotalMessage. This relies on the batch ending with a separator, and the
            // count is corrected below for updates and rejected rows.
            String rowsVal[] = msg.split("\\" + rowSplit,-1);
            TotalMessage += rowsVal.length - 1;
            for (int i = 0; i < rowsVal.length; i++) {
                // Pieces without a field separator, such as the trailing empty one, are skipped
                // without changing the count.
                if (rowsVal[i].indexOf(columnSplit) >=0) {
                    String columnVal[] = rowsVal[i].split("\\" + columnSplit,-1);
                    Announcement announcement = null;
                    try {
                        // A row with too few fields throws ArrayIndexOutOfBoundsException, which
                        // is caught here, leaving announcement null so the count is decremented
                        // below.
                        announcement = parse(columnVal, false);
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                    if (announcement != null) {
                        isUpdate = false;
                        for (int j = 0; j < rows.size(); j++) {
                            MessageDisplay messageDisplay = rows.elementAt(j);
                            // Ids are matched case-insensitively. A match keeps the old row's
                            // msgNo and object and only swaps in the new announcement, so the row
                            // keeps its position. The count is taken back because this row was
                            // already counted.
                            if (messageDisplay.announcement.id.equalsIgnoreCase(announcement.id)) {
                                announcement.msgNo = messageDisplay.announcement.msgNo;
                                messageDisplay.announcement = announcement;
                                TotalMessage--;
                                updateAllData();
                                isUpdate = true;
                                break;
                            } else {
                                isUpdate = false;
                            }
                        }
                        // New id: add the row, then register its timer. The timer is started only
                        // when isBlink is true.
                        if (!isUpdate) {
                            addMessageDisplay(announcement);
                            timerMap.put(announcement.id, Blink(announcement.id, isBlink));
                            if (mediator.toasterManager != null && isBlink && LogCommon.DesktopAlert_Announcement) {
                                mediator.toasterManager.showToaster(mediator.toasterManager, languageCentre.getValue(LanguageConstant.AnnouncementLive), announcement.scrip, LanguageConstant.AnnouncementLive);
                            }
                            if (isBlink) {
                                updateAllData();
                            }
                            // Keeps the newest end of the list visible, top or bottom depending on
                            // LogCommon.isTop.
                            Util.ScrollToFirstOrLastRow(LogCommon.isTop, table, scrollPane);
                        }
                    } else {
                        // Rows that failed to parse were counted above and are removed from the
                        // total here.
                        TotalMessage--;
                    }
                }
            }
        }
        tableDataChange();
    }

    /**
     * Repaints directly on the event dispatch thread, or posts the same work there when called
     * from a fetch or push thread.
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
     * Builds the blink timer for one announcement id. It ticks every 500 ms, and because the Timer
     * was constructed with delay 0 and only setDelay was changed afterwards, the first tick fires
     * right away. Ticks alternate the row text between the true and false states while the counter
     * is below AppConfig.BlinkInterval. The tick that reaches it ends the blink. For example, with
     * BlinkInterval 6, ticks with i from 0 to 5 alternate, and the seventh tick, about 3 seconds
     * in, stops the timer.
     */
    private Timer Blink(final String idNO, boolean isStart) {
        Timer BlinkTimmer = new Timer(0, null) {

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

            int i = 0;

            public void actionPerformed(ActionEvent e) {
                // The row is looked up again on every tick because sorting, inserting and deleting
                // can move it.
                if (i >= AppConfig.BlinkInterval) {
                    int rowNo = getRowNo(idNO);
                    if (rowNo >= 0) {
                        MessageDisplay md = rows.get(rowNo);
                        // The false state set here is replaced by the true state inside the
                        // overridden stop() called next.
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
                        // The counter advances only on ticks where the row was found, so a row not
                        // yet inserted delays the count rather than using it up.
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
     * Stopping goes through the overridden stop(), so the row text returns to the true state even
     * if the timer was never started.
     */
    public void stopBlink(String id) {
        if (timerMap.containsKey(id)) {
            timerMap.get(id).stop();
        }
    }

    /**
     * Linear, case-insensitive search by id, returning the first matching index or -1 when absent.
     */
    private int getRowNo(String msgID) {
        Announcement object;
        int rowNo = -1;
        for (int i = 0; i < rows.size(); i++) {
            object = rows.elementAt(i).announcement;
            if (object.id.equalsIgnoreCase(msgID)) {
                rowNo = i;
                break;
            }
        }
        return rowNo;
    }

    public void getAllMessages() {
        // No announcements are fetched in PMEX login mode.
        if (AppConfig.loginMode != LoginMode.PMEX) {
            // getMessages is used only as a Runnable, wrapped in a fresh Thread on each call, so
            // it can run more than once.
            new Thread(getMessages, "Announcment Live getAllMessages").start();
        }
    }
    Thread getMessages = new Thread() {

        @Override
        public void run() {
            try {
                LoginServer port = WebService.getInstance().getPort();
                // Asks the service for this user's announcement-live messages with the "ALL"
                // filter over the configured number of days. It unzips the compressed reply and
                // passes it to addAllData with blinking off, so a bulk load neither blinks nor
                // raises toasters.
                String result = CompressManager.unzipStringFromBytes(port.getUserMessages(LanguageConstant.AnnouncementLive, LogCommon.UserID, "ALL", LogCommon.AnnouncementMessageDays));
                mediator.println("Announcment Live  = " + result);
                if (result != null) {
                    addAllData(result, false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    public void setSingleAnnouncement(final String message) {
        if (AppConfig.loginMode != LoginMode.PMEX) {
            new Thread() {

                @Override
                public void run() {
                    try {
                        if (message != null) {
                            // "\\==" matches the literal "==", so each occurrence becomes "|", the
                            // pair separator that parse splits the misc field on.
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
        collapsiblePane = new JXCollapsiblePane();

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

        // Placeholder model from the form editor; the constructor replaces it with model.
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
        btnSearch.setName("AnnouncementLiveTab -> btnSearch");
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
        btnAsen.setName("AnnouncementLiveTab -> btnAsen");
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
        btnDecn.setName("AnnouncementLiveTab -> btnDecn");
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
        btnSwitch.setName("AnnouncementLiveTab -> btnSwitch");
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

        toolBar.add(jPanel1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolBar, javax.swing.GroupLayout.Alignment.TRAILING, -1, 405, Short.MAX_VALUE)
            .addComponent(scrollPane, javax.swing.GroupLayout.Alignment.TRAILING, -1, 405, Short.MAX_VALUE)
            .addComponent(collapsiblePane, -1, 405, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(collapsiblePane, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Maps fields by position: 0 id, 1 dateTime, 2 company, 3 FYE, 4 scrip, 6 PLBeforeTax, 7
     * PLAfterTax, 8 EPS, 9 AGM, 10 bookClosure, 11 isManualEntry, 12 misc, 13 fileData, 14
     * isBlink, 15 isRead, 16 hyperLink. Field 5 is not read. Fewer than 14 fields throws before a
     * message number is taken. With 14 to 16 fields the number is still consumed, the missing
     * flags fall back to false, and reading field 16 then throws.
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
        // Search results draw from their own counter, so parsing them does not advance the live
        // numbering.
        if (!isSearch) {
            announcement.msgNo = ++MessageNo;
        } else {
            announcement.msgNo = ++MessageNoSearch;
        }

        // misc holds "|"-separated Key=value pairs. Keys are matched by substring, so each pair is
        // tested against every key below, and the value is the text after the first "=".
        if (announcement.misc.indexOf("|") >= 0) {
            String val[] = announcement.misc.split("\\|", -1);
            for (int i = 0; i < val.length; i++) {
                if (val[i].indexOf("Period") >= 0) {
                    announcement.period = val[i].split("\\=", -1)[1];
                } if (val[i].indexOf("Book Closure Start Date") >= 0) {
                    announcement.bookClosureStartDate = val[i].split("\\=", -1)[1];
                    try {
                        // Book closure dates arrive as weekday, month-name, day, year text and are
                        // reformatted to the account date format. If parsing fails, the raw text
                        // stays.
                        Date date = dfDay.parse(announcement.bookClosureStartDate);
                        announcement.bookClosureStartDate = LogsTC.dateFormatAcc.format(date);
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                } if (val[i].indexOf("Book Closure End Date") >= 0) {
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
        // Blank dateTime, FYE and AGM are left as they are. Otherwise each is parsed with df and
        // reformatted, keeping the raw text on a parse failure.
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
            // Boolean.parseBoolean gives false for anything but a case-insensitive "true". The
            // catch only matters when the field is missing.
            announcement.isManualEntry = (Boolean.parseBoolean(columnVal[11]));
        } catch (Exception ex) {
            announcement.isManualEntry = false;
            ex.printStackTrace();
        }
        try {
            announcement.isBlink = (Boolean.parseBoolean(columnVal[14]));
        } catch (Exception ex) {
            announcement.isBlink = false;
            ex.printStackTrace();
        }
        try {
            announcement.isRead = (Boolean.parseBoolean(columnVal[15]));
        } catch (Exception ex) {
            announcement.isRead = false;
            ex.printStackTrace();
        }
        announcement.hyperLink = columnVal[16];
        return announcement;
    }

    /**
     * Moving the mouse puts the row under the pointer into edit mode, so the editor instance of
     * MessageRender receives that row's input. Outside any row, rowAtPoint gives -1 and editCellAt
     * returns false.
     */
    private void tableMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMouseMoved
        try {
            int rowindex = table.rowAtPoint(evt.getPoint());
            table.editCellAt(rowindex, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//GEN-LAST:event_tableMouseMoved

    private void btnSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSearchActionPerformed
        // Toggles the search pane and has the panel refresh its scrip before it is used.
        boolean state = collapsiblePane.isCollapsed();
        collapsiblePane.setCollapsed(!state);
        searchPanel.setScrip();
    }//GEN-LAST:event_btnSearchActionPerformed

    /**
     * Sorts by whichever field is checked in the sort menu. The indices 1, 2 and 4 match the date,
     * company and scrip positions that parse reads.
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
     * Picking a field sorts at once in the direction set by the arrow that opened the menu.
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
     * Swaps which table the scroll pane shows. Both read the same rows, so no data is copied.
     */
    private void btnSwitchItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_btnSwitchItemStateChanged
        if (btnSwitch.isSelected()) {
            scrollPane.setViewportView(new_Table);
        } else {
            scrollPane.setViewportView(table);
        }
    }//GEN-LAST:event_btnSwitchItemStateChanged

    /**
     * Cancels editing, sorts the shared rows in place, then fires a whole-table change so row
     * heights and the editor are recomputed before the repaint.
     */
    private void callSort(final int index, final boolean ascSec) {
        if (table.getCellEditor() != null) {
            table.getCellEditor().cancelCellEditing();
        }
        Collections.sort(rows, new AnnouncementTabComparator(index, ascSec));
        table.tableChanged(new TableModelEvent(model));
        tableDataChange();
    }

    /**
     * Sorts a caller-supplied vector with the same comparator, without touching this panel's
     * tables.
     */
    public void callSort(Vector<MessageDisplay> rows_, final int index, final boolean ascSec) {
        Collections.sort(rows_, new AnnouncementTabComparator(index, ascSec));
    }

    /**
     * Gives every row the current TotalMessage, since the total changes whenever a row is added,
     * replaced or removed.
     */
    private void updateAllData() {
        MessageDisplay messageDisplay;
        for (int i = 0; i < rows.size(); i++) {
            messageDisplay = rows.elementAt(i);
            messageDisplay.setAnnouncementText(true, AnnouncementLiveTab.TotalMessage);
        }
        tableDataChange();
    }

    /**
     * Copies only the read flag onto the first row with a matching id and refreshes that row's
     * text. The caller must repaint the table itself.
     */
    public void setReadunRead(Announcement announcement) {
        MessageDisplay messageDisplay;
        for (int i = 0; i < rows.size(); i++) {
            messageDisplay = rows.elementAt(i);
            if (messageDisplay.announcement.id.equalsIgnoreCase(announcement.id)) {
                messageDisplay.announcement.isRead = announcement.isRead;
                messageDisplay.setAnnouncementText(true, AnnouncementLiveTab.TotalMessage);
                break;
            }
        }
    }

    /**
     * Removes only the first row with a matching id and lowers the total. Other rows are then
     * refreshed with the new count.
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
     * Adds the row at the top or bottom according to LogCommon.isTop and updates the record count
     * label. When called off the event dispatch thread the insertion is posted, so the row is not
     * yet in rows when this returns, and the blink timer's lookups find nothing until the posted
     * work runs.
     */
    private void addMessageDisplay(final Announcement announcement) {
        if (SwingUtilities.isEventDispatchThread()) {
            MessageDisplay display = new MessageDisplay(null, this, announcement, table, rows, "", TotalMessage);
            if (LogCommon.isTop) {
                rows.add(0, display);
            } else {
                rows.add(rows.size(), display);
            }
            lblCount.setText(Util.format0digit(rows.size() + "") + " Record(s)  ");
        } else {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                    // The posted version passes the panel held by the mediator's message window as
                    // the owner, instead of this.
                    MessageDisplay display = new MessageDisplay(null, mediator.msgwin.announcementLiveTab, announcement, table, rows, "", TotalMessage);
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
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAsen;
    private javax.swing.JButton btnDecn;
    private javax.swing.JButton btnSearch;
    private javax.swing.JToggleButton btnSwitch;
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Holds searchPanel and starts collapsed; btnSearch toggles it.
     */
    private org.jdesktop.swingx.JXCollapsiblePane collapsiblePane;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    /**
     * The sort-field items share buttonGroup1, so exactly one field is checked, starting with
     * Date.
     */
    private javax.swing.JCheckBoxMenuItem menuCompany;
    private javax.swing.JCheckBoxMenuItem menuDate;
    private javax.swing.JCheckBoxMenuItem menuScrip;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JToolBar.Separator sepSwith;
    private javax.swing.JPopupMenu sortMenu;
    /**
     * The one-column message table on model. The three-column grid is new_Table.
     */
    private javax.swing.JTable table;
    private javax.swing.JToolBar toolBar;
    // End of variables declaration//GEN-END:variables
}
