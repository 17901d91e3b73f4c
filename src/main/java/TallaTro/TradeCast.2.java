package TallaTro;

import Utilities.FormsProperties;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LoginMode;
import common.gui.util.Util;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.Serializable;
import java.util.Hashtable;
import kse.util.UtilKSE;

public class TradeCast implements Serializable   {
	
	private Mediator mediator = Mediator.getInstance();
	
	
	// all fields related to properties of forms
	// Sizes, dimensions and locations
	public Hashtable<FormName, FormsProperties> htFormsProperties = new Hashtable<FormName, FormsProperties>();
	/**
	 * Fills htFormsProperties with the default size of each form. The boolean passed to
	 * FormsProperties is true for report and chart style forms and false for order and dialog
	 * forms. Where a key is put more than once, the later put replaces the earlier one, so the
	 * order of the overrides in this method matters. Each call adds entries to the same table, so
	 * calling it again replaces existing keys rather than clearing the table.
	 */
	public void Initialize1()
	{		
			// Any exception, such as a null AppConfig string, stops filling at that point and
			// skips showFrame. The entries already put stay in the table.
			try
			{	
				

				// The two named houses get taller order forms, 215 instead of 160. ChangeOrder in
				// this branch is a fixed 790 by 190 with no Mac spacing, while the other branch
				// adds it.
				if(AppConfig.houseName.equalsIgnoreCase("JSGCL") || AppConfig.houseName.equalsIgnoreCase("Intermarket"))
				{
					htFormsProperties.put(FormName.Buy,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),215+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.Sell,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),215+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.LeverageBuy,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),215+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.MFS,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),215+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.ShortSell,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),215+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.ChangeOrder,new FormsProperties(new Dimension(790,190),false));
					htFormsProperties.put(FormName.Cancel,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),215+Util.getMacOSSpace()),false));
				}
				else
				{
					htFormsProperties.put(FormName.Buy,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),160+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.Sell,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),160+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.LeverageBuy,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),160+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.MFS,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),160+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.ShortSell,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),160+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.ChangeOrder,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),190+Util.getMacOSSpace()),false));
					htFormsProperties.put(FormName.Cancel,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),215+Util.getMacOSSpace()),false));
				}
				

				// WithdrawlRequest is put only when WithdrawalRequestType matches one of these
				// three values, ignoring case. For any other value the table has no
				// WithdrawlRequest key. WithdrawalRequestType must not be null here, or the
				// exception is caught below and none of the later entries are put.
				if(AppConfig.WithdrawalRequestType.equalsIgnoreCase("WithdrawalRequest"))
				{
					if(AppConfig.isCashWithdrawalWithBank)
						htFormsProperties.put(FormName.WithdrawlRequest,new FormsProperties(new Dimension(437+Util.getMacOSSpace(),577+Util.getMacOSSpace()),false));
					else
						htFormsProperties.put(FormName.WithdrawlRequest,new FormsProperties(new Dimension(437+Util.getMacOSSpace(),490+Util.getMacOSSpace()),false));
				}
				else if(AppConfig.WithdrawalRequestType.equalsIgnoreCase("WithdrawalRequestBank"))
				{
					htFormsProperties.put(FormName.WithdrawlRequest,new FormsProperties(new Dimension(432+Util.getMacOSSpace(),435+Util.getMacOSSpace()),false));
				}   
				else if(AppConfig.WithdrawalRequestType.equalsIgnoreCase("WithdrawalChequeAndBankRequest"))
				{
					htFormsProperties.put(FormName.WithdrawlRequest,new FormsProperties(new Dimension(432+Util.getMacOSSpace(),570+Util.getMacOSSpace()),false));
				}  

				htFormsProperties.put(FormName.BunchOrder,new FormsProperties(new Dimension(634+Util.getMacOSSpace(),270+Util.getMacOSSpace()),false));
				
				htFormsProperties.put(FormName.KSE_FastOrders,new FormsProperties(new Dimension(795+Util.getMacOSSpace(),365+Util.getMacOSSpace()),false));
				
				// The extra 15 pixels are added to the Preferences height only when a secondary
				// password is used. For example, in KSEPMEX mode the height becomes 15 + 243 =
				// 258, plus the Mac spacing.
				int space = 0;
				if(AppConfig.isUseSecondaryPassword)
					space = 15;
				
				if(AppConfig.loginMode == LoginMode.KSEPMEX)
					htFormsProperties.put(FormName.Prefernces,new FormsProperties(new Dimension(450+Util.getMacOSSpace(),space+243+Util.getMacOSSpace()),false));
				else
					htFormsProperties.put(FormName.Prefernces,new FormsProperties(new Dimension(450+Util.getMacOSSpace(),space+223+Util.getMacOSSpace()),false));
				
				htFormsProperties.put(FormName.JSinternalBankFundTransfer,new FormsProperties(new Dimension(432+Util.getMacOSSpace(),570+Util.getMacOSSpace()),false));		
				htFormsProperties.put(FormName.DailyReport,new FormsProperties(new Dimension(750+Util.getMacOSSpace(),400+Util.getMacOSSpace()),true));
				htFormsProperties.put(FormName.ScripBrowse,new FormsProperties(new Dimension(400+Util.getMacOSSpace(),322+Util.getMacOSSpace()),true));
				htFormsProperties.put(FormName.TopMovers,new FormsProperties(new Dimension(590+Util.getMacOSSpace(),273+Util.getMacOSSpace()),true));
				htFormsProperties.put(FormName.SectorPerformance,new FormsProperties(new Dimension(500+Util.getMacOSSpace(),400+Util.getMacOSSpace()),true));	
				htFormsProperties.put(FormName.ExposureWatch,new FormsProperties(new Dimension(930+Util.getMacOSSpace(),600+Util.getMacOSSpace()),true));
				htFormsProperties.put(FormName.AccountStatement,new FormsProperties(new Dimension(818+Util.getMacOSSpace(),530+Util.getMacOSSpace()),true));	
				htFormsProperties.put(FormName.PreviousAccountStatement,new FormsProperties(new Dimension(818+Util.getMacOSSpace(),530+Util.getMacOSSpace()),true));	
				htFormsProperties.put(FormName.OrderHistory,new FormsProperties(new Dimension(800+Util.getMacOSSpace(),476+Util.getMacOSSpace()),true));
				htFormsProperties.put(FormName.PreviousOrderHistory,new FormsProperties(new Dimension(800+Util.getMacOSSpace(),476+Util.getMacOSSpace()),true));
				htFormsProperties.put(FormName.ScripHistory,new FormsProperties(new Dimension(575+Util.getMacOSSpace(),470+Util.getMacOSSpace()),false));
				htFormsProperties.put(FormName.ScripWisePosition,new FormsProperties(new Dimension(700+Util.getMacOSSpace(),470+Util.getMacOSSpace()),true));	    
		       	
			    htFormsProperties.put(FormName.ClosePriceExport,new FormsProperties(new Dimension(750+Util.getMacOSSpace(),535+Util.getMacOSSpace()),true));
				htFormsProperties.put(FormName.ActivityLog,new FormsProperties(new Dimension(800+Util.getMacOSSpace(),550+Util.getMacOSSpace()),true));			
				htFormsProperties.put(FormName.MarkDelivery,new FormsProperties(new Dimension(600+Util.getMacOSSpace(),400+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.WithDrawStatement,new FormsProperties(new Dimension(818+Util.getMacOSSpace(),530+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.JSFundTransferStatement,new FormsProperties(new Dimension(825+Util.getMacOSSpace(),525+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.GraphsAndCharts,new FormsProperties(new Dimension(930+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));		
			    htFormsProperties.put(FormName.IndexGraph,new FormsProperties(new Dimension(930+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));		
			    htFormsProperties.put(FormName.CandlestickChart,new FormsProperties(new Dimension(930+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));		
			    htFormsProperties.put(FormName.CandlestickHistoricalChart,new FormsProperties(new Dimension(930+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));	
			    htFormsProperties.put(FormName.DetailedQuote,new FormsProperties(new Dimension(520+Util.getMacOSSpace(),430+Util.getMacOSSpace()),true));	
			    htFormsProperties.put(FormName.ShortcutKeys,new FormsProperties(new Dimension(246+Util.getMacOSSpace(),666+Util.getMacOSSpace()),true));	
			    htFormsProperties.put(FormName.IndicesSummery,new FormsProperties(new Dimension(900+Util.getMacOSSpace(),450+Util.getMacOSSpace()),true));			    
			    htFormsProperties.put(FormName.Fundamental,new FormsProperties(new Dimension(817+Util.getMacOSSpace(),474+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.TradingSignal,new FormsProperties(new Dimension(837+Util.getMacOSSpace(),490+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.TransactionHistory,new FormsProperties(new Dimension(950+Util.getMacOSSpace(),458+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.OpenANDCDCPosition,new FormsProperties(new Dimension(365+Util.getMacOSSpace(),458+Util.getMacOSSpace()),true));

			    htFormsProperties.put(FormName.PeriodicTradeSummary,new FormsProperties(new Dimension(845+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PeriodicTradeDetail,new FormsProperties(new Dimension(845+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PreviousPeriodicTradeDetail,new FormsProperties(new Dimension(845+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PeriodicTradeSummaryByDealer,new FormsProperties(new Dimension(845+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PeriodicTradeDetailByDealer,new FormsProperties(new Dimension(845+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.CustodyNetShares,new FormsProperties(new Dimension(845+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));
			    
			    htFormsProperties.put(FormName.ScripDetails,new FormsProperties(new Dimension(865+Util.getMacOSSpace(),650+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.Statement,new FormsProperties(new Dimension(860+Util.getMacOSSpace(),600+Util.getMacOSSpace()),true));    
			    htFormsProperties.put(FormName.QuarterStatement,new FormsProperties(new Dimension(860+Util.getMacOSSpace(),600+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.WebBrowser,new FormsProperties(new Dimension(800+Util.getMacOSSpace(),450+Util.getMacOSSpace()),true));
			    
			    htFormsProperties.put(FormName.Disclaimer,new FormsProperties(new Dimension(600+Util.getMacOSSpace(),250+Util.getMacOSSpace()),true));
			    
			    htFormsProperties.put(FormName.Trade,new FormsProperties(new Dimension(375+Util.getMacOSSpace(),135+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.LedgerActivity,new FormsProperties(new Dimension(285+Util.getMacOSSpace(),62+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.InvestmentReport,new FormsProperties(new Dimension(285+Util.getMacOSSpace(),62+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.MarketDataExport,new FormsProperties(new Dimension(285+Util.getMacOSSpace(),62+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.CreatePinCode,new FormsProperties(new Dimension(615+Util.getMacOSSpace(),330+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.CreateSecondaryPassword,new FormsProperties(new Dimension(615+Util.getMacOSSpace(),330+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.JSFundTransferRequest,new FormsProperties(new Dimension(535+Util.getMacOSSpace(),265+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.FundTransfer,new FormsProperties(new Dimension(725+Util.getMacOSSpace(),365+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.FundTransferBIPL,new FormsProperties(new Dimension(725+Util.getMacOSSpace(),365+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.CustomerVerificationBIPL,new FormsProperties(new Dimension(545+Util.getMacOSSpace(),345+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.OrderImport,new FormsProperties(new Dimension(400+Util.getMacOSSpace(),490+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.XDividendWindow,new FormsProperties(new Dimension(700+Util.getMacOSSpace(),450+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.ExBenefitsWindow,new FormsProperties(new Dimension(800+Util.getMacOSSpace(),450+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.BankHistorical,new FormsProperties(new Dimension(800+Util.getMacOSSpace(),450+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.StrategyOrder,new FormsProperties(new Dimension(615+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));

			    
			    // The ScripDetails entry put earlier is a fallback for screens under 650 pixels
			    // tall; from 650 up it is replaced here with a height of the screen height minus
			    // 100, for example 768 gives 668 plus the Mac spacing. This line must stay after
			    // the first ScripDetails put, or the fixed 650 height would win.
			    int he = Toolkit.getDefaultToolkit().getScreenSize().height;
			    if(he>=650)
			    	htFormsProperties.put(FormName.ScripDetails,new FormsProperties(new Dimension(865+Util.getMacOSSpace(),he-100+Util.getMacOSSpace()),true));
			    
			    
			    htFormsProperties.put(FormName.ContractBrowse,new FormsProperties(new Dimension(600+Util.getMacOSSpace(),400+Util.getMacOSSpace()),true));
			    
			    htFormsProperties.put(FormName.PMEX_Ladder,new FormsProperties(new Dimension(400+Util.getMacOSSpace(),600+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PMEX_MBP,new FormsProperties(new Dimension(410+Util.getMacOSSpace(),499+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PMEX_Buy,new FormsProperties(new Dimension(395+Util.getMacOSSpace(),325+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.PMEX_Sell,new FormsProperties(new Dimension(395+Util.getMacOSSpace(),325+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.PMEX_FastOrder,new FormsProperties(new Dimension(790+Util.getMacOSSpace(),400+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.PMEX_TopMovers,new FormsProperties(new Dimension(590+Util.getMacOSSpace(),240+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PMEX_BuyingPower,new FormsProperties(new Dimension(820+Util.getMacOSSpace(),450+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PMEX_RiskWatch,new FormsProperties(new Dimension(800+Util.getMacOSSpace(),450+Util.getMacOSSpace()),true));
			    
			    htFormsProperties.put(FormName.PMEX_PeriodicTradeSummary,new FormsProperties(new Dimension(845+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PMEX_PeriodicTradeDetail,new FormsProperties(new Dimension(845+Util.getMacOSSpace(),500+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PMEX_AccountStatement,new FormsProperties(new Dimension(818+Util.getMacOSSpace(),530+Util.getMacOSSpace()),true));
			    
			    htFormsProperties.put(FormName.PMEX_VaultPosition,new FormsProperties(new Dimension(630+Util.getMacOSSpace(),400+Util.getMacOSSpace()),true));
			    htFormsProperties.put(FormName.PMEX_ExpiringPosition,new FormsProperties(new Dimension(700+Util.getMacOSSpace(),400+Util.getMacOSSpace()),true));
			    
			    htFormsProperties.put(FormName.CapitalAnalytics,new FormsProperties(new Dimension(605+Util.getMacOSSpace(),390+Util.getMacOSSpace()),false));
			    htFormsProperties.put(FormName.InvestorLounge,new FormsProperties(new Dimension(605+Util.getMacOSSpace(),390+Util.getMacOSSpace()),false));


			    
			    // On Windows XP the three PMEX entries put above are overwritten with fixed sizes
			    // that add no Mac spacing. The block has to run after those puts, since
			    // Hashtable.put keeps only the last value for a key.
			    if(Util.isWindowXP())
			    {
					htFormsProperties.put(FormName.PMEX_MBP,new FormsProperties(new Dimension(410,487),true));
					htFormsProperties.put(FormName.PMEX_Buy,new FormsProperties(new Dimension(235,334),false));
					htFormsProperties.put(FormName.PMEX_Sell,new FormsProperties(new Dimension(235,334),false));
			    }
			    
			    
			    // Shortcut keys window gets its size and position from the screen, depending on the login mode
				if(AppConfig.loginMode == LoginMode.KSE || AppConfig.loginMode == LoginMode.KSEPMEX)
				{
					// Unlike every other entry, ShortcutKeys here gets a location as well as a
					// size, taken from the rectangle that UtilKSE.getBounds returns. It replaces
					// the size-only ShortcutKeys entry put earlier. In any other login mode that
					// earlier 246 by 666 entry stays in place.
					Rectangle p = UtilKSE.getBounds(285, 640,95.0,11.0);
					htFormsProperties.put(FormName.ShortcutKeys,new FormsProperties(new Dimension(p.width,p.height), new Point(p.x, p.y),true));	
				}
				else if(AppConfig.loginMode == LoginMode.PMEX)
				{
					// In PMEX mode the same call is made with a height of 475 instead of 640 and a
					// last argument of 30.0 instead of 11.0.
					Rectangle p = UtilKSE.getBounds(285, 475,95.0,30.0);
					htFormsProperties.put(FormName.ShortcutKeys,new FormsProperties(new Dimension(p.width,p.height), new Point(p.x, p.y),true));	
				}
				
			    // showFrame is reached only after every entry, including the screen-dependent and
			    // login-mode overrides, has been put.
			    showFrame();
			
			}
			catch(Exception e)
			{
				e.printStackTrace();
				mediator.PrintLog(e, "");
			}
		
	}
}
