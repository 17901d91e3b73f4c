/*
 * Shows RSS search results in a dialog as a one-column table whose cells MessageRender both draws
 * and edits. Results come in through addAllDataWithoutBlink, which rebuilds each entry, swaps it
 * into the rows vector the table model was built on, fires a whole-table change and updates the
 * record count. The toolbar sort buttons read which of two grouped menu items (Subject or
 * Description) is selected and pass column 0 or 1 to callSort, which hands the sorting to the
 * owning RSSTab. The Search button opens or closes a collapsible pane holding an RSSSearchPanel,
 * and Escape or Close disposes the dialog.
 */
package MessageWindow;

import TallaTro.Mediator;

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
import javax.swing.Box;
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
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXCollapsiblePane;

public class ShowRSSSearchResult extends JDialog {

    String[] columnNames = {""};
    /**
     * Backing data for the table; the constructor passes this same Vector to setDataVector, so
     * later updates change its contents rather than replacing it.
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
    String type = "";
    Mediator mediator = Mediator.getInstance();
    MessageRender messageRender = new MessageRender();
    public boolean isTop = true;
    /**
     * Owner tab that does the actual sorting in callSort; it must be non-null before a sort button
     * is pressed.
     */
    public RSSTab rssTab = null;
    private boolean isAsec = true;
    private JButton dropDownDec;
    private JButton dropDownAsc;
    private JLabel lblCount = new JLabel(" ");

