/*
 * Shows message search results for a scrip in a dialog, one message per row of a single-column
 * table whose cells are both drawn and edited by a MessageRender. Callers push records separated
 * by '|', with fields separated by ';', through addAllDataWithoutBlink or addBoardMeetingData.
 * Each record is parsed into a Message, wrapped in a MessageDisplay, and placed at the top or
 * bottom of the shared rows vector depending on LogCommon.isTop. Sorting goes through callSort,
 * which hands the same vector to whichever parser object is attached and then tells the table its
 * data changed. A collapsible search panel above the table is toggled by the Search button, and a
 * popup of four sort fields drives the ascending and descending buttons.
 */
package MessageWindow;

import TallaTro.Mediator;

import common.gui.util.LogCommon;
import common.gui.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXCollapsiblePane;

public class ShowSearchResultScripDetail extends JDialog {

    /**
     * A single empty name, so the table has exactly one unlabelled column that holds a whole
     * MessageDisplay per row; initTable copies it into columns.
     */
    String[] columnNames = {""};
    /**
     * Backing data for the table: initTable hands this same vector to the model, so both add
     * methods and callSort change what is shown by mutating it in place and then notifying the
     * table.
     */
    Vector<MessageDisplay> rows = new Vector<MessageDisplay>();
    /**
     * Row store for the PMEX variant, used by initTablePMEX and by callSort when myTabPMEX is set.
     */
    Vector<PMEX_MessageDisplay> rowsPMEX = new Vector<PMEX_MessageDisplay>();

    Vector columns = new Vector();
    DisplayModel model = null;
    /**
     * Message type passed to each MessageDisplay; the constructor stores BOARD_MEETING, in any
     * letter case, as Board_Meeting.
     */
    String type = "";
    Mediator mediator = Mediator.getInstance();
    MessageRender messageRender = new MessageRender();
    /**
     * Not assigned in this class; addAllDataWithoutBlink uses it to parse each record, and
     * callSort uses it to sort rows when it is non-null.
     */
    public MyTab myTab = null;
    public PMEX_MyTab myTabPMEX = null;
    /**
     * Sort direction used by the popup menu items; the arrow on each sort button sets it before
     * opening the menu, false for the descending button and true for the ascending one.
     */
    private boolean isAsec = true;
    private JButton dropDownDec;
    private JButton dropDownAsc;

    /**
     * Parser and sorter for board meeting records; it is also handed to the search panel and to
     * each MessageDisplay that addBoardMeetingData builds.
     */
    private BoardMeetingScripDetail boardMeetingScripDetail;
 
    /**
     * initComponents runs first because init2 and initTable configure the components it creates.
     * type is normalized before init2 and initTable, but the search panel receives the argument
     * exactly as passed. The pane starts collapsed, and the dialog is centred using the size that
     * pack set in initComponents.
     */
    public ShowSearchResultScripDetail(BoardMeetingScripDetail boardMeetingScripDetail, JFrame parent, boolean modal, String type)
    {
        super(parent, modal);
        this.boardMeetingScripDetail = boardMeetingScripDetail;
        initComponents();
        this.type = type;
        if (type.equalsIgnoreCase("BOARD_MEETING")){
            this.type = "Board_Meeting";
        }
        init2();
        initTable();
        SearchPanelScripDetail searchPanel = new SearchPanelScripDetail(this, boardMeetingScripDetail, type);
        searchPanel.setScrip();
        collapsiblePane.add(searchPanel);
        collapsiblePane.setCollapsed(true);
        setDialogLocation(parent);
    }

