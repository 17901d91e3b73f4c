/*
 * Exchanges encrypted messages with the trade server over HTTP. The constructor first creates the
 * Security object, then authenticates by posting an encrypted credential message and keeping the
 * reply line as a session cookie, and only then starts a thread that polls every 300 ms. Each
 * non-empty, non-ERROR poll reply is decrypted and passed to the mediator's trade client. Outgoing
 * commands are pipe-separated MSG-CLIENT strings, encrypted and posted on one-off threads.
 * lastActivity is shared by these paths and decides when a poll also carries a keep-alive message.
 * Three failed authentication attempts or five consecutive failed polls end the application.
 */
package http;

import CATALYST.Socket.MessageRecieveEvent;
import CATALYST.Socket.Security;

import TallaTro.Mediator;

import Utilities.LogsTC;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import kse.util.LogsKSE;

public class httporderclient {

    /**
     * Singleton; built under the synchronized getInstance.
     */
    private static httporderclient Instance = null;
    /**
     * Session id returned by authentication; polling and sendRequest do nothing while it is blank.
     */
    private static String cookie = "";
    /**
     * Number of authentication attempts. The fourth call exits before sending, so at most three
     * requests go out.
     */
    private int initialRequestCounter = 0;
    /**
     * Consecutive failed polls (ERROR replies or exceptions); reset by a decrypted reply, and at 5
     * the next poll exits.
     */
    private int requestCounter = 0;
    /**
     * Time of the last authentication, keep-alive or sent request; getResponse measures idle
     * seconds from it.
     */
    Date lastActivity;
    Date current;
    
    /**
     * The first call blocks while the constructor authenticates, including any retries, before the
     * instance is returned.
     */
    public static synchronized httporderclient getInstance() {
        if(Instance == null)
            Instance = new httporderclient();
        return Instance;
    }

    /**
     * Used by Encrypt and Decrypt; if its construction fails, both return null.
     */
    Security security = null;
    
    /**
     * The order matters: Security must exist before the credential message is encrypted, and
     * polling starts only after authentication has set the cookie and lastActivity.
     */
    private httporderclient() {
        try {
            security = new Security("catalyst");
         }catch(Exception ex) {
            ex.printStackTrace();
        }
        SendAuthenticateRequest();
        StartProcess();
        
    }

