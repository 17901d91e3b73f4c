/*
 * Presents a filter picker dialog and hands back the filters the user selected. getFilters clears
 * the shared static list, builds and shows the dialog; when modal is true, setVisible blocks until
 * the dialog is hidden or disposed, and the list is then returned. The add button scans the filter
 * panel for OptionFilteringCriteria rows, copies each selected filter into the list and hides the
 * dialog, while Cancel disposes it without adding anything, so the caller gets an empty list.
 */
package Screener;

import common.bean.FilteringCriteriaBean;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

public class DialogBoxFilteringCriteria extends JDialog {
    FilteringCriteriaHeader filteringCriteriaHeader = new FilteringCriteriaHeader();
    /**
     * Shared by all instances and calls; getFilters clears it first and returns this same list
     * object, so a later getFilters call empties a list returned earlier.
     */
    static ArrayList<FilteringCriteriaBean> list=new ArrayList<FilteringCriteriaBean>();


    /**
     * Private so that dialogs are created through getFilters or main.
     */
    private DialogBoxFilteringCriteria(Frame parent, boolean modal) {
        
        super(parent, modal);
        initComponents();
       btnAddFilter.setIcon(new  ImageIcon(getClass().getResource("/Images/Screener/addFilter.png")));
     
    }
    public static ArrayList<FilteringCriteriaBean> getFilters(Frame parent, boolean modal) {
        list.clear();
        DialogBoxFilteringCriteria obj=new DialogBoxFilteringCriteria(parent, modal);
        // Fixed position and size override the size computed by pack in initComponents.
        obj.setBounds(285, 140, 900 , 500);
        obj.setVisible(true);
        // With modal false, setVisible returns at once and this list is still empty.
        return DialogBoxFilteringCriteria.list;
    }
    
    private void initComponents() {

        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        pnlFilters = new JPanel();
        btnAddFilter = new JButton();
        btnCancel = new JButton();

        jLabel1.setText("jLabel1");
        
        // Closing the window disposes it, which also ends a modal setVisible call, leaving the
        // list as cleared.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(new Color(102, 102, 255));
        pnlFilters.setBackground(new Color(0, 51, 204));
        pnlFilters.setLayout(new BoxLayout(pnlFilters, BoxLayout.Y_AXIS));
        jScrollPane1.setViewportView(pnlFilters);

        btnAddFilter.setBorder(null);
        btnAddFilter.setBorderPainted(false);
        btnAddFilter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddFilterActionPerformed(evt);
            }
        });

        btnCancel.setText("Cancel");
        btnCancel.setName("DialogBoxFilteringCriteria -> btnCancel");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
            .addGroup(layout.createSequentialGroup()
                .addGap(214, 214, 214)
                .addComponent(btnAddFilter, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnCancel)
                .addContainerGap(51, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnAddFilter, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCancel, GroupLayout.Alignment.TRAILING)))
        );

        pack();
    }

    private void btnAddFilterActionPerformed(ActionEvent evt) {
        OptionFilteringCriteria pn;
        // Walks the rows in display order; components of any other type are skipped, and
        // unselected filters are left out.
        for (int i = 0; i < pnlFilters.getComponentCount(); i++) {
            Object object = pnlFilters.getComponent(i);
            if (object instanceof OptionFilteringCriteria) {
               pn = (OptionFilteringCriteria)object;
               if(pn.getFiltering().isSelected())
                   list.add(pn.getFiltering());
            }
        }
        // Hiding rather than disposing still releases the blocked getFilters call, which then
        // returns the collected list.
        setVisible(false);
    }

    private void btnCancelActionPerformed(ActionEvent evt) {
        // Disposing returns control to getFilters without adding to the list.
        dispose();
    }

    /**
     * Runs the dialog on the event dispatch thread under a new frame; closing the dialog exits the
     * JVM.
     */
    public static void main(String args[]) {
        
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                DialogBoxFilteringCriteria dialog = new DialogBoxFilteringCriteria(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                        public void windowClosing(WindowEvent e) {
                        	System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
               private JButton btnAddFilter;
    private JButton btnCancel;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JPanel pnlFilters;

}
