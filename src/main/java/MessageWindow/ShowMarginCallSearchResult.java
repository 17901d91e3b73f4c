/*
 * Shows margin-call search results in a dialog and lets the user sort them or run another search.
 * Results arrive through setSearchResult, which numbers each MessageDisplay and puts it in a
 * single-column table drawn by MessageRender. Sorting is not done here: the sort menu and the
 * ascending and descending buttons choose a key index (0 Date, 1 Call, 2 Name, 3 Account) and a
 * direction and pass both to MarginCallTab.callSort. The Search button toggles a collapsible pane
 * that holds a new SearchPanelMarginCall bound to this dialog and the same tab. The sort direction
 * for menu picks is kept in isAsec, which the drop-down arrows set.
 */
package MessageWindow;

import TallaTro.Mediator;

import common.gui.util.Util;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.TableColumn;

/**
 * Dialog owned by a JFrame. It is built once in the constructor, and its row list is refilled in
 * place on each new result set.
 */
public class ShowMarginCallSearchResult extends javax.swing.JDialog {

    /**
     * One empty column name, so the table has exactly one column and each MessageDisplay fills a
     * whole row.
     */
    String[] columnNames = {""};
    /**
     * Row store handed to the model and later cleared and refilled by setSearchResult. It is never
     * reassigned, so the model and this field keep referring to the same Vector.
     */
    Vector<MessageDisplay> rows = new Vector<MessageDisplay>();
    Vector columns = new Vector();
    DisplayModel model = new DisplayModel(rows, true);
    final int idIndex = 0;
    final int dateTimeIndex = 1;
    final int typeIndex = 2;
    final int subjectIndex = 3;
    final int detailIndex = 4;
    final int descriptionIndex = 5;
    final int isBlinkIndex = 6;
    final int isReadIndex = 7;
    Mediator mediator = Mediator.getInstance();
    MessageRender messageRender = new MessageRender();
    /**
     * Direction used when a sort menu item is picked. It starts true, so a menu pick made before
     * either arrow is pressed sorts ascending.
     */
    private boolean isAsec = true;
    private JButton dropDownDec;
    private JButton dropDownAsc;
    private javax.swing.JLabel lblCount = new javax.swing.JLabel(" ");
    /**
     * Target of every sort request, and passed to each new SearchPanelMarginCall.
     */
    private MarginCallTab marginCallTab;
    private javax.swing.JButton btnAsen;
    private javax.swing.JButton btnDecn;
    private javax.swing.JButton btnSearch2;
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Holds the search panel. It starts collapsed and is opened or closed by the Search button.
     */
    private org.jdesktop.swingx.JXCollapsiblePane collapsiblePane;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator7;
    private javax.swing.JToolBar.Separator jSeparator8;
    private javax.swing.JToolBar.Separator jSeparator9;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JCheckBoxMenuItem menuAccount;
    private javax.swing.JCheckBoxMenuItem menuCall;
    private javax.swing.JCheckBoxMenuItem menuDate;
    private javax.swing.JCheckBoxMenuItem menuName;
    private javax.swing.JPopupMenu sortMenu;
    private javax.swing.JTable table;
    private javax.swing.JToolBar toolBar;

