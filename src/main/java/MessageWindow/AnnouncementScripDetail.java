/*
 * Shows the announcements for one scrip in a one-column Swing table, where each row is a
 * MessageDisplay that MessageRender both draws and edits. getAllMessagesForScrip first clears the
 * panel on a worker thread, then fetches a compressed reply from the web service. addAllData
 * splits that reply into records on "~" and fields on "@", and parse turns each record into an
 * Announcement. A record whose id is already shown replaces that row; a new id gets a new row at
 * the top or bottom plus a blink timer. The rows Vector backs both the table model and the sort
 * comparator, and the static counters are shared by every instance.
 */
package MessageWindow;

import Beans.Announcement;

import TallaTro.Mediator;

import Screener.TestPanel;

import Utilities.CompressManager;
import Utilities.LogsTC;

import common.gui.component.NxGScrollBarUI;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.BorderLayout;
import java.awt.Dimension;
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
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.TableColumn;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import login.LoginServer;

public class AnnouncementScripDetail extends javax.swing.JPanel {

    /**
     * Separates records in a reply; it is escaped with a backslash before being used as a split
     * regex.
     */
    public static final String rowSplit = "~";
    /**
     * Separates the fields of one record; parse relies on the field positions.
     */
    public static final String columnSplit = "@";
    /**
     * A single column with an empty name; the constructor removes the header, so the name is never
     * shown.
     */
    String[] columnNames = {
        ""
    };
    /**
     * One blink timer per announcement id, added only when a new row is created; stopBlink looks
     * timers up here.
     */
    Hashtable< String, javax.swing.Timer> timerMap = new Hashtable();
    /**
     * The same Vector is handed to the model, to every MessageDisplay and to the comparator, so
     * sorting or removing here changes what the table shows.
     */
    Vector<MessageDisplay> rows = new Vector();
    Vector columns = new Vector();
    DisplayModel model = new DisplayModel(rows, false);
    /**
     * Used as both renderer and editor of column 0, so the row under the mouse (see
     * tableMouseMoved) shows a live editor component.
     */
    MessageRender messageRender = new MessageRender();
    Mediator mediator = Mediator.getInstance();
    /**
     * Arrow buttons sit inside the sort buttons; pressing one opens sortMenu and sets isAsec.
     */
    private JButton dropDownDec;
    private JButton dropDownAsc;
    private JLabel lblCount = new JLabel(" ");
    /**
     * The direction used when a sort menu item is picked; the arrow that opened the menu sets it,
     * and it starts as ascending.
     */
    private boolean isAsec = true;
    /**
     * Pattern for the server's full timestamps (date, time and fraction of a second); parse reads
     * dateTime, FYE and AGM with it.
     */
    final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
    /**
     * Pattern for the long day-name dates that the misc field carries for book closure start and
     * end.
     */
    final SimpleDateFormat dfDay = new SimpleDateFormat("EEEE, MMM dd, yyyy");
    /**
     * Static, so every instance shares it. Each reply adds its record count, a replaced or
     * unparseable record takes one back, and the value is passed into every setAnnouncementText
     * call.
     */
    public static int TotalMessage = 0;
    public static int TotalMessageSearch = 0;
    /**
     * Numbers the announcements parsed for the table; MessageNoSearch numbers those parsed with
     * isSearch true, and only MessageNo is reset by setEmpty.
     */
    public static int MessageNo = 0;
    public static int MessageNoSearch = 0;
    public SearchPanelScripDetail searchPanelScripDetail = null;
    /**
     * Set per announcement in addAllData: true only when a row with the same id was found and
     * replaced.
     */
    private boolean isUpdate = false;
    /**
     * The enclosing panel whose preferred height setWindowHight changes.
     */
    private TestPanel container;
    /** The scrip last asked for; a reply for any other scrip is dropped. */
    private volatile String scrip;

