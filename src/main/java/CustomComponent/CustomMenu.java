/*
 * Builds the trading client's main menu bar, choosing menus and items from AppConfig.loginMode
 * (KSE, PMEX or the combined KSEPMEX) and from many AppConfig feature flags. The constructor
 * registers the bar with the Mediator singleton, then adds the menus in a fixed order, with the
 * Order menu at index 2, which setMenuForBuySell depends on. Each Create*Menu method passes string
 * ids to createMenuItem. That method looks up the label through LanguageCentre and picks the icon,
 * accelerator and click action for the id. A click either opens a dynamic form through
 * TradeCast.ShowDynamicForm, opens a static window through showStaticWindow, or runs a listener
 * written for that item. The checkbox items show or hide bars on the TradeCast frame and copy
 * their state into static LogCommon flags.
 */
package CustomComponent;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.Title;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import pmex.gui.util.LogsPMEX;

/**
 * A JMenuBar subclass, so the menu layout is fully built once the constructor returns; later
 * changes go through setMenuForBuySell or the public item fields.
 */
public class CustomMenu extends JMenuBar {

	/**
	 * Set in the constructor before any menu is built. Every listener reaches the main window
	 * through this reference, so it must not be null when a menu item is clicked.
	 */
	private TradeCast tradeCast = null;
	/**
	 * Taken from the Mediator singleton when the field is initialised, so it is already set when
	 * the constructor body registers this bar with it.
	 */
	private Mediator mediator = Mediator.getInstance();
	/**
	 * Public so other classes can read or set the checkbox states. They stay null until their
	 * create method runs. Which ones get created depends on the login mode: KSE creates toolbar,
	 * exstatsmenu and statusumenu; PMEX creates toolbar, pmexBuyingPowerMenu and statusumenu;
	 * KSEPMEX creates all four. With any other mode all four stay null.
	 */
	public JCheckBoxMenuItem toolbar = null, exstatsmenu = null, statusumenu = null, pmexBuyingPowerMenu = null;
	/**
	 * Assigned inside createMenuItem when the Unattended id is built, not at the point where the
	 * File menu adds the result. Each call replaces the previous item, so the field holds the last
	 * one built.
	 */
	public JMenuItem unattendedMenu = null;
	/**
	 * Turns the id constants passed to createMenuItem into the text shown on menus and items. The
	 * ids also select behaviour, so the key and the displayed text are kept separate.
	 */
	private LanguageCentre languageCentre = new LanguageCentre();

	/**
	 * Builds the whole bar in one pass. Any exception aborts the rest of the build, and the menus
	 * added before the failure stay on the bar.
	 */
	public CustomMenu() {
		try {
			// Fetched first because CreateViewMenu in PMEX mode dereferences tradeCast.ExStats
			// during the build, and every listener dereferences it later.
			tradeCast = TradeCast.getInstance();
			// Registers this bar with the mediator before any menu exists. Code reached through
			// the mediator during the build therefore already sees this instance.
			mediator.setCustomMenu(this);

			// File, View and Order are always added first, in that order, so the Order menu always
			// sits at component index 2. setMenuForBuySell relies on this, so no optional menu may
			// be inserted before it.
			add(CreateFileMenu());
			add(CreateViewMenu());
			add(CreateOrderMenu());
			add(CreateMonitorMenu());
			add(CreateInquiryMenu());
			// Financial statements appear only when historical data is enabled and the mode is not
			// PMEX. Both conditions must hold: isHistoricalDataWatch true with loginMode PMEX adds
			// nothing.
			if (AppConfig.isHistoricalDataWatch) {
				if(AppConfig.loginMode != LoginMode.PMEX)
					add(CreateFinancialMenu());
			}
			// Services exist only for the KSE and KSEPMEX modes. A PMEX login or an unrecognised
			// mode gets no Services menu.
			if (AppConfig.loginMode == LoginMode.KSE || AppConfig.loginMode == LoginMode.KSEPMEX)
				add(CreateServiceMenu());
			// Tools is added in every mode. Even an unrecognised mode gets at least the in-app
			// browser item that CreateToolsMenu appends after its mode branches.
			add(CreateToolsMenu());
			// The ticker menu needs the ticker flag and a non-PMEX mode, matching
			// CreateTickerMenu, whose PMEX branch would produce an empty menu anyway.
			if(AppConfig.isTickerEnable) {
				if(AppConfig.loginMode != LoginMode.PMEX)
					add(CreateTickerMenu());
			}

			// The text is trimmed before the length check, so whitespace alone counts as empty.
			// For example, "  " trims to "" with length 0 and no house menu is added. Any visible
			// text adds the menu unless the mode is PMEX. The value must not be null, because trim
			// is called on it.
			if (AppConfig.ResreachMenuText.trim().length() > 0){
				if(AppConfig.loginMode != LoginMode.PMEX)
					add(CreateHouseMenu());
			}
			// Help is the last real menu. Everything added after it is pushed to the right edge by
			// the glue below.
			add(CreateHelpMenu());
			// Horizontal glue takes up the free width, so the two labels added next sit at the far
			// right of the bar.
			add(Box.createHorizontalGlue());

			// The login date and time are read once here and never refreshed. Two spaces on each
			// side keep the text away from the bar edge. The grey-blue foreground is RGB 188, 194,
			// 207, the same as the label beside it.
			JLabel logintime = new JLabel("  " + MyTime.getInstance().getLoginDateAndTime() + "  ");
			logintime.setForeground(new Color(188, 194, 207));

			// Added before the time label so the right-hand side reads "Connected @" followed by
			// the padded login time.
			JLabel ti = new JLabel("Connected @");
			ti.setForeground(new Color(188, 194, 207));
			add(ti);

			add(logintime);

		} catch (Exception ex) {
			// The exception is only printed. Construction still finishes, and the caller gets a
			// menu bar that may be missing every menu after the point of failure.
			ex.printStackTrace();
		}
	}

	/**
	 * Rebuilds the Order menu from the current AppConfig flags and puts it back in the same slot,
	 * so flag changes made after login show up without rebuilding the bar.
	 */
	public void setMenuForBuySell() {
		// Index 2 is the Order menu because the constructor always adds File, View, Order first.
		// If the constructor failed before the third menu, there is no index 2 and this call
		// throws.
		remove(2);
		// Inserting at index 2 keeps the new Order menu between View and Monitor instead of adding
		// it after the right-aligned labels.
		add(CreateOrderMenu(), 2);
	}

