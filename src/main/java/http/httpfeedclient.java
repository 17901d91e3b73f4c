/*
 * Polls an HTTP feed endpoint on a background thread and hands each response body to the
 * mediator's feed client. It also sends subscribe and unsubscribe requests on short-lived threads.
 * A static session cookie gates the polling: no request is made until a successful subscribe
 * stores the server's reply as the cookie. Each failed poll lowers a strength value shown on the
 * status bar and counts toward a limit of five consecutive failures. Once that limit is reached,
 * the next poll shows a disconnection dialog, disconnects the trade client and exits. The first
 * getInstance call builds the singleton and starts the polling.
 */
package http;

import CATALYST.Socket.MessageRecieveEvent;

import TallaTro.Mediator;

import Utilities.LogsTC;

import common.gui.util.AppConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class httpfeedclient {

    /**
     * Lazily created singleton; getInstance is the only place that assigns it.
     */
    private static httpfeedclient Instance = null;
    /**
     * Session id sent as JSESSIONID on every request; empty until a subscribe reply replaces it,
     * and getData sends nothing while it is blank.
     */
    private static String cookie = "";
    /**
     * Milliseconds the polling thread sleeps after each getData call.
     */
    private int readInterval = 300;
    /**
     * Consecutive failed polls: raised in getData's catch block and reset to 0 by a successful
     * poll. After five failures (counter 5), the next getData call ends the application instead of
     * polling.
     */
    private int requestCounter = 0;

    /**
     * On the first call this constructs the client, starts the polling thread, marks the feed
     * status Active and notifies the panel; later calls return the same instance without
     * restarting anything.
     */
    public static httpfeedclient getInstance() {
        if(Instance == null) {
            Instance = new httpfeedclient();
            Instance.StartProcess();
            LogsTC.Http_Feed_Status = HttpStatus.Active;
            Mediator.getInstance().MwPanel.sendSymbolForFeed("Httpfeedclient getInstance : ");
        }
        return Instance;
    }

    private httpfeedclient() {
    }
    
    public void StartProcess() {
        // The loop never ends. An interrupt during the sleep is only logged, so polling continues.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while(true){
                    getData();
                    try {
                        Thread.sleep(readInterval);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(httpfeedclient.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        });
        thread.setName("HttpFeedFetcher");
        thread.start();
    }
    
    /**
     * Last status text reported to the mediator; it stops the "Restricted" status and file write
     * from repeating on every successful poll.
     */
    private String conn = "Reconnecting";
    private void getData() {
        try {
            // With no cookie yet, the call does nothing at all: no request, no failure count and
            // no strength change.
            if(!cookie.trim().equalsIgnoreCase("")) {
                if(requestCounter < 5) {
                     // The current time appended as a parameter makes every poll URL different.
                     URL url = new URL(AppConfig.HTTPFeedURL + "?Type=Recieve&Action=&time="+System.currentTimeMillis());
                     URLConnection yc = url.openConnection();
                     yc.setRequestProperty("Cookie", "JSESSIONID=" + cookie);
                     BufferedReader in = new BufferedReader(
                            new InputStreamReader(yc.getInputStream()));
                        String result;
                        StringBuffer sb = new StringBuffer();
                        while ((result = in.readLine()) != null) {
                            sb.append(result);
                         }
                        MessageRecieveEvent event = new MessageRecieveEvent(this, sb.toString());
                        Mediator.getInstance().feedclient.MessageRecieved(event);
                        in.close();
                        // A complete read resets the failure count and raises the strength, so
                        // isolated failures never add up to a disconnect.
                        requestCounter = 0;
                        updateStrength(true);
                } else {
                        // Reached only when five consecutive polls have failed; the dialog blocks
                        // this polling thread until dismissed, and then the process exits.
                        AppConfig.setAllValues();
                        JOptionPane.showMessageDialog(null, "You have been disconnected from Feed Server", "Disconnection", JOptionPane.OK_OPTION);       
                        Mediator.getInstance().DisConnectTradeClient();
                        try{
                            Thread.sleep(100);
                        }catch(InterruptedException e) {}
                        System.exit(0);
                   }

                // Reached only after a successful poll, because the other branch exits; the status
                // is switched to "Restricted" and written to file once, until a failure resets it.
                if(!conn.equalsIgnoreCase("Restricted")) {
                    Mediator.getInstance().SetConnectionStatus(Mediator.getInstance().feedclient, "Restricted");
                    conn = "Restricted";
                    Mediator.getInstance().WriteConnectionInFile("Restricted");
                }
            }
        }catch (Exception ex){
            // Any exception counts as a failed poll, including one thrown while dispatching the
            // event, and the "Reconnecting" status is reported again on every failure.
            updateStrength(false);
            requestCounter++;
             ex.printStackTrace();
            Mediator.getInstance().SetConnectionStatus(Mediator.getInstance().feedclient, "Reconnecting");
            Mediator.getInstance().WriteConnectionInFile("Reconnecting");
            conn = "Reconnecting";
         }
    }

    /**
     * Actions containing MKT-COUNTER are ignored. The request runs on its own thread, so the
     * caller never waits on the network.
     */
    public void subscribe(final String Action_) {
        if(Action_.indexOf("MKT-COUNTER") > -1) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
            // Spaces are replaced with "{}" before the action is placed in the URL query.
            String Action = Action_.replaceAll(" ", "{}");
            URL url = null;
            // The limit of -1 keeps trailing empty fields, so "SYM|" yields two fields with an
            // empty second one; an action with no "|" has one field and sends nothing.
            String[] splitedString = Action.trim().split("\\|",-1);
            int SubscribeCounter = 0;
            try {
                if(splitedString.length > 1) {
                    String type = "";
                    // The second field picks the request type: empty, one character long, or
                    // containing "Please Select a Sector" or "REMOVETOPMOVERS" means Unsubscribe.
                    // For example, "A|X" unsubscribes and "A|KSE100" subscribes.
                    if(splitedString[1].trim().equalsIgnoreCase("")) {
                        type = "Unsubscribe";
                    } else {
                        if(splitedString[1].trim().length() > 1) {
                            if(splitedString[1].trim().contains("Please Select a Sector"))
                                type = "Unsubscribe";
                            else if(splitedString[1].trim().contains("REMOVETOPMOVERS"))
                                type = "Unsubscribe";
                            else
                                type = "Subscribe";
                        } else {
                            type = "Unsubscribe";
                        }
                    }
                    
                    url = new URL(AppConfig.HTTPFeedURL + "?Type="+ type +"&Action=" + Action+ "&time="+System.currentTimeMillis());
                    URLConnection yc = url.openConnection();
                    yc.setRequestProperty("Cookie", "JSESSIONID=" + cookie);
                    BufferedReader in = new BufferedReader(
                    new InputStreamReader(yc.getInputStream()));
                    String result;
                    StringBuffer sb = new StringBuffer();
                    while ((result = in.readLine()) != null) {
                        sb.append(result);
                    }
                    // Any reply without "ERROR" becomes the new cookie, which is what lets getData
                    // start polling.
                    if(!sb.toString().trim().contains("ERROR")) {
                        Mediator.getInstance().println("subscribe = " + sb.toString());
                        cookie = sb.toString().trim();
                        if(!conn.equalsIgnoreCase("Restricted")) {
                            Mediator.getInstance().SetConnectionStatus(Mediator.getInstance().feedclient, "Restricted");
                            conn = "Restricted";
                        }
                    } else {
                        // An ERROR reply gets a single retry of the identical URL.
                        if(url != null) {
                            subscribeAgain(url, SubscribeCounter);
                        }
                    }
                    in.close();
                }
            }catch (Exception ex){
                updateStrength(false);
                 ex.printStackTrace();
                Mediator.getInstance().PrintLog(ex, "");
                // The URL is null only if the failure happened before it was built; in that case
                // there is no retry.
                if(url != null) {
                    subscribeAgain(url, SubscribeCounter);
                }
            }
            }
        }).start();
    }

    /**
     * Repeats a subscribe request once with the current cookie. A good reply replaces the cookie,
     * but an ERROR reply or any exception shows the disconnection dialog, disconnects the trade
     * client and exits.
     */
    public void subscribeAgain(URL url , int counter){
        try{
         URLConnection yc = url.openConnection();
        yc.setRequestProperty("Cookie", "JSESSIONID=" + cookie);
         BufferedReader in = new BufferedReader(
                new InputStreamReader(yc.getInputStream()));
            String result;
            StringBuffer sb = new StringBuffer();
            while ((result = in.readLine()) != null) {
                sb.append(result);
             }
            if(!sb.toString().trim().contains("ERROR")) {
                cookie = sb.toString().trim();
                if(!conn.equalsIgnoreCase("Restricted"))
                {
                    Mediator.getInstance().SetConnectionStatus(Mediator.getInstance().feedclient, "Restricted");
                    conn = "Restricted";
                }
            } else {
                 AppConfig.setAllValues();
                JOptionPane.showMessageDialog(null, "You have been disconnected from Feed Server", "Disconnection", JOptionPane.OK_OPTION);
                Mediator.getInstance().DisConnectTradeClient();
                // Short pause between disconnecting the trade client and terminating the process.
                try{
                    Thread.sleep(100);
                }catch(InterruptedException e) {}
                System.exit(0);
            }
            in.close();
        }catch(Exception ex) {
            updateStrength(false);
                 ex.printStackTrace();
                Mediator.getInstance().PrintLog(ex, "");
            AppConfig.setAllValues();
            JOptionPane.showMessageDialog(null, "You have been disconnected from Feed Server", "Disconnection", JOptionPane.OK_OPTION);       
            Mediator.getInstance().DisConnectTradeClient();
            try{
                 Thread.sleep(100);
            }catch(InterruptedException e) {}
            System.exit(0);
        }
    }

    /**
     * Signal strength shown on the status bar. Because the bounds are checked before the change,
     * it ranges from -1 to 6: from 5 an increment gives 6, and from 0 a decrement gives -1.
     */
    private int Strength = 0;

    /**
     * Updates the status bar only when the value actually changed and the bar exists; an increment
     * at 6 or a decrement at -1 returns early without a redraw.
     */
    private void updateStrength(boolean Increment) {
        if(Increment) {
            if(Strength > 5)
                return;

            Strength++;
        } else {
            if(Strength < 0)
                return;

            Strength--;
        }

        if(Mediator.getInstance().statusBar != null) {
            Mediator.getInstance().statusBar.UpdateStrengthBar(Strength,true);
        }

    }
}