    /**
     * Creates new form ShowMarginCallSearchResult
     */
    public ShowMarginCallSearchResult(MarginCallTab marginCallTab, javax.swing.JFrame frame, boolean isModal) {
        // The frame is also used by setDialogLocation, so passing a null frame makes f.getBounds()
        // throw NullPointerException.
        super(frame, isModal);
        this.marginCallTab = marginCallTab;
        // Must run before everything below, because it creates the menu items, buttons, table and
        // pane that the later lines use, and it calls pack(), which gives the dialog the size
        // setDialogLocation centers with.
        initComponents();
        // When Util.isWindow7() is true, the icons set in initComponents are removed from all four
        // sort menu items.
        if (Util.isWindow7()) {
            menuAccount.setIcon(null);
            menuCall.setIcon(null);

            menuDate.setIcon(null);

            menuName.setIcon(null);
        }

        this.setTitle("Search results");
        this.setIconImage(new ImageIcon(getClass().getResource("/Images/search12.png")).getImage());

        // Adds a small arrow to the east edge of the descending button. Pressing the arrow opens
        // the sort menu set to descending, while clicking the button's main area re-sorts by the
        // key already chosen.
        btnDecn.setLayout(new java.awt.BorderLayout());
        // Negative insets make the button's margin smaller, so the embedded arrow fits in the
        // narrow toolbar button.
        btnDecn.setMargin(new java.awt.Insets(-5, -5, -5, -5));
        dropDownDec = new BasicArrowButton(BasicArrowButton.SOUTH);
        dropDownDec.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
        dropDownDec.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                // The arrow sets the direction before it shows the menu, so the menu item picked
                // next sorts descending.
                isAsec = false;
                // The menu opens at the press point moved 2 px right and 7 px down, given in
                // btnDecn's coordinates.
                sortMenu.show(btnDecn, evt.getX() + 2, evt.getY() + 7);
            }
        });
        btnDecn.add(dropDownDec, java.awt.BorderLayout.EAST);

        btnAsen.setLayout(new java.awt.BorderLayout());
        btnAsen.setMargin(new java.awt.Insets(-5, -5, -5, -5));
        dropDownAsc = new BasicArrowButton(BasicArrowButton.SOUTH);
        dropDownAsc.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
        // Works like the descending arrow but sets isAsec to true, so the next menu pick sorts
        // ascending.
        dropDownAsc.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                isAsec = true;
                sortMenu.show(btnAsen, evt.getX() + 2, evt.getY() + 7);
            }
        });
        btnAsen.add(dropDownAsc, java.awt.BorderLayout.EAST);


        // Glue is added after the filler panel from initComponents, which pushes the record count
        // label to the right end of the toolbar.
        toolBar.add(Box.createHorizontalGlue());
        lblCount.setHorizontalAlignment(SwingConstants.TRAILING);
        toolBar.add(lblCount);
        for (int i = 0; i < columnNames.length; i++) {
            columns.addElement(columnNames[i]);
        }

        // Replaces the model's data with the shared rows Vector and the one-column header built
        // just above.
        model.setDataVector(rows, columns);

        table.setModel(model);
        // The same MessageRender object draws every cell and is also the editor for column 0.
        table.setDefaultRenderer(Object.class, messageRender);

        TableColumn com = table.getColumnModel().getColumn(0);
        com.setCellEditor(messageRender);
        // With no header, the dialog shows only the rendered message rows.
        table.setTableHeader(null);
        // Each row is 95 px tall, which is room for the multi-line message render.
        table.setRowHeight(95);

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        collapsiblePane.setCollapsed(true);

        // Centers the dialog over the owner frame. This must come after initComponents, because
        // pack() there sets the size it uses.
        setDialogLocation(frame);
        // Escape is bound at root-pane level with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever child has focus.
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        InputMap inputMap = getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                dispose();
            }
        });
    }

    /**
     * Replaces the shown results with temp and updates the count label. Each message is numbered
     * in reverse order before it is stored, and an empty temp clears the table and shows a count
     * of zero.
     */
    public void setSearchResult(Vector<MessageDisplay> temp) {
        for (int i = 0; i < temp.size(); i++) {
            MessageDisplay messageDisplay = temp.elementAt(i);

            // The first element gets the highest number. For temp.size() of 3 the calls are (3,3),
            // (2,3) and (1,3).
            messageDisplay.setMarginCallText(temp.size() - i, temp.size());
        }
        // The rows Vector is cleared and refilled in place, not replaced, so the model still
        // points to the same Vector.
        rows.clear();
        rows.addAll(temp);
        // addNotify is called on the table after the rows change, so that it picks up the new
        // contents.
        table.addNotify();
        // The size is turned into a String before Util.format0digit, and the label text ends with
        // two spaces to keep a gap at the toolbar's right edge.
        lblCount.setText(Util.format0digit(rows.size() + "") + " Record(s)  ");

    }

    /**
     * Centers the dialog on f. For a frame at x=100 with width 1000 and a dialog 820 wide, x = 100
     * + (1000 - 820) / 2 = 190. A dialog larger than the frame gets a position left of or above
     * the frame's corner.
     */
    private void setDialogLocation(Frame f) {
        Rectangle r = f.getBounds();
        int x = r.x + (r.width - this.getSize().width) / 2;
        int y = r.y + (r.height - this.getSize().height) / 2;
        this.setLocation(x, y);  // Center frame within f.
    }

    /**
     * Passes the request straight to MarginCallTab. The index is 0 Date, 1 Call, 2 Name or 3
     * Account, and ascSec true means ascending.
     */
    public void callSort(int index, boolean ascSec) {

        marginCallTab.callSort(index, ascSec);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the widgets and layout. The table model set here is a placeholder that the
        // constructor replaces.
        sortMenu = new javax.swing.JPopupMenu();
        menuDate = new javax.swing.JCheckBoxMenuItem();
        menuCall = new javax.swing.JCheckBoxMenuItem();
        menuName = new javax.swing.JCheckBoxMenuItem();
        menuAccount = new javax.swing.JCheckBoxMenuItem();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        jSeparator1 = new javax.swing.JSeparator();
        lblMessage = new javax.swing.JLabel();
        collapsiblePane = new org.jdesktop.swingx.JXCollapsiblePane();
        toolBar = new javax.swing.JToolBar();
        btnSearch2 = new javax.swing.JButton();
        jSeparator7 = new javax.swing.JToolBar.Separator();
        btnAsen = new javax.swing.JButton();
        jSeparator8 = new javax.swing.JToolBar.Separator();
        btnDecn = new javax.swing.JButton();
        jSeparator9 = new javax.swing.JToolBar.Separator();
        jPanel3 = new javax.swing.JPanel();

        sortMenu.setName("sortMenu"); // NOI18N


        // All four sort items share buttonGroup1, so at most one is selected. The ascending and
        // descending buttons read that selection to decide which key to use.
        buttonGroup1.add(menuDate);
        menuDate.setText("Date");
        menuDate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/date16.png"))); // NOI18N
        menuDate.setName("menuDate"); // NOI18N
        menuDate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuDateActionPerformed(evt);
            }
        });
        sortMenu.add(menuDate);

        buttonGroup1.add(menuCall);
        menuCall.setText("Call");
        menuCall.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/subject16.png"))); // NOI18N
        menuCall.setName("menuCall"); // NOI18N
        menuCall.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuCallActionPerformed(evt);
            }
        });
        sortMenu.add(menuCall);

        buttonGroup1.add(menuName);
        menuName.setText("Name");
        menuName.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/description16.png"))); // NOI18N
        menuName.setName("menuName"); // NOI18N
        menuName.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuNameActionPerformed(evt);
            }
        });
        sortMenu.add(menuName);

        buttonGroup1.add(menuAccount);
        menuAccount.setText("Account");
        menuAccount.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/description16.png"))); // NOI18N
        menuAccount.setName("menuAccount"); // NOI18N
        menuAccount.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAccountActionPerformed(evt);
            }
        });
        sortMenu.add(menuAccount);

        // Closing the window disposes the dialog, as the Escape binding does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // This four-column placeholder model is replaced in the constructor by the one-column
        // DisplayModel.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        table.setName("table"); // NOI18N
        jScrollPane1.setViewportView(table);

        jSeparator1.setName("jSeparator1"); // NOI18N

        lblMessage.setText(" ");
        lblMessage.setName("lblMessage"); // NOI18N

        collapsiblePane.setName("collapsiblePane"); // NOI18N

        // The toolbar has a fixed size and cannot float, so it stays in the strip at the top of
        // the dialog.
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setMaximumSize(new java.awt.Dimension(116, 21));
        toolBar.setMinimumSize(new java.awt.Dimension(116, 21));
        toolBar.setName("toolBar"); // NOI18N
        toolBar.setPreferredSize(new java.awt.Dimension(100, 18));

        btnSearch2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/search12.png"))); // NOI18N
        btnSearch2.setText("Search");
        btnSearch2.setFocusable(false);
        btnSearch2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSearch2.setMaximumSize(new java.awt.Dimension(60, 18));
        btnSearch2.setMinimumSize(new java.awt.Dimension(60, 18));
        btnSearch2.setName("btnSearch2"); // NOI18N
        btnSearch2.setPreferredSize(new java.awt.Dimension(60, 21));
        btnSearch2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnSearch2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSearch2ActionPerformed(evt);
            }
        });
        toolBar.add(btnSearch2);

        jSeparator7.setName("jSeparator7"); // NOI18N
        toolBar.add(jSeparator7);

        btnAsen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/ascending12.png"))); // NOI18N
        btnAsen.setToolTipText("Sort Ascending");
        btnAsen.setFocusable(false);
        btnAsen.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnAsen.setMaximumSize(new java.awt.Dimension(35, 18));
        btnAsen.setMinimumSize(new java.awt.Dimension(35, 18));
        btnAsen.setName("btnAsen"); // NOI18N
        btnAsen.setPreferredSize(new java.awt.Dimension(38, 18));
        btnAsen.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAsen.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAsenActionPerformed(evt);
            }
        });
        toolBar.add(btnAsen);

        jSeparator8.setName("jSeparator8"); // NOI18N
        toolBar.add(jSeparator8);

        btnDecn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/descending12.png"))); // NOI18N
        btnDecn.setToolTipText("Sort Descending");
        btnDecn.setFocusable(false);
        btnDecn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnDecn.setMaximumSize(new java.awt.Dimension(35, 18));
        btnDecn.setMinimumSize(new java.awt.Dimension(35, 18));
        btnDecn.setName("btnDecn"); // NOI18N
        btnDecn.setPreferredSize(new java.awt.Dimension(35, 18));
        btnDecn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnDecn.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDecnActionPerformed(evt);
            }
        });
        toolBar.add(btnDecn);

        jSeparator9.setName("jSeparator9"); // NOI18N
        toolBar.add(jSeparator9);

        jPanel3.setName("jPanel3"); // NOI18N

        // jPanel3 is an empty filler in the toolbar, 661 px wide by default and able to grow,
        // which keeps the buttons on the left.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING).addGap(0, 661, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING).addGap(0, 16, Short.MAX_VALUE)
        );

        toolBar.add(jPanel3);

        // The horizontal layout stretches every component across the dialog width. The scroll
        // pane, separator and message label are also kept to the right edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(lblMessage, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE).addContainerGap()).addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE).addComponent(collapsiblePane, GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE).addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(toolBar, GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE))
        );
        // Two groups run in parallel vertically. The content group starts 21 px down, and the
        // toolbar sits at the top followed by a gap, so the toolbar fills the strip above the
        // collapsible pane, the table, the separator and the message label.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(21, 21, 21).addComponent(collapsiblePane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE).addGap(3, 3, 3).addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(3, 3, 3).addComponent(lblMessage)).addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(toolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(428, Short.MAX_VALUE)))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sorts by key 0 in whatever direction the last arrow press set, or ascending if no arrow has
     * been pressed.
     */
    private void menuDateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuDateActionPerformed
        callSort(0, isAsec);
    }//GEN-LAST:event_menuDateActionPerformed

    private void menuCallActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuCallActionPerformed
        callSort(1, isAsec);
    }//GEN-LAST:event_menuCallActionPerformed

    private void menuNameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuNameActionPerformed
        callSort(2, isAsec);
    }//GEN-LAST:event_menuNameActionPerformed

    private void menuAccountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuAccountActionPerformed
        callSort(3, isAsec);
    }//GEN-LAST:event_menuAccountActionPerformed

    /**
     * Each click puts a new SearchPanelMarginCall in the pane and flips the pane's state. One
     * click opens a fresh panel, and the next click closes it.
     */
    private void btnSearch2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSearch2ActionPerformed
        // Old content is removed first, so the pane never holds more than one search panel.
        collapsiblePane.removeAll();
        collapsiblePane.add(new SearchPanelMarginCall(this, marginCallTab));
        boolean state = collapsiblePane.isCollapsed();
        collapsiblePane.setCollapsed(!state);
    }//GEN-LAST:event_btnSearch2ActionPerformed

    /**
     * Re-sorts ascending by whichever menu item is selected. If no item has been picked yet,
     * nothing is selected and no sort happens.
     */
    private void btnAsenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAsenActionPerformed

        if (menuDate.isSelected()) {
            callSort(0, true);
        } else if (menuCall.isSelected()) {
            callSort(1, true);
        } else if (menuName.isSelected()) {
            callSort(2, true);
        } else if (menuAccount.isSelected()) {
            callSort(3, true);
        }
    }//GEN-LAST:event_btnAsenActionPerformed

    /**
     * Same as the ascending handler but with ascSec false. It also does nothing until a sort key
     * has been chosen from the menu.
     */
    private void btnDecnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDecnActionPerformed

        if (menuDate.isSelected()) {
            callSort(0, false);
        } else if (menuCall.isSelected()) {
            callSort(1, false);
        } else if (menuName.isSelected()) {
            callSort(2, false);
        } else if (menuAccount.isSelected()) {
            callSort(3, false);
        }
    }//GEN-LAST:event_btnDecnActionPerformed
}
