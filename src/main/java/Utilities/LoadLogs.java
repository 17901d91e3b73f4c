/*
 * Runnable that asks the shared Mediator for server logs or for market status, off the caller's
 * thread. The one-argument constructor selects method mode. The other constructors select log
 * mode, where the boolean chooses between the single named log and every entry in LogsTC.logsList,
 * and the print flag and message are passed through to each request.
 */
package Utilities;

import TallaTro.Mediator;

public class LoadLogs implements Runnable {

    Mediator mediator = Mediator.getInstance();
    String str;
    boolean singleLog = false;
    boolean isLog = true;
    String Method = "";
    boolean PrinReceivedMsg = true;
    String Msg = "";

    public LoadLogs() {
    }

    public LoadLogs(String str, boolean log) {
        this.str = str;
        this.singleLog = log;
    }

    public LoadLogs(String str, boolean log, boolean PrinReceivedMsg) {
        this.str = str;
        this.singleLog = log;
        this.PrinReceivedMsg = PrinReceivedMsg;
    }

    public LoadLogs(String str, boolean log, boolean PrinReceivedMsg, String Msg) {
        this.str = str;
        this.singleLog = log;
        this.PrinReceivedMsg = PrinReceivedMsg;
        this.Msg = Msg;
    }

    public LoadLogs(String Method) {
        isLog = false;
        this.Method = Method;
    }

    public void run() {
        if (isLog) {
            // Bulk mode, also reached through the no-argument constructor, rereads the list size
            // on every pass, so entries appended during the loop are requested too.
            if (singleLog == false) {
                for (int i = 0; i < LogsTC.logsList.size(); i++) {
                    Object object = LogsTC.logsList.get(i);
                    mediator.GetLogFromServer(object + "", PrinReceivedMsg, Msg);
                }
            } else {
                if (mediator != null) {
                    mediator.GetLogFromServer(str + "", PrinReceivedMsg, Msg);
                }
            }
        } else if (Method.equalsIgnoreCase("MarketStatus")) {
            mediator.GetMarketStatus();
        }
    }
}
