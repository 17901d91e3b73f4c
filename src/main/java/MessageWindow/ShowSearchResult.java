/*
 * Shows search results in a dialog as a one-column table of rich message cells, with a toolbar
 * that opens a collapsible search panel and sorts the results. Each of the three constructors
 * binds the dialog to one owner: a MyTab, a PMEX_MyTab or a BoardMeetingTab. That owner parses
 * each raw record into a Message and also performs sorting. Result strings are pipe-separated
 * records of semicolon-separated fields. The add methods clear the owner's row vector, parse each
 * record through the owner, wrap it in a display object, insert it at the top or bottom as
 * LogCommon.isTop says, and refresh the table on the event dispatch thread. Sorting picks a key
 * from the popup check items and a direction from the last arrow or button pressed.
 */
package MessageWindow;

import TallaTro.Mediator;

import common.gui.util.LogCommon;
import common.gui.util.Util;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.TableColumn;

public class ShowSearchResult extends javax.swing.JDialog {
    /**
     * A single empty column name gives the table exactly one column; the header is later removed,
     * so the name is never shown.
     */
    String[] columnNames = {""};
    /**
     * Row vector for the MyTab and BoardMeetingTab owners; the table model is bound to this same
     * vector in initTable.
     */
    Vector<MessageDisplay> rows = new Vector<MessageDisplay>();
    /**
     * Row vector used only when the dialog was built with a PMEX_MyTab, bound to the model in
     * initTablePMEX.
     */
    Vector<PMEX_MessageDisplay> rowsPMEX = new Vector<PMEX_MessageDisplay>();
    /**
     * Raw column-name vector filled from columnNames once, by whichever table-init method the
     * constructor calls.
     */
    Vector columns = new Vector();
    /**
     * Stays null until initTable or initTablePMEX runs, so tableDataChange and callSort must not
     * run before construction finishes.
     */
    DisplayModel model = null;
    /**
     * Normalized so that any casing of "BOARD_MEETING" is stored as "Board_Meeting"; this value is
     * what each display object receives.
     */
    String type = "";
    Mediator mediator = Mediator.getInstance();
    MessageRender messageRender = new MessageRender();
    public MyTab myTab = null;
    public PMEX_MyTab myTabPMEX = null;
    /**
     * Sort direction for the popup menu items: the arrow buttons set it just before the menu
     * opens, and it starts as ascending.
     */
    private boolean isAsec = true;
    private JButton dropDownDec, dropDownAsc;
    /**
     * Set only by the BoardMeetingTab constructor; it is null otherwise, which is what lets
     * callSort skip that branch.
     */
    private BoardMeetingTab boardMeetingTab;

    /**
     * Builds the dialog for a MyTab owner. The steps run in order because init2 and initTable use
     * components that initComponents creates, and centering needs the size that pack computes. The
     * SearchPanel is given the type parameter as passed in, not the normalized field.
     */
    public ShowSearchResult(MyTab myTab, JFrame parent, boolean modal, String type) {
        super(parent, modal);
        this.type = type;
        this.myTab = myTab;
        if (type.equalsIgnoreCase("BOARD_MEETING")) {
            this.type = "Board_Meeting";
        }

        // All Swing widgets are created and packed here; every later step depends on them
        // existing.
        initComponents();
        init2();
        initTable();
        // The search panel is added and then collapsed, so it stays hidden until the Search button
        // toggles it.
        collapsiblePane.add(new SearchPanel(this, myTab, type));
        collapsiblePane.setCollapsed(true);
        // parent must be non-null, since setDialogLocation reads its bounds.
        this.setDialogLocation(parent);

    }

    /**
     * Same sequence as the MyTab constructor, but initTablePMEX binds the model to rowsPMEX, so
     * only the PMEX add method fills this table.
     */
    public ShowSearchResult(PMEX_MyTab myTab, JFrame parent, boolean modal, String type) {
        super(parent, modal);
        this.type = type;
        this.myTabPMEX = myTab;
        if (type.equalsIgnoreCase("BOARD_MEETING")) {
            this.type = "Board_Meeting";
        }

        initComponents();
        init2();
        initTablePMEX();
        collapsiblePane.add(new SearchPanel(this, myTab, type));
        collapsiblePane.setCollapsed(true);
        this.setDialogLocation(parent);

    }
    
