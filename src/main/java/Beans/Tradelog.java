/*
 * Holds one trade log record as public fields, reads it from a text line and writes it back in the
 * same order. `parse` reads the first '|'-delimited segment of a line as seventeen ';'-separated
 * fields, and `toString` writes those fields back in that order. The static helpers work on maps
 * of these records: the `SeperateLogBy…` methods filter a map into a new one, `GetTotalVolume` and
 * `GetAvgPrice` total a `Hashtable`, and `GetLogForWebClient` joins the `toString` output of each
 * record. `AddTradelog` works on a different record type and hands it on to the shared trade and
 * outstanding logs.
 */
package Beans;

import TallaTro.Mediator;

import Utilities.OutstandingLogUtil;

import common.gui.util.LogCommon;
import common.gui.util.Util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kse.gui.bean.TradeOutLogBean;

public class Tradelog {
	public String Tradelog_TRADER;
	public String Tradelog_SYMBOL;
	public String Tradelog_MKT;
	public String Tradelog_TIME;
	public String Tradelog_COUNTER;
	public String Tradelog_ORDERNO;
	public String Tradelog_TYPE;
	public long Tradelog_FILLVOLUME;
	public double Tradelog_PRICE;
	public String Tradelog_TICKET;
	public String Tradelog_ACCOUNT;
	public String Tradelog_ACTION;
	public String Tradelog_FLAG;
	public String Tradelog_TOTALVOLUME;
	public double Tradelog_TOTALVALUE;
	public String Tradelog_REMAINING;
	public String Tradelog_Order_Type;

	/**
	 * Map key for the filter helpers: the constructor sets it to a running instance count, and a
	 * `parse` that gets past the ticket field replaces it with order number followed by ticket
	 * (e.g. "123" + "7" gives "1237").
	 */
	public String Tradelog_KEY;
	/**
	 * Shared by every instance and bumped once per construction, so the first object gets key "1",
	 * the next "2", and so on.
	 */
	static int keyCounter = 0;
	public Tradelog(){
		Tradelog_TRADER="";
		Tradelog_SYMBOL="";
		Tradelog_MKT="";
		Tradelog_TIME="";
		Tradelog_COUNTER="";
		Tradelog_ORDERNO="";
		Tradelog_TYPE="";
		Tradelog_FILLVOLUME=0;
		Tradelog_PRICE=0;
		Tradelog_TICKET="";
		Tradelog_ACCOUNT="";
		Tradelog_ACTION="";
		Tradelog_FLAG="";
		Tradelog_TOTALVOLUME="";
		Tradelog_TOTALVALUE=0;
		Tradelog_REMAINING="";
		Tradelog_Order_Type="";
		
		Tradelog_KEY="";
		keyCounter ++;
		Tradelog_KEY = "" + keyCounter;
	}
	
