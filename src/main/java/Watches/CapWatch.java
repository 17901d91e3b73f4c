/*
 * Shows two live price tables in a vertical split: one for scrips in the upper-capped list and one
 * for scrips in the lower-locked list. Each table is backed by a semicolon-separated string of
 * SYMBOL:MARKET entries. The lists arrive whole through SetUpperCappedString and
 * SetLowerCappedString, or change one entry at a time through the Add and Remove methods. Every
 * change to a list string is followed by SendFeedRequest, which asks the feed server for both
 * lists only while the cap watch tab is selected. GetUpperCapAndLowerCapSymbol starts two
 * background loads on the first call and after each refresh click, and otherwise only resends the
 * feed request; table events are handed to the shared Mediator, with which the constructor
 * registers this panel.
 */
package Watches;

import CATALYST.Control.ColumnData;
import CATALYST.Control.MarketWatch;
import CATALYST.Control.MarketWatchEvent;
import CATALYST.Control.MarketWatchListner;
import CATALYST.Control.Utilities_2;

import TallaTro.Mediator;

import Utilities.LoadLogs;
import Utilities.ThreadWithName;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * Listens to both watches and to the refresh button. The two list strings are what SendFeedRequest
 * sends, while the tables hold the rows shown, and the Add and Remove methods update both sides
 * together.
 */
public class CapWatch extends JPanel implements MarketWatchListner, ActionListener {
	public MarketWatch MwhUpperCap;
	public MarketWatch MwhLowerCap;
	private JButton btnRefresh;
	private JTextField txtSymbol;
	private JLabel lblSymbol;
	public JPopupMenu popup = new JPopupMenu();
	public static String ltPrice = "";
	public static String sys = "";
	public JComboBox comboBox_sectorlist = new JComboBox();
	private Mediator mediator = Mediator.getInstance();
	/**
	 * Stays true until GetUpperCapAndLowerCapSymbol starts the background loads. The refresh
	 * button sets it back to true so that the next call loads the lists again instead of only
	 * resending the feed request.
	 */
	private boolean FirstLoad = true;
	/**
	 * The upper list holds entries of the form SYMBOL:MARKET followed by ';', for example
	 * "ABC:REG;XYZ:FUT;" as the Add methods build it. Searches wrap the string in ';' so that only
	 * whole entries match.
	 */
	private String UpperCappedSymbols = "";
	private String LowerCappedSymbols = "";
	/**
	 * These hold the pieces of the last string given to SetUpperCappedString or
	 * SetLowerCappedString. The Remove methods split into local arrays of the same names and leave
	 * these fields untouched.
	 */
	private String[] UCSymbols = null;
	private String[] LCSymbols = null;
	JLabel UpperCappedCountLabel = null, LowerLockedCountLabel = null;
	private JToolBar toolBar = new JToolBar();
	JLabel lblSymbolName = new JLabel();
	
	
	/**
	 * Maps each translated column header to a fixed data position. setColumnIndex fills it before
	 * either MarketWatch is built, and both watches receive this same map.
	 */
	private HashMap<String,Integer> columnIndex = new HashMap<String,Integer>();
	private LanguageCentre languageCentre = new LanguageCentre();
	
