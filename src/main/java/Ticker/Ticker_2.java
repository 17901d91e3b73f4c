/*
 * Builds one scrolling market ticker (upper capped, lower locked, top movers or custom) as a
 * floating window that can also be docked into a chain of three split panes shared by all tickers.
 * The constructor lays out a heading label, the value panel VP and an icon button, wires a
 * right-click popup, builds the menus, restores persisted settings from LogsTC.tickerMap and then
 * starts VP's timer. Menu actions go through show/hide, speed, direction and always-on-top
 * helpers, each of which updates VP, a boolean field and the menu text together.
 * saveTickerSettings copies those fields back into the map before docking, undocking or closing.
 * Docking state is shared through mediator.tradecast: TickerArray flags which of the four tickers
 * are docked, and getTickerSize divides the screen width among them.
 */
package Ticker;

import CATALYST.Control.Utilities_2;

import CustomComponent.RoundBorderPanel;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.LogsTC;

import common.gui.util.LogCommon;
import common.gui.util.Title;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * After UnDock with isclose false, this instance has VP, draggablewindow and outerPanel set to
 * null and TradeCast opens the ticker again, so the old instance is not used afterwards.
 */
public class Ticker_2 {

	/**
	 * These display flags mirror what VP currently shows; saveTickerSettings writes them into the
	 * ticker's TickerParameters and restoreTickerSettings applies them again.
	 */
	public boolean showTitles = true;
	public boolean showScripName = true;
	public boolean showPercantage = true;
	public boolean showVolume = false;
	/**
	 * setAlwaysOnTop inverts this flag on every call; after a call, true means the menu item shows
	 * the tick icon.
	 */
	public boolean AlwaysonTop = true;
	/**
	 * isLeftToRight is the direction value that gets saved, while SetInvert is the 0/1 toggle read
	 * by showLeftToRight. Example: with SetInvert 0 the direction becomes LeftToRight, SetInvert
	 * becomes 1 and isLeftToRight is false.
	 */
	public boolean isLeftToRight = false;
	public int SetInvert = 0;
	/**
	 * Holds the top movers sort choice, such as ByVolume, and is set by setTitle. ShowHideTitle
	 * shows it instead of TickerName, and ResetDefault uses it to decide whether volume is shown.
	 */
	public String LastTickerName = "";
	JPanel ValuePanelHolder;

	public DraggableWindow draggablewindow = null;

	JPanel outerPanel = null;
	/**
	 * Scrolling panel holding the symbols. UnDock sets it to null when the ticker is reopened, so
	 * the update methods check it for null.
	 */
	public ValuePanel VP = null;
	/**
	 * Handles the right-click popup and pauses scrolling on hover. It is attached to the floating
	 * window in the constructor, and to outerPanel only while docked.
	 */
	private final MouseListener RBListener;
	public JPopupMenu popup = new JPopupMenu();
	
	/**
	 * IsDock chooses where the popup opens and whether SetVisible may show the floating window;
	 * TickerIsOpened gates every branch of CloseTicker.
	 */
	public boolean IsDock = false;
	public boolean TickerIsOpened = false;
	public String TickerName = "";
	private JLabel lblTickerName = new JLabel();
	public Mediator mediator = null;

	JPanel HeadingPanel = null;
	
	public Color HeadingColorLight = new Color(51,178,52);
	public Color HeadingColorDark = new Color(113,205,113);
	public Color LabelForGroundColor =new Color(51,178,52);
	
	JMenuItem menuTickerSettings = null;
	JMenuItem chmenuDock = null;
	JMenuItem chmenuUnDock = null;
	JMenuItem chmenuShowTitle = null;
	JMenuItem chmenuLeftToRight = null;
	JMenuItem chmenuShowDescription = null;
	JMenuItem chmenuShowPercantageChange = null;
	JMenuItem chMenuVolume = null;
	JMenuItem chmenuResetDefault = null;
	RoundBorderPanel panel = null;
	TickerIconButton buttonPanel = null;
	JMenuItem chmenuUpperCapped = null;
	JMenuItem chmenuLowerLocked = null;
	JMenu topMoversMenu = null;
	JMenuItem chmenuCustom = null;
	JMenu ChmOption = null;
	JMenuItem chmenuClose = null;
	JMenuItem chmenuByVolume = null;
	JMenuItem chmenuBy_PriceIncrease = null;
	JMenuItem chmenuByPriceDecrease = null;
	JMenuItem chmenuByPerIncrease = null;
	JMenuItem chmenuByPerDecrease = null;
	JMenu ChmTickerSpeed = null;
	JCheckBoxMenuItem chmenuFast = null;
	JCheckBoxMenuItem chmenuSlow = null;
	JCheckBoxMenuItem chmenuMedium = null;
	JMenuItem chmenuSetAlwaysOnTop = new JMenuItem("Set Always On Top");
	public JSplitPane sp1 = new JSplitPane();
	boolean ISsplit = false;
	int TikerDividSize = 0;
	/**
	 * These values are stored in VP.Speed. setSpeed and setSpeedOnStartUP compare against them to
	 * tick one menu item, and any other value ticks Medium.
	 */
	public static final int speedSlow = 36;
	public static final int speedMedium = 18;
	public static int speedFast;

	static {
		// speedFast is set per platform, so a saved speed of 10 restored where speedFast is 1
		// matches neither fast nor slow and ticks Medium.
		if (Util.isWindow7()) {
			speedFast = 10;
		} else {
			speedFast = 1;
		}
	}
	
	private LanguageCentre  languageCentre=new LanguageCentre();
	/**
	 * Tick icon for the always-on-top item. It stays null if the image can't be loaded, and
	 * setIcon(null) then shows no icon.
	 */
	ImageIcon tickIcon = null;

