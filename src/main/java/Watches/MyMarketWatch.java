/*
 * Builds a Swing panel that wraps a MarketWatch quote table under a one-row header with a scrip
 * entry field, a Scrip Browse link, a symbol-name label and a toolbar menu button. The constructor
 * first maps each localized column title to a position, hands that map to MarketWatch, then
 * configures the watch, calls init with the column definitions and reorders the button columns.
 * Pressing Enter in the scrip field adds an entry keyed as "symbol;market" to the watch. Events
 * raised by the watch are passed to the shared Mediator singleton, which is also used to save
 * profiles, open forms and look up symbol titles.
 */
package Watches;

import CATALYST.Control.ColumnData;
import CATALYST.Control.MarketWatch;
import CATALYST.Control.MarketWatchEvent;
import CATALYST.Control.MarketWatchListner;
import CATALYST.Socket.MyTcp;

import CustomComponent.ToolBarArrowButton;

import TallaTro.Mediator;

import Utilities.LoadLogs;
import Utilities.ThreadWithName;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * Registers itself as the watch's listener, so every MarketWatchEvent reaches
 * MarketWatchMessageReceived below.
 */
public class MyMarketWatch extends JPanel implements MarketWatchListner {

	/**
	 * The quote table itself; public so other code can add, remove and read scrips directly.
	 */
	public MarketWatch Mwh;
	MyTcp feedServerSocket = null;
	private JTextField txtSymbol;
	private JLabel lblSymbol;
	public JPopupMenu popup;
	public static String ltPrice = "";

	JLabel lblSymbolName;
	
	 private JToolBar toolBar;
	    final JButton btnSave;

	public static String sys = "";

