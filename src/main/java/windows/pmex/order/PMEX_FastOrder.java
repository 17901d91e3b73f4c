/*
 * Hosts a scrollable list of fast-order rows under a fixed column header, with a shared PIN field
 * and Add and Reset All buttons. The constructor registers the panel with Mediator, sizes the
 * header columns, sets the PIN field's document type and posts run() to the event queue; run()
 * later adds ten PMEX_FastOrderPanel rows, and the Add button appends one more each time. Each row
 * gets this panel, the PIN field and a unique ID, and removeOrdePanel uses that ID to drop a row.
 * The saved PIN lives in LogCommon.pinCode: setPIN copies it into the field, and the Save PIN
 * checkbox writes it back. After rows are added or removed, setRowCount refreshes the status
 * message.
 */
package windows.pmex.order;

import CustomComponent.DocumentType;
import CustomComponent.NxGPassword;

import TallaTro.Mediator;

import common.gui.component.NxGScrollBarUI;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

public class PMEX_FastOrder extends javax.swing.JPanel implements Runnable
{

    /**
     * Static, so IDs keep rising across every instance of this panel. Each new row takes the
     * pre-incremented value, so the first row ever created gets 1. removeOrdePanel matches rows on
     * these IDs.
     */
    private static int panelID = 0;