	/**
	 * Light and Dark fill the heading panel and LabelForGround colours its text. TickerName
	 * selects the ticker kind, its settings entry in LogsTC.tickerMap and, through LanguageCentre,
	 * its heading label.
	 */
	public Ticker_2(String title_, String TickerName, Color Light, Color Dark,
			Color LabelForGround) {
		mediator = Mediator.getInstance();
		try {
			tickIcon = new ImageIcon(getClass().getResource("/Images/tick.png"));
		} catch (Exception e) {
			// without the icon the always-on-top item simply shows no tick
		}

		this.TickerName = TickerName;

		VP = new ValuePanel(TickerName, this);

		draggablewindow = new DraggableWindow();

		outerPanel = new RoundBorderPanel(new Color(255,255,255),new Color(230,231,230),0);
		outerPanel.setBorder(BorderFactory.createEtchedBorder(new Color(230,231,230),
				null));
		lblTickerName.setHorizontalAlignment(JLabel.CENTER);
		lblTickerName.setText(languageCentre.getValue( TickerName));
		lblTickerName.setOpaque(false);
	
		lblTickerName.setPreferredSize(new Dimension(90, 30));
		lblTickerName.setMaximumSize(new Dimension(90, 30));
		lblTickerName.setMinimumSize(new Dimension(90, 30));
		
		HeadingColorLight = Light;
		HeadingColorDark = Dark;
		LabelForGroundColor = LabelForGround;
		lblTickerName.setForeground(LabelForGroundColor);

		// The heading is fixed at 90x30 so its width doesn't follow the label text; setTickerSize
		// applies the same sizes again.
		HeadingPanel = new RoundBorderPanel(HeadingColorLight, HeadingColorDark,
				0);
		HeadingPanel.setPreferredSize(new Dimension(90, 30));
		HeadingPanel.setMaximumSize(new Dimension(90, 30));
		HeadingPanel.setMinimumSize(new Dimension(90, 30));

		HeadingPanel.add(lblTickerName);

		ValuePanelHolder = new RoundBorderPanel(new Color(255,255,255),new Color(230,231,230),0);
	
		// With a null layout no layout manager positions or resizes VP, so it keeps whatever
		// bounds are set on it.
		ValuePanelHolder.setLayout(null);
		ValuePanelHolder.add(VP);
		
		ValuePanelHolder.setOpaque(false);
		ValuePanelHolder.setBackground(Color.MAGENTA);
		
		// The window is also given VP; CloseTicker later stops scrolling through the window's VP
		// field.
		draggablewindow.setValuePanel(VP);

		// Transparent 5-pixel gap between the heading and the values.
		JPanel paddingLeft = new JPanel();
		paddingLeft.setPreferredSize(new Dimension(5, 30));
		paddingLeft.setMaximumSize(new Dimension(5, 30));
		paddingLeft.setMinimumSize(new Dimension(5, 30));
		paddingLeft.setOpaque(false);
		paddingLeft.setVisible(true);
		outerPanel.add(HeadingPanel);
		outerPanel.add(paddingLeft);
		outerPanel.add(ValuePanelHolder);
		
		buttonPanel = new TickerIconButton(this, TickerName);
		buttonPanel.setPreferredSize(new Dimension(14, 25));
		buttonPanel.setMaximumSize(new Dimension(14, 25));
		buttonPanel.setMinimumSize(new Dimension(14, 25));
		buttonPanel.setVisible(true);
		
		outerPanel.add(buttonPanel);
		// Dock and UnDock move outerPanel between this window and the docked split panes.
		draggablewindow.add(outerPanel);

		 RBListener=new MouseListener() {
			

			@Override
			public void mouseClicked(MouseEvent e) {

				// While docked the floating window is hidden, so the popup opens over outerPanel;
				// otherwise it opens over the window, at the event's coordinates in both cases.
				if (SwingUtilities.isRightMouseButton(e)){
					
					e.getPoint();
					if (IsDock)
					{
						popup.show(outerPanel, e.getX(),e.getY());
							
					} else 
					{
						popup.show(draggablewindow, e.getX(),e.getY());
						
					}
				}	
			}

			

			@Override
			public void mouseEntered(MouseEvent e) {
				// Hovering pauses scrolling by setting VP's StopTicker flag, and leaving clears
				// it.
				VP.StopTicker = true;

			}

			@Override
			public void mouseExited(MouseEvent e) {
				VP.StopTicker = false;

			}

			@Override
			public void mousePressed(MouseEvent e) {

			}

			@Override
			public void mouseReleased(MouseEvent e) {

			}
			
		};

		draggablewindow.addMouseListener(RBListener);
		// Menus are built before restoreTickerSettings because the restore helpers write to the
		// menu items created here.
		setMenus();
		restoreTickerSettings();

		// Started last so the timer runs with the speed and flags restored above.
		VP.StartTimer();

	}

	/**
	 * Saves settings first. Then, only when the ticker is open and its name is one of the four
	 * kinds, it undocks with isclose true (no reopen), stops scrolling, tells the feed side and
	 * asks TradeCast to dispose it. In every other case only the save happens.
	 */
	public void CloseTicker() {

		saveTickerSettings();
		String action="Ticker : CloseTicker = "+TickerName+" , TickerIsOpened = "+TickerIsOpened;
		if (TickerIsOpened  && TickerName.equalsIgnoreCase(LanguageConstant. UpperCapped)) {
			// UnDock must run before outerPanel is set to null, because it adds outerPanel back to
			// the window.
			UnDock(mediator.tradecast.TickerDToolBar, true);
			outerPanel = null;
			draggablewindow.VP.StopTicker();
			TickerIsOpened=false;
			// The shared list is emptied before sendFeedSymbols is called, so that call runs with
			// no upper-capped entries left.
			LogsKSE.UpperCappedScrip="";
			mediator.sendFeedSymbols("",action);
			TradeCast.getInstance().DisposeTicker(TickerName);
			draggablewindow.VP = null;
			draggablewindow.dispose();
		} 
		else if (TickerIsOpened  && TickerName.equalsIgnoreCase(LanguageConstant. LowerLocked)) {
			UnDock(mediator.tradecast.TickerDToolBar, true);
			outerPanel = null;
			draggablewindow.VP.StopTicker();
			TickerIsOpened=false;
			LogsKSE.LowerLockedScrip="";
			mediator.sendFeedSymbols("",action);
			TradeCast.getInstance().DisposeTicker(TickerName);
			draggablewindow.VP = null;
			draggablewindow.dispose();
		}

		else if (TickerIsOpened  && TickerName.equalsIgnoreCase(Title.Custom)) {
			UnDock(mediator.tradecast.TickerDToolBar, true);
			outerPanel = null;
			draggablewindow.VP.StopTicker();
			TickerIsOpened=false;
			
			
			// The custom and top movers tickers send an explicit remove message to the feed server
			// instead of clearing a LogsKSE string.
			String s = "TICKER-FEED|REMOVECUSTOM";
			mediator.SendMsgToFeedServer(s,action);
			TradeCast.getInstance().DisposeTicker(TickerName);
			draggablewindow.VP = null;
			draggablewindow.dispose();
			
		}

		else if (TickerIsOpened  && TickerName.equalsIgnoreCase(LanguageConstant. TopMovers)) {
			UnDock(mediator.tradecast.TickerDToolBar, true);
			outerPanel = null;
			draggablewindow.VP.StopTicker();
			TickerIsOpened=false;
			
			String s="TICKER-FEED|REMOVETOPMOVERS";
			mediator.SendMsgToFeedServer(s,action);
			TradeCast.getInstance().DisposeTicker(TickerName);
			draggablewindow.VP = null;
			draggablewindow.dispose();
		}
		
	}

