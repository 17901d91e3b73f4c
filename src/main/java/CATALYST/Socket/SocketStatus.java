package CATALYST.Socket;

import java.util.List;

/**
 * Settings of one MyTcp socket, filled in by TradeClient and FeedClient before the socket is
 * created.
 */
public class SocketStatus {

    /** Name used in the status texts, e.g. "TradeCast Server". */
    public String SocketName = "";
    /**
     * Both default to empty strings, not null.
     */
    public String HouseName = "";
    public String UserID = "";
    /** The address tried first; MyTcp sets it to the address it is connected to. */
    public String ServerIP = "";
    /** All addresses of the server; tried in turn after ServerIP. */
    public List<?> ServerIPList = null;
    /**
     * Has no default, so it stays 0 until a client sets it.
     */
    public int Port;
    /** Rounds over the address list before a connect counts as failed. */
    public int ConnectAttempt = 5;
    /** Prints traffic and states to the console. */
    public boolean Debug = false;
    /**
     * The default is false, so no pings go out unless a client turns this on.
     */
    public boolean EnablePingPong = false;
    /** Drops messages still queued when a (re)connect succeeds. */
    public boolean isDoQueueEmptyOnConnect = false;
    /** Sent every PingPongOutDelay ms while connected; ends with its own terminator. */
    public String PingPongMessage = "";
    /** Interval between pings, in milliseconds. */
    public long PingPongOutDelay = 5000;
    /** Terminator of every message, on the wire in both directions. */
    public String MessageParser = "";
    /** Writes traffic and states to a log file in the user's home directory. */
    public boolean isWriteLogIntoFile = false;
}