	/**
	 * Returns true only when all seventeen fields are read and both numeric fields parse; a line
	 * with fewer than seventeen ';' fields throws out of bounds.
	 */
	public boolean parse(String log){
		boolean ret=false;
		try{
			// The -1 limit keeps trailing empty fields, so "a;b;;" still yields four entries
			// instead of dropping the blanks; only the segment before the first '|' is used.
			String[] STRARRAY = log.split("\\|",-1);
			String[] STRVALUES = STRARRAY[0].split("\\;",-1);

			Tradelog_TRADER = STRVALUES[0].trim();
			Tradelog_SYMBOL = STRVALUES[1].trim();
			Tradelog_MKT = STRVALUES[2].trim();
			Tradelog_TIME = STRVALUES[3].trim();
			Tradelog_COUNTER = STRVALUES[4].trim();
			Tradelog_ORDERNO = STRVALUES[5].trim();
			Tradelog_TYPE = STRVALUES[6].trim();
			Tradelog_FILLVOLUME = Long.parseLong(STRVALUES[7].trim());
			Tradelog_PRICE = Double.parseDouble(STRVALUES[8].trim());
			Tradelog_TICKET = STRVALUES[9].trim();
			Tradelog_KEY = ""+Tradelog_ORDERNO+Tradelog_TICKET;
			Tradelog_ACCOUNT = STRVALUES[10].trim();
			// Action codes found in `LogCommon.actionMap` are replaced by their mapped text;
			// unknown codes are stored as received.
			if(LogCommon.actionMap.containsKey(STRVALUES[11].trim()))
				Tradelog_ACTION = LogCommon.actionMap.get(STRVALUES[11].trim());
			else
				Tradelog_ACTION = STRVALUES[11].trim();
			Tradelog_FLAG = STRVALUES[12].trim();
			Tradelog_TOTALVOLUME = STRVALUES[13].trim();
			// Total value is passed through `Util.round` with 2.
			Tradelog_TOTALVALUE = Util.round(Double.parseDouble(STRVALUES[14].trim()),2);
			Tradelog_REMAINING = STRVALUES[15].trim();
			Tradelog_Order_Type = STRVALUES[16].trim();
			ret=true;
		}catch(Exception ee){
			Tradelog_TRADER="";
			Tradelog_SYMBOL="";
			Tradelog_MKT="";
			Tradelog_TIME="";
			Tradelog_COUNTER="";
			Tradelog_ORDERNO="";
			Tradelog_TYPE="";
			Tradelog_FILLVOLUME=0;
			Tradelog_PRICE=0;
			Tradelog_TICKET="";
			Tradelog_ACCOUNT="";
			Tradelog_ACTION="";
			Tradelog_FLAG="";
			Tradelog_TOTALVOLUME="";
			Tradelog_TOTALVALUE=0;
			Tradelog_REMAINING="";
			Tradelog_Order_Type="";;
		}
		return ret;
	}
	
	/**
	 * Writes the seventeen fields in `parse` order, ';'-separated and ending in '|'. Text fields
	 * that are empty or read "null" in any case are written as "-", so a blank trader comes out as
	 * "-;…". The three numeric fields are appended as is, e.g. 100 and 12.5.
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		if(Tradelog_TRADER.length()!=0 && Tradelog_TRADER.toLowerCase().compareTo("null")!=0)
			sb.append(Tradelog_TRADER);
		else
			sb.append("-");
		sb.append(";");
		if(Tradelog_SYMBOL.length()!=0 && Tradelog_SYMBOL.toLowerCase().compareTo("null")!=0)
			sb.append(Tradelog_SYMBOL);
		else
			sb.append("-");
		sb.append(";");
		if(Tradelog_MKT.length()!=0 && Tradelog_MKT.toLowerCase().compareTo("null")!=0)
			sb.append(Tradelog_MKT);
		else
			sb.append("-");
		sb.append(";");
		if(Tradelog_TIME.length()!=0 && Tradelog_TIME.toLowerCase().compareTo("null")!=0)
			sb.append(Tradelog_TIME);
		else
			sb.append("-");
		sb.append(";");
		if(Tradelog_COUNTER.length()!=0 && Tradelog_COUNTER.toLowerCase().compareTo("null")!=0)
			sb.append(Tradelog_COUNTER);
		else
			sb.append("-");
		sb.append(";");
		if(Tradelog_ORDERNO.length()!=0 && Tradelog_ORDERNO.toLowerCase().compareTo("null")!=0)
			sb.append(Tradelog_ORDERNO);
		else
			sb.append("-");
		sb.append(";");
		if(Tradelog_TYPE.length()!=0 && Tradelog_TYPE.toLowerCase().compareTo("null")!=0)
			sb.append(Tradelog_TYPE);
		else
			sb.append("-");
		sb.append(";");
		sb.append(Tradelog_FILLVOLUME);
		sb.append(";");
		sb.append(Tradelog_PRICE);
		sb.append(";");
		if(Tradelog_TICKET.length()!=0 && Tradelog_TICKET.toLowerCase().compareTo("null")!=0)
			sb.append(Tradelog_TICKET);
		else
			sb.append("-");
		sb.append(";");
		if(Tradelog_ACCOUNT.length()!=0 && Tradelog_ACCOUNT.toLowerCase().compareTo("null")!=0)
			sb.append(Tradelog_ACCOUNT);
		else
			sb.append("-");
		sb.append(";");
		if(Tradelog_ACTION.length()!=0 && Tradelog_ACTION.toLowerCase().compareTo("null")!=0)
			sb.append(Tradelog_ACTION);
		else
			sb.append("-");
		sb.append(";");
		if(Tradelog_FLAG.length()!=0 && Tradelog_FLAG.toLowerCase().compareTo("null")!=0)
			sb.append(Tradelog_FLAG);
		else
			sb.append("-");
		sb.append(";");
		if(Tradelog_TOTALVOLUME.length()!=0 && Tradelog_TOTALVOLUME.toLowerCase().compareTo("null")!=0)
			sb.append(Tradelog_TOTALVOLUME);
		else
			sb.append("-");
		sb.append(";");
		sb.append(Tradelog_TOTALVALUE);
		sb.append(";");
		if(Tradelog_REMAINING.length()!=0 && Tradelog_REMAINING.toLowerCase().compareTo("null")!=0)
			sb.append(Tradelog_REMAINING);
		else
			sb.append("-");
		sb.append(";");
		if(Tradelog_Order_Type.length()!=0 && Tradelog_Order_Type.toLowerCase().compareTo("null")!=0)
			sb.append(Tradelog_Order_Type);
		else
			sb.append("-");

		sb.append("|");

		return new String(sb);
	}

	/**
	 * Copies matching records into a new map keyed by `Tradelog_KEY`, so two records sharing a key
	 * keep only the later one. A `trader` of just "%" becomes "" and matches every record. If
	 * anything throws, for example a null `trader`, the input map itself is returned unfiltered.
	 */
	public static LinkedHashMap SeperateLogByTrader(LinkedHashMap hashtable, String trader) {
		LinkedHashMap retList = new LinkedHashMap();
		try{
			String temp = "";
			Iterator e = hashtable.keySet().iterator();
			while (e.hasNext()) {
				// Looks each record up by the key's string form; a null lookup result is skipped.
				Tradelog tlog = (Tradelog) hashtable.get(e.next().toString());
				if(tlog!=null){
					// A '%' anywhere switches to substring matching with every '%' removed,
					// e.g. "AB%" keeps traders containing "AB"; a pattern without '%' uses an
					// exact, case-insensitive match.
					if(trader.indexOf("%")>=0)
					{
						String trader2 = trader.replaceAll("\\%","");
						if(tlog.Tradelog_TRADER.indexOf(trader2)>=0)
						{								
							retList.put(tlog.Tradelog_KEY,tlog);
						}
					}
					else
					{
						if(tlog.Tradelog_TRADER.compareToIgnoreCase(trader)==0)
							retList.put(tlog.Tradelog_KEY,tlog);
					}
				}
			}
		}catch(Exception ee){
			retList = hashtable;
		}
		return retList;
	}

