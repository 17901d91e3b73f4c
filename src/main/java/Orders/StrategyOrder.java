/*
 * Shows strategy orders in a filterable, sortable table that reloads itself from a web service
 * once a second. A java.util.Timer task moves onto the event dispatch thread and starts a worker
 * thread. That thread fetches and unzips a pipe-separated reply and hands it back to the event
 * dispatch thread, where each piece is parsed into a bean held in rowsAll. rowFilter then copies
 * the beans that match the market, scrip, account and Buy/Sell controls into rows, the vector the
 * table model reads, so the two lists are always rebuilt together. Clicking a header sorts rows,
 * clicking the Details cell opens a detail dialog, and double-clicking a row opens a prefilled Buy
 * or Sell form through the mediator.
 */
package Orders;

import CustomComponent.MyOptionPane;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.CompressManager;
import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.component.NxGTable;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

import kse.gui.bean.StrategyOrderBean;
import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import login.LoginServer;

/**
 * Panel that also listens to item changes on the Buy and Sell check boxes, which reapply the row
 * filter.
 */
public class StrategyOrder extends javax.swing.JPanel implements ActionListener, ItemListener {

    /**
     * Header names for all 13 model columns; the model keeps every one of them even though four
     * are hidden from the view.
     */
    private Vector<String> columns = new Vector<String>();
    /**
     * Filtered subset of rowsAll that the table model reads; its order is what the user sees and
     * what header clicks sort.
     */
    private Vector<StrategyOrderBean> rows = new Vector<StrategyOrderBean>();
    /**
     * Every bean parsed from the last web service reply, kept so a filter change can be reapplied
     * without fetching again.
     */
    private Vector<StrategyOrderBean> rowsAll = new Vector<StrategyOrderBean>();
    private kse.gui.model.StrategyOrderModel model;
    private kse.gui.render.StrategyOrderRender render;
    
    private Mediator mediator = Mediator.getInstance();
    
    private AutoCompleteSupport autoCompleteScrip;
    private AutoCompleteSupport autoCompleteMarket;
    private AutoCompleteSupport autoCompleteAccount;
    private JTextComponent editorScrip;
    private JTextComponent editorMarket;
    private JTextComponent editorAccount;    
    
    /**
     * Fires RemindTask every CALL_DELAY milliseconds, from the constructor onward until StopTimer
     * cancels it.
     */
    private Timer timer2 = null;
    /**
     * Period in milliseconds between fetches, so about one request a second.
     */
    private final int CALL_DELAY = 1000;
    /**
     * Shown while the pointer is over the Details column; defaultCursor is used everywhere else.
     */
    final Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
    final Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        
    private LanguageCentre languageCentre = new LanguageCentre();
           
    /**
     * Components are built first because init and initTable configure them, and the real table
     * model is in place before the timer starts, so the first reply has a model to fill; the panel
     * then registers itself with the mediator.
     */
    public StrategyOrder() {
        initComponents();
        init();
        initTable();
        StartTimer(); // startTimer to get Data from Web-Services....
        mediator.setStrategyOrder(this);
    }

