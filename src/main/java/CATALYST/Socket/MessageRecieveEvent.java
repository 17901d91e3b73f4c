package CATALYST.Socket;

import java.util.EventObject;

/**
 * One event raised by a socket (or by the HTTP clients that stand in for it): a received message,
 * a connection status with its text, or the connection strength (ping round trip in ms).
 */
public class MessageRecieveEvent extends EventObject {

    private final String message;
    /**
     * Null for message and strength events.
     */
    private final Status connectionStatus;
    private final String exception;
    /**
     * 0 except for strength events; MyTcp reports at least 1 for a completed round trip.
     */
    private final long strength;

    /** A received message. */
    public MessageRecieveEvent(Object source, String message) {
        // Listeners tell the kinds apart by which listener method is called, not by these fields.
        this(source, message, null, "", 0);
    }

    /** A connection status with its text; exception is "" unless the status comes from one (UnableTosend). */
    public MessageRecieveEvent(Object source, String message, Status connectionStatus, String exception) {
        this(source, message, connectionStatus, exception, 0);
    }

    /** The connection strength: the ping round trip in milliseconds. */
    public MessageRecieveEvent(Object source, long strength) {
        // Message is "" and status null here.
        this(source, "", null, "", strength);
    }

    private MessageRecieveEvent(Object source, String message, Status connectionStatus, String exception, long strength) {
        super(source);
        this.message = message;
        this.connectionStatus = connectionStatus;
        this.exception = exception;
        this.strength = strength;
    }

    public String getmessage() {
        return message;
    }

    public Status getConnectionStatus() {
        return connectionStatus;
    }

    public String getexception() {
        return exception;
    }

    public long getStrength() {
        return strength;
    }
}