    public PMEX_FastOrder()
    {
        // Any exception during setup is printed, and the constructor still returns a panel that
        // may be only partly set up.
        try
        {
            // Must come first, since every later step uses components it creates.
            initComponents();

            // Registers with Mediator before any rows exist, because the default rows are only
            // added later by run().
            setThis();
            setColumnWidth();
            setForDocument();


            // The table has no rows and is disabled, so only its header shows; centring the
            // header's default renderer centres the column titles.
            JTableHeader header = tblHeader.getTableHeader();
            ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);
            // Schedules run() with invokeLater instead of adding rows now, so the ten default rows
            // appear only after the constructor has returned.
            addDefaultOrderPanel();
            txtPinCode.setBorder(BorderFactory.createLineBorder(UIManager.getDefaults().getColor("Button.shadow")));
            lblIcon.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/fastOrder48x48.png")));
            this.scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            this.scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            // Sets a global look-and-feel default, so it affects scroll bars created afterwards
            // anywhere in the application, not only this one.
            UIManager.put("ScrollBar.background", 1);
            JScrollBar vbar = this.scrollPane.getVerticalScrollBar();
            NxGScrollBarUI scrollBarUI = new NxGScrollBarUI();
            scrollBarUI.setMyScrollBarUI(vbar);
            // Narrows the vertical bar to 7 pixels; the scroll pane sets its height.
            vbar.setPreferredSize(new Dimension(7, 0));
            // Runs last so the PIN field and checkbox reflect any PIN already saved.
            setPIN();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Copies LogCommon.pinCode into the field and ticks the checkbox only when that PIN is
     * non-empty. setSelected fires isSavePINItemStateChanged only when the checkbox state actually
     * changes. That handler writes the field back to pinCode and calls Mediator.setUniversalPIN.
     */
    public void setPIN()
    {
        if (LogCommon.pinCode.length() > 0)
        {
            txtPinCode.setText(LogCommon.pinCode);
            isSavePIN.setSelected(true);
        }
        else
        {
            txtPinCode.setText(LogCommon.pinCode);
            isSavePIN.setSelected(false);
        }
    }

    private void setThis()
    {
        Mediator.getInstance().setPMEX_FastOrder(this);
    }

    private void setForDocument()
    {
        txtPinCode.setDocument(DocumentType.NUMERIC, 4);
    }

    /**
     * Widths add up to 761 pixels (152+55+116+116+38+71×4) against a 760-pixel-wide header scroll
     * pane, and auto-resize is off, so the table keeps these widths. Indices 0 to 8 must match the
     * nine columns defined in initComponents, in order from Contract to Action.
     */
    private void setColumnWidth()
    {
        tblHeader.getColumnModel().getColumn(0).setPreferredWidth(152);
        tblHeader.getColumnModel().getColumn(1).setPreferredWidth(55);
        tblHeader.getColumnModel().getColumn(2).setPreferredWidth(116);
        tblHeader.getColumnModel().getColumn(3).setPreferredWidth(116);
        tblHeader.getColumnModel().getColumn(4).setPreferredWidth(38);
        tblHeader.getColumnModel().getColumn(5).setPreferredWidth(71);
        tblHeader.getColumnModel().getColumn(6).setPreferredWidth(71);
        tblHeader.getColumnModel().getColumn(7).setPreferredWidth(71);
        tblHeader.getColumnModel().getColumn(8).setPreferredWidth(71);
    }

    public void setOrderOptions(String PMEX_OrderOption)
    {
    }

    /**
     * Appends each row's contract-with-market value followed by ";", so rows "A" and "B" give
     * "A;B;" and no rows give an empty string. Children that are not PMEX_FastOrderPanel are
     * skipped.
     */
    public String getContractWithMarket()
    {
        StringBuilder sb = new StringBuilder();
        for (Component component : pnlOrderHolder.getComponents())
        {
            if (component instanceof PMEX_FastOrderPanel)
            {
                sb.append(((PMEX_FastOrderPanel) component).getContractWithMarket()).append(";");
            }
        }
        return sb.toString();
    }

    private void addDefaultOrderPanel()
    {
        // invokeLater runs this panel's run() on the event dispatch thread after pending events
        // have been handled.
        SwingUtilities.invokeLater(this);
    }

    /**
     * Removes only the first row whose ID matches. If none matches, nothing is removed, but the
     * holder is still refreshed and the count message updated.
     */
    public void removeOrdePanel(int id)
    {
        for (Component component : pnlOrderHolder.getComponents())
        {
            if (component instanceof PMEX_FastOrderPanel)
            {
                if (((PMEX_FastOrderPanel) component).getID() == id)
                {
                    pnlOrderHolder.remove(component);
                    break;
                }
            }
        }
        pnlOrderHolder.updateUI();
        setRowCount();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        pnlHeader = new javax.swing.JPanel();
        lblHeader = new javax.swing.JLabel();
        lblIcon = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblHeader = new javax.swing.JTable();
        jSeparator1 = new javax.swing.JSeparator();
        scrollPane = new javax.swing.JScrollPane();
        pnlOrderHolder = new javax.swing.JPanel();
        jSeparator2 = new javax.swing.JSeparator();
        btnAdd = new javax.swing.JButton();
        lblMessage = new javax.swing.JLabel();
        txtPinCode = new NxGPassword();
        isSavePIN = new javax.swing.JCheckBox();
        btnClearAll = new javax.swing.JButton();
        jLabel8 = new javax.swing.JLabel();

        // Absolute positioning: every child below is placed with setBounds, so moving or resizing
        // one means editing its bounds by hand.
        setLayout(null);

        pnlHeader.setBackground(new java.awt.Color(255, 255, 255));
        pnlHeader.setLayout(null);

        lblHeader.setFont(new java.awt.Font("Tahoma", 1, 14));
        lblHeader.setText("Commodity Fast Orders");
        pnlHeader.add(lblHeader);
        lblHeader.setBounds(30, 0, 280, 70);

        lblIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/error32.png"))); // NOI18N
        pnlHeader.add(lblIcon);
        lblIcon.setBounds(680, 10, 60, 50);

        jLabel1.setBackground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/HeaderBG.png"))); // NOI18N
        jLabel1.setOpaque(true);
        pnlHeader.add(jLabel1);
        jLabel1.setBounds(0, 0, 770, 72);

        add(pnlHeader);
        pnlHeader.setBounds(0, 0, 790, 72);

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // Nine column titles and no rows. canEdit marks GTC as the only non-editable column, and
        // the table is also disabled below.
        tblHeader.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]
                {
                },
                new String[]
                {
                    "Contract", "Order", "Type", "Account", "GTC", "Quantity", "Limit Price", "Trigger Price", "Action"
                })
        {
            boolean[] canEdit = new boolean[]
            {
                true, true, true, true, false, true, true, true, true
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return canEdit[columnIndex];
            }
        });
        tblHeader.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        // Disabled, with column resizing and reordering turned off, so the user cannot change the
        // header row.
        tblHeader.setEnabled(false);
        tblHeader.getTableHeader().setResizingAllowed(false);
        tblHeader.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(tblHeader);

        add(jScrollPane1);
        jScrollPane1.setBounds(10, 81, 760, 26);
        add(jSeparator1);
        jSeparator1.setBounds(0, 72, 785, 3);

        pnlOrderHolder.setAutoscrolls(true);
        // A Y_AXIS BoxLayout stacks each added row under the previous one.
        pnlOrderHolder.setLayout(new javax.swing.BoxLayout(pnlOrderHolder, javax.swing.BoxLayout.Y_AXIS));
        scrollPane.setViewportView(pnlOrderHolder);

        add(scrollPane);
        scrollPane.setBounds(10, 107, 760, 222);
        add(jSeparator2);
        jSeparator2.setBounds(0, 335, 785, 2);

        btnAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/RSSSubscribe.png"))); // NOI18N
        btnAdd.setText("Add");
        btnAdd.setName("PMEX_FastOrder -> btnAdd"); // NOI18N
        btnAdd.setOpaque(false);
        btnAdd.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnAddActionPerformed(evt);
            }
        });
        add(btnAdd);
        btnAdd.setBounds(690, 341, 80, 25);

        lblMessage.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Placeholder text, which setRowCount replaces with the order count.
        lblMessage.setText("PIN :");
        add(lblMessage);
        lblMessage.setBounds(180, 341, 380, 25);

        txtPinCode.setBorder(javax.swing.BorderFactory.createLineBorder(UIManager.getDefaults().getColor("Button.shadow")));
        add(txtPinCode);
        // Placed between the "PIN :" label at x 10 and the Save PIN checkbox at x 100.
        txtPinCode.setBounds(50, 341, 40, 25);

        isSavePIN.setText("Save PIN");
        isSavePIN.setOpaque(false);
        isSavePIN.addItemListener(new java.awt.event.ItemListener()
        {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                isSavePINItemStateChanged(evt);
            }
        });
        add(isSavePIN);
        isSavePIN.setBounds(100, 341, 90, 25);

        btnClearAll.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/refresh.png"))); // NOI18N
        btnClearAll.setText("Reset All");
        btnClearAll.setName("PMEX_FastOrder -> btnClearAll"); // NOI18N
        btnClearAll.setOpaque(false);
        btnClearAll.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnClearAllActionPerformed(evt);
            }
        });
        add(btnClearAll);
        btnClearAll.setBounds(580, 341, 100, 25);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("PIN :");
        add(jLabel8);
        jLabel8.setBounds(10, 341, 30, 25);
    }// </editor-fold>//GEN-END:initComponents

    private void btnAddActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnAddActionPerformed
    {//GEN-HEADEREND:event_btnAddActionPerformed
        // Gives the new row this panel, the shared PIN field and the next ID.
        PMEX_FastOrderPanel order = new PMEX_FastOrderPanel(this, this.txtPinCode, ++panelID);
        pnlOrderHolder.add(order);
        // addNotify, repaint and updateUI make the holder lay out and draw the new row at once.
        pnlOrderHolder.addNotify();
        pnlOrderHolder.repaint();
        pnlOrderHolder.updateUI();
        scrollPane.repaint();
        Util.ScrollToFirstOrLastRow(false, pnlOrderHolder, scrollPane);
        // The count is updated before focus moves into the new row.
        setRowCount();
        order.setFocus();
    }//GEN-LAST:event_btnAddActionPerformed

    private void isSavePINItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_isSavePINItemStateChanged
    {//GEN-HEADEREND:event_isSavePINItemStateChanged
        // Unticking clears the saved PIN, while ticking saves whatever the field holds at that
        // moment, possibly an empty string. Mediator.setUniversalPIN is called in both cases.
        if (evt.getStateChange() == evt.DESELECTED)
        {
            LogCommon.pinCode = "";
        }
        else
        {
            LogCommon.pinCode = this.txtPinCode.getText();
        }
        Mediator.getInstance().setUniversalPIN();
    }//GEN-LAST:event_isSavePINItemStateChanged

    private void btnClearAllActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnClearAllActionPerformed
    {//GEN-HEADEREND:event_btnClearAllActionPerformed

        // Calls resetValues on every row; the rows stay in place and the count is unchanged.
        for (Component component : pnlOrderHolder.getComponents())
        {
            if (component instanceof PMEX_FastOrderPanel)
            {
                ((PMEX_FastOrderPanel) component).resetValues();
            }
        }
    }//GEN-LAST:event_btnClearAllActionPerformed

    @Override
    public void run()
    {
        // Runs on the event dispatch thread through invokeLater, and each pass adds one row, so
        // the first panel created gets IDs 1 to 10. setRowCount runs once, after the loop.
        for (int i = 0; i < 10; i++)
        {
            PMEX_FastOrderPanel order = new PMEX_FastOrderPanel(this, this.txtPinCode, ++panelID);
            pnlOrderHolder.add(order);
            pnlOrderHolder.addNotify();
            pnlOrderHolder.repaint();
            pnlOrderHolder.updateUI();
            scrollPane.repaint();
        }
        setRowCount();
    }

    private void setRowCount()
    {
        // Counts every child of the holder, which only ever receives rows: 0 shows "No order
        // added", 1 shows "1 order added" and 10 shows "10 orders added".
        int cnt = pnlOrderHolder.getComponentCount();
        if (cnt == 0)
        {
            Util.setMessage(lblMessage, MessageType.Information, "No order added");
        }
        else if (cnt == 1)
        {
            Util.setMessage(lblMessage, MessageType.Information, pnlOrderHolder.getComponentCount() + " order added");
        }
        else
        {
            Util.setMessage(lblMessage, MessageType.Information, pnlOrderHolder.getComponentCount() + " orders added");
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAdd;
    private javax.swing.JButton btnClearAll;
    private javax.swing.JCheckBox isSavePIN;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JLabel lblHeader;
    private javax.swing.JLabel lblIcon;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JPanel pnlHeader;
    private javax.swing.JPanel pnlOrderHolder;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable tblHeader;
    private NxGPassword txtPinCode;
    // End of variables declaration//GEN-END:variables
}