	/**
	 * Exact, case-insensitive symbol match, with the same return-the-input fallback on error as
	 * the trader filter.
	 */
	public static LinkedHashMap SeperateLogBySymbol(LinkedHashMap hashtable, String symbol) {
		LinkedHashMap retList = new LinkedHashMap();
		try{
			String temp = "";
			Iterator e = hashtable.keySet().iterator();
			while (e.hasNext()) {
				Tradelog tlog = (Tradelog) hashtable.get(e.next().toString());
				if(tlog!=null){
					if(tlog.Tradelog_SYMBOL.compareToIgnoreCase(symbol)==0)
						retList.put(tlog.Tradelog_KEY,tlog);
				}
			}
		}catch(Exception ee){
			retList = hashtable;
		}
		return retList;
	}

	/**
	 * Same structure and error fallback as the trader filter, applied to the account field.
	 */
	public static LinkedHashMap SeperateLogByAccount(LinkedHashMap hashtable, String account) {
		LinkedHashMap retList = new LinkedHashMap();
		try{
			String temp = "";
			Iterator e = hashtable.keySet().iterator();
			while (e.hasNext()) {
				Tradelog tlog = (Tradelog) hashtable.get(e.next().toString());
				if(tlog!=null){
					// Same '%' rule as the trader filter: any '%' means
					// substring matching.
					if(account.indexOf("%")>=0)
					{
						String account2 = account.replaceAll("\\%","");
						if(tlog.Tradelog_ACCOUNT.indexOf(account2)>=0)
						{
							retList.put(tlog.Tradelog_KEY,tlog);
						}
					}
					else
					{
						if(tlog.Tradelog_ACCOUNT.compareToIgnoreCase(account)==0)
							retList.put(tlog.Tradelog_KEY,tlog);
					}
				}
			}
		}catch(Exception ee){
			retList = hashtable;
		}
		return retList;
	}