    /**
     * Replaces the placeholder model from initComponents with a DisplayModel over rows and one
     * unlabelled column. MessageRender serves as both renderer and editor of column 0, so a row is
     * drawn and interacted with through the same component. The header is removed, each row gets a
     * fixed height of 100 pixels, and at most one row can be selected.
     */
    private void initTable()
    {
         for (int i = 0; i < columnNames.length; i++) {
            columns.addElement(columnNames[i]);
        }
            model = new DisplayModel(rows, true);
       
        model.setDataVector(rows, columns);
        table.setModel(model);
        table.setDefaultRenderer(Object.class, messageRender);
        TableColumn com = table.getColumnModel().getColumn(0);
        com.setCellEditor(messageRender);

        table.setTableHeader(null);
        table.setRowHeight(100);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    /**
     * Same setup as initTable, but over rowsPMEX, building the DisplayModel with the one-argument
     * constructor.
     */
    private void initTablePMEX()
    {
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
     * Sets the title and icon, then fits a small downward arrow into the east edge of each sort
     * button; BorderLayout plus negative margins let the arrow sit against the button edge.
     */
    private void init2()
    {
        setTitle("Search results");
        setIconImage(new ImageIcon(getClass().getResource("/Images/search12.png")).getImage());
        // On Windows 7 the sort menu items are shown without icons.
        if (Util.isWindow7())
        {
            menuDescription.setIcon(null);
            menuSubject.setIcon(null);
            menuDate.setIcon(null);
            menuDetails.setIcon(null);
        }
        btnDecn.setLayout(new BorderLayout());
        btnDecn.setMargin(new Insets(-5, -5, -5, -5));
        dropDownDec = new BasicArrowButton(SwingConstants.SOUTH);
        dropDownDec.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
        // Pressing the arrow fixes the direction the menu items will use, then opens the sort menu
        // over the descending button, offset 2 pixels right and 7 down from the press point.
        dropDownDec.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                isAsec = false;
                sortMenu.show(btnDecn, evt.getX() + 2, evt.getY() + 7);
            }
        });

