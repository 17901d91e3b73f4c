/*
 * Routes keyboard shortcuts to trading windows and forms for the whole application.
 * dispatchKeyEvent first gives up early while the session is not authenticated, is unattended or
 * is forced into a password change. Then, for key presses only, it hands the event to one of three
 * private tables chosen by AppConfig.loginMode. Each table is an if/else chain that matches an
 * exact key code plus an exact Ctrl, Alt and Shift combination, and calls TradeCast or Mediator to
 * open a form, open a static window or run a utility action. The combined KSE and PMEX table
 * repeats every KSE binding and adds the PMEX and fund-transfer ones, and the dispatcher returns
 * false on every path so the event still reaches the focused component.
 */
package CustomComponent;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.UtilTC;

import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.Title;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

import kse.util.LogsKSE;

import languages.LanguageConstant;

import pmex.gui.util.LogsPMEX;

/**
 * As a java.awt KeyEventDispatcher this class sees key events before the keyboard focus manager
 * delivers them to the focused component. It keeps no per-event state and reads global flags such
 * as LogsKSE.isAuthenticated and AppConfig.loginMode afresh on each call.
 */
public class MyDispatcher implements KeyEventDispatcher 
{
	/**
	 * Fetched once, when the dispatcher is constructed. It serves the About window, the
	 * announcement link, the thread dump and, through its buysell member, the F9 market-order
	 * setting.
	 */
	private Mediator mediator = Mediator.getInstance();
	/**
	 * Cached TradeCast instance used by the market-depth and log windows. Most other branches call
	 * TradeCast.getInstance() again instead of using this field.
	 */
	private TradeCast tradeCast = TradeCast.getInstance();
	
	/**
	 * Entry point for every key event. Every path returns false, so the event is never consumed
	 * and later dispatchers and the focused component still receive it.
	 */
	@Override
    public boolean dispatchKeyEvent(KeyEvent e) {
		
		// Until login completes no shortcut may open a trading form, so the event is passed on
		// untouched.
		if(LogsKSE.isAuthenticated == false)
			return false;
		
		// Shortcuts are also suppressed in unattended mode. The flag is read on each call, so a
		// change takes effect on the next key.
		if(LogCommon.isUnattended)
			return false;
		
		// While a forced password change is pending, no shortcut form is opened. All three guards
		// lead to the same early return, so their order does not change the result.
		if(LogsKSE.ChangePasswordForcefully) 
			return false;

		
        // Only KEY_PRESSED drives shortcuts. If released or typed events were handled too, an
        // action would fire more than once per keystroke.
        if(e.getID() == KeyEvent.KEY_PRESSED)
        {
        	// The login mode picks the table. If it matches none of the three values, the press
        	// falls through and nothing happens. For example, in PMEX mode a plain F4 reaches
        	// set_PMEXkeys, which has no plain F4 binding, so no buy form opens.
        	if(AppConfig.loginMode == LoginMode.KSEPMEX)
        		set_KSEPMEXkeys(e);
        	else if(AppConfig.loginMode == LoginMode.PMEX)
        		set_PMEXkeys(e);
        	else if(AppConfig.loginMode == LoginMode.KSE)
        		set_KSEkeys(e);
        	
        }
        else if (e.getID() == KeyEvent.KEY_RELEASED)
        {
        	// released events are ignored
        }
        else if (e.getID() == KeyEvent.KEY_TYPED)
        {
        	// typed events are ignored
        }
        
        // Returning false rather than true lets a shortcut key also reach its normal target, such
        // as a focused text field.
        return false; //pass the event to the next KeyEventDispatcher in the chain
    }
	