	/**
	 * Compares against `Tradelog_TYPE`, the seventh parsed field, not `Tradelog_Order_Type`.
	 */
	public static LinkedHashMap SeperateLogByOrderType(LinkedHashMap hashtable, String orderType) {
		LinkedHashMap retList = new LinkedHashMap();
		try{
			String temp = "";
			Iterator e = hashtable.keySet().iterator();
			while (e.hasNext()) {
				Tradelog tlog = (Tradelog) hashtable.get(e.next().toString());
				if(tlog!=null){
					if(tlog.Tradelog_TYPE.compareToIgnoreCase(orderType)==0)
						retList.put(tlog.Tradelog_KEY,tlog);
				}
			}

		}catch(Exception ee){
			retList = hashtable;
		}
		return retList;
	}

	/**
	 * Exact, case-insensitive match on the market field, with the same error fallback as the other
	 * filters.
	 */
	public static LinkedHashMap SeperateLogByMarket(LinkedHashMap hashtable, String market) {
		LinkedHashMap retList = new LinkedHashMap();
		try{
			String temp = "";
			Iterator e = hashtable.keySet().iterator();
			while (e.hasNext()) {
				Tradelog tlog = (Tradelog) hashtable.get(e.next().toString());
				if(tlog!=null){
					if(tlog.Tradelog_MKT.compareToIgnoreCase(market)==0)
						retList.put(tlog.Tradelog_KEY,tlog);
				}
			}
		}catch(Exception ee){
			retList = hashtable;
		}
		return retList;
	}
	
	/**
	 * Sums fill volumes; an exception part way through is swallowed and the total gathered so far
	 * is returned.
	 */
	public static long GetTotalVolume(Hashtable hashtable) {
		long volume = 0;
		try{
			Enumeration e = hashtable.keys();
			while (e.hasMoreElements()) {
				Tradelog tlog = (Tradelog) hashtable.get(e.nextElement().toString());
				if(tlog!=null){
					volume+=tlog.Tradelog_FILLVOLUME;
				}
			}

		}catch(Exception e){
		}
		return volume;
	}

	/**
	 * Plain mean of prices, not weighted by volume: fills of 100 at 10 and 1 at 20 give 15. An
	 * empty table gives 0.
	 */
	public static double GetAvgPrice(Hashtable hashtable) {
		double avgPrice = 0;
		try{
			double totPrice = 0;
			int tottrade = 0;
			Enumeration e = hashtable.keys();
			while (e.hasMoreElements()) {
				Tradelog tlog = (Tradelog) hashtable.get(e.nextElement().toString());
				if(tlog!=null){
					totPrice+=tlog.Tradelog_PRICE;
					tottrade++;
				}
			}
			if(tottrade>0)
				avgPrice = (totPrice/tottrade);

		}catch(Exception e){
		}
		return avgPrice;
	}

	/**
	 * Concatenates each record's `toString` output in map order, so each record ends with its own
	 * '|'.
	 */
	public static String GetLogForWebClient(LinkedHashMap hashtable) {
		StringBuffer ret = new StringBuffer();
		try{
			String temp = "";
			Iterator e = hashtable.keySet().iterator();
			while (e.hasNext()) {
				Tradelog tlog = (Tradelog) hashtable.get(e.next());
				if(tlog!=null){
					ret.append(tlog.toString());
				}
			}

		}catch(Exception e){
		}
		return ret.toString();
	}

	/**
	 * Parses into a `TradeOutLogBean`, adds it to the `Mediator` trade log when one exists, then
	 * updates the outstanding log by order number. Errors are printed and whatever was assigned is
	 * returned, which is null if parsing threw.
	 */
	public static TradeOutLogBean AddTradelog(String order_string, boolean isServerPacket){
		TradeOutLogBean tlog=null;
		try {
			
			tlog = TradeOutLogBean.parse(order_string, isServerPacket);
			if(Mediator.getInstance().tradeoutLog != null)
				Mediator.getInstance().tradeoutLog.addTrade(tlog);
			OutstandingLogUtil.UpdateOutstandinglog(tlog.getOrderNo(),tlog);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return tlog;
	}

}