    /**
     * Retries by calling itself on any exception; the counter bounds the recursion. Each reply
     * line that is not ERROR overwrites the cookie, so the last line wins, while an ERROR line
     * exits at once.
     */
    private void SendAuthenticateRequest() {
        try {
            initialRequestCounter++;
            if (initialRequestCounter == 4) {
                JOptionPane.showMessageDialog(null, "Unable to connect to Trade Cast Server in Restricted Mode.\nPlease try again!", "Disconnection", JOptionPane.OK_OPTION);
                System.exit(0);
            }
            // The credential message is encrypted before form encoding and ends with "*", the same
            // terminator FormatMessage uses.
            String authenticationMessage = "MSG-CLIENT|AUTHENTICATE_PARTIAL|" + LogCommon.UserID + "|" + LogCommon.UserPassword + "|" + LogsKSE.UserPasswordIndex + "*";
            // The body is URL-encoded form pairs, sent as a POST because setDoOutput is set.
            String data = URLEncoder.encode("type", "UTF-8") + "=" + URLEncoder.encode("CLIENT-AUTHENTICATE", "UTF-8");
            data += "&" + URLEncoder.encode("userid", "UTF-8") + "=" + URLEncoder.encode(LogCommon.UserID, "UTF-8");
            data += "&" + URLEncoder.encode("usercode", "UTF-8") + "=" + URLEncoder.encode(LogCommon.UserCode, "UTF-8");
            data += "&" + URLEncoder.encode("message", "UTF-8") + "=" + URLEncoder.encode(Encrypt(authenticationMessage), "UTF-8");
            URL url = new URL(AppConfig.HTTPTradeURL);
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = rd.readLine()) != null) {
                if (!line.trim().equalsIgnoreCase("ERROR")) {
                    cookie = line.trim();
                } else {
                    JOptionPane.showMessageDialog(null, "Unable to connect to Trade Cast Server in Restricted Mode.\nPlease try again!", "Disconnection", JOptionPane.OK_OPTION);
                    System.exit(0);
                }
            }
            lastActivity = new Date();
            wr.close();
            rd.close();
            LogsTC.Http_Trade_Status = HttpStatus.Active;
        } catch (Exception ex) {
            ex.printStackTrace();
            SendAuthenticateRequest();
         }
    }

    public void StartProcess() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The sleep comes before each poll.
                while(true){
                    try {
                         Thread.sleep(300);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(httporderclient.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    getResponse();
                }
            }
        });
        thread.setName("HttpResponseFetcher");
        thread.start();
    }

    /**
     * Each call is one poll: it is skipped while there is no cookie, and it exits once five
     * consecutive polls have failed.
     */
    private void getResponse() {
        try {
            if (!cookie.trim().equalsIgnoreCase("")) {
                if (requestCounter < 5) {
                    current = new Date();
                    // Whole seconds, truncated. For example, 14,999 ms idle gives 14 (no
                    // keep-alive) and 15,000 ms gives 15.
                    long difference = ((current.getTime() - lastActivity.getTime())) / 1000;
                    URL url;
                    // after 15 idle seconds the poll also carries a keep-alive message
                    if (difference >= 15) {
                        url = new URL(AppConfig.HTTPTradeURL + "?type=CLIENT-OUT&userid=" + LogCommon.UserID + "&usercode=" + LogCommon.UserCode + "&time=" + System.currentTimeMillis() + "&message=MSG-CLIENT|HI_FROM_CLIENT|*");
                        // Resetting the clock means the next keep-alive waits another 15 idle
                        // seconds.
                        lastActivity = new Date();
                    } else {
                        url = new URL(AppConfig.HTTPTradeURL + "?type=CLIENT-OUT&userid=" + LogCommon.UserID + "&usercode=" + LogCommon.UserCode + "&time=" + System.currentTimeMillis());
                    }
                    URLConnection yc = url.openConnection();
                    yc.setRequestProperty("Cookie", "JSESSIONID=" + cookie);
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(yc.getInputStream()));
                    String result;
                    StringBuffer sb = new StringBuffer();
                    while ((result = in.readLine()) != null) {
                        sb.append(result);
                    }

                    // An empty reply is neither a success nor a failure; the counter is left
                    // unchanged.
                    if (!sb.toString().trim().isEmpty()) {
                        if (!sb.toString().trim().equalsIgnoreCase("ERROR")) {
                            // If decryption fails, Decrypt returns null and that null becomes the
                            // event's message.
                            result = Decrypt(sb.toString().trim());
                            requestCounter = 0;
                            MessageRecieveEvent event = new MessageRecieveEvent(this, result);
                            Mediator.getInstance().tradeclient.MessageRecieved(event);
                        } else {
                            requestCounter++;
                        }
                    }
                    in.close();
                } else {
                    AppConfig.setAllValues();
                    JOptionPane.showMessageDialog(null, "You have been disconnected from Trade Cast Server", "Disconnection", JOptionPane.OK_OPTION);
                    System.exit(0);

                }
            }
        }catch (Exception ex){
            // Connection, read or dispatch exceptions count toward the same five-failure limit as
            // ERROR replies.
            requestCounter++;
            ex.printStackTrace();
        }
    }

    /**
     * Posts one command on its own thread. Blank actions and calls made before authentication are
     * dropped. If an order or cancel fails, AllowNextOrder is set again and the action is written
     * to file.
     */
    public void sendRequest(final String Action) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    if(!Action.trim().isEmpty() && !cookie.trim().isEmpty()) {
                        String data = URLEncoder.encode("type", "UTF-8") + "=" + URLEncoder.encode("CLIENT-IN", "UTF-8");
                        data += "&" + URLEncoder.encode("userid", "UTF-8") + "=" + URLEncoder.encode(LogCommon.UserID, "UTF-8");
                        data += "&" + URLEncoder.encode("usercode", "UTF-8") + "=" + URLEncoder.encode(LogCommon.UserCode, "UTF-8");
                        data += "&" + URLEncoder.encode("message", "UTF-8") + "=" + URLEncoder.encode(Encrypt(Action), "UTF-8");
                        // The timestamp is encrypted like the message itself.
                        data += "&" + URLEncoder.encode("time", "UTF-8") + "=" + URLEncoder.encode(Encrypt(System.currentTimeMillis() + ""), "UTF-8");
                        url = new URL(AppConfig.HTTPTradeURL);
                        URLConnection conn = url.openConnection();
                        conn.setRequestProperty("Cookie", "JSESSIONID=" + cookie);
                        conn.setDoOutput(true);
                        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                        wr.write(data);
                        wr.flush();
                        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line;
                        // The reply is read only to drain it; its content is discarded.
                        while ((line = rd.readLine()) != null) {
                        }
                        wr.close();
                        rd.close();
                        // A successful send counts as activity, which postpones the next
                        // keep-alive.
                        lastActivity = new Date();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (Action.indexOf("NEW_ORDER") >= 0 || Action.indexOf("CANCEL_ORDER") >= 0) {
                        LogsKSE.AllowNextOrder = true;
                        Mediator.getInstance().WriteOrderinFile(Action);
                    }
                }
            }
        }).start();
    }

    /**
     * Formats the fields with FormatMessage and sends the result through the asynchronous
     * overload.
     */
    public void sendRequest(String[] Action) {
        String output = FormatMessage(Action);
        sendRequest(output);
    }

    /**
     * Example: {"NEW_ORDER","ABC","100"} gives "MSG-CLIENT|NEW_ORDER|ABC|100|*". An empty array
     * gives "MSG-CLIENT|*", and a null array is caught and gives "MSG-CLIENT|".
     */
    public String FormatMessage(String[] text) {
        String splitter = "|";
        StringBuffer tempString = new StringBuffer();
        try {
            tempString.append("MSG-CLIENT" + splitter);

            for (int i = 0; i < text.length; i++) {

                tempString.append(text[i] + splitter);
            }
            // required to end the command
            tempString.append("*");
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return tempString.toString();
    }

    /**
     * Converts text to bytes and back using the platform default charset. Any failure, including a
     * missing Security object, returns null.
     */
    private String Decrypt(String text) {
        try {
            byte[] b = text.getBytes();
            if(security == null)
                throw new IllegalStateException("Security not initialised");
            b = security.Decrypting(b);

            return new String(b);
        }catch(Exception ex) {
            ex.printStackTrace();
            return null;
        }
     }

    /**
     * Returns null on any failure. Callers pass the result straight to URLEncoder.encode, so a
     * null ends up in their exception handling.
     */
    private String Encrypt(String text) {
         try {
            byte[] b = text.getBytes();
            if(security == null)
                throw new IllegalStateException("Security not initialised");
            b = security.Encrypting(b);

            return new String(b);
        }catch(Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
