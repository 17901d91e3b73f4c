/*
 * Shows a one-row, fixed-height strip of market statistics in a JTable. It has two layouts: a
 * detail layout (market picker, index, high, low, advancers, decliners, unchanged, volume, market
 * volume) and an all-market layout (three market/index/change triples plus volume). init picks the
 * layout, builds the model and installs per-column renderers; update writes an ExchangeStateBean
 * into the model and stores the index, high and low percentages in fields that the renderers read
 * back when they paint. A right-click popup rebuilds the model to switch layouts, and clicks on
 * the market or market-volume column open other windows through TradeCast.
 */
package windows;

import Beans.ExchangeHistory;

import CustomComponent.CustomComboEditor;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.LogsTC;

import common.bean.ExchangeStateBean;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.EventListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import languages.LanguageConstant;

public class ExchangeStats extends JPanel implements ActionListener , EventListener {
	Mediator mediator = Mediator.getInstance();
	/**
	 * Static handle to the latest instance, set by the constructor; loadImage uses it to reach its
	 * class's resources, so an instance must exist before loadImage runs.
	 */
	static ExchangeStats THIS = null;
	JTable table = null;
	JScrollPane scrollPane = null;
	JPanel topPanel = null;
	ExStatsTableModel tabModel = null;
	/**
	 * per, HighPer and LowPer are written by update and read by the index, high and low renderers;
	 * per100, per30 and perAll are written inside the all-market renderers each time a change cell
	 * paints.
	 */
	double per = 0 , per100 = 0, per30 = 0, perAll = 0, HighPer = 0 , LowPer = 0;
	private JPopupMenu popup = null;
	/**
	 * Chooses the table layout: true gives the ten-column all-market model, false the nine-column
	 * detail model.
	 */
	boolean  AllView = true;
	private JMenuItem menuMarket = new JMenuItem("All Market View");
	private JMenuItem menuDetail = new JMenuItem("Detail View");
	/**
	 * The market picker used as both renderer and editor of column 0; set by setUpMarketColumn and
	 * read by getMarket.
	 */
	private CustomCombo  customcmb = null;
	private int ScreenWidth ;
	/**
	 * Last current volume written by update, shown unscaled in the Vol tooltip; mktVol below holds
	 * the market-wide volume for the Mkt.Vol tooltip.
	 */
	private int cVol = 0;
	public long mktVol = 0; 
	private Color green=new Color(0, 153, 0);

	/**
	 * Registers with the Mediator and fixes the strip to a 23-pixel row as wide as the screen; the
	 * table itself is built only later, by init.
	 */
	public ExchangeStats() {
		mediator.setExSats(this);
		ExchangeStats.THIS = this;
		ScreenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		this.setPreferredSize(new Dimension(ScreenWidth,23));
		this.setMaximumSize(new Dimension(ScreenWidth,23));		

	}
	
	/**
	 * Reads the column-0 picker, so setUpMarketColumn must have run (through init or a switch to
	 * the detail layout) before this is called.
	 */
	public String getMarket(){
		return customcmb.getMarket().toUpperCase()+"";
	}

	@Override 
	public void paint(Graphics g)  {		 
		super.paint(g); 
	}

	@Override 
	public void update(Graphics g)  {   
		paint(g); 
	}

	/**
	 * Any value other than "TRUE", in any letter case, selects the detail layout.
	 */
	public void init(String ExStatsAllView ) {

		if (ExStatsAllView.equalsIgnoreCase("TRUE")) {
			AllView= true;
		} else {
			AllView= false;
		}
	
		tabModel  = new ExchangeStats.ExStatsTableModel(AllView);

		
		table = new JTable(tabModel);
		table.setPreferredSize(new Dimension(ScreenWidth,23));
		table.setRowSelectionAllowed(false);
		table.setCellSelectionEnabled(false);	 
		table.setRowHeight(21);
		// Without a header the strip shows only the single data row, with no column titles.
		table.setTableHeader(null);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN );

