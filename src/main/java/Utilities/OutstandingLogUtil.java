/*
 * Keeps the outstanding-order log that lives in two shared LogsKSE structures: the list
 * OutstandingLogAllRecord and the map OutstandingLogByOrderNo, keyed by the uppercased order
 * number. Adding parses an order string, drops any entry with the same order number, and puts the
 * bean into both structures. Updating copies remaining quantity and flag onto the shared bean and
 * removes it from both once nothing remains. Lookups by order number go through the map, while
 * queries by scrip, account or order details scan the list. The methods that change the log or
 * look up by order number are synchronized on the class; the scans are not.
 */
package Utilities;

import TallaTro.Mediator;

import java.util.ArrayList;

import kse.gui.bean.OrderImportBean;
import kse.gui.bean.OutstandingLogBean;
import kse.gui.bean.TradeOutLogBean;
import kse.util.LogsKSE;

public class OutstandingLogUtil {
    
    /**
     * Joins each bean's toString with no separator. A null list gives "" and null entries are
     * skipped; if an exception is thrown, the text built so far is returned.
     */
    public static String GetLogForWebClient(ArrayList<OutstandingLogBean> arrayList) {
        StringBuilder ret = new StringBuilder();
        try{
            if(arrayList==null){
                return "";
            }
            for(int i=0;i<arrayList.size();i++){
                OutstandingLogBean olog = arrayList.get(i);
                if(olog!=null){
                    ret.append(olog.toString());
                }
            }
        }catch (Exception ee){
            ee.printStackTrace();
        }
        return ret.toString();
    }
    
