/*
 * Builds a fixed-layout Swing panel that stacks KSE_FastOrderPanel rows under a header-only table,
 * with a shared PIN field, a Save PIN checkbox and buttons to add, reset and send rows. The
 * constructor registers the instance with Mediator, builds the components and queues run() on the
 * event thread, which appends ten rows. Send All validates the rows from top to bottom and gathers
 * their beans into the static list. After confirmation it calls sendKSEFastOrder, which takes one
 * bean from the front of that list per call. The saved PIN is kept in LogCommon.pinCode and
 * restored into the field on construction.
 */
package Orders;

import Beans.OrderBean;

import CustomComponent.DocumentType;
import CustomComponent.ForgetMouseListner;
import CustomComponent.NxGPassword;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import common.gui.util.LogCommon;
import common.gui.util.MyColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import kse.util.LogsKSE;

public class KSE_FastOrder extends JPanel implements Runnable{
 /**
  * Static counter for row ids, shared by every instance, so ids keep rising across instances
  * instead of restarting at 1.
  */
 private static int panelID = 0;
    ForgetMouseListner forgetMouseListner = null;
    OrderBase order;
    KSE_FastOrder KSE_FastOrder_2;
    /**
     * Static queue of order beans shared by all instances; Send All fills it and sendKSEFastOrder
     * drains it from index 0.
     */
    public static ArrayList<OrderBean> list = new ArrayList<>();
    OrderBean orderBean = null;
    org.omg.CORBA.Object[][] Controls;
    Mediator mediator = Mediator.getInstance();
    private int panelRowCount = 0;
    private JButton btnAdd;
    private JButton btnClearAll;
    private JButton btnSendAdd;
    private JCheckBox isSavePIN;
    private JLabel jLabel1;
    private JLabel jLabel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JLabel lblForgetPinCode;
    private JLabel lblHeader;
    private JLabel lblIcon;
    private JLabel lblSettings;
    private JPanel pnlHeader;
    private JPanel pnlOrderHolder;
    private JTable tblHeader;
    private NxGPassword txtPinCode;

