/*
 * Shows announcement search results as a one-column table with one MessageDisplay per row, drawn
 * and edited through a single MessageRender. Each constructor stores either an announcement tab or
 * a live announcement tab, and init builds the toolbar, sort menu, table and an embedded
 * SearchPanelScrip for whichever was given. addAllData or addAllDataLive rebuilds the shared rows
 * vector from a "~"-separated string, parsing each "@"-separated record through the tab, and then
 * updates the record count. The sort buttons and popup menu turn the selected key into an index
 * and pass rows to the tab's callSort, after which the table is told that its whole model changed.
 * Moving the mouse over a row starts editing that row's only cell.
 */
package MessageWindow;

import Beans.Announcement;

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
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.TableColumn;

/**
 * Search results of the Announcements (or live Announcements) tab, opened by SearchPanel and
 * SearchPanelScrip; the search panel inside runs further searches into the same window.
 */
public class ShowAnnouncementSearchResult extends javax.swing.JDialog {
    /**
     * One empty header name gives the model exactly one column; the header itself is removed in
     * init.
     */
    String[] columnNames = {""};
    
    /**
     * Shared row list: it is the model's data, it is handed to every MessageDisplay, and it is
     * what the tab's callSort is given to sort.
     */
    Vector<MessageDisplay> rows = new Vector<MessageDisplay>();
    Vector columns = new Vector();
    DisplayModel model = new DisplayModel(rows,true);
    /**
     * Index of the only column; init gives it the cell editor, and tableMouseMoved edits it.
     */
    final int idIndex = 0;
    /**
     * Search type, passed unchanged to the SearchPanelScrip built in init.
     */
    String type = "";
    Mediator mediator = Mediator.getInstance();
    MessageRender messageRender = new MessageRender();
    /**
     * Direction used by the popup menu items, starting ascending; pressing the descending button's
     * arrow sets it to false and the ascending arrow sets it to true.
     */
    private boolean isAsec = true;
    private JButton dropDownDec;
    private JButton dropDownAsc;
    /**
     * Record count shown at the right end of the toolbar; it starts as a single space until
     * results arrive.
     */
    private JLabel lblCount = new JLabel(" ");
    /**
     * Only the field matching the constructor used is set, and the other stays null; init and
     * callSort check announcementTab first.
     */
    public AnnouncementTab announcementTab;
    public AnnouncementLiveTab announcementLiveTab;
    private SearchPanelScrip searchPanel;

    /**
     * Search results of the Announcements tab.
     */
    public ShowAnnouncementSearchResult(AnnouncementTab announcementTab, JFrame parent, boolean modal, String type) {
        super(parent, modal);
        this.type = type;
        this.announcementTab = announcementTab;
        init(parent);
    }

    /**
     * Search results of the live Announcements tab.
     */
    public ShowAnnouncementSearchResult(AnnouncementLiveTab announcementLiveTab, JFrame parent, boolean modal, String type) {
        super(parent, modal);
        this.type = type;
        this.announcementLiveTab = announcementLiveTab;
        init(parent);
    }