		table.getColumnModel().getColumn(0).setPreferredWidth(142);
		table.getColumnModel().getColumn(1).setPreferredWidth(148);
		table.getColumnModel().getColumn(2).setPreferredWidth(166);
		table.getColumnModel().getColumn(3).setPreferredWidth(165);
		table.getColumnModel().getColumn(4).setPreferredWidth(28);
		table.getColumnModel().getColumn(5).setPreferredWidth(28);
		table.getColumnModel().getColumn(6).setPreferredWidth(28);
		table.getColumnModel().getColumn(7).setPreferredWidth(51);
		
		//Set Up Columns
		setUpMarketColumn(table, table.getColumnModel().getColumn(0));
		// The detail renderers are installed in both layouts; in the all-market layout
		// SettingTable, which must run after them, then replaces the renderers of columns 1 to 9,
		// so only the column-0 picker remains from this group.
		setUpIndexColumn(table, table.getColumnModel().getColumn(1));
		setUpHighColumn(table, table.getColumnModel().getColumn(2));
		setUpLowColumn(table, table.getColumnModel().getColumn(3));
		setUpOtherColumn(table, table.getColumnModel().getColumn(4),"Adv");
		setUpOtherColumn(table, table.getColumnModel().getColumn(5),"Dec");
		setUpOtherColumn(table, table.getColumnModel().getColumn(6),"UnC");
		setUpOtherColumn(table, table.getColumnModel().getColumn(7),"Vol");
		setUpOtherColumn(table, table.getColumnModel().getColumn(8),"Mkt.Vol");
		SettingTable();

		putClientProperty("JInternalFrame.isPalette", Boolean.TRUE);