        btnDecn.add(dropDownDec, BorderLayout.EAST);
        btnAsen.setLayout(new BorderLayout());
        btnAsen.setMargin(new Insets(-5, -5, -5, -5));
        dropDownAsc = new BasicArrowButton(SwingConstants.SOUTH);
        dropDownAsc.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
        // Same as the descending arrow, but selects ascending order and opens the menu over the
        // ascending button.
        dropDownAsc.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                isAsec = true;
                sortMenu.show(btnAsen, evt.getX() + 2, evt.getY() + 7);
            }
        });

        btnAsen.add(dropDownAsc, BorderLayout.EAST);
        // Bound in WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog whichever child has focus.
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");

        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed( ActionEvent ae ) {
                dispose();
            }
        });


    }

    /**
     * Centres the dialog over f using its current size. Example: a parent at x 100 with width 1000
     * and a dialog width of 825 gives x = 100 + 175 / 2 = 187, using integer division. A dialog
     * larger than the parent gets a negative offset and starts left of or above it.
     */
    private void setDialogLocation(Frame f)
    {
        Rectangle r = f.getBounds();
        int x = r.x + (r.width - this.getSize().width) / 2;
        int y = r.y + (r.height - this.getSize().height) / 2;
        this.setLocation(x, y);
    }

    /**
     * Rebuilds rows from result. A null result leaves the table and the count label untouched. A
     * non-null result without any '|' empties the table, and the label reports the empty count.
     * Each parsed Message is marked to blink, and the table is notified, repainted and scrolled
     * after each added row rather than once at the end.
     */
    public void addAllDataWithoutBlink(String result, String find)
    {
        if (result != null) {
            // The table is cleared and repainted before parsing begins, so old results vanish even
            // if no record parses.
            rows.clear();
            model.fireTableDataChanged();
            table.addNotify();
            table.repaint();
            if (result.indexOf("|") >= 0) {
                // The -1 limit keeps trailing empty pieces: 'a;b|c;d|' gives three pieces, of
                // which the last has no ';' and is skipped, so two rows are added.
                String[] rowsVal = result.split("\\|", -1);
                for (int i = 0; i < rowsVal.length ;i++) {
                    if (rowsVal[i].indexOf(";") >= 0) {
                        String[] columnVal = rowsVal[i].split("\\;", -1);
                        Message m = myTab.parse(columnVal);

                        m.isBlink = true;
                        // The count passed is the number of pieces minus one; for 'a;b|c;d|' that
                        // is 2, matching the record count when the string ends with a '|'.
                        MessageDisplay display = new MessageDisplay(this, m, table, type, rowsVal.length -1 , rows, find);
                        // With LogCommon.isTop each new row goes first, so the last record of
                        // result ends up at the top; otherwise rows keep input order.
                        if (LogCommon.isTop) {
                            rows.add(0, display);
                        } else {
                            rows.add(rows.size(), display);
                        }
                        table.addNotify();
                        model.fireTableDataChanged();
                        table.repaint();
                        table.updateUI();

                        // Scrolls to the end that new rows are added to, driven by the same flag.
                        Util.ScrollToFirstOrLastRow(LogCommon.isTop, table, jScrollPane1);
                        

                    }

                }

            }

            // Counts rows after the loop, so pieces without ';' are not counted.
            lblMessage.setText(  Util.format0digit(rows.size() + "") + " Record(s)  ");

        }
    }


       /**
        * Rebuilds rows from board meeting records in the same '|' and ';' format, parsing through
        * boardMeetingScripDetail and marking messages not to blink. It is synchronized on the
        * dialog, so two concurrent calls of this method cannot interleave their clear and add
        * steps. Unlike addAllDataWithoutBlink, it fires no model event, does not scroll and leaves
        * lblMessage unchanged. msg must be non-null.
        */
       public synchronized  void addBoardMeetingData(String msg, String find)
    {
        rows.clear();
        table.addNotify();
        // Any open edit is cancelled after clearing, so the editor does not keep showing a display
        // that has just been removed.
        if (table.getCellEditor() != null)
        table.getCellEditor().cancelCellEditing();

        if (msg.indexOf("|") > -1)
        {

            String[] rowsVal = msg.split("\\|", -1);
            // Stores the piece count minus one in a static field of BoardMeetingTab, shared by
            // every user of that class, not just this dialog.
            BoardMeetingTab.totalMessage = rowsVal.length - 1;
            Message message = null;
            for (int i = 0;i < rowsVal.length ;i++)
            {

                if (rowsVal[i].indexOf(";") > -1) {

                    String[] columnVal = rowsVal[i].split("\\;", -1);
                    message = null;
                    // A record with too few fields makes parse throw; the trace is printed and
                    // message stays null, so that record is skipped and the rest still load.
                    try{
                    message = boardMeetingScripDetail.parse(columnVal);
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                    if (message != null) {
                        message.isBlink = false;
                        MessageDisplay display = new MessageDisplay(boardMeetingScripDetail, message, table, type, rows, find);
                        // Same placement rule as addAllDataWithoutBlink: first when
                        // LogCommon.isTop, otherwise appended.
                        if (LogCommon.isTop) {
                            rows.add(0, display);
                        } else {
                            rows.add(rows.size(), display);
                        }

                    }

                }

            }

        }

        table.addNotify();

    }



    /**
     * Sorts the shared row vectors in place through whichever parser objects are attached, then
     * sends a TableModelEvent built from the model alone, which marks every row as changed so the
     * table re-reads them. An open edit is cancelled first because the editor component belongs to
     * a row that may move. myTab is checked on its own. The board meeting branch is the else of
     * the myTabPMEX check, so it runs whenever myTabPMEX is null and boardMeetingScripDetail is
     * set, even after myTab has sorted rows.
     */
    public void callSort(int index, boolean ascSec)
    {
        if (table.getCellEditor() != null)
            table.getCellEditor().cancelCellEditing();
        if (myTab != null)
        {
            myTab.callSort(rows, index, ascSec);
            table.tableChanged(new TableModelEvent(model));
            table.repaint();
        }
        if (myTabPMEX != null)
        {
            myTabPMEX.callSort(rowsPMEX, index, ascSec);
            table.tableChanged(new TableModelEvent(model));
            table.repaint();
        }
        else if (boardMeetingScripDetail != null)
        {
            boardMeetingScripDetail.callSort(rows, index, ascSec);
            table.tableChanged(new TableModelEvent(model));
            table.repaint();
        }
    }

    /**
     * Builds every widget and the layout; the table model set here is a 4 by 4 placeholder that
     * initTable replaces. The four sort items share buttonGroup1 and menuDate starts selected, so
     * one sort field is selected from the start, and picking another moves that selection.
     */
    private void initComponents()
    {

        sortMenu = new JPopupMenu();
        menuDate = new JCheckBoxMenuItem();
        menuSubject = new JCheckBoxMenuItem();
        menuDescription = new JCheckBoxMenuItem();
        menuDetails = new JCheckBoxMenuItem();
        buttonGroup1 = new ButtonGroup();
        jScrollPane1 = new JScrollPane();
        table = new JTable();
        jSeparator1 = new JSeparator();
        lblMessage = new JLabel();
        toolBar = new JToolBar();
        btnSearch = new JButton();
        jSeparator2 = new JToolBar.Separator();
        btnAsen = new JButton();
        jSeparator3 = new JToolBar.Separator();
        btnDecn = new JButton();
        jSeparator4 = new JToolBar.Separator();
        jPanel1 = new JPanel();
        collapsiblePane = new JXCollapsiblePane();
        btnClose = new JButton();

        sortMenu.setName("sortMenu");

        buttonGroup1.add(menuDate);
        menuDate.setSelected(true);
        menuDate.setText("Date");
        menuDate.setIcon(new ImageIcon(getClass().getResource("/Images/date16.png")));
        menuDate.setName("menuDate");
        menuDate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                menuDateActionPerformed(evt);
            }
        });
        sortMenu.add(menuDate);

        buttonGroup1.add(menuSubject);
        menuSubject.setText("Subject");
        menuSubject.setIcon(new ImageIcon(getClass().getResource("/Images/subject16.png")));
        menuSubject.setName("menuSubject");
        menuSubject.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                menuSubjectActionPerformed(evt);
            }
        });
        sortMenu.add(menuSubject);

        buttonGroup1.add(menuDescription);
        menuDescription.setText("Description");
        menuDescription.setIcon(new ImageIcon(getClass().getResource("/Images/description16.png")));
        menuDescription.setName("menuDescription");
        menuDescription.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                menuDescriptionActionPerformed(evt);
            }
        });
        sortMenu.add(menuDescription);

        buttonGroup1.add(menuDetails);
        menuDetails.setText("Details");
        menuDetails.setIcon(new ImageIcon(getClass().getResource("/Images/detail16.png")));
        menuDetails.setName("menuDetails");
        menuDetails.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                menuDetailsActionPerformed(evt);
            }
        });
        sortMenu.add(menuDetails);

        // Closing through the window frame disposes the dialog, just as the Close button and
        // Escape do.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(825, 446));

        jScrollPane1.setName("jScrollPane1");

        table.setModel(new DefaultTableModel(
                new Object[][] {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        },
                new String[] {
            "Title 1", "Title 2", "Title 3", "Title 4"
        }
        ));
        table.setName("table");
        // The entered and pressed handlers are empty; only mouse motion does work, through
        // tableMouseMoved.
        table.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt)
            {
                tableMouseEntered(evt);
            }
            public void mousePressed(MouseEvent evt)
            {
                tableMousePressed(evt);
            }
        });
        table.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt)
            {
                tableMouseMoved(evt);
            }
        });
        jScrollPane1.setViewportView(table);

        jSeparator1.setName("jSeparator1");

        lblMessage.setText(" ");
        lblMessage.setName("lblMessage");

        // The toolbar is held to a fixed height of 21 so it matches the preferred height given in
        // the vertical layout.
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setMaximumSize(new Dimension(116, 21));
        toolBar.setMinimumSize(new Dimension(116, 21));
        toolBar.setName("toolBar");
        toolBar.setPreferredSize(new Dimension(100, 18));

        btnSearch.setIcon(new ImageIcon(getClass().getResource("/Images/search12.png")));
        btnSearch.setText("Search");
        btnSearch.setFocusable(false);
        btnSearch.setHorizontalAlignment(SwingConstants.LEFT);
        btnSearch.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnSearch.setMaximumSize(new Dimension(61, 18));
        btnSearch.setMinimumSize(new Dimension(61, 18));
        btnSearch.setName("btnSearch");
        btnSearch.setPreferredSize(new Dimension(61, 18));
        btnSearch.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                btnSearchActionPerformed(evt);
            }
        });
        toolBar.add(btnSearch);

        jSeparator2.setName("jSeparator2");
        toolBar.add(jSeparator2);

        btnAsen.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
        btnAsen.setToolTipText("Sort Ascending");
        btnAsen.setFocusable(false);
        btnAsen.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAsen.setMaximumSize(new Dimension(38, 18));
        btnAsen.setMinimumSize(new Dimension(38, 18));
        btnAsen.setName("btnAsen");
        btnAsen.setPreferredSize(new Dimension(38, 18));
        btnAsen.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAsen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                btnAsenActionPerformed(evt);
            }
        });
        toolBar.add(btnAsen);

        jSeparator3.setName("jSeparator3");
        toolBar.add(jSeparator3);

        btnDecn.setIcon(new ImageIcon(getClass().getResource("/Images/descending12.png")));
        btnDecn.setToolTipText("Sort Descending");
        btnDecn.setFocusable(false);
        btnDecn.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDecn.setMaximumSize(new Dimension(38, 18));
        btnDecn.setMinimumSize(new Dimension(38, 18));
        btnDecn.setName("btnDecn");
        btnDecn.setPreferredSize(new Dimension(38, 18));
        btnDecn.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDecn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                btnDecnActionPerformed(evt);
            }
        });
        toolBar.add(btnDecn);

        jSeparator4.setName("jSeparator4");
        toolBar.add(jSeparator4);

        jPanel1.setName("jPanel1");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 652, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 19, Short.MAX_VALUE)
        );

        // jPanel1 has no content; it fills the toolbar to the right of the buttons with a gap of
        // 652 pixels that can stretch.
        toolBar.add(jPanel1);

        collapsiblePane.setName("collapsiblePane");

        btnClose.setText("Close");
        btnClose.setName("btnClose");
        btnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                btnCloseActionPerformed(evt);
            }
        });

        // Stacks the toolbar, the collapsible search pane, the table, a separator and a bottom row
        // holding the count label and Close button; only the table can grow vertically.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(toolBar, GroupLayout.DEFAULT_SIZE, 815, Short.MAX_VALUE)
                    .addContainerGap())
                .addComponent(collapsiblePane, GroupLayout.DEFAULT_SIZE, 825, Short.MAX_VALUE)
                .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 825, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 675, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 63, Short.MAX_VALUE)
                    .addComponent(btnClose, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                    .addGap(5, 5, 5))
                .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 825, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, 0)
                    .addComponent(collapsiblePane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, 0)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                    .addGap(3, 3, 3)
                    .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(3, 3, 3)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(btnClose)
                            .addGap(3, 3, 3))
                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                            .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addGap(3, 3, 3))))
        );

        // pack sizes the dialog here, and the constructor's centring relies on that size.
        pack();
    }

    /**
     * Toggles the search pane that the constructor filled and collapsed.
     */
    private void btnSearchActionPerformed(ActionEvent evt)
    {
        boolean state = collapsiblePane.isCollapsed();
        collapsiblePane.setCollapsed(!state);
    }

    private void menuDateActionPerformed(ActionEvent evt)
    {
        // Date sorts on field index 1 in the direction last set by an arrow; Subject uses 3,
        // Details 4 and Description 5.
        callSort(1, isAsec);
    }

    private void menuSubjectActionPerformed(ActionEvent evt)
    {
        callSort(3, isAsec);
    }

    private void menuDescriptionActionPerformed(ActionEvent evt)
    {
        callSort(5, isAsec);
    }

    private void menuDetailsActionPerformed(ActionEvent evt)
    {
         callSort(4, isAsec);
    }

    /**
     * Sorts ascending on the selected menu field, ignoring isAsec; because of the button group,
     * one branch matches.
     */
    private void btnAsenActionPerformed(ActionEvent evt)
    {
        if (menuDate.isSelected())
            callSort(1, true);
        else if (menuSubject.isSelected())
            callSort(3, true);
        else if (menuDescription.isSelected())
            callSort(5, true);
        else if (menuDetails.isSelected())
            callSort(4, true);
    }

    /**
     * Mirror of btnAsenActionPerformed with descending order and the same field indexes.
     */
    private void btnDecnActionPerformed(ActionEvent evt)
    {
        if (menuDate.isSelected())
            callSort(1, false);
        else if (menuSubject.isSelected())
            callSort(3, false);
        else if (menuDescription.isSelected())
            callSort(5, false);
        else if (menuDetails.isSelected())
            callSort(4, false);
    }

    private void btnCloseActionPerformed(ActionEvent evt)
    {
        dispose();
    }

    private void tableMousePressed(MouseEvent evt)
    {

    }

    private void tableMouseEntered(MouseEvent evt)
    {

    }

    /**
     * rowAtPoint gives -1 when the pointer is past the last row, and that value is passed on as
     * is; any exception from editing is swallowed, so mouse movement never raises an error.
     */
    private void tableMouseMoved(MouseEvent evt)
    {
        // Put the row under the mouse into edit mode so its editor component becomes active
        try {
             int rowindex = table.rowAtPoint(evt.getPoint());
             table.editCellAt(rowindex, 0);
             table.getCellEditor(rowindex, 0);
        } catch (Exception e) {

        }


    }



    // Variables declaration - do not modify
    private JButton btnAsen;
    private JButton btnClose;
    private JButton btnDecn;
    private JButton btnSearch;
    private ButtonGroup buttonGroup1;
    /**
     * Holds the SearchPanelScripDetail added by the constructor.
     */
    private JXCollapsiblePane collapsiblePane;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JLabel lblMessage;
    private JCheckBoxMenuItem menuDate;
    private JCheckBoxMenuItem menuDescription;
    private JCheckBoxMenuItem menuDetails;
    private JCheckBoxMenuItem menuSubject;
    /**
     * Popup shown by the arrow buttons; its items pick the sort field and, when clicked, sort at
     * once.
     */
    private JPopupMenu sortMenu;
    /**
     * Single-column message table; initTable sets its model, renderer and editor.
     */
    private JTable table;
    private JToolBar toolBar;
    // End of variables declaration
}
