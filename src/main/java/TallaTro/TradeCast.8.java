package TallaTro;

import Chart.CandleChart;
import Chart.CandleHistoricalChart;
import Chart.IndexGraph;
import Chart.NewOrder;
import CustomComponent.MyOptionPane;

import MessageWindow.AnnouncementWebBrowserFrame;

import Orders.BunchOrder;
import Orders.Trade;

import SC.AccountReport;
import SC.FundamentalForm;
import SC.OpenAndCDC;
import SC.TradingSignal;
import Utilities.FormsProperties;

import common.gui.component.NxGDialogBox;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Title;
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

import kse.util.LogsKSE;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.FloatingWindow;
import net.infonode.docking.View;

import windows.CapitalAnalytics;
import windows.ExchangeStats;
import windows.InvestorLounge;
import windows.ScripBrowse;
import windows.StockScreenerFrame;
import windows.WebBrowserFrame;
import windows.pmex.PMEX_MBP;
import windows.pmex.order.PMEX_OrderBase;

public class TradeCast implements Serializable {
	private Mediator	mediator			= Mediator.getInstance();
	public ExchangeStats ExStats = null;
	
	WebBrowserFrame webBrowser = null;
	CapitalAnalytics capitalAnalytics = null;
	InvestorLounge investorLounge = null;
	AnnouncementWebBrowserFrame announcementWebBrowserFrame = null;
	StockScreenerFrame stockScreenerFrame = null;
	public Hashtable<Integer, JComponent> GraphWindowHolder = new Hashtable<Integer, JComponent>();
	public Hashtable<Integer, CandleChart> CandleGraphWindowHolder = new Hashtable<Integer, CandleChart>();
	public Hashtable<Integer, CandleHistoricalChart> CandleHistoricalGraphWindowHolder = new Hashtable<Integer, CandleHistoricalChart>();
	public Set<PMEX_MBP> PMEX_MBPWindowHolder = new LinkedHashSet<PMEX_MBP>();
	public Timer timer = null;

	public JFrame frame = new JFrame(AppConfig.companyName + " - Trade Cast v" + AppConfig.version.trim());
	public HashMap<Integer, DynamicView> dynamicViews = new HashMap<Integer, DynamicView>();
	public Hashtable<FormName, FormsProperties> htFormsProperties = new Hashtable<FormName, FormsProperties>();


	private JPanel PanelDetailQuote;
	private JPanel PanelScripBrowse;
	private JPanel PanelBunchOrder;
	private JPanel PanelBuySell;
	private JPanel PanelShortSell;
	private JPanel PanelChangeOrder;
	private JPanel PanelCancel;
	private JPanel PanelOrderExportImport;
	private JPanel PanelXDividendWindow;
	private JPanel PanelExBenefitsWindow;
	private JPanel PanelBankHistorical;
	private JPanel PanelStrategyOrder;
	private JPanel PanelExchangeStatsSummery;
	private JPanel PanelMarketDataExport;
	private JPanel PanelFundamental;
	private JPanel PanelTradingSignal;
	private JPanel PanelOpenAndCDC;
	private JPanel PanelStatement;
	private JPanel PanelQuarterStatement;
	private JPanel PanelTrade;
	private JPanel PanelInvestmentReport;

	private JPanel Panel_PMEX_BuySell;
	private JPanel Panel_PMEX_BuyingPower;
	private JPanel Panel_PMEX_RiskWatch;


