package TallaTro;

import CustomComponent.CustomMenu;
import MessageWindow.UserMessage;

import Ticker.TickerDockingToolBar;
import Ticker.TickerSplitePane;
import Ticker.Ticker_2;
import Utilities.FormsProperties;

import common.gui.component.NxGDialogBox;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.Title;
import common.gui.util.Util;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.FloatingWindow;
import net.infonode.docking.RootWindow;
import net.infonode.docking.View;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.docking.theme.BlueHighlightDockingTheme;
import net.infonode.docking.theme.ClassicDockingTheme;
import net.infonode.docking.theme.DefaultDockingTheme;
import net.infonode.docking.theme.DockingWindowsTheme;
import net.infonode.docking.theme.GradientDockingTheme;
import net.infonode.docking.theme.LookAndFeelDockingTheme;
import net.infonode.docking.theme.ShapedGradientDockingTheme;
import net.infonode.docking.theme.SlimFlatDockingTheme;
import net.infonode.docking.theme.SoftBlueIceDockingTheme;
import net.infonode.docking.util.DockingUtil;
import net.infonode.docking.util.PropertiesUtil;
import windows.ExchangeStats;
import windows.StatusBar;
import windows.ToolBar;
import windows.pmex.PMEX_Ladder;
import windows.pmex.buyingpower.PMEX_BuyingPower_Dock;

/**
 * Owns the main frame, the docking root window, the toolbars and status bar, and every dynamic
 * view and PMEX ladder window opened from it.
 */
public class TradeCast implements Serializable {

	private LanguageCentre languageCentre = new LanguageCentre();
	private Mediator mediator = Mediator.getInstance();

	public CustomMenu menu = null;
	public ToolBar toolBar = null;
	public TickerDockingToolBar TickerDToolBar = null;
	/**
	 * Holds three ticker split panes, which stay null until createToolBarAndExStats fills them.
	 */
	public TickerSplitePane TickerSplitpane[] = new TickerSplitePane[3];
	public ExchangeStats ExStats = null;
	public PMEX_BuyingPower_Dock pmex_BuyingPower_Dock = null;
	public StatusBar statusbar = null;
	public int heigthDiffRatio;
	public Ticker_2 TopMovers = null;
	
	/**
	 * Insertion order is kept, so when a ladder closes, focus moves to the earliest opened ladder
	 * still in the set.
	 */
	public Set<PMEX_Ladder> PMEX_LaderWindowHolder = new LinkedHashSet<PMEX_Ladder>();
	
	public RootWindow rootWindow;
	public JFrame frame = new JFrame(AppConfig.companyName + " - Trade Cast v"
			+ AppConfig.version.trim());

	private RootWindowProperties properties = new RootWindowProperties();

	public HashMap<Integer, DynamicView> dynamicViews = new HashMap<Integer, DynamicView>();
	public Hashtable<FormName, FormsProperties> htFormsProperties = new Hashtable<FormName, FormsProperties>();
	public PMEX_Ladder Panel_PMEX_Leader;

	/**
	 * Top panel layout: toolbar north, exchange stats above buying power in the centre, ticker
	 * docking toolbar south.
	 */
	private JPanel createToolBarAndExStats() {

		this.toolBar = new ToolBar();

		this.TickerDToolBar = new TickerDockingToolBar();

		this.TickerSplitpane[0] = new TickerSplitePane();
		this.TickerSplitpane[1] = new TickerSplitePane();
		this.TickerSplitpane[2] = new TickerSplitePane();

		this.ExStats = new ExchangeStats();
		this.ExStats.init("FALSE");

		this.pmex_BuyingPower_Dock = new PMEX_BuyingPower_Dock();
		// Width 0 is ignored by BorderLayout, which stretches the width; only the 40 px height
		// takes effect.
		this.pmex_BuyingPower_Dock.setPreferredSize(new Dimension(0, 40));


		JPanel pnl2 = new JPanel();
		pnl2.setLayout(new BorderLayout());
		pnl2.add(ExStats,BorderLayout.NORTH);
		pnl2.add(pmex_BuyingPower_Dock,BorderLayout.CENTER);

		JPanel pnl = new JPanel();
		pnl.setLayout(new BorderLayout());
		pnl.add(toolBar,BorderLayout.NORTH);
		pnl.add(pnl2,BorderLayout.CENTER);
		pnl.add(TickerDToolBar,BorderLayout.SOUTH);
		return pnl;

	}

