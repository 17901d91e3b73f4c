/*
 * Hosts the market watch tabs: init builds either the live or the historical variant of each
 * watch, chosen by AppConfig.isHistoricalDataWatch, and puts them in one JTabbedPane whose
 * localized titles also act as routing keys. SymbolChange, SymbolEmpty and SymbolRemove take
 * MarketWatchEvents and match the event source against each watch's table, usually together with
 * the selected tab title. Tab switches call sendSymbolForFeed, which asks the selected watch for
 * its feed through Mediator. Shared state lives in static fields of LogsKSE (selected symbol,
 * market, per-profile symbol lists) and LogCommon (font, column layout, sector name). The
 * constructor runs init, so fields of the variant not chosen stay null.
 */
package Watches;

import Beans.MarketWatchBean;

import CATALYST.Control.MarketFeed;
import CATALYST.Control.MarketWatch;
import CATALYST.Control.MarketWatchEvent;
import CATALYST.Control.Utilities_2;

import TallaTro.Mediator;

import Utilities.LogsTC;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class MarketWatchPanel extends JPanel implements ActionListener {

	/**
	 * Singleton mediator. The constructor registers this panel with it, and it carries feed
	 * requests and log output. getSelectedMarketWatch reads the watches through its MwPanel
	 * reference.
	 */
	Mediator			mediator					= Mediator.getInstance();
	
	/**
	 * The three profile watches used in live mode. init leaves them null when
	 * AppConfig.isHistoricalDataWatch is set. Several methods dereference them without a null
	 * check, so those paths assume live mode.
	 */
	public	MyMarketWatch				MyMarketWatch1						= null;
	public	MyMarketWatch				MyMarketWatch2						= null;
	public	MyMarketWatch				MyMarketWatch3						= null;
	
	/**
	 * Historical counterparts of the profile watches. Unlike every other watch, their table is
	 * reached through marketWatch rather than Mwh, and they are non-null only in historical mode.
	 */
	public	MyMarketWatchHistorical		MyMarketWatchHistorical1			= null;
	public	MyMarketWatchHistorical		MyMarketWatchHistorical2			= null;
	public	MyMarketWatchHistorical		MyMarketWatchHistorical3			= null;
	
	/**
	 * Each live watch has a historical twin, and init builds one of the pair per mode, so half of
	 * these fields stay null in either mode. The spot pair stays null as a whole when
	 * AppConfig.isSpotWatch is off.
	 */
	public	SectorWatch					MySectorWatch						= null;
	public	SectorWatchHistorical		MySectorWatchHistorical				= null;
	public	IndexWatch					MyINDEXWatch						= null;
	public	IndexWatchHistorical		MyINDEXWatchHistorical				= null;
	
	/**
	 * Plain portfolio watch, built only in live mode when AppConfig.isPortfolioAdv is off. The
	 * advanced or historical variant takes its place otherwise, so code that touches it first
	 * checks it for null.
	 */
	private	PortfolioWatch				MyPortfolioWatch					= null;
	public	PortfolioWatchAdv			MyPortfolioWatchAdv					= null;
	public	PortfolioWatchHistorical	MyPortfolioWatchHistorical			= null;
	
	/**
	 * The cap watches hold two tables, MwhUpperCap and MwhLowerCap. Event routing, styling and
	 * column layout handle both, while getSelectedMarketWatch returns only the upper one.
	 */
	public	CapWatch					MyCapWatch							= null;
	public	CapWatchHistorical			MyCapWatchHistorical				= null;
	
	public	SpotWatch					MySpotWatch							= null;
	public	SpotWatchHistorical			MySpotWatchHistorical				= null;
	
	public	ShariaWatch					MyShariaWatch						= null;
	public	ShariaWatchHistorical		MyShariaWatchHistorical				= null;
	
	/**
	 * The future watches expose a second table, MwhSpread, next to Mwh. Event routing accepts
	 * either one as the source, but getSelectedMarketWatch, setMarketStatus and setCapsValues use
	 * only Mwh.
	 */
	public	FutureWatch					MyFutureWatch						= null;
	public	FutureWatchHistorical		MyFutureWatchHistorical				= null;
	
	/**
	 * One BorderLayout container per tab. Panel_6 holds the cap watch, Panel_7 the spot watch,
	 * Panel_8 the future watch and Panel_9 the portfolio watch, so the numbering does not follow
	 * tab order.
	 */
	private JPanel 		Panel_1;
	private JPanel 		Panel_2;
	private JPanel 		Panel_3;
	private JPanel 		Panel_4;
	private JPanel 		Panel_5;
	private JPanel 		Panel_6;
	private JPanel 		Panel_7;
	private JPanel 		Panel_8;
	private JPanel      Panel_9;
	private JPanel      Panel_Sharia;
	
	/**
	 * Live-mode wrappers around the watch components. Historical profile, sector, index, spot,
	 * future and Sharia watches go into their panels directly. No scroll pane is made for the cap
	 * watch in either mode, which is why there is no ScrollPane_6.
	 */
	private JScrollPane ScrollPane_1;
	private JScrollPane ScrollPane_2;
	private JScrollPane ScrollPane_3;
	private JScrollPane ScrollPane_4;
	private JScrollPane ScrollPane_5;
	private JScrollPane ScrollPane_7;
	private JScrollPane ScrollPane_8;
	private JScrollPane ScrollPane_9;
	private JScrollPane ScrollPane_Sharia;
	
	/**
	 * Created in init. Every method that reads the selected tab dereferences it, so none of them
	 * may run before init has finished.
	 */
	private	JTabbedPane			tabbedPane							= null;
	
	/**
	 * Supplies the localized tab titles. Routing methods compare the selected tab's title with
	 * equalsIgnoreCase against these same lookups, so titles and comparisons must keep using one
	 * LanguageCentre mapping.
	 */
	private LanguageCentre		languageCentre						= new LanguageCentre();
	/**
	 * The spot tab's title is this fixed string rather than a localized value, and every spot-tab
	 * comparison below uses it directly.
	 */
	public static final String	_Spot							= "Spot Watch";
	
	/**
	 * Title of the tab last handled. It starts as the first profile title and is overwritten from
	 * the selected tab by sendSymbolForFeed and AddSymbolInWatch.
	 */
	public	String				tabName								= languageCentre.getValue(LanguageConstant._1stProfile);
	/**
	 * Shown by the tab pane's mouse listener on a right click, at the click coordinates.
	 */
	public JPopupMenu 			popup								= new JPopupMenu();
	
	/**
	 * Registers with the mediator before any watch is built, then leaves all construction and
	 * wiring to init.
	 */
	public MarketWatchPanel() {
		mediator.setMarketWatchPanel(this);
		init();
	}
	
	/**
	 * The key is symbol and market joined by a semicolon, so Symbol X with Market M looks up X;M.
	 * Watches are searched in a fixed order and the first whose liveMarket holds the key wins;
	 * null is returned when none has it. Historical mode is handed to GetSingleFeedHistorical
	 * before any live field is touched.
	 */
	public MarketFeed GetSingleFeed(String Symbol, String Market) {
		MarketFeed	MktFeed	= null;
		String		Key		= Symbol + ";" + Market;
		
		if (AppConfig.isHistoricalDataWatch) {
			return GetSingleFeedHistorical(Symbol, Market);
		}
		
		// Profile, sector and index watches are dereferenced without null checks. This holds
		// because init builds all of them in live mode.
		if (MyMarketWatch1.Mwh.liveMarket.containsKey(Key)) {
			MktFeed = MyMarketWatch1.Mwh.liveMarket.get(Key);
		} else if (MyMarketWatch2.Mwh.liveMarket.containsKey(Key)) {
			MktFeed = MyMarketWatch2.Mwh.liveMarket.get(Key);
		} else if (MyMarketWatch3.Mwh.liveMarket.containsKey(Key)) {
			MktFeed = MyMarketWatch3.Mwh.liveMarket.get(Key);
		} else if (MySectorWatch.Mwh.liveMarket.containsKey(Key)) {
			MktFeed = MySectorWatch.Mwh.liveMarket.get(Key);
		} else if (MyINDEXWatch.Mwh.liveMarket.containsKey(Key)) {
			MktFeed = MyINDEXWatch.Mwh.liveMarket.get(Key);
		} else if (AppConfig.isPortfolioAdv && MyPortfolioWatchAdv != null && MyPortfolioWatchAdv.Mwh.liveMarket.containsKey(Key)) {
			MktFeed = MyPortfolioWatchAdv.Mwh.liveMarket.get(Key);
		} else if (!AppConfig.isPortfolioAdv && MyPortfolioWatch != null && MyPortfolioWatch.Mwh.liveMarket.containsKey(Key)) {
			MktFeed = MyPortfolioWatch.Mwh.liveMarket.get(Key);
		} else if (AppConfig.isHistoricalDataWatch && MyPortfolioWatchHistorical != null && MyPortfolioWatchHistorical.Mwh.liveMarket.containsKey(Key)) {
			MktFeed = MyPortfolioWatchHistorical.Mwh.liveMarket.get(Key);
		} else if (!AppConfig.isHistoricalDataWatch && MyPortfolioWatch != null && MyPortfolioWatch.Mwh.liveMarket.containsKey(Key)) {
			MktFeed = MyPortfolioWatch.Mwh.liveMarket.get(Key);
		}
		
		return MktFeed;
	}
	
	/**
	 * Runs the same first-match search as GetSingleFeed over the historical watches: profiles 1 to
	 * 3, sector, index, then portfolio, or null on a miss. The profile holders expose their table
	 * as marketWatch; the rest use Mwh.
	 */
	private MarketFeed GetSingleFeedHistorical(String Symbol, String Market) {
		MarketFeed	MktFeed		= null;
		String		Key			= Symbol + ";" + Market;
		
		if (MyMarketWatchHistorical1.marketWatch.liveMarket.containsKey(Key)) {
			MktFeed = MyMarketWatchHistorical1.marketWatch.liveMarket.get(Key);
		} else if (MyMarketWatchHistorical2.marketWatch.liveMarket.containsKey(Key)) {
			MktFeed = MyMarketWatchHistorical2.marketWatch.liveMarket.get(Key);
		} else if (MyMarketWatchHistorical3.marketWatch.liveMarket.containsKey(Key)) {
			MktFeed = MyMarketWatchHistorical3.marketWatch.liveMarket.get(Key);
		} else if (MySectorWatchHistorical.Mwh.liveMarket.containsKey(Key)) {
			MktFeed = MySectorWatchHistorical.Mwh.liveMarket.get(Key);
		} else if (MyINDEXWatchHistorical.Mwh.liveMarket.containsKey(Key)) {
			MktFeed = MyINDEXWatchHistorical.Mwh.liveMarket.get(Key);
		} else if (AppConfig.isPortfolioAdv && MyPortfolioWatchAdv != null && MyPortfolioWatchAdv.Mwh.liveMarket.containsKey(Key)) {
			MktFeed = MyPortfolioWatchAdv.Mwh.liveMarket.get(Key);
		} else if (!AppConfig.isPortfolioAdv && MyPortfolioWatch != null && MyPortfolioWatch.Mwh.liveMarket.containsKey(Key)) {
			MktFeed = MyPortfolioWatch.Mwh.liveMarket.get(Key);
		} else if (AppConfig.isHistoricalDataWatch && MyPortfolioWatchHistorical != null && MyPortfolioWatchHistorical.Mwh.liveMarket.containsKey(Key)) {
			MktFeed = MyPortfolioWatchHistorical.Mwh.liveMarket.get(Key);
		} else if (!AppConfig.isHistoricalDataWatch && MyPortfolioWatch != null && MyPortfolioWatch.Mwh.liveMarket.containsKey(Key)) {
			MktFeed = MyPortfolioWatch.Mwh.liveMarket.get(Key);
		}
		
		return MktFeed;
	}

	/**
	 * Looks only at portfolio watches. With isPortfolioAdv set, the advanced map is tried first;
	 * in historical mode, the historical map is tried next. If neither is tried or neither holds
	 * the key, the result is null, e.g. X;M missing from both returns null.
	 */
	public MarketFeed GetSingleFeedAdv(String Symbol, String Market) {
		MarketFeed	MktFeed		= null;
		String		Key			= Symbol + ";" + Market;
		
			if (AppConfig.isPortfolioAdv && MyPortfolioWatchAdv != null && MyPortfolioWatchAdv.Mwh.liveMarket.containsKey(Key)) {
			MktFeed = MyPortfolioWatchAdv.Mwh.liveMarket.get(Key);
		} else if (AppConfig.isHistoricalDataWatch && MyPortfolioWatchHistorical != null && MyPortfolioWatchHistorical.Mwh.liveMarket.containsKey(Key)) {
			MktFeed = MyPortfolioWatchHistorical.Mwh.liveMarket.get(Key);
		}
		
		return MktFeed;
	}

	/**
	 * Clears the watch that raised the event, comparing event.getSource() by identity with each
	 * watch's table. In historical mode the source alone decides, and false is passed as the extra
	 * argument. In live mode the selected tab title must also match, so an event from a watch
	 * whose tab is not showing is ignored.
	 */
	public void SymbolEmpty(MarketWatchEvent event) {
		if (AppConfig.isHistoricalDataWatch) {
			if (event.getSource() == MyMarketWatchHistorical1.marketWatch) {
				MyMarketWatchHistorical1.SetEmpty(event.getmessage(), false);
			} else if (event.getSource() == MyMarketWatchHistorical2.marketWatch) {
				MyMarketWatchHistorical2.SetEmpty(event.getmessage(), false);
			} else if (event.getSource() == MyMarketWatchHistorical3.marketWatch) {
				MyMarketWatchHistorical3.SetEmpty(event.getmessage(), false);
			} else if (event.getSource() == MyShariaWatchHistorical.Mwh) {
				MyShariaWatchHistorical.SetEmpty(event.getmessage(), false);
			} else if (event.getSource() == MyINDEXWatchHistorical.Mwh) {
				MyINDEXWatchHistorical.SetEmpty(event.getmessage(), false);
			} else if (event.getSource() == MySectorWatchHistorical.Mwh) {
				MySectorWatchHistorical.SetEmpty(event.getmessage(), false);
			} else if (event.getSource() == MyFutureWatchHistorical.Mwh) {
				MyFutureWatchHistorical.SetEmpty(event.getmessage(), false);
			} else if (event.getSource() == MyCapWatchHistorical.MwhUpperCap || event.getSource() == MyCapWatchHistorical.MwhLowerCap) {
				MyCapWatchHistorical.SetEmpty(event.getmessage(), false);
			} else if (event.getSource() == MyPortfolioWatchHistorical.Mwh) {
				MyPortfolioWatchHistorical.SetEmpty(event.getmessage(), false);
			}
		} else {
			if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._1stProfile)) && event.getSource() == MyMarketWatch1.Mwh) {
				MyMarketWatch1.SetEmpty(event.getmessage());
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._2ndProfile)) && event.getSource() == MyMarketWatch2.Mwh) {
				MyMarketWatch2.SetEmpty(event.getmessage());
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._3rdProfile)) && event.getSource() == MyMarketWatch3.Mwh) {
				MyMarketWatch3.SetEmpty(event.getmessage());
			} else if (getSelectedTab().equalsIgnoreCase(_Spot) && event.getSource() == MySpotWatch.Mwh) {
				MySpotWatch.SetEmpty(event.getmessage());
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ShariahWatch)) && event.getSource() == MyShariaWatch.Mwh) {
				MyShariaWatch.SetEmpty(event.getmessage());
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.IndexWatch)) && event.getSource() == MyINDEXWatch.Mwh) {
				MyINDEXWatch.SetEmpty(event.getmessage());
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.SectorWatch)) && event.getSource() == MySectorWatch.Mwh) {
				MySectorWatch.SetEmpty(event.getmessage());
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.FutureWatch)) && event.getSource() == MyFutureWatch.Mwh) {
				MyFutureWatch.SetEmpty(event.getmessage());
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.FutureWatch)) && event.getSource() == MyFutureWatch.MwhSpread) {
				MyFutureWatch.SetEmpty(event.getmessage());
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.CapWatch)) && (event.getSource() == MyCapWatch.MwhUpperCap || event.getSource() == MyCapWatch.MwhLowerCap)) {
				MyCapWatch.SetEmpty(event.getmessage());
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.PortfolioWatch)) && MyPortfolioWatch != null && event.getSource() == MyPortfolioWatch.Mwh) {
				MyPortfolioWatch.SetEmpty(event.getmessage());
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.PortfolioWatch)) && MyPortfolioWatchAdv != null && event.getSource() == MyPortfolioWatchAdv.Mwh) {
				// The advanced portfolio is cleared only while LogsKSE.SelectedSymbol is
				// non-empty; with an empty selection the event has no effect.
				if(!LogsKSE.SelectedSymbol.equalsIgnoreCase("")){
					MyPortfolioWatchAdv.SetEmpty(event.getmessage());
				}
			}
		}
	}
	
	/**
	 * Acts only in historical mode; in live mode the call does nothing. The bean for scrip is read
	 * from LogsTC.MarketData, and its own market and scrip fields, not the event message, go to
	 * the matching watch. The bean is used directly, so scrip is expected to be a key of that map.
	 */
	public void setSymbolChange(MarketWatchEvent event, String scrip) {
		if (AppConfig.isHistoricalDataWatch) {
			MarketWatchBean	marketBean	= null;
			if (event.getSource() == MyMarketWatchHistorical1.marketWatch) {
				marketBean = LogsTC.MarketData.get(scrip);
				MyMarketWatchHistorical1.setMarketData(marketBean.market, marketBean.scrip, marketBean);
			} else if (event.getSource() == MyMarketWatchHistorical2.marketWatch) {
				marketBean = LogsTC.MarketData.get(scrip);
				MyMarketWatchHistorical2.setMarketData(marketBean.market, marketBean.scrip, marketBean);
			} else if (event.getSource() == MyMarketWatchHistorical3.marketWatch) {
				marketBean = LogsTC.MarketData.get(scrip);
				MyMarketWatchHistorical3.setMarketData(marketBean.market, marketBean.scrip, marketBean);
			} else if (event.getSource() == MyShariaWatchHistorical.Mwh) {
				marketBean = LogsTC.MarketData.get(scrip);
				MyShariaWatchHistorical.setMarketData(marketBean.market, marketBean.scrip, marketBean);
			} else if (event.getSource() == MyINDEXWatchHistorical.Mwh) {
				marketBean = LogsTC.MarketData.get(scrip);
				MyINDEXWatchHistorical.setMarketData(marketBean.market, marketBean.scrip, marketBean);
			} else if (event.getSource() == MySectorWatchHistorical.Mwh) {
				marketBean = LogsTC.MarketData.get(scrip);
				MySectorWatchHistorical.setMarketData(marketBean.market, marketBean.scrip, marketBean);
			} else if (event.getSource() == MyFutureWatchHistorical.Mwh) {
				marketBean = LogsTC.MarketData.get(scrip);
				MyFutureWatchHistorical.setMarketData(marketBean.market, marketBean.scrip, marketBean);
			} else if (event.getSource() == MyCapWatchHistorical.MwhUpperCap) {
				marketBean = LogsTC.MarketData.get(scrip);
				MyCapWatchHistorical.setMarketData(marketBean.market, marketBean.scrip, marketBean);
			} else if (event.getSource() == MyCapWatchHistorical.MwhLowerCap) {
				marketBean = LogsTC.MarketData.get(scrip);
				MyCapWatchHistorical.setMarketData(marketBean.market, marketBean.scrip, marketBean);
			} else if (event.getSource() == MyPortfolioWatchHistorical.Mwh) {
				marketBean = LogsTC.MarketData.get(scrip);
				MyPortfolioWatchHistorical.setMarketData(marketBean.market, marketBean.scrip, marketBean);
			}
		}
	}

	/**
	 * Records a new selection. The event message is read as symbol and market separated by a
	 * colon: X:M stores X in LogsKSE.SelectedSymbol and M in LogsKSE.SelectedMarket, then the
	 * symbol alone goes to the matching watch. As in SymbolEmpty, a branch fires only when both
	 * the selected tab title and the source table match; historical calls pass false as the extra
	 * argument.
	 */
	public void SymbolChange(MarketWatchEvent event) {
		if (AppConfig.isHistoricalDataWatch) {
			if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._1stProfile)) && event.getSource() == MyMarketWatchHistorical1.marketWatch) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyMarketWatchHistorical1.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0], false);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._2ndProfile)) && event.getSource() == MyMarketWatchHistorical2.marketWatch) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyMarketWatchHistorical2.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0], false);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._3rdProfile)) && event.getSource() == MyMarketWatchHistorical3.marketWatch) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyMarketWatchHistorical3.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0], false);
			} else if (getSelectedTab().equalsIgnoreCase(_Spot) && event.getSource() == MySpotWatchHistorical.Mwh && AppConfig.isSpotWatch) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MySpotWatchHistorical.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0], false);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ShariahWatch)) && event.getSource() == MyShariaWatchHistorical.Mwh) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyShariaWatchHistorical.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0], false);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.IndexWatch)) && event.getSource() == MyINDEXWatchHistorical.Mwh) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyINDEXWatchHistorical.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0], false);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.SectorWatch)) && event.getSource() == MySectorWatchHistorical.Mwh) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MySectorWatchHistorical.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0], false);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.FutureWatch)) && event.getSource() == MyFutureWatchHistorical.Mwh) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyFutureWatchHistorical.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0], false);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.FutureWatch)) && event.getSource() == MyFutureWatchHistorical.MwhSpread) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyFutureWatchHistorical.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0], false);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.CapWatch)) && event.getSource() == MyCapWatchHistorical.MwhUpperCap) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyCapWatchHistorical.SetSymbolUpperCap(Utilities_2.split(event.getmessage(), ':')[0], false);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.CapWatch)) && event.getSource() == MyCapWatchHistorical.MwhLowerCap) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyCapWatchHistorical.SetSymbolLowerCap(Utilities_2.split(event.getmessage(), ':')[0], false);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.PortfolioWatch)) && event.getSource() == MyPortfolioWatchHistorical.Mwh) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyPortfolioWatchHistorical.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0], false);
			}
		} else {
			if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._1stProfile)) && event.getSource() == MyMarketWatch1.Mwh) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyMarketWatch1.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._2ndProfile)) && event.getSource() == MyMarketWatch2.Mwh) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyMarketWatch2.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._3rdProfile)) && event.getSource() == MyMarketWatch3.Mwh) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyMarketWatch3.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0]);
			} else if (getSelectedTab().equalsIgnoreCase(_Spot) && event.getSource() == MySpotWatch.Mwh) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MySpotWatch.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ShariahWatch)) && event.getSource() == MyShariaWatch.Mwh) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyShariaWatch.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.IndexWatch)) && event.getSource() == MyINDEXWatch.Mwh) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyINDEXWatch.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.SectorWatch)) && event.getSource() == MySectorWatch.Mwh) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MySectorWatch.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.FutureWatch)) && event.getSource() == MyFutureWatch.Mwh) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyFutureWatch.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.FutureWatch)) && event.getSource() == MyFutureWatch.MwhSpread) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyFutureWatch.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.CapWatch)) && (event.getSource() == MyCapWatch.MwhUpperCap || event.getSource() == MyCapWatch.MwhLowerCap)) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyCapWatch.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.PortfolioWatch)) && MyPortfolioWatch != null && event.getSource() == MyPortfolioWatch.Mwh) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				MyPortfolioWatch.SetSymbol(Utilities_2.split(event.getmessage(), ':')[0]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.PortfolioWatch)) && MyPortfolioWatchAdv != null && event.getSource() == MyPortfolioWatchAdv.Mwh) {
				LogsKSE.SelectedSymbol	= Utilities_2.split(event.getmessage(), ':')[0];
				LogsKSE.SelectedMarket	= Utilities_2.split(event.getmessage(), ':')[1];
				
				// The advanced portfolio reads the symbol back from LogsKSE after storing it and
				// acts only when it is non-empty. An empty symbol still overwrites SelectedSymbol
				// and SelectedMarket.
				if(!LogsKSE.SelectedSymbol.equalsIgnoreCase("")){
					MyPortfolioWatchAdv.SetSymbol(LogsKSE.SelectedSymbol);
				}
			}
		}
	}
	
	/**
	 * Removes a symbol from the watch that raised the event, again requiring both the selected tab
	 * and the source table to match. For the three profiles the full message is first saved in
	 * LogsKSE.page1Symbol to page3Symbol, which sendSymbolForFeed later sends to the feed server
	 * for that tab. Events matching no branch go to symbolRemove.
	 */
	public void SymbolRemove(MarketWatchEvent event) {
		if (AppConfig.isHistoricalDataWatch) {
			if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._1stProfile)) && event.getSource() == MyMarketWatchHistorical1.marketWatch) {
				LogsKSE.page1Symbol		= event.getmessage();
				
				// Two removals follow, both parsed from the colon-separated message: one by symbol
				// only, then one by symbol and market.
				MyMarketWatchHistorical1.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], false);
				MyMarketWatchHistorical1.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], Utilities_2.split(event.getmessage(), ':')[1]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._2ndProfile)) && event.getSource() == MyMarketWatchHistorical2.marketWatch) {
				LogsKSE.page2Symbol		= event.getmessage();
				
				MyMarketWatchHistorical2.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], false);
				MyMarketWatchHistorical2.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], Utilities_2.split(event.getmessage(), ':')[1]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._3rdProfile)) && event.getSource() == MyMarketWatchHistorical3.marketWatch) {
				LogsKSE.page3Symbol		= event.getmessage();
				
				MyMarketWatchHistorical3.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], false);
				MyMarketWatchHistorical3.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], Utilities_2.split(event.getmessage(), ':')[1]);
			} else if (getSelectedTab().equalsIgnoreCase(_Spot) && event.getSource() == MySpotWatchHistorical.Mwh && AppConfig.isSpotWatch) {
				MySpotWatchHistorical.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], false);
				MySpotWatchHistorical.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], Utilities_2.split(event.getmessage(), ':')[1]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ShariahWatch)) && event.getSource() == MyShariaWatchHistorical.Mwh) {
				MyShariaWatchHistorical.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], false);
				MyShariaWatchHistorical.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], Utilities_2.split(event.getmessage(), ':')[1]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.IndexWatch)) && event.getSource() == MyINDEXWatchHistorical.Mwh) {
				MyINDEXWatchHistorical.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], false);
				MyINDEXWatchHistorical.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], Utilities_2.split(event.getmessage(), ':')[1]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.SectorWatch)) && event.getSource() == MySectorWatchHistorical.Mwh) {
				MySectorWatchHistorical.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], false);
				MySectorWatchHistorical.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], Utilities_2.split(event.getmessage(), ':')[1]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.FutureWatch)) && event.getSource() == MyFutureWatchHistorical.MwhSpread) {
				MyFutureWatchHistorical.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], false);
				MyFutureWatchHistorical.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], Utilities_2.split(event.getmessage(), ':')[1]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.CapWatch)) && event.getSource() == MyCapWatchHistorical.MwhUpperCap) {
				// Historical cap removals pass the table to remove from as a third argument.
				MyCapWatchHistorical.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], false, MyCapWatchHistorical.MwhUpperCap);
				MyCapWatchHistorical.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], Utilities_2.split(event.getmessage(), ':')[1], MyCapWatchHistorical.MwhUpperCap);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.CapWatch)) && event.getSource() == MyCapWatchHistorical.MwhLowerCap) {
				MyCapWatchHistorical.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], false, MyCapWatchHistorical.MwhLowerCap);
				MyCapWatchHistorical.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], Utilities_2.split(event.getmessage(), ':')[1], MyCapWatchHistorical.MwhLowerCap);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.PortfolioWatch)) && event.getSource() == MyPortfolioWatchHistorical.Mwh) {
				MyPortfolioWatchHistorical.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], false);
				MyPortfolioWatchHistorical.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], Utilities_2.split(event.getmessage(), ':')[1]);
			} else {
				symbolRemove(event);
			}
		} else {
			if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._1stProfile)) && event.getSource() == MyMarketWatch1.Mwh) {
				LogsKSE.page1Symbol		= event.getmessage();
				
				MyMarketWatch1.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0]);
				MyMarketWatch1.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], Utilities_2.split(event.getmessage(), ':')[1]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._2ndProfile)) && event.getSource() == MyMarketWatch2.Mwh) {
				LogsKSE.page2Symbol		= event.getmessage();
				
				MyMarketWatch2.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0]);
				MyMarketWatch2.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], Utilities_2.split(event.getmessage(), ':')[1]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._3rdProfile)) && event.getSource() == MyMarketWatch3.Mwh) {
				LogsKSE.page3Symbol		= event.getmessage();
				
				MyMarketWatch3.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0]);
				MyMarketWatch3.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0], Utilities_2.split(event.getmessage(), ':')[1]);
			} else if (getSelectedTab().equalsIgnoreCase(_Spot) && event.getSource() == MySpotWatch.Mwh) {
				// Live spot, Sharia, sector, future and cap watches remove by symbol only, and
				// their symbol lists are not saved in LogsKSE.
				MySpotWatch.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ShariahWatch)) && event.getSource() == MyShariaWatch.Mwh) {
				MyShariaWatch.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.IndexWatch)) && event.getSource() == MyINDEXWatch.Mwh) {
				// symbols are not removed from the index watch
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.SectorWatch)) && event.getSource() == MySectorWatch.Mwh) {
				MySectorWatch.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.FutureWatch)) && event.getSource() == MyFutureWatch.Mwh) {
				MyFutureWatch.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.FutureWatch)) && event.getSource() == MyFutureWatch.MwhSpread) {
				MyFutureWatch.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.CapWatch)) && event.getSource() == MyCapWatch.MwhUpperCap || event.getSource() == MyCapWatch.MwhLowerCap) {
				MyCapWatch.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.PortfolioWatch)) && MyPortfolioWatch != null && event.getSource() == MyPortfolioWatch.Mwh) {
				MyPortfolioWatch.SymbolRemove(Utilities_2.split(event.getmessage(), ':')[0]);
			} else if (getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.PortfolioWatch)) && MyPortfolioWatchAdv != null && event.getSource() == MyPortfolioWatchAdv.Mwh) {
				// As in SymbolChange, the advanced portfolio uses LogsKSE.SelectedSymbol, not the
				// event message, and does nothing when that is empty.
				if(!LogsKSE.SelectedSymbol.equalsIgnoreCase("")){
				MyPortfolioWatchAdv.SymbolRemove(LogsKSE.SelectedSymbol);
				}
			} else {
				symbolRemove(event);
			}
		}
	}
	
	private void symbolRemove(MarketWatchEvent event) {
		
	}
	
	/**
	 * Builds the panel in a fixed order: watch objects first, then the per-tab containers, then
	 * the tab pane, its listeners and popup menus, and last the startup font. The containers and
	 * setMWmenu dereference the watches, so construction must come first. Each pair's live or
	 * historical class is picked by AppConfig.isHistoricalDataWatch; the spot pair is skipped
	 * entirely when AppConfig.isSpotWatch is off.
	 */
	public void init() {
		if (AppConfig.isHistoricalDataWatch) {
			// Profile watches receive this panel and the LanguageConstant key of their profile.
			MyMarketWatchHistorical1	= new MyMarketWatchHistorical(this, LanguageConstant._1stProfile);
			MyMarketWatchHistorical2	= new MyMarketWatchHistorical(this, LanguageConstant._2ndProfile);
			MyMarketWatchHistorical3	= new MyMarketWatchHistorical(this, LanguageConstant._3rdProfile);
		} else {
			MyMarketWatch1				= new MyMarketWatch(this, LanguageConstant._1stProfile);
			MyMarketWatch2				= new MyMarketWatch(this, LanguageConstant._2ndProfile);
			MyMarketWatch3				= new MyMarketWatch(this, LanguageConstant._3rdProfile);
		}
		
		if (AppConfig.isHistoricalDataWatch) {
			MySectorWatchHistorical	= new SectorWatchHistorical();
		} else {
			MySectorWatch			= new SectorWatch();
		}

		if (AppConfig.isHistoricalDataWatch) {
			MyINDEXWatchHistorical	= new IndexWatchHistorical();
		} else {
			MyINDEXWatch			= new IndexWatch();
		}
		
		if (AppConfig.isHistoricalDataWatch) {
			MyCapWatchHistorical	= new CapWatchHistorical();
		} else {
			MyCapWatch				= new CapWatch();
		}
		
		if (AppConfig.isSpotWatch) {
			if (AppConfig.isHistoricalDataWatch) {
				MySpotWatchHistorical	= new SpotWatchHistorical();
			} else {
				MySpotWatch				= new SpotWatch();
			}
		}
		
		if (AppConfig.isHistoricalDataWatch) {
			MyShariaWatchHistorical	= new ShariaWatchHistorical();
		} else {
			MyShariaWatch			= new ShariaWatch();
		}
		
		if (AppConfig.isHistoricalDataWatch) {
			MyFutureWatchHistorical	= new FutureWatchHistorical();
		} else {
			MyFutureWatch			= new FutureWatch();
		}
		
		// Only the portfolio watch is built inside a try. A failure is printed and logged through
		// the mediator, the field it would have set stays null, and init carries on.
		try {
			if (AppConfig.isHistoricalDataWatch) {
				MyPortfolioWatchHistorical	= new PortfolioWatchHistorical();
			} else if (AppConfig.isPortfolioAdv) {
				MyPortfolioWatchAdv			= new PortfolioWatchAdv();
			} else {
				MyPortfolioWatch			= new PortfolioWatch();
			}
		} catch (Exception Ex) {
			Ex.printStackTrace();
			mediator.PrintLog(Ex, "");
		} 
		

		// Historical profile watches go straight into the centre of their panel; live ones are
		// first wrapped in a scroll pane. The same split repeats below for sector, index, spot,
		// future and Sharia.
		Panel_1 			= new JPanel();
		Panel_1.setLayout(new BorderLayout());
		if (AppConfig.isHistoricalDataWatch) {
			Panel_1.add(MyMarketWatchHistorical1, BorderLayout.CENTER);
		} else {
			ScrollPane_1 	= new JScrollPane();
			ScrollPane_1.getViewport().add(MyMarketWatch1);
			Panel_1.add(ScrollPane_1, BorderLayout.CENTER);
		}
		
		Panel_2 			= new JPanel();
		Panel_2.setLayout(new BorderLayout());
		if (AppConfig.isHistoricalDataWatch) {
			Panel_2.add(MyMarketWatchHistorical2, BorderLayout.CENTER);
		} else {
			ScrollPane_2 	= new JScrollPane();
			ScrollPane_2.getViewport().add(MyMarketWatch2);
			Panel_2.add(ScrollPane_2, BorderLayout.CENTER);
		}
		
		Panel_3 			= new JPanel();
		Panel_3.setLayout(new BorderLayout());
		if (AppConfig.isHistoricalDataWatch) {
			Panel_3.add(MyMarketWatchHistorical3, BorderLayout.CENTER);
		} else {
			ScrollPane_3 	= new JScrollPane();
			ScrollPane_3.getViewport().add(MyMarketWatch3);
			Panel_3.add(ScrollPane_3, BorderLayout.CENTER);
		}
		
		Panel_4 			= new JPanel();
		Panel_4.setLayout(new BorderLayout());
		if (AppConfig.isHistoricalDataWatch) {
			Panel_4.add(MySectorWatchHistorical, BorderLayout.CENTER);
		} else {
			ScrollPane_4 	= new JScrollPane();
			ScrollPane_4.getViewport().add(MySectorWatch);
			Panel_4.add(ScrollPane_4, BorderLayout.CENTER);
		}
		
		Panel_5 			= new JPanel();
		Panel_5.setLayout(new BorderLayout());
		if (AppConfig.isHistoricalDataWatch) {
			Panel_5.add(MyINDEXWatchHistorical, BorderLayout.CENTER);
		} else {
			ScrollPane_5 	= new JScrollPane();
			ScrollPane_5.getViewport().add(MyINDEXWatch);
			Panel_5.add(ScrollPane_5, BorderLayout.CENTER);
		}
		
		// The cap watch is placed without a scroll pane in both modes.
		Panel_6 			= new JPanel();
		Panel_6.setLayout(new BorderLayout());
		if (AppConfig.isHistoricalDataWatch) {
			Panel_6.add(MyCapWatchHistorical, BorderLayout.CENTER);
		} else {
			Panel_6.add(MyCapWatch, BorderLayout.CENTER);
		}
		
		// Panel_7 is created only when spot is enabled. It is added to the tabs under the same
		// flag, so a null panel is never added.
		if (AppConfig.isSpotWatch) {
			Panel_7 	 = new JPanel();
			Panel_7.setLayout(new BorderLayout());
			if (AppConfig.isHistoricalDataWatch) {
				Panel_7.add(MySpotWatchHistorical, BorderLayout.CENTER);
			} else {
				ScrollPane_7 	= new JScrollPane();
				ScrollPane_7.getViewport().add(MySpotWatch);
				Panel_7.add(ScrollPane_7, BorderLayout.CENTER);
			}
		}
		
		Panel_8 			= new JPanel();
		Panel_8.setLayout(new BorderLayout());
		if (AppConfig.isHistoricalDataWatch) {
			Panel_8.add(MyFutureWatchHistorical, BorderLayout.CENTER);
		} else {
			ScrollPane_8 	= new JScrollPane();
			ScrollPane_8.getViewport().add(MyFutureWatch);
			Panel_8.add(ScrollPane_8, BorderLayout.CENTER);
		}
		
		// The portfolio watch always sits in a scroll pane, historical mode included, and the
		// variant chosen follows the same precedence as its construction above.
		Panel_9 			= new JPanel();
		Panel_9.setLayout(new BorderLayout());
		ScrollPane_9    	= new JScrollPane();
		if (AppConfig.isHistoricalDataWatch) {
			ScrollPane_9.getViewport().add(MyPortfolioWatchHistorical);
		} else if (AppConfig.isPortfolioAdv) {
			ScrollPane_9.getViewport().add(MyPortfolioWatchAdv);
		} else {
			ScrollPane_9.getViewport().add(MyPortfolioWatch);
		}
		Panel_9.add(ScrollPane_9, BorderLayout.CENTER);
		
		Panel_Sharia 		= new JPanel();
		Panel_Sharia.setLayout(new BorderLayout());
		if (AppConfig.isHistoricalDataWatch) {
			Panel_Sharia.add(MyShariaWatchHistorical, BorderLayout.CENTER);
		} else {
			ScrollPane_Sharia 	= new JScrollPane();
			ScrollPane_Sharia.getViewport().add(MyShariaWatch);
			Panel_Sharia.add(ScrollPane_Sharia, BorderLayout.CENTER);
		}
		
		// Tab order is three profiles, sector, index, optional spot, future, cap, optional Sharia,
		// optional portfolio. With AppConfig.isPortfolioWatch set the portfolio tab is last, which
		// closePortfolioWatch and openPortfolioWatch rely on. Adding the first tab selects it, so
		// getSelectedTab has a title from here on.
		tabbedPane 			= new JTabbedPane();
		tabbedPane.add(languageCentre.getValue(LanguageConstant._1stProfile), Panel_1);
		tabbedPane.add(languageCentre.getValue(LanguageConstant._2ndProfile), Panel_2);
		tabbedPane.add(languageCentre.getValue(LanguageConstant._3rdProfile), Panel_3);
		tabbedPane.add(languageCentre.getValue(LanguageConstant.SectorWatch), Panel_4);
		tabbedPane.add(languageCentre.getValue(LanguageConstant.IndexWatch), Panel_5);
		if (AppConfig.isSpotWatch) {
			tabbedPane.add(_Spot, Panel_7);
		}
		tabbedPane.add(languageCentre.getValue(LanguageConstant.FutureWatch), Panel_8);
		tabbedPane.add(languageCentre.getValue(LanguageConstant.CapWatch), Panel_6);
		
		if (AppConfig.isShariaWatch) {
			tabbedPane.add(languageCentre.getValue(LanguageConstant.ShariahWatch), Panel_Sharia);
		}
		
		if (AppConfig.isPortfolioWatch) {
			tabbedPane.add(languageCentre.getValue(LanguageConstant.PortfolioWatch), Panel_9);
		}
		// This panel's only child is the tab pane, laid out along the X axis.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		add(tabbedPane);
		
		// Every change of selected tab, including programmatic ones such as setSecterTabDefault,
		// requests the feed for the newly selected tab. sendSymbolForFeed appends the tab title to
		// this prefix and passes it to the mediator as the action text.
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				sendSymbolForFeed("Market Watch Tabbed Pane Changed : ");
			}
		});
		
		// Popup menus are created only after every watch exists, because setMWmenu dereferences
		// each of them.
		setMWmenu();

		// Right clicks anywhere on the tab pane open the shared popup at the click point, in the
		// tab pane's own coordinates; other buttons are ignored.
		tabbedPane.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				if (SwingUtilities.isRightMouseButton(e)) {
					e.getPoint();
					popup.show(tabbedPane, e.getX(), e.getY());
				}
			}
		});
		
		// Maps the saved font's style to the name ChangeFont expects. A bold italic font has style
		// Font.BOLD | Font.ITALIC, which equals none of the three constants, so the name stays
		// PLAIN.
		String	style	= "PLAIN";
		if (LogCommon.MarketWatchFont.getStyle() == Font.BOLD) {
			style	= "BOLD";
		} else if (LogCommon.MarketWatchFont.getStyle() == Font.ITALIC) {
			style	= "ITALIC";
		} else if (LogCommon.MarketWatchFont.getStyle() == Font.PLAIN) {
			style	= "PLAIN";
		}
		
		// At startup only the first profile's table gets the saved font; SetAllWatchFontsAndColors
		// is what applies a font to all tables.
		if (AppConfig.isHistoricalDataWatch) {
			MyMarketWatchHistorical1.marketWatch.ChangeFont(LogCommon.MarketWatchFont.getFamily(), style, LogCommon.MarketWatchFont.getSize());
		} else {
			MyMarketWatch1.Mwh.ChangeFont(LogCommon.MarketWatchFont.getFamily(), style, LogCommon.MarketWatchFont.getSize());
		}
	}
	
	/**
	 * Selects the sector tab by title. The loop does not stop at a match, so with duplicate titles
	 * the last one wins. If the selection changes, the change listener from init fires and
	 * requests the sector feed.
	 */
	public void setSecterTabDefault() {
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			if (tabbedPane.getTitleAt(i).equalsIgnoreCase(languageCentre.getValue(LanguageConstant.SectorWatch))) {
				tabbedPane.setSelectedIndex(i);
			}
		}
	}
	
	/**
	 * Sends the feed request for the selected tab. Profile tabs send MKT-FEED| followed by that
	 * profile's saved symbol list; other tabs ask their watch to send its own request. The action
	 * text gets the tab title appended, so prefix P with tab T becomes PT.
	 */
	public void sendSymbolForFeed(String action) {
		tabName = tabbedPane.getTitleAt(tabbedPane.getSelectedIndex());
		action	= action + tabName;
		if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant._1stProfile))) {
			// A list whose first pipe comes after position 0 is rewritten in two passes:
			// semicolons become colons, then pipes become semicolons. So A;M|B;N becomes A:M|B:N,
			// then A:M;B:N. Reversing the passes would turn the new semicolons into colons. The
			// result is stored back, so a second call finds no pipe and sends the list as is.
			if(LogsKSE.page1Symbol.indexOf("|") > 0){
				LogsKSE.page1Symbol = LogsKSE.page1Symbol.replaceAll("\\;", ":");
				LogsKSE.page1Symbol = LogsKSE.page1Symbol.replaceAll("\\|", ";");
			}
			// The request is MKT-FEED| plus the whole saved list; an empty list sends MKT-FEED|
			// alone.
			mediator.SendMsgToFeedServer("MKT-FEED|" + LogsKSE.page1Symbol, action);
		} else if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant._2ndProfile))) {
			if(LogsKSE.page2Symbol.indexOf("|") > 0){
				LogsKSE.page2Symbol = LogsKSE.page2Symbol.replaceAll("\\;", ":");
				LogsKSE.page2Symbol = LogsKSE.page2Symbol.replaceAll("\\|", ";");
			}
			mediator.SendMsgToFeedServer("MKT-FEED|" + LogsKSE.page2Symbol, action);
		} else if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant._3rdProfile))) {
			if(LogsKSE.page3Symbol.indexOf("|") > 0){
				LogsKSE.page3Symbol = LogsKSE.page3Symbol.replaceAll("\\;", ":");
				LogsKSE.page3Symbol = LogsKSE.page3Symbol.replaceAll("\\|", ";");
			}
			mediator.SendMsgToFeedServer("MKT-FEED|" + LogsKSE.page3Symbol, action);
		} else if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.SectorWatch))) {
			if (AppConfig.isHistoricalDataWatch) {
				MySectorWatchHistorical.SetSectorInCombo(LogCommon.SectorName);
				MySectorWatchHistorical.SendFeedRequest();
			} else {
				MySectorWatch.SetSectorInCombo(LogCommon.SectorName);
				MySectorWatch.SendFeedRequest();
				MySectorWatch.setFocus();
			}
		} else if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.IndexWatch))) {
			if (AppConfig.isHistoricalDataWatch) {
				MyINDEXWatchHistorical.sendIndexFeedRequest();
			} else {
				MyINDEXWatch.sendIndexFeedRequest();
			}
		} else if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.CapWatch))) {
			if (AppConfig.isHistoricalDataWatch) {
				MyCapWatchHistorical.GetUpperCapAndLowerCapSymbol();
			} else {
				MyCapWatch.GetUpperCapAndLowerCapSymbol();
			}
		} else if (tabName.equalsIgnoreCase(_Spot)) {
			if (AppConfig.isSpotWatch) {
				if (AppConfig.isHistoricalDataWatch) {
					MySpotWatchHistorical.GetSymbol();
				} else {
					MySpotWatch.GetSymbol();
				}
			}
		} else if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ShariahWatch))) {
			if (AppConfig.isHistoricalDataWatch) {
				MyShariaWatchHistorical.GetSymbol();
			} else {
				MyShariaWatch.GetSymbol();
			}
		} else if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.FutureWatch))) {
			if (AppConfig.isHistoricalDataWatch) {
				MyFutureWatchHistorical.GetSymbol();
			} else {
				MyFutureWatch.GetSymbol();
			}
		} else if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.PortfolioWatch))) {
			if (AppConfig.isHistoricalDataWatch) {
				MyPortfolioWatchHistorical.SendScripRequest();
			} else if (AppConfig.isPortfolioAdv) {
				MyPortfolioWatchAdv.SendScripRequest();
			} else {
				MyPortfolioWatch.SendScripRequest();
			}
		}
		
	}
		
	/**
	 * Title of the selected tab, the key every routing method compares against. getTitleAt throws
	 * IndexOutOfBoundsException when nothing is selected, but after init a tab is selected.
	 */
	public String getSelectedTab() {
		return tabbedPane.getTitleAt(tabbedPane.getSelectedIndex());
	}
	
	/**
	 * Returns the table behind the selected tab, or null when the title matches no branch. It
	 * reads the watches through mediator.MwPanel rather than this object's fields. The cap tab
	 * yields its upper table and the future tab its main table, never the lower or spread table.
	 * The spot tab matches only with AppConfig.isSpotWatch set.
	 */
	public MarketWatch getSelectedMarketWatch() {
		if (mediator.MwPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._1stProfile))) {
			if (AppConfig.isHistoricalDataWatch) {
				return mediator.MwPanel.MyMarketWatchHistorical1.marketWatch;
			} else {
				return mediator.MwPanel.MyMarketWatch1.Mwh;
			}
		} else if (mediator.MwPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._2ndProfile))) {
			if (AppConfig.isHistoricalDataWatch) {
				return mediator.MwPanel.MyMarketWatchHistorical2.marketWatch;
			} else {
				return mediator.MwPanel.MyMarketWatch2.Mwh;
			}
		} else if (mediator.MwPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant._3rdProfile))) {
			if (AppConfig.isHistoricalDataWatch) {
				return mediator.MwPanel.MyMarketWatchHistorical3.marketWatch;
			} else {
				return mediator.MwPanel.MyMarketWatch3.Mwh;
			}
		} else if (mediator.MwPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.CapWatch))) {
			if (AppConfig.isHistoricalDataWatch) {
				return mediator.MwPanel.MyCapWatchHistorical.MwhUpperCap;
			} else {
				return mediator.MwPanel.MyCapWatch.MwhUpperCap;
			}
		} else if (mediator.MwPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.FutureWatch))) {
			if (AppConfig.isHistoricalDataWatch) {
				return mediator.MwPanel.MyFutureWatchHistorical.Mwh;
			} else {
				return mediator.MwPanel.MyFutureWatch.Mwh;
			}
		} else if (mediator.MwPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.IndexWatch))) {
			if (AppConfig.isHistoricalDataWatch) {
				return mediator.MwPanel.MyINDEXWatchHistorical.Mwh;
			} else {
				return mediator.MwPanel.MyINDEXWatch.Mwh;
			}
		} else if (mediator.MwPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.PortfolioWatch))) {
			if (AppConfig.isHistoricalDataWatch) {
				return mediator.MwPanel.MyPortfolioWatchHistorical.Mwh;
			} else if (AppConfig.isPortfolioAdv) {
				return mediator.MwPanel.MyPortfolioWatchAdv.Mwh;
			} else {
				return mediator.MwPanel.MyPortfolioWatch.Mwh;
			}
		} else if (mediator.MwPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.SectorWatch))) {
			if (AppConfig.isHistoricalDataWatch) {
				return mediator.MwPanel.MySectorWatchHistorical.Mwh;
			} else {
				return mediator.MwPanel.MySectorWatch.Mwh;
			}
		} else if (mediator.MwPanel.getSelectedTab().equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ShariahWatch))) {
			if (AppConfig.isHistoricalDataWatch) {
				return mediator.MwPanel.MyShariaWatchHistorical.Mwh;
			} else {
				return mediator.MwPanel.MyShariaWatch.Mwh;
			}
		} else if (mediator.MwPanel.getSelectedTab().equalsIgnoreCase(_Spot) && AppConfig.isSpotWatch) {
			if (AppConfig.isHistoricalDataWatch) {
				return mediator.MwPanel.MySpotWatchHistorical.Mwh;
			} else {
				return mediator.MwPanel.MySpotWatch.Mwh;
			}
		}
		
		return null;
	}
	
	/**
	 * isOpenGraph is true exactly when AppConfig.GraphURL is non-empty, so a length of 0 gives
	 * false, and the same flag goes to every createPopupMenu call. Both cap tables get a menu,
	 * spot only when enabled, and the portfolio follows init's precedence. The future spread table
	 * gets no menu here.
	 */
	public void setMWmenu() {
		boolean isOpenGraph = false;
		
		if (AppConfig.GraphURL.length() > 0) {
			isOpenGraph = true;
		}
		
		if (AppConfig.isHistoricalDataWatch) {
			MyMarketWatchHistorical1.marketWatch.createPopupMenu(isOpenGraph);
			MyMarketWatchHistorical2.marketWatch.createPopupMenu(isOpenGraph);
			MyMarketWatchHistorical3.marketWatch.createPopupMenu(isOpenGraph);
		} else {
			MyMarketWatch1.Mwh.createPopupMenu(isOpenGraph);
			MyMarketWatch2.Mwh.createPopupMenu(isOpenGraph);
			MyMarketWatch3.Mwh.createPopupMenu(isOpenGraph);
		}
		
		if (AppConfig.isHistoricalDataWatch) {
			MySectorWatchHistorical.Mwh.createPopupMenu(isOpenGraph);
		} else {
			MySectorWatch.Mwh.createPopupMenu(isOpenGraph);
		}
		
		if (AppConfig.isHistoricalDataWatch) {
			MyINDEXWatchHistorical.Mwh.createPopupMenu(isOpenGraph);
		} else {
			MyINDEXWatch.Mwh.createPopupMenu(isOpenGraph);
		}
		
		if (AppConfig.isHistoricalDataWatch) {
			MyCapWatchHistorical.MwhUpperCap.createPopupMenu(isOpenGraph);
			MyCapWatchHistorical.MwhLowerCap.createPopupMenu(isOpenGraph);
		} else {
			MyCapWatch.MwhUpperCap.createPopupMenu(isOpenGraph);
			MyCapWatch.MwhLowerCap.createPopupMenu(isOpenGraph);
		}
		
		if (AppConfig.isSpotWatch) {
			if (AppConfig.isHistoricalDataWatch) {
				MySpotWatchHistorical.Mwh.createPopupMenu(isOpenGraph);
			} else {
				MySpotWatch.Mwh.createPopupMenu(isOpenGraph);
			}
		}
		
		if (AppConfig.isHistoricalDataWatch) {
			MyShariaWatchHistorical.Mwh.createPopupMenu(isOpenGraph);
		} else {
			MyShariaWatch.Mwh.createPopupMenu(isOpenGraph);
		}
		
		if (AppConfig.isHistoricalDataWatch) {
			MyFutureWatchHistorical.Mwh.createPopupMenu(isOpenGraph);
		} else {
			MyFutureWatch.Mwh.createPopupMenu(isOpenGraph);
		}
		
		if (AppConfig.isHistoricalDataWatch) {
			MyPortfolioWatchHistorical.Mwh.createPopupMenu(isOpenGraph);
		} else if (AppConfig.isPortfolioAdv) {
			MyPortfolioWatchAdv.Mwh.createPopupMenu(isOpenGraph);
		} else {
			MyPortfolioWatch.Mwh.createPopupMenu(isOpenGraph);
		}
	}
	
	/**
	 * The portfolio watch init builds in live mode: the advanced one or the plain one.
	 */
	private MarketWatch livePortfolioWatch() {
		return AppConfig.isPortfolioAdv ? MyPortfolioWatchAdv.Mwh : MyPortfolioWatch.Mwh;
	}
	
	/**
	 * Copies each watch's column order and widths into LogCommon for saving. The live branch reads
	 * whichever portfolio watch is configured. Any exception is logged, and the values assigned before it
	 * stay in LogCommon, so a save can be partial.
	 */
	public void SetColumnToSave() {
		try {
			if (AppConfig.isHistoricalDataWatch) {
				LogCommon.Profile1Col	= MyMarketWatchHistorical1.marketWatch.getColumOrder();
				LogCommon.Profile2Col	= MyMarketWatchHistorical2.marketWatch.getColumOrder();
				LogCommon.Profile3Col	= MyMarketWatchHistorical3.marketWatch.getColumOrder();
				LogCommon.IndexCol		= MyINDEXWatchHistorical.Mwh.getColumOrder();
				LogCommon.SectorCol		= MySectorWatchHistorical.Mwh.getColumOrder();
				LogCommon.CapUpperCol	= MyCapWatchHistorical.MwhUpperCap.getColumOrder();
				LogCommon.CapLowerCol	= MyCapWatchHistorical.MwhLowerCap.getColumOrder();
				LogCommon.FutureCol		= MyFutureWatchHistorical.Mwh.getColumOrder();
				LogCommon.ShariaCol		= MyShariaWatchHistorical.Mwh.getColumOrder();
				
				// The spot layout is read only when spot is enabled; otherwise LogCommon.SpotCol
				// keeps whatever value it already held.
				if (AppConfig.isSpotWatch) {
					LogCommon.SpotCol		= MySpotWatchHistorical.Mwh.getColumOrder();
				}
				
				LogCommon.PortfolioCol	= MyPortfolioWatchHistorical.Mwh.getColumOrder();
				
				// Widths are read after all column orders, so an exception among the widths leaves
				// every order already updated.
				LogCommon.Profile1ColWidth	= MyMarketWatchHistorical1.marketWatch.getColumWidth();
				LogCommon.Profile2ColWidth	= MyMarketWatchHistorical2.marketWatch.getColumWidth();
				LogCommon.Profile3ColWidth	= MyMarketWatchHistorical3.marketWatch.getColumWidth();
				LogCommon.IndexColWidth		= MyINDEXWatchHistorical.Mwh.getColumWidth();
				LogCommon.SectorColWidth	= MySectorWatchHistorical.Mwh.getColumWidth();
				LogCommon.CapUpperColWidth	= MyCapWatchHistorical.MwhUpperCap.getColumWidth();
				LogCommon.CapLowerColWidth	= MyCapWatchHistorical.MwhLowerCap.getColumWidth();
				LogCommon.FutureColWidth	= MyFutureWatchHistorical.Mwh.getColumWidth();
				LogCommon.ShariaColWidth	= MyShariaWatchHistorical.Mwh.getColumWidth();
				
				if (AppConfig.isSpotWatch) {
					LogCommon.SpotColWidth		= MySpotWatchHistorical.Mwh.getColumWidth();
				}
				
				LogCommon.PortfolioColWidth	= MyPortfolioWatchHistorical.Mwh.getColumWidth();
			} else {
				LogCommon.Profile1Col	= MyMarketWatch1.Mwh.getColumOrder();
				LogCommon.Profile2Col	= MyMarketWatch2.Mwh.getColumOrder();
				LogCommon.Profile3Col	= MyMarketWatch3.Mwh.getColumOrder();
				LogCommon.IndexCol		= MyINDEXWatch.Mwh.getColumOrder();
				LogCommon.SectorCol		= MySectorWatch.Mwh.getColumOrder();
				LogCommon.CapUpperCol	= MyCapWatch.MwhUpperCap.getColumOrder();
				LogCommon.CapLowerCol	= MyCapWatch.MwhLowerCap.getColumOrder();
				LogCommon.FutureCol		= MyFutureWatch.Mwh.getColumOrder();
				LogCommon.ShariaCol		= MyShariaWatch.Mwh.getColumOrder();
				
				if (AppConfig.isSpotWatch) {
					LogCommon.SpotCol		= MySpotWatch.Mwh.getColumOrder();
				}
				
				// livePortfolioWatch picks the advanced or plain portfolio table to match what
				// init built.
				LogCommon.PortfolioCol	= livePortfolioWatch().getColumOrder();
				
				LogCommon.Profile1ColWidth	= MyMarketWatch1.Mwh.getColumWidth();
				LogCommon.Profile2ColWidth	= MyMarketWatch2.Mwh.getColumWidth();
				LogCommon.Profile3ColWidth	= MyMarketWatch3.Mwh.getColumWidth();
				LogCommon.IndexColWidth		= MyINDEXWatch.Mwh.getColumWidth();
				LogCommon.SectorColWidth	= MySectorWatch.Mwh.getColumWidth();
				LogCommon.CapUpperColWidth	= MyCapWatch.MwhUpperCap.getColumWidth();
				LogCommon.CapLowerColWidth	= MyCapWatch.MwhLowerCap.getColumWidth();
				LogCommon.FutureColWidth	= MyFutureWatch.Mwh.getColumWidth();
				LogCommon.ShariaColWidth	= MyShariaWatch.Mwh.getColumWidth();
				
				if (AppConfig.isSpotWatch) {
					LogCommon.SpotColWidth		= MySpotWatch.Mwh.getColumWidth();
				}
				
				LogCommon.PortfolioColWidth	= livePortfolioWatch().getColumWidth();
			}
		} catch (Exception e) {
			mediator.PrintLog(e, "");
		}
	}
	
	/**
	 * Applies the layout held in LogCommon to the tables, mirroring SetColumnToSave field for
	 * field, orders first and then widths. An exception is logged with the tag
	 * SetMWColumnFromFile, and tables not reached keep their current layout.
	 */
	public void SetMWColumnFromFile() {
		try {
			if (AppConfig.isHistoricalDataWatch) {
				MyMarketWatchHistorical1.marketWatch.setColumOrder(LogCommon.Profile1Col);
				MyMarketWatchHistorical2.marketWatch.setColumOrder(LogCommon.Profile2Col);
				MyMarketWatchHistorical3.marketWatch.setColumOrder(LogCommon.Profile3Col);
				MyINDEXWatchHistorical.Mwh.setColumOrder(LogCommon.IndexCol);
				MySectorWatchHistorical.Mwh.setColumOrder(LogCommon.SectorCol);
				MyCapWatchHistorical.MwhUpperCap.setColumOrder(LogCommon.CapUpperCol);
				MyCapWatchHistorical.MwhLowerCap.setColumOrder(LogCommon.CapLowerCol);
				MyFutureWatchHistorical.Mwh.setColumOrder(LogCommon.FutureCol);
				MyShariaWatchHistorical.Mwh.setColumOrder(LogCommon.ShariaCol);
				// With spot disabled, its saved layout is neither applied nor touched.
				if (AppConfig.isSpotWatch) {
					MySpotWatchHistorical.Mwh.setColumOrder(LogCommon.SpotCol);
				}
				MyPortfolioWatchHistorical.Mwh.setColumOrder(LogCommon.PortfolioCol);
				
				MyMarketWatchHistorical1.marketWatch.setColumWidth(LogCommon.Profile1ColWidth);
				MyMarketWatchHistorical2.marketWatch.setColumWidth(LogCommon.Profile2ColWidth);
				MyMarketWatchHistorical3.marketWatch.setColumWidth(LogCommon.Profile3ColWidth);
				MyINDEXWatchHistorical.Mwh.setColumWidth(LogCommon.IndexColWidth);
				MySectorWatchHistorical.Mwh.setColumWidth(LogCommon.SectorColWidth);
				MyCapWatchHistorical.MwhUpperCap.setColumWidth(LogCommon.CapUpperColWidth);
				MyCapWatchHistorical.MwhLowerCap.setColumWidth(LogCommon.CapLowerColWidth);
				MyFutureWatchHistorical.Mwh.setColumWidth(LogCommon.FutureColWidth);
				MyShariaWatchHistorical.Mwh.setColumWidth(LogCommon.ShariaColWidth);
				if (AppConfig.isSpotWatch) {
					MySpotWatchHistorical.Mwh.setColumWidth(LogCommon.SpotColWidth);
				}
				MyPortfolioWatchHistorical.Mwh.setColumWidth(LogCommon.PortfolioColWidth);
			} else {
				MyMarketWatch1.Mwh.setColumOrder(LogCommon.Profile1Col);
				MyMarketWatch2.Mwh.setColumOrder(LogCommon.Profile2Col);
				MyMarketWatch3.Mwh.setColumOrder(LogCommon.Profile3Col);
				MyINDEXWatch.Mwh.setColumOrder(LogCommon.IndexCol);
				MySectorWatch.Mwh.setColumOrder(LogCommon.SectorCol);
				MyCapWatch.MwhUpperCap.setColumOrder(LogCommon.CapUpperCol);
				MyCapWatch.MwhLowerCap.setColumOrder(LogCommon.CapLowerCol);
				MyFutureWatch.Mwh.setColumOrder(LogCommon.FutureCol);
				MyShariaWatch.Mwh.setColumOrder(LogCommon.ShariaCol);
				if (AppConfig.isSpotWatch) {
					MySpotWatch.Mwh.setColumOrder(LogCommon.SpotCol);
				}
				// Applies the portfolio layout to whichever live portfolio table init built.
				livePortfolioWatch().setColumOrder(LogCommon.PortfolioCol);
				
				MyMarketWatch1.Mwh.setColumWidth(LogCommon.Profile1ColWidth);
				MyMarketWatch2.Mwh.setColumWidth(LogCommon.Profile2ColWidth);
				MyMarketWatch3.Mwh.setColumWidth(LogCommon.Profile3ColWidth);
				MyINDEXWatch.Mwh.setColumWidth(LogCommon.IndexColWidth);
				MySectorWatch.Mwh.setColumWidth(LogCommon.SectorColWidth);
				MyCapWatch.MwhUpperCap.setColumWidth(LogCommon.CapUpperColWidth);
				MyCapWatch.MwhLowerCap.setColumWidth(LogCommon.CapLowerColWidth);
				MyFutureWatch.Mwh.setColumWidth(LogCommon.FutureColWidth);
				MyShariaWatch.Mwh.setColumWidth(LogCommon.ShariaColWidth);
				if (AppConfig.isSpotWatch) {
					MySpotWatch.Mwh.setColumWidth(LogCommon.SpotColWidth);
				}
				livePortfolioWatch().setColumWidth(LogCommon.PortfolioColWidth);
			}
		} catch (Exception e) {
			mediator.PrintLog(e, "SetMWColumnFromFile");
		}
	}
	
	/**
	 * Adds a symbol to the selected profile's table only; on any other tab the call has no effect.
	 * The market comes from Utilities_2.GetMarketFromsymbol and is joined with a semicolon, so
	 * symbol X with market M becomes X;M, the key form GetSingleFeed uses. The first flag is true
	 * for historical tables and false for live ones.
	 */
	public void AddSymbolInWatch(String str) {
		String mkt	= Utilities_2.GetMarketFromsymbol(str);
		str			= str + ";" + mkt;
		
		tabName = tabbedPane.getTitleAt(tabbedPane.getSelectedIndex());
		
		if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant._1stProfile))) {
			if (AppConfig.isHistoricalDataWatch) {
				MyMarketWatchHistorical1.marketWatch.AddSymbolInMarketWatch(str, true, false);
			} else {
				MyMarketWatch1.Mwh.AddSymbolInMarketWatch(str, false, false);
			}
		} else if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant._2ndProfile))) {
			if (AppConfig.isHistoricalDataWatch) {
				MyMarketWatchHistorical2.marketWatch.AddSymbolInMarketWatch(str, true, false);
			} else {
				MyMarketWatch2.Mwh.AddSymbolInMarketWatch(str, false, false);
			}
		} else if (tabName.equalsIgnoreCase(languageCentre.getValue(LanguageConstant._3rdProfile))) {
			if (AppConfig.isHistoricalDataWatch) {
				MyMarketWatchHistorical3.marketWatch.AddSymbolInMarketWatch(str, true, false);
			} else {
				MyMarketWatch3.Mwh.AddSymbolInMarketWatch(str, false, false);
			}
		}
	}
	
	public void actionPerformed(ActionEvent evt) {
	}

	/**
	 * Applies one font and the MyColors palette to every table that exists. The style mapping is
	 * the same as in init, so a bold italic font is applied as PLAIN. In historical mode the first
	 * block styles the historical tables; in live mode the else block styles the profiles and
	 * spot.
	 */
	public void SetAllWatchFontsAndColors(Font F) {
		String	style	= "PLAIN";
		if (F.getStyle() == Font.BOLD) {
			style	= "BOLD";
		} else if (F.getStyle() == Font.ITALIC) {
			style	= "ITALIC";
		} else if (F.getStyle() == Font.PLAIN) {
			style	= "PLAIN";
		}
		
		if (AppConfig.isHistoricalDataWatch) {
			if (MyMarketWatchHistorical1 != null) {
				MyMarketWatchHistorical1.marketWatch.ChangeFont(F.getFamily(), style, F.getSize());
				// Each table gets five settings: font, row background, selected row colour, and
				// the increase and decrease colours.
				MyMarketWatchHistorical1.marketWatch.setRowBackGroundColor(MyColors.MarketWatchRowColor);
				MyMarketWatchHistorical1.marketWatch.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
				MyMarketWatchHistorical1.marketWatch.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
				MyMarketWatchHistorical1.marketWatch.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
			}
			
			if (MyMarketWatchHistorical2 != null) {
				MyMarketWatchHistorical2.marketWatch.ChangeFont(F.getFamily(), style, F.getSize());
				MyMarketWatchHistorical2.marketWatch.setRowBackGroundColor(MyColors.MarketWatchRowColor);
				MyMarketWatchHistorical2.marketWatch.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
				MyMarketWatchHistorical2.marketWatch.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
				MyMarketWatchHistorical2.marketWatch.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
			}
			
			if (MyMarketWatchHistorical3 != null) {
				MyMarketWatchHistorical3.marketWatch.ChangeFont(F.getFamily(), style, F.getSize());
				MyMarketWatchHistorical3.marketWatch.setRowBackGroundColor(MyColors.MarketWatchRowColor);
				MyMarketWatchHistorical3.marketWatch.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
				MyMarketWatchHistorical3.marketWatch.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
				MyMarketWatchHistorical3.marketWatch.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
			}
			
			if (MySpotWatchHistorical != null) {
				MySpotWatchHistorical.Mwh.ChangeFont(F.getFamily(), style, F.getSize());
				MySpotWatchHistorical.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
				MySpotWatchHistorical.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
				MySpotWatchHistorical.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
				MySpotWatchHistorical.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
			}
			
			if (MyShariaWatchHistorical != null) {
				MyShariaWatchHistorical.Mwh.ChangeFont(F.getFamily(), style, F.getSize());
				MyShariaWatchHistorical.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
				MyShariaWatchHistorical.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
				MyShariaWatchHistorical.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
				MyShariaWatchHistorical.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
			}
			
			if (MyINDEXWatchHistorical != null) {
				MyINDEXWatchHistorical.Mwh.ChangeFont(F.getFamily(), style, F.getSize());
				MyINDEXWatchHistorical.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
				MyINDEXWatchHistorical.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
				MyINDEXWatchHistorical.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
				MyINDEXWatchHistorical.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
			}
			
			if (MySectorWatchHistorical != null) {
				MySectorWatchHistorical.Mwh.ChangeFont(F.getFamily(), style, F.getSize());
				MySectorWatchHistorical.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
				MySectorWatchHistorical.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
				MySectorWatchHistorical.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
				MySectorWatchHistorical.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
			}
			
			if (MyFutureWatchHistorical.Mwh != null) {
				MyFutureWatchHistorical.Mwh.ChangeFont(F.getFamily(), style, F.getSize());
				MyFutureWatchHistorical.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
				MyFutureWatchHistorical.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
				MyFutureWatchHistorical.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
				MyFutureWatchHistorical.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
			}
			
			// The historical future spread table is styled like its main table.
			if (MyFutureWatchHistorical.MwhSpread != null) {
				MyFutureWatchHistorical.MwhSpread.ChangeFont(F.getFamily(), style, F.getSize());
				MyFutureWatchHistorical.MwhSpread.setRowBackGroundColor(MyColors.MarketWatchRowColor);
				MyFutureWatchHistorical.MwhSpread.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
				MyFutureWatchHistorical.MwhSpread.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
				MyFutureWatchHistorical.MwhSpread.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
			}
			
			// Both historical cap tables are styled together.
			if (MyCapWatchHistorical != null) {
				MyCapWatchHistorical.MwhUpperCap.ChangeFont(F.getFamily(), style, F.getSize());
				MyCapWatchHistorical.MwhUpperCap.setRowBackGroundColor(MyColors.MarketWatchRowColor);
				MyCapWatchHistorical.MwhUpperCap.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
				MyCapWatchHistorical.MwhUpperCap.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
				MyCapWatchHistorical.MwhUpperCap.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
				
				MyCapWatchHistorical.MwhLowerCap.ChangeFont(F.getFamily(), style, F.getSize());
				MyCapWatchHistorical.MwhLowerCap.setRowBackGroundColor(MyColors.MarketWatchRowColor);
				MyCapWatchHistorical.MwhLowerCap.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
				MyCapWatchHistorical.MwhLowerCap.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
				MyCapWatchHistorical.MwhLowerCap.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
			}
			
			if (MyPortfolioWatchHistorical.Mwh != null) {
				MyPortfolioWatchHistorical.Mwh.ChangeFont(F.getFamily(), style, F.getSize());
				MyPortfolioWatchHistorical.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
				MyPortfolioWatchHistorical.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
				MyPortfolioWatchHistorical.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
				MyPortfolioWatchHistorical.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
			}
		} else {
			if (MyMarketWatch1 != null) {
				MyMarketWatch1.Mwh.ChangeFont(F.getFamily(), style, F.getSize());
				MyMarketWatch1.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
				MyMarketWatch1.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
				MyMarketWatch1.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
				MyMarketWatch1.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
			}
			
			if (MyMarketWatch2 != null) {
				MyMarketWatch2.Mwh.ChangeFont(F.getFamily(), style, F.getSize());
				MyMarketWatch2.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
				MyMarketWatch2.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
				MyMarketWatch2.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
				MyMarketWatch2.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
			}
			
			if (MyMarketWatch3 != null) {
				MyMarketWatch3.Mwh.ChangeFont(F.getFamily(), style, F.getSize());
				MyMarketWatch3.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
				MyMarketWatch3.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
				MyMarketWatch3.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
				MyMarketWatch3.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
			}
			
			if (MySpotWatch != null) {
				MySpotWatch.Mwh.ChangeFont(F.getFamily(), style, F.getSize());
				MySpotWatch.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
				MySpotWatch.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
				MySpotWatch.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
				MySpotWatch.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
			}
		}
		
		// These blocks run in both modes but act only in live mode, since every field they test is
		// null in historical mode. They cover sector, index, portfolio, cap, Sharia and future.
		if (MySectorWatch != null) {
			MySectorWatch.Mwh.ChangeFont(F.getFamily(), style, F.getSize());
			MySectorWatch.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
			MySectorWatch.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
			MySectorWatch.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
			MySectorWatch.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
		}
		
		if (MyINDEXWatch != null) {
			MyINDEXWatch.Mwh.ChangeFont(F.getFamily(), style, F.getSize());
			MyINDEXWatch.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
			MyINDEXWatch.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
			MyINDEXWatch.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
			MyINDEXWatch.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
		}
		
		if (MyPortfolioWatch != null) {
			MyPortfolioWatch.Mwh.ChangeFont(F.getFamily(), style, F.getSize());
			MyPortfolioWatch.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
			MyPortfolioWatch.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
			MyPortfolioWatch.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
			MyPortfolioWatch.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
		}
		
		if (MyPortfolioWatchAdv != null) {
			MyPortfolioWatchAdv.Mwh.ChangeFont(F.getFamily(), style, F.getSize());
			MyPortfolioWatchAdv.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
			MyPortfolioWatchAdv.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
			MyPortfolioWatchAdv.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
			MyPortfolioWatchAdv.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
		}
		
		if (MyCapWatch != null) {
			MyCapWatch.MwhUpperCap.ChangeFont(F.getFamily(), style, F.getSize());
			MyCapWatch.MwhUpperCap.setRowBackGroundColor(MyColors.MarketWatchRowColor);
			MyCapWatch.MwhUpperCap.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
			MyCapWatch.MwhUpperCap.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
			MyCapWatch.MwhUpperCap.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
			
			MyCapWatch.MwhLowerCap.ChangeFont(F.getFamily(), style, F.getSize());
			MyCapWatch.MwhLowerCap.setRowBackGroundColor(MyColors.MarketWatchRowColor);
			MyCapWatch.MwhLowerCap.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
			MyCapWatch.MwhLowerCap.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
			MyCapWatch.MwhLowerCap.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
		}
		
		if (MyShariaWatch != null) {
			MyShariaWatch.Mwh.ChangeFont(F.getFamily(), style, F.getSize());
			MyShariaWatch.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
			MyShariaWatch.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
			MyShariaWatch.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
			MyShariaWatch.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
		}
		
		if (MyPortfolioWatch != null) {
			MyPortfolioWatch.Mwh.ChangeFont(F.getFamily(), style, F.getSize());
			MyPortfolioWatch.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
			MyPortfolioWatch.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
			MyPortfolioWatch.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
			MyPortfolioWatch.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
		}
		
		if (MyFutureWatch != null) {
			if (MyFutureWatch.Mwh != null) {
				MyFutureWatch.Mwh.ChangeFont(F.getFamily(), style, F.getSize());
				MyFutureWatch.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
				MyFutureWatch.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
				MyFutureWatch.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
				MyFutureWatch.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
			}
			
			// The live future spread table is styled like its main table.
			if (MyFutureWatch.MwhSpread != null) {
				MyFutureWatch.MwhSpread.ChangeFont(F.getFamily(), style, F.getSize());
				MyFutureWatch.MwhSpread.setRowBackGroundColor(MyColors.MarketWatchRowColor);
				MyFutureWatch.MwhSpread.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
				MyFutureWatch.MwhSpread.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
				MyFutureWatch.MwhSpread.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
			}
		}
	}
	
	/**
	 * Copies the market open flag into the isMarketOpen field of each built table, skipping
	 * watches that are null for the current mode or configuration. Only the main future table
	 * receives it, not the spread table.
	 */
	public void setMarketStatus(boolean status) {
		if (AppConfig.isHistoricalDataWatch) {
			if (MyMarketWatchHistorical1 != null) {
				MyMarketWatchHistorical1.marketWatch.isMarketOpen = status;
			}
			
			if (MyMarketWatchHistorical2 != null) {
				MyMarketWatchHistorical2.marketWatch.isMarketOpen = status;
			}
			
			if (MyMarketWatchHistorical3 != null) {
				MyMarketWatchHistorical3.marketWatch.isMarketOpen = status;
			}
			
			if (MySpotWatchHistorical != null) {
				MySpotWatchHistorical.Mwh.isMarketOpen = status;
			}
			
			if (MyShariaWatchHistorical != null) {
				MyShariaWatchHistorical.Mwh.isMarketOpen = status;
			}
			
			if (MyINDEXWatchHistorical != null) {
				MyINDEXWatchHistorical.Mwh.isMarketOpen = status;
			}
			
			if (MySectorWatchHistorical != null) {
				MySectorWatchHistorical.Mwh.isMarketOpen = status;
			}
			
			if (MyFutureWatchHistorical != null) {
				MyFutureWatchHistorical.Mwh.isMarketOpen = status;
			}
			
			if (MyCapWatchHistorical != null) {
				MyCapWatchHistorical.MwhUpperCap.isMarketOpen = status;
				MyCapWatchHistorical.MwhLowerCap.isMarketOpen = status;
			}
			
			if (MyPortfolioWatchHistorical != null) {
				MyPortfolioWatchHistorical.Mwh.isMarketOpen = status;
			}
		} else {
			if (MyMarketWatch1 != null) {
				MyMarketWatch1.Mwh.isMarketOpen = status;
			}
			
			if (MyMarketWatch2 != null) {
				MyMarketWatch2.Mwh.isMarketOpen = status;
			}
			
			if (MyMarketWatch3 != null) {
				MyMarketWatch3.Mwh.isMarketOpen = status;
			}
			
			if (MySpotWatch != null) {
				MySpotWatch.Mwh.isMarketOpen = status;
			}
			
			if (MyFutureWatch != null) {
				MyFutureWatch.Mwh.isMarketOpen = status;
			}
			
			if (MySectorWatch != null) {
				MySectorWatch.Mwh.isMarketOpen = status;
			}
			
			if (MyINDEXWatch != null) {
				MyINDEXWatch.Mwh.isMarketOpen = status;
			}
			
			if (MyPortfolioWatch != null) {
				MyPortfolioWatch.Mwh.isMarketOpen = status;
			}
			
			if (MyPortfolioWatchAdv != null) {
				MyPortfolioWatchAdv.Mwh.isMarketOpen = status;
			}
			
			if (MyCapWatch != null) {
				MyCapWatch.MwhUpperCap.isMarketOpen = status;
				MyCapWatch.MwhLowerCap.isMarketOpen = status;
			}
			
			if (MyShariaWatch != null) {
				MyShariaWatch.Mwh.isMarketOpen = status;
			}
		}
		
		if (MyCapWatch != null) {
			MyCapWatch.MwhUpperCap.isMarketOpen = status;
		}
	}
	
	/**
	 * Asks each built table to refresh its cap values, skipping null watches. Both cap tables are
	 * included; the future spread table is not.
	 */
	public void setCapsValues() {
		if (AppConfig.isHistoricalDataWatch) {
			if (MyMarketWatchHistorical1 != null) {
				MyMarketWatchHistorical1.marketWatch.setCapsValues();
			}
			
			if (MyMarketWatchHistorical2 != null) {
				MyMarketWatchHistorical2.marketWatch.setCapsValues();
			}
			
			if (MyMarketWatchHistorical3 != null) {
				MyMarketWatchHistorical3.marketWatch.setCapsValues();
			}
			
			if (MySpotWatchHistorical != null) {
				MySpotWatchHistorical.Mwh.setCapsValues();
			}
			
			if (MyShariaWatchHistorical != null) {
				MyShariaWatchHistorical.Mwh.setCapsValues();
			}
			
			if (MyINDEXWatchHistorical != null) {
				MyINDEXWatchHistorical.Mwh.setCapsValues();
			}
			
			if (MySectorWatchHistorical != null) {
				MySectorWatchHistorical.Mwh.setCapsValues();
			}
			
			if (MyFutureWatchHistorical != null) {
				MyFutureWatchHistorical.Mwh.setCapsValues();
			}
			
			if (MyCapWatchHistorical != null) {
				MyCapWatchHistorical.MwhUpperCap.setCapsValues();
				MyCapWatchHistorical.MwhLowerCap.setCapsValues();
			}
			
			if (MyPortfolioWatchHistorical != null) {
				MyPortfolioWatchHistorical.Mwh.setCapsValues();
			}
		} else {
			if (MyMarketWatch1 != null) {
				MyMarketWatch1.Mwh.setCapsValues();
			}
			
			if (MyMarketWatch2 != null) {
				MyMarketWatch2.Mwh.setCapsValues();
			}
			
			if (MyMarketWatch3 != null) {
				MyMarketWatch3.Mwh.setCapsValues();
			}
			
			if (MySpotWatch != null) {
				MySpotWatch.Mwh.setCapsValues();
			}
			
			if (MyFutureWatch != null) {
				MyFutureWatch.Mwh.setCapsValues();
			}
			
			if (MySectorWatch != null) {
				MySectorWatch.Mwh.setCapsValues();
			}
			
			if (MyINDEXWatch != null) {
				MyINDEXWatch.Mwh.setCapsValues();
			}
			
			if (MyPortfolioWatch != null) {
				MyPortfolioWatch.Mwh.setCapsValues();
			}
			
			if (MyPortfolioWatchAdv != null) {
				MyPortfolioWatchAdv.Mwh.setCapsValues();
			}
			
			if (MyCapWatch != null) {
				MyCapWatch.MwhUpperCap.setCapsValues();
				MyCapWatch.MwhLowerCap.setCapsValues();
			}
			
			if (MyShariaWatch != null) {
				MyShariaWatch.Mwh.setCapsValues();
			}
		}
		
		if (MyCapWatch != null) {
			MyCapWatch.MwhUpperCap.setCapsValues();
		}
	}

	/**
	 * Disables the last tab and hides the portfolio component inside it. The index is the
	 * component count minus one, which points at the portfolio tab only when
	 * AppConfig.isPortfolioWatch made init add it last. The tab itself stays in the pane.
	 */
	public void closePortfolioWatch() {
		tabbedPane.setEnabledAt((tabbedPane.getComponentCount() - 1), false);
		
		if (AppConfig.isHistoricalDataWatch) {
			MyPortfolioWatchHistorical.setVisible(false);
		} else if (AppConfig.isPortfolioAdv) {
			MyPortfolioWatchAdv.setVisible(false);
		} else {
			MyPortfolioWatch.setVisible(false);
		}
	}

	/**
	 * Reverses closePortfolioWatch: enables the last tab again and shows the configured portfolio
	 * variant, chosen with init's precedence.
	 */
	public void openPortfolioWatch() {
		tabbedPane.setEnabledAt((tabbedPane.getComponentCount() - 1), true);
		
		if (AppConfig.isHistoricalDataWatch) {
			MyPortfolioWatchHistorical.setVisible(true);
		} else if (AppConfig.isPortfolioAdv) {
			MyPortfolioWatchAdv.setVisible(true);
		} else {
			MyPortfolioWatch.setVisible(true);
		}
	}
}