	/**
	 * Assigns positions 0 to 26 in call order, so Market is 0, Scrip is 1 and Flag is 26. The keys
	 * are translated texts, so a later put with equal text overwrites an earlier one. This order
	 * differs from the display order in m_columns: Trade is 11 here but comes after Flag there.
	 */
	private void setColumnIndex() {
		int index=0;
		columnIndex.put(languageCentre.getValue(LanguageConstant.Market), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Scrip), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.LowerLock), index++);
        columnIndex.put(languageCentre.getValue("BuyVol"), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Buy), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Sell), index++);
        columnIndex.put(languageCentre.getValue("SellVol"), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.UpperCap), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.LastPrice), index++);
        columnIndex.put(languageCentre.getValue("Change"), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.PercentChange), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Trade), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.CompanySnapshot), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Analytics), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Graph), index++);
        columnIndex.put(languageCentre.getValue("Dir"), index++);
        columnIndex.put(languageCentre.getValue("LTrdTime"), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.TotalVolume), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Low), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Average), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.High), index++);
        columnIndex.put(languageCentre.getValue("TotalTrd"), index++);
        columnIndex.put(languageCentre.getValue("LTrdVolume"), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.ClosePrice), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.OpenPrice), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.State), index++);
        columnIndex.put(languageCentre.getValue(LanguageConstant.Flag), index++);
	}

	/**
	 * Registers with the Mediator first, then fills columnIndex, which both MarketWatch
	 * constructors need. The rest builds the two watches the same way, then the header rows and
	 * the split layout.
	 */
	public CapWatch() {

		mediator.setCapWatch(this);
		setColumnIndex();
		MwhUpperCap = new MarketWatch(LanguageConstant.CapWatch, columnIndex);

		// One array of 27 column descriptors, each giving header text, width in pixels and
		// alignment. Both watches are initialised from this same array, and every entry names
		// MwhUpperCap as its owner.
		ColumnData m_columns[] = {
				new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Market), 50, JLabel.LEFT),new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Scrip), 100, JLabel.LEFT),
				new ColumnData(MwhUpperCap,languageCentre.getValue(LanguageConstant.LowerLock), 80, JLabel.RIGHT),new ColumnData(MwhUpperCap, languageCentre.getValue("BuyVol"), 80, JLabel.RIGHT),
				new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Buy), 80, JLabel.RIGHT),new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Sell), 80, JLabel.RIGHT),
				new ColumnData(MwhUpperCap, languageCentre.getValue("SellVol"), 80, JLabel.RIGHT),new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.UpperCap), 80, JLabel.RIGHT),
				new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.LastPrice), 80, JLabel.RIGHT),new ColumnData(MwhUpperCap, languageCentre.getValue("Change"), 70, JLabel.RIGHT),
				new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.PercentChange), 70, JLabel.RIGHT),new ColumnData(MwhUpperCap,languageCentre.getValue("Dir"), 40, JLabel.CENTER),
				new ColumnData(MwhUpperCap, languageCentre.getValue("LTrdTime"), 80, JLabel.RIGHT),new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.TotalVolume), 100, JLabel.RIGHT),
				new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Low), 70, JLabel.RIGHT),new ColumnData(MwhUpperCap,languageCentre.getValue(LanguageConstant.Average), 70, JLabel.RIGHT),
				new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.High), 70, JLabel.RIGHT),new ColumnData(MwhUpperCap, languageCentre.getValue("TotalTrd"), 70, JLabel.RIGHT),
				new ColumnData(MwhUpperCap, languageCentre.getValue("LTrdVolume"), 100, JLabel.RIGHT),new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.ClosePrice), 80, JLabel.RIGHT),
				new ColumnData(MwhUpperCap,languageCentre.getValue(LanguageConstant.OpenPrice), 80, JLabel.RIGHT),new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.State), 50, JLabel.LEFT),
				new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Flag), 50, JLabel.LEFT),new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Trade), 80, JLabel.CENTER),                      
				new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.CompanySnapshot), 150, JLabel.CENTER),
				new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Analytics), 100, JLabel.CENTER),new ColumnData(MwhUpperCap, languageCentre.getValue(LanguageConstant.Graph), 100, JLabel.CENTER) };
		MwhUpperCap.isHistoricalDataWatch = false;
		MwhUpperCap.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor, MyColors.MarketWatchSelectedRowColor, MyColors.MarketWatchIncreaseColor, MyColors.MarketWatchDecreaseColor,
				LogCommon.MarketWatchFont);

		// Both sizes come from the screen: the height minus 500 pixels and the width plus 130. For
		// example, a 1920 by 1080 screen gives a width of 2050 and a height of 580.
		MwhUpperCap.SetHeight = new JFrame().getToolkit().getScreenSize().height - 500;
		MwhUpperCap.SetWidth = new JFrame().getToolkit().getScreenSize().width + 130;
		// The upper table's markets are fixed to these four codes, whereas the lower table is
		// given LogCommon.markets.
		MwhUpperCap.setMarket(new String[] { "REG", "FUT", "CFS", "COT" });

		MwhUpperCap.Debug = false;
		MwhUpperCap.addListener(this);
		MwhUpperCap.isUserAddScrip = false;
		MwhUpperCap.ShowTradeButton = AppConfig.ShowTradeButton;
		MwhUpperCap.ShowCompanySnapButton = AppConfig.ShowCompanySnapshotButton;
		MwhUpperCap.ShowAnalyticsButton = AppConfig.ShowAnalyticsButton;
		MwhUpperCap.ShowGraphButton = AppConfig.ShowGraphButton;
		MwhUpperCap.isStandardCapital = AppConfig.isStandardCapital;

		// All the display flags above are set before init receives the columns.
		MwhUpperCap.init(m_columns);

		// After init, the market selector gets the full LogCommon.markets list, and its empty
		// entry, if present, is removed.
		MwhUpperCap.comboBox.setModel(new DefaultComboBoxModel(LogCommon.markets));
		MwhUpperCap.comboBox.removeItem("");

		// Trade moves to view position 9 unconditionally. The three optional button columns move
		// to positions 10, 11 and 12 only when isColumnExist finds them, each checked on its own.
		MwhUpperCap.m_table.moveColumn(MwhUpperCap.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Trade)), 9);
		if (MwhUpperCap.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.CompanySnapshot)))
			MwhUpperCap.m_table.moveColumn(MwhUpperCap.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.CompanySnapshot)), 10);
		if (MwhUpperCap.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.Analytics)))
			MwhUpperCap.m_table.moveColumn(MwhUpperCap.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Analytics)), 11);
		if (MwhUpperCap.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.Graph)))
			MwhUpperCap.m_table.moveColumn(MwhUpperCap.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Graph)), 12);

		// The lower watch repeats the upper setup step for step, except for its market list, so a
		// change to one block usually needs the same change in the other.
		MwhLowerCap = new MarketWatch(LanguageConstant.CapWatch, columnIndex);

		MwhLowerCap.isHistoricalDataWatch = false;
		MwhLowerCap.ChangeAllColorAndFonts(MyColors.MarketWatchRowColor, MyColors.MarketWatchSelectedRowColor, MyColors.MarketWatchIncreaseColor, MyColors.MarketWatchDecreaseColor,
				LogCommon.MarketWatchFont);

		MwhLowerCap.SetHeight = new JFrame().getToolkit().getScreenSize().height - 500;
		MwhLowerCap.SetWidth = new JFrame().getToolkit().getScreenSize().width + 130;
		MwhLowerCap.setMarket(LogCommon.markets);

		MwhLowerCap.Debug = false;
		MwhLowerCap.addListener(this);
		MwhLowerCap.isUserAddScrip = false;
		MwhLowerCap.ShowTradeButton = AppConfig.ShowTradeButton;
		MwhLowerCap.ShowCompanySnapButton = AppConfig.ShowCompanySnapshotButton;
		MwhLowerCap.ShowGraphButton = AppConfig.ShowGraphButton;
		MwhLowerCap.ShowAnalyticsButton = AppConfig.ShowAnalyticsButton;
		MwhLowerCap.isStandardCapital = AppConfig.isStandardCapital;

		MwhLowerCap.init(m_columns);

		MwhLowerCap.comboBox.setModel(new DefaultComboBoxModel(LogCommon.markets));
		MwhLowerCap.comboBox.removeItem("");

		MwhLowerCap.m_table.moveColumn(MwhLowerCap.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Trade)), 9);
		if (MwhLowerCap.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.CompanySnapshot)))
			MwhLowerCap.m_table.moveColumn(MwhLowerCap.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.CompanySnapshot)), 10);
		if (MwhLowerCap.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.Analytics)))
			MwhLowerCap.m_table.moveColumn(MwhLowerCap.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Analytics)), 11);
		if (MwhLowerCap.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.Graph)))
			MwhLowerCap.m_table.moveColumn(MwhLowerCap.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Graph)), 12);

		// Label for the search field, with the icon placed to the right of the text.
		lblSymbol = new JLabel("Scrip ");
		lblSymbol.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblSymbol.setIcon(new ImageIcon(this.getClass().getResource("/Images/search12.png")));
		lblSymbol.setHorizontalTextPosition(SwingConstants.LEFT);

		txtSymbol = new JTextField();
		txtSymbol.setPreferredSize(new Dimension(100, 20));
		txtSymbol.setMinimumSize(new Dimension(100, 20));
		txtSymbol.setMaximumSize(new Dimension(100, 20));

		// Selecting all the text when the field gains focus lets a newly typed scrip replace the
		// previous one.
		txtSymbol.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				txtSymbol.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {

			}
		});
		txtSymbol.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {

			}

			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {

				// Only Enter acts. SymbolExist returns 1 for the upper list, 2 for the lower list
				// and 0 for neither. With 0, nothing is added to either table and the text is only
				// reselected.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					int InUpperORLowerORNotExist = SymbolExist();

					String symbol = txtSymbol.getText();
					String[] sm=null;
					// indexOf returns -1 when there is no dash, so plain symbols, and those with a
					// dash at position 0 or 1, are added as "SYMBOL;REG". For example, "ABC" with
					// SymbolExist returning 1 adds "ABC;REG" to the upper table.
					if (symbol.indexOf("-")<=1) {
						if (InUpperORLowerORNotExist == 1) {
							MwhUpperCap.AddSymbolInMarketWatch(symbol + ";REG", false, false);
						}
						if (InUpperORLowerORNotExist == 2) {
							MwhLowerCap.AddSymbolInMarketWatch(symbol + ";REG", false, false);
						}
						txtSymbol.select(0, txtSymbol.getText().length());
						return;
					} else {
						
					// When the dash comes later, the text before the first dash is the symbol, and
					// UtilKSE.GetMarketFromsymbol on the whole text gives the market. REG is
					// written literally; any other market code is appended as returned.
					sm = txtSymbol.getText().split("-");
					if ("REG".equalsIgnoreCase(UtilKSE.GetMarketFromsymbol(symbol))) {
						if (InUpperORLowerORNotExist == 1) {
							MwhUpperCap.AddSymbolInMarketWatch(sm[0] + ";REG", false, false);
						}
						if (InUpperORLowerORNotExist == 2) {
							MwhLowerCap.AddSymbolInMarketWatch(sm[0] + ";REG", false, false);

						}
					} else {
						if (InUpperORLowerORNotExist == 1) {
							MwhUpperCap.AddSymbolInMarketWatch(sm[0] + ";" + UtilKSE.GetMarketFromsymbol(txtSymbol.getText()), false, false);
						}
						if (InUpperORLowerORNotExist == 2) {
							MwhLowerCap.AddSymbolInMarketWatch(sm[0] + ";" + UtilKSE.GetMarketFromsymbol(txtSymbol.getText()), false, false);

						}
					}
					// Reselecting the whole text means the next keystroke replaces the searched
					// scrip.
					txtSymbol.select(0, txtSymbol.getText().length());
				}
			}
				
		}

		});
		// Replaces the field's document with a JTextFieldFilter that allows capital letters,
		// digits and '-', the same characters the Enter handler splits and parses.
		txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));

		toolBar.setFloatable(false);
		toolBar.setRollover(true);

		// The panel stacks a 2-pixel rigid gap above the split pane along the vertical axis.
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.add(Box.createRigidArea(new Dimension(1, 2)));

		lblSymbolName.setFont(lblSymbolName.getFont().deriveFont(Font.BOLD));

		// The count shows "0" until a list string or an Add or Remove call updates it.
		JLabel UpperCappedTextLabel = new JLabel("Upper Capped:");
		UpperCappedCountLabel = new JLabel("0");

		UpperCappedCountLabel.setFont(new Font("Tahoma", Font.BOLD, 11));

		// Clicks reach actionPerformed, which forces a fresh load of both lists.
		btnRefresh = new JButton();
		btnRefresh.addActionListener(this);
		btnRefresh.setIcon(new ImageIcon(this.getClass().getResource("/Images/refresh.png")));
		btnRefresh.setToolTipText("Refresh Scrip");
		btnRefresh.setText("");
		btnRefresh.setMaximumSize(new Dimension(21, 21));
		btnRefresh.setMinimumSize(new Dimension(21, 21));
		btnRefresh.setPreferredSize(new Dimension(21, 21));
		btnRefresh.setName("Capwatch -> btnRefresh");
		toolBar.add(btnRefresh);

		UpperCappedCountLabel.setHorizontalAlignment(SwingConstants.LEFT);

		JPanel UpperCappedTextPanel = new JPanel(false);
		UpperCappedTextPanel.setMaximumSize(new Dimension(32767, 25));
		UpperCappedTextPanel.setMinimumSize(new Dimension(0, 25));
		UpperCappedTextPanel.setPreferredSize(new Dimension(473, 25));

		// Header row of the upper half, left to right: caption, count, search label, search field,
		// scrip name and toolbar. Only lblSymbolName stretches, up to Short.MAX_VALUE; every other
		// part keeps its preferred size.
		GroupLayout layout = new GroupLayout(UpperCappedTextPanel);
		UpperCappedTextPanel.setLayout(layout);

		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addComponent(UpperCappedTextLabel, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(UpperCappedCountLabel, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblSymbol).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(lblSymbolName, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(toolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addGap(0, 0, 0)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(toolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(UpperCappedTextLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addComponent(UpperCappedCountLabel)
										.addComponent(lblSymbol, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
										.addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(lblSymbolName)))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))

		);

		// GridLayout(1,1) makes the watch fill its holder panel. GridLayout does not use the
		// BorderLayout.CENTER constraint.
		JPanel p2 = new JPanel(false);
		p2.setLayout(new GridLayout(1, 1));
		p2.add(MwhUpperCap, BorderLayout.CENTER);

		LowerLockedCountLabel = new JLabel("0");

		LowerLockedCountLabel.setFont(new Font("Tahoma", Font.BOLD, 11));

		LowerLockedCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
		LowerLockedCountLabel.setPreferredSize(new Dimension(800, 22));

		JLabel LowerLockedTextLabel = new JLabel("Lower Locked: ");

		JPanel LowerLockedTextPanel = new JPanel(false);
		LowerLockedTextPanel.setMaximumSize(new Dimension(32767, 20));
		LowerLockedTextPanel.setMinimumSize(new Dimension(0, 20));
		LowerLockedTextPanel.setPreferredSize(new Dimension(473, 20));

		// Header row of the lower half: an 18-pixel indent, the caption, then the count label,
		// which takes all remaining width.
		GroupLayout layout2 = new GroupLayout(LowerLockedTextPanel);
		LowerLockedTextPanel.setLayout(layout2);

		layout2.setHorizontalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout2.createSequentialGroup().addGap(18).addComponent(LowerLockedTextLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(LowerLockedCountLabel, GroupLayout.DEFAULT_SIZE, 53,
						Short.MAX_VALUE)));

		layout2.setVerticalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout2.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(LowerLockedCountLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(LowerLockedTextLabel,
						GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE)));

		JPanel p3 = new JPanel(false);
		p3.setLayout(new GridLayout(1, 1));
		p3.add(MwhLowerCap, BorderLayout.CENTER);

		JPanel UpperPanel = new JPanel();

		UpperPanel.setLayout(new BoxLayout(UpperPanel, BoxLayout.Y_AXIS));

		UpperPanel.add(UpperCappedTextPanel);
		UpperPanel.add(p2);

		JPanel LowerPanel = new JPanel();

		LowerPanel.setLayout(new BoxLayout(LowerPanel, BoxLayout.Y_AXIS));
		LowerPanel.add(LowerLockedTextPanel);
		LowerPanel.add(p3);

		JScrollPane MwhScrollPane = new JScrollPane(UpperPanel);
		JScrollPane Mwh2ScrollPane = new JScrollPane(LowerPanel);

		// Each half is a header row above its watch, inside its own scroll pane. The vertical
		// split puts the upper half on top with the divider 180 pixels down, and the 100 by 50
		// minimum sizes limit how far the divider can move.
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, MwhScrollPane, Mwh2ScrollPane);
		splitPane.setOneTouchExpandable(true);
		this.add(splitPane);

		Dimension minimumSize = new Dimension(100, 50);
		MwhScrollPane.setMinimumSize(minimumSize);
		Mwh2ScrollPane.setMinimumSize(minimumSize);

		splitPane.setPreferredSize(new Dimension(400, 200));
		splitPane.setDividerLocation(180);

		this.setAlignmentX(Component.LEFT_ALIGNMENT);

	}

	/**
	 * Called for events from either watch. It is synchronized on this panel, so concurrent events
	 * are forwarded to the Mediator one at a time, each with a null second argument.
	 */
	public synchronized void MarketWatchMessageReceived(MarketWatchEvent event) {
		mediator.MarketWatchMessageReceived(event, null);
	}

	private void MarketWatchKeyEvent(KeyEvent e) {
	}

	/**
	 * Only the refresh button is handled. Resetting FirstLoad first makes
	 * GetUpperCapAndLowerCapSymbol start both loads instead of only resending the feed request.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnRefresh) {
			FirstLoad = true;
			GetUpperCapAndLowerCapSymbol();
		}
	}

	/**
	 * Builds ";SYMBOL:MARKET;" and searches each list wrapped in ';', ignoring case. For example,
	 * ";xyz:fut;" is found in ";ABC:REG;XYZ:FUT;;" and returns 1. The wrapping lets the first and
	 * last entries match and stops "ABC" from matching "XABC". The upper list is checked first, so
	 * an entry present in both lists returns 1.
	 */
	private int SymbolExist() {

		// Matches the whole "SYMBOL:MARKET" entry, as stored in the lists.
		String symbol = ";" + txtSymbol.getText() + ":" + Utilities_2.GetMarketFromsymbol(txtSymbol.getText()) + ";";
		if ((";" + UpperCappedSymbols + ";").toUpperCase().indexOf(symbol.toUpperCase()) > -1) {
			return 1;
		}
		if ((";" + LowerCappedSymbols + ";").toUpperCase().indexOf(symbol.toUpperCase()) > -1) {
			return 2;
		}
		return 0;

	}

	/**
	 * Stores the string, then sends the feed request with the new upper list and the current lower
	 * list. It then clears the table, and for each non-empty piece converts "SYMBOL:MARKET" to the
	 * "SYMBOL;MARKET" form that AddSymbolInMarketWatch takes. Finally it selects the first row and
	 * scrolls to the top.
	 */
	public void SetUpperCappedString(String str) {
		UpperCappedSymbols = str;
		SendFeedRequest();
		MwhUpperCap.RemoveAllSymbolFromWatch();
		UCSymbols = Utilities_2.split(str, ';');
		for (int i = 0; i < UCSymbols.length; i++) {
			if (UCSymbols[i].length() > 0)
				MwhUpperCap.AddSymbolInMarketWatch(UCSymbols[i].replace(':', ';'), false, false);

		}
		MwhUpperCap.SelectRow(0);
		Util.ScrollToFirstOrLastRow(true, MwhUpperCap.GetTable(), MwhUpperCap.scrollPane);

		// Shows the number of split pieces minus one. The Add and Remove methods later overwrite
		// this with the table's row count.
		UpperCappedCountLabel.setText((UCSymbols.length - 1) + "");
	}

	/**
	 * Follows the same steps as SetUpperCappedString for the lower list. The feed request carries
	 * the current upper string together with the new lower string.
	 */
	public void SetLowerCappedString(String str) {
		LowerCappedSymbols = str;
		SendFeedRequest();
		MwhLowerCap.RemoveAllSymbolFromWatch();
		LCSymbols = Utilities_2.split(str, ';');
		for (int i = 0; i < LCSymbols.length; i++) {
			if (LCSymbols[i].length() > 0)
				MwhLowerCap.AddSymbolInMarketWatch(LCSymbols[i].replace(':', ';'), false, false);
		}
		MwhLowerCap.SelectRow(0);
		Util.ScrollToFirstOrLastRow(true, MwhLowerCap.GetTable(), MwhLowerCap.scrollPane);

		LowerLockedCountLabel.setText((LCSymbols.length - 1) + "");
	}

	/**
	 * Sends nothing unless the selected tab's title equals the translated CapWatch name. The
	 * message is "MKT-FEED|" followed by the upper and lower strings joined directly, which relies
	 * on the upper string ending in ';' to keep the two lists' entries separate.
	 */
	public void SendFeedRequest() {
		String str = "";
		if (mediator.MwPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.CapWatch))) {
			mediator.SendMsgToFeedServer("MKT-FEED|" + UpperCappedSymbols + LowerCappedSymbols, " Cap Watch : SendFeedRequest");
		}
	}

	/**
	 * On the first call, and after each refresh, it clears FirstLoad and starts one named thread
	 * per list, each running a LoadLogs for that list's key. Any other call only resends the feed
	 * request for the lists already held.
	 */
	void GetUpperCapAndLowerCapSymbol() {
		if (FirstLoad) {
			FirstLoad = false;
			// This Query retrieves all the UPPERCAPPED Symbols
			LoadLogs UPPERCAPPEDSYMBOLS = new LoadLogs("UPPERCAPPEDSYMBOLS=", true);
			new ThreadWithName(UPPERCAPPEDSYMBOLS, "UPPERCAPPEDSYMBOLS").start();

			// This Query retrieves all the LowerCapped Symbols
			LoadLogs LOWERCAPPEDSYMBOLS = new LoadLogs("LOWERCAPPEDSYMBOLS=", true);
			new ThreadWithName(LOWERCAPPEDSYMBOLS, "LOWERCAPPEDSYMBOLS").start();
		} else {
			SendFeedRequest();
		}
	}

	/**
	 * Always adds the row to the table. The "SYMBOL:MARKET;" entry is appended to the string, and
	 * the feed request resent, only when the whole entry is not already in the list, so a repeated
	 * symbol causes no extra feed request.
	 */
	public void AddUpperCAPSymbol(String Symbol) {

		// Adds the "SYMBOL:MARKET;" entry only when that whole entry is not already in the list.
		MwhUpperCap.AddSymbolInMarketWatch(Symbol + ";" + Utilities_2.GetMarketFromsymbol(Symbol), false, false);
		if ((";" + UpperCappedSymbols + ";").toUpperCase().indexOf(";" + (Symbol + ":" + Utilities_2.GetMarketFromsymbol(Symbol)).toUpperCase() + ";") <= -1) {
			UpperCappedSymbols += Symbol + ":" + Utilities_2.GetMarketFromsymbol(Symbol) + ";";
			SendFeedRequest();
		}
		// The count comes from the table's row count, not from the list string.
		UpperCappedCountLabel.setText((MwhUpperCap.GetTable().getRowCount()) + "");

	}

	/**
	 * Follows the same rule as AddUpperCAPSymbol: the row is always added, while the string is
	 * extended and the feed request resent only for a new SYMBOL:MARKET entry.
	 */
	public void AddLowerCAPSymbol(String Symbol) {
		MwhLowerCap.AddSymbolInMarketWatch(Symbol + ";" + Utilities_2.GetMarketFromsymbol(Symbol), false, false);
		if ((";" + LowerCappedSymbols + ";").toUpperCase().indexOf(";" + (Symbol + ":" + Utilities_2.GetMarketFromsymbol(Symbol)).toUpperCase() + ";") <= -1) {
			LowerCappedSymbols += Symbol + ":" + Utilities_2.GetMarketFromsymbol(Symbol) + ";";
			SendFeedRequest();
		}
		LowerLockedCountLabel.setText((MwhLowerCap.GetTable().getRowCount()) + "");
	}

	/**
	 * Removes the row, then rebuilds the string without the exact SYMBOL:MARKET entry, ignoring
	 * case. Empty pieces are dropped, and each kept entry is given its trailing ';' again. For
	 * example, removing XYZ with market FUT from "ABC:REG;XYZ:FUT;" leaves "ABC:REG;".
	 */
	public void RemoveUpperCAPSymbol(String Symbol) {
		MwhUpperCap.RemoveSymbolFromWatch(Symbol + ";" + Utilities_2.GetMarketFromsymbol(Symbol));
		// This pre-check looks for the bare symbol anywhere in the string, so it can pass on a
		// partial match. In that case the exact-entry filter below leaves the string unchanged,
		// but the feed request is still resent.
		if (UpperCappedSymbols.toUpperCase().indexOf(Symbol.toUpperCase()) > -1) {
			String[] UCSymbols = Utilities_2.split(UpperCappedSymbols, ';');
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < UCSymbols.length; i++) {
				if ((UCSymbols[i].length() > 0) && (!(UCSymbols[i].equalsIgnoreCase(Symbol + ":" + Utilities_2.GetMarketFromsymbol(Symbol))))) {
					sb.append(UCSymbols[i]).append(";");
				}
			}
			UpperCappedSymbols = sb.toString();
			SendFeedRequest();

		}

		UpperCappedCountLabel.setText((MwhUpperCap.GetTable().getRowCount()) + "");
	}

	/**
	 * Shows the full text in the field but validates only the part before the first dash. When the
	 * symbol is non-empty and the name map has entries, an unknown symbol shows "Invalid Scrip".
	 * Otherwise, including an empty symbol or an empty map, the label shows the Mediator's title
	 * for the symbol.
	 */
	public void SetSymbol(String symbol) {

		txtSymbol.setText(symbol);
		if(symbol.indexOf("-")>=0)
			symbol = symbol.split("\\-", -1)[0];
		if (symbol.length() > 0 && LogCommon.SymbolAndSymbolName.size() > 0 && !LogCommon.SymbolAndSymbolName.containsKey(symbol.trim())) {
			lblSymbolName.setText("Invalid Scrip");
		} else {

			lblSymbolName.setText(mediator.getSymbolTitle(symbol));
		}
		
	}

	/**
	 * Clears both the search field and the scrip name label; the parameter is not read.
	 */
	public void SetEmpty(String symbol) {

		txtSymbol.setText("");
		lblSymbolName.setText("");

	}
	
	/**
	 * Matches RemoveUpperCAPSymbol, but splits with String.split and limit -1, which keeps the
	 * trailing empty piece that the length check then drops.
	 */
	public void RemoveLowerCAPSymbol(String Symbol) {
		MwhLowerCap.RemoveSymbolFromWatch(Symbol + ";" + Utilities_2.GetMarketFromsymbol(Symbol));
		if (LowerCappedSymbols.toUpperCase().indexOf(Symbol.toUpperCase()) > -1) {
			String[] LCSymbols = LowerCappedSymbols.split("\\;", -1);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < LCSymbols.length; i++) {
				if ((LCSymbols[i].length() > 0) && (!(LCSymbols[i].equalsIgnoreCase(Symbol + ":" + Utilities_2.GetMarketFromsymbol(Symbol))))) {
					sb.append(LCSymbols[i]).append(";");
				}
			}
			LowerCappedSymbols = sb.toString();
			SendFeedRequest();
		}
		LowerLockedCountLabel.setText((MwhLowerCap.GetTable().getRowCount()) + "");
	}

	void SymbolRemove(String string) {
		
	}

}