	/**
	 * Creates the shared userMessage and publishes it on the mediator, so it must run before
	 * anything reads mediator.userMessage.
	 */
	private JPanel createStatusBar() {

		mediator.userMessage =  new UserMessage();
		mediator.userMessage.setPreferredSize(new Dimension(0, 30));
		this.statusbar = new StatusBar();
		JPanel pnl = new JPanel();
		pnl.setLayout(new BorderLayout());
		pnl.add(mediator.userMessage, BorderLayout.NORTH);
		pnl.add(statusbar, BorderLayout.SOUTH);
		return pnl;
	}

	private JMenuBar createMenuBar() {

		this.menu = new CustomMenu();

		// Stays 0 if no menu's text matches the localized Help label.
		int helpIndex = 0;
		Component mcomps[] = menu.getComponents();
		for (int z = 0; z < mcomps.length; z++) {
			if (mcomps[z] instanceof JMenu) {
				JMenu cmpmnu = (JMenu) mcomps[z];
				if (cmpmnu.getText().compareTo(
						languageCentre.getValue(LanguageConstant.Help)) == 0) {
					helpIndex = z;
					break;
				}
			}
		}
		if (!Util.isMacOSX()) {
			// Inserts the themes menu one position before the Help index; Mac OS X gets no themes
			// menu.
			menu.add(createThemesMenu(), helpIndex - 1);
		}

		return menu;
	}

