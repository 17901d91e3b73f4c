/*
 * Shows RSS feed items in a one-column table, with a toolbar for subscribing to sources, searching
 * and sorting, and a collapsible source tree held by RSSURLHolder. Subscribed sources live in
 * URLMap (url to display title), and AddURLInfo writes that map into LogCommon.RSSURL as
 * "url|title$" entries. A TimerTask on feedTimmer starts after one minute and then runs every five
 * minutes, reading each listed source through ReadFeed. ReadFeed caches the Feed, renames the tree
 * node with its item count and raises a desktop toaster for titles it has not seen before.
 * addAllRows refills the shared rows vector and starts a blink timer for titles that are new since
 * that source was last shown. Clicking a row stops its blink early, and so does the blink timer's
 * own tenth toggle.
 */
package MessageWindow;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.LogsTC;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.TableColumn;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import kse.util.LogsKSE;

import org.jdesktop.swingx.JXCollapsiblePane;

/**
 * A panel that owns the table, its row vector and model, the per-URL read-tracking lists and the
 * polling timer. The search panel, the source-tree holder and the search-result windows reach back
 * into it through its public fields and methods.
 */
public class RSSTab extends javax.swing.JPanel {

    /**
     * Reset to 0 each time addAllRows refills the table.
     */
    public static int RssCounter = 0;
    /**
     * The Feed most recently read by the polling task or by Refresh.
     */
    Feed feed = null;
    String[][] URLTitleInfo = new String[4][2];
    int countURL;
    /**
     * The single column header name, copied into columns by the constructor; the header itself is
     * removed from the table.
     */
    String columnNames [] = {"Title"};
    /**
     * Maps a message id to its running blink timer. A row counts as blinking while its id is a key
     * here, and tableMouseMoved will not start editing on such a row.
     */
    Hashtable<String, javax.swing.Timer> timerMap = new Hashtable<String, javax.swing.Timer>();
    /**
     * The table's data vector, shared by reference with tableModel. addAllRows and deleteTreeRow
     * clear it, addRow fills it and callSort reorders it in place.
     */
    public Vector<MessageDisplay> rows = new Vector();
    Vector columns = new Vector();
    public DisplayModel tableModel = new DisplayModel(rows, true);
    /**
     * Source of message ids. addRow pre-increments it and nothing here resets it, so ids keep
     * growing across refills and never repeat within this panel.
     */
    int id = 0;

    final int idIndex = 0;
    final int dateTimeIndex = 1;
    final int subjectIndex = 3;
    final int detailIndex = 4;

    /**
     * Repeat period of the polling task: 5 * 60 * 1000 = 300000 ms, i.e. five minutes.
     */
    final int duration = 5 * 60 * 1000;
    /**
     * Delay before the first poll: 60000 ms, i.e. one minute after construction.
     */
    final int StartAfterDuration = 60 * 1000;

    HashMap<String, Boolean> diplayedMap = new HashMap<String, Boolean>();
    
    /**
     * Latest Feed per source URL, written by the polling task and by Refresh. addNode reads it to
     * show an item count right after subscribing.
     */
    HashMap<String, Feed> feedMap = new HashMap<String, Feed>();
    /**
     * Subscribed source URL mapped to its display title. Its size is checked against
     * AppConfig.RSSURLMaxCount, and AddURLInfo serialises it for the poller.
     */
    public HashMap<String, String> URLMap = new HashMap<String, String>();
    String type = "";
    /**
     * The tree node most recently created by addNode.
     */
    public static DefaultMutableTreeNode nNode;
    public MutableTreeNode node;
    public MutableTreeNode mNode;
    public DefaultTreeModel model;
    public TreePath path;
    /**
     * Shared parser. Callers set its URL and then pass it to ReadFeed, which reads back
     * feedParser.url to key its bookkeeping.
     */
    FeedParser feedParser = new FeedParser();
    ArrayList idList = new ArrayList();
    /**
     * A java.util.Timer, so the polling task runs on its own background thread rather than on the
     * Swing event thread.
     */
    Timer feedTimmer = new Timer();
    MessageRender messageRender = new MessageRender();
    public RSSURLHolder rssUrlHolder = null;
   
    /**
     * Sort keys understood by MyRSSComparator: 0 sorts by title and 1 by summary.
     */
    public static final int RSSTitleIndexSort = 0;
    public static final int RSSSumIndexSort = 1;
    /**
     * Sort direction set by whichever drop-down arrow was pressed last; the Subject and
     * Description menu items sort with it.
     */
    private boolean isAsec;
    BasicArrowButton dropDownAsc = null;
    BasicArrowButton dropDownDec = null;
    public RSSSearchPanel RSSSearch = null;

    /**
     * Per source URL, the "url title" keys already shown in the table. addAllRows uses this list
     * to decide which rows blink as new.
     */
    private Hashtable<String, ArrayList<String>> ReadUnReadHolder = new Hashtable<String, ArrayList<String>>();
    /**
     * Per source URL, the "url title" keys already seen by ReadFeed. It is kept apart from
     * ReadUnReadHolder so that background polling counts new items for the toaster independently
     * of what the table has shown.
     */
    private Hashtable<String, ArrayList<String>> ReadUnReadHolderForPopUP = new Hashtable<String, ArrayList<String>>();

    public MsgWin msgwind;
    /**
     * Time of the last successful ReadFeed per URL, shown by setUpdateTime.
     */
    HashMap<String, Date> lastUpdateTime = new HashMap<String, Date>();