	/**
	 * Items appear top to bottom: Preferences, password and PIN changes, optional PIN creation,
	 * optional secondary password, Unattended, then Logout. Each optional item brings its own
	 * trailing separator, so turning a flag off removes its separator with it.
	 */
	private JMenu CreateFileMenu() {
		JMenu FileMenu = new JMenu(languageCentre.getValue(LanguageConstant.File));
		FileMenu.add(createMenuItem(LanguageConstant.Preferences));
		FileMenu.addSeparator();
		FileMenu.add(createMenuItem(LanguageConstant.ChangePassword));
		FileMenu.add(createMenuItem(LanguageConstant.ChangePIN));
		FileMenu.addSeparator();
		// With both isCreatePinCode and isUseSecondaryPassword false, the separator after Change
		// PIN sits directly above Unattended, and no two separators end up next to each other.
		if(AppConfig.isCreatePinCode){
			FileMenu.add(createMenuItem(LanguageConstant.CreatePIN));
			FileMenu.addSeparator();
		}
		if(AppConfig.isUseSecondaryPassword){
			FileMenu.add(createMenuItem(Title.CreateSecondaryPassword));
			FileMenu.addSeparator();
		}
		// Goes through createMenuItem, whose Unattended branch returns a separate item stored in
		// unattendedMenu. The item added here is the same object the mediator later receives when
		// it is clicked.
		FileMenu.add(createMenuItem(LanguageConstant.Unattended));
		// Logout is built here instead of in createMenuItem because its action, tradeCast.Close,
		// does not fit the form or window paths there.
		JMenuItem mi = new JMenuItem(languageCentre.getValue(LanguageConstant.Logout));
		// Alt+F4 triggers this item whenever the menu bar's window has focus, so the usual
		// window-close keystroke runs the application's Close routine.
		mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK));
		// getResource returns null for a missing image, and ImageIcon(URL) then throws. A missing
		// icon file therefore stops the whole menu build and lands in the constructor's catch.
		// This holds for every icon loaded this way in the file.
		mi.setIcon(new ImageIcon(getClass().getResource("/Images/logout.png")));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tradeCast.Close();
			}
		});
		FileMenu.add(mi);
		return FileMenu;
	}
	
	/**
	 * Returns an empty View menu when the login mode matches none of the three branches. The menu
	 * itself is still added to the bar.
	 */
	private JMenu CreateViewMenu() {
		JMenu viewMenu = new JMenu(languageCentre.getValue(LanguageConstant.View));
		// In KSE mode the menu offers the market watch, the message window and three checkbox
		// toggles: toolbar, exchange stats and status bar.
		if (AppConfig.loginMode == LoginMode.KSE) {
			viewMenu.add(createMenuItem(LanguageConstant.MarketWatch));
			viewMenu.add(createMenuItem(LanguageConstant.MessageWindow));
			viewMenu.addSeparator();
			viewMenu.add(createToolBarItem());
			viewMenu.add(createExStatsMenuItem());
			viewMenu.add(createStatusBarMenuItem());
		} else if (AppConfig.loginMode == LoginMode.PMEX) {
			// "Commodity Watches" is a literal id, not a LanguageConstant, so createMenuItem
			// matches it by that exact text (ignoring case) and languageCentre is asked for the
			// same literal as its key.
			viewMenu.add(createMenuItem("Commodity Watches"));
			viewMenu.add(createMenuItem(Title.PMEX_Matirx));
			viewMenu.add(createMenuItem(LanguageConstant.MessageWindow));
			viewMenu.addSeparator();
			viewMenu.add(createToolBarItem());
			viewMenu.add(createPMEXBuyingPowerMenuItem());
			viewMenu.add(createStatusBarMenuItem());
			// PMEX mode offers no exchange-stats toggle. The flag and the panel are therefore
			// forced off here, during the build, so the panel cannot stay visible with no menu
			// item to hide it.
			LogCommon.ShowExSatatsBar = false;
			tradeCast.ExStats.setVisible(false);
		}  else if (AppConfig.loginMode == LoginMode.KSEPMEX) {
			viewMenu.add(createMenuItem(LanguageConstant.MarketWatch));
			viewMenu.add(createMenuItem("Commodity Watches"));
			viewMenu.add(createMenuItem(Title.PMEX_Matirx));
			viewMenu.add(createMenuItem(LanguageConstant.MessageWindow));
			viewMenu.addSeparator();
			viewMenu.add(createToolBarItem());
			viewMenu.add(createExStatsMenuItem());
			viewMenu.add(createPMEXBuyingPowerMenuItem());
			viewMenu.add(createStatusBarMenuItem());
		} 
		return viewMenu;
	}
	
	/**
	 * KSE and KSEPMEX share the same stock-order block; KSEPMEX then adds the PMEX order items
	 * after a separator. With all flags off, KSE yields Buy, Sell, separator, Bunch Order,
	 * separator, Change Order, separator, Cancel.
	 */
	private JMenu CreateOrderMenu() {
		JMenu orderMenu = new JMenu(languageCentre.getValue(LanguageConstant.Order));
		// Leverage Buy gets a separator before it, and MFS a separator after it. With
		// isLeverageBuy true and isMFSOrder true the order is Buy, Sell, separator, Leverage Buy,
		// separator, MFS, separator, Bunch Order.
		if (AppConfig.loginMode == LoginMode.KSE) {
			orderMenu.add(createMenuItem(LanguageConstant.Buy));
			orderMenu.add(createMenuItem(LanguageConstant.Sell));
			if (AppConfig.isLeverageBuy) {
				orderMenu.addSeparator();
				orderMenu.add(createMenuItem(LanguageConstant.LeverageBuy));
			}
			orderMenu.addSeparator();

			// MFS sits between the unconditional separator above and its own trailing separator,
			// so with MFS off the two do not collapse into a double separator.
			if (AppConfig.isMFSOrder) {
				orderMenu.add(createMenuItem(Title.MFS));
				orderMenu.addSeparator();
			}
			orderMenu.add(createMenuItem(LanguageConstant.BunchOrder));
			if (AppConfig.isShortSell) {
				orderMenu.add(createMenuItem(LanguageConstant.ShortSell));
			}
			orderMenu.addSeparator();
			orderMenu.add(createMenuItem(LanguageConstant.ChangeOrder));
			orderMenu.addSeparator();
			orderMenu.add(createMenuItem(LanguageConstant.Cancel));
			if (AppConfig.isOrderExportImport) {
				orderMenu.addSeparator();
				orderMenu.add(createMenuItem(LanguageConstant.OrderImport));
			}
			if (AppConfig.isStrategyOrder) {
				orderMenu.addSeparator();
				orderMenu.add(createMenuItem(LanguageConstant.StrategyOrder));
			}
		} else if (AppConfig.loginMode == LoginMode.PMEX) {
			// PMEX order items carry Shift-modified function keys, Shift+F4 buy, Shift+F5 sell and
			// Shift+F6 fast order, so they do not clash with the plain F4, F5 and F6 used by the
			// stock-order items in KSEPMEX mode.
			orderMenu.add(createMenuItem(Title.PMEX_Buy));
			orderMenu.add(createMenuItem(Title.PMEX_Sell));
			orderMenu.addSeparator();
			orderMenu.add(createMenuItem(Title.PMEX_FastOrder));
		} else if (AppConfig.loginMode == LoginMode.KSEPMEX) {
			orderMenu.add(createMenuItem(LanguageConstant.Buy));
			orderMenu.add(createMenuItem(LanguageConstant.Sell));
			if (AppConfig.isLeverageBuy) {
				orderMenu.addSeparator();
				orderMenu.add(createMenuItem(LanguageConstant.LeverageBuy));
			}
			orderMenu.addSeparator();

			if (AppConfig.isMFSOrder) {
				orderMenu.add(createMenuItem(Title.MFS));
				orderMenu.addSeparator();
			}
			orderMenu.add(createMenuItem(LanguageConstant.BunchOrder));
			if (AppConfig.isShortSell) {
				orderMenu.add(createMenuItem(LanguageConstant.ShortSell));
			}
			orderMenu.addSeparator();
			orderMenu.add(createMenuItem(LanguageConstant.ChangeOrder));
			orderMenu.addSeparator();
			orderMenu.add(createMenuItem(LanguageConstant.Cancel));
			if (AppConfig.isOrderExportImport) {
				orderMenu.addSeparator();
				orderMenu.add(createMenuItem(LanguageConstant.OrderImport));
			}
			if (AppConfig.isStrategyOrder) {
				orderMenu.addSeparator();
				orderMenu.add(createMenuItem(LanguageConstant.StrategyOrder));
			}
			// This separator divides the stock-order block from the PMEX block. It is always added
			// in KSEPMEX mode, whatever flags shaped the block above.
			orderMenu.addSeparator();
			orderMenu.add(createMenuItem(Title.PMEX_Buy));
			orderMenu.add(createMenuItem(Title.PMEX_Sell));
			orderMenu.addSeparator();
			orderMenu.add(createMenuItem(Title.PMEX_FastOrder));
		}
		return orderMenu;
	}

	/**
	 * Always the two statement items. The constructor decides whether the menu appears at all,
	 * from isHistoricalDataWatch and the login mode.
	 */
	private JMenu CreateFinancialMenu() {
		JMenu financialMenu = new JMenu(languageCentre.getValue(LanguageConstant.Financial));
		financialMenu.add(createMenuItem(LanguageConstant.AnnualStatements));
		financialMenu.add(createMenuItem(LanguageConstant.QuarterlyStatements));
		return financialMenu;
	}

	/**
	 * KSEPMEX repeats the full KSE monitor block, then appends the PMEX block after a separator.
	 * An unrecognised mode returns an empty Monitor menu.
	 */
	private JMenu CreateMonitorMenu() {
		JMenu monitorMenu = new JMenu(languageCentre.getValue(LanguageConstant.Monitor));
		if (AppConfig.loginMode == LoginMode.KSE) {
			monitorMenu.add(createMenuItem(LanguageConstant.MarketDepthByPrice));
			monitorMenu.add(createMenuItem(LanguageConstant.MarketDepthByOrder));
			monitorMenu.add(createMenuItem(LanguageConstant.DetailedQuote));
			
			// Scrip detail, historical data and company info depend on historical data being
			// enabled. With the flag off, Detailed Quote is followed directly by the separator
			// before Scrip Browse.
			if (AppConfig.isHistoricalDataWatch) {
				monitorMenu.add(createMenuItem(LanguageConstant.ScripDetail));
				monitorMenu.add(createMenuItem(LanguageConstant.Historicaldata));
				monitorMenu.add(createMenuItem(Title.CompanyInfo));
				
			}
			monitorMenu.addSeparator();
			monitorMenu.add(createMenuItem(LanguageConstant.ScripBrowse));
			monitorMenu.add(createMenuItem(LanguageConstant.Top30Movers));
			monitorMenu.add(createMenuItem(LanguageConstant.SectorPerformance));
			monitorMenu.addSeparator();
			monitorMenu.add(createMenuItem(LanguageConstant.IndicesSummary));
		} else if (AppConfig.loginMode == LoginMode.PMEX) {
			
			// The PMEX depth and ladder items open through special TradeCast methods selected in
			// createMenuItem's listener. They pick up LogsPMEX.SelectedSymbol at click time, not
			// LogsKSE.
			monitorMenu.add(createMenuItem(Title.PMEX_MarketDepthByPrice));
			monitorMenu.add(createMenuItem(Title.PMEX_Ladder));
			monitorMenu.addSeparator();
			monitorMenu.add(createMenuItem(Title.PMEX_TopMovers));
			monitorMenu.addSeparator();
			monitorMenu.add(createMenuItem(Title.PMEX_ContractBrowse));
		} else if (AppConfig.loginMode == LoginMode.KSEPMEX) {
			
			// Same items as the KSE branch. The PMEX items follow after the separator at the end
			// of this block.
			monitorMenu.add(createMenuItem(LanguageConstant.MarketDepthByPrice));
			monitorMenu.add(createMenuItem(LanguageConstant.MarketDepthByOrder));
			monitorMenu.add(createMenuItem(LanguageConstant.DetailedQuote));
			if (AppConfig.isHistoricalDataWatch) {
				monitorMenu.add(createMenuItem(LanguageConstant.ScripDetail));
				monitorMenu.add(createMenuItem(LanguageConstant.Historicaldata));
				monitorMenu.add(createMenuItem(Title.CompanyInfo));
				
			}
			monitorMenu.addSeparator();
			monitorMenu.add(createMenuItem(LanguageConstant.ScripBrowse));
			monitorMenu.add(createMenuItem(LanguageConstant.Top30Movers));
			monitorMenu.add(createMenuItem(LanguageConstant.SectorPerformance));
			monitorMenu.addSeparator();
			monitorMenu.add(createMenuItem(LanguageConstant.IndicesSummary));
			monitorMenu.addSeparator();
			
			monitorMenu.add(createMenuItem(Title.PMEX_MarketDepthByPrice));
			monitorMenu.add(createMenuItem(Title.PMEX_Ladder));
			monitorMenu.addSeparator();
			monitorMenu.add(createMenuItem(Title.PMEX_TopMovers));
			monitorMenu.addSeparator();
			monitorMenu.add(createMenuItem(Title.PMEX_ContractBrowse));
		}
		return monitorMenu;
	}

	/**
	 * Each item is gated by its own AppConfig flag. Separators are attached to some flags and not
	 * others, so the grouping shifts with the configuration, and the flag checks here must stay in
	 * the same order as the items should appear.
	 */
	private JMenu CreateInquiryMenu() {
		JMenu inquiryMenu = new JMenu(languageCentre.getValue(LanguageConstant.Inquiry));
		// Exposure Watch is always first in KSE mode, followed by four log and report items that
		// are never hidden.
		if (AppConfig.loginMode == LoginMode.KSE) {
			inquiryMenu.add(createMenuItem(LanguageConstant.ExposureWatch));
			inquiryMenu.addSeparator();
			inquiryMenu.add(createMenuItem(LanguageConstant.OutstandingLog));
			inquiryMenu.add(createMenuItem(LanguageConstant.TradeLog));
			inquiryMenu.add(createMenuItem(LanguageConstant.ActivityLog));
			inquiryMenu.add(createMenuItem(LanguageConstant.DailyTradeReport));
			// Only the account statement brings a separator. For example, with isAccountStatement
			// false and isPreviousAccountStatement true, Previous Account Statement follows Daily
			// Trade Report with no separator between them.
			if (AppConfig.isAccountStatement) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(LanguageConstant.AccountStatement));
			}
			if (AppConfig.isPreviousAccountStatement) {
				inquiryMenu.add(createMenuItem(LanguageConstant.PreviousAccountStatement));
			}
			if (AppConfig.isOrderHistory) {
				inquiryMenu.add(createMenuItem(LanguageConstant.OrderHistory));
			}
			if (AppConfig.isPreviousOrderHistory) {
				inquiryMenu.add(createMenuItem(LanguageConstant.PreviousOrderHistory));
			}
			if (AppConfig.isCashWithdrawal) {
				inquiryMenu.add(createMenuItem(LanguageConstant.CashWithdrawalStatement));
			}

			// In KSE mode the four standard-capital reports appear before the periodic trade
			// items. In KSEPMEX they come after Bank Historical, so the same flag produces a
			// different position per mode.
			if (AppConfig.isStandardCapital) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(Title.OpenNCDCPosition));
				inquiryMenu.add(createMenuItem(Title.TransactionHistory));
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(Title.LedgerActivity));
				inquiryMenu.add(createMenuItem(Title.InvestmentReport));
			}
			if (AppConfig.isPeriodicTradeSummary) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(LanguageConstant.PeriodicTradeSummary));
			}
			if (AppConfig.isPeriodicTradeDetail) {
				inquiryMenu.add(createMenuItem(LanguageConstant.PeriodicTradeDetail));
			}
			if (AppConfig.isPeriodicTradeSummaryByDealer) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(LanguageConstant.PeriodicTradeSummaryByDealer));
			}
			if (AppConfig.isPeriodicTradeDetailByDealer) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(LanguageConstant.PeriodicTradeDetailByDealer));
			}

			if (AppConfig.isPreviousPeriodicTradeDetail) {
				inquiryMenu.add(createMenuItem(LanguageConstant.PreviousPeriodicTradeDetail));
			}
			if (AppConfig.isCustodyNetShares) {
				inquiryMenu.add(createMenuItem(LanguageConstant.CustodyNetShares));
			}
			if (AppConfig.isScripHistory) {
				inquiryMenu.add(createMenuItem(LanguageConstant.ScripHistory));
			}
			if (AppConfig.isScripWisePosition) {
				inquiryMenu.add(createMenuItem(LanguageConstant.ScripWisePosition));
			}
			if (AppConfig.isClosePriceExport) {
				inquiryMenu.add(createMenuItem(Title.ClosePriceExport));
			}
			if (AppConfig.isXDividendWindow) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(LanguageConstant.XDividendWindow));
			}
			if (AppConfig.isExBenefitsWindow) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(LanguageConstant.ExBenefitsWindow));
			}
			// UserType is compared ignoring case, and only after the feature flag passes. With the
			// flag false, a null UserType is never dereferenced; with the flag true it must be
			// non-null.
			if(AppConfig.isCustomerVerificationBIPL && LogCommon.UserType.equalsIgnoreCase("Trader")){
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(LanguageConstant.CustomerVerificationBIPL));
			}
			if (AppConfig.isBankHistorical) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(LanguageConstant.BankHistorical));
			}
		} else if (AppConfig.loginMode == LoginMode.PMEX) {
			// PMEX mode always shows buying power, risk watch and the three order-state views. The
			// statement and position reports that follow each need their own PMEX flag and bring
			// their own separator.
			inquiryMenu.add(createMenuItem(Title.PMEX_BuyingPower));
			inquiryMenu.add(createMenuItem(Title.PMEX_RiskWatch));
			inquiryMenu.addSeparator();
			inquiryMenu.add(createMenuItem(Title.PMEX_WorkingOrder));
			inquiryMenu.add(createMenuItem(Title.PMEX_TradedOrder));
			inquiryMenu.add(createMenuItem(Title.PMEX_OrderActivity));
			if(AppConfig.isPMEXAccountStatement){
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(Title.PMEX_AccountStatement));
			}
			if(AppConfig.isPMEXPeriodicTradeDetail){
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(Title.PMEX_PeriodicTradeDetail));
			}
			if(AppConfig.isPMEXPeriodicTradeSummary){
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(Title.PMEX_PeriodicTradeSummary));
			}
			if(AppConfig.isPMEXVaultPosition){
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(Title.PMEX_VaultPosition));
			}
			if(AppConfig.isPMEXExpiringPosition){
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(Title.PMEX_ExpiringPosition));
			}
		} else if (AppConfig.loginMode == LoginMode.KSEPMEX) {
			// Combined mode lists the stock inquiry items first, then the PMEX items after a
			// separator, largely reusing the KSE flags.
			inquiryMenu.add(createMenuItem(LanguageConstant.ExposureWatch));
			inquiryMenu.addSeparator();
			inquiryMenu.add(createMenuItem(LanguageConstant.OutstandingLog));
			inquiryMenu.add(createMenuItem(LanguageConstant.TradeLog));
			inquiryMenu.add(createMenuItem(LanguageConstant.ActivityLog));
			inquiryMenu.add(createMenuItem(LanguageConstant.DailyTradeReport));
			if (AppConfig.isAccountStatement) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(LanguageConstant.AccountStatement));
			}
			if (AppConfig.isPreviousAccountStatement) {
				inquiryMenu.add(createMenuItem(LanguageConstant.PreviousAccountStatement));
			}
			if (AppConfig.isOrderHistory) {
				inquiryMenu.add(createMenuItem(LanguageConstant.OrderHistory));
			}
			if (AppConfig.isPreviousOrderHistory) {
				inquiryMenu.add(createMenuItem(LanguageConstant.PreviousOrderHistory));
			}
			if (AppConfig.isCashWithdrawal) {
				inquiryMenu.add(createMenuItem(LanguageConstant.CashWithdrawalStatement));
			}
			// Fund Transfer Statement appears only in combined mode. The KSE branch never checks
			// isFundTransferStatement.
			if (AppConfig.isFundTransferStatement) {
				inquiryMenu.add(createMenuItem(Title.FundTransferStatement));
			}
			if (AppConfig.isPeriodicTradeSummary) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(LanguageConstant.PeriodicTradeSummary));
			}
			if (AppConfig.isPeriodicTradeDetail) {
				inquiryMenu.add(createMenuItem(LanguageConstant.PeriodicTradeDetail));
			}
			if (AppConfig.isPeriodicTradeSummaryByDealer) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(LanguageConstant.PeriodicTradeSummaryByDealer));
			}
			if (AppConfig.isPeriodicTradeDetailByDealer) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(LanguageConstant.PeriodicTradeDetailByDealer));
			}
			if (AppConfig.isPreviousPeriodicTradeDetail) {
				inquiryMenu.add(createMenuItem(LanguageConstant.PreviousPeriodicTradeDetail));
			}
			if (AppConfig.isCustodyNetShares) {
				inquiryMenu.add(createMenuItem(LanguageConstant.CustodyNetShares));
			}
			if (AppConfig.isScripHistory) {
				inquiryMenu.add(createMenuItem(LanguageConstant.ScripHistory));
			}
			if (AppConfig.isScripWisePosition) {
				inquiryMenu.add(createMenuItem(LanguageConstant.ScripWisePosition));
			}
			if (AppConfig.isClosePriceExport) {
				inquiryMenu.add(createMenuItem(Title.ClosePriceExport));
			}
			if (AppConfig.isXDividendWindow) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(LanguageConstant.XDividendWindow));
			}
			if (AppConfig.isExBenefitsWindow) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(LanguageConstant.ExBenefitsWindow));
			}
			if (AppConfig.isBankHistorical) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(LanguageConstant.BankHistorical));
			}

                        // Here the standard-capital reports come after Bank Historical, unlike the
                        // KSE branch where they follow the cash withdrawal statement.
                        if (AppConfig.isStandardCapital) {
                                inquiryMenu.addSeparator();
                                inquiryMenu.add(createMenuItem(Title.OpenNCDCPosition));
                                inquiryMenu.add(createMenuItem(Title.TransactionHistory));
                                inquiryMenu.addSeparator();
                                inquiryMenu.add(createMenuItem(Title.LedgerActivity));
                                inquiryMenu.add(createMenuItem(Title.InvestmentReport));
                        }
			// Same user-type gate as in KSE mode: the verification item is shown only to users
			// whose UserType equals "Trader" ignoring case.
			if(AppConfig.isCustomerVerificationBIPL && LogCommon.UserType.equalsIgnoreCase("Trader")){
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(LanguageConstant.CustomerVerificationBIPL));
			}

			// This separator always divides the stock inquiry items from the PMEX block in
			// combined mode.
			inquiryMenu.addSeparator();
			inquiryMenu.add(createMenuItem(Title.PMEX_BuyingPower));
			inquiryMenu.add(createMenuItem(Title.PMEX_RiskWatch));
			inquiryMenu.addSeparator();
			inquiryMenu.add(createMenuItem(Title.PMEX_WorkingOrder));
			inquiryMenu.add(createMenuItem(Title.PMEX_TradedOrder));
			inquiryMenu.add(createMenuItem(Title.PMEX_OrderActivity));
			if (AppConfig.isPMEXAccountStatement) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(Title.PMEX_AccountStatement));
			}
			if (AppConfig.isPMEXPeriodicTradeDetail) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(Title.PMEX_PeriodicTradeDetail));
			}
			if (AppConfig.isPMEXPeriodicTradeSummary) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(Title.PMEX_PeriodicTradeSummary));
			}
			if (AppConfig.isPMEXVaultPosition) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(Title.PMEX_VaultPosition));
			}
			if (AppConfig.isPMEXExpiringPosition) {
				inquiryMenu.addSeparator();
				inquiryMenu.add(createMenuItem(Title.PMEX_ExpiringPosition));
			}
		}

		return inquiryMenu;
	}

	/**
	 * Called only for KSE and KSEPMEX. Market Data Export is the only unconditional item, so the
	 * menu is never empty.
	 */
	private JMenu CreateServiceMenu() {
		JMenu serviceMenu = new JMenu(languageCentre.getValue(LanguageConstant.Services));
		// The withdrawal request item uses the same isCashWithdrawal flag as the withdrawal
		// statement in the Inquiry menu, so the request and the statement are always shown
		// together.
		if (AppConfig.isCashWithdrawal) {
			serviceMenu.add(createMenuItem(LanguageConstant.CashWithdrawalRequest));
		}
		serviceMenu.add(createMenuItem(LanguageConstant.MarketDataExport));
		if (AppConfig.isFundTransfer) {
			serviceMenu.addSeparator();
			serviceMenu.add(createMenuItem(LanguageConstant.FundTransfer));
		}
		// Unlike the verification item in Inquiry, this transfer item is shown only to users whose
		// UserType equals "Client" ignoring case.
		if (AppConfig.isFundTransferBIPL&& LogCommon.UserType.equalsIgnoreCase("Client")){
			serviceMenu.addSeparator();
			serviceMenu.add(createMenuItem(LanguageConstant.FundTransferBIPL));
		}
		// houseName is dereferenced here without a null check, so it must be set before the bar is
		// built. Only one house name unlocks the items below.
		if(AppConfig.houseName.equalsIgnoreCase("JSGCL")){
			// For that house, the fund-transfer request needs combined mode, while Mark Delivery
			// below is added in both KSE and KSEPMEX.
			if(AppConfig.loginMode == LoginMode.KSEPMEX){
				serviceMenu.addSeparator();
				serviceMenu.add(createMenuItem(LanguageConstant.JSFundTransferRequest));
				// The internal bank transfer item sits under the request item with no separator,
				// and only when its own flag is also set.
				if(AppConfig.JSinternalBankFundTransfer){
					serviceMenu.add(createMenuItem(LanguageConstant.JSinternalBankFundTransfer));
				}
			}
			// Mark Delivery is added for that house whatever the login mode, after its own
			// separator.
			serviceMenu.addSeparator();
			serviceMenu.add(createMenuItem(LanguageConstant.MarkDelivery));
		}
		return serviceMenu;
	}

	/**
	 * Every recognised mode ends its branch with a Restore Default Layout item on Ctrl+R. The
	 * in-app browser item is then appended for every mode, including an unrecognised one.
	 */
	private JMenu CreateToolsMenu() {
		JMenu toolsMenu = new JMenu(languageCentre.getValue(LanguageConstant.Tools));
		// KSE adds graph items when a graph URL is configured, then the optional screener, the
		// standard-capital link group and the layout reset.
		if (AppConfig.loginMode == LoginMode.KSE) {
			// GraphURL is checked by length only, so it must be non-null. An empty string hides
			// both graph items, which then never open ShowGraphWindow.
			if (AppConfig.GraphURL.length() > 0) {
				toolsMenu.add(createMenuItem(LanguageConstant.GraphsAndCharts));
				toolsMenu.add(createMenuItem(LanguageConstant.IndexGraph));
			}
			// The screener item is added only when ScreenerText is non-empty (ignoring case has no
			// effect on an empty comparison). The label still comes from languageCentre, not from
			// ScreenerText.
			if (!AppConfig.ScreenerText.equalsIgnoreCase("")) {
				JMenuItem screenerMenu = new JMenuItem(languageCentre.getValue(LanguageConstant.StockScreener));
				screenerMenu.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/screener.png")));
				// The frame is shown before its URL is set, so showStockScreenerFrame must leave
				// mediator.stockScreenerFrame non-null by the time openURL is called on it.
				screenerMenu.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						tradeCast.showStockScreenerFrame();
						mediator.stockScreenerFrame.openURL(AppConfig.ScreenerLink);
					}
				});
				toolsMenu.add(screenerMenu);
			}

			// The standard-capital group is three blocks of links split by separators. Most open
			// in the system browser through createMenuItem's listeners.
			if (AppConfig.isStandardCapital) {
				toolsMenu.addSeparator();
				toolsMenu.add(createMenuItem(Title.MarketValuationsURL_SC));
				
				toolsMenu.add(createMenuItem(Title.AnalystOpinion));
				toolsMenu.add(createMenuItem(Title.PSXHeatMap));
				toolsMenu.add(createMenuItem(Title.FIPIOverview));

				toolsMenu.addSeparator();

				toolsMenu.add(createMenuItem(Title.IndexSnapshot));
				toolsMenu.add(createMenuItem(Title.SectorSnapshot));
				toolsMenu.add(createMenuItem(Title.StockSearch));
				toolsMenu.add(createMenuItem(Title.StockComparisonURL_SC));

				toolsMenu.addSeparator();
				toolsMenu.add(createMenuItem(Title.RealtimeTechnicalCharting));
				toolsMenu.add(createMenuItem(Title.TradingSignal));
				
			}
			// Built inline instead of through createMenuItem because its action,
			// tradeCast.setDefaultLayout, has no branch there.
			JMenuItem mi = new JMenuItem(languageCentre.getValue(LanguageConstant.RestoreDefaultLayout));
			// Ctrl+R is shared by this item in every mode. Only one copy is ever on the bar, so
			// there is no clash.
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/restoreDefault.png")));
			mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					tradeCast.setDefaultLayout();
				}
			});
			// KSE adds the separator before the reset item. PMEX instead ends its standard-capital
			// group with a trailing separator, and with that flag off PMEX's reset item is the
			// first entry.
			toolsMenu.addSeparator();
			toolsMenu.add(mi);
		} else if (AppConfig.loginMode == LoginMode.PMEX) {
			if (AppConfig.isStandardCapital) {
				toolsMenu.addSeparator();
				toolsMenu.add(createMenuItem(Title.MarketValuationsURL_SC));
				toolsMenu.add(createMenuItem(Title.AnalystOpinion));
				toolsMenu.add(createMenuItem(Title.PSXHeatMap));
				toolsMenu.add(createMenuItem(Title.FIPIOverview));

				toolsMenu.addSeparator();

				toolsMenu.add(createMenuItem(Title.IndexSnapshot));
				toolsMenu.add(createMenuItem(Title.SectorSnapshot));
				toolsMenu.add(createMenuItem(Title.StockSearch));
				toolsMenu.add(createMenuItem(Title.StockComparisonURL_SC));

				toolsMenu.addSeparator();
				toolsMenu.add(createMenuItem(Title.RealtimeTechnicalCharting));
				toolsMenu.add(createMenuItem(Title.TradingSignal));

				// This trailing separator divides the link group from the reset item, since the
				// PMEX branch adds none before the reset item itself.
				toolsMenu.addSeparator();
			}

			JMenuItem mi = new JMenuItem(languageCentre.getValue(LanguageConstant.RestoreDefaultLayout));
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/restoreDefault.png")));
			mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					tradeCast.setDefaultLayout();
				}
			});
			toolsMenu.add(mi);
		} else if (AppConfig.loginMode == LoginMode.KSEPMEX) {
			// Combined mode has the graph items and standard-capital links, but not the stock
			// screener that KSE mode offers.
			if (AppConfig.GraphURL.length() > 0) {
				toolsMenu.add(createMenuItem(LanguageConstant.GraphsAndCharts));
				toolsMenu.add(createMenuItem(LanguageConstant.IndexGraph));
			}
			if (AppConfig.isStandardCapital) {
				toolsMenu.addSeparator();
				toolsMenu.add(createMenuItem(Title.MarketValuationsURL_SC));
				toolsMenu.add(createMenuItem(Title.AnalystOpinion));
				toolsMenu.add(createMenuItem(Title.PSXHeatMap));
				toolsMenu.add(createMenuItem(Title.FIPIOverview));
				
				toolsMenu.addSeparator();
				toolsMenu.add(createMenuItem(Title.IndexSnapshot));
				toolsMenu.add(createMenuItem(Title.SectorSnapshot));
				toolsMenu.add(createMenuItem(Title.StockSearch));
				toolsMenu.add(createMenuItem(Title.StockComparisonURL_SC));
				
				toolsMenu.addSeparator();
				toolsMenu.add(createMenuItem(Title.RealtimeTechnicalCharting));
				toolsMenu.add(createMenuItem(Title.TradingSignal));
			}
			JMenuItem mi = new JMenuItem(languageCentre.getValue(LanguageConstant.RestoreDefaultLayout));
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/restoreDefault.png")));
			mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					tradeCast.setDefaultLayout();
				}
			});
			// Same separator-then-reset order as the KSE branch.
			toolsMenu.addSeparator();
			toolsMenu.add(mi);
		}
		
			// Runs for every mode. The in-app browser item ends up after the reset item, or alone
			// after a leading separator when the mode is unrecognised.
			toolsMenu.addSeparator();
			toolsMenu.add(createMenuItem(LanguageConstant.TradeCastBrowser));
		return toolsMenu;
	}

	/**
	 * KSE and KSEPMEX build the same items. The PMEX branch and any unrecognised mode return an
	 * empty Tickers menu. The constructor already skips this menu in PMEX mode.
	 */
	private JMenu CreateTickerMenu() {
		JMenu TickerMenu = new JMenu(languageCentre.getValue(LanguageConstant.Tickers));
		if (AppConfig.loginMode == LoginMode.KSE) {
			TickerMenu.add(createMenuItem(LanguageConstant.UpperCapped));
			TickerMenu.add(createMenuItem(LanguageConstant.LowerLocked));

			// Top Movers is a submenu. Its five items all call the same OpenTopMovers method and
			// differ only in the id they pass.
			JMenu topMovers = new JMenu(languageCentre.getValue(LanguageConstant.TopMovers));
			topMovers.setIcon(new ImageIcon(getClass().getResource("/Images/TickertopMovers.png")));
			// os.name is compared exactly, ignoring case, against two names. Other Windows
			// versions and other systems keep the default margin.
			String osName = System.getProperty("os.name");
			if (osName.equalsIgnoreCase("Windows XP") || osName.equalsIgnoreCase("Windows 2003")) {
				// A left inset of -10 pixels pulls the submenu's text and icon 10 pixels left, on
				// those two OS names only. Top, bottom and right stay at 2, 2 and 0.
				topMovers.setMargin(new Insets(2, -10, 2, 0));
			}

			topMovers.add(createMenuItem(LanguageConstant.ByVolume));
			topMovers.add(createMenuItem(LanguageConstant.ByPriceIncrease));
			topMovers.add(createMenuItem(LanguageConstant.ByPriceDecrease));
			topMovers.add(createMenuItem(LanguageConstant.ByPercentIncrease));
			topMovers.add(createMenuItem(LanguageConstant.ByPercentDecrease));

			// The submenu goes between Lower Locked and Custom Ticker, so the five sort orders
			// appear in one cascade instead of as top-level items.
			TickerMenu.add(topMovers);
			TickerMenu.add(createMenuItem(LanguageConstant.CustomTicker));
		} else if (AppConfig.loginMode == LoginMode.PMEX) {
		} else if (AppConfig.loginMode == LoginMode.KSEPMEX) {
			TickerMenu.add(createMenuItem(LanguageConstant.UpperCapped));
			TickerMenu.add(createMenuItem(LanguageConstant.LowerLocked));
			
			JMenu topMovers = new JMenu(languageCentre.getValue(LanguageConstant.TopMovers));
			topMovers.setIcon(new ImageIcon(getClass().getResource("/Images/TickertopMovers.png")));
			String osName = System.getProperty("os.name");
			if (osName.equalsIgnoreCase("Windows XP") || osName.equalsIgnoreCase("Windows 2003")) {
				topMovers.setMargin(new Insets(2, -10, 2, 0));
			}
			
			topMovers.add(createMenuItem(LanguageConstant.ByVolume));
			topMovers.add(createMenuItem(LanguageConstant.ByPriceIncrease));
			topMovers.add(createMenuItem(LanguageConstant.ByPriceDecrease));
			topMovers.add(createMenuItem(LanguageConstant.ByPercentIncrease));
			topMovers.add(createMenuItem(LanguageConstant.ByPercentDecrease));
			
			TickerMenu.add(topMovers);
			TickerMenu.add(createMenuItem(LanguageConstant.CustomTicker));
		}
		
		return TickerMenu;
	}

	/**
	 * Shortcut Keys comes first, then the optional disclaimer, then About last. About is built
	 * first but added at the end.
	 */
	private JMenu CreateHelpMenu() {
		JMenu helpMenu = new JMenu(languageCentre.getValue(LanguageConstant.Help));

		// About is built inline because it calls mediator.OpenAboutWindow instead of a form or
		// window path in createMenuItem.
		JMenuItem about = new JMenuItem(languageCentre.getValue(LanguageConstant.AboutTradeCast));
		about.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				mediator.OpenAboutWindow();
			}
		});

		// Ctrl+A opens About from anywhere the bar's window has focus.
		about.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK));
		about.setIcon(new ImageIcon(getClass().getResource("/Images/About.png")));

		// Shortcut Keys opens a dynamic form directly through ShowDynamicForm, with the same id
		// serving as form title, bypassing createMenuItem.
		JMenuItem keys = new JMenuItem(languageCentre.getValue(LanguageConstant.ShortcutKeys));
		keys.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tradeCast.ShowDynamicForm(FormName.ShortcutKeys, LanguageConstant.ShortcutKeys);
			}
		});

		// F1 goes to Shortcut Keys only when Exposure Watch is not using it. createMenuItem gives
		// Exposure Watch F1 when isExposureViaF1 is set and F2 otherwise, so at most one of the
		// two items claims F1.
		if (!AppConfig.isExposureViaF1)
			keys.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));

		keys.setIcon(new ImageIcon(getClass().getResource("/Images/keys.png")));
		helpMenu.add(keys);

		// The disclaimer item opens AppConfig.DisclaimerURL in the operating system's browser
		// through createMenuItem, and appears only for standard-capital builds.
		if (AppConfig.isStandardCapital) {
			helpMenu.addSeparator();
			helpMenu.add(createMenuItem(Title.Disclaimer));
		}
		helpMenu.addSeparator();
		helpMenu.add(about);
		return helpMenu;
	}

	/**
	 * The menu title is the raw houseName, not a translated string. Its items open configured
	 * links in the in-app web browser frame.
	 */
	private JMenu CreateHouseMenu() {
		JMenu houseMenu = new JMenu(AppConfig.houseName);

		// Labelled with the raw ResreachMenuText, which the constructor has already checked is
		// non-blank, so the item never shows an empty label.
		JMenuItem resreachMenu = new JMenuItem(AppConfig.ResreachMenuText);
		// The house icon is cached in a static AppConfig field. Only the first build with a null
		// cache downloads it; later builds reuse the image.
		if (AppConfig.houseIcon == null) {
			try {
				// The image path is TradeCastURL plus a fixed suffix. If the download throws, the
				// catch below leaves houseIcon null, so the next build of this menu tries again.
				AppConfig.houseIcon = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/small.png");
				resreachMenu.setIcon(new ImageIcon(AppConfig.houseIcon));
			} catch (Exception ex) {
				// A failed download only costs the icon: the research item is still added and
				// still opens its link.
				ex.printStackTrace();
			}
		} else {
			resreachMenu.setIcon(new ImageIcon(AppConfig.houseIcon));
		}

		resreachMenu.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The web browser frame is shown first and then given the URL.
				// mediator.webBrowserFrame must therefore be set by showWebBrowserFrame before
				// openURL runs.
				tradeCast.showWebBrowserFrame();
				mediator.webBrowserFrame.openURL(AppConfig.ResreachMenuLink);
			}
		});
		
		// DemoRegistrationLink is compared to an empty string, so it must be non-null. When it is
		// non-empty, the demo item is added first and ends up above the research item.
		if(!AppConfig.DemoRegistrationLink.equalsIgnoreCase("")){
			JMenuItem demoRegistrationMenu = new JMenuItem(AppConfig.DemoRegistrationText);
			demoRegistrationMenu.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/game.png")));
			demoRegistrationMenu.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					tradeCast.showWebBrowserFrame();
					mediator.webBrowserFrame.openURL(AppConfig.DemoRegistrationLink);
				}
			});
			houseMenu.add(demoRegistrationMenu);
		}
		
		// The research item is always added, after the optional demo item, so the house menu is
		// never empty.
		houseMenu.add(resreachMenu);

		return houseMenu;
	}

	/**
	 * Maps an id to a fully wired menu item through a case-insensitive else-if chain in which the
	 * first match wins. Each branch takes one of three routes: set viewName for a static window,
	 * set IsDynamic with a form name and title for a dynamic form, or clear AddListener and attach
	 * its own listener. An unmatched id still gets a labelled item, which takes the static route
	 * with an empty view name.
	 */
	private JMenuItem createMenuItem(String id) {
		// The defaults pick the static-window route. Any id that no branch recognises therefore
		// calls showStaticWindow with an empty name when clicked.
		boolean AddListener = true, IsDynamic = false;
		FormName frmName;
		String FormTitle;
		String viewName = "";
		JMenuItem mi = null;
		
		// Both form details start empty and are only filled by dynamic-form branches. The dynamic
		// listener below never sees a null FormName from a branch that set IsDynamic.
		frmName = null;
		FormTitle = "";
		
		// For one house name, Daily Trade Report gets a fixed English label instead of the
		// translated one. The id is unchanged, so its branch below still adds Ctrl+F8 and the
		// DailyReport form.
		if(id.equalsIgnoreCase(LanguageConstant.DailyTradeReport) && AppConfig.houseName.equalsIgnoreCase("JSGCL")){
			mi = new JMenuItem("Blocked Profit Loss Details");
		}else{
			// Every other id is translated through languageCentre. An id with no translation shows
			// whatever getValue returns for it.
			mi = new JMenuItem(languageCentre.getValue(id));
		}

		// Each branch compares with equalsIgnoreCase, so the order of the chain decides the
		// outcome only when two ids match. Earlier branches take precedence over later ones.
		if (id.equalsIgnoreCase(LanguageConstant.MarketWatch)) {
			// Static-window ids need only viewName. The shared listener at the end passes it to
			// tradeCast.showStaticWindow.
			viewName = LanguageConstant.MarketWatch;
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/MktWatch.png")));
		} else if (id.equalsIgnoreCase("Commodity Watches")) {
			// Shift+F12 opens commodity watches and Shift+F11 the matrix, keeping them apart from
			// Ctrl+F12, which the message window uses.
			viewName = "Commodity Watches";
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F12, InputEvent.SHIFT_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/marketWatch16.png")));
		} else if (id.equalsIgnoreCase(Title.PMEX_Matirx)) {
			viewName = Title.PMEX_Matirx;
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11, InputEvent.SHIFT_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/matrix16.png")));
		} else if (id.equalsIgnoreCase(Title.PMEX_AccountStatement)) {
			// The PMEX report ids open dynamic forms with no accelerator. Their FormName and title
			// come straight from the matching constants.
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/accountStatement.png")));
			IsDynamic = true;
			frmName = FormName.PMEX_AccountStatement;
			FormTitle = Title.PMEX_AccountStatement;
		} else if (id.equalsIgnoreCase(Title.PMEX_ExpiringPosition)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/expiringPosition.png")));
			IsDynamic = true;
			frmName = FormName.PMEX_ExpiringPosition;
			FormTitle = Title.PMEX_ExpiringPosition;
		} else if (id.equalsIgnoreCase(Title.PMEX_PeriodicTradeDetail)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/PeriodicTradeDetail.png")));
			IsDynamic = true;
			frmName = FormName.PMEX_PeriodicTradeDetail;
			FormTitle = Title.PMEX_PeriodicTradeDetail;
		} else if (id.equalsIgnoreCase(Title.PMEX_VaultPosition)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/VaultPosition.png")));
			IsDynamic = true;
			frmName = FormName.PMEX_VaultPosition;
			FormTitle = Title.PMEX_VaultPosition;
		} else if (id.equalsIgnoreCase(Title.PMEX_PeriodicTradeSummary)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/PeriodicTradeSummary.png")));
			IsDynamic = true;
			frmName = FormName.PMEX_PeriodicTradeSummary;
			FormTitle = Title.PMEX_PeriodicTradeSummary;
		} else if (id.equalsIgnoreCase(LanguageConstant.Preferences)) {
			// Preferences, Change Password and Change PIN all open FormName.Prefernces. They
			// differ only in FormTitle and accelerator (Ctrl+P, Alt+P, Alt+C), and the shared
			// listener selects the tab afterwards.
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/prefrences.png")));
			IsDynamic = true;
			frmName = FormName.Prefernces;
			FormTitle = LanguageConstant.Preferences;
		} else if (id.equalsIgnoreCase(LanguageConstant.ChangePassword)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.ALT_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/password.png")));
			IsDynamic = true;
			frmName = FormName.Prefernces;
			FormTitle = LanguageConstant.ChangePassword;
		} else if (id.equalsIgnoreCase(LanguageConstant.ChangePIN)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/pincode.png")));
			IsDynamic = true;
			frmName = FormName.Prefernces;
			FormTitle = LanguageConstant.ChangePIN;
		} else if (id.equalsIgnoreCase(LanguageConstant.MessageWindow)) {
			viewName = LanguageConstant.MessageWindow;
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F12, InputEvent.CTRL_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/message.png")));
		} else if (id.equalsIgnoreCase(LanguageConstant.TradeLog)) {
			viewName = LanguageConstant.TradeLog;
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, InputEvent.CTRL_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/TradeLog.png")));
		} else if (id.equalsIgnoreCase(LanguageConstant.OutstandingLog)) {
			viewName = LanguageConstant.OutstandingLog;
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.CTRL_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/OutstandingLog.png")));
		} else if (id.equalsIgnoreCase(LanguageConstant.MarketDepthByPrice)) {
			viewName = LanguageConstant.MarketDepthByPrice;
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.CTRL_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/MBP.png")));
		} else if (id.equalsIgnoreCase(LanguageConstant.Historicaldata)) {
			viewName = LanguageConstant.Historicaldata;
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/HistoricalData.png")));
		} else if (id.equalsIgnoreCase(LanguageConstant.MarketDepthByOrder)) {
			viewName = LanguageConstant.MarketDepthByOrder;
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.CTRL_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/MBO.png")));
		} else if (id.equalsIgnoreCase(LanguageConstant.DailyTradeReport)) {
			// Ctrl+F8 opens the daily report form whether the label is the translated one or the
			// fixed replacement set above.
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8, InputEvent.CTRL_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/dailyRept.png")));
			IsDynamic = true;
			frmName = FormName.DailyReport;
			FormTitle = LanguageConstant.DailyTradeReport;
		} else if (id.equalsIgnoreCase(LanguageConstant.ScripBrowse)) {
			// Scrip Browse uses plain F3, while Market Depth by Order uses Ctrl+F3 and PMEX
			// Contract Browse Shift+F3.
			IsDynamic = true;
			frmName = FormName.ScripBrowse;
			FormTitle = LanguageConstant.ScripBrowse;
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/symDetail2.png")));
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
		} else if (id.equalsIgnoreCase(LanguageConstant.Top30Movers)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/topMovers.png")));
			IsDynamic = true;
			frmName = FormName.TopMovers;
			FormTitle = LanguageConstant.Top30Movers;
		} else if (id.equalsIgnoreCase(LanguageConstant.SectorPerformance)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/sectorPer.png")));
			IsDynamic = true;
			frmName = FormName.SectorPerformance;
			FormTitle = LanguageConstant.SectorPerformance;
		} else if (id.equalsIgnoreCase(LanguageConstant.ExposureWatch)) {
			// When exposure takes F1, the Shortcut Keys item in Help gets no accelerator.
			// Otherwise exposure sits on plain F2, distinct from Market Depth by Price's Ctrl+F2.
			if (AppConfig.isExposureViaF1)
				mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
			else
				mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/ExposureWatch.png")));
			IsDynamic = true;
			frmName = FormName.ExposureWatch;
			FormTitle = LanguageConstant.ExposureWatch;
		} else if (id.equalsIgnoreCase(LanguageConstant.AccountStatement)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.ALT_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/accountStatement.png")));
			IsDynamic = true;
			frmName = FormName.AccountStatement;
			FormTitle = LanguageConstant.AccountStatement;
		} else if (id.equalsIgnoreCase(LanguageConstant.PreviousAccountStatement)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/accountStatement.png")));
			IsDynamic = true;
			frmName = FormName.PreviousAccountStatement;
			FormTitle = LanguageConstant.PreviousAccountStatement;
		} else if (id.equalsIgnoreCase(LanguageConstant.PreviousOrderHistory)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/orderHistory.png")));
			IsDynamic = true;
			frmName = FormName.PreviousOrderHistory;
			FormTitle = LanguageConstant.PreviousOrderHistory;
		} else if (id.equalsIgnoreCase(LanguageConstant.OrderHistory)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.ALT_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/orderHistory.png")));
			IsDynamic = true;
			frmName = FormName.OrderHistory;
			FormTitle = LanguageConstant.OrderHistory;
		} else if (id.equalsIgnoreCase(LanguageConstant.ScripHistory)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/orderHistory.png")));
			IsDynamic = true;
			frmName = FormName.ScripHistory;
			FormTitle = LanguageConstant.ScripHistory;
		} else if (id.equalsIgnoreCase(LanguageConstant.ScripWisePosition)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/scripWisePosition.png")));
			IsDynamic = true;
			frmName = FormName.ScripWisePosition;
			FormTitle = LanguageConstant.ScripWisePosition;
		} else if (id.equalsIgnoreCase(Title.ClosePriceExport)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/export.png")));
			IsDynamic = true;
			frmName = FormName.ClosePriceExport;
			FormTitle = Title.ClosePriceExport;
		} else if (id.equalsIgnoreCase(LanguageConstant.ActivityLog)) {
			viewName = LanguageConstant.ActivityLog;
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, InputEvent.CTRL_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/ActivityLog.png")));
		} else if (id.equalsIgnoreCase(LanguageConstant.IndexGraph)) {
			// Graph items bypass the shared listener, so they open through ShowGraphWindow with
			// two empty string arguments instead of ShowDynamicForm.
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/indexgraph.png")));
			mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					TradeCast.getInstance().ShowGraphWindow(FormName.IndexGraph, LanguageConstant.IndexGraph, "", "");
				}
			});
		} else if (id.equalsIgnoreCase(LanguageConstant.GraphsAndCharts)) {
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/graph.png")));
			mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					TradeCast.getInstance().ShowGraphWindow(FormName.GraphsAndCharts, LanguageConstant.GraphsAndCharts, "", "");
				}
			});
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK));
		} else if (id.equalsIgnoreCase(LanguageConstant.Buy)) {
			// Stock order keys are plain function keys: F4 buy, F5 sell, F6 bunch, F7 leverage
			// buy, F8 short sell, F10 change, F11 cancel, F12 MFS.
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/Buy.png")));
			IsDynamic = true;
			frmName = FormName.Buy;
			FormTitle = LanguageConstant.Buy;
		} else if (id.equalsIgnoreCase(LanguageConstant.Sell)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/Sell.png")));
			IsDynamic = true;
			frmName = FormName.Sell;
			FormTitle = LanguageConstant.Sell;
		} else if (id.equalsIgnoreCase(LanguageConstant.LeverageBuy)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/Buy.png")));
			IsDynamic = true;
			frmName = FormName.LeverageBuy;
			FormTitle = LanguageConstant.LeverageBuy;
		} else if (id.equalsIgnoreCase(Title.MFS)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/Buy.png")));
			IsDynamic = true;
			frmName = FormName.MFS;
			FormTitle = Title.MFS;
		} else if (id.equalsIgnoreCase(LanguageConstant.BunchOrder)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/bunchOrders.png")));
			IsDynamic = true;
			frmName = FormName.BunchOrder;
			FormTitle = LanguageConstant.BunchOrder;
		} else if (id.equalsIgnoreCase(LanguageConstant.ShortSell)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/ShortSell.png")));
			IsDynamic = true;
			frmName = FormName.ShortSell;
			FormTitle = LanguageConstant.ShortSell;
		} else if (id.equalsIgnoreCase(LanguageConstant.ChangeOrder)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/Change.png")));
			IsDynamic = true;
			frmName = FormName.ChangeOrder;
			FormTitle = LanguageConstant.ChangeOrder;
		} else if (id.equalsIgnoreCase(LanguageConstant.Cancel)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/Cancel.png")));
			IsDynamic = true;
			frmName = FormName.Cancel;
			FormTitle = LanguageConstant.Cancel;
		} else if (id.equalsIgnoreCase(LanguageConstant.OrderImport)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/import16.png")));
			IsDynamic = true;
			frmName = FormName.OrderImport;
			FormTitle = LanguageConstant.OrderImport;
		} else if (id.equalsIgnoreCase(LanguageConstant.XDividendWindow)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/dividend.png")));
			IsDynamic = true;
			frmName = FormName.XDividendWindow;
			FormTitle = LanguageConstant.XDividendWindow;
		} else if (id.equalsIgnoreCase(LanguageConstant.ExBenefitsWindow)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/dividend.png")));
			IsDynamic = true;
			frmName = FormName.ExBenefitsWindow;
			FormTitle = LanguageConstant.ExBenefitsWindow;
		} else if (id.equalsIgnoreCase(LanguageConstant.BankHistorical)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/export.png")));
			IsDynamic = true;
			frmName = FormName.BankHistorical;
			FormTitle = LanguageConstant.BankHistorical;
		} else if (id.equalsIgnoreCase(LanguageConstant.StrategyOrder)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/strategyOrder.png")));
			IsDynamic = true;
			frmName = FormName.StrategyOrder;
			FormTitle = LanguageConstant.StrategyOrder;
		} else if (id.equalsIgnoreCase(LanguageConstant.DetailedQuote)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/detailQuote.png")));
			IsDynamic = true;
			frmName = FormName.DetailedQuote;
			FormTitle = LanguageConstant.DetailedQuote;
		} else if (id.equalsIgnoreCase(LanguageConstant.CashWithdrawalRequest)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/WithdrawlRequest.png")));
			IsDynamic = true;
			frmName = FormName.WithdrawlRequest;
			FormTitle = LanguageConstant.CashWithdrawalRequest;
		} else if (id.equalsIgnoreCase(LanguageConstant.JSFundTransferRequest)) {
			// Adding InputEvent.ALT_MASK (8) and SHIFT_MASK (1) gives 9, the same as OR-ing the
			// two distinct bits, so the keystroke is Alt+Shift+R. This is separate from the cash
			// withdrawal request's plain Alt+R.
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_MASK+InputEvent.SHIFT_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/MenuFundTransfer.png")));
			IsDynamic = true;
			frmName = FormName.JSFundTransferRequest;
			FormTitle = LanguageConstant.JSFundTransferRequest;
		} else if (id.equalsIgnoreCase(LanguageConstant.JSinternalBankFundTransfer)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/MenuFundTransfer.png")));
			IsDynamic = true;
			frmName = FormName.JSinternalBankFundTransfer;
			FormTitle = LanguageConstant.JSinternalBankFundTransfer;
		} else if (id.equalsIgnoreCase(LanguageConstant.FundTransfer)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/MenuFundTransfer.png")));
			IsDynamic = true;
			frmName = FormName.FundTransfer;
			FormTitle = LanguageConstant.FundTransfer;
		} else if (id.equalsIgnoreCase(LanguageConstant.FundTransferBIPL)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/MenuFundTransfer.png")));
			IsDynamic = true;
			frmName = FormName.FundTransferBIPL;
			FormTitle = LanguageConstant.FundTransferBIPL;
		} else if (id.equalsIgnoreCase(LanguageConstant.CustomerVerificationBIPL)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/customerVerification.png")));
			IsDynamic = true;
			frmName = FormName.CustomerVerificationBIPL;
			FormTitle = LanguageConstant.CustomerVerificationBIPL;
		} else if (id.equalsIgnoreCase(LanguageConstant.MarkDelivery)) {
			// Alt+Shift+M, using the same mask sum of 9 as the other Alt+Shift items.
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.ALT_MASK+InputEvent.SHIFT_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/MarkDelivery.png")));
			IsDynamic = true;
			frmName = FormName.MarkDelivery;
			FormTitle = LanguageConstant.MarkDelivery;
		} else if (id.equalsIgnoreCase("Mark Delivery")) {
			// A literal-text id branch for the same form as the MarkDelivery constant above, with
			// no icon or accelerator. It is reached only for ids that did not match that constant.
			IsDynamic = true;
			frmName = FormName.MarkDelivery;
			FormTitle = "Mark Delivery";
		} else if (id.equalsIgnoreCase(LanguageConstant.CashWithdrawalStatement)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.ALT_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/withdrawlStatement.png")));
			IsDynamic = true;
			frmName = FormName.WithDrawStatement;
			FormTitle = LanguageConstant.CashWithdrawalStatement;
		} else if (id.equalsIgnoreCase(Title.FundTransferStatement)) {
			// Alt+Shift+F, using the same mask sum of 9 as the transfer request.
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.ALT_MASK+InputEvent.SHIFT_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/FundTransferStatement.png")));
			IsDynamic = true;
			frmName = FormName.JSFundTransferStatement;
			FormTitle = Title.FundTransferStatement;
		} else if (id.equalsIgnoreCase(LanguageConstant.IndicesSummary)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/exchangeStats.png")));
			IsDynamic = true;
			frmName = FormName.IndicesSummery;
			FormTitle = LanguageConstant.IndicesSummary;
		} else if (id.equalsIgnoreCase(Title.Fundamentals)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/Fundamentals.png")));
			IsDynamic = true;
			frmName = FormName.Fundamental;
			FormTitle = Title.Fundamentals;
		} else if (id.equalsIgnoreCase(LanguageConstant.CompanySnapshotURL_SC)) {
			// This link opens inside the application's web browser frame. The frame is shown
			// first, then its URL is set through the mediator.
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/snapshot.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					tradeCast.showWebBrowserFrame();
					mediator.webBrowserFrame.openURL(AppConfig.CompanySnapshotURL_SC);
				}
			});
		} else if (id.equalsIgnoreCase(Title.StockComparisonURL_SC)) {
			// Unlike the in-app frame route above, this and most standard-capital links go to the
			// operating system's browser through mediator.openURLinOSBrowser.
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/stockComparison.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mediator.openURLinOSBrowser(AppConfig.StockComparisonURL_SC);
				}
			});
		} else if (id.equalsIgnoreCase(Title.MarketValuationsURL_SC)) {
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/marketValuations.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mediator.openURLinOSBrowser(AppConfig.MarketValuationsURL_SC);
				}
			});
		} else if (id.equalsIgnoreCase(Title.ResearchReportsURL_SC)) {
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/researchReports.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					tradeCast.showWebBrowserFrame();
					mediator.webBrowserFrame.openURL(AppConfig.ResearchReportsURL_SC);
				}
			});
		} else if (id.equalsIgnoreCase(Title.TradingSignal)) {
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/tradingSignal.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mediator.openURLinOSBrowser(AppConfig.tradingSignalURL);
				}
			});
		} else if (id.equalsIgnoreCase(LanguageConstant.TradeCastBrowser)) {
			// The in-app browser item opens the same ResreachMenuLink as the house research item,
			// but appears in Tools whether or not the house menu exists.
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/Browser.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					tradeCast.showWebBrowserFrame();
					mediator.webBrowserFrame.openURL(AppConfig.ResreachMenuLink);
				}
			});
		} else if (id.equalsIgnoreCase(Title.TransactionHistory)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/clienthistory.png")));
			IsDynamic = true;
			frmName = FormName.TransactionHistory;
			FormTitle = Title.TransactionHistory;
		} else if (id.equalsIgnoreCase(Title.OpenNCDCPosition)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/openCDC.png")));
			IsDynamic = true;
			frmName = FormName.OpenANDCDCPosition;
			FormTitle = Title.OpenNCDCPosition;
		} else if (id.equalsIgnoreCase(Title.LedgerActivity)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/Ledger.png")));
			IsDynamic = true;
			frmName = FormName.LedgerActivity;
			FormTitle = Title.LedgerActivity;
		} else if (id.equalsIgnoreCase(LanguageConstant.MarketDataExport)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/export.png")));
			IsDynamic = true;
			frmName = FormName.MarketDataExport;
			FormTitle = LanguageConstant.MarketDataExport;

		} else if (id.equalsIgnoreCase(Title.InvestmentReport)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/invest.png")));
			IsDynamic = true;
			frmName = FormName.InvestmentReport;
			FormTitle = Title.InvestmentReport;
		} else if (id.equalsIgnoreCase(LanguageConstant.CreatePIN)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/Ledger.png")));
			IsDynamic = true;
			frmName = FormName.CreatePinCode;
			FormTitle = LanguageConstant.CreatePIN;
		} else if (id.equalsIgnoreCase(Title.CreateSecondaryPassword)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/secondaryPassword16.png")));
			IsDynamic = true;
			frmName = FormName.CreateSecondaryPassword;
			FormTitle = Title.CreateSecondaryPassword;
		} else if (id.equalsIgnoreCase(Title.Disclaimer)) {
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/disclaimer.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mediator.openURLinOSBrowser(AppConfig.DisclaimerURL);
				}
			});
		} else if (id.equalsIgnoreCase(Title.CompanyInfo)) {
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/info16.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The symbol is read from LogsKSE.SelectedSymbol at click time, so company
					// info follows whatever symbol is selected when the item is clicked.
					mediator.openCompanyInfo(LogsKSE.SelectedSymbol);
				}
			});
		} else if (id.equalsIgnoreCase("KSE Live Announcements")) {
			AddListener = false;
			// Matched by literal text, with Ctrl+K. The mediator opens the announcement link
			// itself, with no URL passed from here.
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/kseannouncement.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mediator.OpenKSEAnnouncementLink();
				}
			});
		} else if (id.equalsIgnoreCase(Title.GraphsAndChartsSC)) {
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/graph.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					tradeCast.showWebBrowserFrame();
					mediator.webBrowserFrame.openURL(AppConfig.graphURLSC);
				}
			});
		} else if (id.equalsIgnoreCase(Title.SCOpinion)) {
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/Opinion.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					tradeCast.showWebBrowserFrame();
					mediator.webBrowserFrame.openURL(AppConfig.opinionURL);
				}
			});
		} else if (id.equalsIgnoreCase(LanguageConstant.UpperCapped)) {
			// Ticker items call OpenTicker on the mediator's tradecast reference, passing the id
			// constant as the ticker name and true.
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/UpperCapped.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mediator.tradecast.OpenTicker(LanguageConstant.UpperCapped, true);
				}
			});
		} else if (id.equalsIgnoreCase(LanguageConstant.LowerLocked)) {
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/LowerLocked.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mediator.tradecast.OpenTicker(LanguageConstant.LowerLocked, true);
				}
			});
		} else if (id.equalsIgnoreCase(LanguageConstant.CustomTicker)) {
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/Custom-Ticker-1.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A non-empty saved custom ticker is opened directly under the Custom title.
					// An empty one opens the customization form first, so the user defines it
					// before any ticker opens.
					if (LogCommon.CustomTicker.length() > 0) {
						mediator.tradecast.OpenTicker(Title.Custom, true);
					} else {
						mediator.tradecast.OpenTickerCustomizationForm();
					}
				}
			});
		} else if (id.equalsIgnoreCase(LanguageConstant.ByVolume)) {
			// The listener captures the id parameter, so the five Top Movers sort items share
			// identical code and differ only in the id passed to OpenTopMovers.
			AddListener = false;
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					TradeCast.getInstance().OpenTopMovers(id, LanguageConstant.TopMovers, true);
				}
			});
		} else if (id.equalsIgnoreCase(LanguageConstant.ByPriceIncrease)) {
			AddListener = false;
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					TradeCast.getInstance().OpenTopMovers(id, LanguageConstant.TopMovers, true);
				}
			});
		} else if (id.equalsIgnoreCase(LanguageConstant.ByPriceDecrease)) {
			AddListener = false;
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					TradeCast.getInstance().OpenTopMovers(id, LanguageConstant.TopMovers, true);
				}
			});
		} else if (id.equalsIgnoreCase(LanguageConstant.ByPercentIncrease)) {
			AddListener = false;
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					TradeCast.getInstance().OpenTopMovers(id, LanguageConstant.TopMovers, true);
				}
			});
		} else if (id.equalsIgnoreCase(LanguageConstant.ByPercentDecrease)) {
			AddListener = false;
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					TradeCast.getInstance().OpenTopMovers(id, LanguageConstant.TopMovers, true);
				}
			});
		} else if (id.equalsIgnoreCase(LanguageConstant.Unattended) || id.equalsIgnoreCase(LanguageConstant.NormalMode)) {
			// Unattended and NormalMode build a separate item instead of using the one created
			// above. That item is always labelled with the Unattended text, whichever id was
			// passed.
			AddListener = false;
			// Stored in the public field so the mediator and other classes can reach the same item
			// the File menu shows.
			unattendedMenu = new JMenuItem(languageCentre.getValue(LanguageConstant.Unattended));
			unattendedMenu.setIcon(new ImageIcon(getClass().getResource("/Images/user2.png")));

			// The item toggles on LogCommon.isUnattended as read at click time. It passes itself
			// to the mediator, and setUnattendedMode also receives true.
			unattendedMenu.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (LogCommon.isUnattended)
						mediator.setAttendedMode(unattendedMenu);
					else
						mediator.setUnattendedMode(unattendedMenu, true);
				}
			});
			// Returns early, so the shared listener block below is skipped and the item built
			// before the chain is discarded.
			return unattendedMenu;
		} else if (id.equalsIgnoreCase(Title.PMEX_ContractBrowse)) {
			// The PMEX monitor items use Alt or Shift with F2 and F3, keeping them apart from the
			// Ctrl-modified stock depth keys in combined mode.
			IsDynamic = true;
			frmName = FormName.ContractBrowse;
			FormTitle = Title.PMEX_ContractBrowse;
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/contractBrowse16.png")));
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_MASK));
		} else if (id.equalsIgnoreCase(Title.PMEX_Ladder)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.ALT_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/ladder16.png")));
			IsDynamic = true;
			frmName = FormName.PMEX_Ladder;
			FormTitle = Title.PMEX_Ladder;
		} else if (id.equalsIgnoreCase(Title.PMEX_MarketDepthByPrice)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/marketDeptByPrice16.png")));
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.ALT_MASK));
			IsDynamic = true;
			frmName = FormName.PMEX_MBP;
			FormTitle = Title.PMEX_MarketDepthByPrice;
		} else if (id.equalsIgnoreCase(Title.PMEX_Buy)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.SHIFT_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/bid16.png")));
			IsDynamic = true;
			frmName = FormName.PMEX_Buy;
			FormTitle = Title.PMEX_Buy;
		} else if (id.equalsIgnoreCase(Title.PMEX_Sell)) {
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.SHIFT_MASK));
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/ask16.png")));
			IsDynamic = true;
			frmName = FormName.PMEX_Sell;
			FormTitle = Title.PMEX_Sell;
		} else if (id.equalsIgnoreCase(Title.PMEX_FastOrder)) {
			// Fast Order bypasses the dynamic-form path and opens its frame directly through
			// tradeCast, with Shift+F6.
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/fastOrder16x16.png")));
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, InputEvent.SHIFT_MASK));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					tradeCast.showPMEX_FastOrderFrame();
				}
			});
		} else if (id.equalsIgnoreCase(Title.PMEX_WorkingOrder)) {
			// PMEX working, traded and order-activity views are static windows on Alt+F5, Alt+F6
			// and Alt+F7, opened through showStaticWindow by name.
			viewName = Title.PMEX_WorkingOrder;
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/workingOrders16.png")));
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.ALT_MASK));
		} else if (id.equalsIgnoreCase(Title.PMEX_TradedOrder)) {
			viewName = Title.PMEX_TradedOrder;
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/tradedOrders16.png")));
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, InputEvent.ALT_MASK));
		} else if (id.equalsIgnoreCase(Title.PMEX_OrderActivity)) {
			viewName = Title.PMEX_OrderActivity;
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/orderActivity16.png")));
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, InputEvent.ALT_MASK));
		} else if (id.equalsIgnoreCase(Title.PMEX_TopMovers)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/topMovers16.png")));
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.ALT_MASK));
			IsDynamic = true;
			frmName = FormName.PMEX_TopMovers;
			FormTitle = Title.PMEX_TopMovers;
		} else if (id.equalsIgnoreCase(Title.PMEX_BuyingPower)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/netposition16x16.png")));
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.SHIFT_MASK));
			IsDynamic = true;
			frmName = FormName.PMEX_BuyingPower;
			FormTitle = Title.PMEX_BuyingPower;
		} else if (id.equalsIgnoreCase(Title.PMEX_BuyingPower_Dock)) {
			// The docked buying-power form id, with no accelerator. It shares its icon with the
			// regular buying-power item above.
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/netposition16x16.png")));
			IsDynamic = true;
			frmName = FormName.PMEX_BuyingPower_Dock;
			FormTitle = Title.PMEX_BuyingPower_Dock;
		} else if (id.equalsIgnoreCase(Title.PMEX_RiskWatch)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/riskWatch16x16.png")));
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK));
			IsDynamic = true;
			frmName = FormName.PMEX_RiskWatch;
			FormTitle = Title.PMEX_RiskWatch;
		} else if (id.equalsIgnoreCase(LanguageConstant.AnnualStatements)) {
			// Annual and quarterly statements map to the Statement and QuarterStatement forms
			// respectively.
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/AnnualStatements.png")));
			IsDynamic = true;
			frmName = FormName.Statement;
			FormTitle = LanguageConstant.AnnualStatements;
		} else if (id.equalsIgnoreCase(LanguageConstant.QuarterlyStatements)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/QuarterlyStatement.png")));
			IsDynamic = true;
			frmName = FormName.QuarterStatement;
			FormTitle = LanguageConstant.QuarterlyStatements;
		} else if (id.equalsIgnoreCase(LanguageConstant.ScripDetail)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/scripDetail.png")));
			mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
			IsDynamic = true;
			frmName = FormName.ScripDetails;
			FormTitle = LanguageConstant.ScripDetail;
		} else if (id.equalsIgnoreCase(LanguageConstant.PeriodicTradeSummary)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/PeriodicTradeSummary.png")));
			IsDynamic = true;
			frmName = FormName.PeriodicTradeSummary;
			FormTitle = LanguageConstant.PeriodicTradeSummary;
		} else if (id.equalsIgnoreCase(LanguageConstant.PeriodicTradeSummaryByDealer)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/PeriodicTradeSummary.png")));
			IsDynamic = true;
			frmName = FormName.PeriodicTradeSummaryByDealer;
			FormTitle = LanguageConstant.PeriodicTradeSummaryByDealer;
		} else if (id.equalsIgnoreCase(LanguageConstant.PreviousPeriodicTradeDetail)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/PeriodicTradeDetail.png")));
			IsDynamic = true;
			frmName = FormName.PreviousPeriodicTradeDetail;
			FormTitle = LanguageConstant.PreviousPeriodicTradeDetail;
		} else if (id.equalsIgnoreCase(LanguageConstant.PeriodicTradeDetail)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/PeriodicTradeDetail.png")));
			IsDynamic = true;
			frmName = FormName.PeriodicTradeDetail;
			FormTitle = LanguageConstant.PeriodicTradeDetail;
		} else if(id.equalsIgnoreCase(LanguageConstant.PeriodicTradeDetailByDealer)){
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/PeriodicTradeDetail.png")));
			IsDynamic = true;
			frmName = FormName.PeriodicTradeDetailByDealer;
			FormTitle = LanguageConstant.PeriodicTradeDetailByDealer;
		}else if (id.equalsIgnoreCase(LanguageConstant.CustodyNetShares)) {
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/CustodyNetShares.png")));
			IsDynamic = true;
			frmName = FormName.CustodyNetShares;
			FormTitle = LanguageConstant.CustodyNetShares;
		} else if (id.equalsIgnoreCase(Title.AnalystOpinion)) {
			// Analyst opinion and the other links that follow all open a configured AppConfig URL
			// in the operating system's browser.
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/Opinion.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mediator.openURLinOSBrowser(AppConfig.AnalystOpinionURL_SC);
				}
			});
		} else if (id.equalsIgnoreCase(Title.RealtimeTechnicalCharting)) {
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/advanceCharting.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mediator.openURLinOSBrowser(AppConfig.RealtimeTechnicalChartingURL_SC);
				}
			});
		} else if (id.equalsIgnoreCase(Title.IndexSnapshot)) {
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/snapshot.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mediator.openURLinOSBrowser(AppConfig.IndexSnapshotURL_SC);
				}
			});

		} else if (id.equalsIgnoreCase(Title.SectorSnapshot)) {
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/snapshot.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mediator.openURLinOSBrowser(AppConfig.SectorSnapshotURL_SC);
				}
			});

		} else if (id.equalsIgnoreCase(Title.PSXHeatMap)) {
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/heat-map.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mediator.openURLinOSBrowser(AppConfig.PSXHeatMapURL_SC);
				}
			});
		} else if (id.equalsIgnoreCase(Title.FIPIOverview)) {
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/investment-portfolio.png")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mediator.openURLinOSBrowser(AppConfig.FIPIOverviewURL_SC);
				}
			});
		} else if (id.equalsIgnoreCase(Title.StockSearch)) {
			AddListener = false;
			mi.setIcon(new ImageIcon(getClass().getResource("/Images/icon_searchci.gif")));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mediator.openURLinOSBrowser(AppConfig.StockSearchURL_SC);
				}
			});
		}

		// Skipped by every branch that attached its own listener, so those items never get a
		// second handler.
		if (AddListener) {

			// IsDynamic is set only by branches that also set frmName and FormTitle, so the
			// dynamic route never runs with the empty title default.
			if (IsDynamic) {
				// Copied into final locals so the anonymous listener can capture them.
				final FormName finalfrmName = frmName;
				final String finalFormTitle = FormTitle;
				// The listener captures id as well, which it uses after the form is shown to
				// choose a preferences tab or load a quote.
				mi.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The actual opening is queued with invokeLater, so it runs after the
						// current menu event finishes processing instead of inside it.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								// Ladder and PMEX depth get dedicated TradeCast methods that take
								// LogsPMEX.SelectedSymbol, read when the queued task runs.
								if (finalfrmName == FormName.PMEX_Ladder)
									tradeCast.ShowLadderWindow(finalfrmName, finalFormTitle, LogsPMEX.SelectedSymbol);
								else if (finalfrmName == FormName.PMEX_MBP)
									tradeCast.ShowPMEX_MBPWindow(FormName.PMEX_MBP, Title.PMEX_MarketDepthByPrice, LogsPMEX.SelectedSymbol);
								else {
									// All other dynamic forms open through ShowDynamicForm with
									// the FormName and title chosen by the branch.
									tradeCast.ShowDynamicForm(finalfrmName, finalFormTitle);
									// The three preference-related ids share one form. After it
									// opens, the matching tab is selected by id, guarded by a null
									// check on mediator.prefrences.
									if (id.equalsIgnoreCase(LanguageConstant.Preferences) || id.equalsIgnoreCase(LanguageConstant.ChangePassword) || id.equalsIgnoreCase(LanguageConstant.ChangePIN)) {
										if (mediator.prefrences != null)
											mediator.prefrences.selectTab(id);
									}
									
									// After the quote form opens, it is loaded with the selected
									// market and symbol. Note the argument order (market, symbol),
									// which is the reverse of the mbp and mbo calls below.
									if(id.equalsIgnoreCase(LanguageConstant.DetailedQuote)){
										mediator.detailedQuote.AddSymbol(LogsKSE.SelectedMarket, LogsKSE.SelectedSymbol);
										// The title is cleared right after the symbol is added, so
										// the form shows an empty title.
										mediator.detailedQuote.setTitle("");
									}
								}
							}
						});
					}
				});
			} else {

				// Copied into a final local for the listener. Unmatched ids carry the empty
				// string, which is what showStaticWindow then receives.
				final String finalViewName = viewName;
				mi.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								// The window is shown first, then the three market views receive
								// the currently selected symbol and market.
								tradeCast.showStaticWindow(finalViewName, true);

								// Market depth by price, market depth by order and historical data
								// receive symbol then market, read from LogsKSE when the queued
								// task runs.
								if (finalViewName.equalsIgnoreCase(LanguageConstant.MarketDepthByPrice))
									mediator.mbp.AddSymbol(LogsKSE.SelectedSymbol, LogsKSE.SelectedMarket);

								if (finalViewName.equalsIgnoreCase(LanguageConstant.MarketDepthByOrder))
									mediator.mbo.AddSymbol(LogsKSE.SelectedSymbol, LogsKSE.SelectedMarket);
								
								if (finalViewName.equalsIgnoreCase(LanguageConstant.Historicaldata))
									mediator.hData.AddSymbol(LogsKSE.SelectedSymbol, LogsKSE.SelectedMarket);

							}
						});
					}
				});
			}
		}

		// Reached by every id except Unattended and NormalMode, which returned their own item
		// earlier.
		return mi;
	}

	/**
	 * Each call replaces the public toolbar field with a new item. The field always points at the
	 * last View menu built.
	 */
	private JMenuItem createToolBarItem() {
		toolbar = new JCheckBoxMenuItem(languageCentre.getValue(LanguageConstant.ToolBar));
		// Starts checked whatever LogCommon.ShowToolBar holds, so code that restores a saved
		// hidden state must also clear this checkbox.
		toolbar.setSelected(true);
		toolbar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The item's checked state is read after the click has toggled it, and both the
				// toolbar's visibility and LogCommon.ShowToolBar are set from it.
				if (toolbar.isSelected()) {
					tradeCast.toolBar.setVisible(true);
					LogCommon.ShowToolBar = true;
				} else {
					tradeCast.toolBar.setVisible(false);
					LogCommon.ShowToolBar = false;
				}
			}
		});
		return toolbar;
	}

	/**
	 * Built only in KSE and KSEPMEX modes. In PMEX mode this field stays null, and CreateViewMenu
	 * hides the stats panel instead.
	 */
	private JMenuItem createExStatsMenuItem() {
		exstatsmenu = new JCheckBoxMenuItem(languageCentre.getValue(LanguageConstant.ExchangeStats));
		// Starts checked like the toolbar item, independent of the current
		// LogCommon.ShowExSatatsBar value.
		exstatsmenu.setSelected(true);
		exstatsmenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (exstatsmenu.isSelected()) {
					tradeCast.ExStats.setVisible(true);
					LogCommon.ShowExSatatsBar = true;
				} else {
					tradeCast.ExStats.setVisible(false);
					LogCommon.ShowExSatatsBar = false;
				}
			}
		});
		return exstatsmenu;
	}

	/**
	 * Built in every recognised mode, and starts checked.
	 */
	private JMenuItem createStatusBarMenuItem() {
		statusumenu = new JCheckBoxMenuItem(languageCentre.getValue(LanguageConstant.StatusBar));
		// The listener keeps tradeCast.statusbar visibility and LogCommon.ShowStatusBar equal to
		// the checkbox state after each click.
		statusumenu.setSelected(true);
		statusumenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (statusumenu.isSelected()) {
					tradeCast.statusbar.setVisible(true);
					LogCommon.ShowStatusBar = true;
				} else {
					tradeCast.statusbar.setVisible(false);
					LogCommon.ShowStatusBar = false;
				}
			}
		});
		return statusumenu;
	}

	/**
	 * Built only in PMEX and KSEPMEX modes. It drives the docked buying-power panel on the
	 * TradeCast frame.
	 */
	private JMenuItem createPMEXBuyingPowerMenuItem() {
		pmexBuyingPowerMenu = new JCheckBoxMenuItem(languageCentre.getValue(LanguageConstant.PMEX_BuyingPower_Dock));
		// Unlike the other toggles, this one starts unchecked, so the first click shows the dock
		// and sets LogCommon.ShowPMEXBuyingPower to true.
		pmexBuyingPowerMenu.setSelected(false);
		pmexBuyingPowerMenu.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (pmexBuyingPowerMenu.isSelected()) {
					tradeCast.pmex_BuyingPower_Dock.setVisible(true);
					LogCommon.ShowPMEXBuyingPower = true;
				} else {
					tradeCast.pmex_BuyingPower_Dock.setVisible(false);
					LogCommon.ShowPMEXBuyingPower = false;
				}
			}
		});
		return pmexBuyingPowerMenu;
	}
}