    /**
     * Order matters here: initComponents must run first because every later step uses the
     * components it creates.
     */
    public  KSE_FastOrder() {
        try {
            initComponents();
            forgetMouseListner = new ForgetMouseListner(lblForgetPinCode);
            this.setThis();
            this.setColumnWidth();
            this.setForDocument();
            JTableHeader header = tblHeader.getTableHeader();
            ((JLabel)header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
            // Only queues the default rows, so the ten panels appear after the constructor has
            // returned.
            this.addDefaultOrderPanel();
            txtPinCode.setBorder(BorderFactory.createLineBorder (UIManager.getDefaults().getColor("Button.shadow")));
            // Replaces the icon that initComponents set on lblIcon.
            lblIcon.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/fastOrder48x48.png")));// NOI18N
            lblForgetPinCode.setText("<html>Forgot PIN?</html>");
            lblForgetPinCode.setForeground(MyColors.ForgotPincodeFG);
            setMouseListiner(true);
            // The text is set before the checkbox is ticked. Ticking fires
            // isSavePINItemStateChanged, which copies the field back into LogCommon.pinCode, so
            // the stored value stays the same.
            if (!LogCommon.pinCode.equalsIgnoreCase("")) {
                txtPinCode.setText(LogCommon.pinCode);
                isSavePIN.setSelected(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setThis() {
        Mediator.getInstance().setKSE_FastOrder(this);
    }

    private void setForDocument() {
        txtPinCode.setDocument(DocumentType.NUMERIC, 4);
    }

    /**
     * Sets widths for columns 0 to 8 only; column 9, Action, keeps its default width. With
     * auto-resize off, these widths are final because the header cannot be resized by the user.
     */
    private void setColumnWidth() {
        tblHeader.getColumnModel().getColumn(0).setPreferredWidth(85);
        tblHeader.getColumnModel().getColumn(1).setPreferredWidth(85);
        tblHeader.getColumnModel().getColumn(2).setPreferredWidth(60);
        tblHeader.getColumnModel().getColumn(3).setPreferredWidth(88);
        tblHeader.getColumnModel().getColumn(4).setPreferredWidth(105);
        tblHeader.getColumnModel().getColumn(5).setPreferredWidth(71);
        tblHeader.getColumnModel().getColumn(6).setPreferredWidth(71);
        tblHeader.getColumnModel().getColumn(7).setPreferredWidth(71);
        tblHeader.getColumnModel().getColumn(8).setPreferredWidth(71);
        
    }

    /**
     * Joins each row's value with a trailing ";". Two rows give "a;b;", and an empty holder gives
     * "".
     */
    public String getContractWithMarket() {
        StringBuilder sb = new StringBuilder();
        for (Component component : pnlOrderHolder.getComponents()) {
            if (component instanceof KSE_FastOrderPanel) {
                sb.append(((KSE_FastOrderPanel) component).getContractWithMarket()).append(";");
            }
        }
        return sb.toString();
    }


    private void addDefaultOrderPanel() {
         SwingUtilities.invokeLater(this);
    }

    /**
     * Removes only the first row whose id matches. If no row matches, nothing is removed, but the
     * holder is still refreshed.
     */
    public void removeOrdePanel(int id) {
        for (Component component : pnlOrderHolder.getComponents()) {
            if (component instanceof KSE_FastOrderPanel && ((KSE_FastOrderPanel) component).getID() == id) {
                pnlOrderHolder.remove(component);
                break;
            }
        }
        pnlOrderHolder.updateUI();
    }

    /**
     * Adding happens only when the label has no mouse listeners, so repeated calls do not stack
     * listeners. Removing blanks the text with spaces, which keeps the label's space in the
     * layout.
     */
    public void setMouseListiner(boolean add) {
        if (add) {
            if (lblForgetPinCode.getMouseListeners().length <= 0) {
                lblForgetPinCode.setText("<html>Forgot PIN?</html>");
                lblForgetPinCode.addMouseListener(forgetMouseListner);
            }
        } else {
            lblForgetPinCode.setText("               ");
            lblForgetPinCode.removeMouseListener(forgetMouseListner);
        }
    }

    private void initComponents() {

        pnlHeader = new JPanel();
        lblHeader = new JLabel();
        lblIcon = new JLabel();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        tblHeader = new JTable();
        jSeparator1 = new JSeparator();
        jScrollPane2 = new JScrollPane();
        pnlOrderHolder = new JPanel();
        jSeparator2 = new JSeparator();
        btnAdd = new JButton();
        jLabel7 = new JLabel();
        txtPinCode = new NxGPassword();
        isSavePIN = new JCheckBox();
        btnClearAll = new JButton();
        lblSettings = new JLabel();
        lblForgetPinCode = new JLabel();
        btnSendAdd = new JButton();

        // Null layout: every child is placed by the absolute setBounds calls below, in an area
        // about 800 pixels wide.
        setLayout(null);

        pnlHeader.setBackground(new Color(255, 255, 255));
        pnlHeader.setLayout(null);

        lblHeader.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        lblHeader.setText("Fast Orders");
        pnlHeader.add(lblHeader);
        lblHeader.setBounds(30, 0, 280, 70);

        lblIcon.setIcon(new ImageIcon(getClass().getResource("/Images/error32.png"))); // NOI18N
        pnlHeader.add(lblIcon);
        lblIcon.setBounds(680, 10, 60, 50);

        jLabel1.setBackground(new Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/Images/HeaderBG.png"))); // NOI18N
        jLabel1.setOpaque(true);
        pnlHeader.add(jLabel1);
        jLabel1.setBounds(0, 0, 770, 72);

        add(pnlHeader);
        pnlHeader.setBounds(0, 0, 800, 72);

        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // The model has no rows, and the table is disabled below, so only the header renders; it
        // acts as the column caption for the rows stacked beneath it.
        tblHeader.setModel(new DefaultTableModel(
            new org.omg.CORBA.Object [][] {

            },
            new String [] {
                "Market", "Scrip", "Order", "Order Type", "Account", "Volume", "Price", "Limit Price", "Disc Volume", "Action"
            }
        ) {
            // Per-column editability is indexed by column number, so this array must keep one
            // entry for each of the ten column names.
            boolean[] canEdit = new boolean [] {
                true, false, true, true, true, true, true, true, true, true
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tblHeader.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblHeader.setEnabled(false);
        tblHeader.getTableHeader().setResizingAllowed(false);
        tblHeader.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(tblHeader);

        add(jScrollPane1);
        jScrollPane1.setBounds(10, 81, 780, 26);
        add(jSeparator1);
        jSeparator1.setBounds(0, 73, 800, 2);

        // The Y_AXIS BoxLayout stacks the order rows vertically, and jScrollPane2 scrolls them
        // once they exceed its 222-pixel height.
        pnlOrderHolder.setLayout(new BoxLayout(pnlOrderHolder, BoxLayout.Y_AXIS));
        jScrollPane2.setViewportView(pnlOrderHolder);

        add(jScrollPane2);
        jScrollPane2.setBounds(10, 107, 780, 222);
        add(jSeparator2);
        jSeparator2.setBounds(0, 335, 800, 2);

        btnAdd.setIcon(new ImageIcon(getClass().getResource("/Images/RSSSubscribe.png"))); // NOI18N
        btnAdd.setText("Add");
        btnAdd.setName("KSE_FastOrder -> btnAll"); // NOI18N
        btnAdd.setOpaque(false);
        btnAdd.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });
        add(btnAdd);
        btnAdd.setBounds(610, 340, 80, 25);

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("PIN :");
        add(jLabel7);
        jLabel7.setBounds(10, 341, 30, 25);

        txtPinCode.setBorder(BorderFactory.createLineBorder (UIManager.getDefaults().getColor("Button.shadow")));
        add(txtPinCode);
        txtPinCode.setBounds(50, 341, 40, 25);

        isSavePIN.setText("Save PIN");
        isSavePIN.setOpaque(false);
        isSavePIN.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                isSavePINItemStateChanged(evt);
            }
        });
        add(isSavePIN);
        isSavePIN.setBounds(100, 343, 80, 23);

        btnClearAll.setIcon(new ImageIcon(getClass().getResource("/Images/refresh.png"))); // NOI18N
        btnClearAll.setText("Reset All");
        btnClearAll.setName("KSE_FastOrder -> btnClearAll"); // NOI18N
        btnClearAll.setOpaque(false);
        btnClearAll.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnClearAllActionPerformed(evt);
            }
        });
        add(btnClearAll);
        btnClearAll.setBounds(510, 340, 100, 25);

        lblSettings.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblSettings.setIcon(new ImageIcon(getClass().getResource("/Images/option.png"))); // NOI18N
        lblSettings.setText("Settings");
        lblSettings.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent evt) {
                lblSettingsMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                lblSettingsMouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                lblSettingsMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                lblSettingsMouseReleased(evt);
            }
        });
        add(lblSettings);
        lblSettings.setBounds(400, 340, 70, 20);

        lblForgetPinCode.setHorizontalAlignment(SwingConstants.CENTER);
        lblForgetPinCode.setText("Forgot PIN?");
        add(lblForgetPinCode);
        lblForgetPinCode.setBounds(190, 340, 75, 22);

        btnSendAdd.setIcon(new ImageIcon(getClass().getResource("/Images/RSSSubscribe.png"))); // NOI18N
        btnSendAdd.setText("Send All");
        btnSendAdd.setName("KSE_FastOrder -> btnSendAll"); // NOI18N
        btnSendAdd.setOpaque(false);
        btnSendAdd.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnSendAddActionPerformed(evt);
            }
        });
        add(btnSendAdd);
        btnSendAdd.setBounds(690, 340, 100, 25);
    }

  private void btnAddActionPerformed(ActionEvent evt) {
        // The pre-increment makes the first id 1. Each row gets the shared PIN field, Send All
        // button and Save PIN checkbox.
        KSE_FastOrderPanel order = new KSE_FastOrderPanel(this, txtPinCode, ++panelID, btnSendAdd,isSavePIN);
        pnlOrderHolder.add(order);
        pnlOrderHolder.addNotify();
        pnlOrderHolder.repaint();
        pnlOrderHolder.updateUI();
        jScrollPane2.repaint();
    }

    private void isSavePINItemStateChanged(ItemEvent evt) {
        // The value 2 is ItemEvent.DESELECTED: unticking clears the saved PIN, and ticking stores
        // the current field text.
        if (evt.getStateChange() == 2) {
            LogCommon.pinCode = "";
        } else {
            LogCommon.pinCode = txtPinCode.getText();

        }
    }

    /**
     * Each row resets its own values; no rows are removed.
     */
    private void btnClearAllActionPerformed(ActionEvent evt) {
        for (Component component : pnlOrderHolder.getComponents()) {
            if (component instanceof KSE_FastOrderPanel) {
                ((KSE_FastOrderPanel) component).resetValues();
            }
        }
    }

    /**
     * Entering and releasing show the underlined bold text, while leaving shows plain bold text,
     * which gives a link-style hover.
     */
    private void lblSettingsMouseEntered(MouseEvent evt) {
       lblSettings.setText("<html><u><b>Settings</b></u></html>");
    }

    private void lblSettingsMouseExited(MouseEvent evt) {
          lblSettings.setText("<html><b>Settings</b></html>");
    }

    private void lblSettingsMousePressed(MouseEvent evt) {
        // Opens OrderOption modally over the main trading frame, with the press event and this
        // panel.
        new OrderOption(TradeCast.getInstance().frame, true, evt ,this);
    }

    private void lblSettingsMouseReleased(MouseEvent evt) {
         lblSettings.setText("<html><u><b>Settings</b></u></html>");
    }
    /**
     * Rows are checked in order and the loop stops at the first invalid one. Beans from earlier
     * valid rows are already in the static list by then, so the list is cleared on failure. For
     * example, if rows 1 and 2 are valid and row 3 is not, two beans are discarded.
     */
    private void btnSendAddActionPerformed(ActionEvent evt) {
        boolean flag = true;
        for (Component component : pnlOrderHolder.getComponents()) {
            if (component instanceof KSE_FastOrderPanel) {
                if (!((KSE_FastOrderPanel) component).isBasicValide()) {
                    flag = false;
                    break;
                } else {
                    list.add(((KSE_FastOrderPanel) component).getBean());
                }
            }
        }
        if (flag) {

            int n = JOptionPane.showConfirmDialog(this, "Order Confirmation. Execute Order(s)?", "Order Confirmation", JOptionPane.YES_NO_OPTION);
            if (n == JOptionPane.YES_OPTION) {
                sendKSEFastOrder();
            } else {
                // A No answer discards every collected bean, so none carry over to the next Send
                // All.
                list.clear();
            }
        } else {
            list.clear();

        }
    }
    
    /**
     * Runs on the event thread through invokeLater from the constructor, so it must not be called
     * elsewhere unless ten more rows are wanted; their ids continue from panelID.
     */
    @Override
    public void run() {
        // Adds the ten default order rows
         for (int i = 0; i < 10; i++) {
           
        KSE_FastOrderPanel order = new KSE_FastOrderPanel(this, txtPinCode, ++panelID, btnSendAdd, isSavePIN);
        pnlOrderHolder.add(order);
        pnlOrderHolder.addNotify();
        pnlOrderHolder.repaint();
        pnlOrderHolder.updateUI();
        jScrollPane2.repaint();
         }
    }
 /**
  * Passes the same option string to every row in the holder.
  */
 public void setOrderOptions(String result) {
        for (Component component : pnlOrderHolder.getComponents()) {
            if (component instanceof KSE_FastOrderPanel) {
               ((KSE_FastOrderPanel) component).setOrderOptions(result);
            }
        }
    }
  
     /**
      * Static and synchronized on the class, so calls from any instance are serialised. Each call
      * takes only the bean at index 0. LogsKSE.IsInKSEFastOrderProcess stays true while beans
      * remain after a success or under status "OHO" or "OHP", and it becomes false on an empty
      * list or on a rejection.
      */
     public static synchronized void sendKSEFastOrder() {

      
    
        if (list.size() > 0) {
            LogsKSE.IsInKSEFastOrderProcess = true;
            boolean result = false;
            OrderBean bean = list.remove(0);
            // Only beans whose limit is not above zero are submitted. For a bean with a positive
            // limit, result stays false and it goes down the rejection path below.
            if (!(bean.getLimit() > 0)) {
              
                result = Mediator.getInstance().SendFastOrderBascket(bean);
            }
            if(!result && (!LogsKSE.MarketStauts.equalsIgnoreCase("OHO")&& !LogsKSE.MarketStauts.equalsIgnoreCase("OHP"))){
                LogsKSE.IsInKSEFastOrderProcess=false;
                // The count includes the bean just removed. With five beans queued, four remain
                // after the removal, so the message reports five rejected orders.
                int countt = list.size()+1;
                // Outside the "OHO" and "OHP" statuses, a failure drops every remaining bean, so
                // one failure rejects the whole bunch.
                list.clear();
                   Mediator.getInstance().msgCenter.AddMessageInMsgWin("Order<>" + Mediator.getInstance().myTime.getTime() + " - Your " + countt + " Bunch Order(s) has been rejected.");
            }
        }else{
              // With an empty list there is nothing to send, and the in-process flag is reset.
              LogsKSE.IsInKSEFastOrderProcess = false; 
            }
    }
}