    /**
     * Creates new form ShowRSSSearchResult
     */
    public ShowRSSSearchResult(RSSTab myTab, JFrame parent, boolean modal, String type) {

        // The parent must be non-null, because setDialogLocation reads its bounds once the form is
        // built.
        super(parent, modal);
        this.type = type;
        rssTab = myTab;
        // Any casing of BOARD_MEETING is normalised to one spelling; every other type string is
        // kept exactly as passed.
        if (type.equalsIgnoreCase("BOARD_MEETING")) {
            this.type = "Board_Meeting";
        }
        // Must run before everything below, which configures the buttons, table and pane that
        // initComponents creates, and before centring, which needs the size set by its pack call.
        initComponents();
        // On Windows 7, as reported by Util, the two sort menu items show text only.
        if (Util.isWindow7()) {
            menuDescription.setIcon(null);
            menuSubject.setIcon(null);

        }
        setTitle("Search results");
        setIconImage(new ImageIcon(getClass().getResource("/Images/search12.png")).getImage());

        // The descending button gets a BorderLayout and negative insets so a small arrow button
        // fits at its east edge inside its 38-pixel width.
        btnDecn.setLayout(new BorderLayout());
        btnDecn.setMargin(new Insets(-5, -5, -5, -5));
        dropDownDec = new BasicArrowButton(BasicArrowButton.SOUTH);
        dropDownDec.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
        // Pressing the arrow opens the sort-field menu over btnDecn, offset 2 and 7 pixels from
        // the press point's coordinates, instead of sorting at once.
        dropDownDec.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                isAsec = false;
                sortMenu.show(btnDecn, evt.getX() + 2, evt.getY() + 7);
            }
        });
        btnDecn.add(dropDownDec, BorderLayout.EAST);


        // Same arrow arrangement as the descending button, here opening the sort menu over the
        // ascending button.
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

        // Glue takes up the toolbar's spare width so lblCount sits against the right edge.
        toolBar.add(Box.createHorizontalGlue());
        lblCount.setHorizontalAlignment(SwingConstants.RIGHT);
        toolBar.add(lblCount);

        // Builds a single column with an empty name; setDataVector then puts rows and that column
        // into the model.
        for (int i = 0; i < columnNames.length; i++) {
            columns.addElement(columnNames[i]);
        }
        model.setDataVector(rows, columns);


        // Replaces the four-column placeholder model set up in initComponents.
        table.setModel(model);
        // MessageRender draws every cell and also serves as the editor for column 0, the only
        // column, so a row can be put into edit mode and react to the mouse.
        table.setDefaultRenderer(Object.class, messageRender);
        TableColumn column = table.getColumnModel().getColumn(0);
        column.setCellEditor(messageRender);

        table.setTableHeader(null);

        // A fixed 100-pixel row height; every message cell gets the same height.
        table.setRowHeight(100);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The search panel gets this dialog and the tab, and starts hidden until the Search button
        // expands it.
        collapsiblePane.add(new RSSSearchPanel(this, myTab));
        collapsiblePane.setCollapsed(true);
        setDialogLocation(parent);
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");


        // WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog whichever child component has focus.
        InputMap inputMap = this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

        inputMap.put(stroke, "ESCAPE");


        this.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                dispose();
            }
        });

    }

    /**
     * Centres the dialog on the frame. Example: frame at x=100, width 1000, dialog width 820 gives
     * x = 100 + (1000 - 820) / 2 = 190. A dialog larger than the frame gets a negative offset and
     * starts left of or above the frame's corner.
     */
    private void setDialogLocation(Frame f) {
        Rectangle r = f.getBounds();
        int x = r.x + (r.width - getSize().width) / 2;
        int y = r.y + (r.height - getSize().height) / 2;
        setLocation(x, y);
    }

    /**
     * A null result leaves the current rows untouched but still refreshes the count label. Each
     * entry is copied into a fresh MessageDisplay built from its feed, so the caller's objects are
     * never changed. The search text is passed to each copy.
     */
    public void addAllDataWithoutBlink(Vector<MessageDisplay> result_, String findwhat) {
        if (result_ != null) {
            Vector<MessageDisplay> result = new Vector<MessageDisplay>();
            for (int i = 0; i < result_.size(); i++) {
                MessageDisplay md = result_.get(i);
                MessageDisplay newmd = new MessageDisplay(md.feed);
                // Receives a countdown position plus the total. With 3 results, the entries get
                // (3,3), (2,3) and (1,3) in that order.
                newmd.RSS_setRSSTextUnReadUpdated(result_.size() - i, result_.size(), findwhat);
                result.add(newmd);
            }

            // Editing stops before the rows change, because moving the mouse over the table keeps
            // a row in edit mode and its editor would otherwise still refer to the replaced data.
            if (table.getCellEditor() != null) {
                table.getCellEditor().cancelCellEditing();
            }
            // Clear followed by addAll keeps the Vector instance the model was given, so the model
            // sees the new entries without being rebuilt.
            rows.clear();
            rows.addAll(result);
            table.addNotify();
            // A TableModelEvent built from only the model means the whole table changed, so row
            // count and every cell are read again.
            table.tableChanged(new TableModelEvent(model));
        }
        // For example, three results show " 3 Record(s) ".
        lblMessage.setText(" " + rows.size() + " Record(s) ");

    }

    /**
     * Index 0 sorts by subject and 1 by description, as chosen in the button handlers; ascSec true
     * means ascending. The sorting itself is done by rssTab.callSort, whose result is stored back
     * in rows.
     */
    public void callSort(int index, boolean ascSec) {
        // Editing is cancelled first so the row in edit mode does not write back into a row that
        // the sort moves.
        if (table.getCellEditor() != null) {
            table.getCellEditor().cancelCellEditing();
        }
        rows = rssTab.callSort(rows, index, ascSec);
        table.tableChanged(new TableModelEvent(model));
        table.repaint();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the widgets, wires their listeners to the handler methods below, and lays out
        // toolbar, search pane, table, separator and the status row in that top-to-bottom order.
        sortMenu = new JPopupMenu();
        menuSubject = new JCheckBoxMenuItem();
        menuDescription = new JCheckBoxMenuItem();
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
        jButton1 = new JButton();

        sortMenu.setName("sortMenu"); // NOI18N

        // Both menu items share one ButtonGroup, so exactly one sort field is selected; Subject
        // starts selected, which means the sort buttons always have a field to use.
        buttonGroup1.add(menuSubject);
        menuSubject.setSelected(true);
        menuSubject.setText("Subject");
        menuSubject.setIcon(new ImageIcon(getClass().getResource("/Images/subject16.png")));
        menuSubject.setName("menuSubject"); // NOI18N
        menuSubject.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuSubjectActionPerformed(evt);
            }
        });
        sortMenu.add(menuSubject);

        buttonGroup1.add(menuDescription);
        menuDescription.setText("Description");
        menuDescription.setIcon(new ImageIcon(getClass().getResource("/Images/description16.png")));
        menuDescription.setName("menuDescription"); // NOI18N
        menuDescription.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuDescriptionActionPerformed(evt);
            }
        });
        sortMenu.add(menuDescription);

        // Closing from the title bar releases the dialog the same way Close and Escape do.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Throwaway placeholder; the constructor swaps in the DisplayModel.
        table.setModel(new DefaultTableModel(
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
        // The mouse-move listener drives tableMouseMoved, which keeps the row under the pointer in
        // edit mode.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                tableMouseEntered(evt);
            }
        });
        table.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent evt) {
                tableMouseMoved(evt);
            }
        });
        jScrollPane1.setViewportView(table);

        jSeparator1.setName("jSeparator1"); // NOI18N

        lblMessage.setText(" ");
        lblMessage.setName("lblMessage"); // NOI18N

        // The toolbar is fixed in place and held at 21 pixels high by the vertical layout.
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setMaximumSize(new Dimension(116, 21));
        toolBar.setMinimumSize(new Dimension(116, 21));
        toolBar.setName("toolBar"); // NOI18N
        toolBar.setPreferredSize(new Dimension(100, 18));

        btnSearch.setIcon(new ImageIcon(getClass().getResource("/Images/search12.png")));
        btnSearch.setText("Search");
        btnSearch.setFocusable(false);
        btnSearch.setHorizontalAlignment(SwingConstants.LEFT);
        btnSearch.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnSearch.setMaximumSize(new Dimension(18, 18));
        btnSearch.setMinimumSize(new Dimension(18, 18));
        btnSearch.setName("btnSearch"); // NOI18N
        btnSearch.setPreferredSize(new Dimension(60, 18));
        btnSearch.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnSearch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSearchActionPerformed(evt);
            }
        });
        toolBar.add(btnSearch);

        jSeparator2.setName("jSeparator2"); // NOI18N
        toolBar.add(jSeparator2);

        btnAsen.setIcon(new ImageIcon(getClass().getResource("/Images/ascending12.png")));
        btnAsen.setToolTipText("Sort Ascending");
        btnAsen.setFocusable(false);
        btnAsen.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAsen.setMaximumSize(new Dimension(38, 18));
        btnAsen.setMinimumSize(new Dimension(38, 18));
        btnAsen.setName("btnAsen"); // NOI18N
        btnAsen.setPreferredSize(new Dimension(38, 18));
        btnAsen.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAsen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnAsenActionPerformed(evt);
            }
        });
        toolBar.add(btnAsen);

        jSeparator3.setName("jSeparator3"); // NOI18N
        toolBar.add(jSeparator3);

        btnDecn.setIcon(new ImageIcon(getClass().getResource("/Images/descending12.png")));
        btnDecn.setToolTipText("Sort Descending");
        btnDecn.setFocusable(false);
        btnDecn.setHorizontalTextPosition(SwingConstants.CENTER);
        btnDecn.setMaximumSize(new Dimension(38, 18));
        btnDecn.setMinimumSize(new Dimension(38, 18));
        btnDecn.setName("btnDecn"); // NOI18N
        btnDecn.setPreferredSize(new Dimension(38, 18));
        btnDecn.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnDecn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnDecnActionPerformed(evt);
            }
        });
        toolBar.add(btnDecn);

        jSeparator4.setName("jSeparator4"); // NOI18N
        toolBar.add(jSeparator4);

        jPanel1.setName("jPanel1"); // NOI18N

        // An empty filler panel that takes up toolbar space to the right of the sort buttons.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 648, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 19, Short.MAX_VALUE)
        );

        toolBar.add(jPanel1);

        collapsiblePane.setName("collapsiblePane"); // NOI18N

        jButton1.setText("Close");
        jButton1.setName("jButton1"); // NOI18N
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        
        // The scroll pane is the only part that stretches vertically, so resizing the dialog gives
        // the extra height to the result list.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolBar, GroupLayout.DEFAULT_SIZE, 810, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(collapsiblePane, GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 681, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 75, Short.MAX_VALUE)
                .addComponent(jButton1)
                .addGap(5, 5, 5))
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE)
            .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(collapsiblePane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
                .addGap(4, 4, 4)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(jButton1))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                )
        );

        // Sets the dialog size that setDialogLocation later uses for centring.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each press flips the search pane between collapsed and expanded.
     */
    private void btnSearchActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSearchActionPerformed
        boolean state = collapsiblePane.isCollapsed();
        collapsiblePane.setCollapsed(!state);
    }//GEN-LAST:event_btnSearchActionPerformed

    /**
     * Choosing a sort field only changes the selection; the sort itself runs when a sort button is
     * pressed and reads it back with isSelected.
     */
    private void menuSubjectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuSubjectActionPerformed
    }//GEN-LAST:event_menuSubjectActionPerformed

    private void menuDescriptionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuDescriptionActionPerformed
    }//GEN-LAST:event_menuDescriptionActionPerformed

    /**
     * Sorts ascending by the selected field: Subject maps to index 0 and Description to index 1.
     */
    private void btnAsenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAsenActionPerformed
        if (menuSubject.isSelected()) {
            callSort(0, true);
        } else if (menuDescription.isSelected()) {
            callSort(1, true);
        }
    }//GEN-LAST:event_btnAsenActionPerformed

    /**
     * Descending counterpart of btnAsenActionPerformed, with the same field-to-index mapping.
     */
    private void btnDecnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDecnActionPerformed
        if (menuSubject.isSelected()) {
            callSort(0, false);
        } else if (menuDescription.isSelected()) {
            callSort(1, false);
        }
    }//GEN-LAST:event_btnDecnActionPerformed

    private void tableMouseEntered(MouseEvent evt) {//GEN-FIRST:event_tableMouseEntered
    }//GEN-LAST:event_tableMouseEntered

    private void tableMouseMoved(MouseEvent evt) {//GEN-FIRST:event_tableMouseMoved
        // Puts the row under the pointer into edit mode so its editor handles the mouse
        try {
            // rowAtPoint gives -1 when the pointer is below the last row, and editCellAt then
            // declines to start editing.
            int rowindex = table.rowAtPoint(evt.getPoint());
            table.editCellAt(rowindex, 0);
            table.getCellEditor(rowindex, 0);
        } catch (Exception e) {
        }
    }//GEN-LAST:event_tableMouseMoved

    /**
     * Same effect as the Escape binding set up in the constructor.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        dispose();
    }//GEN-LAST:event_jButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAsen;
    private JButton btnDecn;
    private JButton btnSearch;
    private ButtonGroup buttonGroup1;
    private JXCollapsiblePane collapsiblePane;
    private JButton jButton1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JLabel lblMessage;
    private JCheckBoxMenuItem menuDescription;
    private JCheckBoxMenuItem menuSubject;
    private JPopupMenu sortMenu;
    private JTable table;
    private JToolBar toolBar;
    // End of variables declaration//GEN-END:variables
}