    /**
     * Builds the dialog for a BoardMeetingTab owner, leaving myTab and myTabPMEX null so that
     * callSort uses the board-meeting branch. Unlike the other constructors, it sets up its search
     * panel with setScrip before adding it. The type is normalized after initComponents, which is
     * harmless because initComponents does not read it.
     */
    public ShowSearchResult(BoardMeetingTab boardMeetingTab, JFrame parent, boolean modal, String type) {
        super(parent, modal);
        this.boardMeetingTab = boardMeetingTab;
        initComponents();
        this.type = type;
        if (type.equalsIgnoreCase("BOARD_MEETING")) {
            this.type = "Board_Meeting";
        }
        init2();
        initTable();
        
        SearchPanelScrip searchPanel = new SearchPanelScrip(this, boardMeetingTab, type);
        searchPanel.setScrip();
        collapsiblePane.add(searchPanel);
        collapsiblePane.setCollapsed(true);
        this.setDialogLocation(parent);
    }

    /**
     * Binds the table to rows through a DisplayModel. Column 0 uses messageRender as both renderer
     * and editor, so a row becomes an interactive component while it is being edited. The
     * 100-pixel row height fits the multi-line message cell, and single selection allows one row
     * at a time. Each constructor calls exactly one table-init method, once, so columns never
     * holds duplicate names.
     */
    private void initTable() {
        for (int i = 0; i < columnNames.length; i++) {
            columns.addElement(columnNames[i]);
        }
        // setDataVector runs right after construction so the model and this class share the same
        // rows vector; adding to rows is what puts rows into the table.
        model = new DisplayModel(rows,true);

        model.setDataVector(rows, columns);
        table.setModel(model);
        table.setDefaultRenderer(Object.class, messageRender);
        TableColumn com = table.getColumnModel().getColumn(0);
        com.setCellEditor(messageRender);
        // Removing the header hides the single blank column title.
        table.setTableHeader(null);
        table.setRowHeight(100);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Same as initTable except that the model wraps rowsPMEX and uses the one-argument
     * DisplayModel constructor.
     */
    private void initTablePMEX() {
        for (int i = 0; i < columnNames.length; i++) {
            columns.addElement(columnNames[i]);
        }
        model = new DisplayModel(rowsPMEX);

        model.setDataVector(rowsPMEX, columns);
        table.setModel(model);
        table.setDefaultRenderer(Object.class, messageRender);
        TableColumn com = table.getColumnModel().getColumn(0);
        com.setCellEditor(messageRender);
        table.setTableHeader(null);
        table.setRowHeight(100);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Completes setup after initComponents: title and window icon, the sort drop-down arrows, and
     * the Escape binding. When Util.isWindow7 reports true, the popup menu items lose their icons.
     */
    private void init2() {
        setTitle("Search results");
        setIconImage(new ImageIcon(getClass().getResource("/Images/search12.png")).getImage());
        if (Util.isWindow7()) {
            menuDescription.setIcon(null);
            menuSubject.setIcon(null);
            menuDate.setIcon(null);
            menuDetails.setIcon(null);
        }


        // The arrow is placed at the east edge of the 38x18 sort button, and negative margins
        // leave room for it beside the button's own icon.
        btnDecn.setLayout(new BorderLayout());
        btnDecn.setMargin(new Insets(-5, -5, -5, -5));
        dropDownDec = new BasicArrowButton(BasicArrowButton.SOUTH);
        dropDownDec.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
        // Pressing the arrow, rather than the button body, records a descending direction first,
        // so whichever sort item is then picked from the popup sorts descending.
        dropDownDec.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent evt) {
                isAsec = false;
                // The event point is relative to the arrow, but the menu is placed relative to
                // btnDecn, shifted 2 pixels right and 7 down.
                sortMenu.show(btnDecn, evt.getX() + 2, evt.getY() + 7);
            }
        });
        btnDecn.add(dropDownDec, BorderLayout.EAST);


