/*
 * Shows margin-call messages in a single-column Swing table, where each row is a MessageDisplay
 * wrapping a MarginCallBean parsed from a server string. getAllMessages fetches that string on a
 * background thread, unzips it and hands it to addAllData, which rebuilds the rows on the event
 * thread. addAllData also records the last call level per account, starts a blink timer for
 * accounts whose level changed, and raises toast and voice alerts after the first load. The
 * toolbar opens a search pane and sorts rows ascending or descending by the key chosen in a popup
 * menu. Pressing a row stops its account's blink timer.
 */
package MessageWindow;

import TallaTro.Mediator;

import Utilities.CompressManager;
import Utilities.Voice;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.TableColumn;

import kse.gui.bean.MarginCallBean;
import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * Panel for one message tab; the type passed in is handed to every MessageDisplay it creates, and
 * the mediator supplies the message centre, user-message list, toaster and message window it
 * notifies.
 */
public class MarginCallTab extends javax.swing.JPanel {

    /**
     * One empty column name, so the table has exactly one column, and each row is drawn whole by
     * messageRender.
     */
    String columnNames[] = {""};
    /**
     * One blink timer per account, so a new call for an account stops the previous timer before
     * replacing it.
     */
    HashMap<String, Timer> timerMap = new HashMap<String, Timer>();
    /**
     * Last call text seen per account, kept across reloads; a reload counts a call as new only
     * when this stored text differs, ignoring case.
     */
    HashMap<String, String> lastMessageTypeMap = new HashMap<String, String>();
    /**
     * Read state keyed by account + "|=|" + translated call text, for example "A1|=|First Margin
     * Call"; static, so every tab instance reads the same map.
     */
    public static HashMap<String, Boolean> readUnReadMap = new HashMap<String, Boolean>();
    /**
     * Backing list for the table; addAllData clears and refills it, and callSort reorders it in
     * place.
     */
    Vector<MessageDisplay> rows = new Vector<MessageDisplay>();
    Vector columns = new Vector();
    /**
     * Sorted names and accounts of every parsed message; only added to here, never cleared, so
     * they grow across reloads.
     */
    public Set<String> nameSet = new TreeSet<String>();
    public Set<String> accountSet = new TreeSet<String>();
    /**
     * The model is built on the same rows vector, so changes to rows show in the table once it is
     * told to repaint.
     */
    DisplayModel model = new DisplayModel(rows, true);
    MessageRender messageRender = new MessageRender();
    int id = 0;
    final int accountIndex = 0;
    final int nameIndex = 1;
    final int callIndex = 2;
    final int shortfallIndex = 3;
    final int shortfallPerIndex = 4;
    final int dateTimeIndex = 5;
    String type = "";
    private javax.swing.JButton dropDownDec;
    private javax.swing.JButton dropDownAsc;
    private javax.swing.JLabel lblCount = new javax.swing.JLabel(" ");
    /**
     * Sort direction picked by the last arrow button pressed; the popup menu items read it when
     * chosen.
     */
    private boolean isAsec = true;
    /**
     * Sort keys passed to callSort and switched on by MarginCallComparator; these are not table
     * column positions.
     */
    public static final int dateTimeIndexSort = 0;
    public static final int callIndexSort = 1;
    public static final int nameIndexSort = 2;
    public static final int accountIndexSort = 3;
    private Mediator mediator;
    /**
     * True until the first addAllData run ends, so the first load raises no toast, voice or
     * tab-blink alert.
     */
    private boolean isFirst = true;
    /**
     * Count of messages in the last load: pipe-separated pieces minus one, less each piece that
     * failed to parse.
     */
    public static int TotalMessage;
    /**
     * Account of the last acknowledgement that triggered a reload; a repeat for the same account
     * is ignored.
     */
    private String lastCallAcc = "";
    /**
     * Number of accounts in the current load whose call text changed from the previous one.
     */
    private int newCall = 0;
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Builds the form, adds dropdown arrows to the sort buttons, sets up the one-column table and
     * registers with the message centre. Any exception is printed and swallowed, which can leave
     * the panel part-built.
     */
    public MarginCallTab(String type, Mediator mediator) {
        try {
            this.type = type;
            this.mediator = mediator;
            initComponents();
            // On Windows 7 the sort menu items drop their icons and show text only.
            if (Util.isWindow7()) {
                menuAccount.setIcon(null);
                menuCall.setIcon(null);
                menuDate.setIcon(null);
                menuName.setIcon(null);
            }
            // BorderLayout with negative margins lets the arrow button sit flush on the east edge
            // inside the sort button.
            btnDecn.setLayout(new BorderLayout());
            btnDecn.setMargin(new java.awt.Insets(-5, -5, -5, -5));
            dropDownDec = new BasicArrowButton(BasicArrowButton.SOUTH);
            dropDownDec.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/ascending12.png")));
            // Pressing the arrow sets the direction first, then opens the key menu under the
            // pointer, so the item chosen next sorts descending.
            dropDownDec.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent evt) {
                    // trigger this button as a popup menu button
                    isAsec = false;
                    sortMenu.show(btnDecn, evt.getX() + 2, evt.getY() + 7);
                } // mousePressed
            });
            btnDecn.add(dropDownDec, java.awt.BorderLayout.EAST);
            btnAsen.setLayout(new BorderLayout());
            btnAsen.setMargin(new java.awt.Insets(-5, -5, -5, -5));
            dropDownAsc = new BasicArrowButton(BasicArrowButton.SOUTH);
            dropDownAsc.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/ascending12.png")));
            // Same as the descending arrow, but sets ascending before showing the menu.
            dropDownAsc.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent evt) {
                    // trigger this button as a popup menu button
                    isAsec = true;
                    sortMenu.show(btnAsen, evt.getX() + 2, evt.getY() + 7);
                } // mousePressed
            });
            btnAsen.add(dropDownAsc, java.awt.BorderLayout.EAST);
            // Glue takes the spare toolbar width, pushing the record count label to the right end.
            toolBar.add(Box.createHorizontalGlue());
            lblCount.setHorizontalAlignment(SwingConstants.RIGHT);
            lblCount.setVerticalAlignment(SwingConstants.BOTTOM);
            toolBar.add(lblCount);

            for (int i = 0; i < columnNames.length; i++) {
                columns.addElement(columnNames[i]);
            }
            model.setDataVector(rows, columns);
            table.setModel(model);
            model.setDataVector(rows, columns);
            table.setModel(model);
            // One object is both the renderer and the column's editor, so a row under editing
            // shows the same component that paints it.
            table.setDefaultRenderer(Object.class, messageRender);
            TableColumn column = table.getColumnModel().getColumn(0);
            column.setCellEditor(messageRender);
            // No header is shown, and the 95-pixel row height fits the multi-line message display.
            table.setTableHeader(null);
            table.setRowHeight(95);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            collapsiblePane.setCollapsed(true);
            // The margin-call text setting is fetched once here, except in PMEX login mode.
            if (AppConfig.loginMode != LoginMode.PMEX) {
                getTCSetting.start();
            }
            mediator.msgCenter.setMarginCallTab(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces all rows with the messages in msg, which holds rows separated by "|" and fields
     * separated by ";". Called off the event thread, it re-posts itself with invokeLater and
     * returns, so the rows and the table are only touched on the event thread.
     */
    public void addAllData(String msg) {
        if (!SwingUtilities.isEventDispatchThread()) {
            final String data = msg;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    addAllData(data);
                }
            });
            return;
        }
        String lastAccount = "";
        // The counter and the table reset before parsing, so counts and rows describe only this
        // load.
        newCall = 0;
        rows.clear();
        tableDataChange();
        // The user-message list is cleared here and refilled with this load's beans at the end,
        // keeping it in step with the table.
        mediator.userMessage.removeAllMarginCall();
        // With no "|" at all, nothing is parsed, the table stays empty and TotalMessage keeps its
        // old value.
        if (msg.indexOf("|") >= 0) {
            // A limit of -1 keeps trailing empty pieces: "r1|r2|" splits into three pieces, giving
            // TotalMessage 2; the empty third piece has no ";", so it is skipped.
            String rowsVal[] = msg.split("\\|", -1);
            TotalMessage = rowsVal.length - 1;
            ArrayList<MarginCallBean> list = new ArrayList<MarginCallBean>();
            for (int i = 0; i < rowsVal.length; i++) {
                // Pieces without ";" are skipped without lowering TotalMessage.
                if (rowsVal[i].indexOf(";") >= 0) {
                    String columnVal[] = rowsVal[i].split("\\;", -1);
                    MarginCallBean margin = null;
                    try {
                        // A row with fewer than six fields throws out of parse; the bean stays
                        // null and the row is dropped below.
                        margin = parse(columnVal);
                        // msgID is the one-based position of the piece in the split, so skipped
                        // pieces leave gaps in the numbering.
                        margin.msgID = i + 1;
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                    if (margin == null) {
                        TotalMessage--;
                    } else {
                        nameSet.add(margin.name);
                        accountSet.add(margin.account);
                        MessageDisplay display = new MessageDisplay(this, margin, table, type, rows);
                        list.add(margin);
                        // With LogCommon.isTop each row is inserted at the front, so the table
                        // shows the input in reverse order; otherwise rows are appended.
                        if (LogCommon.isTop) {
                            rows.add(0, display);
                        } else {
                            rows.add(rows.size(), display);
                        }
                        // Only an account already seen in an earlier load can count as a new call;
                        // a first sighting just records its call text.
                        if (lastMessageTypeMap.containsKey(margin.account)) {
                            String call = lastMessageTypeMap.get(margin.account);
                            lastAccount = margin.account;
                            if (!call.equalsIgnoreCase(margin.call)) {
                                newCall++;
                                // Any running timer for the account is stopped before a new one
                                // replaces it in the map, so at most one timer per account stays
                                // in the map.
                                if (timerMap.containsKey(margin.account)) {
                                    timerMap.get(margin.account).stop();
                                }
                                timerMap.put(margin.account, Blink(margin.account, true));
                                lastMessageTypeMap.put(margin.account, margin.call);
                            }
                        }
                        else {
                            lastMessageTypeMap.put(margin.account, margin.call);
                        }
                        // The repaint and the scroll to the first or last row happen for each
                        // parsed row, not once per load.
                        tableDataChange();
                        Util.ScrollToFirstOrLastRow(LogCommon.isTop, table, jScrollPane1);
                    }
                }
            }

            mediator.userMessage.addMarginCall(list);
            // Alerts are raised only on later loads, and only when newCall is above zero. Two or
            // more changes give a count message, and exactly one names lastAccount.
            if (!isFirst) {
                if (LogCommon.DesktopAlert_MarginCall) {
                    if (mediator.toasterManager != null && newCall > 1) {
                        mediator.toasterManager.showToaster(mediator.toasterManager, languageCentre.getValue(LanguageConstant.MarginCall), newCall + " New Margin Call", LanguageConstant.MarginCall);
                    } else if (mediator.toasterManager != null && newCall == 1) {
                        mediator.toasterManager.showToaster(mediator.toasterManager, languageCentre.getValue(LanguageConstant.MarginCall), "New Margin Call for Account " + lastAccount, LanguageConstant.MarginCall);
                    }
                }
                if (LogCommon.VoiceAlert_MarginCall && newCall > 1) {
                    Voice.getInstance().Speak(newCall + " New Margin Call");
                } else if (LogCommon.VoiceAlert_MarginCall && newCall == 1) {
                    Voice.getInstance().Speak("New Margin Call for account " + Util.MakeSingleCharacterVoice(lastAccount));
                }
                // The message window's margin-call tab blinks whenever at least one call changed
                // and that window exists.
                if (mediator.msgwin != null && newCall > 0) {
                    mediator.msgwin.blinkMarginCallTab();
                }
            }
        }
        // Cleared even when msg had no "|", so the first call always ends the first-load state.
        isFirst = false;
        // The label shows the rows actually kept, which can differ from TotalMessage.
        lblCount.setText(Util.format0digit(rows.size() + "") + " Record(s)  ");
    }

    /**
     * This can be called off the event thread. Off the event thread, the repaint is posted with
     * invokeLater.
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
     * Builds a bean from six fields in the order account, name, call, shortfall, shortfall percent
     * and time. Fewer fields throw ArrayIndexOutOfBoundsException; extra fields are ignored.
     */
    public MarginCallBean parse(String columnVal[]) throws ArrayIndexOutOfBoundsException {
        MarginCallBean margin = new MarginCallBean();
        margin.account = columnVal[0];
        margin.name = columnVal[1];
        margin.call = columnVal[2];
        // Both shortfall values are formatted to two decimals by Util.
        margin.shortfall = Util.format2digit(columnVal[3]);
        margin.shortfallPer = Util.format2digit(columnVal[4]);
        try {
            // The server time is re-formatted to LogsKSE.sdfMessage. On a parse failure the raw
            // text is kept, which the date sort later cannot parse.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
            java.util.Date date = df.parse(columnVal[5]);
            margin.dateTime = LogsKSE.sdfMessage.format(date);
        } catch (ParseException ex) {
            margin.dateTime = columnVal[5];
            ex.printStackTrace();
        }
        // The three server call codes become display text, and THIRD_MARGIN_CALL becomes "Final
        // Margin Call". Other codes pass through unchanged, and the read-state key below uses this
        // translated text.
        if (margin.call.equalsIgnoreCase("FIRST_MARGIN_CALL")) {
            margin.call = "First Margin Call";
        } else if (margin.call.equalsIgnoreCase("SECOND_MARGIN_CALL")) {
            margin.call = "Second Margin Call";
        } else if (margin.call.equalsIgnoreCase("THIRD_MARGIN_CALL")) {
            margin.call = "Final Margin Call";
        }
        // A missing key counts as unread, so only an explicit true marks the message as read.
        if (readUnReadMap.containsKey(margin.account + "|=|" + margin.call)) {
            if (readUnReadMap.get(margin.account + "|=|" + margin.call)) {
                margin.isRead = true;
            } else {
                margin.isRead = false;
            }
        } else {
            margin.isRead = false;
        }
        return margin;
    }

    /**
     * Creates a 500 ms repeating timer that makes the account's row alternate its call text state,
     * then leaves it at the true state. With isStart false, the caller must start it.
     */
    public synchronized Timer Blink(final String idNO, boolean isStart) {

        // stop() is overridden so that any stop, whether from stopBlink, a replacement in
        // addAllData or the timer itself, also leaves the row at the true state and repaints. It
        // calls super.stop only when the account still has a row.
        final Timer BlinkTimmer = new Timer(0, null) {

            @Override
            public void stop() {
                int rowNo = getRowNo(idNO);
                if (rowNo >= 0) {
                    final MessageDisplay md = rows.get(rowNo);
                    md.setMarginCallText(true);
                    tableDataChange();
                    super.stop();
                }
            }
        };

        ActionListener ac = new ActionListener() {
            // Tick counter; it only advances on ticks where the account's row is found.
            int i = 0;

            public void actionPerformed(ActionEvent e) {
                // After AppConfig.BlinkInterval toggles the row is set true and the timer stopped.
                // With an interval of 6, the state goes false, true, false, true, false, true,
                // then the seventh tick stops it, about three seconds in.
                if (i >= AppConfig.BlinkInterval) {
                    int rowNo = getRowNo(idNO);
                    if (rowNo >= 0) {
                        final MessageDisplay md = rows.get(rowNo);
                        md.setMarginCallText(true);
                        BlinkTimmer.stop();
                        tableDataChange();
                    }
                } else {
                    int rowNo = getRowNo(idNO);
                    if (rowNo >= 0) {
                        final MessageDisplay md = rows.get(rowNo);
                        // Even ticks set false and odd ticks set true, so an even interval ends on
                        // true.
                        if (i % 2 == 0) {
                            md.setMarginCallText(false);
                        } else {
                            md.setMarginCallText(true);
                        }
                        tableDataChange();
                        i++;
                    }
                }

            }
        };
        BlinkTimmer.addActionListener(ac);
        // The timer was created with a zero delay, which Timer also uses as its initial delay.
        // setDelay only changes the repeat gap, so the first toggle fires at once.
        BlinkTimmer.setDelay(500);
        BlinkTimmer.setRepeats(true);

        if (isStart) {
            BlinkTimmer.start();
        }
        return BlinkTimmer;
    }

    /**
     * Called with the selected row index. It stops that account's timer, whose stop override sets
     * the text true, then sets it false. A value of -1, when nothing is selected, makes rows.get
     * throw.
     */
    public void stopBlink(int rowNo) {
        MarginCallBean mm = rows.get(rowNo).margin;
        if (timerMap.containsKey(mm.account)) {
            timerMap.get(mm.account).stop();
        }
        rows.get(rowNo).setMarginCallText(false);
    }

    /**
     * Despite the parameter name, it matches accounts case-insensitively and returns the first
     * matching row, or -1 when none matches.
     */
    public int getRowNo(String msgID) {
        int rowNo = -1;
        for (int i = 0; i < rows.size(); i++) {
            MarginCallBean object = rows.elementAt(i).margin;
            if (object.account.equalsIgnoreCase(msgID)) {
                return i;
            }
        }
        return rowNo;
    }

    /**
     * Only KSE and KSEPMEX login modes fetch. Each call starts a new thread running the same
     * getMessages body.
     */
    public void getAllMessages() {
        if (AppConfig.loginMode == LoginMode.KSE || AppConfig.loginMode == LoginMode.KSEPMEX) {
            new Thread(getMessages, "Margin Call getAllMessages").start();
        }
    }

    /**
     * Acknowledgements arriving back to back for the same account trigger only one reload.
     */
    public void messageAckReceived(String acc) {
        if (lastCallAcc.equalsIgnoreCase(acc)) {
            return;
        }
        lastCallAcc = acc;
        getAllMessages();
    }
    
    /**
     * Used only as a Runnable passed to new Thread objects, so it runs again on each fetch. A null
     * unzip result leaves the table as it is.
     */
    Thread getMessages = new Thread() {
        @Override
        public void run() {
            try {
                String result = CompressManager.unzipStringFromBytes(WebService.getInstance().getPort().getMarginCallByTrader(LogCommon.UserID));
                if (result != null) {
                    addAllData(result);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    };
    /**
     * Started once from the constructor. A non-blank server value replaces LogsKSE.MarginCallText,
     * and a blank or null one keeps the existing text.
     */
    Thread getTCSetting = new Thread()  {
        @Override
        public void run() {
            try {
                String val = CompressManager.unzipStringFromBytes(WebService.getInstance().getPort().getTCSetting("MagrinCallText"));
                if (val != null && !val.trim().equalsIgnoreCase("")) {
                    LogsKSE.MarginCallText = val;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        sortMenu = new javax.swing.JPopupMenu();
        menuDate = new javax.swing.JCheckBoxMenuItem();
        menuCall = new javax.swing.JCheckBoxMenuItem();
        menuName = new javax.swing.JCheckBoxMenuItem();
        menuAccount = new javax.swing.JCheckBoxMenuItem();
        buttonGroup1 = new javax.swing.ButtonGroup();
        toolBar = new javax.swing.JToolBar();
        btnSearch = new javax.swing.JButton();
        jSeparator7 = new javax.swing.JToolBar.Separator();
        btnAsen = new javax.swing.JButton();
        jSeparator8 = new javax.swing.JToolBar.Separator();
        btnDecn = new javax.swing.JButton();
        jSeparator9 = new javax.swing.JToolBar.Separator();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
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

        buttonGroup1.add(menuCall);
        menuCall.setText("Call");
        menuCall.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/subject16.png"))); // NOI18N
        menuCall.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuCallActionPerformed(evt);
            }
        });
        sortMenu.add(menuCall);

        buttonGroup1.add(menuName);
        menuName.setText("Name");
        menuName.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/description16.png"))); // NOI18N
        menuName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuNameActionPerformed(evt);
            }
        });
        sortMenu.add(menuName);

        buttonGroup1.add(menuAccount);
        menuAccount.setText("Account");
        menuAccount.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/description16.png"))); // NOI18N
        menuAccount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAccountActionPerformed(evt);
            }
        });
        sortMenu.add(menuAccount);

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
        btnSearch.setPreferredSize(new java.awt.Dimension(61, 21));
        btnSearch.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSearchActionPerformed(evt);
            }
        });
        toolBar.add(btnSearch);
        toolBar.add(jSeparator7);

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
        toolBar.add(jSeparator8);

        btnDecn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/descending12.png"))); // NOI18N
        btnDecn.setToolTipText("Sort Desecnding");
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
        toolBar.add(jSeparator9);

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 213, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );

        toolBar.add(jPanel3);

        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        table.addMouseListener(new java.awt.event.MouseAdapter() {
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

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(collapsiblePane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(toolBar, javax.swing.GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(collapsiblePane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 78, Short.MAX_VALUE))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, 0)))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each press puts a fresh search panel in the pane, then toggles it between collapsed and
     * expanded.
     */
    private void btnSearchActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSearchActionPerformed
        collapsiblePane.removeAll();
        collapsiblePane.add(new SearchPanelMarginCall(this));
        boolean state = collapsiblePane.isCollapsed();
        collapsiblePane.setCollapsed(!state);
    }//GEN-LAST:event_btnSearchActionPerformed

    /**
     * The main button sorts by whichever key item is selected; the button group allows only one,
     * and Date is selected at start.
     */
    private void btnAsenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAsenActionPerformed
        if (menuDate.isSelected()) {
            callSort(dateTimeIndexSort, true);
        } else if (menuCall.isSelected()) {
            callSort(callIndexSort, true);
        } else if (menuName.isSelected()) {
            callSort(nameIndexSort, true);
        } else if (menuAccount.isSelected()) {
            callSort(accountIndexSort, true);
        }
    }//GEN-LAST:event_btnAsenActionPerformed

    private void btnDecnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDecnActionPerformed
        if (menuDate.isSelected()) {
            callSort(dateTimeIndexSort, false);
        } else if (menuCall.isSelected()) {
            callSort(callIndexSort, false);
        } else if (menuName.isSelected()) {
            callSort(nameIndexSort, false);
        } else if (menuAccount.isSelected()) {
            callSort(accountIndexSort, false);
        }
    }//GEN-LAST:event_btnDecnActionPerformed

    /**
     * Choosing a key from the popup sorts at once, in the direction set by the arrow button that
     * opened the menu.
     */
    private void menuDateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuDateActionPerformed
        callSort(dateTimeIndexSort, isAsec);
    }//GEN-LAST:event_menuDateActionPerformed

    private void menuCallActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuCallActionPerformed
        callSort(callIndexSort, isAsec);
    }//GEN-LAST:event_menuCallActionPerformed

    private void menuNameActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuNameActionPerformed
        callSort(nameIndexSort, isAsec);
    }//GEN-LAST:event_menuNameActionPerformed

    private void menuAccountActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuAccountActionPerformed
        callSort(accountIndexSort, isAsec);
    }//GEN-LAST:event_menuAccountActionPerformed

    /**
     * Moving the mouse starts editing the row under the pointer, so that row's editor component is
     * live. Exceptions, such as with the pointer below the last row, are ignored.
     */
    private void tableMouseMoved(MouseEvent evt) {//GEN-FIRST:event_tableMouseMoved
        try {
            int rowindex = table.rowAtPoint(evt.getPoint());
            table.editCellAt(rowindex, 0);
        } catch (Exception e) {
        }
    }//GEN-LAST:event_tableMouseMoved

    /**
     * Pressing a row stops its blink through stopBlink.
     */
    private void tableMousePressed(MouseEvent evt) {//GEN-FIRST:event_tableMousePressed
        this.stopBlink(table.getSelectedRow());
    }//GEN-LAST:event_tableMousePressed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAsen;
    private javax.swing.JButton btnDecn;
    private javax.swing.JButton btnSearch;
    private javax.swing.ButtonGroup buttonGroup1;
    private org.jdesktop.swingx.JXCollapsiblePane collapsiblePane;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar.Separator jSeparator7;
    private javax.swing.JToolBar.Separator jSeparator8;
    private javax.swing.JToolBar.Separator jSeparator9;
    private javax.swing.JCheckBoxMenuItem menuAccount;
    private javax.swing.JCheckBoxMenuItem menuCall;
    private javax.swing.JCheckBoxMenuItem menuDate;
    private javax.swing.JCheckBoxMenuItem menuName;
    private javax.swing.JPopupMenu sortMenu;
    public javax.swing.JTable table;
    private javax.swing.JToolBar toolBar;
    // End of variables declaration//GEN-END:variables

    public void callSort(int index, boolean ascSec) {
        // Sorts the shared rows vector in place, then tells the table its data changed. Any edit
        // in progress is cancelled, because the editor may now sit over a different row.
        Collections.sort(rows, new MarginCallComparator(index, ascSec));
        table.tableChanged(new TableModelEvent(model));
        if (table.getCellEditor() != null) {
            table.getCellEditor().cancelCellEditing();
        }
        tableDataChange();
    }

    /**
     * Orders MessageDisplay rows by one key and reverses the result for descending order. Any
     * exception is printed and the pair compares as equal.
     */
    class MarginCallComparator implements Comparator {

        protected int m_sortCol;
        protected boolean m_sortAsc;
        /**
         * Call texts mapped to "a", "b" and "c", so calls sort First < Second < Final rather than
         * alphabetically.
         */
        private HashMap<String, String> ht = null;

        public MarginCallComparator(int sortCol, boolean sortAsc) {
            m_sortCol = sortCol;
            m_sortAsc = sortAsc;

            ht = new HashMap<String, String>();
            ht.put("First Margin Call", "a");
            ht.put("Second Margin Call", "b");
            ht.put("Final Margin Call", "c");
        }

        public int compare(Object o1, Object o2) {
            int result = 0;
            try {
                MessageDisplay s1 = null, s2 = null;
                // When either object is not a MessageDisplay, s1 and s2 stay null and the field
                // access below throws, so the result is 0.
                if (o1 instanceof MessageDisplay && o2 instanceof MessageDisplay) {
                    s1 = (MessageDisplay) o1;
                    s2 = (MessageDisplay) o2;
                }
                switch (m_sortCol) {
                    case dateTimeIndexSort:
                        // Dates are parsed back with the same format parse() wrote; raw text kept
                        // after a parse failure throws here and compares as equal.
                        Date d1 = LogsKSE.sdfMessage.parse(s1.margin.dateTime);
                        Date d2 = LogsKSE.sdfMessage.parse(s2.margin.dateTime);
                        result = d1.compareTo(d2);
                        break;
                    case callIndexSort:
                        // A call text outside the three mapped values gets null from ht and
                        // throws, so it compares as equal.
                        result = ht.get(s1.margin.call).compareTo(ht.get(s2.margin.call));
                        break;
                    case nameIndexSort:
                        result = s1.margin.name.compareTo(s2.margin.name);
                        break;
                    case accountIndexSort:
                        result = s1.margin.account.compareTo(s2.margin.account);
                        break;
                    default:
                        break;
                }
                // Descending order is ascending with the sign flipped. An unknown sort key leaves
                // 0, so the sort keeps the current order.
                if (!m_sortAsc) {
                    result = -result;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }
    }
}