    /**
     * Setup shared by both constructors. It must run after the tab field is set, because it picks
     * the SearchPanelScrip constructor by checking which tab is non-null.
     */
    private void init(JFrame parent) {
        initComponents();
       // When Util.isWindow7 reports true, the sort menu items are shown without icons.
       if (Util.isWindow7()){
            menuCompany.setIcon(null);
            menuDate.setIcon(null);
            menuScrip.setIcon(null);
    }
       setTitle("Search results");
        setIconImage(new ImageIcon(getClass().getResource("/Images/search12.png")).getImage());
        // Each sort button gets a BorderLayout and negative margins so that a small down-arrow
        // button fits at its east edge. Pressing that arrow opens the sort menu instead of
        // sorting.
        btnDecn.setLayout(new BorderLayout());
        btnDecn.setMargin(new Insets(-5,-5,-5,-5));
        dropDownDec = new BasicArrowButton( BasicArrowButton.SOUTH);
        dropDownDec.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
        dropDownDec.addMouseListener(new MouseAdapter() {
        
            
            @Override
            public void mousePressed(MouseEvent evt) {
                // Records descending before the menu opens, so the menu item picked next sorts
                // descending.
                isAsec = false;
                // The menu appears just past the press point, offset by 2 and 7 pixels.
                sortMenu.show(btnDecn, evt.getX() + 2, evt.getY() + 7);
            }
        });
        btnDecn.add(dropDownDec, BorderLayout.EAST);
        btnAsen.setLayout(new BorderLayout());
        btnAsen.setMargin(new Insets(-5,-5,-5,-5));
        dropDownAsc = new BasicArrowButton( BasicArrowButton.SOUTH);
        dropDownAsc.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
        dropDownAsc.addMouseListener(new MouseAdapter() {
        
            
            @Override
            public void mousePressed(MouseEvent evt) {
                // Ascending counterpart: a menu item picked after this arrow sorts ascending.
                isAsec = true;
                sortMenu.show(btnAsen, evt.getX() + 2, evt.getY() + 7);
            }
        });
        btnAsen.add(dropDownAsc, BorderLayout.EAST);
        // Glue pushes the count label to the far right of the toolbar.
        toolBar.add(Box.createHorizontalGlue());
        lblCount.setHorizontalAlignment(JLabel.RIGHT);
        toolBar.add(lblCount);
        // Installs rows plus the single column as the model's data and puts that model on the
        // table, replacing the four-column placeholder from initComponents.
        for (int i = 0; i < columnNames.length; i++) {
            columns.addElement(columnNames[i]);
        }
        model.setDataVector(rows, columns); 
        table.setModel(model);   
        // MessageRender draws every cell and is also the editor of column 0, so a row can become a
        // live component.
        table.setDefaultRenderer(Object.class, messageRender);
        TableColumn com = table.getColumnModel().getColumn(idIndex);
        com.setCellEditor(messageRender);
        // With no header, each row is a 200-pixel-tall cell and only one row can be selected at a
        // time.
        table.setTableHeader(null);
        table.setRowHeight(200);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The embedded search panel is tied to the same tab the dialog was built with, so searches
        // run from it come back to this window.
        if (announcementTab != null) {
            searchPanel = new SearchPanelScrip(this, announcementTab, type);
        } else {
            searchPanel = new SearchPanelScrip(this, announcementLiveTab, type);
        }
        collapsiblePane.add(searchPanel);
        // The search panel starts hidden; btnSearch toggles it.
        collapsiblePane.setCollapsed(true);
        // Centring uses the size computed by pack at the end of initComponents.
        setDialogLocation(parent);
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        InputMap inputMap = getRootPane().getInputMap(JComponent.
                WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {

            
            public void actionPerformed(ActionEvent actionEvent) {
                dispose();
            }
        });
    }
    /**
     * Centres the dialog over f using its current size; f must not be null. Example: a frame at
     * x=100 that is 1000 wide and a dialog 820 wide give x = 100 + (1000-820)/2 = 190. A dialog
     * larger than the frame ends up left of or above the frame's corner.
     */
    private void setDialogLocation(Frame f)
    {
        Rectangle r = f.getBounds();
        int x = r.x+(r.width - getSize().width)/2;
        int y = r.y+(r.height - getSize().height)/2;
        setLocation(x, y);
    }
    /**
     * Replaces the results with those in msg, which must not be null: records are split on "~" and
     * fields on "@", and each record is parsed by announcementTab. Example: "a@b~c@d~" splits into
     * three pieces, so TotalMessageSearch starts at 2; the empty last piece has no "@" and is
     * passed over, leaving at most two rows. A msg without "~" leaves the table empty and the
     * count at 0.
     */
    public synchronized void addAllData(String msg, String find){
        rows.clear();
        table.addNotify();
        if (msg.indexOf("~") >= 0) {
            String[] rowsVal = msg.split("\\~", -1);
            // TotalMessageSearch and MessageNoSearch are static fields on AnnouncementTab, so they
            // are shared with any other code that reads them. The total starts at one less than
            // the number of pieces.
            AnnouncementTab.TotalMessageSearch = rowsVal.length -1 ;
            AnnouncementTab.MessageNoSearch = 0;
            for (int i = 0; i < rowsVal.length; i++) {

                if (rowsVal[i].indexOf("@") >= 0) {
                    // The -1 limit keeps trailing empty fields, so field positions stay fixed for
                    // parse.
                    String[] columnVal = rowsVal[i].split("\\@", -1);
                    Announcement announcement = null;
                    try {
                        // An ArrayIndexOutOfBoundsException from parse is printed and leaves
                        // announcement null, so that record is skipped like any other null result.
                        announcement = announcementTab.parse(columnVal,true);
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                     if(announcement==null){
                        // Each skipped record lowers the total by one.
                        AnnouncementTab.TotalMessageSearch--;
                        continue;
                    }
                 
                    // Each display gets the total as it stands now: it already excludes records
                    // skipped before this one but not those skipped later. With "a~b~c~" the total
                    // starts at 3; if "a" fails, "b" is built with 2.
                    MessageDisplay display = new MessageDisplay(this, announcementTab, announcement, table, rows, find, AnnouncementTab.TotalMessageSearch);
                    // When LogCommon.isTop is set, each new row goes to the top, which reverses
                    // msg's order; otherwise rows keep msg's order.
                    if(LogCommon.isTop){
                        rows.add(0,display);
                    }else{
                        rows.add(rows.size(),display);   
                    }                   
                     table.addNotify();
                     table.repaint();
                }
            }
          // The scroll target is chosen from the same isTop flag that decided where rows were
          // inserted.
          Util.ScrollToFirstOrLastRow(LogCommon.isTop, table,jScrollPane1);
        }
        // The count shows the rows actually kept, not TotalMessageSearch; rows.size() is turned
        // into a string before formatting.
        lblCount.setText(Util.format0digit(rows.size() + "") + " Record(s)  ");
    }
    /**
     * Live-tab variant of addAllData. Replaces the whole result list: rows is cleared first, so a call with a message lacking "~"
     * empties the dialog rather than keeping earlier results.
     */
    public synchronized void addAllDataLive(String msg, String find){
        rows.clear();
        table.addNotify();
        if (msg.indexOf("~") >= 0) {
            String[] rowsVal = msg.split("\\~", -1);
            // The counters used here are the static fields on AnnouncementLiveTab, not on
            // AnnouncementTab.
            AnnouncementLiveTab.TotalMessageSearch = rowsVal.length -1 ;
            AnnouncementLiveTab.MessageNoSearch = 0;
            for (int i = 0; i < rowsVal.length; i++) {

                if (rowsVal[i].indexOf("@") >= 0) {
                    String[] columnVal = rowsVal[i].split("\\@", -1);
                    Announcement announcement = null;
                    try {
                        // Records are parsed by the live tab, so this variant needs
                        // announcementLiveTab to be set.
                        announcement = announcementLiveTab.parse(columnVal,true);
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                     if(announcement==null){
                        AnnouncementLiveTab.TotalMessageSearch--;
                        continue;
                    }
                 
                    MessageDisplay display = new MessageDisplay(this, announcementLiveTab, announcement, table, rows, find, AnnouncementLiveTab.TotalMessageSearch);
                    if(LogCommon.isTop){
                        rows.add(0,display);
                    }else{
                        rows.add(rows.size(),display);   
                    }                   
                     table.addNotify();
                     table.repaint();
                }
            }
          Util.ScrollToFirstOrLastRow(LogCommon.isTop, table,jScrollPane1);
        }
        lblCount.setText(Util.format0digit(rows.size() + "") + " Record(s)  ");
    }
    /**
     * Sorts rows by key index through whichever tab is set; the buttons and menu pass 1 for date,
     * 2 for company and 4 for scrip. Any open cell edit is cancelled first, so no editor stays
     * open while the rows under it are reordered. If neither tab is set, the table is only
     * refreshed.
     */
    public void callSort(int index,boolean ascSec) {
        if (table.getCellEditor() != null) {
            table.getCellEditor().cancelCellEditing();
        }
        if (announcementTab != null) {
            announcementTab.callSort(rows, index, ascSec);
        } else if (announcementLiveTab != null) {
            announcementLiveTab.callSort(rows, index, ascSec);
        }
        // An event on the whole model tells the table that every row may have changed.
        table.tableChanged(new TableModelEvent(model));
        table.repaint();
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        sortMenu = new javax.swing.JPopupMenu();
        menuDate = new javax.swing.JCheckBoxMenuItem();
        menuCompany = new javax.swing.JCheckBoxMenuItem();
        menuScrip = new javax.swing.JCheckBoxMenuItem();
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

        sortMenu.setName("sortMenu"); // NOI18N

        buttonGroup1.add(menuDate);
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

        buttonGroup1.add(menuCompany);
        menuCompany.setText("Company");
        menuCompany.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/subject16.png"))); // NOI18N
        menuCompany.setName("menuCompany"); // NOI18N
        menuCompany.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuCompanyActionPerformed(evt);
            }
        });
        sortMenu.add(menuCompany);