    /**
     * Supplies the translated title for the desktop toaster.
     */
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Builds the generated components, then adds the arrow drop-downs, count label, one-column
     * model, renderer and search pane; any exception is printed and the panel is left partly set
     * up.
     */
    public AnnouncementScripDetail(TestPanel container) {
        try {
            initComponents();
            this.container = container;
            // Sort menu icons are dropped when Util.isWindow7 reports true.
            if (Util.isWindow7()) {
                menuCompany.setIcon(null);
                menuDate.setIcon(null);
                menuScrip.setIcon(null);
            }
            searchPanelScripDetail = new SearchPanelScripDetail(this, LanguageConstant.Announcement);

            // BorderLayout lets the arrow sit on the east edge, and the negative margin shrinks
            // padding so it fits the 35-pixel-wide button.
            btnDecn.setLayout(new BorderLayout());
            btnDecn.setMargin(new Insets(-5, -5, -5, -5));
            dropDownDec = new BasicArrowButton(BasicArrowButton.SOUTH);
            dropDownDec.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
            dropDownDec.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent evt) {
                    isAsec = false;
                    // The menu opens a little right of and below the press point, relative to the
                    // button rather than the arrow.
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

            // Glue pushes the count label to the right end of the toolbar.
            toolBar.add(Box.createHorizontalGlue());
            lblCount.setHorizontalAlignment(SwingConstants.RIGHT);
            toolBar.add(lblCount);

            for (int i = 0; i < columnNames.length; i++) {
                columns.addElement(columnNames[i]);
            }
            model.setDataVector(rows, columns);
            table.setModel(model);
            // Registering for Object.class covers the one column, whatever its value type.
            table.setDefaultRenderer(Object.class, messageRender);
            TableColumn messageColumn = table.getColumnModel().getColumn(0);
            messageColumn.setCellEditor(messageRender);
            // With no header and a 200-pixel row, each announcement fills one tall cell.
            table.setTableHeader(null);
            table.setRowHeight(200);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            collapsiblePane.add(searchPanelScripDetail);
            // The search panel stays hidden until btnSearch toggles the pane.
            collapsiblePane.setCollapsed(true);
            setScrollPane();
            // The switch button and its separator appear only when
            // AppConfig.isShowAnnouncementInGrid is set.
            btnSwitch.setVisible(AppConfig.isShowAnnouncementInGrid);
            sepSwith.setVisible(AppConfig.isShowAnnouncementInGrid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Synchronized with Blink and getRowNo on this panel's monitor. Any open editor is cancelled
     * first, so it does not stay on a row while rows changes underneath it.
     */
    private synchronized void addAllData(String msg, boolean isBlink) {
        if (table.getCellEditor() != null) {
            table.getCellEditor().cancelCellEditing();
        }
        // A reply with no "~" adds nothing; only the count label is refreshed.
        if (msg.indexOf(rowSplit) >= 0) {
            // The -1 limit keeps trailing empty pieces, so the count is the number of separators:
            // "r1~r2~" splits into 3 pieces and adds 2 to TotalMessage.
            String[] rowsVal = msg.split("\\" + rowSplit, -1);
            TotalMessage += (rowsVal.length - 1);
            for (int i = 0; i < rowsVal.length; i++) {
                // Pieces without "@", such as the empty piece after a trailing "~", are skipped
                // without changing TotalMessage.
                if (rowsVal[i].indexOf(columnSplit) >= 0) {
                    String[] columnVal = rowsVal[i].split("\\" + columnSplit, -1);
                    Announcement announcement = null;
                    try {
                        // parse throws ArrayIndexOutOfBoundsException on a short record;
                        // announcement then stays null and the else branch takes the record back
                        // out of TotalMessage.
                        announcement = parse(columnVal, false);
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                    if (announcement != null) {
                        isUpdate = false;
                        // Ids match case-insensitively. The matching row keeps its msgNo but takes
                        // the new announcement, TotalMessage drops because no row was added, and
                        // every row is redrawn.
                        for (int j = 0; j < rows.size(); j++) {
                            MessageDisplay messageDisplay = rows.elementAt(j);
                            if (messageDisplay.announcement.id.equalsIgnoreCase(announcement.id)) {
                                announcement.msgNo = messageDisplay.announcement.msgNo;
                                messageDisplay.announcement = announcement;
                                TotalMessage--;
                                updateAllData();
                                isUpdate = true;
                                break;
                            } else {
                                // Reset on each non-matching row; only the break path leaves it
                                // true.
                                isUpdate = false;
                            }
                        }
                        if (!isUpdate) {
                            // The new row is built with TotalMessage as it stands after this
                            // reply's records were added.
                            MessageDisplay display = new MessageDisplay(null, this, announcement, table, rows, "", TotalMessage);
                            // LogCommon.isTop picks insertion at index 0 or at the end, and the
                            // later scroll goes to the same end.
                            if (LogCommon.isTop) {
                                rows.add(0, display);
                            } else {
                                rows.add(rows.size(), display);
                            }
                            // Every new row gets a timer, but it starts only when isBlink is set;
                            // getAllMessagesForScrip passes false, so its rows get timers that are
                            // not running.
                            timerMap.put(announcement.id, Blink(announcement.id, isBlink));
                            // The toaster needs a toaster manager, isBlink and the announcement
                            // desktop alert setting; its text is the scrip.
                            if (!(mediator.toasterManager == null)) {
                                if (isBlink) {
                                    if (LogCommon.DesktopAlert_Announcement) {
                                        mediator.toasterManager.showToaster(mediator.toasterManager, languageCentre.getValue(LanguageConstant.Announcement), announcement.scrip, LanguageConstant.Announcement);
                                    }
                                }
                            }
                            if (isBlink == true) {
                                updateAllData();
                            }
                            // After each insert the table is re-notified, repainted and scrolled
                            // to the end where the row went.
                            table.addNotify();
                            table.repaint();
                            Util.ScrollToFirstOrLastRow(LogCommon.isTop, table, scrollPaneMain);
                        }
                    } else {
                        TotalMessage--;
                    }
                }
            }
        }
        // The label counts rows currently held, not TotalMessage.
        lblCount.setText(Util.format0digit(rows.size() + "") + " Record(s)  ");
    }

    // Toggles the row's highlight every 500 ms until BlinkInterval ticks have passed.
    private synchronized javax.swing.Timer Blink(final String idNO, boolean isStart) {
        // stop is overridden so stopping first sets the row's text with true and refreshes the
        // table; both this and super.stop run only while getRowNo still finds the id.
        javax.swing.Timer BlinkTimmer = new javax.swing.Timer(0, null) {
            @Override
            public void stop() {
                int rowNo = getRowNo(idNO);
                if (rowNo >= 0) {
                    MessageDisplay md = rows.get(rowNo);
                    md.setAnnouncementText(true, TotalMessage);
                    table.addNotify();
                    super.stop();
                }
            }
        };
        // The tick count i belongs to this listener, so each timer counts on its own, and it
        // advances only on ticks that find the row. With BlinkInterval 4, ticks 0 to 3 alternate
        // true, false, true, false; tick 4 sets false and calls stop, which sets true again.
        ActionListener ac = new ActionListener() {
            int i = 0;

            @Override
            public void actionPerformed(ActionEvent e) {
                if (i >= AppConfig.BlinkInterval) {
                    int rowNo = getRowNo(idNO);
                    if (rowNo >= 0) {
                        MessageDisplay md = rows.get(rowNo);
                        md.setAnnouncementText(false, TotalMessage);
                        BlinkTimmer.stop();
                        table.addNotify();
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
                        table.addNotify();
                        i++;
                    }
                }
            }
        };
        BlinkTimmer.addActionListener(ac);
        // Created with delay 0; the real 500 ms delay is set here, before any start.
        BlinkTimmer.setDelay(500);
        BlinkTimmer.setRepeats(true);
        // When isStart is false, the timer is returned and stored without running, so a later
        // start or stop still finds it in timerMap.
        if (isStart) {
            BlinkTimmer.start();
        }
        return BlinkTimmer;
    }

    /**
     * An unknown id is ignored; a known one goes through the overridden stop above.
     */
    public void stopBlink(String id) {
        if (timerMap.containsKey(id)) {
            timerMap.get(id).stop();
        }
    }

    /**
     * Linear, case-insensitive scan that returns the first matching index, or -1 when no row has
     * the id.
     */
    private synchronized int getRowNo(String msgID) {
        int rowNo = -1;
        for (int i = 0; i < rows.size(); i++) {
            MessageDisplay md = rows.elementAt(i);
            Announcement object = md.announcement;
            if (object.id.equalsIgnoreCase(msgID)) {
                rowNo = i;
                return rowNo;
            }
        }
        return rowNo;
    }

    /**
     * Does nothing in PMEX login mode. The field is written before the thread starts, so a newer
     * call replaces it and the check after the reply discards the older thread's result.
     */
    public void getAllMessagesForScrip(final String scrip) {
        if (AppConfig.loginMode != LoginMode.PMEX) {
            this.scrip = scrip;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Everything below runs on this worker thread, including setEmpty and
                        // addAllData, which touch rows and the table.
                        searchPanelScripDetail.setSymbol(scrip);
                        Thread.sleep(200);
                        setEmpty();
                        setWindowHight(false);
                        LoginServer port = WebService.getInstance().getPort();
                        // The reply arrives as bytes and CompressManager unzips it into the
                        // "~"/"@" text that addAllData expects; the query type is
                        // "AnnouncementsForScrip" for the logged-in user.
                        String result = CompressManager.unzipStringFromBytes(port.userMessagesSearch(null, null, scrip, "AnnouncementsForScrip", LogCommon.UserID));
                        // When the reply is null, the panel stays cleared at toolbar height,
                        // because setWindowHight(false) has already run. A reply for a scrip
                        // other than the one last asked for is dropped.
                        if (result != null && scrip.equals(AnnouncementScripDetail.this.scrip)) {
                            addAllData(result, false);
                            setWindowHight(true);
                        }
                    } catch (Exception ex) {
                        // Any failure, including a web service error, is only printed.
                        ex.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Resets TotalMessage, TotalMessageSearch and MessageNo, which are static and so reset for
     * every instance; MessageNoSearch and timerMap are left as they are.
     */
    private void setEmpty() {
        rows.clear();
        TotalMessage = 0;
        TotalMessageSearch = 0;
        table.addNotify();
        table.repaint();
        MessageNo = 0;
    }

    /**
     * Hides the horizontal bar and shows a 7-pixel vertical bar drawn by NxGScrollBarUI.
     */
    private void setScrollPane() {
        scrollPaneMain.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPaneMain.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // UIManager.put writes application-wide UI defaults, so this value also reaches scroll
        // bars created later elsewhere.
        UIManager.put("ScrollBar.background", JScrollBar.VERTICAL);
        JScrollBar vbar = scrollPaneMain.getVerticalScrollBar();
        NxGScrollBarUI scrollBarUi = new NxGScrollBarUI();
        scrollBarUi.setMyScrollBarUI(vbar);
        vbar.setPreferredSize(new java.awt.Dimension(7, 0));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        sortMenu = new javax.swing.JPopupMenu();
        menuDate = new javax.swing.JCheckBoxMenuItem();
        menuCompany = new javax.swing.JCheckBoxMenuItem();
        menuScrip = new javax.swing.JCheckBoxMenuItem();
        buttonGroup1 = new javax.swing.ButtonGroup();
        scrollPaneMain = new javax.swing.JScrollPane();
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

        // The three sort items share buttonGroup1, so only one sort key is selected at a time;
        // Date starts selected.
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

        // This placeholder 4-by-3 model is replaced by model in the constructor.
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
        // Moving the mouse starts editing the row under the pointer.
        table.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tableMouseMoved(evt);
            }
        });
        scrollPaneMain.setViewportView(table);

        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        // The toolbar height of 21 matches the fixed size given to it in the vertical layout group
        // below.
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
        btnSearch.setName("AnnouncementScripDetail -> btnSearch"); // NOI18N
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
        btnAsen.setName("AnnouncementScripDetail -> btnAsen"); // NOI18N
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
        btnDecn.setName("AnnouncementScripDetail -> btnDecn"); // NOI18N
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
        btnSwitch.setName("AnnouncementScripDetail -> btnSwitch"); // NOI18N
        btnSwitch.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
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
            .addComponent(toolBar, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
            .addComponent(scrollPaneMain, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
            .addComponent(collapsiblePane, javax.swing.GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
        );
        // Top to bottom: the toolbar, the collapsible search pane, then the table, which takes the
        // remaining height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(collapsiblePane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(scrollPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Field positions: 0 id, 1 dateTime, 2 company, 3 FYE, 4 scrip, 6 PLBeforeTax, 7 PLAfterTax, 8
     * EPS, 9 AGM, 10 bookClosure, 11 manual entry, 12 misc, 13 fileData, 14 blink, 15 read, 16
     * hyperLink. Position 5 is not read.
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
        // Table loads and search loads use separate counters, and the counter is advanced before
        // the later fields are read.
        if (!isSearch) {
            announcement.msgNo = ++MessageNo;
        } else {
            announcement.msgNo = ++MessageNoSearch;
        }
        // misc holds "|"-separated key=value parts, so "Period=Q1|Bonus=10%" sets period to "Q1"
        // and bonus to "10%". Keys are matched as substrings, and a part that contains a key but
        // no "=" throws ArrayIndexOutOfBoundsException.
        if (announcement.misc.indexOf("|") >= 0) {
            String[] val = announcement.misc.split("\\|", -1);
            for (int i = 0; i < val.length; i++) {
                if (val[i].indexOf("Period") >= 0) {
                    announcement.period = val[i].split("\\=", -1)[1];
                }
                if (val[i].indexOf("Book Closure Start Date") >= 0) {
                    announcement.bookClosureStartDate = val[i].split("\\=", -1)[1];
                    // Book closure dates are parsed with dfDay and reformatted with
                    // LogsTC.dateFormatAcc; if parsing fails, the raw text stays.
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
        // A blank dateTime is kept as is. Otherwise it is reformatted with LogsKSE.sdfMessage, and
        // the unparsed text stays if parsing fails; FYE and AGM below follow the same rule with
        // dateFormatAcc.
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
        // parseBoolean gives true only for "true" in any letter case and false for anything else;
        // the catch covers a missing field.
        try {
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
        // Read without a guard, so a record with fewer than 17 fields ends here in
        // ArrayIndexOutOfBoundsException, after the message counter has already advanced.
        announcement.hyperLink = columnVal[16];
        return announcement;
    }

    /**
     * Starting an edit makes the MessageRender editor live under the pointer; over empty space
     * rowAtPoint gives -1 and no edit starts.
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
     * Toggles the search pane, then has the search panel pick up its scrip.
     */
    private void btnSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSearchActionPerformed
        boolean state = collapsiblePane.isCollapsed();
        collapsiblePane.setCollapsed(!state);
        searchPanelScripDetail.setScrip();
    }//GEN-LAST:event_btnSearchActionPerformed

    /**
     * The selected sort item picks the comparator index: Date 1, Company 2, Scrip 4, the same
     * positions parse reads those fields from. Nothing happens if no item is selected.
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
     * Picking a menu item sorts at once, in the direction set by the arrow that opened the menu.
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
     * Cancels editing before reordering, then sorts rows in place and sends a whole-table change
     * event straight to the table.
     */
    private void callSort(int index, boolean ascSec) {
        if (table.getCellEditor() != null) {
            table.getCellEditor().cancelCellEditing();
        }
        Collections.sort(rows, new AnnouncementTabComparator(index, ascSec));
        table.tableChanged(new TableModelEvent(model));
        table.repaint();
    }

    /**
     * Sorts only the given vector, with no table refresh and no editor cancel.
     */
    public void callSort(Vector<MessageDisplay> rowsToSort, int index, boolean ascSec) {
        Collections.sort(rowsToSort, new AnnouncementTabComparator(index, ascSec));
    }

    /**
     * Redraws every row's text with the current TotalMessage.
     */
    private void updateAllData() {
        for (int i = 0; i < rows.size(); i++) {
            MessageDisplay messageDisplay = rows.elementAt(i);
            messageDisplay.setAnnouncementText(true, TotalMessage);
        }
    }

    /**
     * Copies only isRead into the first row with the same id, compared case-insensitively; an
     * unknown id changes nothing.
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
     * Removes only the first row whose id matches, compared case-insensitively, then lowers
     * TotalMessage and redraws the remaining rows.
     */
    public void deleteRow(String id) {
        for (int i = 0; i < rows.size(); i++) {
            MessageDisplay md = rows.elementAt(i);
            if (md.announcement.id.equalsIgnoreCase(id)) {
                rows.remove(i);
                TotalMessage--;
                updateAllData();
                table.addNotify();
                break;
            }
        }
    }

    /**
     * Loaded with at least one row, the container gets height 200 + 22 = 222, one row plus the
     * toolbar; otherwise 22, the toolbar alone. Width 0 leaves the width to the layout.
     */
    private void setWindowHight(boolean isDataLoaded) {
        if (isDataLoaded && rows.size() > 0) {
            Dimension size = new Dimension(0, table.getRowHeight() + 22);
            container.setPreferredSize(size);
            container.revalidate();
            this.repaint();
        } else {
            Dimension size = new Dimension(0, 22);
            container.revalidate();
            container.setPreferredSize(size);
            this.repaint();
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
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
    private javax.swing.JScrollPane scrollPaneMain;
    private javax.swing.JToolBar.Separator sepSwith;
    private javax.swing.JPopupMenu sortMenu;
    private javax.swing.JTable table;
    private javax.swing.JToolBar toolBar;
    // End of variables declaration//GEN-END:variables

}