	/**
	 * Table for the combined KSE plus PMEX login, built as two chains. The first covers plain F4,
	 * F5, F7, F12, F9 and F10. The second starts with a fresh if at Ctrl-A, so it is evaluated
	 * even after a first-chain hit. No combination appears in both chains, so at most one action
	 * runs per press. Every condition pins all of Ctrl, Alt and Shift, so the branches exclude
	 * each other and their order does not change which action runs.
	 */
	private void set_KSEPMEXkeys(KeyEvent e)
	{
		// Pinning all three modifiers is what separates F4 (Buy) from Ctrl-F4 (Detailed Quote) and
		// Shift-F4 (PMEX Buy) further down. Meta and other modifiers are not tested, so they do
		// not block a match.
		if(e.getKeyCode() == KeyEvent.VK_F4 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F4
		{		
			// ShowDynamicForm takes a FormName key plus a caption. The KSE table uses the same
			// pair for F4.
			TradeCast.getInstance().ShowDynamicForm(FormName.Buy, LanguageConstant.Buy);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F5 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F5
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.Sell, LanguageConstant.Sell);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F7 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//LBuy
		{
			// When isLeverageBuy is false, this F7 branch still matches. The chain therefore stops
			// here and the key has no effect.
			if(AppConfig.isLeverageBuy)
				TradeCast.getInstance().ShowDynamicForm(FormName.LeverageBuy, LanguageConstant.LeverageBuy);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F12 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F12
		{
			// Plain F12 depends on isMFSOrder. Ctrl-F12 (message window) and Shift-F12 (commodity
			// watch) are separate branches and do not check that flag.
			if(AppConfig.isMFSOrder)
				TradeCast.getInstance().ShowDynamicForm(FormName.MFS, Title.MFS);
		}
		else if(e.getKeyCode() == KeyEvent.VK_F9 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//Lmkt
		{		
			// F9 reuses the plain Sell form rather than a form of its own; the market-order
			// variant comes from the call after it.
			TradeCast.getInstance().ShowDynamicForm(FormName.Sell, LanguageConstant.Sell);
			// This call runs only after ShowDynamicForm has returned, so setLBMarket acts on
			// whatever buysell holds once the Sell form has been requested. The two calls have to
			// stay in this order.
			mediator.buysell.setLBMarket();
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F10 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F10
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.ChangeOrder, LanguageConstant.ChangeOrder);
		}
		
		// This is a plain if, not else if. The second chain starts here and is tested on every
		// press, whatever the first chain did.
		if(e.getKeyCode() == KeyEvent.VK_A && e.isControlDown() == true 
				&& e.isAltDown() == false && e.isShiftDown() == false)//C-A
		{
			// The About window is reached through Mediator, not TradeCast like the form shortcuts.
			mediator.OpenAboutWindow();
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_A && e.isAltDown() == true 
				&& e.isControlDown() == false && e.isShiftDown() == false)//A-A
		{
			// Alt-A opens the account statement only when AppConfig.isAccountStatement is set.
			// Otherwise it matches and does nothing.
			if(AppConfig.isAccountStatement)
				TradeCast.getInstance().ShowDynamicForm(FormName.AccountStatement, LanguageConstant.AccountStatement);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_O && e.isAltDown() == true 
				&& e.isControlDown() == false && e.isShiftDown() == false)//A-O
		{
			// Same pattern as Alt-A, gated by isOrderHistory.
			if(AppConfig.isOrderHistory)
				TradeCast.getInstance().ShowDynamicForm(FormName.OrderHistory, LanguageConstant.OrderHistory);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F6 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F6
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.BunchOrder, LanguageConstant.BunchOrder);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F11 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F11
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.Cancel, LanguageConstant.Cancel);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_P && e.isAltDown() == true 
				&& e.isControlDown() == false && e.isShiftDown() == false)//A-P
		{
			// Alt-P, Alt-C and Ctrl-P all open FormName.Prefernces and differ only in the caption
			// argument: ChangePassword, ChangePIN and Preferences.
			TradeCast.getInstance().ShowDynamicForm(FormName.Prefernces, LanguageConstant.ChangePassword);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_C && e.isAltDown() == true 
				&& e.isControlDown() == false && e.isShiftDown() == false)//A-C
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.Prefernces, LanguageConstant.ChangePIN);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F8 
				&& e.isControlDown() == true && e.isAltDown() == false && e.isShiftDown() == false)//C-F8
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.DailyReport, LanguageConstant.DailyTradeReport);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F4 
				&& e.isControlDown() == true && e.isAltDown() == false && e.isShiftDown() == false)//C-F4
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.DetailedQuote, LanguageConstant.DetailedQuote);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F2 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F2
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.ExposureWatch, LanguageConstant.ExposureWatch);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F3 
				&& e.isControlDown() == true && e.isAltDown() == false && e.isShiftDown() == false)//C-F3 
		{
			// Market depth and log windows go through showStaticWindow with true as the second
			// argument. They are named by a LanguageConstant caption instead of a FormName.
			tradeCast.showStaticWindow(LanguageConstant.MarketDepthByOrder, true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F2 
				&& e.isControlDown() == true && e.isAltDown() == false && e.isShiftDown() == false)//C-F2
		{
			tradeCast.showStaticWindow(LanguageConstant.MarketDepthByPrice, true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F12 
				&& e.isControlDown() == true && e.isAltDown() == false && e.isShiftDown() == false)//C-F12
		{
			tradeCast.showStaticWindow(LanguageConstant.MessageWindow, true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F5 
				&& e.isControlDown() == true && e.isAltDown() == false && e.isShiftDown() == false)//C-F5
		{
			tradeCast.showStaticWindow(LanguageConstant.OutstandingLog, true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F6 
				&& e.isControlDown() == true && e.isAltDown() == false && e.isShiftDown() == false)//C-F6
		{
			tradeCast.showStaticWindow(LanguageConstant.TradeLog, true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F7 
				&& e.isControlDown() == true && e.isAltDown() == false && e.isShiftDown() == false)//C-F7
		{
			tradeCast.showStaticWindow(LanguageConstant.ActivityLog, true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_P 
				&& e.isAltDown() == false && e.isControlDown() == true && e.isShiftDown() == false)//C-P
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.Prefernces, LanguageConstant.Preferences);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_R && e.isControlDown() == true 
				&& e.isAltDown() == false && e.isShiftDown() == false)//C-R
		{
			// Ctrl-R opens nothing; it asks TradeCast to restore the default window layout.
			TradeCast.getInstance().setDefaultLayout();
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F3 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F3
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.ScripBrowse, LanguageConstant.ScripBrowse);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_S && e.isControlDown() == true && e.isAltDown() == false && e.isShiftDown() == false)//C-S
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.SectorPerformance, LanguageConstant.SectorPerformance);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F8 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F8
		{
			if(AppConfig.isShortSell)
				TradeCast.getInstance().ShowDynamicForm(FormName.ShortSell, LanguageConstant.ShortSell);
		}
		else if(e.getKeyCode() == KeyEvent.VK_F1 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F1
		{
			// F1 depends on isExposureViaF1. When it is true, F1 opens the same Exposure Watch
			// form as F2; when it is false, F1 opens the shortcut-key list.
			if(AppConfig.isExposureViaF1)
				TradeCast.getInstance().ShowDynamicForm(FormName.ExposureWatch, LanguageConstant.ExposureWatch);
			else
				TradeCast.getInstance().ShowDynamicForm(FormName.ShortcutKeys, LanguageConstant.ShortcutKeys);
		}
		
		
		else if(e.getKeyCode() == KeyEvent.VK_T && e.isControlDown() == true 
				&& e.isAltDown() == false && e.isShiftDown() == false)//C-T
		{
			// Ctrl-T opens the KSE top movers form; Alt-T further down opens the PMEX one.
			TradeCast.getInstance().ShowDynamicForm(FormName.TopMovers, LanguageConstant.Top30Movers);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_R && e.isControlDown() == false 
				&& e.isAltDown() == true && e.isShiftDown() == false)//A-R
		{
			// Alt-R and Alt-W both depend on the single isCashWithdrawal flag, so turning it off
			// disables the request and the statement together. Alt-R differs from Shift-Alt-R
			// (fund transfer request) only by Shift.
			if(AppConfig.isCashWithdrawal)
					TradeCast.getInstance().ShowDynamicForm(FormName.WithdrawlRequest, LanguageConstant.CashWithdrawalRequest);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_W && e.isControlDown() == false 
				&& e.isAltDown() == true && e.isShiftDown() == false)//A-W
		{
			if(AppConfig.isCashWithdrawal)
				TradeCast.getInstance().ShowDynamicForm(FormName.WithDrawStatement, LanguageConstant.CashWithdrawalStatement);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_K && e.isControlDown() == true 
				&& e.isAltDown() == false && e.isShiftDown() == false)//C-K
		{
			// Ctrl-K goes through Mediator rather than TradeCast.
			mediator.OpenKSEAnnouncementLink();
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_E && e.isControlDown() == true 
				&& e.isAltDown() == false && e.isShiftDown() == false)//C-E
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.IndicesSummery, LanguageConstant.IndicesSummary);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_G && e.isControlDown() == true 
				&& e.isAltDown() == false && e.isShiftDown() == false)//C-G
		{
			// no action for C-G
		}
		
		
		else if(e.getKeyCode() == KeyEvent.VK_T && e.isControlDown() == false 
				&& e.isAltDown() == true && e.isShiftDown() == false)//A-T  TopMover PMEX
		{
			// From here the combined table adds the PMEX bindings, which take their captions from
			// Title. They are told apart from KSE keys by Shift or Alt, for example Alt-T here
			// versus Ctrl-T above.
			TradeCast.getInstance().ShowDynamicForm(FormName.PMEX_TopMovers, Title.PMEX_TopMovers);
		}
		else if(e.getKeyCode() == KeyEvent.VK_F2 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == true)//S-F2  Buying Power
		{
			// Shift-F2 opens PMEX buying power, distinct from plain F2 (Exposure Watch) and
			// Ctrl-F2 (market depth by price).
			TradeCast.getInstance().ShowDynamicForm(FormName.PMEX_BuyingPower, Title.PMEX_BuyingPower);
		}		
		else if(e.getKeyCode() == KeyEvent.VK_F4
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == true)//S-F4  PMEX_Buy
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.PMEX_Buy, Title.PMEX_Buy);
		}
		else if(e.getKeyCode() == KeyEvent.VK_F5 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == true)//S-F5  PMEX_SELL
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.PMEX_Sell, Title.PMEX_Sell);
		}
		else if(e.getKeyCode() == KeyEvent.VK_F2 
				&& e.isControlDown() == false && e.isShiftDown() == false && e.isAltDown() == true)//A-F2 MBP PMEX Menu 
		{
			// The selected PMEX symbol is read from LogsPMEX.SelectedSymbol at the moment of the
			// key press. It is passed to a dedicated window method instead of ShowDynamicForm.
			TradeCast.getInstance().ShowPMEX_MBPWindow(FormName.PMEX_MBP, Title.PMEX_MarketDepthByPrice, LogsPMEX.SelectedSymbol);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F3
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == true)//S-F3 Contract Browser
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.ContractBrowse, Title.PMEX_ContractBrowse);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F12 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == true)//S-F12 Commodity Watch
		{
			// This window is named by a literal string rather than a Title or LanguageConstant
			// entry. The PMEX table passes the same literal.
			TradeCast.getInstance().showStaticWindow("Commodity Watches", true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F11 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == true)//S-F11 PMEX_Matrix PMEX Menu 
		{
			TradeCast.getInstance().showStaticWindow(Title.PMEX_Matirx, true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F3
				&& e.isControlDown() == false && e.isAltDown() == true && e.isShiftDown() == false)//A-F3 Ladder menu i.e. Ladder Book
		{
			// Like Alt-F2, the ladder window receives LogsPMEX.SelectedSymbol as it stands at the
			// key press.
			TradeCast.getInstance().ShowLadderWindow(FormName.PMEX_Ladder, Title.PMEX_Ladder, LogsPMEX.SelectedSymbol);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F5 
				&& e.isControlDown() == false && e.isShiftDown() == false && e.isAltDown() == true)//AF5 PMEX_Working_Order
		{
			// Alt-F5, Alt-F6 and Alt-F7 open the PMEX order windows; Ctrl-F5, Ctrl-F6 and Ctrl-F7
			// with the same F-keys open the KSE logs.
			TradeCast.getInstance().showStaticWindow(Title.PMEX_WorkingOrder,true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F6 
				&& e.isControlDown() == false && e.isShiftDown() == false && e.isAltDown() == true)//AF6 PMEX_Traded_Order
		{
			TradeCast.getInstance().showStaticWindow(Title.PMEX_TradedOrder,true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F7 
				&& e.isControlDown() == false && e.isShiftDown() == false && e.isAltDown() == true)//AF7 PMEX_Order_Activity
		{
			TradeCast.getInstance().showStaticWindow(Title.PMEX_OrderActivity,true);
		}
		else if(e.getKeyCode() == KeyEvent.VK_W && e.isControlDown() == true 
				&& e.isAltDown() == false && e.isShiftDown() == false)//C-W  Risk Watch
		{
			// Ctrl-W opens the PMEX risk watch window. No KSE binding uses Ctrl-W.
			TradeCast.getInstance().showStaticWindow(Title.PMEX_RiskWatch,true);
		}
		else if(e.getKeyCode() == KeyEvent.VK_F && e.isControlDown() == false 
				&& e.isAltDown() == true && e.isShiftDown() == true)//S-A-F Fund Tranfer Statement
		{
			// Shift-Alt combinations are used for the fund transfer and delivery forms. This one
			// takes its caption from Title, while the request form below uses
			// LanguageConstant.JSFundTransferRequest.
			TradeCast.getInstance().ShowDynamicForm(FormName.JSFundTransferStatement,Title.FundTransferStatement);
		}
		else if(e.getKeyCode() == KeyEvent.VK_R && e.isControlDown() == false 
				&& e.isAltDown() == true && e.isShiftDown() == true)//S-A-R Fund Tranfer Request
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.JSFundTransferRequest,LanguageConstant.JSFundTransferRequest);
		}
		else if(e.getKeyCode() == KeyEvent.VK_M && e.isControlDown() == false 
				&& e.isAltDown() == true && e.isShiftDown() == true)//S-A-M Mark Delivery
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.MarkDelivery,LanguageConstant.MarkDelivery);
		}
		else if(e.getKeyCode() == KeyEvent.VK_D && e.isControlDown() == true
				&& e.isAltDown() == true && e.isShiftDown() == false)//C-A-D Thread Dump
		{
			// Ctrl-Alt-D builds a thread dump and writes it through Mediator to a file named "
			// Thread Dump.txt", leading space included.
			mediator.WriteLogsInClientMachine(UtilTC.GenerateThreadDump(), " Thread Dump.txt");
			// The dialog is modal and has no parent frame. This call, and with it
			// dispatchKeyEvent, does not return until the user closes the dialog.
			JOptionPane.showMessageDialog(null, "Thread Dump is created");
		}
	}
	
	/**
	 * Table for the KSE-only login. It has the same two chains as the combined table up to Ctrl-G,
	 * plus Shift-Alt-M and Ctrl-Alt-D, and no PMEX or fund-transfer bindings. For example,
	 * Shift-F4 matches nothing here and does nothing.
	 */
	private void set_KSEkeys(KeyEvent e)
	{
		if(e.getKeyCode() == KeyEvent.VK_F4 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F4
		{		
			TradeCast.getInstance().ShowDynamicForm(FormName.Buy, LanguageConstant.Buy);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F5 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F5
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.Sell, LanguageConstant.Sell);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F7 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//LBuy
		{
			if(AppConfig.isLeverageBuy)
				TradeCast.getInstance().ShowDynamicForm(FormName.LeverageBuy, LanguageConstant.LeverageBuy);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F12 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F12
		{
			if(AppConfig.isMFSOrder)
				TradeCast.getInstance().ShowDynamicForm(FormName.MFS, Title.MFS);
		}
		else if(e.getKeyCode() == KeyEvent.VK_F9 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//Lmkt
		{		
			TradeCast.getInstance().ShowDynamicForm(FormName.Sell, LanguageConstant.Sell);
			// Same ordered pair of calls as the combined table's F9 branch: the Sell form is
			// requested first, then setLBMarket is applied.
			mediator.buysell.setLBMarket();
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F10 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F10
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.ChangeOrder, LanguageConstant.ChangeOrder);
		}
		
		// The second chain starts again with a plain if, as in the combined table. None of its
		// combinations repeats a first-chain key, so one press still runs at most one action.
		if(e.getKeyCode() == KeyEvent.VK_A && e.isControlDown() == true 
				&& e.isAltDown() == false && e.isShiftDown() == false)//C-A
		{
			mediator.OpenAboutWindow();
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_A && e.isAltDown() == true 
				&& e.isControlDown() == false && e.isShiftDown() == false)//A-A
		{
			if(AppConfig.isAccountStatement)
				TradeCast.getInstance().ShowDynamicForm(FormName.AccountStatement, LanguageConstant.AccountStatement);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_O && e.isAltDown() == true 
				&& e.isControlDown() == false && e.isShiftDown() == false)//A-O
		{
			if(AppConfig.isOrderHistory)
				TradeCast.getInstance().ShowDynamicForm(FormName.OrderHistory, LanguageConstant.OrderHistory);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F6 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F6
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.BunchOrder, LanguageConstant.BunchOrder);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F11 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F11
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.Cancel, LanguageConstant.Cancel);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_P && e.isAltDown() == true 
				&& e.isControlDown() == false && e.isShiftDown() == false)//A-P
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.Prefernces, LanguageConstant.ChangePassword);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_C && e.isAltDown() == true 
				&& e.isControlDown() == false && e.isShiftDown() == false)//A-C
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.Prefernces, LanguageConstant.ChangePIN);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F8 
				&& e.isControlDown() == true && e.isAltDown() == false && e.isShiftDown() == false)//C-F8
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.DailyReport, LanguageConstant.DailyTradeReport);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F4 
				&& e.isControlDown() == true && e.isAltDown() == false && e.isShiftDown() == false)//C-F4
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.DetailedQuote, LanguageConstant.DetailedQuote);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F2 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F2
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.ExposureWatch, LanguageConstant.ExposureWatch);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F3 
				&& e.isControlDown() == true && e.isAltDown() == false && e.isShiftDown() == false)//C-F3 
		{
			tradeCast.showStaticWindow(LanguageConstant.MarketDepthByOrder, true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F2 
				&& e.isControlDown() == true && e.isAltDown() == false && e.isShiftDown() == false)//C-F2
		{
			tradeCast.showStaticWindow(LanguageConstant.MarketDepthByPrice, true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F12 
				&& e.isControlDown() == true && e.isAltDown() == false && e.isShiftDown() == false)//C-F12
		{
			tradeCast.showStaticWindow(LanguageConstant.MessageWindow, true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F5 
				&& e.isControlDown() == true && e.isAltDown() == false && e.isShiftDown() == false)//C-F5
		{
			tradeCast.showStaticWindow(LanguageConstant.OutstandingLog, true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F6 
				&& e.isControlDown() == true && e.isAltDown() == false && e.isShiftDown() == false)//C-F6
		{
			tradeCast.showStaticWindow(LanguageConstant.TradeLog, true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F7 
				&& e.isControlDown() == true && e.isAltDown() == false && e.isShiftDown() == false)//C-F7
		{
			tradeCast.showStaticWindow(LanguageConstant.ActivityLog, true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_P 
				&& e.isAltDown() == false && e.isControlDown() == true && e.isShiftDown() == false)//C-P
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.Prefernces, LanguageConstant.Preferences);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_R && e.isControlDown() == true 
				&& e.isAltDown() == false && e.isShiftDown() == false)//C-R
		{
			TradeCast.getInstance().setDefaultLayout();
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F3 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F3
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.ScripBrowse, LanguageConstant.ScripBrowse);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_S && e.isControlDown() == true && e.isAltDown() == false && e.isShiftDown() == false)//C-S
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.SectorPerformance, LanguageConstant.SectorPerformance);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F8 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F8
		{
			if(AppConfig.isShortSell)
				TradeCast.getInstance().ShowDynamicForm(FormName.ShortSell, LanguageConstant.ShortSell);
		}
		else if(e.getKeyCode() == KeyEvent.VK_F1 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F1
		{
			if(AppConfig.isExposureViaF1)
				TradeCast.getInstance().ShowDynamicForm(FormName.ExposureWatch, LanguageConstant.ExposureWatch);
			else
				TradeCast.getInstance().ShowDynamicForm(FormName.ShortcutKeys, LanguageConstant.ShortcutKeys);
		}
		
		
		else if(e.getKeyCode() == KeyEvent.VK_T && e.isControlDown() == true 
				&& e.isAltDown() == false && e.isShiftDown() == false)//C-T
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.TopMovers, LanguageConstant.Top30Movers);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_R && e.isControlDown() == false 
				&& e.isAltDown() == true && e.isShiftDown() == false)//A-R
		{
			if(AppConfig.isCashWithdrawal)
					TradeCast.getInstance().ShowDynamicForm(FormName.WithdrawlRequest, LanguageConstant.CashWithdrawalRequest);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_W && e.isControlDown() == false 
				&& e.isAltDown() == true && e.isShiftDown() == false)//A-W
		{
			if(AppConfig.isCashWithdrawal)
				TradeCast.getInstance().ShowDynamicForm(FormName.WithDrawStatement, LanguageConstant.CashWithdrawalStatement);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_K && e.isControlDown() == true 
				&& e.isAltDown() == false && e.isShiftDown() == false)//C-K
		{
			mediator.OpenKSEAnnouncementLink();
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_E && e.isControlDown() == true 
				&& e.isAltDown() == false && e.isShiftDown() == false)//C-E
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.IndicesSummery, LanguageConstant.IndicesSummary);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_G && e.isControlDown() == true 
				&& e.isAltDown() == false && e.isShiftDown() == false)//C-G
		{
			// no action for C-G
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_M && e.isControlDown() == false 
				&& e.isAltDown() == true && e.isShiftDown() == true)//S-A-M Mark Delivery
		{
			// Mark Delivery is the only Shift-Alt binding in the KSE table.
			TradeCast.getInstance().ShowDynamicForm(FormName.MarkDelivery,LanguageConstant.MarkDelivery);
		}
		else if(e.getKeyCode() == KeyEvent.VK_D && e.isControlDown() == true
				&& e.isAltDown() == true && e.isShiftDown() == false)//C-A-D Thread Dump
		{
			// All three tables bind Ctrl-Alt-D to the thread dump, so it is reachable in every
			// login mode.
			mediator.WriteLogsInClientMachine(UtilTC.GenerateThreadDump(), " Thread Dump.txt");
			JOptionPane.showMessageDialog(null, "Thread Dump is created");
		}
	}
	
	/**
	 * Table for the PMEX-only login. It has no plain F4 or F5 trading forms, so PMEX buy and sell
	 * sit on Shift-F4 and Shift-F5. The first chain holds Alt-T, Ctrl-P and Ctrl-R, and the second
	 * restarts at Ctrl-A with a plain if. No combination is shared between the chains, so one
	 * press triggers at most one action.
	 */
	private void set_PMEXkeys(KeyEvent e)
	{
		if(e.getKeyCode() == KeyEvent.VK_T && e.isControlDown() == false 
				&& e.isShiftDown() == false && e.isAltDown() == true)//A-T
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.PMEX_TopMovers, Title.PMEX_TopMovers);
		}
		else if(e.getKeyCode() == KeyEvent.VK_P 
				&& e.isAltDown() == false && e.isControlDown() == true && e.isShiftDown() == false)//C-P
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.Prefernces, LanguageConstant.Preferences);
		}
		else if(e.getKeyCode() == KeyEvent.VK_R && e.isControlDown() == true 
				&& e.isAltDown() == false && e.isShiftDown() == false)//C-R
		{
			TradeCast.getInstance().setDefaultLayout();
		}
		
		if(e.getKeyCode() == KeyEvent.VK_A && e.isControlDown() == true 
				&& e.isAltDown() == false && e.isShiftDown() == false)//C-A
		{
			mediator.OpenAboutWindow();
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_P && e.isAltDown() == true 
				&& e.isControlDown() == false && e.isShiftDown() == false)//A-P
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.Prefernces, LanguageConstant.ChangePassword);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_C && e.isAltDown() == true 
				&& e.isControlDown() == false && e.isShiftDown() == false)//A-C
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.Prefernces, LanguageConstant.ChangePIN);
		}
		else if(e.getKeyCode() == KeyEvent.VK_F1 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == false)//F1
		{
			// F1 follows isExposureViaF1 in PMEX mode as well. It is the only key in this table
			// that can open the Exposure Watch form.
			if(AppConfig.isExposureViaF1)
				TradeCast.getInstance().ShowDynamicForm(FormName.ExposureWatch, LanguageConstant.ExposureWatch);
			else
				TradeCast.getInstance().ShowDynamicForm(FormName.ShortcutKeys, LanguageConstant.ShortcutKeys);
		}
		else if(e.getKeyCode() == KeyEvent.VK_F2 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == true)//S-F2
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.PMEX_BuyingPower, Title.PMEX_BuyingPower);
		}		
		else if(e.getKeyCode() == KeyEvent.VK_F4
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == true)//S-F4
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.PMEX_Buy, Title.PMEX_Buy);
		}
		else if(e.getKeyCode() == KeyEvent.VK_F5 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == true)//S-F5
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.PMEX_Sell, Title.PMEX_Sell);
		}
		else if(e.getKeyCode() == KeyEvent.VK_F2 
				&& e.isControlDown() == false && e.isShiftDown() == false && e.isAltDown() == true)//A-F2
		{
			TradeCast.getInstance().ShowPMEX_MBPWindow(FormName.PMEX_MBP, Title.PMEX_MarketDepthByPrice, LogsPMEX.SelectedSymbol);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F3
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == true)//S-F3
		{
			TradeCast.getInstance().ShowDynamicForm(FormName.ContractBrowse, Title.PMEX_ContractBrowse);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F12 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == true)//S-F12
		{
			TradeCast.getInstance().showStaticWindow("Commodity Watches", true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F11 
				&& e.isControlDown() == false && e.isAltDown() == false && e.isShiftDown() == true)//S-F11
		{
			TradeCast.getInstance().showStaticWindow(Title.PMEX_Matirx, true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F3
				&& e.isControlDown() == false && e.isAltDown() == true && e.isShiftDown() == false)//A-F3
		{
			TradeCast.getInstance().ShowLadderWindow(FormName.PMEX_Ladder, Title.PMEX_Ladder, LogsPMEX.SelectedSymbol);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F5 
				&& e.isControlDown() == false && e.isShiftDown() == false && e.isAltDown() == true)//AF5
		{
			TradeCast.getInstance().showStaticWindow(Title.PMEX_WorkingOrder,true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F6 
				&& e.isControlDown() == false && e.isShiftDown() == false && e.isAltDown() == true)//AF6
		{
			TradeCast.getInstance().showStaticWindow(Title.PMEX_TradedOrder,true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F7 
				&& e.isControlDown() == false && e.isShiftDown() == false && e.isAltDown() == true)//AF7
		{
			TradeCast.getInstance().showStaticWindow(Title.PMEX_OrderActivity,true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_F6 
				&& e.isControlDown() == false && e.isAltDown() == true && e.isShiftDown() == true)//S-A-F6
		{
			// Shift-Alt-F6 opens the fast order form and exists only in this table; the combined
			// table has no binding for it.
			TradeCast.getInstance().ShowDynamicForm(FormName.PMEX_FastOrder,Title.PMEX_FastOrder);
		}
		else if(e.getKeyCode() == KeyEvent.VK_W && e.isControlDown() == true 
				&& e.isAltDown() == false && e.isShiftDown() == false)//C-W  Risk Watch
		{
			TradeCast.getInstance().showStaticWindow(Title.PMEX_RiskWatch,true);
		}
		
		else if(e.getKeyCode() == KeyEvent.VK_D && e.isControlDown() == true && e.isShiftDown() == false
				&&e.isAltDown()==true)
		{
			// This is the same Ctrl-Alt-D check as in the other tables, with the modifier tests in
			// a different order. The file name and confirmation dialog are identical.
			mediator.WriteLogsInClientMachine(UtilTC.GenerateThreadDump(), " Thread Dump.txt");
			JOptionPane.showMessageDialog(null, "Thread Dump is created");
		}
	}
}