        btnAsen.setLayout(new BorderLayout());
        btnAsen.setMargin(new Insets(-5, -5, -5, -5));
        dropDownAsc = new BasicArrowButton(BasicArrowButton.SOUTH);
        dropDownAsc.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
        // Mirror of the descending arrow: it sets isAsec to true before opening the same popup
        // beside btnAsen.
        dropDownAsc.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent evt) {
                isAsec = true;
                sortMenu.show(btnAsen, evt.getX() + 2, evt.getY() + 7);
            }
        });
        btnAsen.add(dropDownAsc, BorderLayout.EAST);


        // Binding Escape in the root pane with WHEN_IN_FOCUSED_WINDOW closes the dialog from any
        // focused child, including an editing table cell.
        final KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        final InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        final ActionMap actionMap = getRootPane().getActionMap();
        actionMap.put("ESCAPE", new AbstractAction() {

            public void actionPerformed(ActionEvent actionEvent) {
                dispose();
            }
        });
    }

    /**
     * Centers the dialog over the frame f. For example, with a frame at x=100 that is 1200 wide
     * and a dialog 825 wide, x = 100 + (1200 - 825) / 2 = 287. A dialog larger than the frame gets
     * a position left of or above the frame's origin. getSize depends on the pack call in
     * initComponents.
     */
    private void setDialogLocation(Frame f) {
        Rectangle r = f.getBounds();
        int x,  y;
        x = r.x + (r.width - getSize().width) / 2;
        y = r.y + (r.height - getSize().height) / 2;
        this.setLocation(x, y);
    }

    /**
     * Replaces the table contents with the records in result, through myTab, so it needs the MyTab
     * constructor. A null result changes nothing, not even the record label. The rows are cleared
     * and refreshed first, so a result without any '|' still shows an empty table and "0
     * Record(s)". find is passed through to each display object.
     */
    public void addAllDataWithoutBlink(String result, String find) {
        if (result != null) {
            rows.clear();
            tableDataChange();

            if (result.indexOf("|") >= 0) {
                // The limit -1 keeps trailing empty entries. For "a;b|c;d|" the split gives three
                // entries: two are parsed, the empty one is skipped by the ';' test, and
                // rowsVal.length - 1 = 2 is passed as the total.
                String[] rowsVal = result.split("\\|", -1) ;
                for (int i = 0; i < rowsVal.length; i++) {
                    if (rowsVal[i].indexOf(";") >= 0) {
                        String[] columnVal =  rowsVal[i].split("\\;", -1) ;
                        Message m = myTab.parse(columnVal);
                        // Search-result messages from this path are marked to blink, unlike the
                        // board-meeting path, which clears the flag.
                        m.isBlink = true;
                        MessageDisplay display = new MessageDisplay(this, m, table, this.type, rowsVal.length - 1, rows, find);
                        // LogCommon.isTop chooses the order: when true, each record goes in front,
                        // so the last record parsed ends up at row 0.
                        if (LogCommon.isTop) {
                            rows.add(0, display);
                        } else {
                            rows.add(rows.size(), display);
                        }
                        // The table is refreshed and scrolled after every inserted record, not
                        // once at the end, so rows appear one by one.
                        tableDataChange();
                        Util.ScrollToFirstOrLastRow(LogCommon.isTop, table, jScrollPane1);
                    }
                }
            }
            // The count comes from the vector size after insertion, so skipped entries are not
            // counted.
            lblMessage.setText(Util.format0digit(rows.size() + "") + " Record(s)  ");
        }
    }

    /**
     * Refreshes the whole table: the model reports that all data changed, and addNotify and
     * repaint redraw it. On the event dispatch thread this runs at once; from any other thread it
     * is posted with invokeLater and runs later, in posting order.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            model.fireTableDataChanged();
            table.addNotify();
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    model.fireTableDataChanged();
                    table.addNotify();
                    table.repaint();
                }
            });
        }
    }

    /**
     * PMEX counterpart of addAllDataWithoutBlink. It parses through myTabPMEX into rowsPMEX using
     * PMEX_MessageDisplay, so it needs the PMEX_MyTab constructor. It follows the same null,
     * split, ordering and counting rules.
     */
    public void addAllDataWithoutBlinkPMEX(String result, String find) {
        if (result != null) {
            rowsPMEX.clear();
            tableDataChange();

            if (result.indexOf("|") >= 0) {
                String[] rowsVal = result.split("\\|", -1) ;
                for (int i = 0; i < rowsVal.length; i++) {
                    if (rowsVal[i].indexOf(";") >= 0) {
                        String[] columnVal =  rowsVal[i].split("\\;", -1) ;
                        Message m = myTabPMEX.parse(columnVal);
                        m.isBlink = true;
                        PMEX_MessageDisplay display = new PMEX_MessageDisplay(this, m, table, this.type, rowsVal.length - 1, rowsPMEX, find);
                        if (LogCommon.isTop) {
                            rowsPMEX.add(0, display);
                        } else {
                            rowsPMEX.add(rowsPMEX.size(), display);
                        }
                        tableDataChange();
                        Util.ScrollToFirstOrLastRow(LogCommon.isTop, table, jScrollPane1);
                    }
                }
            }
            lblMessage.setText(Util.format0digit(rowsPMEX.size() + "") + " Record(s)  ");
        }
    }

    /**
     * Wraps one board-meeting message and inserts it at the top or bottom of rows, following
     * LogCommon.isTop. Off the event dispatch thread, the insertion itself is deferred through
     * invokeLater. Because queued runnables run in posting order, a refresh queued after these
     * calls still sees every inserted row. The parameters are final so the deferred runnable can
     * capture them.
     */
    private void addMessageDisplay(final Message message, final String find) {
        if (SwingUtilities.isEventDispatchThread()) {
            // This MessageDisplay constructor takes the board-meeting owner and no total count,
            // unlike the one used in addAllDataWithoutBlink.
            MessageDisplay display = new MessageDisplay(boardMeetingTab, message, table, this.type, rows, find);
            if (LogCommon.isTop) {
                rows.add(0, display);
            } else {
                rows.add(rows.size(), display);
            }
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    MessageDisplay display = new MessageDisplay(boardMeetingTab, message, table, type, rows, find);
                    if (LogCommon.isTop) {
                        rows.add(0, display);
                    } else {
                        rows.add(rows.size(), display);
                    }
                }
            });
        }
    }
    
    /**
     * Replaces the rows with the board-meeting records in msg. msg must be non-null, since indexOf
     * is called on it directly. Unlike the other add methods, it refreshes only after clearing and
     * once at the end, and it does not update the record label.
     */
    public void addBoardMeetingData(String msg, String find) {
        rows.clear();
        tableDataChange();
        // Any open cell editor is cancelled so the hover editor is not left attached to a row that
        // was just cleared.
        if (table.getCellEditor() != null) {
            table.getCellEditor().cancelCellEditing();
        }
        if (msg.indexOf("|") >= 0) {
            String[] rowsVal =msg.split ("\\|",-1);
            // Publishes the record count to the shared static BoardMeetingTab.totalMessage: one
            // less than the number of pipe-separated entries, which equals the record count when
            // msg ends with '|'.
            BoardMeetingTab.totalMessage = rowsVal.length - 1;
            Message message = null;
            for (int i = 0; i < rowsVal.length; i++) {
                if (rowsVal[i].indexOf(";") >= 0) {
                   String[] columnVal =  rowsVal[i].split("\\;", -1) ;
                    message = null;
                    // A record with too few fields makes parse throw
                    // ArrayIndexOutOfBoundsException; that record is logged and skipped while the
                    // rest still load, but other exceptions propagate.
                    try {
                        message = boardMeetingTab.parse(columnVal);
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                    if (message != null) {
                        message.isBlink = false;                        
                        addMessageDisplay(message, find);
                    }
                }
            }
        }
        // Queued after every deferred insertion from addMessageDisplay, so the final refresh
        // includes all rows.
        tableDataChange();       
    }

    /**
     * Sorts the current rows through the owner, using a field index and direction, then tells the
     * table that everything changed. Editing is cancelled first so the live editor is not left on
     * a row that moves. With owners as the constructors set them, only one owner is non-null, so
     * exactly one sort branch runs.
     */
    public void callSort(int index, boolean ascSec) {
        if (table.getCellEditor() != null) {
            table.getCellEditor().cancelCellEditing();
        }
        if (myTab != null) {
            myTab.callSort(rows, index, ascSec);
            // A TableModelEvent built from only the model marks every row changed, so the table
            // redraws in the new order.
            table.tableChanged(new TableModelEvent(model));
            table.repaint();
        }
        if (myTabPMEX != null) {
            myTabPMEX.callSort(rowsPMEX, index, ascSec);
            table.tableChanged(new TableModelEvent(model));
            table.repaint();
        } else if (boardMeetingTab != null) {
            boardMeetingTab.callSort(rows, index, ascSec);
            table.tableChanged(new TableModelEvent(model));
            table.repaint();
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

        // The sort popup holds four check items that pick the sort key; the toolbar buttons sort
        // by whichever one is checked.
        sortMenu = new javax.swing.JPopupMenu();
        menuDate = new javax.swing.JCheckBoxMenuItem();
        menuSubject = new javax.swing.JCheckBoxMenuItem();
        menuDescription = new javax.swing.JCheckBoxMenuItem();
        menuDetails = new javax.swing.JCheckBoxMenuItem();
        // The button group makes the four sort items mutually exclusive.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        jSeparator1 = new javax.swing.JSeparator();
        lblMessage = new javax.swing.JLabel();
        toolBar = new javax.swing.JToolBar();
        btnSearch = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        btnAsen = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        btnDecn = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        jPanel1 = new javax.swing.JPanel();
        collapsiblePane = new org.jdesktop.swingx.JXCollapsiblePane();
        btnClose = new javax.swing.JButton();

        sortMenu.setName("sortMenu"); // NOI18N

        buttonGroup1.add(menuDate);
        // Date is checked from the start, so the sort buttons always have a key to use.
        menuDate.setSelected(true);
        menuDate.setText("Date");
        menuDate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/date16.png"))); // NOI18N
        menuDate.setName("menuDate"); // NOI18N
        menuDate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuDateActionPerformed(evt);
            }
        });
        sortMenu.add(menuDate);

        buttonGroup1.add(menuSubject);
        menuSubject.setText("Subject");
        menuSubject.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/subject16.png"))); // NOI18N
        menuSubject.setName("menuSubject"); // NOI18N
        menuSubject.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuSubjectActionPerformed(evt);
            }
        });
        sortMenu.add(menuSubject);

        buttonGroup1.add(menuDescription);
        menuDescription.setText("Description");
        menuDescription.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/description16.png"))); // NOI18N
        menuDescription.setName("menuDescription"); // NOI18N
        menuDescription.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuDescriptionActionPerformed(evt);
            }
        });
        sortMenu.add(menuDescription);

        buttonGroup1.add(menuDetails);
        menuDetails.setText("Details");
        menuDetails.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/detail16.png"))); // NOI18N
        menuDetails.setName("menuDetails"); // NOI18N
        menuDetails.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuDetailsActionPerformed(evt);
            }
        });
        sortMenu.add(menuDetails);

        // Closing the window disposes the dialog, the same as the Close button and Escape.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(825, 446));

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Placeholder model that initTable or initTablePMEX replaces during construction.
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
        table.setName("table"); // NOI18N
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                tableMouseEntered(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                tableMousePressed(evt);
            }
        });
        // Mouse motion over the table drives hover editing in tableMouseMoved.
        table.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tableMouseMoved(evt);
            }
        });
        jScrollPane1.setViewportView(table);

        jSeparator1.setName("jSeparator1"); // NOI18N

        lblMessage.setText(" "); // NOI18N
        lblMessage.setName("lblMessage"); // NOI18N

        // The toolbar cannot float and keeps a fixed 21-pixel height, matching its vertical slot
        // in the layout below.
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setMaximumSize(new java.awt.Dimension(116, 21));
        toolBar.setMinimumSize(new java.awt.Dimension(116, 21));
        toolBar.setName("toolBar"); // NOI18N
        toolBar.setPreferredSize(new java.awt.Dimension(100, 18));

        btnSearch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/search12.png"))); // NOI18N
        btnSearch.setText("Search");
        btnSearch.setFocusable(false);
        btnSearch.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnSearch.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSearch.setMaximumSize(new java.awt.Dimension(61, 18));
        btnSearch.setMinimumSize(new java.awt.Dimension(61, 18));
        btnSearch.setName("btnSearch"); // NOI18N
        btnSearch.setPreferredSize(new java.awt.Dimension(61, 18));
        btnSearch.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSearchActionPerformed(evt);
            }
        });
        toolBar.add(btnSearch);

        jSeparator2.setName("jSeparator2"); // NOI18N
        toolBar.add(jSeparator2);

        btnAsen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/ascending12.png"))); // NOI18N
        btnAsen.setToolTipText("Sort Ascending");
        btnAsen.setFocusable(false);
        btnAsen.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnAsen.setMaximumSize(new java.awt.Dimension(38, 18));
        btnAsen.setMinimumSize(new java.awt.Dimension(38, 18));
        btnAsen.setName("btnAsen"); // NOI18N
        btnAsen.setPreferredSize(new java.awt.Dimension(38, 18));
        btnAsen.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAsen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAsenActionPerformed(evt);
            }
        });
        toolBar.add(btnAsen);

        jSeparator3.setName("jSeparator3"); // NOI18N
        toolBar.add(jSeparator3);

        btnDecn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/descending12.png"))); // NOI18N
        btnDecn.setToolTipText("Sort Descending");
        btnDecn.setFocusable(false);
        btnDecn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnDecn.setMaximumSize(new java.awt.Dimension(38, 18));
        btnDecn.setMinimumSize(new java.awt.Dimension(38, 18));
        btnDecn.setName("btnDecn"); // NOI18N
        btnDecn.setPreferredSize(new java.awt.Dimension(38, 18));
        btnDecn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnDecn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDecnActionPerformed(evt);
            }
        });
        toolBar.add(btnDecn);

        jSeparator4.setName("jSeparator4"); // NOI18N
        toolBar.add(jSeparator4);

        jPanel1.setName("jPanel1"); // NOI18N

        // An empty panel that only fills the space after the sort buttons in the toolbar.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 652, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 19, Short.MAX_VALUE)
        );

        toolBar.add(jPanel1);

        collapsiblePane.setName("collapsiblePane"); // NOI18N

        btnClose.setText("Close");
        btnClose.setName("btnClose"); // NOI18N
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });

        // From top to bottom: the toolbar, the collapsible search pane at its preferred height,
        // the scrolling table (which takes any extra height), a separator, and a status row with
        // the record label on the left and Close on the right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolBar, javax.swing.GroupLayout.DEFAULT_SIZE, 815, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(collapsiblePane, javax.swing.GroupLayout.DEFAULT_SIZE, 825, Short.MAX_VALUE)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 825, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 675, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 63, Short.MAX_VALUE)
                .addComponent(btnClose, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5))
            .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 825, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(collapsiblePane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                .addGap(3, 3, 3)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnClose)
                        .addGap(3, 3, 3))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3, 3))))
        );

        // pack fixes the dialog size that setDialogLocation reads when centering.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSearchActionPerformed
        // Each click flips the pane between shown and hidden.
        boolean state = collapsiblePane.isCollapsed();
        collapsiblePane.setCollapsed(!state);
    }//GEN-LAST:event_btnSearchActionPerformed

    private void menuDateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuDateActionPerformed
        // The popup items sort in the direction set by the last arrow pressed, or ascending if
        // neither has been pressed. Each item passes its own field index: Date 1, Subject 3,
        // Details 4, Description 5.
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
     * Clicking the button body sorts ascending by the checked key, with the same index mapping as
     * the popup items.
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

    /**
     * Descending counterpart of btnAsenActionPerformed.
     */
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

    private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCloseActionPerformed
        this.dispose();
    }//GEN-LAST:event_btnCloseActionPerformed

    private void tableMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMousePressed
    }//GEN-LAST:event_tableMousePressed

    private void tableMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMouseEntered
    }//GEN-LAST:event_tableMouseEntered

    private void tableMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMouseMoved
        // Put the hovered row into edit mode so its message cell reacts to the mouse
        try {
            // Outside any row, rowAtPoint returns -1, and editCellAt then returns false without
            // editing; any exception from the editor is swallowed so that mouse movement never
            // fails.
            int rowindex = table.rowAtPoint(evt.getPoint());
            table.editCellAt(rowindex, 0);
            table.getCellEditor(rowindex, 0);
            
        } catch (Exception e) {
        }

    }//GEN-LAST:event_tableMouseMoved

    /**
     * Shows or hides the dialog from any thread. Off the event dispatch thread, the call is posted
     * and returns at once, even for a modal dialog whose setVisible(true) would otherwise block
     * until it closes.
     */
    public void setVisible2(final boolean b) {
        if (SwingUtilities.isEventDispatchThread()) {
            setVisible(b);
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    setVisible(b);
                }
            });
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAsen;
    private javax.swing.JButton btnClose;
    private javax.swing.JButton btnDecn;
    private javax.swing.JButton btnSearch;
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Holds the search panel that the constructor adds; the Search button shows or hides it.
     */
    private org.jdesktop.swingx.JXCollapsiblePane collapsiblePane;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JCheckBoxMenuItem menuDate;
    private javax.swing.JCheckBoxMenuItem menuDescription;
    private javax.swing.JCheckBoxMenuItem menuDetails;
    private javax.swing.JCheckBoxMenuItem menuSubject;
    private javax.swing.JPopupMenu sortMenu;
    /**
     * Its model is bound to rows or rowsPMEX in a table-init method.
     */
    private javax.swing.JTable table;
    private javax.swing.JToolBar toolBar;
    // End of variables declaration//GEN-END:variables
}
