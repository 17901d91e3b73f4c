/*
 * Builds a tabbed message panel from three message tables (activity m_table, Ord_table and
 * Exc_table, all filled by AddNewMessage) and the announcement, news, house, board meeting, alert,
 * margin call and RSS panels created in setObject. The constructor registers the panel with
 * Mediator and MessageWindowCenter and creates the panels. It then calls init, which builds the
 * tables, menus and tabs and hands the panels to MessageWindowCenter. Text from other threads
 * enters through AddNewMessageToMsgWindow, which moves the work onto the Swing event thread. Acks
 * arrive in messageAckReceived, which refreshes a panel and starts a Blink timer held in timmerMap
 * until its tab is selected. Tabs are shown and hidden from a right-click menu; TabInfo remembers
 * a hidden tab's last index, and getTabInfo/AddAllTab write and read the tab order through
 * LogCommon.msgwinTabInfo.
 */
package MessageWindow;

import CustomComponent.DnDTabbedPane;
import CustomComponent.MyOptionPane;
import CustomComponent.MyTime;

import TallaTro.Mediator;
import TallaTro.MessageWindowCenter;
import TallaTro.TradeCast;

import RalviNia.MsgColoredTableCellRenderer;
import RalviNia.MsgDataModel;

import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.swing.DefaultListSelectionModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableColumn;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class MsgWin extends javax.swing.JPanel