	private JMenu createThemesMenu() {

		JMenu themesMenu = new JMenu(
				languageCentre.getValue(LanguageConstant.Themes));

		PropertiesUtil.createTitleBarStyleRootWindowProperties();
		DockingWindowsTheme[] themes = new DockingWindowsTheme[] {
				new DefaultDockingTheme(), new LookAndFeelDockingTheme(),
				new BlueHighlightDockingTheme(), new SlimFlatDockingTheme(),
				new GradientDockingTheme(), new ShapedGradientDockingTheme(),
				new SoftBlueIceDockingTheme(), new ClassicDockingTheme() };

		ButtonGroup group = new ButtonGroup();

		for (int i = 0; i < themes.length; i++) {

			final DockingWindowsTheme theme = themes[i];
			System.out.println(theme.getName() + " = "
					+ languageCentre.getValue(theme.getName()));
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(
					languageCentre.getValue(theme.getName()));
			// Index 6 is SoftBlueIceDockingTheme in the array above, so reordering the array
			// changes which item starts selected.
			item.setSelected(i == 6);
			group.add(item);
			themesMenu.add(item).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Clears earlier property values before the new theme is applied, so settings
					// from the previous theme do not carry over.
					properties.getMap().clear(true);
					setTheme(theme);
				}
			});

		}
		return themesMenu;
	}

	private JMenu createPropertiesMenu() {
		JMenu buttonsMenu = new JMenu("Properties");

		buttonsMenu.add("Enable Close").addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						properties.getDockingWindowProperties().setCloseEnabled(
								true);
					}
				});

		buttonsMenu.add("Hide Close Buttons").addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						properties.getDockingWindowProperties().setCloseEnabled(
								false);
					}
				});

		buttonsMenu.add("Freeze Layout").addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						freezeLayout(true);
					}
				});

		buttonsMenu.add("Unfreeze Layout").addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						freezeLayout(false);
					}
				});

		return buttonsMenu;
	}

	


	private ActionListener GetFormMenuActionListner(
			final View FormMenuView, final FormName frmName) {

		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Defers re-adding the view until the menu event has finished on the event thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						DockingUtil.addWindow(FormMenuView, rootWindow);
						FormMenuView.restoreFocus();
					}
				});
			}
		};

	}

	private ActionListener GetDynamicFormMenuActionListner(
			final FormName frmName) {

		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		};

	}

	/**
	 * Shows a form or refocuses an open one. In unattended mode only titles listed in
	 * showInUnattended are shown.
	 */
	public void ShowDynamicForm(FormName FrmName, String FrmTitle) {

		boolean isShow = true;
		if (LogCommon.isUnattended){
			if (LogCommon.showInUnattended.containsKey(FrmTitle)){
				isShow = true;
			}else{
				isShow = false;
			}
		}

		if (isShow){
			Iterator en = dynamicViews.keySet().iterator();

			while (en.hasNext()) {
				DynamicView dv = dynamicViews.get(en.next());
				// Buy, Sell, LeverageBuy and MFS share one window. The name is switched to the
				// requested form so the setup call configures that side, then set back so the open
				// view keeps its own form name.
				if ((FrmTitle.equalsIgnoreCase(LanguageConstant.Buy)
						|| FrmTitle.equalsIgnoreCase(LanguageConstant.Sell)
						|| FrmTitle.equalsIgnoreCase(LanguageConstant.LeverageBuy) 
						|| FrmTitle.equalsIgnoreCase(Title.MFS))
						&& (dv.getfrmName() == FormName.Buy
						|| dv.getfrmName() == FormName.Sell 
						|| dv.getfrmName() == FormName.LeverageBuy
						|| dv.getfrmName() == FormName.MFS)) {
					dv.restoreFocus();
					FormName nm = dv.getfrmName();
					dv.setfrmName(FrmName);
					setBuy_Sell_Cancel_ShortSell(dv);
					dv.setfrmName(nm);
					return;
				} else if (dv.getfrmName() == FrmName
						&& dv.getfrmName() == FormName.ChangeOrder) {
					dv.restoreFocus();
					dv.setfrmName(FrmName);
					setChangeOrder(dv);
					return;
				} else if ((FrmTitle.equalsIgnoreCase(Title.PMEX_Buy) || FrmTitle.equalsIgnoreCase(Title.PMEX_Sell))
						&& (dv.getfrmName() == FormName.PMEX_Buy || dv.getfrmName() == FormName.PMEX_Sell)) {
					dv.restoreFocus();
					FormName nm = dv.getfrmName();
					dv.setfrmName(FrmName);
					setBuy_Sell_PMEX(dv);
					dv.setfrmName(nm);
					return;
				} else if (dv.getfrmName() == FrmName) {
					dv.restoreFocus();
					DockingWindow ddd = dv.getWindowParent();
					if (ddd instanceof FloatingWindow) {
						ddd.requestFocus();
					}
					if (dv.getfrmName() == FormName.BunchOrder)
						BunchOrderRequestFocus();
					if (dv.getfrmName() == FormName.Prefernces)
						PrefrencesFocus(FrmTitle);
					setBuy_Sell_Cancel_ShortSell(dv);
					return;
				}
			}

			// No open view matched, so a new one is created.
			View view = getDynamicView(getDynamicViewId(), FrmTitle, FrmName);

			setBuy_Sell_Cancel_ShortSell(view);

			if (FrmName == FormName.ChangeOrder) {
				view.restoreFocus();
				setChangeOrder(view);
			}
			if (FrmName == FormName.BunchOrder) {
				view.requestFocus();
				BunchOrderRequestFocus();
			}
			if (FrmName == FormName.Prefernces || FrmName == FormName.ChangePassword || FrmName == FormName.ChangePincode){
				view.requestFocus();
				PrefrencesFocus(FrmTitle);
				((DynamicView)view).setTitle(languageCentre.getValue(LanguageConstant.Preferences));
			}
			if (FrmName == FormName.CreateSecondaryPassword){
				view.requestFocus();
				CreateSecondaryPasswordFocus(FrmTitle);
			}
			if (FrmName == FormName.DetailedQuote) {


				// For these house names the detailed quote goes to analytics. Without an accepted
				// disclaimer it opens CapitalAnalytics in scrip-wise mode instead. Either way it
				// returns before the floating window is created.
				if (AppConfig.houseName.equalsIgnoreCase("AKD") || AppConfig.houseName.equalsIgnoreCase("MAKSL")){
					if (LogCommon.isDisclaimerAccepted){
						connectAndOpenAnalytics("|"+LogsKSE.SelectedSymbol);
					}else{
						LogCommon.isScripWiseAnalytics = true;
						ShowDynamicForm(FormName.CapitalAnalytics, Title.CapitalAnalytics);
					}

					return;
				}else{
					view.requestFocus();
					DetailQuoteFocus();
				}
			}
			if (FrmName == FormName.ScripBrowse) {
				view.requestFocus();
				ScripBrowseRequestFocus();
			}
			if (FrmName == FormName.Trade) {
				view.requestFocus();
				setTrade();
			}

			if (FrmName == FormName.InvestmentReport) {
				view.requestFocus();
				InvestmentReportFocus();
			}

			if (FrmName == FormName.LedgerActivity) {
				view.requestFocus();
				LedgerActivityFocus();
			}

			if (FrmName == FormName.ExposureWatch) {
				view.requestFocus();
				ExposreWatchFocus();
			}
			if (FrmName == FormName.PMEX_Sell || FrmName == FormName.PMEX_Buy){
				view.requestFocus();
				setPMEX_Buy_Sell_Focus(view);
			}

			// Falls back to default properties when none are stored for this form.
			FormsProperties FP = new FormsProperties();
			if (htFormsProperties.containsKey(FrmName)) {
				FP = (FormsProperties) htFormsProperties.get(FrmName);
			}
			FloatingWindow fw = this.rootWindow.createFloatingWindow(FP.getLocation(), FP.getSize(), view);
			int hegith = FP.getSize().height;
			view.getTopLevelAncestor().setVisible(true);
			// All title-bar controls are turned off, so the window closes only through the dialog
			// itself or Escape.
			view.getWindowProperties().setDragEnabled(false);
			view.getWindowProperties().setCloseEnabled(false);
			view.getWindowProperties().setMinimizeEnabled(false);
			view.getWindowProperties().setRestoreEnabled(false);
			view.getWindowProperties().setMaximizeEnabled(false);
			view.getWindowProperties().setUndockEnabled(false);
			view.getWindowProperties().setDockEnabled(false);
			// The cast relies on the floating window being hosted in a JDialog.
			final JDialog jd = (JDialog) fw.getRootPane().getParent();
			// Dialog height minus floating window height is the height of the decoration, e.g. 530
			// - 500 = 30.
			heigthDiffRatio = jd.getSize().height - fw.getSize().height;
			jd.setResizable(FP.isResizable);

			if (AppConfig.ExposureWindowType.equalsIgnoreCase("SingleTab") && FrmName == FormName.ExposureWatch){
				jd.setMinimumSize(FP.getSize());
			}

			if (FrmName == FormName.TopMovers){
				jd.setMaximumSize(new Dimension(300,250));
			}

			if (FormName.ScripDetails == FrmName){
				jd.setMinimumSize(new Dimension(650,650));
			}
			try {

				// The icon is downloaded once and cached in AppConfig. After a failed download it
				// stays null and is tried again on the next form.
				if (AppConfig.houseIcon== null)
				{
					String loweercase = AppConfig.TradeCastURL + "/HouseImages/small.png";
					AppConfig.houseIcon = ImageUtil.downloadImage(loweercase);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			jd.setIconImage(AppConfig.houseIcon);
			jd.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setOwnerDialog(FrmName,jd);

			KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
			// WHEN_IN_FOCUSED_WINDOW lets Escape fire from any focused child of the dialog.
			InputMap inputMap = fw.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
			inputMap.put(stroke, "ESCAPE");
			fw.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					CloseOnEscape(FrmName, jd);
				}
			});
		}
	}

	private int getRandNumber() {
		// Returns 0 to 999998 inclusive.
		int num = (int) (Math.random() * 999999);
		return num;
	}

	/**
	 * Opens a floating PMEX ladder for a contract, or focuses one that is already floating for it.
	 */
	public void ShowLadderWindow(FormName formName, String Title,String contract) {
		String action = "ShowLadderWindow : FormName = "+formName+" , Title = "+Title+" , "+contract;

		// Unattended mode returns early unless the title is listed in showInUnattended.
		if (LogCommon.isUnattended){
			if (LogCommon.showInUnattended.containsKey(Title)){
			}else{
				return;
			}
		}
		
		if(formName == FormName.PMEX_Ladder) {
			FormsProperties FP = new FormsProperties();
			if (htFormsProperties.containsKey(formName)) {
				FP = (FormsProperties) htFormsProperties.get(formName);
			}
			
			boolean isDocked = false;
			boolean isFlot = false;
			
			// Focus an already open floating ladder for this contract instead of opening another one
			for (final PMEX_Ladder ladder : PMEX_LaderWindowHolder){
				// Also matches ladders that still show the "Please Select a Contract" placeholder.
				// The first match whose contract equals the docked panel's is treated as the
				// docked one and skipped. Any other match is treated as floating and gets focus.
				if (ladder.getContract().equalsIgnoreCase(contract) || ladder.getContract().equalsIgnoreCase("Please Select a Contract")){
					if(Panel_PMEX_Leader.getContract().equalsIgnoreCase(ladder.getContract()) && !isDocked){
						isDocked = true;
					}else{
						isFlot = true;
					}

					if (isDocked && isFlot){
						ladder.requestFocus();
						return;
					}

					if (isFlot){
						ladder.requestFocus();
						return;
					}
				}
			}

			// Non-modal, so the main frame stays usable while ladders are open.
			final NxGDialogBox jd = new NxGDialogBox(frame, false);
			final PMEX_Ladder leader = new PMEX_Ladder(jd,contract);

			jd.setTitle(Title);
			jd.setMinimumSize(FP.getSize());
			jd.add(leader);
			jd.setLocation(FP.getLocation());
			jd.setSize(FP.getSize());
			// On close, saves the ladder state, drops it from the holder, and re-subscribes market
			// data with the action text. Then it focuses the first remaining ladder that is not
			// the docked panel.
			jd.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					super.windowClosed(e);
					leader.saveStatus();
					PMEX_LaderWindowHolder.remove(leader);
					mediator.SubcribePMEXMBP(action);
					if (!PMEX_LaderWindowHolder.isEmpty()){
						for (final PMEX_Ladder ladder : PMEX_LaderWindowHolder){
							if (ladder != Panel_PMEX_Leader){
								ladder.requestFocus();
								return;
							}
						}
					}
				}
			});
			jd.setVisible(true);
		}
	}
	
}