    /**
     * Removes only the first list entry whose order number matches ignoring case, plus the map
     * entry under the uppercased key; it returns true only when a list entry matched.
     */
    public static synchronized boolean RemoveOutstandinglogByOrderNo(String orderno) {
        boolean ret = false;
        try{          
            for(int i=0;i<LogsKSE.OutstandingLogAllRecord.size();i++){
                OutstandingLogBean outstandingLogBean = LogsKSE.OutstandingLogAllRecord.get(i);
                if(outstandingLogBean.Outstandinglog_ORDERNO.equalsIgnoreCase(orderno)){
                    LogsKSE.OutstandingLogAllRecord.remove(i);
                    LogsKSE.OutstandingLogByOrderNo.remove(orderno.toUpperCase());
                    ret = true;
                    break;
                }
            }
        }catch (Exception ee){
            ee.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Returns the new bean, or null when parsing fails (the failure is printed through Mediator)
     * or an exception is thrown.
     */
    public static synchronized OutstandingLogBean AddOutstandinglog(String order_string) {
        OutstandingLogBean ret = null;
        try{          
            OutstandingLogBean olog = new OutstandingLogBean(); 
            if(olog.parse(order_string)){
                // Replace any existing entry for the same order number
                RemoveOutstandinglogByOrderNo(olog.Outstandinglog_ORDERNO);
                // The earlier removal keeps the list from holding two beans for one order, while
                // the map would point only at the newest.
                LogsKSE.OutstandingLogAllRecord.add(olog);
                LogsKSE.OutstandingLogByOrderNo.put(olog.Outstandinglog_ORDERNO.toUpperCase(), olog);
                ret = olog;
            }else{
                Mediator.getInstance().println("AddOutstandinglog() parse error: "+order_string );
            }
        }catch (Exception ee){
            ee.printStackTrace();
        }
        return ret;
    }
    
      /**
       * Sums remaining quantity over every entry for the scrip, ignoring case, across all
       * accounts. Orders with 100 and 50 remaining give 150; matches that all have 0 remaining
       * give 0, not -1.
       */
      public static long ScripInOutstandinglogCount(String scrip) {
        boolean isFound = false;
        long totalSheare = 0;
        try{          
            for(int i=0;i<LogsKSE.OutstandingLogAllRecord.size();i++){
                OutstandingLogBean olog = LogsKSE.OutstandingLogAllRecord.get(i);
                if(olog!=null){
                    if(olog.Outstandinglog_SYMBOL.equalsIgnoreCase(scrip)){
                       isFound = true; 
                       totalSheare +=  olog.Outstandinglog_REMAINING;
                    }
                }
            }
        }catch (Exception ee){
            ee.printStackTrace();
        }
        // -1 signals that the scrip has no outstanding orders
        if(isFound==false){
            totalSheare = -1;
        }
        return totalSheare;
    }
    
    /**
     * Stops at the first entry whose symbol and account both match, ignoring case.
     */
    public static boolean isScripInOutstandinglog(String scrip,String account) {
        boolean isFound = false;
        try{          
            for(int i=0;i<LogsKSE.OutstandingLogAllRecord.size();i++){
                OutstandingLogBean olog = LogsKSE.OutstandingLogAllRecord.get(i);
                if(olog!=null){
                    if(olog.Outstandinglog_SYMBOL.equalsIgnoreCase(scrip) && olog.Outstandinglog_ACCOUNT.equalsIgnoreCase(account)){
                       isFound = true; 
                       break;
                    }
                }
            }
        }catch (Exception ee){
            ee.printStackTrace();
        }
        return isFound;
    }
    
    public static synchronized OutstandingLogBean UpdateOutstandinglog(String orderno,TradeOutLogBean bean) {
        OutstandingLogBean ret = null;
        try{          
            OutstandingLogBean olog = null;
                    olog = LogsKSE.OutstandingLogByOrderNo.get(orderno.toUpperCase());
                if(olog!=null){
                    // Writes onto the bean object itself, so the list and the map, which hold the
                    // same object, both see the new values.
                    olog.Outstandinglog_REMAINING = bean.getRemaining();
                    olog.Outstandinglog_FLAG = bean.getFlag();
                    // Fully filled orders leave the outstanding log
                    if(olog.Outstandinglog_REMAINING<=0){
                      
                        // The list removal relies on the bean's equals, and the map removal uses
                        // the bean's own uppercased order number.
                        LogsKSE.OutstandingLogAllRecord.remove(olog);
                        LogsKSE.OutstandingLogByOrderNo.remove(olog.Outstandinglog_ORDERNO.toUpperCase());
                    }
                }  
        }catch (Exception ee){
            ee.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Returns a list holding at most the one entry stored for this order number. The passed-in
     * list is returned only when an exception is thrown, for example a null OrderNumber.
     */
    public static synchronized ArrayList<OutstandingLogBean> GetOrderToCancel(ArrayList<OutstandingLogBean> arrayList,String OrderNumber) {
        ArrayList<OutstandingLogBean> retList = new ArrayList<OutstandingLogBean>();
        try{          
            OutstandingLogBean LastOrderLog = null;
                LastOrderLog = LogsKSE.OutstandingLogByOrderNo.get(OrderNumber.toUpperCase());
            if(LastOrderLog!=null){
                retList.add(LastOrderLog);
            }
        }catch (Exception ee){
            ee.printStackTrace();
            retList = arrayList;
        }
        return retList;
    }
    
    /**
     * Returns the bean stored under the uppercased order number, or null when there is none.
     */
    public static synchronized OutstandingLogBean GetOrderToCancel(String OrderNumber) {
        OutstandingLogBean retList = null;
        try{          
            OutstandingLogBean LastOrderLog = null;
                LastOrderLog = LogsKSE.OutstandingLogByOrderNo.get(OrderNumber.toUpperCase());
            if(LastOrderLog!=null){
                retList = LastOrderLog;
            }
        }catch (Exception ee){
            ee.printStackTrace();
        }
        return retList;
    }
    
     /**
      * Matches on account, market and symbol ignoring case, and on type by substring: a stored
      * type "SELL" matches an import type "S". The price must also be equal.
      */
     public static boolean isInOutstaning(OrderImportBean bean) {
        for(int i=0;i<LogsKSE.OutstandingLogAllRecord.size();i++){
            OutstandingLogBean outstandingLogBean = LogsKSE.OutstandingLogAllRecord.get(i);
            if(outstandingLogBean.Outstandinglog_ACCOUNT.equalsIgnoreCase(bean.getAccount())){
                if(outstandingLogBean.Outstandinglog_MARKET.equalsIgnoreCase(bean.getMarket())){
                    if(outstandingLogBean.Outstandinglog_SYMBOL.equalsIgnoreCase(bean.getScrip())){
                        if(outstandingLogBean.Outstandinglog_TYPE.indexOf(bean.getType())>=0){ 
                                if(outstandingLogBean.Outstandinglog_PRICE==bean.getPrice()){
                                    return true;
                                }
                        }
                    } 
                } 
            }
        }
        
        return false;
    }
    
    
}
