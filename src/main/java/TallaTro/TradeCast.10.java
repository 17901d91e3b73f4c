package TallaTro;

import Ticker.CustomizeTicker;
import Ticker.Ticker_2;
import Utilities.LoadLogs;
import Utilities.LogsTC;
import Utilities.ThreadWithName;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.Title;
import java.awt.Color;
import java.awt.TrayIcon;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import javax.swing.JDialog;

import languages.LanguageCentre;
import languages.LanguageConstant;
import windows.StockScreenerFrame;
import windows.WebBrowserFrame;
import windows.pmex.PMEX_ContractBrowse;
import windows.pmex.PMEX_ContractBrowseDialog;
import windows.pmex.PMEX_Ladder;
import windows.pmex.PMEX_MBP;
import windows.pmex.order.PMEX_FastOrderFrame;

public class TradeCast implements Serializable{
	private LanguageCentre languageCentre = new LanguageCentre();
	private Mediator mediator = Mediator.getInstance();
	public CustomizeTicker customTicker = null;
	public Ticker_2 uppercap = null,lowerLock = null,custom = null,TopMovers = null;
	WebBrowserFrame webBrowser = null;
	StockScreenerFrame stockScreenerFrame = null;
	PMEX_FastOrderFrame pmex_FastOrderFrame = null;
	public Set<PMEX_Ladder> PMEX_LaderWindowHolder = new LinkedHashSet<PMEX_Ladder>();
	public Set<PMEX_MBP> PMEX_MBPWindowHolder = new LinkedHashSet<PMEX_MBP>();
	public Set<PMEX_ContractBrowseDialog> PMEX_ContractBrowseDialogHolder = new HashSet<PMEX_ContractBrowseDialog>();
	private String  lastTicketOpened = "";
	private static boolean ShowBubble = true;
	public HashMap<Integer,DynamicView> dynamicViews = new HashMap<Integer,DynamicView>();
	private PMEX_ContractBrowse PanelContractBrowse;

	
	
	public void showPMEX_FastOrderFrame()
	{
		
		// The fast order frame is created once and reused, so every call shows the same instance
		// and asks for the PIN again.
		if(pmex_FastOrderFrame == null)
			pmex_FastOrderFrame = new PMEX_FastOrderFrame(this);
		
		pmex_FastOrderFrame.setVisible(true);		
		pmex_FastOrderFrame.toFront();
		pmex_FastOrderFrame.setPIN();
	}
	
	
	/**
	 * Closes only the first view whose form name matches; names are compared by identity, so
	 * FormName values are expected to be shared constants.
	 */
	public void CloseForm(FormName FrmName)
	{
		Iterator<Integer> en = dynamicViews.keySet().iterator();		
		while(en.hasNext())
		{
			DynamicView dv = dynamicViews.get(en.next());			
			if(dv.getfrmName() == FrmName)
			{				
				// Breaks right after closing because closing may change dynamicViews, which would
				// break this iterator.
				dv.getWindowParent().close();				
				break;
			}
		}
	}
	
	private void CloseWebBrowser(){		 
		if(webBrowser!=null){		
			webBrowser.dispose();			
		}		
	}	
	
	private void CloseStockScreenr(){		 
		if(stockScreenerFrame!=null){		
			stockScreenerFrame.dispose();			
		}		
	}	
	
	/**
	 * Disposes the PMEX windows but keeps their references and the holder sets as they are.
	 */
	public void CloseAll_PMEX_Form(){
	    
		for (PMEX_MBP form:PMEX_MBPWindowHolder) {
			if (form != null) {
				form.dispose();
			}
		}
	     
	    for (PMEX_Ladder form:PMEX_LaderWindowHolder) {
			if (form != null) {
				form.dispose();
			}
		}

	    	for (PMEX_ContractBrowseDialog form:PMEX_ContractBrowseDialogHolder) {
			if (form != null) {
				form.dispose();
			}
	    	}
	    	
	    	if (PanelContractBrowse != null) {
	    		PanelContractBrowse.dispose();
	    	}
	    	
	    	if (pmex_FastOrderFrame != null) {
	    		pmex_FastOrderFrame.dispose();
	    	}
	    	
	}
			