		scrollPane  = new JScrollPane();
		scrollPane.setViewportView(table);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);

		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(scrollPane,GroupLayout.DEFAULT_SIZE,400 ,Short.MAX_VALUE)
				);


		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(scrollPane,GroupLayout.DEFAULT_SIZE, 300,Short.MAX_VALUE)
				);

		// Clicking the Mkt.Vol column opens the indices summary form, and clicking the column
		// named exactly "Market" opens the index graph; the padded "Market " names of the
		// all-market layout do not match, so only column 0 opens the graph.
		table.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent e) {

				Point p = e.getPoint();
				table.rowAtPoint(p);
				int column = table.columnAtPoint(p);
				String vol=table.getColumnModel().getColumn(column).getIdentifier().toString();
				if(vol.equalsIgnoreCase("Mkt.Vol")){
					TradeCast.getInstance().ShowDynamicForm(FormName.IndicesSummery, LanguageConstant.IndicesSummary); 
				}
				else if(vol.equalsIgnoreCase("Market")){

					TradeCast.getInstance().ShowGraphWindow(FormName.IndexGraph, LanguageConstant.IndexGraph,"","");
				}


			}}

			);


		// The cursor is reset to the default on every move before the hand cursor is set over
		// Market and Mkt.Vol, so it does not stay a hand after leaving them; columns that match
		// none of the names get an empty tooltip.
		table.addMouseMotionListener(new MouseMotionAdapter() {

			public void mouseMoved(MouseEvent e) {

				Point p = e.getPoint();
				table.rowAtPoint(p);
				int column = table.columnAtPoint(p);
				String vol=table.getColumnModel().getColumn(column).getIdentifier().toString();
				table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

				if(vol.equalsIgnoreCase("Market")){
					table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}else if(vol.equalsIgnoreCase("Vol")){
					// The tooltip shows the full volume from cVol, while the cell shows it in
					// millions.
					table.setToolTipText("Volume "+Util.format0digit(cVol+""));
				}else if(vol.equalsIgnoreCase("Mkt.Vol")){
					table.setToolTipText("All Shares Market Volume "+Util.format0digit(mktVol+""));
					table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					
				}else if(vol.equalsIgnoreCase("UnC")){
					table.setToolTipText("UnChanged");
				}else if(vol.equalsIgnoreCase("Adv")){
					table.setToolTipText("Advancers");
				}else if(vol.equalsIgnoreCase("Dec")){
					table.setToolTipText("Decliners");
				}else{
					table.setToolTipText("");
				}

			}

		});
	}

	/**
	 * Input without '|' is ignored and entries without ';' are skipped. Keys are the index name
	 * trimmed, stripped of spaces and upper-cased, so "all shr" is stored as "ALLSHR". One try
	 * encloses the whole loop, so the first malformed entry stops parsing of that entry and of all
	 * later ones, while earlier entries stay stored.
	 */
	public void setPreviousVolumes(String result){
		if(result.indexOf("|")>= 0){
			try{

				// Entries separated by '|', each: index;indexVal;volume;value;high;low;change;yyyy-MM-dd
				String[] allMarket = result.split("\\|",-1);	 
				for (int i = 0; i < allMarket.length; i++) {
					if(allMarket[i].indexOf(";") >= 0){
						String[] market =  allMarket[i].split(";",-1);
						ExchangeHistory exh= new ExchangeHistory();				 

						exh.index = market[0];
						exh.indexVal=Double.parseDouble(market[1]);
						exh.volume=Long.parseLong(market[2]);
						exh.value=Double.parseDouble(market[3]);
						exh.high=Double.parseDouble(market[4]);
						exh.low=Double.parseDouble(market[5]);
						exh.change=Double.parseDouble(market[6]);
						// The high change is the high less the previous close (indexVal less
						// change): indexVal 1050, change 50 and high 1060 give a previous close of
						// 1000 and a highchange of 60; lowchange is worked out the same way.
						exh.highchange= exh.high - (exh.indexVal - exh.change);
						exh.lowchange= exh.low -  (exh.indexVal - exh.change) ;  

						SimpleDateFormat ts = new SimpleDateFormat("yyyy-MM-dd");
						exh.date= new java.sql.Date((ts.parse(market[7]).getTime()));

						LogsTC.ExchangeHistory.put(exh.index.trim().replaceAll(" ", "").toUpperCase(), exh);
					}
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}

		}

	}

	/**
	 * Acts only in the all-market layout, replacing the renderer of every column from 1 to the
	 * last with a right-aligned label in the indices font; column 0 keeps the picker, and in the
	 * detail layout nothing changes.
	 */
	public void SettingTable(){

		if(AllView) {

			for(int k=1;  k<(tabModel.getColumnCount());k++){


				table.getColumn(tabModel.getColumnName(k)).setCellRenderer(new DefaultTableCellRenderer() {

					public Component getTableCellRendererComponent(JTable tblDataTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

						JLabel ret = (JLabel) super.getTableCellRendererComponent(tblDataTable, value, isSelected, hasFocus, row, column);
						ret.setHorizontalAlignment(JLabel.RIGHT);
						ret.setFont(LogCommon.IndicesFont);
						// A blank cell is rendered as 0.
						String Val=value.toString();
						if(Val.trim().equalsIgnoreCase("") || Val == null){
							Val="0";
						}
						double d =0.0;
						// Columns 1, 4 and 7 hold index values, shown green and rounded to two
						// places; 2, 5 and 8 hold changes; 3 and 6 hold market names and get only
						// the alignment and font; 9 is the volume.
						switch (column){
						case 1 :
						case 4 :
						case 7 :
							d = Util.round(Double.valueOf(Val), 2);
							
								ret.setForeground(green);
							

							ret.setText(String.valueOf(d) );

							break;

						case 2:
							d = Util.round(Double.valueOf(Val), 2);
							// The change as a percentage of the previous close (the index in the
							// column to the left less the change), as update works out per.
							per100 = Util.round(d / (Double.valueOf(tblDataTable.getValueAt(row, column - 1).toString()) - d) * 100, 2);
							
							if (d >= 0){
								ret.setForeground(green);
							} else {
								ret.setForeground(Color.red); 
							}
							// An index of 1050 with a change of 50 shows as "50.0  (5.0%)" in
							// green; a negative change is shown in red.
							ret.setText(String.valueOf(d) +"  ("+ per100+"%)");
							break;
						case 5:
							d = Util.round(Double.valueOf(Val), 2);
							per30 = Util.round(d / (Double.valueOf(tblDataTable.getValueAt(row, column - 1).toString()) - d) * 100, 2);
								if (d >= 0){
									ret.setForeground(green);
								} else {
									ret.setForeground(Color.red); 
								}
								ret.setText(String.valueOf(d) +"  ("+Util.format2digit(per30+"")+"%)");
								break;
						case 8:
							d = Util.round(Double.valueOf(Val), 2);
							perAll = Util.round(d / (Double.valueOf(tblDataTable.getValueAt(row, column - 1).toString()) - d) * 100, 2);
							if (d >= 0){
								ret.setForeground(green);
							} else {
								ret.setForeground(Color.red); 
							}
							ret.setText(String.valueOf(d) +"  ("+Util.format2digit( perAll+"")+"%)");
							break;
						case 9:
							ret.setForeground(Color.black);    
							break;

						}	
						return ret;
					}
				});
			}

		}
	}
	/**
	 * Popup items are recognised by their text: the chosen layout's item is disabled and the other
	 * enabled, then a new model is built. setModel recreates the table's columns from the new
	 * model, so the renderers have to be set again afterwards; the picker is restored for the
	 * detail layout, and SettingTable reapplies the all-market renderers.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		if (source instanceof JMenuItem) {
			JMenuItem _menuItem = (JMenuItem)source;
			if (_menuItem.getText().equalsIgnoreCase("All Market View")){
				AllView = true;
				menuDetail.setEnabled(true);
				menuMarket.setEnabled(false);

			}
			else if (_menuItem.getText().equalsIgnoreCase("Detail View")){
				AllView = false;
				menuDetail.setEnabled(false);
				menuMarket.setEnabled(true);
			}
			tabModel  = new ExStatsTableModel(AllView);
			table.setModel(tabModel);
			tabModel.redraw();
			if (!AllView){
				setUpMarketColumn(table, table.getColumnModel().getColumn(0));
			}
			SettingTable();
			updateUI();		
		}
	}	




	/**
	 * A null bean returns before anything is written or refreshed. Each percentage is the change
	 * over the previous value: an index of 1050 with a change of 50 gives 50 / (1050 - 50) * 100 =
	 * 5.0, rounded to two places; the high and low use their own changes the same way.
	 */
	public void update(ExchangeStateBean ExRate){
	    if(ExRate == null)
	    {
	    	return;
	    }else{
            per = ExRate.getIndexChange() / (ExRate.getIndex() - ExRate.getIndexChange()) *100;
            per = Util.round(per, 2);    
            HighPer = ExRate.getHighChange() / (ExRate.getHigh() - ExRate.getHighChange()) *100;
            HighPer = Util.round(HighPer, 2); 
            LowPer = ExRate.getLowChange() / (ExRate.getLow() - ExRate.getLowChange()) *100;
            LowPer = Util.round(LowPer, 2); 
            
            
            // Values are written at the detail layout's column positions: 0 market, 1 to 3 the
            // bean, 4 to 6 the counts, 7 the volume, 8 the market volume.
            tabModel.setValueAt(ExRate.getMarket(), 0, 0);
           
            // The whole bean goes into columns 1 to 3 because the index, high and low renderers
            // each read their own fields from it.
            tabModel.setValueAt(ExRate,0,1);
            tabModel.setValueAt(ExRate,0,2);
            tabModel.setValueAt(ExRate,0,3);
            tabModel.setValueAt(ExRate.getAdvancers(),0,4);
            tabModel.setValueAt(ExRate.getDecliners(),0,5);
            tabModel.setValueAt(ExRate.getUnchanged(),0,6);
            
            // The current volume is shown in millions through Util.inMillion; if that conversion
            // throws, the raw number is stored instead.
            try{
                 NumberFormat nf = NumberFormat.getInstance();
                 nf.setGroupingUsed(true);              
                 
                 cVol = ExRate.getCVol();
                 Number CVol = ExRate.getCVol();
                 String v = Util.inMillion(Long.parseLong(CVol+"".replaceAll("\\,", "")));
                  
                 tabModel.setValueAt(v,0,7);
            }catch(Exception e){
                 tabModel.setValueAt(ExRate.getCVol(),0,7);
                e.printStackTrace();
             }
            
            
            // The market-wide volume is read from the shared feed map under "ALLSHR"; a missing
            // entry is replaced by an empty bean.
            ExchangeStateBean EX_FOR_MARKETVOLUME = (ExchangeStateBean) LogCommon.ExStatsFeedMap.get("ALLSHR");
            if (EX_FOR_MARKETVOLUME == null) {
                EX_FOR_MARKETVOLUME = ExchangeStateBean.parse("");
            }
              
              
            // Only NumberFormatException is caught.
            try{                
            	String v = Util.inMillion(Long.parseLong(EX_FOR_MARKETVOLUME.getCVol()+"".replaceAll("\\,", "")));                
                tabModel.setValueAt(v,0,8);   
                // mktVol is updated only when the formatting succeeds.
                mktVol = EX_FOR_MARKETVOLUME.getCVol();
            }catch(NumberFormatException ex){
               	 tabModel.setValueAt(EX_FOR_MARKETVOLUME.getCVol(),0,8);
            	 ex.printStackTrace();             
            } 
	     }   
	    
	     // refresh passes the change notice to the event thread when update runs on another
	     // thread.
	     tabModel.refresh();
	}
	

	/**
	 * One CustomCombo serves as both renderer and editor and is kept in customcmb; column 0 is the
	 * only editable column, so clicks there reach the editor. Each render only resets the font and
	 * returns the same component.
	 */
	public void setUpMarketColumn(JTable table, TableColumn sportColumn) {
		final CustomCombo  cmb= new CustomCombo(this, null, false);
		customcmb=cmb;		
		
		sportColumn.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable tblDataTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				cmb.setFont(LogCommon.IndicesFont);
				return cmb;
			}
		});
		sportColumn.setCellEditor(new CustomComboEditor(cmb));
	}
	
	/**
	 * The index cell is a panel showing the rounded index, " ( ", the rounded change and an icon
	 * label carrying the percentage. The percentage comes from the per field set by the last
	 * update, not from the cell's bean; a null or non-bean value is replaced by a bean parsed from
	 * an empty string.
	 */
	public void setUpIndexColumn(JTable table, TableColumn Column) {		
		
		Column.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable tblDataTable, 
					Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				ExchangeStateBean EX= null;
				if(value instanceof ExchangeStateBean){
					EX=(ExchangeStateBean)value;
				}
				if(EX==null){
					EX = ExchangeStateBean.parse("");
				}
				double d = Util.round(EX.getIndex(), 2);				 
				final JLabel lblIndex= new JLabel();
				lblIndex.setText(Util.format2digit(d+""));
				lblIndex.setHorizontalAlignment(JLabel.RIGHT);			
				lblIndex.setFont(LogCommon.IndicesFont);
				final JLabel lblBar = new JLabel(" ( ");				
				lblBar.setFont(LogCommon.IndicesFont);
				JPanel panel = new JPanel();
				panel.setLayout(new GridBagLayout());
				panel.add(lblIndex);
				panel.add(lblBar);
				double change = Util.round(EX.getIndexChange(), 2);
				final JLabel lblchange = new JLabel();
				lblchange.setText(Util.format2digit(change+"")+" ");
				panel.add(lblchange);		
				final JLabel lblimg = new JLabel();
				

					// The rounded change picks the colour and icon: zero gives blue with
					// level.png, positive gives green with up.png, negative gives red with
					// down.png. A change of 0.004 rounds to 0.0 and therefore shows as level.
					if (change == 0.0) {
						lblimg.setIcon(loadImage("level.png"));
						lblimg.setForeground(Color.BLUE);
						lblchange.setForeground(Color.BLUE);
						lblIndex.setForeground(Color.BLUE);
						lblBar.setForeground(Color.BLUE);

					} else if(change > 0.0 ) {
						lblimg.setIcon(loadImage("up.png"));
						lblimg.setForeground(green);
						lblchange.setForeground(green);
						lblIndex.setForeground(green);
						lblBar.setForeground(green);
					} else {
						lblimg.setIcon(loadImage("down.png"));
						lblimg.setForeground(Color.red);
						lblchange.setForeground(Color.red);
						lblIndex.setForeground(Color.red);
						lblBar.setForeground(Color.red);
					}				
				
				    panel.add(lblimg);
				    lblimg.setText(Util.format2digit(per+"") +"% )");	
					lblchange.setFont(LogCommon.IndicesFont); 
					
				    return panel;
			}
		});
	}
	/**
	 * The high cell shows "High: ", the rounded high, its change and HighPer from the last update,
	 * always in green with the up icon, whatever the sign of the change.
	 */
	public void setUpHighColumn(JTable table, TableColumn Column) {

		Column.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable tblDataTable, 
					Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				ExchangeStateBean EX= null;
				if(value instanceof ExchangeStateBean){
					EX=(ExchangeStateBean)value;
				}
				if(EX==null){
					EX = ExchangeStateBean.parse("");
				}
				
				
				value=EX.getHigh(); 

				double d = Util.round(Double.valueOf(value.toString()), 2);			 
				final JLabel lblHedaer= new JLabel("High: ");
				lblHedaer.setFont(LogCommon.IndicesFont);
				final JLabel lblHigh= new JLabel();
				lblHigh.setText(Util.format2digit(d+""));
				lblHigh.setFont(LogCommon.IndicesFont);
				final JLabel lblBar = new JLabel(" ( ");				
				lblBar.setFont(LogCommon.IndicesFont);
				
				 lblBar.setForeground(green);
				
				final JLabel lblChange = new JLabel();
				lblChange.setText(Util.format2digit(EX.getHighChange()+"")+" ");
				lblChange.setForeground(green);
				
				final JLabel lblper = new JLabel();
				lblper.setIcon(loadImage("up.png"));
				lblper.setText(Util.format2digit(HighPer+"")+"% )");	
				lblper.setFont(LogCommon.IndicesFont); 
				lblper.setForeground(green);
				
				JPanel panel = new JPanel();
				panel.setLayout(new GridBagLayout());
				panel.add(lblHedaer);
				panel.add(lblHigh);
				panel.add(lblBar);
				panel.add(lblChange);
				panel.add(lblper);
				lblChange.setFont(LogCommon.IndicesFont); 
				return panel;
			}
		});

	}
	/**
	 * The low cell mirrors the high cell with "Low: ", the low change and LowPer, always in red
	 * with the down icon.
	 */
	public void setUpLowColumn(JTable table, TableColumn Column) {

		Column.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable tblDataTable, 
					Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				ExchangeStateBean EX= null;
				if(value instanceof ExchangeStateBean){
					EX=(ExchangeStateBean)value;
				}
				if(EX==null){
					EX = ExchangeStateBean.parse("");
				}
				
				
				
				value=EX.getLow(); 

				double d = Util.round(Double.valueOf(value.toString()), 2);			 
				final JLabel lblHedaer= new JLabel("Low: ");
				lblHedaer.setFont(LogCommon.IndicesFont);
				final JLabel lblLow= new JLabel();
				lblLow.setText(Util.format2digit(d+""));
				lblLow.setFont(LogCommon.IndicesFont);
				final JLabel lblBar = new JLabel(" ( ");				
				lblBar.setFont(LogCommon.IndicesFont);
				
				 lblBar.setForeground(Color.red);
				
				final JLabel lblChange = new JLabel();
				lblChange.setText(Util.format2digit(EX.getLowChange()+"") +" ");
				lblChange.setForeground(Color.RED);
				final JLabel lblper = new JLabel();
				lblper.setIcon(loadImage("down.png"));
				lblper.setText(Util.format2digit(LowPer+"")+"% )");	
				lblper.setFont(LogCommon.IndicesFont); 
				lblper.setForeground(Color.RED);
				
				JPanel panel = new JPanel();
				panel.setLayout(new GridBagLayout());
				panel.add(lblHedaer);
				panel.add(lblLow);
				panel.add(lblBar);
				panel.add(lblChange);
				panel.add(lblper);
				lblChange.setFont(LogCommon.IndicesFont); 
				return panel;
			}
		});

	}

	/**
	 * The cell shows "Name:" followed by the value, with the colour and tooltip chosen by ColName:
	 * Adv green, Dec red, UnC blue, Vol and Mkt.Vol black, and Mkt.Vol also bold. The value must
	 * be non-null, since toString is called on it.
	 */
	public void setUpOtherColumn(JTable table, TableColumn Column,final String ColName) {

		Column.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable tblDataTable, 
					Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				
				 JLabel lbl =new JLabel();
				 lbl.setText(" "+value.toString());
				 JLabel lblHedaer= new JLabel(ColName+":");
				 lblHedaer.setFont(LogCommon.IndicesFont);
				 
				 lbl.setFont(LogCommon.IndicesFont);
				 JPanel panel = new JPanel();
				 panel.setLayout(new GridBagLayout());
				 panel.add(lblHedaer);
				 panel.add(lbl);
				
				 if(ColName.equalsIgnoreCase("Adv")) {
					 lbl.setToolTipText("Advancers");
					 lbl.setForeground(green);
			     } else if(ColName.equalsIgnoreCase("Dec")){
			    	 lbl.setToolTipText("Decliners");
			    	 lbl.setForeground(Color.RED);
			     } else if(ColName.equalsIgnoreCase("UnC")){
			    	 lbl.setToolTipText("UnChanged");
			    	 lbl.setForeground(Color.blue);

			     } else if(ColName.equalsIgnoreCase("Vol")) {
			    	 lbl.setToolTipText("Volume");
			    	 lbl.setForeground(Color.black);
			     } else if(ColName.equalsIgnoreCase("Mkt.Vol")) {
			    	 lbl.setToolTipText("Market Volume");			    	 
			    	 lbl.setForeground(Color.black);
			     } 
				 
				 if(ColName.equalsIgnoreCase("Mkt.Vol")) {
					 lbl.setFont(new Font(lbl.getFont().getFamily(), Font.BOLD,lbl.getFont().getSize()));				     
				 }
				 
				return panel;
			}
		});

	}
     
	/**
	 * Builds the two-item layout popup with this panel as the listener; Detail View starts
	 * disabled, and actionPerformed then keeps the current layout's item disabled. The popup opens
	 * when a click is made with the right button.
	 */
	public void createPopupMenu(){

		popup = new JPopupMenu(); 
		menuMarket.addActionListener(this); 
		popup.add(menuMarket); 
		menuDetail.addActionListener(this); 
		popup.add(menuDetail); 
		menuDetail.setEnabled(false);
		// init sets the table header to null, so the listener goes on the table; call this after init.
		table.addMouseListener(new MouseAdapter() { 
			public void mouseClicked(MouseEvent e) { 
				if (SwingUtilities.isRightMouseButton(e)) { 
					popup.show(table, e.getX(), e.getY()); 
				} 
			} 
		});    
	} 

	/**
	 * Runs the strip alone in a frame on the event thread, in the detail layout because "False" is
	 * not "TRUE"; init is called after the frame is already visible.
	 */
	public static void main(final String args[]){

		EventQueue.invokeLater(new Runnable() {
			public void run() {

				// Create the frame.
				JFrame frame = new JFrame("FrameDemo");

				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);


				//Create and set up the content pane.
				ExchangeStats panel = new ExchangeStats();

				panel.setSize(Toolkit.getDefaultToolkit().getScreenSize());
				frame.getContentPane().add(panel, BorderLayout.CENTER);

				//Display the window.
				frame.pack();
				frame.setVisible(true);

				frame.setBounds(0, 0, 1200, 80); 
				//Set the ExchangeStats panel.

				panel.init("False");


			}
		});


	}



	/**
	 * A fixed one-row model whose column names and row depend on the layout chosen at
	 * construction. The detail defaults leave the bean columns 1 to 3 null and hold the counts and
	 * volumes as the string "0".
	 */
	class ExStatsTableModel extends AbstractTableModel {

		public String columnNames[] = { "Market","Index", "High", "Low", "Adv", "Dec", "UnC","Vol","Mkt.Vol"};

		private Object[][] data =
		{
				{"KSE100", null, null, null,"0", "0", "0", "0","0"} , 
		};

		public ExStatsTableModel(Boolean AllView){
			if(AllView){  		/* market KSE100 KSE30 ALL  */
				// The repeated titles differ only by trailing spaces, which keeps every column
				// identifier unique, so table.getColumn(name) in SettingTable finds the intended
				// column and not the first one with the same text.
				columnNames = new String[] { "Market","Index", "Change","Market ","Index " ,  "Change ","Market  ","Index  ", "Change  ","Current Volume"};
				data =   new Object[][] {
						{"KSE100", "0.0", "0.0" , "KSE30" , "0.0" , "0.0", "ALLSHR",  "0.0" , "0.0","0"   }
				};

			}

		}

		public int getColumnCount()

		{
			return columnNames.length;

		}

		public int getRowCount()

		{
			return data.length;
		}

		public String getColumnName(int col)

		{
			return columnNames[col];
		}

		public Object getValueAt(int row, int col)

		{
			return data[row][col];

		}

		/**
		 * The class is taken from the runtime type of the row-0 value, so it follows whatever
		 * setValueAt last stored there.
		 */
		public Class getColumnClass(int c)
		{
			return getValueAt(0, c).getClass();
		}

		/**
		 * Only column 0, the picker, can be edited.
		 */
		public boolean isCellEditable(int row, int col)
		{
			if (col == 0){	

				return true;

			}else{
				return false;
			}

		}


		/**
		 * Stores the value without firing any event; callers use refresh or redraw afterwards so
		 * the table repaints.
		 */
		public void setValueAt(Object value, int row, int col)
		{
			data[row][col] = value;
		}

		/**
		 * Fires the data-change event directly on the event thread, or posts it there with
		 * invokeLater from any other thread.
		 */
		public void refresh() {

			if(SwingUtilities.isEventDispatchThread()){
				fireTableDataChanged();
			}else{
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						fireTableDataChanged();
					}
				});
			}

		}

		/**
		 * A structure change makes the table rebuild its columns from the model; actionPerformed
		 * calls this after swapping models.
		 */
		public void redraw(){
			fireTableStructureChanged();
		}
	}

	public void Refressh(){
		tableDataChange();
	}

	/**
	 * Runs on the event thread, posting the work with invokeLater when called from elsewhere;
	 * addNotify repeats the table's component setup before the repaint.
	 */
	private void tableDataChange(){
		if(SwingUtilities.isEventDispatchThread()){			
			table.addNotify();
			table.repaint();
		}else{
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					table.addNotify();
					table.repaint();
				}
			});
		}
	}

	/**
	 * Shows the given popup on a press or a release, whichever one the platform reports as the
	 * popup trigger.
	 */
	class ExPopupListener extends MouseAdapter {

		JPopupMenu popup;
		ExPopupListener(JPopupMenu popupMenu) {

			popup = popupMenu;
		}

		public void mousePressed(MouseEvent e) {

			maybeShowPopup(e);

		}

		public void mouseReleased(MouseEvent e) {

			maybeShowPopup(e);

		}

		private void maybeShowPopup(MouseEvent e) {

			if (e.isPopupTrigger()) {

				popup.show(e.getComponent(), e.getX(), e.getY());

			}
		}
	}

	/**
	 * Loads a resource under /Images/ through THIS's class, reads it into a 2400-byte buffer in
	 * one read and builds the icon from that buffer. It logs through the Mediator and returns null
	 * when the read fails or returns no bytes.
	 */
	public static ImageIcon loadImage(String imageNum)  {

		String path = "/Images/" + imageNum;
		final int MAX_IMAGE_SIZE = 2400;

		int count = 0;

		// try to load the indexed image
		BufferedInputStream imgStream = new BufferedInputStream(THIS.getClass().getResourceAsStream(path));

		if (imgStream != null) {
			byte buf[] = new byte[MAX_IMAGE_SIZE];
			try {
				count = imgStream.read(buf);

				imgStream.close();
			} catch (IOException ioe) {
				Mediator.getInstance().println("Couldn't read stream from file: " + path);
				return null;
			}

			if (count <= 0) {
				Mediator.getInstance().println("Empty file: " + path);

				return null;
			}
			return new ImageIcon(Toolkit.getDefaultToolkit().createImage(buf));
		} else {
			Mediator.getInstance().println("Couldn't find file: " + path);
			return null;
		}
	}
	
	
}