	/**
	 * Restores the defaults: right-to-left direction, medium speed, and title, scrip name and %
	 * change shown. Always-on-top ends up ticked, and volume is shown only when LastTickerName is
	 * ByVolume.
	 */
	public void ResetDefault(ValuePanel vpp,String TickerName) {
		ChangeDirection(Direction.RightToLeft);
		VP.Speed = speedMedium;
		this.setSpeed();
		ShowHideTitle(TickerName, true);
		// Set to false so that the toggle in setAlwaysOnTop turns it on and sets the tick icon.
		AlwaysonTop = false;
		setAlwaysOnTop();
		showTitles = true;
		// Menu items store the inverse of what is shown. Selected false next to the Hide text
		// means a click passes false to the show/hide helper.
		chmenuShowTitle.setSelected(false);

		VP.ShowHidePercan(true);
		showPercantage = true;
		chmenuShowPercantageChange.setText("Hide % Change");
		chmenuShowPercantageChange.setSelected(false);

		if (LastTickerName.equalsIgnoreCase(LanguageConstant.ByVolume)) {
			VP.ShowHideVolume(true);
			showVolume = true;
			chMenuVolume.setText("Hide Volume");
			chMenuVolume.setSelected(false);
		}
		else {
			VP.ShowHideVolume(false);
			showVolume = false;
			chMenuVolume.setText("Show Volume");
			chMenuVolume.setSelected(true);
		}
		
		
		chmenuFast.setSelected(false);
		chmenuSlow.setSelected(false);
		chmenuMedium.setSelected(true);

		VP.ShowHideScripName(true);
		showScripName = true;
		chmenuShowDescription.setText("Hide Scrip Name");
		chmenuShowDescription.setSelected(false);
		
		// Off the event thread the value refresh is queued; VP may have been set to null by then,
		// hence the check.
		if (!EventQueue.isDispatchThread()) {
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (VP != null)
						VP.UpdateAllValues();
					
				}
			});
		} 

	}

	/**
	 * Window width comes from the stored TickerParameters width and the height is fixed at 30;
	 * Size is only passed to VP.SetPanelSize. Requires an entry for TickerName in
	 * LogsTC.tickerMap.
	 */
	public void setTickerSize(int Size) {
		
			draggablewindow.setSize(LogsTC.tickerMap.get(TickerName).width,30);
			
			lblTickerName.setPreferredSize(new Dimension(90, 30));
			lblTickerName.setMaximumSize(new Dimension(90, 30));
			lblTickerName.setMinimumSize(new Dimension(90, 30));
			HeadingPanel.setPreferredSize(new Dimension(90, 30));
			HeadingPanel.setMaximumSize(new Dimension(90, 30));
			HeadingPanel.setMinimumSize(new Dimension(90, 30));
		
			VP.SetPanelSize(Size);
		
		
	}

	public void ChangeDirection(Direction Dir) {
			VP.ChangeDirection(Dir);
	}

	public void SetAlwaysOnTop(boolean visible) {
		draggablewindow.setAlwaysOnTop(visible);

	}

	public void SetVisible(boolean visible) {
		// A docked ticker lives in the main window; its floating window is then empty.
		draggablewindow.setVisible(visible && !IsDock);
	}

	/**
	 * Moves outerPanel from the hidden floating window into the shared split-pane chain in comp,
	 * building the chain on first use. It then marks this ticker's slot in TickerArray and divides
	 * the width again with getTickerSize.
	 */
	public void Dock(final JComponent comp) {

		TickerIsOpened = true;
		chmenuDock.setEnabled(false);
		chmenuUnDock.setEnabled(true);
		IsDock = true;
		draggablewindow.setVisible(false);
		draggablewindow.remove(outerPanel);
		
		Toolkit.getDefaultToolkit().getScreenSize();

		// ISTickerDocking is shared across tickers, so only the first ticker to dock builds the
		// chain and adds pane 0 to comp. UnDock resets it when the last docked ticker leaves.
		if (!mediator.tradecast.ISTickerDocking) {
			// first docked ticker: chain the three split panes with empty placeholders
			JLabel lab = new JLabel();

			lab.setSize(0, 0);

			// Pane 0 holds pane 1 on its right and pane 1 holds pane 2, so the panes nest left to
			// right. Dividers start at 0 and the panes stay disabled until getTickerSize enables
			// them.
			mediator.tradecast.TickerSplitpane[0].setLeftComponent(lab);
			mediator.tradecast.TickerSplitpane[0].setDividerLocation(0);
			mediator.tradecast.TickerSplitpane[0]
					.setRightComponent(mediator.tradecast.TickerSplitpane[1]);
			mediator.tradecast.TickerSplitpane[0].setEnabled(false);

			mediator.tradecast.TickerSplitpane[1].setLeftComponent(lab);
			mediator.tradecast.TickerSplitpane[1].setDividerLocation(0);
			mediator.tradecast.TickerSplitpane[1]
					.setRightComponent(mediator.tradecast.TickerSplitpane[2]);
			mediator.tradecast.TickerSplitpane[1].setEnabled(false);

			mediator.tradecast.TickerSplitpane[2].setLeftComponent(lab);
			mediator.tradecast.TickerSplitpane[2].setDividerLocation(0);
			mediator.tradecast.TickerSplitpane[2].setRightComponent(lab);
			mediator.tradecast.TickerSplitpane[2].setEnabled(false);

			mediator.tradecast.ISTickerDocking = true;

			comp.add(mediator.tradecast.TickerSplitpane[0]);

		}

		// Slot mapping used by TickerArray and getTickerSize: 0 is upper capped in pane 0, 1 is
		// lower locked in pane 1, 2 is top movers on the left of pane 2, and 3 is custom on the
		// right of pane 2.
		if (TickerName.equalsIgnoreCase(LanguageConstant. UpperCapped)) {

			mediator.tradecast.TickerArray[0] = true;

			mediator.tradecast.TickerSplitpane[0].setLeftComponent(outerPanel);

		} else if (TickerName.equalsIgnoreCase(LanguageConstant.LowerLocked)) {
			mediator.tradecast.TickerArray[1] = true;
			mediator.tradecast.TickerSplitpane[1].setLeftComponent(outerPanel);

		} 
		else if (TickerName.equalsIgnoreCase(LanguageConstant.TopMovers)) {
			mediator.tradecast.TickerArray[2] = true;
			mediator.tradecast.TickerSplitpane[2].setLeftComponent(outerPanel);

		} else if (TickerName.equalsIgnoreCase(Title.Custom)) {

			mediator.tradecast.TickerArray[3] = true;
			mediator.tradecast.TickerSplitpane[2].setRightComponent(outerPanel);

		}

		// The return value is ignored; the call is made to resize the dividers.
		getTickerSize();
		

		// While docked the listener must be on outerPanel, since the floating window that also
		// carries it is hidden.
		outerPanel.addMouseListener(RBListener);

	}

	/**
	 * Returns outerPanel to the floating window and clears this ticker's TickerArray slot. With
	 * isclose false it then asks TradeCast to dispose and reopen the ticker, which leaves VP,
	 * draggablewindow and outerPanel null here. Requires a tickerMap entry for TickerName.
	 */
	public void UnDock(JComponent comp, boolean isclose) {
	
		IsDock = false;
		TickerIsOpened = true;
		TickerParameters tp =LogsTC.tickerMap.get(TickerName);
		setTickerSize(tp.TickerSize);
		chmenuDock.setEnabled(true);
		chmenuUnDock.setEnabled(false);

		draggablewindow.add(outerPanel);

		draggablewindow.setVisible(false);
		// VP.StartFromZero receives the window width after setTickerSize has applied the stored
		// width.
		VP.StartFromZero(draggablewindow.getWidth());
		outerPanel.removeMouseListener(RBListener);

		// Acts only if pane 0 is still a child of comp, meaning Dock built the chain; if pane 0
		// isn't found, no TickerArray slot is cleared.
		for (int i = 0; i < comp.getComponentCount(); i++) {

			if (comp.getComponent(i) == mediator.tradecast.TickerSplitpane[0]) {

				if (TickerName.equalsIgnoreCase(LanguageConstant.UpperCapped)) {
					mediator.tradecast.TickerArray[0] = false;

				} else if (TickerName.equalsIgnoreCase(LanguageConstant.LowerLocked)) {
					mediator.tradecast.TickerArray[1] = false;

				} 
				else if (TickerName.equalsIgnoreCase(LanguageConstant.TopMovers)
						|| lblTickerName.getText().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ByVolume))
						|| lblTickerName.getText().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ByPriceIncrease))
						|| lblTickerName.getText().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ByPriceDecrease))
						|| lblTickerName.getText().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ByPercentIncrease))
						|| lblTickerName.getText().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ByPercentDecrease))) {
					
					mediator.tradecast.TickerArray[2] = false;

				} else if (TickerName.equalsIgnoreCase(Title.Custom)) {
					mediator.tradecast.TickerArray[3] = false;

				}

				// getTickerEmptySize returns the docked count. At zero the chain is removed from
				// comp and ISTickerDocking is reset, so the next Dock rebuilds the chain.
				if (getTickerEmptySize() <= 0) {

					mediator.tradecast.TickerSplitpane[0].remove(outerPanel);
					mediator.tradecast.ISTickerDocking = false;
					comp.remove(mediator.tradecast.TickerSplitpane[0]);

				}

				break;
			}

		}

		// Divides the width again among the tickers still docked.
		getTickerSize();
		
		// Swing calls run on the event thread; from any other thread they are queued there.
		if (!EventQueue.isDispatchThread()) {
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					comp.updateUI();
					comp.repaint();
					comp.requestFocus();
				}
			});
		} 
		else {
			comp.updateUI();
			comp.repaint();
			comp.requestFocus();
		}

		
		// Within this class, only CloseTicker passes isclose true, and it disposes the ticker
		// itself; the UnDock menu item passes false.
		if (!isclose) {
			// reopen the ticker as a fresh floating window
			if (TickerName.equalsIgnoreCase(LanguageConstant. UpperCapped)) {
				VP.StopTicker();
				VP = null;
				draggablewindow = null;
				outerPanel = null;
				
				TradeCast.getInstance().DisposeTicker(TickerName);
				TradeCast.getInstance().OpenTicker(TickerName,false);
				
			} else if (TickerName.equalsIgnoreCase(LanguageConstant.LowerLocked)) {
				
				VP.StopTicker();
				VP = null;
				draggablewindow = null;
				outerPanel = null;
				
				TradeCast.getInstance().DisposeTicker(TickerName);
				TradeCast.getInstance().OpenTicker(TickerName,false);
				
				
			} 
			else if (TickerName.equalsIgnoreCase(LanguageConstant.TopMovers)) {
				
				VP.StopTicker();
				VP = null;
				draggablewindow = null;
				outerPanel = null;
				
				TradeCast.getInstance().DisposeTicker(TickerName);
				// Top movers reopens through OpenTopMovers with LastTickerName, so the same sort
				// choice comes back.
				TradeCast.getInstance().OpenTopMovers(LastTickerName,TickerName,false);
				
			} else if (TickerName.equalsIgnoreCase(Title.Custom)) {
				
				VP.StopTicker();
				VP = null;
				draggablewindow = null;
				outerPanel = null;
				
				TradeCast.getInstance().DisposeTicker(TickerName);
				TradeCast.getInstance().OpenTicker(TickerName,false);

			}
		}

	}

	/**
	 * Starts at 4 and subtracts one for each false slot, so with four slots it equals the docked
	 * count. Example: [true,false,true,false] gives 4-2 = 2; zero means nothing is docked.
	 */
	public int getTickerEmptySize() {
		int size = 4;
		int l = mediator.tradecast.TickerArray.length;
		for (int i = 0; i < l; i++) {
			if (!mediator.tradecast.TickerArray[i]) {
				size--;
			}

		}
		return size;
	}

	/**
	 * Counts the docked slots. For each docked slot it sets all three divider widths and places
	 * its pane's divider at the slot's share of the screen width, then returns the count. Example:
	 * on a 1920-wide screen with slots 0 and 3 docked, count is 2, size 960 and divider 2; pane
	 * 0's divider goes to 960 for slot 0 and pane 2's to 960 for slot 3.
	 */
	public int getTickerSize() {
		int count = 0;
		int size = 0;
		int DividerSize = 0;
		int split = 0;
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

		int l = mediator.tradecast.TickerArray.length;
		for (int i = 0; i < l; i++) {

			if (mediator.tradecast.TickerArray[i]) {

				count++;
			}
		}

		// share the screen width evenly between the docked tickers
		for (int i = 0; i < l; i++) {
			if (mediator.tradecast.TickerArray[i]) {
				// A single ticker in pane 2 (slot 2 or 3) gets a zero-width divider; a single
				// ticker in pane 0 or 1 keeps a divider of 2.
				if (count == 1) {
					size = d.width;
					if(i==2||i==3)
					{
						DividerSize = 0;
					}
					
					else
					{
						DividerSize = 2;
					}
				}

				else if (count == 2) {
					size = d.width / 2;
					DividerSize = 2;

				} else if (count == 3) {
					size = d.width / 3;
					DividerSize = 2;
				} else if (count == 4) {
					size = d.width / 4;
					DividerSize = 2;
				}

				// the custom ticker shares the last split pane
				if (i >= 3) {
					split = 2;
				} else {
					split = i;
				}
				
				// Copied into finals so the queued Runnable can capture them.
				final int finalDividerSize=DividerSize;
				final int finalsize = size;
				final int finalsplit = split;
				if (!EventQueue.isDispatchThread()) {
					EventQueue.invokeLater(new Runnable() {
						@Override
						public void run() {
							mediator.tradecast.TickerSplitpane[2].setDividerSize(finalDividerSize);
							mediator.tradecast.TickerSplitpane[1].setDividerSize(finalDividerSize);
							mediator.tradecast.TickerSplitpane[0].setDividerSize(finalDividerSize);
							mediator.tradecast.TickerSplitpane[finalsplit].setDividerLocation(finalsize);
							mediator.tradecast.TickerSplitpane[finalsplit].setEnabled(true);
							mediator.tradecast.TickerSplitpane[finalsplit].updateUI();
							mediator.tradecast.TickerSplitpane[finalsplit].repaint();
						}
					});
				} else {
					mediator.tradecast.TickerSplitpane[2].setDividerSize(DividerSize);
					mediator.tradecast.TickerSplitpane[1].setDividerSize(DividerSize);
					mediator.tradecast.TickerSplitpane[0].setDividerSize(DividerSize);
					mediator.tradecast.TickerSplitpane[split].setDividerLocation(size);
					mediator.tradecast.TickerSplitpane[split].setEnabled(true);
					mediator.tradecast.TickerSplitpane[split].updateUI();
					mediator.tradecast.TickerSplitpane[split].repaint();
				}
				
				
			}
		}

		return count;
	}

	public void Remove1Dock(String TickerDock, int size) {
		Toolkit.getDefaultToolkit().getScreenSize();

	}

	/**
	 * Rebuilds the shared lower-locked list from result, whose entries look like SYM:x joined by
	 * ';'. Example: 'ABC:1;XYZ:2;' yields symbols ABC and XYZ, each stored as symbol:market; with
	 * the market from UtilKSE and added to VP. Pieces without ':' are skipped, and a result with
	 * no ';' leaves both the list and VP empty.
	 */
	public void SetLowerCappedString(String result) {

		LogsKSE.LowerLockedScrip = "";
		// VP is cleared first so the new list replaces, rather than adds to, what is shown.
		VP.RemoveAllSymbols();
		if (result.indexOf(";") >= 0) {
			String[] Symbols = result.split(";");
			for (int i = 0; i < Symbols.length; i++) {
				if (Symbols[i].indexOf(":") >= 0) {
					String symbol = Symbols[i].split("\\:")[0];
					LogsKSE.LowerLockedScrip += symbol + ":" + UtilKSE.GetMarketFromsymbol(symbol)
							+ ";";
					VP.addSymbol(symbol);
				}
			}
		}
		mediator.sendFeedSymbols("","Ticker : SetLowerCappedString = "+result);

	}

	/**
	 * CapType 1 adds to the upper-capped list and 2 to the lower-locked list; any other value only
	 * updates VP and resends. Only the text before the first ':' is used as the symbol.
	 */
	public void addNewCapORLockedSymbol(String Symbol_, int CapType) {

		final String Symbol = Symbol_.split("\\:")[0];

		if (!EventQueue.isDispatchThread()) {
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					VP.addNewCapORLockedSymbol(Symbol);
				}
			});

		} else {
			VP.addNewCapORLockedSymbol(Symbol);
		}

		if (CapType == 1) {
			// Appends only when the symbol text isn't already in the list, so repeated
			// notifications don't add duplicate entries.
			if (LogsKSE.UpperCappedScrip.indexOf(Symbol) < 0) {
				LogsKSE.UpperCappedScrip += Symbol + ":" + UtilKSE.GetMarketFromsymbol(Symbol)
						+ ";";
			}
		}

		if (CapType == 2) {
			if (LogsKSE.LowerLockedScrip.indexOf(Symbol) < 0) {
				LogsKSE.LowerLockedScrip += Symbol + ":" + UtilKSE.GetMarketFromsymbol(Symbol)
						+ ";";
			}
		}
		mediator.sendFeedSymbols("","Ticker : addNewCapORLockedSymbol "+Symbol_+" , "+CapType);
	}

	/**
	 * Removes a symbol from VP and, for CapType 1 or 2, from the shared list by rebuilding it
	 * without the entry equal, ignoring case, to symbol:market. Example: 'ABC:m1;XYZ:m2;' minus
	 * XYZ, where GetMarketFromsymbol gives m2, becomes 'ABC:m1;'. Empty pieces are dropped, so the
	 * result is empty or ends with ';'.
	 */
	public void RemoveCapORLockedSymbol(String Symbol_, int CapType) {

		final String Symbol =Symbol_.split("\\:")[0];
		

		if (!EventQueue.isDispatchThread()) {
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					VP.RemoveCapORLockedSymbol(Symbol);
				}
			});
		} else {
			VP.RemoveCapORLockedSymbol(Symbol);
		}

		if (CapType == 1) {
			// This case-insensitive check skips the rebuild when the symbol text doesn't appear
			// anywhere in the list.
			if (LogsKSE.UpperCappedScrip.toUpperCase().indexOf(
					Symbol.toUpperCase()) > -1) {

				String[] UCSymbols = Utilities_2.split(LogsKSE.UpperCappedScrip,
						';');
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < UCSymbols.length; i++) {
					if (UCSymbols[i].length()>0 &&  !UCSymbols[i].equalsIgnoreCase((Symbol + ":" + Utilities_2
							.GetMarketFromsymbol(Symbol)))) {
						sb.append(UCSymbols[i]);
						sb.append(";");

					}
				}

				LogsKSE.UpperCappedScrip = sb.toString();
			}
		}

		if (CapType == 2) {
			if (LogsKSE.LowerLockedScrip.toUpperCase().indexOf(
					Symbol.toUpperCase()) > -1) {

				String[] LCSymbols = Utilities_2.split(LogsKSE.LowerLockedScrip, ';');
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < LCSymbols.length; i++) {
					if (LCSymbols[i].length()>0 && !LCSymbols[i].equalsIgnoreCase((Symbol + ":" + Utilities_2
							.GetMarketFromsymbol(Symbol)))) {
						sb.append(LCSymbols[i]);
						sb.append(";");

					}
				}

				LogsKSE.LowerLockedScrip = sb.toString();
			}
		}
		
		mediator.sendFeedSymbols("","Ticker : RemoveCapORLockedSymbol "+Symbol_+" , "+CapType);
		
	}

	/**
	 * Works like SetLowerCappedString but for the upper-capped list; the resend is given a fixed
	 * text rather than the result.
	 */
	public void SetUpperCappedString(String result) {

		LogsKSE.UpperCappedScrip = "";
		VP.RemoveAllSymbols();
		if (result.indexOf(";") >= 0) {
			String[] Symbols = result.split(";");
			for (int i = 0; i < Symbols.length; i++) {
				if (Symbols[i].indexOf(":") >= 0) {
					String symbol = Symbols[i].split("\\:")[0];
					LogsKSE.UpperCappedScrip += symbol + ":"
							+ UtilKSE.GetMarketFromsymbol(symbol) + ";";
					VP.addSymbol(symbol);
				}
			}
		}
		mediator.sendFeedSymbols("","Ticker : SetUpperCappedString");
	}

	/**
	 * When called off the event thread the refresh is queued. VP is checked for null because
	 * UnDock can drop it.
	 */
	public void updateRate() {

		if (!EventQueue.isDispatchThread()) {
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (VP!=null) VP.Update();
						
				}
			});
		} else {
			if (VP!=null)VP.Update();
		}
	}

	/**
	 * Unlike updateRate, this runs on the caller's thread.
	 */
	public void UpdateUpperCappedAndLowerLocked() {

		if (VP!=null)VP.UpdateUpperCappedAndLowerLocked();
	}

	/**
	 * Fills the custom ticker from LogCommon.CustomTicker, a ';'-separated symbol list. Each
	 * non-empty piece is appended as symbol:market; to LogsKSE.CustomScrip and added to VP. With a
	 * limit of -1, trailing empty pieces are kept and then skipped by the length check; nothing
	 * happens if the list has no ';'.
	 */
	public void setCustomValue() {
		if (LogCommon.CustomTicker.indexOf(";") >= 0) {
			String[] Symbols = LogCommon.CustomTicker.split("\\;",
					-1);
			for (int i = 0; i < Symbols.length; i++) {
				if (Symbols[i].length() > 0) {
					String mkt = UtilKSE.GetMarketFromsymbol(Symbols[i]);
					LogsKSE.CustomScrip += Symbols[i] + ":" + mkt + ";";
					VP.addSymbol(Symbols[i]);
				}

			}

		}
	}

	/**
	 * Adds each symbol (the text before ':') from result to VP without clearing VP or updating any
	 * LogsKSE list, then resends.
	 */
	public void SetTopMoversString(String result) {

		if (result.indexOf(";") >= 0) {
			String[] ss_ = result.split("\\;", -1);
			if (ss_.length > 0) {
				for (int i = 0; i < ss_.length; i++) {
					if (ss_[i].length() > 0) {
						String symbol = ss_[i].split("\\:")[0];
						VP.addSymbol(symbol);
					}
				}
			}

		}
		mediator.sendFeedSymbols("","Ticker : SetTopMoversString");// send symbols to feed server 
	}
	
	/**
	 * Records the top movers sort choice and shows its translated name; volume is shown only when
	 * the choice is ByVolume.
	 */
	public void setTitle(String title){
		LastTickerName=title;
		lblTickerName.setText(languageCentre.getValue(title));
		
		if (LastTickerName.equalsIgnoreCase(LanguageConstant.ByVolume)) {
			VP.ShowHideVolume(true);
			showVolume = true;
			chMenuVolume.setText("Hide Volume");
			chMenuVolume.setSelected(false);
		}
		else {
			VP.ShowHideVolume(false);
			showVolume = false;
			chMenuVolume.setText("Show Volume");
			chMenuVolume.setSelected(true);
		}
		
		
		
	}

	/**
	 * Builds the popup: one item per ticker kind opens that ticker through TradeCast, and the
	 * Options submenu holds the display, dock, speed, direction and settings items. The show/hide
	 * items are plain JMenuItems whose selected state isn't changed by a click, so each listener
	 * passes the stored inverse of the current state and the helper flips it.
	 */
	private void setMenus() {

		chmenuUpperCapped = new JMenuItem(languageCentre.getValue( LanguageConstant.UpperCapped));
		chmenuUpperCapped.setIcon(new ImageIcon(getClass().getResource(
				"/Images/UpperCapped.png")));
		chmenuUpperCapped.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				mediator.tradecast.OpenTicker(LanguageConstant.UpperCapped,true);
			}
		});

		chmenuLowerLocked = new JMenuItem(languageCentre.getValue( LanguageConstant.LowerLocked));
		chmenuLowerLocked.setIcon(new ImageIcon(getClass().getResource(
				"/Images/LowerLocked.png")));
		chmenuLowerLocked.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				mediator.tradecast.OpenTicker(LanguageConstant. LowerLocked,true);
			}
		});
		
		topMoversMenu = new JMenu(languageCentre.getValue( LanguageConstant. TopMovers));
		topMoversMenu.setIcon(new ImageIcon(getClass().getResource(
				"/Images/TickertopMovers.png")));
		if(System.getProperty("os.name").equalsIgnoreCase("Windows XP")  || System.getProperty("os.name").equalsIgnoreCase("Windows 2003")){
			topMoversMenu.setMargin(new Insets(2,-10,2,0));
		}
		
		chmenuByVolume = new JMenuItem(LanguageConstant.ByVolume);
		chmenuByVolume
				.addActionListener(new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						TradeCast.getInstance().OpenTopMovers(LanguageConstant.ByVolume, LanguageConstant. TopMovers,true);

					}
				});

		chmenuBy_PriceIncrease = new JMenuItem(languageCentre.getValue( LanguageConstant.ByPriceIncrease));
		chmenuBy_PriceIncrease
				.addActionListener(new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						TradeCast.getInstance().OpenTopMovers(LanguageConstant.ByPriceIncrease,LanguageConstant. TopMovers,true);
					}
				});
		chmenuByPriceDecrease = new JMenuItem(languageCentre.getValue( LanguageConstant.ByPriceDecrease));
		chmenuByPriceDecrease
				.addActionListener(new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						TradeCast.getInstance().OpenTopMovers(LanguageConstant.ByPriceDecrease, LanguageConstant. TopMovers,true);
					}
				});
		chmenuByPerIncrease = new JMenuItem(languageCentre.getValue( LanguageConstant.ByPercentIncrease));
		chmenuByPerIncrease
				.addActionListener(new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						TradeCast.getInstance().OpenTopMovers(LanguageConstant.ByPercentIncrease, LanguageConstant. TopMovers,true);
					}
				});
		chmenuByPerDecrease = new JMenuItem(languageCentre.getValue( LanguageConstant.ByPercentDecrease));
		chmenuByPerDecrease
				.addActionListener(new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						TradeCast.getInstance().OpenTopMovers(LanguageConstant.ByPercentDecrease, LanguageConstant. TopMovers,true);
					}
				});
		topMoversMenu.add(chmenuByVolume);
		topMoversMenu.add(chmenuBy_PriceIncrease);
		topMoversMenu.add(chmenuByPriceDecrease);
		topMoversMenu.add(chmenuByPerIncrease);
		topMoversMenu.add(chmenuByPerDecrease);

		chmenuCustom = new JMenuItem(languageCentre.getValue( LanguageConstant.CustomTicker));
		chmenuCustom.setIcon(new ImageIcon(getClass().getResource(
				"/Images/Custom-Ticker-1.png")));
		chmenuCustom.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A stored custom list longer than one character opens the custom ticker;
				// otherwise the customization form opens.
				if (LogCommon.CustomTicker.length() > 1) {
					mediator.tradecast.OpenTicker(Title.Custom,true);
				} else {

					mediator.tradecast.OpenTickerCustomizationForm();
				}
			}
		});

		ChmOption = new JMenu("Options");
		if(System.getProperty("os.name").equalsIgnoreCase("Windows XP")  || System.getProperty("os.name").equalsIgnoreCase("Windows 2003")){
			ChmOption.setMargin(new Insets(2,-10,2,0));
		}
		ChmOption.setIcon(new ImageIcon(getClass().getResource(
				"/Images/Toption.png")));

		chmenuShowPercantageChange = new JMenuItem("Hide % Change");
		chmenuShowPercantageChange.setSelected(false);
		chmenuShowPercantageChange.setIcon(new ImageIcon(getClass()
				.getResource("/Images/showpercantage.png")));
		chmenuShowPercantageChange
				.addActionListener(new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(ActionEvent evt) {
						showHidePercan(chmenuShowPercantageChange
								.isSelected());

					}
				});

		chmenuShowDescription = new JMenuItem("Hide Scrip Name");
		chmenuShowDescription.setSelected(false);
		chmenuShowDescription.setIcon(new ImageIcon(getClass().getResource(
				"/Images/Description.png")));
		chmenuShowDescription.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				showHideScripName(chmenuShowDescription.isSelected());

			}
		});

		chmenuShowTitle = new JMenuItem("Hide Ticker Title");
		chmenuShowTitle.setSelected(false);
		chmenuShowTitle.setIcon(new ImageIcon(getClass().getResource(
				"/Images/showTitle.png")));
		chmenuShowTitle.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				ShowHideTitle(TickerName, chmenuShowTitle.isSelected());

			}
		});

		chMenuVolume = new JMenuItem("Show Volume");
		chMenuVolume.setSelected(true);
		chMenuVolume.setIcon(new ImageIcon(getClass().getResource(
				"/Images/Vol.png")));
		chMenuVolume.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {

				showHideVolume(chMenuVolume.isSelected());
			}
		});

		ChmTickerSpeed = new JMenu("Ticker Speed");
		ChmTickerSpeed.setIcon(new ImageIcon(getClass().getResource(
				"/Images/TickerSpped.png")));
		
		if(System.getProperty("os.name").equalsIgnoreCase("Windows XP")  || System.getProperty("os.name").equalsIgnoreCase("Windows 2003")){
			ChmTickerSpeed.setMargin(new Insets(2,-10,2,0));
		}

		chmenuFast = new JCheckBoxMenuItem("Fast");
		chmenuSlow = new JCheckBoxMenuItem("Slow");
		chmenuMedium = new JCheckBoxMenuItem("Medium");
		chmenuMedium.setSelected(true);
		chmenuFast.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				VP.Speed = speedFast;
				setSpeed();

			}
		});

		chmenuSlow.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				VP.Speed = speedSlow;
				setSpeed();

			}
		});
		chmenuMedium.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				VP.Speed = speedMedium;
				setSpeed();
			}
		});

		ChmTickerSpeed.add(chmenuSlow);
		ChmTickerSpeed.add(chmenuMedium);
		ChmTickerSpeed.add(chmenuFast);

		chmenuResetDefault = new JMenuItem("Restore Ticker settings");
		chmenuResetDefault.setIcon(new ImageIcon(getClass().getResource(
				"/Images/restoreDefault.png")));
		chmenuResetDefault.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				ResetDefault(VP, TickerName);

			}
		});

		chmenuDock = new JMenuItem("Dock");
		chmenuDock.setIcon(new ImageIcon(getClass().getResource(
				"/Images/Dock.png")));
		chmenuDock.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Settings are saved before Dock and UnDock, since UnDock reads the stored size
				// and may dispose this instance.
				saveTickerSettings();
				Dock(mediator.tradecast.TickerDToolBar);

			}
		});
		chmenuUnDock = new JMenuItem("UnDock");
		chmenuUnDock.setIcon(new ImageIcon(getClass().getResource(
				"/Images/UnDock.png")));
		chmenuUnDock.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				saveTickerSettings();
				UnDock(mediator.tradecast.TickerDToolBar,false);

			}
		});

		// IsDock is always false during construction, so Dock starts enabled and UnDock disabled.
		if (IsDock) {

			chmenuDock.setEnabled(false);
			chmenuUnDock.setEnabled(true);
		} else {
			chmenuDock.setEnabled(true);
			chmenuUnDock.setEnabled(false);
		}

		chmenuSetAlwaysOnTop.setSelected(true);
		chmenuSetAlwaysOnTop.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				setAlwaysOnTop();
			}
		});

		chmenuLeftToRight = new JMenuItem("Left To Right");
		chmenuLeftToRight.setSelected(true);
		chmenuLeftToRight.setIcon(new ImageIcon(getClass().getResource(
				"/Images/INvert1.png")));
		chmenuLeftToRight.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				showLeftToRight();
			}
		});
		
		menuTickerSettings = new JMenuItem("Custom Settings");
		menuTickerSettings.setIcon(new ImageIcon(getClass().getResource("/Images/option.png")));
		menuTickerSettings.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {

				mediator.tradecast.OpenTickerCustomizationForm();

			}
		});
		
		// Custom Settings is enabled only for the custom ticker.
		if(TickerName.equalsIgnoreCase(Title.Custom)){
			menuTickerSettings.setEnabled(true);
		}
		else{
			menuTickerSettings.setEnabled(false);
		}

		JMenuItem menuCloseItem = new JMenuItem("Close");
		menuCloseItem.setIcon(new ImageIcon(getClass().getResource(
				"/Images/close.png")));
		menuCloseItem.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				CloseTicker();
				
			}
		});
		
		
		
		
		popup.add(chmenuUpperCapped);
		popup.add(chmenuLowerLocked);
		popup.add(topMoversMenu);
		popup.add(chmenuCustom);
		popup.add(ChmOption);
		popup.add(new JSeparator());
		popup.add(menuCloseItem);

		ChmOption.add(chmenuResetDefault);
		ChmOption.add(new JSeparator());
		ChmOption.add(chmenuShowTitle);
		ChmOption.add(chmenuShowDescription);
		ChmOption.add(chmenuShowPercantageChange);
		ChmOption.add(chMenuVolume);
		ChmOption.add(new JSeparator());
		ChmOption.add(chmenuDock);
		ChmOption.add(chmenuUnDock);
		ChmOption.add(chmenuSetAlwaysOnTop);
		ChmOption.add(new JSeparator());
		ChmOption.add(ChmTickerSpeed);
		ChmOption.add(chmenuLeftToRight);
		ChmOption.add(new JSeparator());
		ChmOption.add(menuTickerSettings);

	}

	/**
	 * Copies the display flags, speed, dock state, direction and always-on-top flag into the
	 * ticker's TickerParameters. The position is copied only when both PointX and PointY are
	 * non-zero, so a window at x 0 or y 0 keeps the previously stored point. Requires an entry for
	 * TickerName.
	 */
	public void saveTickerSettings(){
		TickerParameters tp = LogsTC.tickerMap.get(TickerName);
		if (draggablewindow.PointX!=0 && draggablewindow.PointY!=0) {
			tp.TickerPoint.x = draggablewindow.PointX;
			tp.TickerPoint.y = draggablewindow.PointY;
		}
		
		tp.isShowPercentChange = showPercantage;
		tp.isShowScripName = showScripName;
		tp.isShowTitle = showTitles;
		tp.isShowTradeVolume = showVolume;
		tp.speed = VP.Speed;
		tp.isDock = IsDock;
		tp.isLeftToRigth = isLeftToRight;
		tp.alwaysOnTop = AlwaysonTop;
		LogsTC.tickerMap.put(TickerName,tp);
		
	}
	private void restoreTickerSettings(){
	    TickerParameters tp = LogsTC.tickerMap.get(TickerName);
	    // When no entry exists nothing is restored and the field defaults stay.
	    if(tp!=null){
	    	setTickerSize(tp.TickerSize);
	    	draggablewindow.setSize(tp.width,30);
	    	draggablewindow.setLocation(tp.TickerPoint);
	    	draggablewindow.setVisible(true);
	
	    	
	    	// inverted here because setAlwaysOnTop() toggles the flag
	    	AlwaysonTop = !tp.alwaysOnTop;
	    	// Each helper sets VP, its field and the menu text together.
	    	showHideVolume(tp.isShowTradeVolume);
	    	showHidePercan(tp.isShowPercentChange);
	    	showHideScripName(tp.isShowScripName);
	    	ShowHideTitle(TickerName,tp.isShowTitle);
	    	setAlwaysOnTop();
	    	VP.Speed=tp.speed;
	    	// Uses the startup variant, which ticks the menu without calling VP.SetDelay.
	    	setSpeedOnStartUP();
	    	
	    	// SetInvert is set from the saved flag so that showLeftToRight's toggle reproduces it.
	    	// Example: saved true gives SetInvert 1, which leads to RightToLeft direction,
	    	// isLeftToRight true and SetInvert back to 0.
	    	if(tp.isLeftToRigth){
	    		SetInvert = 1;
	    		
	    	}
	    	else{
	    		SetInvert = 0;
	    		
	    	}
	    	showLeftToRight();
	    	
	    }
		
	}

	/**
	 * If the flag was true the tick is removed, if false the tick is shown, and then the flag is
	 * inverted. The window's always-on-top property is not set here; the floating window is shown
	 * only if the main frame is focused and the ticker isn't docked.
	 */
	private void setAlwaysOnTop() {
		if (AlwaysonTop) {
			chmenuSetAlwaysOnTop.setIcon(null);

		} else if (!AlwaysonTop) {
			chmenuSetAlwaysOnTop.setIcon(tickIcon);
		}
		SetVisible(TradeCast.getInstance().frame.isFocused());
		AlwaysonTop = !AlwaysonTop;
	}

	/**
	 * This is the only show/hide helper that refreshes all VP values afterwards.
	 */
	private void showHideVolume(boolean show) {
		VP.ShowHideVolume(show);
		showVolume =show;
		if (show) {
			chMenuVolume.setText("Hide Volume");

		} else if (!show) {
			chMenuVolume.setText("Show Volume");
		}
		chMenuVolume.setSelected(!show);
		VP.UpdateAllValues();

	}

	private void showHidePercan(boolean show) {
		VP.ShowHidePercan(show);
		showPercantage = show;
		if (show) {
			chmenuShowPercantageChange.setText("Hide % Change");

		} else if (!show) {
			chmenuShowPercantageChange.setText("Show % Change");
		}
		chmenuShowPercantageChange.setSelected(!show);

	}

	private void showHideScripName(boolean show) {
		VP.ShowHideScripName(show);
		showScripName = show;
		if (show) {
			chmenuShowDescription.setText("Hide Scrip Name");

		} else if (!show) {
			chmenuShowDescription.setText("Show Scrip Name");
		}
		chmenuShowDescription.setSelected(!show);

	}

	/**
	 * SetInvert alternates between 0 and 1; any other value leaves the direction and text
	 * unchanged.
	 */
	private void showLeftToRight() {
		if (SetInvert == 1) {
			ChangeDirection(Direction.RightToLeft);
			isLeftToRight = true;
			SetInvert = 0;
			chmenuLeftToRight.setText("Left To Right");

		} else if (SetInvert == 0) {
			ChangeDirection(Direction.LeftToRight);
			SetInvert = 1;
			isLeftToRight = false;
			chmenuLeftToRight.setText("Right To Left");
		}

	}
	/**
	 * The top movers ticker shows LastTickerName, its sort choice, instead of its own name. Hiding
	 * clears the label and hides the heading panel. The TickerName parameter shadows the field.
	 */
	public void ShowHideTitle(String TickerName, boolean isVisible) {
		String Name="";
		showTitles = isVisible;
		chmenuShowTitle.setSelected(!isVisible);
		
		if (TickerName.equalsIgnoreCase(LanguageConstant. TopMovers)) {
			Name = LastTickerName;
		} 
		else {
			Name = TickerName;
		}
		if (isVisible) {
			
			
			chmenuShowTitle.setText("Hide Ticker Title");
			HeadingPanel.setVisible(true);
			lblTickerName.setText(languageCentre.getValue(Name));
		} else {
			chmenuShowTitle.setText("Show Ticker Title");
			HeadingPanel.setVisible(false);
			lblTickerName.setText("");
		}

	}

	/**
	 * Any speed other than speedFast or speedSlow ticks Medium; every branch calls VP.SetDelay.
	 */
	private void setSpeed() {
		if (VP.Speed==speedFast) {

			VP.SetDelay();
			chmenuFast.setSelected(true);
			chmenuSlow.setSelected(false);
			chmenuMedium.setSelected(false);

		} else if (VP.Speed == speedSlow) {

			VP.SetDelay();
			chmenuFast.setSelected(false);
			chmenuSlow.setSelected(true);
			chmenuMedium.setSelected(false);

		} else {

			VP.SetDelay();
			chmenuFast.setSelected(false);
			chmenuSlow.setSelected(false);
			chmenuMedium.setSelected(true);

		}

	}
	/**
	 * Ticks the menu the same way as setSpeed but without calling VP.SetDelay; it is used during
	 * restore, before VP.StartTimer.
	 */
	private void setSpeedOnStartUP() {
		if (VP.Speed==speedFast) {

			
			chmenuFast.setSelected(true);
			chmenuSlow.setSelected(false);
			chmenuMedium.setSelected(false);

		} else if (VP.Speed == speedSlow) {

			
			chmenuFast.setSelected(false);
			chmenuSlow.setSelected(true);
			chmenuMedium.setSelected(false);

		} else {

			
			chmenuFast.setSelected(false);
			chmenuSlow.setSelected(false);
			chmenuMedium.setSelected(true);

		}
	}

	public void setDock() {
		buttonPanel.setDock();
		
	}
}