    /**
     * Fills the three filter combo boxes, and routes Enter in each editor and changes in the Buy
     * and Sell boxes to rowFilter. The combo fills are queued with invokeLater, so they run after
     * this method returns.
     */
    public void init() {
        setMarkets();//set all markets to market combo
        editorMarket = (JTextComponent) cbMarkets.getEditor().getEditorComponent();
        // The market editor reacts on key press while scrip and account react on key release; all
        // three act only on Enter.
        editorMarket.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                OnEnter(evt);
            }
        });
        setAllScrip();
        editorScrip = (JTextComponent) cbScrip.getEditor().getEditorComponent();
        editorScrip.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                OnEnter(evt);
            }
        });
        setAccount();
        cbBuy.addItemListener(this);
        cbSell.addItemListener(this);

    }

    /**
     * Rebuilds the market list from LogCommon.markets, uninstalling any earlier autocomplete
     * before a new one is attached to the same box.
     */
    private void setMarkets() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (autoCompleteMarket != null) {
                    if (autoCompleteMarket.isInstalled()) {
                        autoCompleteMarket.uninstall();
                    }
                }
                Vector allMarket = new Vector();

                allMarket.addElement("ALL");
                for (int i = 0; i < common.gui.util.LogCommon.markets.length; i++) {
                    allMarket.addElement(common.gui.util.LogCommon.markets[i]);
                }
                // ALL is sorted along with the markets, so it lands in alphabetical position; for
                // example {REG, FUT} gives ALL, FUT, REG.
                Collections.sort(allMarket);
                cbMarkets.setModel(new DefaultComboBoxModel(allMarket));

                autoCompleteMarket = AutoCompleteSupport.install(
                        cbMarkets, GlazedLists.eventListOf(allMarket.toArray()));
                cbMarkets.setSelectedItem("ALL");
                // Strict mode makes the autocomplete editor accept only entries from the list.
                autoCompleteMarket.setStrict(true);
                
            }
        });

    }

    /**
     * Lists the keys of LogsTC.accountAll with ALL in front, and routes Enter in the account
     * editor to rowFilter.
     */
    private void setAccount() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    if (autoCompleteAccount != null) {
                        if (autoCompleteAccount.isInstalled()) {
                            autoCompleteAccount.uninstall();
                        }
                    }
                    ArrayList allAccount = new ArrayList();

                    for (String s : LogsTC.accountAll.keySet()) {
                        allAccount.add(s);
                    }
                    Collections.sort(allAccount);
                    // Unlike markets and scrips, ALL is inserted after the sort, so it is always
                    // the first entry.
                    allAccount.add(0, "ALL");
                    cbAccountNo.setModel(new DefaultComboBoxModel(allAccount.toArray()));

                    autoCompleteAccount = AutoCompleteSupport.install(
                            cbAccountNo, GlazedLists.eventListOf(allAccount.toArray()));
                    cbAccountNo.setSelectedItem("ALL");
                    // The editor is read only after the model and autocomplete are installed,
                    // inside the same queued task.
                    editorAccount = (JTextComponent) cbAccountNo.getEditor().getEditorComponent();
                    editorAccount.addKeyListener(new KeyAdapter() {
                        @Override
                        public void keyReleased(KeyEvent e) {
                            OnEnter(e);
                        }
                    });                    
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the scrip list from the keys of LogCommon.SymbolAndSymbolName plus ALL, sorted
     * together, replacing any earlier autocomplete.
     */
    public void setAllScrip() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    if (autoCompleteScrip != null) {
                        if (autoCompleteScrip.isInstalled()) {
                            autoCompleteScrip.uninstall();
                        }
                    }
                    
                    Vector allScrip = new Vector(common.gui.util.LogCommon.SymbolAndSymbolName.keySet());                    
                    allScrip.addElement("ALL");
                    Collections.sort(allScrip);
                    cbScrip.setModel(new DefaultComboBoxModel(allScrip));

                    autoCompleteScrip = AutoCompleteSupport.install(
                            cbScrip, GlazedLists.eventListOf(allScrip.toArray()));
                    cbScrip.setSelectedItem("ALL");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Swaps the placeholder model for one backed by rows and columns, applies one renderer to
     * every column, then hides four columns from the view only.
     */
    private void initTable() {
        columns.add("ID");
        columns.add("Market");
        columns.add("Scrip");        
        columns.add("Volume");
        columns.add("Price");
        columns.add("Account");
        columns.add("Type");
        columns.add("Client Order ID");
        columns.add("Cancel Request");
        columns.add("Replace Request");
        columns.add("Traded Volume");
        columns.add("Average Price");
        
        columns.add("Details");

        model = new kse.gui.model.StrategyOrderModel(rows, columns);
        table.setModel(model);
        render = new kse.gui.render.StrategyOrderRender();
        // Runs before the removals below, while every column is still present in the view for
        // table.getColumn to find.
        for (int k = 0; k < model.getColumnCount(); k++) {
            table.getColumn(model.getColumnName(k)).setCellRenderer(render);
        }

        //disable auto sorter of table
        table.setColumnControlVisible(false);
        // With only ASCENDING in the cycle, the table's own sort cannot toggle direction;
        // direction is kept by ColumnListner, which sorts rows itself.
        table.setSortOrderCycle(new SortOrder[]{SortOrder.ASCENDING});

        // Removing view columns leaves model indices unchanged, so the comparator's cases 1 to 6
        // still mean Market through Type even though the visible positions shift.
        table.removeColumn(table.getColumn("ID"));
        table.removeColumn(table.getColumn("Client Order ID"));
        table.removeColumn(table.getColumn("Cancel Request"));
        table.removeColumn(table.getColumn("Replace Request"));

        tableDataChange(false);
        setSorter();
    }

    /**
     * Header clicks go to ColumnListner; reordering is turned off so each header stays at a fixed
     * position.
     */
    private void setSorter() {
        JTableHeader tableHeader = table.getTableHeader();
        tableHeader.addMouseListener(new ColumnListner(table));
        tableHeader.setReorderingAllowed(false);
    }
 
    /**
     * Tells the table that the whole rows vector may have changed. It runs at once on the event
     * dispatch thread and is queued there from any other thread; passing true also resizes columns
     * to fit their content.
     */
    private void tableDataChange(final boolean isPackAll) {
        if (SwingUtilities.isEventDispatchThread()) {
            model.fireTableDataChanged();
            table.addNotify();
            if (isPackAll) {
                table.packAll(); // packcolumns
            }
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    model.fireTableDataChanged();
                    table.addNotify();
                    if (isPackAll) {
                        table.packAll(); // packcolumns
                    }
                    table.repaint();
                }
            });
        }
    }

    /**
     * Builds the widgets and layout: a filter row of market, scrip, account, Buy, Sell and
     * Refresh, then the table in a scroll pane, a separator and the message label.
     */
    private void initComponents() {

        scrollPane = new javax.swing.JScrollPane();
        table = new NxGTable();
        lblMessage = new javax.swing.JLabel();
        btnGet = new javax.swing.JButton();
        lblMarket = new javax.swing.JLabel();
        cbMarkets = new javax.swing.JComboBox<String>();
        jLabel2 = new javax.swing.JLabel();
        cbScrip = new javax.swing.JComboBox<String>();
        cbSell = new javax.swing.JCheckBox();
        cbBuy = new javax.swing.JCheckBox();
        cbAccountNo = new javax.swing.JComboBox<String>();
        jLabel1 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();

        // Placeholder model with a single Status column and no editable cells; initTable replaces
        // it with the strategy order model.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {},
                new String []
                {
                 "Status"
                }
        )
             {
                 boolean[] canEdit =
                 {
                     false
                 };

                 public boolean isCellEditable(int rowIndex, int columnIndex)
                 {
                     return canEdit [columnIndex];
                 }
        }
        );
        // Clicks open details or order forms and pointer moves change the cursor; both depend on
        // the column under the pointer.
        table.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                tableMouseClicked(evt);
            }
         }
        );
        table.addMouseMotionListener(new MouseMotionAdapter()
        {
            public void mouseMoved(MouseEvent evt)
            {
                tableMouseMoved(evt);
            }
        }
        );
        scrollPane.setViewportView(table);

        lblMessage.setText(" ");

        btnGet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/refresh.png"))); // NOI18N        
        btnGet.setText("Refresh");
        btnGet.setName("StrategyOrder -> btnGet"); // NOI18N        
        btnGet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGetActionPerformed(evt);
            }
        });

        lblMarket.setText("Market");

        jLabel2.setText("Scrip");

        // Placeholder items, replaced once setAllScrip runs; cbAccountNo is likewise refilled by
        // setAccount.
        cbScrip.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        cbSell.setText("Sell");

        cbBuy.setText("Buy");

        cbAccountNo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jLabel1.setText("Account");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSeparator1)
                .addGroup(layout.createSequentialGroup()
                    .addGap(10, 10, 10)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(lblMarket, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                            .addGap(10, 10, 10)
                            .addComponent(cbMarkets, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                            .addGap(10, 10, 10)
                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addGap(4, 4, 4)
                            .addComponent(cbScrip, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                            .addGap(10, 10, 10)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .addGap(4, 4, 4)
                            .addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                            .addGap(2, 2, 2)
                            .addComponent(cbBuy, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, 0)
                            .addComponent(cbSell)
                            .addGap(6, 6, 6)
                            .addComponent(btnGet, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE))
                        .addComponent(scrollPane)
                        .addComponent(lblMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGap(10, 10, 10))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(8, 8, 8)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblMarket, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cbMarkets, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cbScrip, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnGet)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(1, 1, 1)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(cbAccountNo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addComponent(cbBuy)
                                .addComponent(cbSell))))
                    .addGap(5, 5, 5)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                    .addGap(5, 5, 5)
                    .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 3, GroupLayout.PREFERRED_SIZE)
                    .addGap(2, 2, 2)
                    .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addGap(5, 5, 5))
        );
    }

    /**
     * Empties both lists and shows Loading without fetching anything; the table is filled again by
     * the next timer-driven fetch.
     */
    private void btnGetActionPerformed(java.awt.event.ActionEvent evt) {
        rows.clear();
        rowsAll.clear();
        tableDataChange(false);
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
        Util.setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
    }

    /**
     * The column comes from the click's x position, while the row is the table's current
     * selection.
     */
    private void tableMouseClicked(java.awt.event.MouseEvent evt) {
        int viewRow = table.getSelectedRow();
        
        TableColumnModel colModel = table.getColumnModel();            
        int vColIndex = colModel.getColumnIndexAtX(evt.getX());       
        
        if ("Details".equalsIgnoreCase(table.getColumnName(vColIndex))) { 
            // The view row index is converted before indexing rows, the list that backs the model.
            StrategyOrderBean sb = rows.get(table.convertRowIndexToModel(viewRow));
            sb.getClientOrderID();
            
            new StrategyOrderDetailDialog(TradeCast.getInstance().frame, sb);
            
        }
        
        // Type is matched without regard to case: Buy opens the Buy form, Sel or Sell opens the
        // Sell form, and any other value only shows a message.
        if (evt.getClickCount() == 2) {
            int modelRow = table.convertRowIndexToModel(viewRow);
            StrategyOrderBean bean = rows.get(modelRow);
            if (bean.getType().equalsIgnoreCase("Buy")) {
                openWindow(FormName.Buy, bean);
            } else if (bean.getType().equalsIgnoreCase("Sel") || bean.getType().equalsIgnoreCase("Sell")) {
                openWindow(FormName.Sell, bean);
            } else {
                MyOptionPane.showMessage(MessageType.Information, "Invalid order type " + bean.getType(), false);
            }
        }
    }
    
    /**
     * Uses the view column under the pointer, so the hand cursor follows Details wherever it sits
     * once the hidden columns are removed.
     */
    private void tableMouseMoved(java.awt.event.MouseEvent evt) {
        
        TableColumnModel colModel = table.getColumnModel();
        int vColIndex = colModel.getColumnIndexAtX(evt.getX());
        
        if ("Details".equalsIgnoreCase(table.getColumnName(vColIndex))) {
            table.setCursor(handCursor);
        } else {
            table.setCursor(defaultCursor);
        }
    }    

    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Toggling either check box reapplies all filters at once.
     */
    public void itemStateChanged(ItemEvent e) {
        Object source = e.getItemSelectable();
        if (source == cbBuy || source == cbSell) {
            rowFilter();
        }
    }

    /**
     * Shared by all three combo editors; keys other than Enter are ignored, so typing alone does
     * not refilter.
     */
    private void OnEnter(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            rowFilter();
        }
    }
    
    /**
     * Rebuilds rows from rowsAll, keeping beans that pass every non-empty filter; for example
     * scrip ABC keeps a bean whose scrip is " abc ", because the bean value is trimmed and
     * compared without case. The combo getters turn ALL into an empty string, which means no
     * filter.
     */
    private void rowFilter() {
        rows.clear();
        String account = getAccount();
        String market = getMarket();
        String scrip = getScrip();

        // If both boxes are checked or neither is, the type stays empty and no type filter
        // applies. Checking Buy alone gives "BUY" and checking Sell alone gives "SEL", which a
        // "Sel" or "Sell" type starts with in any letter case.
        String Type = "";

        if (cbSell.isSelected()) {
            Type = "SEL";
        }
        if (cbBuy.isSelected()) {
            Type = "BUY";
        }
        if (cbBuy.isSelected() && cbSell.isSelected()) {
            Type = "";
        }
        // Each check applies only when its filter is non-empty, so an empty value lets every bean
        // through that test.
        for (StrategyOrderBean b : rowsAll) {
            if (!b.getScrip().trim().equalsIgnoreCase(scrip) && scrip.length() > 0) {
                continue;
            }
            if (!b.getMarket().trim().equalsIgnoreCase(market) && market.length() > 0) {
                continue;
            }
            if (!b.getAccount().trim().equalsIgnoreCase(account) && account.length() > 0) {
                continue;
            }
            if (!b.getType().toUpperCase().startsWith(Type) && Type.length() > 0) {
                continue;
            }
            rows.add(b);
        }

        tableDataChange(false);

        // set Message
        if (model.getRowCount() > 1) {
            Util.setMessage(lblMessage, MessageType.Information, 
              common.gui.util.Util.format0digit(model.getRowCount() +"".trim().replaceAll("\\,", ""))+ " records found.");
        } else {
            Util.setMessage(lblMessage, MessageType.Information, 
               common.gui.util.Util.format0digit(model.getRowCount() +"".trim().replaceAll("\\,", ""))  + " record found.");
        }
    }
    
    /**
     * A null selection or ALL in any case gives an empty string, which rowFilter reads as no
     * account filter.
     */
    private String getAccount() {
        if (cbAccountNo.getSelectedItem() == null) {
            return "";
        }
        String selected = cbAccountNo.getSelectedItem().toString();
        if (selected.equalsIgnoreCase("all")) {
            return "";
        } else {
            return selected;
        }
    }

    /**
     * Same rule as getAccount: null or ALL means no market filter.
     */
    private String getMarket() {
        if (cbMarkets.getSelectedItem() == null) {
            return "";
        }
        String selected = cbMarkets.getSelectedItem().toString();
        if (selected.equalsIgnoreCase("all")) {
            return "";
        } else {
            return selected;
        }
    }

    /**
     * Same rule as getAccount: null or ALL means no scrip filter.
     */
    private String getScrip() {
        if (cbScrip.getSelectedItem() == null) {
            return "";
        }
        String selected = cbScrip.getSelectedItem().toString();
        if (selected.equalsIgnoreCase("all")) {
            return "";
        } else {
            return selected;
        }        
    }

    /**
     * Publishes the row's market and scrip to LogsKSE and shows the form. If the mediator holds a
     * buy/sell form, it calls initBuySell with the trimmed market and scrip, then setOtherInfor
     * with the client order ID, volume, price and account. Any other formName only sets the
     * LogsKSE values.
     */
    public void openWindow(FormName formName, StrategyOrderBean bean) {
        LogsKSE.SelectedMarket = bean.getMarket();
        LogsKSE.SelectedSymbol = bean.getScrip();

        if (formName == FormName.Buy) {
            TradeCast.getInstance().ShowDynamicForm(FormName.Buy, LanguageConstant.Buy);
            if(mediator.buysell!=null ){
                mediator.buysell.initBuySell(LanguageConstant.Buy, LogCommon.UserID, bean.getMarket().trim(), bean.getScrip().trim(), FormName.Buy, "");
                mediator.buysell.setOtherInfor(bean.getClientOrderID(),bean.getVolume(),bean.getPrice(), bean.getAccount());
            }
        } else if (formName == FormName.Sell) {
            TradeCast.getInstance().ShowDynamicForm(FormName.Sell, LanguageConstant.Sell);
            if(mediator.buysell!=null ){
                mediator.buysell.initBuySell(LanguageConstant.Sell, LogCommon.UserID, bean.getMarket().trim(), bean.getScrip().trim(), FormName.Sell, "");
                mediator.buysell.setOtherInfor(bean.getClientOrderID(), bean.getVolume(),bean.getPrice(), bean.getAccount());
            }
        }
    }
    
    /**
     * Runs on the event dispatch thread and replaces the full list, so every refresh resets any
     * sort the user applied to the displayed rows.
     */
    private void fillTable(String result) {
        rows.clear();
        rowsAll.clear();        
        // Only a reply with a pipe after its first character is parsed; otherwise both lists stay
        // empty and the filter yields no rows.
        if (result.trim().indexOf("|") > 0) {
            // The -1 limit keeps trailing empty strings, so "a|b|" splits into a, b and an empty
            // string, and the loop parses a and b.
            String[] allRows = result.split("\\|", -1);    
            
            // the last element after the trailing separator is skipped
            for (int i = 0; i < allRows.length - 1; i++) {
                String singleRow = allRows[i];
                StrategyOrderBean bean = StrategyOrderBean.parse(singleRow);
                rowsAll.add(bean);                

            }
        }
        // rowFilter applies the current filters to the new list and refreshes the table; the
        // second refresh also packs the columns to the new content.
        rowFilter();        
        tableDataChange(true);
    }

    /**
     * Orders beans by model column index: 1 market, 2 scrip, 5 account and 6 type by String order,
     * and 3 volume and 4 price by number. Any other index compares equal, and because
     * Collections.sort is stable, those columns keep their current order.
     */
    private class StrategyOrderComparator implements Comparator<StrategyOrderBean> {

        int colIndex = 0;
        boolean isAsc = true;

        public StrategyOrderComparator(int colIndex, boolean isAsc) {
            this.colIndex = colIndex;
            this.isAsc = isAsc;
        }

        public int compare(StrategyOrderBean b1, StrategyOrderBean b2) {
            int result = 0;
            switch (colIndex) {
                case 1:
                    result = b1.getMarket().compareTo(b2.getMarket());
                    break;
                case 2:
                    result = b1.getScrip().compareTo(b2.getScrip());
                    break;
                case 3:
                    result = b1.getVolume() < b2.getVolume() ? -1 : (b1.getVolume() > b2.getVolume() ? 1 : 0);
                    break;
                case 4:
                    result = b1.getPrice() < b2.getPrice() ? -1 : (b1.getPrice() > b2.getPrice() ? 1 : 0);
                    break;
                case 5:
                    result = b1.getAccount().compareTo(b2.getAccount());
                    break;
                case 6:
                    result = b1.getType().compareTo(b2.getType());
                    break;
            }

            // Descending negates the result; for example prices 5 and 7 give -1 ascending and 1
            // descending.
            if (isAsc == false) {
                result = -result;
            }
            return result;
        }
    }

    /**
     * Sorts rows on a header click, keeping the last sorted model column and direction between
     * clicks.
     */
    private class ColumnListner extends MouseAdapter {

        private final NxGTable table;
        /**
         * Starts at model column 0, which has no comparator case, in ascending order.
         */
        protected int sortCol = 0;
        protected boolean isSortAsc = true;
        private TableColumnModel colModel;

        public ColumnListner(NxGTable table) {
            this.table = table;
            colModel = table.getColumnModel();

        }

        @Override
        public void mouseClicked(MouseEvent e) {
            final MouseEvent clickEvent = e;

            // Sorting runs on its own thread and is skipped when there are fewer than two rows.
            new Thread(new Runnable() {

                public void run() {
                    if (rows.size() > 1) {
                        sortTable(clickEvent);
                    }
                }
            }, "Strategy Order sort Table").start();
        }

        private void sortTable(MouseEvent e) {
            try {
                String oldMessage = lblMessage.getText();
                Util.setMessage(lblMessage, MessageType.Loading, "Please wait while sorting...");

                // The x position gives a view column, which is mapped to the model index the
                // comparator switches on.
                int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
                int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();

                if (modelIndex < 0) {
                    return;
                }
                // Clicking the same column again flips direction, and a new column keeps the
                // current direction. For example, from the start state, Price clicked twice ends
                // descending, and Market clicked next also sorts descending.
                if (sortCol == modelIndex) {
                    isSortAsc = !isSortAsc;
                } else {
                    sortCol = modelIndex;
                }

                Collections.sort(rows, new StrategyOrderComparator(sortCol, isSortAsc));

                tableDataChange(false);
                // Restores the message that was showing before sorting, such as the record count.
                Util.setMessage(lblMessage, MessageType.Normal, oldMessage);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Each call starts a new worker thread, so the web service request runs off the event dispatch
     * thread; the timer calls this every second.
     */
    public synchronized void getDataFromWebService() {
        new Thread(new StrategyOrderThread(), "Strategy Order -> getDataFromWebService").start();
    }
    
    private class StrategyOrderThread implements Runnable {

        public void run() {
            String result = "";
            try {
                
                Util.setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                
                String accountNo = "";
                String scrip = "";
                
                LoginServer port = WebService.getInstance().getPort();
                // Requests with an empty account number; the reply arrives compressed and is
                // unzipped into text.
                byte[] data = port.getCompressedData(LogCommon.UserID, "StrategyOrder=", accountNo);
                result = CompressManager.unzipStringFromBytes(data);                
                // A blank reply only changes the message and leaves the current rows in place.
                if (result.trim().length() > 0) {
                    final String reply = result;
                    // The rows the table reads are only changed on the event dispatch thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            try {
                                fillTable(reply);
                            } catch (Exception ex) {
                                Util.setMessage(lblMessage, MessageType.Error, "Error in Loading");
                                ex.printStackTrace();
                                Mediator.getInstance().PrintLog(ex, reply);
                            }
                        }
                    });
                } else {
                    Util.setMessage(lblMessage, MessageType.Normal, "No record found");
                }
            } catch (Exception ex) {
                // Failures in the request or the unzip are shown in the label and logged through
                // the mediator with whatever text had been received.
                Util.setMessage(lblMessage, MessageType.Error, "Error in Loading");
                ex.printStackTrace();
                Mediator.getInstance().PrintLog(ex, result);
            }
        }
    }
    
    /**
     * A delay of 0 starts the first fetch as soon as the panel is built; later ones follow every
     * CALL_DELAY milliseconds.
     */
    private void StartTimer() {
        timer2 = new Timer();
        timer2.schedule(new RemindTask(), 0, CALL_DELAY);
    }
    
    /**
     * Cancelling stops further ticks; the null check covers a timer that was never created.
     */
    public void StopTimer() {
        if (timer2 != null) {
            timer2.cancel();
        }
    }

    /**
     * When run by the timer thread, the task reposts itself to the event queue, so doRun always
     * executes on the event dispatch thread.
     */
    private abstract class SwingTimerTask extends TimerTask {
        public abstract void doRun();

        public void run() {
            if (!EventQueue.isDispatchThread()) {
                EventQueue.invokeLater(this);
            } else {
                doRun();
            }
        }
    }

    /**
     * Each tick starts a fetch, and the network call itself then runs on the worker thread started
     * by getDataFromWebService.
     */
    private class RemindTask extends SwingTimerTask {
        
        public void doRun() {
            getDataFromWebService();
        }
    }

    /**
     * Widgets created in initComponents; cbBuy and cbSell are check boxes, although they share the
     * cb prefix with the combo boxes.
     */
    private javax.swing.JButton btnGet;
    private javax.swing.JComboBox cbAccountNo;
    private javax.swing.JCheckBox cbBuy;
    private javax.swing.JComboBox cbMarkets;
    private javax.swing.JComboBox cbScrip;
    private javax.swing.JCheckBox cbSell;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblMarket;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JScrollPane scrollPane;
    private NxGTable table;
    
}