        buttonGroup1.add(menuScrip);
        menuScrip.setText("Scrip");
        menuScrip.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/description16.png"))); // NOI18N
        menuScrip.setName("menuScrip"); // NOI18N
        menuScrip.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuScripActionPerformed(evt);
            }
        });
        sortMenu.add(menuScrip);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Placeholder four-column model; init replaces it with the one-column DisplayModel over
        // rows.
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
        // Mouse movement over the table drives tableMouseMoved, which opens the editor on the row
        // under the pointer.
        table.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tableMouseMoved(evt);
            }
        });
        jScrollPane1.setViewportView(table);

        jSeparator1.setName("jSeparator1"); // NOI18N

        lblMessage.setText(" ");
        lblMessage.setName("lblMessage"); // NOI18N

        // The toolbar is fixed in place and limited to 21 pixels in height, matching its row in
        // the vertical layout.
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setMaximumSize(new java.awt.Dimension(116, 21));
        toolBar.setMinimumSize(new java.awt.Dimension(116, 21));
        toolBar.setName("toolBar"); // NOI18N
        toolBar.setPreferredSize(new java.awt.Dimension(100, 18));

        btnSearch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/search12.png"))); // NOI18N
        btnSearch.setText("Search");
        btnSearch.setFocusable(false);
        btnSearch.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSearch.setMaximumSize(new java.awt.Dimension(18, 18));
        btnSearch.setMinimumSize(new java.awt.Dimension(18, 18));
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

        // The empty panel only fills toolbar space after the last separator; init later adds glue
        // and the count label after it.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 647, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 19, Short.MAX_VALUE)
        );

        toolBar.add(jPanel1);

        collapsiblePane.setName("collapsiblePane"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblMessage, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolBar, javax.swing.GroupLayout.DEFAULT_SIZE, 810, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(collapsiblePane, javax.swing.GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE)
        );
        // From top to bottom: toolbar, collapsible search panel, result table, separator and
        // message label. Only the table grows with the window.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(collapsiblePane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
                .addGap(3, 3, 3)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(lblMessage))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSearchActionPerformed
        // Each press shows the search panel if it is hidden and hides it if it is shown.
        boolean state = collapsiblePane.isCollapsed();
        collapsiblePane.setCollapsed(!state);
    }//GEN-LAST:event_btnSearchActionPerformed

    private void btnAsenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAsenActionPerformed
        // buttonGroup1 keeps at most one key item selected, with Date selected at start. If none
        // is selected, the button does nothing.
        if(menuDate.isSelected()){
            callSort(1,true);
        }else if (menuCompany.isSelected()){
            callSort(2,true);
        }else if (menuScrip.isSelected()){
            callSort(4,true);
        }
    }//GEN-LAST:event_btnAsenActionPerformed

    private void btnDecnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDecnActionPerformed
        // Same key mapping as the ascending button, with descending order.
        if(menuDate.isSelected()){
            callSort(1,false);
        }else if (menuCompany.isSelected()){
            callSort(2,false);
        }else if (menuScrip.isSelected()){
            callSort(4,false);
        }
    }//GEN-LAST:event_btnDecnActionPerformed

    private void menuDateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuDateActionPerformed
        // Picking a menu item sorts at once, in the direction recorded by the arrow that opened
        // the menu.
        callSort(1,isAsec);
    }//GEN-LAST:event_menuDateActionPerformed

    private void menuCompanyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuCompanyActionPerformed
        callSort(2,isAsec);
    }//GEN-LAST:event_menuCompanyActionPerformed

    private void menuScripActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuScripActionPerformed
        callSort(4,isAsec);
    }//GEN-LAST:event_menuScripActionPerformed

    private void tableMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableMouseMoved
            try{
                // Below the last row, rowAtPoint returns -1, and JTable.editCellAt returns false
                // for it. Any exception raised here is ignored.
                int rowindex = table.rowAtPoint(evt.getPoint());
                table.editCellAt(rowindex, 0);
                table.getCellEditor(rowindex, 0);
            }catch(Exception e){}
    }//GEN-LAST:event_tableMouseMoved

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton btnAsen;
    private javax.swing.JButton btnDecn;
    private javax.swing.JButton btnSearch;
    /**
     * Holds the SearchPanelScrip added in init; it starts collapsed.
     */
    private org.jdesktop.swingx.JXCollapsiblePane collapsiblePane;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JCheckBoxMenuItem menuCompany;
    private javax.swing.JCheckBoxMenuItem menuDate;
    private javax.swing.JCheckBoxMenuItem menuScrip;
    private javax.swing.JPopupMenu sortMenu;
    /**
     * Shows the MessageDisplay rows through DisplayModel once init has run.
     */
    private javax.swing.JTable table;
    private javax.swing.JToolBar toolBar;
    // End of variables declaration//GEN-END:variables

}