{

    /**
     * Message type string that messageAckReceived compares board meeting acks against, and also
     * the timmerMap key under which that tab's blink timer is stored there.
     */
    public static final String BoardMeetingTag = "BOARD_MEETING";
    /**
     * Activity table: every message with non-empty text lands here whatever its type. m_data is
     * public, so other classes can reach this model directly.
     */
    protected JTable m_table;
    public MsgDataModel m_data;
    private JPanel topPanel;
    private JScrollPane scrollPane;
    /**
     * Order table, filled only by messages whose type prefix is "Order"; it is shown in the Orders
     * tab through OrdtopPanel.
     */
    protected JTable Ord_table;
    protected MsgDataModel Ord_data;
    private JPanel OrdtopPanel;
    private JScrollPane OrdscrollPane;
    /**
     * Right-click menu shared by the activity and order tables and their scroll panes;
     * showPopupMenu syncs its two check boxes from LogCommon before each show.
     */
    private JPopupMenu popupMenuActivty;

    /**
     * Table filled by messages typed "Exc"; unlike the other two tables it has no hover tracking
     * and gets a separate renderer for each column.
     */
    protected JTable Exc_table;
    protected MsgDataModel Exc_data;
    /**
     * Both are program-wide singletons; the constructor registers this panel with each of them
     * before building anything.
     */
    Mediator mediator = Mediator.getInstance();
    MessageWindowCenter msgCenter = MessageWindowCenter.getInstance();
    private JCheckBoxMenuItem checkBoxMenuShowCapAlert;
    private JCheckBoxMenuItem checkBoxMenuShowSpotAlert;
    /**
     * Kept as a field, unlike the other tab menu items, because initForPriceAlert ticks it when it
     * adds the Alerts tab itself.
     */
    private JCheckBoxMenuItem AlertsMenu;
    private JMenuItem fontMenu;
    private JMenuItem saveFileMenu;
    /**
     * Static, so the tray hint in mouseEntered appears once per JVM run rather than once per
     * MsgWin instance.
     */
    private static boolean isHelpShow = false;
    MyTab newsTab = null;
    PMEX_MyTab newsTabPMEX = null;
    MyTab houseTab = null;
    AnnouncementTab announcementTab = null;
    AnnouncementLiveTab announcementLiveTab = null;
    RSSTab rssTab = null;
    BoardMeetingTab boardMeetingTab = null;
    public PriceAlertTab priceAlertTab = null;
    MarginCallTab marginCallTab = null;
    JTabbedPane tabbedPane = new DnDTabbedPane();
    /**
     * Maps a tab index to its title. It is filled at startup with each tab's position,
     * TabValueUpdate re-keys a title to the index it had when hidden, and getTabIndexingName reads
     * that back so ShowHideTab can reinsert the tab there.
     */
    Hashtable<Integer, String> TabInfo = new Hashtable<Integer, String>();
    int MessageCount = 0;
    /**
     * Icons are loaded from the classpath as the object is built; if an image is missing,
     * getResource returns null and the ImageIcon constructor throws, so construction fails.
     */
    final ImageIcon RSSIcon = new ImageIcon(getClass().getResource("/Images/RSS.png"));
    final ImageIcon AnnouncementIcon = new ImageIcon(getClass().getResource("/Images/Annoucements16x16.png"));
    final ImageIcon AnnouncementLiveIcon = new ImageIcon(getClass().getResource("/Images/annoucementsLive.png"));
    ImageIcon allMsgIcon = new ImageIcon(getClass().getResource("/Images/AllMessages2.png"));
    ImageIcon pricaAlertIcon = new ImageIcon(getClass().getResource("/Images/PriceAlert12.png"));
    ImageIcon newsIcon = new ImageIcon(getClass().getResource("/Images/News16.png"));
    final ImageIcon news16Icon = new ImageIcon(getClass().getResource("/Images/News16.png"));
    ImageIcon exchangeIcon = new ImageIcon(getClass().getResource("/Images/Exchange12.png"));
    ImageIcon orderIcon = new ImageIcon(getClass().getResource("/Images/Order12x12.png"));
    final ImageIcon Order16x16 = new ImageIcon(getClass().getResource("/Images/Order16x16.png"));
    final ImageIcon boardMeetingIcon = new ImageIcon(getClass().getResource("/Images/Meeting16x16.png"));
    ImageIcon marginIcon = new ImageIcon(getClass().getResource("/Images/MarginCall16x16.png"));
    final ImageIcon PriceAlertIcon = new ImageIcon(getClass().getResource("/Images/PriceAlert16x16.png"));
    /**
     * Stays null unless AppConfig.houseIcon holds an image after the download attempt in init; a
     * null icon just leaves the house tab and its menu item without a picture.
     */
    ImageIcon houseIcon = null;
    /**
     * Blink timers keyed by message type or tab name. A new ack stops the old timer before
     * replacing the entry, and selecting the matching tab stops it; the overridden stop in Blink
     * also puts the tab colour back.
     */
    HashMap<String, Timer> timmerMap = new HashMap<String, Timer>();
    /**
     * One renderer shared by every activity column, so a single setRowNo call highlights the
     * hovered row across all its cells; renderOrder plays the same part for the order table.
     */
    MsgColoredTableCellRenderer render = new MsgColoredTableCellRenderer();
    MsgColoredTableCellRenderer renderOrder = new MsgColoredTableCellRenderer();
    /**
     * Created once; the constructor attaches a .txt filter, and the save menu action sets a
     * default file before each showSaveDialog.
     */
    JFileChooser chooser = new JFileChooser();
    private LanguageCentre languageCentre = new LanguageCentre();

    public MsgWin()
    {
        // Registration happens first, so both singletons already point at this panel while init
        // runs.
        mediator.setMsgWin(this);
        msgCenter.setMsgWin(this);
        // setObject must run before init: init places these panels into tabs and passes them to
        // msgCenter, so it would otherwise add and hand over null panels.
        setObject();
        init("");
        // Turning off the accept-all filter leaves the .txt filter as the only choice; directories
        // still pass so the user can browse into folders.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileFilter(new FileFilter()
        {
            @Override
            public boolean accept(File f)
            {
                return f.getName().toLowerCase().endsWith(".txt") || f.isDirectory();
            }

            @Override
            public String getDescription()
            {
                return "Text File(*.txt)";
            }
        });
    }

    /**
     * Builds everything except the content panels: popup menus, the three message tables and their
     * listeners, the tab pane, the initial tab set and the show/hide tab menu. The constructor
     * calls it with an empty string.
     */
    public void init(String HouseName_)
    {
        tabbedPane.setOpaque(true);
        popupMenuActivty = new JPopupMenu();
        checkBoxMenuShowCapAlert = new JCheckBoxMenuItem();
        checkBoxMenuShowCapAlert.setText("Show Cap Alerts   ");

        // The check box writes straight into the static LogCommon flag. Within this class,
        // showPopupMenu is the only reader, restoring the tick from the flag before each show.
        checkBoxMenuShowCapAlert.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                LogCommon.isShowCapMessageAlert = checkBoxMenuShowCapAlert.isSelected();
            }
        });

        checkBoxMenuShowSpotAlert = new JCheckBoxMenuItem();
        checkBoxMenuShowSpotAlert.setText("Show Spot Alerts   ");

        checkBoxMenuShowSpotAlert.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                LogCommon.isShowSpotMessageAlert = checkBoxMenuShowSpotAlert.isSelected();
            }
        });
        AlertsMenu = new JCheckBoxMenuItem(languageCentre.getValue("Alerts"));

        fontMenu = new JMenuItem("Font Setting          ");
        fontMenu.setIcon(new ImageIcon(getClass().getResource("/Images/font.png")));
        fontMenu.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                // Opens the preferences form at its font page; the "Others" font tab is selected
                // only if Mediator already holds that form.
                TradeCast.getInstance().ShowDynamicForm(FormName.Prefernces, LanguageConstant.Fonts);
                if (mediator.prefrences != null)
                {
                    mediator.prefrences.selectFontTab("Others");
                }
            }
        });

        saveFileMenu = new JMenuItem("Save Messages");
        saveFileMenu.setIcon(new ImageIcon(getClass().getResource("/Images/save.png")));
        saveFileMenu.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                // The default name is the user's home folder, then the selected tab's title, a
                // dash and MyTime's date. For example, the Orders tab gives home/Orders-<date>.
                // The .txt ending is added after the dialog closes.
                File f = new File(System.getProperty("user.home") + "/" + tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()) + "-" + MyTime.getInstance().getDate());
                chooser.setSelectedFile(f);
                int returnVal = chooser.showSaveDialog((java.awt.Component) TradeCast.getInstance().frame);
                if (returnVal == JFileChooser.APPROVE_OPTION)
                {
                    File file = chooser.getSelectedFile();
                    String fileName = file.getName();
                    // Uses indexOf, not endsWith: a name that already contains ".txt" anywhere,
                    // such as log.txt.bak, is kept as it is, while log becomes log.txt.
                    if (fileName.indexOf(".txt") < 0)
                    {
                        fileName += ".txt";
                    }
                    String parent = file.getParent();
                    // The path is rebuilt from the parent folder and the adjusted name, so the
                    // written file carries the .txt ending even though chooser's File object does
                    // not.
                    String path = parent + Util.FileSeparator + fileName;
                    String tabName = tabbedPane.getTitleAt(tabbedPane.getSelectedIndex());
                    // Only the Activity and Orders tabs can be saved; with any other tab selected
                    // the dialog closes and nothing is written. Titles are compared with the
                    // localised names the tabs were created with.
                    if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Activity)))
                    {

                        try
                        {
                            // WriteTableIntoFile reports failure either by returning false or by
                            // throwing; both paths show the same error box, and a thrown exception
                            // is also logged through Mediator.
                            if (Util.WriteTableIntoFile(m_table, path) == true)
                            {
                                MyOptionPane.showMessage(MessageType.Sussess, languageCentre.getValue(LanguageConstant.Activity) + " messages saved successfully", true);
                            }
                            else
                            {
                                MyOptionPane.showMessage(MessageType.Error, "Error in saving file", false);
                            }
                        }
                        catch (IOException ex)
                        {
                            MyOptionPane.showMessage(MessageType.Error, "Error in saving file", false);
                            mediator.PrintLog(ex, "");
                        }

                    }
                    else if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Orders)))
                    {

                        try
                        {
                            if (Util.WriteTableIntoFile(Ord_table, path) == true)
                            {
                                MyOptionPane.showMessage(MessageType.Sussess, languageCentre.getValue(LanguageConstant.Orders) + " messages saved successfully", false);
                            }
                            else
                            {
                                MyOptionPane.showMessage(MessageType.Error, "Error in saving file", false);
                            }
                        }
                        catch (Exception ex)
                        {
                            MyOptionPane.showMessage(MessageType.Error, "Error in saving file", false);
                            mediator.PrintLog(ex, "");
                        }
                    }
                }
            }
        });

        // In PMEX mode the cap and spot alert toggles are left out of the menu; the font and save
        // entries are present in every mode.
        if (AppConfig.loginMode != LoginMode.PMEX)
        {
            popupMenuActivty.add(checkBoxMenuShowCapAlert);

            popupMenuActivty.add(checkBoxMenuShowSpotAlert);
            popupMenuActivty.addSeparator();
            popupMenuActivty.add(fontMenu);
            popupMenuActivty.addSeparator();
            popupMenuActivty.add(saveFileMenu);
        }
        else
        {
            popupMenuActivty.add(fontMenu);
            popupMenuActivty.addSeparator();
            popupMenuActivty.add(saveFileMenu);
        }
        // The activity model starts empty; its first row is the connecting notice added a few
        // steps below.
        m_data = new MsgDataModel();
        m_table = new JTable();
        m_table.setTableHeader(null);
        // Columns are added by hand below, so the table must not build its own from the model: one
        // column per entry of MsgDataModel.m_columns, each 200 pixels wide, with no header.
        m_table.setAutoCreateColumnsFromModel(false);
        m_table.setModel(m_data);
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        for (int k = 0; k < MsgDataModel.m_columns.length; k++)
        {
            // Every activity column receives this same render instance, which the hover tracking
            // in the mouse listeners below relies on.
            render.setHorizontalAlignment(SwingConstants.LEFT);
            TableColumn column = new TableColumn(k, 200, render, null);
            m_table.addColumn(column);
        }

        topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        scrollPane = new JScrollPane();
        scrollPane.getViewport().add(m_table);
        topPanel.add(scrollPane, BorderLayout.CENTER);

        // The notice starts with "<>", so AddNewMessage sees an empty type and puts it only in the
        // activity table.
        AddNewMessage("<>" + MyTime.getInstance().getTime() + "" + " - Please wait while connecting to Trade Server...", Util.convertToColor("#ffff00", Color.black), Util.convertToColor("#015199", Color.black));

        Exc_data = new MsgDataModel();
        Exc_table = new JTable();
        Exc_table.setTableHeader(null);
        Exc_table.setAutoCreateColumnsFromModel(false);
        Exc_table.setModel(Exc_data);
        Exc_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A fresh renderer per column means Exc_table holds no shared row state for hover
        // highlighting.
        for (int k = 0; k < MsgDataModel.m_columns.length; k++)
        {
            MsgColoredTableCellRenderer renderExec = new MsgColoredTableCellRenderer();
            renderExec.setHorizontalAlignment(SwingConstants.LEFT);
            TableColumn column = new TableColumn(k, 200, renderExec, null);
            Exc_table.addColumn(column);
        }

        Ord_data = new MsgDataModel();
        Ord_table = new JTable();
        Ord_table.setTableHeader(null);
        Ord_table.setAutoCreateColumnsFromModel(false);
        Ord_table.setModel(Ord_data);
        Ord_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        for (int k = 0; k < MsgDataModel.m_columns.length; k++)
        {
            renderOrder.setHorizontalAlignment(SwingConstants.LEFT);
            TableColumn column = new TableColumn(k, 200, renderOrder, null);
            Ord_table.addColumn(column);

        }

        OrdtopPanel = new JPanel();
        OrdtopPanel.setLayout(new BorderLayout());
        OrdscrollPane = new JScrollPane();
        OrdscrollPane.getViewport().add(Ord_table);
        OrdtopPanel.add(OrdscrollPane, BorderLayout.CENTER);

        // All three tables share LogCommon.MessageWindowFont, read once here.
        m_table.setFont(LogCommon.MessageWindowFont);
        Ord_table.setFont(LogCommon.MessageWindowFont);
        Exc_table.setFont(LogCommon.MessageWindowFont);

        // Row height follows the font's line height, so a larger message font does not clip rows;
        // Refresh repeats these three settings.
        FontMetrics metrics = this.getFontMetrics(LogCommon.MessageWindowFont);
        int fontHeight = metrics.getHeight();
        m_table.setRowHeight(fontHeight);
        Ord_table.setRowHeight(fontHeight);
        Exc_table.setRowHeight(fontHeight);
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both axes let the tab pane grow without bound from 20 pixels, so it fills whatever space
        // the parent gives this panel.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE));

        // Screen size comes from a throwaway JFrame's toolkit. The preferred width is the screen
        // width less 30 pixels (1890 on a 1920-wide screen), with a fixed height of 180.
        Toolkit tk = new JFrame().getToolkit();
        Dimension d = tk.getScreenSize();
        tabbedPane.setPreferredSize(new Dimension(d.width - 30, 180));

        m_table.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                // Left clicks also reach showPopupMenu, but it acts only on the right button.
                showPopupMenu(e, m_table);
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                // -1 clears the hover row, so no row stays highlighted once the pointer leaves the
                // table.
                render.setRowNo(-1);
            }

            @Override
            public void mouseEntered(MouseEvent evt)
            {
                // Shown on the first mouse entry only; the static flag stops it from repeating.
                if (!isHelpShow)
                {
                    TradeCast.getInstance().setTrayMessage("Message Window: ", "Right click Messages to view Spot & Cap messages.", TrayIcon.MessageType.INFO);
                    isHelpShow = true;
                }
            }
        });

        m_table.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseMoved(MouseEvent evt)
            {
                // rowAtPoint gives -1 below the last row. A repaint is requested only when the
                // hovered row changes, not on every motion event.
                int row = m_table.rowAtPoint(evt.getPoint());
                if (row != render.getRowNo())
                {
                    render.setRowNo(row);
                    repaint();
                }
            }
        });

        // Exc_table gets the popup menu only and has no hover handlers.
        Exc_table.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                showPopupMenu(e, Exc_table);
            }
        });

        Ord_table.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                showPopupMenu(e, Ord_table);
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                renderOrder.setRowNo(-1);
            }
        });

        Ord_table.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseMoved(MouseEvent evt)
            {
                int row = Ord_table.rowAtPoint(evt.getPoint());
                if (row != renderOrder.getRowNo())
                {
                    renderOrder.setRowNo(row);
                    repaint();
                }
            }
        });

        // Clicks on the empty part of the scroll pane below the last row also open the activity
        // menu.
        scrollPane.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                showPopupMenu(e, scrollPane);
            }
        });

        OrdscrollPane.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                showPopupMenu(e, OrdscrollPane);
            }
        });

        this.setMinimumSize(new Dimension(20, 20));
        Exc_table.setMinimumSize(new Dimension(20, 20));
        Ord_table.setMinimumSize(new Dimension(20, 20));
        OrdscrollPane.setMinimumSize(new Dimension(20, 20));
        OrdtopPanel.setMinimumSize(new Dimension(20, 20));
        m_table.setMinimumSize(new Dimension(20, 20));
        scrollPane.setMinimumSize(new Dimension(20, 20));
        topPanel.setMinimumSize(new Dimension(20, 20));
        tabbedPane.setMinimumSize(new Dimension(20, 20));

        try
        {
            // The house image is downloaded once and cached in AppConfig, and later MsgWin
            // instances reuse it. A failed download is printed and leaves the icon null.
            if (AppConfig.houseIcon == null)
            {
                AppConfig.houseIcon = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/small.png");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        if (AppConfig.houseIcon != null)

        {
            houseIcon = new ImageIcon(AppConfig.houseIcon);
        }

        tabbedPane.addChangeListener(new ChangeListener()
        {
            int lastSelectedIndex = -1;

            @Override
            public void stateChanged(ChangeEvent e)
            {
                // removeAll in ShowAllTab and in Show All fires change events with no selection;
                // returning early avoids reading a title at index -1.
                if (tabbedPane.getSelectedIndex() == -1)
                {
                    return;
                }
                String tabName = tabbedPane.getTitleAt(tabbedPane.getSelectedIndex());

                // Selecting a tab stops its blink timer, and the overridden stop in Blink restores
                // the tab colour. A missing key means no ack has blinked that tab yet.
                if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Announcement)))
                {
                    if (timmerMap.containsKey(LanguageConstant.Announcement))
                    {
                        timmerMap.get(LanguageConstant.Announcement).stop();
                    }
                }
                else if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.AnnouncementLive)))
                {
                    if (timmerMap.containsKey(LanguageConstant.AnnouncementLive))
                    {
                        timmerMap.get(LanguageConstant.AnnouncementLive).stop();
                    }
                }
                else if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.News)))
                {
                    if (timmerMap.containsKey(LanguageConstant.News))
                    {
                        timmerMap.get(LanguageConstant.News).stop();
                    }
                }
                else if (tabName.equalsIgnoreCase("Commodity News"))
                {
                    if (timmerMap.containsKey("Commodity News"))
                    {
                        timmerMap.get("Commodity News").stop();
                    }
                }
                else if (tabName.equalsIgnoreCase(AppConfig.houseName))
                {
                    if (timmerMap.containsKey("HOUSE_MESSAGE"))
                    {
                        timmerMap.get("HOUSE_MESSAGE").stop();
                    }
                }
                else if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.BoardMeeting)))
                {
                    if (timmerMap.containsKey(LanguageConstant.BoardMeeting))
                    {
                        timmerMap.get(LanguageConstant.BoardMeeting).stop();
                    }
                }
                else if (tabName.equalsIgnoreCase(languageCentre.getValue("Alerts")))
                {
                    if (timmerMap.containsKey("Alerts"))
                    {
                        timmerMap.get("Alerts").stop();
                    }
                }
                else if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.MarginCall)))
                {
                    if (timmerMap.containsKey(LanguageConstant.MarginCall))
                    {
                        timmerMap.get(LanguageConstant.MarginCall).stop();
                    }
                }

                int i = tabbedPane.getSelectedIndex();
                // The RSS title is compared unlocalised, matching how the RSS tab is added, and
                // the RSS panel is told that it is now selected.
                if (tabbedPane.getTitleAt(i).equalsIgnoreCase(LanguageConstant.RSS) && rssTab != null)
                {
                    rssTab.TabChange();
                }

                // Resets the selected tab's colours to the pane's own, clearing any blink colour
                // left on it.
                int lastSelectedIndex = tabbedPane.getSelectedIndex();
                JTabbedPane tab = (JTabbedPane) (e.getSource());
                if (lastSelectedIndex != -1)
                {
                    tab.setForegroundAt(lastSelectedIndex, tab.getForeground());
                    tab.setBackgroundAt(lastSelectedIndex, tab.getBackground());
                }
                int sIdx = tab.getSelectedIndex();
                lastSelectedIndex = sIdx;
            }
        });

        // AddAllTab rebuilds tabs from the saved layout, then ShowAllTab clears the pane and adds
        // the full set for the login mode. The tabs present after this pair are therefore that
        // full set.
        AddAllTab();
        ShowAllTab();
        // Records each tab's starting index under its title. contains checks the values, so a
        // title already recorded is not added a second time.
        for (int t = 0; t < tabbedPane.getTabCount(); t++)
        {
            String TabName = tabbedPane.getTitleAt(t);
            if (!TabInfo.contains(TabName))
            {
                TabInfo.put(t, TabName);
            }

        }
        final JPopupMenu tabMenu = new JPopupMenu();

        // Activity, the house tab and Margin Calls get ticked, disabled items: they are listed in
        // the menu but cannot be hidden from it.
        final JCheckBoxMenuItem ActivitMenu = new JCheckBoxMenuItem(languageCentre.getValue(LanguageConstant.Activity));
        if (!Util.isWindow7())
        {
            ActivitMenu.setIcon(new ImageIcon(getClass().getResource("/Images/AllMessages2.png")));
        }
        ActivitMenu.setSelected(true);
        ActivitMenu.setEnabled(false);

        final JCheckBoxMenuItem OrderMenu = new JCheckBoxMenuItem(languageCentre.getValue(LanguageConstant.Orders));
        if (!Util.isWindow7())
        {
            OrderMenu.setIcon(Order16x16);
        }
        // A check box's action command defaults to its text, so ShowHideTab can use it as the tab
        // title when looking the tab up.
        OrderMenu.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ShowHideTab(OrderMenu, languageCentre.getValue(LanguageConstant.Orders), OrdtopPanel, Order16x16);
            }
        });

        final JCheckBoxMenuItem AnnouncementsMenu = new JCheckBoxMenuItem(languageCentre.getValue(LanguageConstant.Announcement));
        if (!Util.isWindow7())
        {
            AnnouncementsMenu.setIcon(AnnouncementIcon);
        }
        AnnouncementsMenu.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ShowHideTab(AnnouncementsMenu, languageCentre.getValue(LanguageConstant.Announcement), announcementTab, AnnouncementIcon);
            }
        });
        final JCheckBoxMenuItem AnnouncementsLiveMenu = new JCheckBoxMenuItem(languageCentre.getValue(LanguageConstant.AnnouncementLive));
        if (!Util.isWindow7())
        {
            AnnouncementsLiveMenu.setIcon(AnnouncementLiveIcon);
        }
        AnnouncementsLiveMenu.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ShowHideTab(AnnouncementsLiveMenu, languageCentre.getValue(LanguageConstant.AnnouncementLive), announcementLiveTab, AnnouncementLiveIcon);
            }
        });

        final JCheckBoxMenuItem NewsMenu = new JCheckBoxMenuItem(languageCentre.getValue(LanguageConstant.News));
        if (!Util.isWindow7())
        {
            NewsMenu.setIcon(news16Icon);
        }
        NewsMenu.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ShowHideTab(NewsMenu, languageCentre.getValue(LanguageConstant.News), newsTab, news16Icon);
            }
        });

        // Commodity News uses a fixed English title rather than a LanguageCentre value, both here
        // and wherever that tab is added or matched.
        final JCheckBoxMenuItem NewsPMEXMenu = new JCheckBoxMenuItem("Commodity News");
        if (!Util.isWindow7())
        {
            NewsPMEXMenu.setIcon(news16Icon);
        }
        NewsPMEXMenu.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ShowHideTab(NewsPMEXMenu, "Commodity News", newsTabPMEX, news16Icon);
            }
        });

        final JCheckBoxMenuItem houseNameMenu = new JCheckBoxMenuItem(AppConfig.houseName);
        if (!Util.isWindow7())
        {
            houseNameMenu.setIcon(houseIcon);
        }
        houseNameMenu.setSelected(true);
        houseNameMenu.setEnabled(false);

        final JCheckBoxMenuItem BoradMeetingMenu = new JCheckBoxMenuItem(languageCentre.getValue(LanguageConstant.BoardMeeting));
        if (!Util.isWindow7())
        {
            BoradMeetingMenu.setIcon(boardMeetingIcon);
        }
        BoradMeetingMenu.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ShowHideTab(BoradMeetingMenu, languageCentre.getValue(LanguageConstant.BoardMeeting), boardMeetingTab, boardMeetingIcon);
            }
        });
        if (!Util.isWindow7())
        {
            AlertsMenu.setIcon(PriceAlertIcon);
        }
        AlertsMenu.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ShowHideTab(AlertsMenu, languageCentre.getValue("Alerts"), priceAlertTab, PriceAlertIcon);
            }
        });

        final JCheckBoxMenuItem MarginCallsMenu = new JCheckBoxMenuItem(languageCentre.getValue(LanguageConstant.MarginCall));
        if (!Util.isWindow7())
        {
            MarginCallsMenu.setIcon(marginIcon);
        }
        MarginCallsMenu.setSelected(true);
        MarginCallsMenu.setEnabled(false);

        final JCheckBoxMenuItem RSSMenu = new JCheckBoxMenuItem(LanguageConstant.RSS);
        if (!Util.isWindow7())
        {
            RSSMenu.setIcon(RSSIcon);
        }
        RSSMenu.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ShowHideTab(RSSMenu, LanguageConstant.RSS, rssTab, RSSIcon);
            }
        });
        // Rebuilds the full tab set for the login mode, then ticks each menu item whose tab is now
        // present; the fixed, disabled items keep their state.
        JMenuItem showAll = new JMenuItem("Show All");

        showAll.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                tabbedPane.removeAll();
                ShowAllTab();
                for (int i = 0; i < tabbedPane.getTabCount(); i++)
                {
                    if (tabbedPane.getTitleAt(i).equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Orders)))
                    {
                        OrderMenu.setSelected(true);
                    }
                    else if (tabbedPane.getTitleAt(i).equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Announcement)))
                    {
                        AnnouncementsMenu.setSelected(true);
                    }
                    else if (tabbedPane.getTitleAt(i).equalsIgnoreCase(languageCentre.getValue(LanguageConstant.AnnouncementLive)))
                    {
                        AnnouncementsLiveMenu.setSelected(true);
                    }
                    else if (tabbedPane.getTitleAt(i).equalsIgnoreCase(languageCentre.getValue(LanguageConstant.News)))
                    {
                        NewsMenu.setSelected(true);
                    }
                    else if (tabbedPane.getTitleAt(i).equalsIgnoreCase(languageCentre.getValue(LanguageConstant.BoardMeeting)))
                    {
                        BoradMeetingMenu.setSelected(true);
                    }
                    else if (tabbedPane.getTitleAt(i).equalsIgnoreCase(languageCentre.getValue("Alerts")))
                    {
                        AlertsMenu.setSelected(true);
                    }
                    else if (tabbedPane.getTitleAt(i).equalsIgnoreCase(LanguageConstant.RSS))
                    {
                        RSSMenu.setSelected(true);
                    }
                }

            }
        });

        // The tab menu is filled only for KSE and KSEPMEX; in PMEX mode the right-click handler
        // below never shows it.
        if (AppConfig.loginMode == LoginMode.KSE)
        {
            tabMenu.add(ActivitMenu);
            tabMenu.add(OrderMenu);
            tabMenu.add(AnnouncementsMenu);
            tabMenu.add(AnnouncementsLiveMenu);
            tabMenu.add(NewsMenu);
            tabMenu.add(houseNameMenu);
            tabMenu.add(BoradMeetingMenu);
            tabMenu.add(AlertsMenu);
            tabMenu.add(MarginCallsMenu);
            tabMenu.add(RSSMenu);
            tabMenu.add(new JSeparator());
            tabMenu.add(showAll);
        }
        else if (AppConfig.loginMode == LoginMode.KSEPMEX)
        {
            tabMenu.add(ActivitMenu);
            tabMenu.add(OrderMenu);
            tabMenu.add(AnnouncementsMenu);
            tabMenu.add(AnnouncementsLiveMenu);
            tabMenu.add(NewsMenu);
            tabMenu.add(NewsPMEXMenu);
            tabMenu.add(houseNameMenu);
            tabMenu.add(BoradMeetingMenu);
            tabMenu.add(AlertsMenu);
            tabMenu.add(MarginCallsMenu);
            tabMenu.add(RSSMenu);
            tabMenu.add(new JSeparator());
            tabMenu.add(showAll);
        }

        // Syncs the menu ticks with the tabs present after startup, so the first click on an item
        // hides a tab that is actually shown.
        for (int i = 0; i < tabbedPane.getTabCount(); i++)

        {
            if (tabbedPane.getTitleAt(i).equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Orders)))
            {
                OrderMenu.setSelected(true);
            }
            else if (tabbedPane.getTitleAt(i).equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Announcement)))
            {
                AnnouncementsMenu.setSelected(true);
            }
            else if (tabbedPane.getTitleAt(i).equalsIgnoreCase(languageCentre.getValue(LanguageConstant.AnnouncementLive)))
            {
                AnnouncementsLiveMenu.setSelected(true);
            }
            else if (tabbedPane.getTitleAt(i).equalsIgnoreCase(languageCentre.getValue(LanguageConstant.News)))
            {
                NewsMenu.setSelected(true);
            }
            else if (tabbedPane.getTitleAt(i).equalsIgnoreCase("Commodity News"))
            {
                NewsPMEXMenu.setSelected(true);
            }
            else if (tabbedPane.getTitleAt(i).equalsIgnoreCase(languageCentre.getValue(LanguageConstant.BoardMeeting)))
            {
                BoradMeetingMenu.setSelected(true);
            }
            else if (tabbedPane.getTitleAt(i).equalsIgnoreCase(languageCentre.getValue("Alerts")))
            {
                AlertsMenu.setSelected(true);
            }
            else if (tabbedPane.getTitleAt(i).equalsIgnoreCase(LanguageConstant.RSS))
            {
                RSSMenu.setSelected(true);
            }
        }

        tabbedPane.addMouseListener(new MouseListener()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                // A right-click anywhere on the tab strip opens the show/hide menu at the pointer.
                if (AppConfig.loginMode != LoginMode.PMEX)
                {
                    if (SwingUtilities.isRightMouseButton(e))
                    {
                        tabMenu.show(e.getComponent(), e.getX(), e.getY());
                    }
                }
            }

            @Override
            public void mousePressed(MouseEvent e)
            {
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
            }

            @Override
            public void mouseEntered(MouseEvent e)
            {
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
            }
        });
        tabbedPane.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
            }
        });
        // MessageWindowCenter receives the same panel objects this class shows;
        // messageDeleteAckReceived later reaches them through msgCenter's fields.
        msgCenter.setNewsTab(newsTab);
        msgCenter.setNewsTabPMEX(newsTabPMEX);
        msgCenter.setHouseTab(houseTab);
        msgCenter.setBoardMeetingTab(boardMeetingTab);
        msgCenter.setAnnouncementTab(announcementTab);
        msgCenter.setAnnouncementLiveTab(announcementLiveTab);
        msgCenter.setRSSTab(rssTab);

    }

    /**
     * Rebuilds tabs in saved order from LogCommon.msgwinTabInfo, a "|"-separated list of titles
     * such as "Activity|Orders|News|". An empty string means nothing was saved, and the pane is
     * left untouched. Entries are matched case-insensitively against the current localised titles,
     * so an unknown title is skipped.
     */
    public void AddAllTab()
    {
        if (!LogCommon.msgwinTabInfo.equalsIgnoreCase(""))
        {
            String[] tabValues = LogCommon.msgwinTabInfo.split("\\|");
            if (AppConfig.loginMode == LoginMode.KSE || AppConfig.loginMode == LoginMode.KSEPMEX)
            {
                // Clearing first means the saved list replaces the current tabs rather than
                // extending them.
                tabbedPane.removeAll();
                for (int i = 0; i < tabValues.length; i++)
                {
                    if (tabValues[i].equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Activity)))
                    {
                        tabbedPane.addTab(languageCentre.getValue(LanguageConstant.Activity), allMsgIcon, scrollPane, "View Activity");
                    }
                    else if (tabValues[i].equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Orders)))
                    {
                        tabbedPane.addTab(languageCentre.getValue(LanguageConstant.Orders), orderIcon, OrdtopPanel, "View Order Messages");
                    }
                    else if (tabValues[i].equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Announcement)))
                    {
                        tabbedPane.addTab(languageCentre.getValue(LanguageConstant.Announcement), AnnouncementIcon, announcementTab, "View Announcements");
                    }
                    else if (tabValues[i].equalsIgnoreCase(languageCentre.getValue(LanguageConstant.AnnouncementLive)))
                    {
                        tabbedPane.addTab(languageCentre.getValue(LanguageConstant.AnnouncementLive), AnnouncementLiveIcon, announcementLiveTab, "View Live Announcements");
                    }
                    else if (tabValues[i].equalsIgnoreCase(languageCentre.getValue(LanguageConstant.News)))
                    {
                        tabbedPane.addTab(languageCentre.getValue(LanguageConstant.News), newsIcon, newsTab, "View News");
                    }
                    else if (tabValues[i].equalsIgnoreCase("Commodity News"))
                    {
                        tabbedPane.addTab("Commodity News", TradeCast.getInstance().PMEX_ICON, newsTabPMEX, "View Comodity News");
                    }
                    else if (tabValues[i].equalsIgnoreCase(AppConfig.houseName))
                    {
                        tabbedPane.addTab(AppConfig.houseName, houseIcon, houseTab, "View Messages From " + AppConfig.companyName);
                    }
                    else if (tabValues[i].equalsIgnoreCase(languageCentre.getValue(LanguageConstant.BoardMeeting)))
                    {
                        tabbedPane.addTab(languageCentre.getValue(LanguageConstant.BoardMeeting), boardMeetingIcon, boardMeetingTab, "View Board Meetings");
                    }
                    else if (tabValues[i].equalsIgnoreCase(languageCentre.getValue("Alerts")))
                    {
                        // the alerts tab is not restored from the saved layout
                    }
                    else if (tabValues[i].equalsIgnoreCase(languageCentre.getValue(LanguageConstant.MarginCall)))
                    {
                        tabbedPane.addTab(languageCentre.getValue(LanguageConstant.MarginCall), marginIcon, marginCallTab, "View All Margin Calls");
                    }
                    else if (tabValues[i].equalsIgnoreCase(LanguageConstant.RSS))
                    {
                        tabbedPane.addTab(LanguageConstant.RSS, RSSIcon, rssTab, "View All RSS Messages");
                    }

                }
            }
            else if (AppConfig.loginMode == LoginMode.PMEX)
            {
                for (int i = 0; i < tabValues.length; i++)
                {
                    if (tabValues[i].equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Orders)))
                    {
                        tabbedPane.addTab(languageCentre.getValue(LanguageConstant.Activity), allMsgIcon, scrollPane, "View Activity");
                    }
                    else if (tabValues[i].equalsIgnoreCase(languageCentre.getValue(LanguageConstant.Orders)))
                    {
                        tabbedPane.addTab(languageCentre.getValue(LanguageConstant.Orders), orderIcon, OrdtopPanel, "View Order Messages");
                    }
                }
            }
        }
    }

    /**
     * Clears the pane and adds the fixed tab list for the login mode: ten tabs for KSE, eleven for
     * KSEPMEX (adding Commodity News) and three for PMEX. Any other mode leaves the pane empty.
     */
    public void ShowAllTab()
    {
        tabbedPane.removeAll();
        if (AppConfig.loginMode == LoginMode.KSE)
        {
            tabbedPane.addTab(languageCentre.getValue(LanguageConstant.Activity), allMsgIcon, scrollPane, "View Activity");
            tabbedPane.addTab(languageCentre.getValue(LanguageConstant.Orders), orderIcon, OrdtopPanel, "View Order Messages");
            tabbedPane.addTab(languageCentre.getValue(LanguageConstant.Announcement), AnnouncementIcon, announcementTab, "View Announcements");
            tabbedPane.addTab(languageCentre.getValue(LanguageConstant.AnnouncementLive), AnnouncementLiveIcon, announcementLiveTab, "View Live Announcements");
            tabbedPane.addTab(languageCentre.getValue(LanguageConstant.News), newsIcon, newsTab, "View News");
            tabbedPane.addTab(AppConfig.houseName, houseIcon, houseTab, "View Messages From " + AppConfig.companyName);
            tabbedPane.addTab(languageCentre.getValue(LanguageConstant.BoardMeeting), boardMeetingIcon, boardMeetingTab, "View Board Meetings");
            tabbedPane.addTab(languageCentre.getValue("Alerts"), pricaAlertIcon, priceAlertTab, "View Price Alerts");
            tabbedPane.addTab(languageCentre.getValue(LanguageConstant.MarginCall), marginIcon, marginCallTab, "View Margin Calls");
            tabbedPane.addTab(LanguageConstant.RSS, RSSIcon, rssTab, "View All RSS Messages");
        }
        else if (AppConfig.loginMode == LoginMode.KSEPMEX)
        {
            tabbedPane.addTab(languageCentre.getValue(LanguageConstant.Activity), allMsgIcon, scrollPane, "View Activity");
            tabbedPane.addTab(languageCentre.getValue(LanguageConstant.Orders), orderIcon, OrdtopPanel, "View Order Messages");
            tabbedPane.addTab(languageCentre.getValue(LanguageConstant.Announcement), AnnouncementIcon, announcementTab, "View Announcements");
            tabbedPane.addTab(languageCentre.getValue(LanguageConstant.AnnouncementLive), AnnouncementLiveIcon, announcementLiveTab, "View Live Announcements");
            tabbedPane.addTab(languageCentre.getValue(LanguageConstant.News), newsIcon, newsTab, "View News");
            tabbedPane.addTab("Commodity News", TradeCast.getInstance().PMEX_ICON, newsTabPMEX, "View Comodity News");
            tabbedPane.addTab(AppConfig.houseName, houseIcon, houseTab, "View Messages From " + AppConfig.companyName);
            tabbedPane.addTab(languageCentre.getValue(LanguageConstant.BoardMeeting), boardMeetingIcon, boardMeetingTab, "View Board Meetings");
            tabbedPane.addTab(languageCentre.getValue("Alerts"), pricaAlertIcon, priceAlertTab, "View Price Alerts");
            tabbedPane.addTab(languageCentre.getValue(LanguageConstant.MarginCall), marginIcon, marginCallTab, "View Margin Calls");
            tabbedPane.addTab(LanguageConstant.RSS, RSSIcon, rssTab, "View All RSS Messages");

        }
        else if (AppConfig.loginMode == LoginMode.PMEX)
        {
            tabbedPane.addTab(languageCentre.getValue(LanguageConstant.Activity), allMsgIcon, scrollPane, "View Activity");
            tabbedPane.addTab(languageCentre.getValue(LanguageConstant.Orders), orderIcon, OrdtopPanel, "View Order Messages");
            tabbedPane.addTab("Commodity News", TradeCast.getInstance().PMEX_ICON, newsTabPMEX, "View Comodity News");
        }

    }

    /**
     * Writes the current tab titles into LogCommon.msgwinTabInfo for AddAllTab to read. Each title
     * is followed by "|", so Activity and Orders give "Activity|Orders|", and split drops the
     * trailing empty piece when it is read. With fewer than two tabs the string stays empty, so no
     * layout is rebuilt from it.
     */
    public void getTabInfo()
    {
        LogCommon.msgwinTabInfo = "";
        if (tabbedPane.getTabCount() >= 2)
        {
            for (int i = 0; i <= tabbedPane.getTabCount() - 1; i++)
            {
                LogCommon.msgwinTabInfo += tabbedPane.getTitleAt(i);
                if (i <= tabbedPane.getTabCount())
                {
                    LogCommon.msgwinTabInfo += "|";
                }

            }
        }
        // Also tells the RSS panel when RSS is the selected tab. If no tab is selected, the title
        // lookup throws and the empty catch ignores it.
        try
        {
            int i = tabbedPane.getSelectedIndex();
            if (tabbedPane.getTitleAt(i).equalsIgnoreCase("RSS") && rssTab != null)
            {
                rssTab.TabChange();
            }
        }
        catch (Exception e)
        {
        }

    }

    /**
     * Runs when a tab-menu item is clicked: a ticked item shows the panel, an unticked one hides
     * it. To show a tab, it looks up the remembered index in TabInfo and inserts the panel there,
     * or appends it when no entry exists. To hide a tab, it records the tab's current index before
     * removing it.
     */
    public void ShowHideTab(JCheckBoxMenuItem tab, String title, JPanel panel, ImageIcon icon)
    {
        if (tab.getState() == true)
        {
            if (!getTabIndexingName(tab.getActionCommand()).equalsIgnoreCase(""))
            {
                String[] name = getTabIndexingName(tab.getActionCommand()).split("\\|");
                // The stored entry has the form "title|index". An index past the current tab count
                // is capped, so the tab goes at the end.
                int tabNum = Math.min(Integer.parseInt(name[1]), tabbedPane.getTabCount());
                tabbedPane.add(panel, title, tabNum);
                tabbedPane.setIconAt(tabNum, icon);
            }
            else
            {
                tabbedPane.addTab(title, icon, panel, "View Order Messages");
            }
        }
        else
        {
            // Nothing happens if the tab is already absent, for example after the pane was rebuilt
            // without it.
            if (getTabIndex(tab.getActionCommand()) >= 0)
            {
                int TabIndex = getTabIndex(tab.getActionCommand());
                TabValueUpdate(tab.getActionCommand(), TabIndex);
                tabbedPane.remove(TabIndex);
            }
        }
    }

    /**
     * Moves every TabInfo entry whose title matches name to the given index, so the entry records
     * where the tab sat when it was hidden. For example, {2:"News"} with name News and index 4
     * becomes {4:"News"}. Any exception is swallowed.
     */
    public void TabValueUpdate(String name, int index)
    {
        int key = 0;
        try
        {
            Set<Integer> set = TabInfo.keySet();
            Iterator<Integer> itr = set.iterator();
            while (itr.hasNext())
            {
                key = itr.next();
                if (TabInfo.get(key).equalsIgnoreCase(name))
                {
                    TabInfo.remove(key);
                    TabInfo.put(index, name);
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Returns "title|index" for the TabInfo entry whose title matches name ignoring case, such as
     * "News|4", or "" when none does. If several keys hold the same title, the last one the
     * iterator reaches wins, and Hashtable iteration order is not index order.
     */
    public String getTabIndexingName(String name)
    {
        String tabIndex = "";
        int key = 0;
        Set<Integer> set = TabInfo.keySet();
        Iterator<Integer> itr = set.iterator();
        while (itr.hasNext())
        {
            key = itr.next();
            if (TabInfo.get(key).equalsIgnoreCase(name))
            {
                tabIndex = TabInfo.get(key) + "|" + key;
            }
        }
        return tabIndex;
    }

    /**
     * Linear search by title, ignoring case; the first match wins, and -1 means no tab with that
     * title is shown.
     */
    private int getTabIndex(String id)
    {
        for (int i = 0; i < tabbedPane.getTabCount(); i++)
        {
            String title = tabbedPane.getTitleAt(i);
            if (title.equalsIgnoreCase(id))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Selects the tab with that title; a hidden or unknown title is ignored.
     */
    public void ChangeTab(String TabName)
    {
        int index = getTabIndex(TabName);
        if (index >= 0)
        {
            tabbedPane.setSelectedIndex(index);
        }
    }

    /**
     * Refreshes both alert ticks from the LogCommon flags before showing, so the menu reflects
     * flag changes made while it was closed; only the right button opens it.
     */
    private void showPopupMenu(MouseEvent e, JScrollPane sp)
    {
        if (SwingUtilities.isRightMouseButton(e))
        {
            checkBoxMenuShowCapAlert.setSelected(LogCommon.isShowCapMessageAlert);
            checkBoxMenuShowSpotAlert.setSelected(LogCommon.isShowSpotMessageAlert);
            popupMenuActivty.show(sp, e.getX(), e.getY());
        }
    }

    /**
     * Same as the scroll-pane overload, but places the menu relative to a table.
     */
    private void showPopupMenu(MouseEvent e, JTable tb)
    {
        if (SwingUtilities.isRightMouseButton(e))
        {
            checkBoxMenuShowCapAlert.setSelected(LogCommon.isShowCapMessageAlert);
            checkBoxMenuShowSpotAlert.setSelected(LogCommon.isShowSpotMessageAlert);
            popupMenuActivty.show(tb, e.getX(), e.getY());
        }
    }

    /**
     * Entry point for any thread: AddNewMessage runs directly on the Swing event thread and is
     * otherwise queued there, so the table models change only on that thread. The parameters are
     * final so the queued Runnable can capture them.
     */
    public void AddNewMessageToMsgWindow(final String Message, final Color ForC, final Color BakC)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            AddNewMessage(Message, ForC, BakC);
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    AddNewMessage(Message, ForC, BakC);
                }
            });
        }
    }

    /**
     * Re-runs addNotify and then repaints the table, directly on the event thread or queued to it
     * from any other thread.
     */
    private void tableDataChange(final JTable table)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            table.addNotify();
            table.repaint();
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    table.addNotify();
                    table.repaint();
                }
            });
        }
    }

    /**
     * Repaints any component from any thread, queuing the call when not on the event thread;
     * Blink, paint and scrollTopOrBorttom use it.
     */
    private void PaintComponenet(final Component com)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            com.repaint();
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    com.repaint();
                }
            });
        }
    }

    // Message is "type<>text"; the text goes to the activity table, the type picks an extra table
    private synchronized void AddNewMessage(String Message, Color ForC, Color BakC)
    {
        // Every piece after the first "<>" is joined with no separator. "Order<>10:01 - Buy 100
        // filled" gives type Order and text "10:01 - Buy 100 filled", while "a<>b<>c" gives text
        // "bc". With no "<>", or nothing after it, the text is empty and the activity table is
        // skipped.
        String MsgType = "";
        String Msg = "";
        MsgType = Message.split("<>")[0];
        for (int i = 1; i < Message.split("<>").length; i++)
        {
            Msg = Msg + Message.split("<>")[i];
        }
        if (Msg.equals(""))
        {
        }
        else
        {
            // RemoveLastElement runs before the new rows, so the white blank row added at the end
            // of the previous append does not pile up behind each message.
            m_data.RemoveLastElement();
            m_data.addRow(Msg, ForC, BakC);
            m_data.addRow("", Color.white, Color.white);
            Util.ScrollToFirstOrLastRow(false, m_table, scrollPane);
            tableDataChange(m_table);
        }
        // The type check runs even when the text was empty, so a bare "Exc" still adds an empty
        // coloured row to Exc_table.
        if (MsgType.equalsIgnoreCase("Exc"))
        {
            Exc_data.RemoveLastElement();
            Exc_data.addRow(Msg, ForC, BakC);
            // The lead selection moves to the message row and then to the blank row after it. The
            // cast relies on the table keeping the DefaultListSelectionModel that JTable creates
            // by default.
            DefaultListSelectionModel lsm = (DefaultListSelectionModel) Exc_table.getSelectionModel();
            lsm.setLeadSelectionIndex(Exc_data.getRowCount() - 1);
            Exc_data.addRow("", Color.white, Color.white);
            lsm = (DefaultListSelectionModel) Exc_table.getSelectionModel();
            lsm.setLeadSelectionIndex(Exc_data.getRowCount() - 1);
        }
        else if (MsgType.equalsIgnoreCase("Order"))
        {
            Ord_data.RemoveLastElement();
            Ord_data.addRow(Msg, ForC, BakC);
            Ord_data.addRow("", Color.white, Color.white);
            tableDataChange(m_table);
            Util.ScrollToFirstOrLastRow(false, Ord_table, OrdscrollPane);
            tableDataChange(m_table);
            // Only Order messages are passed to Mediator.WriteMessageInFile, and it receives the
            // whole original string, including the "Order<>" prefix.
            Mediator.getInstance().WriteMessageInFile(Message);
        }
    }

    /**
     * Incremented each time a News or Commodity News ack starts a blink.
     */
    int count = 0;

    /**
     * Handles an ack by type: it refreshes the matching panel, then blinks that tab unless it is
     * the selected one. A running timer under the same key is stopped first, which restores the
     * colour, so repeated acks restart the blink instead of stacking timers. Margin call acks only
     * pass acc to the margin call panel.
     */
    public void messageAckReceived(String msgID, String msgType, String acc)
    {
        // Read once up front, so every branch compares against the selection as it stood when the
        // ack arrived.
        int selectedIndex = tabbedPane.getSelectedIndex();
        if (msgType.equalsIgnoreCase(LanguageConstant.News))
        {
            if (newsTab != null)
            {
                newsTab.getAllMessages(msgType, msgID, -1);
            }
            int index = getTabIndex(languageCentre.getValue(LanguageConstant.News));
            // An ack for the tab the user is viewing refreshes its content without blinking; a
            // hidden News tab (index -1) is also skipped.
            if (index != selectedIndex)
            {
                if (index >= 0)
                {

                    count++;
                    if (timmerMap.containsKey(LanguageConstant.News))
                    {
                        timmerMap.get(LanguageConstant.News).stop();
                    }
                    timmerMap.put(LanguageConstant.News, Blink(index, true));
                }
            }
        }
        else if (msgType.equalsIgnoreCase("Commodity News"))
        {
            if (newsTabPMEX != null)
            {
                newsTabPMEX.getAllMessages(msgType, msgID, -1);
            }
            int index = getTabIndex("Commodity News");
            if (index != selectedIndex)
            {
                if (index >= 0)
                {

                    count++;
                    if (timmerMap.containsKey("Commodity News"))
                    {
                        timmerMap.get("Commodity News").stop();
                    }
                    timmerMap.put("Commodity News", Blink(index, true));
                }
            }
        }
        else if (msgType.equalsIgnoreCase("HOUSE_MESSAGE"))
        {
            if (houseTab != null)
            {
                houseTab.getAllMessages(msgType, msgID, -1);
            }
            // There is no index check here: if the house tab is hidden, index is -1 and the timer
            // from Blink skips every colour change.
            int index = getTabIndex(AppConfig.houseName);
            if (index != selectedIndex)
            {
                if (timmerMap.containsKey("HOUSE_MESSAGE"))
                {
                    timmerMap.get("HOUSE_MESSAGE").stop();
                }
                timmerMap.put("HOUSE_MESSAGE", Blink(index, true));

            }
        }
        else if (msgType.equalsIgnoreCase(BoardMeetingTag))
        {
            // Board meeting rows are fetched for a single id only and never in PMEX mode; an "ALL"
            // ack or a PMEX login still blinks the tab.
            if (boardMeetingTab != null && !msgID.equalsIgnoreCase("ALL") && AppConfig.loginMode != LoginMode.PMEX)
            {
                boardMeetingTab.getAllMessages(msgType, msgID, -1);
            }
            int index = getTabIndex(languageCentre.getValue(LanguageConstant.BoardMeeting));
            if (index != selectedIndex)
            {
                if (timmerMap.containsKey(BoardMeetingTag))
                {
                    timmerMap.get(BoardMeetingTag).stop();
                }
                timmerMap.put(BoardMeetingTag, Blink(index, true));

            }
        }
        else if (msgType.equalsIgnoreCase("ANNOUNCEMENT"))
        {
            if (announcementTab != null)
            {
                // "ALL" reloads the whole announcement list; any other id is handed over as a
                // single announcement.
                if (msgID.equalsIgnoreCase("ALL"))
                {
                    announcementTab.getAllMessages();
                }
                else
                {
                    announcementTab.setSingleAnnouncement(msgID);
                }

            }
            int index = getTabIndex(languageCentre.getValue(LanguageConstant.Announcement));
            if (index != selectedIndex)
            {
                if (timmerMap.containsKey(LanguageConstant.Announcement))
                {
                    timmerMap.get(LanguageConstant.Announcement).stop();
                }
                timmerMap.put(LanguageConstant.Announcement, Blink(index, true));

            }
        }
        else if (msgType.equalsIgnoreCase("PUCARS_ANNOUNCEMENT"))
        {
            if (announcementLiveTab != null)
            {
                if (msgID.equalsIgnoreCase("ALL"))
                {
                    announcementLiveTab.getAllMessages();
                }
                else
                {
                    announcementLiveTab.setSingleAnnouncement(msgID);
                }

            }
            int index = getTabIndex(languageCentre.getValue(LanguageConstant.AnnouncementLive));
            if (index != selectedIndex)
            {
                if (timmerMap.containsKey(LanguageConstant.AnnouncementLive))
                {
                    timmerMap.get(LanguageConstant.AnnouncementLive).stop();
                }
                timmerMap.put(LanguageConstant.AnnouncementLive, Blink(index, true));

            }
        }
        else if (msgType.equalsIgnoreCase(LanguageConstant.MarginCall))
        {
            // No blink here; the margin call tab blinks only through blinkMarginCallTab.
            if (marginCallTab != null)
            {
                marginCallTab.messageAckReceived(acc);
            }
        }
    }

    /**
     * Blinks the margin call tab on request unless it is selected, replacing any running margin
     * call timer.
     */
    public void blinkMarginCallTab()
    {
        int selectedIndex = tabbedPane.getSelectedIndex();
        int index = getTabIndex(languageCentre.getValue(LanguageConstant.MarginCall));
        if (index != selectedIndex)
        {
            if (timmerMap.containsKey(LanguageConstant.MarginCall))
            {
                timmerMap.get(LanguageConstant.MarginCall).stop();
            }
            timmerMap.put(LanguageConstant.MarginCall, Blink(index, true));

        }
    }

    /**
     * After the normal paint, it revalidates the activity scroll pane and requests a repaint of
     * it, so each paint of this panel also refreshes the activity view.
     */
    @Override
    public void paint(Graphics g)
    {
        super.paint(g);
        scrollPane.revalidate();
        PaintComponenet(scrollPane);
    }

    /**
     * Routes update straight to the paint override above.
     */
    @Override
    public void update(Graphics g)
    {
        paint(g);
    }

    /**
     * Returns the activity table's font, which init sets from LogCommon.MessageWindowFont.
     */
    public Font GetMsgWindowFont()
    {
        return m_table.getFont();
    }

    /**
     * Recomputes the row height for all three tables from LogCommon.MessageWindowFont's current
     * metrics; the tables' fonts themselves are not reset here.
     */
    public void Refresh()
    {
        FontMetrics metrics = this.getFontMetrics(LogCommon.MessageWindowFont);
        int fontHeight = metrics.getHeight();
        m_table.setRowHeight(fontHeight);
        Ord_table.setRowHeight(fontHeight);
        Exc_table.setRowHeight(fontHeight);
    }

    /**
     * Returns a Swing timer that flashes the tab at index by switching its foreground between the
     * selected colour and black. The index is fixed when the timer is made, so later tab moves are
     * not followed, and -1 makes every tick do nothing. With isStart false, the timer is returned
     * unstarted.
     */
    public Timer Blink(final int index, boolean isStart)
    {
        ActionListener ac = new ActionListener()
        {
            int i = 0;

            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (index != -1)
                {
                    // Once i reaches AppConfig.BlinkInterval, the tab is held at the selected
                    // colour, though the timer keeps firing until stopped. If BlinkInterval were
                    // 6, ticks 0, 2 and 4 would show the selected colour and 1, 3 and 5 black:
                    // about three seconds of flashing.
                    if (i >= AppConfig.BlinkInterval)
                    {
                        tabbedPane.setForegroundAt(index, MyColors.tabPaneselectedForeground);
                        PaintComponenet(tabbedPane);
                    }
                    else
                    {
                        if (i % 2 == 0)
                        {
                            tabbedPane.setForegroundAt(index, MyColors.tabPaneselectedForeground);
                        }
                        else
                        {
                            tabbedPane.setForegroundAt(index, Color.BLACK);
                        }
                        PaintComponenet(tabbedPane);
                        i++;
                    }
                }
            }
        };
        // The constructor's 0 becomes both the delay and the initial delay, so the first tick
        // comes at once; setDelay below changes only the gap between later ticks.
        Timer BlinkTimmer = new Timer(0, ac)
        {
            // stop is overridden to restore the selected colour first, so every caller that stops
            // a blink, tab selection included, leaves the tab in its selected colour.
            @Override
            public void stop()
            {
                if (index != -1)
                {
                    tabbedPane.setForegroundAt(index, MyColors.tabPaneselectedForeground);
                    PaintComponenet(tabbedPane);
                    super.stop();

                }
                super.stop();
            }
        };

        // Ticks come every 500 ms, so one dark-then-light cycle takes one second.
        BlinkTimmer.setDelay(500);
        BlinkTimmer.setRepeats(true);
        if (isStart)
        {
            BlinkTimmer.start();
        }
        return BlinkTimmer;
    }

    /**
     * Deletes the row with this id from the panels held by msgCenter. "Message" covers the news,
     * board meeting and house panels, and "Announcement" covers both announcement panels. Other
     * types are ignored, and no tab blinks.
     */
    public void messageDeleteAckReceived(String id, String type, String other)
    {

        if (type.equalsIgnoreCase("Message"))
        {
            if (msgCenter.newsTab != null)
            {
                msgCenter.newsTab.deleteRow(id);
            }
            if (msgCenter.boardMeetingTab != null)
            {
                msgCenter.boardMeetingTab.deleteRow(id);
            }
            if (msgCenter.houseTab != null)
            {
                msgCenter.houseTab.deleteRow(id);
            }
        }
        else if (type.equalsIgnoreCase("Announcement"))
        {
            if (msgCenter.announcementTab != null)
            {
                msgCenter.announcementTab.deleteRow(id);
            }
            if (msgCenter.announcementLiveTab != null)
            {
                msgCenter.announcementLiveTab.deleteRow(id);
            }
        }
    }

    /**
     * Brings the Alerts tab to the front, appending it and ticking its menu item if it was hidden,
     * then passes scrip and market to the alert panel.
     */
    public void initForPriceAlert(String scrip, String market)
    {
        int index = getTabIndex(languageCentre.getValue("Alerts"));

        if (index >= 0)
        {
            tabbedPane.setSelectedIndex(index);
        }
        else
        {
            tabbedPane.addTab(languageCentre.getValue("Alerts"), PriceAlertIcon, priceAlertTab, "");
            index = getTabIndex(languageCentre.getValue("Alerts"));
            tabbedPane.setSelectedIndex(index);
            AlertsMenu.setSelected(true);
        }
        priceAlertTab.initForPriceAlert(scrip, market);
    }

    /**
     * Runs later on the event thread: it selects the Activity tab if shown, then scrolls the
     * activity table to its last row, both by asking the viewport to show that cell and by setting
     * the scroll bar to its maximum.
     */
    public void scrollTopOrBorttom(boolean b)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                int index = getTabIndex(languageCentre.getValue(LanguageConstant.Activity));
                if (index >= 0)
                {
                    tabbedPane.setSelectedIndex(index);
                }
                JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
                scrollPane.getViewport().scrollRectToVisible(m_table.getCellRect(m_data.getRowCount() - 1, 0, true));
                verticalScrollBar.setValue(verticalScrollBar.getMaximum());
                scrollPane.revalidate();
                PaintComponenet(scrollPane);
            }
        });
    }

    /**
     * Creates the content panels that init arranges into tabs. The house panel is built with
     * "HOUSE_MESSAGE" and the news panel with LanguageConstant.News, the same strings
     * messageAckReceived tests msgType against.
     */
    private void setObject()
    {
        announcementTab = new AnnouncementTab();
        announcementLiveTab = new AnnouncementLiveTab();
        rssTab = new RSSTab();
        marginCallTab = new MarginCallTab("Margin Call", mediator);
        priceAlertTab = new PriceAlertTab("Price Alerts");
        houseTab = new MyTab("HOUSE_MESSAGE", new String[]{""});
        boardMeetingTab = new BoardMeetingTab("Board_Meetings");
        newsTab = new MyTab(LanguageConstant.News, new String[]{""});
        newsTabPMEX = new PMEX_MyTab("Commodity News", new String[]{""});

    }
}