    /** Creates new form RSSTab */
    public RSSTab() {
        // Any exception during setup is only printed, which can leave the panel partly built.
        try {
            initComponents();

            // Hand cursor and coloured text make the library label behave like a link; the mouse
            // handlers further down add an underline on hover.
            lblRSSLibrary.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            lblRSSLibrary.setText("<html> RSS Library</html>");
            lblRSSLibrary.setForeground(MyColors.ForgotPincodeFG);

            /* No menu icons on Windows 7 */
            if(Util.isWindow7()){
                menuDescription.setIcon(null);
                menuSubject.setIcon(null);
            }

            //tableheader names
            for(int i = 0 ; i< columnNames.length; i++)
                columns.addElement(columnNames[i]);

            // Rebinds the model to rows with the one-column header, replacing the four-column
            // placeholder model set in initComponents.
            tableModel.setDataVector( rows ,columns);
            table.setModel( tableModel);
            table.setTableHeader(null);
            // messageRender is both the renderer for every cell and the editor for column 0, so a
            // row becomes interactive once tableMouseMoved starts editing it.
            table.setDefaultRenderer(Object.class ,  messageRender);
            TableColumn col = table.getColumnModel().getColumn(0);
            col.setCellEditor(messageRender);

            // The source tree sits in the left pane, which starts expanded; the search panel at
            // the top starts collapsed.
            rssUrlHolder=new RSSURLHolder(this);
            Add_CollapsiblePane.add(rssUrlHolder);
            Add_CollapsiblePane.setDirection(JXCollapsiblePane.Direction.LEFT);
            Add_CollapsiblePane.setCollapsed(false);
            rssUrlHolder.expandAll();
            RSSSearch=new RSSSearchPanel(this);
            collapsiblePane.add(RSSSearch);
            collapsiblePane.setCollapsed(true);
            // Each row is 90 pixels high so that one message fits in a cell.
            table.setRowHeight(90);
            //dropdown arrow on the descending button
            btnDecn.setLayout(new BorderLayout());
            // The negative margin leaves room for the arrow that is placed on the button's east
            // edge.
            btnDecn.setMargin(new Insets(-5, -5, -5, -5));
            dropDownDec = new BasicArrowButton(BasicArrowButton.SOUTH);
            dropDownDec.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
            // Pressing the arrow records descending order and opens the sort menu; picking Subject
            // or Description then sorts in that order.
            dropDownDec.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent evt) {
                    isAsec = false;
                    sortMenu.show(btnDecn, evt.getX() + 2, evt.getY() + 7);
                }
            });
            btnDecn.add(dropDownDec, BorderLayout.EAST);

            //dropdown arrow on the ascending button
            btnAsen.setLayout(new BorderLayout());
            btnAsen.setMargin(new Insets(-5, -5, -5, -5));
            dropDownAsc = new BasicArrowButton(BasicArrowButton.SOUTH);
            dropDownAsc.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
            // Same as the descending arrow, but records ascending order before opening the sort
            // menu.
            dropDownAsc.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent evt) {
                    isAsec = true;
                    sortMenu.show(btnAsen, evt.getX() + 2, evt.getY() + 7);
                }
            });
            btnAsen.add(dropDownAsc, BorderLayout.EAST);

            // The first poll runs after 60000 ms and then repeats every 300000 ms.
            feedTimmer.schedule(timer, StartAfterDuration, duration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //Updating the table in swing thread
    private void tableDataChange() {
        // The table is notified, re-added and repainted on the event thread. Callers include the
        // polling thread, the subscribe threads and the blink timers, so off-thread calls are
        // queued with invokeLater.
        if (SwingUtilities.isEventDispatchThread()) {//code already running in Swing thread
            tableModel.fireTableDataChanged();
            table.addNotify();
            table.repaint();
        } else {//code is not running in Swing thread
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    tableModel.fireTableDataChanged();
                    table.addNotify();
                    table.repaint();
                }
            });
        }
    }

    /**
     * Replaces the table contents with the FeedMessage items of one source. The list must be an
     * ArrayList because it is cast, and entries of other types are skipped. On the first visit to
     * a URL, meaning no tracked titles yet, every item is recorded and shown without blinking. On
     * later visits, titles not yet recorded are added and blink. For example, with "u A" and "u B"
     * recorded and a feed of A, B, C, only C blinks. Titles are matched by text, so two items with
     * the same title count as one.
     */
    public synchronized void addAllRows(Feed feed_ ,List list ,String url)
    {
        ArrayList al =(ArrayList)list ;
        // Counts every list entry, including any that are not FeedMessage.
        LogsKSE.RSSMsgCount = al.size();
        ArrayList<String> ReadUnReadList = new ArrayList<String>();
        if (ReadUnReadHolder.containsKey(url)) {
            ReadUnReadList = ReadUnReadHolder.get(url);
        } else {
            ReadUnReadHolder.put(url, ReadUnReadList);
        }
        
        boolean FirstVisit = true;
        if (ReadUnReadList.size() > 0) {
            FirstVisit = false;
        }
        // Editing is cancelled before clearing because the active editor may still refer to a row
        // that is about to be removed.
        if (table.getCellEditor() != null)
            table.getCellEditor().cancelCellEditing();
        rows.clear();
        RssCounter = 0;
        for(int i = 0 ; i< al.size() ; i++)
            if(al.get(i)instanceof FeedMessage)
            {
                FeedMessage fm = (FeedMessage)al.get(i);
                if (FirstVisit) {
                    ReadUnReadList.add(url + " " + fm.getTitle());
                    addRow(fm, false);
                } else if (ReadUnReadList.contains(url + " " + fm.getTitle())) {
                    addRow(fm, false);
                } else {
                    ReadUnReadList.add(url + " " + fm.getTitle());
                    addRow(fm, true);
                }
            }
        // Refreshes the table, then updates the "Last updated" label if this URL is the one being
        // shown.
        tableDataChange();
        setUpdateTime(url);
        Util.ScrollToFirstOrLastRow(LogCommon.isTop, table, jScrollPane1);

    }

     //Add the row as per  the difference
    private synchronized void addRow(FeedMessage fm,boolean isBlink)
    {
       
            if (fm != null) {
                RSSMessage m = new RSSMessage();
                m.id.value = ++id + "";
                m.title.value = fm.getTitle();
                m.pubDate.value = fm.getPubDate();
                m.summary.value = fm.getDescription();
                m.link.value = fm.getLink();
                RSSSearch.setFeedValues(m);
                // With isTop set, each item is inserted at index 0, so feed order A, B, C is
                // displayed as C, B, A.
                if (LogCommon.isTop) {
                    MessageDisplay dispay = new MessageDisplay(m);
                    rows.add(0, dispay);
                } else {
                    MessageDisplay dispay = new MessageDisplay(m);
                    rows.add(rows.size(), dispay);
                }
                // The timer is started by Blink and kept under the message id, so stopBlink or the
                // timer itself can find and stop it.
                if (isBlink) {
                    timerMap.put(m.id.value, this.Blink(m.id.value, isBlink));
                }
            }
        
    }
      /**
       * Builds a 500 ms repeating Swing timer that alternates the row's highlight for the given
       * message id. It is created with a null listener first so that the listener can refer to the
       * final timer and stop itself. When isStart is false the timer is returned without being
       * started.
       */
      public synchronized javax.swing.Timer Blink(final String idNO, boolean isStart) {
        final javax.swing.Timer BlinkTimmer = new javax.swing.Timer(0, null);

        ActionListener ac = new ActionListener() {

            // Counts the toggles made so far; it only advances on ticks where the row is still
            // present in rows.
            int i = 0;

            public void actionPerformed(ActionEvent e) {
                // After 10 toggles, roughly five seconds, the next tick clears the highlight,
                // stops the timer and drops it from timerMap.
                if (i >= 10) {
                    int rowNo = getRowNo(idNO);
                    if (rowNo >= 0) {
                        MessageDisplay md = rows.get(rowNo);
                        md.RSS_setRSSColor(false);

                        BlinkTimmer.stop();
                        tableDataChange();
                        timerMap.remove(md.feed.id.value);
                    }
                } else {
                    int rowNo = getRowNo(idNO);
                    if (rowNo >= 0) {
                        MessageDisplay md = rows.get(rowNo);
                        // Even counts clear the highlight and odd counts set it, so the row
                        // flashes on and off.
                        if (i % 2 == 0) {
                            md.RSS_setRSSColor(false);
                        } else {
                            md.RSS_setRSSColor(true);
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
     * Ends a row's blink early and clears its highlight. An out-of-range index, such as -1 when
     * nothing is selected, throws inside the try and is only printed.
     */
    public void stopBlink(int rowNo) {
        try {
            MessageDisplay md = rows.get(rowNo);
            if (timerMap.containsKey(md.feed.id.value)) {
                javax.swing.Timer T = timerMap.get(md.feed.id.value);
                T.stop();
                timerMap.remove(md.feed.id.value);
                md.RSS_setRSSColor(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Finds a message's current row by a linear, case-insensitive id match, or returns -1. The
     * blink timer has to look the row up on every tick because sorting and refills move rows.
     */
    private int getRowNo(String msgID) {
        for (int i = 0; i < rows.size(); i++) {
            MessageDisplay md = rows.get(i);
            if (md.feed.id.value.equalsIgnoreCase(msgID)) {
                return i;
            }

        }
        return -1;
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds the toolbar (source-pane toggle, search, sort buttons, URL field, Subscribe,
        // library link, status label) and the body (search pane on top, source-tree pane beside
        // the table), and wires each control to its handler.
        popupMenu = new javax.swing.JPopupMenu();
        sortMenu = new javax.swing.JPopupMenu();
        menuSubject = new javax.swing.JCheckBoxMenuItem();
        menuDescription = new javax.swing.JCheckBoxMenuItem();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jToolBar1 = new javax.swing.JToolBar();
        btnExpand = new javax.swing.JButton();
        btnSearch1 = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        btnAsen = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        btnDecn = new javax.swing.JButton();
        jSeparator5 = new javax.swing.JToolBar.Separator();
        lblRSSSource = new javax.swing.JLabel();
        txtURL = new javax.swing.JTextField();
        btnAdd = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        lblRSSLibrary = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        lblMessage = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        collapsiblePane = new org.jdesktop.swingx.JXCollapsiblePane();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        Add_CollapsiblePane = new org.jdesktop.swingx.JXCollapsiblePane();

        // Both sort menu items share a button group, so exactly one stays selected; Subject starts
        // selected. The plain sort buttons read this choice.
        buttonGroup1.add(menuSubject);
        menuSubject.setSelected(true);
        menuSubject.setText("Subject");
        menuSubject.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/subject16.png")));
        menuSubject.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuSubjectActionPerformed(evt);
            }
        });

        sortMenu.add(menuSubject);

        buttonGroup1.add(menuDescription);
        menuDescription.setText("Description");
        menuDescription.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/description16.png")));
        menuDescription.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuDescriptionActionPerformed(evt);
            }
        });

        sortMenu.add(menuDescription);

        // The toolbar is fixed in place and kept 18 pixels high by the outer layout.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setMaximumSize(new java.awt.Dimension(116, 21));
        jToolBar1.setMinimumSize(new java.awt.Dimension(116, 21));
        jToolBar1.setPreferredSize(new java.awt.Dimension(100, 18));
        btnExpand.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/LeftArrow.png")));
        btnExpand.setToolTipText("RSS Sources");
        btnExpand.setFocusable(false);
        btnExpand.setHorizontalAlignment(SwingConstants.LEFT);
        btnExpand.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnExpand.setMaximumSize(new java.awt.Dimension(16, 18));
        btnExpand.setMinimumSize(new java.awt.Dimension(18, 12));
        btnExpand.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnExpand.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExpandActionPerformed(evt);
            }
        });

        jToolBar1.add(btnExpand);

        btnSearch1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/search12.png")));
        btnSearch1.setText("Search");
        btnSearch1.setToolTipText("Search");
        btnSearch1.setFocusable(false);
        btnSearch1.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnSearch1.setMaximumSize(new java.awt.Dimension(65, 18));
        btnSearch1.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnSearch1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSearch1ActionPerformed(evt);
            }
        });

        jToolBar1.add(btnSearch1);

        jSeparator3.setMinimumSize(new java.awt.Dimension(8, 3));
        jSeparator3.setPreferredSize(new java.awt.Dimension(8, 3));
        jToolBar1.add(jSeparator3);

        btnAsen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/ascending12.png")));
        btnAsen.setToolTipText("Sort Ascending");
        btnAsen.setFocusable(false);
        btnAsen.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAsen.setMaximumSize(new java.awt.Dimension(35, 18));
        btnAsen.setMinimumSize(new java.awt.Dimension(35, 12));
        btnAsen.setPreferredSize(new java.awt.Dimension(35, 12));
        btnAsen.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAsen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                btnAsenMousePressed(evt);
            }
        });
        btnAsen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAsenActionPerformed(evt);
            }
        });

        jToolBar1.add(btnAsen);

        jSeparator4.setMinimumSize(new java.awt.Dimension(8, 3));
        jSeparator4.setPreferredSize(new java.awt.Dimension(8, 3));
        jToolBar1.add(jSeparator4);

        btnDecn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/descending12.png")));
        btnDecn.setToolTipText("Sort Descending");
        btnDecn.setFocusable(false);
        btnDecn.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDecn.setMaximumSize(new java.awt.Dimension(35, 18));
        btnDecn.setMinimumSize(new java.awt.Dimension(35, 12));
        btnDecn.setPreferredSize(new java.awt.Dimension(35, 12));
        btnDecn.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDecn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                btnDecnMousePressed(evt);
            }
        });
        btnDecn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDecnActionPerformed(evt);
            }
        });

        jToolBar1.add(btnDecn);

        jSeparator5.setMinimumSize(new java.awt.Dimension(8, 3));
        jSeparator5.setPreferredSize(new java.awt.Dimension(8, 3));
        jToolBar1.add(jSeparator5);

        lblRSSSource.setHorizontalAlignment(SwingConstants.LEFT);
        lblRSSSource.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/RSSSources.png")));
        lblRSSSource.setText("RSS Source  ");
        lblRSSSource.setMaximumSize(new java.awt.Dimension(80, 18));
        lblRSSSource.setMinimumSize(new java.awt.Dimension(80, 18));
        lblRSSSource.setPreferredSize(new java.awt.Dimension(80, 18));
        jToolBar1.add(lblRSSSource);

        // Placeholder text; addURL treats this exact text, in any case, the same as an empty
        // field.
        txtURL.setText("Please enter source");
        txtURL.setForeground(java.awt.Color.darkGray);
        txtURL.setMaximumSize(new java.awt.Dimension(180, 22));
        txtURL.setMinimumSize(new java.awt.Dimension(180, 22));
        txtURL.setPreferredSize(new java.awt.Dimension(180, 22));
        txtURL.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtURLMouseClicked(evt);
            }
        });
        txtURL.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtURLActionPerformed(evt);
            }
        });
        // Selecting all on focus lets typing replace the placeholder or the previous URL.
        txtURL.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtURLFocusGained(evt);
            }
        });

        jToolBar1.add(txtURL);

        btnAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/RSSSubscribe.png")));
        btnAdd.setText("Subscribe");
        btnAdd.setOpaque(false);
        btnAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });

        jToolBar1.add(btnAdd);

        jSeparator1.setMinimumSize(new java.awt.Dimension(8, 3));
        jSeparator1.setPreferredSize(new java.awt.Dimension(8, 3));
        jToolBar1.add(jSeparator1);

        lblRSSLibrary.setText("RSS Library");
        lblRSSLibrary.setVerticalAlignment(SwingConstants.BOTTOM);
        lblRSSLibrary.setMaximumSize(new java.awt.Dimension(57, 18));
        lblRSSLibrary.setMinimumSize(new java.awt.Dimension(57, 18));
        lblRSSLibrary.setPreferredSize(new java.awt.Dimension(57, 18));
        lblRSSLibrary.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblRSSLibraryMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblRSSLibraryMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblRSSLibraryMousePressed(evt);
            }
        });

        jToolBar1.add(lblRSSLibrary);

        jSeparator2.setMinimumSize(new java.awt.Dimension(8, 3));
        jSeparator2.setPreferredSize(new java.awt.Dimension(8, 3));
        jToolBar1.add(jSeparator2);

        lblMessage.setVerticalAlignment(SwingConstants.BOTTOM);
        lblMessage.setMaximumSize(new java.awt.Dimension(150, 18));
        lblMessage.setMinimumSize(new java.awt.Dimension(150, 18));
        lblMessage.setPreferredSize(new java.awt.Dimension(150, 18));
        jToolBar1.add(lblMessage);

        jPanel1.setPreferredSize(new java.awt.Dimension(461, 400));
        collapsiblePane.setOpaque(false);
        jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseClicked(evt);
            }
        });

        // Placeholder four-column model; the constructor replaces it with tableModel.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null}
            },
            new String [] {
                "Title", "Published Date", "Description", "Details"
            }
        ));
        // Row selection is turned off; clicks still reach the mouse handlers below.
        table.setRowSelectionAllowed(false);
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                tableMouseEntered(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                tableMousePressed(evt);
            }
        });
        table.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tableMouseMoved(evt);
            }
        });

        jScrollPane1.setViewportView(table);

        Add_CollapsiblePane.setBackground(new java.awt.Color(255, 255, 255));
        // Inside jPanel1, the search pane spans the full width at the top, and the source-tree
        // pane and the table share the space below it side by side.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(collapsiblePane, GroupLayout.DEFAULT_SIZE, 660, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(Add_CollapsiblePane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 659, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(collapsiblePane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
                    .addComponent(Add_CollapsiblePane, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );

        // The toolbar sits at a fixed 18 pixels above jPanel1, which takes the remaining height.
        GroupLayout layout1 = new GroupLayout(this);
        this.setLayout(layout1);
        layout1.setHorizontalGroup(
            layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 660, Short.MAX_VALUE)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 660, Short.MAX_VALUE)
        );
        layout1.setVerticalGroup(
            layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout1.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents
    /**
     * Shows popupMenu at the click point, and only for the right mouse button.
     */
    private void showPopupMenu(MouseEvent evt,Component com) {
        if (SwingUtilities.isRightMouseButton(evt)) {
            popupMenu.show(com, evt.getX(), evt.getY());
        }
    }

    /**
     * Pressing on the table stops the blink of the selected row, so the user can acknowledge a new
     * item.
     */
    private void tableMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMousePressed
        int row = table.getSelectedRow();
        stopBlink(row);
    }//GEN-LAST:event_tableMousePressed

    private void tableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMouseClicked
        showPopupMenu(evt, table);
    }//GEN-LAST:event_tableMouseClicked

    private void tableMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMouseEntered
    }//GEN-LAST:event_tableMouseEntered

    private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jScrollPane1MouseClicked
        showPopupMenu(evt, jScrollPane1);
    }//GEN-LAST:event_jScrollPane1MouseClicked

    /**
     * When the selected row is not blinking, starts editing the row under the pointer so the
     * editor's interactive cell shows there. The check uses the selected row while editing uses
     * the hovered row. Exceptions from editing are ignored.
     */
    private void tableMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMouseMoved
        int row = table.getSelectedRow();
        if (row > -1 && row < rows.size()) {
            MessageDisplay md = rows.get(row);
            if (!timerMap.containsKey(md.feed.id.value)) {
                try {
                    int rowindex = table.rowAtPoint(evt.getPoint());
                    table.editCellAt(rowindex, 0);
                    // The returned editor is not used.
                    table.getCellEditor(rowindex, 0);
                } catch (Exception e) {
                }
            }
        }
    }//GEN-LAST:event_tableMouseMoved

    /**
     * addURL makes network checks, so it runs on its own named thread instead of blocking the
     * event thread; its dialogs are opened from that thread.
     */
    private void btnAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddActionPerformed
        new Thread(new Runnable() {

            public void run() {
                addURL();
            }
        }, "btnAddActionPerformed").start();

    }//GEN-LAST:event_btnAddActionPerformed

    /**
     * Toggles the source-tree pane and swaps the arrow icon to point the way it will move next.
     */
    private void btnExpandActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExpandActionPerformed
        boolean state = Add_CollapsiblePane.isCollapsed();
        if (state) {
            Add_CollapsiblePane.setCollapsed(false);
            btnExpand.setIcon(new ImageIcon(getClass().getResource("/Images/LeftArrow.png")));
        } else {
            Add_CollapsiblePane.setCollapsed(true);
            btnExpand.setIcon(new ImageIcon(getClass().getResource("/Images/RightArrow.png")));
        }
    }//GEN-LAST:event_btnExpandActionPerformed

    /**
     * Sorts by title in the direction recorded by the last drop-down arrow pressed.
     */
    private void menuSubjectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuSubjectActionPerformed
        callSort(RSSTitleIndexSort, isAsec);
    }//GEN-LAST:event_menuSubjectActionPerformed

    /**
     * Sorts by summary in the direction recorded by the last drop-down arrow pressed.
     */
    private void menuDescriptionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuDescriptionActionPerformed
        callSort(RSSSumIndexSort, isAsec);
    }//GEN-LAST:event_menuDescriptionActionPerformed

    /**
     * A plain click on the ascending button sorts by whichever sort key is selected in the menu.
     */
    private void btnAsenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAsenActionPerformed
        if (menuSubject.isSelected()) {
            callSort(RSSTitleIndexSort, true);
        } else if (menuDescription.isSelected()) {
            callSort(RSSSumIndexSort, true);
        }
    }//GEN-LAST:event_btnAsenActionPerformed

    /**
     * A plain click on the descending button sorts by whichever sort key is selected in the menu.
     */
    private void btnDecnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDecnActionPerformed
        if (menuSubject.isSelected()) {
            callSort(RSSTitleIndexSort, false);
        } else if (menuDescription.isSelected()) {
            callSort(RSSSumIndexSort, false);
        }
    }//GEN-LAST:event_btnDecnActionPerformed

    private void btnAsenMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btnAsenMousePressed
    }//GEN-LAST:event_btnAsenMousePressed

    private void btnDecnMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btnDecnMousePressed
    }//GEN-LAST:event_btnDecnMousePressed

    /**
     * A right click on the URL field shows the source holder's popupMenu2 at the click point.
     */
    private void txtURLMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txtURLMouseClicked
        if (SwingUtilities.isRightMouseButton(evt)) {
            rssUrlHolder.popupMenu2.show(txtURL, evt.getX(), evt.getY());
        }
    }//GEN-LAST:event_txtURLMouseClicked

    /**
     * Toggles the search pane and clears its text on every toggle.
     */
    private void btnSearch1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSearch1ActionPerformed
        boolean state = collapsiblePane.isCollapsed();
        collapsiblePane.setCollapsed(!state);
        RSSSearch.ClearText();
    }//GEN-LAST:event_btnSearch1ActionPerformed

    private void txtURLFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtURLFocusGained
        txtURL.selectAll();
    }//GEN-LAST:event_txtURLFocusGained

    /**
     * Underlines the library label on hover; mouseExited restores the plain text.
     */
    private void lblRSSLibraryMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblRSSLibraryMouseEntered
        lblRSSLibrary.setText("<html><u> RSS Library</u></html>");
    }//GEN-LAST:event_lblRSSLibraryMouseEntered

    private void lblRSSLibraryMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblRSSLibraryMouseExited
        lblRSSLibrary.setText("<html> RSS Library</html>");
    }//GEN-LAST:event_lblRSSLibraryMouseExited

    /**
     * Opens the RSS library form, giving it this tab.
     */
    private void lblRSSLibraryMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblRSSLibraryMousePressed
        new RSSListForm(this);

    }//GEN-LAST:event_lblRSSLibraryMousePressed

    /**
     * Pressing Enter in the URL field subscribes the same way as the Subscribe button, on a worker
     * thread.
     */
    private void txtURLActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtURLActionPerformed
        new Thread(new Runnable() {

            public void run() {
                addURL();
            }
        }, "txtURLActionPerformed").start();
}//GEN-LAST:event_txtURLActionPerformed

    /**
     * After confirmation, removes the selected source from the tree, empties the table, drops the
     * source from URLMap and rewrites LogCommon.RSSURL, so the next poll no longer reads it.
     */
    public void deleteTreeRow() {
        String nodeName = rssUrlHolder.tree.getLastSelectedPathComponent().toString();

        rssUrlHolder.tree.getRowForPath(rssUrlHolder.tree.getSelectionPath());
        int con = JOptionPane.showConfirmDialog(null,
                "Do you want to delete RSS source", "RSS Source Deletion",
                JOptionPane.YES_NO_OPTION);
        if (con == JOptionPane.YES_OPTION) {
            rssUrlHolder.removeNode(nodeName);
            rows.clear();
            tableDataChange();
            // Node labels are cut at the first "(", so a label such as "News(12)" looks up the URL
            // for "News".
            String url = rssUrlHolder.getRSSURL(nodeName.split("\\(")[0]);
            URLMap.remove(url);
            AddURLInfo();
        }
    }
    /**
     * Polling task run by feedTimmer. For each "url|title" entry in LogCommon.RSSURL, it reads the
     * feed, caches it, reloads the table if that source is the one selected in the tree, renames
     * the tree node with the item count and updates the status label. Each source sits in its own
     * try, so one failing source does not stop the rest.
     */
    TimerTask timer = new TimerTask() {

        public void run() {
            // An index above 0 means there is at least one entry before a "$". For example
            // "a|A$b|B$" splits into "a|A" and "b|B"; String.split drops the empty string after
            // the final "$".
            if (LogCommon.RSSURL.indexOf("$")>0 ) {
                String[] url = LogCommon.RSSURL.split("\\$");
                for (int i = 0; i < url.length; i++) {
                    try {
                        String URL = url[i].split("\\|")[0];
                        feedParser.setURL(URL);
                        feed = ReadFeed(feedParser);
                        feedMap.put(url[i].split("\\|")[0], feed);

                        if (rssUrlHolder.tree.getLastSelectedPathComponent() != null) {
                            String s = rssUrlHolder.tree.getLastSelectedPathComponent().toString();
                            rssUrlHolder.getClass();
                            // The root node "RSS Sources" is not a source, so the table is only
                            // reloaded when a real source node is selected and its URL matches
                            // this entry.
                            if (!s.equalsIgnoreCase("RSS Sources")) {
                                String selectedurl = rssUrlHolder.getRSSURL(rssUrlHolder.tree.getLastSelectedPathComponent().toString().split("\\(")[0]);
                                if (selectedurl.equalsIgnoreCase(url[i].split("\\|")[0])) {
                                    rssUrlHolder.getRSSFeedParser(selectedurl);
                                     
                                }
                            }
                        }
                         // The title part after "|" names the node to rename with the feed's
                         // message count.
                         rssUrlHolder.RenameNode(url[i].split("\\|")[1], feed.getMessages().size());
                        setUpdateTime(URL);
                       
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    };
    
    /**
     * Reads the parser's feed, stamps its URL with the current time and updates the pop-up
     * tracking list. On the first read of a URL, every title is only recorded. On later reads,
     * unseen titles are recorded and counted; for example, with A and B recorded and a feed of A,
     * B, C, D the count is 2. A positive count shows a toaster when desktop RSS alerts are on. Any
     * exception from readFeed propagates before anything is recorded.
     */
    public synchronized Feed ReadFeed(FeedParser feedParser) throws Exception
            {
            Feed feed = feedParser.readFeed();
            String URL1 = feedParser.url.toString();
            if (lastUpdateTime.containsKey(URL1)) {
                lastUpdateTime.remove(URL1);
                lastUpdateTime.put(URL1, new Date());
            } else {
                lastUpdateTime.put(URL1, new Date());
            }

            ArrayList<String> ReadUnReadList = null;
            if (ReadUnReadHolderForPopUP.containsKey(URL1)) {
                int NewRSSCounter = 0;
                ReadUnReadList = ReadUnReadHolderForPopUP.get(URL1);
                ArrayList al = (ArrayList) feed.getMessages();
                
                for (int j = 0; j < al.size(); j++) {
                    if (al.get(j) instanceof FeedMessage) {
                        FeedMessage fm = (FeedMessage) al.get(j);
                        if (!ReadUnReadList.contains(URL1 + " " + fm.getTitle())) {
                            ReadUnReadList.add(URL1 + " " + fm.getTitle());
                            NewRSSCounter++;
                        }
                    }
                }
                if (NewRSSCounter > 0 && LogCommon.DesktopAlert_RSS) {
                   // The toaster title is the display title from URLMap, and the text reads, for
                   // example, "2 New RSS Feed".
                   Mediator.getInstance().toasterManager.showToaster(Mediator.getInstance().toasterManager ,URLMap.get(URL1) ,NewRSSCounter + " New RSS Feed","RSS");
                    NewRSSCounter = 0;
                }
            } else {
                ReadUnReadList = new ArrayList<String>();
                    ReadUnReadHolderForPopUP.put(URL1, ReadUnReadList);
                    ArrayList al = (ArrayList) feed.getMessages();
                    for (int j = 0; j < al.size(); j++) {
                        if (al.get(j) instanceof FeedMessage) {
                            FeedMessage fm = (FeedMessage) al.get(j);
                            ReadUnReadList.add(URL1 + " " + fm.getTitle());
                        }
                    }
            }
            setUpdateTime(URL1);
            return feed;
            }

    /**
     * Reads one source right away, outside the polling schedule, caches it and has the source
     * holder reload its view. Failures are only printed.
     */
    public void Refresh(String RefreshURL) {
        try {
            feedParser.setURL(RefreshURL);
            feed = ReadFeed(feedParser);
            feedMap.put(RefreshURL, feed);

            rssUrlHolder.getRSSFeedParser(RefreshURL);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Validates the URL typed in the field and subscribes to it. Checks run in this order: the
     * source cap, an empty or placeholder field, a duplicate key in URLMap (an exact,
     * case-sensitive match), page reachability, then RSS validity, where -1 from isValidRSS means
     * invalid. Each failure resets the status label, re-enables the field and the button, and
     * shows a dialog. Input is disabled while the node is added, and any exception is reported as
     * an invalid source.
     */
    public void addURL() {
        if (URLMap.size() >= AppConfig.RSSURLMaxCount) {
            JOptionPane.showMessageDialog(null, "We are sorry; you can not add more then " + AppConfig.RSSURLMaxCount + " RSS Sources.");
            txtURL.requestFocus();
            btnAdd.setEnabled(true);
            txtURL.setEnabled(true);
            return;
        }
        try {
            String url = txtURL.getText().trim();
            if (url.length() <= 0 || url.equalsIgnoreCase("Please enter source")) {
                JOptionPane.showMessageDialog(null, "Plese enter source and hit subscribe button.");
                lblMessage.setIcon(null);
                lblMessage.setText("");
                txtURL.requestFocus();
                btnAdd.setEnabled(true);
                txtURL.setEnabled(true);
                return;
            } else if (URLMap.containsKey(url)) {
                JOptionPane.showMessageDialog(null, "Provided source already exists.");
                lblMessage.setIcon(null);
                lblMessage.setText("");
                txtURL.requestFocus();
                btnAdd.setEnabled(true);
                txtURL.setEnabled(true);
                return;
            } else {
                lblMessage.setText("  Verifying...");
                lblMessage.setIcon(rssUrlHolder.loaderIcon);
                // Both checks contact the source over the network, which is why callers run this
                // method off the event thread.
                boolean IsPageExist = Util.isPageExists(url);
                if (!IsPageExist) {
                    lblMessage.setIcon(null);
                    lblMessage.setText("");
                    txtURL.requestFocus();
                    btnAdd.setEnabled(true);
                    txtURL.setEnabled(true);
                    JOptionPane.showMessageDialog(null, "Provided source is invalid.");
                    return;
                } else {
                    int ReturnVal = FeedParser.isValidRSS(url);
                    if (ReturnVal == -1) {
                        lblMessage.setIcon(null);
                        lblMessage.setText("");
                        btnAdd.setEnabled(true);
                        txtURL.setEnabled(true);
                        JOptionPane.showMessageDialog(null, "Provided source is invalid.");
                        return;
                    }
                    btnAdd.setEnabled(false);
                    txtURL.setEnabled(false);
                    // The node is only added when the holder's model does not already list this
                    // URL; either way the controls are re-enabled afterwards.
                    if (!rssUrlHolder.model.contains(url)) {
                        addNode(url);
                        lblMessage.setText("");
                        lblMessage.setIcon(null);
                        txtURL.setText("");
                    }
                    btnAdd.setEnabled(true);
                    txtURL.setEnabled(true);

                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            lblMessage.setIcon(null);
            lblMessage.setText("");
            txtURL.requestFocus();
            btnAdd.setEnabled(true);
            txtURL.setEnabled(true);
            JOptionPane.showMessageDialog(null, "Provided source is invalid.");
            return;
        }

    }

    /**
     * Adds a tree node for the URL now in txtURL, whose text callers pass in as nodeName. The
     * display title is the part before "|" of the parser's default title. The URL is stored in
     * URLMap and written into LogCommon.RSSURL, so polling picks it up from the next run. The node
     * goes under the root as its last child, is selected and its feed is loaded, and an item count
     * is added if that feed is already cached.
     */
    public void addNode(String nodeName) {
        model = (DefaultTreeModel) rssUrlHolder.tree.getModel();

        if (!nodeName.equals("")) {
            Add_CollapsiblePane.setCollapsed(false);
            btnExpand.setIcon(new ImageIcon(getClass().getResource("/Images/LeftArrow.png")));
            String TextURLs = txtURL.getText().trim();
            String DTitle = new FeedParser().getDefaultTitle(txtURL.getText().trim()).split("\\|")[0];
            nNode = new DefaultMutableTreeNode(DTitle);
            if (TextURLs != null) {
                if (!URLMap.containsKey(TextURLs)) {
                    URLMap.put(TextURLs, DTitle);
                }
            }
            AddURLInfo();

            JTree tree = rssUrlHolder.tree;

            rssUrlHolder.getClass();

            // getNextMatch matches a case-insensitive prefix of row text from row 0 forward, which
            // finds the root row "RSS Sources".
            path = tree.getNextMatch("RSS Sources", 0, Position.Bias.Forward);
            node = (MutableTreeNode) path.getLastPathComponent();
            model.insertNodeInto(nNode, node, node.getChildCount());
            TreePath treePath = rssUrlHolder.tree.getNextMatch(DTitle, 0, Position.Bias.Forward);
            // If no row matches the new title, the root is selected instead.
            if (treePath == null) {
                rssUrlHolder.tree.setSelectionPath(path);
                rssUrlHolder.tree.scrollPathToVisible(path);
            } else {
                rssUrlHolder.tree.setSelectionPath(treePath);
                rssUrlHolder.tree.scrollPathToVisible(treePath);
            }
            rssUrlHolder.getRSSFeedParser(txtURL.getText().trim());
            rssUrlHolder.expandAll();

            
               if (feedMap.containsKey(TextURLs)) {
                Feed feed2 = feedMap.get(TextURLs);
                rssUrlHolder.RenameNode(DTitle, feed2.getMessages().size());
                
               }
                   
        }
    }
    

    /**
     * Rebuilds LogCommon.RSSURL from URLMap as "url|title$" per entry, in HashMap iteration order.
     * For example, {a=A} gives "a|A$". An empty map gives an empty string, which the polling task
     * then skips.
     */
    public void AddURLInfo() {
        LogCommon.RSSURL = "";
        Iterator<Map.Entry<String, String>> iterator = URLMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            LogCommon.RSSURL = LogCommon.RSSURL + entry.getKey() + "|" + entry.getValue() + "$";

        }
    }
    
    /**
     * Sorts the table rows in place and repaints. Editing is cancelled first because the open
     * editor belongs to a row that may move.
     */
    private void callSort(int index, boolean ascSec) {
        if (table.getCellEditor() != null) {
            table.getCellEditor().cancelCellEditing();
        }
        Collections.sort(rows, new MyRSSComparator(index, ascSec));
        table.tableChanged(new TableModelEvent(tableModel));
        tableDataChange();
    }

    /**
     * Sorts the given vector in place and returns that same vector, without touching this table.
     */
    public Vector<MessageDisplay> callSort(Vector<MessageDisplay> rows_, int index, boolean ascSec) {
        Collections.sort(rows_, new MyRSSComparator(index, ascSec));
        return rows_;
    }

    /**
     * Collects the rows whose title or summary contains the search text, ignoring case and
     * surrounding spaces; for example "gold" matches "Gold Prices". An empty query matches every
     * row. With no matches a modal not-found dialog opens. Otherwise the results go to the given
     * window, or to a new non-modal window when none is given.
     */
    public void callSearch(String findWhat, ShowRSSSearchResult showRSSSearch) {
        String find = findWhat.toUpperCase().trim();
        Vector<MessageDisplay> temp = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            MessageDisplay messageDisplay = rows.elementAt(i);
            String titTemp = messageDisplay.feed.title.value.toUpperCase();
            String SummeryTemp = messageDisplay.feed.summary.value.toUpperCase();
            if (titTemp.indexOf(find) >= 0 || SummeryTemp.indexOf(find) >= 0) {
                temp.add(messageDisplay);
            }
        }
        Util.setMessage(RSSSearch.lblMessage, MessageType.EMPTY, "");
        if (temp.size() <= 0) {
            SearchNotFound ss = new SearchNotFound(TradeCast.getInstance().frame, true, findWhat);
            ss.setVisible(true);
        } else {
            if (showRSSSearch != null) {
                showRSSSearch.addAllDataWithoutBlink(temp, findWhat);
                showRSSSearch.requestFocus();
            } else {
                ShowRSSSearchResult showSearchResult = new ShowRSSSearchResult(this, TradeCast.getInstance().frame, false, type);

                showSearchResult.setVisible(true);
                showSearchResult.addAllDataWithoutBlink(temp, findWhat);
                showSearchResult.requestFocus();
            }
        }


    }
    /**
     * Set false after the first call to TabChange, so its setup runs only once.
     */
    boolean FirstTimeInTab = true;

    /**
     * On the first visit to the tab, expands and then re-collapses the search pane and has the
     * source holder load its first source.
     */
    public void TabChange() {
        if (FirstTimeInTab) {
            FirstTimeInTab = false;
            collapsiblePane.setCollapsed(false);
            collapsiblePane.setCollapsed(true);
            rssUrlHolder.LoadOnFirstVisit();
        }
    }

    /**
     * Shows the last read time only for the URL the source holder is currently displaying, so
     * polls of other sources leave the label unchanged.
     */
    private void setUpdateTime(String url) {
        if (lastUpdateTime.containsKey(url) && rssUrlHolder.lastShowingURL.equalsIgnoreCase(url)) {
            lblMessage.setText("  Last updated : " + LogsTC.RSSDateFormat.format(lastUpdateTime.get(url)));
        }
    }

    //=================Sorting Code===================================================================
    class MyRSSComparator implements Comparator {

        protected int m_sortCol;
        protected boolean m_sortAsc;

        public MyRSSComparator(int sortCol, boolean sortAsc) {
            m_sortCol = sortCol;
            m_sortAsc = sortAsc;
        }

        public int compare(Object o1, Object o2) {
            int result = 0;

            MessageDisplay s1 = null, s2 = null;
            if (o1 instanceof MessageDisplay && o2 instanceof MessageDisplay) {
                s1 = (MessageDisplay) o1;
                s2 = (MessageDisplay) o2;
            }
            switch (m_sortCol) {
                case RSSTitleIndexSort:
                    result = s1.feed.title.value.compareTo(s2.feed.title.value);
                    break;
                case RSSSumIndexSort:
                    result = s1.feed.summary.value.compareTo(s2.feed.summary.value);
                    break;
            }
            if (!m_sortAsc) {
                result = -result;
            }
            return result;
        }
    }
    //=================end here=======================================================================

    // Variables declaration//GEN-BEGIN:variables
    private org.jdesktop.swingx.JXCollapsiblePane Add_CollapsiblePane;
    /**
     * Public so other classes can reach the Subscribe button; addURL disables it while a node is
     * being added and re-enables it on every exit.
     */
    public javax.swing.JButton btnAdd;
    private javax.swing.JButton btnAsen;
    private javax.swing.JButton btnDecn;
    private javax.swing.JButton btnExpand;
    private javax.swing.JButton btnSearch1;
    private javax.swing.ButtonGroup buttonGroup1;
    private org.jdesktop.swingx.JXCollapsiblePane collapsiblePane;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar.Separator jSeparator5;
    private javax.swing.JToolBar jToolBar1;
    public javax.swing.JLabel lblMessage;
    private javax.swing.JLabel lblRSSLibrary;
    private javax.swing.JLabel lblRSSSource;
    private javax.swing.JCheckBoxMenuItem menuDescription;
    private javax.swing.JCheckBoxMenuItem menuSubject;
    private javax.swing.JPopupMenu popupMenu;
    private javax.swing.JPopupMenu sortMenu;
    /**
     * Public table whose model is tableModel over rows; sorting and refills keep the two in step
     * through tableDataChange.
     */
    public javax.swing.JTable table;
    public javax.swing.JTextField txtURL;
    // End of variables declaration//GEN-END:variables
}