	public void CloseAllForm()
	{
		
		// Iterates over a clone of the key set because closing a view may remove its entry from
		// dynamicViews; walking the live map while that happens would throw
		// ConcurrentModificationException. The lookup still uses the live map, so a key already
		// removed yields null and the resulting exception is caught per entry.
		HashMap<Integer,DynamicView> tempdynamicViews = (HashMap<Integer, DynamicView>) dynamicViews.clone();
		
		Iterator<Integer> en = tempdynamicViews.keySet().iterator();		
		
		while (en.hasNext()) {
			try {
				
				DynamicView dv = dynamicViews.get(en.next());				
				dv.getWindowParent().close();
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	
		if(mediator.marginCallList != null)
			mediator.marginCallList.dispose();

	}
	
	/**
	 * Each view's root pane parent is cast to JDialog; a view hosted any other way throws
	 * ClassCastException, which is caught so the remaining views are still saved.
	 */
	public void SaveSizeAndLocationOfAllForm(){		
		Iterator<Integer> en = dynamicViews.keySet().iterator();	
		
		while(en.hasNext())
		{	
			try{
				 DynamicView dv = dynamicViews.get(en.next());
				 JDialog jd =(JDialog)dv.getRootPane().getParent();						 
					SaveSizeAndLocation(dv.getfrmName(),jd.getSize(),jd.getLocation());
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}	
	
	
	
	//for customise ticker..
	public void OpenTickerCustomizationForm(){
		
		if(customTicker == null)
			customTicker = new CustomizeTicker();
		
		customTicker.CustomizeTickerIsOpened = true;
		customTicker.setVisible(true);
		customTicker.fillCustomizeTickerSymbolData();
		customTicker.SetAddList();
	}
		
	//Lower lock string of symbol that send from server..
	public void SetLowerCappedString(String result){	
		if(lowerLock != null){
			lowerLock.SetLowerCappedString(result);
		
		}
		
	}
	
	//Upper cap sring of symbol that send from server ..
	public void SetUpperCappedString(String result){		
		if(uppercap != null){
			uppercap.SetUpperCappedString(result);
			
		}
		
	}
	//And display top movers string in panel...
	
	public synchronized void SetTopMovers(String result){
	
		if(TopMovers != null){
			if(TopMovers.VP != null){
				// Clears the scrolling panel first so the new string replaces the old symbols
				// rather than adding to them.
				TopMovers.VP.RemoveAllSymbols();
			}
			TopMovers.SetTopMoversString(result);
		}
	}	
	/*provide a simulated always on top function...
	 */
	public void HandleAlwaysOnTopOnIconified(Ticker_2 tick){
		if(tick != null){
			if(tick.AlwaysonTop)
			{
				tick.SetAlwaysOnTop(true);
				tick.SetVisible(true);
			}else{
				tick.SetAlwaysOnTop(false);
				tick.SetVisible(false);
			}
		}
	}
	/**
	 * Activation and gained focus always bring the ticker back on top and visible, whatever its
	 * AlwaysonTop setting.
	 */
	public void HandleAlwaysOnTopOnActivated(Ticker_2 tick){
		if(tick != null){
			 tick.SetAlwaysOnTop(true);
			 tick.SetVisible(true);
		}
	}
	public void HandleAlwaysOnTopOnGainedFocus(Ticker_2 tick){
		if(tick != null){
			 tick.SetAlwaysOnTop(true);
			 tick.SetVisible(true);
		}
	}
	public void HandleAlwaysOnTopOnLostFocus(Ticker_2 tick){
		if(tick != null){
			if(tick.AlwaysonTop){
				tick.SetAlwaysOnTop(true);
				tick.SetVisible(true);
			}else{
				tick.SetAlwaysOnTop(false);
				tick.SetVisible(false);
			}
		}
	}

	public void UpdateCappedAndLocked()
	{
		if(uppercap != null)
			uppercap.UpdateUpperCappedAndLowerLocked();
		if(lowerLock != null)
			lowerLock.UpdateUpperCappedAndLowerLocked();
	}
	public void AddUpperCapInTicker(String Symbol){
		if(uppercap != null)
			uppercap.addNewCapORLockedSymbol(Symbol,1);
	}
	 public void AddLowerLockInTicker(String Symbol){
		if(lowerLock != null)
			lowerLock.addNewCapORLockedSymbol(Symbol,2);
	 }
	public void RemoveUpperCapInTicker(String Symbol){
		if(uppercap != null)
			uppercap.RemoveCapORLockedSymbol(Symbol,1);
	}
	public void RemoveLowerLockInTicker(String Symbol){
		if(lowerLock != null)
			lowerLock.RemoveCapORLockedSymbol(Symbol,2);
	}
	public void UpdateTickerRate(){
		if(custom != null)
			custom.updateRate();
		if(TopMovers != null)
			TopMovers.updateRate();
	}
	
	public void OpenTicker(String name,boolean isDocked)
	{
		if(name.equalsIgnoreCase(LanguageConstant.UpperCapped)){			
			if(ShowBubble){
				setTrayMessage(languageCentre.getValue(LanguageConstant.Tickers),
						languageCentre.getValue(name)+" "+languageCentre.getValue(LanguageConstant.YouCanDockUndockTickerFromOptions),
						TrayIcon.MessageType.INFO);
			}			
			if(uppercap == null)	{		
				// Only the first open builds the ticker and starts one background load of saved
				// symbols; reopening just resets the scroll to the start.
				uppercap = new Ticker_2(name,name,new Color(204,247,205),new Color(190,247,190),new Color(51,178,52));			
				LoadLogs UPPERCAPPEDSYMBOLS = new LoadLogs("UPPERCAPPEDSYMBOLS=",true);
				new ThreadWithName(UPPERCAPPEDSYMBOLS, "UPPERCAPPEDSYMBOLS").start(); 
				uppercap.TickerIsOpened =true;
				// Restarts scrolling from the window's current width so text enters from the edge,
				// not mid-window.
				uppercap.VP.StartFromZero(uppercap.draggablewindow.getWidth());/* For start from zero position*/
			}
			else{	
				uppercap.VP.StartFromZero(uppercap.draggablewindow.getWidth());/* For start from zero position*/
			}
			
			// Always-on-top is set before docking and showing, so the window is visible in its
			// final mode.
			uppercap.SetAlwaysOnTop(true);
			
			if(isDocked)
				uppercap.setDock();
			
			uppercap.SetVisible(true);
			
		}		
		
		else if(name.equalsIgnoreCase(LanguageConstant.LowerLocked)){			
			if(ShowBubble){
				setTrayMessage(languageCentre.getValue(LanguageConstant.Tickers),
						languageCentre.getValue(name)+" "+languageCentre.getValue(LanguageConstant.YouCanDockUndockTickerFromOptions),
						TrayIcon.MessageType.INFO);
			}			
			if(lowerLock == null)	{		
				lowerLock = new Ticker_2(name,name,new Color(247,204,208),new Color(247,190,194),new Color(240,68,81));		
				LoadLogs LOWERCAPPEDSYMBOLS = new LoadLogs("LOWERCAPPEDSYMBOLS=",true);
				new ThreadWithName(LOWERCAPPEDSYMBOLS, "LOWERCAPPEDSYMBOLS").start(); 
				lowerLock.TickerIsOpened =true;
				lowerLock.VP.StartFromZero(lowerLock.draggablewindow.getWidth());/* For start from zero position*/
			}
			else{	
				lowerLock.VP.StartFromZero(lowerLock.draggablewindow.getWidth());/* For start from zero position*/
			}
			  
			lowerLock.SetAlwaysOnTop(true);
			
			if(isDocked)
				lowerLock.setDock();
			
			lowerLock.SetVisible(true);            			
		}		
		
		else if(name.equalsIgnoreCase(Title.Custom))
		{
			if(ShowBubble){
				setTrayMessage(languageCentre.getValue(LanguageConstant.Tickers),
						languageCentre.getValue(name)+" "+languageCentre.getValue(LanguageConstant.YouCanDockUndockTickerFromOptions),
						TrayIcon.MessageType.INFO);
			}
			// Both branches do the same work: clear, reload custom symbols, restart scrolling and
			// re-request the feed, so every open refreshes the custom list from the server.
			if(custom == null){
				custom = new Ticker_2(name,name,new Color(248,216,197),new Color(248,206,180),new Color(233,102,23));				
				custom.VP.RemoveAllSymbols();
				custom.setCustomValue();
				custom.VP.StartFromZero(custom.draggablewindow.getWidth());/* For start from zero position*/
				custom.TickerIsOpened =true;		
				mediator.SendMsgToFeedServer("TICKER-FEED|CUSTOM|"+LogCommon.CustomTicker,"Open Ticker : custom");				
			}
			else{
				
				custom.VP.RemoveAllSymbols();
				custom.setCustomValue();
				custom.VP.StartFromZero(custom.draggablewindow.getWidth());/* For start from zero position*/
				custom.TickerIsOpened =true;		
				mediator.SendMsgToFeedServer("TICKER-FEED|CUSTOM|"+LogCommon.CustomTicker,"Open Ticker : custom");
			}
			
			
			custom.SetAlwaysOnTop(true);			
			if(isDocked)
				custom.setDock();
			
			custom.SetVisible(true);
				
		}
		
		// Turns the tray hint off for the rest of the process, since the flag is static and shared
		// by all instances. Only the first ticker opened in any branch shows the bubble; a name
		// matching no branch still clears it.
		ShowBubble = false;
		
	}
	
 
	public void OpenTopMovers(String title,String tickerName,boolean isDock){
		
			// Recorded before the name check, so it is set even when tickerName does not match
			// TopMovers.
			lastTicketOpened =  title;
			if(tickerName.equalsIgnoreCase(LanguageConstant.TopMovers)){
				
				if(TopMovers == null)
				{   
					TopMovers = new Ticker_2(title,tickerName,new Color(247,234,190),new Color(248,231,175),new Color(192,155,31));//yellow
					TopMovers.setTitle(title);
					TopMovers.TickerIsOpened =true;
					TopMovers.VP.StartFromZero(TopMovers.draggablewindow.getWidth());
				}
				else
				{
					TopMovers.setTitle(title);
					TopMovers.TickerIsOpened =true;
					TopMovers.VP.StartFromZero(TopMovers.draggablewindow.getWidth());
				}
				
				TopMovers.SetAlwaysOnTop(true);				 
				TopMovers.SetVisible(true);				
				if(isDock)
					TopMovers.setDock();
			}				

			
			// Runs after the create-or-reuse block, so TopMovers is non-null here; the symbols are
			// cleared before the feed request so the new list does not mix with the old one.
			if(tickerName.equalsIgnoreCase(LanguageConstant.TopMovers))
			{	
				
				TopMovers.VP.RemoveAllSymbols();			
				String action = "OpenTopMovers Ticker : "+ tickerName;				
				
				// Sends a feed request only for the five known titles; any other title still
				// clears the symbols and records lastTicketOpened but asks for nothing.
				if (title.equalsIgnoreCase(LanguageConstant.ByVolume))			
					mediator.SendMsgToFeedServer("TICKER-FEED|BYVOLUME",action);				
				else if (title.equalsIgnoreCase(LanguageConstant.ByPriceIncrease))
					mediator.SendMsgToFeedServer("TICKER-FEED|BYPRICEINCREASE",action);				
				else if(title.equalsIgnoreCase(LanguageConstant.ByPriceDecrease))
					mediator.SendMsgToFeedServer("TICKER-FEED|BYPRICEDECREASE",action);				
				else if(title.equalsIgnoreCase(LanguageConstant.ByPercentIncrease))				
					mediator.SendMsgToFeedServer("TICKER-FEED|BYPERCENTINCREASE",action);				
				else if(title.equalsIgnoreCase(LanguageConstant.ByPercentDecrease))
					mediator.SendMsgToFeedServer("TICKER-FEED|BYPERCENTDECREASE",action);				

				ShowTopMoversTrayMessage(title, tickerName);
			}
				
	}
	
	/**
	 * Only drops the reference; the window itself is not closed here. The next OpenTicker or
	 * OpenTopMovers builds a new ticker.
	 */
	public void DisposeTicker(String TickerName){
		if(TickerName.equalsIgnoreCase(LanguageConstant.TopMovers) && TopMovers != null){
			TopMovers = null;
		}	
		else if(TickerName.equalsIgnoreCase(Title.Custom) && custom != null){
			custom = null;
		}
		else if(TickerName.equalsIgnoreCase(LanguageConstant.UpperCapped) && uppercap != null){
			uppercap = null;
		}
		else if(TickerName.equalsIgnoreCase(LanguageConstant.LowerLocked) && lowerLock != null){
			lowerLock = null;
		}
		
	}
	
	
	public void CheckTickerFeed()
	{
		// Runs on its own thread so the one-second wait does not block the caller. An interrupt
		// during the sleep is ignored and the feed requests still go out.
		new Thread(new Runnable() {
			public void run() {
				// Wait for a while
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}

				// TopMovers and custom are read from this background thread while DisposeTicker
				// may null them elsewhere, so each is checked just before use.
				if(TopMovers != null)
				{	String action = "CheckTickerFeed : "+ TopMovers.LastTickerName;

				if(TopMovers.LastTickerName.equalsIgnoreCase(LanguageConstant.ByVolume))
					mediator.SendMsgToFeedServer("TICKER-FEED|BYVOLUME",action);

				else if(TopMovers.LastTickerName.equalsIgnoreCase(LanguageConstant.ByPriceIncrease))
					mediator.SendMsgToFeedServer("TICKER-FEED|BYPRICEINCREASE",action);					

				else if(TopMovers.LastTickerName.equalsIgnoreCase(LanguageConstant.ByPriceDecrease))
					mediator.SendMsgToFeedServer("TICKER-FEED|BYPRICEDECREASE",action);
				
				else if(TopMovers.LastTickerName.equalsIgnoreCase(LanguageConstant.ByPercentIncrease))
					mediator.SendMsgToFeedServer("TICKER-FEED|BYPERCENTINCREASE",action);
				
				else if(TopMovers.LastTickerName.equalsIgnoreCase(LanguageConstant.ByPercentDecrease))
					mediator.SendMsgToFeedServer("TICKER-FEED|BYPERCENTDECREASE",action);	
				
				}
				String action = "CheckTickerFeed : Custom";
				if(custom != null){
					mediator.SendMsgToFeedServer("TICKER-FEED|CUSTOM|"+LogCommon.CustomTicker,action);
				}
			}
		}, "CheckTickerFeed").start();
	}
	
	private void ShowTopMoversTrayMessage(String title,String tickerName)
	{
		if (title.equalsIgnoreCase(LanguageConstant.ByVolume) && ShowBubble){										
			setTrayMessage(languageCentre.getValue(LanguageConstant.Tickers),
					languageCentre.getValue(tickerName)+" "+languageCentre.getValue(LanguageConstant.ByVolume)+""+languageCentre.getValue(LanguageConstant.YouCanDockUndockTickerFromOptions)
					,TrayIcon.MessageType.INFO);
		}
		
		else if (title.equalsIgnoreCase(LanguageConstant.ByPriceIncrease) && ShowBubble){										
			setTrayMessage(languageCentre.getValue(LanguageConstant.Tickers),
					languageCentre.getValue(tickerName)+" "+languageCentre.getValue(LanguageConstant.ByPriceIncrease)+""+languageCentre.getValue(LanguageConstant.YouCanDockUndockTickerFromOptions)
					,TrayIcon.MessageType.INFO);
		}
		else if(title.equalsIgnoreCase(LanguageConstant.ByPriceDecrease) && ShowBubble ){									
			setTrayMessage(languageCentre.getValue(LanguageConstant.Tickers),
					languageCentre.getValue(tickerName)+" "+languageCentre.getValue(LanguageConstant.ByPriceDecrease)+""+languageCentre.getValue(LanguageConstant.YouCanDockUndockTickerFromOptions)
					,TrayIcon.MessageType.INFO);
		}
		else if(title.equalsIgnoreCase(LanguageConstant.ByPercentIncrease) && ShowBubble ){									
			setTrayMessage(languageCentre.getValue(LanguageConstant.Tickers),
					languageCentre.getValue(tickerName)+" "+languageCentre.getValue(LanguageConstant.ByPercentIncrease)+""+languageCentre.getValue(LanguageConstant.YouCanDockUndockTickerFromOptions)
					,TrayIcon.MessageType.INFO);
		}
		else if(title.equalsIgnoreCase(LanguageConstant.ByPercentDecrease) && ShowBubble ){									
			setTrayMessage(languageCentre.getValue(LanguageConstant.Tickers),
					languageCentre.getValue(tickerName)+" "+languageCentre.getValue(LanguageConstant.ByPercentDecrease)+""+languageCentre.getValue(LanguageConstant.YouCanDockUndockTickerFromOptions)
					,TrayIcon.MessageType.INFO);
		}
		
		// Same one-shot rule as OpenTicker: after any top-movers open, no later ticker shows the
		// tray hint.
		ShowBubble = false;
		
	}
	
	public void CloseAllTicker(){	
		try{
			if(uppercap !=null)
				uppercap.CloseTicker();	
			
			if(lowerLock !=null)
				lowerLock.CloseTicker();	
			
			if(TopMovers !=null)
				TopMovers.CloseTicker();	
			
			if(custom !=null)
				custom.CloseTicker();
			// The ticker map is written after all tickers are closed; any exception from a close
			// skips the tickers after it and the write.
			mediator.readWrite.write(LogsTC.tickerMap);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void setShowMessageFocus(){
		// With one waiting message window it is popped, taking it off the stack, before it gets
		// focus. With several, the top one gets focus and stays on the stack.
		if(!(LogsTC.showMessageWidow.isEmpty())){
			if(LogsTC.showMessageWidow.size() == 1)
				LogsTC.showMessageWidow.pop().requestFocus();
			else
				LogsTC.showMessageWidow.peek().requestFocus();
		}
	}
}