	/**
	 * Singleton obtained in the constructor; used by the save thread, the Scrip Browse click,
	 * symbol-title lookup and event forwarding.
	 */
	private Mediator mediator;
	private final MarketWatchPanel marketWatchPanel;
/**
 * Keys are the translated titles returned by languageCentre, not the constants, so the map matches
 * whatever language is loaded; if two titles translate to the same text the later put overwrites
 * the earlier index.
 */
private HashMap<String,Integer> columnIndex = new HashMap<String,Integer>();
private LanguageCentre languageCentre = new LanguageCentre();

/**
 * Fills columnIndex with 27 entries numbered by insertion order, for example Market to 0, Scrip to
 * 1, LowerLock to 2 and Flag to 26; it must run before the MarketWatch is constructed because the
 * map is passed to its constructor.
 */
private void setColumnIndex()
{
	// Post-increment hands out 0 to the first put and leaves index one ahead for the next.
	int index = 0;
	columnIndex.put(languageCentre.getValue(LanguageConstant.Market),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.Scrip),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.LowerLock),index++);
	columnIndex.put(languageCentre.getValue("BuyVol"),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.Buy),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.Sell),index++);
	columnIndex.put(languageCentre.getValue("SellVol"),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.UpperCap),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.LastPrice),index++);
	columnIndex.put(languageCentre.getValue("Change"),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.PercentChange),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.Trade),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.Analytics),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.Graph),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.CompanySnapshot),index++);
	columnIndex.put(languageCentre.getValue("Dir"),index++);
	columnIndex.put(languageCentre.getValue("LTrdTime"),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.TotalVolume),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.Low),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.Average),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.High),index++);
	columnIndex.put(languageCentre.getValue("TotalTrd"),index++);
	columnIndex.put(languageCentre.getValue("LTrdVolume"),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.ClosePrice),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.OpenPrice),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.State),index++);
	columnIndex.put(languageCentre.getValue(LanguageConstant.Flag),index++);	
	
}
	// ---------------------------------------------Constructor---------------------------------------------
	public MyMarketWatch(final MarketWatchPanel marketWatchPanel,String Name)// constructor
	{
		popup = new JPopupMenu();
		this.lblSymbolName = new JLabel();
		this.toolBar=new JToolBar();
		// The toolbar button that carries the Save / Reload / Scrip Setting popup registered
		// further down.
		this.btnSave=new ToolBarArrowButton(5);
		mediator=Mediator.getInstance();
		
		
		this.marketWatchPanel = marketWatchPanel;
		txtSymbol = new JTextField();
		
		// Must precede the MarketWatch construction on the next line, which receives columnIndex.
		setColumnIndex();//set Hash index map

		Mwh = new MarketWatch(Name,columnIndex);
		
		// data that show in columns
		ColumnData m_columns[];
		
			// Each entry gives title, width in pixels and horizontal alignment; 2 and 4 are
			// SwingConstants.LEFT and RIGHT, so text columns sit left, numeric columns right, and
			// button or icon columns are centered.
			m_columns = new ColumnData[] {
					new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Market),50, 2),
					new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Scrip), 100, 2),
					new ColumnData(Mwh,languageCentre.getValue(LanguageConstant.LowerLock), 80, 4),
					new ColumnData(Mwh, languageCentre.getValue("BuyVol"), 80, 4),
					new ColumnData(Mwh,languageCentre.getValue(LanguageConstant.Buy), 80, 4),
					new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Sell),80, 4),
					new ColumnData(Mwh,languageCentre.getValue("SellVol"), 80, 4),
					new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.UpperCap), 80, 4),
					new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LastPrice), 80, 4),
					new ColumnData(Mwh,languageCentre.getValue("Change"), 70, 4),
					new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.PercentChange), 70, 4),
					new ColumnData(Mwh,languageCentre.getValue(LanguageConstant.Trade), 80, SwingConstants.CENTER),//for adding button columns
					new ColumnData(Mwh,languageCentre.getValue(LanguageConstant.CompanySnapshot), 150, SwingConstants.CENTER),//for adding button columns
					new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Analytics),90, SwingConstants.CENTER),//for adding button columns
					new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Graph), 90, SwingConstants.CENTER ),//for adding button columns
					new ColumnData(Mwh, languageCentre.getValue("Dir"), 45,SwingConstants.CENTER ),//for adding icon in direction column
					new ColumnData(Mwh,languageCentre.getValue("LTrdTime"),80, 4),
					new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.TotalVolume), 100,4),
					new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Low), 70, 4),
					new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Average),70, 4),
					new ColumnData(Mwh,languageCentre.getValue(LanguageConstant.High), 70, 4),
					new ColumnData(Mwh, languageCentre.getValue("TotalTrd"), 70, 4),
					new ColumnData(Mwh,languageCentre.getValue("LTrdVolume"), 100, 4),
					new ColumnData(Mwh,languageCentre.getValue(LanguageConstant.ClosePrice), 80, 4),
					new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.OpenPrice), 80, 4),
					new ColumnData(Mwh,languageCentre.getValue(LanguageConstant.State), 50, 2),
					new ColumnData(Mwh,languageCentre.getValue(LanguageConstant.Flag), 50, 2),
			};
		
			// create a new object of type Market Watch
			Mwh = new MarketWatch(Name,columnIndex);
	
		// Marks this as a live watch rather than a historical-data one.
		Mwh.isHistoricalDataWatch = false;// enable historical data or not
		// Color and font setting functions.
		Mwh.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor,
				MyColors.MarketWatchSelectedRowColor,
				MyColors.MarketWatchIncreaseColor,
				MyColors.MarketWatchDecreaseColor, LogCommon.MarketWatchFont);

		// market watch size
		Mwh.SetHeight = new JFrame().getToolkit().getScreenSize().height - 500;
		// Size follows the screen: on a 1920x1080 display the height above becomes 1080 - 500 =
		// 580 and this width becomes 1920 + 130 = 2050.
		Mwh.SetWidth = new JFrame().getToolkit().getScreenSize().width + 130;

		// The same LogCommon.markets array also fills the market combo box after init.
		Mwh.setMarket(LogCommon.markets);
		Mwh.Debug = true;// Print log DEBUG
		Mwh.addListener(this);// Setting the event listener

		// User-added scrips are allowed, up to 100 of them.
		Mwh.isUserAddScrip = true;// boolean that enable Add Scrip control
		Mwh.allowedScripLimit = 100;

		// Button-column visibility comes from AppConfig and is assigned before init(m_columns) is
		// called.
		Mwh.ShowTradeButton = AppConfig.ShowTradeButton;
		Mwh.ShowCompanySnapButton = AppConfig.ShowCompanySnapshotButton;
		Mwh.ShowGraphButton = AppConfig.ShowGraphButton;
		Mwh.ShowAnalyticsButton = AppConfig.ShowAnalyticsButton;
		
			Mwh.isStandardCapital=AppConfig.isStandardCapital;
		Mwh.init(m_columns);
		// Replaces the combo's entries with the market list, then drops the first blank entry so
		// it cannot be chosen.
		Mwh.comboBox.setModel(new DefaultComboBoxModel<String>(LogCommon.markets));
		Mwh.comboBox.removeItem("");
		// Each move runs only if that column is present, and the moves run in sequence, so later
		// ones shift earlier results: when Company Snapshot comes from further right, inserting it
		// at 10 pushes Analytics from 10 to 11 and Graph from 11 to 12, leaving Trade, Company
		// Snapshot, Analytics, Graph at 9 to 12.
		if (Mwh.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.Trade)))
			Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Trade)), 9);
		if (Mwh.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.Analytics)))
			Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Analytics)), 10);
		if (Mwh.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.Graph)))
			Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Graph)), 11);
		if (Mwh.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.CompanySnapshot)))
			Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.CompanySnapshot)), 10);
		// setting labels.....................
		
		lblSymbolName.setFont(lblSymbolName.getFont().deriveFont(Font.BOLD));
		// Caption for the scrip field, padded with a space on each side.
		lblSymbol = new JLabel();
		lblSymbol.setText(" " + languageCentre.getValue(LanguageConstant.Scrip) + " ");
		txtSymbol = new JTextField();
		txtSymbol.setPreferredSize(new Dimension(10, 20));
		txtSymbol.setMinimumSize(new Dimension(10, 20));
		txtSymbol.setMaximumSize(new Dimension(10, 20));
		// select the existing text when the field gains focus
		txtSymbol.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				
				// Selecting everything on focus lets the next typed scrip replace the previous one
				// instead of appending to it.
				txtSymbol.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
			}
		});
		//---------- lblScripBrowse--------------------------------------
		final JLabel lblScripBrowse=new JLabel("<html><b>"+languageCentre.getValue(LanguageConstant.ScripBrowse)+"</b></html>");
		   lblScripBrowse.setForeground(new Color(0,0,0));
		   lblScripBrowse.setPreferredSize(new Dimension(100, 20));
		   lblScripBrowse.setMinimumSize(new Dimension(100, 20));
		   lblScripBrowse.setMaximumSize(new Dimension(100, 20));
		   // The icon is read from the classpath; ImageIcon fails if getResource finds no such
		   // image.
		   lblScripBrowse.setIcon(new ImageIcon(getClass().getResource("/Images/symDetail2.png")));
		   
		   // The symbol-name label may shrink to zero width or grow to 1000 while keeping a height
		   // of 20.
		   lblSymbolName.setPreferredSize(new Dimension(0, 20));
			lblSymbolName.setMaximumSize(new Dimension(1000, 20));
			lblSymbolName.setMinimumSize(new Dimension(0, 20));
		  // ---------------------------------btnSave-------------------------------------------
			btnSave.setName("MymarketWatch -> " + Name + " -> btnSave");
		  	((ToolBarArrowButton)btnSave).RegisterPopMenu(new String[]{languageCentre.getValue("SaveProfile"),languageCentre.getValue("ReloadProfile"),languageCentre.getValue("ScripSetting")}, new String[]{"/Images/save.png","/Images/reload.png","/Images/prefrences.png"});
		  	
		  	((ToolBarArrowButton)btnSave).addListener(new ToolBarArrowButton.ArrowButtonActionListener() {

				public void popupActionPerformed(ToolBarArrowButton.ArrowButtonActionEvent e) {
					
				}

				// Picks the action by comparing the chosen menu text, case-insensitively, with the
				// same translated labels registered on the button.
				public void actionPerformed(final ToolBarArrowButton.ArrowButtonActionEvent e) {
					
					if (e.Text
							.equalsIgnoreCase(languageCentre.getValue("SaveProfile"))) {
						if (mediator != null) {
							// Saving runs on its own named thread, keeping the Swing event thread
							// free; the three calls run in order: mediator profile save, then the
							// panel's column save, then AppConfig.setAllValues.
							new Thread("Save Profile") {
								public void run() {
									
										mediator.SaveProfile(false);
										marketWatchPanel.SetColumnToSave();
										AppConfig.setAllValues();
									
								};
							}.start(); 
							}
						} else if (e.Text
								.equalsIgnoreCase(languageCentre.getValue("ReloadProfile")))
						{
							// Reload is delegated to a LoadLogs task run on a named ThreadWithName
							// rather than on the event thread.
							LoadLogs PREFERENCES = new LoadLogs(
										"PREFERENCESRELOAD=", true);
								ThreadWithName PREFERENCESThread = new ThreadWithName(
										PREFERENCES, "PREFERENCESRELOAD");
								PREFERENCESThread.start();
								
						}
						else if (e.Text
								.equalsIgnoreCase(languageCentre.getValue("ScripSetting"))) 
						{
							// The scrip list shown in the dialog depends on the selected tab
							// title: first, second or third profile use LogsKSE.page1Symbol,
							// page2Symbol or page3Symbol; any other tab title opens no dialog.
							if (marketWatchPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._1stProfile))) {
								MarketWatchScripSettingDialog dialog = new MarketWatchScripSettingDialog(
										mediator.tradecast.frame, true, Mwh, LogsKSE.page1Symbol);
								dialog.setVisible(true);
							} else if (marketWatchPanel.getSelectedTab().equalsIgnoreCase(
									languageCentre.getValue(LanguageConstant._2ndProfile))) {
								MarketWatchScripSettingDialog dialog = new MarketWatchScripSettingDialog(
										mediator.tradecast.frame, true, Mwh, LogsKSE.page2Symbol);
								dialog.setVisible(true);
							} else if (marketWatchPanel.getSelectedTab().equalsIgnoreCase(
									languageCentre.getValue(LanguageConstant._3rdProfile))) {
								MarketWatchScripSettingDialog dialog = new MarketWatchScripSettingDialog(
										mediator.tradecast.frame, true, Mwh, LogsKSE.page3Symbol);
								dialog.setVisible(true);
							}
							
						}	
				}
			});
		    // A fixed, non-floating toolbar that highlights its button on hover.
		    toolBar.setFloatable(false);
		    toolBar.setRollover(true);
		 
		    
		    toolBar.add(btnSave);
	
		JPanel pnlHeader = new JPanel();
		GroupLayout layout = new GroupLayout(pnlHeader);
		pnlHeader.setLayout(layout);
		
		// The header stays 25 pixels high but may stretch to any width, so in the vertical
		// BoxLayout the watch below receives all extra height.
		pnlHeader.setMaximumSize(new Dimension(32767, 25));
		pnlHeader.setMinimumSize(new Dimension(0, 25));
		pnlHeader.setPreferredSize(new Dimension(473, 25));
		lblSymbol.setIcon(new ImageIcon(getClass().getResource("/Images/search12.png")));
		// Places the caption text to the left of the search icon.
		lblSymbol.setHorizontalTextPosition(SwingConstants.LEFT);
		
		// Left to right: container gap, browse link at 95, caption at 50, scrip field at 50, a
		// wider gap, the symbol name stretching to fill the remaining width, a 9-pixel gap and the
		// toolbar at its preferred size.
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(lblScripBrowse,GroupLayout.PREFERRED_SIZE,95, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(lblSymbol,GroupLayout.PREFERRED_SIZE,50, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(txtSymbol,GroupLayout.PREFERRED_SIZE,50, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(lblSymbolName,GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)
								
								.addGap(9, 9, 9).addComponent(this.toolBar,GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)));
												
		// After a 3-pixel top gap the field and labels share one baseline-aligned row, and the
		// toolbar sits beside them at 25 pixels high.
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(
														layout.createSequentialGroup()
																.addGap(3, 3, 3)
																.addGroup(
																		layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																						.addComponent(txtSymbol,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
																						.addComponent(lblSymbolName,GroupLayout.PREFERRED_SIZE,19, GroupLayout.PREFERRED_SIZE)
																						.addComponent(lblSymbol,GroupLayout.PREFERRED_SIZE,21,GroupLayout.PREFERRED_SIZE)
																						.addComponent(lblScripBrowse,GroupLayout.PREFERRED_SIZE, 21,GroupLayout.PREFERRED_SIZE))).addComponent(toolBar,GroupLayout.PREFERRED_SIZE,25,GroupLayout.PREFERRED_SIZE))
								.addContainerGap(-1, Short.MAX_VALUE)));
		// --- JPanel as a container to which other components can be added-----
		final JPanel pnlWatch = new JPanel(false);
		// A 1x1 grid makes the single MarketWatch fill the whole panel.
		pnlWatch.setLayout(new GridLayout(1, 1));
		pnlWatch.add(Mwh, BorderLayout.CENTER); // Adding Market watch
		// Stacks the header above the watch along the Y axis.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));// add panels
		add(pnlHeader);
		add(pnlWatch);
		
			lblScripBrowse.addMouseListener(new MouseListener() 
	   		   {
	   		      
					public void mouseReleased(MouseEvent e) 
					{
						
					}

					public void mousePressed(MouseEvent e) 
					{
						
					}

					// Leaving restores the default cursor and drops the underline added on entry.
					public void mouseExited(MouseEvent e) 
					{
						lblScripBrowse.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						lblScripBrowse.setText("<html><b>"+languageCentre.getValue(LanguageConstant.ScripBrowse)+"</b></html>");
						
					}

					// Hovering shows a hand cursor and underlines the text so the label reads as a
					// link.
					public void mouseEntered(MouseEvent e) 
					{
						lblScripBrowse.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
						lblScripBrowse.setText("<html><u><b>"+languageCentre.getValue(LanguageConstant.ScripBrowse)+"</b></u></html>");
					
					
					}

					// A click opens the Scrip Browse form through the mediator's tradecast
					// instance.
					public void mouseClicked(MouseEvent e)
					{
						mediator.tradecast.ShowDynamicForm(FormName.ScripBrowse,LanguageConstant.ScripBrowse);	
			
					
					}
		   		   });
		// --------------- Add key listener to text box---------------
		txtSymbol.addKeyListener(new KeyListener() 
		{
		public void keyTyped(KeyEvent e) 
			{

			}

			public void keyReleased(KeyEvent e) 
			{

			}

			// Only Enter (key code 10, the value of VK_ENTER) acts; the entry is sent to the watch
			// as "symbol;market".
			public void keyPressed(KeyEvent e) 
			{
				String symbol = "";
				if (e.getKeyCode() == 10) {
					symbol = txtSymbol.getText();
					
					String[] sm = null;
					// With no hyphen, or one at position 0 or 1, the whole text gets the REG
					// market: "ABC" becomes "ABC;REG".
					if (symbol.indexOf("-")<=1) {
						Mwh.AddSymbolInMarketWatch(symbol + ";" + "REG", false,false);
						txtSymbol.select(0, txtSymbol.getText().length());

						return;
					}
					// For "ABC-XYZ" the split gives ["ABC", "XYZ"]; if the market derived from the
					// text is REG only "ABC;REG" is added, otherwise the full text plus that
					// market, for example "ABC-XYZ;" followed by the returned market.
					sm = txtSymbol.getText().split("-");
					if ("REG".equalsIgnoreCase(UtilKSE.GetMarketFromsymbol(symbol))) {
						Mwh.AddSymbolInMarketWatch(sm[0] + ";" + "REG", false,false);

					} else {
						Mwh.AddSymbolInMarketWatch(txtSymbol.getText() + ";"
								+ UtilKSE.GetMarketFromsymbol(txtSymbol.getText()), false,false);
					}
					// Reselecting the text lets the next scrip typed overwrite it.
					txtSymbol.select(0, txtSymbol.getText().length());
				}
			}
		});
		// Installs a JTextFieldFilter built from uppercase letters, digits and the hyphen, the
		// same characters the Enter handler splits on.
		txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));
	
	}//end of constructor

	/**
	 * Synchronized so overlapping events on this panel reach the mediator one at a time; the
	 * second argument is passed as null.
	 */
	public synchronized void MarketWatchMessageReceived(MarketWatchEvent event) 
	{
		mediator.MarketWatchMessageReceived(event,null);
	}
		/**
		 * The argument is ignored; both the scrip field and the symbol-name label are cleared.
		 */
		public void SetEmpty(String symbol) 
		{
			txtSymbol.setText("");
			lblSymbolName.setText("");
		} 
					
		/**
		 * The field shows the full text, but the lookup uses only the part before the first
		 * hyphen, so "ABC-XYZ" is checked as "ABC".
		 */
		public void SetSymbol(String symbol) 
		{
			txtSymbol.setText(symbol);
			if(symbol.indexOf("-")>=0)
				symbol = symbol.split("\\-", -1)[0];
			// A scrip is marked invalid only when it is non-empty and the known-symbol map is
			// loaded but lacks it; with an empty map any symbol falls through to the mediator's
			// title lookup.
			if(symbol.length()>0 && LogCommon.SymbolAndSymbolName.size()>0 && !LogCommon.SymbolAndSymbolName.containsKey(symbol.trim()))
			lblSymbolName.setText(languageCentre.getValue(LanguageConstant.InvalidScrip));
			else
				lblSymbolName.setText(mediator.getSymbolTitle(symbol));
		}		
			
		public void SymbolRemove(String Symbol, String Market) 
		{
			// Uses the same "symbol;market" key format that the Enter handler uses when adding.
			Mwh.RemoveSymbolFromWatch(Symbol + ";" + Market);
		}
		/**
		 * This overload leaves the watch untouched and only clears the header fields.
		 */
		public void SymbolRemove(String Symbol) 
		{
			SetEmpty("");
		
	}

		
	}// end of market watch panel