	public void ShowPMEX_MBPWindow(final FormName formName, final String Title, final String contract) {
		String action = "ShowPMEX_MBPWindow : FormName = " + formName + " , Title = " + Title + " , " + contract;
		// In unattended mode only titles listed in showInUnattended are opened. Every other
		// request is dropped silently.
		if (LogCommon.isUnattended && !LogCommon.showInUnattended.containsKey(Title)) return;

		if (formName == FormName.PMEX_MBP) {
			// A fresh FormsProperties supplies the default size and location when this form has no
			// saved entry. The same fallback is used in the other Show methods.
			FormsProperties FP = new FormsProperties();
			if (htFormsProperties.containsKey(formName))
				FP = htFormsProperties.get(formName);

			// Reuse an open window showing this contract or one still waiting for a contract
			for (PMEX_MBP mbp:PMEX_MBPWindowHolder) {
				// A window whose contract still equals the prompt value is waiting for a contract,
				// so it takes any request. This keeps at most one window per contract and at most
				// one empty one. The match ignores case.
				if (mbp.getContract().equalsIgnoreCase(contract) || mbp.getContract().equalsIgnoreCase(PMEX_MBP.contractPrompt)) {
					mbp.requestFocus();
					return;
				}
			}

			// The dialog is non-modal (false), so the main frame stays usable while it is open.
			final NxGDialogBox jd = new NxGDialogBox(frame, false);
			final PMEX_MBP pmexMBP = new PMEX_MBP(jd, contract);
			jd.setTitle(Title);
			jd.setMinimumSize(FP.getSize());
			jd.add(pmexMBP);
			jd.setLocation(FP.getLocation());
			jd.setSize(FP.getSize());
			jd.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					super.windowClosed(e);
					// The closed window leaves the holder before the resubscribe, so the mediator
					// subscribes only for the windows still open.
					PMEX_MBPWindowHolder.remove(pmexMBP);
					mediator.SubcribePMEXMBP(action);
					// The holder is a LinkedHashSet, so the window that gets focus is the oldest
					// one still open.
					if (!PMEX_MBPWindowHolder.isEmpty()) {
						for (PMEX_MBP mbp : PMEX_MBPWindowHolder) {
							mbp.requestFocus();
							break;
						}
					}
				}
			});
			jd.setVisible(true);
		}
	}

	public void ShowGraphWindow(FormName formName, String title, String market, String scrip) {
		if (AppConfig.GraphURL.length() <= 0)
			return;
		if (LogCommon.isUnattended && !LogCommon.showInUnattended.containsKey(title))
			return;

		if (formName == FormName.GraphsAndCharts) {
			int grSize = 0;
			// Only NewOrder instances count toward ScripGraphWindowLimit. Index graphs in the same
			// holder are counted separately against their own limit.
			for(Iterator iterator = GraphWindowHolder.values().iterator(); iterator.hasNext();) {
				Object object = iterator.next();
				if (object instanceof NewOrder) grSize++;
			}
			if (grSize >= AppConfig.ScripGraphWindowLimit) {
				MyOptionPane.showMessage(MessageType.Information,
						"You can not open more Scrip Graph", false);
				return;
			}

			// A blank scrip means "use the current selection". Symbol and market are both replaced
			// so they stay a matching pair.
			if(scrip.trim().length()<1)
			{
				scrip = LogsKSE.SelectedSymbol;
				market = LogsKSE.SelectedMarket;
			}


			FormsProperties FP = new FormsProperties();
			if (htFormsProperties.containsKey(formName))
				FP = htFormsProperties.get(formName);

			// num and key are separate values. key is the DynamicView id and also the key in
			// dynamicViews, so the view is registered before its dialog is shown.
			int num = getRandNumber();
			int key = getDynamicViewId();
			final NewOrder newOrder = new NewOrder(num, key);
			DynamicView v = new DynamicView(title, null, newOrder, key,formName);

			dynamicViews.put(key, v);

			// The preference is set before showInJDialog so the dialog opens on the chosen symbol.
			newOrder.setPrefrence(market, scrip);
			JDialog jd = newOrder.showInJDialog();
			jd.setLocation(FP.getLocation());
			jd.setSize(FP.getSize());


		} else if (formName == FormName.IndexGraph) {
			int grSize = 0;
			for(Iterator iterator = GraphWindowHolder.values().iterator(); iterator.hasNext();) {
				Object object = iterator.next();
				if (object instanceof IndexGraph) grSize++;
			}
			if (grSize >= AppConfig.IndexGraphWindowLimit) {
				MyOptionPane.showMessage(MessageType.Information,
						"You can not open more Index Graph", false);
				return;
			}

			FormsProperties FP = new FormsProperties();
			if (htFormsProperties.containsKey(FormName.IndexGraph))
				FP = htFormsProperties.get(FormName.IndexGraph);

			int num = getRandNumber();
			int key = getDynamicViewId();
			final IndexGraph indexgraph = new IndexGraph(num, key);
			DynamicView v = new DynamicView(title, null, indexgraph, key,formName);
			dynamicViews.put(key, v);
			// An index graph has no symbol selection to fall back on. A blank scrip uses the
			// market currently shown by ExStats.
			if(scrip.trim().length()<1)
			{
				scrip = ExStats.getMarket();
			}

			indexgraph.setPrefrence(scrip);
			final JDialog jd = indexgraph.showInJDialog();
			jd.setLocation(FP.getLocation());
			jd.setSize(FP.getSize());

		}
	}

	public void ShowCandlestickChart(FormName formName, String title, String market, String scrip) {
		if (AppConfig.GraphURL.length() <= 0)
			return;
		if (LogCommon.isUnattended && !LogCommon.showInUnattended.containsKey(title))
			return;
		if (formName == FormName.CandlestickChart) {
			CandleGraphWindowHolder.size();
			FormsProperties FP = new FormsProperties();
			if (htFormsProperties.containsKey(FormName.CandlestickChart))
				FP = htFormsProperties.get(FormName.CandlestickChart);

			int num = getRandNumber();
			int key = getDynamicViewId();
			final CandleChart candlechart = new CandleChart(num, key);
			DynamicView v = new DynamicView(title, null, candlechart, key,formName);

			dynamicViews.put(key, v);
			if(scrip.trim().length()<1)
			{
				scrip = LogsKSE.SelectedSymbol;
				market = LogsKSE.SelectedMarket;
			}

			// init runs before showInJDialog so the chart is loaded with its symbol when the
			// dialog appears.
			candlechart.init(market, scrip);
			JDialog jd = candlechart.showInJDialog();
			jd.setLocation(FP.getLocation());
			jd.setSize(FP.getSize());
		}
	}

	public void ShowHistoricalCandlestickChart(FormName formName, String title, String market, String scrip) {
		if (AppConfig.GraphURL.length() <= 0)
			return;
		if (LogCommon.isUnattended && !LogCommon.showInUnattended.containsKey(title))
			return;
		if (formName == FormName.CandlestickHistoricalChart) {
			CandleHistoricalGraphWindowHolder.size();
			FormsProperties FP = new FormsProperties();
			if (htFormsProperties.containsKey(FormName.CandlestickHistoricalChart))
				FP = htFormsProperties.get(FormName.CandlestickHistoricalChart);

			int num = getRandNumber();
			int key = getDynamicViewId();
			final CandleHistoricalChart candlehistoricalchart = new CandleHistoricalChart(num, key);
			DynamicView v = new DynamicView(title, null, candlehistoricalchart, key, formName);

			dynamicViews.put(key, v);
			if(scrip.trim().length()<1)
			{
				scrip = LogsKSE.SelectedSymbol;
				market = LogsKSE.SelectedMarket;
			}

			candlehistoricalchart.init(market, scrip);
			JDialog jd = candlehistoricalchart.showInJDialog();
			jd.setLocation(FP.getLocation());
			jd.setSize(FP.getSize());
		}
	}

	/**
	 * Each branch clears both this class's panel reference and the mediator's reference, so the
	 * form is treated as closed everywhere. Buy, Sell, LeverageBuy and MFS share PanelBuySell and
	 * mediator.buysell.
	 */
	public void DisposePanel(FormName frmName) {
		String action = "DisposePanel : " + frmName;
		if (frmName == FormName.DetailedQuote) {
			PanelDetailQuote = null;
			mediator.detailedQuote = null;
		} else if (frmName == FormName.TradingSignal) {
			// The panel and the mediator may hold separate objects. Both are stopped before being
			// dropped so no background work keeps running for a closed form.
			if (PanelTradingSignal != null)
				((TradingSignal) PanelTradingSignal).stopTradingSignal();
			if (mediator.tradingSignal != null)
				mediator.tradingSignal.stopTradingSignal();
			PanelTradingSignal = null;
			mediator.tradingSignal = null;
		} else if (frmName == FormName.Fundamental) {
			if (PanelFundamental != null)
				((FundamentalForm) PanelFundamental).stopFundamentalForm();
			if (mediator.fundamentalForm != null)
				mediator.fundamentalForm.stopFundamentalForm();
			PanelFundamental = null;
			mediator.fundamentalForm = null;
		} else if (frmName == FormName.OpenANDCDCPosition) {
			if (PanelOpenAndCDC != null)
				((OpenAndCDC) PanelOpenAndCDC).stopOpenAndCDC();
			if (mediator.openAndCDC != null)
				mediator.openAndCDC.stopOpenAndCDC();
			PanelOpenAndCDC = null;
			mediator.openAndCDC = null;
		} else if (frmName == FormName.IndicesSummery) {
			PanelExchangeStatsSummery = null;
			mediator.exchangestatssummery = null;
		} else if (frmName == FormName.MarketDataExport) {
			PanelMarketDataExport = null;
			mediator.marketDataExport = null;
		} else if (frmName == FormName.Buy) {
			PanelBuySell = null;
			mediator.buysell = null;
			// Closing an order form sends an empty symbol list to the feed along with the action
			// text.
			mediator.sendFeedSymbols("", action);
		} else if (frmName == FormName.Sell) {
			PanelBuySell = null;
			mediator.buysell = null;
			mediator.sendFeedSymbols("", action);
		} else if (frmName == FormName.ShortSell) {
			PanelShortSell = null;
			mediator.shortsell = null;
			mediator.sendFeedSymbols("", action);
		} else if (frmName == FormName.Cancel) {
			PanelCancel = null;
			mediator.cancel = null;
			mediator.sendFeedSymbols("", action);
		} else if (frmName == FormName.OrderImport) {
			PanelOrderExportImport = null;
			mediator.orderExportImport = null;
		} else if (frmName == FormName.XDividendWindow) {
			PanelXDividendWindow = null;
			mediator.X_DividendWindow = null;
		} else if (frmName == FormName.ExBenefitsWindow) {
			PanelExBenefitsWindow = null;
			mediator.exBenefitsWindow = null;
		} else if (frmName == FormName.BankHistorical) {
			PanelBankHistorical = null;
			mediator.bankHistorical = null;
		} else if (frmName == FormName.StrategyOrder) {
			PanelStrategyOrder = null;
			// The timer is stopped before the reference is dropped. Once the reference is null,
			// the timer can no longer be reached.
			mediator.strategyOrder.StopTimer();
			mediator.strategyOrder = null;
		} else if (frmName == FormName.ChangeOrder) {
			PanelChangeOrder = null;
			mediator.changeOrder = null;
			mediator.sendFeedSymbols("", action);
		} else if (frmName == FormName.LeverageBuy) {
			PanelBuySell = null;
			mediator.buysell = null;
			mediator.sendFeedSymbols("", action);
		} else if (frmName == FormName.MFS) {
			PanelBuySell = null;
			mediator.buysell = null;
			mediator.sendFeedSymbols("", action);
		} else if (frmName == FormName.PMEX_Sell) {
			Panel_PMEX_BuySell = null;
			mediator.pmex_orderBase = null;
			// PMEX order forms use the contract feed, not the symbol feed, so an empty contract is
			// sent instead.
			mediator.sendFeedContract("", action);
		} else if (frmName == FormName.PMEX_Buy) {
			Panel_PMEX_BuySell = null;
			mediator.pmex_orderBase = null;
			mediator.sendFeedContract("", action);
		} else if (frmName == FormName.PMEX_BuyingPower) {
			Panel_PMEX_BuyingPower = null;
			mediator.pmex_BuyingPower = null;
			// Buying Power and Risk Watch both reset the same buying-power timer.
			mediator.ResetTimerBuyingPower();
		} else if (frmName == FormName.PMEX_RiskWatch) {
			Panel_PMEX_RiskWatch = null;
			mediator.pmex_RiskWatch = null;
			mediator.ResetTimerBuyingPower();
		} else if (frmName == FormName.Statement) {
			PanelStatement = null;
		} else if (frmName == FormName.QuarterStatement) {
			PanelQuarterStatement = null;
		} else if (frmName == FormName.WebBrowser) {
			webBrowser = null;
		} else if (frmName == FormName.AnnouncementDisplay) {
			announcementWebBrowserFrame = null;
		} else if (frmName == FormName.CapitalAnalytics) {
			capitalAnalytics = null;
		} else if (frmName == FormName.InvestorLounge) {
			investorLounge = null;
		} else if (frmName == FormName.StockScreener) {
			stockScreenerFrame = null;
		} else if (frmName == FormName.ExposureWatch) {
			// The exposure-open flag is only tracked in SingleTab mode. Other exposure layouts
			// leave it unchanged.
			if (AppConfig.ExposureWindowType.equalsIgnoreCase("SingleTab"))
				LogCommon.isExposureOpen = false;
		}
	}

	/**
	 * This brings a window to the front. A chart or order view is focused first, taking whichever
	 * comes first in HashMap iteration order, which is unspecified. Otherwise the first view whose
	 * parent is a FloatingWindow is chosen, and the search then moves to the highest id reachable
	 * from it.
	 */
	public void GetTopWindow() {
		Iterator en = dynamicViews.keySet().iterator();
		DockingWindow ddd = null;
		DynamicView dv = null;
		while (en.hasNext()) {
			dv = dynamicViews.get(en.next());
			if (dv.getComp() instanceof CandleChart) {
				((CandleChart) dv.getComp()).requestFocus();
				break;
			} else if (dv.getComp() instanceof CandleHistoricalChart) {
				((CandleHistoricalChart) dv.getComp()).requestFocus();
				break;
			} else if (dv.getComp() instanceof IndexGraph) {
				((IndexGraph) dv.getComp()).requestFocus();
				break;
			} else if (dv.getComp() instanceof NewOrder) {
				((NewOrder) dv.getComp()).requestFocus();
				break;
			}
			else {
				// Views docked in the main window are skipped. Only a FloatingWindow parent stops
				// the search.
				ddd = dv.getWindowParent();

				if (ddd instanceof FloatingWindow) {
					ddd.requestFocus();
					break;
				}
			}
		}
		DynamicView topdv;
		// ddd is non-null only when the loop reached a non-chart view. The id walk runs only in
		// that case.
		if (ddd != null) {
			// Walk forward until no view with a higher id is found
			while (true) {
				topdv = GetNextTopWindow(dv);
				// GetNextTopWindow returns its argument when nothing higher exists, which ends the
				// loop. Ids only increase along the walk, so it always terminates.
				if (topdv.getId() == dv.getId())
					break;
				dv = topdv;
			}

			ddd = dv.getWindowParent();
			ddd.requestFocus();
		}

	}

	/**
	 * This returns the first view met in iteration order whose id is higher than dv's, and only
	 * when dv itself sits in a FloatingWindow. Otherwise it returns dv unchanged.
	 */
	public DynamicView GetNextTopWindow(final DynamicView dv) {
		Iterator en = dynamicViews.keySet().iterator();
		while (en.hasNext()) {
			DynamicView nextdv = dynamicViews.get(en.next());
			DockingWindow ddd = dv.getWindowParent();
			if (ddd instanceof FloatingWindow && nextdv.getId() > dv.getId()) {
				return nextdv;
			}
		}
		return dv;
	}

	public void BunchOrderRequestFocus() {
		final BunchOrder bunchorder = (BunchOrder) PanelBunchOrder;
		// Focus is requested shortly after, once the panel is shown
		timer = new Timer(10, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				bunchorder.getFocus();
			}
		});
		timer.setRepeats(false);
		timer.start();
	}

	public void ScripBrowseRequestFocus() {
		final ScripBrowse scripBrowse = (ScripBrowse) PanelScripBrowse;
		// After focusing, the search runs straight away, using whatever the browse panel already
		// holds.
		timer = new Timer(10, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				scripBrowse.getFocus();
				scripBrowse.callSearch();
			}
		});
		timer.setRepeats(false);
		timer.start();
	}

	private void setTrade() {
		final Trade trade = (Trade) PanelTrade;
		timer = new Timer(10, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				trade.getFocus();
			}
		});
		timer.setRepeats(false);
		timer.start();
	}

	private void setPMEX_Buy_Sell_Focus(final View view) {
		// The cast expects Panel_PMEX_BuySell to hold a PMEX_OrderBase. The view passed in must be
		// a DynamicView.
		final PMEX_OrderBase trade = (PMEX_OrderBase) Panel_PMEX_BuySell;
		DynamicView dv = (DynamicView)view;

		if(dv.getfrmName() == FormName.PMEX_Buy) {
			// The title shows the keyboard shortcut for the form. Views that are neither PMEX_Buy
			// nor PMEX_Sell keep their title.
			dv.setTitle(Title.PMEX_Buy + " (Shift + F4)");
		} else if(dv.getfrmName() == FormName.PMEX_Sell) {
			dv.setTitle(Title.PMEX_Sell + " (Shift + F5)");
		}

		timer = new Timer(10, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				trade.getFocus();
			}
		});
		timer.setRepeats(false);
		timer.start();
	}

	private void InvestmentReportFocus() {
		AccountReport invt = (AccountReport) PanelInvestmentReport;
		// The type string selects which report the shared AccountReport panel shows.
		invt.setType("InvestmentReport");
	}

}
