/*
 * Shows a non-modal dialog for choosing the symbols of a custom ticker by moving them between a
 * left list of available symbols (removeList) and a right list of chosen ones (AddList). Callers
 * fill the right list with SetAddList from the running custom ticker and then the left one with
 * fillCustomizeTickerSymbolData, which leaves out anything already on the right, so that order
 * matters. The Add and Remove buttons move the selected entries across and re-sort the receiving
 * list, and adding checks AppConfig.customTickerLimit. Hovering either list highlights the row
 * under the mouse and shows the symbol's title. Save and Exit joins the chosen symbols into a
 * semicolon-terminated string, stores it in LogCommon.CustomTicker, reopens the custom ticker
 * through Mediator and then calls AppConfig.setAllValues.
 */
package Ticker;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.Title;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.InputMap;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

public class CustomizeTicker extends javax.swing.JDialog 
   {
         /**
          * Symbols chosen for the ticker, shown in AddList; getListValues builds the saved string
          * from this model.
          */
         DefaultListModel addModel = new DefaultListModel();
         /**
          * Symbols still available to add, shown in removeList; filled by
          * fillCustomizeTickerSymbolData and by entries moved back out of addModel.
          */
         DefaultListModel removeModel = new DefaultListModel();
         String[] AddValues = null;
         String[] RemoveValues = null;
         int Addcount = 0;
         int RemoveCount = 0;
         public String value="";
           public boolean CustomizeTickerIsOpened = false;
           /**
            * Singleton captured at construction; SetAddList reads the current custom ticker's
            * symbols through it.
            */
           TradeCast  tradeCast = TradeCast.getInstance(); 
     
    /**
     * Each list gets its own renderer instance, so the hover row set for one list never affects
     * how the other is painted.
     */
    private MyListCellThing renderAdd = new MyListCellThing();
    private MyListCellThing renderRemove = new MyListCellThing();
    
    /** Creates new form CustomizeTicker */
    public CustomizeTicker()
    {
        // Owned by the main TradeCast frame and non-modal (false), so the main window stays usable
        // while the dialog is open.
        super(TradeCast.getInstance().frame, false) ;
        // Must run first, since the lists and text fields used below are created inside
        // initComponents.
        initComponents();
        this.AddList.setCellRenderer(renderAdd);
        URL url = CustomizeTicker.class.getResource("/Images/option.png");
        Image img = Toolkit.getDefaultToolkit().getImage(url);
        setIconImage(img);
        // Both search fields get a JTextFieldFilter built from uppercase letters, digits and the
        // hyphen.
        txtSymbolList.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));
        txtAddSysmbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));
        // Runs after initComponents because its pack() call sets the dialog size; before that,
        // width and height are 0 and the dialog would be placed with its top-left corner at the
        // screen centre.
        setDialogLocation();
        
        // Binds Escape in the root pane's WHEN_IN_FOCUSED_WINDOW map, so it closes the dialog
        // whichever child has the focus.
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        InputMap inputMap = getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
        public void actionPerformed(ActionEvent actionEvent) {
            dispose();
        }
        });
    
    }
    
    /**
     * Centres the dialog on the primary screen from half the screen size minus half the dialog
     * size; for a 1920 x 1080 screen and a 380 x 300 dialog, x = 960 - 190 = 770 and y = 540 - 150
     * = 390.
     */
    private void setDialogLocation()
    {
        Toolkit kit = Toolkit.getDefaultToolkit(); 
        Dimension d = kit.getScreenSize();
        int x = (d.width / 2) - this.getWidth()/2; 
        int y = (d.height / 2) - this.getHeight()/2; 
        this.setLocation(x, y);   //For center position
    }
    
    /**
     * Rebuilds addModel from the keys of the running custom ticker's VP.ht; if custom or VP is
     * null, or ht is empty, the list ends up empty. Entries stay in key enumeration order, not
     * sorted, until SortAddModel runs.
     */
    public void SetAddList()
    {
            this.addModel.clear();
        if( tradeCast.custom!= null)
        {
              if(tradeCast.custom.VP != null)
              {
                  int SymSize = tradeCast.custom.VP.ht.size();
                  if( SymSize > 0)
                  {
                        // Each key becomes one list entry as it is; the setModel call inside the
                        // loop sets the same model again on each pass.
                        Enumeration enumera = tradeCast.custom.VP.ht.keys();
                         while(enumera.hasMoreElements())
                            {
                                  addModel.addElement(enumera.nextElement()) ;
                                  AddList.setModel(addModel );
                            }
                  }
              }
        }
        
    }
        /**
         * Refills the available list with every key of LogCommon.SymbolAndSymbolName, sorted,
         * leaving out those already in addModel; call it after SetAddList, or symbols already on
         * the ticker also show up here.
         */
        public void fillCustomizeTickerSymbolData(){
        
        this.isSelectAll.setSelected(false);
        removeModel.clear();
       
           java.util.Vector v=new java.util.Vector(LogCommon.SymbolAndSymbolName.keySet());
           // Natural-order sort, which requires the keys to be mutually Comparable; for strings it
           // is case-sensitive and puts "AB-" before "ABC" because the hyphen sorts before
           // letters.
           Collections.sort(v); 
           java.util.Enumeration e=v.elements();
           while(e.hasMoreElements())
           {
                String key=e.nextElement().toString();
                
                
                // Symbols already chosen are skipped, so one symbol never appears in both lists
                // after a fill.
                if(getSymbolInfoIn_List(key))
                {
                }
                else
                {
                removeModel.addElement(key);
                }
           }
                                  
        removeList.setModel(removeModel);
        removeList.setCellRenderer(renderRemove);
    }
    
    /**
     * Linear, case-insensitive scan of addModel by toString, stopping at the first match, so "abc"
     * matches an entry "ABC"; the cost grows with the size of addModel for each symbol checked.
     */
    public boolean getSymbolInfoIn_List(String Symbol){
        boolean sym=false;
     
        for(int i=0;i<addModel.size();i++){    
            if(addModel.get(i).toString().equalsIgnoreCase(Symbol)){
               sym= true;
               break;
            }
        }
        return sym;
    }
    
    /**
     * Moves the entries selected in AddList into removeModel (the Remove button path) and then
     * sorts the available list; with nothing selected it only re-sorts.
     */
    public void AddListData()
    {
        if(this.AddList.getSelectedIndex() != -1)
        {
            // Values and indices both come back in ascending index order, so element i of one
            // matches element i of the other.
            Object[] addSelectedList=this.AddList.getSelectedValues();
            int[] addSelectedListIndices=this.AddList.getSelectedIndices();

                for (int i = 0; i<addSelectedList.length ; i++) 
                  {
                     removeModel.addElement(addSelectedList[i]); 
                     // Each removal shifts later rows up by one, so i is subtracted; for selected
                     // rows 2, 5 and 7 it removes row 2, then row 5 - 1 = 4, then row 7 - 2 = 5,
                     // which are the original 5 and 7.
                     addModel.remove(addSelectedListIndices[i]-i); 
                     removeList.setModel(removeModel);

                  }
        }
        // Entries were appended at the end, so re-sorting puts them back into alphabetical order.
        SortRemoveModel();
    }
    
    
    /**
     * Moves the entries selected in removeList into addModel (the Add button path), checking the
     * ticker size limit first and then sorting the chosen list.
     */
    public void RemoveListData()
    {
        if(this.removeList.getSelectedIndex() != -1 )
        {
            
         Object[] removeSelectedList=removeList.getSelectedValues();
         int[] removeSelectedListIndices=removeList.getSelectedIndices();
         // The whole move is refused if the new total would reach the limit; with a limit of 10
         // and 7 symbols already chosen, selecting 3 gives 10 >= 10 and moves nothing, so the list
         // can hold at most limit - 1 entries.
         if((addModel.getSize()+removeSelectedList.length)>=  AppConfig.customTickerLimit)
         {
             JOptionPane.showMessageDialog(this,"You can not add more than "+AppConfig.customTickerLimit+" Scrip.");
             return;
         }
            for (int i = 0; i<removeSelectedList.length ; i++) 
              {
                 addModel.addElement(removeSelectedList[i]); 
                 // Same index shift as in AddListData: after i removals, the i-th selected row has
                 // moved up by i.
                 removeModel.remove(removeSelectedListIndices[i]-i); 
                 AddList.setModel(addModel);
              }
         }
         
         else
         {
               // No selection only shows this message; the sort below still runs.
               JOptionPane.showMessageDialog(this,"Please select Scrip from list to add in Ticker.");
         }
          // Reached after a move and after the no-selection message, but not after the limit
          // message, which returns first.
          SortAddModel();   
    }
    
    
    /**
     * Rebuilds addModel in sorted order by copying it out, emptying the model, sorting the copy
     * and adding each entry back as a String; for ZZ1, AA2 and MM3 the model ends up as AA2, MM3,
     * ZZ1.
     */
    public void SortAddModel(){
        
        Vector v=new Vector();
        for(int i=0;i<addModel.size();i++){
            v.addElement(addModel.getElementAt(i));
             
        }
        
        addModel.removeAllElements();
        AddList.removeAll();
        addModel.clear();
        // Sorting the entries while they are still objects requires them to be mutually
        // Comparable; they are turned into strings only when added back.
        Collections.sort(v);
        Enumeration en=v.elements();
        
        while(en.hasMoreElements()){
            String sys=en.nextElement().toString();
            addModel.addElement(sys);
            AddList.setModel(addModel);
            
        }
        
    }
    
    
    /**
     * Same copy, clear, sort and refill sequence as SortAddModel, applied to the available list.
     */
    public void SortRemoveModel(){
        
        Vector v=new Vector();
        for(int i=0;i<removeModel.size();i++){
            v.addElement(removeModel.getElementAt(i));
             
        }
        
        removeModel.removeAllElements();
        removeList.removeAll();
        removeModel.clear();
        Collections.sort(v);
        Enumeration en=v.elements();
        
        while(en.hasMoreElements()){
            String sys=en.nextElement().toString();
            removeModel.addElement(sys);
            removeList.setModel(removeModel);
            
        }
        
    }
    
    /**
     * Joins the chosen symbols in list order with a ';' after each, so AAA and BBB give "AAA;BBB;"
     * and an empty list gives ""; the save handler treats that empty string as nothing chosen.
     */
    public String getListValues()
  {
      String values = "";
      // Reset before the per-symbol UtilKSE.GetMarketFromsymbol calls below.
      LogsKSE.CustomScrip = "";
      for(int i= 0;i<addModel.size();i++)
      {
          String symbol = addModel.get(i).toString();
          UtilKSE.GetMarketFromsymbol(symbol);
          values +=symbol+";";
      }
      return values ;
  }
    
    /**
     * Builds the dialog: the available list with its search field and title label on the left, the
     * Add and Remove buttons in the middle, the chosen list with its search field and Select All
     * box on the right, and Save and Exit and Cancel along the bottom. It ends with pack(), which
     * the constructor depends on for centring.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtSymbolList = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        removeList = new javax.swing.JList();
        btnAdd = new javax.swing.JButton();
        btnRemove = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        txtAddSysmbol = new javax.swing.JTextField();
        jScrollPane2 = new javax.swing.JScrollPane();
        AddList = new javax.swing.JList();
        isSelectAll = new javax.swing.JCheckBox();
        lblScripName = new javax.swing.JLabel();
        btnSaveAndExit = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        btnCancel = new javax.swing.JButton();

        setTitle("Custom Setting");
        setAlwaysOnTop(true);
        setResizable(false);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Scrip");

        // Pressing Enter in the left search field selects the typed symbol in the available list.
        txtSymbolList.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtSymbolListActionPerformed(evt);
            }
        });

        // Clicks copy the selected symbol into the search field, and hovering drives the highlight
        // and the title label.
        removeList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                removeListMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                removeListMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                removeListMouseExited(evt);
            }
        });
        removeList.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                removeListMouseMoved(evt);
            }
        });
        jScrollPane1.setViewportView(removeList);

        btnAdd.setText("Add >>");
        btnAdd.setName("CustomizeTicker -> btnAdd");
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });

        btnRemove.setText("<< Remove");
        btnRemove.setName("CustomizeTicker -> btnRemove");
        btnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRemoveActionPerformed(evt);
            }
        });

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Added Scrip");

        txtAddSysmbol.setPreferredSize(new java.awt.Dimension(33, 20));
        txtAddSysmbol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtAddSysmbolActionPerformed(evt);
            }
        });

        // A press in the chosen list unchecks Select All; hovering drives the highlight and the
        // title label.
        AddList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                AddListMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                AddListMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                AddListMousePressed(evt);
            }
        });
        AddList.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                AddListMouseMoved(evt);
            }
        });

        jScrollPane2.setViewportView(AddList);

        
        isSelectAll.setText("Select All");
        isSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                isSelectAllActionPerformed(evt);
            }
        });

        
        lblScripName.setText(" ");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontal layout: the available list column and the button column sit side by side,
        // with the title label below them, followed by the chosen list column.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(txtSymbolList))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(btnAdd, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(btnRemove, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lblScripName, javax.swing.GroupLayout.PREFERRED_SIZE, 202, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(isSelectAll)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
                    .addComponent(txtAddSysmbol, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertical layout: titles, search fields, the two lists, then Select All and the title
        // label, with the button column placed as a separate group 60 pixels from the top.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    
                    .addComponent(txtAddSysmbol, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtSymbolList, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPane2)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 6, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(isSelectAll)
                    .addComponent(lblScripName, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(60, 60, 60) 
                .addComponent(btnAdd)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnRemove)
                .addContainerGap(121, Short.MAX_VALUE))
        );

        btnSaveAndExit.setText("Save and Exit");
        btnSaveAndExit.setName("CustomizeTicker -> btnSaveAndExit");
        btnSaveAndExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveAndExitActionPerformed(evt);
            }
        });

        btnCancel.setText("Cancel");
        btnCancel.setName("CustomizeTicker -> btnCancel");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        // Outer layout: the panel on top, a 2-pixel separator, then the two bottom buttons pushed
        // to the right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 358, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 134, Short.MAX_VALUE)
                        .addComponent(btnSaveAndExit)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 99, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 6, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSaveAndExit, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3))
        );

        // Sizes the dialog to its preferred layout; setDialogLocation reads this size.
        pack();
    }

    /**
     * The Add button moves symbols from the available list into the chosen list, which is what
     * RemoveListData does.
     */
    private void btnAddActionPerformed(ActionEvent evt) {

        RemoveListData();
        this.isSelectAll.setSelected(false);
    }

    /**
     * The Remove button moves symbols from the chosen list back to the available list through
     * AddListData.
     */
    private void btnRemoveActionPerformed(ActionEvent evt) {
        AddListData();
        this.isSelectAll.setSelected(false);       
    }

    private void removeListMouseEntered(MouseEvent evt)  
    {
    }

    /**
     * Copies the clicked symbol into the left search field so that it shows the current pick.
     */
    private void removeListMouseClicked(MouseEvent evt) 
    {
         btnAdd.setSelected(false);
        // Clicking an empty list leaves nothing selected
        if (this.removeList.getSelectedValue() != null)
        {
            this.txtSymbolList.setText(this.removeList.getSelectedValue().toString());
        }
       
    }

    private void txtSymbolListActionPerformed(ActionEvent evt)
    {
        // Uppercases the typed text and selects only an entry equal to it, scrolling it into view;
        // partial text does not match, and an unmatched value leaves the list with no selection.
        this.removeList.setSelectedValue(this.txtSymbolList.getText().toUpperCase(), true);
    }

    /**
     * Same exact-match lookup for the chosen list; Select All is unchecked because the selection
     * has been replaced.
     */
    private void txtAddSysmbolActionPerformed(ActionEvent evt) 
    {
        this.AddList.setSelectedValue(this.txtAddSysmbol.getText().toUpperCase(), true);
        this.isSelectAll.setSelected(false);
    }

    private void AddListMouseEntered(MouseEvent evt) 
    {
    }
    
    
    /**
     * Highlights the row under the mouse and shows that symbol's title from Mediator as the list's
     * tooltip and in lblScripName.
     */
    private void removeListMouseMoved(MouseEvent evt) 
    {
         String ttip = "";
         // Returns -1 only for an empty list; below the last row it returns the nearest (last)
         // row, so the last symbol stays highlighted there.
         int index = removeList.locationToIndex(evt.getPoint());
         // The renderer needs a repaint to show the new hover row, hence the repaint call right
         // after.
         renderRemove.setRowNo(index);
         removeList.repaint();
         if(-1 < index)
         {
               String  item = (String)removeModel.getElementAt(index);
               ttip = Mediator.getInstance().getSymbolTitle(item) ;
               removeList.setToolTipText(ttip); 
               lblScripName.setText(ttip);
               Mediator.getInstance().getSymbolTitle(ttip);
         }
    }

    private void AddListMouseMoved(MouseEvent evt)
    {
         String ttip = "";
         int index = AddList.locationToIndex(evt.getPoint());
         renderAdd.setRowNo(index);
         AddList.repaint();
         if(-1 < index)
         {
               String  item = (String)addModel.getElementAt(index);
               ttip = Mediator.getInstance().getSymbolTitle(item) ;
               AddList.setToolTipText(ttip); 
               lblScripName.setText(ttip);
         } 
        
    }

    /**
     * Saves the chosen symbols and opens the custom ticker, or handles an empty choice through a
     * confirmation prompt.
     */
    private void btnSaveAndExitActionPerformed(ActionEvent evt) {

        String values = this.getListValues();
            
        Mediator med = Mediator.getInstance();
        // A non-empty list is stored and the ticker is opened with Title.Custom before the dialog
        // closes.
        if(!values.equalsIgnoreCase("") && values != null )
        {
            LogCommon.CustomTicker = values ;
            med.tradecast.OpenTicker(Title.Custom,true);
            this.dispose();
        }
        else
        {
            // With nothing chosen, Yes keeps the dialog open so symbols can still be added.
            int Option =  JOptionPane.showConfirmDialog(this, "You have not selected any scrip. Do you want to add it now?","Confirmation",JOptionPane.YES_NO_OPTION );
            // No, or closing the prompt, closes any running custom ticker, stores the empty string
            // and closes the dialog.
            if(Option != JOptionPane.YES_OPTION)
            {
                if(med.tradecast.custom!=null)
                    med.tradecast.custom.CloseTicker();
                LogCommon.CustomTicker = values ;
                this.dispose();
            }
        }
        // Runs on every path, including when the user chose Yes and the dialog stays open.
        AppConfig.setAllValues();
  }

    /**
     * Closes without writing anything to LogCommon.CustomTicker.
     */
    private void btnCancelActionPerformed(ActionEvent evt)
    {
        this.dispose();    
    }

    /**
     * Checking the box selects rows 0 to 9 of the chosen list; unchecking it clears the selection.
     */
    private void isSelectAllActionPerformed(ActionEvent evt) 
    {
        if(this.isSelectAll.isSelected() )
        {
           // JList ignores indices past the end, so with 4 rows only rows 0 to 3 are selected, and
           // with more than ten rows only the first ten are.
           int[] Indices = new int[]{0,1,2,3,4,5,6,7,8,9};
           this.AddList.setSelectedIndices(Indices);
        }
         else if(!this.isSelectAll.isSelected() )
         {
             // Clears from row 0 through size, which covers every row.
             AddList.removeSelectionInterval(0, this.AddList.getModel().getSize());
        }
    }

    /**
     * A manual click replaces the select-all selection, so the box is unchecked to match.
     */
    private void AddListMousePressed(MouseEvent evt)
    {
                this.isSelectAll.setSelected(false);
    }

    /**
     * -1 means no hover row, so the highlight disappears when the mouse leaves the list.
     */
    private void removeListMouseExited(MouseEvent evt)
    {
       renderRemove.setRowNo(-1);
       removeList.repaint();
    }

    private void AddListMouseExited(MouseEvent evt) 
    {    
        renderAdd.setRowNo(-1);
         AddList.repaint();
    }

              /**
               * Right-hand list of chosen symbols, backed by addModel once SetAddList or a move
               * sets it.
               */
              private javax.swing.JList AddList;
        private javax.swing.JButton btnAdd;
        private javax.swing.JButton btnCancel;
        private javax.swing.JButton btnRemove;
        private javax.swing.JButton btnSaveAndExit;
        private javax.swing.JCheckBox isSelectAll;
        private javax.swing.JLabel jLabel1;
        private javax.swing.JLabel jLabel2;
        private javax.swing.JPanel jPanel1;
        private javax.swing.JScrollPane jScrollPane1;
        private javax.swing.JScrollPane jScrollPane2;
        private javax.swing.JSeparator jSeparator1;
        private javax.swing.JLabel lblScripName;
        /**
         * Left-hand list of available symbols, backed by removeModel.
         */
        private javax.swing.JList removeList;
        private javax.swing.JTextField txtAddSysmbol;
        private javax.swing.JTextField txtSymbolList;
        
}
