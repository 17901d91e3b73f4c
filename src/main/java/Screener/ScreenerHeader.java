/*
 * Builds a screener header strip with three parts: a left toolbar with a sector button, a middle
 * area holding a horizontally scrolling toolbar of sector toggle buttons, and a right toolbar with
 * a "Matches" button. The constructor lays out the components, then swaps the middle panel's
 * layout so it can hold the scroll pane. addSectors fills the scrolling toolbar with an "ALL"
 * toggle followed by one toggle per sector ID, ordered by ID. Selecting or deselecting a sector
 * toggle swaps its icon and passes the sector to the owning ScreenerPanel's lineOfBusiness and
 * taskPaneSector. The sector buttons live in a static table keyed by sector ID, which every
 * instance shares.
 */
package Screener;

import Screener.Beans.SectorTooglebutton;

import common.gui.component.NxGScrollPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class ScreenerHeader extends JPanel {
    
    /**
     * Both icons are loaded from the classpath each time a header is created.
     */
    public Icon sector_Icon = new ImageIcon (getClass().getResource("/Images/sectorPer.png"));
    public Icon all_Icon = new ImageIcon (getClass().getResource("/Images/tick.png")); 
    private final int Width = 220;
    private final int Height = 160;
    private final int HeaderHeightColumn = 30;
    private final int HeaderWidthColumn = 215;
    private final int HeaderHeightRow = 30;
    private final int HeaderWidthRow = 132;
    JToolBar toolbar = new JToolBar();
    JToggleButton btnAll = new JToggleButton();
    JLabel lblLineOfBusiness = new JLabel();
    private final ScreenerPanel screenerPanel;       
    /**
     * Static, so the table outlives any one header and is shared by all headers. Entries from
     * earlier addSectors calls stay in it, and the sorting loop adds their buttons to the toolbar
     * again.
     */
    public static Hashtable<String,SectorTooglebutton>listSortSectorNameHashtable = new Hashtable<String,SectorTooglebutton>();
    private JButton btnCross;
    private JButton btnSector;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JPanel pnlHeader;
    private JPanel pnlScroll;

    /** Creates new form ScreenerHeader */
    public ScreenerHeader(ScreenerPanel screenerPanel) {
        // Must run first: it creates btnCross and pnlScroll, which the next lines and
        // addScrollPane use.
        initComponents();
        this.screenerPanel = screenerPanel;
        // The gray close icon is the resting state; the hover handlers below switch it to the dark
        // icon and back.
        btnCross.setIcon(new ImageIcon (getClass().getResource("/pmex/gui/images/closegray12x12.png")));
        addScrollPane();
    }
    
    /**
     * Lays the header out left to right. pnlHeader keeps its preferred width and pnlScroll
     * stretches to fill the remaining width. An 18 pixel gap follows, then the Matches toolbar at
     * a fixed 100 pixels and a container gap.
     */
    private void initComponents() {

        pnlHeader = new JPanel();
        jToolBar1 = new JToolBar();
        btnSector = new JButton();
        pnlScroll = new JPanel();
        jToolBar2 = new JToolBar();
        btnCross = new JButton();

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        btnSector.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        btnSector.setToolTipText("Sector");
        btnSector.setFocusable(false);
        btnSector.setHorizontalTextPosition(SwingConstants.CENTER);
        btnSector.setIconTextGap(8);
        btnSector.setMaximumSize(new Dimension(69, 40));
        btnSector.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnSector.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSectorActionPerformed(evt);
            }
        });
        jToolBar1.add(btnSector);

        GroupLayout pnlHeaderLayout = new GroupLayout(pnlHeader);
        pnlHeader.setLayout(pnlHeaderLayout);
        pnlHeaderLayout.setHorizontalGroup(
            pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
        );
        // The sector toolbar defaults to 27 pixels high and may grow, with a fixed 8 pixel gap
        // under it.
        pnlHeaderLayout.setVerticalGroup(
            pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlHeaderLayout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE)
                .addGap(8, 8, 8))
        );

        // This GroupLayout is temporary: addScrollPane replaces it with a BoxLayout after
        // initComponents returns.
        pnlScroll.setBackground(new Color(153, 255, 153));

        GroupLayout pnlScrollLayout = new GroupLayout(pnlScroll);
        pnlScroll.setLayout(pnlScrollLayout);
        pnlScrollLayout.setHorizontalGroup(
            pnlScrollLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 326, Short.MAX_VALUE)
        );
        pnlScrollLayout.setVerticalGroup(
            pnlScrollLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);

        btnCross.setText("Matches");
        btnCross.setBorderPainted(false);
        btnCross.setFocusable(false);
        btnCross.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCross.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCross.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btnCrossMouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                btnCrossMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                btnCrossMouseExited(evt);
            }
        });
        btnCross.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCrossActionPerformed(evt);
            }
        });
        jToolBar2.add(btnCross);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlHeader, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlScroll, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlHeader, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlScroll, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jToolBar2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    private void btnSectorActionPerformed(ActionEvent evt) {
        
    }
    
     private void btnCrossActionPerformed(ActionEvent evt) {
         
     }
     /**
      * Hover feedback: entering shows the dark close icon.
      */
     private void btnCrossMouseEntered(MouseEvent evt) {
         btnCross.setIcon(new ImageIcon (getClass().getResource("/pmex/gui/images/close12x12.png")));
     }

     /**
      * Leaving restores the gray icon set in the constructor, so the button returns to its resting
      * look.
      */
     private void btnCrossMouseExited(MouseEvent evt) {
          btnCross.setIcon(new ImageIcon (getClass().getResource("/pmex/gui/images/closegray12x12.png")));
     }

    private void btnCrossMouseClicked(MouseEvent evt) {
    }
     
     /**
     * ADDS THE HORIZONTAL SCROLL PANE HOLDING THE SECTOR TOOLBAR
     */
    private void addScrollPane(){
        // LINE_AXIS places pnlScroll's children in a row, replacing the placeholder GroupLayout
        // from initComponents.
        BoxLayout box = new BoxLayout(pnlScroll,BoxLayout.LINE_AXIS);
        pnlScroll.setLayout(box); 
       
        FlowLayout flow = new FlowLayout(FlowLayout.LEFT);
        flow.setVgap(5);
        flow.setHgap(5);
        // A left-aligned FlowLayout with 5 pixel gaps keeps the toolbar at the left edge of the
        // scrolled area instead of centring it.
        JPanel pnlData = new JPanel(flow);
        toolbar.setFloatable(false);
        pnlData.add(toolbar);
        // placing the sector in the horizontal scrollpane
        NxGScrollPane nxGScrollPane = new NxGScrollPane();
        nxGScrollPane.setBorder(BorderFactory.createEmptyBorder());
        // The panel that wraps the toolbar becomes the scroll pane's content, so every button
        // later added to the toolbar scrolls with it.
        nxGScrollPane.addComponent(pnlData);
        nxGScrollPane.setComponentParent(this);
        nxGScrollPane.setIsHorizontal(true);
        nxGScrollPane.setShowScroll(true);
        nxGScrollPane.setBars(15,70);
        nxGScrollPane.setIsAlwaysOpen(true);
        nxGScrollPane.setBorders(false); 
        // pnlScroll holds only this scroll pane.
        pnlScroll.add(nxGScrollPane); 
        pnlScroll.setAlignmentX(LEFT_ALIGNMENT); 
        pnlScroll.repaint();
    }
    
     
     
      /**
       * The button shows the sector name and an icon at /Images/Screener/<name>.png; for "Energy"
       * that is "/Images/Screener/Energy.png".
       */
      public void setSectorHeader(String sectorName){
        btnSector.setText(sectorName); 
        // The text is set before this block. When no image exists for the name, getResource
        // returns null, the ImageIcon constructor throws, and the catch leaves the previous icon
        // in place.
        try{
        btnSector.setIcon(new ImageIcon (getClass().getResource("/Images/Screener/"+sectorName+ ".png")));
        }catch(Exception e){}
    }
      
       
       /**
        * Sets up the "ALL" toggle with its off icon and the label under the picture, then appends
        * it to the scrolling toolbar.
        */
       public void setAlloption(){
        btnAll.setText("ALL");
        btnAll.setIcon(new ImageIcon (getClass().getResource("/Images/Screener/All_off.png")));
        btnAll.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAll.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAll.addItemListener(new ItemListener(){
            @Override
            public void itemStateChanged(ItemEvent e) {
            }
            
        });
          toolbar.add(btnAll);
    }
    
       /*
        * ADDS THE "ALL" BUTTON AND ONE TOGGLE BUTTON PER SECTOR ID,
        * THEN PUTS THE SECTOR BUTTONS ON THE TOOLBAR SORTED BY ID
        */
        public void addSectors(ArrayList<String> items) {
        	// Run before the loop so "ALL" is the first button on the toolbar, ahead of the sorted
        	// sectors.
        	setAlloption();
        	for (int i = 0; i < items.size(); i++) {
        		final String  sectorID = items.get(i);
        		// The name is the ID itself, so the label, tooltip, action command and table key
        		// all hold the same string.
        		final String sectorName = sectorID;
        		final SectorTooglebutton btnSectorName = new SectorTooglebutton();
                        btnSectorName.setSectorID(sectorID); 
        		btnSectorName.setText(sectorName);
        		btnSectorName.setToolTipText(sectorName);
        		btnSectorName.setActionCommand(sectorName);
        		btnSectorName.setPreferredSize(new Dimension(90,20));
        		btnSectorName.setHorizontalTextPosition(SwingConstants.CENTER);
        		btnSectorName.setVerticalTextPosition(SwingConstants.BOTTOM);
                        try{
        		// Every sector starts with the shared "_off" icon, whatever its name.
        		btnSectorName.setIcon(new ImageIcon (getClass().getResource("/Images/Screener/_off.png")));
                        }catch(Exception e){}
        		btnSectorName.addItemListener(new ItemListener(){

        			@Override
        			public void itemStateChanged(ItemEvent evt) {
                                    // The listener branches on the button's current selection, not
                                    // on the event's state. The selected icon path comes from the
                                    // button text, so "Energy" loads
                                    // "/Images/Screener/Energy.png".
                                    if(btnSectorName.isSelected()){
                                        try{
                                        btnSectorName.setIcon(new ImageIcon (getClass().getResource("/Images/Screener/"+btnSectorName.getText()+".png")));
                                        }catch(Exception ex){} 
        				// Order on selection: the count hook gets the event, the ID is added to
        				// lineOfBusiness, the name is added to taskPaneSector, then the count is
        				// refreshed.
        				setbtnSectorCount(evt);
        				screenerPanel.lineOfBusiness.addLineOfBussiness(sectorID);
        				screenerPanel.taskPaneSector.setItems(sectorName);
        				setSectorNameCount();
                                    }else{
                                        // On deselection the per-sector "<text>_off.png" icon
                                        // replaces the shared "_off" icon shown before the first
                                        // selection.
                                        try{
                                        btnSectorName.setIcon(new ImageIcon (getClass().getResource("/Images/Screener/"+btnSectorName.getText()+"_off.png"))); 
                                        }catch(Exception ex){}
        				// Removal mirrors the add path: the ID leaves lineOfBusiness and the name
        				// leaves taskPaneSector before the count refresh.
        				screenerPanel.lineOfBusiness.removeLineOfBussiness(sectorID);
        				screenerPanel.taskPaneSector.removeItems(sectorName);
        				setSectorNameCount();
        			}  
                                }
        			});
        		// put replaces any button already stored under this ID. If items holds the same ID
        		// twice, only the last button created reaches the toolbar.
        		listSortSectorNameHashtable.put(sectorID,btnSectorName);
        		}
        ArrayList<String> list = new ArrayList<String>();
        list.addAll(listSortSectorNameHashtable.keySet());
        // Natural String order is lexicographic and case-sensitive: "10" sorts before "9", and
        // "Zinc" before "apple".
        Collections.sort(list);
        SectorTooglebutton btnSectorName;
            for (int i = 0; i < list.size(); i++){
                btnSectorName = listSortSectorNameHashtable.get(list.get(i));
                // Buttons are appended after "ALL" in sorted key order. A component can have only
                // one parent, so adding one already on the toolbar moves it.
                toolbar.add(listSortSectorNameHashtable.get(list.get(i)));
            }
            
        }
    
        private void setToolbarButtonSelectunselect(){
        Object object;
            for(int i = 0; i < toolbar.getComponentCount(); ++i){
                object = toolbar.getComponent(i);
                if(object instanceof SectorTooglebutton){
                    SectorTooglebutton btnSectorName = (SectorTooglebutton) object;
                    if(btnSectorName!= btnAll){
                        btnSectorName.setSelected(btnAll.isSelected());
                    }
                }
            }
        }
    
    private void removeLineOfBussiness(String sectorID){
      }
    
    private void addLineOfBussiness(String sectorID){
       
    }
    
    private void setbtnSectorCount(ItemEvent evt){
       
    }
    public void setSectorNameCount(){
       

   }
}
